package com.obdelor.etools.views.eekzem.objects;

import com.multilevelview.models.RecyclerViewItem;

/**
 * One entry of a tool's collapsible table of contents. Headers are level 0; children are built
 * with their parent's level + 1. The title is also the key that opens the matching section.
 */
public class TableObject extends RecyclerViewItem {

    private String title;

    public TableObject(String title) {
        this(0, title);
    }

    public TableObject(int level, String title) {
        super(level);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
