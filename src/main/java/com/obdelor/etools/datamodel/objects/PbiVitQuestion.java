/*
 * Holds one answered item of a PbiVit record: the selected option index, a sort position, an
 * integer value and pbiVitId. pbiVitId is the owning record's id and matches COLUMN_PBI_VIT_ID.
 * The only constructor sets every field, and the getters and setters pass values through
 * unchanged.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class PbiVitQuestion extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "PbiVitQuestion";

	public final static String COLUMN_INDEX_SELECTED = "indexSelected";
	public final static String COLUMN_SORT = "sort";
	public final static String COLUMN_VALUE = "value";

	/**
	 * The link column to the parent record; the item's own primary id is kept by the superclass.
	 */
	public static final String COLUMN_PBI_VIT_ID = "pbiVitId";

	private int indexSelected;
	/**
	 * The sort position is a long and is stored as given.
	 */
	private long sort;
	private int value;
	private long pbiVitId;

	public PbiVitQuestion(Long id, int indexSelected, long sort, int value, long pbiVitId) {
		super(id);
		this.indexSelected = indexSelected;
		this.sort = sort;
		this.value = value;
		this.pbiVitId = pbiVitId;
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

	public long getPbiVitId() {
		return pbiVitId;
	}

	public void setPbiVitId(long pbiVitId) {
		this.pbiVitId = pbiVitId;
	}

}
