/*
 * Robolectric tests for the tools hub and the category launcher. They check the seeded tool count,
 * the tile order and four-column grid of one tab, and that a tile opens its tool. They also check
 * that the category list opens the hub at the chosen tab. The last test compares the English and
 * German hub lists and checks that the all tab, index 7, holds exactly the union of the category
 * tabs 0-6.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DatabaseHelper;
import com.obdelor.etools.views.epasi.fragments.PasiHomeFragment;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.obdelor.etools.views.home.cells.ToolNewCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void hubSeedsTheToolsShowsATabAsAGridOfLogosAndATileOpensItsTool() throws Exception {
        Activity hub = Shell.hub("en");
        DatabaseHelper db = ToolsApplication.getDatabaseHelper();
        // The two getAllTools calls together cover all 52 seeded tools.
        assertEquals(52, db.getAllTools(false).size() + db.getAllTools(true).size());
        // Every tab needs its own pager page, so the two counts must match.
        assertEquals(((TabLayout) hub.findViewById(R.id.tabLayout)).getTabCount(),
                ((ViewPager) hub.findViewById(R.id.viewPager)).getAdapter().getCount());

        Fragment psoriasis = Shell.tab(hub, 5);
        // Tab 5 lists its tools in this order, by tool id.
        assertEquals(Arrays.asList(36L, 37L, 6L, 8L, 5L, 26L, 15L, 43L, 28L, 14L, 1L, 21L), Shell.ids(psoriasis));
        RecyclerView list = psoriasis.getView().findViewById(R.id.recyclerView);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only ToolNewCell holders count as tiles; other rows in the list are skipped.
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof ToolNewCell) tiles.add(list.getChildAt(i));
        }
        assertTrue(tiles.size() >= 7);
        // Waits until the first seven tiles have their logos set before their layout is checked.
        Shell.settle(() -> tiles.subList(0, 7).stream().allMatch(tile -> logo(tile) != null));
        for (int i = 0; i < 7; i++) {
            // The grid has four columns, so tile i sits at column i % 4 and shares its top with
            // the first tile of its row. For example, tile 5 is in column 1 and aligns with tile
            // 4.
            assertEquals(list.getWidth() / 4 * (i % 4), tiles.get(i).getLeft());
            assertEquals(tiles.get(i / 4 * 4).getTop(), tiles.get(i).getTop());
            assertNotNull(logo(tiles.get(i)));
        }
        // Tile 4 begins the second row, so it must start at or below the first row's bottom.
        assertTrue(tiles.get(4).getTop() >= tiles.get(0).getBottom());

        Activity tool = AppHost.openFromHub(hub, 5, 1);
        assertTrue(tool instanceof ToolLateralMenuActivity);
        assertTrue(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PasiHomeFragment);
    }

    private static Drawable logo(View tile) {
        return ((ImageView) tile.findViewById(R.id.imageView)).getDrawable();
    }

    @Test
    public void categoriesHasItsOwnLauncherAndOpensTheHubAtTheChosenTab() {
        // The category screen is started through its own launcher entry and lists 9 rows.
        Activity home = AppHost.launch("HomeActivity");
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(9, list.getAdapter().getItemCount());
        AppHost.clickRow(list, 6);
        Activity hub = AppHost.next(home);
        assertTrue(hub instanceof ToolHubActivity);
        // Row 6 opens the hub with both the pager and the tab bar at index 6.
        assertEquals(6, ((ViewPager) hub.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(6, ((TabLayout) hub.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(Arrays.asList(6L, 8L, 9L, 10L, 48L, 47L), Shell.ids(Shell.tab(hub, 6)));
    }

    /**
     * The hub lists differ by language: DE adds 14 tools and drops eEASI and DAPSA; the readers,
     * ePBI Rohversion and HS-TOOL are in no list; every tool of a category tab is also on the
     * "all" tab of the same language.
     */
    @Test
    public void languageListsDifferAndTheAllTabHoldsEveryCategoryTool() {
        List<Set<Long>> listed = new ArrayList<>();
        for (String language : new String[]{"en", "de"}) {
            Activity hub = Shell.hub(language);
            Set<Long> all = new TreeSet<>(Shell.ids(Shell.tab(hub, 7)));
            Set<Long> union = new TreeSet<>(all);
            for (int tab = 0; tab < 7; tab++) {
                List<Long> ids = Shell.ids(Shell.tab(hub, tab));
                assertTrue(language + " tab " + tab, all.containsAll(ids));
                union.addAll(ids);
            }
            // Equality with the union means the all tab lists no tool that is missing from every
            // category tab.
            assertEquals(all, union);
            listed.add(all);
        }
        Set<Long> enOnly = new TreeSet<>(listed.get(0));
        enOnly.removeAll(listed.get(1));
        Set<Long> deOnly = new TreeSet<>(listed.get(1));
        deOnly.removeAll(listed.get(0));
        assertEquals(new TreeSet<>(Arrays.asList(7L, 28L)), enOnly);
        assertEquals(new TreeSet<>(Arrays.asList(2L, 16L, 19L, 24L, 27L, 29L, 30L, 44L, 45L, 46L, 49L, 50L, 51L, 52L)), deOnly);
        Set<Long> unlisted = new HashSet<>();
        // Ids 1 to 52 that appear in neither language's all tab are the tools no hub list shows;
        // six are expected.
        for (long id = 1; id <= 52; id++) {
            if (!listed.get(0).contains(id) && !listed.get(1).contains(id)) unlisted.add(id);
        }
        assertEquals(new HashSet<>(Arrays.asList(3L, 4L, 13L, 23L, 25L, 31L)), unlisted);
    }
}
