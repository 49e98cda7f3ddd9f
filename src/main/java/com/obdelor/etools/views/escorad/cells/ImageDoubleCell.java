/*
 * Finds the row's two image views once in the constructor; setCell replaces both drawables on each
 * bind.
 */
package com.obdelor.etools.views.escorad.cells;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;

/**
 * Row with two example images side by side.
 */
public class ImageDoubleCell extends RecyclerView.ViewHolder {

    private ImageView leftImageView;
    private ImageView rightImageView;

    public ImageDoubleCell(View itemView) {
        super(itemView);

        leftImageView = itemView.findViewById(R.id.leftImageView);
        rightImageView = itemView.findViewById(R.id.rightImageView);
    }

    /**
     * Both images are set on every call, so a recycled row keeps no image from an earlier bind.
     */
    public void setCell(@DrawableRes int left, @DrawableRes int right) {
        leftImageView.setImageResource(left);
        rightImageView.setImageResource(right);
    }
}
