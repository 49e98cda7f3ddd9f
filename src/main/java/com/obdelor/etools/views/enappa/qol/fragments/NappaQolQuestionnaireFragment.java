/*
 * Shows one page of a multi-page questionnaire as a fragment whose list has a single section. Row
 * 0 shows the question with its header text, the next five rows are answer choices, and page 12
 * adds a separator at row 6 and a sixth answer at row 7. create stores the page index and the
 * preselected answer in the arguments, onCreate copies them into fields, and onCreateView builds
 * the list and installs the tap handler. A tap on an answer row updates the shared score field,
 * reports it to the listener and rebinds every row, so setupView redraws the checked state from
 * that same field.
 */
package com.obdelor.etools.views.enappa.qol.fragments;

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

public class NappaQolQuestionnaireFragment extends BaseFragment {

	/**
	 * Argument keys written by create and read back in onCreate; ARG_SCORE carries the preselected
	 * answer in the same encoding as the score field.
	 */
	public static final String ARG_PAGE = "ARG_PAGE";
	public static final String ARG_SCORE = "ARG_SCORE";

	/**
	 * Zero-based page index; it picks the question text in setupView, gives page 12 its two extra
	 * rows, and is shown to the user plus one.
	 */
	private int pageNumber;

	private SectionSLMAdapter adapter;

	/**
	 * Selected answer stored as row minus one (rows 1 to 5 give 0 to 4, row 7 gives 6), or -1 when
	 * nothing is chosen; without arguments it stays 0, which marks the first answer as chosen.
	 */
	private int score;

	/**
	 * Optional receiver of answer changes; the click handler skips the call while it is null, so
	 * it can be set before or after the view exists.
	 */
	private ValueChangedListener listener;

	/**
	 * Packs both values into the argument bundle so onCreate can read them, including when the
	 * system recreates the fragment from its arguments.
	 */
	public static NappaQolQuestionnaireFragment create(final int pageNumber, final int score) {
		final NappaQolQuestionnaireFragment fragment = new NappaQolQuestionnaireFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putInt(ARG_SCORE, score);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(final ValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both fields keep their default of 0.
		if (getArguments() != null) {
			pageNumber = getArguments().getInt(ARG_PAGE);
			score = getArguments().getInt(ARG_SCORE);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_nappa_qol_questionnaire, container, false);

		// requireNonNull makes this throw if the fragment is not attached to an activity when the
		// view is built.
		adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
		adapter.setSectionSLMBaseAdapter(new NappaQoLQuestionnaireAdapter());

		final TextView textView = view.findViewById(R.id.textView);
		final TextView pageTextView = view.findViewById(R.id.pageTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
		FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

		textView.setText(R.string.enappa_qol);
		// The format receives pageNumber + 1, so page index 0 is displayed as page 1.
		pageTextView.setText(String.format(getString(R.string.page_format_nappa_qol), pageNumber + 1));

		final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(final RecyclerView recyclerView, final int position, final View v) {
				// The second value of the pair is the row within the only section. Row 0 is the
				// question and row 6 (page 12 only) the separator, neither an answer.
				final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

				if (indexPath.second == 0 || indexPath.second == 6) return;

				// Tapping the already selected row clears it: with score 2, tapping row 3 gives 3
				// - 1 = 2, which matches, so score becomes -1; tapping row 4 instead sets score to
				// 3.
				if (score != indexPath.second - 1) {
					score = indexPath.second - 1;
				} else {
					score = -1;
				}

				// Part is always 0 here; the page number tells the listener which question
				// changed, and -1 reports a cleared answer.
				if (listener != null)
					listener.onValueChange(0, pageNumber, score);
				// Rebinds all rows so the old choice is unchecked and the new one checked, because
				// each cell's state comes only from score in setupView.
				adapter.notifyDataSetChanged();
			}
		});

		return view;
	}


	/**
	 * Supplies one linear section without a header; row count and view type depend only on
	 * pageNumber and position, and setupView reads the score field on each bind.
	 */
	private class NappaQoLQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
		@Override
		public int getNumberOfSections() {
			return 1;
		}

		@Override
		public int getNumberOfItems(final int section) {
			// Page 12 gets rows 0 to 7 and every other page rows 0 to 5, so rows 6 and 7 are never
			// requested outside page 12.
			if (pageNumber == 12) {
				return 8;
			}

			return 6;
		}

		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(final int section) {
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(final int section) {
			return 0;
		}

		@Override
		public boolean showHeaderForSection(final int section) {
			return false;
		}

		@Override
		public int getViewType(final int section, final int position) {
			// Row 0 is type 1 (the question), row 6 is type 2 (the separator) and all other rows
			// are type 0 (answer choices); getViewHolder must map these same numbers to the cell
			// classes that setupView casts to.
			if (position == 0) {
				return 1;
			} else if (position == 6) {
				return 2;
			}

			return 0;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(final ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
			// Type 0 answer rows get a QuestionCell and type 2 gets the GeneralCell separator;
			// anything else, here only type 1 for row 0, falls through to DoubleCell.
			if (viewType == 0) {
				return new QuestionCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_question, parent, false));
			} else if (viewType == 2) {
				return new GeneralCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_general, parent, false), (BaseActivity) getActivity());
			}

			return new DoubleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_double_nappa, parent, false));
		}

		@Override
		public void setupHeader(final RecyclerView.ViewHolder holder, final int section) {

		}

		@Override
		public void setupView(final RecyclerView.ViewHolder viewHolder, final int section, final int item) {
			if (item == 0) {
				final Integer mainText;
				Integer secondaryText = null;

				// Pages 0 to 6 pair their question with header_1 and pages 7 to 19 with header_2;
				// any other page leaves both values null.
				switch (pageNumber) {
					case 0:
						mainText = R.string.nappa_qol_question_1;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 1:
						mainText = R.string.nappa_qol_question_2;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 2:
						mainText = R.string.nappa_qol_question_3;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 3:
						mainText = R.string.nappa_qol_question_4;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 4:
						mainText = R.string.nappa_qol_question_5;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 5:
						mainText = R.string.nappa_qol_question_6;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 6:
						mainText = R.string.nappa_qol_question_7;
						secondaryText = R.string.nappa_qol_questionnaire_header_1;
						break;
					case 7:
						mainText = R.string.nappa_qol_question_8;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 8:
						mainText = R.string.nappa_qol_question_9;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 9:
						mainText = R.string.nappa_qol_question_10;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 10:
						mainText = R.string.nappa_qol_question_11;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 11:
						mainText = R.string.nappa_qol_question_12;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 12:
						mainText = R.string.nappa_qol_question_13;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 13:
						mainText = R.string.nappa_qol_question_14;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 14:
						mainText = R.string.nappa_qol_question_15;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 15:
						mainText = R.string.nappa_qol_question_16;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 16:
						mainText = R.string.nappa_qol_question_17;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 17:
						mainText = R.string.nappa_qol_question_18;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 18:
						mainText = R.string.nappa_qol_question_19;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					case 19:
						mainText = R.string.nappa_qol_question_20;
						secondaryText = R.string.nappa_qol_questionnaire_header_2;
						break;
					default:
						mainText = null;
						break;
				}

				final DoubleCell cell = (DoubleCell) viewHolder;
				// setCell takes the header first and the question second.
				cell.setCell(secondaryText, mainText);
				cell.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
			} else if (item == 1) {
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_1, (score == 0));
			} else if (item == 2) {
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_2, (score == 1));
			} else if (item == 3) {
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_3, (score == 2));
			} else if (item == 4) {
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_4, (score == 3));
			} else if (item == 5) {
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_5, (score == 4));
			} else if (item == 6) {
				// Row 6, reached only on page 12, shows fixed text instead of an answer and is
				// ignored by the click handler.
				final GeneralCell cell = (GeneralCell) viewHolder;
				cell.setCell(R.string.oder, true);
			} else if (item == 7) {
				// Row 7 maps to score 6, so on page 12 a tap never produces the value 5.
				final QuestionCell cell = (QuestionCell) viewHolder;
				cell.setCellNappa(R.string.nappa_qol_question_value_6, (score == 6));
			}
		}
	}
}
