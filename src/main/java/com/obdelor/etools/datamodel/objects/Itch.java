/*
 * Holds one itch record: a date, a description, an average and a worst itch value, plus optional
 * survey, answer and version numbers. String constants name its table and columns. The
 * constructors pass the id to DatabaseObject and build the Date from a millisecond timestamp. The
 * accessors read and replace fields without checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Itch extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Itch";

    public static final String COLUMN_DATE = "date";
    /**
     * Pairs with the desc field and getDesc and setDesc despite the different name.
     */
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_AVERAGE_ITCH = "averageItch";
    public static final String COLUMN_WORST_ITCH = "worstItch";

    /**
     * These columns are set only by the longer constructor or the setters and otherwise hold 0.
     */
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    private Date date;
    private String desc;
    private int averageItch;
    private int worstItch;

    private int surveyId;
    private int answerId;
    private int version;

    /**
     * The id may be null and goes to DatabaseObject unchanged. The average and worst values are
     * stored as given, with no range or ordering check between them.
     */
    public Itch(Long id, long timestamp, String description, int average, int worst) {
        super(id);
        this.date = new Date(timestamp);
        this.desc = description;
        this.averageItch = average;
        this.worstItch = worst;
    }

    /**
     * Repeats the shorter constructor's assignments instead of calling it, so a new field added to
     * one constructor must also be added to the other.
     */
    public Itch(Long id, long timestamp, String description, int average, int worst, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(timestamp);
        this.desc = description;
        this.averageItch = average;
        this.worstItch = worst;

        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /** GETTERS AND SETTERS **/

    public Date getDate() {
        // Returns the mutable Date itself, so changes made through it affect this record.
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAverageItch() {
        return averageItch;
    }

    public void setAverageItch(int averageItch) {
        this.averageItch = averageItch;
    }

    public int getWorstItch() {
        return worstItch;
    }

    public void setWorstItch(int worstItch) {
        this.worstItch = worstItch;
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
