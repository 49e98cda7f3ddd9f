/*
 * Collects twenty integer values, five per body region, into static fields as the pager's pages
 * report them through onValueChange. loadData highlights the selected region, builds a fresh
 * vertical pager adapter for it and recomputes the scores. updateResults weights each region's
 * part score by the age group read from the Eeasi object passed in the intent, then shows the four
 * parts and their sum. The results button copies the values into that Eeasi object and opens
 * EasiResultActivity. An update reply from that screen reopens the region and page it names.
 */
package com.obdelor.etools.views.eeasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.VerticalViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eeasi.objects.Eeasi;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Main activity to show questionnaire.
 */
public class EasiQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    // CONSTANTS
    public static final double WEIGHT_HEAD_UNDER = 0.2;
    public static final double WEIGHT_UPPER_LIMBS = 0.2;
    public static final double WEIGHT_TRUNK = 0.3;
    public static final double WEIGHT_LOWER_LIMBS_UNDER = 0.3;
    /**
     * Each weight set sums to 1.0: under eight is 0.2+0.2+0.3+0.3, older is 0.1+0.2+0.3+0.4. Upper
     * limbs and trunk use the same weights in both sets.
     */
    public static final double WEIGHT_HEAD_OLDER = 0.1;
    public static final double WEIGHT_LOWER_LIMBS_OLDER = 0.4;

    /**
     * REQUEST_CODE and RESULT_CODE_UPDATE are the pair onActivityResult checks. ARG_TYPE and
     * ARG_PAGE_NUMBER name the region and page carried in that reply.
     */
    public static final int RESULT_CODE_UPDATE = 1;
    public static final String ARG_PAGE_NUMBER = "ARG_PAGE_NUMBER";
    public static final String ARG_EEASI = "ARG_EEASI";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final int REQUEST_CODE = 1;
    /**
     * These region codes serve as easiType, as the type in onValueChange and as tabIndex in
     * getScoreByTabAndPageIndex. They are also handed to ViewPagerAdapter. The value 0 matches no
     * region.
     */
    public static final int HEAD_NECK = 1;
    public static final int UPPER_LIMBS = 2;
    public static final int TRUNK = 3;
    public static final int LOWER_LIMBS = 4;

    // VIEWS
    private FrameLayout headContainer, upperLimbsContainer, trunkContainer, lowerLimbsContainer;
    private TextView headTextView, upperLimbsTextView, trunkTextView, lowerLimbsTextView, resultsScoreTextView;
    private Button headButton, upperLimbsButton, trunkButton, lowerLimbsButton, resultsButton;
    private VerticalViewPager pager;

    // EEASI OBJECT
    private Eeasi eeasi;
    /**
     * The selected region and all twenty scores are static. They outlive this activity instance
     * and are shared with every caller of getScoreByTabAndPageIndex. A first onCreate clears them
     * through resetData; a recreation keeps them.
     */
    private static int easiType = HEAD_NECK;
    // Values
    private static int areaHead = 0, areaArms = 0, areaTrunk = 0, areaLegs = 0;
    /**
     * Within each region the page index picks the value: 0 area, 1 erythema, 2 infiltration, 3
     * excoriation, 4 lichenification.
     */
    private static int erythemaHead = 0, erythemaArms = 0, erythemaTrunk = 0, erythemaLegs = 0;
    private static int infiltrationHead = 0, infiltrationArms = 0, infiltrationTrunk = 0, infiltrationLegs = 0;
    private static int excoriationHead = 0, excoriationArms = 0, excoriationTrunk = 0, excoriationLegs = 0;
    private static int lichenificationHead = 0, lichenificationArms = 0, lichenificationTrunk = 0, lichenificationLegs = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easi_questionnaire);
        // updateResults calls eeasi.isUnderEight(), and loadData at the end of onCreate calls
        // updateResults. So this extra must be present before the first load.
        eeasi = (Eeasi) getIntent().getSerializableExtra(ARG_EEASI);
        initToolbar(ToolType.EASI, R.string.easi_test, ContextCompat.getColor(this, R.color.colorText), true);

        IconButton downButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        headContainer = (FrameLayout) findViewById(R.id.headContainer);
        upperLimbsContainer = (FrameLayout) findViewById(R.id.upperLimbsContainer);
        trunkContainer = (FrameLayout) findViewById(R.id.trunkContainer);
        lowerLimbsContainer = (FrameLayout) findViewById(R.id.lowerLimbsContainer);

        headTextView = (TextView) findViewById(R.id.headTextView);
        upperLimbsTextView = (TextView) findViewById(R.id.upperLimbsTextView);
        trunkTextView = (TextView) findViewById(R.id.trunkTextView);
        lowerLimbsTextView = (TextView) findViewById(R.id.lowerLimbsTextView);
        resultsScoreTextView = (TextView) findViewById(R.id.resultsScoreTextView);
        TextView resultsTextView = (TextView) findViewById(R.id.resultsTextView);

        headButton = (Button) findViewById(R.id.headButton);
        upperLimbsButton = (Button) findViewById(R.id.upperLimbsButton);
        trunkButton = (Button) findViewById(R.id.trunkButton);
        lowerLimbsButton = (Button) findViewById(R.id.lowerLimbsButton);
        resultsButton = (Button) findViewById(R.id.resultsButton);
        pager = (VerticalViewPager) findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, headTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, upperLimbsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, trunkTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, lowerLimbsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsScoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsTextView);

        headButton.setOnClickListener(this);
        upperLimbsButton.setOnClickListener(this);
        trunkButton.setOnClickListener(this);
        lowerLimbsButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);

        // On a recreation the kept easiType is shown again, but loadData(0) opens its first page,
        // not the page that was showing.
        if (savedInstanceState == null) {
            resetData();
        }
        // This call must come after all view lookups, since loadData activates the containers and
        // writes every score text.
        loadData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_EASI_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each region button sets easiType first, because loadData reads it, then shows that
        // region from page 0.
        if (view == headButton) {
            TrackHelper.track().event("mobile_EASI_category", "head_action_content").with(getTracker());
            easiType = HEAD_NECK;
            loadData(0);
        } else if (view == upperLimbsButton) {
            TrackHelper.track().event("mobile_EASI_category", "arms_action_content").with(getTracker());
            easiType = UPPER_LIMBS;
            loadData(0);
        } else if (view == trunkButton) {
            TrackHelper.track().event("mobile_EASI_category", "trunk_action_content").with(getTracker());
            easiType = TRUNK;
            loadData(0);
        } else if (view == lowerLimbsButton) {
            TrackHelper.track().event("mobile_EASI_category", "legs_action_content").with(getTracker());
            easiType = LOWER_LIMBS;
            loadData(0);
        } else if (view == resultsButton) {
            TrackHelper.track().event("mobile_EASI_category", "results_action_controller").with(getTracker());
            // fillObject runs first so the Eeasi extra carries the current twenty values into the
            // result screen.
            fillObject();
            startActivityForResult(new Intent(this, EasiResultActivity.class).putExtra(ARG_EEASI, eeasi), REQUEST_CODE);
        }
    }

    //MENU
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_EASI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_EASI_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    public void onValueChange(int type, int index, int newValue) {
        // Only the value is stored by the type argument. The page that opens next follows
        // easiType, which this method does not change. A type or index outside the known codes
        // stores nothing but still moves on.
        if (type == HEAD_NECK) {
            switch (index) {
                case 0:
                    areaHead = newValue;
                    break;
                case 1:
                    erythemaHead = newValue;
                    break;
                case 2:
                    infiltrationHead = newValue;
                    break;
                case 3:
                    excoriationHead = newValue;
                    break;
                case 4:
                    lichenificationHead = newValue;
                    break;
            }
        } else if (type == UPPER_LIMBS) {
            switch (index) {
                case 0:
                    areaArms = newValue;
                    break;
                case 1:
                    erythemaArms = newValue;
                    break;
                case 2:
                    infiltrationArms = newValue;
                    break;
                case 3:
                    excoriationArms = newValue;
                    break;
                case 4:
                    lichenificationArms = newValue;
                    break;
            }
        } else if (type == TRUNK) {
            switch (index) {
                case 0:
                    areaTrunk = newValue;
                    break;
                case 1:
                    erythemaTrunk = newValue;
                    break;
                case 2:
                    infiltrationTrunk = newValue;
                    break;
                case 3:
                    excoriationTrunk = newValue;
                    break;
                case 4:
                    lichenificationTrunk = newValue;
                    break;
            }
        } else if (type == LOWER_LIMBS) {
            switch (index) {
                case 0:
                    areaLegs = newValue;
                    break;
                case 1:
                    erythemaLegs = newValue;
                    break;
                case 2:
                    infiltrationLegs = newValue;
                    break;
                case 3:
                    excoriationLegs = newValue;
                    break;
                case 4:
                    lichenificationLegs = newValue;
                    break;
            }
        }

        // Indexes 0 to 3 advance to the next page; loadData also recomputes the scores. Index 4 is
        // the last page, so only the scores are refreshed and the pager stays put. Example:
        // (TRUNK, 1, 3) sets erythemaTrunk to 3 and then opens page 2.
        if (index < 4) {
            loadData(index + 1);
        } else {
            updateResults();
        }
    }

    /**
     * This listener callback and the three below have no effect in this questionnaire.
     */
    @Override
    public void onDontKnowSinceWhenChange(boolean donKnow) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean donKnow) {

    }

    @Override
    public void onTextChange(int type, String text) {

    }

    @Override
    public void onValueChange(int type, boolean value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves the screen as it was. If ARG_TYPE is absent,
        // easiType becomes 0. loadData's switch then matches no case and leaves the highlighted
        // container unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_UPDATE) {
                easiType = data.getIntExtra(ARG_TYPE, 0);
                loadData(data.getIntExtra(ARG_PAGE_NUMBER, 0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //HELPERS

    /**
     * Highlight the selected body part and show its questionnaire at the given page.
     *
     * @param pageNumber the page number to choose.
     */
    private void loadData(int pageNumber) {
        // For codes 1 to 4, exactly one container ends up activated.
        switch (easiType) {
            case HEAD_NECK:
                headContainer.setActivated(true);
                upperLimbsContainer.setActivated(false);
                trunkContainer.setActivated(false);
                lowerLimbsContainer.setActivated(false);
                break;
            case UPPER_LIMBS:
                headContainer.setActivated(false);
                upperLimbsContainer.setActivated(true);
                trunkContainer.setActivated(false);
                lowerLimbsContainer.setActivated(false);
                break;
            case TRUNK:
                headContainer.setActivated(false);
                upperLimbsContainer.setActivated(false);
                trunkContainer.setActivated(true);
                lowerLimbsContainer.setActivated(false);
                break;
            case LOWER_LIMBS:
                headContainer.setActivated(false);
                upperLimbsContainer.setActivated(false);
                trunkContainer.setActivated(false);
                lowerLimbsContainer.setActivated(true);
                break;
        }

        // A new adapter is made on every call so the pages belong to the current easiType.
        // setCurrentItem comes after setAdapter so the page index applies to that adapter.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), easiType, this, ViewPagerAdapter.AdapterType.EASI);
        pager.setAdapter(adapter);
        pager.setCurrentItem(pageNumber);

        updateResults();
    }

    /**
     * Update the part score texts and the total score text, weighted by the patient's age group.
     */

    private void updateResults() {

        double scoreHead, scoreArms, scoreTrunk, scoreLegs;
        // The age group is read at every update, so the totals always use the weights for the
        // Eeasi object given at start.
        if (eeasi.isUnderEight()) {
            scoreHead = getPartScore(WEIGHT_HEAD_UNDER, areaHead, erythemaHead, infiltrationHead, excoriationHead, lichenificationHead);
            scoreArms = getPartScore(WEIGHT_UPPER_LIMBS, areaArms, erythemaArms, infiltrationArms, excoriationArms, lichenificationArms);
            scoreTrunk = getPartScore(WEIGHT_TRUNK, areaTrunk, erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk);
            scoreLegs = getPartScore(WEIGHT_LOWER_LIMBS_UNDER, areaLegs, erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs);
        } else {
            scoreHead = getPartScore(WEIGHT_HEAD_OLDER, areaHead, erythemaHead, infiltrationHead, excoriationHead, lichenificationHead);
            scoreArms = getPartScore(WEIGHT_UPPER_LIMBS, areaArms, erythemaArms, infiltrationArms, excoriationArms, lichenificationArms);
            scoreTrunk = getPartScore(WEIGHT_TRUNK, areaTrunk, erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk);
            scoreLegs = getPartScore(WEIGHT_LOWER_LIMBS_OLDER, areaLegs, erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs);
        }
        // The total is the plain sum of the four weighted part scores. Each figure goes through
        // removeZerosOneDecimal before it is shown.
        double finalScore = scoreHead + scoreArms + scoreTrunk + scoreLegs;
        headTextView.setText(removeZerosOneDecimal(scoreHead));
        upperLimbsTextView.setText(removeZerosOneDecimal(scoreArms));
        trunkTextView.setText(removeZerosOneDecimal(scoreTrunk));
        lowerLimbsTextView.setText(removeZerosOneDecimal(scoreLegs));
        resultsScoreTextView.setText(removeZerosOneDecimal(finalScore));
    }

    /**
     * Reset the selected tab and all the scores.
     */
    private static void resetData() {
        // Also resets the selected region, so a fresh start always opens on head and neck.
        easiType = HEAD_NECK;
        areaHead = 0;
        areaArms = 0;
        areaTrunk = 0;
        areaLegs = 0;
        erythemaHead = 0;
        erythemaArms = 0;
        erythemaTrunk = 0;
        erythemaLegs = 0;
        infiltrationHead = 0;
        infiltrationArms = 0;
        infiltrationTrunk = 0;
        infiltrationLegs = 0;
        excoriationHead = 0;
        excoriationArms = 0;
        excoriationTrunk = 0;
        excoriationLegs = 0;
        lichenificationHead = 0;
        lichenificationArms = 0;
        lichenificationTrunk = 0;
        lichenificationLegs = 0;
    }

    /**
     * Get the score for a specific tab and page index.
     *
     * @param tabIndex the type of tab (head, trunk etc.)
     * @param pageIndex The type of index within the tabIndex (area, erythema etc.)
     * @return Score for that specific part.
     */
    public static int getScoreByTabAndPageIndex(int tabIndex, int pageIndex) {
        // For a known region and page index 0 to 4 this returns the stored value. For example,
        // (LOWER_LIMBS, 2) returns infiltrationLegs. Any other tab or page breaks out to return 0,
        // the same as the reset value, so callers cannot tell the two apart.
        switch (tabIndex) {
            case HEAD_NECK:
                switch (pageIndex) {
                    case 0:
                        return areaHead;
                    case 1:
                        return erythemaHead;
                    case 2:
                        return infiltrationHead;
                    case 3:
                        return excoriationHead;
                    case 4:
                        return lichenificationHead;
                }
                break;
            case UPPER_LIMBS:
                switch (pageIndex) {
                    case 0:
                        return areaArms;
                    case 1:
                        return erythemaArms;
                    case 2:
                        return infiltrationArms;
                    case 3:
                        return excoriationArms;
                    case 4:
                        return lichenificationArms;
                }
                break;
            case TRUNK:
                switch (pageIndex) {
                    case 0:
                        return areaTrunk;
                    case 1:
                        return erythemaTrunk;
                    case 2:
                        return infiltrationTrunk;
                    case 3:
                        return excoriationTrunk;
                    case 4:
                        return lichenificationTrunk;
                }
                break;
            case LOWER_LIMBS:
                switch (pageIndex) {
                    case 0:
                        return areaLegs;
                    case 1:
                        return erythemaLegs;
                    case 2:
                        return infiltrationLegs;
                    case 3:
                        return excoriationLegs;
                    case 4:
                        return lichenificationLegs;
                }
                break;
        }
        return 0;
    }

    /**
     * Fill the eeasi object with the scores previously set through the questionnaire.
     */
    private void fillObject() {
        // All twenty values are written, region by region in the same page order. This overwrites
        // whatever the Eeasi object held before.
        eeasi.setAreaHead(areaHead);
        eeasi.setErythemaHead(erythemaHead);
        eeasi.setInfiltrationHead(infiltrationHead);
        eeasi.setExcoriationHead(excoriationHead);
        eeasi.setLichenificationHead(lichenificationHead);

        eeasi.setAreaArms(areaArms);
        eeasi.setErythemaArms(erythemaArms);
        eeasi.setInfiltrationArms(infiltrationArms);
        eeasi.setExcoriationArms(excoriationArms);
        eeasi.setLichenificationArms(lichenificationArms);

        eeasi.setAreaTrunk(areaTrunk);
        eeasi.setErythemaTrunk(erythemaTrunk);
        eeasi.setInfiltrationTrunk(infiltrationTrunk);
        eeasi.setExcoriationTrunk(excoriationTrunk);
        eeasi.setLichenificationTrunk(lichenificationTrunk);

        eeasi.setAreaLegs(areaLegs);
        eeasi.setErythemaLegs(erythemaLegs);
        eeasi.setInfiltrationLegs(infiltrationLegs);
        eeasi.setExcoriationLegs(excoriationLegs);
        eeasi.setLichenificationLegs(lichenificationLegs);
    }
}
