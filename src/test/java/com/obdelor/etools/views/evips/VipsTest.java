/*
 * Drives the VIPS questionnaire of 19 single-choice pages and checks the shown sum, the saved
 * answers and the attributes sent to the backend. It also covers the saved list, sharing,
 * commenting, resending and a declined resend. The questionnaire helper starts the backend and
 * keeps the tool in a field, so later steps can open the saves screen from it. assess answers
 * every page in a fixed pattern, and most tests build on that.
 */
package com.obdelor.etools.views.evips;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VipsQuestion;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.evips.activities.VipsInfoActivity;
import com.obdelor.etools.views.evips.activities.VipsResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipsTest {

    private BackendStandIn backend;
    /**
     * The tool's home is kept here so the saves screen can be reached after a result has been
     * shown.
     */
    private Activity tool;

    @After
    public void stopBackend() {
        // The null check covers any test that fails before a backend is started.
        if (backend != null) backend.stop();
    }

    private Activity questionnaire() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 49);
        return VitiSteps.press(tool, R.id.startButton);
    }

    /** From the hub: question p answered with p % 6 on each of the 19 pages (each answer moves on); returns the result screen. */
    private Activity assess() throws Exception {
        Activity questionnaire = questionnaire();
        for (int p = 0; p < 19; p++) {
            // Row r is worth r - 1, so answering row p % 6 + 1 gives the value p % 6. Over 19
            // pages the sum is 3 x (0 + 1 + 2 + 3 + 4 + 5) + 0 = 45.
            AppHost.clickRow(VitiSteps.page(questionnaire), p % 6 + 1);
        }
        // Each answer moves on by itself, so after the nineteenth answer the next activity is the
        // result screen.
        return AppHost.next(questionnaire);
    }

    private static List<Vips> saved() {
        return ToolsApplication.getDatabaseHelper().getAllVips();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheSum() throws Exception {
        Activity result = assess();
        assertTrue(result instanceof VipsResultsActivity);
        assertTrue(VitiSteps.shows(result, "45"));
        // Exactly one background service is expected to run here, and that run produces the answer
        // checked below.
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        Vips vips = saved().get(0);
        assertEquals(45, vips.getScore());
        assertEquals(19, ToolsApplication.getDatabaseHelper().getAllVipsQuestionsByVips(vips.getId()).size());
        assertEquals(backend.getAnswers().get(0).id, vips.getAnswerId());
        assertTrue(vips.getSurveyId() > 0);
        JsonObject sent = backend.getAnswers().get(0).attributes;
        assertEquals("45", sent.get("vipScore").getAsString());
        // Page two was answered with value 1 and goes out under VIP2 as its option string.
        assertEquals("e-50879-option-1", sent.get("VIP2").getAsString());
    }

    @Test
    public void retappedAnswerIsClearedAndUnansweredItemsAddNothing() throws Exception {
        Activity questionnaire = questionnaire();
        AppHost.clickRow(VitiSteps.page(questionnaire), 4);
        TextView total = questionnaire.findViewById(R.id.scoreTextView);
        // Row 4 on the first page is worth 3, and the answer moves on to page two.
        assertEquals(text(R.string.total_format, "3"), total.getText().toString());
        // prevButton returns to the first page. Tapping the same row again clears the answer, and
        // the total falls to 0.
        questionnaire.findViewById(R.id.prevButton).performClick();
        AppHost.idle();
        AppHost.clickRow(VitiSteps.page(questionnaire), 4);
        assertEquals(text(R.string.total_format, "0"), total.getText().toString());

        // Answer 5 on page 6 only; next pages through the rest.
        for (int p = 0; p < 5; p++) {
            // The retapped answer leaves the first page on screen. Five next presses move from
            // page 1 to page 6.
            questionnaire.findViewById(R.id.nextButton).performClick();
            AppHost.idle();
        }
        AppHost.clickRow(VitiSteps.page(questionnaire), 6);
        // Answering page 6 moved on to page 7. Twelve presses reach page 19 and a thirteenth ends
        // the form.
        for (int p = 6; p < 19; p++) {
            questionnaire.findViewById(R.id.nextButton).performClick();
            AppHost.idle();
        }
        assertTrue(VitiSteps.shows(AppHost.next(questionnaire), "5"));
        AppHost.runServices();

        List<VipsQuestion> questions = ToolsApplication.getDatabaseHelper().getAllVipsQuestionsByVips(saved().get(0).getId());
        // A cleared answer is stored with index -1 and sent as an empty array.
        assertEquals(-1, questions.get(0).getIndexSelected());
        assertEquals(5, saved().get(0).getScore());
        JsonObject sent = backend.getAnswers().get(0).attributes;
        assertEquals("[]", sent.get("VIP1").toString());
        // Answers 5 and 6 trade places on the way out.
        assertEquals("e-50893-option-6", sent.get("VIP6").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        assess();
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        // The saves row shows the total label followed by the sum and a line break.
        assertTrue(VitiSteps.row(saves, 0).contains(text(R.string.total) + ": 45\n"));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(VitiSteps.shows(result, "45"));
        String html = VitiSteps.share(result);
        assertTrue(html, html.contains(text(R.string._2_evips) + " - " + text(R.string.evips_answer_1)) && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "school", VipsTest::saved, Vips::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess();
        VitiSteps.resendUnsent(result, backend, VipsTest::saved, Vips::getAnswerId);
    }

    @Test
    public void declinedResendSendsNothing() throws Exception {
        Activity result = assess();
        // The backend is stopped before the pending send runs. The later resend is then declined,
        // so no service may run after that.
        backend.stop();
        AppHost.runServices();
        VitiSteps.tap(result, R.string.resend);
        QolSteps.decline();
        assertEquals(0, AppHost.runServices());
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 49);
        VitiSteps.info(tool, VipsInfoActivity.class, R.string.evips_why_1, R.string.evips_how_2);
    }
}
