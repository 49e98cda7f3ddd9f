/*
 * Shows an eIGA score result and keeps it in step with the local database and the remote server.
 * When the intent carries no record, the result is fresh: save() inserts it locally and sendData()
 * posts it. The server reply in dataModelOperationSuccessful copies the returned ids onto the
 * record and rebuilds the list, while a token-refresh reply triggers one more send. A record
 * opened from the saves list is not inserted again, but it can be removed, resent or commented.
 * The fields iga and igaSaved are shared by the adapter, the dialogs and the email and PDF
 * actions, and both survive recreation through the instance-state bundle.
 */
package com.obdelor.etools.views.eiga.activities;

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
import com.obdelor.etools.datamodel.objects.Iga;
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
 * This class manages the result activity. It is the same for fresh results or to see a saved result
 */
public class IgaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_IGA = "ARG_IGA";

    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes and handleNo, telling
     * them which question was answered; they must stay distinct.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * Score taken from the intent, defaulting to 0 when absent; updateResults overwrites it with
     * the record's own score whenever iga is set.
     */
    private int score;
    private String totalDescription;

    /**
     * Record shown as the stored result. It is set from the intent when the screen is opened from
     * the saves list, and from igaSaved once the server confirms a send. For a fresh result it
     * stays null until then.
     */
    private Iga iga;
    /**
     * Record last handed to sendData, kept so that a token refresh or a resend can post the same
     * object again.
     */
    private Iga igaSaved;
    /**
     * True only when the intent carried a record. It is computed before the bundle is read, so it
     * stays the same across recreation, and it decides whether the adapter shows REMOVE or CLEAR.
     */
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iga_results);

        // Init of the toolbar
        initToolbar(ToolType.IGA, R.string.eiga_for_ad, ContextCompat.getColor(this, R.color.colorText), true);

        // Get arguments
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        iga = (Iga)getIntent().getSerializableExtra(ARG_IGA);
        fromSaves = iga != null;
        // After recreation the bundle values replace the intent record, so a fresh result that has
        // since been confirmed keeps its ids and a pending one keeps igaSaved.
        if (savedInstanceState != null) {
            iga = (Iga) savedInstanceState.getSerializable(ARG_IGA);
            igaSaved = (Iga) savedInstanceState.getSerializable("ARG_IGA_SAVED");
        }

        // Get views
        TextView textView = findViewById(R.id.textView);

        // Customisation of the views
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Update total results
        updateResults();

        // RecyclerView initialisation
        adapter = new SectionSLMAdapter(this);
        // IgaResultAdapter reads iga, score and fromSaves each time it binds, so updateResults
        // must run before this point to settle score.
        adapter.setSectionSLMBaseAdapter(new IgaResultAdapter());
        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Dividers for RecyclerView
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_eiga));
        recyclerView.addItemDecoration(itemDecoration);

        // If no saved iga was passed, this is a fresh result that needs to be saved, unless this
        // screen is recreated after saving it
        if(iga == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept, so a recreated screen neither inserts a duplicate through save()
        // nor loses the record still waiting for a server reply.
        outState.putSerializable(ARG_IGA, iga);
        outState.putSerializable("ARG_IGA_SAVED", igaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_AdEIGA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AdEIGA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_AdEIGA_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int statusCode) {
        super.dataModelOperationFailed(downloadOperation, statusCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int statusCode, Object result) {
        // A POST_REFRESH_TOKEN success means sendData judged the token expired, so the send is
        // retried with igaSaved; any other success is treated as the reply to the send itself.
        super.dataModelOperationSuccessful(downloadOperation, statusCode, result);
        // If we need to refresh a token
        if(downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            //Resend the data
            RemoteDataModel.sendIga(this, igaSaved);
        }
        else {
            // Put igaSaved into iga
            iga = igaSaved;

            //Update the iga with parameters
            getParameters(result);
            // surveyId, answerId and version are not declared in this class; getParameters(result)
            // is called just before to fill them from the reply, so these lines must follow that
            // call.
            iga.setSurveyId(surveyId);
            iga.setAnswerId(answerId);
            iga.setVersion(version);

            //Update the database with the complete object
            ToolsApplication.getDatabaseHelper().update(iga);

            //Refresh the adapter
            adapter = new SectionSLMAdapter(this);
            // A new adapter is set because the section count depends on iga: once the answer id is
            // no longer -1 it drops from 4 to 3, which removes the RESEND row.
            adapter.setSectionSLMBaseAdapter(new IgaResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);
        switch (requestCode) {
            // User wants to clear all
            case CLEAR : {
                TrackHelper.track().event("mobile_AdEIGA_category", "clear_yes_action_results").with(getTracker());
                // Hands RESULT_CODE_CLEAR back to the activity that started this one for a result,
                // then closes the screen.
                setResult(IgaQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
            }
            break;
            case REMOVE:{
                TrackHelper.track().event("mobile_AdEIGA_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record. The adapter assigns the REMOVE button only when
                // fromSaves is true, which is when iga came with the intent.
                ToolsApplication.getDatabaseHelper().delete(iga);
                finish();
            }
            break;
            case RESEND:{
                TrackHelper.track().event("mobile_AdEIGA_category", "resend_yes_action_results").with(getTracker());
                // Prefers the pending record over the displayed one, and does nothing when neither
                // exists.
                if(igaSaved != null || iga != null) {
                    sendData(igaSaved != null ? igaSaved : iga);
                }
            }
            default: {
            }
            break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);
        switch (requestCode) {
            // User does not want to clear all
            case CLEAR : {
                TrackHelper.track().event("mobile_AdEIGA_category", "clear_no_action_results").with(getTracker());
            }
            break;
            case REMOVE:{
                TrackHelper.track().event("mobile_AdEIGA_category", "remove_no_action_results").with(getTracker());
            }
            break;
            case RESEND:{
                TrackHelper.track().event("mobile_AdEIGA_category", "resend_no_action_results").with(getTracker());
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);
        // The comment goes to the displayed record if there is one, otherwise to the pending fresh
        // record, and is written to the database at once.
        if(iga != null) {
            iga.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(iga);
        }
        else{
            igaSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(igaSaved);
        }
        TrackHelper.track().event("mobile_AdEIGA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_AdEIGA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        // A PDF link is added only for a record with a server survey id; a null record or a survey
        // id of 0 or -1 leaves url empty, so the email carries just the score and its description.
        TrackHelper.track().event("mobile_AdEIGA_category", "email_action_results").with(getTracker());
        // Find if we have a PDF to send
        String url = (iga == null || iga.getSurveyId() == 0 || iga.getSurveyId() == -1) ? "" : String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                getString(R.string.to_download_result_pdf),
                ToolsApplication.getDefaultLanguageCode(),
                iga.getSurveyId(), iga.getAnswerId(), iga.getVersion(),
                getString(R.string.click_here));

        // Fills the iga_email template in order: the PDF link text (possibly empty), the score
        // label, the score value, and the HTML description built by updateResults.
        sendEmail(String.format(getString(R.string.iga_email), url, getString(R.string.eiga_score), String.valueOf(score), totalDescription));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_AdEIGA_category", "pdf_action_results").with(getTracker());
        showAnswerPDF(iga.getSurveyId(), iga.getAnswerId(), iga.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_AdEIGA_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eiga_for_ad), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_AdEIGA_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eiga_for_ad), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_AdEIGA_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.eiga_for_ad), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_AdEIGA_category", "add_comment_action_results").with(getTracker());
        // Pre-fills the dialog with the current comment of iga, else of igaSaved, else with
        // nothing.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                iga != null ? iga.getDesc() : (igaSaved != null ? igaSaved.getDesc() : null));

    }

    /**
     * Update the results
     */
    private void updateResults() {
        // Both strings stay empty for a score outside 0 to 5, which leaves only " - " inside the
        // span.
        String description = "";
        String desc = "";

        // If we have an existing result
        if(iga != null){
            // A saved record's own score takes precedence over the intent value.
            score = iga.getScore();
        }

        // Score 3, for example, picks iga_definition_3 and iga_desc_3; the format below joins them
        // as "definition - desc" inside one span, which onEmail puts into the email body.
        switch (score) {
            case 0: {
                description = getString(R.string.iga_definition_0);
                desc = getString(R.string.iga_desc_0);
            }
            break;
            case 1: {
                description = getString(R.string.iga_definition_1);
                desc = getString(R.string.iga_desc_1);
            }
            break;
            case 2: {
                description = getString(R.string.iga_definition_2);
                desc = getString(R.string.iga_desc_2);
            }
            break;
            case 3: {
                description = getString(R.string.iga_definition_3);
                desc = getString(R.string.iga_desc_3);
            }
            break;
            case 4: {
                description = getString(R.string.iga_definition_4);
                desc = getString(R.string.iga_desc_4);
            }
            break;
            case 5: {
                description = getString(R.string.iga_definition_5);
                desc = getString(R.string.iga_desc_5);
            }
            break;
            default:
                break;
        }


        // Format the string
        totalDescription = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", description, desc);
    }

    /**
     * Inserts a fresh result locally before any network call, so it is kept even if sending fails.
     * Ids come from a counter in shared preferences: a stored 41 gives the new record id 42, which
     * is then written back. The trailing -1 values are what the adapter and the saves list read as
     * not yet sent.
     */
    private void save() {

        TrackHelper.track().event("mobile_AdEIGA_category", "save_action_results").with(getTracker());
        // Get the last id from the shared pref
        long previousId = ToolsApplication.getSharedPreferences().getLong("PREFS_IGA_ID", 0);
        // Create the new iga
        Iga newIgaSaved = new Iga(previousId + 1, new Date().getTime(), null,score, -1,-1,-1);
        // Insert it in DB
        ToolsApplication.getDatabaseHelper().insert(newIgaSaved);
        // Save the id in shared pref
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_IGA_ID", newIgaSaved.getId()).apply();

        // Send data
        sendData(newIgaSaved);
    }

    /**
     * Stores the record in igaSaved so the refresh and success callbacks can reach it. With an
     * access token present, the token counts as valid for 28 minutes after PREFS_TOKEN_DATE. A
     * token 20 minutes old sends at once; one 30 minutes old calls refreshToken, and the send
     * follows in dataModelOperationSuccessful. With no token the data is sent directly.
     */
    public void sendData(Iga iga) {
        igaSaved = iga;
        if(ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN",null) != null) {

            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE",0));
            Calendar expirationDate = Calendar.getInstance();
            expirationDate.setTime(tokenDate);
            expirationDate.add(Calendar.MINUTE, 28);
            Calendar nowDate = Calendar.getInstance();

            if(expirationDate.getTime().after(nowDate.getTime())) {
                RemoteDataModel.sendIga(this, iga );
            }
            else {
                RemoteDataModel.refreshToken(this);
            }
        }
        else{
            RemoteDataModel.sendIga(this, iga);
        }
    }

    /*********
     * class IgaResultAdapter
     ********/

    private class IgaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Section 0 holds the score cell and its text, section 1 the clear or remove row, and the
         * remaining sections the comment and resend rows. An unsent result (no iga, or an answer
         * id of -1) gets 4 sections; a sent one gets 3.
         */
        @Override
        public int getNumberOfSections() {
            return (iga == null || iga.getAnswerId() == -1) ? 4 : 3;
        }

        @Override
        public int getNumberOfItems(int section) {
            return section == 0 ? 2 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            // Maps a position to a cell type: section 0 item 0 gives 0, item 1 gives 3, section 1
            // gives 1, and any other section gives 2. getViewHolder turns these into
            // TotalResultAtopicCell, GeneralCell, the double ResultCell and the single ResultCell.
            return section == 0 ? item == 1 ? 3 : 0 : section == 1 ? 1 : 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // by default all sections not shown
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // never used
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultAtopicCell(LayoutInflater.from(IgaResultsActivity.this).inflate(R.layout.cell_total_result_atopic, parent, false), IgaResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(IgaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), IgaResultsActivity.this);
            } else if (viewType == 3) {
                return new GeneralCell(LayoutInflater.from(IgaResultsActivity.this).inflate(R.layout.cell_general, parent, false), IgaResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(IgaResultsActivity.this).inflate(R.layout.cell_result, parent, false), IgaResultsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // never used
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // isSent uses the same test as getNumberOfSections. When unsent there are 4 sections:
            // section 2 gets ADD_COMMENT and section 3 gets RESEND. When sent there are 3: section
            // 2 is last but isSent is true, so it also gets ADD_COMMENT.
            boolean isSent = iga != null && iga.getAnswerId() != -1;


           if(section == 0) {
               if (item == 0) {
                   ((TotalResultAtopicCell) viewHolder).setIgaCell(String.valueOf(score));
               } else {
                   // The cast holds because getViewType gives item 1 of section 0 type 3, a
                   // GeneralCell; a score outside 0 to 5 leaves the cell unset.
                   switch (score) {
                       case 0: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_0, true);
                       }
                       break;
                       case 1: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_1, true);
                       }
                       break;
                       case 2: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_2, true);
                       }
                       break;
                       case 3: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_3, true);
                       }
                       break;
                       case 4: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_4, true);
                       }
                       break;
                       case 5: {
                           ((GeneralCell) viewHolder).setCell(R.string.iga_result_5, true);
                       }
                       break;
                       default: {

                       }
                       break;
                   }
               }
           } else if (section == 1) {
                    ((ResultCell) viewHolder).setIgaCell(IgaResultsActivity.this, isSent , (iga != null && iga.getAnswerId() > 0) , fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
           } else {
                ((ResultCell) viewHolder).setIgaCell(IgaResultsActivity.this, isSent , (iga != null && iga.getAnswerId() > 0) , (section == getNumberOfSections() - 1 && !isSent) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }

}
