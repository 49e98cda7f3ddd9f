/*
 * Binds one slider question: a title, end labels and a RangeBar whose right pin selects the value.
 * setData fills the texts, sizes the bar and places the pins, then forwards each pin move to a
 * ValueChangedListener together with the type it was given. The label shown is always one less
 * than the pin index.
 */
package com.obdelor.etools.views.edapsa.cells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class DiscreteSliderDapsaCell extends RecyclerView.ViewHolder {
    private TextView textView;
    private TextView currentValueTextView;
    private TextView firstTextView;
    private TextView lastTextView;
    private TextView firstDescriptionTextView;
    private TextView lastDescriptionTextView;

    private RangeBar rangeBar;

    public DiscreteSliderDapsaCell(View itemView, Context context) {
        super(itemView);

        textView = itemView.findViewById(R.id.textView);
        firstTextView = itemView.findViewById(R.id.firstTextView);
        lastTextView = itemView.findViewById(R.id.lastTextView);
        firstDescriptionTextView = itemView.findViewById(R.id.firstDescriptionTextView);
        lastDescriptionTextView = itemView.findViewById(R.id.lastDescriptionTextView);
        currentValueTextView = itemView.findViewById(R.id.currentValueTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, firstTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, lastTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, firstDescriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, lastDescriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, currentValueTextView);

        rangeBar = itemView.findViewById(R.id.rangeBar);

    }


    /**
     * size is the number of ticks and position the starting right-pin index; type is passed back
     * unchanged to the listener.
     */
    public void setData(String label, String firstLabel, String lastLabel, int size, int position, final int type, final ValueChangedListener listener) {

        textView.setText(label);
        firstTextView.setText(firstLabel);
        lastTextView.setText(lastLabel);
        // Description texts are hidden for this cell type, although their fonts are still set in
        // the constructor.
        firstDescriptionTextView.setVisibility(View.GONE);
        lastDescriptionTextView.setVisibility(View.GONE);

        // Displays the index shifted down by one; for example position 3 shows "2".
        currentValueTextView.setText(String.valueOf(position - 1));

        // The last tick index is size - 1, so size 11 gives ticks 0 to 10.
        rangeBar.setTickEnd(size - 1);
        // The left pin is fixed at index 0, so the bar acts as a single-value slider driven by the
        // right pin.
        rangeBar.setRangePinsByIndices(0,position);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {

                // With a null listener the displayed value is not updated either, so it stays at
                // its initial text.
                if (listener != null) {
                    currentValueTextView.setText(rightPinIndex-1 + "");
                    // The listener receives the raw right-pin index, not the shifted value shown
                    // on screen.
                    listener.onValueChange(type, 4, rightPinIndex);
                }

            }
        });

    }

}
