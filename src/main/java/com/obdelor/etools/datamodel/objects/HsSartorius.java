/*
 * Holds one dated Sartorius entry that stores an int score already computed elsewhere, together
 * with a boil count, soreness value, questionnaire id and optional survey, answer and version ids.
 * Nothing in this class derives the score from the other fields; every value is kept exactly as
 * passed. HsSartoriusQuestion rows carry a long hsSartoriusId of the same kind as this entry's id.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class HsSartorius extends DatabaseObject implements Serializable{

    /**
     * Table and column names for these entries; desc is stored under "description" rather than its
     * field name.
     */
    public static final String TABLE_NAME = "Sartorius";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_BOILS_NUM = "boilsNum";
    public static final String COLUMN_SORENESS = "soreness";
    public static final String COLUMN_QUESTIONNAIRE_ID = "questionnaireId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_VERSION = "version";

    /**
     * Built from epoch milliseconds in both constructors; getDate returns this same mutable
     * instance.
     */
    private Date date;
    private String desc;
    /**
     * Stored as an int exactly as passed, not computed from boilsNum, soreness or any other field.
     */
    private int score;
    private int boilsNum;
    private int soreness;
    private long questionnaireId;
    private int surveyId;
    private int answerId;
    private int version;


    /**
     * Leaves surveyId, answerId and version at 0; the longer constructor sets them as well.
     */
    public HsSartorius(Long aId, long date, String desc, int score, int boilsNum, int soreness, long questionnaireId) {
        super(aId);
        // The long date is read as milliseconds since the Unix epoch.
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.boilsNum = boilsNum;
        this.soreness = soreness;
        this.questionnaireId = questionnaireId;
    }

    /**
     * Same as the constructor above, plus the survey, answer and version ids.
     */
    public HsSartorius(Long aId, long date, String desc, int score, int boilsNum, int soreness,
                       long questionnaireId, int surveyId, int answerId, int version) {
        super(aId);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.boilsNum = boilsNum;
        this.soreness = soreness;
        this.questionnaireId = questionnaireId;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date itself, so changes made by the caller alter this entry.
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

    public int getBoilsNum() {
        return boilsNum;
    }

    public void setBoilsNum(int boilsNum) {
        this.boilsNum = boilsNum;
    }

    public int getSoreness() {
        return soreness;
    }

    public void setSoreness(int soreness) {
        this.soreness = soreness;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(long questionnaireId) {
        this.questionnaireId = questionnaireId;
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
