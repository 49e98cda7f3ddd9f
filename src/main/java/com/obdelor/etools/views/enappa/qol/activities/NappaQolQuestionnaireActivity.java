/*
 * Runs the 20-question questionnaire as pages in a ViewPager and keeps a running average score.
 * Answers live in valuesFragment, with -1 for unanswered, and the list is shared with the
 * ViewPagerAdapter. The page fragments report changes through onValueChange, which updates the
 * answered count, recomputes the score and may advance the pager. Next on the last page opens
 * NappaQolResultsActivity with the average and the answers once at least 15 are given, and a
 * RESULT_CODE_CLEAR reply resets everything to page 0.
 */
package com.obdelor.etools.views.enappa.qol.activities;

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

public class NappaQolQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    public static final int REQUEST_CODE       = 1;
    /**
     * A result with this code for REQUEST_CODE makes onActivityResult restart the questionnaire.
     */
    public static final int RESULT_CODE_CLEAR  = 2;

    /**
     * score is the sum of the answers excluding -1 and 6, while questionsAnswered counts every
     * entry other than -1, so an answer of 6 counts as answered but adds nothing.
     */
    private int score = 0, questionsAnswered = 0;

    private ViewPagerAdapter adapter;

    private TextView scoreTextView;

    private Button prevButton, nextButton;

    private SwipeViewPager pager;

    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_qol_questionnaire);
        initToolbar(ToolType.NAPPA, R.string.nappa_qol_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton    = findViewById(R.id.prevButton);
        nextButton    = findViewById(R.id.nextButton);
        pager         = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must come after scoreTextView is looked up, because updateResults writes to it, and
        // before the adapter is built, because the adapter receives the list.
        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.NAPPA_QOL);

        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

        });

        // The pager starts on page 0 and the listener above reacts only to later page selections,
        // so the button is disabled here.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_NAPPA_QOL_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == prevButton) {
            if(pager.getCurrentItem() != 0) pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if(v == nextButton) {
            // On the last page, show the results once enough questions are answered
            if(pager.getCurrentItem() == adapter.getCount() - 1) {
                // With fewer than 15 answers it only shows an alert and stays on the last page.
                if(questionsAnswered < 15) {
                    showAlert(getString(R.string.info), getString(R.string.minimum_answers_nappa_qol));
                } else {
                    TrackHelper.track().event("mobile_NAPPA_QOL_category", "results_action_questionnaire").with(getTracker());

                    Intent intent = new Intent(this, NappaQolResultsActivity.class);
                    // Example: a score of 30 from 20 answers sends 1.5; the key below matches
                    // NappaQolDimensionsActivity.ARG_VALUES_FRAGMENT.
                    intent.putExtra("ARG_SCORE", score/(questionsAnswered * 1.0));
                    intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);

                    startActivityForResult(intent, REQUEST_CODE);
                }
            } else pager.setCurrentItem(pager.getCurrentItem() + 1);

        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int currentPage, int index, int value) {
        // The count changes only when an entry switches between -1 and an answer: replacing 2 with
        // 3 leaves it unchanged, and clearing 3 back to -1 lowers it by one.
        int prevValue = valuesFragment.get(index);
        if(prevValue != -1 && value == -1) questionsAnswered--;
        if(prevValue == -1 && value != -1) questionsAnswered++;

        valuesFragment.set(index, value);
        updateResults();

        adapter.setValuesFragment(valuesFragment);

        // After an answer, the next-button logic runs automatically; at index 19 with fewer than
        // 15 answers this is skipped, so the minimum-answers alert appears only on an explicit
        // tap.
        if(value != -1 && (index != 19 || questionsAnswered >= 15)) nextButton.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues replaces the list object, so the new list is handed to the adapter.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            pager.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        for(int i = 0; i < 20; i++) valuesFragment.add(-1);
        score = 0;
        questionsAnswered = 0;
        updateResults();
    }

    private void updateResults() {
        score = 0;
        for(int i = 0; i < 20; i++) {
            int value = valuesFragment.get(i);
            if(value != -1 && value != 6) score += value;
        }
        // Example: answers 2, 4 and 6 give a score of 6 over 3 answered, so the display shows 2;
        // with nothing answered, the raw score 0 is shown instead.
        if(questionsAnswered > 0) scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosTwoDecimals((score/(questionsAnswered * 1.0)))));
        else scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnow) {
        // The listener is not used.
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnow) {
        // The listener is not used.
    }

    @Override
    public void onTextChange(int currentPage, String text) {
        // The listener is not used.
    }

    @Override
    public void onValueChange(int currentPage, boolean value) {
        // The listener is not used.
    }

}
