/*
 * Holds one stored body mass index entry with its timestamp, description and the survey, answer
 * and version numbers tied to it. The date arrives as epoch milliseconds and is wrapped in a new
 * Date, so it is never null. Only the description and the three link numbers can be changed after
 * construction.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved body mass index, a row of the Bmi table. height and weight are the entered values
 * and score the index worked out from them.
 */
public class Bmi extends DatabaseObject implements Serializable {

    private Date date;
    private String desc;
    private double score;
    private int height;
    private int weight;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * score is stored as passed in. The constructor does not derive it from height and weight, and
     * none of the three has a setter.
     */
    public Bmi(Long id, long date, String desc, double score, int height, int weight, int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.height = height;
        this.weight = weight;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date, not a copy.
     */
    public Date getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getScore() {
        return score;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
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
