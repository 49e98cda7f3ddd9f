/*
 * Lets the user pick an acne PGA grade on a five-step discrete slider and opens the results screen
 * with that grade. The slider cell is bound with this activity as its ValueChangedListener. The
 * three-argument onValueChange stores the chosen index in value, and setupView hands value back to
 * the cell as its position on each bind. The accept button sends value as the ARG_SCORE extra to
 * PgaAcneResultsActivity and waits for a result. If that result is RESULT_CODE_CLEAR, value
 * returns to 0 and the list is rebound so the slider shows the reset.
 */
package com.obdelor.etools.views.epgaacne.activities;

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

public class PgaAcneQuestionnaireActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Request code for the results screen; onActivityResult acts only when both this and
     * RESULT_CODE_CLEAR match.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code that, when returned under REQUEST_CODE, resets value to 0.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;
    private SectionSLMAdapter adapter;
    /**
     * Selected slider index, starting at 0. It is the state shared by the listener callback,
     * setupView and the accept button.
     */
    private int value = 0;

    /******************************************************************************************************************
     * ACTIVITY LIFECYCLE
     *****************************************************************************************************************/

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pga_acne_questionnaire);

        initToolbar(ToolType.PGA_ACNE, R.string.epga_for_acne, ContextCompat.getColor(this, R.color.colorText),
                true);

        acceptButton = (Button) findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);
        // Taps go to onClick, which checks for this button by reference.
        acceptButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new PgaAcneQuestionnaireAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView's size does not depend on its single item, so content changes skip
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the results screen, so each return logs
        // another view.
        TrackHelper.track().screen("/").title("mobile_AcnePGA_questionnaire").with(getTracker());
    }

    /******************************************************************************************************************
     * ONCLICK
     *****************************************************************************************************************/

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // value is read at tap time. The results screen receives the index last stored by
        // onValueChange, or 0 if the slider was never moved or has just been cleared.
        if (v == acceptButton) {
            TrackHelper.track().event("mobile_AcnePGA_category", "results_action_questionnaire").with(getTracker());
            Intent intent = new Intent(PgaAcneQuestionnaireActivity.this, PgaAcneResultsActivity.class);
            // Sent as an int under the key ARG_SCORE; the results screen has to read that same
            // key.
            intent.putExtra("ARG_SCORE", value);
            // Started for a result so that a clear request can come back through onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

     /******************************************************************************************************************
      * CALLBACKS
      *****************************************************************************************************************/

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_AcnePGA_category", "info_action_questionnaire").with(getTracker());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves value and the slider as they were.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            value = 0;
            // Rebinding runs setupView again, which passes the reset value of 0 to the slider
            // cell.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This callback and the next three from ValueChangedListener are left empty; the single slider
     * only needs the index callback.
     */
    @Override
    public void onDontKnowSinceWhenChange(boolean set) {
    }

    @Override
    public void onDontKnowTreatmentChange(boolean set) {
    }

    @Override
    public void onTextChange(int questionIndex, String text) {
    }

    @Override
    public void onValueChange(int questionIndex, boolean checked) {
    }

    @Override
    public void onValueChange(int questionIndex, int groupNo, int index) {
        // questionIndex and groupNo are ignored because there is one slider, and index becomes the
        // score.
        value = index;
    }

    /******************************************************************************************************************
     * PGA ACNE QUESTIONNAIRE ADAPTER
     *****************************************************************************************************************/

    private class PgaAcneQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // One section holding one item: the slider.
            return 1;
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int itemViewType) {
            // itemViewType is ignored, since getViewType always returns 0 and the only cell is the
            // slider.
            return  new ComplexDiscreteSliderCell(LayoutInflater.from(PgaAcneQuestionnaireActivity.this).inflate(
                    R.layout.cell_discrete_slider_pga_acne, parent, false));
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            // Both lists are rebuilt from string resources on every bind, each in order 0 to 4.
            // The 5 passed to setData equals each list's size, and value restores the selected
            // step after any rebind.
            ArrayList<String> definitionList = new ArrayList<>();
            definitionList.add(getString(R.string.pga_acne_definition_0));
            definitionList.add(getString(R.string.pga_acne_definition_1));
            definitionList.add(getString(R.string.pga_acne_definition_2));
            definitionList.add(getString(R.string.pga_acne_definition_3));
            definitionList.add(getString(R.string.pga_acne_definition_4));
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add(getString(R.string.pga_acne_desc_0));
            dataList.add(getString(R.string.pga_acne_desc_1));
            dataList.add(getString(R.string.pga_acne_desc_2));
            dataList.add(getString(R.string.pga_acne_desc_3));
            dataList.add(getString(R.string.pga_acne_desc_4));
            ((ComplexDiscreteSliderCell) holder).setData(definitionList, dataList, 5, value, 0,
                    PgaAcneQuestionnaireActivity.this);
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Zero columns, since the section uses the linear layout rather than a grid.
            return 0;
        }
    }
}
