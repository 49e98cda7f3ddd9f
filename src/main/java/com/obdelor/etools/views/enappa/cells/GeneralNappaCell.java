/*
 * Holds a section header row: it looks up the layout's textView once at construction and applies
 * the semi-bold typeface, and setData replaces the text with the given title.
 */
package com.obdelor.etools.views.enappa.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class GeneralNappaCell extends RecyclerView.ViewHolder {
    private TextView textView;

    public GeneralNappaCell(View itemView) {
        super(itemView);

        this.textView = itemView.findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, this.textView);
    }

    public void setData(String title){
        this.textView.setText(title);
    }
}
