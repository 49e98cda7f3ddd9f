/*
 * Shows one page of a two-part questionnaire as a single-section list and reports the chosen
 * answer upward. create packs the page number, part type, current score and the three page-24
 * values into the fragment arguments, and onCreate copies them into fields. onCreateView builds
 * the list, and its inner adapter reads type and pageNumber live to decide how many rows appear,
 * which cell each row uses and which answer row is checked. A tap on an answer row changes score,
 * forwards type, pageNumber and score to the listener if one is set, and rebinds every row so the
 * check mark follows score. Type 1 binds questions on pages 0 to 23 and type 2 on pages 26 to 49,
 * while type 2 pages 24 and 25 are single-row pages that ignore taps.
 */
package com.obdelor.etools.views.enappa.pbi.fragments;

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
import com.obdelor.etools.views.epbi2.cells.EditText2Cell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

/**
 * Instances are meant to be built through create; without arguments type stays 0, so neither title
 * text is set and the adapter reports no rows.
 */
public class NappaPbiQuestionnaireFragment extends BaseFragment {

    /**
     * Bundle keys shared by create and onCreate; both sides must use the same constant or onCreate
     * silently reads defaults.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    private int pageNumber;
    private int type;
    /**
     * Index of the selected answer: 0 to 5 maps to answer rows 1 to 6, and -1 (set when the
     * checked row is tapped again) leaves every row unchecked.
     */
    private int score;
    /**
     * treatment, sinceWhen and dontKnow are only read on type 2 page 24, where they prefill the
     * edit-text cell.
     */
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;
    /**
     * May stay null; taps then still update score and redraw, but nothing is reported.
     */
    private ValueChangedListener listener;
    /**
     * Created in onCreateView and also read by the click handler to turn list positions into index
     * paths and to rebind rows.
     */
    private SectionSLMAdapter adapter;

    /**
     * Every value goes into the arguments bundle rather than straight into fields, so onCreate can
     * read the same values back whenever the fragment is created.
     */
    public static NappaPbiQuestionnaireFragment create(int pageNumber, int type, int score, String treatment, String sinceWhen, boolean dontKnow) {
        NappaPbiQuestionnaireFragment fragment = new NappaPbiQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_TREATMENT, treatment);
        args.putString(ARG_SINCE_WHEN, sinceWhen);
        args.putBoolean(ARG_DONT_KNOW, dontKnow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page-24 cell receives whatever listener is held when that row is bound, so setting it
     * after the first bind only reaches that cell on a later rebind.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments are missing, every field keeps its Java default (0, null, false).
        if (this.getArguments() != null) {
            pageNumber = this.getArguments().getInt(ARG_PAGE);
            type = this.getArguments().getInt(ARG_TYPE);
            score = this.getArguments().getInt(ARG_SCORE);
            treatment = this.getArguments().getString(ARG_TREATMENT);
            sinceWhen = this.getArguments().getString(ARG_SINCE_WHEN);
            dontKnow = this.getArguments().getBoolean(ARG_DONT_KNOW);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nappa_pbi_questionnaire, container, false);

        // requireNonNull throws a NullPointerException if the fragment is not attached to an
        // activity when the view is built.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new NappaPbiQuestionnaireAdapter());
        TextView textView = rootView.findViewById(R.id.textView);
        TextView pageTextView = rootView.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        // Type 1 pages are zero-based, so page 0 shows as page 1.
        if (type == 1) {
            textView.setText(R.string._1_nappa_pnq);
            pageTextView.setText(String.format(getString(R.string.page_format_nappa_pbi), pageNumber + 1));
        } else if (type == 2) {
            textView.setText(R.string._2_nappa_pbq);
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between pages; the text below is still set for these two pages.
            if (pageNumber == 24 || pageNumber == 25) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            // Type 2 answer pages start at 26, so page 26 shows 1 and page 49 shows 24.
            pageTextView.setText(String.format(getString(R.string.page_format_nappa_pbi), pageNumber - 25));
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The code treats indexPath.second as the row inside the single section, the same
                // row numbers setupView binds.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Pages 24 and 25 have no answer rows, so taps there never change score or call
                // the listener.
                if (type == 2 && (pageNumber == 24 || pageNumber == 25)) {
                    return;
                } else if (indexPath.second == 0) {
                    // Header
                    return;
                }

                // Row k selects score k-1, matching setupView's score == k-1 check; for example
                // tapping row 3 sets score 2, and tapping it again sets -1 so no row is checked.
                if (score != indexPath.second - 1) {
                    score = indexPath.second - 1;
                } else {
                    score = -1;
                }

                // The listener is called before the redraw, with the new score including -1 for a
                // cleared answer.
                if (listener != null) {
                    listener.onValueChange(type, pageNumber, score);
                }

                // A full rebind is used because two rows change on each tap: the previously
                // checked row and the new one.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    /**
     * Reads the outer fragment's fields at bind time, so a changed score shows up on the next
     * rebind without passing state in.
     */
    private class NappaPbiQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Everything lives in one section; the section argument is ignored by every method
            // here.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Seven rows are one question row at position 0 plus six answer rows at positions 1 to
            // 6.
            if (type == 1) {
                return 7;
            } else if (type == 2) {
                if (pageNumber == 24 || pageNumber == 25) {
                    return 1;
                } else {
                    return 7;
                }
            }

            // Any type other than 1 or 2 yields an empty list.
            return 0;
        }

        /**
         * No header view is ever built, matching showHeaderForSection returning false.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count is 0 because the section always uses the linear layout below.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            // View types: 0 is an answer row, 1 the page-24 edit-text row, 2 the question row at
            // position 0, 3 the page-25 text row.
            if (type == 1) {
                if (position == 0) {
                    return 2;
                }
            } else if (type == 2) {
                if (pageNumber == 24) {
                    return 1;
                } else if (pageNumber == 25) {
                    return 3;
                } else if (position == 0) {
                    return 2;
                }
            }

            return 0;
        }

        /**
         * Inside this method the parameter type, the view type from getViewType, hides the outer
         * questionnaire type field.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if (type == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (type == 1) {
                return new EditText2Cell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_edit_text_nappa, parent, false), getActivity());
            } else if (type == 2) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_nappa, parent, false));
            } else {
                // View type 3 uses the same cell class as type 2 but a different layout.
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            }

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Here type again refers to the outer questionnaire field, since setupView has no
            // parameter of that name.
            if (type == 1) {
                if (position == 0) {
                    Integer stringRes = null;

                    // Page n binds question n+1, so page 0 shows question 1 and page 23 question
                    // 24; any other page leaves stringRes null.
                    switch (pageNumber) {
                        case 0:
                            stringRes = R.string.nappa_pnq_question_1;
                            break;
                        case 1:
                            stringRes = R.string.nappa_pnq_question_2;
                            break;
                        case 2:
                            stringRes = R.string.nappa_pnq_question_3;
                            break;
                        case 3:
                            stringRes = R.string.nappa_pnq_question_4;
                            break;
                        case 4:
                            stringRes = R.string.nappa_pnq_question_5;
                            break;
                        case 5:
                            stringRes = R.string.nappa_pnq_question_6;
                            break;
                        case 6:
                            stringRes = R.string.nappa_pnq_question_7;
                            break;
                        case 7:
                            stringRes = R.string.nappa_pnq_question_8;
                            break;
                        case 8:
                            stringRes = R.string.nappa_pnq_question_9;
                            break;
                        case 9:
                            stringRes = R.string.nappa_pnq_question_10;
                            break;
                        case 10:
                            stringRes = R.string.nappa_pnq_question_11;
                            break;
                        case 11:
                            stringRes = R.string.nappa_pnq_question_12;
                            break;
                        case 12:
                            stringRes = R.string.nappa_pnq_question_13;
                            break;
                        case 13:
                            stringRes = R.string.nappa_pnq_question_14;
                            break;
                        case 14:
                            stringRes = R.string.nappa_pnq_question_15;
                            break;
                        case 15:
                            stringRes = R.string.nappa_pnq_question_16;
                            break;
                        case 16:
                            stringRes = R.string.nappa_pnq_question_17;
                            break;
                        case 17:
                            stringRes = R.string.nappa_pnq_question_18;
                            break;
                        case 18:
                            stringRes = R.string.nappa_pnq_question_19;
                            break;
                        case 19:
                            stringRes = R.string.nappa_pnq_question_20;
                            break;
                        case 20:
                            stringRes = R.string.nappa_pnq_question_21;
                            break;
                        case 21:
                            stringRes = R.string.nappa_pnq_question_22;
                            break;
                        case 22:
                            stringRes = R.string.nappa_pnq_question_23;
                            break;
                        case 23:
                            stringRes = R.string.nappa_pnq_question_24;
                            break;
                        default:
                            break;
                    }

                    ((DoubleCell) holder).setCell(R.string.nappa_pbi_questionnaire_header_1, stringRes);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.REGULAR);
                } else if (position == 1) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                } else if (position == 2) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                } else if (position == 3) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                } else if (position == 4) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                } else if (position == 5) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                } else if (position == 6) {
                    ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                }
            } else if (type == 2) {
                // The page-24 cell gets the current treatment, sinceWhen and dontKnow values plus
                // the listener, so changes made in it can be reported outward.
                if (pageNumber == 24) {
                    ((EditText2Cell) holder).setCell(treatment, sinceWhen, dontKnow, listener, EditText2Cell.CellType.NAPPA);
                } else if (pageNumber == 25) {
                    ((DoubleCell) holder).setCell(R.string.home_nappa_pbi_3, R.string.home_nappa_pbi_4);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else {
                    // Every type 2 page other than 24 and 25 uses the same seven-row layout as
                    // type 1, with a different header and a different sixth answer text.
                    if (position == 0) {
                        Integer stringRes = null;

                        // Page n binds question n-25, so page 26 shows question 1 and page 49
                        // question 24, matching the page label above.
                        switch (pageNumber) {
                            case 26:
                                stringRes = R.string.nappa_pbq_question_1;
                                break;
                            case 27:
                                stringRes = R.string.nappa_pbq_question_2;
                                break;
                            case 28:
                                stringRes = R.string.nappa_pbq_question_3;
                                break;
                            case 29:
                                stringRes = R.string.nappa_pbq_question_4;
                                break;
                            case 30:
                                stringRes = R.string.nappa_pbq_question_5;
                                break;
                            case 31:
                                stringRes = R.string.nappa_pbq_question_6;
                                break;
                            case 32:
                                stringRes = R.string.nappa_pbq_question_7;
                                break;
                            case 33:
                                stringRes = R.string.nappa_pbq_question_8;
                                break;
                            case 34:
                                stringRes = R.string.nappa_pbq_question_9;
                                break;
                            case 35:
                                stringRes = R.string.nappa_pbq_question_10;
                                break;
                            case 36:
                                stringRes = R.string.nappa_pbq_question_11;
                                break;
                            case 37:
                                stringRes = R.string.nappa_pbq_question_12;
                                break;
                            case 38:
                                stringRes = R.string.nappa_pbq_question_13;
                                break;
                            case 39:
                                stringRes = R.string.nappa_pbq_question_14;
                                break;
                            case 40:
                                stringRes = R.string.nappa_pbq_question_15;
                                break;
                            case 41:
                                stringRes = R.string.nappa_pbq_question_16;
                                break;
                            case 42:
                                stringRes = R.string.nappa_pbq_question_17;
                                break;
                            case 43:
                                stringRes = R.string.nappa_pbq_question_18;
                                break;
                            case 44:
                                stringRes = R.string.nappa_pbq_question_19;
                                break;
                            case 45:
                                stringRes = R.string.nappa_pbq_question_20;
                                break;
                            case 46:
                                stringRes = R.string.nappa_pbq_question_21;
                                break;
                            case 47:
                                stringRes = R.string.nappa_pbq_question_22;
                                break;
                            case 48:
                                stringRes = R.string.nappa_pbq_question_23;
                                break;
                            case 49:
                                stringRes = R.string.nappa_pbq_question_24;
                                break;
                            default:
                                break;
                        }

                        ((DoubleCell) holder).setCell(R.string.nappa_pbi_questionnaire_header_2, stringRes);
                        ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.REGULAR);
                    } else if (position == 1) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                    } else if (position == 2) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                    } else if (position == 4) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                    } else if (position == 5) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                    } else if (position == 6) {
                        ((QuestionCell) holder).setCellNappa(R.string.pbi_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                    }
                }
            }
        }
    }
}
