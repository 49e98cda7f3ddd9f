/*
 * Shows the partial result for one part of the PBIW questionnaire. The type extra picks the part:
 * 1 for the PNQ score, 2 for the PBQ score. onCreate reads the scores, the answer list and the
 * type from the launching intent. It then picks the toolbar title, the button label, five value
 * descriptions and a score-band description, and builds a two-section list through PartialAdapter,
 * which reads those fields when binding. The results button either opens the tool menu (type 1) or
 * forwards both scores and the answer list to PbiWResultActivity (type 2).
 */
package com.obdelor.etools.views.epbiw.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.PbiValuesCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWPartialActivity extends BaseActivity {

    /**
     * Both scores are kept even though only one is shown, so they can be forwarded unchanged. type
     * defaults to 0 when the extra is missing, and PartialAdapter then reports no sections.
     */
    private int scorePNQ, scorePBQ, type;
    private ArrayList<Integer> valuesFragment;

    /**
     * Extra keys. PbiWQuestionnaireActivity fills them through these constants, and the same keys
     * are reused when forwarding to PbiWResultActivity.
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Texts bound by PartialAdapter: descriptionText goes to the total cell and the five numbered
     * texts go to the values cell. They stay null when type is neither 1 nor 2, and in that case
     * the adapter shows no sections to bind them.
     */
    private String description1Text, descriptionText, description2Text, description3Text, description4Text, description5Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_wpartial);

        // Intent
        Intent intent = getIntent();
        scorePNQ = intent.getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = intent.getIntExtra(ARG_SCORE_PBQ, 0);
        // The answer list is not read here; it is only passed on to PbiWResultActivity for type 2.
        valuesFragment = (ArrayList<Integer>)intent.getSerializableExtra(ARG_VALUES_FRAGMENT);
        this.type = intent.getIntExtra(ARG_TYPE, 0);

        // Views
        final Button resultsButton = (Button)findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, resultsButton);
        IconButton downButton = (IconButton)findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        if (type == 1) {
            initToolbar(ToolType.PBIW, R.string.pnq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            resultsButton.setText(R.string.go_to_step_2);
            textView.setText(R.string.pnq_results);

            description1Text = getString(R.string.pnqw_desc_1);
            description2Text = getString(R.string.pnqw_desc_2);
            description3Text = getString(R.string.pnqw_desc_3);
            description4Text = getString(R.string.pnqw_desc_4);
            description5Text = getString(R.string.pnqw_desc_5);

            // Score bands are checked from the lowest bound up, and the first bound above the
            // score wins. For example, 40 fails <11 and <33 and matches <55, giving description 3.
            // A score of 77 or more falls through to description 5.
            if (scorePNQ < 11) {
                descriptionText = getString(R.string.pbi_score_pnq_description_1);
            } else if (scorePNQ < 33) {
                descriptionText = getString(R.string.pbi_score_pnq_description_2);
            } else if (scorePNQ < 55) {
                descriptionText = getString(R.string.pbi_score_pnq_description_3);
            } else if (scorePNQ < 77) {
                descriptionText = getString(R.string.pbi_score_pnq_description_4);
            } else {
                descriptionText = getString(R.string.pbi_score_pnq_description_5);
            }

        } else if (type == 2) {
            initToolbar(ToolType.PBIW, R.string.pbq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            resultsButton.setText(R.string.total_results);
            textView.setText(R.string.pbq_results);

            description1Text = getString(R.string.pbqw_desc_1);
            description2Text = getString(R.string.pbqw_desc_2);
            description3Text = getString(R.string.pbqw_desc_3);
            description4Text = getString(R.string.pbqw_desc_4);
            description5Text = getString(R.string.pbqw_desc_5);

            // Uses the same bands as the PNQ branch, applied to the PBQ score and the PBQ texts.
            if (scorePBQ < 11) {
                descriptionText = getString(R.string.pbi_score_pbq_description_1);
            } else if (scorePBQ < 33) {
                descriptionText = getString(R.string.pbi_score_pbq_description_2);
            } else if (scorePBQ < 55) {
                descriptionText = getString(R.string.pbi_score_pbq_description_3);
            } else if (scorePBQ < 77) {
                descriptionText = getString(R.string.pbi_score_pbq_description_4);
            } else {
                descriptionText = getString(R.string.pbi_score_pbq_description_5);
            }
        }

        resultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the tool menu with no extras. Type 2 passes both scores and the
                // answer list, but not the type, on to the final result screen.
                if (type == 1) {
                    TrackHelper.track().event("mobile_PBIW_category", "step_2_action_partial_results_pnq").with(getTracker());

                    Intent intent = new Intent(PbiWPartialActivity.this, ToolLateralMenuActivity.class);
                    startActivity(intent);
                } else if (type == 2) {
                    TrackHelper.track().event("mobile_PBIW_category", "results_action_partial_results_pbq").with(getTracker());

                    Intent intent = new Intent(PbiWPartialActivity.this, PbiWResultActivity.class);
                    intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
                    intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
                    intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
                    startActivity(intent);
                }
            }
        });

        // Setup Adapter
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        // PartialAdapter supplies the section and item counts and binds the cells;
        // SectionSLMAdapter drives the RecyclerView from it.
        adapter.setSectionSLMBaseAdapter(new PartialAdapter());

        // Setup RecyclerView
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // Declares that adapter content changes do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // RecyclerView Item Decoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(PbiWPartialActivity.this, R.drawable.separator_line_epbiw));
        recyclerView.addItemDecoration(itemDecoration);
    }

    // Lifecycle

    @Override
    protected void onResume() {
        super.onResume();

        // The recorded screen name depends on type; any other type records no screen view.
        if (type == 1) {
            TrackHelper.track().screen("/").title("mobile_PBIW_partial_results_pnq").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().screen("/").title("mobile_PBIW_partial_results_pbq").with(getTracker());
        }
    }

    // Button Actions

    @Override
    protected void toolHomeButtonPressed() {
        // The base class handles the home action first; this override only adds a tracking event
        // for type 1 or 2.
        super.toolHomeButtonPressed();

        if (type == 1) {
            TrackHelper.track().event("mobile_PBIW_category", "home_action_partial_results_pnq").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().event("mobile_PBIW_category", "home_action_partial_results_pbq").with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        // Follows the same pattern as the home button: base behaviour first, then a tracking event
        // for type 1 or 2.
        super.infoButtonPressed();

        if (type == 1) {
            TrackHelper.track().event("mobile_PBIW_category", "info_action_partial_results_pnq").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().event("mobile_PBIW_category", "info_action_partial_results_pbq").with(getTracker());
        }
    }

    /**
     * Describes a fixed list of two sections with one item each. Section 0 is the score cell with
     * its band description, and section 1 is the cell listing the five value descriptions. Headers
     * are disabled for every section.
     */
    private class PartialAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Both known types show the same two sections; an unknown type gives an empty list.
            if (type == 1) {
                return 2;
            } else if (type == 2) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * A column count only matters for grid sections, and every section here is linear.
         */
        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            // The view type follows the section index so getViewHolder can inflate the matching
            // cell: 0 becomes a TotalResultCell and anything else a PbiValuesCell.
            if (section == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(PbiWPartialActivity.this).inflate(R.layout.cell_total_result, parent, false);
                return new TotalResultCell(view, PbiWPartialActivity.this);
            } else {
                View view = LayoutInflater.from(PbiWPartialActivity.this).inflate(R.layout.cell_pbi_values, parent, false);
                return new PbiValuesCell(view);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            if (section == 0) {
                // The trailing 1 or 2 tells the cell which score it is showing, mirroring the
                // activity type.
                if (type == 1) {
                    ((TotalResultCell)viewHolder).setCellPbiWPartialResult(descriptionText, scorePNQ, 1);
                } else if (type == 2) {
                    ((TotalResultCell)viewHolder).setCellPbiWPartialResult(descriptionText, scorePBQ, 2);
                }
            } else if (section == 1) {
                ((PbiValuesCell)viewHolder).setCell(description1Text, description2Text, description3Text, description4Text, description5Text);
            }
        }

        /**
         * Returns null and setupHeader does nothing, because showHeaderForSection reports false
         * for every section.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) { }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }
    }
}
