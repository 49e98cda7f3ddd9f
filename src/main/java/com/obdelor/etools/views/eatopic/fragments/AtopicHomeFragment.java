/*
 * The start screen of this tool. It inflates its layout, applies fonts, and routes both buttons
 * through one onClick. Each tap logs a Matomo event and then opens either the questionnaire or the
 * saved results. Every resume records a screen view.
 */
package com.obdelor.etools.views.eatopic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eatopic.activities.AtopicQuestionnaireActivity;
import com.obdelor.etools.views.eatopic.activities.AtopicSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class AtopicHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_atopic_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        this.startButton = view.findViewById(R.id.startButton);
        this.resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.resultsButton);

        // Both buttons share this fragment as listener; onClick tells them apart by reference.
        this.startButton.setOnClickListener(this);
        this.resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so coming back from either started activity logs the screen again.
        TrackHelper.track().screen("/").title("mobile_eEAS_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The event is tracked before the activity starts, so it is logged even though navigation
        // follows immediately.
        if (view == this.startButton) {
            TrackHelper.track().event("mobile_eEAS_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), AtopicQuestionnaireActivity.class));
        } else if (view == this.resultsButton) {
            TrackHelper.track().event("mobile_eEAS_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), AtopicSavesActivity.class));
        }
    }
}
