/*
 * Info screen where two toggle buttons, why and how, switch a caption and a one-cell list between
 * two explanatory texts. The only shared state is the activated flag of the why button: onClick
 * sets it, and the inner adapter reads it each time it is asked for counts or binds its cell.
 * Every toggle ends with notifyDataSetChanged so the list rebinds. onCreate finishes by simulating
 * a click on why so the screen opens in that mode.
 */
package com.obdelor.etools.views.evitikomorbiditat.activities;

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

public class VitiKomorbiditatInfoActivity extends BaseActivity {
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viti_komorbiditat_info);

        initToolbar(ToolType.VITI_KOMORBIDITAT, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this works because the activity is itself a click listener, and its onClick
        // below handles both toggles.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new VitiKomorbiditatInfoAdapter());

        RecyclerView rv = findViewById(R.id.recyclerView);
        // Fixed size lets the RecyclerView skip re-measuring itself when the single cell is
        // rebound on each toggle.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LayoutManager(this));
        rv.setAdapter(adapter);

        // Must come after the adapter is built, since the click handler calls
        // adapter.notifyDataSetChanged; it also logs the why event once on opening.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_VITIKOMORBIDITAT_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "why_action_info").with(getTracker());

            // The two buttons are kept mutually exclusive, so whyButton.isActivated alone tells
            // the adapter which mode is on.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eviti_komorbiditat_score_why);
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eviti_komorbiditat_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_VITIKOMORBIDITAT_category", "home_action_info").with(getTracker());
    }

    /**
     * Feeds SectionSLMAdapter a single linear section without headers, holding one GeneralCell
     * whose text depends on the mode.
     */
    private class VitiKomorbiditatInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid column count is needed because every section uses the linear layout.
            return 0;
        }

        @Override
        public int getNumberOfSections() {
            // Either mode yields one section, and getNumberOfItems likewise gives one row in both.
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated()) {
                return 1;
            } else {
                return 1;
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getViewType(int section, int row) {
            // Only view type 0 is used, so getViewHolder always builds the same GeneralCell.
            if (whyButton.isActivated()) {
                return 0;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int layoutType) {
            // Inflated against the parent for its layout parameters but not attached; RecyclerView
            // attaches the holder's view itself.
            LayoutInflater inflater = LayoutInflater.from(VitiKomorbiditatInfoActivity.this);
            return new GeneralCell(inflater.inflate(R.layout.cell_general, parent, false), VitiKomorbiditatInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Why mode binds only row 0 and how mode binds every row, which agree here because
            // each mode has exactly one row.
            if (whyButton.isActivated()) {
                if (row == 0) {
                    ((GeneralCell) holder).setCell(R.string.eviti_komorbiditat_why_1, false);
                }
            } else {
                ((GeneralCell) holder).setCell(R.string.eviti_komorbiditat_how_1, false);
            }
        }
    }
}
