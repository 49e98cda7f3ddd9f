/*
 * Lists the questionnaire aspects rated 3 or 4, each row pairing a question's text with "quite
 * important" or "very important". onCreate fills questionsToShow from either an integer list
 * passed in the intent or the questions stored for a passed Pbi, then wraps the inner adapter in a
 * SectionSLMAdapter. The inner adapter reads that shared list for its item count and for each row,
 * so the list must be complete before the RecyclerView receives the adapter. Resume and toolbar
 * button callbacks also send screen and event tracking through Matomo.
 */
package com.obdelor.etools.views.epbi.activities;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiAspectsActivity extends BaseActivity {

    public static final String ARG_PBI = "ARG_PBI";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * Each pair holds a question number and its rating, in scan order. Only ratings 3 and 4 are
     * kept, and this list is the only source of rows for PbiAspectsAdapter.
     */
    private ArrayList<Pair<Integer,Integer>> questionsToShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_aspects);
        initToolbar(ToolType.PBI, R.string.aspects, ContextCompat.getColor(this, R.color.colorGreen), true);
        //noinspection ConstantConditions
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The cast is unchecked. If this extra is absent the value is null and the Pbi path is
        // tried instead, so when both extras are present the value list wins.
        ArrayList<Integer> valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        Pbi pbi = (Pbi) getIntent().getSerializableExtra(ARG_PBI);

        if (valuesFragment != null) {

            // Requires at least 26 entries, or get throws IndexOutOfBoundsException. Unlike the
            // Pbi branch, the stored number is the raw index i, so entry 0 rated 4 becomes the
            // pair (0, 4) and entry 7 rated 3 becomes (7, 3).
            for (int i=0;i<26;i++) {
                int value = valuesFragment.get(i);

                if (value == 3 || value == 4)
                    questionsToShow.add(new Pair<>(i, value));
            }
        } else if (pbi != null) {
            // The first 25 stored questions are the goals, and the order of the returned list
            // decides each question's number.
            ArrayList<PbiQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiQuestionsByPbi(pbi.getId());
            // Requires at least 25 returned questions. Numbers are shifted to start at 1, so the
            // fifth question (i = 4) with value 3 is stored as (5, 3), which matches case 5 in
            // setupView.
            for (int i=0;i<25;i++) {
                int value = questions.get(i).getValue();

                if (value == 3 || value == 4)
                    questionsToShow.add(new Pair<>(i+1, value));
            }
        }
        // Built only after questionsToShow is filled, because the adapter reports the list's size
        // as its item count. If neither extra was given, the list stays empty and no rows appear.
        SectionSLMAdapter sectionSLMAdapter = new SectionSLMAdapter(this);
        sectionSLMAdapter.setSectionSLMBaseAdapter(new PbiAspectsAdapter());
        //noinspection ConstantConditions
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Safe to declare here because questionsToShow is not changed after onCreate.
        recyclerView.setHasFixedSize(true);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectionSLMAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider line with the separator drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen records another screen view.
        TrackHelper.track().screen("/").title("mobile_pbi_aspects").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_pbi_category","home_action_aspects").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_pbi_category","info_action_aspects").with(getTracker());
    }

    /**
     * Describes one linear section with no header and one DoubleCell per entry in questionsToShow.
     * The section arguments are ignored because only section 0 exists.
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
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int itemType) {
            return new DoubleCell(LayoutInflater.from(PbiAspectsActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Pairs with showHeaderForSection returning false, so no header holder is built.
            return null;
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // no headers
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The position indexes straight into questionsToShow, because the single section has
            // no header row ahead of the items.
            Pair<Integer,Integer> question = questionsToShow.get(position);

            Integer aspectNumber = null;
            Integer result = null;

            // Maps question numbers 1 to 25 to their text resources. Any other number, such as 0
            // from the value-list path, matches no case and leaves aspectNumber null.
            switch (question.first) {
                case 1:
                    aspectNumber = R.string.pnq_question_1;
                    break;
                case 2:
                    aspectNumber = R.string.pnq_question_2;
                    break;
                case 3:
                    aspectNumber = R.string.pnq_question_3;
                    break;
                case 4:
                    aspectNumber = R.string.pnq_question_4;
                    break;
                case 5:
                    aspectNumber = R.string.pnq_question_5;
                    break;
                case 6:
                    aspectNumber = R.string.pnq_question_6;
                    break;
                case 7:
                    aspectNumber = R.string.pnq_question_7;
                    break;
                case 8:
                    aspectNumber = R.string.pnq_question_8;
                    break;
                case  9:
                    aspectNumber = R.string.pnq_question_9;
                    break;
                case  10:
                    aspectNumber = R.string.pnq_question_10;
                    break;
                case  11:
                    aspectNumber = R.string.pnq_question_11;
                    break;
                case  12:
                    aspectNumber = R.string.pnq_question_12;
                    break;
                case  13:
                    aspectNumber = R.string.pnq_question_13;
                    break;
                case  14:
                    aspectNumber = R.string.pnq_question_14;
                    break;
                case  15:
                    aspectNumber = R.string.pnq_question_15;
                    break;
                case  16:
                    aspectNumber = R.string.pnq_question_16;
                    break;
                case  17:
                    aspectNumber = R.string.pnq_question_17;
                    break;
                case  18:
                    aspectNumber = R.string.pnq_question_18;
                    break;
                case  19:
                    aspectNumber = R.string.pnq_question_19;
                    break;
                case  20:
                    aspectNumber = R.string.pnq_question_20;
                    break;
                case  21:
                    aspectNumber = R.string.pnq_question_21;
                    break;
                case  22:
                    aspectNumber = R.string.pnq_question_22;
                    break;
                case  23:
                    aspectNumber = R.string.pnq_question_23;
                    break;
                case  24:
                    aspectNumber = R.string.pnq_question_24;
                    break;
                case  25:
                    aspectNumber = R.string.pnq_question_25;
                    break;
            }

            // Both branches in onCreate add only ratings 3 or 4, so one of these two cases always
            // matches and result is never left null.
            switch (question.second) {
                case 3:
                    result = R.string.quite_important;
                    break;
                case 4:
                    result = R.string.very_important;
                    break;
            }

            ((DoubleCell)holder).setCell(aspectNumber, result);
        }
    }
}
