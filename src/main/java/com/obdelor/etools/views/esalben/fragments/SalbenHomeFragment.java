/*
 * Home screen of the Salben tool, with two buttons. One starts SalbenQuestionnaireActivity and the
 * other opens SalbenSavesActivity with the saved results. The fragment is the click listener for
 * both buttons and tells them apart by reference. It logs a tracking event before each navigation
 * and logs a screen view every time it resumes.
 */
package com.obdelor.etools.views.esalben.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.esalben.activities.SalbenQuestionnaireActivity;
import com.obdelor.etools.views.esalben.activities.SalbenSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class SalbenHomeFragment extends BaseFragment implements View.OnClickListener
{
    private Button startButton;
    private Button resultsButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_salben_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons are looked up once the inflated view exists. onClick compares incoming views
        // against these references.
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
        // Sent on every resume, so coming back from either child activity counts as another screen
        // view.
        TrackHelper.track().screen("/").title("mobile_SALBEN_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Compared by reference. Any other view passed here is ignored.
        if (view == startButton)
        {
            TrackHelper.track().event("mobile_SALBEN_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), SalbenQuestionnaireActivity.class));
        }
        else if (view == resultsButton)
        {
            TrackHelper.track().event("mobile_SALBEN_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), SalbenSavesActivity.class));
        }
    }
}
