package com.obdelor.etools.views.eptga;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.PtgaQuestion;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.eptga.activities.PtgaInfoActivity;
import com.obdelor.etools.views.eptga.activities.PtgaResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PtgaTest {

    private BackendStandIn backend;
    /**
     * Stored by questionnaire() so that later steps, such as opening the saved list or the info
     * screen, can start from the tool's home.
     */
    private Activity tool;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * This helper must run before assess and before any test that needs the backend, because it is
     * the one that creates the backend.
     */
    private Activity questionnaire() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 50);
        return VitiSteps.press(tool, R.id.startButton);
    }

    private static void next(Activity questionnaire) {
        questionnaire.findViewById(R.id.nextButton).performClick();
        // Idling lets the page change finish before the next page's list is looked up.
        AppHost.idle();
    }

    /**
     * From the hub through the six pages (a header before each question): the answers given
     * (0-based; each moves on, but the last), the impact slider set, next; returns the result screen.
     */
    private Activity assess(int first, int second, int third, int impact) throws Exception {
        Activity questionnaire = questionnaire();
        // This step leaves the first header page.
        next(questionnaire);
        // Answer rows sit one position below the 0-based answer, so answer 2 is tapped at row 3.
        AppHost.clickRow(VitiSteps.page(questionnaire), first + 1);
        next(questionnaire);
        AppHost.clickRow(VitiSteps.page(questionnaire), second + 1);
        next(questionnaire);
        RecyclerView last = VitiSteps.page(questionnaire);
        AppHost.clickRow(last, third + 1);
        // Scrolling to adapter position 6 and laying the list out first makes sure a view holder
        // is bound there; findViewHolderForAdapterPosition returns null for positions that are not
        // bound.
        last.scrollToPosition(6);
        AppHost.layout(last);
        VitiSteps.slide(last.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rangeBar), impact, 11);
        // Tapping the last answer does not move on, so this Next leaves the last page before the
        // result is opened.
        next(questionnaire);
        return AppHost.next(questionnaire);
    }

    private static List<Ptga> saved() {
        return ToolsApplication.getDatabaseHelper().getAllPtgas();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheAnswersAndImpact() throws Exception {
        Activity result = assess(2, 0, 4, 7);
        assertTrue(result instanceof PtgaResultsActivity);
        // One service run is expected, and a successful send shows the save-ok alert checked next.
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        Ptga ptga = saved().get(0);
        assertEquals(7, ptga.getImpact());
        List<PtgaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPtgaQuestionByPtga(ptga.getId());
        // Three question rows are stored, and each keeps the 0-based answer that was tapped: 2 for
        // the first question and 4 for the third.
        assertEquals(3, questions.size());
        assertEquals(2, questions.get(0).getIndexSelected());
        assertEquals(4, questions.get(2).getIndexSelected());
        assertEquals(backend.getAnswers().get(0).id, ptga.getAnswerId());
        assertTrue(ptga.getSurveyId() > 0);
        JsonObject sent = backend.getAnswers().get(0).attributes;
        assertEquals("e-50551-option-2", sent.get("PtGA1").getAsString());
        assertEquals("e-50560-option-0", sent.get("PtGA2").getAsString());
        // The impact is sent as the plain slider number, unlike the three answers, which are sent
        // as option strings.
        assertEquals("7", sent.get("PtGA3a").getAsString());
        assertEquals("e-50563-option-4", sent.get("PtGA3b").getAsString());
    }

    @Test
    public void questionPageMovesOnOnlyOnceAnswered() throws Exception {
        Activity questionnaire = questionnaire();
        View next = questionnaire.findViewById(R.id.nextButton);
        // Next is enabled on the header page and becomes disabled once a question page is shown
        // with no answer.
        assertTrue(next.isEnabled());
        next(questionnaire);
        assertFalse(next.isEnabled());
        // Tapping an answer moves the questionnaire on, so Prev brings it back to the answered
        // question, where Next is enabled.
        AppHost.clickRow(VitiSteps.page(questionnaire), 1);
        questionnaire.findViewById(R.id.prevButton).performClick();
        AppHost.idle();
        assertTrue(next.isEnabled());
        // The answer tapped again is taken back.
        AppHost.clickRow(VitiSteps.page(questionnaire), 1);
        assertFalse(next.isEnabled());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        // Answer 1 on the first question is shared as the second answer text, and the impact 5 is
        // shared as "- 5".
        assess(1, 3, 0, 5);
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        assertEquals(1, VitiSteps.rows(saves));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(result instanceof PtgaResultsActivity);
        String html = VitiSteps.share(result);
        assertTrue(html, html.contains(text(R.string._1_eptga) + " - " + text(R.string.eptga_answer_1_2))
                && html.contains(text(R.string._3a_eptga) + " - 5") && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "arms", PtgaTest::saved, Ptga::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess(0, 0, 0, 0);
        // The result is not sent first, so resendUnsent finds it unsent and can check the answer
        // id it gets once it is resent.
        VitiSteps.resendUnsent(result, backend, PtgaTest::saved, Ptga::getAnswerId);
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        // The info screen is opened straight from the tool's home, without starting the
        // questionnaire.
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 50);
        VitiSteps.info(tool, PtgaInfoActivity.class, R.string.eptga_why_1, R.string.eptga_how_2);
    }
}
