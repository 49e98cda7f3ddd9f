/*
 * Lists the questions of one PbiVit run that were rated 3 or 4, each beside its importance label.
 * onCreate builds questionsToShow as pairs of question key and value, either from an integer list
 * passed in the intent or from the questions stored for a PbiVit record. It then wires a
 * RecyclerView whose SectionSLMAdapter receives the inner PbiVitAspectsAdapter, whose callbacks
 * give the counts and bind the cells. setupView turns each pair into two string resources for a
 * DoubleCell. The remaining overrides only send screen and event tracking after the base behaviour
 * has run.
 */
package com.obdelor.etools.views.epbivit.activities;

import android.graphics.drawable.Drawable;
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
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitAspectsActivity extends BaseActivity {

    /**
     * Intent extra keys: ARG_PBI_VIT carries a serialized PbiVit, and ARG_VALUES_FRAGMENT carries
     * a serialized ArrayList of Integer importance values.
     */
    public static final String ARG_PBI_VIT = "ARG_PBI_VIT";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Filled once in onCreate, in ascending question order, and not changed afterwards; the
     * adapter reads it both for the row count and for each row's contents. first selects the
     * question text in setupView, and second is the importance value, 3 or 4.
     */
    private ArrayList<Pair<Integer, Integer>> questionsToShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the adapter is attached, so an intent with neither extra yields an empty
        // list and no rows.
        questionsToShow = new ArrayList<>();

        setContentView(R.layout.activity_pbi_vit_aspects);

        initToolbar(ToolType.PBI_VIT, R.string.aspects, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Unchecked cast: the extra must be an ArrayList of Integer, otherwise the assignment to
        // int below throws ClassCastException.
        ArrayList<Integer> valuesFragmentList = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        PbiVit pbiVit = (PbiVit) getIntent().getSerializableExtra(ARG_PBI_VIT);

        // The intent list wins when both extras are present, and the database is queried only when
        // it is absent. The database branch reads the 26 stored goals and stores index + 1, e.g.
        // position 4 rated 3 gives (5, 3).
        if (valuesFragmentList != null) {
            // Reads positions 0 through 26, so the list must hold at least 27 values or get throws
            // IndexOutOfBoundsException. The pair keeps the raw position as its first value, so
            // position 5 rated 4 gives (5, 4).
            for (int index = 0; index < 27; index++) { // LOOP THROUGH ALL QUESTION INDEXES
                // Auto-unboxing here throws NullPointerException if the list holds a null entry.
                int questionValue = valuesFragmentList.get(index);
                // CHECK IF IMPORTANCE WAS VERY IMPORTANT OR QUITE IMPORTANT
                if ((questionValue == 3) || (questionValue == 4)) {
                    // ADD QUESTION TO LIST
                    questionsToShow.add(new Pair(index , questionValue));
                }
            }
        }
        else if (pbiVit != null) {
            // GET PBI VIT QUESTIONS
            ArrayList<PbiVitQuestion> pbiVitQuestions = ToolsApplication.getDatabaseHelper().getAllPbiVitQuestionsByPbiVit(pbiVit.getId());
            // LOOP THROUGH PNQ QUESTIONS (the first 26 stored)
            for (int index = 0; index < 26; index++) {
                // GET IMPORTANCE VALUE
                int questionValue = pbiVitQuestions.get(index).getValue();
                // CHECK IF IMPORTANCE WAS VERY IMPORTANT OR QUITE IMPORTANT
                if ((questionValue == 3) || (questionValue == 4)) {
                    // ADD QUESTION TO LIST
                    questionsToShow.add(new Pair(index + 1, questionValue));
                }
            }
        }

        // The RecyclerView sees only this generic adapter, which is handed the inner adapter whose
        // callbacks answer section and item counts and bind cells.
        SectionSLMAdapter sectionSLMAdapter = new SectionSLMAdapter(this);
        PbiVitAspectsAdapter adapter = new PbiVitAspectsAdapter();
        sectionSLMAdapter.setSectionSLMBaseAdapter(adapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The rows are settled once onCreate has filled questionsToShow, so adapter changes never
        // need to resize the view.
        recyclerView.setHasFixedSize(true);

        // SuperSLIM's LayoutManager lays out the sectioned rows that SectionSLMAdapter produces.
        LayoutManager mLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(sectionSLMAdapter);

        // The default divider is replaced with the screen's separator drawable; the cast is needed
        // because setDrawable exists only on DividerItemDecoration.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable mDivider = ContextCompat.getDrawable(this, R.drawable.separator_line_epbi_vit);
        ((DividerItemDecoration) itemDecoration).setDrawable(mDivider);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen records another screen view.
        TrackHelper.track().screen("/")
                .title("mobile_PBIVIT_aspects")
                .with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The event is sent only after the base home handling has run.
        TrackHelper.track()
                .event("mobile_PBIVIT_category", "home_action_aspects")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track()
                .event("mobile_PBIVIT_category", "info_action_aspects")
                .with(getTracker());
    }

    /**
     * One linear section without a header, with one row per entry of questionsToShow, each bound
     * into a DoubleCell.
     */
    private class PbiVitAspectsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            return questionsToShow.size();
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            // Zero because the section is laid out as a linear list, not a grid.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // Headers are off, and getHeaderView and setupHeader below do no work to match.
            return false;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            // A single view type, so getViewHolder ignores its viewType argument.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView adds the view to the
            // parent itself.
            View view = LayoutInflater.from(PbiVitAspectsActivity.this).inflate(R.layout.cell_double_vertical, parent, false);
            return new DoubleCell(view);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int sectionIndex, int itemIndex) {

            // With only one section, itemIndex indexes questionsToShow directly.
            Pair<Integer, Integer> pair = questionsToShow.get(itemIndex);
            // Boxed so that the default branch can leave it null.
            Integer pnqStringId;
            // Value 3 maps to "quite important". Every other value, which after the filter in
            // onCreate can only be 4, maps to "very important".
            Integer importanceStringId = pair.second == 3 ? R.string.quite_important : R.string.very_important;

            // Maps question keys 1 to 26 to their texts; for example the pair (5, 3) shows
            // _5_pnq_vit beside quite_important.
            switch (pair.first) {
                case 1:
                    pnqStringId = R.string._1_pnq_vit;
                    break;
                case 2:
                    pnqStringId = R.string._2_pnq_vit;
                    break;
                case 3:
                    pnqStringId = R.string._3_pnq_vit;
                    break;
                case 4:
                    pnqStringId = R.string._4_pnq_vit;
                    break;
                case 5:
                    pnqStringId = R.string._5_pnq_vit;
                    break;
                case 6:
                    pnqStringId = R.string._6_pnq_vit;
                    break;
                case 7:
                    pnqStringId = R.string._7_pnq_vit;
                    break;
                case 8:
                    pnqStringId = R.string._8_pnq_vit;
                    break;
                case 9:
                    pnqStringId = R.string._9_pnq_vit;
                    break;
                case 10:
                    pnqStringId = R.string._10_pnq_vit;
                    break;
                case 11:
                    pnqStringId = R.string._11_pnq_vit;
                    break;
                case 12:
                    pnqStringId = R.string._12_pnq_vit;
                    break;
                case 13:
                    pnqStringId = R.string._13_pnq_vit;
                    break;
                case 14:
                    pnqStringId = R.string._14_pnq_vit;
                    break;
                case 15:
                    pnqStringId = R.string._15_pnq_vit;
                    break;
                case 16:
                    pnqStringId = R.string._16_pnq_vit;
                    break;
                case 17:
                    pnqStringId = R.string._17_pnq_vit;
                    break;
                case 18:
                    pnqStringId = R.string._18_pnq_vit;
                    break;
                case 19:
                    pnqStringId = R.string._19_pnq_vit;
                    break;
                case 20:
                    pnqStringId = R.string._20_pnq_vit;
                    break;
                case 21:
                    pnqStringId = R.string._21_pnq_vit;
                    break;
                case 22:
                    pnqStringId = R.string._22_pnq_vit;
                    break;
                case 23:
                    pnqStringId = R.string._23_pnq_vit;
                    break;
                case 24:
                    pnqStringId = R.string._24_pnq_vit;
                    break;
                case 25:
                    pnqStringId = R.string._25_pnq_vit;
                    break;
                case 26:
                    pnqStringId = R.string._26_pnq_vit;
                    break;

                // Any key outside 1 to 26 passes a null text id to setCell.
                default:
                    pnqStringId = null;
                    break;
            }

            ((DoubleCell) viewHolder).setCell(pnqStringId, importanceStringId);
        }
    }
}
