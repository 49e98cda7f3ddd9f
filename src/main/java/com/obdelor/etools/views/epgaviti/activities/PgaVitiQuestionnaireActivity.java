/*
 * Collects one rating from 0 to 4 on a five-step slider and opens a results screen with it. The
 * slider cell reports moves through onValueChange(section, item, value), which stores the rating
 * in the value field; setupView passes that same field back as the slider's current position, so a
 * rebind shows the stored rating. The accept button starts PgaVitiResultsActivity for a result,
 * putting the rating in the "ARG_SCORE" extra. When that screen returns RESULT_CODE_CLEAR, the
 * rating goes back to 0 and the list rebinds. The other ValueChangedListener callbacks have no
 * effect on this screen.
 */
package com.obdelor.etools.views.epgaviti.activities;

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

public class PgaVitiQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Matched in onActivityResult to pick out the results screen's reply among other results.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Public so other classes can refer to it; when it comes back as the result code, the rating
     * is reset.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;
    private SectionSLMAdapter adapter;

    /**
     * Starts at 0, which is the first label; it is only changed by the slider callback or by a
     * clear result.
     */
    private int value = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_viti_questionnaire);

        initToolbar(ToolType.PGA_VITI, R.string.epga_for_viti, ContextCompat.getColor(this, R.color.colorText), true);

        acceptButton = (Button)findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);
        acceptButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaVitiQuestionnaireAdapter());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics
        TrackHelper.track().screen("/").title("mobile_PGAVITI_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == acceptButton) {
            // Analytics
            TrackHelper.track().event("mobile_PGAVITI_category", "results_action_questionnaire").with(getTracker());

            // The rating is read at the moment of the tap; for example, with the slider moved to
            // step 3, the extra "ARG_SCORE" is 3.
            startActivityForResult(new Intent(this, PgaVitiResultsActivity.class).putExtra("ARG_SCORE", value), REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Analytics
        TrackHelper.track().event("mobile_PGAVITI_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // Analytics
        TrackHelper.track().event("mobile_PGAVITI_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and other result codes for this request, skip the reset and go
        // straight to super.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE_CLEAR) {
                value = 0;
                // Rebinding makes setupView pass the new 0 to the slider, so the slider moves back
                // to its first step.
                adapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onValueChange(int section, int item, int value) {
        // Section and item are ignored because the one slider is the only source of values.
        this.value = value;
    }

    @Override
    public void onValueChange(int section, boolean value) {

    }

    @Override
    public void onTextChange(int section, String text) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean checked) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean checked) {

    }

    private class PgaVitiQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // One section holding one item, the slider.
            return 1;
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
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Only one view type exists, so every holder is a ComplexDiscreteSliderCell built from
            // the PGA vitiligo slider layout.
            return new ComplexDiscreteSliderCell(LayoutInflater.from(PgaVitiQuestionnaireActivity.this).inflate(R.layout.cell_discrete_slider_pga_viti, parent, false));
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // The labels are rebuilt on each bind as "0 - text" through "4 - text", one per slider
            // step, so their count matches the 5 passed to setData.
            ArrayList<String> labels = new ArrayList<String>();
            labels.add( String.format("0 - %s", getString(R.string.epga_viti_0)));
            labels.add( String.format("1 - %s", getString(R.string.epga_viti_1)));
            labels.add( String.format("2 - %s", getString(R.string.epga_viti_2)));
            labels.add( String.format("3 - %s", getString(R.string.epga_viti_3)));
            labels.add( String.format("4 - %s", getString(R.string.epga_viti_4)));

            // Five empty sub-labels keep this list the same length as the labels.
            ArrayList<String> subLabels = new ArrayList<String>();
            subLabels.add("");
            subLabels.add("");
            subLabels.add("");
            subLabels.add("");
            subLabels.add("");

            ((ComplexDiscreteSliderCell)holder).setData(labels, subLabels, 5, value, 0, PgaVitiQuestionnaireActivity.this);
        }

    }

}
