package com.obdelor.etools.views.epbi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.epbi.QolSteps;
import com.obdelor.etools.views.epbi.activities.PbiInfoActivity;
import com.obdelor.etools.views.epbi2.activities.Pbi2ResultsActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The raw version of ePBI is in no hub list: it is opened the way the drawer and the hub open a tool. */
@RunWith(RobolectricTestRunner.class)
public class Pbi2Test {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        // Only a test that started a backend stops one.
        if (backend != null) backend.stop();
    }

    @Test
    public void assessShowsAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        // Unlike the hub tools, this test logs in before opening the tool.
        AppHost.logIn("doctor", "secret");
        Activity tool = openTool();
        QolSteps.click(tool, R.id.startButton);
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);

        // One pager: goals 1-20 "very" (4), 21-25 "does not apply" (5): PNQ 80; the treatment
        // page, the intro, then benefits 3 (1-15), 0 (16-20), 4 (21-25): PBQ 65.
        for (int value : QolSteps.values(20, 4, 5, 5)) {
            // Each value is passed shifted up by one.
            QolSteps.answer(questionnaire, value + 1);
        }
        // After 25 answers the pager is on page 25, the treatment page, where the treatment text
        // is typed.
        assertEquals(25, QolSteps.pageNumber(questionnaire));
        ((EditText) QolSteps.page(questionnaire).findViewById(R.id.treatmentEditText)).setText("Methotrexate");
        Activity result = QolSteps.step(questionnaire, 2, QolSteps.values(15, 3, 5, 0, 5, 4));
        assertTrue(result instanceof Pbi2ResultsActivity);

        // Sum of (4 / 80) x benefit over the 20 goals that apply = 0.05 x 45 = 2.25.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("Your PBI is: 2.25"));
        assertEquals(1, AppHost.runServices());
        assertEquals(1, backend.getAnswers().size());
        // The answer is filed under this survey name.
        assertEquals("ePBI-Rohversion", backend.getAnswers().get(0).survey);
        JsonObject sent = backend.getAnswers().get(0).attributes;
        assertEquals("2.25", sent.get("pbi").getAsString());
        assertEquals("80", sent.get("pnq").getAsString());
        // PNQ 80 is 20 x 4; PBQ 65 is 15 x 3 + 5 x 0 + 5 x 4, and the last 20 counts toward PBQ
        // but not toward the score.
        assertEquals("65", sent.get("pbq").getAsString());
        assertEquals("Methotrexate", sent.get("treatment").getAsString());
    }

    @Test
    public void infoScreenOpensWithItsContent() {
        assertTrue(QolSteps.info(openTool(), R.string.epbi_why_3) instanceof PbiInfoActivity);
    }

    private static Activity openTool() {
        // The tool id goes into the ARG_TOOL extra as a long, so the literal is 13L.
        return AppHost.start(new Intent(AppHost.app(), ToolLateralMenuActivity.class).putExtra("ARG_TOOL", 13L));
    }
}
