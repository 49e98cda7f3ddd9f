/*
 * Displays one page of a multi-page questionnaire as a single-section linear list, with the page
 * picked by the number passed to create. The list is built through SectionSLMAdapter and the inner
 * FlqaQuestionnaireAdapter. Page numbers 0, 15, 26, 33, 43 and 48 are section intro pages with one
 * text cell, page 56 holds three 0 to 10 sliders, and every other page shows a question cell
 * followed by five answer cells. Tapping an answer toggles the score field and redraws the list,
 * while slider moves come back through this fragment's own onValueChange; both kinds of change are
 * forwarded to the listener from setListener, tagged with a type code and the page number. The
 * adapter reads pageNumber, score and the three slider fields each time it binds a cell, so these
 * fields are the state shared by the click handler, the callbacks and the cell setup.
 */
package com.obdelor.etools.views.eflqa.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eflqa.cells.SliderInfoCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements ValueChangedListener so the slider cells can report to the fragment directly. The
 * type argument it handles is one of the three constants below, while 0 is the type the click
 * handler uses when it reports answer choices to the outer listener.
 */
public class FlqaQuestionnaireFragment extends BaseFragment implements ValueChangedListener {

    /**
     * Bundle keys written by create and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_STATE_OF_HEALTH = "ARG_STATE_OF_HEALTH";
    public static final String ARG_SKIN_CONDITION = "ARG_SKIN_CONDITION";
    public static final String ARG_QUALITY_OF_LIFE = "ARG_QUALITY_OF_LIFE";
    /**
     * Type codes handed to each DiscreteSliderCell and matched in onValueChange. They start at 1
     * because answer-choice taps are reported with type 0.
     */
    public static final int STATE_OF_HEALTH = 1;
    public static final int SKIN_CONDITION = 2;
    public static final int QUALITY_OF_LIFE = 3;

    /**
     * Receives every answer and slider change. When it is null, changes are still stored in the
     * fields below but are not reported anywhere.
     */
    private ValueChangedListener listener;

    /**
     * Built in onCreateView. The click handler needs it both to map a list position to an index
     * path and to redraw after a selection changes.
     */
    private SectionSLMAdapter adapter;

    /**
     * Position of this page in the whole questionnaire. It decides which of the three page layouts
     * the adapter builds and which strings fill them.
     */
    private int pageNumber;
    /**
     * Zero-based index of the selected answer, or -1 for none. The answer cell at offset n is
     * drawn as checked when score equals n - 1.
     */
    private int score;
    /**
     * Current positions of the three sliders on page 56, passed into the slider cells each time
     * they bind.
     */
    private int stateOfHealth;
    private int skinCondition;
    private int qualityOfLife;

    public FlqaQuestionnaireFragment() {
    }

    /**
     * Packs all five values into the arguments Bundle so that onCreate can restore them. Page and
     * score are stored as ints, while the three slider values are autoboxed to Integer, stored as
     * Serializable and read back with getInt.
     */
    public static FlqaQuestionnaireFragment create(int pageNumber, int score, int stateOfHealth, int skinCondition, int qualityOfLife) {
        FlqaQuestionnaireFragment fragment = new FlqaQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        args.putSerializable(ARG_STATE_OF_HEALTH, stateOfHealth);
        args.putSerializable(ARG_SKIN_CONDITION, skinCondition);
        args.putSerializable(ARG_QUALITY_OF_LIFE, qualityOfLife);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes made before this is called are kept in the fields but are not reported.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays 0. That means intro page 0, and a score that marks
        // the first answer as selected on a question page.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
            stateOfHealth = getArguments().getInt(ARG_STATE_OF_HEALTH);
            skinCondition = getArguments().getInt(ARG_SKIN_CONDITION);
            qualityOfLife = getArguments().getInt(ARG_QUALITY_OF_LIFE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_flqa_questionnaire, container, false);

        // requireNonNull throws if the fragment is not attached to an activity, because the
        // adapter is constructed from it.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        FlqaQuestionnaireAdapter questionnaireAdapter = new FlqaQuestionnaireAdapter();
        // The outer SectionSLMAdapter delegates item counts, view types and binding to the inner
        // adapter, which reads this fragment's fields at bind time.
        adapter.setSectionSLMBaseAdapter(questionnaireAdapter);

        TextView textView = v.findViewById(R.id.textView);
        TextView pageTextView = v.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        textView.setText(R.string.eflqa);

        // Section header pages are not counted in the displayed question number
        int page = this.pageNumber;
        int pageIndex = 0;
        // Each band skips the intro pages that come before it, so the amount subtracted grows by
        // one per band. For example, page 16 comes after intro pages 0 and 15, giving 16 - 2 = 14,
        // shown as 15; page 55 gives 55 - 6 = 49, shown as 50. Intro pages and page 56 match no
        // band and keep pageIndex 0.
        if (page > 0 && page < 15) {
            pageIndex = page - 1;
        } else if(page > 15 && page < 26) {
            pageIndex = page - 2;
        } else if(page > 26 && page < 33) {
            pageIndex = page - 3;
        } else if(page > 33 && page < 43) {
            pageIndex = page - 4;
        } else if(page > 43 && page < 48) {
            pageIndex = page - 5;
        } else if(page > 48 && page < 56) {
            pageIndex = page - 6;
        }
        // The format receives pageIndex + 1, so the first question page shows 1 rather than 0.
        pageTextView.setText(String.format(getString(R.string.page_format_flqa), pageIndex + 1));

        int check = this.pageNumber;
        // On intro pages and the slider page, the label still receives text from the step above
        // but is hidden. INVISIBLE keeps its space, so the layout does not shift from page to
        // page.
        if (check == 0 || check == 15 || check == 26 || check == 33 || check == 43 || check == 48 || check == 56) {
            pageTextView.setVisibility(View.INVISIBLE);
        }

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not alter its own size, which suits the full
        // redraw done after each tap.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Acts only on taps on answer cells. Taps on intro pages, on the slider page and on the
        // question cell at offset 0 are ignored.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // The second element is treated as the tapped item's offset within the single
                // section, the same offset that setupView and getViewType use.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                if (pageNumber != 0 && pageNumber != 15 && pageNumber != 26 && pageNumber != 33 && pageNumber != 43 && pageNumber != 48 && pageNumber != 56 && indexPath.second != 0) {

                    // Tapping a new answer selects it, and tapping the selected one clears it. For
                    // example, with score 1, tapping offset 3 sets score to 2, and tapping offset
                    // 3 again sets it to -1.
                    if (score != indexPath.second - 1) {
                        score = indexPath.second - 1;
                    } else {
                        score = -1;
                    }

                    if (listener != null) {
                        // Type 0 marks an answer-choice change and keeps it apart from the slider
                        // codes 1 to 3. The value is -1 when the selection was just cleared.
                        listener.onValueChange(0,pageNumber, score);
                    }

                    // Rebinds every cell so the checked mark moves from the old answer to the new
                    // one, since setupView derives it from score.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        return v;
    }

    /**
     * Left empty; this fragment acts only on the three-argument onValueChange.
     */
    @Override
    public void onTextChange(int type, String text) {}

    /**
     * Called by the DiscreteSliderCells that setupView binds on page 56. The value is stored first
     * so a later rebind shows the slider where the user left it, and the incoming position is
     * replaced by pageNumber before forwarding. Types other than the three constants are ignored.
     */
    @Override
    public void onValueChange(int type, int position, int value) {
        switch (type) {
            case STATE_OF_HEALTH:
                stateOfHealth = value;
                if (listener != null) {
                    listener.onValueChange(type, pageNumber, value);
                }
                break;
            case SKIN_CONDITION:
                skinCondition = value;
                if (listener != null) {
                    listener.onValueChange(type, pageNumber, value);
                }
                break;
            case QUALITY_OF_LIFE:
                qualityOfLife = value;
                if (listener != null) {
                    listener.onValueChange(type, pageNumber, value);
                }
                break;
        }
    }

    /**
     * Left empty, as are the two callbacks below; nothing in this fragment acts on boolean
     * changes.
     */
    @Override
    public void onValueChange(int type, boolean value) {}

    @Override
    public void onDontKnowSinceWhenChange(boolean toChecked) {}

    @Override
    public void onDontKnowTreatmentChange(boolean toChecked) {}

    /**
     * Supplies the single section's item count, view types and cell binding, branching three ways
     * on pageNumber: slider page, intro page or question page. getNumberOfItems, getViewType and
     * setupView must agree on which offset holds which cell, because setupView casts the holder to
     * the class that getViewHolder built for that type.
     */
    private class FlqaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            // View type codes come from getViewType: 0 is an answer, 1 the question text, 2 the
            // intro text, 3 plain text, 4 the slider end labels and 5 a slider. Any other code
            // also gets a slider cell.
            switch (viewType) {
                case 0:
                    return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
                case 1:
                    return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_flqa, parent, false));
                case 2:
                    return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
                case 3:
                    return new GeneralCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_general, parent, false), (BaseActivity)getActivity());
                case 4:
                    return new SliderInfoCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_slider_info, parent, false));
                case 5:
                default:
                    return new DiscreteSliderCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_discrete_slider_flqa, parent, false), getActivity());
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int offset) {
            // The slider page has one explanation cell at offset 0, then three groups of text,
            // slider and end-label row at offsets 1 to 9, matching getViewType.
            if (pageNumber == 56) {
                switch (offset) {
                    case 0:
                        ((GeneralCell)holder).setCell(R.string.flqa_slider_explanation, false);
                        break;
                    case 1:
                        ((GeneralCell)holder).setCell(R.string.flqa_slider_1, false);
                        break;
                    case 2:
                        // Eleven labels for 0 to 10. The slider receives the list size, 11, the
                        // current stateOfHealth as its position, the STATE_OF_HEALTH code and this
                        // fragment as the callback for moves.
                        ArrayList<String> sliderValues = new ArrayList<>();
                        sliderValues.add(getString(R.string._0));
                        sliderValues.add(getString(R.string._1));
                        sliderValues.add(getString(R.string._2));
                        sliderValues.add(getString(R.string._3));
                        sliderValues.add(getString(R.string._4));
                        sliderValues.add(getString(R.string._5));
                        sliderValues.add(getString(R.string._6));
                        sliderValues.add(getString(R.string._7));
                        sliderValues.add(getString(R.string._8));
                        sliderValues.add(getString(R.string._9));
                        sliderValues.add(getString(R.string._10));

                        ((DiscreteSliderCell)holder).setData(sliderValues, sliderValues.size(), stateOfHealth, STATE_OF_HEALTH, FlqaQuestionnaireFragment.this);
                        break;
                    case 3:
                        ((SliderInfoCell)holder).setCell(R.string.very_poor, R.string.very_good);
                        break;
                    case 4:
                        ((GeneralCell)holder).setCell(R.string.flqa_slider_2, false);
                        break;
                    case 5:
                        // The same eleven labels, bound to skinCondition and reported with
                        // SKIN_CONDITION.
                        ArrayList<String> sliderValues2 = new ArrayList<>();
                        sliderValues2.add(getString(R.string._0));
                        sliderValues2.add(getString(R.string._1));
                        sliderValues2.add(getString(R.string._2));
                        sliderValues2.add(getString(R.string._3));
                        sliderValues2.add(getString(R.string._4));
                        sliderValues2.add(getString(R.string._5));
                        sliderValues2.add(getString(R.string._6));
                        sliderValues2.add(getString(R.string._7));
                        sliderValues2.add(getString(R.string._8));
                        sliderValues2.add(getString(R.string._9));
                        sliderValues2.add(getString(R.string._10));

                        ((DiscreteSliderCell)holder).setData(sliderValues2, sliderValues2.size() , skinCondition, SKIN_CONDITION, FlqaQuestionnaireFragment.this);
                        break;
                    case 6:
                        ((SliderInfoCell)holder).setCell(R.string.very_poor, R.string.very_good);
                        break;
                    case 7:
                        ((GeneralCell)holder).setCell(R.string.flqa_slider_3, false);
                        break;
                    case 8:
                        // The same eleven labels, bound to qualityOfLife and reported with
                        // QUALITY_OF_LIFE.
                        ArrayList<String> sliderValues3 = new ArrayList<>();
                        sliderValues3.add(getString(R.string._0));
                        sliderValues3.add(getString(R.string._1));
                        sliderValues3.add(getString(R.string._2));
                        sliderValues3.add(getString(R.string._3));
                        sliderValues3.add(getString(R.string._4));
                        sliderValues3.add(getString(R.string._5));
                        sliderValues3.add(getString(R.string._6));
                        sliderValues3.add(getString(R.string._7));
                        sliderValues3.add(getString(R.string._8));
                        sliderValues3.add(getString(R.string._9));
                        sliderValues3.add(getString(R.string._10));

                        ((DiscreteSliderCell)holder).setData(sliderValues3, sliderValues3.size() , qualityOfLife, QUALITY_OF_LIFE, FlqaQuestionnaireFragment.this);
                        break;
                    case 9:
                        ((SliderInfoCell)holder).setCell(R.string.very_poor, R.string.very_good);
                        break;
                }
            } else if (pageNumber == 0 || pageNumber == 15 || pageNumber == 26 || pageNumber == 33 || pageNumber == 43 || pageNumber == 48) {
                int headerKey = 0;
                int questionKey = 0;
                switch (pageNumber) {
                    case 0:
                        headerKey = R.string.flqa_1_1;
                        questionKey = R.string.flqa_1_2;
                        break;
                    case 15:
                        headerKey = R.string.flqa_2_1;
                        questionKey = R.string.flqa_2_2;
                        break;
                    case 26:
                        headerKey = R.string.flqa_3_1;
                        questionKey = R.string.flqa_3_2;
                        break;
                    case 33:
                        headerKey = R.string.flqa_4_1;
                        questionKey = R.string.flqa_4_2;
                        break;
                    case 43:
                        headerKey = R.string.flqa_5_1;
                        questionKey = R.string.flqa_5_2;
                        break;
                    case 48:
                        headerKey = R.string.flqa_6_1;
                        questionKey = R.string.flqa_6_2;
                        break;
                }
                DoubleCell doubleCell = ((DoubleCell)holder);
                doubleCell.setCell(headerKey, questionKey);
                // Semi-bold title over regular body text, whereas question pages use a light
                // header.
                doubleCell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
            } else {

                // Offset 0 is the question cell, and offsets 1 to 5 are the five answer cells.
                if (offset == 0) {

                    Integer topQuestionHeader = null;
                    Integer topQuestionBody = null;

                    // The header string changes after each intro page, while question numbers run
                    // on across sections. Page 16 therefore shows question 15, in step with the
                    // page label computed in onCreateView.
                    switch (pageNumber) {
                        case 1: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_1; break;
                        case 2: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_2; break;
                        case 3: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_3; break;
                        case 4: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_4; break;
                        case 5: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_5; break;
                        case 6: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_6; break;
                        case 7: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_7; break;
                        case 8: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_8; break;
                        case 9: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_9; break;
                        case 10: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_10; break;
                        case 11: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_11; break;
                        case 12: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_12; break;
                        case 13: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_13; break;
                        case 14: topQuestionHeader = R.string.flqa_questionnaire_header_1; topQuestionBody = R.string.flqa_question_14; break;
                        case 16: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_15; break;
                        case 17: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_16; break;
                        case 18: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_17; break;
                        case 19: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_18; break;
                        case 20: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_19; break;
                        case 21: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_20; break;
                        case 22: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_21; break;
                        case 23: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_22; break;
                        case 24: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_23; break;
                        case 25: topQuestionHeader = R.string.flqa_questionnaire_header_2; topQuestionBody = R.string.flqa_question_24; break;
                        case 27: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_25; break;
                        case 28: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_26; break;
                        case 29: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_27; break;
                        case 30: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_28; break;
                        case 31: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_29; break;
                        case 32: topQuestionHeader = R.string.flqa_questionnaire_header_3; topQuestionBody = R.string.flqa_question_30; break;
                        case 34: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_31; break;
                        case 35: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_32; break;
                        case 36: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_33; break;
                        case 37: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_34; break;
                        case 38: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_35; break;
                        case 39: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_36; break;
                        case 40: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_37; break;
                        case 41: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_38; break;
                        case 42: topQuestionHeader = R.string.flqa_questionnaire_header_4; topQuestionBody = R.string.flqa_question_39; break;
                        case 44: topQuestionHeader = R.string.flqa_questionnaire_header_5; topQuestionBody = R.string.flqa_question_40; break;
                        case 45: topQuestionHeader = R.string.flqa_questionnaire_header_5; topQuestionBody = R.string.flqa_question_41; break;
                        case 46: topQuestionHeader = R.string.flqa_questionnaire_header_5; topQuestionBody = R.string.flqa_question_42; break;
                        case 47: topQuestionHeader = R.string.flqa_questionnaire_header_5; topQuestionBody = R.string.flqa_question_43; break;
                        case 49: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_44; break;
                        case 50: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_45; break;
                        case 51: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_46; break;
                        case 52: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_47; break;
                        case 53: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_48; break;
                        case 54: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_49; break;
                        case 55: topQuestionHeader = R.string.flqa_questionnaire_header_6; topQuestionBody = R.string.flqa_question_50; break;
                    }

                    ((DoubleCell) holder).setCell(topQuestionHeader, topQuestionBody);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.REGULAR);
                } else {
                    int firstValue = 0;
                    int secondValue = 0;
                    int thirdValue = 0;
                    int fourthValue = 0;
                    int fifthValue = 0;

                    // Pages share one of four sets of five answer labels: pages 1 to 14 and 34 to
                    // 42 use the first, pages 16 to 25, 27 to 32 and 44 to 46 the second, page 47
                    // alone the third, and pages 49 to 55 the fourth.
                    switch (pageNumber) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                            firstValue = R.string.flqa_question_value_1_1;
                            secondValue = R.string.flqa_question_value_1_2;
                            thirdValue = R.string.flqa_question_value_1_3;
                            fourthValue = R.string.flqa_question_value_1_4;
                            fifthValue = R.string.flqa_question_value_1_5;
                            break;
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 44:
                        case 45:
                        case 46:
                            firstValue = R.string.flqa_question_value_2_1;
                            secondValue = R.string.flqa_question_value_2_2;
                            thirdValue = R.string.flqa_question_value_2_3;
                            fourthValue = R.string.flqa_question_value_2_4;
                            fifthValue = R.string.flqa_question_value_2_5;
                            break;
                        case 47:
                            firstValue = R.string.flqa_question_value_3_1;
                            secondValue = R.string.flqa_question_value_3_2;
                            thirdValue = R.string.flqa_question_value_3_3;
                            fourthValue = R.string.flqa_question_value_3_4;
                            fifthValue = R.string.flqa_question_value_3_5;
                            break;
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                            firstValue = R.string.flqa_question_value_4_1;
                            secondValue = R.string.flqa_question_value_4_2;
                            thirdValue = R.string.flqa_question_value_4_3;
                            fourthValue = R.string.flqa_question_value_4_4;
                            fifthValue = R.string.flqa_question_value_4_5;
                            break;
                    }

                    // Each answer cell is marked checked when score equals its offset minus one,
                    // so with score -1 none is checked.
                    switch (offset) {
                        case 1:
                            ((QuestionCell)holder).setCellFlqa(firstValue, score == 0);
                            break;
                        case 2:
                            ((QuestionCell)holder).setCellFlqa(secondValue, score == 1);
                            break;
                        case 3:
                            ((QuestionCell)holder).setCellFlqa(thirdValue, score == 2);
                            break;
                        case 4:
                            ((QuestionCell)holder).setCellFlqa(fourthValue, score == 3);
                            break;
                        case 5:
                            ((QuestionCell)holder).setCellFlqa(fifthValue, score == 4);
                            break;
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returns null; the section header is switched off by showHeaderForSection below.
            return null;
        }

        @Override
        public int getNumberOfSections() {
            // One section holds the whole page, and the section argument in the other methods is
            // not consulted.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The slider page has 10 cells, intro pages 1, and every other page 6: the question
            // plus five answers. Changing a count needs matching changes in getViewType and
            // setupView.
            if (pageNumber == 56) {
                return 10;
            } else if (pageNumber != 0 && pageNumber != 15 && pageNumber != 26 && pageNumber != 33 && pageNumber != 43 && pageNumber != 48) {
                return 6;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewType(int section, int offset) {
            // After the explanation, slider page offsets repeat in groups of three: text (3),
            // slider (5), end labels (4).
            if (pageNumber == 56) {
                switch (offset) {
                    case 0:
                    case 1:
                    case 4:
                    case 7:
                        return 3;
                    case 3:
                    case 6:
                    case 9:
                        return 4;
                    case 2:
                    case 5:
                    case 8:
                    default:
                        return 5;
                }
            } else if (pageNumber == 0 || pageNumber == 15 || pageNumber == 26 || pageNumber == 33 || pageNumber == 43 || pageNumber == 48) {
                return 2;
            }

            // Question pages use type 1 for the question at offset 0 and type 0 for each answer.
            return offset == 0 ? 1 : 0;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0 because the section uses the LINEAR layout below rather than a grid.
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
    }

}
