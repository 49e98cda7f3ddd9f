/*
 * Drives the eEASI tool end to end under Robolectric. Each scoring test opens the tool from the
 * hub after logging in, fills the four body regions through fillIn, presses Results through
 * results, and then checks three things: the score on screen, the row stored by the database
 * helper, and the answer the backend received. The SIGNS table feeds fillIn, so changing any entry
 * changes the expected totals 25.2 and 21.6. A backend started by a test is stopped after it.
 */
package com.obdelor.etools.views.eeasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.eeasi.activities.EasiResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasiTest {

    /**
     * Kept in the same order as the rows of SIGNS, so REGION_BUTTONS[r] opens the tab whose five
     * pages take the answers in SIGNS[r].
     */
    private static final int[] REGION_BUTTONS = {R.id.headButton, R.id.upperLimbsButton, R.id.trunkButton, R.id.lowerLimbsButton};
    /** Per region (head, arms, trunk, legs): area 0..6, erythema, infiltration, excoriation, lichenification 0..3. */
    private static final int[][] SIGNS = {{2, 1, 2, 3, 0}, {3, 1, 1, 1, 1}, {1, 2, 2, 2, 2}, {4, 3, 3, 3, 3}};

    /**
     * Stays null in infoShowsWhyAndHow, which never starts a backend; that is why stopBackend
     * checks it before stopping.
     */
    private BackendStandIn backend;

    @Before
    public void english() {
        // eEASI is listed in the English hub only
        AdSteps.language("en");
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * From the tool's home: the age group's button, then per region its tab and the five pages
     * answered through their rows; returns the questionnaire.
     */
    private static Activity fillIn(Activity tool, int ageButton) {
        // The age-group button opens the questionnaire as a new activity, and the choice sets
        // which head and leg weights the score uses.
        tool.findViewById(ageButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        ViewPager pager = questionnaire.findViewById(R.id.viewPager);
        for (int region = 0; region < 4; region++) {
            // After each tab click, the idle run lets the pager settle on the region's first page
            // before the assertion below reads it.
            questionnaire.findViewById(REGION_BUTTONS[region]).performClick();
            AppHost.idle();
            for (int page = 0; page < 5; page++) {
                // Clicking a row moves the pager on by itself, so the page index must match the
                // loop counter; a page that did not advance fails here instead of silently
                // answering the wrong item.
                assertEquals(page, pager.getCurrentItem());
                // The row index is the answer value itself: for the head, area 2 clicks row 2,
                // then erythema 1 clicks row 1.
                AppHost.clickRow(AdSteps.page(questionnaire, pager).findViewById(R.id.recyclerView), SIGNS[region][page]);
            }
        }
        return questionnaire;
    }

    /** Presses Results on the questionnaire; returns the result screen after its send ran. */
    private static Activity results(Activity questionnaire) {
        questionnaire.findViewById(R.id.resultsButton).performClick();
        // Returns the result activity of the given class, opened once the send triggered by
        // Results has run.
        return AdSteps.result(questionnaire, EasiResultActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Worked numbers behind the next comment: head area 2 times signs 1+2+3+0=6, arms 3 times
        // 4, trunk 1 times 8, legs 4 times 12, giving 1.2 + 2.4 + 2.4 + 19.2 = 25.2.
        Activity questionnaire = fillIn(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 7), R.id.older8Button);
        // head 2*6*.1 + arms 3*4*.2 + trunk 1*8*.3 + legs 4*12*.4
        assertEquals("25.2", ((TextView) questionnaire.findViewById(R.id.resultsScoreTextView)).getText().toString());
        Activity result = results(questionnaire);
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        List<String> screen = AdSteps.screen(result);
        // The total is the text right after the last Total label on the result screen, so another
        // label placed after it would shift this lookup.
        assertEquals("25.2", screen.get(screen.lastIndexOf(result.getString(R.string.total)) + 1));

        List<Easi> saved = ToolsApplication.getDatabaseHelper().getAllEasis();
        assertEquals(1, saved.size());
        assertEquals(25.2, saved.get(0).getScore(), 1e-9);
        // Saved columns mirror SIGNS: legs area is SIGNS[3][0]=4 and head excoriation is
        // SIGNS[0][3]=3, which ties each column to its region and sign.
        assertFalse(saved.get(0).isUnderEight());
        assertEquals(4, saved.get(0).getAreaLegs());
        assertEquals(3, saved.get(0).getExcoriationHead());
        // The local row stores the id of the answer the backend created, which links the saved
        // result to the sent one.
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        assertEquals("25.2", backend.getAnswers().get(0).attributes.get("easi").getAsString());
        // The over-eight age choice is sent as an option value under the age key, next to the
        // score under easi.
        assertEquals("e-37248-option-1", backend.getAnswers().get(0).attributes.get("age").getAsString());
    }

    @Test
    public void underEightWeighsHeadAndLegsAlike() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Same SIGNS with the under-eight button: head 12 times 0.2 gives 2.4 and legs 48 times
        // 0.3 gives 14.4, against 1.2 and 19.2 for the older group.
        Activity questionnaire = fillIn(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 7), R.id.under8Button);
        // head 2*6*.2 + arms 3*4*.2 + trunk 1*8*.3 + legs 4*12*.3
        assertEquals("21.6", ((TextView) questionnaire.findViewById(R.id.resultsScoreTextView)).getText().toString());
        results(questionnaire);
        Easi saved = ToolsApplication.getDatabaseHelper().getAllEasis().get(0);
        assertEquals(21.6, saved.getScore(), 1e-9);
        assertTrue(saved.isUnderEight());
        // The under-eight score is sent under easiu8 rather than easi.
        assertEquals("21.6", backend.getAnswers().get(0).attributes.get("easiu8").getAsString());
    }

    @Test
    public void aNewResultWhoseSendFailedIsResentFromItsScreen() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 7);
        // A one-slot array lets the lambda pass the result activity out, since a Java lambda
        // cannot assign to a captured local variable.
        Activity[] result = new Activity[1];
        // While offline the send fails, so the result is kept locally and the failure alert is
        // shown.
        AdSteps.offline(backend, () -> {
            result[0] = results(fillIn(tool, R.id.older8Button));
            assertEquals(result[0].getString(R.string.save_fail_alert), AdSteps.alert());
        });
        AdSteps.press(result[0], result[0].getString(R.string.resend));
        AdSteps.answerYes(null);
        // After resend is pressed and confirmed, one service run is expected; it brings the
        // success alert and puts the backend's answer id on the stored row.
        assertEquals(1, AppHost.runServices());
        assertEquals(result[0].getString(R.string.save_ok_alert), AdSteps.alert());
        assertEquals(backend.getAnswers().get(0).id, ToolsApplication.getDatabaseHelper().getAllEasis().get(0).getAnswerId());
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The lambda runs the same over-eight assessment as the first test, so the reopened result
        // is expected to show 25.2.
        Activity opened = AdSteps.savedOffline(backend, 3, 7, tool -> results(fillIn(tool, R.id.older8Button)));
        assertTrue(AdSteps.screen(opened).contains("25.2"));

        String shared = AdSteps.commentResendShare(opened, "stable");
        assertTrue(shared, shared.contains("25.2"));
        // The three lambdas let the shared helper read this tool's stored Easi rows, their comment
        // and their answer id.
        AdSteps.commentedSentThenRemoved(opened, backend, "stable",
                () -> ToolsApplication.getDatabaseHelper().getAllEasis(), Easi::getDesc, Easi::getAnswerId);
    }

    @Test
    public void infoShowsWhyAndHow() {
        // The listed string ids are expected on the info screen's why and how parts.
        AdSteps.whyAndHow(AppHost.openFromHub(AdSteps.hub(), 3, 7),
                List.of(R.string.what_is_eeasi, R.string.eeasi_why_3), List.of(R.string.how_to_use_eeasi, R.string.eeasi_how_5));
    }
}
