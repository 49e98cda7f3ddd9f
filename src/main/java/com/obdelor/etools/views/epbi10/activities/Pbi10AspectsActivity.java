/*
 * Lists which of ten PBI10 questions were answered 3 or 4, each with a "quite important" or "very
 * important" label. onCreate builds that list once, either from an integer list passed in the
 * intent or from the stored answers of a Pbi10 loaded through the database helper. It then
 * attaches a single-section linear adapter that reads the list by row position. Screen views and
 * toolbar button presses are logged to Matomo.
 */
package com.obdelor.etools.views.epbi10.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.datamodel.objects.Pbi10Question;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10AspectsActivity extends BaseActivity {

    /**
     * Intent extra keys. When both extras are present, ARG_VALUES_FRAGMENT (an ArrayList<Integer>)
     * is used and ARG_PBI10 is ignored.
     */
    public final static String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public final static String ARG_PBI10 = "ARG_PBI10";

    /**
     * Pairs of (question number 1 to 10, answer value 3 or 4), in question order. The list is
     * filled only in onCreate, before the adapter is attached, and the adapter reads it by row
     * position.
     */
    private ArrayList<Pair<Integer, Integer>> questionsToShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_aspects);
        initToolbar(ToolType.PBI10, R.string.aspects, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Both extras are cast without type checks, so an extra of another type makes the cast
        // throw ClassCastException.
        @SuppressWarnings("unchecked") ArrayList<Integer> valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        Pbi10 pbi10 = (Pbi10) getIntent().getSerializableExtra(ARG_PBI10);

        // With neither extra present, the list stays empty and the screen shows no rows.
        if (valuesFragment != null) {
            // Entries 1 to 10 are read, so the list must hold at least 11. A shorter list makes
            // get throw IndexOutOfBoundsException.
            for (int i = 1; i < 11; i++) {
                int value = valuesFragment.get(i);

                // Only answers of 3 or 4 produce a row. For example, values 2, 4 and 3 at indices
                // 1 to 3 give the pairs (2, 4) and (3, 3).
                if (value == 3 || value == 4) {
                    questionsToShow.add(new Pair<>(i, value));
                }
            }
        } else if (pbi10 != null) {
            // At least 10 stored questions must come back, or get throws
            // IndexOutOfBoundsException.
            ArrayList<Pbi10Question> questions = ToolsApplication.getDatabaseHelper().getAllPbi10QuestionsByPbi10(pbi10.getId());

            for (int i = 0; i < 10; i++) {
                // The first 10 stored questions are the goals.
                int value = questions.get(i).getValue();

                if (value == 3 || value == 4) {
                    // List index i is stored as i + 1 so that both branches use question numbers 1
                    // to 10, which are the cases handled by setupView.
                    questionsToShow.add(new Pair<>(i + 1, value));
                }
            }
        }

        // SectionSLMAdapter asks PbiAspectsAdapter for its counts, layout and cells. The result is
        // one headerless section with one DoubleCell row per pair.
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiAspectsAdapter());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration separatorHairline = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        separatorHairline.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(separatorHairline);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PBI10_aspects").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "home_action_aspects").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "info_action_aspects").with(getTracker());
    }

    /**
     * Row source for the list: one linear section without a header, whose row count is the size of
     * questionsToShow.
     */
    private class PbiAspectsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return questionsToShow.size();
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(Pbi10AspectsActivity.this).inflate(R.layout.cell_double_vertical, parent, false);
            return new DoubleCell(cell);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // With a single section, position indexes questionsToShow directly.
            Pair<Integer, Integer> pair = questionsToShow.get(position);

            Integer question = null;
            Integer value = null;

            // Maps the question number to its text resource. The lists built in onCreate only hold
            // numbers 1 to 10, so they never reach the default branch.
            switch (pair.first) {
                case 1:
                    question = R.string.pbi10_question_1;
                    break;
                case 2:
                    question = R.string.pbi10_question_2;
                    break;
                case 3:
                    question = R.string.pbi10_question_3;
                    break;
                case 4:
                    question = R.string.pbi10_question_4;
                    break;
                case 5:
                    question = R.string.pbi10_question_5;
                    break;
                case 6:
                    question = R.string.pbi10_question_6;
                    break;
                case 7:
                    question = R.string.pbi10_question_7;
                    break;
                case 8:
                    question = R.string.pbi10_question_8;
                    break;
                case 9:
                    question = R.string.pbi10_question_9;
                    break;
                case 10:
                    question = R.string.pbi10_question_10;
                    break;
                default:
                    break;
            }

            // 4 maps to very_important. 3 and any other value map to quite_important.
            switch (pair.second) {
                case 3:
                    value = R.string.quite_important;
                    break;
                case 4:
                    value = R.string.very_important;
                    break;
                default:
                    value = R.string.quite_important;
                    break;
            }

            DoubleCell cell = (DoubleCell)holder;
            // The cast holds because getViewHolder creates only DoubleCell holders.
            cell.setCell(question, value);
        }

    }

}
