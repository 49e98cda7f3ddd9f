/*
 * Shows an Hspga score as a short list of result cards and uploads it to the server. A fresh score
 * comes in as ARG_SCORE: it is inserted in the local database and sent at once. A record opened
 * from the saves list comes in as ARG_HSPGA and is only shown. Uploads go through sendData, which
 * keeps the record in hspgaSaved, refreshes an old access token first and sends again when the
 * refresh answers. A successful upload writes the server ids onto the record, updates its database
 * row and rebuilds the list. Card buttons open yes/no dialogs whose answers come back to handleYes
 * and handleNo by tag.
 */
package com.obdelor.etools.views.ehspga.activities;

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
import com.obdelor.etools.datamodel.objects.Hspga;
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

/**
 * The type Hspga results activity.
 */
public class HspgaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {
    /**
     * The hspga extra.
     */
    public static final String ARG_HSPGA = "ARG_HSPGA";
    /**
     * The Score.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Tags passed to showYesNoAlert, so handleYes and handleNo can tell which question the user
     * answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;
    /**
     * Score from ARG_SCORE. The cards show it only while hspga is null, that is, before a fresh
     * result has been confirmed by the server.
     */
    private int score;
    /**
     * The record the cards show: the one opened from saves, or a fresh record once the server has
     * accepted it.
     */
    private Hspga hspga;
    /**
     * The record of the latest upload attempt, kept so that the success callback and the retry
     * after a token refresh can reach it.
     */
    private Hspga hspgaSaved;
    /**
     * Selects REMOVE rather than CLEAR as the second card's button.
     */
    private boolean fromSaves;
    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hspga_results);

        hspga = (Hspga) getIntent().getSerializableExtra(ARG_HSPGA);
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        // This is worked out from the intent before the bundle is restored. A fresh result that
        // was uploaded and then recreated has a non-null hspga, but it still counts as not opened
        // from saves.
        fromSaves = hspga != null;
        if (savedInstanceState != null) {
            hspga = (Hspga) savedInstanceState.getSerializable(ARG_HSPGA);
            hspgaSaved = (Hspga) savedInstanceState.getSerializable("ARG_HSPGA_SAVED");
        }

        initToolbar(ToolType.HSPGA, R.string.hspga_score, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HspgaResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_results_hstools));
        recyclerView.addItemDecoration(divider);

        // A fresh result with no extra is stored and uploaded at once. The field hspga stays null
        // until the server answers, so the views use the score taken from ARG_SCORE. A recreated
        // screen does not store it again.
        if (hspga == null && savedInstanceState == null) save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept across recreation so that server ids and a pending upload survive,
        // which lets onCreate skip a second save.
        outState.putSerializable(ARG_HSPGA, hspga);
        outState.putSerializable("ARG_HSPGA_SAVED", hspgaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSPGA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSPGA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSPGA_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);
        // Any failed operation, including a token refresh, ends in the same save-failed alert.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object object) {
        super.dataModelOperationSuccessful(operation, statusCode, object);
        // A refresh-token success is not the upload answer. It only lets the pending record be
        // sent again with the new token.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendHspga(this, hspgaSaved);
            return;
        }
        // The pending record becomes the shown one. The surveyId, answerId and version read by
        // getParameters from the response are copied onto it and stored.
        hspga = hspgaSaved;
        getParameters(object);
        hspga.setSurveyId(surveyId);
        hspga.setAnswerId(answerId);
        hspga.setVersion(version);

        ToolsApplication.getDatabaseHelper().update(hspga);
        // A new adapter is set because the section count falls from 4 to 3 once answerId is no
        // longer -1.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HspgaResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);
        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_HSPGA_category", "clear_yes_action_results").with(getTracker());
                // Sends EVENT_CLEAR as a local broadcast inside the app, then opens the tool menu.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                startActivity(new Intent(this, ToolLateralMenuActivity.class));
                break;
            case RESEND:
                TrackHelper.track().event("mobile_HSPGA_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record of the last attempt and falls back to the one opened from
                // saves. It does nothing when both are null.
                if (hspgaSaved != null || hspga != null)
                    sendData(hspgaSaved == null ? hspga : hspgaSaved);
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_HSPGA_category", "remove_yes_action_results").with(getTracker());
                ToolsApplication.getDatabaseHelper().delete(hspga);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);
        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_HSPGA_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_HSPGA_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_HSPGA_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes on the shown record when there is one. Otherwise it goes on the pending
        // upload.
        if (hspga != null) {
            hspga.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hspga);
        } else {
            hspgaSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(hspgaSaved);
        }
        TrackHelper.track().event("mobile_HSPGA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_HSPGA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onClick(int section, int interSection) {
    }

    /**
     * On email.
     */
    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_HSPGA_category", "email_action_results").with(getTracker());
        String emailText = getString(R.string.hspga_email);
        String link = "";
        // A link is added only when the record has a survey id. Both 0 and -1 count as unset, and
        // a fresh record starts at -1.
        if (hspga != null && hspga.getSurveyId() != 0 && hspga.getSurveyId() != -1)
            link = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(),
                    hspga.getSurveyId(), hspga.getAnswerId(), hspga.getVersion(), getString(R.string.click_here));

        String hspgaText = getString(R.string.hstool_hs_pga_score);
        // Format arguments in order: the link (empty when there is none), the score label, the
        // score with trailing zeros removed, and null. The score comes from hspga when it is set,
        // otherwise from ARG_SCORE.
        String title = String.format(emailText, link, hspgaText, BaseActivity.removeZerosTwoDecimals(
                hspga == null ? score : hspga.getScore()), null);
        sendEmail(title);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_HSPGA_category", "pdf_action_results").with(getTracker());
        // Uses the server ids stored on hspga to open the answer PDF.
        showAnswerPDF(hspga.getSurveyId(), hspga.getAnswerId(), hspga.getVersion());
    }

    /**
     * On clear.
     */
    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_HSPGA_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hspga), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    /**
     * On remove.
     */
    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_HSPGA_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hspga), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    /**
     * On resend.
     */
    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_HSPGA_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hspga_score), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    /**
     * On add comment.
     */
    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_HSPGA_category", "add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                hspga != null ? hspga.getDesc() : (hspgaSaved != null ? hspgaSaved.getDesc() : null));
    }

    /**
     * Ids come from a counter in shared preferences. If 41 is stored, the new record gets 42 and
     * 42 is written back; with no stored value the first id is 1. The three server ids start at -1
     * until the upload succeeds.
     */
    private void save() {
        TrackHelper.track().event("mobile_HSPGA_category", "save_action_results").with(getTracker());
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_HSPGA_ID", 0);
        Hspga hspga = new Hspga((long) ++id, new Date().getTime(), null, score, 0L, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(hspga);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_HSPGA_ID", hspga.getId()).apply();

        sendData(hspga);
    }

    /**
     * Send data.
     *
     * @param hspga the hspga
     */
    public void sendData(Hspga hspga) {
        // Stored before any network call, so whichever callback answers works on this record.
        this.hspgaSaved = hspga;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (token != null) {
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A token counts as fresh for 28 minutes after PREFS_TOKEN_DATE. For a token dated
            // 10:00, a send at 10:27 goes straight out, while at 10:29 the token is refreshed
            // first. With no token at all, the record is sent directly.
            calendar.add(Calendar.MINUTE, 28);
            if (calendar.getTime().after(new Date())) RemoteDataModel.sendHspga(this, hspga);
            else RemoteDataModel.refreshToken(this);
        } else RemoteDataModel.sendHspga(this, hspga);
    }

    /**
     * Builds one card per section with no headers. The sections are the total, the clear or remove
     * card, and then one or two more action cards.
     */
    private class HspgaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // An unsent result (hspga null, or answerId -1) gets 4 sections, which keeps room for
            // the resend card. A result the server has accepted gets 3.
            return hspga == null || hspga.getAnswerId() == -1 ? 4 : 3;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is the total card, 1 uses the double result layout, and any other value
            // uses the single result layout.
            if (viewType == 0) {
                View cell = LayoutInflater.from(HspgaResultsActivity.this).inflate(R.layout.cell_total_result_hstool, parent, false);
                return new TotalResultHstoolCell(cell);
            } else if (viewType == 1) {
                View cell = LayoutInflater.from(HspgaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(cell, HspgaResultsActivity.this);
            } else {
                View cell = LayoutInflater.from(HspgaResultsActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(cell, HspgaResultsActivity.this);
            }
        }

        @Override
        public int getViewType(int section, int index) {
            // Matches getViewHolder: the first two sections have their own types, and all later
            // sections share type 2.
            if (section == 0) return 0;
            else if (section == 1) return 1;
            else return 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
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
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // True only once the server has given the shown record an answer id. The next argument
            // is true only for a positive answer id. Trace: unsent, 4 sections, so section 2 gets
            // ADD_COMMENT and section 3, the last, gets RESEND. Sent, 3 sections, so section 2
            // gets ADD_COMMENT.
            boolean hasEmail = hspga != null && hspga.getAnswerId() != -1;
            if (section == 0)
                ((TotalResultHstoolCell) holder).setCell(String.format("%d", hspga != null ? hspga.getScore() : score));
            else if (section == 1)
                ((ResultCell) holder).setHstoolCell(HspgaResultsActivity.this, hasEmail, (hspga != null && hspga.getAnswerId() > 0), fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            else
                ((ResultCell) holder).setHstoolCell(HspgaResultsActivity.this, hasEmail, (hspga != null && hspga.getAnswerId() > 0), section == getNumberOfSections() - 1 && !hasEmail ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
        }
    }
}
