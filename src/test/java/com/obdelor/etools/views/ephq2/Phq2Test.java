package com.obdelor.etools.views.ephq2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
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

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Answers 1 and 2 give a total of 3, which is checked on screen and then in the saved
        // record.
        Activity result = HsSteps.answer(HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 7, 40), 1, 2);
        assertTrue(result instanceof Phq2ResultsActivity);
        assertEquals("3", HsSteps.total(result));
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(result.getString(R.string.ephq2_gt2_note)));
        assertEquals(3, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllPhq2s(), 13106, backend)
                .getScore());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = HsSteps.answer(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 40), 2, 0);
        // Answers 2 and 0 total 2, and the note must be absent. With a total of 3 in the first
        // test it is shown, so the note appears only for totals above 2.
        assertFalse(AppHost.texts(result.getWindow().getDecorView()).contains(result.getString(R.string.ephq2_gt2_note)));
        // Refusing the send leaves an unsent record. The hub is then reopened after logging in for
        // the saved-result jobs.
        HsSteps.sendRefused(result);
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 40),
                () -> ToolsApplication.getDatabaseHelper().getAllPhq2s(), "2", "<p>2</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 40), R.string.phq2_why_1, R.string.phq2_how_1);
        assertTrue(info instanceof Phq2InfoActivity);
    }
}
