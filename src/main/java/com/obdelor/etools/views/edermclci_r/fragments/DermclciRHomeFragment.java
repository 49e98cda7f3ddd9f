/*
 * Home screen for the DERMCLCI R tool, with two buttons: one opens the questionnaire and the other
 * opens saved results. Each time the screen resumes it logs a Matomo screen view, and each button
 * press logs a Matomo event before the matching activity starts.
 */
package com.obdelor.etools.views.edermclci_r.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.edermclci_r.activities.DermclciRQuestionnaireActivity;
import com.obdelor.etools.views.edermclci_r.activities.DermclciRSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciRHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dermclci_r_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = (Button) view.findViewById(R.id.startButton);
        resultsButton = (Button) view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment is the listener for both buttons, and onClick tells them apart by identity.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //track screen
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_R_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            //track event
            TrackHelper.track().event("mobile_DERMCLCI_R_category", "start_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), DermclciRQuestionnaireActivity.class);
            startActivity(intent);

        } else if (v == resultsButton) {
            //track event
            TrackHelper.track().event("mobile_DERMCLCI_R_category", "saves_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), DermclciRSavesActivity.class);
            startActivity(intent);
        }
    }

}
