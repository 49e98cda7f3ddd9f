/*
 * Supplies ToolCell views for a grid of Tool items. It inflates R.layout.cell_tool only when no
 * recycled view is offered, then binds each cell to its tool, position, hub flag, animation flag
 * and remove listener. Callers set the list and the animation flag and then refresh. Every cell
 * handed out is recorded, so notifyDataSetChanged can stop their animations before the grid
 * rebinds.
 */
package com.obdelor.etools.views.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdelor.etools.R;
import com.obdelor.etools.datamodel.objects.Tool;
import com.obdelor.etools.views.home.cells.ToolCell;

import java.util.ArrayList;

public class ToolGridViewAdapter extends BaseAdapter {
    private ArrayList<Tool> list;
    /**
     * Every cell returned by getView since the last refresh. A recycled cell can appear more than
     * once, which only repeats clearAnimation on it.
     */
    private ArrayList<View> views;
    private Context context;
    private boolean isHub;
    private ToolCell.OnRemoveButtonClickListener listener;
    private boolean isAnimated;

    public ToolGridViewAdapter(Context context, boolean isHub, ToolCell.OnRemoveButtonClickListener listener) {
        views  = new ArrayList<>();
        this.context = context;
        this.isHub = isHub;
        this.listener = listener;
    }

    public void setList(ArrayList<Tool> list){
        this.list = list;
    }
    public void setIsAnimated(boolean isAnimated){
        this.isAnimated = isAnimated;
    }
    public boolean getIsAnimated(){
        return isAnimated;
    }

    @Override
    public int getCount() {
        // With no list set, the grid shows nothing, so getItem is never reached with a null list.
        if (list==null) return 0;
        else return list.size();
    }

    @Override
    public Tool getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ToolCell cell = (ToolCell) view;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.cell_tool, viewGroup, false);
            // The root element of R.layout.cell_tool must be a ToolCell, or this cast throws
            // ClassCastException.
            cell = (ToolCell) view;
            view.setTag(cell);
        } else {
            view.setTag(view.getTag());
        }

        cell.setData(getItem(position), isAnimated, isHub, position, listener);
        views.add(cell);

        return cell;
    }

    @Override
    public void notifyDataSetChanged() {
        for (View v: views) {
            v.clearAnimation();
        }
        // Emptying the list keeps it from growing across refreshes; super then makes the grid call
        // getView again.
        views.clear();

        super.notifyDataSetChanged();
    }
}
