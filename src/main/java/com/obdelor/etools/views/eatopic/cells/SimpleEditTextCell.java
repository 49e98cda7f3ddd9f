/*
 * A RecyclerView row holder that pairs a bold label, one editable field and an italic description
 * line. Each setter binds a row: it stores a type code and a listener, resets the input type, sets
 * label, hint, background or drawable as that variant needs, and shows or hides the description.
 * The text watcher then reports every edit to the listener as the stored type plus the full text.
 * Setters differ in which properties they reset, so anything a setter leaves alone keeps its value
 * from an earlier binding of the recycled holder. The activity passed in must be a BaseActivity,
 * because focus loss and touches cast it to hide the keyboard.
 */
package com.obdelor.etools.views.eatopic.cells;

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

public class SimpleEditTextCell extends RecyclerView.ViewHolder {

    /**
     * Kept only for hiding the keyboard; it is cast to BaseActivity each time, so any other
     * Activity subclass fails at that cast.
     */
    private Activity activity;
    private TextView textView;
    private EditText editText;
    private TextView descTextView;
    /**
     * May stay null until a setter runs; the watcher checks for null, so edits before binding are
     * ignored.
     */
    private ValueChangedListener listener;
    /**
     * Opaque code passed back with each text change so one listener can tell rows apart.
     */
    private int type;

    public SimpleEditTextCell(View itemView, final Activity activity) {
        super(itemView);
        this.activity = activity;

        this.textView = itemView.findViewById(R.id.textView);
        this.editText = itemView.findViewById(R.id.editText);
        this.descTextView = itemView.findViewById(R.id.descTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.editText);
        FontManager.applyTypeface(FontManager.TypefaceType.ITALIC, this.descTextView);

        // Fires on every change, including the setText calls in the setters, so binding a row also
        // reports its initial text to the new listener.
        this.editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null)
                    listener.onTextChange(type, s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        // Losing focus closes the soft keyboard for this field.
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                }
            }
        });

        // Any editor action drops focus, which triggers the focus listener above and hides the
        // keyboard; returning false leaves the event unconsumed, so the default action handling
        // still runs.
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                editText.clearFocus();
                return false;
            }
        });

        // Runs after the field listeners are attached and walks the whole row, starting at
        // itemView.
        this.setupUI(itemView);
    }

    /**
     * Same wiring as the other constructor, but fonts are applied only when setFont is true;
     * otherwise the layout's own typefaces stay.
     */
    public SimpleEditTextCell(View itemView, final Activity activity, boolean setFont) {
        super(itemView);
        this.activity = activity;

        this.textView = itemView.findViewById(R.id.textView);
        this.editText = itemView.findViewById(R.id.editText);
        this.descTextView = itemView.findViewById(R.id.descTextView);

        if (setFont) {
            FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.textView);
            FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, this.editText);
            FontManager.applyTypeface(FontManager.TypefaceType.ITALIC, this.descTextView);
        }

        this.editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null)
                    listener.onTextChange(type, s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                }
            }
        });

        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                editText.clearFocus();
                return false;
            }
        });
        
        this.setupUI(itemView);
    }

    /**
     * A null hintRes skips both label and hint, so they keep whatever a previous binding set.
     */
    public void setCell(Integer hintRes, String text, int type, ValueChangedListener listener) {
        // Type and listener are assigned before setText, so the echo of setText reaches this row's
        // listener with this row's type rather than a stale one.
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        if (hintRes != null) {
            this.textView.setText(hintRes);
            this.editText.setHint(hintRes);
        }

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    /**
     * Sets the label but no hint, and leaves compound drawables untouched.
     */
    public void setCellGepard(int hintRes, String text, int type, int background, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        this.editText.setBackgroundResource(background);
        this.textView.setText(hintRes);

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    /**
     * Number input with a visible description; imageRes, when given, is drawn at the end of the
     * field.
     */
    public void setCellPsa(int hintRes, String text, int descRes, int type, Integer imageRes, int background, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.editText.setBackgroundResource(background);
        // Passing 0 for every side removes drawables, so a recycled row does not keep an earlier
        // icon.
        if (imageRes != null)
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageRes, 0);
        else
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.textView.setText(hintRes);

        this.editText.setText(text);

        this.descTextView.setText(descRes);
        this.descTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Plain text variant that also clears drawables, undoing what setCellPsa may have set on this
     * holder.
     */
    public void setCell(int hintRes, String text, int type, int background, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        this.editText.setBackgroundResource(background);
        this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.textView.setText(hintRes);
        this.editText.setHint(hintRes);

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    /**
     * Digits-only variant that leaves background and drawables as they were.
     */
    public void setNumberCell(int hintRes, String text, int type, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.textView.setText(hintRes);
        this.editText.setHint(hintRes);

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    public void setNumberCell(int hintRes, String text, int type, int background, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.editText.setBackgroundResource(background);
        this.textView.setText(hintRes);
        this.editText.setHint(hintRes);

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    /**
     * Adding TYPE_NUMBER_FLAG_DECIMAL lets the keyboard accept a decimal point, for example 12.5.
     */
    public void setDecimalCell(int hintRes, String text, int type, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.textView.setText(hintRes);
        this.editText.setHint(hintRes);

        this.editText.setText(text);

        this.descTextView.setVisibility(View.GONE);
    }

    /**
     * Every non-EditText view in the row gets a touch listener that clears the field's focus and
     * hides the keyboard, so tapping the label dismisses it while tapping the field itself does
     * not.
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(v);
                    // Returning false lets the touch continue to the view's own handling, so
                    // clicks still work.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses into every ViewGroup, so nested containers and their children are covered
            // too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
