/*
 * Lists the wound questionnaire items whose answer was 3 or 4, showing each question's text beside
 * a label for that answer. Answers come from one of two sources: an integer list passed in the
 * intent, or, when that is absent, the stored questions of a saved wound loaded from the database
 * by its id. onCreate filters them into questionsToShow as (question index, value) pairs before
 * the RecyclerView is built. The inner adapter reads that list to supply a single headerless
 * section of linear rows. Screen views and toolbar button taps are sent to the tracker.
 */
package com.obdelor.etools.views.ewound.activities;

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
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class WoundQoLAspectsActivity extends BaseActivity {

    /**
     * Intent extra keys; a caller supplies one of them, and the answer list wins if both are
     * present.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_WOUND = "ARG_WOUND";

    /**
     * Filled once in onCreate and read by the adapter; first is the zero-based question index (0
     * to 16), second the answer value, which is always 3 or 4.
     */
    private ArrayList<Pair<Integer,Integer>> questionsToShow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qo_laspects);

        initToolbar(ToolType.WOUND, R.string.aspects, ContextCompat.getColor(this, R.color.colorText), true);

        /* Fonts */
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        /* Get question values */
        ArrayList<Integer> valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        Wound wound = (Wound) getIntent().getSerializableExtra(ARG_WOUND);

        // The intent list takes precedence; if neither extra is present, questionsToShow stays
        // empty and the list shows no rows.
        if (valuesFragment != null) {
            // Expects at least 17 answers in question order. For example, a value of 4 at index 5
            // adds the pair (5, 4), later shown as question 6.
            for (int i=0; i<17; ++i) {
                Integer valueSelected = valuesFragment.get(i);

                if (valueSelected == 3 || valueSelected == 4) {
                    questionsToShow.add(new Pair<>(i, valueSelected));
                }
            }

        } else if (wound != null) {
            // Same filter over the saved wound's stored questions, which are expected in question
            // order with at least 17 entries, so list position i matches question i.
            ArrayList<WoundQuestion> woundQuestions = ToolsApplication.getDatabaseHelper().getAllWoundQuestionsByWound(wound.getId());

            for (int i=0; i<17; ++i) {
                int valueSelected = woundQuestions.get(i).getValue();

                if (valueSelected == 3 || valueSelected == 4) {
                    Pair pair = new Pair(i, valueSelected);
                    questionsToShow.add(pair);
                }
            }
        }

        /* Setup SectionedRecyclerView */
        SectionSLMAdapter mSectionedAdapter;
        // SectionSLMAdapter delegates counts, view holders and binding to the inner adapter, and
        // the superslim LayoutManager lays out the resulting section.
        mSectionedAdapter = new SectionSLMAdapter(WoundQoLAspectsActivity.this);
        mSectionedAdapter.setSectionSLMBaseAdapter(new WoundAspectsAdapter());

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LayoutManager(WoundQoLAspectsActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mSectionedAdapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Draws the tool's own separator drawable between rows instead of the default divider.
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_ewoundqol));
        mRecyclerView.addItemDecoration(itemDecorator);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WoundQoL_aspects").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Calls the base behaviour first, then records which screen the home button was pressed
        // from.
        TrackHelper.track().event("mobile_WoundQoL_category","home_action_aspects").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WoundQoL_category","info_action_aspects").with(getTracker());
    }

    /*
        Private class for WoundAspects
     */
    private class WoundAspectsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * One section without a header, holding one linear row per entry in questionsToShow; the
         * grid and view-type hooks return fixed zeros because only one cell type is used.
         */
        @Override
        public boolean showHeaderForSection(int sectionPosition) {
            return false;
        }

        @Override
        public int getNumberOfItems(int sectionPosition) {
            return questionsToShow.size();
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionPosition) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new DoubleCell(LayoutInflater.from(WoundQoLAspectsActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int sectionPosition) {
            // sectionPosition is the row's index within the single section, so it indexes
            // questionsToShow directly.
            Pair pair = questionsToShow.get(sectionPosition);

            Integer strTitle = null;

            // Maps the zero-based index to the one-based question string, so index 0 shows
            // wound_question_1 and index 16 shows wound_question_17; indices collected in onCreate
            // always lie within 0 to 16, so one case always matches.
            switch ((int)pair.first) {
                case 0:
                    strTitle = R.string.wound_question_1; break;
                case 1:
                    strTitle = R.string.wound_question_2; break;
                case 2:
                    strTitle = R.string.wound_question_3; break;
                case 3:
                    strTitle = R.string.wound_question_4; break;
                case 4:
                    strTitle = R.string.wound_question_5; break;
                case 5:
                    strTitle = R.string.wound_question_6; break;
                case 6:
                    strTitle = R.string.wound_question_7; break;
                case 7:
                    strTitle = R.string.wound_question_8; break;
                case 8:
                    strTitle = R.string.wound_question_9; break;
                case 9:
                    strTitle = R.string.wound_question_10; break;
                case 10:
                    strTitle = R.string.wound_question_11; break;
                case 11:
                    strTitle = R.string.wound_question_12; break;
                case 12:
                    strTitle = R.string.wound_question_13; break;
                case 13:
                    strTitle = R.string.wound_question_14; break;
                case 14:
                    strTitle = R.string.wound_question_15; break;
                case 15:
                    strTitle = R.string.wound_question_16; break;
                case 16:
                    strTitle = R.string.wound_question_17; break;
            }

            Integer strValue;
            // Only 3 and 4 reach this list, so value 3 shows the wound_question_value_4 label and
            // value 4 the wound_question_value_5 label, each string numbered one above the value.
            if ((int)pair.second == 3) {
                strValue = R.string.wound_question_value_4;
            } else {
                strValue = R.string.wound_question_value_5;
            }

            // The cast holds because getViewHolder only ever creates DoubleCell.
            DoubleCell doubleItem = (DoubleCell) holder;
            doubleItem.setCell(strTitle, strValue);

        }

        /* Header */
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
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
