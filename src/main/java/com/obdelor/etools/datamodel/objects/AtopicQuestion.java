/*
 * Holds one row of the AtopicQuestion table, and each COLUMN_ constant names the column for the
 * field of the same name. The row id goes to DatabaseObject through super(id). The class only
 * stores and returns values; no setter checks or converts its input.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class AtopicQuestion extends DatabaseObject implements Serializable {
    /**
     * Column names as stored, so code that reads or writes the table can rename a column in one
     * place.
     */
    public static final String TABLE_NAME = "AtopicQuestion";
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
    public static final String COLUMN_ATOPIC_ID = "atopicId";

    private int type;
    private long page;
    private long sort;
    private String value;
    private boolean isShow;
    private int score;
    private boolean isShowChild;
    private boolean isTheLast;
    /**
     * parentId and parentResponseId are boxed Longs and may be null, unlike atopicId, which always
     * holds a number.
     */
    private Long parentId;
    private Long parentResponseId;
    private long atopicId;

    /**
     * Arguments follow the field order; id is a boxed Long and may be null.
     */
    public AtopicQuestion(Long id, int type, long page, long sort, String value, boolean isShow, int score, boolean isShowChild, boolean isTheLast, Long parentId, Long parentResponseId, long atopicId) {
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
        this.atopicId = atopicId;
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
     * Boolean accessors drop the field's "is" for the setter, so isShow pairs with setShow and
     * isTheLast with setTheLast.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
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

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    public boolean isTheLast() {
        return isTheLast;
    }

    public void setTheLast(boolean theLast) {
        isTheLast = theLast;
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

    public long getAtopicId() {
        return atopicId;
    }

    public void setAtopicId(long atopicId) {
        this.atopicId = atopicId;
    }
}
