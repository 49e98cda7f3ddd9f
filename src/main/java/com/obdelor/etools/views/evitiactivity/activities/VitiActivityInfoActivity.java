/*
 * Shows the VITI activity info screen, where two tab-like buttons, why and how, switch a text and
 * a two-row list between matching string sets. The active tab is kept only in the buttons'
 * activated state. The list adapter reads whyButton.isActivated() each time it binds a row.
 * onClick sets both buttons' states and the text, then redraws the list. onCreate ends by clicking
 * why, so the screen opens on that tab.
 */
package com.obdelor.etools.views.evitiactivity.activities;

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

public class VitiActivityInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viti_activity_info);
        initToolbar(ToolType.VITI_ACTIVITY, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiActivityInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is attached, because onClick calls
        // adapter.notifyDataSetChanged. It also logs a why_action_info event on every creation.
        whyButton.performClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_VITIACTIVITY_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "why_action_info").with(getTracker());
            // Activating one button and deactivating the other leaves exactly one tab active,
            // which setupView relies on to pick its strings.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.viti_activity_score_why);
            // The redraw is needed because the rows change strings without any change in count.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.viti_activity_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VITIACTIVITY_category", "home_action_info").with(getTracker());
    }


    /**
     * Both tabs give one linear section of two rows of the same view type; only the bound strings
     * differ.
     */
    private class VitiActivityInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both branches yield the same value, so the section and row counts do not depend on
            // the active tab.
            return (whyButton.isActivated()) ? 1 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return (whyButton.isActivated()) ? 2 : 2;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(VitiActivityInfoActivity.this).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(layout, VitiActivityInfoActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            GeneralCell cell = (GeneralCell) holder;

            // Row 0 gets the tab's first string with true and row 1 its second string with false.
            if (whyButton.isActivated()) {
                if (item == 0) {
                    cell.setCell(R.string.viti_activity_why_1, true);
                } else if (item == 1) {
                    cell.setCell(R.string.viti_activity_why_2, false);
                }
            } else {
                if (item == 0) {
                    cell.setCell(R.string.viti_activity_how_1, true);
                } else if (item == 1) {
                    cell.setCell(R.string.viti_activity_how_2, false);
                }
            }
        }
    }
}
