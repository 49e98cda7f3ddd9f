/*
 * Holds the image and description views of one result row in a RecyclerView list and fills them on
 * each bind. The semi-bold font is applied once when the holder is created, so setData only swaps
 * the drawable resource and the text.
 */
package com.obdelor.etools.views.epain.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class PainResultCell extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView totalDescriptionTextView;

    public PainResultCell(View cell) {
        super(cell);
        imageView = cell.findViewById(R.id.imageView);
        totalDescriptionTextView = cell.findViewById(R.id.totalDescriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, totalDescriptionTextView);
    }

    public void setData(int image, String description) {
        imageView.setImageResource(image);
        totalDescriptionTextView.setText(description);
    }
}
