/*
 * Fills a screen of up to five text paragraphs for one of three questionnaire types, and reports
 * analytics for that type. The type is read once from the launching intent in onCreate and kept in
 * a field. onResume and the two toolbar-button overrides read that field to pick the screen title
 * or event name sent to the tracker. Each override calls the superclass first, so the base toolbar
 * handling runs before tracking. A missing or unknown type leaves the paragraphs at their layout
 * text and sends no tracking.
 */
package com.obdelor.etools.views.epbiw.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWValuesInfoActivity extends BaseActivity {

    /**
     * Intent extra key holding one of the TYPE_ values below; it is read as an int with 0 as the
     * default.
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * The three accepted values of ARG_TYPE; 0 or any other number matches none of the switch
     * cases.
     */
    public static final int TYPE_PBIW = 1;
    public static final int TYPE_PNQW = 2;
    public static final int TYPE_PBQW = 3;

    /**
     * Set once in onCreate and read by every later callback; it stays 0 when the extra is missing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_wvalues_info);
        initToolbar(BaseActivity.ToolType.PBIW, R.string.values, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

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

        // Each type maps to its own set of string resources. The first type has only four
        // paragraphs, so its fifth view is set to GONE and takes no space in the layout.
        switch (type) {
            case TYPE_PBIW:
                textViewOne.setText(R.string.pbiw_desc_1);
                textViewTwo.setText(R.string.pbiw_desc_2);
                textViewThree.setText(R.string.pbiw_desc_3);
                textViewFour.setText(R.string.pbiw_desc_4);
                textViewFive.setVisibility(View.GONE);
                break;

            case TYPE_PNQW:
                textViewOne.setText(R.string.pnqw_desc_1);
                textViewTwo.setText(R.string.pnqw_desc_2);
                textViewThree.setText(R.string.pnqw_desc_3);
                textViewFour.setText(R.string.pnqw_desc_4);
                textViewFive.setText(R.string.pnqw_desc_5);
                break;

            case TYPE_PBQW:
                textViewOne.setText(R.string.pbqw_desc_1);
                textViewTwo.setText(R.string.pbqw_desc_2);
                textViewThree.setText(R.string.pbqw_desc_3);
                textViewFour.setText(R.string.pbqw_desc_4);
                textViewFive.setText(R.string.pbqw_desc_5);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so a screen view is recorded each time,
        // not only on first creation.
        switch (type) {
            case TYPE_PBIW:
                TrackHelper.track().screen("/").title("mobile_PBIW_values_pbiw").with(getTracker());
                break;

            case TYPE_PNQW:
                TrackHelper.track().screen("/").title("mobile_PBIW_values_pnq").with(getTracker());
                break;

            case TYPE_PBQW:
                TrackHelper.track().screen("/").title("mobile_PBIW_values_pbq").with(getTracker());
                break;

            default:
                break;
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Records which type's values screen the home button was pressed on; the base handler has
        // already run by this point.
        switch (type) {
            case TYPE_PBIW:
                TrackHelper.track().event("mobile_PBIW_category", "home_action_values_pbiw").with(getTracker());
                break;

            case TYPE_PNQW:
                TrackHelper.track().event("mobile_PBIW_category", "home_action_values_pnq").with(getTracker());
                break;

            case TYPE_PBQW:
                TrackHelper.track().event("mobile_PBIW_category", "home_action_values_pbq").with(getTracker());
                break;

            default:
                break;
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        // Uses the same per-type mapping as the home button, but sends an info event name.
        switch (type) {
            case TYPE_PBIW:
                TrackHelper.track().event("mobile_PBIW_category", "info_action_values_pbiw").with(getTracker());
                break;

            case TYPE_PNQW:
                TrackHelper.track().event("mobile_PBIW_category", "info_action_values_pnq").with(getTracker());
                break;

            case TYPE_PBQW:
                TrackHelper.track().event("mobile_PBIW_category", "info_action_values_pbq").with(getTracker());
                break;

            default:
                break;
        }
    }
}
