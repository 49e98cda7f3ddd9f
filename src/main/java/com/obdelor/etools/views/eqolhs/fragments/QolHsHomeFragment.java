/*
 * Shows the QoL-HS home screen: it sets fonts on a label and two buttons, records a screen view
 * each time the fragment resumes, and on a tap logs a Matomo event and opens either the
 * questionnaire activity or the saves activity. The fragment is the click listener for both
 * buttons, so onClick tells them apart by comparing the clicked view with the button fields stored
 * in onViewCreated.
 */
package com.obdelor.etools.views.eqolhs.fragments;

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
import com.obdelor.etools.views.eqolhs.activities.QolHsQuestionnaireActivity;
import com.obdelor.etools.views.eqolhs.activities.QolHsSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class QolHsHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept as fields so onClick can match the clicked view by reference; they are assigned in
     * onViewCreated and are null before it runs.
     */
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_qol_hs_home, container, false);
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

        // Runs on every resume, so coming back from either launched activity logs the home screen
        // view again.
        TrackHelper.track().screen("/").title("mobile_QOLHS_home").with(getTracker());
    }

    /**
     * Reference comparison with the stored buttons picks the action; any other view falls through
     * both branches with no tracking and no navigation.
     */
    @Override
    public void onClick(View view) {
        //analytics for clicks
        if (view == startButton) {
            TrackHelper.track().event("mobile_QOLHS_category", "start_action_home").with(getTracker());

            Intent myIntent = new Intent(getActivity(), QolHsQuestionnaireActivity.class);
            startActivity(myIntent);

        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_QOLHS_category", "saves_action_home").with(getTracker());

            Intent myIntent = new Intent(getActivity(), QolHsSavesActivity.class);
            startActivity(myIntent);
        }
    }
}
