package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

/**
 * Stand-in for MultiLevelRecyclerView, which no registry here serves: a RecyclerView over a
 * MultiLevelAdapter whose groups open and close through toggleItemsGroup. It adds no click
 * handling of its own and never closes one group when another opens.
 */
public class MultiLevelRecyclerView extends RecyclerView {

    public MultiLevelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No item click listeners are added here, so there are none to remove. */
    public void removeItemClickListeners() {
    }

    /** Clicks never toggle a group here; groups toggle only through toggleItemsGroup. */
    public void setToggleItemOnClick(boolean toggleItemOnClick) {
    }

    /** Several groups may always be open at once here, as with accordion off. */
    public void setAccordion(boolean accordion) {
    }

    /**
     * Opens the group at this position by inserting its children right after it, or closes it by
     * removing every following entry of a deeper level, which are closed too.
     */
    public void toggleItemsGroup(int position) {
        MultiLevelAdapter adapter = (MultiLevelAdapter) getAdapter();
        List<RecyclerViewItem> items = adapter.getItems();
        RecyclerViewItem item = items.get(position);
        if (item.isExpanded()) {
            int end = position + 1;
            while (end < items.size() && items.get(end).getLevel() > item.getLevel()) {
                items.get(end).setExpanded(false);
                end++;
            }
            items.subList(position + 1, end).clear();
            item.setExpanded(false);
            adapter.notifyItemRangeRemoved(position + 1, end - position - 1);
        } else {
            items.addAll(position + 1, item.getChildren());
            item.setExpanded(true);
            adapter.notifyItemRangeInserted(position + 1, item.getChildren().size());
        }
    }
}
