/*
 * Shows a single-section list of the questionnaire items answered 3 or 4, with each row pairing
 * the item's text with a "quite important" or "very important" label. onCreate fills
 * questionsToShow from one of two intent sources. It checks a list of raw answer values under
 * ARG_VALUES_FRAGMENT first, and otherwise uses a serialized PbiW under ARG_PBIW, whose answers it
 * loads through the application's database helper. The list is built once, before the adapter is
 * attached, and is not changed afterwards, so the inner adapter reads it as a fixed snapshot.
 * Screen views and home and info button presses are sent to the tracker.
 */
package com.obdelor.etools.views.epbiw.activities;

import android.graphics.drawable.Drawable;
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
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PbiWQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Screen that lists the important aspects of the PbiW questionnaire for aspects.
 */
public class PbiWAspectsActivity extends BaseActivity {

    /**
     * Intent extra key for a serialized PbiW; it is read only when the ARG_VALUES_FRAGMENT extra
     * is absent.
     */
    public static final String ARG_PBIW = "ARG_PBIW";
    /**
     * Intent extra key for an ArrayList<Integer> of answer values indexed by position; it takes
     * precedence over ARG_PBIW.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Rows to display, in question order: first is the number matched by setupView's switch,
     * second is the answer, which is always 3 or 4.
     */
    private ArrayList<Pair<Integer, Integer>> questionsToShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_waspects);
        initToolbar(BaseActivity.ToolType.PBIW, R.string.aspects, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // If neither extra is present, neither branch below runs and the list stays empty, so the
        // screen shows zero rows.
        ArrayList<Integer> valuesFromFragments = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        PbiW pbiW = (PbiW) getIntent().getSerializableExtra(ARG_PBIW);
        if (valuesFromFragments != null) {
            // Pass from fragments
            for (int i = 0; i <= 22; i++) {
                // Positions 0 through 22 are read, so the list must hold at least 23 entries or
                // get throws IndexOutOfBoundsException; on this path the pair stores position i
                // itself.
                int value = valuesFromFragments.get(i);
                // An answer of 3 is listed as quite important and 4 as very important (see
                // setupView). Every other answer is left out.
                if (value == 3 || value == 4)
                    questionsToShow.add(new Pair<>(i, value));
            }
        } else if (pbiW != null) {
            // Load the stored answers of the given PbiW
            ArrayList<PbiWQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiWQuestionsByPbiW(pbiW.getId());
            // At least 22 questions must be stored for this PbiW, otherwise get throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < 22; i++) {
                // The first 22 stored questions are the goals. On this path the pair stores i + 1,
                // so index 0 becomes question 1 and index 21 becomes 22.
                int value = questions.get(i).getValue();
                // For example, stored answers 4 at index 0 and 2 at index 5 add only the pair (1,
                // 4).
                if (value == 3 || value == 4)
                    questionsToShow.add(new Pair<>(i + 1, value));
            }
        }

        // Set up RecyclerView
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        // The inner adapter supplies counts, view holders and binding, and SectionSLMAdapter is
        // the RecyclerView adapter that delegates to it.
        PbiWAspectsAdapter aspectsAdapter = new PbiWAspectsAdapter();
        adapter.setSectionSLMBaseAdapter(aspectsAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // This is the SuperSLIM LayoutManager imported above, which lays out the sections that
        // SectionSLMAdapter describes.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Add dividers between recycler view items
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The divider look comes from a drawable resource instead of the default list divider.
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.separator_line_epbiw);
        dividerItemDecoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen logs another view.
        TrackHelper.track().screen("/")
                .title("mobile_PBIW_aspects")
                .with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The home event is logged after the base class has handled the press.
        TrackHelper.track().event("mobile_PBIW_category", "home_action_aspects")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PBIW_category", "info_action_aspects")
                .with(getTracker());
    }

    /**
     * Describes one headerless linear section whose rows come directly from questionsToShow, one
     * row per pair.
     */
    private class PbiWAspectsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Zero when no answer was 3 or 4.
            return questionsToShow.size();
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
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returns null because this adapter declares no section headers.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(PbiWAspectsActivity.this);
            // Every row uses a DoubleCell, since getViewType always returns 0.
            return new DoubleCell(inflater.inflate(R.layout.cell_double_vertical, parent, false));
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            Pair<Integer, Integer> question = questionsToShow.get(item);
            Integer questionId = null;
            // Maps the question number to its text resource; a number outside 1 to 22 matches no
            // case and leaves questionId null.
            switch (question.first) {
                case 1: questionId = R.string.pnqw_question_1; break;
                case 2: questionId = R.string.pnqw_question_2; break;
                case 3: questionId = R.string.pnqw_question_3; break;
                case 4: questionId = R.string.pnqw_question_4; break;
                case 5: questionId = R.string.pnqw_question_5; break;
                case 6: questionId = R.string.pnqw_question_6; break;
                case 7: questionId = R.string.pnqw_question_7; break;
                case 8: questionId = R.string.pnqw_question_8; break;
                case 9: questionId = R.string.pnqw_question_9; break;
                case 10: questionId = R.string.pnqw_question_10; break;
                case 11: questionId = R.string.pnqw_question_11; break;
                case 12: questionId = R.string.pnqw_question_12; break;
                case 13: questionId = R.string.pnqw_question_13; break;
                case 14: questionId = R.string.pnqw_question_14; break;
                case 15: questionId = R.string.pnqw_question_15; break;
                case 16: questionId = R.string.pnqw_question_16; break;
                case 17: questionId = R.string.pnqw_question_17; break;
                case 18: questionId = R.string.pnqw_question_18; break;
                case 19: questionId = R.string.pnqw_question_19; break;
                case 20: questionId = R.string.pnqw_question_20; break;
                case 21: questionId = R.string.pnqw_question_21; break;
                case 22: questionId = R.string.pnqw_question_22; break;
            }
            // Any value other than 3 gets the very important label, and only 3 and 4 are stored,
            // so 4 gets it; for example, (7, 3) shows question 7 as quite important.
            int valueId = question.second == 3 ? R.string.quite_important : R.string.very_important;
            ((DoubleCell) viewHolder).setCell(questionId, valueId);
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns are given, because the section uses the linear layout.
            return 0;
        }
    }
}
