/*
 * Shows one page of the PSA screening questionnaire: a question and Yes/No rows in a
 * single-section list. The page number and current answer come in through the arguments Bundle
 * that create builds. Tapping an answer toggles the local score, redraws the list and reports the
 * new value through the ValueChangedListener. The nested adapter reads pageNumber and score to
 * choose the question text and mark the selected row, so it always reflects the fragment's current
 * fields.
 */
package com.obdelor.etools.views.epsascreening.fragments;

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
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

public class PsaScreeningQuestionnaireFragment extends BaseFragment {

    /**
     * Bundle keys written by create and read back in onCreate.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_SCORE = "ARG_SCORE";

    private int pageNumber;
    /**
     * The selected answer for this page: 0 means Yes, 1 means No and -1 means unanswered, matching
     * the checks in setupView and the toggle in the click handler.
     */
    private int score;

    TextView pageTextView;

    private ValueChangedListener listener;

    private SectionSLMAdapter adapter;

    public PsaScreeningQuestionnaireFragment() {
    }

    /**
     * Use this factory instead of the constructor so that pageNumber and score survive fragment
     * re-creation through the arguments Bundle.
     */
    public static PsaScreeningQuestionnaireFragment create(int pageNumber, int score) {
        PsaScreeningQuestionnaireFragment fragment = new PsaScreeningQuestionnaireFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This may be left unset; the click handler checks for null before reporting.
     */
    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields keep their default of 0, which shows the first question
        // with Yes already selected.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psa_screening_questionnaire, container, false);

        // Configure adapter
        adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PsaScreeningQuestionnaireAdapter());

        // Configure questionnaire
        TextView textView = view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        textView.setText(R.string.ePSAScreening);

        pageTextView = view.findViewById(R.id.pageTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);
        // pageNumber is zero-based, so page 0 is shown to the user as page 1.
        pageTextView.setText(String.format(getString(R.string.page_format_psa_screening), pageNumber + 1));

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager lm = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // Row 0 is the question and cannot be selected, so only rows 1 and 2 change the answer.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // indexPath.second is the row index within the section; a value of 0 is the
                // question header row and is ignored.
                if (indexPath.second != 0) {
                    // The row index minus one gives the answer code, so row 1 gives 0 and row 2
                    // gives 1. Tapping the row that is already selected clears the answer to -1;
                    // for example, with score 0, tapping row 1 again sets score to -1.
                    if (score != indexPath.second - 1) {
                        score = indexPath.second - 1;
                    } else {
                        score = -1;
                    }
                    // A full rebind is needed because both the Yes and No rows read score to draw
                    // their selected state.
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        // The first argument is always 0 here, and the page number tells the
                        // listener which question changed. A score of -1 is also reported, so the
                        // listener sees when an answer is cleared.
                        listener.onValueChange(0, pageNumber, score);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Describes a single section with no header and three rows laid out linearly. Row 0 is the
     * question text in a DoubleCell, and rows 1 and 2 are the Yes and No answers in QuestionCells.
     */
    private class PsaScreeningQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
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
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public int getNumberOfItems(int section) {
            return 3;
        }

        @Override
        public int getViewType(int section, int item) {
            // Row 0 gets view type 1, which is a DoubleCell; every other row gets type 0, which is
            // a QuestionCell. getViewHolder depends on this mapping, and setupView casts using it.
            return item == 0 ? 1 : 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
            } else {
                return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_psa, parent, false), false);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            if (item == 0) {
                // title stays null for any pageNumber outside 0 to 6, so the question cell then
                // gets no text resource.
                Integer title = null;
                switch (pageNumber) {
                    case 0:
                        title = R.string.psa_screening_question1;
                        break;
                    case 1:
                        title = R.string.psa_screening_question2;
                        break;
                    case 2:
                        title = R.string.psa_screening_question3;
                        break;
                    case 3:
                        title = R.string.psa_screening_question4;
                        break;
                    case 4:
                        title = R.string.psa_screening_question5;
                        break;
                    case 5:
                        title = R.string.psa_screening_question6;
                        break;
                    case 6:
                        title = R.string.psa_screening_question7;
                        break;
                }
                DoubleCell cell = (DoubleCell) holder;
                // The cast chooses which setCell overload gets the null first argument.
                cell.setCell((Integer) null, title);
                cell.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.REGULAR);
            } else {
                switch (item) {
                    case 1:
                        QuestionCell questionCell1 = (QuestionCell) holder;
                        // Each row is marked as selected only when score equals its answer code,
                        // so a score of -1 leaves both rows unselected.
                        questionCell1.setCellPsaScreening(R.string.yes, score == 0);
                        break;
                    case 2:
                        QuestionCell questionCell2 = (QuestionCell) holder;
                        questionCell2.setCellPsaScreening(R.string.no, score == 1);
                        break;
                }
            }
        }
    }
}
