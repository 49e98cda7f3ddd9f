/*
 * Shows the entry screen of the questionnaire flow. It inflates the home layout, sets fonts on its
 * text and two buttons, and logs a screen view with the analytics tracker. Both buttons share this
 * fragment as their click listener. onClick tells them apart by reference, logs an event, and
 * starts either the questionnaire activity or the saved-results activity.
 */
package com.obdelor.etools.views.eptga.fragments;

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
import com.obdelor.etools.views.eptga.activities.PtgaQuestionnaireActivity;
import com.obdelor.etools.views.eptga.activities.PtgaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PtgaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are kept so onClick can identify the clicked view by reference. They are assigned in
     * onViewCreated before the listeners are attached.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ptga_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);


        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,
                oneTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,
                startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,
                resultsButton);


        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracking happens in onResume rather than onViewCreated, so coming back to this screen
        // from either started activity logs another screen view.
        TrackHelper.track().screen("/").title("mobile_PTGA_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Any other view fails both checks and does nothing.
        if (v == startButton) {
            TrackHelper.track().event("mobile_PTGA_category", "start_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PtgaQuestionnaireActivity.class);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_PTGA_category", "saves_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PtgaSavesActivity.class);
            startActivity(intent);
        }
    }
}
