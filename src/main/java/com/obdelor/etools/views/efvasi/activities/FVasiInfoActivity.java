/*
 * Shows the F-VASI information screen, where two tab buttons switch a heading text and a two-row
 * list between a why and a how explanation. The activated state of whyButton is the only state the
 * tabs share with the list. onClick flips the activation flags and then notifies the
 * SectionSLMAdapter, whose inner FVasiInfoAdapter reads whyButton.isActivated() while binding
 * rows. onCreate wires everything before calling whyButton.performClick(), so the why tab is
 * selected and tracked as soon as the screen opens.
 */
package com.obdelor.etools.views.efvasi.activities;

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

public class FVasiInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private TextView textView;
    /**
     * Wrapper adapter that delegates section counts, view creation and binding to
     * FVasiInfoAdapter.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvasi_info);
        initToolbar(ToolType.F_VASI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before performClick below, because onClick calls
        // adapter.notifyDataSetChanged().
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new FVasiInfoAdapter());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Runs onClick as if whyButton were tapped, so the first render shows the why text and
        // rows and also sends the why tracking event.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_FVASI_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; the tab handling below acts only on the two tab
        // buttons.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_FVASI_category", "why_action_info").with(getTracker());
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.ef_vasi_score_why);
            // Rebinds the rows, which pick their strings from the new activation state; without
            // this the list would keep the previous tab's text.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_FVASI_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.ef_vasi_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_FVASI_category", "home_action_info").with(getTracker());
    }

    /**
     * Describes one headerless linear section of two GeneralCell rows; which strings fill them
     * depends on whether whyButton is activated.
     */
    private class FVasiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 2;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid column count is needed, since every section is reported as linear.
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Every row, whatever its view type, is a GeneralCell inflated from cell_general with
            // this activity passed in.
            return new GeneralCell(LayoutInflater.from(FVasiInfoActivity.this).inflate(R.layout.cell_general, parent, false), FVasiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returns null, matching showHeaderForSection returning false for every section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Position 0 gets the tab's first string with true and position 1 the second with
            // false; any other position leaves the cell untouched, and getNumberOfItems reports
            // only two rows.
            if (whyButton.isActivated()) {
                if (position == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.ef_vasi_why_1, true);
                    return;
                }
                if (position == 1) {
                    ((GeneralCell) viewHolder).setCell(R.string.ef_vasi_why_2, false);
                    return;
                }
            } else {
                if (position == 0) {
                    ((GeneralCell) viewHolder).setCell(R.string.ef_vasi_how_1, true);
                    return;
                }
                if (position == 1) {
                    ((GeneralCell) viewHolder).setCell(R.string.ef_vasi_how_2, false);
                    return;
                }
            }
        }
    }
}
