/*
 * Stores one answered question of a Psa record. It holds the chosen option index, a sort position,
 * a numeric value and the id of the parent Psa row. The constructor sets every field, and the
 * getters and setters expose each one unchanged.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PsaQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "PsaQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PSA_ID = "psaId";

    private int indexSelected;
    /**
     * A long sort key; questions compare by this plain numeric value.
     */
    private long sort;
    private int value;
    /**
     * Parent link, stored under the psaId column.
     */
    private long psaId;

    public PsaQuestion(
            Long id,
            int indexSelected,
            long sort,
            int value,
            long psaId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.psaId = psaId;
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

    public long getPsaId() {
        return psaId;
    }

    public void setPsaId(long psaId) {
        this.psaId = psaId;
    }
}
