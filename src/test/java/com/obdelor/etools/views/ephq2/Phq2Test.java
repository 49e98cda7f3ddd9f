package com.obdelor.etools.views.ephq2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.views.ephq2.activities.Phq2InfoActivity;
import com.obdelor.etools.views.ephq2.activities.Phq2ResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Phq2Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 7, 40);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Taps the answer (0..3) on each page; row 0 is the question. */
    private static Activity answer(Activity questionnaire, int... answers) {
        for (int answer : answers) {
            AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), answer + 1);
        }
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(AppHost.logIn("doctor", "secret"));
        Activity result = answer(questionnaire, 1, 2);
        assertTrue(result instanceof Phq2ResultsActivity);
        assertEquals("3", HsSteps.total(result));
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(result.getString(R.string.ephq2_gt2_note)));
        assertEquals(1, AppHost.runServices());

        List<Phq2> saved = ToolsApplication.getDatabaseHelper().getAllPhq2s();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getScore());
        assertEquals(13106, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = answer(questionnaire(HsSteps.skipToHub()), 2, 0);
        assertFalse(AppHost.texts(result.getWindow().getDecorView()).contains(result.getString(R.string.ephq2_gt2_note)));
        HsSteps.sendRefused(result);
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 40),
                () -> ToolsApplication.getDatabaseHelper().getAllPhq2s(), "2", "<p>2</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.phq2_why_1, R.string.phq2_how_1);
        assertTrue(info instanceof Phq2InfoActivity);
    }
}
