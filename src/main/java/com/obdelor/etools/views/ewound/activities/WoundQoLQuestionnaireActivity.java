/*
 * Runs a 17-question questionnaire in a swipeable pager and shows the running average of the
 * answers. Question pages report answers through `ValueChangedListener` into `valuesFragment`,
 * where -1 means unanswered. `onValueChange` keeps `questionsAnswered` in step, recomputes the
 * displayed score, and auto-advances the pager. On the last page, "next" acts as submit: it
 * requires at least 13 answers and then opens the results screen with the average and all answers.
 * A clear result from that screen resets everything.
 */
package com.obdelor.etools.views.ewound.activities;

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

/*
WOUND (eWound):

WOUND QUALITY OF LIFE QUESTIONNAIRE (eWoundQoL)
 */
public class WoundQoLQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * `REQUEST_CODE` tags the results launch. When the results screen returns `RESULT_CODE_CLEAR`
     * for that request, `onActivityResult` resets the questionnaire.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * `score` is the sum of all non -1 answers and is fully recomputed in `updateResults`, whereas
     * `questionsAnswered` is only adjusted step by step in `onValueChange`.
     */
    private int score = 0;
    private int questionsAnswered = 0;
    private TextView scoreTextView;
    private Button prevButton, nextButton;

    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;
    /**
     * Holds one slot per question, initialised to -1. It is shared with the pager adapter and sent
     * to the results screen.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_questionnaire);

        initToolbar(ToolType.WOUND, R.string.woundqol_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // This must run after `scoreTextView` is found, because it calls `updateResults`. It must
        // also run before the adapter is created, because the adapter is given the list.
        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.WOUND);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // "Previous" is disabled only on the first page.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts on page 0, so "previous" is disabled explicitly here rather than
        // waiting for a page change.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WoundQoL_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
        else if (v == nextButton) {
            if (pager.getCurrentItem() == adapter.getCount() - 1) {

                // At least 13 of the 17 questions must be answered. For example, 13 answers
                // summing to 26 send an `ARG_SCORE` of 26/13 = 2.0.
                if (questionsAnswered < 13) {
                    showAlert(getString(R.string.info), getString(R.string.minimum_answers_wound_qol));
                }
                else {
                    TrackHelper.track().event("mobile_WoundQoL_category", "results_action_questionnaire").with(getTracker());

                    Intent intent = new Intent(this, WoundQoLResultsActivity.class);
                    intent.putExtra("ARG_SCORE", (double)score / (double) questionsAnswered);
                    intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
            else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_WoundQoL_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_WoundQoL_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int fragmentIndex, boolean value) {

    }

    @Override
    public void onValueChange(int fragmentIndex, int index, int value) {
        // The counter changes only when a question moves between answered and unanswered. Changing
        // an existing answer from 2 to 3 leaves it unchanged, while clearing it to -1 decrements
        // it.
        int prevValue = valuesFragment.get(index);

        if (prevValue != -1 && value == -1) {
            questionsAnswered--;
        }
        if (prevValue == -1 && value != -1) {
            questionsAnswered++;
        }

        valuesFragment.set(index, value);

        // The adapter receives the updated list so that recreated pages show the stored answers.
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        // Last item - only when minimum answers achieved
        if (value == -1 || index == 16 && questionsAnswered < 13) {
            return;
        }

        // The pager advances after each answer. On the last question (index 16) this instead
        // attempts submission. The return above stops that when fewer than 13 are answered,
        // because `&&` binds tighter than `||`; clearing an answer never advances.
        nextButton.performClick();
    }

    @Override
    public void onTextChange(int fragmentIndex, String value) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Questionnaire
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // Resets all answers, the counter and the score display, then returns to the first
            // question.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();

        // Creates 17 slots, one per question, so index 16 is the last page.
        for (int i = 0; i < 17; i++) {
            valuesFragment.add(-1);
        }

        score = 0;
        questionsAnswered = 0;

        updateResults();
    }

    /**
     * Sums the list from scratch, so the score cannot drift from the stored answers. For example,
     * answers 3, 1 and 4 with the rest at -1 give a score of 8 and a displayed average of 8/3.
     */
    private void updateResults() {
        score = 0;
        for (int value : valuesFragment) {
            if (value != -1) {
                score += value;
            }
        }

        // This guards against dividing by zero: with no answers, the raw score, which is then 0,
        // is shown instead of an average.
        if (questionsAnswered > 0) {
            double doubleScore = (double)score / (double)questionsAnswered;
            scoreTextView.setText(String.format(getString(R.string.total_format), removeZerosTwoDecimals(doubleScore)));
        }
        else {
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
        }
    }
}
