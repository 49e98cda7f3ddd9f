/*
 * Entry screen of the pain tool with two buttons: one opens the intensity questionnaire and the
 * other opens the list of saved results. Fonts and click handling are set up in onViewCreated
 * after the layout is inflated, and the fragment itself listens to both buttons. Each resume
 * records a screen view, and each click records an event before starting the matching activity.
 */
package com.obdelor.etools.views.epain.fragments;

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
import com.obdelor.etools.views.epain.activities.PainIntensityIndicatorActivity;
import com.obdelor.etools.views.epain.activities.PainSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PainHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pain_home, container, false);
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
        // Runs on every resume, so coming back from either launched activity records the home
        // screen again.
        TrackHelper.track().screen("/").title("mobile_PAIN_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity with the fields set in onViewCreated, so a click from
        // any other view does nothing.
        if (v == startButton) {
            TrackHelper.track().event("mobile_PAIN_category", "intensity_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PainIntensityIndicatorActivity.class));
            return;
        }

        if (v == resultsButton) {
            TrackHelper.track().event("mobile_PAIN_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PainSavesActivity.class));
        }
    }
}
