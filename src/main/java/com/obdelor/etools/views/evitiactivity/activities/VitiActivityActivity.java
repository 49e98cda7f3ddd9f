/*
 * Runs the VITI activity questionnaire: three on/off flags held in boolean fields, shown as a
 * three-row list whose rows both display and toggle them. Tapping a row flips its flag and redraws
 * the list. The accept button logs an event and starts the results activity for a result, passing
 * the three flags as extras. If that activity replies with RESULT_CODE_CLEAR to REQUEST_CODE,
 * every flag is reset and the list redrawn. Resumes and toolbar home and info presses are also
 * logged for analytics.
 */
package com.obdelor.etools.views.evitiactivity.activities;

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
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.evitiactivity.cells.VitiActivityCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class VitiActivityActivity extends BaseActivity {

    /**
     * The request and reply codes are checked together; onActivityResult clears the flags only
     * when both match.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE_CLEAR = 2;

    private Button acceptButton;

    private SectionSLMAdapter adapter;


    /**
     * One flag per row: row 0 is confetti, row 1 koebner and row 2 hypochromic; all start false.
     */
    private boolean confetti = false;
    private boolean koebner = false;
    private boolean hypochromic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viti_activity);
        initToolbar(ToolType.VITI_ACTIVITY, R.string.eviti_activity, ContextCompat.getColor(this, R.color.colorText), true);

        acceptButton = findViewById(R.id.acceptButton);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, acceptButton);

        // The class declares no listener interface itself, so this must already be a
        // View.OnClickListener through BaseActivity.
        acceptButton.setOnClickListener(this);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiActivityQuestionnaireAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                Pair<Integer, Integer> sectionIndex = adapter.getIndexPath(position);

                // Negative item indexes are ignored. Indexes outside 0 to 2 change no flag but
                // still trigger a redraw.
                if (sectionIndex.second > -1) {

                    if (sectionIndex.second == 0) confetti = !confetti;
                    else if (sectionIndex.second == 1) koebner = !koebner;
                    else if (sectionIndex.second == 2) hypochromic = !hypochromic;

                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_VITIACTIVITY_questionnaire").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; only acceptButton is handled here.
        super.onClick(view);

        if (view == acceptButton) {
            TrackHelper.track().event("mobile_VITIACTIVITY_category", "results_action_questionnaire").with(getTracker());
            // The flags travel as boolean extras under the ARG_ keys, and the reply arrives in
            // onActivityResult.
            startActivityForResult(new Intent(this, VitiActivityResultsActivity.class)
                            .putExtra("ARG_CONFETTI", confetti)
                            .putExtra("ARG_KOEBNER", koebner)
                            .putExtra("ARG_HYPOCHROMIC", hypochromic),
                    VitiActivityActivity.REQUEST_CODE);
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_VITIACTIVITY_category", "home_action_questionnaire").with(getTracker());
    }

    @Override
    protected void infoButtonPressed() {
        super.infoButtonPressed();
        TrackHelper.track().event("mobile_VITIACTIVITY_category", "info_action_questionnaire").with(getTracker());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result keeps the current answers, including the cancelled result of a plain
        // back press.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_CLEAR) {
            confetti = false;
            koebner = false;
            hypochromic = false;
            adapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * One linear section of three rows, all of one view type, with no header.
     */
    private class VitiActivityQuestionnaireAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 3;
        }

        @Override
        public int getViewType(int section, int item) {
            return 0;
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
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(VitiActivityActivity.this).inflate(R.layout.cell_viti_activity, parent, false);
            return new VitiActivityCell(layout);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {

            boolean selected;

            // Maps the row to its flag; any other row is drawn as unselected.
            switch (item) {
                case 0:
                    selected = confetti;
                    break;
                case 1:
                    selected = koebner;
                    break;
                case 2:
                    selected = hypochromic;
                    break;
                default:
                    selected = false;
                    break;
            }

            ((VitiActivityCell) holder).setCell(item, selected);
        }
    }

}
