/*
 * Holds one row of the FlqaQuestion table: an int selection index, a long sort key, an int value
 * and a long flqaId, all set in the single constructor and changed one by one through setters that
 * store input unchecked.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

/**
 * Class for database table
 */

public class FlqaQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "FlqaQuestion";

    //FlqaQuestion columns
    public static final String COLUMN_INDEX_SELECTED                = "indexSelected";
    public static final String COLUMN_SORT                          = "sort";
    public static final String COLUMN_VALUE                         = "value";
    public static final String COLUMN_FLQA_ID                       = "flqaId";

    private int indexSelected;
    private long sort;
    private int value;
    /**
     * A primitive long, so unlike the Long ID passed to the superclass it cannot hold null.
     */
    private long flqaId;

    /**
     * indexSelected and value are both int, and sort and flqaId both long, so swapping either pair
     * still compiles.
     */
    public FlqaQuestion(Long ID, int indexSelected, long sort, int value, long flqaId){
        super(ID);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.flqaId = flqaId;
    }

    public int getIndexSelected() {
        return indexSelected;
    }

    public void setIndexSelected(int indexSelected) {
        this.indexSelected = indexSelected;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public int getValue() {
        return value;
    }

    public void setValue (int value) {
        this.value = value;
    }

    public long getFlqaId() {
        return flqaId;
    }

    public void setFlqaId (long flqaId) {
        this.flqaId = flqaId;
    }
}
