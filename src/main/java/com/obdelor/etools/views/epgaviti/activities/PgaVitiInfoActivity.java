/*
 * Shows an info screen where two tab-like buttons switch a heading text and a two-row list between
 * "why" and "how" content. The activated state of whyButton is the shared state: onClick sets it,
 * and the inner adapter reads it on every bind to choose string resources. For that reason each
 * toggle ends with notifyDataSetChanged, which makes the rows follow the heading. onCreate wires
 * the buttons, the adapter and the SuperSLiM LayoutManager, then simulates a tap on whyButton so
 * the screen opens on the why content. Tab taps and the toolbar home button are reported to
 * analytics.
 */
package com.obdelor.etools.views.epgaviti.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class PgaVitiInfoActivity extends BaseActivity {

    private Button whyButton, howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_viti_info);

        initToolbar(ToolType.PGA_VITI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button)findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself receives the taps through its onClick override.
        whyButton.setOnClickListener(this);
        howButton = (Button)findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaVitiInfoAdapter());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on the adapter contents, which lets it skip
        // relayout when only row contents change.
        recyclerView.setHasFixedSize(true);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This must run after the adapter is assigned, because onClick calls
        // adapter.notifyDataSetChanged; called earlier, adapter is still null. It also logs a why
        // event each time the activity is created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics
        TrackHelper.track().screen("/").title("mobile_PGAVITI_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views other than the two tabs do nothing beyond the base handling above.
        if (v == whyButton) {
            // Analytics
            TrackHelper.track().event("mobile_PGAVITI_category", "why_action_info").with(getTracker());

            // The flags are set as a pair so exactly one tab shows as active; the adapter checks
            // only whyButton.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.epga_viti_score_why);
            // The row count stays at 2 in both modes, but the text of every row changes, so the
            // whole list is rebound.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            // Analytics
            TrackHelper.track().event("mobile_PGAVITI_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.epga_viti_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Analytics
        TrackHelper.track().event("mobile_PGAVITI_category", "home_action_info").with(getTracker());
    }

    /**
     * An inner, non-static class so it can read the activity's whyButton on each call.
     */
    private class PgaVitiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // One section in either state.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // No section shows a header, which matches getHeaderView returning null and
            // setupHeader doing nothing.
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
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Two rows in either state.
            return whyButton.isActivated() ? 2 : 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // A single view type, so getViewHolder ignores viewType and always builds a
            // GeneralCell.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(PgaVitiInfoActivity.this).inflate(R.layout.cell_general, parent, false), PgaVitiInfoActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Picks the text by tab and row: with why active, item 0 gets pga_viti_why_1 with true
            // and item 1 gets pga_viti_why_2 with false; with how active, the same rows get the
            // how strings. Any other item index leaves the holder as it is.
            if (whyButton.isActivated()) {
                if (item == 0) {
                    ((GeneralCell)holder).setCell(R.string.pga_viti_why_1, true);
                } else if (item == 1) {
                    ((GeneralCell)holder).setCell(R.string.pga_viti_why_2, false);
                }
            } else {
                if (item == 0) {
                    ((GeneralCell)holder).setCell(R.string.pga_viti_how_1, true);
                } else if (item == 1) {
                    ((GeneralCell)holder).setCell(R.string.pga_viti_how_2, false);
                }
            }
        }

    }

}
