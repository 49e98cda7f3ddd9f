package com.obdelor.etools.views.esalben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.esalben.activities.SalbenResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SalbenTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the tool's home: hands, applications a day and days picked from their lists, Next; returns the result screen after its send ran. */
    private static Activity assess(Activity tool, int hands, int times, int days) {
        tool.findViewById(R.id.startButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        // The pick at row 4 starts disabled, and the loop then fills rows 2, 4 and 6 in that
        // order, hand areas first.
        assertFalse(AdSteps.row(list, 4).findViewById(R.id.button).isEnabled());
        int[] values = {hands, times, days};
        for (int i = 0; i < 3; i++) {
            AdSteps.row(list, 2 + 2 * i).findViewById(R.id.button).performClick();
            // The list index is the value minus one, so 6 hand areas picks item 5.
            AdSteps.choose(values[i] - 1);
        }
        questionnaire.findViewById(R.id.nextButton).performClick();
        // The helper returns the result screen only after its send has run, so callers can check
        // the upload straight away.
        return AdSteps.result(questionnaire, SalbenResultsActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheOintmentAmount() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 41), 6, 2, 7);
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        List<String> screen = AdSteps.screen(result);
        // With 6 hand areas, each application is 1.5 g, or 3.0 finger tips; 2 a day for 7 days
        // gives 1.5 × 2 × 7 = 21.0 g.
        assertTrue(screen.toString(), screen.containsAll(List.of("6 %", "1.5 g", "3.0 " + result.getString(R.string.finger_tips), "21.0 g")));

        List<Salben> saved = ToolsApplication.getDatabaseHelper().getAllSalbens();
        assertEquals(1, saved.size());
        assertEquals(6, saved.get(0).getHands());
        assertEquals(2, saved.get(0).getTimes());
        assertEquals(7, saved.get(0).getDays());
        assertEquals(21.0, saved.get(0).getScore(), 0);
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // The amount is sent with two decimals, as "21.00".
        assertEquals("21.00", backend.getAnswers().get(0).attributes.get("bsa-44310").getAsString());
    }

    @Test
    public void aGermanDeviceSendsADecimalDot() throws Exception {
        Locale locale = Locale.getDefault();
        // With the German locale as default, decimals would normally format with a comma, so this
        // test checks that the sent value still uses a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            backend = AppHost.backend("doctor", "secret");
            assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 41), 6, 2, 7);
            assertEquals("21.00", backend.getAnswers().get(0).attributes.get("bsa-44310").getAsString());
        } finally {
            // The previous default locale is restored in finally, so later tests do not run under
            // the German one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity opened = AdSteps.savedOffline(backend, 7, 41, tool -> assess(tool, 3, 1, 5));
        // With 3 hand areas, each application is 0.75 g; once a day for 5 days gives 3.75 g.
        assertTrue(AdSteps.screen(opened).contains("3.75 g"));

        String shared = AdSteps.commentResendShare(opened, "twice daily");
        // The shared html puts each question and its picked value in neighbouring paragraphs: 1
        // application a day here and, below, 5 days.
        assertTrue(shared, shared.contains("<p>" + opened.getString(R.string.salben_question_5) + "</p><p>1</p>"));
        assertTrue(shared.contains("<p>" + opened.getString(R.string.salben_question_7) + "</p><p>5</p>"));
        AdSteps.commentedSentThenRemoved(opened, backend, "twice daily",
                () -> ToolsApplication.getDatabaseHelper().getAllSalbens(), Salben::getDesc, Salben::getAnswerId);
    }

    @Test
    public void infoShowsWhyAndHow() {
        // The info screen is reached from the tool's home and needs no backend.
        AdSteps.whyAndHow(AppHost.openFromHub(AdSteps.hub(), 7, 41), List.of(R.string.why_salben_explanation), List.of(R.string.salben_how_1));
    }
}
