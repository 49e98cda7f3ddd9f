/*
 * Shows the score of a filled-in or saved quality-of-life questionnaire as a sectioned list. It
 * stores a new result locally, uploads it, and handles the email, PDF, comment, clear, remove and
 * resend actions offered by the result cells. A fresh result arrives as a score plus one raw
 * answer per question. A saved one arrives as a NappaQol record, whose score and stored answers
 * then take over. New results pass through save() and sendData(), and the server reply lands in
 * dataModelOperationSuccessful or dataModelOperationFailed. Two records are tracked: nappaQol, the
 * one opened or confirmed by the server, and nappaQolSaved, the one last handed to sendData.
 */
package com.obdelor.etools.views.enappa.qol.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class NappaQolResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys; ARG_NAPPA_QOL and ARG_VALUES_FRAGMENT are reused as keys when this screen
     * opens the dimensions screen.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_NAPPA_QOL = "ARG_NAPPA_QOL";

    /**
     * Request codes handed to showYesNoAlert and passed back to handleYes and handleNo, so they
     * can tell which confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Starts as the intent's score, defaulting to 0, and is replaced by the record's own score in
     * updateResults whenever a record is set.
     */
    private double score;

    /**
     * One raw answer per question, in question order; may be null, in which case the code relies
     * on nappaQol being set before updateResults and save use it.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * One HTML div per question, joined with no separator into the email body.
     */
    private ArrayList<String> answersText;
    private String totalDescription;

    /**
     * True only when a record came in the intent, which makes the third section offer Remove
     * instead of Clear.
     */
    private boolean fromSaves;
    /**
     * nappaQol is the shown record: the one from the intent or saved state, or the uploaded one
     * after the server confirms it. nappaQolSaved is the last record passed to sendData, kept for
     * the token-refresh resend, for Resend and for comments.
     */
    private NappaQol nappaQol, nappaQolSaved;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_qol_results);

        initToolbar(ToolType.NAPPA, R.string.enappa_qol_score, ContextCompat.getColor(this, R.color.colorText), true );

        score = getIntent().getDoubleExtra(ARG_SCORE, 0);

        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        nappaQol = (NappaQol) getIntent().getSerializableExtra(ARG_NAPPA_QOL);
        fromSaves = nappaQol != null;

        // On re-creation an intent record still wins; otherwise a record confirmed before the
        // restart is brought back, so the screen keeps its sent state.
        if (savedInstanceState != null) {
            if (nappaQol == null) {
                nappaQol = (NappaQol) savedInstanceState.getSerializable("STATE_NAPPA_QOL");
            }
            nappaQolSaved = (NappaQol) savedInstanceState.getSerializable("STATE_NAPPA_QOL_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built, because it settles score from the record and fills
        // answersText.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new NappaQoLResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,R.drawable.separator_enappa));
        recyclerView.addItemDecoration(divider);

        // getIndexPath turns the flat position into (section, item). Section 0 item 1 is the
        // values info button and section 1 is the dimensions button. Other rows act only through
        // ResultCell callbacks.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                if (indexPath.first == 0) {
                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_NAPPA_QOL_category", "values_action_results").with(getTracker());
                        startActivity(new Intent(NappaQolResultsActivity.this, NappaQolValuesInfoActivity.class));
                    }
                } else if (indexPath.first == 1) {
                    TrackHelper.track().event("mobile_NAPPA_QOL_category", "dimensions_action_results").with(getTracker());

                    // The dimensions screen gets the stored record when there is one, and the raw
                    // answers otherwise.
                    if (nappaQol != null) {
                        startActivity(new Intent(NappaQolResultsActivity.this, NappaQolDimensionsActivity.class)
                                .putExtra(ARG_NAPPA_QOL, nappaQol));
                    } else {
                        startActivity(new Intent(NappaQolResultsActivity.this, NappaQolDimensionsActivity.class)
                                .putExtra(ARG_VALUES_FRAGMENT, valuesFragment));
                    }
                }
            }
        });

        // Only the first creation of a fresh result saves. A restored instance skips this, so
        // rotating the screen does not insert and upload the same result a second time.
        if (savedInstanceState == null && valuesFragment != null && nappaQol == null) {
            save();
        }
    }

    /**
     * Both records are kept, so a recreated screen shows the same sent state and can still resend
     * or comment on the pending record.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_NAPPA_QOL", nappaQol);
        outState.putSerializable("STATE_NAPPA_QOL_SAVED", nappaQolSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_NAPPA_QOL_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "info_action_results").with(getTracker());
    }

    /**
     * Every failed operation, a token refresh included, shows the same save-failure alert.
     * nappaQolSaved is left in place, so Resend can try again.
     */
    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int errorType) {
        super.dataModelOperationFailed(operation, errorType);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int count, Object data) {
        super.dataModelOperationSuccessful(operation, count, data);

        // A refreshed token means the upload that sendData put off can go out now, using the
        // record it stored in nappaQolSaved.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendNappaQol(this, nappaQolSaved);
        } else {
            // Otherwise the upload succeeded. The pending record becomes the shown one, takes the
            // survey, answer and version values read after getParameters(data), and is written
            // back to the database.
            nappaQol = nappaQolSaved;

            getParameters(data);

            nappaQol.setSurveyId(surveyId);
            nappaQol.setAnswerId(answerId);
            nappaQol.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(nappaQol);

            // A new adapter is set because the section count depends on nappaQol's answer id. With
            // a value other than -1 the list drops from 5 sections to 4, which removes the resend
            // row.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new NappaQoLResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    //region Callbacks

    @Override
    public void handleYes(int value) {
        // CLEAR returns RESULT_CODE_CLEAR to the caller before closing. RESEND prefers the pending
        // record over the shown one and does nothing if both are null. REMOVE deletes the shown
        // record from the database and closes.
        super.handleYes(value);

        switch (value) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_QOL_category", "clear_yes_action_results").with(getTracker());
                setResult(NappaQolQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_QOL_category", "resend_yes_action_results").with(getTracker());
                if (nappaQolSaved != null || nappaQol != null) {
                    sendData(nappaQolSaved == null ? nappaQol : nappaQolSaved);
                }
                break;
            case REMOVE:
                    TrackHelper.track().event("mobile_NAPPA_QOL_category", "remove_yes_action_results").with(getTracker());

                    ToolsApplication.getDatabaseHelper().delete(nappaQol);

                    finish();
                    break;
        }
    }

    @Override
    public void handleNo(int value) {
        super.handleNo(value);

        // Declining only records the choice in analytics; no state changes.
        switch (value) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_QOL_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_QOL_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_NAPPA_QOL_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        // The comment goes on the shown record if there is one, otherwise on the pending one, and
        // that same record is updated in the database.
        super.handleYes(comment);

        if (nappaQol != null) {
            nappaQol.setDesc(comment);

            ToolsApplication.getDatabaseHelper().update(nappaQol);
        } else {
            nappaQolSaved.setDesc(comment);

            ToolsApplication.getDatabaseHelper().update(nappaQolSaved);
        }

        TrackHelper.track().event("mobile_NAPPA_QOL_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "email_action_results").with(getTracker());

        // A PDF link is added only for a record whose survey id is neither 0 nor -1; otherwise pdf
        // stays empty. For example, survey 12, answer 34 and version 2 give a link ending in
        // surveyId=12&answerId=34&versionNumber=2, under the default language code.
        String pdf = "";
        if (nappaQol != null && nappaQol.getSurveyId() != 0 && nappaQol.getSurveyId() != -1) {
            pdf = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(),
                    nappaQol.getSurveyId(), nappaQol.getAnswerId(), nappaQol.getVersion(), getString(R.string.click_here));
        }

        // The body comes from the nappa_qol_email format. It uses the PDF link, a heading, the
        // tool name, the score trimmed by removeZerosTwoDecimals, totalDescription and every
        // answer line joined with no separator.
        sendEmail(String.format(getString(R.string.nappa_qol_email), pdf, getString(R.string.this_is_the_state_of_your_quality_of_life),
                getString(R.string.enappa_qol), removeZerosTwoDecimals(score), totalDescription,
                TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "pdf_action_results").with(getTracker());
        // Needs nappaQol to be set, since the survey, answer and version all come from it.
        showAnswerPDF(nappaQol.getSurveyId(), nappaQol.getAnswerId(), nappaQol.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "clear_action_results").with(getTracker());
        // Only asks for confirmation; the clearing itself runs in handleYes once CLEAR comes back,
        // and the same pattern holds for remove and resend below.
        showYesNoAlert(getString(R.string.enappa_qol),
                getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.enappa_qol),
                getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.enappa_qol),
                getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "add_comment_action_results").with(getTracker());
        // The dialog is prefilled with the comment of the shown record, else that of the pending
        // record, else nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                nappaQol != null ? nappaQol.getDesc() : (nappaQolSaved != null ? nappaQolSaved.getDesc() : null));
    }

    //endregion

    //region Private Methods

    private void updateResults() {
        // Rebuilds answersText from scratch, so a second call does not duplicate lines;
        // totalDescription is reset to empty here.
        answersText = new ArrayList<>();

        totalDescription = "";

        if (nappaQol != null) {
            // A record's stored score overrides whatever score the intent carried.
            score = nappaQol.getScore();

            // Stored answers are read back by record id. Each answer's position i in the returned
            // list picks the question text, and getIndexSelected gives the raw answer passed to
            // valueAnswer.
            ArrayList<NappaQolQuestion> nappaQolQuestions = ToolsApplication.getDatabaseHelper().
                    getAllNappaQolQuestionsByNappaQol(nappaQol.getId());

            for (int i = 0; i < nappaQolQuestions.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i), valueAnswer(nappaQolQuestions.get(i).getIndexSelected())));
            }
        } else {
            // Without a record, the raw intent answers are formatted directly, position by
            // position.
            for (int i = 0; i < valuesFragment.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i), valueAnswer(valuesFragment.get(i))));
            }
        }
    }

    /**
     * Positions 0 to 19 map to questions 1 to 20; any other position gives an empty question text.
     */
    private String valueQuestion(int item) {
        switch (item) {
            case 0:
                return getString(R.string.nappa_qol_question_1);
            case 1:
                return getString(R.string.nappa_qol_question_2);
            case 2:
                return getString(R.string.nappa_qol_question_3);
            case 3:
                return getString(R.string.nappa_qol_question_4);
            case 4:
                return getString(R.string.nappa_qol_question_5);
            case 5:
                return getString(R.string.nappa_qol_question_6);
            case 6:
                return getString(R.string.nappa_qol_question_7);
            case 7:
                return getString(R.string.nappa_qol_question_8);
            case 8:
                return getString(R.string.nappa_qol_question_9);
            case 9:
                return getString(R.string.nappa_qol_question_10);
            case 10:
                return getString(R.string.nappa_qol_question_11);
            case 11:
                return getString(R.string.nappa_qol_question_12);
            case 12:
                return getString(R.string.nappa_qol_question_13);
            case 13:
                return getString(R.string.nappa_qol_question_14);
            case 14:
                return getString(R.string.nappa_qol_question_15);
            case 15:
                return getString(R.string.nappa_qol_question_16);
            case 16:
                return getString(R.string.nappa_qol_question_17);
            case 17:
                return getString(R.string.nappa_qol_question_18);
            case 18:
                return getString(R.string.nappa_qol_question_19);
            case 19:
                return getString(R.string.nappa_qol_question_20);
            default:
                return "";
        }
    }

    /**
     * Answers 0 to 4 and 6 map to the six answer labels. Anything else, including -1, shows "-".
     */
    private String valueAnswer(int answer) {
        switch (answer) {
            case 0:
                return getString(R.string.nappa_qol_question_value_1);
            case 1:
                return getString(R.string.nappa_qol_question_value_2);
            case 2:
                return getString(R.string.nappa_qol_question_value_3);
            case 3:
                return getString(R.string.nappa_qol_question_value_4);
            case 4:
                return getString(R.string.nappa_qol_question_value_5);
            case 6:
                return getString(R.string.nappa_qol_question_value_6);
            default:
                return "-";
        }
    }

    private void save() {
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "save_action_results").with(getTracker());
        // Ids come from a counter in shared preferences: the last used id plus one, written back
        // after the insert. For example, a stored 7 gives record id 8, and 8 is saved for the next
        // result; with no stored value the first id is 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_QOL_ID", 0) + 1;
        // This local nappaQol shadows the field, which keeps its value until the upload succeeds.
        // The record gets the current time in milliseconds, the score, and -1 in its last three
        // slots.
        NappaQol nappaQol = new NappaQol(id, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(nappaQol);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_QOL_ID", nappaQol.getId()).apply();

        // counter gives each answer its 1-based position, so the third answer gets 3. Question ids
        // use their own shared-preferences counter in the same way as the record id.
        int counter = 0;
        for (int i = 0; i < valuesFragment.size(); i++) {
            int value = valuesFragment.get(i);
            // Values -1 and 6 ("does not apply") are stored as a question value of 0, while the raw
            // value is kept next to it. For example, answers [3, 6, -1] store question values [3, 0, 0].
            int questionValue = (value == -1 || value == 6) ? 0 : value;
            long questionId = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_QOL_QUESTION_ID", 0) + 1;
            NappaQolQuestion question = new NappaQolQuestion(questionId, value, ++counter, questionValue, nappaQol.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            // The question counter is stored after each insert, so the next question, in this loop
            // or in a later save, gets the following id.
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_QOL_QUESTION_ID", question.getId()).apply();
        }

        // Uploading starts only after the record and all its questions are stored locally.
        sendData(nappaQol);
    }

    public void sendData(NappaQol nappaQolSaved) {
        // Stored first, so that the POST_REFRESH_TOKEN branch of dataModelOperationSuccessful, a
        // later Resend and a comment can all reach this record.
        this.nappaQolSaved = nappaQolSaved;

        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        // A token is used directly while its stored time is less than 28 minutes old. Otherwise it
        // is refreshed first, and the send happens when the refresh succeeds. For example, a token
        // stored at 10:00 sends directly at 10:20 but refreshes at 10:30. With no token the send
        // goes out at once.
        if (token != null) {
            Date tokenTime = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenTime);
            calendar.add(Calendar.MINUTE, 28);
            Date twentyEightMinutesLater = calendar.getTime();

            if (twentyEightMinutesLater.after(new Date())) {
                RemoteDataModel.sendNappaQol(this, nappaQolSaved);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendNappaQol(this, nappaQolSaved);
        }
    }

    //endregion

    //region Interfaces

    private class NappaQoLResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Section 0 holds the total cell and the values info button, section 1 the dimensions
         * button, and section 2 a result cell with Clear or Remove; each later section holds one
         * result cell. The number of sections is 4 once the shown record has an answer id other
         * than -1, and 5 otherwise.
         */
        @Override
        public int getNumberOfSections() {
            return nappaQol != null && nappaQol.getAnswerId() != -1 ? 4 : 5;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }


        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View types follow getViewType: 0 is the total cell, 1 an info button, 2 a result
            // cell with the cell_result_double layout, and anything else a result cell with
            // cell_result.
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(NappaQolResultsActivity.this).inflate(R.layout
                        .cell_total_result, parent, false), NappaQolResultsActivity.this);
            } else if (viewType == 1) {
                return new InfoButtonCell(LayoutInflater.from(NappaQolResultsActivity.this).inflate(R.layout
                        .cell_info_button, parent, false), NappaQolResultsActivity.this);
            } else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(NappaQolResultsActivity.this).inflate(R.layout.cell_result_double,
                        parent, false), NappaQolResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(NappaQolResultsActivity.this).inflate(R.layout.cell_result,
                        parent, false), NappaQolResultsActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {}

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int row, int column) {
            // Here row is the section and column the item. The record counts as sent when its
            // answer id is not -1, and the third setNappaCell argument is true only for a positive
            // answer id. With 5 sections, row 3 gets Add comment and row 4, the last one and
            // unsent, gets Resend. With 4 sections row 3 is last but already sent, so it also gets
            // Add comment.
            boolean sendToDermatoolsAlreadyDone = nappaQol != null && nappaQol.getAnswerId() != -1;
            if (row == 0) {
                if (column == 0) {
                    // The total cell receives the trimmed score text, totalDescription and the raw
                    // score.
                    String totalScore = removeZerosTwoDecimals(score);
                    ((TotalResultCell) viewHolder).setCellNappaQolResult(totalScore, totalDescription, score);
                } else {
                    ((InfoButtonCell) viewHolder).setNappaCell(R.string.values_information);
                }
            } else if (row == 1) {
                ((InfoButtonCell) viewHolder).setNappaCell(R.string.check_dimensions_info);
            } else if (row == 2) {
                ((ResultCell) viewHolder).setNappaCell(NappaQolResultsActivity.this,
                        sendToDermatoolsAlreadyDone,
                        nappaQol != null && nappaQol.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) viewHolder).setNappaCell(NappaQolResultsActivity.this,
                        sendToDermatoolsAlreadyDone,
                        nappaQol != null && nappaQol.getAnswerId() > 0, row == (getNumberOfSections() - 1) &&
                                !sendToDermatoolsAlreadyDone ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // Two items in section 0 and one in every other section, matching the layout setupView
            // fills.
            switch (section) {
                case 0:
                    return 2;
                default:
                    return 1;
            }
        }

        @Override
        public int getViewType(int row, int column) {
            // Section 0's items map to types 0 and 1, section 1 to type 1, section 2 to type 2 and
            // all later sections to type 3.
            switch (row) {
                case 0:
                    return column == 0 ? 0 : 1;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 3;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0 because every section uses the linear layout, not a grid.
            return 0;
        }
    }

    //endregion
}
