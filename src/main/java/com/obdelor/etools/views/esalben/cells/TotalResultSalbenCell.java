/*
 * View holder that shows a header, a description and a total, with one binding method per result
 * kind: Salben, BMI, BSA and two fVASI variants. The constructor makes all three text views bold.
 * setSalbenCell keeps that styling and underlines a caller-supplied header. The other binders
 * reapply a bold total with a regular header and description, and take the header from a fixed
 * string resource. Only setSalbenCell and setBsaCell take the description as a resource id;
 * setBmiCell takes a ready string, and the fVASI binders drop the description.
 */
package com.obdelor.etools.views.esalben.cells;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TotalResultSalbenCell extends RecyclerView.ViewHolder
{
    private final ImageView totalImageView;
    private final TextView totalTextView;
    private final TextView headerTextView;
    private final TextView descriptionTextView;


    public TotalResultSalbenCell(View itemView) {
        super(itemView);
        totalImageView = itemView.findViewById(R.id.totalImageView);
        totalTextView = itemView.findViewById(R.id.totalTextView);
        headerTextView = itemView.findViewById(R.id.headerTextView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, descriptionTextView);
    }

    public void setSalbenCell(String headerString, int descriptionRes, String totalString) {
        SpannableString spannableString = new SpannableString(headerString);
        // Underlines the whole header by spanning from index 0 to its length. An empty header
        // yields an empty span.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        headerTextView.setText(spannableString);
        descriptionTextView.setText(descriptionRes);
        totalTextView.setText(totalString);
    }

    public void setBmiCell(String descriptionString, String totalString) {
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        // The header is fixed for BMI; only the description and total come from the caller.
        headerTextView.setText(R.string.the_bmi_is);
        descriptionTextView.setText(descriptionString);
        totalTextView.setText(totalString);
    }

    public void setBsaCell(int descriptionRes, String totalString) {
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        headerTextView.setText(R.string.the_bsa_is);
        descriptionTextView.setText(descriptionRes);
        totalTextView.setText(totalString);
    }

    public void setFVasiCell(String totalString) {
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        headerTextView.setText(R.string.ef_vasi_total);
        // GONE removes the description from the layout, not just from view, so the header and
        // total close up around it.
        descriptionTextView.setVisibility(View.GONE);
        totalTextView.setText(totalString);
    }

    public void setFVasiBsaCell(String totalString) {
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
        headerTextView.setText(R.string.ef_vasi_total_bsa);
        descriptionTextView.setVisibility(View.GONE);
        // Appends a space and a percent sign to the bare number the caller passes, so "12.5" is
        // shown as "12.5 %".
        totalTextView.setText(totalString + " %");
    }
}
