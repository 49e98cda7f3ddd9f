/*
 * Shows a home screen with four buttons: three start buttons, each labelled with a title line and
 * a description line, and one results button. onCreateView inflates the layout, then onViewCreated
 * finds the buttons, sets their labels and a semi-bold typeface, and registers the fragment as the
 * one shared click listener. onClick identifies the tapped button by reference, sends a Matomo
 * tracking event, then starts the matching activity. Each time the fragment resumes, it also
 * records a screen view.
 */
package com.obdelor.etools.views.enappa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.enappa.activities.NappaSavesActivity;
import com.obdelor.etools.views.enappa.clin.activities.NappaClinHomeActivity;
import com.obdelor.etools.views.enappa.pbi.activities.NappaPbiHomeActivity;
import com.obdelor.etools.views.enappa.qol.activities.NappaQolHomeActivity;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implementing View.OnClickListener lets a single onClick handle all four buttons instead of
 * needing one listener object per button.
 */
public class NappaHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields stay null until onViewCreated assigns them. They are kept so that onClick can
     * compare the clicked view against each button by identity.
     */
    private Button startQolButton;
    private Button startPbiButton;
    private Button startClinButton;
    private Button resultsButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_nappa_home, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        startQolButton = (Button) v.findViewById(R.id.startQolButton);
        startPbiButton = (Button) v.findViewById(R.id.startPbiButton);
        startClinButton = (Button) v.findViewById(R.id.startClinButton);
        resultsButton = (Button) v.findViewById(R.id.resultsButton);

        // The "%s\n%s" format puts the title on the first line and the description on the second.
        // The results button is not relabelled here, so it keeps the text from the layout.
        startQolButton.setText(String.format("%s\n%s", getString(R.string.enappa_qol), getString(R.string.nappa_qol_desc)));
        startPbiButton.setText(String.format("%s\n%s", getString(R.string.enappa_pbi), getString(R.string.nappa_pbi_desc)));
        startClinButton.setText(String.format("%s\n%s", getString(R.string.enappa_clin), getString(R.string.nappa_clin_desc)));

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startQolButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startPbiButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startClinButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsButton);

        startQolButton.setOnClickListener(this);
        startPbiButton.setOnClickListener(this);
        startClinButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs in onResume rather than onCreateView, so a screen view is recorded every time
        // the screen returns to the foreground, such as after coming back from a started activity,
        // not only when it is first created.
        TrackHelper.track().screen("/").title("mobile_NAPPA_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {

        // Views are matched by reference to the stored buttons. A view that is not one of the four
        // falls through every branch and does nothing.
        if(v == startQolButton) {
            TrackHelper.track().event("mobile_NAPPA_category", "qol_action_home").with(getTracker());

            // The tracking event is queued before the activity starts, so each tap is recorded
            // even if the new screen then fails or is closed right away.
            startActivity(new Intent(getActivity(), NappaQolHomeActivity.class));

        }
        else if(v == startPbiButton) {
            TrackHelper.track().event("mobile_NAPPA_category", "pbi_action_home").with(getTracker());

            startActivity(new Intent(getActivity(), NappaPbiHomeActivity.class));
        }
        else if(v == startClinButton) {
            TrackHelper.track().event("mobile_NAPPA_category", "clin_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), NappaClinHomeActivity.class));
        }
        else if(v == resultsButton) {
            TrackHelper.track().event("mobile_NAPPA_category", "saves_action_home").with(getTracker());
            startActivity(new Intent(getActivity(), NappaSavesActivity.class));
        }
    }
}
