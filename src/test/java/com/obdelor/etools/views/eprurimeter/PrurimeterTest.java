/*
 * Robolectric tests of the Prurimeter reader, a tool made of chapters rather than a questionnaire.
 * One test walks the table of contents, whose headings expand and collapse, into a chapter and
 * then into the links chapter, and checks that web links start custom-tab view intents. The other
 * reads from the first chapter to the end screen and follows both ways out. The home helper opens
 * the tool through the hub, and the row constants index the home list.
 */
package com.obdelor.etools.views.eprurimeter;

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
import com.obdelor.etools.views.eprurimeter.activities.PrurimeterActivity;
import com.obdelor.etools.views.eprurimeter.activities.PrurimeterEndActivity;
import com.obdelor.etools.views.eprurimeter.activities.PrurimeterTableContentsActivity;
import com.obdelor.etools.views.eprurimeter.fragments.PrurimeterHomeFragment;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrurimeterTest {

    /**
     * The chapter count passed to readToTheEnd for each full read-through.
     */
    private static final int CHAPTERS = 11;

    /** The home's rows below its picture: contents, start reading. */
    private static final int CONTENTS = 1, READ = 2;

    /** The hub (which seeds the tools), then the Prurimeter as the drawer opens it; returns its home. */
    private static Activity home() {
        return AdSteps.readerHome(23, PrurimeterHomeFragment.class);
    }

    /** Taps the web link in the chapter's row; returns the intent it started. */
    private static Intent openLink(Activity chapter, int row) {
        AdSteps.row(chapter.findViewById(R.id.recyclerView), row).findViewById(R.id.infoButton).performClick();
        // Robolectric records a started activity instead of launching it, so the intent is read
        // from the shadow.
        return shadowOf(chapter).getNextStartedActivity();
    }

    @Test
    public void contentsOpenTheirChaptersAndTheLinksOpenInACustomTab() {
        Activity contents = AdSteps.homeRow(home(), CONTENTS);
        assertTrue(contents instanceof PrurimeterTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        // Two collapsed headings at first.
        assertEquals(2, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 0);
        // Expanding the first heading adds its ten entries, taking the count from 2 to 12.
        assertEquals(12, toc.getAdapter().getItemCount());
        // With row 0 being the heading, row 4 is its fourth entry.
        AppHost.clickRow(toc, 4);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof PrurimeterActivity);
        // the fourth chapter, under its heading
        assertTrue(AdSteps.screen(chapter).containsAll(List.of(chapter.getString(R.string.clinical_stages), chapter.getString(R.string.excoriations))));
        AppHost.back();
        AppHost.clickRow(toc, 0);
        // Clicking the expanded heading again collapses the list back to 2 rows.
        assertEquals(2, toc.getAdapter().getItemCount());

        // the second heading has no entries: it opens the links chapter
        AppHost.clickRow(toc, 1);
        Activity links = AppHost.next(contents);
        assertTrue(AdSteps.screen(links).contains(links.getString(R.string.for_patients)));
        Intent tab = openLink(links, 3);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://" + links.getString(R.string.link_1_prurimeter), tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // Row 10 opens a fixed address rather than one built from a resource.
        assertEquals("http://www.example.org/prurimeter", openLink(links, 10).getDataString());
    }

    @Test
    public void readsToTheEndThenStartsAgainAtTheToolOrGoesToTheToolsList() {
        Activity tool = home();
        Activity chapter = AdSteps.homeRow(tool, READ);
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.pruritus_in_psoriasis)));
        AdSteps.nextAndPrevious(chapter, R.string.facts, R.string.classification);
        Activity end = AdSteps.readToTheEnd(chapter, CHAPTERS, PrurimeterEndActivity.class);
        AdSteps.startAgain(tool, chapter, end, 9);

        // A second read-through from the home's read row reaches the end screen again.
        end = AdSteps.readToTheEnd(AdSteps.homeRow(tool, READ), CHAPTERS, PrurimeterEndActivity.class);
        // Row 10 of the end screen leads to the tool hub.
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 10);
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }
}
