/*
 * Opens the tool manager from the English hub's nav bar and checks its grid of 52 tools. It then
 * adds one tool, and removes and re-adds another, through each cell's button. After each tap it
 * reads the stored Tool records back from the database.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.views.home.activities.ToolInstallationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolManagerTest {

    @Test
    public void hubsToolButtonOpensTheGridWhoseAddAndRemoveChangeTheToolRows() {
        Activity hub = Shell.hub("en");
        hub.findViewById(R.id.toolNavBarButton).performClick();
        Activity manager = AppHost.next(hub);
        assertTrue(manager instanceof ToolInstallationActivity);
        GridView grid = manager.findViewById(R.id.gridView);
        assertEquals(52, grid.getCount());
        assertEquals("DAPSA", ((Tool) grid.getItemAtPosition(0)).getName());
        assertEquals("ePBI-10", ((Tool) grid.getItemAtPosition(51)).getName());

        // Salben's record is tool 41: adding makes it visible with sort order 53. The re-add of
        // ePASI below gets 54, so the removal between them does not lower the next order.
        tapButton(grid, "Salben");
        Tool salben = ToolsApplication.getDatabaseHelper().getTool(41);
        assertTrue(salben.getVisible());
        assertEquals(53L, (long) salben.getSortOrder());

        // Removing ePASI (tool 1) hides it, clears its downloaded flag, resets its sort order to
        // the default and shows the cell's border.
        View pasi = tapButton(grid, "ePASI");
        Tool removed = ToolsApplication.getDatabaseHelper().getTool(1);
        assertFalse(removed.getVisible());
        assertFalse(removed.getDownloaded());
        assertEquals(Tool.DEFAULT_SORT_ORDER, removed.getSortOrder());
        assertEquals(View.VISIBLE, pasi.findViewById(R.id.imageViewBorder).getVisibility());

        tapButton(grid, "ePASI");
        Tool added = ToolsApplication.getDatabaseHelper().getTool(1);
        assertTrue(added.getVisible());
        assertTrue(added.getDownloaded());
        assertEquals(54L, (long) added.getSortOrder());
    }

    /** Shows the tool's cell in the grid and taps its add or remove button; returns the cell. */
    private static View tapButton(GridView grid, String name) {
        for (int position = 0; position < grid.getCount(); position++) {
            if (((Tool) grid.getItemAtPosition(position)).getName().equals(name)) {
                // Scrolls the cell into view and lays the grid out, so that a child view exists
                // for it.
                grid.setSelection(position);
                AppHost.layout(grid);
                // GridView keeps children only for visible cells, so the child index is the
                // position less the first visible one.
                View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
                cell.findViewById(R.id.clearButton).performClick();
                return cell;
            }
        }
        throw new IllegalStateException(name);
    }
}
