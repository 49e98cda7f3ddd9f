/*
 * Robolectric tests of the PsA status tool. The first test fills the pages in order: first
 * answers, swollen joints on the body map and in a hand region, tender joints, CRP and two slider
 * ratings. It then checks the result rows, the saved record with its joint bit mask and the sent
 * answer id. region opens a region screen, marks joints there, saves and backs out, so the body
 * map page must be showing when it is called. Another test checks that the swollen page total
 * leaves out a foot joint next to a marked one.
 */
package com.obdelor.etools.views.epsasatatus;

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
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusQuestionnaireAreasActivity;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PsaStatusTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * Clicks the view that PsoSteps.inRow finds for index in row 1, then idles so the click's
     * effects land before the next read.
     */
    private static void circle(RecyclerView list, int index) {
        PsoSteps.inRow(list, 0, 1, index).performClick();
        AppHost.idle();
    }

    /** On the body map page, opens the hand or foot region and marks its joints there. */
    private static void region(FragmentActivity questionnaire, int region, int... joints) {
        // Circling the region on the body map opens the region screen as the next activity.
        circle(PsoSteps.page(questionnaire), region);
        Activity part = AppHost.next(questionnaire);
        for (int joint : joints) {
            circle(part.findViewById(R.id.recyclerView), joint);
        }
        PsoSteps.click(part, R.id.saveButton);
        // Going back after saving returns to the questionnaire, where the page's count now
        // includes the marked joints.
        AppHost.back();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 30);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        PsoSteps.answer(questionnaire, 1);
        PsoSteps.answer(questionnaire, 2);
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Swollen: joint 1 and two joints of the right hand.
        circle(PsoSteps.page(questionnaire), 1);
        // Joints 0 and 3 of the region's list are marked, the same two joints stored in the bit
        // mask checked below.
        region(questionnaire, PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0], 0, 3);
        // Row 3 of the page shows the swollen count: joint 1 plus two hand joints gives 3.
        assertEquals("3", PsoSteps.rows(PsoSteps.page(questionnaire)).get(3));
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Tender: joints 2 and 3.
        circle(PsoSteps.page(questionnaire), 2);
        circle(PsoSteps.page(questionnaire), 3);
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.<EditText>inRow(PsoSteps.page(questionnaire), 0, 0, R.id.editText).setText("4");
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.tap(PsoSteps.<RangeBar>inRow(PsoSteps.page(questionnaire), 0, 1, R.id.rangeBar), 3, 11);
        PsoSteps.tap(PsoSteps.<RangeBar>inRow(PsoSteps.page(questionnaire), 0, 2, R.id.rangeBar), 2, 11);
        PsoSteps.click(questionnaire, R.id.nextButton);

        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof PsaStatusResultsActivity);
        // 3 swollen + 2 tender + CRP 4 + 2 + 1 = 12; without CRP 8.
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        assertEquals("12", rows.get(0));
        // Row 5 holds the score without CRP: 12 - 4 = 8.
        assertEquals("8", rows.get(5));
        assertEquals(1, AppHost.runServices());

        PsAStatus saved = ToolsApplication.getDatabaseHelper().getAllPsAStatus().get(0);
        assertEquals(12, saved.getScore());
        // Right-hand swollen joints are stored as bits: joints 0 and 3 set bits 0 and 3, so 0b1001
        // = 9.
        assertEquals(0b1001, saved.getRightHandSwollen());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    @Test
    public void savedResultWithSwollenJointsAloneIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 30);
        PsoSteps.offline();
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Only the swollen page: joint 1 and two joints of the right hand; CRP 2, typed last.
        PsoSteps.answer(questionnaire, 1);
        PsoSteps.click(questionnaire, R.id.nextButton);
        circle(PsoSteps.page(questionnaire), 1);
        region(questionnaire, PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0], 0, 3);
        PsoSteps.click(questionnaire, R.id.nextButton);
        PsoSteps.<EditText>inRow(PsoSteps.page(questionnaire), 0, 0, R.id.editText).setText("2");
        PsoSteps.click(questionnaire, R.id.nextButton);
        // The two remaining pages are passed without answers.
        PsoSteps.click(questionnaire, R.id.nextButton);
        Activity result = AppHost.next(questionnaire);
        // 3 swollen joints + CRP 2 = 5, with nothing from the skipped pages.
        assertEquals("5", PsoSteps.rows(result.findViewById(R.id.recyclerView)).get(0));
        PsAStatus saved = PsoSteps.savedResult(backend, tool, "Comment: -", 0, 0, "5", "right hand", "<p>5</p>",
                () -> ToolsApplication.getDatabaseHelper().getAllPsAStatus());
        assertEquals(5, saved.getScore());
    }

    @Test
    public void swollenPageTotalSkipsTheFootJointTheScoreSkips() {
        Activity tool = PsoSteps.skipToTool("de", 30);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        PsoSteps.answer(questionnaire, 1);
        PsoSteps.click(questionnaire, R.id.nextButton);
        // Right foot joints 1 and 2: joint 2 beside a marked joint 1 is not counted.
        region(questionnaire, PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1], 1, 2);
        // Row 3 is the swollen total, as in the first test, and here it counts one of the two
        // marked joints.
        assertEquals("1", PsoSteps.rows(PsoSteps.page(questionnaire)).get(3));
    }

    @Test
    public void infoOpensWithItsContent() {
        PsoSteps.info("de", 30, R.string.psastatus_why_3, R.string.psastatus_how_6);
    }
}
