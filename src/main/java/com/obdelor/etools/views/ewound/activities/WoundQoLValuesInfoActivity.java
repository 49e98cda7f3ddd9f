/*
 * Shows a static information screen about the values of the wound quality-of-life tool, with a
 * heading and three text blocks styled through FontManager. Apart from setting fonts, it only
 * reports a Matomo screen view on each resume and a tracked event when the toolbar home or info
 * button is pressed, each after the BaseActivity handling has run.
 */
package com.obdelor.etools.views.ewound.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class WoundQoLValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_values_info);
        initToolbar(ToolType.WOUND, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The three body texts get the regular typeface, while the heading above uses semi-bold.
        TextView textViewOne = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);
        TextView textViewThree = findViewById(R.id.textViewThree);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged in onResume rather than onCreate, so a view is counted every time the screen
        // returns to the foreground.
        TrackHelper.track().screen("/").title("mobile_WoundQoL_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category", "info_action_values").with(getTracker());
    }
}
