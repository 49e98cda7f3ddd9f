package com.obdelor.etools.views.ewho5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.ewho5.activities.Who5InfoActivity;
import com.obdelor.etools.views.ewho5.activities.Who5ResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Who5Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // answers 0..5 score 5, 4, 3, 2, 1, 0
        Activity result = HsSteps.answer(HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 7, 38), 0, 1, 2, 3, 5);
        // Answers 0, 1, 2, 3 and 5 score 5 + 4 + 3 + 2 + 0 = 14. The total is shown as "14", and
        // the percentage is 14 × 4 = 56%.
        assertTrue(result instanceof Who5ResultsActivity);
        assertEquals("14", HsSteps.total(result));
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("56%"));
        // At exactly 14 the low-score note is not shown; the second test shows it for 13.
        assertFalse(texts.contains(result.getString(R.string.who5_lt14_note)));
        // 13107 is the survey id the saved record is expected to carry.
        assertEquals(14, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllWho5s(), 13107, backend)
                .getScore());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Answers 2, 2, 2, 3, 3 score 3 + 3 + 3 + 2 + 2 = 13, which gives 52% and shows the
        // below-14 note.
        Activity result = HsSteps.answer(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 38), 2, 2, 2, 3, 3);
        assertTrue(HsSteps.shows(result, "52%") && HsSteps.shows(result, result.getString(R.string.who5_lt14_note)));
        // The send is refused, so the record stays unsent and savedResultJobs can check the
        // resend; "13" is the total it expects.
        HsSteps.sendRefused(result);
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 38),
                () -> ToolsApplication.getDatabaseHelper().getAllWho5s(), "13", "<p>13</p>", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 38), R.string.who5_why_1, R.string.who5_how_1);
        assertTrue(info instanceof Who5InfoActivity);
    }
}
