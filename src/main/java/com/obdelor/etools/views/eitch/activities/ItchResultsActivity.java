/*
 * Shows the pruritus (itch) score result screen: an average and a worst value, either freshly
 * computed and passed in as ints or taken from a stored Itch record. On a fresh launch it inserts
 * a new record and sends it to the server. A record passed in as an extra marks the screen as
 * opened from the saves list. Two fields hold the state: itch is the record the screen shows as
 * sent or loaded, and itchSaved is the record most recently handed to sendData. Server callbacks
 * and the yes/no dialog handlers move between these two fields. ItchResultAdapter reads both
 * fields whenever it builds the list, so the adapter is rebuilt after a successful send.
 */
package com.obdelor.etools.views.eitch.activities;

import android.content.Intent;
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
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class ItchResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Dialog identifiers passed to showYesNoAlert and switched on in handleYes and handleNo.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    public static final String ARG_AVERAGE = "ARG_AVERAGE";
    public static final String ARG_WORST = "ARG_WORST";
    public static final String ARG_ITCH = "ARG_ITCH";

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    private int averageItch;
    private int worstItch;
    /**
     * Non-null only when loaded from an intent extra, restored from saved state, or set after a
     * successful send; a freshly saved record stays in itchSaved until then.
     */
    private Itch itch;
    private Itch itchSaved;
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itch_results);
        initToolbar(BaseActivity.ToolType.ITCH, R.string.eitch_score, ContextCompat.getColor(this, R.color.colorText), true);
        averageItch = getIntent().getIntExtra(ARG_AVERAGE, 0);
        worstItch = getIntent().getIntExtra(ARG_WORST, 0);
        itch = (Itch) getIntent().getSerializableExtra(ARG_ITCH);
        // fromSaves is taken from the intent before saved state can replace itch, so it keeps
        // reflecting how the screen was first opened.
        fromSaves = itch != null;
        if (savedInstanceState != null) {
            itch = (Itch) savedInstanceState.getSerializable(ARG_ITCH);
            itchSaved = (Itch) savedInstanceState.getSerializable("ARG_ITCH_SAVED");
        }
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // Must run after itch is restored and before the adapter is built, so that a stored
        // record's values replace the intent's average and worst.
        updateResults();
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ItchResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_eitch));
        recyclerView.addItemDecoration(divider);
        // Saving only when there is no record and no saved state means a configuration change does
        // not insert and send the same result twice.
        if (itch == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_ITCH, itch);
        outState.putSerializable("ARG_ITCH_SAVED", itchSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_ITCH_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        super.dataModelOperationFailed(operation, responseCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object object) {
        super.dataModelOperationSuccessful(operation, responseCode, object);
        // A refresh-token response means sendData found the token expired, so the pending
        // itchSaved is sent now with the new token.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN){
            RemoteDataModel.sendItch(this, itchSaved);
        } else {
            // Promotes the sent record to itch, so the adapter's sentToPatient checks see the
            // server ids once they are copied onto it and stored.
            itch = itchSaved;
            // The inherited surveyId, answerId and version fields are read right after this call
            // with the response object, then written onto the record and stored in the database.
            getParameters(object);
            itch.setSurveyId(surveyId);
            itch.setAnswerId(answerId);
            itch.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(itch);
            // A new adapter is attached because the number of sections depends on
            // itch.getAnswerId(); it drops from 4 to 3 once the record has an answer id other than
            // -1.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new ItchResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int identifier) {
        super.handleYes(identifier);
        switch (identifier) {
            case CLEAR:
                TrackHelper.track().event("mobile_ITCH_category", "clear_yes_action_results").with(getTracker());
                setResult(ItchIntensityIndicatorActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_ITCH_category", "resend_yes_action_results").with(getTracker());
                // Resends the freshly saved record when there is one, otherwise the record loaded
                // from saves.
                if (itchSaved != null || itch != null) {
                    sendData(itchSaved == null ? itch : itchSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_ITCH_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record and closes the screen; the saves list reloads from
                // the database when it resumes.
                ToolsApplication.getDatabaseHelper().delete(itch);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int identifier) {
        super.handleNo(identifier);
        switch (identifier) {
            case CLEAR:
                TrackHelper.track().event("mobile_ITCH_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_ITCH_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_ITCH_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String description) {
        super.handleYes(description);
        if (itch != null) {
            itch.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(itch);
        } else {
            itchSaved.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(itchSaved);
        }
        TrackHelper.track().event("mobile_ITCH_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_ITCH_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_ITCH_category", "email_action_results").with(getTracker());
        sendEmail(String.format(getString(R.string.itch_email),
                itch != null &&
                itch.getSurveyId() != 0 &&
                itch.getSurveyId() != -1 ?
                String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), itch.getSurveyId(), itch.getAnswerId(), itch.getVersion(), getString(R.string.click_here)) : "",
                getString(R.string.itch),
                getString(R.string.total_title1),
                String.valueOf(averageItch),
                getString(R.string.total_title2),
                String.valueOf(worstItch)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_ITCH_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(itch.getSurveyId(), itch.getAnswerId(), itch.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_ITCH_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eitch), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_ITCH_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eitch), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_ITCH_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eitch), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_ITCH_category", "add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), itch != null ? itch.getDesc() : (itchSaved != null ? itchSaved.getDesc() : null));
    }

    /**
     * Copies the stored values over the intent values when a record is present; with no record the
     * intent values, defaulting to 0, remain.
     */
    private void updateResults() {
        if (itch != null) {
            averageItch = itch.getAverageItch();
            worstItch = itch.getWorstItch();
        }
    }

    private void save() {
        TrackHelper.track().event("mobile_ITCH_category", "save_action_results").with(getTracker());
        // Ids grow by one per saved result: a stored last id of 7 gives the new record id 8, and 8
        // is written back for the next save.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_ITCH_ID", 0);
        // The timestamp is the current time, there is no comment yet, and the last three arguments
        // are -1, the sentinel other code here tests on answerId, surveyId and version to mean not
        // sent.
        Itch itch = new Itch(id + 1, (new Date()).getTime(), null, averageItch, worstItch, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(itch);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_ITCH_ID", itch.getId()).apply();
        sendData(itch);
    }

    /**
     * Records the record as itchSaved first, so the refresh-token callback and the comment dialog
     * can find it.
     */
    public void sendData(Itch itch) {
        itchSaved = itch;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The access token is treated as valid for 28 minutes after it was stored
            long tokenDate = ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0L);
            Date refreshDate = new Date(tokenDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(refreshDate);
            calendar.add(Calendar.MINUTE, 28);
            Date deadlineDate = calendar.getTime();
            // Example: a token stored at 10:00 has a deadline of 10:28; at 10:27 the result is
            // sent directly, and at 10:29 the token is refreshed and the send happens in the
            // callback.
            if (deadlineDate.after(new Date())) {
                RemoteDataModel.sendItch(this, itch);
            }else {
                RemoteDataModel.refreshToken(this);
            }
        }else {
            // With no stored access token at all, the result is sent without a refresh.
            RemoteDataModel.sendItch(this, itch);
        }
    }

    private class ItchResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {return null;}

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {}

        @Override
        public boolean showHeaderForSection(int section) {return false;}

        @Override
        public int getNumberOfSections() {
            // Four sections while unsent (no record, or answerId -1), three once sent; the final
            // unsent section holds the resend button.
            return (itch == null || itch.getAnswerId() == -1) ? 4 : 3;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {return 0;}

        /**
         * Section 0 holds two total rows, average and worst, and each other section holds one
         * action row.
         */
        @Override
        public int getNumberOfItems(int section) {return section == 0 ? 2 : 1;}

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            // View types map to cells: 0 is the total cell, 1 is the double-button result cell,
            // and 2 is the single-button result cell.
            if (section == 0) {
                return 0;
            }
            if (section == 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(ItchResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), ItchResultsActivity.this);
            } else {
                if (viewType == 1) {
                    return new ResultCell(LayoutInflater.from(ItchResultsActivity.this).inflate(R.layout.cell_result_double, parent, false),
                            ItchResultsActivity.this);
                }
            }
            return new ResultCell(LayoutInflater.from(ItchResultsActivity.this).inflate(R.layout.cell_result, parent, false),
                    ItchResultsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The third setItchCell argument, answerId > 0, is stricter than sentToPatient, which
            // only excludes -1, so an answer id of 0 counts as sent but fails that test.
            boolean sentToPatient = (itch != null) && (itch.getAnswerId() != -1);
            if (section == 0) {
                TotalResultCell cell = (TotalResultCell) holder;
                if (position == 0) {
                    cell.setCellItchResult(R.string.itch_total_slider_title1, averageItch);
                } else {
                    cell.setCellItchResult(R.string.itch_total_slider_title2, worstItch);
                }
            } else if (section == 1) {
                ((ResultCell) holder).setItchCell(ItchResultsActivity.this, sentToPatient, itch != null &&  itch.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setItchCell(ItchResultsActivity.this, sentToPatient, itch != null &&  itch.getAnswerId() > 0, (section == getNumberOfSections() - 1) && !sentToPatient ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
