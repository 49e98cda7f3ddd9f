/*
 * Shows one F-VASI result and lets the user save, send, comment on, email, clear or remove it. The
 * result is either computed from totals passed in the intent or loaded from a stored record. A
 * fresh result is inserted into the local database in onCreate and handed to sendData, which
 * either sends it or first refreshes the access token. The data-model callbacks then resend after
 * a refresh, or store the returned survey, answer and version ids and rebuild the list. fVasi is
 * the record shown and stays null for a fresh result until a send succeeds; fVasiSaved is the
 * record last passed to sendData. Both survive recreation through the saved-instance bundle, and
 * the inner adapter derives its sections and buttons from them and fromSaves.
 */
package com.obdelor.etools.views.efvasi.activities;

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
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.esalben.cells.TotalResultSalbenCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class FVasiResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public final static String ARG_TOTAL_VALUES = "ARG_TOTAL_VALUES";
    public final static String ARG_PIGMENTATION = "ARG_PIGMENTATION";
    public final static String ARG_VALUES = "ARG_VALUES";
    public final static String ARG_F_VASI = "ARG_F_VASI";

    /**
     * Tags given to showYesNoAlert and matched in handleYes and handleNo, so each answer is routed
     * to the confirmation that asked it.
     */
    private final static int CLEAR = 1;
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    private FVasi fVasi;
    /**
     * Holds the record most recently passed to sendData, so the success callback and a resend
     * after a token refresh can reach it even while fVasi is still null.
     */
    private FVasi fVasiSaved;

    /**
     * True only when the intent carried a stored record; it chooses between the REMOVE and CLEAR
     * buttons.
     */
    private boolean fromSaves;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    private int totalValues;
    private float pigmentation;
    private String valuesText;
    private String totalDescription;
    private float score;
    private float bsa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvasi_results);
        initToolbar(BaseActivity.ToolType.F_VASI, R.string.ef_vasi, ContextCompat.getColor(this, R.color.colorText), true);

        totalValues = getIntent().getIntExtra(ARG_TOTAL_VALUES, 0);
        pigmentation = getIntent().getFloatExtra(ARG_PIGMENTATION, 0);
        valuesText = getIntent().getStringExtra(ARG_VALUES);
        fVasi = (FVasi) getIntent().getSerializableExtra(ARG_F_VASI);
        // Taken from the intent before any restored state can replace fVasi, so it keeps saying
        // how the screen was opened, not whether a send has finished since.
        fromSaves = fVasi != null;
        if (savedInstanceState != null) {
            // After recreation the bundle wins over the intent, because fVasi may have been filled
            // by a successful send after launch.
            fVasi = (FVasi) savedInstanceState.getSerializable(ARG_F_VASI);
            fVasiSaved = (FVasi) savedInstanceState.getSerializable("ARG_F_VASI_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached, since the cells read score and bsa when they
        // are bound.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new FVasiResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));

        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(itemDecorator);

        // Only a newly computed result is inserted and sent, so reopening a saved one or
        // recreating this screen adds no duplicate row.
        if (fVasi == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_FVASI_results").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_F_VASI, fVasi);
        outState.putSerializable("ARG_F_VASI_SAVED", fVasiSaved);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_FVASI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_FVASI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int tag) {
        super.dataModelOperationFailed(downloadOperation, tag);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int tag, Object result) {
        super.dataModelOperationSuccessful(downloadOperation, tag, result);
        // A token refresh only renews access, so the pending record is sent again; the next
        // success then takes the else branch.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendFVasi(this, fVasiSaved);
        } else {
            // The sent record becomes the shown one, and the survey, answer and version values
            // read right after getParameters are written onto it and persisted.
            fVasi = fVasiSaved;
            getParameters(result);

            fVasi.setSurveyId(surveyId);
            fVasi.setAnswerId(answerId);
            fVasi.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(fVasi);

            // The adapter is rebuilt because the section count depends on fVasi: once its answer
            // id is not -1 there are 3 sections instead of 4, dropping the resend row.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new FVasiResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);
        switch (tag) {
            case RESEND:
                TrackHelper.track().event("mobile_FVASI_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record from the last send attempt; when only fVasi exists, as when
                // reopened from the saves list, that one is resent.
                if (fVasiSaved != null || fVasi != null) {
                    FVasi vasi = fVasiSaved == null ? fVasi : fVasiSaved;
                    sendData(vasi);
                }
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_FVASI_category", "clear_yes_action_results").with(getTracker());
                // The result code lets the questionnaire screen know it should reset its inputs.
                setResult(FVasiQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_FVASI_category", "remove_yes_action_results").with(getTracker());
                ToolsApplication.getDatabaseHelper().delete(fVasi);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);

        switch (tag) {
            case RESEND:
                TrackHelper.track().event("mobile_FVASI_category", "resend_no_action_results").with(getTracker());
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_FVASI_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_FVASI_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String message) {
        super.handleYes(message);
        // A comment goes on the shown record when there is one, otherwise on the record still
        // waiting for a send, and is written to the database in both cases.
        if (fVasi != null) {
            fVasi.setDesc(message);
            ToolsApplication.getDatabaseHelper().update(fVasi);
        } else {
            fVasiSaved.setDesc(message);
            ToolsApplication.getDatabaseHelper().update(fVasiSaved);
        }
        TrackHelper.track().event("mobile_FVASI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_FVASI_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_FVASI_category", "email_action_results").with(getTracker());
        String base = getString(R.string.ef_vasi_email);
        // The PDF link part is added only when fVasi has a survey id other than 0 and -1;
        // otherwise an empty string fills that slot in the email template.
        String surveyUrl = fVasi != null && fVasi.getSurveyId() != 0 && fVasi.getSurveyId() != -1 ? String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), fVasi.getSurveyId(), fVasi.getAnswerId(), fVasi.getVersion(), getString(R.string.click_here)) : "";
        // The template's placeholders are filled in order: link, total label, score, BSA label,
        // BSA, then totalDescription, which updateResults always leaves empty.
        String message = String.format(base, surveyUrl, getString(R.string.ef_vasi_total), removeZerosTwoDecimals(score), getString(R.string.ef_vasi_total_bsa), removeZerosTwoDecimals(bsa), totalDescription);
        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_FVASI_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(fVasi.getSurveyId(), fVasi.getAnswerId(), fVasi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_FVASI_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ef_vasi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_FVASI_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ef_vasi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_FVASI_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ef_vasi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_FVASI_category", "add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), fVasi != null ? fVasi.getDesc() : (fVasiSaved != null ? fVasiSaved.getDesc() : null));
    }

    private void updateResults() {
        // A stored record supplies every value as saved; without one the result is derived from
        // the intent, e.g. totalValues 10 gives bsa 0.3, and pigmentation 0.5 then gives score
        // 0.15.
        if (fVasi != null) {
            score = fVasi.getScore();
            bsa = fVasi.getBsa();
            totalValues = fVasi.getTotalValues();
            pigmentation = fVasi.getPigmentation();
            valuesText = fVasi.getValues();
        } else {
            bsa = (float) (totalValues * 0.03);
            score = bsa * pigmentation;
        }

        totalDescription = "";
    }

    private void save() {
        TrackHelper.track().event("mobile_FVASI_category", "save_action_results").with(getTracker());
        // Ids come from a counter in shared preferences: with 4 stored, the new record gets 5 and
        // 5 is written back, so the next one gets 6.
        long lastId = ToolsApplication.getSharedPreferences().getLong("PREFS_F_VASI_ID", 0);
        // The trailing -1 values are what the rest of this screen checks to treat a record as not
        // yet answered by the server.
        FVasi _fVasi = new FVasi(lastId + 1, new Date().getTime(), null, score, bsa, pigmentation, totalValues, valuesText, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(_fVasi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_F_VASI_ID", _fVasi.getId()).apply();
        sendData(_fVasi);
    }

    public void sendData(FVasi fVasi) {
        // Stored first so whichever callback fires can find the record, including the resend after
        // a token refresh.
        this.fVasiSaved = fVasi;
        // With no stored access token the record is sent directly. With one, it is sent only while
        // its date plus 28 minutes is still ahead: a token from 10:00 is used at 10:20, but at
        // 10:30 a refresh is requested first.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendFVasi(this, fVasi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendFVasi(this, fVasi);
        }
    }

    /**
     * Section 0 has two rows, the score and the BSA cell. Section 1 holds the double result cell,
     * and every later section holds one plain result cell.
     */
    private class FVasiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getViewType(int section, int position) {
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            }

            return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (section == 0) {
                return 2;
            }

            return 1;
        }

        @Override
        public int getNumberOfSections() {
            // The fourth section, the resend row, exists only until fVasi carries a server answer
            // id.
            return fVasi != null && fVasi.getAnswerId() != -1 ? 3 : 4;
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
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultSalbenCell(LayoutInflater.from(FVasiResultsActivity.this).inflate(R.layout.cell_total_result_fvasi, parent, false));
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(FVasiResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), FVasiResultsActivity.this);
            }

            return new ResultCell(LayoutInflater.from(FVasiResultsActivity.this).inflate(R.layout.cell_result, parent, false), FVasiResultsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Section 1 shows REMOVE for a record opened from the saves list and CLEAR for a fresh
            // one. Later sections show ADD_COMMENT, except that the last one shows RESEND while
            // the record is unanswered, so with 4 sections section 2 comments and section 3
            // resends.
            boolean answered = fVasi != null && fVasi.getAnswerId() != -1;

            if (section == 0) {
                if (position == 0) {
                    ((TotalResultSalbenCell) holder).setFVasiCell(removeZerosTwoDecimals(score));
                } else if (position == 1) {
                    ((TotalResultSalbenCell) holder).setFVasiBsaCell(removeZerosTwoDecimals(bsa));
                }
            } else if (section == 1) {
                ((ResultCell) holder).setVitiligoCell(FVasiResultsActivity.this, answered, fVasi != null && fVasi.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setVitiligoCell(FVasiResultsActivity.this, answered, fVasi != null && fVasi.getAnswerId() > 0, section == getNumberOfSections() - 1 && !answered ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
