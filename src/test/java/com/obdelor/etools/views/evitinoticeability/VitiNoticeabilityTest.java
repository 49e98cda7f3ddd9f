package com.obdelor.etools.views.evitinoticeability;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.evitinoticeability.activities.VitiNoticeabilityInfoActivity;
import com.obdelor.etools.views.evitinoticeability.activities.VitiNoticeabilityResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VitiNoticeabilityTest {

    /**
     * Created inside each test rather than in a setup method, so it can be null when stopBackend
     * runs if a test fails early.
     */
    private BackendStandIn backend;
    /**
     * Kept so a later step, such as opening the saved-results list, starts from the same tool
     * screen assess used.
     */
    private Activity tool;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the hub: the slider set to the step (0-based), accepted; returns the result screen. */
    private Activity assess(int step) throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 46);
        Activity questionnaire = VitiSteps.press(tool, R.id.startButton);
        // The slider has 5 positions and step is 0-based, so the total shown is step + 1; for
        // example, step 3 shows "4".
        VitiSteps.slide(questionnaire.findViewById(R.id.rangeBar), step, 5);
        assertEquals(String.valueOf(step + 1), ((TextView) questionnaire.findViewById(R.id.totalTextView)).getText().toString());
        return VitiSteps.press(questionnaire, R.id.acceptButton);
    }

    private static List<VitiNoticeability> saved() {
        return ToolsApplication.getDatabaseHelper().getAllVitiNoticeabilities();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheCategory() throws Exception {
        // Step 3 shows category 4's description, but the record stores the 0-based step 3, and the
        // sent "VNS" attribute ends in option-3.
        Activity result = assess(3);
        assertTrue(result instanceof VitiNoticeabilityResultsActivity);
        assertTrue(VitiSteps.shows(result, text(R.string.eviti_noticeability_4_desc)));
        // Exactly one queued service has to run for the answer to reach the backend and for the
        // save alert to appear.
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        assertEquals(1, saved().size());
        VitiNoticeability vn = saved().get(0);
        assertEquals(3, vn.getScore());
        assertEquals(13149, vn.getSurveyId());
        // The record keeps the id the backend gave the first answer it received, which links the
        // local save to the sent answer.
        assertEquals(backend.getAnswers().get(0).id, vn.getAnswerId());
        assertEquals("e-51023-option-3", backend.getAnswers().get(0).attributes.get("VNS").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        // Step 0 gives a total of 1. Running the services sends it before the saved list is read,
        // so the row shows "Total: 1".
        assess(0);
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        assertTrue(VitiSteps.row(saves, 0).contains(text(R.string.total) + ": 1\n"));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(VitiSteps.shows(result, text(R.string.eviti_noticeability_1_desc)));
        String html = VitiSteps.share(result);
        // The shared page carries the backend's answer id, which is 1 here because it is the first
        // answer this fresh backend received.
        assertTrue(html, html.contains(text(R.string.eviti_noticeability_1_desc)) && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "face", VitiNoticeabilityTest::saved, VitiNoticeability::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        // Services are not run after step 4, so the result is still unsent when resendUnsent takes
        // over.
        Activity result = assess(4);
        VitiSteps.resendUnsent(result, backend, VitiNoticeabilityTest::saved, VitiNoticeability::getAnswerId);
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        // Nothing is assessed here; the backend is started only because openTool logs in.
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 46);
        VitiSteps.info(tool, VitiNoticeabilityInfoActivity.class, R.string.viti_noticeability_why_1, R.string.viti_noticeability_how_2);
    }
}
