/*
 * Stores one answered question of a Ptga record. It holds the chosen option index, a sort
 * position, a numeric value and the id of the parent Ptga row. The constructor sets every field,
 * and the accessors read and write them directly.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PtgaQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "PtgaQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PTGA_ID = "ptgaId";

    private int indexSelected;
    /**
     * A long sort key; ordering follows plain numeric comparison of it.
     */
    private long sort;
    private int value;
    /**
     * Parent link, stored under the ptgaId column.
     */
    private long ptgaId;

    public PtgaQuestion(
            Long id,
            int indexSelected,
            long sort,
            int value,
            long ptgaId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.ptgaId = ptgaId;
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

    public long getPtgaId() {
        return ptgaId;
    }

    public void setPtgaId(long ptgaId) {
        this.ptgaId = ptgaId;
    }
}
