/*
 * Shows a PGA psoriasis score and its texts in a sectioned list, saves a new result locally and
 * sends it to the server, and handles the email, PDF, comment, clear, resend and remove actions
 * from the result cells. A result arrives either as a bare score from the questionnaire, in which
 * case onCreate saves a new record and sendData posts it, or as a stored record from the saves
 * list. pgaPsoriasis holds the loaded or sent record, while pgaPsoriasisSaved holds the record
 * last handed to sendData. The server callbacks copy the returned ids into it and rebuild the
 * list. Yes/no dialogs come back through handleYes and handleNo, keyed by CLEAR, RESEND or REMOVE.
 */
package com.obdelor.etools.views.epgapsori.activities;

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
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.TotalResultAtopicCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implements the result cell callbacks, so each button in the list calls back into this activity.
 */
public class PgaPsoriResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_PGA_PSORIASIS = "ARG_PGA_PSORIASIS";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * Request codes passed to showYesNoAlert and handed back as the index to handleYes and
     * handleNo, which tells the three confirmation dialogs apart.
     */
    private static final int CLEAR       = 1;
    private static final int RESEND      = 2;
    private static final int REMOVE      = 3;

    /**
     * Score taken from the intent, then replaced by the stored record's score in updateResults
     * when a record is present; updateResults and the definition cell only have texts for 0 to 4.
     */
    private int score;
    /**
     * HTML fragment built by updateResults and put into the email body by onEmail.
     */
    private String totalDescription;

    // True when opened from the list of saved results
    private boolean fromSaves;

    // PgaPsoriasis object given from PgaPsoriSavesActivity to resend or remove
    private PgaPsoriasis pgaPsoriasis;

    // PgaPsoriasis object to pass to server
    private PgaPsoriasis pgaPsoriasisSaved;

    // Adapter
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pga_psori_results);
        initToolbar(ToolType.PGA_PSORIASIS, R.string.epga_for_psoriasis, ContextCompat.getColor(this, R.color.colorText), true);

        // Get Score from previous screen
        score = getIntent().getIntExtra(ARG_SCORE, 0);

        // Get PgaPsoriasis if existing
        pgaPsoriasis = (PgaPsoriasis) getIntent().getSerializableExtra(ARG_PGA_PSORIASIS);
        // fromSaves is set from the intent alone, before any restored record is adopted below, so
        // only a record passed in by the caller switches section 1 to the Remove button.
        fromSaves = pgaPsoriasis != null;
        // After recreation, such as rotation, the record handed to sendData is restored. It is
        // adopted as pgaPsoriasis only if its answerId is no longer -1, meaning the server reply
        // already arrived. A restored state also stops onCreate from saving a second copy of the
        // result.
        if (savedInstanceState != null) {
            pgaPsoriasisSaved = (PgaPsoriasis) savedInstanceState.getSerializable("pgaPsoriasisSaved");
            if (pgaPsoriasis == null && pgaPsoriasisSaved != null && pgaPsoriasisSaved.getAnswerId() != -1)
                pgaPsoriasis = pgaPsoriasisSaved;
        }

        // Title
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Results
        updateResults();

        // Adapter
        adapter = new SectionSLMAdapter(this);
        // The section layout reads pgaPsoriasis and score, so updateResults and the restore above
        // must run before the list binds.
        adapter.setSectionSLMBaseAdapter(new PgaPsoriResultAdapter());

        // RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Divider
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epga_psori));
        recyclerView.addItemDecoration(decoration);

        // Save new value in database if not opened from the saved results
        if (pgaPsoriasis == null && savedInstanceState == null)
            save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the record handed to sendData survives recreation; pgaPsoriasis and fromSaves are
        // rebuilt from the intent in onCreate.
        outState.putSerializable("pgaPsoriasisSaved", pgaPsoriasisSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/")
                .title("mobile_PsoriEPGA_results")
                .with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PsoriEPGA_category", "home_action_results")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PsoriEPGA_category", "info_action_results")
                .with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(final DownloadOperation downloadOperation, final int failureType) {
        super.dataModelOperationFailed(downloadOperation, failureType);
        // Any failed operation, including a token refresh, ends here with the save-failed alert;
        // nothing is retried.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(final DownloadOperation downloadOperation, final int index, final Object object) {
        super.dataModelOperationSuccessful(downloadOperation, index, object);

        // sendData asks for a new token instead of sending when the stored one is too old, so a
        // successful refresh sends the same pgaPsoriasisSaved record again.
        if(downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            // Refresh token done, retry to send saves
            RemoteDataModel.sendPgaPsoriasis(this, pgaPsoriasisSaved);
        } else {
            // Any other success is taken as the reply to sending pgaPsoriasisSaved. It becomes
            // pgaPsoriasis, getParameters is given the reply, and the inherited survey, answer and
            // version values are then written to the record and to the database.
            pgaPsoriasis = pgaPsoriasisSaved;

            // Add parameters saved OK
            getParameters(object);
            pgaPsoriasis.setSurveyId(surveyId);
            pgaPsoriasis.setAnswerId(answerId);
            pgaPsoriasis.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(pgaPsoriasis);

            // Init adapter with data
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PgaPsoriResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int index) {
        super.handleYes(index);
        switch (index) {
            case CLEAR:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "clear_yes_action_results")
                        .with(getTracker());
                // The caller receives RESULT_CODE_CLEAR with an empty intent and does the clearing
                // itself.
                setResult(PgaPsoriQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "resend_yes_action_results")
                        .with(getTracker());
                // Prefers the record last handed to sendData, else the loaded one; if neither
                // exists nothing is sent.
                if(pgaPsoriasisSaved != null || pgaPsoriasis != null)
                    sendData(pgaPsoriasisSaved != null ? pgaPsoriasisSaved : pgaPsoriasis);
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "remove_yes_action_results")
                        .with(getTracker());
                // Deletes the record that was opened, then closes the screen.
                ToolsApplication.getDatabaseHelper().delete(pgaPsoriasis);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int index) {
        super.handleNo(index);
        // Cancelling any of the three dialogs only records an analytics event.
        switch (index) {
            case CLEAR:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "clear_no_action_results")
                        .with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "resend_no_action_results")
                        .with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PsoriEPGA_category", "remove_no_action_results")
                        .with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String userInput) {
        super.handleYes(userInput);
        // Text from the comment dialog goes to pgaPsoriasis when present, otherwise to the record
        // handed to sendData, and is written to the database at once.
        if (pgaPsoriasis != null) {
            pgaPsoriasis.setDesc(userInput);
            ToolsApplication.getDatabaseHelper().update(pgaPsoriasis);
        } else {
            pgaPsoriasisSaved.setDesc(userInput);
            ToolsApplication.getDatabaseHelper().update(pgaPsoriasisSaved);
        }
        TrackHelper.track().event("mobile_PsoriEPGA_category", "add_comment_ok_action_results")
                .with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_PsoriEPGA_category", "add_comment_cancel_action_results")
                .with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "email_action_results")
                .with(getTracker());
        // The PDF link stays empty unless the record has a surveyId other than 0 and -1, so a
        // result that was never sent is emailed without a link.
        String pdf = "";
        if (pgaPsoriasis != null && pgaPsoriasis.getSurveyId() != 0 && pgaPsoriasis.getSurveyId() != -1) {
            // The link is built from the default language code and the record's survey id, answer
            // id and version, followed by the click-here label.
            pdf = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    pgaPsoriasis.getSurveyId(),
                    pgaPsoriasis.getAnswerId(),
                    pgaPsoriasis.getVersion(),
                    getString(R.string.click_here));
        }
        // The email template is filled in order with the link, the score label, the score and the
        // HTML fragment from updateResults.
        String emailHtml = String.format(getString(R.string.pga_psori_email), pdf, getString(R.string.epga_psori_score), String.valueOf(score), totalDescription);
        sendEmail(emailHtml);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "pdf_action_results")
                .with(getTracker());
        // Uses the ids of pgaPsoriasis, not of pgaPsoriasisSaved; the success callback copies one
        // into the other after a send.
        showAnswerPDF(pgaPsoriasis.getSurveyId(), pgaPsoriasis.getAnswerId(), pgaPsoriasis.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "clear_action_results")
                .with(getTracker());
        // Clear, remove and resend only open a confirmation; the work happens in handleYes under
        // the matching code.
        showYesNoAlert(getString(R.string.epga_for_psoriasis), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "remove_action_results")
                .with(getTracker());
        showYesNoAlert(getString(R.string.epga_for_psoriasis), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "resend_action_results")
                .with(getTracker());
        showYesNoAlert(getString(R.string.epga_for_psoriasis), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "add_comment_action_results")
                .with(getTracker());
        // The dialog is prefilled with the comment of pgaPsoriasis, else of pgaPsoriasisSaved,
        // else with nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                pgaPsoriasis != null ? pgaPsoriasis.getDesc() : (pgaPsoriasisSaved != null ? pgaPsoriasisSaved.getDesc() : null));
    }

    //****************************************************************************************************************//
    //                                                 Adapter
    //****************************************************************************************************************//

    private class PgaPsoriResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        /**
         * Three sections once the record is sent (answerId not -1), four otherwise; the extra last
         * section carries the Resend button.
         */
        @Override
        public int getNumberOfSections() {
            return pgaPsoriasis != null && pgaPsoriasis.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Section 0 holds two rows, the total and the score definition; every later section
            // holds a single result cell.
            switch (section) {
                case 0:
                    return 2; // Total result + Score definition
                default:
                    return 1;
            }
        }

        @Override
        public int getViewType(int section, int row) {
            // View types: 0 for the total, 3 for the score definition, 1 for section 1 and 2 for
            // every later section; getViewHolder maps each type to its cell.
            switch (section) {
                case 0:
                    if (row == 1) // Score definition
                        return 3;
                    return 0; // Total result
                case 1:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Type 2 falls to the default branch and gets the single result layout, while type 1
            // uses the double layout with the same cell class.
            switch (viewType) {
                case 0: {
                    View view = LayoutInflater.from(PgaPsoriResultsActivity.this).inflate(R.layout.cell_total_result_atopic, viewGroup, false);
                    viewHolder = new TotalResultAtopicCell(view, PgaPsoriResultsActivity.this);
                    break;
                }
                case 1: {
                    View view = LayoutInflater.from(PgaPsoriResultsActivity.this).inflate(R.layout.cell_result_double, viewGroup, false);
                    viewHolder = new ResultCell(view, PgaPsoriResultsActivity.this);
                    break;
                }
                case 3: {
                    View view = LayoutInflater.from(PgaPsoriResultsActivity.this).inflate(R.layout.cell_general, viewGroup, false);
                    viewHolder = new GeneralCell(view, PgaPsoriResultsActivity.this);
                    break;
                }
                default: {
                    View view = LayoutInflater.from(PgaPsoriResultsActivity.this).inflate(R.layout.cell_result, viewGroup, false);
                    viewHolder = new ResultCell(view, PgaPsoriResultsActivity.this);
                    break;
                }
            }
            return viewHolder;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {}

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int row) {
            // Sent means the record exists and its answerId is not -1; the second flag passed
            // below is stricter and needs an answerId above 0.
            final boolean isSent = pgaPsoriasis != null && pgaPsoriasis.getAnswerId() != -1;
            switch (section) {
                case 0:
                    switch (row) {
                        case 0: {
                            String value = String.valueOf(score);
                            ((TotalResultAtopicCell) viewHolder).setPgaPsoriCell(value);
                            break;
                        }
                        case 1:
                            // A score outside 0 to 4 matches no case, and the definition cell is
                            // left unset.
                            switch(score) {
                                case 0:
                                    ((GeneralCell) viewHolder).setCell(R.string.epga_psori_score_0, true);
                                    break;
                                case 1:
                                    ((GeneralCell) viewHolder).setCell(R.string.epga_psori_score_1, true);
                                    break;
                                case 2:
                                    ((GeneralCell) viewHolder).setCell(R.string.epga_psori_score_2, true);
                                    break;
                                case 3:
                                    ((GeneralCell) viewHolder).setCell(R.string.epga_psori_score_3, true);
                                    break;
                                case 4:
                                    ((GeneralCell) viewHolder).setCell(R.string.epga_psori_score_4, true);
                                    break;
                            }
                    }
                    break;
                // Section 1 shows Remove for a record passed in through the intent and Clear for a
                // fresh result.
                case 1:
                    ((ResultCell) viewHolder).setPgaPsoriCell(PgaPsoriResultsActivity.this,
                            isSent,
                            (pgaPsoriasis != null && pgaPsoriasis.getAnswerId() > 0),
                            fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
                    break;
                // Worked case: unsent gives 4 sections, where section 2 gets Add comment and
                // section 3, the last, gets Resend; sent gives 3 sections, where section 2 is last
                // but still gets Add comment.
                default:
                    ((ResultCell) viewHolder).setPgaPsoriCell(PgaPsoriResultsActivity.this,
                            isSent,
                            (pgaPsoriasis != null && pgaPsoriasis.getAnswerId() > 0),
                            (section == getNumberOfSections() - 1 && !isSent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT));
                    break;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }
    }

    //****************************************************************************************************************//
    //                                                 Private Methods
    //****************************************************************************************************************//

    private void updateResults() {
        // A stored record's score replaces the one from the intent, so a record opened from the
        // saves list shows its own score.
        if (pgaPsoriasis != null) {
            score = pgaPsoriasis.getScore();
        }

        String totalTitle = "";
        String totalDesc = "";
        // Scores outside 0 to 4 leave both texts empty, so the fragment holds only the dash
        // between them.
        switch (score) {
            case 0:
                totalTitle = getString(R.string.pga_psori_definition_0);
                totalDesc  = getString(R.string.pga_psori_desc_0);
                break;
            case 1:
                totalTitle = getString(R.string.pga_psori_definition_1);
                totalDesc  = getString(R.string.pga_psori_desc_1);
                break;
            case 2:
                totalTitle = getString(R.string.pga_psori_definition_2);
                totalDesc  = getString(R.string.pga_psori_desc_2);
                break;
            case 3:
                totalTitle = getString(R.string.pga_psori_definition_3);
                totalDesc  = getString(R.string.pga_psori_desc_3);
                break;
            case 4:
                totalTitle = getString(R.string.pga_psori_definition_4);
                totalDesc  = getString(R.string.pga_psori_desc_4);
                break;
        }

        // Wrapped as HTML with the mediumSpan class for the email template; for score 2 it holds
        // definition 2, a dash, then description 2.
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", totalTitle, totalDesc);
    }

    private void save() {
        TrackHelper.track().event("mobile_PsoriEPGA_category", "save_action_results")
                .with(getTracker());
        // Ids come from a counter in shared preferences: a stored 5 gives the new record id 6 and
        // 6 is written back; with no counter yet, the first id is 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PGA_PSORIASIS_ID", 0);
        // The record is stamped with the current time in milliseconds, has no comment yet and
        // holds the current score, with -1 in the three trailing arguments until the server
        // replies.
        PgaPsoriasis PgaPsoriasis = new PgaPsoriasis(id + 1, new Date().getTime(), null, score, -1, -1, -1);

        // Inserted before sending, so the result stays stored locally even when the send fails.
        ToolsApplication.getDatabaseHelper().insert(PgaPsoriasis);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PGA_PSORIASIS_ID", PgaPsoriasis.getId()).apply();

        sendData(PgaPsoriasis);
    }

    public void sendData(PgaPsoriasis pgaPsoriasis) {
        // Stored first, so the success callback, a token-refresh retry and onSaveInstanceState all
        // work on this record.
        this.pgaPsoriasisSaved = pgaPsoriasis;

        // Check if the token is active if existing, if not, call refreshToken first before sending data
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            // The token counts as active for 28 minutes from its stored time. One stored 20
            // minutes ago sends now; one stored 30 minutes ago asks for a refresh first. A missing
            // time reads as 0, so it also forces a refresh.
            long timeLong = ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0);
            Date tokenDate = new Date(timeLong);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 28);
            tokenDate = calendar.getTime();

            if(tokenDate.after(new Date())) {
                // Token is active
                RemoteDataModel.sendPgaPsoriasis(this, pgaPsoriasis);
            } else {
                // Token is inactive
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // No PREFS_ACCESS_TOKEN, so just send data
            RemoteDataModel.sendPgaPsoriasis(this, pgaPsoriasis);
        }
    }
}
