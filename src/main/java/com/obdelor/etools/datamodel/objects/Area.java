package com.obdelor.etools.datamodel.objects;

import android.graphics.Point;

import java.util.List;

/**
 * One tappable spot on a body image. point is in dp. A joint has no sub-areas; a hand or foot has
 * its own list of areas, shown on a page of their own, and section is then its index (else -1).
 */
public class Area {

    private Point point;
    private boolean checked;
    private List<Area> areas;
    private int section;

    public Area(Point point, boolean checked, List<Area> areas, int section) {
        this.point = point;
        this.checked = checked;
        this.areas = areas;
        this.section = section;
    }

    public Point getPoint() {
        return point;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Null for a single joint. The list is the one passed in, not a copy, so checking a sub-area
     * changes it for every holder of the list.
     */
    public List<Area> getAreas() {
        return areas;
    }
}
