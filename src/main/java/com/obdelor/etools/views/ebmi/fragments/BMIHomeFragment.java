/*
 * Shows the BMI tool's home screen with two buttons: one opens the questionnaire activity and the
 * other opens the saved results activity. The fragment is the click listener for both and tells
 * them apart by identity, and each tap sends a tracking event before starting its activity. A
 * screen view is tracked on every resume.
 */
package com.obdelor.etools.views.ebmi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.ebmi.activities.BMIQuestionnaireActivity;
import com.obdelor.etools.views.ebmi.activities.BMISavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class BMIHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_b_m_i_home, container, false);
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

        // Runs on each resume, so coming back from either launched activity records the home
        // screen again.
        TrackHelper.track().screen("/")
                .title("mobile_BMI_home")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the stored buttons; clicks from any other view do nothing here.
        if (v == startButton) {
            TrackHelper.track().event("mobile_BMI_category", "start_action_home")
                    .with(getTracker());

            startActivity(new Intent(getActivity(), BMIQuestionnaireActivity.class));

        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_BMI_category", "saves_action_home")
                    .with(getTracker());

            startActivity(new Intent(getActivity(), BMISavesActivity.class));
        }
    }
}
