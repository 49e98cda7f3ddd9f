/*
 * Shows one page of the QoL-HS questionnaire: one question row followed by answer rows, with at
 * most one answer selected. The page index and current answer arrive as fragment arguments through
 * create, are copied into pageNumber and score in onCreate, and the inner adapter reads both
 * fields each time a row is bound. Tapping an answer row changes score, reports it through the
 * optional ValueChangedListener, and refreshes the list so every radio state is redrawn from the
 * new score. A score of -1 means no answer; 0 and up marks the answer row at position score + 1.
 */
package com.obdelor.etools.views.eqolhs.fragments;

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

public class QolHsQuestionnaireFragment extends BaseFragment {

    /**
     * Bundle keys written by create and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";

    private ValueChangedListener listener;
    private SectionSLMAdapter adapter;

    private int pageNumber;
    /**
     * Index of the selected answer, or -1 for none; the answer row at position p is checked when
     * score equals p - 1. Without arguments it stays 0, which shows the first answer as checked.
     */
    private int score;

    /**
     * Stores both values in the argument bundle rather than setting fields, so they are read again
     * in onCreate when the system recreates the fragment from its arguments.
     */
    public static QolHsQuestionnaireFragment create(int pageNumber, int score) {
        QolHsQuestionnaireFragment fragment = new QolHsQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May stay unset; the click handler checks for null and then only updates its own state and
     * the list.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, pageNumber and score both keep their default of 0.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qol_hs_questionnaire, container, false);

        adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new QoLHsQuestionnaireAdapter());

        TextView titleTextView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        titleTextView.setText(R.string.eqolhs);
        // pageNumber is zero-based, so page 0 is shown as 1.
        pageTextView.setText(String.format(getString(R.string.page_format_qolhs), pageNumber + 1));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Position 0 is the question row, so a tap on it changes nothing.
                if (indexPath.second == 0) {
                    return;
                }
                // set checked value
                if (score != indexPath.second-1) {
                    // Answer rows start at position 1, so tapping position 3 sets score to 2;
                    // tapping that same row again reaches the else branch and clears score to -1.
                    score = indexPath.second-1;
                } else {
                    score = -1; // reset score
                }

                // Passes 0, the page index and the new score, which is -1 after a deselect.
                if (listener != null) {
                    // update listener since the item was clicked/tapped
                    listener.onValueChange(0, pageNumber, score);
                }
                // Rebinds every row so setupView redraws each answer's checked state from the new
                // score; without it the old selection would stay on screen.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    // SECTION SUPERSLIM Adapter
    private class QoLHsQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Page 15, the sixteenth question, gets the question row plus six answer rows,
            // matching cases 1 to 6 in setupView; every other page gets five answers, so position
            // 6 is not bound there.
            if (pageNumber != 15) {
                return 6;
            } else {
                return 7;
            }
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {
            // Type 1 marks the question row and becomes a DoubleCell in getViewHolder, while type
            // 0 becomes an answer QuestionCell; the casts in setupView rely on this pairing.
            if (position == 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, viewGroup, false));
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_qolhs, viewGroup, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder cell, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder cell, int section, int position) {
            if (position == 0) {
                // question
                Integer res ;
                // Maps page index n to question string n + 1 for pages 0 to 22, so page 4 shows
                // question 5; any other page passes null as the question text.
                switch (pageNumber) {
                    case 0:
                        res = R.string.qolhs_question_1;
                        break;
                    case 1:
                        res = R.string.qolhs_question_2;
                        break;
                    case 2:
                        res = R.string.qolhs_question_3;
                        break;
                    case 3:
                        res = R.string.qolhs_question_4;
                        break;
                    case 4:
                        res = R.string.qolhs_question_5;
                        break;
                    case 5:
                        res = R.string.qolhs_question_6;
                        break;
                    case 6:
                        res = R.string.qolhs_question_7;
                        break;
                    case 7:
                        res = R.string.qolhs_question_8;
                        break;
                    case 8:
                        res = R.string.qolhs_question_9;
                        break;
                    case 9:
                        res = R.string.qolhs_question_10;
                        break;
                    case 10:
                        res = R.string.qolhs_question_11;
                        break;
                    case 11:
                        res = R.string.qolhs_question_12;
                        break;
                    case 12:
                        res = R.string.qolhs_question_13;
                        break;
                    case 13:
                        res = R.string.qolhs_question_14;
                        break;
                    case 14:
                        res = R.string.qolhs_question_15;
                        break;
                    case 15:
                        res = R.string.qolhs_question_16;
                        break;
                    case 16:
                        res = R.string.qolhs_question_17;
                        break;
                    case 17:
                        res = R.string.qolhs_question_18;
                        break;
                    case 18:
                        res = R.string.qolhs_question_19;
                        break;
                    case 19:
                        res = R.string.qolhs_question_20;
                        break;
                    case 20:
                        res = R.string.qolhs_question_21;
                        break;
                    case 21:
                        res = R.string.qolhs_question_22;
                        break;
                    case 22:
                        res = R.string.qolhs_question_23;
                        break;
                    default:
                        res = null;
                        break;
                }

                DoubleCell doubleCell = (DoubleCell)cell;
                // Fills the question row with the shared header string and this page's question,
                // then sets a semi-bold and a light typeface on it.
                doubleCell.setCell(R.string.qolhs_questionnaire_header, res);
                doubleCell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.LIGHT);
            } else {
                // radio values
                switch (position) {
                    // Each answer row p shows value string p and is checked only when score equals
                    // p - 1; with score -1 none is checked.
                    case 1:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_1, score==0);
                        break;
                    case 2:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_2, score==1);
                        break;
                    case 3:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_3, score==2);
                        break;
                    case 4:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_4, score==3);
                        break;
                    case 5:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_5, score==4);
                        break;
                    case 6:
                        ((QuestionCell)cell).setCellQolHs(R.string.qolhs_question_value_6, score==5);
                        break;
                    // Positions above 6 leave the cell as it was.
                    default:
                }
            }
        }
    }

}
