/*
 * Shows the home screen of the SaPasi tool: it inflates the layout, sets fonts on the text and two
 * buttons, and opens one of two activities depending on which button is tapped. Each resume logs a
 * screen view to Matomo, and each button tap logs an event just before its activity starts.
 */
package com.obdelor.etools.views.esapasi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.esapasi.activities.SaPasiSavesActivity;
import com.obdelor.etools.views.esapasi.activities.SaPasiStep1Activity;

import org.matomo.sdk.extra.TrackHelper;

public class SaPasiHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can tell the two buttons apart by reference.
     */
    private Button startButton, resultsButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sa_pasi_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = (TextView) view.findViewById(R.id.oneTextView);

        startButton = (Button) view.findViewById(R.id.startButton);
        resultsButton = (Button) view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment is the listener for both buttons, so every tap goes through the single
        // onClick below.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so returning from either started activity counts as another
        // screen view.
        TrackHelper.track().screen("/").title("mobile_SAPASI_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Matched by identity, not by id; a view that is neither button is ignored and starts
        // nothing.
        if (v == startButton) {
            TrackHelper.track().event("mobile_SAPASI_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), SaPasiStep1Activity.class));
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_SAPASI_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), SaPasiSavesActivity.class));
        }
    }
}
