/*
 * A home screen with two buttons: one opens the questionnaire activity and the other opens the
 * saves activity. Each screen display and each button press is sent to the Matomo tracker before
 * anything else happens.
 */
package com.obdelor.etools.views.eiga.fragments;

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
import com.obdelor.etools.views.eiga.activities.IgaQuestionnaireActivity;
import com.obdelor.etools.views.eiga.activities.IgaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class IgaHomeFragment extends BaseFragment implements View.OnClickListener {
    private Button startButton, resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_iga_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView descriptionLabel = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionLabel);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // reference.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs in onResume, so every return to this screen counts as a new view, not only
        // the first creation.
        TrackHelper.track().screen("/").title("mobile_AdEIGA_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Comparison is by identity with the stored buttons, and any other view is ignored.
        if (view == startButton) {
            TrackHelper.track().event("mobile_AdEIGA_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), IgaQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_AdEIGA_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), IgaSavesActivity.class));
        }
    }
}
