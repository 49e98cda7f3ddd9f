/*
 * Binds one RecyclerView row that holds a title, an editable treatment field, two labels and a
 * description. setCell supplies the texts plus a type and a listener, and every edit of the field
 * reports that type with the full current text to the listener. The constructor wires keyboard
 * handling, so that losing focus, an editor action, or a touch on any non-EditText view in the row
 * clears the field's focus. Focus loss and touches also hide the keyboard. The activity passed in
 * must be a BaseActivity, since it is cast to one to hide the keyboard.
 */
package com.obdelor.etools.views.epbik.cells;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class TextCell extends RecyclerView.ViewHolder {

    /**
     * Identifies which value this row edits; it is passed back with each text change so one
     * listener can serve several rows.
     */
    private int type;

    private Activity activity;

    private TextView titleTextView;
    private EditText treatmentEditText;

    private TextView treatment1TextView;
    private TextView treatment2TextView;

    private TextView descriptionTextView;

    /**
     * Null until setCell is called, and edits made before that are not reported.
     */
    private ValueChangedListener listener;

    /**
     * Listeners are attached once here. They read the type and listener fields at call time, so
     * rebinding a recycled holder with setCell redirects later reports.
     */
    public TextCell(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        titleTextView = itemView.findViewById(R.id.titleTextView);
        treatmentEditText = itemView.findViewById(R.id.treatmentEditText);
        treatment1TextView = itemView.findViewById(R.id.treatment1TextView);
        treatment2TextView = itemView.findViewById(R.id.treatment2TextView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatmentEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatment1TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatment2TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        treatmentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Sends the whole current text, not just the changed span given by start,
                    // before and count.
                    listener.onTextChange(type, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        treatmentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs when focus moves away, and hides the keyboard for the field that lost
                    // it.
                    treatmentEditText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                }
            }
        });
        treatmentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                treatmentEditText.clearFocus();
                // Returning false leaves the action unconsumed, so the field's default handling
                // for the key still runs after focus is cleared.
                return false;
            }
        });
        setupUI(itemView);
    }

    public void setCell(int titleResId, String treatment, int treatment1ResId, int treatment2ResId,
                        int descriptionResId, int type, ValueChangedListener listener) {
        // Listener and type are assigned before setText, because setText fires onTextChanged.
        // Binding therefore reports the bound treatment to the new listener under the new type,
        // not the old one.
        this.listener = listener;
        this.type = type;
        titleTextView.setText(titleResId);
        treatmentEditText.setText(treatment);
        treatment1TextView.setText(treatment1ResId);
        treatment2TextView.setText(treatment2ResId);
        descriptionTextView.setText(descriptionResId);
    }

    /**
     * Sets up listener for no focused fields to close keyboard
     *
     * @param view root of the views to set up
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Every view except EditTexts gets this listener, including containers, so tapping the
            // row outside the field drops focus. Tapping the field itself does not.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    treatmentEditText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                    // Returning false does not consume the touch, so the view's own touch handling
                    // still runs.
                    return false;
                }
            });
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses depth-first through every child, so nested views at any level also get the
            // touch listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
