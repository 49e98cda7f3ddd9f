/*
 * Shows the outcome of a finished PSA questionnaire, either for fresh answers passed in the intent
 * or for a record opened from the saves list. On a fresh result it first stores the record and one
 * row per answer in the local database, then sends it through RemoteDataModel, refreshing the
 * access token first when it is too old. The network callbacks copy the server ids onto the record
 * and rebuild the list, whose sections and buttons depend on whether the record has been sent. The
 * cell buttons open yes/no and comment dialogs, and their answers come back through handleYes and
 * handleNo.
 */
package com.obdelor.etools.views.epsa.activities;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.datamodel.objects.PsaQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class PsaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Ids passed to showYesNoAlert; the dialog hands the same id back to handleYes or handleNo,
     * which switch on it to pick the action.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Intent extra keys. ARG_PSA carries a stored record from the saves list; the other keys carry
     * the values of a fresh questionnaire.
     */
    public static final String ARG_PSA = "ARG_PSA";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_CRP_DATE = "ARG_CRP_DATE";
    public static final String ARG_ISG_DATE = "ARG_ISG_DATE";
    public static final String ARG_BSG_DATE = "ARG_BSG_DATE";
    public static final String ARG_BSG1 = "ARG_BSG1";
    public static final String ARG_BSG2 = "ARG_BSG2";
    public static final String ARG_XRAY_DATE = "ARG_XRAY_DATE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    private int score;
    private String crp;
    private String crpDate;
    private String isgDate;
    private String bsgDate;
    private String[] bsg = new String[2];
    private String xRayDate;
    /**
     * Selected answer index per question for a fresh result, where -1 marks an unanswered
     * question; null when the screen shows a stored record.
     */
    private ArrayList<Integer> valuesFragment;
    private ArrayList<String> answersText;
    private String totalDescription;
    private boolean fromSaves;
    /**
     * Record currently shown: the one passed from the saves list, or the freshly saved one once
     * the server has confirmed it.
     */
    private Psa psa;
    /**
     * Record last handed to sendData; the network callbacks read it to resend after a token
     * refresh or to adopt it as psa on success.
     */
    private Psa psaSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_results);

        initToolbar(ToolType.PSA, R.string.psa_score,
                ContextCompat.getColor(this, R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);
        crp = getIntent().getStringExtra(ARG_CRP);
        crpDate = getIntent().getStringExtra(ARG_CRP_DATE);
        isgDate = getIntent().getStringExtra(ARG_ISG_DATE);
        bsgDate = getIntent().getStringExtra(ARG_BSG_DATE);
        bsg[0] = getIntent().getStringExtra(ARG_BSG1);
        bsg[1] = getIntent().getStringExtra(ARG_BSG2);
        xRayDate = getIntent().getStringExtra(ARG_XRAY_DATE);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        psa = (Psa) getIntent().getSerializableExtra(ARG_PSA);
        // Computed before the saved state is restored, so it reflects only how the screen was
        // opened and decides between the REMOVE and CLEAR buttons.
        fromSaves = psa != null;
        // After recreation, the sent or pending record comes back from the bundle, so a fresh
        // result keeps its server ids and nothing has to be stored again.
        if (savedInstanceState != null) {
            psa = (Psa) savedInstanceState.getSerializable("STATE_PSA");
            psaSaved = (Psa) savedInstanceState.getSerializable("STATE_PSA_SAVED");
        }

        TextView title = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        // Needs psa or valuesFragment, so it runs after both have been read from the intent and
        // the saved state.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        PsaResultAdapter extraNoticeAdapter = new PsaResultAdapter();
        adapter.setSectionSLMBaseAdapter(extraNoticeAdapter);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_gepard));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                adapter.getIndexPath(position);
            }
        });

        // Only a fresh result on its first creation is stored and sent; a recreated activity or
        // one opened from saves skips this, which keeps duplicate records out of the database.
        if (valuesFragment != null && psa == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_PSA", psa);
        outState.putSerializable("STATE_PSA_SAVED", psaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSA_category", "info_action_results").with(getTracker());
    }

    // DATA MODEL -----------------------------------------------------------------------------

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        super.dataModelOperationFailed(operation, responseCode);
        // Any failed operation, including a token refresh, ends in the same save-failed alert.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object object) {
        super.dataModelOperationSuccessful(operation, responseCode, object);

        // A successful refresh means the earlier send never went out, so the pending record is
        // sent again now and the result arrives through this callback a second time.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPsa(this, psaSaved);
            return;
        }

        // The confirmed record becomes the shown one, which flips the adapter to the sent layout
        // once it has its answer id.
        this.psa = psaSaved;
        getParameters(object);
        // update values
        psa.setSurveyId(surveyId);
        psa.setAnswerId(answerId);
        psa.setVersion(version);
        ToolsApplication.getDatabaseHelper().update(psa);

        // A new adapter is built so the section count, which depends on psa's answer id, is read
        // again.
        adapter = new SectionSLMAdapter(this);
        PsaResultAdapter extraNoticeAdapter = new PsaResultAdapter();
        adapter.setSectionSLMBaseAdapter(extraNoticeAdapter);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int yesNoId) {
        super.handleYes(yesNoId);

        switch (yesNoId) {
            case CLEAR: {
                TrackHelper.track().event("mobile_PSA_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // Hands control back to the questionnaire screen with the clear code so it can
                // reset its answers.
                setResult(PsaQuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            }
            case RESEND: {
                TrackHelper.track().event("mobile_PSA_category", "resend_yes_action_results").with(getTracker());
                // Prefers the pending record; falls back to the shown one when the screen was
                // opened from saves and nothing has been sent yet in this session.
                if (psaSaved == null && psa == null) {
                    return;
                }
                sendData(psaSaved == null ? psa : psaSaved);
                break;
            }
            case REMOVE: {
                TrackHelper.track().event("mobile_PSA_category", "remove_yes_action_results").with(getTracker());
                // REMOVE is offered only for records opened from saves, so psa here is the stored
                // record being shown.
                ToolsApplication.getDatabaseHelper().delete(psa);
                finish();
                break;
            }
        }
    }

    @Override
    public void handleNo(int yesNoId) {
        super.handleNo(yesNoId);

        switch (yesNoId) {
            case CLEAR: {
                TrackHelper.track().event("mobile_PSA_category", "clear_no_action_results").with(getTracker());
                break;
            }
            case RESEND: {
                TrackHelper.track().event("mobile_PSA_category", "resend_no_action_results").with(getTracker());
                break;
            }
            case REMOVE: {
                TrackHelper.track().event("mobile_PSA_category", "remove_no_action_results").with(getTracker());
                break;
            }
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // Comment dialog result: the text is written to the shown record, or to the pending one
        // when nothing has been confirmed yet.
        if (psa != null) {
            psa.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(psa);
        } else {
            psaSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(psaSaved);
        }
        TrackHelper.track().event("mobile_PSA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_PSA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PSA_category", "email_action_results").with(getTracker());
        // The PDF link is added only when the record has a real survey id; 0 and -1 both leave
        // that part empty. The remaining arguments fill the template with the labels, the score,
        // the total description and the joined answer rows.
        String bodyEmail = String.format(getString(R.string.psa_email),
                (psa != null && psa.getSurveyId() != 0 && psa.getSurveyId() != -1) ?
                        String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                                getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(),
                                psa.getSurveyId(), psa.getAnswerId(), psa.getVersion(), getString(R.string.click_here)) : "",
                getString(R.string.this_is_your_overall_benefit), getString(R.string.psa),
                String.valueOf(score), totalDescription, TextUtils.join("", answersText));
        sendEmail(bodyEmail);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PSA_category", "pdf_action_results").with(getTracker());
        // Uses the server ids of the shown record.
        showAnswerPDF(psa.getSurveyId(), psa.getAnswerId(), psa.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PSA_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psa), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PSA_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psa), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PSA_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.psa), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PSA_category", "add_comment_action_results").with(getTracker());
        // Pre-fills the dialog with the comment of the saved record shown, or else of psaSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), psa != null ? psa.getDesc() : (psaSaved != null ? psaSaved.getDesc() : null));
    }

    //---------------------------------------------------------------------------------
    // PRIVATE METHODS
    //---------------------------------------------------------------------------------

    private void updateResults() {
        // Builds one HTML row per question for the email body, in the form "question - answer".
        // For a stored record the score and answers are read back from the database; for a fresh
        // one they come from valuesFragment. Example: index 2 with answer 1 gives the third
        // question text, a dash, then the second answer text.
        answersText = new ArrayList<>();
        if (psa != null) {
            score = psa.getScore();
            ArrayList<PsaQuestion> psaQuestions = ToolsApplication.getDatabaseHelper().getAllPsaQuestionsByPsa(psa.getId());
            for (int i = 0; i < psaQuestions.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i),
                        valueAnswer(psaQuestions.get(i).getIndexSelected())));
            }
        } else {
            for (int i = 0; i < valuesFragment.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i), valueAnswer(valuesFragment.get(i))));
            }
        }
        totalDescription = "";
    }

    /**
     * Maps a zero-based question index 0 to 7 to its label; any other index yields an empty
     * string.
     */
    private String valueQuestion(int question) {
        switch (question) {
            case 0:
                return getString(R.string.psa_question_1);
            case 1:
                return getString(R.string.psa_question_2);
            case 2:
                return getString(R.string.psa_question_3);
            case 3:
                return getString(R.string.psa_question_4);
            case 4:
                return getString(R.string.psa_question_5);
            case 5:
                return getString(R.string.psa_question_6);
            case 6:
                return getString(R.string.psa_question_7);
            case 7:
                return getString(R.string.psa_question_8);
            default:
                return "";
        }
    }

    /**
     * Maps a selected answer index 0 to 2 to its label; anything else, such as -1 for an
     * unanswered question, shows "-".
     */
    private String valueAnswer(int answer) {
        switch (answer) {
            case 0:
                return getString(R.string.psa_question_6_value_1);
            case 1:
                return getString(R.string.psa_question_6_value_2);
            case 2:
                return getString(R.string.psa_question_6_value_3);
        }
        return "-";
    }

    /**
     * Stores a fresh result and starts sending it. Ids come from counters kept in shared
     * preferences: the last used id is read, incremented and written back after each insert. The
     * record starts with -1 in its trailing values, the value the sent checks in this class
     * compare against.
     */
    private void save() {
        TrackHelper.track().event("mobile_PSA_category", "save_action_results").with(getTracker());
        SharedPreferences preferences = ToolsApplication.getSharedPreferences();
        long id = preferences.getLong("PREFS_PSA_ID", 0) + 1;
        Psa psa = new Psa(id, new Date().getTime(), null, score, crp, crpDate, isgDate, bsgDate,
                bsg, xRayDate, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(psa);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("PREFS_PSA_ID", psa.getId()).apply();

        // Each answer is stored twice: as chosen (normalScore) and as the score used in the
        // database (dbScore).
        for (int i = 0; i < valuesFragment.size(); i++) {
            int normalScore = valuesFragment.get(i);
            int dbScore = normalScore;
            // From the third question on, the 0 to 4 scale is reversed, so dbScore is 4 minus the
            // answer; e.g. answer 1 on index 3 stores 3. An unanswered question (-1) keeps -1 as
            // its answer but scores 0, and values outside 0 to 4 pass through unchanged.
            if (normalScore != -1) {
                // first two questions are directly saved without transformation
                // other questions are saved on the opposite way
                if (i < 2) {
                    dbScore = normalScore;
                } else {
                    // 4 - 0
                    // 3 - 1
                    // 2 - 2
                    // 1 - 3
                    // 0 - 4
                    if (normalScore == 0) {
                        dbScore = 4;
                    } else if (normalScore == 1) {
                        dbScore = 3;
                    } else if (normalScore == 2) {
                        dbScore = 2;
                    } else if (normalScore == 3) {
                        dbScore = 1;
                    } else if (normalScore == 4) {
                        dbScore = 0;
                    }
                }
            } else {
                dbScore = 0;
            }

            preferences = ToolsApplication.getSharedPreferences();
            id = preferences.getLong("PREFS_PSA_QUESTION_ID", 0) + 1;
            // Question numbers are one-based, so index i is stored as i + 1 and linked to the
            // record by its id.
            PsaQuestion question = new PsaQuestion(id, normalScore, i + 1, dbScore, psa.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            SharedPreferences.Editor edit2 = preferences.edit();
            edit2.putLong("PREFS_PSA_QUESTION_ID", question.getId()).apply();
        }
        sendData(psa);
    }

    /**
     * Remembers the record for the callbacks, then decides whether the token must be refreshed
     * first. A stored token counts as valid for 28 minutes from its saved time: saved at 10:00, a
     * send at 10:27 goes straight out, while one at 10:29 refreshes first and resends from the
     * success callback. With no token stored it sends directly.
     */
    public void sendData(Psa psa) {
        psaSaved = psa;
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (accessToken != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar tokenCal = Calendar.getInstance();
            tokenCal.setTime(tokenDate);
            tokenCal.add(Calendar.MINUTE, 28);
            Date checkTokenDate = tokenCal.getTime();
            Date nowDate = new Date();
            if (checkTokenDate.after(nowDate)) {
                RemoteDataModel.sendPsa(this, psa);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPsa(this, psa);
        }
    }

    //---------------------------------------------------------------------------------
    // CLASSES
    //---------------------------------------------------------------------------------

    private class PsaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Builds the result list: one item per section and no headers. Each view type equals its
         * section index, and section 0 uses the double-cell layout.
         */
        @Override
        public int getNumberOfSections() {
            // A sent record (answer id not -1) has two sections; an unsent one gets a third, whose
            // cell carries the resend button.
            return (psa != null && psa.getAnswerId() != -1) ? 2 : 3;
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
        public int getViewType(int section, int item) {
            if (section == 0) {
                return 0;
            }
            if (section == 1) {
                return 1;
            }
            if (section == 2) {
                return 2;
            }
            return 3;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new ResultCell(LayoutInflater.from(PsaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PsaResultsActivity.this);
                default:
                    return new ResultCell(LayoutInflater.from(PsaResultsActivity.this).inflate(R.layout.cell_result, parent, false), PsaResultsActivity.this);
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
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // isSent treats any answer id other than -1 as sent, while answers are shown only for
            // a positive id, so 0 counts as sent but shows none.
            boolean isSent = psa != null && psa.getAnswerId() != -1;
            boolean shownAnswers = psa != null && psa.getAnswerId() > 0;

            if (section == 0) {
                ResultCell gepardCell = (ResultCell) holder;
                gepardCell.setGepardCell(PsaResultsActivity.this, isSent, shownAnswers, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell gepardCell = (ResultCell) holder;
                // Every cell after the first offers add comment, except the last one of an unsent
                // record, which offers resend. Example: unsent gives three sections and section 2
                // shows RESEND; sent gives two and section 1 shows ADD_COMMENT.
                gepardCell.setGepardCell(PsaResultsActivity.this, isSent, shownAnswers, (section != getNumberOfSections() - 1 || isSent) ? ResultCell.ButtonType.ADD_COMMENT : ResultCell.ButtonType.RESEND);
            }
        }
    }
}
