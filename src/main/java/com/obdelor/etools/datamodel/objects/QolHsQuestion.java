/*
 * Stores one answered question that links to a parent row through qolHsId. It holds the chosen
 * option index, a sort position and a numeric value. The constructor sets all four fields, and the
 * setters change them one at a time.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class QolHsQuestion extends DatabaseObject implements Serializable{

    public static final String TABLE_NAME = "QolHsQuestion";
    public static final String COLUMN_INDEX_SELECTED = "QolHsQuestion";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_QOL_HS_ID = "qolHsId";

    private int indexSelected;
    private long sort;
    private int value;
    private long qolHsId;

    /**
     * Arguments follow the same order as in the other question types: index, sort, value, parent
     * id.
     */
    public QolHsQuestion(Long id, int indexSelected, long sort, int value, long qolHsId){
        super(id);

        this.indexSelected = indexSelected;
        this.sort = sort;
        this.value = value;
        this.qolHsId = qolHsId;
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

    public long getQolHsId() {
        return qolHsId;
    }

    public void setQolHsId(long qolHsId) {
        this.qolHsId = qolHsId;
    }
}
