package com.obdelor.etools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdelor.etools.datamodel.DataDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the Android host's part for tests and the start example: starts the manifest's content
 * providers, launches activities from their intents, runs the started DataDownloadService intents
 * and delivers their broadcasts, and reads what a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        return app;
    }

    /** Android creates every provider of the manifest when the process starts; Robolectric waits for a first query. */
    private static void startProviders(Application app) {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the launcher starts for the manifest's entry whose class name ends with the given name. */
    public static Activity launch(String launcherName) {
        Application app = app();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.endsWith(launcherName)) {
                return start(new Intent(main).setClassName(app, info.activityInfo.name));
            }
        }
        throw new IllegalStateException("no launcher entry " + launcherName);
    }

    /** Creates, starts and resumes the activity the intent names, as the host does for startActivity. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the given one started last, or returns null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each DataDownloadService intent the app started, then delivers the broadcasts it sent. */
    public static int runServices() {
        int count = 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!DataDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            DataDownloadService service = Robolectric.buildService(DataDownloadService.class, intent).create().get();
            try {
                Method handle = DataDownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            count++;
            idle();
        }
        return count;
    }

    /** The texts of every visible TextView (buttons included) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
