/*
 * Runs the PSA screening questionnaire as a paged form. A ViewPagerAdapter builds the question
 * pages from a shared list of seven answers, each -1 until answered, and the pages report answers
 * back through onValueChange. The previous and next buttons move the pager, and on the last page
 * next sums the answers and starts the results activity for a result. If that activity returns
 * RESULT_CODE_CLEAR, the answers are reset and the form goes back to the first page.
 */
package com.obdelor.etools.views.epsascreening.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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

public class PsaScreeningQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private ViewPagerAdapter adapter;

    private SwipeViewPager pager;

    private Button nextButton;
    private Button prevButton;

    /**
     * One slot per question, with the index matching the position passed to onValueChange. A value
     * of -1 marks an unanswered question and is skipped when summing.
     */
    private ArrayList<Integer> valuesFragment;

    private int score = 0;
    private int questionsAnswered = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_screening_questionnaire);
        initToolbar(ToolType.PSASCREEENING, R.string.ePSAScreening, ContextCompat.getColor(this, R.color.colorText), true);


        this.prevButton = (Button) findViewById(R.id.prevButton);
        this.nextButton = (Button) findViewById(R.id.nextButton);
        this.pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.nextButton);

        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this.valuesFragment, this, ViewPagerAdapter.AdapterType.PSA_SCREENING);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NTD
            }

            @Override
            public void onPageSelected(int position) {
                // The previous button can only be used away from the first page.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NTD
            }
        });

        // onPageSelected does not fire for the page shown when the adapter is first set, so the
        // starting state of the previous button is set here.
        this.prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSA_screening_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (view == nextButton) {
            // Finishing depends on the adapter's page count, not on how many questions were
            // answered, so unanswered questions simply add nothing to the score.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                TrackHelper.track().event("mobile_PSA_screening_category", "results_action_questionnaire").with(getTracker());

                updateResults();

                Intent intent = new Intent(this, PsaScreeningResultsActivity.class);
                // The sum of the answers, an int as the results screen reads it and the record stores it.
                intent.putExtra("ARG_SCORE", this.score);
                // ArrayList is Serializable, so the whole answer list travels in the intent.
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int page, int position, int value) {
        // questionsAnswered changes only when a slot crosses between -1 and a real answer.
        // Answering a blank question adds one, clearing an answer takes one away, and changing an
        // answer from 2 to 3 leaves the count as it is.
        int indexVal = this.valuesFragment.get(position).intValue();
        if (indexVal != -1 && value == -1) {
            questionsAnswered--;
        }
        if (indexVal == -1 && value != -1) {
            questionsAnswered++;
        }

        this.valuesFragment.set(position, value);
        this.adapter.setValuesFragment(this.valuesFragment);

        if (value != -1 && position != 7) {
            // A real answer moves the form on by reusing the next button's click path. Answering
            // on the last page therefore opens the results too.
            nextButton.performClick();
        }
    }

    @Override
    public void onTextChange(int page, String text) {
        // NTD
    }

    @Override
    public void onValueChange(int page, boolean activated) {
        // NTD
    }

    @Override
    public void onDontKnowTreatmentChange(boolean activated) {
        // NTD
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean activated) {
        // NTD
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues replaces the list with a new object and zeroes both counters, so the
            // adapter is given the new list before the pager goes back to page 0.
            this.initValues();
            this.adapter.setValuesFragment(this.valuesFragment);
            this.pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        this.valuesFragment = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            this.valuesFragment.add(-1);
        }
        this.score = 0;
        this.questionsAnswered = 0;
    }

    private void updateResults() {
        this.score = 0;
        // Sums only the answered slots. For answers 2, -1 and 3 followed by four more -1, the
        // score is 5.
        for (int i = 0; i < 7; i++) {
            int value = this.valuesFragment.get(i);
            if (value != -1) {
                this.score += value;
            }
        }
    }
}
