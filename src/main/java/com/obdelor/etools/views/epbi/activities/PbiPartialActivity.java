/*
 * Shows the partial result of one PBI questionnaire, chosen by the ARG_TYPE extra: 1 for the PNQ
 * score, 2 for the PBQ score. onCreate copies every extra into fields, then picks the toolbar,
 * button text, five value descriptions and a score-band description for that type. It then builds
 * a list whose PartialAdapter reads those fields when binding. For type 2 the results button
 * forwards the same extras to PbiResultActivity; for type 1 it opens ToolLateralMenuActivity
 * instead. Any other type leaves the toolbar uninitialised, the description fields null and the
 * list with no sections.
 */
package com.obdelor.etools.views.epbi.activities;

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
import com.obdelor.etools.views.epbi.cells.TreatmentResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiPartialActivity extends BaseActivity {

    //region Keys
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";

    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TYPE = "ARG_TYPE";
    //endregion


    //region Members
    private int scorePNQ;
    /**
     * Both scores default to 0 when the extra is missing.
     */
    private int scorePBQ;

    private String treatment;
    private String sinceWhen;
    /**
     * When set, the "don't know" string is shown in place of the matching treatment or since-when
     * text.
     */
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;
    /**
     * Passed on unchanged to PbiResultActivity. This screen does not read its contents.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * 1 means PNQ results and 2 means PBQ results. Every branch in this activity, including the
     * adapter, depends on it.
     */
    private int type;
    /**
     * Score-band text shown in the first list cell.
     */
    private String descriptionText;

    /**
     * The five texts for the PbiValuesCell row, taken from the pnq_desc_* or pbq_desc_* strings
     * depending on type.
     */
    private String description1Text;
    private String description2Text;
    private String description3Text;
    private String description4Text;
    private String description5Text;
    //endregion


    //region + Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_partial);

        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);
        // Unchecked cast. The value stays null if the extra is absent.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        Button resultsButton = findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, resultsButton);
        IconButton downButton = findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // All type-dependent fields are filled here, before the click listener and adapter that
        // read them are created.
        if (type == 1) {

            initToolbar(ToolType.PBI, R.string.pnq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            resultsButton.setText(R.string.go_to_step_2);
            textView.setText(R.string.pnq_results);

            description1Text = getString(R.string.pnq_desc_1);
            description2Text = getString(R.string.pnq_desc_2);
            description3Text = getString(R.string.pnq_desc_3);
            description4Text = getString(R.string.pnq_desc_4);
            description5Text = getString(R.string.pnq_desc_5);

            // The int score is compared with half-step bounds, so the five bands are up to 12,
            // 13–37, 38–62, 63–87, and 88 and above. For example, 50 fails < 12.5 and < 37.5 but
            // passes < 62.5, giving description_3. Negative scores land in the first band.
            if (scorePNQ < 12.5) {
                descriptionText = getString(R.string.pbi_score_pnq_description_1);

            } else if (scorePNQ < 37.5) {
                descriptionText = getString(R.string.pbi_score_pnq_description_2);

            } else if (scorePNQ < 62.5) {
                descriptionText = getString(R.string.pbi_score_pnq_description_3);

            } else if (scorePNQ < 87.5) {
                descriptionText = getString(R.string.pbi_score_pnq_description_4);

            } else {
                descriptionText = getString(R.string.pbi_score_pnq_description_5);
            }

        } else if (type == 2) {

            initToolbar(ToolType.PBI, R.string.pbq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            resultsButton.setText(R.string.total_results);
            textView.setText(R.string.pbq_results);

            description1Text = getString(R.string.pbq_desc_1);
            description2Text = getString(R.string.pbq_desc_2);
            description3Text = getString(R.string.pbq_desc_3);
            description4Text = getString(R.string.pbq_desc_4);
            description5Text = getString(R.string.pbq_desc_5);

            // Uses the same five bands as the PNQ branch, applied to the PBQ score.
            if (scorePBQ < 12.5) {
                descriptionText = getString(R.string.pbi_score_pbq_description_1);

            } else if (scorePBQ < 37.5) {
                descriptionText = getString(R.string.pbi_score_pbq_description_2);

            } else if (scorePBQ < 62.5) {
                descriptionText = getString(R.string.pbi_score_pbq_description_3);

            } else if (scorePBQ < 87.5) {
                descriptionText = getString(R.string.pbi_score_pbq_description_4);

            } else {
                descriptionText = getString(R.string.pbi_score_pbq_description_5);
            }
        }

        resultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {

                    TrackHelper.track().event("mobile_pbi_category", "step_2_action_partial_results_pnq").with(getTracker());
                    // Opens the tool menu with no extras, so none of this screen's values are
                    // carried over.
                    startActivity(new Intent(PbiPartialActivity.this, ToolLateralMenuActivity.class));

                } else if (type == 2) {

                    TrackHelper.track().event("mobile_pbi_category", "results_action_partial_results_pbq").with(getTracker());

                    // Forwards every value read in onCreate except type.
                    Intent intent = new Intent(PbiPartialActivity.this, PbiResultActivity.class);
                    intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
                    intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
                    intent.putExtra(ARG_TREATMENT, treatment);
                    intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
                    intent.putExtra(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
                    intent.putExtra(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
                    intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
                    PbiPartialActivity.this.startActivity(intent);
                }
            }
        });

        // The list contents come from PartialAdapter, which reads the fields set above at bind
        // time.
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        PartialAdapter partialAdapter = new PartialAdapter();
        adapter.setSectionSLMBaseAdapter(partialAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // Draws the separator_epbi drawable between rows in place of the default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When type is neither 1 nor 2, no screen view is tracked.
        if (type == 1) {

            TrackHelper.track().screen("/").title("mobile_pbi_partial_results_pnq").with(getTracker());

        } else if (type == 2) {

            TrackHelper.track().screen("/").title("mobile_pbi_partial_results_pbq").with(getTracker());
        }
    }

    //endregion


    //region + Tool Methods

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The home press is tracked under a separate event name for each questionnaire. Other
        // types send no event.
        if (type == 1) {

            TrackHelper.track().event("mobile_pbi_category", "home_action_partial_results_pnq").with(getTracker());

        } else if (type == 2) {

            TrackHelper.track().event("mobile_pbi_category", "home_action_partial_results_pbq").with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // The info press is tracked the same way, with one event name per type.
        if (type == 1) {

            TrackHelper.track().event("mobile_pbi_category", "info_action_partial_results_pnq").with(getTracker());

        } else if (type == 2) {

            TrackHelper.track().event("mobile_pbi_category", "info_action_partial_results_pbq").with(getTracker());
        }
    }

    //endregion


    //region + SectionSLMBaseAdapter

    private class PartialAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Type 1 shows a score section and a values section. Type 2 adds a third section for
            // treatment details. Any other type gives an empty list.
            if (type == 1) {
                return 2;
            } else if (type == 2) {
                return 3;
            }

            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Each section holds exactly one row, so the section index alone identifies the row.
            return 1;
        }

        @Override
        public int getViewType(int section, int position) {
            // The section index maps directly to the view type: 0 is the score, 1 the values, and
            // any higher index the treatment details.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            }

            return 2;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // No section shows a header, so getHeaderView returns null and setupHeader does
            // nothing.
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own cell class. setupView's casts rely on this mapping.
            if (viewType == 0) {

                View view = LayoutInflater.from(PbiPartialActivity.this).inflate(R.layout.cell_total_result, parent, false);
                return new TotalResultCell(view, PbiPartialActivity.this);

            } else if (viewType == 1) {

                View view = LayoutInflater.from(PbiPartialActivity.this).inflate(R.layout.cell_pbi_values, parent, false);
                return new PbiValuesCell(view);

            } else {

                View view = LayoutInflater.from(PbiPartialActivity.this).inflate(R.layout.cell_treatment_result, parent, false);
                return new TreatmentResultCell(view);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int headerPosition) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int headerPosition, int position) {
            // headerPosition is the section index, which matches the view type chosen in
            // getViewType.
            if (headerPosition == 0) {

                TotalResultCell cell = (TotalResultCell) holder;

                if (type == 1) {

                    // The score is passed together with the questionnaire number: 1 for PNQ, 2 for
                    // PBQ.
                    cell.setCellPbiPartialResult(descriptionText, scorePNQ, 1);

                } else if (type == 2) {

                    cell.setCellPbiPartialResult(descriptionText, scorePBQ, 2);
                }

            } else if (headerPosition == 1) {

                PbiValuesCell cell = (PbiValuesCell) holder;
                cell.setCell(description1Text, description2Text, description3Text, description4Text, description5Text);

            } else {

                TreatmentResultCell cell = (TreatmentResultCell) holder;

                String treatmentText;

                // The "don't know" flag takes priority over any typed text, and null or empty text
                // shows "-". For example, with dontKnowTreatment false and treatment "", the cell
                // shows "-".
                if (dontKnowTreatment) {
                    treatmentText = getString(R.string.don_t_know);

                } else if (treatment == null || treatment.isEmpty()) {
                    treatmentText = "-";

                } else {
                    treatmentText = treatment;
                }

                String sinceWhenText;

                // The since-when value goes through the same checks, in the same order.
                if (dontKnowSinceWhen) {
                    sinceWhenText = getString(R.string.don_t_know);

                } else if (sinceWhen == null || sinceWhen.isEmpty()) {
                    sinceWhenText = "-";

                } else {
                    sinceWhenText = sinceWhen;
                }

                cell.setCell(treatmentText, sinceWhenText);
            }
        }
    }

    //endregion
}
