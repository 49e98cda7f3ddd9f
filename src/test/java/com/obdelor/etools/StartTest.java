/*
 * Checks the first path a user takes: skipping the login must open ToolHubActivity and finish the
 * login screen. The hub must show page 0 of its pager, and that page's tile list must hold more
 * than two entries. The hub's texts are printed for inspection.
 */
package com.obdelor.etools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensLoginAndSkipReachesTheHubWithTools() {
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();

        Activity hub = AppHost.next(login);
        assertTrue(hub instanceof ToolHubActivity);
        assertTrue(login.isFinishing());
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The tile list is looked up inside the pager's first child view rather than in the whole
        // hub.
        RecyclerView tiles = pager.getChildAt(0).findViewById(R.id.recyclerView);
        System.out.println(AppHost.texts(hub.getWindow().getDecorView()));
        assertTrue(tiles.getAdapter().getItemCount() > 2);
        assertEquals(0, pager.getCurrentItem());
    }
}
