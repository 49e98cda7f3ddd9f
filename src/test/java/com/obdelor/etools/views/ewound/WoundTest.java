/*
 * Robolectric tests for the wound quality-of-life questionnaire with 17 items. The assess helper
 * answers it with fixed values and one skipped item, then opens the results. The tests check the
 * mean score, the saved and sent record, and the dimension and aspect screens before and after the
 * send. One test checks that fewer than 13 answers block the results. The backend field is created
 * per test and stopped after each.
 */
package com.obdelor.etools.views.ewound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.ewound.activities.WoundQoLResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WoundTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheMeanOfTheAnsweredItems() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        // One service run sends the answer, so the saved record below has its backend answer id.
        assertEquals(1, AppHost.runServices());

        // 37 points over the 16 items answered (item 6 skipped) = 2.31.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.31"));
        Wound saved = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllWounds(),
                Wound::getAnswerId, Wound::getSurveyId);
        // 37 / 16 = 2.3125, which the screen rounds to "2.31"; the skipped item is left out of the
        // divisor.
        assertEquals(37 / 16.0, saved.getScore(), 1e-9);
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // The result is opened from the saved list while still unsent, and its shown score must be
        // "2.31".
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.31");
        assertTrue(saved instanceof WoundQoLResultsActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllWounds,
                Wound::getAnswerId, Wound::getDesc);
        // The shared page has to hold both the score and item 17's text.
        assertTrue(html, html.contains("2.31") && html.contains(saved.getString(R.string.wound_question_17)));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Dimensions (means of items 1-5, 6-10, 11-16 answered) and aspects (items rated 3 or 4),
        // the same before the send (answers in hand) and after it (saved record).
        List<List<String>> screens = QolSteps.sameBeforeAndAfterSend(result, 1, 0, 1);
        List<String> dimensions = screens.get(0);
        List<String> aspects = screens.get(1);
        String[] factors = {"4", "2", "1"};
        for (int factor = 0; factor < 3; factor++) {
            // assess gives items 1-5 a 4, items 7-10 a 2 and items 11-16 a 1, so the three
            // dimension means are 4, 2 and 1.
            assertTrue(dimensions.get(factor), dimensions.get(factor).contains(" | " + factors[factor] + " | "));
        }
        // Items rated 3 or 4 are 1-5 (rated 4) and 17 (rated 3), which makes 6 aspects, with item
        // 17 last.
        assertEquals(6, aspects.size());
        assertTrue(aspects.get(5), aspects.get(5).startsWith(result.getString(R.string.wound_question_17)));

        QolSteps.valuesAndInfo(result, R.string.what_is_ewoundqol, R.string._4_lowest_qol);
    }

    @Test
    public void fewerThan13AnswersShowTheMinimumMessage() {
        FragmentActivity questionnaire = QolSteps.start(null, 4, 12);
        // Items 1-12 are answered and items 13-16 skipped with Next. Item 17 is reached but not
        // answered, which leaves 12 answers.
        for (int item = 1; item <= 17; item++) {
            if (item <= 12) {
                QolSteps.answer(questionnaire, 2);
            } else if (item < 17) {
                QolSteps.click(questionnaire, R.id.nextButton);
            }
        }
        // The questionnaire stands on page 16, the 0-based index of item 17, the last one.
        assertEquals(16, QolSteps.pageNumber(questionnaire));
        QolSteps.click(questionnaire, R.id.nextButton);
        // With only 12 answers, Next starts no activity and shows the minimum-answers dialog
        // instead.
        assertNull(shadowOf(questionnaire).peekNextStartedActivity());
        assertEquals(questionnaire.getString(R.string.minimum_answers_wound_qol), QolSteps.dialogMessage());

        QolSteps.confirm();
        // Answering item 17 after closing the dialog makes 13 answers, which is enough to open the
        // results.
        QolSteps.answer(questionnaire, 2);
        assertTrue(AppHost.next(questionnaire) instanceof WoundQoLResultsActivity);
    }

    /** Items 1-5 answered 4, item 6 skipped, 7-10 answered 2, 11-16 answered 1, 17 answered 3. */
    private Activity assess() {
        FragmentActivity questionnaire = QolSteps.start(backend, 4, 12);
        for (int item = 1; item <= 17; item++) {
            if (item == 6) {
                QolSteps.click(questionnaire, R.id.nextButton);
            } else {
                // The answer argument is one above the points the item scores, as the 37-point
                // total relies on; for example, 4 points is passed as 5.
                QolSteps.answer(questionnaire, (item <= 5 ? 4 : item <= 10 ? 2 : item <= 16 ? 1 : 3) + 1);
            }
        }
        return AppHost.next(questionnaire);
    }
}
