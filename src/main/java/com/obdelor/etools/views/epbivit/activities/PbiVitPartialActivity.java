/*
 * Shows the partial results screen of a two-step questionnaire flow. The int type extra (1 or 2)
 * selects which score, texts, tracking names and next screen apply. onCreate copies every extra
 * into fields, picks the score band text and the five band labels, then builds a RecyclerView
 * whose rows come from the inner PartialAdapter through SectionSLMAdapter. That adapter reads the
 * same fields when it binds rows, so they are set before the adapter is attached. The results
 * button either opens ToolLateralMenuActivity (type 1) or forwards all the received extras to
 * PbiVitResultActivity (type 2).
 */
package com.obdelor.etools.views.epbivit.activities;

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
import com.obdelor.etools.views.epbi.cells.PbiValuesCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.epbi.cells.TreatmentResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitPartialActivity extends com.obdelor.etools.views.BaseActivity {

    /**
     * Extra keys, holding the same strings as the keys in PbiVitQuestionnaireActivity, so intents
     * built with either class's constants are read here.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Selects the branch everywhere: only 1 and 2 are handled; any other value, including the
     * default 0 when the extra is absent, skips initToolbar, leaves the texts null, makes the
     * button do nothing and gives an empty list.
     */
    private int type;
    private int scorePNQ;
    private int scorePBQ;
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;
    /**
     * Per-question answers received from the questionnaire; this class only forwards them and
     * never reads their contents.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * Text for the band the current score falls in, bound into the section 0 cell.
     */
    private String descriptionText;
    /**
     * Five band labels for the current type, bound in order into the section 1 cell.
     */
    private String description1Text;
    private String description2Text;
    private String description3Text;
    private String description4Text;
    private String description5Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_vit_partial);

        // Missing int extras default to 0, which lands in the lowest band below; missing strings
        // stay null and are shown as "-" by setupView.
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnow = getIntent().getBooleanExtra(ARG_DONT_KNOW, false);
        // Unchecked cast; null when the extra is absent, and passed on unchanged to the result
        // screen.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        Button resultsButton = (Button) findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, resultsButton);

        IconButton downButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Type 1 uses scorePNQ and its texts; scorePBQ is kept here only so it can be forwarded.
        if (type == 1) {
            initToolbar(ToolType.PBI_VIT, R.string.pnq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            // Change button title
            resultsButton.setText(R.string.go_to_step_2);
            // Change view title
            textView.setText(R.string.pnq_results);


            // PNQ Vit score descriptions

            // 0%-12.5%:
            description1Text = getString(R.string.pnqvit_0_12_5);
            // 12.5%-37.5%:
            description2Text = getString(R.string.pnqvit_12_5_37_5);
            // 37.5%-62.5%:
            description3Text = getString(R.string.pnqvit_37_5_62_5);
            // 62.5%-87.5%:
            description4Text = getString(R.string.pnqvit_62_5_87_5);
            // 87.5%-100%:
            description5Text = getString(R.string.pnqvit_87_5_100);

            // Upper bounds are exclusive: a score of 12 gives description 1, 13 gives 2, 64 gives
            // 3, and 91 or more gives 5; negative scores also fall into the first band.
            if (scorePNQ < 13) {
                descriptionText = getString(R.string.pbi_score_pnq_description_1);
            } else if (scorePNQ < 39) {
                descriptionText = getString(R.string.pbi_score_pnq_description_2);
            } else if (scorePNQ < 65) {
                descriptionText = getString(R.string.pbi_score_pnq_description_3);
            } else if (scorePNQ < 91) {
                descriptionText = getString(R.string.pbi_score_pnq_description_4);
            } else {
                descriptionText = getString(R.string.pbi_score_pnq_description_5);
            }

        } else if (type == 2) {
            initToolbar(ToolType.PBI_VIT, R.string.pbq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            // Change button title
            resultsButton.setText(R.string.total_results);
            // Change view title
            textView.setText(R.string.pbq_results);

            // PBQ Vit score descriptions

            // 0%-12.5%:
            description1Text = getString(R.string.pbqvit_0_12_5);
            // 12.5%-37.5%:
            description2Text = getString(R.string.pbqvit_12_5_37_5);
            // 37.5%-62.5%:
            description3Text = getString(R.string.pbqvit_37_5_62_5);
            // 62.5%-87.5%:
            description4Text = getString(R.string.pbqvit_62_5_87_5);
            // 87.5%-100%:
            description5Text = getString(R.string.pbqvit_87_5_100);

            // Same thresholds as the type 1 branch, applied to scorePBQ with the PBQ description
            // strings.
            if (scorePBQ < 13) {
                descriptionText = getString(R.string.pbi_score_pbq_description_1);
            } else if (scorePBQ < 39) {
                descriptionText = getString(R.string.pbi_score_pbq_description_2);
            } else if (scorePBQ < 65) {
                descriptionText = getString(R.string.pbi_score_pbq_description_3);
            } else if (scorePBQ < 91) {
                descriptionText = getString(R.string.pbi_score_pbq_description_4);
            } else {
                descriptionText = getString(R.string.pbi_score_pbq_description_5);
            }

        }


        // Reads type at click time; it does not change after onCreate, and other types make the
        // click do nothing.
        resultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // PNQ state tracking
                    TrackHelper.track().event("mobile_PBIVIT_category", "step_2_action_partial_results_pnq")
                            .with(getTracker());

                    // Starts the menu without extras, so no score state travels forward from type
                    // 1.
                    startActivity(new Intent(PbiVitPartialActivity.this, ToolLateralMenuActivity.class));

                } else if (type == 2) {
                    // PBQ state tracking
                    TrackHelper.track().event("mobile_PBIVIT_category", "results_action_partial_results_pbq")
                            .with(getTracker());

                    // Re-sends every field under the same keys so the result screen receives both
                    // scores and the treatment answers together.
                    Intent intent = new Intent(PbiVitPartialActivity.this, PbiVitResultActivity.class);
                    intent.putExtra(PbiVitPartialActivity.ARG_SCORE_PNQ, scorePNQ);
                    intent.putExtra(PbiVitPartialActivity.ARG_SCORE_PBQ, scorePBQ);
                    intent.putExtra(PbiVitPartialActivity.ARG_TREATMENT, treatment);
                    intent.putExtra(PbiVitPartialActivity.ARG_SINCE_WHEN, sinceWhen);
                    intent.putExtra(PbiVitPartialActivity.ARG_DONT_KNOW, dontKnow);
                    intent.putExtra(PbiVitPartialActivity.ARG_VALUES_FRAGMENT, valuesFragment);

                    startActivity(intent);
                }
            }
        });

        // PartialAdapter describes sections and cells; SectionSLMAdapter turns that into
        // RecyclerView items laid out by the SuperSLim LayoutManager below.
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PartialAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Separator line
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable so rows are separated by this tool's own line.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbi_vit));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen view is reported on every resume, so coming back from a later screen counts
        // again.
        if (type == 1) {
            // PNQ state tracking
            TrackHelper.track().screen("/").title("mobile_PBIVIT_partial_results_pnq").with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            TrackHelper.track().screen("/").title("mobile_PBIVIT_partial_results_pbq").with(getTracker());
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // Base handling runs first, then the tracking event for the current type is sent.
        super.toolHomeButtonPressed();
        if (type == 1) {
            // PNQ state tracking
            // Input: "home_action_partial_results_pnq"
            TrackHelper.track().event("mobile_PBIVIT_category", "home_action_partial_results_pnq")
                    .with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            // Input: "home_action_partial_results_pbq"
            TrackHelper.track().event("mobile_PBIVIT_category", "home_action_partial_results_pbq")
                    .with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        if (type == 1) {
            // PNQ state tracking
            // Input: "info_action_partial_results_pnq"
            TrackHelper.track().event("mobile_PBIVIT_category", "info_action_partial_results_pnq")
                    .with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            // Input: "info_action_partial_results_pbq"
            TrackHelper.track().event("mobile_PBIVIT_category", "info_action_partial_results_pbq")
                    .with(getTracker());
        }
    }

    /**
     * Each section holds exactly one row and no header, so the section index alone decides the
     * cell.
     */
    private class PartialAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Type 1 shows the total and the band list; type 2 adds a third, treatment section;
            // other types give no sections.
            if (type == 1) {
                return 2;
            } else if (type == 2) {
                return 3;
            }
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            // View type mirrors the section index; any section past 1 maps to 2, matching the
            // fallback branch of getViewHolder.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // Only TotalResultCell receives the activity as well as the inflated view.
                return new TotalResultCell(LayoutInflater.from(PbiVitPartialActivity.this)
                        .inflate(R.layout.cell_total_result, parent, false), PbiVitPartialActivity.this);
            } else if (viewType == 1) {
                return new PbiValuesCell(LayoutInflater.from(PbiVitPartialActivity.this)
                        .inflate(R.layout.cell_pbi_values, parent, false));
            } else {
                return new TreatmentResultCell(LayoutInflater.from(PbiVitPartialActivity.this)
                        .inflate(R.layout.cell_treatment_result, parent, false));
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returns null; showHeaderForSection returns false for every section.
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Section 0 binds the band text together with the score of the current type and the
            // type number itself.
            if (section == 0) {
                if (type == 1) {
                    ((TotalResultCell) viewHolder).setCellPbiVitPartialResult(descriptionText, scorePNQ, 1);
                } else if (type == 2) {
                    ((TotalResultCell) viewHolder).setCellPbiVitPartialResult(descriptionText, scorePBQ, 2);
                }
            } else if (section == 1) {
                ((PbiValuesCell) viewHolder).setCell(description1Text, description2Text, description3Text, description4Text, description5Text);
            } else {
                // "-" covers a null or empty treatment, and dontKnow takes precedence over any
                // typed text; for example treatment "X" with dontKnow true shows the don't-know
                // string.
                String treatmentValue = "-";
                if (dontKnow) {
                    treatmentValue = getString(R.string.don_t_know);
                } else {
                    if (treatment != null && !treatment.isEmpty()) {
                        treatmentValue = treatment;
                    }
                }

                // The same dontKnow flag drives both values, so it replaces treatment and
                // since-when together.
                String sinceWhenValue = "-";
                if (dontKnow) {
                    sinceWhenValue = getString(R.string.don_t_know);
                } else {
                    if (sinceWhen != null && !sinceWhen.isEmpty()) {
                        sinceWhenValue = sinceWhen;
                    }
                }

                ((TreatmentResultCell) viewHolder).setCell(treatmentValue, sinceWhenValue);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder recyclerViewHeader, int section) {

        }
    }
}
