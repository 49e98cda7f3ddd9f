/*
 * Holds one row of the GepardQuestion table with the same four fields and layout as FlqaQuestion,
 * except that the last id is stored as gepardId. The single constructor sets all four, and the
 * setters overwrite them without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

/**
 * Class for database table
 */

public class GepardQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "GepardQuestion";

    //GepardQuestion columns
    public static final String COLUMN_INDEX_SELECTED                = "indexSelected";
    public static final String COLUMN_SORT                          = "sort";
    public static final String COLUMN_VALUE                         = "value";
    public static final String COLUMN_GEPARD_ID                     = "gepardId";

    private int indexSelected;
    private long sort;
    private int value;
    /**
     * A primitive long, so unlike the Long ID given to the superclass it cannot be null.
     */
    private long gepardId;

    /**
     * indexSelected and value are both int, and sort and gepardId both long, so swapping either
     * pair still compiles.
     */
    public GepardQuestion(Long ID, int indexSelected, long sort, int value, long gepardId){
        super(ID);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.gepardId = gepardId;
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

    public long getGepardId() {
        return gepardId;
    }

    public void setGepardId (long gepardId) {
        this.gepardId = gepardId;
    }
}
