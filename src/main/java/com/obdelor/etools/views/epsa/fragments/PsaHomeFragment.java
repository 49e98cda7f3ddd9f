/*
 * Inflates the PSA home layout, styles its two buttons and routes both clicks through the fragment
 * itself as the single listener. Each resume logs a screen view to the tracker, and each click
 * logs an event before starting the questionnaire or the saves activity.
 */
package com.obdelor.etools.views.epsa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epsa.activities.PsaQuestionnaireActivity;
import com.obdelor.etools.views.epsa.activities.PsaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Home screen of the PSA tool, with one button to start a new questionnaire and one to open the
 * saved results.
 */
public class PsaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from onViewCreated so onClick can tell the two buttons apart by reference.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psa_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from either started activity logs the screen view
        // again.
        TrackHelper.track().screen("/").title("mobile_PSA_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Compared by identity; a click from any other view starts nothing and logs nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_PSA_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_PSA_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaSavesActivity.class));
        }
    }
}
