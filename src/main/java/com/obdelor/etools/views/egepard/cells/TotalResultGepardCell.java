/*
 * Shows a score total in a RecyclerView row, laid out in one of four ways: a Gepard total with a
 * labelled slider scale, a partial Dapsa total with no scale, a Dapsa row that may be highlighted,
 * and a cDapsa row with a shortened scale. The constructor looks up every child view once and sets
 * fonts, and each setter then only changes the visibility, text and size of those same views.
 * Because holders are recycled, a view that a setter does not touch keeps whatever the previous
 * bind left on it, so which setter ran last on this holder matters.
 */
package com.obdelor.etools.views.egepard.cells;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;

public class TotalResultGepardCell extends RecyclerView.ViewHolder {

    private final TextView headerTextView;
    private final TextView descriptionTextView;
    private final TextView totalHeaderTextView;
    private final TextView totalPointsTextView;
    private final TextView bottomTextView;
    private final ImageView totalImageView;
    private final TextView totalTextView;
    /**
     * Slider for the score scale; only setGepardCell sets its maximum (13), while setCDapsaCell
     * sets progress against whatever maximum the view already has.
     */
    private SeekBar seekBar;
    private TextView zeroTextView;
    private TextView oneTextView;
    private TextView twoTextView;
    private TextView threeTextView;
    private TextView fourTextView;
    private TextView noTextView;
    private TextView greatTextView;
    /**
     * Scale row and its companion view; both Dapsa setters hide them, and only setCDapsaCell makes
     * scaleLayout visible again.
     */
    private LinearLayout scaleLayout;
    private LinearLayout scaleView;

    /**
     * Views are found once here so binding never searches the hierarchy, and fonts are set here
     * rather than in the setters because a typeface stays on the view across rebinds;
     * descriptionTextView keeps its layout font.
     */
    public TotalResultGepardCell(View itemView) {
        super(itemView);
        totalImageView = itemView.findViewById(R.id.totalImageView);
        totalTextView = itemView.findViewById(R.id.totalTextView);
        headerTextView = itemView.findViewById(R.id.headerTextView);
        descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        totalHeaderTextView = itemView.findViewById(R.id.totalHeaderTextView);
        totalPointsTextView = itemView.findViewById(R.id.totalPointsTextView);
        bottomTextView = itemView.findViewById(R.id.bottomTextView);
        seekBar = itemView.findViewById(R.id.seekBar);
        zeroTextView = itemView.findViewById(R.id.zeroTextView);
        oneTextView = itemView.findViewById(R.id.oneTextView);
        twoTextView = itemView.findViewById(R.id.twoTextView);
        threeTextView = itemView.findViewById(R.id.threeTextView);
        fourTextView = itemView.findViewById(R.id.fourTextView);
        noTextView = itemView.findViewById(R.id.noTextView);
        greatTextView = itemView.findViewById(R.id.greatTextView);
        scaleLayout = itemView.findViewById(R.id.scaleLayout);
        scaleView = itemView.findViewById(R.id.scaleView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, headerTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalHeaderTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalPointsTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, bottomTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, zeroTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, threeTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, fourTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, noTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, greatTextView);
    }

    /**
     * Hides every header, description, points and bottom text, then shows totalText over the score
     * background and labels the ticks; progress is expected in 0..13, for example 7 places the
     * thumb just past the middle of the bar.
     */
    public void setGepardCell(int progress, String totalText) {
        this.headerTextView.setVisibility(View.GONE);
        this.descriptionTextView.setVisibility(View.GONE);
        this.totalPointsTextView.setVisibility(View.GONE);
        this.totalHeaderTextView.setVisibility(View.GONE);
        this.bottomTextView.setVisibility(View.GONE);
        this.totalImageView.setImageResource(R.drawable.total_result_gepard_score_bg);
        this.totalTextView.setText(totalText);
        // Only ticks one to four are relabelled; zeroTextView keeps the text from the layout.
        this.oneTextView.setText(R.string._2_5);
        this.twoTextView.setText(R.string._6_5);
        this.threeTextView.setText(R.string._10);
        this.fourTextView.setText(R.string._13);
        // The maximum must be set before the progress, because setProgress clamps to the current
        // maximum and a value like 13 would be cut down if the layout's maximum were lower.
        this.seekBar.setMax(13);
        this.seekBar.setProgress(progress);
    }

    /**
     * Same hidden texts and background as setGepardCell, but the whole scale is hidden, so no
     * slider value is needed.
     */
    public void setDapsaPartialCell(String totalText) {
        this.headerTextView.setVisibility(View.GONE);
        this.descriptionTextView.setVisibility(View.GONE);
        this.totalPointsTextView.setVisibility(View.GONE);
        this.totalHeaderTextView.setVisibility(View.GONE);
        this.bottomTextView.setVisibility(View.GONE);
        this.totalImageView.setImageResource(R.drawable.total_result_gepard_score_bg);
        this.totalTextView.setText(totalText);
        this.scaleLayout.setVisibility(View.GONE);
        this.scaleView.setVisibility(View.GONE);
    }

    /**
     * isHighlighted picks between a large 40sp white total with its background image, points and
     * points header shown, and a plain 15sp total in the dark Gepard colour with all of those
     * hidden; context is needed only to resolve the two colours.
     */
    public void setDapsaCell(String headerText, String totalText, String descriptionText, String totalHeaderText, String totalPointsText, boolean isHighlighted, Context context) {
        this.headerTextView.setText(headerText);
        this.descriptionTextView.setText(descriptionText);
        this.bottomTextView.setVisibility(View.GONE);
        this.totalHeaderTextView.setText(totalHeaderText);
        this.totalPointsTextView.setText(totalPointsText);
        if (isHighlighted) {
            this.totalImageView.setVisibility(View.VISIBLE);
            this.totalPointsTextView.setVisibility(View.VISIBLE);
            this.totalHeaderTextView.setVisibility(View.VISIBLE);
            this.totalImageView.setImageResource(R.drawable.total_result_gepard_score_bg);
            // setTextSize(float) takes scaled pixels, so the size follows the user's font scale.
            this.totalTextView.setTextSize(40f);
            this.totalTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            this.totalImageView.setVisibility(View.GONE);
            this.totalPointsTextView.setVisibility(View.GONE);
            this.totalHeaderTextView.setVisibility(View.GONE);
            this.totalTextView.setTextSize(15f);
            this.totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorGepardDark));
        }
        // Total text is set after the branch so both cases show it with the size and colour just
        // chosen.
        this.totalTextView.setText(totalText);
        this.scaleLayout.setVisibility(View.GONE);
        this.scaleView.setVisibility(View.GONE);
    }

    /**
     * Works like setDapsaCell, except that the bottom text and a shortened scale are shown and the
     * text colour is left unchanged, so it keeps the colour from the layout or from the last
     * setDapsaCell on this holder.
     */
    public void setCDapsaCell(String headerText, String totalText, String descriptionText, String totalHeaderText, String totalPointsText, boolean isHighlighted,int progress) {
        this.headerTextView.setText(headerText);
        this.descriptionTextView.setText(descriptionText);
        this.bottomTextView.setVisibility(View.VISIBLE);
        this.totalHeaderTextView.setText(totalHeaderText);
        this.totalPointsTextView.setText(totalPointsText);
        if (isHighlighted) {
            this.totalImageView.setVisibility(View.VISIBLE);
            this.totalPointsTextView.setVisibility(View.VISIBLE);
            this.totalHeaderTextView.setVisibility(View.VISIBLE);
            this.totalImageView.setImageResource(R.drawable.total_result_gepard_score_bg);
            this.totalTextView.setTextSize(40f);
        } else {
            this.totalImageView.setVisibility(View.GONE);
            this.totalPointsTextView.setVisibility(View.GONE);
            this.totalHeaderTextView.setVisibility(View.GONE);
            this.totalTextView.setTextSize(15f);
        }
        this.totalTextView.setText(totalText);
        this.scaleLayout.setVisibility(View.VISIBLE);
        // Only ticks up to two stay shown; no setter in this class makes these two labels visible
        // again.
        this.threeTextView.setVisibility(View.GONE);
        this.fourTextView.setVisibility(View.GONE);
        // Progress is measured against the slider's current maximum, which is 13 only if
        // setGepardCell ran on this holder earlier.
        this.seekBar.setProgress(progress);
        this.scaleView.setVisibility(View.GONE);
    }


}
