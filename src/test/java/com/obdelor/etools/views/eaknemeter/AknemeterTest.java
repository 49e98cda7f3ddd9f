/*
 * Drives the AKNEmeter reader from the hub through its home, its expandable table of contents and
 * its seven chapters to the end screen, using the AdSteps helpers. home() always passes through
 * the hub first, and readToTheEnd() pages a chapter screen opened from the home's read row, then
 * checks the end screen's texts.
 */
package com.obdelor.etools.views.eaknemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.eaknemeter.activities.AknemeterActivity;
import com.obdelor.etools.views.eaknemeter.activities.AknemeterEndActivity;
import com.obdelor.etools.views.eaknemeter.activities.AknemeterTableContentsActivity;
import com.obdelor.etools.views.eaknemeter.fragments.AknemeterHomeFragment;
import com.obdelor.etools.views.eatopic.AdSteps;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AknemeterTest {

    /**
     * Next is pressed six times without a new screen opening, and the seventh press opens the end
     * screen.
     */
    private static final int CHAPTERS = 7;

    /** The home's rows below its picture: contents, start reading. */
    private static final int CONTENTS = 1, READ = 2;

    /** The hub (which seeds the tools), then the AKNEmeter as the drawer opens it; returns its home. */
    private static Activity home() {
        return AdSteps.readerHome(4, AknemeterHomeFragment.class);
    }

    /** Pages from the first chapter through the last one to the end screen. */
    private static Activity readToTheEnd(Activity chapter) {
        Activity end = AdSteps.readToTheEnd(chapter, CHAPTERS, AknemeterEndActivity.class);
        // The end screen must show its closing text and the row that leads to the tools list.
        assertTrue(AdSteps.screen(end).containsAll(List.of(end.getString(R.string.aknemeter_end_1), end.getString(R.string.go_to_tools_list))));
        return end;
    }

    @Test
    public void contentsOpenAndCloseTheirGroupAndAnEntryOpensItsChapter() {
        Activity contents = AdSteps.homeRow(home(), CONTENTS);
        assertTrue(contents instanceof AknemeterTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        // Collapsed, the list holds five rows. Tapping heading row 3 adds its three entries, which
        // makes 8 rows, so row 5 is the second entry under the fourth heading.
        assertEquals(5, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 3);
        assertEquals(8, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 5);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof AknemeterActivity);
        // the fifth chapter, under the fourth heading
        assertTrue(AdSteps.screen(chapter).containsAll(List.of(chapter.getString(R.string.aknemeter_toc_header_4), chapter.getString(R.string.aknemeter_toc_4_2))));
        // Back returns to the contents with the group still open, so a second tap on row 3 closes
        // it and the count drops back to 5.
        AppHost.back();
        AppHost.clickRow(toc, 3);
        assertEquals(5, toc.getAdapter().getItemCount());
    }

    @Test
    public void readsToTheEndThenStartsAgainAtTheToolOrGoesToTheToolsList() {
        Activity tool = home();
        Activity chapter = AdSteps.homeRow(tool, READ);
        AdSteps.nextAndPrevious(chapter, R.string.aknemeter_1_1, R.string.aknemeter_2_1);
        Activity end = readToTheEnd(chapter);
        // Row 8 of the end screen starts again: it must return to the tool's home and finish both
        // the reader and the end screen.
        AdSteps.startAgain(tool, chapter, end, 8);

        // A fresh reader from the home is paged to the end again, and its row 9 leads to the tools
        // hub.
        end = readToTheEnd(AdSteps.homeRow(tool, READ));
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 9);
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }
}
