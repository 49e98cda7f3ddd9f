/*
 * Answers a ten-page questionnaire opened from the English hub and e-mails the result, then checks
 * what the share hands over. That is a chooser wrapping a send intent with a read grant, and a
 * content URI whose provider reports the name and size of the HTML file in the external cache. The
 * file itself must hold the result.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.SwipeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    @Test
    public void aResultsEmailIsSharedAsAContentUriInAChooser() throws Exception {
        // Tab 2 of the hub, tool id 6; Start then opens its questionnaire.
        Activity tool = AppHost.openFromHub(Shell.hub("en"), 2, 6);
        tool.findViewById(R.id.startButton).performClick();
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);
        SwipeViewPager pager = questionnaire.findViewById(R.id.viewPager);
        // The loop never turns pages itself; each tap must move the pager on, since the page is
        // read again from getCurrentItem on every pass.
        for (int page = 0; page < 10; page++) {
            for (Fragment fragment : questionnaire.getSupportFragmentManager().getFragments()) {
                // Neighbouring pages can be resumed too, so the ARG_PAGE match picks the fragment
                // on screen.
                if (fragment.getView() != null && fragment.isResumed() && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                    AppHost.clickRow((RecyclerView) fragment.getView().findViewById(R.id.recyclerView), 1);
                    break;
                }
            }
        }
        Activity result = AppHost.next(questionnaire);
        result.findViewById(R.id.emailButton).performClick();

        Intent chooser = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant the app chosen from the chooser could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.obdelor.etools.helper.provider/html/index.html", uri.toString());
        File shared = new File(result.getExternalCacheDir(), "HTML/index.html");
        // The size is compared with the file on disk, which ties the URI to HTML/index.html in the
        // external cache.
        try (Cursor file = result.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("index.html", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(shared.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        String html = new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8);
        // The result's score, 30 for these answers, must appear as a paragraph of the HTML.
        assertTrue(html, html.startsWith("<html>") && html.contains("<p>30</p>"));
    }
}
