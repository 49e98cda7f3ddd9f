/*
 * Entry screen of the assessment flow: it inflates its layout, sets fonts on a title and three
 * buttons, and routes each button click. The results button opens ScoradSavesActivity. Each age
 * button sets underTwo on the fragment's Escorad, then starts ScoradSpreadCriteriaActivity with
 * that Escorad and an EscoradCheck as Serializable extras. Both objects persist across clicks
 * until a local broadcast with action EVENT_CLEAR replaces them. The receiver is registered in
 * onCreate and removed in onDestroy, and screen views and clicks are reported through TrackHelper.
 */
package com.obdelor.etools.views.escorad.fragments;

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

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.escorad.activities.ScoradSavesActivity;
import com.obdelor.etools.views.escorad.activities.ScoradSpreadCriteriaActivity;
import com.obdelor.etools.views.escorad.objects.Escorad;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action for the broadcast that resets the pending assessment; senders must go through
     * LocalBroadcastManager, because the receiver is registered only there.
     */
    public static final String EVENT_CLEAR = "EVENT_CLEAR";

    /**
     * Kept between clicks, so tapping an age button twice sends the same instance with only
     * underTwo rewritten; other values stay until EVENT_CLEAR arrives.
     */
    private Escorad escorad = new Escorad();

    private EscoradCheck escoradCheck = new EscoradCheck();

    /**
     * Swaps in new, all-default objects instead of clearing fields one by one, so the next button
     * tap starts from zeros and false flags.
     */
    private BroadcastReceiver messageClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            escorad = new Escorad();
            escoradCheck = new EscoradCheck();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than onResume, so a clear event still arrives while the
        // started activities cover this fragment.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageClearReceiver, new IntentFilter(EVENT_CLEAR));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scorad_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = (TextView) view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        resultsButton = (Button) view.findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);
        resultsButton.setOnClickListener(this);

        under2Button = (Button) view.findViewById(R.id.under2Button);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, under2Button);
        under2Button.setOnClickListener(this);

        older2Button = (Button) view.findViewById(R.id.older2Button);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, older2Button);
        older2Button.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a started activity logs the screen again.
        TrackHelper.track().screen("/").title("mobile_SCORAD_home").with(getTracker());
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate; removing it keeps LocalBroadcastManager from
        // holding this fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageClearReceiver);
        super.onDestroy();
    }

    /**
     * Assigned in onViewCreated; onClick compares the clicked view against these by reference, and
     * they stay null until the view exists.
     */
    private Button resultsButton;
    private Button under2Button;
    private Button older2Button;

    @Override
    public void onClick(View v) {

        if (v == resultsButton) {

            TrackHelper.track().event("mobile_SCORAD_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), ScoradSavesActivity.class));

        } else if (v == under2Button) {

            TrackHelper.track().event("mobile_SCORAD_category", "bodyUnder2_action_home").with(getTracker());
            // Set just before the Intent is built, so the extra carries the chosen age group; the
            // older2Button branch sets false the same way.
            escorad.setUnderTwo(true);
            startActivity(new Intent(getActivity(), ScoradSpreadCriteriaActivity.class).putExtra("ARG_ESCORAD", escorad).putExtra("ARG_ESCORAD_CHECKED", escoradCheck));

        } else if (v == older2Button) {

            TrackHelper.track().event("mobile_SCORAD_category", "bodyOlder2_action_home").with(getTracker());
            escorad.setUnderTwo(false);
            startActivity(new Intent(getActivity(), ScoradSpreadCriteriaActivity.class).putExtra("ARG_ESCORAD", escorad).putExtra("ARG_ESCORAD_CHECKED", escoradCheck));
        }
    }
}
