/*
 * Shows a static values information page, opened from the values button of the results screen. It
 * sets the fonts of its title and three body text views and reports screen views and toolbar taps
 * to analytics.
 */
package com.obdelor.etools.views.enappa.qol.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class NappaQolValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_qol_values_info);

        initToolbar(ToolType.NAPPA, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // textView is reused for the first body text, which gets the regular font while the title
        // above keeps semi-bold.
        textView = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);
        TextView textViewThree = findViewById(R.id.textViewThree);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from another screen counts as a new view.
        TrackHelper.track().screen("/").title("mobile_NAPPA_QOL_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "info_action_values").with(getTracker());
    }
}
