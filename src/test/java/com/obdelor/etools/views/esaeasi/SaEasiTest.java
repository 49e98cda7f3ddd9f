/*
 * Robolectric tests for the eSA-EASI tool, opened from hub position 3, 16 in German. Step 1 ticks
 * body parts and enters their hand areas. Step 2 sets five sign sliders in hundredths and opens
 * the result. The tests check the acute, chronic and total scores, the body surface and the
 * upload. They also check the step 1 error when a number is missing, the band edges for the legs,
 * the saved-result flow and the two info screens.
 */
package com.obdelor.etools.views.esaeasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.esaeasi.activities.SaEasiInfoValuesActivity;
import com.obdelor.etools.views.esaeasi.activities.SaEasiResultsActivity;
import com.obdelor.etools.views.esaeasi.activities.SaEasiStep2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaEasiTest {

    private BackendStandIn backend;

    @Before
    public void german() {
        // eSA-EASI is listed in the German hub only
        AdSteps.language("de");
    }

    @After
    public void stopBackend() {
        // Only the tests that send start a backend; the others leave the field null.
        if (backend != null) backend.stop();
    }

    /** Step 1: ticks the body part in the row and enters its number of hand areas. */
    private static void handAreas(RecyclerView parts, int row, String hands) {
        // Each body part row has its own tick button and number field, so both are found inside
        // that row's view.
        View part = AdSteps.row(parts, row);
        part.findViewById(R.id.button).performClick();
        ((EditText) part.findViewById(R.id.editText)).setText(hands);
    }

    // The steps' Next is pressed by its label: the list's section headers hold views of the same id.

    /** Step 2: sets the five signs (redness, thickness, dryness, scratching, itching) in hundredths on their sliders, then Next. */
    private static Activity signs(Activity step2, int... hundredths) {
        // The signs sit at rows 2, 4, 6, 8 and 10, so sign 0 is row 2 and itching, sign 4, is row
        // 10.
        RecyclerView list = step2.findViewById(R.id.recyclerView);
        for (int sign = 0; sign < 5; sign++) {
            // each sign is a section: its header, then its slider
            AdSteps.seek((SeekBar) AdSteps.row(list, 2 + 2 * sign).findViewById(R.id.seekBar), hundredths[sign]);
        }
        AdSteps.press(step2, "Next");
        return AdSteps.result(step2, SaEasiResultsActivity.class);
    }

    /** From the tool's home: head 3 hand areas, trunk 10; the signs 2, 1, 3, 0.5, 4; returns the result screen. */
    private static Activity assess(Activity tool) {
        tool.findViewById(R.id.startButton).performClick();
        Activity step1 = AppHost.next(tool);
        RecyclerView parts = step1.findViewById(R.id.recyclerView);
        // Rows 1 and 3 are the head and the trunk; every other part stays unticked and adds
        // nothing.
        handAreas(parts, 1, "3");
        handAreas(parts, 3, "10");
        AdSteps.press(step1, "Next");
        // The hundredths 200, 100, 300, 50 and 400 become the signs 2, 1, 3, 0.5 and 4.
        return signs(AppHost.next(step1), 200, 100, 300, 50, 400);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 16));
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());

        List<SaEasi> saved = ToolsApplication.getDatabaseHelper().getAllSaEasis();
        assertEquals(1, saved.size());
        SaEasi saEasi = saved.get(0);
        // head 33.33 % is band 3, trunk 27.8 % band 2: weighted .1*3 + .3*2 = .9
        assertEquals(4 * (2 + 1 + 0.5) * 0.9 / 100, saEasi.getAcuteSaEASI(), 1e-9);
        assertEquals(4 * 3 * 0.9 / 100, saEasi.getChronicSaEASI(), 1e-9);
        assertEquals(saEasi.getAcuteSaEASI() + saEasi.getChronicSaEASI(), saEasi.getScore(), 1e-9);
        assertEquals(33.33 * 0.1 + 27.8 * 0.3, saEasi.getTotalBodySurfaceAreaInvolved(), 1e-9);
        // Itching is stored as the slider value, 400 hundredths, or 4.
        assertEquals(4.0, saEasi.getItching(), 0);
        // The screen rounds to one decimal: acute 0.126 shows as 0.1, the total 0.234 as 0.2, and
        // the body surface 3.333 + 8.34 = 11.673 as 11.7.
        assertTrue(AdSteps.screen(result).containsAll(List.of("0.1", "0.2", "11.7")));
        assertEquals(backend.getAnswers().get(0).id, saEasi.getAnswerId());
        // The sent value matches the scratching slider, 50 hundredths.
        assertEquals("0.5", backend.getAnswers().get(0).attributes.get("VASkr").getAsString());
    }

    @Test
    public void aTickedPartWithoutItsNumberStopsAtStepOne() throws Exception {
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 16);
        tool.findViewById(R.id.startButton).performClick();
        Activity step1 = AppHost.next(tool);
        // Row 2 is ticked but left with an empty number, which step 1 rejects.
        handAreas(step1.findViewById(R.id.recyclerView), 2, "");
        AdSteps.press(step1, "Next");
        assertEquals(step1.getString(R.string.body_part_value_error_message), AdSteps.alert());
        // The null shows that step 2 was not started.
        assertEquals(null, AppHost.next(step1));
    }

    @Test
    public void handAreasFallIntoTheirBands() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 16);
        // legs (a hand area is 2.78 %): the numbers on either side of each band's edge, and their bands 0..6
        String[] hands = {"0", "1", "3", "4", "10", "11", "17", "18", "24", "25", "32", "33"};
        int[] bands = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6};
        for (int i = 0; i < hands.length; i++) {
            tool.findViewById(R.id.startButton).performClick();
            Activity step1 = AppHost.next(tool);
            handAreas(step1.findViewById(R.id.recyclerView), 4, hands[i]);
            AdSteps.press(step1, "Next");
            Activity step2 = AppHost.next(step1);
            assertTrue(step2 instanceof SaEasiStep2Activity);
            // Only dryness is set, at 1, so the chronic score depends on the leg band alone.
            signs(step2, 0, 0, 100, 0, 0);
            // The save alert is read here but its text is not checked, so the loop can go on.
            AdSteps.alert();
            // chronic = 4 * dryness 1 * weight .4 * band / 100 (the newest record is listed first)
            assertEquals(hands[i], 4 * 0.4 * bands[i] / 100,
                    ToolsApplication.getDatabaseHelper().getAllSaEasis().get(0).getChronicSaEASI(), 1e-9);
            // Three presses of back leave the result, step 2 and step 1, so the next round starts
            // again from the tool's home.
            AppHost.back();
            AppHost.back();
            AppHost.back();
        }
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity opened = AdSteps.savedOffline(backend, 3, 16, SaEasiTest::assess);
        // 11.7 is the body surface that assess produces from the head and trunk entries.
        assertTrue(AdSteps.screen(opened).contains("11.7"));

        String shared = AdSteps.commentResendShare(opened, "Hände frei");
        assertTrue(shared, shared.contains("11.7"));
        AdSteps.commentedSentThenRemoved(opened, backend, "Hände frei",
                () -> ToolsApplication.getDatabaseHelper().getAllSaEasis(), SaEasi::getDesc, SaEasi::getAnswerId);
    }

    @Test
    public void infoAndValuesInfoOpenWithTheirContent() {
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 16);
        AdSteps.whyAndHow(tool, List.of(R.string.what_is_esa_easi, R.string.esa_easi_why_2), List.of(R.string.esa_easi_how_1));
        AppHost.back();

        tool.findViewById(R.id.startButton).performClick();
        Activity step1 = AppHost.next(tool);
        // The info button on the first row of step 1 opens the values explanation screen.
        AdSteps.row(step1.findViewById(R.id.recyclerView), 0).findViewById(R.id.infoButton).performClick();
        Activity values = AppHost.next(step1);
        assertTrue(values instanceof SaEasiInfoValuesActivity);
        assertTrue(AdSteps.screen(values).contains("SA-EASI values information 1"));
    }
}
