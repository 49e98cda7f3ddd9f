/*
 * Runs a paged questionnaire, keeps the answers with a running mean score, and hands everything to
 * FlqaResultsActivity. Pager fragments report changes through onValueChange. Answers go into
 * valuesFragment, where -1 means unanswered. questionsAnswered counts the answered slots, and
 * updateResults recomputes the sum and the score label. The Next button moves forward one page; on
 * the last page it starts the results screen for a result. A RESULT_CODE_CLEAR reply resets all
 * state and returns to page 0. stateOfHealth, skinCondition and qualityOfLife are written only by
 * changes reported for the last page.
 */
package com.obdelor.etools.views.eflqa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class FlqaQuestionnaireActivity extends BaseActivity
        implements ValueChangedListener
{
    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;
    private TextView scoreTextView;

    private ViewPagerAdapter adapter;

    /**
     * One slot per question index (57 slots), where -1 means unanswered. questionPos from
     * onValueChange indexes it directly, and the same list is shared with the pager adapter and
     * the results screen.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * Set only from last-page changes (fragmentPos 1, 2, 3) and reset to 0 by initValues.
     */
    private int stateOfHealth;
    private int skinCondition;
    private int qualityOfLife;

    /**
     * onActivityResult resets the questionnaire only when the reply carries both REQUEST_CODE and
     * RESULT_CODE_CLEAR.
     */
    public final static int REQUEST_CODE = 1;
    public final static int RESULT_CODE_CLEAR = 2;

    /**
     * score holds the sum of the answered values, not the mean. questionsAnswered must stay equal
     * to the number of non -1 slots, because updateResults divides by it without recounting.
     */
    private int score = 0;
    private int questionsAnswered = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flqa_questionnaire);
        initToolbar(ToolType.FLQA, R.string.flqa_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        // Must run before the adapter is built, because the adapter receives valuesFragment and
        // the three values. It also calls updateResults, which writes to scoreTextView, so that
        // view has to be looked up first.
        initValues();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, stateOfHealth, skinCondition, qualityOfLife);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The score label is hidden on pages 0, 15, 26, 33, 43, 48 and 56 and shown on
                // every other page.
                if ( position != 0 && position != 15 && position != 26 && position != 33 && position != 43 && position != 48 && position != 56 ) {
                    scoreTextView.setVisibility(View.VISIBLE);
                } else {
                    scoreTextView.setVisibility(View.GONE);
                }

                // Back is disabled only on the first page.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets for the starting page the same state that onPageSelected sets for page 0.
        prevButton.setEnabled(false);
        scoreTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_FLQA_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if ( view == prevButton ) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem((pager.getCurrentItem() - 1));
            }

        } else if ( view == nextButton ) {

            // On the last page, Next computes the result and opens the results screen instead of
            // paging.
            if ( pager.getCurrentItem() == adapter.getCount() - 1 ) {

                // This local shadows the field: it is the mean of the answered values, or 0 when
                // nothing is answered. For example, answers 2, 3 and 4 give a sum of 9 over 3
                // answers, so the mean is 3.0.
                double score = 0;
                if ( questionsAnswered > 0 ) {
                    score = (double) this.score / questionsAnswered;
                }

                //tracking
                TrackHelper.track().event("mobile_FLQA_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, FlqaResultsActivity.class);
                // Shifted by 1 like the on-screen label, so the example mean 3.0 is sent as 4.0.
                intent.putExtra("ARG_SCORE", score +1);
                // The raw answers, the three last-page values and the counter all go along, so the
                // results screen gets the full state.
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                intent.putExtra("ARG_STATE_OF_HEALTH", stateOfHealth);
                intent.putExtra("ARG_SKIN_CONDITION", skinCondition);
                intent.putExtra("ARG_QUALITY_OF_LIFE", qualityOfLife);
                intent.putExtra("ARG_QUESTIONS_ANSWERED", questionsAnswered);

                // Started for a result so that a RESULT_CODE_CLEAR reply can reset this screen.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem((pager.getCurrentItem() + 1));
            }


        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        //tracking
        TrackHelper.track().event("mobile_FLQA_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        //tracking
        TrackHelper.track().event("mobile_FLQA_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int fragmentPos, int questionPos, int value) {
        // A change from the last page goes, by fragmentPos, into one of the three extra values and
        // never touches score or questionsAnswered. Any fragmentPos other than 1 to 3 is ignored.
        if ( questionPos == adapter.getCount() - 1 ) {
            if ( fragmentPos == 1 ) {
                stateOfHealth = value;

                adapter.setStateOfHealth(value);
            } else if ( fragmentPos == 2 ) {
                skinCondition = value;

                adapter.setSkinCondition(value);
            } else if ( fragmentPos == 3 ) {
                qualityOfLife = value;

                adapter.setQualityOfLife(value);
            }
        } else {
            // questionPos must lie in 0 to 56, the range of the list.
            int oldValue = valuesFragment.get(questionPos);

            // The counter moves only when a slot switches between answered and unanswered. Going
            // from -1 to 3 adds one; going from 3 to 1 leaves the count unchanged.
            if (oldValue != -1 && value == -1) {
                questionsAnswered--;
            }
            if (oldValue == -1 && value != -1) {
                questionsAnswered++;
            }

            // Stored before updateResults, which sums the list itself.
            valuesFragment.set(questionPos, value);

            updateResults();

            adapter.setValuesFragment(valuesFragment);

            // A real answer advances the pager by simulating Next, while clearing an answer (-1)
            // stays on the page.
            if ( value != -1 ) {
                nextButton.performClick();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Builds a new list and zeroed values, pushes each of them to the adapter, and jumps back
        // to page 0.
        if ( requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR ) {
            initValues();
            adapter.setValuesFragment(valuesFragment);
            adapter.setStateOfHealth(stateOfHealth);
            adapter.setSkinCondition(skinCondition);
            adapter.setQualityOfLife(qualityOfLife);
            pager.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This callback and the three below are left empty: boolean, "don't know" and text changes are
     * not recorded by this screen.
     */
    @Override
    public void onValueChange(int answerPos, boolean value) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {

    }

    @Override
    public void onTextChange(int questionPos, String value) {

    }

    /**
     * Creates a new list rather than clearing the old one, so callers have to pass the new
     * reference on to the adapter, as onActivityResult does. The counters are zeroed before
     * updateResults runs.
     */
    private void initValues() {
        stateOfHealth 		= 0;
        skinCondition 		= 0;
        qualityOfLife		= 0;
        valuesFragment	= new ArrayList<>();
        for (int x = 0; x < 57; x++) {
            valuesFragment.add(-1);
        }

        score = 0;
        questionsAnswered = 0;

        updateResults();
    }

    /**
     * Recomputes the sum over all 57 slots and skips -1 entries; questionsAnswered is read as it
     * is and never recounted here.
     */
    private void updateResults() {
        score = 0;
        for (int x = 0; x < 57; x++) {
            int value = valuesFragment.get(x);

            if ( value != -1 ) {
                score += value;
            }
        }

        if ( questionsAnswered > 0 ) {
            double mean = (double) score / questionsAnswered;
            // The label shows the mean plus 1, passed through removeZerosTwoDecimals.
            scoreTextView.setText(String.format(getString(R.string.total_format), removeZerosTwoDecimals(mean + 1)));
        } else {
            // With no answers the sum is 0, so the label shows String.valueOf(1.0), which is
            // "1.0".
            double mean = (double) score;
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(mean + 1)));
        }
    }
}
