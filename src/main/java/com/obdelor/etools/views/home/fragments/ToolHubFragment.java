/*
 * Shows the tools of one category in a sectioned grid and opens the chosen tool when a cell is
 * tapped. onCreateView reads the category index from the arguments, wires a SectionSLMAdapter to
 * the inner ToolHubAdapter and installs the click listener. onResume then rebuilds the tools list
 * and notifies the adapter. The list alternates empty named lists that serve as titles (even
 * positions) with tool lists (odd positions), and every adapter callback and the click handler
 * rely on that pairing through section parity.
 */
package com.obdelor.etools.views.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.NamedArrayList;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.eatopic.cells.EmptyCell;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.obdelor.etools.views.home.activities.ToolLateralMenuActivity;
import com.obdelor.etools.views.home.cells.ToolNewCell;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

/**
 * Fragment for tool hub
 */
public class ToolHubFragment extends BaseFragment {

    /**
     * Key used both for the incoming fragment argument and for the extra handed to
     * ToolLateralMenuActivity.
     */
    public static final String ARG_INDEX = "ARG_INDEX";

    /**
     * Replaced by a new list on every onResume; even indices hold title-only lists and odd indices
     * hold tools, and until the first onResume it is empty, so the adapter reports no sections.
     */
    private ArrayList<NamedArrayList<Tool>> tools = new ArrayList<>();
    private SectionSLMAdapter adapter;
    /**
     * Stays 0 when no arguments are set, and 0 matches no case in onResume, which leaves the hub
     * empty.
     */
    private int index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool_hub, container, false);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent.
            index = getArguments().getInt(ARG_INDEX);
        }

        // The adapter is built before any data exists; ToolHubAdapter reads the outer tools field
        // on each call, so the list swapped in by onResume is picked up without re-attaching
        // anything.
        adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new ToolHubAdapter());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Converts the flat adapter position into a (section, item) pair; a negative part
                // means the position did not resolve to an item, so the tap is ignored.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                if (indexPath.first < 0 || indexPath.second < 0) return;
                // Placeholder rows of title sections have no tool behind them.
                if (indexPath.second >= tools.get(indexPath.first).size()) return;

                // Both indices are in range here because of the checks above.
                final Tool tool = tools.get(indexPath.first).get(indexPath.second);

                // The listed ids cover every value from 1 to 52 and open the tool screen; any
                // other nonzero id, e.g. 53, gets a not-implemented alert, and id 0 is silently
                // ignored.
                if (tool.getId() == 1 || tool.getId() == 5 || tool.getId() == 6 || tool.getId() == 7 || tool.getId() == 8 || tool.getId() == 10 || tool.getId() == 11 || tool.getId() == 12 || tool.getId() == 13 || tool.getId() == 14 || tool.getId() == 15 || tool.getId() == 3
                        || tool.getId() == 16 || tool.getId() == 2
                        || tool.getId() == 20 || tool.getId() == 21 || tool.getId() == 22 || tool.getId() == 19 || tool.getId() == 23 || tool.getId() == 17 || tool.getId() == 18 || tool.getId() == 9 || tool.getId() == 24
                        || tool.getId() == 4 || tool.getId() == 25 || tool.getId() == 26 || tool.getId() == 27 || tool.getId() == 28 || tool.getId() == 29 || tool.getId() == 30 || tool.getId() == 31 || tool.getId() == 32 || tool.getId() == 33 || tool.getId() == 34 || tool.getId() == 35 || tool.getId() == 36 || tool.getId() == 37 || tool.getId() == 38 || tool.getId() == 39 || tool.getId() == 40 || tool.getId() == 41 || tool.getId() == 42 || tool.getId() == 43 || tool.getId() == 44 || tool.getId() == 45 || tool.getId() == 46 || tool.getId() == 47 || tool.getId() == 48 || tool.getId() == 49 || tool.getId() == 50 || tool.getId() == 51 || tool.getId() == 52) {
                    // Forwards the tool id under "ARG_TOOL" along with this fragment's category
                    // index.
                    startActivity(new Intent(getActivity(), ToolLateralMenuActivity.class).putExtra("ARG_TOOL", tool.getId()).putExtra(ARG_INDEX, index));
                } else if (tool.getId() != 0) {
                    ((BaseActivity) getActivity()).showAlert(tool.getName(), getString(R.string.not_implemented_yet));
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh list is built rather than clearing the old one, so the adapter sees the new
        // reference through the outer field.
        tools = new ArrayList<>();
        String languageCode = ToolsApplication.getDefaultLanguageCode();

        // Cases 1 to 8 each add a title followed by patient tools; all but 3 and 5 also add a
        // second title with clinical tools, and case 8 uses the lists spanning all categories.
        // Case 1 yields four sections, case 3 yields two.
        switch (index) {
            case 1: {
                // A title section holds no tools; its name becomes the header and it shows a
                // single placeholder row.
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getAcnePatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getAcneDoctorTools(languageCode));
                break;
            }
            case 2: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getHidradenitisPatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getHidradenitisDoctorTools(languageCode));
                break;
            }
            case 3: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getItchPatientTools(languageCode));
                break;
            }
            case 4: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getNeurodermatitisPatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getNeurodermatitisDoctorTools(languageCode));
                break;
            }
            case 5: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getWoundPatientTools(languageCode));
                break;
            }
            case 6: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getPsoriasisPatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getPsoriasisDoctorTools(languageCode));
                break;
            }
            case 7: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getVitiligoPatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getVitiligoDoctorTools(languageCode));
                break;
            }
            case 8: {
                NamedArrayList<Tool> section = new NamedArrayList<>(getString(R.string.patient_reported_outcomes));
                tools.add(section);
                tools.add(Tool.getAllPatientTools(languageCode));
                NamedArrayList<Tool> section2 = new NamedArrayList<>(getString(R.string.clinical_outcomes));
                tools.add(section2);
                tools.add(Tool.getAllDoctorTools(languageCode));
                break;
            }
        }

        // Required because the list was replaced; without it the view would keep drawing counts
        // from the previous data.
        adapter.notifyDataSetChanged();
    }

    private class ToolHubAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            // Counts titles and tool lists alike, so the count is always even for the cases built
            // in onResume.
            return tools.size();
        }

        @Override
        public int getNumberOfItems(int section) {
            // Tool sections show one row per tool, while title sections report one placeholder row
            // even though their list is empty, which is why the click handler compares item
            // against the list size.
            return (section % 2 != 0) ? tools.get(section).size() : 1;
        }

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            // Tool sections are laid out as grids and title sections linearly.
            return (section % 2 != 0) ? SectionSLMAdapter.LayoutType.GRID : SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            // Returned for every section regardless of its layout type.
            return 4;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Only title sections carry a header.
            if (section % 2 != 0) {
                return false;
            }
            // Looks at the following tool list, so it depends on each even section being followed
            // by an odd one; e.g. if the itch patient list came back empty, section 0 would show
            // no header.
            return !tools.get(section + 1).isEmpty();
        }

        @Override
        public int getViewType(int section, int item) {
            // Type 0 is a tool cell and type 1 a placeholder, matching the branches in
            // getViewHolder.
            return (section % 2 != 0) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // Every header is a GeneralCell, which setupHeader casts back to.
            return new GeneralCell(LayoutInflater.from(getContext()).inflate(R.layout.cell_general_small_bis, parent, false), (BaseActivity) getActivity());
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ToolNewCell(LayoutInflater.from(getContext()).inflate(R.layout.cell_tool_new, parent, false), getContext());
            } else {
                return new EmptyCell(LayoutInflater.from(getContext()).inflate(R.layout.cell_empty, parent, false));
            }
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {
            GeneralCell cell = (GeneralCell) holder;
            // Uses the name of the title section, since headers only appear on even sections.
            cell.setCell(tools.get(section).getName(), true);
        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int item) {
            // Placeholder rows of title sections have no tool to bind.
            if (holder instanceof EmptyCell) return;
            ToolNewCell cell = (ToolNewCell) holder;
            // Only reached for odd sections, whose item index is within the tool list's size.
            cell.setData(tools.get(section).get(item), false);
        }
    }
}
