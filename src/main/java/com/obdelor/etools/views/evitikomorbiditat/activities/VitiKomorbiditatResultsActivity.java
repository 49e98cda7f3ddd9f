/*
 * Shows the results of a multi-page form, either for answers just filled in (passed in the intent
 * as one list per page) or for a record opened from the saved list. The first time fresh answers
 * are shown, save stores the record, its questions and their responses in the local database. It
 * takes their ids from counters in shared preferences and then calls sendData, which posts the
 * record and refreshes the access token first when it is older than 28 minutes. The remote
 * callbacks copy the returned survey, answer and version numbers onto the record, persist it and
 * rebuild the list, whose cells trigger email, PDF, clear, remove, resend and comment actions.
 * updateResults turns either source into one HTML block per page for the email body.
 * vitiKomorbiditat is the displayed record and vitiKomorbiditatSaved is the one last handed to
 * sendData; both survive recreation through the saved instance state.
 */
package com.obdelor.etools.views.evitikomorbiditat.activities;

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
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestionResponse;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.helper.forms.ResultsActivityBase;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.ResultCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Results screen built on ResultsActivityBase. It receives ResultCell button taps through the
 * listener callbacks below and confirmation answers through the handleYes and handleNo overloads.
 */
public class VitiKomorbiditatResultsActivity extends ResultsActivityBase implements ResultCell.OnResultCellListener {
    /**
     * Intent extra key for a stored record; the same key holds the displayed record in the saved
     * instance state.
     */
    public static final String ARG_VITI_KOMORBIDITAT = "ARG_VITI_KOMORBIDITAT";
    /**
     * Intent extra key for fresh answers, a list of pages each holding its form items in display
     * order.
     */
    public static final String ARG_FORM_ITEMS = "ARG_FORM_ITEMS";

    /**
     * Request codes passed to showYesNoAlert; the same value comes back to handleYes or handleNo,
     * whose switch uses it to tell which question was answered.
     */
    private static final int CLEAR = 1;
    private static final int RESEND = 2;
    private static final int REMOVE = 3;

    private RecyclerView recyclerView;
    private SectionSLMAdapter adapter;
    /**
     * Page index and position in this list become a stored question's page and sort, which
     * updateResults later uses to find the item text again.
     */
    private ArrayList<ArrayList<FormItem>> formItems;
    /**
     * Set from the intent alone, so it stays false for a fresh form even after its send succeeds;
     * the first cell then keeps CLEAR rather than REMOVE.
     */
    private boolean fromSaves;
    /**
     * Null for fresh answers until a send succeeds; once set, updateResults, onEmail, onShowPdf
     * and the adapter all read from it.
     */
    private VitiKomorbiditat vitiKomorbiditat;
    /**
     * Kept because the token refresh callback and the send success callback arrive later and both
     * need the record that sendData was given.
     */
    private VitiKomorbiditat vitiKomorbiditatSaved;
    /**
     * One HTML block per page, concatenated into the email body by onEmail.
     */
    private ArrayList<String> answersText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_komorbiditat_results);
        initToolbar(BaseActivity.ToolType.VITI_KOMORBIDITAT, R.string.viti_komor_score, ContextCompat.getColor(this, R.color.colorText),true);

        // One of the two extras must be present: updateResults iterates formItems whenever
        // vitiKomorbiditat is null.
        formItems = (ArrayList<ArrayList<FormItem>>) getIntent().getSerializableExtra(ARG_FORM_ITEMS);
        vitiKomorbiditat = (VitiKomorbiditat) getIntent().getSerializableExtra(ARG_VITI_KOMORBIDITAT);
        // Computed before the bundle is read, so a restored record does not change how the screen
        // counts as opened.
        fromSaves = vitiKomorbiditat != null;
        // After recreation the bundle values replace the intent record, so a record sent before
        // rotation is still shown as sent. formItems is read again from the intent, and save is
        // skipped by the condition below.
        if (savedInstanceState != null) {
            vitiKomorbiditat = (VitiKomorbiditat) savedInstanceState.getSerializable(ARG_VITI_KOMORBIDITAT);
            vitiKomorbiditatSaved = (VitiKomorbiditat) savedInstanceState.getSerializable("ARG_VITI_KOMORBIDITAT_SAVED");
        }

        TextView info = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, info);

        // Builds answersText once here; later changes to the displayed record do not rebuild it.
        updateResults();

        // The wrapper adapter asks the inner VitiKomorbiditatResultAdapter for sections, counts,
        // view types and bindings.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiKomorbiditatResultAdapter());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // The sectioned LayoutManager from the superslim library lays out the adapter's sections.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Vertical dividers between cells, drawn with the form's own separator drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_line_vitiligo));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // save() runs after recyclerView is set, because its success callback installs a new
        // adapter on it. A saved record is never stored a second time, nor a fresh one when this
        // screen is recreated.
        if(formItems != null && vitiKomorbiditat == null && savedInstanceState == null)
            save();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both references are kept so that a pending send and a completed one are both restored
        // after recreation.
        outState.putSerializable(ARG_VITI_KOMORBIDITAT, vitiKomorbiditat);
        outState.putSerializable("ARG_VITI_KOMORBIDITAT_SAVED", vitiKomorbiditatSaved);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen view to the analytics tracker each time the screen comes to the
        // front.
        TrackHelper.track().screen("/").title("mobile_VITIKOMORBIDITAT_results").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "home_action_results").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "info_action_results").with(getTracker());
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int operationId) {
        // On failure the displayed record is left as it was; for a fresh form the list keeps three
        // sections, so the last cell still offers RESEND.
        super.dataModelOperationFailed(downloadOperation, operationId);
        showAlert(getString(R.string.save_to_patient), getString(R.string.save_fail_alert));

    }

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int operationId, Object reference) {
        super.dataModelOperationSuccessful(downloadOperation, operationId, reference);
        // A finished token refresh means the send requested through sendData has not happened yet,
        // so the pending record is sent now with the new token.
        if (downloadOperation == DownloadOperation.POST_REFRESH_TOKEN){
            RemoteDataModel.sendVitiKomorbiditat(this, vitiKomorbiditatSaved);
        } else {
            // Any other successful operation is taken as the send of the pending record, which
            // becomes the displayed one.
            vitiKomorbiditat = vitiKomorbiditatSaved;
            // surveyId, answerId and version are inherited fields, read right after getParameters
            // handles the reply.
            getParameters(reference);

            vitiKomorbiditat.setSurveyId(surveyId);
            vitiKomorbiditat.setAnswerId(answerId);
            vitiKomorbiditat.setVersion(version);
            // Persisting the ids lets the record show as sent when it is later opened from the
            // saved list.
            ToolsApplication.getDatabaseHelper().update(vitiKomorbiditat);

            // A fresh adapter is installed because getNumberOfSections now sees an answer id other
            // than -1 and returns 2. The list is rebuilt with the email flag set and without the
            // resend cell.
            adapter = new SectionSLMAdapter(this);
            adapter.setSectionSLMBaseAdapter(new VitiKomorbiditatResultAdapter());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            showAlert(getString(R.string.save_to_patient), getString(R.string.save_ok_alert));
        }
    }

    @Override
    public void handleYes(int what) {
        super.handleYes(what);
        // what is the request code given to showYesNoAlert by onClear, onResend or onRemove.
        switch (what) {
            case CLEAR:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "clear_yes_action_results").with(getTracker());
                Intent intent = new Intent();
                // RESULT_CODE_CLEAR tells the calling questionnaire screen to clear its answers;
                // the result intent carries no extras.
                setResult(VitiKomorbiditatQuestionnaireActivity.RESULT_CODE_CLEAR, intent);

                finish();
                break;

            case RESEND:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "resend_yes_action_results").with(getTracker());
                // Prefers the pending record. For a record opened from saves that was never
                // resent, vitiKomorbiditatSaved is null, so the displayed record is sent and
                // sendData makes it the pending one.
                if (vitiKomorbiditatSaved != null || vitiKomorbiditat != null)
                    sendData(vitiKomorbiditatSaved != null ? vitiKomorbiditatSaved : vitiKomorbiditat);

                break;

            case REMOVE:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "remove_yes_action_results").with(getTracker());
                // The REMOVE button is only bound when the screen was opened from saves, so this
                // deletes that stored record before closing.
                ToolsApplication.getDatabaseHelper().delete(vitiKomorbiditat);
                finish();
                break;
        }
    }

    @Override
    public void handleNo(int what) {
        super.handleNo(what);
        // Declining only records the analytics event; nothing else changes.
        switch (what) {
            case CLEAR:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "clear_no_action_results").with(getTracker());
                break;
            case RESEND:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "resend_no_action_results").with(getTracker());
                break;
            case REMOVE:
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "remove_no_action_results").with(getTracker());
                break;
        }
    }

    @Override
    public void handleYes(String text) {
        super.handleYes(text);

        // The comment goes to the displayed record if there is one, otherwise to the pending
        // record of a fresh form not yet confirmed by the server, and is written back to the
        // database.
        if (vitiKomorbiditat != null) {
            vitiKomorbiditat.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(vitiKomorbiditat);
        } else {
            vitiKomorbiditatSaved.setDesc(text);
            ToolsApplication.getDatabaseHelper().update(vitiKomorbiditatSaved);
        }

        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "add_comment_ok_action_results").with(getTracker());
    }

    @Override
    public void handleNo() {
        super.handleNo();
        // Cancelling the comment dialog only records the analytics event.
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "add_comment_cancel_action_results").with(getTracker());

    }

    @Override
    public void onEmail() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "email_action_results").with(getTracker());
        String pdf = "";
        // The PDF link is added only when the displayed record has a survey id other than 0 and
        // -1, that is after a successful send stored its ids. Otherwise pdf stays empty and the
        // email has no link.
        if (vitiKomorbiditat != null && vitiKomorbiditat.getSurveyId() != 0 && vitiKomorbiditat.getSurveyId() != -1)
            pdf = String.format("%s <a href=\"https://survey.example/%s/Survey/ExportSelectedAnswerToPDFWithSurveyTemplate?surveyId=%s&answerId=%s&versionNumber=%s\">%s</a>", getString(R.string.to_download_result_pdf), ToolsApplication.getDefaultLanguageCode(), vitiKomorbiditat.getSurveyId(), vitiKomorbiditat.getAnswerId(), vitiKomorbiditat.getVersion(), getString(R.string.click_here));
        // Arguments fill the email template in order: the optional link, the form title, then
        // every page block joined with no separator, since each block is already its own div.
        sendEmail(String.format(getString(R.string.viti_komor_email), pdf,
                getString(R.string.eviti_komorbiditat), TextUtils.join("", answersText)));
    }

    @Override
    public void onShowPdf() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "pdf_action_results").with(getTracker());
        // Uses the ids of the displayed record, as stored by the success callback or loaded from
        // saves.
        showAnswerPDF(vitiKomorbiditat.getSurveyId(), vitiKomorbiditat.getAnswerId(), vitiKomorbiditat.getVersion());
    }

    @Override
    public void onClear() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "clear_action_results").with(getTracker());
        // Asks first; the answer returns to handleYes or handleNo with CLEAR.
        showYesNoAlert(getString(R.string.eviti_komorbiditat), getString(R.string.do_you_want_to_clear_all_data), CLEAR);
    }

    @Override
    public void onRemove() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "remove_action_results").with(getTracker());
        // Asks first; the answer returns with REMOVE.
        showYesNoAlert(getString(R.string.eviti_komorbiditat), getString(R.string.do_you_want_to_remove_this_data), REMOVE);
    }

    @Override
    public void onResend() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "resend_action_results").with(getTracker());
        // Asks first; the answer returns with RESEND.
        showYesNoAlert(getString(R.string.eviti_komorbiditat), getString(R.string.do_you_want_to_resend_this_data), RESEND);
    }

    @Override
    public void onAddComment() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "add_comment_action_results").with(getTracker());
        // The dialog is prefilled from the displayed record; before a successful send, from
        // vitiKomorbiditatSaved.
        showYesNoCommentAlert(getString(R.string.save_to_patient), getString(R.string.add_comment_alert), getString(R.string.hint_save_alert),
                vitiKomorbiditat != null ? vitiKomorbiditat.getDesc() : (vitiKomorbiditatSaved != null ? vitiKomorbiditatSaved.getDesc() : null));
    }

    @Override
    protected void loadQuestionnaire() {
        // init resets the form builder before any page is added.
        init();

        // The first page holds the header and the inverse checkbox; updateResults lists an inverse
        // checkbox when it is left unticked.
        addHeaderPage(R.string.viti_komor_1, R.string.viti_komor_2, null);
        addCheckBoxInverse(R.string.viti_komor_3, true, null);

        // Taken right after the inverse checkbox; every later page and item up to the last group
        // is given it as parent.
        FormItem subItem1 = getLastFormItem(1);

        // Each following block is a header, several checkboxes, one checkbox created with an extra
        // true flag, and a text field. The text field's parent is getLastFormItem(1) taken just
        // after that flagged checkbox.
        addHeaderPage(R.string.viti_komor_4, null, subItem1);
        addCheckBox(R.string.viti_komor_5, subItem1);
        addCheckBox(R.string.viti_komor_6, subItem1);
        addCheckBox(R.string.viti_komor_7, subItem1);
        addCheckBox(R.string.viti_komor_8, subItem1);
        addCheckBox(R.string.viti_komor_9, subItem1);
        addCheckBox(R.string.viti_komor_10, true, subItem1);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_11, null, subItem1);
        addCheckBox(R.string.viti_komor_12, subItem1);
        addCheckBox(R.string.viti_komor_13, subItem1);
        addCheckBox(R.string.viti_komor_14, subItem1);
        addCheckBox(R.string.viti_komor_15, subItem1);
        addCheckBox(R.string.viti_komor_16, true, subItem1);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_17, null, subItem1);
        addCheckBox(R.string.viti_komor_18, subItem1);
        addCheckBox(R.string.viti_komor_19, subItem1);
        addCheckBox(R.string.viti_komor_20, subItem1);
        addCheckBox(R.string.viti_komor_21, subItem1);
        addCheckBox(R.string.viti_komor_22, subItem1);
        addCheckBox(R.string.viti_komor_23, subItem1);
        addCheckBox(R.string.viti_komor_24, subItem1);
        addCheckBox(R.string.viti_komor_25, true, subItem1);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_26, null, subItem1);
        addCheckBox(R.string.viti_komor_27, subItem1);
        addCheckBox(R.string.viti_komor_28, subItem1);
        addCheckBox(R.string.viti_komor_29, subItem1);
        addCheckBox(R.string.viti_komor_30, subItem1);
        addCheckBox(R.string.viti_komor_31, subItem1);
        addCheckBox(R.string.viti_komor_32, subItem1);
        addCheckBox(R.string.viti_komor_33, true, subItem1);
        addEditText(null, getLastFormItem(1));

        // This page has three two-choice radios and one checkbox, and no free-text field.
        addHeaderPage(R.string.viti_komor_34, null, subItem1);
        addRadio(R.string.viti_komor_35, new Response(R.string.viti_komor_36, false), new Response(R.string.viti_komor_37, false), subItem1);
        addRadio(R.string.viti_komor_38, new Response(R.string.viti_komor_39, false), new Response(R.string.viti_komor_40, false), subItem1);
        addRadio(R.string.viti_komor_41, new Response(R.string.viti_komor_42, false), new Response(R.string.viti_komor_43, false), subItem1);
        addCheckBox(R.string.viti_komor_44, subItem1);

        addHeaderPage(R.string.viti_komor_45, null, subItem1);
        addCheckBox(R.string.viti_komor_46, subItem1);
        addCheckBox(R.string.viti_komor_47, subItem1);
        addCheckBox(R.string.viti_komor_48, subItem1);
        addCheckBox(R.string.viti_komor_49, true, subItem1);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_50, null, subItem1);
        addCheckBox(R.string.viti_komor_51, subItem1);
        addCheckBox(R.string.viti_komor_52, subItem1);
        addCheckBox(R.string.viti_komor_53, subItem1);
        addCheckBox(R.string.viti_komor_54, subItem1);
        addCheckBox(R.string.viti_komor_55, subItem1);
        addCheckBox(R.string.viti_komor_56, subItem1);
        addCheckBox(R.string.viti_komor_57, subItem1);
        addCheckBox(R.string.viti_komor_58, subItem1);
        addCheckBox(R.string.viti_komor_59, subItem1);
        addCheckBox(R.string.viti_komor_60, subItem1);
        addCheckBox(R.string.viti_komor_61, true, subItem1);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_62, null, subItem1);
        addCheckBox(R.string.viti_komor_63, subItem1);
        addCheckBox(R.string.viti_komor_64, subItem1);
        addCheckBox(R.string.viti_komor_65, subItem1);
        addCheckBox(R.string.viti_komor_66, subItem1);
        addCheckBox(R.string.viti_komor_67, subItem1);
        addCheckBox(R.string.viti_komor_68, subItem1);
        addCheckBox(R.string.viti_komor_69, subItem1);
        addCheckBox(R.string.viti_komor_70, true, subItem1);
        addEditText(null, getLastFormItem(1));

        // The tenth header has no title. valueQuestion covers indices 0 to 8 with the titles of
        // the nine headers above, in the same order, and returns an empty title for any other
        // index.
        addHeaderPage(null, null, subItem1);
        addRadio(R.string.viti_komor_71, new Response(R.string.viti_komor_72, false, true), new Response(R.string.viti_komor_73, false), subItem1);
        // temp1 is the radio just added; the remaining checkboxes and the last text field hang off
        // it, not off subItem1.
        FormItem temp1 = getLastFormItem(1);
        addCheckBox(R.string.viti_komor_74,temp1);
        addCheckBox(R.string.viti_komor_75,temp1,20);
        addCheckBox(R.string.viti_komor_76,temp1,20);
        addCheckBox(R.string.viti_komor_77,temp1);
        addCheckBox(R.string.viti_komor_78,temp1);
        addCheckBox(R.string.viti_komor_79,temp1);
        addCheckBox(R.string.viti_komor_80,temp1);
        addCheckBox(R.string.viti_komor_81,temp1);
        addCheckBox(R.string.viti_komor_82,temp1);
        addCheckBox(R.string.viti_komor_83,temp1);
        addCheckBox(R.string.viti_komor_84,temp1);
        addCheckBox(R.string.viti_komor_85,temp1);
        // As on the other pages, the last checkbox gets the true flag and is parent of the closing
        // text field.
        addCheckBox(R.string.viti_komor_86,temp1, true);
        addEditText(null, getLastFormItem(1));

    }

    /**
     * Builds answersText from the database rows of the displayed record if there is one, otherwise
     * from the live formItems.
     */
    private void updateResults() {
        answersText = new ArrayList<>();
        if (vitiKomorbiditat != null) {
            // The loop needs rows in stored page and sort order, each page starting with its
            // header row; it reads from the list by index.
            ArrayList<VitiKomorbiditatQuestion> vitiKomorbiditatQuestions = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionsByVitiKomorbiditat(vitiKomorbiditat.getId());
            int i = 0;
            while (i < vitiKomorbiditatQuestions.size()) {
                VitiKomorbiditatQuestion vitiKomorbiditatQuestion = vitiKomorbiditatQuestions.get(i);
                StringBuilder stringBuilder = new StringBuilder();
                String question = "";

                // A header row supplies the block title through valueQuestion(page) and is
                // consumed before the answers are read.
                if (vitiKomorbiditatQuestion.getType() == FormItem.TYPE.HEADER_PAGE.ordinal()) {
                    question = valueQuestion((int) vitiKomorbiditatQuestion.getPage());

                    i++;
                    vitiKomorbiditatQuestion = vitiKomorbiditatQuestions.get(i);
                }

                // collect the answers up to the next page header
                while (vitiKomorbiditatQuestion.getType() != FormItem.TYPE.HEADER_PAGE.ordinal()) {
                    // Checkbox rows store one response; other types are handled by the branches
                    // below.
                    if (vitiKomorbiditatQuestion.getType() == FormItem.TYPE.CHECKBOX.ordinal() || vitiKomorbiditatQuestion.getType() == FormItem.TYPE.CHECKBOX_INVERSE.ordinal()) {
                        ArrayList<VitiKomorbiditatQuestionResponse> vitiKomorbiditatQuestionResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(vitiKomorbiditatQuestion.getId());

                        // A plain checkbox counts when ticked and an inverse one when not; for
                        // example, an inverse checkbox left unticked appends its response text.
                        if (vitiKomorbiditatQuestion.getType() == FormItem.TYPE.CHECKBOX.ordinal() ? vitiKomorbiditatQuestionResponses.get(0).isSelected() : !vitiKomorbiditatQuestionResponses.get(0).isSelected()) {
                            // Stored rows keep only page, sort and state, so the visible text
                            // comes from the FormItem at the same page and sort in itemsForMail.
                            FormItem formItem = itemsForMail.get((int) vitiKomorbiditatQuestion.getPage()).get((int) vitiKomorbiditatQuestion.getSort());
                            stringBuilder.append("\n").append(getString(formItem.getResponses()[0].getResponseRes()));
                        }
                    } else if (vitiKomorbiditatQuestion.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        // Text rows print their typed value, prefixed by the item label when the
                        // form item has one; the text fields built in loadQuestionnaire have no
                        // label.
                        FormItem formItem = itemsForMail.get((int) vitiKomorbiditatQuestion.getPage()).get((int) vitiKomorbiditatQuestion.getSort());
                        if (formItem.getLabel() == null)
                            stringBuilder.append("\n").append(vitiKomorbiditatQuestion.getValue());
                        else
                            stringBuilder.append("\n").append(getString(formItem.getLabel())).append(" ").append(vitiKomorbiditatQuestion.getValue());
                    } else if (vitiKomorbiditatQuestion.getType() == FormItem.TYPE.RADIO.ordinal()) {
                        ArrayList<VitiKomorbiditatQuestionResponse> vitiKomorbiditatQuestionResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(vitiKomorbiditatQuestion.getId());
                        FormItem formItem = itemsForMail.get((int) vitiKomorbiditatQuestion.getPage()).get((int) vitiKomorbiditatQuestion.getSort());

                        // Stored responses are matched to the form item's responses by index, the
                        // same index save wrote for each response.
                        for (int ii = 0; ii < vitiKomorbiditatQuestionResponses.size(); ii++) {
                            VitiKomorbiditatQuestionResponse vitiKomorbiditatQuestionResponse = vitiKomorbiditatQuestionResponses.get(ii);
                            Response response = formItem.getResponses()[ii];
                            // Only rows saved with the show flag set contribute, so a radio that
                            // was hidden in the form is left out.
                            if (vitiKomorbiditatQuestionResponse.isSelected() && vitiKomorbiditatQuestion.isShow())
                                stringBuilder.append("\n").append(getString(response.getResponseRes()));
                        }
                    }

                    // The inner loop stops either on the next header, leaving i on it for the
                    // outer loop, or at the end, where i equals the size and the outer loop also
                    // ends.
                    i++;
                    if (i == vitiKomorbiditatQuestions.size())
                        break;
                    vitiKomorbiditatQuestion = vitiKomorbiditatQuestions.get(i);
                }
                // One block per page: title, a dash, then each answer preceded by a newline.
                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", question, stringBuilder.toString()));

            }
        } else {
            // Live path: one block per page index, titled by valueQuestion with that index.
            for (int i = 0; i < formItems.size(); i++) {
                ArrayList<FormItem> formitems = formItems.get(i);
                String sectionName = valueQuestion(i);
                StringBuilder stringBuilder = new StringBuilder();

                for (int ii = 0; ii < formitems.size(); ii++) {
                    FormItem formItem = formitems.get(ii);
                    // Header items match none of these branches and add nothing to the block.
                    if (formItem.getType() == FormItem.TYPE.CHECKBOX || formItem.getType() == FormItem.TYPE.CHECKBOX_INVERSE) {
                        if (formItem.getType() == FormItem.TYPE.CHECKBOX ? formItem.getResponses()[0].getSelected() : !formItem.getResponses()[0].getSelected())
                            stringBuilder.append("\n").append(getString(formItem.getResponses()[0].getResponseRes()));
                    } else if (formItem.getType() == FormItem.TYPE.EDIT_TEXT) {
                        if (formItem.getLabel() == null)
                            stringBuilder.append("\n").append(formItem.getValue());
                        else
                            stringBuilder.append("\n").append(getString(formItem.getLabel())).append(" ").append(formItem.getValue());
                    } else if (formItem.getType() == FormItem.TYPE.RADIO) {
                        for (Response response : formItem.getResponses()) {
                            // A selected response is listed only while its radio item is shown.
                            if (response.getSelected() && formItem.isShown())
                                stringBuilder.append("\n").append(getString(response.getResponseRes()));
                        }
                    }
                }

                answersText.add(String.format("<div><span class=\"mediumSpan\">%s - %s</span></div>", sectionName, stringBuilder.toString()));
            }
        }
    }

    /**
     * Maps a page index to its title; page 0 joins two strings with a newline, and any index
     * outside 0 to 8 gives an empty title.
     */
    private String valueQuestion(int i) {
        String question = "";

        switch (i) {
            case 0:
                question = String.format("%s\n%s", getString(R.string.viti_komor_1), getString(R.string.viti_komor_2));
                break;

            case 1:
                question = getString(R.string.viti_komor_4);
                break;

            case 2:
                question = getString(R.string.viti_komor_11);
                break;

            case 3:
                question = getString(R.string.viti_komor_17);
                break;

            case 4:
                question = getString(R.string.viti_komor_26);
                break;

            case 5:
                question = getString(R.string.viti_komor_34);
                break;

            case 6:
                question = getString(R.string.viti_komor_45);
                break;

            case 7:
                question = getString(R.string.viti_komor_50);
                break;

            case 8:
                question = getString(R.string.viti_komor_62);
                break;
        }

        return question;
    }

    /**
     * Stores the fresh answers as one record, one question row per form item and one response row
     * per response, then sends the record.
     */
    private void save() {
        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "save_action_results").with(getTracker());

        // Counter scheme used for all three row types: read the last id (0 if missing), use it
        // plus one, write the new id back after insert. Example: stored 41 gives record 42 and
        // leaves 42 stored.
        long vitiKomorbiditatId = ToolsApplication.getSharedPreferences().getLong("PREFS_VITI_KOMORBIDITAT_ID", 0);
        VitiKomorbiditat vitiKomorbiditat = new VitiKomorbiditat(vitiKomorbiditatId + 1, new Date().getTime(), null, -1, -1, -1);
        ToolsApplication.getDatabaseHelper().insert(vitiKomorbiditat);
        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VITI_KOMORBIDITAT_ID", vitiKomorbiditat.getId()).apply();

        // Map each form object to its new row id so a child can store its parent's row id. A
        // parent must be saved earlier in page order, otherwise get returns null and the child is
        // stored without a parent.
        HashMap<FormItem, Long> questionIds = new HashMap<>();
        HashMap<Response, Long> responseIds = new HashMap<>();

        for (int i = 0; i < formItems.size(); i++) {
            ArrayList<FormItem> formItems = this.formItems.get(i);
            for (int ii = 0; ii < formItems.size(); ii++) {
                FormItem formItem = formItems.get(ii);

                Long parentId = null;
                Long parentResponseId = null;
                if (formItem.getParent() != null)
                    parentId = questionIds.get(formItem.getParent());

                if (formItem.getParentResponse() != null)
                    parentResponseId = responseIds.get(formItem.getParentResponse());


                // Page i and position ii are stored as the question's page and sort, which
                // updateResults uses to find the item text again.
                long vitiKomorbiditatQuestionId = ToolsApplication.getSharedPreferences().getLong("PREFS_VITI_KOMORBIDITAT_QUESTION_ID", 0);
                VitiKomorbiditatQuestion vitiKomorbiditatQuestion = new VitiKomorbiditatQuestion(vitiKomorbiditatQuestionId + 1, formItem.getType().ordinal(), i, ii, formItem.getValue(), formItem.isShown(), formItem.getScore(), formItem.isShowChild(),  formItem.isTheLast(), parentId, parentResponseId, vitiKomorbiditat.getId());
                ToolsApplication.getDatabaseHelper().insert(vitiKomorbiditatQuestion);
                ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VITI_KOMORBIDITAT_QUESTION_ID", vitiKomorbiditatQuestion.getId()).apply();

                questionIds.put(formItem, vitiKomorbiditatQuestion.getId());

                // Items with a null responses array are stored as a question row alone.
                if (formItem.getResponses() != null) {
                    for (int iii = 0; iii < formItem.getResponses().length; iii++) {
                        Response r = formItem.getResponses()[iii];

                        long vitiKomorbiditatQuestionResponseId = ToolsApplication.getSharedPreferences().getLong("PREFS_VITI_KOMORBIDITAT_QUESTION_RESPONSE_ID", 0);
                        // The response's index iii is stored so updateResults can pair it with the
                        // form item's response of the same index.
                        VitiKomorbiditatQuestionResponse vitiKomorbiditatQuestionResponse = new VitiKomorbiditatQuestionResponse(vitiKomorbiditatQuestionResponseId + 1, r.getSelected(), iii, r.hasChildren(), r.getValue(), r.getScore(), vitiKomorbiditatQuestion.getId());
                        ToolsApplication.getDatabaseHelper().insert(vitiKomorbiditatQuestionResponse);
                        ToolsApplication.getSharedPreferences().edit().putLong("PREFS_VITI_KOMORBIDITAT_QUESTION_RESPONSE_ID", vitiKomorbiditatQuestionResponse.getId()).apply();
                        responseIds.put(r, vitiKomorbiditatQuestionResponse.getId());
                    }
                }

            }
        }

        // Sent only after every row is inserted, so the record is complete in the database even if
        // the send fails.
        sendData(vitiKomorbiditat);
    }

    /**
     * Remembers the record for the callbacks, then either sends now or refreshes the token first
     * and sends from dataModelOperationSuccessful.
     */
    public void sendData(VitiKomorbiditat vitiKomorbiditat) {
        vitiKomorbiditatSaved = vitiKomorbiditat;
        // Without a stored access token the record is sent directly, with no age check.
        String token = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if(token != null){
            Date lastUpdate = new Date(ToolsApplication.getSharedPreferences().getLong("PREFS_TOKEN_DATE", 0));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastUpdate);
            // the token is refreshed once it is older than 28 minutes
            calendar.add(Calendar.MINUTE, 28);
            // Example: token date 10:00 gives a limit of 10:28; at 10:20 the record is sent, at
            // 10:30 the token is refreshed first. A missing token date reads as 0, so the limit is
            // long past and a refresh always comes first.
            if(calendar.getTime().after(new Date())){
                RemoteDataModel.sendVitiKomorbiditat(this, vitiKomorbiditat);
            } else{
                RemoteDataModel.refreshToken(this);
            }
        } else {
            RemoteDataModel.sendVitiKomorbiditat(this, vitiKomorbiditat);
        }
    }

    /**
     * Supplies linear sections of one cell each, with no section headers.
     */
    private class VitiKomorbiditatResultAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int position) {
            return false;
        }

        @Override
        public int getNumberOfSections() {
            // Two sections once the displayed record has an answer id other than -1; three while
            // unsent, including while vitiKomorbiditat is still null.
            return vitiKomorbiditat != null && vitiKomorbiditat.getAnswerId() != -1 ? 2 : 3;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getViewType(int section, int position) {
            // The view type equals the section index, so only section 0 uses the double result
            // layout.
            return section;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ResultCell(LayoutInflater.from(VitiKomorbiditatResultsActivity.this).inflate(R.layout.cell_result_double, parent, false), VitiKomorbiditatResultsActivity.this);
            } else {
                return new ResultCell(LayoutInflater.from(VitiKomorbiditatResultsActivity.this).inflate(R.layout.cell_result, parent, false), VitiKomorbiditatResultsActivity.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header view is made; showHeaderForSection returns false for every section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // email is true only for a displayed record whose answer id is not -1; the next
            // argument uses the stricter test of an answer id above zero.
            boolean email = vitiKomorbiditat != null && vitiKomorbiditat.getAnswerId() != -1;

            // Example unsent fresh form: section 0 CLEAR, section 1 ADD_COMMENT, section 2 RESEND.
            // Once sent, only two sections remain and section 1 is ADD_COMMENT. From saves,
            // section 0 is REMOVE.
            if(section == 0) {
                ((ResultCell)holder).setVitiligoCell(VitiKomorbiditatResultsActivity.this, email,  vitiKomorbiditat != null && vitiKomorbiditat.getAnswerId() > 0, fromSaves ? ResultCell.ButtonType.REMOVE : ResultCell.ButtonType.CLEAR);
            } else {
                ((ResultCell)holder).setVitiligoCell(VitiKomorbiditatResultsActivity.this, email,  vitiKomorbiditat != null && vitiKomorbiditat.getAnswerId() > 0, section == getNumberOfSections() - 1 && !email ? ResultCell.ButtonType.RESEND : ResultCell.ButtonType.ADD_COMMENT);
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns are used, since every section is LINEAR.
            return 0;
        }
    }
}
