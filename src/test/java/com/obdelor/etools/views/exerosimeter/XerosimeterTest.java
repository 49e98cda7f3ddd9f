/*
 * Robolectric tests for the Xerosimeter reader, reached through the hub and the drawer. They open
 * chapters from its table of contents and check that a chapter's link starts a Custom Tab view
 * intent. They also read through all six chapters to the end screen, start again, and go from the
 * end screen back to the tools hub.
 */
package com.obdelor.etools.views.exerosimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;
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

    /**
     * The number of chapters readToTheEnd pages through, matching the six contents rows checked
     * below.
     */
    private static final int CHAPTERS = 6;

    /** The home's rows below its picture: contents, start reading. */
    private static final int CONTENTS = 1, READ = 2;

    /** The hub (which seeds the tools), then the Xerosimeter as the drawer opens it; returns its home. */
    private static Activity home() {
        return AdSteps.readerHome(25, XerosimeterHomeFragment.class);
    }

    @Test
    public void contentsOpenTheirChapterAndItsLinkOpensInACustomTab() {
        Activity contents = AdSteps.homeRow(home(), CONTENTS);
        assertTrue(contents instanceof XerosimeterTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        assertEquals(6, toc.getAdapter().getItemCount());
        // Rows are 0-based, so row 2 opens the third chapter, whose header must be on screen.
        AppHost.clickRow(toc, 2);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof XerosimeterActivity);
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.xerosimeter_toc_header_3)));
        // Going back returns to the contents screen, so the next row click starts from it again.
        AppHost.back();

        AppHost.clickRow(toc, 5);
        Activity management = AppHost.next(contents);
        // Row 5 opens the sixth chapter, which shows its sections from 6_1 to 6_6.
        assertTrue(AdSteps.screen(management).containsAll(List.of(management.getString(R.string.xerosimeter_6_1), management.getString(R.string.xerosimeter_6_6))));
        // The info button in that chapter's row 9 opens the link text 6_7.
        AdSteps.row(management.findViewById(R.id.recyclerView), 9).findViewById(R.id.infoButton).performClick();
        Intent tab = shadowOf(management).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(management.getString(R.string.xerosimeter_6_7), tab.getDataString());
        // A view intent carrying the Custom Tabs session extra shows the link opens in a Custom
        // Tab, not a plain browser.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void readsToTheEndThenStartsAgainAtTheToolOrGoesToTheToolsList() {
        Activity tool = home();
        Activity chapter = AdSteps.homeRow(tool, READ);
        AdSteps.nextAndPrevious(chapter, R.string.xerosimeter_toc_header_1, R.string.xerosimeter_toc_header_2);
        Activity end = AdSteps.readToTheEnd(chapter, CHAPTERS, XerosimeterEndActivity.class);
        assertTrue(AdSteps.screen(end).contains(end.getString(R.string.xerosimeter_end_1)));
        AdSteps.startAgain(tool, chapter, end, 11);

        // The second pass is started again from the tool's home, so the end screen is reached once
        // more before its row 12 is clicked.
        end = AdSteps.readToTheEnd(AdSteps.homeRow(tool, READ), CHAPTERS, XerosimeterEndActivity.class);
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 12);
        // Row 12 of the end list leads to the tools hub.
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }
}
