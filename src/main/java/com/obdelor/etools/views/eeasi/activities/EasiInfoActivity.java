/*
 * Shows an info screen with a why button and a how button that switch a sectioned list between two
 * fixed sets of string resources. The why button's activated state is the only shared state:
 * onClick sets it, sets the heading text and refreshes the adapter, and every EasiInfoAdapter
 * callback reads whyButton.isActivated() to pick section counts, headers and rows. Screen views
 * and taps are reported through the tracker.
 */
package com.obdelor.etools.views.eeasi.activities;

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

public class EasiInfoActivity extends BaseActivity {

    // VIEWS
    private Button whyButton, howButton;
    private TextView textView;

    // ADAPTER
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easi_info);
        initToolbar(ToolType.EASI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);
        
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);
        
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);
        
        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // SectionSLMAdapter takes its counts, headers and cell binding from EasiInfoAdapter. The
        // adapter must exist before the click below, because onClick calls notifyDataSetChanged on
        // it.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new EasiInfoAdapter());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);


        // Opens on the why tab through the normal click path, so the first state matches a real
        // tap: why activated, why text shown, list refreshed. This also sends a why_action_info
        // event each time the activity is created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen is counted as another view.
        TrackHelper.track().screen("/").title("mobile_EASI_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both buttons' activation is set before notifyDataSetChanged because the adapter reads
        // whyButton.isActivated() while rebinding. Setting both keeps exactly one button
        // activated.
        if (view == whyButton) {
            TrackHelper.track().event("mobile_EASI_category", "why_action_info").with(getTracker());
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eeasi_score_why);
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_EASI_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eeasi_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    // MENU
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_EASI_category", "home_action_info").with(getTracker());
    }


    // ADAPTER
    private class EasiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        /**
         * Why tab: section 0 has two rows and section 1 has one row. How tab: one section with
         * five rows. Every section gets a header.
         */
        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfSections() {
            // getNumberOfItems, setupHeader and setupView must stay in step with this count of two
            // or one.
            return (whyButton.isActivated()) ? 2 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated()) {
                if (section == 0) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 5;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
            if (whyButton.isActivated()) {
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Every section is LINEAR, so no grid column count is given.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and rows both use GeneralCell, built from different layouts. setupHeader and
            // setupView rely on this when they cast the holder back to GeneralCell.
            return new GeneralCell(LayoutInflater.from(EasiInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), EasiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(EasiInfoActivity.this).inflate(R.layout.cell_general, parent, false), EasiInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.about_eeasi, R.color.colorEasiDark);
                } else {
                    ((GeneralCell) holder).setHeader(R.string.what_is_eeasi, R.color.colorEasiDark);
                }
            } else {
                ((GeneralCell) holder).setHeader(R.string.how_to_use_eeasi, R.color.colorEasiDark);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Rows map to string resources by tab, section and row, and only the first why row
            // passes true to setCell. A row outside these cases binds nothing here.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (row == 0) {
                        ((GeneralCell) holder).setCell(R.string.eeasi_why_1, true);
                    } else if (row == 1) {
                        ((GeneralCell) holder).setCell(R.string.eeasi_why_2, false);
                    }
                } else {
                    ((GeneralCell) holder).setCell(R.string.eeasi_why_3, false);
                }
            } else {
                // The how tab has one section, so only the row is checked: rows 0 to 4 take the
                // five how strings in order.
                if (row == 0) {
                    ((GeneralCell) holder).setCell(R.string.eeasi_how_1, false);
                } else if (row == 1) {
                    ((GeneralCell) holder).setCell(R.string.eeasi_how_2, false);
                } else if (row == 2) {
                    ((GeneralCell) holder).setCell(R.string.eeasi_how_3, false);
                } else if (row == 3) {
                    ((GeneralCell) holder).setCell(R.string.eeasi_how_4, false);
                } else if (row == 4) {
                    ((GeneralCell) holder).setCell(R.string.eeasi_how_5, false);
                }
            }
        }
    }
}
