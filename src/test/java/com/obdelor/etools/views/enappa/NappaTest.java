package com.obdelor.etools.views.enappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.enappa.clin.activities.NappaClinResultsActivity;
import com.obdelor.etools.views.enappa.pbi.activities.NappaPbiResultsActivity;
import com.obdelor.etools.views.enappa.qol.activities.NappaQolResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NappaTest {

    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static FragmentActivity start(Activity tool, int subTool) {
        tool.findViewById(subTool).performClick();
        return PsoSteps.start(AppHost.next(tool));
    }

    @Test
    public void assessQolFromTheHubSavesAndSendsTheMean() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 14);
        FragmentActivity questionnaire = start(tool, R.id.startQolButton);
        // Answer 1 on every page but 13, which is answered "does not apply" (row 7): 19 / 20.
        for (int page = 0; page < 20; page++) {
            // Answers are picked by row, and row r gives the value r - 1, so row 2 is 1 here. Page
            // 12 is item 13, whose row 7 is "does not apply".
            PsoSteps.answer(questionnaire, page == 12 ? 7 : 2);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof NappaQolResultsActivity);
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        assertTrue(PsoSteps.rows(rows).contains("0.95"));
        // Exactly one service must run after the result. Its send is what produces the backend
        // answer whose id the record stores.
        assertEquals(1, AppHost.runServices());

        List<NappaQol> saved = ToolsApplication.getDatabaseHelper().getAllNappaQols();
        assertEquals(0.95, saved.get(0).getScore(), 1e-9);
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        String html = PsoSteps.share(result, rows);
        // The share prints item 13 with the value_6 text, which is the label of its row 7 choice.
        assertTrue(html, html.contains(result.getString(R.string.nappa_qol_question_13) + " - " + result.getString(R.string.nappa_qol_question_value_6)));
        // The dimensions text of the fresh result is kept so it can be compared with the reopened
        // record.
        String dimensions = dimensions(result);

        // The saves screen lists it under QoL; opened, it shows the same score and dimensions.
        AppHost.back();
        AppHost.back();
        AppHost.back();
        // Three backs leave the results, the questionnaire and the screen PsoSteps.start began
        // from. The QoL record is then opened from section 0 of the saves list.
        Activity opened = PsoSteps.openSaved(PsoSteps.saves(tool), 0, 0);
        assertTrue(PsoSteps.rows(opened.findViewById(R.id.recyclerView)).contains("0.95"));
        assertEquals(dimensions, dimensions(opened));
    }

    @Test
    public void qolSeparatorOfItem13IsNoAnswer() {
        FragmentActivity questionnaire = start(PsoSteps.skipToTool("en", 14), R.id.startQolButton);
        for (int page = 0; page < 12; page++) {
            PsoSteps.answer(questionnaire, 2);
        }
        // Row 6 of item 13 is the "or" between the answers and "does not apply".
        PsoSteps.answer(questionnaire, 6);
        assertEquals(12, ((ViewPager) questionnaire.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Opens the dimensions from the QoL result and returns what they show. */
    private static String dimensions(Activity result) {
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        // Position (1, 0) of the results list is the entry that opens the dimensions screen.
        AppHost.clickRow(rows, PsoSteps.position(rows, 1, 0));
        Activity dimensions = AppHost.next(result);
        String text = PsoSteps.text(dimensions.findViewById(R.id.recyclerView));
        assertTrue(text, text.contains(result.getString(R.string.nappa_qol_factor3_title)));
        AppHost.back();
        return text;
    }

    @Test
    public void assessPbiWeighsEachBenefitByItsNeed() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 14);
        FragmentActivity questionnaire = start(tool, R.id.startPbiButton);
        // Needs: 4 on goals 1-12, 0 on 13-24 (sum 48); benefits: 2 on 1-12, 4 on 13-24.
        for (int page = 0; page < 24; page++) {
            // Row 5 gives need 4 and row 1 gives need 0, by the same row-to-value rule as the QoL
            // pages.
            PsoSteps.answer(questionnaire, page < 12 ? 5 : 1);
        }
        RecyclerView treatment = PsoSteps.page(questionnaire);
        // The treatment page is laid out first, so treatmentEditText exists before it is looked
        // up.
        AppHost.layout(treatment);
        ((EditText) treatment.findViewById(R.id.treatmentEditText)).setText("Methotrexate");
        questionnaire.findViewById(R.id.nextButton).performClick();
        // Two Next presses are needed between the treatment entry and the first benefit page
        // answered below.
        questionnaire.findViewById(R.id.nextButton).performClick();
        for (int page = 0; page < 24; page++) {
            PsoSteps.answer(questionnaire, page < 12 ? 3 : 5);
        }
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof NappaPbiResultsActivity);
        assertEquals(1, AppHost.runServices());

        NappaPbi saved = ToolsApplication.getDatabaseHelper().getAllNappaPbis().get(0);
        // The weighted mean is sum(need × benefit) / sum(need) = 12 × 4 × 2 / 48 = 2.0. The
        // benefit 4 on goals 13-24 adds nothing because their need is 0.
        assertEquals(2.0, saved.getScore(), 1e-9);
        assertEquals(48, saved.getPnq());
        assertEquals("Methotrexate", saved.getTreatment());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        assertTrue(PsoSteps.rows(rows).contains("2"));
        AppHost.clickRow(rows, PsoSteps.position(rows, 0, 3));
        Activity values = AppHost.next(result);
        assertTrue(AppHost.texts(values.getWindow().getDecorView()).contains(result.getString(R.string.nappapnq_desc_1)));
        AppHost.back();

        AppHost.back();
        AppHost.back();
        AppHost.back();
        // The PBI record is opened from section 1 of the saves list and shows the same score, 2.
        assertTrue(PsoSteps.rows(PsoSteps.openSaved(PsoSteps.saves(tool), 1, 0).findViewById(R.id.recyclerView)).contains("2"));
    }

    @Test
    public void assessClinSumsMatrixAndBedPerLimb() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 14);
        FragmentActivity questionnaire = start(tool, R.id.startClinButton);
        // matrix1 with 3 and bed2 with 2 add up to the left hand's 5. bed5 with 4, on a later
        // page, gives the left foot 4, so the total is 5 + 4 = 9.
        quadrants(questionnaire, R.id.matrix1Button, 3);
        quadrants(questionnaire, R.id.bed2Button, 2);
        questionnaire.findViewById(R.id.nextButton).performClick();
        questionnaire.findViewById(R.id.nextButton).performClick();
        quadrants(questionnaire, R.id.bed5Button, 4);
        questionnaire.findViewById(R.id.nextButton).performClick();
        questionnaire.findViewById(R.id.nextButton).performClick();
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof NappaClinResultsActivity);
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        // Row 1 of the results holds the total, and each limb's score sits right after its title.
        assertEquals("9", rows.get(1));
        assertEquals("5", rows.get(rows.indexOf(result.getString(R.string._1_left_hand)) + 1));
        assertEquals("4", rows.get(rows.indexOf(result.getString(R.string._3_left_foot)) + 1));
        assertEquals(1, AppHost.runServices());

        NappaClin saved = ToolsApplication.getDatabaseHelper().getAllNappaClins().get(0);
        assertEquals(9, saved.getScore());
        assertEquals(5, saved.getScoreLeftHand());
        assertEquals(4, saved.getScoreLeftFoot());
        assertEquals(backend.getAnswers().get(0).id, saved.getAnswerId());
    }

    @Test
    public void clinRefusesAThirdAffectedDigit() {
        Activity tool = PsoSteps.skipToTool("en", 14);
        FragmentActivity questionnaire = start(tool, R.id.startClinButton);
        // With two buttons already given counts, tapping matrix3Button shows error_clin instead of
        // the count picker.
        quadrants(questionnaire, R.id.matrix1Button, 1);
        quadrants(questionnaire, R.id.bed2Button, 1);
        PsoSteps.page(questionnaire).findViewById(R.id.matrix3Button).performClick();
        AppHost.idle();
        assertEquals(questionnaire.getString(R.string.error_clin), PsoSteps.message());
    }

    @Test
    public void savedClinIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 14);
        PsoSteps.offline();
        FragmentActivity questionnaire = start(tool, R.id.startClinButton);
        quadrants(questionnaire, R.id.matrix4Button, 2);
        for (int page = 0; page < 4; page++) {
            questionnaire.findViewById(R.id.nextButton).performClick();
        }
        AppHost.next(questionnaire);
        // The list row is expected to read "Total: 2", and the share to show the matrix4Button
        // count as "Index finger" with 2.
        PsoSteps.savedResult(backend, tool, "Total: 2", 2, 1, "2", "nail clinic", "<p>Index finger</p><p>2</p>",
                () -> ToolsApplication.getDatabaseHelper().getAllNappaClins());
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity tool = PsoSteps.skipToTool("en", 14);
        tool.findViewById(R.id.infoNavBarButton).performClick();
        Activity info = AppHost.next(tool);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        assertTrue(PsoSteps.rows(list).contains(info.getString(R.string.what_is_enappa)));
        // howButton changes the same list in place, so the list is read again without a new
        // lookup.
        info.findViewById(R.id.howButton).performClick();
        assertTrue(PsoSteps.rows(list).contains(info.getString(R.string.how_to_use_enappa)));
    }

    private static void quadrants(FragmentActivity questionnaire, int button, int count) {
        RecyclerView page = PsoSteps.page(questionnaire);
        // Layout is forced so the page's buttons exist. idle then lets the click's work run before
        // PsoSteps.pick chooses the count.
        AppHost.layout(page);
        page.findViewById(button).performClick();
        AppHost.idle();
        PsoSteps.pick(count);
    }
}
