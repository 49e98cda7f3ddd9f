package com.obdelor.etools.views.epbik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Shows one of three fixed sets of description paragraphs, chosen by an int intent extra. onCreate
 * stores that type in a field, and onResume and both toolbar button handlers read it to pick
 * matching tracking names. A missing extra gives 0, and so does any value other than the three
 * constants. In that case no text is set and nothing is tracked, because every switch has cases
 * only for TYPE_PBIK, TYPE_PNQK and TYPE_PBQK.
 */
public class PbiKValuesInfoActivity extends BaseActivity {

    /**
     * Intent extra key; callers are expected to put one of the TYPE_ constants under it.
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    public static final int TYPE_PBIK = 1;
    public static final int TYPE_PNQK = 2;
    public static final int TYPE_PBQK = 3;

    /**
     * Set once in onCreate and read by onResume, toolHomeButtonPressed and infoButtonPressed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_kvalues_info);
        initToolbar(ToolType.PBIK, R.string.values, ContextCompat.getColor(PbiKValuesInfoActivity.this, R.color.colorGreen), true);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // The default 0 matches no case below, so such a screen keeps the layout's own text.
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
        // Each case fills the same five views with its own string resources; the braces only scope
        // the statements, and the break after each block ends the case.
        switch (type) {
            case TYPE_PBIK: {
                textViewOne.setText(R.string.pbik_desc_1);
                textViewTwo.setText(R.string.pbik_desc_2);
                textViewThree.setText(R.string.pbik_desc_3);
                textViewFour.setText(R.string.pbik_desc_4);
                // The PBIK set has only four paragraphs, so the fifth view is removed from the
                // layout rather than left blank.
                textViewFive.setVisibility(View.GONE);
            }
            break;
            case TYPE_PNQK: {
                textViewOne.setText(R.string.pnqk_desc_1);
                textViewTwo.setText(R.string.pnqk_desc_2);
                textViewThree.setText(R.string.pnqk_desc_3);
                textViewFour.setText(R.string.pnqk_desc_4);
                // The two other types use all five views; textViewFive is never hidden for them.
                textViewFive.setText(R.string.pnqk_desc_5);
            }
            break;
            case TYPE_PBQK: {
                textViewOne.setText(R.string.pbqk_desc_1);
                textViewTwo.setText(R.string.pbqk_desc_2);
                textViewThree.setText(R.string.pbqk_desc_3);
                textViewFour.setText(R.string.pbqk_desc_4);
                textViewFive.setText(R.string.pbqk_desc_5);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // tracking
        switch (type) {
            case TYPE_PBIK: {
                TrackHelper.track().screen("/")
                        .title("mobile_PBIK_values_pbik").with(getTracker());
            }
            break;
            case TYPE_PNQK: {
                TrackHelper.track().screen("/")
                        .title("mobile_PBIK_values_pnq").with(getTracker());
            }
            break;
            case TYPE_PBQK: {
                TrackHelper.track().screen("/")
                        .title("mobile_PBIK_values_pbq").with(getTracker());
            }
            break;
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The base handling runs first, then an event named after the current type is sent;
        // nothing is sent for an unknown type.
        super.toolHomeButtonPressed();
        // tracking
        switch (type) {
            case TYPE_PBIK: {
                TrackHelper.track().event("mobile_PBIK_category", "home_action_values_pbik")
                        .with(getTracker());
            }
            break;
            case TYPE_PNQK: {
                TrackHelper.track().event("mobile_PBIK_category", "home_action_values_pnq")
                        .with(getTracker());
            }
            break;
            case TYPE_PBQK: {
                TrackHelper.track().event("mobile_PBIK_category", "home_action_values_pbq")
                        .with(getTracker());
            }
            break;
        }
    }

    @Override
    protected void infoButtonPressed() {
        // Same pattern as the home button: base behaviour first, then a per-type info event.
        super.infoButtonPressed();
        // tracking
        switch (type) {
            case TYPE_PBIK: {
                TrackHelper.track().event("mobile_PBIK_category", "info_action_values_pbik")
                        .with(getTracker());
            }
            break;
            case TYPE_PNQK: {
                TrackHelper.track().event("mobile_PBIK_category", "info_action_values_pnq")
                        .with(getTracker());
            }
            break;
            case TYPE_PBQK: {
                TrackHelper.track().event("mobile_PBIK_category", "info_action_values_pbq")
                        .with(getTracker());
            }
            break;
        }
    }
    
}
