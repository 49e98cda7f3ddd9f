/*
 * Runs the eVIPS questionnaire as a swipe pager of question pages. Each answer reported through
 * onValueChange is stored in valuesFragment, summed into a live score label and pushed back to the
 * pager adapter. valuesFragment holds 19 entries, where -1 marks an unanswered question;
 * initValues must run before the adapter is built, because the adapter is constructed with that
 * list. A real answer advances the pager through the next button, and on the last page next opens
 * VipsResultsActivity with the score and the answers. A RESULT_CODE_CLEAR reply from that screen
 * resets every answer and returns to page 0.
 */
package com.obdelor.etools.views.evips.activities;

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
 * Activity for eVIPS Questionnaire.
 */
public class VipsQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    // Request code
    public static final int REQUEST_CODE = 1;

    // Result code
    public static final int RESULT_CODE_CLEAR = 2;

    // UI Elements
    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;

    // Adapter
    private ViewPagerAdapter adapter;

    // Score
    private int score = 0;
    /**
     * One entry per question in page order, with -1 for unanswered; initValues replaces it with a
     * new list on every reset.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup activity
        setContentView(R.layout.activity_vips_questionnaire);
        initToolbar(ToolType.VIPS, R.string.evips, ContextCompat.getColor(this, R.color.colorText), true);

        // Prepare UI
        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Init
        initValues();

        // Fragment pager
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, ViewPagerAdapter.AdapterType.VIPS);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Going back is impossible on the first page, so the previous button is disabled
                // only there.
                if (position == 0) {
                    prevButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Disable prev button
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matomo tracking
        TrackHelper.track().screen("/").title("mobile_VIPS_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == prevButton) {
            if (pager.getCurrentItem() != 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (view == nextButton) {
            // On the last page, next acts as submit: the score and the full answer list go to the
            // results screen, which may reply with RESULT_CODE_CLEAR.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                // Matomo tracking
                TrackHelper.track().event("mobile_VIPS_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, VipsResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                // The ArrayList of Integer is passed as a Serializable extra.
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                // REQUEST_CODE lets onActivityResult recognise the reply from this launch.
                startActivityForResult(intent, REQUEST_CODE);
            } else
                pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Matomo tracking
        TrackHelper.track().event("mobile_VIPS_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // Matomo tracking
        TrackHelper.track().event("mobile_VIPS_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int id, int pos, int value) {
        // pos is the question index into valuesFragment; any index outside 0 to 18 would throw.
        valuesFragment.set(pos, value);
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        // A real answer moves to the next page, and on the last page this also opens the results;
        // a -1 value leaves the user on the current page.
        if (value != -1)
            nextButton.performClick();
    }

    @Override
    public void onValueChange(int id, boolean value) {

    }

    @Override
    public void onTextChange(int id, String value) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnow) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnow) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // The results screen asked for a restart, so all 19 answers go back to -1 and the
                // score to 0.
                initValues();
                // initValues built a new list, so the adapter is given that new object and not the
                // old answers.
                adapter.setValuesFragment(valuesFragment);
                pager.setCurrentItem(0);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialize the values for the questions.
     */
    private void initValues() {
        valuesFragment = new ArrayList<>();
        // The count 19 must match the loop bound in updateResults, which reads every index.
        for (int i = 0; i < 19; i++) {
            valuesFragment.add(-1);
        }
        score = 0;

        // Start initial update of results
        updateResults();
    }

    /**
     * Update the text of the score label if the values changed.
     */
    private void updateResults() {
        score = 0;

        // Sums only answered questions: for example, answers 2, 0 and 3 with the other 16 at -1
        // give a score of 5, and an all -1 list gives 0.
        for (int i = 0; i < 19; i++) {
            int v = valuesFragment.get(i);
            if (v != -1)
                score += v;
        }

        // total_format receives the score already turned into a String, so its placeholder must
        // accept a string argument such as %s.
        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }
}
