/*
 * Drives the SCORAD tool from the age choice through the body map, the intensity items and the two
 * symptom sliders to the result screen. It then checks the shown parts, the saved record, the sent
 * answer and the severity texts. The assess helper fixes the map areas (head front 50 %, trunk
 * front 20 %, trunk back 30 %), so tests vary only the age button, the intensities and the
 * symptoms. The area helper sets one body part on the map. One test abandons a map first to show
 * that a new assessment starts from an empty record.
 */
package com.obdelor.etools.views.escorad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.escorad.activities.ScoradIntensityCriteriaActivity;
import com.obdelor.etools.views.escorad.activities.ScoradResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoradTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // The null check covers the info test, which never starts a backend.
        if (backend != null) backend.stop();
    }

    /** On the body map: opens the part, sets its affected area in % and saves it. */
    private static void area(Activity map, int partButton, int percent) {
        map.findViewById(partButton).performClick();
        // The part's dialog must be idle before its slider in list row 1 can be set, and again
        // after finish before the next part is opened.
        AppHost.idle();
        AdSteps.seek((SeekBar) AdSteps.row(map.findViewById(R.id.recyclerView), 1).findViewById(R.id.seekBar), percent);
        map.findViewById(R.id.finishButton).performClick();
        AppHost.idle();
    }

    /**
     * From the tool's home: the age group's button; on the body map head front 50 %, trunk front 20 %
     * and trunk back 30 %, the others left at 0 (confirmed); the six intensity items; pruritus and
     * sleeplessness; returns the result screen after its send ran.
     */
    private static Activity assess(Activity tool, int ageButton, int[] intensity, int pruritus, int insomnia) {
        tool.findViewById(ageButton).performClick();
        Activity map = AppHost.next(tool);
        area(map, R.id.headButton, 50);
        area(map, R.id.trunkButton, 20);
        // backButton turns the map to the back of the body, so the second trunk call sets trunk
        // back. That is why the saved trunk-back area is 30 and not 20.
        map.findViewById(R.id.backButton).performClick();
        area(map, R.id.trunkButton, 30);
        // Finishing while parts are still at 0 brings up a confirmation alert. Answering yes
        // accepts those zeros and moves on to the criteria screen.
        map.findViewById(R.id.finishButton).performClick();
        assertEquals(map.getString(R.string.alert_values_0_scorad), AdSteps.dialogMessage());
        AdSteps.answerYes(null);

        Activity criteria = AppHost.next(map);
        assertTrue(criteria instanceof ScoradIntensityCriteriaActivity);
        RecyclerView list = criteria.findViewById(R.id.recyclerView);
        // The six intensity items share one screen. Each pass sets the single slider in row 1 and
        // presses finish to go to the next item, so array order is item order. The third value
        // ends up as the saved oozing.
        for (int level : intensity) {
            AdSteps.slide(AdSteps.sliders(AdSteps.row(list, 1)).get(0), level);
            criteria.findViewById(R.id.finishButton).performClick();
            AppHost.idle();
        }
        Activity symptoms = AppHost.next(criteria);
        List<RangeBar> sliders = AdSteps.sliders(symptoms.findViewById(R.id.recyclerView));
        // The first symptom slider is pruritus and the second is sleeplessness. With 6 and 4, C =
        // 10.
        AdSteps.slide(sliders.get(0), pruritus);
        AdSteps.slide(sliders.get(1), insomnia);
        symptoms.findViewById(R.id.finishButton).performClick();
        return AdSteps.result(symptoms, ScoradResultsActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 11), R.id.older2Button,
                new int[]{1, 2, 3, 0, 1, 2}, 6, 4);
        // The save alert must appear before the screen is read.
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        // A = 50*4.5% + 20*18% + 30*18% = 11.25; B = 9; C = 10: A/5 + 7B/2 + C
        assertTrue(AdSteps.screen(result).containsAll(List.of("11.25", "9", "10", "43.75", "33.75")));

        // The objective score drops C: with A/5 = 2.25 and 7B/2 = 31.5, the total is 43.75 and the
        // objective score is 2.25 + 31.5 = 33.75.
        List<Scorad> saved = ToolsApplication.getDatabaseHelper().getAllScorads();
        assertEquals(1, saved.size());
        assertEquals(43.75, saved.get(0).getScore(), 1e-9);
        assertEquals(33.75, saved.get(0).getoScore(), 1e-9);
        assertEquals(30, saved.get(0).getAreaTrunkBack());
        assertEquals(3, saved.get(0).getOozing());
        assertEquals(4, saved.get(0).getInsomnia());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // The sent total is rounded to one decimal: 43.75 goes out as "43.8".
        assertEquals("43.8", backend.getAnswers().get(0).attributes.get("totscore2y").getAsString());
    }

    @Test
    public void underTwoTheHeadWeighsMoreAndTheAreaIsScaledTo96() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AdSteps.hub(), 3, 11), R.id.under2Button,
                new int[]{1, 2, 3, 0, 1, 2}, 6, 4);
        // alert() is called only to clear the save alert; its text is not checked here.
        AdSteps.alert();
        // A = (50*8.5% + 20*18% + 30*18%) * 100/96
        double a = 13.25 * 100 / 96;
        Scorad saved = ToolsApplication.getDatabaseHelper().getAllScorads().get(0);
        assertTrue(saved.isUnderTwo());
        assertEquals(a / 5 + 31.5 + 10, saved.getScore(), 1e-9);
        // The shown A is rounded to one decimal: 13.25 x 100 / 96 = 13.802..., shown as "13.8".
        // The intensity and symptom inputs are the same as in the first test, which is why 31.5
        // and 10 appear unchanged in the total.
        assertTrue(AdSteps.screen(result).contains("13.8"));
    }

    @Test
    public void referencesFollowTheScoreBands() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 11);
        // A/5 = 2.25 only: mild, and mild objectively
        Activity result = assess(tool, R.id.older2Button, new int[]{0, 0, 0, 0, 0, 0}, 0, 0);
        AdSteps.alert();
        List<String> screen = AdSteps.screen(result);
        assertTrue(screen.containsAll(List.of(result.getString(R.string.reference_scorad1), result.getString(R.string.reference_oscorad1))));
        // assess sits four screens above the tool: map, criteria, symptoms and result. Four backs
        // return to the tool's home for the second run.
        AppHost.back();
        AppHost.back();
        AppHost.back();
        AppHost.back();
        // 2.25 + 7*18/2 + 20: severe, and severe objectively
        result = assess(tool, R.id.older2Button, new int[]{3, 3, 3, 3, 3, 3}, 10, 10);
        AdSteps.alert();
        screen = AdSteps.screen(result);
        assertTrue(screen.containsAll(List.of(result.getString(R.string.reference_scorad3), result.getString(R.string.reference_oscorad3))));
        // Only the top band's text may show, not the middle one as well.
        assertFalse(screen.contains(result.getString(R.string.reference_scorad2)));
    }

    /** The home hands the body map a copy of its record: areas set on a left map are not in the next assessment. */
    @Test
    public void aNewAssessmentStartsWithoutTheAreasOfALeftOne() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 11);
        tool.findViewById(R.id.older2Button).performClick();
        // The map is opened, left leg is set to 40 and the map is left without finishing.
        area(AppHost.next(tool), R.id.leftLegButton, 40);
        AppHost.back();
        assess(tool, R.id.older2Button, new int[]{1, 2, 3, 0, 1, 2}, 6, 4);
        // The expected total is exactly the first test's 43.75. If the 40 % left leg had carried
        // over, A and the total would be higher.
        assertEquals(43.75, ToolsApplication.getDatabaseHelper().getAllScorads().get(0).getScore(), 1e-9);
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // savedOffline is given the whole assessment as a callback and returns the saved result,
        // opened again.
        Activity opened = AdSteps.savedOffline(backend, 3, 11, tool -> assess(tool, R.id.older2Button, new int[]{1, 2, 3, 0, 1, 2}, 6, 4));
        assertTrue(AdSteps.screen(opened).contains("43.75"));

        String shared = AdSteps.commentResendShare(opened, "nights better");
        assertTrue(shared, shared.contains("43.75"));
        AdSteps.commentedSentThenRemoved(opened, backend, "nights better",
                () -> ToolsApplication.getDatabaseHelper().getAllScorads(), Scorad::getDesc, Scorad::getAnswerId);
    }

    @Test
    public void infoShowsWhyAndHowWithItsPictures() {
        Activity info = AdSteps.whyAndHow(AppHost.openFromHub(AdSteps.hub(), 3, 11),
                List.of(R.string.what_is_escorad, R.string.escorad_why_2), List.of(R.string.how_to_use_escorad, R.string.escorad_how_4));
        // the example pictures come in pairs (ImageDoubleCell)
        RecyclerView list = info.findViewById(R.id.recyclerView);
        int pairs = 0;
        // Each row is checked for a left image view. Only paired picture rows have one, and both
        // of their images must hold a drawable.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            ImageView left = AdSteps.row(list, row).findViewById(R.id.leftImageView);
            if (left != null) {
                assertNotNull(left.getDrawable());
                assertNotNull(((ImageView) AdSteps.row(list, row).findViewById(R.id.rightImageView)).getDrawable());
                pairs++;
            }
        }
        assertEquals(2, pairs);
    }
}
