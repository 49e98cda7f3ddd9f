/*
 * Holds one Pasi record as a mutable bean: a date, a description, an overall score, sixteen grades
 * and three survey linkage numbers. The grades form a grid of four measures (area, erythema,
 * induration, scaling) over four regions (head, arms, trunk, legs). Constructors fill every field
 * at once and the accessors replace single values; nothing in the class derives the score from the
 * grades or checks their ranges.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Pasi extends DatabaseObject implements Serializable {

    /**
     * Column strings equal their field names except COLUMN_DESC, whose value is "description".
     */
    public static final String TABLE_NAME = "Pasi";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";


    /**
     * AREAS
     */
    public static final String COLUMN_AREA_HEAD = "areaHead";
    public static final String COLUMN_AREA_ARMS = "areaArms";
    public static final String COLUMN_AREA_TRUNK = "areaTrunk";
    public static final String COLUMN_AREA_LEGS = "areaLegs";

    /**
     * ERYTHEMA
     */
    public static final String COLUMN_ERYTHEMA_HEAD = "erythemaHead";
    public static final String COLUMN_ERYTHEMA_ARMS = "erythemaArms";
    public static final String COLUMN_ERYTHEMA_TRUNK = "erythemaTrunk";
    public static final String COLUMN_ERYTHEMA_LEGS = "erythemaLegs";

    /**
     * INDURATION
     */
    public static final String COLUMN_INDURATION_HEAD = "indurationHead";
    public static final String COLUMN_INDURATION_ARMS = "indurationArms";
    public static final String COLUMN_INDURATION_TRUNK = "indurationTrunk";
    public static final String COLUMN_INDURATION_LEGS = "indurationLegs";

    /**
     * SCALING
     */
    public static final String COLUMN_SCALING_HEAD = "scalingHead";
    public static final String COLUMN_SCALING_ARMS = "scalingArms";
    public static final String COLUMN_SCALING_TRUNK = "scalingTrunk";
    public static final String COLUMN_SCALING_LEGS = "scalingLegs";

    /**
     * Held as a Date that the constructors build from epoch milliseconds; for example 0 becomes
     * the epoch itself.
     */
    private Date date;
    private String desc;
    /**
     * Stored as given; changing a grade through its setter leaves this value untouched, so a
     * caller that edits grades has to update the score too if the two should agree.
     */
    private double score;
    /**
     * The field order here (head, arms, trunk, legs) differs from the constructors' parameter
     * order, so match arguments by name, not by position.
     */
    private int areaHead;
    private int areaArms;
    private int areaTrunk;
    private int areaLegs;
    private int erythemaHead;
    private int erythemaArms;
    private int erythemaTrunk;
    private int erythemaLegs;
    private int indurationHead;
    private int indurationArms;
    private int indurationTrunk;
    private int indurationLegs;
    private int scalingHead;
    private int scalingArms;
    private int scalingTrunk;
    private int scalingLegs;
    /**
     * Set only by the longer constructor or the setters; the shorter constructor leaves these
     * three at 0.
     */
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Within each measure the region parameters come in alphabetical order: arms, head, legs,
     * trunk. For instance the fifth to eighth arguments are areaArms, areaHead, areaLegs and
     * areaTrunk, each assigned to the field of the same name, so swapping two neighbouring ints
     * would still compile and store the grades under the wrong region.
     */
    public Pasi(Long id, long date, String desc, double score, int areaArms, int areaHead, int areaLegs,
                int areaTrunk, int erythemaArms, int erythemaHead, int erythemaLegs, int erythemaTrunk,
                int indurationArms, int indurationHead, int indurationLegs, int indurationTrunk,
                int scalingArms, int scalingHead, int scalingLegs, int scalingTrunk) {
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.areaHead = areaHead;
        this.areaArms = areaArms;
        this.areaTrunk = areaTrunk;
        this.areaLegs = areaLegs;
        this.erythemaHead = erythemaHead;
        this.erythemaArms = erythemaArms;
        this.erythemaTrunk = erythemaTrunk;
        this.erythemaLegs = erythemaLegs;
        this.indurationHead = indurationHead;
        this.indurationArms = indurationArms;
        this.indurationTrunk = indurationTrunk;
        this.indurationLegs = indurationLegs;
        this.scalingHead = scalingHead;
        this.scalingArms = scalingArms;
        this.scalingTrunk = scalingTrunk;
        this.scalingLegs = scalingLegs;
    }

    /**
     * Takes the same sixteen grades in the same arms, head, legs, trunk order, followed by
     * surveyId, answerId and version as the last three arguments.
     */
    public Pasi(Long id, long date, String desc, double score, int areaArms, int areaHead, int areaLegs,
                int areaTrunk, int erythemaArms, int erythemaHead, int erythemaLegs, int erythemaTrunk,
                int indurationArms, int indurationHead, int indurationLegs, int indurationTrunk,
                int scalingArms, int scalingHead, int scalingLegs, int scalingTrunk, int surveyId,
                int answerId, int version) {
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.areaHead = areaHead;
        this.areaArms = areaArms;
        this.areaTrunk = areaTrunk;
        this.areaLegs = areaLegs;
        this.erythemaHead = erythemaHead;
        this.erythemaArms = erythemaArms;
        this.erythemaTrunk = erythemaTrunk;
        this.erythemaLegs = erythemaLegs;
        this.indurationHead = indurationHead;
        this.indurationArms = indurationArms;
        this.indurationTrunk = indurationTrunk;
        this.indurationLegs = indurationLegs;
        this.scalingHead = scalingHead;
        this.scalingArms = scalingArms;
        this.scalingTrunk = scalingTrunk;
        this.scalingLegs = scalingLegs;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date itself rather than a copy, so mutating it changes this record.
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
     * Returns the score that was passed in or last set, never one recomputed from the grades.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Area grades are plain ints with no range check, so any value, including a negative one, is
     * accepted and returned unchanged.
     */
    public int getAreaHead() {
        return areaHead;
    }

    public void setAreaHead(int areaHead) {
        this.areaHead = areaHead;
    }

    public int getAreaArms() {
        return areaArms;
    }

    public void setAreaArms(int areaArms) {
        this.areaArms = areaArms;
    }

    public int getAreaTrunk() {
        return areaTrunk;
    }

    public void setAreaTrunk(int areaTrunk) {
        this.areaTrunk = areaTrunk;
    }

    public int getAreaLegs() {
        return areaLegs;
    }

    public void setAreaLegs(int areaLegs) {
        this.areaLegs = areaLegs;
    }

    /**
     * The erythema getters and setters follow the same pattern per region; none of them touch
     * score or the other measures.
     */
    public int getErythemaHead() {
        return erythemaHead;
    }

    public void setErythemaHead(int erythemaHead) {
        this.erythemaHead = erythemaHead;
    }

    public int getErythemaArms() {
        return erythemaArms;
    }

    public void setErythemaArms(int erythemaArms) {
        this.erythemaArms = erythemaArms;
    }

    public int getErythemaTrunk() {
        return erythemaTrunk;
    }

    public void setErythemaTrunk(int erythemaTrunk) {
        this.erythemaTrunk = erythemaTrunk;
    }

    public int getErythemaLegs() {
        return erythemaLegs;
    }

    public void setErythemaLegs(int erythemaLegs) {
        this.erythemaLegs = erythemaLegs;
    }

    /**
     * Each induration accessor reads or writes only its own region's field.
     */
    public int getIndurationHead() {
        return indurationHead;
    }

    public void setIndurationHead(int indurationHead) {
        this.indurationHead = indurationHead;
    }

    public int getIndurationArms() {
        return indurationArms;
    }

    public void setIndurationArms(int indurationArms) {
        this.indurationArms = indurationArms;
    }

    public int getIndurationTrunk() {
        return indurationTrunk;
    }

    public void setIndurationTrunk(int indurationTrunk) {
        this.indurationTrunk = indurationTrunk;
    }

    public int getIndurationLegs() {
        return indurationLegs;
    }

    public void setIndurationLegs(int indurationLegs) {
        this.indurationLegs = indurationLegs;
    }

    /**
     * Like the others, the scaling accessors read and write one field each; setting scalingHead,
     * for example, affects no other region or measure.
     */
    public int getScalingHead() {
        return scalingHead;
    }

    public void setScalingHead(int scalingHead) {
        this.scalingHead = scalingHead;
    }

    public int getScalingArms() {
        return scalingArms;
    }

    public void setScalingArms(int scalingArms) {
        this.scalingArms = scalingArms;
    }

    public int getScalingTrunk() {
        return scalingTrunk;
    }

    public void setScalingTrunk(int scalingTrunk) {
        this.scalingTrunk = scalingTrunk;
    }

    public int getScalingLegs() {
        return scalingLegs;
    }

    public void setScalingLegs(int scalingLegs) {
        this.scalingLegs = scalingLegs;
    }

    /**
     * surveyId, answerId and version are independent ints; nothing here keeps them consistent with
     * each other or with the id.
     */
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
