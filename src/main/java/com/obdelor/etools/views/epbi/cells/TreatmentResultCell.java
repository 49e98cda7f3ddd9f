/*
 * Holds the views of one treatment result row, with a bold title and a regular-weight description
 * for the treatment and for its start time. The fonts are set once when the holder is created, and
 * the setCell overloads fill in the text.
 */
package com.obdelor.etools.views.epbi.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TreatmentResultCell extends RecyclerView.ViewHolder {

    private TextView treatmentTitleTextView;
    private TextView treatmentDescriptionTextView;
    private TextView sinceTitleTextView;
    private TextView sinceDescriptionTextView;

    public TreatmentResultCell(View itemView) {
        super(itemView);

        treatmentTitleTextView = (TextView) itemView.findViewById(R.id.treatmentTitleTextView);
        treatmentDescriptionTextView = (TextView) itemView.findViewById(R.id.treatmentDescriptionTextView);
        sinceTitleTextView = (TextView) itemView.findViewById(R.id.sinceTitleTextView);
        sinceDescriptionTextView = (TextView) itemView.findViewById(R.id.sinceDescriptionTextView);

        // Titles are bold and descriptions regular; setCell only changes text, so these weights
        // hold for every bind.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, treatmentTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, treatmentDescriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, sinceTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, sinceDescriptionTextView);
    }

    /**
     * Only the two descriptions change here. The titles keep whatever text the layout or an
     * earlier four-argument bind gave them, which matters when holders are reused.
     */
    public void setCell(String treatmentDescription, String sinceDescription) {
        treatmentDescriptionTextView.setText(treatmentDescription);
        sinceDescriptionTextView.setText(sinceDescription);
    }

    /**
     * Sets all four texts, replacing any titles from the layout or from an earlier bind.
     */
    public void setCell(String treatmentTitle, String treatmentDescription, String sinceTitle, String sinceDescription) {
        treatmentTitleTextView.setText(treatmentTitle);
        treatmentDescriptionTextView.setText(treatmentDescription);
        sinceTitleTextView.setText(sinceTitle);
        sinceDescriptionTextView.setText(sinceDescription);
    }
}
