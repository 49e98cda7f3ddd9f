/*
 * Robolectric tests for the ten-question DLQI. They answer every page, then check the score, the
 * saved record and its questions, and the answer sent to the backend. Other tests cover rotation:
 * the result is recreated before or after its send has run, and each case is checked for a single
 * save, a single send and the reply reaching the recreated screen. Question 7's follow-up and the
 * score bands are also covered. The bands are checked by starting the result screen straight from
 * intent extras.
 */
package com.obdelor.etools.views.edlqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.DlqiQuestion;
import com.obdelor.etools.helper.SwipeViewPager;
import com.obdelor.etools.views.edlqi.activities.DlqiResultActivity;
import com.obdelor.etools.views.epbi.QolSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlqiTest {

    /**
     * Null in tests that never start a backend; `assess` passes it on as is.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity hub = AppHost.logIn("doctor", "secret");
        Activity tool = AppHost.openFromHub(hub, 2, 6);
        tool.findViewById(R.id.startButton).performClick();
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);

        SwipeViewPager pager = questionnaire.findViewById(R.id.viewPager);
        // Each tap on row 1 must move the pager exactly one page, which the index check before
        // every tap proves.
        for (int page = 0; page < 10; page++) {
            assertEquals(page, pager.getCurrentItem());
            AppHost.clickRow(currentList(questionnaire, pager), 1);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof DlqiResultActivity);
        System.out.println(AppHost.texts(result.getWindow().getDecorView()));
        assertEquals(1, AppHost.runServices());

        List<Dlqi> saved = ToolsApplication.getDatabaseHelper().getAllDLQis();
        assertEquals(1, saved.size());
        // Row 1 scores 3 on each of the ten pages: 10 × 3 = 30.
        assertEquals(30, saved.get(0).getScore());
        assertEquals(13073, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity saved = QolSteps.openUnsentSave(assess(1, 1, 1, 1, 1, 1, 1, 1, 1, 1), backend, R.id.resultsButton, "30");
        assertTrue(saved instanceof DlqiResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllDLQis,
                Dlqi::getAnswerId, Dlqi::getDesc);
        assertTrue(html, html.contains("30") && html.contains(saved.getString(R.string.dlqi_question_10)));
    }

    @Test
    public void aRotatedFreshResultIsSavedAndSentOnceAndTakesAComment() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        assess(1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        assertEquals(1, AppHost.runServices());
        // Recreating after the services ran starts no second send, and the backend holds one
        // answer.
        Activity result = AppHost.recreate();
        assertEquals(0, AppHost.runServices());
        assertEquals(1, backend.getAnswers().size());
        QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllDLQis(), Dlqi::getAnswerId, Dlqi::getSurveyId);
        // The ten per-question values are saved once alongside the result.
        assertEquals(10, ToolsApplication.getDatabaseHelper().getAllDlqiQuestions().size());

        // A comment added on the recreated screen is stored on the saved record.
        QolSteps.press(result, R.string.add_comment);
        QolSteps.confirm("after 3 months");
        assertEquals("after 3 months", ToolsApplication.getDatabaseHelper().getAllDLQis().get(0).getDesc());
    }

    @Test
    public void aResultRotatedWhileItsSendIsPendingGetsTheReply() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        assess(1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // Recreated before the send runs; the reply must still reach the new screen's `dlqi`
        // field.
        FragmentActivity result = (FragmentActivity) AppHost.recreate();
        assertEquals(1, AppHost.runServices());
        Dlqi sent = QolSteps.savedAndSent(backend, ToolsApplication.getDatabaseHelper().getAllDLQis(), Dlqi::getAnswerId, Dlqi::getSurveyId);
        Dlqi shown = AppHost.field(result, "dlqi");
        assertEquals(sent.getAnswerId(), shown.getAnswerId());
        assertEquals(sent.getSurveyId(), shown.getSurveyId());
        // No dialog fragment is left on the recreated screen once the reply has arrived.
        assertEquals(null, result.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() {
        Activity result = assess(1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // Opens a read-only screen from the result, at section 0 and item 1, and checks that the
        // first and last band texts are listed.
        List<String> values = QolSteps.texts(QolSteps.open(result, 0, 1));
        for (int band : new int[]{R.string.dlqi_score_description_1, R.string.dlqi_score_description_5}) {
            assertTrue(values.toString(), values.contains(result.getString(band)));
        }
        AppHost.back();
        QolSteps.info(result, R.string.edlqi_why_1);
    }

    @Test
    public void answersScoreThreeToNoneAndQuestion7AsksFurtherOnNo() {
        // Rows: 1 very much (3), 2 a lot (2), 3 a little (1), 4 not at all (0), 5 not relevant (0).
        FragmentActivity questionnaire = QolSteps.start(backend, 2, 6);
        // Questions 1–6 score 3, 2, 1, 0, 0 and 3, following the row table above.
        for (int row : new int[]{1, 2, 3, 4, 5, 1}) {
            QolSteps.answer(questionnaire, row);
        }
        // Question 7: "No" stays on the page and opens the follow-up; "a little" scores 1.
        assertEquals(4, QolSteps.page(questionnaire).getAdapter().getItemCount());
        QolSteps.answer(questionnaire, 2);
        assertEquals(6, QolSteps.pageNumber(questionnaire));
        assertEquals(8, QolSteps.page(questionnaire).getAdapter().getItemCount());
        QolSteps.answer(questionnaire, 6);
        // Questions 8–10 score 3 each, so the total is 3+2+1+0+0+3+1+3+3+3 = 19.
        for (int row : new int[]{1, 1, 1}) {
            QolSteps.answer(questionnaire, row);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(QolSteps.texts(result).contains("19"));
        Dlqi dlqi = ToolsApplication.getDatabaseHelper().getAllDLQis().get(0);
        assertEquals(19, dlqi.getScore());
        List<Integer> scores = new ArrayList<>();
        for (DlqiQuestion question : ToolsApplication.getDatabaseHelper().getAllDlqiQuestionsByDlqi(dlqi.getId())) {
            scores.add(question.getValue());
        }
        // The stored per-question values keep question order, with 5 ("not relevant") saved as 0.
        assertEquals(Arrays.asList(3, 2, 1, 0, 0, 3, 1, 3, 3, 3), scores);
    }

    @Test
    public void scoreBandsEndAt1_5_10_20_30() {
        // Scores are paired with their bands: 1→1, 2 and 5→2, 6 and 10→3, 11 and 20→4, 21 and
        // 30→5.
        int[] scores = {1, 2, 5, 6, 10, 11, 20, 21, 30};
        int[] bands = {1, 2, 2, 3, 3, 4, 4, 5, 5};
        for (int i = 0; i < scores.length; i++) {
            Activity result = AppHost.start(new Intent(AppHost.app(), DlqiResultActivity.class)
                    .putExtra(DlqiResultActivity.ARG_SCORE, scores[i])
                    .putExtra(DlqiResultActivity.ARG_VALUES_FRAGMENT, new ArrayList<>(Collections.nCopies(10, 3))));
            String band = result.getResources().getString(result.getResources().getIdentifier(
                    "dlqi_score_description_" + bands[i], "string", result.getPackageName()));
            // Row 0 must show the score, then " | ", then that band's text.
            assertTrue(scores[i] + " " + QolSteps.rows(result).get(0), QolSteps.rows(result).get(0).contains(scores[i] + " | " + band));
        }
    }

    /** Answers the ten pages with the given rows and returns the result screen. */
    private Activity assess(int... rows) {
        FragmentActivity questionnaire = QolSteps.start(backend, 2, 6);
        for (int row : rows) {
            QolSteps.answer(questionnaire, row);
        }
        return AppHost.next(questionnaire);
    }

    /**
     * Several page fragments can have views at once. Only a resumed one whose ARG_PAGE equals the
     * pager's current item is the page on screen. If none matches, an exception names the missing
     * page.
     */
    private static RecyclerView currentList(FragmentActivity activity, SwipeViewPager pager) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }
}
