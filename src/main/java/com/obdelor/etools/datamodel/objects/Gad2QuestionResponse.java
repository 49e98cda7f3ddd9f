/*
 * Holds one row of the Gad2QuestionResponse table: a selected flag, a long sort key, a hasChildren
 * flag, a String value, a double score and the long held in gad2_QuestionId. The single
 * constructor sets all of them, and the setters replace them one at a time without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

/**
 * Class for database table.
 */

public class Gad2QuestionResponse extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Gad2QuestionResponse";

    //Gad2QuestionResponse columns
    public static final String COLUMN_SELECTED                      = "selected";
    public static final String COLUMN_SORT                          = "sort";
    public static final String COLUMN_HAS_CHILDREN                  = "hasChildren";
    public static final String COLUMN_VALUE                         = "value";
    public static final String COLUMN_SCORE                         = "score";
    /**
     * The column string and field keep the underscore in gad2_QuestionId, while the accessor names
     * drop it.
     */
    public static final String COLUMN_GAD2_QUESTION_ID             = "gad2_QuestionId";

    private boolean selected;
    private long sort;
    private boolean hasChildren;
    private String value;
    /**
     * A double, whereas Gad2Question keeps its score as an int.
     */
    private double score;
    private long gad2_QuestionId;

    /**
     * The two booleans are selected then hasChildren; swapping them compiles, and so does swapping
     * sort and gad2_QuestionId, which are both long.
     */
    public Gad2QuestionResponse(Long ID, boolean selected, long sort, boolean hasChildren, String value, double score, long gad2_QuestionId){
        super(ID);
        this.selected = selected;
        this.sort = sort;
        this.hasChildren = hasChildren;
        this.value = value;
        this.score = score;
        this.gad2_QuestionId = gad2_QuestionId;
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

    public long getGad2QuestionId() {
        return gad2_QuestionId;
    }

    public void setGad2QuestionId(long gad2_QuestionId) {
        this.gad2_QuestionId = gad2_QuestionId;
    }

}
