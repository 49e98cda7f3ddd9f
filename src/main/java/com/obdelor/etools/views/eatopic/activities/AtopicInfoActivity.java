/*
 * Shows an info screen for the atopic tool with two toggle buttons that switch between a "why"
 * mode and a "how" mode. The mode lives only in whyButton's activated flag, which the inner
 * adapter reads on every query to size and fill a sectioned list. onCreate builds the views and
 * the adapter, then simulates a click on whyButton so the first render is in why mode. Each click
 * sets the button flags, swaps the intro text, logs a tracking event and makes the adapter
 * rebuild. Screen views and home presses are also logged through the tracker from BaseActivity.
 */
package com.obdelor.etools.views.eatopic.activities;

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

public class AtopicInfoActivity extends BaseActivity {

    /**
     * Wraps AtopicInfoAdapter; onClick calls notifyDataSetChanged on it after each mode switch.
     */
    private SectionSLMAdapter adapter;
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atopic_info);
        initToolbar(ToolType.ATOPIC, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // connect whyButton
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity is the click listener for both buttons, and onClick calls super.onClick
        // before handling them.
        whyButton.setOnClickListener(this);

        // connect howButton
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // connect textView
        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // setup recyclerView
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new AtopicInfoAdapter());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells RecyclerView that content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        // The adapter must be attached before the simulated click that follows, because onClick
        // calls adapter.notifyDataSetChanged().
        recyclerView.setAdapter(adapter);

        // start in 'why' mode
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each visit is logged as a separate screen
        // view.
        TrackHelper.track().screen("/").title("mobile_eEAS_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // call super
        super.onClick(view);

        // Views are matched by identity; any other view gets only the superclass handling.
        if (view == whyButton) {
            TrackHelper.track().event("mobile_eEAS_category", "why_action_info").with(getTracker());
            // Only whyButton's flag is read by the adapter, so how mode simply means whyButton is
            // not activated.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eatopic_score_why);
            // A full data-set change is used because the number of sections switches between 2 and
            // 1.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_eEAS_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eatopic_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_eEAS_category", "home_action_info").with(getTracker());
    }

    // Adapter
    private class AtopicInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // For example, why mode gives 2 sections with one item and a header each, so 4 rows;
            // how mode gives 1 section, so 2 rows.
            return (whyButton.isActivated() ? 2 : 1);
        }

        @Override
        public int getNumberOfItems(int section) {
            return (whyButton.isActivated() ? 1 : 1);
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Every section is laid out as a single linear list.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // Both modes use view type 0, so every row comes from the same cell layout.
            return (whyButton.isActivated() ? 0 : 0);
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
        public RecyclerView.ViewHolder getHeaderView(final ViewGroup parent) {
            GeneralCell cell;
            // Headers and rows inflate different layouts but both are wrapped in GeneralCell,
            // which setupHeader and setupView cast to.
            final View v = LayoutInflater.from(AtopicInfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            cell = new GeneralCell(v, AtopicInfoActivity.this);
            return cell;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, int position) {
            GeneralCell cell;
            final View v = LayoutInflater.from(AtopicInfoActivity.this).inflate(R.layout.cell_general, parent, false);
            cell = new GeneralCell(v, AtopicInfoActivity.this);
            return cell;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Set header text of cells depending on state of the whyButton
            if (whyButton.isActivated()) {
                // In why mode section 0 gets the "what is" header and any other section gets the
                // structure header.
                if (section == 0) {
                    (((GeneralCell) holder)).setHeader(R.string.what_is_eatopic, R.color.colorAtopicDark);
                } else {
                    (((GeneralCell) holder)).setHeader(R.string.how_is_eatopic_structurated, R.color.colorAtopicDark);
                }
            } else {
                (((GeneralCell) holder)).setHeader(R.string.when_is_eatopic_used, R.color.colorAtopicDark);
            }

        }


        /**
         * In 'why' mode a section other than 0 or 1 matches no branch, so a recycled cell would
         * keep its previous text.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Set text of the cells depending on the state of the whyButton
            if (whyButton.isActivated()) {
                // In how mode the section index is ignored, since only one section exists.
                if (section == 0) {
                    (((GeneralCell) holder)).setCell(R.string.eatopic_why_1, false);
                } else if (section == 1) {
                    (((GeneralCell) holder)).setCell(R.string.eatopic_why_2, false);
                }
            } else {
                (((GeneralCell) holder)).setCell(R.string.eatopic_how_1, false);
            }
        }
    }
}
