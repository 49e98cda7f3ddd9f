/*
 * Shows one page of the PSOSAT questionnaire: a question followed by five answer choices, with at
 * most one choice selected. The page number and starting score come in through the arguments
 * bundle built by create and are read in onCreate. onCreateView then builds a one-section list
 * through the inner adapter and listens for taps. A tap on a choice selects it, or clears it when
 * it was already selected. The new score then goes to the listener and every row is redrawn, so
 * the check marks follow score.
 */
package com.obdelor.etools.views.epsosat.fragments;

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

public class PsosatQuestionnaireFragment extends BaseFragment {
    // Store instance variables
    private int score;
    /**
     * Zero-based page; 0 to 7 pick one of the eight questions, and page n is shown to the user as
     * n + 1.
     */
    private int pageNumber;

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    private SectionSLMAdapter adapter;
    private ValueChangedListener listener;

    // newInstance constructor for creating fragment with arguments
    public static PsosatQuestionnaireFragment create(int page, int score) {
        PsosatQuestionnaireFragment fragment = new PsosatQuestionnaireFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_PAGE, page);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Optional; without a listener, taps still change the selection but nothing is reported.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Describes a single linear section of six rows: row 0 is the question and rows 1 to 5 are the
     * choices.
     */
    private class PsoSatQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 6; //1 question, 5 choices
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid column count is needed because the section layout is linear.
            return 0;
        }

        @Override
        public int getViewType(int section, int row) {
            // Row 0 gets view type 1 and the choices get type 0. getViewHolder maps type 0 to
            // QuestionCell and anything else to DoubleCell. The question row is therefore a
            // DoubleCell and the choices are QuestionCells, which matches the casts in setupView.
            if (row == 0) { //Question
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_psosat, parent, false));
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are switched off for the only section.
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
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            if (row == 0) {
                //Question
                Integer questionStringResId = null;

                // Pages 0 to 7 pick questions 1 to 8.
                switch (pageNumber) {
                    case 0:
                        questionStringResId = R.string.psosat_question_1;
                        break;
                    case 1:
                        questionStringResId = R.string.psosat_question_2;
                        break;
                    case 2:
                        questionStringResId = R.string.psosat_question_3;
                        break;
                    case 3:
                        questionStringResId = R.string.psosat_question_4;
                        break;
                    case 4:
                        questionStringResId = R.string.psosat_question_5;
                        break;
                    case 5:
                        questionStringResId = R.string.psosat_question_6;
                        break;
                    case 6:
                        questionStringResId = R.string.psosat_question_7;
                        break;
                    case 7:
                        questionStringResId = R.string.psosat_question_8;
                        break;
                }

                ((DoubleCell) holder).setCell(R.string.psosat_questionnaire_header, questionStringResId);
                ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
            } else {
                // Row r shows choice value r and is marked when score is r - 1; with score 2, row
                // 3 is marked and the others are not.
                switch (row) {
                    case 1: {
                        ((QuestionCell) holder).setCellPsosat(R.string.psosat_question_value_1, score == 0);
                        break;
                    }
                    case 2: {
                        ((QuestionCell) holder).setCellPsosat(R.string.psosat_question_value_2, score == 1);
                        break;
                    }
                    case 3: {
                        ((QuestionCell) holder).setCellPsosat(R.string.psosat_question_value_3, score == 2);
                        break;
                    }
                    case 4: {
                        ((QuestionCell) holder).setCellPsosat(R.string.psosat_question_value_4, score == 3);
                        break;
                    }
                    case 5: {
                        ((QuestionCell) holder).setCellPsosat(R.string.psosat_question_value_5, score == 4);
                        break;
                    }
                }
            }
        }
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay at their default of 0, so the page reads as 1 and the
        // first choice starts selected.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psosat_questionnaire, container, false);

        // requireNonNull makes a detached fragment fail here with a NullPointerException rather
        // than later inside the adapter.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PsoSatQuestionnaireAdapter());

        //Set page text
        TextView textView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        textView.setText(R.string.epsosat);
        // Shown one-based, so page 0 reads as 1.
        pageTextView.setText(String.format(getString(R.string.page_format_psosat), pageNumber + 1));

        //Find views
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        //Attach the layout manager to the recycler view
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Row 0 is the question, so taps on it are ignored.
                if (indexPath.second != 0) { //not header
                    //Change score
                    if (score != indexPath.second - 1) {
                        score = indexPath.second - 1; //between 0 - 4 (offset by head in indexPath)
                    } else {
                        score = -1;
                    }

                    //Notify listener
                    if (listener != null) {
                        // Called with 0 as the first argument, then the page and the new score,
                        // which is -1 after a clear.
                        listener.onValueChange(0, pageNumber, score);
                    }

                    //Re-configure all data - views will be reconfigured
                    adapter.notifyDataSetChanged();
                }
            }
        });

        return view;
    }
}
