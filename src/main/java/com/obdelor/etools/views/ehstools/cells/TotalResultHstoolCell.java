/*
 * Binds one total-score row of a list. The constructor looks up the image, score and header views
 * once and makes both texts bold. Either setCell overload then fills the row: the two-argument
 * form also shows a header, and the one-argument form hides the header and shows only the score.
 */
package com.obdelor.etools.views.ehstools.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TotalResultHstoolCell extends RecyclerView.ViewHolder {

    private final ImageView totalImageView;
    private final TextView totalTextView;
    private final TextView headerTextView;

    public TotalResultHstoolCell(View itemView) {
        super(itemView);

        this.totalImageView = (ImageView) itemView.findViewById(R.id.totalImageView);
        this.totalTextView = (TextView) itemView.findViewById(R.id.totalTextView);
        this.headerTextView = (TextView) itemView.findViewById(R.id.headerTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.headerTextView);
    }

    /**
     * The int argument is a string resource id, passed to TextView.setText(int), not a number to
     * display.
     */
    public void setCell(int headerTextView, String score) {
        this.headerTextView.setText(headerTextView);
        this.totalImageView.setImageResource(R.drawable.total_result_hstool_score_bg);
        this.totalTextView.setText(score);
    }

    public void setCell(String score) {
        // GONE removes the header from the layout, so the score takes its space.
        this.headerTextView.setVisibility(View.GONE);

        this.totalImageView.setImageResource(R.drawable.total_result_hstool_score_bg);
        this.totalTextView.setText(score);
    }
}
