/*
 * Shows a single image from a drawable resource as a RecyclerView row, with optional equal padding
 * on all four sides.
 */
package com.obdelor.etools.views.epasi.cells;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;

public class ImageCell extends RecyclerView.ViewHolder {
    // VIEWS
    private ImageView imageView;

    // CONSTRUCTOR
    public ImageCell(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imageView);
    }

    public void setCell(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * padding is in pixels and replaces any earlier padding on all sides.
     */
    public void setCell(int resId, int padding) {
        imageView.setImageResource(resId);
        imageView.setPadding(padding, padding, padding, padding);
    }
}
