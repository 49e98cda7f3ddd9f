/*
 * Shows the settings screen as a sectioned list with two sections, each with a header and one row:
 * language, then about. SettingsAdapter reports the counts, header and row layouts, and the
 * labels, and SectionSLMAdapter draws the list from them. A tap is turned back into a (section,
 * row) pair, and only the section decides the action: section 0 calls changeLanguage from the base
 * class, and section 1 opens AboutActivity. The language row's label comes from
 * BaseActivity.getLanguageStringResource() each time the row is bound.
 */
package com.obdelor.etools.views.home.activities;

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
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.epasi.cells.GeneralCell;
import com.tonicartos.superslim.LayoutManager;

public class SettingsActivity extends BaseActivity {

    // data members
    private SectionSLMAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        initToolbarSettings(R.string.settings);

        adapter = new SectionSLMAdapter(this);
        adapter.setSectionSLMBaseAdapter(new SettingsAdapter());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LayoutManager(this));
        recyclerView.setAdapter(adapter);

        // open detail activity
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int pos, View v) {
                // getIndexPath maps the flat position, which also counts header items, to a
                // section and row, so the handler does not need to work out header offsets.
                Pair<Integer, Integer> indexPath = adapter.getIndexPath(pos);
                int section = indexPath.first;

                // Only the section is read because each section holds a single row.
                switch (section) {
                    case 0: // ---> language settings
                        changeLanguage();
                        break;
                    case 1: // ---> about
                        startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
                        break;
                }
            }
        });
    }

    // --------------------------------------------------------------------------------------------
    // SectionSLMAdapter.SectionSLMBaseAdapter
    // --------------------------------------------------------------------------------------------

    private class SettingsAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {

        @Override
        public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
            return SectionSLMAdapter.LayoutType.LINEAR;
        }

        @Override
        public boolean showHeaderForSection(int section) {
            // Every section shows a header, so getHeaderView and setupHeader are used for both.
            return true;
        }

        @Override
        public int getViewType(int section, int row) {
            // There is a single row view type, so getViewHolder always inflates cell_general.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
            View view = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.cell_general_header, parent, false);
            return new GeneralCell(view, SettingsActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.cell_general, parent, false);
            return new GeneralCell(view, SettingsActivity.this);
        }

        @Override
        public void setupHeader(RecyclerView.ViewHolder holder, int section) {

            // Header titles follow the section order also used in the click handler: language
            // first, then about.
            switch (section) {
                case 0:
                    ((GeneralCell) holder).setHeader(R.string.language, R.color.colorText);
                    break;
                case 1:
                    ((GeneralCell) holder).setHeader(R.string.about, R.color.colorText);
                    break;
            }

        }

        @Override
        public void setupView(RecyclerView.ViewHolder holder, int section, int row) {

            switch (section) {
                case 0:
                    ((GeneralCell) holder).setCell(BaseActivity.getLanguageStringResource(), false);
                    break;
                case 1:
                    ((GeneralCell) holder).setCell(R.string.about, false);
                    break;
            }
        }

        @Override
        public int getNumberOfColumnsForGridInSection(int section) {
            return 0;
        }

        @Override
        public int getNumberOfSections() {
            // Two sections with one row each (getNumberOfItems), plus a header for each.
            return 2;
        }

        @Override
        public int getNumberOfItems(int section) {
            return 1;
        }

    }
}
