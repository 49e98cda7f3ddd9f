/*
 * Shows the ViTi-Activity result, which is built from three yes/no findings, and for a new result
 * stores it locally and uploads it. onCreate takes the findings from intent extras or from a
 * stored record passed in, and builds the summary text in updateResults. It then fills a
 * RecyclerView with one-item sections whose cells call back into this activity. A fresh result
 * goes through save, which inserts a record and hands it to sendData. The server reply comes back
 * in dataModelOperationSuccessful or dataModelOperationFailed, which fill in the survey
 * identifiers and rebuild the list, while the clear, remove and resend buttons open yes/no dialogs
 * answered through handleYes and handleNo.
 */
package com.obdelor.etools.views.evitiactivity.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Activity which presents the results of the ViTi-Activity tool.
 */

public class VitiActivityResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys: ARG_VITI_ACTIVITY carries a stored record, and the three boolean keys
     * carry the findings of a new result, which default to false when absent.
     */
    public static final String ARG_VITI_ACTIVITY = "ARG_VITI_ACTIVITY";
    public static final String ARG_CONFETTI = "ARG_CONFETTI";
    public static final String ARG_KOEBNER = "ARG_KOEBNER";
    public static final String ARG_HYPOCHROMIC = "ARG_HYPOCHROMIC";

    // Yes-No-Alert constant
    private static final int CLEAR = 1;
    /**
     * Operation codes passed to showYesNoAlert; the answer comes back with the same code in
     * handleYes or handleNo, so each value must stay distinct.
     */
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * Summary of the positive findings as comma-separated labels, and the same text wrapped in an
     * HTML fragment; both are set by updateResults and used only in the email body.
     */
    private String total, totalDescription;
    private boolean fromSaves, confetti;
    private boolean koebner;
    private boolean hypochromic;
    /**
     * vitiActivity is the record on display: the one from the intent, the one restored from state,
     * or the uploaded one after a successful send. It stays null for a new result until then.
     * vitiActivitySaved holds the record last passed to sendData, which the token-refresh and
     * success callbacks read.
     */
    private VitiActivity vitiActivity, vitiActivitySaved;

    // 'onCreate' --------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_activity_results);
        this.confetti = false;
        this.koebner = false;
        this.hypochromic = false;

        initToolbar(ToolType.VITI_ACTIVITY, R.string.eviti_activity,
                ContextCompat.getColor(VitiActivityResultsActivity.this, R.color.colorText),
                true);

        confetti = getIntent().getBooleanExtra(ARG_CONFETTI, false);
        koebner = getIntent().getBooleanExtra(ARG_KOEBNER, false);
        hypochromic = getIntent().getBooleanExtra(ARG_HYPOCHROMIC, false);
        vitiActivity = (VitiActivity) getIntent().getSerializableExtra(ARG_VITI_ACTIVITY);
        // Set before the saved state is read, so it reflects only whether the caller passed a
        // stored record; it decides whether the first card offers remove or clear.
        fromSaves = vitiActivity != null;
        // After recreation the restored values replace those from the intent, so a new result that
        // was already uploaded keeps its uploaded record instead of looking unsaved again.
        if (savedInstanceState != null) {
            vitiActivity = (VitiActivity) savedInstanceState.getSerializable(ARG_VITI_ACTIVITY);
            vitiActivitySaved = (VitiActivity) savedInstanceState.getSerializable("ARG_VITI_ACTIVITY_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Fills total and totalDescription from the stored record's flags when there is one,
        // otherwise from the intent extras.
        updateResults();

        // RecyclerView
        adapter = new SectionSLMAdapter(this);
        // Section count and cell types come from the inner adapter, which reads vitiActivity each
        // time it is asked, so the list has to be rebuilt whenever that field changes.
        adapter.setSectionSLMBaseAdapter(new VitiActivityResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(VitiActivityResultsActivity.this));
        recyclerView.setAdapter(adapter);

        // ItemDecoration
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(VitiActivityResultsActivity.this, R.drawable.separator_line_vitiligo);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);

        // Only a brand-new result is saved. A record passed in is already stored, and after
        // recreation the earlier save has already run, so this check prevents a second insert and
        // upload.
        if (vitiActivity == null && savedInstanceState == null) {
            save();
        }
    }

    // Lifecycle ---------------------------------------------------------------------------------------

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are written so that the displayed result and a pending upload survive a
        // rotation.
        outState.putSerializable(ARG_VITI_ACTIVITY, vitiActivity);
        outState.putSerializable("ARG_VITI_ACTIVITY_SAVED", vitiActivitySaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the results screen to the Matomo tracker each time it becomes visible.
        TrackHelper.track()
                .screen("/")
                .title("mobile_VITIACTIVITY_results")
                .with(getTracker());
    }

    // 'BaseActivity' implementation -------------------------------------------------------------------

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Every user action also sends a Matomo event in the VITIACTIVITY category, and the action
        // name tells the screen and the choice apart.
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "home_action_results")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "info_action_results")
                .with(getTracker());
    }

    // 'BaseActivity.BaseActivityDelegate' implementation ----------------------------------------------

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int status) {
        super.dataModelOperationFailed(downloadOperation, status);
        // Any failed operation, including a token refresh, ends in the same save-failed alert; the
        // local record is left as it was.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int status, Object data) {
        // After a successful token refresh the upload is retried with vitiActivitySaved, which
        // sendData stored before it asked for the refresh.
        super.dataModelOperationSuccessful(downloadOperation, status, data);

        // Token refreshed
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            // Send data
            RemoteDataModel.sendVitiActivity(this, vitiActivitySaved);
        } else {
            // Any other success is treated as the upload reply: the pending record becomes the
            // displayed one, receives the identifiers that getParameters takes from the reply
            // data, and is written back to the database.
            vitiActivity = vitiActivitySaved;
            // Get parameters
            getParameters(data);
            vitiActivity.setSurveyId(surveyId);
            vitiActivity.setAnswerId(answerId);
            vitiActivity.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(vitiActivity);

            // Data model update
            adapter = new SectionSLMAdapter(this);
            // A new adapter is attached because the section count changes once answerId is no
            // longer -1, for example from three sections with a resend card to two without it.
            adapter.setSectionSLMBaseAdapter(new VitiActivityResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    // 'OnYesNoAlertListener' implementation -----------------------------------------------------------

    @Override
    public void handleYes(int operation) {
        super.handleYes(operation);
        switch (operation) {
            case CLEAR:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "clear_yes_action_results")
                        .with(getTracker());
                Intent intent = new Intent();
                // Returns RESULT_CODE_CLEAR with an empty intent to the activity that started this
                // one, then closes this screen.
                setResult(VitiActivityActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case RESEND:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "resend_yes_action_results")
                        .with(getTracker());

                // Prefers the record last passed to sendData; a result opened from the saves list
                // has none yet, so its displayed record is resent.
                if (vitiActivitySaved != null || vitiActivity != null ) {
                    sendData(vitiActivitySaved != null ? vitiActivitySaved : vitiActivity);
                }
                break;
            case REMOVE:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "remove_yes_action_results")
                        .with(getTracker());
                // Deletes the displayed record; remove is offered only when fromSaves is true, and
                // in that case vitiActivity comes from the intent.
                ToolsApplication.getDatabaseHelper().delete(vitiActivity);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int operation) {
        super.handleNo(operation);
        // Declining only records the choice as an event; nothing else changes.
        switch (operation) {
            case CLEAR:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "clear_no_action_results")
                        .with(getTracker());
                break;
            case RESEND:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "resend_no_action_results")
                        .with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track()
                        .event("mobile_VITIACTIVITY_category", "remove_no_action_results")
                        .with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes to the displayed record when there is one, otherwise to the new record
        // that is still waiting for its upload reply.
        if (vitiActivity != null) {
            vitiActivity.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vitiActivity);
        } else{
            vitiActivitySaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(vitiActivitySaved);
        }
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "add_comment_ok_action_results")
                .with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "add_comment_cancel_action_results")
                .with(getTracker());
    }

    // 'ResultCell.OnResultCellListener' implementation ------------------------------------------------

    @Override
    public void onEmail() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "email_action_results")
                .with(getTracker());
        String email;
        // A PDF link is added only when the survey id is neither 0 nor -1; otherwise the link slot
        // gets an empty string.
        String pdfUrl = vitiActivity != null && vitiActivity.getSurveyId() != 0 && vitiActivity.getSurveyId() != -1?
                String.format("%s <a href=\"https://results.example/%s/Survey/" +
                                "ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s" +
                                "&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        vitiActivity.getSurveyId(),
                        vitiActivity.getAnswerId(),
                        vitiActivity.getVersion(),
                        getString(R.string.click_here)) : "";
        // The email template receives, in this order, the PDF link, the tool name, the summary and
        // its HTML form.
        email = String.format(getString(R.string.viti_activity_email), pdfUrl, getString(R.string.eviti_activity_home), total, totalDescription);
        sendEmail(email);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "pdf_action_results")
                .with(getTracker());
        // Uses the three identifiers that a successful upload stored on the displayed record.
        showAnswerPDF(vitiActivity.getSurveyId(), vitiActivity.getAnswerId(), vitiActivity.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "clear_action_results")
                .with(getTracker());
        // The dialog carries the CLEAR code, so the answer returns to the CLEAR branch of
        // handleYes or handleNo; remove and resend below work the same way with their own codes.
        showYesNoAlert(getString(R.string.eviti_activity), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "remove_action_results")
                .with(getTracker());
        showYesNoAlert(getString(R.string.eviti_activity), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "resend_action_results")
                .with(getTracker());
        showYesNoAlert(getString(R.string.eviti_activity), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "add_comment_action_results")
                .with(getTracker());
        // The dialog is pre-filled with the comment of the displayed record, else that of the
        // pending record, else null when neither exists.
        showYesNoCommentAlert(
                getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                vitiActivity != null ? vitiActivity.getDesc() : (vitiActivitySaved != null ? vitiActivitySaved.getDesc() : null));
    }

    // Helpers -----------------------------------------------------------------------------------------

    private void updateResults() {
        // A stored record's flags replace the intent extras, so a saved result is shown with the
        // findings it was saved with.
        if (vitiActivity != null) {
            confetti = vitiActivity.isConfetti();
            koebner = vitiActivity.isKoebner();
            hypochromic = vitiActivity.isHypochromic();
        }

        // Labels are added in a fixed order, confetti, Koebner, hypochromic. For example, confetti
        // and hypochromic true give the first and third labels joined by a comma and space, and no
        // positive finding gives an empty summary.
        List<String> stageList = new ArrayList<>();
        if (confetti) {
            stageList.add(getString(R.string.eviti_activity_1));
        }
        if (koebner) {
            stageList.add(getString(R.string.eviti_activity_2));
        }
        if (hypochromic) {
            stageList.add(getString(R.string.eviti_activity_3));
        }

        total = TextUtils.join(", ", stageList);
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s </span></div>", total);
    }

    /**
     * Save in database
     */
    private void save() {
        TrackHelper.track()
                .event("mobile_VITIACTIVITY_category", "save_action_results")
                .with(getTracker());
        // Ids come from a counter in shared preferences, not from the database. With no stored
        // value the default 0 gives id 1, and the counter is then set to that id, so the next save
        // uses 2.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_VITI_ACTIVITY_ID", 0);
        // Stores the current time and no comment. The last three arguments are -1, the value both
        // screens treat as not yet uploaded.
        VitiActivity vitiActivity = new VitiActivity(id + 1, new Date().getTime(), null, confetti, hypochromic, koebner, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(vitiActivity);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VITI_ACTIVITY_ID", vitiActivity.getId()).apply();
        // The upload starts only after the local insert, so the record is kept even when the
        // upload fails.
        sendData(vitiActivity);
    }

    public void sendData(VitiActivity vitiActivity) {
        // Stored first so the refresh callback and the success callback can find the record being
        // sent.
        this.vitiActivitySaved = vitiActivity;
        // Without a stored access token the record is sent directly. With one, the token counts as
        // valid for 28 minutes after PREFS_TOKEN_DATE: if it was saved 20 minutes ago the record
        // is sent now, and if it was saved 30 minutes ago a refresh is requested first.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // A missing date defaults to 0, the epoch, so the expiry check fails and a refresh is
            // forced.
            Date then = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(then);
            cal.add(Calendar.MINUTE, 28);
            then = cal.getTime();
            if (then.after(new Date())) {
                RemoteDataModel.sendVitiActivity(this, vitiActivity);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendVitiActivity(this, vitiActivity);
        }
    }

    // 'VitiActivityResultAdapter' ---------------------------------------------------------------------

    private class VitiActivityResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Two sections once the displayed record has an answer id other than -1, three
            // otherwise; the extra one holds the resend card. Each section has exactly one item,
            // so the section number and the position are the same.
            return vitiActivity != null && vitiActivity.getAnswerId() != -1 ? 2 : 3;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int rowIndex, int position) {
            // The first row uses the double-cell layout and every other row the single one;
            // getViewHolder tells them apart only by whether the type is 0.
            return rowIndex == 0 ? 0 : 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(VitiActivityResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, VitiActivityResultsActivity.this);
            } else {
                View view = LayoutInflater.from(VitiActivityResultsActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, VitiActivityResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int position, int numberInGroup) {
            // Tests answerId against -1, the same check getNumberOfSections makes, so the section
            // count and the resend card agree. An unsent result shows clear, add comment and
            // resend, and a sent one shows only the first two. The third argument is true only for
            // a positive answer id.
            boolean hasSurveyId = vitiActivity != null && vitiActivity.getAnswerId() != -1;
            // Sections map to positions as 0 clear/remove (the double row), 1 add comment, 2 resend;
            // position 2 only exists while unsent.
            if (position == 0) { // Clear / remove card
                ((ResultCell) holder).setVitiligoCell(
                        VitiActivityResultsActivity.this,
                        hasSurveyId,
                        vitiActivity != null && vitiActivity.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else { // Resend / add comment cards
                ((ResultCell) holder).setVitiligoCell(
                        VitiActivityResultsActivity.this,
                        hasSurveyId,
                        vitiActivity != null && vitiActivity.getAnswerId() > 0,
                        position == getNumberOfSections() - 1 && !hasSurveyId ?
                                ResultCell.ButtonType.RESEND :
                                ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are off for every section, so setupHeader does nothing and getHeaderView
            // returns null.
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Nothing
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // All sections use the LINEAR layout, so no grid column count is given.
            return 0;
        }
    }

}
