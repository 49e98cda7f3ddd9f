/*
 * Single-choice HSPGA questionnaire: a one-section list with a title row and six answer rows, a
 * description line for the current answer, and a finish button. The selected answer lives in
 * score, which runs from -1 for none up to 5. Taps on answer rows set or clear it, update the
 * description through DESCRIPTIONS and rebind the list, so setupView can mark the chosen row.
 * Finish passes score to the results activity under ARG_SCORE, including -1 when nothing is
 * chosen.
 */
package com.obdelor.etools.views.ehspga.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class HspgaQuestionnaireActivity extends BaseActivity {

	public static final String ARG_SCORE = "ARG_SCORE";
	/**
	 * Indexed by score + 1, so index 0 (the empty string) stands for no answer and indices 1 to 6
	 * stand for answers 0 to 5.
	 */
	public static final int[] DESCRIPTIONS = new int[] {R.string.empty, R.string.hspga_question_description_1,
			R.string.hspga_question_description_2, R.string.hspga_question_description_3, R.string.hspga_question_description_4,
			R.string.hspga_question_description_5, R.string.hspga_question_description_6};

	private SectionSLMAdapter adapter;

	private Button finishButton;
	private TextView scoreTextView;
	/**
	 * -1 means no answer is chosen; otherwise it equals the selected row minus one.
	 */
	private int score = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hspga_questionnaire);
		initToolbar(ToolType.HSPGA, R.string.hspga, ContextCompat.getColor(this, R.color.colorText), true);

		finishButton = findViewById(R.id.finishButton);
		finishButton.setOnClickListener(this);

		scoreTextView = findViewById(R.id.scoreTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, scoreTextView);
		// With score still -1, this shows DESCRIPTIONS[0], the empty text.
		scoreTextView.setText(DESCRIPTIONS[score + 1]);

		adapter = new SectionSLMAdapter(this);
		adapter.setSectionSLMBaseAdapter(new HspgaQuestionnaireAdapter());

		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LayoutManager(this));
		recyclerView.setAdapter(adapter);

		ItemClickSupport.addTo(recyclerView)
				.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
					@Override
					public void onItemClicked(RecyclerView recyclerView, int position, View v) {
						// Converts the flat adapter position into a (section, item) pair; only the
						// item matters, since there is one section.
						Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
						// Item 0 is the title row and cannot be selected.
						if (indexPath.second == 0) {
							return;
						}

						// Tapping the selected row again clears the choice. For example, tapping
						// row 3 sets score to 2 and shows DESCRIPTIONS[3]; tapping row 3 again
						// sets score to -1 and shows DESCRIPTIONS[0].
						if (score != indexPath.second - 1) {
							score = indexPath.second - 1;
						} else {
							score = -1;
						}

						scoreTextView.setText(DESCRIPTIONS[score + 1]);

						// Rebinds every row, so setupView moves the selected mark to the row where
						// score equals row - 1.
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();

		TrackHelper.track().screen("/").title("mobile_HSPGA_spreadCriteria").with(getTracker());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view == finishButton) {
			TrackHelper.track().event("mobile_HSPGA_category", "intensitycriteria_action_spreadcriteria").with(getTracker());
			// score may be -1 here, and the results screen receives it unchanged.
			startActivity(new Intent(this, HspgaResultsActivity.class).putExtra(ARG_SCORE, score));
		}
	}

	@Override
	protected void toolHomeButtonPressed() {
		super.toolHomeButtonPressed();

		TrackHelper.track().event("mobile_HSPGA_category", "home_action_spreadCriteria").with(getTracker());
	}

	@Override
	protected void infoButtonPressed() {
		super.infoButtonPressed();

		TrackHelper.track().event("mobile_HSPGA_category", "info_action_spreadCriteria").with(getTracker());
	}

	@Override
	public void handleYes(int i) {
		super.handleYes(i);
	}

	@Override
	public void handleNo(int i) {
		super.handleNo(i);
	}

	private class HspgaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

		@Override
		public int getNumberOfSections() {
			return 1;
		}

		@Override
		public int getNumberOfItems(int section) {
			return 7;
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
		public boolean showHeaderForSection(int section) {
			return false;
		}

		@Override
		public int getViewType(int section, int item) {
			// Row 0 gets view type 1 and is built as a DoubleCell title; all other rows use type 0
			// and a QuestionCell.
			if (item == 0) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
			// No header view is built; showHeaderForSection returns false for the only section.
			return null;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				return new QuestionCell(LayoutInflater.from(HspgaQuestionnaireActivity.this).inflate(R.layout.cell_question, parent,
						false));
			} else {
				return new DoubleCell(LayoutInflater.from(HspgaQuestionnaireActivity.this).inflate(R.layout.cell_double_qolhs, parent,
						false));
			}
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

		}

		@Override
		public void setupView(RecyclerView.ViewHolder viewHolder, int section, int row) {
			// Row 0 is the title, and rows 1 to 6 show the six answers. An answer row is marked
			// when score equals row - 1; for example, score 4 marks row 5.
			if (row == 0) {
				DoubleCell doubleCell = (DoubleCell) viewHolder;
				// The title row shows only the assessment name, with null as the second value;
				// Integer.valueOf and the String cast select which setCell overload is called.
				doubleCell.setCell(Integer.valueOf(R.string.hidradenitis_suppurativa_physicians_global_assessment), (String) null);
				doubleCell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
			} else if (row == 1) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_1, score == 0);
			} else if (row == 2) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_2, score == 1);
			} else if (row == 3) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_3, score == 2);
			} else if (row == 4) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_4, score == 3);
			} else if (row == 5) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_5, score == 4);
			} else if (row == 6) {
				((QuestionCell) viewHolder).setCellHstool(R.string.hspga_question_value_6, score == 5);
			}
		}
	}
}
