/*
 * Shows the eVIPS info screen, where two buttons act as tabs that switch a text label and a
 * two-row list between a "why" and a "how" explanation. The activated state of whyButton is the
 * only shared state. onClick sets it, the inner VipsInfoAdapter reads it to pick rows and strings,
 * and notifyDataSetChanged makes the SectionSLMAdapter wrapper query them again. onCreate must
 * wire the buttons and the adapter before its final performClick, which selects the why tab and
 * also logs that tab's tracking event.
 */
package com.obdelor.etools.views.evips.activities;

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
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Activity for eVIPS Info.
 */
public class VipsInfoActivity extends BaseActivity {
    // UI Elements
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    /**
     * Wrapper that draws rows by asking the VipsInfoAdapter set on it; it is kept as a field so
     * onClick can ask it to refresh.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup activity
        setContentView(R.layout.activity_vips_info);
        initToolbar(ToolType.VIPS, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // Prepare UI
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener, so clicks reach onClick below, which calls the base
        // class first.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Setup recycler
        adapter = new SectionSLMAdapter(this);
        // The inner adapter supplies the section, item and view data, while the wrapper is what
        // gets handed to the RecyclerView.
        adapter.setSectionSLMBaseAdapter(new VipsInfoAdapter());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // A section-aware LayoutManager from the superslim package lays out the sections the
        // wrapper describes.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Perform click on why button
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matomo tracking
        TrackHelper.track().screen("/").title("mobile_VIPS_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == whyButton) {
            // Matomo tracking
            TrackHelper.track().event("mobile_VIPS_category", "why_action_info").with(getTracker());

            // The two buttons act as tabs, and exactly one is activated after each click, since
            // every adapter callback branches on whyButton alone.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.evips_score_why);
            // Without this refresh the list would keep the rows bound for the previous tab,
            // because setupView only runs again when the adapter reports a change.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            // Matomo tracking
            TrackHelper.track().event("mobile_VIPS_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.evips_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Matomo tracking
        TrackHelper.track().event("mobile_VIPS_category", "home_action_info").with(getTracker());
    }

    /**
     * Answers the wrapper's layout questions from whyButton's activated state; either tab gives
     * one linear section of two rows with view type 0 and no header.
     */
    private class VipsInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                // Why
                return 1;
            } else {
                // How
                return 1;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Two rows per tab, matching the two positions that setupView fills.
            if (whyButton.isActivated()) {
                // Why
                return 2;
            } else {
                // How
                return 2;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns, in line with the LINEAR layout type returned above.
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {
            if (whyButton.isActivated()) {
                // Why
                return 0;
            } else {
                // How
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same cell_general layout, matching the single view type 0.
            return new GeneralCell(LayoutInflater.from(VipsInfoActivity.this).inflate(R.layout.cell_general, parent, false), VipsInfoActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Positions 0 and 1 pick the first and second string of the active tab; the first row
            // passes true to setCell and the second passes false.
            if (whyButton.isActivated()) {
                // Why
                if (position == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.evips_why_1, true);
                } else if (position == 1) {
                    ((GeneralCell) viewHolder).setCell(R.string.evips_why_2, false);
                }
            } else {
                // How
                if (position == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.evips_how_1, true);
                } else if (position == 1) {
                    ((GeneralCell) viewHolder).setCell(R.string.evips_how_2, false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Null is returned because showHeaderForSection is false for every section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }
    }
}
