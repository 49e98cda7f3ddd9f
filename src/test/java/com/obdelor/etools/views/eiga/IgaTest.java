package com.obdelor.etools.views.eiga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.eiga.activities.IgaResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgaTest {

    /**
     * Both arrays need six entries in grade order; a shorter array would throw for the higher
     * grades in eachGradeShowsItsOwnDefinitionAndResult.
     */
    private static final int[] DEFINITIONS = {R.string.iga_definition_0, R.string.iga_definition_1, R.string.iga_definition_2,
            R.string.iga_definition_3, R.string.iga_definition_4, R.string.iga_definition_5};
    private static final int[] RESULTS = {R.string.iga_result_0, R.string.iga_result_1, R.string.iga_result_2,
            R.string.iga_result_3, R.string.iga_result_4, R.string.iga_result_5};

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** From the tool's home: the grade set on the slider, Accept; returns the result screen after its send ran. */
    private static Activity assess(Activity tool, int grade) {
        tool.findViewById(R.id.startButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        AdSteps.slide(AdSteps.sliders(questionnaire.findViewById(R.id.recyclerView)).get(0), grade);
        // The definition is checked on the questionnaire before Accept, so it must follow the
        // slider live.
        assertTrue(AdSteps.screen(questionnaire).contains(questionnaire.getString(DEFINITIONS[grade])));
        questionnaire.findViewById(R.id.acceptButton).performClick();
        return AdSteps.result(questionnaire, IgaResultsActivity.class);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheGrade() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess(AppHost.openFromHub(AppHost.logIn("doctor", "secret"), 3, 22), 3);
        assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
        assertTrue(AdSteps.screen(result).containsAll(List.of("3", result.getString(R.string.iga_result_3))));

        List<Iga> saved = ToolsApplication.getDatabaseHelper().getAllIgas();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getScore());
        // The record stores the id of the answer the backend received, which links the local row
        // to the sent one.
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        // The sent attribute ends with the grade, 3 here.
        assertEquals("e-38046-option-3", backend.getAnswers().get(0).attributes.get("eIGAscore").getAsString());
    }

    @Test
    public void eachGradeShowsItsOwnDefinitionAndResult() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = AppHost.openFromHub(AdSteps.hub(), 3, 22);
        // All six grades run on the same tool screen. The two backs leave the results and the
        // questionnaire, so Start can be clicked again.
        for (int grade = 0; grade <= 5; grade++) {
            Activity result = assess(tool, grade);
            assertEquals(result.getString(R.string.save_ok_alert), AdSteps.alert());
            List<String> screen = AdSteps.screen(result);
            assertTrue(screen.contains(String.valueOf(grade)));
            assertTrue(screen.contains(result.getString(RESULTS[grade])));
            AppHost.back();
            AppHost.back();
        }
        // Each pass saves one record, six in all, since nothing is removed between passes.
        assertEquals(6, ToolsApplication.getDatabaseHelper().getAllIgas().size());
    }

    @Test
    public void savedResultIsListedOpenedCommentedResentSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity opened = AdSteps.savedOffline(backend, 3, 22, tool -> assess(tool, 4));
        assertTrue(AdSteps.screen(opened).contains(opened.getString(R.string.iga_result_4)));

        String shared = AdSteps.commentResendShare(opened, "flare");
        // The share puts the grade paragraph, 4, directly before the span holding that grade's
        // definition.
        assertTrue(shared.contains("<p>4</p><p><div><span class=\"mediumSpan\">" + opened.getString(R.string.iga_definition_4)));
        AdSteps.commentedSentThenRemoved(opened, backend, "flare",
                () -> ToolsApplication.getDatabaseHelper().getAllIgas(), Iga::getDesc, Iga::getAnswerId);
    }

    @Test
    public void infoShowsWhyAndHow() {
        AdSteps.whyAndHow(AppHost.openFromHub(AdSteps.hub(), 3, 22), List.of(R.string.what_is_eiga, R.string.eiga_why_2), List.of(R.string.eiga_how_1));
    }
}
