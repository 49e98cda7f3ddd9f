/*
 * Binds one list row that combines a label, a free-text field, a yes/no pair of toggle buttons and
 * an add button. Changes are reported to a ValueChangedListener. The yes/no choice is sent with
 * code 2 and NONE/YES/NO as the value, the add button with code 1, and text through onTextChange
 * keyed by the row position. setCell rebinds position, listener and the selection flags each time
 * the holder is reused. A recursive touch listener on every non-EditText view clears focus and
 * hides the keyboard through the hosting BaseActivity.
 */
package com.obdelor.etools.views.eatopic.cells;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class AddMoreCell extends RecyclerView.ViewHolder {

    /**
     * Selection codes passed as the value of onValueChange and compared with selectedId in
     * setCell.
     */
    private final int NONE = 0;
    private final int YES = 1;
    private final int NO = 2;

    /**
     * Local mirrors of the button state. Clicking one flips only its own flag, and setCell resets
     * both from selectedId.
     */
    private boolean isYesSelected = false;
    private boolean isNoSelected = false;

    /**
     * Position and listener are unset until setCell runs, so callbacks before binding see position
     * 0 and a null listener.
     */
    private int position;
    /**
     * It must be a BaseActivity, because the keyboard-hiding handlers cast it to call
     * hideKeyboard.
     */
    private Activity activity;
    private ValueChangedListener listener;

    private TextView textView1;
    private TextView textView2;
    private EditText editText;
    private Button yesButton;
    private Button noButton;
    private Button addButton;
    private ImageView separatorImageView;

    public AddMoreCell(View itemView, final Activity activity) {
        super(itemView);

        this.activity = activity;

        textView1 = (TextView) itemView.findViewById(R.id.textView1);
        textView2 = (TextView) itemView.findViewById(R.id.textView2);
        editText = (EditText) itemView.findViewById(R.id.editText);
        yesButton = (Button) itemView.findViewById(R.id.yesButton);
        noButton = (Button) itemView.findViewById(R.id.noButton);
        addButton = (Button) itemView.findViewById(R.id.addButton);
        separatorImageView = (ImageView) itemView.findViewById(R.id.separatorImageView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView1);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView2);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, editText);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, yesButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, noButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, addButton);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the currently selected button reports NONE, otherwise its own code. For
                // example, with isYesSelected false a tap sends onValueChange(2, position, 1) and
                // sets the flag true. setActivated is not called here, so the highlight changes
                // only when setCell runs again.
                if (v == yesButton) {
                    if (isYesSelected) {
                        listener.onValueChange(2, position, NONE);
                    } else {
                        listener.onValueChange(2, position, YES);
                    }
                    isYesSelected = !isYesSelected;
                    return;
                }
                if (v == noButton) {
                    if (listener != null) {
                        if (isNoSelected) {
                            listener.onValueChange(2, position, NONE);
                        } else {
                            listener.onValueChange(2, position, NO);
                        }
                        isNoSelected = !isNoSelected;
                    }
                    return;
                }
                if (v == addButton) {
                    if (listener != null) {
                        // The add button always reports value 0; its highlighted state comes only
                        // from addSelected in setCell.
                        listener.onValueChange(1, position, 0);
                    }
                }
            }
        };

        yesButton.setOnClickListener(onClickListener);
        noButton.setOnClickListener(onClickListener);
        addButton.setOnClickListener(onClickListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (listener != null) {
                    // Fires on every keystroke with the full current text, not just the change.
                    listener.onTextChange(position, charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus loss the keyboard is hidden through the activity, which requires the
                // holder's activity to be a BaseActivity.
                if (!hasFocus) {
                    editText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(view);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Clearing focus on the editor action triggers the focus listener above, which
                // hides the keyboard. Returning false leaves the default action handling in place.
                editText.clearFocus();
                return false;
            }
        });

        // The walk runs after the field listeners are attached and covers the whole row view tree.
        setupUI(itemView);
    }

    public void setCell(int hintId, int textId, String editTextString, int yesId, int noId, int selectedId, boolean addSelected, boolean hideExtras, int position, ValueChangedListener listener) {
        // Position and listener are stored before setText below, because setText fires
        // onTextChanged and must report to the new binding rather than the previous row's.
        this.position = position;
        this.listener = listener;

        textView1.setText(hintId);
        textView2.setText(textId);

        yesButton.setText(yesId);
        noButton.setText(noId);

        // The same string resource serves as both the label and the field's hint.
        editText.setHint(hintId);
        editText.setText(editTextString);

        addButton.setActivated(addSelected);

        // Any selectedId other than YES or NO, such as NONE, leaves both buttons unselected.
        isYesSelected = (selectedId == YES);
        isNoSelected = (selectedId == NO);
        yesButton.setActivated(isYesSelected);
        noButton.setActivated(isNoSelected);

        // GONE rather than INVISIBLE, so the add button and separator take no space when hidden.
        addButton.setVisibility(hideExtras ? View.GONE : View.VISIBLE);
        separatorImageView.setVisibility(hideExtras ? View.GONE : View.VISIBLE);
    }

    /**
     * Recursively walks the view tree so that touching anything except the text field drops its
     * focus and hides the keyboard.
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide the keyboard
        if (!(view instanceof EditText)) {
            // Returning false lets the touch continue to the view's normal handling, so buttons
            // still receive their clicks.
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
            // Children are visited whether or not the parent got a listener; an EditText is
            // skipped only for the listener itself.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
