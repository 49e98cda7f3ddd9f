/*
 * Runs a questionnaire screen as a single ten-row list: a heading row, seven body-area rows, a
 * boil-count field and a soreness slider. Tapping an unselected area row opens
 * SartoriusDetailsActivity through a result launcher, and the details it returns are stored in
 * areas at the row's slot. The pending row number is kept in tag between the launch and the
 * result. The score is the sum of getScore() over the selected areas and is recomputed after every
 * change. The finish button passes the score, areas, boil count and soreness to
 * SartoriusResultsActivity.
 */
package com.obdelor.etools.views.esartorius.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.eatopic.cells.SimpleEditTextCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.esartorius.cells.DiscreteSliderSartoriusCell;
import com.obdelor.etools.views.esartorius.objects.EhsSartoriusDetails;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Also acts as the ValueChangedListener for the slider and text cells it creates, so their edits
 * arrive in onValueChange and onTextChange.
 */
public class SartoriusQuestionnaireActivity extends BaseActivity implements ValueChangedListener {
    /**
     * Extra keys shared by the details and results screens; ARG_SARTORIUS_DETAILS carries details
     * in both directions, and BODY_PART tells the details screen which row (1..7) it is editing.
     */
    public static final String ARG_SARTORIUS_DETAILS = "ARG_SARTORIUS_DETAILS";
    public static final String ARG_AREAS = "ARG_AREAS";
    public static final String ARG_BOILS_NUM = "ARG_BOILS_NUM";
    public static final String ARG_SORENESS = "ARG_SORENESS";
    public static final String BODY_PART = "BODY_PART";
    public static final String ARG_SCORE = "ARG_SCORE";

    // Items 1..7 are the body areas; these follow them in the list
    private static final int BOILS_NUM = 8;
    /**
     * The last row, which is row 9 of the 10 items reported by the adapter.
     */
    private static final int SORENESS = 9;

    /**
     * Keys for the saved instance state, so a pending row number and the selected areas survive
     * recreation.
     */
    private static final String STATE_TAG = "STATE_TAG";
    private static final String STATE_AREAS = "STATE_AREAS";

    private Button finishButton;
    private TextView scoreTextView;
    private SectionSLMAdapter adapter;

    /**
     * Derived value, recomputed from areas by updateScore, not edited directly.
     */
    private int score = 0;

    /**
     * Zero is shown as an empty field in setupView, so a cleared field and a count of 0 look the
     * same.
     */
    private int boilsNum = 0;
    private int soreness = 0;

    /**
     * The row (1..7) whose details request is pending, or -1 when none is pending; set by
     * handleYes and reset by the result callback.
     */
    private int tag = -1;
    /**
     * Slot i holds row i+1 (row 1 at index 0 through row 7 at index 6); null means the area is not
     * selected.
     */
    private EhsSartoriusDetails[] areas = new EhsSartoriusDetails[7];

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // On any other result the slot keeps what handleYes put there, so a row opened
                    // for the first time stays selected with a fresh details object.
                    if (result.getResultCode() == Activity.RESULT_OK ) {
                        Intent intent = result.getData();
                        EhsSartoriusDetails ehsSartoriusDetails = null;

                        // API 33 and above offer a typed getSerializableExtra; older levels use
                        // the untyped form and a cast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ehsSartoriusDetails =
                                    intent.getSerializableExtra(
                                            ARG_SARTORIUS_DETAILS,
                                            EhsSartoriusDetails.class);
                        } else {
                            ehsSartoriusDetails =
                                    (EhsSartoriusDetails) intent.getSerializableExtra(ARG_SARTORIUS_DETAILS);
                        }

                        // Uses the row saved in tag, e.g. tag 3 writes areas[2].
                        areas[tag - 1 ] = ehsSartoriusDetails;
                    }

                    // Runs for every result code, since handleYes may already have added a new
                    // details object.
                    updateScore();

                    tag = -1;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the pending row and areas before the list is built, so a result delivered after
        // recreation is written into the restored array.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getInt(STATE_TAG, -1);
            EhsSartoriusDetails[] savedAreas = (EhsSartoriusDetails[]) savedInstanceState.getSerializable(STATE_AREAS);
            if (savedAreas != null) {
                areas = savedAreas;
            }
        }

        setContentView(R.layout.activity_sartorius_questionnaire);
        initToolbar(ToolType.SARTORIUS, R.string.sartorius, ContextCompat.getColor(this, R.color.colorText), true);

        finishButton = findViewById(R.id.finishButton);
        finishButton.setOnClickListener(this);

        scoreTextView = findViewById(R.id.scoreTextView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, scoreTextView);

        // Must run after scoreTextView is found, because updateScore writes to it.
        updateScore();

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SartoriusQuestionnaireAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        final LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The adapter has a single section, so second is the row number 0..9.
                Pair indexPath = adapter.getIndexPath(position);
                // Row 0 is the heading and does nothing on tap.
                if ((int) indexPath.second == 0) {
                    return;
                }

                // Only area rows 1..7 react to taps. The boil and soreness rows report through the
                // listener callbacks instead.
                if ((int) indexPath.second < BOILS_NUM) {
                    if (areas[(int) indexPath.second - 1] == null) {
                        handleYes((int) indexPath.second);
                    } else {
                        // A selected row asks whether to edit or unselect it, passing the row
                        // number as the tag for handleYes and handleNo.
                        showDecisionAlert(getString(R.string.hstool), getString(R.string.alert_unselect_or_edit_hstool), R.string.edit, R.string.unselect, (int) indexPath.second);
                    }
                }
                // Redraws every row so the tapped row's selected state is shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SARTORIUS_spreadCriteria").with(getTracker());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending row too, since the result can arrive in a recreated instance.
        outState.putInt(STATE_TAG, tag);
        outState.putSerializable(STATE_AREAS, areas);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == finishButton) {
            TrackHelper.track().event("mobile_SARTORIUS_category", "intensitycriteria_action_spreadcriteria").with(getTracker());

            // Passes the score as last computed by updateScore.
            startActivity(new Intent(SartoriusQuestionnaireActivity.this, SartoriusResultsActivity.class)
                    .putExtra(ARG_SCORE, score)
                    .putExtra(ARG_AREAS, areas)
                    .putExtra(ARG_BOILS_NUM, boilsNum)
                    .putExtra(ARG_SORENESS, soreness));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "home_action_spreadCriteria").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_SARTORIUS_category", "info_action_spreadCriteria").with(getTracker());
    }

    /**
     * Opens the details screen for row tag. A missing entry is first filled with a new
     * EhsSartoriusDetails, so the details screen always receives an object. For example, tag 4
     * uses areas[3], the left groin row.
     */
    @Override
    public void handleYes(int tag) {
        super.handleYes(tag);

        this.tag = tag;
        Intent intent = new Intent(SartoriusQuestionnaireActivity.this, SartoriusDetailsActivity.class);


        if (areas[tag - 1] == null) {
            areas[tag - 1] = new EhsSartoriusDetails();
        }

        intent.putExtra(ARG_SARTORIUS_DETAILS, areas[tag - 1 ]);
        intent.putExtra(BODY_PART, this.tag);
        mStartForResult.launch(intent);
    }

    @Override
    public void handleNo(int tag) {
        super.handleNo(tag);
        // Unselecting drops the area's details, so its score leaves the total.
        areas[tag - 1] = null;
        updateScore();
        adapter.notifyDataSetChanged();

    }

    /**
     * Only tag 1, the tag given to the soreness slider in setupView, is stored.
     */
    @Override
    public void onValueChange(int tag, int from, int value) {
        if (tag == 1) {
            soreness = value;
        }
    }

    /**
     * Tag 0 is the tag passed to the boil-count field in setupView.
     */
    @Override
    public void onTextChange(int tag, String text) {
        switch (tag) {
            case 0:
                try {
                    // Text that does not parse keeps the previous count. For example, "12" gives
                    // 12, while "" or "1a" leaves boilsNum unchanged.
                    boilsNum = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return;
                }
                break;
        }
    }

    @Override
    public void onValueChange(int tag, boolean value) {

    }

    @Override
    public void onDontKnowSinceWhenChange(boolean dontKnowSinceWhen) {

    }

    @Override
    public void onDontKnowTreatmentChange(boolean dontKnowTreatment) {

    }

    /**
     * Adds getScore() over the non-null areas and shows the result. For example, rows 1 and 3
     * scoring 4 and 6 give 10, and no selected rows give 0.
     */
    public void updateScore() {
        score = 0;
        for (EhsSartoriusDetails ehsSartoriusDetails: areas) {
            if (ehsSartoriusDetails != null) {
                score = score + ehsSartoriusDetails.getScore();
            }
        }

        scoreTextView.setText(String.format(getString(R.string.sartorius_score_format), score));
    }

    /**
     * Describes the list to SectionSLMAdapter: one linear section of ten rows with no section
     * header.
     */
    private class SartoriusQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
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
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 10;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        /**
         * Row 0 is type 3, rows 1..7 type 0, row 8 type 2 and row 9 type 1.
         */
        @Override
        public int getViewType(int section, int item) {
            if(item == 0) {
                return 3;
            } else if( item == 9) {
                return 1;
            } else if (item == 8) {
                return 2;
            }
            else {
                return 0;
            }
        }

        /**
         * Maps each view type to its cell: 0 is a question row, 1 the slider, 2 the number field,
         * and any other type the heading cell. The slider and number field get this activity as
         * their listener.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            if (type == 0) {
                return new QuestionCell(LayoutInflater.from(SartoriusQuestionnaireActivity.this).inflate(R.layout.cell_question, parent,false));
            } else if (type == 1) {
                return new DiscreteSliderSartoriusCell(LayoutInflater.from(SartoriusQuestionnaireActivity.this).inflate(R.layout.cell_discrete_slider_hssartorius, parent,false), SartoriusQuestionnaireActivity.this );
            } else if (type == 2) {
                return new SimpleEditTextCell(LayoutInflater.from(SartoriusQuestionnaireActivity.this).inflate(R.layout.cell_decimals_edit_text, parent,false), SartoriusQuestionnaireActivity.this );
            } else return new DoubleCell(LayoutInflater.from(SartoriusQuestionnaireActivity.this).inflate(R.layout.cell_double, parent, false), SartoriusQuestionnaireActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        /**
         * Fills each row from the activity's current fields, which is why notifyDataSetChanged is
         * enough to refresh the list after areas changes.
         */
        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            if (item == 0) {
                ((DoubleCell) holder).setCell(R.string.hssartorius_header, (Integer) null);
            } else if (item < BOILS_NUM) {
                // Each area row gets its label, and is marked selected when its slot in areas is
                // non-null.
                if (item == 1) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_right_axilla, areas[item - 1 ] != null);
                } else if (item == 2) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_left_axilla, areas[item - 1] != null);
                } else if (item == 3) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_right_groin, areas[item - 1] != null);
                } else if (item == 4) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_left_groin, areas[item - 1] != null);
                } else if (item == 5) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_right_gluteus, areas[item - 1] != null);
                } else if (item == 6) {
                    ((QuestionCell) holder).setCellHstool(R.string.hstool_left_gluteus, areas[item - 1] != null);
                } else if (item == 7) {
                    ((QuestionCell) holder).setCellHstool(R.string.other, areas[item - 1] != null);

                }
            } else if (item == BOILS_NUM) {
                ((SimpleEditTextCell) holder).setNumberCell(R.string.hssartorius_num_boils, boilsNum == 0 ? "" : String.valueOf(boilsNum), 0, R.drawable.text_field_hstools, SartoriusQuestionnaireActivity.this);
            } else if (item == SORENESS) {
                ((DiscreteSliderSartoriusCell) holder).setData(R.string.hssartorius_soreness,10, soreness, 1, SartoriusQuestionnaireActivity.this);
            }
        }
    }
}
