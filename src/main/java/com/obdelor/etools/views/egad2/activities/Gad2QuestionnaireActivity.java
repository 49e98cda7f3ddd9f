/*
 * Two-page GAD2 questionnaire built on the comorbidity form base class, which holds the pages,
 * adapter, list and current page index. loadQuestionnaire fills two pages with one question each,
 * and each question offers four answers worth 0 to 3 points. getScore totals the selected answers
 * into the score field and the on-screen total. Each value change advances through
 * onClick(nextButton), and leaving the last page opens Gad2ResultsActivity with the score and the
 * pages. When that activity returns RESULT_CODE_CLEAR, the form is reset to page one and rebuilt.
 */
package com.obdelor.etools.views.egad2.activities;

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

public class Gad2QuestionnaireActivity extends ComorbidityFormActivityBase {

    /**
     * Request code for the results activity. onActivityResult acts only when both this code and
     * RESULT_CODE_CLEAR match.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * Total from the most recent getScore call, passed to the results screen as ARG_SCORE.
     */
    private double score = 0;
    private TextView scoreTextView;
    private Button prevButton;
    private Button nextButton;
    private TextView pageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gad2_questionnaire);

        initToolbar(ToolType.GAD2, R.string.gad2_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = findViewById(R.id.scoreTextView);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        TextView headerTextView = findViewById(R.id.textView);
        pageTextView = findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        headerTextView.setText(R.string.egad2);

        pageTextView.setText(String.format(getString(R.string.page_format_gad2), currentPage + 1));

        // Starts disabled because the form opens on the first page. This keeps currentPage from
        // going below 0 in the prev branch, which does no bound check of its own.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_GAD2_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == prevButton) {
            recyclerView.smoothScrollToPosition(0);
            currentPage--;
            pageTextView.setText(String.format(getString(R.string.page_format_gad2), currentPage + 1));
            // Disabling the button again on reaching page 0 keeps it off on the first page and
            // only there.
            prevButton.setEnabled(currentPage > 0);
            adapter.setFormItems(formItems.get(currentPage));
            adapter.notifyDataSetChanged();
        } else if (view == nextButton) {
            // Any forward move leaves a previous page behind, so back is available afterwards.
            prevButton.setEnabled(true);

            // With a single page there is nowhere to advance, so the first press goes straight to
            // results. With the two pages built here, a press on page 0 moves to page 1, and a
            // press on page 1 reaches the final branch and opens results.
            if (formItems.size() == 1) {
                TrackHelper.track().event("mobile_GAD2_category", "results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, Gad2ResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);
                startActivityForResult(intent, REQUEST_CODE);
            } else if (currentPage < formItems.size() - 1) {
                recyclerView.smoothScrollToPosition(0);
                currentPage++;
                pageTextView.setText(String.format(getString(R.string.page_format_gad2), currentPage + 1));
                adapter.setFormItems(formItems.get(currentPage));
                adapter.notifyDataSetChanged();
            } else {
                TrackHelper.track().event("mobile_GAD2_category", "results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, Gad2ResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_GAD2_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A clear result resets the page index, label and back button and rebuilds the form.
        // hasToInit is raised first, and loadQuestionnaire lowers it again when it finishes. Every
        // result is still passed to the base class afterwards.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            hasToInit = true;
            currentPage = 0;
            pageTextView.setText(String.format(getString(R.string.page_format_gad2), currentPage + 1));
            prevButton.setEnabled(false);
            loadQuestionnaire();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadQuestionnaire() {
        // After init(), each addHeaderPage is followed by the four answers for that page's
        // question, scored 0, 1, 2 and 3 in order. Both questions share the same four answer
        // strings.
        init();
        addHeaderPage(R.string.egad2_questionnaire_header_1_1, R.string.egad2_questionnaire_question_1_1, null);
        FormItem item1 = getLastFormItem(1);
        addCheckBox(R.string.egad2_answer_1_1, 0, item1);
        addCheckBox(R.string.egad2_answer_1_2, 1, item1);
        addCheckBox(R.string.egad2_answer_1_3, 2, item1);
        addCheckBox(R.string.egad2_answer_1_4, 3, item1);
        addHeaderPage(R.string.egad2_questionnaire_header_1_1, R.string.egad2_questionnaire_question_1_2, null);
        FormItem item2 = getLastFormItem(1);
        addCheckBox(R.string.egad2_answer_1_1, 0, item2);
        addCheckBox(R.string.egad2_answer_1_2, 1, item2);
        addCheckBox(R.string.egad2_answer_1_3, 2, item2);
        addCheckBox(R.string.egad2_answer_1_4, 3, item2);
        // Totals once after building, so the score field and the on-screen total start from the
        // new form's selections.
        getScore();
        hasToInit = false;
    }

    @Override
    public void onValueChange(int section, int item, int value) {
        super.onValueChange(section, item, value);
        // Auto-advance: after the base handler runs, a simulated next press moves to the next
        // page, or opens results from the last page.
        onClick(nextButton);
    }

    @Override
    public void onValueChange(int position, boolean isChecked) {
        super.onValueChange(position, isChecked);
        onClick(nextButton);
    }

    @Override
    protected void getScore() {
        // Adds up shown SCORE items and the selected responses of shown RADIO and CHECKBOX items
        // on every page, not only the current one. A RADIO or CHECKBOX item with a parent counts
        // only when that parent is also shown. Example: answers worth 2 and 3 on the two pages
        // give a sum of 5.
        double sum = 0;

        for (int i = 0; i < formItems.size(); i++) {
            for (int j = 0; j < formItems.get(i).size(); j++) {
                FormItem form_item = formItems.get(i).get(j);

                if (form_item.isShown() && form_item.getType() == FormItem.TYPE.SCORE) sum += form_item.getScore();
                else if (form_item.getType() == FormItem.TYPE.RADIO) {
                    if ((form_item.getParent() != null && form_item.getParent().isShown() && form_item.isShown()) ||
                            (form_item.getParent() == null && form_item.isShown())) {
                        for (Response response : form_item.getResponses())
                            if (response.getSelected()) sum += response.getScore();
                    }
                } else if (form_item.getType() == FormItem.TYPE.CHECKBOX) {
                    if ((form_item.getParent() != null && form_item.getParent().isShown() && form_item.isShown()) ||
                            (form_item.getParent() == null && form_item.isShown())) {
                        for (Response response : form_item.getResponses())
                            if (response.getSelected()) sum += response.getScore();
                    }
                }
            }
        }

        score = sum;
        scoreTextView.setText(String.format(getString(R.string.total_format),
                BaseActivity.removeZerosOneDecimal(sum)));
    }
}
