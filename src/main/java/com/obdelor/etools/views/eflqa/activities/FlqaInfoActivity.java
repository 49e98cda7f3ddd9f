/*
 * Shows an information screen with two tabs, "why" and "how", each of which sets a heading text
 * and fills a sectioned list. The only state the inner adapter reads is whether whyButton is
 * activated. Every section count, item count, header and cell text is chosen from that flag.
 * onClick therefore sets the activation flags first and then calls notifyDataSetChanged to rebuild
 * the list. onCreate wires the adapter to the RecyclerView before its final performClick, which
 * selects the why tab. Screen views and tab clicks are reported to the tracker.
 */
package com.obdelor.etools.views.eflqa.activities;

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

public class FlqaInfoActivity extends BaseActivity {

    /**
     * The activated state of these two buttons stands for the selected tab; no separate tab field
     * exists.
     */
    private Button whyButton;
    private Button howButton;
    private TextView textView;

    /**
     * Wraps FlqaInfoAdapter and is refreshed after every tab switch.
     */
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flqa_info);
        initToolbar(ToolType.FLQA, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        // The activity is the listener, so clicks reach the onClick override below and are told
        // apart by view identity.
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        adapter = new SectionSLMAdapter(this);
        // The inner adapter supplies counts and cell content; it has to be attached here, before
        // the RecyclerView receives the wrapper.
        adapter.setSectionSLMBaseAdapter(new FlqaInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to its content do not change its own size, so a refresh
        // need not trigger a fresh layout pass of the parent.
        recyclerView.setHasFixedSize(true);
        LayoutManager llm = new LayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        //show the "why" tab initially
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen from another one is counted as a new
        // screen view.
        TrackHelper.track().screen("/").title("mobile_FLQA_info").with(getTracker());
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the tab checks below then act only on this screen's
        // two buttons.
        super.onClick(v);

        if ( v == whyButton ) {
            //tracking
            TrackHelper.track().event("mobile_FLQA_category", "why_action_info").with(getTracker());

            //view
            whyButton.setActivated(true);
            // Clearing the other button keeps exactly one tab active. The adapter reads only
            // whyButton, so with neither button activated it would show the how content.
            howButton.setActivated(false);

            textView.setText(R.string.eflqa_score_why);

            // A full refresh is needed because the shape of the list changes. The why tab has 2
            // sections holding 2 and 1 items; the how tab has 1 section with 1 item.
            adapter.notifyDataSetChanged();

        } else if ( v == howButton ) {
            //tracking
            TrackHelper.track().event("mobile_FLQA_category", "how_action_info").with(getTracker());

            //view
            howButton.setActivated(true);
            whyButton.setActivated(false);

            textView.setText(R.string.eflqa_score_how);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        // Base handling runs before the event is tracked.
        super.toolHomeButtonPressed();
        //tracking
        TrackHelper.track().event("mobile_FLQA_category", "home_action_info").with(getTracker());
    }

    /**
     * Holds no state of its own; each answer is derived on the spot from whyButton.isActivated(),
     * so it always matches the tab that was last clicked.
     */
    private class FlqaInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Why tab gives sections 0 and 1; how tab gives section 0 only.
            if (FlqaInfoActivity.this.whyButton.isActivated()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Why tab, section 0 holds items 0 and 1 and section 1 holds one item; the how tab
            // holds one item.
            if (FlqaInfoActivity.this.whyButton.isActivated()) {
                if (section == 0) {
                    return 2;
                }
                return 1;
            }
            return  1;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returns 0 for every section; each section also reports LINEAR layout below.
            return 0;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int index) {
            // Both branches return 0, so every cell shares one view type and getViewHolder below
            // ignores viewType.
            if (FlqaInfoActivity.this.whyButton.isActivated()) {
                return 0;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Inflated against parent without attaching, so RecyclerView can add the view itself;
            // the header layout differs from the body cell layout only by resource.
            return new GeneralCell(
                    LayoutInflater.from(FlqaInfoActivity.this).inflate(R.layout.cell_general_header, parent, false),
                    FlqaInfoActivity.this
            );
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new GeneralCell(
                    LayoutInflater.from(FlqaInfoActivity.this).inflate(R.layout.cell_general, parent, false),
                    FlqaInfoActivity.this
            );
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder abstractViewHolder, int section) {
            // Header text by tab and section: why tab section 0 is about_leg_ulcers and section 1
            // is what_is_eflqa; the how tab is how_to_use_eflqa. All headers use the same dark
            // colour.
            if (FlqaInfoActivity.this.whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell)abstractViewHolder).setHeader(R.string.about_leg_ulcers, R.color.colorFlqaDark);
                } else {
                    ((GeneralCell)abstractViewHolder).setHeader(R.string.what_is_eflqa, R.color.colorFlqaDark);
                }
            } else {
                ((GeneralCell)abstractViewHolder).setHeader(R.string.how_to_use_eflqa, R.color.colorFlqaDark);
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder abstractViewHolder, int section, int index) {
            // Cell text by (section, index): why tab (0,0) is eflqa_why_1, (0,1) is eflqa_why_2
            // and (1,0) is eflqa_why_3; the how tab's single cell is eflqa_how_1. Every call
            // passes false as the second argument.
            if (FlqaInfoActivity.this.whyButton.isActivated()) {
                if (section == 0) {
                    if (index == 0) {
                        ((GeneralCell) abstractViewHolder).setCell(R.string.eflqa_why_1, false);
                    } else {
                        ((GeneralCell) abstractViewHolder).setCell(R.string.eflqa_why_2, false);
                    }
                } else {
                    ((GeneralCell)abstractViewHolder).setCell(R.string.eflqa_why_3, false);
                }
            } else {
                ((GeneralCell) abstractViewHolder).setCell(R.string.eflqa_how_1, false);
            }
        }
    }
}
