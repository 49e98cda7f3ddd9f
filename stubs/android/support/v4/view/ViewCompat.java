package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the old support library's ViewCompat, which no registry here serves. Iconify 2.2.2
 * (IconButton, IconTextView) calls these two members; they hand on to AndroidX's ViewCompat.
 */
public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
