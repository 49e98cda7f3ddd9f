/*
 * Checks the GAD-2 tool through the shared HsSteps flows. questionnaire opens the tool at hub
 * entry 7, 39, and answer picks one row per question and returns the result. Helpers then check
 * the saved and sent result, the saved-result jobs and the info screen. The two scoring tests show
 * that egad2_gt2_note appears for a total of 3 but not for 2.
 */
package com.obdelor.etools.views.egad2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.egad2.activities.Gad2InfoActivity;
import com.obdelor.etools.views.egad2.activities.Gad2ResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Gad2Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Answers 1 and 2 sum to the total 3, which is expected to show egad2_gt2_note.
        Activity result = HsSteps.answer(HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 7, 39), 1, 2);
        assertTrue(result instanceof Gad2ResultsActivity);
        assertEquals("3", HsSteps.total(result));
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(result.getString(R.string.egad2_gt2_note)));
        // sentAndSaved gets the stored rows, 13105 and the backend, and returns the saved row,
        // whose score must equal the total.
        assertEquals(3, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllGad2s(), 13105, backend)
                .getScore());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Answers 2 and 0 give 2, for which the note is absent.
        Activity result = HsSteps.answer(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 39), 2, 0);
        assertFalse(AppHost.texts(result.getWindow().getDecorView()).contains(result.getString(R.string.egad2_gt2_note)));
        // The send is refused here, so the result waits locally until the saved-result jobs run
        // after a fresh login.
        HsSteps.sendRefused(result);
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 39),
                () -> ToolsApplication.getDatabaseHelper().getAllGad2s(), "2", "<p>2</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 39), R.string.gad2_why_1, R.string.gad2_how_1);
        assertTrue(info instanceof Gad2InfoActivity);
    }
}
