/*
 * Shows the outcome of a PSA screening questionnaire, stores it in the local database and uploads
 * it. The activity starts in one of two ways. With fresh answers (a score and a list of answer
 * indexes in the intent), it saves them and then sends them. With a stored screening passed whole,
 * it displays it and can resend or remove it. updateResults turns the answers into HTML rows for
 * an email. The inner adapter lays out two or three result cells whose buttons depend on whether
 * the record counts as sent. Dialog answers return through handleYes and handleNo, and upload
 * results arrive in the data model callbacks, which act on psaSaved.
 */
package com.obdelor.etools.views.epsascreening.activities;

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
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.datamodel.objects.PsaScreeningQuestion;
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

public class PsaScreeningResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {
    /**
     * Intent extra keys. ARG_SCORE carries the int score and ARG_VALUES_FRAGMENT the list of
     * answer indexes for a fresh result. ARG_PSA carries a stored PsaScreening to reopen.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_PSA = "ARG_PSA";

    /**
     * Request codes passed to showYesNoAlert and matched again in handleYes and handleNo, so each
     * knows which confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    /**
     * The record on display, either from the intent or from storage. For a fresh result it stays
     * null until an upload succeeds, and while it is null the screen works from score and
     * valuesFragment.
     */
    private PsaScreening psa;
    /**
     * The record last handed to sendData. The token-refresh callback resends it, and the success
     * callback adopts it as psa.
     */
    private PsaScreening psaSaved;
    /**
     * updateResults always sets this to an empty string; it fills the total-description slot of
     * the email template.
     */
    private String totalDescription;

    private int score;
    /**
     * True only when the intent carried a stored record; it makes the first cell offer Remove
     * instead of Clear.
     */
    private boolean fromSaves;
    /**
     * One answer index per question, in question order, read from the intent; it is null when the
     * screen is reopened from saves.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * HTML fragments, one per question, which onEmail joins with no separator into the email body.
     */
    private ArrayList<String> answersText;
    private RecyclerView recyclerView;

    /* ****************************************************************************************** */
    /* ****************************************************************************************** */
    /* ***************************************  OVERRIDES   *************************************** */
    /* ****************************************************************************************** */
    /* ****************************************************************************************** */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psa_screening_results);
        initToolbar(ToolType.PSASCREEENING, R.string.psa_screening_result, ContextCompat.getColor(this, R.color.colorText), true);

        // Defaults to 0 when the extra is absent; updateResults overwrites it from psa when a
        // stored record is shown.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        //noinspection unchecked
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        psa = (PsaScreening) getIntent().getSerializableExtra(ARG_PSA);
        // Decided from the intent alone, before saved state can replace psa. This way a fresh
        // result that has since been uploaded is not mistaken for one opened from saves after
        // recreation.
        fromSaves = psa != null;
        // After recreation, the stored psa and psaSaved replace the intent values, so an uploaded
        // fresh result comes back as a record.
        if (savedInstanceState != null) {
            psa = (PsaScreening) savedInstanceState.getSerializable("STATE_PSA");
            psaSaved = (PsaScreening) savedInstanceState.getSerializable("STATE_PSA_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built, so that score and answersText already reflect psa
        // when a stored record is reopened.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsaScreeningResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epsa_screening));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        adapter.getIndexPath(position);
                    }
                }
        );

        // Saves and uploads only on the first creation of a fresh result. A recreated activity, or
        // one opened with a stored record, skips this, so the same answers are never inserted
        // twice.
        if (savedInstanceState == null && valuesFragment != null && psa == null){
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records survive recreation, so the sent state and the pending upload target are
        // kept; PsaScreening must therefore be Serializable.
        outState.putSerializable("STATE_PSA", psa);
        outState.putSerializable("STATE_PSA_SAVED", psaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PSA_screening_results").with(getTracker());
    }

    // *********************************** Data Model ***************************************** //

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PSA_screening_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation type, int requestId) {
        super.dataModelOperationFailed(type, requestId);

        // Any failed operation, a token refresh included, ends in the same save-failed alert, and
        // nothing is retried automatically.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation type, int requestId, Object data) {
        super.dataModelOperationSuccessful(type, requestId, data);

        // A successful token refresh is the second step of sendData; the pending record is now
        // sent with the new token.
        if (type == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPsaScreening(this, psaSaved);
        } else {
            // Any other success is taken as the upload finishing: the pending record becomes the
            // displayed one, so a fresh result now has psa set.
            psa = psaSaved;

            // getParameters reads the reply in data into the surveyId, answerId and version values
            // that the next lines copy onto the record.
            getParameters(data);

            psa.setSurveyId(surveyId);
            psa.setAnswerId(answerId);
            psa.setVersion(version);

            // Persisting the server ids lets the saves list open this screening's PDF later.
            ToolsApplication.getDatabaseHelper().update(psa);

            // A new adapter is installed, not just notified, so the section count is recomputed
            // from the new answerId. With answerId no longer -1, the list drops from three cells
            // to two and Resend disappears.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PsaScreeningResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    // ********************************** Yes No Alert **************************************** //

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_PSA_screening_category", "clear_yes_action_results").with(getTracker());

                Intent i = new Intent();
                // Hands RESULT_CODE_CLEAR back to the questionnaire screen that started this one,
                // so it can reset its answers; the stored rows are left in place.
                setResult(PsaScreeningQuestionnaireActivity.RESULT_CODE_CLEAR, i);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PSA_screening_category", "resend_yes_action_results").with(getTracker());

                // Prefers the record last passed to sendData and falls back to the displayed one;
                // if both are null, nothing is sent.
                if (psaSaved != null || psa != null) {
                    sendData(psaSaved != null ? psaSaved : psa);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PSA_screening_category", "remove_yes_action_results").with(getTracker());

                // Remove is only offered on the first cell when fromSaves is true, which means psa
                // is the stored record deleted here.
                ToolsApplication.getDatabaseHelper().delete(psa);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_PSA_screening_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PSA_screening_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PSA_screening_category", "remove_no_action_results").with(getTracker());
        }
    }

    // ********************************** Yes No Comment Alert ******************************** //

    @Override
    public void handleYes(String data) {
        super.handleYes(data);

        // The comment goes on the displayed record if there is one, otherwise on the pending fresh
        // one, and that row is updated in the database at once.
        if (psa != null) {
            psa.setDesc(data);
            ToolsApplication.getDatabaseHelper().update(psa);
        } else {
            psaSaved.setDesc(data);
            ToolsApplication.getDatabaseHelper().update(psaSaved);
        }

        TrackHelper.track().event("mobile_PSA_screening_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_PSA_screening_category", "add_comment_cancel_action_results").with(getTracker());
    }

    // **************************** OnResultCellListener  ****************************************//

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PSA_screening_category", "email_action_results").with(getTracker());

        // Fills a localized HTML template. The download-link part stays empty when there is no
        // record or its surveyId is 0 or -1, so only an uploaded record gets a link built from its
        // survey, answer and version ids and the language code.
        sendEmail(String.format(getString(R.string.psa_screening_email),
                (psa == null || psa.getSurveyId() == 0 || psa.getSurveyId() == -1) ?
                        "" : String.format("%s <a href=\"https://surveys.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        psa.getSurveyId(),
                        psa.getAnswerId(),
                        psa.getVersion(),
                        getString(R.string.click_here)),
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.psa),
                String.valueOf(score),
                totalDescription,
                TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PSA_screening_category", "pdf_action_results").with(getTracker());

        // Opens the server PDF using the ids that the upload stored on psa, so psa must be
        // non-null when this is reached.
        showAnswerPDF(psa.getSurveyId(), psa.getAnswerId(), psa.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PSA_screening_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ePSAScreening), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PSA_screening_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ePSAScreening), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PSA_screening_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ePSAScreening), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PSA_screening_category", "add_comment_action_results").with(getTracker());

        // Pre-fills the dialog with the existing comment of psa, otherwise of psaSaved, otherwise
        // with nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), psa != null ? psa.getDesc() : (psaSaved != null ? psaSaved.getDesc() : null));
    }

    /* ****************************************************************************************** */
    /* ****************************************************************************************** */
    /* **************************************** PRIVATES ****************************************** */
    /* ****************************************************************************************** */
    /* ****************************************************************************************** */

    private void updateResults() {
        // Rebuilt from scratch on each call, so rows never accumulate.
        answersText = new ArrayList<>();
        // A stored record supplies both the score and the answers, read from the database by its
        // id. Otherwise valuesFragment, which must be non-null here, is used. For example, [0, 1,
        // 2] yields rows for the first three questions reading Yes, No and -.
        if (psa != null) {
            score = psa.getScore();

            ArrayList<PsaScreeningQuestion> array = ToolsApplication.getDatabaseHelper().getAllPsaQuestionsScreeningByPsaScreening(psa.getId());
            for (int i = 0; i < array.size(); i++) {
                String value = valueAnswer(array.get(i).getIndexSelected());
                // Rows are labelled by list position, so the database must return the questions in
                // question order.
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), value));
            }
        } else {
            for (int i = 0; i < valuesFragment.size(); i++) {
                String value = valueAnswer(valuesFragment.get(i));
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), value));
            }
        }

        totalDescription = "";
    }

    /**
     * Maps a zero-based position to one of seven question strings; any position outside 0 to 6
     * gets an empty label.
     */
    private String valueQuestion(int questionId) {
        switch (questionId) {
            case 0:
                return getString(R.string.psa_screening_question1);
            case 1:
                return getString(R.string.psa_screening_question2);
            case 2:
                return getString(R.string.psa_screening_question3);
            case 3:
                return getString(R.string.psa_screening_question4);
            case 4:
                return getString(R.string.psa_screening_question5);
            case 5:
                return getString(R.string.psa_screening_question6);
            case 6:
                return getString(R.string.psa_screening_question7);
            default:
                return "";
        }
    }

    /**
     * Index 0 renders as yes and 1 as no; every other value renders as a dash.
     */
    private String valueAnswer(int answerType) {
        switch (answerType) {
            case 0:
                return getString(R.string.yes);
            case 1:
                return getString(R.string.no);
            default:
                return "-";
        }
    }

    private void save() {
        TrackHelper.track().event("mobile_PSA_screening_category", "save_action_results").with(getTracker());

        // The id is the last id kept in shared preferences plus one, so it starts at 1 on first
        // use. The trailing -1 values are what the adapter's answerId check reads as not sent.
        PsaScreening psaScreening = new PsaScreening(ToolsApplication.getSharedPreferences().getLong("PREFS_PSASCREENING_ID", 0) + 1, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(psaScreening);
        // The counter is advanced after the insert, so the next screening gets the following id.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSASCREENING_ID", psaScreening.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            int valueFragment = valuesFragment.get(i);
            // Each answer gets its own counter-based id from a separate preference key and is
            // linked to the parent through psaScreening.getId(); i + 1 passes a one-based
            // position.
            PsaScreeningQuestion psaScreeningQuestion = new PsaScreeningQuestion(ToolsApplication.getSharedPreferences().getLong("PREFS_PSASCREENING_QUESTION_ID", 0) + 1, valueFragment, i + 1, valueFragment, psaScreening.getId());
            ToolsApplication.getDatabaseHelper().insert(psaScreeningQuestion);
            // Stored per answer, so a crash mid-loop still leaves the counter past every id
            // already used.
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSASCREENING_QUESTION_ID", psaScreeningQuestion.getId()).apply();
        }

        // The upload starts only after all local rows exist, so a failed send still leaves the
        // screening saved on the device.
        sendData(psaScreening);
    }

    /**
     * Records the target in psaSaved for the callbacks, then either sends at once or refreshes the
     * token first. The refresh's success handler then resends psaSaved.
     */
    public void sendData(PsaScreening psa){
        psaSaved = psa;

        // With no stored access token, the record is sent directly without any refresh.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date lastRefreshTokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar c2 = Calendar.getInstance();
            c2.setTime(lastRefreshTokenDate);
            // A token counts as fresh for 28 minutes after PREFS_TOKEN_DATE. For example, with a
            // refresh at 10:00, a send at 10:27 goes straight out, while one at 10:29 refreshes
            // first.
            c2.add(Calendar.MINUTE, 28);

            if (c2.getTime().after(new Date())) {
                RemoteDataModel.sendPsaScreening(this, psa);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPsaScreening(this, psa);
        }
    }

    /* ****************************************************************************************** */
    /* ****************************************************************************************** */
    /* ************************************** ADAPTERS ******************************************** */
    /* ****************************************************************************************** */
    /* ****************************************************************************************** */

    private class PsaScreeningResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // Two sections once psa has an answerId other than -1, three otherwise, which covers
            // fresh results and stored ones never sent. Each section holds exactly one item.
            return (psa != null && psa.getAnswerId() != -1) ? 2 : 3;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            // View type 0, which only section 0 produces, gets the double-button cell; every other
            // type gets the single cell.
            switch (viewType) {
                case 0:
                    viewHolder = new ResultCell(LayoutInflater.from(PsaScreeningResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PsaScreeningResultsActivity.this);
                    break;
                default:
                    viewHolder = new ResultCell(LayoutInflater.from(PsaScreeningResultsActivity.this).inflate(R.layout.cell_result, parent, false), PsaScreeningResultsActivity.this);
                    break;
            }

            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // sent uses the same answerId test as the section count. pdf additionally needs
            // answerId above 0, so an answerId of 0 counts as sent but gets no PDF.
            boolean sent = (psa != null && psa.getAnswerId() != -1);
            boolean pdf = (psa != null && psa.getAnswerId() > 0);

            // For example, an unsent record shows Clear or Remove, then Add comment, then Resend
            // in the last cell. A sent record shows Clear or Remove, then Add comment, because the
            // last-cell Resend rule needs !sent.
            if (section == 0) {
                ((ResultCell) viewHolder).setPsaScreeningCell(PsaScreeningResultsActivity.this, sent, pdf, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) viewHolder).setPsaScreeningCell(PsaScreeningResultsActivity.this, sent, pdf, (section == getNumberOfSections() - 1 && !sent) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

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
        public int getViewType(int section, int adapterIndex) {
            // Sections map straight to view types 0 to 2, with 3 for anything beyond; only type 0
            // is told apart in getViewHolder.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else if (section == 2) {
                return 2;
            }

            return 3;
        }
    }
}
