/*
 * Shows the outcome of a noticeability rating and lets the user clear, remove, resend, comment on,
 * email or open the PDF of it. The rating is either a fresh score passed in the intent or a stored
 * record opened from the saves list. A fresh score is inserted into the local database once, on
 * first creation, and then posted through sendData, which may refresh the access token first. The
 * server callbacks copy the returned survey, answer and version ids into the record, store it and
 * rebuild the list. The record fields survive recreation through the instance state bundle, and
 * the inner adapter reads them live to choose the rows and their buttons.
 */
package com.obdelor.etools.views.evitinoticeability.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class VitiNoticeabilityResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VITI_NOTICEABILITY = "ARG_VITI_NOTICEABILITY";

    /**
     * Raw score from the intent, mapped by updateResults for 0 to 4; replaced by the record's own
     * score whenever a record is present.
     */
    private int score;
    /**
     * Record being displayed: set from the intent when opened from saves, and for a fresh score
     * only once the server reports success. A non-null record whose answer id is not -1 counts as
     * sent.
     */
    private VitiNoticeability vitiNoticeability;
    /**
     * Last record handed to sendData, kept so the token refresh callback can post it again and the
     * success callback can adopt it as the displayed record.
     */
    private VitiNoticeability vitiNoticeabilitySaved;
    /**
     * Description of the score band, shown in the first row and placed in the email.
     */
    private String total;
    private String totalDescription;

    private SectionSLMAdapter adapter;
    /**
     * True only when a record arrived in the intent; it swaps the Clear button for Remove.
     */
    private boolean fromSaves;
    private RecyclerView recyclerView;

    /**
     * Request codes given to showYesNoAlert and routed back to handleYes and handleNo to tell the
     * three confirmations apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viti_noticeability_results);

        initToolbar(ToolType.VITI_NOTICEABILITY, R.string.eviti_noticeability,
                ContextCompat.getColor(this, R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);

        vitiNoticeability = (VitiNoticeability) getIntent().getSerializableExtra(ARG_VITI_NOTICEABILITY);
        // Taken from the intent before the bundle is read, so a fresh result stays "not from
        // saves" even after it is stored and recreated.
        fromSaves = vitiNoticeability != null;
        // On recreation the bundle wins over the intent, so a result that was saved and sent
        // meanwhile keeps its server ids.
        if (savedInstanceState != null) {
            vitiNoticeability = (VitiNoticeability) savedInstanceState.getSerializable(ARG_VITI_NOTICEABILITY);
            vitiNoticeabilitySaved = (VitiNoticeability) savedInstanceState.getSerializable("ARG_VITI_NOTICEABILITY_SAVED");
        }

        TextView result = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, result);

        // Must run before the adapter is built because the first row displays total.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiNoticeabilityResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), RecyclerView.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // Saving only on a first creation with no record keeps a rotation, or a reopened saved
        // result, from inserting a duplicate row.
        if (vitiNoticeability == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_VITI_NOTICEABILITY, vitiNoticeability);
        outState.putSerializable("ARG_VITI_NOTICEABILITY_SAVED", vitiNoticeabilitySaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_VITINOTICEABILITY_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int requestID) {
        super.dataModelOperationFailed(operation, requestID);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestID, Object object) {
        super.dataModelOperationSuccessful(operation, requestID, object);

        // After a successful token refresh, the pending record is posted again; that post's own
        // success then reaches the code below.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendVitiNoticeability(this, vitiNoticeabilitySaved);
            return;
        }

        // The posted record becomes the displayed one, so the sent state, the PDF and the email
        // link now apply to it.
        vitiNoticeability = vitiNoticeabilitySaved;
        getParameters(object);

        // Copies the surveyId, answerId and version fields, which getParameters is called to fill
        // from the response object, so later PDF and email actions can address the server answer.
        vitiNoticeability.setSurveyId(surveyId);
        vitiNoticeability.setAnswerId(answerId);
        vitiNoticeability.setVersion(version);

        ToolsApplication.getDatabaseHelper().update(vitiNoticeability);

        // A new adapter makes the list re-read the section count: with an answer id other than -1
        // it drops from 4 to 3 and the Resend row goes away.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiNoticeabilityResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);
        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "clear_yes_action_results").with(getTracker());
                setResult(VitiNoticeabilityActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record last posted and falls back to the displayed one, as for a
                // record opened from the saves list that was never posted in this screen.
                if (vitiNoticeabilitySaved != null || vitiNoticeability != null) {
                    sendData(vitiNoticeabilitySaved == null ? vitiNoticeability : vitiNoticeabilitySaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record; the Remove button that leads here is only offered
                // when fromSaves is true.
                ToolsApplication.getDatabaseHelper().delete(vitiNoticeability);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);
        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the displayed record, or to the pending one while a fresh result has
        // not yet been confirmed by the server.
        if (vitiNoticeability != null) {
            vitiNoticeability.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vitiNoticeability);
        } else {
            vitiNoticeabilitySaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vitiNoticeabilitySaved);
        }

        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "add_comment_cancel_action_results").with(getTracker());
    }


    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "email_action_results").with(getTracker());

        String result = "";
        // A survey id of 0 or -1 means no server answer exists, and then the download-link part of
        // the email stays empty.
        if (vitiNoticeability != null && vitiNoticeability.getSurveyId() != 0 && vitiNoticeability.getSurveyId() != -1) {
            result = String.format("%s <a href=\"https://my.tools-portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    vitiNoticeability.getSurveyId(),
                    vitiNoticeability.getAnswerId(),
                    vitiNoticeability.getVersion(),
                    getString(R.string.click_here));
        }

        // The template receives, in order, the optional PDF link, the tool title, the band
        // description and the HTML score line built by updateResults.
        String content = String.format(
                getString(R.string.viti_noticeability_email),
                result, getString(R.string.eviti_noticeability_home), total, totalDescription);
        sendEmail(content);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(vitiNoticeability.getSurveyId(), vitiNoticeability.getAnswerId(), vitiNoticeability.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eviti_noticeability),
                getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eviti_noticeability),
                getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eviti_noticeability),
                getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "add_comment_action_results").with(getTracker());

        // Pre-fills the dialog with the existing description of whichever record handleYes(String)
        // would update, or nothing if neither exists.
        showYesNoCommentAlert(
                getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                vitiNoticeability != null ? vitiNoticeability.getDesc() : (vitiNoticeabilitySaved != null ? vitiNoticeabilitySaved.getDesc() : null));
    }

    /**
     * Maps the score to a display line and band text. For example, score 2 gives the line "3: "
     * plus the third label, and total becomes the third description, so stored scores are
     * zero-based while shown bands run from 1 to 5.
     */
    private void updateResults() {
        if (vitiNoticeability != null) {
            score = vitiNoticeability.getScore();
        }

        String result = "";

        // A score outside 0 to 4 leaves the line empty and total unchanged, which is null on a
        // first call.
        switch (score) {
            case 0:
                result = String.format("1: %s", getString(R.string.eviti_noticeability_1));
                total = getString(R.string.eviti_noticeability_1_desc);
                break;
            case 1:
                result = String.format("2: %s", getString(R.string.eviti_noticeability_2));
                total = getString(R.string.eviti_noticeability_2_desc);
                break;
            case 2:
                result = String.format("3: %s", getString(R.string.eviti_noticeability_3));
                total = getString(R.string.eviti_noticeability_3_desc);
                break;
            case 3:
                result = String.format("4: %s", getString(R.string.eviti_noticeability_4));
                total = getString(R.string.eviti_noticeability_4_desc);
                break;
            case 4:
                result = String.format("5: %s", getString(R.string.eviti_noticeability_5));
                total = getString(R.string.eviti_noticeability_5_desc);
                break;
        }

        // The second placeholder is always filled with an empty string, so the span text ends in "
        // - ".
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", result, "");
    }

    /**
     * Stores the fresh score as a new database row and posts it. Ids come from a counter in shared
     * preferences: a stored 7 gives the new record id 8, and 8 is written back for the next save.
     */
    private void save() {
        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "save_action_results").with(getTracker());

        SharedPreferences sharedPreferences = ToolsApplication.getSharedPreferences();
        long id = sharedPreferences.getLong("PREFS_VITI_NOTICEABILITY_ID", 0);
        Date date = new Date();
        // This local shadows the field, so the displayed record stays null until the server
        // confirms. The three -1 arguments leave the answer id at -1, which the list treats as not
        // sent.
        VitiNoticeability vitiNoticeability = new VitiNoticeability(
                id + 1, date.getTime(), null, score, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(vitiNoticeability);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VITI_NOTICEABILITY_ID", vitiNoticeability.getId()).apply();

        sendData(vitiNoticeability);
    }

    /**
     * Remembers the record in vitiNoticeabilitySaved before any network call, because both server
     * callbacks read it from there. The record is posted directly when there is no token or the
     * token is fresh. Otherwise only a refresh is started, and the post follows in
     * dataModelOperationSuccessful.
     */
    public void sendData(VitiNoticeability noticeability) {
        vitiNoticeabilitySaved = noticeability;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (token != null) {
            // A missing date defaults to 0, the epoch, so a token stored without a date always
            // triggers a refresh.
            Date savedTokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            // The access token is treated as valid for 28 minutes after it was stored
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(savedTokenDate);
            calendar.add(Calendar.MINUTE, 28);

            Date limitTokenDate = calendar.getTime();
            Date now = new Date();

            // With a token stored at minute 0 the limit is minute 28: at minute 20 the record is
            // posted, at minute 30 the token is refreshed first.
            if (limitTokenDate.after(now)) {
                RemoteDataModel.sendVitiNoticeability(this, noticeability);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // Without a token the record is posted straight away, with no refresh.
            RemoteDataModel.sendVitiNoticeability(this, noticeability);
        }
    }

    /**
     * Feeds the section adapter one row per section and no headers. It reads the activity's fields
     * on every call, so its output follows the record's current state.
     */
    private class VitiNoticeabilityResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfSections() {
            // A sent record drops the fourth section, which carries the Resend button.
            if (vitiNoticeability != null && vitiNoticeability.getAnswerId() != -1) {
                return 3;
            }
            return 4;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        /**
         * Section 0 uses the general cell, section 1 the double result cell, and every later
         * section the single result cell; getViewHolder builds them by the same codes.
         */
        @Override
        public int getViewType(int section, int index) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new GeneralCell(LayoutInflater.from(VitiNoticeabilityResultsActivity.this).
                        inflate(R.layout.cell_general_pga_acne, parent, false), VitiNoticeabilityResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(VitiNoticeabilityResultsActivity.this).
                        inflate(R.layout.cell_result_double, parent, false), VitiNoticeabilityResultsActivity.this);
            }

            return new ResultCell(LayoutInflater.from(VitiNoticeabilityResultsActivity.this).
                    inflate(R.layout.cell_result, parent, false), VitiNoticeabilityResultsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // Sent means a displayed record whose answer id is not -1; the next argument is
            // stricter and needs an answer id above 0.
            boolean sent = vitiNoticeability != null && vitiNoticeability.getAnswerId() != -1;
            // Unsent layout: band text, then Clear or Remove, then Add comment, then Resend as the
            // last section. Once sent, the three sections end with Add comment.
            if (section == 0) {
                ((GeneralCell) holder).setCell(total, FontManager.TypefaceType.SEMI_BOLD);
            } else if (section == 1) {
                ((ResultCell) holder).setVitiligoCell(VitiNoticeabilityResultsActivity.this, sent,
                        vitiNoticeability != null && vitiNoticeability.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setVitiligoCell(VitiNoticeabilityResultsActivity.this, sent,
                        vitiNoticeability != null && vitiNoticeability.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !sent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
