/*
 * Shows the VIPS start screen, with a text and two buttons styled through FontManager and the
 * fragment itself as the click listener for both. onResume logs a screen view each time the
 * fragment becomes visible. Each button click logs an analytics event and then opens its activity:
 * the questionnaire for the start button, the saved results for the results button.
 */
package com.obdelor.etools.views.evips.fragments;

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
import com.obdelor.etools.views.evips.activities.VipsQuestionnaireActivity;
import com.obdelor.etools.views.evips.activities.VipsSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class VipsHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can tell the two buttons apart by reference.
     */
    private Button startButton;
    private Button resultsButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vips_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from either opened activity logs the home screen
        // view again.
        TrackHelper.track().screen("/").title("mobile_VIPS_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity; a click from any other view matches neither branch and
        // does nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_VIPS_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), VipsQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_VIPS_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), VipsSavesActivity.class));
        }
    }

}
