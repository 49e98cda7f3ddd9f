/*
 * Drives the Sartorius questionnaire. Each area chosen in the questionnaire list opens a details
 * screen, where nodule and tunnel counts and a distance row set that area's score. Saving returns
 * to the questionnaire, whose total is the sum of the saved area scores. The helpers are used per
 * area in the order area, detail, areaScore (optional), save. The tests then finish the
 * questionnaire and check the shown total, the saved record with its area rows, and the send.
 * Tests that start a backend keep it in a field so the After method can stop it.
 */
package com.obdelor.etools.views.esartorius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.HsSartoriusQuestion;
import com.obdelor.etools.views.esartorius.activities.SartoriusDetailsActivity;
import com.obdelor.etools.views.esartorius.activities.SartoriusInfoActivity;
import com.obdelor.etools.views.esartorius.activities.SartoriusResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SartoriusTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // The null check covers tests that never started a backend, such as the area-score and
        // info tests.
        if (backend != null) backend.stop();
    }

    /** Taps the area row (1..7) and returns the details screen it opens. */
    private static Activity area(Activity questionnaire, int area) {
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), area);
        Activity details = AppHost.next(questionnaire);
        // Each area tap must open the details screen. Failing here stops a test before it types
        // into the wrong list.
        assertTrue(details instanceof SartoriusDetailsActivity);
        return details;
    }

    /** On the details screen: nodules and tunnels typed, then the rows tapped (3..5 distance, 7/8 Hurley III yes/no). */
    private static void detail(Activity details, String nodules, String tunnels, int... rows) {
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Nodules go in list row 0 and tunnels in row 1. An empty string leaves that count at
        // zero, as area 6 below shows.
        HsSteps.type(list, 0, nodules);
        HsSteps.type(list, 1, tunnels);
        for (int row : rows) {
            AppHost.clickRow(list, row);
        }
    }

    /** The area score the details screen shows in its last row. */
    private static String areaScore(Activity details) {
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Row 9 may be off screen. It is scrolled to and laid out first so that
        // findViewHolderForAdapterPosition finds a holder instead of returning null.
        list.scrollToPosition(9);
        AppHost.layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.subtitleTextView)).getText().toString();
    }

    /** Save (the toolbar's right button) hands the area back to the questionnaire. */
    private static void save(Activity details) {
        details.findViewById(R.id.infoNavBarButton).performClick();
        // Going back after the save tap returns to the questionnaire, so the next area call can
        // click its list.
        AppHost.back();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 1, 35);
        Activity details = area(questionnaire, 1);
        // Worked example: base 3 + 2 nodules + 6 for one tunnel + 3 for distance row 4 = 14.
        detail(details, "2", "1", 4);
        assertEquals("14", areaScore(details));
        save(details);
        details = area(questionnaire, 6);
        // Area 6 scores 3 + 1 nodule + 0 tunnels + 1 for distance row 3 = 5. Added to area 1's 14,
        // that gives the total of 19 checked below.
        detail(details, "1", "", 3);
        save(details);
        assertEquals(questionnaire.getString(R.string.sartorius_score_format, 19),
                HsSteps.shown(questionnaire, R.id.scoreTextView));
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        // Row 8 is typed as 4 and is stored as the boils count. The range bar in row 9 is slid to
        // 7 and 11; its first value is stored as the soreness, as the record checks show.
        HsSteps.type(list, 8, "4");
        // Row 9 is scrolled to and laid out before its holder is read, for the same reason as in
        // areaScore.
        list.scrollToPosition(9);
        AppHost.layout(list);
        HsSteps.slide(list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.rangeBar), 7, 11);

        Activity result = HsSteps.finish(questionnaire);
        assertTrue(result instanceof SartoriusResultsActivity);
        assertEquals("19", HsSteps.total(result));
        HsSartorius record = HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllHsSartoriuss(),
                13098, backend);
        assertEquals(19, record.getScore());
        assertEquals(4, record.getBoilsNum());
        assertEquals(7, record.getSoreness());
        List<HsSartoriusQuestion> areas = ToolsApplication.getDatabaseHelper().getAllHsSartoriusQuestionsByHsSartorius(record.getId());
        assertEquals(2, areas.size());
        // Areas are stored zero-based: list row 1 is saved as area 0 and row 6 as area 5. Distance
        // row 3, the first distance row, is saved as lesion distance 1.
        assertEquals(0, areas.get(0).getArea());
        assertEquals(14, areas.get(0).getScore());
        assertEquals(5, areas.get(1).getArea());
        assertEquals(1, areas.get(1).getLesionDistance());
    }

    /** A chosen area tapped again asks to edit or unselect it; Unselect drops it from the score. */
    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 1, 35);
        // Areas saved without any details score the base 3 each, so two of them show 6.
        save(area(questionnaire, 3));
        save(area(questionnaire, 7));
        assertEquals(questionnaire.getString(R.string.sartorius_score_format, 6),
                HsSteps.shown(questionnaire, R.id.scoreTextView));
        AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), 7);
        // Tapping a chosen area again brings up the choice; no() picks Unselect, and the total
        // drops from 6 to 3.
        HsSteps.no();
        assertEquals(questionnaire.getString(R.string.sartorius_score_format, 3),
                HsSteps.shown(questionnaire, R.id.scoreTextView));
        HsSteps.sendRefused(HsSteps.finish(questionnaire));
        // The saved-result checks run on a fresh login to the hub, with "3" as the shown total and
        // "<p>3</p>" as the expected markup.
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 1, 35),
                () -> ToolsApplication.getDatabaseHelper().getAllHsSartoriuss(), "3", "<p>3</p>", backend);
    }

    /**
     * Per area: 3, one per nodule, six per tunnel, and 1, 3 or 9 by the largest distance (a second
     * tap clears it); the score row follows each tap.
     */
    @Test
    public void areaScoreCountsLesionsAndDistance() {
        Activity details = area(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 35), 2);
        assertEquals("3", areaScore(details));
        detail(details, "3", "2");
        // Each pair is a row to tap and the score expected after it. The start is 3 + 3 nodules +
        // 12 for two tunnels = 18. Row 3 adds 1 (19), row 4 replaces it with 3 (21), row 5 with 9
        // (27). Tapping row 5 again clears the distance, which gives 18. So only the largest
        // chosen distance counts.
        int[][] distances = {{3, 19}, {4, 21}, {5, 27}, {5, 18}};
        for (int[] d : distances) {
            AppHost.clickRow(details.findViewById(R.id.recyclerView), d[0]);
            assertEquals(String.valueOf(d[1]), areaScore(details));
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 1, 35),
                R.string.sartorius_why_1, R.string.sartorius_how_1);
        assertTrue(info instanceof SartoriusInfoActivity);
    }
}
