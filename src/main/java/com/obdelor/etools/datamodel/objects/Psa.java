/*
 * Holds one Psa table record. It has the usual date, description, score and survey, answer and
 * version fields, plus several text fields and a two-slot array whose column names are upper case.
 * The short constructor sets only date, desc and score, leaving the text fields null and the array
 * as two null slots. The long constructor replaces that array with the caller's. The measurement
 * dates are kept as strings and never parsed, so their format is whatever the caller supplies.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Psa extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "Psa";

    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_CRP = "CRP";
    public static final String COLUMN_CRP_DATE = "CRP_DATE";
    public static final String COLUMN_ISG_DATE = "ISG_DATE";
    public static final String COLUMN_BSG_DATE = "BSG_DATE";
    public static final String COLUMN_XRAY_DATE = "XRAY_DATE";
    /**
     * Two columns, matching the two-slot size of the bsg array.
     */
    public static final String COLUMN_BSG1 = "BSG1";
    public static final String COLUMN_BSG2 = "BSG2";

    private Date date;
    private String desc;
    private int score;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Kept as a String here, unlike the int crp in PsAStatus.
     */
    private String crp;
    private String crpDate;
    private String isgDate;
    private String bsgDate;
    private String xRayDate;
    /**
     * Starts as two null entries. The full constructor and setBsg each replace the whole array
     * without checking its length, so an array of any length, or null, can be stored.
     */
    private String[] bsg = new String[2];

    public Psa(
            Long id,
            long date,
            String desc,
            int score) {
        super(id);

        // The long is taken as epoch milliseconds, the same as in the other record types.
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
    }

    /**
     * Argument order differs from the field layout: bsg comes before xRayDate, and surveyId,
     * answerId and version come last. Strings are stored as given, null included.
     */
    public Psa(
            Long id,
            long date,
            String desc,
            int score,
            String crp,
            String crpDate,
            String isgDate,
            String bsgDate,
            String[] bsg,
            String xRayDate,
            int surveyId,
            int answerId,
            int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.crp = crp;
        this.crpDate = crpDate;
        this.isgDate = isgDate;
        this.bsgDate = bsgDate;
        this.xRayDate = xRayDate;
        // Keeps the caller's array reference, so later writes to that array show up in this
        // object.
        this.bsg = bsg;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCrp() {
        return crp;
    }

    public void setCrp(String crp) {
        this.crp = crp;
    }

    public String getCrpDate() {
        return crpDate;
    }

    public void setCrpDate(String crpDate) {
        this.crpDate = crpDate;
    }

    public String getIsgDate() {
        return isgDate;
    }

    public void setIsgDate(String isgDate) {
        this.isgDate = isgDate;
    }

    public String getBsgDate() {
        return bsgDate;
    }

    public void setBsgDate(String bsgDate) {
        this.bsgDate = bsgDate;
    }

    /**
     * The accessor names use a lower-case x after get and set, following the field name.
     */
    public String getxRayDate() {
        return xRayDate;
    }

    public void setxRayDate(String xRayDate) {
        this.xRayDate = xRayDate;
    }

    /**
     * Returns the array this object holds, not a copy; writing bsg[0] through the result changes
     * this record.
     */
    public String[] getBsg() {
        return bsg;
    }

    public void setBsg(String[] bsg) {
        this.bsg = bsg;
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
