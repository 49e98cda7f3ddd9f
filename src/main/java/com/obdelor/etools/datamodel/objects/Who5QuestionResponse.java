/*
 * Pairs the Who5QuestionResponse table and column names with a serializable holder for one answer
 * option. The option holds a selected flag, sort, a hasChildren flag, a text value, a double score
 * and a who5_QuestionId. The class only stores and returns these fields.
 */
package com.obdelor.etools.datamodel.objects;

public class Who5QuestionResponse extends DatabaseObject implements java.io.Serializable{
	public static final String TABLE_NAME 			 = "Who5QuestionResponse";
	/**
	 * The column string keeps an underscore, who5_QuestionId, while the accessors are named
	 * getWho5QuestionId and setWho5QuestionId. Queries must use this constant rather than the
	 * accessor name.
	 */
	public static final String COLUMN_WHO5_QUESTION_ID   = "who5_QuestionId";
	public static final String COLUMN_SELECTED 	 	 = "selected";
	public static final String COLUMN_SORT 		 	 = "sort";
	public static final String COLUMN_HAS_CHILDREN 	 = "hasChildren";
	public static final String COLUMN_VALUE 		 = "value";
	public static final String COLUMN_SCORE 		 = "score";

	private boolean selected;
	private long sort;
	private boolean hasChildren;
	private String value; 
	/**
	 * Held as double, while Who5Question keeps its score as int.
	 */
	private double score;
	private long who5_QuestionId;
	
	
	public Who5QuestionResponse(Long id, boolean selected, long sort,
			boolean hasChildren, String value, double score,
			long who5_QuestionId) {
		super(id);
		this.selected = selected;
		this.sort = sort;
		this.hasChildren = hasChildren;
		this.value = value;
		this.score = score;
		this.who5_QuestionId = who5_QuestionId;
	}


	public boolean isSelected() {
		return selected;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public long getSort() {
		return sort;
	}


	public void setSort(long sort) {
		this.sort = sort;
	}


	public boolean isHasChildren() {
		return hasChildren;
	}


	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public double getScore() {
		return score;
	}


	public void setScore(double score) {
		this.score = score;
	}


	public long getWho5QuestionId() {
		return who5_QuestionId;
	}


	public void setWho5QuestionId(long who5_QuestionId) {
		this.who5_QuestionId = who5_QuestionId;
	}

	
}
