/*
 * Lets the user log in with a username and password or skip the login, and both paths end by
 * opening ToolHubActivity and finishing this screen. The login button first checks that neither
 * field is empty, then calls RemoteDataModel.login with this activity. The overridden data-model
 * callbacks then navigate on success or show an alert on failure. onResume leaves the screen right
 * away if an access token is already stored in shared preferences. Focus listeners, editor-action
 * listeners and touch listeners added recursively by setupUI clear the text fields' focus and hide
 * the keyboard.
 */
package com.obdelor.etools.views.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.DownloadOperation;
import com.obdelor.etools.datamodel.RemoteDataModel;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class LoginActivity extends BaseActivity {

    private EditText usernameEditText;
    private EditText passwordEditText;

    private Button loginButton;
    private Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        skipButton = (Button) findViewById(R.id.skipButton);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);

        // set fonts
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, usernameEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, passwordEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, loginButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, skipButton);

        // set clickListeners
        loginButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // set editTextListeners
        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden only when the field loses focus, not when it gains it.
                if (!hasFocus) {
                    usernameEditText.clearFocus();
                    hideKeyboard(v);
                }
            }
        });
        usernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Clearing focus here fires the focus listener above, which hides the keyboard;
                // returning false leaves the editor action to its default handling.
                usernameEditText.clearFocus();
                return false;
            }
        });
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    passwordEditText.clearFocus();
                    hideKeyboard(v);
                }
            }
        });
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                passwordEditText.clearFocus();
                return false;
            }
        });

        // set up the touch listener for non-text box views to hide keyboard
        setupUI(container);
    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // check if already logged in
        String accessToken = ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", null);
        if (accessToken != null) {
            startActivity(new Intent(this, ToolHubActivity.class));
            // Finishing removes the login screen from the back stack, so pressing back from the
            // tool hub does not return here.
            this.finish();
        }
    }

    // --------------------------------------------------------------------------------------------
    // View.OnClickListener
    // --------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the button checks below run.
        super.onClick(v);

        if (v == loginButton) {
            String username = usernameEditText.getText().toString();
            String password = passwordEditText.getText().toString();

            // The strings are not trimmed, so a value made only of spaces counts as filled in and
            // is sent to login.
            if (!username.isEmpty() && !password.isEmpty()) {
                // start login remotely
                RemoteDataModel.login(this, username, password);
            } else {
                showAlert(getString(R.string.login), getString(R.string.error_empty_login));
            }

        } else if (v == skipButton) {
            startActivity(new Intent(this, ToolHubActivity.class));
            this.finish();
        }
    }

    // --------------------------------------------------------------------------------------------
    // Data model callbacks
    // --------------------------------------------------------------------------------------------

    @Override
    public void dataModelOperationSuccessful(DownloadOperation downloadOperation, int i, Object object) {
        super.dataModelOperationSuccessful(downloadOperation, i, object);

        // The result object and index are not used; any successful operation leads to the tool
        // hub.
        startActivity(new Intent(this, ToolHubActivity.class));
        this.finish();
    }

    @Override
    public void dataModelOperationFailed(DownloadOperation downloadOperation, int i) {
        super.dataModelOperationFailed(downloadOperation, i);

        // The entered fields are kept after a failure, so the user can correct them and try again.
        showAlert(getString(R.string.login), getString(R.string.login_failed_message));
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------

    private void setupUI(View view) { // ---> reset focus of textFields and hide keyboard

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // EditTexts get no touch listener, so tapping a field keeps the keyboard open for it.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    usernameEditText.clearFocus();
                    passwordEditText.clearFocus();
                    hideKeyboard(v);

                    // Returning false does not consume the touch, so buttons and other views still
                    // get their own clicks.
                    return false;
                }
            });
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // The walk is recursive and depth-first, so nested layouts are covered too; views
            // added after onCreate get no listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

}
