/*
 * Holds one answer option of a phq2 question: whether it is selected, a sort position, a
 * has-children flag, display text, a double score and the id of the owning question. The constants
 * name the matching table and columns. The only constructor sets every field, and the accessors do
 * no checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class Phq2QuestionResponse extends DatabaseObject implements Serializable{

	public final static String TABLE_NAME = "Phq2QuestionResponse";

	public final static String COLUMN_VALUE = "value";

	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_SORT = "sort";
	public static final String COLUMN_SELECTED = "selected";
	public static final String COLUMN_HAS_CHILDREN = "hasChildren";
	/**
	 * The column name keeps the underscore, as the phq2_QuestionId field does, while the getter
	 * and setter are named getPhq2QuestionId and setPhq2QuestionId.
	 */
	public static final String COLUMN_PHQ2_QUESTION_ID = "phq2_QuestionId";

	private boolean selected;
	private long sort;
	private boolean hasChildren;
	private String value;
	/**
	 * The option's score is a double, while a question's score is an int.
	 */
	private double score;
	private long phq2_QuestionId;

	public Phq2QuestionResponse(Long id, boolean selected, long sort, boolean hasChildren, String value, double score, long phq2_QuestionId) {
		super(id);
		this.selected = selected;
		this.sort = sort;
		this.hasChildren = hasChildren;
		this.value = value;
		this.score = score;
		this.phq2_QuestionId = phq2_QuestionId;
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

	public long getPhq2QuestionId() {
		return this.phq2_QuestionId;
	}

	/**
	 * The parameter is named phq2Id, but the value it receives is stored as the owning question's
	 * id.
	 */
	public void setPhq2QuestionId(long phq2Id) {
		this.phq2_QuestionId = phq2Id;
	}
}
