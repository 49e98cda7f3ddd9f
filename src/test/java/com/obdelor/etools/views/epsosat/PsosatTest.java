package com.obdelor.etools.views.epsosat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.epsosat.activities.PsosatResultsActivity;
import com.obdelor.etools.views.epsosat.activities.PsosatValuesInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PsosatTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 15);
        // Start is called once; each answer call then moves through the eight pages in order.
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Answers 4,3 raw and 0,1,2,2,3,2 reversed: 7 + 14 = 21; satisfaction (4+3+4+3+2)/5, burden (2+1)/2.
        int[] answers = {4, 3, 0, 1, 2, 2, 3, 2};
        for (int answer : answers) {
            // The answers array holds 0-based values, so each one is passed as its row, one
            // higher.
            PsoSteps.answer(questionnaire, answer + 1);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof PsosatResultsActivity);
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        List<String> texts = PsoSteps.rows(rows);
        // The row at index 1 holds the total.
        assertEquals("21", texts.get(1));
        // Each score is looked up as the row right after its label, so its place does not depend
        // on how many rows come before it.
        assertEquals("3.2", texts.get(texts.indexOf(result.getString(R.string.psosat_satisfaction_score_is)) + 1));
        assertEquals("1.5", texts.get(texts.indexOf(result.getString(R.string.psosat_burden_score_is)) + 1));
        assertEquals(1, AppHost.runServices());

        Psosat saved = ToolsApplication.getDatabaseHelper().getAllPsosats().get(0);
        assertEquals(21, saved.getScore());
        // The stored sub-scores are doubles, so they are compared with a small tolerance, while
        // the total is an int.
        assertEquals(3.2, saved.getSatisfactionScore(), 1e-9);
        assertEquals(1.5, saved.getBurdenScore(), 1e-9);
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());

        // The row at PsoSteps.position(rows, 0, 1) opens the values explanation screen.
        AppHost.clickRow(rows, PsoSteps.position(rows, 0, 1));
        assertTrue(AppHost.next(result) instanceof PsosatValuesInfoActivity);
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 15);
        PsoSteps.offline();
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Answer 0 on all eight pages gives 0 + 0 raw and 4 for each of the six reversed items, so
        // the total is 24.
        for (int page = 0; page < 8; page++) {
            PsoSteps.answer(questionnaire, 1);
        }
        AppHost.next(questionnaire);
        // The shared text has to list question 8 together with the label of its first value.
        PsoSteps.savedResult(backend, tool, "Total: 24", 0, 1, "24", "after 12 weeks",
                tool.getString(R.string.psosat_question_8) + " - " + tool.getString(R.string.psosat_question_value_1),
                () -> ToolsApplication.getDatabaseHelper().getAllPsosats());
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("en", 15, R.string.what_is_epsosat, R.string.epsosat_how_2);
    }

    @Test
    public void fewerThanSixAnswersShowTheMinimumMessage() {
        // skipToTool sets up no backend, so this test sends nothing and the field stays null.
        Activity tool = PsoSteps.skipToTool("en", 15);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Only five pages are answered, one fewer than the minimum of six.
        for (int page = 0; page < 5; page++) {
            PsoSteps.answer(questionnaire, 1);
        }
        questionnaire.findViewById(R.id.nextButton).performClick();
        questionnaire.findViewById(R.id.nextButton).performClick();
        // The three Next presses pass the unanswered pages and try to finish with only five
        // answers.
        questionnaire.findViewById(R.id.nextButton).performClick();
        assertEquals(questionnaire.getString(R.string.minimum_answers_psosat), PsoSteps.message());
        // A null from next means no results screen was started.
        assertNull(AppHost.next(questionnaire));
    }
}
