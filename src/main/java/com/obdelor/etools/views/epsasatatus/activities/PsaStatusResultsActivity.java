/*
 * Shows the results of a PsAStatus questionnaire, stores a fresh result locally and uploads it,
 * and lets the user email it, comment on it, resend it, clear it or remove it. onCreate reads the
 * answers from intent extras for a fresh result, or from a stored PsAStatus record, and
 * updateResults turns either source into the scores and answer texts that the list and the email
 * use. For a fresh result, save inserts the record and its answers into the database and hands the
 * record to sendData, which either sends it or first refreshes the access token. The data-model
 * callbacks then adopt the saved record, store the ids from the server and rebuild the list.
 * Yes/no alerts are tagged CLEAR, RESEND or REMOVE and are answered in handleYes and handleNo.
 */
package com.obdelor.etools.views.epsasatatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.PsAStatusQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.egepard.cells.TotalResultGepardCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Acts as the listener for the buttons in the result cells, so each button press arrives here as
 * one of the on* callbacks.
 */
public class PsaStatusResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Alert tags: showYesNoAlert is given one of these tags, and handleYes and handleNo switch on
     * the same value to know which question was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Intent extra keys that the questionnaire screens fill before starting this activity.
     * ARG_PSASTATUS also serves as the key for the saved instance state.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_AREAS_SCORE_PAGE_1 = "ARG_AREAS_SCORE_PAGE_1";
    public static final String ARG_AREAS_SCORE_PAGE_2 = "ARG_AREAS_SCORE_PAGE_2";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_DISEASE_ACTIVITY = "ARG_DISEASE_ACTIVITY";
    public static final String ARG_PSASTATUS = "ARG_PSASTATUS";

    /**
     * The record being shown. For a fresh result it stays null until the upload succeeds and
     * psaStatusSaved is copied into it. Several checks use that to tell a stored record from a
     * fresh one.
     */
    private PsAStatus psaStatus;
    /**
     * The last record passed to sendData. The refresh-token callback resends this record, and the
     * success callback adopts it.
     */
    private PsAStatus psaStatusSaved;
    /**
     * True only when the screen was opened with a stored record. It picks the REMOVE button
     * instead of CLEAR in section 2.
     */
    private boolean fromSaves;

    // PsAStatus
    private int slidersValues[];
    private int[][] areasScore;
    /**
     * A value of -1 means no crp value was given. The adapter then shows the no-crp text in place
     * of the first total.
     */
    private int crp;
    /**
     * Raw questionnaire answers. Entry 0 carries bit flags, entries 1 and 2 are read as the
     * swollen and tender counts, and every entry is also listed as an answer; -1 marks an
     * unanswered question.
     */
    private ArrayList<Integer> valuesFragment;
    private int score;
    private int tenderScore;
    private int swollenScore;
    private String totalDescription;
    /**
     * HTML fragments, one per answer. They are joined into the email body.
     */
    private ArrayList<String> answersText;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psastatus_results);
        initToolbar(ToolType.PSASTATUS, R.string.psastatus_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Intent extras are read first and are then overridden by updateResults when a stored
        // record is present.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>)getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        areasScore = new int[2][4];
        areasScore[0] = getIntent().getIntArrayExtra(ARG_AREAS_SCORE_PAGE_1);
        areasScore[1] = getIntent().getIntArrayExtra(ARG_AREAS_SCORE_PAGE_2);

        slidersValues = new int[2];
        slidersValues = getIntent().getIntArrayExtra(ARG_DISEASE_ACTIVITY);
        // Defaults to -1 when the extra is absent, which is the no-crp marker.
        crp = getIntent().getIntExtra(ARG_CRP, -1);

        psaStatus = (PsAStatus)getIntent().getSerializableExtra(ARG_PSASTATUS);
        // Decided from the intent alone, before the saved state is restored. A fresh result
        // therefore keeps the CLEAR button even after a successful upload has filled psaStatus and
        // the screen is recreated.
        fromSaves = (psaStatus != null);
        // On recreation both records come back from the bundle, so a result that was already saved
        // is shown from its record and is not inserted again.
        if (savedInstanceState != null) {
            psaStatus = (PsAStatus) savedInstanceState.getSerializable(ARG_PSASTATUS);
            psaStatusSaved = (PsAStatus) savedInstanceState.getSerializable("ARG_PSASTATUS_SAVED");
        }

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached, because the cells read the scores, areas and
        // sliders that updateResults fills in.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsAStatusResultAdapter());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration separator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        separator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_dapsa));
        recyclerView.addItemDecoration(separator);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        adapter.getIndexPath(position);
                    }
                }
        );

        // First time the analyze is shown we store the data; a recreated screen has stored it
        if (valuesFragment != null && psaStatus == null && savedInstanceState == null) {
            // Besides inserting the record, save starts the upload through sendData.
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept so a recreated screen neither saves twice nor loses the record
        // that a pending upload callback will adopt.
        outState.putSerializable(ARG_PSASTATUS, psaStatus);
        outState.putSerializable("ARG_PSASTATUS_SAVED", psaStatusSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PsAStatus_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "info_action_results").with(getTracker());
    }

    /**
     * Any failed operation, including a token refresh, ends in the same save-failed alert.
     */
    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int responseCode) {
        super.dataModelOperationFailed(downloadOperation, responseCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int responseCode, Object object) {
        super.dataModelOperationSuccessful(downloadOperation, responseCode, object);

        // A successful token refresh means the upload has not happened yet, so the record
        // remembered by sendData is sent now with the new token.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPsAStatus(this, this.psaStatusSaved);
        } else {
            // Adopting the saved record makes psaStatus non-null. From here on, onEmail can build
            // a PDF link and the adapter can treat the record as sent.
            psaStatus = psaStatusSaved;
            getParameters(object);
            // After getParameters(object), the surveyId, answerId and version values are copied
            // onto the record and written to the database.
            psaStatus.setSurveyId(surveyId);
            psaStatus.setAnswerId(answerId);
            psaStatus.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(psaStatus);

            // Update view
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PsAStatusResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int alertTag) {
        super.handleYes(alertTag);

        switch (alertTag) {
            case CLEAR:
                TrackHelper.track().event("mobile_PsAStatus_category", "clear_yes_action_results").with(getTracker());
                // Returns the clear result code to the caller and closes this screen.
                setResult(PsaStatusQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PsAStatus_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record from the last sendData call, and falls back to the displayed
                // one when this screen has not sent anything yet.
                if (psaStatusSaved != null || psaStatus != null) {
                    sendData(psaStatusSaved == null ? psaStatus : psaStatusSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PsAStatus_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed stored record; only the REMOVE button, which appears for
                // records opened from the saves, leads here.
                ToolsApplication.getDatabaseHelper().delete(psaStatus);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int alertTag) {
        super.handleNo(alertTag);
        switch (alertTag) {
            case CLEAR:
                TrackHelper.track().event("mobile_PsAStatus_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PsAStatus_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PsAStatus_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String descValue) {
        super.handleYes(descValue);

        if (psaStatus != null) {
            psaStatus.setDesc(descValue);
            ToolsApplication.getDatabaseHelper().update(psaStatus);
        } else {
            psaStatusSaved.setDesc(descValue);
            ToolsApplication.getDatabaseHelper().update(psaStatusSaved);
        }

        TrackHelper.track().event("mobile_PsAStatus_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_PsAStatus_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PsAStatus_category", "email_action_results").with(getTracker());

        String message = getString(R.string.psastatus_email);
        // Stays empty unless a record with a real survey id exists, so 0 and -1 both mean no link.
        // Otherwise it links to the PDF export of the answer, built from the default language
        // code, surveyId, answerId and version.
        String pdfLink = (psaStatus == null || psaStatus.getSurveyId() == 0 || psaStatus.getSurveyId() == -1) ? "" : String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), psaStatus.getSurveyId(), psaStatus.getAnswerId(), psaStatus.getVersion(), getString(R.string.click_here));

        // The format string takes, in order, the PDF link, two label texts, the score,
        // totalDescription (reset to an empty string by updateResults) and all answer fragments
        // joined with no separator.
        message = String.format(message, pdfLink, getString(R.string.this_is_your_overall_benefit), getString(R.string.psastatus), String.valueOf(score), totalDescription, TextUtils.join("", answersText));

        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PsAStatus_category", "pdf_action_results").with(getTracker());
        // Reads psaStatus directly, so a record must be present.
        showAnswerPDF(psaStatus.getSurveyId(), psaStatus.getAnswerId(), psaStatus.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PsAStatus_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psastatus), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PsAStatus_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psastatus), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PsAStatus_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psastatus), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PsAStatus_category", "add_comment_action_results").with(getTracker());
        // Prefills the comment alert with the current description, taken from the displayed
        // record, then from the saved one, otherwise null.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), psaStatus != null ? psaStatus.getDesc() : (psaStatusSaved != null ? psaStatusSaved.getDesc() : null));
    }

    // Adapter

    private class PsAStatusResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record counts as sent when it exists and its answerId is not -1. That drops the
            // last section, which holds the resend row: 4 sections instead of 5.
            boolean isSend = psaStatus != null && psaStatus.getAnswerId() != -1;
            return isSend ? 4 : 5;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int row) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 0;
            } else if (section == 2) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultGepardCell(LayoutInflater.from(PsaStatusResultsActivity.this).inflate(R.layout.cell_total_result_gepard, parent, false));
            } else if (viewType == 1) {
                return new GeneralCell(LayoutInflater.from(PsaStatusResultsActivity.this).inflate(R.layout.cell_general, parent, false), PsaStatusResultsActivity.this);
            } else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(PsaStatusResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PsaStatusResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(PsaStatusResultsActivity.this).inflate(R.layout.cell_result, parent, false), PsaStatusResultsActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Recomputed on every bind, so the rebuilt adapter after a successful upload picks up
            // the new answerId.
            boolean isSend = psaStatus != null && psaStatus.getAnswerId() != -1;

            if (section == 0) {
                if (row == 0) {
                    String total;
                    String thresholds;
                    if (crp != -1) {
                        // The first total adds the tender and swollen joint counts, the crp value
                        // and both sliders minus one, each floored at zero. Example: tender 3,
                        // swollen 2, crp 1, sliders 4 and 6 give 3+2+1+3+5 = 14, which falls in
                        // the band below 15.
                        int result = calculateTotal(tenderScore, areasScore[1], 2) + calculateTotal(swollenScore, areasScore[0], 1) + Math.max(0, crp) + Math.max(0, slidersValues[0] - 1) + Math.max(0, slidersValues[1] - 1);
                        total = String.valueOf(result);

                        if (result < 5) thresholds = getString(R.string.psastatus_lt_5_formula_1);
                        else if (result < 15) thresholds = getString(R.string.psastatus_lt_15_formula_1);
                        else if (result < 29) thresholds = getString(R.string.psastatus_lt_29_formula_1);
                        else thresholds = getString(R.string.psastatus_gt_29_formula_1);
                    } else {
                        // Without a crp value no number is computed: the text replaces the total,
                        // thresholds stay null, and the false flag passed to the cell marks this
                        // case.
                        total = getString(R.string.no_crp);
                        thresholds = null;
                    }

                    ((TotalResultGepardCell) holder).setDapsaCell(getString(R.string.psastatus_formula_1), total, thresholds, getString(R.string.edapsa_wert_betragt), getString(R.string.punkte), crp != -1, PsaStatusResultsActivity.this);
                }
            } else if (section == 1) {
                if (row == 0) {
                    // The second total is the same sum without crp, and it uses its own bands of
                    // 5, 14 and 28. The example above gives 13, which falls in the band below 14.
                    int result = calculateTotal(tenderScore, areasScore[1], 2) + calculateTotal(swollenScore, areasScore[0], 1) + Math.max(0, slidersValues[0] - 1) + Math.max(0, slidersValues[1] - 1);
                    String total = String.valueOf(result);

                    String thresholds;
                    if (result < 5) thresholds = getString(R.string.psastatus_lt_5_formula_1);
                    else if (result < 14) thresholds = getString(R.string.psastatus_lt_14_formula_2);
                    else if (result < 28) thresholds = getString(R.string.psastatus_lt_28_formula_2);
                    else thresholds = getString(R.string.psastatus_gt_28_formula_2);

                    ((TotalResultGepardCell) holder).setCDapsaCell("", total, thresholds, getString(R.string.cdapsa_wert_betragt), getString(R.string.punkte), true, result);
                }
            } else {
                // Section 2 shows remove for a record opened from the saves and clear for a fresh
                // result. The third argument tells the cell whether the record has a positive
                // answerId.
                if (section == 2) {
                    ((ResultCell) holder).setGepardCell(PsaStatusResultsActivity.this, isSend,(psaStatus != null && psaStatus.getAnswerId() > 0), fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
                } else {
                    ((ResultCell) holder).setGepardCell(PsaStatusResultsActivity.this, isSend, (psaStatus != null && psaStatus.getAnswerId() > 0), (section == getNumberOfSections() - 1 && !isSend) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
                }
            }
        }

    }

    // PsAStatus

    public static int calculateTotal(int compromised, int[] sick, int sickNumber) {
        if (compromised == -1) return 0;

        int total = 0;
        for (int i = 0; i < 24; i++) {
            int bit = 1 << i;
            // Skips the four joint indices listed for the chosen page in the questionnaire's
            // DRUCKSCHMERZHAFT_JOINTS or GESCHWOLLEN_JOINTS array, so those bits never count here.
            // The condition reads entries 0 to 3, so each array needs at least four entries.
            if (sickNumber == 2 ? i == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0] || i == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1] || i == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2] || i == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3] : sickNumber == 1 && (i == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0] || i == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1] || i == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2] || i == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3])) continue;
            if ((compromised & bit) == bit) {
                total++;
            }
        }

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 14; j++) {
                int bit = 1 << j;
                int swollenOfArea = sick[i];
                if ((swollenOfArea & bit) == bit) {
                    // In the odd areas (rows 1 and 3, the feet in updateResults' order), bits 2,
                    // 5, 8 and 11 are not counted when the bit just below is also set, so such a
                    // pair counts once. Example: bits 1 and 2 set give 1, and bit 2 alone also
                    // gives 1.
                    if (i % 2 == 1 && j % 3 == 2) {
                        int bit2 = 1 << (j - 1);
                        if ((swollenOfArea & bit2) == bit2) continue;
                    }
                    total++;
                }
            }
        }

        return total;
    }

    /**
     * Fills the scores, areas, sliders, crp and answer texts, either from the stored record or
     * from valuesFragment. The stored record takes precedence over the intent extras.
     */
    private void updateResults() {
        answersText = new ArrayList<>();
        if (psaStatus != null) {
            score = psaStatus.getScore();
            tenderScore = psaStatus.getTenderScore();
            swollenScore = psaStatus.getSwollenScore();
            areasScore = new int[2][4];
            // Same rows as the questionnaire's: 0 the swollen page (1), 1 the tender page (2).
            areasScore[0] = new int[] {psaStatus.getRightHandSwollen(), psaStatus.getRightFootSwollen(), psaStatus.getLeftHandSwollen(), psaStatus.getLeftFootSwollen()};
            areasScore[1] = new int[] {psaStatus.getRightHandTender(), psaStatus.getRightFootTender(), psaStatus.getLeftHandTender(), psaStatus.getLeftFootTender()};

            slidersValues = new int[] {psaStatus.getDiseaseActivity(), psaStatus.getDiseasePain()};
            crp = psaStatus.getCrp();

            // Answers are labelled by their position in the list returned for this record, and
            // each value is looked up from the index that was stored as selected.
            ArrayList<PsAStatusQuestion> answersList = ToolsApplication.getDatabaseHelper().getAllPsAStatusQuestionsByPsAStatus(psaStatus.getId());
            for (int i = 0; i < answersList.size(); i++) {
                PsAStatusQuestion answer = answersList.get(i);
                String value = valueAnswer(answer.getIndexSelected());
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), value));
            }
        } else {
            // For a fresh result only the two counts come from valuesFragment. The areas, sliders
            // and crp keep the values read from the intent.
            tenderScore = valuesFragment.get(2);
            swollenScore = valuesFragment.get(1);

            for (int i = 0; i < valuesFragment.size(); i++) {
                String value = valueAnswer(valuesFragment.get(i));
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), value));
            }
        }

        totalDescription = "";
    }

    /**
     * Maps the position of an answer to the label of one of the eight questions. Any other
     * position gets an empty label.
     */
    private String valueQuestion(int index) {
        switch (index) {
            case 0:
                return getString(R.string.psastatus_question_1);
            case 1:
                return getString(R.string.psastatus_question_2);
            case 2:
                return getString(R.string.psastatus_question_3);
            case 3:
                return getString(R.string.psastatus_question_4);
            case 4:
                return getString(R.string.psastatus_question_5);
            case 5:
                return getString(R.string.psastatus_question_6);
            case 6:
                return getString(R.string.psastatus_question_7);
            case 7:
                return getString(R.string.psastatus_question_8);
            default:
                return "";
        }
    }

    /**
     * Maps an answer index from 0 to 4 to its text. Any other value, including -1 for an
     * unanswered question, shows as a dash.
     */
    private String valueAnswer(int index) {
        switch (index) {
            case 0:
                return getString(R.string.psastatus_question_value_1);
            case 1:
                return getString(R.string.psastatus_question_value_2);
            case 2:
                return getString(R.string.psastatus_question_value_3);
            case 3:
                return getString(R.string.psastatus_question_value_4);
            case 4:
                return getString(R.string.psastatus_question_value_5);
            default:
                return "-";
        }
    }

    /**
     * Inserts the fresh result and its answers, then starts the upload. The local psaStatus
     * shadows the field, so the field stays null until the success callback adopts psaStatusSaved.
     */
    private void save() {
        TrackHelper.track().event("mobile_PsAStatus_category", "save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences: the stored value plus one, so the first
        // record gets id 1. The new id is written back only after the insert.
        Long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PSASTATUS_ID", 0) + 1;
        long creationDate = new Date().getTime();

        // General data

        int scoreToSend = score;
        int crpToSend = crp;
        int swollenScoreToSend = valuesFragment.get(2);
        int tenderScoreToSend = valuesFragment.get(1);

        // A clear bit sets the flag: bit 0 drives swollenStalled and bit 1 drives painStalled.
        // Example: a value of 1 gives swollenStalled false and painStalled true.
        boolean swollenStalled = (valuesFragment.get(0) & 0x01) == 0;
        boolean painStalled = (valuesFragment.get(0) & 0x02) == 0;

        // Areas

        int swollenAreaRightHand = areasScore[1][0];
        int swollenAreaRightFoot = areasScore[1][1];
        int swollenAreaLeftHand = areasScore[1][2];
        int swollenAreaLeftFoot = areasScore[1][3];

        int painAreaRightHand = areasScore[0][0];
        int painAreaRightFoot = areasScore[0][1];
        int painAreaLeftHand = areasScore[0][2];
        int painAreaLeftFoot = areasScore[0][3];

        int diseaseActivity = slidersValues[0];
        int diseasePain = slidersValues[1];

        // Save

        PsAStatus psaStatus = new PsAStatus(id, creationDate, null, scoreToSend, crpToSend, swollenScoreToSend, tenderScoreToSend, swollenStalled, painStalled, swollenAreaRightHand, swollenAreaRightFoot, swollenAreaLeftHand, swollenAreaLeftFoot, painAreaRightHand, painAreaRightFoot, painAreaLeftHand, painAreaLeftFoot, diseaseActivity, diseasePain, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(psaStatus);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSASTATUS_ID", psaStatus.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            int value = valuesFragment.get(i);
            int result = value;
            // Unanswered questions, marked -1, keep -1 as the raw value but get a stored result of
            // 0.
            if (result != -1) {
                // From the third answer on, the scale is stored inverted
                if (i >= 2) {
                    if (result == 0) result = 4;
                    else if (result == 1) result = 3;
                    else if (result == 2) result = 2;
                    else if (result == 3) result = 1;
                    else if (result == 4) result = 0;
                }
            } else {
                result = 0;
            }

            // Uses the same counter scheme as the record id, with its own key, so each answer gets
            // the next free question id. Question numbers stored are 1-based.
            Long id_question = ToolsApplication.getSharedPreferences().getLong("PREFS_PSASTATUS_QUESTION_ID", 0) + 1;
            PsAStatusQuestion psaStatusQuestion = new PsAStatusQuestion(id_question, value, i + 1, result, psaStatus.getId());
            ToolsApplication.getDatabaseHelper().insert(psaStatusQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSASTATUS_QUESTION_ID", psaStatusQuestion.getId()).apply();
        }

        sendData(psaStatus);
    }

    /**
     * Remembers the record first, so the refresh-token and success callbacks know which record to
     * resend or adopt. The result of either request arrives in dataModelOperationSuccessful or
     * dataModelOperationFailed.
     */
    public void sendData(PsAStatus psaStatus) {
        psaStatusSaved = psaStatus;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date startDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            // A token is used for 28 minutes after its stored timestamp. Example: one stamped 20
            // minutes ago is used to send, while one stamped 30 minutes ago is refreshed first,
            // and the refresh callback then sends the record.
            c.add(Calendar.MINUTE, 28);
            Date expireToken = c.getTime();
            if(expireToken.after(new Date())) {
                RemoteDataModel.sendPsAStatus(this, psaStatus);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no access token stored, the record is sent directly without a refresh.
            RemoteDataModel.sendPsAStatus(this, psaStatus);
        }
    }

}
