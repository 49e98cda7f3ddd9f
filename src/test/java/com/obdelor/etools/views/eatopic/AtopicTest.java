/*
 * Exercises the eEAS assessment form with the app set to German, reaching it from the hub's tab 3
 * as tool 2. assess() walks all 33 pages: it checks each page number, lets an optional Page answer
 * that page's list and presses Next. It returns the result screen once its single send has run.
 * The tests share the backend field, which only some of them start and stopBackend stops after
 * each one. They check the 11.5 score stored and sent, how opened points count in the running
 * total, a result saved offline and later resent, shared and removed, and the info screens.
 */
package com.obdelor.etools.views.eatopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.views.eatopic.activities.AtopicResultsActivity;
import com.obdelor.etools.views.eatopic.activities.AtopicValuesInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AtopicTest {

    private static final int PAGES = 33;

    private BackendStandIn backend;

    @Before
    public void german() {
        // eEAS is listed in the German hub only
        AdSteps.language("de");
    }

    @After
    public void stopBackend() {
        // The null check covers tests that never start a backend, such as the points test.
        if (backend != null) backend.stop();
    }

    /** Answers on one page of the form, given the page's list. */
    private interface Page {
        void answer(RecyclerView items);
    }

    /**
     * Scrolls the row into view and lays it out first, so its child views can be found even on
     * long pages.
     */
    private static View item(RecyclerView items, int position) {
        return AdSteps.row(items, position);
    }

    private static void tick(RecyclerView items, int position) {
        item(items, position).performClick();
        // Runs the work the click posted, so the total and any rows the answer opens are updated
        // before the next step.
        AppHost.idle();
    }

    /** From the tool's home: each page answered by pages[page] (when given), then Next; returns the result screen after its send ran. */
    private static Activity assess(Activity tool, Page... pages) {
        tool.findViewById(R.id.startButton).performClick();
        Activity form = AppHost.next(tool);
        RecyclerView items = form.findViewById(R.id.recyclerView);
        for (int page = 0; page < PAGES; page++) {
            // The page label must read page + 1, so a Next that fails to advance, or advances
            // twice, stops the walk here.
            assertEquals(form.getString(R.string.page_format_atopic, page + 1), ((TextView) form.findViewById(R.id.pageTextView)).getText().toString());
            // Pages beyond the array, or left null, are passed without answers, so assess(tool)
            // with no pages submits every page unanswered.
            if (page < pages.length && pages[page] != null) pages[page].answer(items);
            AdSteps.press(form, "Next");
        }
        // The Next on page 33 leaves the form; result() checks the screen type and that one
        // service, the send, ran.
        return AdSteps.result(form, AtopicResultsActivity.class);
    }

    /** The answers of the assess test: points 2 + 0.5 + 1 + 3 + 3 + 2, a remark and two allergens. */
    private static Page[] answers() {
        // Indexes are zero-based page numbers, so pages[3] is the page labelled 4; unset entries
        // stay null and are skipped.
        Page[] pages = new Page[PAGES];
        pages[0] = items -> tick(items, 1);
        pages[2] = items -> ((EditText) item(items, 1).findViewById(R.id.editText)).setText("seit der Kindheit");
        // yes, then the points it opens: 2
        pages[3] = items -> {
            tick(items, 2);
            item(items, 3).findViewById(R.id.noButton).performClick();
        };
        // yes, then 0.5
        pages[4] = items -> {
            tick(items, 2);
            item(items, 3).findViewById(R.id.yesButton).performClick();
        };
        pages[6] = items -> tick(items, 2);
        pages[9] = items -> tick(items, 2);
        // yes, then the point boxes it opens: 3
        pages[28] = items -> {
            tick(items, 2);
            tick(items, 7);
        };
        // over 400 U/ml: 2
        pages[30] = items -> tick(items, 3);
        // allergy tested: two allergens, the second added with "add more"
        pages[32] = items -> {
            tick(items, 2);
            ((EditText) item(items, 3).findViewById(R.id.editText)).setText("Birke");
            item(items, 3).findViewById(R.id.yesButton).performClick();
            item(items, 3).findViewById(R.id.addButton).performClick();
            // Idles so the row that add more created, row 4, exists before the second allergen is
            // typed into it.
            AppHost.idle();
            ((EditText) item(items, 4).findViewById(R.id.editText)).setText("Gräser");
        };
        return pages;
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 2), answers());
        // The success alert is read and closed before the result screen is searched for the score.
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        assertTrue(AdSteps.screen(result).contains("11.5"));

        List<Atopic> saved = ToolsApplication.getDatabaseHelper().getAllAtopics();
        assertEquals(1, saved.size());
        // The six point values add up to 11.5, compared with a tiny tolerance because the score is
        // checked as a double.
        assertEquals(11.5, saved.get(0).getScore(), 1e-9);
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // The sent attributes carry the score as text, plus the free-text remark and both
        // allergens under numbered keys.
        com.google.gson.JsonObject sent = backend.getAnswers().get(0).attributes;
        assertEquals("11.5", sent.get("score").getAsString());
        assertEquals("seit der Kindheit", sent.get("DiagAnder").getAsString());
        assertEquals("Birke", sent.get("Posallerg1").getAsString());
        assertEquals("Gräser", sent.get("Posallerg2").getAsString());
    }

    @Test
    public void pointsCountOnlyWhileTheAnswerThatOpensThemIsTicked() {
        // No backend and no login: this test never saves and only watches the running total.
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 2);
        tool.findViewById(R.id.startButton).performClick();
        Activity form = AppHost.next(tool);
        RecyclerView items = form.findViewById(R.id.recyclerView);
        TextView total = form.findViewById(R.id.scoreTextView);
        // Three Next presses reach the fourth page, index 3.
        for (int page = 0; page < 3; page++) AdSteps.press(form, "Next");
        // page 4: yes opens the points 1 / 2
        tick(items, 2);
        item(items, 3).findViewById(R.id.noButton).performClick();
        AppHost.idle();
        assertEquals(form.getString(R.string.total_format, "2"), total.getText().toString());
        // no hides them, and they stop counting; yes shows them again with the choice kept
        tick(items, 1);
        assertEquals(null, item(items, 3).findViewById(R.id.noButton));
        assertEquals(form.getString(R.string.total_format, "0"), total.getText().toString());
        tick(items, 2);
        assertEquals(form.getString(R.string.total_format, "2"), total.getText().toString());
        // a second tick on the same box unticks it
        tick(items, 2);
        assertEquals(form.getString(R.string.total_format, "0"), total.getText().toString());
        // pages 10 and 11: fixed points of 3 for yes add up across pages
        for (int page = 3; page < 9; page++) AdSteps.press(form, "Next");
        tick(items, 2);
        AdSteps.press(form, "Next");
        tick(items, 2);
        assertEquals(form.getString(R.string.total_format, "6"), total.getText().toString());
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The full answer set is saved while the backend is down, and the one unsent result is
        // then reopened from the saves list.
        Activity opened = AdSteps.savedOffline(backend, 3, 2, tool -> assess(tool, answers()));
        assertTrue(AdSteps.screen(opened).contains("11.5"));

        String shared = AdSteps.commentResendShare(opened, "Pricktest folgt");
        // The shared page must contain answers typed into the form, not just the score.
        assertTrue(shared, shared.contains("Birke") && shared.contains("seit der Kindheit"));
        // The record's description must equal the comment and its answer id the server's; removal
        // must then empty both the saves list and the stored records.
        AdSteps.commentedSentThenRemoved(opened, backend, "Pricktest folgt",
                () -> ToolsApplication.getDatabaseHelper().getAllAtopics(), Atopic::getDesc, Atopic::getAnswerId);
    }

    @Test
    public void infoAndValuesInfoOpenWithTheirContent() throws Exception {
        // A backend is started so the save that assess() ends with has a server to send to.
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 2);
        AdSteps.whyAndHow(tool, List.of(R.string.what_is_eatopic, R.string.eatopic_why_2), List.of(R.string.eatopic_how_1));
        AppHost.back();

        Activity result = assess(tool);
        // Closes the dialog the save shows before the result list is tapped.
        AdSteps.alert();
        AppHost.clickRow(result.findViewById(R.id.recyclerView), 1);
        Activity values = AppHost.next(result);
        assertTrue(values instanceof AtopicValuesInfoActivity);
        assertTrue(AdSteps.screen(values).contains("eEAS values information 1"));
    }
}
