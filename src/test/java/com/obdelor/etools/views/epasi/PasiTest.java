/*
 * Tests the PASI tool under Robolectric: a questionnaire of four regions with four pages each, the
 * region and total scores it shows, and the result, full-screen image, saves and info screens that
 * lead from it. The page helper finds the list of the pager page on screen, and it also asserts
 * which page that is, so every answer also checks that the pager advanced. Tests that need the
 * server create a backend, and the After method stops it. The saved-result test takes the backend
 * offline so the first send fails, then walks the record through comment, share, resend and
 * removal.
 */
package com.obdelor.etools.views.epasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.helper.VerticalViewPager;
import com.obdelor.etools.pso.PsoSteps;
import com.obdelor.etools.views.FullScreenActivity;
import com.obdelor.etools.views.epasi.activities.PasiResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasiTest {

    /**
     * Null unless the test created a backend; stopBackend relies on that.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Head 2/1/2/3, arms 3/2/2/2, trunk 1/1/1/1, legs 4/4/3/2: 1.2 + 3.6 + 0.9 + 14.4 = 20.1. */
    private static final int[][] ANSWERS = {{2, 1, 2, 3}, {3, 2, 2, 2}, {1, 1, 1, 1}, {4, 4, 3, 2}};
    /**
     * Indexed in step with the rows of ANSWERS: head, upper limbs, trunk, lower limbs.
     */
    private static final int[] REGION_BUTTONS = {R.id.headButton, R.id.upperLimbsButton, R.id.trunkButton, R.id.lowerLimbsButton};

    @Test
    public void assessFromTheHubSavesAndSendsTheScore() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 1);
        FragmentActivity questionnaire = PsoSteps.start(tool);

        // For each region, tapping its button opens the region's first page. Each answer then has
        // to move the pager on, because page() asserts the expected current item.
        for (int region = 0; region < 4; region++) {
            questionnaire.findViewById(REGION_BUTTONS[region]).performClick();
            for (int page = 0; page < 4; page++) {
                // The answer value is used directly as the row position to tap.
                AppHost.clickRow(page(questionnaire, page), ANSWERS[region][page]);
            }
        }
        // 20.1 is the sum of the four region scores given in the ANSWERS comment.
        assertEquals("20.1", text(questionnaire, R.id.resultsScoreTextView));
        questionnaire.findViewById(R.id.resultsButton).performClick();
        Activity result = AppHost.next(questionnaire);
        assertTrue(result instanceof PasiResultActivity);
        List<String> rows = PsoSteps.rows(result.findViewById(R.id.recyclerView));
        // The total's value is the row right after the row holding the "total" label.
        assertEquals("20.1", rows.get(rows.indexOf(result.getString(R.string.total)) + 1));
        assertEquals(1, AppHost.runServices());

        List<Pasi> saved = ToolsApplication.getDatabaseHelper().getAllPasis();
        assertEquals(1, saved.size());
        assertEquals(20.1, saved.get(0).getScore(), 1e-9);
        // The legs area is the first answer of the last region, ANSWERS[3][0] = 4.
        assertEquals(4, saved.get(0).getAreaLegs());
        assertEquals(backend.getAnswers().get(0).id, saved.get(0).getAnswerId());
        assertTrue(saved.get(0).getSurveyId() > 0);
    }

    @Test
    public void referenceImageOpensFullScreen() {
        Activity tool = PsoSteps.skipToTool("en", 1);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        // Answering page 0 moves the pager to page 1, the erythema page that page() then expects.
        AppHost.clickRow(page(questionnaire, 0), 1);
        RecyclerView erythema = page(questionnaire, 1);
        // The row at position 2 must be scrolled to and laid out; otherwise
        // findViewHolderForAdapterPosition returns null and the click below throws.
        erythema.scrollToPosition(2);
        AppHost.layout(erythema);
        erythema.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.increaseButton).performClick();
        Activity image = AppHost.next(questionnaire);
        assertTrue(image instanceof FullScreenActivity);
        WebView web = image.findViewById(R.id.webView);
        // The full-screen activity shows the image through a WebView, so the check reads the HTML
        // it last loaded.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("drawable/e2.png"));
    }

    @Test
    public void tappingAResultValueReopensItsPageForEditing() {
        Activity tool = PsoSteps.skipToTool("en", 1);
        FragmentActivity questionnaire = PsoSteps.start(tool);
        questionnaire.findViewById(R.id.lowerLimbsButton).performClick();
        AppHost.clickRow(page(questionnaire, 0), 1);
        AppHost.clickRow(page(questionnaire, 1), 2);
        // Lower limbs with page 0 row 1 and page 1 row 2 give 0.8. Changing page 1 to row 4 below
        // doubles this to 1.6.
        assertEquals("0.8", text(questionnaire, R.id.lowerLimbsTextView));
        questionnaire.findViewById(R.id.resultsButton).performClick();
        RecyclerView rows = AppHost.next(questionnaire).findViewById(R.id.recyclerView);
        rows.scrollToPosition(1);
        AppHost.layout(rows);
        // Tapping a value on the lower-limbs result row leads back to the questionnaire at the
        // page that value came from.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fiveTextView).performClick();

        // The same questionnaire instance must be on top, so edits continue in the session that
        // was already filled in.
        assertEquals(questionnaire, AppHost.back());
        // page() also asserts that the pager reopened at page 1, the erythema page being edited.
        AppHost.clickRow(page(questionnaire, 1), 4);
        assertEquals("1.6", text(questionnaire, R.id.lowerLimbsTextView));
        // With only lower limbs answered, the total equals that region's score.
        assertEquals("1.6", text(questionnaire, R.id.resultsScoreTextView));
    }

    @Test
    public void savedResultIsListedOpenedCommentedSharedResentAndRemoved() throws Exception {
        backend = AppHost.backend("doctor", "secret");
        Activity tool = PsoSteps.openTool("en", 1);
        // With the backend off, the send run below fails and the record stays saved but unsent.
        // online then restores the backend, and the two back presses return to the tool screen.
        PsoSteps.offline();
        FragmentActivity questionnaire = PsoSteps.start(tool);
        AppHost.clickRow(page(questionnaire, 0), 1);
        AppHost.clickRow(page(questionnaire, 1), 2);
        questionnaire.findViewById(R.id.resultsButton).performClick();
        AppHost.next(questionnaire);
        AppHost.runServices();
        PsoSteps.online(backend);
        AppHost.back();
        AppHost.back();

        Activity saves = PsoSteps.saves(tool);
        RecyclerView list = saves.findViewById(R.id.recyclerView);
        // A record with no comment shows "-" in the list.
        assertTrue(PsoSteps.text(list).contains("Total: 0.2\nComment: -"));
        AppHost.clickRow(list, 0);
        Activity result = AppHost.next(saves);
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        assertTrue(PsoSteps.rows(rows).contains("0.2"));

        PsoSteps.press(rows, R.string.add_comment);
        PsoSteps.comment("left elbow");
        // The comment is stored on the first and only pasi record.
        assertEquals("left elbow", ToolsApplication.getDatabaseHelper().getAllPasis().get(0).getDesc());

        String html = PsoSteps.share(result, rows);
        assertTrue(html, html.contains("0.2"));

        PsoSteps.press(rows, R.string.resend);
        PsoSteps.yes();
        assertEquals(1, AppHost.runServices());
        // After the confirmed resend, the record carries the id of the backend's first answer.
        assertEquals(backend.getAnswers().get(0).id, ToolsApplication.getDatabaseHelper().getAllPasis().get(0).getAnswerId());

        PsoSteps.press(rows, R.string.remove);
        PsoSteps.yes();
        // Removal closes the result screen. The back press returns to the saves list, whose
        // adapter must then be empty.
        assertTrue(result.isFinishing());
        AppHost.back();
        assertEquals(0, ToolsApplication.getDatabaseHelper().getAllPasis().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void infoShowsWhyAndHow() {
        Activity tool = PsoSteps.skipToTool("en", 1);
        tool.findViewById(R.id.infoNavBarButton).performClick();
        Activity info = AppHost.next(tool);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        assertTrue(PsoSteps.rows(list).contains(info.getString(R.string.what_is_epasi)));
        info.findViewById(R.id.howButton).performClick();
        // The How button changes the list to nine rows, one of them holding epasi_how_4.
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(PsoSteps.rows(list).contains(info.getString(R.string.epasi_how_4)));
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Besides returning the page's list, this asserts that the pager is on the expected page, so
     * callers also check navigation.
     */
    private static RecyclerView page(FragmentActivity activity, int page) {
        // Pending main-looper work, such as a page change posted by the last answer, has to run
        // before the current item is read.
        AppHost.idle();
        VerticalViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(page, pager.getCurrentItem());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring page fragments attached as well, so only the one whose
            // ARG_PAGE matches is taken. The parent check skips fragments whose view is not in
            // this pager.
            if (fragment.getView() != null && fragment.getView().getParent() == pager
                    && fragment.getArguments().getInt("ARG_PAGE") == page) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Thrown when no attached fragment matches, such as when the page was never created.
        throw new IllegalStateException("no page " + page);
    }
}
