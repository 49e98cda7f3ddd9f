/*
 * A list row that lets the user pick one score on a range bar and shows the chosen tick's
 * definition, description and number. The constructor finds the views and sets their fonts; a bind
 * method must then be called with lists of definitions and descriptions indexed by tick. Both bind
 * methods place the right pin at the starting score and, on every pin move, refresh the three
 * texts and report the raw tick index to the listener. They differ only in the number shown:
 * setData shows the index, setDataPlusOne shows index + 1.
 */
package com.obdelor.etools.views.eiga.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.rangebar.RangeBar;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;

import java.util.ArrayList;

public class ComplexDiscreteSliderCell extends RecyclerView.ViewHolder {
    private RangeBar rangeBar;
    private TextView definitionTextView, descTextView, totalTextView;

    public ComplexDiscreteSliderCell(View itemView) {
        super(itemView);

        totalTextView = itemView.findViewById(R.id.totalTextView);
        TextView minTextView = itemView.findViewById(R.id.startTextView);
        TextView maxTextView = itemView.findViewById(R.id.endTextView);
        TextView givenScoreTextView = itemView.findViewById(R.id.categoryTextView);
        definitionTextView = itemView.findViewById(R.id.definitionTextView);
        TextView descLabelTextView = itemView.findViewById(R.id.descTitleTextView);
        descTextView = itemView.findViewById(R.id.descTextView);
        rangeBar = itemView.findViewById(R.id.rangeBar);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, minTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, maxTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, givenScoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, definitionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, descLabelTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descTextView);
    }

    public void setData(final ArrayList<String> definitions, final ArrayList<String> descriptions, int ticks,
                        int initialScore, final int type, final ValueChangedListener listener) {
        // initialScore is used directly as an index, so it must be below the size of both lists or
        // get throws IndexOutOfBoundsException.
        definitionTextView.setText(definitions.get(initialScore));
        descTextView.setText(descriptions.get(initialScore));
        totalTextView.setText(String.valueOf(initialScore));

        // The bar's ticks run from 0 to ticks - 1, so for example ticks = 5 gives indices 0 to 4,
        // which must also be valid indices into both lists.
        rangeBar.setTickEnd(ticks - 1);
        // The left pin stays at 0, so only the right pin stands for the score.
        rangeBar.setRangePinsByIndices(0, initialScore);
        // The listener is replaced on every bind because the holder is recycled, and the new
        // anonymous listener captures this bind's lists, type and listener.
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftTickIndex, int rightTickIndex, String leftPinValue,
                                              String rightPinValue) {
                definitionTextView.setText(definitions.get(rightTickIndex));
                descTextView.setText(descriptions.get(rightTickIndex));
                totalTextView.setText(String.valueOf(rightTickIndex));
                // The second argument is always 0 here, and the score goes in the third.
                if (listener != null) listener.onValueChange(type, 0, rightTickIndex);
            }
        });
    }

    public void setDataPlusOne(final ArrayList<String> definitions, final ArrayList<String> descriptions, int ticks,
                               int initialScore, final int type, final ValueChangedListener listener) {
        definitionTextView.setText(definitions.get(initialScore));
        descTextView.setText(descriptions.get(initialScore));
        // The shown score is one-based: initialScore 2 displays "3" but still selects
        // definitions.get(2).
        totalTextView.setText(String.valueOf(initialScore + 1));

        rangeBar.setTickEnd(ticks - 1);
        rangeBar.setRangePinsByIndices(0, initialScore);
        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftTickIndex, int rightTickIndex, String leftPinValue,
                                              String rightPinValue) {
                definitionTextView.setText(definitions.get(rightTickIndex));
                descTextView.setText(descriptions.get(rightTickIndex));
                totalTextView.setText(String.valueOf(rightTickIndex + 1));
                // The listener still gets the zero-based index, not the number on screen.
                if (listener != null) listener.onValueChange(type, 0, rightTickIndex);
            }
        });
    }


}
