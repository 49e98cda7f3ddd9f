/*
 * Walks the user through the clinical questionnaire page by page and keeps the answers in one
 * ENappaClin instance. The pager's ViewPagerAdapter receives that instance, with this activity as
 * its ValueChangedListener. Numeric answers come back through onValueChange(id, id2, value), are
 * written into the instance and are pushed to the adapter again. The next button on the last page
 * opens NappaClinResultsActivity with the answers, and a RESULT_CODE_CLEAR reply resets them and
 * returns to the first page.
 */
package com.obdelor.etools.views.enappa.clin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.enappa.clin.objects.ENappaClin;
import com.obdelor.etools.views.epasi.adapters.ViewPagerAdapter;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class NappaClinQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Request code for the results screen; onActivityResult only reacts to replies carrying it.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Result code that onActivityResult treats as a request to discard all answers and start over.
     */
    public final static int RESULT_CODE_CLEAR = 2;

    private Button prevButton, nextButton;
    private SwipeViewPager pager;
    private ViewPagerAdapter adapter;

    /**
     * Single answer store shared with the adapter; when answers are cleared it is replaced by a
     * new instance, not reset in place.
     */
    private ENappaClin eNappaClin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_clin_questionnaire);

        initToolbar(ToolType.NAPPA, R.string.nappa_clin_test, ContextCompat.getColor(this, R.color.colorText), true);

        this.prevButton = (Button) findViewById(R.id.prevButton);
        this.nextButton = (Button) findViewById(R.id.nextButton);
        this.pager = (SwipeViewPager) findViewById(R.id.viewPager);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.nextButton);

        // The activity is the click listener for both buttons, so onClick tells them apart by
        // identity.
        this.prevButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        // Must run before the adapter is built, because the adapter takes eNappaClin in its
        // constructor and would otherwise receive null.
        initValues();

        this.adapter = new ViewPagerAdapter(getSupportFragmentManager(), this.eNappaClin, this);
        this.pager.setAdapter(this.adapter);

        // Only onPageSelected does anything; the scroll callbacks are left empty.
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Disables prev only on the first page; next stays enabled everywhere because on
                // the last page it opens the results.
                prevButton.setEnabled(i != 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The page listener fires only when the selection changes, so the starting page 0 needs
        // prev disabled here.
        this.prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        org.matomo.sdk.extra.TrackHelper.track().screen("/").title("mobile_NAPPA_CLIN_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == this.prevButton) {
            // Guards against going below page 0 even if a click arrives while on the first page.
            if (this.pager.getCurrentItem() != 0) {
                this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
            }
        } else if (view == this.nextButton) {
            // Last-page check: with an adapter count of 4, pages are 0 to 3, so pressing next on
            // page 3 opens the results instead of advancing.
            if (this.pager.getCurrentItem() == this.adapter.getCount() - 1) {
                org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, NappaClinResultsActivity.class);
                // ENappaClin travels as an intent extra, so it must be Parcelable or Serializable
                // for putExtra to accept it.
                intent.putExtra("ARG_ENAPPA_CLIN", this.eNappaClin);
                // Started for a result so that a clear reply can reset this questionnaire.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
            }

        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * The text, boolean and don't-know callbacks from ValueChangedListener change no answers in
     * this questionnaire.
     */
    @Override
    public void onTextChange(int id, String newText) {

    }

    @Override
    public void onValueChange(int id, boolean b) {

    }

    // id2 selects the limb (0 left hand, 1 right hand, 2 left foot, 3 right foot), id the matrix/bed field
    @Override
    public void onValueChange(int id, int id2, int value) {
        // Within each limb, odd ids set the matrix field numbered (id + 1) / 2 and even ids set
        // the bed field numbered id / 2. For example, id2 = 1 with id = 7 calls
        // setMatrix4RightHand, and id = 8 calls setBed4RightHand. An id2 outside 0 to 3 or an id
        // outside 1 to 10 changes no field.
        switch (id2){
            case 0:
                switch (id){
                    case 1:
                        this.eNappaClin.setMatrix1LeftHand(value);
                        break;
                    case 2:
                        this.eNappaClin.setBed1LeftHand(value);
                        break;
                    case 3:
                        this.eNappaClin.setMatrix2LeftHand(value);
                        break;
                    case 4:
                        this.eNappaClin.setBed2LeftHand(value);
                        break;
                    case 5:
                        this.eNappaClin.setMatrix3LeftHand(value);
                        break;
                    case 6:
                        this.eNappaClin.setBed3LeftHand(value);
                        break;
                    case 7:
                        this.eNappaClin.setMatrix4LeftHand(value);
                        break;
                    case 8:
                        this.eNappaClin.setBed4LeftHand(value);
                        break;
                    case 9:
                        this.eNappaClin.setMatrix5LeftHand(value);
                        break;
                    case 10:
                        this.eNappaClin.setBed5LeftHand(value);
                        break;
                }
                break;
            case 1:
                switch (id){
                    case 1:
                        this.eNappaClin.setMatrix1RightHand(value);
                        break;
                    case 2:
                        this.eNappaClin.setBed1RightHand(value);
                        break;
                    case 3:
                        this.eNappaClin.setMatrix2RightHand(value);
                        break;
                    case 4:
                        this.eNappaClin.setBed2RightHand(value);
                        break;
                    case 5:
                        this.eNappaClin.setMatrix3RightHand(value);
                        break;
                    case 6:
                        this.eNappaClin.setBed3RightHand(value);
                        break;
                    case 7:
                        this.eNappaClin.setMatrix4RightHand(value);
                        break;
                    case 8:
                        this.eNappaClin.setBed4RightHand(value);
                        break;
                    case 9:
                        this.eNappaClin.setMatrix5RightHand(value);
                        break;
                    case 10:
                        this.eNappaClin.setBed5RightHand(value);
                        break;
                }
                break;
            case 2:
                switch (id){
                    case 1:
                        this.eNappaClin.setMatrix1LeftFoot(value);
                        break;
                    case 2:
                        this.eNappaClin.setBed1LeftFoot(value);
                        break;
                    case 3:
                        this.eNappaClin.setMatrix2LeftFoot(value);
                        break;
                    case 4:
                        this.eNappaClin.setBed2LeftFoot(value);
                        break;
                    case 5:
                        this.eNappaClin.setMatrix3LeftFoot(value);
                        break;
                    case 6:
                        this.eNappaClin.setBed3LeftFoot(value);
                        break;
                    case 7:
                        this.eNappaClin.setMatrix4LeftFoot(value);
                        break;
                    case 8:
                        this.eNappaClin.setBed4LeftFoot(value);
                        break;
                    case 9:
                        this.eNappaClin.setMatrix5LeftFoot(value);
                        break;
                    case 10:
                        this.eNappaClin.setBed5LeftFoot(value);
                        break;
                }
                break;
            case 3:
                switch (id){
                    case 1:
                        this.eNappaClin.setMatrix1RightFoot(value);
                        break;
                    case 2:
                        this.eNappaClin.setBed1RightFoot(value);
                        break;
                    case 3:
                        this.eNappaClin.setMatrix2RightFoot(value);
                        break;
                    case 4:
                        this.eNappaClin.setBed2RightFoot(value);
                        break;
                    case 5:
                        this.eNappaClin.setMatrix3RightFoot(value);
                        break;
                    case 6:
                        this.eNappaClin.setBed3RightFoot(value);
                        break;
                    case 7:
                        this.eNappaClin.setMatrix4RightFoot(value);
                        break;
                    case 8:
                        this.eNappaClin.setBed4RightFoot(value);
                        break;
                    case 9:
                        this.eNappaClin.setMatrix5RightFoot(value);
                        break;
                    case 10:
                        this.eNappaClin.setBed5RightFoot(value);
                        break;
                }
                break;
        }

        // Runs after the switch even when no field matched, so the adapter is handed the current
        // instance after each change.
        this.adapter.setENappaClin(this.eNappaClin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the results screen's request is handled here; any other reply just passes to the
        // base class.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // A fresh ENappaClin replaces the old answers, so the adapter must be given the
                // new reference, as the next line does.
                initValues();

                this.adapter.setENappaClin(this.eNappaClin);

                // Moving to page 0 from another page also disables prev through the page listener.
                this.pager.setCurrentItem(0);
            }
        }

        // The base class still sees every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the empty answer set used at start and after a clear.
     */
    private void initValues() {
        this.eNappaClin = new ENappaClin();
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean selected) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean selected) {

    }
}
