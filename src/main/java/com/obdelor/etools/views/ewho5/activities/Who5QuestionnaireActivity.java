/*
 * WHO-5 questionnaire built on a shared form base. loadQuestionnaire fills the inherited formItems
 * with five header entries, each followed by six checkboxes valued 5 down to 0. getScore sums
 * every visible selected response into score and displays it. Both onValueChange overrides
 * simulate a Next tap, so answering moves on by itself. Next on the last page opens the results
 * activity with the score and the form list. When results come back with RESULT_CODE_CLEAR, the
 * page is reset to zero and the form is rebuilt. currentPage, formItems, adapter, recyclerView and
 * hasToInit are inherited.
 */
package com.obdelor.etools.views.ewho5.activities;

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
import com.obdelor.etools.views.edermclci_r.activities.ComorbidityFormActivityBase;

import org.matomo.sdk.extra.TrackHelper;

public class Who5QuestionnaireActivity extends ComorbidityFormActivityBase {

//    #Variables
    private double score = 0;

//    #Codes
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    //    #Butts
    private Button prevButton;
    private Button nextButton;

    //    #Text
    private TextView pageTextView;
    private TextView scoreTextView;

//    #Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who5_questionnaire);
        initToolbar(ToolType.WHO5,R.string.who5_test, ContextCompat.getColor(this,R.color.colorText),true);

//        #textView
        scoreTextView = findViewById(R.id.scoreTextView);

        //        #Butts
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);

        TextView textView = findViewById(R.id.textView);

//        #Text
        pageTextView = findViewById(R.id.pageTextView);

//        #Font
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR,nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD,textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD,pageTextView);

//        #SetOnClickListeners
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

//        #Setup
        textView.setText(R.string.ewho5);
        // currentPage is zero-based, so page 0 is shown to the user as page 1.
        pageTextView.setText(String.format(getString(R.string.page_format_who5), currentPage + 1));
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_WHO5_questionnaire").with(getTracker());

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

//        PrevButt
        if (view == prevButton) {
            // Scrolls to the top before swapping the page content, so the new page starts at its
            // beginning.
            recyclerView.smoothScrollToPosition(0);
            // The decrement has no bound of its own; page 0 is guarded only by prevButton being
            // disabled whenever currentPage is 0.
            currentPage-=1;
            pageTextView.setText(String.format(getString(R.string.page_format_who5), currentPage + 1));
            prevButton.setEnabled(currentPage > 0);
            // formItems is a list of pages, and the adapter is given just the current page's
            // items.
            adapter.setFormItems(formItems.get(currentPage));
            adapter.notifyDataSetChanged();
            return;
        }

//        NextButt
        if (view == nextButton) {
            // Enabled even when Next leads to results, because the page does not change and going
            // back stays possible.
            prevButton.setEnabled(true);
            // A single-page form skips paging and goes straight to results.
            if (formItems.size() == 1) {
                TrackHelper.track().event("mobile_WHO5_category","results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, Who5ResultsActivity.class);
                intent.putExtra("ARG_SCORE",score);
                // The whole page list travels as an Intent extra, so its type must be one an
                // Intent can carry.
                intent.putExtra("ARG_FORM_ITEMS",formItems);
                startActivityForResult(intent, REQUEST_CODE);
                return;
            } else if (currentPage < formItems.size() - 1) {
                recyclerView.smoothScrollToPosition(0);
                currentPage+=1;
                pageTextView.setText(String.format(getString(R.string.page_format_who5), currentPage + 1));
                adapter.setFormItems(formItems.get(currentPage));
                adapter.notifyDataSetChanged();
                return;
            } else {
                TrackHelper.track().event("mobile_WHO5_category","results_action_questionnaire").with(getTracker());
                Intent intent = new Intent(this, Who5ResultsActivity.class);
                intent.putExtra("ARG_SCORE",score);
                intent.putExtra("ARG_FORM_ITEMS",formItems);
                startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category","home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_WHO5_category","info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                // hasToInit is set before loadQuestionnaire, which sets it back to false when the
                // rebuild finishes.
                hasToInit = true;
                currentPage = 0;
                pageTextView.setText(String.format(getString(R.string.page_format_who5), currentPage + 1));
                prevButton.setEnabled(false);
                loadQuestionnaire();
            }
        }
        // super runs after the reset, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadQuestionnaire() {
        // init() runs first so the base is prepared before the header and checkbox items are
        // added.
        init();

//        #HeaderPage
        addHeaderPage(R.string.ewho5_questionnaire_header_2, R.string.ewho5_questionnaire_header_2_1, null);

        // getLastFormItem(1) becomes the parent of the six checkboxes that follow, so their
        // visibility in getScore depends on it being shown.
        FormItem parentItem = getLastFormItem(1);
        // The answers score 5 down to 0, so five items with the top answer each total 25.
        addCheckBox(R.string.ewho5_answer_1_1, 5, parentItem);
        addCheckBox(R.string.ewho5_answer_1_2, 4, parentItem);
        addCheckBox(R.string.ewho5_answer_1_3, 3, parentItem);
        addCheckBox(R.string.ewho5_answer_1_4, 2, parentItem);
        addCheckBox(R.string.ewho5_answer_1_5, 1, parentItem);
        addCheckBox(R.string.ewho5_answer_1_6, 0, parentItem);

//        #HeaderPage
        addHeaderPage(R.string.ewho5_questionnaire_header_2, R.string.ewho5_questionnaire_header_2_2, null);

        parentItem = getLastFormItem(1);
        addCheckBox(R.string.ewho5_answer_1_1, 5, parentItem);
        addCheckBox(R.string.ewho5_answer_1_2, 4, parentItem);
        addCheckBox(R.string.ewho5_answer_1_3, 3, parentItem);
        addCheckBox(R.string.ewho5_answer_1_4, 2, parentItem);
        addCheckBox(R.string.ewho5_answer_1_5, 1, parentItem);
        addCheckBox(R.string.ewho5_answer_1_6, 0, parentItem);

//        #HeaderPage
        addHeaderPage(R.string.ewho5_questionnaire_header_2, R.string.ewho5_questionnaire_header_2_3, null);

        parentItem = getLastFormItem(1);
        addCheckBox(R.string.ewho5_answer_1_1, 5, parentItem);
        addCheckBox(R.string.ewho5_answer_1_2, 4, parentItem);
        addCheckBox(R.string.ewho5_answer_1_3, 3, parentItem);
        addCheckBox(R.string.ewho5_answer_1_4, 2, parentItem);
        addCheckBox(R.string.ewho5_answer_1_5, 1, parentItem);
        addCheckBox(R.string.ewho5_answer_1_6, 0, parentItem);

//        #HeaderPage
        addHeaderPage(R.string.ewho5_questionnaire_header_2, R.string.ewho5_questionnaire_header_2_4, null);

        parentItem = getLastFormItem(1);
        addCheckBox(R.string.ewho5_answer_1_1, 5, parentItem);
        addCheckBox(R.string.ewho5_answer_1_2, 4, parentItem);
        addCheckBox(R.string.ewho5_answer_1_3, 3, parentItem);
        addCheckBox(R.string.ewho5_answer_1_4, 2, parentItem);
        addCheckBox(R.string.ewho5_answer_1_5, 1, parentItem);
        addCheckBox(R.string.ewho5_answer_1_6, 0, parentItem);

//        #HeaderPage
        addHeaderPage(R.string.ewho5_questionnaire_header_2, R.string.ewho5_questionnaire_header_2_5, null);

        parentItem = getLastFormItem(1);
        addCheckBox(R.string.ewho5_answer_1_1, 5, parentItem);
        addCheckBox(R.string.ewho5_answer_1_2, 4, parentItem);
        addCheckBox(R.string.ewho5_answer_1_3, 3, parentItem);
        addCheckBox(R.string.ewho5_answer_1_4, 2, parentItem);
        addCheckBox(R.string.ewho5_answer_1_5, 1, parentItem);
        addCheckBox(R.string.ewho5_answer_1_6, 0, parentItem);
        // Scores the freshly built form at once, so scoreTextView matches the new items before any
        // answer.
        getScore();
        hasToInit = false;
    }

    @Override
    public void onValueChange(int position, int page, int value) {
        super.onValueChange(position, page, value);
        // Each answer advances like a Next tap; on the last page that means opening the results
        // screen.
        onClick(nextButton);
    }

    @Override
    public void onValueChange(int page, boolean isSelected) {
        super.onValueChange(page, isSelected);
        onClick(nextButton);
    }

    @Override
    protected void getScore() {
        // Reset before summing, so repeated calls recompute the total instead of adding to it.
        score = 0;

//        Per Pagina
        for(int i = 0; i < formItems.size(); i++){

            for(int a = 0; a < formItems.get(i).size(); a++){
                FormItem item = formItems.get(i).get(a);

//                Si Esta Visible Y Es Tipo Score
                if(item.isShown() && item.getType() == FormItem.TYPE.SCORE){
                    score += item.getScore();

//                    Si Es De Tipo Radio
                } else if(item.getType() == FormItem.TYPE.RADIO){
                    if ((item.getParent() != null && item.getParent().isShown() && item.isShown()) ||
                            (item.getParent() == null && item.isShown())) {
                        for (Response response : item.getResponses()) {
                            if (response.getSelected())
                                score += response.getScore();
                        }
                    }

//                    Si Es De Tipo CheckBox
                } else if(item.getType() == FormItem.TYPE.CHECKBOX){
                    if ((item.getParent() != null && item.getParent().isShown() && item.isShown()) ||
                            (item.getParent() == null && item.isShown())) {
                        for (Response response : item.getResponses()) {
                            if (response.getSelected())
                                score += response.getScore();
                        }
                    }
                }
            }
        }

        // The total is formatted through removeZerosOneDecimal before it fills the total_format
        // string.
        scoreTextView.setText(String.format(getString(R.string.total_format), removeZerosOneDecimal(score)));
    }
}
