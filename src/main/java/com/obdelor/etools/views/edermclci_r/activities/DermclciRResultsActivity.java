/*
 * Shows the result of a finished questionnaire or of a stored record, and the first time a new
 * result is shown it stores the result and uploads it. onCreate reads the score, the grouped form
 * items and an optional stored record from the Intent. save() then writes the record, one row per
 * form item and one per response, and passes the record to sendData, which either posts it or
 * first refreshes the access token. The data-model callbacks finish that chain: a token refresh
 * posts dermclci_r_Saved again, and any other success copies the server ids onto the record,
 * updates the database and rebuilds the list. The inner adapter's section count and buttons depend
 * on whether the record's answer id is still -1.
 */
package com.obdelor.etools.views.edermclci_r.activities;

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
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.datamodel.objects.DermclciRQuestion;
import com.obdelor.etools.datamodel.objects.DermclciRQuestionResponse;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edermclci_p.cell.TotalResultDermclciPCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciRResultsActivity extends ComorbidityResultsActivityBase implements ResultCell.OnResultCellListener {

    /**
     * Keys for the Intent and the saved state: ARG_SCORE is read as a double, ARG_FORM_ITEMS as a
     * list of item groups and ARG_DERMCLCI_R as a stored record.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";
    public static final String ARG_DERMCLCI_R = "ARG_DERMCLCI_R";

    /**
     * Ids passed to showYesNoAlert so that handleYes and handleNo can tell which confirmation was
     * answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Total score as an int; the double extra is truncated, so 42.9 becomes 42, and a missing
     * extra gives 0.
     */
    private int score;
    /**
     * The outer index is the group index k and the inner index is the item position l; save()
     * stores both in each question row, and calculateItemScore tests both.
     */
    private ArrayList<ArrayList<FormItem>> formItems;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * The record on screen; for a new result it stays null until an upload succeeds, because
     * save() builds its own local record and never sets this field.
     */
    private DermclciR dermclci_r;
    /**
     * The record most recently handed to sendData; the refresh-token callback sends it again, and
     * the success callback makes it the displayed record.
     */
    private DermclciR dermclci_r_Saved;
    /**
     * True only when a stored record came in the Intent; it is set before saved state is read, and
     * it makes section 2 offer Remove instead of Clear.
     */
    private boolean fromSaves;
    /**
     * Joined into the e-mail body; updateResults only creates it empty.
     */
    private ArrayList<String> answersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dermclci_r_result);

        initToolbar(ToolType.DERMCLCI_R, R.string.clcir_score, ContextCompat.getColor(this, R.color.colorText), true);

        score = (int) getIntent().getDoubleExtra(ARG_SCORE, 0);
        //noinspection unchecked
        formItems = (ArrayList<ArrayList<FormItem>>) getIntent().getSerializableExtra(ARG_FORM_ITEMS);
        dermclci_r = (DermclciR) getIntent().getSerializableExtra(ARG_DERMCLCI_R);
        fromSaves = dermclci_r != null;
        // After recreation the bundled record replaces the one from the Intent, so a record filled
        // in by a successful upload is kept.
        if (savedInstanceState != null) {
            dermclci_r = (DermclciR) savedInstanceState.getSerializable(ARG_DERMCLCI_R);
            dermclci_r_Saved = (DermclciR) savedInstanceState.getSerializable("ARG_DERMCLCI_R_SAVED");
        }

        TextView titleTV  = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTV);

        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new DermclciRResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(itemDecorator);

        // Only a new result with form data is stored, once; reopening a saved record or recreating
        // this screen never inserts it again. This runs after recyclerView is set up because the
        // success callback replaces its adapter.
        if (formItems != null && dermclci_r == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept so that a pending resend or a comment still has its target after
        // recreation.
        outState.putSerializable(ARG_DERMCLCI_R, dermclci_r);
        outState.putSerializable("ARG_DERMCLCI_R_SAVED", dermclci_r_Saved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_R_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int statusCode) {
        super.dataModelOperationFailed(operation, statusCode);
        // Any failed operation, including a token refresh, ends with the same save-failed alert.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object data) {
        super.dataModelOperationSuccessful(operation, statusCode, data);

        // A refresh is requested only when sendData found the token too old, so the stored record
        // is posted again now that the token is new.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendDermclciR(this, dermclci_r_Saved);
        } else {
            // Any other success is taken as the upload: the record that was sent becomes the
            // displayed one.
            dermclci_r = dermclci_r_Saved;
            // getParameters(data) reads surveyId, answerId and version from the response; the next
            // lines copy them onto the record and save it.
            getParameters(data);
            dermclci_r.setSurveyId(surveyId);
            dermclci_r.setAnswerId(answerId);
            dermclci_r.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(dermclci_r);

            // A fresh adapter is installed because getNumberOfSections drops from 5 to 4 once
            // answerId is no longer -1, and the buttons change with it.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new DermclciRResultAdapter());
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
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // The caller learns through the result code to clear its answers; nothing is
                // deleted here.
                setResult(DermclciRQuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record last passed to sendData and falls back to the displayed one;
                // if neither is set, the confirmation does nothing.
                if (dermclci_r_Saved != null || dermclci_r != null) {
                    sendData(dermclci_r_Saved == null ? dermclci_r : dermclci_r_Saved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record, which is set when the screen was opened from
                // saves, and then closes the screen.
                ToolsApplication.getDatabaseHelper().delete(dermclci_r);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);
        // The comment goes to the displayed record if there is one, otherwise to the one last
        // sent, so in the else branch dermclci_r_Saved must be non-null.
        if (dermclci_r != null) {
            dermclci_r.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(dermclci_r);
        } else {
            dermclci_r_Saved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(dermclci_r_Saved);
        }
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "email_action_results").with(getTracker());

        // The PDF download link is added only when the displayed record has a survey id other than
        // 0 and -1, which is the case after a successful upload; otherwise the template gets an
        // empty string.
        String download = dermclci_r != null && dermclci_r.getSurveyId() != 0 && dermclci_r.getSurveyId() != -1 ?
                String.format("%s <a href=\"https://my.portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), dermclci_r.getSurveyId(), dermclci_r.getAnswerId(), dermclci_r.getVersion(), getString(R.string.click_here))
                : "";

        // The score string follows three copies of the score label; a stored record's score wins
        // over the Intent score, and answersText, which is empty, joins to "".
        sendEmail(String.format(getString(R.string.dermclci_r_email), download, getString(R.string.edermclci_r_score), getString(R.string.edermclci_r_score), getString(R.string.edermclci_r_score), String.valueOf(dermclci_r != null ? dermclci_r.getScore() : score), TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "pdf_action_results").with(getTracker());

        // The ids come from dermclci_r, so the displayed record must be set here.
        int surveyId = dermclci_r.getSurveyId();
        int answerId = dermclci_r.getAnswerId();
        int versionNo = dermclci_r.getVersion();
        showAnswerPDF(surveyId, answerId, versionNo);
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "add_comment_action_results").with(getTracker());

        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), dermclci_r != null ? dermclci_r.getDesc() : (dermclci_r_Saved != null ? dermclci_r_Saved.getDesc() : null));
    }

    @Override
    protected void loadQuestionnaire() {
        // Reloading the questionnaire is left to init().
        init();
    }

    private void updateResults() {
        answersText = new ArrayList<>();
    }

    private void save() {
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "save_action_results").with(getTracker());
        // Ids come from counters in SharedPreferences: read the last id, use the next one, then
        // write it back after the insert; for example, a last id of 7 gives record 8 and the
        // counter becomes 8.
        long lastId = ToolsApplication.getSharedPreferences().getLong("PREFS_DERMCLCI_R_ID", 0);
        // This local variable hides the field, so the field stays null until the upload succeeds.
        DermclciR dermclci_r = new DermclciR(++lastId, new Date().getTime(), null, score, calculateItemScore(), -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(dermclci_r);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DERMCLCI_R_ID", dermclci_r.getId()).apply();

        // Map each in-memory item and response to its new row id, looked up by object, so that a
        // child row can point to its parent's row.
        HashMap<FormItem, Long> questionIds = new HashMap<>();
        HashMap<Response, Long> responseIds = new HashMap<>();

        for (int k = 0; k < formItems.size(); k++) {
            ArrayList<FormItem> formItemsArray = formItems.get(k);
            for (int l = 0; l < formItemsArray.size(); l++) {
                FormItem formItem = formItemsArray.get(l);
                FormItem parent = formItem.getParent();

                // The parent must already have been inserted earlier in this loop; a parent that
                // comes later gives a null link.
                Long parentQuestionId = parent != null ? questionIds.get(parent) : null;
                Response parentResponse = formItem.getParentResponse();
                Long parentResponseId = parentResponse != null ? responseIds.get((parentResponse)) : null;

                long questionLastId = ToolsApplication.getSharedPreferences().getLong("PREFS_DERMCLCI_R_QUESTION_ID", 0);
                // Each question row keeps the group index k, the position l, the type ordinal, the
                // display flags and the owning record's id.
                DermclciRQuestion question = new DermclciRQuestion(++questionLastId, formItem.getType().ordinal(), k, formItem.getScore(), l, formItem.getValue(), formItem.isShown(), formItem.isShowChild(), formItem.isTheLast(), parentQuestionId, parentResponseId, dermclci_r.getId());
                ToolsApplication.getDatabaseHelper().insert(question);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DERMCLCI_R_QUESTION_ID", question.getId()).apply();
                questionIds.put(formItem, question.getId());

                if (formItem.getResponses() != null) {
                    for (int m = 0; m < formItem.getResponses().length; m++) {
                        Response response = formItem.getResponses()[m];
                        long lastResponseId = ToolsApplication.getSharedPreferences().getLong("PREFS_DERMCLCI_R_RESPONSE_QUESTION_ID", 0);
                        // Each response row keeps its index m and links to the question row just
                        // inserted.
                        DermclciRQuestionResponse questionResponse = new DermclciRQuestionResponse(++lastResponseId, response.getSelected(), m, response.hasChildren(), response.getValue(), response.getScore(), question.getId());
                        ToolsApplication.getDatabaseHelper().insert(questionResponse);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DERMCLCI_R_RESPONSE_QUESTION_ID", questionResponse.getId()).apply();
                        responseIds.put(response, questionResponse.getId());
                    }
                }
            }
        }
        // The upload starts only after all rows are written.
        sendData(dermclci_r);
    }

    public void sendData(DermclciR dermclci_r) {
        // The record is stored first so that the callbacks can send it again or finish it.
        dermclci_r_Saved = dermclci_r;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // A token counts as valid for 28 minutes after the stored date; a token stored at
            // 10:00 is used until 10:28, and after that a refresh is requested and the success
            // callback sends the record again.
            Date accessDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(accessDate);
            cal.add(Calendar.MINUTE, 28);
            Date tokenExpirationDate = cal.getTime();
            Date currentDate = new Date();

            if (tokenExpirationDate.after(currentDate)) {
                RemoteDataModel.sendDermclciR(this, dermclci_r);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no access token stored, the record is posted directly.
            RemoteDataModel.sendDermclciR(this, dermclci_r);
        }
    }

    /**
     * Counts selected checkboxes at set positions: positions 3 and 4 in groups below 25, and
     * positions 4 and 5 in group 25 and in groups 26 and 27; other groups add nothing. Only the
     * first response of each checkbox is read. For example, a checked item at position 4 of group
     * 10 and one at position 5 of group 26 give 2.
     */
    public int calculateItemScore() {
        int itemScore = 0;
        for (int k = 0; k < formItems.size(); k++) {
            ArrayList<FormItem> formItemsArray = formItems.get(k);
            for (int i = 0; i < formItemsArray.size(); i++) {
                FormItem item = formItemsArray.get(i);
                if (item.getType() == FormItem.TYPE.CHECKBOX) {
                    if (item.getResponses()[0].getSelected()) {
                        if (k == 25) {
                            // The i < 7 and i < 6 guards never exclude a position that the inner
                            // test matches.
                            if (i < 7) {
                                if (i == 4 || i == 5) {
                                    itemScore++;
                                }
                            }
                        } else if (k < 25) {
                            if (i < 6) {
                                if (i == 3 || i == 4) {
                                    itemScore++;
                                }
                            }
                        } else {
                            if (k == 26 || k == 27) {
                                if (i == 4 || i == 5) {
                                    itemScore++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return itemScore;
    }

    /**
     * Every section holds one row, has no header and uses a linear layout.
     */
    private class DermclciRResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parentView) {
            return null;
        }

        @Override
        public int getViewType(int section, int relativePosition) {
            // Sections map to cell kinds: 0 is the total score, 1 is the item score, 2 is a
            // double-button result row, and any later section is a single-button row.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 3;
            } else if (section == 2) {
                return 1;
            }

            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parentView, int viewType) {
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(DermclciRResultsActivity.this).inflate(R.layout.cell_total_result, parentView, false), DermclciRResultsActivity.this);
            } else if (viewType == 3) {
                return new TotalResultDermclciPCell(LayoutInflater.from(DermclciRResultsActivity.this).inflate(R.layout.cell_total_result_dermclci_p, parentView, false));
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(DermclciRResultsActivity.this).inflate(R.layout.cell_result_double, parentView, false), DermclciRResultsActivity.this);
            }
            return new ResultCell(LayoutInflater.from(DermclciRResultsActivity.this).inflate(R.layout.cell_result, parentView, false), DermclciRResultsActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int relativePosition) {
            // sendStatus means the record has an answer id other than -1; the PDF flag passed
            // below also needs that id to be positive.
            boolean sendStatus = dermclci_r != null && dermclci_r.getAnswerId() != -1;

            if (section == 0) {
                // The total is drawn on a scale of 0 to 75 with ticks at 0, 25, 50 and 75.
                int totalScore = dermclci_r != null ? dermclci_r.getScore() : score;
                ((TotalResultCell) viewHolder).setCellCLCIRResult(String.format("%d", totalScore), getString(R.string.the_dermclcir_is), totalScore, 75, new String[]{"0", "25", "50", "75"});
            } else if (section == 1) {
                ((TotalResultDermclciPCell) viewHolder).setCell(R.string.edermclci_r_score_for_quite_very, String.format("%d", dermclci_r != null ? dermclci_r.getItemScore() : calculateItemScore()));
            } else if (section == 2) {
                ((ResultCell) viewHolder).setDermclciPCell(DermclciRResultsActivity.this, sendStatus, dermclci_r != null && dermclci_r.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                // An unsent result has five sections, where section 3 offers Add Comment and
                // section 4 offers Resend; a sent one has four, and section 3 is last but shows
                // Add Comment because sendStatus is true.
                int lastSection = getNumberOfSections() - 1;
                ((ResultCell) viewHolder).setDermclciPCell(DermclciRResultsActivity.this, sendStatus, dermclci_r != null && dermclci_r.getAnswerId() > 0, section == lastSection && !sendStatus ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getNumberOfSections() {
            // An answer id other than -1 marks the record as sent, and this removes the Resend
            // row.
            if (dermclci_r != null && dermclci_r.getAnswerId() != -1) {
                return 4;
            }
            return 5;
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
    }
}
