/*
 * Displays one page of a questionnaire in a RecyclerView and reports the answer a user taps. The
 * factory packs the page, questionnaire type and current score into the fragment arguments,
 * onCreate copies them into fields, and the inner adapter reads those fields each time it counts,
 * types and binds rows. Page 0 of type 1 or 2 is a single introduction row that ignores taps,
 * while later pages show a question header followed by six answer rows. A tap on an answer row
 * rewrites the score field and argument, calls the listener and rebinds every row, so at most one
 * answer appears selected.
 */
package com.obdelor.etools.views.epbi10.fragments;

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

/**
 * Keeps the page state in fields so the inner adapter, a non-static inner class, can read
 * pageNumber, type and score directly on every bind.
 */
public class Pbi10QuestionnaireFragment extends BaseFragment {

    /**
     * Argument keys: create writes each value and onCreate reads it back under the same key, so
     * renaming only one side would lose that value.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";

    /**
     * Page index: 0 is the introduction page, and 1 to 10 each select their own question text.
     */
    private int pageNumber;
    /**
     * Questionnaire variant: only 1 and 2 produce rows, and any other value gives an empty list
     * and no title text.
     */
    private int type;
    /**
     * Selected answer as a zero-based option index from 0 to 5, or -1 once the user has cleared
     * it; Bundle.getInt yields 0 when the key is absent.
     */
    private int score;

    private String treatment;
    private String sinceWhen;
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;

    /**
     * Built in onCreateView; the click handler uses it to turn a flat list position into a section
     * and item index and to refresh the rows.
     */
    private SectionSLMAdapter adapter;

    /**
     * May be null, in which case a selection only changes this fragment's own state.
     */
    private ValueChangedListener listener;

    public Pbi10QuestionnaireFragment() {
        // Required empty public constructor
    }

    /**
     * Puts every input in the argument Bundle instead of constructor parameters, because Android
     * recreates fragments through the empty constructor and restores only their arguments.
     */
    public static Pbi10QuestionnaireFragment create(int pageNumber, int type, int score, String treatment, String sinceWhen, boolean dontKnowTreatment, boolean dontKnowSinceWhen) {
        Pbi10QuestionnaireFragment pbi10QuestionnaireFragment = new Pbi10QuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        args.putString(ARG_TREATMENT, treatment);
        args.putString(ARG_SINCE_WHEN, sinceWhen);
        args.putBoolean(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
        args.putBoolean(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
        pbi10QuestionnaireFragment.setArguments(args);
        return pbi10QuestionnaireFragment;
    }

    /**
     * Not kept in the arguments, so after the fragment is recreated the listener is null until the
     * host sets it again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the arguments into fields before onCreateView runs; without arguments every field
     * keeps its Java default, type stays 0 and the page shows no rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View view = inflater.inflate(R.layout.fragment_pbi10_questionnaire, container, false);

        // Objects.requireNonNull throws a NullPointerException here if the fragment has no
        // activity at this point.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new Pbi10QuestionnaireAdapter());

        TextView titleTextView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);

        IconButton downIcon = view.findViewById(R.id.downButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downIcon);

        // Types 1 and 2 differ only in the title string; on page 0 the page label is made
        // INVISIBLE, which keeps its layout space, yet it still receives text.
        if (type == 1) {
            titleTextView.setText(R.string._1pnq);
            if (pageNumber == 0) pageTextView.setVisibility(View.INVISIBLE);
            pageTextView.setText(String.format(getString(R.string.page_format_pbi10), pageNumber));
        } else if (type == 2) {
            titleTextView.setText(R.string._2pbq);
            if (pageNumber == 0) pageTextView.setVisibility(View.INVISIBLE);
            pageTextView.setText(String.format(getString(R.string.page_format_pbi10), pageNumber));
        }

        // The down button is styled above but hidden on every page.
        downIcon.setVisibility(View.INVISIBLE);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Lets RecyclerView skip measuring itself again when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Fires for every row, so the checks below drop taps that must not change the score.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // With a single section, the second value is the item index in it, for example 3
                // for the third answer row.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Page 0 holds only the introduction row and index 0 on other pages is the
                // question header, so neither can be selected.
                if (type == 2 && pageNumber == 0) return;
                else if (type == 1 && pageNumber == 0) return;
                else if (indexPath.second == 0) return;
                // Row index n maps to score n - 1, matching setupView, where row 3 is checked when
                // score == 2; tapping the row already selected sets -1 and clears all six checks.
                // Example: score 2, a tap on row 3 gives -1, a tap on row 4 gives 3.
                if (score != indexPath.second - 1) score = indexPath.second - 1;
                else score = -1;
                // The new score is kept in this field and in the arguments, so that it survives
                // recreation. The listener is the only way a selection leaves this fragment.
                if (getArguments() != null) getArguments().putInt(ARG_SCORE, score);
                // Reports the questionnaire type, the page and the new score, passing -1 when the
                // selection was cleared.
                if (listener != null)
                    listener.onValueChange(type, pageNumber, score);
                // Rebinds every row, since both the newly selected and the previously selected
                // answer rows must redraw their checked state.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Describes the row structure to SectionSLMAdapter from the fragment's current fields, so a
     * change to type, pageNumber or score shows after the next notify call.
     */
    private class Pbi10QuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Every row sits in one section.
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Page 0 has one introduction row; other pages have a header row plus six answer rows,
            // which makes 7.
            if (type == 1) {
                if (pageNumber == 0) return 1;
                else return 7;
            } else if (type == 2) {
                if (pageNumber == 0) return 1;
                else return 7;
            }
            // An unknown type shows no rows at all.
            return 0;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns, since the section uses the LINEAR layout type.
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // The section has no header, and getHeaderView and setupHeader below return null and
            // do nothing to match.
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * View types: 2 is the introduction cell, 1 the question header and 0 an answer row;
         * getViewHolder creates the cell for each, and setupView casts the holder under the same
         * conditions, so these three methods must stay in step.
         */
        @Override
        public int getViewType(int section, int index) {
            if (type == 1) {
                if (pageNumber == 0) return 2;
                else if (index == 0) return 1;
            } else if (type == 2) {
                if (pageNumber == 0) return 2;
                else if (index == 0) return 1;
            }
            // Reached for answer rows on pages above 0; an unknown type also falls through here,
            // though it has no rows to ask about.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        /**
         * The parameter named type is the view type from getViewType and hides the fragment's
         * questionnaire type field inside this method.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if (type == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (type == 1) {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_pbi, parent, false));
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_vertical_center, parent, false));
            }
        }

        /**
         * Binds by the same type, page and position rules that getViewType uses, so each cast
         * matches the holder created for that row.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            if (type == 1) {
                // The introduction page shows two fixed strings, the first in semi-bold.
                if (pageNumber == 0) {
                    ((DoubleCell) holder).setCell(R.string.home_pbi10_2_1, R.string.home_pbi10_2_2);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else {
                    // Row 0 pairs the fixed type-1 header with this page's question; rows 1 to 6
                    // are the answers, each checked when score equals its row minus one, and the
                    // last answer uses its own string in light italic.
                    if (position == 0) {
                        Integer questionString = null;
                        // Each page from 1 to 10 picks its own question text for the header row.
                        switch (pageNumber) {
                            case 1:
                                questionString = R.string.pnqs10_question_1;
                                break;
                            case 2:
                                questionString = R.string.pnqs10_question_2;
                                break;
                            case 3:
                                questionString = R.string.pnqs10_question_3;
                                break;
                            case 4:
                                questionString = R.string.pnqs10_question_4;
                                break;
                            case 5:
                                questionString = R.string.pnqs10_question_5;
                                break;
                            case 6:
                                questionString = R.string.pnqs10_question_6;
                                break;
                            case 7:
                                questionString = R.string.pnqs10_question_7;
                                break;
                            case 8:
                                questionString = R.string.pnqs10_question_8;
                                break;
                            case 9:
                                questionString = R.string.pnqs10_question_9;
                                break;
                            case 10:
                                questionString = R.string.pnqs10_question_10;
                                break;
                        }

                        ((DoubleCell) holder).setCell(R.string.pbi10_questionnaire_header_1, questionString);
                        ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                    } else if (position == 1) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                    } else if (position == 2) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                    } else if (position == 4) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                    } else if (position == 5) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                    } else if (position == 6) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_6a, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                    }
                }
            } else if (type == 2) {
                // Same layout as type 1, but with the type-2 introduction text, header, question
                // set and last-answer string.
                if (pageNumber == 0) {
                    ((DoubleCell) holder).setCell(R.string.home_pbi10_2_1, R.string.home_pbi10_2_3);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                } else {
                    if (position == 0) {
                        // Filled by the switch below from the page number, in the same way as for
                        // type 1.
                        Integer questionString = null;
                        switch (pageNumber) {
                            case 1:
                                questionString = R.string.pbqs10_question_1;
                                break;
                            case 2:
                                questionString = R.string.pbqs10_question_2;
                                break;
                            case 3:
                                questionString = R.string.pbqs10_question_3;
                                break;
                            case 4:
                                questionString = R.string.pbqs10_question_4;
                                break;
                            case 5:
                                questionString = R.string.pbqs10_question_5;
                                break;
                            case 6:
                                questionString = R.string.pbqs10_question_6;
                                break;
                            case 7:
                                questionString = R.string.pbqs10_question_7;
                                break;
                            case 8:
                                questionString = R.string.pbqs10_question_8;
                                break;
                            case 9:
                                questionString = R.string.pbqs10_question_9;
                                break;
                            case 10:
                                questionString = R.string.pbqs10_question_10;
                                break;
                        }

                        ((DoubleCell) holder).setCell(R.string.pbi10_questionnaire_header_2, questionString);
                        ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD);
                    } else if (position == 1) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_1, score == 0, FontManager.TypefaceType.REGULAR);
                    } else if (position == 2) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_2, score == 1, FontManager.TypefaceType.REGULAR);
                    } else if (position == 3) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_3, score == 2, FontManager.TypefaceType.REGULAR);
                    } else if (position == 4) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_4, score == 3, FontManager.TypefaceType.REGULAR);
                    } else if (position == 5) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_5, score == 4, FontManager.TypefaceType.REGULAR);
                    } else if (position == 6) {
                        ((QuestionCell) holder).setCellPbi10(R.string.pbi10_question_value_6b, score == 5, FontManager.TypefaceType.LIGHT_ITALIC);
                    }
                }
            }
        }
    }
}
