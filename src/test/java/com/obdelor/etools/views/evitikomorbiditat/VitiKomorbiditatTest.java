/*
 * Drives the vitiligo comorbidity form. It is a ten-page questionnaire, and ticking the first-page
 * box that reports no comorbidity shrinks it to a single page. The helpers row (scroll and lay out
 * a row), next (press next a set number of times), tap and page (read the page counter) keep each
 * step to one line. assess fills pages 2, 6 and 10 in that order and finishes. The tests then
 * check the sent attributes, the one-page path, back navigation, the saved list and the clear
 * alert.
 */
package com.obdelor.etools.views.evitikomorbiditat;

import static com.obdelor.etools.views.VitiSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.google.gson.JsonObject;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.views.VitiSteps;
import com.obdelor.etools.views.evitikomorbiditat.activities.VitiKomorbiditatInfoActivity;
import com.obdelor.etools.views.evitikomorbiditat.activities.VitiKomorbiditatResultsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VitiKomorbiditatTest {

    private BackendStandIn backend;
    private Activity tool;

    @After
    public void stopBackend() {
        // The null check covers any test that fails before a backend is started.
        if (backend != null) backend.stop();
    }

    private Activity questionnaire() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 51);
        return VitiSteps.press(tool, R.id.startButton);
    }

    /** The row of the page on screen at that position, laid out. */
    private static View row(Activity questionnaire, int position) {
        RecyclerView list = questionnaire.findViewById(R.id.recyclerView);
        // Rows may be off screen. Scrolling and laying out first lets
        // findViewHolderForAdapterPosition return a holder instead of null.
        list.scrollToPosition(position);
        AppHost.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void next(Activity questionnaire, int times) {
        for (int i = 0; i < times; i++) {
            questionnaire.findViewById(R.id.nextButton).performClick();
            // Each press is followed by idle, so the page counter and list show the new page
            // before the next step reads them.
            AppHost.idle();
        }
    }

    private static void tap(View view) {
        view.performClick();
        AppHost.idle();
    }

    private static String page(Activity questionnaire) {
        return ((TextView) questionnaire.findViewById(R.id.pageTextView)).getText().toString();
    }

    /**
     * From the hub: allergies (asthma ticked, "other" ticked and named), the three thyroid
     * questions yes/no/yes, a malignancy "yes" with its first site ticked; returns the result screen.
     */
    private Activity assess() throws Exception {
        Activity questionnaire = questionnaire();
        assertEquals("1/10", page(questionnaire));
        // Page 2 holds the allergies. Row 1 is asthma (sent as AST true), row 6 is the "other" box
        // (MastoAnd true), and row 7 takes its name, sent as MASTOAndTxt.
        next(questionnaire, 1);
        tap(row(questionnaire, 1));
        tap(row(questionnaire, 6));
        ((EditText) row(questionnaire, 7).findViewById(R.id.editText)).setText("pollen");
        // Four presses go from page 2 to page 6, where rows 1 to 3 are the three thyroid
        // questions.
        next(questionnaire, 4);
        tap(row(questionnaire, 1).findViewById(R.id.yesButton));
        tap(row(questionnaire, 2).findViewById(R.id.noButton));
        tap(row(questionnaire, 3).findViewById(R.id.yesButton));
        // Four more presses reach page 10, the last one, as the counter check confirms.
        next(questionnaire, 4);
        assertEquals("10/10", page(questionnaire));
        // A yes in row 1 sends Malig. Row 2 is the first site, which goes out as the only entry of
        // HautLocKom.
        tap(row(questionnaire, 1).findViewById(R.id.yesButton));
        tap(row(questionnaire, 2));
        // On the last page, next ends the form, and the result screen is the next activity.
        next(questionnaire, 1);
        return AppHost.next(questionnaire);
    }

    private static List<VitiKomorbiditat> saved() {
        return ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditats();
    }

    @Test
    public void assessFromTheHubSavesAndSendsTheAnswers() throws Exception {
        Activity result = assess();
        assertTrue(result instanceof VitiKomorbiditatResultsActivity);
        assertEquals(1, AppHost.runServices());
        assertEquals(text(R.string.save_ok_alert), VitiSteps.alert());

        VitiKomorbiditat record = saved().get(0);
        assertEquals(backend.getAnswers().get(0).id, record.getAnswerId());
        assertEquals(13148, record.getSurveyId());
        JsonObject sent = backend.getAnswers().get(0).attributes;
        // Ticking boxes on later pages does not set the no-comorbidity flag, so it goes out as
        // false.
        assertEquals("false", sent.get("nocormoFam").getAsString());
        assertEquals("true", sent.get("AST").getAsString());
        assertEquals("false", sent.get("RHI").getAsString());
        assertEquals("true", sent.get("MastoAnd").getAsString());
        assertEquals("pollen", sent.get("MASTOAndTxt").getAsString());
        assertEquals("e-50977-option-0", sent.get("clinTPO").getAsString());
        assertEquals("e-50979-option-1", sent.get("clinTG").getAsString());
        assertEquals("e-50981-option-0", sent.get("clinTRAK").getAsString());
        assertEquals("e-51017-option-0", sent.get("Malig").getAsString());
        assertEquals("[\"HautWKom\"]", sent.get("HautLocKom").toString());
    }

    @Test
    public void noComorbidityTickedSkipsToTheResult() throws Exception {
        Activity questionnaire = questionnaire();
        // Row 1 of the first page is the no-comorbidity box. Ticking it shrinks the counter from
        // 1/10 to 1/1.
        tap(row(questionnaire, 1));
        assertEquals("1/1", page(questionnaire));
        // On the single remaining page, one next press ends the form and sends nocormoFam as true.
        next(questionnaire, 1);
        assertTrue(AppHost.next(questionnaire) instanceof VitiKomorbiditatResultsActivity);
        AppHost.runServices();
        assertEquals("true", backend.getAnswers().get(0).attributes.get("nocormoFam").getAsString());
    }

    @Test
    public void backFromTheResultOfTheOnePageFormLeavesPreviousOff() throws Exception {
        Activity questionnaire = questionnaire();
        tap(row(questionnaire, 1));
        next(questionnaire, 1);
        assertTrue(AppHost.next(questionnaire) instanceof VitiKomorbiditatResultsActivity);
        assertEquals(questionnaire, AppHost.back());
        // Back returns to the same questionnaire instance. With only one page left, its previous
        // button stays disabled.
        assertFalse(questionnaire.findViewById(R.id.prevButton).isEnabled());
    }

    @Test
    public void savedResultIsListedOpenedSharedCommentedAndRemoved() throws Exception {
        assess();
        AppHost.runServices();
        Activity saves = VitiSteps.saves(tool);
        // Only one assessment was made, so the saves screen lists exactly one row.
        assertEquals(1, VitiSteps.rows(saves));

        Activity result = VitiSteps.open(saves, 0);
        assertTrue(result instanceof VitiKomorbiditatResultsActivity);
        String html = VitiSteps.share(result);
        // Ticked boxes only: asthma, not rhinitis.
        assertTrue(html, html.contains(text(R.string.viti_komor_5) + "\n") && !html.contains(text(R.string.viti_komor_6) + "\n")
                && html.contains("pollen") && html.contains("answerId=1"));

        VitiSteps.commentAndRemove(result, "mother too", VitiKomorbiditatTest::saved, VitiKomorbiditat::getDesc);
    }

    @Test
    public void unsentResultIsResent() throws Exception {
        Activity result = assess();
        VitiSteps.resendUnsent(result, backend, VitiKomorbiditatTest::saved, VitiKomorbiditat::getAnswerId);
    }

    @Test
    public void clearAlertCarriesTheToolsTitle() throws Exception {
        Activity result = assess();
        AppHost.runServices();
        VitiSteps.tap(result, R.string.clear);
        // The text views of the latest dialog's window are collected, and the tool's title must be
        // among them.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text(R.string.eviti_komorbiditat)));
    }

    @Test
    public void infoOpensWithWhyAndHow() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        tool = VitiSteps.openTool("de", "doctor", "secret", 51);
        VitiSteps.info(tool, VitiKomorbiditatInfoActivity.class, R.string.eviti_komorbiditat_why_1, R.string.eviti_komorbiditat_how_1);
    }
}
