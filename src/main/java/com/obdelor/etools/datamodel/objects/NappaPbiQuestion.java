/*
 * Represents one answered item that belongs to a NappaPbi record, as a mutable bean: the
 * constructor sets every field and the accessors read or replace them one at a time.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class NappaPbiQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "NappaPbiQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_NAPPA_PBI_ID = "nappaPbiId";

    private int indexSelected;
    private long sort;
    private int value;
    /**
     * Id of the parent row as a primitive long, so it can never be null, unlike the Long id handed
     * to super; nothing here checks it against an existing record.
     */
    private long nappaPbiId;

    public NappaPbiQuestion(Long id, int indexSelected, long sort, int value, long nappaPbiId) {
        super(id);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.nappaPbiId = nappaPbiId;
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

    public long getNappaPbiId() {
        return nappaPbiId;
    }

    public void setNappaPbiId(long nappaPbiId) {
        this.nappaPbiId = nappaPbiId;
    }
}
