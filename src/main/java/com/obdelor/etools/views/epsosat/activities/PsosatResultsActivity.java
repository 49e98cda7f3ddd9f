/*
 * Shows the scores of one questionnaire run in a sectioned list, stores the run in the local
 * database and posts it to the server. A fresh run arrives as a list of answer indexes plus a
 * total score. For that case, updateResults derives the satisfaction and burden scores, save
 * inserts the record with one row per question, and sendData posts it. A stored record arrives
 * whole, and its scores are read back from it. The server callbacks chain a token refresh into a
 * second send; on success they copy the returned ids into the record and rebuild the list. psosat
 * holds the record being shown and psosatSaved the one last handed to sendData, and the adapter,
 * alerts and email all read them.
 */
package com.obdelor.etools.views.epsosat.activities;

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
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.PsosatQuestion;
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
 * Gets the result-cell buttons through ResultCell.OnResultCellListener. The yes/no and comment
 * alerts those buttons open come back through the handleYes and handleNo overrides.
 */
public class PsosatResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent key for the total score of a fresh run. A stored record supplies its own score, which
     * overrides this one.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Intent key for the chosen answer indexes, one per question in order. An entry of -1 is left
     * out of both score sums and shown as "-".
     */
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    /**
     * Intent and saved-state key for a stored record. Its presence in the intent is the only thing
     * that sets fromSaves.
     */
    public static final String ARG_PSOSAT = "ARG_PSOSAT";

    //List of actions when user tap yes or no button
    private static final int CLEAR = 1;
    /**
     * Alert type codes passed to showYesNoAlert; handleYes and handleNo switch on them.
     */
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * The record on screen. It stays null for a fresh run until a successful send makes it
     * psosatSaved.
     */
    private Psosat psosat;
    /**
     * The record last passed to sendData. The token-refresh callback can resend it, the success
     * callback adopts it, and both are kept across recreation.
     */
    private Psosat psosatSaved;
    private int score;
    /**
     * Mean of five satisfaction items, for example 16 / 5 = 3.2, shown through
     * removeZerosOneDecimal.
     */
    private double satisfactionScore;
    /**
     * Mean of two burden items, for example 4 / 2 = 2.0.
     */
    private double burdenScore;
    /**
     * updateResults always sets this to empty, yet it is still passed to every score cell and into
     * the email.
     */
    private String totalDescription;
    private RecyclerView recyclerView;
    /**
     * Raw answer indexes from the intent; null when a stored record was passed instead.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * One HTML div per question, built by updateResults and joined into the email body.
     */
    private ArrayList<String> answersText;
    private SectionSLMAdapter adapter;
    /**
     * Set once in onCreate from the intent only, so adopting a record later does not change it. It
     * picks the REMOVE button over CLEAR.
     */
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_results);
        initToolbar(ToolType.PSOSAT, R.string.epsosat_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Defaults to 0 when absent; updateResults replaces it when a stored record is shown.
        score = getIntent().getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>)getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        psosat = (Psosat) getIntent().getSerializableExtra(ARG_PSOSAT);
        // Computed before restoring saved state, so it reflects only how the screen was opened.
        fromSaves = psosat != null;
        // After recreation the bundle overrides the intent, so a record adopted after a server
        // success is still shown after rotation.
        if (savedInstanceState != null) {
            psosat = (Psosat) savedInstanceState.getSerializable(ARG_PSOSAT);
            psosatSaved = (Psosat) savedInstanceState.getSerializable("ARG_PSOSAT_SAVED");
        }

        TextView titleTextView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);

        // Must run before the adapter is attached, because the cells read score,
        // satisfactionScore, burdenScore and totalDescription.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PsoSatResultAdapter());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(dividerItemDecoration);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // first is the section and second the row within it, following
                // PsoSatResultAdapter: section 0 holds the total, satisfaction and burden rows.
                Pair indexPair = adapter.getIndexPath(position);

                if((Integer)indexPair.first == 0) {
                    // Only the satisfaction row (section 0, row 1) opens the values info; taps on
                    // the total and burden rows do nothing.
                    if((Integer)indexPair.second == 1) {
                        TrackHelper.track().event("mobile_PSOSAT_category", "values_action_results").with(getTracker());
                        startActivity(new Intent(PsosatResultsActivity.this, PsosatValuesInfoActivity.class));
                    }
                } else {
                    if((Integer)indexPair.first == 1) {
                        TrackHelper.track().event("mobile_PSOSAT_category", "dimensions_action_results").with(getTracker());

                        // A shown record is passed whole; otherwise the raw indexes go instead,
                        // because no record is on screen yet.
                        if(psosat != null) {
                            startActivity(new Intent(PsosatResultsActivity.this, PsosatDimensionsActivity.class).putExtra("ARG_PSOSAT", psosat));
                        } else {
                            startActivity(new Intent(PsosatResultsActivity.this, PsosatDimensionsActivity.class).putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                        }
                    }
                }
            }
        });

        // Saves only on a fresh run that is not being recreated, so rotation neither inserts a
        // duplicate nor resends. It runs after updateResults, so the derived scores it stores are
        // already set.
        if(valuesFragment != null && psosat == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both records go into the bundle, because after a successful send psosat is no longer
        // recoverable from the intent.
        outState.putSerializable(ARG_PSOSAT, psosat);
        outState.putSerializable("ARG_PSOSAT_SAVED", psosatSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PSOSAT_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int statusCode) {
        super.dataModelOperationFailed(operation, statusCode);
        // Any failed operation, including a token refresh, ends in the same save-failed alert.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int statusCode, Object model) {
        super.dataModelOperationSuccessful(operation, statusCode, model);

        // A refresh success means sendData judged the token too old, so the pending record in
        // psosatSaved is sent now.
        if(operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPsosat(PsosatResultsActivity.this, psosatSaved);
        } else {
            // Any other success is treated as the send finishing: the sent record becomes the
            // shown one, so getAnswerId checks now see the server value.
            psosat = psosatSaved;
            // getParameters reads the response model, and the surveyId, answerId and version used
            // next are read after it.
            getParameters(model);

            psosat.setSurveyId(surveyId);
            psosat.setAnswerId(answerId);
            psosat.setVersion(version);
            // Persisting the ids lets a later screen built from this record give them to onEmail
            // and onShowPdf.
            ToolsApplication.getDatabaseHelper().update(psosat);

            // A new adapter is built instead of only notifying, because the section count and
            // button flags depend on psosat, which just changed.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PsoSatResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int alertType) {
        super.handleYes(alertType);

        switch (alertType) {
            case CLEAR:
                TrackHelper.track().event("mobile_PSOSAT_category", "clear_yes_action_results").with(getTracker());

                // CLEAR hands a result code back to the starting questionnaire and closes; this
                // screen deletes nothing.
                setResult(PsosatQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                PsosatResultsActivity.this.finish();
                break;

            case RESEND:
                TrackHelper.track().event("mobile_PSOSAT_category", "resend_yes_action_results").with(getTracker());

                // Resend prefers psosatSaved, the record last sent, over psosat; when both are
                // null nothing is sent.
                if(psosatSaved != null || psosat != null) {
                    sendData(psosatSaved == null ? psosat : psosatSaved);
                }

                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PSOSAT_category", "remove_yes_action_results").with(getTracker());

                // Deletes the shown record; the REMOVE button is chosen only when fromSaves, where
                // psosat came from the intent.
                ToolsApplication.getDatabaseHelper().delete(psosat);
                PsosatResultsActivity.this.finish();
                break;
        }
    }

    @Override
    public void handleNo(int alertType) {
        super.handleNo(alertType);

        // Declining any alert only logs the choice and leaves the data untouched.
        switch (alertType) {
            case CLEAR:
                TrackHelper.track().event("mobile_PSOSAT_category", "clear_no_action_results").with(getTracker());
                break;

            case RESEND:
                TrackHelper.track().event("mobile_PSOSAT_category", "resend_no_action_results").with(getTracker());
                break;

            case REMOVE:
                TrackHelper.track().event("mobile_PSOSAT_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes to the current record: psosat when one is shown, otherwise the fresh
        // record that save left in psosatSaved.
        if(psosat != null) {
            psosat.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(psosat);
        } else {
            psosatSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(psosatSaved);
        }

        TrackHelper.track().event("mobile_PSOSAT_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        TrackHelper.track().event("mobile_PSOSAT_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PSOSAT_category", "email_action_results").with(getTracker());
        // Format arguments in order: an optional PDF part, then the labelled total, satisfaction
        // and burden scores to one decimal, totalDescription, and the answer lines joined with no
        // separator. The PDF part is an empty string unless surveyId is neither 0 nor -1, which
        // only holds once dataModelOperationSuccessful has set it.
        sendEmail(String.format(getString(R.string.psosat_email),
                psosat != null && psosat.getSurveyId() != 0 && psosat.getSurveyId() != -1 ? String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), psosat.getSurveyId(), psosat.getAnswerId(), psosat.getVersion(), getString(R.string.click_here)) : "",
                getString(R.string.psosat_score_is), getString(R.string.psosat), String.valueOf(score),
                getString(R.string.psosat_satisfaction_score_is), BaseActivity.removeZerosOneDecimal(satisfactionScore),
                getString(R.string.psosat_burden_score_is), BaseActivity.removeZerosOneDecimal(burdenScore),
                totalDescription, TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PSOSAT_category", "pdf_action_results").with(getTracker());
        // Passes the survey, answer and version ids stored on the shown record.
        showAnswerPDF(psosat.getSurveyId(), psosat.getAnswerId(), psosat.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PSOSAT_category", "clear_action_results").with(getTracker());
        // Clear, remove and resend each ask first; the chosen code comes back in handleYes or
        // handleNo.
        showYesNoAlert(getString(R.string.epsosat), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PSOSAT_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epsosat), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PSOSAT_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epsosat), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PSOSAT_category", "add_comment_action_results").with(getTracker());
        // Prefills with the existing description from psosat, else from psosatSaved, else with no
        // text.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                psosat != null ? psosat.getDesc() : (psosatSaved != null ? psosatSaved.getDesc() : null));
    }

    // LOGIC METHODS

    private void updateResults() {
        // Rebuilt from scratch, so repeated calls never double the email lines.
        answersText = new ArrayList<>();

        // A stored record supplies its scores as saved; they are not recomputed from its answers.
        if(psosat != null) {
            this.score = psosat.getScore();
            this.satisfactionScore = psosat.getSatisfactionScore();
            this.burdenScore = psosat.getBurdenScore();

            // Questions are fetched by record id, and the label for each comes from its position i
            // in the returned list.
            ArrayList<PsosatQuestion> psosatQuestionArrayList = ToolsApplication.getDatabaseHelper().getAllPsosatQuestionsByPsosat(psosat.getId());
            for(int i=0; i<psosatQuestionArrayList.size(); i++) {
                PsosatQuestion psosatQuestion = psosatQuestionArrayList.get(i);
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(psosatQuestion.getIndexSelected())));
            }

        } else {
            // scoreS sums the five satisfaction items and scoreR the two burden items.
            double scoreS = 0;
            double scoreR = 0;

            for(int i=0; i<valuesFragment.size(); i++) {

                int indexSelected = valuesFragment.get(i);
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(i), valueAnswer(indexSelected)));

                //Satisfaction score
                if(indexSelected != -1) {
                    // Items 0 and 1 add the index as it is; items 2, 3 and 5 add 4 minus the
                    // index. Example: indexes 4, 3, 0, 1 and 2 on items 0, 1, 2, 3 and 5 give
                    // 4+3+4+3+2 = 16.
                    switch (i) {
                        case 0:
                        case 1:
                            scoreS += indexSelected;
                            break;

                        case 2:
                        case 3:
                        case 5:
                            switch (indexSelected) {
                                case 0:
                                    scoreS += 4;
                                    break;
                                case 1:
                                    scoreS += 3;
                                    break;
                                case 2:
                                    scoreS += 2;
                                    break;
                                case 3:
                                    scoreS += 1;
                                    break;
                                case 4:
                                    scoreS += 0;
                                    break;
                            }
                            break;
                    }

                    // Redone on each pass and always divided by 5, so a skipped item counts as 0.
                    // While the sum is still 0, the field keeps its earlier value.
                    if(scoreS > 0) {
                        satisfactionScore = scoreS / 5;
                    }
                }

                //Burden score
                if(indexSelected != -1) {
                    // Items 4 and 6 add 4 minus the index; indexes 1 and 3 give 3+1 = 4, so burden
                    // is 4 / 2 = 2.0. Item 7 feeds neither score.
                    switch (i) {
                        case 4:
                        case 6:
                            switch (indexSelected) {
                                case 0:
                                    scoreR += 4;
                                    break;
                                case 1:
                                    scoreR += 3;
                                    break;
                                case 2:
                                    scoreR += 2;
                                    break;
                                case 3:
                                    scoreR += 1;
                                    break;
                                case 4:
                                    scoreR += 0;
                                    break;
                            }
                            break;
                    }

                    if(scoreR > 0) {
                        burdenScore = scoreR / 2;
                    }
                }
            }
        }

        // Set to empty on both paths.
        totalDescription = "";
    }

    private String valueQuestion(int index) {
        // Shifts the zero-based index to one-based, so indexes 0 to 7 map to the eight question
        // labels; any other index gives an empty string.
        switch (index + 1) {
            case 1:
                return getString(R.string.psosat_question_1);
            case 2:
                return getString(R.string.psosat_question_2);
            case 3:
                return getString(R.string.psosat_question_3);
            case 4:
                return getString(R.string.psosat_question_4);
            case 5:
                return getString(R.string.psosat_question_5);
            case 6:
                return getString(R.string.psosat_question_6);
            case 7:
                return getString(R.string.psosat_question_7);
            case 8:
                return getString(R.string.psosat_question_8);

            default:
                return "";
        }
    }

    private String valueAnswer(int index) {
        // Indexes 0 to 4 map to the five answer labels; -1 or any other value shows "-".
        switch (index) {
            case 0:
                return getString(R.string.psosat_question_value_1);
            case 1:
                return getString(R.string.psosat_question_value_2);
            case 2:
                return getString(R.string.psosat_question_value_3);
            case 3:
                return getString(R.string.psosat_question_value_4);
            case 4:
                return getString(R.string.psosat_question_value_5);
            default:
                return "-";
        }
    }

    private void save() {
        TrackHelper.track().event("mobile_PSOSAT_category", "save_action_results").with(getTracker());

        // Record ids come from a preferences counter: the last id is read, pre-incremented and
        // written back after the insert, so the first save gets 1.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PSOSAT_ID", 0);
        // This local shadows the field, so psosat stays null and the screen stays a fresh run
        // until a send succeeds and the record is adopted from psosatSaved.
        Psosat psosat = new Psosat(++id, new Date().getTime(), null, score, satisfactionScore, burdenScore, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(psosat);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSOSAT_ID", psosat.getId()).apply();

        for(int i=0; i<valuesFragment.size(); i++) {
            // Reread on each pass; apply() updates the in-memory preferences at once, so the next
            // read already sees the id just written.
            long questionId = ToolsApplication.getSharedPreferences().getLong("PREFS_PSOSAT_QUESTION_ID", 0);
            int indexSelected = valuesFragment.get(i);

            // Unanswered items are stored with index 0, while the raw -1 still goes in as the
            // second constructor argument.
            if(indexSelected != -1) {
                //Answers from the third question on are stored inverted
                if(i >= 2) {
                    // Mirrors the index for item 2 onward: 0↔4, 1↔3, and 2 stays 2.
                    switch (indexSelected) {
                        case 0:
                            indexSelected = 4;
                            break;
                        case 1:
                            indexSelected = 3;
                            break;
                        case 2:
                            indexSelected = 2;
                            break;
                        case 3:
                            indexSelected = 1;
                            break;
                        case 4:
                            indexSelected = 0;
                            break;
                    }
                }
            } else {
                indexSelected = 0;
            }

            // Arguments: new id, raw index, one-based question number, stored index, and parent
            // record id.
            PsosatQuestion psosatQuestion = new PsosatQuestion(++questionId, valuesFragment.get(i), i + 1, indexSelected, psosat.getId());
            ToolsApplication.getDatabaseHelper().insert(psosatQuestion);
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PSOSAT_QUESTION_ID", psosatQuestion.getId()).apply();
        }

        // The record and its questions are already in the database, so a failed send leaves them
        // stored locally.
        sendData(psosat);
    }

    public void sendData(Psosat psosat) {
        // Stored first so both server callbacks can reach the record being sent.
        psosatSaved = psosat;

        // With no saved access token, the record is sent straight away.
        if(ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) == null) {
            RemoteDataModel.sendPsosat(PsosatResultsActivity.this, psosat);
        } else {
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The token is used only while its stored time plus 28 minutes is still after now:
            // sent 27 minutes after storing, refreshed at 29. A missing time reads as 0 and always
            // forces a refresh, whose success resends psosatSaved.
            cal.add(Calendar.MINUTE, 28);

            if(cal.getTime().after(new Date())) {
                RemoteDataModel.sendPsosat(PsosatResultsActivity.this, psosat);
            } else {
                //Request a new token
                RemoteDataModel.refreshToken(PsosatResultsActivity.this);
            }
        }
    }

    //ADAPTER
    private class PsoSatResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // Four sections once answerId is not -1; otherwise five, the extra one holding the
            // resend row.
            return psosat != null && psosat.getAnswerId() != -1 ? 4 : 5;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Section 0 has the three score rows and section 1 (dimensions) has no rows; every
            // later section has one row.
            if(section == 0) {
                return 3;
            } else if(section == 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            // The view type equals the section index, capped at 3 for the resend/comment sections.
            if(section == 0) {
                //Values / Total score
                return 0;

            } else if(section == 1) {
                //dimensions view
                return 1;

            } else if(section == 2) {
                //clear or remove view
                return 2;

            } else {
                //Resend/Add comment
                return 3;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {}

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Types 2 and 3 both build a ResultCell, but type 2 inflates the two-button layout.
            if (viewType == 0) {
                //Values / Total score
                return new TotalResultCell(LayoutInflater.from(PsosatResultsActivity.this).inflate(R.layout.cell_total_result, parent, false), PsosatResultsActivity.this);

            } else if (viewType == 1) {
                //Dimensions view
                return new InfoButtonCell(LayoutInflater.from(PsosatResultsActivity.this).inflate(R.layout.cell_info_button, parent, false), PsosatResultsActivity.this);

            } else if(viewType == 2) {
                //Clear or remove two buttons view
                return new ResultCell(LayoutInflater.from(PsosatResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PsosatResultsActivity.this);

            } else {
                //Resend/Add comment view
                return new ResultCell(LayoutInflater.from(PsosatResultsActivity.this).inflate(R.layout.cell_result, parent, false), PsosatResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Same test as getNumberOfSections; the second flag passed below needs answerId
            // strictly above 0.
            boolean isAnswered = psosat != null && psosat.getAnswerId() != -1;

            // In row 0 the local String score shadows the field, while rows 1 and 2 pass the int
            // field score. In the last branch, an unanswered record gives five sections: section 3
            // gets ADD_COMMENT and section 4, the last, RESEND. Once answered there are four
            // sections and section 3 gets ADD_COMMENT, so RESEND appears only while unanswered.
            if(section == 0) {
                //Values / Total score
                if(position == 0) {
                    //Psosat Score
                    String score = String.valueOf(PsosatResultsActivity.this.score);
                    ((TotalResultCell) viewHolder).setCellPsosatResult(score, totalDescription, PsosatResultsActivity.this.score);
                } else if (position == 1) {
                    //Satisfaction Score
                    String satisfactionScore = removeZerosOneDecimal(PsosatResultsActivity.this.satisfactionScore);
                    ((TotalResultCell) viewHolder).setCellPsosatSatisfactionResult(satisfactionScore, totalDescription, score);
                } else if (position == 2) {
                    //Burden Score
                    String burdenScore = removeZerosOneDecimal(PsosatResultsActivity.this.burdenScore);
                    ((TotalResultCell) viewHolder).setCellPsosatBurdenResult(burdenScore, totalDescription, score);
                }

            } else if(section == 1) {
                //Dimensions view
                ((InfoButtonCell) viewHolder).setPsosatCell(R.string.psosat_check_dimensions_info);

            } else if (section == 2) {
                //Clear or remove two buttons view
                ((ResultCell)viewHolder).setPsosatCell(PsosatResultsActivity.this,
                        isAnswered,
                        psosat != null && psosat.getAnswerId() > 0,
                        fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);

            } else {
                //Resend/Add comment view
                ((ResultCell)viewHolder).setPsosatCell(PsosatResultsActivity.this,
                        isAnswered,
                        psosat != null && psosat.getAnswerId() > 0,
                        section == getNumberOfSections() - 1 && !isAnswered ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }
    }
}
