/*
 * Shows the score and answers of one GEPARD questionnaire, stores a fresh result in the local
 * database and sends it to the server. A fresh result arrives as a score, a duration and a list of
 * answer values. On first creation save() turns it into a Gepard with one GepardQuestion row per
 * answer and hands it to sendData(), which either posts it or first refreshes the access token.
 * The BaseActivity callbacks close that loop: a token refresh triggers the post again, and a
 * successful post copies the server ids onto the record and rebuilds the list. A stored Gepard can
 * be passed in instead, and then its answers are read back from the database rather than the
 * intent.
 */
package com.obdelor.etools.views.egepard.activities;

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
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.datamodel.objects.GepardQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.egepard.cells.TotalResultGepardCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Acts as the listener for the ResultCells it creates, so their buttons arrive in onEmail,
 * onShowPdf, onClear, onRemove, onResend and onAddComment.
 */
public class GepardResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_DURATION = "ARG_DURATION";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_GEPARD = "ARG_GEPARD";

    /**
     * Tags passed to showYesNoAlert and handed back to handleYes and handleNo to tell the three
     * confirmations apart, so the values must stay distinct.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;
    private int score;
    private ArrayList<Integer> valuesFragment;
    private ArrayList<String> answersText;
    private String duration;
    private String totalDescription;
    /**
     * True only when the intent carried a stored Gepard. It is set in onCreate before any restore
     * or save, so a result saved during this visit still counts as new and keeps the CLEAR button.
     */
    private boolean fromSaves;
    /**
     * Record being shown. For a fresh result it stays null until the server confirms the send,
     * when dataModelOperationSuccessful assigns gepardSaved to it.
     */
    private Gepard gepard;
    /**
     * Last record passed to sendData, kept so a token refresh can resend it and a successful post
     * can promote it to gepard.
     */
    private Gepard gepardSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gepard_results);

        initToolbar(ToolType.GEPARD, R.string.gepard_score,
                ContextCompat.getColor(this, R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);
        duration = getIntent().getStringExtra(ARG_DURATION);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        gepard = (Gepard) getIntent().getSerializableExtra(ARG_GEPARD);
        fromSaves = gepard != null;
        // After recreation the bundle wins over the intent, so a record confirmed before the
        // restart keeps its server ids; a null saved value leaves the intent's gepard in place.
        if (savedInstanceState != null) {
            gepardSaved = (Gepard) savedInstanceState.getSerializable("STATE_GEPARD_SAVED");
            Gepard shown = (Gepard) savedInstanceState.getSerializable("STATE_GEPARD");
            if (shown != null) {
                gepard = shown;
            }
        }

        TextView textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built: for a stored record it replaces the intent score
        // with the stored one, and the section layout reads score.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new GepardResultAdapter());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_gepard));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int adapterPosition, View v) {
                adapter.getIndexPath(adapterPosition);
            }
        });

        // Saves only a fresh result on first creation. The savedInstanceState check keeps a
        // rotation from inserting the same answers twice, and a non-null gepard means the data is
        // already stored.
        if (valuesFragment != null && gepard == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_GEPARD_SAVED", gepardSaved);
        outState.putSerializable("STATE_GEPARD", gepard);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_GEPARD_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_GEPARD_category","home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_GEPARD_category","info_action_results").with(getTracker());
    }

    //------------------------------------------------------------------------
    // BaseActivity callbacks
    //------------------------------------------------------------------------

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int httpCode) {
        super.dataModelOperationFailed(downloadOperation, httpCode);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int httpCode, Object data) {
        super.dataModelOperationSuccessful(downloadOperation, httpCode, data);

        // A refresh lands here when sendData found the token older than 28 minutes, so the pending
        // record is posted now with the new token.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendGepard(this, gepardSaved);
        } else {
            // Any other success is the post itself: the sent record becomes the shown one, takes
            // the ids that getParameters read from the response, and is written back to the
            // database.
            gepard = gepardSaved;
            getParameters(data);
            gepard.setSurveyId(surveyId);
            gepard.setAnswerId(answerId);
            gepard.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(gepard);

            // A new adapter is set because the section count and button kinds depend on gepard and
            // its answer id, which just changed. For example, an answer id of -1 gave five
            // sections with RESEND; a real id gives four, with the PDF shown.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new GepardResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);

        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_GEPARD_category","clear_yes_action_results").with(getTracker());
                Intent data = new Intent();
                // Hands the clear request back to GepardQuestionnaireActivity through the result
                // code; nothing is deleted here.
                setResult(GepardQuestionnaireActivity.RESULT_CODE_CLEAR, data);
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_GEPARD_category","resend_yes_action_results").with(getTracker());
                // Prefers the record from the last send and falls back to the shown one, as for a
                // stored record opened from the saves list.
                if (gepardSaved != null || gepard != null) {
                    sendData(gepardSaved == null ? gepard : gepardSaved);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_GEPARD_category","remove_yes_action_results").with(getTracker());
                // Removes the shown record. setupView passes the REMOVE button type only when
                // fromSaves is true, and in that case gepard is the stored record from the intent.
                ToolsApplication.getDatabaseHelper().delete(gepard);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);

        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_GEPARD_category","clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_GEPARD_category","resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_GEPARD_category","remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes on the shown record if there is one, otherwise on the record still
        // waiting for the server's reply.
        if (gepard != null) {
            gepard.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(gepard);
        } else {
            gepardSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(gepardSaved);
        }
        TrackHelper.track().event("mobile_GEPARD_category","add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_GEPARD_category","add_comment_cancel_action_results").with(getTracker());
    }

    //------------------------------------------------------------------------
    // ResultCell.OnResultCellListener callbacks
    //------------------------------------------------------------------------

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_GEPARD_category","email_action_results").with(getTracker());
        // The download-link slot is filled only when the shown record has a survey id other than 0
        // and -1, that is after a confirmed send; otherwise it gets an empty string. answersText
        // is joined without separators because each entry is already its own div.
        String email = String.format(getString(R.string.gepard_email),
                ((gepard != null) && (gepard.getSurveyId() != 0) && (gepard.getSurveyId() != -1)) ?
                        String.format("%s <a href=\"https://my.survey-portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), gepard.getSurveyId(), gepard.getAnswerId(), gepard.getVersion(), getString(R.string.click_here)) : "",
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.gepard),
                String.valueOf(score),
                totalDescription,
                TextUtils.join("", answersText));
        sendEmail(email);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_GEPARD_category","pdf_action_results").with(getTracker());
        showAnswerPDF(gepard.getSurveyId(), gepard.getAnswerId(), gepard.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_GEPARD_category","clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.gepard), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_GEPARD_category","remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.gepard), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_GEPARD_category","resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.gepard), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_GEPARD_category","add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), gepard != null ? gepard.getDesc() : (gepardSaved != null ? gepardSaved.getDesc() : null));
    }

    //------------------------------------------------------------------------
    // Helpers
    //------------------------------------------------------------------------

    private void updateResults() {
        // Builds one HTML line per answer for the email, plus an extra line after index 3 for the
        // duration question, so 15 answers yield 16 lines.
        answersText = new ArrayList<>();

        // A stored record takes its score from the database and its answers from its
        // GepardQuestion rows. A fresh result uses the intent's values and duration.
        if (gepard != null) {
            score = gepard.getScore();
            ArrayList<GepardQuestion> items = ToolsApplication.getDatabaseHelper().getAllGepardQuestionsByGepard(gepard.getId());
            for (int i = 0; i < items.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(i, items.get(i).getIndexSelected())));
                // Index 3 is the fourth question, and its duration follow-up is inserted right
                // after it.
                if (i == 3) {
                    answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", getString(R.string.gepard_question_4_b), gepard.getDuration()));
                }
            }
        } else {
            for (int i = 0; i < valuesFragment.size(); i++) {
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(i, valuesFragment.get(i))));
                if (i == 3) {
                    answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", getString(R.string.gepard_question_4_b), duration));
                }
            }
        }
        totalDescription = "";
    }

    /**
     * Maps a zero-based answer index to its question text. Index 13 uses gepard_question_10_14 and
     * index 14 uses gepard_question_14; any index outside 0..14 gives an empty label.
     */
    private String valueQuestion(int value) {
        switch (value) {
            case 0:
                return getString(R.string.gepard_question_1);
            case 1:
                return getString(R.string.gepard_question_2);
            case 2:
                return getString(R.string.gepard_question_3);
            case 3:
                return getString(R.string.gepard_question_4);
            case 4:
                return getString(R.string.gepard_question_5);
            case 5:
                return getString(R.string.gepard_question_6);
            case 6:
                return getString(R.string.gepard_question_7);
            case 7:
                return getString(R.string.gepard_question_8);
            case 8:
                return getString(R.string.gepard_question_9);
            case 9:
                return getString(R.string.gepard_question_10);
            case 10:
                return getString(R.string.gepard_question_11);
            case 11:
                return getString(R.string.gepard_question_12);
            case 12:
                return getString(R.string.gepard_question_13);
            case 13:
                return getString(R.string.gepard_question_10_14);
            case 14:
                return getString(R.string.gepard_question_14);
            default:
                return "";
        }
    }

    private String valueAnswer(int position, int value) {
        // Positions 0..12 are yes/no answers (0 yes, 1 no). Position 13 and above use a seven-step
        // scale with values 0..6. Any other value shows "-".
        if (position < 13) {
            if (value == 0) {
                return getString(R.string.yes);
            } else if (value == 1) {
                return getString(R.string.no);
            }
        } else {
            if (value == 0) {
                return getString(R.string.gepard_question_value_1);
            } else if (value == 1) {
                return getString(R.string.gepard_question_value_2);
            } else if (value == 2) {
                return getString(R.string.gepard_question_value_3);
            } else if (value == 3) {
                return getString(R.string.gepard_question_value_4);
            } else if (value == 4) {
                return getString(R.string.gepard_question_value_5);
            } else if (value == 5) {
                return getString(R.string.gepard_question_value_6);
            } else if (value == 6) {
                return getString(R.string.gepard_question_value_7);
            }
        }
        return "-";
    }

    private void save() {
        TrackHelper.track().event("mobile_GEPARD_category","save_action_results").with(getTracker());

        // Ids come from a counter in shared preferences, taken as the last used id plus one (41
        // stored gives 42). The counter is written only after the insert, from the record's own
        // id.
        Long id = ToolsApplication.getSharedPreferences().getLong("PREFS_GEPARD_ID", 0) + 1;
        long date = new Date().getTime();

        // This local variable shadows the field, so the field gepard stays null and the screen
        // keeps showing the intent values until the server confirms the send.
        Gepard gepard = new Gepard(id, date, null, duration, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(gepard);

        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_GEPARD_ID", gepard.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            int value = valuesFragment.get(i);
            // checked is 1 only for a yes (value 0) among the first 13 yes/no questions. For
            // example, index 2 with value 0 gives 1, index 2 with value 1 gives 0, and index 13
            // gives 0 whatever its scale value.
            int checked = (value != 0) || (i >= 13) ? 0 : 1;

            // Each question takes the next id from its own counter. The counter is stored after
            // every insert so the next loop pass increments from it, and question numbers are
            // one-based (i + 1).
            id = ToolsApplication.getSharedPreferences().getLong("PREFS_GEPARD_QUESTION_ID", 0) + 1;
            GepardQuestion gepardQuestion = new GepardQuestion(id, value, i + 1, checked, gepard.getId());

            ToolsApplication.getDatabaseHelper().insert(gepardQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_GEPARD_QUESTION_ID", gepardQuestion.getId()).apply();
        }

        // Sending starts only after the local inserts, so the answers are already in the database
        // if the post fails.
        sendData(gepard);
    }

    public void sendData(Gepard gepard) {
        // Remembered first so the refresh and success callbacks know which record to handle.
        gepardSaved = gepard;

        // Without a stored access token the record is posted directly. With one, the token counts
        // as valid for 28 minutes from PREFS_TOKEN_DATE: stored at minute 0, a send at minute 27
        // posts directly, while one at minute 29 refreshes first and the refresh callback then
        // posts. A missing token date reads as 0, so such a token counts as expired.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tokenDate);
            calendar.add(Calendar.MINUTE, 28);
            Date timeOut = calendar.getTime();
            Date now = new Date();

            if (timeOut.after(now)) {
                RemoteDataModel.sendGepard(this, gepard);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendGepard(this, gepard);
        }
    }

    //------------------------------------------------------------------------
    // Section SLM adapter
    //------------------------------------------------------------------------

    private class GepardResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        /**
         * A confirmed record (answer id not -1) gets four sections: total, result text, double
         * result cell and add comment. Otherwise a fifth section follows with the resend button.
         */
        @Override
        public int getNumberOfSections() {
            if (gepard != null && gepard.getAnswerId() != -1) {
                return 4;
            } else {
                return 5;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            // The result-text section gets a second row, the validation text, when the score is 4
            // or more; score 5 gives two rows, score 3 one.
            if (section == 0) {
                return 1;
            } else if (section == 1 && score >= 4) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewType(int section, int item) {
            // View types follow the section index up to 2, and every later section shares type 3,
            // the single-button result cell.
            if (section == 0) {
                return 0;
            } else if (section == 1) {
                return 1;
            } else if (section == 2) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Uses the same condition as getNumberOfSections, so the last section carries RESEND
            // only while the record is unconfirmed.
            boolean showPdf = (gepard != null && gepard.getAnswerId() != -1);

            if (section == 0) {
                String text = String.valueOf(score);
                ((TotalResultGepardCell) holder).setGepardCell(score, text);
            } else if (section == 1) {
                // The first row picks the high or low text at the same threshold of 4 that adds
                // the validation row.
                if (item == 0) {
                    if (score >= 4) {
                        ((GeneralCell) holder).setCell(getString(R.string.gepard_result_text_high), true, true, R.color.colorText);
                    } else {
                        ((GeneralCell) holder).setCell(getString(R.string.gepard_result_text_low), true, true, R.color.colorText);
                    }
                } else {
                    ((GeneralCell) holder).setCell(getString(R.string.gepard_result_text_validation), true, true, R.color.colorGepardDark);
                }
            } else if (section == 2) {
                ((ResultCell) holder).setGepardCell(GepardResultsActivity.this, showPdf, gepard != null && gepard.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setGepardCell(GepardResultsActivity.this, showPdf, gepard != null && gepard.getAnswerId() > 0, ((section == getNumberOfSections() - 1) && !showPdf ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT));
            }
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
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 2 gets the double result layout, and every type above 2 gets the single one,
            // matching getViewType.
            LayoutInflater inflater = LayoutInflater.from(GepardResultsActivity.this);

            if (viewType == 0) {
                View view = inflater.inflate(R.layout.cell_total_result_gepard, parent, false);
                return new TotalResultGepardCell(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.cell_general, parent, false);
                return new GeneralCell(view, GepardResultsActivity.this);
            } else if (viewType == 2) {
                View view = inflater.inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(view, GepardResultsActivity.this);
            } else {
                View view = inflater.inflate(R.layout.cell_result, parent, false);
                return new ResultCell(view, GepardResultsActivity.this);
            }
        }
    }
}
