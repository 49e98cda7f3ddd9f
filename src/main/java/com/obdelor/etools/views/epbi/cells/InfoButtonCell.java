/*
 * Holds one row with a single button whose look is chosen per questionnaire. Each set method gives
 * the button a background drawable and a text taken from a string resource id, and some also set
 * the text colour. The methods are independent and can be called in any order after construction;
 * the last call wins. Methods that set no colour leave the button's current text colour, so when a
 * holder is reused after, say, setWoundCell, a later setPbiCell still shows white text.
 */
package com.obdelor.etools.views.epbi.cells;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class InfoButtonCell extends RecyclerView.ViewHolder {

    /**
     * Used only to resolve text colours.
     */
    private Context context;

    private Button button;

    public InfoButtonCell(View itemView, Context context) {
        super(itemView);
        this.context = context;

        // The layout must have a view with id button; the bold font is applied once here, not in
        // each setter.
        button = itemView.findViewById(R.id.button);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, button);
    }

    /**
     * text is a string resource id passed to setText(int), not a number to display.
     */
    public void setPbiCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_pbi);
        button.setText(text);
    }

    public void setDlqiCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_dlqi);
        button.setText(text);
    }

    public void setWoundCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_wound);
        button.setText(text);
        // White text is set here and stays on the button until another setter changes it.
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setFlqaCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_flqa);
        button.setText(text);
    }

    public void setPainCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_pain);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setNappaCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_nappa);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setPsosatCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_psosat);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setEkzemCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_ekzemeter);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    /**
     * Sets colorText rather than white, so this is one of the setters that resets a colour left by
     * an earlier white-text call.
     */
    public void setAtopicCell(int text) {
        button.setBackgroundResource(R.drawable.reference_button_erlanger);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    public void setPrurimeterCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_prurimeter);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setPbiWCell(int text) {
        button.setBackgroundResource(R.drawable.button_results_epbiw);
        button.setText(text);
    }

    public void setQolHsCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_qolhs);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setPbiKCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_epbik);
        button.setText(text);
    }

    public void setAkneCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_aknemeter);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    public void setXerosiCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_exerosimeter);
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    /**
     * Uses the same background as setPbiCell and likewise leaves the text colour alone, so both
     * look alike for the same text.
     */
    public void setPbi10Cell(int text) {
        button.setBackgroundResource(R.drawable.button_results_pbi);
        button.setText(text);
    }

    public void setPbiVitCell(int text) {
        button.setBackgroundResource(R.drawable.big_button_epbi_vit);
        button.setText(text);
    }


}
