/*
 * Robolectric tests for the full-screen reference image screen. One test opens it from a PASI
 * score row and checks the image and caption. The other starts it directly for each title, page
 * and score the score screens send, 44 in all. The image helper finds the drawable named in the
 * page's HTML and checks that the packaged resource file has the same name and extension.
 */
package com.obdelor.etools.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.views.FullScreenActivity;
import com.obdelor.etools.views.epasi.fragments.PasiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {

    /**
     * Captures the drawable name and its extension from a path ending in a quote. Group 0 also
     * includes the quote.
     */
    private static final Pattern IMAGE = Pattern.compile("android_res/drawable/(\\w+)\\.(\\w+)\"");

    @Test
    public void aPasiReferenceImageOpensFullScreenWithItsCaption() {
        Activity tool = AppHost.openFromHub(Shell.hub("en"), 5, 1);
        tool.findViewById(R.id.startButton).performClick();
        FragmentActivity pasi = (FragmentActivity) AppHost.next(tool);
        RecyclerView erythema = null;
        for (Fragment fragment : pasi.getSupportFragmentManager().getFragments()) {
            // Only the PASI fragment whose page argument is 1 is used; the other fragments the
            // pager keeps are skipped.
            if (fragment instanceof PasiFragment && fragment.getArguments().getInt(PasiFragment.ARG_PAGE) == 1) {
                erythema = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        erythema.scrollToPosition(2);
        // Scrolling and a layout pass bind the row at position 2; otherwise
        // findViewHolderForAdapterPosition would return null.
        AppHost.layout(erythema);
        RecyclerView.ViewHolder row = erythema.findViewHolderForAdapterPosition(2);
        row.itemView.findViewById(R.id.increaseButton).performClick();

        Activity full = AppHost.next(pasi);
        assertTrue(full instanceof FullScreenActivity);
        String html = shownHtml(full);
        assertEquals("e2", image(full, html));
        // The caption has to equal the row's description text wrapped in a paragraph.
        assertTrue(html.contains("<p>" + ((TextView) row.itemView.findViewById(R.id.descriptionTextView)).getText() + "</p>"));
    }

    /** Each page and score the PASI, EASI and SCORAD cells send names a packaged image of that file type. */
    @Test
    public void everyReferenceImageTheScreenNamesIsPackaged() {
        Shell.hub("en");
        // Each entry is title, page, first score and last score. PASI gives 2 × 4 images, EASI 4 ×
        // 4 and SCORAD 5 × 4, which makes 44.
        int[][] titlesPagesScores = {{R.string.epasi, 1, 1, 4}, {R.string.epasi, 3, 1, 4},
                {R.string.eeasi, 1, 0, 3}, {R.string.eeasi, 2, 0, 3}, {R.string.eeasi, 3, 0, 3}, {R.string.eeasi, 4, 0, 3},
                {R.string.escorad, 1, 0, 3}, {R.string.escorad, 2, 0, 3}, {R.string.escorad, 3, 0, 3},
                {R.string.escorad, 4, 0, 3}, {R.string.escorad, 5, 0, 3}};
        int shown = 0;
        for (int[] range : titlesPagesScores) {
            for (int score = range[2]; score <= range[3]; score++) {
                Activity full = AppHost.start(new Intent(AppHost.app(), FullScreenActivity.class)
                        .putExtra("ARG_TITLE", range[0]).putExtra("ARG_PAGE", range[1]).putExtra("ARG_SCORE", score));
                image(full, shownHtml(full));
                // Going back finishes the screen before the next one is started.
                AppHost.back();
                shown++;
            }
        }
        assertEquals(44, shown);
    }

    private static String shownHtml(Activity full) {
        // Reads the HTML the web view was last given through loadDataWithBaseURL.
        return shadowOf((WebView) full.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** The image the page shows, checked against the file the resources hold under that name. */
    private static String image(Activity full, String html) {
        Matcher image = IMAGE.matcher(html);
        assertTrue(html, image.find());
        // getIdentifier returns 0 for a name that does not exist, and getValue then throws, so a
        // missing image fails the test.
        int id = full.getResources().getIdentifier(image.group(1), "drawable", full.getPackageName());
        TypedValue value = new TypedValue();
        full.getResources().getValue(id, value, true);
        // With references resolved, value.string holds the resource's file path, so its ending
        // checks both the name and the file type the HTML names.
        assertTrue(value.string + " " + image.group(0), value.string.toString().endsWith(image.group(1) + "." + image.group(2)));
        return image.group(1);
    }
}
