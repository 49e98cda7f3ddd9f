/*
 * Drives the SA-PASI tool through its screens under Robolectric and checks the shown score, the
 * saved record and the answer the backend receives. The assess helper is shared by every test and
 * walks the steps in a fixed order: the three sign sliders, the four region values, then the
 * psoriasis slider. The bands helper calls assess with unit signs so that only the weighted region
 * bands count, then steps back to the tool's home so it can be called again on the same tool.
 * Tests that start a backend keep it in a field so the After method can stop it.
 */
package com.obdelor.etools.views.esapasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.esapasi.activities.SaPasiResultsActivity;
import com.obdelor.etools.views.esapasi.activities.SaPasiStep2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaPasiTest {

    /**
     * Only tests that call AppHost.backend set this field, so it stays null in the tests that only
     * read the screen.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // The null check covers tests that never started a backend, such as the band and message
        // tests.
        if (backend != null) backend.stop();
    }

    /** Runs the three steps from the tool's home: thickness, redness, scaling; region values; psoriasis. */
    private static Activity assess(Activity tool, int[] signs, String[] regions, int psoriasis) {
        Activity step1 = PsoSteps.start(tool);
        RecyclerView list = step1.findViewById(R.id.recyclerView);
        for (int sign = 0; sign < 3; sign++) {
            // The sign sliders sit in rows 1 to 3 of step one's list, so signs[0] goes to row 1.
            // That is why the row index is sign + 1.
            PsoSteps.slide(PsoSteps.<SeekBar>inRow(list, sign + 1, 0, R.id.seekBar), signs[sign]);
        }
        PsoSteps.click(step1, R.id.nextButton);
        Activity step2 = AppHost.next(step1);
        list = step2.findViewById(R.id.recyclerView);
        // The region values are in the order head, arms, trunk, legs, as the bands parameters
        // show. A null entry leaves its region unchosen. An empty string chooses the region but
        // gives it no value, and the message test depends on that difference.
        for (int region = 0; region < 4; region++) {
            if (regions[region] != null) {
                // The region's button is clicked before its value is typed, because only a chosen
                // region is expected to carry a value.
                PsoSteps.inRow(list, 0, region, R.id.button).performClick();
                PsoSteps.<EditText>inRow(list, 0, region, R.id.editText).setText(regions[region]);
            }
        }
        PsoSteps.click(step2, R.id.nextButton);
        Activity step3 = AppHost.next(step2);
        // When step two does not move on, for example because a chosen region has no value, there
        // is no third screen. The helper then returns step two so the caller can check which
        // screen it is on.
        if (step3 == null) {
            return step2;
        }
        // The psoriasis slider is the only one on the third screen, in row 0, column 0. What comes
        // after this screen is returned without a type check; each test asserts the type itself.
        PsoSteps.slide(PsoSteps.<SeekBar>inRow(step3.findViewById(R.id.recyclerView), 0, 0, R.id.seekBar), psoriasis);
        PsoSteps.click(step3, R.id.nextButton);
        return AppHost.next(step3);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        // The backend is created before the tool opens, so the send that follows the save has
        // somewhere to go.
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 19);
        // Bands 4, 4, 4, 2: 0.4 + 0.8 + 1.2 + 0.8 = 3.2; (20 + 30 + 10) x 4 / 40 = 6: 19.2.
        Activity result = assess(tool, new int[] {20, 30, 10}, new String[] {"5", "10", "20", "10"}, 40);
        assertTrue(result instanceof SaPasiResultsActivity);
        assertEquals("19.2", score(result));
        // Exactly one background service is expected to run here, and that run is what produces
        // the backend answer checked below.
        assertEquals(1, AppHost.runServices());

        SaPasi saved = ToolsApplication.getDatabaseHelper().getAllSaPasis().get(0);
        assertEquals(19.2, saved.getScore(), 1e-9);
        assertEquals(40, saved.getPsoriasis(), 1e-9);
        // The local record stores the id of the first answer the backend received, which links the
        // saved row to what was sent.
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    private static String score(Activity result) {
        // The score is the text of row 1 of the result list.
        return PsoSteps.rows(result.findViewById(R.id.recyclerView)).get(1);
    }

    /** Signs 1 + 1 + 1 and psoriasis 12 make the factor 1, so the score is the weighted bands. */
    private static String bands(Activity tool, String head, String arms, String trunk, String legs, int psoriasis) {
        // assess goes four screens deep from the tool: step one, step two, step three and the
        // result. So four backs return to the tool's home, and the next bands call starts from the
        // same place.
        String score = score(assess(tool, new int[] {1, 1, 1}, new String[] {head, arms, trunk, legs}, psoriasis));
        for (int screen = 0; screen < 4; screen++) {
            AppHost.back();
        }
        return score;
    }

    @Test
    public void regionPercentagesFallIntoTheirBands() {
        // No backend is created here, because only the shown score is read. In the last case,
        // bands 4, 3, 2, 1 give 0.4 + 0.6 + 0.6 + 0.4 = 2.0. It is shown as "2", so a whole score
        // is compared without a trailing ".0".
        Activity tool = PsoSteps.skipToTool("de", 19);
        // head x 11, arms x 5.55, trunk and legs x 2.77 -> bands 6, 1, 0, 6: 0.6 + 0.2 + 0 + 2.4
        assertEquals("3.2", bands(tool, "9", "1", null, "33", 12));
        // bands 5, 6, 3, 5: 0.5 + 1.2 + 0.9 + 2.0
        assertEquals("4.6", bands(tool, "8", "18", "17", "25", 12));
        // bands 4, 3, 2, 1: 0.4 + 0.6 + 0.6 + 0.4
        assertEquals("2", bands(tool, "6", "6", "4", "3", 12));
        // no psoriasis on the slider gives 0
        assertEquals("0", bands(tool, "9", "1", null, "33", 0));
    }

    @Test
    public void aChosenRegionWithoutValueShowsItsMessage() {
        Activity tool = PsoSteps.skipToTool("de", 19);
        // Head is chosen with an empty value and nothing else is chosen. Step two must stay on
        // screen and show the value message.
        Activity step2 = assess(tool, new int[] {0, 0, 0}, new String[] {"", null, null, null}, 0);
        assertEquals(tool.getString(R.string.body_part_value_error_message), PsoSteps.message());
        assertTrue(step2 instanceof SaPasiStep2Activity);
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 19);
        // Going offline before the assessment means the save happens while the backend cannot be
        // reached. PsoSteps.savedResult then gets the expected score texts, a comment and a
        // supplier that reads the saved rows fresh on each call.
        PsoSteps.offline();
        assess(tool, new int[] {20, 30, 10}, new String[] {"5", "10", "20", "10"}, 40);
        PsoSteps.savedResult(backend, tool, "19.2", 0, 1, "19.2", "scalp only", "19.2",
                () -> ToolsApplication.getDatabaseHelper().getAllSaPasis());
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("de", 19, R.string.what_is_esa_pasi, R.string.esa_pasi_how_1);
    }
}
