/*
 * A RecyclerView row with an image and a semi-bold label, filled through setCell overloads that
 * take the label as a string resource id or as plain text.
 */
package com.obdelor.etools.views.eprurimeter.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class ImageTextCell extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView;

    public ImageTextCell(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        textView = itemView.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);
    }

    /**
     * textId must be a string resource id; setText(int) looks it up and throws
     * Resources.NotFoundException for any other value.
     */
    public void setCell(int imageResId, int textId) {
        imageView.setImageResource(imageResId);
        textView.setText(textId);
    }

    public void setCell(int imageResId, String text) {
        imageView.setImageResource(imageResId);
        textView.setText(text);
    }

    public void setCell(int imageResId, String text, int padding) {
        imageView.setImageResource(imageResId);
        // The same pixel padding is applied on all four sides; the other overloads leave padding
        // as is, so a recycled holder keeps the last value set here.
        imageView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
    }

    /**
     * Overrides the semi-bold typeface applied in the constructor.
     */
    public void changeTypeface(FontManager.TypefaceType typefaceType) {
        FontManager.applyTypeface(typefaceType, textView);
    }
}
