/*
 * Builds the eczema section's home screen as a sectioned list and routes taps on its buttons.
 * EkzemHomeAdapter describes three header-less linear sections, holding an image, a three-line
 * text cell and four buttons, and SectionSLMAdapter turns these into flat list positions. The
 * click listener converts a position back to a section and item pair through the same adapter, and
 * only section 2 reacts. Its first two buttons open activities, and the last two send a local
 * tool-change broadcast. Each action and each resume also records a Matomo tracking event.
 */
package com.obdelor.etools.views.eekzem.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eekzem.activities.EkzemActivity;
import com.obdelor.etools.views.eekzem.activities.EkzemTableContentsActivity;
import com.obdelor.etools.views.eekzem.cells.TripleCell;
import com.obdelor.etools.views.epasi.cells.ImageCell;
import com.obdelor.etools.views.epbi.cells.InfoButtonCell;
import com.tonicartos.superslim.LayoutManager;

import org.matomo.sdk.extra.TrackHelper;

public class EkzemHomeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekzem_home, container, false);

        // Declared final because the click listener below needs it to map positions back to
        // sections.
        final SectionSLMAdapter adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new EkzemHomeAdapter());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // This LayoutManager is the SuperSLim one, which lays out the sections that
        // SectionSLMAdapter defines.
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {
                // first is the section number and second the item within it; for example, the
                // third button gives (2, 2).
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                // Taps on the image and text sections fall through with no action.
                if (indexPath.first == 2) {
                    // The item order here must match the labels set in setupView, or a button
                    // would run another button's action.
                    if (indexPath.second == 0) {
                        TrackHelper.track().event("mobile_Ekzemeter_category", "toc_action_intro").with(getTracker());
                        startActivity(new Intent(getActivity(), EkzemTableContentsActivity.class));
                        return;
                    } else if (indexPath.second == 1) {
                        TrackHelper.track().event("mobile_Ekzemeter_category", "content_action_intro").with(getTracker());
                        startActivity(new Intent(getActivity(), EkzemActivity.class));
                        return;
                    } else if (indexPath.second == 2) {
                        TrackHelper.track().event("mobile_Ekzemeter_category", "scorad_action_intro").with(getTracker());
                        // Sent through LocalBroadcastManager, so only receivers registered in this
                        // app for EVENT_CHANGE_TOOL get it; ARG_TOOL carries the number of the
                        // tool to switch to.
                        Intent intent = new Intent("EVENT_CHANGE_TOOL");
                        intent.putExtra("ARG_TOOL", 11);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        return;
                    } else if (indexPath.second == 3) {
                        TrackHelper.track().event("mobile_Ekzemeter_category", "atopic_action_intro").with(getTracker());
                        Intent intent = new Intent("EVENT_CHANGE_TOOL");
                        intent.putExtra("ARG_TOOL", 2);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        return;
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from an opened activity logs the screen view again.
        TrackHelper.track().screen("/").title("mobile_Ekzemeter_intro").with(getTracker());
    }

    private class EkzemHomeAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Section 0 holds the image, section 1 the text cell and section 2 the buttons.
            return 3;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int sectionNumber) {
            return 0;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int sectionNumber) {
        }

        @Override
        public boolean showHeaderForSection(int sectionNumber) {
            // Headers are off for every section, which is why setupHeader is empty and
            // getHeaderView returns null.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            return null;
        }

        @Override
        public int getNumberOfItems(int sectionNumber) {
            // Four buttons in section 2 and one cell in each other section give six rows in all.
            return sectionNumber == 2 ? 4 : 1;
        }

        @Override
        public int getViewType(int sectionNumber, int itemInSectionNumber) {
            // Using the section number as the view type makes each branch in getViewHolder line up
            // with one section.
            return sectionNumber;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ImageCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_image, parent, false));
            } else if (viewType == 1) {
                return new TripleCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_triple, parent, false));
            } else {
                // Any view type other than 0 or 1, which here means only section 2, gets an
                // InfoButtonCell.
                return new InfoButtonCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_info_button, parent, false), getActivity());
            }
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int sectionNumber, int itemInSectionNumber) {
            // These casts rely on getViewType, which gives each section its own holder class.
            if (sectionNumber == 0) {
                ((ImageCell) holder).setCell(R.drawable.home_image, 0);
            } else if (sectionNumber == 1) {
                ((TripleCell) holder).setCell(R.string.ekzem_doctor_1, R.string.ekzem_doctor_2, R.string.ekzem_doctor_3);
            } else {
                // Each button's label index must stay in step with the click handling in
                // onCreateView.
                if (itemInSectionNumber == 0) {
                    ((InfoButtonCell) holder).setEkzemCell(R.string.go_to_table_of_contents);
                } else if (itemInSectionNumber == 1) {
                    ((InfoButtonCell) holder).setEkzemCell(R.string.start_reading);
                } else if (itemInSectionNumber == 2) {
                    ((InfoButtonCell) holder).setEkzemCell(R.string.go_to_scorad);
                } else if (itemInSectionNumber == 3) {
                    ((InfoButtonCell) holder).setEkzemCell(R.string.go_to_erlanger);
                }
            }
        }


        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int sectionNumber) {
            // Every section uses the linear layout type.
            return SectionSLMAdapter.LayoutType.LINEAR;
        }
    }
}
