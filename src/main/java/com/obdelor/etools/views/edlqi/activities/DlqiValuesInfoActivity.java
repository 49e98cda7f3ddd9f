/*
 * Static information screen about score values. It inflates the layout, sets the toolbar title and
 * applies fonts to a heading and five text blocks, and it loads no data. The other overrides add
 * analytics calls on top of the base-class behaviour, for screen views and for the toolbar home
 * and info buttons.
 */
package com.obdelor.etools.views.edlqi.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class DlqiValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dlqi_values_info);

        initToolbar(ToolType.DLQI, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        TextView textViewOne = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);
        TextView textViewThree = findViewById(R.id.textViewThree);
        TextView textViewFour = findViewById(R.id.textViewFour);
        TextView textViewFive = findViewById(R.id.textViewFive);

        // The heading uses the semi-bold face and the five body blocks use the regular one.
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFour);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFive);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is logged in onResume rather than onCreate, so each return to the screen counts as
        // a new view.
        TrackHelper.track().screen("/").title("mobile_DLQI_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Base-class handling runs first; this override only adds the analytics event.
        TrackHelper.track().event("mobile_DLQI_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DLQI_category", "info_action_values").with(getTracker());
    }
}
