/*
 * Robolectric tests walk the DAPSA questionnaire through PsoSteps: tender joints, swollen joints,
 * CRP, and two range bars for activity and pain. They then read the result list, which shows the
 * DAPSA total at row 0 and the total without CRP at row 5. The helpers `circle`, `crpOnly` and
 * `band` build on each other, from a single tap up to a full CRP-only run that returns to the
 * tool's screen. Tests that start a backend also check the saved record and its link to the sent
 * answer.
 */
package com.obdelor.etools.views.edapsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.edapsa.activities.DapsaQuestionnaireAreasActivity;
import com.obdelor.etools.views.edapsa.activities.DapsaResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DapsaTest {

    /**
     * Null in tests that never start a backend; `stopBackend` checks for that.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Taps the circle (its index) on the body map of the screen's page or list. */
    private static void circle(RecyclerView list, int index) {
        // Clicks item `index` inside row 0's body-map view, then lets the app go idle so the next
        // step reads the updated page.
        PsoSteps.inRow(list, 0, 1, index).performClick();
        AppHost.idle();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 28);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Both joint pages are asked for.
        PsoSteps.answer(questionnaire, 1);
        PsoSteps.answer(questionnaire, 2);
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Tender: joints 1 and 2, and on the right hand's own page joints 0 and 3.
        circle(PsoSteps.page(questionnaire), 1);
        circle(PsoSteps.page(questionnaire), 2);
        // Tapping this circle opens the right hand's own page as a new screen instead of marking a
        // joint.
        circle(PsoSteps.page(questionnaire), DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]);
        Activity hand = AppHost.next(questionnaire);
        circle(hand.findViewById(R.id.recyclerView), 0);
        // Hand joints 0 and 3 are stored as bits 0 and 3 of one mask, 0b1001, which is checked on
        // the saved record below.
        circle(hand.findViewById(R.id.recyclerView), 3);
        PsoSteps.click(hand, R.id.saveButton);
        // Saving the hand page returns to the same questionnaire instance.
        assertEquals(questionnaire, AppHost.back());
        // Row 3 counts the tender joints: joints 1 and 2 plus the hand's 0 and 3 give 4.
        assertEquals("4", PsoSteps.rows(PsoSteps.page(questionnaire)).get(3));
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Swollen: joint 1.
        circle(PsoSteps.page(questionnaire), 1);
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Types a CRP of 3 into the edit text in row 0 of the CRP page.
        PsoSteps.<EditText>inRow(PsoSteps.page(questionnaire), 0, 0, R.id.editText).setText("3");
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Activity 4 and pain 6 (the ticks are one higher).
        PsoSteps.tap(PsoSteps.<RangeBar>inRow(PsoSteps.page(questionnaire), 0, 1, R.id.rangeBar), 5, 11);
        // The bar's ticks run 0 to 10 (11 in all); tick 5 gives activity 4 and tick 7 gives pain
        // 6.
        PsoSteps.tap(PsoSteps.<RangeBar>inRow(PsoSteps.page(questionnaire), 0, 2, R.id.rangeBar), 7, 11);
        PsoSteps.click(questionnaire, R.id.nextButton);

        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof DapsaResultsActivity);
        // 4 tender + 1 swollen + CRP 3 + 4 + 6 = 18; without CRP (cDAPSA) 15.
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        assertEquals("18", rows.get(0));
        // Row 5 holds the total without CRP, 18 − 3 = 15.
        assertEquals("15", rows.get(5));
        assertEquals(1, AppHost.runServices());

        Dapsa saved = ToolsApplication.getDatabaseHelper().getAllDapsas().get(0);
        assertEquals(18, saved.getScore());
        assertEquals(3, saved.getCrp());
        // Bits 0 and 3 set: the two joints tapped on the hand page.
        assertEquals(0b1001, saved.getRightHandTender());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    /** Leaves out both joint pages and the sliders; only the CRP (null: none typed) counts. */
    private static Activity crpOnly(Activity tool, String crp) {
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Nothing has been answered yet, so this first click skips both joint pages and lands on
        // the CRP page.
        PsoSteps.click(questionnaire, R.id.nextButton);
        if (crp != null) {
            PsoSteps.<EditText>inRow(PsoSteps.page(questionnaire), 0, 0, R.id.editText).setText(crp);
        }
        // These two clicks pass the untouched slider page and open the results.
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.click(questionnaire, R.id.nextButton);
        return AppHost.next(questionnaire);
    }

    /**
     * Returns the result rows and then backs out twice, from the result and from the
     * questionnaire, so the same tool screen can start the next run.
     */
    private static List<String> band(Activity tool, String crp) {
        List<String> rows = PsoSteps.rows(crpOnly(tool, crp).findViewById(R.id.recyclerView));
        AppHost.back();
        AppHost.back();
        return rows;
    }

    @Test
    public void scoresFallIntoTheirBandsAndNoCrpShowsSo() {
        Activity tool = PsoSteps.skipToTool("en", 28);
        // With only a CRP the score equals it. 4, 14 and 28 fall in the bands below 5, 15 and 29,
        // and 29 falls in the top band. With no CRP, row 0 shows the no-CRP text instead of a
        // score.
        assertTrue(band(tool, "4").contains(tool.getString(R.string.dapsa_lt_5_formula_1)));
        assertTrue(band(tool, "14").contains(tool.getString(R.string.dapsa_lt_15_formula_1)));
        assertTrue(band(tool, "28").contains(tool.getString(R.string.dapsa_lt_29_formula_1)));
        assertTrue(band(tool, "29").contains(tool.getString(R.string.dapsa_gt_29_formula_1)));
        assertEquals(tool.getString(R.string.no_crp), band(tool, null).get(0));
    }

    @Test
    public void clearAfterACrpLeavesNoCrpForTheNextRun() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 28);
        Activity result = crpOnly(tool, "7");
        assertEquals(1, AppHost.runServices());
        // Clear is confirmed on the result, and the questionnaire is then run again without typing
        // anything. Row 0 showing no CRP proves the earlier 7 did not carry over.
        PsoSteps.press(result.findViewById(R.id.recyclerView), R.string.clear);
        PsoSteps.yes();
        FragmentActivity questionnaire = (FragmentActivity) AppHost.back();
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.click(questionnaire, R.id.nextButton);
        List<String> rows = PsoSteps.rows(AppHost.next(questionnaire).findViewById(R.id.recyclerView));
        assertEquals(tool.getString(R.string.no_crp), rows.get(0));
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 28);
        // Offline before the run, so the save stays unsent for `savedResult`.
        PsoSteps.offline();
        crpOnly(tool, "7");
        // The CRP-only score 7 is expected in the list, on the opened save and in the shared HTML,
        // together with the comment "knees".
        PsoSteps.savedResult(backend, tool, "7", 0, 0, "7", "knees", "<p>DAPSA</p><p>7</p>",
                () -> ToolsApplication.getDatabaseHelper().getAllDapsas());
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("en", 28, R.string.what_is_dapsa, R.string.how_to_use_the_dapsa);
    }
}
