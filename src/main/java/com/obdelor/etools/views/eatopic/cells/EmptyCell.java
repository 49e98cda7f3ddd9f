/*
 * A view holder that only wraps its item view, with no bound data or listeners.
 */
package com.obdelor.etools.views.eatopic.cells;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyCell extends RecyclerView.ViewHolder {

    public EmptyCell(View itemView) {
        super(itemView);
    }

}
