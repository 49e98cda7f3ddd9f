/*
 * Shows the outcome of a PBI questionnaire as a sectioned list and lets the user save, send,
 * comment on, clear or remove it. Results come from one of two sources. The first is the extras of
 * a just-finished run: the two partial scores and the raw answer list. In that case updateResults
 * computes the total, and save() stores and sends a new record. The second is a stored Pbi record,
 * whose scores and answers are read back. The pbi and pbiSaved fields decide which sections and
 * buttons appear, and they change when a send succeeds.
 */
package com.obdelor.etools.views.epbi.activities;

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
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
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
 * Acts as the ResultCell listener; every result cell built in the adapter below receives this
 * activity as its callback target.
 */
public class PbiResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Keys of the extras read in onCreate. ARG_PBI and ARG_VALUES_FRAGMENT are also passed on to
     * the dimensions and aspects screens, and ARG_PBI doubles as the saved-state key for pbi.
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_TREATMENT = "ARG_TREATMENT";
    public static final String ARG_DONT_KNOW_TREATMENT = "ARG_DONT_KNOW_TREATMENT";
    public static final String ARG_SINCE_WHEN = "ARG_SINCE_WHEN";
    public static final String ARG_DONT_KNOW_SINCE_WHEN = "ARG_DONT_KNOW_SINCE_WHEN";
    public static final String ARG_PBI = "ARG_PBI";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Dialog ids passed to showYesNoAlert and handed back to handleYes and handleNo, so each
     * answer can be matched to the question that was asked.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * scorePNQ and scorePBQ are whole numbers; score is the weighted total, either worked out in
     * updateResults or read from a stored record.
     */
    private int scorePNQ, scorePBQ;
    private double score;
    private String treatment, sinceWhen, totalDescription, pnqDescription, pbqDescription;
    /**
     * fromSaves is fixed in onCreate from the intent alone and picks the Remove button over Clear;
     * it stays false even after a fresh result is sent and pbi is set.
     */
    private boolean dontKnowTreatment, dontKnowSinceWhen, fromSaves;
    /**
     * pbi is the record being shown: it comes from the intent or saved state, or becomes pbiSaved
     * once a send succeeds, and it stays null for fresh results until then. pbiSaved is the last
     * record handed to sendData.
     */
    private Pbi pbi, pbiSaved;

    /**
     * Raw answers of a fresh run: positions 1 to 25 hold the PNQ answers and 28 to 52 the PBQ
     * answers, and -1 counts as unanswered. answers1Text and answers2Text hold one HTML div per
     * question for the email body.
     */
    private ArrayList<Integer> valuesFragment;
    private ArrayList<String> answers1Text, answers2Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_result);

        initToolbar(ToolType.PBI, R.string.epbi_score, ContextCompat.getColor(this, R.color.colorGreen), true);

        // Defaults of 0 cover missing extras; for a stored record updateResults overwrites these
        // values from pbi.
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);

        treatment = getIntent().getStringExtra(ARG_TREATMENT);
        sinceWhen = getIntent().getStringExtra(ARG_SINCE_WHEN);
        dontKnowTreatment = getIntent().getBooleanExtra(ARG_DONT_KNOW_TREATMENT, false);
        dontKnowSinceWhen = getIntent().getBooleanExtra(ARG_DONT_KNOW_SINCE_WHEN, false);

        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        pbi = (Pbi) getIntent().getSerializableExtra(ARG_PBI);
        // Worked out before the saved state is read, so a recreated fresh screen whose pbi was set
        // by a successful send still keeps fromSaves false and shows Clear.
        fromSaves = (pbi != null);
        // Restored state wins over the intent, so a record sent before recreation is kept and the
        // save() guard below sees a non-null bundle.
        if (savedInstanceState != null) {
            pbi = (Pbi) savedInstanceState.getSerializable(ARG_PBI);
            pbiSaved = (Pbi) savedInstanceState.getSerializable("ARG_PBI_SAVED");
        }

        IconButton downButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, downButton);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached, since binding reads score and the three
        // description texts filled here.
        updateResults();

        // The outer adapter turns flat list positions into (section, position) pairs through
        // PbiResultAdapter; the click handler below uses getIndexPath for the same mapping.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epbi));
        recyclerView.addItemDecoration(itemDecoration);

        // Clicks resolve to (section, position). In section 0, positions 1, 3 and 5 are the info
        // buttons after the total, PNQ and PBQ cells, and they open the values info screen with
        // type 1, 2 or 3. In section 2, positions 0 and 1 open dimensions and aspects. Other cells
        // ignore clicks here.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                if (indexPath.first == 0) {
                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_pbi_category", "values_pbi_action_results").with(getTracker());
                        startActivity(new Intent(PbiResultActivity.this, PbiValuesInfoActivity.class).putExtra("ARG_TYPE", 1));
                    } else if (indexPath.second == 3) {
                        TrackHelper.track().event("mobile_pbi_category", "values_pnq_action_results").with(getTracker());
                        startActivity(new Intent(PbiResultActivity.this, PbiValuesInfoActivity.class).putExtra("ARG_TYPE", 2));
                    } else if (indexPath.second == 5) {
                        TrackHelper.track().event("mobile_pbi_category", "values_pbq_action_results").with(getTracker());
                        startActivity(new Intent(PbiResultActivity.this, PbiValuesInfoActivity.class).putExtra("ARG_TYPE", 3));
                    }
                } else if (indexPath.first == 2) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_pbi_category", "dimensions_action_results").with(getTracker());

                        // A stored or already sent record is passed whole; otherwise the raw
                        // answer list goes along instead.
                        if (pbi != null) {
                            startActivity(new Intent(PbiResultActivity.this, PbiDimensionsActivity.class).putExtra(ARG_PBI, pbi));
                        } else {
                            startActivity(new Intent(PbiResultActivity.this, PbiDimensionsActivity.class).putExtra(ARG_VALUES_FRAGMENT, valuesFragment));
                        }
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_pbi_category", "aspects_action_results").with(getTracker());

                        if (pbi != null) {
                            startActivity(new Intent(PbiResultActivity.this, PbiAspectsActivity.class).putExtra(ARG_PBI, pbi));
                        } else {
                            startActivity(new Intent(PbiResultActivity.this, PbiAspectsActivity.class).putExtra(ARG_VALUES_FRAGMENT, valuesFragment));
                        }
                    }
                }
            }
        });

        // Only fresh results are saved, once, on the first creation. Reopening a stored record or
        // recreating this screen must not insert a duplicate. This comes last because the send
        // callback replaces the adapter on recyclerView.
        if (valuesFragment != null && pbi == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps both records across recreation; pbiSaved is what resend and comment fall back on
        // while pbi is still null.
        outState.putSerializable(ARG_PBI, pbi);
        outState.putSerializable("ARG_PBI_SAVED", pbiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_pbi_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_pbi_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int errorCode) {
        super.dataModelOperationFailed(operation, errorCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int action, Object object) {
        super.dataModelOperationSuccessful(operation, action, object);

        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPbi(this, pbiSaved);
        } else {
            pbi = pbiSaved;
            getParameters(object);
            pbi.setSurveyId(surveyId);
            pbi.setAnswerId(answerId);
            pbi.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(pbi);

            adapter = new SectionSLMAdapter(PbiResultActivity.this);
            adapter.setSectionSLMBaseAdapter(new PbiResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);

        switch (id) {
            case CLEAR: {
                TrackHelper.track().event("mobile_pbi_category", "clear_yes_action_results").with(getTracker());

                Intent eventClearIntent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(eventClearIntent);
                startActivity(new Intent(PbiResultActivity.this, ToolLateralMenuActivity.class));
            }
            break;

            case RESEND: {
                TrackHelper.track().event("mobile_pbi_category", "resend_yes_action_results").with(getTracker());

                if (pbiSaved != null || pbi != null) {
                    sendData(pbiSaved == null ? pbi : pbiSaved);
                }
            }
            break;

            case REMOVE: {
                TrackHelper.track().event("mobile_pbi_category", "remove_yes_action_results").with(getTracker());

                ToolsApplication.getDatabaseHelper().delete(pbi);
                finish();
            }
            break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);

        switch (id) {
            case CLEAR: {
                TrackHelper.track().event("mobile_pbi_category", "clear_no_action_results").with(getTracker());
            }
            break;

            case RESEND: {
                TrackHelper.track().event("mobile_pbi_category", "resend_no_action_results").with(getTracker());
            }
            break;

            case REMOVE: {
                TrackHelper.track().event("mobile_pbi_category", "remove_no_action_results").with(getTracker());
            }
            break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        if (pbi != null) {
            pbi.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(pbi);
        } else {
            pbiSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(pbiSaved);
        }

        TrackHelper.track().event("mobile_pbi_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_pbi_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_pbi_category", "email_action_results").with(getTracker());

        String input = getString(R.string.pbi_email);

        String pdf = "";
        if (pbi != null && pbi.getSurveyId() != -1 && pbi.getSurveyId() != 0) {
            String text = getString(R.string.to_download_result_pdf);
            String click = getString(R.string.click_here);
            pdf = String.format("%s <a href=\"https://surveys.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                    text, ToolsApplication.getDefaultLanguageCode(), pbi.getSurveyId(), pbi.getAnswerId(), pbi.getVersion(), click);
        }

        // Treatment and since-when show the don't-know text when that choice was made, else the
        // value, else "-" for null or empty, the same rule the treatment cell uses in setupView.
        input = String.format(input,
                pdf,
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.patient_benefit_index), removeZerosTwoDecimals(score), totalDescription,
                getString(R.string.patient_needs_questionnaire_pnq), String.valueOf(scorePNQ), pnqDescription, TextUtils.join("", answers1Text),
                getString(R.string.patient_benefit_questionnaire_pbq), String.valueOf(scorePBQ), pbqDescription, TextUtils.join("", answers2Text),
                getString(R.string.treatment), dontKnowTreatment ? getString(R.string.don_t_know) : (treatment != null && !treatment.isEmpty() ? treatment : "-"),
                getString(R.string.since_when), dontKnowSinceWhen ? getString(R.string.don_t_know) : (sinceWhen != null && !sinceWhen.isEmpty() ? sinceWhen : "-"));

        sendEmail(input);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_pbi_category", "pdf_action_results").with(getTracker());

        showAnswerPDF(pbi.getSurveyId(), pbi.getAnswerId(), pbi.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_pbi_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbi), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_pbi_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbi), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_pbi_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.epbi), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_pbi_category", "add_comment_action_results").with(getTracker());

        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String hint = getString(R.string.hint_save_alert);

        showYesNoCommentAlert(title, message, hint, pbi != null ? pbi.getDesc() : (pbiSaved != null ? pbiSaved.getDesc() : null));
    }

    /**
     * Fills scores, answer texts and descriptions for both sources. A stored record supplies its
     * scores directly and its answers from the question table, while fresh results get the total
     * from the raw list. questions counts the pairs whose PNQ and PBQ answers are both something
     * other than -1, so an answer of 5 still counts.
     */
    private void updateResults() {
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();

        int questions = 0;

        if (pbi != null) {
            scorePNQ = pbi.getPnq();
            scorePBQ = pbi.getPbq();
            score = pbi.getScore();

            treatment = pbi.getTreatment();
            sinceWhen = pbi.getSinceWhen();
            dontKnowTreatment = pbi.isDontKnowTreatment();
            dontKnowSinceWhen = pbi.isDontKnowSinceWhen();

            // Expects at least 50 rows: entry i must be the PNQ answer and entry i + 25 its PBQ
            // answer. save() stores them interleaved with indexes 1 to 25 and 26 to 50, so this
            // holds when the list comes back ordered by that index.
            ArrayList<PbiQuestion> questionArrayList = ToolsApplication.getDatabaseHelper().getAllPbiQuestionsByPbi(pbi.getId());

            for (int i = 0; i < 25; i++) {
                PbiQuestion pnq = questionArrayList.get(i);
                PbiQuestion pbq = questionArrayList.get(i + 25);

                if (pnq.getIndexSelected() != -1 && pbq.getIndexSelected() != -1) {
                    questions++;
                }

                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1), valueAnswer(pnq.getIndexSelected(), 1)));
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2), valueAnswer(pbq.getIndexSelected(), 2)));
            }
        } else {
            // Guards the division below. With scorePNQ 0 the score is 0, and the answered pairs are
            // still counted into questions.
            if (scorePNQ == 0) {
                score = 0;

                for (int i = 0; i < 25; i++) {
                    if (valuesFragment.get(i + 1) != -1 && valuesFragment.get(i + 28) != -1) {
                        questions++;
                    }
                }
            } else {
                score = 0;

                // Each item adds its PNQ answer divided by scorePNQ, times its PBQ answer, with 5
                // and -1 counted as 0. For example, with scorePNQ 20, an item answered 4 on PNQ
                // and 3 on PBQ adds 4 / 20 x 3 = 0.6, and an item with PNQ 5 adds nothing.
                for (int i = 0; i < 25; i++) {
                    int pnq = valuesFragment.get(i + 1);
                    if (pnq == 5 || pnq == -1) {
                        pnq = 0;
                    }

                    int pbq = valuesFragment.get(i + 28);
                    if (pbq == 5 || pbq == -1) {
                        pbq = 0;
                    }

                    score = score + ((pnq / (double) scorePNQ) * pbq);

                    // Re-reads the raw answers, because pnq and pbq above may have been zeroed, so
                    // that only pairs with neither answer at -1 are counted.
                    int _pnq = valuesFragment.get(i + 1);
                    int _pbq = valuesFragment.get(i + 28);

                    if (_pnq != -1 && _pbq != -1) {
                        questions++;
                    }
                }
            }

            // Answer lines use the raw values, so 5 shows its own text and -1 shows "-".
            for (int i = 0; i < 25; i++) {
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 1), valueAnswer(valuesFragment.get(i + 1), 1)));
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>",
                        valueQuestion(i, 2), valueAnswer(valuesFragment.get(i + 28), 2)));
            }
        }

        // Bands: below 1, 1 to below 2, 2 to below 3, and 3 or more, taken on the score as shown
        // (two decimals), so that a sum falling a rounding error short of a limit (19 x 4/76 =
        // 0.99999...) shows "1" with the band of 1.
        double shownScore = Double.parseDouble(removeZerosTwoDecimals(score).replace(",", "."));
        // The comma replacement lets the parse work when removeZerosTwoDecimals writes a comma as
        // decimal separator.
        if (shownScore < 1) {
            totalDescription = getString(R.string.pbi_score_description_1);
        } else if (shownScore < 2) {
            totalDescription = getString(R.string.pbi_score_description_2);
        } else if (shownScore < 3) {
            totalDescription = getString(R.string.pbi_score_description_3);
        } else {
            totalDescription = getString(R.string.pbi_score_description_4);
        }

        // Fewer than 19 complete pairs adds a note to the total description, after a blank line
        // unless the band text is empty.
        if (questions < 19) {
            if (totalDescription.isEmpty()) {
                totalDescription = getString(R.string.pbi_less_questions);
            } else {
                totalDescription = totalDescription + "\n\n" + getString(R.string.pbi_less_questions);
            }
        }

        // scorePNQ is an int, so the .5 limits split whole numbers cleanly into 0–12, 13–37,
        // 38–62, 63–87 and 88 up; for example 37 gets the second text and 38 the third.
        if (scorePNQ < 12.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_1);
        } else if (scorePNQ < 37.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_2);
        } else if (scorePNQ < 62.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_3);
        } else if (scorePNQ < 87.5) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_4);
        } else {
            pnqDescription = getString(R.string.pbi_score_pnq_description_5);
        }

        // Same five bands, applied to scorePBQ.
        if (scorePBQ < 12.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_1);
        } else if (scorePBQ < 37.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_2);
        } else if (scorePBQ < 62.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_3);
        } else if (scorePBQ < 87.5) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_4);
        } else {
            pbqDescription = getString(R.string.pbi_score_pbq_description_5);
        }
    }

    /**
     * Maps a 0-based question index to its text for set 1 (PNQ) or set 2 (PBQ); any other index or
     * set gives an empty string.
     */
    private String valueQuestion(int index, int set) {
        if (set == 1) {
            switch (index) {
                case 0: {
                    return getString(R.string.pnq_question_1);
                }

                case 1: {
                    return getString(R.string.pnq_question_2);
                }

                case 2: {
                    return getString(R.string.pnq_question_3);
                }

                case 3: {
                    return getString(R.string.pnq_question_4);
                }

                case 4: {
                    return getString(R.string.pnq_question_5);
                }

                case 5: {
                    return getString(R.string.pnq_question_6);
                }

                case 6: {
                    return getString(R.string.pnq_question_7);
                }

                case 7: {
                    return getString(R.string.pnq_question_8);
                }

                case 8: {
                    return getString(R.string.pnq_question_9);
                }

                case 9: {
                    return getString(R.string.pnq_question_10);
                }

                case 10: {
                    return getString(R.string.pnq_question_11);
                }

                case 11: {
                    return getString(R.string.pnq_question_12);
                }

                case 12: {
                    return getString(R.string.pnq_question_13);
                }

                case 13: {
                    return getString(R.string.pnq_question_14);
                }

                case 14: {
                    return getString(R.string.pnq_question_15);
                }

                case 15: {
                    return getString(R.string.pnq_question_16);
                }

                case 16: {
                    return getString(R.string.pnq_question_17);
                }

                case 17: {
                    return getString(R.string.pnq_question_18);
                }

                case 18: {
                    return getString(R.string.pnq_question_19);
                }

                case 19: {
                    return getString(R.string.pnq_question_20);
                }

                case 20: {
                    return getString(R.string.pnq_question_21);
                }

                case 21: {
                    return getString(R.string.pnq_question_22);
                }

                case 22: {
                    return getString(R.string.pnq_question_23);
                }

                case 23: {
                    return getString(R.string.pnq_question_24);
                }

                case 24: {
                    return getString(R.string.pnq_question_25);
                }
            }
        } else if (set == 2) {
            switch (index) {
                case 0: {
                    return getString(R.string.pbq_question_1);
                }

                case 1: {
                    return getString(R.string.pbq_question_2);
                }

                case 2: {
                    return getString(R.string.pbq_question_3);
                }

                case 3: {
                    return getString(R.string.pbq_question_4);
                }

                case 4: {
                    return getString(R.string.pbq_question_5);
                }

                case 5: {
                    return getString(R.string.pbq_question_6);
                }

                case 6: {
                    return getString(R.string.pbq_question_7);
                }

                case 7: {
                    return getString(R.string.pbq_question_8);
                }

                case 8: {
                    return getString(R.string.pbq_question_9);
                }

                case 9: {
                    return getString(R.string.pbq_question_10);
                }

                case 10: {
                    return getString(R.string.pbq_question_11);
                }

                case 11: {
                    return getString(R.string.pbq_question_12);
                }

                case 12: {
                    return getString(R.string.pbq_question_13);
                }

                case 13: {
                    return getString(R.string.pbq_question_14);
                }

                case 14: {
                    return getString(R.string.pbq_question_15);
                }

                case 15: {
                    return getString(R.string.pbq_question_16);
                }

                case 16: {
                    return getString(R.string.pbq_question_17);
                }

                case 17: {
                    return getString(R.string.pbq_question_18);
                }

                case 18: {
                    return getString(R.string.pbq_question_19);
                }

                case 19: {
                    return getString(R.string.pbq_question_20);
                }

                case 20: {
                    return getString(R.string.pbq_question_21);
                }

                case 21: {
                    return getString(R.string.pbq_question_22);
                }

                case 22: {
                    return getString(R.string.pbq_question_23);
                }

                case 23: {
                    return getString(R.string.pbq_question_24);
                }

                case 24: {
                    return getString(R.string.pbq_question_25);
                }
            }
        }

        return "";
    }

    /**
     * Answer values are one lower than the resource suffix: 0 gives pbi_question_value_1 and 4
     * gives value_5. Value 5 has a separate text per set. -1, any value outside 0–5, and 5 with a
     * set other than 1 or 2 all give "-".
     */
    private String valueAnswer(int value, int set) {
        switch (value) {
            case 0: {
                return getString(R.string.pbi_question_value_1);
            }

            case 1: {
                return getString(R.string.pbi_question_value_2);
            }

            case 2: {
                return getString(R.string.pbi_question_value_3);
            }

            case 3: {
                return getString(R.string.pbi_question_value_4);
            }

            case 4: {
                return getString(R.string.pbi_question_value_5);
            }

            case 5: {
                if (set == 1) {
                    return getString(R.string.pbi_question_value_6a);
                } else if (set == 2) {
                    return getString(R.string.pbi_question_value_6b);
                }
            }
            break;
        }

        return "-";
    }

    /**
     * Creates the record and its 50 question rows from the fresh answers, then sends it. Ids come
     * from counters in shared preferences: each insert uses the stored value plus one and writes
     * the new id back, so ids keep rising across runs. The local pbi here shadows the field, which
     * stays null until the send succeeds.
     */
    private void save() {
        TrackHelper.track().event("mobile_pbi_category", "save_action_results").with(getTracker());

        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_ID", 0);
        final Pbi pbi = new Pbi(++id, new Date().getTime(), null, scorePBQ, scorePNQ, score, dontKnowTreatment, dontKnowSinceWhen, sinceWhen, treatment, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(pbi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_ID", pbi.getId()).apply();

        // Each pass reads raw positions i + 1 and i + 28. It stores them as index i + 1 and 26 +
        // i, each with the raw answer and a scored value in which 5 and -1 become 0, as in
        // updateResults.
        for (int i = 0; i < 25; i++) {
            int pnq = valuesFragment.get(i + 1);

            int index1 = i + 1;
            int value1 = (pnq == 5 || pnq == -1) ? 0 : pnq;

            long idQuestion1 = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_QUESTION_ID", 0);
            PbiQuestion question1 = new PbiQuestion(++idQuestion1, pnq, index1, value1, pbi.getId());

            ToolsApplication.getDatabaseHelper().insert(question1);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_QUESTION_ID", question1.getId()).apply();

            int pbq = valuesFragment.get(i + 28);

            int index2 = 26 + i;
            int value2 = (pbq == 5 || pbq == -1) ? 0 : pbq;

            long idQuestion2 = ToolsApplication.getSharedPreferences().getLong("PREFS_PBI_QUESTION_ID", 0);
            PbiQuestion question2 = new PbiQuestion(++idQuestion2, pbq, index2, value2, pbi.getId());

            ToolsApplication.getDatabaseHelper().insert(question2);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBI_QUESTION_ID", question2.getId()).apply();
        }

        // Runs only after every row is inserted, so a failed send still leaves a complete local
        // record.
        sendData(pbi);
    }

    /**
     * Remembers the record in pbiSaved for the success callback and for resend. A stored token is
     * taken as valid for 28 minutes from PREFS_TOKEN_DATE. If it was saved at 10:00, a send at
     * 10:27 goes straight out. At 10:29 the token is refreshed first, and the callback then sends
     * pbiSaved. Without a token the record is sent directly.
     */
    public void sendData(Pbi pbi) {
        this.pbiSaved = pbi;

        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            long tokenDate = ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0);

            Date date = new Date(tokenDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.MINUTE, 28);
            date = cal.getTime();

            Date now = new Date();

            if (date.after(now)) {
                RemoteDataModel.sendPbi(this, pbi);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendPbi(this, pbi);
        }
    }

    /**
     * Describes the list to SectionSLMAdapter. Section 0 holds the total, PNQ and PBQ cells, each
     * followed by an info button. Section 1 holds the treatment, and section 2 the dimensions and
     * aspects buttons. Section 3 holds the Clear or Remove cell, and sections 4 and 5 hold single
     * action cells. Every section is linear and has no header.
     */
    private class PbiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        //region Sections
        @Override
        public int getNumberOfSections() {
            // A sixth section, holding the Resend cell, exists while the record is not yet sent,
            // that is, while pbi is null or its answerId is -1.
            return pbi == null || pbi.getAnswerId() == -1 ? 6 : 5;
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
        public int getNumberOfItems(int section) {
            // Sections 4 and 5 fall to the default of one item.
            switch (section) {
                case 0: {
                    return 6;
                }

                case 1: {
                    return 1;
                }

                case 2: {
                    return 2;
                }

                case 3: {
                    return 1;
                }
            }

            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }
        //endregion

        //region Views
        @Override
        public int getViewType(int section, int position) {
            // View types: 0 total, 1 treatment, 2 double result cell, 3 partial score, 4 info
            // button, 5 single result cell. In section 0, positions 2 and 4 are partial cells and
            // 1, 3 and 5 are info buttons; positions beyond 5 would get 3, and sections from 4 up
            // get 5.
            switch (section) {
                case 0: {
                    switch (position) {
                        case 0: {
                            return 0;
                        }

                        case 1: {
                            return 4;
                        }

                        case 2: {
                            return 3;
                        }

                        case 3: {
                            return 4;
                        }

                        case 4: {
                            return 3;
                        }

                        case 5: {
                            return 4;
                        }
                    }
                }
                return 3;

                case 1: {
                    return 1;
                }

                case 2: {
                    return 4;
                }

                case 3: {
                    return 2;
                }
            }

            return 5;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            // Types other than 0, 1, 2, 3 and 5 fall to the info button cell, which covers type 4.
            if (type == 0) {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_total_result, parent, false);
                return new TotalResultCell(v, PbiResultActivity.this);
            } else if (type == 1) {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_treatment_result, parent, false);
                return new TreatmentResultCell(v);
            } else if (type == 2) {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(v, PbiResultActivity.this);
            } else if (type == 5) {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(v, PbiResultActivity.this);
            } else if (type == 3) {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_pbi_partial, parent, false);
                return new PbiPartialCell(v, PbiResultActivity.this);
            } else {
                View v = LayoutInflater.from(PbiResultActivity.this).inflate(R.layout.cell_info_button, parent, false);
                return new InfoButtonCell(v, PbiResultActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Sent means a record exists whose answerId is not -1, the same test
            // getNumberOfSections uses. From section 4 up, the last section shows Resend while
            // unsent and the others Add comment. So unsent gives section 4 Add comment and section
            // 5 Resend, while sent gives only section 4 with Add comment.
            final boolean sentPBI = (pbi != null && pbi.getAnswerId() != -1);

            // The casts rely on getViewType: each branch must receive the holder class that
            // getViewHolder built for that section and position.
            if (section == 0) {
                if (position == 0) {
                    // The total cell gets both the two-decimal text and the raw score.
                    String total = removeZerosTwoDecimals(score);
                    ((TotalResultCell) holder).setCellPbiResult(total, totalDescription, score);
                } else if (position == 2) {
                    ((PbiPartialCell) holder).setPbiCell(scorePNQ, pnqDescription, 1);
                } else if (position == 4) {
                    ((PbiPartialCell) holder).setPbiCell(scorePBQ, pbqDescription, 2);
                } else {
                    ((InfoButtonCell) holder).setPbiCell(R.string.values_information);
                }
            } else if (section == 1) {
                String treatmentText = dontKnowTreatment ? getString(R.string.don_t_know) : (treatment != null && !treatment.isEmpty() ? treatment : "-");
                String sinceWhenText = dontKnowSinceWhen ? getString(R.string.don_t_know) : (sinceWhen != null && !sinceWhen.isEmpty() ? sinceWhen : "-");

                ((TreatmentResultCell) holder).setCell(treatmentText, sinceWhenText);
            } else if (section == 2) {
                if (position == 0) {
                    ((InfoButtonCell) holder).setPbiCell(R.string.check_dimensions_info);
                } else if (position == 1) {
                    ((InfoButtonCell) holder).setPbiCell(R.string.check_aspects_info);
                }
            } else if (section == 3) {
                ((ResultCell) holder).setPbiCell(PbiResultActivity.this, sentPBI, pbi != null && pbi.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setPbiCell(PbiResultActivity.this, sentPBI, pbi != null && pbi.getAnswerId() > 0, (section == getNumberOfSections() - 1 && !sentPBI) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        /**
         * No section shows a header, so these two never build or bind one.
         */
        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }
        //endregion
    }
}
