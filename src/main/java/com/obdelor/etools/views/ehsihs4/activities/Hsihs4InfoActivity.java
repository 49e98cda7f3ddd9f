/*
 * Shows an info screen with a "why" and a "how" toggle button above a sectioned list. A click on
 * either button marks that button activated and the other not. It then swaps the text view's
 * string and asks the adapter to rebuild. The inner adapter reads the two buttons' activated flags
 * to pick its shape and its text. The "why" mode has one section, while the "how" mode has two
 * sections with one item each. onCreate ends by performing a click on the "why" button, so the
 * screen opens in that mode and logs that event.
 */
package com.obdelor.etools.views.ehsihs4.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.SectionSLMAdapter.LayoutType;
import com.obdelor.etools.helper.SectionSLMAdapter.SectionSLMBaseAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class Hsihs4InfoActivity extends BaseActivity {

    // UI
    private Button whyButton;
    private Button howButton;
    /**
     * Shows a different string resource for each mode and is changed on every toggle.
     */
    private TextView textView;

    // Data
    private SectionSLMAdapter adapter;

    // -----------------------------------------------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsihs4_info);

        initToolbar(ToolType.HSIHS4, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // Why Button
        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener, and its onClick override compares the view against
        // these button fields.
        whyButton.setOnClickListener(this);

        // How Button
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // Text View
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Adapter
        adapter = new SectionSLMAdapter(this);
        // The inner adapter reads whyButton and howButton on every query, so both fields are
        // assigned above before the list can ask for data.
        adapter.setSectionSLMBaseAdapter(new Hsihs4InfoAdapter());

        // Recycler View
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        // The performClick that follows runs onClick, which calls adapter.notifyDataSetChanged, so
        // it has to come after the adapter is built and attached. It also counts as a "why" click
        // for tracking.
        recyclerView.setAdapter(adapter);

        // Button Click
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recorded on each resume, separately from the click events.
        TrackHelper.track().screen("/").title("mobile_HSIHS4_info").with(getTracker());
    }

    // -----------------------------------------------------------------------------------------------------------------
    // View.OnClickListener - onClick
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // Each branch leaves exactly one of the two buttons activated; the adapter methods depend
        // on this pair to choose which sections, headers and cells to show.
        if (view == whyButton) {
            TrackHelper.track().event("mobile_HSIHS4_category", "why_action_info").with(getTracker());
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.why_hsihs4);
            // A full data-set refresh is used because the section count changes between 1 and 2
            // when switching modes.
            adapter.notifyDataSetChanged();

        } else if (view == howButton) {
            TrackHelper.track().event("mobile_HSIHS4_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.how_to_hsihs4);
            adapter.notifyDataSetChanged();
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // BaseActivity - toolHomeButtonPressed
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Logged after the base class has handled the home press.
        TrackHelper.track().event("mobile_HSIHS4_category", "home_action_info").with(getTracker());
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Hsihs4InfoAdapter SectionSLMBaseAdapter Interface
    // -----------------------------------------------------------------------------------------------------------------

    private class Hsihs4InfoAdapter implements SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Worked case: with "why" active the list has 1 section; after clicking "how" it has
            // 2.
            return whyButton.isActivated() ? 1 : 2;
        }

        @Override
        public int getNumberOfItems(final int i) {
            // Every section holds a single item in either mode.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public boolean showHeaderForSection(final int i) {
            // Every section in both modes gets a header, filled by setupHeader.
            return true;
        }

        @Override
        public LayoutType getLayoutTypeForSection(final int i) {
            return LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(final int i) {
            // Returns 0 because every section is LINEAR.
            return 0;
        }

        @Override
        public ViewHolder getHeaderView(final ViewGroup viewGroup) {
            // Headers use the cell_general_header layout but the same GeneralCell class as body
            // rows, which is why setupHeader can cast to it.
            return new GeneralCell(LayoutInflater.from(Hsihs4InfoActivity.this).inflate(R.layout.cell_general_header, viewGroup, false), Hsihs4InfoActivity.this);
        }

        @Override
        public void setupHeader(final ViewHolder viewHolder, final int i) {
            // "Why" mode uses one header regardless of i. "How" mode gives section 0 the first
            // header and any other section the second.
            if (whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setHeader(R.string.hsihs4_why_header_1, R.color.colorHstoolDark);
            } else if (howButton.isActivated()) {
                if (i == 0) {
                    ((GeneralCell) viewHolder).setHeader(R.string.hsihs4_how_header_1, R.color.colorHstoolDark);
                } else {
                    ((GeneralCell) viewHolder).setHeader(R.string.hsihs4_how_header_2, R.color.colorHstoolDark);
                }
            }
        }

        @Override
        public ViewHolder getViewHolder(final ViewGroup viewGroup, final int i) {
            return new GeneralCell(LayoutInflater.from(Hsihs4InfoActivity.this).inflate(R.layout.cell_general, viewGroup, false), Hsihs4InfoActivity.this);
        }

        @Override
        public void setupView(final ViewHolder viewHolder, final int i, final int i1) {
            if (whyButton.isActivated()) {
                // In "why" mode only item 0 is filled, which is the only item of the only section.
                if (i1 == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.hsihs4_why_1, false);
                }
            } else if (howButton.isActivated()) {
                // In "how" mode each section has one item, so the text is chosen by section index
                // i rather than item index i1.
                if (i == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.hsihs4_how_1, false);
                } else if (i == 1) {
                    ((GeneralCell) viewHolder).setCell(R.string.hsihs4_how_2, false);
                }
            }
        }

        @Override
        public int getViewType(final int i, final int i1) {
            // All rows share view type 0, so every body row is built from cell_general by
            // getViewHolder.
            return 0;
        }
    }
}
