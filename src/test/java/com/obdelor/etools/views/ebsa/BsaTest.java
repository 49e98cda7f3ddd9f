/*
 * Robolectric tests for the body-surface tool, driven through PsoSteps. One option computes the
 * surface from height and weight. The other takes a count of hands and shows it as a percentage.
 * The result list shows the value at row 0 and a description at row 2. Tests that start a backend
 * also check that one service run sends the answer and that the stored record points to it.
 */
package com.obdelor.etools.views.ebsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.ebsa.activities.BSAResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BsaTest {

    /**
     * Null unless the test started a backend, which is why `stopBackend` checks it.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessByHeightAndWeightSavesAndSendsTheSurface() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 43);
        Activity questionnaire = PsoSteps.start(tool);
        // Option 1 is the height-and-weight method; it is saved as choice 0 below.
        PsoSteps.click(questionnaire, R.id.option1Button);
        ((EditText) questionnaire.findViewById(R.id.heightEditText)).setText("165");
        ((EditText) questionnaire.findViewById(R.id.weightEditText)).setText("60");
        // Du Bois: 0.007184 x 165^0.725 x 60^0.425 = 1.6587 m2
        assertEquals("1.66", ((TextView) questionnaire.findViewById(R.id.totalTextView1)).getText().toString());
        PsoSteps.click(questionnaire, R.id.acceptButton);
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof BSAResultsActivity);
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        // 1.6587 is shown rounded to two decimals, "1.66", while the stored score keeps the
        // unrounded value.
        assertEquals("1.66", rows.get(0));
        assertEquals(result.getString(R.string.bsa_desc), rows.get(2));
        // Exactly one background service runs after accepting, and that run sends the answer to
        // the backend.
        assertEquals(1, AppHost.runServices());

        Bsa saved = ToolsApplication.getDatabaseHelper().getAllBsas().get(0);
        assertEquals(1.6587, saved.getScore(), 1e-4);
        assertEquals(0, saved.getChoice());
        // Stores the backend's id for the sent answer with the saved record, linking the two.
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    @Test
    public void handsGiveThePercentageAndNoChoiceOpensNothing() {
        Activity tool = PsoSteps.skipToTool("en", 43);
        Activity questionnaire = PsoSteps.start(tool);
        // Accepting before an option is chosen opens no screen, so `next` returns null.
        PsoSteps.click(questionnaire, R.id.acceptButton);
        assertNull(AppHost.next(questionnaire));
        // Option 2 takes a number of hands; the total "7" is that number unchanged.
        PsoSteps.click(questionnaire, R.id.option2Button);
        ((EditText) questionnaire.findViewById(R.id.handsEditText)).setText("7");
        PsoSteps.click(questionnaire, R.id.acceptButton);
        List<String> rows = PsoSteps.rows(AppHost.next(questionnaire).findViewById(R.id.recyclerView));
        assertEquals("7", rows.get(0));
        assertEquals(tool.getString(R.string.bsa_percentaje), rows.get(2));
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 43);
        // Going offline before the run keeps the result saved but unsent.
        PsoSteps.offline();
        Activity questionnaire = PsoSteps.start(tool);
        PsoSteps.click(questionnaire, R.id.option2Button);
        ((EditText) questionnaire.findViewById(R.id.handsEditText)).setText("12");
        PsoSteps.click(questionnaire, R.id.acceptButton);
        AppHost.next(questionnaire);
        // `savedResult` works on the unsent save made from 12 hands. It checks the list entry
        // "Total: 12", the opened value "12", the comment "trunk and arms" and the shared HTML
        // "<p>12</p>", using the BSA table for each check.
        PsoSteps.savedResult(backend, tool, "Total: 12", 0, 0, "12", "trunk and arms", "<p>12</p>",
                () -> ToolsApplication.getDatabaseHelper().getAllBsas());
    }

    @Test
    public void infoOpensWithItsContent() {
        // Checks that the info screen shows the two given description strings.
        PsoSteps.info("en", 43, R.string.bsa_desc1, R.string.bsa_desc2);
    }
}
