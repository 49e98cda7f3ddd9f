/*
 * Info screen for the psoriasis ePGA tool with two tab-like buttons, "why" and "how". The
 * activated state of whyButton is the single piece of state that picks the heading text and the
 * list's item count and content. onClick flips the activation, swaps the heading, and calls
 * notifyDataSetChanged so the section adapter queries the inner adapter again. onCreate ends by
 * simulating a tap on "why", so the screen always opens in that mode.
 */
package com.obdelor.etools.views.epgapsori.activities;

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

public class PgaPsoriInfoActivity extends BaseActivity {

    private SectionSLMAdapter adapter;
    private Button whyButton, howButton;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_psori_info);
        initToolbar(ToolType.PGA_PSORIASIS, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this compiles because BaseActivity makes the activity a click listener, and the
        // onClick override below handles both buttons.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // SectionSLMAdapter takes its section counts, view holders and binding from the inner
        // PgaPsoriInfoAdapter.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaPsoriInfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The superslim LayoutManager lays out the sections that SectionSLMAdapter describes.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // performClick runs onClick synchronously. It must stay after the adapter is created,
        // because the "why" branch calls adapter.notifyDataSetChanged. It also logs a
        // "why_action_info" event each time the activity is created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track()
                .screen("/")
                .title("mobile_PsoriEPGA_info")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base activity still handles its own views before the
        // two buttons are checked.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track()
                    .event("mobile_PsoriEPGA_category", "why_action_info")
                    .with(getTracker());
            // Both flags are set on every tap, so exactly one button is activated and the inner
            // adapter's checks stay consistent.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.epga_psori_score_why);
            // The rebind is required because the item count depends on the activation. Without it
            // the list would keep one row after switching to "how", which has two.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track()
                    .event("mobile_PsoriEPGA_category", "how_action_info")
                    .with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.epga_psori_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The base home handling runs first, and the tracking event is logged after it.
        super.toolHomeButtonPressed();
        TrackHelper.track()
                .event("mobile_PsoriEPGA_category", "home_action_info")
                .with(getTracker());
    }

    /**
     * The inner adapter reads whyButton's activation at call time instead of caching it, so each
     * notifyDataSetChanged picks up the current mode.
     */
    private class PgaPsoriInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // In "why" mode the single section has 1 row (why_1). In "how" mode it has 2 rows
            // (how_1 and how_2).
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
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            // There is only one view type, so getViewHolder ignores viewType and always builds a
            // GeneralCell.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(PgaPsoriInfoActivity.this).inflate(R.layout.cell_general, parent, false), PgaPsoriInfoActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // The switch cases match the counts from getNumberOfItems. An item index outside them
            // would leave the holder unbound.
            if (whyButton.isActivated()) {
                switch (item) {
                    case 0: ((GeneralCell)holder).setCell(R.string.epga_psori_why_1, false); break;
                }
            } else {
                switch (item) {
                    case 0: ((GeneralCell)holder).setCell(R.string.epga_psori_how_1, false); break;
                    case 1: ((GeneralCell)holder).setCell(R.string.epga_psori_how_2, false); break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returning null is never used, because showHeaderForSection returns false for the
            // only section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }
    }
}
