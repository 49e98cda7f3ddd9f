/*
 * Runs an eight-question PsoSat questionnaire in a swipeable pager and shows a running total.
 * Answers arrive through onValueChange into valuesFragment, eight slots in which -1 means
 * unanswered. Each change updates the answered count, recomputes the score, pushes the list back
 * into the pager adapter and, for a real answer, usually advances the page. On the last page, the
 * next button opens the results screen with the score and the answers, but only once at least six
 * questions are answered. A clear result from that screen resets every slot and returns to the
 * first page.
 */
package com.obdelor.etools.views.epsosat.activities;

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

/**
 * View Controller for the PsoSat Questionnaire
 */

public class PsosatQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    // constants
    public static final int REQUEST_CODE = 1;
    /**
     * When the results screen returns this code for REQUEST_CODE, onActivityResult resets the
     * answers.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    // views
    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;

    // variable
    private int score = 0;
    /**
     * Count of slots in valuesFragment that are not -1; onValueChange keeps it in step and
     * initValues zeroes it.
     */
    private int questionsAnswered = 0;
    /**
     * One slot per question id 0 to 7, with -1 meaning unanswered.
     */
    private ArrayList<Integer> valuesFragment;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_questionnaire);

        // top toolbar
        initToolbar(ToolType.PSOSAT, R.string.psosat_test, ContextCompat.getColor(this, R.color.colorText), true);

        // text view
        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);


        // UI
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // adapter
        initValues();
        // initValues runs before the adapter is created so that the adapter receives the filled
        // list. It also writes to scoreTextView, so it must stay after the lookups above.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.PSOSAT);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Disables prev on the first page, whether that page is reached by swiping or by
                // the button.
                prevButton.setEnabled(i != 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager does not report the starting page through onPageSelected, so prev is disabled
        // here for page 0.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSOSAT_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // On the last page, next submits the answers instead of moving on.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                // At least six of the eight answers are required before the results open.
                if (questionsAnswered >= 6) {
                    TrackHelper.track().event("mobile_PSOSAT_category", "results_action_questionnaire").with(getTracker());
                    Intent intent = new Intent(PsosatQuestionnaireActivity.this, PsosatResultsActivity.class);
                    intent.putExtra("ARG_SCORE", score);
                    // An ArrayList is Serializable, so the answers are sent as a serializable
                    // extra.
                    intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    showAlert(getString(R.string.info), getString(R.string.minimum_answers_psosat));
                }
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "info_action_questionnaire").with(getTracker());
    }

    // value changed listener
    @Override
    public void onTextChange(int id, String text) {

    }

    @Override
    public void onValueChange(int id, boolean isChecked) {
    }

    @Override
    public void onValueChange(int position, int id, int value) {
        // id indexes valuesFragment, so it must be 0 to 7, or get throws.
        int oldValue = valuesFragment.get(id);

        // Only changes to or from -1 touch the count. For example, changing an answer from 2 to 3
        // leaves the count unchanged, while clearing it to -1 lowers it by one.
        if (oldValue != -1 && value == -1) {
            questionsAnswered--;
        }

        if (oldValue == -1 && value != -1) {
            questionsAnswered++;
        }

        valuesFragment.set(id, value);
        updateResults();

        // Sends the updated list back to the pager adapter after every change.
        adapter.setValuesFragment(valuesFragment);

        // A real answer acts like pressing next. For id 7 this is skipped while fewer than six
        // answers exist; for example, if id 7 is the fifth answer, the page stays where it is.
        if (value != -1 && !(id == 7 && questionsAnswered < 6)) {
            nextButton.performClick();
        }
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean isChecked) {

    }

    // activity callback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the clear result for this request resets the answers, the score and the page; other
        // results leave the answers as they were.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            initValues();
            adapter.setValuesFragment(valuesFragment);
            pager.setCurrentItem(0);
        }

        // super runs after the local handling whether or not the reset happened.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        // Builds a new list of eight unanswered slots instead of clearing the old one.
        for (int i = 0; i < 8; i++) {
            valuesFragment.add(-1);
        }
        score = 0;
        questionsAnswered = 0;

        updateResults();
    }

    private void updateResults() {
        // The score is rebuilt from all eight slots each time, so it never drifts from the
        // answers.
        score = 0;

        for (int i = 0; i < 8; i++) {
            int value = valuesFragment.get(i);

            if (value != -1) {
                // Ids 0 and 1 add their value as it is. Ids 2 to 7 add 4 minus the value for
                // values 0 to 4, and any other value adds nothing. Example: slot 0 = 3, slot 1 =
                // 5, slot 2 = 1 and the rest -1 gives 3 + 5 + 3 = 11.
                if (i == 0 || i == 1) {
                    score += value;
                } else {
                    switch (value) {
                        case 4:
                            score += 0;
                            break;
                        case 3:
                            score += 1;
                            break;
                        case 2:
                            score += 2;
                            break;
                        case 1:
                            score += 3;
                            break;
                        case 0:
                            score += 4;
                            break;
                    }
                }
            }
        }
        // The total is passed to the total_format resource as a string.
        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }

}
