/*
 * Supplies SectionSLMAdapter with one headerless linear section whose rows are the given records,
 * each shown in a SavesCell inflated from cell_saves. setItems can replace the list, and a null
 * list yields zero rows.
 */
package com.obdelor.etools.views.epasi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.helper.SectionSLMAdapter;
import com.obdelor.etools.views.epbi.cells.SavesCell;

import java.util.ArrayList;

public class SavesAdapter implements SectionSLMAdapter.SectionSLMBaseAdapter {
    private Context context;

    /**
     * Replaced wholesale by setItems; the caller must notify the wrapping adapter after a change.
     */
    private ArrayList<DatabaseObject> items;

    public SavesAdapter(ArrayList<DatabaseObject> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(ArrayList<DatabaseObject> items) {
        this.items = items;
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfColumnsForGridInSection(int section) {
        return 0;
    }

    @Override
    public int getNumberOfItems(int section) {
        if (items != null) return items.size();
        return 0;
    }

    @Override
    public SectionSLMAdapter.LayoutType getLayoutTypeForSection(int section) {
        return SectionSLMAdapter.LayoutType.LINEAR;
    }

    @Override
    public boolean showHeaderForSection(int section) {
        return false;
    }

    @Override
    public int getViewType(int section, int row) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderView(ViewGroup parent) {
        // No header view is provided, matching showHeaderForSection returning false.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SavesCell(LayoutInflater.from(context).inflate(R.layout.cell_saves, parent, false), context);
    }

    @Override
    public void setupHeader(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    public void setupView(RecyclerView.ViewHolder holder, int section, int row) {
        SavesCell cell = (SavesCell) holder;
        // The context must implement SavesCell.OnClickListener or this cast throws
        // ClassCastException. The cell receives the record, its section and row, and that
        // listener, which PasiSavesActivity implements as onClick(section, row).
        cell.setCell(items.get(row), section, row, ((SavesCell.OnClickListener) context));
    }
}
