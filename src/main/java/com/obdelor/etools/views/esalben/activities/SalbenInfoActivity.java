/*
 * Shows an info screen with two toggle buttons that switch between a "why" and a "how"
 * explanation. The activated state of whyButton is the only state the list reads. onClick flips
 * both buttons' activation, swaps the intro text and asks the adapter to redraw. The inner
 * SalbenInfoAdapter then answers every count, view type, header and binding question from that
 * flag. Each screen view and each button press is also reported through TrackHelper.
 */
package com.obdelor.etools.views.esalben.activities;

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
import com.obdelor.etools.views.eprurimeter.cells.ImageTextCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class SalbenInfoActivity extends BaseActivity {
    private SectionSLMAdapter adapter;

    private Button whyButton, howButton;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salben_info);

        initToolbar(ToolType.SALBEN, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before performClick below, since onClick calls
        // adapter.notifyDataSetChanged and would fail on a null field.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SalbenInfoAdapter());

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Simulates a tap so the screen opens on the why tab; this also sends the why_action_info
        // event every time onCreate runs.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SALBEN_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Buttons are compared by identity. The two branches mirror each other, each activating
        // its own button and deactivating the other, so exactly one stays active.
        if(v == whyButton) {
            TrackHelper.track().event("mobile_SALBEN_category", "why_action_info").with(getTracker());

            whyButton.setActivated(true);
            howButton.setActivated(false);

            textView.setText(R.string.salben_score_why);

            // Counts, view types and header visibility all change with the active button, so the
            // whole data set is refreshed rather than single rows.
            adapter.notifyDataSetChanged();

        } else if(v == howButton) {
            TrackHelper.track().event("mobile_SALBEN_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.salben_score_how);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SALBEN_category", "home_action_info").with(getTracker());
    }

    /**
     * Supplies a single linear section whose content depends on whyButton.isActivated(). The why
     * tab gives a header plus three image-and-text rows (view type 1). The how tab gives one
     * general text row (view type 0) and no header.
     */
    private class SalbenInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The section is linear (see getLayoutTypeForSection), so no grid column count is
            // given.
            return 0;
        }

        @Override
        public int getNumberOfItems(int section) {
            if(whyButton.isActivated()) {
                return 3;
            } else {
                return 1;
            }
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return whyButton.isActivated();
        }

        @Override
        public int getViewType(int section, int position) {
            if(whyButton.isActivated()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {

            View v = LayoutInflater.from(SalbenInfoActivity.this).inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(v, SalbenInfoActivity.this);
        }

        /**
         * View type 0 builds a GeneralCell and any other value builds an ImageTextCell.
         * getViewType only returns 0 or 1, so the casts in setupView match the active tab.
         */
        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

            if(viewType == 0) {
                View v = LayoutInflater.from(SalbenInfoActivity.this).inflate(R.layout.cell_general, parent, false);
                return new GeneralCell(v, SalbenInfoActivity.this);

            } else {
                View v = LayoutInflater.from(SalbenInfoActivity.this).inflate(R.layout.cell_image_text_salben, parent, false);
                return new ImageTextCell(v);
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {

            // Only the why tab shows a header, so the holder is cast and filled only then.
            if(whyButton.isActivated()) {
                ((GeneralCell) viewHolder).setHeader(R.string.why_salben_explanation, R.color.colorText);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {

            // Positions 0, 1 and 2 each pair one image with one text; for example, position 1 on
            // the why tab binds image_2_salben with salben_why_2. The how tab has a single row at
            // position 0.
            if(whyButton.isActivated()) {
                if(position == 0) {
                    ((ImageTextCell) viewHolder).setCell(R.drawable.image_1_salben, R.string.salben_why_1);
                }

                if(position == 1) {
                    ((ImageTextCell) viewHolder).setCell(R.drawable.image_2_salben, R.string.salben_why_2);
                }

                if(position == 2) {
                    ((ImageTextCell) viewHolder).setCell(R.drawable.image_3_salben, R.string.salben_why_3);
                }

            } else {
                ((GeneralCell) viewHolder).setCell(R.string.salben_how_1, false);
            }
        }
    }
}
