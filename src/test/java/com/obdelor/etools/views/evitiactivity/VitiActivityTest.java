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

/**
 * Drives the vitiligo activity tool in English: the sign rows are toggled by taps, accepted, and
 * the result is checked on screen, in the database and in the sent answer. The assess helper
 * starts the backend, keeps the tool in a field for the saves screen and checks that row 0 is
 * active before accepting. Each test passes its own tap sequence or checks saving, resending and
 * the info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VitiActivityTest {

    private BackendStandIn backend;
    private Activity tool;

    @After
    public void stopBackend() {
        // The null check covers any test that fails before a backend is started.
        if (backend != null) backend.stop();
    }

    /** From the (English) hub: the sign rows tapped in turn, accepted; returns the result screen. */
    private Activity assess(int... taps) throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("en", "doctor", "secret", 47);
        Activity questionnaire = VitiSteps.press(tool, R.id.startButton);
        RecyclerView signs = questionnaire.findViewById(R.id.recyclerView);
        // Each tap toggles a row. Rows 0, 1 and 2 map to confetti, Koebner and hypochromic, as the
        // saved flags show.
        for (int row : taps) {
            AppHost.clickRow(signs, row);
        }
        // The list is laid out so the holder for row 0 exists before its image is read.
        AppHost.layout(signs);
        // Every call taps row 0 an odd number of times (once), so its image must be active.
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
        // The taps 0, 1, 2, 1 leave rows 0 and 2 on. So confetti and hypochromic are true, and
        // exactly those two signs go out in the sent array.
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
        // With only row 0 tapped, the saves row shows the total label followed by that sign's
        // text.
        assertTrue(VitiSteps.row(saves, 0).contains(text(R.string.total) + ": " + text(R.string.eviti_activity_1) + "\n"));

        Activity result = VitiSteps.open(saves, 0);
        // The screen lists no signs (the code puts them in the e-mail and the saves row only).
        assertTrue(result instanceof VitiActivityResultsActivity);
        String html = VitiSteps.share(result);
        assertTrue(html, html.contains(text(R.string.eviti_activity_1)) && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "new spots", VitiActivityTest::saved, VitiActivity::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess(0, 1);
        // Two signs are tapped, and the result is handed to the shared resend check together with
        // readers for the saved rows and their answer ids.
        VitiSteps.resendUnsent(result, backend, VitiActivityTest::saved, VitiActivity::getAnswerId);
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("en", "doctor", "secret", 47);
        VitiSteps.info(tool, VitiActivityInfoActivity.class, R.string.viti_activity_why_1, R.string.viti_activity_how_2);
    }
}
