/*
 * Shows one area of the PsA status joint questionnaire and lets the user tick joints on an image
 * map, then returns the result to the caller. onCreate reads the score, area index and page number
 * from the launching intent, picks the image and header text for that page and area, builds the
 * area list from the score, and hands a two-row list to the inner adapter. Each tap on the map
 * flips both the joint's checked flag and its bit in score. Save returns score and area with
 * RESULT_OK, and Previous cancels.
 */
package com.obdelor.etools.views.epsasatatus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusQuestionnaireFragment;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.matomo.sdk.extra.TrackHelper;

public class PsaStatusQuestionnaireAreasActivity extends BaseActivity implements SavesCell.OnClickListener, ImageMapCell.OnAreaClickListener
{
    /**
     * Supplies the section count, row count and cell binding that the SectionSLMAdapter in adapter
     * turns into RecyclerView rows.
     */
    private PsAStatusQuestionnaireAdapter savesAdapter;
    private SectionSLMAdapter adapter;
    /**
     * Bitmask of the map positions: bit n flips each time position n is tapped, and the final
     * value is what Save returns.
     */
    private int score;
    /**
     * Used both as an index into areas and as the value matched against the joint arrays; it is
     * returned unchanged on Save.
     */
    private int area;
    private int bodyPartsImage;
    /**
     * 1 selects the GESCHWOLLEN_JOINTS questions and area list, and 2 selects the
     * DRUCKSCHMERZHAFT_JOINTS ones; any other value skips the switch but still takes the else
     * branch when the list is built.
     */
    private int pageNumber;
    private int headerText;
    private List<Area> areas = new ArrayList<>();

    // Area indices of the four body parts for the tender joints page
    public static final int[] DRUCKSCHMERZHAFT_JOINTS = {0, 11, 12, 23};
    // Area indices of the four body parts for the swollen joints page
    public static final int[] GESCHWOLLEN_JOINTS = {0, 10, 11, 21};

    /**
     * Kept in the same order as both joint arrays, so the nth matching area index selects the nth
     * image; e.g. area 11 on page 1 is GESCHWOLLEN_JOINTS[2] and shows left_hand_dapsa.
     */
    private static final int[] bodyPartsImages = {
            R.drawable.right_hand_dapsa,
            R.drawable.right_foot_dapsa,
            R.drawable.left_hand_dapsa,
            R.drawable.left_foot_dapsa
    };

    /**
     * Keys for the launching intent only; the result intent uses the plain keys "score" and
     * "area".
     */
    public static final String ARG_SCORE           = "ARG_SCORE";
    public static final String ARG_AREA            = "ARG_AREA";
    public static final String ARG_PAGE_NUMBER     = "ARG_PAGE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psastatus_questionnaire_areas);
        initToolbar(ToolType.PSASTATUS, R.string.psastatus_test, ContextCompat.getColor(this, R.color.colorText), true);

        TextView textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        Button prevButton = (Button) findViewById(R.id.prevButton);
        prevButton.setOnClickListener(view -> {
            // Finishes without a result intent, so the caller gets RESULT_CANCELED and no data.
            setResult(RESULT_CANCELED);
            finish();
        });


        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(view -> {
            // Returns the current bitmask, including every tap made since launch.
            Intent intent = new Intent();
            intent.putExtra("score", score);
            intent.putExtra("area", area);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Each read falls back to the field's current value, which is still 0 at this point, so a
        // missing extra gives 0.
        score = getIntent().getIntExtra(ARG_SCORE, score);
        area = getIntent().getIntExtra(ARG_AREA, area);
        pageNumber = getIntent().getIntExtra(ARG_PAGE_NUMBER, pageNumber);
        switch (pageNumber)
        {
            // Page 1 matches area against GESCHWOLLEN_JOINTS; e.g. area 21 is entry 3, which gives
            // left_foot_dapsa and question 2_4.
            case 1:
                if(area == GESCHWOLLEN_JOINTS[0])
                {
                    bodyPartsImage = bodyPartsImages[0];
                    headerText = R.string.psastatus_question_2_1;
                }
                else if(area == GESCHWOLLEN_JOINTS[1])
                {
                    bodyPartsImage = bodyPartsImages[1];
                    headerText = R.string.psastatus_question_2_2;
                }
                else if(area == GESCHWOLLEN_JOINTS[2])
                {
                    bodyPartsImage = bodyPartsImages[2];
                    headerText = R.string.psastatus_question_2_3;
                }
                else if(area == GESCHWOLLEN_JOINTS[3])
                {
                    bodyPartsImage = bodyPartsImages[3];
                    headerText = R.string.psastatus_question_2_4;
                }
                break;
            // Page 2 matches against DRUCKSCHMERZHAFT_JOINTS, whose indices differ, so the same
            // area can pick another image; area 11 here is entry 1, which gives right_foot_dapsa.
            case 2:
                if(area == DRUCKSCHMERZHAFT_JOINTS[0])
                {
                    bodyPartsImage = bodyPartsImages[0];
                    headerText = R.string.psastatus_question_1_1;
                }
                else if(area == DRUCKSCHMERZHAFT_JOINTS[1])
                {
                    bodyPartsImage = bodyPartsImages[1];
                    headerText = R.string.psastatus_question_1_2;
                }
                else if(area == DRUCKSCHMERZHAFT_JOINTS[2])
                {
                    bodyPartsImage = bodyPartsImages[2];
                    headerText = R.string.psastatus_question_1_3;
                }
                else if(area == DRUCKSCHMERZHAFT_JOINTS[3])
                {
                    bodyPartsImage = bodyPartsImages[3];
                    headerText = R.string.psastatus_question_1_4;
                }
                break;
            default:
                break;
        }

        // A -1 score is mapped to 0 before use, because as a bitmask -1 would have every bit set.
        if(score == -1)
        {
            score = 0;
        }

        if(pageNumber == 1)
        {
            // The same score fills all four value slots, with -1 as the first argument. The
            // returned list is indexed by area, so it needs more than area entries; e.g. area 21
            // needs at least 22.
            areas = PsaStatusQuestionnaireFragment.initAreasGeschwollen(-1, score, score, score, score);
        }
        else
        {
            areas = PsaStatusQuestionnaireFragment.initAreasDruckschmerzhaft(-1, score, score, score, score);
        }

        savesAdapter = new PsAStatusQuestionnaireAdapter();
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(savesAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_epsosat));
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs a Matomo screen view on every resume, not only the first one.
        TrackHelper.track().screen("/").title("mobile_PsAStatus_questionnaire").with(getTracker());
    }

    @Override
    protected void toolHomeButtonPressed()
    {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed()
    {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_PsAStatus_category", "info_action_questionnaire").with(getTracker());
    }

    /**
     * Describes one section with no header and two linear rows: row 0 holds the question text and
     * row 1 the image map.
     */
    private class PsAStatusQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter
    {

        @Override
        public int getNumberOfSections()
        {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section)
        {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section)
        {
            return 0;
        }

        @Override
        public int getNumberOfItems(int section)
        {
            return 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section)
        {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent)
        {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section)
        {

        }

        @Override
        public int getViewType(int section, int position)
        {
            // Position 1 maps to type 1, the image map; any other position, here only 0, maps to
            // type 0, which getViewHolder builds as a DoubleCell.
            if (position == 1)
                return 1;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == 0)
            {
                return new DoubleCell(
                        LayoutInflater.from(PsaStatusQuestionnaireAreasActivity.this).inflate(
                                R.layout.cell_double_dapsa, parent, false));
            }
            else
            {
                return new ImageMapCell(
                        LayoutInflater.from(PsaStatusQuestionnaireAreasActivity.this).inflate(
                                R.layout.cell_image_map, parent, false));
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position)
        {
            // The casts rely on getViewType, which gives position 0 a DoubleCell and position 1 an
            // ImageMapCell.
            if(position == 0)
            {
                DoubleCell doubleCell = (DoubleCell)viewHolder;
                doubleCell.setCell(R.string.empty, getString(headerText));
                doubleCell.changeTypeface(FontManager.TypefaceType.LIGHT, FontManager.TypefaceType.SEMI_BOLD);
            }
            else
            {
                ImageMapCell imageMapCell = (ImageMapCell)viewHolder;
                // Binds the area's joint list with the on and off drawables and passes this
                // activity as listener, so taps come back to onAreaClicked.
                imageMapCell.setCell(null, bodyPartsImage,
                        areas.get(area).getAreas(), R.drawable.bodypart_circle_on_dapsa, R.drawable.bodypart_circle_off_dapsa, PsaStatusQuestionnaireAreasActivity.this);
            }
        }

    }

    @Override
    public void onAreaClicked(int position)
    {
        // The flag and the bit are flipped together so the drawn state and the returned score stay
        // in step; e.g. score 5 (bits 0 and 2) becomes 1 when position 2 is tapped.
        areas.get(area).getAreas().get(position).setChecked(
                !areas.get(area).getAreas().get(position).isChecked());
        // toggle the joint's bit in the score bitmask
        score = score ^ (1 << position);
        // Rebinds both rows so the map picks up the new checked state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int section, int position)
    {

    }
}
