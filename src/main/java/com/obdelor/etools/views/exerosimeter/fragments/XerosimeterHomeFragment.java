/*
 * Builds the xerosimeter home screen as a sectioned list: section 0 holds one image row, and
 * section 1 holds two button rows, "go to table of contents" and "start reading".
 * SectionSLMAdapter draws the rows from what XerosiHomeAdapter reports, meaning the section and
 * row counts, the view types and the per-row binding. The click listener asks the same adapter to
 * turn a flat position back into a (section, row) pair and uses it to choose the activity to
 * launch. Each tap sends a tracking event first, and onResume logs the screen view.
 */
package com.obdelor.etools.views.exerosimeter.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.obdelor.etools.views.exerosimeter.activities.XerosimeterActivity;
import com.obdelor.etools.views.exerosimeter.activities.XerosimeterTableContentsActivity;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class XerosimeterHomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_xerosimeter_home, container, false);

        // The adapter is final because the anonymous click listener below calls its getIndexPath.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new XerosiHomeAdapter());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // open detail activity
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {
                // Turns the flat RecyclerView position into (section, row), so the handler can
                // work with the layout that XerosiHomeAdapter defines.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                int section = indexPath.first;
                int row = indexPath.second;

                // Taps on the image in section 0 do nothing, and in section 1 only rows 0 and 1
                // start an activity.
                if (section == 1) {
                    if (row == 0) {
                        // Row 0 is bound with the "go to table of contents" label in setupView, so
                        // this branch must keep the same row order as that method.
                        TrackHelper.track().event("mobile_Xerosimeter_category", "toc_action_intro").with(getTracker());

                        // open table of contents
                        startActivity(new Intent(getActivity(), XerosimeterTableContentsActivity.class));

                    } else if (row == 1) {
                        // Row 1 is the "start reading" button, which opens the reader with no
                        // extra and so without a chosen heading.
                        TrackHelper.track().event("mobile_Xerosimeter_category", "content_action_intro").with(getTracker());

                        // start reading
                        startActivity(new Intent(getActivity(), XerosimeterActivity.class));
                    }
                }

            }
        });

        return view;
    }

    // --------------------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        TrackHelper.track().screen("/").title("mobile_Xerosimeter_intro").with(getTracker());
    }

    // --------------------------------------------------------------------------------------------
    // SectionSLMAdapter.SectionSLMBaseAdapter
    // --------------------------------------------------------------------------------------------

    private class XerosiHomeAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
            // The view type is the section number itself, so getViewHolder inflates an image cell
            // for section 0 and a button cell for any other section.
            return section;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Returning null is enough because showHeaderForSection is false for every section.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_info_button, parent, false);
                return new InfoButtonCell(view, getActivity());
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            // The casts match getViewHolder, since view type 0 (section 0) built an ImageCell and
            // any other type built an InfoButtonCell.
            if (section == 0) {
                ImageCell imageCell = (ImageCell) holder;
                imageCell.setCell(R.drawable.home_image_exerosimeter, 0);
            } else {
                InfoButtonCell infoButtonCell = (InfoButtonCell) holder;
                // Any row other than 0 or 1 would be left unbound, but getNumberOfItems gives
                // section 1 only two rows.
                if (row == 0) {
                    infoButtonCell.setXerosiCell(R.string.go_to_table_of_contents);
                } else if (row == 1) {
                    infoButtonCell.setXerosiCell(R.string.start_reading);
                }
            }
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // The column count is not used because every section uses the LINEAR layout.
            return 0;
        }

        @Override
        public int getNumberOfSections() {
            return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Gives 1 + 2 = 3 rows across the two sections.
            if (section == 1) {
                return 2;
            } else {
                return 1;
            }
        }

    }
}
