package com.obdelor.etools.views.eatopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

    /** Presses the toolbar's info button and returns the info screen it opens. */
    public static Activity info(Activity screen) {
        screen.findViewById(R.id.infoNavBarButton).performClick();
        return AppHost.next(screen);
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

    /** From a tool's home, opens its saved results and returns that list, after checking it lists the rows. */
    public static Activity saves(Activity tool, int rows) {
        tool.findViewById(R.id.resultsButton).performClick();
        Activity saves = AppHost.next(tool);
        assertEquals(rows, ((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        return saves;
    }

    /** Opens the saved result in the row of the saves list. */
    public static Activity open(Activity saves, int row) {
        AppHost.clickRow(saves.findViewById(R.id.recyclerView), row);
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
        return shared(opened);
    }

    /** Removes the opened saved result and returns the saves list, checking it lists the rows left. */
    public static Activity remove(Activity opened, int rowsLeft) {
        press(opened, opened.getString(R.string.remove));
        answerYes(null);
        assertTrue(opened.isFinishing());
        Activity saves = AppHost.back();
        assertEquals(rowsLeft, ((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        return saves;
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        if (text != null) {
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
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

    /** The result page the activity shared as e-mail (a chooser for a content URI of the app's provider), read from its file. */
    public static String shared(Activity activity) throws java.io.IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.obdelor.etools.helper.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/index.html"));
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(activity.getExternalCacheDir(), "HTML/index.html").toPath()),
                java.nio.charset.StandardCharsets.UTF_8);
    }
}
