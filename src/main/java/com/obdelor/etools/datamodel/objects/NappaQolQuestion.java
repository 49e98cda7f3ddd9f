/*
 * Mutable bean for one answered item linked to a parent row through nappaQolId, with the same
 * fields, column constants and accessor pattern as NappaPbiQuestion and no validation or derived
 * values.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class NappaQolQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "NappaQolQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_NAPPA_QOL_ID = "nappaQolId";

    private int indexSelected;
    /**
     * sort is a long, unlike the int fields indexSelected and value; the constructor and accessors
     * keep it at full 64-bit width.
     */
    private long sort;
    private int value;
    /**
     * Primitive long, so a missing parent can only be shown as a number such as 0, never as null.
     */
    private long nappaQolId;

    public NappaQolQuestion(Long id, int indexSelected, long sort, int value, long nappaQolId) {
        super(id);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.nappaQolId = nappaQolId;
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

    public long getNappaQolId() {
        return nappaQolId;
    }

    public void setNappaQolId(long nappaQolId) {
        this.nappaQolId = nappaQolId;
    }
}
