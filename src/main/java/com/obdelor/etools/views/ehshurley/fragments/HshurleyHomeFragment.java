/*
 * Shows a home screen with two buttons, one opening the saves activity and one opening the
 * questionnaire activity with the held score as the "ARG_SCORE" extra. A local broadcast receiver
 * is registered in onCreate and unregistered in onDestroy. For its whole lifetime, any EVENT_CLEAR
 * broadcast sets the score back to 0. Each resume records a screen view, and each button press
 * records an event before the activity starts.
 */
package com.obdelor.etools.views.ehshurley.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.ehshurley.activities.HshurleyQuestionnaireActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleySavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class HshurleyHomeFragment extends BaseFragment implements View.OnClickListener {

    // Constants
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    // UI
    private Button resultsButton;
    private Button startButton;

    // Logic
    private int score;

    // -----------------------------------------------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver field is initialised before onCreate runs, so it is non-null here.
        // Registering in onCreate rather than onViewCreated keeps it listening while the view is
        // destroyed, for example while another activity is on top.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver,
                new IntentFilter(EVENT_CLEAR));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hshurley_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Results Button
        resultsButton = view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        // Both buttons share this fragment as their listener; onClick tells them apart by
        // reference.
        resultsButton.setOnClickListener(this);

        // Start Button
        startButton = view.findViewById(R.id.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, startButton);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from either started activity records the screen
        // again.
        TrackHelper.track().screen("/").title("mobile_HSHURLEY_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Must mirror the registration in onCreate; LocalBroadcastManager is a process-wide
        // singleton and would otherwise keep the receiver, and through it this fragment,
        // reachable.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // View.OnClickListener - onClick
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(final View view) {
        if (view == resultsButton) {
            TrackHelper.track().event("mobile_HSHURLEY_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), HshurleySavesActivity.class));
        } else if (view == startButton) {
            TrackHelper.track().event("mobile_HSHURLEY_category", "start_action_home").with(getTracker());
            // The key is written as a literal string, so the receiving activity has to read
            // exactly this text.
            startActivity(new Intent(getActivity(), HshurleyQuestionnaireActivity.class).putExtra("ARG_SCORE", score));
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Broadcast Receiver
    // -----------------------------------------------------------------------------------------------------------------

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        // The intent is not inspected, so any EVENT_CLEAR broadcast makes the next start click
        // send 0.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            score = 0;
        }
    };
}
