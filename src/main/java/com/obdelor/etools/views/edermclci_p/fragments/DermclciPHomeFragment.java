/*
 * Entry screen for the questionnaire with two buttons. Start opens the questionnaire activity and
 * results opens the saved-results activity. Each tap and each resume also sends a Matomo tracking
 * call through the fragment's tracker. The buttons are looked up in onViewCreated, before any
 * click can reach onClick.
 */
package com.obdelor.etools.views.edermclci_p.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.edermclci_p.activities.DermclciPQuestionnaireActivity;
import com.obdelor.etools.views.edermclci_p.activities.DermclciPSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciPHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton, resultsButton;

    public DermclciPHomeFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, and the buttons are bound later in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_dermclci_p_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.startButton = view.findViewById(R.id.startButton);
        this.resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so returning from either launched activity records the home
        // screen view again.
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_P_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity, since the fragment is the shared click listener for
        // both. A view that is neither does nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_DERMCLCI_P_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), DermclciPQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_DERMCLCI_P_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), DermclciPSavesActivity.class));
        }
    }
}
