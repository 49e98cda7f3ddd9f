/*
 * Runs one of two paged questionnaires, chosen by the ARG_TYPE extra, and carries its answers,
 * treatment text, since-when text and don't-know flags in from the launching intent. The pager's
 * adapter reports each change back through the ValueChangedListener callbacks. Those callbacks
 * update this activity's copy, recompute the running total for the active questionnaire and push
 * the new state back into the adapter. The Next button advances a page, and on the last page it
 * starts PbiPartialActivity with the whole state. Every onStop sends the current state as a local
 * "EVENT_UPDATE" broadcast, and analytics names are picked per questionnaire type.
 */
package com.obdelor.etools.views.epbi.activities;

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

public class PbiQuestionnaireActivity extends BaseActivity implements ValueChangedListener
{
    /**
     * Extra keys used in three places: the intent that starts this activity, the intent it passes
     * to PbiPartialActivity, and the "EVENT_UPDATE" broadcast.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Values 1 and 2 select the questionnaire through ARG_TYPE. Values 3 and 4 only tag which text
     * field is reported to onTextChange.
     */
    public static final int TYPE_IMPORTANCE_TREATMENT_GOALS = 1;
    public static final int TYPE_TREATMENT_BENEFITS = 2;
    public static final int TYPE_TREATMENT = 3;
    public static final int TYPE_SINCE_WHEN = 4;

    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;
    private Button prevButton;
    private Button nextButton;
    private int type;
    private int scorePNQ = 0;
    private int scorePBQ = 0;
    private TextView scoreTextView;
    /**
     * The answer list is taken as-is from the intent and never created here, so it is null when
     * the extra is absent. It must hold at least 53 entries, because the benefits branch of
     * onValueChange reads up to index 52.
     */
    private ArrayList<Integer> valuesFragment;
    private String treatment = "";
    private String sinceWhen = "";
    private boolean dontKnowTreatment = false;
    private boolean dontKnowSinceWhen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_questionnaire);
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        // getStringExtra returns null for a missing extra, so these fields can become null despite
        // their "" initial values.
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);
        type = getIntent().getIntExtra(ARG_TYPE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Any type other than the two questionnaire values skips initToolbar and leaves the score
        // text unset. The score starts hidden to match onPageSelected's rule for page 0, since
        // that callback is not run for the initial page.
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            initToolbar(ToolType.PBI, R.string.pnq_test, ContextCompat.getColor(this, R.color.colorGreen), true);
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
            scoreTextView.setVisibility(View.GONE);
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
            initToolbar(ToolType.PBI, R.string.pbq_test, ContextCompat.getColor(this, R.color.colorGreen), true);
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
            scoreTextView.setVisibility(View.GONE);
        }

        // Passing this as the listener is how the adapter's pages reach onValueChange,
        // onTextChange and the don't-know callbacks below.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), type, valuesFragment, treatment, sinceWhen,
                dontKnowTreatment, dontKnowSinceWhen, this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The total is hidden on pages 0 and 1 of the benefits questionnaire and on page 0
                // of the importance one. For example, benefits page 2 shows it.
                if ((type == TYPE_TREATMENT_BENEFITS && (position == 0 || position == 1)) || (type == TYPE_IMPORTANCE_TREATMENT_GOALS && position == 0))
                {
                    scoreTextView.setVisibility(View.GONE);
                }
                else
                {
                    scoreTextView.setVisibility(View.VISIBLE);
                }
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // The page listener was added after setAdapter and has not fired for page 0, so Back is
        // disabled here by hand.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            TrackHelper.track().screen("/")
                    .title("mobile_pbi_pnq_questionnaire")
                    .with(getTracker());
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
            TrackHelper.track().screen("/")
                    .title("mobile_pbi_pbq_questionnaire")
                    .with(getTracker());
        }
    }

    /**
     * Runs on every stop, including when PbiPartialActivity covers this screen. Both
     * questionnaires send their total under the shared key "ARG_SCORE". Only the benefits type
     * adds the text and flag fields, and any other type broadcasts an intent with no extras.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        Intent intent = new Intent("EVENT_UPDATE");
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            intent.putExtra(ARG_TYPE, type);
            intent.putExtra("ARG_SCORE", scorePNQ);
            intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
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

    /**
     * Also reached through performClick from onValueChange. On the last page, Next opens the
     * partial results instead of moving, and earlier pages step forward by one.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view == prevButton)
        {
            if (pager.getCurrentItem() != 0)
            {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
        else if (view == nextButton)
        {
            // Last page means current item equals count minus one; with 5 pages that is item 4.
            if (pager.getCurrentItem() == adapter.getCount() - 1)
            {
                if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
                {
                    TrackHelper.track().event("mobile_pbi_category", "partial_results_pbq_action_pbq_questionnaire")
                            .with(getTracker());
                }
                else if (type == TYPE_TREATMENT_BENEFITS)
                {
                    TrackHelper.track().event("mobile_pbi_category", "partial_results_pnq_action_pnq_questionnaire")
                            .with(getTracker());
                }
                Intent intent = new Intent(this, PbiPartialActivity.class);
                intent.putExtra(ARG_TYPE, type);
                intent.putExtra(ARG_SCORE_PNQ, scorePNQ);
                intent.putExtra(ARG_SCORE_PBQ, scorePBQ);
                intent.putExtra(ARG_TREATMENT, treatment);
                intent.putExtra(ARG_SINCE_WHEN, sinceWhen);
                intent.putExtra(ARG_DONT_KNOW_TREATMENT, dontKnowTreatment);
                intent.putExtra(ARG_DONT_KNOW_SINCE_WHEN, dontKnowSinceWhen);
                intent.putExtra(ARG_VALUES_FRAGMENT, valuesFragment);
                startActivity(intent);
            }
            else
            {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            TrackHelper.track().event("mobile_pbi_category", "home_action_pnq_questionnaire")
                    .with(getTracker());
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
            TrackHelper.track().event("mobile_pbi_category", "home_action_pbq_questionnaire")
                    .with(getTracker());
        }
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            TrackHelper.track().event("mobile_pbi_category", "info_action_pnq_questionnaire")
                    .with(getTracker());
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
            TrackHelper.track().event("mobile_pbi_category", "info_action_pbq_questionnaire")
                    .with(getTracker());
        }
    }

    /**
     * Here section is the question index and position is the chosen value. The list is updated,
     * the whole range is re-summed, and the new list is pushed back to the adapter. As a worked
     * case, importance answers 3 at index 0, 5 at index 1 and -1 everywhere else give a total of
     * 3. Any value other than -1 then auto-advances through nextButton, so answering the last page
     * opens PbiPartialActivity.
     */
    @Override
    public void onValueChange(int type, int section, int position)
    {
        if (type == TYPE_IMPORTANCE_TREATMENT_GOALS)
        {
            valuesFragment.set(section, position);
            scorePNQ = 0;
            // PNQ answers occupy indices 0-25; values 5 and -1 are not counted
            for (int i = 0; i < 26; i++)
            {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1)
                {
                    scorePNQ += valuesFragment.get(i);
                }
            }
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePNQ)));
        }
        else if (type == TYPE_TREATMENT_BENEFITS)
        {
            // Benefits sections are offset by 26, so section 0 writes index 26.
            valuesFragment.set(section + 26, position);
            scorePBQ = 0;
            // PBQ answers follow the PNQ ones, at indices 26-52
            for (int i = 26; i < 53; i++)
            {
                if (valuesFragment.get(i) != 5 && valuesFragment.get(i) != -1)
                {
                    scorePBQ += valuesFragment.get(i);
                }
            }
            scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(scorePBQ)));
        }
        adapter.setValuesFragment(valuesFragment);
        // A position of -1 is stored but does not move the pager.
        if (position != -1)
        {
            nextButton.performClick();
        }
    }

    /**
     * The checkbox variant of the callback is ignored by this screen.
     */
    @Override
    public void onValueChange(int section, boolean isChecked)
    {
    }

    /**
     * Keeps the activity's copy, which feeds the broadcast and the next intent, in step with the
     * adapter's copy. Types other than TYPE_TREATMENT and TYPE_SINCE_WHEN are ignored.
     */
    @Override
    public void onTextChange(int type, String text)
    {
        if (type == TYPE_TREATMENT)
        {
            treatment = text;
            adapter.setTreatment(text);
        }
        else if (type == TYPE_SINCE_WHEN)
        {
            sinceWhen = text;
            adapter.setSinceWhen(text);
        }
    }

    /**
     * Mirrors the flag into the adapter so the pages see the same state this activity forwards.
     */
    @Override
    public void onDontKnowTreatmentChange(boolean isChecked)
    {
        dontKnowTreatment = isChecked;
        adapter.setDontKnowTreatment(isChecked);
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked)
    {
        dontKnowSinceWhen = isChecked;
        adapter.setDontKnowSinceWhen(isChecked);
    }
}
