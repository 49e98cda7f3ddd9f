/*
 * Shows one pain score result and, for a fresh score, stores it as a Pain record and sends it to
 * the remote data model. The score (0 to 10) picks a description and a face icon, which are shown
 * with action cells in a sectioned recycler view. `pain` is the record on display: it comes from
 * the intent when opened from the saves list, or from `painSaved` once a send succeeds.
 * `painSaved` is the record most recently passed to `sendData`, and both fields are kept across
 * recreation. A successful send copies the server ids into the record, updates the database and
 * rebuilds the list, so the cells switch to their sent state.
 */
package com.obdelor.etools.views.epain.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epain.cells.PainResultCell;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class PainResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {

    /**
     * Intent extra with the score index, read with default 0; it must stay within 0 to 10 because
     * `updateResults` indexes eleven-item lists with it.
     */
    public static final String ARG_SCORE = "ARG_SCORE";
    /**
     * Intent extra carrying a stored Pain record; when present, its own score replaces `ARG_SCORE`
     * and the screen counts as opened from the saves list.
     */
    public static final String ARG_PAIN = "ARG_PAIN";
    private static final String STATE_PAIN_SAVED = "STATE_PAIN_SAVED";

    /**
     * Request codes given to `showYesNoAlert` and handed back to `handleYes`/`handleNo` to tell
     * the three dialogs apart.
     */
    private final static int CLEAR = 1;
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    private int score;
    /**
     * `totalDescription` and `imageResource` are derived from `score` by `updateResults` and read
     * when section 0 is bound and when the email is built.
     */
    private String totalDescription;
    private int imageResource;
    /**
     * Null for a fresh score until a send succeeds; a non-null record with an answer id other than
     * -1 makes the list show the sent layout.
     */
    private Pain pain;
    /**
     * Target of the retry after a token refresh and of RESEND; restored from instance state so a
     * pending send survives rotation.
     */
    private Pain painSaved;
    private boolean fromSaves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_results);
        initToolbar(ToolType.PAIN, R.string.epain_score, ContextCompat.getColor(this, R.color.colorText), true);

        score = getIntent().getIntExtra(ARG_SCORE, 0);
        pain = (Pain) getIntent().getSerializableExtra(ARG_PAIN);
        // Decided from the intent alone, before instance state can restore `pain`, so a fresh
        // result keeps the CLEAR button even after a successful send sets `pain`.
        fromSaves = pain != null;
        // Restored values override the intent extra, so a record set by a successful send is still
        // shown after recreation.
        if (savedInstanceState != null) {
            pain = (Pain) savedInstanceState.getSerializable(ARG_PAIN);
            painSaved = (Pain) savedInstanceState.getSerializable(STATE_PAIN_SAVED);
        }

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is attached, since binding section 0 reads `imageResource`
        // and `totalDescription`.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PainResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Only a fresh result is inserted, so reopening an item from the saves list or recreating
        // the screen never duplicates it.
        if (pain == null && savedInstanceState == null) save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_PAIN, pain);
        outState.putSerializable(STATE_PAIN_SAVED, painSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PAIN_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PAIN_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PAIN_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int code) {
        super.dataModelOperationFailed(operation, code);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int code, Object object) {
        super.dataModelOperationSuccessful(operation, code, object);

        // This success means `sendData` found the token stale and refreshed it; the pending record
        // is now sent with the new token.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendPain(this, painSaved);
        } else {
            // After `getParameters` has processed the response, the survey, answer and version
            // values it leaves are copied into the record, which from here on is the displayed
            // one.
            pain = painSaved;
            getParameters(object);
            pain.setSurveyId(surveyId);
            pain.setAnswerId(answerId);
            pain.setVersion(version);

            ToolsApplication.getDatabaseHelper().update(pain);

            // A fresh adapter makes every section rebind. Example: the answer id moves from -1 to
            // 57, so the section count drops from 4 to 3 and the RESEND cell is replaced.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new PainResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int request) {
        super.handleYes(request);

        switch (request) {
            case CLEAR:
                TrackHelper.track().event("mobile_PAIN_category", "clear_yes_action_results").with(getTracker());
                // Hands `RESULT_CODE_CLEAR` back to the activity that started this one for a
                // result, then closes this screen.
                setResult(PainIntensityIndicatorActivity.RESULT_CODE_CLEAR, new Intent());
                finish();
                break;
            case RESEND: {
                TrackHelper.track().event("mobile_PAIN_category", "resend_yes_action_results").with(getTracker());
                // Prefers the record from the last send attempt and falls back to the displayed
                // one; with neither set, nothing is sent.
                Pain p = painSaved != null ? painSaved : pain;
                if (p != null) sendData(p);
                break;
            }
            case REMOVE:
                // REMOVE is only offered for a record opened from the saves list, so pain is set.
                ToolsApplication.getDatabaseHelper().delete(pain);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int request) {
        super.handleNo(request);

        switch (request) {
            case CLEAR:
                TrackHelper.track().event("mobile_PAIN_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_PAIN_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_PAIN_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment is written to the displayed record if there is one, otherwise to the fresh
        // record whose send has not yet succeeded.
        if (pain != null) {
            pain.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(pain);
        } else {
            painSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(painSaved);
        }

        TrackHelper.track().event("mobile_PAIN_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        TrackHelper.track().event("mobile_PAIN_category", "add_comment_cancel_action_results").with(getTracker());

        super.handleNo();
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_PAIN_category", "email_action_results").with(getTracker());

        String pdf = "";
        // Records start with -1 ids from `save()`, and 0 is also treated as unsent; only a record
        // with a server survey id gets the PDF link, otherwise `pdf` stays empty.
        if (pain != null && pain.getSurveyId() != 0 && pain.getSurveyId() != -1) {
            pdf = String.format("%s <a href=\"https://results.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), pain.getSurveyId(), pain.getAnswerId(), pain.getVersion(), getString(R.string.click_here));
        }
        // The `pain_email` format takes, in order, the PDF line, the tool name, the score and its
        // description.
        sendEmail(String.format(getString(R.string.pain_email),
                pdf,
                getString(R.string.pain),
                String.valueOf(score),
                totalDescription));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_PAIN_category", "pdf_action_results").with(getTracker());

        // Opens the PDF for the server ids stored on the displayed record.
        showAnswerPDF(pain.getSurveyId(), pain.getAnswerId(), pain.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_PAIN_category", "clear_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epain), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_PAIN_category", "resend_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epain), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_PAIN_category", "remove_action_results").with(getTracker());
        showYesNoAlert(getString(R.string.epain), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_PAIN_category", "add_comment_action_results").with(getTracker());
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert), pain != null ? pain.getDesc() : (painSaved != null ? painSaved.getDesc() : null));
    }


    /**
     * Lays out one item per section in linear layout with no headers: section 0 is the face and
     * text, section 1 a double-button cell, and the rest single action cells.
     */
    private class PainResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // A record with a server answer id needs 3 sections; otherwise a fourth section holds
            // the RESEND cell.
            if (pain != null && pain.getAnswerId() != -1) {
                return 3;
            } else {
                return 4;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int sectionItem) {
            // View types follow sections: 0 the result cell, 1 the double result cell, 2 for every
            // later section.
            if (section == 0) return 0;
            else if (section == 1) return 1;
            else return 2;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int i) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0)
                return new PainResultCell(LayoutInflater.from(PainResultsActivity.this).inflate(R.layout.cell_pain_result, parent, false));
            else if (viewType == 1)
                return new ResultCell(LayoutInflater.from(PainResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), PainResultsActivity.this);
            else
                return new ResultCell(LayoutInflater.from(PainResultsActivity.this).inflate(R.layout.cell_result, parent, false), PainResultsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int sectionItem) {
            // Sent means a displayed record whose answer id is no longer the initial -1; the PDF
            // flag further requires an id above 0.
            boolean isSent = pain != null && pain.getAnswerId() != -1;
            if (section == 0) {
                PainResultCell painResultCell = (PainResultCell) viewHolder;
                painResultCell.setData(imageResource, totalDescription);
            } else if (section == 1) {
                ResultCell resultCell = (ResultCell) viewHolder;
                resultCell.setPainCell(PainResultsActivity.this, isSent, (pain != null && pain.getAnswerId() > 0), fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ResultCell resultCell = (ResultCell) viewHolder;
                // Only the last section of an unsent result gets RESEND. Unsent: 4 sections, so
                // section 2 is ADD_COMMENT and section 3 is RESEND. Sent: 3 sections, so section 2
                // is ADD_COMMENT.
                resultCell.setPainCell(PainResultsActivity.this, isSent, (pain != null && pain.getAnswerId() > 0), (section == getNumberOfSections() - 1 && !isSent) ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public boolean showHeaderForSection(int i) {
            return false;
        }
    }

    private void updateResults() {
        // A stored record's own score overrides the intent extra.
        if (pain != null) score = pain.getScore();

        List<String> descriptions = new ArrayList<>();
        descriptions.add(getString(R.string.pain_0));
        descriptions.add(getString(R.string.pain_1));
        descriptions.add(getString(R.string.pain_2));
        descriptions.add(getString(R.string.pain_3));
        descriptions.add(getString(R.string.pain_4));
        descriptions.add(getString(R.string.pain_5));
        descriptions.add(getString(R.string.pain_6));
        descriptions.add(getString(R.string.pain_7));
        descriptions.add(getString(R.string.pain_8));
        descriptions.add(getString(R.string.pain_9));
        descriptions.add(getString(R.string.pain_10));

        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.face_icon_1);
        icons.add(R.drawable.face_icon_2);
        icons.add(R.drawable.face_icon_3);
        icons.add(R.drawable.face_icon_4);
        icons.add(R.drawable.face_icon_5);
        icons.add(R.drawable.face_icon_6);
        icons.add(R.drawable.face_icon_7);
        icons.add(R.drawable.face_icon_8);
        icons.add(R.drawable.face_icon_9);
        icons.add(R.drawable.face_icon_10);
        icons.add(R.drawable.face_icon_11);

        // Both lists are indexed by the score directly. Example: score 4 gives `pain_4` and
        // `face_icon_5`.
        totalDescription = descriptions.get(score);
        imageResource = icons.get(score);
    }

    private void save() {
        TrackHelper.track().event("mobile_PAIN_category", "save_action_results").with(getTracker());

        // Ids come from incrementing the last id kept in preferences, so the first save gets 1
        // since the default is 0; the new id is written back only after the insert.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_PAIN_ID", 0L) + 1L;
        long time = new Date().getTime();

        // Built from the next id, the current time in milliseconds and the score.
        Pain pain = new Pain(id, time, null, score, 0L, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(pain);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_PAIN_ID", pain.getId()).apply();

        // `pain` stays null here, so the list keeps the unsent layout until the server confirms.
        sendData(pain);
    }

    public void sendData(Pain pain) {
        // Stored before any network call, so the success callback, the refresh retry and RESEND
        // can all reach this record.
        this.painSaved = pain;
        if (ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null) != null) {
            // The stored token is used only within 28 minutes of its date; otherwise it is refreshed first.
            Date date = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0L));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, 28);
            // Example: a token dated 10:00 gives 10:28. At 10:27 the record is sent directly; at
            // 10:28 or later `after` is false and the token is refreshed first.
            Date prior = calendar.getTime();
            Date now = new Date();
            if (prior.after(now)) {
                RemoteDataModel.sendPain(this, pain);
            } else {
                RemoteDataModel.refreshToken(this);
            }
        } else {
            // Without a stored token the record is sent directly.
            RemoteDataModel.sendPain(this, pain);
        }
    }
}
