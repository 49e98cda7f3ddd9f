/*
 * Shows the total for one body region: its image, a title chosen by part number, the total as
 * text, and a description that is shown only when it has content.
 */
package com.obdelor.etools.views.enappa.clin.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class NappaClinResultsCell extends RecyclerView.ViewHolder {

    private TextView totalTitleTextView;
    private TextView totalTextView;
    private TextView totalDescriptionTextView;
    private ImageView imageView;

    public NappaClinResultsCell(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.imageView);
        totalTitleTextView = itemView.findViewById(R.id.totalTitleTextView);
        totalTextView = itemView.findViewById(R.id.totalTextView);
        totalDescriptionTextView = itemView.findViewById(R.id.totalDescriptionTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, totalTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalDescriptionTextView);
    }

    /**
     * The part number uses the same 0 to 3 codes as NappaClinCell.setCell: left hand, right hand,
     * left foot, right foot.
     */
    public void setCell(int total, int part, String description){
        // The total is shown as plain decimal text, for example 12 becomes "12".
        totalTextView.setText(String.valueOf(total));
        totalDescriptionTextView.setText(description);
        // Visibility is set in both branches because a reused holder may still be hidden from an
        // earlier bind. GONE also removes the empty line from the layout.
        if (description != null && !description.isEmpty()) totalDescriptionTextView.setVisibility(View.VISIBLE);
        else totalDescriptionTextView.setVisibility(View.GONE);
        switch (part){
            case 0: {
                imageView.setImageResource(R.drawable.left_hand);
                totalTitleTextView.setText(R.string._1_left_hand);
                break;
            }
            case 1: {
                imageView.setImageResource(R.drawable.right_hand);
                totalTitleTextView.setText(R.string._2_right_hand);
                break;
            }
            case 2: {
                imageView.setImageResource(R.drawable.left_foot);
                totalTitleTextView.setText(R.string._3_left_foot);
                break;
            }
            case 3: {
                imageView.setImageResource(R.drawable.right_foot);
                totalTitleTextView.setText(R.string._4_right_foot);
                break;
            }
        }
    }
}
