/*
 * Shows a row of five text values under a title. The constructor applies the fonts, and setCell
 * writes the five strings, in order, to the five value views.
 */
package com.obdelor.etools.views.epbi.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class PbiValuesCell extends RecyclerView.ViewHolder {

    private TextView value1TextView;
    private TextView value2TextView;
    private TextView value3TextView;
    private TextView value4TextView;
    private TextView value5TextView;

    public PbiValuesCell(View itemView) {
        super(itemView);
        // The title is styled but not kept, so its text comes from the layout and setCell never
        // changes it.
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        value1TextView = itemView.findViewById(R.id.value1TextView);
        value2TextView = itemView.findViewById(R.id.value2TextView);
        value3TextView = itemView.findViewById(R.id.value3TextView);
        value4TextView = itemView.findViewById(R.id.value4TextView);
        value5TextView = itemView.findViewById(R.id.value5TextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, value1TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, value2TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, value3TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, value4TextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, value5TextView);
    }

    /**
     * v1 goes to the first value view and v5 to the fifth; the strings are shown unchanged, with
     * no formatting or checks.
     */
    public void setCell(String v1, String v2, String v3, String v4, String v5) {
        value1TextView.setText(v1);
        value2TextView.setText(v2);
        value3TextView.setText(v3);
        value4TextView.setText(v4);
        value5TextView.setText(v5);
    }


}
