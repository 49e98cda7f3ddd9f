/*
 * Runs a paged questionnaire for the eatopic tool on top of FormActivityBase. loadQuestionnaire
 * builds every question and scoring item, the adapter shows one page of formItems at a time, and
 * the previous and next buttons move currentPage through those pages. getScore walks every page
 * and adds up the shown score items and the selected responses whose parent is shown, then writes
 * the total into the score view. Pressing next on the last page opens AtopicResultsActivity with
 * the score and all form items; if that screen returns RESULT_CODE_CLEAR, the form is rebuilt and
 * the view goes back to the first page.
 */
package com.obdelor.etools.views.eatopic.activities;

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

import org.matomo.sdk.extra.TrackHelper;

/**
 * Holds the navigation widgets and the running total. Page position, form items, adapter and list
 * view are not declared here and come from the superclass chain.
 */
public class AtopicQuestionnaireActivity extends FormActivityBase {

    /**
     * Request code for the results screen. onActivityResult reacts only when a result carries this
     * code together with RESULT_CODE_CLEAR.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that, when it arrives for REQUEST_CODE, triggers the reset in onActivityResult.
     * Any other code leaves the current answers and page as they are.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private TextView scoreTextView;
    /**
     * Last total computed by getScore. It changes only when getScore runs, and the results screen
     * receives whatever value it holds when next launches it.
     */
    private double score = 0.0;

    /**
     * Page indicator that shows currentPage + 1, because currentPage is zero-based.
     */
    private TextView pageTextView;

    private Button prevButton;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_atopic_questionnaire);
        initToolbar(BaseActivity.ToolType.ATOPIC, R.string.eatopic_test, ContextCompat.getColor(this, R.color.colorText), true);

        scoreTextView = (TextView) findViewById(R.id.scoreTextView);

        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        TextView questionnaireTextView = (TextView) findViewById(R.id.textView);
        pageTextView = (TextView) findViewById(R.id.pageTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, questionnaireTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, pageTextView);

        // Both buttons go to onClick below, which first passes the view to the superclass handler.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        questionnaireTextView.setText(R.string.eatopic);
        // The counter is one-based for display: with currentPage at 0 the format receives 1.
        pageTextView.setText(String.format(getString(R.string.page_format_atopic), currentPage + 1));

        // Starts disabled because the first page has nothing before it. The previous branch in
        // onClick has no lower bound check and relies on this state to keep currentPage from going
        // below zero.
        prevButton.setEnabled(false);
    }

    /**
     * Reports the screen on every resume, so coming back from the results screen counts as another
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MatomoTracker
        TrackHelper.track().screen("/").title("mobile_eEAS_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The superclass handler sees every click first, and the two branches below handle only
        // this screen's buttons.
        super.onClick(view);
        if (view == prevButton) {
            // Scrolls back to the top so the new page starts at its first item.
            recyclerView.smoothScrollToPosition(0);
            currentPage--;
            pageTextView.setText(String.format(getString(R.string.page_format_atopic), currentPage + 1));
            // Example: going back from index 1 makes currentPage 0, so this disables the button
            // and index -1 cannot be reached by another press.
            prevButton.setEnabled(currentPage > 0);
            // The adapter gets the list for the new page and is told the whole data set changed,
            // since every row may differ.
            adapter.setFormItems(formItems.get(currentPage));
            adapter.notifyDataSetChanged();
        } else if (view == nextButton) {
            prevButton.setEnabled(true);

            // With a single page there is nowhere to advance, so next goes straight to the results
            // screen.
            if (formItems.size() == 1) {
                // MatomoTracker
                TrackHelper.track().event("mobile_eEAS_category", "results_action_questionnaire").with(getTracker());

                Intent intent = new Intent(this, AtopicResultsActivity.class);
                // Passes the total from the last getScore run together with the complete list of
                // pages, not just the current one.
                intent.putExtra("ARG_SCORE", score);
                intent.putExtra("ARG_FORM_ITEMS", formItems);
                // Started for a result so onActivityResult can learn whether to clear the form.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                // Advances while a later page exists. Example with five pages: indices 0 to 3
                // advance, and at index 4 the test 4 < 4 fails, so the results screen opens
                // instead.
                if (currentPage < formItems.size() - 1) {
                    recyclerView.smoothScrollToPosition(0);
                    currentPage++;
                    pageTextView.setText(String.format(getString(R.string.page_format_atopic), currentPage + 1));
                    adapter.setFormItems(formItems.get(currentPage));
                    adapter.notifyDataSetChanged();
                } else {
                    // MatomoTracker
                    TrackHelper.track().event("mobile_eEAS_category", "results_action_questionnaire").with(getTracker());

                    // Same launch as the single-page case, reached by pressing next on the last
                    // page.
                    Intent intent = new Intent(this, AtopicResultsActivity.class);
                    intent.putExtra("ARG_SCORE", score);
                    intent.putExtra("ARG_FORM_ITEMS", formItems);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The base behaviour runs first, and the event is logged only afterwards.
        super.toolHomeButtonPressed();
        // MatomoTracker
        TrackHelper.track().event("mobile_eEAS_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        // Same pattern as the home button: base behaviour first, then an info event.
        super.infoButtonPressed();
        // MatomoTracker
        TrackHelper.track().event("mobile_eEAS_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a clear request coming back from the results screen resets the form. Any other
        // result code keeps the current answers and page.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            // The flag is raised before the rebuild and lowered by loadQuestionnaire when it
            // finishes, so it is true only while the form is being rebuilt.
            hasToInit = true;
            // Page index, label and previous button are reset together so that all three match the
            // first page of the rebuilt form.
            currentPage = 0;
            pageTextView.setText(String.format(getString(R.string.page_format_atopic), currentPage + 1));
            prevButton.setEnabled(false);
            loadQuestionnaire();
        }
        // The superclass still receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadQuestionnaire() {
        // Runs before any add call so the form is built with the Atopic adapter type. In the calls
        // below, order matters: each getLastFormItem call is made right after a specific item is
        // added, and that item becomes a parent.
        init(FormAdapter.FormAdapterType.Atopic);

        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_1, null);
        // The first section uses plain yes/no checkboxes and a free text field, with no score item
        // or radio attached.
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.no, null);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_2, null);
        addCheckBox(R.string.yes, null);
        addCheckBox(R.string.no, null);
        // header 3
        addHeaderPage(R.string.eatopic_questionnaire_header_1, R.string.eatopic_questionnaire_header_1_3, null);
        addBigEditText(null, null);

        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_2, R.string.eatopic_questionnaire_header_2_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        // The item obtained right after the yes checkbox becomes the parent of the points radio,
        // so getScore counts the radio's selected response only while that parent is shown.
        // Example: choosing 2 under a shown parent adds 2.0, and with the parent hidden nothing is
        // added.
        FormItem parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.k_a, null);
        addBigEditText(R.string.bemerkungen, null);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_2, R.string.eatopic_questionnaire_header_2_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        // Same pattern with half steps: this radio offers 0.5 or 1.0.
        addRadio(R.string.punkte,
                new Response(R.string._0_5, false, false, 0.5),
                new Response(R.string._1, false, false, 1.0),
                parent);
        addCheckBox(R.string.k_a, null);
        addBigEditText(R.string.bemerkungen, null);

        // header 3
        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        // Here the parent gates a fixed score item instead of a radio. The two number fields added
        // in between have no parent.
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addNumberEditText(R.string.erstmalig_mit, null);
        addNumberEditText(R.string.zuletzt_mit, null);
        // A score item adds its value, here 1, whenever it is shown. getScore checks only the
        // item's own shown state, not its parent's.
        addScore(R.string.punkte, 1, parent);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addNumberEditText(R.string.erstmalig_mit, null);
        addNumberEditText(R.string.zuletzt_mit, null);
        addScore(R.string.punkte, 1, parent);
        // header 3
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addNumberEditText(R.string.erstmalig_mit, null);
        addNumberEditText(R.string.zuletzt_mit, null);
        addScore(R.string.punkte, 1, parent);
        // header 4
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);
        // header 5
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_5, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        // Weights differ per question: this one and the next are worth 3, and the others in this
        // section are worth 1.
        addScore(R.string.punkte, 3, parent);
        // header 6
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 3, parent);
        // header 7
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);
        // header 8
        addLabel(R.string.ohrlochstich, null);
        // This entry uses a label instead of a header call. Its no and yes checkboxes take the
        // label as parent along with an extra true argument, and no score item is added for it.
        parent = getLastFormItem(1);
        addCheckBox(R.string.no, parent, true);
        addCheckBox(R.string.yes, parent, true);
        // header 9
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_9, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);
        // header 10
        addHeaderPage(R.string.eatopic_questionnaire_header_3, R.string.eatopic_questionnaire_header_3_10, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        // The last question of this section adds no score item, radio or valued checkbox.
        addCheckBox(R.string.k_a, null);

        // header 4
        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        // In this section the first question is worth 3, the next five are worth 2 each, and the
        // last is worth 1.
        addScore(R.string.punkte, 3, parent);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, parent);
        // header 3
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, parent);
        // header 4
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, parent);
        // header 5
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_5, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, parent);
        // header 6
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 2, parent);
        // header 7
        addHeaderPage(R.string.eatopic_questionnaire_header_4, R.string.eatopic_questionnaire_header_4_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);

        // header 5
        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_1, null);
        addCheckBox(R.string.no, null);
        // Here the choices are no, unklar, magig and stark. Each of the last three is captured as
        // the parent of its own points radio, so only the radio under a shown choice can add
        // points.
        addCheckBox(R.string.unklar, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.magig, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.stark, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.magig, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.stark, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        // header 3
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_3, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.magig, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        addCheckBox(R.string.stark, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._1, false, false, 1.0),
                new Response(R.string._2, false, false, 2.0),
                parent);
        // header 4
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_4, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        parent = getLastFormItem(1);
        // This question's radios offer 0.5 or 1.0 instead of 1 or 2.
        addRadio(R.string.punkte,
                new Response(R.string._0_5, false, false, 0.5),
                new Response(R.string._1, false, false, 1.0),
                parent);
        addCheckBox(R.string.magig, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._0_5, false, false, 0.5),
                new Response(R.string._1, false, false, 1.0),
                parent);
        addCheckBox(R.string.stark, null);
        parent = getLastFormItem(1);
        addRadio(R.string.punkte,
                new Response(R.string._0_5, false, false, 0.5),
                new Response(R.string._1, false, false, 1.0),
                parent);
        // header 5
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_5, null);
        // The remaining three questions of this section have checkboxes only, with no score item
        // or radio.
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);
        // header 6
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_6, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);
        // header 7
        addHeaderPage(R.string.eatopic_questionnaire_header_5, R.string.eatopic_questionnaire_header_5_7, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.unklar, null);
        addCheckBox(R.string.magig, null);
        addCheckBox(R.string.stark, null);

        // header 6
        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_6, R.string.eatopic_questionnaire_header_6_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        // Points come from three valued checkboxes (1.0, 2.0 and 3.0) under the yes parent, placed
        // below a label. getScore adds the value of every selected response it finds on them.
        addLabel(R.string.punkte, parent);
        addCheckBox(R.string._1, 1.0, parent);
        addCheckBox(R.string._2, 2.0, parent);
        addCheckBox(R.string._3, 3.0, parent);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_6, R.string.eatopic_questionnaire_header_6_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);

        // header 7
        // header 1
        addHeaderPage(R.string.eatopic_questionnaire_header_7, R.string.eatopic_questionnaire_header_7_1, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.ja_uber_150_u_ml, null);
        // Two yes options are each captured as their own parent: the score item tied to the first
        // is worth 1 and the one tied to the second is worth 2, so each option's points depend
        // only on its own checkbox.
        FormItem parent1 = getLastFormItem(1);
        addCheckBox(R.string.ja_uber_400_u_ml, null);
        FormItem parent2 = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent1);
        addScore(R.string.punkte, 2, parent2);
        // header 2
        addHeaderPage(R.string.eatopic_questionnaire_header_7, R.string.eatopic_questionnaire_header_7_2, null);
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent = getLastFormItem(1);
        addCheckBox(R.string.k_a, null);
        addScore(R.string.punkte, 1, parent);

        // header 8
        addHeaderPage(R.string.eatopic_questionnaire_header_8, R.string.eatopic_questionnaire_header_8, null);
        // This section uses the same string for both header arguments.
        addCheckBox(R.string.no, null);
        addCheckBox(R.string.yes, null);
        parent1 = getLastFormItem(1);
        // Each add-more entry takes as parent the item obtained right after the previous call.
        // This chains the six entries onto the yes checkbox and then onto each other. Their no/yes
        // responses are built without a score argument.
        addAddMore(R.string.positive_allergene_1, R.string.relevanz_1, false,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);
        parent1 = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_2, R.string.relevanz_2, false,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);
        parent1 = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_3, R.string.relevanz_3, false,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);
        parent1 = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_4, R.string.relevanz_4, false,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);
        parent1 = getLastFormItem(1);
        addAddMore(R.string.positive_allergene_5, R.string.relevanz_5, false,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);
        parent1 = getLastFormItem(1);
        // The sixth and final entry is the only one called with true.
        addAddMore(R.string.positive_allergene_6, R.string.relevanz_6, true,
                new Response(R.string.no, false, false),
                new Response(R.string.yes, false, false),
                parent1);

        // Computes and shows the starting total once all items exist, then lowers the rebuild
        // flag.
        getScore();
        hasToInit = false;
    }

    @Override
    protected void getScore() {
        // Reset first, because the method rebuilds the whole total from scratch on each call.
        score = 0.00;
        // Walks every page, not only the one on screen, so answers on pages the user has left
        // still count.
        for (int i = 0; i < formItems.size(); i++) {
            for (int j = 0; j < formItems.get(i).size(); j++) {
                FormItem item = formItems.get(i).get(j);
                // Score items count based only on their own shown state.
                if (item.isShown() && item.getType() == FormItem.TYPE.SCORE) {
                    score += item.getScore();
                } else if (item.getType() == FormItem.TYPE.RADIO || item.getType() == FormItem.TYPE.CHECKBOX) {
                    // Java operator precedence groups this as (parent present and shown and item
                    // shown) or (no parent and item shown). So an item counts only if it is shown
                    // and any parent it has is also shown. Example: a points radio whose yes
                    // parent is hidden adds nothing, even if one of its responses is still
                    // selected.
                    if (item.getParent() != null && item.getParent().isShown() && item.isShown() || (item.getParent() == null && item.isShown())) {
                        // Every selected response is summed, so an item with several selected
                        // responses adds each of their scores.
                        for (Response res : item.getResponses()) {
                            if (res.getSelected()) {
                                score += res.getScore();
                            }
                        }
                    }
                }
            }
        }
        // The total goes through BaseActivity.removeZerosOneDecimal before it is inserted into the
        // total format string.
        scoreTextView.setText(String.format(getString(R.string.total_format), BaseActivity.removeZerosOneDecimal(score)));
    }
}
