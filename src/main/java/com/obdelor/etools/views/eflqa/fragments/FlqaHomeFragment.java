/*
 * Builds the FLQA start screen. onCreateView inflates the layout, and onViewCreated finds the two
 * labels and two buttons, sets their typefaces and makes the fragment the click listener for both
 * buttons. onResume records a screen view each time the fragment comes back to the front. onClick
 * records an event and then opens either the questionnaire or the saved results activity.
 */
package com.obdelor.etools.views.eflqa.fragments;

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
import com.obdelor.etools.views.eflqa.activities.FlqaQuestionnaireActivity;
import com.obdelor.etools.views.eflqa.activities.FlqaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class FlqaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can tell which button was pressed by comparing view references.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flqa_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        TextView twoTextView = view.findViewById(R.id.twoTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked in onResume rather than at creation, so coming back from the questionnaire or
        // saves screen counts as a new view.
        TrackHelper.track().screen("/").title("mobile_FLQA_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Identity checks against the stored buttons; a click from any other view does nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_FLQA_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), FlqaQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_FLQA_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), FlqaSavesActivity.class));
        }
    }
}
