/*
 * Shows three dimension scores for a 20-answer quality-of-life questionnaire, each the average of
 * a fixed group of answer indices. onCreate reads the answers either as a list of integers from
 * the intent or, when that extra is missing, as a saved NappaQol whose questions are loaded from
 * the database. updateScore turns them into factor1, factor2 and factor3. The inner adapter then
 * reads those fields to render one DimensionsCell per factor in a single linear RecyclerView
 * section, so the scores must be computed before the adapter is attached.
 */
package com.obdelor.etools.views.enappa.qol.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DimensionsCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class NappaQolDimensionsActivity extends BaseActivity {

    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_NAPPA_QOL       = "ARG_NAPPA_QOL";

    /**
     * Saved questionnaire, used only when no answer list was passed; its id selects the questions
     * to load from the database.
     */
    private NappaQol nappaQol;

    /**
     * Averages of the three answer groups, filled by updateScore and shown in adapter rows 0, 1
     * and 2; they stay at the field default of 0.0 when neither extra is present.
     */
    private double factor1, factor2, factor3;

    /**
     * Twenty answers indexed by question, with -1 meaning unanswered; when non-null it takes
     * precedence over nappaQol.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_qol_dimensions);
        initToolbar(ToolType.NAPPA, R.string.dimensions, ContextCompat.getColor(this, R.color.colorText), true);

        final TextView textView = findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Unchecked cast of the extra; a list with fewer than 20 entries would make updateScore
        // throw IndexOutOfBoundsException, since it reads up to index 19.
        valuesFragment    = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        nappaQol = (NappaQol) getIntent().getSerializableExtra(ARG_NAPPA_QOL);
        // Must run before the adapter is set below, because setupView reads the factor fields as
        // soon as rows are bound.
        updateScore();

        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);

        adapter.setSectionSLMBaseAdapter(new NappaQoLDimensionsAdapter());

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // The adapter always reports exactly three rows, so the content never changes the list's
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view each time the activity comes to the foreground, not only when it is
        // created.
        TrackHelper.track().screen("/").title("mobile_NAPPA_QOL_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Runs the base toolbar behaviour first and then records the tap as an analytics event;
        // the info button below follows the same order.
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "info_action_dimensions").with(getTracker());
    }

    // Averages the answered questions of each factor; unanswered ones (-1) are skipped.
    private void updateScore() {
        // The in-memory list wins; the database branch runs only when no list was passed but a
        // NappaQol was.
        if(valuesFragment != null) {
            // Factor 1 ---------------------------------------------
            int sumFactor1 = 0, countFactor1 = 0;

            // Factor 1 draws on indices 2, 3, 4, 6, 7 and 8; for example, values 2, -1, 3, 1, -1
            // and 0 give a sum of 6 over a count of 4.
            int value = valuesFragment.get(2);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            value = valuesFragment.get(3);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            value = valuesFragment.get(4);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            value = valuesFragment.get(6);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            value = valuesFragment.get(7);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            value = valuesFragment.get(8);
            if(value != -1) {
                sumFactor1 += value;
                countFactor1++;
            }

            // Multiplying by 1.0 forces floating-point division, so 6/4 gives 1.5 instead of 1; if
            // every answer is -1 the count is 0, and the factor is set to 0.0 instead of dividing
            // by zero.
            if(countFactor1 > 0) factor1 = sumFactor1/(countFactor1*1.0);
            else factor1 = 0.0;

            // Factor 2 ---------------------------------------------
            int sumFactor2 = 0, countFactor2 = 0;

            // Factor 2 covers the seven consecutive indices 13 through 19.
            value = valuesFragment.get(13);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(14);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(15);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(16);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(17);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(18);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            value = valuesFragment.get(19);
            if(value != -1) {
                sumFactor2 += value;
                countFactor2++;
            }

            if(countFactor2 > 0) factor2 = sumFactor2/(countFactor2*1.0);
            else factor2 = 0.0;

            // Factor 3 ---------------------------------------------
            int sumFactor3 = 0, countFactor3 = 0;

            // Factor 3 takes the remaining indices 0, 1, 5, 9, 10, 11 and 12, so the three groups
            // together cover each of the 20 answers exactly once.
            value = valuesFragment.get(0);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(1);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(5);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(9);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(10);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(11);
            if(value != -1) {
                sumFactor3 += value;
                countFactor3++;
            }

            value = valuesFragment.get(12);
            if(value != -1) {
                // Question 13's "does not apply" (6) counts as answered and adds 0, as it is saved.
                sumFactor3 += value == 6 ? 0 : value;
                countFactor3++;
            }

            // Example: answers 1, 2, -1, 0, 3, -1 and 6 at the seven indices give a sum of 6 over
            // a count of 5, so factor3 is 1.2.
            if(countFactor3 > 0) factor3 = sumFactor3/(countFactor3*1.0);
            else factor3 = 0.0;
        } else if(nappaQol != null) {
            // The returned list must hold at least 20 questions, because they are read by position
            // up to index 19.
            ArrayList<NappaQolQuestion> nappaQolQuestions = ToolsApplication.getDatabaseHelper().getAllNappaQolQuestionsByNappaQol(nappaQol.getId());
            // Factor 1 ---------------------------------------------
            NappaQolQuestion q0 = nappaQolQuestions.get(2),
                             q1 = nappaQolQuestions.get(3),
                             q2 = nappaQolQuestions.get(4),
                             q3 = nappaQolQuestions.get(6),
                             q4 = nappaQolQuestions.get(7),
                             q5 = nappaQolQuestions.get(8);
            // The sum adds getValue() of all six questions, while only the count depends on
            // getIndexSelected() being other than -1.
            int sumFactor1 = q0.getValue() + q1.getValue() + q2.getValue() + q3.getValue() + q4.getValue() + q5.getValue();
            int countFactor1 = 0;
            if(q0.getIndexSelected() != -1) countFactor1++;
            if(q1.getIndexSelected() != -1) countFactor1++;
            if(q2.getIndexSelected() != -1) countFactor1++;
            if(q3.getIndexSelected() != -1) countFactor1++;
            if(q4.getIndexSelected() != -1) countFactor1++;
            if(q5.getIndexSelected() != -1) countFactor1++;
            if(countFactor1 > 0) factor1 = sumFactor1/(countFactor1*1.0);
            else factor1 = 0.0;
            // Factor 2 ---------------------------------------------
            q0 = nappaQolQuestions.get(13);
            q1 = nappaQolQuestions.get(14);
            q2 = nappaQolQuestions.get(15);
            q3 = nappaQolQuestions.get(16);
            q4 = nappaQolQuestions.get(17);
            q5 = nappaQolQuestions.get(18);
            NappaQolQuestion q6 = nappaQolQuestions.get(19);
            int sumFactor2 = q0.getValue() + q1.getValue() + q2.getValue() + q3.getValue() + q4.getValue() + q5.getValue() + q6.getValue();
            int countFactor2 = 0;
            if(q0.getIndexSelected() != -1) countFactor2++;
            if(q1.getIndexSelected() != -1) countFactor2++;
            if(q2.getIndexSelected() != -1) countFactor2++;
            if(q3.getIndexSelected() != -1) countFactor2++;
            if(q4.getIndexSelected() != -1) countFactor2++;
            if(q5.getIndexSelected() != -1) countFactor2++;
            if(q6.getIndexSelected() != -1) countFactor2++;
            if(countFactor2 > 0) factor2 = sumFactor2/(countFactor2*1.0);
            else factor2 = 0.0;
            // Factor 3 ---------------------------------------------
            q0 = nappaQolQuestions.get(0);
            q1 = nappaQolQuestions.get(1);
            q2 = nappaQolQuestions.get(5);
            q3 = nappaQolQuestions.get(9);
            q4 = nappaQolQuestions.get(10);
            q5 = nappaQolQuestions.get(11);
            q6 = nappaQolQuestions.get(12);
            int sumFactor3 = q0.getValue() + q1.getValue() + q2.getValue() + q3.getValue() + q4.getValue() + q5.getValue() + q6.getValue();
            int countFactor3 = 0;
            if(q0.getIndexSelected() != -1) countFactor3++;
            if(q1.getIndexSelected() != -1) countFactor3++;
            if(q2.getIndexSelected() != -1) countFactor3++;
            if(q3.getIndexSelected() != -1) countFactor3++;
            if(q4.getIndexSelected() != -1) countFactor3++;
            if(q5.getIndexSelected() != -1) countFactor3++;
            if(q6.getIndexSelected() != -1) countFactor3++;
            if(countFactor3 > 0) factor3 = sumFactor3/(countFactor3*1.0);
            else factor3 = 0.0;
        }
    }

    /**
     * Describes the layout to SectionSLMAdapter: one section without a header, holding three
     * linear rows that all use view type 0.
     */
    private class NappaQoLDimensionsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            return 3;
        }

        @Override
        public int getViewType(int sectionIndex, int item) {
            return 0;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because the RecyclerView attaches the holder's view
            // itself.
            return new DimensionsCell(LayoutInflater.from(NappaQolDimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false), NappaQolDimensionsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header view is built, because showHeaderForSection returns false for the only
            // section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
            // Leave blank.
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int index) {
            String description;

            // Row position maps directly to a factor: 0 to factor1, 1 to factor2 and 2 to factor3.
            // Each row gets the same two-line description made from the _0_highest_qol and
            // _4_lowest_qol strings.
            switch(index) {
                case 0:
                    description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    ((DimensionsCell) holder).setCellNappaQol(R.string.nappa_qol_factor1_title, factor1, description);
                    break;
                case 1:
                    description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    ((DimensionsCell) holder).setCellNappaQol(R.string.nappa_qol_factor2_title, factor2, description);
                    break;
                case 2:
                    description = getString(R.string._0_highest_qol) + "\n" + getString(R.string._4_lowest_qol);
                    ((DimensionsCell) holder).setCellNappaQol(R.string.nappa_qol_factor3_title, factor3, description);
                    break;
            }
        }

    }

}
