/*
 * Shows an explanation screen whose text blocks are chosen by the ARG_TYPE extra: four blocks for
 * PBI, five for PNQ and five for PBQ. The same stored type picks the analytics screen title in
 * onResume and the event names for the toolbar's home and info buttons. A type value outside the
 * three constants matches no switch case. In that case the text views keep their layout content
 * and no screen or event is tracked.
 */
package com.obdelor.etools.views.epbi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PbiValuesInfoActivity extends BaseActivity
{
    /**
     * This key string is the same as PbiQuestionnaireActivity.ARG_TYPE, but the numbering differs.
     * Here 1, 2 and 3 mean PBI, PNQ and PBQ, while there 1 selects the importance questionnaire
     * and 2 the benefits one.
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    public static final int TYPE_PBI = 1;
    public static final int TYPE_PNQ = 2;
    public static final int TYPE_PBQ = 3;

    /**
     * Read once in onCreate with a default of 0, which matches none of the cases.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_values_info);
        initToolbar(ToolType.PBI, R.string.values, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        type = getIntent().getIntExtra(ARG_TYPE, 0);
        TextView textViewOne = (TextView) findViewById(R.id.textViewOne);
        TextView textViewTwo = (TextView) findViewById(R.id.textViewTwo);
        TextView textViewThree = (TextView) findViewById(R.id.textViewThree);
        TextView textViewFour = (TextView) findViewById(R.id.textViewFour);
        TextView textViewFive = (TextView) findViewById(R.id.textViewFive);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFour);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewFive);

        // PBI fills only four blocks, so the fifth view is hidden rather than left showing layout
        // text.
        switch (type)
        {
            case TYPE_PBI:
            {
                textViewOne.setText(R.string.pbi_desc_1);
                textViewTwo.setText(R.string.pbi_desc_2);
                textViewThree.setText(R.string.pbi_desc_3);
                textViewFour.setText(R.string.pbi_desc_4);
                textViewFive.setVisibility(View.GONE);
                break;
            }
            case TYPE_PNQ:
            {
                textViewOne.setText(R.string.pnq_desc_1);
                textViewTwo.setText(R.string.pnq_desc_2);
                textViewThree.setText(R.string.pnq_desc_3);
                textViewFour.setText(R.string.pnq_desc_4);
                textViewFive.setText(R.string.pnq_desc_5);
                break;
            }
            case TYPE_PBQ:
            {
                textViewOne.setText(R.string.pbq_desc_1);
                textViewTwo.setText(R.string.pbq_desc_2);
                textViewThree.setText(R.string.pbq_desc_3);
                textViewFour.setText(R.string.pbq_desc_4);
                textViewFive.setText(R.string.pbq_desc_5);
                break;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onResume runs on every return to the screen, so the screen view is recorded each time,
        // not only at creation.
        switch (type)
        {
            case TYPE_PBI:
                TrackHelper.track().screen("/")
                        .title("mobile_pbi_values_pbi")
                        .with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().screen("/")
                        .title("mobile_pbi_values_pnq")
                        .with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().screen("/")
                        .title("mobile_pbi_values_pbq")
                        .with(getTracker());
                break;
        }
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        // The home event is sent after the base handling, using the same type-to-name mapping as
        // onResume.
        switch (type)
        {
            case TYPE_PBI:
                TrackHelper.track().event("mobile_pbi_category", "home_action_values_pbi")
                        .with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_pbi_category", "home_action_values_pnq")
                        .with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_pbi_category", "home_action_values_pbq")
                        .with(getTracker());
                break;
        }
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        // The info event is sent after the base handling; an unknown type sends nothing.
        switch (type)
        {
            case TYPE_PBI:
                TrackHelper.track().event("mobile_pbi_category", "info_action_values_pbi")
                        .with(getTracker());
                break;
            case TYPE_PNQ:
                TrackHelper.track().event("mobile_pbi_category", "info_action_values_pnq")
                        .with(getTracker());
                break;
            case TYPE_PBQ:
                TrackHelper.track().event("mobile_pbi_category", "info_action_values_pbq")
                        .with(getTracker());
                break;
        }
    }
}
