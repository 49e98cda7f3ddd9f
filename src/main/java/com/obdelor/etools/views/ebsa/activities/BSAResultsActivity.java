/*
 * Shows a result passed in as intent extras, or one stored Bsa record, as a short list of cells.
 * For a fresh result it also inserts a new record and sends it through RemoteDataModel. Intent
 * extras fill the numeric fields first, and updateResults replaces them from bsa when a record is
 * present. sendData keeps the record being sent in bsaSaved. The success callback then moves it
 * into bsa with the server identifiers and rebuilds the adapter, which changes the section count
 * and the buttons the cells show. Yes/no dialogs report back through handleYes/handleNo with the
 * CLEAR, RESEND or REMOVE code that opened them.
 */
package com.obdelor.etools.views.ebsa.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.obdelor.etools.views.esalben.cells.TotalResultSalbenCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Cells created by BsaResultAdapter get this activity as their ResultCell listener, so their
 * buttons land in the on* callbacks below.
 */
public class BSAResultsActivity extends BaseActivity implements ResultCell.OnResultCellListener {
    public static final String ARG_SCORE = "ARG_SCORE";
    public static final String ARG_BSA = "ARG_BSA";
    public static final String ARG_HEIGHT = "ARG_HEIGHT";
    public static final String ARG_WEIGHT = "ARG_WEIGHT";
    public static final String ARG_HANDS = "ARG_HANDS";
    public static final String ARG_SCORE_HANDS = "ARG_SCORE_HANDS";
    /**
     * An index of 0 makes every view and the email use score; any other value uses scoreHands and
     * the hands layout.
     */
    public static final String ARG_INDEX_SELECTED = "ARG_INDEX_SELECTED";

    /**
     * Request codes passed to showYesNoAlert and handed back to handleYes/handleNo to tell the
     * three confirmations apart.
     */
    private final static int CLEAR = 1;
    private final static int RESEND = 2;
    private final static int REMOVE = 3;

    private SectionSLMAdapter adapter;

    private int indexSelected;

    private int weight;
    private int height;
    private double score;

    private int hands;
    private int scoreHands;

    private String totalDescription1;
    private String totalDescription2;

    /**
     * Holds the record once it is stored and confirmed: it is opened from the saves list or set by
     * a successful send. It stays null for a fresh, unconfirmed result.
     */
    private Bsa bsa;
    /**
     * The record most recently passed to sendData, kept so that a token-refresh callback or a
     * later resend can find it.
     */
    private Bsa bsaSaved;
    /**
     * Selects REMOVE instead of CLEAR in the second section.
     */
    private boolean fromSaves;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsaresults);

        initToolbar(ToolType.BSA,R.string.ebsa, ContextCompat.getColor(this, R.color.colorText),true);

        indexSelected = getIntent().getIntExtra(ARG_INDEX_SELECTED, 0);
        score = getIntent().getDoubleExtra(ARG_SCORE, 0);
        height = getIntent().getIntExtra(ARG_HEIGHT, 0);
        weight = getIntent().getIntExtra(ARG_WEIGHT, 0);
        scoreHands = getIntent().getIntExtra(ARG_SCORE_HANDS, 0);
        hands = getIntent().getIntExtra(ARG_HANDS, 0);
        bsa = (Bsa) getIntent().getSerializableExtra(ARG_BSA);
        // Computed from the intent before the saved state is read, so it reflects how the screen
        // was opened and not whether a send later succeeded.
        fromSaves = bsa != null;
        // Restored values replace the intent's record. A fresh result that was confirmed before
        // recreation comes back with bsa set, and its cells show it as saved.
        if (savedInstanceState != null) {
            bsa = (Bsa) savedInstanceState.getSerializable(ARG_BSA);
            bsaSaved = (Bsa) savedInstanceState.getSerializable("ARG_BSA_SAVED");
        }

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run before the adapter is built, because the cells read indexSelected, score and
        // scoreHands as this method leaves them.
        updateResults();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new BsaResultAdapter());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_ebsa));
        recyclerView.addItemDecoration(itemDecorator);

        // Only a fresh result is inserted and sent, once: a recreated screen does not send it
        // again. The success callback swaps the adapter on recyclerView, so this stays after the
        // list is set up.
        if (bsa == null && savedInstanceState == null) {
            save();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_BSA, bsa);
        outState.putSerializable("ARG_BSA_SAVED", bsaSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_BSA_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_BSA_category","home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_BSA_category","info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation operation, int responseCode) {
        super.dataModelOperationFailed(operation, responseCode);

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));
    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation operation, int responseCode, Object object) {
        super.dataModelOperationSuccessful(operation, responseCode, object);

        // A successful token refresh retries sending the pending bsaSaved. Every other operation
        // is treated as the reply to a send.
        if (operation == DownloadOperation.POST_REFRESH_TOKEN) {
            RemoteDataModel.sendBsa(this, bsaSaved);
            return;
        }

        // getParameters fills surveyId, answerId and version, which are not declared in this
        // class, from the server reply. They are then copied into the confirmed record and stored.
        bsa = bsaSaved;
        getParameters(object);
        bsa.setSurveyId(surveyId);
        bsa.setAnswerId(answerId);
        bsa.setVersion(version);

        ToolsApplication.getDatabaseHelper().update(bsa);

        // A new adapter is built so that section count and cell states are read again. Once
        // answerId is no longer -1, the list drops from 4 sections to 3 and isSaved becomes true.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new BsaResultAdapter());

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
    }


    @Override
    public void handleYes(int method) {
        super.handleYes(method);

        switch (method) {
            case CLEAR: {
                TrackHelper.track().event("mobile_BSA_category", "clear_yes_action_results").with(getTracker());

                setResult(BSAQuestionnaireActivity.RESULT_CODE_CLEAR, new Intent());
                finish();

                break;
            }

            case RESEND: {
                TrackHelper.track().event("mobile_BSA_category", "resend_yes_action_results").with(getTracker());

                // Prefers the record last handed to sendData, and falls back to the displayed
                // record when nothing has been sent on this screen.
                if (bsaSaved != null || bsa != null) {
                    sendData(bsaSaved != null ? bsaSaved : bsa);
                }

                break;
            }

            case REMOVE: {
                TrackHelper.track().event("mobile_BSA_category", "remove_yes_action_results").with(getTracker());

                // REMOVE is offered only when fromSaves is true, so bsa here is the record that
                // was opened from the saves list.
                ToolsApplication.getDatabaseHelper().delete(bsa);

                finish();

                break;
            }
        }
    }

    @Override
    public void handleNo(int method) {
        super.handleNo(method);

        switch (method) {
            case CLEAR: {
                TrackHelper.track().event("mobile_BSA_category", "clear_no_action_results").with(getTracker());

                break;
            }

            case RESEND: {
                TrackHelper.track().event("mobile_BSA_category", "resend_no_action_results").with(getTracker());

                break;
            }

            case REMOVE: {
                TrackHelper.track().event("mobile_BSA_category", "remove_no_action_results").with(getTracker());

                break;
            }
        }

    }

    @Override
    public void handleYes(String comment) {
        super.handleYes(comment);

        // The comment goes to the confirmed or opened record when there is one, and otherwise to
        // the pending bsaSaved.
        if (bsa != null) {
            bsa.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(bsa);

        } else {
            bsaSaved.setDesc(comment);
            ToolsApplication.getDatabaseHelper().update(bsaSaved);
        }

        TrackHelper.track().event("mobile_BSA_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();

        TrackHelper.track().event("mobile_BSA_category", "add_comment_cancel_action_results").with(getTracker());
    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_BSA_category", "email_action_results").with(getTracker());

        // The PDF link is added only when bsa has a surveyId other than 0 and -1. In every other
        // case the first format argument is an empty string.
        String pdf = bsa != null && bsa.getSurveyId() != 0 && bsa.getSurveyId() != -1 ?
                String.format("%s <a href=\"https://portal.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), bsa.getSurveyId(), bsa.getAnswerId(), bsa.getVersion(), getString(R.string.click_here)) : "";

        String text = getString(R.string.bsa_email);

        // The template receives four arguments: the link or empty text, a label, the value and its
        // description. Index 0 gives the score through removeZerosTwoDecimals; any other index
        // gives scoreHands with the second description.
        sendEmail(String.format(text,
                                pdf,
                                getString(R.string.the_bsa_is),
                                indexSelected == 0 ? BaseActivity.removeZerosTwoDecimals(score) : String.valueOf(scoreHands),
                                indexSelected == 0 ? totalDescription1 : totalDescription2));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_BSA_category", "pdf_action_results").with(getTracker());

        // Reads bsa directly, so this relies on the screen having a record.
        showAnswerPDF(bsa.getSurveyId(), bsa.getAnswerId(), bsa.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_BSA_category", "clear_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ebsa),
                       getString(R.string.do_you_want_to_clear_all_data),
                       CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_BSA_category", "remove_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ebsa),
                       getString(R.string.do_you_want_to_remove_this_data),
                       REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_BSA_category", "resend_action_results").with(getTracker());

        showYesNoAlert(getString(R.string.ebsa),
                       getString(R.string.do_you_want_to_resend_this_data),
                       RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_BSA_category", "add_comment_action_results").with(getTracker());

        // The record's existing description prefills the dialog; for a fresh result not yet
        // confirmed, that of bsaSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient),
                              getString(R.string.add_comment_alert),
                              getString(R.string.hint_save_alert),
                              bsa != null ? bsa.getDesc() : (bsaSaved != null ? bsaSaved.getDesc() : null));
    }


/** Private methods **/

    private void updateResults() {
        // A stored record's values replace whatever the intent extras supplied, including which of
        // the two results is shown.
        if (bsa != null) {
            indexSelected = bsa.getChoice();
            weight = bsa.getWeight();
            height = bsa.getHeight();
            score = bsa.getScore();
            hands = bsa.getHands();
            scoreHands = bsa.getScoreHands();
        }

        // Both snippets are built every time; onEmail picks one by indexSelected.
        totalDescription1 = String.format("<div><span class=\"mediumSpan\">%s</span></div>", getString(R.string.bsa_desc));
        totalDescription2 = String.format("<div><span class=\"mediumSpan\">%s</span></div>", getString(R.string.bsa_percentaje));
    }

    private void save() {
        TrackHelper.track().event("mobile_BSA_category", "save_action_results").with(getTracker());

        // Each new id is the last stored PREFS_BSA_ID plus one. With nothing stored the first id
        // is 1; with 7 stored it is 8, and 8 is written back below so the next save gets 9.
        long id = ToolsApplication.getSharedPreferences().getLong("PREFS_BSA_ID", 0) + 1;
        // The local variable hides the field, so the field bsa stays null until the send succeeds.
        // The three trailing -1 values give the answerId of -1 that the adapter reads as
        // unconfirmed.
        Bsa bsa = new Bsa(id, new Date().getTime(), null, indexSelected, score, height, weight, scoreHands, hands, -1, -1, -1);

        ToolsApplication.getDatabaseHelper().insert(bsa);

        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_BSA_ID", bsa.getId()).apply();

        sendData(bsa);
    }

    public void sendData(Bsa object) {
        // Set before sending so that both the success callback and the token-refresh retry work on
        // this record.
        bsaSaved = object;

        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);

        if (accessToken != null) {
            Date tokenDate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));

            Calendar tokenCalendar = Calendar.getInstance();
            tokenCalendar.setTime(tokenDate);
            // A stored token counts as usable for 28 minutes after PREFS_TOKEN_DATE. A token saved
            // at 10:00 is used until 10:28; after that the app refreshes first, and the refresh
            // callback resends bsaSaved.
            tokenCalendar.add(Calendar.MINUTE, 28);

            if (tokenCalendar.getTime().after(new Date())) {
                RemoteDataModel.sendBsa(this, object);

            } else {
                RemoteDataModel.refreshToken(this);
            }

        } else {
            // With no stored token the send goes out directly, with no refresh step.
            RemoteDataModel.sendBsa(this, object);
        }
    }

/** SectionSLMAdapter **/

    private class BsaResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Sections are the total, the clear/remove row, the add-comment row and, only while
            // unconfirmed, a fourth resend row.
            return (bsa == null || bsa.getAnswerId() == -1) ? 4 : 3;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Every section holds exactly one row.
            return 1;
        }

        @Override
        public int getViewType(int section, int row) {
            // Section 0 maps to type 0 and section 1 to type 1. Sections 2 and 3 share type 2 and
            // are told apart only in setupView.
            if (section == 0) {
                return 0;

            } else if (section == 1) {
                return 1;

            } else {
                return 2;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                // The total cell's layout follows the same index that picks score or scoreHands in
                // setupView.
                if (indexSelected == 0) {
                    return new TotalResultSalbenCell(LayoutInflater.from(BSAResultsActivity.this).inflate(R.layout.cell_total_result_bsa, parent, false));

                } else {
                    return new TotalResultSalbenCell(LayoutInflater.from(BSAResultsActivity.this).inflate(R.layout.cell_total_result_bsa_hands, parent, false));
                }

            } else if (viewType == 1) {
                return new ResultCell(LayoutInflater.from(BSAResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), BSAResultsActivity.this);

            } else {
                return new ResultCell(LayoutInflater.from(BSAResultsActivity.this).inflate(R.layout.cell_result, parent, false), BSAResultsActivity.this);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // True only for a record whose answerId has moved off the -1 it was created with.
            boolean isSaved = bsa != null && bsa.getAnswerId() != -1;

            if (section == 0) {
                if (indexSelected == 0) {
                    ((TotalResultSalbenCell)holder).setBsaCell(R.string.bsa_desc, BaseActivity.removeZerosTwoDecimals(score));

                } else {
                    ((TotalResultSalbenCell)holder).setBsaCell(R.string.bsa_percentaje, String.valueOf(scoreHands));
                }

            } else if (section == 1) {
                ((ResultCell)holder).setBsaCell(BSAResultsActivity.this,
                                                isSaved,
                                                bsa != null && bsa.getAnswerId() > 0,
                                                fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);

            } else {
                ((ResultCell)holder).setBsaCell(BSAResultsActivity.this,
                                                isSaved,
                                                bsa != null && bsa.getAnswerId() > 0,
                                                section == getNumberOfSections() - 1 && !isSaved ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }
    }
}
