/*
 * Pairs the WoundQuestion table and column names with a serializable holder for one row. The row
 * holds an int value, an int indexSelected, a long sort and a long woundId. It has the same shape
 * as VipsQuestion, with woundId in place of vipsId, and no logic beyond field access.
 */
package com.obdelor.etools.datamodel.objects;

public class WoundQuestion extends DatabaseObject implements java.io.Serializable {

	public static final String TABLE_NAME 			= "WoundQuestion";
	public static final String COLUMN_WOUND_ID 		= "woundId";
	public static final String COLUMN_VALUE 		= "value";
	public static final String COLUMN_SORT 			= "sort";
	public static final String COLUMN_INDEX_SELECTED = "indexSelected";

    private int indexSelected;
	private long sort;
	private int value;
	private long woundId;

	/**
	 * Arguments run indexSelected, sort, value, woundId after id. The two int arguments can be
	 * swapped without a compile error.
	 */
	public WoundQuestion(Long id, int indexSelected, long sort, int value,
			long woundId) {
        super(id);
		this.indexSelected = indexSelected;
		this.sort = sort;
		this.value = value;
		this.woundId = woundId;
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

	public long getWoundId() {
		return woundId;
	}

	public void setWoundId(long woundId) {
		this.woundId = woundId;
	}


}
