/*
 * Holds one DlqiQuestion row: the selected index, a sort key, an integer value and a long dlqiId
 * reference, each with a column name. Everything is set in the one constructor and afterwards
 * changed through accessors that check nothing.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class DlqiQuestion extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DlqiQuestion";

    public final static String COLUMN_INDEX_SELECTED = "indexSelected";
    public final static String COLUMN_SORT = "sort";
    public final static String COLUMN_VALUE = "value";
    public final static String COLUMN_DLQI_ID = "dlqiId";

    private int indexSelected;
    private long sort;
    private int value;
    private long dlqiId;

    /**
     * dlqiId is a primitive long, so a null Long given for it throws on unboxing; id is boxed and
     * passed on as is.
     */
    public DlqiQuestion(Long id, int indexSelected, long sort, int value, long dlqiId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.dlqiId = dlqiId;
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

    public long getDlqiId() {
        return dlqiId;
    }

    public void setDlqiId(long dlqiId) {
        this.dlqiId = dlqiId;
    }
}
