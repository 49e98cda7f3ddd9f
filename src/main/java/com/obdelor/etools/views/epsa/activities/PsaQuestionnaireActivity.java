/*
 * Runs the PSA questionnaire as a paged ViewPager whose pages report answers back through
 * ValueChangedListener. Choice answers go into valuesFragment (twelve slots, -1 meaning
 * unanswered). Text answers go into the crp, bsg and date fields, and each change is mirrored into
 * the adapter. Each choice recomputes the score and advances the pager. Pressing next on the last
 * page opens the results screen with all answers as extras. If the results screen returns
 * RESULT_CODE_CLEAR, all state is rebuilt and the pager goes back to page 0.
 */
package com.obdelor.etools.views.epsa.activities;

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

public class PsaQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    /**
     * REQUEST_CODE identifies the results screen, and RESULT_CODE_CLEAR is the result code that
     * makes onActivityResult reset the questionnaire.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * These type codes tell onTextChange which text field a page edited.
     */
    public static final int TYPE_CRP = 0;
    public static final int TYPE_BSG1 = 1;
    public static final int TYPE_BSG2 = 2;
    public static final int TYPE_CRP_DATE = 11;
    public static final int TYPE_ISG_DATE = 12;
    public static final int TYPE_BSG_DATE = 13;
    public static final int TYPE_XRAY_DATE = 14;

    private SwipeViewPager pager; // swipe view pager from the activity layout
    private ViewPagerAdapter adapter; // page adapter for pager
    private Button prevButton, nextButton;

    /**
     * Holds one answer per question, with -1 meaning unanswered.
     */
    private ArrayList<Integer> valuesFragment;
    private String crp;
    /**
     * Slot 0 holds the BSG1 value and slot 1 holds the BSG2 value.
     */
    private String[] bsg = new String[2];
    private String crpDate, isgDate, xRayDate, bsgDate;
    /**
     * updateResults rebuilds score from scratch, while questionsAnswered is only adjusted on
     * unanswered/answered transitions.
     */
    private int score = 0, questionsAnswered = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_questionnaire);
        initToolbar(ToolType.PSA, R.string.psa_test, ContextCompat.getColor(this, R.color.colorText), true);

        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // This must run before the adapter is built, because the adapter receives these list,
        // array and string values.
        initValues(); // initialize answer values

        // initialize adapter
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, crp, bsg, crpDate, bsgDate, xRayDate, isgDate, this, ViewPagerAdapter.AdapterType.PSA);
        pager.setAdapter(adapter);

        // Enables the previous button on every page except the first one
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Back navigation is possible on every page except the first.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener only fires on page changes, so the first page needs the button
        // disabled explicitly.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSA_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // This is the index of the next page; on the last page it equals getCount(), e.g. with
            // five pages and current page 4 it gives 5, so the results screen opens.
            int pageNumber = pager.getCurrentItem() + 1;
            if (pageNumber == adapter.getCount()) {
                TrackHelper.track().event("mobile_PSA_category", "results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, PsaResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_CRP", this.crp);
                intent.putExtra("ARG_CRP_DATE", crpDate);
                intent.putExtra("ARG_ISG_DATE", isgDate);
                intent.putExtra("ARG_BSG_DATE", bsgDate);
                intent.putExtra("ARG_BSG1", bsg[0]);
                intent.putExtra("ARG_BSG2", bsg[1]);
                intent.putExtra("ARG_XRAY_DATE", xRayDate);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                // The screen is started for a result so that it can ask for the questionnaire to
                // be cleared.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem(pageNumber);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the clear code resets anything; any other result keeps the current answers.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {

            // Results screen asked to clear the questionnaire
            initValues();
            // initValues created a new list and a new array, so the adapter must be handed the new
            // references or it would keep showing the old answers.
            adapter.setValuesFragment(valuesFragment);
            adapter.setCrp(crp);
            adapter.setBsg(bsg);
            adapter.setCrpDate(crpDate);
            adapter.setBsgDate(bsgDate);
            adapter.setxRayDate(xRayDate);
            adapter.setIsgDate(isgDate);
            // Returning to page 0 also fires onPageSelected, which disables the previous button.
            pager.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        // The list has twelve questions, all starting unanswered.
        for (int i = 0; i < 12; i++) {
            valuesFragment.add(-1);
        }
        score = 0;
        questionsAnswered = 0;
        crp = null;
        // A fresh array is created rather than clearing slots, so any array handed out earlier
        // keeps its contents.
        bsg = new String[2];
        crpDate = null;
        isgDate = null;
        xRayDate = null;
        bsgDate = null;
    }

    @Override
    public void onValueChange(int type, int position, int value) {
        // position: question index (0..11)
        int prevValue = valuesFragment.get(position);
        // Only answered/unanswered transitions change the counter; changing an answer from 0 to 1
        // leaves it unchanged.
        if (prevValue != -1 && value == -1) {
            questionsAnswered--;
        }
        if (prevValue == -1 && value != -1) {
            questionsAnswered++;
        }
        valuesFragment.set(position, value);
        // The score is recomputed before the updated list is passed to the adapter.
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        // A real answer moves to the next page automatically, except on question 7 and when an
        // answer is cleared to -1.
        if (value != -1 && position != 7) {
            nextButton.performClick();
        }
    }

    @Override
    public void onValueChange(int type, boolean value) {

    }
    @Override
    public void onDontKnowSinceWhenChange(boolean value) {

    }

    @Override
    public void onTextChange(int type, String value) {

        // Each type code updates both the field and the adapter; unknown types are ignored.
        if (type == TYPE_CRP) {
            this.crp = value;
            adapter.setCrp(value);
        } else if (type == TYPE_BSG1) {
            bsg[0] = value;
            // The same array is passed again after one slot changes, so the adapter sees both BSG
            // values together.
            adapter.setBsg(bsg);
        } else if (type == TYPE_BSG2) {
            bsg[1] = value;
            adapter.setBsg(bsg);
        } else if (type == TYPE_CRP_DATE) {
            this.crpDate = value;
            adapter.setCrpDate(value);
        } else if (type == TYPE_BSG_DATE) {
            this.bsgDate = value;
            adapter.setBsgDate(value);
        } else if (type == TYPE_XRAY_DATE) {
            this.xRayDate = value;
            adapter.setxRayDate(value);
        } else if (type == TYPE_ISG_DATE) {
            this.isgDate = value;
            adapter.setIsgDate(value);
        }
    }


    private void updateResults() {
        // A question adds one point when its value is 0, but question 7 adds one for any answer.
        // For example, answers 0, 1, 0 on questions 0 to 2 plus an answer of 2 on question 7 give
        // a score of 3.
        score = 0;
        for (int i = 0; i < 12; i++) {
            int value = valuesFragment.get(i);
            if(i != 7) {
                if (value == 0) {
                    score++;
                }

            } else{
                if(value != -1){
                score++;
                }
            }
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {


    }
}
