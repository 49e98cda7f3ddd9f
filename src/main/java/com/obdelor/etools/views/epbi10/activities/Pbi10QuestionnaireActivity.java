/*
 * Runs one of two questionnaires, picked by the ARG_TYPE extra, in a paged view. It keeps every
 * answer in a single list passed in through the intent and recomputes a running total whenever an
 * answer changes. The adapter's pages report answers back through the ValueChangedListener
 * callbacks. Each answer other than -1 advances the pager by simulating a Next click, and Next on
 * the last page opens Pbi10PartialActivity with both scores and the answer list. When the activity
 * stops, it sends the current state as a local broadcast with the action "EVENT_UPDATE".
 */
package com.obdelor.etools.views.epbi10.activities;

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

/**
 * Acts as the listener for its own Prev/Next buttons and for the answer, text and "don't know"
 * callbacks coming from the pager's pages.
 */
public class Pbi10QuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Extra keys used both for the incoming intent and for the intents this screen sends; the stop
     * broadcast puts the score under the literal "ARG_SCORE" rather than under either
     * per-questionnaire score key.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";

    /**
     * Values 1 and 2 choose which questionnaire is shown and scored; 3 and 4 only tag text edits
     * in onTextChange. With any other type, including the default 0, the toolbar is not
     * initialised and no score or tracking branch runs.
     */
    public static final int TYPE_IMPORTANCE_TREATMENT_GOALS = 1;
    public static final int TYPE_TREATMENT_BENEFITS = 2;
    public static final int TYPE_TREATMENT = 3;
    public static final int TYPE_SINCE_WHEN = 4;

    private int type = 0;
    private TextView scoreTextView;
    private SwipeViewPager pager;
    private Button prevButton;
    private Button nextButton;
    private ViewPagerAdapter adapter;

    /**
     * Answer list shared with the adapter: indices 0–10 hold the first questionnaire and 11–21 the
     * second, so scoring type 2 needs at least 22 entries. The caller must supply it, because
     * onValueChange reads it without a null check.
     */
    private ArrayList<Integer> valuesFragment;
    private int scorePNQ = 0;
    private int scorePBQ = 0;
    private String treatment = "";
    private String sinceWhen = "";
    private boolean dontKnowTreatment = false;
    private boolean dontKnowSinceWhen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_questionnaire);

        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        // getStringExtra returns null when the extra is absent, so these two fields can hold null
        // rather than the empty-string defaults.
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);
        type = getIntent().getIntExtra(ARG_TYPE, 0);

        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            initToolbar(ToolType.PBI10, R.string.pnq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            // The total is filled in now but hidden, because the first page never shows it;
            // onPageSelected reveals it later.
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
            scoreTextView.setVisibility(View.GONE);
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            initToolbar(ToolType.PBI10, R.string.pbq_test, ContextCompat.getColor(this, R.color.colorGreen), true);

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
            scoreTextView.setVisibility(View.GONE);
        }

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), type, valuesFragment, ViewPagerAdapter.AdapterType.PBI10, this);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The score stays hidden on page 0 of the first questionnaire and on pages 0 and 1
                // of the second; for example, type 2 page 1 hides it and page 2 shows it.
                if ((type == TYPE_TREATMENT_BENEFITS && (i == 0 || i == 1)) || (type == TYPE_IMPORTANCE_TREATMENT_GOALS && i == 0)) {
                    scoreTextView.setVisibility(View.GONE);
                } else {
                    scoreTextView.setVisibility(View.VISIBLE);
                }

                prevButton.setEnabled(!(i == 0));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The page listener is not called for the initial page 0, so Prev is disabled here
        // explicitly.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            TrackHelper.track().screen("/").title("mobile_PBI10_pnq_questionnaire").with(getTracker());
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            TrackHelper.track().screen("/").title("mobile_PBI10_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Starting Pbi10PartialActivity also stops this screen, so this broadcast fires on that
        // path as well as on leaving. For types other than 1 and 2 it carries no extras.
        Intent intent = new Intent("EVENT_UPDATE");

        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            intent.putExtra(ARG_TYPE, type);
            intent.putExtra("ARG_SCORE", scorePNQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            intent.putExtra(ARG_TYPE, type);
            intent.putExtra("ARG_SCORE", scorePBQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
            intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
            intent.putExtra(ARG_TREATMENT, treatment);
            intent.putExtra(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
            intent.putExtra(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (v == nextButton) {
            // Next on the last page does not move the pager; it sends the collected answers onward
            // instead.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {

                if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
                    TrackHelper.track().event("mobile_PBI10_category", "partial_results_pbq_action_pbq_questionnaire").with(getTracker());
                } else if (type == TYPE_TREATMENT_BENEFITS) {
                    TrackHelper.track().event("mobile_PBI10_category", "partial_results_pnq_action_pnq_questionnaire").with(getTracker());
                }

                // Both scores are passed regardless of type, so the next screen receives the total
                // that was not edited here unchanged from the incoming intent.
                Intent intent = new Intent(this, Pbi10PartialActivity.class);
                intent.putExtra(ARG_TYPE, type);
                intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
                intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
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

        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            TrackHelper.track().event("mobile_PBI10_category", "home_action_pnq_questionnaire").with(getTracker());
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            TrackHelper.track().event("mobile_PBI10_category", "home_action_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            TrackHelper.track().event("mobile_PBI10_category", "info_action_pnq_questionnaire").with(getTracker());
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            TrackHelper.track().event("mobile_PBI10_category", "info_action_pbq_questionnaire").with(getTracker());
        }
    }

    @Override
    public void onValueChange(int type, int index, int value) {
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS) {
            valuesFragment.set(index, value);

            scorePNQ = 0;

            for (int i = 0; i < 11; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePNQ += valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
        } else if (type == TYPE_TREATMENT_BENEFITS) {
            valuesFragment.set(index + 11, value);

            scorePBQ = 0;

            for (int i = 11; i < 22; i++) {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1) {
                    scorePBQ += valuesFragment.get(i);
                }
            }

            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
        }

        // Hands the updated list back to the adapter so its pages see the new answers.
        adapter.setValuesFragment(valuesFragment);

        // Any real answer auto-advances; on the last page this launches the partial-results screen
        // through the same onClick path.
        if (value != -1) {
            nextButton.performClick();
        }
    }

    /**
     * Boolean value changes are ignored by this screen.
     */
    @Override
    public void onValueChange(int type, boolean value) {

    }

    /**
     * Free-text answers are kept here for the stop broadcast and mirrored into the adapter; other
     * types are ignored.
     */
    @Override
    public void onTextChange(int type, String text) {
        if (type == TYPE_TREATMENT) {
            treatment = text;
            adapter.setTreatment(treatment);
        } else if (type == TYPE_SINCE_WHEN) {
            sinceWhen = text;
            adapter.setSinceWhen(sinceWhen);
        }
    }

    @Override
    public void onDontKnowTreatmentChange(boolean active) {
        dontKnowTreatment = active;
        adapter.setDontKnowTreatment(active);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean active) {
        dontKnowSinceWhen = active;
        adapter.setDontKnowSinceWhen(active);
    }
}
