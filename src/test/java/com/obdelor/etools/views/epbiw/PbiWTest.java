package com.obdelor.etools.views.epbiw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.epbiw.activities.PbiWAspectsActivity;
import com.obdelor.etools.views.epbiw.activities.PbiWPartialActivity;
import com.obdelor.etools.views.epbiw.activities.PbiWResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PbiWTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        assertEquals(1, AppHost.runServices());

        // Sum of (4 / 72) x benefit over the 18 goals that apply = 4 x 38 / 72 = 2.11.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.11"));
        PbiW saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPbiWs(),
                PbiW::getAnswerId, PbiW::getSurveyId);
        // 152 / 72.0 is the shown 2.11 before rounding: the benefits of goals 1-18 sum to 10 x 3 +
        // 8 x 1 = 38, and 4 x 38 = 152. The tolerance absorbs floating-point error.
        assertEquals(152 / 72.0, saved.getScore(), 1e-9);
        // PNQ 72 is 18 goals x importance 4; goals marked 5 add nothing. PBQ 54 is 10 x 3 + 8 x 1
        // + 4 x 4, so the benefits of goals 19-22 count here even though those goals do not apply.
        assertEquals(72, saved.getPnq());
        assertEquals(54, saved.getPbq());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The unsent record is reopened from the results list by its 2.11 text, and it must open
        // in the result screen.
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.11");
        assertTrue(saved instanceof PbiWResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbiWs,
                PbiW::getAnswerId, PbiW::getDesc);
        // The shared HTML must carry both the score and the text of question 22.
        assertTrue(html, html.contains("2.11") && html.contains(saved.getString(R.string.pbqw_question_22)));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Aspects: the goals rated 3 or 4, the same before the send (answers in hand) and after
        // it (saved record).
        List<String> aspects = QolSteps.sameBeforeAndAfterSend(result, 1, 0).get(0);
        // Goals 1-18 were rated 4 and goals 19-22 were marked 5, so there are 18 aspects, and
        // index 17 is goal 18.
        assertEquals(18, aspects.size());
        assertTrue(aspects.get(17), aspects.get(17).startsWith(result.getString(R.string.pnqw_question_18)));
        // A goal rated 4 shows "very important", one rated 3 (goal 1 alone, passed as answers in
        // hand) "quite important".
        assertEquals(result.getString(R.string.pnqw_question_18) + " | " + result.getString(R.string.very_important), aspects.get(17));
        assertEquals(result.getString(R.string.pnqw_question_1) + " | " + result.getString(R.string.quite_important),
                QolSteps.aspectRatedThree(PbiWAspectsActivity.class, 46));

        QolSteps.valuesAndInfo(result, R.string.what_is_epbiw, R.string.pbiw_desc_4, R.string.pnqw_desc_5, R.string.pbqw_desc_5);
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        // The note follows a blank line. total(16, 4) expects it and total(17, 4) does not, so 17
        // answered goals is the smallest count without the note.
        String note = "\n\n" + any.getString(R.string.pbiw_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi_score_description_1), total(22, 0));
        assertEquals("1 " + any.getString(R.string.pbi_score_description_2), total(22, 1));
        assertEquals("2 " + any.getString(R.string.pbi_score_description_3), total(22, 2));
        assertEquals("3 " + any.getString(R.string.pbi_score_description_4), total(22, 3));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4), total(17, 4));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4) + note, total(16, 4));
    }

    private static String total(int answered, int benefit) {
        // Only the answered count and the benefit vary between calls; the other arguments reach
        // QolSteps.pbiTotal unchanged.
        return QolSteps.pbiTotal(PbiWResultActivity.class, 46, 0, 23, answered, benefit);
    }

    /**
     * Runs both steps from the hub: goals 1-18 "very" (4), 19-22 "does not apply" (5): PNQ 72;
     * benefits 3 (1-10), 1 (11-18), 4 (19-22): PBQ 54; returns the result screen.
     */
    private Activity assess() {
        // Importance step: 18 goals at 4, then 4 goals at 5, and the step total must read 72
        // before the next step starts from the returned activity.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 4, 17), R.id.importanceButton, PbiWPartialActivity.class,
                null, false, 1, "72", QolSteps.values(18, 4, 4, 5));
        // Benefit step: 10 goals at 3, 8 at 1 and 4 at 4, with a total of 54. This second step
        // returns the result screen.
        return QolSteps.pbiStep(tool, R.id.treatmentButton, PbiWPartialActivity.class,
                null, false, 1, "54", QolSteps.values(10, 3, 8, 1, 4, 4));
    }
}
