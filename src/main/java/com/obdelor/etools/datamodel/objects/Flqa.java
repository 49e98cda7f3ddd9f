/*
 * Holds one row of the Flqa table as a mutable value object, with static strings naming the table
 * and its columns and fields keeping the matching values. Instances come from one of two
 * constructors that turn an epoch-millisecond long into a Date. The paired getters and setters
 * then read and replace values without any checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Class for database table
 */

public class Flqa extends DatabaseObject implements Serializable {

    /**
     * The column strings below are kept in step with the fields by hand; nothing in the compiler
     * links them.
     */
    public static final String TABLE_NAME = "Flqa";

    //Flqa columns
    public static final String COLUMN_DATE                          = "date";
    public static final String COLUMN_DESC                          = "description";
    public static final String COLUMN_SCORE                         = "score";
    public static final String COLUMN_STATE_OF_HEALTH               = "stateOfHealth";
    public static final String COLUMN_SKIN_CONDITION                = "skinCondition";
    public static final String COLUMN_QUALITY_OF_LIFE               = "qualityOfLife";
    public static final String COLUMN_SURVEY_ID                     = "surveyId";
    public static final String COLUMN_ANSWER_ID                     = "answerId";
    public static final String COLUMN_VERSION                       = "version";

    //Дата — дата прохождения теста
    private Date date;
    //Описание
    private String desc;
    //Оценка
    private double score;
    /**
     * None of the three int values below is range-checked; any int, negatives included, is stored.
     */
    private int stateOfHealth;
    private int skinCondition;
    private int qualityOfLife;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Leaves surveyId, answerId and version at 0. The long date is epoch milliseconds passed
     * straight to new Date, so 1000 means one second after the epoch.
     */
    public Flqa(Long ID, long date, String desc, double score, int stateOfHealth, int skinCondition, int qualityOfLife){
        super(ID);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.stateOfHealth = stateOfHealth;
        this.skinCondition = skinCondition;
        this.qualityOfLife = qualityOfLife;
    }

    /**
     * Full form, also setting the three trailing ints; the first seven parameters keep the same
     * order as the shorter constructor.
     */
    public Flqa(Long ID, long date, String desc, double score, int stateOfHealth, int skinCondition, int qualityOfLife, int surveyId, int answerId, int version){
        super(ID);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.stateOfHealth = stateOfHealth;
        this.skinCondition = skinCondition;
        this.qualityOfLife = qualityOfLife;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Hands out the internal Date rather than a copy, so changes made by the caller show up in
     * this object.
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

    /**
     * score is a double here, unlike the float score kept by FVasi.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getStateOfHealth() {
        return stateOfHealth;
    }

    public void setStateOfHealth (int stateOfHealth) {
        this.stateOfHealth = stateOfHealth;
    }

    public int getSkinCondition() {
        return skinCondition;
    }

    public void setSkinCondition (int skinCondition) {
        this.skinCondition = skinCondition;
    }

    public int getQualityOfLife(){
        return qualityOfLife;
    }

    public void setQualityOfLife (int qualityOfLife){
        this.qualityOfLife = qualityOfLife;
    }

    public int getSurveyId(){
        return surveyId;
    }

    public void setSurveyId(int surveyId){
        this.surveyId = surveyId;
    }

    public int getAnswerId(){
        return answerId;
    }

    public void setAnswerId(int answerId){
        this.answerId = answerId;
    }

    public int getVersion(){
        return version;
    }

    public void setVersion(int version){
        this.version = version;
    }
}
