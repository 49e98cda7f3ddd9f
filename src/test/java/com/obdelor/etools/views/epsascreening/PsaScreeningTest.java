package com.obdelor.etools.views.epsascreening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.epsascreening.activities.PsaScreeningResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsaScreeningTest {

    /**
     * These are the row positions passed to PsoSteps.answer, one above the 0-based answer value.
     */
    private static final int YES = 1;
    private static final int NO = 2;

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // The info test never starts a backend, so the field can still be null here.
        if (backend != null) backend.stop();
    }

    /** Answers the seven pages from the tool's home; the last answer opens the result. */
    private static Activity assess(Activity tool, int... rows) {
        FragmentActivity questionnaire = PsoSteps.start(tool);
        for (int row : rows) {
            PsoSteps.answer(questionnaire, row);
        }
        // The last answer starts the results screen, and AppHost.next returns that started
        // activity.
        return AppHost.next(questionnaire);
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheAnswers() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 44);
        Activity result = assess(tool, YES, NO, NO, YES, NO, YES, YES);
        assertTrue(result instanceof PsaScreeningResultsActivity);
        // Exactly one service run is expected; the asserts below then compare its upload with the
        // local record.
        assertEquals(1, AppHost.runServices());

        // Yes is answer 0 and no answer 1: the sum of the seven answers is 3.
        PsaScreening saved = ToolsApplication.getDatabaseHelper().getAllPsasScreening().get(0);
        assertEquals(3, saved.getScore());
        // The local record keeps the id the backend gave the first received answer, which ties the
        // saved result to its upload.
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
        assertEquals("e-44637-option-4000", backend.getAnswers().get(0).attributes.get("PsApain").getAsString());
        String html = PsoSteps.share(result, result.findViewById(R.id.recyclerView));
        // Passing the html as the failure message prints the whole shared text when the score
        // paragraph is missing.
        assertTrue(html, html.contains("<p>3</p>"));
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("de", 44);
        // The tool goes offline before answering, so savedResult finds a stored result that has
        // not yet been sent.
        PsoSteps.offline();
        assess(tool, NO, NO, YES, YES, YES, YES, YES);
        // With answers no, no and five yes, the stored score is 1 + 1 + 0 × 5 = 2, which the
        // shared text must show as "<p>2</p>".
        PsoSteps.savedResult(backend, tool, "Comment: -", 0, 0, null, "see rheumatologist", "<p>2</p>",
                () -> ToolsApplication.getDatabaseHelper().getAllPsasScreening());
    }

    @Test
    public void infoOpensWithItsContent() {
        // The check needs no backend because it only opens the info screen and compares its title
        // and content with the two string resources.
        PsoSteps.info("de", 44, R.string.warum_PSAScreening_title_4, R.string.warum_PSAScreening_5);
    }
}
