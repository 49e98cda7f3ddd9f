/*
 * Holds one DermclciP record: a timestamp, description text, an optional extra text, two integer
 * scores and three integer links, each paired with a string column name. Data enters through one
 * of three constructors that differ only in how many fields they fill. After that, it is read or
 * replaced through plain accessors that check nothing, so any validation is up to the caller. The
 * id is handed to DatabaseObject unchanged.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class DermclciP extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DerclciP";

    /**
     * Column names for the fields below; COLUMN_DESC maps the desc field to "description", so a
     * field name cannot stand in for its column name.
     */
    public final static String COLUMN_DATE = "date";
    public final static String COLUMN_DESC = "description";
    public final static String COLUMN_OTHER = "other";
    public final static String COLUMN_SCORE = "score";
    public final static String COLUMN_ITEM_SCORE = "itemScore";
    public final static String COLUMN_SURVEY_ID = "surveyId";
    public final static String COLUMN_ANSWER_ID = "answerId";
    public final static String COLUMN_VERSION = "version";

    /**
     * Every constructor builds this from epoch milliseconds, so a passed 0 becomes the epoch
     * instant rather than null.
     */
    private Date date;
    private String desc;
    private String other;
    private int score;
    private int itemScore;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Leaves other null and surveyId, answerId and version at 0, by Java field defaults.
     */
    public DermclciP(Long id, long date, String desc, int score, int itemScore) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.itemScore = itemScore;
    }

    /**
     * Fills the three integer links as well, but other stays null; only the widest constructor
     * sets it.
     */
    public DermclciP(Long id, long date, String desc, int score, int itemScore, int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.itemScore = itemScore;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public DermclciP(Long id, long date, String desc, String other, int score, int itemScore, int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.other = other;
        this.score = score;
        this.itemScore = itemScore;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the internal Date itself, so changing the returned object changes this record.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Stores the caller's reference as is, so later changes to that Date show through getDate;
     * null is accepted and returned later.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getItemScore() {
        return itemScore;
    }

    public void setItemScore(int itemScore) {
        this.itemScore = itemScore;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
