/*
 * Screen where the user picks one of three Hurley stages for the Ehstools object received as an
 * intent extra. The list has six rows in one section, alternating a selectable question row (even
 * index) with an image-and-text row (odd index), and each pair shares the stage index index/2.
 * Tapping a question row stores the 1-based stage with setHurley and rebinds the list so the
 * choice shows. Tapping an image row opens the details screen with the 0-based stage. The finish
 * button hands the updated object on to the results activity, and the ValueChangedListener
 * callbacks are left empty.
 */
package com.obdelor.etools.views.ehstools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.ehshurley.activities.HshurleyDetailsActivity;
import com.obdelor.etools.views.ehstools.objects.Ehstools;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.obdelor.etools.views.epbi.cells.QuestionCell;
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class HstoolsHurelyActivity extends BaseActivity implements ValueChangedListener {

    /**
     * Its value, "ARG_EHSTOOL", is also the literal key used when passing the object on to the
     * results activity.
     */
    public static final String ARG_HSTOOL = "ARG_EHSTOOL";

    // Views
    private Button finishButton;

    // Data
    private Ehstools ehstools;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hstools_hurley);

        // Ehstools object
        ehstools = (Ehstools) getIntent().getSerializableExtra(ARG_HSTOOL);

        // Toolbar
        initToolbar(ToolType.HSTOOL, R.string.htools_hurley_score, ContextCompat.getColor(this, R.color.colorText), true);

        // Bottom bar
        finishButton = findViewById(R.id.finishButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, finishButton);
        // The click goes to the onClick override below, which passes it to the base class first.
        finishButton.setOnClickListener(this);

        // Inflate list
        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        // HurleyAdapter describes the rows, and SectionSLMAdapter maps flat positions to section
        // and index pairs for the layout manager.
        adapter.setSectionSLMBaseAdapter(new HurleyAdapter());

        // Setup recycler view
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // indexPath.second is the row's index within the single section, from 0 to 5.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Even rows are the question cells. Example: index 4 gives setHurley(4/2 + 1) = 3,
                // so stages are stored starting at 1.
                if (indexPath.second % 2 == 0) {
                    ehstools.setHurley((indexPath.second/2)+1);
                    // Rebinds every row so setupView moves the selected state to the newly chosen
                    // question.
                    adapter.notifyDataSetChanged();
                } else {
                    // Odd rows open the details screen with a 0-based stage. Example: index 3
                    // sends ARG_HURLEY 1, which is the same stage that index 2 stores as 2.
                    startActivity(new Intent(HstoolsHurelyActivity.this, HshurleyDetailsActivity.class)
                            .putExtra("ARG_HURLEY", indexPath.second / 2));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matomo Tracking
        TrackHelper.track().screen("/").title("mobile_HSTOOL_subjectiveSymtoms").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == finishButton) {
            // Matomo Tracking
            TrackHelper.track().event("mobile_HSTOOL_category", "results_action_hurley").with(getTracker());

            // Sends the same Ehstools instance, with any Hurley choice already applied, to the
            // results screen.
            startActivity(new Intent(this, HstoolsResultsActivity.class)
                    .putExtra("ARG_EHSTOOL", ehstools));
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Matomo Tracking
        TrackHelper.track().event("mobile_HSTOOL_category", "home_action_hurley").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();

        // Matomo Tracking
        TrackHelper.track().event("mobile_HSTOOL_category", "info_action_hurley").with(getTracker());
    }

    /**
     * Builds one headerless linear section of six rows, where each index/2 from 0 to 2 selects the
     * question, image and label for one stage.
     */
    private class HurleyAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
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
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {}

        @Override
        public int getNumberOfItems(int section) {
            return 6;
        }

        /**
         * Must agree with setupView's index % 2 switch, because setupView casts the holder based
         * on the same parity.
         */
        @Override
        public int getViewType(int section, int index) {
            // Even items -> 0 (QuestionCell)
            // Odd items -> 1 (ImageTextCell)
            return (index % 2 == 1) ? 1 : 0;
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
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
            switch (type) {
                case 0:
                    return new QuestionCell(LayoutInflater.from(HstoolsHurelyActivity.this).inflate(R.layout.cell_question, parent, false));

                // Any type other than 0 falls through to the image-and-text cell.
                default:
                case 1:
                    return new ImageTextCell(LayoutInflater.from(HstoolsHurelyActivity.this).inflate(R.layout.cell_image_text_hshurley, parent, false));
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {
            // Stage labels, question strings and images are parallel arrays, so all three need the
            // same order and length, and that length must match getNumberOfItems divided by 2.
            String[] hurley = new String[]{
                    getString(R.string.hstool_hurley1),
                    getString(R.string.hstool_hurley2),
                    getString(R.string.hstool_hurley3)
            };

            int[] hsQuestions = new int[]{
                    R.string.hstool_q1,
                    R.string.hstool_q2,
                    R.string.hstool_q3
            };

            int[] hsImages = new int[]{
                    R.drawable.hstool_hurley1,
                    R.drawable.hstool_hurley2,
                    R.drawable.hstool_hurley3
            };

            switch (index % 2) {
                case 0:
                    QuestionCell questionCell = (QuestionCell) holder;
                    // The question row shows as selected when the stored stage equals index/2 + 1.
                    // Example: index 2 is selected when getHurley() returns 2.
                    questionCell.setCellHstool(hsQuestions[index/2], (ehstools.getHurley() == (index/2)+1));
                    break;

                case 1:
                    ImageTextCell imageTextCell = (ImageTextCell) holder;
                    imageTextCell.setCell(hsImages[index/2], hurley[index/2]);
                    break;
            }
        }
    }

    // LISTENERS

    @Override
    public void onDontKnowSinceWhenChange(boolean value) {}

    /**
     * These callbacks are required by the interface, and the screen ignores them.
     */
    @Override
    public void onDontKnowTreatmentChange(boolean value) {}

    @Override
    public void onTextChange(@StringRes int question, String text) {}

    @Override
    public void onValueChange(@StringRes int question, int tag, int value) {}

    @Override
    public void onValueChange(@StringRes int question, boolean value) {}
}
