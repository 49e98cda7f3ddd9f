/*
 * Runs a paged questionnaire of one of two kinds, chosen by the int type extra, and keeps a
 * running total while the user answers. Each page reports back through the ValueChangedListener
 * callbacks. onValueChange writes the answer into the shared valuesFragment list, recomputes the
 * score over that kind's index range, and hands the list back to the ViewPagerAdapter. The prev
 * and next buttons move the pager, and next on the last page opens PbiVitPartialActivity with the
 * whole state. On stop, the current answers are broadcast locally as an EVENT_UPDATE intent.
 */
package com.obdelor.etools.views.epbivit.activities;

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
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PbiVitQuestionnaireActivity extends com.obdelor.etools.views.BaseActivity implements ValueChangedListener {

    /**
     * Keys match those of PbiVitPartialActivity, so the intent built in onClick is read by that
     * screen.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Tab types passed to the listener callbacks; the first two share the values 1 and 2 with the
     * screen type.
     */
    public static final int TYPE_IMPORTANCE_TREATMENT_GOALS = 1;
    public static final int TYPE_TREATMENT_BENEFITS = 2;
    public static final int TYPE_TREATMENT = 3;
    public static final int TYPE_SINCE_WHEN = 4;

    private int type = 0;

    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;
    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;

    /**
     * These defaults are overwritten in onCreate; treatment and sinceWhen become null when those
     * extras are absent.
     */
    private int scorePNQ = 0;
    private int scorePBQ = 0;
    private String treatment = "";
    private String sinceWhen = "";
    private boolean dontKnow = false;
    /**
     * Answer list shared with the pages: indices 0 to 26 hold type 1 answers and 27 to 54 hold
     * type 2 answers, so it needs at least 55 entries once a type 2 answer arrives.
     */
    private ArrayList<Integer> valuesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_vit_questionnaire);

        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnow = getIntent().getBooleanExtra(ARG_DONT_KNOW, false);
        type = getIntent().getIntExtra(ARG_TYPE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        // Both buttons go to onClick below, which tells them apart by comparing the clicked view
        // with these fields.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        if (type == 1) {
            initToolbar(ToolType.PBI_VIT, R.string.pnq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            // The text is set now even though it is hidden, because the first page hides the score
            // until a later page is selected.
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));

            // Hide the score value in the 1st page
            scoreTextView.setVisibility(View.GONE);
        } else if (type == 2) {
            initToolbar(ToolType.PBI_VIT, R.string.pbq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));

            // Hide the score value in the 1st page
            scoreTextView.setVisibility(View.GONE);
        }

        // The adapter receives the same list and text values; the callbacks below keep it updated
        // after each change.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), type, valuesFragment, treatment, sinceWhen, dontKnow, this);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The total is hidden on page 0 for type 1 and on pages 0 and 1 for type 2; for
                // example type 2 on page 2 shows it.
                if ((type == 2 && (position == 0 || position == 1)) || (type == 1 && position == 0)) {
                    // Hide the score on the first page (PNQ) or on the first two pages (PBQ)
                    scoreTextView.setVisibility(View.GONE);
                } else {
                    scoreTextView.setVisibility(View.VISIBLE);
                }

                prevButton.setEnabled(!(position == 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page listener runs only on page changes, so the button state for the first page is
        // set here.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (type == 1) {
            // PNQ state tracking
            TrackHelper.track().screen("/").title("mobile_PBIVIT_pnq_questionnaire").with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            TrackHelper.track().screen("/").title("mobile_PBIVIT_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Sent on every stop, including when the partial screen is opened on top. Type 1 carries
        // only type, score and answers; type 2 adds treatment, since-when and dontKnow. The score
        // goes under the plain "ARG_SCORE" key rather than a per-type key.
        Intent intent = new Intent("EVENT_UPDATE");
        if (type == 1) {
            intent.putExtra(ARG_TYPE, type);
            intent.putExtra("ARG_SCORE", scorePNQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
        } else if (type == 2) {
            intent.putExtra(ARG_TYPE, type);
            intent.putExtra("ARG_SCORE", scorePBQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
            intent.putExtra(ARG_TREATMENT, treatment);
            intent.putExtra(ARG_DONT_KNOW, dontKnow);
        }
        // A local broadcast reaches only receivers registered inside this app for the
        // "EVENT_UPDATE" action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == prevButton) {
            // Keeps the page index from going below 0.
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // On the last page, next leaves the questionnaire instead of paging; on any other page
            // it advances one page.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                if (type == 1) {
                    // PNQ state tracking
                    // Input: "partial_results_pnq_action_pnq_questionnaire"
                    TrackHelper.track().event("mobile_PBIVIT_category", "partial_results_pnq_action_pnq_questionnaire")
                            .with(getTracker());
                } else if (type == 2) {
                    // PBQ state tracking
                    // Input: "partial_results_pbq_action_pbq_questionnaire"
                    TrackHelper.track().event("mobile_PBIVIT_category", "partial_results_pbq_action_pbq_questionnaire")
                            .with(getTracker());
                }

                // Forwards both scores and all answers whatever the type, so the partial screen
                // can pass them on.
                Intent intent = new Intent(this, PbiVitPartialActivity.class);
                intent.putExtra(ARG_TYPE, type);
                intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
                intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
                intent.putExtra(ARG_TREATMENT, treatment);
                intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
                intent.putExtra(ARG_DONT_KNOW, dontKnow);
                intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);

                startActivity(intent);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        if (type == 1) {
            // PNQ state tracking
            // Input: "home_action_pnq_questionnaire"
            TrackHelper.track().event("mobile_PBIVIT_category", "home_action_pnq_questionnaire")
                    .with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            // Input: "home_action_pbq_questionnaire"
            TrackHelper.track().event("mobile_PBIVIT_category", "home_action_pbq_questionnaire")
                    .with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        if (type == 1) {
            // PNQ state tracking
            // Input: "info_action_pnq_questionnaire"
            TrackHelper.track().event("mobile_PBIVIT_category", "info_action_pnq_questionnaire")
                    .with(getTracker());
        } else if (type == 2) {
            // PBQ state tracking
            // Input: "info_action_pbq_questionnaire"
            TrackHelper.track().event("mobile_PBIVIT_category", "info_action_pbq_questionnaire")
                    .with(getTracker());
        }
    }

    @Override
    public void onValueChange(int tabType, int position, int value) {
        // The list is updated before summing so the new answer counts. Values 5 and -1 are left
        // out of the total; for example answers 3, 5, -1 with every other entry at -1 give a score
        // of 3.
        if (tabType == TYPE_IMPORTANCE_TREATMENT_GOALS) {

            valuesFragment.set(position, value);

            scorePNQ = 0;
            for (int i = 0; i < 27; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePNQ += valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
        } else if (tabType == TYPE_TREATMENT_BENEFITS){

            // Type 2 positions are offset by 27 into the shared list, so position 0 writes index
            // 27; the sum covers indices 27 to 54.
            valuesFragment.set(position + 27, value);

            scorePBQ = 0;
            for (int i = 27; i < 55; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePBQ += valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
        }

        // Hands the updated list to the adapter so the pages show the new answer.
        adapter.setValuesFragment(valuesFragment);

        // Any answer other than -1 advances the pager automatically; on the last page the same
        // click opens the partial results.
        if (value != -1) {
            nextButton.performClick();
        }
    }

    @Override
    public void onValueChange(int position, boolean value) {

    }

    @Override
    public void onTextChange(int tabType, String text) {
        // Other tab types are ignored.
        if (tabType == TYPE_TREATMENT) {
            treatment = text;
            adapter.setTreatment(text);
        } else if (tabType == TYPE_SINCE_WHEN) {
            sinceWhen = text;
            adapter.setSinceWhen(text);
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {
        // Both don't-know callbacks write the same dontKnow field, so whichever is called last
        // decides the value sent on.
        dontKnow = value;
        adapter.setDontKnowTreatment(value);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {
        dontKnow = value;
        adapter.setDontKnowSinceWhen(value);
    }
}
