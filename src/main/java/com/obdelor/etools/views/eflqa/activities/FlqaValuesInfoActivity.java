/*
 * Shows a static information screen about values. It sets the layout and toolbar, applies fonts to
 * four text views, and reports screen views and toolbar button presses to the tracker. It keeps no
 * state.
 */
package com.obdelor.etools.views.eflqa.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class FlqaValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flqa_values_info);
        initToolbar(ToolType.FLQA, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        // The heading uses the semi-bold face and the three text views below use the regular face.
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
        // Tracked on every resume, so each return to this screen counts as a new view.
        TrackHelper.track().screen("/").title("mobile_FLQA_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        // Base handling runs first, then the event is recorded.
        super.toolHomeButtonPressed();
        //tracking
        TrackHelper.track().event("mobile_FLQA_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        // Same order as above: base behaviour, then the tracking event.
        super.infoButtonPressed();
        //tracking
        TrackHelper.track().event("mobile_FLQA_category", "info_action_values").with(getTracker());
    }
}
