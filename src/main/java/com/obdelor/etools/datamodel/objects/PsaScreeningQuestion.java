/*
 * Stores one answered question of a screening record. It holds the chosen option index, a sort
 * position, a numeric value and the id of the owning row in psaScreeningId. This class has the
 * same four-field shape as the other question types and differs only in the table and the name of
 * the parent-link column.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PsaScreeningQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "PsaScreeningQuestion";
    public static final String COLUMN_INDEX_SELECTED = "indexSelected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PSASCREENING_ID = "psaScreeningId";

    private int indexSelected;
    /**
     * A long sort key; ordering follows plain numeric comparison of it.
     */
    private long sort;
    private int value;
    /**
     * Parent link, stored under the column psaScreeningId, with a capital S.
     */
    private long psaScreeningId;

    public PsaScreeningQuestion(
            Long id,
            int indexSelected,
            long sort,
            int value,
            long psaScreeningId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.psaScreeningId = psaScreeningId;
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

    public long getPsaScreeningId() {
        return psaScreeningId;
    }

    public void setPsaScreeningId(long psaScreeningId) {
        this.psaScreeningId = psaScreeningId;
    }
}
