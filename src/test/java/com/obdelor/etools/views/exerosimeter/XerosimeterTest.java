package com.obdelor.etools.views.exerosimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.exerosimeter.activities.XerosimeterActivity;
import com.obdelor.etools.views.exerosimeter.activities.XerosimeterEndActivity;
import com.obdelor.etools.views.exerosimeter.activities.XerosimeterTableContentsActivity;
import com.obdelor.etools.views.exerosimeter.fragments.XerosimeterHomeFragment;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XerosimeterTest {

    private static final int CHAPTERS = 6;

    /** The hub (which seeds the tools), then the Xerosimeter as the drawer opens it; returns its home. */
    private static Activity home() {
        AdSteps.hub();
        Activity tool = AdSteps.openTool(25);
        assertTrue(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof XerosimeterHomeFragment);
        return tool;
    }

    /** Taps the home's button (0 contents, 1 start reading), below its picture. */
    private static Activity homeButton(Activity tool, int button) {
        AppHost.clickRow(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.recyclerView), 1 + button);
        return AppHost.next(tool);
    }

    // Previous and Next are pressed by their labels: the chapter's rows hold views of the same id.

    @Test
    public void contentsOpenTheirChapterAndItsLinkOpensInACustomTab() {
        Activity contents = homeButton(home(), 0);
        assertTrue(contents instanceof XerosimeterTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        assertEquals(6, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 2);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof XerosimeterActivity);
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.xerosimeter_toc_header_3)));
        AppHost.back();

        AppHost.clickRow(toc, 5);
        Activity management = AppHost.next(contents);
        assertTrue(AdSteps.screen(management).containsAll(List.of(management.getString(R.string.xerosimeter_6_1), management.getString(R.string.xerosimeter_6_6))));
        AdSteps.row(management.findViewById(R.id.recyclerView), 9).findViewById(R.id.infoButton).performClick();
        Intent tab = shadowOf(management).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(management.getString(R.string.xerosimeter_6_7), tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void readsToTheEndThenStartsAgainAtTheToolOrGoesToTheToolsList() {
        Activity tool = home();
        Activity chapter = homeButton(tool, 1);
        assertFalse(AdSteps.shown(chapter, "Previous").isEnabled());
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.xerosimeter_toc_header_1)));
        AdSteps.press(chapter, "Next");
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.xerosimeter_toc_header_2)));
        AdSteps.press(chapter, "Previous");
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.xerosimeter_toc_header_1)));
        for (int index = 0; index < CHAPTERS - 1; index++) {
            AdSteps.press(chapter, "Next");
            assertEquals(null, AppHost.next(chapter));
        }
        AdSteps.press(chapter, "Next");
        Activity end = AppHost.next(chapter);
        assertTrue(end instanceof XerosimeterEndActivity);
        assertTrue(AdSteps.screen(end).contains(end.getString(R.string.xerosimeter_end_1)));
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 11);
        assertEquals(tool, AppHost.next(end));
        assertTrue(chapter.isFinishing() && end.isFinishing());

        chapter = homeButton(tool, 1);
        for (int index = 0; index < CHAPTERS; index++) AdSteps.press(chapter, "Next");
        end = AppHost.next(chapter);
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 12);
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }
}
