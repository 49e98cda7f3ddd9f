/*
 * Entry screen of the PSOSAT tool with two buttons: one starts a new questionnaire in
 * PsosatQuestionnaireActivity, the other opens the saved results in PsosatSavesActivity. The
 * layout is inflated in onCreateView, and its views are then found, styled and wired in
 * onViewCreated. The fragment itself is the click listener for both buttons and tells them apart
 * in onClick, logging a tracking event before each launch.
 */
package com.obdelor.etools.views.epsosat.fragments;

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
import com.obdelor.etools.views.epsosat.activities.PsosatQuestionnaireActivity;
import com.obdelor.etools.views.epsosat.activities.PsosatSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PsosatHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept as fields so onClick can tell the two buttons apart by reference.
     */
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_psosat_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Find views
        TextView firstTextView = view.findViewById(R.id.oneTextView);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        //setup fonts
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, firstTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        //Set up listeners
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSOSAT_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Compared by reference; a click from any other view matches neither branch and does
        // nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_PSOSAT_category", "start_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), PsosatQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_PSOSAT_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), PsosatSavesActivity.class));
        }
    }
}
