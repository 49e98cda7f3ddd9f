/*
 * Shows a questionnaire result: an overall benefit score, separate PNQ and PBQ scores with their
 * band texts, the two treatments, and rows of actions. For fresh answers passed in the intent, it
 * computes the overall score, stores a record with its 46 answers in the local database and
 * uploads it, refreshing the access token first when it is older than 28 minutes. For a record
 * passed in, it loads the scores and answers from the database instead. updateResults fills the
 * score and text fields that PbiKResultAdapter binds, so it runs before the adapter is set. Upload
 * callbacks move the saved record into pbiK and rebuild the list, while the action rows ask
 * through yes/no alerts whose operation codes come back to handleYes and handleNo.
 */
package com.obdelor.etools.views.epbik.activities;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiKQuestion;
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
 * Acts as the ResultCell listener, so the action rows call back into onEmail, onShowPdf, onClear,
 * onRemove, onResend and onAddComment; the answers to the alerts they raise arrive through
 * handleYes and handleNo.
 */
public class PbiKResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Operation codes handed to showYesNoAlert and matched again in handleYes and handleNo; the
     * chained definitions keep them distinct as 1, 2 and 3.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = CLEAR + 1;
    private static final int REMOVE = RESEND + 1;

    /**
     * Intent extra keys. A caller passes either the raw answer list with the two partial scores
     * and treatments for a new result, or a stored record under ARG_PBIK; ARG_PBIK is also the
     * bundle key for pbiK on recreation.
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_PNQ_TREATMENT = "ARG_PNQ_TREATMENT";
    public static final String ARG_PBQ_TREATMENT = "ARG_PBQ_TREATMENT";
    public static final String ARG_PBIK = "ARG_PBIK";

    /**
     * Partial scores taken from the intent for a new result and replaced by the record's values in
     * updateResults when pbiK is set; they default to 0 when the extras are missing.
     */
    private int scorePNQ, scorePBQ;
    /**
     * Overall score, computed or read only in updateResults.
     */
    private double score;
    private String pnqTreatment, pbqTreatment;
    /**
     * Answer indices for a new result: PNQ answers at positions 1 to 23 and PBQ answers at 26 to
     * 48, with -1 meaning unanswered, so the list must hold at least 49 entries.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * HTML snippets, one per question, built by updateResults and joined into the email body by
     * onEmail.
     */
    private ArrayList<String> answers1Text, answers2Text;
    private String totalDescription, pnqDescription, pbqDescription;
    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * True when the screen was opened with a stored record; it decides whether the first action
     * row offers removing or clearing.
     */
    private boolean fromSaves;
    /**
     * The record shown: either the one passed in or the freshly saved one once its upload has
     * succeeded. While it is null, the screen works from valuesFragment.
     */
    private PbiK pbiK;
    /**
     * The record last handed to sendData, kept so that a token refresh, a resend or a comment can
     * reach a fresh result before its upload has succeeded.
     */
    private PbiK pbiKSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pbi_kresult);

        initToolbar(BaseActivity.ToolType.PBIK, R.string.epbik_score, ContextCompat.getColor(this, R.color.colorGreen), true);

        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        pnqTreatment = getIntent().getStringExtra(ARG_PNQ_TREATMENT);
        pbqTreatment = getIntent().getStringExtra(ARG_PBQ_TREATMENT);
        // Null when the extra is missing; updateResults then needs pbiK to be set.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        pbiK = (PbiK) getIntent().getSerializableExtra(ARG_PBIK);

        IconButton downButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        // Computed from the intent before the bundle is read, so a fresh result that was uploaded
        // and restored into pbiK still counts as not from saves and keeps its clear action.
        fromSaves = pbiK != null;

        // After a configuration change the records of this session are taken back, so a fresh
        // result is not stored a second time.
        if (savedInstanceState != null) {
            pbiK = (PbiK) savedInstanceState.getSerializable(ARG_PBIK);
            pbiKSaved = (PbiK) savedInstanceState.getSerializable("ARG_PBIK_SAVED");
        }

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is set, since every row binds from the scores and
        // descriptions it fills.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiKResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbik));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {
                // The flat position is turned into a section and an item within it. In section 0,
                // items 1, 3 and 5 are the info button rows, and section 2 item 0 is the aspects
                // button, matching getViewType.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                if (indexPath.first == 0) {
                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_PBIK_category", "values_pbik_action_results").with(getTracker());
                        // ARG_TYPE 1, 2 and 3 are sent for the info rows below the overall score,
                        // the PNQ score and the PBQ score in turn.
                        startActivity(new Intent(PbiKResultActivity.this, PbiKValuesInfoActivity.class).putExtra("ARG_TYPE", 1));
                    } else if (indexPath.second == 3) {
                        TrackHelper.track().event("mobile_PBIK_category", "values_pnq_action_results").with(getTracker());
                        startActivity(new Intent(PbiKResultActivity.this, PbiKValuesInfoActivity.class).putExtra("ARG_TYPE", 2));
                    } else if (indexPath.second == 5) {
                        TrackHelper.track().event("mobile_PBIK_category", "values_pbq_action_results").with(getTracker());
                        startActivity(new Intent(PbiKResultActivity.this, PbiKValuesInfoActivity.class).putExtra("ARG_TYPE", 3));
                    }
                } else if (indexPath.first == 2) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_PBIK_category", "aspects_action_results").with(getTracker());
                        // A shown record is passed whole; otherwise the raw answer list goes along
                        // instead.
                        if (pbiK != null) {
                            startActivity(new Intent(PbiKResultActivity.this, PbiKAspectsActivity.class).putExtra("ARG_PBIK", pbiK));
                        } else {
                            startActivity(new Intent(PbiKResultActivity.this, PbiKAspectsActivity.class).putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                        }
                    }
                }
            }
        });

        // All three checks must hold: with valuesFragment null there is nothing to store, and
        // either record being set means this result is already in the database.
        if (valuesFragment != null && pbiK == null && pbiKSaved == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records survive recreation; fromSaves is not stored because onCreate derives it
        // from the intent again.
        outState.putSerializable(ARG_PBIK, pbiK);
        outState.putSerializable("ARG_PBIK_SAVED", pbiKSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the info or aspects screens reports the screen
        // view again.
        TrackHelper.track().screen("/").title("mobile_PBIK_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBIK_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBIK_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int statusCode) {
        super.dataModelOperationFailed(operation, statusCode);
        // Any failed operation, whether a token refresh or an upload, shows the same save failure
        // alert; pbiK is not updated, so the list keeps its resend row.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object object) {
        super.dataModelOperationSuccessful(operation, statusCode, object);

        // A successful token refresh is followed by the upload that was waiting for it, using the
        // record kept in pbiKSaved.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPbiK(this, pbiKSaved);
        } else {
            // Any other success is taken as the upload's: the saved record becomes the shown one,
            // and the surveyId, answerId and version that getParameters reads from the response
            // are copied onto it and written to the database.
            pbiK = pbiKSaved;
            getParameters(object);
            pbiK.setSurveyId(surveyId);
            pbiK.setAnswerId(answerId);
            pbiK.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(pbiK);

            // A new adapter is set because the section count depends on pbiK: once its answer id
            // is not -1, the resend section is dropped and the action rows switch to their sent
            // state.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PbiKResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }


    @Override
    public void handleYes(int operation) {
        // Called with the code given to showYesNoAlert when the user confirms.
        super.handleYes(operation);
        switch (operation) {
            case CLEAR:
                TrackHelper.track().event("mobile_PBIK_category", "clear_yes_action_results").with(getTracker());

                // EVENT_CLEAR goes through the local broadcast manager, so receivers registered in
                // this process get the clear request before the menu screen starts.
                Intent i = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                startActivity(new Intent(this, ToolLateralMenuActivity.class));
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PBIK_category", "remove_yes_action_results").with(getTracker());

                // Deletes the shown record from the database and closes the screen.
                ToolsApplication.getDatabaseHelper().delete(pbiK);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PBIK_category", "resend_yes_action_results").with(getTracker());

                // pbiKSaved is preferred, as it holds the record of the last send; for a record
                // opened from saves only pbiK is set, and with neither set nothing is sent.
                if (pbiKSaved != null || pbiK != null) {
                    sendData(pbiKSaved != null ? pbiKSaved : pbiK);
                }
                break;
        }
    }

    @Override
    public void handleNo(int operation) {
        super.handleNo(operation);
        switch (operation) {
            case CLEAR:
                TrackHelper.track().event("mobile_PBIK_category", "clear_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PBIK_category", "remove_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PBIK_category", "resend_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);
        if (pbiK != null) {
            pbiK.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(pbiK);
        } else {
            pbiKSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(pbiKSaved);
        }

        TrackHelper.track().event("mobile_PBIK_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_PBIK_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PBIK_category", "email_action_results").with(getTracker());

        String links = "";
        // The PDF link is added only when the record has a survey id other than 0 and -1;
        // otherwise the first placeholder gets an empty string.
        if (pbiK != null && pbiK.getSurveyId() != 0 && pbiK.getSurveyId() != -1) {
            links = String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    getString(R.string.to_download_result_pdf),
                    ToolsApplication.getDefaultLanguageCode(),
                    pbiK.getSurveyId(), pbiK.getAnswerId(), pbiK.getVersion(),
                    getString(R.string.click_here));
        }

        // The arguments fill the placeholders of the pbik_email string in order, so their sequence
        // must match that resource: the link; the overall title, score and description; then for
        // PNQ and for PBQ the title, score, description and joined answer lines; and last the two
        // treatments, each with - when null or empty.
        String s = String.format(getString(R.string.pbik_email),
                links,
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.patient_benefit_index_pbik),
                removeZerosTwoDecimals(score),
                totalDescription,
                getString(R.string.patient_needs_questionnaire_pnq),
                String.valueOf(scorePNQ),
                pnqDescription,
                TextUtils.join("", answers1Text),
                getString(R.string.patient_benefit_questionnaire_pbq),
                String.valueOf(scorePBQ),
                pbqDescription,
                TextUtils.join("", answers2Text),
                String.format("%s %s", getString(R.string.treatment), getString(R.string.pnq)),
                (pnqTreatment != null && !pnqTreatment.isEmpty()) ? pnqTreatment : "-",
                String.format("%s %s", getString(R.string.treatment), getString(R.string.pbq)),
                (pbqTreatment != null && !pbqTreatment.isEmpty()) ? pbqTreatment : "-"
        );

        sendEmail(s);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PBIK_category", "pdf_action_results").with(getTracker());
        // Reads the ids from pbiK, so it needs a shown record; the ResultCell is told it has a PDF
        // only when pbiK's answer id is above 0.
        showAnswerPDF(pbiK.getSurveyId(), pbiK.getAnswerId(), pbiK.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PBIK_category", "clear_action_results").with(getTracker());

        // Each of the three actions only asks first; the work happens in handleYes with the
        // matching code.
        showYesNoAlert(getString(R.string.epbik), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PBIK_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbik), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PBIK_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbik), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PBIK_category", "add_comment_action_results").with(getTracker());

        // A record held in pbiK prefills the dialog with its stored comment; a fresh result, with
        // that of pbiKSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pbiK != null ? pbiK.getDesc() : (pbiKSaved != null ? pbiKSaved.getDesc() : null));
    }


    /**
     * Fills score, the two answer lists and the three descriptions. With a record, it reads the
     * scores and stored answers from the database; without one, it computes score from
     * valuesFragment and the intent's scorePNQ. It also counts in unwrapped the questions where
     * both the PNQ and the PBQ answer are given.
     */
    private void updateResults() {

        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();

        int unwrapped = 0;

        if (pbiK != null) {
            scorePNQ = pbiK.getPnq();
            scorePBQ = pbiK.getPbq();
            score = pbiK.getScore();
            pnqTreatment = pbiK.getPnqTreatment();
            pbqTreatment = pbiK.getPbqTreatment();

            // Entry i is read as the PNQ answer to question i+1 and entry 23+i as its PBQ answer,
            // so the list must hold at least 46 entries in that order, as save numbers them 1 to
            // 23 and 24 to 46.
            ArrayList<PbiKQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPbiKQuestionsByPbiK(pbiK.getId());
            
            for (int i = 0; i < 23; ++i) {

                PbiKQuestion question1 = questions.get(i);
                PbiKQuestion question2 = questions.get(23 + i);

                // A pair counts as answered only if both halves are; -1 marks an unanswered one.
                if (question1.getIndexSelected() != -1 && question2.getIndexSelected() != -1) {
                    ++unwrapped;
                }

                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1), valueAnswer(question1.getIndexSelected(), 1)));

                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2), valueAnswer(question2.getIndexSelected(), 2)));

            }
        } else {
            // A PNQ sum of 0 would divide by zero below, so score is set to 0 and only the
            // answered pairs are counted.
            if (scorePNQ == 0) {
                score = 0.0;
                for (int i = 0; i < 23; ++i) {
                    if (valuesFragment.get(1 + i) != -1 && valuesFragment.get(26 + i) != -1) {
                        ++unwrapped;
                    }
                }
            } else {
                score = 0.0;
                for (int i = 0; i < 23; ++i) {

                    int value1Selected = valuesFragment.get(1 + i);
                    // Answers 5 and -1 count as 0 in the score; valueAnswer still shows 5 with its
                    // own label.
                    value1Selected = (value1Selected == 5 || value1Selected == -1) ? 0 : value1Selected;
                    int value2Selected = valuesFragment.get(26 + i);
                    value2Selected = (value2Selected == 5 || value2Selected == -1) ? 0 : value2Selected;
                    // Each PBQ value is weighted by its PNQ value's share of scorePNQ. For
                    // example, scorePNQ 4 with PNQ answers 2 and 2 on two items, PBQ answers 3 and
                    // 1 there and 0 elsewhere, gives (2/4)*3 + (2/4)*1 = 2.0.
                    score += ((double) value1Selected / (double) scorePNQ) * value2Selected;

                    // The raw values, with -1 kept, decide whether the pair counts as answered.
                    int pnq = valuesFragment.get(1 + i);
                    int pbq = valuesFragment.get(26 + i);

                    if (pnq != -1 && pbq != -1) {
                        ++unwrapped;
                    }
                }
            }
            
            // The text lines are built from the raw values, so 5 keeps its own label and -1 shows
            // as a dash.
            for (int i = 0; i < 23; ++i) {
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1), valueAnswer(valuesFragment.get(1 + i), 1)));

                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2), valueAnswer(valuesFragment.get(26 + i), 2)));
            }
        }

        // The bands are below 1, 1 to below 2, 2 to below 3, and 3 or more.
        // Banded on the score as shown (two decimals), so that a sum falling a rounding error
        // short of a limit (23 x 4/92 = 0.99999...) shows "1" with the band of 1.
        double shownScore = Double.parseDouble(removeZerosTwoDecimals(score).replace(",", "."));
        if (shownScore < 1.0) {
            totalDescription = getString(R.string.pbi_score_description_1);
        } else if (shownScore < 2.0) {
            totalDescription = getString(R.string.pbi_score_description_2);
        } else if (shownScore < 3.0) {
            totalDescription = getString(R.string.pbi_score_description_3);
        } else {
            totalDescription = getString(R.string.pbi_score_description_4);
        }

        // Fewer than 17 of the 23 pairs answered adds the note; it stands alone when the band text
        // is empty, and otherwise follows a blank line.
        if (unwrapped < 17) {
            if (totalDescription.isEmpty()) { totalDescription = getString(R.string.pbiw_less_questions); }
            else { totalDescription += "\n\n" + getString(R.string.pbiw_less_questions); }
        }

        // The partial scores are ints, so the bands are 0 to 11, 12 to 34, 35 to 57, 58 to 80, and
        // 81 or more; for example, 34 gives band 2 and 35 gives band 3.
        if (scorePNQ < 11.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_1);
        } else if (scorePNQ < 34.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_2);
        } else if (scorePNQ < 57.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_3);
        } else if (scorePNQ < 80.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_4);
        } else {
            pnqDescription = getString(R.string.pbi_score_pnq_description_5);
        }

        // PBQ uses the same limits with its own texts.
        if (scorePBQ < 11.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_1);
        } else if (scorePBQ < 34.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_2);
        } else if (scorePBQ < 57.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_3);
        } else if (scorePBQ < 80.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_4);
        } else {
            pbqDescription = getString(R.string.pbi_score_pbq_description_5);
        }

    }

    /**
     * Maps a 0-based index from 0 to 22 to question text 1 to 23, with type 1 for PNQ and 2 for
     * PBQ; any other index or type gives an empty string.
     */
    private String valueQuestion(int questionIndex, int type) {
        if (type == 1) {
            switch (questionIndex) {
                case 0: return getString(R.string.pnqk_question_1);
                case 1: return getString(R.string.pnqk_question_2);
                case 2: return getString(R.string.pnqk_question_3);
                case 3: return getString(R.string.pnqk_question_4);
                case 4: return getString(R.string.pnqk_question_5);
                case 5: return getString(R.string.pnqk_question_6);
                case 6: return getString(R.string.pnqk_question_7);
                case 7: return getString(R.string.pnqk_question_8);
                case 8: return getString(R.string.pnqk_question_9);
                case 9: return getString(R.string.pnqk_question_10);
                case 10: return getString(R.string.pnqk_question_11);
                case 11: return getString(R.string.pnqk_question_12);
                case 12: return getString(R.string.pnqk_question_13);
                case 13: return getString(R.string.pnqk_question_14);
                case 14: return getString(R.string.pnqk_question_15);
                case 15: return getString(R.string.pnqk_question_16);
                case 16: return getString(R.string.pnqk_question_17);
                case 17: return getString(R.string.pnqk_question_18);
                case 18: return getString(R.string.pnqk_question_19);
                case 19: return getString(R.string.pnqk_question_20);
                case 20: return getString(R.string.pnqk_question_21);
                case 21: return getString(R.string.pnqk_question_22);
                case 22: return getString(R.string.pnqk_question_23);
            }
        } else if (type == 2) {
            switch (questionIndex) {
                case 0: return getString(R.string.pbqk_question_1);
                case 1: return getString(R.string.pbqk_question_2);
                case 2: return getString(R.string.pbqk_question_3);
                case 3: return getString(R.string.pbqk_question_4);
                case 4: return getString(R.string.pbqk_question_5);
                case 5: return getString(R.string.pbqk_question_6);
                case 6: return getString(R.string.pbqk_question_7);
                case 7: return getString(R.string.pbqk_question_8);
                case 8: return getString(R.string.pbqk_question_9);
                case 9: return getString(R.string.pbqk_question_10);
                case 10: return getString(R.string.pbqk_question_11);
                case 11: return getString(R.string.pbqk_question_12);
                case 12: return getString(R.string.pbqk_question_13);
                case 13: return getString(R.string.pbqk_question_14);
                case 14: return getString(R.string.pbqk_question_15);
                case 15: return getString(R.string.pbqk_question_16);
                case 16: return getString(R.string.pbqk_question_17);
                case 17: return getString(R.string.pbqk_question_18);
                case 18: return getString(R.string.pbqk_question_19);
                case 19: return getString(R.string.pbqk_question_20);
                case 20: return getString(R.string.pbqk_question_21);
                case 21: return getString(R.string.pbqk_question_22);
                case 22: return getString(R.string.pbqk_question_23);
            }
        }

        return "";
    }

    /**
     * Answer indices 0 to 4 give labels 1 to 5, and index 5 has separate PNQ and PBQ labels; -1
     * and any other value, or 5 with another type, fall through to a dash.
     */
    private String valueAnswer(int answerIndex, int type) {
        switch (answerIndex) {
            case 0: return getString(R.string.pbi_question_value_1);
            case 1: return getString(R.string.pbi_question_value_2);
            case 2: return getString(R.string.pbi_question_value_3);
            case 3: return getString(R.string.pbi_question_value_4);
            case 4: return getString(R.string.pbi_question_value_5);
            case 5:
                if (type == 1) {
                    return getString(R.string.pbi_question_value_6a);
                } else if (type == 2){
                    return getString(R.string.pbi_question_value_6b);
                }
        }

        return "-";
    }

    /**
     * Describes the list for SectionSLMAdapter from the activity's fields: section 0 holds six
     * rows (overall score, its info button, PNQ score, info button, PBQ score, info button),
     * followed by the treatments, the aspects button and up to three action rows.
     */
    private class PbiKResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Once the record carries an answer id other than -1, the last section, which offers
            // resending, is left out.
            if (pbiK != null && pbiK.getAnswerId() != -1) {
                return 6 - 1;
            } else {
                return 6;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Every section except the first holds one row.
            return section == 0 ? 6 : 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers are turned off for all sections, and getHeaderView returns null to match.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getViewType(int section, int position) {
            // View type codes: 0 is the total score, 1 the treatments, 2 and 5 action rows in two
            // layouts, 3 a partial score and 4 an info button; getViewHolder maps the same codes
            // back.
            if (section == 0) {
                if (position == 0) {
                    return 0;
                } else if (position == 1 || position == 3 || position == 5) {
                    return 4;
                } else {
                    return 3;
                }
            } else if (section == 1) {
                return 1;
            } else if (section == 2) {
                return 4;
            } else if (section == 3) {
                return 2;
            } else {
                // Sections 4 and 5 both use the single action row.
                return 5;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_total_result, parent, false),
                        PbiKResultActivity.this);
            } else if (viewType == 1) {
                return new TreatmentResultCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_treatment_result, parent, false));
            } else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_result_double, parent, false),
                        PbiKResultActivity.this);
            } else if (viewType == 5) {
                return new ResultCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_result, parent, false),
                        PbiKResultActivity.this);
            } else if (viewType == 3) {
                return new PbiPartialCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_pbi_partial, parent, false),
                        PbiKResultActivity.this);
            }

            // Type 4, and any unlisted code, falls back to the info button row.
            return new InfoButtonCell(LayoutInflater.from(PbiKResultActivity.this).inflate(R.layout.cell_info_button, parent, false),
                    PbiKResultActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // True once the shown record carries an answer id other than -1, the same test as
            // getNumberOfSections; it is passed to each action row together with whether a PDF
            // exists (answer id above 0).
            boolean fillSent = pbiK != null && pbiK.getAnswerId() != -1;

            // Section 0 binds by position: 0 is the total with the formatted score and its band
            // text, 2 and 4 are the PNQ and PBQ scores tagged 1 and 2, and the odd positions are
            // the info buttons the click listener opens. Of the last two sections, only the final
            // one offers a resend, and only while the result is not yet sent.
            if (section == 0) {
                if (position == 0) {
                    String txt = removeZerosTwoDecimals(score);
                    ((TotalResultCell) holder).setCellPbiKResult(txt, totalDescription, score);
                } else if (position == 2) {
                    ((PbiPartialCell) holder).setPbiKCell(scorePNQ, pnqDescription, 1);
                } else if (position == 4) {
                    ((PbiPartialCell) holder).setPbiKCell(scorePBQ, pbqDescription, 2);
                } else {
                    ((InfoButtonCell) holder).setPbiKCell(R.string.values_information);
                }
            } else if (section == 1) {
                ((TreatmentResultCell) holder).setCell(
                        String.format("%s %s", getString(R.string.treatment), getString(R.string.pnq)),
                        (pnqTreatment != null && !pnqTreatment.isEmpty()) ? pnqTreatment : "-",
                        String.format("%s %s", getString(R.string.treatment), getString(R.string.pbq)),
                        (pbqTreatment != null && !pbqTreatment.isEmpty()) ? pbqTreatment : "-"
                );
            } else if (section == 2) {
                ((InfoButtonCell) holder).setPbiKCell(R.string.check_aspects_info);
            } else if (section == 3) {
                ((ResultCell) holder).setPbiKCell(
                        PbiKResultActivity.this,
                        fillSent,
                        pbiK != null && pbiK.getAnswerId() > 0,
                        (fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR)
                );
            } else {
                ((ResultCell) holder).setPbiKCell(
                        PbiKResultActivity.this,
                        fillSent,
                        pbiK != null && pbiK.getAnswerId() > 0,
                        (section == getNumberOfSections()-1 && !fillSent ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT)
                );
            }
        }

    }

    /**
     * Stores a fresh result and starts its upload. Record and question ids come from counters in
     * shared preferences: the last id plus one, written back after each insert. Because apply
     * updates the in-memory value at once, the next read already sees it. The record's last three
     * constructor values start at -1.
     */
    private void save() {
        TrackHelper.track().event("mobile_PBIK_category", "save_action_results").with(getTracker());

        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIK_ID", 0) + 1;
        // new Date().getTime() stamps the record with the current time in milliseconds.
        PbiK pbiK = new PbiK(id, new Date().getTime(), null, scorePBQ, scorePNQ,
                score, pnqTreatment, pbqTreatment, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(pbiK);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIK_ID", pbiK.getId()).apply();

        for (int i = 0; i < 23; ++i) {

            // PNQ
            int value1 = valuesFragment.get(1 + i);
            // The raw answer is kept alongside a score in which 5 and -1 become 0, matching
            // updateResults.
            int score1 = (value1 == 5 || value1 == -1) ? 0 : value1;
            id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIK_QUESTION_ID", 0) + 1;
            // PNQ questions are numbered 1 to 23 and PBQ ones 24 to 46, one pair per pass, 46 rows
            // in all.
            PbiKQuestion question = new PbiKQuestion(id, value1, 1 + i, score1, pbiK.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIK_QUESTION_ID", question.getId()).apply();

            // PBQ
            int value2 = valuesFragment.get(26 + i);
            int score2 = (value2 == 5 || value2 == -1) ? 0 : value2;
            id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIK_QUESTION_ID", 0) + 1;
            question = new PbiKQuestion(id, value2, 24 + i, score2, pbiK.getId());
            ToolsApplication.getDatabaseHelper().insert(question);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIK_QUESTION_ID", question.getId()).apply();

        }

        // Uploads right after storing, so the local copy exists even if the upload fails.
        sendData(pbiK);
    }

    /**
     * Remembers the record for the callbacks, then uploads it, first refreshing the access token
     * when it is too old; results arrive in dataModelOperationSuccessful or
     * dataModelOperationFailed.
     */
    public void sendData(PbiK pbiKSaved) {

        this.pbiKSaved = pbiKSaved;

        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        // With no stored token, the upload is tried directly.
        if (accessToken != null) {
            // refresh the token first when it is older than 28 minutes
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            Date convertedDate = calendar.getTime();
            Date now = new Date();
            // passed is true while the token is still within its 28 minutes. A token stamped 27
            // minutes ago is used, while one stamped 29 minutes ago is refreshed; a missing stamp
            // reads as 0, which also leads to a refresh.
            boolean passed = convertedDate.after(now);
            if (passed) {
                RemoteDataModel.sendPbiK(this, pbiKSaved);
            } else {
                // The upload then follows from the refresh's success callback.
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPbiK(this, pbiKSaved);
        }

    }

}
