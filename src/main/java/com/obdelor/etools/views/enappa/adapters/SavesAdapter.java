/*
 * Feeds a sectioned RecyclerView. Each NamedArrayList in items becomes one section: its name is
 * shown as a header through GeneralNappaCell, and its DatabaseObject entries are shown one per row
 * through SavesCell. The section helper asks this adapter for counts, layout type and view
 * holders. It then calls setupHeader and setupView with section and row indexes into the same
 * items list.
 */
package com.obdelor.etools.views.enappa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.helper.NamedArrayList;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.enappa.cells.GeneralNappaCell;
import com.obdelor.etools.views.epbi.cells.SavesCell;

import java.util.List;

public class SavesAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
    private List<NamedArrayList<DatabaseObject>> items;
    private Context context;

    public SavesAdapter(List<NamedArrayList<DatabaseObject>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only swaps the list reference; nothing in this class triggers a redraw, so counts change
     * only when the section helper next queries them.
     */
    public void setItems(List<NamedArrayList<DatabaseObject>> items) {
        this.items = items;
    }

    @Override
    public int getNumberOfSections() {
        return items.size();
    }

    @Override
    public int getNumberOfItems(int section) {
        return items.get(section).size();
    }

    @Override
    public int getNumberOfColumnsForGridInSection(int section) {
        return 0;
    }

    /**
     * A header is shown for every section, including one whose list is empty.
     */
    @Override
    public boolean showHeaderForSection(int section) {
        return true;
    }

    /**
     * There is a single view type, so getViewHolder ignores viewType and always builds a
     * SavesCell.
     */
    @Override
    public int getViewType(int section, int index) {
        return 0;
    }

    @Override
    public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
        return SectionSLMAdapter.LayoutType.LINEAR;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
        return new GeneralNappaCell(LayoutInflater.from(context).inflate(R.layout.cell_general_nappa, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SavesCell(LayoutInflater.from(context).inflate(R.layout.cell_saves, parent, false), context);
    }

    @Override
    public void setupHeader(RecyclerView.ViewHolder holder, int section) {
        ((GeneralNappaCell) holder).setData(items.get(section).getName());
    }

    /**
     * The context given to the constructor must implement SavesCell.OnClickListener, otherwise
     * this cast throws ClassCastException on the first row that is bound.
     */
    @Override
    public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
        ((SavesCell) holder).setCell(items.get(section).get(row), section, row, (SavesCell.OnClickListener) context);
    }
}
