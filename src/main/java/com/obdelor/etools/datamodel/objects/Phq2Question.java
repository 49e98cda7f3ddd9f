/*
 * Holds one question of a phq2 record. It stores an int type, a page number, an int score, a sort
 * position, display text and three display flags, and it can link to a parent question and a
 * parent response. phq2Id ties the question to its owning record. The only constructor sets every
 * field, and the accessors read and write them without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class Phq2Question extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "Phq2Question";

	/**
	 * The question's text value goes to a column named value.
	 */
	public final static String COLUMN_VALUE = "value";

	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PAGE = "page";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_SORT = "sort";
	public static final String COLUMN_PHQ2_ID = "phq2Id";
	public static final String COLUMN_IS_SHOW = "isShow";
	public static final String COLUMN_IS_SHOW_CHILD = "isShowChild";
	public static final String COLUMN_IS_THE_LAST = "isTheLast";
	public static final String COLUMN_PARENT_ID = "parentId";
	public static final String COLUMN_PARENT_RESPONSE_ID = "parentResponseId";

	private int type;
	private long page;
	private int score;
	private long sort;
	private String value;
	/**
	 * Both flags are stored and returned as given, with no logic in this class that ties them to
	 * each other.
	 */
	private boolean isShow;
	private boolean isShowChild;
	private boolean isTheLast;
	/**
	 * Both parent links are Long, not long, so they can be null, for example on a question that
	 * has no parent.
	 */
	private Long parentId;
	private Long parentResponseId;
	private long phq2Id;

	/**
	 * parentId and parentResponseId may be passed as null, and they are stored that way.
	 */
	public Phq2Question(Long id, int type, long page, int score, long sort, String value, boolean isShow, boolean isShowChild, boolean isTheLast,
	                    Long parentId, Long parentResponseId, long phq2Id)
	{
		super(id);
		this.type = type;
		this.page = page;
		this.score = score;
		this.sort = sort;
		this.value = value;
		this.isShow = isShow;
		this.isShowChild = isShowChild;
		this.isTheLast = isTheLast;
		this.parentId = parentId;
		this.parentResponseId = parentResponseId;
		this.phq2Id = phq2Id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getPhq2Id() {
		return this.phq2Id;
	}

	public void setPhq2Id(long phq2Id) {
		this.phq2Id = phq2Id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * The setters drop the "is" prefix of the field names, for example setShow for isShow and
	 * setTheLast for isTheLast.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public boolean isShowChild() {
		return isShowChild;
	}

	public void setShowChild(boolean isShowChild) {
		this.isShowChild = isShowChild;
	}

	public boolean isTheLast() {
		return isTheLast;
	}

	public void setTheLast(boolean isTheLast) {
		this.isTheLast = isTheLast;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getParentResponseId() {
		return parentResponseId;
	}

	public void setParentResponseId(Long parentResponseId) {
		this.parentResponseId = parentResponseId;
	}

	/**
	 * Returns the same phq2Id field as getPhq2Id, so both getters always give the same value.
	 */
	public long getDermclcirId() {
		return phq2Id;
	}

	/**
	 * Writes the same phq2Id field as setPhq2Id.
	 */
	public void setDermclcirId(long phq2Id) {
		this.phq2Id = phq2Id;
	}

}
