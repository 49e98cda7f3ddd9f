/*
 * Robolectric tests run the 30-item DermCLCI-P questionnaire through QolSteps. They check two
 * result values: the summed answers, and the count of items answered "quite" or "very". They also
 * check that the result is saved, sent, and later resent, commented, shared and removed. `assess`
 * fills the same fixed answers for every test that needs a result, and `value` reads one figure
 * back from the result list.
 */
package com.obdelor.etools.views.edermclci_p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.views.edermclci_p.activities.DermclciPResultActivity;
import com.obdelor.etools.views.epbi.QolSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DermclciPTest {

    /**
     * Set by the tests that need the backend; `assess` passes it to `QolSteps.start`.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        assertTrue(result instanceof DermclciPResultActivity);
        assertEquals(1, AppHost.runServices());

        // Sum of the answers: 20 x 1 + 7 x 3 + 2 (item 28) + 4 + 1 = 48; answered "quite" or
        // "very": items 21-27 and 28 (above 1 of 3) and item 29 (above 2 of 4) = 9.
        assertEquals(List.of("48", "9"), List.of(value(result, 0), value(result, 1)));
        // Checks that the save carries the backend's answer id and a survey id, and returns it.
        DermclciP saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllDermclciPs(),
                DermclciP::getAnswerId, DermclciP::getSurveyId);
        assertEquals(48, saved.getScore());
        assertEquals(9, saved.getItemScore());
        // The disease typed on item 28 is stored as the record's "other" text.
        assertEquals("Asthma", saved.getOther());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Opens the unsent save from the results button, expecting "Comment: -" and the total 48.
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "Comment: -", "48");
        assertEquals("9", value(saved, 1));
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllDermclciPs,
                DermclciP::getAnswerId, DermclciP::getDesc);
        // The shared HTML holds the total as a separate element's text, ">48<".
        assertTrue(html, html.contains(">48<"));
    }

    @Test
    public void infoScreenOpensWithItsContent() {
        QolSteps.info(QolSteps.openTool(null, 1, 36), R.string.edermclci_p_why_header_1);
    }

    /**
     * Finds the first item of the given section in the result rows and returns the first " |
     * "-separated cell. Section 0 gives the total and section 1 the high-answer count.
     */
    private static String value(Activity result, int section) {
        String[] row = QolSteps.rows(result).get(QolSteps.position(result, section, 0)).split(" \\| ");
        return row[0];
    }

    /**
     * Items 1-20 "row 2" (1), 21-27 "row 4" (3); item 28 names another disease and is answered
     * 2; item 29 answered 4 and item 30 answered 1.
     */
    private Activity assess() {
        FragmentActivity questionnaire = QolSteps.start(backend, 1, 36);
        for (int item = 1; item <= 30; item++) {
            if (item == 28) {
                ((EditText) QolSteps.page(questionnaire).findViewById(R.id.editText)).setText("Asthma");
            }
            // Maps each item to its score; the answered row is one higher, so item 21 scores 3 and
            // taps row 4.
            int value = item <= 20 ? 1 : item <= 27 ? 3 : item == 28 ? 2 : item == 29 ? 4 : 1;
            QolSteps.answer(questionnaire, value + 1);
        }
        return AppHost.next(questionnaire);
    }
}
