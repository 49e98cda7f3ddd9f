/*
 * Holds one row of the Bsa table: a date, a description, a choice, scores, body measurements, and
 * survey, answer and version numbers. Each COLUMN_ constant names a field's column, and the row id
 * goes to DatabaseObject through super(id). The two constructors differ only in whether the
 * survey, answer and version values are supplied.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Bsa extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Bsa";
    public static final String COLUMN_DATE = "date";
    /**
     * The column is "description" while the field and its accessors use desc.
     */
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_CHOICE = "choice";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_SCORE_HANDS = "scoreHands";
    public static final String COLUMN_HANDS = "hands";

    /**
     * Only the longer constructor fills these three; the shorter one leaves them at 0.
     */
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    /**
     * The constructors take epoch milliseconds and wrap them in a new Date.
     */
    private Date date;
    private String desc;
    private int choice;
    private double score;
    private int height;
    private int weight;
    private int scoreHands;
    private int hands;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Takes height before weight, the reverse of the column constants' order, so callers must
     * follow the parameter list rather than the column order.
     */
    public Bsa(Long id, long dateMillis, String desc, int choice, double score, int height, int weight, int scoreHands, int hands) {
        super(id);
        this.date = new Date(dateMillis);
        this.desc = desc;
        this.choice = choice;
        this.score = score;
        this.height = height;
        this.weight = weight;
        this.scoreHands = scoreHands;
        this.hands = hands;
    }

    public Bsa(Long id, long dateMillis, String desc, int choice, double score, int height, int weight, int scoreHands, int hands, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(dateMillis);
        this.desc = desc;
        this.choice = choice;
        this.score = score;
        this.height = height;
        this.weight = weight;
        this.scoreHands = scoreHands;
        this.hands = hands;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the given Date object itself, so later changes made through another reference to it
     * show here.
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

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getScoreHands() {
        return scoreHands;
    }

    public void setScoreHands(int scoreHands) {
        this.scoreHands = scoreHands;
    }

    public int getHands() {
        return hands;
    }

    public void setHands(int hands) {
        this.hands = hands;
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
