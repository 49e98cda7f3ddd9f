/*
 * Binds a list row made of an optional label over a free-text field, and reports every text change
 * to a ValueChangedListener. Rows are keyed by a caller-supplied type rather than by their
 * position. setCell sets that key, the listener, the label and hint, and the text. The same focus,
 * editor-action and recursive touch handling as the other editable cells hides the keyboard
 * through the hosting BaseActivity.
 */
package com.obdelor.etools.views.eatopic.cells;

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

public class BigEditTextCell extends RecyclerView.ViewHolder {

    /**
     * The key sent as the first argument of onTextChange, telling the listener which field the
     * text belongs to.
     */
    private int type;
    private Activity activity;
    private ValueChangedListener listener;

    private TextView textView;
    private EditText editText;

    public BigEditTextCell(View itemView, final Activity activity) {
        super(itemView);

        this.activity = activity;

        textView = (TextView) itemView.findViewById(R.id.textView);
        editText = (EditText) itemView.findViewById(R.id.editText);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (listener != null) {
                    // Sends the full current text on every change, tagged with type rather than
                    // the adapter position.
                    listener.onTextChange(type, charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the field loses focus, the keyboard is hidden; this needs the holder's
                // activity to be a BaseActivity.
                if (!hasFocus) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(view);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Clearing focus here leads to the focus listener hiding the keyboard. Returning
                // false leaves the editor's default handling in place.
                editText.clearFocus();
                return false;
            }
        });

        setupUI(itemView);
    }

    public void setCell(Integer numId, String editText, int type, ValueChangedListener listener) {
        // Type and listener are stored before the text is set at the end, because that setText
        // fires onTextChanged and must report with the new key.
        this.type = type;
        this.listener = listener;

        // A null numId means the row has no label: the label is collapsed with GONE and the hint
        // is cleared. Otherwise the same resource fills both the label and the hint.
        if (numId != null) {
            textView.setText(numId);
            textView.setVisibility(View.VISIBLE);
            this.editText.setHint(numId);
        } else {
            textView.setText(null);
            textView.setVisibility(View.GONE);
            this.editText.setHint(null);
        }

        // The parameter shadows the field, hence this.editText to reach the view.
        this.editText.setText(editText);
    }

    /**
     * Recursively attaches a touch listener to every non-EditText view that clears the field's
     * focus and hides the keyboard. Returning false lets touches carry on as normal.
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide the keyboard
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                    return false;
                }
            });
        }

        // If a layout container, iterate over children and seed recursion
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
