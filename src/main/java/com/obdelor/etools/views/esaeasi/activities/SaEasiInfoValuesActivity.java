/*
 * Shows a static SA-EASI values screen: it sets fonts on two text views, records a screen view on
 * each resume, and logs Matomo events when the toolbar's home or info button is pressed. Both
 * handlers run the superclass action first and then send their event.
 */
package com.obdelor.etools.views.esaeasi.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class SaEasiInfoValuesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_easi_info_values);

        // Uses the text colour for the toolbar and passes true as the last flag, where the SA-EASI
        // info activity passes false.
        initToolbar(ToolType.SA_EASI, R.string.info, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textViewOne = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, so coming back to this screen counts as another view.
        TrackHelper.track().screen("/").title("mobile_SAEASI_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        // Superclass action runs before the event is tracked.
        super.toolHomeButtonPressed();

        //analytics for clicks
        TrackHelper.track().event("mobile_SAEASI_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        //analytics for clicks
        TrackHelper.track().event("mobile_SAEASI_category", "info_action_values").with(getTracker());
    }

}
