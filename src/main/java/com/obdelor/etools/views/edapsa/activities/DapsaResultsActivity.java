/*
 * Shows the result screen for a DAPSA questionnaire, either for fresh answers passed as Intent
 * extras or for a stored Dapsa record, and offers email, PDF, clear, remove, resend and comment
 * actions. onCreate reads the extras, updateResults fills the scores and the answer lines, and a
 * sectioned list is built by SectionSLMAdapter from the inner DapsaResultAdapter. A fresh result
 * is inserted into the local database by save and then uploaded through sendData. The
 * RemoteDataModel callback either retries the upload after a token refresh or stores the server
 * ids on the record and rebuilds the list. dapsa, the record shown, and dapsaSaved, the last
 * record passed to sendData, are shared by these callbacks and kept across recreation in the
 * instance state bundle.
 */
package com.obdelor.etools.views.edapsa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DapsaQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edapsa.fragments.DapsaQuestionnaireFragment;
import com.obdelor.etools.views.egepard.cells.TotalResultGepardCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class DapsaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys read in onCreate; ARG_DAPSA is also the saved-state key for dapsa.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_AREAS_SCORE_PAGE_1 = "ARG_AREAS_SCORE_PAGE_1";
    public static final String ARG_AREAS_SCORE_PAGE_2 = "ARG_AREAS_SCORE_PAGE_2";
    public static final String ARG_DISEASE_ACTIVITY = "ARG_DISEASE_ACTIVITY";
    public static final String ARG_CRP = "ARG_CRP";
    public static final String ARG_DAPSA = "ARG_DAPSA";
    /**
     * Saved-state key for dapsaSaved, so a pending upload target survives recreation.
     */
    private static final String STATE_DAPSA_SAVED = "STATE_DAPSA_SAVED";

    /**
     * Dialog kinds passed to showYesNoAlert and routed back to handleYes and handleNo.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * Record being displayed. It is null for a fresh result until an upload succeeds, and then it
     * is set to dapsaSaved.
     */
    private Dapsa dapsa;
    /**
     * Last record handed to sendData, kept so that a token refresh can retry the upload and the
     * success callback can update it.
     */
    private Dapsa dapsaSaved;
    /**
     * True when a record came in through ARG_DAPSA. It makes the section 2 button REMOVE instead
     * of CLEAR.
     */
    private boolean fromSaves;
    /**
     * Raw answer indices from the questionnaire. Index 0 carries flag bits read with masks 1 and
     * 2, and indices 1 and 2 are the tender and swollen values. A value of -1 is stored as 0 and
     * shown as "-".
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * crp is -1 when no CRP value is present, which replaces the DAPSA total with the no-CRP text.
     */
    private int tenderScore, swollenScore, score, crp;
    /**
     * Row 0 holds tender counts and row 1 holds swollen counts, with columns ordered right hand,
     * right foot, left hand, left foot, as save and updateResults use them.
     */
    private int[][] areasScore;
    /**
     * Index 0 is the disease activity rating and index 1 is the pain rating.
     */
    private int[] diseaseActivity;
    private String totalDescription;
    /**
     * One HTML fragment per answer, joined into the email body by onEmail.
     */
    private ArrayList<String> answersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapsa_results);

        initToolbar(BaseActivity.ToolType.DAPSA, R.string.dapsa_score, ContextCompat.getColor(this, R.color.colorText), true);
        // When ARG_DAPSA is set, updateResults replaces these extras with the record's own fields.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        areasScore = new int[2][4];
        areasScore[0] = getIntent().getIntArrayExtra(ARG_AREAS_SCORE_PAGE_1);
        areasScore[1] = getIntent().getIntArrayExtra(ARG_AREAS_SCORE_PAGE_2);
        diseaseActivity = new int[2];
        diseaseActivity = getIntent().getIntArrayExtra(ARG_DISEASE_ACTIVITY);
        crp = getIntent().getIntExtra(ARG_CRP, -1);
        dapsa = (Dapsa) getIntent().getSerializableExtra(ARG_DAPSA);
        fromSaves = (dapsa != null);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the list binds, because setupView and onEmail read tenderScore,
        // swollenScore and answersText, which this fills.
        updateResults();

        this.adapter = new SectionSLMAdapter(this);
        this.adapter.setSectionSLMBaseAdapter(new DapsaResultAdapter());

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.recyclerView.getContext(), DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_dapsa));
        this.recyclerView.addItemDecoration(dividerItemDecoration);

        // Actions reach this activity through the ResultCell listener methods below, not through
        // this click handler.
        ItemClickSupport.addTo(this.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                adapter.getIndexPath(position);
            }
        });

        // Only a fresh result from the questionnaire is saved, and only once. Reopening a stored
        // record (ARG_DAPSA set) or recreating this screen must not insert it again.
        if(savedInstanceState != null) {
            // On recreation both records come from the saved state instead of the intent, so a
            // record uploaded earlier keeps its server ids and save is not repeated.
            dapsa = (Dapsa) savedInstanceState.getSerializable(ARG_DAPSA);
            dapsaSaved = (Dapsa) savedInstanceState.getSerializable(STATE_DAPSA_SAVED);
        } else if(valuesFragment != null && dapsa == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_DAPSA, dapsa);
        outState.putSerializable(STATE_DAPSA_SAVED, dapsaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracked on every resume, so returning from a dialog or another screen counts again.
        TrackHelper.track().screen("/").title("mobile_DAPSA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_DAPSA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DAPSA_category", "info_action_results").with(getTracker());
    }

    /**
     * Any failed remote operation, including a token refresh, only shows the save-failed alert.
     * dapsaSaved still holds the record for a later resend.
     */
    @Override
    public void dataModelOperationFailed (DownloadOperation operation, int errorType) {
        super.dataModelOperationFailed(operation, errorType);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful (DownloadOperation operation, int errorType, Object object) {
        super.dataModelOperationSuccessful(operation, errorType, object);

        // A refresh is started by sendData when the token is too old; once it succeeds, the upload
        // of dapsaSaved is sent.
        if(operation == DownloadOperation.POST_REFRESH_TOKEN){
            RemoteDataModel.sendDapsa(this, dapsaSaved);
        } else {
            // Any other success is taken as the upload result. The record becomes the displayed
            // one, takes the surveyId, answerId and version read through getParameters, and is
            // written back to the database.
            dapsa = dapsaSaved;
            getParameters(object);
            dapsa.setSurveyId(surveyId);
            dapsa.setAnswerId(answerId);
            dapsa.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(dapsa);

            // A new adapter is set so that the section count and buttons are recomputed now that
            // dapsa carries server ids.
            this.adapter = new SectionSLMAdapter(this);
            this.adapter.setSectionSLMBaseAdapter(new DapsaResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int kind) {
        super.handleYes(kind);

        switch (kind) {
            case RESEND:
                TrackHelper.track().event("mobile_DAPSA_category", "resend_yes_action_results").with(getTracker());

                // Resend prefers dapsaSaved, the target of the last upload attempt, and falls back
                // to the displayed record.
                if(dapsaSaved != null || dapsa != null) {
                    sendData(dapsaSaved == null ? dapsa : dapsaSaved);
                }
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_DAPSA_category", "clear_yes_action_results").with(getTracker());

                // Returns RESULT_CODE_CLEAR to the questionnaire that started this screen.
                setResult(DapsaQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DAPSA_category", "remove_yes_action_results").with(getTracker());

                // The remove dialog is opened from the REMOVE button, which section 2 shows only
                // when a stored record was opened (fromSaves).
                ToolsApplication.getDatabaseHelper().delete(dapsa);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int kind) {
        super.handleNo(kind);

        switch (kind) {
            case RESEND:
                TrackHelper.track().event("mobile_DAPSA_category", "resend_no_action_results").with(getTracker());
                break;
            case CLEAR:
                TrackHelper.track().event("mobile_DAPSA_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DAPSA_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the displayed record when there is one, and otherwise to the fresh
        // record from the last upload attempt.
        if(dapsa != null) {
            dapsa.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(dapsa);
        } else {
            dapsaSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(dapsaSaved);
        }

        TrackHelper.track().event("mobile_DAPSA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_DAPSA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_DAPSA_category", "email_action_results").with(getTracker());

        // The PDF link is added only once the record has a server survey id. Both 0 and -1 count
        // as none, and -1 is what save stores.
        String linkPdf = "";

        String messagePart = getString(R.string.to_download_result_pdf);
        String clickHereLink = getString(R.string.click_here);

        if(dapsa != null && dapsa.getSurveyId() != 0 && dapsa.getSurveyId() != -1) {
            String lcID = ToolsApplication.getDefaultLanguageCode();
            linkPdf = String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", messagePart, lcID, dapsa.getSurveyId(), dapsa.getAnswerId(), dapsa.getVersion(), clickHereLink);
        }
        // The argument order must match the placeholders in R.string.dapsa_email. totalDescription
        // is the empty string set by updateResults.
        String message = String.format(getString(R.string.dapsa_email), linkPdf, getString(R.string.this_is_your_overall_benefit), getString(R.string.dapsa), String.valueOf(score), totalDescription, TextUtils.join("", answersText));
        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_DAPSA_category", "pdf_action_results").with(getTracker());

        // Needs dapsa set, and uses the server ids that the success callback copied onto it.
        showAnswerPDF(dapsa.getSurveyId(), dapsa.getAnswerId(), dapsa.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_DAPSA_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.dapsa), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_DAPSA_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.dapsa), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_DAPSA_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.dapsa), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_DAPSA_category", "add_comment_action_results").with(getTracker());

        // The dialog is prefilled with the stored description of a record opened from the saved
        // list, or else of the fresh record in dapsaSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), dapsa != null ? dapsa.getDesc() : (dapsaSaved != null ? dapsaSaved.getDesc() : null));
    }

    /**
     * Describes the result list to SectionSLMAdapter. Every section has exactly one item and no
     * header, and all sections use a linear layout.
     */
    private class DapsaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int item) {
            // Sections 0 and 1 use the total-score cell, section 2 the double result cell, and
            // every later section the single result cell.
            if(section == 0) {
                return 0;
            } else if(section == 1) {
                return 0;
            } else if(section == 2) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public int getNumberOfSections() {
            // Five sections while the record has no server answer id (fresh, or not yet uploaded),
            // so the last section can show RESEND. There are four once answerId is set.
            return (dapsa == null || dapsa.getAnswerId() == -1) ? 5 : 4;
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
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int position) {}

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if(type == 0) {
                return new TotalResultGepardCell(LayoutInflater.from(DapsaResultsActivity.this).inflate(R.layout.cell_total_result_gepard, parent,false));
            } else if(type == 1){
                return new GeneralCell(LayoutInflater.from(DapsaResultsActivity.this).inflate(R.layout.cell_general, parent,false), DapsaResultsActivity.this);
            } else if(type == 2){
                return new ResultCell(LayoutInflater.from(DapsaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), DapsaResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(DapsaResultsActivity.this).inflate(R.layout.cell_result, parent, false), DapsaResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // This is the exact negation of the five-section condition in getNumberOfSections.
            boolean has = dapsa != null && dapsa.getAnswerId() != -1;
            if(section == 0) {
                if(item == 0){
                    String total = null, formula = null;
                    if(crp != -1) {
                        // DAPSA adds the tender and swollen totals from calculateTotal, the CRP
                        // value, and each rating reduced by 1 and floored at 0. For example,
                        // totals 3 and 2 with crp 4 and ratings 5 and 1 give 3+2+4+4+0 = 13.
                        int totalCDAPSA = DapsaQuestionnaireFragment.calculateTotal(tenderScore, areasScore[0], 1) + DapsaQuestionnaireFragment.calculateTotal(swollenScore, areasScore[1], 2) + crp + Math.max(0, diseaseActivity[0] - 1) + Math.max(0, diseaseActivity[1] - 1);
                        total = String.valueOf(totalCDAPSA);
                        // Bands are below 5, below 15, below 29, and 29 or more; the example total
                        // 13 picks the lt_15 text.
                        formula = totalCDAPSA < 5 ? getString(R.string.dapsa_lt_5_formula_1) : (totalCDAPSA < 15 ? getString(R.string.dapsa_lt_15_formula_1) : (totalCDAPSA < 29) ? getString(R.string.dapsa_lt_29_formula_1) : getString(R.string.dapsa_gt_29_formula_1));
                    } else {
                        // Without CRP no formula text is set, and the false flag tells the cell
                        // that no total exists.
                        total = getString(R.string.no_crp);
                    }
                    ((TotalResultGepardCell) holder).setDapsaCell(getString(R.string.dapsa_formula_1), total, formula, getString(R.string.edapsa_score_is), getString(R.string.points), crp != -1, DapsaResultsActivity.this);
                }
            } else if(section == 1) {
                if(item == 0) {
                    // cDAPSA is the same sum without CRP. The example above gives 9.
                    int totalCDAPSA = DapsaQuestionnaireFragment.calculateTotal(tenderScore, areasScore[0], 1) + DapsaQuestionnaireFragment.calculateTotal(swollenScore, areasScore[1], 2) + Math.max(0, diseaseActivity[0] - 1) + Math.max(0, diseaseActivity[1] - 1);
                    String total = String.valueOf(totalCDAPSA);
                    // cDAPSA bands are below 5, below 14, below 28, and 28 or more; 9 picks the
                    // lt_14 text. The first band reuses the DAPSA text.
                    String formula = totalCDAPSA < 5 ? getString(R.string.dapsa_lt_5_formula_1) : (totalCDAPSA < 14 ? getString(R.string.dapsa_lt_14_formula_2) : (totalCDAPSA < 28) ? getString(R.string.dapsa_lt_28_formula_2) : getString(R.string.dapsa_gt_28_formula_2));
                    ((TotalResultGepardCell) holder).setCDapsaCell("", total, formula, getString(R.string.cdapsa_score_is), getString(R.string.points), true, totalCDAPSA);
                }
            } else if(section == 2) {
                ((ResultCell) holder).setGepardCell(DapsaResultsActivity.this, has, dapsa != null && dapsa.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setGepardCell(DapsaResultsActivity.this, has, dapsa != null && dapsa.getAnswerId() > 0, section == getNumberOfSections()-1 && !has ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }

    /**
     * For a stored record every score comes from its fields, and the answer lines come from its
     * DapsaQuestion rows. Otherwise only tender and swollen come from valuesFragment, and the
     * other values stay as read from the extras.
     */
    private void updateResults(){
        answersText = new ArrayList<>();
        if(dapsa != null) {
            score = dapsa.getScore();
            tenderScore = dapsa.getTenderScore();
            swollenScore = dapsa.getSwollenScore();
            areasScore = new int[][]{{dapsa.getRightHandTender(), dapsa.getRightFootTender(), dapsa.getLeftHandTender(), dapsa.getLeftFootTender()}, {dapsa.getRightHandSwollen(), dapsa.getRightFootSwollen(), dapsa.getLeftHandSwollen(), dapsa.getLeftFootSwollen()}};
            diseaseActivity = new int[]{dapsa.getDiseaseActivity(), dapsa.getDiseasePain()};
            crp = dapsa.getCrp();
            ArrayList<DapsaQuestion> dapsaQuestions = ToolsApplication.getDatabaseHelper().getAllDapsaQuestionsByDapsa(dapsa.getId());
            for (int i = 0; i < dapsaQuestions.size(); ++i) {
                String answer = valueAnswer(dapsaQuestions.get(i).getIndexSelected());
                // Each line pairs the question text for position i with the answer label;
                // positions past 7 get an empty question text.
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), answer));
            }
        } else {
            tenderScore = valuesFragment.get(1);
            swollenScore = valuesFragment.get(2);
            for (int i = 0; i < valuesFragment.size(); ++i) {
                String answer = valueAnswer(valuesFragment.get(i));
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), answer));
            }
        }
        totalDescription = "";
    }

    /**
     * Maps question positions 0 to 7 to their text; any other position gives an empty string.
     */
    private String valueQuestion(int number) {
        switch (number) {
            case 0:
                return getString(R.string.dapsa_question_1);
            case 1:
                return getString(R.string.dapsa_question_2);
            case 2:
                return getString(R.string.dapsa_question_3);
            case 3:
                return getString(R.string.dapsa_question_4);
            case 4:
                return getString(R.string.dapsa_question_5);
            case 5:
                return getString(R.string.dapsa_question_6);
            case 6:
                return getString(R.string.dapsa_question_7);
            case 7:
                return getString(R.string.dapsa_question_8);
            default:
                return "";
        }
    }

    /**
     * Maps answer indices 0 to 4 to their labels; any other value, including -1, gives "-".
     */
    private String valueAnswer(int number) {
        switch (number) {
            case 0:
                return getString(R.string.dapsa_question_value_1);
            case 1:
                return getString(R.string.dapsa_question_value_2);
            case 2:
                return getString(R.string.dapsa_question_value_3);
            case 3:
                return getString(R.string.dapsa_question_value_4);
            case 4:
                return getString(R.string.dapsa_question_value_5);
            default:
                return "-";
        }
    }

    /**
     * Runs only for a fresh result, from onCreate. It inserts the record and one DapsaQuestion per
     * answer, then starts the upload.
     */
    private void save(){
        TrackHelper.track().event("mobile_DAPSA_category", "save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences, one past the last id stored. With no
        // stored value the first id is 1.
        Long id = ToolsApplication.getSharedPreferences().getLong("PREFS_DAPSA_ID", 0) + 1;
        long date = new Date().getTime();
        int score = this.score;
        int crp = this.crp;
        int tenderScore = valuesFragment.get(1);
        int swollenScore = valuesFragment.get(2);
        // A clear bit means true: a first answer of 2 gives pain true (2 & 1 is 0) and night false
        // (2 & 2 is 2).
        boolean pain = (valuesFragment.get(0) & 1) == 0;
        boolean night = (valuesFragment.get(0) & 2) == 0;
        int rightHandTender = areasScore[0][0];
        int rightFootTender =  areasScore[0][1];
        int leftHandTender = areasScore[0][2];
        int leftFootTender = areasScore[0][3];
        int rightHandSwollen = areasScore[1][0];
        int rightFootSwollen = areasScore[1][1];
        int leftHandSwollen = areasScore[1][2];
        int leftFootSwollen = areasScore[1][3];
        int diseaseActivity = this.diseaseActivity[0];
        int diseasePain = this.diseaseActivity[1];
        int surveyId = -1;
        int answerId = -1;
        int version = -1;

        // surveyId, answerId and version start at -1 to mark the record as not uploaded, which
        // getNumberOfSections and onEmail check.
        Dapsa dapsa = new Dapsa(id, date, null, score, crp, tenderScore, swollenScore, pain, night, rightHandTender, rightFootTender, leftHandTender, leftFootTender, rightHandSwollen, rightFootSwollen, leftHandSwollen, leftFootSwollen, diseaseActivity, diseasePain, surveyId, answerId, version);

        ToolsApplication.getDatabaseHelper().insert(dapsa);

        // The counter advances only after the insert, so the next record gets the following id.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DAPSA_ID", dapsa.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); ++i) {
            int value = valuesFragment.get(i);
            // From the third answer on, the stored value runs in reverse order
            if (value != -1 && i >= 2) {
                // The reversal maps 0..4 to 4 minus the value, so a raw 1 at index 3 is stored as
                // 3. Indices 0 and 1 keep their raw values.
                if (value == 0) {
                    value = 4;
                } else if (value == 1) {
                    value = 3;
                } else if (value == 2) {
                    value = 2;
                } else if (value == 3) {
                    value = 1;
                } else if (value == 4) {
                    value = 0;
                }
            }
            // An unanswered question (-1) skips the reversal and is stored as 0.
            value = value == -1 ? 0 : value;

            Long id2 = ToolsApplication.getSharedPreferences().getLong("PREFS_DAPSA_QUESTION_ID", 0) + 1;
            // Each row keeps the raw index, the 1-based question number, the converted value and
            // the parent record id.
            DapsaQuestion dapsaQuestion = new DapsaQuestion(id2, valuesFragment.get(i), i + 1, value, dapsa.getId());

            ToolsApplication.getDatabaseHelper().insert(dapsaQuestion);

            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DAPSA_QUESTION_ID", dapsaQuestion.getId()).apply();
        }

        // The upload starts only after the record and all its answer rows are in the database.
        sendData(dapsa);
    }

    public void sendData(Dapsa dapsa){
        // Set first so that the refresh callback, a resend or a comment can find this record.
        this.dapsaSaved = dapsa;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if(token != null) {
            // A stored token counts as valid for 28 minutes from its saved time. A token saved 30
            // minutes ago is past that limit, so a refresh runs first and the success callback
            // then sends dapsaSaved.
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar c = Calendar.getInstance();
            c.setTime(tokenDate);
            c.add(Calendar.MINUTE, 28);
            if (c.getTime().after(new Date())) {
                RemoteDataModel.sendDapsa(this, dapsa);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // With no stored token the upload is sent directly, with no refresh step.
            RemoteDataModel.sendDapsa(this, dapsa);
        }
    }
}
