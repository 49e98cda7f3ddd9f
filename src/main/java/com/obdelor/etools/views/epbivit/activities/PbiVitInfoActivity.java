/*
 * Info screen with two toggle buttons that switch between a why explanation and a how explanation.
 * The activated state of whyButton is the only state the screen keeps. onClick sets that state,
 * updates the text view and calls notifyDataSetChanged, and the inner PbiVitInfoAdapter reads it
 * when binding its header and single cell. onCreate must attach the adapter before calling
 * performClick on whyButton, because that click runs onClick, which notifies the adapter.
 */
package com.obdelor.etools.views.epbivit.activities;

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

public class PbiVitInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    /**
     * Kept as a field so that onClick can make it rebind after a tab switch.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_vit_info);

        initToolbar(ToolType.PBI_VIT, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener; its onClick override below handles both buttons.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        ((SectionSLMAdapter) adapter).setSectionSLMBaseAdapter(new PbiVitInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager mLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

        // Goes through onClick, so the screen opens on the why tab with its text and header, and a
        // why_action_info event is tracked on each creation. It must stay after setAdapter because
        // onClick uses adapter.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/")
                .title("mobile_PBIVIT_info")
                .with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; the two buttons are then told apart by reference identity.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_PBIVIT_category", "why_action_info")
                    .with(getTracker());

            // Exactly one button is activated at a time, and the adapter's callbacks test
            // whyButton only.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.epbi_vit_score_why);
            // Rebinds the header and cell so they switch to the why strings.
            adapter.notifyDataSetChanged();
        }
        else if (view == howButton) {
            TrackHelper.track().event("mobile_PBIVIT_category", "how_action_info")
                    .with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.epbi_vit_score_how);
            // Rebinds the header and cell so they switch to the how strings.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PBIVIT_category", "home_action_info")
                .with(getTracker());
    }

    private class PbiVitInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both branches give 1, so there is one section whichever tab is active.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            // One item in either tab; only its text changes.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // The header is shown, so getHeaderView must supply a real cell built from the header
            // layout.
            return true;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            View view = LayoutInflater.from(PbiVitInfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(view, PbiVitInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PbiVitInfoActivity.this).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(view, PbiVitInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
            // The header title follows the active tab, while both tabs use the same dark colour.
            if (whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setHeader(R.string.what_is_epbi_vit, R.color.colorPbiVitDark);
            } else {
                ((GeneralCell) viewHolder).setHeader(R.string.how_to_use_epbi_vit, R.color.colorPbiVitDark);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int sectionIndex, int itemIndex) {
            // The cell text follows the active tab, with the same false flag in both cases.
            if (whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setCell(R.string.epbivit_why1, false);
            } else {
                ((GeneralCell) viewHolder).setCell(R.string.epbivit_how1, false);
            }
        }
    }

}
