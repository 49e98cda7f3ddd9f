/*
 * Paged PHQ-2 questionnaire built on ComorbidityFormActivityBase, which provides the page list
 * formItems, currentPage, the adapter, recyclerView and hasToInit. loadQuestionnaire builds two
 * questions, each with four checkbox answers, and then computes the total with getScore. Every
 * answer change runs the base handler and then simulates a tap on next, so answering either moves
 * to the next page or, on the last page, opens Phq2ResultsActivity with the score and the form
 * items. When that screen returns RESULT_CODE_CLEAR, the form is rebuilt from page one.
 */
package com.obdelor.etools.views.ephq2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edermclci_r.activities.ComorbidityFormActivityBase;

import org.matomo.sdk.extra.TrackHelper;

public class Phq2QuestionnaireActivity extends ComorbidityFormActivityBase {

    /**
     * Request code for the results screen; onActivityResult only reacts when this code comes back.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Result the results screen may return to ask for a reset of the questionnaire.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;

    private TextView pageTextView;

    /**
     * Running total filled by getScore and sent as ARG_SCORE; it is whatever getScore last
     * computed when next opens the results.
     */
    private double score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phq2_questionnaire);
        initToolbar(ToolType.PHQ2, R.string.phq2_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        TextView textView = findViewById(R.id.textView);
        pageTextView = findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        textView.setText(R.string.phq2_test);
        // currentPage is 0-based, so the label adds 1: page 0 shows as page 1.
        pageTextView.setText(String.format(getString(R.string.page_format_phq2), currentPage+1));

        // Starts on the first page, so there is nothing to go back to.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track()
                .screen("/")
                .title("mobile_PHQ2_questionnaire")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == prevButton) {
            // Scrolls to the top before swapping in the new page's items, so the new page is not
            // shown part-way down.
            recyclerView.smoothScrollToPosition(0);
            currentPage--;
            pageTextView.setText(String.format(getString(R.string.page_format_phq2), currentPage+1));
            // Disables back once the first page is reached, for example when going from page 1 to
            // page 0.
            prevButton.setEnabled(currentPage>0);
            adapter.setFormItems(formItems.get(currentPage));
            adapter.notifyDataSetChanged();
        } else if (v == nextButton) {
            prevButton.setEnabled(true);
            // Decides what next does: a form with one page goes straight to results, a page before
            // the last advances, and the last page opens results. With two pages, next on page 0
            // moves to page 1 and next on page 1 opens results.
            if(formItems.size() == 1) {
                TrackHelper.track()
                        .event("mobile_PHQ2_category", "results_action_questionnaire")
                        .with(getTracker());

                Intent intent = new Intent(this, Phq2ResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);

                // Started for a result so that a RESULT_CODE_CLEAR reply can reset this form in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            } else if (currentPage < formItems.size() - 1) {
                recyclerView.smoothScrollToPosition(0);
                currentPage++;
                pageTextView.setText(String.format(getString(R.string.page_format_phq2), currentPage+1));
                adapter.setFormItems(formItems.get(currentPage));
                adapter.notifyDataSetChanged();
            } else {
                TrackHelper.track()
                        .event("mobile_PHQ2_category", "results_action_questionnaire")
                        .with(getTracker());

                Intent intent = new Intent(this, Phq2ResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);

                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track()
                .event("mobile_PHQ2_category", "home_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track()
                .event("mobile_PHQ2_category", "info_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // hasToInit is raised for the rebuild; loadQuestionnaire lowers it again when it
            // finishes.
            hasToInit = true;
            currentPage = 0;
            pageTextView.setText(String.format(getString(R.string.page_format_phq2), currentPage+1));
            prevButton.setEnabled(false);
            loadQuestionnaire();
        }

        // The base class still receives every result, after any reset done here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadQuestionnaire() {
        // init() runs before any pages are added, so the pages below are built starting from
        // init's state.
        init();
        FormItem formItem;

        addHeaderPage(R.string.ephq2_questionnaire_header_1_1, R.string.ephq2_questionnaire_question_1_1, null);
        formItem = getLastFormItem(1);
        addCheckBox(R.string.ephq2_answer_1_1, 0, formItem);
        addCheckBox(R.string.ephq2_answer_1_2, 1, formItem);
        addCheckBox(R.string.ephq2_answer_1_3, 2, formItem);
        addCheckBox(R.string.ephq2_answer_1_4, 3, formItem);

        addHeaderPage(R.string.ephq2_questionnaire_header_1_1, R.string.ephq2_questionnaire_question_1_2, null);
        formItem = getLastFormItem(1);
        addCheckBox(R.string.ephq2_answer_1_1, 0, formItem);
        addCheckBox(R.string.ephq2_answer_1_2, 1, formItem);
        addCheckBox(R.string.ephq2_answer_1_3, 2, formItem);
        addCheckBox(R.string.ephq2_answer_1_4, 3, formItem);
        // Recomputes the total from the newly built items, so the score text matches the rebuilt
        // form.
        getScore();
        hasToInit = false;
    }

    @Override
    public void onValueChange(int indexA, int indexB, int val) {
        super.onValueChange(indexA, indexB, val);
        // Answering a question advances automatically by reusing the next-button branch of
        // onClick; on the last page this opens the results.
        onClick(nextButton);
    }

    @Override
    public void onValueChange(int index, boolean checked) {
        super.onValueChange(index, checked);
        // Checkbox changes advance the same way as the other value change above.
        onClick(nextButton);
    }

    @Override
    protected void getScore() {
        // Resets to 0 and sums over every item of every page, so the result does not depend on
        // which page is shown.
        score = 0;
        for (int i = 0; i < formItems.size(); i++) {
            for (int j = 0; j < formItems.get(i).size(); j++) {
                FormItem formItem = formItems.get(i).get(j);
                // SCORE items count when shown; RADIO and CHECKBOX items add the score of each
                // selected response only when the item is shown and, if it has a parent, the
                // parent is shown too. For example, a shown checkbox with a selected response
                // scoring 2 adds 2, but adds nothing when its parent is hidden.
                if (formItem.isShown() && formItem.getType() == FormItem.TYPE.SCORE) {
                    score += formItem.getScore();
                } else if (formItem.getType() == FormItem.TYPE.RADIO) {
                    if ((formItem.getParent() != null && formItem.getParent().isShown() && formItem.isShown()) || (formItem.getParent() == null && formItem.isShown())) {
                        for (Response response : formItem.getResponses()) {
                            if (response.getSelected()) {
                                score += response.getScore();
                            }
                        }
                    }
                } else if (formItem.getType() == FormItem.TYPE.CHECKBOX) {
                    if ((formItem.getParent() != null && formItem.getParent().isShown() && formItem.isShown()) || (formItem.getParent() == null && formItem.isShown())) {
                        for (Response response : formItem.getResponses()) {
                            if (response.getSelected()) {
                                score += response.getScore();
                            }
                        }
                    }
                }
            }
        }

        // The total is formatted with BaseActivity.removeZerosOneDecimal and placed into the
        // total_format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosOneDecimal(score)));
    }

}
