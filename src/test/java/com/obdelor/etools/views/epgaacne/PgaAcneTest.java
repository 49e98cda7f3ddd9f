package com.obdelor.etools.views.epgaacne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneInfoActivity;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PgaAcneTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Slides to the grade and accepts it; returns the result screen. */
    private static Activity grade(Activity questionnaire, int grade) {
        // The decor view is laid out first, so the range bar has measured bounds when
        // HsSteps.slide acts on it.
        AppHost.layout(questionnaire.getWindow().getDecorView());
        HsSteps.slide(questionnaire.findViewById(R.id.rangeBar), grade, 5);
        // The total view must already show the chosen grade before accept is pressed, which
        // confirms that the slide took effect.
        assertEquals(String.valueOf(grade), HsSteps.shown(questionnaire, R.id.totalTextView));
        questionnaire.findViewById(R.id.acceptButton).performClick();
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = grade(HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 0, 20), 3);
        assertTrue(result instanceof PgaAcneResultsActivity);
        assertTrue(HsSteps.shows(result, result.getString(R.string.pga_acne_results_3)));
        // The record read back after sending must hold the accepted grade 3 as its score.
        assertEquals(3, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllPgaAcnes(), 13065, backend)
                .getScore());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // This first result is made with the send refused, which leaves an unsent record for the
        // saved-result jobs on the reopened hub.
        HsSteps.sendRefused(grade(HsSteps.questionnaire(HsSteps.skipToHub(), 0, 20), 1));
        String label = HsSteps.string("pga_acne_results_1");
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 0, 20),
                () -> ToolsApplication.getDatabaseHelper().getAllPgaAcnes(), label, "<p>" + label + "</p>", backend);
    }

    @Test
    public void eachGradeShowsItsDefinitionAndResult() {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 0, 20);
        // Grades run from 4 down to 0. AppHost.back returns to the same questionnaire each time,
        // so all five grades are set on one screen.
        for (int grade = 4; grade >= 0; grade--) {
            Activity result = grade(questionnaire, grade);
            assertEquals(HsSteps.string("pga_acne_definition_" + grade), HsSteps.shown(questionnaire, R.id.definitionTextView));
            assertTrue(HsSteps.shows(result, HsSteps.string("pga_acne_results_" + grade)));
            AppHost.back();
        }
        // Each accepted grade saves its own record, so five grades give five records.
        assertEquals(5, ToolsApplication.getDatabaseHelper().getAllPgaAcnes().size());
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 0, 20),
                R.string.epga_acne_why_1, R.string.epga_acne_how_1);
        assertTrue(info instanceof PgaAcneInfoActivity);
    }
}
