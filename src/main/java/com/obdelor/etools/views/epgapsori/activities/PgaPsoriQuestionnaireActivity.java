/*
 * Single-question questionnaire for the psoriasis ePGA, shown as one slider row with five labelled
 * grades. The activity is both the click listener and the ValueChangedListener, so the slider
 * writes the chosen grade into value. The accept button opens the results activity for a result,
 * passing that value. If the results activity returns RESULT_CODE_CLEAR, value is reset to 0 and
 * the row is rebound so the slider shows 0 again. The checkbox and text callbacks of the listener
 * are empty.
 */
package com.obdelor.etools.views.epgapsori.activities;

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
import com.obdelor.etools.views.eiga.cells.ComplexDiscreteSliderCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class PgaPsoriQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * REQUEST_CODE tags the results launch, and RESULT_CODE_CLEAR is the result that
     * onActivityResult treats as a reset. Both are public, so other classes can refer to them.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;
    private SectionSLMAdapter adapter;
    /**
     * value holds the last grade the slider reported, starting at 0. setupView also uses it as the
     * slider's position, so a rebind keeps the chosen grade.
     */
    private int value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_psori_questionnaire);
        initToolbar(ToolType.PGA_PSORIASIS, R.string.epga_for_psoriasis, ContextCompat.getColor(this, R.color.colorText), true);

        acceptButton = findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);
        acceptButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaPsoriQuestionnaireAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track()
                .screen("/")
                .title("mobile_PsoriEPGA_questionnaire")
                .with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Accept is the only view this activity checks, and other clicks are left to
        // BaseActivity.onClick.
        if (v == acceptButton) {
            TrackHelper.track()
                    .event("mobile_PsoriEPGA_category", "results_action_questionnaire")
                    .with(getTracker());
            // The score is sent as it stands, so if the slider was never moved the results screen
            // receives 0.
            startActivityForResult(new Intent(this, PgaPsoriResultsActivity.class)
                    .putExtra("ARG_SCORE", value), REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track()
                .event("mobile_PsoriEPGA_category", "home_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track()
                .event("mobile_PsoriEPGA_category", "info_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. For example, returning with resultCode 2 from the launch with
        // requestCode 1 clears the score, while a plain back press leaves it unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            value = 0;
            // Resetting value alone would not move the slider. The rebind calls setupView again,
            // which passes value 0 to the cell.
            adapter.notifyDataSetChanged();
        }

        // super is called after the local handling, so the base class sees every result, including
        // a clear.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * section and item are ignored because the list has exactly one slider. this.value is needed
     * because the parameter shadows the field.
     */
    @Override
    public void onValueChange(int section, int item, int value) {
        this.value = value;
    }

    @Override
    public void onValueChange(int index, boolean checked) {}
    @Override
    public void onTextChange(int index, String text) {}
    @Override
    public void onDontKnowSinceWhenChange(boolean checked) {}
    @Override
    public void onDontKnowTreatmentChange(boolean checked) {}

    /**
     * One section with one item keeps the list to the single slider question.
     */
    private class PgaPsoriQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            //0 Questions
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            //0 Question
            return 1;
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
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // There is only one view type, so every holder is a ComplexDiscreteSliderCell built
            // from the psoriasis slider layout.
            return new ComplexDiscreteSliderCell(LayoutInflater.from(PgaPsoriQuestionnaireActivity.this).inflate(R.layout.cell_discrete_slider_pga_psori, parent, false));
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            switch (item) {
                case 0:
                    // labels and descriptions are parallel lists: index i gives the name and
                    // description of grade i, for grades 0 to 4. They are rebuilt from resources
                    // on every bind.
                    ArrayList<String> labels = new ArrayList<>();
                    labels.add(getString(R.string.pga_psori_definition_0));
                    labels.add(getString(R.string.pga_psori_definition_1));
                    labels.add(getString(R.string.pga_psori_definition_2));
                    labels.add(getString(R.string.pga_psori_definition_3));
                    labels.add(getString(R.string.pga_psori_definition_4));

                    ArrayList<String> descriptions = new ArrayList<>();
                    descriptions.add(getString(R.string.pga_psori_desc_0));
                    descriptions.add(getString(R.string.pga_psori_desc_1));
                    descriptions.add(getString(R.string.pga_psori_desc_2));
                    descriptions.add(getString(R.string.pga_psori_desc_3));
                    descriptions.add(getString(R.string.pga_psori_desc_4));

                    ((ComplexDiscreteSliderCell)holder).setData(labels, descriptions, labels.size(), value, 0, PgaPsoriQuestionnaireActivity.this);
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // The null header is never used, because showHeaderForSection returns false.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }
    }
}
