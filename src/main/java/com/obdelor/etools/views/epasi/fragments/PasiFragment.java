/*
 * Shows one page of selectable scores for one body region, using the page number, region type and
 * current score that create stores in the arguments and onCreate reads back. onCreateView writes a
 * header from type and pageNumber, then builds a one-section linear list. The inner adapter shows
 * AreaCell rows on page 0 (seven items) and PasiCell rows on pages 1 to 3 (five items). A tap
 * makes the row index the new score, reports type, page and score to the listener, and rebinds
 * every row so the matching one shows as selected. The host must call setListener itself, because
 * the listener is not kept in the arguments.
 */
package com.obdelor.etools.views.epasi.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.helper.FontManager;
import com.obdelor.etools.helper.ItemClickSupport;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.BaseFragment;
import com.obdelor.etools.views.epasi.cells.AreaCell;
import com.obdelor.etools.views.epasi.cells.PasiCell;
import com.obdelor.etools.views.epasi.listeners.ValueChangedListener;
import com.tonicartos.superslim.LayoutManager;

import java.util.Objects;

public class PasiFragment extends BaseFragment {

    /**
     * Bundle keys that create writes and onCreate reads, so both sides must use these same
     * constants.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * Values 0 to 3 pick both the header string and the row kind; any other value gives an empty
     * list and leaves the header text unchanged.
     */
    private int pageNumber;
    /**
     * Values 1 to 4 pick the head, arms, trunk or legs label; any other value leaves the label as
     * an empty string.
     */
    private int type;
    /**
     * Index of the selected row; setupView compares each bound position against it, so 0
     * highlights the first row.
     */
    private int score;

    private TextView textView;

    private ValueChangedListener listener;

    /**
     * Values go into a Bundle rather than fields, so they survive when the framework recreates the
     * fragment through its no-argument constructor.
     */
    public static PasiFragment create(int page, int type, int score) {
        PasiFragment fragment = new PasiFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_PAGE, page);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);

        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay 0, giving page 0, an empty region label and the
        // first row selected.
        if (getArguments() != null) {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pasi, container, false);

        initBulletsPasi(view, pageNumber);

        textView = view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // Must run after textView is assigned, because loadHeader writes straight into it.
        loadHeader();

        // Throws if the fragment is not attached to an activity at this point.
        SectionSLMAdapter adapter = new SectionSLMAdapter(Objects.requireNonNull(getActivity()));
        adapter.setSectionSLMBaseAdapter(new PasiFragmentAdapter());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The second value of the pair is used as the row index within the section and
                // becomes the new score.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(position);
                int number = indexPath.second;
                score = number;

                if (listener != null) {
                    listener.onValueChange(type, pageNumber, score);
                }

                // Rebinds every row, because setupView decides the selected look by comparing each
                // position with score, so the old row must also be redrawn.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    private void loadHeader() {
        // The empty default keeps the header formatting when type is outside 1 to 4.
        String typeSpotString = "";

        switch (type) {
            case 1:
                typeSpotString = getString(R.string.head);
                break;
            case 2:
                typeSpotString = getString(R.string.arms);
                break;
            case 3:
                typeSpotString = getString(R.string.trunk);
                break;
            case 4:
                typeSpotString = getString(R.string.legs);
                break;
        }

        switch (pageNumber) {
            case 0:
                // For example, type 3 on page 0 formats the trunk label with the area-involvement
                // label.
                textView.setText(String.format(getString(R.string.format_pasi_header), typeSpotString, getString(R.string.area_involvement_bsa)));
                break;
            case 1:
                textView.setText(String.format(getString(R.string.format_pasi_header), typeSpotString, getString(R.string.erythema_e)));
                break;
            case 2:
                textView.setText(String.format(getString(R.string.format_pasi_header), typeSpotString, getString(R.string.induration_i)));
                break;
            case 3:
                textView.setText(String.format(getString(R.string.format_pasi_header), typeSpotString, getString(R.string.scaling_s)));
                break;
        }
    }

    /**
     * Non-static, so each call reads the fragment's current pageNumber and score rather than
     * values copied at construction.
     */
    private class PasiFragmentAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public int getNumberOfSections() {
            return 1;
        }

        @Override
        public int getNumberOfItems(int section) {
            // Page 0 offers rows 0 to 6; pages 1 to 3 offer rows 0 to 4.
            if (pageNumber == 0) {
                return 7;
            }

            if (pageNumber == 1 || pageNumber == 2 || pageNumber == 3) {
                return 5;
            }

            return 0;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            return false;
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
        public int getViewType(int section, int position) {
            // The returned type must agree with getViewHolder and with the casts in setupView: 0
            // builds AreaCell and 1 builds PasiCell.
            if (pageNumber == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new AreaCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_area, parent, false), getContext());
            } else {
                return new PasiCell(LayoutInflater.from(getActivity())
                        .inflate(R.layout.cell_pasi, parent, false), getContext());
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            // No header view is built, since showHeaderForSection is false for the only section.
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int position) {
            // The boolean passed to each cell is true only for the row whose position equals
            // score.
            if (pageNumber == 0) {
                ((AreaCell)holder).setCellPasi(position, position == score);
            } else if (pageNumber == 1 || pageNumber == 2 || pageNumber == 3) {
                ((PasiCell)holder).setPasiCell(pageNumber, position, position == score, getTracker());
            }
        }
    }
}
