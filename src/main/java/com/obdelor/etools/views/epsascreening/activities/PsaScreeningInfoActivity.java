/*
 * Shows PSA screening information as a sectioned list under two tabs. The why and how buttons act
 * as a toggle, and whyButton's activated flag is the only mode state. The inner adapter reads that
 * flag on every callback to choose section counts, headers and texts. A tap flips both activated
 * flags, swaps the intro text and calls notifyDataSetChanged, so the list is rebuilt from those
 * callbacks. onCreate ends by clicking the why button, so the screen opens in the why mode.
 */
package com.obdelor.etools.views.epsascreening.activities;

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

public class PsaScreeningInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;

    private TextView textView;

    /**
     * Takes the inner PsaScreeningInfoAdapter as its source of sections and rows, and is refreshed
     * with notifyDataSetChanged whenever the tab changes.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_screening_info);
        initToolbar(ToolType.PSASCREEENING, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        this.whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.whyButton);
        this.whyButton.setOnClickListener(this);

        this.howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.howButton);
        this.howButton.setOnClickListener(this);

        this.textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.textView);

        this.adapter = new SectionSLMAdapter(this);
        this.adapter.setSectionSLMBaseAdapter(new PsaScreeningInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // This is the SuperSLIM sectioned layout manager rather than a RecyclerView one, to match
        // the section-based adapter.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(this.adapter);

        // Goes through onClick, so it selects the why tab before the first layout and also sends
        // the why_action_info event each time the activity is created. Until this runs, neither
        // button is activated, and the adapter would answer for the how mode.
        this.whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSA_screening_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_PSA_screening_category", "why_action_info").with(getTracker());

            // Both flags are set so that exactly one tab looks selected. The adapter reads only
            // whyButton's flag.
            this.whyButton.setActivated(true);
            this.howButton.setActivated(false);

            this.textView.setText(R.string.why_psa_screening);

            // Section and item counts change with the mode (four sections against one), so the
            // whole data set is invalidated rather than single items.
            this.adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_PSA_screening_category", "how_action_info").with(getTracker());

            this.howButton.setActivated(true);
            this.whyButton.setActivated(false);

            this.textView.setText(R.string.how_to_psa_screening);

            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "home_action_info").with(getTracker());
    }

    private class PsaScreeningInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfSections() {
            // The why mode has four sections and the how mode has one, and showHeaderForSection
            // gives each of them a header.
            if (whyButton.isActivated()) {
                return 4;
            }

            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // In the why mode, section 0 holds four rows, section 2 holds none (its header stands
            // alone), and sections 1 and 3 hold one row each. In the how mode, the single section
            // has one row.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    return 4;
                } else if (section == 2) {
                    return 0;
                }
            }

            return 1;
        }

        @Override
        public int getViewType(int section, int position) {
            // Every path returns 0, so a single row type is used and getViewHolder does not look
            // at viewType.
            if (whyButton.isActivated()) {
                if (section == 0 && position == 1) {

                } else {
                    return 0;
                }
            } else {
                return 0;
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            // Headers and rows both use GeneralCell and differ only in the inflated layout, which
            // is why setupHeader and setupView can cast any holder to it.
            View v = LayoutInflater.from(PsaScreeningInfoActivity.this).inflate(R.layout.cell_general_header, viewGroup, false);
            return new GeneralCell(v, PsaScreeningInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(PsaScreeningInfoActivity.this).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(v, PsaScreeningInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // Header texts follow the section index: in the why mode sections 0 to 3 get titles 1
            // to 4, and the single how section gets title 5.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setHeader(R.string.warum_PSAScreening_title_1, R.color.colorText);
                } else if (section == 1) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setHeader(R.string.warum_PSAScreening_title_2, R.color.colorText);
                } else if (section == 2) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setHeader(R.string.warum_PSAScreening_title_3, R.color.colorText);
                } else if (section == 3) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setHeader(R.string.warum_PSAScreening_title_4, R.color.colorText);
                }
            } else {
                if (section == 0) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setHeader(R.string.warum_PSAScreening_title_5, R.color.colorText);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Rows map to texts by section and position. In the why mode, section 0 lists text 1,
            // two link texts and then text 2. Section 2 has no branch because getNumberOfItems
            // gives it no rows, so this method is never called for it.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (position == 0) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.warum_PSAScreening_1, false);
                    } else if (position == 1) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.warum_PSAScreening_link1, false);
                    } else if (position == 2) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.warum_PSAScreening_link2, false);
                    } else if (position == 3) {
                        GeneralCell cell = (GeneralCell) viewHolder;
                        cell.setCell(R.string.warum_PSAScreening_2, false);
                    }
                } else if (section == 1) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setCell(R.string.warum_PSAScreening_3, false);
                } else if (section == 3) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setCell(R.string.warum_PSAScreening_4, false);
                }
            } else {
                if (section == 0) {
                    GeneralCell cell = (GeneralCell) viewHolder;
                    cell.setCell(R.string.warum_PSAScreening_5, false);
                }
            }
        }
    }
}
