/*
 * Runs a paged questionnaire, moving through pages with prev/next buttons that skip pages
 * depending on bits 0 and 1 of answer 0. Answers arrive through ValueChangedListener callbacks
 * from the pages. They are kept in valuesFragment (five entries, -1 meaning unanswered),
 * areasScore (per-question area bitmasks), slidersValues and the crp text. After each value
 * change, updateResults recomputes the total score from scratch and the current state is pushed
 * into the adapter. Moving past the last page opens the results activity with all of this state. A
 * clear result from that activity resets everything through initValues.
 */
package com.obdelor.etools.views.epsasatatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusQuestionnaireFragment;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class PsaStatusQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    /**
     * Request code for the results activity. onActivityResult acts only when this code comes back
     * together with RESULT_CODE_CLEAR.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private ViewPagerAdapter adapter;
    private SwipeViewPager pager;
    private Button prevButton;
    private Button nextButton;

    private int score = 0;
    /**
     * Changes only when an entry moves between -1 and an answered value.
     */
    private int questionsAnswered = 0;
    /**
     * Entry 0 is a bitmask steering page skips, and entries 1 and 2 are joint bitmasks with one
     * bit per joint. -1 means unanswered.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * areasScore[q - 1][j] holds the bitmask for area j of joint question q, where q is 1 or 2.
     */
    private int[][] areasScore = new int[2][4];
    private int[] slidersValues = new int[2];
    private String crp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psastatus_questionnaire);

        initToolbar(BaseActivity.ToolType.PSASTATUS, R.string.psastatus_test, ContextCompat.getColor(this, R.color.colorText), true);

        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        pager = (SwipeViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        initValues();

        // The adapter gets the current objects at construction. Because initValues replaces them,
        // each reset has to hand the new ones to the adapter through its setters.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment,
            areasScore, crp, slidersValues, this, ViewPagerAdapter.AdapterType.PSASTATUS);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                prevButton.setEnabled(index != 0);

                // On page 3, every fragment gets true when both joint answers are below 1, that is
                // -1 or 0. Every fragment in the manager is cast to
                // PsaStatusQuestionnaireFragment, so any other fragment type would throw
                // ClassCastException.
                if (index == 3) {
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

                    for (Fragment f : fragmentList) {
                        ((PsaStatusQuestionnaireFragment) f).update(!(valuesFragment.get(1) >= 1 ||
                            valuesFragment.get(2) >= 1));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The pager starts on page 0, so going back starts disabled.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PsAStatus_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {
            if (pager.getCurrentItem() != 0) {
                int currentPage = pager.getCurrentItem();

                // Pages skipped on the way forward are skipped on the way back as well
                if (currentPage == 2) {
                    // Bit 0 set means next from page 0 skipped page 1, so back returns to page 0.
                    if ((valuesFragment.get(0) & 1) == 0) {
                        pager.setCurrentItem(currentPage - 1);
                    } else {
                        pager.setCurrentItem(currentPage - 2);
                    }
                } else if (currentPage == 3 && (valuesFragment.get(0) & 2) != 0) {
                    if ((valuesFragment.get(0) & 1) != 0) {
                        pager.setCurrentItem(currentPage - 3);
                    } else {
                        pager.setCurrentItem(currentPage - 2);
                    }
                } else {
                    pager.setCurrentItem(currentPage - 1);
                }
            }
        } else if (v == nextButton) {
            int currentPageNext = pager.getCurrentItem();
            int pageToSet = -1;

            // An unanswered entry 0 is -1 and has every bit set, so next from page 0 jumps
            // straight to page 3. With entry 0 equal to 1 (bit 0 only), it goes to page 2.
            if (currentPageNext == 0) {
                if ((valuesFragment.get(0) & 1) == 0) {
                    pageToSet = currentPageNext + 1;
                } else {
                    if ((valuesFragment.get(0) & 2) != 0) {
                        pageToSet = currentPageNext + 3;
                    } else {
                        pageToSet = currentPageNext + 2;
                    }
                }
            } else if (currentPageNext == 1 && (valuesFragment.get(0) & 2) != 0) {
                pageToSet = currentPageNext + 2;
            } else {
                pageToSet = currentPageNext + 1;
            }

            // Moving past the last page opens the results instead of paging. A jump of 2 or 3
            // could overshoot getCount without matching this check.
            if (pageToSet == adapter.getCount()) {
                TrackHelper.track().event("mobile_PsAStatus_category", "results_action_questionnaire").with(getTracker());
                // The CRP typed last has not been counted yet.
                updateResults();
                Intent intent = new Intent(PsaStatusQuestionnaireActivity.this, PsaStatusResultsActivity.class);

                intent.putExtra("ARG_SCORE", score);
                // The answers are passed as an ArrayList<Integer>, which the intent carries as a
                // Serializable.
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);

                intent.putExtra("ARG_AREAS_SCORE_PAGE_1", areasScore[0]);
                intent.putExtra("ARG_AREAS_SCORE_PAGE_2", areasScore[1]);

                intent.putExtra("ARG_DISEASE_ACTIVITY", slidersValues);
                // A null or non-numeric crp makes Integer.valueOf throw NumberFormatException, so
                // ARG_CRP is simply left out.
                try {
                    intent.putExtra("ARG_CRP", Integer.valueOf(crp));
                } catch (NumberFormatException e) {
                }

                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem(pageToSet);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PsAStatus_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PsAStatus_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int page, int mainPosition, int value) {
        // Holds the previous value, so the two checks below can tell a new answer (-1 to answered)
        // from a cleared one (answered to -1).
        int currentValue = valuesFragment.get(mainPosition);

        if (currentValue != -1 && value == -1)
            questionsAnswered--;

        if (currentValue == -1 && value != -1)
            questionsAnswered++;

        // When the page is one of the four area pages, the value is stored as that area's bitmask.
        // The page's bit in the joint mask is then set if the area value is non-zero and cleared
        // if it is zero. Math.max turns -1 into an empty mask first. For example, with area page 3
        // and entry -1, a non-zero value gives 0 | 8 = 8.
        if (mainPosition == 1 || mainPosition == 2) {
            if ((mainPosition == 1 && page == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0]) ||
                (mainPosition == 2 && page == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0])) {
                areasScore[mainPosition - 1][0] = value;

                if (value == 0)
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) & ~(1 << page));
                else
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) | (1 << page));
            } else if ((mainPosition == 1 && page == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1]) ||
                (mainPosition == 2 && page == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1])) {
                areasScore[mainPosition - 1][1] = value;

                if (value == 0)
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) & ~(1 << page));
                else
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) | (1 << page));
            } else if ((mainPosition == 1 && page == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2]) ||
                (mainPosition == 2 && page == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2])) {
                areasScore[mainPosition - 1][2] = value;

                if (value == 0)
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) & ~(1 << page));
                else
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) | (1 << page));
            } else if ((mainPosition == 1 && page == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3]) ||
                (mainPosition == 2 && page == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3])) {
                areasScore[mainPosition - 1][3] = value;

                if (value == 0)
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) & ~(1 << page));
                else
                    valuesFragment.set(mainPosition, Math.max(currentValue, 0) | (1 << page));
            } else {
                // Any other page replaces the whole joint entry with the reported value.
                valuesFragment.set(mainPosition, value);
            }
        } else {
            // Position 4 stores a slider reading by page index, so page must be 0 or 1. The entry
            // at index 4 still tracks answered/unanswered only through questionsAnswered.
            if (mainPosition == 4)  slidersValues[page] = value;
            else                    valuesFragment.set(mainPosition, value);
        }

        updateResults();

        // The adapter gets the current objects so that pages built later show the updated state.
        adapter.setValuesFragment(valuesFragment);
        adapter.setAreasScore(areasScore);
        adapter.setDiseaseActivity(slidersValues);
        adapter.setCrp(crp);

        if (value != -1 && mainPosition >= 5)
            nextButton.performClick();
    }

    @Override
    public void onTextChange(int page, String value) {
        // Only page 0 carries crp text. The score is not recomputed here, so the new crp counts
        // only at the next updateResults.
        if (page == 0) {
            crp = value;
            adapter.setCrp(crp);
        }
    }

    @Override
    public void onValueChange(int page, boolean value) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean value) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // The reset builds new lists and arrays and returns to the first page. The new
            // values, areas and sliders are passed to the adapter again, and crp is not cleared.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            adapter.setAreasScore(areasScore);
            adapter.setDiseaseActivity(slidersValues);
            pager.setCurrentItem(0);
        }

        // Passed on to the superclass whether or not a reset happened.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Five entries are created, matching the five positions updateResults reads. In onCreate this
     * runs before the adapter exists, so the adapter is built from these fresh objects.
     */
    private void initValues() {
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            valuesFragment.add(-1);
        }

        score = 0;
        questionsAnswered = 0;
        areasScore = new int[2][4];
        slidersValues = new int[2];
        // With everything reset, the score is only the crp contribution, if any.
        updateResults();
    }

    private void updateResults() {
        score = 0;

        for (int i = 0; i < 5; i++) {
            int value = valuesFragment.get(i);
            // Entries 1 and 2 are never skipped here, because their area masks are counted below
            // even while the joint entry is -1.
            if (value == -1 && i != 1 && i != 2)    continue;
            if (i == 1 || i == 2) {
                if (value != -1) {
                    // Bits 0 to 23 each add one point. The four area page bits are skipped because
                    // they only mark a non-empty area, and areas are counted separately below.
                    for (int j = 0; j < 24; j++) {
                        if (i == 2 &&
                            (j == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0]
                                || j == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1]
                                || j == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2]
                                || j == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3]))
                        {
                            continue;
                        }

                        if (i == 1 &&
                            (j == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0]
                                || j == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1]
                                || j == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2]
                                || j == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3]))
                        {
                            continue;
                        }

                        if ((value & (1 << j)) == (1 << j)) {
                            score++;
                        }
                    }
                }

                // Each of the 14 bits of every area mask adds one point. In areas 1 and 3, a bit k
                // with k % 3 == 2 is skipped when bit k - 1 is also set. For example, mask 0b110
                // adds 1 point in area 1 but 2 points in area 0.
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 14; k++) {
                        int areaValue = areasScore[i - 1][j];

                        if ((areaValue & (1 << k)) == (1 << k)) {
                            if ((j % 2) == 1 && (k % 3) == 2 && (areaValue & (1 << (k - 1))) == (1 << (k - 1)))
                                continue;

                            score++;
                        }
                    }
                }
            }
        }

        // A stored slider value v adds v - 1, so 0 adds nothing and 4 adds 3.
        if (slidersValues[0] - 1 != -1) {
            score += slidersValues[0] - 1;
        }

        if (slidersValues[1] - 1 != -1) {
            score += slidersValues[1] - 1;
        }

        // A numeric crp adds its value, so "12" adds 12 and a negative number lowers the score.
        // Text that cannot be parsed adds nothing.
        if (crp != null) {
            try {
                score += Integer.parseInt(crp);
            } catch (Exception e) {
            }
        }
    }
}
