/*
 * Shows PSA background text in two tabs, "why" and "how", switched by two buttons. The only tab
 * state is whether whyButton is activated. The inner adapter reads that flag on every query to
 * pick its section count, row counts and strings. onClick flips the flags, swaps the intro text
 * and calls notifyDataSetChanged so the list is rebuilt for the new tab. A tracking event is
 * logged for each tab switch and for the home button.
 */
package com.obdelor.etools.views.epsa.activities;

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

public class PsaInfoActivity extends BaseActivity {
    /**
     * The activated state of whyButton decides the tab; howButton's state is only visual.
     */
    private Button whyButton, howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_info);
        initToolbar(ToolType.PSA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the click listener, so both button taps arrive in onClick.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter is stored in a field so that onClick can refresh it after a tab switch.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsaInfoAdapter());

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Simulating a tap selects the "why" tab at start, setting the flags, text and tracking
        // event. It must come after the adapter is created, because onClick calls
        // adapter.notifyDataSetChanged.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSA_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first so its own handling still runs.
        super.onClick(v);
        if (v == whyButton) {
            TrackHelper.track().event("mobile_PSA_category", "why_action_info").with(getTracker());
            // Exactly one button is left activated, and the adapter reads whyButton's flag on its
            // next query.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.psa_score_why);
            // A full refresh is needed because the section structure changes between tabs (four
            // sections versus one).
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_PSA_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.psa_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "home_action_info").with(getTracker());
    }

    // region - Adapter

    private class PsaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // The "why" tab has four sections and the "how" tab has one.
            if (whyButton.isActivated()) {
                return 4;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            // In the "why" tab, section 0 has four rows and section 2 has none, so the counts are
            // 4, 1, 0, 1, which gives six rows under four headers. The "how" tab has a single row.
            if (whyButton.isActivated()) {
                if (sectionIndex == 0) {
                    return 4;
                } else if (sectionIndex == 2) {
                    return 0;
                }
            }
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // Every section gets a header, including the empty section 2 in the "why" tab.
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            // Both tabs return 0, so the list uses a single view type.
            if (whyButton.isActivated()) {
                return 0;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and rows are both GeneralCell and differ only in the inflated layout.
            return new GeneralCell(LayoutInflater.from(PsaInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), PsaInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(PsaInfoActivity.this).inflate(R.layout.cell_general, parent, false), PsaInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
            if (whyButton.isActivated()) {
                // In the "why" tab, section n shows title n+1.
                if (sectionIndex == 0) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_1, R.color.colorText);
                } else if (sectionIndex == 1) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_2, R.color.colorText);
                } else if (sectionIndex == 2) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_3, R.color.colorText);
                } else if (sectionIndex == 3) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_4, R.color.colorText);
                } else if (sectionIndex == 4) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_5, R.color.colorText);
                }
            } else {
                // The single section of the "how" tab reuses the fifth title string as its header.
                if (sectionIndex == 0) {
                    ((GeneralCell) holder).setHeader(R.string.warum_psa_title_5, R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
            // The "why" rows are: section 0 takes psa_why_1 to psa_why_4 by item index, section 1
            // takes psa_why_5, and section 3 takes psa_why_6. Section 2 has no rows to fill.
            if (whyButton.isActivated()) {
                if (sectionIndex == 0) {
                    if (itemIndex == 0) {
                        ((GeneralCell) holder).setCell(R.string.psa_why_1, false);
                    } else if (itemIndex == 1) {
                        ((GeneralCell) holder).setCell(R.string.psa_why_2, false);
                    } else if (itemIndex == 2) {
                        ((GeneralCell) holder).setCell(R.string.psa_why_3, false);
                    } else if (itemIndex == 3) {
                        ((GeneralCell) holder).setCell(R.string.psa_why_4, false);
                    }
                } else if (sectionIndex == 1) {
                    ((GeneralCell) holder).setCell(R.string.psa_why_5, false);
                } else if (sectionIndex == 3) {
                    ((GeneralCell) holder).setCell(R.string.psa_why_6, false);
                }
            } else {
                // The "how" tab fills its one row with psa_how_1.
                if (sectionIndex == 0) {
                    ((GeneralCell) holder).setCell(R.string.psa_how_1, false);
                }
            }
        }
    }

    //endregion
}
