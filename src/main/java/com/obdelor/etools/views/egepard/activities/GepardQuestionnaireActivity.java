/*
 * Runs a paged questionnaire whose 15 answers are kept in valuesFragment, with -1 meaning
 * unanswered. Each page reports its input through the ValueChangedListener callbacks.
 * onValueChange stores the value, recomputes the two flags that decide which pages apply,
 * recomputes the score, passes the state to the adapter and usually moves on. The prev and next
 * buttons move the pager and skip over pages according to those flags. Stepping past the last page
 * opens GepardResultsActivity with the score, duration and answers, and a RESULT_CODE_CLEAR reply
 * resets everything back to page 0.
 */
package com.obdelor.etools.views.egepard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.egepard.fragments.GepardQuestionnaireFragment;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class GepardQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;

    /**
     * REQUEST_CODE tags the results activity launch; a reply of RESULT_CODE_CLEAR with it triggers
     * a full reset in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private TextView scoreTextView;
    private Button prevButton, nextButton;

    /**
     * isNineEnabled is true when entry 8 holds 0; isOneToEightEnabled is true when any of entries
     * 0 to 7 holds 0. Both drive page skipping and are passed to the adapter and to live pages.
     */
    private boolean isNineEnabled = false;
    private boolean isOneToEightEnabled = false;

    private int score = 0;

    private ArrayList<Integer> valuesFragment;

    /**
     * Value that onTextChange compares its position argument against to recognise the duration
     * field.
     */
    public final static int TYPE_DURATION = 1;
    private String duration = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gepard_questionnaire);

        initToolbar(ToolType.GEPARD, R.string.gepard_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must run after scoreTextView is found, since updateResults writes to it, and before the
        // adapter is built, which receives valuesFragment.
        initValues();

        // The adapter gets the flags and duration as they are now; later changes reach it through
        // its setters.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, duration, isNineEnabled, isOneToEightEnabled, this, ViewPagerAdapter.AdapterType.GEPARD);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                prevButton.setEnabled(position != 0);

                // Every attached fragment is cast to GepardQuestionnaireFragment and given the
                // current flags, so pages already built reflect the latest answers.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {

                        ((GepardQuestionnaireFragment) f).update(isNineEnabled, isOneToEightEnabled);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The pager starts on page 0, so going back is disabled from the start.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_GEPARD_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {

            // Mirrors the forward skips: with isNineEnabled, page 14 goes back to 12; with only
            // isOneToEightEnabled, page 13 goes back to 8; otherwise one step back.
            if (pager.getCurrentItem() != 0) {

                int newPosition = pager.getCurrentItem();

                // skip back over pages that do not apply to the current answers
                if (isNineEnabled && newPosition == 14) {
                    newPosition -= 2;
                } else if (!isNineEnabled && isOneToEightEnabled && newPosition == 13) {
                    newPosition -= 5;
                } else {
                    newPosition -= 1;
                }

                pager.setCurrentItem(newPosition);
            }

        } else if (v == nextButton) {

            // Checked in order. With isNineEnabled, 12 goes to 14. With isOneToEightEnabled, 13
            // goes to 15. With only isOneToEightEnabled, 8 goes to 13. With neither flag, 8 goes
            // to 15. Anything else moves one page.
            int newPosition = pager.getCurrentItem();

            // skip forward over pages that do not apply to the current answers
            if (isNineEnabled && newPosition == 12) {
                newPosition += 2;
            } else if (isOneToEightEnabled && newPosition == 13) {
                newPosition += 2;
            } else if (!isNineEnabled && isOneToEightEnabled && newPosition == 8) {
                newPosition += 5;
            } else if (!isNineEnabled && !isOneToEightEnabled && newPosition == 8) {
                newPosition += 7;
            } else {
                newPosition += 1;
            }

            // Landing exactly on the adapter count means the last page has been passed, so results
            // open instead of the pager moving.
            if (newPosition == adapter.getCount()) {

                TrackHelper.track().event("mobile_GEPARD_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, GepardResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_DURATION", duration);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                // Started for a result so that RESULT_CODE_CLEAR can come back and reset this
                // questionnaire.
                startActivityForResult(intent, REQUEST_CODE);

            } else {
                pager.setCurrentItem(newPosition);
            }

        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GEPARD_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_GEPARD_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {
    }

    @Override
    public void onValueChange(int position, boolean value) {
    }

    @Override
    public void onValueChange(int type, int position, int value) {
        // The page's position is used directly as the index; a value of -1 puts the entry back to
        // unanswered.
        valuesFragment.set(position, value);

        if (position == 8) {

            isNineEnabled = value == 0;
            adapter.setNineEnabled(isNineEnabled);
        }

        // Any of entries 0 to 7 holding 0 keeps the flag on. For example, if entry 2 holds 0 and
        // entry 5 changes to 1, the loop finds entry 2 and the flag stays true.
        if (position < 8) {

            isOneToEightEnabled = value == 0;

            if (!isOneToEightEnabled) {

                for (int i = 0; i < 8; i++) {
                    if (valuesFragment.get(i) == 0) {
                        isOneToEightEnabled = true;
                        break;
                    }
                }
            }

            adapter.setOneToEightEnabled(isOneToEightEnabled);
        }

        // The score and adapter are refreshed before the automatic advance, so the next page sees
        // the new state.
        updateResults();
        adapter.setValuesFragment(valuesFragment);

        // Advances unless the entry was cleared to -1 or page 3 got 0; performClick goes through
        // onClick, so the same skips apply and it can open the results.
        if (value != -1 && (position != 3 || value != 0)) {
            nextButton.performClick();
        }
    }

    @Override
    public void onTextChange(int position, String value) {

        // Only the duration field is handled; any other position is ignored.
        if (position == TYPE_DURATION) {
            duration = value;
            adapter.setDuration(value);
            // The pages already built rebind their duration field from their own copy.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                ((GepardQuestionnaireFragment) f).setDuration(value);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // initValues builds a new list and zeroes the score, the flags are cleared, the adapter
        // gets the new list and the pager returns to page 0; duration keeps its value.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {

            initValues();
            isNineEnabled = false;
            isOneToEightEnabled = false;
            adapter.setNineEnabled(isNineEnabled);
            adapter.setOneToEightEnabled(isOneToEightEnabled);
            adapter.setValuesFragment(valuesFragment);

            pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initValues() {

        valuesFragment = new ArrayList<>();
        // Fifteen entries, one per question, all starting unanswered at -1.
        for (int i = 0; i < 15; i++) {
            valuesFragment.add(-1);
        }

        score = 0;

        updateResults();
    }

    private void updateResults() {

        score = 0;

        // Only entries 0 to 12 are counted, so entries 13 and 14 are stored but never scored. For
        // example, if entries 0, 3 and 8 hold 0, the score is 3.
        for (int i = 0; i < 13; i++) {
            if (valuesFragment.get(i) == 0) {
                score++;
            }
        }

        scoreTextView.setText(String.format(getString(R.string.total_format), String.valueOf(score)));
    }
}
