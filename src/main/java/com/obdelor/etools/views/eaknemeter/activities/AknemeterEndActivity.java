/*
 * Shows the closing screen of the AKNEmeter reading flow as a sectioned list: an image, six text
 * rows, a logo and two buttons, all supplied by the inner adapter through SectionSLMAdapter on a
 * SuperSLiM LayoutManager. A click is mapped back to a section and row, and only the two button
 * rows in section 3 react. Each of those logs a Matomo event and then starts another activity. The
 * screen view itself is logged in onResume, so it is recorded again whenever the activity returns
 * to the foreground.
 */
package com.obdelor.etools.views.eaknemeter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.home.activities.ToolHubActivity;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class AknemeterEndActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aknemeter_end);

        initToolbar(ToolType.AKNEMETER, R.string.eaknemeter, ContextCompat.getColor(this, R.color.colorText), true);

        // Home and info buttons are hidden here, so the two buttons in section 3 are the screen's
        // own ways forward.
        hideHomeButton();
        hideInfoButton();

        final SectionSLMAdapter adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new AknemeterEndAdapter());

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list's size does not depend on its contents, which lets RecyclerView skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Turns the flat adapter position into a (section, row) pair; with the layout
                // below, the first button is section 3 row 0 and the second is section 3 row 1.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Clicks on the image, text and logo rows fall through with no action.
                if (indexPath.first == 3) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_AKNEmeter_category", "intro_action_end").with(getTracker());

                        // Row 0 is labelled start_again in setupView and leads to
                        // ToolLateralMenuActivity; row 1, labelled go_to_tools_list, leads to
                        // ToolHubActivity. This activity is not finished here, so it stays on the
                        // back stack.
                        Intent intent = new Intent(AknemeterEndActivity.this, ToolLateralMenuActivity.class);
                        startActivity(intent);
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_AKNEmeter_category", "tool_action_end").with(getTracker());

                        Intent intent = new Intent(AknemeterEndActivity.this, ToolHubActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume rather than in onCreate, so returning from a later screen counts
        // as another view.
        TrackHelper.track().screen("/").title("mobile_AKNEmeter_end").with(getTracker());
    }

    /**
     * Describes a fixed four-section layout: section 0 has one image, section 1 six texts, section
     * 2 one logo and section 3 two buttons, ten rows in all. Section numbers double as view types,
     * so getNumberOfItems, getViewHolder, setupView and the click handler must all keep the same
     * numbering.
     */
    private class AknemeterEndAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        /**
         * Headers are off for every section, which matches getHeaderView returning null and
         * setupHeader being empty.
         */
        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
            // The view type is just the section index, so every row in a section shares one cell
            // class; for example all six rows of section 1 become GeneralCell.
            return section;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public int getNumberOfSections() {
            return 4;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Sections 0 and 2 fall to the default of one row each.
            switch (section) {
                case 1: {
                    return 6;
                }
                case 3: {
                    return 2;
                }
                default: {
                    return 1;
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // All sections are LINEAR, so no section is a grid and the column count stays 0.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View v;

            // Types 0 and 2 share the image cell, and the default branch covers type 3, the button
            // section. A new section would land in InfoButtonCell unless a case is added here.
            switch (viewType) {
                case 0:
                case 2: {
                    v = LayoutInflater.from(AknemeterEndActivity.this).inflate(R.layout.cell_image, parent, false);
                    return new ImageCell(v);
                }
                case 1: {
                    v = LayoutInflater.from(AknemeterEndActivity.this).inflate(R.layout.cell_general_small, parent, false);
                    return new GeneralCell(v, AknemeterEndActivity.this);
                }
                default: {
                    v = LayoutInflater.from(AknemeterEndActivity.this).inflate(R.layout.cell_info_button, parent, false);
                    return new InfoButtonCell(v, AknemeterEndActivity.this);
                }
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // Each cast relies on getViewType returning the section, so the holder made in
            // getViewHolder for that section is the class cast to here; a mismatch would throw
            // ClassCastException.
            if (section == 0) {
                ImageCell imageCell = (ImageCell) holder;
                imageCell.setCell(R.drawable.credits_image_aknemeter, 0);
            } else if (section == 1) {
                if (row == 0) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    // Rows 0 and 4 pass true for the flag and the other four pass false, all with
                    // colorAkneDark. A row past 5 would be left unset, but getNumberOfItems gives
                    // section 1 exactly six rows.
                    generalCell.setCell(R.string.aknemeter_end_1, true, R.color.colorAkneDark);
                } else if (row == 1) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    generalCell.setCell(R.string.aknemeter_end_2, false, R.color.colorAkneDark);
                } else if (row == 2) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    generalCell.setCell(R.string.aknemeter_end_3, false, R.color.colorAkneDark);
                } else if (row == 3) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    generalCell.setCell(R.string.aknemeter_end_4, false, R.color.colorAkneDark);
                } else if (row == 4) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    generalCell.setCell(R.string.aknemeter_end_5, true, R.color.colorAkneDark);
                } else if (row == 5) {
                    GeneralCell generalCell = (GeneralCell) holder;
                    generalCell.setCell(R.string.aknemeter_end_6, false, R.color.colorAkneDark);
                }
            } else if (section == 2) {
                ImageCell imageCell = (ImageCell) holder;
                imageCell.setCell(R.drawable.credits_logo_aknemeter, 20);
            } else {
                if (row == 0) {
                    InfoButtonCell infoButtonCell = (InfoButtonCell) holder;
                    infoButtonCell.setAkneCell(R.string.start_again);
                } else if (row == 1) {
                    InfoButtonCell infoButtonCell = (InfoButtonCell) holder;
                    infoButtonCell.setAkneCell(R.string.go_to_tools_list);
                }
            }
        }
    }
}
