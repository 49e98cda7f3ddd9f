/*
 * Inflates a home layout with one text view and two buttons, applies fonts to them and sends taps
 * to one of two activities, a questionnaire or a list of saves. The fragment is the click listener
 * for both buttons, so onClick tells them apart by comparing the tapped view with the stored
 * fields, which onViewCreated must set first. Each time the screen shows and each time a button is
 * tapped, an analytics event is sent through getTracker.
 */
package com.obdelor.etools.views.epgapsori.fragments;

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
import com.obdelor.etools.views.epgapsori.activities.PgaPsoriQuestionnaireActivity;
import com.obdelor.etools.views.epgapsori.activities.PgaPsoriSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PgaPsoriHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as fields only so onClick can match the tapped view by reference.
     */
    private Button startButton;
    private Button resultsButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pga_psori_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = (TextView)view.findViewById(R.id.oneTextView);
        startButton = (Button)view.findViewById(R.id.startButton);
        resultsButton = (Button)view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    /**
     * onResume runs on every return to this fragment, so a screen view is counted each time it
     * becomes visible again, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Analytics
        TrackHelper.track().screen("/").title("mobile_PsoriEPGA_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // A view that is neither button falls through both checks and does nothing.
        if (v == startButton) {
            // Analytics
            TrackHelper.track().event("mobile_PsoriEPGA_category", "start_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), PgaPsoriQuestionnaireActivity.class);
            startActivity(intent);
        } else if (v == resultsButton) {
            // Analytics
            TrackHelper.track().event("mobile_PsoriEPGA_category", "saves_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), PgaPsoriSavesActivity.class);
            startActivity(intent);
        }
    }

}
