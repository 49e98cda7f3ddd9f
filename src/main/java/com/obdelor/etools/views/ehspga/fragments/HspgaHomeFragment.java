/*
 * Home screen of this questionnaire tool, with one button that opens the saved results and one
 * that starts a new questionnaire. The fragment keeps a score and passes it to the questionnaire
 * activity as an extra. A local broadcast with the EVENT_CLEAR action sets that score back to 0.
 * The receiver is registered in onCreate and removed in onDestroy, so it keeps listening while the
 * view is destroyed and rebuilt. Both buttons send their clicks to this fragment, and onClick also
 * logs a Matomo event before each navigation.
 */
package com.obdelor.etools.views.ehspga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.ehspga.activities.HspgaQuestionnaireActivity;
import com.obdelor.etools.views.ehspga.activities.HspgaSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class HspgaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action string matched by the receiver's filter; any local broadcast sent with this action
     * resets the score.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    // Views
    private Button resultsButton;
    private Button startButton;

    /**
     * Runs on each EVENT_CLEAR broadcast and only resets the score field; it does not touch the
     * views.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            score = 0;
        }
    };

    /**
     * Starts at Java's default of 0 and is the value sent to the questionnaire as ARG_SCORE.
     */
    private int score;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here rather than in onViewCreated so the reset still arrives while the view
        // is absent; it pairs with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver,
                new IntentFilter(EVENT_CLEAR));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hspga_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Results button
        resultsButton = view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        // The fragment handles both buttons itself, and onClick tells them apart by reference.
        resultsButton.setOnClickListener(this);

        // Start button
        startButton = view.findViewById(R.id.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, startButton);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Matomo Tracking
        TrackHelper.track().screen("/").title("mobile_HSPGA_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the LocalBroadcastManager from holding this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The identity checks depend on the fields set in onViewCreated; a click from any other
        // view does nothing.
        if (v == resultsButton) {
            // Matomo Tracking
            TrackHelper.track().event("mobile_HSPGA_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), HspgaSavesActivity.class));
        }
        else if (v == startButton) {
            // Matomo Tracking
            TrackHelper.track().event("mobile_HSPGA_category", "start_action_home").with(getTracker());

            // Start questionnaire with the current score
            startActivity(new Intent(getActivity(), HspgaQuestionnaireActivity.class)
                    .putExtra("ARG_SCORE", score));
        }
    }
}
