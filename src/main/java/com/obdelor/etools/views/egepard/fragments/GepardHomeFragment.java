/*
 * Gepard start screen with two buttons: one opens the questionnaire and the other opens the saved
 * results. Each time the screen resumes, and on each button press, it reports a screen view or an
 * event to the Matomo tracker supplied by the base fragment.
 */
package com.obdelor.etools.views.egepard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.egepard.activities.GepardQuestionnaireActivity;
import com.obdelor.etools.views.egepard.activities.GepardSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class GepardHomeFragment extends BaseFragment implements View.OnClickListener{

    private Button startButton;
    private Button resultsButton;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change.
     */
    public GepardHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gepard_home, container, false);
    }

    /**
     * The buttons are found after inflation, and the fragment itself listens to both of them, so
     * onClick tells them apart by reference.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.startButton = view.findViewById(R.id.startButton);
        this.resultsButton = view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.resultsButton);
        this.startButton.setOnClickListener(this);
        this.resultsButton.setOnClickListener(this);
    }

    /**
     * Tracking runs in onResume rather than onCreate, so coming back from either opened screen
     * records the home view again.
     */
    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track().screen("/")
                .title("mobile_GEPARD_home")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the new screen opens; a click from any other view falls through
        // both checks and does nothing.
        if (v == this.startButton) {
            TrackHelper.track().event("mobile_GEPARD_category", "start_action_home")
                    .with(getTracker());
            startActivity(new Intent(getActivity(), GepardQuestionnaireActivity.class));
        } else if (v == this.resultsButton) {
            TrackHelper.track().event("mobile_GEPARD_category", "saves_action_home")
                    .with(getTracker());
            startActivity(new Intent(getActivity(), GepardSavesActivity.class));
        }
    }
}
