/*
 * Shows up to three stacked lines of text, a bold title and two regular lines, taken from string
 * resource ids, and hides whichever lines are not given.
 */
package com.obdelor.etools.views.eekzem.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TripleCell extends RecyclerView.ViewHolder {
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView subSubtitleTextView;

    /**
     * Fonts are applied once here rather than on each bind, since setCell changes only text and
     * visibility.
     */
    public TripleCell(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitleTextView);
        subSubtitleTextView = (TextView) itemView.findViewById(R.id.subSubtitleTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subSubtitleTextView);
    }

    /**
     * Each argument is a string resource id passed to setText(int). A null id hides its line with
     * GONE, so that line takes no space and the others close up; for example, setCell(a, null, b)
     * shows two lines.
     */
    public void setCell(Integer title, Integer subtitle, Integer subSubtitle) {
        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (subtitle != null) {
            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }
        if (subSubtitle != null) {
            subSubtitleTextView.setText(subSubtitle);
            subSubtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subSubtitleTextView.setVisibility(View.GONE);
        }
    }
}
