package com.obdelor.etools.views.eatopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/** Steps the atopic dermatitis, itch and reader tool tests repeat. */
public final class AdSteps {

    private AdSteps() {
    }

    /** Chooses the app language as Settings does (the hub lists differ per language). */
    public static void language(String code) {
        ToolsApplication.setDefaultLanguageCode(code);
    }

    /** The hub, reached from the launcher's login screen by Skip. */
    public static Activity hub() {
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        return AppHost.next(login);
    }

    /** From the tool's home, the toolbar's info button: the info screen shows the why texts, after How the how texts; returns it. */
    public static Activity whyAndHow(Activity tool, List<Integer> why, List<Integer> how) {
        tool.findViewById(R.id.infoNavBarButton).performClick();
        Activity info = AppHost.next(tool);
        assertTrue(screen(info).containsAll(why.stream().map(info::getString).collect(Collectors.toList())));
        info.findViewById(R.id.howButton).performClick();
        AppHost.idle();
        assertTrue(screen(info).containsAll(how.stream().map(info::getString).collect(Collectors.toList())));
        return info;
    }

    /** The screen the activity started, which is the result screen of the type, after the send its save started has run. */
    public static Activity result(Activity from, Class<? extends Activity> type) {
        Activity result = AppHost.next(from);
        assertTrue(String.valueOf(result), type.isInstance(result));
        assertEquals(1, AppHost.runServices());
        return result;
    }

    /** Opens a tool the way the drawer and the hub do, for tools that no hub list holds. */
    public static Activity openTool(long toolId) {
        return AppHost.start(new Intent(AppHost.app(), ToolLateralMenuActivity.class).putExtra("ARG_TOOL", toolId));
    }

    /** Runs the steps while the backend is down (the send fails and the record stays unsent), then starts it again. */
    public static void offline(BackendStandIn backend, Runnable steps) throws java.io.IOException {
        int port = backend.getPort();
        backend.stop();
        steps.run();
        backend.start(port);
    }

    /**
     * Logs in as the backend's doctor, opens the tool from the hub's tab and, while the backend is down, saves
     * a result (save: from the tool's home to its result screen), whose send fails, and goes back to the home;
     * then opens the saved results, which list that one, and returns it opened.
     */
    public static Activity savedOffline(BackendStandIn backend, int tab, long toolId, UnaryOperator<Activity> save) throws java.io.IOException {
        Activity tool = AppHost.openFromHub(AppHost.logIn("doctor", "secret"), tab, toolId);
        offline(backend, () -> {
            Activity result = save.apply(tool);
            assertEquals(result.getString(R.string.save_fail_alert), alert());
            while (AppHost.back() != tool) {
                // back through the tool's screens
            }
        });
        tool.findViewById(R.id.resultsButton).performClick();
        Activity saves = AppHost.next(tool);
        assertEquals(1, ((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        AppHost.clickRow(saves.findViewById(R.id.recyclerView), 0);
        return AppHost.next(saves);
    }

    /**
     * On an unsent result opened from the saves list: adds the comment, resends it (the send runs and
     * succeeds) and shares it; returns the page it shared.
     */
    public static String commentResendShare(Activity opened, String comment) throws java.io.IOException {
        press(opened, opened.getString(R.string.add_comment));
        answerYes(comment);
        press(opened, opened.getString(R.string.resend));
        answerYes(null);
        assertEquals(1, AppHost.runServices());
        assertEquals(opened.getString(R.string.save_ok_alert), alert());
        press(opened, "E-mail");
        return AppHost.sharedHtml(opened);
    }

    /**
     * After commentResendShare: the record (records().get(0)) holds the comment and the server's id; then
     * removes the opened result, after which the saves list and the records are empty.
     */
    public static <T> void commentedSentThenRemoved(Activity opened, BackendStandIn backend, String comment,
            Supplier<List<T>> records, Function<T, String> desc, ToIntFunction<T> answerId) {
        T record = records.get().get(0);
        assertEquals(comment, desc.apply(record));
        assertEquals(backend.getAnswers().get(0).id, answerId.applyAsInt(record));
        press(opened, opened.getString(R.string.remove));
        answerYes(null);
        assertTrue(opened.isFinishing());
        Activity saves = AppHost.back();
        assertEquals(0, ((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(0, records.get().size());
    }

    // A reader's Previous and Next are pressed by their labels: the chapter's rows hold views of the same id.

    /** The hub (which seeds the tools), then the reader tool as the drawer opens it; returns it, checking it shows the home fragment. */
    public static Activity readerHome(long toolId, Class<? extends Fragment> home) {
        hub();
        Activity tool = openTool(toolId);
        assertTrue(home.isInstance(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        return tool;
    }

    /** Taps the row of the tool's home list (its picture and text rows come first); returns the screen it started, or null. */
    public static Activity homeRow(Activity tool, int row) {
        AppHost.clickRow(((FragmentActivity) tool).getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.recyclerView), row);
        return AppHost.next(tool);
    }

    /** On a reader's first chapter: Previous is off; Next shows the second chapter's text, Previous the first's again. */
    public static void nextAndPrevious(Activity chapter, int first, int second) {
        assertFalse(shown(chapter, "Previous").isEnabled());
        assertTrue(screen(chapter).contains(chapter.getString(first)));
        press(chapter, "Next");
        assertTrue(screen(chapter).contains(chapter.getString(second)));
        press(chapter, "Previous");
        assertTrue(screen(chapter).contains(chapter.getString(first)));
    }

    /** Pages a reader from its first chapter through the last of its chapters (no screen opens) to the end screen of the type; returns it. */
    public static Activity readToTheEnd(Activity chapter, int chapters, Class<? extends Activity> end) {
        for (int index = 1; index < chapters; index++) {
            press(chapter, "Next");
            assertEquals(null, AppHost.next(chapter));
        }
        press(chapter, "Next");
        Activity shown = AppHost.next(chapter);
        assertTrue(end.isInstance(shown));
        return shown;
    }

    /** The end screen's start-again row leads back to the tool's home, with the reader closed. */
    public static void startAgain(Activity tool, Activity chapter, Activity end, int row) {
        AppHost.clickRow(end.findViewById(R.id.recyclerView), row);
        assertEquals(tool, AppHost.next(end));
        assertTrue(chapter.isFinishing() && end.isFinishing());
    }

    /** Presses the first visible view showing the text (scrolling lists until one does) and runs what it posted. */
    public static void press(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            for (RecyclerView list : lists(activity.getWindow().getDecorView())) {
                for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    AppHost.layout(list);
                    view = find(list, text);
                }
            }
        }
        if (view == null) {
            throw new IllegalStateException("no view shows " + text + " in " + AppHost.texts(activity.getWindow().getDecorView()));
        }
        view.performClick();
        AppHost.idle();
    }

    /** The first visible view on the activity's screen that shows the text, or null. */
    public static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> lists = new ArrayList<>();
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }

    /** The view of the list's row at the adapter position, laid out on screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the pager's current page (a fragment with the page number in ARG_PAGE). */
    public static View page(Activity activity, ViewPager pager) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView();
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }

    /** Picks the item at the position in the list dialog on screen. */
    public static void choose(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, position, position);
        AppHost.idle();
    }

    /** The texts the activity's screen shows, with every row of its lists scrolled into view in turn. */
    public static List<String> screen(Activity activity) {
        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        for (RecyclerView list : lists(activity.getWindow().getDecorView())) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                texts.addAll(AppHost.texts(row(list, i)));
            }
        }
        return texts;
    }

    /** Drags the slider's pin to the tick, as a finger would. */
    public static void slide(RangeBar bar, int tick) {
        int end = AppHost.field(bar, "tickEnd");
        float density = bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + 10 * density;
        float right = bar.getWidth() - bar.getPaddingRight() - 10 * density;
        assertTrue("slider not laid out", right > left);
        float x = left + (right - left) * tick / end;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        AppHost.idle();
    }

    /** Drags the seek bar's thumb to the progress, as a finger would (from afar, so a list lets the drag through). */
    public static void seek(SeekBar bar, int progress) {
        float left = bar.getPaddingLeft();
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        assertTrue("seek bar not laid out", width > 0);
        float x = left + width * progress / bar.getMax();
        float from = x < bar.getWidth() / 2f ? bar.getWidth() - 1 : 0;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
        assertEquals(progress, bar.getProgress());
    }

    /** The sliders under the view, in layout order. */
    public static List<RangeBar> sliders(View view) {
        List<RangeBar> bars = new ArrayList<>();
        if (view instanceof RangeBar) {
            bars.add((RangeBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bars.addAll(sliders(((ViewGroup) view).getChildAt(i)));
            }
        }
        return bars;
    }

    /** Answers the dialog on screen with its positive button (after typing the text into its field, when given). */
    public static void answerYes(String text) {
        AppHost.answerDialog(text);
    }

    /** The message of the dialog on screen, left open. */
    public static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The message of the dialog on screen, which is then closed with OK. */
    public static String alert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        return text;
    }


}
