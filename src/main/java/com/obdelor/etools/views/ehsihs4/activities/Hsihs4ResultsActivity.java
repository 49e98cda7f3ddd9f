/*
 * Shows the result of an HSIHS4 score and keeps it in the local database while passing it to
 * RemoteDataModel.sendHsihs4. Opened with a score and lesion counts, it inserts a new record and
 * sends it; opened with a stored record in ARG_HSIHS4, it only displays that record. Two fields
 * carry the state. hsihs4 is the record on display and hsihs4Saved is the record last handed to
 * sendData. sendData, dataModelOperationSuccessful, the dialog handlers and the inner list adapter
 * all read these fields, so the adapter is rebuilt once a server reply arrives. Button taps open
 * yes/no dialogs, and their ids route the answer in handleYes and handleNo.
 */
package com.obdelor.etools.views.ehsihs4.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.ehstools.cells.TotalResultHstoolCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class Hsihs4ResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {

    /**
     * Intent extra keys. When ARG_HSIHS4 is present, the screen counts as opened from the saves
     * list.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_HSIHS4 = "ARG_HSIHS4";

    /**
     * Dialog ids passed to showYesNoAlert and handed back to handleYes and handleNo, so one
     * handler can tell which question was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private int score;
    /**
     * Record on display. It stays null for a fresh score until the server reply arrives, so
     * readers fall back to score or hsihs4Saved.
     */
    private Hsihs4 hsihs4;
    private int numberNodules;
    private int numberAbscesses;
    private int numberFistulas;

    /**
     * Chooses REMOVE instead of CLEAR for the second result row.
     */
    private boolean fromSaves;

    /**
     * Record last passed to sendData, kept so it can be sent again after a token refresh or a
     * resend confirmation.
     */
    private Hsihs4 hsihs4Saved;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsihs4_results);
        hsihs4 = (Hsihs4) getIntent().getSerializableExtra(ARG_HSIHS4);
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        numberNodules = getIntent().getIntExtra("ARG_NUMBER_NODULES", 0);
        numberAbscesses = getIntent().getIntExtra("ARG_NUMBER_ABSCESSES", 0);
        numberFistulas = getIntent().getIntExtra("ARG_NUMBER_FISTULAS", 0);

        // Decided from the intent before any restored state is read, so recreation does not change
        // it.
        fromSaves = hsihs4 != null;
        // Restoring both records keeps the pending upload and the displayed record across
        // recreation.
        if (savedInstanceState != null) {
            hsihs4 = (Hsihs4) savedInstanceState.getSerializable("STATE_HSIHS4");
            hsihs4Saved = (Hsihs4) savedInstanceState.getSerializable("STATE_HSIHS4_SAVED");
        }
        
        initToolbar(ToolType.HSIHS4, R.string.hsihs4_score, ContextCompat.getColor(this, R.color.colorText), true);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Hsihs4ResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_results_hstools));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Only a fresh score on first creation is inserted and sent. A recreated activity skips
        // this, so the same score is not stored twice.
        if (hsihs4 == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_HSIHS4", hsihs4);
        outState.putSerializable("STATE_HSIHS4_SAVED", hsihs4Saved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSIHS4_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSIHS4_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSIHS4_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int errorCode) {
        super.dataModelOperationFailed(downloadOperation, errorCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int statusCode, Object result) {
        super.dataModelOperationSuccessful(downloadOperation, statusCode, result);
        // A token refresh finished, so the pending record is sent again with the new token. Every
        // other successful operation is handled as the reply to the upload.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendHsihs4(this, hsihs4Saved);
        } else {
            // The uploaded record becomes the displayed one and takes the survey, answer and
            // version values read after getParameters(result), then is written back to the
            // database.
            hsihs4 = hsihs4Saved;
            getParameters(result);
            hsihs4.setSurveyId(surveyId);
            hsihs4.setAnswerId(answerId);
            hsihs4.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(hsihs4);
            // A new adapter is set because the section count depends on answerId. Once it is no
            // longer -1, the list drops from four sections to three and the resend row disappears.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new Hsihs4ResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);
        if (id == CLEAR) {
            TrackHelper.track().event("mobile_HSIHS4_category", "clear_yes_action_results").with(getTracker());
            // Clearing sends a local EVENT_CLEAR broadcast and then opens the lateral menu screen.
            Intent intent = new Intent("EVENT_CLEAR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            startActivity(new Intent(this, ToolLateralMenuActivity.class));
        } else if (id == RESEND) {
            TrackHelper.track().event("mobile_HSIHS4_category", "resend_yes_action_results").with(getTracker());
            // Resend prefers the pending record and falls back to the displayed one. With neither
            // present, nothing is sent.
            if (hsihs4Saved != null || hsihs4 != null) {
                sendData(hsihs4Saved != null ? hsihs4Saved : hsihs4);
            }
        } else if (id == REMOVE) {
            TrackHelper.track().event("mobile_HSIHS4_category", "remove_yes_action_results").with(getTracker());
            // Removal deletes the displayed record and closes the screen.
            ToolsApplication.getDatabaseHelper().delete(hsihs4);
            finish();
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);
        if (id == CLEAR) {
            TrackHelper.track().event("mobile_HSIHS4_category", "clear_no_action_results").with(getTracker());
        } else if (id == RESEND) {
            TrackHelper.track().event("mobile_HSIHS4_category", "resend_no_action_results").with(getTracker());
        } else if (id == REMOVE) {
            TrackHelper.track().event("mobile_HSIHS4_category", "remove_no_action_results").with(getTracker());
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes to the displayed record when there is one, otherwise to the pending
        // record, and is saved to the database.
        if (hsihs4 != null) {
            hsihs4.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hsihs4);
        } else {
            hsihs4Saved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hsihs4Saved);
        }
        TrackHelper.track().event("mobile_HSIHS4_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_HSIHS4_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_HSIHS4_category", "email_action_results").with(getTracker());
        String pdfTemplate = getString(R.string.hsihs4_email);
        // The PDF download link is built only when the record has a survey id other than 0 and -1.
        // Otherwise an empty string fills that slot of the email template.
        String downloadPDF = hsihs4 != null && hsihs4.getSurveyId() != 0 && hsihs4.getSurveyId() != -1 ? String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), hsihs4.getSurveyId(), hsihs4.getAnswerId(), hsihs4.getVersion(), getString(R.string.click_here)) : "";
        // The score comes from the displayed record, or from the intent score while no record is
        // displayed.
        sendEmail(String.format(pdfTemplate, downloadPDF, getString(R.string.hsihs4_score), removeZerosTwoDecimals(hsihs4 != null ? hsihs4.getScore() : score), null));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_HSIHS4_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(hsihs4.getSurveyId(), hsihs4.getAnswerId(), hsihs4.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_HSIHS4_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hsihs4), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_HSIHS4_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hsihs4), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_HSIHS4_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hsihs4_score), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_HSIHS4_category", "add_comment_action_results").with(getTracker());
        // Prefills the dialog with the current comment, of hsihs4Saved while a fresh score has no
        // displayed record yet.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), hsihs4 != null ? hsihs4.getDesc() : (hsihs4Saved != null ? hsihs4Saved.getDesc() : null));
    }

    // Utils
    private void save() {
        TrackHelper.track().event("mobile_HSIHS4_category", "save_action_results").with(getTracker());
        // Ids come from a counter in shared preferences. With a stored value of 5, the new record
        // gets id 6, and 6 is written back after the insert.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_HSIHS4_ID", 0);
        Hsihs4 hsihs4 = new Hsihs4((id + 1), (new Date()).getTime(), null, score, numberNodules, numberAbscesses, numberFistulas, 0L, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(hsihs4);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_HSIHS4_ID", hsihs4.getId()).apply();
        sendData(hsihs4);
    }

    public void sendData(Hsihs4 hsihs4) {
        // Stored before branching, so a successful token refresh can send this same record
        // afterwards.
        hsihs4Saved = hsihs4;
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar tokenTime = Calendar.getInstance();
            tokenTime.setTime(tokenDate);
            // The token counts as valid for 28 minutes after PREFS_TOKEN_DATE. Saved at 10:00, it
            // is used directly until 10:28, and later calls refresh it first. A missing date reads
            // as 0, the epoch, so it always refreshes.
            tokenTime.add(Calendar.MINUTE, 28);
            if (tokenTime.getTime().after(new Date())) {
                RemoteDataModel.sendHsihs4(this, hsihs4);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // Without a stored access token the record is sent without any refresh step.
            RemoteDataModel.sendHsihs4(this, hsihs4);
        }
    }

    /**
     * Required by SavesCell.OnClickListener. Taps arriving here are ignored.
     */
    @Override
    public void onClick(int section, int position) {
    }

    /**
     * Section description for the result list: one linear item per section and no headers.
     */
    private class Hsihs4ResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Four sections while no server answer id is known (total, clear or remove, add
            // comment, resend), and three once the record holds an answerId other than -1.
            return hsihs4 != null && hsihs4.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int i) {
            return 1;
        }

        @Override
        public int getViewType(int section, int position) {
            // Section 0 maps to type 0, section 1 to type 1, and every later section shares type
            // 2.
            return section == 0 ? 0 : section == 1 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int i) {
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int section) {
            // Uses the same 0, 1 and other split as getViewType: the total cell, the double-button
            // result cell, then the single-button result cell.
            if (section == 0) {
                View view = LayoutInflater.from(Hsihs4ResultsActivity.this).inflate(R.layout.cell_total_result_hstool, parent, false);
                return new TotalResultHstoolCell(view);
            } else if (section == 1) {
                View view = LayoutInflater.from(Hsihs4ResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, Hsihs4ResultsActivity.this);
            } else {
                View view = LayoutInflater.from(Hsihs4ResultsActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, Hsihs4ResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int i1) {
            // Buttons are enabled only when a displayed record holds a server answer id other than
            // -1.
            boolean enabled = hsihs4 != null && hsihs4.getAnswerId() != -1;
            if (section == 0) {
                TotalResultHstoolCell cell = (TotalResultHstoolCell) holder;
                cell.setCell(String.format("%d", hsihs4 != null ? hsihs4.getScore() : score));
            } else if (section == 1) {
                ResultCell cell = (ResultCell) holder;
                cell.setHstoolCell(Hsihs4ResultsActivity.this, enabled, hsihs4 != null && hsihs4.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell cell = (ResultCell) holder;
                // Unsent record, four sections: section 2 is not last and gets ADD_COMMENT, while
                // section 3 is last and not enabled and gets RESEND. Sent record, three sections:
                // section 2 is last but enabled and gets ADD_COMMENT.
                cell.setHstoolCell(Hsihs4ResultsActivity.this, enabled, hsihs4 != null && hsihs4.getAnswerId() > 0, section == getNumberOfSections() - 1 && !enabled ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }

}
