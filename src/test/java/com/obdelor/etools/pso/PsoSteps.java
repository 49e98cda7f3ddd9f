package com.obdelor.etools.pso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendStandIn;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.helper.rangebar.RangeBar;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Steps the psoriasis tools' tests repeat: hub in a language, start, the saved-results and info jobs, result buttons, dialogs, share. */
public final class PsoSteps {

    /** The hub's psoriasis tab. */
    public static final int PSO_TAB = 5;

    private PsoSteps() {
    }

    /** Chooses the language, logs in from the launcher and opens the tool from the psoriasis tab. */
    public static Activity openTool(String language, long toolId) {
        ToolsApplication.setDefaultLanguageCode(language);
        return AppHost.openFromHub(AppHost.logIn("doctor", "secret"), PSO_TAB, toolId);
    }

    /** Chooses the language, skips the login and opens the tool from the psoriasis tab. */
    public static Activity skipToTool(String language, long toolId) {
        ToolsApplication.setDefaultLanguageCode(language);
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        return AppHost.openFromHub(AppHost.next(login), PSO_TAB, toolId);
    }

    /** Points the app at a port where nothing listens, so the next sends fail and records stay unsent. */
    public static void offline() {
        ToolsApplication.getSharedPreferences().edit()
                .putString(ToolsApplication.PREFS_API_BASE_URL, "http://127.0.0.1:1/").commit();
    }

    /** Points the app back at the running backend. */
    public static void online(BackendStandIn backend) {
        ToolsApplication.getSharedPreferences().edit()
                .putString(ToolsApplication.PREFS_API_BASE_URL, backend.getBaseUrl()).commit();
    }

    /** Opens the saves from the tool's home and returns the saves screen. */
    public static Activity saves(Activity tool) {
        tool.findViewById(R.id.resultsButton).performClick();
        return AppHost.next(tool);
    }

    /** Taps a row of the saves list (section, row) and returns the result screen it opens. */
    public static Activity openSaved(Activity saves, int section, int row) {
        RecyclerView list = saves.findViewById(R.id.recyclerView);
        AppHost.clickRow(list, position(list, section, row));
        return AppHost.next(saves);
    }

    /** Presses Start on the tool's home and returns the screen it opens. */
    public static FragmentActivity start(Activity tool) {
        click(tool, R.id.startButton);
        return (FragmentActivity) AppHost.next(tool);
    }

    /**
     * The saved-results job, from the result of an assessment saved while offline: runs its failed
     * send, goes back to the tool's home and opens the saves, whose text holds listed; opens the
     * record (row 0 of the section), whose result rows show score at scoreRow (score null: not
     * looked at); comments, shares (the HTML holds html), resends (the backend's id is stored) and
     * removes it. Returns the record (its getDesc and getAnswerId are checked) read before the remove.
     */
    public static <T> T savedResult(BackendStandIn backend, Activity tool, String listed, int section, int scoreRow,
            String score, String comment, String html, Supplier<List<T>> records) throws Exception {
        AppHost.runServices();
        online(backend);
        while (AppHost.back() != tool) {
            // the screens above the tool's home close
        }
        Activity saves = saves(tool);
        assertTrue(text(saves.findViewById(R.id.recyclerView)).contains(listed));
        Activity result = openSaved(saves, section, 0);
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        if (score != null) {
            assertEquals(score, rows(rows).get(scoreRow));
        }
        press(rows, R.string.add_comment);
        comment(comment);
        String shared = share(result, rows);
        assertTrue(shared, shared.contains(html));
        press(rows, R.string.resend);
        yes();
        assertEquals(1, AppHost.runServices());
        T saved = records.get().get(0);
        assertEquals(comment, ReflectionHelpers.callInstanceMethod(saved, "getDesc"));
        assertEquals(backend.getAnswers().get(0).id, (int) ReflectionHelpers.callInstanceMethod(saved, "getAnswerId"));

        press(rows, R.string.remove);
        yes();
        assertTrue(result.isFinishing());
        AppHost.back();
        assertEquals(0, records.get().size());
        return saved;
    }

    /** The info job: opens the tool's info from the toolbar; its "why" list holds why, its "how" list how. */
    public static void info(String language, long toolId, int why, int how) {
        Activity tool = skipToTool(language, toolId);
        tool.findViewById(R.id.infoNavBarButton).performClick();
        Activity info = AppHost.next(tool);
        RecyclerView list = info.findViewById(R.id.recyclerView);
        assertTrue(text(list).contains(tool.getString(why)));
        info.findViewById(R.id.howButton).performClick();
        AppHost.idle();
        assertTrue(text(list).contains(tool.getString(how)));
    }

    /** Clicks the first enabled button labelled with the string resource. */
    public static void press(RecyclerView list, int label) {
        press(list, list.getContext().getString(label));
    }

    /** Clicks the first enabled button showing the text, laying out each row of the list in turn. */
    public static void press(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            Button button = holder == null ? null : find(holder.itemView, text);
            if (button != null) {
                button.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new IllegalStateException("no button " + text);
    }

    /** The visible texts of every row of the list, row after row. */
    public static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            texts.addAll(AppHost.texts(holder.itemView));
        }
        return texts;
    }

    /** The same texts joined by line breaks. */
    public static String text(RecyclerView list) {
        return String.join("\n", rows(list));
    }

    private static Button find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && view.isEnabled() && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list of the pager's page on screen (pages keep their index in the argument ARG_PAGE). */
    public static RecyclerView page(FragmentActivity activity) {
        AppHost.idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().getParent() == pager
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }

    /** Taps the row of the pager's page on screen. */
    public static void answer(FragmentActivity activity, int row) {
        AppHost.clickRow(page(activity), row);
    }

    /** The adapter position of a row of a sectioned list (row -1 is the section's header). */
    public static int position(RecyclerView list, int section, int row) {
        SectionSLMAdapter adapter = (SectionSLMAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            Pair<Integer, Integer> path = adapter.getIndexPath(position);
            if (path.first == section && path.second == row) {
                return position;
            }
        }
        throw new IllegalStateException("no row " + section + "/" + row);
    }

    /** Picks the item of the list dialog on screen. */
    public static void pick(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        shadowOf(list).performItemClick(which);
        AppHost.idle();
    }

    /** Sets the date on the date picker on screen and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The message of the alert on screen. */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return dialog.isShowing() ? message.getText().toString() : null;
    }

    /** Clicks the screen's own view with the id (not one of the same id inside a list row). */
    public static void click(Activity activity, int id) {
        View view = own(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new IllegalStateException("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        AppHost.idle();
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags the seek bar to the progress, as the user does (the listener hears fromUser). */
    public static void slide(SeekBar seekBar, int progress) {
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, seekBar, "setProgressInternal",
                ReflectionHelpers.ClassParameter.from(int.class, progress),
                ReflectionHelpers.ClassParameter.from(boolean.class, true),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        AppHost.idle();
    }

    /** Taps the range bar (ticks 0..tickEnd) on the tick, as the user does. */
    public static void tap(RangeBar bar, int tick, int tickEnd) {
        float pin = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + pin;
        float right = bar.getWidth() - bar.getPaddingRight() - pin;
        float x = left + (right - left) * tick / tickEnd;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** The view with the id in the row (section, row) of a sectioned list, laid out. */
    public static <T extends View> T inRow(RecyclerView list, int section, int row, int id) {
        int position = position(list, section, row);
        list.scrollToPosition(position);
        AppHost.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The dialog on screen, for its texts. */
    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on screen");
        }
        return (AlertDialog) dialog;
    }

    /** Answers the yes/no dialog on screen with yes. */
    public static void yes() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Types the comment into the comment dialog on screen and confirms it. */
    public static void comment(String text) {
        AppHost.answerDialog(text);
    }

    /** Presses E-mail on the result list and returns the HTML that the chooser's share intent streams. */
    public static String share(Activity result, RecyclerView list) throws Exception {
        press(list, "E-mail");
        return AppHost.sharedHtml(result);
    }
}
