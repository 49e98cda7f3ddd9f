/*
 * Home screen of the FVASI tool: it inflates its layout, sets fonts on one label and two buttons,
 * and turns each button press into a Matomo event followed by opening either the questionnaire or
 * the saved-results activity. The fragment is the click listener for both buttons, so onClick
 * tells them apart by reference.
 */
package com.obdelor.etools.views.efvasi.fragments;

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
import com.obdelor.etools.views.efvasi.activities.FVasiQuestionnaireActivity;
import com.obdelor.etools.views.efvasi.activities.FVasiSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class FVasiHomeFragment extends BaseFragment implements View.OnClickListener {

    private Button startButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_f_vasi_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView oneTextView = view.findViewById(R.id.oneTextView);
        startButton = view.findViewById(R.id.startButton);
        resultsButton = view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // Listeners are set only after both fields are assigned, because onClick compares the
        // clicked view against these fields.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged in onResume rather than at creation, so a screen view is recorded each time the
        // fragment returns to the foreground, not only when it is first shown.
        TrackHelper.track().screen("/").title("mobile_FVASI_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            TrackHelper.track().event("mobile_FVASI_category", "start_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), FVasiQuestionnaireActivity.class));
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_FVASI_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), FVasiSavesActivity.class));
        }
    }
}
