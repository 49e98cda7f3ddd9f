/*
 * Robolectric tests of the psoriasis PGA tool, driven from the tool's home. A grade is tapped on
 * the range bar in the questionnaire's first row and accepted. The tests then check the result
 * rows, the saved and sent record, each grade's label, the saved-result jobs, a comment on an
 * unsent result, and the info screen. The assess helper returns the result screen with the
 * questionnaire and the tool still below it, which is why the grade loop backs out twice.
 */
package com.obdelor.etools.views.epgapsori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.epgapsori.activities.PgaPsoriResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PgaPsoriTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Starts the slider screen from the tool's home, taps the grade and accepts. */
    private static Activity assess(Activity tool, int grade) {
        Activity questionnaire = PsoSteps.start(tool);
        // The range bar sits in row 0 of the questionnaire list, and the grade is tapped onto it
        // there.
        PsoSteps.tap(PsoSteps.inRow(questionnaire.findViewById(R.id.recyclerView), 0, 0, R.id.rangeBar), grade, 4);
        PsoSteps.click(questionnaire, R.id.acceptButton);
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheGrade() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 21);
        Activity result = assess(tool, 3);
        assertTrue(result instanceof PgaPsoriResultsActivity);
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        // Row 0 of the result list holds the grade itself.
        assertEquals("3", rows.get(0));
        assertEquals(1, AppHost.runServices());

        PgaPsoriasis saved = ToolsApplication.getDatabaseHelper().getAllPgaPsoriasis().get(0);
        assertEquals(3, saved.getScore());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    @Test
    public void eachGradeShowsItsLabel() {
        Activity tool = PsoSteps.skipToTool("en", 21);
        for (int grade = 0; grade <= 4; grade++) {
            Activity result = assess(tool, grade);
            // Labels are looked up by name, epga_psori_score_0 to epga_psori_score_4. A missing
            // resource gives id 0, and getString then throws, failing the test.
            int label = result.getResources().getIdentifier("epga_psori_score_" + grade, "string", result.getPackageName());
            assertTrue(PsoSteps.rows(result.findViewById(R.id.recyclerView)).contains(result.getString(label)));
            // The first back leaves the result screen and the second leaves the questionnaire,
            // returning to the tool for the next grade.
            AppHost.back();
            AppHost.back();
        }
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 21);
        // Offline is set before the assessment; the test expects the saved result to be resent
        // later in savedResult.
        PsoSteps.offline();
        assess(tool, 2);
        PsoSteps.savedResult(backend, tool, "2", 0, 0, "2", "stable",
                tool.getString(R.string.pga_psori_definition_2) + " - " + tool.getString(R.string.pga_psori_desc_2),
                () -> ToolsApplication.getDatabaseHelper().getAllPgaPsoriasis());
    }

    /** A fresh grade the server has not taken yet keeps its comment: the comment dialog opens again with it. */
    @Test
    public void commentOnAnUnsentResultShowsWhenReopened() {
        Activity tool = PsoSteps.skipToTool("en", 21);
        PsoSteps.offline();
        Activity result = assess(tool, 2);
        // Services run while offline, so the result is not taken by the server. The comment must
        // still appear in the dialog on the second press.
        AppHost.runServices();
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        PsoSteps.press(rows, R.string.add_comment);
        PsoSteps.comment("stable");
        PsoSteps.press(rows, R.string.add_comment);
        assertTrue(AppHost.texts(PsoSteps.dialog().getWindow().getDecorView()).contains("stable"));
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("en", 21, R.string.epga_psori_why_1, R.string.epga_psori_how_2);
    }
}
