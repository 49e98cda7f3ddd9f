/*
 * Shows one page of a two-variant questionnaire as a one-section RecyclerView list, and records
 * the answer picked on that page. create packs the page, variant type, current score and treatment
 * text into the arguments, and onCreate copies them into fields. onCreateView builds the title and
 * the list, and the inner adapter reads those same fields on every bind to choose row counts, cell
 * kinds and texts. Page 0 shows an intro text cell and page 24 a closing two-line cell. Pages 1–23
 * show a question row followed by six answer rows. A tap on an answer toggles score, writes it
 * back into the arguments, notifies the listener and redraws the list.
 */
package com.obdelor.etools.views.epbik.fragments;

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
import com.obdelor.etools.views.epbik.cells.TextCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

/**
 * Must be built through create, or given an equivalent arguments Bundle, because every field below
 * is filled only from the arguments in onCreate.
 */
public class PbiKQuestionnaireFragment extends BaseFragment {
    
    /**
     * Bundle keys shared by create and onCreate. onCreateView also writes the score key back, so
     * the stored choice survives recreation.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * 0 is the intro page, 24 the closing page, and 1–23 are question pages. No other value gets
     * its own layout, and a value outside 1–23 leaves the question text null.
     */
    private int pageNumber;
    /**
     * Only 1 and 2 are handled. Any other value leaves the title unset and gives the adapter zero
     * items, so the list is empty.
     */
    private int type;
    /**
     * Zero-based index of the chosen answer, so row 1 maps to 0 and row 6 to 5, with -1 for no
     * answer. It starts from the value passed to create.
     */
    private int score;
    private String treatment;
    /**
     * A new adapter is built on each onCreateView, and the click handler below reads this field to
     * map a position back to a row.
     */
    private SectionSLMAdapter adapter;
    /**
     * May be null: the click handler checks for that, and the intro page hands it to TextCell as
     * is.
     */
    private ValueChangedListener listener;

    public PbiKQuestionnaireFragment() {
        // Required empty public constructor
    }

    /**
     * Example: create(5, 2, -1, t) opens question 5 of variant 2 with no answer selected.
     */
    public static PbiKQuestionnaireFragment create(int page, int type, int score, String treatment) {
        PbiKQuestionnaireFragment fragment = new PbiKQuestionnaireFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        bundle.putInt(ARG_TYPE, type);
        bundle.putInt(ARG_SCORE, score);
        bundle.putString(ARG_TREATMENT, treatment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a recreated instance has none
     * until this is called again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every int stays 0 and treatment stays null, so type 0 produces an
        // empty list.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
            treatment = getArguments().getString(ARG_TREATMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pbi_k_questionnaire, container, false);

        // requireNonNull throws if the fragment is not attached to an activity when the view is
        // built.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PbiKQuestionnaireAdapter());

        // Text field
        TextView textView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);
        IconButton downButton = view.findViewById(R.id.downButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        // Title
        if (type == 1) {
            textView.setText(R.string._1pnq);
            // The intro and closing pages hide the page label but keep its space, since INVISIBLE
            // still takes part in layout. The text is set even so.
            if (pageNumber == 0 || pageNumber == 24) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            // The format string receives the raw page number, for example 7 on question 7.
            pageTextView.setText(String.format(getString(R.string.page_format_pbiq), pageNumber));
        } else if (type == 2) {
            // Variant 2 takes the same steps as variant 1 and differs only in its title string.
            textView.setText(R.string._2pbq);
            if (pageNumber == 0 || pageNumber == 24) {
                pageTextView.setVisibility(View.INVISIBLE);
            }
            pageTextView.setText(String.format(getString(R.string.page_format_pbiq), pageNumber));
        }

        // The down button is hidden on every page and type, yet it still gets a typeface above.
        downButton.setVisibility(View.INVISIBLE);

        // Recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Declares that adapter changes do not change the RecyclerView's own size, so the list box
        // stays fixed as rows are redrawn.
        recyclerView.setHasFixedSize(true);
        // The superslim LayoutManager is what lays out the sections that SectionSLMAdapter
        // describes.
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // OnClick Listener
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // Converts the flat adapter position into a section and row pair; with one section
                // and no header, second is the row shown.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Do not allow clicks when it is not valid
                boolean doNotAllow = (type == 2 && (pageNumber == 0 || pageNumber == 24)) ||
                        (type == 1 && (pageNumber == 0 || pageNumber == 24));
                // Taps are ignored on the intro and closing pages and on row 0, the question
                // header, so only rows 1–6 change score.
                if (doNotAllow || (indexPath.second == 0)) { return; }

                // A tap toggles the answer. Tapping row 3 sets score to 2, and tapping row 3 again
                // clears it to -1. Tapping row 4 instead moves the choice to 3.
                if (score != indexPath.second - 1) {
                    score = indexPath.second - 1;
                } else {
                    score = -1;
                }
                // Kept in the arguments too, so a recreated fragment shows the last choice.
                if (getArguments() != null) getArguments().putInt(ARG_SCORE, score);

                // Passes back new value
                if (listener != null) { listener.onValueChange(type, pageNumber, score); }

                // Reload view
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Describes the list to SectionSLMAdapter. Every answer depends on the fragment's type,
     * pageNumber, score and treatment fields, read at call time.
     */
    private class PbiKQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Question pages have 7 rows: a question header at row 0 and six answer rows at rows
            // 1–6. The intro and closing pages each have a single row.
            if (type == 1) {
                return (pageNumber == 0 || pageNumber == 24) ? 1 : 7;
            } else if (type == 2) {
                return (pageNumber == 0 || pageNumber == 24) ? 1 : 7;
            } else {
                return 0;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Only a LINEAR layout is returned below, so this column count plays no part in how
            // rows are placed.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
            // View types: 3 is the intro text cell, 1 the centred two-line closing cell, 2 the
            // question header and 0 an answer row. getViewHolder and setupView rely on this same
            // mapping.
            if (type == 1) {
                if (pageNumber == 0) return 3;
                if (pageNumber == 24) return 1;
                return (row == 0) ? 2 : 0;
            } else if (type == 2) {
                if (pageNumber == 0) return 3;
                if (pageNumber == 24) return 1;
                return (row == 0) ? 2 : 0;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Prepare the view for question cell
            if (viewType == 0) {
                // Answer rows 1–6 use a question cell.
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false);
                return new QuestionCell(cell);
            } else if (viewType == 2) {
                // Prepare the view for double cell
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbik, parent, false);
                // The question header on pages 1–23 uses this two-line layout.
                return new DoubleCell(cell);
            } else if (viewType == 1) {
                // Prepare the view for double cell (center)
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false);
                // Only the closing page uses this centred two-line layout.
                return new DoubleCell(cell);
            } else {
                // Prepare the view for text cell
                View cell = LayoutInflater.from(getActivity()).inflate(R.layout.cell_text, parent, false);
                // Every view type not matched above, which in practice is type 3 from the intro
                // page, becomes a TextCell bound to the activity.
                return new TextCell(cell, getActivity());
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are turned off for the only section, and the two header methods below return
            // nothing to match.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int row) {
            // Each cast below assumes the view type chosen in getViewType for the same page and
            // row. Changing one without the other fails with a ClassCastException.
            if (type == 1) {
                if (pageNumber == 0) {
                    TextCell cell = (TextCell) viewHolder;
                    // The intro cell combines the treatment text with this variant's intro strings
                    // and receives the listener. Variant 2 passes 4 here instead of 3.
                    cell.setCell(R.string.home_pbik1_1, treatment, R.string.home_pbik1_2, R.string.home_pbik1_3, R.string.home_pbik1_4, 3, listener);
                    return;
                } else if (pageNumber == 24) {
                    DoubleCell cell = (DoubleCell) viewHolder;
                    cell.setCell(R.string.home_pbik1_5, R.string.home_pbik1_6);
                    // The closing page puts its first line in semi-bold and its second in regular
                    // type, the reverse of the question header.
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    return;
                }

                switch (row) {
                    // Questionnaire title & question
                    case 0:
                        // Maps the page to this variant's question text. A page outside 1–23
                        // leaves it null, and the null is passed to setCell unchanged.
                        Integer questionId = null;
                        switch (pageNumber) {
                            case 1: questionId = R.string.pnqk_question_1; break;
                            case 2: questionId = R.string.pnqk_question_2; break;
                            case 3: questionId = R.string.pnqk_question_3; break;
                            case 4: questionId = R.string.pnqk_question_4; break;
                            case 5: questionId = R.string.pnqk_question_5; break;
                            case 6: questionId = R.string.pnqk_question_6; break;
                            case 7: questionId = R.string.pnqk_question_7; break;
                            case 8: questionId = R.string.pnqk_question_8; break;
                            case 9: questionId = R.string.pnqk_question_9; break;
                            case 10: questionId = R.string.pnqk_question_10; break;
                            case 11: questionId = R.string.pnqk_question_11; break;
                            case 12: questionId = R.string.pnqk_question_12; break;
                            case 13: questionId = R.string.pnqk_question_13; break;
                            case 14: questionId = R.string.pnqk_question_14; break;
                            case 15: questionId = R.string.pnqk_question_15; break;
                            case 16: questionId = R.string.pnqk_question_16; break;
                            case 17: questionId = R.string.pnqk_question_17; break;
                            case 18: questionId = R.string.pnqk_question_18; break;
                            case 19: questionId = R.string.pnqk_question_19; break;
                            case 20: questionId = R.string.pnqk_question_20; break;
                            case 21: questionId = R.string.pnqk_question_21; break;
                            case 22: questionId = R.string.pnqk_question_22; break;
                            case 23: questionId = R.string.pnqk_question_23; break;
                        }
                        DoubleCell cell = (DoubleCell) viewHolder;
                        // The header pairs a shared variant title with the page's question and
                        // sets the question in semi-bold.
                        cell.setCell(R.string.pbik_pnq_title, questionId);
                        cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                        break;
                    // Row n is shown as selected when score equals n-1, the same offset the click
                    // handler uses when it stores score.
                    case 1:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                        break;
                    case 2:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                        break;
                    case 3:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                        break;
                    case 4:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                        break;
                    case 5:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                        break;
                    // The sixth answer uses a variant-specific string (6a here, 6b for variant 2)
                    // and is set in light italic.
                    case 6:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                        break;
                }
            } else if (type == 2) {
                // Variant 2 has the same layout and selection logic as variant 1. It differs only
                // in its intro, closing, title and question strings.
                if (pageNumber == 0) {
                    TextCell cell = (TextCell) viewHolder;
                    cell.setCell(R.string.home_pbik2_1, treatment, R.string.home_pbik2_2, R.string.home_pbik2_3, R.string.home_pbik2_4, 4, listener);
                    return;
                } else if (pageNumber == 24) {
                    DoubleCell cell = (DoubleCell) viewHolder;
                    cell.setCell(R.string.home_pbik2_5, R.string.home_pbik2_6);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    return;
                }

                switch (row) {
                    // Questionnaire title & question
                    case 0:
                        Integer questionId = null;
                        // The question strings for variant 2 are indexed by page in the same way,
                        // from 1 to 23.
                        switch (pageNumber) {
                            case 1: questionId = R.string.pbqk_question_1; break;
                            case 2: questionId = R.string.pbqk_question_2; break;
                            case 3: questionId = R.string.pbqk_question_3; break;
                            case 4: questionId = R.string.pbqk_question_4; break;
                            case 5: questionId = R.string.pbqk_question_5; break;
                            case 6: questionId = R.string.pbqk_question_6; break;
                            case 7: questionId = R.string.pbqk_question_7; break;
                            case 8: questionId = R.string.pbqk_question_8; break;
                            case 9: questionId = R.string.pbqk_question_9; break;
                            case 10: questionId = R.string.pbqk_question_10; break;
                            case 11: questionId = R.string.pbqk_question_11; break;
                            case 12: questionId = R.string.pbqk_question_12; break;
                            case 13: questionId = R.string.pbqk_question_13; break;
                            case 14: questionId = R.string.pbqk_question_14; break;
                            case 15: questionId = R.string.pbqk_question_15; break;
                            case 16: questionId = R.string.pbqk_question_16; break;
                            case 17: questionId = R.string.pbqk_question_17; break;
                            case 18: questionId = R.string.pbqk_question_18; break;
                            case 19: questionId = R.string.pbqk_question_19; break;
                            case 20: questionId = R.string.pbqk_question_20; break;
                            case 21: questionId = R.string.pbqk_question_21; break;
                            case 22: questionId = R.string.pbqk_question_22; break;
                            case 23: questionId = R.string.pbqk_question_23; break;
                        }
                        DoubleCell cell = (DoubleCell) viewHolder;
                        // The shared title here is this variant's own title string, with the same
                        // typefaces as variant 1.
                        cell.setCell(R.string.pbik_pbq_title, questionId);
                        cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                        break;
                    case 1:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                        break;
                    case 2:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                        break;
                    case 3:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                        break;
                    case 4:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                        break;
                    case 5:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                        break;
                    // As in variant 1, the last answer is selected when score is 5, using this
                    // variant's own wording.
                    case 6:
                        ((QuestionCell) viewHolder).setCellPbiK(R.string.pbi_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                        break;
                }
            }
        }

    }

}
