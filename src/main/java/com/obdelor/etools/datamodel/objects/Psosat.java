/*
 * Holds one Psosat table record: date, description, an int score and survey, answer and version
 * ids, plus two double-valued scores. The short constructor sets only date, desc and score, so
 * both doubles stay 0.0 and the three ids stay 0. The full constructor takes every field, with the
 * three ids last.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Psosat extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "Psosat";

    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_SATISFACTION_SCORE = "satisfactionScore";
    public static final String COLUMN_BURDEN_SCORE = "burdenScore";

    private Date date;
    private String desc;
    private int score;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Doubles, unlike the int score, so they can carry fractional results such as 2.5. The
     * four-argument constructor leaves both at 0.0.
     */
    private double satisfactionScore;
    private double burdenScore;

    /**
     * Minimal form; the date is epoch milliseconds wrapped in a new Date.
     */
    public Psosat(Long id, long date, String desc, int score) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
    }

    /**
     * satisfactionScore comes before burdenScore. Both are doubles, so swapping them still
     * compiles and stores each value in the other field.
     */
    public Psosat(
            Long id,
            long date,
            String desc,
            int score,
            double satisfactionScore,
            double burdenScore,
            int surveyId,
            int answerId,
            int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.satisfactionScore = satisfactionScore;
        this.burdenScore = burdenScore;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date object itself, not a copy.
     */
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

    public double getSatisfactionScore() {
        return satisfactionScore;
    }

    public void setSatisfactionScore(double satisfactionScore) {
        this.satisfactionScore = satisfactionScore;
    }

    public double getBurdenScore() {
        return burdenScore;
    }

    public void setBurdenScore(double burdenScore) {
        this.burdenScore = burdenScore;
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
