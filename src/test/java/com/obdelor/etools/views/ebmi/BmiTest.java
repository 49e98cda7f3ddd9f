package com.obdelor.etools.views.ebmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static Activity questionnaire(Activity hub) {
        Activity tool = AppHost.openFromHub(hub, 7, 42);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    private static void enter(Activity questionnaire, String height, String weight) {
        ((EditText) questionnaire.findViewById(R.id.heightEditText)).setText(height);
        ((EditText) questionnaire.findViewById(R.id.weightEditText)).setText(weight);
    }

    private static String shown(Activity questionnaire, int id) {
        return ((TextView) questionnaire.findViewById(id)).getText().toString();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(AppHost.logIn("doctor", "secret"));
        enter(questionnaire, "180", "81");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof BMIResultsActivity);
        List<String> texts = AppHost.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("25") && texts.contains(result.getString(R.string.bmi_pre_obesity)));
        assertEquals(1, AppHost.runServices());

        List<Bmi> saved = ToolsApplication.getDatabaseHelper().getAllBmis();
        assertEquals(1, saved.size());
        assertEquals(25.0, saved.get(0).getScore(), 1e-9);
        assertEquals(180, saved.get(0).getHeight());
        assertEquals(81, saved.get(0).getWeight());
        assertEquals(13117, saved.get(0).getSurveyId());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
    }

    @Test
    public void savedResultIsListedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        enter(questionnaire, "160", "40");
        questionnaire.findViewById(R.id.acceptButton).performClick();
        HsSteps.sendRefused(AppHost.next(questionnaire));

        HsSteps.savedResultJobs(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 7, 42),
                () -> ToolsApplication.getDatabaseHelper().getAllBmis(), "15.6", "<p>15.6</p>", backend);
    }

    @Test
    public void bandsFollowTheLiveScore() {
        Activity questionnaire = questionnaire(HsSteps.skipToHub());
        String[][] cases = {
                {"100", "18", "18", "bmi_underweight"}, {"100", "19", "19", "bmi_normal"},
                {"100", "25", "25", "bmi_pre_obesity"}, {"100", "30", "30", "bmi_obesity_one"},
                {"100", "35", "35", "bmi_obesity_two"}, {"100", "36", "36", "bmi_obesity_three"},
                {"0", "36", "0", null}};
        for (String[] c : cases) {
            enter(questionnaire, c[0], c[1]);
            assertEquals(c[2], shown(questionnaire, R.id.totalTextView));
            String band = c[3] == null ? "" : questionnaire.getString(
                    questionnaire.getResources().getIdentifier(c[3], "string", questionnaire.getPackageName()));
            assertEquals(band, shown(questionnaire, R.id.descTextView));
        }
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity info = HsSteps.info(questionnaire(HsSteps.skipToHub()), R.string.bmi_desc1, R.string.bmi_desc2);
        assertTrue(info instanceof BMIInfoActivity);
    }
}
