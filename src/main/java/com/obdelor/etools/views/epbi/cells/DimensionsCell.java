/*
 * Binds one row of a RecyclerView list: a heading, two column labels for score and meaning, and
 * below them a formatted score and its meaning text. The constructor finds the five TextViews once
 * and fixes their typefaces. After that, a caller picks one of five setters for each bind. Each
 * setter writes the text, background color and text color of all five views using its own palette.
 * Because every setter rewrites all fifteen of those properties, a recycled holder keeps nothing
 * from the setter used on its previous bind. The Context given to the constructor is kept only to
 * resolve color resources while binding.
 */
package com.obdelor.etools.views.epbi.cells;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class DimensionsCell extends RecyclerView.ViewHolder {

    /**
     * Header views (title and the two column labels) and value views (score and meaning). All five
     * are looked up from itemView, so the inflated layout must contain each id, or the first
     * setter call fails on a null view.
     */
    private TextView titleTextView, scoreTitleTextView, meaningTitleTextView, scoreSubtitleTextView, meaningSubtitleTextView;
    /**
     * Used by ContextCompat.getColor in every setter to turn color resource ids into ARGB ints at
     * bind time.
     */
    private Context context;

    public DimensionsCell(View itemView, Context context) {
        super(itemView);

        this.context = context;

        titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        scoreTitleTextView = (TextView) itemView.findViewById(R.id.scoreTitleTextView);
        meaningTitleTextView = (TextView) itemView.findViewById(R.id.meaningTitleTextView);
        scoreSubtitleTextView = (TextView) itemView.findViewById(R.id.scoreSubtitleTextView);
        meaningSubtitleTextView = (TextView) itemView.findViewById(R.id.meaningSubtitleTextView);

        // Typefaces are set only here, and no setter changes them, so all five schemes share the
        // same weights: bold title and score, semi-bold labels, regular meaning.
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, titleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, scoreTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, meaningTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoreSubtitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, meaningSubtitleTextView);
    }

    /**
     * Here title and meaning are both string resource ids passed to TextView.setText(int), whereas
     * the other four setters take meaning as a ready String. A number that is not a valid resource
     * id makes setText throw Resources.NotFoundException.
     */
    public void setCellPbi(int title, double score, int meaning) {
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiDark));
        // Only this setter uses the app's colorText for header text; the other four use the
        // platform white for all three header views.
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        scoreTitleTextView.setText(R.string.pbi_score);
        scoreTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbi));
        scoreTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        meaningTitleTextView.setText(R.string.meaning);
        meaningTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbi));
        meaningTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));

        // The double score becomes display text through BaseActivity.removeZerosTwoDecimals, the
        // same call in every setter, so a change to that helper affects all five schemes at once.
        scoreSubtitleTextView.setText(BaseActivity.removeZerosTwoDecimals(score));
        scoreSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        // The score is drawn in the scheme's dark color over its lightest background, while the
        // meaning text below keeps colorText.
        scoreSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPbiDark));

        meaningSubtitleTextView.setText(meaning);
        meaningSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPbiLight));
        meaningSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * Same structure as setCellPbi with the woundqol label. The title uses colorWoundDark, both
     * labels use colorWoundLight, and the value rows use colorWoundExtraLight.
     */
    public void setCellWound(int title, double score, String meaning) {
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundDark));
        titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreTitleTextView.setText(R.string.woundqol_score);
        scoreTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundLight));
        scoreTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        meaningTitleTextView.setText(R.string.meaning);
        meaningTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundLight));
        meaningTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreSubtitleTextView.setText(BaseActivity.removeZerosTwoDecimals(score));
        scoreSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundExtraLight));
        scoreSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWoundDark));

        meaningSubtitleTextView.setText(meaning);
        meaningSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWoundExtraLight));
        meaningSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * The title uses colorNappaDark, the labels colorNappa, and the value rows
     * colorNappaExtraLight. meaning is shown as given, so a null String leaves the view visible
     * with empty text rather than hiding it.
     */
    public void setCellNappaQol(int title, double score, String meaning) {
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaDark));
        titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreTitleTextView.setText(R.string.nappa_qol_score);
        scoreTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappa));
        scoreTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        meaningTitleTextView.setText(R.string.meaning);
        meaningTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappa));
        meaningTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreSubtitleTextView.setText(BaseActivity.removeZerosTwoDecimals(score));
        scoreSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaExtraLight));
        scoreSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorNappaDark));

        meaningSubtitleTextView.setText(meaning);
        meaningSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNappaExtraLight));
        meaningSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * The PsoSat palette follows the wound pattern: Dark for the title, Light for both labels,
     * ExtraLight for the values, with the score text in the Dark color.
     */
    public void setCellPsosat(int title, double score, String meaning) {
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));
        titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreTitleTextView.setText(R.string.psosat_score);
        scoreTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatLight));
        scoreTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        meaningTitleTextView.setText(R.string.meaning);
        meaningTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatLight));
        meaningTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreSubtitleTextView.setText(BaseActivity.removeZerosTwoDecimals(score));
        scoreSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatExtraLight));
        scoreSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPsoSatDark));

        meaningSubtitleTextView.setText(meaning);
        meaningSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPsoSatExtraLight));
        meaningSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }

    /**
     * QolHs uses the base color for the labels and Light, not ExtraLight as in the other
     * String-based setters, for both value rows.
     */
    public void setCellQolHs(int title, double score, String meaning) {
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHsDark));
        titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreTitleTextView.setText(R.string.eqolhs_score);
        scoreTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHs));
        scoreTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        meaningTitleTextView.setText(R.string.meaning);
        meaningTitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHs));
        meaningTitleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));

        scoreSubtitleTextView.setText(BaseActivity.removeZerosTwoDecimals(score));
        scoreSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHsLight));
        scoreSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorQolHsDark));

        meaningSubtitleTextView.setText(meaning);
        meaningSubtitleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorQolHsLight));
        meaningSubtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
    }
}
