/*
 * Shows a partial-results screen for one part of a PBI questionnaire: PNQ when the intent's type
 * is 1, PBQ when it is 2. onCreate reads the scores, treatment answers and values list from intent
 * extras, then uses the type to choose the toolbar, the button label, five value descriptions and
 * a score-band text. A sectioned RecyclerView, driven by the inner PartialAdapter, reads those
 * same fields to fill its cells. The button opens the lateral tool menu for PNQ, or forwards every
 * extra to Pbi10ResultActivity for PBQ. Lifecycle and toolbar callbacks log a Matomo screen or
 * event named after the type.
 */
package com.obdelor.etools.views.epbi10.activities;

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

/**
 * The ARG_ keys declared below serve two purposes: they read this screen's extras, and they write
 * the extras sent to Pbi10ResultActivity. Renaming a key therefore affects both screens.
 */
public class Pbi10PartialActivity extends BaseActivity {

    /**
     * Arg score PNQ
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    /**
     * Arg score PBQ
     */
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    /**
     * Arg treatment
     */
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    /**
     * Arg since when
     */
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    /**
     * Arg dont know treatment
     */
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    /**
     * Arg dont know since when
     */
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    /**
     * Arg values fragment
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * Arg type
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Each score defaults to 0 when its extra is missing, which falls in the lowest description
     * band (below 5).
     */
    private int scorePNQ;
    private int scorePBQ;
    /**
     * The five description texts are set only when type is 1 or 2. They are passed in this order
     * to PbiValuesCell in section 1; for any other type they stay null.
     */
    private String description1Text;
    private String description2Text;
    private String description3Text;
    private String description4Text;
    private String description5Text;
    /**
     * This text is picked from the score bands in onCreate and shown in the section 0 cell next to
     * the score.
     */
    private String descriptionText;

    /**
     * Treatment and since-when may be null or empty. Section 2 then shows "-" unless the matching
     * don't-know flag is set.
     */
    private String treatment;
    private boolean dontKnowTreatment;
    private String sinceWhen;
    private boolean dontKnowSinceWhen;

    /**
     * This list is only passed on to Pbi10ResultActivity when type is 2.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * Type 1 means PNQ and type 2 means PBQ. Any other value leaves the toolbar uninitialised, the
     * texts null and the list with zero sections.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_partial);

        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);

        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);

        // getSerializableExtra returns null when the extra is absent, and that null is what later
        // gets forwarded to the result screen.
        valuesFragment = (ArrayList<Integer>)getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        // The button's label depends on the type: it becomes go-to-step-2 for PNQ and
        // total-results for PBQ.
        Button seeMore = findViewById(R.id.resultsButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, seeMore);
        IconButton downButton = findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        TextView textMy = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textMy);

        if (type == 1) {
            initToolbar(ToolType.PBI, R.string.pnq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            seeMore.setText(R.string.go_to_step_2);
            textMy.setText(R.string.pnq_results);

            description1Text = getString(R.string.pnqs10_desc_1);
            description2Text = getString(R.string.pnqs10_desc_2);
            description3Text = getString(R.string.pnqs10_desc_3);
            description4Text = getString(R.string.pnqs10_desc_4);
            description5Text = getString(R.string.pnqs10_desc_5);

            // The PNQ bands are below 5, 5–14, 15–24, 25–34 and 35 or more. For example, a score
            // of 12 fails the first test, passes the second and gets description_2, while 40 falls
            // through to description_5.
            if(scorePNQ < 5) {
                descriptionText = getString(R.string.pbi_score_pnq_description_1);
            } else if(scorePNQ < 15) {
                descriptionText = getString(R.string.pbi_score_pnq_description_2);
            } else if(scorePNQ < 25) {
                descriptionText = getString(R.string.pbi_score_pnq_description_3);
            } else if(scorePNQ < 35) {
                descriptionText = getString(R.string.pbi_score_pnq_description_4);
            }  else {
                descriptionText = getString(R.string.pbi_score_pnq_description_5);
            }
        } else if (type == 2) {
            initToolbar(ToolType.PBI, R.string.pbq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

            seeMore.setText(R.string.total_results);
            textMy.setText(R.string.pbq_results);

            description1Text = getString(R.string.pbqs10_desc_1);
            description2Text = getString(R.string.pbqs10_desc_2);
            description3Text = getString(R.string.pbqs10_desc_3);
            description4Text = getString(R.string.pbqs10_desc_4);
            description5Text = getString(R.string.pbqs10_desc_5);

            // The PBQ score uses the same band limits as PNQ, but with the PBQ strings. For
            // example, a score of 25 skips the first three tests and gets description_4.
            if(scorePBQ < 5) {
                descriptionText = getString(R.string.pbi_score_pbq_description_1);
            } else if(scorePBQ < 15) {
                descriptionText = getString(R.string.pbi_score_pbq_description_2);
            } else if(scorePBQ < 25) {
                descriptionText = getString(R.string.pbi_score_pbq_description_3);
            } else if(scorePBQ < 35) {
                descriptionText = getString(R.string.pbi_score_pbq_description_4);
            }  else {
                descriptionText = getString(R.string.pbi_score_pbq_description_5);
            }
        }

        // The click handler checks the type field when it runs, so each type sends the user to a
        // different destination and logs a different event.
        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(type == 1) {
                    // MATOMO - EVENT
                    TrackHelper.track().event("mobile_pbi_category", "step_2_action_partial_results_pnq").with(getTracker());

                    // From PNQ the user goes to the tool menu, and no scores or answers are passed
                    // along.
                    Intent intent = new Intent(Pbi10PartialActivity.this, ToolLateralMenuActivity.class);
                    startActivity(intent);
                } else if(type == 2) {
                    // MATOMO - EVENT
                    TrackHelper.track().event("mobile_pbi_category", "results_action_partial_results_pbq").with(getTracker());

                    // From PBQ every received extra is copied onto the new intent, so the result
                    // screen gets both scores and the treatment answers.
                    Intent intent = new Intent(Pbi10PartialActivity.this, Pbi10ResultActivity.class);
                    intent.putExtra(Pbi10PartialActivity.ARG_SCORE_PNQ, scorePNQ);
                    intent.putExtra(Pbi10PartialActivity.ARG_SCORE_PBQ, scorePBQ);
                    intent.putExtra(Pbi10PartialActivity.ARG_TREATMENT, treatment);
                    intent.putExtra(Pbi10PartialActivity.ARG_SINCE_WHEN, sinceWhen);
                    intent.putExtra(Pbi10PartialActivity.ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
                    intent.putExtra(Pbi10PartialActivity.ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
                    intent.putExtra(Pbi10PartialActivity.ARG_VALUES_FRAGMENT, valuesFragment);
                    startActivity(intent);
                }
            }
        });

        // SectionSLMAdapter asks PartialAdapter for its section counts, view types and binding.
        // PartialAdapter reads the activity's fields, so those fields must be set before the list
        // is bound, which is why this comes after them.
        SectionSLMAdapter sectionSLMAdapter = new SectionSLMAdapter(this);
        sectionSLMAdapter.setSectionSLMBaseAdapter(new PartialAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // This LayoutManager is the superslim one imported at the top, not a RecyclerView layout
        // manager.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(sectionSLMAdapter);

        // The divider draws the separator_epbi drawable between vertically stacked cells.
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(divider);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is logged on every resume, including a return from the next screen, and
        // each type uses its own title.
        if(type == 1) {
            // MATOMO - SCREEN
            TrackHelper.track().screen("/").title("mobile_pbi_partial_results_pnq").with(getTracker());
        } else if(type == 2) {
            // MATOMO - SCREEN
            TrackHelper.track().screen("/").title("mobile_pbi_partial_results_pbq").with(getTracker());
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The base class's home handling runs first, and then the type-specific event is logged.
        super.toolHomeButtonPressed();

        if(type == 1) {
            // MATOMO - EVENT
            TrackHelper.track().event("mobile_pbi_category", "home_action_partial_results_pnq").with(getTracker());
        } else if(type == 2) {
            // MATOMO - EVENT
            TrackHelper.track().event("mobile_pbi_category", "home_action_partial_results_pbq").with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        // As with home, the base info handling runs before the type-specific event is logged.
        super.infoButtonPressed();

        if(type == 1) {
            // MATOMO - EVENT
            TrackHelper.track().event("mobile_pbi_category", "info_action_partial_results_pnq").with(getTracker());
        } else if(type == 2) {
            // MATOMO - EVENT
            TrackHelper.track().event("mobile_pbi_category", "info_action_partial_results_pbq").with(getTracker());
        }
    }


    //****************************************************************
    // region Adapter

    /**
     Adapter
     */
    private class PartialAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // PNQ shows two sections: the total result and the values. PBQ adds a third section
            // for the treatment answers.
            if(type == 1) {
                return 2;
            } else if(type == 2) {
                return 3;
            }
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid is used because every section is laid out as LINEAR, so the column count is
            // not needed.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Each section holds exactly one cell, so item is always 0 in the calls below.
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int item) {
            // The view type equals the section index, with anything above 1 mapped to 2. For
            // example, section 2 gives type 2 and a TreatmentResultCell.
            if(section == 0) {
                return 0;
            } else if(section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
            // This mapping must match getViewType: 0 gives TotalResultCell, 1 gives PbiValuesCell,
            // and anything else gives TreatmentResultCell. setupView casts the holder based on the
            // same section numbers.
            if(viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(Pbi10PartialActivity.this).inflate(R.layout.cell_total_result, viewGroup, false), Pbi10PartialActivity.this);
            } else if(viewType == 1) {
                return new PbiValuesCell(LayoutInflater.from(Pbi10PartialActivity.this).inflate(R.layout.cell_pbi_values, viewGroup, false));
            } else {
                return new TreatmentResultCell(LayoutInflater.from(Pbi10PartialActivity.this).inflate(R.layout.cell_treatment_result, viewGroup, false));
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // Section 0 gets the band text, the score for the current type and the type number.
            // For example, when type is 2 it receives scorePBQ and 2.
            if(section == 0) {
                if(type == 1) {
                    ((TotalResultCell)viewHolder).setCellPbi10PartialResult(descriptionText, scorePNQ, 1);
                } else if(type == 2) {
                    ((TotalResultCell)viewHolder).setCellPbi10PartialResult(descriptionText, scorePBQ, 2);
                }
            } else if(section == 1){
                ((PbiValuesCell)viewHolder).setCell(description1Text, description2Text, description3Text, description4Text, description5Text);
            } else {
                // "-" is the fallback shown when no answer was given.
                String treatmentStr = "-";
                String sinceWhenStr = "-";

                // The don't-know flag takes priority over any text. For example, if
                // dontKnowTreatment is true and treatment is "X", the don't-know string is shown.
                if(dontKnowTreatment) {
                    treatmentStr = getString(R.string.don_t_know);
                } else if(treatment != null && !treatment.isEmpty()) {
                    treatmentStr = treatment;
                }
                // The since-when value follows the same order: the flag first, then non-empty
                // text, otherwise "-".
                if(dontKnowSinceWhen) {
                    sinceWhenStr = getString(R.string.don_t_know);
                } else if(sinceWhen != null && !sinceWhen.isEmpty()) {
                    sinceWhenStr = sinceWhen;
                }
                ((TreatmentResultCell)viewHolder).setCell(treatmentStr, sinceWhenStr);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            // No header view is needed because showHeaderForSection returns false for every
            // section.
            return null;
        }
    }

    // endregion

}
