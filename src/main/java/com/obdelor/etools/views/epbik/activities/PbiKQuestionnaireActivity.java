/*
 * Runs one PBIK questionnaire step (type 1 for PNQ, type 2 for PBQ) as a pager of question pages
 * and keeps that step's score current as answers arrive. Pages report answers and treatment text
 * back through ValueChangedListener. onValueChange stores each answer in the shared answer list,
 * recomputes the step's sum, gives the list back to the adapter and moves to the next page.
 * Pressing next on the last page opens PbiKPartialActivity with all scores, treatments and
 * answers. onStop broadcasts the current step's score, treatment and answers locally under the
 * action "EVENT_UPDATE".
 */
package com.obdelor.etools.views.epbik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiKQuestionnaireActivity extends BaseActivity implements ValueChangedListener
{
    /**
     * Looked up once in onCreate and shared by the page listener, onClick and onValueChange.
     */
    private TextView scoreTextView;
    private Button prevButton, nextButton;
	private SwipeViewPager pager;
	private ViewPagerAdapter adapter;

	/**
	 * Both scores start from the launching intent; only the current step's score is recomputed
	 * here.
	 */
	private int scorePNQ = 0, scorePBQ = 0, type;
	/**
	 * The empty defaults are overwritten in onCreate by the extras, which may be null.
	 */
	private String pnqTreatment = "", pbqTreatment = "";
	/**
	 * Answers for both steps: indices 0–24 belong to PNQ and 25–49 to PBQ, so the list from the
	 * intent must hold at least 50 entries.
	 */
	private ArrayList<Integer> valuesFragment;

	public static final String ARG_TYPE = "ARG_TYPE";
	public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
	public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
	public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
	public static final String ARG_PNQ_TREATMENT = "ARG_PNQ_TREATMENT";
	public static final String ARG_PBQ_TREATMENT = "ARG_PBQ_TREATMENT";

	//////////////////////////
	//	Class lifecycle		//
	//////////////////////////
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_kquestionnaire);

		// Parameters initialization
		scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
		scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
		pnqTreatment = getIntent().getStringExtra(ARG_PNQ_TREATMENT);
		pbqTreatment = getIntent().getStringExtra(ARG_PBQ_TREATMENT);
        
        type = getIntent().getIntExtra(ARG_TYPE, 0);
        // The same list instance goes to the adapter and is changed in place by onValueChange.
        valuesFragment = (ArrayList) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        // ATTENTION - Use findViewById only once

        // Components reference
        scoreTextView = (TextView)findViewById(R.id.scoreTextView);
        prevButton = (Button)findViewById(R.id.prevButton);
        nextButton = (Button)findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        // Load and apply the typeface
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,nextButton);

        // Button listener
		prevButton.setOnClickListener(this);
		// Both buttons share this activity's onClick, which tells them apart by reference.
		nextButton.setOnClickListener(this);

        if (type == 1) 
        {
        	initToolbar(ToolType.PBIK, R.string.pnq_test, ContextCompat.getColor(this,
        			R.color.colorGreen), true);
        	
        	// The total is filled in but hidden, because the first page does not show it.
        	scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
        	scoreTextView.setVisibility(View.GONE);
        } 
        else if (type == 2)
        {
        	initToolbar(ToolType.PBIK, R.string.pbq_test,ContextCompat.getColor(this, R.color.colorGreen),
        			true);
        	
        	scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
        	scoreTextView.setVisibility(View.GONE);
        }

        // View pager initialization
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), type, valuesFragment, this,
				pnqTreatment, pbqTreatment);
		pager.setAdapter(adapter);

		// Show or hide the score and enable the previous button depending on the current page
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{  
	        @Override
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}  
	       
	        @Override  
	        public void onPageSelected(int position) 
	        {
	        	// Score
	        	if ((type == 2 && (position == 0 || position == 24)) 
	        			|| (type == 1 && (position == 0 || position == 24)))
	        	{
	        		scoreTextView.setVisibility(View.GONE);
	        	}
	        	else scoreTextView.setVisibility(View.VISIBLE);
	        	
	        	// Previous button
        		prevButton.setEnabled(position != 0);
	        }

	        @Override  
	        public void onPageScrollStateChanged(int state) {}  
	    });

		// Sets the first-page state directly, since the page listener only reacts to later page
		// changes.
		prevButton.setEnabled(false);
    }

	@Override
	protected void onResume()
	{
		super.onResume();

		// Track the result screen
		if (type == 1) TrackHelper.track().screen("/").title("mobile_PBIK_pnq_questionnaire")
				.with(getTracker());
		else if (type == 2) TrackHelper.track().screen("/").title("mobile_PBIK_pbq_questionnaire")
				.with(getTracker());
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Sent on every stop, including when the partial results screen covers this one, and only
		// to receivers in this process. The shared keys "ARG_SCORE" and "ARG_TREATMENT" carry
		// whichever step is active; an unknown type sends the action with no extras.
		Intent intent = new Intent("EVENT_UPDATE");

		if (type == 1)
		{
			intent.putExtra(ARG_TYPE, type);
			intent.putExtra("ARG_SCORE", scorePNQ);
			intent.putExtra("ARG_TREATMENT", pnqTreatment);
			intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
		}
		else if (type == 2)
		{
			intent.putExtra(ARG_TYPE, type);
			intent.putExtra("ARG_SCORE", scorePBQ);
			intent.putExtra("ARG_TREATMENT", pbqTreatment);
			intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
		}

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v == prevButton)
		{
			// The guard keeps the pager index from going below 0.
			if (pager.getCurrentItem() != 0) pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
		else if (v == nextButton)
		{
			// On the last page, next leaves the questionnaire instead of moving to another page.
			if (pager.getCurrentItem() == adapter.getCount() - 1)
			{
				if (type == 1)
				{
					// Track the event
					TrackHelper.track().event("mobile_PBIK_category", "partial_results_pbq_action_pbq_questionnaire")
							.with(PbiKQuestionnaireActivity.this.getTracker());
				}
				else if (type == 2)
				{
					// Track the event
					TrackHelper.track().event("mobile_PBIK_category", "partial_results_pnq_action_pnq_questionnaire")
							.with(PbiKQuestionnaireActivity.this.getTracker());
				}

				// Redirect to the partial results
				Intent intent = new Intent(this, PbiKPartialActivity.class);
				// Uses PbiKPartialActivity's own key constants; both scores go along so the second
				// step's partial screen can forward them.
				intent.putExtra(PbiKPartialActivity.ARG_TYPE, type);
				intent.putExtra(PbiKPartialActivity.ARG_SCORE_PNQ, scorePNQ);
				intent.putExtra(PbiKPartialActivity.ARG_SCORE_PBQ, scorePBQ);
				intent.putExtra(PbiKPartialActivity.ARG_PNQ_TREATMENT, pnqTreatment);
				intent.putExtra(PbiKPartialActivity.ARG_PBQ_TREATMENT, pbqTreatment);
				intent.putExtra(PbiKPartialActivity.ARG_VALUES_FRAGMENT, valuesFragment);
				startActivity(intent);
			}
			else pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}

	@Override
	protected void toolHomeButtonPressed()
	{
		super.toolHomeButtonPressed();

		// Track the event
		if (type == 1) TrackHelper.track().event("mobile_PBIK_category", "home_action_pnq_questionnaire")
				.with(getTracker());
		else if (type == 2) TrackHelper.track().event("mobile_PBIK_category", "home_action_pbq_questionnaire")
				.with(getTracker());
	}

	@Override
	protected void infoButtonPressed()
	{
		super.infoButtonPressed();

		// Track the event
		if (type == 1) TrackHelper.track().event("mobile_PBIK_category", "info_action_pnq_questionnaire")
				.with(getTracker());
		else if (type == 2) TrackHelper.track().event("mobile_PBIK_category", "info_action_pbq_questionnaire")
				.with(getTracker());
	}
	
	//////////////////////////////////////
	//      Base listener callback      //
	//////////////////////////////////////
	
	@Override
	public void onValueChange(int type, int question, int value)
	{
		// type here is the callback parameter sent by the page, and it shadows the step field.
		if (type == 1)
		{
			// Update array
			valuesFragment.set(question, value);
        	
			// Calculate new score
        	scorePNQ = 0;
        	// Sums the 25 PNQ answers, skipping 5 and -1. Example: answers 3, 5, -1 and 2 add 3 +
        	// 2 = 5.
        	for (int i = 0; i < 25; i++) 
        	{
        		if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != - 1) 
        		{
        			scorePNQ += valuesFragment.get(i);
        		}
        	}
        	
        	// Update status text
	        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
		}
		else if (type == 2) 
		{
			// Update array
			valuesFragment.set(question + 25, value);
        	
			// Calculate new score
        	scorePBQ = 0;
        	for (int i = 25; i < 50; i++) 
        	{
        		if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != - 1) 
        		{
        			scorePBQ += valuesFragment.get(i);
        		}
        	}
        	
        	// Update status text
	        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
		}
		
		// Update values in the pager adapter
		adapter.setValuesFragment(valuesFragment);
		
		// If the value is different than -1 (because the question has been answered and is not "don't
		// know"), go to the next page
		if (value != -1) nextButton.performClick();
	}

	@Override
	public void onTextChange(int type, String value)
	{
		// Codes 3 and 4 identify the PNQ and PBQ treatment text fields; the text is kept both here
		// and in the adapter.
		if (type == 3) 
		{
			pnqTreatment = value;
			adapter.setPnqTreatment(value);
		}
		else if (type == 4)
		{
			pbqTreatment = value;
			adapter.setPbqTreatment(value);
		}
	}

	/**
	 * The remaining listener callbacks have no effect on this screen.
	 */
	@Override
	public void onDontKnowSinceWhenChange(boolean isClicked) { }

	@Override
	public void onDontKnowTreatmentChange(boolean isClicked) { }

	@Override
	public void onValueChange(int type, boolean value) { }
}
