package com.obdelor.etools.views.ehspga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.ehspga.activities.HspgaInfoActivity;
import com.obdelor.etools.views.ehspga.activities.HspgaResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HspgaTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Taps the option (0..5; row 0 is the title) and returns the description shown. */
    private static String choose(Activity questionnaire, int option) {
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), option + 1);
        // The returned text is read from scoreTextView and is empty when no option is chosen.
        return HsSteps.shown(questionnaire, R.id.scoreTextView);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 1, 32);
        // Option 4 sits at row 5 and shows hspga_question_description_5, because the descriptions
        // count from 1.
        assertEquals(questionnaire.getString(R.string.hspga_question_description_5), choose(questionnaire, 4));
        Activity result = HsSteps.finish(questionnaire);
        assertTrue(result instanceof HspgaResultsActivity);
        assertEquals("4", HsSteps.total(result));
        assertEquals(4, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllHspgas(), 13101, backend)
                .getScore());
    }

    /** Tapping the chosen option again clears the choice; another tap picks it. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 32);
        // The first tap picks option 2, the second clears it and the third picks it again, so the
        // saved score is 2.
        choose(questionnaire, 2);
        assertEquals("", choose(questionnaire, 2));
        assertEquals(questionnaire.getString(R.string.hspga_question_description_3), choose(questionnaire, 2));
        HsSteps.sendRefused(HsSteps.finish(questionnaire));
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 32),
                () -> ToolsApplication.getDatabaseHelper().getAllHspgas(), "2", "<p>2</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 32),
                R.string.hspga_why_1, R.string.hspga_how_1);
        assertTrue(info instanceof HspgaInfoActivity);
    }
}
