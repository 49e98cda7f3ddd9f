/*
 * Shows the result of one completed questionnaire and keeps it in step with local storage and the
 * remote service. A fresh run arrives with the answer list and total score: it is stored as a
 * record plus one row per answer, then sent. A record opened from the saved list arrives whole and
 * is only shown. dermclciPSaved holds the record being sent; once a send succeeds it becomes
 * dermclciP and gains its survey, answer and version ids. The list is rebuilt at that point, and
 * dialog callbacks pick their action by the CLEAR, RESEND and REMOVE ids.
 */
package com.obdelor.etools.views.edermclci_p.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.DermclciPQuestion;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edermclci_p.cell.TotalResultDermclciPCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

public class DermclciPResultActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    public static final String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public static final String ARG_DERMCLCI_P = "ARG_DERMCLCI_P";
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_OTHER = "ARG_OTHER";

    private static final String STATE_DERMCLCI_P = "STATE_DERMCLCI_P";
    private static final String STATE_DERMCLCI_P_SAVED = "STATE_DERMCLCI_P_SAVED";

    /**
     * Ids passed to showYesNoAlert and handed back to handleYes and handleNo, so one pair of
     * callbacks serves all three confirmation dialogs.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    /**
     * Raw answer per question in question order, with -1 for an unanswered one; it is null when
     * the screen is opened from the saved list.
     */
    private ArrayList<Integer> valuesFragment;
    /**
     * dermclciP is the record on screen; dermclciPSaved is the record handed to the last send,
     * which may not have finished yet.
     */
    private DermclciP dermclciP, dermclciPSaved;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;

    private int score;
    /**
     * Set only from the intent, so it stays true for a record opened from the saved list even
     * after the activity is recreated.
     */
    private boolean fromSaves;
    // Nothing here fills these two, so the e-mail shares them empty rather than as null.
    private String totalDescription = "";
    private ArrayList<String> answersText = new ArrayList<>();
    private String other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dermclci_p_result);

        initToolbar(
                ToolType.DERMCLCI_P,
                R.string.edermclci_p_score,
                ContextCompat.getColor(this, R.color.colorText),
                true);

        Intent intent = getIntent();
        score = intent.getIntExtra(ARG_SCORE, 0);
        valuesFragment = (ArrayList<Integer>)intent.getSerializableExtra(ARG_VALUES_FRAGMENT);
        dermclciP = (DermclciP)intent.getSerializableExtra(ARG_DERMCLCI_P);
        other = intent.getStringExtra(ARG_OTHER);

        // Read before the saved state is restored, so a record later stored in dermclciP after a
        // successful send does not turn a fresh result into one from saves.
        fromSaves = (dermclciP != null);

        // After recreation both records come from the bundle and replace the intent's record,
        // keeping any ids a finished send added.
        if (savedInstanceState != null) {
            dermclciP = (DermclciP) savedInstanceState.getSerializable(STATE_DERMCLCI_P);
            dermclciPSaved = (DermclciP) savedInstanceState.getSerializable(STATE_DERMCLCI_P_SAVED);
        }

        TextView title = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, title);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new DermclciPResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));

        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_comorbidity));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Saving only on the first creation of a fresh result stops a rotation from inserting and
        // sending a second copy.
        if (savedInstanceState == null && valuesFragment != null && dermclciP == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(STATE_DERMCLCI_P, dermclciP);
        outState.putSerializable(STATE_DERMCLCI_P_SAVED, dermclciPSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_DERMCLCI_P_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int id) {
        super.dataModelOperationFailed(operation, id);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int id, Object data) {
        super.dataModelOperationSuccessful(operation, id, data);

        // A refresh is only started by sendData when the token is stale, so its success means the
        // pending record still has to be sent.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {

            // The success of this send comes back through this same method and takes the else
            // branch.
            RemoteDataModel.sendDermclciP(this, dermclciPSaved);
        }
        else {
            // Any other success is taken as the send of the pending record: getParameters reads
            // the reply into the inherited surveyId, answerId and version fields, which are copied
            // onto the record and written to the database.
            dermclciP = dermclciPSaved;

            getParameters(data);

            dermclciP.setSurveyId(surveyId);
            dermclciP.setAnswerId(answerId);
            dermclciP.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(dermclciP);

            // A fresh adapter is needed because the section count drops from 5 to 4 once the
            // record has an answer id other than -1.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new DermclciPResultAdapter());

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int id) {
        super.handleYes(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "clear_yes_action_results").with(getTracker());
                // Tells the questionnaire screen to wipe its answers; the result screen then
                // closes.
                setResult(DermclciPQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());

                finish();
                break;
            case RESEND:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "resend_yes_action_results").with(getTracker());

                // The pending record is preferred, so a resend after a failed first send retries
                // the same record.
                if (dermclciPSaved != null || dermclciP != null) {
                    sendData(dermclciPSaved != null ? dermclciPSaved : dermclciP);
                }
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "remove_yes_action_results").with(getTracker());

                // Only the on-screen record is deleted; this branch is reached from the remove
                // button, which is shown only for records opened from saves.
                ToolsApplication.getDatabaseHelper().delete(dermclciP);

                finish();
                break;
        }
    }

    @Override
    public void handleNo(int id) {
        super.handleNo(id);

        switch (id) {
            case CLEAR:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_DERMCLCI_P_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String desc) {
        super.handleYes(desc);

        // The comment goes to the on-screen record if there is one, otherwise to the record still
        // waiting on its send.
        if (dermclciP != null) {
            dermclciP.setDesc(desc);

            ToolsApplication.getDatabaseHelper().update(dermclciP);
        }
        else {
            dermclciPSaved.setDesc(desc);

            ToolsApplication.getDatabaseHelper().update(dermclciPSaved);
        }

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_DERMCLCI_P_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "email_action_results").with(getTracker());

        // The PDF link is added only when the record has a survey id other than 0 or -1, meaning
        // the send has succeeded; otherwise an empty string fills its slot in the mail text.
        String link = (dermclciP != null && dermclciP.getSurveyId() != 0 && dermclciP.getSurveyId() != -1 ?
                String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>",
                        getString(R.string.to_download_result_pdf),
                        ToolsApplication.getDefaultLanguageCode(),
                        dermclciP.getSurveyId(),
                        dermclciP.getAnswerId(),
                        dermclciP.getVersion(),
                        getString(R.string.click_here)) :
                "");

        // The score comes from the record when there is one and from the intent otherwise,
        // matching what the first list cell shows.
        sendEmail(
                String.format(
                        getString(R.string.dermclci_p_email),
                        link,
                        getString(R.string.this_is_your_overall_benefit),
                        getString(R.string.edermclci_p_score),
                        String.valueOf(dermclciP != null ? dermclciP.getScore() : score),
                        totalDescription,
                        TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "pdf_action_results").with(getTracker());

        // Reached from the result cell; it reads dermclciP with no null check.
        showAnswerPDF(dermclciP.getSurveyId(), dermclciP.getAnswerId(), dermclciP.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.edermclci_p), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.edermclci_p), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.edermclci_p), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "add_comment_action_results").with(getTracker());

        showYesNoCommentAlert(getString(R.string.save_to_patient),
                getString(R.string.add_comment_alert),
                getString(R.string.hint_save_alert),
                dermclciP != null ? dermclciP.getDesc() : (dermclciPSaved != null ? dermclciPSaved.getDesc() : null));
    }

    /**
     * Inserts the record and one row per answer, then sends the record; both ids come from
     * counters kept in shared preferences.
     */
    private void save() {
        TrackHelper.track().event("mobile_DERMCLCI_P_category", "save_action_results").with(getTracker());

        // The next record id is the last stored id plus one, so the first record ever saved gets
        // id 1.
        long id = ToolsApplication
                .getSharedPreferences()
                .getLong("PREFS_DERMCLCI_P_ID", 0);

        // The last three arguments start at -1; elsewhere in these files a survey, answer or
        // version id of -1 marks a record as not yet sent.
        DermclciP dermclciP = new DermclciP(++id,
                new Date().getTime(),
                null,
                other,
                score,
                calculateItemScore(),
                -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(dermclciP);

        // The counter is written back only after the insert, so the next record continues from
        // this id.
        ToolsApplication
                .getSharedPreferences()
                .edit()
                .putLong("PREFS_DERMCLCI_P_ID", dermclciP.getId())
                .apply();

        // Each answer becomes a row holding its raw value, its 1-based question number, a
        // per-question result and the parent record id.
        for (int i = 0; i < valuesFragment.size(); i++) {

            int value = valuesFragment.get(i);
            int result = 0;

            // The answer at index 6 is mapped on its own scale
            switch (value) {
                // The answer at index 6 is scored by values 0, 3 and 4; every other answer by
                // values 0, 1 and 2, while all other values, including -1, give 0. For example,
                // value 3 gives 2 at index 6 but 0 at index 2, and value 1 gives 2 at index 2 but
                // 0 at index 6.
                case 0:
                    result = 3;
                    break;
                case 1:
                    if (i != 6) {
                        result = 2;
                    }
                    break;
                case 2:
                    if (i != 6) {
                        result = 1;
                    }
                    break;
                case 3:
                    if (i == 6) {
                        result = 2;
                    }
                    break;
                case 4:
                    if (i == 6) {
                        result = 1;
                    }
                    break;
                case -1:
                    result = 0;
                    break;
                default:
                    break;
            }

            // The answer row id uses its own counter, read and written on each pass, so ids keep
            // rising across records.
            long idQuestion = ToolsApplication
                    .getSharedPreferences()
                    .getLong("PREFS_DERMCLCI_P_QUESTION_ID", 0);

            DermclciPQuestion dermclciPQuestion = new DermclciPQuestion(
                    ++idQuestion,
                    value,
                    i + 1,
                    result,
                    dermclciP.getId());

            ToolsApplication.getDatabaseHelper().insert(dermclciPQuestion);

            ToolsApplication
                    .getSharedPreferences()
                    .edit()
                    .putLong("PREFS_DERMCLCI_P_QUESTION_ID", dermclciPQuestion.getId())
                    .apply();
        }

        // The first send happens straight away, without waiting for the user.
        sendData(dermclciP);
    }

    /**
     * Records the record as pending before any network call, so the refresh path and the resend
     * dialog can reach it later.
     */
    public void sendData(DermclciP dermclciP) {
        dermclciPSaved = dermclciP;

        // Without a stored access token the record is sent straight away and no refresh is tried.
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The token is refreshed once it is older than 28 minutes
            Date d = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0L));
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.MINUTE, 28);

            // Example: a token stored at 10:00 is good until 10:28, so at 10:20 the record is
            // sent, while at 10:30 a refresh runs first and the send follows on its success.
            if (c.getTime().after(new Date())) {

                RemoteDataModel.sendDermclciP(this, dermclciP);
            }
            else {
                RemoteDataModel.refreshToken(this);
            }
        }
        else {
            RemoteDataModel.sendDermclciP(this, dermclciP);
        }
    }

    /**
     * Counts answers above a threshold that depends on position: for the first 28 answers a value
     * over 1 counts, after that a value over 2. Values 0, 2 and 3 at indexes 0, 1 and 2 give a
     * count of 2. It needs valuesFragment, so it only works for a fresh result.
     */
    public int calculateItemScore() {
        int score = 0;

        for (int i = 0; i < valuesFragment.size(); i++) {
            int value = valuesFragment.get(i);

            if (i < 28) {
                if (value > 1) {
                    score++;
                }
            }
            else {
                if (value > 2) {
                    score++;
                }
            }
        }

        return score;
    }

    /**
     * Builds the result list as one-item sections with no headers: two total cells, a two-button
     * cell, then one or two single-button cells.
     */
    private class DermclciPResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int sectionIndex) {

        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfSections() {
            // A record that has not been sent, or no record at all, gets a fifth section holding
            // the resend button.
            return (dermclciP == null || dermclciP.getAnswerId() == -1 ? 5 : 4);
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            // Sections 0 and 1 use type 0 (total cells), section 2 uses type 1 (double cell) and
            // every later section uses type 2 (single cell).
            return (sectionIndex == 0 || sectionIndex == 1 ? 0 : sectionIndex == 2 ? 1 : 2);
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if (type == 0) {
                // Each view type maps to one layout, so getViewType and setupView must agree on
                // which section gets which cell class.
                return new TotalResultDermclciPCell(LayoutInflater.from(DermclciPResultActivity.this).inflate(R.layout.cell_total_result_dermclci_p, parent, false));
            }

            if (type == 1) {
                return new ResultCell(LayoutInflater.from(DermclciPResultActivity.this).inflate(R.layout.cell_result_double, parent, false), DermclciPResultActivity.this);
            }

            return new ResultCell(LayoutInflater.from(DermclciPResultActivity.this).inflate(R.layout.cell_result, parent, false), DermclciPResultActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int sectionIndex, int itemIndex) {
            // True once the record on screen has an answer id other than -1, which is the same
            // test that chose 4 sections.
            boolean surveyE = false;

            if (dermclciP != null && dermclciP.getAnswerId() != -1) {
                surveyE = true;
            }

            // Both totals fall back to the intent score and the count from the raw answers when no
            // record is on screen.
            if (sectionIndex == 0) {
                ((TotalResultDermclciPCell)viewHolder).setCell(R.string.edermclci_p_score,
                        String.format("%d", dermclciP != null ? dermclciP.getScore() : score));
            }
            else if (sectionIndex == 1) {
                ((TotalResultDermclciPCell)viewHolder).setCell(R.string.edermclci_p_score_for_quite_very,
                        String.format("%d", dermclciP != null ? dermclciP.getItemScore() : calculateItemScore()));
            }
            else {
                // Section 2 shows remove for a record opened from saves and clear for a fresh one.
                // Among later sections, the last one shows resend while the record is unsent, and
                // any other shows add comment: with 5 sections, 3 is add comment and 4 is resend;
                // with 4 sections, 3 is add comment.
                if (sectionIndex == 2) {
                    ((ResultCell) viewHolder).setDermclciPCell(DermclciPResultActivity.this, surveyE, dermclciP != null && dermclciP.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
                } else {
                    ((ResultCell) viewHolder).setDermclciPCell(DermclciPResultActivity.this, surveyE, dermclciP != null && dermclciP.getAnswerId() > 0, sectionIndex == getNumberOfSections() - 1 && !surveyE ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
                }
            }
        }
    }
}
