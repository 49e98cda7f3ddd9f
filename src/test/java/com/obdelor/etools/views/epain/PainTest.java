/*
 * Drives the pain tool end to end through the real screens under Robolectric: each test opens the
 * tool from the hub, sets a score on the slider with the local assess helper and checks what the
 * result screen, the database and the backend hold afterwards. Shared steps come from QolSteps and
 * AppHost. Tests that pass a backend log in first; the rest skip the login. The backend field is
 * set only by those tests, and the After method stops it.
 */
package com.obdelor.etools.views.epain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.views.epain.activities.PainResultsActivity;
import com.obdelor.etools.views.epbi.QolSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PainTest {

    /**
     * Stays null in tests that never log in, which is why stopBackend checks it before stopping.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheSliderValue() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // A non-null backend makes openTool log in before opening the tool from hub tab 4.
        Activity result = assess(QolSteps.openTool(backend, 4, 10), 7);
        assertTrue(result instanceof PainResultsActivity);
        // The test expects exactly one service run, the send of the single new record.
        assertEquals(1, AppHost.runServices());

        // The screen's texts are the failure message, so a missing pain_7 label shows what was
        // displayed instead.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains(result.getString(R.string.pain_7)));
        // savedAndSent fails unless the database holds exactly one pain record whose answer and
        // survey ids match the backend's first received answer.
        Pain saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPains(),
                Pain::getAnswerId, Pain::getSurveyId);
        assertEquals(7, saved.getScore());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(QolSteps.openTool(backend, 4, 10), 7);
        // For pain, the saves list shows the band label for score 7 while the opened result shows
        // pain_7, so listed and shown differ.
        Activity saved = QolSteps.openUnsentSave(result, backend, R.id.resultsButton,
                result.getString(R.string.hurts_a_whole_lot), result.getString(R.string.pain_7));
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPains,
                Pain::getAnswerId, Pain::getDesc);
        // ">7<" requires the score as the whole text of an HTML element, not just a 7 somewhere in
        // the markup.
        assertTrue(html, html.contains(">7<") && html.contains(saved.getString(R.string.pain_7)));
    }

    @Test
    public void infoScreenOpensWithItsContent() {
        QolSteps.info(QolSteps.openTool(null, 4, 10), R.string.what_is_epain);
    }

    @Test
    public void savedResultsShowTheSixPainBands() {
        Activity tool = QolSteps.openTool(null, 4, 10);
        // The assertions below require each of these six scores to land in a different one of the
        // six bands.
        for (int score : new int[]{0, 2, 4, 5, 8, 9}) {
            Activity result = assess(tool, score);
            // Each assessment ends on a result screen, so the home button leads back to a new tool
            // screen, and tool is replaced before the next loop pass.
            QolSteps.click(result, R.id.toolHomeNavBarButton);
            tool = AppHost.next(result);
        }
        QolSteps.click(tool, R.id.resultsButton);
        List<String> rows = QolSteps.rows(AppHost.next(tool));
        int[] bands = {R.string.no_pain, R.string.hurts_a_little, R.string.hurts_a_little_more, R.string.hurts_even_more,
                R.string.hurts_a_whole_lot, R.string.hurts_worst};
        assertEquals(6, rows.size());
        for (int band : bands) {
            // The leading ": " and trailing newline bound the label, so it matches only a whole
            // band label in a row and not a longer label that starts with it.
            String label = ": " + AppHost.app().getString(band) + "\n";
            // Each band must appear in exactly one of the six rows.
            assertEquals(rows.toString(), 1, rows.stream().filter(row -> row.contains(label)).count());
        }
    }

    /** From the tool's home: Start, the slider to the score, Done; returns the result screen. */
    private static Activity assess(Activity tool, int score) {
        QolSteps.click(tool, R.id.startButton);
        Activity indicator = AppHost.next(tool);
        // The slider's last tick is 10, so a score of 7 touches seven tenths of the way along the
        // bar.
        QolSteps.slide(indicator, score, 10);
        // The label resource is looked up by the name "pain_" plus the score. A score without such
        // a string gives id 0, and getString then throws instead of failing the assertion.
        assertTrue(QolSteps.texts(indicator).contains(indicator.getString(
                indicator.getResources().getIdentifier("pain_" + score, "string", indicator.getPackageName()))));
        QolSteps.click(indicator, R.id.doneButton);
        return AppHost.next(indicator);
    }
}
