/*
 * Holds one row of the DapsaQuestion table: a selected index, a sort position, an integer value
 * and a dapsaId, with the row id passed to DatabaseObject. It stores and returns values without
 * checking them.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class DapsaQuestion extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "DapsaQuestion";

    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_DAPSA_ID = "dapsaId";

    private int indexSelected;
    private long sort;
    /**
     * value is an int here, whereas AtopicQuestion and AtopicQuestionResponse keep value as a
     * String.
     */
    private int value;
    private long dapsaId;

    /**
     * Arguments follow the field order; id comes first and may be null, as a boxed Long.
     */
    public DapsaQuestion(Long id, int indexSelected, long sort, int value, long dapsaId) {
        super(id);
        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.dapsaId = dapsaId;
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

    public long getDapsaId() {
        return dapsaId;
    }

    public void setDapsaId(long dapsaId) {
        this.dapsaId = dapsaId;
    }
}
