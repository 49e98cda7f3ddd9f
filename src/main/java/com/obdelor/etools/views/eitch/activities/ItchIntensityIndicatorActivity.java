/*
 * A screen that collects two itch scores from 0 to 10, one for average itch and one for worst
 * itch. The list has two sections, each a slider row followed by a low/high label row. Slider
 * moves come back through onValueChange, which stores them in averageItch or worstItch by their
 * AVERAGE or WORST tag. The Done button passes both scores to ItchResultsActivity for a result; if
 * it returns RESULT_CODE_CLEAR, both scores reset to 0 and the list is rebound so the sliders move
 * back.
 */
package com.obdelor.etools.views.eitch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ItchIntensityIndicatorActivity extends BaseActivity implements ValueChangedListener {
    /**
     * The request code used to open the results screen and matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * The result code that means both scores should be reset.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    /**
     * Tags given to each slider and returned in onValueChange to say which score changed.
     */
    public static final int AVERAGE = 1, WORST = 2;

    private Button doneButton;
    private SectionSLMAdapter adapter;

    /**
     * The current slider values; setupView reads them, so a rebound or recycled row shows the last
     * choice.
     */
    private int averageItch = 0, worstItch = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itch_intensity_indicator);
        initToolbar(ToolType.ITCH, R.string.intensity_indicator, ContextCompat.getColor(this, R.color.colorText), true);

        // recyclerview
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new IndicatorAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        doneButton = findViewById(R.id.doneButton);
        // The activity itself is the click listener, and onClick checks for this button.
        doneButton.setOnClickListener(this);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, doneButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_ITCH_intensity").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == doneButton) {
            TrackHelper.track().event("mobile_ITCH_category", "results_action_intensity").with(getTracker());
            Intent intent = new Intent(this, ItchResultsActivity.class);
            // Both scores go as int extras under these keys, which the results screen must read by
            // the same names.
            intent.putExtra("ARG_AVERAGE", averageItch);
            intent.putExtra("ARG_WORST", worstItch);
            // Opened for a result so that a clear request comes back to onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "home_action_intensity").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "info_action_intensity").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves the scores as they are.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                averageItch = 0;
                worstItch = 0;
                // The rebind makes setupView pass 0 to both sliders, so the bars match the cleared
                // values.
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** intensita */
    public class IndicatorAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Section 0 is average itch and section 1 is worst itch.
            return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Item 0 is the slider and item 1 is the low/high label row.
            return 2;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // No headers; each slider sets its own title in setupView.
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // The view type equals the item index: 0 is a slider and 1 is the label row.
            return item;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 0 builds a slider, and any other type builds a DoubleCell.
            if (viewType == 0) {
                return new DiscreteSliderCell(LayoutInflater.from(ItchIntensityIndicatorActivity.this)
                        .inflate(R.layout.cell_discrete_slider_itch, parent, false), ItchIntensityIndicatorActivity.this);
            } else {
                return new DoubleCell(LayoutInflater.from(ItchIntensityIndicatorActivity.this).inflate(R.layout.cell_double_itch,
                        parent, false), ItchIntensityIndicatorActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            if (item == 0) {
                // slider
                DiscreteSliderCell cell = (DiscreteSliderCell) viewHolder;
                // data
                ArrayList<String> scores = new ArrayList<>();
                // Eleven labels, "0" to "10", matching the tick count of 11 passed to setData.
                for (int i = 0; i <= 10; i++) {
                    scores.add(String.valueOf(i));
                }

                switch (section) {
                    case 0:
                        // The stored score is passed as the starting value, and AVERAGE routes
                        // later moves back to averageItch.
                        cell.setData(scores, 11, averageItch, AVERAGE, ItchIntensityIndicatorActivity.this);
                        cell.setTitleText(R.string.itch_intensity_title);
                        break;
                    case 1:
                        // Same as above, but for the worst score and the WORST tag.
                        cell.setData(scores, 11, worstItch, WORST, ItchIntensityIndicatorActivity.this);
                        cell.setTitleText(R.string.itch_intensity_title2);
                        break;
                }
            } else {
                // text
                DoubleCell cell = (DoubleCell) viewHolder;
                cell.setCell(Integer.valueOf(R.string.itch_low), Integer.valueOf(R.string.itch_high));
                cell.changeTypeface(FontManager.TypefaceType.REGULAR, FontManager.TypefaceType.REGULAR);
            }
        }
    }

    @Override
    public void onValueChange(int type, int numValue, int value) {
        // The tag picks which score to update, and value is the slider's new position; unknown
        // tags are ignored.
        switch (type) {
            case AVERAGE:
                averageItch = value;
                break;
            case WORST:
                worstItch = value;
                break;
        }
    }

    /**
     * The remaining listener callbacks do nothing here, since this screen only uses numeric value
     * changes.
     */
    @Override
    public void onValueChange(int type, boolean result) {
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked) {
    }

    @Override
    public void onDontKnowTreatmentChange(boolean isChecked) {
    }

    @Override
    public void onTextChange(int type, String text) {
    }
}
