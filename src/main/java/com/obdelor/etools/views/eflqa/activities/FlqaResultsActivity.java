/*
 * Shows the result screen of the FLQA questionnaire, either for a fresh run passed in as intent
 * extras or for a stored record passed as a Flqa. updateResults turns either source into the
 * score, the slider values, a summary text and six groups of HTML answer lines. FlqaResultAdapter
 * lays these out in sections whose result cells call back into the ResultCell listener methods
 * here. A fresh run is written to the database by save and handed to sendData, which may refresh
 * the access token first; the data model answers through dataModelOperationSuccessful or
 * dataModelOperationFailed. flqa holds the record on display and flqaSaved the record last sent,
 * and both survive recreation through the saved instance state.
 */
package com.obdelor.etools.views.eflqa.activities;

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
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.FlqaQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Acts as the ResultCell listener, so the email, PDF, clear, remove, resend and comment buttons of
 * the result cells land in the on methods below, and confirmations come back through the handleYes
 * and handleNo overloads.
 */
public class FlqaResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra keys. ARG_VALUES_FRAGMENT must carry an ArrayList<Integer> of selected answer
     * indexes for a fresh run. ARG_FLQA carries a stored record, and when it is present onCreate
     * treats the screen as opened from the saved list.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_STATE_OF_HEALTH = "ARG_STATE_OF_HEALTH";
    public static final String ARG_SKIN_CONDITION = "ARG_SKIN_CONDITION";
    public static final String ARG_QUALITY_OF_LIFE = "ARG_QUALITY_OF_LIFE";
    public static final String ARG_QUESTIONS_ANSWERED = "ARG_QUESTIONS_ANSWERED";
    public static final String ARG_FLQA = "ARG_FLQA";

    /**
     * Request codes passed to showYesNoAlert and matched again in handleYes and handleNo, so each
     * confirmation can be told apart; the three values must stay distinct.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Result values start from the intent extras and are overwritten from flqa by updateResults
     * when a stored record is shown.
     */
    private double score;
    /**
     * Selected answer index per fragment position. Only positions 1-14, 16-25, 27-32, 34-42, 44-47
     * and 49-55 are questions, 50 in all. Positions 0, 15, 26, 33, 43 and 48 are skipped both by
     * updateResults and by save.
     */
    private ArrayList<Integer> valuesFragment;
    private int stateOfHealth;
    private int skinCondition;
    private int qualityOfLife;
    private int questionsAnswered;
    /**
     * Summary under the total score, built by updateResults from the score band and the answered
     * count; it stays null when the score is above 4 and at least 45 questions were answered.
     */
    private String totalDescription;

    /**
     * True only when the activity was started with a stored record in ARG_FLQA. Unlike the local
     * fromSaves in FlqaResultAdapter.setupView, it does not change after a send.
     */
    private boolean fromSaves;
    /**
     * Record on display: the stored record from the intent, the one restored from state, or
     * flqaSaved once a send succeeds. For a fresh run it stays null until then.
     */
    private Flqa flqa;
    /**
     * Record most recently handed to sendData; the token refresh callback, resend and comment fall
     * back to it while flqa is still null.
     */
    private Flqa flqaSaved;

    /**
     * One list per question group, each entry one HTML div line; updateResults refills them and
     * onEmail joins each list into the message.
     */
    private ArrayList<String> answers1Text;
    private ArrayList<String> answers2Text;
    private ArrayList<String> answers3Text;
    private ArrayList<String> answers4Text;
    private ArrayList<String> answers5Text;
    private ArrayList<String> answers6Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flqa_results);
        initToolbar(ToolType.FLQA, R.string.eflqa_score, ContextCompat.getColor(this, R.color.colorText), true);
        // Missing extras default to 0, and updateResults replaces them when a stored record is
        // given.
        score = getIntent().getDoubleExtra(ARG_SCORE, 0f);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        stateOfHealth = getIntent().getIntExtra(ARG_STATE_OF_HEALTH, 0);
        skinCondition = getIntent().getIntExtra(ARG_SKIN_CONDITION, 0);
        qualityOfLife = getIntent().getIntExtra(ARG_QUALITY_OF_LIFE, 0);
        questionsAnswered = getIntent().getIntExtra(ARG_QUESTIONS_ANSWERED, 0);
        flqa = (Flqa) getIntent().getSerializableExtra(ARG_FLQA);
        // Decided from the intent alone, before the saved state can replace flqa, so a fresh run
        // keeps false even after its record was sent and restored.
        fromSaves = flqa != null;
        // Restoring has to come before updateResults, so a record already sent before recreation
        // is read from flqa and the database instead of from the intent values.
        if (savedInstanceState != null) {
            flqaSaved = (Flqa) savedInstanceState.getSerializable("STATE_FLQA_SAVED");
            if (savedInstanceState.getSerializable("STATE_FLQA") != null)
                flqa = (Flqa) savedInstanceState.getSerializable("STATE_FLQA");
        }

        // Applies the semi-bold typeface to the heading view of the layout.
        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Results
        updateResults();

        // The section adapter asks FlqaResultAdapter for counts, view types and bindings, and maps
        // flat positions to section and item pairs for the click handler.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new FlqaResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Uses the superslim LayoutManager, which lays out the sections provided by
        // SectionSLMAdapter.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Draws the separator drawable between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_eflqa));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The flat position is turned into a (section, item) pair. The pair (0, 1) is the
                // info button cell of the first section, so only that tap opens the values info
                // screen; taps elsewhere are ignored by this handler.
                Pair<Integer, Integer> indexPair = adapter.getIndexPath(position);
                if (indexPair.first == 0 && indexPair.second == 1) {
                    TrackHelper.track().event("mobile_FLQA_category", "values_action_results").with(getTracker());
                    startActivity(new Intent(FlqaResultsActivity.this, FlqaValuesInfoActivity.class));
                }
            }
        });

        // Only a fresh result, with values given and no stored record, is saved and sent. A stored
        // record is only displayed. A recreated screen does not save again.
        if (valuesFragment != null && flqa == null && savedInstanceState == null)
            save();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen view is tracked on every resume, so returning from the values info screen counts
        // again.
        TrackHelper.track().screen("/").title("mobile_FLQA_results").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records are kept, so a recreated screen still shows a sent record and can resend or
        // comment on the last record sent.
        outState.putSerializable("STATE_FLQA", flqa);
        outState.putSerializable("STATE_FLQA_SAVED", flqaSaved);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_FLQA_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_FLQA_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int error) {
        super.dataModelOperationFailed(operation, error);

        // Any failed data model operation, a token refresh included, ends with the same save
        // failed alert; nothing is retried here.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object object) {
        super.dataModelOperationSuccessful(operation, statusCode, object);

        // A token refresh finished, so the record parked in flqaSaved by sendData is now sent with
        // the new token, and that reply comes back to this method again.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendFlqa(this, flqaSaved);

        } else {
            // Any other success is taken as the send reply, and the sent record becomes the one on
            // display.
            flqa = flqaSaved;

            // getParameters is called with the reply before the surveyId, answerId and version
            // values are copied onto the record.
            getParameters(object);
            flqa.setSurveyId(surveyId);
            flqa.setAnswerId(answerId);
            flqa.setVersion(version);

            // Persisted, so the stored record carries the identifiers that onEmail and onShowPdf
            // read.
            ToolsApplication.getDatabaseHelper().update(flqa);

            // A new adapter is built so the section count is worked out again: with an answer id
            // other than -1 it drops from 5 to 4 and the resend cell disappears, while the result
            // cells receive fromSaves true.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new FlqaResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    /**
     * Runs the action confirmed in the dialog opened with the matching request code.
     */
    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case RESEND:
                TrackHelper.track().event("mobile_FLQA_category", "resend_yes_action_results").with(getTracker());
                // Prefers flqaSaved, the record last sent, and falls back to the record on display
                // when it was opened from the saved list without a send.
                if (flqaSaved != null || flqa != null) {
                    sendData(flqaSaved == null ? flqa : flqaSaved);
                }
                break;

            case CLEAR:
                TrackHelper.track().event("mobile_FLQA_category", "clear_yes_action_results").with(getTracker());
                // Returns RESULT_CODE_CLEAR to the questionnaire screen that started this one,
                // then closes.
                setResult(FlqaQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_FLQA_category", "remove_yes_action_results").with(getTracker());
                // Deletes the record on display and closes; the REMOVE button is only offered when
                // the screen was opened with a stored record.
                ToolsApplication.getDatabaseHelper().delete(flqa);
                finish();
                break;
        }
    }

    /**
     * Declined dialogs only log the choice and leave all state unchanged.
     */
    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        switch (requestCode) {
            case RESEND:
                TrackHelper.track().event("mobile_FLQA_category", "resend_no_action_results").with(getTracker());
                break;

            case CLEAR:
                TrackHelper.track().event("mobile_FLQA_category", "clear_no_action_results").with(getTracker());
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_FLQA_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes to the record on display if there is one, otherwise to the record just
        // saved; flqa is set either from the intent or after a successful send.
        if (flqa != null) {
            flqa.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(flqa);

        } else {
            flqaSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(flqaSaved);
        }

        TrackHelper.track().event("mobile_FLQA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_FLQA_category", "add_comment_cancel_action_results").with(getTracker());

        super.handleNo();
    }

    @Override
    public void onEmail() {
        // The message fills the placeholders of the flqa_email format string in the order given.
        // Each answers list is joined with no separator, since every entry is already its own div.
        // The PDF link part is only added when flqa has a survey id other than 0 and -1; otherwise
        // an empty string takes its place.
        TrackHelper.track().event("mobile_FLQA_category", "email_action_results").with(getTracker());

        // Send email
        String message = String.format(getString(R.string.flqa_email),
                flqa != null && flqa.getSurveyId() != 0 && flqa.getSurveyId() != -1 ?
                        String.format("%s <a href=\"https://my.survey-portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                                getString(R.string.to_download_result_pdf),
                                ToolsApplication.getDefaultLanguageCode(),
                                flqa.getSurveyId(),
                                flqa.getAnswerId(),
                                flqa.getVersion(),
                                getString(R.string.click_here)) : "",
                getString(R.string.this_is_the_state_of_your_quality_of_life),
                getString(R.string.freiburg_life_quality_assessment),
                removeZerosTwoDecimals(score),
                totalDescription,
                getString(R.string.flqa_slider_1),
                String.valueOf(stateOfHealth),
                getString(R.string.flqa_slider_2),
                String.valueOf(skinCondition),
                getString(R.string.flqa_slider_3),
                String.valueOf(qualityOfLife),
                getString(R.string.flqa_1_1),
                TextUtils.join("", answers1Text),
                getString(R.string.flqa_2_1),
                TextUtils.join("", answers2Text),
                getString(R.string.flqa_3_1),
                TextUtils.join("", answers3Text),
                getString(R.string.flqa_4_1),
                TextUtils.join("", answers4Text),
                getString(R.string.flqa_5_1),
                TextUtils.join("", answers5Text),
                getString(R.string.flqa_6_1),
                TextUtils.join("", answers6Text)
        );

        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_FLQA_category", "pdf_action_results").with(getTracker());

        // Uses the identifiers stored on flqa by a successful send; the result cell gets its PDF
        // flag from flqa having an answer id above 0.
        showAnswerPDF(flqa.getSurveyId(), flqa.getAnswerId(), flqa.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_FLQA_category", "clear_action_results").with(getTracker());

        // Only asks; the clearing itself happens in handleYes under CLEAR.
        showYesNoAlert(getString(R.string.eflqa), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_FLQA_category", "remove_action_results").with(getTracker());

        // Only asks; the delete happens in handleYes under REMOVE.
        showYesNoAlert(getString(R.string.eflqa), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_FLQA_category", "resend_action_results").with(getTracker());

        // Only asks; handleYes under RESEND calls sendData.
        showYesNoAlert(getString(R.string.eflqa), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_FLQA_category", "add_comment_action_results").with(getTracker());

        // Prefills the dialog with the stored comment of flqa, or else of flqaSaved, and passes
        // null otherwise.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), flqa != null ? flqa.getDesc() : (flqaSaved != null ? flqaSaved.getDesc() : null));
    }

    /**
     * Fills the six answer lists and the summary from one of two sources. With a stored record,
     * the values and the answered count come from flqa and its questions in the database;
     * otherwise the intent values are used, and valuesFragment must not be null. The lists are
     * recreated first, so another call does not duplicate lines.
     */
    private void updateResults() {
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();
        answers3Text = new ArrayList<>();
        answers4Text = new ArrayList<>();
        answers5Text = new ArrayList<>();
        answers6Text = new ArrayList<>();

        if (flqa != null) {
            score = flqa.getScore();
            stateOfHealth = flqa.getStateOfHealth();
            skinCondition = flqa.getSkinCondition();
            qualityOfLife = flqa.getQualityOfLife();
            // The count from the intent is ignored for a stored record and worked out again from
            // its questions.
            questionsAnswered = 0;

            // The list position is taken as the question order, so position i is question i + 1.
            ArrayList<FlqaQuestion> flqaQuestions = ToolsApplication.getDatabaseHelper().getAllFlqaQuestionsByFlqa(flqa.getId());

            for (int i = 0; i < flqaQuestions.size(); i++) {
                FlqaQuestion quality = flqaQuestions.get(i);
                // Index -1 counts as unanswered, and valueAnswer turns it into "-".
                if (quality.getIndexSelected() != -1)
                    questionsAnswered++;

                String answers = valueAnswer(i, quality.getIndexSelected(), true);
                String question = valueQuestion(i, true);

                // Group limits by list position are 0-13, 14-23, 24-29, 30-38, 39-42 and 43 on,
                // holding 14, 10, 6, 9, 4 and 7 questions, the same groups as the fresh path
                // below. For example, position 24 is question 25 and opens the third group.
                if (i < 14) {
                    answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                } else if (i < 24) {
                    answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                } else if (i < 30) {
                    answers3Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                } else if (i < 39) {
                    answers4Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                } else if (i < 43) {
                    answers5Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                } else {
                    answers6Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                }
            }

        } else {
            // Fresh path: the answered count stays as the intent gave it.
            for (int i = 0; i < valuesFragment.size(); i++) {
                // Same filter as in save, so the order and numbering of the questions match what
                // is written to the database.
                if ((i >= 1 && i <= 14) || (i >= 16 && i <= 25) ||
                        (i >= 27 && i <= 32) || (i >= 34 && i <= 42) ||
                        (i >= 44 && i <= 47) || (i >= 49 && i <= 55)) {

                    String answers = valueAnswer(i, valuesFragment.get(i), false);
                    String question = valueQuestion(i, false);

                    // Each group ends just before a skipped position. For example, position 16 is
                    // question 15 and the first of the second group, and position 49 is question
                    // 44 and the first of the sixth.
                    if (i <= 14) {
                        answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    } else if (i <= 25) {
                        answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    } else if (i <= 32) {
                        answers3Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    } else if (i <= 42) {
                        answers4Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    } else if (i <= 47) {
                        answers5Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    } else {
                        answers6Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, answers));
                    }
                }
            }
        }

        // Score bands up to 1, 2, 3 and 4 each set the description, and any score above 4 leaves
        // it null.
        totalDescription = null;
        if (score <= 1) {
            totalDescription = "";

        } else if (score <= 2) {
            totalDescription = "";

        } else if (score <= 3) {
            totalDescription = "";

        } else if (score <= 4) {
            totalDescription = "";
        }

        // With fewer than 45 answered questions the low-answer note is added after a blank line,
        // or used alone when the description is null or empty. For example, 40 answered adds the
        // note, while 45 or more leaves the description as it was.
        if (questionsAnswered < 45) {
            if (totalDescription != null && !totalDescription.isEmpty()) {
                totalDescription = totalDescription + "\n\n" + getString(R.string.flqa_less_questions);

            } else {
                totalDescription = getString(R.string.flqa_less_questions);
            }
        }
    }

    /**
     * Returns the question text for a position. Fresh positions jump over the skipped positions,
     * so position 16 maps to question 15; saved positions are consecutive, so position 15 maps to
     * question 16. Positions without a case give an empty string.
     */
    private String valueQuestion(int selected, boolean fromSaves) {
        if (!fromSaves) {
            switch (selected) {
                case 1:
                    return getString(R.string.flqa_question_1);
                case 2:
                    return getString(R.string.flqa_question_2);
                case 3:
                    return getString(R.string.flqa_question_3);
                case 4:
                    return getString(R.string.flqa_question_4);
                case 5:
                    return getString(R.string.flqa_question_5);
                case 6:
                    return getString(R.string.flqa_question_6);
                case 7:
                    return getString(R.string.flqa_question_7);
                case 8:
                    return getString(R.string.flqa_question_8);
                case 9:
                    return getString(R.string.flqa_question_9);
                case 10:
                    return getString(R.string.flqa_question_10);
                case 11:
                    return getString(R.string.flqa_question_11);
                case 12:
                    return getString(R.string.flqa_question_12);
                case 13:
                    return getString(R.string.flqa_question_13);
                case 14:
                    return getString(R.string.flqa_question_14);
                case 16:
                    return getString(R.string.flqa_question_15);
                case 17:
                    return getString(R.string.flqa_question_16);
                case 18:
                    return getString(R.string.flqa_question_17);
                case 19:
                    return getString(R.string.flqa_question_18);
                case 20:
                    return getString(R.string.flqa_question_19);
                case 21:
                    return getString(R.string.flqa_question_20);
                case 22:
                    return getString(R.string.flqa_question_21);
                case 23:
                    return getString(R.string.flqa_question_22);
                case 24:
                    return getString(R.string.flqa_question_23);
                case 25:
                    return getString(R.string.flqa_question_24);
                case 27:
                    return getString(R.string.flqa_question_25);
                case 28:
                    return getString(R.string.flqa_question_26);
                case 29:
                    return getString(R.string.flqa_question_27);
                case 30:
                    return getString(R.string.flqa_question_28);
                case 31:
                    return getString(R.string.flqa_question_29);
                case 32:
                    return getString(R.string.flqa_question_30);
                case 34:
                    return getString(R.string.flqa_question_31);
                case 35:
                    return getString(R.string.flqa_question_32);
                case 36:
                    return getString(R.string.flqa_question_33);
                case 37:
                    return getString(R.string.flqa_question_34);
                case 38:
                    return getString(R.string.flqa_question_35);
                case 39:
                    return getString(R.string.flqa_question_36);
                case 40:
                    return getString(R.string.flqa_question_37);
                case 41:
                    return getString(R.string.flqa_question_38);
                case 42:
                    return getString(R.string.flqa_question_39);
                case 44:
                    return getString(R.string.flqa_question_40);
                case 45:
                    return getString(R.string.flqa_question_41);
                case 46:
                    return getString(R.string.flqa_question_42);
                case 47:
                    return getString(R.string.flqa_question_43);
                case 49:
                    return getString(R.string.flqa_question_44);
                case 50:
                    return getString(R.string.flqa_question_45);
                case 51:
                    return getString(R.string.flqa_question_46);
                case 52:
                    return getString(R.string.flqa_question_47);
                case 53:
                    return getString(R.string.flqa_question_48);
                case 54:
                    return getString(R.string.flqa_question_49);
                case 55:
                    return getString(R.string.flqa_question_50);
            }

        } else {
            switch (selected) {
                case 0:
                    return getString(R.string.flqa_question_1);
                case 1:
                    return getString(R.string.flqa_question_2);
                case 2:
                    return getString(R.string.flqa_question_3);
                case 3:
                    return getString(R.string.flqa_question_4);
                case 4:
                    return getString(R.string.flqa_question_5);
                case 5:
                    return getString(R.string.flqa_question_6);
                case 6:
                    return getString(R.string.flqa_question_7);
                case 7:
                    return getString(R.string.flqa_question_8);
                case 8:
                    return getString(R.string.flqa_question_9);
                case 9:
                    return getString(R.string.flqa_question_10);
                case 10:
                    return getString(R.string.flqa_question_11);
                case 11:
                    return getString(R.string.flqa_question_12);
                case 12:
                    return getString(R.string.flqa_question_13);
                case 13:
                    return getString(R.string.flqa_question_14);
                case 14:
                    return getString(R.string.flqa_question_15);
                case 15:
                    return getString(R.string.flqa_question_16);
                case 16:
                    return getString(R.string.flqa_question_17);
                case 17:
                    return getString(R.string.flqa_question_18);
                case 18:
                    return getString(R.string.flqa_question_19);
                case 19:
                    return getString(R.string.flqa_question_20);
                case 20:
                    return getString(R.string.flqa_question_21);
                case 21:
                    return getString(R.string.flqa_question_22);
                case 22:
                    return getString(R.string.flqa_question_23);
                case 23:
                    return getString(R.string.flqa_question_24);
                case 24:
                    return getString(R.string.flqa_question_25);
                case 25:
                    return getString(R.string.flqa_question_26);
                case 26:
                    return getString(R.string.flqa_question_27);
                case 27:
                    return getString(R.string.flqa_question_28);
                case 28:
                    return getString(R.string.flqa_question_29);
                case 29:
                    return getString(R.string.flqa_question_30);
                case 30:
                    return getString(R.string.flqa_question_31);
                case 31:
                    return getString(R.string.flqa_question_32);
                case 32:
                    return getString(R.string.flqa_question_33);
                case 33:
                    return getString(R.string.flqa_question_34);
                case 34:
                    return getString(R.string.flqa_question_35);
                case 35:
                    return getString(R.string.flqa_question_36);
                case 36:
                    return getString(R.string.flqa_question_37);
                case 37:
                    return getString(R.string.flqa_question_38);
                case 38:
                    return getString(R.string.flqa_question_39);
                case 39:
                    return getString(R.string.flqa_question_40);
                case 40:
                    return getString(R.string.flqa_question_41);
                case 41:
                    return getString(R.string.flqa_question_42);
                case 42:
                    return getString(R.string.flqa_question_43);
                case 43:
                    return getString(R.string.flqa_question_44);
                case 44:
                    return getString(R.string.flqa_question_45);
                case 45:
                    return getString(R.string.flqa_question_46);
                case 46:
                    return getString(R.string.flqa_question_47);
                case 47:
                    return getString(R.string.flqa_question_48);
                case 48:
                    return getString(R.string.flqa_question_49);
                case 49:
                    return getString(R.string.flqa_question_50);
            }
        }

        return "";
    }

    /**
     * Turns an answer index from 0 to 4 into a label from one of four answer scales, chosen by the
     * position of the question. Any other index, such as -1 for unanswered, or a position without
     * a case, gives "-".
     */
    private String valueAnswer(int question, int answer, boolean fromSaves) {
        // Fresh positions use scale 1 for questions 1-14 and 31-39, scale 2 for questions 15-30
        // and 40-42, scale 3 for question 43 alone and scale 4 for questions 44-50.
        if (!fromSaves) {
            switch (question) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                    // With an index of -1 or above 4 the inner switch matches nothing, and the
                    // break leads to the "-" result.
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_1_1);
                        case 1:
                            return getString(R.string.flqa_question_value_1_2);
                        case 2:
                            return getString(R.string.flqa_question_value_1_3);
                        case 3:
                            return getString(R.string.flqa_question_value_1_4);
                        case 4:
                            return getString(R.string.flqa_question_value_1_5);
                    }
                    break;

                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 44:
                case 45:
                case 46:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_2_1);
                        case 1:
                            return getString(R.string.flqa_question_value_2_2);
                        case 2:
                            return getString(R.string.flqa_question_value_2_3);
                        case 3:
                            return getString(R.string.flqa_question_value_2_4);
                        case 4:
                            return getString(R.string.flqa_question_value_2_5);
                    }
                    break;

                case 47:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_3_1);
                        case 1:
                            return getString(R.string.flqa_question_value_3_2);
                        case 2:
                            return getString(R.string.flqa_question_value_3_3);
                        case 3:
                            return getString(R.string.flqa_question_value_3_4);
                        case 4:
                            return getString(R.string.flqa_question_value_3_5);
                    }
                    break;

                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_4_1);
                        case 1:
                            return getString(R.string.flqa_question_value_4_2);
                        case 2:
                            return getString(R.string.flqa_question_value_4_3);
                        case 3:
                            return getString(R.string.flqa_question_value_4_4);
                        case 4:
                            return getString(R.string.flqa_question_value_4_5);
                    }
                    break;
            }

        } else {
            // Saved positions cover the same questions: 0-13 and 30-38 use scale 1, 14-29 and
            // 39-41 scale 2, 42 scale 3 and 43-49 scale 4.
            switch (question) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_1_1);
                        case 1:
                            return getString(R.string.flqa_question_value_1_2);
                        case 2:
                            return getString(R.string.flqa_question_value_1_3);
                        case 3:
                            return getString(R.string.flqa_question_value_1_4);
                        case 4:
                            return getString(R.string.flqa_question_value_1_5);
                    }
                    break;

                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 39:
                case 40:
                case 41:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_2_1);
                        case 1:
                            return getString(R.string.flqa_question_value_2_2);
                        case 2:
                            return getString(R.string.flqa_question_value_2_3);
                        case 3:
                            return getString(R.string.flqa_question_value_2_4);
                        case 4:
                            return getString(R.string.flqa_question_value_2_5);
                    }
                    break;

                case 42:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_3_1);
                        case 1:
                            return getString(R.string.flqa_question_value_3_2);
                        case 2:
                            return getString(R.string.flqa_question_value_3_3);
                        case 3:
                            return getString(R.string.flqa_question_value_3_4);
                        case 4:
                            return getString(R.string.flqa_question_value_3_5);
                    }
                    break;

                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                    switch (answer) {
                        case 0:
                            return getString(R.string.flqa_question_value_4_1);
                        case 1:
                            return getString(R.string.flqa_question_value_4_2);
                        case 2:
                            return getString(R.string.flqa_question_value_4_3);
                        case 3:
                            return getString(R.string.flqa_question_value_4_4);
                        case 4:
                            return getString(R.string.flqa_question_value_4_5);
                    }
                    break;
            }
        }

        return "-";
    }

    /**
     * Writes a fresh run to the database and sends it. The record is inserted before its
     * questions, and each question is linked to it through flqa.getId(). The local flqa shadows
     * the field, which stays null until the send succeeds.
     */
    private void save() {
        TrackHelper.track().event("mobile_FLQA_category", "save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences: the last id is read, incremented and
        // stored again after the insert. For example, a stored 7 gives the new record id 8 and
        // leaves 8 stored; with nothing stored the first id is 1.
        long ids = ToolsApplication.getSharedPreferences().getLong("PREFS_FLQA_ID", 0);
        Flqa flqa = new Flqa(++ids, new Date().getTime(), null, score, stateOfHealth, skinCondition, qualityOfLife, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(flqa);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_FLQA_ID", flqa.getId()).apply();

        // Same position filter as updateResults, so a list of at least 56 entries writes 50
        // questions.
        for (int i = 0; i < valuesFragment.size(); i++) {
            if ((i >= 1 && i <= 14) || (i >= 16 && i <= 25) ||
                    (i >= 27 && i <= 32) || (i >= 34 && i <= 42) ||
                    (i >= 44 && i <= 47) || (i >= 49 && i <= 55)) {

                // The raw index keeps -1 for unanswered questions, the value falls back to 0
                int indexSelected = valuesFragment.get(i);
                int selected = indexSelected;
                if (selected == -1)
                    selected = 0;

                // A second counter, read again on each pass; storing the id after every insert is
                // what keeps the ids in this loop distinct.
                ids = ToolsApplication.getSharedPreferences().getLong("PREFS_FLQA_QUESTION_ID", 0);
                // The third argument is the fragment position plus one, so position 16 is passed
                // as 17.
                FlqaQuestion flqaQuestion = new FlqaQuestion(++ids, indexSelected, i + 1, selected, flqa.getId());
                ToolsApplication.getDatabaseHelper().insert(flqaQuestion);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_FLQA_QUESTION_ID", flqaQuestion.getId()).apply();
            }
        }

        // Send data
        sendData(flqa);
    }

    /**
     * Sends a record directly when no access token is stored or the token is still fresh.
     * Otherwise it refreshes the token first, and dataModelOperationSuccessful then sends
     * flqaSaved.
     */
    public void sendData(Flqa flqa) {
        // Set first, because the refresh path reaches the record only through this field.
        flqaSaved = flqa;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(tokenDate);
            // A token counts as fresh for 28 minutes after its stored time. For example, with a
            // token stored at minute 0, a send at minute 20 goes out at once and one at minute 30
            // starts a refresh. A missing time reads as 0, so the token counts as expired.
            cal.add(Calendar.MINUTE, 28);

            if (cal.getTime().after(new Date()))
                RemoteDataModel.sendFlqa(this, flqa);
            else
                RemoteDataModel.refreshToken(this);

        } else {
            // Without a stored access token the record is sent with no refresh.
            RemoteDataModel.sendFlqa(this, flqa);
        }
    }

    /**
     * Describes the result list for SectionSLMAdapter: section 0 with the total score and the info
     * button, section 1 with the three slider values, and two or three result cell sections after
     * them. Headers are turned off for every section.
     */
    private class FlqaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override public int getNumberOfSections() {
            // Four sections once the record on display has an answer id other than -1, otherwise
            // five; the extra last section carries the resend button.
            return flqa != null && flqa.getAnswerId() != -1 ? 4 : 5;
        }

        @Override public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        /**
         * View types are 0 for the total result, 1 for the info button, 2 for a result cell in the
         * double layout and 4 for a result cell in the single layout. Type 3, used by section 1,
         * falls through to the vertical DoubleCell.
         */
        @Override public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return new TotalResultCell(LayoutInflater.from(FlqaResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), FlqaResultsActivity.this);
            else if (viewType == 1)
                return new InfoButtonCell(LayoutInflater.from(FlqaResultsActivity.this).inflate(R.layout.cell_info_button, parent, false), FlqaResultsActivity.this);
            else if (viewType == 2)
                return new ResultCell(LayoutInflater.from(FlqaResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), FlqaResultsActivity.this);
            else if (viewType == 4)
                return new ResultCell(LayoutInflater.from(FlqaResultsActivity.this).inflate(R.layout.cell_result, parent, false), FlqaResultsActivity.this);

            return new DoubleCell(LayoutInflater.from(FlqaResultsActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
        }

        /**
         * Section 0 holds 2 items, section 1 the 3 slider rows, and each result section 1 item.
         */
        @Override public int getNumberOfItems(int section) {
            if (section == 0)
                return 2;
            else if (section == 1)
                return 3;

            return 1;
        }

        /**
         * Has to agree with getViewHolder, since setupView casts each holder to the class its type
         * creates.
         */
        @Override public int getViewType(int section, int position) {
            if (section == 0)
                return position == 0 ? 0 : 1;
            else if (section == 1)
                return 3;
            else if (section == 2)
                return 2;

            return 4;
        }

        @Override public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Local flag meaning the record on display was sent; it shadows the field that means
            // opened from the saved list. The cells get both, one as an argument and one through
            // the button choice.
            boolean fromSaves = flqa != null && flqa.getAnswerId() != -1;

            if (section == 0) {
                if (item == 0) {
                    // removeZerosTwoDecimals formats the score for display, and the raw value is
                    // passed as well.
                    String score = removeZerosTwoDecimals(FlqaResultsActivity.this.score);
                    ((TotalResultCell) holder).setCellFlqaResult(score, totalDescription, FlqaResultsActivity.this.score);

                } else {
                    ((InfoButtonCell) holder).setFlqaCell(R.string.values_information);
                }

            } else if (section == 1) {
                // Rows follow the same slider order as the email: state of health, skin condition,
                // then quality of life.
                if (item == 0)
                    ((DoubleCell) holder).setCell(getString(R.string.flqa_slider_1), String.valueOf(stateOfHealth));
                else if (item == 1)
                    ((DoubleCell) holder).setCell(getString(R.string.flqa_slider_2), String.valueOf(skinCondition));
                else if (item == 2)
                    ((DoubleCell) holder).setCell(getString(R.string.flqa_slider_3), String.valueOf(qualityOfLife));
                ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);

            } else {
                // Section 2 shows remove for a record opened from the saved list and clear
                // otherwise. Later sections show add comment, except the last one while the record
                // is unsent, which shows resend. For example, a fresh unsent run has five
                // sections, with add comment in section 3 and resend in section 4; after the send
                // there are four, and section 3 keeps add comment.
                if (section == 2) {
                    ((ResultCell) holder).setFlqaCell(FlqaResultsActivity.this, fromSaves,  flqa != null && flqa.getAnswerId() > 0, FlqaResultsActivity.this.fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);

                } else {
                    ((ResultCell) holder).setFlqaCell(FlqaResultsActivity.this, fromSaves, flqa != null && flqa.getAnswerId() > 0, section == getNumberOfSections() - 1 && !fromSaves ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
                }
            }
        }
    }
}
