/*
 * Walks the Ekzemmeter reader under Robolectric. home opens the reader through the drawer, and
 * each test presses a row of its home list by the CONTENTS, READ, SCORAD and EAS indices. The
 * tests check that the table of contents expands and collapses its groups, and that Next walks all
 * chapters inside one activity before the end screen opens. They also check that the end screen
 * leads to the tool hub, and that the home links swap the fragment inside the same lateral-menu
 * activity.
 */
package com.obdelor.etools.views.eekzem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.eatopic.fragments.AtopicHomeFragment;
import com.obdelor.etools.views.eekzem.activities.EkzemActivity;
import com.obdelor.etools.views.eekzem.activities.EkzemEndActivity;
import com.obdelor.etools.views.eekzem.activities.EkzemTableContentsActivity;
import com.obdelor.etools.views.eekzem.fragments.EkzemHomeFragment;
import com.obdelor.etools.views.escorad.fragments.ScoradHomeFragment;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EkzemTest {

    /**
     * Next is pressed CHAPTERS-1 times inside the chapter screen, so this must equal the chapter
     * count for the following press to open the end screen.
     */
    private static final int CHAPTERS = 29;

    /** The home's rows below its image and text: contents, start reading, SCORAD, eEAS. */
    private static final int CONTENTS = 2, READ = 3, SCORAD = 4, EAS = 5;

    /** The hub (which seeds the tools), then the Ekzemmeter as the drawer opens it; returns its home. */
    private static Activity home() {
        // Tool 3 is the same number broadcast in homeLinksOpenScoradAndEas to come back to this
        // tool.
        return AdSteps.readerHome(3, EkzemHomeFragment.class);
    }

    @Test
    public void contentsOpenAndCloseTheirGroupsAndAnEntryOpensItsChapter() {
        Activity contents = AdSteps.homeRow(home(), CONTENTS);
        assertTrue(contents instanceof EkzemTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        // Nine top-level rows while every group is closed.
        assertEquals(9, toc.getAdapter().getItemCount());
        // the third chapter opens its five entries, the fifth of which opens two more
        AppHost.clickRow(toc, 2);
        // Expanding row 2 adds five entries at rows 3 to 7, for 14 rows in all.
        assertEquals(14, toc.getAdapter().getItemCount());
        assertTrue(AdSteps.screen(contents).contains(contents.getString(R.string.ekzemmeter_toc_3_5)));
        // Row 7 is the fifth of those entries; it adds two rows at 8 and 9, making 16.
        AppHost.clickRow(toc, 7);
        assertEquals(16, toc.getAdapter().getItemCount());
        // Row 9, the second nested row, opens its chapter in a new activity.
        AppHost.clickRow(toc, 9);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof EkzemActivity);
        // the eighth chapter, under its section's heading
        assertTrue(AdSteps.screen(chapter).containsAll(List.of(chapter.getString(R.string.ekzeme_periorale_dermatitis),
                chapter.getString(R.string.periorale_dermatitis_severity_index_podsi))));
        // Back returns to the same contents activity, so toc still refers to the list whose counts
        // are read below.
        AppHost.back();
        // closing the third chapter closes its entries, the open fifth one included
        AppHost.clickRow(toc, 2);
        assertEquals(9, toc.getAdapter().getItemCount());
        // Reopening gives 14, not 16, so the fifth entry comes back closed.
        AppHost.clickRow(toc, 2);
        assertEquals(14, toc.getAdapter().getItemCount());
    }

    @Test
    public void readsChapterByChapterToTheEndAndStartsAgainAtTheTool() {
        Activity tool = home();
        Activity chapter = AdSteps.homeRow(tool, READ);
        AdSteps.nextAndPrevious(chapter, R.string.ekzemmeter_1_1, R.string.ekzemmeter_2_1);
        for (int i = 1; i < CHAPTERS; i++) {
            AdSteps.press(chapter, "Next");
            // Each Next stays in the chapter activity; a new activity only appears after the last
            // chapter.
            assertEquals(null, AppHost.next(chapter));
        }
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.ekzemmeter_toc_header_9)));
        AdSteps.press(chapter, "Next");
        Activity end = AppHost.next(chapter);
        assertTrue(end instanceof EkzemEndActivity);
        assertTrue(AdSteps.screen(end).contains(end.getString(R.string.start_again)));
        // The home, chapter and end screens are handed to startAgain together with the 2.
        AdSteps.startAgain(tool, chapter, end, 2);
    }

    @Test
    public void theEndLeadsToTheToolsList() {
        Activity end = AdSteps.readToTheEnd(AdSteps.homeRow(home(), READ), CHAPTERS, EkzemEndActivity.class);
        // Row 3 of the end screen's list opens the tool hub.
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 3);
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }

    @Test
    public void homeLinksOpenScoradAndEas() {
        Activity tool = home();
        AdSteps.homeRow(tool, SCORAD);
        assertTrue(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ScoradHomeFragment);
        // back to the Ekzemmeter the way its home switches tools
        LocalBroadcastManager.getInstance(tool).sendBroadcast(new Intent(ToolLateralMenuActivity.EVENT_CHANGE_TOOL).putExtra("ARG_TOOL", 3));
        AppHost.idle();
        AdSteps.homeRow(tool, EAS);
        assertTrue(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AtopicHomeFragment);
        // Both links replace the fragment in place, so the activity stays the lateral-menu one
        // throughout.
        assertTrue(tool instanceof ToolLateralMenuActivity);
    }
}
