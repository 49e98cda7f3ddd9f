/*
 * Shows the AKNEmeter intro screen as a two-section list: a title image followed by two buttons,
 * built through SectionSLMAdapter with a SuperSLiM LayoutManager. Clicks are mapped back to a
 * section and row, and only the buttons react. One button opens the table of contents, and the
 * other starts AknemeterActivity directly with no extra. Each button logs a Matomo event first.
 * The screen view itself is logged in onResume, so it repeats whenever the fragment returns.
 */
package com.obdelor.etools.views.eaknemeter.fragments;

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
import com.obdelor.etools.views.eaknemeter.activities.AknemeterActivity;
import com.obdelor.etools.views.eaknemeter.activities.AknemeterTableContentsActivity;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class AknemeterHomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment framework adds the returned view to
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_aknemeter_home, container, false);

        // getActivity() serves as the Context for the adapter, the layout manager and every cell.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new AkneHomeAdapter());

        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LayoutManager layoutManager = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Section 0 holds a single image row, so the buttons are section 1, rows 0 and 1.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);

                // Taps on the image in section 0 do nothing.
                if (indexPath.first == 1) {
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_AKNEmeter_category", "toc_action_intro").with(getTracker());

                        Intent intent = new Intent(getActivity(), AknemeterTableContentsActivity.class);
                        startActivity(intent);
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_AKNEmeter_category", "content_action_intro").with(getTracker());

                        // Unlike a table of contents entry, this button opens AknemeterActivity
                        // without ARG_TABLE_OBJECT_TITLE.
                        Intent intent = new Intent(getActivity(), AknemeterActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recorded on each resume, so coming back from the table of contents or the reader logs
        // the intro again.
        TrackHelper.track().screen("/").title("mobile_AKNEmeter_intro").with(getTracker());
    }

    /**
     * Fixed layout of two sections: section 0 has one image and section 1 has two buttons. The
     * section index is also the view type, so getViewHolder and setupView must keep the same
     * numbering.
     */
    private class AkneHomeAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public boolean showHeaderForSection(int section) {
            // No headers are shown, which matches getHeaderView returning null and setupHeader
            // being empty.
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getViewType(int section, int row) {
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
            return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Only section 1 has two rows; section 0 falls to the default of one.
            switch (section) {
                case 1: {
                    return 2;
                }
                default: {
                    return 1;
                }
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Both sections are LINEAR, so no grid column count is used.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View v;

            // Type 0 is the image, and every other type, which here means section 1, becomes an
            // InfoButtonCell; the casts in setupView depend on this.
            if (viewType == 0) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.cell_image, parent, false);
                return new ImageCell(v);
            } else {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.cell_info_button, parent, false);
                return new InfoButtonCell(v, getActivity());
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
            if (section == 0) {
                ImageCell imageCell = (ImageCell) holder;
                imageCell.setCell(R.drawable.home_image_aknemeter, 0);
            } else {
                if (row == 0) {
                    InfoButtonCell infoButtonCell = (InfoButtonCell) holder;
                    infoButtonCell.setAkneCell(R.string.go_to_table_of_contents);
                } else if (row == 1) {
                    InfoButtonCell infoButtonCell = (InfoButtonCell) holder;
                    infoButtonCell.setAkneCell(R.string.start_reading);
                }
            }
        }
    }
}
