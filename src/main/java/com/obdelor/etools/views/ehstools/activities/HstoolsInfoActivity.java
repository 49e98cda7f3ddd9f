/*
 * Info screen with two tab-like buttons, Why and How, that switch the explanatory text shown above
 * a sectioned list. Each click sets one button as activated and clears the other, replaces the
 * text, logs a Matomo event and asks the adapter to refresh. The adapter's count and type methods
 * read whyButton's activated state when they are queried again. At the end of onCreate the Why
 * button is clicked programmatically, so the screen opens on the Why text and logs that click like
 * a user tap.
 */
package com.obdelor.etools.views.ehstools.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class HstoolsInfoActivity extends BaseActivity {

    // Adapters
    private SectionSLMAdapter adapter;

    // Views
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hstool_info);

        // Toolbar
        initToolbar(ToolType.HSTOOL, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        // Why button
        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        // How button
        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // Text view
        textView = findViewById(R.id.textView);
        // The text view is the only place the Why or How explanation is shown, and its text is set
        // in onClick.
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Inflate list
        adapter = new SectionSLMAdapter(this);
        // The adapter field is kept because onClick needs it to call notifyDataSetChanged.
        adapter.setSectionSLMBaseAdapter(new ScoradInfoAdapter());

        // Setup recycler view
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Must run after the adapter is set up, because onClick calls
        // adapter.notifyDataSetChanged. It also sends the why_action_info tracking event each time
        // the screen is created.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matomo Tracking
        TrackHelper.track().screen("/").title("mobile_HSTOOL_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == whyButton) {
            // Matomo Tracking
            TrackHelper.track().event("mobile_HSTOOL_category", "why_action_info").with(getTracker());

            // The two activated states are always set as a pair, so exactly one button is active
            // after any click.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.hstool_score_why);
            // Makes the list ask the adapter again for its sections and items, which read the
            // state just set.
            adapter.notifyDataSetChanged();

        } else if(v == howButton) {
            // Matomo Tracking
            TrackHelper.track().event("mobile_HSTOOL_category", "how_action_info").with(getTracker());

            whyButton.setActivated(false);
            howButton.setActivated(true);
            textView.setText(R.string.how_to_hstool);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // Matomo Tracking
        TrackHelper.track().event("mobile_HSTOOL_category", "home_action_info").with(getTracker());
    }

    /**
     * A header-and-item adapter built from GeneralCell layouts, whose methods are called again
     * after each tab switch.
     */
    private class ScoradInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return (whyButton.isActivated()) ? 0 : 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers use the cell_general_header layout, and setupHeader leaves them as inflated.
            return new GeneralCell(LayoutInflater.from(HstoolsInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), HstoolsInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getNumberOfItems(int section) {
            return (whyButton.isActivated()) ? 0 : 0;
        }

        @Override
        public int getViewType(int section, int index) {
            return (whyButton.isActivated()) ? 0 : 0;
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
            // Every item type uses the same cell_general layout, and setupView adds no content to
            // it.
            return new GeneralCell(LayoutInflater.from(HstoolsInfoActivity.this).inflate(R.layout.cell_general, parent, false), HstoolsInfoActivity.this);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int index) {

        }
    }
}
