/*
 * Info screen with two tab-like buttons, "why" and "how", that switch both a heading text and the
 * content of a sectioned list. The buttons' activated state is the shared state. onClick sets it
 * and then notifies the adapter, and the inner adapter reads it on every call to choose the
 * section count, headers and cell strings. onCreate wires the list before simulating a tap on the
 * why button, so the first state is set through the same path. Screen views and button taps are
 * reported to the tracker.
 */
package com.obdelor.etools.views.ehshurley.activities;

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

public class HshurleyInfoActivity extends BaseActivity {

    private TextView textView;

    private Button whyButton;

    private Button howButton;

    /**
     * Wraps HshurleyInfoAdapter. It must exist before the first onClick, which calls
     * notifyDataSetChanged on it.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hshurley_info);

        initToolbar(ToolType.HSHURLEY, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself handles the clicks; see onClick.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);

        adapter.setSectionSLMBaseAdapter(new HshurleyInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager lm = new LayoutManager(this);

        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        // Runs last, so the adapter is already set when onClick notifies it. It makes why the
        // initial activated button and fills the text and the list.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view each time the screen returns to the foreground, not only on
        // creation.
        TrackHelper.track().screen("/").title("mobile_HSHURLEY_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first; after that only the two buttons are matched, and other
        // views fall through.
        super.onClick(v);
        if (v == whyButton) {
            TrackHelper.track().event("mobile_HSHURLEY_category", "why_action_info").with(getTracker());
            // Activation is exclusive, with one button on and the other off. The adapter methods
            // read this pair to decide what to show.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.why_hshurley);
            // Forces the list to requery section counts and rebind, since the count changes
            // between the two states (1 section for why, 2 for how).
            adapter.notifyDataSetChanged();
        }
        else if (v == howButton) {
            TrackHelper.track().event("mobile_HSHURLEY_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.how_to_hshurley);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSHURLEY_category", "home_action_info").with(getTracker());
    }

    /**
     * Holds no state of its own: every answer is derived from which button is activated at the
     * time it is called.
     */
    private class HshurleyInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Why shows one section; how shows two, each with its own header and cell.
            return whyButton.isActivated() ? 1 : 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Each section holds one item in both states.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            View headerView = LayoutInflater.from(HshurleyInfoActivity.this).inflate(R.layout.cell_general_header,
                    parent, false);
            return new GeneralCell(headerView, HshurleyInfoActivity.this);
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View cellView = LayoutInflater.from(HshurleyInfoActivity.this).inflate(R.layout.cell_general,
                    parent, false);
            return new GeneralCell(cellView, HshurleyInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // If neither button is activated, the header is left unset.
            if (whyButton.isActivated()) {
                ((GeneralCell) holder).setHeader(R.string.hshurley_why_header_1, R.color.colorHstoolDark);
            }
            else if (howButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.hshurley_how_header_1, R.color.colorHstoolDark);
                }
                else {
                    ((GeneralCell) holder).setHeader(R.string.hshurley_how_header_2, R.color.colorHstoolDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            if (whyButton.isActivated()) {
                // In the why state the single section has only item 0, so only that item gets
                // text.
                if (item == 0) {
                    ((GeneralCell) holder).setCell(R.string.hshurley_why_1, false);
                }
            }
            else if (howButton.isActivated()) {
                // In the how state each of the two sections has only item 0, so the section number
                // alone picks the string.
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.hshurley_how_1, false);
                }
                else if (section == 1) {
                    ((GeneralCell) holder).setCell(R.string.hshurley_how_2, false);
                }
            }
        }
    }
}
