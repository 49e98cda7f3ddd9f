package com.obdelor.etools.views.ebmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.views.ebmi.activities.BMIInfoActivity;
import com.obdelor.etools.views.ebmi.activities.BMIResultsActivity;
import com.obdelor.etools.views.hs.HsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    /**
     * Started per test by `AppHost.backend` with the same credentials the test later logs in with;
     * stays null in tests that work without a backend.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /**
     * Writes both fields as raw strings, so `bandsFollowTheLiveScore` can enter "0" and re-enter
     * values on the same screen.
     */
    private static void enter(Activity questionnaire, String height, String weight) {
        ((EditText) questionnaire.findViewById(R.id.heightEditText)).setText(height);
        ((EditText) questionnaire.findViewById(R.id.weightEditText)).setText(weight);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(AppHost.logIn("doctor", "secret"), 7, 42);
        // 81 / 1.80² = 81 / 3.24 = 25.0, which the result texts and the saved score are checked
        // against.
        enter(questionnaire, "180", "81");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof BMIResultsActivity);
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("25") && texts.contains(result.getString(R.string.bmi_pre_obesity)));
        // Waits for the record to be both sent and stored, then returns it so its score and its
        // raw height and weight can be checked.
        Bmi record = HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllBmis(), 13117, backend);
        assertEquals(25.0, record.getScore(), 1e-9);
        assertEquals(180, record.getHeight());
        assertEquals(81, record.getWeight());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 7, 42);
        enter(questionnaire, "160", "40");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        // The send is refused here, so the result stays saved but unsent for the saved-result jobs
        // that follow.
        HsSteps.sendRefused(AppHost.next(questionnaire));

        // 40 / 1.60² = 15.625, shown as "15.6" in the saved list and as "<p>15.6</p>" in the
        // shared HTML.
        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 42),
                () -> ToolsApplication.getDatabaseHelper().getAllBmis(), "15.6", "<p>15.6</p>", backend);
    }

    @Test
    public void afterSkipTheResultIsSentWithoutATokenStoredWithItsIdsAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(HsSteps.skipToHub(), 7, 42);
        tool.findViewById(R.id.startButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        enter(questionnaire, "160", "40");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        AppHost.next(questionnaire);
        // Opening the tool after skipping the login still sends the result.
        HsSteps.sentAndSaved(() -> ToolsApplication.getDatabaseHelper().getAllBmis(), 13117, backend);
        // With no login, the first answer the backend received carries the user "anonymous".
        assertEquals("anonymous", backend.getAnswers().get(0).user);

        // Pops screens until `back` returns the tool's home screen itself, so the results button
        // can be pressed on the same instance.
        while (AppHost.back() != tool) {
            // the screens above the tool's home close
        }
        tool.findViewById(R.id.resultsButton).performClick();
        Activity saves = AppHost.next(tool);
        // Opens the first saved row, removes it and confirms, after which the database holds no
        // BMI records.
        AppHost.clickRow(saves.findViewById(R.id.recyclerView), 0);
        HsSteps.press(AppHost.next(saves), "Remove");
        HsSteps.yes();
        assertEquals(0, ToolsApplication.getDatabaseHelper().getAllBmis().size());
    }

    @Test
    public void bandsFollowTheLiveScore() {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 7, 42);
        // Each case is height, weight, expected total text and band string name. With a height of
        // 100 the total equals the weight: bands change at 19, 25, 30, 35 and 40, and 36 stays in
        // class two. A zero height shows a total of "0" and an empty band.
        String[][] cases = {
                {"100", "18", "18", "bmi_underweight"}, {"100", "19", "19", "bmi_normal"},
                {"100", "25", "25", "bmi_pre_obesity"}, {"100", "30", "30", "bmi_obesity_one"},
                {"100", "35", "35", "bmi_obesity_two"}, {"100", "36", "36", "bmi_obesity_two"},
                {"100", "40", "40", "bmi_obesity_three"},
                {"0", "36", "0", null}};
        for (String[] c : cases) {
            enter(questionnaire, c[0], c[1]);
            // Nothing is accepted in this loop; the total and band are read straight after the
            // text changes, so they must update live.
            assertEquals(c[2], HsSteps.shown(questionnaire, R.id.totalTextView));
            assertEquals(c[3] == null ? "" : HsSteps.string(c[3]), HsSteps.shown(questionnaire, R.id.descTextView));
        }
    }

    @Test
    public void aBmiOf37IsObesityClassTwoOnTheResultAndInTheMail() throws Exception {
        Activity questionnaire = HsSteps.questionnaire(HsSteps.skipToHub(), 7, 42);
        // 37 / 1.00² = 37, which must show obesity class two both on the result screen and in the
        // e-mailed HTML.
        enter(questionnaire, "100", "37");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        Activity result = AppHost.next(questionnaire);
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("37") && texts.contains(result.getString(R.string.bmi_obesity_two)));
        // Pressing "E-mail" builds the shared HTML that `sharedHtml` reads back from the result
        // screen.
        HsSteps.press(result, "E-mail");
        String html = AppHost.sharedHtml(result);
        assertTrue(html, html.contains(result.getString(R.string.bmi_obesity_two)));
    }

    @Test
    public void infoShowsWhyAndHow() {
        // Opens the info screen from the questionnaire and checks it shows the two given
        // description strings.
        Activity info = HsSteps.info(HsSteps.questionnaire(HsSteps.skipToHub(), 7, 42), R.string.bmi_desc1, R.string.bmi_desc2);
        assertTrue(info instanceof BMIInfoActivity);
    }
}
