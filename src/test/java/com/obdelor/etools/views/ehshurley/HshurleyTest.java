package com.obdelor.etools.views.ehshurley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.ehshurley.activities.HshurleyDetailsActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyInfoActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HshurleyTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Taps the stage's option row (stage 1..3 at rows 0, 2, 4; its picture and text follow it). */
    private static void tapStage(Activity questionnaire, int stage) {
        // Stage 3 maps to row (3 - 1) * 2 = 4. The odd rows in between are the pictures that
        // eachStagePictureOpensItsDetails taps.
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), (stage - 1) * 2);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 1, 33);
        // Tapping stage 3 alone makes both the shown total and the saved score 3.
        tapStage(questionnaire, 3);
        Activity result = HsSteps.finish(questionnaire);
        assertTrue(result instanceof HshurleyResultsActivity);
        assertEquals("3", HsSteps.total(result));
        assertEquals(3, HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllHshurleys(), 13100, backend)
                .getScore());
    }

    /** A second tap on the chosen stage clears it, so the other stage tapped next is the score. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // This run reaches the questionnaire without logging in. The login comes only before the
        // saved-result steps below.
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 33);
        tapStage(questionnaire, 1);
        tapStage(questionnaire, 1);
        tapStage(questionnaire, 2);
        // After HsSteps.sendRefused, the first stored record must already hold score 2, the stage
        // tapped last.
        HsSteps.sendRefused(HsSteps.finish(questionnaire));
        assertEquals(2, ToolsApplication.getDatabaseHelper().getAllHshurleys().get(0).getScore());
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 33),
                () -> ToolsApplication.getDatabaseHelper().getAllHshurleys(), "2", "<p>2</p>", backend);
    }

    @Test
    public void eachStagePictureOpensItsDetails() {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 33);
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        for (int stage = 1; stage <= 3; stage++) {
            // stage * 2 - 1 gives rows 1, 3 and 5, which are the picture rows right after each
            // stage's option row.
            AppHost.clickRow(list, stage * 2 - 1);
            Activity details = AppHost.next(questionnaire);
            assertTrue(details instanceof HshurleyDetailsActivity);
            assertEquals("Hshurley question value " + stage, HsSteps.shown(details, R.id.descriptionTextView));
            assertNotNull(((ImageView) details.findViewById(R.id.imageView)).getDrawable());
            // Going back returns to the same questionnaire, so the next pass clicks the same list.
            AppHost.back();
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 33),
                R.string.hshurley_why_1, R.string.hshurley_how_1);
        assertTrue(info instanceof HshurleyInfoActivity);
    }
}
