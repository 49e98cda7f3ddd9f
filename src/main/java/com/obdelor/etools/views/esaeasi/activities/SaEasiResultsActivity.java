/*
 * Shows the SA-EASI result of one assessment: four computed values plus action buttons, for either
 * a fresh input model passed in the intent or a stored record opened from the saves list. For
 * fresh input, getScore() derives the values, and save() inserts a record and hands it to
 * sendData(). sendData() either posts it or first refreshes the access token. The data-model
 * callbacks then retry the post, or copy the returned survey/answer/version onto the record and
 * rebuild the list. Dialog results come back through handleYes/handleNo, keyed by the request
 * codes below.
 */
package com.obdelor.etools.views.esaeasi.activities;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.esaeasi.objects.ESaEasi;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implements the result-cell button callbacks (email, PDF, clear, remove, resend, comment); each
 * logs an event and then acts directly or opens a confirmation dialog.
 */
public class SaEasiResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_ESA_EASI = "ARG_ESA_EASI";
    public static final String ARG_SA_EASI = "ARG_SA_EASI";

    /**
     * Request codes passed to showYesNoAlert; the same value comes back in handleYes/handleNo to
     * pick the action.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Record currently displayed; null until a fresh assessment has been sent successfully,
     * non-null from the start when opened from the saves list.
     */
    private SaEasi saEasi;

    /**
     * Raw questionnaire input; only read when saEasi is null, by getScore() and save().
     */
    private ESaEasi seasi;
    /**
     * Record most recently handed to sendData(); the refresh-token and success callbacks read it,
     * since they receive no record themselves.
     */
    private SaEasi seasiSaved;
    /**
     * True when the record came from the intent; it selects the REMOVE button instead of CLEAR.
     */
    private boolean fromSaves;

    private double score;
    private double acuteSaEASI;
    private double chronicSaEASI;
    private double totalBodySurfaceAreaInvolved;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sa_easi_results);
        initToolbar(ToolType.SA_EASI, R.string.esa_easi_score, ContextCompat.getColor(this, R.color.colorText), true);

        seasi = (ESaEasi) getIntent().getSerializableExtra(ARG_ESA_EASI);
        saEasi = (SaEasi) getIntent().getSerializableExtra(ARG_SA_EASI);
        // Computed before saEasi is overwritten from saved state, so it reflects only how the
        // screen was opened, not a completed upload.
        fromSaves = saEasi != null;
        // After recreation, the record and the pending upload survive through the bundle; seasi is
        // not in the bundle and is read again from the intent.
        if (savedInstanceState != null) {
            saEasi = (SaEasi) savedInstanceState.getSerializable(ARG_SA_EASI);
            seasiSaved = (SaEasi) savedInstanceState.getSerializable("ARG_SA_EASI_SAVED");
        }
        TextView titleLabel = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleLabel);

        // Must run before the adapter is attached, because setupView reads the fields it fills.
        getScore();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaEasiResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration)itemDecoration).setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_esaeasi));
        recyclerView.addItemDecoration(itemDecoration);

        // Saving only on the very first creation keeps a rotation from inserting and uploading the
        // same assessment twice.
        if (saEasi == null && savedInstanceState == null) {
            save();
        }
    }

    /**
     * Section 0 holds four value rows; every other section holds one button row. A sent record
     * (answerId not -1) gets three sections; otherwise a fourth section carries the RESEND button.
     */
    private class SaEasiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return (saEasi != null && saEasi.getAnswerId() != -1) ? 3 : 4 ;
        }

        @Override
        public int getNumberOfItems(int section) {
            return section == 0 ? 4 : 1;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new TotalResultCell(LayoutInflater.from(SaEasiResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), SaEasiResultsActivity.this);
                case 1:
                    return new ResultCell(LayoutInflater.from(SaEasiResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), SaEasiResultsActivity.this);
                default:
                    return new ResultCell(LayoutInflater.from(SaEasiResultsActivity.this).inflate(R.layout.cell_result, parent, false), SaEasiResultsActivity.this);
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int i) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public int getViewType(int section, int row) {
            // View type follows the section: totals cell, two-button result cell, then
            // single-button cells.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // answerId -1 counts as not sent; answerId 0 counts as sent but not saved.
            boolean isSent = saEasi != null && saEasi.getAnswerId() != -1;
            boolean saved = saEasi != null && saEasi.getAnswerId() > 0;
            // Rows 0 to 3 show acute, chronic, total and body-surface values, each formatted to at
            // most one decimal.
            if (section == 0) {
                switch (row) {
                    case 0 :
                        String formattedAcuteSaEasi = BaseActivity.removeZerosOneDecimal(acuteSaEASI);
                        ((TotalResultCell)holder).setCellSaEasiResult(formattedAcuteSaEasi, R.string.acute_saeasi, acuteSaEASI, 0);
                        break;
                    case 1 :
                        String formattedChronicSaEasi = BaseActivity.removeZerosOneDecimal(chronicSaEASI);
                        ((TotalResultCell)holder).setCellSaEasiResult(formattedChronicSaEasi, R.string.chronic_saeasi, chronicSaEASI, 1);
                        break;
                    case 2 :
                        String formattedSaEasi = BaseActivity.removeZerosOneDecimal(score);
                        ((TotalResultCell)holder).setCellSaEasiResult(formattedSaEasi, R.string.total_saeasi, score, 2);
                        break;
                    case 3 :
                        String formattedTotalBSAI = BaseActivity.removeZerosOneDecimal(totalBodySurfaceAreaInvolved);
                        ((TotalResultCell)holder).setCellSaEasiResult(formattedTotalBSAI, R.string.total_body_surface_saeasi, totalBodySurfaceAreaInvolved, 3);
                        break;
                }
            } else if (section == 1) {
                ((ResultCell)holder).setSaEasiCell(SaEasiResultsActivity.this, isSent, saved, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell)holder).setSaEasiCell(SaEasiResultsActivity.this, isSent, saved,
                                section == getNumberOfSections() - 1 && !isSent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }
    }

    /**
     * Keeps the displayed record and the pending upload across recreation, so callbacks that
     * arrive afterwards still find seasiSaved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_SA_EASI, saEasi);
        outState.putSerializable("ARG_SA_EASI_SAVED", seasiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SAEASI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SAEASI_category","home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SAEASI_category","info_action_results").with(getTracker());
    }

    public void dataModelOperationFailed(DownloadOperation operation, int requestCode) {
        super.dataModelOperationFailed(operation, requestCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    };

    /**
     * A POST_REFRESH_TOKEN success means the token was renewed, so the pending record is posted
     * again. Any other success adopts the pending record as the displayed one. It copies the
     * surveyId, answerId and version present after getParameters(result) onto the record and
     * stores it.
     */
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestCode, Object result) {
        super.dataModelOperationSuccessful(operation, requestCode, result);
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendSaEasi(this, seasiSaved);
        } else {
            saEasi = seasiSaved;
            getParameters(result);
            saEasi.setSurveyId(surveyId);
            saEasi.setAnswerId(answerId);
            saEasi.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(saEasi);

            // A new adapter is built so the section count and button choice are re-evaluated with
            // the new answerId; for example, four sections drop to three and RESEND disappears.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new SaEasiResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    public void handleYes(int requestCode) {
        super.handleYes(requestCode);
        switch (requestCode) {
            // EVENT_CLEAR is sent as a local broadcast before the first step is started again.
            case CLEAR:
                TrackHelper.track().event("mobile_SAEASI_category","clear_yes_action_results").with(getTracker());

                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                startActivity(new Intent(this, SaEasiStep1Activity.class));
                break;

            case RESEND:
                TrackHelper.track().event("mobile_SAEASI_category","resend_yes_action_results").with(getTracker());
                // The pending record is preferred; the displayed record is the fallback when
                // nothing is pending, for example a record opened from saves.
                if (seasiSaved != null || saEasi != null) {
                    sendData(seasiSaved == null ? saEasi : seasiSaved);
                }
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_SAEASI_category","remove_yes_action_results").with(getTracker());
                // Deletes the stored record and closes the screen, since there is nothing left to
                // show.
                ToolsApplication.getDatabaseHelper().delete(saEasi);

                finish();
                break;
        }
    }

    public void handleNo(int requestCode) {
        super.handleNo(requestCode);
        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_SAEASI_category","clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SAEASI_category","remove_no_action_results").with(getTracker());
                break;

            case RESEND:
                TrackHelper.track().event("mobile_SAEASI_category","resend_no_action_results").with(getTracker());
                break;
        }
    }

    /**
     * The comment goes onto the displayed record when there is one, otherwise onto the pending
     * unsent record, and is persisted at once.
     */
    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        if (saEasi != null) {
            saEasi.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(saEasi);
        } else {
            seasiSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(seasiSaved);
        }
        TrackHelper.track().event("mobile_SAEASI_category","add_comment_ok_action_results").with(getTracker());
    }

    public void handleNo() {
        TrackHelper.track().event("mobile_SAEASI_category","add_comment_cancel_action_results").with(getTracker());
        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_SAEASI_category","email_action_results").with(getTracker());
        String str = getString(R.string.sa_easi_email);
        // The PDF link is left empty when there is no record or its surveyId is 0 or -1, meaning
        // the server has not assigned one.
        String download = (saEasi == null || saEasi.getSurveyId() == 0 || saEasi.getSurveyId() == -1) ? "" :
                String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(), saEasi.getSurveyId(), saEasi.getAnswerId(), saEasi.getVersion(), getString(R.string.click_here));
        // Arguments follow the email template: download text first, then four label/value pairs in
        // the same order as the on-screen rows.
        sendEmail(String.format(str, download,
                getString(R.string.acute_saeasi), BaseActivity.removeZerosOneDecimal(acuteSaEASI),
                getString(R.string.chronic_saeasi), BaseActivity.removeZerosOneDecimal(chronicSaEASI),
                getString(R.string.total_saeasi), BaseActivity.removeZerosOneDecimal(score),
                getString(R.string.total_body_surface_saeasi), BaseActivity.removeZerosOneDecimal(totalBodySurfaceAreaInvolved)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_SAEASI_category","pdf_action_results").with(getTracker());
        showAnswerPDF(saEasi.getSurveyId(), saEasi.getAnswerId(), saEasi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_SAEASI_category","clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.esa_easi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_SAEASI_category","remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.esa_easi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_SAEASI_category","resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.esa_easi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_SAEASI_category","add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), saEasi != null ? saEasi.getDesc() : (seasiSaved != null ? seasiSaved.getDesc() : null));
    }

    /**
     * A stored record already carries its values and is copied as is. Otherwise each region is
     * bucketed 0–6, weighted head 0.1, trunk 0.3, arms 0.2, legs 0.4, and multiplied by the sign
     * factors. Example: head 3, trunk 10, arms 0, legs 18 give 33.33, 27.8, 0 and 50.04 percent,
     * which bucket to 3, 2, 0 and 4. Weighted sum: 2.5.
     */
    private void getScore() {
        if (saEasi != null) {
            score = saEasi.getScore();
            acuteSaEASI = saEasi.getAcuteSaEASI();
            chronicSaEASI = saEasi.getChronicSaEASI();
            totalBodySurfaceAreaInvolved = saEasi.getTotalBodySurfaceAreaInvolved();
            return;
        }
        // Converts each region's value into a percentage of that region's area
        double headPercentage = (Double.parseDouble(seasi.getHeadValueString()) * 11.11);
        int head = valueForPercentage(headPercentage);
        double trunkPercentage = Double.parseDouble(seasi.getTrunkValueString()) * 2.78;
        int trunk = valueForPercentage(trunkPercentage);
        double armsPercentage = Double.parseDouble(seasi.getArmsValueString()) * 5.56;
        int arms = valueForPercentage(armsPercentage);
        double legsPercentage = Double.parseDouble(seasi.getLegsValueString()) * 2.78;
        int legs = valueForPercentage(legsPercentage);
        double weightedPercentage = (head * 0.1) + (trunk * 0.3) + (arms * 0.2) + (legs * 0.4);
        // Continuing the example, redness 1, thickness 2, scratches 0 give 12; dryness 2 gives 8.
        double acuteFactor = 4 * (seasi.getRedness() + seasi.getThickness() + seasi.getScratches());
        double chronicFactor = 4 * seasi.getDryness();

        // Example: acute 12 × 2.5 / 100 = 0.3, chronic 8 × 2.5 / 100 = 0.2, total 0.5.
        acuteSaEASI = acuteFactor * weightedPercentage / 100;
        chronicSaEASI = chronicFactor * weightedPercentage / 100;
        score = acuteSaEASI + chronicSaEASI;

        // Uses the raw percentages, not the 0–6 buckets. Example: 3.333 + 0 + 8.34 + 20.016 =
        // 31.689.
        totalBodySurfaceAreaInvolved = (headPercentage * 0.1) + (armsPercentage * 0.2) + (trunkPercentage * 0.3) + (legsPercentage * 0.4);
    }

    /**
     * Inserts locally before uploading, so the assessment is kept even if sending fails.
     */
    private void save() {
        TrackHelper.track().event("mobile_SAEASI_category","save_action_results").with(getTracker());
        SharedPreferences sharedPrefs = ToolsApplication.getSharedPreferences();
        // The last used ID is kept in preferences; with none stored the new record gets 1.
        long saEasiId = sharedPrefs.getLong("PREFS_SA_EASI_ID", 0);
        long timestamp = new Date().getTime();
        SaEasi easi = new SaEasi(saEasiId + 1, timestamp, null, score, acuteSaEASI, chronicSaEASI, totalBodySurfaceAreaInvolved,
                Double.parseDouble(seasi.getHeadValueString()), Double.parseDouble(seasi.getArmsValueString()), Double.parseDouble(seasi.getTrunkValueString()), Double.parseDouble(seasi.getLegsValueString()),
                seasi.isHeadSelected(), seasi.isArmsSelected(), seasi.isTrunkSelected(), seasi.isLegsSelected(), seasi.getRedness(), seasi.getThickness(),
                seasi.getDryness(), seasi.getScratches(), seasi.getItching(), -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(easi);
        // The counter advances only after the insert, so the next record takes the following ID.
        sharedPrefs.edit().putLong("PREFS_SA_EASI_ID", easi.getId()).apply();
        sendData(easi);
    }

    /**
     * Three paths: a token under 28 minutes old posts immediately; an older token triggers a
     * refresh, whose success callback posts seasiSaved; no token posts without a refresh.
     */
    public void sendData(SaEasi savedSeasi) {
        // Stored before any request so the asynchronous callbacks know which record to finish.
        this.seasiSaved = savedSeasi;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The access token is treated as valid for 28 minutes after it was obtained
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            // A missing token date defaults to 0, so the computed expiry is long past and a
            // refresh follows.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendSaEasi(this, savedSeasi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendSaEasi(this, savedSeasi);
        }
    }

    /**
     * Buckets a region percentage: exactly 0 → 0, below 9 → 1, 9–29 → 2, up to 49 → 3, up to 69 →
     * 4, below 89 → 5, otherwise 6. So 88.9 → 5 and 89 → 6; negative input lands in bucket 1.
     */
    private int valueForPercentage(double percentage) {
        int ret = 0;
        if (percentage == 0) {
            ret = 0;
        } else if (percentage < 9) {
            ret = 1;
        } else if (percentage <= 29) {
            ret = 2;
        } else if (percentage <= 49) {
            ret = 3;
        } else if (percentage <= 69) {
            ret = 4;
        } else if (percentage < 89) {
            ret = 5;
        } else {
            ret = 6;
        }
        return ret;
    }
}
