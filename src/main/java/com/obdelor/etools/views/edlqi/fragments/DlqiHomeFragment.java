/*
 * Entry screen for the questionnaire tool, with two buttons. One starts a new questionnaire and
 * the other opens the list of saved results. The fragment listens to both buttons itself and tells
 * them apart by identity in onClick, logging an analytics event before each navigation.
 */
package com.obdelor.etools.views.edlqi.fragments;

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
import com.obdelor.etools.views.edlqi.activities.DlqiQuestionnaireActivity;
import com.obdelor.etools.views.edlqi.activities.DlqiSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class DlqiHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields so onClick can compare the clicked view against them by reference.
     */
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_dlqi_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textViewOne = view.findViewById(R.id.oneTextView);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so each return to this screen counts as a view.
        TrackHelper.track().screen("/").title("mobile_DLQI_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches neither branch and does nothing.
        if (v == startButton) {

            TrackHelper.track().event("mobile_DLQI_category", "start_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), DlqiQuestionnaireActivity.class);
            startActivity(intent);
        } else if (v == resultsButton) {

            TrackHelper.track().event("mobile_DLQI_category", "saves_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), DlqiSavesActivity.class);
            startActivity(intent);
        }
    }
}
