/*
 * Shows the partial result of one PBIK questionnaire step, chosen by the type extra: 1 for the PNQ
 * score and 2 for the PBQ score. onCreate reads the scores, treatment texts and answer list from
 * the launching intent. It then picks the toolbar title, button label and description strings for
 * that step, and places the step's score in one of five result texts. A sectioned RecyclerView
 * shows three single-row sections through PartialAdapter, which reads those same fields. The
 * button either returns to the tool menu after step 1 or forwards every received extra to
 * PbiKResultActivity after step 2.
 */
package com.obdelor.etools.views.epbik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.PbiValuesCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKPartialActivity extends BaseActivity 
{
	/**
	 * Bound by PartialAdapter.setupView: descriptionText goes to the result cell, and
	 * description1Text to description5Text go to the values cell; all stay null for a type other
	 * than 1 or 2.
	 */
	private String descriptionText, description1Text, description2Text, description3Text,
		description4Text, description5Text;
	/**
	 * type selects PNQ (1) or PBQ (2) behaviour everywhere; both scores are kept so the PBQ step
	 * can pass them on together.
	 */
	private int type, scorePNQ, scorePBQ;
	/**
	 * May be null when the extras are absent; setupView shows "-" for null or empty text.
	 */
	private String pnqTreatment, pbqTreatment;
	/**
	 * Only passed through to the next screen; nothing here reads the answers.
	 */
	private ArrayList<Integer> valuesFragment;

	/**
	 * Key strings match those used by PbiKQuestionnaireActivity and are reused when forwarding to
	 * PbiKResultActivity, so they must stay the same.
	 */
	public static final String ARG_TYPE = "ARG_TYPE";
	public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
	public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
	public static final String ARG_PNQ_TREATMENT = "ARG_PNQ_TREATMENT";
	public static final String ARG_PBQ_TREATMENT = "ARG_PBQ_TREATMENT";
	public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

	//////////////////////////
	//	Class lifecycle		//
	//////////////////////////
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_kpartial);

        // Parameters initialization
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        // A missing score extra defaults to 0, which falls in the lowest result band.
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        pnqTreatment = getIntent().getStringExtra(ARG_PNQ_TREATMENT);
        pbqTreatment = getIntent().getStringExtra(ARG_PBQ_TREATMENT);
        // Raw cast of the serialized extra; the field is null if the extra was not sent.
        valuesFragment = (ArrayList) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        // Any value other than 1 or 2 leaves titles and texts unset, and the adapter then reports
        // zero sections.
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        // Load and apply the typeface
        Button resultsButton = (Button)findViewById(R.id.resultsButton);
        // Views are looked up only after setContentView has inflated the layout.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, resultsButton);
        IconButton downButton = (IconButton)findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // PNQ step. The integer score is compared with half-point limits, so the bands are up to
        // 11, 12–34, 35–57, 58–80 and 81 or more. For example, 34 gets the second description and
        // 35 the third.
        if (type == 1) 
        {
        	// Toolbar initialization
	    	initToolbar(ToolType.PBIK, R.string.pnq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

	    	// Configure views
        	resultsButton.setText(R.string.go_to_step_2);
        	textView.setText(R.string.pnq_results);

        	// Text initialization
        	description1Text = getString(R.string.pnqk_desc_1);
        	description2Text = getString(R.string.pnqk_desc_2);
			description3Text = getString(R.string.pnqk_desc_3);
			description4Text = getString(R.string.pnqk_desc_4);
			description5Text = getString(R.string.pnqk_desc_5);

			// Result text
			if (scorePNQ < 11.5) descriptionText = getString(R.string.pbi_score_pnq_description_1);
			else if (scorePNQ < 34.5) descriptionText = getString(R.string.pbi_score_pnq_description_2);
			else if (scorePNQ < 57.5) descriptionText = getString(R.string.pbi_score_pnq_description_3);
			else if (scorePNQ < 80.5) descriptionText = getString(R.string.pbi_score_pnq_description_4);
			else descriptionText = getString(R.string.pbi_score_pnq_description_5);
        } 
        else if (type == 2) 
        {
        	// Toolbar initialization
	    	initToolbar(ToolType.PBIK, R.string.pbq_results, ContextCompat.getColor(this, R.color.colorGreen), true);

	    	// Configure views
        	resultsButton.setText(R.string.total_results);
        	// PBQ step: the same five score bands as the PNQ branch, applied to scorePBQ with the
        	// PBQ strings.
        	textView.setText(R.string.pbq_results);

	    	// Text initialization
        	description1Text = getString(R.string.pbqk_desc_1);
        	description2Text = getString(R.string.pbqk_desc_2);
			description3Text = getString(R.string.pbqk_desc_3);
			description4Text = getString(R.string.pbqk_desc_4);
			description5Text = getString(R.string.pbqk_desc_5);

			// Result text
			if (scorePBQ < 11.5) descriptionText = getString(R.string.pbi_score_pbq_description_1);
			else if (scorePBQ < 34.5) descriptionText = getString(R.string.pbi_score_pbq_description_2);
			else if (scorePBQ < 57.5) descriptionText = getString(R.string.pbi_score_pbq_description_3);
			else if (scorePBQ < 80.5) descriptionText = getString(R.string.pbi_score_pbq_description_4);
			else descriptionText = getString(R.string.pbi_score_pbq_description_5);
        }

        // Button listener
        resultsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// type is only set in onCreate, so at click time it still reflects the launching
				// intent.
				if (type == 1)
				{
					// Track the event
					TrackHelper.track().event("mobile_PBIK_category", "step_2_action_partial_results_pnq")
							.with(PbiKPartialActivity.this.getTracker());

					// Returns to the tool menu with no extras, so the scores gathered so far are
					// not carried by this intent.
					Intent i = new Intent(PbiKPartialActivity.this, ToolLateralMenuActivity.class);
					startActivity(i);
				}
				else if (type == 2)
				{
					//Track the event
					TrackHelper.track().event("mobile_PBIK_category", "results_action_partial_results_pbq")
							.with(PbiKPartialActivity.this.getTracker());

					// After the second step, every received value is forwarded under the same
					// keys, so the result screen gets both scores and both treatments.
					Intent intent = new Intent(PbiKPartialActivity.this, PbiKResultActivity.class);
					intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
					intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
					intent.putExtra(ARG_PNQ_TREATMENT, pnqTreatment);
					intent.putExtra(ARG_PBQ_TREATMENT, pbqTreatment);
					intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
					startActivity(intent);
				}
			}
		});

        // Initialize the recycler view
        SectionSLMAdapter mSectionAdapter = new SectionSLMAdapter(this);
        // SectionSLMAdapter delegates section counts, view creation and binding to PartialAdapter.
        mSectionAdapter.setSectionSLMBaseAdapter(new PartialAdapter());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(mSectionAdapter);
		// Vertical divider between rows, drawn with the PBIK separator drawable instead of the
		// default one.
		DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbik));
		recyclerView.addItemDecoration(decoration);
    }

	@Override
	protected void onResume()
	{
		// Runs on every resume, so returning to this screen logs the screen view again.
		super.onResume();

		// Track the result screen
		if (type == 1) TrackHelper.track().screen("/").title("mobile_PBIK_partial_results_pnq").with(getTracker());
		else if (type == 2) TrackHelper.track().screen("/").title("mobile_PBIK_partial_results_pbq").with(getTracker());
	}

	@Override
	protected void toolHomeButtonPressed()
	{
		// The base behaviour runs first, then the home tap is logged under the step-specific
		// action name.
		super.toolHomeButtonPressed();

		// Track the event
		if (type == 1) TrackHelper.track().event("mobile_PBIK_category", "home_action_partial_results_pnq")
				.with(getTracker());
		else if (type == 2) TrackHelper.track().event("mobile_PBIK_category", "home_action_partial_results_pbq")
				.with(getTracker());
	}

	@Override
	protected void infoButtonPressed()
	{
		super.infoButtonPressed();

		// Track the event
		if (type == 1) TrackHelper.track().event("mobile_PBIK_category", "info_action_partial_results_pnq")
				.with(getTracker());
		else if (type == 2) TrackHelper.track().event("mobile_PBIK_category", "info_action_partial_results_pbq")
				.with(getTracker());
	}

	//////////////////////
	//	Class classes	//
	//////////////////////
	
	/**
	 * Adapter for the list
	 */
	private class PartialAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter
	{	
		@Override
		public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section)
		{
			// Every section is laid out linearly, one row per item.
			return SectionSLMAdapter.LayoutType.LINEAR;
		}

		@Override
		public int getNumberOfSections() 
		{
			// Three sections (score, description values, treatment) for either step, and zero for
			// an unknown type, which leaves the list empty.
			if (type == 1) return 3;
			else if (type == 2) return 3;
			
			return 0;
		}

		@Override
		public int getNumberOfItems(int section) 
		{
			// Each section holds one row, so the row index passed to setupView is always 0.
			return 1;
		}

		@Override
		public int getNumberOfColumnsForGridInSection(int section)
		{
			return 0;
		}

		@Override
		public boolean showHeaderForSection(int section)
		{
			// No section has a header, so setupHeader has nothing to bind.
			return false;
		}

		@Override
		public RecyclerView.ViewHolder getHeaderView(ViewGroup parent)
		{	
			return null;
		}

		@Override
		public int getViewType(int section, int row)
		{
			// The view type mirrors the section index: 0 for the score, 1 for the description
			// values, and 2 for any later section.
			if (section == 0) return 0;
			else if (section == 1) return 1;
			else return 2;
		}

		@Override
		public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type)
		{
			// Here type is the view-type parameter, which shadows the activity's step field; it is
			// compared with getViewType results, not with step numbers.
			if (type == 0) 
			{
				return new TotalResultCell(LayoutInflater.from(PbiKPartialActivity.this).
						inflate(R.layout.cell_total_result, parent, false), PbiKPartialActivity.this);
			}
			else if (type == 1) 
			{
				return new PbiValuesCell(LayoutInflater.from(PbiKPartialActivity.this).
						inflate(R.layout.cell_pbi_values, parent, false));
			}
			
			// Any view type other than 0 or 1 gets the two-column treatment row.
			return new DoubleCell(LayoutInflater.from(PbiKPartialActivity.this).
					inflate(R.layout.cell_double_treatment, parent, false));
		}

		@Override
		public void setupHeader(RecyclerView.ViewHolder holder, int section)
		{
			
		}

		@Override
		public void setupView(RecyclerView.ViewHolder holder, int section, int row)
		{
			if (section == 0)
			{
				// setupView has no type parameter, so type here is the activity's step field; the
				// third argument passes the step number to the cell.
				if (type == 1) ((TotalResultCell) holder).setCellPbiKPartialResult(descriptionText, scorePNQ, 1);
				else if (type == 2) ((TotalResultCell) holder).setCellPbiKPartialResult(descriptionText, scorePBQ, 2);
			}
			else if (section == 1)
			{
				((PbiValuesCell) holder).setCell(description1Text, description2Text, description3Text,
						description4Text, description5Text);
			}
			else
			{
				// Last section: a label/value row with the treatment text of the current step, or
				// "-" when none was entered.
				Integer label = R.string.treatment;
				String content = "-";
				if (type == 1) 
				{
					if (pnqTreatment != null && !pnqTreatment.isEmpty()) content = pnqTreatment;
				} 
				else 
				{
					// Any type other than 1 reads the PBQ treatment; the section only exists for
					// types 1 and 2.
					if (pbqTreatment != null && !pbqTreatment.isEmpty()) content = pbqTreatment;
				}

				((DoubleCell) holder).setCell(label, content);
				((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.BOLD, FontManager.TypefaceType.REGULAR);
			}
		}
	}
}
