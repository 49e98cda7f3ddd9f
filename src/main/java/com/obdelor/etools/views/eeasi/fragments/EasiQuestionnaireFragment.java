/*
 * Shows one page of the EASI questionnaire: one body region (type 1 to 4) and one criterion (page
 * 0 for area, 1 to 4 for the four severity signs), as a single list of choices with the current
 * score highlighted. create packs page, type and score into the arguments, onCreate unpacks them,
 * and onCreateView builds the header and a one-section linear list through the inner
 * EasiFragmentAdapter. Tapping a row makes it the score, reports type, page and score to the
 * optional ValueChangedListener, and redraws the list so the highlight moves.
 */
package com.obdelor.etools.views.eeasi.fragments;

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

public class EasiQuestionnaireFragment extends BaseFragment
{

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_SCORE = "ARG_SCORE";

    /**
     * All three stay 0 if the fragment has no arguments, which gives the area page, no matched
     * region and row 0 selected.
     */
    private int pageNumber;
    private int type;
    /**
     * Index of the selected row on this page; taps change it, and setupView compares it with each
     * row index.
     */
    private int score;

    /**
     * May be null; taps then only move the highlight.
     */
    private ValueChangedListener listener;

    private TextView textView;

    /**
     * Use this factory rather than the constructor, since the values travel in the arguments
     * bundle that onCreate reads. For example, create(2, 3, 1) gives the trunk infiltration page
     * with four rows and row 1 marked.
     */
    public static EasiQuestionnaireFragment create(int pageNumber, int type, int score)
    {
        EasiQuestionnaireFragment fragment = new EasiQuestionnaireFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_SCORE, score);
        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(ValueChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            pageNumber = getArguments().getInt(ARG_PAGE);
            type = getArguments().getInt(ARG_TYPE);
            score = getArguments().getInt(ARG_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_easi_questionnaire, container, false);

        initBulletsEasi(view, pageNumber);

        textView = (TextView) view.findViewById(R.id.textView);
        FontManager.applyTypeface(FontManager.TypefaceType.SEMI_BOLD, textView);

        // loadHeader writes into textView, so it must run after the lookup above.
        loadHeader();
        SectionSLMAdapter adapter = new SectionSLMAdapter(getActivity());
        adapter.setSectionSLMBaseAdapter(new EasiFragmentAdapter());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int index, View v)
            {
                // With a single section the row index becomes the score; for example, tapping the
                // fourth row of a severity page sets score to 3 and calls onValueChange(type,
                // pageNumber, 3).
                Pair<Integer, Integer> sectionPair = adapter.getIndexPath(index);

                score = sectionPair.second;
                if (listener != null) listener.onValueChange(type, pageNumber, score);

                // A full redraw makes setupView recompute index == score for every row, clearing
                // the old highlight.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    private void loadHeader()
    {
        String region = "";

        // Any type outside 1 to 4 matches no case and keeps the initial region value.
        switch (type)
        {
            case 1:
                region = getString(R.string.head_easi);
                break;
            case 2:
                region = getString(R.string.arms_easi);
                break;
            case 3:
                region = getString(R.string.trunk);
                break;
            case 4:
                region = getString(R.string.legs_easi);
                break;
        }

        // Page numbers outside 0 to 4 match no case and leave the header text as inflated.
        switch (pageNumber)
        {
            case 0:
                textView.setText(String.format(getString(R.string.format_pasi_header), region, getString(R.string.area_involvement_easi)));
                break;
            case 1:
                textView.setText(String.format(getString(R.string.format_pasi_header), region, getString(R.string.erythema_e)));
                break;
            case 2:
                textView.setText(String.format(getString(R.string.format_pasi_header), region, getString(R.string.infiltration_i)));
                break;
            case 3:
                textView.setText(String.format(getString(R.string.format_pasi_header), region, getString(R.string.excoriation_ex)));
                break;
            case 4:
                textView.setText(String.format(getString(R.string.format_pasi_header), region, getString(R.string.lichenification_l)));
                break;
        }
    }

    private class EasiFragmentAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter
    {
        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section)
        {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section)
        {
            // The column count goes unused because the section is laid out linearly.
            return 0;
        }

        @Override
        public int getViewType(int section, int position)
        {
            // Page 0 uses view type 0 (AreaCell) and every other page uses type 1 (PasiCell); the
            // casts in setupView depend on this pairing.
            if (pageNumber == 0) return 0;
            else return 1;
        }

        @Override
        public int getNumberOfItems(int section)
        {
            // Seven area choices on page 0 and four on each severity page; any other page number
            // gives an empty list.
            switch (pageNumber)
            {
                case 0:
                    return 7;
                case 1:
                    return 4;
                case 2:
                    return 4;
                case 3:
                    return 4;
                case 4:
                    return 4;
            }

            return 0;
        }

        @Override
        public int getNumberOfSections()
        {
            return 1;
        }

        @Override
        public boolean showHeaderForSection(int section)
        {
            // The single section has no header, so getHeaderView and setupHeader return nothing
            // and do nothing.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent)
        {
            return null;
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder header, int section)
        {

        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == 0)
                return new AreaCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_area, parent, false), getContext());
            else
                return new PasiCell(LayoutInflater.from(getActivity()).inflate(R.layout.cell_pasi, parent, false), getContext());
        }

        @Override
        public void setupView(RecyclerView.ViewHolder view, int section, int index)
        {
            // Pages 1 to 4 pass the page number so the PasiCell knows which criterion it shows;
            // the selected flag comes from index == score.
            switch (pageNumber)
            {
                case 0:
                    ((AreaCell) view).setCellEasi(index, (index == score));
                    break;
                case 1:
                    ((PasiCell) view).setEasiCell(pageNumber, index, (index == score), getTracker());
                    break;
                case 2:
                    ((PasiCell) view).setEasiCell(pageNumber, index, (index == score), getTracker());
                    break;
                case 3:
                    ((PasiCell) view).setEasiCell(pageNumber, index, (index == score), getTracker());
                    break;
                case 4:
                    ((PasiCell) view).setEasiCell(pageNumber, index, (index == score), getTracker());
                    break;
            }
        }
    }
}
