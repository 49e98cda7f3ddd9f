package com.obdelor.etools.views.epbi10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DatabaseHelper;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.epbi10.activities.Pbi10AspectsActivity;
import com.obdelor.etools.views.epbi10.activities.Pbi10PartialActivity;
import com.obdelor.etools.views.epbi10.activities.Pbi10ResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Pbi10Test {

    /**
     * Kept in a field, not a local, so stopBackend can reach it; it stays null in tests that never
     * start one, which is why the stop is guarded.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        // Services are run before anything is read from the backend, and exactly one run is
        // expected.
        assertEquals(1, AppHost.runServices());

        // Sum of (4 / 32) x benefit over the 8 goals that apply = 4 x 20 / 32 = 2.5.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.5"));
        Pbi10 saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPbi10s(),
                Pbi10::getAnswerId, Pbi10::getSurveyId);
        // PNQ 32 is 8 x 4; PBQ 28 is 4 x 3 + 4 x 2 + 2 x 4, and the last 8, from the two goals
        // that do not apply, counts toward PBQ but not toward the score.
        assertEquals(2.5, saved.getScore(), 1e-9);
        assertEquals(32, saved.getPnq());
        assertEquals(28, saved.getPbq());
        // The backend gets the score as the text "2.5", the same text the result screen shows.
        assertEquals("2.5", backend.getAnswers().get(0).attributes.get("pbi").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The score text "2.5" is what the listed saved entry is expected to show; the screen
        // opened from it must be the result activity.
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.5");
        assertTrue(saved instanceof Pbi10ResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbi10s,
                Pbi10::getAnswerId, Pbi10::getDesc);
        // 2.5 sits between benefit 2 and 3, and the band test below maps 2 to description 3, so
        // that band text must be in the shared HTML.
        assertTrue(html, html.contains("2.5") && html.contains(saved.getString(R.string.pbi10_score_description_3)));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Aspects: the goals rated 3 or 4, the same before the send (answers in hand) and after
        // it (saved record).
        List<String> aspects = QolSteps.sameBeforeAndAfterSend(result, 2, 1).get(0);
        // Eight rows because goals 1-8 were rated 4 and goals 9-10 "does not apply"; the last row
        // is goal 8.
        assertEquals(8, aspects.size());
        assertTrue(aspects.get(7), aspects.get(7).startsWith(result.getString(R.string.pbi10_question_8)));
        // A goal rated 4 shows "very important", one rated 3 (goal 1 alone, passed as answers in
        // hand) "quite important".
        assertEquals(result.getString(R.string.pbi10_question_8) + " | " + result.getString(R.string.very_important), aspects.get(7));
        assertEquals(result.getString(R.string.pbi10_question_1) + " | " + result.getString(R.string.quite_important),
                QolSteps.aspectRatedThree(Pbi10AspectsActivity.class, 22));

        List<String> dimensions = QolSteps.rows(QolSteps.open(result, 2, 0));
        // Five dimension rows, the last titled with factor 5.
        assertEquals(5, dimensions.size());
        assertTrue(dimensions.get(4), dimensions.get(4).startsWith(result.getString(R.string.pbi_factor5_title)));
        // Going back is needed because valuesAndInfo starts again from the result screen.
        AppHost.back();

        QolSteps.valuesAndInfo(result, R.string.what_is_epbi, R.string.pbis10_desc_4, R.string.pnqs10_desc_5, R.string.pbqs10_desc_5);
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        String note = "\n\n" + any.getString(R.string.pbi10_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi10_score_description_1), total(10, 0));
        assertEquals("1 " + any.getString(R.string.pbi10_score_description_2), total(10, 1));
        assertEquals("2 " + any.getString(R.string.pbi10_score_description_3), total(10, 2));
        // Benefits 3 and 4 share description 4, so every score of 3 and up reads the same band.
        assertEquals("3 " + any.getString(R.string.pbi10_score_description_4), total(10, 3));
        assertEquals("4 " + any.getString(R.string.pbi10_score_description_4), total(8, 4));
        // Eight answered goals keep the plain band, seven add the too-few-answers note after a
        // blank line.
        assertEquals("4 " + any.getString(R.string.pbi10_score_description_4) + note, total(7, 4));
    }

    /** The questionnaire has no treatment page, so the record is stored directly. */
    @Test
    public void theTreatmentAndItsDontKnowsAreStoredAndReadBack() {
        DatabaseHelper db = ToolsApplication.getDatabaseHelper();
        // Only the true flag and the treatment name are read back below.
        long id = db.insert(new Pbi10(null, 0, null, 28, 32, 2.5, false, true, null, "Methotrexate"));
        Pbi10 saved = db.getPbi10(id);
        assertEquals("Methotrexate", saved.getTreatment());
        assertTrue(saved.isDontKnowSinceWhen());
        saved.setTreatment("Adalimumab");
        // The next read fetches the record anew by id, so it shows only what update wrote.
        db.update(saved);
        assertEquals("Adalimumab", db.getPbi10(id).getTreatment());
    }

    private static String total(int answered, int benefit) {
        // Returns the score text followed by its band, with the note when too few goals were
        // answered; only answered and benefit vary between calls.
        return QolSteps.pbiTotal(Pbi10ResultActivity.class, 22, 0, 11, answered, benefit);
    }

    /**
     * Runs both steps from the hub: goals 1-8 "very" (4), 9-10 "does not apply" (5): PNQ 32;
     * benefits 3 (1-4), 2 (5-8), 4 (9-10): PBQ 28; returns the result screen.
     */
    private Activity assess() {
        // The importance step must show PNQ "32" and the benefit step PBQ "28"; both pass no
        // treatment name, false and 1.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 2, 26), R.id.importanceButton, Pbi10PartialActivity.class,
                null, false, 1, "32", QolSteps.values(8, 4, 2, 5));
        return QolSteps.pbiStep(tool, R.id.treatmentButton, Pbi10PartialActivity.class,
                null, false, 1, "28", QolSteps.values(4, 3, 4, 2, 2, 4));
    }
}
