/*
 * Shows the scores of one eNAPPA CLIN survey as a sectioned list and, for a newly finished survey,
 * stores it locally and sends it to the server. The data comes from one of two places: the answers
 * of a new survey (eNappaClin), whose scores are summed here, or a saved record (nappaClin), whose
 * stored scores are read back. save() inserts a new record, and sendData() checks the stored
 * access token. When the token is older than 28 minutes it asks for a new one first, and the
 * server callbacks then resend or keep the record. The adapter's sections and buttons depend on
 * whether nappaClin holds a server answer id, so the list is rebuilt after a successful send.
 */
package com.obdelor.etools.views.enappa.clin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.enappa.clin.cells.NappaClinResultsCell;
import com.obdelor.etools.views.enappa.clin.objects.ENappaClin;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Besides the list, it handles the buttons of the result cells (email, PDF, clear, remove, resend,
 * comment) and the yes/no and comment dialogs they open.
 */
public class NappaClinResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * These keys are used for the launching intent and also for the saved instance state, so a
     * restore reads the same key the intent used.
     */
    public static final String ARG_ENAPPA_CLIN = "ARG_ENAPPA_CLIN";
    public static final String ARG_NAPPA_CLIN = "ARG_NAPPA_CLIN";

    /**
     * Dialog ids passed to showYesNoAlert. The same value comes back in handleYes(int) and
     * handleNo(int), which switch on it to tell the three confirmations apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Answers of a newly finished survey. When it is non-null, onEmail reads each matrix and bed
     * value from it rather than from nappaClin.
     */
    private ENappaClin eNappaClin;
    /**
     * Record whose stored scores and server ids are shown. It comes from the intent for a saved
     * record, or is set to nappaClinSaved once the server confirms a send. While it is null, a new
     * survey counts as not yet sent.
     */
    private NappaClin nappaClin;
    /**
     * Record most recently handed to sendData. The token refresh callback resends it, and the
     * success callback adopts it as nappaClin.
     */
    private NappaClin nappaClinSaved;

    /**
     * True when the screen was opened with a saved record. It selects the REMOVE button instead of
     * CLEAR in section 2.
     */
    private boolean fromSaves;

    /**
     * Filled by updateResults before the adapter is created. They are read by the cells and by the
     * email text.
     */
    private int total, totalLeftHand, totalRightHand, totalLeftFoot, totalRightFoot;
    /**
     * updateResults always resets these to empty strings. They are still passed to the cells and
     * to the email format.
     */
    private String descTotal, descLeftHand, descRightHand, descLeftFoot, descRightFoot;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_clin_results);
        initToolbar(ToolType.NAPPA, R.string.enappa_clin_score, ContextCompat.getColor(this, R.color.colorText), true);

        eNappaClin = (ENappaClin) getIntent().getSerializableExtra(ARG_ENAPPA_CLIN);
        nappaClin = (NappaClin) getIntent().getSerializableExtra(ARG_NAPPA_CLIN);
        // fromSaves is taken from the intent before the saved state is applied. This way a new
        // survey whose send later succeeded still counts as new after a restore.
        fromSaves = nappaClin != null;
        // On a restore, the bundle value replaces the intent value for nappaClin. After a
        // successful send, the bundle holds the confirmed record, while the intent would still
        // give null for a new survey.
        if (savedInstanceState != null) {
            nappaClin = (NappaClin) savedInstanceState.getSerializable(ARG_NAPPA_CLIN);
            nappaClinSaved = (NappaClin) savedInstanceState.getSerializable("ARG_NAPPA_CLIN_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is set, because setupView reads the totals and descriptions
        // computed here.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new NappaClinResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_enappa));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, int position, View v) {
                // The adapter maps a flat list position to a pair of section and position within
                // that section.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Only the info button row (section 0, item 1) reacts to a click and opens the
                // values information screen.
                if (indexPath.first == 0 && indexPath.second == 1) {
                    TrackHelper.track().event("mobile_NAPPA_CLIN_category", "values_action_results").with(getTracker());
                    startActivity(new Intent(NappaClinResultsActivity.this, NappaClinValuesInfoActivity.class));
                }
            }
        });

        // Only a newly finished survey is saved and sent, once. A record opened from the saves list
        // arrives as ARG_NAPPA_CLIN and is only displayed.
        if (eNappaClin != null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_NAPPA_CLIN, nappaClin);
        outState.putSerializable("ARG_NAPPA_CLIN_SAVED", nappaClinSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_NAPPA_CLIN_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);

        // On failure, nappaClin keeps its previous value, which is null for a new survey. The
        // RESEND row therefore stays, and nappaClinSaved is still there for a later resend.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int resultCode, Object object) {
        super.dataModelOperationSuccessful(operation, resultCode, object);

        // A refresh is started by sendData when the token has expired, so this branch completes
        // that deferred send using the record kept in nappaClinSaved.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) { //token refreshed, send the survey again
            RemoteDataModel.sendNappaClin(this, nappaClinSaved);
        } else { //survey sent, store the returned ids
            // Any operation other than the token refresh is treated as a confirmed send. From here
            // on, the sent record becomes the displayed one.
            nappaClin = nappaClinSaved;

            // getParameters(object) is called first because surveyId, answerId and version are
            // read right after it to stamp the record.
            getParameters(object);
            nappaClin.setSurveyId(surveyId);
            nappaClin.setAnswerId(answerId);
            nappaClin.setVersion(version);

            // Writes the server ids into the local row so the saved record later offers the PDF
            // and omits RESEND.
            ToolsApplication.getDatabaseHelper().update(nappaClin);

            // A new adapter is needed because the section count depends on nappaClin's answer id.
            // Once that id is not -1, the list drops from 5 sections to 4, and the last row
            // switches from RESEND to ADD_COMMENT.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new NappaClinResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int dialog) {
        super.handleYes(dialog);
        switch (dialog) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "clear_yes_action_results").with(getTracker());

                // Returns the clear result code to the questionnaire screen that started this one,
                // then closes.
                setResult(NappaClinQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "resend_yes_action_results").with(getTracker());
                // Resends the record that was last attempted when there is one. Otherwise it
                // resends the displayed saved record.
                sendData(nappaClinSaved == null ? nappaClin : nappaClinSaved);
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "remove_yes_action_results").with(getTracker());
                // REMOVE is only offered when fromSaves is true, so nappaClin holds the record
                // loaded from the intent here.
                ToolsApplication.getDatabaseHelper().delete(nappaClin);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNo(int dialog) {
        super.handleNo(dialog);
        switch (dialog) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_NAPPA_CLIN_category", "remove_no_action_results").with(getTracker());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the confirmed record when there is one. Otherwise it goes to the
        // record still waiting for the server. One of the two must be non-null, which holds once
        // save() has run or a saved record was opened.
        if (nappaClin != null) {
            nappaClin.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(nappaClin);
        } else {
            nappaClinSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(nappaClinSaved);
        }
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        // The event is tracked before the base class handles the dismissal.
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "add_comment_cancel_action_results").with(getTracker());
        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "email_action_results").with(getTracker());
        String message = getString(R.string.nappa_clin_email);

        // The PDF sentence stays empty unless the survey id is neither 0 nor -1. In that case a
        // link is built from the language code and the record's survey id, answer id and version.
        String pdfHyperLink = "";

        if (nappaClin != null && nappaClin.getSurveyId() != 0 && nappaClin.getSurveyId() != -1)
            pdfHyperLink = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    nappaClin.getSurveyId(),
                    nappaClin.getAnswerId(),
                    nappaClin.getVersion(),
                    getString(R.string.click_here));

        // The order here must match the placeholders in the nappa_clin_email string: the link,
        // then the overall block, then one block per limb. Each limb block is its label, total and
        // description, then three column headings, then five digits, each as a label, a matrix
        // value and a bed value. Hands go from little finger to thumb and feet from little toe to
        // big toe, giving 5 + 4 × 21 = 89 arguments.
        Object[] args = {pdfHyperLink,
                getString(R.string.this_is_the_overall_score), getString(R.string.enappa_clin),
                String.valueOf(total), descTotal,
                getString(R.string._1_left_hand), String.valueOf(totalLeftHand), descLeftHand,
                getString(R.string.number_of_affected_quadrants),
                getString(R.string.matrix),
                getString(R.string.bed),
                getString(R.string.little_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix1LeftHand() : nappaClin.getMatrix1LeftHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed1LeftHand() : nappaClin.getBed1LeftHand()),
                getString(R.string.ring_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix2LeftHand() : nappaClin.getMatrix2LeftHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed2LeftHand() : nappaClin.getBed2LeftHand()),
                getString(R.string.middle_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix3LeftHand() : nappaClin.getMatrix3LeftHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed3LeftHand() : nappaClin.getBed3LeftHand()),
                getString(R.string.index_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix4LeftHand() : nappaClin.getMatrix4LeftHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed4LeftHand() : nappaClin.getBed4LeftHand()),
                getString(R.string.thumb),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix5LeftHand() : nappaClin.getMatrix5LeftHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed5LeftHand() : nappaClin.getBed5LeftHand()),
                getString(R.string._2_right_hand), String.valueOf(totalRightHand), descRightHand,
                getString(R.string.number_of_affected_quadrants),
                getString(R.string.matrix),
                getString(R.string.bed),
                getString(R.string.little_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix1RightHand() : nappaClin.getMatrix1RightHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed1RightHand() : nappaClin.getBed1RightHand()),
                getString(R.string.ring_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix2RightHand() : nappaClin.getMatrix2RightHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed2RightHand() : nappaClin.getBed2RightHand()),
                getString(R.string.middle_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix3RightHand() : nappaClin.getMatrix3RightHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed3RightHand() : nappaClin.getBed3RightHand()),
                getString(R.string.index_finger),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix4RightHand() : nappaClin.getMatrix4RightHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed4RightHand() : nappaClin.getBed4RightHand()),
                getString(R.string.thumb),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix5RightHand() : nappaClin.getMatrix5RightHand()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed5RightHand() : nappaClin.getBed5RightHand()),
                getString(R.string._3_left_foot), String.valueOf(totalLeftFoot), descLeftFoot,
                getString(R.string.number_of_affected_quadrants),
                getString(R.string.matrix),
                getString(R.string.bed),
                getString(R.string.little_toe_d_minimus),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix1LeftFoot() : nappaClin.getMatrix1LeftFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed1LeftFoot() : nappaClin.getBed1LeftFoot()),
                getString(R.string.digitus_iv),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix2LeftFoot() : nappaClin.getMatrix2LeftFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed2LeftFoot() : nappaClin.getBed2LeftFoot()),
                getString(R.string.digitus_iii),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix3LeftFoot() : nappaClin.getMatrix3LeftFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed3LeftFoot() : nappaClin.getBed3LeftFoot()),
                getString(R.string.digitus_ii),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix4LeftFoot() : nappaClin.getMatrix4LeftFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed4LeftFoot() : nappaClin.getBed4LeftFoot()),
                getString(R.string.big_toe_hallux),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix5LeftFoot() : nappaClin.getMatrix5LeftFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed5LeftFoot() : nappaClin.getBed5LeftFoot()),
                getString(R.string._4_right_foot), String.valueOf(totalRightFoot), descRightFoot,
                getString(R.string.number_of_affected_quadrants),
                getString(R.string.matrix),
                getString(R.string.bed),
                getString(R.string.little_toe_d_minimus),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix1RightFoot() : nappaClin.getMatrix1RightFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed1RightFoot() : nappaClin.getBed1RightFoot()),
                getString(R.string.digitus_iv),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix2RightFoot() : nappaClin.getMatrix2RightFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed2RightFoot() : nappaClin.getBed2RightFoot()),
                getString(R.string.digitus_iii),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix3RightFoot() : nappaClin.getMatrix3RightFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed3RightFoot() : nappaClin.getBed3RightFoot()),
                getString(R.string.digitus_ii),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix4RightFoot() : nappaClin.getMatrix4RightFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed4RightFoot() : nappaClin.getBed4RightFoot()),
                getString(R.string.big_toe_hallux),
                String.valueOf((eNappaClin != null) ? eNappaClin.getMatrix5RightFoot() : nappaClin.getMatrix5RightFoot()),
                String.valueOf((eNappaClin != null) ? eNappaClin.getBed5RightFoot() : nappaClin.getBed5RightFoot())
        };
        // String.format fills the placeholders of the resource text positionally from args.
        message = String.format(message, args);

        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "pdf_action_results").with(getTracker());
        // Reads the ids from nappaClin. The result cell receives answerId > 0 as its third flag in
        // setupView.
        showAnswerPDF(nappaClin.getSurveyId(), nappaClin.getAnswerId(), nappaClin.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "clear_action_results").with(getTracker());
        // CLEAR is passed as the dialog id, so the answer is routed to the CLEAR case of handleYes
        // or handleNo.
        showYesNoAlert(getString(R.string.enappa_clin), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "remove_action_results").with(getTracker());
        // REMOVE is passed as the dialog id, so the confirmation arrives in the REMOVE case of
        // handleYes, which deletes the record.
        showYesNoAlert(getString(R.string.enappa_clin), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "resend_action_results").with(getTracker());
        // RESEND is passed as the dialog id, so the confirmation arrives in the RESEND case of
        // handleYes, which calls sendData.
        showYesNoAlert(getString(R.string.enappa_clin), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "add_comment_action_results").with(getTracker());
        // The dialog is prefilled from nappaClin. For a new survey not yet confirmed by the
        // server it is prefilled from nappaClinSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), ((nappaClin != null) ? nappaClin.getDesc() : ((nappaClinSaved != null) ? nappaClinSaved.getDesc() : null)));
    }

    /**
     * Chooses its source by nappaClin. A saved or confirmed record supplies stored scores, and a
     * new survey has each limb score computed as the sum of its ten values. eNappaClin must be
     * non-null when nappaClin is null.
     */
    private void updateResults() {

        if (nappaClin != null) { //results of a saved survey
            total = nappaClin.getScore();
            totalLeftHand = nappaClin.getScoreLeftHand();
            totalRightHand = nappaClin.getScoreRightHand();
            totalLeftFoot = nappaClin.getScoreLeftFoot();
            totalRightFoot = nappaClin.getScoreRightFoot();

        } else { //results of a new eNAPPA CLIN survey

            // Each limb adds five matrix values and five bed values. For example, matrix 1,0,1,0,0
            // and bed 1,1,0,0,0 give totalLeftHand = 4.
            totalLeftHand = eNappaClin.getMatrix1LeftHand() + eNappaClin.getMatrix2LeftHand() + eNappaClin.getMatrix3LeftHand() + eNappaClin.getMatrix4LeftHand()
                    + eNappaClin.getMatrix5LeftHand() + eNappaClin.getBed1LeftHand() + eNappaClin.getBed2LeftHand() + eNappaClin.getBed3LeftHand()
                    + eNappaClin.getBed4LeftHand() + eNappaClin.getBed5LeftHand();
            totalRightHand = eNappaClin.getMatrix1RightHand() + eNappaClin.getMatrix2RightHand() + eNappaClin.getMatrix3RightHand() + eNappaClin.getMatrix4RightHand()
                    + eNappaClin.getMatrix5RightHand() + eNappaClin.getBed1RightHand() + eNappaClin.getBed2RightHand() + eNappaClin.getBed3RightHand()
                    + eNappaClin.getBed4RightHand() + eNappaClin.getBed5RightHand();
            totalLeftFoot = eNappaClin.getMatrix1LeftFoot() + eNappaClin.getMatrix2LeftFoot() + eNappaClin.getMatrix3LeftFoot() + eNappaClin.getMatrix4LeftFoot()
                    + eNappaClin.getMatrix5LeftFoot() + eNappaClin.getBed1LeftFoot() + eNappaClin.getBed2LeftFoot() + eNappaClin.getBed3LeftFoot()
                    + eNappaClin.getBed4LeftFoot() + eNappaClin.getBed5LeftFoot();
            totalRightFoot = eNappaClin.getMatrix1RightFoot() + eNappaClin.getMatrix2RightFoot() + eNappaClin.getMatrix3RightFoot() + eNappaClin.getMatrix4RightFoot()
                    + eNappaClin.getMatrix5RightFoot() + eNappaClin.getBed1RightFoot() + eNappaClin.getBed2RightFoot() + eNappaClin.getBed3RightFoot()
                    + eNappaClin.getBed4RightFoot() + eNappaClin.getBed5RightFoot();
            // The overall score is the sum of the four limb totals. For example, limb totals 4, 2,
            // 0 and 1 give total = 7.
            total = totalLeftHand + totalRightHand + totalLeftFoot + totalRightFoot;

        }
        // The descriptions are reset on every call, whichever branch ran above.
        descTotal = "";
        descLeftHand = "";
        descRightHand = "";
        descLeftFoot = "";
        descRightFoot = "";
    }

    private void save() { //called from onCreate for a newly finished survey
        TrackHelper.track().event("mobile_NAPPA_CLIN_category", "save_action_results").with(getTracker());
        // The last used id is kept in shared preferences and defaults to 0, so the pre-increment
        // below gives the first record id 1 and each later record the next number.
        long saveId = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_CLIN_ID", 0);
        // The record carries the current time in milliseconds, the totals computed by
        // updateResults, and every bed and matrix value. It ends with -1 three times, and the
        // adapter and onEmail treat an id of -1 as not yet assigned by the server.
        NappaClin saveNappaClin = new NappaClin(++saveId, new Date().getTime(), null, total,
                eNappaClin.getBed1LeftFoot(), eNappaClin.getBed1LeftHand(), eNappaClin.getBed1RightFoot(), eNappaClin.getBed1RightHand(),
                eNappaClin.getBed2LeftFoot(), eNappaClin.getBed2LeftHand(), eNappaClin.getBed2RightFoot(), eNappaClin.getBed2RightHand(),
                eNappaClin.getBed3LeftFoot(), eNappaClin.getBed3LeftHand(), eNappaClin.getBed3RightFoot(), eNappaClin.getBed3RightHand(),
                eNappaClin.getBed4LeftFoot(), eNappaClin.getBed4LeftHand(), eNappaClin.getBed4RightFoot(), eNappaClin.getBed4RightHand(),
                eNappaClin.getBed5LeftFoot(), eNappaClin.getBed5LeftHand(), eNappaClin.getBed5RightFoot(), eNappaClin.getBed5RightHand(),

                eNappaClin.getMatrix1LeftFoot(), eNappaClin.getMatrix1LeftHand(), eNappaClin.getMatrix1RightFoot(), eNappaClin.getMatrix1RightHand(),
                eNappaClin.getMatrix2LeftFoot(), eNappaClin.getMatrix2LeftHand(), eNappaClin.getMatrix2RightFoot(), eNappaClin.getMatrix2RightHand(),
                eNappaClin.getMatrix3LeftFoot(), eNappaClin.getMatrix3LeftHand(), eNappaClin.getMatrix3RightFoot(), eNappaClin.getMatrix3RightHand(),
                eNappaClin.getMatrix4LeftFoot(), eNappaClin.getMatrix4LeftHand(), eNappaClin.getMatrix4RightFoot(), eNappaClin.getMatrix4RightHand(),
                eNappaClin.getMatrix5LeftFoot(), eNappaClin.getMatrix5LeftHand(), eNappaClin.getMatrix5RightFoot(), eNappaClin.getMatrix5RightHand(),

                totalLeftFoot, totalLeftHand, totalRightFoot, totalRightHand, -1, -1, -1);

        // The record is inserted before the counter is advanced and before sending. A failed send
        // therefore still leaves a local row, and the row can be resent later.
        ToolsApplication.getDatabaseHelper().insert(saveNappaClin);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_CLIN_ID", saveNappaClin.getId()).apply();

        // nappaClin stays null until the server confirms, so the list shows the RESEND row in the
        // meantime.
        sendData(saveNappaClin);
    }

    /**
     * Sends the record now, or first refreshes the token. The record is stored in the field
     * because the refresh path finishes later in dataModelOperationSuccessful, which resends it
     * from there.
     */
    private void sendData(NappaClin nappaClinSaved) {

        this.nappaClinSaved = nappaClinSaved;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) { //a token is stored

            // A stored token without a saved date defaults to time 0. Adding 28 minutes to that is
            // long past, so a refresh is requested.
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The token is treated as valid for 28 minutes. For example, a token dated 10:00 gives
            // 10:28, so at 10:27 the record is sent and at 10:30 a refresh is requested.
            calendar.add(Calendar.MINUTE, 28);

            if (calendar.getTime().after(new Date())) { //send if our token is still valid

                RemoteDataModel.sendNappaClin(this, nappaClinSaved);
                return;
            } else {
                RemoteDataModel.refreshToken(this); //refresh the expired token first
                return;
            }
        }
        // Without a stored token, the record is sent directly with no refresh step.
        RemoteDataModel.sendNappaClin(this, nappaClinSaved);
    }

    /**
     * Describes the list to SectionSLMAdapter. Section 0 holds the total and the info button,
     * section 1 the four limb scores, section 2 the clear or remove row, and sections 3 and 4 the
     * action rows.
     */
    private class NappaClinResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // For a record with a server answer id there are 4 sections, otherwise 5. The extra
            // last section is the RESEND row.
            return ((nappaClin != null && nappaClin.getAnswerId() != -1) ? 4 : 5);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The counts here must match setupView: 2 rows in section 0, 4 limb rows in section 1,
            // and 1 row in every later section.
            if (section == 0) {
                return 2;
            } else if (section == 1) {
                return 4;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            // The view types are 0 total, 1 info button, 2 limb score, 3 double-height result row,
            // and 4 result row. getViewHolder maps each type to its cell.
            if (section == 0) {
                return ((position == 0) ? 0 : 1);
            } else if (section == 1) {
                return 2;
            } else if (section == 2) {
                return 3;
            } else {
                return 4;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 0 to 3 falls through to the single-height ResultCell layout used
            // for sections 3 and 4.
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(NappaClinResultsActivity.this).inflate(R.layout.cell_total_result, parent, false),
                        NappaClinResultsActivity.this);
            } else if (viewType == 1) {
                return new InfoButtonCell(LayoutInflater.from(NappaClinResultsActivity.this).inflate(R.layout.cell_info_button, parent, false),
                        NappaClinResultsActivity.this);
            } else if (viewType == 2) {
                return new NappaClinResultsCell(LayoutInflater.from(NappaClinResultsActivity.this).inflate(R.layout.cell_nappa_clin_results, parent, false));
            } else if (viewType == 3) {
                return new ResultCell(LayoutInflater.from(NappaClinResultsActivity.this).inflate(R.layout.cell_result_double, parent, false),
                        NappaClinResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(NappaClinResultsActivity.this).inflate(R.layout.cell_result, parent, false),
                        NappaClinResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {

            // An answer id of -1 counts as not sent. The cells receive two flags: whether the id
            // is not -1, and separately whether it is above 0.
            boolean answerIdAvailable = (nappaClin != null && nappaClin.getAnswerId() != -1);

            // Section 2 shows REMOVE for a record opened from saves, otherwise CLEAR. In sections
            // 3 and 4, the last section shows RESEND while the id is missing, and the rest show
            // ADD_COMMENT. With 5 sections, section 3 is ADD_COMMENT and section 4 is RESEND. With
            // 4 sections, section 3 is ADD_COMMENT.
            if (section == 0) {
                if (position == 0) {
                    ((TotalResultCell) holder).setCellNappaClinResult(descTotal, total);
                } else {
                    ((InfoButtonCell) holder).setNappaCell(R.string.values_information);
                }
            } else if (section == 1) {
                // Positions 0 to 3 are left hand, right hand, left foot and right foot. Each
                // position is passed to the cell together with its total and description.
                switch (position) {
                    case 0:
                        ((NappaClinResultsCell) holder).setCell(totalLeftHand, position, descLeftHand);
                        break;
                    case 1:
                        ((NappaClinResultsCell) holder).setCell(totalRightHand, position, descRightHand);
                        break;
                    case 2:
                        ((NappaClinResultsCell) holder).setCell(totalLeftFoot, position, descLeftFoot);
                        break;
                    case 3:
                        ((NappaClinResultsCell) holder).setCell(totalRightFoot, position, descRightFoot);
                        break;
                }
            } else if (section == 2) {
                ((ResultCell) holder).setNappaCell(NappaClinResultsActivity.this, answerIdAvailable, (nappaClin != null && nappaClin.getAnswerId() > 0), fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setNappaCell(NappaClinResultsActivity.this, answerIdAvailable, (nappaClin != null && nappaClin.getAnswerId() > 0), (section == (getNumberOfSections() - 1) && !answerIdAvailable) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No section shows a header, so no header view is created.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }
    }
}
