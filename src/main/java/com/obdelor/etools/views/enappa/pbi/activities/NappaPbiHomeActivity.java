/*
 * Shows the start screen of the NAPPA PBI tool. onCreate inflates the layout, sets up the toolbar
 * with a home button, applies fonts and routes the start button's clicks back to this activity.
 * Pressing start opens NappaPbiQuestionnaireActivity, and screen views plus home, info and start
 * presses are reported through TrackHelper to the tracker returned by getTracker().
 */
package com.obdelor.etools.views.enappa.pbi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class NappaPbiHomeActivity extends BaseActivity {

    /**
     * Kept as a field so onClick can recognise it by reference.
     */
    private Button startButton;

    /** FUNCTIONS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_pbi_home);

        initToolbar(BaseActivity.ToolType.NAPPA, R.string.home,
                ContextCompat.getColor(this, R.color.colorText), true);
        showHomeButton();

        /** GET UI ELEMENTS */
        TextView oneTextView = (TextView) this.findViewById(R.id.oneTextView);
        TextView twoTextView = (TextView) this.findViewById(R.id.twoTextView);
        // Only the start button is stored, because the two text views need nothing after their
        // fonts are set.
        startButton = (Button) this.findViewById(R.id.startButton);

        /** SPECIFY TYPEFACES */
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);

        /** ADD ON CLICK LISTENERS */
        startButton.setOnClickListener(this);
    }

    /** MOMO */

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the questionnaire records another screen view.
        TrackHelper.track().screen("/").title("mobile_NAPPA_PBI_home").with(getTracker());
    }

    /** ACTIONS */

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every view, and the start button is then matched
        // by identity.
        super.onClick(v);

        if (v == startButton) {
            TrackHelper.track().event("mobile_NAPPA_PBI_category", "start_action_home").with(getTracker());
            Intent intent = new Intent(this, NappaPbiQuestionnaireActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The base home action runs before the event is logged; the same order is used for the
        // info button below.
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_home").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_home").with(getTracker());
    }
}
