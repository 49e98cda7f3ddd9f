package com.obdelor.etools.views.eaknemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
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

    private static final int CHAPTERS = 7;

    /** The hub (which seeds the tools), then the AKNEmeter as the drawer opens it; returns its home. */
    private static Activity home() {
        AdSteps.hub();
        Activity tool = AdSteps.openTool(4);
        assertTrue(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AknemeterHomeFragment);
        return tool;
    }

    /** Taps the home's button (0 contents, 1 start reading), below its picture. */
    private static Activity homeButton(Activity tool, int button) {
        AppHost.clickRow(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.recyclerView), 1 + button);
        return AppHost.next(tool);
    }

    // Previous and Next are pressed by their labels: the chapter's rows hold views of the same id.

    /** Pages from the chapter through the last one to the end screen. */
    private static Activity readToTheEnd(Activity chapter, int from) {
        for (int index = from; index < CHAPTERS - 1; index++) {
            AdSteps.press(chapter, "Next");
            assertEquals(null, AppHost.next(chapter));
        }
        AdSteps.press(chapter, "Next");
        Activity end = AppHost.next(chapter);
        assertTrue(end instanceof AknemeterEndActivity);
        assertTrue(AdSteps.screen(end).containsAll(List.of(end.getString(R.string.aknemeter_end_1), end.getString(R.string.go_to_tools_list))));
        return end;
    }

    @Test
    public void contentsOpenAndCloseTheirGroupAndAnEntryOpensItsChapter() {
        Activity contents = homeButton(home(), 0);
        assertTrue(contents instanceof AknemeterTableContentsActivity);
        RecyclerView toc = contents.findViewById(R.id.recyclerView);
        assertEquals(5, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 3);
        assertEquals(8, toc.getAdapter().getItemCount());
        AppHost.clickRow(toc, 5);
        Activity chapter = AppHost.next(contents);
        assertTrue(chapter instanceof AknemeterActivity);
        // the fifth chapter, under the fourth heading
        assertTrue(AdSteps.screen(chapter).containsAll(List.of(chapter.getString(R.string.aknemeter_toc_header_4), chapter.getString(R.string.aknemeter_toc_4_2))));
        AppHost.back();
        AppHost.clickRow(toc, 3);
        assertEquals(5, toc.getAdapter().getItemCount());
    }

    @Test
    public void readsToTheEndThenStartsAgainAtTheToolOrGoesToTheToolsList() {
        Activity tool = home();
        Activity chapter = homeButton(tool, 1);
        assertFalse(AdSteps.shown(chapter, "Previous").isEnabled());
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.aknemeter_1_1)));
        AdSteps.press(chapter, "Next");
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.aknemeter_2_1)));
        AdSteps.press(chapter, "Previous");
        assertTrue(AdSteps.screen(chapter).contains(chapter.getString(R.string.aknemeter_1_1)));
        Activity end = readToTheEnd(chapter, 0);
        // start again: the tool's home, with the reader closed
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 8);
        assertEquals(tool, AppHost.next(end));
        assertTrue(chapter.isFinishing() && end.isFinishing());

        end = readToTheEnd(homeButton(tool, 1), 0);
        AppHost.clickRow(end.findViewById(R.id.recyclerView), 9);
        assertTrue(AppHost.next(end) instanceof ToolHubActivity);
    }
}
