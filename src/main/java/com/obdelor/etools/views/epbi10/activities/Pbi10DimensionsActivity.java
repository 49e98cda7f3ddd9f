/*
 * Shows a fixed list of five dimension rows. Each row has a title, a factor value and one of four
 * description texts, chosen by the size of that factor. onCreate reads the intent extras into
 * fields and calls updateScore. It then builds a single-section linear list through
 * SectionSLMAdapter and the SuperSLIM LayoutManager, whose rows are bound by setupView from the
 * five factor fields. Screen views and toolbar button presses are logged to Matomo.
 */
package com.obdelor.etools.views.epbi10.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.DimensionsCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class Pbi10DimensionsActivity extends BaseActivity {

    /**
     * Intent extra keys for the integer value list and the Pbi10 record.
     */
    public final static String ARG_VALUES_FRAGMENT = "ARG_VALUES_FRAGMENT";
    public final static String ARG_PBI10 = "ARG_PBI10";

    /**
     * Scores for the five dimensions, one per list row: factor1 at row 0 through factor5 at row 4.
     * As primitive fields they hold 0.0 until assigned.
     */
    private double factor1, factor2, factor3, factor4, factor5;

    /**
     * Intent extras kept for the life of the activity. Either may be null when its extra is
     * absent.
     */
    private ArrayList<Integer> valuesFragment;
    private Pbi10 pbi10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbi10_dimensions);
        initToolbar(ToolType.PBI10, R.string.dimensions, ContextCompat.getColor(this, R.color.colorGreen), true);

        TextView textView = (TextView)findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // This is an unchecked cast, so an extra of another type throws ClassCastException here.
        valuesFragment = (ArrayList<Integer>) getIntent().getSerializableExtra(ARG_VALUES_FRAGMENT);
        pbi10 = (Pbi10) getIntent().getSerializableExtra(ARG_PBI10);

        // Runs before the adapter is created, so anything it writes to the factor fields is in
        // place when the rows first bind.
        updateScore();

        // SectionSLMAdapter delegates counts, layout and cell binding to Pbi10DimensionsAdapter.
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new Pbi10DimensionsAdapter());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_PBI10_dimensions").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "home_action_dimensions").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PBI10_category", "info_action_dimensions").with(getTracker());
    }

    private void updateScore() {
    }

    /**
     * Row source: a single linear section without a header, holding exactly five DimensionsCell
     * rows whatever the inputs.
     */
    private class Pbi10DimensionsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The count is fixed at five. setupView has one case for each position from 0 to 4, so
            // rows past that would bind with nothing set.
            return 5;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View cell = LayoutInflater.from(Pbi10DimensionsActivity.this).inflate(R.layout.cell_dimensions, parent, false);
            return new DimensionsCell(cell, Pbi10DimensionsActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Each case follows the same pattern for its own factor: format it, parse it back,
            // pick one of four description bands, then bind the cell.
            switch (position) {
                case 0: {
                    // The factor is turned into text by removeZerosTwoDecimals and parsed back.
                    // Commas are replaced with periods so that text using a comma as decimal
                    // separator still parses. The band is chosen from this parsed number, not from
                    // the raw field. Text that parseDouble cannot read throws
                    // NumberFormatException.
                    double valueDouble = Double.parseDouble(removeZerosTwoDecimals(factor1).replace(",", "."));

                    int descriptionText;
                    // Bands: below 1 gives desc_1, 1 up to below 2 gives desc_2, 2 up to below 3
                    // gives desc_3, and 3 or more gives desc_4. For example, 2.4 and exactly 2.0
                    // both give desc_3.
                    if (valueDouble < 1) {
                        descriptionText = R.string.pbi_factor1_desc_1;
                    } else if (valueDouble < 2) {
                        descriptionText = R.string.pbi_factor1_desc_2;
                    } else if (valueDouble < 3) {
                        descriptionText = R.string.pbi_factor1_desc_3;
                    } else {
                        descriptionText = R.string.pbi_factor1_desc_4;
                    }

                    // The cast holds because getViewHolder builds only DimensionsCell holders. The
                    // raw factor, not the parsed value, is what goes to the cell.
                    DimensionsCell dimensionsCell = (DimensionsCell)holder;
                    dimensionsCell.setCellPbi(R.string.pbi_factor1_title, factor1, descriptionText);
                    break;
                }
                case 1: {
                    // Same formatting, parsing and banding as position 0, applied to factor2.
                    double valueDouble = Double.parseDouble(removeZerosTwoDecimals(factor2).replace(",", "."));

                    int descriptionText;
                    if (valueDouble < 1) {
                        descriptionText = R.string.pbi_factor2_desc_1;
                    } else if (valueDouble < 2) {
                        descriptionText = R.string.pbi_factor2_desc_2;
                    } else if (valueDouble < 3) {
                        descriptionText = R.string.pbi_factor2_desc_3;
                    } else {
                        descriptionText = R.string.pbi_factor2_desc_4;
                    }

                    DimensionsCell dimensionsCell = (DimensionsCell)holder;
                    dimensionsCell.setCellPbi(R.string.pbi_factor2_title, factor2, descriptionText);
                    break;
                }
                case 2: {
                    // Same formatting, parsing and banding as position 0, applied to factor3.
                    double valueDouble = Double.parseDouble(removeZerosTwoDecimals(factor3).replace(",", "."));

                    int descriptionText;
                    if (valueDouble < 1) {
                        descriptionText = R.string.pbi_factor3_desc_1;
                    } else if (valueDouble < 2) {
                        descriptionText = R.string.pbi_factor3_desc_2;
                    } else if (valueDouble < 3) {
                        descriptionText = R.string.pbi_factor3_desc_3;
                    } else {
                        descriptionText = R.string.pbi_factor3_desc_4;
                    }

                    DimensionsCell dimensionsCell = (DimensionsCell)holder;
                    dimensionsCell.setCellPbi(R.string.pbi_factor3_title, factor3, descriptionText);
                    break;
                }
                case 3 : {
                    // Same formatting, parsing and banding as position 0, applied to factor4.
                    double valueDouble = Double.parseDouble(removeZerosTwoDecimals(factor4).replace(",", "."));

                    int descriptionText;
                    if (valueDouble < 1) {
                        descriptionText = R.string.pbi_factor4_desc_1;
                    } else if (valueDouble < 2) {
                        descriptionText = R.string.pbi_factor4_desc_2;
                    } else if (valueDouble < 3) {
                        descriptionText = R.string.pbi_factor4_desc_3;
                    } else {
                        descriptionText = R.string.pbi_factor4_desc_4;
                    }

                    DimensionsCell dimensionsCell = (DimensionsCell)holder;
                    dimensionsCell.setCellPbi(R.string.pbi_factor4_title, factor4, descriptionText);
                    break;
                }
                case 4: {
                    // Same formatting, parsing and banding as position 0, applied to factor5.
                    double valueDouble = Double.parseDouble(removeZerosTwoDecimals(factor5).replace(",", "."));

                    int descriptionText;
                    if (valueDouble < 1) {
                        descriptionText = R.string.pbi_factor5_desc_1;
                    } else if (valueDouble < 2) {
                        descriptionText = R.string.pbi_factor5_desc_2;
                    } else if (valueDouble < 3) {
                        descriptionText = R.string.pbi_factor5_desc_3;
                    } else {
                        descriptionText = R.string.pbi_factor5_desc_4;
                    }


                    DimensionsCell dimensionsCell = (DimensionsCell)holder;
                    dimensionsCell.setCellPbi(R.string.pbi_factor5_title, factor5, descriptionText);
                    break;
                }
            }
        }
    }
}
