/*
 * Shows the PSA screening home screen with two buttons: one opens the questionnaire and one opens
 * the saved results, each in its own activity. Tapping a button first logs an analytics event and
 * then starts the activity, and the screen view is logged on every resume.
 */
package com.obdelor.etools.views.epsascreening.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epsascreening.activities.PsaScreeningQuestionnaireActivity;
import com.obdelor.etools.views.epsascreening.activities.PsaScreeningSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PsaScreeningHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both buttons are kept as fields so that onClick can tell which one was tapped by comparing
     * view identity.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psa_screening_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment is the shared listener for both buttons, so each tap goes to onClick.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs in onResume rather than onViewCreated, so the screen view is logged again each
        // time the user comes back from either activity.
        TrackHelper.track().screen("/").title("mobile_PSA_screening_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Views other than the two buttons fall through both branches and do nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_PSA_screening_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaScreeningQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_PSA_screening_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaScreeningSavesActivity.class));
        }
    }
}
