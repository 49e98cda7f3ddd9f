/*
 * Lets the user go over each body region on a front or back outline, set a spread value for it
 * with a seek row, and save it into the Escorad model before moving on to the intensity step. Both
 * models arrive as Serializable intent extras and are forwarded together to
 * ScoradIntensityCriteriaActivity. Tapping a region sets tag and calls loadData, which copies the
 * stored value into areaTemp and shows a one-row list. The seek cell reports changes through
 * onValueChange into areaTemp, and pressing finish while isBodyPart is true writes areaTemp back
 * and marks the region checked. The side selection in onClick, the switches in loadData and in the
 * save branch, and setupHeader all share one tag-to-region mapping and must be changed together.
 */
package com.obdelor.etools.views.escorad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.escorad.cells.ProgressSeekCell;
import com.obdelor.etools.views.escorad.objects.Escorad;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Every button registers this activity as its click listener, so all clicks go through onClick,
 * which dispatches on view identity. The activity also serves as the ValueChangedListener handed
 * to both list cells, which is how the seek row feeds areaTemp.
 */
public class ScoradSpreadCriteriaActivity extends BaseActivity implements ValueChangedListener {

    /**
     * The same keys are used to read the incoming models in onCreate and to put them on the intent
     * that starts the intensity screen.
     */
    public static final String ARG_ESCORAD = "ARG_ESCORAD";
    public static final String ARG_ESCORAD_CHECKED = "ARG_ESCORAD_CHECKED";

    /**
     * escorad holds the area value of each region and the under-two flag. escoradCheck records
     * which regions have been saved on this screen. Both objects are changed in place on save and
     * sent on as they are.
     */
    private Escorad escorad;
    private EscoradCheck escoradCheck;

    /**
     * Shows the body outline, swapped between four drawables by side and by the under-two flag.
     */
    private ImageView imageView;
    /**
     * The activated state of frontButton and backButton records the side on screen; many branches
     * test frontButton.isActivated() and treat false as the back side. finishButton reads next
     * while browsing and save while a region is open.
     */
    private Button frontButton, backButton, finishButton;

    /**
     * Region buttons sit over the outline. Selected means the region is already saved for the
     * current side; activated means it is the region open for editing.
     */
    private ImageButton genitalButton, trunkButton, rightArmButton, leftArmButton, headButton, rightLegButton, leftLegButton;

    private RecyclerView recyclerView;

    private SectionSLMAdapter adapter;

    /**
     * True while one region's editor is open. It decides whether finish saves that region or
     * checks completeness and moves on.
     */
    private boolean isBodyPart;

    /**
     * tag names the open region. head is 1, leftArmButton 2, rightArmButton 3, trunk 6, genital 7,
     * leftLegButton 8, rightLegButton 9. It starts at 0, which matches no case, so setupHeader
     * sets no label until a region is tapped. areaTemp is the unsaved value for that region:
     * loaded from escorad, changed by the seek row, written back only on save.
     */
    private int tag, areaTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scorad_spread_criteria);

        // Both extras are required. getSerializableExtra returns null when a key is absent, and
        // the performClick at the end of onCreate already calls escorad.isUnderTwo().
        escorad = (Escorad) getIntent().getSerializableExtra(ARG_ESCORAD);
        escoradCheck = (EscoradCheck) getIntent().getSerializableExtra(ARG_ESCORAD_CHECKED);

        initToolbar(ToolType.SCORAD, R.string.spread_criteria, ContextCompat.getColor(this, R.color.colorText), true);

        imageView = findViewById(R.id.imageView);

        frontButton = findViewById(R.id.frontButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, frontButton);
        frontButton.setOnClickListener(this);
        backButton = findViewById(R.id.backButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, backButton);
        backButton.setOnClickListener(this);
        finishButton = findViewById(R.id.finishButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, finishButton);
        finishButton.setOnClickListener(this);

        genitalButton = findViewById(R.id.genitalButton);
        genitalButton.setOnClickListener(this);

        trunkButton = findViewById(R.id.trunkButton);
        trunkButton.setOnClickListener(this);

        rightArmButton = findViewById(R.id.rightArmButton);
        rightArmButton.setOnClickListener(this);

        leftArmButton = findViewById(R.id.leftArmButton);
        leftArmButton.setOnClickListener(this);

        headButton = findViewById(R.id.headButton);
        headButton.setOnClickListener(this);

        rightLegButton = findViewById(R.id.rightLegButton);
        rightLegButton.setOnClickListener(this);

        leftLegButton = findViewById(R.id.leftLegButton);
        leftLegButton.setOnClickListener(this);

        // SectionSLMAdapter wraps the inner ScoradSpreadCriteriaAdapter, which supplies the
        // section count, the header cell and the row cell. The SuperSlim LayoutManager lays those
        // sections out.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ScoradSpreadCriteriaAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        // The list only ever holds one header and one row, so its size does not depend on its
        // content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Simulating a front tap sets up the screen: front side activated, front outline,
        // saved-state highlights, and finish labelled next. Without it frontButton.isActivated()
        // stays false, and the first region tap would load back-side values.
        frontButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen view on every resume, including the return from the intensity screen.
        TrackHelper.track().screen("/").title("mobile_SCORAD_spreadCriteria").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Changing side closes any open editor: isBodyPart goes false, the highlight is cleared
        // and the list is hidden. An unsaved areaTemp is dropped, because the next loadData
        // overwrites it.
        if (v == frontButton) {
            isBodyPart = false;
            disableSelectedButtons();

            finishButton.setText(R.string.next);
            recyclerView.setVisibility(View.GONE);

            frontButton.setActivated(true);
            backButton.setActivated(false);

            if (escorad.isUnderTwo()) {
                // The two age branches differ only in the drawable; the selection reads are the
                // same.
                imageView.setImageResource(R.drawable.body_front_under_two_years);

                headButton.setSelected(escoradCheck.isCheckHeadFront());
                trunkButton.setSelected(escoradCheck.isCheckTrunkFront());
                // On the front side the buttons are read crosswise. rightArmButton shows the
                // LeftArmFront check and leftArmButton the RightArmFront check, and the leg
                // buttons swap the same way. loadData, the save switch and setupHeader use the
                // same swap for tags 2, 3, 8 and 9.
                rightArmButton.setSelected(escoradCheck.isCheckLeftArmFront());
                leftArmButton.setSelected(escoradCheck.isCheckRightArmFront());
                rightLegButton.setSelected(escoradCheck.isCheckLeftLegFront());
                leftLegButton.setSelected(escoradCheck.isCheckRightLegFront());

                genitalButton.setSelected(escoradCheck.isCheckGenital());
                // Genital exists only on the front. Making it visible here undoes the INVISIBLE
                // set by the back branch.
                genitalButton.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(R.drawable.body_front_older_two_years);

                headButton.setSelected(escoradCheck.isCheckHeadFront());
                trunkButton.setSelected(escoradCheck.isCheckTrunkFront());
                rightArmButton.setSelected(escoradCheck.isCheckLeftArmFront());
                leftArmButton.setSelected(escoradCheck.isCheckRightArmFront());
                rightLegButton.setSelected(escoradCheck.isCheckLeftLegFront());
                leftLegButton.setSelected(escoradCheck.isCheckRightLegFront());

                genitalButton.setSelected(escoradCheck.isCheckGenital());
                genitalButton.setVisibility(View.VISIBLE);
            }
        } else if (v == backButton) {
            isBodyPart = false;
            disableSelectedButtons();

            finishButton.setText(R.string.next);
            recyclerView.setVisibility(View.GONE);

            frontButton.setActivated(false);
            backButton.setActivated(true);

            if (escorad.isUnderTwo()) {
                imageView.setImageResource(R.drawable.body_back_under_two_years);

                // On the back side the button names match the regions directly; for example
                // rightArmButton shows RightArmBack.
                headButton.setSelected(escoradCheck.isCheckHeadBack());
                trunkButton.setSelected(escoradCheck.isCheckTrunkBack());
                rightArmButton.setSelected(escoradCheck.isCheckRightArmBack());
                leftArmButton.setSelected(escoradCheck.isCheckLeftArmBack());
                rightLegButton.setSelected(escoradCheck.isCheckRightLegBack());
                leftLegButton.setSelected(escoradCheck.isCheckLeftLegBack());

                // INVISIBLE hides the genital button but keeps its space in the layout. Because it
                // cannot be tapped on the back, tag 7 is only set while the front side is active.
                genitalButton.setVisibility(View.INVISIBLE);
            } else {
                imageView.setImageResource(R.drawable.body_back_older_two_years);

                headButton.setSelected(escoradCheck.isCheckHeadBack());
                trunkButton.setSelected(escoradCheck.isCheckTrunkBack());
                rightArmButton.setSelected(escoradCheck.isCheckRightArmBack());
                leftArmButton.setSelected(escoradCheck.isCheckLeftArmBack());
                rightLegButton.setSelected(escoradCheck.isCheckRightLegBack());
                leftLegButton.setSelected(escoradCheck.isCheckLeftLegBack());

                genitalButton.setVisibility(View.INVISIBLE);
            }
        } else if (v == finishButton) {
            // Clears the open-region highlight before either saving or moving on.
            disableSelectedButtons();

            // Save path. Example: on the front, leftArmButton sets tag 2. loadData puts
            // getAreaRightArmFront, say 40, into areaTemp. The seek row moves to 70 and
            // onValueChange sets areaTemp to 70. Here case 2 then calls
            // setCheckRightArmFront(true) and setAreaRightArmFront(70).
            if (isBodyPart) {
                if (escorad.isUnderTwo()) {
                    if (frontButton.isActivated()) {
                        switch (tag) {
                            case 1:
                                escoradCheck.setCheckHeadFront(true);
                                escorad.setAreaHeadFront(areaTemp);
                                break;
                            case 2:
                                escoradCheck.setCheckRightArmFront(true);
                                escorad.setAreaRightArmFront(areaTemp);
                                break;
                            case 3:
                                escoradCheck.setCheckLeftArmFront(true);
                                escorad.setAreaLeftArmFront(areaTemp);
                                break;
                            case 6:
                                escoradCheck.setCheckTrunkFront(true);
                                escorad.setAreaTrunkFront(areaTemp);
                                break;
                            case 7:
                                escoradCheck.setCheckGenital(true);
                                escorad.setAreaGenital(areaTemp);
                                break;
                            case 8:
                                escoradCheck.setCheckRightLegFront(true);
                                escorad.setAreaRightLegFront(areaTemp);
                                break;
                            case 9:
                                escoradCheck.setCheckLeftLegFront(true);
                                escorad.setAreaLeftLegFront(areaTemp);
                                break;
                        }
                    } else {
                        // The back switch has no case 7, matching the hidden genital button on
                        // that side.
                        switch (tag) {
                            case 1:
                                escoradCheck.setCheckHeadBack(true);
                                escorad.setAreaHeadBack(areaTemp);
                                break;
                            case 2:
                                escoradCheck.setCheckLeftArmBack(true);
                                escorad.setAreaLeftArmBack(areaTemp);
                                break;
                            case 3:
                                escoradCheck.setCheckRightArmBack(true);
                                escorad.setAreaRightArmBack(areaTemp);
                                break;
                            case 6:
                                escoradCheck.setCheckTrunkBack(true);
                                escorad.setAreaTrunkBack(areaTemp);
                                break;
                            case 8:
                                escoradCheck.setCheckLeftLegBack(true);
                                escorad.setAreaLeftLegBack(areaTemp);
                                break;
                            case 9:
                                escoradCheck.setCheckRightLegBack(true);
                                escorad.setAreaRightLegBack(areaTemp);
                                break;
                        }
                    }
                } else {
                    // The older-than-two branch uses the same tag mapping as the under-two branch.
                    if (frontButton.isActivated()) {
                        switch (tag) {
                            case 1:
                                escoradCheck.setCheckHeadFront(true);
                                escorad.setAreaHeadFront(areaTemp);
                                break;
                            case 2:
                                escoradCheck.setCheckRightArmFront(true);
                                escorad.setAreaRightArmFront(areaTemp);
                                break;
                            case 3:
                                escoradCheck.setCheckLeftArmFront(true);
                                escorad.setAreaLeftArmFront(areaTemp);
                                break;
                            case 6:
                                escoradCheck.setCheckTrunkFront(true);
                                escorad.setAreaTrunkFront(areaTemp);
                                break;
                            case 7:
                                escoradCheck.setCheckGenital(true);
                                escorad.setAreaGenital(areaTemp);
                                break;
                            case 8:
                                escoradCheck.setCheckRightLegFront(true);
                                escorad.setAreaRightLegFront(areaTemp);
                                break;
                            case 9:
                                escoradCheck.setCheckLeftLegFront(true);
                                escorad.setAreaLeftLegFront(areaTemp);
                                break;
                        }
                    } else {
                        switch (tag) {
                            case 1:
                                escoradCheck.setCheckHeadBack(true);
                                escorad.setAreaHeadBack(areaTemp);
                                break;
                            case 2:
                                escoradCheck.setCheckLeftArmBack(true);
                                escorad.setAreaLeftArmBack(areaTemp);
                                break;
                            case 3:
                                escoradCheck.setCheckRightArmBack(true);
                                escorad.setAreaRightArmBack(areaTemp);
                                break;
                            case 6:
                                escoradCheck.setCheckTrunkBack(true);
                                escorad.setAreaTrunkBack(areaTemp);
                                break;
                            case 8:
                                escoradCheck.setCheckLeftLegBack(true);
                                escorad.setAreaLeftLegBack(areaTemp);
                                break;
                            case 9:
                                escoradCheck.setCheckRightLegBack(true);
                                escorad.setAreaRightLegBack(areaTemp);
                                break;
                        }
                    }
                }

                // Replaying the current side's click refreshes the selected highlights so they
                // include the region just saved. It also hides the list, sets isBodyPart back to
                // false and relabels finish as next.
                if (frontButton.isActivated()) {
                    frontButton.performClick();
                } else {
                    backButton.performClick();
                }
            } else {
                // Moves on only when all 13 checks are true: six front regions, six back regions
                // and genital. Both age branches test the same set. Otherwise a yes/no alert with
                // tag 0 is shown, and handleYes can still move on.
                if (escorad.isUnderTwo()) {
                    if (escoradCheck.isCheckHeadFront() && escoradCheck.isCheckTrunkFront() && escoradCheck.isCheckLeftArmFront() && escoradCheck.isCheckRightArmFront() && escoradCheck.isCheckLeftLegFront() && escoradCheck.isCheckRightLegFront() && escoradCheck.isCheckHeadBack() && escoradCheck.isCheckTrunkBack() && escoradCheck.isCheckLeftArmBack() && escoradCheck.isCheckRightArmBack() && escoradCheck.isCheckLeftLegBack() && escoradCheck.isCheckRightLegBack() && escoradCheck.isCheckGenital()) {
                        // The same event is logged in handleYes, so both routes to the intensity
                        // screen report alike.
                        TrackHelper.track().event("mobile_SCORAD_category", "intensitycriteria_action_spreadcriteria").with(getTracker());

                        startActivity(new Intent(this, ScoradIntensityCriteriaActivity.class).putExtra(ARG_ESCORAD, escorad).putExtra(ARG_ESCORAD_CHECKED, escoradCheck));
                    } else {
                        showYesNoAlert(getString(R.string.escorad), getString(R.string.alert_values_0_scorad), 0);
                    }
                } else {
                    if (escoradCheck.isCheckHeadFront() && escoradCheck.isCheckTrunkFront() && escoradCheck.isCheckLeftArmFront() && escoradCheck.isCheckRightArmFront() && escoradCheck.isCheckLeftLegFront() && escoradCheck.isCheckRightLegFront() && escoradCheck.isCheckHeadBack() && escoradCheck.isCheckTrunkBack() && escoradCheck.isCheckLeftArmBack() && escoradCheck.isCheckRightArmBack() && escoradCheck.isCheckLeftLegBack() && escoradCheck.isCheckRightLegBack() && escoradCheck.isCheckGenital()) {
                        TrackHelper.track().event("mobile_SCORAD_category", "intensitycriteria_action_spreadcriteria").with(getTracker());

                        startActivity(new Intent(this, ScoradIntensityCriteriaActivity.class).putExtra(ARG_ESCORAD, escorad).putExtra(ARG_ESCORAD_CHECKED, escoradCheck));
                    } else {
                        showYesNoAlert(getString(R.string.escorad), getString(R.string.alert_values_0_scorad), 0);
                    }
                }
            }
        } else if (v == headButton) {
            // Each region tap records its tag and opens that region's editor. Tapping another
            // region while one is open switches to it without saving the first.
            tag = 1;

            loadData();
        } else if (v == trunkButton) {
            tag = 6;

            loadData();
        } else if (v == rightArmButton) {
            // rightArmButton gets tag 3 and leftArmButton tag 2, and the legs follow the same
            // pattern. Which stored value a tag stands for depends on the side, as loadData shows.
            tag = 3;

            loadData();
        } else if (v == leftArmButton) {
            tag = 2;

            loadData();
        } else if (v == genitalButton) {
            tag = 7;

            loadData();
        } else if (v == rightLegButton) {
            tag = 9;

            loadData();
        } else if (v == leftLegButton) {
            tag = 8;

            loadData();
        }
    }

    /**
     * Runs the base home handling, then logs the home event for this screen.
     */
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SCORAD_category", "home_action_spreadCriteria").with(getTracker());
    }

    /**
     * Runs the base info handling, then logs the info event for this screen.
     */
    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_SCORAD_category", "info_action_spreadCriteria").with(getTracker());
    }

    /**
     * Callback from the seek row. section and item are ignored because the list has a single row.
     * Only areaTemp changes, so nothing reaches escorad until finish is pressed in save mode.
     */
    @Override
    public void onValueChange(int section, int item, int value) {
        areaTemp = value;
    }

    /**
     * The remaining ValueChangedListener callbacks have no use on this screen and are left empty.
     */
    @Override
    public void onDontKnowTreatmentChange(boolean status) {
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean status) {
    }

    @Override
    public void onTextChange(int position, String text) {
    }

    @Override
    public void onValueChange(int position, boolean value) {
    }

    /**
     * Reached when the user confirms the alert from the incomplete-check path. The models are
     * forwarded as they stand, including regions that were never saved here. The parameter tag is
     * the 0 passed to showYesNoAlert and hides the region field of the same name, which is left
     * untouched.
     */
    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);

        TrackHelper.track().event("mobile_SCORAD_category", "intensitycriteria_action_spreadcriteria").with(getTracker());

        startActivity(new Intent(this, ScoradIntensityCriteriaActivity.class).putExtra(ARG_ESCORAD, escorad).putExtra(ARG_ESCORAD_CHECKED, escoradCheck));
    }

    /**
     * Declining leaves the user on this screen with no state changed.
     */
    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);
    }

    /**
     * Opens the editor for the region in tag on the active side. It copies the stored value into
     * areaTemp, highlights that region's button, relabels finish as save and shows the refreshed
     * list. tag and the side must be set before the call.
     */
    private void loadData() {
        isBodyPart = true;
        // Clears any previous highlight so only one region is activated when the user taps region
        // after region.
        disableSelectedButtons();

        finishButton.setText(R.string.save);

        if (escorad.isUnderTwo()) {
            if (frontButton.isActivated()) {
                switch (tag) {
                    case 1:
                        areaTemp = escorad.getAreaHeadFront();
                        headButton.setActivated(true);
                        break;
                    case 2:
                        // Front tag 2 reads RightArmFront and lights leftArmButton, matching the
                        // crosswise reads in onClick.
                        areaTemp = escorad.getAreaRightArmFront();
                        leftArmButton.setActivated(true);
                        break;
                    case 3:
                        areaTemp = escorad.getAreaLeftArmFront();
                        rightArmButton.setActivated(true);
                        break;
                    case 6:
                        areaTemp = escorad.getAreaTrunkFront();
                        trunkButton.setActivated(true);
                        break;
                    case 7:
                        areaTemp = escorad.getAreaGenital();
                        genitalButton.setActivated(true);
                        break;
                    case 8:
                        areaTemp = escorad.getAreaRightLegFront();
                        leftLegButton.setActivated(true);
                        break;
                    case 9:
                        areaTemp = escorad.getAreaLeftLegFront();
                        rightLegButton.setActivated(true);
                        break;
                }
            } else {
                switch (tag) {
                    case 1:
                        // Back-side tags map directly: tag 2 reads LeftArmBack and lights
                        // leftArmButton.
                        areaTemp = escorad.getAreaHeadBack();
                        headButton.setActivated(true);
                        break;
                    case 2:
                        areaTemp = escorad.getAreaLeftArmBack();
                        leftArmButton.setActivated(true);
                        break;
                    case 3:
                        areaTemp = escorad.getAreaRightArmBack();
                        rightArmButton.setActivated(true);
                        break;
                    case 6:
                        areaTemp = escorad.getAreaTrunkBack();
                        trunkButton.setActivated(true);
                        break;
                    case 8:
                        areaTemp = escorad.getAreaLeftLegBack();
                        leftLegButton.setActivated(true);
                        break;
                    case 9:
                        areaTemp = escorad.getAreaRightLegBack();
                        rightLegButton.setActivated(true);
                        break;
                }
            }
        } else {
            // The older-than-two branch loads with the same mapping.
            if (frontButton.isActivated()) {
                switch (tag) {
                    case 1:
                        areaTemp = escorad.getAreaHeadFront();
                        headButton.setActivated(true);
                        break;
                    case 2:
                        areaTemp = escorad.getAreaRightArmFront();
                        leftArmButton.setActivated(true);
                        break;
                    case 3:
                        areaTemp = escorad.getAreaLeftArmFront();
                        rightArmButton.setActivated(true);
                        break;
                    case 6:
                        areaTemp = escorad.getAreaTrunkFront();
                        trunkButton.setActivated(true);
                        break;
                    case 7:
                        areaTemp = escorad.getAreaGenital();
                        genitalButton.setActivated(true);
                        break;
                    case 8:
                        areaTemp = escorad.getAreaRightLegFront();
                        leftLegButton.setActivated(true);
                        break;
                    case 9:
                        areaTemp = escorad.getAreaLeftLegFront();
                        rightLegButton.setActivated(true);
                        break;
                }
            } else {
                switch (tag) {
                    case 1:
                        areaTemp = escorad.getAreaHeadBack();
                        headButton.setActivated(true);
                        break;
                    case 2:
                        areaTemp = escorad.getAreaLeftArmBack();
                        leftArmButton.setActivated(true);
                        break;
                    case 3:
                        areaTemp = escorad.getAreaRightArmBack();
                        rightArmButton.setActivated(true);
                        break;
                    case 6:
                        areaTemp = escorad.getAreaTrunkBack();
                        trunkButton.setActivated(true);
                        break;
                    case 8:
                        areaTemp = escorad.getAreaLeftLegBack();
                        leftLegButton.setActivated(true);
                        break;
                    case 9:
                        areaTemp = escorad.getAreaRightLegBack();
                        rightLegButton.setActivated(true);
                        break;
                }
            }
        }

        // The rebind makes setupHeader and setupView run again, so the header shows the new
        // region's label and the row shows the new areaTemp.
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears only the activated (open) state. Selected (saved) state is left alone and is
     * refreshed by the side branches of onClick.
     */
    private void disableSelectedButtons() {
        genitalButton.setActivated(false);
        trunkButton.setActivated(false);
        rightArmButton.setActivated(false);
        leftArmButton.setActivated(false);
        headButton.setActivated(false);
        rightLegButton.setActivated(false);
        leftLegButton.setActivated(false);
    }

    /**
     * Describes a list with one linear section holding one header and one row. It reads tag,
     * frontButton, escorad and areaTemp from the activity at bind time, so it has to be rebound
     * after those change.
     */
    private class ScoradSpreadCriteriaAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int i) {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            // The section is linear, so the grid column count below stays 0.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        /**
         * Every row uses the single view type 0, matching the one ProgressSeekCell built below.
         */
        @Override
        public int getViewType(int i, int i1) {
            return 0;
        }

        /**
         * The header is a GeneralCell that later gets the region label in setupHeader.
         */
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return new GeneralCell(LayoutInflater.from(ScoradSpreadCriteriaActivity.this).inflate(R.layout.cell_general_info_scorad, viewGroup, false), ScoradSpreadCriteriaActivity.this);
        }

        /**
         * The row is a ProgressSeekCell with this activity as its listener, so its changes arrive
         * in onValueChange(int, int, int).
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
            return new ProgressSeekCell(LayoutInflater.from(ScoradSpreadCriteriaActivity.this).inflate(R.layout.cell_progress_seek, viewGroup, false), ScoradSpreadCriteriaActivity.this);
        }

        /**
         * Picks the header label from tag and side. The two age branches are the same. Tag 1 reads
         * head_lower on the front and neck on the back. Tag 2 reads right_arm on the front and
         * left_arm on the back, following the side swap. Tag 7 is labelled only on the front. Tag
         * 0 leaves the header as it was.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {
            if (escorad.isUnderTwo()) {
                if (frontButton.isActivated()) {
                    switch (tag) {
                        case 1:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.head_lower);
                            break;
                        case 2:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.right_arm);
                            break;
                        case 3:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.left_arm);
                            break;
                        case 6:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.trunk_lower);
                            break;
                        case 7:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.genital);
                            break;
                        case 8:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.right_leg);
                            break;
                        case 9:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.left_leg);
                            break;
                    }
                } else {
                    // The back side uses an if-else chain that covers the same tags as the back
                    // switch in loadData.
                    if (tag == 1) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.neck);
                    } else if (tag == 2) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.left_arm);
                    } else if (tag == 3) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.right_arm);
                    } else if (tag == 6) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.trunk_lower);
                    } else if (tag == 8) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.left_leg);
                    } else if (tag == 9) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.right_leg);
                    }
                }
            } else {
                if (frontButton.isActivated()) {
                    switch (tag) {
                        case 1:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.head_lower);
                            break;
                        case 2:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.right_arm);
                            break;
                        case 3:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.left_arm);
                            break;
                        case 6:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.trunk_lower);
                            break;
                        case 7:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.genital);
                            break;
                        case 8:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.right_leg);
                            break;
                        case 9:
                            ((GeneralCell) viewHolder).setScoradHeader(R.string.left_leg);
                            break;
                    }
                } else {
                    if (tag == 1) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.neck);
                    } else if (tag == 2) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.left_arm);
                    } else if (tag == 3) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.right_arm);
                    } else if (tag == 6) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.trunk_lower);
                    } else if (tag == 8) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.left_leg);
                    } else if (tag == 9) {
                        ((GeneralCell) viewHolder).setScoradHeader(R.string.right_leg);
                    }
                }
            }
        }

        /**
         * Seeds the seek row with areaTemp. Because loadData sets areaTemp before
         * notifyDataSetChanged, the row opens at the region's stored value.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int i, int i1) {
            ((ProgressSeekCell) viewHolder).setData(areaTemp, 0, ScoradSpreadCriteriaActivity.this);
        }
    }
}
