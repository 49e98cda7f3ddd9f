/*
 * Pairs the VitiKomorbiditatQuestionResponse table and column names with a serializable holder for
 * one answer option. The option records whether it is selected, its sort position, a hasChildren
 * flag, its text value, a score and the vitiKomorbiditatQuestionId it points to. Fields are only
 * stored and returned.
 */
package com.obdelor.etools.datamodel.objects;

public class VitiKomorbiditatQuestionResponse extends DatabaseObject implements java.io.Serializable{

    public static final String TABLE_NAME 							  = "VitiKomorbiditatQuestionResponse";
    public static final String COLUMN_VITI_KOMORBIDITAT_QUESTION_ID   = "vitiKomorbiditatQuestionId";
    public static final String COLUMN_SELECTED 						  = "selected";
    public static final String COLUMN_SORT 							  = "sort";
    public static final String COLUMN_HAS_CHILDREN 					  = "hasChildren";
    public static final String COLUMN_VALUE 						  = "value";
    public static final String COLUMN_SCORE 						  = "score";

    private boolean selected;
    private long sort;
    private boolean hasChildren;
    private String value;
    /**
     * Held as double, whereas VitiKomorbiditatQuestion keeps its score as int, so response scores
     * can carry fractions.
     */
    private double score;
    /**
     * A primitive long, so unlike the question's parent links it can never be null. This class
     * accepts 0 or any other value without checking.
     */
    private long vitiKomorbiditatQuestionId;

    public VitiKomorbiditatQuestionResponse(Long id, boolean selected, long sort, boolean hasChildren,
                                            String value, double score, long vitiKomorbiditatQuestionId){
        super(id);
        this.selected = selected;
        this.sort = sort;
        this.hasChildren = hasChildren;
        this.value = value;
        this.score = score;
        this.vitiKomorbiditatQuestionId = vitiKomorbiditatQuestionId;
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
     * The getter keeps the field's has prefix after is, which gives the name isHasChildren.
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

    public long getVitiKomorbiditatQuestionId() {
        return vitiKomorbiditatQuestionId;
    }

    public void setVitiKomorbiditatQuestionId(long vitiKomorbiditatQuestionId) {
        this.vitiKomorbiditatQuestionId = vitiKomorbiditatQuestionId;
    }

}
