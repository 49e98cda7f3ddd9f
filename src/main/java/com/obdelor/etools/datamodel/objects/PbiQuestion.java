/*
 * Holds one answered item of a parent record that is found through pbiId: the selected option
 * index, a sort position and an integer value. The constants name the matching table and columns.
 * The only constructor sets all four fields plus the id passed to the superclass, and the
 * accessors do no validation.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PbiQuestion extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "PbiQuestion";

	public final static String COLUMN_INDEX_SELECTED = "indexSelected";
	public final static String COLUMN_SORT = "sort";
	public final static String COLUMN_VALUE = "value";

	/**
	 * The column holding the parent record's id; the item's own id is kept by the superclass.
	 */
	public static final String COLUMN_PBI_ID = "pbiId";

	private int indexSelected;
	/**
	 * sort is a long and is stored unchanged, so ordering depends on whatever values callers pass
	 * in.
	 */
	private long sort;
	private int value;
	private long pbiId;

	public PbiQuestion(Long id, int indexSelected, long sort, int value, long pbiId) {
		super(id);
		this.indexSelected = indexSelected;
		this.sort = sort;
		this.value = value;
		this.pbiId = pbiId;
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

	public long getPbiId() {
		return pbiId;
	}

	public void setPbiId(long pbiId) {
		this.pbiId = pbiId;
	}

}
