/*
 * Shows the about text under an "about" toolbar, sets it in the regular typeface, and makes its
 * web addresses tappable.
 */
package com.obdelor.etools.views.home.activities;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        initToolInstallationToolbar(false, R.string.about);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);

        // Only web URLs become links, so phone numbers and email addresses in the text stay plain.
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
