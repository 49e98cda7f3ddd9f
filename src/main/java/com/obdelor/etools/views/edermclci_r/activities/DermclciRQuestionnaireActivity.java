/*
 * Runs a paged questionnaire in which the user steps through pages with previous and next buttons,
 * and pressing next on the last page opens DermclciRResultsActivity with the score and every
 * page's form items. loadQuestionnaire fills the inherited formItems with forty blocks, each
 * opened by addHeaderPage, and then calls getScore. getScore sums the selected responses of
 * visible items into the score field and the score label. currentPage is shared with the base
 * class: onClick, onActivityResult and both onValueChange overrides move it, and they keep the
 * page label, the previous button and the adapter's item list matched to it. A clear result from
 * the results screen sends the user back to the first page and runs loadQuestionnaire again.
 * Matomo TrackHelper records the screen view and the home, info and results actions.
 */
package com.obdelor.etools.views.edermclci_r.activities;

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

import org.matomo.sdk.extra.TrackHelper;

/**
 * Builds on ComorbidityFormActivityBase, which supplies currentPage, formItems, adapter,
 * recyclerView, hasToInit, init and the add builders used below. Because both buttons are given
 * this activity as their click listener, the class must be a View.OnClickListener through that
 * base.
 */
public class DermclciRQuestionnaireActivity extends ComorbidityFormActivityBase {

    /**
     * Request code passed to startActivityForResult when the results screen is opened.
     * onActivityResult only resets the form when a result comes back with this same code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that, together with REQUEST_CODE, makes onActivityResult return to the first
     * page and rebuild the form. Any other result code leaves the current page and answers as they
     * are and is only passed on to the base class.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * Shows the one-based page number. It is rewritten from currentPage + 1 with
     * page_format_dermclci_r every time currentPage changes.
     */
    private TextView pageTextView;
    /**
     * Holds the total written by getScore. It is assigned in onCreate and getScore writes to it,
     * so getScore relies on onCreate having run first.
     */
    private TextView scoreTextView;

    /**
     * Disabled on the first page. Stepping back re-applies currentPage > 0, any step forward
     * enables it, and a clear result disables it again.
     */
    private Button prevButton;
    private Button nextButton;

    /**
     * Last total computed by getScore, which resets it to 0 on each run. onClick sends this stored
     * value to the results screen as ARG_SCORE and does not compute it again.
     */
    private double score = 0;

    // -------------------------------------- LIFE CYCLE -------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base activity is set up before this layout, the toolbar and the views are attached.
        super.onCreate(savedInstanceState);

        // Define view
        this.setContentView(R.layout.activity_dermclci_r_questionnaire);

        // Init toolbar
        this.initToolbar(BaseActivity.ToolType.DERMCLCI_R, R.string.dermclci_r_test, ContextCompat.getColor(this,
                R.color.colorText), true);

        // Find by id
        scoreTextView = (TextView) this.findViewById(R.id.scoreTextView);
        // These views come from activity_dermclci_r_questionnaire, so the lookups must follow
        // setContentView or findViewById would return null.
        prevButton = (Button) this.findViewById(R.id.prevButton);
        nextButton = (Button) this.findViewById(R.id.nextButton);
        // Kept local because it only receives a typeface and its fixed title text, and nothing
        // uses it after onCreate.
        final TextView textView = (TextView) this.findViewById(R.id.textView);
        pageTextView = (TextView) this.findViewById(R.id.pageTextView);

        // Typeface
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        // Only the typeface differs between views: bold for the score and the title, regular for
        // the buttons, semi-bold for the page label.
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        // Listener
        prevButton.setOnClickListener(this);
        // Both buttons share this activity's onClick, which tells them apart by comparing the
        // clicked view with the stored button fields.
        nextButton.setOnClickListener(this);

        // Text
        textView.setText(R.string.edermclci_r);
        // currentPage is zero-based, so index 0 is shown as page 1 and index 39 as page 40.
        pageTextView.setText(String.format(getString(R.string.page_format_dermclci_r), (currentPage + 1)));

        // Prev button is disabled
        prevButton.setEnabled(false);

    }

    @Override
    protected void onResume() {
        // The base resume runs before the screen view is tracked, so getTracker is called on a
        // fully resumed activity.
        super.onResume();

        // Track page view
        TrackHelper.track().screen("/").title("mobile_DERMCLCI_R_questionnaire").with(getTracker());

    }

    // --------------------------------------- BUTTONS CLICK ---------------------------------------

    @Override
    public void onClick(View v) {

        // The base class sees every click first. The branches below only act when the clicked view
        // is one of the two navigation buttons.
        super.onClick(v);

        // No lower bound is checked here. Going below index 0 is prevented only by the button
        // being disabled on the first page; for example, stepping back from index 1 to 0 makes the
        // setEnabled call below disable it.
        if (v == prevButton) {

            // Scroll to first page top
            recyclerView.smoothScrollToPosition(0);

            // Change current page value
            currentPage--;

            // Change page text view
            pageTextView.setText(String.format(getString(R.string.page_format_dermclci_r), (currentPage + 1)));

            // Prev button is enabled only after the first page
            prevButton.setEnabled(currentPage > 0);

            // Go to previous page
            adapter.setFormItems(formItems.get(currentPage));
            // The adapter is given the new page's list and told that all its data changed, because
            // the whole list is swapped and not a single row.
            adapter.notifyDataSetChanged();

        } else if (v == nextButton) {

            // Any press of next leaves a page behind or opens the results screen. In either case,
            // previous is already enabled when the user is on or returns to a later page.
            prevButton.setEnabled(true);

            // If there is only one page
            if (formItems.size() == 1) {

                // Goes to results activity
                TrackHelper.track().event("mobile_DERMCLCI_R_category", "results_action_questionnaire").with(getTracker());
                // The score sent is the stored field. The whole formItems list goes with it, so
                // the results screen receives the answers of every page, not only the current one.
                Intent intent = new Intent(this, DermclciRResultsActivity.class);
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);
                startActivityForResult(intent, REQUEST_CODE);

            }
            // More than one page
            else {

                // With forty page blocks the last index is 39. At index 38 the check passes and
                // the form moves to index 39, labelled page 40. A further press at 39 fails the
                // check and falls through to the results branch.
                if (currentPage < formItems.size() - 1) {

                    // Scroll to first page top
                    recyclerView.smoothScrollToPosition(0);

                    // Change current page value
                    currentPage++;

                    // Change page text view
                    pageTextView.setText(String.format(getString(R.string.page_format_dermclci_r), (currentPage + 1)));

                    // Go to the next page
                    adapter.setFormItems(formItems.get(currentPage));
                    // The adapter swaps to the next page's list and the view is scrolled back to
                    // the top, the same steps as the previous branch in the other direction.
                    adapter.notifyDataSetChanged();

                }

                // Last page
                else {

                    // Goes to results activity
                    TrackHelper.track().event("mobile_DERMCLCI_R_category", "results_action_questionnaire").with(getTracker());
                    // This is the same hand-off as the single-page case, with the same tracking
                    // event, extras and REQUEST_CODE, so onActivityResult treats both paths alike.
                    Intent intent = new Intent(this, DermclciRResultsActivity.class);
                    intent.putExtra("ARG_SCORE", score);
                    intent.putExtra("ARG_FORM_ITEMS", formItems);
                    startActivityForResult(intent, REQUEST_CODE);

                }

            }

        }

    }

    @Override
    protected void toolHomeButtonPressed() {

        // The base class handles the home action first; the tracking event is sent afterwards.
        super.toolHomeButtonPressed();

        // Track
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "home_action_questionnaire").with(getTracker());

    }

    @Override
    protected void infoButtonPressed() {

        // The base class handles the info action first; only the tracked event name differs from
        // the home handler.
        super.infoButtonPressed();

        // Track
        TrackHelper.track().event("mobile_DERMCLCI_R_category", "info_action_questionnaire").with(getTracker());

    }

    // ----------------------------------- ON ACTIVITY RESULT --------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a clear result from the screen opened with REQUEST_CODE resets the form. For
        // example, code 1 with RESULT_OK skips this block and keeps the current page and answers.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {

            // hasToInit stays true while loadQuestionnaire rebuilds the form, and
            // loadQuestionnaire sets it back to false at its end.
            hasToInit = true;

            // Reset current page
            currentPage = 0;

            // Update page text view
            pageTextView.setText(String.format(getString(R.string.page_format_dermclci_r), (currentPage + 1)));

            // Prev button is disabled
            prevButton.setEnabled(false);

            // Runs after currentPage is set to 0, because loadQuestionnaire reads
            // formItems.get(currentPage) right after the first header page.
            loadQuestionnaire();

        }

        // The base class receives every result, including the clear result handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    // ------------------------------------- BUILD FORM --------------------------------------------

    @Override
    protected void loadQuestionnaire() {

        // init is called before any addHeaderPage or add call, so every builder call below works
        // on the state init leaves. The rebuild triggered from onActivityResult depends on this
        // order.
        init();

        // Page 1
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_1, null);
        // Page 1 takes its parent from page currentPage, at index formItems.size() - 1. If the
        // first header page makes formItems.size() equal to 1 and currentPage is 0, this is item 0
        // of page 0. Later pages use getLastFormItem(1) instead.
        FormItem parentItem = formItems.get(currentPage).get(formItems.size() - 1);
        // The four answer checkboxes share parentItem as their parent and are numbered 0 to 3. In
        // getScore, a checkbox with a parent only counts while that parent is shown.
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, parentItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, parentItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, parentItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, parentItem);
        // Two labels with no parent follow the answers. Each yes/no pair below then gets its own
        // parent item.
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        // lastItem is read again after each label instead of being reused. Each yes/no pair is
        // therefore tied to whatever getLastFormItem(1) returns at that point.
        FormItem lastItem = getLastFormItem(1);
        // Both yes and no are numbered 0, unlike the 0 to 3 numbering of the answer checkboxes
        // above.
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 2
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_2, null);
        // From this page on, the answer checkboxes take their parent from getLastFormItem(1),
        // called right after addHeaderPage, in place of page 1's formItems lookup. Pages 2 to 25
        // repeat page 1's layout, and only the header string changes.
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 3
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_3, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 4
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_4, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 5
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_5, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 6
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_6, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 7
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_7, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 8
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_8, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 9
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_9, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 10
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_10, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 11
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_11, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 12
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_12, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 13
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_13, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 14
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_14, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 15
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_15, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 16
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_16, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 17
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_17, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 18
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_18, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 19
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_19, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 20
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_20, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 21
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_21, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 22
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_22, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 23
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_23, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 24
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_24, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 25
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_25, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 26
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_26, null);
        lastItem = getLastFormItem(1);
        // lastItem is fetched before addEditText. The four answer checkboxes below therefore share
        // the item returned before the free-text field was added, not the field itself.
        addEditText(R.string.other, null);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 3, lastItem);
        addLabel(R.string.edermclci_r_if_burdensome, null);
        addLabel(R.string.edermclci_r_ongoing, null);
        // As on the earlier pages, the yes/no parents are read only after the labels. This makes
        // page 26 differ from pages 2 to 25 only by the extra text field.
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);
        addLabel(R.string.edermclci_r_life_changing, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.yes, 0, lastItem);
        addCheckBox(R.string.no, 0, lastItem);

        // Page 27
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_27, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        // Pages 27 and 28 insert a fifth answer at position 2, so the following answers move to 3
        // and 4. These pages have no yes/no follow-up, and onValueChange advances automatically on
        // them at indices 26 and 27.
        addCheckBox(R.string.edermclci_r_anwer_1_3, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 3, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 4, lastItem);

        // Page 28
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_28, null);
        lastItem = getLastFormItem(1);
        addCheckBox(R.string.edermclci_r_answer_1_1, 0, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_2, 1, lastItem);
        addCheckBox(R.string.edermclci_r_anwer_1_3, 2, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_4, 3, lastItem);
        addCheckBox(R.string.edermclci_r_answer_1_5, 4, lastItem);

        // Page 29
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_29, null);
        // Pages 29 and 30 hold only a number field with an empty label. At indices 28 and 29
        // onValueChange returns early, so the user moves on with the next button.
        addNumberEditText(R.string.empty, null);

        // Page 30
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_1, R.string.edermclci_r_questionnaire_header_1_30, null);
        addNumberEditText(R.string.empty, null);

        // Page 31
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_1, null);
        // Pages 31 to 40 use the second header and six answers. All six are numbered 0 and added
        // with a null parent, so getScore counts a selected one whenever it is shown. From index
        // 30 on, every value change moves to the next page.
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 32
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_2, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 33
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_3, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 34
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_4, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 35
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_5, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 36
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_6, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 37
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_7, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 38
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_8, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 39
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_9, null);
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Page 40
        this.addHeaderPage(R.string.edermclci_r_questionnaire_header_2, R.string.edermclci_r_questionnaire_header_2_1_10, null);
        // Page 40 is the last block. A value change here calls onClick(nextButton) at the last
        // index, which opens the results screen.
        addCheckBox(R.string.edermclci_r_answer_2_1, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_2, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_3, 0, null);
        addCheckBox(R.string.edermclci_r_anwer_2_4, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_5, 0, null);
        addCheckBox(R.string.edermclci_r_answer_2_6, 0, null);

        // Load score
        getScore();

        // hasToInit is cleared only after getScore has run on the newly built form.
        hasToInit = false;

    }

    // -------------------------------------- EXTERNAL MODIFICATION --------------------------------

    @Override
    public void onValueChange(int position, int radioButtonIndex, int index) {

        // The base class handles the change first. The page check below only decides whether to
        // advance afterwards.
        super.onValueChange(position, radioButtonIndex, index);

        // Go to next page automatically on pages 27, 28 and from page 31 on
        if (currentPage <= 29 && currentPage != 26 && currentPage != 27) {
            // With a zero-based currentPage, indices 0 to 25, 28 and 29 return here. Indices 26,
            // 27 and 30 to 39 fall through; for example, currentPage 30 (page 31) advances to page
            // 32.
            return;
        }

        // Reuses the next button's click path, so at index 39 this opens the results screen just
        // as a button press would.
        onClick(nextButton);

    }

    @Override
    public void onValueChange(int position, boolean selectedStatus) {

        // This overload receives a boolean selection state instead of indices, but it shares the
        // page rule and auto-advance of the overload above.
        super.onValueChange(position, selectedStatus);

        // Go to next page automatically on pages 27, 28 and from page 31 on
        if (currentPage <= 29 && currentPage != 26 && currentPage != 27) {
            // Same page rule as the other overload: indices 26, 27 and 30 or higher advance, and
            // every other index stays put.
            return;
        }

        // Goes through onClick, so the page label, adapter contents and previous button are
        // updated exactly as for a manual next press.
        onClick(nextButton);

    }

    // -------------------------------------- SCORE ------------------------------------------------

    @Override
    protected void getScore() {

        // Resetting first keeps repeated calls from adding the same answers twice.
        score = 0;

        // Go through form items to compute score
        for (int pagePosition = 0; pagePosition < formItems.size(); pagePosition++) {
            // Every page and every item is visited, not only the current page, so the total covers
            // the whole form.
            for (int itemPosition = 0; itemPosition < formItems.get(pagePosition).size(); itemPosition++) {

                // Items are read by page and then by position, matching how the builders grouped
                // them under each header page.
                FormItem formItem = formItems.get(pagePosition).get(itemPosition);

                // Continue if form item is not shown
                if (!formItem.isShown()) continue;

                // If form item is of type SCORE
                if (formItem.getType() == FormItem.TYPE.SCORE) {

                    // A SCORE item adds its own stored score directly, with no parent check.
                    score += formItem.getScore();

                }

                // If form item is of type RADIO
                else if (formItem.getType() == FormItem.TYPE.RADIO) {

                    // Check if has parent and is shown
                    if ((formItem.getParent() != null && formItem.getParent().isShown() && formItem.isShown()) ||
                            (formItem.getParent() == null && formItem.isShown())) {

                        // Each selected response adds its own score. For example, selected
                        // responses scoring 1 and 3 add 4, and unselected ones add nothing.
                        for (Response resp : formItem.getResponses()) {

                            if (resp.getSelected()) {

                                score += resp.getScore();

                            }

                        }

                    }

                }

                // If form item is of type CHECKBOX
                else if (formItem.getType() == FormItem.TYPE.CHECKBOX) {

                    // Check if has parent and is shown
                    if ((formItem.getParent() != null && formItem.getParent().isShown() && formItem.isShown()) ||
                            (formItem.getParent() == null && formItem.isShown())) {

                        // A shown checkbox whose parent exists but is hidden adds nothing even
                        // when selected. This is how answers tied to a hidden item drop out of the
                        // total. Items of any other type add nothing.
                        for (Response resp : formItem.getResponses()) {

                            if (resp.getSelected()) {

                                score += resp.getScore();

                            }

                        }

                    }

                }

            }
        }

        // The total is formatted with removeZerosOneDecimal and total_format before display. Only
        // the label is updated here; the results screen later receives the score field itself.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosOneDecimal(score)));

    }

}
