/*
 * Shows the HS-PGA, Sartorius, IHS4 and Hurley scores for one assessment. The assessment is either
 * a fresh one passed as ehstools or a stored record passed as hsTool. For a fresh assessment,
 * onCreate calls save(), which writes the record and its per-area question rows to the local
 * database, reloads those rows into areas and hands the record to sendData. A successful server
 * reply then stores the returned ids and rebuilds the list. The list adapter reads hsTool,
 * ehstools and areas to fill the score cells, and picks the action buttons by whether the record
 * has an answer id. Cell taps open yes/no or comment dialogs whose answers return to handleYes and
 * handleNo.
 */
package com.obdelor.etools.views.ehstools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.ehstools.cells.TotalResultHstoolCell;
import com.obdelor.etools.views.ehstools.objects.Ehstools;
import com.obdelor.etools.views.ehstools.objects.EhstoolsDetails;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

/**
 * A class which represents the HSTools result screen
 */

public class HstoolsResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {

    /**
     * Intent extra keys: ARG_EHSTOOL carries a fresh assessment and ARG_HSTOOL a stored record.
     * ARG_HSTOOL is also reused as a key in onSaveInstanceState.
     */
    public static final String ARG_EHSTOOL = "ARG_EHSTOOL";
    public static final String ARG_HSTOOL = "ARG_HSTOOL";

    /**
     * Request codes passed to showYesNoAlert and matched again in handleYes and handleNo, to tell
     * which confirmation the user answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /*** Adapter of a RecycleView which shows the activity's cell items*/
    private SectionSLMAdapter adapter;
    /*** RecycleView which shows the activity's cell items*/
    private RecyclerView recyclerView;
    /*** Object which represents data for HSTools tool*/
    private Ehstools ehstools;
    /*** Object which represents data for HSTools Saves tool*/
    private HSTool hsTool;
    /**
     * HTML list of affected areas, built once by getScore in onCreate and passed as the last value
     * of the e-mail body format in onEmail.
     */
    private String subText;
    /**
     * Question rows of the record on screen, one per body part that had details. It is filled at
     * the end of onCreate or by save(), and every score computation in onEmail and the adapter
     * reads it.
     */
    private List<HSToolQuestion> areas = null;
    /**
     * True when the intent carried a stored record. It is fixed from the intent before state is
     * restored, so recreation never changes it; it chooses REMOVE instead of CLEAR in section 1.
     */
    private boolean fromSaves;
    /**
     * The record most recently handed to sendData. It is reposted after a token refresh and copied
     * into hsTool once the server accepts it.
     */
    private HSTool hsToolSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hstool_results);

        ehstools = (Ehstools) getIntent().getSerializableExtra(ARG_EHSTOOL);
        hsTool = (HSTool) getIntent().getSerializableExtra(ARG_HSTOOL);
        // Only the intent decides this flag; a hsTool restored from saved state just below does
        // not affect it.
        fromSaves = hsTool != null;
        // On recreation the saved values replace the intent's hsTool. A fresh record that was
        // already sent, and so copied into hsTool, therefore survives rotation, and hsToolSaved
        // still names a pending one.
        if (savedInstanceState != null) {
            hsTool = (HSTool) savedInstanceState.getSerializable(ARG_HSTOOL);
            hsToolSaved = (HSTool) savedInstanceState.getSerializable("ARG_HSTOOL_SAVED");
        }

        initToolbar(BaseActivity.ToolType.HSTOOL, R.string.ehstool_score,
                ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // getScore reads hsTool or ehstools, so it must run after both are assigned above. It only
        // fills subText and does not touch the list.
        getScore();

        // The adapter only holds callbacks into this activity; cells read areas when they are
        // bound, which is after onCreate has loaded or saved the rows below.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HSToolResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the results line drawable between rows.
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_results_hstools));
        recyclerView.addItemDecoration(itemDecorator);

        // Without a saved record, ehstools must be present: the result is persisted and sent. With
        // one, or on a recreated screen, only its question rows are loaded for scoring.
        if (hsTool == null && savedInstanceState == null) {
            // This path runs only on a first creation with no stored record. It inserts a new
            // database record, so skipping the savedInstanceState check would add a duplicate on
            // every rotation.
            save();
        } else {
            // For a recreated fresh result, hsTool can still be null until the send succeeds, so
            // the rows are looked up by the pending record's id instead.
            areas = ToolsApplication.getDatabaseHelper()
                    .getAllHSToolQuestionsByHSTool(hsTool != null ? hsTool.getId() : hsToolSaved.getId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are saved so that a rotation neither re-saves a fresh result nor loses the
        // record waiting for the server reply.
        outState.putSerializable(ARG_HSTOOL, hsTool);
        outState.putSerializable("ARG_HSTOOL_SAVED", hsToolSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the results screen view with the inherited tracker on each resume, not only on
        // creation.
        TrackHelper.track().screen("/")
                .title("mobile_HSTOOL_results")
                .with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The base class handles the home action first; this only adds the tracking event.
        TrackHelper.track().event("mobile_HSTOOL_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_HSTOOL_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int errorCode) {
        super.dataModelOperationFailed(downloadOperation, errorCode);

        // Every failed operation, a token refresh included, ends in the same failure alert, and
        // nothing is retried automatically; the local record stays in the database.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int responseCode, Object
            responseData) {
        super.dataModelOperationSuccessful(downloadOperation, responseCode, responseData);

        // A refresh reply means sendData found the token expired, so the pending record is now
        // posted. For example, a token stored at 10:00 and a send at 10:40 lead here and then to
        // sendHSTool.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendHSTool(this, hsToolSaved);
        } else {
            // Any other success is taken as the send reply. The pending record becomes hsTool,
            // receives the surveyId, answerId and version that getParameters extracts from the
            // response, and is written back to the database.
            hsTool = hsToolSaved;
            getParameters(responseData);
            hsTool.setSurveyId(surveyId);
            hsTool.setAnswerId(answerId);
            hsTool.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(hsTool);

            // A new adapter forces the section count and buttons to be recomputed. Once answerId
            // differs from -1, the list shrinks from four sections to three and the RESEND row
            // disappears.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new HSToolResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_HSTOOL_category", "clear_yes_action_results").with(getTracker());
                // Broadcasts EVENT_CLEAR within the app through LocalBroadcastManager, then opens
                // the lateral menu screen; this activity is not finished here.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                startActivity(new Intent(this, ToolLateralMenuActivity.class));
                break;
            case RESEND:
                TrackHelper.track().event("mobile_HSTOOL_category", "resend_yes_action_results").with(getTracker());
                // The pending record is preferred. A record opened from saves has hsToolSaved null
                // until its first resend, so hsTool is used then.
                if (hsToolSaved != null || hsTool != null) {
                    sendData(hsToolSaved == null ? hsTool : hsToolSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_HSTOOL_category", "remove_yes_action_results").with(getTracker());
                // REMOVE is only offered when fromSaves is true, in which case hsTool holds the
                // record to delete. The screen closes right after the delete.
                ToolsApplication.getDatabaseHelper().delete(hsTool);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        // The "no" answers only record a tracking event per request code; nothing else changes.
        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_HSTOOL_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_HSTOOL_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_HSTOOL_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment is stored on hsTool when present, otherwise on the pending fresh record. It
        // is only written to the local database and not sent to the server here.
        if (hsTool != null) {
            hsTool.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hsTool);
        } else {
            hsToolSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hsToolSaved);
        }

        TrackHelper.track().event("mobile_HSTOOL_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        // Cancelling the comment dialog changes no data and only tracks the event.
        TrackHelper.track().event("mobile_HSTOOL_category", "add_comment_cancel_action_results").with(getTracker());
    }

    // MARK: Delegate and targets

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_HSTOOL_category", "email_action_results").with(getTracker());
        final String emailBody = getString(R.string.hstool_email);
        String pdfLink = "";
        // A PDF link is added only when hsTool exists and its surveyId is neither 0 nor -1. For a
        // fresh result that is not yet sent, hsTool is null and pdfLink stays empty.
        if (hsTool != null && hsTool.getSurveyId() != 0 && hsTool.getSurveyId() != -1) {
            pdfLink = String.format("%s <a href=\"https://app.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), hsTool.getSurveyId(), hsTool.getAnswerId(), hsTool.getVersion(), getString(R.string.click_here));
        }

        String HS_PGA_LABEL = getString(R.string.hstool_hs_pga_score);
        String SARTORIUS_LABEL = getString(R.string.hstool_sartorius_score);
        String IHS4_LABEL = getString(R.string.hstool_ihs4_score);
        String HURLEY_LABEL = getString(R.string.hstool_hurley_score);

        // A fresh result takes its scores from ehstools, while a saved one recomputes them from
        // the stored question rows. HS-PGA always comes from the stored rows (save() reads them
        // for a fresh result), as the record is listed and sent. The Hurley stage is read from
        // the record itself.
        String HS_PGA_SCORE = removeZerosTwoDecimals(HSTool.getHSPga(areas.toArray(new HSToolQuestion[0])));
        // areas is converted to an array on each call, because the HSTool score helpers take
        // arrays.
        String SARTORIUS_SCORE = removeZerosTwoDecimals(hsTool == null ? ehstools.getSartoriusScore() : HSTool.getSartoriusScore(areas.toArray(new HSToolQuestion[0]), hsTool));
        String IHS4_SCORE = removeZerosTwoDecimals(hsTool == null ? ehstools.getIHS4() : HSTool.getIHS4(areas.toArray(new HSToolQuestion[0])));
        String HURLEY_SCORE = removeZerosTwoDecimals(hsTool == null ? ehstools.getHurley() : hsTool.getHurley());

        // The body template receives ten values in this order: link, four labels, four scores,
        // then the area HTML from getScore.
        sendEmail(String.format(emailBody, pdfLink, HS_PGA_LABEL, SARTORIUS_LABEL, IHS4_LABEL, HURLEY_LABEL, HS_PGA_SCORE, SARTORIUS_SCORE, IHS4_SCORE, HURLEY_SCORE, subText));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_HSTOOL_category", "pdf_action_results").with(getTracker());
        // Precondition: hsTool is non-null, that is, a stored record or a fresh one after a
        // successful send; its server ids go straight to showAnswerPDF.
        showAnswerPDF(hsTool.getSurveyId(), hsTool.getAnswerId(), hsTool.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_HSTOOL_category", "clear_action_results").with(getTracker());

        // Only asks for confirmation; the answer comes back through handleYes or handleNo with
        // CLEAR.
        showYesNoAlert(getString(R.string.hstool), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_HSTOOL_category", "remove_action_results").with(getTracker());

        // The deletion itself happens in handleYes under the REMOVE request code.
        showYesNoAlert(getString(R.string.hstool), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_HSTOOL_category", "resend_action_results").with(getTracker());

        // The resend happens in handleYes under RESEND, which reposts whichever record is
        // available.
        showYesNoAlert(getString(R.string.ehstool_score), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_HSTOOL_category", "add_comment_action_results").with(getTracker());

        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);
        // The comment is prefilled from hsTool, or from hsToolSaved while a new result is unsent.
        String desc = hsTool != null ? hsTool.getDesc() : (hsToolSaved != null ? hsToolSaved.getDesc() : null);

        // The dialog's result returns through handleYes(String) or handleNo().
        showYesNoCommentAlert(title, message, hint, desc);
    }

    /**
     * Builds the HTML summary of the affected areas used in the e-mail body
     */
    private void getScore() {
        List<String> areaNames = new ArrayList<>();
        List<String> areaPercents = new ArrayList<>();

        // A stored record takes its area flags from hsTool; otherwise ehstools supplies them.
        // Thirteen areas are checked, in the same order in both branches, and an area is listed
        // only when its flag equals 1, so each printed value reads "1%".
        if (hsTool != null) {
            if (hsTool.getAreaFace() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.head_lower), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaFace()));
            }

            if (hsTool.getAreaTrunkFront() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaTrunkFront()));
            }

            if (hsTool.getAreaLeftAxilla() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaLeftAxilla()));
            }

            if (hsTool.getAreaRightAxilla() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaRightAxilla()));
            }

            if (hsTool.getAreaLeftGroin() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaLeftGroin()));
            }

            if (hsTool.getAreaRightGroin() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaRightGroin()));
            }

            if (hsTool.getAreaGenital() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.genital), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaGenital()));
            }

            if (hsTool.getAreaScalp() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.neck), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaScalp()));
            }

            if (hsTool.getAreaPerianal() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaPerianal()));
            }

            if (hsTool.getAreaLeftArmBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaLeftArmBack()));
            }

            if (hsTool.getAreaRightArmBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaRightArmBack()));
            }

            if (hsTool.getAreaLeftLegBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaLeftLegBack()));
            }

            if (hsTool.getAreaRightLegBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", hsTool.getAreaRightLegBack()));
            }

        } else {

            // This branch dereferences ehstools directly, so it requires the ARG_EHSTOOL extra
            // whenever hsTool is null.
            if (ehstools.getAreaFace() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.head_lower), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaFace() : hsTool.getAreaFace()));
            }

            if (ehstools.getAreaTrunkFront() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaTrunkFront() : hsTool.getAreaTrunkFront()));
            }

            if (ehstools.getAreaLeftAxilla() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaLeftAxilla() : hsTool.getAreaLeftAxilla()));
            }

            if (ehstools.getAreaRightAxilla() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaRightAxilla() : hsTool.getAreaRightAxilla()));
            }

            if (ehstools.getAreaLeftGroin() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaLeftGroin() : hsTool.getAreaLeftGroin()));
            }

            if (ehstools.getAreaRightGroin() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaRightGroin() : hsTool.getAreaRightGroin()));
            }

            if (ehstools.getAreaGenital() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.genital), getString(R.string.front)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaGenital() : hsTool.getAreaGenital()));
            }

            if (ehstools.getAreaScalp() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.neck), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaScalp() : hsTool.getAreaScalp()));
            }

            if (ehstools.getAreaPerianal() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaPerianal() : hsTool.getAreaPerianal()));
            }

            if (ehstools.getAreaLeftArmBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaLeftArmBack() : hsTool.getAreaLeftArmBack()));
            }

            if (ehstools.getAreaRightArmBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaRightArmBack() : hsTool.getAreaRightArmBack()));
            }


            if (ehstools.getAreaLeftLegBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaLeftLegBack() : hsTool.getAreaLeftLegBack()));
            }

            if (ehstools.getAreaRightLegBack() == 1) {
                areaNames.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.back)));
                areaPercents.add(String.format("%s%%", ehstools != null ? ehstools.getAreaRightLegBack() : hsTool.getAreaRightLegBack()));
            }
        }

        // Each format call appends to the previous subText, so rows keep their order. For example,
        // with face and genital flagged, the fragment is a blue spread-criteria header, two white
        // rows ending in ": 1%", then the blue intensity and symptoms headers.
        subText = "";

        subText = String.format("%s <div class=\"blue\"> <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, getString(R.string.spread_criteria));

        for (int i = 0; i < areaNames.size(); i++) {
            String title = areaNames.get(i);
            String number = areaPercents.get(i);
            subText = String.format("%s <div class=\"white\"> <div><span class=\"mediumSpan\">%s: %s</span></div> </div>", subText, title, number);
        }

        subText = String.format("%s <div class=\"blue\"> <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, getString(R.string.intensity_criteria));
        subText = String.format("%s <div class=\"blue\"> <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, getString(R.string.subjective_symptoms));
    }

    /**
     * A method that saves the HSTool data on the DB and sends it to the server
     */
    private void save() {
        // Ids are allocated locally. The last used id is kept in shared preferences with a default
        // of 0, so the first record gets 1 and each later one the next number.
        TrackHelper.track().event("mobile_HSTOOL_category", "save_action_results").with(getTracker());
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_HSTOOL_ID", 0);
        // This local variable shadows the field, so the field hsTool stays null and the new record
        // reaches the rest of the class only through sendData, which stores it in hsToolSaved. The
        // trailing -1 values are the ones the adapter and onEmail test against, until the send
        // reply replaces them.
        HSTool hsTool = new HSTool(id + 1,
                new Date().getTime(),
                null,
                ehstools.getAreaFace(),
                ehstools.getAreaLeftAxilla(),
                ehstools.getAreaRightAxilla(),
                ehstools.getAreaTrunkFront(),
                ehstools.getAreaGenital(),
                ehstools.getAreaLeftBreast(),
                ehstools.getAreaRightBreast(),
                ehstools.getAreaLeftGroin(),
                ehstools.getAreaRightGroin(),
                ehstools.getAreaScalp(),
                ehstools.getAreaLeftArmBack(),
                ehstools.getAreaRightArmBack(),
                ehstools.getAreaLeftGluteus(),
                ehstools.getAreaRightGluteus(),
                ehstools.getAreaPerianal(),
                ehstools.getAreaLeftLegBack(),
                ehstools.getAreaRightLegBack(),
                ehstools.getHurley(),
                -1,
                -1,
                -1
        );

        // The record is inserted before its id goes to preferences and before the question rows
        // that refer to that id.
        ToolsApplication.getDatabaseHelper().insert(hsTool);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_HSTOOL_ID", hsTool.getId()).apply();

        // The third argument is the body-part code stored with each row. The calls use codes 1 to
        // 17, each once, and areas without details are skipped by saveBodyParts.
        saveBodyParts(ehstools.getAreaFaceDetails(), hsTool.getId(), 1);
        saveBodyParts(ehstools.getAreaLeftAxillaDetails(), hsTool.getId(), 2);
        saveBodyParts(ehstools.getAreaRightAxillaDetails(), hsTool.getId(), 3);
        saveBodyParts(ehstools.getAreaLeftBreastDetails(), hsTool.getId(), 9);
        saveBodyParts(ehstools.getAreaRightBreastDetails(), hsTool.getId(), 8);
        saveBodyParts(ehstools.getAreaTrunkFrontDetails(), hsTool.getId(), 4);
        saveBodyParts(ehstools.getAreaGenitalDetails(), hsTool.getId(), 5);
        saveBodyParts(ehstools.getAreaLeftGroinDetails(), hsTool.getId(), 6);
        saveBodyParts(ehstools.getAreaRightGroinDetails(), hsTool.getId(), 7);
        saveBodyParts(ehstools.getAreaScalpDetails(), hsTool.getId(), 10);
        saveBodyParts(ehstools.getAreaLeftArmBackDetails(), hsTool.getId(), 11);
        saveBodyParts(ehstools.getAreaRightArmBackDetails(), hsTool.getId(), 12);
        saveBodyParts(ehstools.getAreaLeftGluteusDetails(), hsTool.getId(), 13);
        saveBodyParts(ehstools.getAreaRightGluteusDetails(), hsTool.getId(), 14);
        saveBodyParts(ehstools.getAreaPerianalDetails(), hsTool.getId(), 15);
        saveBodyParts(ehstools.getAreaLeftLegBackDetails(), hsTool.getId(), 16);
        saveBodyParts(ehstools.getAreaRightLegBackDetails(), hsTool.getId(), 17);

        // The rows are read back from the database, so scores for fresh and stored records are
        // computed from the same kind of data.
        areas = ToolsApplication.getDatabaseHelper()
                .getAllHSToolQuestionsByHSTool(hsTool.getId());

        // Sending comes after all local writes, so a failed send still leaves the record and its
        // rows saved for a later resend.
        sendData(hsTool);
    }

    /**
     * Writes one question row that links the area details to record hstoolsId under body-part code
     * id. The lesion counts arrive as strings and go through stringToDouble; the distance and
     * separation values are passed as given.
     */
    private void saveBodyParts(EhstoolsDetails ehstoolsDetails, long hstoolsId, int id) {
        if (ehstoolsDetails == null) {
            return;
        }

        HSToolQuestion hsToolQuestion = new HSToolQuestion(
                null,
                hstoolsId,
                id,
                stringToDouble(ehstoolsDetails.getInflammatoryNodules()),
                stringToDouble(ehstoolsDetails.getAbscesses()),
                stringToDouble(ehstoolsDetails.getDrainingFistula()),
                stringToDouble(ehstoolsDetails.getNonDrainingFistula()),
                stringToDouble(ehstoolsDetails.getFibroticScars()),
                stringToDouble(ehstoolsDetails.getOther()),
                ehstoolsDetails.getLargestDistanceBetweenLesions(),
                ehstoolsDetails.getLesionSeparated()
        );

        ToolsApplication.getDatabaseHelper().insert(hsToolQuestion);
    }

    /**
     * Returns 0.0 for null or for any text Double.parseDouble rejects. For example, "3" gives 3.0,
     * "2.5" gives 2.5, and "x" gives 0.0, so one bad entry never stops the save.
     */
    private double stringToDouble(String serializable) {
        if (serializable == null) return 0.0;

        double b = 0.0;

        try {
            b = Double.parseDouble(serializable);
        } catch (NumberFormatException ignored) {
        }

        return b;
    }

    /**
     * A method that makes a query for send HSTools Saves detail
     */
    public void sendData(HSTool ehstoolsSaved) {
        // The record is stored first, so that a token-refresh reply can repost it and a send reply
        // can attach the server ids to it.
        this.hsToolSaved = ehstoolsSaved;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (token != null) {
            // A missing date reads as 0, which is the epoch, so a token without a stored date
            // always counts as expired and triggers a refresh.
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(tokenDate);
            // the token is treated as valid for 28 minutes
            cal.add(Calendar.MINUTE, 28);
            // Example: a token stored at 10:00 gives a limit of 10:28. A send at 10:20 posts
            // directly; at 10:30 it refreshes first, and dataModelOperationSuccessful posts
            // afterwards.
            if (cal.getTime().after(new Date())) {
                RemoteDataModel.sendHSTool(this, ehstoolsSaved);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no stored token at all, the post is attempted without a refresh.
            RemoteDataModel.sendHSTool(this, ehstoolsSaved);
        }
    }

    // SavesCell.OnClickListener

    @Override
    public void onClick(int bodyPartIndex, int viewId) {
        // unused
    }

    // View Adapter

    // implement SectionSLMBaseAdapter to define the UI
    private class HSToolResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            // No section shows a header, which matches getHeaderView returning null and
            // setupHeader doing nothing.
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // Four sections while the record is unsent (no hsTool, or answerId -1): scores, clear
            // or remove, comment, and resend. Three once the record is sent, which drops the
            // resend row.
            return hsTool == null || hsTool.getAnswerId() == -1 ? 4 : 3;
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
            if (section == 0) {
                // Section 0 holds the four scores; every other section is a single action cell.
                return 4;
            }

            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is the score cell, 1 uses the cell_result_double layout for section 1,
            // and anything else the single cell_result layout. Each ResultCell gets this activity
            // as its listener.
            if (viewType == 0) {
                return new TotalResultHstoolCell(LayoutInflater.from(HstoolsResultsActivity.this).inflate(R.layout.cell_total_result_hstool, parent, false));
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(HstoolsResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), HstoolsResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(HstoolsResultsActivity.this).inflate(R.layout.cell_result, parent, false), HstoolsResultsActivity.this);
            }
        }

        @Override
        public int getViewType(int section, int position) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // isSaved means the record has a server answer id, not just a local row; a stored
            // record with answerId -1 counts as unsent.
            boolean isSaved = hsTool != null && hsTool.getAnswerId() != -1;

            if (section == 0) {
                switch (position) {
                    case 0:
                        ((TotalResultHstoolCell)holder).setCell(R.string.hstool_hs_pga_score, String.format("%d", HSTool.getHSPga(areas.toArray(new HSToolQuestion[0]))));
                        break;
                    case 1: {
                        // A stored or sent record recomputes Sartorius from its rows and itself. A
                        // fresh one uses the ehstools value, falling back to 0.0 when that value
                        // is null.
                        double sartoriusScore = 0.0;
                        if (hsTool != null) {
                            sartoriusScore = HSTool.getSartoriusScore(areas.toArray(new HSToolQuestion[0]), hsTool);
                        } else if (ehstools.getSartoriusScore() != null) {
                            sartoriusScore = ehstools.getSartoriusScore();
                        }
                        ((TotalResultHstoolCell)holder).setCell(R.string.hstool_sartorius_score, removeZerosTwoDecimals(sartoriusScore));
                        break;
                    }
                    case 2: {
                        // Same choice as for Sartorius: rows for a record, the ehstools value for
                        // a fresh result, and 0.0 when that value is null.
                        double ihs4 = 0.0;
                        if (hsTool != null) {
                            ihs4 = HSTool.getIHS4(areas.toArray(new HSToolQuestion[0]));
                        } else if (ehstools.getIHS4() != null) {
                            ihs4 = ehstools.getIHS4();
                        }
                        ((TotalResultHstoolCell)holder).setCell(R.string.hstool_ihs4_score, removeZerosTwoDecimals(ihs4));
                        break;
                    }
                    case 3:
                        ((TotalResultHstoolCell)holder).setCell(R.string.hstool_hurley_score, String.format("%d", hsTool != null ? hsTool.getHurley() : ehstools.getHurley()));
                        break;
                }
            } else if (section == 1) {
                ((ResultCell)holder).setHstoolCell(HstoolsResultsActivity.this, isSaved, hsTool != null && hsTool.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell)holder).setHstoolCell(HstoolsResultsActivity.this, isSaved, hsTool != null && hsTool.getAnswerId() > 0, section == getNumberOfSections() - 1 && !isSaved ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        /**
         * Left empty because showHeaderForSection returns false for every section.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, final int section) {

        }
    }
}
