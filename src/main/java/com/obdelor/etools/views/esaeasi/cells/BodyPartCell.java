/*
 * Binds one body-region row of a list. The row has a toggle button that shows or hides a numeric
 * input area, and an EditText limited to whole numbers from 0 to a per-row max. The constructor
 * wires the listeners once. setSaEasiCell or setSaPasiCell then rebind the same holder to a region
 * code 1 to 4, storing type, activation and listener in fields that the listeners read when events
 * arrive. Edits report onTextChange(type, text) and toggles report onValueChange(type, activated).
 * Touching anywhere outside the EditText clears its focus and hides the keyboard through the host
 * BaseActivity.
 */
package com.obdelor.etools.views.esaeasi.cells;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class BodyPartCell extends RecyclerView.ViewHolder {

  private TextView maxTextView;
  private EditText editText;
  private ImageButton button;
  private LinearLayout container;
  private TextView descTextView;

  private ValueChangedListener listener;
  private Activity activity;

  /**
   * Region code 1 to 4 chosen by the setters; it is sent with each callback so one listener can
   * serve all rows.
   */
  private int type;
  /**
   * Mirrors the button's activated state and the container's visibility; the click handler flips
   * it and the setters overwrite it.
   */
  private boolean activated;

  public BodyPartCell(View itemView, final Activity activity) {
    super(itemView);

    this.activity = activity;

    TextView textView = itemView.findViewById(R.id.textView);

    editText = itemView.findViewById(R.id.editText);
    maxTextView = itemView.findViewById(R.id.maxTextView);
    button = itemView.findViewById(R.id.button);
    container = itemView.findViewById(R.id.container);
    descTextView = itemView.findViewById(R.id.descTextView);

    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, editText);
    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, maxTextView);
    FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descTextView);

    // Enter number
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener may still be null before the first bind. This also fires when setCell calls
        // setText, so the new listener receives the bound number.
        if (listener != null) {
          listener.onTextChange(type, s.toString());
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the keyboard; the cast requires the activity passed to the
        // constructor to be a BaseActivity.
        if (!hasFocus) {
          editText.clearFocus();
          ((BaseActivity) activity).hideKeyboard(v);
        }
      }
    });
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Clearing focus on any editor action triggers the focus listener above, which hides the
        // keyboard; returning false leaves the action's default handling in place.
        editText.clearFocus();

        return false;
      }
    });

    // Toggle the body part
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activated = !activated;
        // INVISIBLE rather than GONE, so the input area keeps its space when the region is
        // switched off.
        container.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        button.setActivated(activated);

        if (listener != null) {
          listener.onValueChange(type, activated);
        }
      }
    });

    setupUI(itemView);
  }

  private void setCell(String number,
                       boolean activated,
                       int type,
                       int max,
                       ValueChangedListener listener) {
    // Fields are set before setText so the text-change callback reports the new type to the new
    // listener.
    this.listener = listener;
    this.activated = activated;
    this.type = type;

    // The filter is installed before setText, and TextView runs its filters on setText too, so a
    // bound number above max or not an int is shown as empty text.
    editText.setFilters(new InputFilter[]{ new InputFilterMinMax(0, max) });

    // With max 72, the max label's format placeholder receives the string "72".
    maxTextView.setText(String.format(activity.getString(R.string.sa_pasi_max_value_alert), String.valueOf(max)));

    editText.setText(number);
    container.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
    button.setActivated(activated);
  }

  public void setSaEasiCell(String number,
                            boolean activated,
                            int type,
                            int max,
                            ValueChangedListener listener) {
    setCell(number, activated, type, max, listener);

    descTextView.setVisibility(View.GONE);

    // Codes other than 1 to 4 leave the image from the holder's previous binding.
    switch (type) {
      case 1: button.setImageResource(R.drawable.selector_head_sa_easi); break;
      case 2: button.setImageResource(R.drawable.selector_arms_sa_easi); break;
      case 3: button.setImageResource(R.drawable.selector_body_sa_easi); break;
      case 4: button.setImageResource(R.drawable.selector_legs_sa_easi); break;
    }
  }

  public void setSaPasiCell(String number,
                            boolean activated,
                            int type,
                            int max,
                            ValueChangedListener listener) {
    setCell(number, activated, type, max, listener);

    descTextView.setVisibility(View.VISIBLE);

    // Codes other than 1 to 4 keep both the previous image and the previous description text.
    switch (type) {
      case 1:
        button.setImageResource(R.drawable.selector_head_sa_pasi);
        descTextView.setText(R.string.kopf);
        break;

      case 2:
        button.setImageResource(R.drawable.selector_arms_sa_pasi);
        descTextView.setText(R.string.arme);
        break;

      case 3:
        button.setImageResource(R.drawable.selector_body_sa_pasi);
        descTextView.setText(R.string.rumpf);
        break;

      case 4:
        button.setImageResource(R.drawable.selector_legs_sa_pasi);
        descTextView.setText(R.string.beine);
        break;
    }
  }

  /**
   * Accepts an edit only if the text it would produce, with the new characters in place of the
   * replaced range, parses as an int in range. With max 72 and "7" typed, "2" gives 72 and is
   * kept; "3" gives 73 and is dropped. Text
   * that does not parse, such as an empty result, is also dropped.
   */
  public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
      this.min = min;
      this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
      try {
        int input;
        input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
            + dest.subSequence(dend, dest.length()));

        if (isInRange(min, max, input)) {
          return null;
        }
      } catch (NumberFormatException nfe) {
      }

      return "";
    }

    private boolean isInRange(int min, int max, int c) {
      // Accepts either order of bounds: (0, 72) allows 0..72, (10, 5) allows 5..10, and equal
      // bounds allow only that one value.
      return max > min ? c >= min && c <= max : c >= max && c <= min;
    }
  }

  private void setupUI(View view) {
    // Every view except the EditText gets this listener, including the toggle button; returning
    // false lets the touch continue, so clicks still work.
    if (!(view instanceof EditText)) {
      view.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          editText.clearFocus();
          ((BaseActivity) activity).hideKeyboard(v);
          return false;
        }
      });
    }

    // Recurses into children so nested views are covered too; this replaces any touch listener
    // those views already had.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View innerView = ((ViewGroup) view).getChildAt(i);
        setupUI(innerView);
      }
    }
  }
}
