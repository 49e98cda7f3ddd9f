/*
 * Shows the questions that were rated 3 or 4 as a single list, each row pairing a question title
 * with a "quite important" or "very important" label. onCreate builds `questionsToShow` from one
 * of two sources. It uses an integer list passed in the intent if one is present, and otherwise
 * reads the stored questions of a `PbiK` from the database. It then attaches an adapter that reads
 * that shared list for both the row count and each row's content. The resume and toolbar callbacks
 * send screen and event hits to the Matomo tracker.
 */
package com.obdelor.etools.views.epbik.activities;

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
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiKQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKAspectsActivity extends BaseActivity {
    /**
     * Intent extra key for a serializable `ArrayList` of integer ratings; when present it takes
     * precedence over `ARG_PBIK`.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * Intent extra key for a serializable `PbiK`, used only when `ARG_VALUES_FRAGMENT` is absent.
     */
    public static final String ARG_PBIK = "ARG_PBIK";
    /**
     * Pairs of (question number, rating), filled once in onCreate before the adapter is attached
     * and read by the adapter on every bind. Only ratings 3 and 4 are ever added, in ascending
     * question order.
     */
    private ArrayList<Pair<Integer, Integer>> questionsToShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_kaspects);

        initToolbar(ToolType.PBIK, R.string.aspects, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The raw cast is unchecked. If the extra holds anything other than an `ArrayList` of
        // `Integer`, the failure surfaces later, at the unboxing in the loop.
        ArrayList<Integer> valuesFragment = (ArrayList) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        PbiK pbiK = (PbiK) getIntent().getSerializableExtra(ARG_PBIK);
        if (valuesFragment != null) {
            // Exactly the first 25 entries are read, so a shorter list makes get throw
            // `IndexOutOfBoundsException` and any entries past 25 are ignored. Each kept entry is
            // paired with its own list index.
            for (int i = 0; i < 25; i++) {
                int value = valuesFragment.get(i);
                // Keeps only ratings 3 and 4 and drops every other value. For example, values
                // starting [4, 1, 3] add the pairs (0, 4) and (2, 3).
                if (value == 3 || value == 4) {
                    questionsToShow.add(new Pair(i, value));
                }
            }
        } else if (pbiK != null) {
            // The first 23 stored questions are the goals, in question order, because list
            // position i becomes question number i + 1. For example, a value of 4 at index 0
            // yields the pair (1, 4).
            ArrayList<PbiKQuestion> pbiKQuestions = ToolsApplication.getDatabaseHelper().getAllPbiKQuestionsByPbiK(pbiK.getId());
            // Reads exactly 23 stored questions, so fewer than 23 rows makes get throw, and any
            // further rows are not shown.
            for (int i = 0; i < 23; i++) {
                int value = pbiKQuestions.get(i).getValue();
                if (value == 3 || value == 4) {
                    questionsToShow.add(new Pair(i + 1, value));
                }
            }
        }

        SectionSLMAdapter sectionSLMAdapter = new SectionSLMAdapter(this);
        sectionSLMAdapter.setSectionSLMBaseAdapter(new PbiKAspectsAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list content never changes after onCreate, so the RecyclerView size does not depend
        // on adapter updates.
        recyclerView.setHasFixedSize(true);
        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectionSLMAdapter);
        // Draws the green-tool separator drawable between consecutive rows instead of the default
        // divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbik));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen view on every resume, so returning to this screen counts again, not only
        // its first creation.
        TrackHelper.track().screen("/").title("mobile_PBIK_aspects").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PBIK_category", "home_action_aspects").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PBIK_category", "info_action_aspects").with(getTracker());
    }

    /**
     * Supplies the list shape to `SectionSLMAdapter`: one linear section, no header and a single
     * row type, with one row per entry of `questionsToShow`.
     */
    private class PbiKAspectsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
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
        public int getViewType(int section, int row) {
            // Every row uses the same cell, which is why getViewHolder ignores `viewType`.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(PbiKAspectsActivity.this);
            View v = inflater.inflate(R.layout.cell_double_vertical, parent, false);
            return new DoubleCell(v);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero because the only section is laid out linearly, not as a grid.
            return 0;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The position is used directly as an index into `questionsToShow`, since there is
            // only one section.
            Pair<Integer, Integer> question = questionsToShow.get(position);
            Integer title = null;
            // Maps question numbers 1 through 23 to their title strings; any other number leaves
            // `title` null.
            switch (question.first) {
                case 1:
                    title = R.string.pnqk_question_1;
                    break;
                case 2:
                    title = R.string.pnqk_question_2;
                    break;
                case 3:
                    title = R.string.pnqk_question_3;
                    break;
                case 4:
                    title = R.string.pnqk_question_4;
                    break;
                case 5:
                    title = R.string.pnqk_question_5;
                    break;
                case 6:
                    title = R.string.pnqk_question_6;
                    break;
                case 7:
                    title = R.string.pnqk_question_7;
                    break;
                case 8:
                    title = R.string.pnqk_question_8;
                    break;
                case 9:
                    title = R.string.pnqk_question_9;
                    break;
                case 10:
                    title = R.string.pnqk_question_10;
                    break;
                case 11:
                    title = R.string.pnqk_question_11;
                    break;
                case 12:
                    title = R.string.pnqk_question_12;
                    break;
                case 13:
                    title = R.string.pnqk_question_13;
                    break;
                case 14:
                    title = R.string.pnqk_question_14;
                    break;
                case 15:
                    title = R.string.pnqk_question_15;
                    break;
                case 16:
                    title = R.string.pnqk_question_16;
                    break;
                case 17:
                    title = R.string.pnqk_question_17;
                    break;
                case 18:
                    title = R.string.pnqk_question_18;
                    break;
                case 19:
                    title = R.string.pnqk_question_19;
                    break;
                case 20:
                    title = R.string.pnqk_question_20;
                    break;
                case 21:
                    title = R.string.pnqk_question_21;
                    break;
                case 22:
                    title = R.string.pnqk_question_22;
                    break;
                case 23:
                    title = R.string.pnqk_question_23;
                    break;
            }
            // Rating 3 maps to quite_important and any other value, which can only be 4, maps to
            // very_important. For example, the pair (5, 3) shows question 5 as quite important.
            int description = question.second == 3 ? R.string.quite_important : R.string.very_important;
            ((DoubleCell) holder).setCell(title, description);
        }
    }
}
