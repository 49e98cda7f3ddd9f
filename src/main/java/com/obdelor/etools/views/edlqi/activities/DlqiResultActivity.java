/*
 * Shows a DLQI score with its band description and a list of action cells, stores a freshly
 * computed result in the local database and posts it to the remote model. onCreate reads either
 * per-question answer indices and a score, or a stored Dlqi, from the Intent. updateResults turns
 * that input into the band text and HTML answer lines. The nested adapter then lays out three or
 * four sections whose cells call back into the activity. A fresh result goes through save, which
 * inserts the record and its questions, and then through sendData; the remote success callback
 * writes the returned survey identifiers back onto the record and rebuilds the list.
 */
package com.obdelor.etools.views.edlqi.activities;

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
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.DlqiQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class DlqiResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {
    /**
     * Intent extra keys; ARG_DLQI is also reused as the instance-state key, so a restored bundle
     * overrides the record passed in the Intent.
     */
    public final static String ARG_DLQI            = "ARG_DLQI";
    public final static String ARG_SCORE           = "ARG_SCORE";
    public final static String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Kept as a field because a successful remote post swaps in a new adapter on it.
     */
    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * True when the screen was opened with a stored record; it selects the REMOVE button instead
     * of CLEAR in section 1, and it is not changed by a later successful post.
     */
    private boolean fromSaves;
    /**
     * The record being shown once it exists in storage; on a fresh result it stays null until the
     * remote post succeeds, because save inserts through a local variable of the same name.
     */
    private Dlqi dlqi;
    /**
     * Whatever record was last handed to sendData, so the token-refresh callback, the resend
     * dialog and the comment dialog can still reach a fresh record while dlqi is null.
     */
    private Dlqi dlqiSaved;
    private int score;
    /**
     * Selected answer index per question in question order, with -1 for a question left
     * unanswered; it is the input when no stored record is given.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * One HTML div per question, joined into the email body by onEmail.
     */
    private ArrayList<String> answersText;
    /**
     * Band text for the score; it stays null for a score above 30.
     */
    private String totalDescription;

    /**
     * Tags passed to showYesNoAlert and received back in handleYes and handleNo to tell the three
     * dialogs apart.
     */
    private static final int CLEAR  = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlqi_result);

        initToolbar(ToolType.DLQI, R.string.edlqi_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Defaults to 0 when no score extra is present; updateResults replaces it with the stored
        // score whenever dlqi is set.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        //noinspection unchecked
        valuesFragment = (ArrayList<Integer>)getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        dlqi = (Dlqi)getIntent().getSerializableExtra(ARG_DLQI);
        // Taken from the Intent before the saved-state restore, so it reflects how the screen was
        // opened rather than what was restored.
        fromSaves = dlqi != null;
        if (savedInstanceState != null) {
            // Restores the record, which may have been filled in by a successful post, and the
            // pending record, so a recreated screen can still resend or comment.
            dlqi = (Dlqi) savedInstanceState.getSerializable(ARG_DLQI);
            dlqiSaved = (Dlqi) savedInstanceState.getSerializable("ARG_DLQI_SAVED");
        }

        TextView text = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, text);

        // Must run before the adapter is attached, because setupView reads score and
        // totalDescription.
        updateResults();

        // RecyclerView
        this.adapter = new SectionSLMAdapter(this);
        this.adapter.setSectionSLMBaseAdapter(new DlqiResultAdapter());
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LayoutManager(this));
        this.recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_edlqi));
        this.recyclerView.addItemDecoration(itemDecoration);
        ItemClickSupport.addTo(this.recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Maps the flat adapter position to a section and item pair; section 0, item 1 is
                // the info-button cell built in getViewHolder.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                if (indexPath.first == 0 && indexPath.second == 1) {
                    // track
                    TrackHelper.track().event("mobile_DLQI_category", "values_action_results").with(getTracker());

                    Intent intent = new Intent(DlqiResultActivity.this, DlqiValuesInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Only a fresh result is inserted, so reopening a stored one or recreating this screen
        // never makes a duplicate record.
        if (savedInstanceState == null && this.valuesFragment != null && this.dlqi == null) {
            this.save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_DLQI, dlqi);
        outState.putSerializable("ARG_DLQI_SAVED", dlqiSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // track
        TrackHelper.track().screen("/").title("mobile_DLQI_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // track
        TrackHelper.track().event("mobile_DLQI_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // track
        TrackHelper.track().event("mobile_DLQI_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int code) {
        super.dataModelOperationFailed(operation, code);
        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.save_fail_alert);
        showAlert(title, message);
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int code, Object data) {
        super.dataModelOperationSuccessful(operation, code, data);

        // A finished token refresh means the post was deferred by sendData, so the pending record
        // is posted now and this callback runs again for that post.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendDlqi(this, dlqiSaved);
        } else {
            // The pending record becomes the displayed one, which turns a fresh result into a
            // finished one for the adapter.
            dlqi = dlqiSaved;
            // getParameters reads the response data; surveyId, answerId and version are then
            // copied onto the record and persisted.
            getParameters(data);

            dlqi.setSurveyId(surveyId);
            dlqi.setAnswerId(answerId);
            dlqi.setVersion(version);
            ToolsApplication.getDatabaseHelper().update(dlqi);

            // A new adapter is built because the section count and the button in the last section
            // depend on dlqi and its answer id, which have just changed.
            this.adapter = new SectionSLMAdapter(this);
            this.adapter.setSectionSLMBaseAdapter(new DlqiResultAdapter());
            this.recyclerView.setAdapter(adapter);
            this.adapter.notifyDataSetChanged();

            String title = getString(R.string.save_to_patient);
            String message = getString(R.string.save_ok_alert);
            showAlert(title, message);
        }
    }

    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);

        switch (tag) {
            case CLEAR:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "clear_yes_action_results").with(getTracker());

                // Hands the clear result code back to the caller before closing, so the caller can
                // react to it.
                setResult(DlqiQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;

            case RESEND:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "resend_yes_action_results").with(getTracker());

                // The pending record is preferred over the displayed one; with neither present the
                // confirmation does nothing beyond tracking.
                if (dlqiSaved != null || dlqi != null) {
                    sendData(dlqiSaved == null ? dlqi : dlqiSaved);
                }
                break;

            case REMOVE:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "remove_yes_action_results").with(getTracker());

                // Only reached from the REMOVE button, which the adapter shows only when the
                // screen was opened with a stored record.
                ToolsApplication.getDatabaseHelper().delete(dlqi);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);

        switch (tag) {
            case CLEAR:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "clear_no_action_results").with(getTracker());
                break;

            case RESEND:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "resend_no_action_results").with(getTracker());
                break;

            case REMOVE:
                // track
                TrackHelper.track().event("mobile_DLQI_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // On a fresh result that has not been posted successfully dlqi is null, so the comment
        // goes onto the pending record instead; both branches persist it at once.
        if (dlqi != null) {
            dlqi.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(dlqi);
        } else {
            dlqiSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(dlqiSaved);
        }

        // track
        TrackHelper.track().event("mobile_DLQI_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        // track
        TrackHelper.track().event("mobile_DLQI_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "email_action_results").with(getTracker());

        // The PDF link is added only when the record carries a survey id other than 0 or -1;
        // otherwise an empty string fills that slot in the email template.
        String text = String.format(getString(R.string.dlqi_email),
                (dlqi != null && dlqi.getSurveyId() != 0 && dlqi.getSurveyId() != -1) ?
                        String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                                getString(R.string.to_download_result_pdf),
                                ToolsApplication.getDefaultLanguageCode(),
                                dlqi.getSurveyId(),
                                dlqi.getAnswerId(),
                                dlqi.getVersion(),
                                getString(R.string.click_here))
                        : "",
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.dermatology_quality_of_life_index),
                String.valueOf(score),
                totalDescription,
                TextUtils.join("", answersText));
        // The format arguments follow the placeholder order of the dlqi_email string: link, two
        // headings, score, band text, then the answer lines.
        sendEmail(text);
    }

    @Override
    public void onShowPdf() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "pdf_action_results").with(getTracker());

        // Passes the identifiers stored on the displayed record to the inherited PDF viewer.
        showAnswerPDF(dlqi.getSurveyId(), dlqi.getAnswerId(), dlqi.getVersion());
    }

    @Override
    public void onClear() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "clear_action_results").with(getTracker());

        String title = getString(R.string.edlqi);
        String msg= getString(R.string.do_you_want_to_clear_all_data);
        // The action runs only after confirmation, in handleYes under the CLEAR tag.
        showYesNoAlert(title, msg, CLEAR);
    }

    @Override
    public void onRemove() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "remove_action_results").with(getTracker());

        String title = getString(R.string.edlqi);
        String msg= getString(R.string.do_you_want_to_remove_this_data);
        showYesNoAlert(title, msg, REMOVE);
    }

    @Override
    public void onResend() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "resend_action_results").with(getTracker());

        String title = getString(R.string.edlqi);
        String msg= getString(R.string.do_you_want_to_resend_this_data);
        showYesNoAlert(title, msg, RESEND);
    }

    @Override
    public void onAddComment() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "add_comment_action_results").with(getTracker());

        String title = getString(R.string.save_to_patient);
        String message = getString(R.string.add_comment_alert);
        String comment = getString(R.string.hint_save_alert);
        // A stored or sent result, or else dlqiSaved, prefills the dialog with its earlier comment.
        String desc = dlqi != null ? dlqi.getDesc() : (dlqiSaved != null ? dlqiSaved.getDesc() : null);
        showYesNoCommentAlert(title, message, comment, desc);
    }

    //------------------------------------------------------------------------------------------------
    // RecyclerView Adapter
    //------------------------------------------------------------------------------------------------

    private class DlqiResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record with an answer id other than -1 counts as finished and gets three sections;
            // otherwise a fourth section holds the RESEND button.
            return dlqi != null && dlqi.getAnswerId() != -1 ? 3 : 4;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Section 0 holds the total cell and the info-button cell; every other section holds
            // one result cell.
            return section == 0 ? 2 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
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
        public int getViewType(int section, int item) {
            // View types 0 and 1 are the two cells of section 0, 2 is the double result cell of
            // section 1, and 3 is the single result cell used by any later section.
            if (section == 0) return item == 0 ? 0 : 1;
            else if (section == 1) return 2;
            else return 3;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View cell = LayoutInflater.from(DlqiResultActivity.this).inflate(R.layout.cell_total_result, parent, false);
                return new TotalResultCell(cell, DlqiResultActivity.this);

            } else if (viewType == 1) {
                View cell = LayoutInflater.from(DlqiResultActivity.this).inflate(R.layout.cell_info_button, parent, false);
                return new InfoButtonCell(cell, DlqiResultActivity.this);

            } else if (viewType == 2) {
                View cell = LayoutInflater.from(DlqiResultActivity.this).inflate(R.layout.cell_result_double, parent, false);
                return new ResultCell(cell, DlqiResultActivity.this);

            } else {
                View cell = LayoutInflater.from(DlqiResultActivity.this).inflate(R.layout.cell_result, parent, false);
                return new ResultCell(cell, DlqiResultActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Uses the same finished test as getNumberOfSections, so the button choice below stays
            // consistent with the section count.
            boolean finished = dlqi != null && dlqi.getAnswerId() != -1;
            if (section == 0) {
                if (item == 0) {
                    ((TotalResultCell)holder).setCellDlqiResult(totalDescription, score);
                } else {
                    ((InfoButtonCell)holder).setDlqiCell(R.string.values_information);
                }
            } else if (section == 1) {
                ((ResultCell)holder).setDlqiCell(DlqiResultActivity.this,
                        finished,
                        dlqi != null && dlqi.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell)holder).setDlqiCell(DlqiResultActivity.this,
                        finished,
                        dlqi != null && dlqi.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !finished ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

    }

    //------------------------------------------------------------------------------------------------
    // Functions
    //------------------------------------------------------------------------------------------------

    private void updateResults() {
        // Rebuilt from scratch on each call, so the email never repeats lines.
        answersText = new ArrayList<>();

        if (dlqi != null) {
            // A stored record brings its own score, overriding the Intent extra, and its question
            // rows come from the database by record id.
            score = dlqi.getScore();
            ArrayList<DlqiQuestion> dlqiQuestions = ToolsApplication.getDatabaseHelper().getAllDlqiQuestionsByDlqi(dlqi.getId());

            // Rows are assumed to come back in question order, since position i chooses both the
            // question text and the answer set.
            for (int i = 0; i < dlqiQuestions.size(); i++) {
                int index = dlqiQuestions.get(i).getIndexSelected();
                String value = valueAnswer(i, index);
                String question = valueQuestion(i);
                // Question 7 (index 6) gets its extra sub-question text when the answer index is 3
                // or more; the answer label for those indices starts with "No - ".
                String subquestion = (i == 6 && index >= 3) ? getString(R.string.dlqi_subquestion_7) : "";
                String strItem = String.format("<div><span class=\"mediumSpan\">%s %s - %s</span></div>",
                        question,
                        subquestion,
                        value);
                answersText.add(strItem);
            }
        } else {
            for (int i = 0; i < valuesFragment.size(); i++) {
                int index = valuesFragment.get(i);
                String value = valueAnswer(i, index);
                String question = valueQuestion(i);
                String subquestion = (i == 6 && index >= 3) ? getString(R.string.dlqi_subquestion_7) : "";
                String strItem = String.format("<div><span class=\"mediumSpan\">%s %s - %s</span></div>",
                        question,
                        subquestion,
                        value);
                answersText.add(strItem);
            }
        }

        // total description
        totalDescription = null;
        // Bands are inclusive upper bounds: 0 to 1, 2 to 5, 6 to 10, 11 to 20, 21 to 30. For
        // example, a score of 7 fails the first two tests and gets description 3.
        if (score <= 1) {
            totalDescription = getString(R.string.dlqi_score_description_1);
        } else if (score <= 5) {
            totalDescription = getString(R.string.dlqi_score_description_2);
        } else if (score <= 10) {
            totalDescription = getString(R.string.dlqi_score_description_3);
        } else if (score <= 20) {
            totalDescription = getString(R.string.dlqi_score_description_4);
        } else if (score <= 30) {
            totalDescription = getString(R.string.dlqi_score_description_5);
        }
    }

    /**
     * Maps a zero-based question position to its text; a position past 9 yields an empty string
     * rather than failing.
     */
    private String valueQuestion(int index) {
        switch (index) {
            case 0:
                return getString(R.string.dlqi_question_1);
            case 1:
                return getString(R.string.dlqi_question_2);
            case 2:
                return getString(R.string.dlqi_question_3);
            case 3:
                return getString(R.string.dlqi_question_4);
            case 4:
                return getString(R.string.dlqi_question_5);
            case 5:
                return getString(R.string.dlqi_question_6);
            case 6:
                return getString(R.string.dlqi_question_7);
            case 7:
                return getString(R.string.dlqi_question_8);
            case 8:
                return getString(R.string.dlqi_question_9);
            case 9:
                return getString(R.string.dlqi_question_10);
            default:
                return "";
        }
    }

    /**
     * Answer labels depend on the question: positions 0 and 1 accept indices 0 to 3, position 6
     * accepts 0 to 5 with compound labels, and the rest accept 0 to 4. Any other index, including
     * -1 for an unanswered question, gives "-".
     */
    private String valueAnswer(int type, int index) {
        switch (type) {
            case 0:
            case 1:
                switch (index) {
                    case 0:
                        return getString(R.string.dlqi_question_value_1);
                    case 1:
                        return getString(R.string.dlqi_question_value_2);
                    case 2:
                        return getString(R.string.dlqi_question_value_3);
                    case 3:
                        return getString(R.string.dlqi_question_value_4);
                    default:
                        return "-";
                }

            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
                switch (index) {
                    case 0:
                        return getString(R.string.dlqi_question_value_1);
                    case 1:
                        return getString(R.string.dlqi_question_value_2);
                    case 2:
                        return getString(R.string.dlqi_question_value_3);
                    case 3:
                        return getString(R.string.dlqi_question_value_4);
                    case 4:
                        return getString(R.string.dlqi_question_value_5);
                    default:
                        return "-";
                }

            case 6:
                switch (index) {
                    case 0:
                        return getString(R.string.yes);
                    case 1:
                        return getString(R.string.no);
                    case 2:
                        return getString(R.string.dlqi_question_value_5);
                    case 3:
                        return getString(R.string.no) + " - " + getString(R.string.dlqi_question_value_2);
                    case 4:
                        return getString(R.string.no) + " - " + getString(R.string.dlqi_question_value_3);
                    case 5:
                        return getString(R.string.no) + " - " + getString(R.string.dlqi_question_value_4);
                    default:
                        return "-";
                }
            default:
                return "-";
        }
    }

    private void save() {
        // track
        TrackHelper.track().event("mobile_DLQI_category", "save_action_results").with(getTracker());

        // Record ids come from a counter in shared preferences, starting at 1 when nothing is
        // stored; the counter advances only after the insert.
        long prevId = ToolsApplication.getSharedPreferences().getLong("PREFS_DLQI_ID", 0);

        // The three trailing -1 values mark the record as not yet known remotely; the adapter
        // tests the answer id against -1 to decide whether a result is finished.
        Dlqi dlqi = new Dlqi(prevId + 1, new Date().getTime(), null, score, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(dlqi);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DLQI_ID", dlqi.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            int rawResponse = valuesFragment.get(i);
            // Stays 0 for an unanswered question and for any index the switches below do not list.
            int response = 0;

            if (rawResponse != -1) {
                // Question 7 has its own mapping: index 0 gives 3, index 3 gives 2, index 4 gives
                // 1, and indices 1, 2 and 5 give 0.
                if (i == 6) {
                    switch (rawResponse) {
                        case 0 :
                            response = 3;
                            break;
                        case 3:
                            response = 2;
                            break;
                        case 4:
                            response = 1;
                            break;
                    }
                } else {
                    // For the other questions index 0 gives 3, 1 gives 2 and 2 gives 1, so an
                    // index of 3 or 4 scores 0.
                    switch (rawResponse) {
                        case 0 :
                            response = 3;
                            break;
                        case 1:
                            response = 2;
                            break;
                        case 2:
                            response = 1;
                            break;
                    }
                }
            }

            // Question ids use a separate counter read fresh on every pass, so each row gets the
            // id after the one just written.
            long prevQuestionId = ToolsApplication.getSharedPreferences().getLong("PREFS_DLQI_QUESTION_ID", 0);

            // Stores both the raw index, which updateResults reads back, and the derived response,
            // with a one-based question number and the parent record id.
            DlqiQuestion dlqiQuestion = new DlqiQuestion(prevQuestionId + 1, rawResponse, i + 1, response, dlqi.getId());
            ToolsApplication.getDatabaseHelper().insert(dlqiQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_DLQI_QUESTION_ID", dlqiQuestion.getId()).apply();
        }
        // Passes the local record, so only dlqiSaved, not dlqi, points at it afterwards.
        sendData(dlqi);
    }

    public void sendData(Dlqi dlqi) {
        // Remembered first, so the token-refresh callback can post the same record afterwards.
        dlqiSaved = dlqi;

        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (token != null) {
            Date lastTokenDateSaved = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar lastTokenCalcDate = Calendar.getInstance();
            lastTokenCalcDate.setTime(lastTokenDateSaved);
            // A stored token is treated as usable for 28 minutes. For example, a token saved 27
            // minutes ago gives a limit one minute ahead, so the record is posted, while one saved
            // 30 minutes ago triggers a refresh first.
            lastTokenCalcDate.add(Calendar.MINUTE, 28);

            if (lastTokenCalcDate.getTime().after(new Date())) RemoteDataModel.sendDlqi(this, dlqi);
            else RemoteDataModel.refreshToken(this);

        } else RemoteDataModel.sendDlqi(this, dlqi);
    }
}
