/*
 * Shows explanatory text for one of three NAPPA value types chosen by the ARG_TYPE Intent extra.
 * onCreate fills up to five description views with that type's strings; PNQ and PBQ use all five,
 * while PBI uses four and hides the fifth. onResume and the home and info button handlers each
 * switch on the same stored type to send a type-specific screen title or event to the tracker. A
 * missing or unknown type leaves the layout's own text in place and tracks nothing.
 */
package com.obdelor.etools.views.enappa.pbi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class NappaPbiValuesInfoActivity extends BaseActivity {

    /** VARIABLES */
    public static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Values callers put under ARG_TYPE. Zero is reserved for a missing extra.
     */
    public static final int TYPE_NAPPA_PBI = 1;
    public static final int TYPE_NAPPA_PNQ = 2;
    public static final int TYPE_NAPPA_PBQ = 3;
    /**
     * Read once in onCreate and reused by every later tracking switch.
     */
    private int type;

    /** FUNCTIONS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_pbi_values_info);

        initToolbar(BaseActivity.ToolType.NAPPA, R.string.values,
                ContextCompat.getColor(this, R.color.colorText), true);

        /** GET UI ELEMENTS */
        TextView titleView = (TextView) this.findViewById(R.id.textView);
        // The title text is never changed per type; only its font is set.
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleView);
        // getIntExtra returns 0 when the extra is absent, which selects the do-nothing branch
        // below.
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        /** SPECIFY TYPEFACES */
        TextView descOneView = (TextView) this.findViewById(R.id.textViewOne);
        TextView descTwoView = (TextView) this.findViewById(R.id.textViewTwo);
        TextView descThreeView = (TextView) this.findViewById(R.id.textViewThree);
        TextView descFourView = (TextView) this.findViewById(R.id.textViewFour);
        TextView descFiveView = (TextView) this.findViewById(R.id.textViewFive);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descOneView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descTwoView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descThreeView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descFourView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descFiveView);

        /** SPECIFY VALUES */
        switch (type) {
            // Any value other than 1, 2 or 3 falls through to case 0 and leaves all five views as
            // the layout defines them.
            default:
            case 0:
                break;
            case TYPE_NAPPA_PBI:
                descOneView.setText(R.string.pbi_desc_1);
                descTwoView.setText(R.string.pbi_desc_2);
                descThreeView.setText(R.string.pbi_desc_3);
                descFourView.setText(R.string.pbi_desc_4);
                // PBI has only four descriptions, so the fifth view is removed from layout rather
                // than left blank.
                descFiveView.setVisibility(View.GONE);
                break;
            case TYPE_NAPPA_PNQ:
                descOneView.setText(R.string.nappapnq_desc_1);
                descTwoView.setText(R.string.nappapnq_desc_2);
                descThreeView.setText(R.string.nappapnq_desc_3);
                descFourView.setText(R.string.nappapnq_desc_4);
                descFiveView.setText(R.string.nappapnq_desc_5);
                break;
            case TYPE_NAPPA_PBQ:
                descOneView.setText(R.string.nappapbq_desc_1);
                descTwoView.setText(R.string.nappapbq_desc_2);
                descThreeView.setText(R.string.nappapbq_desc_3);
                descFourView.setText(R.string.nappapbq_desc_4);
                descFiveView.setText(R.string.nappapbq_desc_5);
                break;
        }
    }

    /** MOMO */

    @Override
    protected void onResume() {
        super.onResume();
        // The same type drives the screen title, so each value type is counted as its own screen
        // on every resume.
        switch (type) {
            default:
            case 0:
                break;
            case TYPE_NAPPA_PBI:
                TrackHelper.track().screen("/")
                        .title("mobile_NAPPA_PBI_values_nappa_pbi").with(getTracker());
                break;
            case TYPE_NAPPA_PNQ:
                TrackHelper.track().screen("/")
                        .title("mobile_NAPPA_PBI_values_pnq").with(getTracker());
                break;
            case TYPE_NAPPA_PBQ:
                TrackHelper.track().screen("/")
                        .title("mobile_NAPPA_PBI_values_pbq").with(getTracker());
                break;
        }
    }

    /** ACTIONS */

    @Override
    protected void toolHomeButtonPressed() {
        // The base home action always runs, and only the event that follows depends on the type.
        super.toolHomeButtonPressed();
        switch (type) {
            default:
            case 0:
                break;
            case TYPE_NAPPA_PBI:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_values_nappa_pbi")
                        .with(getTracker());
                break;
            case TYPE_NAPPA_PNQ:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_values_pnq")
                        .with(getTracker());
                break;
            case TYPE_NAPPA_PBQ:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_values_pbq")
                        .with(getTracker());
                break;
        }
    }

    @Override
    protected void infoButtonPressed() {
        // The base info action runs first, and then the event name is picked by the same type
        // switch.
        super.infoButtonPressed();
        switch (type) {
            default:
            case 0:
                break;
            case TYPE_NAPPA_PBI:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_values_nappa_pbi")
                        .with(getTracker());
                break;
            case TYPE_NAPPA_PNQ:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_values_pnq")
                        .with(getTracker());
                break;
            case TYPE_NAPPA_PBQ:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_values_pbq")
                        .with(getTracker());
                break;
        }
    }
}
