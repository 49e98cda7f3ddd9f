/*
 * Info screen for the PHQ-2 tool with two toggle buttons, "why" and "how", that switch a headline
 * text and a one-entry sectioned list. The buttons' activated state is the shared state: onClick
 * activates one button, deactivates the other, sets the headline and calls notifyDataSetChanged,
 * and the inner adapter reads whyButton.isActivated() in its callbacks to choose which strings to
 * bind. Each mode switch also logs a Matomo event.
 */
package com.obdelor.etools.views.ephq2.activities;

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

public class Phq2InfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;

    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phq2_info);
        initToolbar(ToolType.PHQ2, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Both buttons use the activity's onClick, which passes the click to BaseActivity before
        // handling these two buttons.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        // SectionSLMAdapter delegates section counts, headers, view types and binding to the inner
        // adapter below, which reads this activity's button state.
        adapter.setSectionSLMBaseAdapter(new Phq2InfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes never change its own size, so the many
        // notifyDataSetChanged calls do not trigger a resize.
        recyclerView.setHasFixedSize(true);
        LayoutManager slmlm = new LayoutManager(this);
        recyclerView.setLayoutManager(slmlm);
        recyclerView.setAdapter(adapter);

        // Selects the "why" mode on start by running onClick, which also logs the why event each
        // time the activity is created. It has to come after the adapter is assigned, because
        // onClick calls adapter.notifyDataSetChanged() and a null adapter would throw.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track()
                .screen("/")
                .title("mobile_PHQ2_info")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == whyButton) {
            TrackHelper.track()
                    .event("mobile_PHQ2_category", "why_action_info")
                    .with(getTracker());

            // The adapter has no mode field of its own; this activated flag is what setupHeader
            // and setupView read.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.ephq2_score_why);
            // Forces the list to rebind, so setupHeader and setupView run again and pick up the
            // new activated state.
            adapter.notifyDataSetChanged();
        } else if(v == howButton) {
            TrackHelper.track()
                    .event("mobile_PHQ2_category", "how_action_info")
                    .with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.ephq2_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track()
                .event("mobile_PHQ2_category", "home_action_info")
                .with(getTracker());
    }

    /**
     * Supplies the list layout: one linear section with a header and one item in either mode,
     * built from the general header and general cell layouts, with text chosen by whether
     * whyButton is activated.
     */
    private class Phq2InfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {

            } else {

            }

            // Returns 1 whether or not whyButton is activated, so both modes have the same single
            // section.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated()) {

            } else {

            }
            // One item per section in both modes; with one section the list shows a header plus
            // one text cell.
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // The single section always has a header, which setupHeader fills according to the
            // mode.
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            if (whyButton.isActivated()) {

            } else {

            }

            // A single view type, 0, so getViewHolder always builds the same general cell.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The activity is passed as both the inflater context and the cell's second argument.
            return new GeneralCell(LayoutInflater.from(Phq2InfoActivity.this).inflate(R.layout.cell_general_header, parent, false), Phq2InfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(Phq2InfoActivity.this).inflate(R.layout.cell_general, parent, false), Phq2InfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder header, int section) {
            // The header string follows the mode: why header while whyButton is activated,
            // otherwise how header.
            if(whyButton.isActivated()) {
                ((GeneralCell)header).setHeader(R.string.phq2_why_header_1, R.color.colorText);
            } else {
                ((GeneralCell)header).setHeader(R.string.phq2_how_header_1, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // The body text follows the same mode test as the header, so header and cell always
            // switch together.
            if(whyButton.isActivated()) {
                ((GeneralCell)holder).setCell(R.string.phq2_why_1, false);
            } else {
                ((GeneralCell)holder).setCell(R.string.phq2_how_1, false);
            }
        }
    }

}
