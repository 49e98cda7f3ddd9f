/*
 * Shows the info screen for the acne PGA tool, where two tab-like buttons switch a header text and
 * a short list of text cells between a "why" and a "how" explanation. The list reads only one
 * piece of state: the activated flag of whyButton. onClick flips both buttons' activated flags,
 * swaps the header text and calls notifyDataSetChanged. The inner adapter then recomputes its item
 * count and binds each cell from that flag. The adapter must exist before the closing performClick
 * in onCreate, since that click's handler notifies it.
 */
package com.obdelor.etools.views.epgaacne.activities;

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

public class PgaAcneInfoActivity extends BaseActivity {

    /**
     * whyButton.isActivated() doubles as the selected-tab flag that PgaAcneInfoAdapter reads for
     * every count and binding.
     */
    private Button whyButton;
    private Button howButton;
    /**
     * Header text above the list, set to the why or how string in onClick.
     */
    private TextView textView;
    private SectionSLMAdapter adapter;

    /******************************************************************************************************************
     * ACTIVITY LIFECYCLE
     *****************************************************************************************************************/

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_acne_info);

        initToolbar(ToolType.PGA_ACNE, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Clicks from both buttons go to this activity's onClick, which tells them apart by
        // reference.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must be assigned before the performClick below, because onClick calls
        // adapter.notifyDataSetChanged.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaAcneInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on its content, so item changes do not force
        // a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Simulates a tap so the screen opens on the why tab. As a side effect, the
        // why_action_info event is sent on every creation.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one logs a new screen
        // view.
        TrackHelper.track().screen("/").title("mobile_AcnePGA_info").with(getTracker());
    }

    /******************************************************************************************************************
     * ONCLICK
     *****************************************************************************************************************/

    @Override
    public void onClick(View v) {
        super.onClick(v);
         // Each branch activates one button and deactivates the other, keeping exactly one tab
         // selected. Any other view only reaches super.onClick.
         if (v == whyButton) {
             TrackHelper.track().event("mobile_AcnePGA_category", "why_action_info").with(getTracker());
             whyButton.setActivated(true);
             howButton.setActivated(false);
             textView.setText(R.string.epga_acne_score_why);
             // Rebinds the list so the adapter re-reads whyButton's new activated flag.
             adapter.notifyDataSetChanged();
        } else if (v == howButton) {
             TrackHelper.track().event("mobile_AcnePGA_category", "how_action_info").with(getTracker());
             howButton.setActivated(true);
             whyButton.setActivated(false);
             textView.setText(R.string.epga_acne_score_how);
             adapter.notifyDataSetChanged();
         }
    }

    /******************************************************************************************************************
     * CALLBACKS
     *****************************************************************************************************************/

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "home_action_info").with(getTracker());
    }

    /******************************************************************************************************************
     * PGA ACNE INFO ADAPTER
     *****************************************************************************************************************/

    private class PgaAcneInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Counts and bindings below all derive from whyButton.isActivated(): the why tab shows one
         * cell, the how tab two.
         */
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Must match the item indexes setupView handles: 0 for why, 0 and 1 for how.
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are off for every section, and getHeaderView and setupHeader below stay
            // empty to match.
            return false;
        }

        @Override
        public int getViewType(int section, int item) {
            if (whyButton.isActivated()) {
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int itemViewType) {
            // Every item has view type 0, so one GeneralCell layout serves both tabs.
            return new GeneralCell(LayoutInflater.from(PgaAcneInfoActivity.this).inflate(R.layout.cell_general,
                    parent, false), PgaAcneInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            // Holders are reused across tab switches, so each bind sets the text from the current
            // tab and item index.
            if (whyButton.isActivated()) {
                if (item == 0) {
                    ((GeneralCell) holder).setCell(R.string.epga_acne_why_1, false);
                }
            } else {
                if (item == 0) {
                    ((GeneralCell) holder).setCell(R.string.epga_acne_how_1, false);
                } else if (item == 1) {
                    ((GeneralCell) holder).setCell(R.string.epga_acne_how_2, false);
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns, since every section uses the linear layout rather than a grid.
            return 0;
        }
    }
}
