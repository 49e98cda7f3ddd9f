package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a Nappa Clin.
 */
public class NappaClin extends DatabaseObject implements Serializable {

    /**
     * The class is Serializable, and its own fields are only Date, String and int, all of which
     * Java can serialize. A new field added here must also be serializable or marked transient, or
     * serializing an instance fails at runtime.
     */
    public static final String TABLE_NAME = "NappaClin";

    /**
     * Each column constant's value equals the name of the field it labels, with one exception.
     * COLUMN_DESC is "description" while its field is desc. Any mapping that relies on column and
     * field names being equal does not hold for that column.
     */
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_BED_1_LEFT_HAND = "bed1LeftHand";
    public static final String COLUMN_BED_1_LEFT_FOOT = "bed1LeftFoot";
    public static final String COLUMN_BED_1_RIGHT_HAND = "bed1RightHand";
    public static final String COLUMN_BED_1_RIGHT_FOOT = "bed1RightFoot";
    public static final String COLUMN_BED_2_LEFT_HAND = "bed2LeftHand";
    public static final String COLUMN_BED_2_LEFT_FOOT = "bed2LeftFoot";
    public static final String COLUMN_BED_2_RIGHT_HAND = "bed2RightHand";
    public static final String COLUMN_BED_2_RIGHT_FOOT = "bed2RightFoot";
    public static final String COLUMN_BED_3_LEFT_HAND = "bed3LeftHand";
    public static final String COLUMN_BED_3_LEFT_FOOT = "bed3LeftFoot";
    public static final String COLUMN_BED_3_RIGHT_HAND = "bed3RightHand";
    public static final String COLUMN_BED_3_RIGHT_FOOT = "bed3RightFoot";
    public static final String COLUMN_BED_4_LEFT_HAND = "bed4LeftHand";
    public static final String COLUMN_BED_4_LEFT_FOOT = "bed4LeftFoot";
    public static final String COLUMN_BED_4_RIGHT_HAND = "bed4RightHand";
    public static final String COLUMN_BED_4_RIGHT_FOOT = "bed4RightFoot";
    public static final String COLUMN_BED_5_LEFT_HAND = "bed5LeftHand";
    public static final String COLUMN_BED_5_LEFT_FOOT = "bed5LeftFoot";
    public static final String COLUMN_BED_5_RIGHT_HAND = "bed5RightHand";
    public static final String COLUMN_BED_5_RIGHT_FOOT = "bed5RightFoot";
    public static final String COLUMN_MATRIX_1_LEFT_HAND = "matrix1LeftHand";
    public static final String COLUMN_MATRIX_1_LEFT_FOOT = "matrix1LeftFoot";
    public static final String COLUMN_MATRIX_1_RIGHT_HAND = "matrix1RightHand";
    public static final String COLUMN_MATRIX_1_RIGHT_FOOT = "matrix1RightFoot";
    public static final String COLUMN_MATRIX_2_LEFT_HAND = "matrix2LeftHand";
    public static final String COLUMN_MATRIX_2_LEFT_FOOT = "matrix2LeftFoot";
    public static final String COLUMN_MATRIX_2_RIGHT_HAND = "matrix2RightHand";
    public static final String COLUMN_MATRIX_2_RIGHT_FOOT = "matrix2RightFoot";
    public static final String COLUMN_MATRIX_3_LEFT_HAND = "matrix3LeftHand";
    public static final String COLUMN_MATRIX_3_LEFT_FOOT = "matrix3LeftFoot";
    public static final String COLUMN_MATRIX_3_RIGHT_HAND = "matrix3RightHand";
    public static final String COLUMN_MATRIX_3_RIGHT_FOOT = "matrix3RightFoot";
    public static final String COLUMN_MATRIX_4_LEFT_HAND = "matrix4LeftHand";
    public static final String COLUMN_MATRIX_4_LEFT_FOOT = "matrix4LeftFoot";
    public static final String COLUMN_MATRIX_4_RIGHT_HAND = "matrix4RightHand";
    public static final String COLUMN_MATRIX_4_RIGHT_FOOT = "matrix4RightFoot";
    public static final String COLUMN_MATRIX_5_LEFT_HAND = "matrix5LeftHand";
    public static final String COLUMN_MATRIX_5_LEFT_FOOT = "matrix5LeftFoot";
    public static final String COLUMN_MATRIX_5_RIGHT_HAND = "matrix5RightHand";
    public static final String COLUMN_MATRIX_5_RIGHT_FOOT = "matrix5RightFoot";
    /**
     * COLUMN_SCORE labels the single overall score. The four limb score columns after it are
     * separate values and are not parts of it.
     */
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_SCORE_LEFT_HAND = "scoreLeftHand";
    public static final String COLUMN_SCORE_LEFT_FOOT = "scoreLeftFoot";
    public static final String COLUMN_SCORE_RIGHT_HAND = "scoreRightHand";
    public static final String COLUMN_SCORE_RIGHT_FOOT = "scoreRightFoot";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    /**
     * date and desc are the only reference-typed fields, so they are the only ones that can be
     * null. desc can be null straight from either constructor, and date only through setDate.
     */
    private Date date;
    private String desc;
    /**
     * No field in this class has a range check. Any int, including negatives and 0, is kept as
     * given by both the constructors and the setters.
     */
    private int score;
    private int bed1LeftHand;
    private int bed1LeftFoot;
    private int bed1RightHand;
    private int bed1RightFoot;
    private int bed2LeftHand;
    private int bed2LeftFoot;
    private int bed2RightHand;
    private int bed2RightFoot;
    private int bed3LeftHand;
    private int bed3LeftFoot;
    private int bed3RightHand;
    private int bed3RightFoot;
    private int bed4LeftHand;
    private int bed4LeftFoot;
    private int bed4RightHand;
    private int bed4RightFoot;
    private int bed5LeftHand;
    private int bed5LeftFoot;
    private int bed5RightHand;
    private int bed5RightFoot;
    private int matrix1LeftHand;
    private int matrix1LeftFoot;
    private int matrix1RightHand;
    private int matrix1RightFoot;
    private int matrix2LeftHand;
    private int matrix2LeftFoot;
    private int matrix2RightHand;
    private int matrix2RightFoot;
    private int matrix3LeftHand;
    private int matrix3LeftFoot;
    private int matrix3RightHand;
    private int matrix3RightFoot;
    private int matrix4LeftHand;
    private int matrix4LeftFoot;
    private int matrix4RightHand;
    private int matrix4RightFoot;
    private int matrix5LeftHand;
    private int matrix5LeftFoot;
    private int matrix5RightHand;
    private int matrix5RightFoot;
    private int scoreLeftHand;
    private int scoreLeftFoot;
    private int scoreRightHand;
    private int scoreRightFoot;
    /**
     * Only the longer constructor assigns these three fields. After the shorter constructor they
     * stay 0, the Java default for int fields.
     */
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Parameters come foot before hand on each side: LeftFoot, LeftHand, RightFoot, RightHand.
     * That is the reverse of the field and column order above, which lists hand before foot. Every
     * one of these parameters is an int, so a caller that passes values in column order still
     * compiles and silently swaps each hand score with its foot score. The assignments below are
     * matched by name, so they put each value where its parameter name says.
     */
    public NappaClin(Long id, long date, String desc, int score,
                     int bed1LeftFoot, int bed1LeftHand,  int bed1RightFoot,  int bed1RightHand,
                     int bed2LeftFoot, int bed2LeftHand,  int bed2RightFoot,  int bed2RightHand,
                     int bed3LeftFoot, int bed3LeftHand,  int bed3RightFoot,  int bed3RightHand,
                     int bed4LeftFoot, int bed4LeftHand,  int bed4RightFoot,  int bed4RightHand,
                     int bed5LeftFoot, int bed5LeftHand,  int bed5RightFoot,  int bed5RightHand,
                     int matrix1LeftFoot, int matrix1LeftHand,  int matrix1RightFoot,  int matrix1RightHand,
                     int matrix2LeftFoot, int matrix2LeftHand,  int matrix2RightFoot,  int matrix2RightHand,
                     int matrix3LeftFoot, int matrix3LeftHand,  int matrix3RightFoot,  int matrix3RightHand,
                     int matrix4LeftFoot, int matrix4LeftHand,  int matrix4RightFoot,  int matrix4RightHand,
                     int matrix5LeftFoot, int matrix5LeftHand,  int matrix5RightFoot,  int matrix5RightHand,
                     int scoreLeftFoot, int scoreLeftHand, int scoreRightFoot, int scoreRightHand) {
        super(id);
        // The date argument is milliseconds since the epoch, wrapped in a new Date. For example, 0
        // gives the epoch instant and 86400000 gives exactly one day later. Because of this, a
        // freshly constructed object never has a null date, though setDate can later store null.
        this.date = new Date(date);
        this.desc = desc;
        // The overall score is stored exactly as given. It is not derived from the bed, matrix or
        // limb scores here or anywhere in this class. Nothing in the class keeps it consistent
        // with them.
        this.score = score;
        this.bed1LeftHand = bed1LeftHand;
        this.bed1LeftFoot = bed1LeftFoot;
        this.bed1RightHand = bed1RightHand;
        this.bed1RightFoot = bed1RightFoot;
        this.bed2LeftHand = bed2LeftHand;
        this.bed2LeftFoot = bed2LeftFoot;
        this.bed2RightHand = bed2RightHand;
        this.bed2RightFoot = bed2RightFoot;
        this.bed3LeftHand = bed3LeftHand;
        this.bed3LeftFoot = bed3LeftFoot;
        this.bed3RightHand = bed3RightHand;
        this.bed3RightFoot = bed3RightFoot;
        this.bed4LeftHand = bed4LeftHand;
        this.bed4LeftFoot = bed4LeftFoot;
        this.bed4RightHand = bed4RightHand;
        this.bed4RightFoot = bed4RightFoot;
        this.bed5LeftHand = bed5LeftHand;
        this.bed5LeftFoot = bed5LeftFoot;
        this.bed5RightHand = bed5RightHand;
        this.bed5RightFoot = bed5RightFoot;
        this.matrix1LeftHand = matrix1LeftHand;
        this.matrix1LeftFoot = matrix1LeftFoot;
        this.matrix1RightHand = matrix1RightHand;
        this.matrix1RightFoot = matrix1RightFoot;
        this.matrix2LeftHand = matrix2LeftHand;
        this.matrix2LeftFoot = matrix2LeftFoot;
        this.matrix2RightHand = matrix2RightHand;
        this.matrix2RightFoot = matrix2RightFoot;
        this.matrix3LeftHand = matrix3LeftHand;
        this.matrix3LeftFoot = matrix3LeftFoot;
        this.matrix3RightHand = matrix3RightHand;
        this.matrix3RightFoot = matrix3RightFoot;
        this.matrix4LeftHand = matrix4LeftHand;
        this.matrix4LeftFoot = matrix4LeftFoot;
        this.matrix4RightHand = matrix4RightHand;
        this.matrix4RightFoot = matrix4RightFoot;
        this.matrix5LeftHand = matrix5LeftHand;
        this.matrix5LeftFoot = matrix5LeftFoot;
        this.matrix5RightHand = matrix5RightHand;
        this.matrix5RightFoot = matrix5RightFoot;
        // The four per-limb scores are also stored as passed in. They are not summed or otherwise
        // computed from the bed and matrix values.
        this.scoreLeftHand = scoreLeftHand;
        // The value is stored as passed. The extra space before it has no effect.
        this.scoreLeftFoot =  scoreLeftFoot;
        this.scoreRightHand = scoreRightHand;
        this.scoreRightFoot = scoreRightFoot;
    }

    /**
     * Constructor that also sets the survey, answer and version
     */
    public NappaClin(Long id, long date, String desc, int score,
                     int bed1LeftFoot, int bed1LeftHand,  int bed1RightFoot,  int bed1RightHand,
                     int bed2LeftFoot, int bed2LeftHand,  int bed2RightFoot,  int bed2RightHand,
                     int bed3LeftFoot, int bed3LeftHand,  int bed3RightFoot,  int bed3RightHand,
                     int bed4LeftFoot, int bed4LeftHand,  int bed4RightFoot,  int bed4RightHand,
                     int bed5LeftFoot, int bed5LeftHand,  int bed5RightFoot,  int bed5RightHand,
                     int matrix1LeftFoot, int matrix1LeftHand,  int matrix1RightFoot,  int matrix1RightHand,
                     int matrix2LeftFoot, int matrix2LeftHand,  int matrix2RightFoot,  int matrix2RightHand,
                     int matrix3LeftFoot, int matrix3LeftHand,  int matrix3RightFoot,  int matrix3RightHand,
                     int matrix4LeftFoot, int matrix4LeftHand,  int matrix4RightFoot,  int matrix4RightHand,
                     int matrix5LeftFoot, int matrix5LeftHand,  int matrix5RightFoot,  int matrix5RightHand,
                     int scoreLeftFoot, int scoreLeftHand, int scoreRightFoot, int scoreRightHand,
                     int surveyId, int answerId, int version) {
        // This body repeats the shorter constructor's assignments in the same order and uses the
        // same foot-before-hand parameter order. Only the three trailing arguments are extra. A
        // change to any shared assignment has to be made in both constructors, since neither calls
        // the other.
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.bed1LeftHand = bed1LeftHand;
        this.bed1LeftFoot = bed1LeftFoot;
        this.bed1RightHand = bed1RightHand;
        this.bed1RightFoot = bed1RightFoot;
        this.bed2LeftHand = bed2LeftHand;
        this.bed2LeftFoot = bed2LeftFoot;
        this.bed2RightHand = bed2RightHand;
        this.bed2RightFoot = bed2RightFoot;
        this.bed3LeftHand = bed3LeftHand;
        this.bed3LeftFoot = bed3LeftFoot;
        this.bed3RightHand = bed3RightHand;
        this.bed3RightFoot = bed3RightFoot;
        this.bed4LeftHand = bed4LeftHand;
        this.bed4LeftFoot = bed4LeftFoot;
        this.bed4RightHand = bed4RightHand;
        this.bed4RightFoot = bed4RightFoot;
        this.bed5LeftHand = bed5LeftHand;
        this.bed5LeftFoot = bed5LeftFoot;
        this.bed5RightHand = bed5RightHand;
        this.bed5RightFoot = bed5RightFoot;
        this.matrix1LeftHand = matrix1LeftHand;
        this.matrix1LeftFoot = matrix1LeftFoot;
        this.matrix1RightHand = matrix1RightHand;
        this.matrix1RightFoot = matrix1RightFoot;
        this.matrix2LeftHand = matrix2LeftHand;
        this.matrix2LeftFoot = matrix2LeftFoot;
        this.matrix2RightHand = matrix2RightHand;
        this.matrix2RightFoot = matrix2RightFoot;
        this.matrix3LeftHand = matrix3LeftHand;
        this.matrix3LeftFoot = matrix3LeftFoot;
        this.matrix3RightHand = matrix3RightHand;
        this.matrix3RightFoot = matrix3RightFoot;
        this.matrix4LeftHand = matrix4LeftHand;
        this.matrix4LeftFoot = matrix4LeftFoot;
        this.matrix4RightHand = matrix4RightHand;
        this.matrix4RightFoot = matrix4RightFoot;
        this.matrix5LeftHand = matrix5LeftHand;
        this.matrix5LeftFoot = matrix5LeftFoot;
        this.matrix5RightHand = matrix5RightHand;
        this.matrix5RightFoot = matrix5RightFoot;
        this.scoreLeftHand = scoreLeftHand;
        this.scoreLeftFoot =  scoreLeftFoot;
        this.scoreRightHand = scoreRightHand;
        this.scoreRightFoot = scoreRightFoot;

        // These values are stored without any check. A value of 0 here looks the same as what the
        // shorter constructor leaves, so this class cannot tell an explicit 0 from an unset value.
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the date
     * @return date
     */
    public Date getDate() {
        // This returns the stored Date itself, not a copy. A caller that calls setTime on the
        // result changes this object's date as well. After setDate(null) it returns null.
        return date;
    }

    /**
     * Sets the date
     * @param date date
     */
    public void setDate(Date date) {
        // This stores the caller's Date reference with no copy and no null check. Later changes
        // the caller makes to that same Date object show up here, and null is accepted.
        this.date = date;
    }

    /**
     * Returns the description
     * @return description
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the description
     * @param desc description
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the score
     * @return score
     */
    public int getScore() {
        return score;
    }

    /**
     * Sets the score
     * @param score score
     */
    public void setScore(int score) {
        // Setting the overall score does not change any limb, bed or matrix score. Setting any of
        // those does not change this one either.
        this.score = score;
    }

    /**
     * Returns the score for the first bed left foot
     * @return score
     */
    public int getBed1LeftFoot() {
        return bed1LeftFoot;
    }

    /**
     * Sets the score for the first bed left foot
     * @param bed1LeftFoot score
     */
    public void setBed1LeftFoot(int bed1LeftFoot) {
        // Like every int setter in this class, this accepts any value and changes no other field.
        this.bed1LeftFoot = bed1LeftFoot;
    }

    /**
     * Returns the score for the first bed left hand
     * @return score
     */
    public int getBed1LeftHand() {
        return bed1LeftHand;
    }

    /**
     * Sets the score for the first bed left hand
     * @param bed1LeftHand score
     */
    public void setBed1LeftHand(int bed1LeftHand) {
        this.bed1LeftHand = bed1LeftHand;
    }

    /**
     * Returns the score for the first bed right foot
     * @return score
     */
    public int getBed1RightFoot() {
        return bed1RightFoot;
    }

    /**
     * Sets the score for the first bed right foot
     * @param bed1RightFoot score
     */
    public void setBed1RightFoot(int bed1RightFoot) {
        this.bed1RightFoot = bed1RightFoot;
    }

    /**
     * Returns the score for the first bed right hand
     * @return score
     */
    public int getBed1RightHand() {
        return bed1RightHand;
    }

    /**
     * Sets the score for the first bed right hand
     * @param bed1RightHand score
     */
    public void setBed1RightHand(int bed1RightHand) {
        this.bed1RightHand = bed1RightHand;
    }

    /**
     * Returns the score for the second bed left foot
     * @return score
     */
    public int getBed2LeftFoot() {
        return bed2LeftFoot;
    }

    /**
     * Sets the score for the second bed left foot
     * @param bed2LeftFoot score
     */
    public void setBed2LeftFoot(int bed2LeftFoot) {
        this.bed2LeftFoot = bed2LeftFoot;
    }

    /**
     * Returns the score for the second bed left hand
     * @return score
     */
    public int getBed2LeftHand() {
        return bed2LeftHand;
    }

    /**
     * Sets the score for the second bed left hand
     * @param bed2LeftHand score
     */
    public void setBed2LeftHand(int bed2LeftHand) {
        this.bed2LeftHand = bed2LeftHand;
    }

    /**
     * Returns the score for the second bed right foot
     * @return score
     */
    public int getBed2RightFoot() {
        return bed2RightFoot;
    }

    /**
     * Sets the score for the second bed right foot
     * @param bed2RightFoot score
     */
    public void setBed2RightFoot(int bed2RightFoot) {
        this.bed2RightFoot = bed2RightFoot;
    }

    /**
     * Returns the score for the second bed right hand
     * @return score
     */
    public int getBed2RightHand() {
        return bed2RightHand;
    }

    /**
     * Sets the score for the second bed right hand
     * @param bed2RightHand score
     */
    public void setBed2RightHand(int bed2RightHand) {
        this.bed2RightHand = bed2RightHand;
    }

    /**
     * Returns the score for the third bed left foot
     * @return score
     */
    public int getBed3LeftFoot() {
        return bed3LeftFoot;
    }

    /**
     * Sets the score for the third bed left foot
     * @param bed3LeftFoot score
     */
    public void setBed3LeftFoot(int bed3LeftFoot) {
        this.bed3LeftFoot = bed3LeftFoot;
    }

    /**
     * Returns the score for the third bed left hand
     * @return score
     */
    public int getBed3LeftHand() {
        return bed3LeftHand;
    }

    /**
     * Sets the score for the third bed left hand
     * @param bed3LeftHand score
     */
    public void setBed3LeftHand(int bed3LeftHand) {
        this.bed3LeftHand = bed3LeftHand;
    }

    /**
     * Returns the score for the third bed right foot
     * @return score
     */
    public int getBed3RightFoot() {
        return bed3RightFoot;
    }

    /**
     * Sets the score for the third bed right foot
     * @param bed3RightFoot right foot
     */
    public void setBed3RightFoot(int bed3RightFoot) {
        this.bed3RightFoot = bed3RightFoot;
    }

    /**
     * Returns the score for the third bed right hand
     * @return score
     */
    public int getBed3RightHand() {
        return bed3RightHand;
    }

    /**
     * Sets the score for the third bed right hand
     * @param bed3RightHand score
     */
    public void setBed3RightHand(int bed3RightHand) {
        this.bed3RightHand = bed3RightHand;
    }

    /**
     * Returns the score for the fourth bed left foot
     * @return score
     */
    public int getBed4LeftFoot() {
        return bed4LeftFoot;
    }

    /**
     * Sets the score for the fourth bed left foot
     * @param bed4LeftFoot score
     */
    public void setBed4LeftFoot(int bed4LeftFoot) {
        this.bed4LeftFoot = bed4LeftFoot;
    }

    /**
     * Returns the score for the fourth bed left hand
     * @return score
     */
    public int getBed4LeftHand() {
        return bed4LeftHand;
    }

    /**
     * Sets the score for the fourth bed left hand
     * @param bed4LeftHand score
     */
    public void setBed4LeftHand(int bed4LeftHand) {
        this.bed4LeftHand = bed4LeftHand;
    }

    /**
     * Returns the score for the fourth bed right foot
     * @return score
     */
    public int getBed4RightFoot() {
        return bed4RightFoot;
    }

    /**
     * Sets the score for the fourth bed right foot
     * @param bed4RightFoot right foot
     */
    public void setBed4RightFoot(int bed4RightFoot) {
        this.bed4RightFoot = bed4RightFoot;
    }

    /**
     * Returns the score for the fourth bed right hand
     * @return score
     */
    public int getBed4RightHand() {
        return bed4RightHand;
    }

    /**
     * Sets the score for the fourth bed right hand
     * @param bed4RightHand score
     */
    public void setBed4RightHand(int bed4RightHand) {
        this.bed4RightHand = bed4RightHand;
    }

    /**
     * Returns the score for the fifth bed left foot
     * @return score
     */
    public int getBed5LeftFoot() {
        return bed5LeftFoot;
    }

    /**
     * Sets the score for the fifth bed left foot
     * @param bed5LeftFoot score
     */
    public void setBed5LeftFoot(int bed5LeftFoot) {
        this.bed5LeftFoot = bed5LeftFoot;
    }

    /**
     * Returns the score for the fifth bed left hand
     * @return score
     */
    public int getBed5LeftHand() {
        return bed5LeftHand;
    }

    /**
     * Sets the score for the fifth bed left hand
     * @param bed5LeftHand score
     */
    public void setBed5LeftHand(int bed5LeftHand) {
        this.bed5LeftHand = bed5LeftHand;
    }

    /**
     * Returns the score for the fifth bed right foot
     * @return score
     */
    public int getBed5RightFoot() {
        return bed5RightFoot;
    }

    /**
     * Sets the score for the fifth bed right foot
     * @param bed5RightFoot right foot
     */
    public void setBed5RightFoot(int bed5RightFoot) {
        this.bed5RightFoot = bed5RightFoot;
    }

    /**
     * Returns the score for the fifth bed right hand
     * @return score
     */
    public int getBed5RightHand() {
        return bed5RightHand;
    }

    /**
     * Sets the score for the fifth bed right hand
     * @param bed5RightHand score
     */
    public void setBed5RightHand(int bed5RightHand) {
        this.bed5RightHand = bed5RightHand;
    }

    /**
     * Returns the score for the first matrix left foot
     * @return score
     */
    public int getMatrix1LeftFoot() {
        return matrix1LeftFoot;
    }

    /**
     * Sets the score for the first matrix left foot
     * @param m1LeftFoot left foot
     */
    public void setMatrix1LeftFoot(int m1LeftFoot) {
        // In the matrix setters the parameter names differ from the field names, for example
        // m1LeftFoot for matrix1LeftFoot. The assignment is still a plain copy into the field
        // named on the left.
        this.matrix1LeftFoot = m1LeftFoot;
    }

    /**
     * Returns the score for the first matrix left hand
     * @return score
     */
    public int getMatrix1LeftHand() {
        return matrix1LeftHand;
    }

    /**
     * Sets the score for the first matrix left hand
     * @param m1LeftHand left hand
     */
    public void setMatrix1LeftHand(int m1LeftHand) {
        this.matrix1LeftHand = m1LeftHand;
    }

    /**
     * Returns the score for the first matrix right foot
     * @return score
     */
    public int getMatrix1RightFoot() {
        return matrix1RightFoot;
    }

    /**
     * Sets the score for the first matrix right foot
     * @param m1RightFoot right foot
     */
    public void setMatrix1RightFoot(int m1RightFoot) {
        this.matrix1RightFoot = m1RightFoot;
    }

    /**
     * Returns the score for the first matrix right hand
     * @return score
     */
    public int getMatrix1RightHand() {
        return matrix1RightHand;
    }

    /**
     * Sets the score for the first matrix right hand
     * @param m1RightHand right hand
     */
    public void setMatrix1RightHand(int m1RightHand) {
        this.matrix1RightHand = m1RightHand;
    }

    /**
     * Returns the score for the second matrix left foot
     * @return score
     */
    public int getMatrix2LeftFoot() {
        return matrix2LeftFoot;
    }

    /**
     * Sets the score for the second matrix left foot
     * @param m2LeftFoot left foot
     */
    public void setMatrix2LeftFoot(int m2LeftFoot) {
        this.matrix2LeftFoot = m2LeftFoot;
    }

    /**
     * Returns the score for the second matrix left hand
     * @return score
     */
    public int getMatrix2LeftHand() {
        return matrix2LeftHand;
    }

    /**
     * Sets the score for the second matrix left hand
     * @param m2LeftHand left hand
     */
    public void setMatrix2LeftHand(int m2LeftHand) {
        this.matrix2LeftHand = m2LeftHand;
    }

    /**
     * Returns the score for the second matrix right foot
     * @return score
     */
    public int getMatrix2RightFoot() {
        return matrix2RightFoot;
    }

    /**
     * Sets the score for the second matrix right foot
     * @param m2RightFoot right foot
     */
    public void setMatrix2RightFoot(int m2RightFoot) {
        this.matrix2RightFoot = m2RightFoot;
    }

    /**
     * Returns the score for the second matrix right hand
     * @return score
     */
    public int getMatrix2RightHand() {
        return matrix2RightHand;
    }

    /**
     * Sets the score for the second matrix right hand
     * @param m2RightHand right hand
     */
    public void setMatrix2RightHand(int m2RightHand) {
        this.matrix2RightHand = m2RightHand;
    }

    /**
     * Returns the score for the third matrix left foot
     * @return score
     */
    public int getMatrix3LeftFoot() {
        return matrix3LeftFoot;
    }

    /**
     * Sets the score for the third matrix left foot
     * @param m3LeftFoot left foot
     */
    public void setMatrix3LeftFoot(int m3LeftFoot) {
        this.matrix3LeftFoot = m3LeftFoot;
    }

    /**
     * Returns the score for the third matrix left hand
     * @return score
     */
    public int getMatrix3LeftHand() {
        return matrix3LeftHand;
    }

    /**
     * Sets the score for the third matrix left hand
     * @param m3LeftHand left hand
     */
    public void setMatrix3LeftHand(int m3LeftHand) {
        this.matrix3LeftHand = m3LeftHand;
    }

    /**
     * Returns the score for the third matrix right foot
     * @return score
     */
    public int getMatrix3RightFoot() {
        return matrix3RightFoot;
    }

    /**
     * Sets the score for the third matrix right foot
     * @param m3RightFoot right foot
     */
    public void setMatrix3RightFoot(int m3RightFoot) {
        this.matrix3RightFoot = m3RightFoot;
    }

    /**
     * Returns the score for the third matrix right hand
     * @return score
     */
    public int getMatrix3RightHand() {
        return matrix3RightHand;
    }

    /**
     * Sets the score for the third matrix right hand
     * @param m3RightHand right hand
     */
    public void setMatrix3RightHand(int m3RightHand) {
        this.matrix3RightHand = m3RightHand;
    }

    /**
     * Returns the score for the fourth matrix left foot
     * @return score
     */
    public int getMatrix4LeftFoot() {
        return matrix4LeftFoot;
    }

    /**
     * Sets the score for the fourth matrix left foot
     * @param m4LeftFoot left foot
     */
    public void setMatrix4LeftFoot(int m4LeftFoot) {
        this.matrix4LeftFoot = m4LeftFoot;
    }

    /**
     * Returns the score for the fourth matrix left hand
     * @return score
     */
    public int getMatrix4LeftHand() {
        return matrix4LeftHand;
    }

    /**
     * Sets the score for the fourth matrix left hand
     * @param m4LeftHand left hand
     */
    public void setMatrix4LeftHand(int m4LeftHand) {
        this.matrix4LeftHand = m4LeftHand;
    }

    /**
     * Returns the score for the fourth matrix right foot
     * @return score
     */
    public int getMatrix4RightFoot() {
        return matrix4RightFoot;
    }

    /**
     * Sets the score for the fourth matrix right foot
     * @param m4RightFoot right foot
     */
    public void setMatrix4RightFoot(int m4RightFoot) {
        this.matrix4RightFoot = m4RightFoot;
    }

    /**
     * Returns the score for the fourth matrix right hand
     * @return score
     */
    public int getMatrix4RightHand() {
        return matrix4RightHand;
    }

    /**
     * Sets the score for the fourth matrix right hand
     * @param m4RightHand right hand
     */
    public void setMatrix4RightHand(int m4RightHand) {
        this.matrix4RightHand = m4RightHand;
    }

    /**
     * Returns the score for the fifth matrix left foot
     * @return score
     */
    public int getMatrix5LeftFoot() {
        return matrix5LeftFoot;
    }

    /**
     * Sets the score for the fifth matrix left foot
     * @param m5LeftFoot left foot
     */
    public void setMatrix5LeftFoot(int m5LeftFoot) {
        this.matrix5LeftFoot = m5LeftFoot;
    }

    /**
     * Returns the score for the fifth matrix left hand
     * @return score
     */
    public int getMatrix5LeftHand() {
        return matrix5LeftHand;
    }

    /**
     * Sets the score for the fifth matrix left hand
     * @param m5LeftHand left hand
     */
    public void setMatrix5LeftHand(int m5LeftHand) {
        this.matrix5LeftHand = m5LeftHand;
    }

    /**
     * Returns the score for the fifth matrix right foot
     * @return score
     */
    public int getMatrix5RightFoot() {
        return matrix5RightFoot;
    }

    /**
     * Sets the score for the fifth matrix right foot
     * @param m5RightFoot right foot
     */
    public void setMatrix5RightFoot(int m5RightFoot) {
        this.matrix5RightFoot = m5RightFoot;
    }

    /**
     * Returns the score for the fifth matrix right hand
     * @return score
     */
    public int getMatrix5RightHand() {
        return matrix5RightHand;
    }

    /**
     * Sets the score for the fifth matrix right hand
     * @param m5RightHand hand
     */
    public void setMatrix5RightHand(int m5RightHand) {
        this.matrix5RightHand = m5RightHand;
    }

    /**
     * Returns the score for the left foot
     * @return score
     */
    public int getScoreLeftFoot() {
        // This is the stored per-limb value, independent of the bed and matrix scores for the left
        // foot.
        return scoreLeftFoot;
    }

    /**
     * Sets the score for the left foot
     * @param scoreLeftFoot score
     */
    public void setScoreLeftFoot(int scoreLeftFoot) {
        this.scoreLeftFoot = scoreLeftFoot;
    }

    /**
     * Returns the score for the left hand
     * @return score
     */
    public int getScoreLeftHand() {
        return scoreLeftHand;
    }

    /**
     * Sets the score for the left hand
     * @param scoreLeftHand score
     */
    public void setScoreLeftHand(int scoreLeftHand) {
        this.scoreLeftHand = scoreLeftHand;
    }

    /**
     * Returns the score for the right foot
     * @return score
     */
    public int getScoreRightFoot() {
        return scoreRightFoot;
    }

    /**
     * Sets the score for the right foot
     * @param scoreRightFoot score
     */
    public void setScoreRightFoot(int scoreRightFoot) {
        this.scoreRightFoot = scoreRightFoot;
    }

    /**
     * Returns the score for the right hand
     * @return score
     */
    public int getScoreRightHand() {
        return scoreRightHand;
    }

    /**
     * Sets the score for the right hand
     * @param scoreRightHand score
     */
    public void setScoreRightHand(int scoreRightHand) {
        this.scoreRightHand = scoreRightHand;
    }

    /**
     * Returns the ID of the survey
     * @return surveyId
     */
    public int getSurveyId() {
        return surveyId;
    }

    /**
     * Sets the ID of the survey
     * @param surveyId ID of referenced survey
     */
    public void setSurveyId(int surveyId) {
        // The survey ID is held only as a number. It is not checked against any survey, and any
        // int is accepted.
        this.surveyId = surveyId;
    }

    /**
     * Returns the ID of the answer
     * @return answerId ID of referenced answer
     */
    public int getAnswerId() {
        return answerId;
    }

    /**
     * Sets the ID of the answer
     * @param answerId ID of referenced answer
     */
    public void setAnswerId(int answerId) {
        // The answer ID is held only as a number. It is not checked against any answer, and any
        // int is accepted.
        this.answerId = answerId;
    }

    /**
     * Returns the version
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the version
     * @param version version
     */
    public void setVersion(int version) {
        // The version never changes by itself. Only the longer constructor and this setter assign
        // it, and no method in this class increments it.
        this.version = version;
    }
}
