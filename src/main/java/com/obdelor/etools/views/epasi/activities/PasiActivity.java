/*
 * Drives a questionnaire that collects four answers (area, erythema, induration, scaling) for each
 * of four body regions. It shows a weighted score per region and a total, and hands the answers on
 * to PasiResultActivity. The answers live in static fields, so the static
 * getScoreByTabAndPageIndex can read them without an instance, and onCreate clears them with
 * resetData before the first loadData. Tab buttons choose the region in pasiType, loadData
 * rebuilds the vertical pager for that region, and onValueChange stores each answer and moves the
 * pager on. The results button copies the answers into the Epasi object through fillObject and
 * starts the result screen, which can send the user back to a given region and page.
 */
package com.obdelor.etools.views.epasi.activities;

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
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epasi.objects.Epasi;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Listens to its own pager pages through ValueChangedListener, because loadData gives this
 * activity to each new adapter as its listener.
 */
public class PasiActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Result code from the result screen asking to reopen the questionnaire at a region and page.
     * It shares the value 1 with REQUEST_CODE, but the two are checked in separate switches in
     * onActivityResult.
     */
    public static final int RESULT_CODE_UPDATE = 1;

    /**
     * ARG_TYPE and ARG_PAGE_NUMBER are read back in onActivityResult, and ARG_EPASI carries the
     * Epasi object into this screen and on to the result screen.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_PAGE_NUMBER = "ARG_PAGE_NUMBER";
    public static final String ARG_EPASI = "ARG_EPASI";
    public static final int REQUEST_CODE = 1;

    /**
     * Region weights passed to getPartScore. They add up to 1.0 (0.1 + 0.2 + 0.3 + 0.4).
     */
    public static final double WEIGHT_HEAD = 0.1;
    public static final double WEIGHT_UPPER_LIMBS = 0.2;
    public static final double WEIGHT_TRUNK = 0.3;
    public static final double WEIGHT_LOWER_LIMBS = 0.4;

    /**
     * Region codes held in pasiType and given to ViewPagerAdapter as the tab. onValueChange,
     * loadData and getScoreByTabAndPageIndex all switch on them, and any other value matches no
     * case there.
     */
    public static final int HEAD_NECK = 1;
    public static final int UPPER_LIMBS = 2;
    public static final int TRUNK = 3;
    public static final int LOWER_LIMBS = 4;

    /**
     * loadData marks one of these containers as activated to show which region is selected.
     */
    private FrameLayout headContainer;
    private FrameLayout upperLimbsContainer;
    private FrameLayout trunkContainer;
    private FrameLayout lowerLimbsContainer;
    /**
     * Per-region score labels, plus resultsScoreTextView for the sum, all written by
     * updateResults.
     */
    private TextView headTextView;
    private TextView upperLimbsTextView;
    private TextView trunkTextView;
    private TextView lowerLimbsTextView;
    private TextView resultsScoreTextView;
    private Button headButton;
    private Button upperLimbsButton;
    private Button trunkButton;
    private Button lowerLimbsButton;
    private Button resultsButton;
    private VerticalViewPager pager;

    //current pasi status
    private static int pasiType = HEAD_NECK;
    /**
     * Sixteen answers, one per region and page, indexed by page as 0 area, 1 erythema, 2
     * induration and 3 scaling. Being static, they are shared by every instance of the activity
     * and keep their values until resetData runs.
     */
    private static int areaHead;
    private static int erythemaHead;
    private static int indurationHead;
    private static int scalingHead;
    private static int areaArms;
    private static int erythemaArms;
    private static int indurationArms;
    private static int scalingArms;
    private static int areaTrunk;
    private static int erythemaTrunk;
    private static int indurationTrunk;
    private static int scalingTrunk;
    private static int areaLegs;
    private static int erythemaLegs;
    private static int indurationLegs;
    private static int scalingLegs;

    /**
     * The answers are written into this object by fillObject before it is passed to the result
     * screen.
     */
    private Epasi epasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasi);

        epasi = (Epasi) getIntent().getSerializableExtra(ARG_EPASI);

        initToolbar(ToolType.PASI, R.string.pasi_test, ContextCompat.getColor(this, R.color.colorText), true);

        IconButton downButton = findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        headContainer = findViewById(R.id.headContainer);
        upperLimbsContainer = findViewById(R.id.upperLimbsContainer);
        trunkContainer = findViewById(R.id.trunkContainer);
        lowerLimbsContainer = findViewById(R.id.lowerLimbsContainer);

        headTextView = findViewById(R.id.headTextView);
        upperLimbsTextView = findViewById(R.id.upperLimbsTextView);
        trunkTextView = findViewById(R.id.trunkTextView);
        lowerLimbsTextView = findViewById(R.id.lowerLimbsTextView);
        resultsScoreTextView = findViewById(R.id.resultsScoreTextView);
        TextView resultsTextView = findViewById(R.id.resultsTextView);

        headButton = findViewById(R.id.headButton);
        upperLimbsButton = findViewById(R.id.upperLimbsButton);
        trunkButton = findViewById(R.id.trunkButton);
        lowerLimbsButton = findViewById(R.id.lowerLimbsButton);
        resultsButton = findViewById(R.id.resultsButton);

        pager = findViewById(R.id.viewPager);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, headTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, upperLimbsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, trunkTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, lowerLimbsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsScoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultsTextView);

        // All five buttons are handled in onClick, which first passes the view to the base class.
        headButton.setOnClickListener(this);
        upperLimbsButton.setOnClickListener(this);
        trunkButton.setOnClickListener(this);
        lowerLimbsButton.setOnClickListener(this);
        resultsButton.setOnClickListener(this);

        // resetData must run before loadData(0). It sets pasiType back to HEAD_NECK and zeroes any
        // static answers left from an earlier session, so the first pager and the shown scores
        // start from zero.
        resetData();
        loadData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PASI_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first. The checks below compare view identity and return
        // after a match.
        super.onClick(v);
        if (v == headButton) {
            TrackHelper.track().event("mobile_PASI_category", "head_action_content").with(getTracker());
            // Switching region always restarts at page 0 (area) of that region. Answers already
            // stored for the region stay in the static fields.
            pasiType = HEAD_NECK;
            loadData(0);
            return;
        }

        if (v == upperLimbsButton) {
            TrackHelper.track().event("mobile_PASI_category", "arms_action_content").with(getTracker());
            pasiType = UPPER_LIMBS;
            loadData(0);
            return;
        }

        if (v == trunkButton) {
            TrackHelper.track().event("mobile_PASI_category", "trunk_action_content").with(getTracker());
            pasiType = TRUNK;
            loadData(0);
            return;
        }

        if (v == lowerLimbsButton) {
            TrackHelper.track().event("mobile_PASI_category", "legs_action_content").with(getTracker());
            pasiType = LOWER_LIMBS;
            loadData(0);
            return;
        }

        if (v == resultsButton) {
            TrackHelper.track().event("mobile_PASI_category", "results_action_controller").with(getTracker());

            // fillObject must run before putExtra so that the Epasi sent holds the current
            // answers.
            fillObject();
            Intent resultIntent = new Intent(this, PasiResultActivity.class);
            resultIntent.putExtra(ARG_EPASI, epasi);
            // The reply comes back to onActivityResult under REQUEST_CODE.
            startActivityForResult(resultIntent, REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PASI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PASI_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * Stores an answer for region type on page answerType (0 to 3). A combination outside these
     * ranges stores nothing.
     */
    @Override
    public void onValueChange(int type, int answerType, int value) {
        switch (type) {
            case HEAD_NECK:
                switch (answerType) {
                    case 0:
                        areaHead = value;
                        break;
                    case 1:
                        erythemaHead = value;
                        break;
                    case 2:
                        indurationHead = value;
                        break;
                    case 3:
                        scalingHead = value;
                        break;
                }
                break;

            case UPPER_LIMBS:
                switch (answerType) {
                    case 0:
                        areaArms = value;
                        break;
                    case 1:
                        erythemaArms = value;
                        break;
                    case 2:
                        indurationArms = value;
                        break;
                    case 3:
                        scalingArms = value;
                        break;
                }
                break;

            case TRUNK:
                switch (answerType) {
                    case 0:
                        areaTrunk = value;
                        break;
                    case 1:
                        erythemaTrunk = value;
                        break;
                    case 2:
                        indurationTrunk = value;
                        break;
                    case 3:
                        scalingTrunk = value;
                        break;
                }
                break;

            case LOWER_LIMBS:
                switch (answerType) {
                    case 0:
                        areaLegs = value;
                        break;
                    case 1:
                        erythemaLegs = value;
                        break;
                    case 2:
                        indurationLegs = value;
                        break;
                    case 3:
                        scalingLegs = value;
                        break;
                }
                break;
        }

        // After pages 0 to 2 the pager moves to the next page, and loadData also refreshes the
        // scores. After the last page (3) only the scores are refreshed, so the user stays on it.
        // Example: answerType 1 for TRUNK stores erythemaTrunk and then calls loadData(2).
        if (answerType < 3) {
            loadData(answerType + 1);
        } else {
            updateResults();
        }
    }

    /**
     * The other listener callbacks do nothing in this tool, so only the three-argument
     * onValueChange changes state.
     */
    @Override
    public void onTextChange(int type, String text) { }

    @Override
    public void onDontKnowTreatmentChange(boolean value) { }

    @Override
    public void onDontKnowSinceWhenChange(boolean value) { }

    @Override
    public void onValueChange(int index, boolean finished) { }

    /**
     * When the result screen returns RESULT_CODE_UPDATE, its extras choose the region and page to
     * reopen, and missing extras default to 0. A pasiType of 0 matches no region case in loadData,
     * so no container is then activated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_CODE_UPDATE:
                        pasiType = data.getIntExtra(ARG_TYPE, 0);
                        loadData(data.getIntExtra(ARG_PAGE_NUMBER, 0));
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the pages of the region in pasiType starting at position. A new ViewPagerAdapter is
     * built each time, with this activity as listener, so the pages match the current region. The
     * scores are recomputed at the end.
     */
    private void loadData(int position) {
        switch (pasiType) {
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

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), pasiType, this, ViewPagerAdapter.AdapterType.PASI);
        pager.setAdapter(adapter);
        // position is a page index from 0 to 3, for example 0 on a tab change or answerType + 1
        // after an answer.
        pager.setCurrentItem(position);
        updateResults();
    }

    /**
     * Computes each region's score from the static answers with getPartScore and that region's
     * weight, shows each one through removeZerosOneDecimal, and shows the sum of the four computed
     * values as the total.
     */
    private void updateResults() {
        double resultHead = getPartScore(WEIGHT_HEAD, areaHead, erythemaHead, indurationHead, scalingHead);
        double resultArms = getPartScore(WEIGHT_UPPER_LIMBS, areaArms, erythemaArms, indurationArms, scalingArms);
        double resultTrunk = getPartScore(WEIGHT_TRUNK, areaTrunk, erythemaTrunk, indurationTrunk, scalingTrunk);
        double resultLegs = getPartScore(WEIGHT_LOWER_LIMBS, areaLegs, erythemaLegs, indurationLegs, scalingLegs);

        headTextView.setText(removeZerosOneDecimal(resultHead));
        upperLimbsTextView.setText(removeZerosOneDecimal(resultArms));
        trunkTextView.setText(removeZerosOneDecimal(resultTrunk));
        lowerLimbsTextView.setText(removeZerosOneDecimal(resultLegs));

        resultsScoreTextView.setText(removeZerosOneDecimal(resultHead + resultArms + resultTrunk + resultLegs));
    }

    /**
     * Static because it only touches static state. It returns the questionnaire to HEAD_NECK with
     * all sixteen answers set to 0.
     */
    private static void resetData() {
        pasiType = HEAD_NECK;

        areaHead = 0;
        areaArms = 0;
        areaTrunk = 0;
        areaLegs = 0;
        erythemaHead = 0;
        erythemaArms = 0;
        erythemaTrunk = 0;
        erythemaLegs = 0;
        indurationHead = 0;
        indurationArms = 0;
        indurationTrunk = 0;
        indurationLegs = 0;
        scalingHead = 0;
        scalingArms = 0;
        scalingTrunk = 0;
        scalingLegs = 0;
    }

    /**
     * Returns the stored answer for region tabIndex (1 to 4) and page pageIndex (0 to 3). Any
     * other combination returns 0, the same value an unanswered question holds after resetData.
     * Example: (TRUNK, 2) returns indurationTrunk.
     */
    public static int getScoreByTabAndPageIndex(int tabIndex, int pageIndex) {
        switch (tabIndex) {
            case HEAD_NECK:
                switch (pageIndex) {
                    case 0:
                        return areaHead;

                    case 1:
                        return erythemaHead;

                    case 2:
                        return indurationHead;

                    case 3:
                        return scalingHead;
                }
                break;

            case UPPER_LIMBS:
                switch (pageIndex) {
                    case 0:
                        return areaArms;

                    case 1:
                        return erythemaArms;

                    case 2:
                        return indurationArms;

                    case 3:
                        return scalingArms;
                }
                break;

            case TRUNK:
                switch (pageIndex) {
                    case 0:
                        return areaTrunk;

                    case 1:
                        return erythemaTrunk;

                    case 2:
                        return indurationTrunk;

                    case 3:
                        return scalingTrunk;
                }
                break;

            case LOWER_LIMBS:
                switch (pageIndex) {
                    case 0:
                        return areaLegs;

                    case 1:
                        return erythemaLegs;

                    case 2:
                        return indurationLegs;

                    case 3:
                        return scalingLegs;
                }
        }

        return 0;
    }

    /**
     * Copies all sixteen static answers into epasi. The results button calls it just before
     * sending epasi on.
     */
    private void fillObject() {
        epasi.setAreaHead(areaHead);
        epasi.setErythemaHead(erythemaHead);
        epasi.setIndurationHead(indurationHead);
        epasi.setScalingHead(scalingHead);

        epasi.setAreaArms(areaArms);
        epasi.setErythemaArms(erythemaArms);
        epasi.setIndurationArms(indurationArms);
        epasi.setScalingArms(scalingArms);

        epasi.setAreaTrunk(areaTrunk);
        epasi.setErythemaTrunk(erythemaTrunk);
        epasi.setIndurationTrunk(indurationTrunk);
        epasi.setScalingTrunk(scalingTrunk);

        epasi.setAreaLegs(areaLegs);
        epasi.setErythemaLegs(erythemaLegs);
        epasi.setIndurationLegs(indurationLegs);
        epasi.setScalingLegs(scalingLegs);
    }
}
