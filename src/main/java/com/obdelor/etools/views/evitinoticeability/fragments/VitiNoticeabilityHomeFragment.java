/*
 * Home screen for the noticeability tool. It inflates its layout, sets fonts on the intro text and
 * two buttons, and routes each button tap to its own activity. A Matomo screen view is logged on
 * every resume, and an event is logged before each navigation.
 */
package com.obdelor.etools.views.evitinoticeability.fragments;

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
import com.obdelor.etools.views.evitinoticeability.activities.VitiNoticeabilityActivity;
import com.obdelor.etools.views.evitinoticeability.activities.VitiNoticeabilitySavesActivity;

import org.matomo.sdk.extra.TrackHelper;

/**
 * The fragment is its own click listener, so one onClick serves both buttons and tells them apart
 * by comparing object references.
 */
public class VitiNoticeabilityHomeFragment extends BaseFragment implements View.OnClickListener {

//    #Butts
    private Button startButton;
    /**
     * Both fields stay null until onViewCreated, and onClick needs them filled to match the
     * clicked view.
     */
    private Button resultsButton;

//    #Overrides
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_viti_noticeability_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//        #Text
        TextView oneTextView = view.findViewById(R.id.oneTextView);

//        #Butts
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

//        #Fonts
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,resultsButton);

//        #SetOnClickListeners
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume, so the screen view is logged each time the fragment comes back to the
        // foreground, not only on first creation.
        TrackHelper.track().screen("/").title("mobile_VITINOTICEABILITY_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
//        StartButt
        if (view == startButton){
            TrackHelper.track().event("mobile_VITINOTICEABILITY_category","start_action_home").with(getTracker());
            // getActivity() is the Intent context, so a tap is only handled while the fragment is
            // attached.
            Intent intent = new Intent(getActivity(), VitiNoticeabilityActivity.class);
            startActivity(intent);
        }

//        ResultsButt
        if (view == resultsButton){
            TrackHelper.track().event("mobile_VITINOTICEABILITY_category","saves_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), VitiNoticeabilitySavesActivity.class);
            startActivity(intent);
        }
    }
}
