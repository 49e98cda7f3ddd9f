package com.obdelor.etools.views.ehshurley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.views.ehshurley.activities.HshurleyDetailsActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyInfoActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HshurleyTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 1, 33);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Taps the stage's option row (stage 1..3 at rows 0, 2, 4; its picture and text follow it). */
    private static void tapStage(Activity questionnaire, int stage) {
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), (stage - 1) * 2);
    }

    private static Activity finish(Activity questionnaire) {
        questionnaire.findViewById(R.id.finishButton).performClick();
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(AppHost.logIn("doctor", "secret"));
        tapStage(questionnaire, 3);
        Activity result = finish(questionnaire);
        assertTrue(result instanceof HshurleyResultsActivity);
        assertEquals("3", HsSteps.total(result));
        assertEquals(1, AppHost.runServices());

        List<Hshurley> saved = ToolsApplication.getDatabaseHelper().getAllHshurleys();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getScore());
        assertEquals(13100, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    /** A second tap on the chosen stage clears it, so the other stage tapped next is the score. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        tapStage(questionnaire, 1);
        tapStage(questionnaire, 1);
        tapStage(questionnaire, 2);
        HsSteps.sendRefused(finish(questionnaire));
        assertEquals(2, ToolsApplication.getDatabaseHelper().getAllHshurleys().get(0).getScore());
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 33),
                () -> ToolsApplication.getDatabaseHelper().getAllHshurleys(), "2", "<p>2</p>", backend);
    }

    @Test
    public void eachStagePictureOpensItsDetails() {
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        for (int stage = 1; stage <= 3; stage++) {
            AppHost.clickRow(list, stage * 2 - 1);
            Activity details = AppHost.next(questionnaire);
            assertTrue(details instanceof HshurleyDetailsActivity);
            assertEquals("Hshurley question value " + stage,
                    ((TextView) details.findViewById(R.id.descriptionTextView)).getText().toString());
            assertNotNull(((ImageView) details.findViewById(R.id.imageView)).getDrawable());
            AppHost.back();
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.hshurley_why_1, R.string.hshurley_how_1);
        assertTrue(info instanceof HshurleyInfoActivity);
    }
}
