/*
 * Shows a static explanation of the answer values for one of three variants chosen by the ARG_TYPE
 * extra. It fills up to five text views from string resources and tags analytics screens and
 * events with the same variant. An unrecognised type leaves the layout's own texts in place and
 * sends no tracking.
 */
package com.obdelor.etools.views.epbi10.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10ValuesInfoActivity extends BaseActivity {

    /**
     * This numbering differs from Pbi10QuestionnaireActivity's, even though both use the key
     * "ARG_TYPE": here 2 means PNQ and 3 means PBQ, while there 1 and 2 select the two
     * questionnaires. Callers must use these constants when starting this screen.
     */
    public static final int TYPE_PBI10 = 1;
    public static final int TYPE_PNQ = 2;
    public static final int TYPE_PBQ = 3;
    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Read once in onCreate and reused by every later callback; it stays 0 when the extra is
     * missing, which matches no case.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_values_info);

        initToolbar(ToolType.PBI10, R.string.values, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        type = getIntent().getIntExtra(ARG_TYPE, 0);

        TextView textView1 = findViewById(R.id.textViewOne);
        TextView textView2 = findViewById(R.id.textViewTwo);
        TextView textView3 = findViewById(R.id.textViewThree);
        TextView textView4 = findViewById(R.id.textViewFour);
        TextView textView5 = findViewById(R.id.textViewFive);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView1);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView2);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView3);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView4);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView5);

        // No default branch, so other type values leave the five views with whatever the layout
        // defines.
        switch (type) {
            case TYPE_PBI10:
                textView1.setText(R.string.pbis10_desc_1);
                textView2.setText(R.string.pbis10_desc_2);
                textView3.setText(R.string.pbis10_desc_3);
                textView4.setText(R.string.pbis10_desc_4);
                // The PBI10 variant has only four descriptions, so the fifth view is hidden rather
                // than left empty.
                textView5.setVisibility(View.GONE);
                break;
            case TYPE_PNQ:
                textView1.setText(R.string.pnqs10_desc_1);
                textView2.setText(R.string.pnqs10_desc_2);
                textView3.setText(R.string.pnqs10_desc_3);
                textView4.setText(R.string.pnqs10_desc_4);
                textView5.setText(R.string.pnqs10_desc_5);
                break;
            case TYPE_PBQ:
                textView1.setText(R.string.pbqs10_desc_1);
                textView2.setText(R.string.pbqs10_desc_2);
                textView3.setText(R.string.pbqs10_desc_3);
                textView4.setText(R.string.pbqs10_desc_4);
                textView5.setText(R.string.pbqs10_desc_5);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the screen view is logged once per resume,
        // not once per launch.
        switch (type) {
            case TYPE_PBI10:
                TrackHelper.track().screen("/").title("mobile_PBI10_values_pbi10").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().screen("/").title("mobile_PBI10_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().screen("/").title("mobile_PBI10_values_pbq").with(getTracker());
                break;
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Home-button events carry the same variant suffix as the screen title, after the base
        // class handles the press.
        switch (type) {
            case TYPE_PBI10:
                TrackHelper.track().event("mobile_PBI10_category", "home_action_values_pbi10").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_PBI10_category", "home_action_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_PBI10_category", "home_action_values_pbq").with(getTracker());
                break;
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // Info-button events follow the same per-variant naming; an unknown type sends nothing
        // after the base handling.
        switch (type) {
            case TYPE_PBI10:
                TrackHelper.track().event("mobile_PBI10_category", "info_action_values_pbi10").with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_PBI10_category", "info_action_values_pnq").with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_PBI10_category", "info_action_values_pbq").with(getTracker());
                break;
        }
    }
}
