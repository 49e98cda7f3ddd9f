/*
 * Binds one answer row of a RecyclerView list, made of a text label and an icon whose activated
 * state reflects whether the option is selected. Each setCell variant loads its own icon drawable,
 * sets the activated flag and sets the text. Some variants also apply a typeface. A few install a
 * row click handler that reports the position and the toggled value to a ValueChangedListener.
 * setStartMargin and setStartPadding adjust the row's spacing separately from binding.
 */
package com.obdelor.etools.views.epbi.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

public class QuestionCell extends RecyclerView.ViewHolder {

    private TextView textView;
    private ImageView imageView;
    /**
     * Kept so the click handlers and the spacing methods can act on the whole row rather than on
     * the icon or text alone.
     */
    private View itemView;

    public QuestionCell(View itemView) {
        super(itemView);

        this.itemView = itemView;

        this.textView = (TextView) itemView.findViewById(R.id.textView);
        this.imageView = (ImageView) itemView.findViewById(R.id.imageView);

        // The regular typeface is set only here. The variants that take no fontStyle leave the
        // typeface as it was, so a reused holder last bound with a bold style stays bold when
        // rebound through one of them.
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, textView);
    }

    /**
     * The fontStyle is applied on every bind, so a recycled row never keeps the style of the
     * option it showed before.
     */
    public void setCellPbi(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_pbi);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    public void setCellDlqi(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_dlqi);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellWound(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_wound);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellFlqa(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_flqa);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellPain(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_pain);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellNappa(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_nappa);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellNappa(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_nappa);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    public void setCellPsosat(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_psosat);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    /**
     * The handler captures position and selected at bind time and reports the opposite of
     * selected. It does not change the icon itself, so the caller must rebind the row with the new
     * value before the next click will toggle back. For example, a row bound with selected false
     * at position 3 reports (3, true) on click.
     */
    public void setCellAtopic(@StringRes int text, final boolean selected, final int position, final ValueChangedListener listener) {
        imageView.setImageResource(R.drawable.selector_option_atopic);
        imageView.setActivated(selected);
        textView.setText(text);

        // Setting a new listener replaces any listener left on this row by an earlier bind, which
        // matters because holders are reused across positions.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onValueChange(position, !selected);
                }
            }
        });
    }

    public void setCellPbiW(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_pbiw);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    public void setCellQolHs(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_qolhs);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellPbiK(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_pbik);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    /**
     * Uses the same icon as setCellPbi; only the caller decides which variant is used.
     */
    public void setCellPbi10(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_pbi);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    public void setCellMultiOptionsDapsa(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_multi_option_dapsa);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellHstool(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_hstool);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    /**
     * Without a listener this overload leaves the row's click behaviour as an earlier bind set it.
     */
    public void setCellDermclciP(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_comorbidity);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    /**
     * Works like setCellAtopic: a click reports the toggled value for this position and relies on
     * a rebind to show it.
     */
    public void setCellDermclciP(@StringRes int text, final boolean selected, final int position, final ValueChangedListener valueChangedListener) {
        imageView.setImageResource(R.drawable.selector_option_comorbidity);
        imageView.setActivated(selected);
        textView.setText(text);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valueChangedListener != null) {
                    valueChangedListener.onValueChange(position, !selected);
                }
            }
        });
    }

    public void setCellPsaScreening(@StringRes int text, boolean selected) {
        imageView.setImageResource(R.drawable.selector_option_psa_screening);
        imageView.setActivated(selected);
        textView.setText(text);
    }

    public void setCellPbiVit(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_pbivit);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    public void setCellViti(@StringRes int text, boolean selected, FontManager.TypefaceType fontStyle) {
        imageView.setImageResource(R.drawable.selector_option_vitiligo);
        imageView.setActivated(selected);
        textView.setText(text);
        FontManager.applyTypeface(fontStyle, textView);
    }

    /**
     * The invert flag only changes what is drawn, not what is reported. With invert true, selected
     * false shows as activated and selected true shows as not activated. A click still reports the
     * opposite of selected in both cases.
     */
    public void setCellVitiSquare(@StringRes int text, final boolean selected, final int position, final ValueChangedListener listener, boolean invert) {
        imageView.setImageResource(R.drawable.selector_option_vitiligo_square);

        // The != on booleans works as an exclusive or, so the icon is activated when exactly one
        // of invert and selected is true.
        imageView.setActivated(invert != selected);

        textView.setText(text);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onValueChange(position, !selected);
                }
            }
        });
    }

    /**
     * The cast requires the row to be laid out by the superslim LayoutManager. The same value goes
     * to the left and right margins, while the top and bottom margins are reset to 0.
     */
    public void setStartMargin(int margin) {
        LayoutManager.LayoutParams layoutParams = (LayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.setMargins(margin, 0, margin, 0);
        // Reassigning the params makes the changed margins take effect on the next layout pass.
        itemView.setLayoutParams(layoutParams);
    }

    public void setStartPadding(int padding) {
        // Despite the single value, every side of the row gets the same padding.
        itemView.setPadding(padding, padding, padding, padding);
    }
}
