/*
 * Holds the two end labels of a slider row in a RecyclerView; both text views are looked up once
 * in the constructor and given the regular typeface.
 */
package com.obdelor.etools.views.eflqa.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class SliderInfoCell extends RecyclerView.ViewHolder {

    private TextView noTextView;
    private TextView greatTextView;

    public SliderInfoCell(View view) {
        super(view);
        noTextView = view.findViewById(R.id.noTextView);
        greatTextView = view.findViewById(R.id.greatTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, noTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, greatTextView);
    }

    /**
     * Both arguments are string resource ids handed to setText, not literal text.
     */
    public void setCell(int noRes, int greatRes) {
        noTextView.setText(noRes);
        greatTextView.setText(greatRes);
    }
}
