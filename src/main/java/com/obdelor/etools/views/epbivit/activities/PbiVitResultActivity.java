/*
 * Shows the outcome of a two-questionnaire assessment of 26 paired items, as a sectioned list with
 * an overall score, two partial scores with their band texts, and treatment details. The data
 * comes either from fresh answers in the intent or from a stored PbiVit record passed in from
 * elsewhere. On first display of fresh answers, save() stores the record and 52 item rows locally,
 * then sendData() posts it remotely, refreshing the access token first when it is older than 28
 * minutes. The success callback copies the server ids onto the record and rebuilds the list. Cell
 * buttons reach the ResultCell listener methods here, and confirmations come back through
 * handleYes and handleNo by type code.
 */
package com.obdelor.etools.views.epbivit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.PbiPartialCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.epbi.cells.TreatmentResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Implements the ResultCell listener so the result cells created by the inner adapter can call
 * email, PDF, clear, remove, resend and comment actions on this activity.
 */
public class PbiVitResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Type codes passed to showYesNoAlert and received back in handleYes(int) and handleNo(int).
     * They must stay distinct so each confirmation reaches its own switch case.
     */
    private static final int REMOVE = 3;
    private static final int RESEND = 2;
    private static final int CLEAR = 1;
    /**
     * Intent extra keys for the screen's input. ARG_PBI_VIT is also the bundle key under which
     * onSaveInstanceState keeps the shown record across recreation.
     */
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW = "ARG_DONT_KNOW";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_PBI_VIT = "ARG_PBI_VIT";

    /**
     * Band texts for the two partial scores, set by updateResults from their thresholds and used
     * by both the list cells and the email body.
     */
    private String pnqDescription;
    private String pbqDescription;
    /**
     * Overall score: computed from valuesFragment for fresh answers, or copied from the stored
     * record.
     */
    private double score;
    /**
     * Raw answers for fresh results. Indices 1 to 26 hold the first questionnaire's items and 29
     * to 54 the second's, with -1 for an unanswered item. No other index is read here, so the list
     * needs at least 55 entries.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * First partial score from the intent or the record. For fresh answers it is also the divisor
     * of every item term in the overall score, so zero takes a separate branch.
     */
    private int scorePNQ = 0;
    private int scorePBQ = 0;
    private String totalDescription;
    /**
     * True when the screen was opened with a stored record. It decides whether section 3 offers
     * REMOVE or CLEAR.
     */
    private boolean fromSaves;
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Record handed to the last sendData call. It is kept so the token-refresh callback can resend
     * it and the send callback can adopt it as pbiVit.
     */
    private PbiVit pbiVitSaved;
    /**
     * Record being shown. It is null for fresh answers until a send succeeds, and several actions
     * and the section count test it.
     */
    private PbiVit pbiVit;
    private boolean dontKnow;
    private String sinceWhen;
    private String treatment;
    /**
     * One HTML div per item, holding the item label and its answer label. Both lists are filled by
     * updateResults and joined into the email body.
     */
    private ArrayList<String> answers1Text;
    private ArrayList<String> answers2Text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_vit_result);
        initToolbar(ToolType.PBI_VIT, R.string.epbi_vit_score, ContextCompat.getColor(PbiVitResultActivity.this, R.color.colorGreen),
                true);

        // These extras only describe fresh answers. When a stored record is passed, updateResults
        // overwrites these fields from it.
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnow = getIntent().getBooleanExtra(ARG_DONT_KNOW, false);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        pbiVit = (PbiVit) getIntent().getSerializableExtra(ARG_PBI_VIT);

        // fromSaves is taken from the intent alone, before any restore. A record that becomes
        // pbiVit after a successful send therefore does not switch section 3 to REMOVE.
        fromSaves = pbiVit != null;
        // On recreation, both records are taken back from the bundle. A finished send keeps its
        // synced state, and a pending pbiVitSaved can still be resent or commented.
        if (savedInstanceState != null) {
            pbiVit = (PbiVit) savedInstanceState.getSerializable(ARG_PBI_VIT);
            pbiVitSaved = (PbiVit) savedInstanceState.getSerializable("ARG_PBI_VIT_SAVED");
        }

        IconButton downButton = findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);


        // Must run before the adapter is attached, because the cells read score, the band texts
        // and the treatment fields that it sets.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiVitResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Draws a vertical separator between rows using the screen-specific drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbi_vit));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Converts the flat adapter position into a (section, row) pair, the same
                // coordinates the inner adapter uses.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Rows 1, 3 and 5 of section 0 are the info button cells (view type 4). Their
                // ARG_TYPE 1, 2 or 3 picks which values page opens. Clicks on rows 0, 2 and 4, and
                // on sections other than 0 and 2, do nothing here.
                if (indexPath.first == 0) {
                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_PBIVIT_category", "values_pbivit_action_results")
                                .with(getTracker());
                        startActivity(new Intent(PbiVitResultActivity.this, PbiVitValuesInfoActivity.class)
                                .putExtra("ARG_TYPE", 1));
                    } else if (indexPath.second == 3) {
                        TrackHelper.track().event("mobile_PBIVIT_category", "values_pnq_action_results")
                                .with(getTracker());
                        startActivity(new Intent(PbiVitResultActivity.this, PbiVitValuesInfoActivity.class)
                                .putExtra("ARG_TYPE", 2));
                    } else if (indexPath.second == 5) {
                        TrackHelper.track().event("mobile_PBIVIT_category", "values_pbq_action_results")
                                .with(getTracker());
                        startActivity(new Intent(PbiVitResultActivity.this, PbiVitValuesInfoActivity.class)
                                .putExtra("ARG_TYPE", 3));
                    }
                } else if (indexPath.first == 2) {
                    // Section 2 is the aspects info button. It passes the record when one is set,
                    // otherwise the raw answers, so the aspects screen gets whichever source this
                    // screen used.
                    TrackHelper.track().event("mobile_PBIVIT_category", "aspects_action_results")
                            .with(getTracker());
                    if (pbiVit != null) {
                        startActivity(new Intent(PbiVitResultActivity.this, PbiVitAspectsActivity.class)
                                .putExtra("ARG_PBI_VIT", pbiVit));
                    } else {
                        startActivity(new Intent(PbiVitResultActivity.this, PbiVitAspectsActivity.class)
                                .putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                    }
                }
            }
        });

        // Stores and sends only on first creation with fresh answers. A null bundle avoids a
        // second insert after rotation, a null pbiVit skips records opened from saves, and
        // valuesFragment must be set because save reads it.
        if (savedInstanceState == null && valuesFragment != null && pbiVit == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps both records so a completed or pending send survives recreation. The other fields
        // are rebuilt from the intent and by updateResults.
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_PBI_VIT, pbiVit);
        outState.putSerializable("ARG_PBI_VIT_SAVED", pbiVitSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view each time the screen comes to the front.
        TrackHelper.track().screen("/").title("mobile_PBIVIT_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBIVIT_category", "home_action_results")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBIVIT_category", "info_action_results")
                .with(getTracker());
    }


    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int taskId) {
        // Any failed operation, a token refresh included, ends with the same failure alert.
        // Nothing is retried automatically; resend stays available from the list.
        super.dataModelOperationFailed(operation, taskId);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int taskId, Object result) {
        super.dataModelOperationSuccessful(operation, taskId, result);

        // A refresh finished because sendData found the token too old. The deferred send of
        // pbiVitSaved runs now.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPbiVit(this, pbiVitSaved);
        } else {
            // Any other successful operation is taken as the send finishing, and the sent record
            // becomes the shown one. getParameters fills surveyId, answerId and version from the
            // result, and these are copied onto it and stored.
            pbiVit = pbiVitSaved;
            getParameters(result);
            pbiVit.setSurveyId(surveyId);
            pbiVit.setAnswerId(answerId);
            pbiVit.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(pbiVit);

            // A fresh adapter is built because the section count and the cell buttons depend on
            // pbiVit and its answerId. Once answerId is no longer -1, the list drops from 6
            // sections to 5, removing the resend cell.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PbiVitResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int type) {
        super.handleYes(type);
        switch (type) {
            case CLEAR: {
                TrackHelper.track().event("mobile_PBIVIT_category", "clear_yes_action_results")
                        .with(getTracker());
                // A local broadcast tells receivers elsewhere in the app to drop their data before
                // the tool menu opens. This activity does not call finish here.
                Intent eventIntent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(eventIntent);
                startActivity(new Intent(PbiVitResultActivity.this, ToolLateralMenuActivity.class));
                break;
            }
            case RESEND: {
                TrackHelper.track().event("mobile_PBIVIT_category", "resend_yes_action_results")
                        .with(getTracker());
                // Prefers the record from the last send attempt and falls back to the shown one.
                // Nothing happens when both are null.
                if (pbiVitSaved != null || pbiVit != null)
                    sendData(pbiVitSaved == null ? pbiVit : pbiVitSaved);
                break;
            }
            case REMOVE: {
                TrackHelper.track().event("mobile_PBIVIT_category", "remove_yes_action_results")
                        .with(getTracker());
                // Deletes the shown record and closes the screen. The REMOVE button is only set in
                // section 3 when fromSaves is true, so pbiVit came from the intent.
                ToolsApplication.getDatabaseHelper().delete(pbiVit);
                finish();
                break;
            }
        }
    }

    @Override
    public void handleNo(int type) {
        // Declining a confirmation only logs which dialog was dismissed.
        super.handleNo(type);
        switch (type) {
            case CLEAR: {
                TrackHelper.track().event("mobile_PBIVIT_category", "clear_no_action_results")
                        .with(getTracker());
                break;
            }
            case RESEND: {
                TrackHelper.track().event("mobile_PBIVIT_category", "resend_no_action_results")
                        .with(getTracker());
                break;
            }
            case REMOVE: {
                TrackHelper.track().event("mobile_PBIVIT_category", "remove_no_action_results")
                        .with(getTracker());
                break;
            }
        }
    }

    @Override
    public void handleYes(String description) {
        super.handleYes(description);
        // The comment goes on the shown record when there is one, otherwise on the record last
        // sent. The text is written to the database straight away.
        if (pbiVit != null) {
            pbiVit.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(pbiVit);
        } else {
            pbiVitSaved.setDesc(description);
            ToolsApplication.getDatabaseHelper().update(pbiVitSaved);
        }
        TrackHelper.track().event("mobile_PBIVIT_category", "add_comment_ok_action_results")
                .with(getTracker());
    }

    @Override
    public void handleNo() {
        // Cancelling the comment dialog only logs the event.
        super.handleNo();
        TrackHelper.track().event("mobile_PBIVIT_category", "add_comment_cancel_action_results")
                .with(getTracker());
    }

    /*region Listeners  -------------------------------------------------------------------------*/

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PBIVIT_category", "email_action_results")
                .with(getTracker());
        String link = "";
        String body = getString(R.string.pbivit_email);
        // The PDF link is added only when the record carries a survey id other than -1 or 0.
        // Otherwise the empty link fills the body's first placeholder.
        if (pbiVit != null &&
                pbiVit.getSurveyId() != -1 && pbiVit.getSurveyId() != 0) {
            String leftSide = getString(R.string.to_download_result_pdf);
            String rightSide = getString(R.string.click_here);
            link = String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    leftSide,
                    ToolsApplication.getDefaultLanguageCode(),
                    pbiVit.getSurveyId(),
                    pbiVit.getAnswerId(),
                    pbiVit.getVersion(),
                    rightSide);
        }

        String stringBenefit = getString(R.string.this_is_your_overall_benefit);
        String index = getString(R.string.patient_benefit_index);
        // Uses the same two-decimal formatting as the total cell, so the email and the screen show
        // the same number.
        String score = removeZerosTwoDecimals(this.score);

        String indexDescription = totalDescription;
        String pnq = getString(R.string.patient_needs_questionnaire_pnq);
        String valPnq = String.valueOf(scorePNQ);
        String pnqDescription = this.pnqDescription;

        // Joined with no separator because each entry is already a self-contained div.
        String answer1 = TextUtils.join("", answers1Text);

        String pbq = getString(R.string.patient_benefit_questionnaire_pbq);
        String valPbq = String.valueOf(scorePBQ);
        String pqbDescription = this.pbqDescription;
        String answer2 = TextUtils.join("", answers2Text);

        String treatment = getString(R.string.treatment);
        String valTreatment;
        // "Don't know" overrides both values, and a null or empty value shows "-". The same rule
        // appears in setupView for section 1, so both must change together.
        if (dontKnow) {
            valTreatment = getString(R.string.don_t_know);
        } else if (this.treatment != null && !this.treatment.isEmpty()) {
            valTreatment = this.treatment;
        } else {
            valTreatment = "-";
        }

        String since = getString(R.string.since_when);
        String valSince;
        if (dontKnow) {
            valSince = getString(R.string.don_t_know);
        } else if (this.sinceWhen != null && !this.sinceWhen.isEmpty()) {
            valSince = this.sinceWhen;
        } else {
            valSince = "-";
        }

        // The 17 arguments are positional. Their order must match the placeholders in the
        // pbivit_email string, so adding a field means changing both.
        String bodyEmail = String.format(body, link, stringBenefit, index, score, indexDescription, pnq, valPnq, pnqDescription, answer1,
                pbq, valPbq, pqbDescription, answer2, treatment, valTreatment, since, valSince);


        sendEmail(bodyEmail);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PBIVIT_category", "pdf_action_results")
                .with(getTracker());
        // Reads the ids from pbiVit, so it needs a shown record.
        showAnswerPDF(pbiVit.getSurveyId(), pbiVit.getAnswerId(), pbiVit.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PBIVIT_category", "clear_action_results")
                .with(getTracker());
        // Only asks for confirmation. The clear itself runs in handleYes under CLEAR.
        showYesNoAlert(getString(R.string.epbi_vit), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PBIVIT_category", "remove_action_results")
                .with(getTracker());
        // Asks before deleting. handleYes under REMOVE performs the delete and closes the screen.
        showYesNoAlert(getString(R.string.epbi_vit), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PBIVIT_category", "resend_action_results")
                .with(getTracker());
        // Asks before sending again. handleYes under RESEND picks the record to send.
        showYesNoAlert(getString(R.string.epbi_vit), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PBIVIT_category", "add_comment_action_results")
                .with(getTracker());
        // Prefills the dialog with the existing comment from pbiVit, else from pbiVitSaved, else
        // none. The answer comes back through handleYes(String).
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pbiVit != null ? pbiVit.getDesc() : (pbiVitSaved != null ? pbiVitSaved.getDesc() : null));
    }
    /*endregion   -------------------------------------------------------------------------------*/

    /*region Helpers ----------------------------------------------------------------------------*/

    private void updateResults() {
        // Fresh lists each call, so a second call does not append duplicate items.
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();
        // Number of questions answered in both questionnaires
        int completos = 0;
        // Stored record: the scores and treatment fields are taken from it as stored, and the
        // overall score is not recomputed.
        if (pbiVit != null) {
            scorePNQ = pbiVit.getPnq();
            scorePBQ = pbiVit.getPbq();
            score = pbiVit.getScore();
            treatment = pbiVit.getTreatment();
            sinceWhen = pbiVit.getSinceWhen();
            dontKnow = pbiVit.isDontKnow();

            // The list must hold at least 52 entries, with the first questionnaire's 26 items
            // before the second's, because get(i) is paired with get(i + 26).
            ArrayList<PbiVitQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiVitQuestionsByPbiVit(pbiVit.getId());

            for (int i = 0; i < 26; i++) {
                PbiVitQuestion q1 = questions.get(i);
                PbiVitQuestion q2 = questions.get(i + 26);

                // An item pair counts as complete when neither answer is -1. An answer of 5 counts
                // as answered even though it weighs 0 in the score.
                if (q1.getIndexSelected() != -1 && q2.getIndexSelected() != -1) completos++;

                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1),
                        valueAnswer(q1.getIndexSelected(), 1)));

                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2),
                        valueAnswer(q2.getIndexSelected(), 2)));

            }
        } else {
            // When scorePNQ is 0, the loop below is skipped. Dividing by zero would make the score
            // Infinity or NaN. The completed items are still counted in this case.
            if (scorePNQ == 0) {
                score = 0;
                for (int i = 0; i < 26; i++) {
                    if ((valuesFragment.get(i + 1) != -1) && (valuesFragment.get(i + 29) != -1)) completos++;
                }
            } else {
                score = 0;
                for (int i = 0; i < 26; i++) {
                    // Answers 5 and -1 weigh 0. Any other answer, 0 to 4, is used as its own
                    // number.
                    int v1 = valuesFragment.get(i + 1) == 5 || valuesFragment.get(i + 1) == -1 ? 0 : valuesFragment.get(i + 1);
                    int v2 = valuesFragment.get(i + 29) == 5 || valuesFragment.get(i + 29) == -1 ? 0 : valuesFragment.get(i + 29);
                    // Casting to double keeps the fraction: with scorePNQ 52, an item with v1 4
                    // and v2 3 adds 4/52 × 3 ≈ 0.231, where integer division would add 0.
                    score += (double) v1 / scorePNQ * v2;
                    if ((valuesFragment.get(i + 1) != -1) && (valuesFragment.get(i + 29) != -1)) completos++;
                }
            }
            // Labels are built for all 26 items in both branches, so the email lists every item,
            // with "-" for unanswered ones.
            for (int i = 0; i < 26; i++) {
                String text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1),
                        valueAnswer(valuesFragment.get(i + 1), 1));
                answers1Text.add(text);

                text = String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2),
                        valueAnswer(valuesFragment.get((i + 29)), 2));
                answers2Text.add(text);
            }
        }


        // The bands are below 1, below 2, below 3, and 3 or more. For example, a score of 2.0 gets
        // the third description. They are taken on the score as shown (two decimals), so that a
        // sum falling a rounding error short of a limit (26 x 4/104 = 0.99999...) shows "1" with
        // the band of 1.
        double shownScore = Double.parseDouble(removeZerosTwoDecimals(score).replace(",", "."));
        if (shownScore < 1) totalDescription = getString(R.string.pbi_score_description_1);
        else if (shownScore < 2) totalDescription = getString(R.string.pbi_score_description_2);
        else if (shownScore < 3) totalDescription = getString(R.string.pbi_score_description_3);
        else totalDescription = getString(R.string.pbi_score_description_4);

        // Fewer than 20 complete pairs out of 26 appends a warning to the band text. For example,
        // 19 adds it and 20 does not. The empty check avoids leading blank lines when the band
        // text is empty.
        if (completos < 20) {
            if (totalDescription.isEmpty())
                totalDescription = getString(R.string.pbivit_less_questions);
            else
                totalDescription += "\n\n" + getString(R.string.pbivit_less_questions);
        }


        // Bands for the first partial score: below 13, 13 to 38, 39 to 64, 65 to 90, and 91 or
        // more. For example, 40 gets the third text. The second score uses the same limits below.
        if (scorePNQ < 13) pnqDescription = getString(R.string.pbi_score_pnq_description_1);
        else if (scorePNQ < 39) pnqDescription = getString(R.string.pbi_score_pnq_description_2);
        else if (scorePNQ < 65) pnqDescription = getString(R.string.pbi_score_pnq_description_3);
        else if (scorePNQ < 91) pnqDescription = getString(R.string.pbi_score_pnq_description_4);
        else pnqDescription = getString(R.string.pbi_score_pnq_description_5);

        if (scorePBQ < 13) pbqDescription = getString(R.string.pbi_score_pbq_description_1);
        else if (scorePBQ < 39) pbqDescription = getString(R.string.pbi_score_pbq_description_2);
        else if (scorePBQ < 65) pbqDescription = getString(R.string.pbi_score_pbq_description_3);
        else if (scorePBQ < 91) pbqDescription = getString(R.string.pbi_score_pbq_description_4);
        else pbqDescription = getString(R.string.pbi_score_pbq_description_5);

    }

    /**
     * q 1 selects the first questionnaire's labels and q 2 the second's. Index 0 to 25 maps to
     * item 1 to 26, and any other q or index returns an empty string.
     */
    private String valueQuestion(int index, int q) {
        String s = "";
        switch (q) {
            case 1: {
                switch (index) {
                    case 0:
                        s = getString(R.string._1_pnq_vit);
                        break;
                    case 1:
                        s = getString(R.string._2_pnq_vit);
                        break;
                    case 2:
                        s = getString(R.string._3_pnq_vit);
                        break;
                    case 3:
                        s = getString(R.string._4_pnq_vit);
                        break;
                    case 4:
                        s = getString(R.string._5_pnq_vit);
                        break;
                    case 5:
                        s = getString(R.string._6_pnq_vit);
                        break;
                    case 6:
                        s = getString(R.string._7_pnq_vit);
                        break;
                    case 7:
                        s = getString(R.string._8_pnq_vit);
                        break;
                    case 8:
                        s = getString(R.string._9_pnq_vit);
                        break;
                    case 9:
                        s = getString(R.string._10_pnq_vit);
                        break;
                    case 10:
                        s = getString(R.string._11_pnq_vit);
                        break;
                    case 11:
                        s = getString(R.string._12_pnq_vit);
                        break;
                    case 12:
                        s = getString(R.string._13_pnq_vit);
                        break;
                    case 13:
                        s = getString(R.string._14_pnq_vit);
                        break;
                    case 14:
                        s = getString(R.string._15_pnq_vit);
                        break;
                    case 15:
                        s = getString(R.string._16_pnq_vit);
                        break;
                    case 16:
                        s = getString(R.string._17_pnq_vit);
                        break;
                    case 17:
                        s = getString(R.string._18_pnq_vit);
                        break;
                    case 18:
                        s = getString(R.string._19_pnq_vit);
                        break;
                    case 19:
                        s = getString(R.string._20_pnq_vit);
                        break;
                    case 20:
                        s = getString(R.string._21_pnq_vit);
                        break;
                    case 21:
                        s = getString(R.string._22_pnq_vit);
                        break;
                    case 22:
                        s = getString(R.string._23_pnq_vit);
                        break;
                    case 23:
                        s = getString(R.string._24_pnq_vit);
                        break;
                    case 24:
                        s = getString(R.string._25_pnq_vit);
                        break;
                    case 25:
                        s = getString(R.string._26_pnq_vit);
                        break;
                }
                break;
            }
            case 2: {
                switch (index) {
                    case 0:
                        s = getString(R.string._1_pbq_vit);
                        break;
                    case 1:
                        s = getString(R.string._2_pbq_vit);
                        break;
                    case 2:
                        s = getString(R.string._3_pbq_vit);
                        break;
                    case 3:
                        s = getString(R.string._4_pbq_vit);
                        break;
                    case 4:
                        s = getString(R.string._5_pbq_vit);
                        break;
                    case 5:
                        s = getString(R.string._6_pbq_vit);
                        break;
                    case 6:
                        s = getString(R.string._7_pbq_vit);
                        break;
                    case 7:
                        s = getString(R.string._8_pbq_vit);
                        break;
                    case 8:
                        s = getString(R.string._9_pbq_vit);
                        break;
                    case 9:
                        s = getString(R.string._10_pbq_vit);
                        break;
                    case 10:
                        s = getString(R.string._11_pbq_vit);
                        break;
                    case 11:
                        s = getString(R.string._12_pbq_vit);
                        break;
                    case 12:
                        s = getString(R.string._13_pbq_vit);
                        break;
                    case 13:
                        s = getString(R.string._14_pbq_vit);
                        break;
                    case 14:
                        s = getString(R.string._15_pbq_vit);
                        break;
                    case 15:
                        s = getString(R.string._16_pbq_vit);
                        break;
                    case 16:
                        s = getString(R.string._17_pbq_vit);
                        break;
                    case 17:
                        s = getString(R.string._18_pbq_vit);
                        break;
                    case 18:
                        s = getString(R.string._19_pbq_vit);
                        break;
                    case 19:
                        s = getString(R.string._20_pbq_vit);
                        break;
                    case 20:
                        s = getString(R.string._21_pbq_vit);
                        break;
                    case 21:
                        s = getString(R.string._22_pbq_vit);
                        break;
                    case 22:
                        s = getString(R.string._23_pbq_vit);
                        break;
                    case 23:
                        s = getString(R.string._24_pbq_vit);
                        break;
                    case 24:
                        s = getString(R.string._25_pbq_vit);
                        break;
                    case 25:
                        s = getString(R.string._26_pbq_vit);
                        break;
                }
                break;
            }
        }

        return s;
    }

    /**
     * Answers 0 to 4 map to the five shared scale labels, and 5 gets a label specific to the
     * questionnaire (1 or 2). -1 and any other value stay "-", as does 5 with a questionIndex
     * other than 1 or 2.
     */
    private String valueAnswer(int value, int questionIndex) {
        String s = "-";
        switch (value) {
            case 0: {
                s = getString(R.string.pbi_question_value_1);
                break;
            }
            case 1: {
                s = getString(R.string.pbi_question_value_2);
                break;
            }
            case 2: {
                s = getString(R.string.pbi_question_value_3);
                break;
            }
            case 3: {
                s = getString(R.string.pbi_question_value_4);
                break;
            }
            case 4: {
                s = getString(R.string.pbi_question_value_5);
                break;
            }
            case 5: {

                if (questionIndex == 1) {
                    s = getString(R.string.pbi_question_value_6a);
                } else if (questionIndex == 2) {
                    s = getString(R.string.pbi_question_value_6b);
                }

                break;
            }
        }
        return s;
    }

    private void save() {
        TrackHelper.track().event("mobile_PBIVIT_category", "save_action_results")
                .with(getTracker());
        //Save to DB
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_VIT_ID", 0);
        // The id is the last stored id in preferences plus one, and the counter is written back
        // after the insert. For example, a counter of 7 gives id 8 and leaves the counter at 8.
        // The description starts null and the time is now.
        PbiVit newPbiVit = new PbiVit(id + 1, new Date().getTime(), null, scorePBQ, scorePNQ, score, dontKnow, sinceWhen, treatment, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(newPbiVit);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_VIT_ID", newPbiVit.getId()).apply();

        // Two rows per item: the first questionnaire at question index i + 1 (1 to 26) and the
        // second at i + 27 (27 to 52), both linked to the new record. The question counter is read
        // again before each row, so ids run on one by one.
        for (int i = 0; i < 26; i++) {
            int value = valuesFragment.get(i + 1);
            // Both the raw answer and its scoring weight are stored. The weight uses the same rule
            // as the score, 5 and -1 giving 0.
            int valueSaved = value == 5 || value == -1 ? 0 : value;
            long qId = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_VIT_QUESTION_ID", 0);
            PbiVitQuestion q = new PbiVitQuestion(qId + 1, value, i + 1, valueSaved, newPbiVit.getId());

            ToolsApplication.getDatabaseHelper().insert(q);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_VIT_QUESTION_ID", q.getId()).apply();

            value = valuesFragment.get(i + 29);
            valueSaved = value == 5 || value == -1 ? 0 : value;
            qId = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_VIT_QUESTION_ID", 0);
            q = new PbiVitQuestion(qId + 1, value, i + 27, valueSaved, newPbiVit.getId());

            ToolsApplication.getDatabaseHelper().insert(q);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_VIT_QUESTION_ID", q.getId()).apply();
        }

        // The record is sent once its rows are in the database. Both outcomes come back through
        // the data model callbacks.
        sendData(newPbiVit);
    }

    public void sendData(PbiVit object) {
        // Stored before any call so both callback paths can reach the record being sent.
        pbiVitSaved = object;
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (token != null) {
            // The token time is in milliseconds. When it is missing it reads 0, the epoch, so the
            // check below always sees it as expired and refreshes.
            long lastToken = ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0);
            Date lastTokenDate = new Date(lastToken);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastTokenDate);
            // The token is considered valid for 28 minutes after it was obtained
            calendar.add(Calendar.MINUTE, 28);

            // For example, a token obtained at minute 0 is used directly at minute 27, but at
            // minute 29 a refresh runs first, and its POST_REFRESH_TOKEN callback then sends.
            if (calendar.getTime().after(new Date())) {
                RemoteDataModel.sendPbiVit(this, pbiVitSaved);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // When no token is stored, the send goes out without a refresh.
            RemoteDataModel.sendPbiVit(this, pbiVitSaved);
        }
    }
    /*endregion   -------------------------------------------------------------------------------*/

    /*region Adapter    -------------------------------------------------------------------------*/

    private class PbiVitResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * 5 sections once the shown record has an answerId other than -1, otherwise 6. The extra
         * last section holds the resend cell.
         */
        @Override
        public int getNumberOfSections() {
            return pbiVit != null && pbiVit.getAnswerId() != -1 ? 5 : 6;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        /**
         * Section 0 row 0 is the total (0), rows 1, 3 and 5 are info buttons (4), and rows 2 and 4
         * are partial scores (3). These codes must match getViewHolder and the casts in setupView.
         */
        @Override
        public int getViewType(int section, int row) {
            if (section == 0) {
                if (row == 0) return 0;

                if (row == 1 || row == 3 || row == 5) return 4;

                return 3;
            } else if (section == 1) {
                return 1;
            } else if (section == 2) {
                return 4;
            } else if (section == 3) {
                return 2;
            } else {
                return 5;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No section shows a header, so no header view is needed.
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // All sections use the linear layout, so the grid column count is never used.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Section 0 holds the six score and info rows; every other section holds one cell.
            return section == 0 ? 6 : 1;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View type 4, and any unknown code, falls through to the info button cell. Types 2
            // and 5 both use ResultCell with different layouts.
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_total_result, parent, false),
                        PbiVitResultActivity.this);
            } else if (viewType == 1) {
                return new TreatmentResultCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_treatment_result, parent, false));
            } else if (viewType == 5) {
                return new ResultCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_result, parent, false),
                        PbiVitResultActivity.this);
            } else if (viewType == 3) {
                return new PbiPartialCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_pbi_partial, parent, false),
                        PbiVitResultActivity.this);
            } else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_result_double, parent, false),
                        PbiVitResultActivity.this);
            } else {
                return new InfoButtonCell(LayoutInflater.from(PbiVitResultActivity.this).inflate(R.layout.cell_info_button, parent, false),
                        PbiVitResultActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Uses the same synced test as getNumberOfSections, so the cell state and the section
            // count agree.
            boolean syncronized = pbiVit != null && pbiVit.getAnswerId() != -1;
            if (section == 0) {
                // Row 0 shows the formatted score next to the raw one. Rows 2 and 4 pass 1 or 2 to
                // mark which questionnaire they show, and rows 1, 3 and 5 are the values info
                // buttons.
                if (row == 0) {
                    String valorScore = BaseActivity.removeZerosTwoDecimals(score);
                    ((TotalResultCell) holder).setCellPbiVitResult(valorScore, totalDescription, score);
                } else if (row == 2) {
                    ((PbiPartialCell) holder).setPbiVitCell(scorePNQ, pnqDescription, 1);
                } else if (row == 4) {
                    ((PbiPartialCell) holder).setPbiVitCell(scorePBQ, pbqDescription, 2);
                } else {
                    ((InfoButtonCell) holder).setPbiVitCell(R.string.values_information);
                }
            } else if (section == 1) {
                // Same fallback rule as onEmail: "don't know" first, then the stored text, then
                // "-".
                String treatment;
                if (dontKnow) {
                    treatment = getString(R.string.don_t_know);
                } else if (PbiVitResultActivity.this.treatment != null && !PbiVitResultActivity.this.treatment.isEmpty()) {
                    treatment = PbiVitResultActivity.this.treatment;
                } else {
                    treatment = "-";
                }

                // The date follows the same order of checks as the treatment above.
                String since;
                if (dontKnow) {
                    since = getString(R.string.don_t_know);
                } else if (sinceWhen != null && !sinceWhen.isEmpty()) {
                    since = sinceWhen;
                } else {
                    since = "-";
                }
                ((TreatmentResultCell) holder).setCell(treatment, since);
            } else if (section == 2) {
                ((InfoButtonCell) holder).setPbiVitCell(R.string.check_aspects_info);
            } else {
                // Section 3 gets REMOVE for a record opened from saves, else CLEAR. Later sections
                // get RESEND only when unsynced and last, else ADD_COMMENT. Unsynced, with 6
                // sections, section 4 is ADD_COMMENT and section 5 RESEND; synced, with 5
                // sections, section 4 is ADD_COMMENT.
                if (section == 3) {
                    ((ResultCell) holder).setPbiVitCell(PbiVitResultActivity.this, syncronized,
                            pbiVit != null && pbiVit.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
                } else {
                    ((ResultCell) holder).setPbiVitCell(PbiVitResultActivity.this, syncronized,
                            pbiVit != null && pbiVit.getAnswerId() > 0,
                            !syncronized && section == getNumberOfSections() - 1 ? ResultCell.ButtonType.RESEND :
                                    ResultCell.ButtonType.ADD_COMMENT);
                }
            }
        }
    }
    /*endregion   -------------------------------------------------------------------------------*/
}
