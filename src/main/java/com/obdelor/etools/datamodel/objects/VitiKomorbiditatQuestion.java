/*
 * Pairs the VitiKomorbiditatQuestion table and column names with a serializable holder for one
 * question row. Besides its text value, type, page, sort and score, a row carries three display
 * flags, a primitive vitiKomorbiditatId and two nullable Long links, parentId and
 * parentResponseId. The class stores and returns these fields with no checks or logic.
 */
package com.obdelor.etools.datamodel.objects;

public class VitiKomorbiditatQuestion extends DatabaseObject implements java.io.Serializable {

	public static final String TABLE_NAME = "VitiKomorbiditatQuestion";
	public static final String COLUMN_VITI_KOMORBIDITAT_ID = "vitiKomorbiditatId";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PAGE = "page";
	public static final String COLUMN_SORT = "sort";
	public static final String COLUMN_VALUE = "value";
	public static final String COLUMN_IS_SHOW = "isShow";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_IS_SHOW_CHILD = "isShowChild";
	public static final String COLUMN_IS_THE_LAST = "isTheLast";
	public static final String COLUMN_PARENT_ID = "parentId";
	public static final String COLUMN_PARENT_RESPONSE_ID = "parentResponseId";

	private int type;
	private long page;
	private long sort;
	private String value;
	private boolean isShow;
	private int score;
	private boolean isShowChild;
	private boolean isTheLast;
	/**
	 * This field and parentResponseId are boxed Long, unlike the primitive vitiKomorbiditatId, so
	 * they can be null where no value is set. Unboxing a null one to long throws
	 * NullPointerException.
	 */
	private Long parentId;
	private Long parentResponseId;
	private long vitiKomorbiditatId;

	/**
	 * After id, the eleven arguments follow the order type, page, sort, value, isShow, score,
	 * isShowChild, isTheLast, parentId, parentResponseId, vitiKomorbiditatId. isShowChild and
	 * isTheLast are adjacent booleans, so swapping them still compiles.
	 */
	public VitiKomorbiditatQuestion(Long id, int type, long page, long sort, String value, boolean isShow, int score,
			boolean isShowChild, boolean isTheLast, Long parentId, Long parentResponseId, long vitiKomorbiditatId) {
		super(id);
		this.type = type;
		this.page = page;
		this.sort = sort;
		this.value = value;
		this.isShow = isShow;
		this.score = score;
		this.isShowChild = isShowChild;
		this.isTheLast = isTheLast;
		this.parentId = parentId;
		this.parentResponseId = parentResponseId;
		this.vitiKomorbiditatId = vitiKomorbiditatId;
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

	/**
	 * The boolean accessors drop the field's is prefix from the setter name. So isShow pairs with
	 * setShow, and the same pattern gives setShowChild and setTheLast.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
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

	public long getVitiKomorbiditatId() {
		return vitiKomorbiditatId;
	}

	public void setVitiKomorbiditatId(long vitiKomorbiditatId) {
		this.vitiKomorbiditatId = vitiKomorbiditatId;
	}

}
