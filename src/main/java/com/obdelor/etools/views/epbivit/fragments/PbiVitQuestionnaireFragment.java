/*
 * Shows one page of one of two paged questionnaires, chosen by a type value of 1 or 2, as a
 * single-section list built through SectionSLMAdapter. An inner adapter decides the row count, row
 * kind and row content from the type and page number. create packs the page settings into
 * arguments, onCreate copies them into fields, and onCreateView builds the header, the list and
 * the tap handler; onCreateView must run before any tap, because the handler reads the adapter
 * field it sets. Question pages hold a title row and six answer rows, and a tap on row p sets the
 * score to p - 1, or back to -1 when tapped again. The new score is written back to the arguments,
 * passed to the optional listener and shown by rebinding every row, while intro and about pages
 * ignore taps.
 */
package com.obdelor.etools.views.epbivit.fragments;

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
 * Page fragment whose whole state is the argument-backed fields below; type 1 and type 2 pages
 * share this code, and any other type value leaves the title text unchanged and produces zero
 * rows.
 */
public class PbiVitQuestionnaireFragment extends BaseFragment {

    /**
     * Argument keys shared by create and onCreate; each value put in create is read back under the
     * same key.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";

    /**
     * Zero-based page index: for type 1, page 0 is the intro, for type 2, pages 0 and 1 are the
     * intro and about pages, and all later pages are question pages.
     */
    private int pageNumber;
    /**
     * Only 1 and 2 select a layout; other values fall through to an empty list.
     */
    private int type;
    /**
     * Selected answer, 0 to 5 for the six answer rows or -1 after a deselect; setupView marks the
     * row whose position minus one equals this value.
     */
    private int score;
    /**
     * treatment, sinceWhen and dontKnow are read only on the type 2 intro page, where they fill
     * the EditTextCell.
     */
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;

    /**
     * Created in onCreateView and used by the tap handler both to map list positions to section
     * positions and to trigger a rebind.
     */
    private SectionSLMAdapter adapter;

    /**
     * Optional receiver of score changes, also handed to the EditTextCell; it stays null until
     * setListener is called.
     */
    private ValueChangedListener listener;

    /**
     * Stores every page setting in the argument bundle so the fragment can be rebuilt with the
     * same page; the strings are stored as given, null included.
     */
    public static PbiVitQuestionnaireFragment create(int pageNumber, int type, int score, String treatment, String sinceWhen, boolean dontKnow) {
        PbiVitQuestionnaireFragment fragment = new PbiVitQuestionnaireFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_TREATMENT, treatment);
        args.putString(ARG_SINCE_WHEN, sinceWhen);
        args.putBoolean(ARG_DONT_KNOW, dontKnow);

        // Arguments must be attached before the fragment is created by the system, since onCreate
        // reads them back.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The tap handler checks for null, so a fragment without a listener still tracks its own
     * selection; the listener in place at bind time is the one given to the intro input cell.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its Java default (page 0, type 0, score 0, null
        // strings, false), and type 0 then yields an empty list.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            // The argument score is the starting selection. Taps write the field back to the
            // arguments, so a fragment rebuilt from its arguments keeps the last choice.
            score = getArguments().getInt(ARG_SCORE);
            treatment = getArguments().getString(ARG_TREATMENT);
            sinceWhen = getArguments().getString(ARG_SINCE_WHEN);
            dontKnow = getArguments().getBoolean(ARG_DONT_KNOW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_pbi_vit_questionnaire, container, false);

        // requireNonNull throws if the fragment has no activity at this point.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        // The inner adapter reads the fragment's fields at each call, so a changed score shows on
        // the next rebind.
        adapter.setSectionSLMBaseAdapter(new PbiVitQuestionnaireAdapter());

        TextView textView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);
        IconButton downButton = view.findViewById(R.id.downButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        // Page label: type 1 shows the page number as is, while type 2 subtracts one, so its first
        // question page (page 2) reads as 1.
        if (type == 1) {
            //1PNQ-VIT questionnaire
            textView.setText(R.string._1pnq);

            //hide page number on the intro page
            if (pageNumber == 0) {
                // INVISIBLE keeps the label's space in the layout, so the title does not shift
                // between intro and question pages.
                pageTextView.setVisibility(View.INVISIBLE);
            }

            //change number on top
            pageTextView.setText(String.format(getString(R.string.page_format_pbi_vit), pageNumber));

        } else if (type == 2) {
            //2PBQ-VIT questionnaire

            //change title on top
            textView.setText(R.string._2pbq);

            //hide page number on the intro and about pages
            if (pageNumber == 0 || pageNumber == 1) {
                pageTextView.setVisibility(View.INVISIBLE);
            }

            // Example: type 2 page 4 shows 3; on the hidden pages 0 and 1 the value would be -1 or
            // 0 but is never seen.
            pageTextView.setText(String.format(getString(R.string.page_format_pbi_vit), pageNumber - 1));
        }

        // The down button is only looked up to be styled and hidden on this page.
        downButton.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Declares that the RecyclerView's own size does not depend on adapter content.
        recyclerView.setHasFixedSize(true);

        // The superslim LayoutManager lays out the sections that SectionSLMAdapter produces.
        LayoutManager lm = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Turns the flat adapter position into a (section, position-in-section)
                        // pair; only the second value matters, since there is one section.
                        Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                        // Taps on intro or about pages, or on the title row, change nothing: no
                        // score update, no listener call and no rebind.
                        if ((type == 2 && (pageNumber == 0 || pageNumber == 1)) ||
                                (type == 1 && pageNumber == 0) ||  //if User is on the "Intro" page
                                indexPath.second == 0) { //if User clicked on the title
                            return;
                        }

                        //If selected answer isn't selected,
                        //Make it selected and undo all previous selections
                        if (score != (indexPath.second - 1)) {
                            score = indexPath.second - 1;

                            //Else, undo selection
                        } else {
                            score = -1; //no score has been chosen
                        }

                        // The bundle is updated in place under the same key, overwriting the value
                        // that create stored.
                        if (getArguments() != null) {
                            getArguments().putInt(ARG_SCORE, score);
                        }

                        if (listener != null) {
                            // The listener also receives -1 when an answer is deselected. Without
                            // a listener the choice is kept only in this fragment's field and arguments.
                            listener.onValueChange(type, pageNumber, score);
                        }

                        // A full rebind redraws both the newly marked row and the previously
                        // marked one, since setupView derives each row's mark from score.
                        adapter.notifyDataSetChanged();
                    }
                }
        );

        return view;
    }

    /**
     * Describes the list to SectionSLMAdapter as one linear section without a header, whose items
     * depend only on type and pageNumber, read from the outer fragment at each call.
     */
    private class PbiVitQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns, since the section is laid out linearly rather than as a grid.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Question pages have seven items: the title at position 0 and answers at positions 1
            // to 6.
            if (type == 1) {
                //return 1 for "Intro / Help" page
                //return 7 for other pages
                return pageNumber == 0 ? 1 : 7;

            } else if (type == 2) {
                //return 1 for "Intro" and "About" pages
                //return 7 for other pages
                return pageNumber == 0 || pageNumber == 1 ? 1 : 7;
            }

            // Any other type gives no rows, so the list stays empty.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header holder is built; showHeaderForSection returns false for the only section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getViewType(int section, int position) {
            // Codes must match getViewHolder: 0 is QuestionCell, 1 is EditTextCell, 2 is
            // DoubleCell on cell_double_pbivit, 3 is DoubleCell on cell_double_vertical_center.
            // setupView casts holders by the same page and position rules, so a change here needs
            // the same change there.
            if (type == 1) {
                if (pageNumber == 0) {
                    //If page chosen is "Intro", display DoubleCell with 2 texts
                    return 3;
                }

                //If title index then return DoubleCell Type
                if (position == 0) {
                    return 2;
                }

            } else if (type == 2) {
                // Type 2 has two non-question pages: page 0 uses the input cell and page 1 the
                // centred text cell.
                if (pageNumber == 0) {
                    //If page is "Intro", then display EditTextCell
                    return 1;
                } else if (pageNumber == 1) {
                    //If page is "About", then display DoubleCell with 2 texts
                    return 3;
                }

                //If title index then return DoubleCell Type
                if (position == 0) {
                    return 2;
                }
            }

            //Else, return QuestionCell Type
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            // Each row is inflated through the activity without being attached to the parent; the
            // RecyclerView attaches it.
            switch (viewType) {
                case 0:
                    return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
                case 1:
                    return new EditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_edit_text, parent, false), getActivity());
                case 2:
                    return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbivit, parent, false));
                // Code 3 and any unknown code both give the vertically centred DoubleCell.
                default:
                    return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            }
        }

        /**
         * Binds a row by the same type, page and position rules that getViewType uses, so each
         * cast below matches the holder built for that row.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            Integer headerId = null;

            if (type == 1) {
                //if "Intro / Help" page
                if (pageNumber == 0) {
                    // The intro text pair uses the centred layout from view type 3, with the first
                    // text semi-bold.
                    DoubleCell cell = (DoubleCell) viewHolder;
                    cell.setCell(R.string.home_pbivit1_1, R.string.home_pbivit1_2);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    return;

                } else {
                    //If title index then display its title
                    if (position == 0) {
                        // Type 1 question pages 1 to 26 map directly to question texts 1 to 26;
                        // for example, page 3 uses _3_pnq_vit.
                        switch (pageNumber) {
                            case 1:
                                headerId = R.string._1_pnq_vit;
                                break;
                            case 2:
                                headerId = R.string._2_pnq_vit;
                                break;
                            case 3:
                                headerId = R.string._3_pnq_vit;
                                break;
                            case 4:
                                headerId = R.string._4_pnq_vit;
                                break;
                            case 5:
                                headerId = R.string._5_pnq_vit;
                                break;
                            case 6:
                                headerId = R.string._6_pnq_vit;
                                break;
                            case 7:
                                headerId = R.string._7_pnq_vit;
                                break;
                            case 8:
                                headerId = R.string._8_pnq_vit;
                                break;
                            case 9:
                                headerId = R.string._9_pnq_vit;
                                break;
                            case 10:
                                headerId = R.string._10_pnq_vit;
                                break;
                            case 11:
                                headerId = R.string._11_pnq_vit;
                                break;
                            case 12:
                                headerId = R.string._12_pnq_vit;
                                break;
                            case 13:
                                headerId = R.string._13_pnq_vit;
                                break;
                            case 14:
                                headerId = R.string._14_pnq_vit;
                                break;
                            case 15:
                                headerId = R.string._15_pnq_vit;
                                break;
                            case 16:
                                headerId = R.string._16_pnq_vit;
                                break;
                            case 17:
                                headerId = R.string._17_pnq_vit;
                                break;
                            case 18:
                                headerId = R.string._18_pnq_vit;
                                break;
                            case 19:
                                headerId = R.string._19_pnq_vit;
                                break;
                            case 20:
                                headerId = R.string._20_pnq_vit;
                                break;
                            case 21:
                                headerId = R.string._21_pnq_vit;
                                break;
                            case 22:
                                headerId = R.string._22_pnq_vit;
                                break;
                            case 23:
                                headerId = R.string._23_pnq_vit;
                                break;
                            case 24:
                                headerId = R.string._24_pnq_vit;
                                break;
                            case 25:
                                headerId = R.string._25_pnq_vit;
                                break;
                            case 26:
                                headerId = R.string._26_pnq_vit;
                                break;
                            default:
                                break;
                        }

                        //Display title
                        DoubleCell cell = (DoubleCell) viewHolder;
                        // The fixed questionnaire title goes in the first text and the page's
                        // question in the second, which is set semi-bold.
                        cell.setCell(R.string.pbivit_pnq_title, headerId);
                        cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                        return;
                    }

                    // Position p shows the answer text for score p - 1 and is marked when score
                    // equals p - 1, matching the tap handler; row 6 uses the 6a text in light
                    // italic.
                    switch (position) {
                        case 1:
                            //Display answer for score 0
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_1,
                                    score == 0, FontManager.TypefaceType.REGULAR);
                            return;
                        case 2:
                            //Display answer for score 1
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_2,
                                    score == 1, FontManager.TypefaceType.REGULAR);
                            return;
                        case 3:
                            //Display answer for score 2
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_3,
                                    score == 2, FontManager.TypefaceType.REGULAR);
                            return;
                        case 4:
                            //Display answer for score 3
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_4,
                                    score == 3, FontManager.TypefaceType.REGULAR);
                            return;
                        case 5:
                            //Display answer for score 4
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_5,
                                    score == 4, FontManager.TypefaceType.REGULAR);
                            return;
                        case 6:
                            //Display answer for score 5
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_6a,
                                    score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                            return;
                    }
                }
            } else if (type == 2) {
                //if "Intro" page
                if (pageNumber == 0) {
                    // Fills the intro inputs from the stored treatment, sinceWhen and dontKnow
                    // values and hands on the listener; dontKnow is passed for two parameters.
                    EditTextCell cell = (EditTextCell) viewHolder;
                    cell.setCell(treatment, sinceWhen, dontKnow, dontKnow, listener, EditTextCell.EditTextType.PBI_VIT);
                    return;
                } else if (pageNumber == 1) { //if "About" page
                    // The about page text is built like the type 1 intro, in the centred layout
                    // with a semi-bold first line.
                    DoubleCell cell = (DoubleCell) viewHolder;
                    cell.setCell(R.string.home_pbivit1_3, R.string.home_pbivit1_4);
                    cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                    return;
                } else {
                    //If title index then display its title
                    if (position == 0) {
                        // Type 2 question pages are offset by the intro and about pages, so page n
                        // shows question n - 1; for example, page 2 uses _1_pbq_vit and page 27
                        // uses _26_pbq_vit.
                        switch (pageNumber) {
                            case 2:
                                headerId = R.string._1_pbq_vit;
                                break;
                            case 3:
                                headerId = R.string._2_pbq_vit;
                                break;
                            case 4:
                                headerId = R.string._3_pbq_vit;
                                break;
                            case 5:
                                headerId = R.string._4_pbq_vit;
                                break;
                            case 6:
                                headerId = R.string._5_pbq_vit;
                                break;
                            case 7:
                                headerId = R.string._6_pbq_vit;
                                break;
                            case 8:
                                headerId = R.string._7_pbq_vit;
                                break;
                            case 9:
                                headerId = R.string._8_pbq_vit;
                                break;
                            case 10:
                                headerId = R.string._9_pbq_vit;
                                break;
                            case 11:
                                headerId = R.string._10_pbq_vit;
                                break;
                            case 12:
                                headerId = R.string._11_pbq_vit;
                                break;
                            case 13:
                                headerId = R.string._12_pbq_vit;
                                break;
                            case 14:
                                headerId = R.string._13_pbq_vit;
                                break;
                            case 15:
                                headerId = R.string._14_pbq_vit;
                                break;
                            case 16:
                                headerId = R.string._15_pbq_vit;
                                break;
                            case 17:
                                headerId = R.string._16_pbq_vit;
                                break;
                            case 18:
                                headerId = R.string._17_pbq_vit;
                                break;
                            case 19:
                                headerId = R.string._18_pbq_vit;
                                break;
                            case 20:
                                headerId = R.string._19_pbq_vit;
                                break;
                            case 21:
                                headerId = R.string._20_pbq_vit;
                                break;
                            case 22:
                                headerId = R.string._21_pbq_vit;
                                break;
                            case 23:
                                headerId = R.string._22_pbq_vit;
                                break;
                            case 24:
                                headerId = R.string._23_pbq_vit;
                                break;
                            case 25:
                                headerId = R.string._24_pbq_vit;
                                break;
                            case 26:
                                headerId = R.string._25_pbq_vit;
                                break;
                            case 27:
                                headerId = R.string._26_pbq_vit;
                                break;
                            default:
                                break;
                        }

                        //Display its title
                        DoubleCell cell = (DoubleCell) viewHolder;
                        cell.setCell(R.string.pbivit_pbq_title, headerId);
                        cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                        return;
                    }

                    // Same answer rows as type 1, except that row 6 uses the 6b text; no position
                    // past 6 is produced, since the page has seven items.
                    switch (position) {
                        case 1:
                            //Display answer for score 0
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_1,
                                    score == 0, FontManager.TypefaceType.REGULAR);
                            // This break ends the switch and then the method, the same as the
                            // returns in the other cases.
                            break;
                        case 2:
                            //Display answer for score 1
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_2,
                                    score == 1, FontManager.TypefaceType.REGULAR);
                            return;
                        case 3:
                            //Display answer for score 2
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_3,
                                    score == 2, FontManager.TypefaceType.REGULAR);
                            return;
                        case 4:
                            //Display answer for score 3
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_4,
                                    score == 3, FontManager.TypefaceType.REGULAR);
                            return;
                        case 5:
                            //Display answer for score 4
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_5,
                                    score == 4, FontManager.TypefaceType.REGULAR);
                            return;
                        case 6:
                            //Display answer for score 5
                            ((QuestionCell) viewHolder).setCellPbiVit(R.string.pbi_question_value_6b,
                                    score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                            return;
                    }
                }
            }
        }
    }
}
