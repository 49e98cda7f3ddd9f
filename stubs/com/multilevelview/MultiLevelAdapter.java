package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

/**
 * Stand-in for MultiLevelRecyclerView, which no registry here serves: an adapter over the list of
 * shown tree entries. The list is used as given, so expanding and collapsing change the caller's
 * own list.
 */
public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerViewItem> items;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<?> items) {
        this.items = (List<RecyclerViewItem>) items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    List<RecyclerViewItem> getItems() {
        return items;
    }
}
