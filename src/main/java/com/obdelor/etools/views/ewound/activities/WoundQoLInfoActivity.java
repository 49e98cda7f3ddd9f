/*
 * Shows an info screen with two tab buttons, "why" and "how", that switch which headed text
 * sections a sectioned RecyclerView displays. The only shared state is whether `whyButton` is
 * activated. `onClick` sets that flag, and the inner adapter reads it each time it reports section
 * counts, view types, headers and cell contents. `onCreate` must build the list before it triggers
 * the initial click, because the click handler refreshes the adapter.
 */
package com.obdelor.etools.views.ewound.activities;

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

public class WoundQoLInfoActivity extends BaseActivity {

    /**
     * `whyButton`'s activated flag is the switch the adapter reads to choose its content, and
     * `howButton` is always set to the opposite flag.
     */
    private Button whyButton, howButton;
    private TextView textView;
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wound_qol_info);

        initToolbar(ToolType.WOUND, R.string.info, ContextCompat.getColor(this, R.color.colorGreen), false);

        whyButton = (Button) findViewById(R.id.whyButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, whyButton);
        whyButton.setOnClickListener(this);

        howButton = (Button) findViewById(R.id.howButton);
        FontManager.applyTypeface(FontManager.TypefaceType.BOLD, howButton);
        howButton.setOnClickListener(this);

        textView = (TextView) findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // The adapter must exist before `performClick` at the end of `onCreate`, because `onClick`
        // calls `notifyDataSetChanged` on it.
        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new WoundQoLInfoAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The simulated click activates the "why" tab, sets its summary text, logs the "why" event
        // and refreshes the list. Without it, neither button is activated, so the adapter would
        // render the "how" content while no tab looks selected.
        whyButton.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is logged every time the activity returns to the foreground, not only when
        // it is first created.
        TrackHelper.track().screen("/").title("mobile_WoundQoL_info").with(getTracker());
    }

    private class WoundQoLInfoAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        public WoundQoLInfoAdapter() {

        }

        @Override
        public int getNumberOfSections() {
            // Both tabs yield two sections, and each section holds one item (see
            // `getNumberOfItems`).
            if (whyButton.isActivated())
                return 2;
            else return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            if (whyButton.isActivated())
                return 1;
            else return 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {

            return true;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        /**
         * Only the first section of the "why" tab uses type 1 (a two-text `DoubleCell`). Every
         * other row is type 0. For example, why/section 0 gives 1, why/section 1 gives 0, and
         * how/section 0 gives 0.
         */
        @Override
        public int getViewType(int section, int item) {
            if (whyButton.isActivated() && section == 0) {
                return 1;
            }
            else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            GeneralCell holder = new GeneralCell(LayoutInflater.from(WoundQoLInfoActivity.this).inflate(R.layout.cell_general_header, parent, false), WoundQoLInfoActivity.this);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // This mapping must stay in step with `getViewType`, since `setupView` casts the
            // holder to `DoubleCell` or `GeneralCell` using the same tab and section test; a
            // mismatch would throw `ClassCastException`.
            if (viewType == 0) {
                GeneralCell holder = new GeneralCell(LayoutInflater.from(WoundQoLInfoActivity.this).inflate(R.layout.cell_general, parent, false), WoundQoLInfoActivity.this);
                return holder;
            }
            else {
                DoubleCell holder = new DoubleCell(LayoutInflater.from(WoundQoLInfoActivity.this).inflate(R.layout.cell_double_vertical, parent, false));
                return holder;
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            // Headers are always built as `GeneralCell` by `getHeaderView`, so this cast holds in
            // every branch. The title depends on both the tab and the section index.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.about_ewoundqol, R.color.colorWoundDark);
                }
                else {
                    ((GeneralCell) holder).setHeader(R.string.what_is_ewoundqol, R.color.colorWoundDark);
                }
            }
            else {
                if (section == 0) {
                    ((GeneralCell) holder).setHeader(R.string.how_it_developed, R.color.colorWoundDark);
                }
                else {
                    ((GeneralCell) holder).setHeader(R.string.how_to_use_the_ewoundqol, R.color.colorWoundDark);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Only why/section 0 receives a `DoubleCell`, which is why it alone is cast that way
            // and gets separate typefaces for its two texts.
            if (whyButton.isActivated()) {
                if (section == 0) {
                    ((DoubleCell) holder).setCell(R.string.ewoundqol_why_1, R.string.ewoundqol_why_2);
                    ((DoubleCell) holder).changeTypeface(FontManager.TypefaceType.SEMI_BOLD, FontManager.TypefaceType.REGULAR);
                }
                else {
                    ((GeneralCell) holder).setCell(R.string.ewoundqol_why_3, false);
                }
            }
            else {
                if (section == 0) {
                    ((GeneralCell) holder).setCell(R.string.ewoundqol_how_1, false);
                }
                else {
                    ((GeneralCell) holder).setCell(R.string.ewoundqol_how_2, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The parent's handling runs first. The two tabs are then matched by view identity, so any
        // other clicked view falls through with no effect here.
        if (v == whyButton) {
            TrackHelper.track().event("mobile_WoundQoL_category", "why_action_info").with(getTracker());

            // Setting both flags keeps exactly one tab active. `notifyDataSetChanged` then makes
            // the adapter rebuild every section from the new flag.
            whyButton.setActivated(true);
            howButton.setActivated(false);
            textView.setText(R.string.ewoundqol_score_why);
            adapter.notifyDataSetChanged();
        }
        else if (v == howButton) {
            TrackHelper.track().event("mobile_WoundQoL_category", "how_action_info").with(getTracker());

            howButton.setActivated(true);
            whyButton.setActivated(false);
            textView.setText(R.string.ewoundqol_score_how);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toolHomeButtonPressed() {
        super.toolHomeButtonPressed();

        // The home event is logged after the parent has handled the press.
        TrackHelper.track().event("mobile_WoundQoL_category", "home_action_info").with(getTracker());
    }
}
