/*
 * A RecyclerView row showing a total score, with four setters for four score styles. Each setter
 * sets the background colour, the icon and the total text together, so one holder can be re-bound
 * to any style.
 */
package com.obdelor.etools.views.eatopic.cells;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TotalResultAtopicCell extends RecyclerView.ViewHolder {

    /**
     * Needed to resolve colour resources through ContextCompat.
     */
    private Context context;
    private FrameLayout backgroundLayout;
    private ImageView totalImageView;
    private TextView totalTextView;

    public TotalResultAtopicCell(View view, final Context context) {
        super(view);
        this.context = context;

        this.backgroundLayout = view.findViewById(R.id.backgroundLayout);
        this.totalImageView = view.findViewById(R.id.totalImageView);
        this.totalTextView = view.findViewById(R.id.totalTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, this.totalTextView);
    }

    /**
     * The total arrives as a preformatted string and is shown as is.
     */
    public void setAtopicCell(String total) {
        this.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAtopicLight));
        this.totalImageView.setImageResource(R.drawable.punkte_erlanger);
        this.totalTextView.setText(total);
    }

    /**
     * Same layout as the atopic variant, with its own light colour and icon.
     */
    public void setIgaCell(String total) {
        this.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorIgaLight));
        this.totalImageView.setImageResource(R.drawable.bar_point_eiga);
        this.totalTextView.setText(total);
    }

    public void setPgaAcneCell(String total) {
        this.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPgaAcneLight));
        this.totalImageView.setImageResource(R.drawable.bar_point_epga);
        this.totalTextView.setText(total);
    }

    public void setPgaPsoriCell(String total) {
        this.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPgaPsoriLight));
        this.totalImageView.setImageResource(R.drawable.bar_point_epga_psori);
        this.totalTextView.setText(total);
    }
}
