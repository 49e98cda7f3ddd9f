/*
 * Provides shared helpers for fragments: two methods that mark one step of a row of bullet images
 * in an already inflated view as the current one, and an accessor for the analytics tracker held
 * by the application. The bullet methods look up the five bullet ids in the given view on every
 * call, so that view must contain all five. No state is kept in the fragment between calls, and
 * the methods can be called again to move the highlight.
 */
package com.obdelor.etools.views;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obdelor.etools.R;

import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.MatomoApplication;

/**
 * Base class for the app's fragments; subclasses call these helpers after inflating a layout that
 * holds the bullet row.
 */
public class BaseFragment extends Fragment {
    /**
     * Four-step row: pasi is the 0-based index of the highlighted step, so pasi 2 gives the third
     * bullet the "on" drawable and the other three the plain one.
     */
    protected void initBulletsPasi(View view, int pasi) {
        ImageView bulletOneImageView = (ImageView) view.findViewById(R.id.bulletOneImageView);
        ImageView bulletTwoImageView = (ImageView) view.findViewById(R.id.bulletTwoImageView);
        ImageView bulletThreeImageView = (ImageView) view.findViewById(R.id.bulletThreeImageView);
        ImageView bulletFourImageView = (ImageView) view.findViewById(R.id.bulletFourImageView);
        ImageView bulletFiveImageView = (ImageView) view.findViewById(R.id.bulletFiveImageView);
        // The fifth bullet is hidden before the switch, so it is hidden even when pasi is outside
        // 0..3, a case that leaves the four drawables as they were.
        bulletFiveImageView.setVisibility(View.GONE);

        // Each case sets all four images, which clears a highlight left by an earlier call, for
        // example a move from step 1 to step 3.
        switch (pasi) {
            case 0:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_pasi_on);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_pasi);
                break;
            case 1:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_pasi_on);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_pasi);
                break;
            case 2:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_pasi_on);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_pasi);
                break;
            case 3:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_pasi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_pasi_on);
                break;
        }
    }

    /**
     * Five-step row: easi runs from 0 to 4, and easi 4 highlights the fifth bullet. This method
     * never changes visibility, so the fifth bullet keeps whatever visibility the layout or an
     * earlier initBulletsPasi call gave it.
     */
    protected void initBulletsEasi(View view, int easi) {
        ImageView bulletOneImageView = (ImageView) view.findViewById(R.id.bulletOneImageView);
        ImageView bulletTwoImageView = (ImageView) view.findViewById(R.id.bulletTwoImageView);
        ImageView bulletThreeImageView = (ImageView) view.findViewById(R.id.bulletThreeImageView);
        ImageView bulletFourImageView = (ImageView) view.findViewById(R.id.bulletFourImageView);
        ImageView bulletFiveImageView = (ImageView) view.findViewById(R.id.bulletFiveImageView);

        // Exactly one bullet gets the "on" drawable and the other four are reset. Any value
        // outside 0..4 matches no case and changes nothing.
        switch (easi) {
            case 0:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_easi_on);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFiveImageView.setImageResource(R.drawable.ic_bullet_easi);
                break;
            case 1:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_easi_on);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFiveImageView.setImageResource(R.drawable.ic_bullet_easi);
                break;
            case 2:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_easi_on);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFiveImageView.setImageResource(R.drawable.ic_bullet_easi);
                break;
            case 3:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_easi_on);
                bulletFiveImageView.setImageResource(R.drawable.ic_bullet_easi);
                break;
            case 4:
                bulletOneImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletTwoImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletThreeImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFourImageView.setImageResource(R.drawable.ic_bullet_easi);
                bulletFiveImageView.setImageResource(R.drawable.ic_bullet_easi_on);
                break;
        }
    }

    /**
     * The fragment must be attached, because getActivity() is null before attach and after detach.
     * The application object must also be a MatomoApplication, or the cast throws
     * ClassCastException. The fragment caches no tracker and asks the application on each call.
     */
    protected Tracker getTracker() {
        MatomoApplication application = (MatomoApplication) getActivity().getApplication();
        return application.getTracker();
    }
}
