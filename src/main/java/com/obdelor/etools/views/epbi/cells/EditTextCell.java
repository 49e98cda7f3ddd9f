/*
 * Binds one list row holding two free-text answers, a treatment entry and a since-when entry, each
 * paired with a "don't know" toggle button, and reports every change to a ValueChangedListener.
 * The constructor wires the text watchers, focus handlers, the shared toggle handler and the
 * date-picker button once, and setCell then loads the values, flags, listener and type on each
 * bind. Text edits are reported under key 3 for treatment and key 4 for since-when. Toggling a
 * flag clears its field, recolours its label and reports the new flag. For PBI_VIT one toggle
 * drives both fields at once; for PBI each toggle works on its own.
 */
package com.obdelor.etools.views.epbi.cells;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.iconify.widget.IconButton;
import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditTextCell extends RecyclerView.ViewHolder {

    /**
     * Null until setCell runs; every report checks it first, so edits made before binding are
     * dropped.
     */
    private ValueChangedListener listener;
    /**
     * Shared by all cells; formats picked dates in the default date style of the default locale at
     * class load.
     */
    private static final DateFormat dateformat = DateFormat.getDateInstance();

    /**
     * Must be a BaseActivity, because the focus and touch handlers cast it to reach hideKeyboard
     * and a ClassCastException follows otherwise; it also resolves label colours and hosts the
     * date dialog.
     */
    private Activity activity;

    private EditText treatmentEditText;
    private EditText sinceWhenEditText;

    private TextView treatmentTextView;
    private TextView sinceWhenTextView;

    private Button checkTreatmentButton;
    private Button checkSinceWhenButton;

    private Button showPickerButton;

    /**
     * True while the field is in "don't know" mode; set by setCell and flipped by the toggle
     * handler, it decides the button's activated state and the label colour.
     */
    private boolean dontKnowTreatment;
    private boolean dontKnowSinceWhen;

    /**
     * Null until setCell; selects the dark label colour and whether one toggle flips both flags.
     * With null, a click flips only its own flag, and on entering "don't know" mode the label
     * colour is left as it was.
     */
    private EditTextType editTextType;

    public enum EditTextType {PBI, PBI_VIT}

    /**
     * Looks up views by id, so the inflated layout must contain every id used here. The title, the
     * plain text view and the keyboard icon buttons only get fonts and are not kept. setupUI runs
     * last so that every non-text view in the finished tree, buttons included, gets the
     * keyboard-hiding touch listener.
     */
    public EditTextCell(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        treatmentEditText = itemView.findViewById(R.id.treatmentEditText);
        sinceWhenEditText = itemView.findViewById(R.id.sinceWhenEditText);
        treatmentTextView = itemView.findViewById(R.id.treatmentTextView);
        sinceWhenTextView = itemView.findViewById(R.id.sinceWhenTextView);
        TextView textView = itemView.findViewById(R.id.textView);
        checkTreatmentButton = itemView.findViewById(R.id.checkTreatmentButton);
        checkSinceWhenButton = itemView.findViewById(R.id.checkSinceWhenButton);
        showPickerButton = itemView.findViewById(R.id.showPickerButton);
        IconButton keyboardTreatmentButton = itemView.findViewById(R.id.keyboardTreatmentButton);
        IconButton keyboardSinceButton = itemView.findViewById(R.id.keyboardSinceButton);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatmentEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, sinceWhenEditText);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, treatmentTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, sinceWhenTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, checkTreatmentButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, checkSinceWhenButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, keyboardTreatmentButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, keyboardSinceButton);

        treatmentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the field, including the setText calls in setCell and
                // the toggle handler, so the listener also sees bound values and cleared text as
                // key 3 changes.
                if (listener != null) listener.onTextChange(3, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        treatmentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    treatmentEditText.clearFocus();
                    ((BaseActivity) activity).hideKeyboard(view);
                } else if (dontKnowTreatment) {
                    // Focusing the field ends "don't know" mode: the click flips the flag back and
                    // clears the field (for PBI-Vit both flags and both fields).
                    checkTreatmentButton.performClick();
                }
            }
        });
        treatmentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Clearing focus drives the focus listener above, which hides the keyboard;
                // returning false leaves the editor action unconsumed, so default handling still
                // runs.
                treatmentEditText.clearFocus();
                return false;
            }
        });

        sinceWhenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the treatment watcher but under key 4; date-picker results arrive
                // here as well as typed text.
                if (listener != null) listener.onTextChange(4, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sinceWhenEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Unlike the treatment field, gaining focus here keeps "don't know" mode on; only
                // the picker button ends it for this field.
                if (!hasFocus) {
                    ((BaseActivity) activity).hideKeyboard(view);
                }
            }
        });

        // Both check buttons share this listener. For PBI a click flips only its own "don't know"
        // flag and clears its own field; PBI-Vit keeps one flag for both, so there a click on
        // either flips both flags and clears both fields together.
        View.OnClickListener checkChangeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with PBI_VIT, a click on the since-when button still enters the first
                // block, so both flags flip. The flags are flipped, not set, so they stay equal
                // only if setCell gave them equal values.
                boolean both = editTextType == EditTextType.PBI_VIT;
                if (view == checkTreatmentButton || both) {
                    dontKnowTreatment = !dontKnowTreatment;
                    checkTreatmentButton.setActivated(dontKnowTreatment);
                    // Clearing the field also fires the text watcher before the flag change is
                    // reported below.
                    treatmentEditText.setText("");
                    if (dontKnowTreatment) {
                        if (editTextType == EditTextType.PBI) {
                            treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
                        } else if (editTextType == EditTextType.PBI_VIT) {
                            treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiVitDark));
                        }
                    } else {
                        treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
                    }
                    if (listener != null) {
                        listener.onDontKnowTreatmentChange(dontKnowTreatment);
                        listener.onTextChange(3, "");
                    }
                }

                if (view == checkSinceWhenButton || both) {
                    dontKnowSinceWhen = !dontKnowSinceWhen;
                    checkSinceWhenButton.setActivated(dontKnowSinceWhen);
                    sinceWhenEditText.setText("");
                    if (dontKnowSinceWhen) {
                        if (editTextType == EditTextType.PBI) {
                            sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
                        } else if (editTextType == EditTextType.PBI_VIT) {
                            sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiVitDark));
                        }
                    } else {
                        sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
                    }
                    if (listener != null) {
                        listener.onDontKnowSinceWhenChange(dontKnowSinceWhen);
                        listener.onTextChange(4, "");
                    }
                }
            }
        };

        checkTreatmentButton.setOnClickListener(checkChangeListener);
        checkSinceWhenButton.setOnClickListener(checkChangeListener);

        showPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });

        setupUI(itemView);
    }

    /**
     * Rebinds the recycled row. The listener is assigned before the fields are filled, so the new
     * listener at once receives the treatment and since-when text as key 3 and key 4 changes. The
     * flags are stored only afterwards and are not reported. Label colours follow the same rules
     * as in the toggle handler, so a row in "don't know" mode looks the same after rebinding as
     * after a click.
     */
    public void setCell(String treatment, String sinceWhen, boolean dontKnowTreatment, boolean dontKnowSinceWhen, ValueChangedListener listener, EditTextType editTextType) {
        this.listener = listener;
        this.editTextType = editTextType;
        treatmentEditText.setText(treatment);
        sinceWhenEditText.setText(sinceWhen);
        this.dontKnowTreatment = dontKnowTreatment;
        this.dontKnowSinceWhen = dontKnowSinceWhen;
        checkTreatmentButton.setActivated(dontKnowTreatment);
        checkSinceWhenButton.setActivated(dontKnowSinceWhen);
        if (dontKnowTreatment) {
            if (editTextType == EditTextType.PBI) {
                treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
            } else if (editTextType == EditTextType.PBI_VIT) {
                treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiVitDark));
            }
        } else {
            treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
        }
        if (dontKnowSinceWhen) {
            if (editTextType == EditTextType.PBI) {
                sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
            } else if (editTextType == EditTextType.PBI_VIT) {
                sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiVitDark));
            }
        } else {
            sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
        }
    }

    /**
     * Opens a date dialog and writes the chosen date, formatted, into the since-when field.
     */
    private void showPicker() {
        // Picking a date ends "don't know" mode first. For PBI-Vit this click also flips the
        // treatment flag.
        if (dontKnowSinceWhen) checkSinceWhenButton.performClick();

        // The dialog always starts on today's date, not on any date already in the field.
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is passed as 2 with
        // no adjustment.
        final Calendar c = Calendar.getInstance();
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mYear = c.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and replaces only year, month and
                // day; the month is zero-based on both sides, so a monthOfYear of 2 sets March.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date date = cal.getTime();
                // Formats the epoch milliseconds as a date string; setting the text fires the key
                // 4 watcher before the direct report below.
                String dateAsString = dateformat.format(((date).getTime()));
                sinceWhenEditText.setText(dateAsString);
                if (listener != null) listener.onTextChange(4, dateAsString);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Walks the view tree depth first, starting from the row root passed in by the constructor.
     */
    private void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // clear focus from edit text views
                    treatmentEditText.clearFocus();
                    // hide keyboard
                    ((BaseActivity) activity).hideKeyboard(v);

                    // Not consuming the touch lets clicks, focus and scrolling go on as normal;
                    // only the treatment field loses focus here, while the since-when field keeps
                    // it.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // EditText children get no listener, so touching a field still focuses it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }


}
