/*
 * Runs a 30-question DERMCLCI-P questionnaire in a swipeable pager, keeping the answers in an
 * Integer list where -1 means unanswered and showing a running total. Answer fragments report
 * through ValueChangedListener: each numeric answer is stored, the score is recomputed, the list
 * is pushed back to the pager adapter, and the pager advances. On the last page the next button
 * opens DermclciPResultActivity with the score, the answers and the free text. If that activity
 * returns RESULT_CODE_CLEAR, the answers, the text and the page are reset.
 */
package com.obdelor.etools.views.edermclci_p.activities;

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

public class DermclciPQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private SwipeViewPager pager;
    private Button prevButton;
    private Button nextButton;
    private TextView scoreTextView;

    private ViewPagerAdapter adapter;
    private ArrayList<Integer> valuesFragment;
    private String other;

    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermclci_p_questionnaire);
        initToolbar(ToolType.DERMCLCI_P, R.string.dermclci_p_test, ContextCompat.getColor(this, R.color.colorText), true);
        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);
        // Set up fonts
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        // Set Click listeners
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Init the values
        initValues();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, other, ViewPagerAdapter.AdapterType.DERMCLCI_P, this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was registered after setAdapter and no page change has happened yet, so
        // this explicit call is what disables prevButton on page 0.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matomo
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_P_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // On the last page, index getCount()-1, next opens the result screen instead of
            // paging. REQUEST_CODE lets onActivityResult recognise the reply.
            if (pager.getCurrentItem() == adapter.getCount()-1) {
                // Matomo
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, DermclciPResultActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                intent.putExtra("ARG_OTHER", other);

                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Matomo
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        // Matomo
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * ValueChanged listener
     */

    @Override
    public void onValueChange(int fragmentPosition, int questionPosition, int value) {
        // fragmentPosition is not used. The answer is stored by questionPosition, which indexes
        // the 30-slot list directly, so it must be in 0..29.
        valuesFragment.set(questionPosition, value);
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        // Click on next button
        if (value != -1) {
            // A value of -1 clears an answer and leaves the page in place. Any other value
            // auto-advances, and on the last page that opens the results screen.
            nextButton.performClick();
        }
    }

    @Override
    public void onValueChange(int questionPosition, boolean value) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean isChecked) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked) {

    }

    @Override
    public void onTextChange(int questionPosition, String value) {
        // Only text reported for question position 0 is kept as other; text for any other position
        // is dropped.
        if (questionPosition == 0) {
            other = value;
            adapter.setOther(other);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues replaces valuesFragment with a new list and zeroes the score. The new
            // list is therefore passed to the adapter again before the pager returns to the first
            // page.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            other = null;
            adapter.setOther(other);
            pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Helper
     */

    private void initValues() {
        // Fills all 30 slots with -1, so get(i) and set(i) are valid for every question index from
        // the start.
        valuesFragment = new ArrayList<>();

        for (int i = 0; i<30; i++) {
            valuesFragment.add(-1);
        }

        score = 0;
        updateResults();
    }

    private void updateResults() {
        score = 0;
        for (int i = 0; i<30; i++) {
            int value = valuesFragment.get(i);
            if (value != -1) {
                // Questions 0 to 26 count answers 1 to 3, and questions 27 to 29 count answers 1
                // to 4, each adding its own value. Any other value, including 0, adds nothing.
                // Example: 2 on question 3, 4 on question 28 and 4 on question 5 give 2 + 4 + 0 =
                // 6.
                if (i<27) {
                    switch (value) {
                        case 1:
                            score += 1;
                            break;
                        case 2:
                            score += 2;
                            break;
                        case 3:
                            score += 3;
                            break;
                    }
                } else {
                    switch (value) {
                        case 1:
                            score += 1;
                            break;
                        case 2:
                            score += 2;
                            break;
                        case 3:
                            score += 3;
                            break;
                        case 4:
                            score += 4;
                            break;
                    }
                }

            }
        }

        // The score is passed to total_format as a String, so the format's placeholder has to
        // accept a string argument.
        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }
}
