/*
 * Renders one page of the VIPS questionnaire: a page label, then a single-section list whose first
 * row is the page's question and whose next seven rows are answer choices. The page index and the
 * preselected answer are placed in the arguments bundle by create and read back in onCreate before
 * the views are built. A tap on an answer row toggles score, reports the new value to the listener
 * and redraws the list. The inner adapter's setupView then marks the row whose index is score + 1.
 * A score of -1 means no answer is selected.
 */
package com.obdelor.etools.views.evips.fragments;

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
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

public class VipsQuestionnaireFragment extends BaseFragment {

    /**
     * Bundle keys shared by create, which writes them, and onCreate, which reads them.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * Zero-based page index; it picks the question string in setupView and is shown one higher in
     * the page label.
     */
    private int pageNumber;
    /**
     * Selected answer, 0 to 6 for rows 1 to 7, or -1 when none is chosen.
     */
    private int score;

    private ValueChangedListener listener;

    private SectionSLMAdapter adapter;


    /**
     * Puts both values into the arguments bundle instead of fields, so Android can hand them back
     * when it recreates the fragment; the answer passed here becomes the initial score.
     */
    public static VipsQuestionnaireFragment create(int pageNumber, int answer) {

        VipsQuestionnaireFragment fragment = new VipsQuestionnaireFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, answer);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Android needs a public no-argument constructor to re-instantiate the fragment and then
     * restore its arguments.
     */
    public VipsQuestionnaireFragment() {
    }


    /**
     * Optional; while it is null, answer changes are still drawn but not reported anywhere.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both ints keep their default 0, which means the first page with the
        // first answer marked.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_vips_questionnaire, container, false);

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new VipsQuestionnaireAdapter());

        TextView textView = layout.findViewById(R.id.textView);
        TextView pageTextView = layout.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        textView.setText(R.string.evips);
        // The label is one-based: pageNumber 0 is printed as 1 through the format string.
        pageTextView.setText(String.format(getString(R.string.page_format_vips), pageNumber + 1));

        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        // The row count is fixed at eight, so the list's size never depends on its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                Pair<Integer, Integer> sectionIndex = adapter.getIndexPath(position);
                // Row 0 holds the question text and cannot be selected.
                if (sectionIndex.second == 0) return;

                // Row n stands for answer n - 1. For example, tapping row 3 sets score to 2, and
                // tapping row 3 again while score is 2 clears it to -1.
                if (score != sectionIndex.second - 1)
                    score = sectionIndex.second - 1;
                else
                    score = -1;

                // The first argument is always 0 here; pageNumber tells the listener which page
                // changed.
                if (listener != null)
                    listener.onValueChange(0, pageNumber, score);

                // Rebinds every row so the old choice is unmarked and the new one is marked.
                adapter.notifyDataSetChanged();
            }
        });

        return layout;
    }


    /**
     * Describes the list to SectionSLMAdapter as one linear section of eight rows with no header.
     * Row 0 uses view type 1 and rows 1 to 7 use view type 0.
     */
    private class VipsQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {


        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 8;
        }

        @Override
        public int getViewType(int section, int item) {
            // getViewHolder depends on this mapping: type 1 builds a DoubleCell for the question
            // and type 0 builds a QuestionCell for an answer.
            if (item == 0) return 1;
            else return 0;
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
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            //Answers
            if (viewType == 0) {
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false);
                return new QuestionCell(layout);
            }
            //Question text
            else {
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vitiligo, parent, false);
                return new DoubleCell(layout);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            // Row 0 binds the question string for the current page, chosen by pageNumber from 0 to
            // 18.
            if (item == 0) {

                Integer title = null;

                switch (pageNumber) {
                    case 0: {
                        title = R.string._1_evips;
                        break;
                    }
                    case 1: {
                        title = R.string._2_evips;
                        break;
                    }
                    case 2: {
                        title = R.string._3_evips;
                        break;
                    }
                    case 3: {
                        title = R.string._4_evips;
                        break;
                    }
                    case 4: {
                        title = R.string._5_evips;
                        break;
                    }
                    case 5: {
                        title = R.string._6_evips;
                        break;
                    }
                    case 6: {
                        title = R.string._7_evips;
                        break;
                    }
                    case 7: {
                        title = R.string._8_evips;
                        break;
                    }
                    case 8: {
                        title = R.string._9_evips;
                        break;
                    }
                    case 9: {
                        title = R.string._10_evips;
                        break;
                    }
                    case 10: {
                        title = R.string._11_evips;
                        break;
                    }
                    case 11: {
                        title = R.string._12_evips;
                        break;
                    }
                    case 12: {
                        title = R.string._13_evips;
                        break;
                    }
                    case 13: {
                        title = R.string._14_evips;
                        break;
                    }
                    case 14: {
                        title = R.string._15_evips;
                        break;
                    }
                    case 15: {
                        title = R.string._16_evips;
                        break;
                    }
                    case 16: {
                        title = R.string._17_evips;
                        break;
                    }
                    case 17: {
                        title = R.string._18_evips;
                        break;
                    }
                    case 18: {
                        title = R.string._19_evips;
                        break;
                    }
                }

                ((DoubleCell) holder).setCell(R.string.empty, title);
                ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
            }

            //Answers
            else {

                // Answer row k shows the string for answer k - 1 and is marked when score equals k
                // - 1. Row 7 uses a light italic face, while rows 1 to 6 use the regular face.
                switch (item) {
                    case 1: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_0, score == 0, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 2: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_1, score == 1, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 3: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_2, score == 2, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 4: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_3, score == 3, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 5: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_4, score == 4, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 6: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_5, score == 5, FontManager.TypefaceType.REGULAR);
                        break;
                    }
                    case 7: {
                        ((QuestionCell) holder).setCellViti(R.string.evips_answer_6, score == 6, FontManager.TypefaceType.LIGHT_ITALIC);
                        break;
                    }
                }
            }
        }
    }

}
