/*
 * Holds one question node: type, page, score, sort key, text value, three display flags, two
 * nullable parent links and a long reference id, each with a column name. Because parentId and
 * parentResponseId are boxed, a question can carry no parent at all, while the other fields are
 * primitives and always hold a value. The one constructor sets everything, and the accessors
 * replace values without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class DermclciRQuestion extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DerclciRQuestion";

    public final static String COLUMN_TYPE = "type";
    public final static String COLUMN_PAGE = "page";
    public final static String COLUMN_SCORE = "score";
    public final static String COLUMN_SORT = "sort";
    public final static String COLUMN_VALUE = "value";
    public final static String COLUMN_IS_SHOW = "isShow";
    public final static String COLUMN_IS_SHOW_CHILD = "isShowChild";
    public final static String COLUMN_IS_THE_LAST = "isTheLast";
    public final static String COLUMN_DERMCLCI_R_ID = "dermclcirId";
    public final static String COLUMN_PARENT_ID = "parentId";
    public final static String COLUMN_PARENT_RESPONSE_ID = "parentResponseId";

    /**
     * type, score and sort are plain numbers with no range enforced here; sort is a long like
     * page.
     */
    private int type;
    private long page;
    private int score;
    private long sort;
    private String value;
    /**
     * Flags default to whatever the constructor is given; no setter updates one flag when another
     * changes.
     */
    private boolean isShow;
    private boolean isShowChild;
    private boolean isTheLast;
    /**
     * These two are boxed Longs, so null is a valid state; code that unboxes them must check for
     * null first.
     */
    private Long parentId;
    private Long parentResponseId;
    private long dermclcirId;

    /**
     * Twelve positional arguments: page, sort and dermclcirId are all long, so swapping them
     * compiles and silently stores the wrong values.
     */
    public DermclciRQuestion(Long id, int type, long page, int score, long sort, String value,
                             boolean isShow, boolean isShowChild, boolean isTheLast, Long parentId, Long parentResponseId, long dermclcirId) {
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
        this.dermclcirId = dermclcirId;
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

    /**
     * This pair and getDermclcirId/setDermclcirId read and write the same field, so a write
     * through either is seen by both.
     */
    public long getDermclciRId() {
        return dermclcirId;
    }

    public void setDermclciRId(long dermclcirId) {
        this.dermclcirId = dermclcirId;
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

    /**
     * Bean-style boolean accessors: isShow() reads the isShow field and setShow writes it; the
     * same pattern holds for isShowChild and isTheLast.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    public boolean isTheLast() {
        return isTheLast;
    }

    public void setTheLast(boolean theLast) {
        isTheLast = theLast;
    }

    /**
     * May return null, since the field is boxed.
     */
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

    public long getDermclcirId() {
        return dermclcirId;
    }

    public void setDermclcirId(long dermclcirId) {
        this.dermclcirId = dermclcirId;
    }
}
