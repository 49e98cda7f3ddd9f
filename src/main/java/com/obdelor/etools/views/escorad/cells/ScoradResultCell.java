/*
 * Row holder for the results summary. It shows the SCORAD total, the objective total, the three
 * parts A, B and C, and a reference description for each total. The constructor looks up every
 * view and sets its typeface once. setData only writes values, so it can run again on the same
 * holder to refresh the numbers. Decimal results go through BaseActivity.removeZerosTwoDecimals,
 * and the integer parts B and C are written as plain numbers.
 */
package com.obdelor.etools.views.escorad.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.views.BaseActivity;

public class ScoradResultCell extends RecyclerView.ViewHolder {

    /**
     * Used only to look up the reference description strings in setData.
     */
    private BaseActivity activity;

    private TextView aResultTextView;
    private TextView bResultTextView;
    private TextView cResultTextView;
    private TextView totalResultTextView;
    private TextView objectiveTotalResultTextView;
    private TextView scoradReferenceTextView;
    private TextView objectiveScoradReferenceTextView;

    public ScoradResultCell(View itemView, BaseActivity activity) {
        super(itemView);

        this.activity = activity;

        // Label views are kept local because they are only styled here and never change
        // afterwards.
        TextView spreadTextView = itemView.findViewById(R.id.spreadTextView);
        TextView intensityTextView = itemView.findViewById(R.id.intensityTextView);
        TextView subjectiveTextView = itemView.findViewById(R.id.subjectiveTextView);
        TextView scoradTextView = itemView.findViewById(R.id.scoradTextView);
        TextView oScoradTextView = itemView.findViewById(R.id.oScoradTextView);
        TextView aTextView = itemView.findViewById(R.id.aTextView);
        TextView bTextView = itemView.findViewById(R.id.bTextView);
        TextView cTextView = itemView.findViewById(R.id.cTextView);
        TextView totalTextView = itemView.findViewById(R.id.totalTextView);
        TextView objectiveTotalTextView = itemView.findViewById(R.id.objectiveTotalTextView);
        TextView scoradReferenceTitleTextView = itemView.findViewById(R.id.scoradReferenceTitleTextView);
        TextView oScoradReferenceTitleTextView = itemView.findViewById(R.id.oScoradReferenceTitleTextView);
        aResultTextView = itemView.findViewById(R.id.aResultTextView);
        bResultTextView = itemView.findViewById(R.id.bResultTextView);
        cResultTextView = itemView.findViewById(R.id.cResultTextView);
        totalResultTextView = itemView.findViewById(R.id.totalResultTextView);
        objectiveTotalResultTextView = itemView.findViewById(R.id.objectiveTotalResultTextView);
        scoradReferenceTextView = itemView.findViewById(R.id.scoradReferenceDescriptionTextView);
        objectiveScoradReferenceTextView = itemView.findViewById(R.id.oScoradReferenceDescriptionTextView);

        // Font
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, spreadTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, intensityTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, subjectiveTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, scoradTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, oScoradTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, aTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, scoradReferenceTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, oScoradReferenceTitleTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, scoradReferenceTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, objectiveScoradReferenceTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, aResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, bResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, cTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, cResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, totalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, totalResultTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, objectiveTotalTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, objectiveTotalResultTextView);
    }

    public void setData(double scoradResult, double aResult, int bResult, int cResult, double oScoradResult) {
        // Results
        totalResultTextView.setText(BaseActivity.removeZerosTwoDecimals(scoradResult));
        objectiveTotalResultTextView.setText(BaseActivity.removeZerosTwoDecimals(oScoradResult));
        aResultTextView.setText(BaseActivity.removeZerosTwoDecimals(aResult));
        bResultTextView.setText(String.valueOf(bResult));
        cResultTextView.setText(String.valueOf(cResult));

        // Referencia
        String scoradReference = scoradResult < 25 ? activity.getString(R.string.reference_scorad1) : (scoradResult >= 25 && scoradResult < 50) ? activity.getString(R.string.reference_scorad2) : activity.getString(R.string.reference_scorad3);
        // Objective bands use 15 and 40: 14.9 gives the first text, 15 gives the second and 40
        // gives the third; as above, NaN lands in the third band.
        String oScoradReference = oScoradResult < 15 ? activity.getString(R.string.reference_oscorad1) : (oScoradResult >= 15 && oScoradResult < 40) ? activity.getString(R.string.reference_oscorad2) : activity.getString(R.string.reference_oscorad3);

        scoradReferenceTextView.setText(scoradReference);
        objectiveScoradReferenceTextView.setText(oScoradReference);
    }
}
