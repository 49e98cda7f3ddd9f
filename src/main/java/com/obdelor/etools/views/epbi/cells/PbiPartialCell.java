/*
 * Shows one partial score row: a title and subtitle naming the questionnaire, a score and a
 * description. Each set method picks the title pair from type, writes the score as decimal text
 * along with the description, and most variants also give the score their own colour. Type 1 picks
 * the needs-questionnaire titles and type 2 the benefit-questionnaire titles; any other value
 * leaves both titles as they were. Because this is a recycled holder, anything a method does not
 * set, such as the score colour in setPbiCell, carries over from the previous bind.
 */
package com.obdelor.etools.views.epbi.cells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class PbiPartialCell extends RecyclerView.ViewHolder {

    /**
     * Used only to resolve score colours.
     */
    private Context context;

    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView scoreTextView;
    private TextView descriptionTextView;

    public PbiPartialCell(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subTitleTextView = itemView.findViewById(R.id.subTitleTextView);
        scoreTextView = itemView.findViewById(R.id.scoreTextView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);

        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, subTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, descriptionTextView);
    }

    /**
     * Example: setPbiCell(42, d, 2) shows the pbq title, the benefit-questionnaire subtitle, "42"
     * and d.
     */
    public void setPbiCell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        // The format call only wraps the decimal string, so 42 becomes "42" and -3 becomes "-3".
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
    }

    /**
     * The only variant with its own nappa title strings; the subtitles are shared with the others.
     */
    public void setNappaPbiCell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.nappa_pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.nappa_pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
        // The colour is set after the text and stays on the holder for later binds that set none.
        scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorNappaDark));
    }

    public void setPbiWCell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
        scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
    }

    public void setPbiKCell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
        scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
    }

    /**
     * Shows the same text as setPbiCell and likewise sets no score colour.
     */
    public void setPbi10Cell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
    }

    public void setPbiVitCell(int score, String description, int type) {
        if (type == 1) {
            titleTextView.setText(R.string.pnq);
            subTitleTextView.setText(R.string.patient_needs_questionnaire);
        } else if (type == 2) {
            titleTextView.setText(R.string.pbq);
            subTitleTextView.setText(R.string.patient_benefit_questionnaire);
        }
        scoreTextView.setText(String.format("%s", String.valueOf(score)));
        descriptionTextView.setText(description);
        scoreTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
    }


}
