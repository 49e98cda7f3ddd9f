/*
 * Holds one row of the Dapsa table: a date, a description and a total score, optionally with
 * per-limb tender and swollen counts, two disease ratings, tender and swollen flags with scores, a
 * crp value, and survey, answer and version numbers. Each COLUMN_ constant names a field's column,
 * and the row id goes to DatabaseObject via super(id). The three constructors fill progressively
 * more fields; any field a constructor does not take stays at 0 or false.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Dapsa extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Dapsa";
    public static final String COLUMN_DATE = "date";
    /**
     * The column is "description" while the field and its accessors use desc.
     */
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";

    /**
     * One column for each hand and foot on each side, for both tender and swollen.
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
    /**
     * tender and swollen are booleans, kept next to the integer tenderScore and swollenScore.
     */
    public static final String COLUMN_TENDER = "tender";
    public static final String COLUMN_SWOLLEN = "swollen";
    public static final String COLUMN_TENDER_SCORE = "tenderScore";
    public static final String COLUMN_SWOLLEN_SCORE = "swollenScore";
    public static final String COLUMN_CRP = "crp";

    /**
     * Filled by the second and third constructors; the first leaves them at 0.
     */
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    private Date date;
    private String desc;
    /**
     * score is an int here, whereas Bsa keeps its score as a double.
     */
    private int score;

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
    private boolean tender;
    private boolean swollen;
    private int tenderScore;
    private int swollenScore;
    private int crp;

    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Sets only the date, description and score; every detail field and the survey, answer and
     * version fields stay at their defaults.
     */
    public Dapsa(Long id, long dateMillis, String desc, int score) {
        super(id);
        this.date = new Date(dateMillis);
        this.desc = desc;
        this.score = score;
    }

    /**
     * Adds the survey, answer and version numbers but leaves every per-limb, rating, flag and crp
     * field at 0 or false.
     */
    public Dapsa(Long id, long dateMillis, String desc, int score, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(dateMillis);
        this.desc = desc;
        this.score = score;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Parameter order differs from field order. It runs: score, crp, tenderScore, swollenScore,
     * the two flags, tender counts for right hand, right foot, left hand and left foot, swollen
     * counts in the same order, the two ratings, then the survey values. Swapping two adjacent
     * ints still compiles.
     */
    public Dapsa(Long id, long dateMillis, String desc, int score, int crp, int tenderScore, int swollenScore, boolean tender,
                 boolean swollen, int rightHandTender, int rightFootTender, int leftHandTender, int leftFootTender,
                 int rightHandSwollen, int rightFootSwollen, int leftHandSwollen, int leftFootSwollen,
                 int diseaseActivity, int diseasePain, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(dateMillis);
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

    public Date getDate() {
        return date;
    }

    /**
     * Keeps the passed Date reference itself, as Bsa does.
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
     * Boolean accessors follow the field names directly: isTender/setTender and
     * isSwollen/setSwollen.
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
