/*
 * Entry screen for the EASI tool: it offers saved results and two ways to start a questionnaire,
 * one for patients under eight and one for eight and older. The fragment holds one Eeasi, flags it
 * for the chosen age group and passes it as an intent extra to EasiQuestionnaireActivity. A local
 * EVENT_CLEAR broadcast replaces it with a fresh Eeasi so the next start begins clean. The
 * receiver is registered in onCreate and removed in onDestroy, covering the fragment's whole life.
 */
package com.obdelor.etools.views.eeasi.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eeasi.activities.EasiQuestionnaireActivity;
import com.obdelor.etools.views.eeasi.activities.EasiSavesActivity;
import com.obdelor.etools.views.eeasi.objects.Eeasi;

import org.matomo.sdk.extra.TrackHelper;

public class EasiHomeFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Action of the local broadcast that resets eeasi; senders must use this exact string for the
     * reset to happen.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    private TextView textView;
    private Button resultsButton;
    private Button under8Button;
    private Button older8Button;

    /**
     * Kept across button presses until an EVENT_CLEAR broadcast replaces it, so both age buttons
     * act on the same object.
     */
    private Eeasi eeasi = new Eeasi();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onResume, so a clear sent while another activity is
        // in front still reaches this fragment.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;

        view = inflater.inflate(R.layout.fragment_easi_home, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        textView = (TextView) view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        resultsButton = (Button) view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        resultsButton.setOnClickListener(this);

        under8Button = (Button) view.findViewById(R.id.under8Button);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, under8Button);
        under8Button.setOnClickListener(this);

        older8Button = (Button) view.findViewById(R.id.older8Button);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, older8Button);
        older8Button.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_EASI_home").with(getTracker());
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before super.onDestroy, matching the registration in onCreate so the
        // receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Buttons are compared by reference with the fields set in onViewCreated, so any other
        // view passed in does nothing.
        if (v == resultsButton)
        {
            TrackHelper.track().event("mobile_EASI_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), EasiSavesActivity.class));
        }
        else if (v == under8Button)
        {
            TrackHelper.track().event("mobile_EASI_category", "bodyUnder8_action_home").with(getTracker());

            // The flag is set on the shared object just before it is attached, so the extra
            // reflects the button pressed last.
            eeasi.setUnderEight(true);
            startActivity(new Intent(getActivity(), EasiQuestionnaireActivity.class).putExtra("ARG_EEASI", eeasi));
        }
        else if (v == older8Button)
        {
            TrackHelper.track().event("mobile_EASI_category", "bodyOlder8_action_home").with(getTracker());

            eeasi.setUnderEight(false);
            startActivity(new Intent(getActivity(), EasiQuestionnaireActivity.class).putExtra("ARG_EEASI", eeasi));
        }
    }

    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            eeasi = new Eeasi();
        }
    };
}
