/*
 * Binds a result row that shows a total score over a fixed background image, with an optional
 * label above it. One overload shows the label from a string resource. The other hides it.
 */
package com.obdelor.etools.views.edermclci_p.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TotalResultDermclciPCell extends RecyclerView.ViewHolder {

    private final ImageView totalImageView;
    private final TextView totalTextView;
    private final TextView textView;

    public TotalResultDermclciPCell(View itemView) {
        super(itemView);

        this.totalImageView = itemView.findViewById(R.id.totalImageView);
        this.totalTextView = itemView.findViewById(R.id.totalTextView);
        this.textView = itemView.findViewById(R.id.textView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
    }

    /**
     * Visibility is set explicitly in both overloads because a recycled holder may arrive with the
     * label hidden by the other overload.
     */
    public void setCell(int textId, String totalText) {
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(textId);

        this.totalImageView.setImageResource(R.drawable.total_result_dermclci_p_score_bg);
        this.totalTextView.setText(totalText);
    }

    /**
     * For rows that show only the total, the label is set to GONE so it takes no space.
     */
    public void setCell(String totalText) {
        this.textView.setVisibility(View.GONE);

        this.totalImageView.setImageResource(R.drawable.total_result_dermclci_p_score_bg);
        this.totalTextView.setText(totalText);
    }
}
