/*
 * Stores one answered question of a Psosat record. It holds the chosen option index, a sort
 * position, a numeric value and the id of the parent Psosat row. The constructor sets all four
 * fields, and the setters change them one at a time.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PsosatQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "PsosatQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PSOSAT_ID = "psosatId";

    private int indexSelected;
    /**
     * A long sort key; ordering follows plain numeric comparison of it.
     */
    private long sort;
    private int value;
    /**
     * Parent link, stored under the psosatId column.
     */
    private long psosatId;

    public PsosatQuestion(
            Long id,
            int indexSelected,
            long sort,
            int value,
            long psosatId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.psosatId = psosatId;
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

    public long getPsosatId() {
        return psosatId;
    }

    public void setPsosatId(long psosatId) {
        this.psosatId = psosatId;
    }
}
