/*
 * Shows three averaged scores for the wound questionnaire, one per group of questions: items 1 to
 * 5, 6 to 10 and 11 to 16. onCreate reads either an answer list from the intent or a saved wound.
 * updateScore then computes factor1, factor2 and factor3 before the adapter is created, so the
 * adapter only reads finished fields. Each factor is the sum of a group's answers divided by how
 * many of them were answered, and 0.0 when none were. The inner adapter renders one headerless
 * section of three DimensionsCell rows, and screen views and toolbar taps go to the tracker.
 */
package com.obdelor.etools.views.ewound.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DimensionsCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class WoundQoLDimensionsActivity extends BaseActivity {

    /**
     * Extra keys; the answer list takes precedence over the wound in updateScore.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_WOUND = "ARG_WOUND";

    /**
     * Answer sources set once in onCreate; at most one is used, and if both are null every factor
     * keeps its default 0.0.
     */
    private Wound wound;
    private ArrayList<Integer> valuesFragment;

    /**
     * Per-group averages written by updateScore and read by the adapter; each is 0.0 when its
     * group has no answered question.
     */
    private double factor1;
    private double factor2;
    private double factor3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_dimensions);

        /* Title */
        initToolbar(ToolType.WOUND, R.string.dimensions, ContextCompat.getColor(this, R.color.colorText), true);

        /* Fonts */
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        /* Get question values*/
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        // Both extras must be read before updateScore below, which depends on them, and the
        // factors must exist before the adapter binds rows.
        wound = (Wound) getIntent().getSerializableExtra(ARG_WOUND);

        /* Update score */
        updateScore();

        /* Setup SectionedRecyclerView */
        SectionSLMAdapter mSectionedAdapter;
        mSectionedAdapter = new SectionSLMAdapter(WoundQoLDimensionsActivity.this);
        mSectionedAdapter.setSectionSLMBaseAdapter(new WoundQoLDimensionsAdapter());

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSectionedAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including returns from other screens.
        TrackHelper.track().screen("/").title("mobile_WoundQoL_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Base home behaviour runs first, then the tap is logged with this screen's event name.
        TrackHelper.track().event("mobile_WoundQoL_category","home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category","info_action_dimensions").with(getTracker());
    }


    /**
     * Fills factor1, factor2 and factor3 from whichever source is present. Both branches use list
     * indices 0 to 4, 5 to 9 and 10 to 15 for the three groups, so the source needs at least 16
     * entries; only indices 0 to 15 are read.
     */
    private void updateScore() {
        // Check if it is coming from questionnaire or from saves
        if (valuesFragment != null) {
            int total;
            int numberQuestions;

            // From questionnaire
            // Question 1, 2, 3, 4 y 5
            int valSeleccionada1;
            int valSeleccionada2;
            int valSeleccionada3;
            int valSeleccionada4;
            int valSeleccionada5;

            numberQuestions = 0;

            // -1 marks an unanswered question: it adds 0 to the total and is left out of the
            // divisor, so skipped items do not pull the average down.
            if (valuesFragment.get(0) == -1) {
                valSeleccionada1 = 0;
            } else {
                valSeleccionada1 = valuesFragment.get(0);
                numberQuestions++;
            }

            if (valuesFragment.get(1) == -1) {
                valSeleccionada2 = 0;
            } else {
                valSeleccionada2 = valuesFragment.get(1);
                numberQuestions++;
            }

            if (valuesFragment.get(2) == -1) {
                valSeleccionada3 = 0;
            } else {
                valSeleccionada3 = valuesFragment.get(2);
                numberQuestions++;
            }

            if (valuesFragment.get(3) == -1) {
                valSeleccionada4 = 0;
            } else {
                valSeleccionada4 = valuesFragment.get(3);
                numberQuestions++;
            }

            if (valuesFragment.get(4) == -1) {
                valSeleccionada5 = 0;
            } else {
                valSeleccionada5 = valuesFragment.get(4);
                numberQuestions++;
            }


            // Worked example: answers 2, -1, 3, 1, 0 give total 2+0+3+1+0 = 6 over 4 answered
            // questions, so factor1 = 1.5.
            total = valSeleccionada1 + valSeleccionada2 + valSeleccionada3 + valSeleccionada4 + valSeleccionada5;

            if (numberQuestions > 0) {
                // The cast makes this a floating-point division; without it 6 / 4 would give 1
                // instead of 1.5.
                factor1 = (double)total / numberQuestions;
            } else {
                // With all five unanswered the factor is 0.0 rather than a division by zero.
                factor1 = 0.0;
            }

            // Question 6, 7, 8, 9 y 10
            int valSeleccionada6;
            int valSeleccionada7;
            int valSeleccionada8;
            int valSeleccionada9;
            int valSeleccionada10;

            // The counter is reset so the second group's divisor counts only questions 6 to 10.
            numberQuestions = 0;

            if (valuesFragment.get(5) == -1) {
                valSeleccionada6 = 0;
            } else {
                valSeleccionada6 = valuesFragment.get(5);
                numberQuestions++;
            }

            if (valuesFragment.get(6) == -1) {
                valSeleccionada7 = 0;
            } else {
                valSeleccionada7 = valuesFragment.get(6);
                numberQuestions++;
            }

            if (valuesFragment.get(7) == -1) {
                valSeleccionada8 = 0;
            } else {
                valSeleccionada8 = valuesFragment.get(7);
                numberQuestions++;
            }

            if (valuesFragment.get(8) == -1) {
                valSeleccionada9 = 0;
            } else {
                valSeleccionada9 = valuesFragment.get(8);
                numberQuestions++;
            }

            if (valuesFragment.get(9) == -1) {
                valSeleccionada10= 0;
            } else {
                valSeleccionada10= valuesFragment.get(9);
                numberQuestions++;
            }

            total = valSeleccionada6 + valSeleccionada7 + valSeleccionada8 + valSeleccionada9 + valSeleccionada10;

            if (numberQuestions > 0) {
                factor2 = (double)total / numberQuestions;
            } else {
                factor2 = 0.0;
            }

            // Question 11, 12, 13, 14, 15 y 16
            int valSeleccionada11;
            int valSeleccionada12;
            int valSeleccionada13;
            int valSeleccionada14;
            int valSeleccionada15;
            int valSeleccionada16;

            // Third group has six questions, list indices 10 to 15; for example answers 4, 4, -1,
            // 2, -1, 0 give total 10 over 4 answered, so factor3 = 2.5.
            numberQuestions = 0;

            if (valuesFragment.get(10) == -1) {
                valSeleccionada11 = 0;
            } else {
                valSeleccionada11 = valuesFragment.get(10);
                numberQuestions++;
            }

            if (valuesFragment.get(11) == -1) {
                valSeleccionada12 = 0;
            } else {
                valSeleccionada12 = valuesFragment.get(11);
                numberQuestions++;
            }

            if (valuesFragment.get(12) == -1) {
                valSeleccionada13 = 0;
            } else {
                valSeleccionada13 = valuesFragment.get(12);
                numberQuestions++;
            }

            if (valuesFragment.get(13) == -1) {
                valSeleccionada14 = 0;
            } else {
                valSeleccionada14 = valuesFragment.get(13);
                numberQuestions++;
            }

            if (valuesFragment.get(14) == -1) {
                valSeleccionada15 = 0;
            } else {
                valSeleccionada15 = valuesFragment.get(14);
                numberQuestions++;
            }

            if (valuesFragment.get(15) == -1) {
                valSeleccionada16 = 0;
            } else {
                valSeleccionada16 = valuesFragment.get(15);
                numberQuestions++;
            }

            total = valSeleccionada11 + valSeleccionada12 + valSeleccionada13 + valSeleccionada14 + valSeleccionada15 + valSeleccionada16;

            // Same zero-answer guard; with six questions the divisor ranges from 0 to 6, so
            // answers 4, 4, 4, 4, 4, 4 give 24 / 6 = 4.0.
            if (numberQuestions > 0) {
                factor3 = (double)total / numberQuestions;
            } else {
                factor3 = 0.0;
            }
        } else if (wound != null) {
            int total;
            int numberQuestions;
            WoundQuestion woundQuestionA1;
            WoundQuestion woundQuestionA2;
            WoundQuestion woundQuestionA3;
            WoundQuestion woundQuestionA4;
            WoundQuestion woundQuestionA5;

            WoundQuestion woundQuestionB1;
            WoundQuestion woundQuestionB2;
            WoundQuestion woundQuestionB3;
            WoundQuestion woundQuestionB4;
            WoundQuestion woundQuestionB5;

            WoundQuestion woundQuestionC1;
            WoundQuestion woundQuestionC2;
            WoundQuestion woundQuestionC3;
            WoundQuestion woundQuestionC4;
            WoundQuestion woundQuestionC5;
            WoundQuestion woundQuestionC6;

            // Saved path: loads the wound's stored questions, expected in question order so that
            // list position equals question number minus one.
            ArrayList<WoundQuestion> woundQuestions = ToolsApplication.getDatabaseHelper().getAllWoundQuestionsByWound(wound.getId());

            // Question 1, 2, 3, 4 y 5
            woundQuestionA1 = woundQuestions.get(0);
            woundQuestionA2 = woundQuestions.get(1);
            woundQuestionA3 = woundQuestions.get(2);
            woundQuestionA4 = woundQuestions.get(3);
            woundQuestionA5 = woundQuestions.get(4);

            // Here the total adds every stored value directly, with no -1 check on the value; only
            // the divisor looks at getIndexSelected, counting a question as answered when its
            // selected index is not -1.
            total = woundQuestionA1.getValue() + woundQuestionA2.getValue() + woundQuestionA3.getValue() +
                    woundQuestionA4.getValue() + woundQuestionA5.getValue();

            // Example: selected indices 1, -1, 2, 0, 3 count 4 answered questions, so the sum of
            // the five stored values is divided by 4.
            numberQuestions = 0;
            if (woundQuestionA1.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionA2.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionA3.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionA4.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionA5.getIndexSelected() != -1)
                numberQuestions++;

            // Same guard as the questionnaire path: no answered question leaves the factor at 0.0.
            if (numberQuestions > 0) {
                factor1 = (double)total / numberQuestions;
            } else {
                factor1 = 0.0;
            }


            // Question 6, 7, 8, 9 y 10
            woundQuestionB1 = woundQuestions.get(5);
            woundQuestionB2 = woundQuestions.get(6);
            woundQuestionB3 = woundQuestions.get(7);
            woundQuestionB4 = woundQuestions.get(8);
            woundQuestionB5 = woundQuestions.get(9);

            total = woundQuestionB1.getValue() + woundQuestionB2.getValue() + woundQuestionB3.getValue() +
                    woundQuestionB4.getValue() + woundQuestionB5.getValue();

            // Reset before counting the second group, questions 6 to 10 at positions 5 to 9.
            numberQuestions = 0;
            if (woundQuestionB1.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionB2.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionB3.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionB4.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionB5.getIndexSelected() != -1)
                numberQuestions++;

            if (numberQuestions > 0) {
                factor2 = (double)total / numberQuestions;
            } else {
                factor2 = 0.0;
            }


            // Question 11, 12, 13, 14, 15 y 16
            woundQuestionC1 = woundQuestions.get(10);
            woundQuestionC2 = woundQuestions.get(11);
            woundQuestionC3 = woundQuestions.get(12);
            woundQuestionC4 = woundQuestions.get(13);
            woundQuestionC5 = woundQuestions.get(14);
            woundQuestionC6 = woundQuestions.get(15);

            total = woundQuestionC1.getValue() + woundQuestionC2.getValue() + woundQuestionC3.getValue() +
                    woundQuestionC4.getValue() + woundQuestionC5.getValue() + woundQuestionC6.getValue();

            // Third group counts six questions, positions 10 to 15, so its divisor ranges from 0
            // to 6.
            numberQuestions = 0;
            if (woundQuestionC1.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionC2.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionC3.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionC4.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionC5.getIndexSelected() != -1)
                numberQuestions++;
            if (woundQuestionC6.getIndexSelected() != -1)
                numberQuestions++;

            if (numberQuestions > 0) {
                factor3 = (double)total / numberQuestions;
            } else {
                factor3 = 0.0;
            }
        }
    }




    /*
        Private class for WoundQoLDimensions
     */
    private class WoundQoLDimensionsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Single headerless section of exactly three linear rows, one per factor; grid columns and
         * view type are fixed at 0 because only DimensionsCell is used.
         */
        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionPosition) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int sectionPosition) {
            return false;
        }

        @Override
        public int getNumberOfItems(int sectionPosition) {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new DimensionsCell(LayoutInflater.from(WoundQoLDimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false), WoundQoLDimensionsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int sectionPosition) {
            // Row position selects the factor: 0 shows factor1 for questions 1 to 5, 1 shows
            // factor2 for 6 to 10, and 2 shows factor3 for 11 to 16; getNumberOfItems returning 3
            // keeps positions within these cases.
            switch (sectionPosition) {
                case 0: {
                    int strTitle = R.string.woundqol_factor1_title;
                    // Every row gets the same two-line scale note, built from two string resources
                    // joined by a newline.
                    String description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    DimensionsCell item = (DimensionsCell) holder;
                    // The cast holds because getViewHolder only creates DimensionsCell; the factor
                    // is passed as computed, with no rounding here.
                    item.setCellWound(strTitle, factor1, description);

                    break;
                }
                case 1: {
                    int strTitle = R.string.woundqol_factor2_title;
                    String description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    DimensionsCell item = (DimensionsCell) holder;
                    item.setCellWound(strTitle, factor2, description);

                    break;
                }
                case 2: {
                    int strTitle = R.string.woundqol_factor3_title;
                    String description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    DimensionsCell item = (DimensionsCell) holder;
                    item.setCellWound(strTitle, factor3, description);

                    break;
                }
            }
        }

        /* Header */
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header is shown for the section, so this returns null and setupHeader does
            // nothing.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Nothing
        }

        /* Grid */
        @Override
        public int getNumberOfColumnsForGridInSection(int sectionPosition) {
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }
    }
}
