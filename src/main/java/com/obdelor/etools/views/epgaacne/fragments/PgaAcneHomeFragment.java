/*
 * Shows the acne PGA tool's home screen, a text line and two buttons, and sends each tap to the
 * matching activity. The fragment is the only click listener for both buttons. onClick tells them
 * apart by reference, logs a tracking event, and then opens either the questionnaire or the
 * saved-results activity. Each resume also logs a screen view.
 */
package com.obdelor.etools.views.epgaacne.fragments;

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
import com.obdelor.etools.views.epgaacne.activities.PgaAcneQuestionnaireActivity;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PgaAcneHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both fields are assigned in onViewCreated, which also attaches the listeners, so onClick
     * never runs before they are set.
     */
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pga_acne_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Initialize the view Elements
        TextView oneTextView = view.findViewById(R.id.oneTextView);
        // The fonts are applied here rather than in XML, because the buttons keep the weight
        // chosen through FontManager.
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);
        //Set the type faces and the listeners
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    /**
     * The screen view is logged in onResume rather than at creation, so returning from a launched
     * activity counts as a new view.
     */
    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track()
                .screen("/")
                .title("mobile_AcnePGA_home")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The match is by reference against the stored fields, and any other view that reaches
        // this listener is ignored.
        if (v == startButton){
            TrackHelper.track()
                    .event("mobile_AcnePGA_category", "start_action_home")
                    .with(getTracker());
            startActivity(new Intent(getActivity(), PgaAcneQuestionnaireActivity.class));
        }  else if (v == resultsButton) {
            TrackHelper.track()
                    .event("mobile_AcnePGA_category", "saves_action_home")
                    .with(getTracker());
            startActivity(new Intent(getActivity(), PgaAcneSavesActivity.class));
        }
    }
}
