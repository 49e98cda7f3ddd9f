/*
 * Shows the breakdown and total of a PASI score for four body regions (head, arms, trunk and
 * legs), and lets the user edit, save, resend, remove, clear, comment on or email the result.
 * onCreate picks the data source: a stored Pasi from the intent, or else an Epasi for a new entry.
 * updateResults then turns the sixteen inputs into the numeric score and the display strings held
 * in fields, and the inner PasiResultAdapter renders those fields into a ten-row table followed by
 * action-button sections. A new entry is inserted into the local database and handed to sendData,
 * which posts it or first refreshes the access token. dataModelOperationSuccessful then either
 * retries the post after a refresh, or copies the server identifiers onto the record and rebuilds
 * the list. Whether pasi is null drives most behaviour: a null pasi means the rows are editable
 * and taps go back to the caller through onValueClick.
 */
package com.obdelor.etools.views.epasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.PasiResultCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epasi.objects.Epasi;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Acts as the listener for both the value cells and the action cells that its adapter creates, so
 * every tap in the list ends in one of the callbacks below.
 */
public class PasiResultActivity extends BaseActivity implements PasiResultCell.ValueClickListener,
        ResultCell.OnResultCellListener {

    /**
     * Intent and saved-state key for a Pasi record; when the launching intent carries one, the
     * screen shows that stored entry and does not save a new one.
     */
    public static final String ARG_PASI = "ARG_PASI";
    /**
     * Intent key for the Epasi; a launch without ARG_PASI must carry it, because updateResults
     * reads epasi whenever pasi is null.
     */
    public static final String ARG_EPASI = "ARG_EPASI";

    /**
     * Request codes passed to showYesNoAlert and switched on in handleYes and handleNo, so they
     * must stay distinct.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Set from the intent in onCreate and never changed afterwards; only read by updateResults
     * when pasi is null.
     */
    private Epasi epasi;
    /**
     * pasi is the record being displayed, either stored or confirmed by a successful post;
     * pasiSaved is the record last passed to sendData. For a new entry pasi stays null until the
     * post succeeds.
     */
    private Pasi pasi, pasiSaved;
    /**
     * True only when the launching intent carried a Pasi; it is recomputed from the intent on
     * every create, not restored from the bundle, and it chooses the REMOVE or CLEAR button.
     */
    private boolean fromSaves;
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The sixteen raw inputs, four measures for each of four regions, copied by updateResults from
     * pasi or epasi; they feed the math, the table rows and the email.
     */
    private int areaHead = 0, areaArms = 0, areaTrunk = 0, areaLegs = 0;
    private int erythemaHead = 0, erythemaArms = 0, erythemaTrunk = 0, erythemaLegs = 0;
    private int indurationHead = 0, indurationArms = 0, indurationTrunk = 0, indurationLegs = 0;
    private int scalingHead = 0, scalingArms = 0, scalingTrunk = 0, scalingLegs = 0;
    /**
     * Formatted per-region strings built by updateResults; s1 fills table row 4, s2 row 6 and part
     * row 8, and all of them go into the email.
     */
    private String s1Head = "", s1Arms = "", s1Trunk = "", s1Legs = "";
    private String s2Head = "", s2Arms = "", s2Trunk = "", s2Legs = "";
    private String partHead = "", partArms = "", partTrunk = "", partLegs = "";
    /**
     * Unrounded sum of the four weighted part scores; scoreText is its formatted form, used for
     * the last table row and the email.
     */
    private double score;
    private String scoreText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasi_result);
        initToolbar(ToolType.PASI, R.string.epasi_score, ContextCompat.getColor(this, R.color.colorText),
                true);

        //Fonts
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        //Intent
        epasi = (Epasi) getIntent().getSerializableExtra(ARG_EPASI);
        pasi = (Pasi) getIntent().getSerializableExtra(ARG_PASI);
        // Read before the bundle can replace pasi, so a stored entry keeps its REMOVE button after
        // recreation even though pasi is then reread from the bundle.
        fromSaves = pasi != null;
        // On recreation the bundle wins over the intent: for a new entry, pasi may now be the
        // record confirmed before the restart, and pasiSaved the one still awaiting a reply.
        if (savedInstanceState != null) {
            pasi = (Pasi) savedInstanceState.getSerializable(ARG_PASI);
            pasiSaved = (Pasi) savedInstanceState.getSerializable("ARG_PASI_SAVED");
        }

        //Results
        updateResults();

        //Adapter
        adapter = new SectionSLMAdapter(this);
        // The adapter reads the fields that updateResults fills, so the results must be computed
        // before it is attached.
        adapter.setSectionSLMBaseAdapter(new PasiResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        //Save
        if (pasi == null && savedInstanceState == null) {
            // Saves only on the first creation of a new entry. The bundle check stops a recreated
            // screen from inserting the same result again, and a supplied pasi means the entry is
            // already stored.
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept, so after recreation the screen keeps its confirmed state, and
        // resend and comment still have a record to act on.
        outState.putSerializable(ARG_PASI, pasi);
        outState.putSerializable("ARG_PASI_SAVED", pasiSaved);
    }

    @Override
    protected void onResume() {
        // The screen view is tracked on every resume, so coming back from another screen counts
        // again.
        super.onResume();

        //Track
        TrackHelper.track().screen("/").title("mobile_PASI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        // Each user action also sends a Matomo event under mobile_PASI_category, with action names
        // ending in _results.
        super.toolHomeButtonPressed();

        //Track
        TrackHelper.track().event("mobile_PASI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        //Track
        TrackHelper.track().event("mobile_PASI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int requestCode) {
        // Every failed operation, including a token refresh, ends in the same save-failed alert;
        // pasi is left as it was, so the rows keep their current mode.
        super.dataModelOperationFailed(operation, requestCode);

        //Alert
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestCode, Object result) {
        super.dataModelOperationSuccessful(operation, requestCode, result);

        //Refresh token
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            // A refresh reply means the token has been renewed, so the pending record is posted
            // now; the early return keeps the refresh reply from being handled as a save result.
            RemoteDataModel.sendPasi(this, pasiSaved);
            return;
        }

        //Save
        pasi = pasiSaved;
        // Every other successful reply is taken as the answer to the post. The pending record
        // becomes the displayed one, gets the surveyId, answerId and version read after
        // getParameters(result), and is written back to the database.
        getParameters(result);
        pasi.setSurveyId(surveyId);
        pasi.setAnswerId(answerId);
        pasi.setVersion(version);
        ToolsApplication.getDatabaseHelper().update(pasi);

        //Adapter
        adapter = new SectionSLMAdapter(this);
        // A fresh adapter is attached because pasi is no longer null: rows lose their edit
        // pencils, and the section count drops from four to three once answerId is not -1.
        adapter.setSectionSLMBaseAdapter(new PasiResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //Alert
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void onValueClick(int type, int pageNumber) {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "update_action_results").with(getTracker());

        //Goto
        Intent returnIntent = new Intent();
        // type names the row that was tapped (0 area, 1 erythema, 2 induration, 3 scaling, as set
        // in setupView), and pageNumber comes from the cell; both go back to the caller under
        // RESULT_CODE_UPDATE, and this screen closes.
        returnIntent.putExtra("ARG_TYPE", type);
        returnIntent.putExtra("ARG_PAGE_NUMBER", pageNumber);
        setResult(PasiActivity.RESULT_CODE_UPDATE, returnIntent);
        finish();
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);
        switch (requestCode) {
            case CLEAR:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "clear_yes_action_results")
                        .with(getTracker());

                //Clear
                Intent localIntent = new Intent("EVENT_CLEAR");
                // The clear request goes out as a local broadcast to any receiver listening for
                // EVENT_CLEAR, and then the menu screen opens; this screen is not finished here.
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
                Intent intent = new Intent(this, ToolLateralMenuActivity.class);
                startActivity(intent);
                break;

            case RESEND:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "resend_yes_action_results")
                        .with(getTracker());

                //Resend
                if (pasiSaved != null) {
                    // Prefers the record awaiting a reply and falls back to the displayed one, for
                    // example a stored entry opened from saves, where pasiSaved is still null.
                    sendData(pasiSaved);
                } else if (pasi != null) {
                    sendData(pasi);
                }
                break;

            case REMOVE:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "remove_yes_action_results")
                        .with(getTracker());

                //Delete
                ToolsApplication.getDatabaseHelper().delete(pasi);
                // Deletes the displayed record and closes. This path is reached through the REMOVE
                // button, which the adapter offers only when the screen was opened with a stored
                // Pasi.
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);
        // Declining only records the choice; no data changes in any branch.
        switch (requestCode) {
            case CLEAR:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "clear_no_action_results")
                        .with(getTracker());
                break;

            case RESEND:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "resend_no_action_results")
                        .with(getTracker());
                break;

            case REMOVE:
                //Track
                TrackHelper.track().event("mobile_PASI_category", "remove_no_action_results")
                        .with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        //Comment
        if (pasi != null) {
            // The comment goes on the displayed record when there is one, otherwise on the record
            // awaiting a reply, and the database copy is updated right away.
            pasi.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(pasi);
        } else {
            pasiSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(pasiSaved);
        }

        //Track
        TrackHelper.track().event("mobile_PASI_category", "add_comment_ok_action_results")
                .with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        //Track
        TrackHelper.track().event("mobile_PASI_category", "add_comment_cancel_action_results")
                .with(getTracker());
    }

    /**
     * Fills the pasi_email template, so the argument order must match its placeholders: the
     * optional PDF link, the column headings, each measure's label followed by its head, arms,
     * trunk and legs values, and finally the total. The link is built only when pasi has a
     * surveyId other than 0 and -1; for example, a new entry still waiting on the server sends an
     * empty first argument.
     */
    @Override
    public void onEmail() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "email_action_results").with(getTracker());

        //Email
        sendEmail(String.format(getString(R.string.pasi_email),
                pasi != null && pasi.getSurveyId() != 0 && pasi.getSurveyId() != -1 ?
                        String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                                getString(R.string.to_download_result_pdf),
                                ToolsApplication.getDefaultLanguageCode(),
                                pasi.getSurveyId(), pasi.getAnswerId(), pasi.getVersion(),
                                getString(R.string.click_here)) : "",
                getString(R.string.scores),
                getString(R.string.head_lower), getString(R.string.arms_lower),
                getString(R.string.trunk_lower), getString(R.string.legs_lower),
                getString(R.string.erythema),
                String.valueOf(erythemaHead), String.valueOf(erythemaArms),
                String.valueOf(erythemaTrunk), String.valueOf(erythemaLegs),
                getString(R.string.induration),
                String.valueOf(indurationHead), String.valueOf(indurationArms),
                String.valueOf(indurationTrunk), String.valueOf(indurationLegs),
                getString(R.string.scaling),
                String.valueOf(scalingHead), String.valueOf(scalingArms),
                String.valueOf(scalingTrunk), String.valueOf(scalingLegs),
                getString(R.string.s1_e_i_s),
                s1Head, s1Arms, s1Trunk, s1Legs,
                getString(R.string.bsa),
                String.valueOf(areaHead), String.valueOf(areaArms),
                String.valueOf(areaTrunk), String.valueOf(areaLegs),
                getString(R.string.s2_s1_bsa),
                s2Head, s2Arms, s2Trunk, s2Legs,
                getString(R.string.area_weight_w),
                removeZerosOneDecimal(0.1), removeZerosOneDecimal(0.2),
                removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.4),
                getString(R.string.partial_pasi_s2_w),
                partHead, partArms, partTrunk, partLegs,
                getString(R.string.total), scoreText));
    }

    /**
     * Reads pasi directly for the survey, answer and version, so pasi must be non-null whenever
     * this is called.
     */
    @Override
    public void onShowPdf() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "pdf_action_results").with(getTracker());

        //AnswerPdf
        showAnswerPDF(pasi.getSurveyId(), pasi.getAnswerId(), pasi.getVersion());
    }

    /**
     * Only asks for confirmation; the clearing itself happens in handleYes under CLEAR, and remove
     * and resend follow the same pattern.
     */
    @Override
    public void onClear() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "clear_action_results").with(getTracker());

        //Dialog
        showYesNoAlert(getString(R.string.epasi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "remove_action_results").with(getTracker());

        //Dialog
        showYesNoAlert(getString(R.string.epasi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "resend_action_results").with(getTracker());

        //Dialog
        showYesNoAlert(getString(R.string.epasi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    /**
     * A fresh entry not yet confirmed by the server starts with the comment stored on
     * pasiSaved.
     */
    @Override
    public void onAddComment() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "add_comment_action_results").with(getTracker());

        //Dialog
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), pasi != null ? pasi.getDesc() : (pasiSaved != null ? pasiSaved.getDesc() : null));
    }

    /**
     * Copies the sixteen inputs from pasi when it is set, else from epasi, then derives the values
     * through getPartScore, getS1 and getS2. The area weights are 0.1 head, 0.2 arms, 0.3 trunk
     * and 0.4 legs, the same constants shown in table row 7 and in the email, so all three places
     * must change together. Every result string passes through removeZerosOneDecimal.
     */
    private void updateResults() {
        if (pasi != null) {
            areaHead = pasi.getAreaHead();
            erythemaHead = pasi.getErythemaHead();
            indurationHead = pasi.getIndurationHead();
            scalingHead = pasi.getScalingHead();
            areaArms = pasi.getAreaArms();
            erythemaArms = pasi.getErythemaArms();
            indurationArms = pasi.getIndurationArms();
            scalingArms = pasi.getScalingArms();
            areaTrunk = pasi.getAreaTrunk();
            erythemaTrunk = pasi.getErythemaTrunk();
            indurationTrunk = pasi.getIndurationTrunk();
            scalingTrunk = pasi.getScalingTrunk();
            areaLegs = pasi.getAreaLegs();
            erythemaLegs = pasi.getErythemaLegs();
            indurationLegs = pasi.getIndurationLegs();
            scalingLegs = pasi.getScalingLegs();
        } else {
            areaHead = epasi.getAreaHead();
            erythemaHead = epasi.getErythemaHead();
            indurationHead = epasi.getIndurationHead();
            scalingHead = epasi.getScalingHead();
            areaArms = epasi.getAreaArms();
            erythemaArms = epasi.getErythemaArms();
            indurationArms = epasi.getIndurationArms();
            scalingArms = epasi.getScalingArms();
            areaTrunk = epasi.getAreaTrunk();
            erythemaTrunk = epasi.getErythemaTrunk();
            indurationTrunk = epasi.getIndurationTrunk();
            scalingTrunk = epasi.getScalingTrunk();
            areaLegs = epasi.getAreaLegs();
            erythemaLegs = epasi.getErythemaLegs();
            indurationLegs = epasi.getIndurationLegs();
            scalingLegs = epasi.getScalingLegs();
        }

        //Math
        double s2Head = getPartScore(0.1, areaHead, erythemaHead, indurationHead, scalingHead);
        // The local doubles s2Head to s2Legs shadow the String fields of the same names: they hold
        // getPartScore results, which become the total and the part strings, while the
        // this-qualified fields below take getS2 text.
        double s2Arms = getPartScore(0.2, areaArms, erythemaArms, indurationArms, scalingArms);
        double s2Trunk = getPartScore(0.3, areaTrunk, erythemaTrunk, indurationTrunk, scalingTrunk);
        double s2Legs = getPartScore(0.4, areaLegs, erythemaLegs, indurationLegs, scalingLegs);
        // The total is the plain sum of the four weighted parts and is kept unrounded; only
        // scoreText is formatted.
        score = s2Head + s2Arms + s2Trunk + s2Legs;

        //Text
        this.s1Head = removeZerosOneDecimal(getS1(erythemaHead, indurationHead, scalingHead));
        this.s1Arms = removeZerosOneDecimal(getS1(erythemaArms, indurationArms, scalingArms));
        this.s1Trunk = removeZerosOneDecimal(getS1(erythemaTrunk, indurationTrunk, scalingTrunk));
        this.s1Legs = removeZerosOneDecimal(getS1(erythemaLegs, indurationLegs, scalingLegs));
        // The this prefix is needed here because the double locals share these names; without it
        // the assignment would target a double and fail to compile.
        this.s2Head = removeZerosOneDecimal(getS2(areaHead, erythemaHead, indurationHead, scalingHead));
        this.s2Arms = removeZerosOneDecimal(getS2(areaArms, erythemaArms, indurationArms, scalingArms));
        this.s2Trunk = removeZerosOneDecimal(getS2(areaTrunk, erythemaTrunk, indurationTrunk, scalingTrunk));
        this.s2Legs = removeZerosOneDecimal(getS2(areaLegs, erythemaLegs, indurationLegs, scalingLegs));
        this.partHead = removeZerosOneDecimal(s2Head);
        this.partArms = removeZerosOneDecimal(s2Arms);
        this.partTrunk = removeZerosOneDecimal(s2Trunk);
        this.partLegs = removeZerosOneDecimal(s2Legs);
        this.scoreText = removeZerosOneDecimal(score);
    }

    /**
     * Takes the next id from the PREFS_PASI_ID counter, which reads as 0 when absent, so the first
     * record gets id 1. It inserts a record stamped with the current time, stores the new id back,
     * and posts the record.
     */
    private void save() {
        //Track
        TrackHelper.track().event("mobile_PASI_category", "save_action_results").with(getTracker());

        //Object
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PASI_ID", 0);
        // The constructor takes each measure in arms, head, legs, trunk order, unlike the
        // head-first order used everywhere else in this class, so the arguments must not be
        // reordered to match.
        Pasi pasi = new Pasi(id + 1, new Date().getTime(), null, score,
                areaArms, areaHead, areaLegs, areaTrunk,
                erythemaArms, erythemaHead, erythemaLegs, erythemaTrunk,
                indurationArms, indurationHead, indurationLegs, indurationTrunk,
                scalingArms, scalingHead, scalingLegs, scalingTrunk,
                -1, -1, -1);
        // The record is stored locally before the network call, so it exists even if the post
        // later fails.
        ToolsApplication.getDatabaseHelper().insert(pasi);

        //Store
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PASI_ID", pasi.getId()).apply();

        //Send data to server
        sendData(pasi);
    }

    /**
     * Marks the record as pending and posts it, first renewing the access token when the token is
     * too old. For example, a token saved 20 minutes ago is still within 28 minutes and is posted
     * at once; one saved 30 minutes ago triggers refreshToken, and the post follows from
     * dataModelOperationSuccessful.
     */
    public void sendData(Pasi pasi) {
        // Set before any request, so both the refresh branch and the success handler know which
        // record to post and confirm.
        pasiSaved = pasi;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // A missing PREFS_TOKEN_DATE reads as 0, the epoch, which is long past, so a stored
            // token without a date is refreshed before posting.
            Date dataDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dataDate);
            calendar.add(Calendar.MINUTE, 28);
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendPasi(this, pasi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no access token stored, the record is posted directly with no refresh step.
            RemoteDataModel.sendPasi(this, pasi);
        }
    }

    /**
     * Describes the list to SectionSLMAdapter: section 0 holds ten score rows with no header, and
     * each later section holds one action cell. For example, a new entry with pasi null gets four
     * sections (1 CLEAR, 2 ADD_COMMENT, 3 RESEND), while a confirmed record gets three, with
     * section 2 showing ADD_COMMENT.
     */
    private class PasiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // The resend section is dropped once pasi carries an answerId other than -1.
            return pasi != null && pasi.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The ten rows of section 0 match items 0 to 9 in setupView; every other section holds
            // a single action cell.
            return section == 0 ? 10 : 1;
        }

        @Override
        public int getViewType(int section, int itemPosition) {
            // View type 0 is a score row, 1 is the first action section with the double-button
            // layout, and 2 covers every later action section.
            return section == 0 ? 0 : section == 1 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(PasiResultActivity.this)
                        .inflate(R.layout.cell_pasi_result, parent, false);
                return new PasiResultCell(view, PasiResultActivity.this);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(PasiResultActivity.this)
                        .inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, PasiResultActivity.this);
            } else {
                View view = LayoutInflater.from(PasiResultActivity.this)
                        .inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, PasiResultActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Goes with showHeaderForSection returning false for every section; no header view is
            // supplied.
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // hasAnswer counts any answerId other than -1 as answered, including 0, while the next
            // argument to setPasiCell requires a positive answerId.
            boolean hasAnswer = pasi != null && pasi.getAnswerId() != -1;
            if (section == 0) {
                // Row 0 is the column heading with the region names; it is drawn with the larger
                // text size and is not clickable.
                if (item == 0) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.scores),
                            getString(R.string.head_lower), getString(R.string.arms_lower),
                            getString(R.string.trunk_lower), getString(R.string.legs_lower),
                            R.color.colorPasiDark, R.color.colorPasiDark, R.color.colorPrimary,
                            R.color.colorPrimary, R.dimen.pasi_result_big_text_size,
                            R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR,
                            FontManager.TypefaceType.REGULAR, false, 0, null);
                } else if (item == 1) {
                    // A stored or confirmed record is read-only. Otherwise each value gets a
                    // pencil glyph and click type 1, which onValueClick sends back to the editor.
                    if (pasi != null) {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.erythema),
                                String.valueOf(erythemaHead), String.valueOf(erythemaArms),
                                String.valueOf(erythemaTrunk), String.valueOf(erythemaLegs),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorText,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                false, 0, null);
                    } else {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.erythema),
                                String.valueOf(erythemaHead) + " " + getString(R.string.fa_pencil),
                                String.valueOf(erythemaArms) + " " + getString(R.string.fa_pencil),
                                String.valueOf(erythemaTrunk) + " " + getString(R.string.fa_pencil),
                                String.valueOf(erythemaLegs) + " " + getString(R.string.fa_pencil),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorPasiDark,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                true, 1, PasiResultActivity.this);
                    }
                } else if (item == 2) {
                    // Same pattern as the erythema row, with click type 2 for induration.
                    if (pasi != null) {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.induration),
                                String.valueOf(indurationHead), String.valueOf(indurationArms),
                                String.valueOf(indurationTrunk), String.valueOf(indurationLegs),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorText,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                false, 0, null);
                    } else {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.induration),
                                String.valueOf(indurationHead) + " " + getString(R.string.fa_pencil),
                                String.valueOf(indurationArms) + " " + getString(R.string.fa_pencil),
                                String.valueOf(indurationTrunk) + " " + getString(R.string.fa_pencil),
                                String.valueOf(indurationLegs) + " " + getString(R.string.fa_pencil),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorPasiDark,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                true, 2, PasiResultActivity.this);
                    }
                } else if (item == 3) {
                    // Same pattern, with click type 3 for scaling.
                    if (pasi != null) {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.scaling),
                                String.valueOf(scalingHead), String.valueOf(scalingArms),
                                String.valueOf(scalingTrunk), String.valueOf(scalingLegs),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorText,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                false, 0, null);
                    } else {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.scaling),
                                String.valueOf(scalingHead) + " " + getString(R.string.fa_pencil),
                                String.valueOf(scalingArms) + " " + getString(R.string.fa_pencil),
                                String.valueOf(scalingTrunk) + " " + getString(R.string.fa_pencil),
                                String.valueOf(scalingLegs) + " " + getString(R.string.fa_pencil),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorPasiDark,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                true, 3, PasiResultActivity.this);
                    }
                } else if (item == 4) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.s1_e_i_s),
                            s1Head, s1Arms, s1Trunk, s1Legs, R.color.colorPasi, R.color.colorGrayLight,
                            R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size,
                            R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR,
                            FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                } else if (item == 5) {
                    // Area values use click type 0 when editable.
                    if (pasi != null) {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.bsa),
                                String.valueOf(areaHead), String.valueOf(areaArms),
                                String.valueOf(areaTrunk), String.valueOf(areaLegs),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorText,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                false, 0, null);
                    } else {
                        ((PasiResultCell) viewHolder).setCell(getString(R.string.bsa),
                                String.valueOf(areaHead) + " " + getString(R.string.fa_pencil),
                                String.valueOf(areaArms) + " " + getString(R.string.fa_pencil),
                                String.valueOf(areaTrunk) + " " + getString(R.string.fa_pencil),
                                String.valueOf(areaLegs) + " " + getString(R.string.fa_pencil),
                                R.color.colorPasi, R.color.colorPrimary, R.color.colorText, R.color.colorPasiDark,
                                R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                                FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                                true, 0, PasiResultActivity.this);
                    }
                } else if (item == 6) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.s2_s1_bsa),
                            s2Head, s2Arms, s2Trunk, s2Legs, R.color.colorPasi, R.color.colorGrayLight,
                            R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size,
                            R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR,
                            FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                } else if (item == 7) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.area_weight_w),
                            removeZerosOneDecimal(0.1), removeZerosOneDecimal(0.2),
                            removeZerosOneDecimal(0.3), removeZerosOneDecimal(0.4),
                            R.color.colorPasi, R.color.colorGrayLight, R.color.colorText, R.color.colorText,
                            R.dimen.pasi_result_small_text_size, R.dimen.pasi_result_big_text_size,
                            FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.SEMI_BOLD,
                            false, 0, null);
                } else if (item == 8) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.partial_pasi_s2_w),
                            partHead, partArms, partTrunk, partLegs, R.color.colorPasi, R.color.colorGrayLight,
                            R.color.colorText, R.color.colorText, R.dimen.pasi_result_small_text_size,
                            R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.REGULAR,
                            FontManager.TypefaceType.SEMI_BOLD, false, 0, null);
                } else if (item == 9) {
                    ((PasiResultCell) viewHolder).setCell(getString(R.string.total), scoreText,
                            R.color.colorPasiDark, R.color.colorPasi, R.color.colorPrimary,
                            R.color.colorText, R.dimen.pasi_result_middle_text_size,
                            R.dimen.pasi_result_big_text_size, FontManager.TypefaceType.SEMI_BOLD,
                            FontManager.TypefaceType.SEMI_BOLD);
                }
                // Every row of section 0, including the total row that uses the shorter setCell
                // overload, gets the same bordered background.
                PasiResultCell pasiResultCell = (PasiResultCell) viewHolder;
                pasiResultCell.setBorder(R.drawable.shape_image_border_pasi);
            } else if (section == 1) {
                ResultCell resultCell = (ResultCell) viewHolder;
                // The first action section offers REMOVE for a record opened from saves and CLEAR
                // for a new entry.
                resultCell.setPasiCell(PasiResultActivity.this, hasAnswer,
                        pasi != null && pasi.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell resultCell = (ResultCell) viewHolder;
                // RESEND appears only in the last section, and only while the record has no
                // answer; every other case shows ADD_COMMENT.
                resultCell.setPasiCell(PasiResultActivity.this, hasAnswer,
                        pasi != null && pasi.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !hasAnswer ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        /**
         * Nothing to bind, since no section shows a header.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {
        }
    }
}
