/*
 * Runs one part of the PBIW questionnaire as a paged form, either part 1 (PNQ) or part 2 (PBQ)
 * depending on the type extra. Pages come from a ViewPagerAdapter fed with the shared answer list.
 * Each answer arrives in onValueChange, which stores it, recomputes that part's total and moves to
 * the next page. Pressing next on the last page hands the type, both scores and the answer list to
 * PbiWPartialActivity. Each time the screen stops, the current type, score and answers are
 * broadcast locally as EVENT_UPDATE.
 */
package com.obdelor.etools.views.epbiw.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Scores start at 0 but are overwritten from the intent, so earlier totals carry over. The
     * answer list holds part 1 at indices 0 to 22 and part 2 at indices 23 to 45.
     */
    private int scorePNQ = 0, scorePBQ = 0, type;
    private SwipeViewPager pager;
    private ArrayList<Integer> valuesFragment;
    private ViewPagerAdapter adapter;
    private TextView scoreTextView;
    private Button prevButton, nextButton;

    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TYPE = "ARG_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_wquestionnaire);

        // Intent
        Intent intent = getIntent();
        scorePNQ = intent.getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = intent.getIntExtra(ARG_SCORE_PBQ, 0);
        this.type = intent.getIntExtra(ARG_TYPE, 0);
        valuesFragment = (ArrayList<Integer>)intent.getSerializableExtra(ARG_VALUES_FRAGMENT);

        // Views
        scoreTextView = (TextView)findViewById(R.id.scoreTextView);
        prevButton = (Button)findViewById(R.id.prevButton);
        nextButton = (Button)findViewById(R.id.nextButton);
        pager = (SwipeViewPager)findViewById(R.id.viewPager);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        // Both buttons are routed to onClick below, which tells them apart by identity.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        if (type == 1) {
            initToolbar(ToolType.PBIW, R.string.pnq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
            // The total is filled in but hidden, because page 0 never shows it; the page listener
            // shows it from page 1 onward.
            scoreTextView.setVisibility(View.GONE);
        } else if (type == 2) {
            initToolbar(ToolType.PBIW, R.string.pbq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
            scoreTextView.setVisibility(View.GONE);
        }

        // Setup ViewPager
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this.type, valuesFragment, ViewPagerAdapter.AdapterType.PBIW, this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the running total for both types, and every other page shows it.
                if ((type == 2 && position == 0) || (type == 1 && position == 0)) {
                    scoreTextView.setVisibility(View.GONE);
                } else {
                    scoreTextView.setVisibility(View.VISIBLE);
                }

                // The previous button is off only on the first page.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Sets the state for the starting page, since the page listener only reacts to later page
        // changes.
        prevButton.setEnabled(false);
    }

    // Lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        if (type == 1) {
            TrackHelper.track().screen("/").title("mobile_PBIW_pnq_questionnaire").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().screen("/").title("mobile_PBIW_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Sends the current answers each time the screen stops. The score goes under the key
        // ARG_SCORE, which is not one of the constants above. For types other than 1 or 2 the
        // broadcast carries no extras.
        Intent intent = new Intent("EVENT_UPDATE");
        if (type == 1) {
            intent.putExtra(ARG_TYPE, this.type);
            intent.putExtra("ARG_SCORE", scorePNQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
        } else if (type == 2) {
            intent.putExtra(ARG_TYPE, this.type);
            intent.putExtra("ARG_SCORE", scorePBQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Button Actions

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the checks below act only on the two pager
        // buttons.
        super.onClick(v);

        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // Despite its name, this is the index of the last page. With 10 pages it is 9, so
            // pressing next on page 9 leaves the pager instead of advancing.
            int pageCount = adapter.getCount() - 1;
            int currentItem = pager.getCurrentItem();

            if (currentItem == pageCount) {
                if (type == 1) {
                    TrackHelper.track().event("mobile_PBIW_category", "partial_results_pbq_action_pbq_questionnaire").with(getTracker());
                } else if (type == 2) {
                    TrackHelper.track().event("mobile_PBIW_category", "partial_results_pnq_action_pnq_questionnaire").with(getTracker());
                }

                // Leaves the pager for the partial results, passing both scores so the later steps
                // keep the other part's total as well.
                Intent intent = new Intent(this, PbiWPartialActivity.class);
                intent.putExtra(PbiWPartialActivity.ARG_TYPE, this.type);
                intent.putExtra(PbiWPartialActivity.ARG_SCORE_PNQ, scorePNQ);
                intent.putExtra(PbiWPartialActivity.ARG_SCORE_PBQ, scorePBQ);
                intent.putExtra(PbiWPartialActivity.ARG_VALUES_FRAGMENT, valuesFragment);
                startActivity(intent);

                return;
            }

            // Not on the last page, so the pager steps forward one page.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        if (type == 1) {
            TrackHelper.track().event("mobile_PBIW_category", "home_action_pnq_questionnaire").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().event("mobile_PBIW_category", "home_action_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        if (type == 1) {
            TrackHelper.track().event("mobile_PBIW_category", "info_action_pnq_questionnaire").with(getTracker());
        } else if (type == 2) {
            TrackHelper.track().event("mobile_PBIW_category", "info_action_pbq_questionnaire").with(getTracker());
        }
    }

    // ValueChangedListener Callbacks

    @Override
    public void onValueChange(int category, int index, int value) {
        // Category 1 answers fill indices 0 to 22, and category 2 answers are shifted by 23 into
        // indices 23 to 45. After storing, the part's total is rebuilt from scratch, skipping
        // entries equal to 5 or -1. For example, answers 2, 3, 5 and -1 add up to 5.
        if (category == 1) {
            valuesFragment.set(index, value);
            scorePNQ = 0;

            for (int i = 0; i < 23; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePNQ = scorePNQ + valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
        } else if (category == 2) {
            valuesFragment.set(index + 23, value);
            scorePBQ = 0;

            for (int i = 23; i < 46; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePBQ = scorePBQ + valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
        }

        // Hands the updated list back to the adapter along with the new answer.
        adapter.setValuesFragment(valuesFragment);

        // Any answer other than -1 advances as if next were tapped, which also opens the partial
        // results after the last page is answered. A value of -1 stores the change without moving.
        if (value != -1) {
            nextButton.performClick();
        }
    }

    /**
     * The remaining listener callbacks have no effect in this questionnaire.
     */
    @Override
    public void onTextChange(int type, String text) { }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnowTreatment) { }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnowSinceWhen) { }

    @Override
    public void onValueChange(int index, boolean value) { }
}
