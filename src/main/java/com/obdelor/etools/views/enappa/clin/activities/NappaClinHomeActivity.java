/*
 * Shows the start screen of the clinical questionnaire: it styles two text views and a start
 * button, and its only navigation is opening the questionnaire. Clicks reach onClick because the
 * activity registers itself as the button's listener, which relies on BaseActivity implementing
 * View.OnClickListener. Each toolbar home and info override first runs the BaseActivity behaviour
 * and then records a Matomo event, and onResume records a screen view.
 */
package com.obdelor.etools.views.enappa.clin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class NappaClinHomeActivity extends BaseActivity {

    private Button startButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nappa_clin_home);

        initToolbar(ToolType.NAPPA, R.string.home, ContextCompat.getColor(this, R.color.colorText), true);
        showHomeButton();

        TextView oneTextView = (TextView) findViewById(R.id.oneTextView);
        TextView twoTextView = (TextView) findViewById(R.id.twoTextView);
        startButton = (Button) findViewById(R.id.startButton);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, startButton);

        this.startButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the questionnaire logs the screen view again.
        org.matomo.sdk.extra.TrackHelper.track().screen("/").title("mobile_NAPPA_CLIN_home").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every clicked view; only the start button adds behaviour
        // here.
        super.onClick(view);

        if (view == this.startButton) {
            org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "start_action_home").with(getTracker());

            // The home screen is not finished, so going back from the questionnaire returns here.
            startActivity(new Intent(this, NappaClinQuestionnaireActivity.class));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "home_action_home").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        org.matomo.sdk.extra.TrackHelper.track().event("mobile_NAPPA_CLIN_category", "info_action_home").with(getTracker());
    }
}
