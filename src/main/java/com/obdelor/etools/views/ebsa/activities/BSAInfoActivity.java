/*
 * Shows the BSA info screen with two toggle buttons, "why" and "how", that swap an explanatory
 * text and the content of a one-section list. The selected tab lives only in the buttons'
 * activated state: onClick flips it, sets the text and calls notifyDataSetChanged, and the inner
 * adapter reads whyButton.isActivated() in its callbacks to pick the header and description
 * strings. onCreate must attach the adapter before it triggers the first "why" click, because that
 * click notifies the adapter.
 */
package com.obdelor.etools.views.ebsa.activities;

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

public class BSAInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;

    /**
     * Kept as a field so onClick can ask it to rebind after the tab changes.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsainfo);
        initToolbar(BaseActivity.ToolType.BSA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new BsaInfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The RecyclerView's own size does not depend on its items, so content changes need not
        // relayout the view itself.
        recyclerView.setHasFixedSize(true);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Goes through onClick as a real tap would, so the screen opens on the "why" tab with its
        // text, its bound list and its tracking event; it has to stay after setAdapter.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/")
                .title("mobile_BSA_info")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the checks below react only to the two tab
        // buttons.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_BSA_category", "why_action_info")
                    .with(getTracker());

            // Both buttons are set so exactly one is active; the adapter reads this state when
            // notifyDataSetChanged makes it rebind.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.ebsa_score_why);
            adapter.notifyDataSetChanged();

        } else if (v == howButton) {
            TrackHelper.track().event("mobile_BSA_category", "how_action_info")
                    .with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.ebsa_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BSA_category", "home_action_info")
                .with(getTracker());
    }

    /**
     * Feeds SectionSLMAdapter one linear section with a header and a single item, whichever tab is
     * active; only the strings bound in setupHeader and setupView depend on whyButton's activated
     * state.
     */
    private class BsaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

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
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count is 0 because this section uses the linear layout, not a grid.
            return 0;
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
        public boolean showHeaderForSection(int section) {
            return true;
        }

        /**
         * Header and item share the GeneralCell holder but inflate different layouts, and both
         * receive the activity as well.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(BSAInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), BSAInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(BSAInfoActivity.this).inflate(R.layout.cell_general, parent, false), BSAInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // The header uses the setCell overload that also takes a color; the title string
            // follows the active tab.
            if (whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setCell(R.string.bsa_title1, true, R.color.colorText);
            } else {
                ((GeneralCell) viewHolder).setCell(R.string.bsa_title2, true, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, final int section, final int item) {
            if (whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setCell(R.string.bsa_desc1, false);
            } else {
                ((GeneralCell) viewHolder).setCell(R.string.bsa_desc2, false);
            }
        }
    }
}
