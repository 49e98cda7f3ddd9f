/*
 * An info screen with two toggle buttons that switch the heading text and the content of a
 * one-section list. The inner adapter reads whyButton.isActivated() each time it binds, so onClick
 * flips activation and then calls notifyDataSetChanged to rebind with the other strings. onCreate
 * ends by clicking whyButton programmatically, so the screen always opens on the why view. That
 * programmatic click also sends the why tracking event. onResume records a screen view, and the
 * toolbar home button logs its own event.
 */
package com.obdelor.etools.views.ebmi.activities;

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

public class BMIInfoActivity extends BaseActivity {

    private TextView textView;
    private Button whyButton;
    private Button howButton;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmiinfo);
        initToolbar(ToolType.BMI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        this.whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.whyButton);
        // The activity is its own click listener; onClick separates the buttons by reference.
        this.whyButton.setOnClickListener(this);
        this.howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.howButton);
        this.howButton.setOnClickListener(this);
        this.textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.textView);

        // The list content comes from BmiInfoAdapter, which SectionSLMAdapter queries for
        // sections, items and cells.
        this.adapter = new SectionSLMAdapter(this);
        this.adapter.setSectionSLMBaseAdapter(new BmiInfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that content changes do not resize the list, which
        // saves layout passes.
        recyclerView.setHasFixedSize(true);
        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        // Goes through onClick, activating why and deactivating how before the first layout pass
        // binds any cell.
        this.whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_BMI_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Base class click handling runs first, then the two toggle buttons are checked.
        super.onClick(view);

        if (view == this.whyButton) {
            TrackHelper.track().event("mobile_BMI_category", "why_action_info").with(getTracker());
            // Activation must change before notifyDataSetChanged, because the rebind reads it.
            this.whyButton.setActivated(true);
            this.howButton.setActivated(false);
            this.textView.setText(R.string.ebmi_score_why);
            this.adapter.notifyDataSetChanged();
        } else if (view == this.howButton) {
            TrackHelper.track().event("mobile_BMI_category", "how_action_info").with(getTracker());
            this.howButton.setActivated(true);
            this.whyButton.setActivated(false);
            this.textView.setText(R.string.ebmi_score_how);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BMI_category", "home_action_info").with(getTracker());
    }

    /**
     * Describes one linear section with a header and one item in both states; only the strings
     * differ by state.
     */
    private class BmiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Returns 1 in either state.
         */
        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated())
                return 1;
            else
                return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated())
                return 1;
            else
                return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Column count does not apply, since the section layout is LINEAR.
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        /**
         * A single view type 0, so getViewHolder always inflates cell_general.
         */
        @Override
        public int getViewType(int section, int row) {
            if (whyButton.isActivated())
                return 0;
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(BMIInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), BMIInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(BMIInfoActivity.this).inflate(R.layout.cell_general, parent, false), BMIInfoActivity.this);
        }

        /**
         * The header title follows the active button: bmi_title1 for why, bmi_title2 for how.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            if (whyButton.isActivated()) {
                GeneralCell cell = (GeneralCell) holder;
                cell.setCell(R.string.bmi_title1, true, R.color.colorText);
            } else {
                GeneralCell cell = (GeneralCell) holder;
                cell.setCell(R.string.bmi_title2, true, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The item text follows the same state: bmi_desc1 for why, bmi_desc2 for how.
            if (whyButton.isActivated()) {
                GeneralCell cell = (GeneralCell) holder;
                cell.setCell(R.string.bmi_desc1, false);
            } else {
                GeneralCell cell = (GeneralCell) holder;
                cell.setCell(R.string.bmi_desc2, false);
            }
        }
    }
}
