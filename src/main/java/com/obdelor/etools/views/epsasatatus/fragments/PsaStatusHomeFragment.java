/*
 * Home screen for the PSA status tool. It inflates a layout with two buttons, styles them, and
 * sends each tap either to the questionnaire activity or to the activity that lists saved results.
 * A Matomo event is logged for each tap, and a screen view each time the fragment resumes.
 */
package com.obdelor.etools.views.epsasatatus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusQuestionnaireActivity;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PsaStatusHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return inflater.inflate(R.layout.fragment_psastatus_home, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.startButton = (Button) view.findViewById(R.id.startButton);
        this.resultsButton = (Button) view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment is the listener for both buttons, so onClick tells them apart by comparing
        // view references.
        this.startButton.setOnClickListener(this);
        this.resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume rather than once at creation, so coming back from either launched
        // activity counts as another view of this screen.
        TrackHelper.track().screen("/").title("mobile_PsAStatus_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            TrackHelper.track().event("mobile_PsAStatus_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaStatusQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_PsAStatus_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), PsaStatusSavesActivity.class));
        }
    }
}
