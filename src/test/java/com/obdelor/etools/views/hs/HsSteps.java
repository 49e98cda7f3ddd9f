package com.obdelor.etools.views.hs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Steps the tests of issue 10 repeat: the launcher's Skip, buttons on result lists, the alerts and the shared e-mail. */
public final class HsSteps {

    private HsSteps() {
    }

    /** Launcher → Skip: the hub with no token stored, so the backend refuses the sends. */
    public static Activity skipToHub() {
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        return AppHost.next(login);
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

    /** Types the comment into the comment alert on top and presses OK. */
    public static void comment(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView());
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The HTML that the screen's last share chooser hands on through its content URI. */
    public static String sharedHtml(Activity screen) throws IOException {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new IllegalStateException("no chooser: " + chooser);
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        if (!"content".equals(uri.getScheme())) {
            throw new IllegalStateException("not a content URI: " + uri);
        }
        // Left open: closing a ParcelFileDescriptor stream needs java.io opened to Robolectric.
        InputStream in = screen.getContentResolver().openInputStream(uri);
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
