/*
 * Holds one DermclciR record: a timestamp, description text, two integer scores and three integer
 * links, each paired with a column name. Two constructors differ only in whether they fill the
 * links. Accessors read and replace fields with no checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class DermclciR extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "DermclciR";

    /**
     * COLUMN_DESC names the desc field "description", so field and column names differ there; the
     * rest match their fields.
     */
    public final static String COLUMN_DATE = "date";
    public final static String COLUMN_DESC = "description";
    public final static String COLUMN_SCORE = "score";
    public final static String COLUMN_ITEM_SCORE = "itemScore";
    public final static String COLUMN_SURVEY_ID = "surveyId";
    public final static String COLUMN_ANSWER_ID = "answerId";
    public final static String COLUMN_VERSION = "version";

    /**
     * Built from epoch milliseconds in both constructors; a passed 0 gives the epoch instant, not
     * null.
     */
    private Date date;
    private String desc;
    private int score;
    private int itemScore;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * surveyId, answerId and version keep their Java default of 0 when this form is used.
     */
    public DermclciR(Long id, long date, String desc, int score, int itemScore) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.itemScore = itemScore;
    }

    public DermclciR(Long id, long date, String desc, int score, int itemScore, int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.itemScore = itemScore;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the internal Date, so edits to the returned object alter this record.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's reference, so later edits to that Date are visible here; null is stored
     * and returned as is.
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
