package com.obdelor.etools.views.ehspga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Hspga;
import com.obdelor.etools.views.ehspga.activities.HspgaInfoActivity;
import com.obdelor.etools.views.ehspga.activities.HspgaResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HspgaTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 1, 32);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Taps the option (0..5; row 0 is the title) and returns the description shown. */
    private static String choose(Activity questionnaire, int option) {
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), option + 1);
        return ((TextView) questionnaire.findViewById(R.id.scoreTextView)).getText().toString();
    }

    private static Activity finish(Activity questionnaire) {
        questionnaire.findViewById(R.id.finishButton).performClick();
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(AppHost.logIn("doctor", "secret"));
        assertEquals(questionnaire.getString(R.string.hspga_question_description_5), choose(questionnaire, 4));
        Activity result = finish(questionnaire);
        assertTrue(result instanceof HspgaResultsActivity);
        assertEquals("4", HsSteps.total(result));
        assertEquals(1, AppHost.runServices());

        List<Hspga> saved = ToolsApplication.getDatabaseHelper().getAllHspgas();
        assertEquals(1, saved.size());
        assertEquals(4, saved.get(0).getScore());
        assertEquals(13101, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    /** Tapping the chosen option again clears the choice; another tap picks it. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        choose(questionnaire, 2);
        assertEquals("", choose(questionnaire, 2));
        assertEquals(questionnaire.getString(R.string.hspga_question_description_3), choose(questionnaire, 2));
        HsSteps.sendRefused(finish(questionnaire));
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 32),
                () -> ToolsApplication.getDatabaseHelper().getAllHspgas(), "2", "<p>2</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.hspga_why_1, R.string.hspga_how_1);
        assertTrue(info instanceof HspgaInfoActivity);
    }
}
