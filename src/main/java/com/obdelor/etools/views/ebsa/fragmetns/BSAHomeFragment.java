/*
 * Shows the entry screen for one tool with two buttons: one opens BSAQuestionnaireActivity and the
 * other opens BSASavesActivity. The layout is inflated in onCreateView, and the buttons are looked
 * up and wired to this fragment in onViewCreated. onClick tells the buttons apart by reference,
 * and each click logs an analytics event through the shared tracker before the activity starts,
 * while every resume logs a screen view.
 */
package com.obdelor.etools.views.ebsa.fragmetns;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.ebsa.activities.BSAQuestionnaireActivity;
import com.obdelor.etools.views.ebsa.activities.BSASavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class BSAHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated and compared by identity in onClick.
     */
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_b_s_a_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged in onResume, so returning from either launched activity counts as a new view of
        // this screen.
        TrackHelper.track().screen("/").title("mobile_BSA_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            TrackHelper.track().event("mobile_BSA_category", "start_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), BSAQuestionnaireActivity.class));
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_BSA_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), BSASavesActivity.class));
        }
    }

}
