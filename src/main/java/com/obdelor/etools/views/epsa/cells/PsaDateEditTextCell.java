package com.obdelor.etools.views.epsa.cells;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Row with a title and a date field. The field is not typed into: a tap opens a date picker, and
 * the picked date is shown and reported to the listener of the current binding under its type
 * key. The text uses DateFormat.getDateInstance(), the format RemoteDataModel.sendPsa parses back.
 */
public class PsaDateEditTextCell extends RecyclerView.ViewHolder {

    private static final DateFormat dateformat = DateFormat.getDateInstance();

    private Activity activity;
    private TextView textView;
    private EditText editText;
    private ValueChangedListener listener;
    private int type;

    public PsaDateEditTextCell(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        textView = itemView.findViewById(R.id.textView);
        editText = itemView.findViewById(R.id.editText);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, editText);

        // No keyboard: the date only comes from the picker.
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    public void setCell(@StringRes int titleRes, String date, int type, ValueChangedListener listener) {
        this.type = type;
        this.listener = listener;

        textView.setText(titleRes);
        editText.setText(date);
    }

    private void showPicker() {
        // The dialog opens on today's date.
        final Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date date = cal.getTime();
                String dateAsString = dateformat.format(date);
                editText.setText(dateAsString);
                if (listener != null) listener.onTextChange(type, dateAsString);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
