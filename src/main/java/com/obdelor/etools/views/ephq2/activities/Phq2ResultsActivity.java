/*
 * Shows the result of a PHQ-2 questionnaire, stores a fresh result locally and sends it to the
 * remote service. Opened with form items and a score, it saves a record with one row per question
 * and per response, then sends it. Opened with a stored Phq2 record, it only displays and manages
 * that record. Sending goes through sendData, which may refresh the access token first; the data
 * model then calls back into dataModelOperationSuccessful or dataModelOperationFailed. The inner
 * adapter builds its rows from phq2 and score, so the list is rebuilt once a send succeeds and
 * answerId changes.
 */
package com.obdelor.etools.views.ephq2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.datamodel.objects.Phq2Question;
import com.obdelor.etools.datamodel.objects.Phq2QuestionResponse;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edermclci_r.activities.ComorbidityResultsActivityBase;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Result cell buttons call the on... methods below; the answers to their confirmation dialogs come
 * back through handleYes and handleNo with one of the command codes.
 */
public class Phq2ResultsActivity extends ComorbidityResultsActivityBase implements
        ResultCell.OnResultCellListener {

    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_PHQ2 = "ARG_PHQ2";

    /**
     * Command codes handed to showYesNoAlert and matched again in handleYes and handleNo to tell
     * which confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    private int score;
    private ArrayList<ArrayList<FormItem>> formItems;

    /**
     * Joined into the email body; updateResults sets it to an empty list and nothing here adds to
     * it, so that part of the email is an empty string.
     */
    private ArrayList<String> answersText;

    /**
     * The record on display: set from the intent when opened from the saves list, or adopted from
     * phq2_Saved once a send succeeds; null for a fresh result that has not been sent yet.
     */
    private Phq2 phq2;
    /**
     * The record most recently passed to sendData, kept so a token refresh, a resend or a comment
     * can reach it before the server has confirmed it.
     */
    private Phq2 phq2_Saved;

    /**
     * True only when the screen was opened with a stored record; decides whether the second row
     * offers REMOVE or CLEAR.
     */
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phq2_result);

        initToolbar(BaseActivity.ToolType.PHQ2, R.string.ephq2_score, ContextCompat
                .getColor(this, R.color.colorText), true);

        // The score arrives as a double and is truncated, e.g. 4.0 becomes 4.
        score = (int) getIntent().getDoubleExtra(ARG_SCORE, 0);
        formItems = (ArrayList<ArrayList<FormItem>>)
                getIntent().getSerializableExtra(ARG_FORM_ITEMS);
        phq2 = (Phq2) getIntent().getSerializableExtra(ARG_PHQ2);

        // Taken from the intent before restored state can overwrite phq2, so it keeps meaning
        // "opened with a stored record" across recreation.
        fromSaves = phq2 != null;

        // After recreation both records come back from onSaveInstanceState, so a result that was
        // already sent keeps its ids and its rows.
        if (savedInstanceState != null) {
            phq2 = (Phq2) savedInstanceState.getSerializable(ARG_PHQ2);
            phq2_Saved = (Phq2) savedInstanceState.getSerializable("ARG_PHQ2_SAVED");
        }

        TextView answersTV = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, answersTV);

        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Phq2ResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration( itemDecoration );

        // Saving only on first creation of a fresh result keeps a rotation from inserting the same
        // result twice; a record opened from the saves list is not saved again.
        if (savedInstanceState == null && formItems != null && phq2 == null) {
            save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PHQ2_results").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(ARG_PHQ2, phq2);
        outState.putSerializable("ARG_PHQ2_SAVED", phq2_Saved);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PHQ2_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PHQ2_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int errorCode) {
        super.dataModelOperationFailed(operation, errorCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int code, Object response) {
        super.dataModelOperationSuccessful(operation, code, response);

        // A token refresh finished, so the pending record is sent again; any other successful
        // operation is treated as the result of the send.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPhq2(this, phq2_Saved);
        } else {
            // The sent record becomes the displayed one; getParameters runs first so that
            // surveyId, answerId and version hold values from the response before they are copied
            // onto the record and written to the database.
            phq2 = phq2_Saved;

            getParameters(response);

            phq2.setSurveyId(surveyId);
            phq2.setAnswerId(answerId);
            phq2.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(phq2);

            // A new adapter is set because the section count depends on answerId: once it is no
            // longer -1 the list drops from four rows to three and the RESEND row goes away.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new Phq2ResultAdapter());
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int command) {
        super.handleYes(command);

        switch (command) {
            case CLEAR:
                TrackHelper.track().event("mobile_PHQ2_category", "clear_yes_action_results").with(getTracker());

                // The questionnaire screen receives this result code so it can clear its answers.
                setResult(Phq2QuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());

                finish();

                break;

            case RESEND:
                TrackHelper.track().event("mobile_PHQ2_category", "resend_yes_action_results").with(getTracker());

                // phq2_Saved is preferred because it is the record last handed to sendData; phq2
                // covers a stored record opened from the saves list that has not been sent in this
                // session.
                if (phq2_Saved != null || phq2 != null) {
                    sendData(phq2_Saved != null ? phq2_Saved : phq2);
                }

                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PHQ2_category", "remove_yes_action_results").with(getTracker());

                // REMOVE is only offered when fromSaves is true, so the record deleted here is the
                // one passed in from the saves list.
                ToolsApplication.getDatabaseHelper().delete(phq2);

                finish();

                break;
        }
    }

    @Override
    public void handleNo(int command) {
        super.handleNo(command);

        switch (command) {
            case CLEAR:
                TrackHelper.track().event("mobile_PHQ2_category", "clear_no_action_results").with(getTracker());

                break;

            case RESEND:
                TrackHelper.track().event("mobile_PHQ2_category", "resend_no_action_results").with(getTracker());

                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PHQ2_category", "remove_no_action_results").with(getTracker());

                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes to the displayed record when there is one, otherwise to the record that
        // was saved but not yet confirmed by the server.
        if (phq2 != null) {
            phq2.setDesc(text);

            ToolsApplication.getDatabaseHelper().update(phq2);
        } else {
            phq2_Saved.setDesc(text);

            ToolsApplication.getDatabaseHelper().update(phq2_Saved);
        }

        TrackHelper.track().event("mobile_PHQ2_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_PHQ2_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PHQ2_category", "email_action_results").with(getTracker());

        // The format receives, in order: an HTML anchor to the result PDF, or an empty string
        // unless the survey id is neither 0 nor -1; the score title three times; the score, taken
        // from the stored record first and otherwise from the intent; and the joined answer texts.
        sendEmail(String.format(getString(R.string.phq2_email), phq2 != null && phq2.getSurveyId() != 0 &&
                        phq2.getSurveyId() != -1 ? String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate" +
                                "?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        phq2.getSurveyId(), phq2.getAnswerId(), phq2.getVersion(),
                        getString(R.string.click_here)) : "", getString(R.string.ephq2_score),
                getString(R.string.ephq2_score), getString(R.string.ephq2_score),
                String.valueOf(phq2 != null ? phq2.getScore() : score), TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PHQ2_category", "pdf_action_results").with(getTracker());

        // The PDF is looked up by the survey id, answer id and version of the displayed record.
        showAnswerPDF(phq2.getSurveyId(), phq2.getAnswerId(), phq2.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PHQ2_category", "clear_action_results").with(getTracker());

        // Only asks for confirmation; the clearing itself happens in handleYes with CLEAR, as it
        // does for REMOVE and RESEND below.
        showYesNoAlert(getString(R.string.eeas),
                getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PHQ2_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas),
                getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PHQ2_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas),
                getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PHQ2_category", "add_comment_action_results").with(getTracker());

        // Prefills the dialog with the comment already on the displayed record, else on the
        // pending one, else nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), phq2 != null ? phq2.getDesc() : (phq2_Saved != null ? phq2_Saved.getDesc() : null));
    }

    @Override
    protected void loadQuestionnaire() {
        init();
    }

    private void updateResults() {
        answersText = new ArrayList<>();
    }

    private void save() {
        TrackHelper.track().event("mobile_PHQ2_category", "save_action_results").with(getTracker());

        // Ids come from counters in shared preferences: if PREFS_PHQ2_ID holds 7 the new record
        // gets 8, and 8 is written back. Survey id, answer id and version start at -1, which the
        // adapter and the saves list read as not sent.
        Phq2 item = new Phq2(ToolsApplication.getSharedPreferences().getLong("PREFS_PHQ2_ID", 0) + 1,
                new Date().getTime(), null, score, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(item);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PHQ2_ID", item.getId()).apply();

        // These maps turn in-memory form items and responses into the database ids just assigned,
        // so that later items can store their parent question and parent response as ids.
        Map<FormItem, Long> submissions = new HashMap<>();
        Map<Response, Long> qResponses = new HashMap<>();

        for (int i = 0; i < formItems.size(); i++) {
            ArrayList<FormItem> section = formItems.get(i);

            for (int j = 0; j < section.size(); j++) {
                FormItem formItem = section.get(j);

                FormItem parent = formItem.getParent();
                // A parent is found only if it was stored earlier in this loop, that is if it
                // comes before its child in section order; otherwise parentId stays null.
                Long parentId = parent != null ? submissions.get(parent) : null;

                Response qResponse = formItem.getParentResponse();
                Long questionResponseId = qResponse != null ? qResponses.get(qResponse) : null;

                // Each question keeps its section index i and its position j within the section,
                // and is linked to the new record through item.getId().
                Phq2Question phq2Question = new Phq2Question(ToolsApplication.getSharedPreferences().getLong("PREFS_PHQ2_QUESTION_ID", 0) + 1,
                        formItem.getType().ordinal(), i,
                        formItem.getScore(), j, formItem.getValue(), formItem.isShown(),
                        formItem.isShowChild(), formItem.isTheLast(), parentId, questionResponseId,
                        item.getId());

                ToolsApplication.getDatabaseHelper().insert(phq2Question);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PHQ2_QUESTION_ID", phq2Question.getId()).apply();

                submissions.put(formItem, phq2Question.getId());

                if (formItem.getResponses() != null) {
                    for (int k = 0; k < formItem.getResponses().length; k++) {
                        Response response = formItem.getResponses()[k];

                        // Responses use their own counter key and keep their index k in the form
                        // item's response array.
                        Phq2QuestionResponse phq2QuestionResponse = new Phq2QuestionResponse(ToolsApplication.getSharedPreferences().getLong("PREFS_WHO_RESPONSE_QUESTION_ID", 0) + 1, response.getSelected(),
                                k, response.hasChildren(), response.getValue(), response.getScore(), phq2Question.getId());

                        ToolsApplication.getDatabaseHelper().insert(phq2QuestionResponse);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WHO_RESPONSE_QUESTION_ID", phq2QuestionResponse.getId()).apply();

                        qResponses.put(response, phq2QuestionResponse.getId());
                    }
                }
            }
        }

        // Sending starts only after the record and all its rows are in the database.
        sendData(item);
    }

    public void sendData(Phq2 phq2) {
        // Stored first so that the refresh-token callback and the success callback know which
        // record this send is about.
        phq2_Saved = phq2;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            // The access token is treated as valid for 28 minutes after it was issued
            Calendar tokenCalendar = Calendar.getInstance();
            tokenCalendar.setTime(tokenDate);
            tokenCalendar.add(Calendar.MINUTE, 28);

            // Example: a token issued at 10:00 is used directly at 10:27, while at 10:29 a refresh
            // runs first and dataModelOperationSuccessful sends the record afterwards.
            if (tokenCalendar.getTime().after(new Date())) {
                RemoteDataModel.sendPhq2(this, phq2);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no stored token the record is sent without a refresh.
            RemoteDataModel.sendPhq2(this, phq2);
        }
    }

    /**
     * Each section holds a single row: the total score, a double-button row, then one or two
     * single-button rows.
     */
    private class Phq2ResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // answerId stays -1 until a send succeeds, so an unsent result gets a fourth section
            // for the RESEND button.
            return phq2 != null && phq2.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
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
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {
            // Section 0 shows the total, section 1 the double-button cell, and every later section
            // the single-button cell.
            return section == 0 ? 0 : section == 1 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(Phq2ResultsActivity.this)
                        .inflate(R.layout.cell_total_result, parent, false), Phq2ResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(Phq2ResultsActivity.this)
                        .inflate(R.layout.cell_result_double, parent,
                                false), Phq2ResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(Phq2ResultsActivity.this)
                        .inflate(R.layout.cell_result, parent,
                                false), Phq2ResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, final int section, int position) {
            // sent only needs answerId to differ from -1, while sentBefore needs a positive id, so
            // an answerId of 0 counts as sent but not as sent before.
            boolean sent = phq2 != null && phq2.getAnswerId() != -1;
            boolean sentBefore = phq2 != null && phq2.getAnswerId() > 0;

            // The stored score takes precedence over the score from the intent.
            int s = phq2 != null ? phq2.getScore() : score;

            // The note shows for scores above 2 (3 shows it, 2 does not), with a maximum of 6 and
            // labels 1 to 5. Section 1 offers REMOVE for a stored record and CLEAR for a fresh
            // one. In later sections only the last one of an unsent result offers RESEND, e.g.
            // with four sections, section 3 gets RESEND and section 2 ADD_COMMENT.
            if (section == 0) {
                ((TotalResultCell) viewHolder).setCellPHQ2Result(String.format("%d", s),
                        s > 2 ? getString(R.string.ephq2_gt2_note) :
                                null, s, 6, new String[]{"1", "2", "3", "4", "5"});
            } else if (section == 1) {
                ((ResultCell) viewHolder).setDermclciPCell(Phq2ResultsActivity.this, sent,
                        sentBefore, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) viewHolder).setDermclciPCell(Phq2ResultsActivity.this, sent,
                        sentBefore, section == getNumberOfSections() - 1 && !sent ? ResultCell.ButtonType.RESEND :
                                ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
        }
    }
}
