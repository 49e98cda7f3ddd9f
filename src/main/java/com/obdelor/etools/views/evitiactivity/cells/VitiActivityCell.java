/*
 * Holds one row of the activity list. It has a small indicator image whose activated state follows
 * a boolean, and a large illustration with a caption picked by the row's position.
 */
package com.obdelor.etools.views.evitiactivity.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class VitiActivityCell extends RecyclerView.ViewHolder {
    private TextView textView;
    private ImageView imageView;
    private ImageView bigImageView;
    
    public VitiActivityCell(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
        imageView = itemView.findViewById(R.id.imageView);
        bigImageView = itemView.findViewById(R.id.bigImageView);

        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
    }
    
    /**
     * Positions 0, 1 and 2 each set their own illustration and caption. Any other position updates
     * only the indicator, so a recycled holder keeps the picture and text it showed before.
     */
    public void setCell(int position, boolean value) {
        imageView.setActivated(value);

        if (position == 0) {
            bigImageView.setImageResource(R.drawable.confetti_like_depigmentation);
            textView.setText(R.string.eviti_activity_1);
        } else if (position == 1) {
            bigImageView.setImageResource(R.drawable.koebner_phenomenon);
            textView.setText(R.string.eviti_activity_2);
        } else if (position == 2) {
            bigImageView.setImageResource(R.drawable.hypochromic_areas_borders);
            textView.setText(R.string.eviti_activity_3);
        }
    }
}
