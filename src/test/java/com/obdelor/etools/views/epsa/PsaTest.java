/*
 * Robolectric tests of the PSA questionnaire. Answers are tapped row by row on paged fragments,
 * dates are picked from a dialog and lab values are typed. The first test checks the score, the
 * lab values and dates, the sent answer id and the shared HTML. A second test saves an almost
 * empty result offline and runs the saved-result jobs, and a third opens the info screen. YES and
 * NO are row indices of the yes/no answers, used beside plain row numbers for the other options.
 */
package com.obdelor.etools.views.epsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.epsa.activities.PsaResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PsaTest {

    private static final int YES = 1;
    private static final int NO = 2;

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static void date(FragmentActivity questionnaire, int year, int month, int day) {
        // The date field is in row 1 of the page's list. Tapping it opens a picker, and the looper
        // is idled so the dialog exists before pickDate.
        PsoSteps.inRow(PsoSteps.page(questionnaire), 0, 1, R.id.editText).performClick();
        AppHost.idle();
        // Month numbers are zero-based, matching the GregorianCalendar values used in the
        // assertions.
        PsoSteps.pickDate(year, month, day);
    }

    private static void text(FragmentActivity questionnaire, int row, String text) {
        PsoSteps.<EditText>inRow(PsoSteps.page(questionnaire), 0, row, R.id.editText).setText(text);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 29);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Answers to the first seven questions, one row each; the final 1 picks the first option
        // of question 7.
        for (int row : new int[] {YES, NO, YES, YES, NO, NO, 1}) {
            PsoSteps.answer(questionnaire, row);
        }
        // Question 8: yes, with one sign of each group.
        PsoSteps.answer(questionnaire, YES);
        PsoSteps.answer(questionnaire, 4);
        PsoSteps.answer(questionnaire, 8);
        PsoSteps.click(questionnaire, R.id.nextButton);
        date(questionnaire, 2024, 2, 15);
        // The CRP value goes in row 2, below the date just picked.
        text(questionnaire, 2, "12");
        PsoSteps.click(questionnaire, R.id.nextButton);
        date(questionnaire, 2024, 2, 16);
        text(questionnaire, 2, "20");
        // This lab page takes two values, in rows 2 and 3.
        text(questionnaire, 3, "35");
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Two dates are picked on this page, each followed by an answer. The saved ISG date equals
        // the second one.
        date(questionnaire, 2024, 1, 1);
        PsoSteps.answer(questionnaire, 3);
        date(questionnaire, 2024, 1, 2);
        PsoSteps.answer(questionnaire, 4);

        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof PsaResultsActivity);
        assertEquals(1, AppHost.runServices());

        // Yes to 1, 3, 4, the first option of 7, yes to the X-ray question, and 8 answered: 6.
        Psa saved = ToolsApplication.getDatabaseHelper().getAllPsas().get(0);
        assertEquals(6, saved.getScore());
        assertEquals("12", saved.getCrp());
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2024, 2, 15).getTime()), saved.getCrpDate());
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2024, 2, 16).getTime()), saved.getBsgDate());
        assertEquals(DateFormat.getDateInstance().format(new GregorianCalendar(2024, 1, 2).getTime()), saved.getIsgDate());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
        // The shared HTML shows the score in a paragraph of its own.
        String html = PsoSteps.share(result, result.findViewById(R.id.recyclerView));
        assertTrue(html, html.contains("<p>6</p>"));
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 29);
        PsoSteps.offline();
        FragmentActivity questionnaire = PsoSteps.start(tool);
        PsoSteps.answer(questionnaire, YES);
        // Eleven next clicks page through the rest unanswered, to the results.
        for (int page = 1; page < 12; page++) {
            PsoSteps.click(questionnaire, R.id.nextButton);
        }
        AppHost.next(questionnaire);
        Psa saved = PsoSteps.savedResult(backend, tool, "Comment: -", 0, 0, null, "X-ray planned",
                tool.getString(R.string.psa_question_1) + " - " + tool.getString(R.string.psa_question_6_value_1),
                () -> ToolsApplication.getDatabaseHelper().getAllPsas());
        // Only question 1 is answered yes, giving a score of 1.
        assertEquals(1, saved.getScore());
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("de", 29, R.string.warum_psa_title_1, R.string.psa_how_1);
    }
}
