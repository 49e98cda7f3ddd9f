/*
 * Walks the user through a paged questionnaire and turns the answers into one summed score that is
 * passed to DapsaResultsActivity. Answers arrive through the ValueChangedListener callbacks from
 * the pager's fragments and go into shared state: valuesFragment for per-page answers, areasScore
 * for four per-page slots, slidersValues for the page 4 sliders and crp for free text. After each
 * change, updateResults rebuilds score from scratch and the state is pushed back into
 * ViewPagerAdapter. Next and previous skip pages according to bits in the page 0 answer. When the
 * results activity returns RESULT_CODE_CLEAR, initValues resets everything and the pager returns
 * to page 0.
 */
package com.obdelor.etools.views.edapsa.activities;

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

public class DapsaQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    /**
     * Request code for the results activity; onActivityResult acts only when this code comes back
     * together with RESULT_CODE_CLEAR.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;
    private Button prevButton, nextButton;
    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;
    /**
     * Holds five entries, one for each page 0 to 4, where -1 means unanswered; entries 1 and 2 are
     * bitmasks of selected indices, and entry 0 holds the bits that decide page skipping.
     */
    private ArrayList<Integer> valuesFragment;
    private int score = 0;
    private int questionsAnswered = 0;
    /**
     * Holds four slot values for each of pages 1 and 2, indexed [page - 1][slot]; each slot
     * belongs to one of the four indices in TENDER_JOINTS (page 1) or SWOLLEN_JOINTS (page 2).
     */
    private int[][] areasScore = new int[2][4];
    private String crp;
    /**
     * Page 4 answers, indexed by slider; a value of 0 adds nothing to the score.
     */
    private int[] slidersValues = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapsa_questionnaire);

        initToolbar(ToolType.DAPSA, R.string.dapsa_test, ContextCompat.getColor(DapsaQuestionnaireActivity.this, R.color.colorText), true);

        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Must run before the ViewPagerAdapter is built, because the adapter receives the list and
        // arrays allocated there.
        initValues();

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), valuesFragment, areasScore, crp, slidersValues, this, ViewPagerAdapter.AdapterType.DAPSA);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Disabling on page 0 keeps onClick from stepping back before the first page.
                prevButton.setEnabled(position != 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // The listener is not called for the initial page, so the starting state is set here by
        // hand.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_DAPSA_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == prevButton) {
            if ((pager.getCurrentItem()) != 0) {
                if (pager.getCurrentItem() == 2) {
                    // Mirrors the forward skips: from page 2 it goes back to page 0 when page 1
                    // was skipped (the 1 bit of the first answer is set), and to page 1 otherwise.
                    pager.setCurrentItem(pager.getCurrentItem() - (((valuesFragment.get(0) & 1) == 0) ? 1 : 2));
                } else if (pager.getCurrentItem() == 3) {
                    // From page 3 the step back is 1 when page 2 was shown, 2 when only page 1 was
                    // shown and 3 when both were skipped; with a first answer of 3 it goes from
                    // page 3 straight to page 0.
                    pager.setCurrentItem(pager.getCurrentItem() - (((valuesFragment.get(0) & 2) == 0) ? 1 : (((valuesFragment.get(0) & 1) == 0) ? 2 : 3)));
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }
            }
        } else if (v == nextButton) {
            // Bits 1 and 2 of the first answer skip pages 1 and 2
            int nextItem;
            // An unanswered first page holds -1, which has every bit set, so both tests fail and
            // page 0 jumps straight to page 3.
            if (pager.getCurrentItem() == 0) {
                if ((valuesFragment.get(0) & 1) == 0) {
                    nextItem = pager.getCurrentItem() + 1;
                } else if ((valuesFragment.get(0) & 2) == 0) {
                    nextItem = pager.getCurrentItem() + 2;
                } else {
                    nextItem = pager.getCurrentItem() + 3;
                }
            } else if (pager.getCurrentItem() == 1 && (valuesFragment.get(0) & 2) != 0) {
                nextItem = pager.getCurrentItem() + 2;
            } else {
                nextItem = pager.getCurrentItem() + 1;
            }

            // Stepping past the last page opens the results screen instead of moving the pager;
            // the score is rebuilt first so text entered through onTextChange, which does not
            // recompute, is included.
            if (nextItem == adapter.getCount()) {
                TrackHelper.track().event("mobile_DAPSA_category", "results_action_questionnaire").with(getTracker());

                updateResults();

                Intent intent = new Intent(this, DapsaResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_VALUES_FRAGMENT", valuesFragment);
                intent.putExtra("ARG_AREAS_SCORE_PAGE_1", areasScore[0]);
                intent.putExtra("ARG_AREAS_SCORE_PAGE_2", areasScore[1]);
                intent.putExtra("ARG_DISEASE_ACTIVITY", slidersValues);
                // Integer.valueOf throws NumberFormatException for null or non-numeric text, and
                // in that case the ARG_CRP extra is left out.
                try {
                    intent.putExtra("ARG_CRP", Integer.valueOf(crp));
                } catch (NumberFormatException e) {
                }

                // Started for a result so that a clear request from DapsaResultsActivity comes
                // back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                pager.setCurrentItem(nextItem);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_DAPSA_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_DAPSA_category", "info_action_questionnaire").with(getTracker());
    }

    private void initValues() {
        valuesFragment = new ArrayList<>();
        for (int i = 0; i < 5; i++) valuesFragment.add(-1);
        score = 0;
        questionsAnswered = 0;
        areasScore = new int[2][4];
        slidersValues = new int[2];
        crp = null;

        updateResults();
    }

    private void updateResults() {
        score = 0;

        // Pages 1 and 2 count only when they were not skipped; page i is skipped when bit 1 << (i
        // - 1) of the first answer is set, so a first answer of -1 counts neither page.
        for (int i = 1; i < 3; i++) {
            int value = valuesFragment.get(i);
            if ((valuesFragment.get(0) & (1 << (i - 1))) == 0) {
                if (value != -1) {
                    // Counts the set bits 0 to 23 of the page mask, leaving out the four indices
                    // whose answers are held in areasScore; for example, a mask with bits 0 and 5
                    // set, neither excluded, adds 2.
                    for (int j = 0; j < 24; j++) {
                        if ((i == 1 && j != DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0] && j != DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1] && j != DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2] && j != DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3]) || (i == 2 && j != DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0] && j != DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1] && j != DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2] && j != DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3])) {
                            if ((value & (1 << j)) == (1 << j)) {
                                score++;
                            }
                        }
                    }
                }

                // Each of the four slots adds the number of set bits among its low 14 bits, so a
                // slot holding 5 (binary 101) adds 2.
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 14; k++) {
                        if ((areasScore[i - 1][j] & (1 << k)) == (1 << k)) {
                            score++;
                        }
                    }
                }
            }
        }

        // Adds the slider value minus 1 and skips a slider at 0; a slider at 4 adds 3, and one at
        // 1 adds nothing.
        if (slidersValues[0] - 1 != -1) {
            score += slidersValues[0] - 1;
        }

        if (slidersValues[1] - 1 != -1) {
            score += slidersValues[1] - 1;
        }

        // Text that does not parse as an integer adds nothing.
        if (crp != null) {
            try {
                score += Integer.parseInt(crp);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onValueChange(int index, boolean dontKnow) {
    }

    @Override
    public void onValueChange(int index, int fragmentNumber, int value) {
        int previousValue = valuesFragment.get(fragmentNumber);
        if (previousValue != -1 && value == -1) {
            questionsAnswered--;
        }
        if (previousValue == -1 && value != -1) {
            questionsAnswered++;
        }

        // The four branches below handle the indices that carry a slot value: the value is stored
        // in areasScore, and that index's bit in the page mask is set for a nonzero value and
        // cleared for 0.
        if ((fragmentNumber == 1 || fragmentNumber == 2) && ((fragmentNumber == 2 && index == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0]) || (fragmentNumber == 1 && index == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]))) {
            areasScore[fragmentNumber - 1][0] = value;
            if (value == 0) {
                // Math.max first turns an unanswered -1 into an empty mask, because -1 already has
                // every bit set and would hide the change; for example, previous -1, index 3 and
                // value 2 give 1 << 3 = 8.
                valuesFragment.set(fragmentNumber, (~(1 << index)) & Math.max(previousValue, 0));
            } else {
                valuesFragment.set(fragmentNumber, (1 << index) | Math.max(previousValue, 0));
            }
        } else if ((fragmentNumber == 1 || fragmentNumber == 2) && ((fragmentNumber == 2 && index == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1]) || (fragmentNumber == 1 && index == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1]))) {
            areasScore[fragmentNumber - 1][1] = value;
            if (value == 0) {
                valuesFragment.set(fragmentNumber, (~(1 << index)) & Math.max(previousValue, 0));
            } else {
                valuesFragment.set(fragmentNumber, (1 << index) | Math.max(previousValue, 0));
            }
        } else if ((fragmentNumber == 1 || fragmentNumber == 2) && ((fragmentNumber == 2 && index == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2]) || (fragmentNumber == 1 && index == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2]))) {
            areasScore[fragmentNumber - 1][2] = value;
            if (value == 0) {
                valuesFragment.set(fragmentNumber, (~(1 << index)) & Math.max(previousValue, 0));
            } else {
                valuesFragment.set(fragmentNumber, (1 << index) | Math.max(previousValue, 0));
            }
        } else if ((fragmentNumber == 1 || fragmentNumber == 2) && ((fragmentNumber == 2 && index == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3]) || (fragmentNumber == 1 && index == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3]))) {
            areasScore[fragmentNumber - 1][3] = value;
            if (value == 0) {
                valuesFragment.set(fragmentNumber, (~(1 << index)) & Math.max(previousValue, 0));
            } else {
                valuesFragment.set(fragmentNumber, (1 << index) | Math.max(previousValue, 0));
            }
        } else if (fragmentNumber == 4) {
            slidersValues[index] = value;
        } else {
            // Any other index on pages 1 and 2, and every answer on the other pages, replaces the
            // stored entry whole.
            valuesFragment.set(fragmentNumber, value);
        }

        updateResults();
        // Pushes the current state so that the pages show the latest answers.
        adapter.setValuesFragment(valuesFragment);
        adapter.setAreasScore(areasScore);
        adapter.setDiseaseActivity(slidersValues);
        adapter.setCrp(crp);

        if (value != -1 && fragmentNumber >= 5) {
            nextButton.performClick();
        }
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnow) {
    }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnow) {
    }

    @Override
    public void onTextChange(int index, String value) {
        // Only text index 0 is stored; the score is not recomputed here, only at the next
        // updateResults.
        if (index == 0) {
            crp = value;
            adapter.setCrp(crp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // initValues allocates a new list and new arrays, so they are handed to the adapter
            // again before the pager returns to page 0.
            initValues();
            adapter.setValuesFragment(valuesFragment);
            adapter.setAreasScore(areasScore);
            adapter.setDiseaseActivity(slidersValues);
            adapter.setCrp(crp);

            pager.setCurrentItem(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
