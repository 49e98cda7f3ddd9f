/*
 * View holder for a row with a label and a button. setCellSalben binds the text, the enabled state
 * and the label colour, and it reports button clicks to a listener along with the integer type the
 * row was bound with.
 */
package com.obdelor.etools.views.esalben.cells;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class ButtonSalbenCell extends RecyclerView.ViewHolder
{
    private Button button;
    private TextView textView;
    private OnClickListener listener;
    /**
     * Tag passed back to the listener. Rebinding a recycled holder overwrites it, together with
     * the listener.
     */
    private int type;


    public interface OnClickListener {
        void onClick(int buttonTag);
    }

    public ButtonSalbenCell(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.textView);
        button = itemView.findViewById(R.id.button);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, textView);
    }

    public void setCellSalben(int textRes, String buttonText, int type, boolean enabled, OnClickListener listener) {
        this.type = type;
        this.listener = listener;
        textView.setText(textRes);

        // The label colour follows the button's enabled state: grey when disabled, the dark Salben
        // colour otherwise.
        if (!enabled)
            textView.setTextColor(itemView.getResources().getColor(R.color.colorGraySplash));
        else
            textView.setTextColor(itemView.getResources().getColor(R.color.colorSalbenDark));

        button.setText(buttonText);
        button.setEnabled(enabled);
        // The lambda captures the method parameters, so each bind replaces the click handler with
        // one tied to that bind's values. A null listener makes clicks do nothing.
        button.setOnClickListener(view -> {
            if (listener != null)
                listener.onClick(type);
        });
    }
}
