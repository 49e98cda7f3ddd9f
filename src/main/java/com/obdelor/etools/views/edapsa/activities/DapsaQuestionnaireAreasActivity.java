/*
 * Shows one body area of the DAPSA questionnaire as a header row over a tappable image map, and
 * records the joints the user marks as bits in an int. The launching intent supplies a page
 * number, an area value and a prior bitmask. onCreate uses them to pick the image, the header and
 * the list of areas. Each tap on the image map flips both a joint's checked flag and its bit in
 * score. Save hands score and area back through setResult, and back cancels. A private adapter
 * feeds one section of two rows to a SectionSLMAdapter driven by a SuperSLiM LayoutManager.
 */
package com.obdelor.etools.views.edapsa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Area;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edapsa.cells.ImageMapCell;
import com.obdelor.etools.views.edapsa.fragments.DapsaQuestionnaireFragment;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Activity in which the user chooses tender or swollen joints of one body
 * area during the DAPSA questionnaire.
 * <p>
 * The selection is kept in a 32 bit int. Every bit represents one joint,
 * 0 is not selected.
 */
public class DapsaQuestionnaireAreasActivity extends BaseActivity implements
        SavesCell.OnClickListener, ImageMapCell.OnAreaClickListener {

    /**
     * Intent extra keys read once in onCreate; the result is returned under different literal
     * keys.
     */
    public static final String ARG_PAGE_NUMBER = "ARG_PAGE_NUMBER";
    public static final String ARG_AREA = "ARG_AREA";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * Area values accepted on page 1 (tender) and page 2 (swollen). Index i in either array
     * selects bodyPartsImages[i] and the i-th header string. The same value also indexes the list
     * built in onCreate through areas.get(area), so it must be a valid index there.
     */
    public static final int TENDER_JOINTS[] = new int[]{0, 11, 12, 23};
    public static final int SWOLLEN_JOINTS[] = new int[]{0, 10, 11, 21};

    /**
     * Adapter for recycler view
     */
    private SectionSLMAdapter adapter;

    /**
     * Adapter for saves (model for adapter)
     */
    private DapsaQuestionnaireAdapter savesAdapter;
    /**
     * List of all areas shown in the {@link ImageMapCell} provided by
     * {@link DapsaQuestionnaireFragment}
     */
    private List<Area> areas = new ArrayList<>();
    /**
     * Page number that is being presented
     */
    private int pageNumber;
    /**
     * Header for the current page
     */
    private int headerText;
    /**
     * Image representing this page area
     */
    private int bodyPartsImage;
    /**
     * Id of currently presented area
     */
    private int area;
    /**
     * Score passed between presentation of questions
     */
    private int score;

    /**
     * Order must match the index positions of TENDER_JOINTS and SWOLLEN_JOINTS, since onCreate
     * picks an image by that index.
     */
    private static final int[] bodyPartsImages = new int[]{
            R.drawable.right_hand_dapsa,
            R.drawable.right_foot_dapsa,
            R.drawable.left_hand_dapsa,
            R.drawable.left_foot_dapsa
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapsa_questionnaire_areas);
        initToolbar(ToolType.DAPSA, R.string.dapsa_test,
                ContextCompat.getColor(this, R.color.colorText), true);

        TextView txtTitle = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, txtTitle);

        // Leaves without returning any data, so the caller keeps its previous selection.
        findViewById(R.id.prevButton).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        findViewById(R.id.saveButton).setOnClickListener(view -> {
            // Returns the result to the calling activity
            Intent intent = new Intent();
            // The caller has to read these literal keys, not the ARG_ constants.
            intent.putExtra("score", score);
            intent.putExtra("area", area);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Defaults are the fields' initial values, so a missing extra yields 0 for score, area and
        // page.
        score = getIntent().getIntExtra(ARG_SCORE, score);
        area = getIntent().getIntExtra(ARG_AREA, area);
        pageNumber = getIntent().getIntExtra(ARG_PAGE_NUMBER, pageNumber);
        // Example: page 2 with area 11 matches SWOLLEN_JOINTS[2], giving left_hand_dapsa and
        // dapsa_question_2_3, while area 11 on page 1 matches index 1. Any other page number, or
        // an area missing from the array, leaves bodyPartsImage and headerText at 0.
        switch (pageNumber) {
            case 1:
                if (area == TENDER_JOINTS[0]) {
                    bodyPartsImage = bodyPartsImages[0];
                    headerText = R.string.dapsa_question_1_1;
                } else if (area == TENDER_JOINTS[1]) {
                    bodyPartsImage = bodyPartsImages[1];
                    headerText = R.string.dapsa_question_1_2;
                } else if (area == TENDER_JOINTS[2]) {
                    bodyPartsImage = bodyPartsImages[2];
                    headerText = R.string.dapsa_question_1_3;
                } else if (area == TENDER_JOINTS[3]) {
                    bodyPartsImage = bodyPartsImages[3];
                    headerText = R.string.dapsa_question_1_4;
                }
                break;
            case 2:
                if (area == SWOLLEN_JOINTS[0]) {
                    bodyPartsImage = bodyPartsImages[0];
                    headerText = R.string.dapsa_question_2_1;
                } else if (area == SWOLLEN_JOINTS[1]) {
                    bodyPartsImage = bodyPartsImages[1];
                    headerText = R.string.dapsa_question_2_2;
                } else if (area == SWOLLEN_JOINTS[2]) {
                    bodyPartsImage = bodyPartsImages[2];
                    headerText = R.string.dapsa_question_2_3;
                } else if (area == SWOLLEN_JOINTS[3]) {
                    bodyPartsImage = bodyPartsImages[3];
                    headerText = R.string.dapsa_question_2_4;
                }
                break;
        }

        // A score of -1 becomes 0, so no bits are set and later XOR toggles start from an empty
        // selection.
        score = score != -1 ? score : 0;

        // Any page number other than 1 builds the swollen list, even though the switch above only
        // handles page 2. The same score is passed in all four trailing arguments.
        if (pageNumber == 1) {
            areas = DapsaQuestionnaireFragment.initAreasTender(-1, score,
                    score, score, score);
        } else {
            areas = DapsaQuestionnaireFragment.initAreasSwollen(-1, score,
                    score, score, score);
        }

        // setupView reads headerText, bodyPartsImage and areas, so these must be resolved before
        // the adapter is attached.
        savesAdapter = new DapsaQuestionnaireAdapter();
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final LayoutManager lm = new LayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider =
                new DividerItemDecoration(recyclerView
                        .getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on first creation.
        TrackHelper.track().screen("/").title("mobile_DAPSA_questionnaire").with
                (getTracker());
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        // Logged after the base class has handled the button; the info button below follows the
        // same pattern.
        TrackHelper.track().event("mobile_DAPSA_category", "home_action_questionnaire")
                .with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_DAPSA_category", "info_action_questionnaire")
                .with(getTracker());
    }

    @Override
    public void onAreaClicked(int position) {
        // Flips the checked flag of the tapped joint inside the current area. The flag and its bit
        // in score are toggled together, so they stay consistent as long as the list was built
        // from the same score.
        areas.get(area).getAreas().get(position).setChecked(!areas.get(area)
                .getAreas().get(position).isChecked());
        // Example: score 5 has bits 0 and 2 set. Tapping position 2 gives 5 ^ 4 = 1, and tapping
        // position 3 gives 5 ^ 8 = 13.
        score ^= (1 << position);

        // Rebinds both rows, so setupView redraws the image map with the new checked flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int section, int position) {

    }

    /**
     * Describes a single headerless linear section with two rows: the header text cell at position
     * 0 and the image map at position 1.
     */
    private class DapsaQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int position) {
            // Position 0 maps to type 0 (DoubleCell) and position 1 to type 1 (ImageMapCell).
            // setupView casts by position, so this mapping and those casts must stay aligned.
            switch (position) {
                case 0:
                    return 0;
                case 1:
                    return 1;
            }
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
                                                     int viewType) {
            // Every type other than 0 inflates an ImageMapCell.
            switch (viewType) {
                case 0: {
                    return new DoubleCell(LayoutInflater.from
                            (DapsaQuestionnaireAreasActivity.this)
                            .inflate(R.layout.cell_double_dapsa, parent, false));
                }
                default: {
                    return new ImageMapCell(LayoutInflater.from
                            (DapsaQuestionnaireAreasActivity.this)
                            .inflate(R.layout.cell_image_map, parent, false));
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int
                position) {
            switch (position) {
                case 0: {
                    DoubleCell cell = (DoubleCell) holder;
                    // The left text is R.string.empty and the right text is the page header chosen
                    // in onCreate.
                    cell.setCell(R.string.empty,
                            getString(headerText));
                    cell.changeTypeface(FontManager.TypefaceType.LIGHT,
                            FontManager.TypefaceType.SEMI_BOLD);
                }
                break;
                default: {
                    ImageMapCell cell = (ImageMapCell) holder;
                    // Passes this activity as the listener, so taps return to onAreaClicked with
                    // the joint position. The two drawables are the on and off circle images.
                    cell.setCell(null, bodyPartsImage,
                            areas.get(area).getAreas(),
                            R.drawable.bodypart_circle_on_dapsa,
                            R.drawable.bodypart_circle_off_dapsa,
                            DapsaQuestionnaireAreasActivity.this);
                }
                break;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header view is built, matching showHeaderForSection returning false.
            return null;
        }

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The section layout is LINEAR, so no grid column count is supplied.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Two rows, matching positions 0 and 1 handled in getViewType and setupView.
            return 2;
        }
    }

}
