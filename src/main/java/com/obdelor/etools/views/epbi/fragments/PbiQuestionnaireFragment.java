/*
 * Shows one page of one of two questionnaires, chosen by type 1 or 2, as a single-section list.
 * The static factory packs every value into the arguments bundle and onCreate copies them into
 * fields. onCreateView then builds a SectionSLMAdapter whose inner adapter decides the row count,
 * the view types and the content from type and pageNumber. A tap on an answer row toggles score,
 * writes it back into the arguments, reports it through the listener if one is set, and rebinds
 * every row so the check marks follow score.
 */
package com.obdelor.etools.views.epbi.fragments;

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
import com.obdelor.etools.views.epbi.cells.EditTextCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

/**
 * create fills the bundle that onCreate reads back. A fragment built with the empty constructor
 * and no arguments keeps the Java defaults: page 0, type 0, score 0 and null strings. With type 0
 * the list is empty and the title text is left unchanged.
 */
public class PbiQuestionnaireFragment extends BaseFragment {

    //region Constants
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Bundle keys shared by create, onCreate and the click handler, which rewrites ARG_SCORE; each
     * key must be written and read with the same name or the value falls back to its default.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    //endregion

    //region Private fields
    private int pageNumber;
    /**
     * Only 1 and 2 are handled; any other value gives zero rows, default view types and an
     * untouched title and page label.
     */
    private int type;
    /**
     * Zero-based index of the chosen answer, or -1 when nothing is chosen. Answer rows at item
     * positions 1 to 6 stand for scores 0 to 5.
     */
    private int score;
    /**
     * These four values are used only on type 2 page 0, where they are handed to EditTextCell to
     * fill its inputs.
     */
    private String treatment;
    private String sinceWhen;
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;
    /**
     * May be null; the click handler checks for that. It also goes to EditTextCell on type 2 page
     * 0, so that cell reports through the same object.
     */
    private ValueChangedListener listener;
    /**
     * Kept as a field because the click handler needs it to turn flat list positions into section
     * and item indexes.
     */
    private SectionSLMAdapter adapter;
    //endregion

    //region Contructor
    public PbiQuestionnaireFragment() {
    }
    //endregion

    public static PbiQuestionnaireFragment create(int pageNumber, int type, int score, String treatment, String sinceWhen, boolean dontKnowTreatment, boolean dontKnowSinceWhen) {
        PbiQuestionnaireFragment fragment = new PbiQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_TREATMENT, treatment);
        args.putString(ARG_SINCE_WHEN, sinceWhen);
        args.putBoolean(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
        args.putBoolean(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
        // Storing the values as arguments lets the framework hand them back through getArguments
        // when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is not part of the arguments, so a recreated fragment has a null listener until
     * this is called again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, as noted on the class.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
            treatment = getArguments().getString(ARG_TREATMENT);
            sinceWhen = getArguments().getString(ARG_SINCE_WHEN);
            dontKnowTreatment = getArguments().getBoolean(ARG_DONT_KNOW_TREATMENT);
            dontKnowSinceWhen = getArguments().getBoolean(ARG_DONT_KNOW_SINCE_WHEN);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pbi_questionnaire, container, false);
        // requireNonNull throws NullPointerException when the fragment is not attached to an
        // activity at this point.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        PbiQuestionnaireAdapter baseAdapter = new PbiQuestionnaireAdapter();
        // The outer adapter asks the inner one for counts, view types and bindings; the inner one
        // reads this fragment's fields, so changes to score show up on the next bind.
        adapter.setSectionSLMBaseAdapter(baseAdapter);
        TextView topTextView = rootView.findViewById(R.id.textView);
        TextView pageTextView = rootView.findViewById(R.id.pageTextView);
        IconButton downButton = rootView.findViewById(R.id.downButton);
        //region Settings
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, topTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        // Page 0 of type 1 is an intro page, so its page label is hidden. On its other pages the
        // label shows pageNumber as is.
        if (type == 1) {
            topTextView.setText(R.string._1pnq);
            if (pageNumber == 0) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            pageTextView.setText(String.format(getString(R.string.page_format_pbi), pageNumber));
        } else if (type == 2) {
            topTextView.setText(R.string._2pbq);
            if (pageNumber == 0 || pageNumber == 1) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            // Type 2 has two leading pages, the input form on page 0 and the intro on page 1, so
            // the label is shifted down by one: page 2 reads as 1. On page 1 the label would read
            // 0, but it is hidden.
            pageTextView.setText(String.format(getString(R.string.page_format_pbi), pageNumber - 1));
        }
        // The down button is hidden on every page this fragment builds.
        downButton.setVisibility(View.INVISIBLE);
        //endregion
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The superslim LayoutManager lays out the rows that the section adapter reports.
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView1, position, v) -> {
            // result.second is used as the item index inside the only section; result.first is not
            // read.
            final Pair<Integer, Integer> result = adapter.getIndexPath(position);
            // The intro and input pages have no answers, so taps there change nothing and nothing
            // is reported.
            if (type == 2 && (pageNumber == 0 || pageNumber == 1) ||
                    type == 1 && pageNumber == 0) {
                return; // no click
            }
            // Item 0 on a question page is the question text row, which has no score.
            if (result.second == 0) {
                return; //Header
            }
            // A tap picks the answer or clears it if it was already picked. Example: tapping item
            // 3 sets score to 2; tapping item 3 again sets it to -1.
            if (score != result.second - 1) {
                score = result.second - 1;
            } else {
                score = -1;
            }
            // Kept in the arguments too, so a recreated fragment shows the last choice.
            if (getArguments() != null) getArguments().putInt(ARG_SCORE, score);
            if (listener != null) {
                // The listener gets the page's type, its page number and the new score, which
                // includes -1 when an answer is cleared.
                listener.onValueChange(type, pageNumber, score);
            }
            // Every row is rebound because the old and the new selected rows both change;
            // setupView reads score to set each check.
            adapter.notifyDataSetChanged();
        });
        return rootView;
    }
    //endregion

    private class PbiQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        //region SectionSLMBaseAdapter override methods
        @Override
        public int getNumberOfSections() {
            // The whole page is one section, which is why item positions and list positions match
            // here.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // An intro or input page is one row. A question page is seven rows: the question at 0
            // and six answers at 1 to 6. These counts must match the positions handled in
            // setupView and the click handler.
            if (type == 1) {
                if (pageNumber == 0) {
                    return 1;
                } else {
                    return 7;
                }
            } else if (type == 2) {
                if (pageNumber == 0 || pageNumber == 1) {
                    return 1;
                } else {
                    return 7;
                }
            }
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // The section is laid out as a plain vertical list, so the grid column count below is
            // not used for it.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are turned off for the only section; getHeaderView returns null and
            // setupHeader does nothing, in line with that.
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
        public int getViewType(int section, int position) {
            // View type codes: 0 is an answer row (QuestionCell), 1 is the input form
            // (EditTextCell), 2 is the question row (DoubleCell) and 3 is the centred intro
            // (DoubleCell). Example: type 2 page 1 gives 3, type 2 page 5 position 0 gives 2, and
            // position 4 on the same page falls through to 0.
            if (type == 1) {
                if (pageNumber == 0) {
                    return 3;
                } else if (position == 0) {
                    return 2;
                }
            } else if (type == 2) {
                if (pageNumber == 0) {
                    return 1;
                } else if (pageNumber == 1) {
                    return 3;
                } else if (position == 0) {
                    return 2;
                }
            }
            // Answer rows at positions 1 to 6 on question pages, and every row of an unknown type,
            // reach this line.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // These codes must stay in step with getViewType, because setupView casts the holder
            // to the class it expects; a mismatch throws ClassCastException.
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (viewType == 1) {
                return new EditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_edit_text, parent, false), getActivity());
            } else if (viewType == 2) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbi, parent, false));
            } else {
                // Code 3 and any other code use the vertically centred DoubleCell layout.
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Binding picks a branch first by type and page, then by position, with the same split
            // as getViewType, so each cast meets the holder that getViewHolder built.
            if (type == 1) {
                if (pageNumber == 0) {
                    // Type 1 page 0 is the intro row, with the title in semi-bold and the body in
                    // regular.
                    DoubleCell cell = (DoubleCell) holder;
                    cell.setCell(R.string.home_pbi2_1, R.string.home_pbi2_2);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else if (position == 0) {
                    // Type 1 page n shows question n for n from 1 to 25. Any other page number
                    // leaves resId null.
                    Integer resId = null;
                    switch (pageNumber) {
                        case 1:
                            resId = R.string.pnq_question_1;
                            break;
                        case 2:
                            resId = R.string.pnq_question_2;
                            break;
                        case 3:
                            resId = R.string.pnq_question_3;
                            break;
                        case 4:
                            resId = R.string.pnq_question_4;
                            break;
                        case 5:
                            resId = R.string.pnq_question_5;
                            break;
                        case 6:
                            resId = R.string.pnq_question_6;
                            break;
                        case 7:
                            resId = R.string.pnq_question_7;
                            break;
                        case 8:
                            resId = R.string.pnq_question_8;
                            break;
                        case 9:
                            resId = R.string.pnq_question_9;
                            break;
                        case 10:
                            resId = R.string.pnq_question_10;
                            break;
                        case 11:
                            resId = R.string.pnq_question_11;
                            break;
                        case 12:
                            resId = R.string.pnq_question_12;
                            break;
                        case 13:
                            resId = R.string.pnq_question_13;
                            break;
                        case 14:
                            resId = R.string.pnq_question_14;
                            break;
                        case 15:
                            resId = R.string.pnq_question_15;
                            break;
                        case 16:
                            resId = R.string.pnq_question_16;
                            break;
                        case 17:
                            resId = R.string.pnq_question_17;
                            break;
                        case 18:
                            resId = R.string.pnq_question_18;
                            break;
                        case 19:
                            resId = R.string.pnq_question_19;
                            break;
                        case 20:
                            resId = R.string.pnq_question_20;
                            break;
                        case 21:
                            resId = R.string.pnq_question_21;
                            break;
                        case 22:
                            resId = R.string.pnq_question_22;
                            break;
                        case 23:
                            resId = R.string.pnq_question_23;
                            break;
                        case 24:
                            resId = R.string.pnq_question_24;
                            break;
                        case 25:
                            resId = R.string.pnq_question_25;
                            break;
                    }
                    DoubleCell cell = (DoubleCell) holder;
                    cell.setCell(R.string.pbi_questionnaire_header_1,
                            resId);
                    // The first line, the fixed questionnaire header, is regular and the question
                    // text below it is semi-bold.
                    cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                } else {
                    // Row p shows answer text p and is checked when score equals p - 1. Example:
                    // with score 4 only row 5 is checked. Row 6 uses its own text in light italic.
                    switch (position) {
                        case 1:
                            QuestionCell cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                            break;
                        case 2:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                            break;
                        case 3:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                            break;
                        case 4:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                            break;
                        case 5:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                            break;
                        case 6:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                            break;
                    }
                }
            } else if (type == 2) {
                // Page 0 of type 2 is the input form, filled from the argument values. This class
                // does not copy the cell's edits back into its own fields.
                if (pageNumber == 0) {
                    EditTextCell cell = (EditTextCell) holder;
                    cell.setCell(treatment, sinceWhen, dontKnowTreatment, dontKnowSinceWhen, listener, EditTextCell.EditTextType.PBI);
                } else if (pageNumber == 1) {
                    // Page 1 of type 2 is an intro row with the same title as type 1's intro but a
                    // different body text.
                    DoubleCell cell = (DoubleCell) holder;
                    cell.setCell(R.string.home_pbi2_1, R.string.home_pbi2_3);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else if (position == 0) {
                    // Type 2 question numbers run two behind the page number because of the two
                    // leading pages: page 2 shows question 1 and page 26 shows question 25. Pages
                    // outside 2 to 26 leave resId null.
                    Integer resId = null;
                    switch (pageNumber) {
                        case 2:
                            resId = R.string.pbq_question_1;
                            break;
                        case 3:
                            resId = R.string.pbq_question_2;
                            break;
                        case 4:
                            resId = R.string.pbq_question_3;
                            break;
                        case 5:
                            resId = R.string.pbq_question_4;
                            break;
                        case 6:
                            resId = R.string.pbq_question_5;
                            break;
                        case 7:
                            resId = R.string.pbq_question_6;
                            break;
                        case 8:
                            resId = R.string.pbq_question_7;
                            break;
                        case 9:
                            resId = R.string.pbq_question_8;
                            break;
                        case 10:
                            resId = R.string.pbq_question_9;
                            break;
                        case 11:
                            resId = R.string.pbq_question_10;
                            break;
                        case 12:
                            resId = R.string.pbq_question_11;
                            break;
                        case 13:
                            resId = R.string.pbq_question_12;
                            break;
                        case 14:
                            resId = R.string.pbq_question_13;
                            break;
                        case 15:
                            resId = R.string.pbq_question_14;
                            break;
                        case 16:
                            resId = R.string.pbq_question_15;
                            break;
                        case 17:
                            resId = R.string.pbq_question_16;
                            break;
                        case 18:
                            resId = R.string.pbq_question_17;
                            break;
                        case 19:
                            resId = R.string.pbq_question_18;
                            break;
                        case 20:
                            resId = R.string.pbq_question_19;
                            break;
                        case 21:
                            resId = R.string.pbq_question_20;
                            break;
                        case 22:
                            resId = R.string.pbq_question_21;
                            break;
                        case 23:
                            resId = R.string.pbq_question_22;
                            break;
                        case 24:
                            resId = R.string.pbq_question_23;
                            break;
                        case 25:
                            resId = R.string.pbq_question_24;
                            break;
                        case 26:
                            resId = R.string.pbq_question_25;
                            break;
                    }
                    DoubleCell cell = (DoubleCell) holder;
                    cell.setCell(R.string.pbi_questionnaire_header_2,
                            resId);
                    // Same typefaces as the type 1 question row, under the type 2 header string.
                    cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                } else {
                    // Same row-to-score mapping as type 1. Only row 6 differs, using the 6b text
                    // instead of 6a.
                    switch (position) {
                        case 1:
                            QuestionCell cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                            break;
                        case 2:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                            break;
                        case 3:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                            break;
                        case 4:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                            break;
                        case 5:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                            break;
                        case 6:
                            cell = (QuestionCell) holder;
                            cell.setCellPbi(R.string.pbi_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                            break;
                    }
                }
            }
        }
        //endregion

    }
}
