/*
 * Runs the PTGA questionnaire as a paged form in which each page's answer is stored in
 * valuesFragment, using -1 to mean unanswered, and a separate impact value is set from the last
 * page. Fragments report answers through onValueChange, which stores the value, enables or
 * disables Next and moves to the next page once an answer is given. On the last page, Next opens
 * PtgaResultsActivity with the answers and the impact. If that activity comes back with
 * RESULT_CODE_CLEAR, initValues rebuilds the state and the pager returns to the first page.
 */
package com.obdelor.etools.views.eptga.activities;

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

public class PtgaQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    // activity result codes

    public static final int REQUEST_CODE = 1;
    /**
     * Paired with REQUEST_CODE, this result makes onActivityResult reset all answers and the
     * impact.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    // UI
    private Button prevButton, nextButton;
    /**
     * Holds one fragment per question page, supplied by ViewPagerAdapter.
     */
    private SwipeViewPager pager;

    // view pager
    private ViewPagerAdapter adapter;

    // ptga
    private ArrayList<Integer> valuesFragment;
    /**
     * Kept apart from the per-page list; onValueChange sets it only from the last page with id 99,
     * and it is sent as ARG_IMPACT.
     */
    private int impact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptga_questionnaire);

        initToolbar(ToolType.PTGA, R.string.eptga, ContextCompat.getColor(this, R.color.colorText), true);

        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        // init font
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must run before the adapter is built, because the adapter is given this list and this
        // impact.
        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, this, impact);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Even pages always allow Next; odd pages allow it only once answered. For
                // example, page 3 with valuesFragment.get(3) == -1 disables Next.
                prevButton.setEnabled(position != 0);
                if (position % 2 == 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(valuesFragment.get(position) != -1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the first page shown, so Prev is disabled here.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PTGA_questionnaire").with(getTracker());
    }

    // Button Actions

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == prevButton) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        } else if (view == nextButton) {
            // On the last page Next opens the results instead of paging further.
            if (pager.getCurrentItem() == adapter.getCount() - 1) {
                nextButton.setEnabled(true);
                TrackHelper.track().event("mobile_PTGA_category", "results_action_questionnaire").with(getTracker());
                Intent i = new Intent(this, PtgaResultsActivity.class);
                // ArrayList<Integer> is Serializable, so the whole answer list goes into the
                // intent as one extra.
                i.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                i.putExtra("ARG_IMPACT", impact);
                startActivityForResult(i, REQUEST_CODE);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "info_action_questionnaire").with(getTracker());
    }

    // Value Changed

    @Override
    public void onValueChange(int id, int pos, int value) {
        // An id of 99 on the last page carries the impact value and leaves the answer list
        // untouched.
        if (pos == adapter.getCount() - 1 && id == 99) {
            impact = value;
            adapter.setImpact(value);
        } else {
            valuesFragment.set(pos, value);
            // Pushes the updated list to the adapter so the pages can read the new answer.
            adapter.setValuesFragment(valuesFragment);

            if (value != -1) {
                // An answer given on any page but the last moves the pager forward one page,
                // through the Next button's own click handling.
                if (pos != adapter.getCount() - 1) {
                    nextButton.performClick();
                }
                nextButton.setEnabled(true);
            } else {
                // Clearing an answer back to -1 blocks moving forward from this page.
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves the current answers as they are.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues creates a new list object, so it must be handed to the adapter again on
            // the next line.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            adapter.setImpact(impact);
            // Returns to the first page so the questionnaire can be filled in from the start.
            pager.setCurrentItem(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Helpers

    private void initValues() {
        // For example, the fresh state is impact 0 and six entries of -1.
        impact = 0;
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            valuesFragment.add(-1);
        }
    }

    @Override
    public void onValueChange(int id, boolean value) {

    }

    @Override
    public void onTextChange(int id, String text) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean on) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean on) {

    }
}
