/*
 * Shows the WHO-5 score for a just-finished questionnaire or a saved record, stores new results
 * locally and posts them to the server. When opened with form items and no ARG_WHO5 record,
 * onCreate calls save(), which writes the record, its questions and its responses to the database
 * and then calls sendData. sendData keeps the record in who5_Saved and either posts it or
 * refreshes the token first. The data-model callbacks then copy the server ids into who5 and
 * rebuild the list. The inner adapter reads who5 and score to choose how many cells to show and
 * which button each one gets.
 */
package com.obdelor.etools.views.ewho5.activities;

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
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.datamodel.objects.Who5Question;
import com.obdelor.etools.datamodel.objects.Who5QuestionResponse;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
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

public class Who5ResultsActivity extends ComorbidityResultsActivityBase implements ResultCell.OnResultCellListener {

    /**
     * Dialog ids passed to showYesNoAlert; handleYes and handleNo switch on them to tell the three
     * confirmations apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";
    public static final String ARG_WHO5 = "ARG_WHO5";

    /**
     * who5 is the record as shown and sent: it is set from the intent for a saved entry, and after
     * a fresh save it is set only once the send succeeds. who5_Saved is the record waiting for a
     * send, or the last one sent. Both are kept across recreation in onSaveInstanceState.
     */
    private Who5 who5;
    private Who5 who5_Saved;
    private ArrayList<ArrayList<FormItem>> formItems;
    private int score;
    /**
     * True only when the intent brought a Who5. The section-2 cell then offers REMOVE instead of
     * CLEAR.
     */
    private boolean fromSaves;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<String> answersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who5_result);
        initToolbar(ToolType.WHO5, R.string.who5_score, ContextCompat.getColor(this, R.color.colorText), true);

        // The score arrives as a double and the cast drops the fraction, so 17.9 becomes 17.
        score = (int)getIntent().getDoubleExtra(ARG_SCORE, 0.0);
        formItems = (ArrayList<ArrayList<FormItem>>)getIntent().getSerializableExtra(ARG_FORM_ITEMS);
        who5 = (Who5)getIntent().getSerializableExtra(ARG_WHO5);
        // Fixed from the intent before any restore, so a restored who5 cannot turn a fresh result
        // into a saved one.
        fromSaves = who5 != null;
        if (savedInstanceState != null) {
            who5 = (Who5)savedInstanceState.getSerializable(ARG_WHO5);
            who5_Saved = (Who5)savedInstanceState.getSerializable("ARG_WHO5_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        updateResults();
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Who5ResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecoration);

        // Saves only on first creation of a fresh result. On recreation savedInstanceState is
        // non-null, so the record is not inserted twice. When the activity comes from the saves
        // list, who5 is set and nothing is saved.
        if(formItems != null && who5 == null && savedInstanceState == null)
            save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_WHO5, who5);
        outState.putSerializable("ARG_WHO5_SAVED", who5_Saved);
    }

    @Override
    protected void loadQuestionnaire() {
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WHO5_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int code) {
        super.dataModelOperationFailed(operation, code);
        String title = getString(R.string.save_to_patient);
        String desc = getString(R.string.save_fail_alert);
        showAlert(title, desc);
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int code, Object object) {
        super.dataModelOperationSuccessful(operation, code, object);
        // A refresh reply means sendData found the token too old. The post is now retried with the
        // pending record, and its reply comes back through this same method.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendWho5(this, who5_Saved);
        }
        else {
            // The pending record becomes the shown one. The surveyId, answerId and version read
            // after getParameters(object) are written into it and persisted.
            who5 = who5_Saved;
            getParameters(object);
            who5.setSurveyId(surveyId);
            who5.setAnswerId(answerId);
            who5.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(who5);

            // A new adapter is set, not just notified, because the section count depends on who5's
            // answerId. Once it is sent, the count drops from 5 to 4 and the RESEND cell is gone.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new Who5ResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);
        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_WHO5_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // Only sets a result code and closes. The questionnaire screen that receives
                // RESULT_CODE_CLEAR does the clearing.
                setResult(Who5QuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_WHO5_category", "remove_yes_action_results").with(getTracker());
                // Deletes the shown record. REMOVE is only offered when fromSaves is true, so who5
                // is set here.
                ToolsApplication.getDatabaseHelper().delete(who5);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_WHO5_category", "resend_yes_action_results").with(getTracker());
                // Prefers the pending record, so a resend after a failed save posts the newly
                // inserted row.
                if (who5_Saved != null || who5 != null)
                    sendData(who5_Saved != null ? who5_Saved : who5);
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);
        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_WHO5_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_WHO5_category", "remove_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_WHO5_category", "resend_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String msg) {
        super.handleYes(msg);
        // Stores the comment on who5 when it is known, or else on the pending record. Both are
        // database rows, so update persists the text.
        if (who5 != null) {
            who5.setDesc(msg);
            ToolsApplication.getDatabaseHelper().update(who5);
        }
        else {
            who5_Saved.setDesc(msg);
            ToolsApplication.getDatabaseHelper().update(who5_Saved);
        }
        TrackHelper.track().event("mobile_WHO5_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_WHO5_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_WHO5_category", "email_action_results").with(getTracker());
        // The PDF link is added only when who5 has a survey id other than 0 or -1. Otherwise pdf
        // is an empty string and that slot in the email template stays blank.
        String pdf = who5 != null && who5.getSurveyId() != 0 && who5.getSurveyId() != -1 ? String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), who5.getSurveyId(), who5.getAnswerId(), who5.getVersion(), getString(R.string.click_here)) :  "";
        String text = getString(R.string.who5_email);
        // Fills the who5_email template in order: link text, the score label three times, the
        // score, then answersText joined with no separator. The stored score is used when who5
        // exists, and otherwise the intent score.
        sendEmail(String.format(text, pdf, getString(R.string.ewho5_score), getString(R.string.ewho5_score), getString(R.string.ewho5_score),
                String.valueOf(who5 != null ? who5.getScore() : score), TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_WHO5_category", "pdf_action_results").with(getTracker());
        // Uses who5 directly, so it relies on the ResultCell only offering the PDF action for a
        // record that has been sent.
        showAnswerPDF(who5.getSurveyId(), who5.getAnswerId(), who5.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_WHO5_category", "clear_action_results").with(getTracker());
        String title = getString(R.string.eeas);
        String desc = getString(R.string.do_you_want_to_clear_all_data);
        showYesNoAlert(title, desc, CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_WHO5_category", "remove_action_results").with(getTracker());
        String title = getString(R.string.eeas);
        String desc = getString(R.string.do_you_want_to_remove_this_data);
        showYesNoAlert(title, desc, REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_WHO5_category", "resend_action_results").with(getTracker());
        String title = getString(R.string.eeas);
        String desc = getString(R.string.do_you_want_to_resend_this_data);
        showYesNoAlert(title, desc, RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_WHO5_category", "add_comment_action_results").with(getTracker());
        String title = getString(R.string.save_to_patient);
        String desc = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);
        // Prefills the dialog with the existing comment, checking who5 first and then the pending
        // record, or passes null when neither exists.
        String msg = who5 != null ? who5.getDesc() : (who5_Saved != null ? who5_Saved.getDesc() : null);
        showYesNoCommentAlert(title, desc, hint, msg);
    }

    private void updateResults() {
        // Resets answersText to an empty list. onEmail joins this list into the email body.
        answersText = new ArrayList<>();

    }

    private void save() {
        TrackHelper.track().event("mobile_WHO5_category", "save_action_results").with(getTracker());
        // Ids come from counters kept in shared preferences: the stored last id plus one. For
        // example, a stored 41 gives record id 42, and 42 is written back right after the insert.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_WHO5_ID", 0);
        // The trailing -1 values match the -1 checks elsewhere that treat a record as not yet
        // sent.
        Who5 newWho5 = new Who5((id+1), new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(newWho5);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WHO5_ID", newWho5.getId()).apply();

        // These maps turn in-memory items and responses into the database ids just assigned, so
        // children can point at their parents. A parent must come earlier in the loop order than
        // its child. Otherwise the map lookup returns null and the child is stored without a
        // parent link.
        Map<FormItem, Long> idItems = new HashMap<>();
        Map<Response, Long> idResponses = new HashMap<>();
        // The outer index is stored as the question's page index and itemIndex as its position
        // within that page.
        for (int index = 0; index < formItems.size(); index++) {
            ArrayList<FormItem> items = formItems.get(index);
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                FormItem item = items.get(itemIndex);
                FormItem parent = item.getParent();
                Long parentId = parent != null ? idItems.get(parent) : null;
                Response parentResponse = item.getParentResponse();
                Long parentResponseId = parentResponse != null ? idResponses.get(parentResponse) : null;
                // The question counter is read and written back on every item, so each question
                // gets the next id even within one loop.
                long question_id = ToolsApplication.getSharedPreferences().getLong("PREFS_WHO5_QUESTION_ID", 0);
                Who5Question who5Question = new Who5Question((question_id+1), item.getType().ordinal(), index,
                        item.getScore(), itemIndex, item.getValue(), item.isShown(),
                        item.isShowChild(), item.isTheLast(), parentId, parentResponseId, newWho5.getId());
                ToolsApplication.getDatabaseHelper().insert(who5Question);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WHO5_QUESTION_ID", who5Question.getId()).apply();
                idItems.put(item, who5Question.getId());

                if (item.getResponses() != null) {
                    for (int responseIndex = 0; responseIndex < item.getResponses().length; responseIndex++) {
                        Response response = item.getResponses()[responseIndex];
                        // Responses use their own counter and are linked to the question just
                        // inserted through who5Question.getId().
                        long response_id = ToolsApplication.getSharedPreferences().getLong("PREFS_WHO_RESPONSE_QUESTION_ID", 0);
                        Who5QuestionResponse who5QuestionResponse = new Who5QuestionResponse((response_id+1), response.getSelected(),
                                responseIndex, response.hasChildren(), response.getValue(), response.getScore(), who5Question.getId());
                        ToolsApplication.getDatabaseHelper().insert(who5QuestionResponse);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WHO_RESPONSE_QUESTION_ID", who5QuestionResponse.getId()).apply();
                        idResponses.put(response, who5QuestionResponse.getId());
                    }
                }
            }
        }
        // Posting happens only after every row is inserted, so a failed send still leaves the full
        // record stored locally.
        sendData(newWho5);
    }

    public void sendData(Who5 who5) {
        // Kept as pending so the success callback, a token-refresh retry and RESEND all know which
        // record to post.
        who5_Saved = who5;
        // With no stored token, the record is posted directly. With a token, the post is made only
        // if the token date is less than 28 minutes old. For example, a token saved 30 minutes ago
        // makes c fall before now, so refreshToken runs first and the success callback then posts.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date lastDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar c = Calendar.getInstance();
            c.setTime(lastDate);
            c.add(Calendar.MINUTE, 28);
            if (c.getTime().after(new Date()))
                RemoteDataModel.sendWho5(this, who5);
            else
                RemoteDataModel.refreshToken(this);
        }
        else
            RemoteDataModel.sendWho5(this, who5);
    }

    /**
     * Lays out one item per section in a linear list with no headers. Sections 0 and 1 show the
     * score and its percentage, section 2 shows a double action cell, and the rest show single
     * action cells.
     */
    private class Who5ResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // A record with an answerId other than -1 has been sent and gets 4 sections. A fresh
            // or unsent one gets a fifth section that holds the RESEND button.
            return who5 != null && who5.getAnswerId() != -1 ? 4 : 5;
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
        public int getViewType(int section, int item) {
            // View types: 0 for sections 0 and 1 (total cells), 1 for section 2
            // (cell_result_double), 2 for every later section (cell_result).
            return section == 0 || section == 1 ? 0 : section == 2 ? 1 : 2;
        }
        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }
        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // nothing to do
        }
        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return new TotalResultCell(LayoutInflater.from(Who5ResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), Who5ResultsActivity.this);
            else if (viewType == 1)
                return new ResultCell(LayoutInflater.from(Who5ResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), Who5ResultsActivity.this);
            else
                return new ResultCell(LayoutInflater.from(Who5ResultsActivity.this).inflate(R.layout.cell_result, parent, false), Who5ResultsActivity.this);
        }
        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            boolean isSend = who5 != null && who5.getAnswerId() != -1;
            // A stored record's score wins over the intent score, so a saved entry shows its own
            // value.
            int score = who5 != null ? who5.getScore() : Who5ResultsActivity.this.score;
            if (section == 0) {
                ((TotalResultCell) holder).setCellWhoResult(String.format("%d", score), score < 14 ? getString(R.string.who5_lt14_note) : null, score, 25,
                        new String[]{"2", "7", "12", "17", "22"}, false);
            }
            else if (section == 1) {
                ((TotalResultCell) holder).setCellWhoResult(String.format("%d%%", score * 100 / 25), null, score, 25, new String[]{"10", "30", "50", "70", "90"}, true);
            }
            else if (section == 2) {
                ((ResultCell)holder).setDermclciPCell(Who5ResultsActivity.this, isSend, who5 != null && who5.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            }
            else {
                ((ResultCell)holder).setDermclciPCell(Who5ResultsActivity.this, isSend, who5 != null && who5.getAnswerId() > 0,
                        section == getNumberOfSections()-1 && !isSend ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
