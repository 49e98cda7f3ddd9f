package com.obdelor.etools.views.epbivit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.epbivit.activities.PbiVitAspectsActivity;
import com.obdelor.etools.views.epbivit.activities.PbiVitPartialActivity;
import com.obdelor.etools.views.epbivit.activities.PbiVitResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PbiVitTest {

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

        // Sum of (4 / 80) x benefit over the 20 goals that apply = 4 x 45 / 80 = 2.25.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.25"));
        PbiVit saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPbiVits(),
                PbiVit::getAnswerId, PbiVit::getSurveyId);
        assertEquals(2.25, saved.getScore(), 1e-9);
        assertEquals(80, saved.getPnq());
        // PBQ 69 is 15 x 3 + 5 x 0 + 6 x 4; only the 45 from goals 1-20 enters the score, 4 x 45 /
        // 80.
        assertEquals(69, saved.getPbq());
        // The treatment is the one passed at the benefit step, not at the importance step.
        assertEquals("Ruxolitinib", saved.getTreatment());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.25");
        assertTrue(saved instanceof PbiVitResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbiVits,
                PbiVit::getAnswerId, PbiVit::getDesc);
        // The shared HTML holds the score and the treatment name.
        assertTrue(html, html.contains("2.25") && html.contains("Ruxolitinib"));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Aspects: the goals rated 3 or 4, the same before the send (answers in hand) and after
        // it (saved record).
        List<String> aspects = QolSteps.sameBeforeAndAfterSend(result, 2, 0).get(0);
        // Twenty rows for the twenty goals rated 4; goals 21-26 "does not apply" drop out.
        assertEquals(20, aspects.size());
        assertTrue(aspects.get(19), aspects.get(19).startsWith(result.getString(R.string._20_pnq_vit)));
        // A goal rated 4 shows "very important", one rated 3 (goal 1 alone, passed as answers in
        // hand) "quite important".
        assertEquals(result.getString(R.string._20_pnq_vit) + " | " + result.getString(R.string.very_important), aspects.get(19));
        assertEquals(result.getString(R.string._1_pnq_vit) + " | " + result.getString(R.string.quite_important),
                QolSteps.aspectRatedThree(PbiVitAspectsActivity.class, 55));

        QolSteps.valuesAndInfo(result, R.string.what_is_epbi_vit, R.string.pbi_desc_4, R.string.pnqvit_87_5_100, R.string.pbqvit_87_5_100);
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        String note = "\n\n" + any.getString(R.string.pbivit_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi_score_description_1), total(26, 0));
        assertEquals("1 " + any.getString(R.string.pbi_score_description_2), total(26, 1));
        assertEquals("2 " + any.getString(R.string.pbi_score_description_3), total(26, 2));
        // Benefits 3 and 4 share one band text.
        assertEquals("3 " + any.getString(R.string.pbi_score_description_4), total(26, 3));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4), total(20, 4));
        // Twenty answered goals keep the plain band, nineteen add the too-few-answers note.
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4) + note, total(19, 4));
    }

    @Test
    public void allGoalsNotImportantAndAllAnsweredShowNoTooFewAnswersNote() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Goals 1-26 "not at all" (0): PNQ 0; benefits 3 (1-26): PBQ 78.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 6, 48), R.id.importanceButton, PbiVitPartialActivity.class,
                null, false, 1, "0", QolSteps.values(26, 0));
        // Here the benefit step passes true and 2 with the treatment name, as in assess, where the
        // importance step passes false and 1.
        Activity result = QolSteps.pbiStep(tool, R.id.treatmentButton, PbiVitPartialActivity.class,
                "Ruxolitinib", true, 2, "78", QolSteps.values(26, 3));
        String[] cell = QolSteps.rows(result).get(0).split(" \\| ");
        // With PNQ 0 after all 26 goals were answered, the score is 0 in the lowest band and no
        // note follows it.
        assertEquals("0 " + result.getString(R.string.pbi_score_description_1), cell[1] + " " + cell[2]);
    }

    private static String total(int answered, int benefit) {
        // Returns the score text and its band, plus the note when too few goals were answered;
        // only answered and benefit vary.
        return QolSteps.pbiTotal(PbiVitResultActivity.class, 55, 0, 28, answered, benefit);
    }

    /**
     * Runs both steps from the hub: goals 1-20 "very" (4), 21-26 "does not apply" (5): PNQ 80;
     * treatment "Ruxolitinib" since 15 Jan 2020, benefits 3 (1-15), 0 (16-20), 4 (21-26): PBQ 69;
     * returns the result screen.
     */
    private Activity assess() {
        // The importance step must show PNQ "80", 20 x 4, before the benefit step is opened from
        // it.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 6, 48), R.id.importanceButton, PbiVitPartialActivity.class,
                null, false, 1, "80", QolSteps.values(20, 4, 6, 5));
        return QolSteps.pbiStep(tool, R.id.treatmentButton, PbiVitPartialActivity.class,
                "Ruxolitinib", true, 2, "69", QolSteps.values(15, 3, 5, 0, 6, 4));
    }
}
