/*
 * Shows the SALBEN result as a sectioned list, and saves and uploads it. Input comes either as
 * three integers from the questionnaire or as a stored Salben record, and each cell is computed
 * from the record when one is present. A fresh run inserts the result into the local database and
 * passes it to sendData, which posts it or first refreshes the token. The success callback then
 * stores the server identifiers and rebuilds the list. Dialog answers return through handleYes and
 * handleNo, keyed by CLEAR, RESEND and REMOVE.
 */
package com.obdelor.etools.views.esalben.activities;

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
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.esalben.cells.TotalResultSalbenCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class SalbenResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public final static String ARG_SALBEN = "ARG_SALBEN";
    public final static String ARG_SALBEN_VALUES = "ARG_SALBEN_VALUES";

    /**
     * Dialog codes passed to showYesNoAlert; the same value comes back as infoType in handleYes
     * and handleNo, which is how the two callbacks tell the three dialogs apart.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Index 0 holds the value used wherever the record's getHands is used, index 1 the times and
     * index 2 the days; null when the screen was opened with a stored record.
     */
    private int[] salbenValues;
    private double score;
    /**
     * The record shown when opened from saves, or the sent record after a successful upload; while
     * non-null it takes precedence over salbenValues in every computed cell.
     */
    private Salben salben;
    /**
     * The record most recently passed to sendData; kept so the refresh-token callback and the
     * success callback know what was sent.
     */
    private Salben salbenSaved;

    /**
     * True only when the caller passed a record, so the screen shows a REMOVE button instead of
     * CLEAR.
     */
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salben_results);
        initToolbar(ToolType.SALBEN, R.string.salben_score, ContextCompat.getColor(this, R.color.colorText), true);
        salbenValues = getIntent().getIntArrayExtra(ARG_SALBEN_VALUES);
        salben = (Salben) getIntent().getSerializableExtra(ARG_SALBEN);

        // Amount is a quarter of index 0 times the other two: values {8, 2, 7} give 8 / 4 = 2.0,
        // then 2.0 * 2 * 7 = 28.0. The double cast keeps 6 / 4 as 1.5 rather than 1.
        if (salbenValues != null) score = ((double) salbenValues[0] / 4) * salbenValues[1] * salbenValues[2];
        // Decided from the intent before state is restored, so a record promoted after an upload
        // does not turn a fresh run into a "from saves" screen after rotation.
        fromSaves = salben != null;
        // After recreation, the restored records replace the intent's record, so a result that was
        // already uploaded keeps its server identifiers.
        if (savedInstanceState != null) {
            salben = (Salben) savedInstanceState.getSerializable(ARG_SALBEN);
            salbenSaved = (Salben) savedInstanceState.getSerializable("ARG_SALBEN_SAVED");
        }

        final TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SalbenResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_salben));
        recyclerView.addItemDecoration(dividerItemDecoration);

        final ItemClickSupport itemClick = ItemClickSupport.addTo(recyclerView);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                adapter.getIndexPath(position);
            }
        });

        // Saves and sends only on the first creation of a questionnaire result; without the
        // savedInstanceState check a rotation would insert and upload the same result again.
        if (salbenValues != null && salben == null && savedInstanceState == null) save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // salbenValues and score are read again from the intent in onCreate, so only the two
        // records need to survive recreation.
        outState.putSerializable(ARG_SALBEN, salben);
        outState.putSerializable("ARG_SALBEN_SAVED", salbenSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SALBEN_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SALBEN_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SALBEN_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int failCode) {
        super.dataModelOperationFailed(operation, failCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object response) {
        super.dataModelOperationSuccessful(operation, responseCode, response);
        // A token refresh finished, so the record held in salbenSaved is sent now; this is why
        // sendData stores it before deciding whether to refresh.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendSalben(this, salbenSaved);
        } else {
            // Any other success is the upload itself: the sent record becomes the displayed one
            // and takes the survey id, answer id and version read after getParameters(response).
            salben = salbenSaved;
            getParameters(response);
            salben.setSurveyId(surveyId);
            salben.setAnswerId(answerId);
            salben.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(salben);

            // A new adapter is needed because the section count depends on salben's answer id;
            // once it is no longer -1 the list shrinks from 7 to 6 sections.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new SalbenResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int infoType) {
        super.handleYes(infoType);
        switch (infoType) {
            case CLEAR:
                TrackHelper.track().event("mobile_SALBEN_category", "clear_yes_action_results").with(getTracker());
                setResult(SalbenQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SALBEN_category", "resend_yes_action_results").with(getTracker());
                // Resends the record from the last upload attempt if there is one, otherwise the
                // record the screen was opened with.
                if (salbenSaved != null || salben != null) sendData(salbenSaved != null ? salbenSaved : salben);
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SALBEN_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record; this dialog is only offered from the REMOVE
                // button, which appears only for screens opened from saves.
                ToolsApplication.getDatabaseHelper().delete(salben);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int infoType) {
        super.handleNo(infoType);
        switch (infoType) {
            case CLEAR:
                TrackHelper.track().event("mobile_SALBEN_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_SALBEN_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_SALBEN_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes to the displayed record when there is one, otherwise to the last record
        // sent, and is written to the database at once.
        if (salben != null) {
            salben.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(salben);
        } else {
            salbenSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(salbenSaved);
        }

        TrackHelper.track().event("mobile_SALBEN_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_SALBEN_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_SALBEN_category", "email_action_results").with(getTracker());

        // Each value comes from the record when present, else from the questionnaire integers.
        // With hands 8, times 2 and days 7, prodS3 = 2.0, prodS4 = 4.0 and prodS5 = 8 * 2 * 7 / 4
        // = 28.0.
        final int prodAnw = (salben != null) ? salben.getHands() : salbenValues[0];
        final int prodAnw2 = (salben != null) ? salben.getHands() : salbenValues[0];
        final int prodAnw3 = (salben != null) ? salben.getHands() * salben.getTimes() * salben.getDays() : (salbenValues[0] * salbenValues[1] * salbenValues[2]);

        double prodS3 = (double) prodAnw / 4;
        double prodS4 = (double) prodAnw2 / 2;
        double prodS5 = (double) prodAnw3 / 4;

        final String resultString = getString(R.string.salben_email);
        // The download link is added only when the record has a survey id other than 0 and -1;
        // otherwise the first format argument is an empty string.
        String survey = (salben != null && salben.getSurveyId() != 0 && salben.getSurveyId() != -1) ? String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), salben.getSurveyId(), salben.getAnswerId(), salben.getVersion(), getString(R.string.click_here)) : "";
        // The arguments follow the placeholder order of salben_email: the link, the title, then
        // label/value pairs, and last the prescription text built with the same times, days and
        // prodS5.
        String email = String.format(resultString, survey,
                getString(R.string.salben),
                getString(R.string.salben_question_3), String.valueOf(prodAnw),
                getString(R.string.salben_question_2), String.valueOf(prodAnw),
                getString(R.string.salben_question_5), String.valueOf((salben != null) ? salben.getTimes() : salbenValues[1]),
                getString(R.string.salben_results_2), String.valueOf(prodS3),
                getString(R.string.salben_question_7), String.valueOf((salben != null) ? salben.getDays() : salbenValues[2]),
                getString(R.string.salben_results_3), String.valueOf(prodS4),
                getString(R.string.salben_results_4), String.valueOf(prodS5),
                getString(R.string.salben_prescription_title),
                String.format(getString(R.string.salben_prescription_desc), String.valueOf((salben != null) ? salben.getTimes() : salbenValues[1]), String.valueOf((salben != null) ? salben.getDays() : salbenValues[2]), String.valueOf(prodS5)));

        sendEmail(email);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_SALBEN_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(salben.getSurveyId(), salben.getAnswerId(), salben.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_SALBEN_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.salben), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_SALBEN_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.salben), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_SALBEN_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.salben), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_SALBEN_category", "add_comment_action_results").with(getTracker());
        // Prefills the dialog with the existing description, looking first at the displayed
        // record, then at the last record sent, else null.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), salben != null ? salben.getDesc() : (salbenSaved != null ? salbenSaved.getDesc() : null));
    }

    /*
     SAVING
     */

    private void save() {
        TrackHelper.track().event("mobile_SALBEN_category", "save_action_results").with(getTracker());
        // Ids come from a counter in shared preferences: a stored 5 makes this record 6, and 6 is
        // written back so the next save gets 7. A missing key starts at 0, giving 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_SALBEN_ID", 0);

        // Stored with a null description and -1 for the last three arguments; the adapter treats
        // an answer id of -1 as not yet answered by the server.
        Salben salben = new Salben(id+1, new Date().getTime(), salbenValues[0], salbenValues[1], salbenValues[2], null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(salben);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_SALBEN_ID", salben.getId()).apply();

        sendData(salben);
    }

    public void sendData(Salben salben) {
        salbenSaved = salben;
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        // With no stored token the record is sent directly without any refresh.
        if (accessToken != null) {
            // The token is treated as valid for 28 minutes after it was issued
            Date dateToken = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToken);
            calendar.add(Calendar.MINUTE, 28);
            // For example, a token dated 10:00 is used at 10:20, but at 10:30 refreshToken runs
            // instead, and the send happens in the refresh callback.
            if (calendar.getTime().after(new Date()))
                RemoteDataModel.sendSalben(this, salben);
            else RemoteDataModel.refreshToken(this);
        } else RemoteDataModel.sendSalben(this, salben);
    }

    /*
     TABLE ADAPTER
     */

    private class SalbenResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Seven rows until the displayed record has a server answer id, then six, dropping the
            // last action row; each section holds one item with no header.
            return (salben != null && salben.getAnswerId() != -1) ? 6 : 7;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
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
        public int getViewType(int section, int position) {
            // Sections 0 to 3 are result cells (type 0), section 4 the prescription (type 1),
            // section 5 the double action row (type 2) and section 6 the single action row (type
            // 3).
            if (section == 0 || section == 1 || section == 2 || section == 3) return 0;
            else if (section == 5) return 2;
            else if (section == 6) return 3;
            else return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(SalbenResultsActivity.this).inflate(R.layout.cell_total_result_salben, parent, false);
                return new TotalResultSalbenCell(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(SalbenResultsActivity.this).inflate(R.layout.cell_double_salben_center, parent, false);
                return new DoubleCell(view, SalbenResultsActivity.this);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(SalbenResultsActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, SalbenResultsActivity.this);
            } else {
                View view = LayoutInflater.from(SalbenResultsActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, SalbenResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // True once the displayed record has a server answer id; it controls which actions the
            // action cells offer.
            boolean isAnswer = salben != null && salben.getAnswerId() != -1;
            if (section == 0) {
                // Shown as a percentage, taken unchanged from the hands value.
                int prod = (salben != null) ? salben.getHands() : salbenValues[0];
               ((TotalResultSalbenCell) holder).setSalbenCell(getString(R.string.salben_results_1), R.string.salben_result_desc_1, prod + " %");
            } else if (section == 1) {
                // Grams per application are a quarter of the hands value, for example 8 gives 2.0
                // g.
                double prod = (double) ((salben != null) ? salben.getHands() : salbenValues[0]) / 4;
                ((TotalResultSalbenCell) holder).setSalbenCell(getString(R.string.salben_results_2), R.string.salben_result_desc_2, prod + " g");
            } else if (section == 2) {
                // Fingertip units are half the hands value, for example 8 gives 4.0.
                double prod = (double) ((salben != null) ? salben.getHands() : salbenValues[0]) / 2;
                ((TotalResultSalbenCell) holder).setSalbenCell(getString(R.string.salben_results_3), R.string.salben_result_desc_3, prod + " " + getString(R.string.finger_tips));
            } else if (section == 3) {
                // Total grams are hands times times times days over 4.0; the product is computed
                // in int before division, for example 8 * 2 * 7 = 112, / 4.0 = 28.0 g.
                double prodS3 = (salben != null) ? salben.getHands() * salben.getTimes() * salben.getDays() / 4.0 : (salbenValues[0] * salbenValues[1] * salbenValues[2]) / 4.0;
                ((TotalResultSalbenCell) holder).setSalbenCell(getString(R.string.salben_results_4), R.string.salben_result_desc_4, prodS3 + " g");
            } else if (section == 4) {
                double prodS3 = (salben != null) ? salben.getHands() * salben.getTimes() * salben.getDays() / 4.0 : (salbenValues[0] * salbenValues[1] * salbenValues[2]) / 4.0;
                // Fills the prescription text with times, days and the total grams, the same
                // values used in the email.
                String descString = String.format(getString(R.string.salben_prescription_desc), String.valueOf((salben != null) ? salben.getTimes() : salbenValues[1]), String.valueOf((salben != null) ? salben.getDays() : salbenValues[2]), String.valueOf(prodS3));
                final DoubleCell cell = ((DoubleCell) holder);
                cell.setCell(getString(R.string.salben_prescription_title), descString);
                cell.changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
            } else if (section == 5) {
                ((ResultCell) holder).setSalbenCell(SalbenResultsActivity.this, isAnswer, (salben != null) && (salben.getAnswerId() > 0), fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else ((ResultCell) holder).setSalbenCell(SalbenResultsActivity.this, isAnswer, (salben != null) && (salben.getAnswerId() > 0), section == getNumberOfSections() - 1 && !isAnswer ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
        }
    }
}
