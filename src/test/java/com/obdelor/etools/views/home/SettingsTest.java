/*
 * Follows the language switch end to end. From the English hub it opens Settings and picks German
 * in the language dialog. It then follows the restart to a fresh hub and checks that hub's locale,
 * tool list and text. Last, it reopens Settings in German and opens About. The settings helper
 * taps the nav bar button and asserts that the screen that follows is SettingsActivity.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.views.home.activities.AboutActivity;
import com.obdelor.etools.views.home.activities.SettingsActivity;
import com.obdelor.etools.views.home.activities.ToolHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsChangeTheLanguageWhichRestartsTheHubWithItsListsAndOpenAbout() {
        Activity hub = Shell.hub("en");
        // In English the first tab lists one tool, id 20; after the switch it lists 24 before 20.
        assertEquals(Arrays.asList(20L), Shell.ids(Shell.tab(hub, 0)));
        Activity settings = settings(hub);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        assertTrue(AppHost.texts(list).contains("English"));

        AppHost.clickRow(list, 1);
        // Row 1 of the settings list raises a list dialog; its item 1 is German, as the stored
        // code de then shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("de", ToolsApplication.getDefaultLanguageCode());
        // Peek, unlike getNextStartedActivity, leaves the started intent queued for the screen
        // that follows.
        Intent restart = shadowOf(settings).peekNextStartedActivity();
        // Exact equality: the restart must clear the old task, start a new one and carry no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        hub = AppHost.next(settings);
        assertTrue(hub instanceof ToolHubActivity);
        assertEquals("de", hub.getResources().getConfiguration().locale.getLanguage());
        assertEquals(Arrays.asList(24L, 20L), Shell.ids(Shell.tab(hub, 0)));
        assertTrue(AppHost.texts(hub.getWindow().getDecorView()).contains("Klinische Ergebnisse"));

        settings = settings(hub);
        assertTrue(AppHost.texts(settings.findViewById(R.id.recyclerView)).contains("Deutsch"));
        AppHost.clickRow(settings.findViewById(R.id.recyclerView), 3);
        Activity about = AppHost.next(settings);
        assertTrue(about instanceof AboutActivity);
        TextView text = about.findViewById(R.id.textView);
        // The About text must hold exactly one link.
        assertEquals(1, text.getUrls().length);
    }

    private static Activity settings(Activity hub) {
        hub.findViewById(R.id.settingsNavBarButton).performClick();
        Activity settings = AppHost.next(hub);
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }
}
