/*
 * Home screen of the WHO5 tool: inflates its layout, styles two text views and two buttons, and
 * sends button clicks to either the questionnaire or the saved results. The fragment itself is the
 * click listener for both buttons, so onClick tells them apart by reference. Every screen visit
 * and button tap is also reported to the tracker obtained from BaseFragment.
 */
package com.obdelor.etools.views.ewho5.fragments;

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
import com.obdelor.etools.views.ewho5.activities.Who5QuestionnaireActivity;
import com.obdelor.etools.views.ewho5.activities.Who5SavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class Who5HomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached (attachToRoot false) because the fragment machinery adds
        // it to the container itself; view lookups and listeners wait until onViewCreated.
        View view = inflater.inflate(R.layout.fragment_who5_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are kept in fields because onClick compares the clicked view against them by
        // identity.
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        TextView twoTextView = view.findViewById(R.id.twoTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from either launched activity logs another home
        // screen view.
        TrackHelper.track().screen("/").title("mobile_WHO5_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Any other view passed in falls through both branches and does nothing.
        if (view == startButton) {
            TrackHelper.track().event("mobile_WHO5_category", "start_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), Who5QuestionnaireActivity.class);
            startActivity(intent);
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_WHO5_category", "saves_action_home").with(getTracker());
            Intent intent = new Intent(getActivity(), Who5SavesActivity.class);
            startActivity(intent);
        }
    }
}
