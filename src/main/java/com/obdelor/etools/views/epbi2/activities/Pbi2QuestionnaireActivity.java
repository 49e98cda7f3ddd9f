/*
 * Runs the PBI2 questionnaire as a paged form: a SwipeViewPager shows the pages from a
 * ViewPagerAdapter of type PBI2, and the prev and next buttons move through them. Answers come
 * back from the pages through the ValueChangedListener callbacks. They are stored in one shared
 * 52-slot list, mirrored back into the adapter, and both running scores are recomputed on every
 * answer. Pressing next on the last page hands the scores, the text answers, the dontKnow flag and
 * the full answer list to Pbi2ResultsActivity.
 */
package com.obdelor.etools.views.epbi2.activities;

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

public class Pbi2QuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;

    // saved variables
    private ViewPagerAdapter adapter;
    /**
     * One slot per question, where slots 0–24 feed scorePNQ, slots 25–51 feed scorePBQ and -1
     * marks an unanswered slot; the same list is given to the adapter and sent whole to the
     * results screen.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * Both sums are rebuilt from valuesFragment after each answer rather than adjusted, so
     * changing an earlier answer never counts it twice.
     */
    private int scorePNQ, scorePBQ;
    private String treatment, sinceWhen;
    private boolean dontKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi2_questionnaire);

        // init toolbar
        initToolbar(ToolType.PBI2, R.string.pbi_test, ContextCompat.getColor(this, R.color.colorGreen), true);

        // init buttons
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        // set fonts
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        // set click listeners on buttons
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // init values
        initValues();

        // init viewpager
        adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                valuesFragment,
                treatment,
                sinceWhen,
                dontKnow,
                this,
                ViewPagerAdapter.AdapterType.PBI2);
        // The adapter is built from the list and strings set by initValues, so that call has to
        // stay before the adapter is created.
        pager.setAdapter(adapter);

        // listener to swipe
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ignore
            }

            // This fires for swipes as well as for button presses, so the prev button state
            // follows every page change.
            @Override
            public void onPageSelected(int position) {

                // update buttons visibility
                if (position == 0) {
                    prevButton.setEnabled(false);
                } else {
                    prevButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // ignore
            }
        });
        // Page 0 shows at start and the listener only reacts to later changes, so the initial
        // disabled state is set here.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_pbi_2_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {

            // Going back always leaves the last page, so the label returns from finish to next.
            nextButton.setText(R.string.next);

            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {

            // This is checked before advancing: with 5 pages, pressing next on index 3 relabels
            // the button finish while moving to index 4, the last page.
            if (pager.getCurrentItem() == adapter.getCount() - 2) {
                nextButton.setText(R.string.finish);
            }
            // On the last page next opens the results instead of advancing, and the return skips
            // the setCurrentItem below.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {

                TrackHelper.track().event( "mobile_pbi_category_2", "results_action_questionnaire").with(getTracker());

                // show results
                Intent intent = new Intent(this, Pbi2ResultsActivity.class);
                intent.putExtra(Pbi2ResultsActivity.ARG_SCORE_PNQ, scorePNQ);
                intent.putExtra(Pbi2ResultsActivity.ARG_SCORE_PBQ, scorePBQ);
                intent.putExtra(Pbi2ResultsActivity.ARG_TREATMENT, treatment);
                intent.putExtra(Pbi2ResultsActivity.ARG_SINCE_WHEN, sinceWhen);
                intent.putExtra(Pbi2ResultsActivity.ARG_DONT_KNOW, dontKnow);
                // The ArrayList is Serializable, and the results screen reads it back with
                // getSerializableExtra.
                intent.putExtra(Pbi2ResultsActivity.ARG_VALUES_FRAGMENT, valuesFragment);
                startActivity(intent);
                return;
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event( "mobile_pbi_category_2", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event( "mobile_pbi_category_2", "info_action_questionnaire").with(getTracker());
    }

    // init values
    private void initValues() {

        // init values
        valuesFragment = new ArrayList<>();
        // Every slot starts at -1, so the score loops skip unanswered questions.
        for (int i = 0; i < 52; i++) {
            valuesFragment.add(-1);
        }

        scorePNQ = 0;
        scorePBQ = 0;
        treatment = "";
        sinceWhen = "";
        dontKnow = false;
    }

    // value changed listener
    @Override
    public void onValueChange(int questionId, boolean value) {
        // do nothing here
    }

    @Override
    public void onValueChange(int tool, int question, int value) {

        // Tool 1 answers go into the first block and tool 2 answers into the second; question is
        // used directly as the list index, so it must already point into the right block.
        if (tool == 1) {

            valuesFragment.set(question, value);

            scorePNQ = 0;

            // sum results
            for (int i = 0; i < 25; i++) {
                // Values 5 and -1 are left out of the sum; for example, answers 2, 5 and 3 in
                // slots 0–2 with the rest at -1 give scorePNQ = 5.
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePNQ += valuesFragment.get(i);
                }
            }

        } else if (tool == 2) {
            valuesFragment.set(question, value);

            scorePBQ = 0;

            // sum results
            for (int i = 25; i < 52; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePBQ += valuesFragment.get(i);
                }
            }
        }

        // update pointer
        adapter.setValuesFragment(valuesFragment);

        // A real answer moves on by simulating a next press, which also sets the finish label and,
        // on the last page, opens the results; a reset to -1 stays on the page.
        if (value != -1) {
            nextButton.performClick();
        }
    }

    @Override
    public void onTextChange(int field, String text) {

        // Field 3 fills treatment and field 4 fills sinceWhen; other field ids are ignored.
        if (field == 3) {
            treatment = text;

            // update pointer
            adapter.setTreatment(treatment);
        } else if (field == 4) {
            sinceWhen = text;

            // update pointer
            adapter.setSinceWhen(sinceWhen);
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean enabled) {
        // The flag is kept here for the results intent and pushed to the adapter so the pages read
        // the same value.
        dontKnow = enabled;

        // update pointer
        adapter.setDontKnow(enabled);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean enabled) {
        // do nothing here
    }
}
