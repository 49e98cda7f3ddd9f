/*
 * Edits one body area's EhsSartoriusDetails and hands it back to the caller as the activity
 * result. The details arrive as a serializable extra, and a single-section list of ten rows
 * displays them. Text rows write their changes back through onTextChange. Option rows are toggled
 * in the item-click listener, and every tap then redraws the list from details. Pressing the
 * toolbar's Save button returns the edited object with RESULT_OK and closes the screen.
 */
package com.obdelor.etools.views.esartorius.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.esartorius.objects.EhsSartoriusDetails;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SartoriusDetailsActivity extends BaseActivity implements ValueChangedListener {
    /**
     * These codes are passed to the two edit-text cells and come back as the position argument of
     * onTextChange. They match rows 0 and 1.
     */
    public static final int NODULI = 0;
    public static final int FISTULAE = 1;
    public static final String ARG_SARTORIUS_DETAILS = "ARG_SARTORIUS_DETAILS";

    /**
     * Indexed with selectedBodyArea - 1, so BODY_PART 1 selects the first label and 7 selects the
     * last.
     */
    private static final int[] bodyParts = new int[]{
            R.string.hstool_right_axilla,
            R.string.hstool_left_axilla,
            R.string.hstool_right_groin,
            R.string.hstool_left_groin,
            R.string.hstool_right_gluteus,
            R.string.hstool_left_gluteus,
            R.string.other};

    private SectionSLMAdapter adapter;

    /**
     * A 1-based index into bodyParts, read from the "BODY_PART" extra.
     */
    private int selectedBodyArea;

    private EhsSartoriusDetails details;

    /**
     * Row layout: rows 0 and 1 are number inputs; rows 2 and 6 are two-text cells used as group
     * titles; rows 3 to 5 and 7 to 8 are selectable answers; row 9 shows the score.
     * getNumberOfItems, getViewType, setupView and the click listener all rely on this layout.
     */
    private class ScoradIntensityCriteriaAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // The row count is fixed at ten and must stay in step with the cases in getViewType
            // and setupView.
            return 10;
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
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // The type numbers come from getViewType: 0 builds an edit-text cell, 1 a two-text
            // cell, and any other value a question cell.
            switch (viewType) {
                case 0:
                    return new SimpleEditTextCell(LayoutInflater.from(SartoriusDetailsActivity.this).inflate(R.layout.cell_decimals_edit_text, parent, false), SartoriusDetailsActivity.this);
                case 1:
                    return new DoubleCell(LayoutInflater.from(SartoriusDetailsActivity.this).inflate(R.layout.cell_double, parent, false));
                default:
                    return new QuestionCell(LayoutInflater.from(SartoriusDetailsActivity.this).inflate(R.layout.cell_question, parent, false));
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getViewType(int section, int position) {
            switch (position) {
                case 0:
                case 1:
                    return 0;
                case 2:
                case 6:
                case 9:
                    return 1;
                default:
                    // For rows 3, 4, 5, 7 and 8 this returns 2, which gives a question cell.
                    return position > 9 ? 1 : 2;
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // Each row reads details again whenever it is bound, so after notifyDataSetChanged the
            // checked states and the score show the current values.
            switch (position) {
                case 0:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.hssartorius_noduli, details.getInflammatoryNodules(), NODULI, SartoriusDetailsActivity.this);
                    break;
                case 1:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.hssartorius_fistulae, details.getFistula(), FISTULAE, SartoriusDetailsActivity.this);
                    break;
                case 2:
                    ((DoubleCell) holder).setCell(R.string.hssartorius_longest_distance, (String) null);
                    break;
                case 3:
                    ((QuestionCell) holder).setCellHstool(R.string.hssartorius_lt_5cm, details.getLargestDistanceBetweenLesions() == 1);
                    break;
                case 4:
                    ((QuestionCell) holder).setCellHstool(R.string.hssartorius_between_5_10cm, details.getLargestDistanceBetweenLesions() == 2);
                    break;
                case 5:
                    ((QuestionCell) holder).setCellHstool(R.string.hssartorius_gt_10cm, details.getLargestDistanceBetweenLesions() == 3);
                    break;
                case 6:
                    ((DoubleCell) holder).setCell(R.string.hssartorius_hurley3, (String) null);
                    break;
                case 7:
                    ((QuestionCell) holder).setCellHstool(R.string.yes, details.getIsHurley3() == 1);
                    break;
                case 8:
                    ((QuestionCell) holder).setCellHstool(R.string.no, details.getIsHurley3() == 2);
                    break;
                case 9:
                    ((DoubleCell) holder).setCell(String.format(getString(R.string.hssartorius_score_format), getString(bodyParts[selectedBodyArea - 1])), String.valueOf(details.getScore()));
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hstools_sartorius_details);

        // The default is 0 when the extra is missing. The lookups below read
        // bodyParts[selectedBodyArea - 1], so they need a value from 1 to 7.
        selectedBodyArea = getIntent().getIntExtra("BODY_PART", 0);

        // API 33 added the typed getSerializableExtra overload; older versions use the untyped
        // call and rely on the cast.
        if (Build.VERSION.SDK_INT >= 33) {
            details = (EhsSartoriusDetails) getIntent().getSerializableExtra(ARG_SARTORIUS_DETAILS, EhsSartoriusDetails.class);
        } else {
            details = (EhsSartoriusDetails) getIntent().getSerializableExtra(ARG_SARTORIUS_DETAILS);
        }

        initToolbar(ToolType.SCORAD, bodyParts[selectedBodyArea - 1], ContextCompat.getColor(this, R.color.colorText), true);

        // The toolbar's info button becomes the Save button, and its width is set to wrap its new
        // text.
        infoNavBarButton.setText(R.string.save);
        ViewGroup.LayoutParams params = infoNavBarButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        infoNavBarButton.setLayoutParams(params);

        hideHomeButton();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ScoradIntensityCriteriaAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // Set custom layouts
        final LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The second element is the row within the section. Since there is only one
                // section, it is the same row number that setupView uses.
                final int itemType = (int) adapter.getIndexPath(position).second;
                switch (itemType) {
                    // Tapping an unselected option selects it, and tapping the selected option
                    // clears the choice to 0. For example, with the distance at 2, tapping row 3
                    // sets it to 1, and tapping row 3 again sets it to 0.
                    case 3:
                        if (details.getLargestDistanceBetweenLesions() != 1) {
                            details.setLargestDistanceBetweenLesions(1);
                        } else {
                            details.setLargestDistanceBetweenLesions(0);
                        }
                        break;
                    case 4:
                        if (details.getLargestDistanceBetweenLesions() != 2) {
                            details.setLargestDistanceBetweenLesions(2);
                        } else {
                            details.setLargestDistanceBetweenLesions(0);
                        }
                        break;
                    case 5:
                        if (details.getLargestDistanceBetweenLesions() != 3) {
                            details.setLargestDistanceBetweenLesions(3);
                        } else {
                            details.setLargestDistanceBetweenLesions(0);
                        }
                        break;
                    case 7:
                        if (details.getIsHurley3() != 1) {
                            details.setIsHurley3(1);
                        } else {
                            details.setIsHurley3(0);
                        }
                        break;
                    case 8:
                        if (details.getIsHurley3() != 2) {
                            details.setIsHurley3(2);
                        } else {
                            details.setIsHurley3(0);
                        }
                        break;
                }
                // Runs after every tap, even on rows 0, 1, 2, 6 and 9 where nothing changes, so
                // the whole list is always rebound.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SARTORIUS_intensityCriteria").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SARTORIUS_category", "home_action_intensityCriteria").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        // The edited object goes back under the same key it arrived with, so the caller reads it
        // the same way it sent it.
        Intent data = new Intent();
        data.putExtra(ARG_SARTORIUS_DETAILS, details);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // This path does not call setResult itself, unlike infoButtonPressed.
        super.onBackPressed();
    }

    @Override
    public void onValueChange(int position, boolean checked) {

    }

    @Override
    public void onValueChange(int section, int row, int value) {

    }

    @Override
    public void onTextChange(int position, String textString) {
        // Only the two edit-text codes update details; any other position is ignored. The text is
        // stored exactly as typed, including an empty string.
        switch (position) {
            case NODULI:
                details.setNodules(textString);
                break;
            case FISTULAE:
                details.setFistula(textString);
                break;
        }
    }

    @Override
    public void onDontKnowSinceWhenChange(boolean checked) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean checked) {

    }
}
