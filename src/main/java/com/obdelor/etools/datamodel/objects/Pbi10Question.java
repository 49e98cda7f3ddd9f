/*
 * Mutable bean for one answered item tied to a parent id; the constructor sets every field and the
 * accessors change them one at a time, with no checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class Pbi10Question extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Pbi10Question";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    /**
     * The column string is "pbi10Id", while the field holding the parent id is named pbiId and its
     * accessors are getPbiId and setPbiId.
     */
    public static final String COLUMN_PBI10_ID = "pbi10Id";

    private int indexSelected;
    private long sort;
    private int value;
    /**
     * Primitive long, so it can never be null.
     */
    private long pbiId;

    public Pbi10Question(Long id, int indexSelected, long sort, int value, long pbiId) {
        super(id);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.pbiId = pbiId;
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

    public void setValue(int value) {
        this.value = value;
    }

    public long getPbiId() {
        return pbiId;
    }

    public void setPbiId(long pbiId) {
        this.pbiId = pbiId;
    }
}
