/*
 * Home screen of the tool, with two buttons. A tap logs an event and opens either the
 * saved-results list or the first step of the tool, and each resume logs a screen view. The
 * fragment keeps one Ehstools object and hands it to that first step as the "ARG_EHSTOOL" extra. A
 * local broadcast with action EVENT_CLEAR replaces the object with a new one. The receiver is
 * registered in onCreate and unregistered in onDestroy, so clears arrive only while the fragment
 * exists.
 */
package com.obdelor.etools.views.ehstools.fragments;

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
import com.obdelor.etools.views.ehstools.activities.HstoolsSartoriusActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsSavesActivity;
import com.obdelor.etools.views.ehstools.objects.Ehstools;

import org.matomo.sdk.extra.TrackHelper;

public class HstoolsHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action that other code must broadcast through LocalBroadcastManager to reset the Ehstools
     * object held here.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    private Button resultsButton;
    private Button startButton;

    /**
     * Created in the constructor so a start tap has an object even if no clear has arrived; on a
     * clear it is replaced, not changed.
     */
    private Ehstools ehstools;

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ehstools = new Ehstools();
        }
    };

    public HstoolsHomeFragment() {
        ehstools = new Ehstools();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate, not onCreateView, keeps the receiver alive while only the view
        // is torn down; getContext() is available here because the fragment is already attached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver,
                new IntentFilter(EVENT_CLEAR));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hstool_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultsButton = (Button) view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        resultsButton.setOnClickListener(this);

        startButton = (Button) view.findViewById(R.id.startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, startButton);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_HSTOOL_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by reference, because both use this fragment as their listener.
        if (v == resultsButton) {
            TrackHelper.track().event("mobile_HSTOOL_category", "saves_action_home")
                    .with(getTracker());

            startActivity(new Intent(getActivity(), HstoolsSavesActivity.class));
        }
        else if (v == startButton) {
            TrackHelper.track().event("mobile_HSTOOL_category", "start_action_home")
                    .with(getTracker());

            // The extra holds the object current at the time of the tap: the one from the
            // constructor, or the newest one if EVENT_CLEAR has arrived since.
            startActivity(new Intent(getActivity(), HstoolsSartoriusActivity.class)
                    .putExtra("ARG_EHSTOOL", ehstools));
        }
    }
}
