/*
 * Shows the outcome of one PGA vitiligo score and lets the user email it, view it as a PDF,
 * comment on it, clear, remove or resend it. A fresh score arrives as ARG_SCORE; on first creation
 * it is stored as a new local record and posted. A stored record arrives as ARG_PGA_VITI from the
 * saves list. sendData posts through RemoteDataModel, first refreshing an access token older than
 * 28 minutes, and the data-model callbacks copy the returned ids onto the record and rebuild the
 * list. Dialog request codes route each answer back into handleYes or handleNo.
 */
package com.obdelor.etools.views.epgaviti.activities;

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
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class PgaVitiResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    // region Constants

    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Holds a serialized PgaViti; when present, the screen shows that stored record instead of
     * saving a new one. The same key is reused for the instance-state bundle.
     */
    public static final String ARG_PGA_VITI = "ARG_PGA_VITI";

    /**
     * Request codes given to showYesNoAlert; handleYes and handleNo switch on them to tell which
     * confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    // endregion

    // region Fields

    private int score;
    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * total is the localized description of the score, shown in the first cell and emailed;
     * totalDescription is an HTML fragment of the score line used in the email body. Both are set
     * by updateResults.
     */
    private String total, totalDescription;

    /**
     * pgaViti is the record being displayed and stays null for a fresh score until a send
     * succeeds; pgaVitiSaved is the record last handed to sendData, kept so a token refresh or a
     * resend can post it again.
     */
    private PgaViti pgaViti, pgaVitiSaved;
    /**
     * True when the screen was opened with a stored record; it picks the Remove button over Clear
     * in the second cell.
     */
    private boolean fromSaves;

    // endregion

    // region Overridden Functions

    // region Life Cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_viti_results);

        initToolbar(ToolType.PGA_VITI, R.string.epga_for_viti, ContextCompat.getColor(this, R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);
        pgaViti = (PgaViti) getIntent().getSerializableExtra(ARG_PGA_VITI);

        // Computed from the intent before the bundle is read, so it still reflects how the screen
        // was opened after recreation replaces pgaViti with the saved copy.
        fromSaves = (pgaViti != null);
        if (savedInstanceState != null) {
            pgaViti = (PgaViti) savedInstanceState.getSerializable(ARG_PGA_VITI);
            pgaVitiSaved = (PgaViti) savedInstanceState.getSerializable("ARG_PGA_VITI_SAVED");
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached because the first cell binds total; it reads the
        // record's own score when a record is present.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaVitiResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerDecoration);

        // Saving only when there is neither a record nor saved state inserts and posts a fresh
        // score once; after a rotation pgaVitiSaved is restored instead, so no duplicate row is
        // created.
        if (pgaViti == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are stored so a recreated screen keeps showing the sent result and can
        // still resend or comment on the pending one.
        outState.putSerializable(ARG_PGA_VITI, pgaViti);
        outState.putSerializable("ARG_PGA_VITI_SAVED", pgaVitiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PGAVITI_results").with(getTracker());
    }

    // endregion

    // region Options

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PGAVITI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PGAVITI_category", "info_action_results").with(getTracker());
    }

    // endregion

    // region Remote Data Model Handler

    @Override
    public void dataModelOperationFailed(DownloadOperation action, int requestCode) {
        super.dataModelOperationFailed(action, requestCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestCode, Object data) {
        super.dataModelOperationSuccessful(operation, requestCode, data);

        // check operation
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            // A token refresh finished, so the pending record is posted again with the new token.
            RemoteDataModel.sendPgaViti(this, pgaVitiSaved);
        } else {
            // Any other successful operation is treated as the post of pgaVitiSaved. It becomes
            // the displayed record, takes the survey, answer and version ids read after
            // getParameters(data), and is updated in the database.
            pgaViti = pgaVitiSaved;

            getParameters(data);
            pgaViti.setSurveyId(surveyId);
            pgaViti.setAnswerId(answerId);
            pgaViti.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(pgaViti);

            // A new adapter is built because the section count drops from 4 to 3 once the record
            // has an answer id other than -1, and every cell must rebind with the online state.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PgaVitiResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    // endregion

    // region Alert Handler

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case REMOVE:
                TrackHelper.track().event("mobile_PGAVITI_category", "remove_yes_action_results").with(getTracker());

                // Remove is only offered when fromSaves is true, so pgaViti here is the stored
                // record passed in. After the delete the screen closes, and the saves list reloads
                // on resume.
                ToolsApplication.getDatabaseHelper().delete(pgaViti);

                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PGAVITI_category", "resend_yes_action_results").with(getTracker());

                // Prefers the pending record; when the screen came from the saves list and nothing
                // was sent from here, the displayed record is posted instead.
                if (pgaVitiSaved != null || pgaViti != null) {
                    sendData((pgaVitiSaved != null) ? pgaVitiSaved : pgaViti);
                }
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_PGAVITI_category", "clear_yes_action_results").with(getTracker());

                // Hands RESULT_CODE_CLEAR back to the activity that started this one for a result,
                // then closes.
                setResult(PgaVitiQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        switch (requestCode) {
            case REMOVE:
                TrackHelper.track().event("mobile_PGAVITI_category", "remove_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PGAVITI_category", "resend_no_action_results").with(getTracker());
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_PGAVITI_category", "clear_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comments) {
        super.handleYes(comments);

        // The comment goes to the displayed record if there is one, otherwise to the pending one;
        // after a successful send both fields point to the same object.
        if (pgaViti != null) {
            pgaViti.setDesc(comments);

            ToolsApplication.getDatabaseHelper().update(pgaViti);
        } else {
            pgaVitiSaved.setDesc(comments);

            ToolsApplication.getDatabaseHelper().update(pgaVitiSaved);
        }

        TrackHelper.track().event("mobile_PGAVITI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_PGAVITI_category", "add_comment_cancel_action_results").with(getTracker());
    }

    // endregion

    // region Result Cell Listener

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PGAVITI_category", "email_action_results").with(getTracker());

        // The PDF link is added only when the record has a real survey id. No record, or a survey
        // id of 0 or -1 (the unsent marker written by save), gives an empty string, so the email
        // carries no link. The link's query holds the language code, survey id, answer id and
        // version.
        String url = (pgaViti == null || pgaViti.getSurveyId() == 0 || pgaViti.getSurveyId() == -1 ? "" :
                String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), pgaViti.getSurveyId(),
                        pgaViti.getAnswerId(), pgaViti.getVersion(), getString(R.string.click_here)));

        // pga_viti_email is a format string filled, in order, with the link, the tool title, total
        // and totalDescription.
        sendEmail(String.format(getString(R.string.pga_viti_email), url, getString(R.string.epga_for_viti_home), total,
                totalDescription));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PGAVITI_category", "pdf_action_results").with(getTracker());

        showAnswerPDF(pgaViti.getSurveyId(), pgaViti.getAnswerId(), pgaViti.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PGAVITI_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epga_for_viti), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PGAVITI_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epga_for_viti), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PGAVITI_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epga_for_viti), getString(R.string.do_you_want_to_resend_this_data),
                RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PGAVITI_category", "add_comment_action_results").with(getTracker());

        // Prefills the dialog with the existing comment of the displayed record, falls back to the
        // pending record, and passes null when neither exists.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert), (pgaViti != null ? pgaViti.getDesc() : (pgaVitiSaved != null ? pgaVitiSaved.getDesc() : null)));
    }

    // endregion

    // endregion

    // region Private Adapter

    private class PgaVitiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        // region Overridden Functions

        @Override
        public int getNumberOfSections() {
            // An unsent result (no record, or answer id -1) gets a fourth section holding the
            // Resend button; a sent one has three sections.
            return (pgaViti == null || pgaViti.getAnswerId() == -1 ? 4 : 3);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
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
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getViewType(int section, int index) {
            // Section 0 uses the general cell, section 1 the double result cell, and every later
            // section the single result cell.
            return (section == 0 ? 0 : (section == 1 ? 1 : 2));
        }

        // region View Holders

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new GeneralCell(LayoutInflater.from(PgaVitiResultsActivity.this).
                        inflate(R.layout.cell_general_pga_acne, parent, false), PgaVitiResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(PgaVitiResultsActivity.this).
                        inflate(R.layout.cell_result_double, parent, false), PgaVitiResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(PgaVitiResultsActivity.this).
                        inflate(R.layout.cell_result, parent, false), PgaVitiResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Nothing to Do
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // A record counts as online once a post has replaced the -1 answer id set by save.
            boolean online = (pgaViti != null && pgaViti.getAnswerId() != -1);

            if (section == 0) {
                GeneralCell cell = (GeneralCell) holder;

                cell.setCell(total, FontManager.TypefaceType.SEMI_BOLD);
            } else if (section == 1) {
                ResultCell cell = (ResultCell) holder;

                // Second cell: the third argument is true only for a positive answer id, and the
                // button is Remove for a stored record and Clear for a fresh score.
                cell.setVitiligoCell(PgaVitiResultsActivity.this, online, (pgaViti != null && pgaViti.getAnswerId() > 0),
                        (fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR));
            } else {
                ResultCell cell = (ResultCell) holder;

                // Later cells: with 4 sections, section 3 shows Resend and section 2 shows Add
                // comment. With 3 sections the record is online, so section 2 shows Add comment.
                cell.setVitiligoCell(PgaVitiResultsActivity.this, online, (pgaViti != null && pgaViti.getAnswerId() > 0),
                        (section == getNumberOfSections() - 1 && !online ? ResultCell.ButtonType.RESEND
                                : ResultCell.ButtonType.ADD_COMMENT));
            }
        }

        // endregion

        // endregion

    }

    // endregion

    // region Private Methods

    private void updateResults() {
        String partial = "";

        // A displayed record overrides the intent score, so a result opened from the saves list
        // shows its stored score.
        if (pgaViti != null) {
            score = pgaViti.getScore();
        }

        // Scores 0 to 4 each pick a label and a description; for example, 2 gives partial "2: "
        // followed by the epga_viti_2 text. Any other value matches no case, which leaves partial
        // empty and total unchanged.
        switch (score) {
            case 0:
                partial = String.format("0: %s",
                        getString(R.string.epga_viti_0));
                total = getString(R.string.epga_viti_0_desc);
                break;
            case 1:
                partial = String.format("1: %s",
                        getString(R.string.epga_viti_1));
                total = getString(R.string.epga_viti_1_desc);
                break;
            case 2:
                partial = String.format("2: %s",
                        getString(R.string.epga_viti_2));
                total = getString(R.string.epga_viti_2_desc);
                break;
            case 3:
                partial = String.format("3: %s",
                        getString(R.string.epga_viti_3));
                total = getString(R.string.epga_viti_3_desc);
                break;
            case 4:
                partial = String.format("4: %s",
                        getString(R.string.epga_viti_4));
                total = getString(R.string.epga_viti_4_desc);
                break;
        }

        // The second placeholder is filled with an empty string, so the span reads "<partial> - ".
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", partial, "");
    }

    // endregion

    // region Networking

    private void save() {
        TrackHelper.track().event("mobile_PGAVITI_category", "save_action_results").with(getTracker());

        // The last local id used; it reads 0 before any save.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PGA_VITI_ID", 0);

        // The new record takes the next id (a stored 5 gives 6), the current time in milliseconds,
        // a null third argument and the score. It gets -1 for survey id, answer id and version,
        // which marks it as not yet sent.
        PgaViti viti = new PgaViti((id + 1), (new Date().getTime()), null, score, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(viti);

        // Storing the id back keeps the next save from reusing it.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PGA_VITI_ID", viti.getId()).apply();

        sendData(viti);
    }

    public void sendData(PgaViti vitiligo) {
        // Recorded before any network call so the refresh callback and the success handler know
        // which record to post and update.
        pgaVitiSaved = vitiligo;

        // check if there's the access token
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (accessToken != null) {
            Date lastRefresh = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE",
                    0));

            Calendar c = Calendar.getInstance();
            c.setTime(lastRefresh);
            // The token counts as valid for 28 minutes after PREFS_TOKEN_DATE. A refresh 20
            // minutes ago leaves 8 minutes, so the record is posted now. A refresh 30 minutes ago
            // triggers refreshToken, whose success callback posts pgaVitiSaved. A missing date
            // reads as 0, which always forces a refresh.
            c.add(Calendar.MINUTE, 28);

            if (c.getTime().after(new Date())) {
                RemoteDataModel.sendPgaViti(this, vitiligo);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // Without a stored token the record is posted directly, with no refresh step.
            RemoteDataModel.sendPgaViti(this, vitiligo);
        }
    }

    // endregion

}
