/*
 * Holds one row of the AtopicQuestionResponse table, with a COLUMN_ constant naming the column for
 * each field and the row id passed to DatabaseObject. The class only stores and returns values,
 * with no checks in its setters.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class AtopicQuestionResponse extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "AtopicQuestionResponse";
    public static final String COLUMN_SELECTED = "selected";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_HAS_CHILDREN = "hasChildren";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_ATOPIC_QUESTION_ID = "atopicQuestionId";

    private boolean selected;
    private long sort;
    private boolean hasChildren;
    private String value;
    /**
     * score is a double here, while AtopicQuestion keeps its score as an int.
     */
    private double score;
    private long atopicQuestionId;

    public AtopicQuestionResponse(Long id, boolean selected, long sort, boolean hasChildren, String value, double score, long atopicQuestionId) {
        super(id);
        this.selected = selected;
        this.sort = sort;
        this.hasChildren = hasChildren;
        this.value = value;
        this.score = score;
        this.atopicQuestionId = atopicQuestionId;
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

    /**
     * The getter adds "is" before the field name, giving isHasChildren.
     */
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

    public long getAtopicQuestionId() {
        return atopicQuestionId;
    }

    public void setAtopicQuestionId(long atopicQuestionId) {
        this.atopicQuestionId = atopicQuestionId;
    }
}
