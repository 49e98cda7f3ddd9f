/*
 * Walks the app through a fixed sequence of screens and hands each Activity to show, which prints
 * its visible texts and writes a PNG of its window. Screens reached by clicks are taken from
 * AppHost.next on the previous activity. The result screens are instead started directly from
 * intents with hand-built extras, so no questionnaire has to be filled in. Order matters at the
 * end: the language is changed on the Settings screen first, so the hub, Settings and login shown
 * afterwards appear in the new language.
 */
package com.obdelor.etools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.eatopic.activities.AtopicResultsActivity;
import com.obdelor.etools.views.epbi.activities.PbiResultActivity;
import com.obdelor.etools.views.ewound.activities.WoundQoLDimensionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The start example (not part of the test run): launches the app from the manifest's launcher
 * entry under Robolectric and, screen by screen, prints the texts on screen and saves a screenshot
 * under target/screens/: the login, the tool hub, a tool's home (Sartorius) with its drawer open,
 * its questionnaire, the ePBI result and dimensions, the eWoundQoL dimensions, the eEAS result, the
 * categories screen with Settings, and the hub, Settings and the login again after Settings →
 * Language → German.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The class's NATIVE graphics mode is what lets root.draw in show produce real pixels. The
     * method asserts nothing, so it fails only when a step throws.
     */
    @Test
    public void start() throws IOException {
        Activity login = AppHost.launch("LoginActivity");
        show(login, "login");
        login.findViewById(R.id.skipButton).performClick();
        Activity hub = AppHost.next(login);
        show(hub, "hub");

        Activity tool = AppHost.openFromHub(hub, 1, 35);
        show(tool, "tool");
        ViewGroup toolbar = tool.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar. The navigation icon is one of them, so the
        // drawer is opened without needing the icon's id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Advances the main looper's clock by one second so that the drawer's opening animation
        // has finished before the screenshot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(tool, "drawer");
        tool.findViewById(R.id.startButton).performClick();
        show(AppHost.next(tool), "questionnaire");

        // Builds 53 slots, all -1. The loop sets slots 1 to 25 to 4 and slots 28 to 52 to 3: item
        // 1 fills slots 1 and 28, and item 25 fills slots 25 and 52. Slots 0, 26 and 27 stay at
        // -1.
        ArrayList<Integer> values = new ArrayList<>(Collections.nCopies(53, -1));
        for (int item = 1; item <= 25; item++) {
            values.set(item, 4);
            values.set(item + 27, 3);
        }
        Activity pbi = AppHost.start(new Intent(AppHost.app(), PbiResultActivity.class)
                .putExtra("ARG_SCORE_PNQ", 100).putExtra("ARG_SCORE_PBQ", 75).putExtra("ARG_VALUES_FRAGMENT", values));
        show(pbi, "pbi-result");
        show(com.obdelor.etools.views.epbi.QolSteps.open(pbi, 2, 0), "pbi-dimensions");
        show(AppHost.start(new Intent(AppHost.app(), WoundQoLDimensionsActivity.class)
                .putExtra("ARG_VALUES_FRAGMENT", new ArrayList<>(Collections.nCopies(17, 2)))), "wound-dimensions");
        // The score travels as a double extra, and the empty nested ArrayList goes in as a
        // Serializable extra.
        show(AppHost.start(new Intent(AppHost.app(), AtopicResultsActivity.class).putExtra("ARG_SCORE", 11.5).putExtra("ARG_FORM_ITEMS", new ArrayList<ArrayList<FormItem>>())), "eas-result");

        // HomeActivity is launched directly by name rather than reached from the hub opened
        // earlier.
        Activity categories = AppHost.launch("HomeActivity");
        show(categories, "categories");
        categories.findViewById(R.id.settingsNavBarButton).performClick();
        Activity settings = AppHost.next(categories);
        show(settings, "settings");
        // Row 1 of the settings list opens a choice dialog, and clicking its item 1 makes the app
        // open the next activity, which is then shown as the German hub.
        AppHost.clickRow(settings.findViewById(R.id.recyclerView), 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity hubDe = AppHost.next(settings);
        show(hubDe, "hub-de");
        hubDe.findViewById(R.id.settingsNavBarButton).performClick();
        show(AppHost.next(hubDe), "settings-de");
        show(AppHost.launch("LoginActivity"), "login-de");
    }

    /**
     * Only the activity's own window is drawn, so a dialog open over it is not part of the PNG.
     */
    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ": " + AppHost.texts(root));
        // createBitmap rejects a width or height of zero, so this relies on the decor view having
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name comes only from name, so showing two screens under the same name
        // overwrites the first PNG.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
