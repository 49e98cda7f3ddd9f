/*
 * A 23-question QOL HS questionnaire shown one question per page in a swipe pager. Each page's
 * fragment reports an answer through onValueChange, which stores it in valuesFragment, recomputes
 * the running score and auto-advances. On the last page the Next path opens QolHsResultsActivity
 * with the score and all answers. If that screen returns RESULT_CODE_CLEAR, the answers are reset
 * and the pager returns to the first question.
 */
package com.obdelor.etools.views.eqolhs.activities;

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

public class QolHsQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    /**
     * Request code used when opening the results screen; onActivityResult only reacts when this
     * code comes back.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Result code the results screen returns to ask for all answers to be wiped.
     */
    public final static int RESULT_CODE_CLEAR = 2;

    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;

    /**
     * Raw sum of the answered values, excluding -1 and 5; updateResults recomputes it from
     * scratch.
     */
    private int score = 0;
    /**
     * Holds one entry per question (23 in all), where -1 means unanswered. The index is the one
     * fragments pass to onValueChange.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qol_hs_questionnaire);
        initToolbar(ToolType.QOL_HS, R.string.qolhs_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must run before the adapter is built, because the adapter receives this list. It also
        // writes the initial score into scoreTextView, which was looked up above.
        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.QOL_HS);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int page) {
                prevButton.setEnabled(page != 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Starts disabled to match page 0; onPageSelected keeps it in sync afterwards.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_QOLHS_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == prevButton) {
            if (pager.getCurrentItem() != 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (v == nextButton) {
            // Only the last page (getCount() - 1) leads to results; any other page simply advances
            // by one.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                TrackHelper.track().event("mobile_QOLHS_category", "results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, QolHsResultsActivity.class);
                // Sends the raw sum, not the averaged value shown on screen, along with the
                // ArrayList of all 23 answers.
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                startActivityForResult(intent, REQUEST_CODE);
            } else
                pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int page, int index, int value) {
        // The index must be in 0..22, or ArrayList.set throws IndexOutOfBoundsException.
        valuesFragment.set(index, value);
        updateResults();
        adapter.setValuesFragment(valuesFragment);
        // A value of -1 clears an answer and stays on the page. Any real answer clicks Next, so
        // answering the last question opens the results screen directly.
        if (value != -1)
            nextButton.performClick();
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isSelected) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean isSelected) {
    }

    @Override
    public void onTextChange(int i, String text) {
    }

    @Override
    public void onValueChange(int page, boolean isNA) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues creates a new list, so the adapter must be handed that list again before
            // the pager jumps back to page 0.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            pager.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 23; i++)
            valuesFragment.add(-1);
        score = 0;
        updateResults();
    }

    private void updateResults() {
        score = 0;
        // Values 5 are left out of the sum as well as unanswered -1 entries.
        for (int i = 0; i < 23; i++) {
            int value = valuesFragment.get(i);
            if (value != -1 && value != 5)
                score += value;
        }

        // Only question index 15 answered with 5 lowers the divisor to 22. For example, 22 answers
        // of 2 plus index 15 = 5 gives 44/22 = 2.0, while index 15 = 3 gives 47/23 ≈ 2.04.
        boolean isDontKnow = valuesFragment.get(15) == 5;
        double finalScore;
        if (isDontKnow)
            finalScore = (double) score / (double) (23 - 1);
        else
            finalScore = (double) score / (double) 23;

        String totalScoreText = getString(R.string.total_format);
        // The average is passed through removeZerosTwoDecimals before being placed into the
        // total_format string.
        scoreTextView.setText(String.format(totalScoreText, removeZerosTwoDecimals(finalScore)));
    }
}
