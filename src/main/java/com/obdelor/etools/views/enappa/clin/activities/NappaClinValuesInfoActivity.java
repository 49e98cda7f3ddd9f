/*
 * Shows an information page for the clinical questionnaire. onCreate sets the layout and toolbar,
 * then styles one heading semi-bold and three body text views regular. The only other behaviour is
 * Matomo tracking: a screen view on every resume, and one event each for the toolbar home and info
 * actions. Each event is recorded after the BaseActivity handler has run.
 */
package com.obdelor.etools.views.enappa.clin.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class NappaClinValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_clin_values_info);

        initToolbar(ToolType.NAPPA, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        TextView textViewOne = (TextView) findViewById(R.id.textViewOne);
        TextView textViewTwo = (TextView) findViewById(R.id.textViewTwo);
        TextView textViewThree = (TextView) findViewById(R.id.textViewThree);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recorded on each resume, so coming back to this page counts as another view.
        org.matomo.sdk.extra.TrackHelper.track().screen("/").title("mobile_NAPPA_CLIN_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "info_action_values").with(getTracker());
    }

}
