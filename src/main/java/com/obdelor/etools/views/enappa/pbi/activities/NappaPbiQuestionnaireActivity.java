/*
 * Runs the NAPPA PBI questionnaire as pages in a SwipeViewPager, where the prev and next buttons
 * move between pages and the next label turns into finish on the last page. Answers arrive through
 * the ValueChangedListener callbacks, this activity being passed to the adapter. They are kept in
 * a 50-slot list in which -1 means unanswered. Each change recomputes the PNQ or PBQ score and the
 * count of fully answered question pairs, then pushes the list back to the adapter. Finishing
 * needs at least 18 such pairs and opens NappaPbiResultsActivity with the scores, answers and text
 * fields. A clear result from that screen resets everything to the first page.
 */
package com.obdelor.etools.views.enappa.pbi.activities;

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

public class NappaPbiQuestionnaireActivity  extends BaseActivity implements ValueChangedListener {

    /** VARIABLES */
    private Button prevButton;
    private Button nextButton;
    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;

    // -1: not answered
    private ArrayList<Integer> valuesFragment;
    /**
     * Counts the PNQ/PBQ pairs in which both answers are set, and it is compared against 18 before
     * results can be shown.
     */
    private int questionsAnswered = 0;
    /**
     * Sums of the answered values outside 5 over slots 0 to 23 (PNQ) and 24 to 49 (PBQ).
     */
    private int scorePNQ;
    private int scorePBQ;
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;

    /** CONSTANTS */
    public static final int REQUEST_CODE = 1;
    /**
     * A result with this code for REQUEST_CODE makes onActivityResult reset the questionnaire.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    /** FUNCTIONS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_pbi_questionnaire);

        initToolbar(BaseActivity.ToolType.NAPPA, R.string.nappa_pbi_test,
                ContextCompat.getColor(this, R.color.colorGreen), true);
        prevButton = (Button) this.findViewById(R.id.prevButton);
        nextButton = (Button) this.findViewById(R.id.nextButton);
        pager = (SwipeViewPager) this.findViewById(R.id.viewPager);

        /** SPECIFY TYPEFACES */
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        /** ADD ON CLICK LISTENERS */
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        /** VALUES */
        initValues();

        // initValues has to run first, because the adapter is built from the list, the text fields
        // and the flag it creates.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, treatment,
                sinceWhen, dontKnow, this, ViewPagerAdapter.AdapterType.NAPPA_PBI);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // The listener only fires on page changes, so onCreate also disables prevButton for
            // the starting page.
            @Override
            public void onPageSelected(int position) {
                // check if it's the first position then make back button false
                if (position == 0)
                    prevButton.setEnabled(false);
                else
                    prevButton.setEnabled(true);
            }

        });

        /** UI STATE */
        prevButton.setEnabled(false);
    }

    /** MOMO */

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_NAPPA_PBI_questionnaire").with(getTracker());
    }

    /** ACTIONS */

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == prevButton) {
            // Going back always leaves the last page, so the label reverts from finish to next.
            nextButton.setText(R.string.next);
            if(pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if(v == nextButton) {
            // When moving from the second-to-last page onto the last one, the label becomes finish
            // before the page changes. For example, with 10 pages it changes while leaving page 8.
            if(pager.getCurrentItem() == (adapter.getCount()-2)) {
                nextButton.setText(R.string.finish);
            }
            if(pager.getCurrentItem() != (adapter.getCount()-1)) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                // questionnaire finished
                if(questionsAnswered < 18) {
                    // The user stays on the last page, and nothing is tracked or launched until
                    // enough pairs are answered.
                    showAlert(getString(R.string.info), getString(R.string.minimum_answers_nappa_pbi));
                    return;
                }

                TrackHelper.track().event("mobile_NAPPA_PBI_category", "results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, NappaPbiResultsActivity.class);
                intent.putExtra("ARG_SCORE_PNQ", scorePNQ);
                intent.putExtra("ARG_SCORE_PBQ", scorePBQ);
                intent.putExtra("ARG_TREATMENT", treatment);
                intent.putExtra("ARG_SINCE_WHEN", sinceWhen);
                intent.putExtra("ARG_DONT_KNOW", dontKnow);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                // Started for a result so that the results screen can send back RESULT_CODE_CLEAR.
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int group, boolean value) {
        // not needed
    }

    @Override
    public void onValueChange(int group, int position, int value) {
        // The pair count changes only when this slot switches between unanswered and answered
        // while its partner is already answered. Replacing one answer with another leaves it
        // unchanged. For example, with slot 29 set, a first answer at slot 3 adds one and clearing
        // slot 3 takes it away.
        if(group == 1) {
            // NAPPA-PNQ, paired with the NAPPA-PBQ answer 26 positions later
            if(valuesFragment.get(position) != -1 && value == -1 &&
                    valuesFragment.get(position+26) != -1) {
                questionsAnswered--;
            }
            if(valuesFragment.get(position) == -1 && value != -1 &&
                    valuesFragment.get(position+26) != -1) {
                questionsAnswered++;
            }
            valuesFragment.set(position, value);
            // The score is rebuilt from scratch on every change. For example, answers 4, 5 and 2
            // give 6, because the 5 is skipped.
            scorePNQ = 0;
            for (int i=0; i < 24; i++) {
                // skip answers with value 5 and unanswered ones
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePNQ += valuesFragment.get(i);
                }
            }
        } else if (group == 2) {
            // NAPPA-PBQ, paired with the NAPPA-PNQ answer 26 positions earlier
            if(valuesFragment.get(position) != -1 && value == -1 &&
                    valuesFragment.get(position-26) != -1) {
                questionsAnswered--;
            }
            // This mirrors group 1, with the partner found 26 slots back.
            if(valuesFragment.get(position) == -1 && value != -1 &&
                    valuesFragment.get(position-26) != -1) {
                questionsAnswered++;
            }
            valuesFragment.set(position, value);
            scorePBQ = 0;
            for (int i=24; i < 50; i++) {
                // skip answers with value 5 and unanswered ones
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePBQ += valuesFragment.get(i);
                }
            }
        }

        // Hands the updated list to the adapter so that its pages reflect the new answers.
        adapter.setValuesFragment(valuesFragment);

        if(value != -1) {
            // Any answer auto-advances except at slot 49 while fewer than 18 pairs are complete.
            // That case would only reach the minimum-answers alert, so the click is withheld.
            // Clearing an answer (-1) never advances.
            if(position != 49 ||
                    (position == 49 &&
                            questionsAnswered >= 18)) {
                nextButton.performClick();
            }
        }
    }

    @Override
    public void onTextChange(int group, String text) {
        // Group 3 carries the treatment text and group 4 the since-when text. Both are stored for
        // the results Intent and mirrored into the adapter.
        if (group == 3) {
            treatment = text;
            adapter.setTreatment(text);
        } else if (group == 4) {
            sinceWhen = text;
            adapter.setSinceWhen(text);
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnow) {
        this.dontKnow = dontKnow;
        adapter.setDontKnow(dontKnow);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnow) {
        // not needed
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // initValues builds a new list and empties the text fields, so each of them is
                // handed to the adapter again before returning to page 0 with the next label.
                initValues();
                adapter.setValuesFragment(valuesFragment);
                adapter.setTreatment(treatment);
                adapter.setSinceWhen(sinceWhen);
                adapter.setDontKnow(dontKnow);
                nextButton.setText(R.string.next);
                pager.setCurrentItem(0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        // Fills 50 slots with -1, which marks all of them unanswered, and zeroes the scores,
        // texts, flag and pair count.
        valuesFragment = new ArrayList<>();
        for(int i=0; i < 50; i++) {
            valuesFragment.add(-1);
        }
        scorePNQ = 0;
        scorePBQ = 0;
        treatment = "";
        sinceWhen = "";
        dontKnow = false;
        questionsAnswered = 0;
    }
}
