/*
 * Tests the GEPARD questionnaire under Robolectric through PsoSteps. answer records the pager
 * index of each page before clicking a row, fills the duration when question four gets a yes, and
 * returns the pages visited, so the tests can check which questions the branching showed. The
 * tests then check the yes count on the result screen, the low or high text, the saved duration
 * and answer id, the saved-result jobs, the shared HTML and the info screen.
 */
package com.obdelor.etools.views.egepard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.egepard.activities.GepardResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GepardTest {

    /**
     * On a yes/no page, row 1 is yes and row 2 is no; other answers are passed as plain row
     * numbers.
     */
    private static final int YES = 1;
    private static final int NO = 2;

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * Answers each page the pager shows with the next row of the list (question 4 answered yes
     * also gets the duration and Next), until the result opens; returns the pages visited.
     */
    private static List<Integer> answer(FragmentActivity questionnaire, int... rows) {
        ViewPager pager = questionnaire.findViewById(R.id.viewPager);
        List<Integer> pages = new ArrayList<>();
        for (int row : rows) {
            // The index is read before answering, because the answer moves the pager on.
            pages.add(pager.getCurrentItem());
            PsoSteps.answer(questionnaire, row);
            // Index 3 is question four; a yes there adds a duration text field in row 3, and the
            // page waits for Next instead of moving on.
            if (pages.get(pages.size() - 1) == 3 && row == YES) {
                RecyclerView list = PsoSteps.page(questionnaire);
                PsoSteps.<EditText>inRow(list, 0, 3, R.id.editText).setText("3 years");
                PsoSteps.click(questionnaire, R.id.nextButton);
            }
        }
        return pages;
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheCount() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 27);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Yes to 1-13 (9 yes opens 10-13, then 14); 14 answered with its third option.
        List<Integer> pages = answer(questionnaire, YES, YES, YES, YES, YES, YES, YES, YES, YES, YES, YES, YES, YES, 3);
        // With yes to question nine, the fourteenth answer lands on pager index 14.
        assertEquals(14, (int) pages.get(13));
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof GepardResultsActivity);
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        // The first result row is the yes count, 13 for thirteen yes answers.
        assertEquals("13", rows.get(0));
        assertTrue(rows.contains(result.getString(R.string.gepard_result_text_high)));
        assertTrue(rows.contains(result.getString(R.string.gepard_result_text_validation)));
        assertEquals(1, AppHost.runServices());

        Gepard saved = ToolsApplication.getDatabaseHelper().getAllGepards().get(0);
        assertEquals(13, saved.getScore());
        // The duration typed in answer is saved with the result.
        assertEquals("3 years", saved.getDuration());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    @Test
    public void questionNineAndTheFirstEightDecideWhichPagesFollow() {
        Activity tool = PsoSteps.skipToTool("de", 27);
        // No to 1-9: the result follows page 9.
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // All no gives nine pages, indices 0 to 8, then the result with a count of 0.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), answer(questionnaire, NO, NO, NO, NO, NO, NO, NO, NO, NO));
        List<String> rows = PsoSteps.rows(AppHost.next(questionnaire).findViewById(R.id.recyclerView));
        assertEquals("0", rows.get(0));
        assertTrue(rows.contains(tool.getString(R.string.gepard_result_text_low)));
        // Two backs leave the result and the questionnaire, returning to the tool.
        AppHost.back();
        AppHost.back();

        // Yes to 1, 2 and 5 but no to 9: page 9 leads to the last question about 1-8 (page 14).
        questionnaire = PsoSteps.start(tool);
        // The tenth answer lands on index 13, skipping indices 9 to 12; the count 3 is the yes
        // answers to questions 1, 2 and 5.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 13), answer(questionnaire, YES, YES, NO, NO, YES, NO, NO, NO, NO, 1));
        rows = PsoSteps.rows(AppHost.next(questionnaire).findViewById(R.id.recyclerView));
        assertEquals("3", rows.get(0));
        assertTrue(rows.contains(tool.getString(R.string.gepard_result_text_low)));
        assertTrue(!rows.contains(tool.getString(R.string.gepard_result_text_validation)));
    }

    @Test
    public void aTapOnTheDurationRowKeepsTheYesOfQuestionFour() {
        Activity tool = PsoSteps.skipToTool("de", 27);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        answer(questionnaire, NO, NO, NO);
        PsoSteps.answer(questionnaire, YES);
        // Row 3 is the duration field that the yes brought up, not an answer.
        PsoSteps.answer(questionnaire, 3);
        assertEquals(3, ((ViewPager) questionnaire.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(4, PsoSteps.page(questionnaire).getAdapter().getItemCount());
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 27);
        // Offline is set before the questionnaire starts, so the result with its one yes is saved
        // before savedResult checks and resends it.
        PsoSteps.offline();
        FragmentActivity questionnaire = PsoSteps.start(tool);
        answer(questionnaire, YES, NO, NO, NO, NO, NO, NO, NO, NO, 2);
        AppHost.next(questionnaire);
        PsoSteps.savedResult(backend, tool, "1", 0, 0, "1", "refer to rheumatology",
                tool.getString(R.string.gepard_question_1) + " - " + tool.getString(R.string.yes),
                () -> ToolsApplication.getDatabaseHelper().getAllGepards());
    }

    @Test
    public void theLastAnswerOptionsAreNamedInTheEmail() throws Exception {
        Activity tool = PsoSteps.skipToTool("de", 27);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // With no to nine, the tenth answer, row 7, goes to index 13, whose question and chosen
        // option the shared HTML must name.
        answer(questionnaire, YES, NO, NO, NO, NO, NO, NO, NO, NO, 7);
        Activity result = AppHost.next(questionnaire);
        String html = PsoSteps.share(result, result.findViewById(R.id.recyclerView));
        assertTrue(html, html.contains(tool.getString(R.string.gepard_question_10_14) + " - " + tool.getString(R.string.gepard_question_value_7)));
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("de", 27, R.string.why_gepard_useful, R.string.gepard_how_3);
    }
}
