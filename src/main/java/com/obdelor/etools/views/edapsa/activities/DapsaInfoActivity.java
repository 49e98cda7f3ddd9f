/*
 * Displays one of two sets of explanatory text, chosen with a pair of toggle buttons, in a
 * sectioned RecyclerView laid out by the superslim LayoutManager. The activated state of whyButton
 * is the only state the inner adapter reads. onClick flips the activation of both buttons, swaps
 * the intro text and calls notifyDataSetChanged, so SectionSLMAdapter asks DapsaInfoAdapter again
 * for section counts, headers and cells. onCreate builds the adapter before the final
 * performClick, which selects the why set on first display.
 */
package com.obdelor.etools.views.edapsa.activities;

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

public class DapsaInfoActivity extends BaseActivity {
    private Button whyButton, howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapsa_info);

        initToolbar(ToolType.DAPSA, R.string.info, ContextCompat.getColor(DapsaInfoActivity.this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // setOnClickListener(this) compiles because BaseActivity already makes the activity a
        // click listener, and onClick below calls super before its own handling.
        whyButton.setOnClickListener(this);
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(DapsaInfoActivity.this);
        // DapsaInfoAdapter is an inner class, so it reads whyButton from this activity on every
        // query; whyButton is assigned above, before the adapter is attached.
        adapter.setSectionSLMBaseAdapter(new DapsaInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(DapsaInfoActivity.this));
        recyclerView.setAdapter(adapter);

        // Runs the why branch of onClick, so the first list shown has the why content; this also
        // logs the why event once at startup.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_DAPSA_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_DAPSA_category", "why_action_info").with(getTracker());

            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.dapsa_score_why);
            // Each branch changes whyButton's activation before notifying, because every count and
            // binding in DapsaInfoAdapter is derived from that flag at query time.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_DAPSA_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.dapsa_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_DAPSA_category", "home_action_info").with(getTracker());
    }

    /**
     * Answers the section adapter's layout questions from whyButton.isActivated(): true gives the
     * why layout and false gives the how layout.
     */
    private class DapsaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both modes return 2 sections.
            int numSections = whyButton.isActivated() ? 2 : 2;
            return numSections;
        }

        @Override
        public int getNumberOfItems(int section) {
            int numItemsInSection;

            // In why mode, section 0 holds three cells and section 1 holds one, so the list shows
            // 2 headers and 4 cells; how mode has one cell in each section.
            if (whyButton.isActivated() && section == 0) {
                numItemsInSection = 3;
            } else {
                numItemsInSection = 1;
            }

            return numItemsInSection;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Every section is a plain linear list.
            SectionSLMAdapter.LayoutType layoutType = SectionSLMAdapter.LayoutType.LINEAR;
            return layoutType;
        }

        @Override
        public int getViewType(int section, int itemPosition) {
            // Returns 0 in both modes, so getViewHolder builds the same cell_general holder
            // whatever type it receives.
            int type = whyButton.isActivated() ? 0 : 0;
            return type;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(DapsaInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), DapsaInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            return new GeneralCell(LayoutInflater.from(DapsaInfoActivity.this).inflate(R.layout.cell_general, parent, false), DapsaInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // Header text depends on the mode and the section; all four headers use the same
            // color.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) viewHolder).setHeader(R.string.about_dapsa, R.color.colorPsoSatDark);
                } else {
                    ((GeneralCell) viewHolder).setHeader(R.string.what_is_dapsa, R.color.colorPsoSatDark);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) viewHolder).setHeader(R.string.how_was_the_dapsa_developer, R.color.colorPsoSatDark);
                } else {
                    ((GeneralCell) viewHolder).setHeader(R.string.how_to_use_the_dapsa, R.color.colorPsoSatDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // item selects among three strings only in section 0 of why mode; elsewhere each
            // section holds a single cell. The casts hold because getViewHolder builds only
            // GeneralCell instances.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (item == 0) {
                        ((GeneralCell) viewHolder).setCell(R.string.dapsa_why_1, false);
                    } else if (item == 1) {
                        ((GeneralCell) viewHolder).setCell(R.string.dapsa_why_2, false);
                    } else {
                        ((GeneralCell) viewHolder).setCell(R.string.dapsa_why_3, false);
                    }
                } else {
                    ((GeneralCell) viewHolder).setCell(R.string.dapsa_why_4, false);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.dapsa_how_1, false);
                } else {
                    ((GeneralCell) viewHolder).setCell(R.string.dapsa_how_2, false);
                }
            }
        }
    }
}
