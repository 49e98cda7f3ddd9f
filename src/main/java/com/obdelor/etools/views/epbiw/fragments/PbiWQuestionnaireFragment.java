/*
 * Shows one page of a questionnaire in one of two variants (type 1 or 2): page 0 is a single intro
 * card, and every later page shows a question header followed by six answer rows. The page, type
 * and starting score come from the arguments bundle, and a score saved in instance state replaces
 * the argument score. Tapping an answer row either selects that answer or clears it. The fragment
 * then reports the new score to the listener and redraws the list. The inner adapter reads the
 * fragment's type, pageNumber and score fields directly, so each rebind reflects the latest
 * selection.
 */
package com.obdelor.etools.views.epbiw.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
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

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PbiWQuestionnaireFragment extends BaseFragment {

    // Bundle keys for the factory arguments. ARG_SCORE is also used as the key for the saved
    // instance state, so onCreate reads the score from whichever bundle holds it.
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";

    // 0 marks the intro page. Values 1 to 22 pick a question string in setupView.
    private int pageNumber;
    private int type;
    // Index of the selected answer, 0 to 5, or -1 when nothing is selected. It is compared against
    // each answer row's position minus one.
    private int score;

    // Built in onCreateView. The click handler uses it to turn a flat list position into a section
    // and row pair.
    private SectionSLMAdapter adapter;
    // May be null, and the click handler checks for that. It is not written to the saved state, so
    // a recreated instance has no listener until setListener is called again.
    private ValueChangedListener listener;


    // Puts all three values into the arguments bundle instead of constructor fields, so the
    // framework restores them when it recreates the fragment.
    public static PbiWQuestionnaireFragment create(int pageNumber, int type, int score) {
        PbiWQuestionnaireFragment fragment = new PbiWQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their default 0. That means type 0, for which the
        // adapter reports no items.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
        }

        // A saved score overrides the argument score, so a selection made by tapping survives
        // recreation. The containsKey check keeps the argument value when no score was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SCORE)) {
            score = savedInstanceState.getInt(ARG_SCORE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current score, which may be -1, under the key that onCreate checks.
        outState.putInt(ARG_SCORE, score);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pbi_w_questionnaire, container, false);

        // requireNonNull throws if the fragment is not attached to an activity when the view is
        // created.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PbiWQuestionnaireAdapter());

        TextView textView = rootView.findViewById(R.id.textView);
        TextView pageTextView = rootView.findViewById(R.id.pageTextView);
        IconButton downButton = rootView.findViewById(R.id.downButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        // Only types 1 and 2 set a title and page label. Any other type leaves the layout's own
        // text.
        if (type == 1) {
            textView.setText(R.string._1pnq);

            // INVISIBLE hides the label on the intro page but keeps its space in the layout. The
            // text is still formatted below either way.
            if (pageNumber == 0) {
                pageTextView.setVisibility(View.INVISIBLE);
            }

            // The page format string receives the raw pageNumber. For example, page 3 is formatted
            // with 3.
            pageTextView.setText(String.format(getString(R.string.page_format_pbiw), pageNumber));

        } else if (type == 2) {
            textView.setText(R.string._2pbq);

            if (pageNumber == 0) {
                pageTextView.setVisibility(View.INVISIBLE);
            }

            pageTextView.setText(String.format(getString(R.string.page_format_pbiw), pageNumber));
        }

        // The down button is styled above but is always hidden in this fragment.
        downButton.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Uses the SuperSLim layout manager, which lays out the sections and linear layout type
        // described by the SectionSLMAdapter.
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView1, position, v) -> {
            // pair.second is the row inside the section. With a single section, it matches the
            // list position.
            Pair<Integer,Integer> pair = PbiWQuestionnaireFragment.this.adapter.getIndexPath(position);

            // Taps on the intro page of either type do nothing. The intro page has only one card
            // and no answers.
            if (PbiWQuestionnaireFragment.this.type == 2 && PbiWQuestionnaireFragment.this.pageNumber == 0) {
                return;
            } else if (PbiWQuestionnaireFragment.this.type == 1 && PbiWQuestionnaireFragment.this.pageNumber == 0) {
                return;
            } else if (pair.second == 0) {
                return;
            }

            // Tapping a row toggles its answer. For example, tapping row 3 sets score to 2, and
            // tapping row 3 again sets it to -1. Tapping row 5 after that sets it to 4.
            if (PbiWQuestionnaireFragment.this.score != pair.second - 1) {
                PbiWQuestionnaireFragment.this.score = pair.second - 1;
            } else {
                PbiWQuestionnaireFragment.this.score = -1;
            }

            // Reports every change, including a cleared answer (-1), with the type and page so the
            // receiver can tell which question changed.
            if (PbiWQuestionnaireFragment.this.listener != null) {
                PbiWQuestionnaireFragment.this.listener.onValueChange(PbiWQuestionnaireFragment.this.type, PbiWQuestionnaireFragment.this.pageNumber, PbiWQuestionnaireFragment.this.score);
            }

            // Rebinds every row, not only the tapped one, because the previously selected row must
            // also lose its selected state.
            PbiWQuestionnaireFragment.this.adapter.notifyDataSetChanged();
        });

        return rootView;
    }

    /*
     * ADAPTER
     */

    private class PbiWQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are off for the single section, so getHeaderView and setupHeader do no work.
            return false;
        }

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        /**
         * A linear section is used, so the column count of 0 below is not read for grid layout
         * here.
         */
        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Item counts by page: the intro page has 1 item (the card), and question pages have 7
            // items (the header at row 0 and answers at rows 1 to 6). Unknown types have 0 items,
            // which leaves the list empty.
            if (type == 1) {
                if (pageNumber == 0) {
                    return 1;
                } else {
                    return 7;
                }
            } else if(type == 2) {
                if (pageNumber == 0) {
                    return 1;
                } else {
                    return 7;
                }
            } else {
                return 0;
            }
        }

        @Override
        public int getViewType(int section, int position) {
            // View types: 3 is the intro card, 2 is the question header, and 0 is an answer row.
            // These numbers must stay in step with getViewHolder and with the casts in setupView.
            if (type == 1) {
                if (pageNumber == 0) {
                    return 3;
                } else if( position == 0) {
                    return 2;
                } else {
                    return 0;
                }
            } else if(type == 2) {
                if (pageNumber == 0) {
                    return 3;
                } else if( position == 0) {
                    return 2;
                } else {
                    return 0;
                }
            }

            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 0 creates a QuestionCell and type 2 creates a header DoubleCell. Any other
            // value, including 3 for the intro card, falls to the vertically centered DoubleCell
            // layout.
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (viewType == 2) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbiw, parent, false));
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int atPosition) {

            // Binds each row from the same type and page rules used in getViewType. That is why
            // the casts to DoubleCell and QuestionCell match the holders created for each
            // position.
            if (type == 1) {
                // The intro card uses a heavier first line and a regular second line.
                if (pageNumber == 0) {
                    ((DoubleCell) viewHolder).setCell(R.string.home_pbiw1_1, R.string.home_pbiw1_2);
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else {
                    if (atPosition == 0) {
                        // The question text id is chosen from the page number. Pages 1 to 22 each
                        // map to their own type-1 question string.
                        Integer id = null;

                        switch (pageNumber) {
                            case 1:
                                id = R.string.pnqw_question_1;
                                break;
                            case 2:
                                id = R.string.pnqw_question_2;
                                break;
                            case 3:
                                id = R.string.pnqw_question_3;
                                break;
                            case 4:
                                id = R.string.pnqw_question_4;
                                break;
                            case 5:
                                id = R.string.pnqw_question_5;
                                break;
                            case 6:
                                id = R.string.pnqw_question_6;
                                break;
                            case 7:
                                id = R.string.pnqw_question_7;
                                break;
                            case 8:
                                id = R.string.pnqw_question_8;
                                break;
                            case 9:
                                id = R.string.pnqw_question_9;
                                break;
                            case 10:
                                id = R.string.pnqw_question_10;
                                break;
                            case 11:
                                id = R.string.pnqw_question_11;
                                break;
                            case 12:
                                id = R.string.pnqw_question_12;
                                break;
                            case 13:
                                id = R.string.pnqw_question_13;
                                break;
                            case 14:
                                id = R.string.pnqw_question_14;
                                break;
                            case 15:
                                id = R.string.pnqw_question_15;
                                break;
                            case 16:
                                id = R.string.pnqw_question_16;
                                break;
                            case 17:
                                id = R.string.pnqw_question_17;
                                break;
                            case 18:
                                id = R.string.pnqw_question_18;
                                break;
                            case 19:
                                id = R.string.pnqw_question_19;
                                break;
                            case 20:
                                id = R.string.pnqw_question_20;
                                break;
                            case 21:
                                id = R.string.pnqw_question_21;
                                break;
                            case 22:
                                id = R.string.pnqw_question_22;
                        }
                        ((DoubleCell) viewHolder).setCell(R.string.pbiw_pnq_title, id);
                        ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);

                    } else {
                        // Row positions 1 to 6 show the six answer labels. Each row is marked
                        // selected when score equals its position minus one. For example, with
                        // score 2 only row 3 is marked. Row 6 uses its own type-1 label and a
                        // light italic typeface.
                        switch (atPosition) {
                            case 1:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                                break;

                            case 2:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                                break;

                            case 3:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                                break;

                            case 4:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                                break;

                            case 5:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                                break;

                            case 6:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                                break;
                        }
                    }
                }
            } else if(type == 2) {
                // The type-2 intro card uses its own strings but the same typefaces as type 1.
                if (pageNumber == 0) {
                    ((DoubleCell) viewHolder).setCell(R.string.home_pbiw2_1, R.string.home_pbiw2_2);
                    ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else {
                    if (atPosition == 0) {
                        // Same page-to-question mapping as type 1, but it draws on the type-2
                        // question strings.
                        Integer id = null;

                        switch (pageNumber) {
                            case 1:
                                id = R.string.pbqw_question_1;
                                break;
                            case 2:
                                id = R.string.pbqw_question_2;
                                break;
                            case 3:
                                id = R.string.pbqw_question_3;
                                break;
                            case 4:
                                id = R.string.pbqw_question_4;
                                break;
                            case 5:
                                id = R.string.pbqw_question_5;
                                break;
                            case 6:
                                id = R.string.pbqw_question_6;
                                break;
                            case 7:
                                id = R.string.pbqw_question_7;
                                break;
                            case 8:
                                id = R.string.pbqw_question_8;
                                break;
                            case 9:
                                id = R.string.pbqw_question_9;
                                break;
                            case 10:
                                id = R.string.pbqw_question_10;
                                break;
                            case 11:
                                id = R.string.pbqw_question_11;
                                break;
                            case 12:
                                id = R.string.pbqw_question_12;
                                break;
                            case 13:
                                id = R.string.pbqw_question_13;
                                break;
                            case 14:
                                id = R.string.pbqw_question_14;
                                break;
                            case 15:
                                id = R.string.pbqw_question_15;
                                break;
                            case 16:
                                id = R.string.pbqw_question_16;
                                break;
                            case 17:
                                id = R.string.pbqw_question_17;
                                break;
                            case 18:
                                id = R.string.pbqw_question_18;
                                break;
                            case 19:
                                id = R.string.pbqw_question_19;
                                break;
                            case 20:
                                id = R.string.pbqw_question_20;
                                break;
                            case 21:
                                id = R.string.pbqw_question_21;
                                break;
                            case 22:
                                id = R.string.pbqw_question_22;
                        }
                        ((DoubleCell) viewHolder).setCell(R.string.pbiw_pbq_title, id);
                        ((DoubleCell) viewHolder).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);

                    } else {
                        // Answer rows match type 1 in both labels and selection rule, except row
                        // 6, which uses the type-2 label.
                        switch (atPosition) {
                            case 1:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                                break;

                            case 2:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                                break;

                            case 3:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                                break;

                            case 4:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                                break;

                            case 5:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                                break;

                            case 6:
                                ((QuestionCell) viewHolder).setCellPbiW(R.string.pbi_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                                break;
                        }
                    }
                }
            }
        }
    }
}
