/*
 * Shows the acne PGA result for one score, stores it as a local record and posts it to the remote
 * service, then offers email, PDF, comment, clear, remove and resend actions. A new result arrives
 * as an int score in the intent and is inserted and sent once, in onCreate. A record opened from
 * the saves list arrives as a serialized PgaAcne and is shown as it is. Two fields carry the
 * record: pgaAcneSaved is whatever was last handed to sendData, and pgaAcne becomes that record
 * once its send succeeds. The inner adapter reads both fields and the computed total strings to
 * lay out three or four one-item sections, and the cells call back into this activity, whose
 * yes/no answers return through handleYes and handleNo.
 */
package com.obdelor.etools.views.epgaacne.activities;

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
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class PgaAcneResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes and handleNo, so they
     * can tell which confirmation the user answered.
     */
    private final static int CLEAR = 1;
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    public static final String ARG_PGA_ACNE = "ARG_PGA_ACNE";
    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Score taken from the intent for a new result; updateResults replaces it with the record's
     * own score whenever a record is present, and knows only the values 0 to 4.
     */
    private int score;
    /**
     * Result label and an HTML fragment of definition and description, both built by updateResults
     * and read by the first cell and by the email body.
     */
    private String total, totalDescription;
    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * True when the screen was opened with a stored record; it picks REMOVE instead of CLEAR for
     * the button in the second cell.
     */
    private boolean fromSaves;

    /**
     * The stored record on display: either the one passed in from the saves list or the newly sent
     * record once its send succeeds; for a fresh result it stays null until then.
     */
    private PgaAcne pgaAcne;
    /**
     * Record most recently passed to sendData, kept so that a token refresh, a resend or a comment
     * can reach it before pgaAcne is set.
     */
    private PgaAcne pgaAcneSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_acne_results);
        initToolbar(ToolType.PGA_ACNE, R.string.epga_for_acne, ContextCompat.getColor(this, R.color.colorText), true);
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        pgaAcne = (PgaAcne) getIntent().getSerializableExtra(ARG_PGA_ACNE);
        // Worked out from the intent rather than from restored state, so it stays the same across
        // recreation.
        fromSaves = pgaAcne != null;
        // On recreation the bundle copies replace the intent record, because a successful send
        // after launch may have set pgaAcne.
        if (savedInstanceState != null) {
            pgaAcne = (PgaAcne) savedInstanceState.getSerializable(ARG_PGA_ACNE);
            pgaAcneSaved = (PgaAcne) savedInstanceState.getSerializable("PGA_ACNE_SAVED");
        }
        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
        // Must run before the adapter is attached, because the first cell reads total.
        updateResults();
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaAcneResultAdapter());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epga));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Only a fresh result on first creation is inserted and sent; a restored instance skips
        // this, so rotating the screen does not insert a duplicate record.
        if (pgaAcne == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept, so a pending send and its outcome survive recreation.
        outState.putSerializable(ARG_PGA_ACNE, pgaAcne);
        outState.putSerializable("PGA_ACNE_SAVED", pgaAcneSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_AcnePGA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int errorCode) {
        super.dataModelOperationFailed(operation, errorCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int errorCode, Object result) {
        super.dataModelOperationSuccessful(operation, errorCode, result);
        // A token refresh requested by sendData has finished, so the pending record is posted now;
        // any other success is treated as the record's own send completing.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPgaAcne(this, pgaAcneSaved);
        } else {
            // Promotes the sent record to pgaAcne; the inherited surveyId, answerId and version,
            // read after getParameters(result), are then written onto it and stored.
            pgaAcne = pgaAcneSaved;
            getParameters(result);
            pgaAcne.setSurveyId(surveyId);
            pgaAcne.setAnswerId(answerId);
            pgaAcne.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(pgaAcne);
            // A new adapter is attached so the section count and button types are worked out
            // again; if answerId is no longer -1, the list drops from four sections to three and
            // RESEND disappears.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PgaAcneResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int value) {
        super.handleYes(value);
        switch (value) {
            case CLEAR:
                TrackHelper.track().event("mobile_AcnePGA_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // Reports RESULT_CODE_CLEAR to the activity that started this one for a result,
                // then closes.
                setResult(PgaAcneQuestionnaireActivity.RESULT_CODE_CLEAR, intent);
                finish();
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_AcnePGA_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record; the REMOVE button is offered only when the screen
                // came from the saves list, where pgaAcne is set.
                ToolsApplication.getDatabaseHelper().delete(pgaAcne);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_AcnePGA_category", "resend_yes_action_results").with(getTracker());
                // The record last passed to sendData takes precedence; a record opened from the
                // saves list is resent only when nothing was sent from this screen.
                if (pgaAcneSaved != null)
                    sendData(pgaAcneSaved);
                else if (pgaAcne != null)
                    sendData(pgaAcne);
                break;
        }
    }

    @Override
    public void handleNo(int value) {
        super.handleNo(value);
        switch (value) {
            case CLEAR:
                TrackHelper.track().event("mobile_AcnePGA_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_AcnePGA_category", "remove_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_AcnePGA_category", "resend_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String result) {
        super.handleYes(result);
        // The comment goes onto the displayed record if there is one, otherwise onto the record
        // still waiting on its send, and it is stored at once.
        if (pgaAcne != null) {
            pgaAcne.setDesc(result);
            ToolsApplication.getDatabaseHelper().update(pgaAcne);
        } else {
            pgaAcneSaved.setDesc(result);
            ToolsApplication.getDatabaseHelper().update(pgaAcneSaved);
        }
        TrackHelper.track().event("mobile_AcnePGA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_AcnePGA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_AcnePGA_category", "email_action_results").with(getTracker());
        String link = "";
        // A download link is added only for a record whose survey id is neither 0 nor -1;
        // otherwise the first placeholder of the email gets an empty string.
        if (pgaAcne != null && pgaAcne.getSurveyId() != 0 && pgaAcne.getSurveyId() != -1) {
            String language = ToolsApplication.getDefaultLanguageCode();
            link = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), language, pgaAcne.getSurveyId(), pgaAcne.getAnswerId(), pgaAcne.getVersion(), getString(R.string.click_here));
        }
        // Fills the email template with the link, the score label, total and the HTML description
        // built by updateResults.
        sendEmail(String.format(getString(R.string.pga_acne_email), link, getString(R.string.epga_acne_score), total, totalDescription));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_AcnePGA_category", "pdf_action_results").with(getTracker());
        // Uses the ids of pgaAcne alone, so this relies on a displayed record being set.
        showAnswerPDF(pgaAcne.getSurveyId(), pgaAcne.getAnswerId(), pgaAcne.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_AcnePGA_category", "clear_action_results").with(getTracker());
        // Each of the clear, remove and resend actions only asks for confirmation; the work
        // happens in handleYes when the answer comes back tagged CLEAR, REMOVE or RESEND.
        showYesNoAlert(getString(R.string.epga_for_acne), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_AcnePGA_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epga_for_acne), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_AcnePGA_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epga_for_acne), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_AcnePGA_category", "add_comment_action_results").with(getTracker());
        // Fills the dialog with the current comment of the displayed record, else of the pending
        // record, else with nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pgaAcne != null ? pgaAcne.getDesc() : pgaAcneSaved != null ? pgaAcneSaved.getDesc() : null);
    }

    /**
     * Derives the display strings from the score. For example, score 2 picks the
     * pga_acne_definition_2, pga_acne_desc_2 and pga_acne_results_2 strings. A score outside 0 to
     * 4 leaves definition and description empty and total unchanged.
     */
    private void updateResults() {
        if (pgaAcne != null)
            score = pgaAcne.getScore();
        String definition = "";
        String description = "";
        switch (score) {
            case 0:
                definition = getString(R.string.pga_acne_definition_0);
                description = getString(R.string.pga_acne_desc_0);
                total = getString(R.string.pga_acne_results_0);
                break;
            case 1:
                definition = getString(R.string.pga_acne_definition_1);
                description = getString(R.string.pga_acne_desc_1);
                total = getString(R.string.pga_acne_results_1);
                break;
            case 2:
                definition = getString(R.string.pga_acne_definition_2);
                description = getString(R.string.pga_acne_desc_2);
                total = getString(R.string.pga_acne_results_2);
                break;
            case 3:
                definition = getString(R.string.pga_acne_definition_3);
                description = getString(R.string.pga_acne_desc_3);
                total = getString(R.string.pga_acne_results_3);
                break;
            case 4:
                definition = getString(R.string.pga_acne_definition_4);
                description = getString(R.string.pga_acne_desc_4);
                total = getString(R.string.pga_acne_results_4);
                break;
        }
        // Joins both texts as definition, a dash and description inside a div with a mediumSpan
        // span, giving HTML for the email body.
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", definition, description);
    }

    /**
     * Inserts a new record for the current score under the next id and sends it. For example, a
     * stored last id of 5 gives the record id 6, and 6 is written back as the last id. The local
     * variable hides the field, so pgaAcne stays null and the record is tracked through
     * pgaAcneSaved.
     */
    private void save() {
        TrackHelper.track().event("mobile_AcnePGA_category", "save_action_results").with(getTracker());
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PGA_ACNE_ID", 0);
        PgaAcne pgaAcne = new PgaAcne(id + 1, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(pgaAcne);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PGA_ACNE_ID", pgaAcne.getId()).apply();
        sendData(pgaAcne);
    }

    /**
     * Stores the record as pgaAcneSaved before any network call, because the refresh callback and
     * the success callback both read it back from there.
     */
    public void sendData(PgaAcne pgaAcneSaved) {
        this.pgaAcneSaved = pgaAcneSaved;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        // With no stored token, the record is posted directly.
        if (token != null) {
            // The access token is refreshed first once it is 28 minutes old
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            // For example, a token stored 20 minutes ago is still inside the 28-minute window, so
            // the record is posted now; at 30 minutes the token is refreshed first, and
            // dataModelOperationSuccessful posts the record afterwards. A missing token date reads
            // as 0, which forces a refresh.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendPgaAcne(this, pgaAcneSaved);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPgaAcne(this, pgaAcneSaved);
        }
    }

    /**
     * Lays out one item per section with no headers: section 0 shows total, section 1 holds the
     * CLEAR or REMOVE button, and the later sections hold ADD_COMMENT and, while the record is
     * unsent, RESEND.
     */
    private class PgaAcneResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A fresh or unsent record gets a fourth section for the RESEND button; a record whose
            // answerId is not -1 needs only three.
            return pgaAcne != null && pgaAcne.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid is used, since every section is linear.
            return 0;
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int item) {
            // View types follow the section: 0 is the general cell, 1 the double result cell, and
            // 2 the single result cell used for every later section.
            switch (section) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new GeneralCell(LayoutInflater.from(PgaAcneResultsActivity.this).inflate(R.layout.cell_general_pga_acne, parent, false), PgaAcneResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(PgaAcneResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PgaAcneResultsActivity.this);
            }
            return new ResultCell(LayoutInflater.from(PgaAcneResultsActivity.this).inflate(R.layout.cell_result, parent, false), PgaAcneResultsActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Same test as getNumberOfSections, so the two agree on whether the record counts as
            // sent.
            boolean enableStatistics = pgaAcne != null && pgaAcne.getAnswerId() != -1;
            if (section == 0) {
                GeneralCell generalCell = (GeneralCell) holder;
                generalCell.setCell(total, FontManager.TypefaceType.SEMI_BOLD);
            } else if (section == 1) {
                ResultCell resultCell = (ResultCell) holder;
                // The third argument is true only for an answerId above 0, a narrower test than
                // the != -1 behind enableStatistics.
                resultCell.setPgaAcneCell(PgaAcneResultsActivity.this, enableStatistics, pgaAcne != null && pgaAcne.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell resultCell = (ResultCell) holder;
                // Only the last section of an unsent layout gets RESEND. With four sections,
                // section 2 gets ADD_COMMENT and section 3 gets RESEND; with three sections,
                // section 2 gets ADD_COMMENT.
                resultCell.setPgaAcneCell(PgaAcneResultsActivity.this, enableStatistics, pgaAcne != null && pgaAcne.getAnswerId() > 0, section == getNumberOfSections() - 1 && !enableStatistics ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
