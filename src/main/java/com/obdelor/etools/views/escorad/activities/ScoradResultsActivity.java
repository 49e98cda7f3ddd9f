/*
 * Computes a SCORAD result, shows it, saves it locally as a Scorad record and posts it to the
 * server, then offers email, PDF, comment, clear, remove and resend actions on it. onCreate takes
 * from the intent either a fresh Escorad with its EscoradCheck or a stored Scorad. getScore turns
 * that input into the totals and an HTML detail block, which the list cells and the email read.
 * For a fresh result, save inserts a record and sendData posts it, refreshing the access token
 * first when it has gone stale. The data-model callbacks then either retry the send after a
 * refresh or adopt the pending record with its server ids and rebuild the list. Yes/no dialogs
 * report back through handleYes and handleNo, keyed by the request codes below.
 */
package com.obdelor.etools.views.escorad.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.obdelor.etools.views.escorad.cells.ScoradResultCell;
import com.obdelor.etools.views.escorad.objects.Escorad;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Shows the result as sections of one-item cells. It listens to the buttons on the result cells
 * and gets dialog answers and data-model callbacks through BaseActivity overrides.
 */
public class ScoradResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener, SavesCell.OnClickListener {

    /**
     * Intent extra and saved-state key for the fresh form input.
     */
    public static final String ARG_ESCORAD = "ARG_ESCORAD";
    /**
     * Intent extra for the area check flags that go with ARG_ESCORAD.
     */
    public static final String ARG_ESCORAD_CHECKED = "ARG_ESCORAD_CHECKED";
    /**
     * Intent extra for a stored record, and also the saved-state key under which the shown record
     * survives recreation.
     */
    public static final String ARG_SCORAD = "ARG_SCORAD";

    /**
     * Request codes passed to showYesNoAlert. handleYes and handleNo switch on them to tell which
     * question was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * score is A/5 + 7B/2 + C and is filled by getScore along with the four totals below. The
     * result cell and the email both read these fields.
     */
    private double score = 0.0;
    /**
     * Weighted body-area spread, scaled so that full cover of every area gives 100.
     */
    private double aTotal = 0.0;
    /**
     * Sum of the six intensity grades.
     */
    private int bTotal;
    /**
     * Sum of the two subjective values, pruritus and insomnia.
     */
    private int cTotal;
    /**
     * Same as score but without cTotal.
     */
    private double oScore = 0.0;

    /**
     * Fresh form input from the intent. It is used to compute and save a new result and is null
     * when the screen opens a stored record.
     */
    private Escorad escorad;
    /**
     * Ticked body areas. When scorad is set, getScore rebuilds these flags from scorad's areas.
     */
    private EscoradCheck escoradCheck;
    /**
     * The record whose server state is shown. For a fresh result it stays null until a send
     * succeeds, and the number of list sections depends on its answer id.
     */
    private Scorad scorad;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * The last record handed to sendData. A token refresh, a resend or a comment can reach it
     * before scorad is set.
     */
    private Scorad scoradSaved;

    /**
     * fromSaves is true when the screen was opened with a stored Scorad, and it picks Remove over
     * Clear. subText holds the HTML detail rows that getScore builds for the email.
     */
    private boolean fromSaves;
    private String subText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scorad_results);

        // The screen expects either ARG_ESCORAD (a new result) or ARG_SCORAD (a stored record).
        // getScore reads escorad only when scorad is null, so at least one of the two must be
        // present.
        escorad = (Escorad) getIntent().getSerializableExtra(ARG_ESCORAD);
        escoradCheck = (EscoradCheck) getIntent().getSerializableExtra(ARG_ESCORAD_CHECKED);
        scorad = (Scorad) getIntent().getSerializableExtra(ARG_SCORAD);

        // This is read before the saved state can replace scorad. It reflects only how the screen
        // was opened, not a later server confirmation.
        fromSaves = scorad != null;
        if (savedInstanceState != null) {
            // On recreation, both the confirmed record and the pending record come back from the
            // bundle that onSaveInstanceState filled.
            scorad = (Scorad) savedInstanceState.getSerializable(ARG_SCORAD);
            scoradSaved = (Scorad) savedInstanceState.getSerializable("ARG_SCORAD_SAVED");
        }

        initToolbar(ToolType.SCORAD, R.string.escorad_score, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // getScore must run before the adapter is built, because setupView reads the totals it
        // sets.
        getScore();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ScoradResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only a fresh result is saved, and only on first creation. Recreating the activity
        // therefore neither inserts a second record nor sends again.
        if (scorad == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_SCORAD, scorad);
        outState.putSerializable("ARG_SCORAD_SAVED", scoradSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a screen view on every resume, including a return from another screen.
        TrackHelper.track()
                .screen("/")
                .title("mobile_SCORAD_results")
                .with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track()
                .event("mobile_SCORAD_category", "home_action_results")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track()
                .event("mobile_SCORAD_category", "info_action_results")
                .with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int statusCode) {
        // The operation is not checked, so any failure reported here shows the save-failure alert.
        // scorad is left as it was, so the Resend row stays available while there is no answer id.
        super.dataModelOperationFailed(operation, statusCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object extraData) {
        super.dataModelOperationSuccessful(operation, statusCode, extraData);
        // A refreshed token lets the send that sendData postponed go out now. It uses the record
        // stored in scoradSaved and the field escoradCheck.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendScorad(this, scoradSaved, escoradCheck);
        } else {
            // Any other success is treated as the reply to a send. The pending record becomes the
            // shown one, takes the surveyId, answerId and version read from extraData by
            // getParameters, and is written back to the database.
            scorad = scoradSaved;

            getParameters(extraData);
            scorad.setSurveyId(surveyId);
            scorad.setAnswerId(answerId);
            scorad.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(scorad);

            // A new adapter replaces the old one because the section count depends on scorad's
            // answer id. With an id other than -1 there are three sections, and the Resend row is
            // gone.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new ScoradResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "clear_yes_action_results").with(getTracker());

                // Receivers registered with LocalBroadcastManager for EVENT_CLEAR are notified
                // before the menu activity starts.
                Intent localIntent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

                Intent intent = new Intent(this, ToolLateralMenuActivity.class);
                startActivity(intent);
                break;
            case RESEND:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "resend_yes_action_results").with(getTracker());
                // Prefers the pending record, since scorad is only set once a send has succeeded.
                // If neither record exists, nothing is sent.
                if (scoradSaved != null || scorad != null)
                    sendData(scoradSaved == null ? scorad : scoradSaved, escoradCheck);
                break;
            case REMOVE:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "remove_yes_action_results").with(getTracker());
                // Remove is only offered when the screen was opened from saves (see setupView),
                // where scorad is the stored record. The screen closes after the delete.
                ToolsApplication.getDatabaseHelper().delete(scorad);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        // A No answer changes no data; it is only recorded as an event.
        switch (requestCode) {
            case CLEAR:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track()
                        .event("mobile_SCORAD_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String result) {
        super.handleYes(result);

        // Handles the result of the comment dialog. The text goes on the confirmed record if there
        // is one, otherwise on the pending one, and is written straight to the local database
        // only.
        if (scorad != null) {
            scorad.setDesc(result);

            ToolsApplication.getDatabaseHelper().update(scorad);
        } else {
            scoradSaved.setDesc(result);

            ToolsApplication.getDatabaseHelper().update(scoradSaved);
        }

        TrackHelper.track()
                .event("mobile_SCORAD_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track()
                .event("mobile_SCORAD_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "email_action_results").with(getTracker());

        String formatted = getString(R.string.scorad_email);

        // Stays empty, leaving the download part blank, unless the record has a server survey id.
        String download = "";

        // Both 0 and -1 count as having no survey id, so the download link is added only for a
        // record that has been confirmed by the server.
        if (scorad != null && scorad.getSurveyId() != 0 && scorad.getSurveyId() != -1) {
            download = String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    scorad.getSurveyId(), scorad.getAnswerId(),
                    scorad.getVersion(),
                    getString(R.string.click_here));
        }

        // The format arguments are positional, so their order must match the placeholders in
        // R.string.scorad_email. The three totals go through removeZerosTwoDecimals, while the two
        // integer totals are plain strings.
        sendEmail(String.format(formatted,
                download,
                getString(R.string.a_spread),
                getString(R.string.b_intensity),
                getString(R.string.c_subjective_symptoms),
                getString(R.string.scorad_a_5_7_b_2_c),
                getString(R.string.scorad_a_5_7_b_2),
                getString(R.string.a),
                getString(R.string.b),
                getString(R.string.c),
                removeZerosTwoDecimals(aTotal),
                String.valueOf(bTotal),
                String.valueOf(cTotal),
                getString(R.string.total),
                removeZerosTwoDecimals(score),
                getString(R.string.objective_total),
                removeZerosTwoDecimals(oScore),
                subText));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "pdf_action_results").with(getTracker());

        // Locates the PDF by the shown record's survey id, answer id and version.
        showAnswerPDF(scorad.getSurveyId(), scorad.getAnswerId(), scorad.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "clear_action_results").with(getTracker());

        // Clear, Remove and Resend only ask the question here. The action itself runs in handleYes
        // for the matching request code.
        showYesNoAlert(getString(R.string.escorad), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.escorad), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.escorad), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "add_comment_action_results").with(getTracker());
        // The comment field is prefilled from the confirmed record, or before that from
        // scoradSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                scorad != null ? scorad.getDesc() : (scoradSaved != null ? scoradSaved.getDesc() : null));
    }

    /**
     * Describes the list layout. Section 0 is the score cell and section 1 is a double-height
     * result cell with Clear or Remove. The remaining one or two sections are result cells with
     * Add comment and, until the server confirms, Resend.
     */
    private class ScoradResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Returns 3 sections once scorad has an answer id other than -1, and 4 otherwise; the
            // extra last section carries Resend.
            return (scorad != null && scorad.getAnswerId() != -1) ? 3 : 4;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are turned off for every section, which matches getHeaderView returning null
            // and setupHeader doing nothing.
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero grid columns, in line with the linear layout returned for every section.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            // Section 0 gets type 0 and section 1 gets type 1, while sections 2 and 3 share type
            // 2.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is the score cell. Types 1 and 2 are ResultCell with the double and single
            // layouts, and both report their buttons to this activity.
            if (viewType == 0) {
                return new ScoradResultCell(LayoutInflater.from(ScoradResultsActivity.this).inflate(R.layout.cell_scorad_result, parent, false), ScoradResultsActivity.this);
            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(ScoradResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), ScoradResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(ScoradResultsActivity.this).inflate(R.layout.cell_result, parent, false), ScoradResultsActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            // Uses the same test as getNumberOfSections, so the number of sections and the button
            // choice always agree.
            boolean hasID = scorad != null && scorad.getAnswerId() != -1;

            if (section == 0) {
                ScoradResultCell cell = (ScoradResultCell) viewHolder;

                cell.setData(score, aTotal, bTotal, cTotal, oScore);
            } else if (section == 1) {
                ResultCell cell = (ResultCell) viewHolder;

                // A fresh result offers Clear; a record opened from saves offers Remove.
                boolean clear = !fromSaves;

                // The third argument is true only for a positive answer id. This is stricter than
                // hasID, which also accepts 0.
                cell.setScoradCell(ScoradResultsActivity.this, hasID, scorad != null && scorad.getAnswerId() > 0, clear ? ResultCell.ButtonType.CLEAR : ResultCell.ButtonType.REMOVE);
            } else {
                ResultCell cell = (ResultCell) viewHolder;

                // Example without an answer id: there are 4 sections, so section 3 gets Resend and
                // section 2 gets Add comment. With an id there are 3 sections, and section 2 gets
                // Add comment.
                boolean resend = !hasID && section == getNumberOfSections() - 1;

                cell.setScoradCell(ScoradResultsActivity.this, hasID, scorad != null && scorad.getAnswerId() > 0, resend ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }

    /**
     * Fills the totals from scorad when it is set, otherwise from escorad. It then builds the
     * spread, intensity and subjective rows into subText.
     */
    private void getScore() {
        if (scorad != null) {
            // Under-two weights are 8.5 for the head, 4.5 for each arm, 18 for the trunk, 6 for
            // each leg and 1 for the genital area. Front totals 48.5 and back 47.5, making 96, so
            // the factor 100/96 brings full cover of every area (each at 100) to 100.
            if (scorad.isUnderTwo()) {
                aTotal = (scorad.getAreaHeadFront() * 8.5 / 100 + scorad.getAreaLeftArmFront() * 4.5 / 100 + scorad.getAreaRightArmFront() * 4.5 / 100 +
                        scorad.getAreaTrunkFront() * 18.0 / 100 + scorad.getAreaLeftLegFront() * 6.0 / 100 + scorad.getAreaRightLegFront() * 6.0 / 100 + scorad.getAreaGenital() * 1.0 / 100 +
                        scorad.getAreaHeadBack() * 8.5 / 100 + scorad.getAreaLeftArmBack() * 4.5 / 100 + scorad.getAreaRightArmBack() * 4.5 / 100 +
                        scorad.getAreaTrunkBack() * 18.0 / 100 + scorad.getAreaLeftLegBack() * 6.0 / 100 + scorad.getAreaRightLegBack() * 6.0 / 100) * 100 / 96;
            } else {
                // Older-age weights are 4.5 for the head and each arm, 18 for the trunk, 9 for
                // each leg and 1 for the genital area. Front totals 50.5 and back 49.5, making
                // 100, so the final 100/100 leaves the value unchanged. For example, trunk front
                // at 50 alone gives 50 × 18 / 100 = 9.
                aTotal = (scorad.getAreaHeadFront() * 4.5 / 100 + scorad.getAreaLeftArmFront() * 4.5 / 100 + scorad.getAreaRightArmFront() * 4.5 / 100 +
                        scorad.getAreaTrunkFront() * 18.0 / 100 + scorad.getAreaLeftLegFront() * 9.0 / 100 + scorad.getAreaRightLegFront() * 9.0 / 100 + scorad.getAreaGenital() * 1.0 / 100 +
                        scorad.getAreaHeadBack() * 4.5 / 100 + scorad.getAreaLeftArmBack() * 4.5 / 100 + scorad.getAreaRightArmBack() * 4.5 / 100 +
                        scorad.getAreaTrunkBack() * 18.0 / 100 + scorad.getAreaLeftLegBack() * 9.0 / 100 + scorad.getAreaRightLegBack() * 9.0 / 100) * 100 / 100;
            }

            // Integer sums are used, so bTotal and cTotal stay whole numbers.
            bTotal = scorad.getErythema() + scorad.getEdema() + scorad.getOozing() + scorad.getExcoriation() + scorad.getLichenification() + scorad.getXerosis();

            cTotal = scorad.getPruritus() + scorad.getInsomnia();

            // For a stored record, the flags are rebuilt from its areas. An area counts as ticked
            // when its value is above 0, and this replaces any EscoradCheck passed in the intent.
            escoradCheck = new EscoradCheck();
            escoradCheck.setCheckHeadFront(scorad.getAreaHeadFront() > 0);
            escoradCheck.setCheckRightArmFront(scorad.getAreaRightArmFront() > 0);
            escoradCheck.setCheckLeftArmFront(scorad.getAreaLeftArmFront() > 0);
            escoradCheck.setCheckTrunkFront(scorad.getAreaTrunkFront() > 0);
            escoradCheck.setCheckGenital(scorad.getAreaGenital() > 0);
            escoradCheck.setCheckRightLegFront(scorad.getAreaRightLegFront() > 0);
            escoradCheck.setCheckLeftLegFront(scorad.getAreaLeftLegFront() > 0);
            escoradCheck.setCheckHeadBack(scorad.getAreaHeadBack() > 0);
            escoradCheck.setCheckLeftArmBack(scorad.getAreaLeftArmBack() > 0);
            escoradCheck.setCheckRightArmBack(scorad.getAreaRightArmBack() > 0);
            escoradCheck.setCheckTrunkBack(scorad.getAreaTrunkBack() > 0);
            escoradCheck.setCheckLeftLegBack(scorad.getAreaLeftLegBack() > 0);
            escoradCheck.setCheckRightLegBack(scorad.getAreaRightLegBack() > 0);
        } else {
            // This branch relies on the EscoradCheck from the intent, because the spread rows
            // below read escoradCheck.
            if (escorad.isUnderTwo()) {
                aTotal = (escorad.getAreaHeadFront() * 8.5 / 100 + escorad.getAreaLeftArmFront() * 4.5 / 100 + escorad.getAreaRightArmFront() * 4.5 / 100 +
                        escorad.getAreaTrunkFront() * 18.0 / 100 + escorad.getAreaLeftLegFront() * 6.0 / 100 + escorad.getAreaRightLegFront() * 6.0 / 100 + escorad.getAreaGenital() * 1.0 / 100 +
                        escorad.getAreaHeadBack() * 8.5 / 100 + escorad.getAreaLeftArmBack() * 4.5 / 100 + escorad.getAreaRightArmBack() * 4.5 / 100 +
                        escorad.getAreaTrunkBack() * 18.0 / 100 + escorad.getAreaLeftLegBack() * 6.0 / 100 + escorad.getAreaRightLegBack() * 6.0 / 100) * 100 / 96;
            } else {
                aTotal = (escorad.getAreaHeadFront() * 4.5 / 100 + escorad.getAreaLeftArmFront() * 4.5 / 100 + escorad.getAreaRightArmFront() * 4.5 / 100 +
                        escorad.getAreaTrunkFront() * 18.0 / 100 + escorad.getAreaLeftLegFront() * 9.0 / 100 + escorad.getAreaRightLegFront() * 9.0 / 100 + escorad.getAreaGenital() * 1.0 / 100 +
                        escorad.getAreaHeadBack() * 4.5 / 100 + escorad.getAreaLeftArmBack() * 4.5 / 100 + escorad.getAreaRightArmBack() * 4.5 / 100 +
                        escorad.getAreaTrunkBack() * 18.0 / 100 + escorad.getAreaLeftLegBack() * 9.0 / 100 + escorad.getAreaRightLegBack() * 9.0 / 100) * 100 / 100;
            }

            bTotal = escorad.getErythema() + escorad.getEdema() + escorad.getOozing() + escorad.getExcoriation() + escorad.getLichenification() + escorad.getXerosis();

            cTotal = escorad.getPruritus() + escorad.getInsomnia();
        }

        // Example: aTotal 20, bTotal 6 and cTotal 8 give score = 20/5 + 6 × 7 / 2 + 8 = 4 + 21 + 8
        // = 33, and oScore 25. The zero checks give the same 0 that the formulas would.
        score = aTotal != 0.0 ? aTotal / 5 : 0.0;
        score += bTotal != 0.0 ? bTotal * 7.0 / 2 : 0.0;
        score += cTotal;

        oScore = aTotal != 0.0 ? aTotal / 5 : 0.0;
        oScore += bTotal != 0.0 ? bTotal * 7.0 / 2 : 0.0;

        // Spread rows are added only for ticked areas, in a fixed order with front areas first and
        // then back areas. Titles and values are parallel lists, read by the same index below.
        ArrayList<String> spreadTitle = new ArrayList<>();
        ArrayList<String> spreadValue = new ArrayList<>();

        if (escoradCheck.isCheckHeadFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.head_lower), getString(R.string.front)));
            // Each value comes from escorad whenever it is set, otherwise from scorad, and "%s%%"
            // appends a percent sign to it.
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaHeadFront() : scorad.getAreaHeadFront()));
        }

        if (escoradCheck.isCheckTrunkFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaTrunkFront() : scorad.getAreaTrunkFront()));
        }

        if (escoradCheck.isCheckLeftArmFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaLeftArmFront() : scorad.getAreaLeftArmFront()));
        }

        if (escoradCheck.isCheckRightArmFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaRightArmFront() : scorad.getAreaRightArmFront()));
        }

        if (escoradCheck.isCheckLeftLegFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaLeftLegFront() : scorad.getAreaLeftLegFront()));
        }

        if (escoradCheck.isCheckRightLegFront()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaRightLegFront() : scorad.getAreaRightLegFront()));
        }

        if (escoradCheck.isCheckGenital()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.genital), getString(R.string.front)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaGenital() : scorad.getAreaGenital()));
        }

        if (escoradCheck.isCheckHeadBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.neck), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaHeadBack() : scorad.getAreaHeadBack()));
        }

        if (escoradCheck.isCheckTrunkBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.trunk_lower), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaTrunkBack() : scorad.getAreaTrunkBack()));
        }

        if (escoradCheck.isCheckLeftArmBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.left_arm), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaLeftArmBack() : scorad.getAreaLeftArmBack()));
        }

        if (escoradCheck.isCheckRightArmBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.right_arm), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaRightArmBack() : scorad.getAreaRightArmBack()));
        }

        if (escoradCheck.isCheckLeftLegBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.left_leg), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaLeftLegBack() : scorad.getAreaLeftLegBack()));
        }

        if (escoradCheck.isCheckRightLegBack()) {
            spreadTitle.add(String.format("%s - %s", getString(R.string.right_leg), getString(R.string.back)));
            spreadValue.add(String.format("%s%%", escorad != null ? escorad.getAreaRightLegBack() : scorad.getAreaRightLegBack()));
        }

        // Intensity and subjective rows are always listed, all six and both two, whatever their
        // values.
        ArrayList<String> intensityTitle = new ArrayList<>();
        ArrayList<String> intensityValue = new ArrayList<>();

        intensityTitle.add(getString(R.string.erythema));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getErythema() : scorad.getErythema()));

        intensityTitle.add(getString(R.string.edema_papulation));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getEdema() : scorad.getEdema()));

        intensityTitle.add(getString(R.string.oozing_crusting));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getOozing() : scorad.getOozing()));

        intensityTitle.add(getString(R.string.excoriation));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getExcoriation() : scorad.getExcoriation()));

        intensityTitle.add(getString(R.string.lichenification));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getLichenification() : scorad.getLichenification()));

        intensityTitle.add(getString(R.string.xerosis));
        intensityValue.add(String.format("%s", escorad != null ? escorad.getXerosis() : scorad.getXerosis()));

        ArrayList<String> subjectiveTitle = new ArrayList<>();
        ArrayList<String> subjectiveValue = new ArrayList<>();

        subjectiveTitle.add(getString(R.string.pruritus));
        subjectiveValue.add(String.format("%s", escorad != null ? escorad.getPruritus() : scorad.getPruritus()));

        subjectiveTitle.add(getString(R.string.insomnia));
        subjectiveValue.add(String.format("%s", escorad != null ? escorad.getInsomnia() : scorad.getInsomnia()));

        //report email
        String blue = "<div class=\"blue\">";
        String white = "<div class=\"white\">";

        // subText grows by formatting itself back in as the first argument. Each group adds one
        // blue heading row followed by one white "title: value" row per entry.
        subText = "";

        subText = String.format("%s %s <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, blue, getString(R.string.spread_criteria));

        for (int i = 0; i < spreadTitle.size(); i++) {
            subText = String.format("%s %s <div><span class=\"mediumSpan\">%s: %s</span></div> </div>",
                    subText, white, spreadTitle.get(i), spreadValue.get(i));
        }

        subText = String.format("%s %s <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, blue, getString(R.string.intensity_criteria));

        for (int i = 0; i < intensityTitle.size(); i++) {
            subText = String.format("%s %s <div><span class=\"mediumSpan\">%s: %s</span></div> </div>",
                    subText, white, intensityTitle.get(i), intensityValue.get(i));
        }

        subText = String.format("%s %s <div><span class=\"mediumSpan\">%s</span></div> </div>", subText, blue, getString(R.string.subjective_symptoms));

        for (int i = 0; i < subjectiveTitle.size(); i++) {
            subText = String.format("%s %s <div><span class=\"mediumSpan\">%s: %s</span></div> </div>",
                    subText, white, subjectiveTitle.get(i), subjectiveValue.get(i));
        }
    }

    /**
     * Builds a new local record from escorad, with the next id, the current time and no
     * description, stores it, and hands it to sendData.
     */
    private void save() {
        TrackHelper.track()
                .event("mobile_SCORAD_category", "save_action_results")
                .with(getTracker());

        // Reads the last id saved in preferences, or 0 when none is saved, so the first record
        // gets id 1. Writing the id back after the insert gives the next save the following
        // number.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_SCORAD_ID", 0);

        // This local scorad shadows the field, and the field stays null until the server confirms.
        // The trailing -1 values match the -1 that getNumberOfSections and onEmail treat as having
        // no server ids.
        Scorad scorad = new Scorad(id + 1, new Date().getTime(), null, score,
                escorad.isUnderTwo(),
                escorad.getAreaHeadFront(), escorad.getAreaLeftArmFront(), escorad.getAreaRightArmFront(),
                escorad.getAreaTrunkFront(), escorad.getAreaGenital(), escorad.getAreaLeftLegFront(), escorad.getAreaRightLegFront(),
                escorad.getAreaHeadBack(), escorad.getAreaLeftArmBack(), escorad.getAreaRightArmBack(),
                escorad.getAreaTrunkBack(), escorad.getAreaLeftLegBack(), escorad.getAreaRightLegBack(),
                escorad.getErythema(), escorad.getEdema(), escorad.getOozing(), escorad.getExcoriation(), escorad.getLichenification(), escorad.getXerosis(),
                escorad.getPruritus(), escorad.getInsomnia(), oScore, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(scorad);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_SCORAD_ID", scorad.getId()).apply();

        // sendData keeps this record in scoradSaved, which lets a token refresh or a Resend reach
        // it.
        sendData(scorad, escoradCheck);
    }

    /**
     * Posts the record, or refreshes the token first when it is stale. In that case
     * dataModelOperationSuccessful sends scoradSaved once the refresh succeeds.
     */
    public void sendData(Scorad scorad, EscoradCheck escoradCheck) {
        scoradSaved = scorad;

        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (token != null) {
            // A missing token date reads as 0, so it dates from the epoch and always counts as
            // stale.
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The token counts as stale 28 minutes after its stored date. For example, a token
            // stored at 10:00 is sent directly at 10:27, but from 10:28 on the token is refreshed
            // first.
            cal.add(Calendar.MINUTE, 28);

            if (!cal.getTime().after(new Date())) {
                RemoteDataModel.refreshToken(this);
            } else {
                RemoteDataModel.sendScorad(this, scorad, escoradCheck);
            }
        } else {
            // With no token stored, the record is posted directly without a refresh.
            RemoteDataModel.sendScorad(this, scorad, escoradCheck);
        }
    }

    @Override
    public void onClick(int section, int item) {

    }
}
