/*
 * Computes and displays two averaged PSOSAT dimension scores, factor1 and factor2, from seven
 * answers. The answers come either as a list of selected indexes in the intent or, if that list is
 * absent, from the database question rows of a Psosat passed in the intent. updateScore fills both
 * factor fields once in onCreate before the list is bound. The nested adapter then shows each
 * factor in a DimensionsCell with its description. Analytics events are logged for the screen view
 * and for the home and info toolbar buttons.
 */
package com.obdelor.etools.views.epsosat.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.PsosatQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DimensionsCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PsosatDimensionsActivity extends BaseActivity {

    /**
     * Intent extra keys; ARG_VALUES_FRAGMENT takes priority over ARG_PSOSAT when both are present.
     */
    public static final String ARG_PSOSAT = "ARG_PSOSAT";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    private Psosat psosat;
    /**
     * factor1 is the mean of the answered items at positions 0, 1, 2, 3 and 5. It is 0 when none
     * of them is answered or when neither extra is present.
     */
    private double factor1;
    /**
     * factor2 is the mean of the answered items at positions 4 and 6, with the same zero fallback.
     */
    private double factor2;

    /**
     * These are the selected answer indexes in question order, where -1 means unanswered. The list
     * needs at least seven entries, or updateScore throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_dimensions);

        initToolbar(ToolType.PSOSAT, R.string.dimensions, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textViewTitle = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textViewTitle);

        TextView textViewExplanation = findViewById(R.id.textViewExplanation);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textViewExplanation);

        // This is an unchecked cast of the serialized extra; it is null when the extra is absent.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        psosat = (Psosat) getIntent().getSerializableExtra(ARG_PSOSAT);

        // The factors must be computed before the adapter is attached, because setupView reads
        // factor1 and factor2 directly.
        updateScore();

        // configure
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsosatDimensionsAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSOSAT_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PSOSAT_category", "info_action_dimensions").with(getTracker());
    }

    private void updateScore() {
        if (valuesFragment != null) {
            // Positions 0 and 1 use the index as the score without change. An unanswered item adds
            // 0 to the sum and is left out of the count, so it does not pull the average down.
            int value1 = valuesFragment.get(0) == -1 ? 0 : valuesFragment.get(0);
            int count1 = valuesFragment.get(0) == -1 ? 0 : 1;

            int value2 = valuesFragment.get(1) == -1 ? 0 : valuesFragment.get(1);
            count1 = valuesFragment.get(1) == -1 ? count1 : count1 + 1;

            // Positions 2, 3, 5, 4 and 6 are reverse-scored: index 0 becomes 4, 1 becomes 3, 2
            // stays 2, 3 becomes 1 and 4 becomes 0. Any other index is passed through unchanged.
            // For example, an index of 1 here contributes 3.
            int value10 = valuesFragment.get(2) == -1 ? 0 : valuesFragment.get(2) == 0 ? 4 : valuesFragment.get(2) == 1 ? 3 :
                    valuesFragment.get(2) == 2 ? 2 : valuesFragment.get(2) == 3 ? 1 : valuesFragment.get(2) == 4 ? 0 : valuesFragment.get(2);
            count1 = valuesFragment.get(2) == -1 ? count1 : count1 + 1;

            int value11 = valuesFragment.get(3) == -1 ? 0 : valuesFragment.get(3) == 0 ? 4 : valuesFragment.get(3) == 1 ? 3 :
                    valuesFragment.get(3) == 2 ? 2 : valuesFragment.get(3) == 3 ? 1 : valuesFragment.get(3) == 4 ? 0 : valuesFragment.get(3);
            count1 = valuesFragment.get(3) == -1 ? count1 : count1 + 1;

            int value12 = valuesFragment.get(5) == -1 ? 0 : valuesFragment.get(5) == 0 ? 4 : valuesFragment.get(5) == 1 ? 3 :
                    valuesFragment.get(5) == 2 ? 2 : valuesFragment.get(5) == 3 ? 1 : valuesFragment.get(5) == 4 ? 0 : valuesFragment.get(5);
            count1 = valuesFragment.get(5) == -1 ? count1 : count1 + 1;
            int sum1 = value1 + value2 + value10 + value11 + value12;
            // For example, the list [3, -1, 1, 4, 0, -1, 2] gives 3 + 0 + 3 + 0 + 0 = 6 over 3
            // answered items, so factor1 is 2.0.
            if (count1 > 0) {
                factor1 = (double) sum1 / count1;
            } else {
                // When no item is answered, the result is set to zero instead of dividing by a
                // count of zero.
                factor1 = 0.0;
            }

            int value3 = valuesFragment.get(4) == -1 ? 0 : valuesFragment.get(4) == 0 ? 4 : valuesFragment.get(4) == 1 ? 3 :
                    valuesFragment.get(4) == 2 ? 2 : valuesFragment.get(4) == 3 ? 1 : valuesFragment.get(4) == 4 ? 0 : valuesFragment.get(4);
            // count2 starts over here, so only positions 4 and 6 count toward factor2.
            int count2 = valuesFragment.get(4) == -1 ? 0 : 1;

            int value4 = valuesFragment.get(6) == -1 ? 0 : valuesFragment.get(6) == 0 ? 4 : valuesFragment.get(6) == 1 ? 3 :
                    valuesFragment.get(6) == 2 ? 2 : valuesFragment.get(6) == 3 ? 1 : valuesFragment.get(6) == 4 ? 0 : valuesFragment.get(6);
            count2 = valuesFragment.get(6) == -1 ? count2 : count2 + 1;
            int sum2 = value3 + value4;
            // Continuing the same example, index 0 gives 4 and index 2 gives 2, so 6 over 2
            // answered items makes factor2 3.0.
            if (count2 > 0) {
                factor2 = (double) sum2 / count2;
            } else {
                factor2 = 0.0;
            }
        } else if (psosat != null) {
            // The saved answers are loaded by the Psosat id. The list needs at least seven
            // questions, in the same positions the list branch uses.
            ArrayList<PsosatQuestion> psosatQuestions = ToolsApplication.getDatabaseHelper().getAllPsosatQuestionsByPsosat(psosat.getId());

            PsosatQuestion psosatQuestion1 = psosatQuestions.get(0);
            PsosatQuestion psosatQuestion2 = psosatQuestions.get(1);
            PsosatQuestion psosatQuestion10 = psosatQuestions.get(2);
            PsosatQuestion psosatQuestion11 = psosatQuestions.get(3);
            PsosatQuestion psosatQuestion13 = psosatQuestions.get(5);
            // This branch adds up each question's stored getValue without the reverse mapping
            // above. Answered items are found by getIndexSelected, not by the value itself.
            int sum1 = psosatQuestion1.getValue() + psosatQuestion2.getValue() + psosatQuestion10.getValue() +
                    psosatQuestion11.getValue() +  psosatQuestion13.getValue();
            int count1 = 0;
            count1 = psosatQuestion1.getIndexSelected() != -1 ? count1 + 1 : count1;
            count1 = psosatQuestion2.getIndexSelected() != -1 ? count1 + 1 : count1;
            count1 = psosatQuestion10.getIndexSelected() != -1 ? count1 + 1 : count1;
            count1 = psosatQuestion11.getIndexSelected() != -1 ? count1 + 1 : count1;
            count1 = psosatQuestion13.getIndexSelected() != -1 ? count1 + 1 : count1;
            if (count1 > 0) {
                factor1 = (double) sum1 / count1;
            } else {
                factor1 = 0;
            }

            // Positions 4 and 6 feed factor2, which matches the list branch.
            PsosatQuestion psosatQuestion3 = psosatQuestions.get(4);
            PsosatQuestion psosatQuestion4 = psosatQuestions.get(6);
            int sum2 = psosatQuestion3.getValue() + psosatQuestion4.getValue();
            int count2 = 0;
            count2 = psosatQuestion3.getIndexSelected() != -1 ? count2 + 1 : count2;
            count2 = psosatQuestion4.getIndexSelected() != -1 ? count2 + 1 : count2;
            if (count2 > 0) {
                factor2 = (double) sum2 / count2;
            } else {
                factor2 = 0;
            }
        }
    }

    /**
     * Describes one section with no header and two linear rows of the same view type. Row 0 shows
     * factor1 and row 1 shows factor2.
     */
    private class PsosatDimensionsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public int getNumberOfItems(int section) {
            return 2;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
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
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The cell also receives the activity as its second argument.
            return new DimensionsCell(LayoutInflater.from(PsosatDimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false), PsosatDimensionsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            switch (item) {
                case 0:
                    // The description puts the texts for the two ends of the scale on separate
                    // lines.
                    String descriptionCell1 = PsosatDimensionsActivity.this.getString(R.string._0_dimension1) +
                            "\n" + PsosatDimensionsActivity.this.getString(R.string._4_dimension1);
                    DimensionsCell dimensionsCell1 = (DimensionsCell) holder;
                    dimensionsCell1.setCellPsosat(R.string.psosat_factor1_title, factor1, descriptionCell1);
                    break;
                case 1:
                    String descriptionCell2 = PsosatDimensionsActivity.this.getString(R.string._0_dimension2) +
                            "\n" + PsosatDimensionsActivity.this.getString(R.string._4_dimension2);
                    DimensionsCell dimensionsCell2 = (DimensionsCell) holder;
                    dimensionsCell2.setCellPsosat(R.string.psosat_factor2_title, factor2, descriptionCell2);
                    break;
            }
        }
    }
}
