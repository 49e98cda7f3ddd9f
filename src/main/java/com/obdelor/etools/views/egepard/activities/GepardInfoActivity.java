/*
 * Shows an info screen with two tab-like buttons, "why" and "how", above a sectioned list. Only
 * the activated state of whyButton decides what the inner adapter reports: section and item
 * counts, header texts and cell texts. A click on either button swaps the activated states, sets
 * the intro text and calls notifyDataSetChanged, so the list is rebuilt from that state. onCreate
 * ends by clicking whyButton, so the screen opens in the "why" mode.
 */
package com.obdelor.etools.views.egepard.activities;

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

public class GepardInfoActivity extends BaseActivity {

    private Button whyButton, howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gepard_info);

        initToolbar(ToolType.GEPARD, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener; its onClick override picks out these two buttons.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // SectionSLMAdapter asks the inner GepardInfoAdapter for its section structure, so all
        // content decisions live in that class.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new GepardInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // The SuperSLiM LayoutManager lays out the headers and items that the sectioned adapter
        // produces.
        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        // Must come after the adapter is set, because onClick calls adapter.notifyDataSetChanged;
        // it also sends a why_action_info event at startup.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_GEPARD_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == whyButton) {

            TrackHelper.track().event("mobile_GEPARD_category", "why_action_info").with(getTracker());

            // Both states are set so that exactly one button is activated; the adapter reads only
            // whyButton, so "how" mode simply means whyButton is not activated.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.gepard_score_why);

            // A full refresh is needed because the number of sections changes between modes (5
            // versus 1).
            adapter.notifyDataSetChanged();

        } else if (v == howButton) {

            TrackHelper.track().event("mobile_GEPARD_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.gepard_score_how);

            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GEPARD_category", "home_action_info").with(getTracker());
    }

    /**
     * Inner class so it can read whyButton from the activity; each answer is recomputed from that
     * button's state on every call.
     */
    private class GepardInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            if (whyButton.isActivated()) {
                return 5;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfItems(int section) {

            // In "why" mode, section 0 has 4 items, section 2 has none and sections 1, 3 and 4
            // have one each, for 7 items. "How" mode has 3 items in its single section.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    return 4;
                } else if (section == 2) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 3;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Every section is linear, and 0 is returned as the column count for all of them.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers show for every section, so section 2 in "why" mode appears as a header with
            // no items under it.
            return true;
        }

        @Override
        public int getViewType(int section, int position) {
            // A single view type means getViewHolder builds the same kind of cell at every
            // position.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and items use different layouts but are both wrapped in GeneralCell, which
            // is why the setup methods can cast to it.
            return new GeneralCell(LayoutInflater.from(GepardInfoActivity.this).
                    inflate(R.layout.cell_general_header, parent, false), GepardInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int position) {
            return new GeneralCell(LayoutInflater.from(GepardInfoActivity.this).
                    inflate(R.layout.cell_general, parent, false), GepardInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // Each of the five "why" sections gets its own header; the one "how" section reuses
            // the header of "why" section 4.
            if (whyButton.isActivated()) {
                switch (section) {
                    case 0: {
                        ((GeneralCell)viewHolder).setHeader(R.string.why_gepard_useful, R.color.colorText);
                        break;
                    }
                    case 1: {
                        ((GeneralCell)viewHolder).setHeader(R.string.gepard_abklarungsbogen, R.color.colorText);
                        break;
                    }
                    case 2: {
                        ((GeneralCell)viewHolder).setHeader(R.string.gepard_dapsa_status, R.color.colorText);
                        break;
                    }
                    case 3: {
                        ((GeneralCell)viewHolder).setHeader(R.string.what_is_gepard, R.color.colorText);
                        break;
                    }
                    case 4: {
                        ((GeneralCell)viewHolder).setHeader(R.string.how_was_the_gepard_developer, R.color.colorText);
                        break;
                    }
                }
            } else {
                ((GeneralCell)viewHolder).setHeader(R.string.how_was_the_gepard_developer, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            // Section 2 has no branch because it has zero items; in section 0 the final else
            // covers position 3, the last of its four items.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    if (position == 0) {
                        ((GeneralCell)viewHolder).setCell(R.string.gepard_why_1, false);
                    } else if (position == 1) {
                        ((GeneralCell)viewHolder).setCell(R.string.gepard_why_2, false);
                    } else if (position == 2) {
                        ((GeneralCell)viewHolder).setCell(R.string.gepard_why_3, false);
                    } else {
                        ((GeneralCell)viewHolder).setCell(R.string.gepard_why_4, false);
                    }
                } else if (section == 1) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_why_6, false);
                } else if (section == 3) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_why_9, false);
                } else if (section == 4) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_why_11, false);
                }
            } else {
                // Positions 0 to 2 match the three items that getNumberOfItems reports in "how"
                // mode.
                if (position == 0) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_how_1, false);
                } else if (position == 1) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_how_2, false);
                } else if (position == 2) {
                    ((GeneralCell)viewHolder).setCell(R.string.gepard_how_3, false);
                }
            }
        }
    }
}
