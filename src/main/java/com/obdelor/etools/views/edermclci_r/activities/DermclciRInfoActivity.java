/*
 * Shows the score's information screen, with two buttons that switch between a why text and a how
 * text. The activated state of whyButton is the only state: the inner adapter reads it each time
 * it binds a header or a cell, so after a click notifyDataSetChanged redraws both sections with
 * the matching strings. Screen views, button taps and home presses are reported to the Matomo
 * tracker.
 */
package com.obdelor.etools.views.edermclci_r.activities;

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

public class DermclciRInfoActivity extends BaseActivity {

    private TextView textView;
    private Button whyButton, howButton;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermclci_r_info);

        initToolbar(
                ToolType.DERMCLCI_R,
                R.string.info,
                ContextCompat.getColor(this, R.color.colorGreen),
                false
        );

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Both buttons route to this activity's onClick, which handles the switch.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new DermclciRInfoAdapter());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The superslim LayoutManager is used because SectionSLMAdapter lays out its sections and
        // headers for it.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Clicking whyButton in code selects the why text at startup, sets the button states and
        // sends the why tracking event before the first layout.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning to this screen counts as a new screen view.
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_R_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The superclass is called first, so any click handling it does still happens for these
        // buttons.
        super.onClick(view);

        // Buttons are compared by reference; the two branches mirror each other, and exactly one
        // button ends up activated.
        if (view == whyButton) {
            TrackHelper.track().event("mobile_DERMCLCI_R_category", "why_action_info").with(getTracker());
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.edermclci_r_score_why);
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_DERMCLCI_R_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.edermclci_r_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "home_action_info").with(getTracker());
    }

    /**
     * The layout is fixed at two linear sections of one cell each, each with a header; only the
     * string resources change with the selected button.
     */
    private class DermclciRInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return whyButton.isActivated() ? 2 : 2;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns, since every section uses the LINEAR layout.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            return whyButton.isActivated() ? 1: 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // Every cell uses view type 0, so getViewHolder always inflates the same general cell
            // layout.
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            View view = LayoutInflater.from(DermclciRInfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(view, DermclciRInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int itemType) {
            View view = LayoutInflater.from(DermclciRInfoActivity.this).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(view, DermclciRInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Section 0 gets the first header and any other section gets the second.
            if (whyButton.isActivated()) {
                if (section == 0) ((GeneralCell) holder).setHeader(R.string.edermclci_r_why_header_1, R.color.colorText);
                else ((GeneralCell) holder).setHeader(R.string.edermclci_r_why_header_2, R.color.colorText);
            } else {
                if (section == 0) ((GeneralCell) holder).setHeader(R.string.edermclci_r_how_header_1, R.color.colorText);
                else ((GeneralCell) holder).setHeader(R.string.edermclci_r_how_header_2, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Under why, only sections 0 and 1 receive text, which covers both sections that
            // getNumberOfSections reports.
            if (whyButton.isActivated()) {
                if (section == 0) ((GeneralCell) holder).setCell(R.string.edermclci_r_why_1, false);
                else if (section == 1) ((GeneralCell) holder).setCell(R.string.edermclci_r_why_2, false);
            } else {
                if (section == 0) ((GeneralCell) holder).setCell(R.string.edermclci_r_how_1, false);
                else ((GeneralCell) holder).setCell(R.string.edermclci_r_how_2, false);
            }
        }
    }
}
