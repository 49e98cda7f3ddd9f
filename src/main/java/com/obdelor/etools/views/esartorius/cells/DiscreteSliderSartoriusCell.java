/*
 * Binds one list row showing a bold label above a discrete RangeBar whose left pin stays at index
 * 0 and whose right pin marks the chosen level. setData sets the tick range and starting pin, then
 * each slider move stores the right index in levelSelected and forwards it to the listener tagged
 * with the caller's type.
 */
package com.obdelor.etools.views.esartorius.cells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

public class DiscreteSliderSartoriusCell extends RecyclerView.ViewHolder {

    private Context context;

    private RangeBar rangeBar;
    private TextView textView;

    private int levelSelected;

    public DiscreteSliderSartoriusCell(View itemView, Context context) {
        super(itemView);
        this.context = context;

        rangeBar = (RangeBar) itemView.findViewById(R.id.rangeBar);
        textView = (TextView) itemView.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
    }

    public void setData(int text, int maxLevel, int level, int type, final ValueChangedListener listener) {
        textView.setText(text);

        levelSelected = level;

        rangeBar.setTickEnd(maxLevel);
        // Only the right pin carries the value; for example maxLevel 4 and level 2 place the pins
        // at ticks 0 and 2.
        rangeBar.setRangePinsByIndices(0, level);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, String leftThumbValue, String rightThumbValue) {
                // The left index is ignored, so the stored level is always the right pin's tick
                // index.
                levelSelected = rightThumbIndex;

                // A null listener is allowed; the new level is still kept in levelSelected.
                if (listener != null)
                    listener.onValueChange(type, 0, rightThumbIndex);
            }
        });
    }
}
