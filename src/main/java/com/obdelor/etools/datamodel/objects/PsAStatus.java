/*
 * Holds one PsAStatus table record as a plain mutable object, with a COLUMN_ constant for each
 * field that has a matching name. Three constructors fill more and more of the fields. Any field a
 * constructor does not take keeps Java's default of 0, false or null, so a record built with the
 * four-argument form reports zero for survey, answer, version and every per-limb value. The date
 * arrives as epoch milliseconds and is wrapped in a Date. After that, the getter and setter hand
 * over that same Date object and never copy it.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so Java serialization can write a whole instance. Every constructor passes the id
 * to DatabaseObject before it sets any field here.
 */
public class PsAStatus extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "PsAStatus";

    public static final String COLUMN_DATE = "date";
    /**
     * The desc field is stored under the column name "description", not "desc".
     */
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    /**
     * Column names for the per-limb, pain, activity, boolean and sub-score fields below; only the
     * 22-argument constructor fills those fields.
     */
    public static final String COLUMN_RIGHT_HAND_TENDER = "rightHandTender";
    public static final String COLUMN_RIGHT_FOOT_TENDER = "rightFootTender";
    public static final String COLUMN_LEFT_HAND_TENDER = "leftHandTender";
    public static final String COLUMN_LEFT_FOOT_TENDER = "leftFootTender";
    public static final String COLUMN_RIGHT_HAND_SWOLLEN = "rightHandSwollen";
    public static final String COLUMN_RIGHT_FOOT_SWOLLEN = "rightFootSwollen";
    public static final String COLUMN_LEFT_HAND_SWOLLEN = "leftHandSwollen";
    public static final String COLUMN_LEFT_FOOT_SWOLLEN = "leftFootSwollen";
    public static final String COLUMN_DISEASE_ACTIVITY = "diseaseActivity";
    public static final String COLUMN_DISEASE_PAIN = "diseasePain";
    public static final String COLUMN_SWOLLEN = "swollen";
    public static final String COLUMN_TENDER = "tender";
    public static final String COLUMN_TENDER_SCORE = "tenderScore";
    public static final String COLUMN_SWOLLEN_SCORE = "swollenScore";
    public static final String COLUMN_CRP = "crp";

    /**
     * Set from epoch milliseconds by every constructor, so it is non-null after construction
     * unless setDate(null) is called later.
     */
    private Date date;
    private String desc;
    private int score;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Eight per-side, per-limb integers. The shorter constructors leave all of them at 0.
     */
    private int rightHandTender;
    private int rightFootTender;
    private int leftHandTender;
    private int leftFootTender;
    private int rightHandSwollen;
    private int rightFootSwollen;
    private int leftHandSwollen;
    private int leftFootSwollen;
    private int diseaseActivity;
    private int diseasePain;
    /**
     * Both booleans stay false unless the full constructor or a setter sets them.
     */
    private boolean swollen;
    private boolean tender;
    private int tenderScore;
    private int swollenScore;
    private int crp;

    /**
     * Minimal form: only id, date, desc and score are set, and surveyId, answerId and version stay
     * 0.
     */
    public PsAStatus(
            Long id,
            long date,
            String desc,
            int score) {
        super(id);

        // new Date(long) reads the value as milliseconds since the epoch; for example, 86400000
        // gives a moment one day after it.
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
    }

    /**
     * Adds the survey, answer and version identifiers. The per-limb values, crp, the two
     * sub-scores and the two booleans keep their defaults.
     */
    public PsAStatus(
            Long id,
            long date,
            String desc,
            int score,
            int surveyId,
            int answerId,
            int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Arguments are positional, and their order differs from the field order. crp, tenderScore,
     * swollenScore, tender and swollen come right after score and before the eight limb values,
     * and surveyId, answerId and version come last. Swapping two int arguments still compiles and
     * quietly stores each value in the other field.
     */
    public PsAStatus(
            Long id,
            long date,
            String desc,
            int score,
            int crp,
            int tenderScore,
            int swollenScore,
            boolean tender,
            boolean swollen,
            int rightHandTender,
            int rightFootTender,
            int leftHandTender,
            int leftFootTender,
            int rightHandSwollen,
            int rightFootSwollen,
            int leftHandSwollen,
            int leftFootSwollen,
            int diseaseActivity,
            int diseasePain,
            int surveyId,
            int answerId,
            int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.rightHandTender = rightHandTender;
        this.rightFootTender = rightFootTender;
        this.leftHandTender = leftHandTender;
        this.leftFootTender = leftFootTender;
        this.rightHandSwollen = rightHandSwollen;
        this.rightFootSwollen = rightFootSwollen;
        this.leftHandSwollen = leftHandSwollen;
        this.leftFootSwollen = leftFootSwollen;
        this.diseaseActivity = diseaseActivity;
        this.diseasePain = diseasePain;
        this.tender = tender;
        this.swollen = swollen;
        this.tenderScore = tenderScore;
        this.swollenScore = swollenScore;
        this.score = score;
        this.crp = crp;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result changes this record.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Stores the given reference as it is, null included.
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public int getRightHandTender() {
        return rightHandTender;
    }

    public void setRightHandTender(int rightHandTender) {
        this.rightHandTender = rightHandTender;
    }

    public int getRightFootTender() {
        return rightFootTender;
    }

    public void setRightFootTender(int rightFootTender) {
        this.rightFootTender = rightFootTender;
    }

    public int getLeftHandTender() {
        return leftHandTender;
    }

    public void setLeftHandTender(int leftHandTender) {
        this.leftHandTender = leftHandTender;
    }

    public int getLeftFootTender() {
        return leftFootTender;
    }

    public void setLeftFootTender(int leftFootTender) {
        this.leftFootTender = leftFootTender;
    }

    public int getRightHandSwollen() {
        return rightHandSwollen;
    }

    public void setRightHandSwollen(int rightHandSwollen) {
        this.rightHandSwollen = rightHandSwollen;
    }

    public int getRightFootSwollen() {
        return rightFootSwollen;
    }

    public void setRightFootSwollen(int rightFootSwollen) {
        this.rightFootSwollen = rightFootSwollen;
    }

    public int getLeftHandSwollen() {
        return leftHandSwollen;
    }

    public void setLeftHandSwollen(int leftHandSwollen) {
        this.leftHandSwollen = leftHandSwollen;
    }

    public int getLeftFootSwollen() {
        return leftFootSwollen;
    }

    public void setLeftFootSwollen(int leftFootSwollen) {
        this.leftFootSwollen = leftFootSwollen;
    }

    public int getDiseaseActivity() {
        return diseaseActivity;
    }

    public void setDiseaseActivity(int diseaseActivity) {
        this.diseaseActivity = diseaseActivity;
    }

    public int getDiseasePain() {
        return diseasePain;
    }

    public void setDiseasePain(int diseasePain) {
        this.diseasePain = diseasePain;
    }

    /**
     * The boolean accessors use the is prefix instead of get.
     */
    public boolean isTender() {
        return tender;
    }

    public void setTender(boolean tender) {
        this.tender = tender;
    }

    public boolean isSwollen() {
        return swollen;
    }

    public void setSwollen(boolean swollen) {
        this.swollen = swollen;
    }

    public int getTenderScore() {
        return tenderScore;
    }

    public void setTenderScore(int tenderScore) {
        this.tenderScore = tenderScore;
    }

    public int getSwollenScore() {
        return swollenScore;
    }

    public void setSwollenScore(int swollenScore) {
        this.swollenScore = swollenScore;
    }

    public int getCrp() {
        return crp;
    }

    public void setCrp(int crp) {
        this.crp = crp;
    }
}
