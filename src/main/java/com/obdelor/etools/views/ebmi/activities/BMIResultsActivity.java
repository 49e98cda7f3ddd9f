/*
 * Shows the result of a BMI calculation and lets the user clear, remove, resend, comment on or
 * email it. The screen starts from one of two sources: a fresh score, height and weight in the
 * intent, or a stored Bmi record. A fresh result is inserted into the local database and passed to
 * sendData, which checks the access token's age and either sends the record or refreshes the token
 * first. The data model callbacks then resend after a refresh, or copy the returned survey, answer
 * and version ids onto the record and rebuild the list. Every button opens a yes/no alert whose
 * tag selects the action in handleYes or handleNo.
 */
package com.obdelor.etools.views.ebmi.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.esalben.cells.TotalResultSalbenCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class BMIResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent keys. ARG_BMI also serves as the saved-state key for the displayed record.
     */
    public static final String ARG_BMI = "ARG_BMI";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_HEIGHT = "ARG_HEIGHT";
    public static final String ARG_WEIGHT = "ARG_WEIGHT";

    /**
     * Filled from the intent. When a stored record is shown, updateResults replaces these with the
     * record's values.
     */
    private double score;
    private int height;
    private int weight;
    /**
     * True only when the intent carried a stored record. It chooses a REMOVE button instead of
     * CLEAR in section 1.
     */
    private boolean fromSaves;
    /**
     * HTML category label built by updateResults and inserted into the email body.
     */
    private String totalDescription;

    /**
     * Record whose server ids drive the layout. For a fresh calculation it stays null until the
     * server replies successfully, when it becomes bmiSaved.
     */
    private Bmi bmi;
    /**
     * Last record passed to sendData. It is kept so the refresh callback can resend it and the
     * success callback can copy the server ids onto it.
     */
    private Bmi bmiSaved;

    /**
     * Tags passed to showYesNoAlert. They come back in handleYes and handleNo to tell the three
     * dialogs apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    //RecyclerView adapter
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmiresults);
        initToolbar(ToolType.BMI, R.string.ebmi, ContextCompat.getColor(this, R.color.colorText), true);

        // Missing extras default to 0. A score of 0 gives an empty category label.
        score = getIntent().getDoubleExtra(ARG_SCORE, 0);
        height = getIntent().getIntExtra(ARG_HEIGHT, 0);
        weight = getIntent().getIntExtra(ARG_WEIGHT, 0);
        bmi = (Bmi) getIntent().getSerializableExtra(ARG_BMI);

        // Decided from the intent alone, before saved state is read, so a recreated screen keeps
        // the same button.
        fromSaves = bmi != null;
        // After recreation, bmi is non-null only if an earlier send had already succeeded.
        if (savedInstanceState != null) {
            bmi = (Bmi) savedInstanceState.getSerializable(ARG_BMI);
            bmiSaved = (Bmi) savedInstanceState.getSerializable("ARG_BMI_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built, because setupView reads score.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new BmiResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_ebmi));
        recyclerView.addItemDecoration(divider);

        // Only a fresh calculation is inserted and sent, once; reopening a stored record or
        // recreating this screen never creates a duplicate row.
        if (bmi == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_BMI, bmi);
        outState.putSerializable("ARG_BMI_SAVED", bmiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_BMI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_BMI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_BMI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int statusCode) {
        super.dataModelOperationFailed(operation, statusCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));

    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object object) {
        super.dataModelOperationSuccessful(operation, statusCode, object);
        // The refresh succeeded, so the record held in bmiSaved is sent again. No alert is shown
        // until that send returns.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendBmi(this, bmiSaved);
        } else {
            bmi = bmiSaved;
            // Fills the inherited surveyId, answerId and version fields, which are read on the
            // next lines.
            getParameters(object);
            bmi.setSurveyId(surveyId);
            bmi.setAnswerId(answerId);
            bmi.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(bmi);

            // With an answer id set, the section count drops from four to three. A new adapter is
            // attached so the list is laid out again without the resend row.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new BmiResultAdapter());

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
                TrackHelper.track().event("mobile_BMI_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // Passes the clear request back to the questionnaire screen through the result
                // code, then closes.
                setResult(BMIQuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_BMI_category", "remove_yes_action_results").with(getTracker());
                // Deletes the stored record. The saves list rereads the database in its onResume,
                // so the row disappears on return.
                ToolsApplication.getDatabaseHelper().delete(bmi);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_BMI_category", "resend_yes_action_results").with(getTracker());
                // Prefers bmiSaved, the record last sent, over the displayed one.
                if (bmiSaved != null || bmi != null) sendData(bmiSaved != null ? bmiSaved : bmi);
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);
        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_BMI_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_BMI_category", "remove_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_BMI_category", "resend_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String description) {
        super.handleYes(description);
        // The comment goes onto the displayed record if there is one, otherwise onto the record
        // last sent.
        if (bmi != null) {
            bmi.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(bmi);
        } else {
            bmiSaved.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(bmiSaved);
        }

        TrackHelper.track().event("mobile_BMI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_BMI_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_BMI_category", "email_action_results").with(getTracker());
        // The PDF link part is built only when the survey id is neither 0 nor -1; otherwise an
        // empty string is passed. The bmi_email format receives the link part, the label, the
        // score to one decimal and the category HTML.
        sendEmail(String.format(getString(R.string.bmi_email), (bmi != null && bmi.getSurveyId() != 0 && bmi.getSurveyId() != -1) ? String.format("%s <a href=\"https://my.surveys.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), bmi.getSurveyId(), bmi.getAnswerId(), bmi.getVersion(), getString(R.string.click_here)) : "", getString(R.string.the_bmi_is), removeZerosOneDecimal(score), totalDescription));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_BMI_category", "pdf_action_results").with(getTracker());
        // Uses the server ids of the displayed record.
        showAnswerPDF(bmi.getSurveyId(), bmi.getAnswerId(), bmi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_BMI_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ebmi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_BMI_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ebmi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_BMI_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.ebmi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_BMI_category", "add_comment_action_results").with(getTracker());
        String desc = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);
        // Prefills the dialog with the existing comment of whichever record is present.
        showYesNoCommentAlert(desc, message, hint, bmi != null ? bmi.getDesc() : (bmiSaved != null ? bmiSaved.getDesc() : null));
    }

    private void updateResults() {
        // A stored record overrides the values taken from the intent.
        if (bmi != null) {
            score = bmi.getScore();
            weight = bmi.getWeight();
            height = bmi.getHeight();
        }

        // Category bands: 0 gives an empty label, 22.0 gives normal, 27.0 pre-obesity, 30.0
        // obesity one, 36.0 obesity two, 40.0 obesity three. The same chain is repeated in
        // setupView and both must stay in step.
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s</span></div>", score == 0 ? "" : score < 18.5 ? getString(R.string.bmi_underweight) : score < 24.9 ? getString(R.string.bmi_normal) : score < 29.9 ? getString(R.string.bmi_pre_obesity) : score < 34.9 ? getString(R.string.bmi_obesity_one) : score < 39.9 ? getString(R.string.bmi_obesity_two) : getString(R.string.bmi_obesity_three));
    }

    private void save() {

        TrackHelper.track().event("mobile_BMI_category", "save_action_results").with(getTracker());

        // Id counter kept in preferences. With the default of 0 the first record gets id 1, and
        // each insert writes the new id back, so the next record gets 2.
        Long id = ToolsApplication.getSharedPreferences().getLong("PREFS_BMI_ID", 0);
        // This local bmi shadows the field, so the field stays null and the unsent layout remains
        // until the success callback. The last three arguments are -1; elsewhere an answer id of
        // -1 means not yet sent.
        Bmi bmi = new Bmi(id + 1, new Date().getTime(), null, score, height, weight, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(bmi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_BMI_ID", bmi.getId()).apply();
        sendData(bmi);
    }

    public void sendData(Bmi bmi) {

        // Stored before either branch so the refresh callback can resend this same record.
        bmiSaved = bmi;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {

            // Token is considered valid for 28 minutes after it was obtained
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);

            // Example: a token stored at 10:00 is used directly at 10:20, but at 10:30 the
            // deadline of 10:28 has passed, so a refresh is requested first.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendBmi(this, bmi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no token stored, the record is sent directly.
            RemoteDataModel.sendBmi(this, bmi);
        }
    }

    private class BmiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Sections are: total, clear or remove, add comment, and resend. The resend section
            // exists only while the displayed record lacks an answer id, giving 4 sections before
            // a successful send and 3 after.
            return bmi != null && bmi.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {

            // Type 0 is the total cell, type 1 the double-button result cell, and anything else
            // the single-button cell (see getViewType).
            if (type == 0) {
                View view = LayoutInflater.from(BMIResultsActivity.this).inflate(R.layout.cell_total_result_bmi, parent, false);
                return new TotalResultSalbenCell(view);
            } else if (type == 1) {
                View view = LayoutInflater.from(BMIResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, BMIResultsActivity.this);
            } else {
                View view = LayoutInflater.from(BMIResultsActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, BMIResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            // Sent means the displayed record has an answer id other than -1. This is the same
            // test that getNumberOfSections uses.
            boolean sent = bmi != null && bmi.getAnswerId() != -1;

            if (section == 0) {
                String description = score == 0 ? "" : score < 18.5 ? getString(R.string.bmi_underweight) : score < 24.9 ? getString(R.string.bmi_normal) : score < 29.9 ? getString(R.string.bmi_pre_obesity) : score < 34.9 ? getString(R.string.bmi_obesity_one) : score < 39.9 ? getString(R.string.bmi_obesity_two) : getString(R.string.bmi_obesity_three);
                TotalResultSalbenCell resultCell = (TotalResultSalbenCell) viewHolder;
                resultCell.setBmiCell(description, BaseActivity.removeZerosOneDecimal(score));

            } else if (section == 1) {
                ResultCell resultCell = (ResultCell) viewHolder;
                // The second flag requires an answer id above 0, so a value of 0 counts as sent
                // but not as having a PDF.
                resultCell.setBmiCell(BMIResultsActivity.this, sent, bmi != null && bmi.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);

            } else {
                ResultCell resultCell = (ResultCell) viewHolder;
                // Only the last section of an unsent record offers RESEND. Example: unsent gives 4
                // sections, so section 2 is ADD_COMMENT and section 3 is RESEND; sent gives 3
                // sections, so section 2 is ADD_COMMENT.
                resultCell.setBmiCell(BMIResultsActivity.this, sent, bmi != null && bmi.getAnswerId() > 0, section == getNumberOfSections() - 1 && !sent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getViewType(int section, int position) {
            return section == 0 ? 0 : section == 1 ? 1 : 2;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }
    }
}
