/*
 * Start screen of the activity tool: it styles a caption and two buttons. Each button logs a
 * tracking event and opens its own activity, one opening VitiActivityActivity and the other
 * VitiActivitySavesActivity. The screen view is logged in onResume, so it is counted again each
 * time the user comes back from either activity.
 */
package com.obdelor.etools.views.evitiactivity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.evitiactivity.activities.VitiActivityActivity;
import com.obdelor.etools.views.evitiactivity.activities.VitiActivitySavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class VitiActivityHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both buttons are kept as fields because onClick tells them apart by identity.
     */
    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_viti_activity_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment itself is the listener for both buttons, so every click on them arrives in
        // onClick.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITIACTIVITY_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Views other than these two buttons fall through without any action.
        if (view == startButton) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "start_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), VitiActivityActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "saves_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), VitiActivitySavesActivity.class));
        }
    }
}
