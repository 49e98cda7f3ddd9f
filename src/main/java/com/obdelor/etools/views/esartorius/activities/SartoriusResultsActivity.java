/*
 * Shows a Sartorius score result and lets the user email it, view it as PDF, comment on it,
 * resend, clear or remove it. The result is either a score just computed on the previous screen or
 * a record opened from the saves list. When the intent carries no record and nothing is being
 * restored, onCreate calls save, which stores the record and its per-area questions locally and
 * hands it to sendData for upload. The upload answer comes back through
 * dataModelOperationSuccessful, which copies the server identifiers onto the record and rebuilds
 * the list for the sent layout. Every handler shares two fields: sartorius is the record known to
 * be stored or opened, and sartoriusSaved is the one last passed to sendData.
 */
package com.obdelor.etools.views.esartorius.activities;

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
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.HsSartoriusQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.ehstools.cells.TotalResultHstoolCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.obdelor.etools.views.esartorius.objects.EhsSartoriusDetails;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Listens both to the result cell buttons and to the saves cell click, whose onClick is left empty
 * here.
 */
public class SartoriusResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {

    public static final String ARG_SARTORIUS = "ARG_SARTORIUS";

    public static final String ARG_SCORE = "ARG_SCORE";
    private int score;
    private int soreness;
    /**
     * Replaced in onCreate by the ARG_AREAS extra. save walks it by index, so each area's position
     * becomes the question index stored with it.
     */
    private EhsSartoriusDetails[] areas = new EhsSartoriusDetails[7];
    private int boilsNum;
    private HsSartorius sartorius;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * Dialog ids passed to showYesNoAlert and matched again in handleYes and handleNo to tell
     * which confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * True only when a record arrived in the intent, which is how the saves list opens this
     * screen. It makes the second cell offer REMOVE instead of CLEAR.
     */
    private boolean fromSaves;
    /**
     * The record last handed to sendData. The upload callbacks and the comment dialog fall back on
     * it while sartorius is still null.
     */
    private HsSartorius sartoriusSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sartorius_results);

        sartorius = (HsSartorius) getIntent().getSerializableExtra(ARG_SARTORIUS);
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        boilsNum = getIntent().getIntExtra("ARG_BOILS_NUM", 0);
        soreness = getIntent().getIntExtra("ARG_SORENESS", 0);
        areas = (EhsSartoriusDetails[]) getIntent().getSerializableExtra("ARG_AREAS");

        // Decided from the intent before any saved state is read, so a restored sartorius does not
        // turn a fresh result into a saved one.
        fromSaves = sartorius != null;

        // On recreation the restored fields override the intent, keeping the record created by the
        // first save.
        if (savedInstanceState != null) {
            sartorius = (HsSartorius) savedInstanceState.getSerializable(ARG_SARTORIUS);
            sartoriusSaved = (HsSartorius) savedInstanceState.getSerializable("STATE_SARTORIUS_SAVED");
        }

        initToolbar(ToolType.SARTORIUS, R.string.sartorius_score, ContextCompat.getColor(SartoriusResultsActivity.this, R.color.colorText), true);

        TextView title = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SartoriusResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_results_hstools));
        recyclerView.addItemDecoration(itemDecoration);

        // Checking savedInstanceState stops a rotation from inserting and uploading the same
        // result a second time.
        if (sartorius == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_SARTORIUS, sartorius);
        outState.putSerializable("STATE_SARTORIUS_SAVED", sartoriusSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SARTORIUS_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        super.dataModelOperationFailed(operation, responseCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object response) {
        super.dataModelOperationSuccessful(operation, responseCode, response);

        // sendData started a token refresh because the stored token was too old. Once the refresh
        // succeeds, the pending record is sent again and this call returns without touching the
        // list.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendSartorius(this, sartoriusSaved);
            return;
        }

        // From here the uploaded record becomes the current one, so later email, PDF and remove
        // actions act on it.
        sartorius = sartoriusSaved;

        // The server identifiers copied onto the record below are written to the local database,
        // so the sent state is kept after leaving the screen.
        getParameters(response);

        sartorius.setSurveyId(surveyId);
        sartorius.setAnswerId(answerId);
        sartorius.setVersion(version);
        ToolsApplication.getDatabaseHelper().update(sartorius);

        // A new adapter is built rather than only notified, because getNumberOfSections now sees
        // an answerId other than -1 and the list drops from four sections to three.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SartoriusResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);
        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_SARTORIUS_category", "clear_yes_action_results").with(getTracker());
                // The clear request goes out as a local EVENT_CLEAR broadcast before the menu
                // screen is opened, so receivers registered for it can reset their inputs.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                localBroadcastManager.sendBroadcast(intent);
                startActivity(new Intent(this, ToolLateralMenuActivity.class));
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SARTORIUS_category", "resend_yes_action_results").with(getTracker());
                // sartoriusSaved wins when both are set, since it is the record last passed to
                // sendData. If neither is set, nothing is sent.
                if (sartoriusSaved != null || sartorius != null) {
                    sendData(sartoriusSaved == null ? sartorius : sartoriusSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SARTORIUS_category", "remove_yes_action_results").with(getTracker());
                // Deletes the current record and closes the screen. The REMOVE button is only
                // offered when the screen was opened from the saves list.
                ToolsApplication.getDatabaseHelper().delete(sartorius);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);
        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_SARTORIUS_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SARTORIUS_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SARTORIUS_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    /**
     * Stores the text from the comment dialog. After a fresh save the sartorius field stays null
     * until the upload succeeds, so the text then goes to sartoriusSaved.
     */
    @Override
    public void handleYes(String result) {
        super.handleYes(result);
        if (sartorius != null) {
            sartorius.setDesc(result);
            ToolsApplication.getDatabaseHelper().update(sartorius);
        } else {
            sartoriusSaved.setDesc(result);
            ToolsApplication.getDatabaseHelper().update(sartoriusSaved);
        }
        TrackHelper.track().event("mobile_SARTORIUS_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_SARTORIUS_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onClick(int section, int position) {

    }

    /**
     * Fills the sartorius_email format with the download fragment, the score title, the score and
     * a null last argument.
     */
    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "email_action_results").with(getTracker());
        String body = getString(R.string.sartorius_email);

        // The PDF link is added only when a record exists and its surveyId is neither 0 nor -1.
        // Otherwise the fragment is an empty string, as for a result not yet uploaded.
        String download = sartorius != null && sartorius.getSurveyId() != 0 && sartorius.getSurveyId() != -1 ?
                String.format("%s <a href=\"https://tools.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), sartorius.getSurveyId(), sartorius.getAnswerId(), sartorius.getVersion(), getString(R.string.click_here))
                : "";
        // The stored record's score is preferred, and the ARG_SCORE value is used only while
        // sartorius is null.
        String result = String.format(body, download, getString(R.string.sartorius_score),
                removeZerosTwoDecimals(sartorius != null ? sartorius.getScore() : score), null);
        sendEmail(result);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "pdf_action_results").with(getTracker());
        // Uses the current record's identifiers, which come from the intent for a saved record or
        // from dataModelOperationSuccessful after an upload.
        showAnswerPDF(sartorius.getSurveyId(), sartorius.getAnswerId(), sartorius.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.sartorius), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.sartorius), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.sartorius_score), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                sartorius != null ? sartorius.getDesc() : (sartoriusSaved != null ? sartoriusSaved.getDesc() : null));
    }

    /**
     * Creates a local record from the intent values, stores one question row per area, then starts
     * the upload.
     */
    private void save() {
        TrackHelper.track().event("mobile_SARTORIUS_category", "save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences. With 5 stored, the new record gets 6, and
        // 6 is written back after the insert so the next save gets 7. With nothing stored, the
        // first id is 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_SARTORIUS_ID", 0L);

        // This local variable shadows the sartorius field, so the field stays null. The new record
        // reaches the rest of the activity only through sartoriusSaved, set in sendData.
        HsSartorius sartorius = new HsSartorius(id + 1, new Date().getTime(), null, score, boilsNum, soreness, 0L, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(sartorius);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_SARTORIUS_ID", sartorius.getId()).apply();

        // A null entry in areas is skipped by saveSartoriusQuestion, so no row exists for that
        // index.
        for (int i = 0; i < areas.length; i++) {
            saveSartoriusQuestion(areas[i], sartorius.getId(), i);
        }

        sendData(sartorius);
    }

    /**
     * Inserts one question row linked to the parent record id, with index giving the area's
     * position.
     */
    private void saveSartoriusQuestion(EhsSartoriusDetails details, Long parentId, int index) {
        if (details == null) {
            return;
        }

        // Nodule and fistula counts arrive as text. Null or empty becomes 0 and "3" becomes 3.0.
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        HsSartoriusQuestion question = new HsSartoriusQuestion(null, parentId, details.getScore(), index,
                (details.getInflammatoryNodules() != null && !details.getInflammatoryNodules().isEmpty()) ? Double.parseDouble(details.getInflammatoryNodules()) : 0,
                (details.getFistula() != null && !details.getFistula().isEmpty()) ? Double.parseDouble(details.getFistula()) : 0,
                details.getLargestDistanceBetweenLesions(), details.getIsHurley3());
        ToolsApplication.getDatabaseHelper().insert(question);
    }

    /**
     * Uploads a record, renewing the access token first when the stored one is too old.
     */
    public void sendData(HsSartorius sartorius) {

        // Kept so the refresh callback can resend this same record and the success callback can
        // adopt it as the current one.
        sartoriusSaved = sartorius;

        // With no token stored the record is sent at once. With one stored, the token's saved time
        // decides.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The stored access token is treated as valid for 28 minutes
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0L));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 28);

            // A token stored at 10:00 is used until 10:28. At 10:30 refreshToken runs instead, and
            // dataModelOperationSuccessful resends once the refresh succeeds.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendSartorius(this, sartorius);
            } else {
                RemoteDataModel.refreshToken(this);
            }

        } else {
            RemoteDataModel.sendSartorius(this, sartorius);
        }
    }

    /**
     * Describes the result list to SectionSLMAdapter: one item per section, no headers and a
     * linear layout.
     */
    private class SartoriusResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record whose answerId is not -1 gets three rows: total, clear or remove, and add
            // comment. Otherwise a fourth row for resend is added.
            return (sartorius != null && sartorius.getAnswerId() != -1) ? 3 : 4;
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
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // Section 0 is the total score cell, section 1 the double result cell and each later
            // section a single result cell.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View v = LayoutInflater.from(SartoriusResultsActivity.this).inflate(R.layout.cell_total_result_hstool, viewGroup, false);
                holder = new TotalResultHstoolCell(v);
            } else if (viewType == 1) {
                View v = LayoutInflater.from(SartoriusResultsActivity.this).inflate(R.layout.cell_result_double, viewGroup, false);
                holder = new ResultCell(v, SartoriusResultsActivity.this);
            } else {
                View v = LayoutInflater.from(SartoriusResultsActivity.this).inflate(R.layout.cell_result, viewGroup, false);
                holder = new ResultCell(v, SartoriusResultsActivity.this);
            }
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int position, int viewType) {
            // isSent only needs answerId to differ from -1, while the second flag passed below
            // needs answerId above 0, so an answerId of 0 sets the first but not the second.
            boolean isSent = sartorius != null && sartorius.getAnswerId() != -1;

            // position is compared as a section index, which holds because each section has one
            // item and no header. When unsent, position 2 gets ADD_COMMENT and the last one, 3,
            // gets RESEND. When sent, 2 is last but isSent picks ADD_COMMENT.
            if (position == 0) {
                ((TotalResultHstoolCell) holder).setCell(String.format("%d", sartorius != null ? sartorius.getScore() : score));
            } else if (position == 1) {
                ((ResultCell) holder).setHstoolCell(SartoriusResultsActivity.this, isSent, sartorius != null && sartorius.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setHstoolCell(SartoriusResultsActivity.this, isSent, sartorius != null && sartorius.getAnswerId() > 0, position == getNumberOfSections() - 1 && !isSent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
