/*
 * Home screen of the VitiKomorbiditat tool. It inflates its layout, styles the text and the two
 * buttons, and routes clicks either to the questionnaire or to the list of saved results. A
 * tracking event is logged before each launch, and the screen view is tracked on every resume.
 */
package com.obdelor.etools.views.evitikomorbiditat.fragments;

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
import com.obdelor.etools.views.evitikomorbiditat.activities.VitiKomorbiditatQuestionnaireActivity;
import com.obdelor.etools.views.evitikomorbiditat.activities.VitiKomorbiditatSavesActivity;

import org.matomo.sdk.extra.TrackHelper;

public class VitiKomorbiditatHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both buttons are kept as fields so onClick can tell which one was tapped by comparing
     * references.
     */
    private Button startButton;
    private Button resultsButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viti_komorbiditat_home, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView1 = (TextView) view.findViewById(R.id.oneTextView);
        startButton = (Button) view.findViewById(R.id.startButton);
        resultsButton = (Button) view.findViewById(R.id.resultsButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView1);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        // The fragment itself listens to both buttons; onClick dispatches on which view was
        // tapped.
        startButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITIKOMORBIDITAT_home").with(getTracker());
    }


    @Override
    public void onClick(View v) {
        // Any view other than the two buttons falls through both branches and does nothing.
        if (v == startButton) {
            TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "start_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), VitiKomorbiditatQuestionnaireActivity.class);
            startActivity(intent);

        } else if (v == resultsButton) {
            TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "saves_action_home").with(getTracker());

            Intent intent = new Intent(getActivity(), VitiKomorbiditatSavesActivity.class);
            startActivity(intent);
        }
    }
}
