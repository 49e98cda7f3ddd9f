/*
 * Shows a static information screen whose title on the toolbar is the values string. onCreate
 * inflates the layout, sets up the toolbar, and applies fonts to the title and a fixed set of text
 * views. The screen view is tracked on each resume, and taps on the toolbar home and info buttons
 * are tracked as separate events after the base class handles them.
 */
package com.obdelor.etools.views.eatopic.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class AtopicValuesInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first so the activity is initialised before the layout is
        // inflated and the toolbar set up.
        super.onCreate(savedInstanceState);

        // Every view looked up below must exist in this layout, or findViewById returns null and
        // applyTypeface receives null.
        setContentView(R.layout.activity_atopic_values_info);

        // Init ToolBar
        initToolbar(ToolType.ATOPIC, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        // Setup TextViews
        TextView titleTextView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);

        // Only these fourteen views get a typeface in code; anything else in the layout keeps the
        // font it was inflated with.
        TextView textViewOne = (TextView) findViewById(R.id.textViewOne);
        TextView textViewTwo = (TextView) findViewById(R.id.textViewTwo);
        TextView textViewFour = (TextView) findViewById(R.id.textViewFour);
        TextView textViewFive = (TextView) findViewById(R.id.textViewFive);
        TextView textViewSeven = (TextView) findViewById(R.id.textViewSeven);
        TextView textViewEight = (TextView) findViewById(R.id.textViewEight);
        TextView textViewEleven = (TextView) findViewById(R.id.textViewEleven);
        TextView textViewThirteen = (TextView) findViewById(R.id.textViewThirteen);
        TextView textViewFourteen = (TextView) findViewById(R.id.textViewFourteen);
        TextView textViewSixteen = (TextView) findViewById(R.id.textViewSixteen);
        TextView textViewSeventeen = (TextView) findViewById(R.id.textViewSeventeen);
        TextView textViewNineteen = (TextView) findViewById(R.id.textViewNineteen);
        TextView textViewTwenty = (TextView) findViewById(R.id.textViewTwenty);
        TextView textViewTwentyTwo = (TextView) findViewById(R.id.textViewTwentyTwo);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        // Two and Four are set bold, while every other numbered view here is set regular.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textViewFour);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFive);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewSeven);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewEight);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewEleven);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThirteen);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFourteen);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewSixteen);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewSeventeen);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewNineteen);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwenty);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwentyTwo);
    }

    @Override
    protected void onResume() {
        // The screen view is sent on every resume, not just on creation, so coming back to this
        // screen counts as another view.
        super.onResume();

        // Track Atopic Values Info View
        TrackHelper.track().screen("/")
                .title("mobile_eEAS_values")
                .with(getTracker());
    }

    /* AppBar Events */

    @Override
    protected void toolHomeButtonPressed() {
        // The base handling runs first, then the home tap is recorded under the shared Atopic
        // event category.
        super.toolHomeButtonPressed();

        // Track Home Action
        TrackHelper.track().event("mobile_eEAS_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        // The base handling runs first, then the info tap is recorded under the same category with
        // its own action name.
        super.infoButtonPressed();

        // Track Info Action
        TrackHelper.track().event("mobile_eEAS_category", "info_action_values").with(getTracker());
    }

}
