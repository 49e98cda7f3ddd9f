/*
 * Shows the score and answers of one VIPS result, either a fresh result passed in as a score plus
 * a list of selected answer indexes, or a stored Vips record opened from the saves list. On first
 * creation a fresh result is written to the local database together with one row per question,
 * then sent through RemoteDataModel. The data-model callbacks either resend after a token refresh
 * or copy the returned identifiers into the record, update it and rebuild the list. The list is a
 * SectionSLMAdapter fed by the inner VipsResultAdapter, whose section count and cell buttons
 * depend on the record's answer id. Yes/no dialog answers are routed back by the CLEAR, RESEND and
 * REMOVE ids given to showYesNoAlert.
 */
package com.obdelor.etools.views.evips.activities;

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
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VipsQuestion;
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

public class VipsResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys; ARG_VIPS is also reused as the saved-state key for the displayed record.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VIPS = "ARG_VIPS";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    private static final String STATE_VIPS_SAVED = "STATE_VIPS_SAVED";

    /**
     * Comes from the intent for a fresh result; updateResults replaces it with the stored record's
     * score when a record is shown.
     */
    private int score;
    /**
     * One selected answer index per question, in question order; -1 is allowed and is stored by
     * save with its index column set to 0.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * Record currently displayed: set from the intent or saved state, or replaced by vipsSaved
     * once a send succeeds; null for a fresh result before that.
     */
    private Vips vips;
    /**
     * Record last handed to sendData, kept so the token-refresh callback can resend it and the
     * success callback can adopt it as vips.
     */
    private Vips vipsSaved;
    /**
     * True only when the intent carried ARG_VIPS; it is recomputed from the intent on every
     * creation, not restored from the bundle, and picks REMOVE instead of CLEAR for the button
     * row.
     */
    private boolean fromSaves;

    private SectionSLMAdapter adapter;
    /**
     * One HTML div per question, joined without separators into the email body.
     */
    private ArrayList<String> answersText;
    /**
     * Always set to an empty string by updateResults, then passed to the total cell and the email.
     */
    private String totalDescription;

    private RecyclerView recyclerView;

    /**
     * Dialog ids passed to showYesNoAlert and matched again in handleYes and handleNo.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vips_results);

        initToolbar(ToolType.VIPS, R.string.evips_score, ContextCompat.getColor(this, R.color.colorText), true);

        // The intent values are read first; on recreation the bundle's vips replaces the intent's,
        // so a record adopted after a successful send survives a configuration change.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        vips = (Vips) getIntent().getSerializableExtra(ARG_VIPS);
        fromSaves = vips != null;
        if (savedInstanceState != null) {
            vips = (Vips) savedInstanceState.getSerializable(ARG_VIPS);
            vipsSaved = (Vips) savedInstanceState.getSerializable(STATE_VIPS_SAVED);
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built, because setupView reads score and
        // totalDescription; when vips is null it iterates valuesFragment, so a fresh result needs
        // ARG_VALUES_FRAGMENT.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VipsResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Only a fresh result is inserted, once, on the first creation; opening a stored record or
        // recreating this screen never writes a new copy. This runs after recyclerView is assigned
        // because the send callback resets its adapter.
        if (valuesFragment != null && vips == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only on first creation.
        TrackHelper.track().screen("/").title("mobile_VIPS_results").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are stored, null or not, so the checks in onCreate can restore exactly what
        // was on screen.
        outState.putSerializable(ARG_VIPS, vips);
        outState.putSerializable(STATE_VIPS_SAVED, vipsSaved);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VIPS_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VIPS_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int statusCode) {
        super.dataModelOperationFailed(downloadOperation, statusCode);
        // Any failed operation, including a token refresh, shows the same save-failed alert.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int statusCode, Object object) {
        super.dataModelOperationSuccessful(downloadOperation, statusCode, object);
        // After a refresh the pending record is sent again; that send's own success returns here
        // with a different operation and takes the else branch.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendVips(this, vipsSaved);
        } else {
            // The sent record becomes the displayed one. getParameters(object) is called before
            // surveyId, answerId and version are read and copied into it and persisted. A new
            // adapter is installed because getNumberOfSections and setupView read
            // vips.getAnswerId(), so the list changes from four sections to three and the RESEND
            // button disappears.
            vips = vipsSaved;
            getParameters(object);
            vips.setSurveyId(surveyId);
            vips.setAnswerId(answerId);
            vips.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(vips);
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new VipsResultAdapter());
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
                TrackHelper.track().event("mobile_VIPS_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // Returns VipsQuestionnaireActivity.RESULT_CODE_CLEAR to the calling activity,
                // with an empty intent, and closes this screen.
                setResult(VipsQuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_VIPS_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record most recently sent, which after a success is the same object
                // as vips, and otherwise resends the opened record.
                if (vipsSaved != null || vips != null) {
                    sendData(vipsSaved != null ? vipsSaved : vips);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_VIPS_category", "remove_yes_action_results").with(getTracker());
                // The REMOVE button is only given to the cell when fromSaves is true, so this
                // deletes the record opened from the saves list.
                ToolsApplication.getDatabaseHelper().delete(vips);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);
        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_VIPS_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_VIPS_category", "resend_no_action_results").with(getTracker());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes to the displayed record when there is one, otherwise to the fresh
        // record that save handed to sendData.
        if (vips != null) {
            vips.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vips);
        } else {
            vipsSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vipsSaved);
        }
        TrackHelper.track().event("mobile_VIPS_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_VIPS_category", "add_comment_cancel_action_results").with(getTracker());
        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_VIPS_category", "email_action_results").with(getTracker());
        String body = getString(R.string.vips_email);
        String answerString = "";
        // The PDF link is only added once the record has a survey id other than 0 and -1; it
        // carries the default language code and the record's survey, answer and version ids.
        if (vips != null && vips.getSurveyId() != 0 && vips.getSurveyId() != -1) {
            String urlPdf = getString(R.string.to_download_result_pdf);
            String clickHere = getString(R.string.click_here);
            answerString = String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    urlPdf, ToolsApplication.getDefaultLanguageCode(), vips.getSurveyId(), vips.getAnswerId(), vips.getVersion(), clickHere);
        }
        // The body string is a format with six slots: link text, tool name, home text, score as
        // formatted by removeZerosTwoDecimals, total description and the concatenated answer divs.
        body = String.format(body, answerString, getString(R.string.evips), getString(R.string.evips_home), removeZerosTwoDecimals(score), totalDescription, TextUtils.join("", answersText));
        sendEmail(body);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_VIPS_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(vips.getSurveyId(), vips.getAnswerId(), vips.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_VIPS_category", "clear_action_results").with(getTracker());
        // Each of these only asks for confirmation; the action runs in handleYes under the
        // matching id.
        showYesNoAlert(getString(R.string.evips), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_VIPS_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.evips), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_VIPS_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.evips), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_VIPS_category", "add_comment_action_results").with(getTracker());
        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);
        // Pre-fills the dialog with the displayed record's description, else the sent fresh
        // record's, else none.
        String comment = vips != null ? vips.getDesc() : (vipsSaved != null ? vipsSaved.getDesc() : null);
        showYesNoCommentAlert(title, message, hint, comment);
    }

    /* Results */

    private void updateResults() {
        // Rebuilt from scratch on each call, so calling it twice does not duplicate answers.
        answersText = new ArrayList<>();
        if (vips != null) {
            // Questions are loaded by the record's id, and their position in the returned list,
            // not a stored number, picks the question label.
            score = vips.getScore();
            ArrayList<VipsQuestion> vipsQuestionArrayList = ToolsApplication.getDatabaseHelper().getAllVipsQuestionsByVips(vips.getId());
            for (int i = 0; i < vipsQuestionArrayList.size(); i++) {
                VipsQuestion vipsQuestion = vipsQuestionArrayList.get(i);
                int index = vipsQuestion.getIndexSelected();
                String value = valueAnswer(index);
                String question = valueQuestion(i);
                String html = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, value);
                answersText.add(html);
            }
        } else {
            // List position i is the question number; for example valuesFragment [2, -1] gives the
            // first question with answer string 2 and the second with "-".
            for (int i = 0; i < valuesFragment.size(); i++) {
                int index = valuesFragment.get(i);
                String value = valueAnswer(index);
                String question = valueQuestion(i);
                String html = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, value);
                answersText.add(html);
            }
        }
        totalDescription = "";
    }

    /**
     * Positions 0 to 18 map to the 19 question strings; any other position gives an empty label.
     */
    private String valueQuestion(int position) {
        String question = "";
        switch (position) {
            case 0:
                question = getString(R.string._1_evips);
                break;
            case 1:
                question = getString(R.string._2_evips);
                break;
            case 2:
                question = getString(R.string._3_evips);
                break;
            case 3:
                question = getString(R.string._4_evips);
                break;
            case 4:
                question = getString(R.string._5_evips);
                break;
            case 5:
                question = getString(R.string._6_evips);
                break;
            case 6:
                question = getString(R.string._7_evips);
                break;
            case 7:
                question = getString(R.string._8_evips);
                break;
            case 8:
                question = getString(R.string._9_evips);
                break;
            case 9:
                question = getString(R.string._10_evips);
                break;
            case 10:
                question = getString(R.string._11_evips);
                break;
            case 11:
                question = getString(R.string._12_evips);
                break;
            case 12:
                question = getString(R.string._13_evips);
                break;
            case 13:
                question = getString(R.string._14_evips);
                break;
            case 14:
                question = getString(R.string._15_evips);
                break;
            case 15:
                question = getString(R.string._16_evips);
                break;
            case 16:
                question = getString(R.string._17_evips);
                break;
            case 17:
                question = getString(R.string._18_evips);
                break;
            case 18:
                question = getString(R.string._19_evips);
                break;
            default:
                break;
        }
        return question;
    }

    /**
     * Indexes 0 to 6 map to answer strings; any other value, including -1, shows "-".
     */
    private String valueAnswer(int position) {
        String answer = "-";
        switch (position) {
            case 0:
                answer = getString(R.string.evips_answer_0);
                break;
            case 1:
                answer = getString(R.string.evips_answer_1);
                break;
            case 2:
                answer = getString(R.string.evips_answer_2);
                break;
            case 3:
                answer = getString(R.string.evips_answer_3);
                break;
            case 4:
                answer = getString(R.string.evips_answer_4);
                break;
            case 5:
                answer = getString(R.string.evips_answer_5);
                break;
            case 6:
                answer = getString(R.string.evips_answer_6);
                break;
            default:
                break;
        }
        return answer;
    }


    /* Add To DB */

    private void save() {
        TrackHelper.track().event("mobile_VIPS_category", "save_action_results").with(getTracker());
        // Ids are generated locally: the last id kept in shared preferences plus one, written back
        // after the insert; for example a stored 41 gives a record with id 42 and leaves 42
        // stored.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_VIPS_ID", 0);
        Vips vips = new Vips(++id, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(vips);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VIPS_ID", vips.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            // Re-read on every iteration, so each question row takes the id written back by the
            // previous one and ids keep increasing across records.
            long vipsQuestionID = ToolsApplication.getSharedPreferences().getLong("PREFS_VIPS_QUESTION_ID", 0);
            int value = valuesFragment.get(i);
            // The raw value, possibly -1, is stored alongside an index clamped to 0, with a
            // 1-based question number; for example [3, -1] gives rows (3, 1, 3) and (-1, 2, 0).
            int index = value;
            if (index == -1) {
                index = 0;
            }
            VipsQuestion vipsQuestion = new VipsQuestion(++vipsQuestionID, value, i + 1, index, vips.getId());
            ToolsApplication.getDatabaseHelper().insert(vipsQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VIPS_QUESTION_ID", vipsQuestion.getId()).apply();
        }
        // Sent only after the record and all of its question rows are inserted.
        sendData(vips);
    }

    public void sendData(Vips newVips) {
        // Remembered before any network call, so both data-model callbacks can find the record.
        vipsSaved = newVips;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        // With no stored token the record is sent directly; with one, the token is treated as
        // usable for 28 minutes after PREFS_TOKEN_DATE.
        if (token != null) {
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // For example, a token stored at 10:00 lets sends go out directly until 10:28; later
            // ones refresh first and are resent from dataModelOperationSuccessful. A missing date
            // reads as 0, which always forces a refresh.
            calendar.add(Calendar.MINUTE, 28);
            date = calendar.getTime();
            Date today = new Date();
            if (date.after(today)) {
                RemoteDataModel.sendVips(this, newVips);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendVips(this, newVips);
        }
    }

    /* Adapter */

    private class VipsResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public int getViewType(int i, int i1) {
            // Section 0 uses the total cell, section 1 the double result cell and every later
            // section the single result cell; getViewHolder builds from the same type numbers.
            if (i == 0) {
                return 0;
            } else if (i == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getNumberOfSections() {
            // Three sections once the displayed record has an answer id other than -1, otherwise
            // four: total, button row and one or two single button rows.
            if (vips != null && vips.getAnswerId() != -1) {
                return 3;
            }
            return 4;
        }

        @Override
        public int getNumberOfItems(int i) {
            // Every section holds exactly one cell.
            return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
            if (i == 0) {
                return new TotalResultCell(LayoutInflater.from(VipsResultsActivity.this)
                        .inflate(R.layout.cell_total_result, viewGroup, false), VipsResultsActivity.this);
            } else if (i == 1) {
                return new ResultCell(LayoutInflater.from(VipsResultsActivity.this)
                        .inflate(R.layout.cell_result_double, viewGroup, false), VipsResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(VipsResultsActivity.this)
                        .inflate(R.layout.cell_result, viewGroup, false), VipsResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int i1) {
            // Counts as sent once the displayed record's answer id is not -1; a fresh record that
            // has not been adopted is never sent here.
            boolean isSend = vips != null && vips.getAnswerId() != -1;
            if (section == 0) {
                String value = removeZerosTwoDecimals(score);
                TotalResultCell totalResultCell = (TotalResultCell) viewHolder;
                totalResultCell.setCellVipsResult(value, totalDescription, score);
            } else if (section == 1) {
                ResultCell resultCell = (ResultCell) viewHolder;

                // Stricter than isSend: an answer id of 0 counts as sent but not as complete.
                boolean answeringComplete = vips != null && vips.getAnswerId() > 0;

                resultCell.setVitiligoCell(VipsResultsActivity.this, isSend,
                        answeringComplete,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell resultCell = (ResultCell) viewHolder;

                boolean answeringComplete = vips != null && vips.getAnswerId() > 0;

                // Only the last section of an unsent list gets RESEND, so four sections show
                // ADD_COMMENT then RESEND, while three sections show only ADD_COMMENT.
                resultCell.setVitiligoCell(VipsResultsActivity.this, isSend,
                        answeringComplete,
                        (section == getNumberOfSections() - 1) && !isSend  ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            // Zero columns, since every section uses the linear layout.
            return 0;
        }
    }
}
