/*
 * Shows the score screen for one questionnaire, either a new result passed in the intent (score
 * and form items) or a stored Gad2 record opened from the saves list. A new result is written once
 * to the local database as a record plus its questions and responses, with ids taken from counters
 * in shared preferences, and is then posted to the server, refreshing the access token first when
 * it is old. A successful post copies the server's survey, answer and version ids onto the record
 * and rebuilds the list, which then shows three sections instead of four. The fields gad2 (record
 * shown) and gad2_Saved (record last posted) are shared by the callbacks and kept across
 * recreation in the instance state bundle. Yes/no dialogs return through handleYes/handleNo with
 * the CLEAR, RESEND or REMOVE request code.
 */
package com.obdelor.etools.views.egad2.activities;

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
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.datamodel.objects.Gad2Question;
import com.obdelor.etools.datamodel.objects.Gad2QuestionResponse;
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
 * Receives the buttons of the result cells through ResultCell.OnResultCellListener, and the data
 * model and dialog callbacks through the inherited hooks it overrides.
 */
public class Gad2ResultsActivity extends ComorbidityResultsActivityBase implements ResultCell.OnResultCellListener {

    /**
     * Intent and bundle keys; ARG_GAD2 is also used as the instance state key for gad2.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";
    public static final String ARG_GAD2 = "ARG_GAD2";

    /**
     * Score of a new questionnaire, used when no stored record is set.
     */
    private int score;
    /**
     * Set to a new empty list by updateResults and joined into the email body.
     */
    private ArrayList<String> answersText;
    /**
     * Questions grouped by section; null when the screen is opened for a stored record, which
     * blocks save().
     */
    private ArrayList<ArrayList<FormItem>> formItems;
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Record shown on screen; null for a new questionnaire until its post succeeds, because save()
     * works on a local variable of the same name.
     */
    private Gad2 gad2;
    /**
     * Record last passed to sendData, kept so the token refresh callback and RESEND can post it
     * again.
     */
    private Gad2 gad2_Saved;
    /**
     * True only when the intent carried a stored record; picks REMOVE over CLEAR for section 1.
     */
    private boolean fromSaves;

    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes/handleNo to tell the
     * dialogs apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gad2_result);
        initToolbar(ToolType.GAD2, R.string.egad2_score, ContextCompat.getColor(this, R.color.colorText), true);

        // The extra is a double truncated to int, e.g. 2.0 gives 2; a missing extra gives 0.
        score = (int)getIntent().getDoubleExtra(ARG_SCORE, 0);
        formItems = (ArrayList<ArrayList<FormItem>>)getIntent().getSerializableExtra(ARG_FORM_ITEMS);

        gad2 = (Gad2)getIntent().getSerializableExtra(ARG_GAD2);
        // Taken from the intent before the bundle is read, so recreation does not change which
        // button is shown.
        fromSaves = gad2 != null;
        // After recreation the bundle values replace the intent's, keeping a record whose post
        // already succeeded.
        if (savedInstanceState != null) {
            gad2 = (Gad2)savedInstanceState.getSerializable(ARG_GAD2);
            gad2_Saved = (Gad2)savedInstanceState.getSerializable("ARG_GAD2_SAVED");
        }

        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Gad2ResultAdapter());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecoration);

        // Only a new questionnaire, with form items and no stored record, is saved, once. Reopening
        // a stored record or recreating this screen never creates a duplicate.
        if (formItems != null && gad2 == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both records lets a recreated screen keep showing the sent record and still
        // resend the pending one.
        outState.putSerializable(ARG_GAD2, gad2);
        outState.putSerializable("ARG_GAD2_SAVED", gad2_Saved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_GAD2_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int errorCode) {
        super.dataModelOperationFailed(operation, errorCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestId, Object result) {
        super.dataModelOperationSuccessful(operation, requestId, result);

        // A finished token refresh means the earlier post was not made, so it is retried with
        // gad2_Saved; any other successful operation is taken as the post result.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendGad2(this, gad2_Saved);
        } else {
            // Promoting the posted record to gad2 makes hasAnswer and the section count use its
            // new answer id.
            gad2 = gad2_Saved;
            // getParameters(result) runs before the inherited surveyId, answerId and version are
            // copied onto the record and written to the database.
            getParameters(result);

            gad2.setSurveyId(surveyId);
            gad2.setAnswerId(answerId);
            gad2.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(gad2);

            // A fresh adapter makes the list ask again for the section count, which drops from
            // four to three once answerId is no longer -1.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new Gad2ResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int requestId) {
        super.handleYes(requestId);

        switch (requestId) {
            case CLEAR: {
                TrackHelper.track().event("mobile_GAD2_category", "clear_yes_action_results").with(getTracker());

                Intent response = new Intent();
                // Hands RESULT_CODE_CLEAR back to the questionnaire screen that started this one,
                // then closes.
                setResult(Gad2QuestionnaireActivity.RESULT_CODE_CLEAR, response);
                finish();
            } break;
            case REMOVE: {
                TrackHelper.track().event("mobile_GAD2_category", "remove_yes_action_results").with(getTracker());

                // Reached only from the REMOVE button, which is offered only for a record opened
                // from the saves list.
                ToolsApplication.getDatabaseHelper().delete(gad2);
                finish();
            } break;
            case RESEND: {
                TrackHelper.track().event("mobile_GAD2_category", "resend_yes_action_results").with(getTracker());

                if (gad2_Saved != null || gad2 != null) {
                    // Prefers the record last posted, else the one shown.
                    sendData(gad2_Saved != null ? gad2_Saved : gad2);
                }
            } break;
        }
    }

    @Override
    public void handleNo(int requestId) {
        super.handleNo(requestId);

        switch (requestId) {
            case CLEAR: {
                TrackHelper.track().event("mobile_GAD2_category", "clear_no_action_results").with(getTracker());
            } break;
            case REMOVE: {
                TrackHelper.track().event("mobile_GAD2_category", "remove_no_action_results").with(getTracker());
            } break;
            case RESEND: {
                TrackHelper.track().event("mobile_GAD2_category", "resend_no_action_results").with(getTracker());
            } break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        if (gad2 != null) {
            gad2.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(gad2);
        } else {
            gad2_Saved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(gad2_Saved);
        }

        TrackHelper.track().event("mobile_GAD2_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_GAD2_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    protected void loadQuestionnaire() {
        init();
    }


    /**
     * Builds the list in sections of one item each: section 0 holds the total, section 1 the clear
     * or remove cell, and later sections the comment and resend cells.
     */
    private class Gad2ResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter  {

        @Override
        public int getNumberOfSections() {
            // Four sections while there is no record or its answerId is -1 (not yet posted); three
            // once the post has set a real answer id.
            return gad2 != null && gad2.getAnswerId() != -1 ? 3 : 4;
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
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(Gad2ResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), Gad2ResultsActivity.this);
            } else if(viewType == 1) {
                return new ResultCell(LayoutInflater.from(Gad2ResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), Gad2ResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(Gad2ResultsActivity.this).inflate(R.layout.cell_result, parent, false), Gad2ResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) { }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // A stored record's score is shown when one is set, otherwise the intent's score.
            boolean hasAnswer = gad2 != null && gad2.getAnswerId() != -1;
            int total = gad2 != null ? gad2.getScore() : score;
            if (section == 0) {
                ((TotalResultCell)holder).setCellPHQ2Result(String.format("%d", total),
                        total > 2 ? getString(R.string.egad2_gt2_note) : null,
                        total, 6, new String[] {"1", "2", "3", "4", "5"});
            } else if (section == 1) {
                ((ResultCell)holder).setDermclciPCell(
                        Gad2ResultsActivity.this, hasAnswer,
                        gad2 != null && gad2.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR
                );
            } else {
                ((ResultCell)holder).setDermclciPCell(
                        Gad2ResultsActivity.this, hasAnswer,
                        gad2 != null && gad2.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !hasAnswer ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT
                );
            }
        }
    }

    /**
     * Resets the answer text list to empty; onEmail joins whatever it holds.
     */
    private void updateResults() {
        answersText = new ArrayList<>();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_GAD2_category", "email_action_results").with(getTracker());

        // The PDF link is left empty when there is no record or its survey id is 0 or -1;
        // otherwise it is built from the default language code and the record's three ids.
        String urlPath = gad2 == null || gad2.getSurveyId() == 0 || gad2.getSurveyId() == -1 ? "" : String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                getString(R.string.to_download_result_pdf),
                ToolsApplication.getDefaultLanguageCode(),
                gad2.getSurveyId(),
                gad2.getAnswerId(),
                gad2.getVersion(),
                getString(R.string.click_here));
        // The argument order must match the placeholders in R.string.gad2_email. The score title
        // fills three of them; the score is the stored record's, as on screen, else the intent's.
        sendEmail(String.format(getString(R.string.gad2_email),
                urlPath,
                getString(R.string.egad2_score),
                getString(R.string.egad2_score),
                getString(R.string.egad2_score),
                String.valueOf(gad2 != null ? gad2.getScore() : score),
                TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_GAD2_category", "pdf_action_results").with(getTracker());

        // Uses the ids of the shown record.
        showAnswerPDF(gad2.getSurveyId(), gad2.getAnswerId(), gad2.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_GAD2_category", "clear_action_results").with(getTracker());

        // The answer to each of these dialogs arrives in handleYes/handleNo with the request code
        // passed here.
        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_GAD2_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_GAD2_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_GAD2_category", "add_comment_action_results").with(getTracker());

        // Pre-fills the dialog with the existing comment from gad2, else gad2_Saved, else nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), gad2 != null ? gad2.getDesc() : (gad2_Saved != null ? gad2_Saved.getDesc() : null));
    }


    /**
     * Writes a new result to the database, then posts it; onCreate calls it once, for new
     * questionnaires only.
     */
    private void save() {
        TrackHelper.track().event("mobile_GAD2_category", "save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences: a stored 4 gives the new record id 5, and
        // the counter is set to 5 after the insert.
        long lastId = ToolsApplication.getSharedPreferences().getLong("PREFS_GAD2_ID", 0);
        Gad2 gad2 = new Gad2(lastId + 1, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(gad2);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_GAD2_ID", gad2.getId()).apply();

        // Maps each form item and response to its inserted row id so children can store their
        // parent's id; a parent not yet inserted in this loop order yields a null parent id.
        Map<FormItem, Long> gad2ItemIds = new HashMap<>();
        Map<Response, Long> gad2ResponsesIds = new HashMap<>();

        for (int i=0; i<formItems.size(); i++) {
            ArrayList<FormItem> children = formItems.get(i);

            for (int j=0; j<children.size(); j++) {
                FormItem item = children.get(j);

                Long gad2ItemParentId = null;
                if (item.getParent() != null) {
                    gad2ItemParentId = gad2ItemIds.get(item.getParent());
                }

                Long gad2ResponsesParentId = null;
                if (item.getParentResponse() != null) {
                    gad2ResponsesParentId = gad2ResponsesIds.get(item.getParentResponse());
                }

                long lastQuestionId = ToolsApplication.getSharedPreferences().getLong("PREFS_GAD2_QUESTION_ID", 0);
                // Stores the section index i and the position j within it, so the nesting of
                // formItems is kept.
                Gad2Question question = new Gad2Question(lastQuestionId + 1, item.getType().ordinal(), i, item.getScore(), j,
                        item.getValue(), item.isShown(), item.isShowChild(), item.isTheLast(), gad2ItemParentId,
                        gad2ResponsesParentId, gad2.getId());
                ToolsApplication.getDatabaseHelper().insert(question);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_GAD2_QUESTION_ID", question.getId()).apply();

                gad2ItemIds.put(item, question.getId());

                if (item.getResponses() != null) {
                    for (int k = 0; k < item.getResponses().length; k++) {
                        Response response = item.getResponses()[k];

                        // Response ids use their own counter, stored under
                        // PREFS_WHO_RESPONSE_QUESTION_ID and advanced after each insert.
                        long lastResponseId = ToolsApplication.getSharedPreferences().getLong("PREFS_WHO_RESPONSE_QUESTION_ID", 0);
                        Gad2QuestionResponse responseQuestion = new Gad2QuestionResponse(lastResponseId + 1, response.getSelected(), k,
                                response.hasChildren(), response.getValue(), response.getScore(), question.getId());
                        ToolsApplication.getDatabaseHelper().insert(responseQuestion);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WHO_RESPONSE_QUESTION_ID", responseQuestion.getId()).apply();

                        gad2ResponsesIds.put(response, responseQuestion.getId());
                    }
                }
            }
        }

        // Posts the local record; the gad2 field stays null until dataModelOperationSuccessful
        // sets it.
        sendData(gad2);
    }

    /**
     * Posts a record, remembering it in gad2_Saved first so the refresh callback can post it after
     * a new token arrives.
     */
    public void sendData(Gad2 gad2) {
        gad2_Saved = gad2;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            // The stored token is used for 28 minutes, after that it is refreshed first
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 60 - 32);

            // For a token stored at 10:00 the post is made directly until 10:28; later, or with no
            // stored date (epoch), the token is refreshed first.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendGad2(this, gad2);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no access token stored, the post is made without a refresh.
            RemoteDataModel.sendGad2(this, gad2);
        }
    }
}
