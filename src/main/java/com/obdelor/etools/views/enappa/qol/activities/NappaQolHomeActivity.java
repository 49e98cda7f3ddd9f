/*
 * Start screen of the questionnaire flow: it styles the two text views and the start button, and a
 * tap on that button logs an analytics event and opens NappaQolQuestionnaireActivity.
 */
package com.obdelor.etools.views.enappa.qol.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

import org.matomo.sdk.extra.TrackHelper;

public class NappaQolHomeActivity extends BaseActivity {

    /**
     * Kept as a field because onClick identifies the tapped view by comparing it against this
     * reference.
     */
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_qol_home);
        initToolbar(ToolType.NAPPA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        showHomeButton();

        final TextView oneTextView = findViewById(R.id.oneTextView),
                       twoTextView = findViewById(R.id.twoTextView);
        startButton = findViewById(R.id.startButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);

        // The activity itself is the listener, so taps arrive in onClick below.
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every return to the foreground.
        TrackHelper.track().screen("/").title("mobile_NAPPA_QOL_home").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the start button gets extra handling
        // here.
        super.onClick(v);

        if(v == startButton) {
            TrackHelper.track().event("mobile_NAPPA_QOL_category", "start_action_home").with(getTracker());
            // A new questionnaire screen opens on each tap with no extras, so it starts with every
            // answer set to -1.
            startActivity(new Intent(this, NappaQolQuestionnaireActivity.class));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "home_action_home").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_NAPPA_QOL_category", "info_action_home").with(getTracker());
    }

}
