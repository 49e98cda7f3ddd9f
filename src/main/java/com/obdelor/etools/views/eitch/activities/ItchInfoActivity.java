/*
 * An info screen whose "why" and "how" buttons switch between two sets of explanatory text. The
 * activated state of whyButton is the only shared state: onClick sets it, and the inner adapter
 * reads it in every callback to choose the number of sections and which strings to show. After
 * each switch, the text above the list is replaced and the whole list is rebound. onCreate ends by
 * clicking "why" in code, so the screen always opens in that state.
 */
package com.obdelor.etools.views.eitch.activities;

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

public class ItchInfoActivity extends BaseActivity {
    private Button whyButton, howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itch_info);
        initToolbar(ToolType.ITCH, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this compiles only because BaseActivity implements View.OnClickListener, and the
        // onClick override below handles these buttons.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // recyclerview
        adapter = new SectionSLMAdapter(this);
        // The adapter reads whyButton, so the buttons must be assigned before the list first asks
        // for data.
        adapter.setSectionSLMBaseAdapter(new ItchInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Going through performClick runs onClick, which sets the activated flags and text and
        // sends a "why" tracking event, instead of repeating that logic here.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_ITCH_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // The base class gets every click first, and the checks below act only on the two buttons.
        super.onClick(view);
        if (view == whyButton) {
            TrackHelper.track().event("mobile_ITCH_category", "why_action_info").with(getTracker());
            // The activated flag both styles the button and decides what the adapter returns.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.eitch_score_why);
            // A full refresh is needed because the number of sections changes between 2 and 1.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_ITCH_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.eitch_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_ITCH_category", "home_action_info").with(getTracker());
    }

    /**
     * The inner class can read the activity's buttons, and it builds its content from whyButton's
     * activated state on every call.
     */
    private class ItchInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // "Why" mode has two sections: "about" and "what is". "How" mode has one.
            return whyButton.isActivated() ? 2 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Both branches return 1, so every section holds exactly one text row.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // No grid columns, since every section uses the linear layout below.
            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int item) {
            // One view type in every state, so getViewHolder never needs to branch on it.
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers and rows both use GeneralCell, but with different layouts.
            return new GeneralCell(LayoutInflater.from(ItchInfoActivity.this).inflate(R.layout.cell_general_header,
                    parent, false), ItchInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(ItchInfoActivity.this).inflate(R.layout.cell_general, parent,
                    false), ItchInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // In "why" mode, section 0 gets the "about" header and section 1 the "what is" header;
            // "how" mode only ever asks for section 0.
            if (whyButton.isActivated()) {
                if (section == 0) ((GeneralCell) viewHolder).setHeader(R.string.about_itch, R.color.colorItchDark);
                else ((GeneralCell) viewHolder).setHeader(R.string.what_is_eitch, R.color.colorItchDark);
            } else {
                ((GeneralCell) viewHolder).setHeader(R.string.how_to_use_eitch, R.color.colorItchDark);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int item) {
            // The row text follows the same section mapping as the headers.
            if (whyButton.isActivated()) {
                if (section == 0) ((GeneralCell) viewHolder).setCell(R.string.itch_why_1, false);
                else ((GeneralCell) viewHolder).setCell(R.string.itch_why_2, false);
            } else {
                ((GeneralCell) viewHolder).setCell(R.string.itch_how_1, false);
            }
        }
    }
}
