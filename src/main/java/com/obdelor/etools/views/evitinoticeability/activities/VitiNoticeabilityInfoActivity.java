/*
 * Info screen for the noticeability tool with two tab-like buttons, "why" and "how". Pressing one
 * marks it activated and the other not, sets the heading text and refreshes the list. The adapter
 * reads whyButton.isActivated() to decide how many GeneralCell rows to show and which strings they
 * carry. onCreate ends by clicking the why button, so the screen opens on that tab.
 */
package com.obdelor.etools.views.evitinoticeability.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class VitiNoticeabilityInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;
    /**
     * Outer adapter attached to the RecyclerView; onClick calls notifyDataSetChanged on it after
     * each tab switch.
     */
    private SectionSLMAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_noticeability_info);
        initToolbar(BaseActivity.ToolType.VITI_NOTICEABILITY, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiNoticeabilityInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This call must come after the adapter is assigned, because the onClick it triggers
        // refreshes the adapter. It also logs a why_action_info event each time the activity is
        // created.
        whyButton.performClick();
    }


    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITINOTICEABILITY_info").with(getTracker());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == whyButton) {
            TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "why_action_info").with(getTracker());

            // The activated flags are the only tab state kept, and the adapter reads only
            // whyButton's flag.
            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.viti_noticeability_score_why);

            // The item count differs between tabs (1 versus 2), so a full data-set refresh is
            // used.
            adapter.notifyDataSetChanged();

        } else if (v == howButton) {
            TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.viti_noticeability_score_how);

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_VITINOTICEABILITY_category", "home_action_info").with(getTracker());
    }


    /**
     * Content source driven entirely by whyButton's activated state: one linear section without a
     * header, using a single GeneralCell view type.
     */
    private class VitiNoticeabilityInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        public int getNumberOfSections() {
            boolean activated = whyButton.isActivated();
            return 1;
        }

        public int getNumberOfItems(int section) {
            boolean activated = whyButton.isActivated();
            // The why tab shows one row; the how tab shows two.
            if (activated) {
                return 1;
            }
            return 2;
        }

        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        public int getViewType(int section, int index) {
            boolean activated = whyButton.isActivated();
            return 0;
        }

        public boolean showHeaderForSection(int section) {
            return false;
        }

        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(VitiNoticeabilityInfoActivity.this).inflate(R.layout.cell_general, parent, false), VitiNoticeabilityInfoActivity.this);
        }

        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        public void setupHeader(RecyclerView.ViewHolder view, int section) {

        }

        public void setupView(RecyclerView.ViewHolder vh, int parentIndex, int index) {
            boolean activated = whyButton.isActivated();

            // Rows map by index. The why tab shows why_1 at index 0, and the how tab shows how_1
            // at index 0 and how_2 at index 1, matching the counts from getNumberOfItems.
            if (activated) {
                if (index == 0) {
                    GeneralCell cell = (GeneralCell) vh;
                    // Every row on both tabs is set up with the same false argument.
                    cell.setCell(R.string.viti_noticeability_why_1, false);
                }

            } else {
                if (index == 0) {
                    GeneralCell cell = (GeneralCell) vh;
                    cell.setCell(R.string.viti_noticeability_how_1, false);

                } else if (index == 1) {
                    GeneralCell cell = (GeneralCell) vh;
                    cell.setCell(R.string.viti_noticeability_how_2, false);
                }
            }
        }

    }
}
