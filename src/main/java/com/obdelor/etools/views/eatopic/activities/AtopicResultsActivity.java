/*
 * Shows the outcome of a finished atopic questionnaire and lets the user clear, remove, resend,
 * comment on, email or open as PDF the result. A fresh result arrives as pages of form items.
 * save() writes it to the local database and passes it to sendData, which first refreshes the
 * access token when it is stale and otherwise posts the record. The data-model callbacks then copy
 * the returned identifiers onto the record and rebuild the list. A result opened from storage
 * arrives as a record instead, and updateResults rebuilds its text from the stored questions and
 * responses. The fields atopic and atopicSaved carry the record through these steps and across
 * recreation of the screen.
 */
package com.obdelor.etools.views.eatopic.activities;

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
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.AtopicQuestionResponse;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.helper.forms.ResultsActivityBase;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.TotalResultAtopicCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Shows a fixed set of single-row sections and answers the ResultCell button callbacks. Each
 * button opens a yes/no dialog whose id comes back in handleYes or handleNo, or a comment dialog
 * answered by handleYes(String) and handleNo().
 */
public class AtopicResultsActivity extends ResultsActivityBase implements ResultCell.OnResultCellListener {
    /**
     * Intent extra keys. ARG_ATOPIC is also the bundle key under which onSaveInstanceState keeps
     * atopic.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";
    public static final String ARG_ATOPIC = "ARG_ATOPIC";
    /**
     * Total shown in the first row. It is read from the intent and replaced by the stored record's
     * score whenever updateResults runs with a record.
     */
    private double score;
    /**
     * The record on screen. For a fresh result it stays null until a send succeeds, because save()
     * hands its new record straight to sendData. A null record, or one with an answerId of -1,
     * makes the list show the resend row.
     */
    private Atopic atopic;
    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * One list per questionnaire page. save() stores the outer index as each question's page, and
     * valueQuestion turns that index into the page title.
     */
    private ArrayList<ArrayList<FormItem>> formItems;
    /**
     * One HTML div per page, joined without a separator into the email body by onEmail.
     */
    private ArrayList<String> answersText;
    /**
     * True only when a record came in through the intent. It is set before the bundle is restored,
     * so recreation never changes it. It picks REMOVE over CLEAR for the third row.
     */
    private boolean fromSaves;
    /**
     * The record last handed to sendData. The refresh-token callback resends it, and the upload
     * callback adopts it as atopic.
     */
    private Atopic atopicSaved;
    /**
     * Dialog ids passed to showYesNoAlert and received again in handleYes and handleNo.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Describes the list to SectionSLMAdapter. Every section holds exactly one row and none shows
     * a header, so the section number alone decides which cell is built and how it is filled.
     */
    private class AtopicResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Five sections while the result has not reached the account, four once it has; the
            // fifth holds the resend button. A fresh result with atopic still null gives 5. After
            // dataModelOperationSuccessful stores an answerId other than -1, the same test gives
            // 4.
            return atopic == null || atopic.getAnswerId() == -1 ? 5 : 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Every section is linear, so no grid column count is needed.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // One row per section, so a flat list position and its section number are equal.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header view is built, which matches showHeaderForSection returning false for
            // every section.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Types come from getViewType: 0 is the total score cell, 1 the info button, 2 the
            // third row's ResultCell on the cell_result_double layout, and any other type a
            // ResultCell on cell_result.
            if (viewType == 0) {
                return new TotalResultAtopicCell(LayoutInflater.from(AtopicResultsActivity.this).inflate(R.layout.cell_total_result_atopic, parent, false), AtopicResultsActivity.this);
            } else if (viewType == 1) {
                return new InfoButtonCell(LayoutInflater.from(AtopicResultsActivity.this).inflate(R.layout.cell_info_button, parent, false), AtopicResultsActivity.this);
            } else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(AtopicResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), AtopicResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(AtopicResultsActivity.this).inflate(R.layout.cell_result, parent, false), AtopicResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // The inverse of the test in getNumberOfSections: true once the record carries an
            // answerId other than -1.
            boolean fromAccount = atopic != null && atopic.getAnswerId() != -1;
            // The third and later rows get a ResultCell. The third shows REMOVE for a record from
            // storage and CLEAR otherwise. The rest show ADD_COMMENT, except that the last section
            // shows RESEND while fromAccount is false. With five sections, section 3 is
            // ADD_COMMENT and section 4 is RESEND; with four, section 3 is ADD_COMMENT. The second
            // flag is true only for a positive answerId.
            if (section == 0) {
                String scoreStr = BaseActivity.removeZerosOneDecimal(score);
                ((TotalResultAtopicCell) holder).setAtopicCell(scoreStr);
            } else if (section == 1) {
                ((InfoButtonCell) holder).setAtopicCell(R.string.values_information);
            } else if (section == 2) {
                ((ResultCell) holder).setAtopicCell(AtopicResultsActivity.this, fromAccount, atopic != null && atopic.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setAtopicCell(AtopicResultsActivity.this, fromAccount, atopic != null && atopic.getAnswerId() > 0, section == getNumberOfSections() - 1 && !fromAccount ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getViewType(int section, int row) {
            // Section 0 row 0 is the total cell. The other branch of section 0 is not reached
            // while getNumberOfItems returns 1.
            int viewType;

            if (section == 0) {
                if (row == 0) {
                    viewType = 0;
                } else {
                    viewType = 1;
                }
            } else if (section == 1) {
                viewType = 1;
            } else if (section == 2) {
                viewType = 2;
            } else {
                viewType = 3;
            }

            return viewType;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }
    }

    /**
     * The records are restored from the bundle before updateResults and the adapter read them, so
     * a recreated screen shows the same text and rows as before.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atopic_results);

        initToolbar(ToolType.ATOPIC, R.string.eatopic_score, ContextCompat.getColor(this, R.color.colorText), true);

        // A missing score defaults to 0.0. It is overwritten by updateResults whenever a record is
        // present.
        score = getIntent().getDoubleExtra(ARG_SCORE, 0.0);
        formItems = (ArrayList<ArrayList<FormItem>>) getIntent().getSerializableExtra(ARG_FORM_ITEMS);
        atopic = (Atopic) getIntent().getSerializableExtra(ARG_ATOPIC);
        // Set from the intent alone, before the bundle below can replace atopic.
        fromSaves = atopic != null;
        // After recreation the bundle wins over the intent. A fresh result that was sent before
        // rotation therefore comes back with its record and identifiers, and one still in flight
        // comes back in atopicSaved.
        if (savedInstanceState != null) {
            atopic = (Atopic) savedInstanceState.getSerializable(ARG_ATOPIC);
            atopicSaved = (Atopic) savedInstanceState.getSerializable("ARG_ATOPIC_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // Must follow the restore above. With a record it rebuilds the text from the database and
        // takes the record's score; without one it reads formItems.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new AtopicResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager recyclerLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(adapter);

        // Divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_erlanger));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Click Listener
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The adapter maps the flat position back to a section and row. Only section 1,
                // the info button row, reacts here: it records the event and opens the values
                // information screen.
                if (adapter.getIndexPath(position).first == 1) {
                    TrackHelper.track().event("mobile_eEAS_category", "values_action_results").with(getTracker());
                    startActivity(new Intent(AtopicResultsActivity.this, AtopicValuesInfoActivity.class));
                }
            }
        });

        // Only a brand new result is written to the database, once. A record passed in is never
        // inserted a second time, nor a new one when this screen is recreated.
        if (formItems != null && atopic == null && savedInstanceState == null) {
            save();
        }
    }

    /**
     * Keeps both records so that a completed send, or the record of one still pending, survives
     * rotation. fromSaves is not stored, because onCreate rebuilds it from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_ATOPIC, atopic);
        outState.putSerializable("ARG_ATOPIC_SAVED", atopicSaved);
    }

    protected void onResume() {
        super.onResume();
        // Reports the results screen to the tracker each time the screen becomes visible.
        TrackHelper.track().screen("/").title("mobile_eEAS_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_eEAS_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_eEAS_category", "info_action_results").with(getTracker());
    }

    /**
     * Every failed operation, the token refresh included, ends in the same save-failed alert.
     * atopic is left as it was, so the resend row stays available.
     */
    public void dataModelOperationFailed(DownloadOperation operation, int downloadID) {
        super.dataModelOperationFailed(operation, downloadID);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    public void dataModelOperationSuccessful(DownloadOperation operation, int downloadID, Object result) {
        super.dataModelOperationSuccessful(operation, downloadID, result);
        // Two-step send. Success of POST_REFRESH_TOKEN means sendData found the token stale, so
        // the record kept in atopicSaved is posted now. Any other success is the upload itself.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendAtopic(this, atopicSaved);
        } else {
            // The sent record becomes the one on screen. getParameters(result) runs before
            // surveyId, answerId and version are read and copied onto it. The record is then
            // written back to the database, so the email link, the PDF view and the section count
            // use these identifiers from now on.
            atopic = atopicSaved;
            getParameters(result);
            atopic.setSurveyId(surveyId);
            atopic.setAnswerId(answerId);
            atopic.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(atopic);

            // A new adapter is installed so the list is laid out again against the updated record.
            // An answerId other than -1 drops the fifth section and turns the last row from RESEND
            // into ADD_COMMENT.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new AtopicResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    /**
     * Runs the confirmed action for the id that was given to showYesNoAlert.
     */
    public void handleYes(int id) {
        super.handleYes(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_eEAS_category", "clear_yes_action_results").with(getTracker());
                // The questionnaire screen receives RESULT_CODE_CLEAR through setResult before
                // this screen closes.
                setResult(AtopicQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_eEAS_category", "resend_yes_action_results").with(getTracker());
                // atopicSaved is preferred because it is the record last given to sendData. A
                // record opened from storage and never sent from here exists only as atopic.
                if (atopicSaved != null) {
                    sendData(atopicSaved);
                } else if (atopic != null) {
                    sendData(atopic);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_eEAS_category", "remove_yes_action_results").with(getTracker());
                // Deletes the record on screen and closes. REMOVE is offered only in the third row
                // when fromSaves is true, that is when atopic came from the intent.
                ToolsApplication.getDatabaseHelper().delete(atopic);
                finish();
                break;
        }
    }

    /**
     * A declined dialog only records the choice; nothing else changes.
     */
    public void handleNo(int id) {
        super.handleNo(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_eEAS_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_eEAS_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_eEAS_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    /**
     * Stores the comment on the record on screen. While a fresh result has no atopic yet, it goes
     * on atopicSaved instead. Either way it is written to the database at once.
     */
    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        if (atopic != null) {
            atopic.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(atopic);
        } else {
            atopicSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(atopicSaved);
        }
        TrackHelper.track().event("mobile_eEAS_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_eEAS_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_eEAS_category", "email_action_results").with(getTracker());
        // The format gets four values. The first is a PDF download section, empty unless the
        // record has a survey id other than 0 and -1; its link carries the default language code,
        // survey id, answer id and version. Then come the score title, the score formatted by
        // removeZerosOneDecimal, and all page fragments joined with no separator.
        sendEmail(String.format(getString(R.string.atopic_email), atopic == null || atopic.getSurveyId() == 0 || atopic.getSurveyId() == -1 ? "" : String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), atopic.getSurveyId(), atopic.getAnswerId(), atopic.getVersion(), getString(R.string.click_here)), getString(R.string.eatopic_score), removeZerosOneDecimal(score), TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_eEAS_category", "pdf_action_results").with(getTracker());
        // Needs a non-null atopic, since its survey id, answer id and version are read directly.
        showAnswerPDF(atopic.getSurveyId(), atopic.getAnswerId(), atopic.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_eEAS_category", "clear_action_results").with(getTracker());
        // Only opens the confirmation; clearing happens in handleYes under the CLEAR id.
        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_eEAS_category", "remove_action_results").with(getTracker());
        // Only asks; the delete and finish run in handleYes under REMOVE.
        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_eEAS_category", "resend_action_results").with(getTracker());
        // Only asks; handleYes under RESEND picks atopicSaved or atopic and calls sendData.
        showYesNoAlert(getString(R.string.eeas), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_eEAS_category", "add_comment_action_results").with(getTracker());
        // An existing description is passed in to prefill the dialog. A new result whose send has
        // not come back yet has a null atopic, so that of atopicSaved is passed.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), atopic != null ? atopic.getDesc() : (atopicSaved != null ? atopicSaved.getDesc() : null));
    }

    /**
     * Rebuilds answersText with one fragment per questionnaire page. Each fragment holds the page
     * title from valueQuestion, then one line per answer. A stored record is read back from the
     * database and a fresh result from formItems; both branches format each item type in the same
     * way, and types not listed add nothing.
     */
    private void updateResults() {
        answersText = new ArrayList<>();

        if (atopic != null) {
            // The stored record's own score replaces whatever the intent passed.
            score = atopic.getScore();

            // The walk below expects one flat list in which each page begins with a HEADER_PAGE
            // row followed by that page's items.
            ArrayList<AtopicQuestion> atopicQuestions = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionsByAtopic(atopic.getId());
            // The index is advanced inside the loop body, page by page
            for (int i = 0; i < atopicQuestions.size(); ) {
                AtopicQuestion atopicQuestion = atopicQuestions.get(i);
                String question = "";
                StringBuilder answer = new StringBuilder();

                // A header row gives the page title from its stored page number, which save()
                // wrote as the page index. The cursor then moves to the page's first item. A list
                // that does not open with a header leaves the title empty.
                if (atopicQuestion.getType() == FormItem.TYPE.HEADER_PAGE.ordinal()) {
                    question = valueQuestion((int) atopicQuestion.getPage());
                    i++;
                    atopicQuestion = atopicQuestions.get(i);
                }

                // Consumes rows until the next header or the end. Stopping on a header leaves i
                // pointing at it, so the next outer pass starts that page. Reaching the end makes
                // i equal the size, which ends the outer loop as well. For example, header, item,
                // item, header, item gives two fragments, with two and one items.
                for (;;) {
                    if (atopicQuestion.getType() == FormItem.TYPE.HEADER_PAGE.ordinal()) {
                        break;
                    } else if (atopicQuestion.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                        // Only the first stored response is read. Its text comes from the first
                        // response of the FormItem in itemsForMail at the stored page and sort.
                        ArrayList<AtopicQuestionResponse> questionResponses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(atopicQuestion.getId());
                        if (questionResponses.get(0).isSelected()) {
                            FormItem formItem = itemsForMail.get((int) atopicQuestion.getPage()).get((int) atopicQuestion.getSort());
                            answer.append("\n").append(getString(formItem.getResponses()[0].getResponseRes()));
                        }
                    } else if (atopicQuestion.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || atopicQuestion.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || atopicQuestion.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                        // Text entries are written whether or not they are shown: the label text
                        // when there is one, then the stored value.
                        FormItem formItem = itemsForMail.get((int) atopicQuestion.getPage()).get((int) atopicQuestion.getSort());
                        if (formItem.getLabel() == null) {
                            answer.append("\n").append(atopicQuestion.getValue());
                        } else {
                            answer.append("\n").append(getString(formItem.getLabel())).append(" ").append(atopicQuestion.getValue());
                        }
                    } else if (atopicQuestion.getType() == FormItem.TYPE.RADIO.ordinal()) {
                        // Stored responses are paired with the FormItem's responses by position j,
                        // so both must list them in the same order. Only selected responses of a
                        // shown question are written.
                        ArrayList<AtopicQuestionResponse> questionResponses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(atopicQuestion.getId());
                        FormItem formItem = itemsForMail.get((int) atopicQuestion.getPage()).get((int) atopicQuestion.getSort());
                        for (int j = 0; j < questionResponses.size(); j++) {
                            AtopicQuestionResponse questionResponse = questionResponses.get(j);
                            Response response = formItem.getResponses()[j];

                            if (questionResponse.isSelected() && atopicQuestion.isShow()) {
                                answer.append("\n").append(getString(response.getResponseRes()));
                            }
                        }
                    } else if (atopicQuestion.getType() == FormItem.TYPE.SCORE.ordinal()) {
                        // Only the numeric score is written, and only when the question is shown.
                        if (atopicQuestion.isShow()) {
                            answer.append("\n").append(atopicQuestion.getScore());
                        }
                    } else if (atopicQuestion.getType() == FormItem.TYPE.ADD_MORE.ordinal()) {
                        // A shown add-more row gives its label and value, then the optional
                        // description label, then each selected response, paired by position as
                        // for RADIO.
                        if (atopicQuestion.isShow()) {
                            FormItem formItem = itemsForMail.get((int) atopicQuestion.getPage()).get((int) atopicQuestion.getSort());
                            if (formItem.getLabel() == null) {
                                answer.append("\n").append(atopicQuestion.getValue());
                            } else {
                                answer.append("\n").append(getString(formItem.getLabel())).append(" ").append(atopicQuestion.getValue());
                            }
                            if (formItem.getDescLabel() != null) {
                                answer.append("\n").append(getString(formItem.getDescLabel()));
                            }
                            ArrayList<AtopicQuestionResponse> questionResponses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(atopicQuestion.getId());
                            for (int j = 0; j < questionResponses.size(); j++) {
                                AtopicQuestionResponse questionResponse = questionResponses.get(j);
                                Response response = formItem.getResponses()[j];

                                if (questionResponse.isSelected() && atopicQuestion.isShow()) {
                                    answer.append("\n").append(getString(response.getResponseRes()));
                                }
                            }
                        }
                    }

                    // Advancing here, and not in the for header, lets the inner loop stop exactly
                    // on the next header row.
                    i++;
                    if (i == atopicQuestions.size())  {
                        break;
                    }
                    atopicQuestion = atopicQuestions.get(i);
                }

                // Title and answers go into one HTML div. Every answer line starts with a newline,
                // so a page with no answers gives just the title followed by " - ".
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answer.toString()));
            }
        } else {
            // A fresh result: the page index itself picks the title, and each FormItem supplies
            // its own value, selection and visibility, with no database reads.
            for (int i = 0; i < formItems.size(); i++) {
                ArrayList<FormItem> formItemsPage = formItems.get(i);
                String question = valueQuestion(i);
                StringBuilder answer = new StringBuilder();

                for (int j = 0; j < formItemsPage.size(); j++) {
                    FormItem formItem = formItemsPage.get(j);

                    // As in the stored branch, only the first response decides a checkbox, and
                    // visibility is not checked.
                    if (formItem.getType() == FormItem.TYPE.CHECKBOX) {
                        if (formItem.getResponses()[0].getSelected()) {
                            answer.append("\n").append(getString(formItem.getResponses()[0].getResponseRes()));
                        }
                    } else if (formItem.getType() == FormItem.TYPE.EDIT_TEXT || formItem.getType() == FormItem.TYPE.BIG_EDIT_TEXT || formItem.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT) {
                        if (formItem.getLabel() == null) {
                            answer.append("\n").append(formItem.getValue());
                        } else {
                            answer.append("\n").append(getString(formItem.getLabel())).append(" ").append(formItem.getValue());
                        }
                    } else if (formItem.getType() == FormItem.TYPE.RADIO) {
                        // Every selected response of a shown radio adds one line.
                        for (Response response : formItem.getResponses()) {
                            if (response.getSelected() && formItem.isShown()) {
                                answer.append("\n").append(getString(response.getResponseRes()));
                            }
                        }
                    } else if (formItem.getType() == FormItem.TYPE.SCORE) {
                        if (formItem.isShown()) {
                            answer.append("\n").append(formItem.getScore());
                        }
                    } else if (formItem.getType() == FormItem.TYPE.ADD_MORE) {
                        if (formItem.isShown()) {
                            if (formItem.getLabel() == null) {
                                answer.append("\n").append(formItem.getValue());
                            } else {
                                answer.append("\n").append(getString(formItem.getLabel())).append(" ").append(formItem.getValue());
                            }
                            if (formItem.getDescLabel() != null) {
                                answer.append("\n").append(getString(formItem.getDescLabel()));
                            }
                            for (Response response : formItem.getResponses()) {
                                if (response.getSelected() && formItem.isShown()) {
                                    answer.append("\n").append(getString(response.getResponseRes()));
                                }
                            }
                        }
                    }
                }

                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answer.toString()));
            }
        }
    }

    /**
     * Maps a page index to the two header strings that loadQuestionnaire passes to addHeaderPage
     * for the same page, joined by a newline. Pages 12 and 13 use headers 3_9 and 3_10, and page
     * 32 repeats header_8, exactly as there. Indexes outside 0 to 32 give an empty title. The two
     * methods must be edited together, or emailed pages get the wrong title.
     */
    private String valueQuestion(int i) {
        switch (i) {
            case 0:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_1), getString(R.string.eatopic_questionnaire_header_1_1));
            case 1:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_1), getString(R.string.eatopic_questionnaire_header_1_2));
            case 2:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_1), getString(R.string.eatopic_questionnaire_header_1_3));
            case 3:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_2), getString(R.string.eatopic_questionnaire_header_2_1));
            case 4:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_2), getString(R.string.eatopic_questionnaire_header_2_2));
            case 5:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_1));
            case 6:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_2));
            case 7:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_3));
            case 8:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_4));
            case 9:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_5));
            case 10:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_6));
            case 11:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_7));
            case 12:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_9));
            case 13:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_3), getString(R.string.eatopic_questionnaire_header_3_10));
            case 14:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_1));
            case 15:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_2));
            case 16:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_3));
            case 17:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_4));
            case 18:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_5));
            case 19:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_6));
            case 20:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_4), getString(R.string.eatopic_questionnaire_header_4_7));
            case 21:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_1));
            case 22:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_2));
            case 23:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_3));
            case 24:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_4));
            case 25:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_5));
            case 26:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_6));
            case 27:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_5), getString(R.string.eatopic_questionnaire_header_5_7));
            case 28:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_6), getString(R.string.eatopic_questionnaire_header_6_1));
            case 29:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_6), getString(R.string.eatopic_questionnaire_header_6_2));
            case 30:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_7), getString(R.string.eatopic_questionnaire_header_7_1));
            case 31:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_7), getString(R.string.eatopic_questionnaire_header_7_2));
            case 32:
                return String.format("%s\n%s", getString(R.string.eatopic_questionnaire_header_8), getString(R.string.eatopic_questionnaire_header_8));
            default:
                return "";
        }
    }

    /**
     * Defines pages 0 to 32 in order after init(), each starting with addHeaderPage and then
     * adding its items. getLastFormItem(1) is read right after an item is added, and the result is
     * passed as the parent of items added later. In this way a points radio, score, label or
     * add-more entry is tied to the choice added just before the call.
     */
    protected void loadQuestionnaire() {
        init();


        /************************
         * PAGE 0
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_1, null);
        // Pages 0 and 1 are plain yes/no choices and page 2 is free text; none of them carries
        // points.
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.no, null);

        /************************
         * PAGE 1
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_2, null);
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.no, null);

        /************************
         * PAGE 2
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_3, null);
        addBigEditText(null, null);

        /************************
         * PAGE 3
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_2, R.string.eatopic_questionnaire_header_2_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        // father is read right after the yes checkbox is added and is passed as parent to the
        // radio offering 1.0 or 2.0 points.
        FormItem father = getLastFormItem(1);

        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.k_a, null);
        addBigEditText(R.string.bemerkungen, null);


        /************************
         * PAGE 4
         ***********************/

        addHeaderPage(R.string.eatopic_questionnaire_header_2, R.string.eatopic_questionnaire_header_2_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        // Same layout as page 3, with point values of 0.5 and 1.0.
        addRadio(R.string.punkte, new Response(R.string._0_5, false, false, 0.5), new Response(R.string._1, false, false, 1.0), father);
        addCheckBox(R.string.k_a, null);
        addBigEditText(R.string.bemerkungen, null);

        /************************
         * PAGE 5
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.k_a, null);
        // Page 5 has no scored item; its two text fields use the labels erstmalig_mit and
        // zuletzt_mit.
        addEditText(R.string.erstmalig_mit, null);
        addEditText(R.string.zuletzt_mit, null);

        /************************
         * PAGE 6
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addEditText(R.string.erstmalig_mit, null);
        addEditText(R.string.zuletzt_mit, null);
        // addScore takes a fixed point value, here 1, with the yes checkbox as parent. Pages 7 to
        // 20, except 13, repeat this pattern with values of 1, 2 or 3.
        addScore(R.string.punkte, 1, father);

        /************************
         * PAGE 7
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addEditText(R.string.erstmalig_mit, null);
        addEditText(R.string.zuletzt_mit, null);
        addScore(R.string.punkte, 1, father);

        /************************
         * PAGE 8
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);


        /************************
         * PAGE 9
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_5, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 3, father);


        /************************
         * PAGE 10
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 3, father);


        /************************
         * PAGE 11
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);

        // Page 11 adds a second group. The label ohrlochstich is read back as father and parents
        // its own no and yes checkboxes, both added with true as the third argument.
        addLabel(R.string.ohrlochstich, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.no, father, true);
        addCheckBox(R.string.yes, father, true);

        /************************
         * PAGE 12
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_9, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);

        /************************
         * PAGE 13
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_10, null);
        // Page 13 offers only the three choices, with no points.
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.k_a, null);

        /************************
         * PAGE 14
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 3, father);


        /************************
         * PAGE 15
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, father);


        /************************
         * PAGE 16
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, father);

        /************************
         * PAGE 17
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, father);

        /************************
         * PAGE 18
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_5, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, father);


        /************************
         * PAGE 19
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, father);


        /************************
         * PAGE 20
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);

        /************************
         * PAGE 21
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_1, null);
        // Pages 21 to 24 give each of unklar, magig and stark its own points radio, parented on
        // that choice. Page 24 offers 0.5 and 1.0 where pages 21 to 23 offer 1.0 and 2.0.
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.magig, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.stark, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);


        /************************
         * PAGE 22
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.magig, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.stark, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);


        /************************
         * PAGE 23
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.magig, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);
        addCheckBox(R.string.stark, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._1, false, false, 1.0), new Response(R.string._2, false, false, 2.0), father);

        /************************
         * PAGE 24
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._0_5, false, false, 0.5), new Response(R.string._1, false, false, 1.0), father);
        addCheckBox(R.string.magig, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._0_5, false, false, 0.5), new Response(R.string._1, false, false, 1.0), father);
        addCheckBox(R.string.stark, null);
        father = getLastFormItem(1);
        addRadio(R.string.punkte, new Response(R.string._0_5, false, false, 0.5), new Response(R.string._1, false, false, 1.0), father);


        /************************
         * PAGE 25
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_5, null);
        // Pages 25 to 27 have four plain choices and no points.
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);


        /************************
         * PAGE 26
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);

        /************************
         * PAGE 27
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);

        /************************
         * PAGE 28
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_6, R.string.eatopic_questionnaire_header_6_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        // Page 28 offers its points as three checkboxes worth 1.0, 2.0 and 3.0 under a punkte
        // label, with the label and all three parented on the yes checkbox instead of a single
        // score item.
        addLabel(R.string.punkte, father);
        addCheckBox(R.string._1, 1.0, father);
        addCheckBox(R.string._2, 2.0, father);
        addCheckBox(R.string._3, 3.0, father);

        /************************
         * PAGE 29
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_6, R.string.eatopic_questionnaire_header_6_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);


        /************************
         * PAGE 30
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_7, R.string.eatopic_questionnaire_header_7_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.ja_uber_150_u_ml, null);
        // Page 30 has two positive choices, each with its own score: father keeps the first and
        // father1 the second, which give 1 point and 2 points.
        father = getLastFormItem(1);

        addCheckBox(R.string.ja_uber_400_u_ml, null);
        FormItem father1 = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);
        addScore(R.string.punkte, 2, father1);


        /************************
         * PAGE 31
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_7, R.string.eatopic_questionnaire_header_7_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, father);

        /************************
         * PAGE 32
         ***********************/
        addHeaderPage(R.string.eatopic_questionnaire_header_8, R.string.eatopic_questionnaire_header_8, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        father = getLastFormItem(1);

        // Page 32 chains six add-more entries. Each is parented on the one before it, the first on
        // the yes checkbox, and only the sixth passes true as the third argument.
        addAddMore(R.string.positive_allergene_1, R.string.relevanz_1, false, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
        father = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_2, R.string.relevanz_2, false, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
        father = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_3, R.string.relevanz_3, false, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
        father = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_4, R.string.relevanz_4, false, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
        father = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_5, R.string.relevanz_5, false, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
        father = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_6, R.string.relevanz_6, true, new Response(R.string.no, false, false), new Response(R.string.yes, false, false), father);
    }

    /**
     * Writes the fresh result as one Atopic row, one AtopicQuestion per form item and one
     * AtopicQuestionResponse per response, then hands the new record to sendData. The record is a
     * local variable that shadows the field, so the field atopic stays null until a send succeeds.
     */
    private void save() {
        TrackHelper.track().event("mobile_eEAS_category", "save_action_results").with(getTracker());
        // Ids come from counters in shared preferences: the stored last id plus one, written back
        // after each insert. With PREFS_ATOPIC_ID at 4, the record gets id 5 and the counter
        // becomes 5; with nothing stored, the first id is 1. Questions and responses are numbered
        // by the same scheme.
        long atopicId = ToolsApplication.getSharedPreferences().getLong("PREFS_ATOPIC_ID", 0);
        // Created with the current time, no description, the score from the intent and three -1
        // values.
        Atopic atopic = new Atopic(atopicId + 1, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(atopic);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_ATOPIC_ID", atopic.getId()).apply();

        // Map each inserted FormItem and Response to its new row id, so that a child can store its
        // parent's id. This holds only if a parent is visited before its children; a parent not
        // yet in the map gives a null parent id.
        HashMap<FormItem, Long> questions = new HashMap<>();
        HashMap<Response, Long> responses = new HashMap<>();

        long atopicQuestionId;
        long atopicQuestionResponsesId;
        for (int i = 0; i < formItems.size(); i++) {
            ArrayList<FormItem> formItemArrayList = formItems.get(i);
            for (int j = 0; j < formItemArrayList.size(); j++) {
                FormItem formItem = formItemArrayList.get(j);
                FormItem father = formItem.getParent();
                Long fatherLong = father != null ? questions.get(father) : null;
                Response fatherResponse = formItem.getParentResponse();
                Long fatherResponseLong = fatherResponse != null ? responses.get(fatherResponse) : null;

                atopicQuestionId = ToolsApplication.getSharedPreferences().getLong("PREFS_ATOPIC_QUESTION_ID", 0);
                // Page index i and position j are stored as page and sort. updateResults uses them
                // to find the FormItem again in itemsForMail, and valueQuestion uses the page for
                // the title.
                AtopicQuestion atopicQuestion = new AtopicQuestion(atopicQuestionId + 1, formItem.getType().ordinal(), i, j, formItem.getValue(), formItem.isShown(), formItem.getScore(), formItem.isShowChild(), formItem.isTheLast(), fatherLong, fatherResponseLong, atopic.getId());
                ToolsApplication.getDatabaseHelper().insert(atopicQuestion);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_ATOPIC_QUESTION_ID", atopicQuestion.getId()).apply();
                questions.put(formItem, atopicQuestion.getId());

                // An item without responses stores only its question row.
                if (formItem.getResponses() != null) {
                    for (int k = 0; k < formItem.getResponses().length; k++) {
                        Response response = formItem.getResponses()[k];

                        atopicQuestionResponsesId = ToolsApplication.getSharedPreferences().getLong("PREFS_ATOPIC_QUESTION_RESPONSE_ID", 0);
                        // k is stored as the response's position, the order updateResults relies
                        // on when pairing stored responses with a FormItem's responses.
                        AtopicQuestionResponse atopicQuestionResponse = new AtopicQuestionResponse(atopicQuestionResponsesId + 1, response.getSelected(), k, response.hasChildren(), response.getValue(), response.getScore(), atopicQuestion.getId());
                        ToolsApplication.getDatabaseHelper().insert(atopicQuestionResponse);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_ATOPIC_QUESTION_RESPONSE_ID", atopicQuestionResponse.getId()).apply();
                        responses.put(response, atopicQuestionResponse.getId());
                    }
                }
            }
        }

        // The local record, not the field, is sent; sendData keeps it in atopicSaved.
        sendData(atopic);
    }

    /**
     * Remembers the record in atopicSaved, then posts it or refreshes the token first. The outcome
     * arrives in dataModelOperationSuccessful or dataModelOperationFailed. With no stored access
     * token, the record is posted directly.
     */
    public void sendData(Atopic atopic) {
        atopicSaved = atopic;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The token is refreshed once it is older than 28 minutes
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            // Example: a token dated 20 minutes ago has a deadline 8 minutes ahead, so the record
            // is posted. One dated 30 minutes ago has a deadline 2 minutes past, so refreshToken
            // runs, and the post happens in the POST_REFRESH_TOKEN callback. A missing token date
            // reads as 0, which forces a refresh.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            Date gmt = calendar.getTime();
            Date now = new Date();

            if (gmt.after(now)) {
                RemoteDataModel.sendAtopic(this, atopic);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendAtopic(this, atopic);
        }
    }
}
