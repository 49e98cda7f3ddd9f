/*
 * Robolectric tests for the QoLHS questionnaire, opened from hub position 1, 18 through the
 * HsSteps helpers. The answer helper taps one answer on all 23 pages, with a separate choice for
 * question 16, and returns the result screen. The tests check the shown mean and the stored sum,
 * the saved-result jobs and the info screen.
 */
package com.obdelor.etools.views.eqolhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.eqolhs.activities.QolHsInfoActivity;
import com.obdelor.etools.views.eqolhs.activities.QolHsResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QolHsTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Taps the same answer (0..4) on all 23 pages, except the given answer on question 16; row 0 is the question. */
    private static Activity answer(Activity questionnaire, int answer, int answer16) {
        // Question 16 is page 15 because pages count from zero. Answer rows sit one position below
        // the answer, since row 0 holds the question.
        for (int page = 0; page < 23; page++) {
            AppHost.clickRow(HsSteps.pageList(questionnaire), (page == 15 ? answer16 : answer) + 1);
        }
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Answer 2 on 22 pages and 4 on question 16 sum to 44 + 4 = 48, and 48 / 23 is about
        // 2.087, shown as "2.09".
        Activity result = answer(HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 1, 18), 2, 4);
        assertTrue(result instanceof QolHsResultsActivity);
        assertEquals("2.09", HsSteps.total(result));
        assertEquals(48, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllQolHs(), 13041, backend)
                .getScore());
    }

    /** Question 16's sixth answer (5) counts nothing and leaves it out of the mean: 22 / 22, on the fresh and the saved result; the
     * shared e-mail lists the stored answers. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The questionnaire is reached without logging in; the login only happens later, to open
        // the saved results from the hub.
        Activity result = answer(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 18), 1, 5);
        assertEquals("1", HsSteps.total(result));
        HsSteps.sendRefused(result);
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 18),
                () -> ToolsApplication.getDatabaseHelper().getAllQolHs(), "1",
                "QOLHS question 16 - QOLHS question value 6", backend);
    }

    @Test
    public void infoShowsWhyAndHow() {
        // The info screen is opened from the questionnaire without any backend.
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 18),
                R.string.qolhs_why_1, R.string.qolhs_how_1);
        assertTrue(info instanceof QolHsInfoActivity);
    }
}
