package com.obdelor.etools.views.ehsihs4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Hsihs4Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 1, 34);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Types the nodules, abscesses and draining tunnels ("" leaves a field empty). */
    private static void count(Activity questionnaire, String nodules, String abscesses, String tunnels) {
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        HsSteps.type(list, 0, nodules);
        HsSteps.type(list, 1, abscesses);
        HsSteps.type(list, 2, tunnels);
    }

    private static String shown(Activity questionnaire, int id) {
        return ((TextView) questionnaire.findViewById(id)).getText().toString();
    }

    private static Activity finish(Activity questionnaire) {
        questionnaire.findViewById(R.id.finishButton).performClick();
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(AppHost.logIn("doctor", "secret"));
        count(questionnaire, "2", "1", "1");
        Activity result = finish(questionnaire);
        assertTrue(result instanceof Hsihs4ResultsActivity);
        assertEquals("8", HsSteps.total(result));
        assertEquals(1, AppHost.runServices());

        List<Hsihs4> saved = ToolsApplication.getDatabaseHelper().getAllHsihs4s();
        assertEquals(1, saved.size());
        Hsihs4 record = saved.get(0);
        assertEquals(8, record.getScore());
        assertEquals(2, record.getNumberNodules());
        assertEquals(1, record.getNumberAbscesses());
        assertEquals(1, record.getNumberFistulas());
        assertEquals(13099, record.getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, record.getAnswerId());
    }

    /** An empty field counts 0 in the score and is stored as -1. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        count(questionnaire, "1", "", "3");
        HsSteps.sendRefused(finish(questionnaire));
        assertEquals(-1, ToolsApplication.getDatabaseHelper().getAllHsihs4s().get(0).getNumberAbscesses());
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 34),
                () -> ToolsApplication.getDatabaseHelper().getAllHsihs4s(), "13", "<p>13</p>", backend);
    }

    @Test
    public void severityBandsFollowTheLiveScore() {
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        String[][] cases = {{"3", "0", "0", "3", "hsihs4_light_hs"}, {"0", "2", "0", "4", "hsihs4_moderate_hs"},
                {"2", "0", "2", "10", "hsihs4_moderate_hs"}, {"3", "0", "2", "11", "hsihs4_severe_hs"}};
        for (String[] c : cases) {
            count(questionnaire, c[0], c[1], c[2]);
            assertEquals(questionnaire.getString(R.string.hsihs4_score_format, c[3]), shown(questionnaire, R.id.scoreTextView));
            assertEquals(questionnaire.getString(questionnaire.getResources().getIdentifier(c[4], "string",
                    questionnaire.getPackageName())), shown(questionnaire, R.id.descriptionTextView));
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.hsihs4_why_1, R.string.hsihs4_how_1);
        assertTrue(info instanceof Hsihs4InfoActivity);
    }
}
