package com.obdelor.etools.views.hs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.pso.PsoSteps;

import backend.BackendStandIn;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Steps several tools' tests repeat: the launcher's Skip, buttons on result lists, the alerts and the shared e-mail. */
public final class HsSteps {

    private HsSteps() {
    }

    /** Launcher → Skip: the hub with no token stored, so the sends go out without one. */
    public static Activity skipToHub() {
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        return AppHost.next(login);
    }

    /** Opens the tool from the hub's tab and presses Start: its questionnaire. */
    public static Activity questionnaire(Activity hub, int tab, long toolId) {
        Activity tool = AppHost.openFromHub(hub, tab, toolId);
        tool.findViewById(R.id.startButton).performClick();
        return AppHost.next(tool);
    }

    /** Taps the answer on each page (the answer's row follows the question at row 0); returns the result screen. */
    public static Activity answer(Activity questionnaire, int... answers) {
        for (int answer : answers) {
            AppHost.clickRow(questionnaire.findViewById(R.id.recyclerView), answer + 1);
        }
        return AppHost.next(questionnaire);
    }

    /** Presses the screen's finish button: the screen it opens. */
    public static Activity finish(Activity screen) {
        screen.findViewById(R.id.finishButton).performClick();
        return AppHost.next(screen);
    }

    /** The text of the screen's view. */
    public static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The app's string of that resource name. */
    public static String string(String name) {
        return AppHost.app().getString(AppHost.app().getResources().getIdentifier(name, "string",
                AppHost.app().getPackageName()));
    }

    /**
     * Runs the result screen's send: one record is saved, with the tool's survey id and the id the
     * server gave its answer; returns the record.
     */
    public static <T> T sentAndSaved(Supplier<List<T>> records, int surveyId, BackendStandIn backend) {
        assertEquals(1, AppHost.runServices());
        List<T> saved = records.get();
        assertEquals(1, saved.size());
        assertEquals(surveyId, read(saved.get(0), "getSurveyId"));
        assertEquals(backend.getAnswers().get(0).id, read(saved.get(0), "getAnswerId"));
        return saved.get(0);
    }

    /** Types the text into the edit field of the list's row, laid out first. */
    public static void type(RecyclerView list, int row, String text) {
        list.scrollToPosition(row);
        AppHost.layout(list);
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.editText)).setText(text);
        AppHost.idle();
    }

    /** The list on the pager's current page (a fragment whose ARG_PAGE is that page). */
    public static RecyclerView pageList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }

    /** Opens the screen's info (toolbar ⓘ): it shows the why text, and after How the how text. */
    public static Activity info(Activity screen, int why, int how) {
        screen.findViewById(R.id.infoNavBarButton).performClick();
        Activity info = AppHost.next(screen);
        assertTrue(shows(info, screen.getString(why)));
        info.findViewById(R.id.howButton).performClick();
        assertTrue(shows(info, screen.getString(how)));
        return info;
    }

    /** Whether the screen shows the text, its lists laid out again first. */
    public static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        AppHost.layout(root);
        return AppHost.texts(root).contains(text);
    }

    /** The text of the result's total (the first view with id totalTextView), its list laid out first. */
    public static String total(Activity result) {
        View root = result.getWindow().getDecorView();
        AppHost.layout(root);
        return ((TextView) root.findViewById(R.id.totalTextView)).getText().toString();
    }

    /** The texts of every total (views with id totalTextView) in the result's list, row by row. */
    public static List<String> totals(Activity result) {
        RecyclerView list = result.findViewById(R.id.recyclerView);
        List<String> totals = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.layout(list);
            TextView total = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.totalTextView);
            if (total != null) {
                totals.add(total.getText().toString());
            }
        }
        return totals;
    }

    /** Whether the result's total cell shows the score, or, on a result without one, any text does. */
    public static boolean showsScore(Activity result, String score) {
        View root = result.getWindow().getDecorView();
        AppHost.layout(root);
        return root.findViewById(R.id.totalTextView) != null ? score.equals(total(result)) : shows(result, score);
    }

    /** Taps the slider's tick (0..ticks-1), as a finger does, so it reports the move. */
    public static void slide(RangeBar bar, int tick, int ticks) {
        float pin = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + pin;
        float x = left + (bar.getWidth() - bar.getPaddingRight() - pin - left) * tick / (ticks - 1);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        AppHost.idle();
    }

    /** Runs the result screen's send with the backend out of reach (nothing listens on port 1): the failure alert shows. */
    public static void sendRefused(Activity result) {
        String backend = ToolsApplication.getSharedPreferences().getString(ToolsApplication.PREFS_API_BASE_URL, null);
        PsoSteps.offline();
        assertEquals(1, AppHost.runServices());
        assertEquals(result.getString(R.string.save_fail_alert), alert());
        ToolsApplication.getSharedPreferences().edit().putString(ToolsApplication.PREFS_API_BASE_URL, backend).commit();
    }

    /**
     * The saved-results job from the tool's home, for one unsent record: Results lists it; the
     * opened result shows the score as its total; Resend sends it and stores the server's ids; Add comment
     * stores the comment; E-mail shares the result (shared: its score in the HTML) with its PDF link; Remove deletes it and the
     * list empties. records reads the tool's table.
     */
    public static void savedResultJobs(Activity tool, Supplier<List<?>> records, String score, String shared,
            BackendStandIn backend)
            throws IOException {
        tool.findViewById(R.id.resultsButton).performClick();
        Activity saves = AppHost.next(tool);
        RecyclerView list = saves.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(-1, read(records.get().get(0), "getAnswerId"));
        AppHost.clickRow(list, 0);
        Activity opened = AppHost.next(saves);
        assertTrue(showsScore(opened, score));

        press(opened, "Resend");
        yes();
        assertEquals(1, AppHost.runServices());
        int answerId = backend.getAnswers().get(backend.getAnswers().size() - 1).id;
        assertEquals(answerId, read(records.get().get(0), "getAnswerId"));

        press(opened, "Add comment");
        comment("seen again");
        assertEquals("seen again", read(records.get().get(0), "getDesc"));

        press(opened, "E-mail");
        String html = AppHost.sharedHtml(opened);
        assertTrue(html, html.contains(shared) && html.contains("answerId=" + answerId));

        press(opened, "Remove");
        yes();
        assertTrue(opened.isFinishing());
        AppHost.back();
        assertEquals(0, records.get().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static Object read(Object record, String getter) {
        try {
            return record.getClass().getMethod(getter).invoke(record);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the visible, enabled view showing the text, searching each list row of the screen in turn. */
    public static void press(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalStateException("no enabled '" + text + "' on " + screen.getClass().getSimpleName()
                    + ": " + AppHost.texts(screen.getWindow().getDecorView()));
        }
        view.performClick();
        AppHost.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isEnabled()) {
            return view;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                AppHost.layout(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                View found = holder == null ? null : find(holder.itemView, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the alert on top. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses Yes (the positive button) on the alert on top. */
    public static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Presses the alert's negative answer, which the app puts on the neutral button. */
    public static void no() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.idle();
    }

    /** Types the comment into the comment alert on top and presses OK. */
    public static void comment(String text) {
        AppHost.answerDialog(text);
    }

}
