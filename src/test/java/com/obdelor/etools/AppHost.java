package com.obdelor.etools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.util.Pair;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.datamodel.DataDownloadService;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.home.fragments.ToolHubFragment;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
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
        if (started != app) {
            reset();
            started = app;
        }
        startProviders(app);
        return app;
    }

    private static Application started;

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

    /** The task's activities, bottom first, as the host keeps them. */
    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<>();

    /**
     * A new test is a new process: no activities, and the libraries' singletons that hold the
     * last process's context and main looper are dropped.
     */
    private static void reset() {
        STACK.clear();
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(Picasso.class, "singleton");
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does what the host does for startActivity: pauses the activity on top, creates, starts and
     * resumes the one the intent names, then stops the one below (or destroys it when it
     * finished). A singleTask activity still in the task is brought back with the new intent
     * instead, and the activities above it are finished. Like the host, it hands over a copy of
     * the intent that went through a Parcel, so the extras are the started activity's own.
     */
    public static Activity start(Intent intent) {
        app();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> top = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
            ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < STACK.size(); i++) {
                    ActivityController<? extends Activity> live = STACK.get(i);
                    if (live.get().getClass() == type && !live.get().isFinishing()) {
                        while (STACK.size() > i + 1) {
                            ActivityController<? extends Activity> above = STACK.remove(STACK.size() - 1);
                            above.get().finish();
                            above.pause().stop().destroy();
                        }
                        live.newIntent(intent).restart().resume();
                        idle();
                        return live.get();
                    }
                }
            }
            if (top != null) {
                top.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            STACK.add(controller);
            if (top != null) {
                top.stop();
                if (top.get().isFinishing()) {
                    STACK.remove(top);
                    top.destroy();
                }
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does what the host does when the top activity finishes (its own finish(), or Back when it
     * didn't call it): destroys it, hands its result to the activity below when it was started
     * for a result, and resumes that one, which it returns.
     */
    public static Activity back() {
        ActivityController<? extends Activity> top = STACK.remove(STACK.size() - 1);
        if (!top.get().isFinishing()) {
            top.get().finish();
        }
        top.pause().stop().destroy();
        if (STACK.isEmpty()) {
            return null;
        }
        ActivityController<? extends Activity> below = STACK.get(STACK.size() - 1);
        ShadowActivity finished = shadowOf(top.get());
        Intent request = shadowOf(below.get()).peekNextStartedActivityForResult() == null ? null
                : shadowOf(below.get()).getNextStartedActivityForResult().intent;
        if (request != null) {
            shadowOf(below.get()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
        }
        below.restart().resume();
        idle();
        return below.get();
    }

    /**
     * Does what the host does on a configuration change such as a rotation: recreates the top
     * activity from the same intent and hands it the state the old one saved; returns the new one.
     */
    public static Activity recreate() {
        ActivityController<? extends Activity> top = STACK.get(STACK.size() - 1);
        top.recreate();
        idle();
        return top.get();
    }

    /** Starts the activity that the given one started last, or returns null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out with the row at the adapter position on screen, and clicks that row. */
    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new IllegalStateException("row " + position + " is not laid out");
        }
        holder.itemView.performClick();
        idle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** On the hub, shows the tab at the pager position and taps the tile of the tool; returns the tool's screen. */
    public static Activity openFromHub(Activity hub, int tab, long toolId) {
        ViewPager pager = hub.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        idle();
        for (Fragment fragment : ((FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolHubFragment && fragment.isResumed()
                    && fragment.getArguments().getInt(ToolHubFragment.ARG_INDEX) == tab + 1) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                SectionSLMAdapter adapter = (SectionSLMAdapter) list.getAdapter();
                List<? extends List<Tool>> tools = field(fragment, "tools");
                for (int position = 0; position < adapter.getItemCount(); position++) {
                    Pair<Integer, Integer> path = adapter.getIndexPath(position);
                    if (path.first % 2 == 1 && path.second >= 0 && tools.get(path.first).get(path.second).getId() == toolId) {
                        clickRow(list, position);
                        return next(hub);
                    }
                }
            }
        }
        throw new IllegalStateException("tool " + toolId + " is not on hub tab " + tab);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in backend with one user and points the app at it. */
    public static BackendStandIn backend(String user, String password) throws IOException {
        BackendStandIn backend = new BackendStandIn(Collections.singletonMap(user, password)).start(0);
        ToolsApplication.getSharedPreferences().edit()
                .putString(ToolsApplication.PREFS_API_BASE_URL, backend.getBaseUrl()).commit();
        return backend;
    }

    /** Logs in from the launcher's login screen and returns the hub it opens. */
    public static Activity logIn(String user, String password) {
        Activity login = launch("LoginActivity");
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        runServices();
        return next(login);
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

    /** Answers the alert on screen with its positive button, first typing the text into its field when given. */
    public static void answerDialog(String typed) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no alert on screen");
        }
        if (typed != null) {
            editText(dialog.getWindow().getDecorView()).setText(typed);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The HTML that the activity's last share handed to the chooser: a send intent streaming a
     * content URI of the app's file provider, read through that URI.
     */
    public static String sharedHtml(Activity activity) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser: " + chooser);
        }
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        if (!"content".equals(uri.getScheme()) || !"com.obdelor.etools.helper.provider".equals(uri.getAuthority())
                || !uri.getPath().endsWith("/index.html")) {
            throw new AssertionError("not the provider's index.html: " + uri);
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
