/*
 * Builds the start screen of the Prurimeter tool as a two-section list: section 0 holds a title
 * image and section 1 holds two buttons. The inner adapter supplies section sizes, view types and
 * cell contents to SectionSLMAdapter. A click listener turns the tapped position back into a
 * (section, item) pair and opens either the table of contents or the reader, logging a tracking
 * event first. Each resume logs a screen view.
 */
package com.obdelor.etools.views.eprurimeter.fragments;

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
import com.obdelor.etools.views.eprurimeter.activities.PrurimeterActivity;
import com.obdelor.etools.views.eprurimeter.activities.PrurimeterTableContentsActivity;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class PrurimeterHomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prurimeter_home, container, false);

        // SectionSLMAdapter does the RecyclerView work and asks the inner PrurimeterHomeAdapter
        // for counts, view types and cell contents.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new PrurimeterHomeAdapter());

        final RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // The list's own size does not depend on its contents, so adapter changes need not trigger
        // a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        final LayoutManager layoutManager = new LayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                // getIndexPath maps the flat adapter position back to the section and item indexes
                // that the inner adapter uses.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Only the button section reacts to taps, so a tap on the title image in section 0
                // does nothing.
                if(indexPath.first == 1) {
                    if(indexPath.second == 0) { // toc
                        TrackHelper.track().event("mobile_ePrurimeter_category", "toc_action_intro").with(getTracker());
                        startActivity(new Intent(getActivity(), PrurimeterTableContentsActivity.class));
                    } else if(indexPath.second == 1) { // prurimeter start
                        TrackHelper.track().event("mobile_ePrurimeter_category", "content_action_intro").with(getTracker());
                        startActivity(new Intent(getActivity(), PrurimeterActivity.class));
                    }
                }
            }
        });

        return v;
    }

    private class PrurimeterHomeAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
        @Override
        public int getNumberOfSections() {
            // Section 0 is the title image and section 1 holds the buttons.
            return 2;
        }

        @Override
        public int getNumberOfItems(int sectionIndex) {
            // Section 1 has two rows (table of contents, start reading), and every other section
            // has one.
            return sectionIndex == 1 ? 2 : 1;
        }

        @Override
        public boolean showHeaderForSection(int sectionIndex) {
            // Headers are off for every section, which goes with getHeaderView returning null and
            // setupHeader being empty.
            return false;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionIndex) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionIndex) {
            return 0;
        }

        @Override
        public int getViewType(int sectionIndex, int itemIndex) {
            // The section index is used as the view type, so 0 gives an ImageCell and 1 gives an
            // InfoButtonCell in getViewHolder.
            return sectionIndex;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 gets a button cell.
            if(viewType == 0) {
                return new ImageCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_image, parent, false));
            } else {
                return new InfoButtonCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_info_button, parent, false), getActivity());
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionIndex) {}

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
            // The casts rely on the getViewType mapping, so changing which section holds which
            // cell means changing both methods together.
            if(sectionIndex == 0) {
                ((ImageCell) holder).setCell(R.drawable.start_title_prurimeter, 0);
            } else {
                // The row order here must match the click handler: item 0 opens the table of
                // contents and item 1 starts reading.
                if(itemIndex == 0) {
                    ((InfoButtonCell) holder).setPrurimeterCell(R.string.go_to_table_of_contents);
                } else if(itemIndex == 1) {
                    ((InfoButtonCell) holder).setPrurimeterCell(R.string.start_reading);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from either started activity logs the intro
        // screen again.
        TrackHelper.track().screen("/").title("mobile_ePrurimeter_intro").with(getTracker());
    }
}
