/*
 * Brings the app up in English, then starts the tool screen for each id from 1 to 52 directly and
 * taps its toolbar info button. An activity whose name ends in InfoActivity and that shows some
 * text must follow, except for ids 3, 4, 23 and 25, which must start nothing.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /** Every tool's toolbar info button opens its info screen with its text; the four readers have none. */
    @Test
    public void eachToolsInfoButtonOpensItsInfoScreen() {
        // Only the app state set up here matters: the returned hub is unused, since each tool is
        // started by its own intent.
        Shell.hub("en");
        List<Long> readers = Arrays.asList(3L, 4L, 23L, 25L);
        for (long id = 1; id <= 52; id++) {
            Activity tool = AppHost.start(new Intent(AppHost.app(), ToolLateralMenuActivity.class).putExtra("ARG_TOOL", id));
            tool.findViewById(R.id.infoNavBarButton).performClick();
            Activity info = AppHost.next(tool);
            if (readers.contains(id)) {
                assertNull(info);
                continue;
            }
            // The message carries the id and the activity, so a failure points at one tool.
            assertTrue(id + " " + info, info.getClass().getSimpleName().endsWith("InfoActivity"));
            assertFalse(AppHost.texts(info.getWindow().getDecorView()).isEmpty());
            AppHost.back();
        }
    }
}
