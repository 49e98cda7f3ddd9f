/*
 * Info screen for the SCORAD tool with three tab-like buttons (why, how, body areas) above a
 * sectioned list. onClick activates exactly one button, sets the intro text, logs an event and
 * calls notifyDataSetChanged. The inner adapter holds no data and reads which button is activated
 * to decide section counts, item counts, view types, headers and content. onCreate finishes by
 * clicking the why button so that the screen first opens with a tab already chosen.
 */
package com.obdelor.etools.views.escorad.activities;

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
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.escorad.cells.ImageDoubleCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class ScoradInfoActivity extends BaseActivity {

    private Button whyButton;
    private Button howButton;
    private Button bodyAreasButton;

    private TextView textView;

    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorad_info);

        // Toolbar
        initToolbar(ToolType.SCORAD, R.string.info,
                ContextCompat.getColor(this, R.color.colorGreen), false);

        // Why
        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity itself is the listener, and its onClick first passes the click to the base
        // class.
        whyButton.setOnClickListener(this);

        // How
        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        // Body areas
        bodyAreasButton = (Button) findViewById(R.id.bodyAreasButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, bodyAreasButton);
        bodyAreasButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // RecyclerView
        adapter = new SectionSLMAdapter(this);
        // Each structure query goes through ScoradInfoAdapter, so the list always reflects the
        // currently activated button.
        adapter.setSectionSLMBaseAdapter(new ScoradInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Fine because tab switches only change the contents, never the RecyclerView's own bounds.
        recyclerView.setHasFixedSize(true);
        // The sectioned LayoutManager is what lays out the headers and sections that
        // SectionSLMAdapter reports.
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached so that the first render has a tab activated; with
        // none activated the adapter falls into its body-areas fallbacks but still shows headers
        // it never fills. It also logs the why event once on open.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        TrackHelper.track().screen("/").title("mobile_SCORAD_info").with(getTracker());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == whyButton) {
            TrackHelper.track().event("mobile_SCORAD_category", "why_action_info").with(getTracker());

            // Only one button is active at a time; the adapter checks why, then how, so if two
            // were ever active, why would win.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            bodyAreasButton.setActivated(false);

            textView.setText(R.string.escorad_score_why);

            // Required because section and item counts differ per tab; without it the list keeps
            // the previous tab's layout.
            adapter.notifyDataSetChanged();
        }
        else if (view == howButton) {
            TrackHelper.track().event("mobile_SCORAD_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            bodyAreasButton.setActivated(false);

            textView.setText(R.string.escorad_score_how);

            adapter.notifyDataSetChanged();
        }
        else if (view == bodyAreasButton) {
            TrackHelper.track().event("mobile_SCORAD_category", "bodyArea_action_info").with(getTracker());

            bodyAreasButton.setActivated(true);
            whyButton.setActivated(false);
            howButton.setActivated(false);

            textView.setText(R.string.body_areas_info);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        TrackHelper.track().event("mobile_SCORAD_category", "home_action_info").with(getTracker());
    }

    private class ScoradInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Why has two sections of one text item each; how has one section of 7 items; body
            // areas has one section of 2 images.
            if (whyButton.isActivated())
                return 2;
            else if (howButton.isActivated())
                return 1;
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated())
                return 1;
            else if (howButton.isActivated())
                return 7;
            return 2;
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
            // Headers appear for the why and how tabs only; body areas shows just its two images.
            return !bodyAreasButton.isActivated();
        }

        @Override
        public int getViewType(int section, int position) {
            // View type codes: 0 text cell, 1 fitted image, 2 image without adjustment, 3 double
            // image. In the how tab, position 0 is the body image, 1 to 4 are text and 5 and 6 are
            // image pairs.
            if (whyButton.isActivated())
                return 0;
            else if (howButton.isActivated()) {
                if (position == 0)
                    return 2;
                else if (position == 5 || position == 6)
                    return 3;
                return 0;
            }
            // Reached only for body areas, whose two items are both fitted images.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(ScoradInfoActivity.this);
            return new GeneralCell(layoutInflater.inflate(R.layout.cell_general_header, parent, false), ScoradInfoActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Each code from getViewType maps to one holder; any code other than 0 to 2 gets an
            // ImageDoubleCell.
            if (viewType == 0) {
                LayoutInflater layoutInflater = LayoutInflater.from(ScoradInfoActivity.this);
                return new GeneralCell(layoutInflater.inflate(R.layout.cell_general, parent, false), ScoradInfoActivity.this);
            }
            else if (viewType == 1) {
                LayoutInflater layoutInflater = LayoutInflater.from(ScoradInfoActivity.this);
                return new ImageCell(layoutInflater.inflate(R.layout.cell_image, parent, false));
            }
            else if (viewType == 2) {
                LayoutInflater layoutInflater = LayoutInflater.from(ScoradInfoActivity.this);
                return new ImageCell(layoutInflater.inflate(R.layout.cell_image_no_adjust, parent, false));
            }
            else {
                LayoutInflater layoutInflater = LayoutInflater.from(ScoradInfoActivity.this);
                return new ImageDoubleCell(layoutInflater.inflate(R.layout.cell_image_double, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder viewHolder, int section) {
            // In the why tab, section 0 gets the condition header and section 1 gets the tool
            // header; the how tab's single section has its own header.
            if (whyButton.isActivated()) {
                if (section == 0)
                    ((GeneralCell) viewHolder).setHeader(R.string.about_atopic_dermatitis, R.color.colorScoradDark);
                else
                    ((GeneralCell) viewHolder).setHeader(R.string.what_is_escorad, R.color.colorScoradDark);
            }
            else if (howButton.isActivated())
                ((GeneralCell) viewHolder).setHeader(R.string.how_to_use_escorad, R.color.colorScoradDark);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder viewHolder, int section, int position) {
            // Each cast below relies on getViewType returning the matching type for the same
            // position, so the two methods must change together.
            if (whyButton.isActivated()) {
                if (section == 0)
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_why_1, false);
                else
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_why_2, false);
            }
            else if (howButton.isActivated()) {
                // Position indices here must line up with the 7 items and the type codes from
                // getViewType for the how tab.
                if (position == 0)
                    ((ImageCell) viewHolder).setCell(R.drawable.body_howto);
                else if (position == 1)
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_how_1, false);
                else if (position == 2)
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_how_2, false);
                else if (position == 3)
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_how_3, false);
                else if (position == 4)
                    ((GeneralCell) viewHolder).setCell(R.string.escorad_how_4, false);
                else if (position == 5)
                    ((ImageDoubleCell) viewHolder).setCell(R.drawable.erythema2, R.drawable.erythema3);
                else
                    ((ImageDoubleCell) viewHolder).setCell(R.drawable.lichenification2, R.drawable.lichenification3);
            }
            else if (bodyAreasButton.isActivated()) {
                // Body areas has exactly two positions, so any position other than 0 shows the
                // second image.
                if (position == 0)
                    ((ImageCell) viewHolder).setCell(R.drawable.body_areas_1);
                else
                    ((ImageCell) viewHolder).setCell(R.drawable.body_areas_2);
            }
        }
    }
}
