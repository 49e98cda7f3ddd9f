/*
 * Single-question questionnaire that collects a noticeability score on a five-step discrete
 * slider. A one-section adapter renders one ComplexDiscreteSliderCell, which reports changes
 * through ValueChangedListener into the value field. The accept button sends that value to the
 * results screen with startActivityForResult. When the results screen returns RESULT_CODE_CLEAR,
 * the score resets to 0 and the slider is rebound, so the questionnaire starts over.
 */
package com.obdelor.etools.views.evitinoticeability.activities;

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

public class VitiNoticeabilityActivity extends BaseActivity implements ValueChangedListener {
    /**
     * Request code for the results screen; onActivityResult acts only on results tagged with it.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Result code the results screen returns to ask this screen to reset its answer.
     */
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;
    private SectionSLMAdapter adapter;

    /**
     * Current slider score. It is 0 until the slider reports a change, and it is read both when
     * the cell is bound and when results are launched.
     */
    private int value = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_noticeability);
        initToolbar(BaseActivity.ToolType.VITI_NOTICEABILITY, R.string.eviti_noticeability, ContextCompat.getColor(this, R.color.colorText), true);

        acceptButton = (Button) findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);

        // The activity itself handles the click in its onClick override, which recognises the
        // accept button by reference.
        acceptButton.setOnClickListener(this);

        //Init tables
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiNoticeabilityQuestionnaireAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITINOTICEABILITY_questionnaire").with(getTracker());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == acceptButton) {

            TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "results_action_questionnaire").with(getTracker());

            Intent intent = new Intent(VitiNoticeabilityActivity.this, VitiNoticeabilityResultsActivity.class);
            // The score is passed as it stands, so pressing accept without touching the slider
            // sends 0.
            intent.putExtra("ARG_SCORE", value);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }


    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "home_action_questionnaire").with(getTracker());
    }


    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "info_action_questionnaire").with(getTracker());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result, such as the user simply going back, keeps the chosen score.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            value = 0;
            // Rebinding makes setupView run again, which pushes the reset value into the slider
            // cell.
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onValueChange(int parentIndex, boolean hasValue) {

    }


    /**
     * Only the third argument is kept; the cell index and parent index are ignored because the
     * screen has a single slider.
     */
    @Override
    public void onValueChange(int i, int parentIndex, int value) {
        this.value = value;
    }


    @Override
    public void onTextChange(int parentIndex, String text) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean checked) {
        
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean checked) {
        
    }


    /**
     * Fixed structure for the list: one linear section holding one slider row, with no header and
     * a single view type.
     */
    private class VitiNoticeabilityQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        public int getNumberOfSections() {
            return 1;
        }

        public int getNumberOfItems(int section) {
            return 1;
        }

        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        public int getViewType(int section, int index) {
            return 0;
        }

        public boolean showHeaderForSection(int section) {
            return false;
        }

        public int getNumberOfColumnsForGridInSection(int section) {
            // Column count only applies to grid sections; this section is linear.
            return 0;
        }

        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ComplexDiscreteSliderCell(LayoutInflater.from(VitiNoticeabilityActivity.this).inflate(R.layout.cell_discrete_slider_viti_noticeability, parent, false));
        }

        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Never requested, because showHeaderForSection returns false.
            return null;
        }

        public void setupHeader(RecyclerView.ViewHolder view, int section) {

        }

        public void setupView(RecyclerView.ViewHolder vh, int parentIndex, int index) {

            // Each localized text is prefixed with its step number from 1 to 5, so the third label
            // reads "3 - " followed by the third string.
            ArrayList<String> labels = new ArrayList<>();
            labels.add(String.format("1 - %s", getString(R.string.eviti_noticeability_1)));
            labels.add(String.format("2 - %s", getString(R.string.eviti_noticeability_2)));
            labels.add(String.format("3 - %s", getString(R.string.eviti_noticeability_3)));
            labels.add(String.format("4 - %s", getString(R.string.eviti_noticeability_4)));
            labels.add(String.format("5 - %s", getString(R.string.eviti_noticeability_5)));

            // One empty entry per label, so both lists have the same length of five.
            ArrayList<String> values = new ArrayList<>();
            values.add("");
            values.add("");
            values.add("");
            values.add("");
            values.add("");

            ComplexDiscreteSliderCell cell = (ComplexDiscreteSliderCell) vh;
            // Passes 5 steps, the current score and this activity as listener, so rebinding after
            // a reset shows the cleared value.
            cell.setDataPlusOne(labels, values, 5, value, 0, VitiNoticeabilityActivity.this);
        }

    }
}
