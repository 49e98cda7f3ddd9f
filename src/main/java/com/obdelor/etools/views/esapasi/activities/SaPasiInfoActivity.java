/*
 * Info screen for SA-PASI, with a why/how tab pair above a sectioned list. The activated state of
 * the buttons is the only mode flag. onClick activates one button, deactivates the other, swaps
 * the intro text and refreshes the adapter. The inner adapter reads whyButton.isActivated() on
 * every call to decide the sections, headers and cell texts. onCreate ends with a programmatic
 * click on the why button, so the list starts in why mode: two headed sections with one text cell
 * each. How mode shows one section with one cell and no header.
 */
package com.obdelor.etools.views.esapasi.activities;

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

public class SaPasiInfoActivity extends BaseActivity
{
    private Button whyButton;
    private Button howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sa_pasi_info);
        initToolbar(ToolType.SA_PASI, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // Passing this works only because BaseActivity is a View.OnClickListener. The onClick
        // below overrides its handler and calls through to it.
        whyButton.setOnClickListener(this);

        howButton = findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SaPasiInfoAdapter());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This must run after the adapter is created and attached, because the click handler calls
        // adapter.notifyDataSetChanged(). It also sends the why tracking event once when the
        // screen opens.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_SAPASI_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        // Lets BaseActivity handle the click first. The tab buttons are then matched by reference.
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_SAPASI_category", "why_action_info").with(getTracker());
            // Both flags are set explicitly so exactly one tab is active after either click. The
            // adapter reads only whyButton's state.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.esa_pasi_score_why);
            // A full refresh is needed because both the section count and the headers change with
            // the mode, for example from 2 sections down to 1.
            adapter.notifyDataSetChanged();
        } else if (view == howButton) {
            TrackHelper.track().event("mobile_SAPASI_category", "how_action_info").with(getTracker());
            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.esa_pasi_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();
        TrackHelper.track().event("mobile_SAPASI_category", "home_action_info").with(getTracker());
    }

    private class SaPasiInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter
    {
        @Override
        public int getNumberOfSections() {
            // Why mode has two sections, what SA-PASI is and how it was developed; how mode has
            // one.
            return whyButton.isActivated() ? 2 : 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Both branches return 1, so every section holds exactly one item in either mode.
            return whyButton.isActivated() ? 1 : 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Why mode shows a header on every section; how mode shows none.
            return whyButton.isActivated();
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count goes unused, because getLayoutTypeForSection always returns LINEAR.
            return 0;
        }

        @Override
        public int getViewType(int section, int position) {
            // Both branches return view type 0, so getViewHolder always builds the same
            // GeneralCell layout.
            return whyButton.isActivated() ? 0 : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Headers use their own layout but the same GeneralCell class, which setupHeader casts
            // to.
            return new GeneralCell(LayoutInflater.from(SaPasiInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), SaPasiInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(LayoutInflater.from(SaPasiInfoActivity.this).inflate(R.layout.cell_general, parent, false), SaPasiInfoActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder view, int section) {
            if (whyButton.isActivated()) {
                // Section 0 gets the what-is header. Any other section, which can only be 1 in why
                // mode, gets the development header.
                if (section == 0)
                    ((GeneralCell)view).setHeader(R.string.what_is_esa_pasi, R.color.colorSaPasi);
                else
                    ((GeneralCell)view).setHeader(R.string.how_was_the_sa_pasi_developer, R.color.colorSaPasi);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder view, int section, int position) {
            // In why mode, each of the two sections shows its own paragraph.
            if (whyButton.isActivated()) {
                if (section == 0)
                    ((GeneralCell)view).setCell(R.string.esa_pasi_why_1, false);
                else if (section == 1)
                    ((GeneralCell)view).setCell(R.string.esa_pasi_why_2, false);
            }
            else {
                // How mode has only section 0, so no other section is handled here.
                if (section == 0)
                    ((GeneralCell)view).setCell(R.string.esa_pasi_how_1, false);
            }
        }
    }
}
