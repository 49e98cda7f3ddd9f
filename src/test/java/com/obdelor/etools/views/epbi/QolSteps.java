package com.obdelor.etools.views.epbi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

/** Steps the quality-of-life and benefit questionnaire tools repeat in their tests. */
public final class QolSteps {

    private QolSteps() {
    }

    /**
     * From the launcher, logs in as doctor/secret when a backend runs (skips the login otherwise)
     * and opens the tool from its hub tab; returns the tool's screen.
     */
    public static Activity openTool(BackendStandIn backend, int tab, long toolId) {
        Activity hub;
        if (backend != null) {
            hub = AppHost.logIn("doctor", "secret");
        } else {
            Activity login = AppHost.launch("LoginActivity");
            login.findViewById(R.id.skipButton).performClick();
            hub = AppHost.next(login);
        }
        return AppHost.openFromHub(hub, tab, toolId);
    }

    /** Opens the tool from its hub tab (see openTool) and taps Start; returns the questionnaire screen. */
    public static FragmentActivity start(BackendStandIn backend, int tab, long toolId) {
        Activity tool = openTool(backend, tab, toolId);
        click(tool, R.id.startButton);
        return (FragmentActivity) AppHost.next(tool);
    }

    /** The list of the questionnaire page that the pager shows. */
    public static RecyclerView page(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.isResumed()
                    && fragment.getArguments().getInt("ARG_PAGE") == pager.getCurrentItem()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new IllegalStateException("no page " + pager.getCurrentItem());
    }

    public static int pageNumber(Activity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** Clicks the view of the screen and lets the main looper run what that posted. */
    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        AppHost.idle();
    }

    /** Taps the answer row of the page on screen. */
    public static void answer(FragmentActivity activity, int row) {
        AppHost.clickRow(page(activity), row);
    }

    /**
     * Passes the intro pages of a PBI-type questionnaire with Next, answers its items with the
     * given values (row = value + 1) and leaves the pager (past a closing page with Next);
     * returns the screen that follows.
     */
    public static Activity step(FragmentActivity questionnaire, int introPages, int... values) {
        for (int page = 0; page < introPages; page++) {
            click(questionnaire, R.id.nextButton);
        }
        for (int value : values) {
            answer(questionnaire, value + 1);
        }
        if (shadowOf(questionnaire).peekNextStartedActivity() == null) {
            click(questionnaire, R.id.nextButton); // past a closing page
        }
        return AppHost.next(questionnaire);
    }

    /**
     * On a PBI-type tool's home: opens the step of the button (goals or benefits), types the
     * treatment on its first page when given and, when dated, picks 15 Jan 2020 as its start;
     * answers the step (see step), checks that the tool's partial screen follows and shows the
     * sum; returns the screen its Results button opens.
     */
    public static Activity pbiStep(Activity tool, int buttonId, Class<? extends Activity> partialScreen, String treatment,
                                   boolean dated, int introPages, String sum, int... values) {
        click(tool, buttonId);
        FragmentActivity questionnaire = (FragmentActivity) AppHost.next(tool);
        if (treatment != null) {
            ((EditText) page(questionnaire).findViewById(R.id.treatmentEditText)).setText(treatment);
        }
        if (dated) {
            page(questionnaire).findViewById(R.id.showPickerButton).performClick();
            pickDate(2020, 0, 15);
        }
        Activity partial = step(questionnaire, introPages, values);
        check(partialScreen.isInstance(partial), "not " + partialScreen.getSimpleName() + ": " + partial);
        check(texts(partial).contains(sum), sum + " not in " + texts(partial));
        click(partial, R.id.resultsButton);
        return AppHost.next(partial);
    }

    /**
     * Moves the slider (RangeBar) of the screen's list to the tick as the user does, with a touch
     * at that tick; lastTick is the slider's last tick index.
     */
    public static void slide(Activity activity, int tick, int lastTick) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppHost.layout(list);
        RangeBar bar = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rangeBar);
        float pin = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + pin;
        float x = left + (bar.getWidth() - bar.getPaddingRight() - pin - left) * tick / lastTick;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        AppHost.idle();
    }

    /** Chooses German as the app's language (what Settings stores), for the tools listed only in German. */
    public static void german() {
        AppHost.app();
        ToolsApplication.getSharedPreferences().edit().putString(ToolsApplication.PREFS_LANGUAGE_SELECTED, "de").commit();
    }

    /** Answers given as runs of (count, value): values(3, 4, 2, 5) is 4, 4, 4, 5, 5. */
    public static int[] values(int... runs) {
        List<Integer> values = new ArrayList<>();
        for (int i = 0; i < runs.length; i += 2) {
            values.addAll(java.util.Collections.nCopies(runs[i], runs[i + 1]));
        }
        return values.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Starts a PBI-type result screen as its partial screen does, with goals 1..answered rated 4
     * (list index = item + goalsOffset) and each given the benefit (index = item + benefitsOffset);
     * returns the total and its description as shown.
     */
    public static String pbiTotal(Class<? extends Activity> resultScreen, int size, int goalsOffset, int benefitsOffset,
                                  int answered, int benefit) {
        ArrayList<Integer> values = new ArrayList<>(java.util.Collections.nCopies(size, -1));
        for (int item = 1; item <= answered; item++) {
            values.set(item + goalsOffset, 4);
            values.set(item + benefitsOffset, benefit);
        }
        Activity result = AppHost.start(new Intent(AppHost.app(), resultScreen)
                .putExtra("ARG_SCORE_PNQ", 4 * answered)
                .putExtra("ARG_SCORE_PBQ", benefit * answered)
                .putExtra("ARG_VALUES_FRAGMENT", values));
        String[] cell = rows(result).get(0).split(" \\| ");
        return cell[1] + " " + cell[2];
    }

    /** The first row of an aspects screen opened with answers in hand that rate goal 1 alone 3; back to the screen below after. */
    public static String aspectRatedThree(Class<? extends Activity> aspectsScreen, int size) {
        ArrayList<Integer> values = new ArrayList<>(java.util.Collections.nCopies(size, -1));
        values.set(1, 3);
        String row = rows(AppHost.start(new Intent(AppHost.app(), aspectsScreen).putExtra("ARG_VALUES_FRAGMENT", values))).get(0);
        AppHost.back();
        return row;
    }

    /** The visible texts of the screen. */
    public static List<String> texts(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    /** Lays out each row of the screen's list in turn and clicks the first button with the label that is shown and enabled. */
    public static void press(Activity activity, int labelId) {
        press(activity, activity.getString(labelId));
    }

    public static void press(Activity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            View view = holder == null ? null : findLabel(holder.itemView, label);
            if (view != null) {
                view.performClick();
                AppHost.idle();
                return;
            }
        }
        throw new IllegalStateException("no enabled button " + label);
    }

    private static View findLabel(View view, String label) {
        if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) return null;
        if (view instanceof android.widget.Button && label.contentEquals(((android.widget.Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLabel(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row of the screen's list at the adapter position. */
    public static void row(Activity activity, int position) {
        AppHost.clickRow(activity.findViewById(R.id.recyclerView), position);
    }

    /** The flat adapter position of (section, row) in the screen's sectioned list. */
    public static int position(Activity activity, int section, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SectionSLMAdapter adapter = (SectionSLMAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getIndexPath(position).equals(Pair.create(section, row))) return position;
        }
        throw new IllegalStateException("no row " + section + "/" + row);
    }

    /** Taps the row (section, row) of the screen's list and returns the screen it opens. */
    public static Activity open(Activity activity, int section, int row) {
        row(activity, position(activity, section, row));
        return AppHost.next(activity);
    }

    /** The texts of every row of the screen's list, one string per row, laying each row out in turn. */
    public static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.layout(list);
            rows.add(String.join(" | ", AppHost.texts(list.findViewHolderForAdapterPosition(position).itemView)));
        }
        return rows;
    }

    /** The only saved record of the tool, checked to hold the ids of the backend's first answer. */
    public static <T> T savedAndSent(BackendStandIn backend, List<T> records, ToIntFunction<T> answerId,
                                     ToIntFunction<T> surveyId) {
        check(records.size() == 1, "saved " + records.size());
        BackendStandIn.Answer sent = backend.getAnswers().get(0);
        check(answerId.applyAsInt(records.get(0)) == sent.id, "answer id " + answerId.applyAsInt(records.get(0)) + ", sent " + sent.id);
        String surveyStored = String.valueOf(surveyId.applyAsInt(records.get(0)));
        check(surveyStored.equals(sent.survey), "survey id " + surveyStored + ", sent " + sent.survey);
        return records.get(0);
    }

    /**
     * Opens the screens of the given rows of the result screen's section in turn before the send
     * (they read the answers in hand), runs the send, and checks that each lists the same rows
     * after it (read from the saved record); returns each screen's rows.
     */
    public static List<List<String>> sameBeforeAndAfterSend(Activity result, int section, int... sectionRows) {
        List<List<String>> before = new ArrayList<>();
        for (int row : sectionRows) {
            before.add(rows(open(result, section, row)));
            AppHost.back();
        }
        AppHost.runServices();
        for (int i = 0; i < sectionRows.length; i++) {
            List<String> after = rows(open(result, section, sectionRows[i]));
            check(before.get(i).equals(after), "before the send " + before.get(i) + ", after it " + after);
            AppHost.back();
        }
        return before;
    }

    /**
     * On a result screen: the values info at rows 1, 3, 5, ... of section 0 shows each description
     * in turn; then the toolbar's info shows its text (see info).
     */
    public static void valuesAndInfo(Activity result, int infoText, int... descriptions) {
        for (int i = 0; i < descriptions.length; i++) {
            List<String> values = texts(open(result, 0, 2 * i + 1));
            check(values.contains(result.getString(descriptions[i])), values.toString());
            AppHost.back();
        }
        info(result, infoText);
    }

    /** Taps the toolbar's info button of the screen; checks that the screen it opens shows the text and returns it. */
    public static Activity info(Activity screen, int text) {
        click(screen, R.id.infoNavBarButton);
        Activity info = AppHost.next(screen);
        check(texts(info).contains(screen.getString(text)), texts(info).toString());
        return info;
    }

    /** Goes from a tool screen to the tool's home with the toolbar's home button and opens its saved results. */
    public static Activity saves(Activity from, int resultsButtonId) {
        click(from, R.id.toolHomeNavBarButton);
        Activity tool = AppHost.next(from);
        click(tool, resultsButtonId);
        return AppHost.next(tool);
    }

    /**
     * Lets the send of the result on screen fail (backend off the network), then goes to the
     * tool's saved results, checks the row shows the score, and opens it; returns the result
     * screen of the saved record.
     */
    public static Activity openUnsentSave(Activity result, BackendStandIn backend, int resultsButtonId, String score) throws IOException {
        return openUnsentSave(result, backend, resultsButtonId, score, score);
    }

    /** As above, for a tool whose list row shows the score as listed and its result screen as shown. */
    public static Activity openUnsentSave(Activity result, BackendStandIn backend, int resultsButtonId, String listed,
                                          String shown) throws IOException {
        offline(backend);
        if (AppHost.runServices() != 1) throw new AssertionError("no send");
        online(backend);
        Activity saves = saves(result, resultsButtonId);
        List<String> rows = rows(saves);
        if (rows.size() != 1 || !rows.get(0).contains(listed)) throw new AssertionError(rows.toString());
        row(saves, 0);
        Activity saved = AppHost.next(saves);
        if (!texts(saved).contains(shown)) throw new AssertionError(texts(saved).toString());
        return saved;
    }

    /**
     * On the screen of a saved, unsent record: Resend declined sends nothing, confirmed sends the
     * record and stores the server's ids; Add comment stores the comment; E-mail shares the HTML
     * (returned, checked to hold the PDF link of the sent answer); Remove deletes the record and
     * closes the screen, leaving the saves list empty.
     */
    public static <T> String resendCommentShareRemove(Activity saved, BackendStandIn backend, Supplier<List<T>> records,
                                                      ToIntFunction<T> answerId, Function<T, String> comment) throws Exception {
        press(saved, R.string.resend);
        decline();
        check(AppHost.runServices() == 0, "sent although declined");
        press(saved, R.string.resend);
        confirm();
        check(AppHost.runServices() == 1, "no resend");
        check(backend.getAnswers().size() == 1, "backend answers " + backend.getAnswers().size());
        check(answerId.applyAsInt(records.get().get(0)) == backend.getAnswers().get(0).id, "answer id not stored");

        press(saved, R.string.add_comment);
        confirm("after 3 months");
        check("after 3 months".equals(comment.apply(records.get().get(0))), "comment not stored");

        press(saved, "E-mail");
        String html = AppHost.sharedHtml(saved);
        check(html.contains("answerId=" + backend.getAnswers().get(0).id), html);

        press(saved, R.string.remove);
        confirm();
        check(saved.isFinishing(), "still open");
        check(records.get().isEmpty(), "not removed");
        Activity saves = AppHost.back();
        check(((RecyclerView) saves.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0, "still listed");
        return html;
    }

    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    private static int port;

    /** Takes the backend off the network; {@link #online} brings the same one back with its sessions. */
    public static void offline(BackendStandIn backend) {
        port = backend.getPort();
        backend.stop();
    }

    public static void online(BackendStandIn backend) throws IOException {
        backend.start(port);
    }

    /** Answers the dialog on screen with its positive button, typing the text first when it has a field. */
    public static void confirm(String text) {
        AppHost.answerDialog(text);
    }

    public static void confirm() {
        confirm(null);
    }

    /** Answers the yes/no dialog on screen with No. */
    public static void decline() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.idle();
    }

    /** Sets the date on the date picker dialog on screen and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The message of the dialog on screen. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.valueOf(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText());
    }

}
