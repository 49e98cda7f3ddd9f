/*
 * Info screen with a why tab and a how tab. The activated flag of the why button is the only
 * state, and the adapter reads it on every call to decide what the list shows. A click on either
 * button sets both flags, swaps the intro text, logs an event and rebuilds the list. With why
 * active the list has two sections, each a header plus one text cell. With how active it has one
 * section of one cell and no header. onCreate ends by simulating a why click, so the screen opens
 * on why.
 */
package com.obdelor.etools.views.eiga.activities;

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

public class IgaInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iga_info);

        initToolbar(ToolType.IGA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this works because BaseActivity supplies the onClick that this class overrides;
        // every tap goes through onClick below.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new IgaInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This must come after the adapter is set, because the why branch calls
        // adapter.notifyDataSetChanged and would fail on a null adapter; it also sends the why
        // tracking event once on open.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_AdEIGA_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_AdEIGA_category", "why_action_info")
                    .with(getTracker());

            // Both flags are set on every click, so only one button is ever activated; the adapter
            // reads only whyButton.isActivated().
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eiga_score_why);
            // Needed because the section count and headers depend on the flag just changed;
            // without it the list keeps the old tab's rows.
            adapter.notifyDataSetChanged();
        }
        else if (v == howButton) {
            TrackHelper.track().event("mobile_AdEIGA_category", "how_action_info")
                    .with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eiga_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_AdEIGA_category", "home_action_info")
                .with(getTracker());
    }

    /**
     * Every answer is derived from whyButton.isActivated() at call time, so counts, headers and
     * texts must change together for the same flag, or the list would ask for a section that
     * setupHeader or setupView does not fill.
     */
    private class IgaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // For example, why active gives sections 0 and 1 with one item each, or four rows
            // counting headers; how active gives a single row.
            if (whyButton.isActivated()) return 2;
            else return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return whyButton.isActivated();
        }

        @Override
        public int getViewType(int section, int position) {
            // Single view type, so getViewHolder always builds a cell_general row.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(IgaInfoActivity.this)
                    .inflate(R.layout.cell_general_header, parent, false), IgaInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(IgaInfoActivity.this)
                    .inflate(R.layout.cell_general, parent, false), IgaInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell)holder).setCell(R.string.eiga_atopic_dermatitis, true, R.color.colorText);
                }
                else if (section == 1) {
                    ((GeneralCell)holder).setCell(R.string.what_is_eiga, true, R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell)holder).setCell(R.string.eiga_why_1, false);
                }
                else if (section == 1) {
                    ((GeneralCell)holder).setCell(R.string.eiga_why_2, false);
                }
            }
            else {
                // In the how tab only section 0 exists, and it holds one item, so position 0 is
                // the only row to fill.
                if (position == 0) {
                    ((GeneralCell)holder).setCell(R.string.eiga_how_1, false);
                }
            }
        }
    }
}
