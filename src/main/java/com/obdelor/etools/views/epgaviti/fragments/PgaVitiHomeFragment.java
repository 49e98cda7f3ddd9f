/*
 * Home screen fragment for the PgaViti tool that sets fonts on its intro text and two buttons and
 * sends both button clicks through one onClick, which tells them apart by reference. Each click
 * logs a Matomo event and then opens either the questionnaire activity or the saved-results
 * activity, and each resume logs a screen view.
 */
package com.obdelor.etools.views.epgaviti.fragments;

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
import com.obdelor.etools.views.epgaviti.activities.PgaVitiQuestionnaireActivity;
import com.obdelor.etools.views.epgaviti.activities.PgaVitiSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PgaVitiHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The buttons are kept as fields so onClick can compare the clicked view against them by
     * identity.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pga_viti_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment is the listener for both buttons, so onClick has to work out which one
        // fired.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from either launched activity logs the home screen
        // again.
        TrackHelper.track()
                .screen("/")
                .title("mobile_PGAVITI_home")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because the fields hold the exact views wired in
        // onViewCreated; any other view does nothing.
        if(v == startButton) {
            TrackHelper.track()
                    .event("mobile_PGAVITI_category", "start_action_home")
                    .with(getTracker());

            Intent intent = new Intent(getActivity(), PgaVitiQuestionnaireActivity.class);
            startActivity(intent);
        } else if(v == resultsButton) {
            TrackHelper.track()
                    .event("mobile_PGAVITI_category", "saves_action_home")
                    .with(getTracker());

            Intent intent = new Intent(getActivity(), PgaVitiSavesActivity.class);
            startActivity(intent);
        }
    }
}
