/*
 * Robolectric tests for the PBI-K tool, run with the app switched to German before the hub opens.
 * assess chains the importance step, with the treatment "Isotretinoin", and the benefit step, with
 * "Doxycycline", and its result screen feeds the save, resend, aspects and info checks. One more
 * test rates every goal 0 and checks the result when PNQ is zero. The score-band test goes through
 * total alone and needs no backend.
 */
package com.obdelor.etools.views.epbik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.epbik.activities.PbiKAspectsActivity;
import com.obdelor.etools.views.epbik.activities.PbiKPartialActivity;
import com.obdelor.etools.views.epbik.activities.PbiKResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PbiKTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // Only a test that started a backend stops one.
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        assertEquals(1, AppHost.runServices());

        // Sum of (4 / 76) x benefit over the 19 goals that apply = 4 x 39 / 76 = 2.05.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.05"));
        PbiK saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPbiKs(),
                PbiK::getAnswerId, PbiK::getSurveyId);
        // 156 / 76.0 is the unrounded 4 x 39 / 76, about 2.0526, so the record keeps the full
        // value while the screen shows 2.05; 39 is 10 x 3 + 9 x 1.
        assertEquals(156 / 76.0, saved.getScore(), 1e-9);
        assertEquals(76, saved.getPnq());
        // PBQ 55 adds the 16 from goals 20-23 at 4 each to the 39 that enters the score.
        assertEquals(55, saved.getPbq());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.05");
        assertTrue(saved instanceof PbiKResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbiKs,
                PbiK::getAnswerId, PbiK::getDesc);
        // The shared HTML holds both treatment names, one from each step.
        assertTrue(html, html.contains("2.05") && html.contains("Isotretinoin") && html.contains("Doxycycline"));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Aspects: the goals rated 3 or 4, the same before the send (answers in hand) and after
        // it (saved record).
        List<String> aspects = QolSteps.sameBeforeAndAfterSend(result, 2, 0).get(0);
        // Nineteen rows for the nineteen goals rated 4; goals 20-23 "does not apply" drop out.
        assertEquals(19, aspects.size());
        assertTrue(aspects.get(18), aspects.get(18).startsWith(result.getString(R.string.pnqk_question_19)));
        // A goal rated 4 shows "very important", one rated 3 (goal 1 alone, passed as answers in
        // hand) "quite important".
        assertEquals(result.getString(R.string.pnqk_question_19) + " | " + result.getString(R.string.very_important), aspects.get(18));
        assertEquals(result.getString(R.string.pnqk_question_1) + " | " + result.getString(R.string.quite_important),
                QolSteps.aspectRatedThree(PbiKAspectsActivity.class, 50));

        QolSteps.valuesAndInfo(result, R.string.what_is_epbik, R.string.pbik_desc_4, R.string.pnqk_desc_5, R.string.pbqk_desc_5);
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        String note = "\n\n" + any.getString(R.string.pbiw_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi_score_description_1), total(23, 0));
        assertEquals("1 " + any.getString(R.string.pbi_score_description_2), total(23, 1));
        assertEquals("2 " + any.getString(R.string.pbi_score_description_3), total(23, 2));
        // Benefits 3 and 4 share one band text.
        assertEquals("3 " + any.getString(R.string.pbi_score_description_4), total(23, 3));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4), total(17, 4));
        // Seventeen answered goals keep the plain band, sixteen add the too-few-answers note.
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4) + note, total(16, 4));
    }

    @Test
    public void allGoalsNotImportantAndAllAnsweredShowNoTooFewAnswersNote() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // German is set before the hub opens, as in assess.
        QolSteps.german();
        // Goals 1-23 "not at all" (0): PNQ 0; benefits 3 (1-23): PBQ 69.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 0, 24), R.id.importanceButton, PbiKPartialActivity.class,
                "Isotretinoin", false, 1, "0", QolSteps.values(23, 0));
        Activity result = QolSteps.pbiStep(tool, R.id.treatmentButton, PbiKPartialActivity.class,
                "Doxycycline", false, 1, "69", QolSteps.values(23, 3));
        // The first row's cells are split on " | "; cell 1 holds the score and cell 2 its band.
        String[] cell = QolSteps.rows(result).get(0).split(" \\| ");
        // With PNQ 0 the score is 0, the band is the lowest one, and no note follows, since every
        // goal was answered.
        assertEquals("0 " + result.getString(R.string.pbi_score_description_1), cell[1] + " " + cell[2]);
    }

    private static String total(int answered, int benefit) {
        // Returns the score text and its band, plus the note when too few goals were answered;
        // only answered and benefit vary.
        return QolSteps.pbiTotal(PbiKResultActivity.class, 50, 0, 25, answered, benefit);
    }

    /**
     * Runs both steps from the hub, in German (the tool is listed only there): treatment
     * "Isotretinoin", goals 1-19 "very" (4), 20-23 "does not apply" (5): PNQ 76; treatment
     * "Doxycycline", benefits 3 (1-10), 1 (11-19), 4 (20-23): PBQ 55; returns the result screen.
     */
    private Activity assess() {
        QolSteps.german();
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 0, 24), R.id.importanceButton, PbiKPartialActivity.class,
                "Isotretinoin", false, 1, "76", QolSteps.values(19, 4, 4, 5));
        // The benefit step must show PBQ "55"; the importance step above expects PNQ "76".
        return QolSteps.pbiStep(tool, R.id.treatmentButton, PbiKPartialActivity.class,
                "Doxycycline", false, 1, "55", QolSteps.values(10, 3, 9, 1, 4, 4));
    }
}
