/*
 * Edits one body area's lesion counts and two single-choice questions for an HS tool entry, then
 * hands the edited EhstoolsDetails back to the caller. onCreate reads the details and a one-based
 * body-area index from the launching Intent, builds a single-section list through the inner
 * adapter, and attaches a click handler for the choice rows. Count rows send their text back
 * through onTextChange, keyed by the row constants. Choice clicks write straight into details and
 * refresh the list, so the checked row follows the stored value. The Save button returns details
 * as the activity result and closes the screen.
 */
package com.obdelor.etools.views.ehstools.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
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
import com.obdelor.etools.views.ehstools.objects.EhstoolsDetails;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class HstoolsSartoriusDetailsActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Intent extra key used both for the incoming details and for the result set in
     * infoButtonPressed, so the caller reads the edited object back under the same key.
     */
    public static final String ARG_HSTOOL_DETAILS = "ARG_HSTOOL_DETAILS";
    private SectionSLMAdapter adapter;
    /**
     * Toolbar titles indexed by BODY_PART minus one: BODY_PART 1 gives the face string and 17
     * gives the right leg string.
     */
    private static final int[] bodyParts = new int[]{R.string.hstool_face, R.string.hstool_left_axilla, R.string.hstool_right_axilla,
            R.string.trunk, R.string.genital, R.string.hstool_left_groin, R.string.hstool_right_groin,
            R.string.hstool_right_breast, R.string.hstool_left_breast, R.string.hstool_scalp, R.string.left_arm,
            R.string.right_arm, R.string.hstool_left_gluteus, R.string.hstool_right_gluteus, R.string.hstool_perianal,
            R.string.left_leg, R.string.right_leg};
    /**
     * Request codes given to the count cells in setupView and switched on in onTextChange; each
     * value picks the details field that a text change updates.
     */
    private static final int INFLAMMATORY_NODULES = 0;
    private static final int ABSCESSES = 1;
    private static final int DRAINING_FISTULA = 2;
    private static final int NON_DRAINING_FISTULA = 3;
    private static final int FIBROTIC_SCARS = 4;
    private static final int OTHER = 5;



    /**
     * One-based body-area index from the BODY_PART extra, read once in onCreate and used only to
     * pick the toolbar title.
     */
    private int selectedBodyArea;
    /**
     * Working copy that the cells and the click handler edit and that Save returns; it is not null
     * after onCreate.
     */
    private EhstoolsDetails details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hstools_sartorius_details);

        selectedBodyArea = getIntent().getIntExtra("BODY_PART", 0);
        // API 33 and later use the typed getSerializableExtra overload; older versions have only
        // the untyped one, which is why the cast is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            details = getIntent().getSerializableExtra(ARG_HSTOOL_DETAILS, EhstoolsDetails.class);
        } else {
            details = (EhstoolsDetails) getIntent().getSerializableExtra(ARG_HSTOOL_DETAILS);
        }

        // With no details in the Intent the screen starts from a fresh EhstoolsDetails, so every
        // getter call in setupView has an object to read.
        if (details == null) {
            details = new EhstoolsDetails();
        }

        initToolbar(ToolType.SCORAD, bodyParts[selectedBodyArea - 1], ContextCompat.getColor(this, R.color.colorText), true);

        // The info button acts as Save on this screen; WRAP_CONTENT lets it widen to fit the label
        // instead of keeping its layout width.
        infoNavBarButton.setText(R.string.save);
        final ViewGroup.LayoutParams layoutParams = infoNavBarButton.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        infoNavBarButton.setLayoutParams(layoutParams);

        hideHomeButton();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new ScoradIntensityCriteriaAdapter());
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        //noinspection ConstantConditions
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked ( final RecyclerView recyclerView, final int position, final View v){
                // indexPath.second is the row within the only section and uses the same item
                // numbers as setupView.
                final Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Rows 7 and 8 are the No and Yes answers, stored as 0 and 1. Rows 10 to 12 are
                // the three distance bands, stored as 0, 1 and 2. Taps on any other row leave
                // details unchanged.
                if (indexPath.second == 7) {
                    details.setLesionSeparated(0);
                } else if (indexPath.second == 8) {
                    details.setLesionSeparated(1);
                }

                if (indexPath.second == 10) {
                    details.setLargestDistanceBetweenLesions(0);
                }
                if (indexPath.second == 11) {
                    details.setLargestDistanceBetweenLesions(1);
                }
                if (indexPath.second == 12) {
                    details.setLargestDistanceBetweenLesions(2);
                }


                // A full refresh rebinds every QuestionCell so the check mark follows the new
                // value; for example, tapping row 11 sets distance 1, checks row 11 and unchecks
                // rows 10 and 12.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSTOOL_intensityCriteria").with(getTracker());
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }


    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSTOOL_category", "home_action_intensityCriteria").with(getTracker());
    }

    /**
     * Save puts the edited details in the result Intent with RESULT_OK and finishes; super is not
     * called here.
     */
    @Override
    protected void infoButtonPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ARG_HSTOOL_DETAILS, details);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Back closes the screen without calling setResult, so edits are not returned on this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores the raw text without parsing it; a requestCode outside 0 to 5 matches no case and is
     * ignored.
     */
    @Override
    public void onTextChange(int requestCode, String text) {
        switch (requestCode) {
            case INFLAMMATORY_NODULES:
                details.setInflammatory_nodules(text);
                break;
            case ABSCESSES:
                details.setAbscesses(text);
                break;
            case DRAINING_FISTULA:
                details.setDrainingFistula(text);
                break;
            case NON_DRAINING_FISTULA:
                details.setNonDrainingFistula(text);
                break;
            case FIBROTIC_SCARS:
                details.setFibroticScars(text);
                break;
            case OTHER:
                details.setOther(text);
                break;
        }
    }

    @Override
    public void onValueChange(int section, int requestCode, int value) {

    }

    @Override
    public void onValueChange(int requestCode, boolean isChecked) {

    }

    @Override
    public void onDontKnowSinceWhenChange(final boolean value) {
        // no op
    }

    @Override
    public void onDontKnowTreatmentChange(final boolean value) {
        // no op
    }


    /**
     * Describes the list as one section with no header and a linear layout of 13 rows. setupView,
     * getViewType and the click handler all depend on this row order.
     */
    private class ScoradIntensityCriteriaAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection ( final int section){
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection ( final int section){
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfSections () {
            return 1;
        }

        @Override
        public int getNumberOfItems ( final int section){
            return 13;
        }

        @Override
        public int getNumberOfColumnsForGridInSection ( final int section){
            return 0;
        }

        @Override
        public int getViewType ( final int section, final int item){
            // Rows 0 to 5 are text inputs (type 0), rows 6 and 9 are question titles (type 1), and
            // the rest are answer rows (type 2); for example, item 8 falls through to type 2.
            if (item < 6) {
                return 0;
            } else if (item == 6 || item == 9) {
                return 1;
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder ( final ViewGroup parent,final int viewType){
            if (viewType == 0) {
                // The text cell gets the activity as its listener, and that is how edits reach
                // onTextChange.
                return new SimpleEditTextCell(LayoutInflater.from(HstoolsSartoriusDetailsActivity.this).inflate(R.layout.cell_decimals_edit_text, parent, false), HstoolsSartoriusDetailsActivity.this);
            } else if (viewType == 1) {
                return new DoubleCell(LayoutInflater.from(HstoolsSartoriusDetailsActivity.this).inflate(R.layout.cell_double, parent, false));
            } else {
                return new QuestionCell(LayoutInflater.from(HstoolsSartoriusDetailsActivity.this).inflate(R.layout.cell_question, parent, false));
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView ( final ViewGroup parent){
            return null;
        }

        @Override
        public void setupHeader ( final RecyclerView.ViewHolder holder, final int section){
            // no op
        }

        @Override
        public void setupView ( final RecyclerView.ViewHolder holder, final int section, final int item){
            // Each case casts holder to the cell type that getViewType gives for that row, so a
            // change to the row layout must be made in both methods together.
            switch (item) {
                case 0:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.inflammatory_nodules, details.getInflammatoryNodules(), INFLAMMATORY_NODULES, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 1:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.abscesses, details.getAbscesses(), ABSCESSES, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 2:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.draining_fistula, details.getDrainingFistula(), DRAINING_FISTULA, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 3:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.non_draining_fistula, details.getNonDrainingFistula(), NON_DRAINING_FISTULA, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 4:
                    ((SimpleEditTextCell) holder).setDecimalCell(R.string.fibrotic_scars, details.getFibroticScars(), FIBROTIC_SCARS, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 5:
                    ((SimpleEditTextCell) holder).setNumberCell(R.string.other, details.getOther(), OTHER, HstoolsSartoriusDetailsActivity.this);
                    break;
                case 6:
                    ((DoubleCell) holder).setCell(R.string.are_lesions_separated_clearly,(String) null);
                    break;
                case 7:
                    ((QuestionCell) holder).setCellHstool(R.string.no, details.getLesionSeparated() == 0);
                    break;
                case 8:
                    ((QuestionCell) holder).setCellHstool(R.string.yes, details.getLesionSeparated() == 1);
                    break;
                case 9:
                    ((DoubleCell) holder).setCell(R.string.largest_distance_between_lestions, (String) null);
                    break;
                case 10:
                    ((QuestionCell) holder).setCellHstool(R.string.less_than_5, details.getLargestDistanceBetweenLesions() == 0);
                    break;
                case 11:
                    ((QuestionCell) holder).setCellHstool(R.string.between_5_10, details.getLargestDistanceBetweenLesions() == 1);
                    break;
                case 12:
                    ((QuestionCell) holder).setCellHstool(R.string.greater_than_10, details.getLargestDistanceBetweenLesions() == 2);
                    break;
            }
        }
    }
}
