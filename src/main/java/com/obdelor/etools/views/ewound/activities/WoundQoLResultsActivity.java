/*
 * Shows the results of a wound quality-of-life questionnaire: the total score, rows that open the
 * values, dimensions and aspects screens, and action cells to clear, remove, resend, comment,
 * email or open a PDF. The screen starts either with a stored Wound opened from saves, or with a
 * score and a list of selected answer indexes from a new questionnaire. In the second case it
 * writes a new Wound and its WoundQuestion rows to the local database and posts the wound through
 * RemoteDataModel. Results come back through dataModelOperationSuccessful and
 * dataModelOperationFailed: a successful token refresh sends the pending wound again, and any
 * other success copies the server ids onto it, makes it the current wound and rebuilds the list.
 * Yes/no dialogs report back through handleYes and handleNo, using the CLEAR, RESEND and REMOVE
 * tags.
 */
package com.obdelor.etools.views.ewound.activities;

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
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;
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

/**
 * Receives the button callbacks from ResultCell rows. It also takes the network, dialog and
 * toolbar callbacks that it overrides from BaseActivity.
 */
public class WoundQoLResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * These keys serve both as Intent extras and as saved-state keys. ARG_WOUND and
     * ARG_VALUES_FRAGMENT are also passed on to the dimensions and aspects screens.
     */
    public static final String ARG_WOUND = "ARG_WOUND";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";

    /**
     * Each tag is passed to showYesNoAlert and comes back in handleYes or handleNo, which tells
     * those methods which question was confirmed.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Holds the record on display. It is null for a new questionnaire until the server confirms
     * the post.
     */
    private Wound wound;

    private SectionSLMAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * This is true only when the launching Intent carried a Wound. It is fixed in onCreate and
     * decides whether section 2 offers REMOVE or CLEAR.
     */
    private boolean fromSaves;

    private double score;
    /**
     * Holds the selected answer index for each question, in question order. A value of -1 marks an
     * unanswered question.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * Holds one HTML fragment per question, joined into the email body by onEmail.
     */
    private ArrayList<String> answersText;
    private String totalDescription;

    /**
     * Holds the wound last handed to sendData. It is kept so that a successful token refresh can
     * send it again, and so that a successful post can adopt it as wound.
     */
    private Wound woundSaved;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_results);

        initToolbar(ToolType.WOUND, R.string.ewoundqol_score, ContextCompat.getColor(this, R.color.colorText), true);

        // The score defaults to 0 when the extra is missing. updateResults replaces it with the
        // stored score when a wound is present.
        score = getIntent().getDoubleExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);

        wound = (Wound) getIntent().getSerializableExtra(ARG_WOUND);

        // This is computed from the Intent before state is restored. After a recreation the Intent
        // still has no wound, so a confirmed new questionnaire keeps fromSaves false.
        fromSaves = wound != null;
        // On recreation, the bundle replaces the Intent's wound, so a save confirmed before the
        // rotation stays visible.
        if (savedInstanceState != null) {
            wound = (Wound) savedInstanceState.getSerializable(ARG_WOUND);
            woundSaved = (Wound) savedInstanceState.getSerializable("ARG_WOUND_SAVED");
        }

        TextView resultTitle = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, resultTitle);

        // This must run before the adapter is built, because it sets score and totalDescription,
        // which the total cell reads.
        updateResults();

        adapter = new SectionSLMAdapter(this);

        adapter.setSectionSLMBaseAdapter(new WoundQoLResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Uses the sectioned layout manager from the superslim library for the SectionSLMAdapter
        // rows.
        RecyclerView.LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_ewoundqol));
        recyclerView.addItemDecoration(itemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Turns the flat position into a (section, item) pair. Only section 0 item 1
                // (values info) and section 1 items 0 and 1 (dimensions and aspects) react to taps
                // here; other rows are ignored.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                if (indexPath.first == 0) {
                    if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_WoundQoL_category", "values_action_results").with(getTracker());

                        startActivity(new Intent(WoundQoLResultsActivity.this, WoundQoLValuesInfoActivity.class));
                    }
                } else if (indexPath.first == 1) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_WoundQoL_category", "dimensions_action_results").with(getTracker());

                        // A wound that has been stored or confirmed passes the record itself. A
                        // new, unconfirmed questionnaire passes the raw answer list instead.
                        if (wound != null)
                            startActivity(new Intent(WoundQoLResultsActivity.this, WoundQoLDimensionsActivity.class).putExtra(ARG_WOUND, wound));
                        else
                            startActivity(new Intent(WoundQoLResultsActivity.this, WoundQoLDimensionsActivity.class).putExtra(ARG_VALUES_FRAGMENT, valuesFragment));
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_WoundQoL_category", "aspects_action_results").with(getTracker());

                        if (wound != null)
                            startActivity(new Intent(WoundQoLResultsActivity.this, WoundQoLAspectsActivity.class).putExtra(ARG_WOUND, wound));
                        else
                            startActivity(new Intent(WoundQoLResultsActivity.this, WoundQoLAspectsActivity.class).putExtra(ARG_VALUES_FRAGMENT, valuesFragment));
                    }
                }
            }
        });

        // Saves only on the first creation of a new questionnaire. The savedInstanceState check
        // stops a rotation from inserting a duplicate Wound, and wound == null skips the save once
        // a record exists.
        if (valuesFragment != null && wound == null && savedInstanceState == null)
            save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both wounds go into the bundle, so the confirmed record and the pending one survive
        // recreation.
        outState.putSerializable(ARG_WOUND, wound);
        outState.putSerializable("ARG_WOUND_SAVED", woundSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_WoundQoL_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_WoundQoL_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_WoundQoL_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation download, int tag) {
        super.dataModelOperationFailed(download, tag);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation download, int tag, Object data) {
        super.dataModelOperationSuccessful(download, tag, data);

        // A success from the token refresh leads to posting woundSaved. Any other success is
        // treated as the result of that post.
        if (download == DownloadOperation.POST_REFRESH_TOKEN)
            RemoteDataModel.sendWound(this, woundSaved);
        else {
            wound = woundSaved;

            // getParameters fills surveyId, answerId and version, which are not declared in this
            // class. These values are then copied onto the wound.
            getParameters(data);

            wound.setSurveyId(surveyId);
            wound.setAnswerId(answerId);
            wound.setVersion(version);

            // The server ids are persisted so that the record, when reopened from saves, shows as
            // completed and can offer the PDF.
            ToolsApplication.getDatabaseHelper().update(wound);

            // A fresh adapter recomputes the section count and button types now that the wound has
            // an answerId. For example, an answerId that is no longer -1 gives 4 sections instead
            // of 5, so the RESEND row disappears.
            adapter = new SectionSLMAdapter(this);

            adapter.setSectionSLMBaseAdapter(new WoundQoLResultAdapter());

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
                TrackHelper.track().event("mobile_WoundQoL_category", "clear_yes_action_results").with(getTracker());

                // Returns the clear result code with an empty Intent to the launching activity,
                // then closes this screen.
                setResult(WoundQoLQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_WoundQoL_category", "resend_yes_action_results").with(getTracker());

                // Prefers the pending wound from the last send attempt and otherwise uses the
                // current record. Nothing is sent when both are null.
                if (woundSaved != null || wound != null)
                    sendData(woundSaved != null ? woundSaved : wound);
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_WoundQoL_category", "remove_yes_action_results").with(getTracker());

                // REMOVE is offered only when fromSaves is true, where wound is the record passed
                // in through the Intent.
                ToolsApplication.getDatabaseHelper().delete(wound);

                finish();
                break;
        }
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);

        switch (tag) {
            case CLEAR:
                TrackHelper.track().event("mobile_WoundQoL_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_WoundQoL_category", "resend_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the confirmed record if there is one, otherwise to the pending wound
        // created by save. Either way it is written to the database straight away.
        if (wound != null) {
            wound.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(wound);
        } else {
            woundSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(woundSaved);
        }

        TrackHelper.track().event("mobile_WoundQoL_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_WoundQoL_category", "add_comment_cancel_action_results").with(getTracker());

        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_WoundQoL_category", "email_action_results").with(getTracker());

        // The PDF link is added only when the wound has a real server survey id, meaning neither 0
        // nor -1; otherwise that slot is an empty string. The remaining arguments fill the
        // template in this order: heading, tool name, score with trailing zeros removed,
        // description, and the joined answer fragments.
        String message = String.format(getString(R.string.wound_email),
                (wound == null || wound.getSurveyId() == 0 || wound.getSurveyId() == -1) ? "" : String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        wound.getSurveyId(),
                        wound.getAnswerId(),
                        wound.getVersion(),
                        getString(R.string.click_here)),
                getString(R.string.this_is_the_state_of_your_quality_of_life),
                getString(R.string.wound_quality_of_life),
                removeZerosTwoDecimals(score),
                totalDescription,
                TextUtils.join("", answersText));

        sendEmail(message);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_WoundQoL_category", "pdf_action_results").with(getTracker());

        // Opens the server PDF using the survey, answer and version ids stored on the current
        // wound.
        showAnswerPDF(wound.getSurveyId(), wound.getAnswerId(), wound.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_WoundQoL_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ewoundqol), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_WoundQoL_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ewoundqol), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_WoundQoL_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ewoundqol), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_WoundQoL_category", "add_comment_action_results").with(getTracker());

        // Prefills the dialog with the existing description, taken from wound first, then
        // woundSaved, otherwise null.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), wound != null ? wound.getDesc() : (woundSaved != null ? woundSaved.getDesc() : null));
    }

    /**
     * Rebuilds answersText. For a wound, the score and answers come from the database rows stored
     * under its id; otherwise they come from valuesFragment. The label is picked by list position,
     * so with i = 0 and a selected index of 2 the line reads "question 1 text - answer 3 text".
     */
    private void updateResults() {
        answersText = new ArrayList<>();

        if (wound != null) {
            score = wound.getScore();

            ArrayList<WoundQuestion> woundQuestions = ToolsApplication.getDatabaseHelper().getAllWoundQuestionsByWound(wound.getId());

            for (int i = 0; i < woundQuestions.size(); i++) {
                WoundQuestion woundQuestion = woundQuestions.get(i);

                String answer = valueAnswer(woundQuestion.getIndexSelected());

                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), answer));
            }
        } else {
            for (int i = 0; i < valuesFragment.size(); i++) {
                String answer = valueAnswer(valuesFragment.get(i));

                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), answer));
            }
        }

        // totalDescription is set to empty here. It feeds both the total cell and the email.
        totalDescription = "";
    }

    /**
     * Maps positions 0 to 16 to the seventeen question strings. Any other position yields an empty
     * label.
     */
    private String valueQuestion(int index) {
        switch (index) {
            case 0:
                return getString(R.string.wound_question_1);
            case 1:
                return getString(R.string.wound_question_2);
            case 2:
                return getString(R.string.wound_question_3);
            case 3:
                return getString(R.string.wound_question_4);
            case 4:
                return getString(R.string.wound_question_5);
            case 5:
                return getString(R.string.wound_question_6);
            case 6:
                return getString(R.string.wound_question_7);
            case 7:
                return getString(R.string.wound_question_8);
            case 8:
                return getString(R.string.wound_question_9);
            case 9:
                return getString(R.string.wound_question_10);
            case 10:
                return getString(R.string.wound_question_11);
            case 11:
                return getString(R.string.wound_question_12);
            case 12:
                return getString(R.string.wound_question_13);
            case 13:
                return getString(R.string.wound_question_14);
            case 14:
                return getString(R.string.wound_question_15);
            case 15:
                return getString(R.string.wound_question_16);
            case 16:
                return getString(R.string.wound_question_17);
        }

        return "";
    }

    /**
     * Maps indexes 0 to 4 to the five answer labels. Any other value, including -1 for an
     * unanswered question, yields "-".
     */
    private String valueAnswer(int index) {
        switch (index) {
            case 0:
                return getString(R.string.wound_question_value_1);
            case 1:
                return getString(R.string.wound_question_value_2);
            case 2:
                return getString(R.string.wound_question_value_3);
            case 3:
                return getString(R.string.wound_question_value_4);
            case 4:
                return getString(R.string.wound_question_value_5);
        }

        return "-";
    }


    /**
     * Local ids come from counters kept in SharedPreferences: the new wound gets the stored
     * PREFS_WOUND_ID plus 1 (1 on first use), and that id is written back after the insert. The
     * three -1 arguments are the server ids not yet known.
     */
    private void save() {
        TrackHelper.track().event("mobile_WoundQoL_category", "save_action_results").with(getTracker());

        long lastId = ToolsApplication.getSharedPreferences().getLong("PREFS_WOUND_ID", 0);
        Wound newWound = new Wound(lastId + 1, new Date().getTime(), null, score, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(newWound);

        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WOUND_ID", newWound.getId()).apply();

        for (int i = 0; i < valuesFragment.size(); i++) {
            int indexSelected = valuesFragment.get(i);

            // An unanswered question is stored with index 0, while the raw value, still -1, is
            // passed separately as the second constructor argument. Question numbers are 1-based,
            // from i + 1.
            if (indexSelected == -1)
                indexSelected = 0;

            // The counter is read and written back for each question, so the rows get consecutive
            // ids. For example, a counter of 34 and 17 answers produce ids 35 to 51.
            long lastQuestionId = ToolsApplication.getSharedPreferences().getLong("PREFS_WOUND_QUESTION_ID", 0);
            WoundQuestion woundQuestion = new WoundQuestion(lastQuestionId + 1, valuesFragment.get(i), i + 1, indexSelected, newWound.getId());
            ToolsApplication.getDatabaseHelper().insert(woundQuestion);

            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_WOUND_QUESTION_ID", woundQuestion.getId()).apply();
        }

        sendData(newWound);
    }

    /**
     * Records the wound as woundSaved, then either posts it at once or refreshes the token first.
     * The outcome arrives later in the data model callbacks.
     */
    public void sendData(Wound wound) {
        this.woundSaved = wound;

        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // When no token date is stored, the date falls back to the epoch, so the token counts
            // as expired and is refreshed.
            Date dateToken = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            // The stored token is used for 28 minutes, after that it is refreshed first
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateToken);
            calendar.add(Calendar.MINUTE, 28);

            // For example, a token stored at 10:00 is used until 10:28. At 10:30 refreshToken runs
            // instead, and its success handler posts woundSaved.
            if (calendar.getTime().after(new Date()))
                RemoteDataModel.sendWound(this, wound);
            else
                RemoteDataModel.refreshToken(this);
        } else {
            // Without any stored token, the post is attempted directly.
            RemoteDataModel.sendWound(this, wound);
        }
    }


    /**
     * Section 0 holds the total cell and the values info row, section 1 holds the dimensions and
     * aspects rows, section 2 holds the clear or remove cell, and sections 3 and 4 hold single
     * result cells.
     */
    private class WoundQoLResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Once the server answer id is known, the list has 4 sections; otherwise it has 5, and
            // the extra last one carries RESEND.
            return wound != null && wound.getAnswerId() != -1 ? 4 : 5;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            switch (sectionIndex) {
                case 0:
                    return 2;
                case 1:
                    return 2;
            }

            return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            // Unused, since every section uses the linear layout.
            return 0;
        }

        /**
         * View type 0 is the total cell, 1 an info button, 2 the double result cell and 3 a single
         * result cell. getViewHolder inflates the layout for each.
         */
        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            switch (sectionIndex) {
                case 0:
                    if (itemIndex == 0)
                        return 0;
                    else
                        return 1;
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new TotalResultCell(LayoutInflater.from(WoundQoLResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), WoundQoLResultsActivity.this);
                case 1:
                    return new InfoButtonCell(LayoutInflater.from(WoundQoLResultsActivity.this).inflate(R.layout.cell_info_button, parent, false), WoundQoLResultsActivity.this);
                case 2:
                    return new ResultCell(LayoutInflater.from(WoundQoLResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), WoundQoLResultsActivity.this);
            }

            return new ResultCell(LayoutInflater.from(WoundQoLResultsActivity.this).inflate(R.layout.cell_result, parent, false), WoundQoLResultsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No section shows a header, so no header holder is needed.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
            // viewCompleted means the wound has a server answer id. In the last branch, the final
            // section gets RESEND while the wound is not completed: unconfirmed, section 3 shows
            // ADD_COMMENT and section 4 shows RESEND; completed, only section 3 remains and shows
            // ADD_COMMENT.
            boolean viewCompleted = wound != null && wound.getAnswerId() != -1;

            if (sectionIndex == 0) {
                if (itemIndex == 0) {
                    // The score is shown with trailing zeros removed, and the raw double is also
                    // passed to the cell.
                    String sScore = removeZerosTwoDecimals(score);

                    ((TotalResultCell) holder).setCellWoundResult(sScore, totalDescription, score);
                } else {
                    ((InfoButtonCell) holder).setWoundCell(R.string.values_information);
                }
            } else if (sectionIndex == 1) {
                if (itemIndex == 0) {
                    ((InfoButtonCell) holder).setWoundCell(R.string.check_dimensions_info);
                } else if (itemIndex == 1) {
                    ((InfoButtonCell) holder).setWoundCell(R.string.check_aspects_info);
                }
            } else if (sectionIndex == 2) {
                ((ResultCell) holder).setWoundCell(WoundQoLResultsActivity.this, viewCompleted, wound != null && wound.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell) holder).setWoundCell(WoundQoLResultsActivity.this, viewCompleted, wound != null && wound.getAnswerId() > 0,
                        sectionIndex == getNumberOfSections() - 1 && !viewCompleted ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // Matches getHeaderView returning null: every section is rendered without a header.
            return false;
        }
    }
}
