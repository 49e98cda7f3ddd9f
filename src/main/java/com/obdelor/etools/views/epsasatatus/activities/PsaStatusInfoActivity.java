/*
 * Shows an information screen whose two buttons switch one sectioned list between "why" and "how"
 * text. The activated state of whyButton is the only shared state. The inner adapter reads it to
 * decide the section count and which string pair fills each header and cell. onCreate builds the
 * views and the list, then ends with a simulated tap on the why button so the first state is set
 * through the same onClick path a user tap takes. Each tap records an analytics event, flips both
 * buttons' activated flags, swaps the caption and refreshes the list.
 */
package com.obdelor.etools.views.epsasatatus.activities;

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

public class PsaStatusInfoActivity extends BaseActivity {
    private SectionSLMAdapter adapter;
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psastatus_info);

        initToolbar(BaseActivity.ToolType.PSASTATUS, R.string.info, ContextCompat
            .getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Clicks reach onClick below, which calls the superclass handler before checking which
        // button was pressed.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The wrapper delegates section counts, layouts and binding to PsAStatusInfoAdapter, so
        // the list content follows the current button state.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsAStatusInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This must come after the adapter is attached, because onClick calls
        // adapter.notifyDataSetChanged. It also records a "why" event each time the activity is
        // created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A screen view is recorded on every resume, including returns from other screens, not
        // only on first creation.
        TrackHelper.track().screen("/").title("mobile_PsAStatus_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Buttons are compared by reference, so only the two views found in onCreate switch the
        // content.
        if (v == whyButton) {
            TrackHelper.track().event("mobile_PsAStatus_category", "why_action_info").with(getTracker());

            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.psastatus_score_why);
            // A full refresh is needed because the number of sections changes between the two
            // modes (2 and 3), not just their text.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_PsAStatus_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.psastatus_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PsAStatus_category", "home_action_info").with(getTracker());
    }

    /**
     * Reads whyButton.isActivated() on every call, so a button change has no effect on the list
     * until notifyDataSetChanged triggers a rebind.
     */
    private class PsAStatusInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Why mode has two sections and how mode has three. The section index then selects
            // strings in setupHeader and setupView.
            return whyButton.isActivated() ? 2 : 3;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Each section holds exactly one item in either mode, so the item argument is never
            // needed when binding.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // A single view type means getViewHolder always inflates cell_general for items, while
            // headers come from getHeaderView.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(PsaStatusInfoActivity.this).
                inflate(R.layout.cell_general_header, parent, false), PsaStatusInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(PsaStatusInfoActivity.this).
                inflate(R.layout.cell_general, parent, false), PsaStatusInfoActivity.this);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Headers use the odd-numbered strings and bodies the following even one. For example,
            // why section 1 pairs why_3 with why_4. Any section index other than 0 falls to the
            // last string of the mode.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.psastatus_why_1, R.color.colorText);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.psastatus_why_3, R.color.colorText);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.psastatus_how_1, R.color.colorText);
                } else if (section == 1) {
                    ((GeneralCell) holder).setHeader(R.string.psastatus_how_3, R.color.colorText);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.psastatus_how_5, R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Must mirror setupHeader's branching so that each body string sits under its matching
            // header.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.psastatus_why_2, false);
                } else {
                    ((GeneralCell) holder).setCell(R.string.psastatus_why_4, false);
                }
            } else {
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.psastatus_how_2, false);
                } else if (section == 1) {
                    ((GeneralCell) holder).setCell(R.string.psastatus_how_4, false);
                } else {
                    ((GeneralCell) holder).setCell(R.string.psastatus_how_6, false);
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // All sections use the LINEAR layout, so 0 is returned for the grid column count.
            return 0;
        }
    }
}
