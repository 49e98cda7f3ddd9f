package com.obdelor.etools.views.evitiactivity;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.evitiactivity.activities.VitiActivityInfoActivity;
import com.obdelor.etools.views.evitiactivity.activities.VitiActivityResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VitiActivityTest {

    private BackendStandIn backend;
    private Activity tool;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the (English) hub: the sign rows tapped in turn, accepted; returns the result screen. */
    private Activity assess(int... taps) throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("en", "doctor", "secret", 47);
        Activity questionnaire = VitiSteps.press(tool, R.id.startButton);
        RecyclerView signs = questionnaire.findViewById(R.id.recyclerView);
        for (int row : taps) {
            AppHost.clickRow(signs, row);
        }
        AppHost.layout(signs);
        assertTrue(((ImageView) signs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView)).isActivated());
        return VitiSteps.press(questionnaire, R.id.acceptButton);
    }

    private static List<VitiActivity> saved() {
        return ToolsApplication.getDatabaseHelper().getAllVitiActivities();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheSignsPresent() throws Exception {
        // Koebner tapped twice is off again.
        Activity result = assess(0, 1, 2, 1);
        assertTrue(result instanceof VitiActivityResultsActivity);
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        assertEquals(1, saved().size());
        VitiActivity signs = saved().get(0);
        assertTrue(signs.isConfetti());
        assertFalse(signs.isKoebner());
        assertTrue(signs.isHypochromic());
        assertEquals(13145, signs.getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, signs.getAnswerId());
        assertEquals("[\"Konfet\",\"Unscharfe\"]", backend.getAnswers().get(0).attributes.get("ActivityViti").toString());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        assess(0);
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        assertTrue(VitiSteps.row(saves, 0).contains(text(R.string.total) + ": " + text(R.string.eviti_activity_1) + "\n"));

        Activity result = VitiSteps.open(saves, 0);
        // The screen lists no signs (the code puts them in the e-mail and the saves row only).
        assertTrue(result instanceof VitiActivityResultsActivity);
        String html = VitiSteps.share(result);
        assertTrue(html, html.contains(text(R.string.eviti_activity_1)) && html.contains("answerId=1"));

        VitiSteps.comment(result, "new spots");
        assertEquals("new spots", saved().get(0).getDesc());
        saves = AppHost.back();
        assertTrue(VitiSteps.row(saves, 0).contains("new spots"));

        saves = VitiSteps.remove(VitiSteps.open(saves, 0));
        assertEquals(0, saved().size());
        assertEquals(0, VitiSteps.rows(saves));
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess(0, 1);
        int port = backend.getPort();
        backend.stop();
        AppHost.runServices();
        assertEquals(text(R.string.save_fail_alert), VitiSteps.alert());
        assertEquals(-1, saved().get(0).getAnswerId());

        backend.start(port);
        assertEquals(1, VitiSteps.resend(result));
        assertEquals(1, saved().size());
        assertEquals(backend.getAnswers().get(0).id, saved().get(0).getAnswerId());
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("en", "doctor", "secret", 47);
        Activity info = VitiSteps.press(tool, R.id.infoNavBarButton);
        assertTrue(info instanceof VitiActivityInfoActivity);
        assertTrue(VitiSteps.shows(info, text(R.string.viti_activity_why_1)));
        info.findViewById(R.id.howButton).performClick();
        AppHost.idle();
        assertTrue(VitiSteps.shows(info, text(R.string.viti_activity_how_2)));
    }
}
