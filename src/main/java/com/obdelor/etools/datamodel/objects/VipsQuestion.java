/*
 * Pairs the VipsQuestion table name and its column-name constants with a serializable holder for
 * one row. The row holds an int value, an int indexSelected, a long sort and a long vipsId, plus
 * the id passed up to DatabaseObject. The class has no logic beyond storing and returning these
 * fields.
 */
package com.obdelor.etools.datamodel.objects;

public class VipsQuestion extends DatabaseObject implements java.io.Serializable {

	public static final String TABLE_NAME 			= "VipsQuestion";
	public static final String COLUMN_VIPS_ID 		= "vipsId";
	public static final String COLUMN_VALUE 		= "value";
	public static final String COLUMN_SORT 			= "sort";
	public static final String COLUMN_INDEX_SELECTED= "indexSelected";

    private int indexSelected;
	private long sort;
	private int value;
	private long vipsId;

	/**
	 * Arguments run indexSelected, sort, value, vipsId after id. Because value and indexSelected
	 * are both int, passing them in swapped order still compiles.
	 */
	public VipsQuestion(Long id, int indexSelected, long sort, int value,
			long vipsId) {
        super(id);
		this.indexSelected = indexSelected;
		this.sort = sort;
		this.value = value;
		this.vipsId = vipsId;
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

	public long getVipsId() {
		return vipsId;
	}

	public void setVipsId(long vipsId) {
		this.vipsId = vipsId;
	}


}
