/*
 * Home screen for the Sartorius tool with two buttons: one opens the saved results screen, the
 * other starts the questionnaire and hands it the current score as the "ARG_SCORE" extra. A local
 * broadcast receiver listens for EVENT_CLEAR and resets that score to 0. It is registered in
 * onCreate and unregistered in onDestroy, so it stays active for the whole fragment lifetime, even
 * while the view is torn down. A screen view is tracked on every resume, and each button click
 * logs an event before starting its activity.
 */
package com.obdelor.etools.views.esartorius.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.esartorius.activities.SartoriusQuestionnaireActivity;
import com.obdelor.etools.views.esartorius.activities.SartoriusSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class SartoriusHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent action this fragment listens for on the app's LocalBroadcastManager; sending it
     * resets score.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    /**
     * Starts at 0, is reset to 0 by messageClearReceiver, and is read at click time for the
     * questionnaire extra.
     */
    private int score;

    private Button resultsButton;
    private Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onViewCreated so clear events still arrive while the
        // view is destroyed; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sartorius_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultsButton = (Button) view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        // Both buttons share this fragment as listener; onClick tells them apart by reference.
        resultsButton.setOnClickListener(this);

        startButton = (Button) view.findViewById(R.id.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, startButton);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from either launched activity logs the home screen
        // again.
        TrackHelper.track().screen("/").title("mobile_SARTORIUS_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Must mirror the onCreate registration, or the receiver keeps a reference to this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Identity checks against the stored buttons; clicks from any other view do nothing.
        if (view == resultsButton) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), SartoriusSavesActivity.class));
        }
        else if (view == startButton) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "start_action_home").with(getTracker());
            // The extra carries whatever score holds at the moment of the click.
            startActivity(new Intent(getActivity(), SartoriusQuestionnaireActivity.class)
                    .putExtra("ARG_SCORE", score));
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Receivers
    // ---------------------------------------------------------------------------------------------

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so this write does not race the
            // click handler.
            score = 0;
        }
    };
}
