/*
 * Holds one saved Easi record with a timestamp, description, double score and underEight flag. It
 * also keeps twenty integer ratings, five measures (area, erythema, infiltration, excoriation,
 * lichenification) across four regions (arms, head, legs, trunk), plus three integer links. Each
 * field has a column name. Two constructors take every rating positionally, and the longer one
 * adds surveyId, answerId and version. The score is stored exactly as passed and no method here
 * derives it from the ratings, so a caller that changes a rating through a setter must also set
 * the score if the two should agree.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Easi extends DatabaseObject implements Serializable {

    public final static String TABLE_NAME = "Easi";

    /**
     * One column name per field, twenty-seven in all; COLUMN_DESC maps desc to "description", so
     * field and column names differ there.
     */
    public final static String COLUMN_DATE = "date";
    public final static String COLUMN_DESC = "description";
    public final static String COLUMN_SCORE = "score";
    /**
     * Column for the boolean underEight; how a boolean is written out is left to the code that
     * uses these names.
     */
    public final static String COLUMN_UNDER_EIGHT = "underEight";
    /**
     * Rating columns follow measure plus region, for example COLUMN_ERYTHEMA_HEAD is
     * "erythemaHead", matching the field names one to one.
     */
    public final static String COLUMN_AREA_ARMS = "areaArms";
    public final static String COLUMN_AREA_HEAD = "areaHead";
    public final static String COLUMN_AREA_LEGS = "areaLegs";
    public final static String COLUMN_AREA_TRUNK = "areaTrunk";
    public final static String COLUMN_ERYTHEMA_ARMS = "erythemaArms";
    public final static String COLUMN_ERYTHEMA_HEAD = "erythemaHead";
    public final static String COLUMN_ERYTHEMA_LEGS = "erythemaLegs";
    public final static String COLUMN_ERYTHEMA_TRUNK = "erythemaTrunk";
    public final static String COLUMN_INFILTRATION_ARMS = "infiltrationArms";
    public final static String COLUMN_INFILTRATION_HEAD = "infiltrationHead";
    public final static String COLUMN_INFILTRATION_LEGS = "infiltrationLegs";
    public final static String COLUMN_INFILTRATION_TRUNK = "infiltrationTrunk";
    public final static String COLUMN_EXCORIATION_ARMS = "excoriationArms";
    public final static String COLUMN_EXCORIATION_HEAD = "excoriationHead";
    public final static String COLUMN_EXCORIATION_LEGS = "excoriationLegs";
    public final static String COLUMN_EXCORIATION_TRUNK = "excoriationTrunk";
    public final static String COLUMN_LICHENIFICATION_ARMS = "lichenificationArms";
    public final static String COLUMN_LICHENIFICATION_HEAD = "lichenificationHead";
    public final static String COLUMN_LICHENIFICATION_LEGS = "lichenificationLegs";
    public final static String COLUMN_LICHENIFICATION_TRUNK = "lichenificationTrunk";
    /**
     * The three link columns are the ones the shorter constructor leaves unset.
     */
    public final static String COLUMN_SURVEY_ID = "surveyId";
    public final static String COLUMN_ANSWER_ID = "answerId";
    public final static String COLUMN_VERSION = "version";

    /**
     * Built from epoch milliseconds in both constructors; a passed 0 gives the epoch instant, not
     * null.
     */
    private Date date;
    private String desc;
    /**
     * A double while every rating is an int; nothing here bounds either, and a rating change never
     * touches it.
     */
    private double score;
    /**
     * Stored only; no method here reads it to adjust the score or the ratings.
     */
    private boolean underEight;
    /**
     * Five blocks of four: each measure is kept per region in the order arms, head, legs, trunk,
     * which is also the order both constructors expect.
     */
    private int areaArms;
    private int areaHead;
    private int areaLegs;
    private int areaTrunk;
    private int erythemaArms;
    private int erythemaHead;
    private int erythemaLegs;
    private int erythemaTrunk;
    private int infiltrationArms;
    private int infiltrationHead;
    private int infiltrationLegs;
    private int infiltrationTrunk;
    private int excoriationArms;
    private int excoriationHead;
    private int excoriationLegs;
    private int excoriationTrunk;
    private int lichenificationArms;
    private int lichenificationHead;
    private int lichenificationLegs;
    private int lichenificationTrunk;
    /**
     * Left at Java's default of 0 when the shorter constructor is used.
     */
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Twenty-five positional arguments. Because all twenty ratings are int, a misordered call
     * compiles and silently mislabels values: passing the head area where areaArms belongs stores
     * it as areaArms. surveyId, answerId and version stay 0.
     */
    public Easi(Long id, long date, String desc, double score, boolean underEight, int areaArms, int areaHead,
                int areaLegs, int areaTrunk, int erythemaArms, int erythemaHead, int erythemaLegs, int erythemaTrunk,
                int infiltrationArms, int infiltrationHead, int infiltrationLegs, int infiltrationTrunk,
                int excoriationArms, int excoriationHead, int excoriationLegs, int excoriationTrunk,
                int lichenificationArms, int lichenificationHead, int lichenificationLegs, int lichenificationTrunk) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.underEight = underEight;
        this.areaArms = areaArms;
        this.areaHead = areaHead;
        this.areaLegs = areaLegs;
        this.areaTrunk = areaTrunk;
        this.erythemaArms = erythemaArms;
        this.erythemaHead = erythemaHead;
        this.erythemaLegs = erythemaLegs;
        this.erythemaTrunk = erythemaTrunk;
        this.infiltrationArms = infiltrationArms;
        this.infiltrationHead = infiltrationHead;
        this.infiltrationLegs = infiltrationLegs;
        this.infiltrationTrunk = infiltrationTrunk;
        this.excoriationArms = excoriationArms;
        this.excoriationHead = excoriationHead;
        this.excoriationLegs = excoriationLegs;
        this.excoriationTrunk = excoriationTrunk;
        this.lichenificationArms = lichenificationArms;
        this.lichenificationHead = lichenificationHead;
        this.lichenificationLegs = lichenificationLegs;
        this.lichenificationTrunk = lichenificationTrunk;
    }

    /**
     * Does the same assignments as the shorter form, then sets the three trailing links; the
     * rating order is identical.
     */
    public Easi(Long id, long date, String desc, double score, boolean underEight, int areaArms, int areaHead,
                int areaLegs, int areaTrunk, int erythemaArms, int erythemaHead, int erythemaLegs, int erythemaTrunk,
                int infiltrationArms, int infiltrationHead, int infiltrationLegs, int infiltrationTrunk,
                int excoriationArms, int excoriationHead, int excoriationLegs, int excoriationTrunk,
                int lichenificationArms, int lichenificationHead, int lichenificationLegs, int lichenificationTrunk,
                int surveyId, int answerId, int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.underEight = underEight;
        this.areaArms = areaArms;
        this.areaHead = areaHead;
        this.areaLegs = areaLegs;
        this.areaTrunk = areaTrunk;
        this.erythemaArms = erythemaArms;
        this.erythemaHead = erythemaHead;
        this.erythemaLegs = erythemaLegs;
        this.erythemaTrunk = erythemaTrunk;
        this.infiltrationArms = infiltrationArms;
        this.infiltrationHead = infiltrationHead;
        this.infiltrationLegs = infiltrationLegs;
        this.infiltrationTrunk = infiltrationTrunk;
        this.excoriationArms = excoriationArms;
        this.excoriationHead = excoriationHead;
        this.excoriationLegs = excoriationLegs;
        this.excoriationTrunk = excoriationTrunk;
        this.lichenificationArms = lichenificationArms;
        this.lichenificationHead = lichenificationHead;
        this.lichenificationLegs = lichenificationLegs;
        this.lichenificationTrunk = lichenificationTrunk;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the internal Date, so changing the returned object alters this record.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's reference as is, so later edits to that Date show here; null is accepted
     * and returned by getDate.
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

    /**
     * Returns whatever was last stored, even if ratings have changed since.
     */
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Plain flag getter; the value is never consulted elsewhere in this class.
     */
    public boolean isUnderEight() {
        return underEight;
    }

    public void setUnderEight(boolean underEight) {
        this.underEight = underEight;
    }

    /**
     * Area accessors store any int with no range check, so a value such as -1 or 100 is kept as
     * given.
     */
    public int getAreaArms() {
        return areaArms;
    }

    public void setAreaArms(int areaArms) {
        this.areaArms = areaArms;
    }

    public int getAreaHead() {
        return areaHead;
    }

    public void setAreaHead(int areaHead) {
        this.areaHead = areaHead;
    }

    public int getAreaLegs() {
        return areaLegs;
    }

    public void setAreaLegs(int areaLegs) {
        this.areaLegs = areaLegs;
    }

    public int getAreaTrunk() {
        return areaTrunk;
    }

    public void setAreaTrunk(int areaTrunk) {
        this.areaTrunk = areaTrunk;
    }

    /**
     * Erythema accessors follow the same unchecked pattern; changing one does not update the
     * score.
     */
    public int getErythemaArms() {
        return erythemaArms;
    }

    public void setErythemaArms(int erythemaArms) {
        this.erythemaArms = erythemaArms;
    }

    public int getErythemaHead() {
        return erythemaHead;
    }

    public void setErythemaHead(int erythemaHead) {
        this.erythemaHead = erythemaHead;
    }

    public int getErythemaLegs() {
        return erythemaLegs;
    }

    public void setErythemaLegs(int erythemaLegs) {
        this.erythemaLegs = erythemaLegs;
    }

    public int getErythemaTrunk() {
        return erythemaTrunk;
    }

    public void setErythemaTrunk(int erythemaTrunk) {
        this.erythemaTrunk = erythemaTrunk;
    }

    /**
     * Infiltration accessors, unchecked and independent of the other measures for the same region.
     */
    public int getInfiltrationArms() {
        return infiltrationArms;
    }

    public void setInfiltrationArms(int infiltrationArms) {
        this.infiltrationArms = infiltrationArms;
    }

    public int getInfiltrationHead() {
        return infiltrationHead;
    }

    public void setInfiltrationHead(int infiltrationHead) {
        this.infiltrationHead = infiltrationHead;
    }

    public int getInfiltrationLegs() {
        return infiltrationLegs;
    }

    public void setInfiltrationLegs(int infiltrationLegs) {
        this.infiltrationLegs = infiltrationLegs;
    }

    public int getInfiltrationTrunk() {
        return infiltrationTrunk;
    }

    public void setInfiltrationTrunk(int infiltrationTrunk) {
        this.infiltrationTrunk = infiltrationTrunk;
    }

    /**
     * Excoriation accessors; like every rating here, each region is stored and read separately.
     */
    public int getExcoriationArms() {
        return excoriationArms;
    }

    public void setExcoriationArms(int excoriationArms) {
        this.excoriationArms = excoriationArms;
    }

    public int getExcoriationHead() {
        return excoriationHead;
    }

    public void setExcoriationHead(int excoriationHead) {
        this.excoriationHead = excoriationHead;
    }

    public int getExcoriationLegs() {
        return excoriationLegs;
    }

    public void setExcoriationLegs(int excoriationLegs) {
        this.excoriationLegs = excoriationLegs;
    }

    public int getExcoriationTrunk() {
        return excoriationTrunk;
    }

    public void setExcoriationTrunk(int excoriationTrunk) {
        this.excoriationTrunk = excoriationTrunk;
    }

    /**
     * Lichenification accessors, the last of the five rating blocks.
     */
    public int getLichenificationArms() {
        return lichenificationArms;
    }

    public void setLichenificationArms(int lichenificationArms) {
        this.lichenificationArms = lichenificationArms;
    }

    public int getLichenificationHead() {
        return lichenificationHead;
    }

    public void setLichenificationHead(int lichenificationHead) {
        this.lichenificationHead = lichenificationHead;
    }

    public int getLichenificationLegs() {
        return lichenificationLegs;
    }

    public void setLichenificationLegs(int lichenificationLegs) {
        this.lichenificationLegs = lichenificationLegs;
    }

    public int getLichenificationTrunk() {
        return lichenificationTrunk;
    }

    public void setLichenificationTrunk(int lichenificationTrunk) {
        this.lichenificationTrunk = lichenificationTrunk;
    }

    /**
     * Link accessors are plain ints; 0 is what a record from the shorter constructor reports.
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

    /**
     * No increment or comparison logic exists here; the caller decides every value stored.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
