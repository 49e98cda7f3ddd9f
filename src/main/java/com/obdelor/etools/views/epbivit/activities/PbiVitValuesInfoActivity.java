/*
 * Shows the explanation texts for one of three scales, chosen by the integer ARG_TYPE extra that
 * onCreate reads once and keeps in type. onCreate fills up to five text views with the matching
 * string resources. onResume and the two toolbar callbacks switch on the same field to report the
 * screen and each action to the tracker under a type-specific name. With any type other than 1, 2
 * or 3, no text is set and nothing is tracked.
 */
package com.obdelor.etools.views.epbivit.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitValuesInfoActivity extends BaseActivity {

    /**
     * These are the values expected in the ARG_TYPE extra, and every switch below matches on them.
     */
    public static final int TYPE_PBI_VIT = 1;
    public static final int TYPE_PNQ = 2;
    public static final int TYPE_PBQ = 3;

    public static final String ARG_TYPE = "ARG_TYPE";

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_vit_values_info);
        initToolbar(ToolType.PBI_VIT, R.string.values, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Defaults to 0 when the extra is absent. No case matches 0, so the layout's own texts
        // stay in place.
        type = getIntent().getIntExtra(ARG_TYPE, 0);
        TextView textViewOne = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);
        TextView textViewThree = findViewById(R.id.textViewThree);
        TextView textViewFour = findViewById(R.id.textViewFour);
        TextView textViewFive = findViewById(R.id.textViewFive);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFour);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFive);

        // The views get the same regular typeface whatever the type; only their texts depend on
        // it.
        switch (type) {
            case TYPE_PBI_VIT:
                textViewOne.setText(R.string.pbi_desc_1);
                textViewTwo.setText(R.string.pbi_desc_2);
                textViewThree.setText(R.string.pbi_desc_3);
                textViewFour.setText(R.string.pbi_desc_4);
                // This scale has four descriptions, so the fifth view is hidden rather than left
                // blank.
                textViewFive.setVisibility(View.GONE);
                break;
            case TYPE_PNQ:
                // The PNQ and PBQ scales each use all five views, with one string per view in the
                // same order.
                textViewOne.setText(R.string.pnqvit_0_12_5);
                textViewTwo.setText(R.string.pnqvit_12_5_37_5);
                textViewThree.setText(R.string.pnqvit_37_5_62_5);
                textViewFour.setText(R.string.pnqvit_62_5_87_5);
                textViewFive.setText(R.string.pnqvit_87_5_100);
                break;
            case TYPE_PBQ:
                textViewOne.setText(R.string.pbqvit_0_12_5);
                textViewTwo.setText(R.string.pbqvit_12_5_37_5);
                textViewThree.setText(R.string.pbqvit_37_5_62_5);
                textViewFour.setText(R.string.pbqvit_62_5_87_5);
                textViewFive.setText(R.string.pbqvit_87_5_100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen title depends on type, so each scale is reported as its own screen.
        switch (type) {
            case TYPE_PBI_VIT:
                TrackHelper.track().screen("/").title("mobile_PBIVIT_values_pbivit").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().screen("/").title("mobile_PBIVIT_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().screen("/").title("mobile_PBIVIT_values_pbq").with(getTracker());
                break;
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // The base behaviour runs first, and then the event matching the current type is sent.
        switch (type) {
            case TYPE_PBI_VIT:
                TrackHelper.track().event("mobile_PBIVIT_category","home_action_values_pbivit").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_PBIVIT_category","home_action_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_PBIVIT_category","home_action_values_pbq").with(getTracker());
                break;
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        // Same pattern as the home button: the base call runs, then a type-specific event is
        // tracked.
        switch (type) {
            case TYPE_PBI_VIT:
                TrackHelper.track().event("mobile_PBIVIT_category","info_action_values_pbivit").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_PBIVIT_category","info_action_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_PBIVIT_category","info_action_values_pbq").with(getTracker());
                break;
        }
    }
}
