/*
 * Shows one page of a ten-page questionnaire as a single-section list: a question title row
 * followed by tappable answer rows, with a check on the row matching score. create packs the page
 * index and any earlier answer into arguments, onCreate restores them and onCreateView builds the
 * list. Each tap updates score, reports it through the listener and redraws the list. Page 6 is
 * special: choosing No or one of its follow-up answers reveals a sub-question label and three
 * indented extra answers, so the row count on that page depends on score.
 */
package com.obdelor.etools.views.edlqi.fragments;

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
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

public class DlqiQuestionnaireFragment extends BaseFragment {

    /**
     * Argument keys; create writes them and onCreate reads them back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * Called on every tap that changes score; it may stay null, and that case is checked before
     * use.
     */
    private ValueChangedListener listener;
    /**
     * pageNumber is the zero-based question index, shown to the user as pageNumber + 1. score is
     * the selected answer code for this page, or -1 when nothing is selected. Both stay 0 if no
     * arguments were set.
     */
    private int pageNumber, score;

    /**
     * Kept as a field so the click handler can map positions and trigger redraws.
     */
    private SectionSLMAdapter adapter;

    /**
     * The values go into arguments rather than fields so that a fragment rebuilt by the system
     * gets them back. Pass -1 as score for an unanswered page.
     */
    public static DlqiQuestionnaireFragment create(int pageNumber, int score) {
        DlqiQuestionnaireFragment fragment = new DlqiQuestionnaireFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listener is not stored in arguments, so a recreated fragment has none until the host
     * sets it again.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dlqi_questionnaire, container, false);

        // requireNonNull fails at once if the fragment is not attached to an activity when the
        // view is built.
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new DlqiQuestionnaireAdapter());

        TextView textView = view.findViewById(R.id.textView);
        TextView pageTextView = view.findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        textView.setText(R.string.edlqi);
        // For example, pageNumber 0 is shown as page 1.
        pageTextView.setText(String.format(getString(R.string.page_format_dlqi), pageNumber + 1));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Row 0 is the question title and cannot be selected.
                if (indexPath.second == 0) return;

                // On page 6, row 4 is the sub-question label and cannot be selected either.
                if (pageNumber == 6 && indexPath.second == 4) return;

                // On page 6 the rows after the label skip over it, so their code is row - 2: rows
                // 5, 6 and 7 give 3, 4 and 5. Tapping the row that is already selected clears the
                // choice to -1.
                if (pageNumber == 6 && indexPath.second > 4) {

                    if (score != indexPath.second - 2) {

                        score = indexPath.second - 2;
                    } else {

                        score = -1;
                    }
                } else {

                    // Everywhere else the code is row - 1, so row 1 gives 0 and row 3 gives 2.
                    // Tapping the selected row again clears it to -1.
                    if (score != indexPath.second - 1) {

                        score = indexPath.second - 1;
                    } else {

                        score = -1;
                    }
                }

                if (listener != null) {
                    // Reports the page and the new score, which is -1 when the choice was cleared.
                    listener.onValueChange(0, pageNumber, score);
                }

                // A full refresh is needed because on page 6 the row count can change, not just
                // the checkmarks. For example, tapping No (row 2) sets score to 1, so
                // getNumberOfItems goes from 4 to 8. Then tapping row 6 sets score to 4 and No
                // stays checked. Tapping row 6 again sets score to -1 and the page is back to 4
                // rows.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Describes the list for the current pageNumber and score: one section, no header, linear
     * rows. It reads the outer fields directly, so it reflects a new score on the next refresh.
     */
    private class DlqiQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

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
            // Counts include the title row. Pages 0 and 1 have four answers and the other regular
            // pages have five. A page outside 0–9 gets no rows.
            switch (pageNumber) {
                case 0:
                case 1:
                    return 5;
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                    return 6;
                case 6:
                    // Title, Yes, No and the extra option are shown while nothing is chosen, or
                    // while Yes (0) or the extra option (2) is chosen. Any other score, such as No
                    // (1) or a follow-up answer (3–5), adds the label and three indented answers,
                    // for 8 rows.
                    if (score == -1 || score == 0 || score == 2) {
                        return 4;
                    } else {
                        return 8;
                    }
            }
            return 0;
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
        public int getViewType(int section, int position) {
            // View type 1 is the title, 2 is the page-6 label and 0 is every answer row.
            // getViewHolder and setupView rely on this same mapping for their casts.
            if (position == 0) {
                return 1;
            } else if (pageNumber == 6 && position == 4) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Each view type maps to one cell class, and setupView casts holders back to these
            // classes, so the two methods must change together.
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else if (viewType == 2) {
                return new GeneralCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_general_small, parent, false), (BaseActivity) getActivity());
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_dlqi, parent, false), false);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            if (position == 0) {

                // Picks the question text for this page; any page outside 0–9 gets null.
                Integer res;

                switch (pageNumber) {
                    case 0:
                        res = R.string.dlqi_question_1;
                        break;
                    case 1:
                        res = R.string.dlqi_question_2;
                        break;
                    case 2:
                        res = R.string.dlqi_question_3;
                        break;
                    case 3:
                        res = R.string.dlqi_question_4;
                        break;
                    case 4:
                        res = R.string.dlqi_question_5;
                        break;
                    case 5:
                        res = R.string.dlqi_question_6;
                        break;
                    case 6:
                        res = R.string.dlqi_question_7;
                        break;
                    case 7:
                        res = R.string.dlqi_question_8;
                        break;
                    case 8:
                        res = R.string.dlqi_question_9;
                        break;
                    case 9:
                        res = R.string.dlqi_question_10;
                        break;
                    default:
                        res = null;
                        break;
                }

                ((DoubleCell) holder).setCell((Integer) null, res);
            } else {
                // An answer row is checked when its code equals score, using the same row-to-code
                // mapping as the click handler.
                switch (pageNumber) {
                    case 0:
                    case 1:
                        switch (position) {
                            // Pages 0 and 1 use the first four answer labels, with the main start
                            // margin of 10.
                            case 1:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_1, score == 0);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 2:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_2, score == 1);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 3:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_3, score == 2);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 4:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_4, score == 3);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 9:
                        switch (position) {
                            // The five-answer pages follow the same pattern with one more option.
                            case 1:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_1, score == 0);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 2:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_2, score == 1);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 3:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_3, score == 2);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 4:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_4, score == 3);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 5:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_5, score == 4);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                        }
                        break;
                    case 6:
                        switch (position) {
                            case 1:
                                ((QuestionCell) holder).setCellDlqi(R.string.yes, score == 0);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            // No stays checked while any follow-up answer (3–5) is selected, since
                            // those rows are only listed when the score is not -1, 0 or 2.
                            case 2:
                                ((QuestionCell) holder).setCellDlqi(R.string.no, score == 1 || score == 3 || score == 4 || score == 5);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            case 3:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_5, score == 2);
                                ((QuestionCell) holder).setStartMargin(10);
                                break;
                            // Row 4 is a GeneralCell label, matching getViewType, and the click
                            // handler ignores it.
                            case 4:
                                ((GeneralCell) holder).setCell(R.string.dlqi_subquestion_7, FontManager.TypefaceType.LIGHT);
                                break;
                            // Follow-up answers use the wider start margin of 50, so they sit
                            // under No, and their codes run from 3 to 5.
                            case 5:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_2, score == 3);
                                ((QuestionCell) holder).setStartMargin(50);
                                break;
                            case 6:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_3, score == 4);
                                ((QuestionCell) holder).setStartMargin(50);
                                break;
                            case 7:
                                ((QuestionCell) holder).setCellDlqi(R.string.dlqi_question_value_4, score == 5);
                                ((QuestionCell) holder).setStartMargin(50);
                                break;
                        }
                        break;
                }
            }
        }
    }
}
