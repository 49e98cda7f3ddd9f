/*
 * Stores one answered question that belongs to a PsAStatus record. It holds the chosen option
 * index, a sort position, a numeric value and the id of the owning row in psastatusId. The
 * constructor sets all four at once, and each setter changes one of them.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PsAStatusQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "PsAStatusQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PSASTATUS_ID = "psastatusId";

    private int indexSelected;
    /**
     * A long, so ordering is by plain numeric comparison of this value.
     */
    private long sort;
    private int value;
    /**
     * Links the question to its parent row. The column constant is spelled psastatusId, while the
     * accessors use getPsAStatusId and setPsAStatusId.
     */
    private long psastatusId;

    public PsAStatusQuestion(
            Long id,
            int indexSelected,
            long sort,
            int value,
            long psastatusId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.psastatusId = psastatusId;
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

    public long getPsAStatusId() {
        return psastatusId;
    }

    public void setPsAStatusId(long psastatusId) {
        this.psastatusId = psastatusId;
    }
}
