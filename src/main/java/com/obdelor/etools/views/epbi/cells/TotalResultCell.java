/*
 * Binds one score-result card in a RecyclerView list. The card has a title, a large total, an
 * optional description, up to six tick labels above a scale image, two end captions, and a
 * disabled SeekBar whose thumb marks the score. The constructor looks up every view and sets fonts
 * once. Each public setCell method then rewrites those same views for one questionnaire type,
 * choosing the tick texts, the bar's maximum and progress, the scale image and the colors.
 * Fractional scores are multiplied by 100 so the integer SeekBar can place them, for example 0..4
 * becomes 0..400. Because the holder is reused, any property a setter leaves untouched keeps the
 * value from the previous bind.
 */
package com.obdelor.etools.views.epbi.cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

/**
 * Every setter calls methods on the view fields directly and assumes the constructor has filled
 * them. findViewById returns null for an id the inflated layout lacks, and the first setText or
 * setVisibility on that field would then throw a NullPointerException.
 */
public class TotalResultCell extends RecyclerView.ViewHolder {

    /**
     * Only used to resolve colors through ContextCompat.getColor in the constructor and the
     * setters. Layout and string resources are reached through the views themselves.
     */
    private Context context;
    /**
     * Holds the same object as the inherited ViewHolder.itemView, since both are taken from the
     * constructor argument. The setters paint its background with the color of each score type.
     */
    private View itemView;
    /**
     * A display-only marker: it is disabled and its track is made transparent in the constructor,
     * so only the thumb position conveys the score. Every setter calls setMax before setProgress
     * on it.
     */
    private SeekBar seekBar;
    /**
     * Holds the caption above the total. setCellWhoResult and setCellPHQ2Result hide it, and only
     * setCellCLCIRResult ever sets it back to VISIBLE.
     */
    private TextView totalTitleTextView;
    /**
     * Shows the large score text. Most setters receive it already formatted from the caller; the
     * integer setters format it themselves, and setCellQolHsResult derives it from a division.
     */
    private TextView totalTextView;
    /**
     * Holds the explanatory line under the total. Some setters show or hide it depending on
     * whether their text is empty; others only set its text and leave its visibility as it was.
     */
    private TextView totalDescriptionTextView;
    /**
     * The six tick labels take tick values in ascending order, starting here. Their names are slot
     * positions, not values: setCellFlqaResult writes 1 into this slot and setCellNappaClinResult
     * writes 16 into oneTextView.
     */
    private TextView zeroTextView;
    private TextView oneTextView;
    private TextView twoTextView;
    private TextView threeTextView;
    /**
     * This slot is the fifth tick. setCellDlqiResult, setCellSaPasiResult and setCellCLCIRResult
     * hide it, while setters that only change its text leave it hidden.
     */
    private TextView fourTextView;
    /**
     * The sixth tick, used only by the 0..100 partial PBI scale and the VIPS scale. Every other
     * setter hides it.
     */
    private TextView fiveTextView;
    /**
     * The caption at the low end of the scale. Its text, border drawable, text color and
     * visibility are each set by only some setters, so each of these can carry over from an
     * earlier bind.
     */
    private TextView noTextView;
    /**
     * The high-end counterpart of noTextView, handled in the same way. The two captions always
     * have their visibility changed together.
     */
    private TextView greatTextView;
    /**
     * Each setter loads either values_bar or values_bar_inverse into it. In the partial PBI
     * setters the choice follows the questionnaire number.
     */
    private ImageView scaleImageView;

    /**
     * Runs once per holder. It looks up all thirteen child views plus the bar and image, fixes
     * their typefaces and prepares the SeekBar, so the setters only need to change text,
     * visibility, colors and progress.
     */
    public TotalResultCell(View iv, Context context) {
        // Passing iv to super makes it the holder's root view, which RecyclerView measures and
        // recycles.
        super(iv);
        this.context = context;

        this.itemView = iv;

        // These lookups search only inside iv, so the ids must exist in the layout inflated for
        // this cell.
        totalTitleTextView = iv.findViewById(R.id.totalTitleTextView);
        totalTextView = iv.findViewById(R.id.totalTextView);
        totalDescriptionTextView = iv.findViewById(R.id.totalDescriptionTextView);
        seekBar = iv.findViewById(R.id.seekBar);

        zeroTextView = iv.findViewById(R.id.zeroTextView);
        oneTextView = iv.findViewById(R.id.oneTextView);
        twoTextView = iv.findViewById(R.id.twoTextView);
        threeTextView = iv.findViewById(R.id.threeTextView);
        fourTextView = iv.findViewById(R.id.fourTextView);
        fiveTextView = iv.findViewById(R.id.fiveTextView);
        noTextView = iv.findViewById(R.id.noTextView);
        greatTextView = iv.findViewById(R.id.greatTextView);

        scaleImageView = iv.findViewById(R.id.scaleImageView);

        // No setter changes a typeface, so these weights hold across every rebind of the holder.
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, totalDescriptionTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, zeroTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oneTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, twoTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, threeTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, fourTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, fiveTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, noTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, greatTextView);

        // PorterDuff MULTIPLY takes the product of source and destination alpha. A fully
        // transparent color therefore zeroes the track's alpha and the progress fill is not drawn,
        // leaving the thumb as the only visible part of the bar.
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, android.R.color.transparent), PorterDuff.Mode.MULTIPLY);
        // Disabling stops touch input from moving the thumb, so the position always equals what
        // the last setter wrote.
        seekBar.setEnabled(false);
    }

    /**
     * Shows a fractional benefit score on 0..4. totalString is the caller's formatted text and
     * progressValue is the raw number for the bar. fiveTextView is hidden, leaving ticks 0 to 4.
     * The end-label backgrounds, the title color and the visibility of title and description are
     * not set here, so they keep the previous bind's values.
     */
    public void setCellPbiResult(String totalString, String descriptionString, double progressValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.no_clinically_relevant_benefit);
        greatTextView.setText(R.string.great_clinically_relevant_benefit);

        // setMax comes first because ProgressBar clamps progress to the current maximum. If a
        // previous bind left max at 30, setting 237 before raising the max would store 30. Values
        // below 0 or above the maximum end up at the bar's ends.
        seekBar.setMax(400);
        // Example: progressValue 2.37 gives Math.round(237.0) = 237 of 400, about 59 % along.
        // Math.round on a double returns a long, hence the int cast.
        seekBar.setProgress((int) Math.round(progressValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        // The card background uses the light shade, and the total and tick labels use the matching
        // dark shade.
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
    }

    /**
     * Shows an integer subscore on 0..100 for one of two questionnaires. Any questionaire value
     * other than 1 or 2 leaves the title, both end labels and the scale image as the previous bind
     * left them, while the total, ticks, bar and colors are still rewritten.
     */
    public void setCellPbiPartialResult(String descriptionString, int total, int questionaire) {

        // Formatting with "%s" over String.valueOf gives the plain decimal digits, for example 57
        // becomes "57".
        totalTextView.setText(String.format("%s", String.valueOf(total)));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._20);
        twoTextView.setText(R.string._40);
        threeTextView.setText(R.string._60);
        fourTextView.setText(R.string._80);
        // This is the only setter whose sixth tick reads 100, giving ticks every 20 from 0.
        fiveTextView.setText(R.string._100);
        // fiveTextView carries the sixth tick, 100. This and setCellVipsResult are the only setters
        // that make it visible again after others set it to GONE.
        fiveTextView.setVisibility(View.VISIBLE);

        // Questionnaire 1 uses the needs title with values_bar. Questionnaire 2 uses the benefit
        // title with values_bar_inverse, so the two questionnaires pair their captions with
        // different scale images.
        if (questionaire == 1) {
            totalTitleTextView.setText(R.string.patient_needs_questionnaire_pnq);

            noTextView.setText(R.string.no_goals);
            greatTextView.setText(R.string.big_goals);
            scaleImageView.setImageResource(R.drawable.values_bar);
        } else if (questionaire == 2) {
            totalTitleTextView.setText(R.string.patient_benefit_questionnaire_pbq);

            noTextView.setText(R.string.no_benefit);
            greatTextView.setText(R.string.great_benefits);
            scaleImageView.setImageResource(R.drawable.values_bar_inverse);
        }

        // The integer total maps straight onto the bar without scaling, so 57 lands at 57 % of its
        // length.
        seekBar.setMax(100);
        seekBar.setProgress(total);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
    }

    /**
     * Shows an integer score on 0..30 with four ticks, 0, 10, 20 and 30. Both fourTextView and
     * fiveTextView are hidden to leave room for only four labels. The title keeps its previous
     * color and visibility.
     */
    public void setCellDlqiResult(String descriptionString, int total) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(String.valueOf(total));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._10);
        twoTextView.setText(R.string._20);
        threeTextView.setText(R.string._30);
        fourTextView.setVisibility(View.GONE);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.dlqi_scale_low);
        greatTextView.setText(R.string.dlqi_scale_high);

        // The border drawable is set here, but the end labels' text color is not, so a white color
        // left by a previous setCellWoundResult or setCellVipsResult bind stays in place.
        noTextView.setBackgroundResource(R.drawable.shape_border_dlqi_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_dlqi_result);

        // Example: a total of 12 sits at 12/30, 40 % along the bar. A total above 30 is clamped to
        // the right end while the text still shows the real number.
        seekBar.setMax(30);
        seekBar.setProgress(total);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDlqiLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorDlqiDark));
    }

    /**
     * Shows a fractional score on 0..4 as white text on the wound background. The description row
     * collapses when no text is given, and the end captions get a white text color and a bordered
     * background.
     */
    public void setCellWoundResult(String totalString, String descriptionString, double progressValue) {

        totalTitleTextView.setText(R.string.your_ewound_score_is);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(descriptionString);

        // Testing null first means isEmpty is never called on null. Both null and "" give GONE,
        // which removes the row's space instead of leaving a blank line.
        if (descriptionString != null && !descriptionString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        // The low caption is tied to the 0 tick and the high caption to the 4 tick, matching
        // values_bar rather than the inverse image.
        noTextView.setText(R.string._0_highest_qol);
        greatTextView.setText(R.string._4_lowest_qol);

        noTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        greatTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        noTextView.setBackgroundResource(R.drawable.shape_border_wound_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_wound_result);

        // Uses the same 0..400 scaling as setCellPbiResult, so 1.5 becomes progress 150, three
        // eighths of the way.
        seekBar.setMax(400);
        seekBar.setProgress((int) Math.round(progressValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundLight));
        // Every text on the card turns white. Later setters that do not reset a particular view's
        // color leave it white.
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        totalTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        zeroTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        oneTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        twoTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        threeTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        fourTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        fiveTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    /**
     * Shows a fractional quality-of-life score on a 1..5 scale. The tick labels start at 1, and
     * all text uses colorText on the extra-light background.
     */
    public void setCellFlqaResult(String totalString, String descriptionString, double progressValue) {

        totalTitleTextView.setText(R.string.this_is_the_state_of_your_quality_of_life);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(descriptionString);

        if (descriptionString != null && !descriptionString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._1);
        oneTextView.setText(R.string._2);
        twoTextView.setText(R.string._3);
        threeTextView.setText(R.string._4);
        fourTextView.setText(R.string._5);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.flqa_low);
        greatTextView.setText(R.string.flqa_high);

        noTextView.setBackgroundResource(R.drawable.shape_border_flqa_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_flqa_result);

        seekBar.setMax(400);
        // Subtracting 1 shifts the range 1..5 onto 0..4 before scaling, so 1 maps to progress 0
        // and 5 to 400. For example 3.5 gives (2.5)·100 = 250. A value below 1 gives negative
        // progress, which the bar clamps to 0.
        seekBar.setProgress((int) Math.round((progressValue - 1) * 100));
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFlqaExtraLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * Shows a fractional score on 0..4 with the same tick texts and end captions as
     * setCellWoundResult. The total uses colorNappaDark while the other texts use colorText.
     */
    public void setCellNappaQolResult(String totalString, String descriptionString, double progressValue) {

        totalTitleTextView.setText(R.string.this_is_the_state_of_your_quality_of_life);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(descriptionString);

        // The same null-or-empty test as the other optional descriptions. An empty string hides
        // the row.
        if (descriptionString != null && !descriptionString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string._0_highest_qol);
        greatTextView.setText(R.string._4_lowest_qol);

        noTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);

        // Example: 0.8 becomes Math.round(80.0) = 80 of 400, a fifth of the bar.
        seekBar.setMax(400);
        seekBar.setProgress((int) Math.round(progressValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaExtraLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorNappaDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * Shows the 0..4 benefit score with the same captions as setCellPbiResult, in the colors used
     * by the other Nappa setters. The description's text color is not set here, so it keeps
     * whatever the previous bind used.
     */
    public void setCellNappaPbiResult(String totalString, String descriptionString, double progressValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(descriptionString);
        // Unlike the neighbouring setters, this forces the description visible even for a null or
        // empty string. This also undoes a GONE left over from a previous bind.
        totalDescriptionTextView.setVisibility(View.VISIBLE);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.no_clinically_relevant_benefit);
        greatTextView.setText(R.string.great_clinically_relevant_benefit);

        noTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);

        seekBar.setMax(400);
        seekBar.setProgress((int) Math.round(progressValue * 100));
        // Pairs the benefit captions with the inverse image, as setCellPbiResult does.
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaExtraLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorNappaDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * Shows an integer score on 0..64 with ticks every 16. The local maxValue sets only the bar's
     * range; the tick and caption texts come from fixed resources, so changing the range means
     * changing both.
     */
    public void setCellNappaClinResult(String text, int total) {
        int maxValue = 64;

        totalTitleTextView.setText(R.string.this_is_the_overall_score);
        totalTextView.setText(String.valueOf(total));
        totalDescriptionTextView.setText(text);

        // text feeds the description, so a null or empty value collapses that row.
        if (text != null && !text.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._16);
        twoTextView.setText(R.string._32);
        threeTextView.setText(R.string._48);
        fourTextView.setText(R.string._64);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string._0_lowest_value);
        greatTextView.setText(R.string._64_highest_value);

        noTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_nappa_result);

        seekBar.setMax(maxValue);
        // Example: a total of 40 sits at 40/64, 62.5 % along. Anything above 64 is clamped to the
        // right end.
        seekBar.setProgress(total);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaExtraLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorNappaDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * Shows an integer score on 0..32. text is the large total, totalString the optional
     * description, and the int maxValue drives the bar. The ticks step by 8 and the captions sit
     * at 0 and 32.
     */
    public void setCellPsosatResult(String text, String totalString, int maxValue) {

        totalTitleTextView.setText(R.string.psosat_score_is);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._8);
        twoTextView.setText(R.string._16);
        threeTextView.setText(R.string._24);
        fourTextView.setText(R.string._32);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string._0_low_satisfaction_with_treatment);
        greatTextView.setText(R.string._32_highest_value);

        noTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);

        // The maximum is 32·100, so the bar has the same resolution as the fractional setters even
        // though the score passed in is an int.
        seekBar.setMax(3200);
        // maxValue·100 is an int. Math.round takes it as a float and returns an int, so no cast is
        // needed and an integral score always lands on a whole hundred: 17 gives 1700 of 3200,
        // about 53 %.
        seekBar.setProgress(Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
    }

    /**
     * Shows a fractional satisfaction subscore on 0..4, using the same PsoSat colors and border
     * drawable as setCellPsosatResult but with its own captions.
     */
    public void setCellPsosatSatisfactionResult(String text, String totalString, double maxValue) {

        totalTitleTextView.setText(R.string.psosat_satisfaction_score_is);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.satisfaction_lowest_value);
        greatTextView.setText(R.string.satisfaction_highest_value);

        noTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);

        seekBar.setMax(400);
        // Example: 2.75 becomes Math.round(275.0) = 275 of 400.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
    }

    /**
     * Shows a fractional burden subscore on 0..4. It differs from setCellPsosatSatisfactionResult
     * only in the title and the two caption strings.
     */
    public void setCellPsosatBurdenResult(String text, String totalString, double maxValue) {

        totalTitleTextView.setText(R.string.psosat_burden_score_is);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.burden_lowest_value);
        greatTextView.setText(R.string.burden_highest_value);

        noTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_psosat_result);

        seekBar.setMax(400);
        // Example: 3.25 becomes 325 of 400, so the thumb stands three quarters of the way between
        // the 3 and 4 positions.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
    }

    /**
     * Shows one of four score variants chosen by inputMode. The int named totalString goes to
     * setText(int), so it is treated as a string resource id for the title. The description and
     * both captions also come from resources chosen per mode. Neither the title's nor the
     * description's visibility is set.
     */
    public void setCellSaEasiResult(String text, int totalString, double maxValue, int inputMode) {

        // Because the argument is an int, setText resolves it as a resource. Passing a plain
        // number that is not a valid string id would throw Resources.NotFoundException.
        totalTitleTextView.setText(totalString);
        totalTextView.setText(text);

        // These calls undo what setCellSaPasiResult hides. fiveTextView is left out because every
        // case hides it.
        zeroTextView.setVisibility(View.VISIBLE);
        oneTextView.setVisibility(View.VISIBLE);
        twoTextView.setVisibility(View.VISIBLE);
        threeTextView.setVisibility(View.VISIBLE);
        fourTextView.setVisibility(View.VISIBLE);
        noTextView.setVisibility(View.VISIBLE);
        greatTextView.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        scaleImageView.setVisibility(View.VISIBLE);

        // input modes: 0 acute, 1 chronic, 2 total, 3 affected
        switch (inputMode) {
            // Each case sets the maximum to its top tick times 100 and scales maxValue in the same
            // way. For example mode 0 with 30.5 gives 3050 of 7200, about 42 %. An inputMode
            // outside 0..3 matches no case, so the ticks, range, progress, description, captions
            // and fiveTextView keep the previous bind's values.
            case 0:
                zeroTextView.setText(R.string._0);
                oneTextView.setText(R.string._18);
                twoTextView.setText(R.string._36);
                threeTextView.setText(R.string._54);
                fourTextView.setText(R.string._72);
                fiveTextView.setVisibility(View.GONE);

                seekBar.setMax(7200);
                seekBar.setProgress((int) Math.round(maxValue * 100));
                totalDescriptionTextView.setText(R.string.acute_saeasi_message);
                noTextView.setText(R.string.acute_saeasi_left_scale);
                greatTextView.setText(R.string.acute_saeasi_right_scale);
                break;

            // The chronic range tops at 24: a score of 6 gives 600 of 2400, a quarter of the bar.
            case 1:
                zeroTextView.setText(R.string._0);
                oneTextView.setText(R.string._6);
                twoTextView.setText(R.string._12);
                threeTextView.setText(R.string._18);
                fourTextView.setText(R.string._24);
                fiveTextView.setVisibility(View.GONE);

                seekBar.setMax(2400);
                seekBar.setProgress((int) Math.round(maxValue * 100));
                totalDescriptionTextView.setText(R.string.chronic_saeasi_message);
                noTextView.setText(R.string.chronic_saeasi_left_scale);
                greatTextView.setText(R.string.chronic_saeasi_right_scale);
                break;

            // The total range tops at 96: 48.5 gives 4850 of 9600, just over half.
            case 2:
                zeroTextView.setText(R.string._0);
                oneTextView.setText(R.string._24);
                twoTextView.setText(R.string._48);
                threeTextView.setText(R.string._72);
                fourTextView.setText(R.string._96);
                fiveTextView.setVisibility(View.GONE);

                seekBar.setMax(9600);
                seekBar.setProgress((int) Math.round(maxValue * 100));
                totalDescriptionTextView.setText(R.string.total_saeasi_message);
                noTextView.setText(R.string.total_saeasi_left_scale);
                greatTextView.setText(R.string.total_saeasi_right_scale);
                break;

            // The affected range tops at 100 and uses the largest maximum, 10000. For example
            // 12.34 gives Math.round(1234.0) = 1234.
            case 3:
                zeroTextView.setText(R.string._0);
                oneTextView.setText(R.string._25);
                twoTextView.setText(R.string._50);
                threeTextView.setText(R.string._75);
                fourTextView.setText(R.string._100);
                fiveTextView.setVisibility(View.GONE);

                seekBar.setMax(10000);
                seekBar.setProgress((int) Math.round(maxValue * 100));
                totalDescriptionTextView.setText(R.string.betroffene_saeasi_message);
                noTextView.setText(R.string.betroffene_saeasi_left_scale);
                greatTextView.setText(R.string.betroffene_saeasi_right_scale);
                break;
        }
        // These steps run after the switch, so every mode, including an unmatched one, gets the
        // same borders, inverse image and colors.
        noTextView.setBackgroundResource(R.drawable.shape_border_sa_easi_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_sa_easi_result);

        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSaEasiLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaEasiDark));
    }

    /**
     * Shows only a title, the total and a fixed description. The scale, bar and every tick and end
     * label are hidden. Only setCellSaEasiResult makes seekBar, scaleImageView or zeroTextView to
     * threeTextView visible again; fourTextView also through setCellWhoResult and
     * setCellPHQ2Result. noTextView and greatTextView become visible again only through
     * setCellWhoResult or setCellSaEasiResult.
     */
    public void setCellSaPasiResult(String totalString) {

        totalTitleTextView.setText(R.string.total);
        totalTextView.setText(totalString);
        // Hides the whole scale block, so only the title, total and description remain on the
        // card.
        zeroTextView.setVisibility(View.GONE);
        oneTextView.setVisibility(View.GONE);
        twoTextView.setVisibility(View.GONE);
        threeTextView.setVisibility(View.GONE);
        fourTextView.setVisibility(View.GONE);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setVisibility(View.GONE);
        greatTextView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        scaleImageView.setVisibility(View.GONE);

        // Only the background and the title and total colors are set. The description's color and
        // visibility stay as the last bind left them.
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSaPasiLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSaPasi));
        // The description text is written, but its visibility is not. A row left GONE by a
        // previous bind therefore stays hidden.
        totalDescriptionTextView.setText(R.string.total_sapasi_message);
    }
    /**
     * Shows a fractional benefit score on 0..4. text is the large total, totalString the
     * description, and maxValue the raw score for the bar. The title keeps its previous color and
     * visibility.
     */
    public void setCellPbiWResult(String text, String totalString, double maxValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.pbiw_low);
        greatTextView.setText(R.string.pbiw_high);

        noTextView.setBackgroundResource(R.drawable.shape_border_pbiw_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_pbiw_result);

        seekBar.setMax(400);
        // Example: 1.8 becomes Math.round(180.0) = 180 of 400, 45 % along.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiW));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
    }

    /**
     * Shows an integer subscore on 0..88 with ticks every 22 and no sixth tick. Questionnaire 1 or
     * 2 chooses the title, captions and image, and any other value leaves those three as they
     * were.
     */
    public void setCellPbiWPartialResult(String descriptionString, int total, int questionaire) {

        totalTextView.setText(String.format("%s", String.valueOf(total)));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._22);
        twoTextView.setText(R.string._44);
        threeTextView.setText(R.string._66);
        fourTextView.setText(R.string._88);
        fiveTextView.setVisibility(View.GONE);

        if (questionaire == 1) {
            totalTitleTextView.setText(R.string.patient_needs_questionnaire_pnq);

            noTextView.setText(R.string.pnqw_low);
            greatTextView.setText(R.string.pnqw_high);
            scaleImageView.setImageResource(R.drawable.values_bar);
        } else if (questionaire == 2) {
            totalTitleTextView.setText(R.string.patient_benefit_questionnaire_pbq);

            noTextView.setText(R.string.pbqw_low);
            greatTextView.setText(R.string.pbqw_high);
            scaleImageView.setImageResource(R.drawable.values_bar_inverse);
        }

        noTextView.setBackgroundResource(R.drawable.shape_border_pbiw_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_pbiw_result);

        // The maximum equals the last tick. Example: 44 sits exactly halfway.
        seekBar.setMax(88);
        seekBar.setProgress(total);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiW));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiWDark));
    }

    /**
     * Turns an integer sum into a mean-like value on 0..4. The sum is divided by 23, or by 22 when
     * modeShortForm is true, and the quotient is what both the text and the bar show.
     */
    public void setCellQolHsResult(String totalString, int maxValue, boolean modeShortForm) {
        // The cast to double forces floating-point division, so 50/23 gives 2.1739… rather than
        // the integer result 2.
        double resultValue = (double) maxValue / 23;

        if (modeShortForm) {
            // In short form the divisor is 22. For example 44 gives exactly 2.0, while the long
            // form would give 44/23 ≈ 1.91.
            resultValue = (double) maxValue / 22;
        }

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        // The text is the quotient formatted by BaseActivity.removeZerosTwoDecimals, while the bar
        // below uses the unformatted quotient.
        totalTextView.setText(BaseActivity.removeZerosTwoDecimals(resultValue));
        totalDescriptionTextView.setText(totalString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);

        fiveTextView.setVisibility(View.GONE);
        // Both end captions are hidden for this score. A later setter only shows them again if it
        // calls setVisibility on them itself.
        noTextView.setVisibility(View.GONE);
        greatTextView.setVisibility(View.GONE);

        seekBar.setMax(400);
        // Example: 50/22 = 2.2727… gives Math.round(227.27) = 227 of 400.
        seekBar.setProgress((int) Math.round(resultValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHs));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
    }

    /**
     * Shows a fractional benefit score on 0..4 in the PbiK colors, with the same layout as
     * setCellPbiWResult.
     */
    public void setCellPbiKResult(String text, String totalString, double maxValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.pbik_low);
        greatTextView.setText(R.string.pbik_high);

        noTextView.setBackgroundResource(R.drawable.shape_border_pbik_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_pbik_result);

        seekBar.setMax(400);
        // Example: 3.1 becomes 310 of 400.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiKLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
    }

    /**
     * Shows an integer subscore on 0..92 with ticks every 23. The questionnaire branch works as in
     * the other partial setters: values other than 1 and 2 keep the previous title, captions and
     * image.
     */
    public void setCellPbiKPartialResult(String descriptionString, int total, int questionaire) {

        totalTextView.setText(String.format("%s", String.valueOf(total)));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._23);
        twoTextView.setText(R.string._46);
        threeTextView.setText(R.string._69);
        fourTextView.setText(R.string._92);
        fiveTextView.setVisibility(View.GONE);

        if (questionaire == 1) {
            totalTitleTextView.setText(R.string.patient_needs_questionnaire_pnq);

            noTextView.setText(R.string.pnqk_low);
            greatTextView.setText(R.string.pnqk_high);
            scaleImageView.setImageResource(R.drawable.values_bar);
        } else if (questionaire == 2) {
            totalTitleTextView.setText(R.string.patient_benefit_questionnaire_pbq);

            noTextView.setText(R.string.pbqk_low);
            greatTextView.setText(R.string.pbqk_high);
            scaleImageView.setImageResource(R.drawable.values_bar_inverse);
        }

        noTextView.setBackgroundResource(R.drawable.shape_border_pbik_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_pbik_result);

        // The maximum equals the last tick, so 69 sits three quarters along.
        seekBar.setMax(92);
        seekBar.setProgress(total);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiKLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiKDark));
    }

    /**
     * Shows a fractional benefit score on 0..4. The captions' backgrounds and text colors are not
     * set, so they keep whatever the previous bind chose.
     */
    public void setCellPbi10Result(String text, String totalString, double maxValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.pbis10_low);
        greatTextView.setText(R.string.pbis10_high);

        seekBar.setMax(400);
        // Example: 0.45 becomes Math.round(45.0) = 45 of 400.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
    }

    /**
     * Shows an integer subscore on 0..40 with ticks every 10. Like setCellPbiPartialResult, it
     * leaves the caption backgrounds untouched.
     */
    public void setCellPbi10PartialResult(String descriptionString, int total, int questionaire) {

        totalTextView.setText(String.format("%s", String.valueOf(total)));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._10);
        twoTextView.setText(R.string._20);
        threeTextView.setText(R.string._30);
        fourTextView.setText(R.string._40);
        fiveTextView.setVisibility(View.GONE);

        if (questionaire == 1) {
            totalTitleTextView.setText(R.string.patient_needs_questionnaire_pnq);

            noTextView.setText(R.string.pnqs10_low);
            greatTextView.setText(R.string.pnqs10_high);
            scaleImageView.setImageResource(R.drawable.values_bar);
        } else if (questionaire == 2) {
            totalTitleTextView.setText(R.string.patient_benefit_questionnaire_pbq);

            noTextView.setText(R.string.pbqs10_low);
            greatTextView.setText(R.string.pbqs10_high);
            scaleImageView.setImageResource(R.drawable.values_bar_inverse);
        }

        // Example: a total of 30 sits at three quarters. Values above 40 are clamped to the right
        // end.
        seekBar.setMax(40);
        seekBar.setProgress(total);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));
    }

    /**
     * mainText is a string resource id for the title. progressValue is an integer itch score,
     * shown as the total, used to choose the description, and placed on a 0..10 bar without
     * scaling.
     */
    public void setCellItchResult(int mainText, int progressValue) {

        totalTitleTextView.setText(mainText);
        totalTextView.setText(String.valueOf(progressValue));

        // The branches are tested in order. 0 gives description 1, 1–2 give description 2, 3–6
        // description 3, and 7–8 description 4. Everything else, including 9, 10, values above 10
        // and negatives, gives description 5.
        if (progressValue == 0)
            totalDescriptionTextView.setText(R.string.itch_total_description_1);
        else if (progressValue > 0 && progressValue < 3)
            totalDescriptionTextView.setText(R.string.itch_total_description_2);
        else if (progressValue >= 3 && progressValue < 7)
            totalDescriptionTextView.setText(R.string.itch_total_description_3);
        else if (progressValue >= 7 && progressValue < 9)
            totalDescriptionTextView.setText(R.string.itch_total_description_4);
        else
            totalDescriptionTextView.setText(R.string.itch_total_description_5);

        // The tick texts 0, 2, 5, 8 and 10 are not evenly spaced values, unlike the other setters'
        // ticks.
        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._2);
        twoTextView.setText(R.string._5);
        threeTextView.setText(R.string._8);
        fourTextView.setText(R.string._10);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.scale_itch_0);
        greatTextView.setText(R.string.scale_itch_1);

        noTextView.setBackgroundResource(R.drawable.shape_border_itch_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_itch_result);

        seekBar.setMax(10);
        // The bar's range matches the 0..10 tick span. A score of 12 would be clamped to the right
        // end while the total still reads 12.
        seekBar.setProgress(progressValue);
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorItch));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorItchDark));
    }

    /**
     * Shows a score whose tick texts come from the caller. labels must hold at least five entries,
     * or the indexing throws ArrayIndexOutOfBoundsException. maxScore sets the bar's range,
     * maxValue the thumb, and show decides whether the two fixed captions appear. The title is
     * always hidden.
     */
    public void setCellWhoResult(String text, String totalString, double maxValue, int maxScore, String[] labels, boolean show) {
        totalTitleTextView.setVisibility(View.GONE);
        totalTextView.setText(text);

        // The description text is only written when non-empty. When it is empty the row is hidden
        // and its old text stays behind in the view.
        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setText(totalString);
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else
            totalDescriptionTextView.setVisibility(View.GONE);

        zeroTextView.setText(labels[0]);
        oneTextView.setText(labels[1]);
        twoTextView.setText(labels[2]);
        threeTextView.setText(labels[3]);
        fourTextView.setText(labels[4]);
        // Sets this slot visible explicitly because setCellDlqiResult, setCellSaPasiResult and
        // setCellCLCIRResult may have hidden it on a previous bind.
        fourTextView.setVisibility(View.VISIBLE);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.who5_worst);
        greatTextView.setText(R.string.who5_best);

        noTextView.setBackgroundResource(R.drawable.shape_border_comorbidity_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_comorbidity_result);
        // show drives both end labels together. This and setCellSaEasiResult are the only places
        // that can make them visible again after setters such as setCellSaPasiResult or
        // setCellQolHsResult hid them.
        noTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        greatTextView.setVisibility(show ? View.VISIBLE : View.GONE);

        // The range comes from the caller, so maxScore must match the scale that the five label
        // strings describe.
        seekBar.setMax(maxScore);
        // The cast truncates rather than rounds, so 12.8 becomes 12. With maxScore 25 the thumb
        // then sits at 48 %.
        seekBar.setProgress((int) maxValue);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorComorbidityLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
    }

    /**
     * The same as setCellWhoResult, except that both end captions are always hidden and no caption
     * border is set. labels needs at least five entries.
     */
    public void setCellPHQ2Result(String text, String totalString, double maxValue, int maxScore, String[] labels) {
        totalTitleTextView.setVisibility(View.GONE);
        totalTextView.setText(text);

        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setText(totalString);
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else
            totalDescriptionTextView.setVisibility(View.GONE);

        // Every tick text comes from the caller's array, in slot order.
        zeroTextView.setText(labels[0]);
        oneTextView.setText(labels[1]);
        twoTextView.setText(labels[2]);
        threeTextView.setText(labels[3]);
        fourTextView.setText(labels[4]);
        fourTextView.setVisibility(View.VISIBLE);
        fiveTextView.setVisibility(View.GONE);
        // Always hides the captions, whatever a previous setCellWhoResult bind showed.
        noTextView.setVisibility(View.GONE);
        greatTextView.setVisibility(View.GONE);

        seekBar.setMax(maxScore);
        // The cast truncates toward zero, so 2.9 becomes 2.
        seekBar.setProgress((int) maxValue);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorComorbidityLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
    }

    /**
     * Shows a score with four caller-supplied ticks. The description is chosen from the score
     * itself, and the title is shown only when title is non-empty. labels must hold at least four
     * entries.
     */
    public void setCellCLCIRResult(String text, String title, double maxValue, int maxScore, String[] labels) {

        // The thresholds are upper bounds, tested in order: below 6 gives description 1, 6 up to
        // below 21 gives 2, 21 up to below 41 gives 3, and 41 or more gives 4. For example 20.5
        // gives 2 and 40.9 gives 3.
        if(maxValue < 6)
            totalDescriptionTextView.setText(R.string.clcir_total_desc1);
        else if(maxValue < 21)
            totalDescriptionTextView.setText(R.string.clcir_total_desc2);
        else if(maxValue < 41)
            totalDescriptionTextView.setText(R.string.clcir_total_desc3);
        else
            totalDescriptionTextView.setText(R.string.clcir_total_desc4);

        totalTextView.setText(text);

        // The only place that sets the title visible again after a setCellWhoResult or
        // setCellPHQ2Result bind hid it.
        if (title != null && !title.isEmpty()) {
            totalTitleTextView.setText(title);
            totalTitleTextView.setVisibility(View.VISIBLE);
        } else
            totalTitleTextView.setVisibility(View.GONE);

        zeroTextView.setText(labels[0]);
        oneTextView.setText(labels[1]);
        twoTextView.setText(labels[2]);
        threeTextView.setText(labels[3]);
        // Only four ticks are used here, so the fourth and fifth slots are hidden along with both
        // captions.
        fourTextView.setVisibility(View.GONE);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setVisibility(View.GONE);
        greatTextView.setVisibility(View.GONE);

        seekBar.setMax(maxScore);
        // Truncating with the cast means 40.9 shows the thumb at 40, even though the description
        // used the full 40.9.
        seekBar.setProgress((int) maxValue);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorComorbidityLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorComorbidityDark));
    }

    /**
     * The parameter order differs from setCellPbiWResult: here totalString is the large total and
     * text the description. maxValue is the raw 0..4 score for the bar.
     */
    public void setCellPbiVitResult(String totalString, String text, double maxValue) {

        totalTitleTextView.setText(R.string.this_is_your_overall_benefit);
        totalTextView.setText(totalString);
        totalDescriptionTextView.setText(text);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._1);
        twoTextView.setText(R.string._2);
        threeTextView.setText(R.string._3);
        fourTextView.setText(R.string._4);
        fiveTextView.setVisibility(View.GONE);
        noTextView.setText(R.string.no_clinically_relevant_benefit);
        greatTextView.setText(R.string.great_clinically_relevant_benefit);

        noTextView.setBackgroundResource(R.drawable.shape_border_pbivit_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_pbivit_result);

        seekBar.setMax(400);
        // Example: 2.5 becomes 250 of 400.
        seekBar.setProgress((int) Math.round(maxValue * 100));
        scaleImageView.setImageResource(R.drawable.values_bar_inverse);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiVitExtraLight));
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        // Sets the captions to colorText, undoing a white color left by a setCellWoundResult or
        // setCellVipsResult bind.
        noTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        greatTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
    }

    /**
     * Shows an integer subscore on 0..104 with ticks every 26. It takes its captions from the same
     * strings as setCellPbiPartialResult but uses the PbiVit colors. Questionnaire values other
     * than 1 and 2 leave the title, captions and image unchanged.
     */
    public void setCellPbiVitPartialResult(String descriptionString, int total, int questionaire) {

        totalTextView.setText(String.format("%s", String.valueOf(total)));
        totalDescriptionTextView.setText(descriptionString);

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._26);
        twoTextView.setText(R.string._52);
        threeTextView.setText(R.string._78);
        fourTextView.setText(R.string._104);
        fiveTextView.setVisibility(View.GONE);

        if (questionaire == 1) {
            totalTitleTextView.setText(R.string.patient_needs_questionnaire_pnq);

            noTextView.setText(R.string.no_goals);
            greatTextView.setText(R.string.big_goals);
            scaleImageView.setImageResource(R.drawable.values_bar);
        } else if (questionaire == 2) {
            totalTitleTextView.setText(R.string.patient_benefit_questionnaire_pbq);

            noTextView.setText(R.string.no_benefit);
            greatTextView.setText(R.string.great_benefits);
            scaleImageView.setImageResource(R.drawable.values_bar_inverse);
        }

        // The maximum equals the last tick. Example: 78 sits three quarters along.
        seekBar.setMax(104);
        seekBar.setProgress(total);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiVitExtraLight));
        totalTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        zeroTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        oneTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        twoTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        threeTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        fourTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
        fiveTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiVitDark));
    }

    /**
     * VIPS is an integer score on 0..95 with six ticks, 19 apart. fiveTextView gets the 95 label
     * here and is made visible.
     */
    public void setCellVipsResult(String text, String totalString, int maxValue) {

        totalTitleTextView.setText(R.string.quality_vips);
        totalTextView.setText(text);
        totalDescriptionTextView.setText(totalString);

        // Follows the usual optional-description rule, where both null and "" hide the row.
        if (totalString != null && !totalString.isEmpty()) {
            totalDescriptionTextView.setVisibility(View.VISIBLE);
        } else {
            totalDescriptionTextView.setVisibility(View.GONE);
        }

        zeroTextView.setText(R.string._0);
        oneTextView.setText(R.string._19);
        twoTextView.setText(R.string._38);
        threeTextView.setText(R.string._57);
        fourTextView.setText(R.string._76);
        fiveTextView.setText(R.string._95);
        fiveTextView.setVisibility(View.VISIBLE);
        noTextView.setText(R.string.vips_scale_min);
        greatTextView.setText(R.string.vips_scale_max);

        // The captions turn white here, and setters that do not set their color keep the white
        // afterwards.
        noTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        greatTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        noTextView.setBackgroundResource(R.drawable.shape_border_viti_result);
        greatTextView.setBackgroundResource(R.drawable.shape_border_viti_result);

        seekBar.setMax(95);
        // The int score maps straight onto the range without scaling. For example 57 sits at 60 %,
        // and anything above 95 is clamped to the right end.
        seekBar.setProgress(maxValue);
        scaleImageView.setImageResource(R.drawable.values_bar);

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorVitiligoLight));
        // All card texts turn white on the vitiligo background, as in setCellWoundResult.
        totalTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        totalTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        totalDescriptionTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        zeroTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        oneTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        twoTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        threeTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        fourTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        fiveTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }
}
