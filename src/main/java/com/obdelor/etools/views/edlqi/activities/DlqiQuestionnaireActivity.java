/*
 * Runs the ten-question DLQI questionnaire in a swipe pager and keeps a running total score.
 * valuesFragment stores one answer per question, with -1 meaning unanswered. Pager pages report
 * answers through onValueChange, which stores the answer, recomputes the score, pushes the list
 * back to the adapter and usually moves to the next page. On the last page, Next opens
 * DlqiResultActivity with the score and the answers. If that activity returns RESULT_CODE_CLEAR,
 * the answers are reset and the pager goes back to the first page.
 */
package com.obdelor.etools.views.edlqi.activities;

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

public class DlqiQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private TextView scoreTextView;
    private Button prevButton, nextButton;
    private SwipeViewPager pager;
    /**
     * Answer per question, indexed by the pager's group id; -1 means not yet answered.
     */
    private ArrayList<Integer> valuesFragment;
    private ViewPagerAdapter adapter;
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //content
        setContentView(R.layout.activity_dlqi_questionnaire);

        //setup ToolBar
        initToolbar(ToolType.DLQI, R.string.dlqi_test, ContextCompat.getColor(this, R.color.colorText), true);

        //setup views
        scoreTextView = (TextView) findViewById(R.id.scoreTextView);

        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);

        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        //set font
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        //setup views
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        //init array
        initValues();

        //init adapter
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.DLQI);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Back is disabled on the first page, and Next is enabled only when that page's
                // question already has an answer.
                prevButton.setEnabled(i != 0);
                nextButton.setEnabled(valuesFragment.get(i) != -1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        //default state
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //track screen
        TrackHelper.track().screen("/").title("mobile_DLQI_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {

            if (pager.getCurrentItem() != 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1);

        } else if (v == nextButton) {

            // On the adapter's last page, Next opens the results instead of moving forward.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                nextButton.setEnabled(true);

                //track event
                TrackHelper.track().event("mobile_DLQI_category", "results_action_questionnaire").with(getTracker());

                //result
                Intent intent = new Intent(this, DlqiResultActivity.class);
                intent.putExtra("ARG_SCORE", score);
                // The answer list goes along as an ArrayList extra, so the result screen gets the
                // answers as well as the score.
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

        //track event
        TrackHelper.track().event("mobile_DLQI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        //track event
        TrackHelper.track().event("mobile_DLQI_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onTextChange(int id, String value) {}

    @Override
    public void onValueChange(int id, boolean value) {}

    @Override
    public void onValueChange(int id, int groupId, int value) {
        // groupId is the question index. The list is stored before the score is recomputed so the
        // total includes this answer.
        valuesFragment.set(groupId, value);
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        if (value != -1) {

            // Any answer moves to the next page automatically, except question 7 (index 6)
            // answered with 1, which only enables Next. An answer on the last page goes through
            // performClick and opens the results.
            if (groupId == 6 && value == 1)
                nextButton.setEnabled(true);
            else
                nextButton.performClick();

        } else {

            // Clearing an answer (-1) blocks moving forward until the question is answered again.
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean isDontKnow) {}

    @Override
    public void onDontKnowSinceWhenChange(boolean isDontKnow) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result screen asked for a reset: all answers go back to unanswered, the adapter gets
        // the new list and the pager returns to page 0.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            initValues();
            adapter.setValuesFragment(valuesFragment);
            pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {

        valuesFragment = new ArrayList<>();
        // Ten slots, one per question, all starting unanswered.
        for (int i = 0; i < 10; i++)
            valuesFragment.add(-1);
        score = 0;

        updateResults();
    }

    /**
     * Rebuilds the total from all ten answers on every call instead of adjusting it step by step,
     * so changing or clearing an answer cannot leave a stale total.
     */
    private void updateResults() {

        score = 0;

        for (int i = 0; i < 10; i++) {

            int value = valuesFragment.get(i);

            if (value != -1) {
                // Every question except index 6 scores answer 0 as 3, 1 as 2 and 2 as 1; any other
                // value adds nothing.
                if (i != 6) { //except q7

                    switch (value) {
                        case 0:
                            score += 3;
                            break;

                        case 1:
                            score += 2;
                            break;

                        case 2:
                            score += 1;
                            break;
                    }

                } else { //just q7

                    // Index 6 scores answer 0 as 3, 3 as 2 and 4 as 1, so its answers 1 and 2 add
                    // nothing. For example, all answers 0 except index 6 at 3 gives 9 × 3 + 2 =
                    // 29.
                    switch (value) {
                        case 0:
                            score += 3;
                            break;

                        case 3:
                            score += 2;
                            break;

                        case 4:
                            score += 1;
                            break;
                    }
                }
            }
        }

        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }
}
