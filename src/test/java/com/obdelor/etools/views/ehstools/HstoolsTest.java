package com.obdelor.etools.views.ehstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.views.ehshurley.activities.HshurleyDetailsActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsHurelyActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsInfoActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsResultsActivity;
import com.obdelor.etools.views.ehstools.activities.HstoolsSartoriusDetailsActivity;
import com.obdelor.etools.views.hs.HsSteps;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** HS-TOOL is in no hub list: it opens as the drawer does, with its ARG_TOOL id. */
@RunWith(RobolectricTestRunner.class)
public class HstoolsTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity tool() {
        // Each call starts a new activity from the intent. This is how the saved-result test gets
        // a tool screen opened after its late login.
        return AppHost.start(new Intent(AppHost.app(), ToolLateralMenuActivity.class).putExtra("ARG_TOOL", 31L));
    }

    private static Activity bodyMap() {
        Activity tool = tool();
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /**
     * Taps the area on the body map (a second tap asks Edit or Unselect: Edit) and on its details
     * types the counts (nodules, abscesses, draining, non-draining tunnels, scars, other; "" leaves
     * one empty), taps the rows (7/8 separated no/yes, 10..12 distance) and saves.
     */
    private static void area(Activity bodyMap, int button, String[] counts, int... rows) {
        bodyMap.findViewById(button).performClick();
        Activity details = AppHost.next(bodyMap);
        // A null next activity means the tap raised the choice instead of opening the details
        // screen.
        if (details == null) {
            HsSteps.yes();
            details = AppHost.next(bodyMap);
        }
        assertTrue(details instanceof HstoolsSartoriusDetailsActivity);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Only the first counts.length rows are typed.
        for (int row = 0; row < counts.length; row++) {
            HsSteps.type(list, row, counts[row]);
        }
        for (int row : rows) {
            AppHost.clickRow(list, row);
        }
        // Going back afterwards returns to the body map, ready for the next area.
        details.findViewById(R.id.infoNavBarButton).performClick();
        AppHost.back();
    }

    /** Next on the body map (Yes to the alert for unmarked areas), the Hurley stage (1..3), and Next again. */
    private static Activity hurley(Activity bodyMap, int stage) {
        bodyMap.findViewById(R.id.finishButton).performClick();
        HsSteps.yes();
        Activity hurley = AppHost.next(bodyMap);
        assertTrue(hurley instanceof HstoolsHurelyActivity);
        // This uses the same row layout as the Hshurley questionnaire: stage rows 0, 2 and 4, each
        // followed by its picture row.
        AppHost.clickRow(hurley.findViewById(R.id.recyclerView), (stage - 1) * 2);
        return hurley;
    }

    @Test
    public void assessFromTheDrawerEntrySavesAndSendsTheScores() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        AppHost.logIn("doctor", "secret");
        Activity bodyMap = bodyMap();
        // Together with the 2 perianal nodules below, this gives the totals N 5, A 1, D 1 that the
        // HS-PGA and IHS4 sums use.
        area(bodyMap, R.id.faceButton, new String[]{"3", "1", "1", "", "1"}, 8, 11);
        bodyMap.findViewById(R.id.backButton).performClick();
        area(bodyMap, R.id.perianalButton, new String[]{"2"});
        Activity hurley = hurley(bodyMap, 2);
        // Row 3 is the picture row of stage 2, so its details show stage 2's text.
        AppHost.clickRow(hurley.findViewById(R.id.recyclerView), 3);
        Activity stageDetails = AppHost.next(hurley);
        assertTrue(stageDetails instanceof HshurleyDetailsActivity);
        assertEquals("Hshurley question value 2", HsSteps.shown(stageDetails, R.id.descriptionTextView));
        AppHost.back();

        Activity result = HsSteps.finish(hurley);
        assertTrue(result instanceof HstoolsResultsActivity);
        // HS-PGA 3 (N 5, A 1, D 1); Sartorius 1 + 1 + 4·1 + 2·5 + 2·1 + 1 + 3·2 areas = 25; IHS4 5 + 2 + 4 = 11; Hurley 2
        assertEquals(Arrays.asList("3", "25", "11", "2"), HsSteps.totals(result));
        HSTool record = HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllHSTools(), 13096, backend);
        assertEquals(1, record.getAreaFace());
        assertEquals(1, record.getAreaPerianal());
        // Two areas were marked, face and perianal, and each is stored as 1.
        assertEquals(2, HSTool.getSumSelectedAreas(record));
        assertEquals(2, record.getHurley());
        assertEquals(17, ToolsApplication.getDatabaseHelper().getAllHSToolQuestionsByHSTool(record.getId()).size());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        HsSteps.skipToHub();
        Activity bodyMap = bodyMap();
        area(bodyMap, R.id.leftGroinButton, new String[]{"2"});
        // Only the left groin is marked, with 2 nodules, and Hurley stage 1 is chosen.
        HsSteps.sendRefused(HsSteps.finish(hurley(bodyMap, 1)));
        AppHost.logIn("doctor", "secret");
        // The expected share lists the four totals in results order: HS-PGA 2, Sartorius 7, IHS4 2
        // (two nodules × 1) and Hurley 1.
        HsSteps.savedResultJobs(tool(), () -> ToolsApplication.getDatabaseHelper().getAllHSTools(), "2",
                "<p>2</p><p>7</p><p>2</p><p>1</p>", backend);
    }

    /** A breast marked alone is stored, and read back, on its own side. */
    @Test
    public void oneMarkedBreastIsReadBackOnItsSide() {
        HsSteps.skipToHub();
        Activity bodyMap = bodyMap();
        area(bodyMap, R.id.leftBreastButton, new String[]{"1"});
        HsSteps.finish(hurley(bodyMap, 1));
        HSTool record = ToolsApplication.getDatabaseHelper().getAllHSTools().get(0);
        assertEquals(1, record.getAreaLeftBreast());
        assertEquals(0, record.getAreaRightBreast());
    }

    /** HS-PGA from the nodule, abscess and draining tunnel totals: 0, 2, 3, 4 or 5, the first band that fits. */
    @Test
    public void hsPgaBands() {
        HsSteps.skipToHub();
        Activity bodyMap = bodyMap();
        // Each case is nodules, abscesses, draining tunnels and the expected HS-PGA. For example,
        // 4 nodules alone give 2 but 5 give 3, while 12 nodules with 3 abscesses give 4.
        String[][] cases = {{"0", "0", "0", "0"}, {"4", "0", "0", "2"}, {"0", "1", "0", "2"}, {"5", "0", "0", "3"},
                {"1", "0", "1", "3"}, {"12", "3", "0", "4"}, {"6", "7", "8", "5"}};
        for (String[] c : cases) {
            // The face is retyped on each pass. From the second pass on it is already marked, so
            // area goes through the Edit choice.
            area(bodyMap, R.id.faceButton, new String[]{c[0], c[1], c[2]});
            Activity result = HsSteps.finish(hurley(bodyMap, 1));
            assertEquals(Arrays.toString(c), c[3], HsSteps.totals(result).get(0));
            // The two backs leave the results and the Hurley screen, returning to the body map for
            // the next case.
            AppHost.back();
            AppHost.back();
        }
    }

    /** The fresh result and its e-mail band HS-PGA as the saved record does: N 10, A 4, D 1 is 4. */
    @Test
    public void freshResultAndItsEmailBandHsPgaAsTheRecord() throws Exception {
        HsSteps.skipToHub();
        Activity bodyMap = bodyMap();
        area(bodyMap, R.id.faceButton, new String[]{"10", "4", "1"});
        Activity result = HsSteps.finish(hurley(bodyMap, 1));
        assertEquals("4", HsSteps.totals(result).get(0));
        HsSteps.press(result, "E-mail");
        String html = AppHost.sharedHtml(result);
        // The e-mail puts the HS-PGA value 4 in the paragraph right after the hstool_hurley_score
        // label.
        assertTrue(html, html.contains(result.getString(R.string.hstool_hurley_score) + "</p><p>4</p>"));
    }

    @Test
    public void infoShowsWhyAndHow() {
        HsSteps.skipToHub();
        Activity info = HsSteps.info(bodyMap(), R.string.hstool_score_why, R.string.how_to_hstool);
        assertTrue(info instanceof HstoolsInfoActivity);
    }
}
