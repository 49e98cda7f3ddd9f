/*
 * Binds one recycler row holding a subtitle, a title and a free-text field, and reports each text
 * change to a ValueChangedListener along with an int type code. The constructor wires the text,
 * focus, editor-action and touch listeners once for the holder's life. setCell rebinds the labels,
 * text, type and listener each time the row is shown. The listeners read the type and listener
 * fields, so callbacks go to whatever setCell bound last. Focus and keyboard handling cast the
 * Activity to BaseActivity, so the holder must be built with a BaseActivity.
 */
package com.obdelor.etools.views.edermclci_p.cell;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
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

public class SimpleEditTextComordibityCell extends RecyclerView.ViewHolder {

    private TextView subtitleTextView, titleTextView, descTextView;
    private EditText editText;

    public SimpleEditTextComordibityCell(final View itemView, final Activity activity) {
        super(itemView);

        this.activity = activity;

        subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        editText = itemView.findViewById(R.id.editText);
        descTextView = itemView.findViewById(R.id.descTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.LIGHT, subtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, editText);
        FontManager.applyTypeface(FontManager.TypefaceType.ITALIC, descTextView);

        // The watcher runs on every edit, including the setText call in setCell, since the
        // listener is assigned first. Binding "abc" therefore reports onTextChange(type, "abc")
        // once before the user types anything.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(listener != null)
                    listener.onTextChange(type, charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is the new focus state, so this branch runs only when the field loses focus,
                // and the keyboard is hidden through the host BaseActivity.
                if(!b) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(view);
                }
            }
        });

        // Returning false leaves the editor action unconsumed, so the IME's default handling still
        // runs after focus is cleared.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                editText.clearFocus();
                return false;
            }
        });

        // The touch listeners are installed once here over the whole inflated row, not per bind.
        setupUI(itemView);
    }

    /**
     * subtitleId and titleId are string resources, and titleId also serves as the hint. The
     * description row is hidden on every bind because this holder never fills it.
     */
    public void setCell(int subtitleId, int titleId, String editValue, int type, int backgroundId, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        // The input type and background are reset on each bind because RecyclerView reuses
        // holders.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setBackgroundResource(backgroundId);

        subtitleTextView.setText(subtitleId);
        titleTextView.setText(titleId);
        editText.setHint(titleId);
        editText.setText(editValue);

        descTextView.setVisibility(View.GONE);
    }

    /**
     * These fields are written by the constructor and setCell and read later by the anonymous
     * listeners above.
     */
    private ValueChangedListener listener;
    private int type;
    private Activity activity;

    // Touching anywhere outside the edit text drops its focus and hides the keyboard
    private void setupUI(final View view) {
        // Every view in the tree except an EditText gets the handler, including itemView itself.
        // Returning false lets the touch continue to its normal handling.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                    return false;
                }
            });
        }
        // Recursion reaches nested groups at any depth, so children of inner layouts are covered
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
