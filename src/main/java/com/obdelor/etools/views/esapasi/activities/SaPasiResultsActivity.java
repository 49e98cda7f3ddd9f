/*
 * Shows the SA-PASI result for either a new entry or a saved record, and stores new entries and
 * uploads them. onCreate reads the entry or record from the intent, computes the score, builds a
 * sectioned list and, for a new entry only, runs save(). save() inserts a local record and hands
 * it to sendData(), which may refresh the access token first. The success callback then resends
 * after a token refresh, or stores the server ids and rebuilds the list. The saPasi and
 * saPasiSaved fields are shared by the callbacks, the alert handlers and the inner list adapter.
 */
package com.obdelor.etools.views.esapasi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.esapasi.objects.ESaPasi;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class SaPasiResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {
    public static final String ARG_ESA_PASI = "ARG_ESA_PASI";
    public static final String ARG_SA_PASI = "ARG_SA_PASI";

    /**
     * Tags passed to showYesNoAlert; they come back to handleYes(int) and handleNo(int) to tell
     * which question was answered.
     */
    private final static int CLEAR = 1;
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    private SectionSLMAdapter adapter;
    /**
     * True only when the screen was opened with a stored record, which makes row 1 offer Remove
     * instead of Clear.
     */
    private boolean fromSaves;
    private double score;
    private ESaPasi eSaPasi;
    /**
     * The record being shown. It is null for a new entry until the server accepts the upload, and
     * the list treats it as uploaded only when its answer id is not -1.
     */
    private SaPasi saPasi;
    private RecyclerView recyclerView;

    /**
     * The record last passed to sendData. The token-refresh callback, resend, and comments on a
     * not-yet-confirmed entry all read it.
     */
    private SaPasi saPasiSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_pasi_results);
        initToolbar(ToolType.SA_PASI, R.string.esa_pasi_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Exactly one of these extras is expected: an ESaPasi from the entry steps, or a SaPasi
        // from the saves list.
        eSaPasi = (ESaPasi) getIntent().getSerializableExtra(ARG_ESA_PASI);
        saPasi = (SaPasi) getIntent().getSerializableExtra(ARG_SA_PASI);
        fromSaves = saPasi != null;
        // After recreation the stored fields replace the intent values, so a record the server
        // confirmed earlier keeps its server ids.
        if (savedInstanceState != null) {
            saPasi = (SaPasi) savedInstanceState.getSerializable(ARG_SA_PASI);
            saPasiSaved = (SaPasi) savedInstanceState.getSerializable("ARG_SA_PASI_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before save(), which copies the score into the new record.
        getScore();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaPasiResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_esapasi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Only new entries are inserted and sent, once; reopening a saved record or recreating this
        // screen must not create a duplicate.
        if (saPasi == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_SA_PASI, saPasi);
        outState.putSerializable("ARG_SA_PASI_SAVED", saPasiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SAPASI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SAPASI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_SAPASI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int code) {
        super.dataModelOperationFailed(operation, code);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int code, Object object) {
        super.dataModelOperationSuccessful(operation, code, object);

        // A refresh only ran because the token had expired, so the pending record is sent now.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendSaPasi(this, saPasiSaved);
        } else {
            // Any other success is the upload itself. The sent record becomes the shown one, and
            // the surveyId, answerId and version read after getParameters(object) are written to
            // it and to the database.
            saPasi = saPasiSaved;
            getParameters(object);

            saPasi.setSurveyId(surveyId);
            saPasi.setAnswerId(answerId);
            saPasi.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(saPasi);

            // A new adapter is set because the section count changes from 4 to 3 once the answer
            // id is no longer -1.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new SaPasiResultAdapter());
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);

        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_SAPASI_category", "clear_yes_action_results").with(getTracker());

                Intent intentClear = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentClear);

                startActivity(new Intent(this, SaPasiStep1Activity.class));
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SAPASI_category", "resend_yes_action_results").with(getTracker());

                // saPasiSaved is preferred because it holds the last record sent from this screen.
                // A record opened from the saves list has only saPasi set.
                if (saPasiSaved != null || saPasi != null) {
                    SaPasi item = saPasiSaved != null ? saPasiSaved : saPasi;

                    sendData(item);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SAPASI_category", "remove_yes_action_results").with(getTracker());

                // Only saPasi is deleted, and the screen closes so the saves list reloads on
                // resume.
                ToolsApplication.getDatabaseHelper().delete(saPasi);

                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);

        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_SAPASI_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SAPASI_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SAPASI_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes to the confirmed record if there is one, otherwise to the record still
        // waiting for the server.
        if (saPasi != null) {
            saPasi.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(saPasi);
        } else {
            saPasiSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(saPasiSaved);
        }

        TrackHelper.track().event("mobile_SAPASI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_SAPASI_category", "add_comment_cancel_action_results").with(getTracker());

        super.handleNo();
    }

    private class SaPasiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Section 3, the Resend row, is dropped once the record has a server answer id.
            if (saPasi != null && saPasi.getAnswerId() != -1) {
                return 3;
            }
            return 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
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
            } else if (section == 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if (type == 0) {
                return new TotalResultCell(LayoutInflater.from(SaPasiResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), SaPasiResultsActivity.this);
            } else if (type == 1) {
                return new ResultCell(LayoutInflater.from(SaPasiResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), SaPasiResultsActivity.this);
            }
            return new ResultCell(LayoutInflater.from(SaPasiResultsActivity.this).inflate(R.layout.cell_result, parent, false), SaPasiResultsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // A record counts as uploaded only when saPasi exists and its answer id is not -1. A
            // new entry still awaiting the server is therefore not uploaded.
            boolean uploaded = saPasi != null && saPasi.getAnswerId() != -1;

            if (section == 0){
                String scoreString = BaseActivity.removeZerosOneDecimal(score);

                ((TotalResultCell) viewHolder).setCellSaPasiResult(scoreString);
            } else if (section == 1) {
                ((ResultCell) viewHolder).setSaPasiCell(SaPasiResultsActivity.this, uploaded, saPasi != null && saPasi.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                // With 4 sections (not uploaded), section 2 gets Add comment and section 3 gets
                // Resend. With 3 sections (uploaded), section 2 is last but uploaded, so it gets
                // Add comment.
                ResultCell.ButtonType buttonType = section == getNumberOfSections() - 1 && !uploaded ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT;

                ((ResultCell) viewHolder).setSaPasiCell(SaPasiResultsActivity.this, uploaded, saPasi != null && saPasi.getAnswerId() > 0, buttonType);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
        }
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_SAPASI_category", "email_action_results").with(getTracker());

        String emailMessage = getString(R.string.sa_pasi_email);
        String link = "";

        if (saPasi != null) {
            // The PDF link is added only when the record has a real survey id, meaning neither 0
            // nor -1. Otherwise the link argument stays empty.
            if (saPasi.getSurveyId() != 0 && saPasi.getSurveyId() != -1) {
                link = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(),  saPasi.getSurveyId(), saPasi.getAnswerId(), saPasi.getVersion(), getString(R.string.click_here));
            }
        }

        // The message resource takes, in order, the link text, the tool name and the score with
        // trailing zeros removed.
        String sendString = String.format(emailMessage,link, getString(R.string.esa_pasi), BaseActivity.removeZerosOneDecimal(score));

        sendEmail(sendString);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_SAPASI_category", "pdf_action_results").with(getTracker());

        showAnswerPDF(saPasi.getSurveyId(), saPasi.getAnswerId(), saPasi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_SAPASI_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.esa_pasi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_SAPASI_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.esa_pasi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_SAPASI_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.esa_pasi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_SAPASI_category", "add_comment_action_results").with(getTracker());

        String title = getString(R.string.save_to_patient);
        String subtitle = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);

        // Prefill from saPasi, or from saPasiSaved for an entry not yet confirmed by the
        // server.
        String text = saPasi != null ? saPasi.getDesc() : (saPasiSaved != null ? saPasiSaved.getDesc() : null);

        showYesNoCommentAlert(title, subtitle, hint, text);
    }

    private void getScore() {
        if (saPasi != null) {
            score = saPasi.getScore();
        } else {
            // Each region value is scaled and mapped to a band of 0 to 6. Example: head 5, arms
            // 10, trunk 20, legs 30 give 55, 55.5, 55.4 and 83.1, so bands 4, 4, 4 and 5, and a
            // weighted sum of 0.4+0.8+1.2+2.0 = 4.4.
            int scoreHead = valueForPercentage(Double.parseDouble(eSaPasi.getHeadValueString()) * 11);
            int scoreArms = valueForPercentage(Double.parseDouble(eSaPasi.getArmsValueString()) * 5.55);
            int scoreTrunk = valueForPercentage(Double.parseDouble(eSaPasi.getTrunkValueString()) * 2.77);
            int scoreLegs = valueForPercentage(Double.parseDouble(eSaPasi.getLegsValueString()) * 2.77);
            double chosenScore = scoreHead * 0.1 + scoreArms * 0.2 + scoreTrunk * 0.3 + scoreLegs * 0.4;

            // The three severity values are summed and multiplied by 4. For example, redness 2,
            // thickness 1 and scaling 3 give 6 × 4 = 24.
            double score2 = (eSaPasi.getRedness() + eSaPasi.getThickness() + eSaPasi.getScaling()) * 4;

            // A psoriasis value of 0 forces a score of 0 and avoids dividing by zero. Otherwise,
            // with the numbers above and psoriasis 2, the score is 4.4 × 24 / 2 = 52.8.
            if (eSaPasi.getPsoriasis() == 0) {
                score = 0;
            } else {
                score = chosenScore * score2 / eSaPasi.getPsoriasis();
            }
        }
    }

    private void save() {
        TrackHelper.track().event("mobile_SAPASI_category", "save_action_results").with(getTracker());

        // Record ids come from a counter in shared preferences: the last id used plus one, or 1
        // when none is stored.
        long saPasiId = ToolsApplication.getSharedPreferences().getLong("PREFS_SA_PASI_ID", 0);
        saPasiId += 1;
        // The last three arguments are -1, which the list and the saves screen treat as not
        // uploaded until the server reply writes real ids.
        SaPasi item = new SaPasi(saPasiId, new Date().getTime(), null, score,
                Double.parseDouble(eSaPasi.getHeadValueString()),
                Double.parseDouble(eSaPasi.getArmsValueString()),
                Double.parseDouble(eSaPasi.getTrunkValueString()),
                Double.parseDouble(eSaPasi.getLegsValueString()),
                eSaPasi.isHeadSelected(),
                eSaPasi.isArmsSelected(),
                eSaPasi.isTrunkSelected(),
                eSaPasi.isLegsSelected(),
                eSaPasi.getThickness(),
                eSaPasi.getRedness(),
                eSaPasi.getScaling(),
                eSaPasi.getPsoriasis(),
                -1,
                -1,
                -1);

        ToolsApplication.getDatabaseHelper().insert(item);
        // The counter is advanced only after the insert, so the next entry gets the following id.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_SA_PASI_ID", item.getId()).apply();

        sendData(item);
    }

    public void sendData(SaPasi item) {
        // Stored before any network call, so that the refresh-token callback and Resend know which
        // record to send.
        saPasiSaved = item;

        // Check if we have accessToken
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (accessToken != null) {
            // The token is used for 28 minutes after it was issued, then refreshed
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 28);

            // A token issued at 10:00 is used until 10:28. At or after that time a refresh is
            // requested instead, and the success callback then sends saPasiSaved.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendSaPasi(this, item);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendSaPasi(this, item);
        }
    }

    /**
     * Maps a scaled value to a band. 0 gives 0, below 9 gives 1, up to 29 gives 2, up to 49 gives
     * 3, up to 69 gives 4, below 89 gives 5, and 89 or more gives 6. So 9 gives 2 and 89 gives 6.
     */
    private int valueForPercentage(double p) {
        if (p == 0) {
            return 0;
        } else if (p < 9) {
            return 1;
        } else if (p <= 29) {
            return 2;
        } else if (p <= 49) {
            return 3;
        } else if (p <= 69) {
            return 4;
        } else if (p < 89) {
            return 5;
        }
        return 6;
    }
}
