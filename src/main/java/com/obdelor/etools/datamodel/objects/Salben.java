package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved ointment amount, a row of the Salben table. hands, times and days are the three
 * answers, and score is the amount worked out from them. The constructor takes desc after the
 * three answers.
 */
public class Salben extends DatabaseObject implements Serializable {

    private Date date;
    private String desc;
    private int hands;
    private int times;
    private int days;
    private double score;
    private int surveyId;
    private int answerId;
    private int version;

    public Salben(Long id, long date, int hands, int times, int days, String desc, double score, int surveyId, int answerId, int version) {
        super(id);

        // The long is milliseconds since the epoch. A new Date is built here, so date is never
        // null after construction.
        this.date = new Date(date);
        this.hands = hands;
        this.times = times;
        this.days = days;
        this.desc = desc;
        this.score = score;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHands() {
        return hands;
    }

    public int getTimes() {
        return times;
    }

    public int getDays() {
        return days;
    }

    public double getScore() {
        return score;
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
