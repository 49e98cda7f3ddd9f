/*
 * Shows one page of the Gepard questionnaire as a single-section list: a header row with the
 * question, then answer rows. The page number, selected score, duration text and two page-count
 * flags come from the arguments written by create and are read back in onCreate. Pages 0–12 offer
 * yes and no, pages 13 and 14 offer seven values, and on page 3 choosing yes adds a row for
 * entering a duration. Tapping an answer toggles score, passes it to the listener as (0,
 * pageNumber, score) and redraws the list, whose row count and row types are worked out from score
 * each time.
 */
package com.obdelor.etools.views.egepard.fragments;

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
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

public class GepardQuestionnaireFragment extends BaseFragment {

    /**
     * Bundle keys written by create and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_DURATION = "ARG_DURATION";
    public static final String ARG_IS_NINE_ENABLED = "ARG_IS_NINE_ENABLED";
    public static final String ARG_IS_ONE_TO_EIGHT_ENABLED = "ARG_IS_ONE_TO_EIGHT_ENABLED";

    private SectionSLMAdapter adapter;

    private int pageNumber;
    /**
     * Index of the chosen answer, which is the row position minus one for the header: 0 is the
     * first answer, 1 the second, and -1 means nothing is chosen.
     */
    private int score;
    /**
     * Text shown in the duration field on page 3; setDuration changes it without redrawing the
     * list, so the new text appears on the next bind.
     */
    private String duration;
    private boolean isNineEnabled;
    private boolean isOneToEightEnabled;
    private ValueChangedListener listener;

    /**
     * Assigned in onCreateView, and update writes to it, so update must not run before the view
     * exists.
     */
    TextView pageTextView;

    /**
     * Values go into the arguments bundle so they come back when the framework recreates the
     * fragment and onCreate reads them again.
     */
    public static GepardQuestionnaireFragment create(int pageNumber, int score, String duration, boolean isNineEnabled, boolean isOneToEightEnabled) {
        GepardQuestionnaireFragment fragment = new GepardQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_DURATION, duration);
        args.putBoolean(ARG_IS_NINE_ENABLED, isNineEnabled);
        args.putBoolean(ARG_IS_ONE_TO_EIGHT_ENABLED, isOneToEightEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is kept only in a field, not in the arguments; while it is null, clicks still
     * change the selection but report nothing.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Without arguments the fields keep their Java defaults: page 0, score 0 (the first answer
     * shown as chosen), null duration and both flags false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
            duration = args.getString(ARG_DURATION);
            isNineEnabled = args.getBoolean(ARG_IS_NINE_ENABLED);
            isOneToEightEnabled = args.getBoolean(ARG_IS_ONE_TO_EIGHT_ENABLED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gepard_questionnaire, container, false);
        // The adapter must exist before update runs below, because update calls
        // notifyDataSetChanged on it.
        this.adapter = new SectionSLMAdapter(getActivity());
        this.adapter.setSectionSLMBaseAdapter(new GepardQuestionnaireAdapter());

        TextView textView = rootView.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        textView.setText(R.string.gepard);
        pageTextView = rootView.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The superslim LayoutManager is used to lay out the rows that SectionSLMAdapter provides.
        LayoutManager layoutManager = new LayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Fills in the page counter from the flags loaded in onCreate; it runs only after
        // pageTextView and the adapter are assigned.
        update(isNineEnabled, isOneToEightEnabled);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Only one section exists, so second is the row's position within this page.
                Pair<Integer, Integer> indexes = GepardQuestionnaireFragment.this.adapter.getIndexPath(position);
                // Row 0 is the question header and row 3 on page 3 is the duration field. Neither is
                // an answer, so clicks on them are ignored.
                if (indexes.second == 0 || (pageNumber == 3 && score == 0 && indexes.second == 3)) {
                    return;
                }
                // A tap toggles the choice: with score 0, tapping row 1 gives 1 - 1 = 0, equal to
                // score, so it becomes -1; tapping row 2 instead sets score to 1.
                if (score != indexes.second - 1) {
                    score = indexes.second - 1;
                } else {
                    score = -1;
                }
                if (listener != null) {
                    // The first argument is always 0; the page number tells the listener which
                    // answer changed.
                    listener.onValueChange(0, pageNumber, score);
                }
                // The whole list is refreshed because both answer rows must redraw their state
                // and, on page 3, moving score to or from 0 adds or removes the duration row.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    /**
     * Picks the total page count from the flags: 14 when isNineEnabled, 10 when
     * isOneToEightEnabled, otherwise 9. Pages are zero-based, so page 4 with no flags shows 5 of
     * 9, and the last pages are pinned: page 14 shows 14 of 14 and page 13 shows 10 of 10.
     */
    public void update(boolean isNineEnabled, boolean isOneToEightEnabled) {
        this.isNineEnabled = isNineEnabled;
        this.isOneToEightEnabled = isOneToEightEnabled;

        if (isNineEnabled) {
            if (pageNumber == 14) {
                pageTextView.setText(String.format(getString(R.string.page_format_gepard), pageNumber, "14"));
            } else {
                pageTextView.setText(String.format(getString(R.string.page_format_gepard), pageNumber + 1, "14"));
            }
        } else if (isOneToEightEnabled) {
            if (pageNumber == 13) {
                pageTextView.setText(String.format(getString(R.string.page_format_gepard), 10, "10"));
            } else {
                pageTextView.setText(String.format(getString(R.string.page_format_gepard), pageNumber + 1, "10"));
            }
        } else {
            pageTextView.setText(String.format(getString(R.string.page_format_gepard), pageNumber + 1, "9"));
        }
        // Redraws the rows so they show the updated state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Provides rows for the page: one section, no section headers and a linear layout.
     */
    private class GepardQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        /**
         * The header plus the answers: page 3 with score 0 has 4 rows (header, yes, no, duration),
         * pages 13 and 14 have 8 (header plus seven values), and every other page has 3.
         */
        @Override
        public int getNumberOfItems(int i) {
            if (pageNumber == 3 && score == 0) {
                return 4;
            } else if (pageNumber == 13 || pageNumber == 14) {
                return 8;
            } else {
                return 3;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // Type 1 is the header, 2 is the duration edit row, which exists only on page 3 while
            // score is 0, and 0 is an answer row.
            if (item == 0) {
                return 1;
            } else if (pageNumber == 3 && score == 0 && item == 3) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int itemType) {
            // Maps the types from getViewType to holders; every type other than 0 and 1 gets the
            // edit text cell.
            if (itemType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, viewGroup, false));
            } else if (itemType == 1) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_gepard, viewGroup, false), false);
            } else {
                return new SimpleEditTextCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_simple_edit_text, viewGroup, false), getActivity(), false);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // Header row: headerResId starts as the second header, which only pages 13 and 14
            // keep, because pages 0–12 and the default case switch to the first header.
            // questionResId stays null for pages outside 0–14 and is passed to setCell as null.
            if (item == 0) {
                Integer questionResId = null;
                int headerResId = R.string.gepard_questionnaire_header_2;
                switch (pageNumber) {
                    case 0:
                        questionResId = R.string.gepard_question_1;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 1:
                        questionResId = R.string.gepard_question_2;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 2:
                        questionResId = R.string.gepard_question_3;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 3:
                        questionResId = R.string.gepard_question_4;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 4:
                        questionResId = R.string.gepard_question_5;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 5:
                        questionResId = R.string.gepard_question_6;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 6:
                        questionResId = R.string.gepard_question_7;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 7:
                        questionResId = R.string.gepard_question_8;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 8:
                        questionResId = R.string.gepard_question_9;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 9:
                        questionResId = R.string.gepard_question_10;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 10:
                        questionResId = R.string.gepard_question_11;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 11:
                        questionResId = R.string.gepard_question_12;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 12:
                        questionResId = R.string.gepard_question_13;
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                    case 13:
                        questionResId = R.string.gepard_question_10_14;
                        break;
                    case 14:
                        questionResId = R.string.gepard_question_14;
                        break;
                    default:
                        headerResId = R.string.gepard_questionnaire_header;
                        break;
                }
                ((DoubleCell) viewHolder).setCell(headerResId, questionResId);
            } else {
                // Pages below 13 have yes and no rows; row 3 occurs only on page 3 while score is
                // 0, as getNumberOfItems allows.
                if (pageNumber < 13) {
                    if (item == 1) {
                        ((QuestionCell) viewHolder).setCellPsosat(R.string.yes, score == 0);
                    } else if (item == 2) {
                        ((QuestionCell) viewHolder).setCellPsosat(R.string.no, score == 1);
                    } else if (item == 3) {
                        ((SimpleEditTextCell) viewHolder).setCellGepard(R.string.gepard_question_4_b, duration, 1,
                                R.drawable.text_box_gepard, listener);
                    }
                } else {
                    // On pages 13 and 14 rows 1 to 7 map to scores 0 to 6, so a row is shown as
                    // chosen when score equals its position minus one.
                    switch (item) {
                        case 1:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_1, score == 0);
                            break;
                        case 2:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_2, score == 1);
                            break;
                        case 3:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_3, score == 2);
                            break;
                        case 4:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_4, score == 3);
                            break;
                        case 5:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_5, score == 4);
                            break;
                        case 6:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_6, score == 5);
                            break;
                        case 7:
                            ((QuestionCell) viewHolder).setCellPsosat(R.string.gepard_question_value_7, score == 6);
                            break;
                    }
                }
            }
        }

        /**
         * No section header is built, since showHeaderForSection returns false for the only
         * section.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {

        }
    }

}
