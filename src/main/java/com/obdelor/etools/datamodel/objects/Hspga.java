/*
 * Holds one stored HS-PGA grade with its timestamp, description, questionnaire link and the
 * survey, answer and version numbers. The full constructor sets every field. The five-argument one
 * leaves surveyId, answerId and version at Java's default of 0 until their setters run. The date
 * is built from epoch milliseconds, so it is never null.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved HS-PGA result, a row of the Hspga table. score is the chosen grade.
 * questionnaireId links the result to a Questionnaire; the results screen passes 0.
 */
public class Hspga extends DatabaseObject implements Serializable {

    private Date date;
    private String desc;
    private int score;
    /**
     * A long with no setter, so whatever link is passed to either constructor is kept unchanged.
     */
    private long questionnaireId;
    private int surveyId;
    private int answerId;
    private int version;

    public Hspga(Long id, long date, String desc, int score, long questionnaireId) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.questionnaireId = questionnaireId;
    }

    public Hspga(Long id, long date, String desc, int score, long questionnaireId, int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.questionnaireId = questionnaireId;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Hands out the stored Date, not a copy, so calling setTime on it changes this grade's date.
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

    public int getScore() {
        return score;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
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
