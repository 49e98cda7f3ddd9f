/*
 * Shows the weighted benefit score for a pair of 22-item questionnaires, PnQ and PbQ, and lets the
 * user save, send, email, comment on, clear or remove the result. It starts in one of two ways. A
 * fresh run passes the raw answer list and the two totals, and the score is computed, stored
 * locally and posted to the server. A saved run passes a stored PbiW, and its scores and answers
 * are read back from the local database. updateResults fills every value that PbiWResultAdapter
 * and onEmail display, so it must run before the list is built. pbiW and pbiWSaved hold the shown
 * and the pending record across the send, token refresh and success callbacks.
 */
package com.obdelor.etools.views.epbiw.activities;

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
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PbiWQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.epbi.cells.PbiPartialCell;
import com.obdelor.etools.views.epbi.cells.TotalResultCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class PbiWResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent keys. A caller passes either the two totals plus the values list, or a stored PbiW
     * under ARG_PBIW; which one is present picks the code path throughout.
     */
    public static final String ARG_SCORE_PNQ = "ARG_SCORE_PNQ";
    public static final String ARG_SCORE_PBQ = "ARG_SCORE_PBQ";
    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_PBIW = "ARG_PBIW";

    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes(int) and handleNo(int),
     * which pick the action to confirm or log.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private String totalDescription;
    private String pnqDescription;
    private String pbqDescription;
    /**
     * Weighted overall score: the sum over the 22 item pairs of (PnQ value / PnQ total) times the
     * PbQ value, or the stored score for a saved record.
     */
    private double score;
    private int scorePNQ;
    private int scorePBQ;
    /**
     * True only when the intent carried a stored PbiW; it decides whether section 2 offers Remove
     * or Clear.
     */
    private boolean fromSaves;

    /**
     * Raw answers, with PnQ item x at index x+1 and PbQ item x at index x+24; indices 0 and 23 are
     * not read here. -1 means unanswered.
     */
    private ArrayList<Integer> valuesFragment;

    /**
     * One HTML div line per question, "question - answer", joined into the email body by onEmail.
     */
    private ArrayList<String> answers1Text;
    private ArrayList<String> answers2Text;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    /**
     * Record currently shown, and the record being sent. After a successful send, pbiWSaved is
     * copied into pbiW with the server ids.
     */
    private PbiW pbiW;
    private PbiW pbiWSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi_wresult);

        initToolbar(ToolType.PBIW, R.string.epbiw_score, ContextCompat.getColor(this, R.color.colorGreen), true);

        // Start getting the arguments passed
        scorePNQ = getIntent().getIntExtra(ARG_SCORE_PNQ, 0);
        scorePBQ = getIntent().getIntExtra(ARG_SCORE_PBQ, 0);
        // Null when the activity was opened for a stored record; save() and the score loop in
        // updateResults then never touch it.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        pbiW = (PbiW) getIntent().getSerializableExtra(ARG_PBIW);

        IconButton iconRemoveButton = (IconButton) findViewById(R.id.downButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, iconRemoveButton);

        // Taken from the intent before any saved state is restored. A recreated activity therefore
        // keeps its original Remove or Clear choice, even if pbiW was filled later by a successful
        // send.
        fromSaves = (pbiW != null);
        // On recreation the restored pbiW and pbiWSaved replace the intent record, so a result
        // already sent comes back with its server ids and is not saved again.
        if (savedInstanceState != null) {
            pbiW = (PbiW) savedInstanceState.getSerializable(ARG_PBIW);
            pbiWSaved = (PbiW) savedInstanceState.getSerializable("STATE_PBIW_SAVED");
        }

        TextView textContinue = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textContinue);

        // Must run before the adapter is created, because setupView reads score, the descriptions
        // and the totals it fills.
        updateResults();

        // Init the RecyclerView
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PbiWResultAdapter());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_epbiw));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Link the listener for the adapter's items
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // Maps the flat adapter position to a (section, row) pair; the rows tested here
                // match the InfoButtonCell rows laid out by getViewType.
                Pair<Integer, Integer> sectionRow = adapter.getIndexPath(position);
                if (sectionRow.first == 0) {
                    // Rows 1, 3 and 5 of section 0 are the info buttons for the overall, PnQ and
                    // PbQ values, opened with ARG_TYPE 1, 2 and 3.
                    if (sectionRow.second == 1) {
                        TrackHelper.track().event("mobile_PBIW_category", "values_pbiw_action_results").with(getTracker());
                        startActivity(new Intent(PbiWResultActivity.this, PbiWValuesInfoActivity.class).putExtra("ARG_TYPE", 1));
                    }
                    else if (sectionRow.second == 3) {
                        TrackHelper.track().event("mobile_PBIW_category", "values_pnq_action_results").with(getTracker());
                        startActivity(new Intent(PbiWResultActivity.this, PbiWValuesInfoActivity.class).putExtra("ARG_TYPE", 2));
                    }
                    else if (sectionRow.second == 5) {
                        TrackHelper.track().event("mobile_PBIW_category", "values_pbq_action_results").with(getTracker());
                        startActivity(new Intent(PbiWResultActivity.this, PbiWValuesInfoActivity.class).putExtra("ARG_TYPE", 3));
                    }
                }
                else if (sectionRow.first == 1 && sectionRow.second == 0) {
                    TrackHelper.track().event("mobile_PBIW_category", "aspects_action_results").with(getTracker());
                    // The aspects screen gets the stored record when there is one, otherwise the
                    // raw answer list.
                    if (pbiW != null) {
                        startActivity(new Intent(PbiWResultActivity.this, PbiWAspectsActivity.class).putExtra("ARG_PBIW", pbiW));
                    }
                    else {
                        startActivity(new Intent(PbiWResultActivity.this, PbiWAspectsActivity.class).putExtra("ARG_VALUES_FRAGMENT", valuesFragment));
                    }
                }
            }
        });

        // Saves only on a fresh run, on first creation. Skipping the recreation case keeps a
        // rotation from inserting a second copy of the same result.
        if (valuesFragment != null && pbiW == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_PBIW_results").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both records are kept so a send that has not finished can still be completed, and its
        // result shown, after recreation.
        outState.putSerializable(ARG_PBIW, pbiW);
        outState.putSerializable("STATE_PBIW_SAVED", pbiWSaved);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_PBIW_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_PBIW_category", "info_action_results").with(getTracker());
    }

    // region Server communication methods

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int statusCode) {
        super.dataModelOperationFailed(downloadOperation, statusCode);

        // Any failed server operation, including a failed token refresh, ends with the save-failed
        // alert; nothing is retried here.
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int statusCode, Object data) {
        super.dataModelOperationSuccessful(downloadOperation, statusCode, data);

        // A finished token refresh means the earlier send never went out. The record stored in
        // pbiWSaved by sendData is posted again, now with the fresh token.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPbiW(this, pbiWSaved);
        }
        else {
            // Any other success is taken as the send result. The pending record becomes the shown
            // one and receives the surveyId, answerId and version that getParameters(data) has
            // just read.
            pbiW = pbiWSaved;
            getParameters(data);
            pbiW.setSurveyId(surveyId);
            pbiW.setAnswerId(answerId);
            pbiW.setVersion(version);
            // Save the new parameters
            ToolsApplication.getDatabaseHelper().update(pbiW);

            // A new adapter is built because getNumberOfSections depends on pbiW's answerId. Once
            // it differs from -1 the list drops from 5 to 4 sections and the buttons change.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PbiWResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    // endregion

    // region Alert listeners

    @Override
    public void handleYes(int requestCode) {
        super.handleYes(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_PBIW_category", "clear_yes_action_results").with(getTracker());

                // Broadcasts EVENT_CLEAR locally for any receiver that listens, then opens the
                // lateral menu activity.
                Intent intent = new Intent("EVENT_CLEAR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                startActivity(new Intent(this, ToolLateralMenuActivity.class));

                break;
            case RESEND:
                TrackHelper.track().event("mobile_PBIW_category", "resend_yes_action_results").with(getTracker());
                // Resends the pending record if there is one, else the shown record. When both are
                // null, nothing is sent.
                if (pbiWSaved != null || pbiW != null) {
                    sendData(pbiWSaved == null ? pbiW : pbiWSaved);
                }

                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PBIW_category", "remove_yes_action_results").with(getTracker());

                // Deletes the shown record from the local database and closes the screen. This is
                // reached only from the Remove button, which section 2 offers when the activity
                // was opened for a stored record.
                ToolsApplication.getDatabaseHelper().delete(pbiW);
                finish();

                break;
        }
    }

    @Override
    public void handleNo(int requestCode) {
        super.handleNo(requestCode);

        switch (requestCode) {
            case CLEAR:
                TrackHelper.track().event("mobile_PBIW_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PBIW_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PBIW_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String desc) {
        super.handleYes(desc);

        // Save the comment to the pbiW
        if (pbiW != null) {
            pbiW.setDesc(desc);
            // Update pbiW
            ToolsApplication.getDatabaseHelper().update(pbiW);
        }
        else {
            pbiWSaved.setDesc(desc);
            // Update pbiWSaved
            ToolsApplication.getDatabaseHelper().update(pbiWSaved);
        }

        TrackHelper.track().event("mobile_PBIW_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_PBIW_category", "add_comment_cancel_action_results").with(getTracker());
    }

    // endregion

    // region ResultCell delegate methods

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PBIW_category", "email_action_results").with(getTracker());

        // Fills the pbiw_email format in argument order. The first argument is a PDF download line
        // only when the shown record has a survey id other than 0 and -1; otherwise it is an empty
        // string.
        String link = String.format(getString(R.string.pbiw_email),
                (pbiW != null && pbiW.getSurveyId() != 0 && pbiW.getSurveyId() != -1)
                        ? String.format("%s <a href=\"https://my.dermatools.net/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        pbiW.getSurveyId(),
                        pbiW.getAnswerId(),
                        pbiW.getVersion(),
                        getString(R.string.click_here))
                        : "",
                getString(R.string.this_is_your_overall_benefit),
                getString(R.string.patient_benefit_index_pbiw),
                removeZerosTwoDecimals(score),
                totalDescription,
                getString(R.string.patient_needs_questionnaire_pnq),
                String.valueOf(scorePNQ),
                pnqDescription,
                TextUtils.join("", answers1Text),
                getString(R.string.patient_benefit_questionnaire_pbq),
                String.valueOf(scorePBQ),
                pbqDescription,
                TextUtils.join("", answers2Text));

        sendEmail(link);
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PBIW_category", "pdf_action_results").with(getTracker());
        // Reads the ids from pbiW, so it assumes a shown record exists; the result cell is
        // configured with the saved flag to decide when this action appears.
        showAnswerPDF(pbiW.getSurveyId(), pbiW.getAnswerId(), pbiW.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PBIW_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epbiw), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PBIW_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epbiw), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PBIW_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epbiw), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PBIW_category", "add_comment_action_results").with(getTracker());
        // Pre-fills the dialog with the existing comment from the shown record, else from the
        // pending one, else with none.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pbiW != null ? pbiW.getDesc() : (pbiWSaved != null ? pbiWSaved.getDesc() : null));
    }

    // endregion

    // region RecyclerView Adapter for the results items

    private class PbiWResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Every section is a plain vertical list without headers or grid columns; the header
            // and column methods below therefore return null and 0.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // A record whose answerId is not -1 counts as sent and gets 4 sections. Otherwise
            // there are 5, the extra one holding the Resend button.
            return (pbiW != null && pbiW.getAnswerId() != -1) ? 4 : 5;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // View types come from getViewType: 0 total, 2 double result cell, 3 partial score, 5
            // single result cell. Type 4 and any other value fall through to the info button cell.
            if (viewType == 0) {
                return new TotalResultCell(LayoutInflater.from(PbiWResultActivity.this).inflate(R.layout.cell_total_result, parent, false), PbiWResultActivity.this);
            }
            else if (viewType == 2) {
                return new ResultCell(LayoutInflater.from(PbiWResultActivity.this).inflate(R.layout.cell_result_double, parent, false), PbiWResultActivity.this);
            }
            else if (viewType == 5) {
                return new ResultCell(LayoutInflater.from(PbiWResultActivity.this).inflate(R.layout.cell_result, parent, false), PbiWResultActivity.this);
            }
            else if (viewType == 3) {
                return new PbiPartialCell(LayoutInflater.from(PbiWResultActivity.this).inflate(R.layout.cell_pbi_partial, parent, false), PbiWResultActivity.this);
            }
            else {
                return new InfoButtonCell(LayoutInflater.from(PbiWResultActivity.this).inflate(R.layout.cell_info_button, parent, false), PbiWResultActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder cellViewHolder, int section, int row) {
            // Same sent test as getNumberOfSections. The second flag passed to the result cells is
            // stricter and needs an answerId above 0.
            boolean isSaved = (pbiW != null && pbiW.getAnswerId() != -1);
            // Section 0 rows: 0 is the total, 2 and 4 are the PnQ and PbQ partial cells (type 1
            // and 2), and 1, 3 and 5 are the values info buttons.
            if (section == 0) {
                if (row == 0) {
                    String resultDouble = removeZerosTwoDecimals(score);
                    ((TotalResultCell) cellViewHolder).setCellPbiWResult(resultDouble, totalDescription, score);
                }
                else if (row == 2) {
                    ((PbiPartialCell) cellViewHolder).setPbiWCell(scorePNQ, pnqDescription, 1);
                }
                else if (row == 4) {
                    ((PbiPartialCell) cellViewHolder).setPbiWCell(scorePBQ, pbqDescription, 2);
                }
                else {
                    ((InfoButtonCell) cellViewHolder).setPbiWCell(R.string.values_information);
                }
            }
            else if (section == 1) {
                ((InfoButtonCell) cellViewHolder).setPbiWCell(R.string.check_aspects_info);
            }
            else if (section == 2){
                ((ResultCell) cellViewHolder).setPbiWCell(PbiWResultActivity.this, isSaved, pbiW != null && pbiW.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            }
            else {
                ((ResultCell) cellViewHolder).setPbiWCell(PbiWResultActivity.this, isSaved, pbiW != null && pbiW.getAnswerId() > 0, (section == getNumberOfSections() - 1) ? (isSaved ? ResultCell.ButtonType.ADD_COMMENT : ResultCell.ButtonType.RESEND) : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            if (section == 0) {
                // Section 0 has six rows, the total plus two partial cells and three info buttons;
                // every other section has one cell.
                return 6;
            }
            return 1;
        }

        @Override
        public int getViewType(int section, int row) {
            // Must stay in step with setupView and the click handler. For example, row 3 of
            // section 0 is type 4, an info button, and opens the PnQ values info screen.
            if (section == 0) {
                if (row == 0) {
                    return 0;
                }
                else
                    if (row == 1 || row == 3 || row == 5) {
                    return 4;
                    }
                else {
                    return 3;
                }
            }
            else if (section == 1) {
                return 4;
            }
            else if (section == 2) {
                return 2;
            }
            else {
                return 5;
            }
        }
    }

    // endregion

    // region Methods to update data

    private void updateResults() {
        // Rebuilt on every call, so a second call does not double the email body.
        answers1Text = new ArrayList<>();
        answers2Text = new ArrayList<>();

        // Counts item pairs answered in both questionnaires. Fewer than 17 adds the less-questions
        // note to the total description.
        int answeredQuestions = 0;
        if (pbiW != null) {
            scorePNQ = pbiW.getPnq();
            scorePBQ = pbiW.getPbq();
            score = pbiW.getScore();

            // Get all the answers for the PnQ and PbQ from the DB
            ArrayList<PbiWQuestion> pbiWQuestions = ToolsApplication.getDatabaseHelper().getAllPbiWQuestionsByPbiW(pbiW.getId());
            for (int x=0; x<22; x++) {
                PbiWQuestion question1 = pbiWQuestions.get(x);
                PbiWQuestion question2 = pbiWQuestions.get(x + 22);

                if (question1.getIndexSelected() != -1 && question2.getIndexSelected() != -1) {
                    answeredQuestions++;
                }

                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(x, 1), valueAnswer(question1.getIndexSelected(), 1)));
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(x, 2), valueAnswer(question2.getIndexSelected(), 2)));
            }
        }
        else {
            // Yes (5) and unanswered (-1) values count as 0 in the score
            if (scorePNQ == 0) {
                // A zero PnQ total would make every weight a division by zero and give NaN, so the
                // score is set to 0 and the loop is skipped; the answered pairs are still counted.
                score = 0;
                // Only the answered pairs are counted here; the score loop is skipped, as the
                // existing comment explains.
                for (int y = 0; y < 22; y++) {
                    if (valuesFragment.get(y + 1) != -1 && valuesFragment.get(y + 23 + 1) != -1) {
                        answeredQuestions++;
                    }
                }
            }
            else {
                score = 0;
                for (int y = 0; y < 22; y++) {
                    // Worked example: with a PnQ total of 8, PnQ answers 4 and 4, PbQ answers 3
                    // and 2, and every other value 0, 5 or -1, the score is 4/8*3 + 4/8*2 = 1.5 +
                    // 1.0 = 2.5.
                    int value1N = valuesFragment.get(y + 1) == 5 || valuesFragment.get(y + 1) == -1 ? 0 : valuesFragment.get(y + 1);
                    int value2N = valuesFragment.get(y + 23 + 1) == 5 || valuesFragment.get(y + 23 + 1) == -1 ? 0 : valuesFragment.get(y + 23 + 1);
                    score += ((double) value1N / (double) scorePNQ) * value2N;

                    // Count the questions answered in both questionnaires
                    int value1 = valuesFragment.get(y + 1);
                    int value2 = valuesFragment.get(y + 23 + 1);

                    if (value1 != -1 && value2 != -1) {
                        answeredQuestions++;
                    }
                }
            }
            // The answer lines are built from the raw values, not the score values, so a 5 shows
            // its own text and -1 shows "-".
            for (int x=0; x<22; x++) {
                answers1Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(x, 1), valueAnswer(valuesFragment.get(x + 1), 1)));
                // PbQ answers start at index 24
                answers2Text.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", valueQuestion(x, 2), valueAnswer(valuesFragment.get(x + 23 + 1), 2)));
            }
        }

        //Update total description
        // Banded on the score as shown (two decimals), as the ePBI dimensions screen does, so
        // that a sum falling a rounding error short of a limit (22 x 4/88 = 0.99999...) shows "1"
        // with the band of 1.
        double shownScore = Double.parseDouble(removeZerosTwoDecimals(score).replace(",", "."));
        // Four bands on the shown score, for example 0.5 gives description 1, 1.5 gives
        // description 2, 2.5 gives description 3, and 3 or more gives description 4.
        if (shownScore < 1) {
            totalDescription = getString(R.string.pbi_score_description_1);
        }
        else if (shownScore < 2) {
            totalDescription = getString(R.string.pbi_score_description_2);
        }
        else if (shownScore < 3) {
            totalDescription = getString(R.string.pbi_score_description_3);
        }
        else {
            totalDescription = getString(R.string.pbi_score_description_4);
        }

        // Add the unanswered message
        if (answeredQuestions < 17) {
            // If the band text is empty, the note stands alone instead of following two blank
            // lines.
            if (totalDescription.isEmpty()) {
                totalDescription = getString(R.string.pbiw_less_questions);
            }
            else {
                totalDescription += "\n\n" + getString(R.string.pbiw_less_questions);
            }
        }

        //Update PnQ description
        if (scorePNQ < 11) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_1);
        }
        else if (scorePNQ < 33) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_2);
        }
        else if (scorePNQ < 55) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_3);
        }
        else if (scorePNQ < 77) {
            pnqDescription = getString(R.string.pbi_score_pnq_description_4);
        }
        else {
            pnqDescription = getString(R.string.pbi_score_pnq_description_5);
        }

        //Update PbQ description
        if (scorePBQ < 11) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_1);
        }
        else if (scorePBQ < 33) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_2);
        }
        else if (scorePBQ < 55) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_3);
        }
        else if (scorePBQ < 77) {
            pbqDescription = getString(R.string.pbi_score_pbq_description_4);
        }
        else {
            pbqDescription = getString(R.string.pbi_score_pbq_description_5);
        }
    }

    /**
     * Maps a 0-based item index to its question text, with type 1 for PnQ and type 2 for PbQ. Any
     * other index or type gives an empty string.
     */
    private String valueQuestion(int index, int type) {
        if (type == 1) {
            switch (index) {
                case 0:
                    return getString(R.string.pnqw_question_1);
                case 1:
                    return getString(R.string.pnqw_question_2);
                case 2:
                    return getString(R.string.pnqw_question_3);
                case 3:
                    return getString(R.string.pnqw_question_4);
                case 4:
                    return getString(R.string.pnqw_question_5);
                case 5:
                    return getString(R.string.pnqw_question_6);
                case 6:
                    return getString(R.string.pnqw_question_7);
                case 7:
                    return getString(R.string.pnqw_question_8);
                case 8:
                    return getString(R.string.pnqw_question_9);
                case 9:
                    return getString(R.string.pnqw_question_10);
                case 10:
                    return getString(R.string.pnqw_question_11);
                case 11:
                    return getString(R.string.pnqw_question_12);
                case 12:
                    return getString(R.string.pnqw_question_13);
                case 13:
                    return getString(R.string.pnqw_question_14);
                case 14:
                    return getString(R.string.pnqw_question_15);
                case 15:
                    return getString(R.string.pnqw_question_16);
                case 16:
                    return getString(R.string.pnqw_question_17);
                case 17:
                    return getString(R.string.pnqw_question_18);
                case 18:
                    return getString(R.string.pnqw_question_19);
                case 19:
                    return getString(R.string.pnqw_question_20);
                case 20:
                    return getString(R.string.pnqw_question_21);
                case 21:
                    return getString(R.string.pnqw_question_22);
            }
        }
        else if (type == 2) {
            switch (index) {
                case 0:
                    return getString(R.string.pbqw_question_1);
                case 1:
                    return getString(R.string.pbqw_question_2);
                case 2:
                    return getString(R.string.pbqw_question_3);
                case 3:
                    return getString(R.string.pbqw_question_4);
                case 4:
                    return getString(R.string.pbqw_question_5);
                case 5:
                    return getString(R.string.pbqw_question_6);
                case 6:
                    return getString(R.string.pbqw_question_7);
                case 7:
                    return getString(R.string.pbqw_question_8);
                case 8:
                    return getString(R.string.pbqw_question_9);
                case 9:
                    return getString(R.string.pbqw_question_10);
                case 10:
                    return getString(R.string.pbqw_question_11);
                case 11:
                    return getString(R.string.pbqw_question_12);
                case 12:
                    return getString(R.string.pbqw_question_13);
                case 13:
                    return getString(R.string.pbqw_question_14);
                case 14:
                    return getString(R.string.pbqw_question_15);
                case 15:
                    return getString(R.string.pbqw_question_16);
                case 16:
                    return getString(R.string.pbqw_question_17);
                case 17:
                    return getString(R.string.pbqw_question_18);
                case 18:
                    return getString(R.string.pbqw_question_19);
                case 19:
                    return getString(R.string.pbqw_question_20);
                case 20:
                    return getString(R.string.pbqw_question_21);
                case 21:
                    return getString(R.string.pbqw_question_22);
            }
        }

        return "";
    }

    /**
     * Raw answers 0 to 4 map to value texts 1 to 5. Answer 5 has its own text per questionnaire
     * type. Unanswered (-1) or any other value shows "-".
     */
    private String valueAnswer(int value, int type) {
        switch (value) {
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
                if (type == 1) {
                    return getString(R.string.pbi_question_value_6a);
                }
                else if (type == 2) {
                    return getString(R.string.pbi_question_value_6b);
                }
                else {
                    return "-";
                }
            default:
                return "-";
        }
    }

    // endregion

    // region Database save and send survey data

    private void save() {
        TrackHelper.track().event("mobile_PBIW_category", "save_action_results").with(getTracker());

        // Save to local DB
        // Get the ID for the new PbiW from the Preferences DB
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIW_ID", 0);
        // Create the PbiW object
        PbiW pbi = new PbiW(id + 1, new Date().getTime(), null, scorePBQ, scorePNQ, score, -1, -1, -1);
        // Insert the object into the DB
        ToolsApplication.getDatabaseHelper().insert(pbi);
        // Update the id in the Preferences DB
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIW_ID", pbi.getId()).apply();

        // Loop through all the questions to save
        for (int x=0; x<22; x++) {
            // Score value of the answer, Yes (5) and unanswered (-1) count as 0
            int value1 = valuesFragment.get(x + 1) == 5 || valuesFragment.get(x + 1) == -1 ? 0 : valuesFragment.get(x + 1);
            // Question 1
            long questionID = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIW_QUESTION_ID", 0);
            // Create the question
            PbiWQuestion question1 = new PbiWQuestion(questionID + 1, valuesFragment.get(x + 1), x + 1, value1, pbi.getId());
            // Insert the question into the DB
            ToolsApplication.getDatabaseHelper().insert(question1);
            // Update the id in the Preferences DB
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIW_QUESTION_ID", question1.getId()).apply();

            // Score value of the answer, Yes (5) and unanswered (-1) count as 0
            int value2 = valuesFragment.get(x + 23 + 1) == 5 || valuesFragment.get(x + 23 + 1) == -1 ? 0 : valuesFragment.get(x + 23 + 1);
            // Question 2
            questionID = ToolsApplication.getSharedPreferences().getLong("PREFS_PBIW_QUESTION_ID", 0);
            // Create the question
            PbiWQuestion question2 = new PbiWQuestion(questionID + 1, valuesFragment.get(x + 23 + 1), x + 23, value2, pbi.getId());
            // Insert the question into the DB
            ToolsApplication.getDatabaseHelper().insert(question2);
            // Update the id in the Preferences DB
            ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PBIW_QUESTION_ID", question2.getId()).apply();
        }

        // Send data to the server
        sendData(pbi);
    }

    public void sendData(PbiW pbiWToSend) {
        // Stored first, so the refresh-token callback and a later Resend can find the record after
        // the asynchronous reply.
        pbiWSaved = pbiWToSend;
        // Check if we have an access token
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // Assumes a stored token expires soon after 28 minutes. For example, a token saved 20
            // minutes ago is still used, while one saved 30 minutes ago is refreshed first, and
            // dataModelOperationSuccessful then sends.
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar c = Calendar.getInstance();
            c.setTime(tokenDate);
            c.add(Calendar.MINUTE, 28);
            tokenDate = c.getTime();
            if (tokenDate.after(new Date())) {
                RemoteDataModel.sendPbiW(this, pbiWToSend);
            }
            else {
                RemoteDataModel.refreshToken(this);
            }
        }
        else {
            // Without a stored token the record is posted directly; the server reply decides
            // success or failure through the callbacks above.
            RemoteDataModel.sendPbiW(this, pbiWToSend);
        }
    }

    // endregion

}
