package com.obdelor.etools.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.helper.rangebar.RangeBar;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

/**
 * Steps the vitiligo tools' tests repeat: hub in a language, taps by text, saves list, dialogs, sliders, the shared e-mail;
 * and the jobs whose checks are the same for every tool (info, comment and remove, resend).
 */
public final class VitiSteps {

    private VitiSteps() {
    }

    /** Chooses the language (its hub lists), logs in and opens the tool from the vitiligo tab. */
    public static Activity openTool(String language, String user, String password, long toolId) {
        ToolsApplication.getSharedPreferences().edit().putString(ToolsApplication.PREFS_LANGUAGE_SELECTED, language).commit();
        return AppHost.openFromHub(AppHost.logIn(user, password), 6, toolId);
    }

    /** Taps the button with that id and returns the screen it starts. */
    public static Activity press(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        AppHost.idle();
        return AppHost.next(activity);
    }

    /** Goes back to the tool's home (as Back does, screen by screen), then taps its Results button; returns the saves list. */
    public static Activity saves(Activity toolHome) {
        while (!((FragmentActivity) toolHome).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AppHost.back();
        }
        return press(toolHome, R.id.resultsButton);
    }

    public static int rows(Activity saves) {
        return ((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The texts of the saves list's row (date, then total and comment), one a line. */
    public static String row(Activity saves, int row) {
        RecyclerView list = saves.findViewById(R.id.recyclerView);
        list.scrollToPosition(row);
        AppHost.layout(list);
        return String.join("\n", AppHost.texts(list.findViewHolderForAdapterPosition(row).itemView));
    }

    /** Taps the saves list's row; returns the result screen it opens. */
    public static Activity open(Activity saves, int row) {
        AppHost.clickRow(saves.findViewById(R.id.recyclerView), row);
        return AppHost.next(saves);
    }

    /** Add comment on a result screen, typed and confirmed. */
    private static void comment(Activity result, String comment) {
        tap(result, R.string.add_comment);
        yes(comment);
    }

    /** Remove on a result screen opened from the saves list, confirmed; returns the saves list it goes back to. */
    private static Activity remove(Activity result) {
        tap(result, R.string.remove);
        yes(null);
        if (!result.isFinishing()) {
            throw new IllegalStateException("the result screen stays");
        }
        return AppHost.back();
    }

    /** Resend on a result screen, confirmed; returns how many sends ran. */
    private static int resend(Activity result) {
        tap(result, R.string.resend);
        yes(null);
        return AppHost.runServices();
    }

    /** Info from the tool's home opens that screen with the why text; its How button shows the how text. */
    public static void info(Activity toolHome, Class<? extends Activity> screen, int why, int how) {
        Activity info = press(toolHome, R.id.infoNavBarButton);
        assertTrue(screen.isInstance(info));
        assertTrue(shows(info, text(why)));
        info.findViewById(R.id.howButton).performClick();
        AppHost.idle();
        assertTrue(shows(info, text(how)));
    }

    /**
     * On the result screen of the one saved record, opened from the saves list: Add comment stores the comment
     * (desc reads it) and the list's row shows it; Remove deletes the record and empties the list.
     */
    public static <T> void commentAndRemove(Activity result, String comment, Supplier<List<T>> saved, Function<T, String> desc) {
        comment(result, comment);
        assertEquals(comment, desc.apply(saved.get().get(0)));
        Activity saves = AppHost.back();
        assertTrue(row(saves, 0).contains(comment));

        saves = remove(open(saves, 0));
        assertEquals(0, saved.get().size());
        assertEquals(0, rows(saves));
    }

    /**
     * On the result screen of a record just saved, the backend taken down before the send: the failure alert shows and
     * no answer id is stored; the backend up again, Resend sends the same record and stores the server's id.
     */
    public static <T> void resendUnsent(Activity result, BackendStandIn backend, Supplier<List<T>> saved, ToIntFunction<T> answerId)
            throws IOException {
        int port = backend.getPort();
        backend.stop();
        AppHost.runServices();
        assertEquals(text(R.string.save_fail_alert), alert());
        assertEquals(-1, answerId.applyAsInt(saved.get().get(0)));

        backend.start(port);
        assertEquals(1, resend(result));
        assertEquals(1, saved.get().size());
        assertEquals(backend.getAnswers().get(0).id, answerId.applyAsInt(saved.get().get(0)));
    }

    /** The list of the questionnaire page that the pager shows (pages keep their number in ARG_PAGE). */
    public static RecyclerView page(Activity questionnaire) {
        ViewPager pager = questionnaire.findViewById(R.id.viewPager);
        for (Fragment fragment : ((FragmentActivity) questionnaire).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }

    public static String text(int id, Object... args) {
        return AppHost.app().getString(id, args);
    }

    /** Whether a visible text on the screen is exactly that one. */
    public static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the visible view whose text is the given string resource, scrolling the screen's list to it. */
    public static void tap(Activity activity, int textId) {
        View view = find(activity.getWindow().getDecorView(), text(textId));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int row = 0; view == null && list != null && row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            AppHost.layout(list);
            view = find(list, text(textId));
        }
        if (view == null) {
            throw new IllegalStateException("no \"" + text(textId) + "\" in " + AppHost.texts(activity.getWindow().getDecorView()));
        }
        view.performClick();
        AppHost.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The message of the dialog on top. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the dialog on top with its positive button, first typing the text into its field when given. */
    public static void yes(String typed) {
        AppHost.answerDialog(typed);
    }

    /** Drags the slider's pin to the tick, as a finger would. */
    public static void slide(RangeBar bar, int tick, int ticks) {
        AppHost.layout(bar);
        float pin = 10f * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + pin;
        float x = left + (bar.getWidth() - bar.getPaddingRight() - pin - left) * tick / (ticks - 1);
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** Taps E-mail on a result screen and reads the HTML that the chooser's intent shares. */
    public static String share(Activity result) throws IOException {
        result.findViewById(R.id.emailButton).performClick();
        return AppHost.sharedHtml(result);
    }
}
