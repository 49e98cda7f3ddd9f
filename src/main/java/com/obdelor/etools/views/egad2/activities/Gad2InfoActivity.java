/*
 * Info screen for the GAD2 tool with two toggle buttons, why and how, that switch both a text
 * block and a one-section list. The buttons' activated state is the only mode flag. onClick sets
 * that state and calls notifyDataSetChanged, and the inner adapter reads whyButton.isActivated()
 * each time it builds the header and the cell, picking the matching string resources. A simulated
 * click on the why button at the end of onCreate picks the starting mode.
 */
package com.obdelor.etools.views.egad2.activities;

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

public class Gad2InfoActivity extends BaseActivity {

    /**
     * Wraps the Gad2InfoAdapter below, and is kept as a field so onClick can refresh it after a
     * mode change.
     */
    private SectionSLMAdapter adapter;
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gad2_info);

        initToolbar(ToolType.GAD2, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before the click at the end of this method, because onClick calls
        // adapter.notifyDataSetChanged().
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Gad2InfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Sectioned layout manager from the superslim library, paired with the section adapter
        // above.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Goes through the same onClick path as a user tap, so on every creation the why mode is
        // activated, its text is set, the list is refreshed and the why_action_info event is
        // logged.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_GAD2_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base handler gets the click first, and the checks below react only to the two mode
        // buttons.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_GAD2_category", "why_action_info").with(getTracker());
            // Only one button is activated at a time. The adapter reads this state, so it must be
            // set before the refresh below.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.egad2_score_why);
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_GAD2_category", "how_action_info").with(getTracker());
            whyButton.setActivated(false);
            howButton.setActivated(true);
            textView.setText(R.string.egad2_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "home_action_info").with(getTracker());
    }

    /**
     * Answers the list's structure questions from the current mode. In either mode it reports one
     * linear section with one item and a header, and only the string resources differ between why
     * and how.
     */
    private class Gad2InfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(Gad2InfoActivity.this)
                    .inflate(R.layout.cell_general_header, parent, false), Gad2InfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(Gad2InfoActivity.this)
                    .inflate(R.layout.cell_general, parent, false), Gad2InfoActivity.this);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Why mode shows the why header and any other state shows the how header. The same
            // check in setupView keeps the header and the body in step.
            if (whyButton.isActivated()) {
                ((GeneralCell) holder).setHeader(R.string.gad2_why_header_1, R.color.colorText);
            } else {
                ((GeneralCell) holder).setHeader(R.string.gad2_how_header_1, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            if (whyButton.isActivated()) {
                ((GeneralCell) holder).setCell(R.string.gad2_why_1, false);
            } else {
                ((GeneralCell) holder).setCell(R.string.gad2_how_1, false);
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }
    }
}
