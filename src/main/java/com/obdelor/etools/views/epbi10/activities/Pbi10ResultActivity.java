/*
 * Shows the result of a paired ten-question PNQ/PBQ questionnaire. The result is either computed
 * from the raw answer list passed in the intent or loaded from a stored Pbi10 record. onCreate
 * reads the extras and calls updateResults, which sets the score, the sub-scores and their band
 * descriptions. A sectioned RecyclerView then shows them through the inner adapter. A freshly
 * computed result is inserted into the local database and sent through RemoteDataModel. The
 * success callback moves pbi10Saved into pbi10, stores the server ids and rebuilds the adapter,
 * which then shows one section fewer. Confirmation dialogs carry the CLEAR, RESEND or REMOVE code
 * back to handleYes and handleNo.
 */
package com.obdelor.etools.views.epbi10.activities;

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
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.datamodel.objects.Pbi10Question;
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
 * Implements the result-cell listener, so the action cells built in the adapter call back into
 * onEmail, onShowPdf, onClear, onRemove, onResend and onAddComment here.
 */
public class Pbi10ResultActivity extends BaseActivity implements ResultCell.OnResultCellListener
{
    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes and handleNo, so one
     * pair of handlers can tell which confirmation was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Intent extra keys. ARG_PBI10 is also the instance-state key for pbi10, and the click
     * listener passes the same literal strings on to the dimensions and aspects screens.
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    public static final String ARG_PBI10 = "ARG_PBI10";

    /**
     * Replaced by a new instance after a successful send, so that the section count is computed
     * again.
     */
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * scorePNQ is the divisor in the computed score, while scorePBQ is only shown and banded. Both
     * default to 0 when the extra is missing.
     */
    private int scorePNQ;
    private int scorePBQ;
    /**
     * Either computed in updateResults from valuesFragment or copied from the stored record. It is
     * never read from the intent.
     */
    private double score;
    private String treatment;
    private String sinceWhen;
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;
    /**
     * Filled by updateResults and read by the adapter cells and by the email body, so
     * updateResults must run before either of them.
     */
    private String pnqDescription;
    private String pbqDescription;
    private String totalDescription;
    /**
     * Raw answers indexed so that entries 1-10 are the PNQ answers and entries 12-21 the PBQ
     * answers; entries 0 and 11 are not read here. A value of -1 marks an unanswered question, and
     * 5 is kept as an answer but scores zero.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * One HTML div per question, holding the question text and the chosen answer label.
     * TextUtils.join concatenates these into the email body.
     */
    private ArrayList<String> answers1Text;
    private ArrayList<String> answers2Text;

    /**
     * Set only from the intent, so it stays false for a fresh result even after a successful send
     * fills pbi10. It picks a REMOVE or a CLEAR button in section 3.
     */
    private boolean fromSaves;

    /**
     * pbi10 is the record shown as stored. It stays null for a fresh result until the server
     * confirms the send.
     */
    private Pbi10 pbi10;
    /**
     * The record last handed to sendData. The token-refresh retry and the success handler read it,
     * because the send is asynchronous.
     */
    private Pbi10 pbi10Saved;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_result);

        initToolbar(ToolType.PBI10, R.string.epbi_score, ContextCompat.getColor(this, R.color.colorGreen), true);

        // Missing extras fall back to 0, false or null. A screen opened with a stored record later
        // overwrites them from that record in updateResults.
        scorePNQ = this.getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = this.getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        treatment = this.getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = this.getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = this.getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = this.getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);
        // Unchecked cast of the serialized answer list. It is null when the screen is opened from
        // a stored record.
        valuesFragment = (ArrayList<Integer>) this.getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        pbi10 = (Pbi10) this.getIntent().getSerializableExtra(ARG_PBI10);

        // Computed before the instance state is restored, so a fresh result whose pbi10 was filled
        // by a successful send still counts as not from saves after recreation.
        fromSaves = pbi10 != null;
        if (savedInstanceState != null)
        {
            // Restores both records, because either may have changed after onCreate. Without this,
            // a recreated screen would drop a completed send and show the resend layout again.
            pbi10 = (Pbi10) savedInstanceState.getSerializable(ARG_PBI10);
            pbi10Saved = (Pbi10) savedInstanceState.getSerializable("ARG_PBI10_SAVED");
        }

        IconButton downButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached, since the cells bind score and the description
        // fields during layout.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Pbi10ResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The LayoutManager from the sectioned-layout library is what SectionSLMAdapter's linear
        // sections are laid out with.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                // Maps the flat adapter position to a (section, row) pair, the same indexing that
                // the inner adapter's getViewType and setupView use.
                Pair<Integer, Integer> sectionRow = adapter.getIndexPath(position);

                // Rows 1, 3 and 5 of section 0 are the info-button cells. They open the values
                // info screen with ARG_TYPE 1, 2 or 3, for the overall, PNQ and PBQ rows in that
                // order. Taps on the other rows do nothing here.
                if(sectionRow.first == 0)
                {
                    if(sectionRow.second == 1)
                    {
                        TrackHelper.track().event("mobile_PBI10_category", "values_pbi10_action_results").with(getTracker());
                        startActivity(new Intent(Pbi10ResultActivity.this, Pbi10ValuesInfoActivity.class).putExtra("ARG_TYPE", 1));
                    }
                    else if(sectionRow.second == 3)
                    {
                        TrackHelper.track().event("mobile_PBI10_category", "values_pnq_action_results").with(getTracker());
                        startActivity(new Intent(Pbi10ResultActivity.this, Pbi10ValuesInfoActivity.class).putExtra("ARG_TYPE", 2));
                    }
                    else if(sectionRow.second == 5)
                    {
                        TrackHelper.track().event("mobile_PBI10_category", "values_pbq_action_results").with(getTracker());
                        startActivity(new Intent(Pbi10ResultActivity.this, Pbi10ValuesInfoActivity.class).putExtra("ARG_TYPE", 3));
                    }

                }
                else if(sectionRow.first == 2)
                {
                    //Dimensions
                    if (sectionRow.second == 0)
                    {
                        // Passes the stored record when there is one, or else the raw answer list,
                        // so the next screen gets whichever source this one was built from.
                        TrackHelper.track().event("mobile_PBI10_category", "dimensions_action_results").with(getTracker());

                        if(pbi10 != null)
                        {
                            startActivity(new Intent(Pbi10ResultActivity.this, Pbi10DimensionsActivity.class).putExtra("ARG_PBI10", pbi10));
                        }
                        else
                        {
                            startActivity(new Intent(Pbi10ResultActivity.this, Pbi10DimensionsActivity.class).putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                        }
                    }
                    //Aspects
                    else if (sectionRow.second == 1)
                    {
                        // Same choice of source as for dimensions: the stored record first, or
                        // else the raw answers.
                        TrackHelper.track().event("mobile_PBI10_category", "aspects_action_results").with(getTracker());

                        if(pbi10 != null)
                        {
                            startActivity(new Intent(Pbi10ResultActivity.this, Pbi10AspectsActivity.class).putExtra("ARG_PBI10", pbi10));
                        }
                        else
                        {
                            startActivity(new Intent(Pbi10ResultActivity.this, Pbi10AspectsActivity.class).putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                        }
                    }
                }
            }
        });

        // Only a freshly calculated result (answers present, no stored Pbi10) is saved and sent,
        // once. Reopening a saved result or recreating this screen never inserts it again.
        if(valuesFragment != null && pbi10 == null && savedInstanceState == null)
        {
            // save inserts the record and its question rows, then calls sendData. That send later
            // drives dataModelOperationSuccessful or dataModelOperationFailed.
            save();
        }
    }

    /**
     * Only the two records are stored. Everything else is read again from the unchanged intent and
     * derived again by updateResults on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_PBI10, pbi10);
        outState.putSerializable("ARG_PBI10_SAVED", pbi10Saved);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Sent on every resume, so returning from the info, dimensions or aspects screens logs the
        // results screen again.
        TrackHelper.track().screen("/").title("mobile_PBI10_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int errorCode)
    {
        // On failure pbi10 stays as it was, so a fresh result keeps its six sections and its
        // resend button.
        super.dataModelOperationFailed(downloadOperation, errorCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int statusCode, Object responseObject)
    {
        super.dataModelOperationSuccessful(downloadOperation, statusCode, responseObject);

        // After a token refresh succeeds, the send is retried at once with pbi10Saved. It calls
        // RemoteDataModel directly, skipping sendData's expiry check.
        if(downloadOperation == DownloadOperation.POST_REFRESH_TOKEN)
        {
            RemoteDataModel.sendPbi10(this, pbi10Saved);
        }
        else
        {
            // Any other successful operation counts as the record being sent. The record becomes
            // the displayed one, and its answer id moves off -1, so the adapter now reports five
            // sections.
            pbi10 = pbi10Saved;

            // surveyId, answerId and version are read right after getParameters(responseObject),
            // so that call has to run first with the server response.
            getParameters(responseObject);

            pbi10.setSurveyId(surveyId);
            pbi10.setAnswerId(answerId);
            pbi10.setVersion(version);

            // Persists the server ids, so reopening this record from saves finds a non-zero survey
            // id for the email link.
            ToolsApplication.getDatabaseHelper().update(pbi10);

            // A new adapter instance is built, so that getNumberOfSections and each cell's isSaved
            // flag are evaluated again against the updated pbi10.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new Pbi10ResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int i)
    {
        super.handleYes(i);

        // i is the request code given to showYesNoAlert by onClear, onResend or onRemove.
        switch(i)
        {
            case CLEAR:

                TrackHelper.track().event("mobile_PBI10_category", "clear_yes_action_results").with(getTracker());

                // Announces the clear with a local broadcast named EVENT_CLEAR before going to the
                // tool menu screen.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                startActivity(new Intent(this, ToolLateralMenuActivity.class));

                break;

            case RESEND:

                TrackHelper.track().event("mobile_PBI10_category", "resend_yes_action_results").with(getTracker());

                // Prefers pbi10Saved, the record from the last send attempt, over the displayed
                // pbi10. If both are null nothing is sent and only the event is logged.
                if(pbi10Saved != null || pbi10 != null)
                {
                    sendData(pbi10Saved != null ? pbi10Saved : pbi10);
                }

                break;

            case REMOVE:

                TrackHelper.track().event("mobile_PBI10_category", "remove_yes_action_results").with(getTracker());

                // REMOVE is offered only when fromSaves is true, which means pbi10 came from the
                // intent. The activity closes right after deleting it.
                ToolsApplication.getDatabaseHelper().delete(pbi10);

                finish();

                break;
        }
    }

    @Override
    public void handleNo(int i)
    {
        super.handleNo(i);

        // Declining any confirmation only logs an analytics event; no data changes.
        switch(i)
        {
            case CLEAR:

                TrackHelper.track().event("mobile_PBI10_category", "clear_no_action_results").with(getTracker());

                break;

            case RESEND:

                TrackHelper.track().event("mobile_PBI10_category", "resend_no_action_results").with(getTracker());

                break;

            case REMOVE:

                TrackHelper.track().event("mobile_PBI10_category", "remove_no_action_results").with(getTracker());

                break;
        }
    }

    @Override
    public void handleYes(String comment)
    {
        super.handleYes(comment);

        // Writes the comment to the displayed record when there is one, or else to the record from
        // the last send attempt. It then updates that row in the database.
        if(pbi10 != null)
        {
            pbi10.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(pbi10);
        }
        else
        {
            pbi10Saved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(pbi10Saved);
        }

        TrackHelper.track().event("mobile_PBI10_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo()
    {
        // A cancelled comment dialog changes nothing and only logs the event.
        super.handleNo();

        TrackHelper.track().event("mobile_PBI10_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail()
    {
        TrackHelper.track().event("mobile_PBI10_category", "email_action_results").with(getTracker());

        String body = getString(R.string.pbi10_email);

        // The link stays empty unless a displayed record has a server survey id other than -1 and
        // 0. A fresh, unsent result always gets an empty link, because pbi10 is still null.
        String answerLink = "";
        if(pbi10 != null)
        {
            if(pbi10.getSurveyId() != -1 && pbi10.getSurveyId() != 0)
            {
                String format = "%s <a href=\"https://surveys.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>";
                // Fills the link with the default language code, the survey id, the answer id, the
                // version and a localized label.
                answerLink = String.format(format, getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), pbi10.getSurveyId(), pbi10.getAnswerId(), pbi10.getVersion(), getString(R.string.click_here));
            }
        }

        // Positional arguments for the pbi10_email string: the answer link first, then the sixteen
        // items numbered in the trailing comments. Treatment and duration show the "don't know"
        // text, the value, or "-" when it is null or empty.
        body = String.format(body,
                answerLink,
                getString(R.string.this_is_your_overall_benefit), //1
                getString(R.string.patient_benefit_index), //2
                removeZerosTwoDecimals(score), //3
                totalDescription, //4
                getString(R.string.patient_needs_questionnaire_pnq), //5
                String.valueOf(scorePNQ), //6
                pnqDescription, //7
                TextUtils.join("", answers1Text), //8
                getString(R.string.patient_benefit_questionnaire_pbq), //9
                String.valueOf(scorePBQ), //10
                pbqDescription, //11
                TextUtils.join("", answers2Text), //12
                getString(R.string.treatment), //13
                dontKnowTreatment ? getString(R.string.don_t_know) : treatment != null && !treatment.isEmpty() ? treatment : "-", //14
                getString(R.string.since_when), //15
                dontKnowSinceWhen ? getString(R.string.don_t_know) : sinceWhen != null && !sinceWhen.isEmpty() ? sinceWhen : "-" //16
        );

        // sendEmail receives the HTML built above as the message body.
        sendEmail(body);
    }

    @Override
    public void onShowPdf()
    {
        TrackHelper.track().event("mobile_PBI10_category", "pdf_action_results").with(getTracker());

        // Reads the ids from pbi10 with no null check of its own, so it relies on the cell
        // offering this action only for a displayed record.
        showAnswerPDF(pbi10.getSurveyId(), pbi10.getAnswerId(), pbi10.getVersion());
    }

    @Override
    public void onClear()
    {
        TrackHelper.track().event("mobile_PBI10_category", "clear_action_results").with(getTracker());

        // The answer comes back through handleYes or handleNo with the CLEAR code.
        showYesNoAlert(getString(R.string.epbi10), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove()
    {
        TrackHelper.track().event("mobile_PBI10_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbi10), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend()
    {
        TrackHelper.track().event("mobile_PBI10_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbi10), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment()
    {
        TrackHelper.track().event("mobile_PBI10_category", "add_comment_action_results").with(getTracker());

        // Prefills the dialog with the comment of the opened record, or else of pbi10Saved.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pbi10 != null ? pbi10.getDesc() : (pbi10Saved != null ? pbi10Saved.getDesc() : null));
    }

    /**
     * Sets the score fields, the answer text lists and the three band descriptions. It takes them
     * from the stored record when pbi10 is set, or else computes them from valuesFragment.
     */
    private void updateResults()
    {
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();
        // Number of questions answered in both questionnaires
        int total = 0;

        // A stored record supplies its own scores and treatment fields, so only the answer texts
        // and the answered count are rebuilt, from its question rows.
        if(pbi10 != null)
        {
            scorePNQ = pbi10.getPnq();
            scorePBQ = pbi10.getPbq();
            score = pbi10.getScore();

            treatment = pbi10.getTreatment();
            sinceWhen = pbi10.getSinceWhen();
            dontKnowTreatment = pbi10.isDontKnowTreatment();
            dontKnowSinceWhen = pbi10.isDontKnowSinceWhen();

            // The rows are read as PNQ at index i and PBQ at index i+10, matching the numbers 1-10
            // and 11-20 that save gives them. The loop needs at least 20 rows.
            ArrayList<Pbi10Question> questions = ToolsApplication.getDatabaseHelper().getAllPbi10QuestionsByPbi10(pbi10.getId());

            for(int i=0; i<10; i++)
            {
                Pbi10Question pnqQuestion = questions.get(i);
                Pbi10Question pbqQuestion = questions.get(i+10);

                // A question pair counts as answered only when both of its questions have an index
                // other than -1.
                if(pnqQuestion.getIndexSelected() != -1 && pbqQuestion.getIndexSelected() != -1)
                {
                    total++;
                }

                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i,1), valueAnswer(pnqQuestion.getIndexSelected(), 1)));
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i,2), valueAnswer(pbqQuestion.getIndexSelected(), 2)));
            }
        }
        else
        {
            // scorePNQ is the divisor below, so a zero skips the loop and the score stays 0. In
            // that case the answered pairs are still counted into total.
            if(scorePNQ == 0)
            {
                score = 0;
                for(int i=0; i<10; i++)
                {
                    // Uses the same index layout as the scoring branch: PNQ at i+1 and PBQ at
                    // i+12.
                    if(valuesFragment.get(i+1) != -1 && valuesFragment.get(i+12) != -1)
                    {
                        total++;
                    }
                }
            }
            else
            {
                // The score is the sum over ten pairs of p divided by scorePNQ, times q. For
                // example, p = 2, q = 3 and scorePNQ = 20 add 0.3. Answers of 5 or -1 count as 0
                // on either side.
                score = 0;
                for(int i=0; i<10; i++)
                {
                    int p = valuesFragment.get(i+1);
                    if(p == 5 || p == -1) p = 0;

                    int q = valuesFragment.get(i+12);
                    if(q == 5 || q == -1) q = 0;

                    // The cast makes the division floating point. Without it, 2/20 would become 0
                    // and drop the pair's share.
                    score += ((double)p/scorePNQ)*(q);

                    // The answered count uses the raw values, so a pair answered with 5 still
                    // counts toward total even though it adds nothing to the score.
                    int pn = valuesFragment.get(i+1);
                    int qn = valuesFragment.get(i+12);
                    if(pn != -1 && qn != -1)
                    {
                        total++;
                    }
                }
            }

            // The raw values, not the zeroed ones, go to valueAnswer, so a 5 shows its own label
            // and a -1 shows "-".
            for(int i=0; i<10; i++)
            {
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i,1), valueAnswer(valuesFragment.get(i+1), 1)));
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i,2), valueAnswer(valuesFragment.get(i+12), 2)));
            }
        }

        // Bands: below 1, 1 to under 2, 2 to under 3, and 3 or more. A score of exactly 1.0 falls
        // in the second band. They are taken on the score as shown (two decimals), so that a sum
        // falling a rounding error short of a limit (10 x 4/40 = 0.99999...) shows "1" with the
        // band of 1.
        double shownScore = Double.parseDouble(removeZerosTwoDecimals(score).replace(",", "."));
        // Any comma is turned into a point first, because parseDouble accepts only a point as the
        // decimal separator.
        if(shownScore < 1)
        {
            totalDescription = getString(R.string.pbi10_score_description_1);
        }
        else if(shownScore < 2)
        {
            totalDescription = getString(R.string.pbi10_score_description_2);
        }
        else if(shownScore < 3)
        {
            totalDescription = getString(R.string.pbi10_score_description_3);
        }
        else
        {
            totalDescription = getString(R.string.pbi10_score_description_4);
        }

        // When fewer than 8 of the 10 pairs are fully answered, a warning is appended. If the band
        // text is empty, the warning replaces it instead, so the text never starts with blank
        // lines.
        if(total < 8)
        {
            if(totalDescription.isEmpty())
            {
                totalDescription = getString(R.string.pbi10_less_questions);
            }
            else
            {
                totalDescription += "\n\n" + getString(R.string.pbi10_less_questions);
            }
        }

        // PNQ bands: under 5, 5-14, 15-24, 25-34, and 35 or more. A scorePNQ of exactly 15 takes
        // description 3, and 14 takes description 2.
        if(scorePNQ < 5)
        {
            pnqDescription = getString(R.string.pbi10_score_pnq_description_1);
        }
        else if(scorePNQ < 15)
        {
            pnqDescription = getString(R.string.pbi10_score_pnq_description_2);
        }
        else if(scorePNQ < 25)
        {
            pnqDescription = getString(R.string.pbi10_score_pnq_description_3);
        }
        else if(scorePNQ < 35)
        {
            pnqDescription = getString(R.string.pbi10_score_pnq_description_4);
        }
        else
        {
            pnqDescription = getString(R.string.pbi10_score_pnq_description_5);
        }

        // The PBQ bands use the same limits as PNQ, but take their own description strings.
        if(scorePBQ < 5)
        {
            pbqDescription = getString(R.string.pbi10_score_pbq_description_1);
        }
        else if(scorePBQ < 15)
        {
            pbqDescription = getString(R.string.pbi10_score_pbq_description_2);
        }
        else if(scorePBQ < 25)
        {
            pbqDescription = getString(R.string.pbi10_score_pbq_description_3);
        }
        else if(scorePBQ < 35)
        {
            pbqDescription = getString(R.string.pbi10_score_pbq_description_4);
        }
        else
        {
            pbqDescription = getString(R.string.pbi10_score_pbq_description_5);
        }
    }

    /**
     * Set 1 picks PNQ question text and set 2 picks PBQ. Only indices 0-9 are passed here. Any
     * index or set with no matching case returns an empty string.
     */
    private String valueQuestion(int i, int set)
    {
        if(set == 1)
        {
            switch (i)
            {
                case 0:
                    return getString(R.string.pnq_question_1);
                case 1:
                    return getString(R.string.pnq_question_2);
                case 2:
                    return getString(R.string.pnq_question_3);
                case 3:
                    return getString(R.string.pnq_question_4);
                case 4:
                    return getString(R.string.pnq_question_5);
                case 5:
                    return getString(R.string.pnq_question_6);
                case 6:
                    return getString(R.string.pnq_question_7);
                case 7:
                    return getString(R.string.pnq_question_8);
                case 8:
                    return getString(R.string.pnq_question_9);
                case 9:
                    return getString(R.string.pnq_question_10);
                case 10:
                    return getString(R.string.pnq_question_11);
                case 11:
                    return getString(R.string.pnq_question_12);
                case 12:
                    return getString(R.string.pnq_question_13);
                case 13:
                    return getString(R.string.pnq_question_14);
                case 14:
                    return getString(R.string.pnq_question_15);
                case 15:
                    return getString(R.string.pnq_question_16);
                case 16:
                    return getString(R.string.pnq_question_17);
                case 17:
                    return getString(R.string.pnq_question_18);
                case 18:
                    return getString(R.string.pnq_question_19);
                case 19:
                    return getString(R.string.pnq_question_20);
                case 20:
                    return getString(R.string.pnq_question_21);
                case 21:
                    return getString(R.string.pnq_question_22);
                case 22:
                    return getString(R.string.pnq_question_23);
                case 23:
                    return getString(R.string.pnq_question_24);
                case 24:
                    return getString(R.string.pnq_question_25);
            }
        }
        else if(set == 2)
        {
            switch (i)
            {
                case 0:
                    return getString(R.string.pbq_question_1);
                case 1:
                    return getString(R.string.pbq_question_2);
                case 2:
                    return getString(R.string.pbq_question_3);
                case 3:
                    return getString(R.string.pbq_question_4);
                case 4:
                    return getString(R.string.pbq_question_5);
                case 5:
                    return getString(R.string.pbq_question_6);
                case 6:
                    return getString(R.string.pbq_question_7);
                case 7:
                    return getString(R.string.pbq_question_8);
                case 8:
                    return getString(R.string.pbq_question_9);
                case 9:
                    return getString(R.string.pbq_question_10);
                case 10:
                    return getString(R.string.pbq_question_11);
                case 11:
                    return getString(R.string.pbq_question_12);
                case 12:
                    return getString(R.string.pbq_question_13);
                case 13:
                    return getString(R.string.pbq_question_14);
                case 14:
                    return getString(R.string.pbq_question_15);
                case 15:
                    return getString(R.string.pbq_question_16);
                case 16:
                    return getString(R.string.pbq_question_17);
                case 17:
                    return getString(R.string.pbq_question_18);
                case 18:
                    return getString(R.string.pbq_question_19);
                case 19:
                    return getString(R.string.pbq_question_20);
                case 20:
                    return getString(R.string.pbq_question_21);
                case 21:
                    return getString(R.string.pbq_question_22);
                case 22:
                    return getString(R.string.pbq_question_23);
                case 23:
                    return getString(R.string.pbq_question_24);
                case 24:
                    return getString(R.string.pbq_question_25);
            }
        }

        return "";
    }

    /**
     * Answers 0-4 share one label in both sets. Answer 5 has a separate label for set 1 and for
     * set 2. -1 and any other value return "-".
     */
    private String valueAnswer(int i, int set)
    {
        switch (i)
        {
            case 0:
                return getString(R.string.pbi10_question_value_1);
            case 1:
                return getString(R.string.pbi10_question_value_2);
            case 2:
                return getString(R.string.pbi10_question_value_3);
            case 3:
                return getString(R.string.pbi10_question_value_4);
            case 4:
                return getString(R.string.pbi10_question_value_5);
            case 5:

                // If set is neither 1 nor 2, case 5 falls through to default and returns "-".
                if(set == 1)
                {
                    return getString(R.string.pbi10_question_value_6a);
                }
                else if(set == 2)
                {
                    return getString(R.string.pbi10_question_value_6b);
                }

            default:
                return "-";
        }
    }

    /**
     * Inserts one record and its twenty question rows, taking ids from counters kept in shared
     * preferences, and then starts the send. Called only from onCreate for a new result.
     */
    private void save()
    {
        TrackHelper.track().event("mobile_PBI10_category", "save_action_results").with(getTracker());

        // The next id is the last stored id plus one. With no stored value the first record gets
        // id 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI10_ID",0) + 1;
        long questionId;

        Date date = new Date();
        long timestamp = date.getTime();

        // The record is built from the fields updateResults has just set, so the stored score
        // equals the one shown.
        Pbi10 pbi = new Pbi10(id, timestamp, null, scorePBQ, scorePNQ, score, dontKnowTreatment, dontKnowSinceWhen, sinceWhen, treatment, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(pbi);
        // The counter advances only after the insert, using the id the record was built with.
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI10_ID", pbi.getId()).apply();

        for(int i=0; i<10; i++)
        {
            int p = valuesFragment.get(i+1);
            if(p == 5 || p == -1) p = 0;
            // The question counter is read again for each row, so the twenty inserts take
            // consecutive ids. For example, a counter at 40 gives this record's rows ids 41 to 60.
            questionId = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI10_QUESTION_ID",0) + 1;
            // Stores both the raw answer and the value with 5 and -1 mapped to 0, under question
            // number i+1 (1-10), linked by the parent record id.
            Pbi10Question question = new Pbi10Question(questionId, valuesFragment.get(i+1), i+1, p, pbi.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI10_QUESTION_ID", question.getId()).apply();

            int q = valuesFragment.get(i+12);
            if(q == 5 || q == -1) q = 0;
            questionId = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI10_QUESTION_ID",0) + 1;
            // PBQ rows are numbered i+11 (11-20) but are read from valuesFragment at i+12.
            question = new Pbi10Question(questionId, valuesFragment.get(i+12), i+11, q, pbi.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI10_QUESTION_ID", question.getId()).apply();
        }

        // The new record becomes pbi10Saved inside sendData. It becomes pbi10 only once the server
        // confirms the send.
        sendData(pbi);
    }

    /**
     * Public, so it is reachable from outside as well as from save and the resend confirmation.
     * The record is kept first, so the asynchronous callbacks know what was sent.
     */
    public void sendData(Pbi10 pbi10)
    {
        pbi10Saved = pbi10;

        // Without a stored access token the record is sent directly. With one, the token is
        // treated as usable for 28 minutes from PREFS_TOKEN_DATE. A token stored 20 minutes ago
        // sends now; one stored 30 minutes ago triggers a refresh, whose success callback sends
        // pbi10Saved.
        if(ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null)
        {
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);

            if(calendar.getTime().after(new Date()))
            {
                //Token valido
                RemoteDataModel.sendPbi10(this, pbi10);
            }
            else
            {
                //Token caducado
                RemoteDataModel.refreshToken(this);
            }
        }
        else
        {
            RemoteDataModel.sendPbi10(this, pbi10);
        }
    }

    /**
     * Sections: 0 holds the results and info buttons, 1 the treatment, 2 the dimension and aspect
     * buttons, and 3 onward the action cells. A record confirmed by the server drops the last
     * action section.
     */
    private class Pbi10ResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter
    {
        @Override
        public int getNumberOfSections()
        {
            // Six sections for a result not yet sent, and five once the displayed record has an
            // answer id other than -1.
            return (pbi10 != null && pbi10.getAnswerId() != -1)  ? 5 : 6;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent)
        {
            // No section shows a header, so this is never used to create one.
            return null;
        }

        @Override
        public boolean showHeaderForSection(int section)
        {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section)
        {
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section)
        {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section)
        {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section)
        {
            // Section 0 has six rows: total, info, PNQ, info, PBQ, info. Section 2 has the two
            // buttons, and every later section has one row.
            if(section == 0)
            {
                return 6;
            }
            else if(section == 1)
            {
                return 1;
            }
            else if (section == 2)
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }

        @Override
        public int getViewType(int section, int row)
        {
            // View types: 0 total, 1 treatment, 2 double action cell, 3 partial score, 4 info
            // button, 5 single action cell. In section 0, odd rows are info buttons and rows 2 and
            // 4 are partial scores.
            if(section == 0)
            {
                if(row == 0)
                {
                    return 0;
                }
                else
                {
                    if(row == 1 || row == 3 || row == 5)
                    {
                        return 4;
                    }
                    else
                    {
                        return 3;
                    }
                }
            }
            else if(section == 1)
            {
                return 1;
            }
            else if (section == 2)
            {
                return 4;
            }
            else
            {
                // Section 3 uses the double-button layout; sections 4 and 5 use the single one.
                return section == 3 ? 2 : 5;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType)
        {
            // These type numbers must match getViewType. Type 4, and any value not listed, becomes
            // an InfoButtonCell.
            if (viewType == 0)
            {
                return new TotalResultCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_total_result, parent, false), Pbi10ResultActivity.this);
            }
            else if (viewType == 1)
            {
                return new TreatmentResultCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_treatment_result, parent, false));
            }
            else if (viewType == 2)
            {
                return new ResultCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_result_double, parent, false), Pbi10ResultActivity.this);
            }
            else if (viewType == 5)
            {
                return new ResultCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_result, parent, false), Pbi10ResultActivity.this);
            }
            else if (viewType == 3)
            {
                return new PbiPartialCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_pbi_partial, parent, false), Pbi10ResultActivity.this);
            }
            else
            {
                return new InfoButtonCell(LayoutInflater.from(Pbi10ResultActivity.this).inflate(R.layout.cell_info_button, parent, false), Pbi10ResultActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row)
        {
            // Section 3 shows REMOVE for records opened from saves, or CLEAR otherwise. Later
            // sections show RESEND only in the last section of an unsent result (section 5 of
            // six), and ADD_COMMENT elsewhere. The PDF flag needs an answer id above zero.
            boolean isSaved = (pbi10 != null && pbi10.getAnswerId() != -1);

            if(section == 0)
            {
                if(row == 0)
                {
                    ((TotalResultCell) holder).setCellPbi10Result(BaseActivity.removeZerosTwoDecimals(score), totalDescription, score);
                }
                else if(row == 2)
                {
                    ((PbiPartialCell) holder).setPbi10Cell(scorePNQ, pnqDescription, 1);
                }
                else if(row == 4)
                {
                    ((PbiPartialCell) holder).setPbi10Cell(scorePBQ, pbqDescription, 2);
                }
                else
                {
                    ((InfoButtonCell) holder).setPbi10Cell(R.string.values_information);
                }
            }
            else if(section == 1)
            {
                ((TreatmentResultCell) holder).setCell(dontKnowTreatment ? getString(R.string.don_t_know) : treatment != null && !treatment.isEmpty() ? treatment : "-", dontKnowSinceWhen ? getString(R.string.don_t_know) : sinceWhen != null && !sinceWhen.isEmpty() ? sinceWhen : "-");
            }
            else if(section == 2)
            {
                // The two rows match the dimensions and aspects taps handled by the click listener
                // in onCreate.
                if(row == 0)
                {
                    ((InfoButtonCell) holder).setPbi10Cell(R.string.check_dimensions_info);
                }
                else if(row == 1)
                {
                    ((InfoButtonCell) holder).setPbi10Cell(R.string.check_aspects_info);
                }
            }
            else if(section == 3)
            {
                ((ResultCell) holder).setPbi10Cell(Pbi10ResultActivity.this, isSaved, pbi10 != null && pbi10.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            }
            else
            {
                ((ResultCell) holder).setPbi10Cell(Pbi10ResultActivity.this, isSaved, pbi10 != null && pbi10.getAnswerId() > 0, section == getNumberOfSections()-1 && !isSaved ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
