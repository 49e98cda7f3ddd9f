/*
 * Shows the outcome of one questionnaire run and keeps it in step with the local database and the
 * server. It opens in one of two ways: with raw answer values and an impact score for a new run,
 * or with a stored Ptga record. updateResults turns either source into the text lines used by the
 * email, and PtgaResultAdapter lays out two or three result cells whose buttons call back into
 * this activity. A new run is inserted once by save and then uploaded by sendData, and the
 * data-model callbacks write the server ids back into the record. ptga holds the record shown and
 * ptgaSaved the record being uploaded, and both survive recreation.
 */
package com.obdelor.etools.views.eptga.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.PtgaQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implements the ResultCell listener, so the email, PDF, clear, remove, resend and comment buttons
 * of its cells land in the on* methods below.
 */
public class PtgaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {
    // Parameters
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_IMPACT = "ARG_IMPACT";
    public static final String ARG_PTGA = "ARG_PTGA";
    // Alert types
    private static final int CLEAR = 1, RESEND = 2, REMOVE = 3;
    // Variables
    private boolean fromSaves;
    /**
     * ptga is the record on screen and stays null for a new run until its upload succeeds.
     * ptgaSaved is the record last passed to sendData, kept so a retry after a token refresh, a
     * resend or a comment knows which record to use.
     */
    private Ptga ptga, ptgaSaved;
    /**
     * Impact score taken from the intent; for a stored record updateResults replaces it with the
     * record's own value.
     */
    private int impact;
    /**
     * Raw values of a new run, where only the odd positions hold answers, so positions 1, 3 and 5
     * carry questions one to three; null when a stored record is opened.
     */
    private ArrayList<Integer> valuesFragment;
    // Adapters
    private SectionSLMAdapter adapter;
    /**
     * updateResults always sets this to an empty string, so the email's total slot stays blank.
     */
    private String totalDescription;
    /**
     * HTML lines built by updateResults: answers one to three, then the impact line; onEmail reads
     * positions 0 to 3.
     */
    private ArrayList<String> answersText;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ptga_results);
        initToolbar(ToolType.PTGA, R.string.eptga_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Get parameters
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        impact = getIntent().getIntExtra(ARG_IMPACT, 0);
        ptga = (Ptga) getIntent().getSerializableExtra(ARG_PTGA);
        // Decided from the intent alone, before any restore, so a new run keeps the clear button
        // even after its record is restored from the bundle; only a record opened from the saves
        // list gets the remove button.
        fromSaves = ptga != null;
        // On recreation the bundle values replace the intent's, so a record that finished
        // uploading before rotation is shown as sent instead of being rebuilt from the raw values.
        if (savedInstanceState != null) {
            ptga = (Ptga) savedInstanceState.getSerializable(ARG_PTGA);
            ptgaSaved = (Ptga) savedInstanceState.getSerializable("ARG_PTGA_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Runs before the list is built so answersText and impact are ready for the cells and the
        // email.
        updateResults();

        // Adapter
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PtgaResultAdapter());

        // RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Add divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Only a new result is stored and sent, once. Opening a stored record or recreating this
        // screen never inserts it again.
        if (valuesFragment != null && ptga == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept so the shown result and a pending upload survive rotation;
        // onCreate also uses the bundle's presence to skip a second save.
        outState.putSerializable(ARG_PTGA, ptga);
        outState.putSerializable("ARG_PTGA_SAVED", ptgaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PTGA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PTGA_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);

        // Every failed operation, a token refresh included, ends with the same save-failed alert
        // and leaves ptga unchanged, so an unsent run keeps its resend cell.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int index, Object results) {
        super.dataModelOperationSuccessful(operation, index, results);

        // A refresh-token success means sendData found the token expired, so the upload is retried
        // with ptgaSaved, which sendData stored before asking for the refresh.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPtgaVit(this, ptgaSaved);
        } else {
            // Any other successful operation is taken as the upload result: the uploaded record
            // becomes the shown one and receives the server ids.
            ptga = ptgaSaved;

            // getParameters reads the results into the surveyId, answerId and version values set
            // on the record next.
            getParameters(results);

            ptga.setSurveyId(surveyId);
            ptga.setAnswerId(answerId);
            ptga.setVersion(version);

            // Persisting the ids lets the saves list and onEmail treat the record as sent.
            ToolsApplication.getDatabaseHelper().update(ptga);

            // Adapter
            adapter = new SectionSLMAdapter(this);
            // A new adapter is attached so the list is rebuilt from the updated record; its answer
            // id is no longer -1, so it now gets two sections and no resend button.
            adapter.setSectionSLMBaseAdapter(new PtgaResultAdapter());

            // RecyclerView
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int type) {
        super.handleYes(type);

        switch (type) {
            case CLEAR:
                TrackHelper.track().event("mobile_PTGA_category", "clear_yes_action_results").with(getTracker());
                // Hands the clear code back to the calling screen through setResult; the record
                // already inserted by save is not deleted here.
                setResult(PtgaQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();

                break;

            case RESEND:
                TrackHelper.track().event("mobile_PTGA_category", "resend_yes_action_results").with(getTracker());

                // The record being uploaded is preferred over the shown one; when both are null,
                // nothing is sent.
                if (ptgaSaved != null || ptga != null) {
                    sendData(ptgaSaved != null ? ptgaSaved : ptga);
                }

                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PTGA_category", "remove_yes_action_results").with(getTracker());

                // Deletes the shown record; the remove button appears only on the first cell of a
                // record opened from the saves list, where ptga comes from the intent.
                ToolsApplication.getDatabaseHelper().delete(ptga);

                finish();

                break;
        }
    }

    @Override
    public void handleNo(int type) {
        super.handleNo(type);

        switch (type) {
            case CLEAR:
                TrackHelper.track().event("mobile_PTGA_category", "clear_no_action_results").with(getTracker());
                break;

            case RESEND:
                TrackHelper.track().event("mobile_PTGA_category", "resend_no_action_results").with(getTracker());
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PTGA_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String description) {
        super.handleYes(description);

        // The comment goes to the shown record when there is one, otherwise to the record last
        // passed to sendData, and it is written to the database at once.
        if (ptga != null) {
            ptga.setDesc(description);

            ToolsApplication.getDatabaseHelper().update(ptga);
        } else {
            ptgaSaved.setDesc(description);

            ToolsApplication.getDatabaseHelper().update(ptgaSaved);
        }

        TrackHelper.track().event("mobile_PTGA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_PTGA_category", "add_comment_cancel_action_results").with(getTracker());

        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PTGA_category", "email_action_results").with(getTracker());

        String download = "";

        // The PDF link is added only when the record holds a survey id other than 0 or -1;
        // otherwise the download slot stays an empty string.
        if (ptga != null && ptga.getSurveyId() != 0 && ptga.getSurveyId() != -1) {
            download = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    ptga.getSurveyId(),
                    ptga.getAnswerId(),
                    ptga.getVersion(),
                    getString(R.string.click_here));
        }

        // Fills the email template with thirteen values in positional order, so the template's
        // placeholders must follow this sequence; answersText.get(3) needs all four lines from
        // updateResults, the last of them the impact line.
        String message = String.format(getString(R.string.ptga_email),
                download,
                getString(R.string.eptga),
                getString(R.string.eptga_home),
                totalDescription,
                getString(R.string._1_eptga_header),
                getString(R.string._1_eptga_desc),
                answersText.get(0),
                getString(R.string._2_eptga_header),
                answersText.get(1),
                getString(R.string._3_eptga_header),
                getString(R.string._3_eptga_desc),
                answersText.get(2),
                answersText.get(3));

        // Send email
        sendEmail(message);

    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PTGA_category", "pdf_action_results").with(getTracker());

        showAnswerPDF(ptga.getSurveyId(), ptga.getAnswerId(), ptga.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PTGA_category", "clear_action_results").with(getTracker());

        // The user's choice comes back through handleYes or handleNo with the CLEAR type; onRemove
        // and onResend work the same way with their own types.
        showYesNoAlert(getString(R.string.eptga),
                getString(R.string.do_you_want_to_clear_all_data),
                CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PTGA_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eptga),
                getString(R.string.do_you_want_to_remove_this_data),
                REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PTGA_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.eptga),
                getString(R.string.do_you_want_to_resend_this_data),
                RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PTGA_category", "add_comment_action_results").with(getTracker());

        // The dialog is prefilled with the comment of the shown record, else of the uploaded one,
        // else nothing; the answer comes back through handleYes(String) or handleNo().
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                ptga != null ? ptga.getDesc() : (ptgaSaved != null ? ptgaSaved.getDesc() : null));
    }

    /*
    Compute answers.
     */
    private void updateResults() {
        // Answers
        answersText = new ArrayList<>();

        // From saves
        if (ptga != null) {
            // Get impact score
            impact = ptga.getImpact();

            // Get PtgaQuestions
            ArrayList<PtgaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPtgaQuestionByPtga(ptga.getId());

            // Question rows are taken in the order returned for this record, and the loop index
            // picks both the question text and the answer set, so the first three rows map to
            // questions one to three.
            for (int i = 0; i < questions.size(); i++) {
                // Uses the stored selected index, which save sets to 0 for an unanswered question,
                // so a stored record shows the first option where the new-run path below shows a
                // dash.
                String result = valueAnswer(i, questions.get(i).getIndexSelected());
                String question = valueQuestion(i);

                if (i == 0) {
                    String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                            question,
                            result);

                    answersText.add(text);
                } else if (i == 1) {
                    String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                            question,
                            result);

                    answersText.add(text);
                } else if (i == 2) {
                    String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                            question,
                            result);

                    answersText.add(text);

                    text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                            getString(R.string._3a_eptga),
                            String.valueOf(impact));

                    answersText.add(text);
                }
            }
        } else {
            /*
            The answers are stored at the odd positions of the values.
             */
            for (int i = 0; i < valuesFragment.size(); i++) {
                // Only odd positions hold answers
                if (i % 2 != 0) {
                    // Position 1 maps to question 0, position 3 to question 1 and position 5 to
                    // question 2; any other odd position keeps index 0.
                    int index = 0;

                    // Map the position to the question index
                    if (i == 1) {
                        index = 0;
                    } else if (i == 3) {
                        index = 1;
                    } else if (i == 5) {
                        index = 2;
                    }

                    // The raw value is used as it is, so an unanswered -1 falls through
                    // valueAnswer as a dash; for values [a, 3, b, -1, c, 0] the lines hold the
                    // fourth option of question one, a dash for question two and the first option
                    // of question three.
                    String result = valueAnswer(index, valuesFragment.get(i));
                    String question = valueQuestion(index);

                    if (index == 0) {
                        String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                                question,
                                result);

                        answersText.add(text);
                    } else if (index == 1) {
                        String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                                question,
                                result);

                        answersText.add(text);
                    } else if (index == 2) {
                        String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                                question,
                                result);

                        answersText.add(text);

                        text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                                getString(R.string._3a_eptga),
                                String.valueOf(impact));

                        answersText.add(text);
                    }
                }
            }
        }

        // Total text
        totalDescription = "";
    }

    /**
     * Retrieve question based on the question index
     *
     * @param index selected question
     * @return question text
     */
    private String valueQuestion(int index) {
        // Indexes outside 0 to 2 give an empty string; index 2 returns the same string that labels
        // the impact line.
        switch (index) {
            case 0:
                return getString(R.string._1_eptga);
            case 1:
                return getString(R.string._2_eptga);
            case 2:
                return getString(R.string._3a_eptga);
        }

        return "";
    }

    /**
     * Retrieve answer string based on the question index and selection answer
     *
     * @param index selected question
     * @param value selected answer of this question
     * @return answer string
     */
    private String valueAnswer(int index, int value) {
        // Each of the three questions has five options, values 0 to 4; any other index or value,
        // such as -1 for no answer, leaves the switch and returns a dash.
        switch (index) {
            case 0:
                switch (value) {
                    case 0:
                        return getString(R.string.eptga_answer_1_1);
                    case 1:
                        return getString(R.string.eptga_answer_1_2);
                    case 2:
                        return getString(R.string.eptga_answer_1_3);
                    case 3:
                        return getString(R.string.eptga_answer_1_4);
                    case 4:
                        return getString(R.string.eptga_answer_1_5);
                }

                break;
            case 1:
                switch (value) {
                    case 0:
                        return getString(R.string.eptga_answer_2_1);
                    case 1:
                        return getString(R.string.eptga_answer_2_2);
                    case 2:
                        return getString(R.string.eptga_answer_2_3);
                    case 3:
                        return getString(R.string.eptga_answer_2_4);
                    case 4:
                        return getString(R.string.eptga_answer_2_5);
                }

                break;
            case 2:
                switch (value) {
                    case 0:
                        return getString(R.string.eptga_answer_3_1);
                    case 1:
                        return getString(R.string.eptga_answer_3_2);
                    case 2:
                        return getString(R.string.eptga_answer_3_3);
                    case 3:
                        return getString(R.string.eptga_answer_3_4);
                    case 4:
                        return getString(R.string.eptga_answer_3_5);
                }

                break;
        }

        return "-";
    }

    /*
    Result adapter
     */
    private class PtgaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record whose answer id is not -1 has been sent and gets two cells; a new run or an
            // unsent record gets a third cell, which carries the resend button.
            return ptga != null && ptga.getAnswerId() != -1 ? 2 : 3;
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
            return 1;
        }

        @Override
        public int getViewType(int section, int position) {
            // The view type is the section number, so only section 0 uses the double result
            // layout.
            return section;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = LayoutInflater.from(PtgaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);

                return new ResultCell(itemView, PtgaResultsActivity.this);
            } else {
                View itemView = LayoutInflater.from(PtgaResultsActivity.this).inflate(R.layout.cell_result, parent, false);

                return new ResultCell(itemView, PtgaResultsActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int rowInSection) {
            // If data comes from result activity (saves), then ignore if answer is -1 as it means it was not send
            boolean hasAnswer = ptga != null && ptga.getAnswerId() != -1;

            // For an unsent new run, the three sections give clear, add comment and resend; a sent
            // record opened from the saves list gives remove and add comment.
            if (section == 0) {
                ((ResultCell) holder).setVitiligoCell(PtgaResultsActivity.this,
                        hasAnswer,
                        ptga != null && ptga.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setVitiligoCell(PtgaResultsActivity.this,
                        hasAnswer,
                        ptga != null && ptga.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !hasAnswer ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }
    }

    /**
     * Save results to database and send to the server
     */
    private void save() {
        // Ids come from counters in shared preferences, each written back after its insert: a
        // stored PREFS_PTGA_ID of 5 gives the record id 6. The record starts with no comment and
        // -1 in its last three constructor fields, and this screen treats an answer id of -1 as
        // not sent.
        TrackHelper.track().event("mobile_PTGA_category", "save_action_results").with(getTracker());

        // Get latest id from saved values
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PTGA_ID", 0);

        // Create a PTGA
        Ptga ptga = new Ptga(++id, new Date().getTime(), null, impact, -1, -1, -1);

        // Save PTGA to database
        ToolsApplication.getDatabaseHelper().insert(ptga);

        // Save PTGA id to preferences
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PTGA_ID", ptga.getId()).apply();

        // Each odd position becomes one question row linked to the new record, holding its raw
        // value, its position plus one and its selected index, with -1 stored as 0; for values [a,
        // 2, b, -1, c, 4] the rows get positions 2, 4 and 6 and indexes 2, 0 and 4.
        for (int i = 0; i < valuesFragment.size(); i++) {
            // Ignore question saving value answer
            if (i % 2 != 0) {
                int value = valuesFragment.get(i);

                // If there is no answer saved, save it as the first option
                int index = value;
                if (index == -1) {
                    index = 0;
                }

                // Get id
                id = ToolsApplication.getSharedPreferences().getLong("PREFS_PTGA_QUESTION_ID", 0);

                // Create a ptga question
                PtgaQuestion ptgaQuestion = new PtgaQuestion(++id, value, i + 1, index, ptga.getId());

                // Save PTGA question to database
                ToolsApplication.getDatabaseHelper().insert(ptgaQuestion);

                // Save PTGA question id to preferences
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PTGA_QUESTION_ID", ptgaQuestion.getId()).apply();
            }
        }

        // The local copy is complete before the upload starts, so a failed upload still leaves the
        // record in the saves list, where opening it offers resend.
        sendData(ptga);
    }

    /**
     * Upload Vitiligo
     */
    public void sendData(Ptga ptga) {
        // Stored before any network call so the retry after a token refresh and the success
        // callback both work on this record.
        this.ptgaSaved = ptga;

        // Check if access token needs to be refreshed
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            // A token saved at 10:00 is used until 10:28; at 10:29 it is refreshed first, and
            // dataModelOperationSuccessful then uploads ptgaSaved. A missing token date reads as
            // 0, which always counts as expired.
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 28);

            // If current time is before token date + 28 minutes, the token is still valid
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendPtgaVit(this, ptga);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no stored access token, the upload is sent directly without any refresh.
            RemoteDataModel.sendPtgaVit(this, ptga);
        }
    }

}
