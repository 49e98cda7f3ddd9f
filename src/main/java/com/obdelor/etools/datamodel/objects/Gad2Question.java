/*
 * Holds one row of the Gad2Question table, with static strings naming the table and its columns
 * and fields holding the values, all set in one constructor. Two Long fields, parentId and
 * parentResponseId, may hold null, while the other fields are primitives. Two accessor pairs,
 * getGad2Id/setGad2Id and getDermclcirId/setDermclcirId, read and write the same gad2Id field.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

/**
 * Class for database table.
 */

public class Gad2Question extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Gad2Question";

    //Gad2Question columns
    public static final String COLUMN_PAGE                          = "page";
    public static final String COLUMN_TYPE                          = "type";
    public static final String COLUMN_SCORE                         = "score";
    public static final String COLUMN_SORT                          = "sort";
    public static final String COLUMN_VALUE                         = "value";
    public static final String COLUMN_IS_SHOW                       = "isShow";
    public static final String COLUMN_IS_SHOW_CHILD                 = "isShowChild";
    public static final String COLUMN_IS_THE_LAST                   = "isTheLast";
    public static final String COLUMN_PARENT_ID                     = "parentId";
    public static final String COLUMN_PARENT_RESPONSE_ID            = "parentResponseId";
    public static final String COLUMN_GAD2_ID                         = "gad2Id";

    private long page;
    private int type;
    private int score;
    private long sort;
    private String value;
    private boolean isShow;
    private boolean isShowChild;
    private boolean isTheLast;
    /**
     * Boxed Long, so it may be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long parentId;
    private Long parentResponseId;
    private long gad2Id;

    /**
     * Takes type before page, although the fields declare page first; an int passed in the page
     * position compiles silently because int widens to long. The two Long arguments are stored as
     * given, null included.
     */
    public Gad2Question (Long ID, int type, long page, int score, long sort, String value, boolean isShow, boolean isShowChild, boolean isTheLast, Long parentId, Long parentResponseId, long gad2Id){
        super(ID);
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
        this.gad2Id = gad2Id;
    }

    public int getScore(){
        return score;
    }

    public void setScore(int score){
        this.score = score;
    }

    public long getSort(){
        return sort;
    }

    public void setSort(long sort){
        this.sort = sort;
    }

    public String getValue(){
        return value;
    }

    public void setValue(String value){
        this.value = value;
    }

    public long getGad2Id(){
        return gad2Id;
    }

    public void setGad2Id(long gad2Id){
        this.gad2Id = gad2Id;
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
     * The boolean fields use isX getters but setters without the is prefix, so setShow is the one
     * that writes isShow.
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
     * Returns gad2Id, the same field getGad2Id returns, so the two getters always agree.
     */
    public long getDermclcirId() {
        return gad2Id;
    }

    /**
     * Writes gad2Id, so this and setGad2Id overwrite each other; whichever is called last wins.
     */
    public void setDermclcirId(long gad2Id) {
        this.gad2Id = gad2Id;
    }
}
