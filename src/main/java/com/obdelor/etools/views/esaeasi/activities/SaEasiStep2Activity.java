/*
 * Runs the second ESaEasi step: it takes the object filled in step 1 from the launching intent,
 * lets the user set five scores with sliders, and forwards the same object to
 * SaEasiResultsActivity. The adapter builds six linear sections. Section 0 is an introductory
 * header with no rows, and sections 1 to 5 each hold a header and one SliderSaEasiCell. Each
 * slider reports changes through onValueChange(int, int, int) with its row id, and the integer is
 * scaled to a double and stored on eSaEasi. The other listener callbacks are empty, and nothing is
 * kept per row beyond the shared object.
 */
package com.obdelor.etools.views.esaeasi.activities;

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
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.esaeasi.cells.SliderSaEasiCell;
import com.obdelor.etools.views.esaeasi.objects.ESaEasi;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SaEasiStep2Activity extends BaseActivity implements ValueChangedListener {
    /**
     * Row ids are the odd constants 1 to 9 handed to each SliderSaEasiCell and matched in
     * onValueChange; the even header constants sit next to them and are not used by the code shown
     * here.
     */
    public static final int REDNESS_HEADER = 2;
    public static final int REDNESS = 1;
    public static final int THICKNESS_HEADER = 4;
    public static final int THICKNESS = 3;
    public static final int DRYNESS_HEADER = 6;
    public static final int DRYNESS = 5;
    public static final int SCRATCHES_HEADER = 8;
    public static final int SCRATCHES = 7;
    public static final int ITCHING_HEADER = 10;
    public static final int ITCHING = 9;
    /**
     * Intent extra key shared by step 1, this screen and the results screen; step 1 refers to it
     * as SaEasiStep2Activity.ARG_ESA_EASI.
     */
    public static final String ARG_ESA_EASI = "ARG_ESA_EASI";

    private Button prevButton;
    private Button nextButton;
    /**
     * Set in onCreate from the intent and then mutated by slider callbacks; every setupView reads
     * it, so a rebind shows the latest scores.
     */
    private ESaEasi eSaEasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_easi_step2);
        initToolbar(ToolType.SA_EASI, R.string.esa_easi, ContextCompat.getColor(this, R.color.colorText), true);
        // Must happen before the adapter is attached, because binding rows calls getters on this
        // object.
        eSaEasi = (ESaEasi) getIntent().getSerializableExtra(ARG_ESA_EASI);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, prevButton);
        FontManager.applyTypeface(FontManager.TypefaceType.REGULAR, nextButton);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Kept local because nothing on this screen needs to trigger a refresh later, unlike step
        // 1's clear broadcast.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaEasiStep2Adapter());

        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setHasFixedSize(true);

        final LayoutManager lm = new LayoutManager(this);
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Tracking
        TrackHelper.track().screen("/").title("mobile_SAEASI_step2").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == prevButton) {
            finish();
        } else if (view == nextButton) {
            //Tracking all step 2 actions only when you are going to the next step
            TrackHelper.track().event("mobile_SAEASI_category", "result_action_step2").with(getTracker());

            // Passes the object, including the scores set here, to the results screen under the
            // same key.
            startActivity(new Intent(this, SaEasiResultsActivity.class)
                    .putExtra(ARG_ESA_EASI, eSaEasi));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        //Tracking
        TrackHelper.track().event("mobile_SAEASI_category", "home_action_step2").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        //Tracking
        TrackHelper.track().event("mobile_SAEASI_category", "info_action_step2").with(getTracker());
    }

    @Override
    public void onValueChange(int id, int i1, int i2) {
        // The slider's integer is treated as hundredths. The cast to double comes first so the
        // division is not integer division: i2 = 150 gives 1.5, whereas 150 / 100 in int would
        // give 1. The middle argument i1 is ignored.
        double value = (double)i2 / 100.0;
        // Chooses the field from the id the cell was given in setCell; any id that matches no case
        // changes nothing.
        switch (id) {
            case REDNESS:
                eSaEasi.setRedness(value);
                break;
            case THICKNESS:
                eSaEasi.setThickness(value);
                break;
            case DRYNESS:
                eSaEasi.setDryness(value);
                break;
            case SCRATCHES:
                eSaEasi.setScratches(value);
                break;
            case ITCHING:
                eSaEasi.setItching(value);
                break;
        }
    }

    @Override
    public void onValueChange(int i, boolean b) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean b) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean b) {

    }

    @Override
    public void onTextChange(int i, String s) {

    }

    private class SaEasiStep2Adapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        SaEasiStep2Adapter() {

        }

        @Override
        public int getNumberOfSections() {
            // One intro section plus one section for each of the five scores.
            return 6;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Zero rows makes section 0 show only its header, so the slider rows live in sections
            // 1 to 5 and setupView has no case 0.
            if (section == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(SaEasiStep2Activity.this)
                    .inflate(R.layout.cell_general_info_sa_easi, parent, false), SaEasiStep2Activity.this);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            return new SliderSaEasiCell(LayoutInflater.from(SaEasiStep2Activity.this)
                    .inflate(R.layout.cell_slider_sa_easi, parent, false), SaEasiStep2Activity.this);
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Each section number picks its header title; these calls use the single-argument
            // setSaEasiHeader, unlike step 1, which also passes an id.
            switch (section) {
                case 0:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_title);
                    break;
                case 1:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_section1_title);
                    break;
                case 2:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_section2_title);
                    break;
                case 3:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_section3_title);
                    break;
                case 4:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_section4_title);
                    break;
                case 5:
                    ((GeneralCell)holder).setSaEasiHeader(R.string.saeasi_step2_section5_title);
                    break;
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Each section binds the shared cell layout with a display string, the raw score, the
            // section's message, five label strings in order 0 to 4, its row id and this activity
            // as listener, so slider moves return to onValueChange.
            switch (section) {
                case 1:
                    // The text comes from removeZerosOneDecimal applied to the stored double,
                    // while the unformatted double is passed separately to the cell.
                    String valueRedness = removeZerosOneDecimal(eSaEasi.getRedness());
                    ((SliderSaEasiCell)holder).setCell(valueRedness, eSaEasi.getRedness(), R.string.saeasi_step2_section1_message,
                            new String[]{getString(R.string.saeasi_step2_section1_value0), getString(R.string.saeasi_step2_section1_value1),
                                    getString(R.string.saeasi_step2_section1_value2), getString(R.string.saeasi_step2_section1_value3),
                                    getString(R.string.saeasi_step2_section1_value4)}, REDNESS, SaEasiStep2Activity.this);
                    break;
                case 2:
                    String valueThickness = removeZerosOneDecimal(eSaEasi.getThickness());
                    ((SliderSaEasiCell)holder).setCell(valueThickness, eSaEasi.getThickness(), R.string.saeasi_step2_section2_message,
                            new String[]{getString(R.string.saeasi_step2_section2_value0), getString(R.string.saeasi_step2_section2_value1),
                                    getString(R.string.saeasi_step2_section2_value2), getString(R.string.saeasi_step2_section2_value3),
                                    getString(R.string.saeasi_step2_section2_value4)}, THICKNESS, SaEasiStep2Activity.this);
                    break;
                case 3:
                    String valueDryness = removeZerosOneDecimal(eSaEasi.getDryness());
                    ((SliderSaEasiCell)holder).setCell(valueDryness, eSaEasi.getDryness(), R.string.saeasi_step2_section3_message,
                            new String[]{getString(R.string.saeasi_step2_section3_value0), getString(R.string.saeasi_step2_section3_value1),
                                    getString(R.string.saeasi_step2_section3_value2), getString(R.string.saeasi_step2_section3_value3),
                                    getString(R.string.saeasi_step2_section3_value4)}, DRYNESS, SaEasiStep2Activity.this);
                    break;
                case 4:
                    String valueScratching = removeZerosOneDecimal(eSaEasi.getScratches());
                    ((SliderSaEasiCell)holder).setCell(valueScratching, eSaEasi.getScratches(), R.string.saeasi_step2_section4_message,
                            new String[]{getString(R.string.saeasi_step2_section4_value0), getString(R.string.saeasi_step2_section4_value1),
                                    getString(R.string.saeasi_step2_section4_value2), getString(R.string.saeasi_step2_section4_value3),
                                    getString(R.string.saeasi_step2_section4_value4)}, SCRATCHES, SaEasiStep2Activity.this);
                    break;
                case 5:
                    String valueItching = removeZerosOneDecimal(eSaEasi.getItching());
                    ((SliderSaEasiCell)holder).setCell(valueItching, eSaEasi.getItching(), R.string.saeasi_step2_section5_message,
                            new String[]{getString(R.string.saeasi_step2_section5_value0), getString(R.string.saeasi_step2_section5_value1),
                                    getString(R.string.saeasi_step2_section5_value2), getString(R.string.saeasi_step2_section5_value3),
                                    getString(R.string.saeasi_step2_section5_value4)}, ITCHING, SaEasiStep2Activity.this);
                    break;
            }
        }
    }
}
