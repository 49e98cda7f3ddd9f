/*
 * Lets the user rate two subjective symptoms on 0–10 sliders and writes each choice into the
 * Escorad taken from the launching Intent. When the finish button is pressed, it hands that
 * Escorad and the EscoradCheck on to the results screen. A nested adapter drives a sectioned
 * RecyclerView: sections 0 and 1 each hold one slider under a header, and section 2 holds one note
 * cell with no header. Each slider reports back through onValueChange with the PRURITUS or
 * INSOMNIA code, which picks the Escorad field to set. Screen views and button presses are also
 * sent to the tracker.
 */
package com.obdelor.etools.views.escorad.activities;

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
import com.obdelor.etools.views.escorad.cells.DiscreteSliderCell;
import com.obdelor.etools.views.escorad.objects.Escorad;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradSubjectiveSymptomsActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Question-type codes given to each slider cell and returned through onValueChange, where they
     * pick the Escorad setter to call.
     */
    public static final int PRURITUS = 7;
    public static final int INSOMNIA = 8;


    private Button finishButton;

    private Escorad escorad;
    private EscoradCheck escoradCheck;

    public static final String ARG_ESCORAD = "ARG_ESCORAD";
    public static final String ARG_ESCORAD_CHECKED = "ARG_ESCORAD_CHECKED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorad_subjective_symptoms);

        // Both extras are expected; setupView reads escorad directly, so a missing ARG_ESCORAD
        // extra leaves it null and binding a slider throws.
        escorad = (Escorad) getIntent().getSerializableExtra(ARG_ESCORAD);
        escoradCheck = (EscoradCheck) getIntent().getSerializableExtra(ARG_ESCORAD_CHECKED);

        initToolbar(ToolType.SCORAD, R.string.subjective_symptoms, ContextCompat.getColor(this, R.color.colorText), true);

        finishButton = findViewById(R.id.finishButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, finishButton);
        // The activity itself is the listener; presses reach onClick below, which checks which
        // view was pressed.
        finishButton.setOnClickListener(this);

        // SUPERSLIM
        SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        // The nested adapter supplies the section count, view types and binding, while
        // SectionSLMAdapter and the SuperSLIM LayoutManager arrange the sections.
        adapter.setSectionSLMBaseAdapter(new ScoradSubjectiveSymptomsAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SCORAD_subjectiveSymtoms").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Compared by identity, so only this button starts the results screen; other views go only
        // through the base handler.
        if (view == finishButton) {
            TrackHelper.track().event("mobile_SCORAD_category", "results_action_subjectivesymptoms").with(getTracker());
            // The escorad changed by the sliders is forwarded under the same extra keys this
            // screen read, so the results screen reads them the same way.
            startActivity(new Intent(this, ScoradResultsActivity.class).putExtra(ARG_ESCORAD, escorad).putExtra(ARG_ESCORAD_CHECKED, escoradCheck));
        }

    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SCORAD_category", "home_action_subjectiveSymptoms").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SCORAD_category", "info_action_subjectiveSymptoms").with(getTracker());
    }

    @Override
    public void onValueChange(int questionType, int numQuestion, int response) {
        // Only the two slider codes are acted on; any other type is ignored, and numQuestion is
        // unused here.
        switch (questionType) {
            case PRURITUS:
                escorad.setPruritus(response);
                break;
            case INSOMNIA:
                escorad.setInsomnia(response);
                break;
        }
    }

    /**
     * Left empty because this screen has no checkbox, "don't know" or text questions; these
     * methods exist only to satisfy the listener interface.
     */
    @Override
    public void onValueChange(int questionType, boolean checked) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean checked) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean checked) {

    }

    @Override
    public void onTextChange(int questionType, String response) {

    }

    // SUPERSLIM
    private class ScoradSubjectiveSymptomsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Section 0 is pruritus, section 1 is insomnia and section 2 is the scale note, each
            // with one item.
            return 3;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

        @Override
        public int getViewType(int section, int index) {
            // View type 1 (a GeneralCell) is used only for the note section; the two slider
            // sections use type 0, which getViewHolder maps to DiscreteSliderCell.
            return section == 2 ? 1 : 0;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {

            // No columns, since every section uses a linear layout.
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Headers only for the two slider sections; the note in section 2 stands alone.
            return section < 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Every header uses the same cell; setupHeader sets its text per section.
            return new GeneralCell(LayoutInflater.from(ScoradSubjectiveSymptomsActivity.this).inflate(R.layout.cell_general_info_scorad, parent, false), ScoradSubjectiveSymptomsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new DiscreteSliderCell(LayoutInflater.from(ScoradSubjectiveSymptomsActivity.this).inflate(R.layout.cell_discrete_slider_scorad, parent, false), ScoradSubjectiveSymptomsActivity.this);

            } else {
                return new GeneralCell(LayoutInflater.from(ScoradSubjectiveSymptomsActivity.this).inflate(R.layout.cell_general, parent, false), ScoradSubjectiveSymptomsActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            switch (section) {
                case 0:
                    ((GeneralCell) holder).setScoradHeader(R.string.pruritus);
                    break;
                case 1:
                    ((GeneralCell) holder).setScoradHeader(R.string.insomnia);
                    break;
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            if (section < 2) {
                ArrayList<String> levels = new ArrayList<>();
                // Builds the labels "0" to "10", eleven entries, so setData gets size 11 and the
                // bar's last tick is 10; the stored value is used as an index into this list, so
                // it must lie in 0..10.
                for (int k = 0; k <= 10; k++) {
                    levels.add(String.valueOf(k));
                }
                switch (section) {
                    case 0:
                        ((DiscreteSliderCell) holder).setData(levels, levels.size(), escorad.getPruritus(), PRURITUS, ScoradSubjectiveSymptomsActivity.this);
                        break;
                    case 1:
                        ((DiscreteSliderCell) holder).setData(levels, levels.size(), escorad.getInsomnia(), INSOMNIA, ScoradSubjectiveSymptomsActivity.this);
                        break;
                }

            } else {
                ((GeneralCell) holder).setCell(R.string.subjective_symptoms_scale, false);
            }
        }

    }

}
