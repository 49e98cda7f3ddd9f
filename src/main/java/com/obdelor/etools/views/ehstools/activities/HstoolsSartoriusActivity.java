/*
 * Drives a body-map screen where the user marks which of 17 skin areas are involved and opens a
 * details screen for each marked area. One mutable Ehstools object is the shared state: it arrives
 * as an intent extra or from saved state, area taps set or clear its per-area flag and details,
 * and it is forwarded to HstoolsHurelyActivity when the user moves on. The field tag remembers
 * which area's details screen is open, so the result callback knows where to store the returned
 * details. Front and back toggles swap the visible button layer and reuse the same labels, and
 * loadData repaints labels and button states from the Ehstools flags and tag.
 */
package com.obdelor.etools.views.ehstools.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.ehstools.objects.Ehstools;
import com.obdelor.etools.views.ehstools.objects.EhstoolsDetails;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Click handling goes through onClick, and the confirmation callbacks handleYes and handleNo are
 * overridden here; the area constants are the integer passed through those calls.
 */
public class HstoolsSartoriusActivity extends BaseActivity {


    /**
     * Area identifiers run from 1 to 17 and must stay non-zero, because tag uses 0 for "no details
     * screen pending" and handleYes treats 0 as the request to move to the next screen.
     */
    public static final int FACE = 1;
    public static final int LEFT_AXILLA = 2;
    public static final int RIGHT_AXILLA = 3;
    public static final int TRUNK = 4;
    public static final int GENITAL = 5;
    public static final int LEFT_GROIN = 6;
    public static final int RIGHT_GROIN = 7;
    public static final int RIGHT_BREAST = 8;
    public static final int LEFT_BREAST = 9;
    public static final int SCALP = 10;
    public static final int LEFT_ARM = 11;
    public static final int RIGHT_ARM = 12;
    public static final int LEFT_GLUTEUS = 13;
    public static final int RIGHT_GLUTEUS = 14;
    public static final int PERIANAL = 15;
    public static final int LEFT_LEG = 16;
    public static final int RIGHT_LEG = 17;

    /**
     * Extra key under which handleYes passes the chosen area constant to
     * HstoolsSartoriusDetailsActivity.
     */
    public static final String BODY_PART = "BODY_PART";
    /**
     * One key used three ways: reading the incoming Ehstools extra, saving it in the instance
     * state bundle, and forwarding it to HstoolsHurelyActivity.
     */
    public static final String ARG_EHSTOOL = "ARG_EHSTOOL";

    /**
     * Front and back toggles; whichever one is activated tells loadData which side of the body to
     * paint.
     */
    private Button backButton;
    private Button frontButton;
    /**
     * Per-area selection flags plus a details object for each area. Every handler here reads or
     * mutates this one instance in place.
     */
    private Ehstools ehstools;

    private Button finishButton;

    /**
     * Parents of the front and back area buttons; exactly one is VISIBLE after either toggle is
     * clicked.
     */
    private ConstraintLayout frontLayout;
    private ConstraintLayout backLayout;

    /**
     * Front-side buttons are face, axillae, trunk, genital, groins and breasts; back-side buttons
     * are scalp, arms, glutei, perianal and legs.
     */
    private ImageButton faceButton;
    private ImageButton leftAxillaButton;
    private ImageButton rightAxillaButton;
    private ImageButton trunkButton;
    private ImageButton genitalButton;
    private ImageButton leftGroinButton;
    private ImageButton rightGroinButton;
    private ImageButton rightBreastButton;
    private ImageButton leftBreastButton;
    private ImageButton scalpButton;
    private ImageButton leftArmButton;
    private ImageButton rightArmButton;
    private ImageButton leftGluteusButton;
    private ImageButton rightGluteusButton;
    private ImageButton perianalButton;
    private ImageButton leftLegButton;
    private ImageButton rightLegButton;

    /**
     * Labels are shared by both sides: loadData rewrites their text and colour for the visible
     * side, so faceTextView shows scalp on the back, leftAxillaTextView the left arm, the breast
     * labels the glutei, genitalTextView perianal and the groin labels the legs.
     */
    private TextView faceTextView;
    private TextView leftAxillaTextView;
    private TextView rightAxillaTextView;
    private TextView trunkTextView;
    private TextView genitalTextView;
    private TextView leftGroinTextView;
    private TextView rightGroinTextView;
    private TextView rightBreastTextView;
    private TextView leftBreastTextView;

    /**
     * Body outline image, swapped between the front and back drawables by the toggle branches of
     * onClick.
     */
    private ImageView imageView;
    /**
     * Area whose details screen is open, or 0 when none. It is set in handleYes, saved and
     * restored across recreation, read by the result callback and loadData, and reset after each
     * result.
     */
    private int tag;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires; it receives every details-screen result.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult o) {
            // Only an OK result carries details to store. A cancelled screen leaves the area flag
            // at 1, because handleYes already set it before launching.
            if (o.getResultCode() == Activity.RESULT_OK) {
                Intent  data = o.getData();
                EhstoolsDetails ehstoolsDetails;
                // On API 33 and up the typed getSerializableExtra overload is used; older releases
                // only have the untyped call, so its result is cast.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ehstoolsDetails = data.getSerializableExtra("ARG_HSTOOL_DETAILS", EhstoolsDetails.class);
                } else {
                    ehstoolsDetails = (EhstoolsDetails) data.getSerializableExtra("ARG_HSTOOL_DETAILS");
                }
                // Maps the remembered area to its details setter, for example tag 10 (SCALP)
                // stores into setAreaScalpDetails. A tag of 0 or any unlisted value matches no
                // case, so the returned details are dropped.
                switch (tag){
                    case FACE:
                        ehstools.setAreaFaceDetails(ehstoolsDetails);
                        break;
                    case LEFT_AXILLA:
                        ehstools.setAreaLeftAxillaDetails(ehstoolsDetails);
                        break;
                    case RIGHT_AXILLA:
                        ehstools.setAreaRightAxillaDetails(ehstoolsDetails);
                        break;
                    case TRUNK:
                        ehstools.setAreaTrunkFrontDetails(ehstoolsDetails);
                        break;
                    case LEFT_GROIN:
                        ehstools.setAreaLeftGroinDetails(ehstoolsDetails);
                        break;
                    case RIGHT_GROIN:
                        ehstools.setAreaRightGroinDetails(ehstoolsDetails);
                        break;
                    case LEFT_BREAST:
                        ehstools.setAreaLeftBreastDetails(ehstoolsDetails);
                        break;
                    case RIGHT_BREAST:
                        ehstools.setAreaRightBreastDetails(ehstoolsDetails);
                        break;
                    case GENITAL:
                        ehstools.setAreaGenitalDetails(ehstoolsDetails);
                        break;
                    case SCALP:
                        ehstools.setAreaScalpDetails(ehstoolsDetails);
                        break;
                    case LEFT_ARM:
                        ehstools.setAreaLeftArmBackDetails(ehstoolsDetails);
                        break;
                    case RIGHT_ARM:
                        ehstools.setAreaRightArmBackDetails(ehstoolsDetails);
                        break;
                    case LEFT_GLUTEUS:
                        ehstools.setAreaLeftGluteusDetails(ehstoolsDetails);
                        break;
                    case RIGHT_GLUTEUS:
                        ehstools.setAreaRightGluteusDetails(ehstoolsDetails);
                        break;
                    case PERIANAL:
                        ehstools.setAreaPerianalDetails(ehstoolsDetails);
                        break;
                    case LEFT_LEG:
                        ehstools.setAreaLeftLegBackDetails(ehstoolsDetails);
                        break;
                    case RIGHT_LEG:
                        ehstools.setAreaRightLegBackDetails(ehstoolsDetails);
                        break;
                }
            }
            // Runs on every result, OK or not. loadData is called while tag still holds the edited
            // area, so that area's button is activated in this pass before tag goes back to 0.
            loadData();
            tag=0;
        }
    });

    /**
     * Builds the screen, restores or receives the Ehstools state, wires every button to onClick
     * and shows the front side first.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hstool_sartorius);
        // Saved state wins over the launching intent, so edits made before recreation survive.
        // Restoring tag also lets a result that arrives after recreation land on the right area.
        if (savedInstanceState != null) {
            ehstools = (Ehstools) savedInstanceState.getSerializable(ARG_EHSTOOL);
            tag = savedInstanceState.getInt("STATE_TAG");
        } else {
            ehstools = (Ehstools) getIntent().getSerializableExtra(ARG_EHSTOOL);
        }


        // Toolbar setup is handled by BaseActivity with this tool type, title string and text
        // colour.
        initToolbar(ToolType.HSTOOL, R.string.physical_examination, ContextCompat.getColor(this, R.color.colorText), true);

        imageView = findViewById(R.id.imageView);

        frontButton = findViewById(R.id.frontButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, frontButton);
        frontButton.setOnClickListener(this);
        backButton = findViewById(R.id.backButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, backButton);
        backButton.setOnClickListener(this);

        // Both layers are looked up by id and toggled in onClick; only the visible layer's buttons
        // can be tapped.
        frontLayout = findViewById(R.id.frontButtonsLayout);
        backLayout = findViewById(R.id.backButtonsLayout);

        finishButton = findViewById(R.id.finishButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, finishButton);
        finishButton.setOnClickListener(this);

        genitalButton = findViewById(R.id.genitalButton);
        genitalButton.setOnClickListener(this);
        genitalTextView = findViewById(R.id.genitalTextView);
        trunkButton = findViewById(R.id.trunkButton);
        trunkButton.setOnClickListener(this);
        trunkTextView = findViewById(R.id.trunkTextView);
        leftBreastButton = findViewById(R.id.leftBreastButton);
        leftBreastButton.setOnClickListener(this);
        leftBreastTextView = findViewById(R.id.leftBreastTextView);
        rightBreastButton = findViewById(R.id.rightBreastButton);
        rightBreastButton.setOnClickListener(this);
        rightBreastTextView = findViewById(R.id.rightBreastTextView);
        leftAxillaButton = findViewById(R.id.leftAxillaButton);
        leftAxillaButton.setOnClickListener(this);
        // The left axilla label is the view with id leftArmTextView because the back side reuses
        // it for the left arm.
        leftAxillaTextView = findViewById(R.id.leftArmTextView);
        rightAxillaButton = findViewById(R.id.rightAxillaButton);
        rightAxillaButton.setOnClickListener(this);
        // Same sharing as above: the right axilla label also serves as the right arm label on the
        // back.
        rightAxillaTextView = findViewById(R.id.rightArmTextView);
        faceButton = findViewById(R.id.faceButton);
        faceButton.setOnClickListener(this);
        // The face label uses id headTextView and becomes the scalp label on the back side.
        faceTextView = findViewById(R.id.headTextView);
        rightGroinButton = findViewById(R.id.rightGroinButton);
        rightGroinButton.setOnClickListener(this);
        rightGroinTextView = findViewById(R.id.rightGroinTextView);
        leftGroinButton = findViewById(R.id.leftGroinButton);
        leftGroinButton.setOnClickListener(this);
        leftGroinTextView = findViewById(R.id.leftGroinTextView);
        perianalButton = findViewById(R.id.perianalButton);
        perianalButton.setOnClickListener(this);

        // Back-side buttons have no label fields of their own; their labels are the shared front
        // label views that loadData retitles.
        rightGluteusButton = findViewById(R.id.rightGluteusButton);
        rightGluteusButton.setOnClickListener(this);
        leftGluteusButton = findViewById(R.id.leftGluteusButton);
        leftGluteusButton.setOnClickListener(this);
        rightArmButton = findViewById(R.id.rightArmButton);
        rightArmButton.setOnClickListener(this);
        leftArmButton = findViewById(R.id.leftArmButton);
        leftArmButton.setOnClickListener(this);
        scalpButton = findViewById(R.id.scalpButton);
        scalpButton.setOnClickListener(this);
        rightLegButton = findViewById(R.id.rightLegButton);
        rightLegButton.setOnClickListener(this);
        leftLegButton = findViewById(R.id.leftLegButton);
        leftLegButton.setOnClickListener(this);

        // Runs the front-toggle branch of onClick, which needs the click listener set above. It
        // activates the front toggle, shows the front layer and image, and repaints once.
        frontButton.performClick();

        // Repaints a second time with the same state; at this point frontButton is activated, so
        // the front-side branch of loadData is used.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground, a Matomo screen view is logged under this
        // title.
        TrackHelper.track()
                .screen("/")
                .title("mobile_HSTOOL_spreadCriteria")
                .with(getTracker());

    }

    /**
     * Keeps the in-progress Ehstools and the pending area so that onCreate can restore both after
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_EHSTOOL, ehstools);
        outState.putInt("STATE_TAG", tag);
    }

    /**
     * Dispatches on the identity of the clicked view. The two toggles switch sides, finish
     * validates and moves on, and each area button either selects its area straight away or asks
     * whether to edit or unselect it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The front and back branches differ only in which toggle is activated, which layer is
        // visible and which outline image is shown. Each calls loadData afterwards because
        // loadData chooses its branch from frontButton.isActivated().
        if(view==frontButton) {
            finishButton.setText(R.string.next);
            frontButton.setActivated(true);
            backButton.setActivated(false);
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.front_body_hstools);
            loadData();
        }
        else if(view==backButton) {
            finishButton.setText(R.string.next);
            frontButton.setActivated(false);
            backButton.setActivated(true);
            frontLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.back_body_hstools);
            loadData();
        } else if(view == finishButton){
            if (ehstools.getAreaFace() == 1 && ehstools.getAreaLeftAxilla() == 1 && ehstools.getAreaRightAxilla() == 1 &&
                    ehstools.getAreaLeftBreast() == 1 && ehstools.getAreaRightBreast() == 1 &&
                    ehstools.getAreaTrunkFront() == 1 && ehstools.getAreaGenital() == 1 &&
                    ehstools.getAreaLeftGroin() == 1 && ehstools.getAreaRightGroin() == 1 &&
                    ehstools.getAreaScalp() == 1 && ehstools.getAreaLeftArmBack() == 1 &&
                    ehstools.getAreaRightArmBack() == 1 && ehstools.getAreaLeftGluteus() == 1 &&
                    ehstools.getAreaRightGluteus() == 1 && ehstools.getAreaPerianal() == 1 &&
                    ehstools.getAreaLeftLegBack() == 1 && ehstools.getAreaRightLegBack() == 1) {
                // Logs the same Matomo event as handleYes(0) and opens HstoolsHurelyActivity with
                // the current Ehstools.
                TrackHelper.track()
                        .event("mobile_HSTOOL_category", "intensitycriteria_action_spreadcriteria")
                        .with(getTracker());
                startActivity(new Intent(this, HstoolsHurelyActivity.class).putExtra(ARG_EHSTOOL, ehstools));
            }
            else {
                // The trailing 0 is the identifier for this alert. handleYes treats 0 as the
                // request to continue to HstoolsHurelyActivity.
                showYesNoAlert(getString(R.string.hstool), getString(R.string.alert_values_0_hstool), 0);
            }
        } else if(view == faceButton){
            // The same pattern repeats for every area button. A flag of 0 selects the area and
            // opens its details through handleYes; any other value opens a dialog offering edit or
            // unselect, tagged with the area constant.
            if (ehstools.getAreaFace() == 0) {
                handleYes(FACE);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, FACE);
            }
        } else if (view == genitalButton){
            if (ehstools.getAreaGenital() == 0) {
                handleYes(GENITAL);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, GENITAL);
            }
        } else if (view == trunkButton){
            if (ehstools.getAreaTrunkFront() == 0) {
                handleYes(TRUNK);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, TRUNK);
            }
        } else if (view == rightAxillaButton){
            if (ehstools.getAreaRightAxilla() == 0) {
                handleYes(RIGHT_AXILLA);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_AXILLA);
            }
        } else if (view == leftAxillaButton){
            if (ehstools.getAreaLeftAxilla() == 0) {
                handleYes(LEFT_AXILLA);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_AXILLA);
            }
        } else if (view == leftGroinButton){
            if (ehstools.getAreaLeftGroin() == 0) {
                handleYes(LEFT_GROIN);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_GROIN);
            }
        } else if (view == rightBreastButton){
            if (ehstools.getAreaRightBreast() == 0) {
                handleYes(RIGHT_BREAST);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_BREAST);
            }

        } else if (view == rightGroinButton){
            if (ehstools.getAreaRightGroin() == 0) {
                handleYes(RIGHT_GROIN);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_GROIN);
            }
        } else if (view == leftBreastButton){
            if (ehstools.getAreaLeftBreast() == 0) {
                handleYes(LEFT_BREAST);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_BREAST);
            }

        } else if (view == scalpButton){
            if (ehstools.getAreaScalp() == 0) {
                handleYes(SCALP);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, SCALP);
            }
        } else if (view == leftArmButton){
            if (ehstools.getAreaLeftArmBack() == 0) {
                handleYes(LEFT_ARM);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_ARM);
            }
        } else if (view == rightArmButton){
            if (ehstools.getAreaRightArmBack() == 0) {
                handleYes(RIGHT_ARM);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_ARM);
            }
        } else if (view == leftGluteusButton){
            if (ehstools.getAreaLeftGluteus() == 0) {
                handleYes(LEFT_GLUTEUS);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_GLUTEUS);
            }
        } else if (view == rightGluteusButton){
            if (ehstools.getAreaRightGluteus() == 0) {
                handleYes(RIGHT_GLUTEUS);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_GLUTEUS);
            }
        } else if (view == perianalButton){
            if (ehstools.getAreaPerianal() == 0) {
                handleYes(PERIANAL);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, PERIANAL);
            }

        } else if (view == leftLegButton){
            if (ehstools.getAreaLeftLegBack() == 0) {
                handleYes(LEFT_LEG);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, LEFT_LEG);
            }
        } else if (view == rightLegButton){
            if (ehstools.getAreaRightLegBack() == 0) {
                handleYes(RIGHT_LEG);
            }
            else {
                showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, RIGHT_LEG);
            }
        }
    }

    /**
     * Keeps the base toolbar home behaviour and then logs a Matomo event for it.
     */
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track()
                .event("mobile_HSTOOL_category", "home_action_spreadCriteria")
                .with(getTracker());
    }

    /**
     * Keeps the base info behaviour and then logs a Matomo event for it.
     */
    @Override
    protected void infoButtonPressed(){
        super.infoButtonPressed();
        TrackHelper.track()
                .event("mobile_HSTOOL_category", "info_action_spreadCriteria")
                .with(getTracker());
    }

    /**
     * Receives either 0, meaning continue to the next screen, or an area constant, meaning mark
     * that area selected and open its details screen for editing. It is called directly from
     * onClick for unselected areas.
     */
    @Override
    public void handleYes(int bodyPart) {
        super.handleYes(bodyPart);
        // Sends the same Matomo event and navigation as the finish path when all areas are set.
        if(bodyPart == 0){
            TrackHelper.track()
                    .event("mobile_HSTOOL_category", "intensitycriteria_action_spreadcriteria")
                    .with(getTracker());
            startActivity(new Intent(this, HstoolsHurelyActivity.class).putExtra(ARG_EHSTOOL, ehstools));
        }
        else {
            EhstoolsDetails ehstoolsDetails;
            // Records the area before launching so the result callback can route the returned
            // details. For example, handleYes(6) sets tag to 6, sets the left groin flag to 1,
            // sends the left groin details plus BODY_PART 6, and an OK result is stored with
            // setAreaLeftGroinDetails.
            tag = bodyPart;
            Intent intent = new Intent(this, HstoolsSartoriusDetailsActivity.class);
            // Each branch has the same steps: set the flag to 1, attach the area's current details
            // and the BODY_PART extra, and launch through mStartForResult. The order in which the
            // two extras are added has no effect.
            if (bodyPart == FACE) {
                ehstools.setAreaFace(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaFaceDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == GENITAL) {
                ehstools.setAreaGenital(1);
                ehstoolsDetails = ehstools.getAreaGenitalDetails();
                intent.putExtra(BODY_PART, tag);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstoolsDetails);
                mStartForResult.launch(intent);
            } else if (bodyPart == TRUNK) {
                ehstools.setAreaTrunkFront(1);
                intent.putExtra(BODY_PART, tag);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaTrunkFrontDetails());
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_AXILLA) {
                ehstools.setAreaRightAxilla(1);
                intent.putExtra(BODY_PART, tag);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightAxillaDetails());
                mStartForResult.launch(intent);
            } else if (bodyPart == LEFT_AXILLA) {
                ehstools.setAreaLeftAxilla(1);
                intent.putExtra(BODY_PART, tag);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaLeftAxillaDetails());
                mStartForResult.launch(intent);
            } else if (bodyPart == LEFT_GROIN) {
                ehstools.setAreaLeftGroin(1);
                ehstoolsDetails = ehstools.getAreaLeftGroinDetails();
                intent.putExtra(BODY_PART, tag);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstoolsDetails);
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_BREAST) {
                ehstools.setAreaRightBreast(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightBreastDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_GROIN) {
                ehstools.setAreaRightGroin(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightGroinDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == LEFT_BREAST) {
                ehstools.setAreaLeftBreast(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaLeftBreastDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);

            } else if (bodyPart == SCALP) {
                ehstools.setAreaScalp(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaScalpDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == LEFT_ARM) {
                ehstools.setAreaLeftArmBack(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaLeftArmBackDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_ARM) {
                ehstools.setAreaRightArmBack(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightArmBackDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == LEFT_GLUTEUS) {
                ehstools.setAreaLeftGluteus(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaLeftGluteusDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_GLUTEUS) {
                ehstools.setAreaRightGluteus(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightGluteusDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == PERIANAL) {
                ehstools.setAreaPerianal(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaPerianalDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);

            } else if (bodyPart == LEFT_LEG) {
                ehstools.setAreaLeftLegBack(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaLeftLegBackDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            } else if (bodyPart == RIGHT_LEG) {
                ehstools.setAreaRightLegBack(1);
                intent.putExtra("ARG_HSTOOL_DETAILS", ehstools.getAreaRightLegBackDetails());
                intent.putExtra(BODY_PART, tag);
                mStartForResult.launch(intent);
            }
        }
    }

    /**
     * Unselects one area: its details are replaced with a fresh EhstoolsDetails and its flag goes
     * back to 0. tag is left as it is.
     */
    @Override
    public void handleNo(int bodyPart) {
        super.handleNo(bodyPart);
        // A bodyPart that matches no constant changes nothing, but the screen is still repainted
        // below.
        if(bodyPart == FACE) {
            ehstools.setAreaFaceDetails(new EhstoolsDetails());
            ehstools.setAreaFace(0);
        } else if(bodyPart == GENITAL) {
            ehstools.setAreaGenitalDetails(new EhstoolsDetails());
            ehstools.setAreaGenital(0);
        } else if(bodyPart == TRUNK) {
            ehstools.setAreaTrunkFrontDetails(new EhstoolsDetails());
            ehstools.setAreaTrunkFront(0);
        } else if(bodyPart == RIGHT_AXILLA) {
            ehstools.setAreaRightAxillaDetails(new EhstoolsDetails());
            ehstools.setAreaRightAxilla(0);
        } else if(bodyPart == LEFT_AXILLA) {
            ehstools.setAreaLeftAxillaDetails(new EhstoolsDetails());
            ehstools.setAreaLeftAxilla(0);
        } else if(bodyPart == LEFT_GROIN) {
            ehstools.setAreaLeftGroinDetails(new EhstoolsDetails());
            ehstools.setAreaLeftGroin(0);
        } else if(bodyPart == RIGHT_BREAST) {
            ehstools.setAreaRightBreastDetails(new EhstoolsDetails());
            ehstools.setAreaRightBreast(0);
        } else if(bodyPart == RIGHT_GROIN) {
            ehstools.setAreaRightGroinDetails(new EhstoolsDetails());
            ehstools.setAreaRightGroin(0);
        } else if(bodyPart == LEFT_BREAST) {
            ehstools.setAreaLeftBreastDetails(new EhstoolsDetails());
            ehstools.setAreaLeftBreast(0);
        } else if(bodyPart == SCALP) {
            ehstools.setAreaScalpDetails(new EhstoolsDetails());
            ehstools.setAreaScalp(0);
        } else if(bodyPart == LEFT_ARM) {
            ehstools.setAreaLeftArmBackDetails(new EhstoolsDetails());
            ehstools.setAreaLeftArmBack(0);
        } else if(bodyPart == RIGHT_ARM) {
            ehstools.setAreaRightArmBackDetails(new EhstoolsDetails());
            ehstools.setAreaRightArmBack(0);
        } else if(bodyPart == LEFT_GLUTEUS) {
            ehstools.setAreaLeftGluteusDetails(new EhstoolsDetails());
            ehstools.setAreaLeftGluteus(0);
        } else if(bodyPart == RIGHT_GLUTEUS) {
            ehstools.setAreaRightGluteusDetails(new EhstoolsDetails());
            ehstools.setAreaRightGluteus(0);
        } else if(bodyPart == PERIANAL) {
            ehstools.setAreaPerianalDetails(new EhstoolsDetails());
            ehstools.setAreaPerianal(0);
        } else if(bodyPart == LEFT_LEG) {
            ehstools.setAreaLeftLegBackDetails(new EhstoolsDetails());
            ehstools.setAreaLeftLegBack(0);
        } else if(bodyPart == RIGHT_LEG) {
            ehstools.setAreaRightLegBackDetails(new EhstoolsDetails());
            ehstools.setAreaRightLegBack(0);
        }
        // Repaints right away so the cleared area's label colour and button state update without a
        // side switch.
        loadData();

    }

    /**
     * Paints only the side whose toggle is activated, so onCreate and onClick set the toggle
     * before calling it. Each label turns dark when its area flag is exactly 1, and each button is
     * activated when its area is the pending tag or its flag is 1.
     */
    private void loadData(){
        if(frontButton.isActivated()){
            trunkTextView.setVisibility(View.VISIBLE);
            // Example: with getAreaFace() equal to 1 the face label uses colorTextHstoolDark; with
            // 0, or any value other than 1, it uses colorText.
            faceTextView.setTextColor(getResources().getColor(ehstools.getAreaFace() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            faceTextView.setText(R.string.hstool_face);
            // Including tag keeps the button activated while that area's details screen is open
            // and during the repaint that runs just before tag is cleared.
            faceButton.setActivated(tag == FACE || ehstools.getAreaFace() == 1);
            leftAxillaTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftAxilla() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftAxillaTextView.setText(R.string.hstool_left_axilla);
            leftAxillaButton.setActivated(tag == LEFT_AXILLA || ehstools.getAreaLeftAxilla() == 1);
            rightAxillaTextView.setTextColor(getResources().getColor(ehstools.getAreaRightAxilla() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightAxillaTextView.setText(R.string.hstool_right_axilla);
            rightAxillaButton.setActivated(tag == RIGHT_AXILLA || ehstools.getAreaRightAxilla() == 1);
            leftBreastTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftBreast() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftBreastTextView.setText(R.string.hstool_left_breast);
            leftBreastButton.setActivated(tag == LEFT_BREAST || ehstools.getAreaLeftBreast() == 1);
            rightBreastTextView.setTextColor(getResources().getColor(ehstools.getAreaRightBreast() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightBreastTextView.setText(R.string.hstool_right_breast);
            rightBreastButton.setActivated(tag == RIGHT_BREAST || ehstools.getAreaRightBreast() == 1);
            genitalTextView.setTextColor(getResources().getColor(ehstools.getAreaGenital() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            genitalTextView.setText(R.string.hstool_genital);
            genitalButton.setActivated(tag == GENITAL || ehstools.getAreaGenital() == 1);
            trunkTextView.setTextColor(getResources().getColor(ehstools.getAreaTrunkFront() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            trunkTextView.setText(R.string.hstool_trunk);
            trunkButton.setActivated(tag == TRUNK || ehstools.getAreaTrunkFront() == 1);
            leftGroinTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftGroin() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftGroinTextView.setText(R.string.hstool_left_groin);
            leftGroinButton.setActivated(tag == LEFT_GROIN || ehstools.getAreaLeftGroin() == 1);
            rightGroinTextView.setTextColor(getResources().getColor(ehstools.getAreaRightGroin() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightGroinTextView.setText(R.string.hstool_right_groin);
            rightGroinButton.setActivated(tag == RIGHT_GROIN || ehstools.getAreaRightGroin() == 1);
        } else {
            // The trunk label has no back-side counterpart, so it is hidden here. The front branch
            // makes it visible again.
            trunkTextView.setVisibility(View.GONE);

            // The back branch reuses the front label views in the same positions and retitles each
            // one, while activating the back-side buttons.
            faceTextView.setTextColor(getResources().getColor(ehstools.getAreaScalp() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            faceTextView.setText(R.string.hstool_scalp);
            scalpButton.setActivated(tag == SCALP || ehstools.getAreaScalp() == 1);
            leftAxillaTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftArmBack() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftAxillaTextView.setText(R.string.hstool_left_arm);
            leftArmButton.setActivated(tag == LEFT_ARM || ehstools.getAreaLeftArmBack() == 1);
            rightAxillaTextView.setTextColor(getResources().getColor(ehstools.getAreaRightArmBack() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightAxillaTextView.setText(R.string.hstool_right_arm);
            rightArmButton.setActivated(tag == RIGHT_ARM || ehstools.getAreaRightArmBack() == 1);
            leftBreastTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftGluteus() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftBreastTextView.setText(R.string.hstool_left_gluteus);
            leftGluteusButton.setActivated(tag == LEFT_GLUTEUS || ehstools.getAreaLeftGluteus() == 1);
            rightBreastTextView.setTextColor(getResources().getColor(ehstools.getAreaRightGluteus() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightBreastTextView.setText(R.string.hstool_right_gluteus);
            rightGluteusButton.setActivated(tag == RIGHT_GLUTEUS || ehstools.getAreaRightGluteus() == 1);
            genitalTextView.setTextColor(getResources().getColor(ehstools.getAreaPerianal() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            genitalTextView.setText(R.string.hstool_perianal);
            perianalButton.setActivated(tag == PERIANAL || ehstools.getAreaPerianal() == 1);
            leftGroinTextView.setTextColor(getResources().getColor(ehstools.getAreaLeftLegBack() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            leftGroinTextView.setText(R.string.hstool_left_leg);
            leftLegButton.setActivated(tag == LEFT_LEG || ehstools.getAreaLeftLegBack() == 1);
            rightGroinTextView.setTextColor(getResources().getColor(ehstools.getAreaRightLegBack() == 1 ? R.color.colorTextHstoolDark : R.color.colorText));
            rightGroinTextView.setText(R.string.hstool_right_leg);
            rightLegButton.setActivated(tag == RIGHT_LEG || ehstools.getAreaRightLegBack() == 1);
        }

    }
}
