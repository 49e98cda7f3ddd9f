/*
 * Shows the result of an EASI assessment and saves it for the patient. The screen takes either a
 * fresh Eeasi from the questionnaire or a stored Easi from the saves list. updateResults copies
 * the per-region inputs into fields and derives the sub-scores and the total, and the sectioned
 * adapter draws them as a table with action buttons. A fresh result is inserted into the local
 * database on first create and sent through sendData. sendData records it in easiSaved, so the
 * data-model callbacks can write the returned server ids back or retry after a token refresh.
 * Button taps arrive through the ResultCell listener, open yes/no dialogs, and come back in
 * handleYes or handleNo keyed by the CLEAR, RESEND and REMOVE ids.
 */
package com.obdelor.etools.views.eeasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eeasi.objects.Eeasi;
import com.obdelor.etools.views.epasi.cells.PasiResultCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Acts as the click listener for both cell types, so the editable score cells and the action
 * buttons all call back into this activity.
 */
public class EasiResultActivity extends BaseActivity implements PasiResultCell.ValueClickListener,
        ResultCell.OnResultCellListener {

    /**
     * Intent key for a fresh questionnaire result. Only a fresh result is auto-saved in onCreate.
     */
    public static final String ARG_EEASI = "ARG_EEASI";
    /**
     * Intent key for a stored record. The same key also holds easi in the saved instance state.
     */
    public static final String ARG_EASI = "ARG_EASI";

    /**
     * Dialog ids passed to showYesNoAlert. They are matched again in handleYes(int) and
     * handleNo(int), so each value must stay distinct.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * The stored record on screen. It is null for a fresh result until a send succeeds, and then
     * dataModelOperationSuccessful sets it to easiSaved.
     */
    private Easi easi;
    /**
     * Fresh input from the questionnaire. updateResults reads it only when easi is null.
     */
    private Eeasi eeasi;
    /**
     * The last record handed to sendData. Success callbacks update it, and a token refresh resends
     * it.
     */
    private Easi easiSaved;
    /**
     * Sum of the four weighted part scores computed in updateResults.
     */
    private double score;
    /**
     * Chooses the weight set: 0.2, 0.2, 0.3 and 0.3 when true, and 0.1, 0.2, 0.3 and 0.4
     * otherwise, for head, arms, trunk and legs.
     */
    private boolean underEight = false;

    /**
     * Raw per-region inputs copied from easi or eeasi by updateResults. They are read by the
     * adapter, save and onEmail.
     */
    private int areaHead = 0;
    private int areaArms = 0;
    private int areaTrunk = 0;
    private int areaLegs = 0;

    private int erythemaHead = 0;
    private int erythemaArms = 0;
    private int erythemaTrunk = 0;
    private int erythemaLegs = 0;

    private int infiltrationHead = 0;
    private int infiltrationArms = 0;
    private int infiltrationTrunk = 0;
    private int infiltrationLegs = 0;

    private int excoriationHead = 0;
    private int excoriationArms = 0;
    private int excoriationTrunk = 0;
    private int excoriationLegs = 0;

    private int lichenificationHead = 0;
    private int lichenificationArms = 0;
    private int lichenificationTrunk = 0;
    private int lichenificationLegs = 0;

    /**
     * Formatted per-region sub-scores and part scores filled by updateResults. They start empty,
     * so they hold no values until updateResults has run.
     */
    private String s1Head = "";
    private String s1Arms = "";
    private String s1Trunk = "";
    private String s1Legs = "";

    private String s2Head = "";
    private String s2Arms = "";
    private String s2Trunk = "";
    private String s2Legs = "";

    private String partHead = "";
    private String partArms = "";
    private String partTrunk = "";
    private String partLegs = "";

    /**
     * Formatted total shown in the last table row and in the email.
     */
    private String scoreText = "";

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * True only when the intent carried a stored Easi. It is not changed later, even when a
     * successful send sets easi, so section 1 keeps offering REMOVE only for records opened from
     * the saves list.
     */
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easi_result);
        initToolbar(ToolType.EASI, R.string.eeasi_score, ContextCompat.getColor(this, R.color.colorText), true);

        TextView selectPicture = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, selectPicture);

        // The intent may carry either object. fromSaves is decided from the intent alone, before
        // any restored state can set easi.
        eeasi = (Eeasi) getIntent().getSerializableExtra(ARG_EEASI);
        easi = (Easi) getIntent().getSerializableExtra(ARG_EASI);
        fromSaves = easi != null;
        // On recreation the restored easi replaces the intent value. After a successful send it
        // holds the record with its server ids rather than null.
        if (savedInstanceState != null) {
            easi = (Easi) savedInstanceState.getSerializable(ARG_EASI);
            easiSaved = (Easi) savedInstanceState.getSerializable("ARG_EASI_SAVED");
        }

        // Must run before the adapter is built, because every cell reads the fields it fills.
        // Either easi or eeasi has to be non-null here.
        updateResults();

        // The section layout comes from EasiResultAdapter. SuperSLim's LayoutManager handles the
        // linear sections.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new EasiResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only a fresh calculation passed as eeasi is stored and sent. Opening a saved easi or
        // recreating this screen does not insert it again.
        if(eeasi != null && easi == null && savedInstanceState == null)
            save();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both records are kept across recreation so the screen shows the same record and a later
        // callback still has a send target.
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_EASI, easi);
        outState.putSerializable("ARG_EASI_SAVED", easiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen view tracking runs on every resume, not just on first create.
        TrackHelper.track().screen("/").title("mobile_EASI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_EASI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_EASI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int id, Object object) {
        // A token refresh and a completed send both land here, told apart by the operation.
        super.dataModelOperationSuccessful(operation, id, object);
        // After a refresh, the pending record in easiSaved is sent again. Nothing else changes,
        // and the send result comes back through this callback a second time.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN)
            RemoteDataModel.sendEasi(this, easiSaved);
        else {
            // The sent record becomes the one shown. From now on updateResults and the adapter
            // would treat the screen as a stored record.
            easi = easiSaved;
            // surveyId, answerId and version are inherited fields, read right after
            // getParameters(object) and copied onto the record before it is written to the
            // database.
            getParameters(object);
            easi.setSurveyId(surveyId);
            easi.setAnswerId(answerId);
            easi.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(easi);
            // The adapter is rebuilt because the section count and button types depend on easi and
            // its answer id. For example, a fresh screen with 4 sections drops to 3 once answerId
            // is no longer -1.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new EasiResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }


    @Override
    public void onValueClick(int type, int pageNumber) {
        TrackHelper.track().event("mobile_EASI_category", "update_action_results").with(getTracker());
        Intent intent = new Intent();
        intent.putExtra("ARG_TYPE", type);
        intent.putExtra("ARG_PAGE_NUMBER", pageNumber);
        setResult(EasiQuestionnaireActivity.RESULT_CODE_UPDATE, intent);
        finish();
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);
        switch (id) {

            case CLEAR:
                TrackHelper.track().event("mobile_EASI_category", "clear_yes_action_results").with(getTracker());
                // The EVENT_CLEAR local broadcast is sent before the menu opens, so in-process
                // receivers can drop their entered data.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                startActivity(new Intent(EasiResultActivity.this, ToolLateralMenuActivity.class));
                break;

            case RESEND:
                TrackHelper.track().event("mobile_EASI_category", "resend_yes_action_results").with(getTracker());
                // This resends the record shown, or the fresh one saved on create while unsent.
                // sendData also makes it easiSaved, so a token refresh retries this same record.
                sendData(easi != null ? easi : easiSaved);
                break;

            // Deletes the record shown and closes. Section 1 offers REMOVE only when the screen
            // was opened from the saves list.
            case REMOVE:
                TrackHelper.track().event("mobile_EASI_category", "remove_yes_action_results").with(getTracker());
                ToolsApplication.getDatabaseHelper().delete(easi);
                finish();
                break;

        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);
        switch (id) {

            case CLEAR:
                TrackHelper.track().event("mobile_EASI_category", "clear_no_action_results").with(getTracker());
                break;

            case RESEND:
                TrackHelper.track().event("mobile_EASI_category", "resend_no_action_results").with(getTracker());
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_EASI_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);
        if (easi != null) {
            easi.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(easi);
        }
        else {
            easiSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(easiSaved);
        }

        TrackHelper.track().event("mobile_EASI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_EASI_category", "add_comment_cancel_action_results").with(getTracker());
    }


    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_EASI_category", "email_action_results").with(getTracker());
        String text = "";

        // The two branches differ only in the weight row, matching the weights used in
        // updateResults.
        if (underEight) {

            // The download link is added only for a stored record whose survey id is neither 0 nor
            // -1. Otherwise text stays empty and the first placeholder gets an empty string.
            if (easi != null && easi.getSurveyId() != 0 && easi.getSurveyId() != -1)
                text = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), easi.getSurveyId(), easi.getAnswerId(), easi.getVersion(), getString(R.string.click_here));

            // The argument order must match the placeholders in easi_email. Adding a row means
            // changing both together.
            text = String.format(getString(R.string.easi_email), text, getString(R.string.scores),
                    getString(R.string.head_lower_easi), getString(R.string.arms_lower_easi), getString(R.string.trunk_lower), getString(R.string.legs_lower_easi),

                    getString(R.string.erythema), String.valueOf(erythemaHead), String.valueOf(erythemaArms), String.valueOf(erythemaTrunk), String.valueOf(erythemaLegs),
                    getString(R.string.infiltration), String.valueOf(infiltrationHead), String.valueOf(infiltrationArms), String.valueOf(infiltrationTrunk), String.valueOf(infiltrationLegs),
                    getString(R.string.excoriation), String.valueOf(excoriationHead), String.valueOf(excoriationArms), String.valueOf(excoriationTrunk), String.valueOf(excoriationLegs),
                    getString(R.string.lichenification), String.valueOf(lichenificationHead), String.valueOf(lichenificationArms), String.valueOf(lichenificationTrunk), String.valueOf(lichenificationLegs),
                    getString(R.string.s1_e_i_ex_l), s1Head, s1Arms, s1Trunk, s1Legs,
                    getString(R.string.bsa), String.valueOf(areaHead), String.valueOf(areaArms), String.valueOf(areaTrunk), String.valueOf(areaLegs),
                    getString(R.string.s2_s1_bsa), s2Head, s2Arms, s2Trunk, s2Legs,
                    getString(R.string.area_weight_w), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.3),
                    getString(R.string.partial_easi_s2_w), partHead, partArms, partTrunk, partLegs,
                    getString(R.string.total), scoreText);

        }
        else {

            if (easi != null && easi.getSurveyId() != 0 && easi.getSurveyId() != -1)
                text = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), easi.getSurveyId(), easi.getAnswerId(), easi.getVersion(), getString(R.string.click_here));

            // Adult weight row, 0.1, 0.2, 0.3 and 0.4, mirroring the else branch of updateResults.
            text = String.format(getString(R.string.easi_email), text, getString(R.string.scores),
                    getString(R.string.head_lower_easi), getString(R.string.arms_lower_easi), getString(R.string.trunk_lower), getString(R.string.legs_lower_easi),

                    getString(R.string.erythema), String.valueOf(erythemaHead), String.valueOf(erythemaArms), String.valueOf(erythemaTrunk), String.valueOf(erythemaLegs),
                    getString(R.string.infiltration), String.valueOf(infiltrationHead), String.valueOf(infiltrationArms), String.valueOf(infiltrationTrunk), String.valueOf(infiltrationLegs),
                    getString(R.string.excoriation), String.valueOf(excoriationHead), String.valueOf(excoriationArms), String.valueOf(excoriationTrunk), String.valueOf(excoriationLegs),
                    getString(R.string.lichenification), String.valueOf(lichenificationHead), String.valueOf(lichenificationArms), String.valueOf(lichenificationTrunk), String.valueOf(lichenificationLegs),
                    getString(R.string.s1_e_i_ex_l), s1Head, s1Arms, s1Trunk, s1Legs,
                    getString(R.string.bsa), String.valueOf(areaHead), String.valueOf(areaArms), String.valueOf(areaTrunk), String.valueOf(areaLegs),
                    getString(R.string.s2_s1_bsa), s2Head, s2Arms, s2Trunk, s2Legs,
                    getString(R.string.area_weight_w), removeZerosOneDecimal(0.1), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.4),
                    getString(R.string.partial_easi_s2_w), partHead, partArms, partTrunk, partLegs,
                    getString(R.string.total), scoreText);
        }
        // text now holds the full body, link paragraph included when present.
        sendEmail(text);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_EASI_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(easi.getSurveyId(), easi.getAnswerId(), easi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_EASI_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eeasi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_EASI_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eeasi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_EASI_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eeasi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_EASI_category", "add_comment_action_results").with(getTracker());
        // A fresh result passes the comment of easiSaved, null until one is added.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), easi != null ? easi.getDesc() : (easiSaved != null ? easiSaved.getDesc() : null));
    }

    /**
     * A stored easi takes priority over eeasi. After copying, the weighted part scores, S1, S2 and
     * their formatted strings are derived from the same fields so the table and the email agree.
     */
    private void updateResults() {
        // The part scores are local; only their sum and formatted strings are kept in fields.
        double scoreHead = 0, scoreArms = 0, scoreTrunk = 0, scoreLegs = 0;

        if (easi != null) {
            underEight = easi.isUnderEight();

            areaHead = easi.getAreaHead();
            erythemaHead = easi.getErythemaHead();
            infiltrationHead = easi.getInfiltrationHead();
            excoriationHead = easi.getExcoriationHead();
            lichenificationHead = easi.getLichenificationHead();

            areaArms = easi.getAreaArms();
            erythemaArms = easi.getErythemaArms();
            infiltrationArms = easi.getInfiltrationArms();
            excoriationArms = easi.getExcoriationArms();
            lichenificationArms = easi.getLichenificationArms();

            areaTrunk = easi.getAreaTrunk();
            erythemaTrunk = easi.getErythemaTrunk();
            infiltrationTrunk = easi.getInfiltrationTrunk();
            excoriationTrunk = easi.getExcoriationTrunk();
            lichenificationTrunk = easi.getLichenificationTrunk();

            areaLegs = easi.getAreaLegs();
            erythemaLegs = easi.getErythemaLegs();
            infiltrationLegs = easi.getInfiltrationLegs();
            excoriationLegs = easi.getExcoriationLegs();
            lichenificationLegs = easi.getLichenificationLegs();
        }
        else {
            underEight = eeasi.isUnderEight();

            areaHead = eeasi.getAreaHead();
            erythemaHead = eeasi.getErythemaHead();
            infiltrationHead = eeasi.getInfiltrationHead();
            excoriationHead = eeasi.getExcoriationHead();
            lichenificationHead = eeasi.getLichenificationHead();

            areaArms = eeasi.getAreaArms();
            erythemaArms = eeasi.getErythemaArms();
            infiltrationArms = eeasi.getInfiltrationArms();
            excoriationArms = eeasi.getExcoriationArms();
            lichenificationArms = eeasi.getLichenificationArms();

            areaTrunk = eeasi.getAreaTrunk();
            erythemaTrunk = eeasi.getErythemaTrunk();
            infiltrationTrunk = eeasi.getInfiltrationTrunk();
            excoriationTrunk = eeasi.getExcoriationTrunk();
            lichenificationTrunk = eeasi.getLichenificationTrunk();

            areaLegs = eeasi.getAreaLegs();
            erythemaLegs = eeasi.getErythemaLegs();
            infiltrationLegs = eeasi.getInfiltrationLegs();
            excoriationLegs = eeasi.getExcoriationLegs();
            lichenificationLegs = eeasi.getLichenificationLegs();
        }
        // The weights differ only for head and legs. For example, the head weight is 0.2 when
        // underEight is true and 0.1 otherwise, and the legs weight is 0.3 and 0.4.
        if (underEight) {
            scoreHead = getPartScore(0.2, areaHead, erythemaHead, infiltrationHead, excoriationHead, lichenificationHead);
            scoreArms = getPartScore(0.2, areaArms, erythemaArms, infiltrationArms, excoriationArms, lichenificationArms);
            scoreTrunk = getPartScore(0.3, areaTrunk, erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk);
            scoreLegs = getPartScore(0.3, areaLegs, erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs);
        }
        else {
            scoreHead = getPartScore(0.1, areaHead, erythemaHead, infiltrationHead, excoriationHead, lichenificationHead);
            scoreArms = getPartScore(0.2, areaArms, erythemaArms, infiltrationArms, excoriationArms, lichenificationArms);
            scoreTrunk = getPartScore(0.3, areaTrunk, erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk);
            scoreLegs = getPartScore(0.4, areaLegs, erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs);
        }

        // The total is a plain sum. Part scores of 1.2, 3, 4.5 and 6 give a score of 14.7.
        score = scoreHead + scoreArms + scoreTrunk + scoreLegs;

        // getS1 takes only the four severity values. getS2 below also takes the region's area, so
        // S2 depends on area and S1 does not.
        s1Head = removeZerosOneDecimal(getS1(erythemaHead, infiltrationHead, excoriationHead, lichenificationHead));
        s1Arms = removeZerosOneDecimal(getS1(erythemaArms, infiltrationArms, excoriationArms, lichenificationArms));
        s1Trunk = removeZerosOneDecimal(getS1(erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk));
        s1Legs = removeZerosOneDecimal(getS1(erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs));

        s2Head = removeZerosOneDecimal(getS2(areaHead, erythemaHead, infiltrationHead, excoriationHead, lichenificationHead));
        s2Arms = removeZerosOneDecimal(getS2(areaArms, erythemaArms, infiltrationArms, excoriationArms, lichenificationArms));
        s2Trunk = removeZerosOneDecimal(getS2(areaTrunk, erythemaTrunk, infiltrationTrunk, excoriationTrunk, lichenificationTrunk));
        s2Legs = removeZerosOneDecimal(getS2(areaLegs, erythemaLegs, infiltrationLegs, excoriationLegs, lichenificationLegs));

        // The part rows format the same values that were summed into score.
        partHead = removeZerosOneDecimal(scoreHead);
        partArms = removeZerosOneDecimal(scoreArms);
        partTrunk = removeZerosOneDecimal(scoreTrunk);
        partLegs = removeZerosOneDecimal(scoreLegs);

        scoreText = removeZerosOneDecimal(score);
    }

    /**
     * Builds a new Easi from the current fields, stores it locally under the next id, and sends
     * it.
     */
    private void save() {
        TrackHelper.track().event("mobile_EASI_category", "save_action_results").with(getTracker());
        // The id counter lives in shared preferences, starting from 0 when unset. The first save
        // gets id 1 and writes 1 back.
        long easiId = ToolsApplication.getSharedPreferences().getLong("PREFS_EASI_ID", 0);
        easiId++;
        // The constructor takes the regions in arms, head, legs, trunk order, unlike the
        // head-first order used elsewhere, so take care when reordering. The trailing -1 values
        // fit the screen's checks, which treat an answer id of -1 as a record without a server
        // answer.
        Easi easi = new Easi(easiId, new Date().getTime(), null, score, underEight, areaArms, areaHead,
                areaLegs, areaTrunk, erythemaArms, erythemaHead, erythemaLegs,
                erythemaTrunk, infiltrationArms, infiltrationHead, infiltrationLegs,
                infiltrationTrunk, excoriationArms, excoriationHead, excoriationLegs,
                excoriationTrunk, lichenificationArms, lichenificationHead,
                lichenificationLegs, lichenificationTrunk, -1, -1, -1);
        // The row is inserted before the counter is written, so the counter always names the last
        // id created.
        ToolsApplication.getDatabaseHelper().insert(easi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_EASI_ID", easi.getId()).apply();
        // Sending is asynchronous, and the result arrives in dataModelOperationSuccessful or
        // dataModelOperationFailed.
        sendData(easi);
    }

    /**
     * Records the target first so the callbacks, including a retry after a token refresh, act on
     * this same record.
     */
    public void sendData(Easi easi) {
        easiSaved = easi;
        // Without a stored token the record is sent straight away.
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (token != null) {
            // The stored token is treated as valid for 28 minutes after it was issued
            Date datePref = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            // If the token date is missing it defaults to 0. That date plus 28 minutes is long
            // past, so a refresh is requested.
            Calendar c = Calendar.getInstance();
            c.setTime(datePref);
            c.add(Calendar.MINUTE, 28);
            Date datePlus28 = c.getTime();

            // For example, a token issued at 10:00 is used until 10:28. At 10:30 a refresh runs,
            // and its success callback sends easiSaved.
            if (datePlus28.after(new Date()))
                RemoteDataModel.sendEasi(this, easi);
            else
                RemoteDataModel.refreshToken(this);
        }
        else RemoteDataModel.sendEasi(this, easi);
    }

    /**
     * Section 0 is an eleven-row score table. Section 1 is a button cell in the double layout. Any
     * further sections are single button cells.
     */
    private class EasiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record with a server answer id gets 3 sections. A fresh or unsent record gets 4,
            // and the extra one carries RESEND.
            return easi != null && easi.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // All sections are linear, so no grid column count is used.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // No section shows a header, which is why getHeaderView returns null and setupHeader
            // is empty.
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Section 0 has eleven rows, items 0 to 10, matching the branches in setupView.
            return section == 0 ? 11 : 1;
        }

        @Override
        public int getViewType(int section, int numberOfColumns) {
            // The view type follows the section: 0 for the table, 1 for section 1, and 2 for every
            // later section.
            return section == 0 ? 0 : section == 1 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 2 both build a ResultCell and differ only in layout.
            return viewType == 0 ? new PasiResultCell(LayoutInflater.from(EasiResultActivity.this).inflate(R.layout.cell_pasi_result, parent, false), EasiResultActivity.this) :
                    viewType == 1 ? new ResultCell(LayoutInflater.from(EasiResultActivity.this).inflate(R.layout.cell_result_double, parent, false), EasiResultActivity.this) :
                            new ResultCell(LayoutInflater.from(EasiResultActivity.this).inflate(R.layout.cell_result, parent, false), EasiResultActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            // This local fromSaves shadows the field and means the record has a server answer id.
            // The field is reached explicitly as EasiResultActivity.this.fromSaves below. resent
            // requires an answer id above 0, and is false when easi is null.
            boolean fromSaves = easi != null && easi.getAnswerId() != -1, resent = easi != null ? easi.getAnswerId() > 0 : false;

            if (section == 0) {

                // Row 0 holds the column labels. The rows after it follow one pattern: a stored
                // record shows plain values, while a fresh result adds a pencil mark and a click
                // type so onValueClick can return to that questionnaire page.
                if (item == 0)
                    ((PasiResultCell) holder).setCell(getString(R.string.scores), getString(R.string.head_lower_easi), getString(R.string.arms_lower_easi), getString(R.string.trunk_lower), getString(R.string.legs_lower_easi), R.color.colorEasiDark, R.color.colorEasiDark, R.color.colorPrimary, R.color.colorPrimary, R.dimen.pasi_result_big_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.REGULAR, false, 0, null);
                else if (item == 1)
                    if (easi != null)
                        ((PasiResultCell) holder).setCell(getString(R.string.erythema), String.valueOf(erythemaHead), String.valueOf(erythemaArms), String.valueOf(erythemaTrunk), String.valueOf(erythemaLegs), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.erythema), String.valueOf(erythemaHead) + " " + getString(R.string.fa_pencil), String.valueOf(erythemaArms) + " " + getString(R.string.fa_pencil), String.valueOf(erythemaTrunk) + " " + getString(R.string.fa_pencil), String.valueOf(erythemaLegs) + " " + getString(R.string.fa_pencil), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorEasiDark, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, true, 1, EasiResultActivity.this);
                else if (item == 2)
                    if (easi != null)
                        ((PasiResultCell) holder).setCell(getString(R.string.infiltration), String.valueOf(infiltrationHead), String.valueOf(infiltrationArms), String.valueOf(infiltrationTrunk), String.valueOf(infiltrationLegs), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.infiltration), String.valueOf(infiltrationHead) + " " + getString(R.string.fa_pencil), String.valueOf(infiltrationArms) + " " + getString(R.string.fa_pencil), String.valueOf(infiltrationTrunk) + " " + getString(R.string.fa_pencil), String.valueOf(infiltrationLegs) + " " + getString(R.string.fa_pencil), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorEasiDark, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, true, 2, EasiResultActivity.this);
                else if (item == 3)
                    if (easi != null)
                        ((PasiResultCell) holder).setCell(getString(R.string.excoriation), String.valueOf(excoriationHead), String.valueOf(excoriationArms), String.valueOf(excoriationTrunk), String.valueOf(excoriationLegs), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.excoriation), String.valueOf(excoriationHead) + " " + getString(R.string.fa_pencil), String.valueOf(excoriationArms) + " " + getString(R.string.fa_pencil), String.valueOf(excoriationTrunk) + " " + getString(R.string.fa_pencil), String.valueOf(excoriationLegs) + " " + getString(R.string.fa_pencil), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorEasiDark, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, true, 3, EasiResultActivity.this);
                else if (item == 4)
                    if (easi != null)
                        ((PasiResultCell) holder).setCell(getString(R.string.lichenification), String.valueOf(lichenificationHead), String.valueOf(lichenificationArms), String.valueOf(lichenificationTrunk), String.valueOf(lichenificationLegs), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.lichenification), String.valueOf(lichenificationHead) + " " + getString(R.string.fa_pencil), String.valueOf(lichenificationArms) + " " + getString(R.string.fa_pencil), String.valueOf(lichenificationTrunk) + " " + getString(R.string.fa_pencil), String.valueOf(lichenificationLegs) + " " + getString(R.string.fa_pencil), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorEasiDark, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, true, 4, EasiResultActivity.this);
                else if (item == 5)
                    ((PasiResultCell) holder).setCell(getString(R.string.s1_e_i_ex_l), s1Head, s1Arms, s1Trunk, s1Legs, R.color.colorEasiLight, R.color.colorGrayLight, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                else if(item == 6)
                    if (easi != null)
                        ((PasiResultCell) holder).setCell(getString(R.string.bsa), String.valueOf(areaHead), String.valueOf(areaArms), String.valueOf(areaTrunk), String.valueOf(areaLegs) , R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.bsa), String.valueOf(areaHead) + " " + getString(R.string.fa_pencil), String.valueOf(areaArms) + " " + getString(R.string.fa_pencil), String.valueOf(areaTrunk) + " " + getString(R.string.fa_pencil), String.valueOf(areaLegs) + " " + getString(R.string.fa_pencil), R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.color.colorEasiDark, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, true, 0, EasiResultActivity.this);
                else if (item == 7)
                    ((PasiResultCell) holder).setCell(getString(R.string.s2_s1_bsa), s2Head, s2Arms, s2Trunk, s2Legs, R.color.colorEasiLight, R.color.colorGrayLight, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                else if (item == 8)
                    if (underEight)
                        ((PasiResultCell) holder).setCell(getString(R.string.area_weight_w), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.3), R.color.colorEasiLight, R.color.colorGrayLight, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                    else
                        ((PasiResultCell) holder).setCell(getString(R.string.area_weight_w), removeZerosOneDecimal(0.1), removeZerosOneDecimal(0.2), removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.4), R.color.colorEasiLight, R.color.colorGrayLight, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                else if (item == 9)
                    ((PasiResultCell) holder).setCell(getString(R.string.partial_easi_s2_w), partHead, partArms, partTrunk, partLegs, R.color.colorEasiLight, R.color.colorGrayLight, R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                else if (item == 10)
                    ((PasiResultCell) holder).setCell(getString(R.string.total), scoreText, R.color.colorEasiDark, R.color.colorEasiLight, R.color.colorPrimary, R.color.colorText, R.dimen.pasi_result_middle_text_size, R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.SEMI_BOLD);
                ((PasiResultCell) holder).setBorder(R.drawable.shape_image_border_easi);

            }
            else if (section == 1)
                ((ResultCell) holder).setEasiCell(EasiResultActivity.this, fromSaves, resent, EasiResultActivity.this.fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            else
                ((ResultCell) holder).setEasiCell(EasiResultActivity.this, fromSaves, resent, section == getNumberOfSections() - 1 && !fromSaves ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);

        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }
    }
}
