/*
 * Acts as the entry screen of the wound quality-of-life tool, with two buttons: one starts the
 * questionnaire, the other opens the list of saved results. The fragment itself is the click
 * listener for both buttons and tells them apart by reference. It records a Matomo event before
 * each navigation and records a screen view every time it resumes.
 */
package com.obdelor.etools.views.ewound.fragments;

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
import com.obdelor.etools.views.ewound.activities.WoundQoLQuestionnaireActivity;
import com.obdelor.etools.views.ewound.activities.WoundQoLSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class WoundQoLHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can compare the clicked view against them.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wound_qol_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView one = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, one);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // Both buttons share this fragment's onClick.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WoundQoL_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, not by id; any other view falls through both branches and does
        // nothing.
        if (v == startButton) {
            TrackHelper.track().event("mobile_WoundQoL_category", "start_action_home").with(getTracker());
            // getActivity() supplies the context, so the fragment must be attached when the button
            // is tapped.
            Intent intent = new Intent(getActivity(), WoundQoLQuestionnaireActivity.class);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_WoundQoL_category", "saves_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), WoundQoLSavesActivity.class);
            startActivity(intent);
        }
    }
}
