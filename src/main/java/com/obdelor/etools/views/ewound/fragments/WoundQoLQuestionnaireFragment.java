/*
 * Shows one page of the wound questionnaire: a question header followed by five answer rows, with
 * at most one answer marked. The page index and starting score come in through arguments set by
 * create, and the fragment keeps the current score locally. Tapping an answer row selects it, or
 * clears it when it was already selected. The fragment then reports the new score to the
 * ValueChangedListener and redraws every row so the marks follow the score. The inner adapter maps
 * rows to cells: row 0 is the question, and rows 1 to 5 are answers scored 0 to 4.
 */
package com.obdelor.etools.views.ewound.fragments;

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

public class WoundQoLQuestionnaireFragment extends BaseFragment {

    /**
     * Argument keys; create writes them and onCreate reads them back, which lets the values
     * outlive fragment recreation.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";

    private SectionSLMAdapter adapter;
    private ValueChangedListener listener;

    /**
     * Zero-based page index, which also chooses the question shown; page 0 shows question 1.
     */
    private int pageNumber;
    /**
     * The click handler stores 0 to 4 for a selected answer, and -1 after the selected answer is
     * tapped again.
     */
    private int score;

    public WoundQoLQuestionnaireFragment() {}

    /**
     * Builds the fragment with its values in the argument bundle rather than in fields, so Android
     * can restore them.
     */
    public static WoundQoLQuestionnaireFragment create(int pageNumber, int score) {
        WoundQoLQuestionnaireFragment fragment = new WoundQoLQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional; with no listener set, answer taps still update the local score and the rows, but
     * nothing is reported.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageNumber and score keep their default of 0, so the first page
        // appears with the first answer marked.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wound_qol_questionnaire, container, false);

        // requireNonNull makes a detached fragment fail here at once rather than later inside the
        // adapter.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new WoundQoLQuestionnaireAdapter());

        TextView textView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        textView.setText(R.string.ewoundqol);
        // The format gets pageNumber + 1, so users see pages counted from 1.
        pageTextView.setText(String.format(getString(R.string.page_format_woundqol), pageNumber + 1));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> pair = adapter.getIndexPath(position);
                // Row 0 is the question header, so taps on it change nothing.
                if (pair.second == 0) {
                    return;
                }
                // Answer rows are 1 to 5 and scores 0 to 4, hence the minus one; tapping row 3
                // sets score 2, and tapping row 3 again clears it to -1.
                if (score != pair.second - 1)
                    score = pair.second - 1;
                else
                    score = -1;

                // The first argument passed is always 0; the page index tells the listener which
                // question the score belongs to.
                if (listener != null)
                    listener.onValueChange(0, pageNumber, score);
                // A full refresh is needed because both the newly selected row and the previously
                // selected one must redraw their marks.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /** Cells setup */

    private class WoundQoLQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfItems(int section) {
            // One question row plus five answer rows.
            return 6;
        }

        @Override
        public int getViewType(int section, int position) {
            // Row 0 gets view type 1 and is built as a DoubleCell in getViewHolder; every other
            // row gets type 0 and becomes a QuestionCell.
            if (position == 0) {
                // Header
                return 1;
            } else {
                // Normal cell
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_wound, parent, false));
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {}

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            if (row == 0) {
                Integer question = null;
                // Pages 0 to 16 map to questions 1 to 17; for any other page, question stays null
                // when it is passed to setCell.
                switch (pageNumber) {
                    case 0:
                        question = R.string.wound_question_1;
                        break;
                    case 1:
                        question = R.string.wound_question_2;
                        break;
                    case 2:
                        question = R.string.wound_question_3;
                        break;
                    case 3:
                        question = R.string.wound_question_4;
                        break;
                    case 4:
                        question = R.string.wound_question_5;
                        break;
                    case 5:
                        question = R.string.wound_question_6;
                        break;
                    case 6:
                        question = R.string.wound_question_7;
                        break;
                    case 7:
                        question = R.string.wound_question_8;
                        break;
                    case 8:
                        question = R.string.wound_question_9;
                        break;
                    case 9:
                        question = R.string.wound_question_10;
                        break;
                    case 10:
                        question = R.string.wound_question_11;
                        break;
                    case 11:
                        question = R.string.wound_question_12;
                        break;
                    case 12:
                        question = R.string.wound_question_13;
                        break;
                    case 13:
                        question = R.string.wound_question_14;
                        break;
                    case 14:
                        question = R.string.wound_question_15;
                        break;
                    case 15:
                        question = R.string.wound_question_16;
                        break;
                    case 16:
                        question = R.string.wound_question_17;
                        break;
                }
                // The header row pairs a fixed questionnaire heading with this page's question,
                // and changeTypeface sets light and semi-bold fonts on the cell.
                DoubleCell cell = (DoubleCell) holder;
                cell.setCell(R.string.wound_questionnaire_header, question);
                cell.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
            } else {
                // Each answer row is marked selected when score equals the row minus one, the
                // reverse of the mapping in the click handler.
                switch (row) {
                    case 1:
                        ((QuestionCell)holder).setCellWound(R.string.wound_question_value_1, score == 0);
                        break;
                    case 2:
                        ((QuestionCell)holder).setCellWound(R.string.wound_question_value_2, score == 1);
                        break;
                    case 3:
                        ((QuestionCell)holder).setCellWound(R.string.wound_question_value_3, score == 2);
                        break;
                    case 4:
                        ((QuestionCell)holder).setCellWound(R.string.wound_question_value_4, score == 3);
                        break;
                    case 5:
                        ((QuestionCell)holder).setCellWound(R.string.wound_question_value_5, score == 4);
                        break;
                }
            }
        }
    }
}
