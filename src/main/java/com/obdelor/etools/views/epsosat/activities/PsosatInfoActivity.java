/*
 * Shows PsoSat information as two tabs chosen with a why button and a how button. The activated
 * state of whyButton is the only tab state, and it decides both the intro text and the contents of
 * the sectioned list. onClick sets that state, swaps the text and asks the adapter to refresh. The
 * inner adapter reads whyButton.isActivated on every count, header and cell request, so the list
 * follows the last button pressed. onCreate simulates a press of the why button so the first
 * screen has a defined tab.
 */
package com.obdelor.etools.views.epsosat.activities;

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
 * View Controller for the PsoSat Information UI
 */

public class PsosatInfoActivity extends BaseActivity {

    // views
    private Button whyButton;
    private Button howButton;
    private TextView textView;
    /**
     * Kept as a field so onClick can call notifyDataSetChanged after the tab changes; its content
     * comes from the PsosatInfoAdapter set in onCreate.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_info);

        // top toolbar
        initToolbar(ToolType.PSOSAT, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // buttons
        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Both buttons send clicks to this activity's onClick, which tells them apart by
        // reference.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // text
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // recycler view
        adapter = new SectionSLMAdapter(this);
        // The inner adapter reads whyButton, so this must stay after whyButton is looked up above;
        // otherwise the list's first count request would hit a null field.
        adapter.setSectionSLMBaseAdapter(new PsosatInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The sectioned list uses the LayoutManager from the superslim library rather than a
        // standard RecyclerView layout manager.
        recyclerView.setLayoutManager(new LayoutManager(this));
        // The simulated click that follows runs onClick, which activates whyButton and sets the
        // why text; without it neither button is activated, and the adapter's else branches would
        // show the how content under an empty intro.
        recyclerView.setAdapter(adapter);

        // initial
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen counts as a new screen view.
        TrackHelper.track().screen("/").title("mobile_PSOSAT_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views other than the two buttons get no handling here beyond super.onClick.
        if (v == whyButton) {
            TrackHelper.track().event("mobile_PSOSAT_category", "why_action_info").with(getTracker());
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.epsosat_score_why);
            // Activation is set before the refresh so that the inner adapter rebuilds from the new
            // tab.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_PSOSAT_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.epsosat_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_info").with(getTracker());
    }

    // sections adapter
    private class PsosatInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Both tabs have two sections, so the branch does not change the result.
         */
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                return 2;
            } else {
                return 2;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Why tab: section 0 has three cells (why_1 to why_3) and section 1 has one (why_4),
            // so four rows plus two headers. How tab: one cell per section, so two rows plus two
            // headers.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    return 3;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns; getLayoutTypeForSection makes every section linear.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Every section gets a header, filled in by setupHeader.
            return true;
        }

        @Override
        public int getViewType(int section, int position) {
            // Every branch returns 0, so all rows are built by case 0 of getViewHolder.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    return 0;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(PsosatInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), PsosatInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Both cases inflate the same cell_general layout.
            switch (viewType) {
                case 0: {
                    return new GeneralCell(LayoutInflater.from(PsosatInfoActivity.this).inflate(R.layout.cell_general, parent, false), PsosatInfoActivity.this);
                }
                default: {
                    return new GeneralCell(LayoutInflater.from(PsosatInfoActivity.this).inflate(R.layout.cell_general, parent, false), PsosatInfoActivity.this);
                }
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

            // Header text depends on the tab and the section; all headers use the same dark PsoSat
            // color.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.about_epsosat, R.color.colorPsoSatDark);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.what_is_epsosat, R.color.colorPsoSatDark);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.how_was_the_psosat_developer, R.color.colorPsoSatDark);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.how_to_use_the_epsosat, R.color.colorPsoSatDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // position is treated as the index within the section. In section 0 of the why tab,
            // positions 0 and 1 map to why_1 and why_2, and any higher position maps to why_3.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (position == 0) {
                        ((GeneralCell) holder).setCell(R.string.epsosat_why_1, false);
                    } else if (position == 1) {
                        ((GeneralCell) holder).setCell(R.string.epsosat_why_2, false);
                    } else {
                        ((GeneralCell) holder).setCell(R.string.epsosat_why_3, false);
                    }
                } else {
                    ((GeneralCell) holder).setCell(R.string.epsosat_why_4, false);
                }
            } else {
                // The how tab has one row per section, so only the section index picks the text.
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.epsosat_how_1, false);
                } else {
                    ((GeneralCell) holder).setCell(R.string.epsosat_how_2, false);
                }
            }
        }
    }

}
