/*
 * Entry screen with two buttons: start opens PasiActivity with the current Epasi as an extra, and
 * results opens PasiSavesActivity. Each tap logs a tracking event, and every resume logs a screen
 * view. A local broadcast with action EVENT_CLEAR replaces the held Epasi with a fresh one. The
 * receiver is registered in onCreate and unregistered in onDestroy, so a reset also arrives while
 * the view is torn down.
 */
package com.obdelor.etools.views.epasi.fragments;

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
import com.obdelor.etools.views.epasi.activities.PasiActivity;
import com.obdelor.etools.views.epasi.activities.PasiSavesActivity;
import com.obdelor.etools.views.epasi.objects.Epasi;

import org.matomo.sdk.extra.TrackHelper;

public class PasiHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Any local broadcast with this action resets the Epasi held here.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    private Button startButton;
    private Button resultsButton;

    /**
     * Starts with all scores 0 and is sent to PasiActivity on each start tap.
     */
    private Epasi epasi = new Epasi();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onViewCreated keeps the receiver active for the
        // fragment's whole life, not only while its view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver,
                new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pasi_home, container, false);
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
        TrackHelper.track().screen("/")
                .title("mobile_PASI_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the buttons found in onViewCreated.
        if (v == startButton) {
            TrackHelper.track().event("mobile_PASI_category", "start_action_home").with(getTracker());
            // The receiving activity has to look up the extra under this exact key.
            Intent intent = new Intent(getActivity(), PasiActivity.class).putExtra("ARG_EPASI", epasi);
            startActivity(intent);
        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_PASI_category", "saves_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), PasiSavesActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A field initializer, so the receiver already exists when onCreate registers it.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the object instead of resetting its fields, so every int score starts again
            // at 0.
            epasi = new Epasi();
        }
    };
}
