/*
 * Shows an info screen with two tabs, Why and How. whyButton's activated state is the single flag
 * the list adapter reads to choose the header title, the number of rows, the cell types and their
 * text. A tab tap logs an event, flips both buttons' activated states, swaps the summary text and
 * redraws the list. onCreate ends by clicking Why, so the screen opens on that tab.
 */
package com.obdelor.etools.views.esartorius.activities;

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
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SartoriusInfoActivity extends BaseActivity {

    /**
     * Shows the summary text of the current tab above the list.
     */
    private TextView textView;

    /**
     * The adapter reads only whyButton's activated state. howButton's state only controls how that
     * button looks.
     */
    private Button whyButton;
    private Button howButton;

    private SectionSLMAdapter adapter;


    private class HsSartoriusInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // There is one section in either tab.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The Why tab has two rows and the How tab has one. This must match the cases in
            // getViewType and setupView.
            return whyButton.isActivated() ? 2 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The header uses the same layout and cell class as the plain rows.
            return new GeneralCell(LayoutInflater.from(SartoriusInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), SartoriusInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 1 builds a vertical two-text cell, and any other type builds a general cell.
            switch (viewType) {
                case 1:
                    return new DoubleCell(LayoutInflater.from(SartoriusInfoActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
                case 0:
                default:
                    return new GeneralCell(LayoutInflater.from(SartoriusInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), SartoriusInfoActivity.this);
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            if (whyButton.isActivated()) {
                ((GeneralCell) holder).setHeader(R.string.what_is_sartorius, R.color.colorQolHsDark);
            } else {
                ((GeneralCell) holder).setHeader(R.string.how_to_use_sartorius, R.color.colorQolHsDark);
            }
        }

        @Override
        public int getViewType(int section, int position) {
            // In the Why tab, row 0 is a general cell and row 1 is a two-text cell. In the How
            // tab, the single row is a general cell.
            if (whyButton.isActivated()) {
                switch (position) {
                    case 0:
                        return 0;
                    case 1:
                    default:
                        return 1;
                }
            } else {
                return 0;
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            if (whyButton.isActivated()) {
                switch (position) {
                    case 0:
                        ((GeneralCell) holder).setCell(R.string.sartorius_why_1, false);
                        break;
                    case 1:
                    default:
                        ((DoubleCell) holder).setCell(R.string.sartorius_why_2, R.string.qolhs_why_3);
                        break;
                }
            } else {
                ((GeneralCell) holder).setCell(R.string.sartorius_how_1, false);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sartorius_info);

        initToolbar(ToolType.SARTORIUS, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity is the listener for both buttons, so taps arrive in onClick below.
        whyButton.setOnClickListener(this);
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HsSartoriusInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Set custom layouts
        final LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        // This must come after setAdapter, because onClick calls adapter.notifyDataSetChanged. It
        // also logs a why_action_info event each time the activity is created, not only when the
        // user taps.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SARTORIUS_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first, and then the view is compared with the two tab
        // buttons.
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "why_action_info").with(getTracker());

            // Both buttons are set, so only one tab looks active at a time.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.esartorius_score_why);

            // A full redraw is needed because the row count changes between 2 and 1 and the cell
            // types change with it.
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.esartorius_score_how);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The event is logged after the base class has handled the home button.
        TrackHelper.track().event("mobile_SARTORIUS_category", "home_action_info").with(getTracker());
    }
}
