package com.obdelor.etools.views.ehsihs4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.views.ehsihs4.activities.Hsihs4InfoActivity;
import com.obdelor.etools.views.ehsihs4.activities.Hsihs4ResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Hsihs4Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Types the nodules, abscesses and draining tunnels ("" leaves a field empty). */
    private static void count(Activity questionnaire, String nodules, String abscesses, String tunnels) {
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        // Rows 0, 1 and 2 hold the three fields, in the order the parameters list them.
        HsSteps.type(list, 0, nodules);
        HsSteps.type(list, 1, abscesses);
        HsSteps.type(list, 2, tunnels);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 1, 34);
        count(questionnaire, "2", "1", "1");
        Activity result = HsSteps.finish(questionnaire);
        assertTrue(result instanceof Hsihs4ResultsActivity);
        assertEquals("8", HsSteps.total(result));
        // The record keeps the score and each count separately; the fistula getter holds the
        // tunnel count typed in row 2.
        Hsihs4 record = HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllHsihs4s(), 13099, backend);
        assertEquals(8, record.getScore());
        assertEquals(2, record.getNumberNodules());
        assertEquals(1, record.getNumberAbscesses());
        assertEquals(1, record.getNumberFistulas());
    }

    /** An empty field counts 0 in the score and is stored as -1. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 34);
        // Here the score is 1 + 0 + 4·3 = 13, the total that the saved-result steps expect on
        // screen and in the shared HTML.
        count(questionnaire, "1", "", "3");
        HsSteps.sendRefused(HsSteps.finish(questionnaire));
        assertEquals(-1, ToolsApplication.getDatabaseHelper().getAllHsihs4s().get(0).getNumberAbscesses());
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 34),
                () -> ToolsApplication.getDatabaseHelper().getAllHsihs4s(), "13", "<p>13</p>", backend);
    }

    @Test
    public void emailEndsWithTheScore() throws Exception {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 34);
        count(questionnaire, "2", "1", "1");
        Activity result = HsSteps.finish(questionnaire);
        HsSteps.press(result, "E-mail");
        String html = AppHost.sharedHtml(result);
        assertTrue(html, html.endsWith("<p>8</p></body></html>"));
    }

    @Test
    public void severityBandsFollowTheLiveScore() {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 34);
        // Each case is nodules, abscesses, tunnels, the expected score and the expected severity
        // string name. Scores 3, 4, 10 and 11 put the light/moderate boundary between 3 and 4, and
        // the moderate/severe boundary between 10 and 11.
        String[][] cases = {{"3", "0", "0", "3", "hsihs4_light_hs"}, {"0", "2", "0", "4", "hsihs4_moderate_hs"},
                {"2", "0", "2", "10", "hsihs4_moderate_hs"}, {"3", "0", "2", "11", "hsihs4_severe_hs"}};
        for (String[] c : cases) {
            // The same questionnaire is reused, so each case retypes all three fields. The shown
            // score and band must follow the new values without leaving the screen.
            count(questionnaire, c[0], c[1], c[2]);
            assertEquals(questionnaire.getString(R.string.hsihs4_score_format, c[3]),
                    HsSteps.shown(questionnaire, R.id.scoreTextView));
            assertEquals(HsSteps.string(c[4]), HsSteps.shown(questionnaire, R.id.descriptionTextView));
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 34),
                R.string.hsihs4_why_1, R.string.hsihs4_how_1);
        assertTrue(info instanceof Hsihs4InfoActivity);
    }
}
