/*
 * Runs the FLQA questionnaire end to end under Robolectric. assess starts it from the tool home
 * and walks 56 pager pages: the six DOMAIN_PAGES are passed with Next, and the other fifty take an
 * answer chosen by an IntUnaryOperator. It then sets the three sliders and returns the result
 * screen. The tests check the mean score on screen and in the database, the fewer-answers warning,
 * the fields sent to the backend, the saved-result jobs and the info screens.
 */
package com.obdelor.etools.views.eflqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.eflqa.activities.FlqaResultsActivity;
import com.obdelor.etools.views.eflqa.activities.FlqaValuesInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.IntUnaryOperator;

@RunWith(RobolectricTestRunner.class)
public class FlqaTest {

    /** The pages that open a domain: they hold no answer and move on with Next. */
    private static final List<Integer> DOMAIN_PAGES = List.of(0, 15, 26, 33, 43, 48);

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * From the tool's home: each of the 50 items answered with answer(item) (0..4, or -1 to pass it
     * with Next), the three VAS sliders set, Next; returns the result screen after its send ran.
     */
    private static Activity assess(Activity tool, IntUnaryOperator answer, int health, int skin, int life) {
        // The start button opens the questionnaire as a new activity.
        tool.findViewById(R.id.startButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        SwipeViewPager pager = questionnaire.findViewById(R.id.viewPager);
        View next = questionnaire.findViewById(R.id.nextButton);
        int item = 0;
        // 56 pages are the six domain pages plus 50 items; the slider page follows at index 56.
        for (int page = 0; page < 56; page++) {
            assertEquals(page, pager.getCurrentItem());
            // item only advances on item pages, so answer sees 0 to 49 in order wherever the
            // domain pages fall.
            int value = DOMAIN_PAGES.contains(page) ? -1 : answer.applyAsInt(item++);
            // A -1 from answer takes the same Next path as a domain page, leaving that item
            // unanswered.
            if (value == -1) {
                next.performClick();
                AppHost.idle();
            } else {
                // Answer v clicks row v+1, so values 0 to 4 use rows 1 to 5; the click itself
                // advances the pager, which the next iteration's assertion checks.
                AppHost.clickRow(AdSteps.page(questionnaire, pager).findViewById(R.id.recyclerView), value + 1);
            }
        }
        RecyclerView sliders = AdSteps.page(questionnaire, pager).findViewById(R.id.recyclerView);
        // Rows 2, 5 and 8 of the slider page hold the health, skin and life sliders; the first
        // slider in each row is set.
        AdSteps.slide(AdSteps.sliders(AdSteps.row(sliders, 2)).get(0), health);
        AdSteps.slide(AdSteps.sliders(AdSteps.row(sliders, 5)).get(0), skin);
        AdSteps.slide(AdSteps.sliders(AdSteps.row(sliders, 8)).get(0), life);
        // Next on the slider page ends the questionnaire and starts the send.
        next.performClick();
        return AdSteps.result(questionnaire, FlqaResultsActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheMeanScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // item % 5 answers 0 to 4 ten times each, averaging 2; the saved mean is expected as 3.0,
        // one above it, and the sliders 7, 5 and 3 are expected on screen.
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 8), item -> item % 5, 7, 5, 3);
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        List<String> screen = AdSteps.screen(result);
        assertTrue(screen.toString(), screen.containsAll(List.of("3", "7", "5")));
        assertFalse(screen.contains(result.getString(R.string.flqa_less_questions)));

        List<Flqa> saved = ToolsApplication.getDatabaseHelper().getAllFlqas();
        assertEquals(1, saved.size());
        assertEquals(3.0, saved.get(0).getScore(), 1e-9);
        assertEquals(7, saved.get(0).getStateOfHealth());
        assertEquals(5, saved.get(0).getSkinCondition());
        assertEquals(3, saved.get(0).getQualityOfLife());
        assertEquals(50, ToolsApplication.getDatabaseHelper().getAllFlqaQuestionsByFlqa(saved.get(0).getId()).size());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // Item 0 was answered 0 and is sent as an option value under flqaPA1.
        assertEquals("e-37599-option-0", backend.getAnswers().get(0).attributes.get("flqaPA1").getAsString());
    }

    @Test
    public void skippedItemsLeaveTheMeanAndBelow45AnswersTheResultWarns() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 8);
        // 45 answered: items 0..44 answered 4, the last five passed
        Activity result = assess(tool, item -> item < 45 ? 4 : -1, 0, 0, 0);
        AdSteps.alert();
        List<String> screen = AdSteps.screen(result);
        assertTrue(screen.contains("5"));
        assertFalse(screen.contains(result.getString(R.string.flqa_less_questions)));
        // Two backs leave the result and the questionnaire, returning to the tool home for a
        // second run.
        AppHost.back();
        AppHost.back();
        // 44 answered
        result = assess(tool, item -> item < 44 ? 2 : -1, 0, 0, 0);
        AdSteps.alert();
        screen = AdSteps.screen(result);
        assertTrue(screen.contains("3"));
        assertTrue(screen.contains(result.getString(R.string.flqa_less_questions)));
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Every item answered 1, with sliders 2, 4 and 6 that the reopened result must show.
        Activity opened = AdSteps.savedOffline(backend, 3, 8, tool -> assess(tool, item -> 1, 2, 4, 6));
        assertTrue(AdSteps.screen(opened).containsAll(List.of("2", "4", "6")));

        String shared = AdSteps.commentResendShare(opened, "better");
        // The shared HTML puts the third slider's label and its value in adjacent paragraphs.
        assertTrue(shared, shared.contains("<p>" + opened.getString(R.string.flqa_slider_3) + "</p><p>6</p>"));
        AdSteps.commentedSentThenRemoved(opened, backend, "better",
                () -> ToolsApplication.getDatabaseHelper().getAllFlqas(), Flqa::getDesc, Flqa::getAnswerId);
    }

    @Test
    public void infoAndValuesInfoOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 8);
        AdSteps.whyAndHow(tool, List.of(R.string.what_is_eflqa, R.string.eflqa_why_3), List.of(R.string.eflqa_how_1));
        // Back from the info screen to the tool home before assessing.
        AppHost.back();

        Activity result = assess(tool, item -> 0, 0, 0, 0);
        AdSteps.alert();
        // Row 1 of the result list opens the values info screen.
        AppHost.clickRow(result.findViewById(R.id.recyclerView), 1);
        Activity values = AppHost.next(result);
        assertTrue(values instanceof FlqaValuesInfoActivity);
        assertTrue(AdSteps.screen(values).contains("FLQA values information 1"));
    }
}
