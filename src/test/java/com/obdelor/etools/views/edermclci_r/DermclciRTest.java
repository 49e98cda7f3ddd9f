/*
 * Robolectric tests for the DermCLCI-R questionnaire. The burden rows on each disease page add to
 * a running total. A 40-page `assess` run yields a total of 31 and a high-burden count of 7, which
 * are checked on the result, in the database and on the backend. Result bands are checked by
 * starting the result screen directly from intent extras rather than through the questionnaire.
 */
package com.obdelor.etools.views.edermclci_r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.views.edermclci_r.activities.DermclciRResultsActivity;
import com.obdelor.etools.views.epbi.QolSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DermclciRTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        assertTrue(result instanceof DermclciRResultsActivity);
        assertEquals(1, AppHost.runServices());

        // Burden of the diseases ticked: 10 x 1 + 5 x 3 + 2 (other) + 4 + 0 = 31; "quite" or
        // "very" burdensome: 5 + 1 + 1 = 7.
        List<String> rows = QolSteps.rows(result);
        // Row 0 holds the total between " | " separators; row 1 starts with the count of
        // burdensome answers.
        assertTrue(rows.get(0), rows.get(0).contains(" | 31 | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("7 | "));
        DermclciR saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllDermclciRs(),
                DermclciR::getAnswerId, DermclciR::getSurveyId);
        assertEquals(31, saved.getScore());
        assertEquals(7, saved.getItemScore());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Opens the unsent save from the results button, expecting "Comment: -" and the total 31.
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "Comment: -", "31");
        assertTrue(QolSteps.rows(saved).get(1), QolSteps.rows(saved).get(1).startsWith("7 | "));
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllDermclciRs,
                DermclciR::getAnswerId, DermclciR::getDesc);
        assertTrue(html, html.contains(">31<"));
    }

    @Test
    public void infoScreenOpensWithItsContent() {
        QolSteps.info(QolSteps.openTool(null, 1, 37), R.string.edermclci_r_why_header_1);
    }

    @Test
    public void aDiseaseTakesOneBurdenAtATimeAndOngoingScoresNothing() {
        // No backend is needed; only the live total on the first page is read.
        Activity questionnaire = QolSteps.start(null, 1, 37);
        TextView total = questionnaire.findViewById(R.id.scoreTextView);
        // Row 4 scores 3. Row 2 then replaces it with 1 instead of adding, and row 7 leaves 1.
        // Tapping row 2 again clears it to 0.
        QolSteps.row(questionnaire, 4);
        assertEquals(String.format(questionnaire.getString(R.string.total_format), "3"), total.getText().toString());
        QolSteps.row(questionnaire, 2);
        assertEquals(String.format(questionnaire.getString(R.string.total_format), "1"), total.getText().toString());
        QolSteps.row(questionnaire, 7);
        assertEquals(String.format(questionnaire.getString(R.string.total_format), "1"), total.getText().toString());
        QolSteps.row(questionnaire, 2);
        assertEquals(String.format(questionnaire.getString(R.string.total_format), "0"), total.getText().toString());
    }

    @Test
    public void totalBandsEndBelow6_21_41() {
        // Each score is paired with the band it must show: 5→1, 6→2, 20→2, 21→3, 40→3 and 41→4.
        double[] scores = {5, 6, 20, 21, 40, 41};
        int[] bands = {1, 2, 2, 3, 3, 4};
        for (int i = 0; i < scores.length; i++) {
            // The score goes in as a double along with an empty item list, so only the total band
            // is shown.
            Activity result = AppHost.start(new Intent(AppHost.app(), DermclciRResultsActivity.class)
                    .putExtra(DermclciRResultsActivity.ARG_SCORE, scores[i])
                    .putExtra(DermclciRResultsActivity.ARG_FORM_ITEMS, new ArrayList<ArrayList<Object>>()));
            // Builds the band string's name at run time, such as "clcir_total_desc3", and looks up
            // its text.
            String band = result.getString(result.getResources().getIdentifier("clcir_total_desc" + bands[i], "string", result.getPackageName()));
            assertTrue(scores[i] + " " + QolSteps.rows(result).get(0), QolSteps.rows(result).get(0).contains(" | " + band));
        }
    }

    /**
     * Burden of diseases 1-10 "row 2" (1), 11-15 "row 4" (3), 16-25 none; "other" named and
     * rated 2; the two 0-4 questions 4 and 0; the counts left empty; one tick on each of the ten
     * last pages (no points).
     */
    private Activity assess() {
        Activity questionnaire = QolSteps.start(backend, 1, 37);
        // Pages 0–9 score 1 each (10) and pages 10–14 score 3 each (15). Page 25 adds 2 and page
        // 26 adds 4, for 10 + 15 + 2 + 4 = 31. Pages 15–24 and 28–29 are passed with the next
        // button.
        for (int page = 0; page < 40; page++) {
            if (page < 10) {
                QolSteps.row(questionnaire, 2);
            } else if (page < 15) {
                QolSteps.row(questionnaire, 4);
            } else if (page == 25) {
                RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
                // View holders exist only after layout, so the list is laid out before position
                // 1's edit text is looked up.
                AppHost.layout(list);
                ((EditText) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editText)).setText("Migraine");
                QolSteps.row(questionnaire, 4);
            }
            // Pages that took a burden row above still fall through to the next-button branch
            // here; pages 26, 27 and 30–39 are moved on by the answer itself.
            if (page == 26) {
                QolSteps.row(questionnaire, 5); // answering moves on
            } else if (page == 27 || page >= 30) {
                QolSteps.row(questionnaire, 1);
            } else {
                QolSteps.click(questionnaire, R.id.nextButton);
            }
        }
        return AppHost.next(questionnaire);
    }
}
