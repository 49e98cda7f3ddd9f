/*
 * An info screen for the QOL HS tool in which two toggle buttons switch between a "why" and a
 * "how" view of a sectioned list. Each button tap sets which button is activated, swaps the intro
 * text and asks the adapter to redraw. The inner adapter rereads whyButton's activated state on
 * every callback, so that state is the one shared switch the list depends on. Screen views and
 * taps on why, how and home are sent to the Matomo tracker.
 */
package com.obdelor.etools.views.eqolhs.activities;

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
import com.obdelor.etools.views.epbi.cells.DoubleCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class QolHsInfoActivity extends BaseActivity {
    private Button whyButton;
    private Button howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qol_hs_info);
        initToolbar(ToolType.QOL_HS, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The wrapper gets its counts, view types and bindings from QolHsInfoAdapter, which reads
        // whyButton, so the buttons must be found before the list is first drawn.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new QolHsInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs onClick as if the user tapped "why": why becomes activated, the text is set and the
        // list refreshes. Without it, neither button is activated and the adapter would fall into
        // its "how" branches.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_QOLHS_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == whyButton) {
            TrackHelper.track().event("mobile_QOLHS_category", "why_action_info").with(getTracker());
            // Activation is set before notifyDataSetChanged because the adapter reads isActivated
            // while rebinding; reversing the order would render the previous mode.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eqolhs_score_why);
            adapter.notifyDataSetChanged();
        } else if (v == howButton) {
            TrackHelper.track().event("mobile_QOLHS_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eqolhs_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_QOLHS_category", "home_action_info").with(getTracker());
    }

    /**
     * This is an inner class rather than a static one so it can read whyButton; its mode checks
     * all depend on that button's activated flag.
     */
    private class QolHsInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            boolean isWhy = whyButton.isActivated();
            if (isWhy)
                return 1;
            else
                return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // In "why" mode the single section has two rows (a general cell and a double cell). In
            // "how" mode it has one row.
            boolean isWhy = whyButton.isActivated();
            if (isWhy)
                return 2;
            else
                return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int position) {
            // In "why" mode, position 0 maps to type 0 (GeneralCell) and position 1 to type 1
            // (DoubleCell). In "how" mode the only row is type 0.
            boolean isWhy = whyButton.isActivated();
            if (isWhy)
                if (position == 0)
                    return 0;
                else
                    return 1;
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return new GeneralCell(LayoutInflater.from(QolHsInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), QolHsInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Type 1 builds a DoubleCell from the vertical double layout. Type 0 and any
            // unexpected type fall through to a GeneralCell using the header layout.
            switch (viewType) {
                case 1:
                    return new DoubleCell(LayoutInflater.from(QolHsInfoActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
                case 0:
                default:
                    return new GeneralCell(LayoutInflater.from(QolHsInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), QolHsInfoActivity.this);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            boolean isWhy = whyButton.isActivated();
            if (isWhy)
                ((GeneralCell) holder).setHeader(R.string.what_is_qolhs, R.color.colorQolHsDark);
            else
                ((GeneralCell) holder).setHeader(R.string.how_to_use_qolhs, R.color.colorQolHsDark);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            boolean isWhy = whyButton.isActivated();
            // The casts rely on getViewType. For example, in "why" mode position 1 was given type
            // 1, so its holder is a DoubleCell and receives the second and third "why" strings.
            if (isWhy)
                if (position == 0)
                    ((GeneralCell) holder).setCell(R.string.qolhs_why_1, false);
                else
                    ((DoubleCell) holder).setCell(Integer.valueOf(R.string.qolhs_why_2), Integer.valueOf(R.string.qolhs_why_3));
            else
                ((GeneralCell) holder).setCell(R.string.qolhs_how_1, false);
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }
    }
}
