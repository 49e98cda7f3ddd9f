/*
 * Shows a Hshurley score as a list of single-cell sections and handles the actions offered on it:
 * email, PDF, comment, clear, remove and resend. A fresh result arrives only as an int score;
 * onCreate inserts it into the database under the next id kept in shared preferences, and sendData
 * posts it, refreshing the access token first when that token is 28 minutes old or more. When the
 * server replies, the record held in hshurleySaved gets the returned identifiers and becomes
 * hshurley, and the list is rebuilt so its section count follows the new answerId. A record opened
 * from the saves list arrives as the ARG_HSHURLEY extra and is never inserted again. Yes/no
 * dialogs report back through handleYes and handleNo with the request codes declared here.
 */
package com.obdelor.etools.views.ehshurley.activities;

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
import com.obdelor.etools.datamodel.objects.Hshurley;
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
 * Pantalla de resultados de Hshurley.
 * Muestra la puntuación final.
 * Permite enviar este resultado por email o mostrar el PDF correspondiente al resultado.
 * Además, si el resultado es obtenido desde el listado de resultados guardados, se ofrece la opción de borrar el elemento.
 */
public class HshurleyResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {
    public static final String ARG_HSHURLEY = "ARG_HSHURLEY";
    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Request codes handed to showYesNoAlert and given back to handleYes and handleNo, so each
     * dialog's answer reaches the right branch.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;
    /**
     * Record on screen: set from the intent for saved results, and set for a fresh result only
     * once the server has answered; while it is null the score field is shown instead.
     */
    private Hshurley hshurley;
    /**
     * Score of a fresh result, with 0 when the extra is absent; only read while hshurley is null.
     */
    private int score;
    /**
     * Fixed at creation: true when the screen was opened with a stored record, which makes section
     * 1 offer REMOVE instead of CLEAR.
     */
    private boolean fromSaves;
    /**
     * Last record given to sendData, kept so the retry after a token refresh and the server reply
     * know which record to update.
     */
    private Hshurley hshurleySaved;

    //Controls
    //Adapter
    private SectionSLMAdapter adapter;

    //Views
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hshurley_results);

        //First, retrieve intent parameters and set them into global variables
        Intent intent = getIntent();
        hshurley = (Hshurley) intent.getSerializableExtra(ARG_HSHURLEY);
        score = intent.getIntExtra(ARG_SCORE, 0);
        // fromSaves is taken from the intent before any saved state is restored, so a fresh result
        // that later gains a hshurley stays a fresh result.
        fromSaves = hshurley != null;
        if (savedInstanceState != null) {
            // After recreation these values replace the intent extra, so a fresh result confirmed
            // by the server keeps its identifiers.
            hshurley = (Hshurley) savedInstanceState.getSerializable(ARG_HSHURLEY);
            hshurleySaved = (Hshurley) savedInstanceState.getSerializable("ARG_HSHURLEY_SAVED");
        }

        //Custom initialization for this screen
        //Get reference to the toolbar
        initToolbar(ToolType.HSHURLEY, R.string.hshurley_score, ContextCompat.getColor(this, R.color.colorText), true);

        //Style title
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        //Create the adapter
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HshurleyResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        //Add a finite width and height constraint to the RecyclerView
        recyclerView.setHasFixedSize(true);

        //Add LayoutManager to RecyclerView
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        //Add Adapter to RecyclerView
        recyclerView.setAdapter(adapter);

        //Add ItemDecoration to RecyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_results_hstools));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Only a fresh result is inserted and sent, once. Results opened from the saves list, and
        // a fresh one when this screen is recreated, are already in the database.
        if (hshurley == null && savedInstanceState == null) {
            // Runs only on the first creation of a fresh result; the inserted record is not kept
            // in hshurley, so the adapter shows score until the server reply arrives.
            save();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept so that recreation neither repeats the insert nor loses the record
        // a pending send or comment refers to.
        outState.putSerializable(ARG_HSHURLEY, hshurley);
        outState.putSerializable("ARG_HSHURLEY_SAVED", hshurleySaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Track screen view
        TrackHelper.track().screen("/").title("mobile_HSHURLEY_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);

        //Show alert
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int requestCode, Object result) {
        super.dataModelOperationSuccessful(operation, requestCode, result);

        // A token refresh started by sendData ends here; the pending record is then posted, and
        // the next success call completes the update below.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendHshurley(this, hshurleySaved);
            return;
        }

        // From here on the sent record is the one displayed, so the email link, PDF and comment
        // actions use its server identifiers.
        hshurley = hshurleySaved;

        // getParameters receives the server result before surveyId, answerId and version are
        // copied onto the record.
        getParameters(result);

        hshurley.setSurveyId(surveyId);
        hshurley.setAnswerId(answerId);
        hshurley.setVersion(version);

        ToolsApplication.getDatabaseHelper().update(hshurley);

        // A new adapter makes the layout read getNumberOfSections again, which depends on the
        // answerId just stored.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HshurleyResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        Intent intent;
        switch (requestCode) {
            case CLEAR:
                //Track event
                TrackHelper.track().event("mobile_HSHURLEY_category", "clear_yes_action_results").with(getTracker());

                //Broadcast event "clear" to all children
                intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                startActivity(new Intent(this, ToolLateralMenuActivity.class));

                break;
            case RESEND:
                //Track event
                TrackHelper.track().event("mobile_HSHURLEY_category", "resend_yes_action_results").with(getTracker());

                // Nothing to send when neither a pending nor a displayed record exists; the return
                // also skips the break below.
                if (hshurleySaved == null && hshurley == null) {
                    return;
                }
                // The record last given to sendData wins over the displayed one, so a resend
                // repeats the most recent attempt.
                if (hshurleySaved == null) {
                    sendData(hshurley);
                } else {
                    sendData(hshurleySaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_HSHURLEY_category", "remove_yes_action_results").with(getTracker());
                // Deletes the displayed record; REMOVE is offered only when fromSaves is true,
                // which means hshurley came from the intent.
                ToolsApplication.getDatabaseHelper().delete(hshurley);
                finish();
                break;
        }

    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        switch (requestCode) {
            case CLEAR:
                //Track event
                TrackHelper.track().event("mobile_HSHURLEY_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                //Track event
                TrackHelper.track().event("mobile_HSHURLEY_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                //Track event
                TrackHelper.track().event("mobile_HSHURLEY_category", "remove_no_action_results").with(getTracker());
                break;
        }

    }

    @Override
    public void handleYes(String input) {
        super.handleYes(input);

        //Save comment
        if (hshurley != null) {
            // The comment goes to the displayed record when there is one, otherwise to the record
            // last sent, and in both cases is written to the database at once.
            hshurley.setDesc(input);
            ToolsApplication.getDatabaseHelper().update(hshurley);
        } else {
            hshurleySaved.setDesc(input);
            ToolsApplication.getDatabaseHelper().update(hshurleySaved);
        }

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "email_action_results").with(getTracker());

        String bodyTemplate = getString(R.string.hshurley_email);
        String pdfLink = "";
        // The PDF link is added only when the survey id is neither 0 nor -1; otherwise the %s slot
        // for it gets an empty string.
        if (hshurley != null && hshurley.getSurveyId() != 0 && hshurley.getSurveyId() != -1) {
            pdfLink = String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), hshurley.getSurveyId(), hshurley.getAnswerId(), hshurley.getVersion(), getString(R.string.click_here));
        }
        String subject = getString(R.string.hshurley_score);
        // A stored record gives its own score; a fresh, unconfirmed result falls back to the
        // intent score.
        String result = removeZerosTwoDecimals(hshurley == null ? score : hshurley.getScore());
        // The template receives link, subject and score, and null as a fourth argument.
        String body = String.format(bodyTemplate, pdfLink, subject, result, null);
        sendEmail(body);
    }

    @Override
    public void onShowPdf() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "pdf_action_results").with(getTracker());

        // Uses the displayed record's identifiers directly.
        showAnswerPDF(hshurley.getSurveyId(), hshurley.getAnswerId(), hshurley.getVersion());
    }

    @Override
    public void onClear() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.hshurley), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hshurley), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.hshurley_score), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        //Track event
        TrackHelper.track().event("mobile_HSHURLEY_category", "add_comment_action_results").with(getTracker());

        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);
        // A fresh result pre-fills the comment stored on hshurleySaved, if any. A stored record
        // pre-fills its existing description.
        String comment = hshurley == null ? (hshurleySaved == null ? null : hshurleySaved.getDesc()) : hshurley.getDesc();

        showYesNoCommentAlert(title, message, hint, comment);
    }

    /**
     * Guardar puntuación
     */
    private void save() {
        //Track event on mobile_HSHURLEY_category
        TrackHelper.track().event("mobile_HSHURLEY_category", "save_action_results").with(getTracker());

        // The last id used is kept in preferences and the new record takes the next one: a stored
        // 4 yields id 5, and with nothing stored the first id is 1.
        long value = ToolsApplication.getSharedPreferences().getLong("PREFS_HSHURLEY_ID", 0);
        // Timestamp from the current time in milliseconds and the intent score, with the fixed 0
        // and -1 values this screen uses for a record not yet sent.
        Hshurley hshurley = new Hshurley(value + 1, new Date().getTime(), null, score, 0l, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(hshurley);
        // The id is written back only after the insert, so the next fresh result continues from
        // here.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_HSHURLEY_ID", hshurley.getId()).apply();

        sendData(hshurley);
    }

    public void sendData(Hshurley hshurley) {
        // Stored before any network call so that the refresh path in dataModelOperationSuccessful
        // can resend the same record.
        this.hshurleySaved = hshurley;
        // Without a token the record is posted directly; with one, its age decides whether it is
        // refreshed first.
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            //Refresh the token if it was obtained 28 minutes ago or more
            Date now = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.add(Calendar.MINUTE, 28);
            Date diff = calendar.getTime();
            // Example: a token obtained at minute 0 has a limit of minute 28; at minute 27 the
            // record is sent at once, at minute 28 or later the token is refreshed first.
            if (diff.after(new Date())) {
                RemoteDataModel.sendHshurley(this, hshurley);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendHshurley(this, hshurley);
        }
    }

    /**
     * Callback to handle click in cells
     *
     * @param section The section index
     * @param index   The cell index
     */
    @Override
    public void onClick(int section, int index) {


    }

    /**
     * Builds every section with exactly one linear item and no header; view type and cell content
     * are chosen from the section index and the current record.
     */
    private class HshurleyResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // An answerId other than -1 means the server gave the record identifiers: 3 sections
            // then, otherwise 4, the fourth holding the resend cell.
            return hshurley != null && hshurley.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int mSection) {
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
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The types match getViewType: 0 for the total cell, 1 for the double result cell of
            // section 1, anything else for the plain result cell of the remaining sections.
            switch (viewType) {
                case 0:
                    //Custom cell
                    return new TotalResultHstoolCell(LayoutInflater.from(HshurleyResultsActivity.this).inflate(R.layout.cell_total_result_hstool, parent, false));
                case 1:
                    //Custom cell
                    return new ResultCell(LayoutInflater.from(HshurleyResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), HshurleyResultsActivity.this);
                default:
                    //Custom cell
                    return new ResultCell(LayoutInflater.from(HshurleyResultsActivity.this).inflate(R.layout.cell_result, parent, false), HshurleyResultsActivity.this);
            }

        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // linked and hasComment are different tests: an answerId of 0 counts as linked but not
            // as having a comment, and only values above 0 give both.
            boolean linked = hshurley != null && hshurley.getAnswerId() != -1;
            boolean hasComment = hshurley != null && hshurley.getAnswerId() > 0;

            switch (section) {
                case 0:
                    //Cast ViewHolder
                    TotalResultHstoolCell item1 = (TotalResultHstoolCell) holder;

                    //Show cell data
                    item1.setCell(String.format("%d", hshurley != null ? hshurley.getScore() : score));
                    break;
                case 1:
                    //Cast ViewHolder
                    ResultCell item2 = (ResultCell) holder;

                    //Show cell data
                    item2.setHstoolCell(HshurleyResultsActivity.this, linked, hasComment, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
                    break;
                default:
                    //Cast ViewHolder
                    ResultCell item = (ResultCell) holder;

                    //Show cell data
                    item.setHstoolCell(HshurleyResultsActivity.this, linked, hasComment, (section == getNumberOfSections() - 1 && !linked) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
                    break;
            }
        }

        @Override
        public int getViewType(int section, int index) {
            // Must stay in step with getViewHolder, whose casts in setupView rely on section 0
            // producing a TotalResultHstoolCell.
            if (section == 0) return 0;
            if (section == 1) return 1;
            return 2;
        }
    }
}
