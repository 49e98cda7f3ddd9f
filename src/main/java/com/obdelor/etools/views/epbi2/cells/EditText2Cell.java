/*
 * Binds one list row holding a free-text treatment answer, a "since when" date answer and a "don't
 * know" toggle, and reports each change to a ValueChangedListener as answer 3 or 4. The
 * constructor wires all the handlers once, and setCell later supplies the data, listener and
 * CellType for each bind. Until setCell runs, every listener call is skipped and the toggle leaves
 * the label colours as they are. Choosing a date or focusing the treatment field while "don't
 * know" is on first turns the toggle off. A tap on any part of the row other than a text field
 * drops focus and hides the keyboard.
 */
package com.obdelor.etools.views.epbi2.cells;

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

public class EditText2Cell extends RecyclerView.ViewHolder {

	/**
	 * Default date style of the current locale, shared by all cells, used to turn a picked date
	 * into the stored answer text.
	 */
	private static final DateFormat dateformat = DateFormat.getDateInstance();

	public enum CellType { PBI, NAPPA }

	private EditText treatmentEditText;
	private EditText sinceWhenEditText;
	private TextView treatmentTextView;
	private TextView sinceWhenTextView;
	private Button checkButton;
	private Button showPickerButton;

	/**
	 * True while the toggle is on; it is set by setCell and flipped by each click of checkButton.
	 */
	private boolean dontKnow;
	private ValueChangedListener listener;
	private Activity activity;
	private CellType cellType;

	/**
	 * The activity must be a BaseActivity, because the focus and touch handlers cast it to call
	 * hideKeyboard.
	 */
	public EditText2Cell(View itemView, final Activity activity) {
		super(itemView);

		this.activity = activity;

		TextView titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
		treatmentEditText = (EditText) itemView.findViewById(R.id.treatmentEditText);
		sinceWhenEditText = (EditText) itemView.findViewById(R.id.sinceWhenEditText);
		treatmentTextView = (TextView) itemView.findViewById(R.id.treatmentTextView);
		sinceWhenTextView = (TextView) itemView.findViewById(R.id.sinceWhenTextView);
		checkButton = (Button) itemView.findViewById(R.id.checkButton);
		showPickerButton = (Button) itemView.findViewById(R.id.showPickerButton);
		IconButton keyboardTreatmentButton = (IconButton) itemView.findViewById(R.id.keyboardTreatmentButton);
		IconButton keyboardSinceButton = (IconButton) itemView.findViewById(R.id.keyboardSinceButton);

		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, titleTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatmentEditText);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, sinceWhenEditText);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, treatmentTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.BOLD, sinceWhenTextView);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, checkButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, keyboardTreatmentButton);
		FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, keyboardSinceButton);

		// question 3 is the treatment, question 4 the "since when" date
		treatmentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(listener != null) {
					// This also fires when setText is called from code, so setCell and the toggle
					// send values through here too.
					listener.onTextChange(3, s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		treatmentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Gaining focus while "don't know" is on clicks the toggle, which turns it off and
				// clears both fields, so typing a treatment cancels that answer.
				if(!b) {
					treatmentEditText.clearFocus();
					((BaseActivity)activity).hideKeyboard(view);
				} else {
					if(dontKnow) {
						checkButton.performClick();
					}
				}
			}
		});

		treatmentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Clearing focus runs the focus handler above, which hides the keyboard; returning
				// false lets the default editor action still run.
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
				if(listener != null) {
					listener.onTextChange(4, s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		sinceWhenEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if(!b) {
					((BaseActivity)activity).hideKeyboard(view);
				}
			}
		});

		checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dontKnow = !dontKnow;
				checkButton.setActivated(dontKnow);
				// Clearing the fields already makes the watchers report empty answers 3 and 4; the
				// calls below send them again after the flag.
				treatmentEditText.setText("");
				sinceWhenEditText.setText("");

				if(dontKnow) {
					// A CellType other than PBI or NAPPA, such as null before setCell, matches
					// neither branch and leaves the colours unchanged.
					if(cellType == CellType.PBI) {
						treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
						sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
					} else if(cellType == CellType.NAPPA) {
						treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorNappaDark));
						sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorNappaDark));
					}
				} else {
					treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
					sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
				}

				if(listener != null) {
					listener.onDontKnowTreatmentChange(dontKnow);
					listener.onTextChange(3, "");
					listener.onTextChange(4, "");
				}
			}
		});

		showPickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPicker();
			}
		});

		setupUI(itemView);
	}

	/**
	 * The listener is set before setText, so binding immediately reports the bound treatment and
	 * date back as answers 3 and 4. The toggle flag itself is not reported here.
	 */
	public void setCell(String treatment, String since, boolean dontKnowTreatment, ValueChangedListener listener, CellType cellType) {
		this.listener = listener;
		this.cellType = cellType;
		treatmentEditText.setText(treatment);
		sinceWhenEditText.setText(since);
		dontKnow = dontKnowTreatment;
		checkButton.setActivated(dontKnow);
		if(dontKnow) {
			if(cellType == CellType.PBI) {
				treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
				sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorPbiDark));
			} else if(cellType == CellType.NAPPA) {
				treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorNappaDark));
				sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorNappaDark));
			}
		} else {
			treatmentTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
			sinceWhenTextView.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
		}
	}

	private void showPicker() {
		// Any date choice replaces the "don't know" answer, so the toggle is switched off
		// (clearing both fields) before the dialog opens.
		if(dontKnow) {
			checkButton.performClick();
		}
		final Calendar c = Calendar.getInstance();
		int mYear, mMonth, mDay;
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the dialog opens on today
		// with no adjustment.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear = c.get(Calendar.YEAR);
		
		DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// The calendar keeps the current time of day; only the date fields change,
						// and the format below prints the date alone.
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						Date date = calendar.getTime();
						String since = dateformat.format(date.getTime());
						// setText already reports answer 4 through the watcher, so the listener
						// receives the same text twice.
						sinceWhenEditText.setText(since);
						if(listener != null) {
							listener.onTextChange(4, since);
						}
					}
				}, mYear, mMonth, mDay);

		datePickerDialog.show();
	}

	private void setupUI(View view) {
		// Every view in the row except the text fields gets a touch handler, so tapping a field
		// can still focus it. Returning false lets buttons still receive their clicks.
		if(!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					treatmentEditText.clearFocus();
					((BaseActivity)activity).hideKeyboard(view);
					return false;
				}
			});
		}

		// The recursion reaches nested layouts. For example, a button inside a child layout is
		// covered through that layout's own loop.
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
}
