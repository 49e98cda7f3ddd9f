/*
 * Shows the result of a patient benefit questionnaire, either freshly answered (a list of answer
 * values in the intent) or reopened from local storage (a serialized record in the intent).
 * updateResults derives the total score, the two partial scores and their text bands into fields,
 * and the inner section adapter renders these as score, treatment and action cells. A fresh result
 * is written to the local database once and then sent through RemoteDataModel. The remote
 * callbacks either resend after a token refresh, or copy the returned identifiers into the record
 * and rebuild the list. Two record fields carry the state: nappaPbi is the record loaded from
 * saves or confirmed by the server, and nappaPbiSaved is the one last handed to sendData.
 */
package com.obdelor.etools.views.enappa.pbi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaPbiQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.PbiPartialCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.epbi.cells.TreatmentResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Passes itself to the result cells as their listener; its overridden button handlers turn presses
 * into tracking events, confirmation dialogs or sends.
 */
public class NappaPbiResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    // Arguments Constants
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    /**
     * Serialized list of answer values: indices 0 to 23 hold the PNQ answers and 26 to 49 the PBQ
     * answers, as read by updateResults and save.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * A stored record; when present, the screen shows it instead of computing from the answer
     * values and treats itself as opened from saves.
     */
    public static final String ARG_NAPPA_PBI = "ARG_NAPPA_PBI";

    // Properties
    private int scorePNQ;
    private int scorePBQ;
    private String treatment;
    private String sinceWhen;
    private boolean dontKnow;
    private ArrayList<Integer> valuesFragment;
    /**
     * Record known to exist: passed in from saves, restored from the bundle, or set when the
     * server accepts a send; null for a fresh result until then.
     */
    private NappaPbi nappaPbi;
    /**
     * Record last handed to sendData; the refresh-token callback resends it and the success
     * callback promotes it to nappaPbi.
     */
    private NappaPbi nappaPbiSaved;
    /**
     * Total benefit index, computed by updateResults or taken from the stored record.
     */
    private double score;
    /**
     * HTML fragments, one per question, which onEmail joins into the mail body.
     */
    private ArrayList<String> answers1Text;
    private ArrayList<String> answers2Text;
    private String totalDescription;
    private String pnqDescription;
    private String pbqDescription;
    /**
     * True when the intent carried a record, which puts a remove button where a fresh result shows
     * a clear button.
     */
    private boolean fromSaves;

    // Alert Dialog
    private final static int CLEAR = 1;
    /**
     * Dialog ids passed to showYesNoAlert and switched on in handleYes and handleNo.
     */
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    // Views
    private RecyclerView recyclerView;
    /**
     * Replaced as a whole when a send succeeds, so the click listener reads it through the field
     * rather than holding the first instance.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nappa_pbi_results);
        initToolbar(BaseActivity.ToolType.NAPPA, R.string.enappa_pbi_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Defaults are 0 and false; for a record from saves, updateResults overwrites these values
        // from the record itself.
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnow = getIntent().getBooleanExtra(ARG_DONT_KNOW, false);
        // Null when opened from saves; updateResults and save index it only on the fresh path.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        nappaPbi = (NappaPbi) getIntent().getSerializableExtra(ARG_NAPPA_PBI);
        // Taken from the intent before any restore, so recreating the screen after a send does not
        // turn the clear button into a remove button.
        fromSaves = nappaPbi != null;
        // A recreated screen takes both records from the bundle, replacing the intent's record; a
        // null restored nappaPbi means the fresh result was never confirmed, and it is recomputed
        // from valuesFragment.
        if (savedInstanceState != null) {
            nappaPbi = (NappaPbi) savedInstanceState.getSerializable(ARG_NAPPA_PBI);
            nappaPbiSaved = (NappaPbi) savedInstanceState.getSerializable("ARG_NAPPA_PBI_SAVED");
        }

        TextView scoreDescription = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, scoreDescription);

        // Runs before the adapter exists because the cells read the fields it fills.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new NappaPbiResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_enappa));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // Maps the flat position to a section and an item; only the info buttons of the
                // first section (items 1, 3 and 5) react, opening the values info screen with
                // ARG_TYPE 1, 2 or 3.
                final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                if (indexPath.first == 0) {

                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_NAPPA_PBI_category", "values_nappa_pbi_action_results").with(getTracker());
                        startActivity(new Intent(NappaPbiResultsActivity.this, NappaPbiValuesInfoActivity.class).putExtra("ARG_TYPE", 1));
                    } else if (indexPath.second == 3) {
                        TrackHelper.track().event("mobile_NAPPA_PBI_category", "values_pnq_action_results").with(getTracker());
                        startActivity(new Intent(NappaPbiResultsActivity.this, NappaPbiValuesInfoActivity.class).putExtra("ARG_TYPE", 2));
                    } else if (indexPath.second == 5) {
                        TrackHelper.track().event("mobile_NAPPA_PBI_category", "values_pbq_action_results").with(getTracker());
                        startActivity(new Intent(NappaPbiResultsActivity.this, NappaPbiValuesInfoActivity.class).putExtra("ARG_TYPE", 3));
                    }
                }
            }
        });

        // Only fresh results are stored and sent, once; a record opened from saves already exists,
        // and so does one of a recreated screen. This runs after the list is set up because the
        // success callback replaces the adapter on recyclerView.
        if (valuesFragment != null && nappaPbi == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping both records means a recreated screen keeps the server ids of a completed send
        // and the record of a pending one.
        outState.putSerializable(ARG_NAPPA_PBI, nappaPbi);
        outState.putSerializable("ARG_NAPPA_PBI_SAVED", nappaPbiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_NAPPA_PBI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        super.dataModelOperationFailed(operation, responseCode);
        // Any failed remote operation, including a token refresh, ends with this alert; the record
        // stays in the database as inserted, and the list still offers a resend.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object responseObject) {
        super.dataModelOperationSuccessful(operation, responseCode, responseObject);

        // A token refresh is only a step before the real send: the record kept in nappaPbiSaved is
        // sent again, and this callback runs a second time for that send.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendNappaPbi(this, nappaPbiSaved);
            return;
        }

        // The record just sent becomes the displayed one; getParameters fills surveyId, answerId
        // and version from the response before they are copied onto it.
        nappaPbi = nappaPbiSaved;
        getParameters(responseObject);
        nappaPbi.setSurveyId(surveyId);
        nappaPbi.setAnswerId(answerId);
        nappaPbi.setVersion(version);
        // Persisting the server ids means a later reopen from saves finds answerId set and shows
        // the sent layout.
        ToolsApplication.getDatabaseHelper().update(nappaPbi);

        // A new adapter is built because getNumberOfSections drops from 5 to 4 once answerId is no
        // longer -1, and the last row's button changes from resend to comment.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new NappaPbiResultAdapter());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "clear_yes_action_results").with(getTracker());
                // Sets RESULT_CODE_CLEAR as this screen's result and closes; nothing is deleted
                // from the database here.
                setResult(NappaPbiQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;

            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record of the last send attempt and falls back to the displayed one,
                // so a record opened from saves can be resent too.
                if (nappaPbiSaved != null || nappaPbi != null)
                    sendData(nappaPbiSaved == null ? nappaPbi : nappaPbiSaved);
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "remove_yes_action_results").with(getTracker());
                // The remove button appears only when the screen was opened from saves, so
                // nappaPbi holds the stored record here.
                ToolsApplication.getDatabaseHelper().delete(nappaPbi);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "clear_no_action_results").with(getTracker());
                break;

            case RESEND:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "resend_no_action_results").with(getTracker());
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_NAPPA_PBI_category", "remove_no_action_results").with(getTracker());
                break;

            default:
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the displayed record when there is one, otherwise to the record of
        // the pending send, and is written to the database at once.
        if (nappaPbi != null) {
            nappaPbi.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(nappaPbi);
        } else {
            nappaPbiSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(nappaPbiSaved);
        }
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "email_action_results").with(getTracker());

        String stringFormat = getString(R.string.nappa_pbi_email);

        // The PDF link is added only when the record has a survey id other than 0 or -1; otherwise
        // the first format argument stays empty.
        String pdfFile = "";
        if (nappaPbi != null && nappaPbi.getSurveyId() != 0 && nappaPbi.getSurveyId() != -1) {
            pdfFile = String.format("%s <a href=\"https://surveys.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), nappaPbi.getSurveyId(), nappaPbi.getAnswerId(), nappaPbi.getVersion(), getString(R.string.click_here));
        }

        String thisIsYourOverallBenefit = getString(R.string.this_is_your_overall_benefit);
        String nappaPatientBenefitIndex = getString(R.string.nappa_patient_benefit_index_pbi);
        String score = removeZerosTwoDecimals(this.score);
        String totalDescription = this.totalDescription;
        String nappaPatientNeedsQuestionnaire = getString(R.string.nappa_patient_needs_questionnaire_pnq);
        String pnqScore = String.valueOf(scorePNQ);
        String pnqDescription = this.pnqDescription;
        String pnqAnswers = TextUtils.join("", answers1Text);
        String nappaPatientBenefitQuestionnaire = getString(R.string.nappa_patient_benefit_questionnaire_pbq);
        String pbqScore = String.valueOf(scorePBQ);
        String pbqDescription = this.pbqDescription;
        String pbqAnswers = TextUtils.join("", answers2Text);

        String treatment = getString(R.string.treatment);
        String dontKnow;
        // The don't-know flag replaces both treatment and since-when; null or empty values print
        // as a dash, as in the treatment cell of the list.
        if (this.dontKnow) {
            dontKnow = getString(R.string.don_t_know);
        } else
            dontKnow = this.treatment == null || this.treatment.isEmpty() ? "-" : this.treatment;
        String since = getString(R.string.since_when);
        String sinceWhen;
        if (this.dontKnow)
            sinceWhen = getString(R.string.don_t_know);
        else
            sinceWhen = this.sinceWhen == null || this.sinceWhen.isEmpty() ? "-" : this.sinceWhen;

        // The seventeen arguments are positional, so the email string resource must consume them
        // in this order: link, total block, PNQ block, PBQ block, then treatment and since-when.
        stringFormat = String.format(
                stringFormat, pdfFile, thisIsYourOverallBenefit,
                nappaPatientBenefitIndex, score, totalDescription,
                nappaPatientNeedsQuestionnaire, pnqScore, pnqDescription, pnqAnswers,
                nappaPatientBenefitQuestionnaire, pbqScore, pbqDescription, pbqAnswers,
                treatment, dontKnow, since, sinceWhen);

        sendEmail(stringFormat);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "pdf_action_results").with(getTracker());
        // Reads the server ids stored on the displayed record, so nappaPbi must not be null when
        // this runs.
        showAnswerPDF(nappaPbi.getSurveyId(), nappaPbi.getAnswerId(), nappaPbi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "clear_action_results").with(getTracker());
        // The user's answer comes back through handleYes or handleNo with the CLEAR id, as the
        // remove and resend dialogs below do with their own ids.
        showYesNoAlert(getString(R.string.enappa_pbi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.enappa_pbi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.enappa_pbi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "add_comment_action_results").with(getTracker());
        // Pre-fills the dialog with the existing comment of the record from saves or a completed
        // send, or else of the record being sent.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                nappaPbi != null ? nappaPbi.getDesc() : (nappaPbiSaved != null ? nappaPbiSaved.getDesc() : null));
    }

    /**
     * Fills the scores, description texts and both answer lists from either the stored record or
     * the fresh answer values; the lists are recreated on each call, so repeated calls do not
     * duplicate entries.
     */
    private void updateResults() {
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();

        if (nappaPbi != null) {
            scorePNQ = nappaPbi.getPnq();
            scorePBQ = nappaPbi.getPbq();
            score = nappaPbi.getScore();
            treatment = nappaPbi.getTreatment();
            sinceWhen = nappaPbi.getSinceWhen();
            dontKnow = nappaPbi.isDontKnow();
            // The stored questions are read by index, PNQ answers at 0 to 23 and PBQ answers at 24
            // to 47, so the list must hold at least 48 entries in that order.
            ArrayList<NappaPbiQuestion> nappaPbiQuestions = ToolsApplication.getDatabaseHelper().getAllNappaPbiQuestionsByNappaPbi(nappaPbi.getId());
            for (int i = 0; i < 24; i++) {
                String text1 = valueQuestion(i, 1);
                String value1 = valueAnswer(nappaPbiQuestions.get(i).getIndexSelected(), 1);
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", text1, value1));
                int index = i + 24;
                String text2 = valueQuestion(i, 2);
                String value2 = valueAnswer(nappaPbiQuestions.get(index).getIndexSelected(), 2);
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", text2, value2));
            }
        } else {
            // A zero PNQ total gives a score of 0, avoiding a division by zero in the weighting
            // below.
            if (scorePNQ == 0) {
                score = 0;
            } else {
                score = 0;
                // Each PBQ answer is weighted by its PNQ answer's share of the PNQ total, and
                // answers of 5 or -1 count as 0. Example: a PNQ total of 8 with two items of 4,
                // whose PBQ answers are 2 and 3, gives 4/8*2 + 4/8*3 = 2.5.
                for (int i = 0; i < 24; i++) {
                    int valuePNQ = valuesFragment.get(i) == 5 || valuesFragment.get(i) == -1 ? 0 : valuesFragment.get(i);
                    int valuePBQ = valuesFragment.get(i + 26) == 5 || valuesFragment.get(i + 26) == -1 ? 0 : valuesFragment.get(i + 26);
                    score += ((double) valuePNQ / scorePNQ) * valuePBQ;
                }
            }

            // Here the PBQ answers sit 26 entries after the PNQ answers, unlike the 24 of the
            // stored list.
            for (int i = 0; i < 24; i++) {
                String text1 = valueQuestion(i, 1);
                String value1 = valueAnswer(valuesFragment.get(i), 1);
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", text1, value1));
                int index = i + 26;
                String text2 = valueQuestion(i, 2);
                String value2 = valueAnswer(valuesFragment.get(index), 2);
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", text2, value2));
            }
        }

        // Bands use strict upper bounds: 2.5 is below 3 and gets the third description, while 3.0
        // and above get the fourth.
        if (score < 1) {
            totalDescription = getString(R.string.pbi_score_description_1);
        } else if (score < 2) {
            totalDescription = getString(R.string.pbi_score_description_2);
        } else if (score < 3) {
            totalDescription = getString(R.string.pbi_score_description_3);
        } else {
            totalDescription = getString(R.string.pbi_score_description_4);
        }

        // Both partial scores use the same bands: below 12, 36, 60 and 84, then 84 and above; for
        // example, 40 gets the third description.
        if (scorePNQ < 12) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_1);
        } else if (scorePNQ < 36) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_2);
        } else if (scorePNQ < 60) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_3);
        } else if (scorePNQ < 84) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_4);
        } else {
            pnqDescription = getString(R.string.pbi_score_pnq_description_5);
        }

        if (scorePBQ < 12) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_1);
        } else if (scorePBQ < 36) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_2);
        } else if (scorePBQ < 60) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_3);
        } else if (scorePBQ < 84) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_4);
        } else {
            pbqDescription = getString(R.string.pbi_score_pbq_description_5);
        }
    }

    /**
     * Maps a 0-based question index to its PNQ text (table 1) or PBQ text (table 2); any other
     * index or table gives an empty string.
     */
    private String valueQuestion(int position, int table) {
        if (table == 1) {
            switch (position) {
                case 0:
                    return getString(R.string.nappa_pnq_question_1);

                case 1:
                    return getString(R.string.nappa_pnq_question_2);

                case 2:
                    return getString(R.string.nappa_pnq_question_3);

                case 3:
                    return getString(R.string.nappa_pnq_question_4);

                case 4:
                    return getString(R.string.nappa_pnq_question_5);

                case 5:
                    return getString(R.string.nappa_pnq_question_6);

                case 6:
                    return getString(R.string.nappa_pnq_question_7);

                case 7:
                    return getString(R.string.nappa_pnq_question_8);

                case 8:
                    return getString(R.string.nappa_pnq_question_9);

                case 9:
                    return getString(R.string.nappa_pnq_question_10);

                case 10:
                    return getString(R.string.nappa_pnq_question_11);

                case 11:
                    return getString(R.string.nappa_pnq_question_12);

                case 12:
                    return getString(R.string.nappa_pnq_question_13);

                case 13:
                    return getString(R.string.nappa_pnq_question_14);

                case 14:
                    return getString(R.string.nappa_pnq_question_15);

                case 15:
                    return getString(R.string.nappa_pnq_question_16);

                case 16:
                    return getString(R.string.nappa_pnq_question_17);

                case 17:
                    return getString(R.string.nappa_pnq_question_18);

                case 18:
                    return getString(R.string.nappa_pnq_question_19);

                case 19:
                    return getString(R.string.nappa_pnq_question_20);

                case 20:
                    return getString(R.string.nappa_pnq_question_21);

                case 21:
                    return getString(R.string.nappa_pnq_question_22);

                case 22:
                    return getString(R.string.nappa_pnq_question_23);

                case 23:
                    return getString(R.string.nappa_pnq_question_24);

                default:
                    break;
            }
        } else if (table == 2) {
            switch (position) {
                case 0:
                    return getString(R.string.nappa_pbq_question_1);

                case 1:
                    return getString(R.string.nappa_pbq_question_2);

                case 2:
                    return getString(R.string.nappa_pbq_question_3);

                case 3:
                    return getString(R.string.nappa_pbq_question_4);

                case 4:
                    return getString(R.string.nappa_pbq_question_5);

                case 5:
                    return getString(R.string.nappa_pbq_question_6);

                case 6:
                    return getString(R.string.nappa_pbq_question_7);

                case 7:
                    return getString(R.string.nappa_pbq_question_8);

                case 8:
                    return getString(R.string.nappa_pbq_question_9);

                case 9:
                    return getString(R.string.nappa_pbq_question_10);

                case 10:
                    return getString(R.string.nappa_pbq_question_11);

                case 11:
                    return getString(R.string.nappa_pbq_question_12);

                case 12:
                    return getString(R.string.nappa_pbq_question_13);

                case 13:
                    return getString(R.string.nappa_pbq_question_14);

                case 14:
                    return getString(R.string.nappa_pbq_question_15);

                case 15:
                    return getString(R.string.nappa_pbq_question_16);

                case 16:
                    return getString(R.string.nappa_pbq_question_17);

                case 17:
                    return getString(R.string.nappa_pbq_question_18);

                case 18:
                    return getString(R.string.nappa_pbq_question_19);

                case 19:
                    return getString(R.string.nappa_pbq_question_20);

                case 20:
                    return getString(R.string.nappa_pbq_question_21);

                case 21:
                    return getString(R.string.nappa_pbq_question_22);

                case 22:
                    return getString(R.string.nappa_pbq_question_23);

                case 23:
                    return getString(R.string.nappa_pbq_question_24);

                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Values 0 to 4 share one label set, 5 has a different label per table, and anything else,
     * including -1, prints as a dash.
     */
    private String valueAnswer(int position, int table) {
        switch (position) {
            case 0:
                return getString(R.string.pbi_question_value_1);
            case 1:
                return getString(R.string.pbi_question_value_2);
            case 2:
                return getString(R.string.pbi_question_value_3);
            case 3:
                return getString(R.string.pbi_question_value_4);
            case 4:
                return getString(R.string.pbi_question_value_5);
            case 5:
                switch (table) {
                    case 1:
                        return getString(R.string.pbi_question_value_6a);
                    case 2:
                        return getString(R.string.pbi_question_value_6b);
                    default:
                        return "-";
                }
        }
        return "-";
    }

    /**
     * Inserts the fresh result and its 48 question rows, then starts the send. Ids come from
     * counters in shared preferences: each insert takes the stored last id plus one and writes its
     * own id back, so the next read within this loop sees the new value.
     */
    private void save() {
        TrackHelper.track().event("mobile_NAPPA_PBI_category", "save_action_results").with(getTracker());
        long nextId = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_PBI_ID", 0) + 1;
        // The local variable shadows the field, so nappaPbi stays null and the screen keeps its
        // unsent layout until the send succeeds; the trailing -1 values are what the adapter and
        // onEmail read as not yet sent.
        NappaPbi nappaPbi = new NappaPbi(nextId, new Date().getTime(), null, scorePBQ, scorePNQ, score, dontKnow, sinceWhen, treatment, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(nappaPbi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_PBI_ID", nappaPbi.getId()).apply();
        for (int i = 0; i < 24; i++) {
            int valuePNQ = valuesFragment.get(i) == 5 || valuesFragment.get(i) == -1 ? 0 : valuesFragment.get(i);
            nextId = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_PBI_QUESTION_ID", 0) + 1;
            // Each question row keeps the raw answer, a 1-based position (1 to 24 for PNQ, 25 to
            // 48 for PBQ) and the value counted in the score, and links to the record id.
            NappaPbiQuestion pnq = new NappaPbiQuestion(nextId, valuesFragment.get(i), i + 1, valuePNQ, nappaPbi.getId());
            ToolsApplication.getDatabaseHelper().insert(pnq);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_PBI_QUESTION_ID", pnq.getId()).apply();
            int valuePBQ = valuesFragment.get(i + 26) == 5 || valuesFragment.get(i + 26) == -1 ? 0 : valuesFragment.get(i + 26);
            nextId = ToolsApplication.getSharedPreferences().getLong("PREFS_NAPPA_PBI_QUESTION_ID", 0) + 1;
            NappaPbiQuestion pbq = new NappaPbiQuestion(nextId, valuesFragment.get(i + 26), i + 25, valuePBQ, nappaPbi.getId());
            ToolsApplication.getDatabaseHelper().insert(pbq);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_NAPPA_PBI_QUESTION_ID", pbq.getId()).apply();
        }
        sendData(nappaPbi);
    }

    /**
     * Remembers which record is in flight, then sends it directly or first requests a token
     * refresh; the refresh callback in dataModelOperationSuccessful completes the send. With no
     * stored token it sends straight away.
     */
    public void sendData(NappaPbi nappaPbi) {
        nappaPbiSaved = nappaPbi;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // A missing date reads as 0, so the age check below fails and a refresh is requested.
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            // The stored token is treated as valid for 28 minutes after it was issued
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MINUTE, 28);

            // The comparison is strict: a token dated 10:00 is used until just before 10:28, and
            // from 10:28 on a refresh is requested instead.
            if (c.getTime().after(new Date())) {
                RemoteDataModel.sendNappaPbi(this, nappaPbi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendNappaPbi(this, nappaPbi);
        }
    }

    // Adapters
    private class NappaPbiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * Four sections once the displayed record has an answer id other than -1, five before:
         * score block, treatment, the clear or remove row, then a comment row and, while unsent, a
         * resend row.
         */
        @Override
        public int getNumberOfSections() {
            return nappaPbi != null && nappaPbi.getAnswerId() != -1 ? 4 : 5;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The first section holds six cells (total, info, PNQ partial, info, PBQ partial,
            // info); every other section holds one.
            if (section == 0) {
                return 6;
            }
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View types come from getViewType; type 4, the info button, falls through to the last
            // return.
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), NappaPbiResultsActivity.this);
            }
            if (viewType == 1) {
                return new TreatmentResultCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_treatment_result, parent, false));
            }
            if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), NappaPbiResultsActivity.this);
            }
            if (viewType == 5) {
                return new ResultCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_result, parent, false), NappaPbiResultsActivity.this);
            }
            if (viewType == 3) {
                return new PbiPartialCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_pbi_partial, parent, false), NappaPbiResultsActivity.this);
            }
            return new InfoButtonCell(LayoutInflater.from(NappaPbiResultsActivity.this).inflate(R.layout.cell_info_button, parent, false), NappaPbiResultsActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int column) {
            // The cells get done together with a second flag, answerId > 0. With five sections,
            // section 3 offers a comment and section 4 a resend; with four, section 3 offers a
            // comment.
            boolean done = nappaPbi != null && nappaPbi.getAnswerId() != -1;
            if (section == 0) {
                // Here column is the item index within the section, not a grid column.
                if (column == 0) {
                    String aux = BaseActivity.removeZerosTwoDecimals(score);
                    ((TotalResultCell) viewHolder).setCellNappaPbiResult(aux, totalDescription, score);
                } else if (column == 2) {
                    ((PbiPartialCell) viewHolder).setNappaPbiCell(scorePNQ, pnqDescription, 1);
                } else if (column == 4) {
                    ((PbiPartialCell) viewHolder).setNappaPbiCell(scorePBQ, pbqDescription, 2);
                } else {
                    ((InfoButtonCell) viewHolder).setNappaCell(R.string.values_information);
                }
            } else if (section == 1) {
                // The don't-know flag replaces both values, and a null or empty value shows a
                // dash.
                String treatment1 = dontKnow ? getString(R.string.don_t_know) : treatment == null || treatment.isEmpty() ? "-" : treatment;
                String since = dontKnow ? getString(R.string.don_t_know) : sinceWhen == null || sinceWhen.isEmpty() ? "-" : sinceWhen;
                ((TreatmentResultCell) viewHolder).setCell(treatment1, since);
            } else if (section == 2) {
                ((ResultCell) viewHolder).setNappaCell(NappaPbiResultsActivity.this, done, nappaPbi != null && nappaPbi.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) viewHolder).setNappaCell(NappaPbiResultsActivity.this, done, nappaPbi != null && nappaPbi.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !done ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        /**
         * showHeaderForSection is always false, so no header is set up.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getViewType(int section, int column) {
            // Types 2 and 5 both create a ResultCell, from the double and the single layout;
            // section 2 uses the double one.
            if (section == 0) {
                if (column == 0) {
                    return 0; // TotalResultCell
                } else if (column == 1 || column == 3 || column == 5) {
                    return 4; // InfoButtonCell
                }
                return 3; // PbiPartialCell
            } else if (section == 1) {
                return 1; // TreatmentResultCell
            } else if (section == 2) {
                return 2; // ResultCell
            }
            return 5; // ResultCell
        }
    }
}
