/*
 * Holds one question row: the selected index, a sort key, an integer value and a long reference id
 * stored under COLUMN_DERMCLCI_P_ID, each with a matching column name. All four are set together
 * in the one constructor and afterwards changed through accessors that check nothing.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class DermclciPQuestion extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DerclciPQuestion";

    public final static String COLUMN_INDEX_SELECTED = "indexSelected";
    public final static String COLUMN_SORT = "sort";
    public final static String COLUMN_VALUE = "value";
    public final static String COLUMN_DERMCLCI_P_ID = "dermclcipId";

    private int indexSelected;
    private long sort;
    private int value;
    private long dermclcipId;

    /**
     * id is boxed and passed on as is, but dermclcipId is a primitive long, so a null Long given
     * for it throws on unboxing.
     */
    public DermclciPQuestion(Long id, int indexSelected, long sort, int value, long dermclcipId) {
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.dermclcipId = dermclcipId;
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

    public long getDermclciPId() {
        return dermclcipId;
    }

    public void setDermclciPId(long dermclcipId) {
        this.dermclcipId = dermclcipId;
    }
}
