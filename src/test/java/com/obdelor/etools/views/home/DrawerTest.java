/*
 * A Robolectric test of the drawer in a tool screen. It opens the drawer, switches to another tool
 * from the drawer's list, and returns from a questionnaire with its tool-home button. It then
 * opens the hub from the drawer's home button and checks that a hub tile reuses the same tool
 * activity. The slide helper advances the drawer animation frame by frame, and current reads which
 * tool fragment is shown.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.edlqi.activities.DlqiQuestionnaireActivity;
import com.obdelor.etools.views.edlqi.fragments.DlqiHomeFragment;
import com.obdelor.etools.views.eitch.fragments.ItchHomeFragment;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerSwitchesToolAToolsHomeButtonComesBackAndTheDrawersHomeButtonOpensTheHubWhoseTilesOpenTheirTool() throws Exception {
        Activity tool = AppHost.openFromHub(Shell.hub("en"), 5, 1);
        Toolbar toolbar = tool.findViewById(R.id.toolbar);
        // The navigation button is found as the toolbar's ImageButton holding the navigation icon,
        // then clicked to open the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) child.performClick();
        }
        DrawerLayout drawer = tool.findViewById(R.id.drawer_layout);
        // The drawer only counts as open once its animation has run, so it is advanced before the
        // check.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        View home = tool.findViewById(R.id.homeButton);
        // The drawer's tool list sits beside the home button in the same parent; clicking tool 6
        // shows the DLQI home fragment in the same activity.
        Shell.clickTool(((View) home.getParent()).findViewById(R.id.recyclerView), tool, 6);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(current(tool) instanceof DlqiHomeFragment);

        tool.findViewById(R.id.startButton).performClick();
        Activity questionnaire = AppHost.next(tool);
        assertTrue(questionnaire instanceof DlqiQuestionnaireActivity);
        questionnaire.findViewById(R.id.toolHomeNavBarButton).performClick();
        // The tool-home button returns to the very same tool activity and finishes the
        // questionnaire, leaving the DLQI fragment in place.
        assertSame(tool, AppHost.next(questionnaire));
        assertTrue(questionnaire.isFinishing());
        assertTrue(current(tool) instanceof DlqiHomeFragment);

        home.performClick();
        Activity hub = AppHost.next(tool);
        assertTrue(hub instanceof ToolHubActivity);
        // Opening a tile from the hub brings back the same tool activity and only swaps its
        // fragment, here to the itch tool.
        assertSame(tool, AppHost.openFromHub(hub, 2, 9));
        assertTrue(current(tool) instanceof ItchHomeFragment);
    }

    /** Runs the drawer's slide, which moves on each frame. */
    private static void slide(DrawerLayout drawer) {
        // Twenty frames of 50 ms each idle the main looper for one second in total. Calling
        // computeScroll on each frame moves the drawer's scroller, which Robolectric does not
        // draw.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    private static Object current(Activity tool) {
        // The shown tool is the fragment in fragment_container, so switching tools is checked
        // without a new activity.
        return ((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
