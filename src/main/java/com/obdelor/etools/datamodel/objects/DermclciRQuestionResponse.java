/*
 * Holds one response option of a question: whether it is selected, a sort key, a hasChildren flag,
 * a text value, a fractional score and the long id stored under COLUMN_DERMCLCI_R_QUESTION_ID. The
 * one constructor sets everything, and the accessors replace values without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class DermclciRQuestionResponse extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DermclciRQuestionResponse";

    public final static String COLUMN_VALUE = "value";
    public final static String COLUMN_SCORE = "score";
    public final static String COLUMN_SELECTED = "selected";
    public final static String COLUMN_SORT = "sort";
    public final static String COLUMN_HAS_CHILDREN = "hasChildren";
    /**
     * This column name keeps the underscores of the field, while the accessors below drop them.
     */
    public final static String COLUMN_DERMCLCI_R_QUESTION_ID = "dermclci_r_QuestionId";

    private boolean selected;
    private long sort;
    private boolean hasChildren;
    private String value;
    /**
     * A double, unlike the int scores in the other rows, so a value such as 0.5 is kept exactly as
     * passed.
     */
    private double score;
    private long dermclci_r_QuestionId;

    /**
     * dermclci_r_QuestionId is a primitive long, so a null Long given for it throws on unboxing;
     * id is boxed and passed on unchanged.
     */
    public DermclciRQuestionResponse(Long id, boolean selected, long sort, boolean hasChildren, String value, double score, long dermclci_r_QuestionId) {
        super(id);

        this.selected = selected;
        this.sort = sort;
        this.hasChildren = hasChildren;
        this.value = value;
        this.score = score;
        this.dermclci_r_QuestionId = dermclci_r_QuestionId;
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
     * Bean-style getter for hasChildren; nothing here checks the flag against any actual child
     * rows.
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

    public long getDermclciRQuestionId() {
        return dermclci_r_QuestionId;
    }

    public void setDermclciRQuestionId(long dermclci_r_QuestionId) {
        this.dermclci_r_QuestionId = dermclci_r_QuestionId;
    }

}
