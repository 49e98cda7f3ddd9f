/*
 * Shows an information screen for the PTGA tool with two toggle buttons, "why" and "how", above a
 * sectioned list of two text cells. The activated state of whyButton is the only shared state:
 * onClick sets it, and every callback of the inner adapter reads it to choose which strings to
 * bind. After each toggle, onClick changes the header text, records a tracking event and calls
 * notifyDataSetChanged so the cells rebind. onCreate ends by clicking "why", so the screen opens
 * in that state.
 */
package com.obdelor.etools.views.eptga.activities;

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

public class PtgaInfoActivity extends BaseActivity {

    // UI
    private Button whyButton, howButton;
    /**
     * Heading text above the list, switched between the "why" and "how" score explanations on each
     * toggle.
     */
    private TextView textView;
    /**
     * Wraps PtgaInfoAdapter; its notifyDataSetChanged is what makes the list pick up a new toggle
     * state.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptga_info);

        // Green toolbar titled with the info string; the final false is passed through to
        // BaseActivity unchanged.
        initToolbar(ToolType.PTGA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // init buttons and fonts
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener, and onClick tells the buttons apart by reference
        // comparison.
        whyButton.setOnClickListener(this);
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // init recycler view
        adapter = new SectionSLMAdapter(this);
        // The inner adapter reads whyButton in its callbacks, so the button must already be looked
        // up before the list can bind.
        adapter.setSectionSLMBaseAdapter(new PtgaInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list size does not depend on its contents, so the RecyclerView can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);
        // The section adapter is laid out by the SuperSLiM LayoutManager instead of a stock
        // RecyclerView one.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Goes through onClick, so each creation activates "why", sets its text, rebinds the list
        // and logs a why_action_info event.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, including a return from another screen, not only on first open.
        TrackHelper.track().screen("/").title("mobile_PTGA_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Views other than the two toggles fall through both branches below with no further
        // effect.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_PTGA_category", "why_action_info").with(getTracker());
            // Activation sets both the button's look and the flag that PtgaInfoAdapter branches
            // on.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eptga_score_why);
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_PTGA_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eptga_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // The home tracking event is sent after the base class has handled the press.
        TrackHelper.track().event("mobile_PTGA_category", "home_action_info").with(getTracker());
    }

    // Adapter

    private class PtgaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both branches give one section, so the toggle changes only which strings are bound,
            // never the list's shape.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            // Two rows in either state, matching the pos 0 and pos 1 cases handled in setupView.
            return whyButton.isActivated() ? 2 : 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            // Column count only matters for grid sections; this one is linear.
            return 0;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            // A single view type, so getViewHolder can ignore its viewType argument.
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // Headers are switched off, which is why getHeaderView returns null and setupHeader is
            // empty.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Each row is a GeneralCell inflated from cell_general without attaching it to the
            // parent; the RecyclerView attaches it.
            return new GeneralCell(LayoutInflater.from(PtgaInfoActivity.this).inflate(R.layout.cell_general, parent, false), PtgaInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionIndex) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int pos) {
            // For example, with "how" active, pos 0 binds eptga_how_1 with true and pos 1 binds
            // eptga_how_2 with false.
            if (whyButton.isActivated()) {
                if (pos == 0) {
                    ((GeneralCell) holder).setCell(R.string.eptga_why_1, true);
                } else if (pos == 1) {
                    ((GeneralCell) holder).setCell(R.string.eptga_why_2, false);
                }
            } else {
                if (pos == 0) {
                    ((GeneralCell) holder).setCell(R.string.eptga_how_1, true);
                } else if (pos == 1) {
                    ((GeneralCell) holder).setCell(R.string.eptga_how_2, false);
                }
            }
        }
    }
}
