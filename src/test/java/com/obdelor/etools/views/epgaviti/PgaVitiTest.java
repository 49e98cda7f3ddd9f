package com.obdelor.etools.views.epgaviti;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.epgaviti.activities.PgaVitiInfoActivity;
import com.obdelor.etools.views.epgaviti.activities.PgaVitiResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PgaVitiTest {

    private BackendStandIn backend;
    /**
     * Set by assess or by the info test; later steps such as VitiSteps.saves start from this
     * activity.
     */
    private Activity tool;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the hub: the slider set to the grade, accepted; returns the result screen. */
    private Activity assess(int grade) throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 45);
        Activity questionnaire = VitiSteps.press(tool, R.id.startButton);
        VitiSteps.slide(questionnaire.findViewById(R.id.rangeBar), grade, 5);
        return VitiSteps.press(questionnaire, R.id.acceptButton);
    }

    /**
     * Reads the database again on each call, so the size and content reflect every step taken
     * before it.
     */
    private static List<PgaViti> saved() {
        return ToolsApplication.getDatabaseHelper().getAllPgaVitis();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheGrade() throws Exception {
        Activity result = assess(3);
        assertTrue(result instanceof PgaVitiResultsActivity);
        assertTrue(VitiSteps.shows(result, text(R.string.epga_viti_3_desc)));
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        assertEquals(1, saved().size());
        PgaViti pga = saved().get(0);
        assertEquals(3, pga.getScore());
        assertEquals(13146, pga.getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, pga.getAnswerId());
        // The PGADoc attribute sent for grade 3 ends in option-3, so the grade appears as the
        // option suffix.
        assertEquals("e-50526-option-3", backend.getAnswers().get(0).attributes.get("PGADoc").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        assess(2);
        // Services run here so the result is sent before the saves list is opened.
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        assertEquals(1, VitiSteps.rows(saves));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(VitiSteps.shows(result, text(R.string.epga_viti_2_desc)));
        String html = VitiSteps.share(result);
        // The share HTML must contain the grade's text and answerId=1 for this one sent result.
        assertTrue(html, html.contains(text(R.string.epga_viti_2_desc)) && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "left hand", PgaVitiTest::saved, PgaViti::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess(1);
        // No runServices call comes before this, so the result is still unsent when resendUnsent
        // takes over.
        VitiSteps.resendUnsent(result, backend, PgaVitiTest::saved, PgaViti::getAnswerId);
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 45);
        VitiSteps.info(tool, PgaVitiInfoActivity.class, R.string.pga_viti_why_1, R.string.pga_viti_how_2);
    }
}
