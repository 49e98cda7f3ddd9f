/*
 * Shows the score and per-question answers of a QoL-HS questionnaire, either for a fresh run
 * passed in as a score plus an answer list, or for a stored record passed in from the saves list.
 * On a fresh run, onCreate stores the record and its question rows in the database and then sends
 * the record to the server. The data-model callbacks then copy the server ids into the record and
 * rebuild the list. qolHs holds the record being shown and qolHsSaved the one most recently sent,
 * and both survive recreation through the instance-state bundle. Buttons in the result cells call
 * back into the cell-listener methods, which open yes/no dialogs whose answers come back through
 * handleYes/handleNo keyed by CLEAR, RESEND or REMOVE.
 */
package com.obdelor.etools.views.eqolhs.activities;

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
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class QolHsResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys; ARG_QOL_HS is also the bundle key under which qolHs is kept across
     * recreation.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_QOL_HS = "ARG_QOL_HS";

    // Views
    private RecyclerView recyclerView;

    // Variables
    private SectionSLMAdapter adapter;
    /**
     * Stored record on screen; it is null for a fresh run until a successful send assigns it, and
     * its answerId decides the section count and the cell states in the adapter.
     */
    private QolHs qolHs;
    /**
     * Record last handed to sendData; the success callback promotes it to qolHs, and the RESEND
     * and comment paths fall back on it.
     */
    private QolHs qolHsSaved;
    /**
     * Set only from the intent, before the bundle can replace qolHs, so a fresh run stays false
     * even after the send assigns qolHs; it picks REMOVE instead of CLEAR in section 1.
     */
    private boolean fromSaves;
    /**
     * updateResults always sets this to an empty string; it is passed to the total cell and the
     * email as it is.
     */
    private String totalDescription;
    /**
     * One HTML div per question, "question - answer", joined with no separator into the email
     * body.
     */
    private ArrayList<String> answersText;
    /**
     * Selected option per question, indexed from 0; entry 15 also decides whether the total cell
     * shows its reference.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * Taken from the intent, defaulting to 0, and replaced by the stored score in updateResults
     * whenever qolHs is set.
     */
    private int score;

    // Constants
    private static final int CLEAR  = 1;
    /**
     * Dialog type codes passed to showYesNoAlert and handed back to handleYes/handleNo to tell
     * which question was answered.
     */
    private static final int RESEND = 2;
    private static final int REMOVE = 3;


    // ******************** LIFECYCLE ********************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qol_hs_results);
        initToolbar(ToolType.QOL_HS, R.string.eqolhs_score, ContextCompat.getColor(this,R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        qolHs = (QolHs) getIntent().getSerializableExtra(ARG_QOL_HS);

        // Computed before the bundle is read, so it reflects only how the screen was opened.
        fromSaves = qolHs != null;

        // After recreation the bundle values replace the intent record, so a record assigned by an
        // earlier successful send is shown again.
        if (savedInstanceState != null) {
            qolHs = (QolHs) savedInstanceState.getSerializable(ARG_QOL_HS);
            qolHsSaved = (QolHs) savedInstanceState.getSerializable("ARG_QOL_HS_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is set up, because it fixes score and answersText, which the
        // cells and the email read.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new QolHsResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_qolhs));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Stores and sends only on first creation of a fresh run: a restored activity would insert
        // a duplicate, and a record opened from the saves list already exists.
        if (savedInstanceState == null && valuesFragment != null && qolHs == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_QOL_HS, qolHs);
        // The literal key here must match the one onCreate reads qolHsSaved back with.
        outState.putSerializable("ARG_QOL_HS_SAVED", qolHsSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_QOLHS_results").with(getTracker());
    }


    // ******************** TOOLBAR ********************
    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "info_action_results").with(getTracker());
    }


    // ******************** DATA MODEL LISTENER ********************
    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int counter) {
        // Any failed operation, including a token refresh, ends in the same save-failed alert.
        super.dataModelOperationFailed(operation, counter);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int counter, Object object) {
        super.dataModelOperationSuccessful(operation, counter, object);

        // A refresh is requested only by sendData when the token is too old, so the send of
        // qolHsSaved resumes here; any other successful operation is the send itself.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendQolHs(this, qolHsSaved);
        } else {
            // Promotes the sent record to the displayed one, then copies the surveyId, answerId
            // and version read after getParameters handles the reply.
            qolHs = qolHsSaved;
            getParameters(object);
            qolHs.setSurveyId(surveyId);
            qolHs.setAnswerId(answerId);
            qolHs.setVersion(version);

            // Update database
            ToolsApplication.getDatabaseHelper().update(qolHs);

            // The adapter is rebuilt because getNumberOfSections and setupView depend on the
            // answerId just set; for example, a record that is no longer -1 drops from 4 sections
            // to 3 and loses its RESEND cell.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new QolHsResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }


    // ******************** DIALOG LISTENER ********************
    @Override
    public void handleYes(int type) {
        super.handleYes(type);

        // CLEAR returns RESULT_CODE_CLEAR to the questionnaire and closes the screen; RESEND sends
        // qolHsSaved, or qolHs if nothing was sent yet; REMOVE deletes the displayed record and
        // closes.
        switch (type) {
            case CLEAR:
                TrackHelper.track().event("mobile_QOLHS_category", "clear_yes_action_results").with(getTracker());
                setResult(QolHsQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_QOLHS_category", "resend_yes_action_results").with(getTracker());
                if (qolHsSaved != null || qolHs != null) {
                    sendData((qolHsSaved == null) ? qolHs : qolHsSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_QOLHS_category", "remove_yes_action_results").with(getTracker());
                ToolsApplication.getDatabaseHelper().delete(qolHs);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNo(int type) {
        super.handleNo(type);

        switch (type) {
            case CLEAR:
                TrackHelper.track().event("mobile_QOLHS_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_QOLHS_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_QOLHS_category", "remove_no_action_results").with(getTracker());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleYes(String description) {
        super.handleYes(description);

        if (qolHs != null) {
            qolHs.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(qolHs);
        } else {
            qolHsSaved.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(qolHsSaved);
        }
        TrackHelper.track().event("mobile_QOLHS_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_QOLHS_category", "add_comment_cancel_action_results").with(getTracker());
    }


    // ******************** CELL LISTENER ********************
    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_QOLHS_category", "email_action_results").with(getTracker());

        final String MAIL_TEXT = getString(R.string.qolhs_email);

        String downloadPDFOnline = "";
        // The PDF link is added only when the shown record carries a survey id other than 0 or -1,
        // so unsent runs mail without it.
        if (qolHs != null && qolHs.getSurveyId() != 0 && qolHs.getSurveyId() != -1) {
            downloadPDFOnline = String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(),
                    qolHs.getSurveyId(), qolHs.getAnswerId(), qolHs.getVersion(), getString(R.string.click_here));
        }

        // MAIL_TEXT receives six arguments in order: the link text (possibly empty), the benefit
        // label, the score title, the score, the total description and the joined answer divs.
        String emailText =  String.format(MAIL_TEXT, downloadPDFOnline, getString(R.string.this_is_your_overall_benefit),
                getString(R.string.eqolhs_score), String.valueOf(score), totalDescription, TextUtils.join("", answersText));

        sendEmail(emailText);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_QOLHS_category", "pdf_action_results").with(getTracker());

        // Opens the server PDF for the shown record using its three server ids.
        showAnswerPDF(qolHs.getSurveyId(), qolHs.getAnswerId(), qolHs.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_QOLHS_category", "clear_action_results").with(getTracker());

        // The clear, remove and resend buttons only open a confirmation dialog; the action itself
        // runs in handleYes under the matching code.
        showYesNoAlert(getString(R.string.eqolhs), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_QOLHS_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eqolhs), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_QOLHS_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eqolhs), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_QOLHS_category", "add_comment_action_results").with(getTracker());

        // The dialog is prefilled with the existing description of qolHs, else of qolHsSaved, else
        // left empty with null.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), qolHs != null ? qolHs.getDesc(): (qolHsSaved != null ? qolHsSaved.getDesc(): null));
    }


    // ******************** PRIVATE ********************
    private void updateResults() {
        // Rebuilds the answer lines from scratch, so calling it again does not duplicate entries.
        answersText = new ArrayList<>();
        if (qolHs != null) {
            score = qolHs.getScore();
            // Database rows are taken in the order the helper returns them, and position i is
            // labelled as question i.
            ArrayList<QolHsQuestion> qolHsQuestions = ToolsApplication.getDatabaseHelper().getAllQolHsQuestionsByQolHs(qolHs.getId());
            for (int i = 0; i < qolHsQuestions.size(); i++) {
                // Stored rows show indexSelected, not the raw value; save() maps -1 and 5 to 0, so
                // a stored answer of 5 reads as the first option, while a fresh run shows the
                // sixth.
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(qolHsQuestions.get(i).getIndexSelected())));
            }
        } else {
            // For a fresh run every answer, -1 included, becomes a line; valueAnswer turns -1 into
            // "-".
            for (int i = 0; i < valuesFragment.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(valuesFragment.get(i))));
            }
        }
        totalDescription = "";
    }

    /**
     * Maps a question index 0..22 to its 23 question strings; any other index gives an empty
     * label.
     */
    private String valueQuestion(int questionIndex) {
        switch (questionIndex) {
            case 0:
                return getString(R.string.qolhs_question_1);
            case 1:
                return getString(R.string.qolhs_question_2);
            case 2:
                return getString(R.string.qolhs_question_3);
            case 3:
                return getString(R.string.qolhs_question_4);
            case 4:
                return getString(R.string.qolhs_question_5);
            case 5:
                return getString(R.string.qolhs_question_6);
            case 6:
                return getString(R.string.qolhs_question_7);
            case 7:
                return getString(R.string.qolhs_question_8);
            case 8:
                return getString(R.string.qolhs_question_9);
            case 9:
                return getString(R.string.qolhs_question_10);
            case 10:
                return getString(R.string.qolhs_question_11);
            case 11:
                return getString(R.string.qolhs_question_12);
            case 12:
                return getString(R.string.qolhs_question_13);
            case 13:
                return getString(R.string.qolhs_question_14);
            case 14:
                return getString(R.string.qolhs_question_15);
            case 15:
                return getString(R.string.qolhs_question_16);
            case 16:
                return getString(R.string.qolhs_question_17);
            case 17:
                return getString(R.string.qolhs_question_18);
            case 18:
                return getString(R.string.qolhs_question_19);
            case 19:
                return getString(R.string.qolhs_question_20);
            case 20:
                return getString(R.string.qolhs_question_21);
            case 21:
                return getString(R.string.qolhs_question_22);
            case 22:
                return getString(R.string.qolhs_question_23);
            default:
                return "";
        }
    }

    /**
     * Option indexes 0..5 map to six answer strings; anything else, including -1 for unanswered,
     * gives "-".
     */
    private String valueAnswer(int valueAnswer) {
        String selectedValue;
        switch (valueAnswer) {
            case 0:
                selectedValue = getString(R.string.qolhs_question_value_1);
                break;
            case 1:
                selectedValue = getString(R.string.qolhs_question_value_2);
                break;
            case 2:
                selectedValue = getString(R.string.qolhs_question_value_3);
                break;
            case 3:
                selectedValue = getString(R.string.qolhs_question_value_4);
                break;
            case 4:
                selectedValue = getString(R.string.qolhs_question_value_5);
                break;
            case 5:
                selectedValue = getString(R.string.qolhs_question_value_6);
                break;
            default:
                selectedValue = "-";
        }
        return selectedValue;
    }

    private void save() {
        TrackHelper.track().event("mobile_QOLHS_category", "save_action_results").with(getTracker());

        // Record ids come from a counter in shared preferences: the new id is the last id plus 1,
        // and it is written back after the insert. For example, a last id of 7 gives record 8, and
        // the next save gives 9.
        long idQolHs =  ToolsApplication.getSharedPreferences().getLong("PREFS_QOL_HS_ID", 0);
        // The time is taken now and the description starts as null; the trailing -1 values are
        // what the adapter and the saves list test for as not yet sent.
        QolHs newQolHs = new QolHs(idQolHs + 1, new Date().getTime(), null, score, -1, -1, -1);

        // Save database
        ToolsApplication.getDatabaseHelper().insert(newQolHs);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_QOL_HS_ID", newQolHs.getId()).apply();

        // One question row per answer, numbered from 1, keeping the raw value and the collapsed
        // indexSelected.
        for (int i = 0; i < valuesFragment.size(); i++) {
            int value = valuesFragment.get(i);
            // Unanswered (-1) and the last option (5) are stored as index 0
            int indexSelected = value != -1 && value != 5 ? value : 0;

            // Question ids use their own counter, written back after each insert so that every row
            // in the loop gets the next id.
            long questionId = ToolsApplication.getSharedPreferences().getLong("PREFS_QOL_HS_QUESTION_ID", 0);
            QolHsQuestion qolHsQuestion = new QolHsQuestion(questionId + 1, value, i + 1, indexSelected, newQolHs.getId());
            ToolsApplication.getDatabaseHelper().insert(qolHsQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_QOL_HS_QUESTION_ID", qolHsQuestion.getId()).apply();
        }

        // The new record is sent as soon as it is stored; the callbacks then finish or report the
        // send.
        sendData(newQolHs);
    }

    /**
     * Remembers the record in qolHsSaved so the callbacks know what to resend after a token
     * refresh and what to promote on success.
     */
    public void sendData(QolHs qolHsSaved) {
        this.qolHsSaved = qolHsSaved;
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            // A token counts as fresh for 28 minutes after its stored time. One stored 20 minutes
            // ago is used directly; one stored 30 minutes ago triggers a refresh first, and
            // dataModelOperationSuccessful then sends the record.
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(tokenDate);
            cal.add(Calendar.MINUTE, 28);
            Date expireDate = cal.getTime();
            if (expireDate.after(new Date())) {
                RemoteDataModel.sendQolHs(this, qolHsSaved);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no access token at all, the record is sent without any refresh.
            RemoteDataModel.sendQolHs(this, qolHsSaved);
        }
    }


    // ******************** ADAPTER ********************
    private class QolHsResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Three sections when the shown record has a server answer id other than -1; otherwise
            // a fourth is added for the RESEND button.
            return (qolHs != null && qolHs.getAnswerId() != -1) ? 3 : 4;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewClass) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewClass, int viewType) {
            RecyclerView.ViewHolder cell;
            // View types come from getViewType: 0 gives the total cell, 2 the double-button result
            // cell, and any other type a single result cell.
            if (viewType == 0) {
                View view = LayoutInflater.from(QolHsResultsActivity.this).inflate(R.layout.cell_total_result, viewClass, false);
                cell = new TotalResultCell(view, QolHsResultsActivity.this);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(QolHsResultsActivity.this).inflate(R.layout.cell_result_double, viewClass, false);
                cell = new ResultCell(view, QolHsResultsActivity.this);
            } else {
                View view = LayoutInflater.from(QolHsResultsActivity.this).inflate(R.layout.cell_result, viewClass, false);
                cell = new ResultCell(view, QolHsResultsActivity.this);
            }
            return cell;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int adapterPosition) {
            // Empty
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int indexInSection) {
            // This check accepts an answerId of 0, while hasData below requires a positive one.
            boolean saved = qolHs != null && qolHs.getAnswerId() != -1;
            if (sectionIndex == 0) {
                // The reference flag depends on whether question 16 (index 15) equals 5; it is
                // read from the database rows for a stored record, otherwise from the intent
                // answers.
                boolean showReference = false;
                if (qolHs != null) {
                    ArrayList<QolHsQuestion> qolHsQuestions = ToolsApplication.getDatabaseHelper().getAllQolHsQuestionsByQolHs(qolHs.getId());
                    QolHsQuestion qolHsQuestion = qolHsQuestions.get(15);
                    if (qolHsQuestion.getIndexSelected() == 5) {
                        showReference = true;
                    }
                } else {
                    if (valuesFragment.get(15) == 5) {
                        showReference = true;
                    }
                }
                TotalResultCell cellObject = (TotalResultCell) holder;
                cellObject.setCellQolHsResult(totalDescription, score, showReference);
            } else if (sectionIndex == 1) {
                ResultCell cellObject = (ResultCell) holder;
                boolean hasData = qolHs != null && qolHs.getAnswerId() > 0;
                cellObject.setQolHsCell(QolHsResultsActivity.this, saved, hasData, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell cellObject = (ResultCell) holder;
                boolean hasData = qolHs != null && qolHs.getAnswerId() > 0;
                ResultCell.ButtonType buttonType = ResultCell.ButtonType.ADD_COMMENT;
                // Only the last section of an unsent record becomes RESEND. With 4 sections,
                // section 2 shows ADD_COMMENT and section 3 RESEND; with 3 sections, section 2
                // shows ADD_COMMENT.
                if (sectionIndex == getNumberOfSections() - 1 && !saved) {
                    buttonType = ResultCell.ButtonType.RESEND;
                }
                cellObject.setQolHsCell(QolHsResultsActivity.this, saved, hasData, buttonType);
            }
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
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * Must stay in step with getViewType's cases in getViewHolder: section 0 gives 0, section
         * 1 gives 2, and the rest give 3.
         */
        @Override
        public int getViewType(int section, int indexInSection) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 2;
            } else {
                return 3;
            }
        }
    }
}
