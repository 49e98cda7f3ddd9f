/*
 * Binds one labelled switch row in a RecyclerView list and reports each toggle to a
 * ValueChangedListener as the row's type together with the new checked state.
 */
package com.obdelor.etools.views.epain.cells;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

/**
 * Switch cell for ePain tool
 */
public class SwitchCell extends RecyclerView.ViewHolder {

    private TextView textView;
    private Switch cellSwitch;

    public SwitchCell(View cell) {
        super(cell);
        textView = cell.findViewById(R.id.textView);
        cellSwitch = cell.findViewById(R.id.cellSwitch);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
    }

    public void setData(int text, boolean value, final int type, final ValueChangedListener listener) {
        textView.setText(text);
        // The old listener is removed before setChecked, so setting the value while rebinding a
        // reused row does not report a change for the row's previous binding.
        cellSwitch.setOnCheckedChangeListener(null);
        cellSwitch.setChecked(value);
        cellSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With a null listener the switch only changes its own state and nothing is
                // reported.
                if (listener != null) listener.onValueChange(type, isChecked);
            }
        });
    }
}
