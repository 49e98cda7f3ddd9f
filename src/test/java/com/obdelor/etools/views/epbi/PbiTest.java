/*
 * Tests the PBI tool under Robolectric. The goals step (PNQ) and benefits step (PBQ) are answered
 * through the real questionnaires, and the score, saved record, sent attributes and read-only
 * screens are checked. The assess helper runs both steps and is shared by the first three tests.
 * The other two tests open result screens directly with crafted values, or stop on the treatment
 * page. A backend is created only where sending is checked, and the After method stops it.
 */
package com.obdelor.etools.views.epbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.views.epbi.activities.PbiAspectsActivity;
import com.obdelor.etools.views.epbi.activities.PbiPartialActivity;
import com.obdelor.etools.views.epbi.activities.PbiResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PbiTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Both steps are answered with the backend up. runServices then sends the result once, and
        // the backend records that send.
        Activity result = assess();
        assertEquals(1, AppHost.runServices());

        // Score: sum of (4 / 80) x benefit over the 20 goals that apply = 0.05 x 45 = 2.25.
        List<String> texts = QolSteps.texts(result);
        assertTrue(texts.toString(), texts.contains("2.25"));
        Pbi saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllPbis(),
                Pbi::getAnswerId, Pbi::getSurveyId);
        assertEquals(2.25, saved.getScore(), 1e-9);
        // 20 goals rated 4 give a PNQ of 80; 15 benefits of 3 plus 5 of 4 give a PBQ of 65.
        assertEquals(80, saved.getPnq());
        assertEquals(65, saved.getPbq());
        assertEquals("Methotrexate", saved.getTreatment());
        // pickDate passes month 0, which DatePickerDialog counts as January, so 15 Jan 2020 is
        // sent as "2020-01-15".
        assertEquals("2020-01-15", backend.getAnswers().get(0).attributes.get("datepbq").getAsString());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The score 2.25 is both the saves-list text and the result-screen text that are expected.
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.25");
        assertTrue(saved instanceof PbiResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbis,
                Pbi::getAnswerId, Pbi::getDesc);
        assertTrue(html, html.contains("2.25") && html.contains("Methotrexate"));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Before the send the screens read the answers in hand, after it the saved record.
        List<List<String>> screens = QolSteps.sameBeforeAndAfterSend(result, 2, 0, 1);
        List<String> dimensions = screens.get(0);
        List<String> aspects = screens.get(1);

        // Each group of goals: weighted benefit of its goals that apply (answers in assess()).
        String[] factors = {"2", "3", "0", "3", "3"};
        for (int factor = 0; factor < 5; factor++) {
            // Row cells are joined with " | ", so the factor must be a whole middle cell and not a
            // digit inside another value.
            assertTrue(dimensions.get(factor), dimensions.get(factor).contains(" | " + factors[factor] + " | "));
        }
        // Aspects: the 20 goals rated 3 or 4, by number.
        assertEquals(20, aspects.size());
        // Aspects are listed by goal number, so goals 1 to 20 fill the list and the last row is
        // goal 20.
        assertTrue(aspects.get(19), aspects.get(19).startsWith(result.getString(R.string.pnq_question_20)));
        // A goal rated 4 shows "very important", one rated 3 (goal 1 alone, passed as answers in
        // hand) "quite important".
        assertEquals(result.getString(R.string.pnq_question_20) + " | " + result.getString(R.string.very_important), aspects.get(19));
        // Goals rated 3 never occur in assess(), so a screen opened with values rating goal 1
        // alone 3 covers the "quite important" wording.
        assertEquals(result.getString(R.string.pnq_question_1) + " | " + result.getString(R.string.quite_important),
                QolSteps.aspectRatedThree(PbiAspectsActivity.class, 53));

        // Rows 1, 3 and 5 of section 0 each open a values screen, which must show more than four
        // texts.
        for (int info = 1; info <= 5; info += 2) {
            Activity values = QolSteps.open(result, 0, info);
            assertTrue(QolSteps.texts(values).size() > 4);
            AppHost.back();
        }
        // Only row 1 is given a description to check, followed by the toolbar info text.
        QolSteps.valuesAndInfo(result, R.string.epbi_why_3, R.string.pbi_desc_4);
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        String note = "\n\n" + any.getString(R.string.pbi_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi_score_description_1), total(25, 0));
        // With 19 goals answered and benefit 1, PNQ is 76 and PBQ is 19, so the score is 1 and
        // falls in the second band.
        assertEquals("1 " + any.getString(R.string.pbi_score_description_2), total(19, 1));
        assertEquals("2 " + any.getString(R.string.pbi_score_description_3), total(25, 2));
        assertEquals("3 " + any.getString(R.string.pbi_score_description_4), total(25, 3));
        // Scores 3 and 4 share the fourth description.
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4), total(19, 4));
        // 18 answered goals add the too-few-answers note, while 19 do not.
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4) + note, total(18, 4));
    }

    private static String total(int answered, int benefit) {
        // Values go in a 53-entry list: goal i at index i and its benefit at index 27 + i, so goal
        // 1 is at 1 and its benefit at 28.
        return QolSteps.pbiTotal(PbiResultActivity.class, 53, 0, 27, answered, benefit);
    }

    /**
     * Runs both steps from the hub: goals 1-20 "very" (4), 21-25 "does not apply" (5): PNQ 80;
     * benefits 3 (items 1-15), 0 (16-20), 4 (21-25): PBQ 65; returns the result screen.
     */
    private Activity assess() {
        // Goals step: one intro page, then 20 answers of 4 and five of 5 ("does not apply"); each
        // value is tapped as row value + 1.
        Activity tool = QolSteps.pbiStep(QolSteps.openTool(backend, 2, 5), R.id.importanceButton, PbiPartialActivity.class,
                null, false, 1, "80", QolSteps.values(20, 4, 5, 5));
        assertTrue(QolSteps.texts(tool).contains("Sum of your goals: 80"));
        // Benefits step with the treatment typed and a start date. 15×3 + 5×0 + 5×4 = 65, and only
        // items 1 to 20 count toward the score, since 21 to 25 do not apply.
        Activity result = QolSteps.pbiStep(tool, R.id.treatmentButton, PbiPartialActivity.class,
                "Methotrexate", true, 2, "65", QolSteps.values(15, 3, 5, 0, 5, 4));
        assertTrue(result instanceof PbiResultActivity);
        return result;
    }

    /** On the treatment page, the since-when "don't know" leaves the typed treatment and its own flag alone. */
    @Test
    public void aSinceWhenDontKnowKeepsTheTypedTreatment() {
        // A null backend skips the login; nothing is sent here.
        Activity tool = QolSteps.openTool(null, 2, 5);
        QolSteps.click(tool, R.id.treatmentButton);
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);
        View cell = QolSteps.page(questionnaire);
        ((EditText) cell.findViewById(R.id.treatmentEditText)).setText("Methotrexate");
        cell.findViewById(R.id.checkSinceWhenButton).performClick();
        // Lets the main looper run whatever the don't-know click posted before the fields are
        // read.
        AppHost.idle();

        assertEquals("Methotrexate", ((EditText) cell.findViewById(R.id.treatmentEditText)).getText().toString());
        // Don't-know for the start date must not activate the treatment's own don't-know button.
        assertFalse(cell.findViewById(R.id.checkTreatmentButton).isActivated());
        // Answering the 25 benefits after the two intro pages leads to the partial screen, whose
        // intent carries what the questionnaire passed on.
        Intent partial = QolSteps.step(questionnaire, 2, QolSteps.values(25, 4)).getIntent();
        assertEquals("Methotrexate", partial.getStringExtra(PbiPartialActivity.ARG_TREATMENT));
        // The default of true makes a missing extra fail as well, not only a true one.
        assertFalse(partial.getBooleanExtra(PbiPartialActivity.ARG_DONT_KNOW_TREATMENT, true));
        // Here the default is false, so the extra must be present and true.
        assertTrue(partial.getBooleanExtra(PbiPartialActivity.ARG_DONT_KNOW_SINCE_WHEN, false));
    }
}
