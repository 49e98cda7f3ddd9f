/*
 * Shows a home screen with two buttons, one that starts the GAD2 questionnaire and one that opens
 * saved results. onCreateView only inflates the layout, and onViewCreated then finds the buttons,
 * applies fonts and registers this fragment as their click listener. onClick tells the buttons
 * apart by reference, records a tracking event, then starts the matching activity. onResume
 * records a screen view.
 */
package com.obdelor.etools.views.egad2.fragments;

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
import com.obdelor.etools.views.egad2.activities.Gad2QuestionnaireActivity;
import com.obdelor.etools.views.egad2.activities.Gad2SavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class Gad2HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can compare the clicked view against them by reference; they stay
     * null until onViewCreated runs.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gad2_home, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // Listeners are registered only after both fields are assigned, so onClick never sees null
        // buttons.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so a screen view is recorded each time, not only
        // on first creation.
        TrackHelper.track().screen("/").title("mobile_GAD2_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {

        // Identity comparison; clicks from any other view fall through and do nothing.
        if (v == startButton) {

            // The event is sent before the activity starts, so it is recorded even if the new
            // screen is then left at once.
            TrackHelper.track().event("mobile_GAD2_category", "start_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), Gad2QuestionnaireActivity.class));

        } else if (v == resultsButton) {

            TrackHelper.track().event("mobile_GAD2_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), Gad2SavesActivity.class));

        }

    }
}
