/*
 * Shows a home screen with two buttons that lead into the DAPSA questionnaire or its saved
 * results. It logs a Matomo screen view each time the fragment resumes and a Matomo event before
 * each navigation. The fragment is the click listener for both buttons and tells them apart by
 * comparing the clicked view with the two stored fields, which onViewCreated fills before any
 * click can arrive.
 */
package com.obdelor.etools.views.edapsa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.edapsa.activities.DapsaQuestionnaireActivity;
import com.obdelor.etools.views.edapsa.activities.DapsaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class DapsaHomeFragment extends BaseFragment implements View.OnClickListener {
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dapsa_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startButton = (Button) view.findViewById(R.id.startButton);
        resultsButton = (Button) view.findViewById(R.id.resultsButton);
        // Set type face
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        // Set listener
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matomo
        TrackHelper.track().screen("/").title("mobile_DAPSA_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because both listeners were registered with the exact Button
        // instances kept in the fields. A click from any other view falls through both branches
        // and does nothing.
        if (v == startButton) {
            // Matomo
            TrackHelper.track().event("mobile_DAPSA_category", "start_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), DapsaQuestionnaireActivity.class));
        } else if (v == resultsButton) {
            // Matomo
            TrackHelper.track().event("mobile_DAPSA_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), DapsaSavesActivity.class));
        }
    }
}
