/*
 * Renders one page of a paged questionnaire in a sectioned RecyclerView and reports answers to a
 * parent listener. The page number from the fragment arguments decides the content. Even pages
 * show one header-and-description cell and take no input. Odd pages 1, 3 and 5 show a question row
 * and five selectable answers, and page 5 also has a 0–10 slider row. Answer taps and slider
 * changes both go out through onValueChange on the listener set with setListener, tagged with the
 * page number. With no listener set, they only change local state.
 */
package com.obdelor.etools.views.eptga.fragments;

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
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Objects;

public class PtgaQuestionnaireFragment extends BaseFragment implements ValueChangedListener {

    /**
     * These are the argument keys used by create and onCreate. ARG_IMPACT_TYPE is not a key; it is
     * the id handed to the slider cell in setupView.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_IMPACT = "ARG_IMPACT";
    public static final int ARG_IMPACT_TYPE = 99;

    /**
     * Even values are header-only pages, and 1, 3 and 5 are question pages.
     */
    private int pageNumber;
    /**
     * Index of the chosen answer: 0 to 4 for answer rows 1 to 5, or -1 when none is selected. Any
     * other value marks no row.
     */
    private int score;
    private int impact;


    /**
     * Receives every answer and slider change. It may stay null, in which case changes are kept
     * only in score and impact.
     */
    private ValueChangedListener listener;

    private SectionSLMAdapter adapter;


    /**
     * Stores the starting state in the arguments bundle, which the framework keeps when it
     * recreates the fragment, so onCreate can restore it.
     */
    public static PtgaQuestionnaireFragment create(int pageNumber, int score, int impact) {
        PtgaQuestionnaireFragment fragment = new PtgaQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        args.putSerializable(ARG_IMPACT, impact);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The listener is not stored in the arguments, so a fragment recreated by the system has no
     * listener until this is called again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all three fields keep their default of 0, which renders page 0, the
        // first header page.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
            impact = getArguments().getInt(ARG_IMPACT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_ptga_questionnaire, container, false);

        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));

        adapter.setSectionSLMBaseAdapter(new PtgaQuestionnaireAdapter());

        TextView textView = rootView.findViewById(R.id.textView);
        TextView pageTextView = rootView.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,
                textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,
                pageTextView);

        textView.setText(R.string.eptga);
        // Maps each page to a question index so a header page shares a number with a neighbouring
        // question page: 1→0, 2→0, 3→1, 4→1, 5→2. Page 0 gives -1, and pages above 5 stay at 0.
        int position = 0;
        if (pageNumber <= 1)
            position = pageNumber - 1;
        else if (pageNumber <= 3)
            position = pageNumber - 2;
        else if (pageNumber <= 5)
            position = pageNumber - 3;

        // The label reads 1, 2 and 3 on pages 1, 3 and 5. For example, page 3 gives position 1 and
        // so count 2.
        int count = position + 1;
        pageTextView.setText(String.format(getString(R.string.page_format_ptga), count));

        // INVISIBLE rather than GONE hides the label on header pages while keeping its space in
        // the layout.
        if (pageNumber % 2 == 0)
            pageTextView.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);

        // Click positions are flat adapter positions. getIndexPath turns them into (section,
        // item), so item numbers match the ones used in setupView.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Header pages have only a display cell, so taps there change nothing.
                if (pageNumber % 2 == 0)
                    return;
                // Row 0 is the question text and row 6 is the slider, neither is an answer.
                if (indexPath.second == 0 || indexPath.second == 6)
                    return;
                // Choosing an answer stores item - 1, and tapping the answer that is already
                // chosen clears it to -1. For example, with score 2, tapping item 3 gives -1 and
                // tapping item 1 gives 0.
                if (score != (indexPath.second - 1))
                    score = indexPath.second - 1;
                else score = -1;
                // Answer taps send id 0. The page number goes in the value slot so the listener
                // can tell which question the score belongs to.
                if (listener != null)
                    listener.onValueChange(0, pageNumber, score);

                // Rebinds every row so the old choice loses its mark and the new one gains it,
                // because setupView works out each mark from score.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    /**
     * Receives changes from the slider cell, which setupView registers this fragment with. The
     * incoming value is dropped and pageNumber is forwarded in its place. impact is stored so the
     * next rebind shows the new position.
     */
    @Override
    public void onValueChange(int id, int value, int impact) {
        this.impact = impact;
        if (listener != null)
            listener.onValueChange(id, pageNumber, impact);
    }

    @Override
    public void onValueChange(int id, boolean value) {

    }

    @Override
    public void onTextChange(int id, String text) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean isChecked) {

    }


    /**
     * Describes the list as one linear section with no header. Row counts, view types and bindings
     * all branch on the enclosing fragment's pageNumber.
     */
    private class PtgaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Page 5 has the question row, five answers and the slider, which makes 7 rows. Other
            // odd pages have 6 rows, and even pages have 1.
            if (pageNumber == 5)
                return 7;
            else if (pageNumber % 2 == 0)
                return 1;
            return 6;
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
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getViewType(int section, int item) {
            // Type 2 is the header cell on even pages, 1 is the question row, 0 is an answer row,
            // and 3 is the slider. Item 6 exists only on page 5, since getNumberOfItems returns 7
            // only there.
            if (pageNumber % 2 == 0)
                return 2;
            if (item == 0)
                return 1;
            if (item == 6)
                return 3;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            // Each type inflates its own layout. Any type other than 0, 1 or 2 falls to the last
            // branch and gets a slider cell.
            if (type == 0)
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            else if (type == 1)
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vitiligo, parent, false));
            else if (type == 2)
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            else
                return new DiscreteSliderCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_discrete_slider_ptga, parent, false), getActivity());
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // This is checked first because page 5 is odd and would otherwise send item 6 to the
            // answer branch, which has no case for it.
            if (pageNumber == 5 && item == 6) {
                ArrayList<String> values = new ArrayList<>();
                values.add(getString(R.string._0));
                values.add(getString(R.string._1));
                values.add(getString(R.string._2));
                values.add(getString(R.string._3));
                values.add(getString(R.string._4));
                values.add(getString(R.string._5));
                values.add(getString(R.string._6));
                values.add(getString(R.string._7));
                values.add(getString(R.string._8));
                values.add(getString(R.string._9));
                values.add(getString(R.string._10));

                DiscreteSliderCell sliderCell = (DiscreteSliderCell) holder;
                // Passes the eleven labels with their count, the stored impact and
                // ARG_IMPACT_TYPE, and registers this fragment to receive the cell's changes.
                sliderCell.setData(values, 11, impact, ARG_IMPACT_TYPE, PtgaQuestionnaireFragment.this);
                sliderCell.setTitleText(R.string._3b_eptga);

            } else if (pageNumber % 2 == 0) {
                // Page 2 has a header but uses the empty string resource as its description.
                switch (pageNumber) {
                    case 0:
                        ((DoubleCell) holder).setCell(R.string._1_eptga_header, R.string._1_eptga_desc);
                        break;
                    case 2:
                        ((DoubleCell) holder).setCell(R.string._2_eptga_header, R.string.empty);
                        break;
                    case 4:
                        ((DoubleCell) holder).setCell(R.string._3_eptga_header, R.string._3_eptga_desc);
                        break;
                }

                ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
            } else {

                // On the question row, the first slot of the DoubleCell is left null and the
                // question text goes in the second. save stays null for any page other than 1, 3
                // or 5.
                if (item == 0) {
                    Integer save = null;
                    switch (pageNumber) {
                        case 1:
                            save = R.string._1_eptga;
                            break;
                        case 3:
                            save = R.string._2_eptga;
                            break;
                        case 5:
                            save = R.string._3a_eptga;
                            break;
                    }
                    ((DoubleCell) holder).setCell((Integer) null, save);

                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.REGULAR);
                } else {
                    // Resource ids for the five answers on the current page. They stay 0 if the
                    // page matches no case.
                    int answer0 = 0;
                    int answer1 = 0;
                    int answer2 = 0;
                    int answer3 = 0;
                    int answer4 = 0;
                    switch (pageNumber) {
                        case 1:
                            answer0 = R.string.eptga_answer_1_1;
                            answer1 = R.string.eptga_answer_1_2;
                            answer2 = R.string.eptga_answer_1_3;
                            answer3 = R.string.eptga_answer_1_4;
                            answer4 = R.string.eptga_answer_1_5;
                            break;
                        case 3:
                            answer0 = R.string.eptga_answer_2_1;
                            answer1 = R.string.eptga_answer_2_2;
                            answer2 = R.string.eptga_answer_2_3;
                            answer3 = R.string.eptga_answer_2_4;
                            answer4 = R.string.eptga_answer_2_5;
                            break;
                        case 5:
                            answer0 = R.string.eptga_answer_3_1;
                            answer1 = R.string.eptga_answer_3_2;
                            answer2 = R.string.eptga_answer_3_3;
                            answer3 = R.string.eptga_answer_3_4;
                            answer4 = R.string.eptga_answer_3_5;
                            break;
                    }

                    // Item n shows answer n-1 and is marked when score equals n-1, so at most one
                    // row is marked and a score of -1 marks none.
                    switch (item) {
                        case 1:
                            ((QuestionCell) holder).setCellViti(answer0, score == 0, FontManager.TypefaceType.REGULAR);
                            break;
                        case 2:
                            ((QuestionCell) holder).setCellViti(answer1, score == 1, FontManager.TypefaceType.REGULAR);

                            break;
                        case 3:
                            ((QuestionCell) holder).setCellViti(answer2, score == 2, FontManager.TypefaceType.REGULAR);

                            break;
                        case 4:
                            ((QuestionCell) holder).setCellViti(answer3, score == 3, FontManager.TypefaceType.REGULAR);

                            break;
                        case 5:
                            ((QuestionCell) holder).setCellViti(answer4, score == 4, FontManager.TypefaceType.REGULAR);

                            break;
                    }
                }
            }
        }
    }
}
