/*
 * Binds a row with a bold title, a regular subtitle and an optional icon, hiding each part whose
 * argument is null. Typefaces are fixed once in the constructor, and setCell sets the visibility
 * of all three views on every bind, so a recycled holder shows only what the latest call supplied.
 */
package com.obdelor.etools.views.epbi.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class DoubleImageCell extends RecyclerView.ViewHolder {

    private TextView titleTextView, subtitleTextView;
    private ImageView imageView;

    public DoubleImageCell(View itemView) {
        super(itemView);

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) itemView.findViewById(R.id.subtitleTextView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subtitleTextView);
    }

    public void setCell(String title, String subtitle, Integer icon) {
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

        // icon is a drawable resource id. A null icon only hides the view, leaving any earlier
        // drawable in place but not shown.
        imageView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            imageView.setImageResource(icon);
        }
    }
}
