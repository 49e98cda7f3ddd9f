/*
 * Shows this feature's home screen with two buttons: one starts SaEasiStep1Activity and the other
 * starts SaEasiSavesActivity. Each resume is logged as a screen view, and each button click as an
 * event, to Matomo through getTracker().
 */
package com.obdelor.etools.views.esaeasi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.esaeasi.activities.SaEasiSavesActivity;
import com.obdelor.etools.views.esaeasi.activities.SaEasiStep1Activity;

import org.matomo.sdk.extra.TrackHelper;

public class SaEasiHomeFragment extends BaseFragment implements View.OnClickListener {

  private Button startButton, resultsButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(R.layout.fragment_sa_easi_home, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView oneTextView = view.findViewById(R.id.oneTextView);
    startButton = view.findViewById(R.id.startButton);
    resultsButton = view.findViewById(R.id.resultsButton);

    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
    FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

    startButton.setOnClickListener(this);
    resultsButton.setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Logged in onResume, so a screen view is recorded every time the fragment returns to the
    // foreground, not only when it is first created.
    TrackHelper.track().screen("/").title("mobile_SAEASI_home").with(getTracker());
  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by reference to the fields set in onViewCreated; a click from any other
    // view does nothing.
    if (v == startButton) {
      TrackHelper.track().event("mobile_SAEASI_category", "start_action_home").with(getTracker());

      Intent registrationIntent = new Intent(getActivity(), SaEasiStep1Activity.class);
      startActivity(registrationIntent);

    } else if (v == resultsButton) {
      TrackHelper.track().event("mobile_SAEASI_category", "saves_action_home").with(getTracker());

      Intent registrationIntent = new Intent(getActivity(), SaEasiSavesActivity.class);
      startActivity(registrationIntent);
    }
  }
}
