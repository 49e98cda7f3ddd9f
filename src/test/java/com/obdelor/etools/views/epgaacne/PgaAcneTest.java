package com.obdelor.etools.views.epgaacne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneInfoActivity;
import com.obdelor.etools.views.epgaacne.activities.PgaAcneResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PgaAcneTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 0, 20);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Slides to the grade and accepts it; returns the result screen. */
    private static Activity grade(Activity questionnaire, int grade) {
        AppHost.layout(questionnaire.getWindow().getDecorView());
        HsSteps.slide(questionnaire.findViewById(R.id.rangeBar), grade, 5);
        assertEquals(String.valueOf(grade), ((TextView) questionnaire.findViewById(R.id.totalTextView)).getText().toString());
        questionnaire.findViewById(R.id.acceptButton).performClick();
        return AppHost.next(questionnaire);
    }

    private static String string(String name) {
        return AppHost.app().getString(AppHost.app().getResources().getIdentifier(name, "string", AppHost.app().getPackageName()));
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = grade(questionnaire(AppHost.logIn("doctor", "secret")), 3);
        assertTrue(result instanceof PgaAcneResultsActivity);
        assertTrue(HsSteps.shows(result, result.getString(R.string.pga_acne_results_3)));
        assertEquals(1, AppHost.runServices());

        List<PgaAcne> saved = ToolsApplication.getDatabaseHelper().getAllPgaAcnes();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getScore());
        assertEquals(13065, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        HsSteps.sendRefused(grade(questionnaire(HsSteps.skipToHub()), 1));
        String label = string("pga_acne_results_1");
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 0, 20),
                () -> ToolsApplication.getDatabaseHelper().getAllPgaAcnes(), label, "<p>" + label + "</p>", backend);
    }

    @Test
    public void eachGradeShowsItsDefinitionAndResult() {
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        for (int grade = 4; grade >= 0; grade--) {
            Activity result = grade(questionnaire, grade);
            assertEquals(string("pga_acne_definition_" + grade),
                    ((TextView) questionnaire.findViewById(R.id.definitionTextView)).getText().toString());
            assertTrue(HsSteps.shows(result, string("pga_acne_results_" + grade)));
            AppHost.back();
        }
        assertEquals(5, ToolsApplication.getDatabaseHelper().getAllPgaAcnes().size());
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.epga_acne_why_1, R.string.epga_acne_how_1);
        assertTrue(info instanceof PgaAcneInfoActivity);
    }
}
