/*
 * Shows one page of the questionnaire as a single-section list. Row 0 is the question, either a
 * DoubleCell with a title or, on page 27, a free-text field. The rows below it are selectable
 * answers. The page number, current score and free text come in through arguments from create(). A
 * tap on an answer updates the local score and reports it to the listener. notifyDataSetChanged
 * then rebinds every row so only the chosen answer shows as selected. Text typed on page 27 goes
 * straight from the edit cell to the same listener.
 */
package com.obdelor.etools.views.edermclci_p.fragments;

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
import com.obdelor.etools.views.edermclci_p.cell.SimpleEditTextComordibityCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

public class DermclciPQuestionnaireFragment extends BaseFragment {
    /**
     * Keys for the argument Bundle written by create() and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_OTHER = "ARG_OTHER";

    /**
     * Type code sent with both answer changes and free-text changes from this fragment.
     */
    public static final int TYPE_OTHER = 0;

    /**
     * score is the zero-based selected answer, and -1 means nothing is selected.
     */
    private int pageNumber;
    private int score;
    private String other;
    private ValueChangedListener listener;
    private SectionSLMAdapter adapter;

    /**
     * Arguments go in a Bundle so the values outlive fragment recreation, which plain fields would
     * not.
     */
    public static DermclciPQuestionnaireFragment create(int pageNumber, int score, String other) {
        DermclciPQuestionnaireFragment fragment = new DermclciPQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_OTHER, other);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    public DermclciPQuestionnaireFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, pageNumber and score keep their default of 0 and other stays null.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
            // A missing ARG_OTHER falls back to an empty string for the text field.
            other = getArguments().getString(ARG_OTHER, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dermclci_p_questionnaire, container, false);

        // The adapter asks the inner adapter below for counts, view types and binding.
        this.adapter = new SectionSLMAdapter(requireActivity());
        this.adapter.setSectionSLMBaseAdapter(new DermclciPQuestionnaireAdapter());

        TextView titleTxt = view.findViewById(R.id.textView);
        TextView pageIndexTxt = view.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTxt);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageIndexTxt);
        titleTxt.setText(R.string.edermclci_p);
        // pageNumber is zero-based, so page 0 is shown as 1 through the format string.
        pageIndexTxt.setText(String.format(getString(R.string.page_format_dermclci_p), pageNumber + 1));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);

        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                        // The path's second value is the row index within the single section, and
                        // it lines up with setupView's position.
                        Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                        // Row 0 is the question, so a tap on it changes nothing.
                        if (indexPath.second == 0) {
                            return;
                        }

                        // Clicking the selected answer again clears it
                        if (score != (indexPath.second - 1)) {
                            // Answer row n stores score n - 1. Tapping row 3 sets score 2, and
                            // tapping row 3 again clears it to -1.
                            score = indexPath.second - 1;
                        } else {
                            score = -1;
                        }

                        // The listener is told of every change, clears included, so it can hold -1
                        // as well.
                        if (listener != null) {
                            listener.onValueChange(TYPE_OTHER, pageNumber, score);
                        }
                        // A full rebind is needed so the previously selected row also redraws as
                        // unselected.
                        adapter.notifyDataSetChanged();
                    }
                });

        return view;
    }

    /**
     * Drives the list's layout through SectionSLMAdapter with one linear section and no header.
     * The view types returned here must match both getViewHolder and the casts in setupView.
     */
    private class DermclciPQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Pages below 28 have the question row plus four answers. Pages from 28 on have the
            // question row plus five answers.
            if(pageNumber < 28) {
                return 5;
            } else {
                return 6;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The value 0 is returned because the section uses a linear layout, not a grid.
            return 0;
        }

        @Override
        public int getViewType(int section, int pxPosition) {
            // Type 1 is the DoubleCell question, 2 is the free-text cell, and 0 is an answer row.
            if(pxPosition == 0) {
                // Page 27 asks for other comorbidities as free text
                if (pageNumber == 27) {
                    return 2;
                }
                return 1;
            } else {
                return 0;
            }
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
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own layout. Any type other than 0 or 1 falls through to
            // the free-text cell.
            if (viewType == 0) {
                return new QuestionCell(
                        LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false)
                );
            } else if( viewType == 1){
                return new DoubleCell(
                        LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_comorbidity, parent, false)
                );
            } else {
                return new SimpleEditTextComordibityCell(
                        LayoutInflater.from(getActivity()).inflate(R.layout.cell_simple_edit_text_comordibity, parent, false),
                        getActivity()
                );
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) { }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, final int section, final int position) {
            // Every question row uses the same header string, and only the title varies by page.
            if (position == 0) {
                Integer headerId = R.string.clcip_title_question;
                Integer titleId = null;

                // Pages 0 to 26 and 28 to 29 map to the question string numbered one higher than
                // the page. Page 27 is left out because its row uses question 28 as an editable
                // prompt.
                if (pageNumber == 0){
                    titleId = R.string.dermclci_p_question_1;
                } else if (pageNumber == 1) {
                    titleId = R.string.dermclci_p_question_2;
                } else if (pageNumber == 2) {
                    titleId = R.string.dermclci_p_question_3;
                } else if (pageNumber == 3) {
                    titleId = R.string.dermclci_p_question_4;
                } else if (pageNumber == 4) {
                    titleId = R.string.dermclci_p_question_5;
                } else if (pageNumber == 5) {
                    titleId = R.string.dermclci_p_question_6;
                } else if (pageNumber == 6) {
                    titleId = R.string.dermclci_p_question_7;
                } else if (pageNumber == 7) {
                    titleId = R.string.dermclci_p_question_8;
                } else if (pageNumber == 8) {
                    titleId = R.string.dermclci_p_question_9;
                } else if (pageNumber == 9) {
                    titleId = R.string.dermclci_p_question_10;
                } else if (pageNumber == 10) {
                    titleId = R.string.dermclci_p_question_11;
                } else if (pageNumber == 11) {
                    titleId = R.string.dermclci_p_question_12;
                } else if (pageNumber == 12) {
                    titleId = R.string.dermclci_p_question_13;
                } else if (pageNumber == 13) {
                    titleId = R.string.dermclci_p_question_14;
                } else if (pageNumber == 14) {
                    titleId = R.string.dermclci_p_question_15;
                } else if (pageNumber == 15) {
                    titleId = R.string.dermclci_p_question_16;
                } else if (pageNumber == 16) {
                    titleId = R.string.dermclci_p_question_17;
                } else if (pageNumber == 17) {
                    titleId = R.string.dermclci_p_question_18;
                } else if (pageNumber == 18) {
                    titleId = R.string.dermclci_p_question_19;
                } else if (pageNumber == 19) {
                    titleId = R.string.dermclci_p_question_20;
                } else if (pageNumber == 20) {
                    titleId = R.string.dermclci_p_question_21;
                } else if (pageNumber == 21) {
                    titleId = R.string.dermclci_p_question_22;
                } else if (pageNumber == 22) {
                    titleId = R.string.dermclci_p_question_23;
                } else if (pageNumber == 23) {
                    titleId = R.string.dermclci_p_question_24;
                } else if (pageNumber == 24) {
                    titleId = R.string.dermclci_p_question_25;
                } else if (pageNumber == 25) {
                    titleId = R.string.dermclci_p_question_26;
                } else if (pageNumber == 26) {
                    titleId = R.string.dermclci_p_question_27;
                } else if (pageNumber == 28) {
                    titleId = R.string.dermclci_p_question_29;
                } else if (pageNumber == 29) {
                    titleId = R.string.dermclci_p_question_30;
                }

                // This cast holds only because getViewType returns 2 for row 0 on page 27.
                if (pageNumber == 27) {
                    SimpleEditTextComordibityCell cell = (SimpleEditTextComordibityCell) viewHolder;
                    // The previously typed text is passed in, so the field is restored when the
                    // page is rebuilt. Edits are reported under TYPE_OTHER.
                    cell.setCell(headerId, R.string.dermclci_p_question_28, other, TYPE_OTHER, R.drawable.text_box_comorbidity, listener);
                } else {
                    DoubleCell cell = (DoubleCell) viewHolder;
                    cell.setCell(titleId, headerId);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.LIGHT);
                }
            } else {
                QuestionCell cell = (QuestionCell) viewHolder;
                // Page 27 also takes this branch, so its free-text row is followed by the same
                // four answers as earlier pages.
                if(pageNumber < 28) {
                    if (position == 1) {
                        cell.setCellDermclciP(R.string.dermclci_p_question_value_1, score == 0);
                    } else if (position == 2) {
                        cell.setCellDermclciP(R.string.dermclci_p_question_value_2, score == 1);
                    } else if (position == 3) {
                        cell.setCellDermclciP(R.string.dermclci_p_question_value_3, score == 2);
                    } else if(position == 4) {
                        cell.setCellDermclciP(R.string.dermclci_p_question_value_4, score == 3);
                    }

                    // The same indent is applied to every answer row on every page.
                    cell.setStartMargin(10);

                } else {
                    // Row 5 exists only on pages from 28 on, matching the six-item count returned
                    // by getNumberOfItems.
                    if (position == 1) {
                        cell.setCellDermclciP(R.string.dermclci_p_question29_value_1, score == 0);
                    } else if (position == 2) {
                        cell.setCellDermclciP(R.string.dermclci_p_question29_value_2, score == 1);
                    } else if (position == 3) {
                        cell.setCellDermclciP(R.string.dermclci_p_question29_value_3, score == 2);
                    } else if(position == 4) {
                        cell.setCellDermclciP(R.string.dermclci_p_question29_value_4, score == 3);
                    } else if (position == 5) {
                        cell.setCellDermclciP(R.string.dermclci_p_question29_value_5, score == 4);
                    }

                    cell.setStartMargin(10);
                }
            }
        }
    }
}
