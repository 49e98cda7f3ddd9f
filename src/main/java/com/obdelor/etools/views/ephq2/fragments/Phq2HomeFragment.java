/*
 * Shows the PHQ-2 home screen, which has two buttons: one opens the questionnaire activity and the
 * other opens the saved-results activity. onCreateView inflates the layout. onViewCreated then
 * finds the buttons, applies typefaces and registers the fragment itself as their click listener,
 * so the button fields exist only once the view does. Each resume records a Matomo screen view,
 * and each button press records a Matomo event before it launches its activity.
 */
package com.obdelor.etools.views.ephq2.fragments;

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
import com.obdelor.etools.views.ephq2.activities.Phq2QuestionnaireActivity;
import com.obdelor.etools.views.ephq2.activities.Phq2SavesActivity;

public class Phq2HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both buttons are kept so that onClick can tell which one was pressed by comparing
     * references.
     */
    private Button startButton;
    private Button resultsButton;

    public Phq2HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phq2_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.startButton = (Button) view.findViewById(R.id.startButton);
        this.resultsButton = (Button) view.findViewById(R.id.resultsButton);

        TextView oneTextView = (TextView) view.findViewById(R.id.oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.resultsButton);

        this.startButton.setOnClickListener(this);
        this.resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a launched activity counts as a new screen
        // view.
        org.matomo.sdk.extra.TrackHelper.track().screen("/").title("mobile_PHQ2_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Compares by identity with the stored buttons; a click from any other view does nothing.
        if (view == this.startButton) {
            org.matomo.sdk.extra.TrackHelper.track().event("mobile_PHQ2_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), Phq2QuestionnaireActivity.class));
        } else if (view == this.resultsButton) {
            org.matomo.sdk.extra.TrackHelper.track().event("mobile_PHQ2_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), Phq2SavesActivity.class));
        }
    }
}
