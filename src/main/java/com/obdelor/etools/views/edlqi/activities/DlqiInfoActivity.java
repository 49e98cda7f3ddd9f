/*
 * Information screen for DLQI with two tabs, "why" and "how", each shown as one titled section in
 * a SuperSLM list. The activated state of whyButton is the only state involved: onClick flips the
 * activated flags of the two buttons, sets the tab's intro text and calls notifyDataSetChanged.
 * The inner adapter then reads whyButton.isActivated() again for every count, view type, header
 * and cell it builds.
 */
package com.obdelor.etools.views.edlqi.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class DlqiInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setup content
        setContentView(R.layout.activity_dlqi_info);

        //setup ToolBar
        initToolbar(ToolType.DLQI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        //setup views
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Both buttons use the activity itself as their click listener, so the overridden onClick
        // below handles them.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before the performClick below, because onClick calls
        // notifyDataSetChanged on it.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new DlqiInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The number of items changes between tabs (3 against 4), but the RecyclerView's own size
        // stays fixed by the layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Opens on the "why" tab by going through onClick, which also logs the why_action_info
        // event once at startup.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //track screen
        TrackHelper.track().screen("/").title("mobile_DLQI_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Lets the base activity handle its own views before the tab buttons are checked.
        super.onClick(v);

        if (v == whyButton) {
            //track event
            TrackHelper.track().event("mobile_DLQI_category", "why_action_info").with(getTracker());

            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.edlqi_score_why);
            adapter.notifyDataSetChanged();

        } else if (v == howButton) {
            //track event
            TrackHelper.track().event("mobile_DLQI_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.edlqi_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        //track event
        TrackHelper.track().event("mobile_DLQI_category", "home_action_info").with(getTracker());
    }

    /**
     * Builds the list from the tab state alone: one section with a header and linear rows, where
     * the rows are 3 text cells for "why" and 4 cells for "how".
     */
    private class DlqiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both branches return 1; each tab has exactly one section.
            if (whyButton.isActivated())
                return 1;
            else
                return 1;
        }

        @Override
        public int getNumberOfItems(int i) {
            if (whyButton.isActivated())
                return 3;
            else
                return 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // The "why" tab uses only text cells. On the "how" tab, the second row (item 1) is the
            // image cell and the other rows are text.
            if (whyButton.isActivated())
                return 0;
            else {
                if (item == 1)
                    return 1;
                else
                    return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            View view = LayoutInflater.from(DlqiInfoActivity.this).inflate(R.layout.cell_general_header, viewGroup, false);
            return new GeneralCell(view, DlqiInfoActivity.this);
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
            // Type 0 is a text cell and any other type is an image cell, matching getViewType.
            if (type == 0) {
                View view = LayoutInflater.from(DlqiInfoActivity.this).inflate(R.layout.cell_general, viewGroup, false);
                return new GeneralCell(view, DlqiInfoActivity.this);
            } else {
                View view = LayoutInflater.from(DlqiInfoActivity.this).inflate(R.layout.cell_image, viewGroup, false);
                return new ImageCell(view);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {
            if (whyButton.isActivated())
                ((GeneralCell) viewHolder).setHeader(R.string.what_is_edlqi, R.color.colorDlqiDark);
            else
                ((GeneralCell) viewHolder).setHeader(R.string.determining_the_edlqi, R.color.colorDlqiDark);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            if (whyButton.isActivated()) {

                // Row indexes must stay in step with getNumberOfItems and getViewType, or a cast
                // below will fail; for example, "how" row 1 must be an ImageCell.
                if (item == 0)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_why_1, true);
                else if (item == 1)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_why_2, false);
                else if (item == 2)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_why_3, false);

            } else {

                if (item == 0)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_how_1, true);
                else if (item == 1)
                    ((ImageCell) viewHolder).setCell(R.drawable.dlqi_steps);
                else if (item == 2)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_how_2, true);
                else if (item == 3)
                    ((GeneralCell) viewHolder).setCell(R.string.edlqi_how_3, false);
            }
        }

        /**
         * Returns 0 because every section is laid out as LINEAR, so no grid column count is used.
         */
        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }
    }
}
