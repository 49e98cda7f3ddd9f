/*
 * Shows a fixed info screen about PSOSAT values. onCreate sets the layout, a toolbar titled with
 * the values string, and the fonts of the title and three text blocks. The lifecycle and toolbar
 * callbacks only add tracking after BaseActivity's own handling.
 */
package com.obdelor.etools.views.epsosat.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class PsosatValuesInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psosat_values_info);

        // The colour is resolved through ContextCompat, so this also works on API levels older
        // than Context.getColor.
        initToolbar(ToolType.PSOSAT, R.string.values, ContextCompat.getColor(this, R.color.colorText), true);

        //Set title typeface
        TextView textView = findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        //Set infoText typeface
        TextView textViewOne = findViewById(R.id.textViewOne);
        TextView textViewTwo = findViewById(R.id.textViewTwo);
        TextView textViewThree = findViewById(R.id.textViewThree);

        // The three body texts use the regular face, while the title above is semi-bold.
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewOne);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewTwo);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textViewThree);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen from another counts as a new screen
        // view.
        TrackHelper.track().screen("/").title("mobile_PSOSAT_values").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        // The tracking event is logged after BaseActivity's own home handling has run.
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "home_action_values").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PSOSAT_category", "info_action_values").with(getTracker());
    }
}
