/*
 * Comorbidity questionnaire built on FormActivityBase, whose fields currentPage, formItems,
 * adapter, recyclerView and hasToInit are shared by every handler here. loadQuestionnaire builds a
 * list of pages from header, checkbox, radio and text items, most of them given the first page's
 * checkbox, or a later radio, as their parent. Prev and next move currentPage and hand that page's
 * items to the adapter. Value changes show or hide child items and refresh the page counter, and
 * leaving the last page opens the results activity for a result. A clear result from there resets
 * to the first page and rebuilds everything.
 */
package com.obdelor.etools.views.evitikomorbiditat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.forms.FormActivityBase;
import com.obdelor.etools.helper.forms.FormAdapter;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.helper.forms.Response;
import com.obdelor.etools.views.BaseActivity;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class VitiKomorbiditatQuestionnaireActivity extends FormActivityBase {
    /**
     * Request code used when starting the results activity; onActivityResult checks it together
     * with RESULT_CODE_CLEAR.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code on which this activity rebuilds the questionnaire from the first page.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private Button prevButton;
    private Button nextButton;
    private TextView pageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_komorbiditat_questionnaire);

        initToolbar(BaseActivity.ToolType.VITI_KOMORBIDITAT, R.string.eviti_komorbiditat, ContextCompat.getColor(this, R.color.colorText), true);

        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        TextView textView = findViewById(R.id.textView);
        pageTextView = findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        textView.setText(R.string.eviti_komorbiditat);
        // Starts as 1/1; loadQuestionnaire and the value handlers overwrite it with the computed
        // count of visible pages.
        pageTextView.setText("1/" + 1);

        // The first page has no previous one.
        prevButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITIKOMORBIDITAT_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == prevButton) {
            // Scrolls back to the top so the swapped-in page is viewed from its first item.
            recyclerView.smoothScrollToPosition(0);

            // There is no lower bound check here; currentPage stays at zero or above only because
            // the button is disabled on the first page.
            currentPage--;
            // Shown one-based over the visible page count, e.g. currentPage 2 with five visible
            // pages reads 3/5.
            pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
            prevButton.setEnabled(currentPage > 0);
            adapter.setFormItems(formItems.get(currentPage));
            adapter.notifyDataSetChanged();
        } else if (view == nextButton) {
            // This uses the page before any move; the branch below sets it again after
            // incrementing.
            prevButton.setEnabled(currentPage > 0);

            // When only one page is visible, next opens the results at once. This happens, for
            // example, when every later page holds only parented items that are not shown.
            if (numberOfPages() == 1) {
                TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, VitiKomorbiditatResultsActivity.class);
                // The whole page list travels as an extra, so the results screen gets items from
                // every page, shown or not.
                intent.putExtra("ARG_FORM_ITEMS", formItems);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                // Advances while a stored page lies after the current one, measured over all pages
                // in formItems rather than the visible count.
                if (currentPage < formItems.size() - 1) {
                    recyclerView.smoothScrollToPosition(0);

                    currentPage++;
                    prevButton.setEnabled(currentPage > 0);
                    pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
                    adapter.setFormItems(formItems.get(currentPage));
                    adapter.notifyDataSetChanged();
                } else {
                    // On the last stored page, next opens the results, the same as in the
                    // single-page case.
                    TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "results_action_questionnaire").with(getTracker());

                    Intent intent = new Intent(this, VitiKomorbiditatResultsActivity.class);
                    intent.putExtra("ARG_FORM_ITEMS", formItems);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resets page state before rebuilding; hasToInit is set here, and loadQuestionnaire clears
        // it once the items exist again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            hasToInit = true;
            currentPage = 0;
            // This counter still uses the old items; loadQuestionnaire sets it again after the
            // rebuild.
            pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
            prevButton.setEnabled(false);
            loadQuestionnaire();
        }

        // Called for every result, including those this method ignores, so the base class still
        // receives them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadQuestionnaire() {
        // Starts the form for this questionnaire type before any page is added. The add calls
        // below append in order, so their sequence is the page and item order.
        init(FormAdapter.FormAdapterType.VitiKomorbiditat);

        addHeaderPage(R.string.viti_komor_1, R.string.viti_komor_2, null);
        addCheckBoxInverse(R.string.viti_komor_3, true, null);
        // Taken right after the first page's checkbox is added, and passed as the parent argument
        // to the headers and most items on the following pages.
        FormItem killerFormItem0 = getLastFormItem(1);

        addHeaderPage(R.string.viti_komor_4, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_5, killerFormItem0);
        addCheckBox(R.string.viti_komor_6, killerFormItem0);
        addCheckBox(R.string.viti_komor_7, killerFormItem0);
        addCheckBox(R.string.viti_komor_8, killerFormItem0);
        addCheckBox(R.string.viti_komor_9, killerFormItem0);
        // Each group closes with a checkbox that takes an extra true argument. The text field
        // after it gets getLastFormItem(1) as its parent, not the first-page checkbox.
        addCheckBox(R.string.viti_komor_10, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_11, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_12, killerFormItem0);
        addCheckBox(R.string.viti_komor_13, killerFormItem0);
        addCheckBox(R.string.viti_komor_14, killerFormItem0);
        addCheckBox(R.string.viti_komor_15, killerFormItem0);
        addCheckBox(R.string.viti_komor_16, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_17, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_18, killerFormItem0);
        addCheckBox(R.string.viti_komor_19, killerFormItem0);
        addCheckBox(R.string.viti_komor_20, killerFormItem0);
        addCheckBox(R.string.viti_komor_21, killerFormItem0);
        addCheckBox(R.string.viti_komor_22, killerFormItem0);
        addCheckBox(R.string.viti_komor_23, killerFormItem0);
        addCheckBox(R.string.viti_komor_24, killerFormItem0);
        addCheckBox(R.string.viti_komor_25, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_26, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_27, killerFormItem0);
        addCheckBox(R.string.viti_komor_28, killerFormItem0);
        addCheckBox(R.string.viti_komor_29, killerFormItem0);
        addCheckBox(R.string.viti_komor_30, killerFormItem0);
        addCheckBox(R.string.viti_komor_31, killerFormItem0);
        addCheckBox(R.string.viti_komor_32, killerFormItem0);
        addCheckBox(R.string.viti_komor_33, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_34, null, killerFormItem0);
        addRadio(R.string.viti_komor_35, new Response(R.string.viti_komor_36, false), new Response(R.string.viti_komor_37, false), killerFormItem0);
        addRadio(R.string.viti_komor_38, new Response(R.string.viti_komor_39, false), new Response(R.string.viti_komor_40, false), killerFormItem0);
        addRadio(R.string.viti_komor_41, new Response(R.string.viti_komor_42, false), new Response(R.string.viti_komor_43, false), killerFormItem0);
        addCheckBox(R.string.viti_komor_44, killerFormItem0);

        addHeaderPage(R.string.viti_komor_45, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_46, killerFormItem0);
        addCheckBox(R.string.viti_komor_47, killerFormItem0);
        addCheckBox(R.string.viti_komor_48, killerFormItem0);
        addCheckBox(R.string.viti_komor_49, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_50, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_51, killerFormItem0);
        addCheckBox(R.string.viti_komor_52, killerFormItem0);
        addCheckBox(R.string.viti_komor_53, killerFormItem0);
        addCheckBox(R.string.viti_komor_54, killerFormItem0);
        addCheckBox(R.string.viti_komor_55, killerFormItem0);
        addCheckBox(R.string.viti_komor_56, killerFormItem0);
        addCheckBox(R.string.viti_komor_57, killerFormItem0);
        addCheckBox(R.string.viti_komor_58, killerFormItem0);
        addCheckBox(R.string.viti_komor_59, killerFormItem0);
        addCheckBox(R.string.viti_komor_60, killerFormItem0);
        addCheckBox(R.string.viti_komor_61, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        addHeaderPage(R.string.viti_komor_62, null, killerFormItem0);
        addCheckBox(R.string.viti_komor_63, killerFormItem0);
        addCheckBox(R.string.viti_komor_64, killerFormItem0);
        addCheckBox(R.string.viti_komor_65, killerFormItem0);
        addCheckBox(R.string.viti_komor_66, killerFormItem0);
        addCheckBox(R.string.viti_komor_67, killerFormItem0);
        addCheckBox(R.string.viti_komor_68, killerFormItem0);
        addCheckBox(R.string.viti_komor_69, killerFormItem0);
        addCheckBox(R.string.viti_komor_70, true, killerFormItem0);
        addEditText(null, getLastFormItem(1));

        // This page has no header text. Its radio is itself a child of the first-page checkbox and
        // becomes the parent argument of the checkboxes below it.
        addHeaderPage(null, null, killerFormItem0);
        addRadio(R.string.viti_komor_71, new Response(R.string.viti_komor_72, false, true), new Response(R.string.viti_komor_73, false, false), killerFormItem0);
        FormItem killerFormItem1 = getLastFormItem(1);

        addCheckBox(R.string.viti_komor_74, killerFormItem1);
        addCheckBox(R.string.viti_komor_75, killerFormItem1, 20);
        addCheckBox(R.string.viti_komor_76, killerFormItem1, 20);
        addCheckBox(R.string.viti_komor_77, killerFormItem1);
        addCheckBox(R.string.viti_komor_78, killerFormItem1);
        addCheckBox(R.string.viti_komor_79, killerFormItem1);
        addCheckBox(R.string.viti_komor_80, killerFormItem1);
        addCheckBox(R.string.viti_komor_81, killerFormItem1);
        addCheckBox(R.string.viti_komor_82, killerFormItem1);
        addCheckBox(R.string.viti_komor_83, killerFormItem1);
        addCheckBox(R.string.viti_komor_84, killerFormItem1);
        addCheckBox(R.string.viti_komor_85, killerFormItem1);
        addCheckBox(R.string.viti_komor_86, true, killerFormItem1);
        addEditText(null, getLastFormItem(1));
        // Runs only after every item exists, so the starting visibility for the first checkbox's
        // first response covers all pages that depend on it.
        showChildren(killerFormItem0, killerFormItem0.getResponses()[0]);

        // Marks the build done, then shows the counter and binds the current page, which is 0
        // after a clear.
        hasToInit = false;
        pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
        adapter.setFormItems(formItems.get(currentPage));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onValueChange(int group, int key, int count) {
        super.onValueChange(group, key, count);

        // Refreshes the counter after the base class has handled the change.
        pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
    }

    @Override
    public void onValueChange(int position, boolean centralQuestion) {
        // position indexes into the current page's items, matching the list the adapter was given.
        FormItem formItem = formItems.get(currentPage).get(position);
        formItem.getResponses()[0].setSelected(centralQuestion);

        if (centralQuestion) {
            showChildren(formItem, formItem.getResponses()[0]);
        } else {
            hideChildren(formItem);
        }

        getScore();
        adapter.notifyDataSetChanged();
        pageTextView.setText(String.format("%d/%d", currentPage + 1, numberOfPages()));
    }

    // A page counts when at least one of its items is top-level or currently shown
    private int numberOfPages() {
        int count = 0;

        // The loop variable shadows the field only inside the body; the expression after the colon
        // is still the field holding all pages.
        for (ArrayList<FormItem> formItems : formItems) {
            for (FormItem formItem : formItems) {
                if (formItem.getParent() == null || formItem.isShown()) {
                    count++;
                    // Stops at the first qualifying item so each page adds at most one.
                    break;
                }
            }
        }

        return count;
    }

    @Override
    protected void getScore() {

    }
}
