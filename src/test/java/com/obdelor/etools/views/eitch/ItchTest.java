package com.obdelor.etools.views.eitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.eitch.activities.ItchResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItchTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the tool's home: both sliders set, Done; returns the result screen after its send ran. */
    private static Activity assess(Activity tool, int average, int worst) {
        tool.findViewById(R.id.startButton).performClick();
        Activity indicator = AppHost.next(tool);
        List<RangeBar> sliders = AdSteps.sliders(indicator.findViewById(R.id.recyclerView));
        // Slider 0 is the average and slider 1 the worst, matching getAverageItch and getWorstItch
        // in the record.
        AdSteps.slide(sliders.get(0), average);
        AdSteps.slide(sliders.get(1), worst);
        indicator.findViewById(R.id.doneButton).performClick();
        return AdSteps.result(indicator, ItchResultsActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsBothScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 2, 9), 4, 7);
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        List<String> screen = AdSteps.screen(result);
        // Each value sits in the screen text right after its slider title, hence indexOf + 1. With
        // 4 and 7, a swapped order would fail both checks.
        assertEquals("4", screen.get(screen.indexOf(result.getString(R.string.itch_total_slider_title1)) + 1));
        assertEquals("7", screen.get(screen.indexOf(result.getString(R.string.itch_total_slider_title2)) + 1));

        List<Itch> saved = ToolsApplication.getDatabaseHelper().getAllItchs();
        assertEquals(1, saved.size());
        assertEquals(4, saved.get(0).getAverageItch());
        assertEquals(7, saved.get(0).getWorstItch());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // The NRS2 attribute ends with the worst value, 7.
        assertEquals("2NRS7", backend.getAnswers().get(0).attributes.get("NRS2").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity opened = AdSteps.savedOffline(backend, 2, 9, tool -> assess(tool, 3, 5));
        List<String> screen = AdSteps.screen(opened);
        assertEquals("3", screen.get(screen.indexOf(opened.getString(R.string.itch_total_slider_title1)) + 1));

        String shared = AdSteps.commentResendShare(opened, "itchy nights");
        // The share lists the average, then the second total title, then the worst value: 3 and 5
        // here.
        assertTrue(shared.contains("<p>3</p><p>" + opened.getString(R.string.total_title2) + "</p><p>5</p>"));
        AdSteps.commentedSentThenRemoved(opened, backend, "itchy nights",
                () -> ToolsApplication.getDatabaseHelper().getAllItchs(), Itch::getDesc, Itch::getAnswerId);
    }

    @Test
    public void infoShowsWhyAndHow() {
        AdSteps.whyAndHow(AppHost.openFromHub(AdSteps.hub(), 2, 9),
                List.of(R.string.about_itch, R.string.itch_why_1), List.of(R.string.how_to_use_eitch, R.string.itch_how_1));
    }
}
