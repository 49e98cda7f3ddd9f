/*
 * Questionnaire screen holding one six-level discrete slider. The chosen level lives in the value
 * field, which the slider cell updates through the ValueChangedListener callback. Pressing accept
 * logs an event and opens IgaResultsActivity for a result, passing value as "ARG_SCORE". If that
 * screen ends with RESULT_CODE_CLEAR, the level resets to 0 and the list rebinds so the slider
 * shows 0 again; any other result keeps the current level. Only the int onValueChange does work;
 * the other listener callbacks have empty bodies.
 */
package com.obdelor.etools.views.eiga.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eiga.cells.ComplexDiscreteSliderCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class IgaQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Request code for the results screen; onActivityResult reacts only when this matches.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that, together with REQUEST_CODE, makes onActivityResult reset the selection to
     * 0.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;

    private SectionSLMAdapter adapter;

    /**
     * Selected slider level, 0 at start and after a clear; it is read both when the slider binds
     * and when accept is pressed.
     */
    private int value = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iga_questionnaire);

        initToolbar(ToolType.IGA, R.string.eiga_for_ad, ContextCompat.getColor(this, R.color.colorText), true);

        acceptButton = (Button) findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);
        acceptButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new IgaQuestionnaireAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_AdEIGA_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == acceptButton) {
            TrackHelper.track().event("mobile_AdEIGA_category", "results_action_questionnaire")
                    .with(getTracker());

            // The extra carries the level at the time of the tap. For example, moving the slider
            // to 3 makes onValueChange store 3, so the results screen receives ARG_SCORE 3.
            startActivityForResult(new Intent(IgaQuestionnaireActivity.this, IgaResultsActivity.class)
                    .putExtra("ARG_SCORE", value), REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_AdEIGA_category", "home_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_AdEIGA_category", "info_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match, so a back press or any other result leaves the chosen level in
        // place.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            value = 0;
            // Rebinding calls setupView, which passes the reset value to the slider cell so it
            // shows 0.
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onValueChange(int section, int position, int value) {
        // this. is required because the parameter shadows the field; section and position are
        // ignored, since there is only one slider.
        this.value = value;
    }

    @Override
    public void onValueChange(int section, boolean boolResult) {

    }

    @Override
    public void onTextChange(int section, String text) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean isChecked) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean isChecked) {

    }

    /**
     * Describes a list of one section and one row with no header; the row is a
     * ComplexDiscreteSliderCell whose listener is this activity.
     */
    private class IgaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ComplexDiscreteSliderCell(LayoutInflater.from(IgaQuestionnaireActivity.this)
                    .inflate(R.layout.cell_discrete_slider_iga, parent, false));
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Both lists are rebuilt on every bind, six entries each in matching order, to agree
            // with the count 6 passed to setData along with the current value.
            ArrayList<String> leftHeaders = new ArrayList<>();
            leftHeaders.add(getString(R.string.iga_definition_0));
            leftHeaders.add(getString(R.string.iga_definition_1));
            leftHeaders.add(getString(R.string.iga_definition_2));
            leftHeaders.add(getString(R.string.iga_definition_3));
            leftHeaders.add(getString(R.string.iga_definition_4));
            leftHeaders.add(getString(R.string.iga_definition_5));

            ArrayList<String> bottomTexts = new ArrayList<>();
            bottomTexts.add(getString(R.string.iga_desc_0));
            bottomTexts.add(getString(R.string.iga_desc_1));
            bottomTexts.add(getString(R.string.iga_desc_2));
            bottomTexts.add(getString(R.string.iga_desc_3));
            bottomTexts.add(getString(R.string.iga_desc_4));
            bottomTexts.add(getString(R.string.iga_desc_5));

            ((ComplexDiscreteSliderCell)holder).setData(leftHeaders, bottomTexts, 6, value, 0, IgaQuestionnaireActivity.this);
        }
    }
}
