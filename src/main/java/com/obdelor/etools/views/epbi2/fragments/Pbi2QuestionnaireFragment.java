/*
 * Shows one page of a two-part questionnaire as a single-section linear list. On most pages that
 * list is a prompt row followed by six answer rows; on type 2 pages 25 and 26 it is one row,
 * either a free-text treatment entry cell or a fixed two-line text cell. The factory packs page,
 * type, score and the free-text values into the argument bundle, onCreate unpacks them into
 * fields, and onCreateView builds the list around an inner adapter that reads those same fields on
 * every bind. Tapping an answer row rewrites the score field, reports it through the listener
 * given to setListener, and rebinds all rows so the highlight follows the new score.
 */
package com.obdelor.etools.views.epbi2.fragments;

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
import com.obdelor.etools.views.epbi2.cells.EditText2Cell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

/**
 * Type 1 pages use pageNumber 0–24 and type 2 question pages use 27–51, with 25 and 26 as the two
 * special type 2 pages; every branch below tests these same values, so they must stay in step.
 */
public class Pbi2QuestionnaireFragment extends BaseFragment {
    /**
     * Bundle keys written by create and read back in onCreate; renaming one on only one side would
     * leave that field at its default.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";

    /**
     * The numbering depends on type: for type 1, pageNumber 0 shows label 1. For type 2,
     * pageNumber 27 shows label 1 (27 − 26) and maps to the first type 2 question.
     */
    private int pageNumber;
    private int type;
    /**
     * Index of the selected answer, 0–5, matching answer rows 1–6; it becomes -1 when the selected
     * row is tapped again.
     */
    private int score;
    /**
     * These three values are used only by the free-text cell on type 2 page 25.
     */
    private String treatment, sinceWhen;
    private boolean dontKnow;
    /**
     * Created in onCreateView; the click handler needs it to turn a flat position into a row
     * index.
     */
    private SectionSLMAdapter adapter;
    private ValueChangedListener listener;

    /**
     * The values go through the argument bundle rather than straight into fields, so onCreate can
     * restore them when the system recreates the fragment from its arguments.
     */
    public static Pbi2QuestionnaireFragment create(int pageNumber, int type, int score, String treatment, String sinceWhen, boolean dontKnow) {
        Pbi2QuestionnaireFragment fragment = new Pbi2QuestionnaireFragment();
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
     * The listener is not in the bundle, so after recreation it stays null until this is called
     * again; taps then change the highlight but report nothing.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep Java defaults: type 0 yields an empty list, and score
        // 0 would mark the first answer as selected.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
            treatment = getArguments().getString(ARG_TREATMENT);
            sinceWhen = getArguments().getString(ARG_SINCE_WHEN);
            dontKnow = getArguments().getBoolean(ARG_DONT_KNOW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pbi2_questionnaire, container, false);
        // requireNonNull throws a NullPointerException here if the fragment has no activity when
        // its view is built.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PbiQuestionnaireAdapter());

        TextView textView = rootView.findViewById(R.id.textView);
        TextView pageTextView = rootView.findViewById(R.id.pageTextView);
        IconButton downButton = rootView.findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        // Only types 1 and 2 set a title and page label; any other type leaves both views as the
        // layout defines them.
        if (type == 1) {
            textView.setText(R.string._1pnq);
            pageTextView.setText(String.format(getString(R.string.page_format_pbi), pageNumber + 1));
        } else if (type == 2) {
            textView.setText(R.string._2pbq);
            // INVISIBLE keeps the label's space in the layout. The text below is still set, to -1
            // or 0 for these pages, but it is not shown.
            if (pageNumber == 25 || pageNumber == 26) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            pageTextView.setText(String.format(getString(R.string.page_format_pbi), pageNumber - 26));
        }

        // The down button is hidden for every page.
        downButton.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The list keeps one size whatever its contents, which lets RecyclerView skip re-measuring
        // on the full refresh after a tap.
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The pair is (section, index within section); with one section, index 0 is the
                // prompt row and 1–6 are answers.
                Pair<Integer, Integer> indexPair = adapter.getIndexPath(position);
                // Taps do nothing on the two special pages and on the prompt row, so only answer
                // rows can change the score.
                if ((type == 2 && (pageNumber == 25 || pageNumber == 26)) || indexPair.second == 0)
                    return;

                // Toggle rule: tapping row i selects answer i − 1, and tapping the row already
                // selected clears it. With score 2, tapping index 4 gives 3, and tapping index 3
                // gives -1.
                if (score != (indexPair.second - 1))
                    score = indexPair.second - 1;
                else
                    score = -1;

                // The cleared value -1 is reported as well, so the receiver must accept it.
                if (listener != null)
                    listener.onValueChange(type, pageNumber, score);
                // Every row is rebound, not just the tapped one, because the previously selected
                // row also has to lose its highlight.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    /**
     * Reads the enclosing fragment's fields directly instead of copying them, so the
     * notifyDataSetChanged after a tap binds with the new score.
     */
    private class PbiQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The prompt plus six answers gives 7 rows, the special type 2 pages hold one row, and
            // an unknown type shows nothing.
            if (type == 1) {
                return 7;
            } else if (type == 2) {
                return pageNumber == 25 || pageNumber == 26 ? 1 : 7;
            }
            return 0;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns, because the section is laid out as a linear list rather than a grid.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * View types: 0 answer row, 1 free-text cell, 2 prompt cell, 3 vertically centred two-line
         * cell. These must match the branches in getViewHolder and the casts in setupView.
         */
        @Override
        public int getViewType(int section, int index) {
            if (type == 1) {
                if (index == 0) {
                    return 2;
                }
            } else if (type == 2) {
                // The special pages return their type without looking at the index, which works
                // only because getNumberOfItems gives them a single row.
                if (pageNumber == 25) {
                    return 1;
                } else if (pageNumber == 26) {
                    return 3;
                }

                if (index == 0) {
                    return 2;
                }
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The final else serves type 3 and any other value, both as the vertically centred
            // two-line cell.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false);
                return new QuestionCell(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_edit_text_2, parent, false);
                return new EditText2Cell(view, getActivity());
            } else if (viewType == 2) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbi, parent, false);
                return new DoubleCell(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false);
                return new DoubleCell(view);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder convertView, int section, int index) {
            // Every cast in this method relies on getViewType having returned the matching holder
            // for the same type, page and index.
            if (type == 1) {
                if (index == 0) {
                    // For type 1, page numbers 0–24 map to prompts 1–25; a page outside that range
                    // leaves secondString null, and that null is what setCell receives.
                    Integer secondString = null;
                    switch (pageNumber) {
                        case 0:
                            secondString = R.string.pnq_question_1;
                            break;
                        case 1:
                            secondString = R.string.pnq_question_2;
                            break;
                        case 2:
                            secondString = R.string.pnq_question_3;
                            break;
                        case 3:
                            secondString = R.string.pnq_question_4;
                            break;
                        case 4:
                            secondString = R.string.pnq_question_5;
                            break;
                        case 5:
                            secondString = R.string.pnq_question_6;
                            break;
                        case 6:
                            secondString = R.string.pnq_question_7;
                            break;
                        case 7:
                            secondString = R.string.pnq_question_8;
                            break;
                        case 8:
                            secondString = R.string.pnq_question_9;
                            break;
                        case 9:
                            secondString = R.string.pnq_question_10;
                            break;
                        case 10:
                            secondString = R.string.pnq_question_11;
                            break;
                        case 11:
                            secondString = R.string.pnq_question_12;
                            break;
                        case 12:
                            secondString = R.string.pnq_question_13;
                            break;
                        case 13:
                            secondString = R.string.pnq_question_14;
                            break;
                        case 14:
                            secondString = R.string.pnq_question_15;
                            break;
                        case 15:
                            secondString = R.string.pnq_question_16;
                            break;
                        case 16:
                            secondString = R.string.pnq_question_17;
                            break;
                        case 17:
                            secondString = R.string.pnq_question_18;
                            break;
                        case 18:
                            secondString = R.string.pnq_question_19;
                            break;
                        case 19:
                            secondString = R.string.pnq_question_20;
                            break;
                        case 20:
                            secondString = R.string.pnq_question_21;
                            break;
                        case 21:
                            secondString = R.string.pnq_question_22;
                            break;
                        case 22:
                            secondString = R.string.pnq_question_23;
                            break;
                        case 23:
                            secondString = R.string.pnq_question_24;
                            break;
                        case 24:
                            secondString = R.string.pnq_question_25;
                            break;
                    }
                    ((DoubleCell) convertView).setCell(R.string.pbi_questionnaire_header_1, secondString);
                    ((DoubleCell) convertView).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                    return;
                }

                // Answer row i is drawn as selected when score equals i − 1, the same offset the
                // click handler uses. The sixth row uses its own text and a light italic face.
                switch (index) {
                    case 1:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                        return;

                    case 2:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                        return;

                    case 3:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                        return;

                    case 4:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                        return;

                    case 5:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                        return;

                    case 6:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                        return;
                }
            } else if (type == 2) {
                // The fragment's listener is handed over at bind time, so setListener has to run
                // before this row binds for its edits to be reported.
                if (pageNumber == 25) {
                    ((EditText2Cell) convertView).setCell(treatment, sinceWhen, dontKnow, Pbi2QuestionnaireFragment.this.listener, EditText2Cell.CellType.PBI);
                    return;
                } else if (pageNumber == 26) {
                    ((DoubleCell) convertView).setCell(R.string.home_pbi2_1, R.string.home_pbi2_3);
                    ((DoubleCell) convertView).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    return;
                }

                // For type 2, page numbers 27–51 map to prompts 1–25, which is pageNumber − 26;
                // any other page leaves secondString null.
                if (index == 0) {
                    Integer secondString = null;
                    switch (pageNumber) {
                        case 27:
                            secondString = R.string.pbq_question_1;
                            break;
                        case 28:
                            secondString = R.string.pbq_question_2;
                            break;
                        case 29:
                            secondString = R.string.pbq_question_3;
                            break;
                        case 30:
                            secondString = R.string.pbq_question_4;
                            break;
                        case 31:
                            secondString = R.string.pbq_question_5;
                            break;
                        case 32:
                            secondString = R.string.pbq_question_6;
                            break;
                        case 33:
                            secondString = R.string.pbq_question_7;
                            break;
                        case 34:
                            secondString = R.string.pbq_question_8;
                            break;
                        case 35:
                            secondString = R.string.pbq_question_9;
                            break;
                        case 36:
                            secondString = R.string.pbq_question_10;
                            break;
                        case 37:
                            secondString = R.string.pbq_question_11;
                            break;
                        case 38:
                            secondString = R.string.pbq_question_12;
                            break;
                        case 39:
                            secondString = R.string.pbq_question_13;
                            break;
                        case 40:
                            secondString = R.string.pbq_question_14;
                            break;
                        case 41:
                            secondString = R.string.pbq_question_15;
                            break;
                        case 42:
                            secondString = R.string.pbq_question_16;
                            break;
                        case 43:
                            secondString = R.string.pbq_question_17;
                            break;
                        case 44:
                            secondString = R.string.pbq_question_18;
                            break;
                        case 45:
                            secondString = R.string.pbq_question_19;
                            break;
                        case 46:
                            secondString = R.string.pbq_question_20;
                            break;
                        case 47:
                            secondString = R.string.pbq_question_21;
                            break;
                        case 48:
                            secondString = R.string.pbq_question_22;
                            break;
                        case 49:
                            secondString = R.string.pbq_question_23;
                            break;
                        case 50:
                            secondString = R.string.pbq_question_24;
                            break;
                        case 51:
                            secondString = R.string.pbq_question_25;
                            break;
                    }

                    ((DoubleCell) convertView).setCell(R.string.pbi_questionnaire_header_2, secondString);
                    ((DoubleCell) convertView).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                    return;
                }

                // Same layout as the type 1 answers, except that the sixth row uses the 6b text.
                // Case 1 uses break, but since nothing follows the switch it ends the method just
                // as return does.
                switch (index) {
                    case 1:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                        break;

                    case 2:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                        return;

                    case 3:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                        return;

                    case 4:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                        return;

                    case 5:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                        return;

                    case 6:
                        ((QuestionCell) convertView).setCellPbi(R.string.pbi_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                        return;
                }
            }
        }

        /**
         * Never asked for a real header, since showHeaderForSection returns false for the only
         * section.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        /**
         * Nothing to bind, because no header rows are created.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder convertView, int section) {

        }
    }
}
