/*
 * Lets the user pick one of three levels from a six-row list and passes the choice to a results
 * screen. Rows alternate: even rows are selectable question cells with a title, and odd rows show
 * the matching image and description, so row / 2 gives the level index 0 to 2. The click listener
 * either updates the score field or, for an odd row, opens the details screen. setupView then
 * reads score to mark the selected row. The finish button sends score as an int extra to
 * HshurleyResultsActivity.
 */
package com.obdelor.etools.views.ehshurley.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class HshurleyQuestionnaireActivity extends BaseActivity {

    public static final String ARG_SCORE = "ARG_SCORE"; //int

    /**
     * 0 means nothing is selected. Values 1 to 3 are the selected level index plus one, so 0 stays
     * free for "none".
     */
    private int score = 0;

    private SectionSLMAdapter adapter;

    private Button finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hshurley_questionnaire);

        initToolbar(ToolType.HSHURLEY, R.string.hshurley, ContextCompat.getColor(this, R.color.colorText), true);

        finishButton = findViewById(R.id.finishButton);
        finishButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new HshurleyQuestionnaireAdapter());

        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager lm = new LayoutManager(this);

        recyclerView.setLayoutManager(lm);

        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Only the second value of the pair is used, as the row number within the single
                // section, the same way setupView uses item.
                Pair indexPath = adapter.getIndexPath(position);

                // Odd rows open the details for the same level. For example, row 3 opens index 1,
                // the second image and description.
                if (((int) indexPath.second) % 2 == 1) {
                    startActivity(new Intent(HshurleyQuestionnaireActivity.this, HshurleyDetailsActivity.class)
                            .putExtra(HshurleyDetailsActivity.ARG_HURLEY, ((int) indexPath.second)/2));
                }
                else {
                    // Tapping an even row selects its level, and tapping it again clears it. Row 4
                    // sets score to 3, and a second tap on row 4 sets it to 0. A tap on row 0
                    // while score is 3 switches it to 1.
                    if (score != ((int) indexPath.second)/2 + 1) {
                        score = ((int) indexPath.second)/2 + 1;
                    }
                    else {
                        score = 0;
                    }
                }

                // Rebinds all rows so the selection mark follows score; this also runs after
                // odd-row taps, where score is unchanged.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_HSHURLEY_spreadCriteria").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == finishButton) {
            // Score is sent as is, so 0 reaches the results screen when nothing was picked.
            TrackHelper.track().event("mobile_HSHURLEY_category", "intensitycriteria_action_spreadcriteria").with(getTracker());
            startActivity(new Intent(this, HshurleyResultsActivity.class)
                    .putExtra(ARG_SCORE, score));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_HSHURLEY_category", "home_action_spreadCriteria").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_HSHURLEY_category", "info_action_spreadCriteria").with(getTracker());
    }

    @Override
    public void handleYes(int i) {
        super.handleYes(i);
    }

    @Override
    public void handleNo(int i) {
        super.handleNo(i);
    }

    private class HshurleyQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Three levels with two rows each.
            return 6;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getViewType(int section, int item) {
            // Uses the same parity as setupView: 0 for question rows and 1 for image rows.
            // getViewHolder builds the matching cell class, which the casts in setupView rely on.
            return item%2 == 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 0) {
                View cellView = LayoutInflater.from(HshurleyQuestionnaireActivity.this).inflate(R.layout.cell_question,
                        parent, false);
                return new QuestionCell(cellView);
            }
            else {
                View cellView = LayoutInflater.from(HshurleyQuestionnaireActivity.this).inflate(R.layout.cell_image_text_hshurley,
                        parent, false);
                return new ImageTextCell(cellView);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // The arrays are rebuilt on every bind. Descriptions and images follow the same index
            // order as in HshurleyDetailsActivity, so a row opens the details that match its
            // image.
            String[] descriptions = new String[3];
            descriptions[0] = getString(R.string.hshurley_question_value_1);
            descriptions[1] =  getString(R.string.hshurley_question_value_2);
            descriptions[2] =  getString(R.string.hshurley_question_value_3);

            int titles[] = new int[3];
            titles[0] = R.string.hshurley_hurley1;
            titles[1] = R.string.hshurley_hurley2;
            titles[2] = R.string.hshurley_hurley3;

            int images[] = new int[3];
            images[0] = R.drawable.hstool_hurley1;
            images[1] = R.drawable.hstool_hurley2;
            images[2] = R.drawable.hstool_hurley3;

            // Parity picks the cell kind and item / 2 picks the level: row 5 binds images[2] with
            // descriptions[2].
            switch (item%2) {
                case 0:
                    ((QuestionCell) holder).setCellHstool(titles[item/2], score - 1 == item/2);
                    break;

                case 1:
                    ((ImageTextCell) holder).setCell(images[item/2], descriptions[item/2]);
                    break;
            }
        }
    }
}
