package com.obdelor.etools.views.epbivit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.views.epbi.QolSteps;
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
        if (backend != null) backend.stop();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();
        assertEquals(1, AppHost.runServices());

        // Sum of (4 / 80) x benefit over the 20 goals that apply = 4 x 45 / 80 = 2.25.
        assertTrue(QolSteps.texts(result).toString(), QolSteps.texts(result).contains("2.25"));
        List<PbiVit> saved = ToolsApplication.getDatabaseHelper().getAllPbiVits();
        assertEquals(1, saved.size());
        assertEquals(2.25, saved.get(0).getScore(), 1e-9);
        assertEquals(80, saved.get(0).getPnq());
        assertEquals(69, saved.get(0).getPbq());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        assertEquals(backend.getAnswers().get(0).survey, String.valueOf(saved.get(0).getSurveyId()));
        assertEquals("Ruxolitinib", saved.get(0).getTreatment());
    }

    @Test
    public void savedResultIsListedOpenedResentCommentedSharedAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity saved = QolSteps.openUnsentSave(assess(), backend, R.id.resultsButton, "2.25");
        assertTrue(saved instanceof PbiVitResultActivity);
        String html = QolSteps.resendCommentShareRemove(saved, backend, ToolsApplication.getDatabaseHelper()::getAllPbiVits,
                PbiVit::getAnswerId, PbiVit::getDesc);
        assertTrue(html, html.contains("2.25") && html.contains("Ruxolitinib"));
    }

    @Test
    public void readOnlyScreensOpenWithTheirContent() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity result = assess();

        // Aspects: the goals rated 3 or 4, the same before the send (answers in hand) and after
        // it (saved record).
        List<String> aspects = QolSteps.rows(QolSteps.open(result, 2, 0));
        AppHost.back();
        AppHost.runServices();
        assertEquals(aspects, QolSteps.rows(QolSteps.open(result, 2, 0)));
        AppHost.back();
        assertEquals(20, aspects.size());
        assertTrue(aspects.get(19), aspects.get(19).startsWith(result.getString(R.string._20_pnq_vit)));

        int[] descriptions = {R.string.pbi_desc_4, R.string.pnqvit_87_5_100, R.string.pbqvit_87_5_100};
        for (int info = 0; info < 3; info++) {
            List<String> values = QolSteps.texts(QolSteps.open(result, 0, 2 * info + 1));
            assertTrue(values.toString(), values.contains(result.getString(descriptions[info])));
            AppHost.back();
        }
        QolSteps.click(result, R.id.infoNavBarButton);
        assertTrue(QolSteps.texts(AppHost.next(result)).contains(result.getString(R.string.what_is_epbi_vit)));
    }

    @Test
    public void scoreBandsAndTheTooFewAnswersNote() {
        Application any = AppHost.app();
        String note = "\n\n" + any.getString(R.string.pbivit_less_questions);
        // Every answered goal rated 4, so the PBI equals the benefit given to each.
        assertEquals("0 " + any.getString(R.string.pbi_score_description_1), total(26, 0));
        assertEquals("1 " + any.getString(R.string.pbi_score_description_2), total(26, 1));
        assertEquals("2 " + any.getString(R.string.pbi_score_description_3), total(26, 2));
        assertEquals("3 " + any.getString(R.string.pbi_score_description_4), total(26, 3));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4), total(20, 4));
        assertEquals("4 " + any.getString(R.string.pbi_score_description_4) + note, total(19, 4));
    }

    private static String total(int answered, int benefit) {
        return QolSteps.pbiTotal(PbiVitResultActivity.class, 55, 0, 28, answered, benefit);
    }

    /**
     * Runs both steps from the hub: goals 1-20 "very" (4), 21-26 "does not apply" (5): PNQ 80;
     * treatment "Ruxolitinib" since 15 Jan 2020, benefits 3 (1-15), 0 (16-20), 4 (21-26): PBQ 69;
     * returns the result screen.
     */
    private Activity assess() {
        Activity tool = QolSteps.openTool(backend, 6, 48);
        QolSteps.click(tool, R.id.importanceButton);
        Activity partial = QolSteps.step((FragmentActivity) AppHost.next(tool), 1, QolSteps.values(20, 4, 6, 5));
        assertTrue(partial instanceof PbiVitPartialActivity);
        assertTrue(QolSteps.texts(partial).contains("80"));
        QolSteps.click(partial, R.id.resultsButton);
        tool = AppHost.next(partial);

        QolSteps.click(tool, R.id.treatmentButton);
        FragmentActivity benefits = (FragmentActivity) AppHost.next(tool);
        ((EditText) QolSteps.page(benefits).findViewById(R.id.treatmentEditText)).setText("Ruxolitinib");
        QolSteps.page(benefits).findViewById(R.id.showPickerButton).performClick();
        QolSteps.pickDate(2020, 0, 15);
        partial = QolSteps.step(benefits, 2, QolSteps.values(15, 3, 5, 0, 6, 4));
        assertTrue(QolSteps.texts(partial).contains("69"));
        QolSteps.click(partial, R.id.resultsButton);
        return AppHost.next(partial);
    }
}
