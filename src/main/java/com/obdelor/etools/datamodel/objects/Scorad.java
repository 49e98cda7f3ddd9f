/*
 * Holds one Scorad clinical record as a plain data object: a date, a description, two double
 * scores, an under-two flag, thirteen int body-region values, eight int values from erythema to
 * insomnia, and three int survey fields. Each field is paired with a public COLUMN_ constant that
 * names its database column, and TABLE_NAME names the table. The id is passed up to
 * DatabaseObject. Callers build an instance with one of two constructors and then read or change
 * it through getters and setters, none of which check ranges or compute anything.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

// Scorad clinical data
@SuppressWarnings("CanBeFinal")
public class Scorad extends DatabaseObject implements Serializable
{
    /**
     * Table name for these records, used together with the COLUMN_ constants below; renaming any
     * of them changes which table or column the database code reads and writes.
     */
    public static final String TABLE_NAME = "Scorad";

    /**
     * Each COLUMN_ constant sits directly above the field it names, so a new value needs both a
     * constant and a field, plus a constructor parameter and accessor pair.
     */
    public static final String COLUMN_DATE = "date";
    /**
     * Stored as a Date, but both constructors take a long and wrap it, so callers pass epoch
     * milliseconds rather than a Date.
     */
    private Date date;
    public static final String COLUMN_DESC = "description";
    private String desc;
    public static final String COLUMN_SCORE = "score";
    /**
     * Kept as a double, unlike the int region and intensity values; no code here derives it from
     * them, so it holds whatever the caller passes.
     */
    private double score;
    public static final String COLUMN_UNDER_TWO = "underTwo";
    /**
     * Stored as given; nothing in this class changes other values when the flag is set.
     */
    private boolean underTwo;

    /**
     * The thirteen body-region values, seven front including genital and six back, each stored
     * exactly as passed with no range check.
     */
    public static final String COLUMN_AREA_HEAD_FRONT = "areaHeadFront";
    private int areaHeadFront;
    public static final String COLUMN_AREA_LEFT_ARM_FRONT = "areaLeftArmFront";
    private int areaLeftArmFront;
    public static final String COLUMN_AREA_RIGHT_ARM_FRONT = "areaRightArmFront";
    private int areaRightArmFront;
    public static final String COLUMN_AREA_TRUNK_FRONT = "areaTrunkFront";
    private int areaTrunkFront;
    public static final String COLUMN_AREA_GENITAL = "areaGenital";
    private int areaGenital;
    public static final String COLUMN_AREA_LEFT_LEG_FRONT = "areaLeftLegFront";
    private int areaLeftLegFront;
    public static final String COLUMN_AREA_RIGHT_LEG_FRONT = "areaRightLegFront";
    private int areaRightLegFront;
    public static final String COLUMN_AREA_HEAD_BACK = "areaHeadBack";
    private int areaHeadBack;
    public static final String COLUMN_AREA_LEFT_ARM_BACK = "areaLeftArmBack";
    private int areaLeftArmBack;
    public static final String COLUMN_AREA_RIGHT_ARM_BACK = "areaRightArmBack";
    private int areaRightArmBack;
    public static final String COLUMN_AREA_TRUNK_BACK = "areaTrunkBack";
    private int areaTrunkBack;
    public static final String COLUMN_AREA_LEFT_LEG_BACK = "areaLeftLegBack";
    private int areaLeftLegBack;
    public static final String COLUMN_AREA_RIGHT_LEG_BACK = "areaRightLegBack";
    private int areaRightLegBack;

    /**
     * Int intensity values stored as passed; like the region values, they are not combined into
     * score or oScore anywhere in this class.
     */
    public static final String COLUMN_ERYTHEMA = "erythema";
    private int erythema;
    public static final String COLUMN_EDEMA = "edema";
    private int edema;
    public static final String COLUMN_OOZING = "oozing";
    private int oozing;
    public static final String COLUMN_EXCORIATION = "excoriation";
    private int excoriation;
    public static final String COLUMN_LICHENIFICATION = "lichenification";
    private int lichenification;
    public static final String COLUMN_XEROSIS = "xerosis";
    private int xerosis;
    public static final String COLUMN_PRURITUS = "pruritus";
    private int pruritus;
    public static final String COLUMN_INSOMNIA = "insomnia";
    private int insomnia;
    /**
     * Second double score, kept separate from score; its accessors are named getoScore and
     * setoScore with a lowercase o.
     */
    public static final String COLUMN_OSCORE = "oScore";
    private double oScore;

    // Survey specific values
    public static final String COLUMN_SURVEY_ID = "surveyId";
    /**
     * Left at zero by the shorter constructor, because Java initialises int fields to 0; a record
     * built that way cannot be told apart from one built with surveyId 0.
     */
    private int surveyId;
    public static final String COLUMN_ANSWER_ID = "answerId";
    /**
     * Like surveyId, zero unless the longer constructor or the setter supplies a value.
     */
    private int answerId;
    public static final String COLUMN_VERSION = "version";
    /**
     * Also zero for records built with the shorter constructor.
     */
    private int version;

    /**
     * Normal Scorad without dataversion
     */
    public Scorad(Long id, long date, String desc, double score, boolean underTwo,
                   int areaHeadFront, int areaLeftArmFront, int areaRightArmFront, int areaTrunkFront,
                   int areaGenital, int areaLeftLegFront, int areaRightLegFront,
                   int areaHeadBack, int areaLeftArmBack, int areaRightArmBack, int areaTrunkBack,
                   int areaLeftLegBack, int areaRightLegBack,
                   int erythema, int edema, int oozing, int excoriation, int lichenification,
                   int xerosis, int pruritus, int insomnia, double oScore)
    {
        // Hands the Long id, which may be null, to DatabaseObject; this class keeps no id of its
        // own.
        super(id);

        // new Date(long) reads the argument as milliseconds since the Unix epoch, so passing 0
        // gives the epoch instant, not a missing date.
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.underTwo = underTwo;

        this.areaHeadFront = areaHeadFront;
        this.areaLeftArmFront = areaLeftArmFront;
        this.areaRightArmFront = areaRightArmFront;
        this.areaTrunkFront = areaTrunkFront;
        this.areaGenital = areaGenital;
        this.areaLeftLegFront = areaLeftLegFront;
        this.areaRightLegFront = areaRightLegFront;
        this.areaHeadBack = areaHeadBack;
        this.areaLeftArmBack = areaLeftArmBack;
        this.areaRightArmBack = areaRightArmBack;
        this.areaTrunkBack = areaTrunkBack;
        this.areaLeftLegBack = areaLeftLegBack;
        this.areaRightLegBack = areaRightLegBack;

        this.erythema = erythema;
        this.edema = edema;
        this.oozing = oozing;
        this.excoriation = excoriation;
        this.lichenification = lichenification;
        this.xerosis = xerosis;
        this.pruritus = pruritus;
        this.insomnia = insomnia;
        // surveyId, answerId and version are not assigned, so they keep their default of 0.
        this.oScore = oScore;
    }

    /**
     * Scorad including survey id, answer id and data version
     */
    public Scorad(Long id, long date, String desc, double score, boolean underTwo,
                  int areaHeadFront, int areaLeftArmFront, int areaRightArmFront, int areaTrunkFront,
                  int areaGenital, int areaLeftLegFront, int areaRightLegFront,
                  int areaHeadBack, int areaLeftArmBack, int areaRightArmBack, int areaTrunkBack,
                  int areaLeftLegBack, int areaRightLegBack,
                  int erythema, int edema, int oozing, int excoriation, int lichenification,
                  int xerosis, int pruritus, int insomnia, double oScore,
                  int surveyId, int answerId, int version)
    {
        // Same id handling as the shorter constructor; the two constructors share no code, so a
        // field added to one must be added to the other by hand.
        super(id);

        // Same epoch-millisecond conversion as the shorter constructor.
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.underTwo = underTwo;

        this.areaHeadFront = areaHeadFront;
        this.areaLeftArmFront = areaLeftArmFront;
        this.areaRightArmFront = areaRightArmFront;
        this.areaTrunkFront = areaTrunkFront;
        this.areaGenital = areaGenital;
        this.areaLeftLegFront = areaLeftLegFront;
        this.areaRightLegFront = areaRightLegFront;
        this.areaHeadBack = areaHeadBack;
        this.areaLeftArmBack = areaLeftArmBack;
        this.areaRightArmBack = areaRightArmBack;
        this.areaTrunkBack = areaTrunkBack;
        this.areaLeftLegBack = areaLeftLegBack;
        this.areaRightLegBack = areaRightLegBack;

        this.erythema = erythema;
        this.edema = edema;
        this.oozing = oozing;
        this.excoriation = excoriation;
        this.lichenification = lichenification;
        this.xerosis = xerosis;
        this.pruritus = pruritus;
        this.insomnia = insomnia;
        this.oScore = oScore;

        // These three assignments are the only difference from the shorter constructor.
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date reference itself, so changing the returned object changes this
     * record's date too.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Stores the reference as given, unlike the constructors, which always build a new Date; null
     * is accepted here.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * No null or empty check; whatever string arrives is stored.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isUnderTwo() {
        return underTwo;
    }

    public void setUnderTwo(boolean underTwo) {
        this.underTwo = underTwo;
    }

    public int getAreaHeadFront() {
        return areaHeadFront;
    }

    public void setAreaHeadFront(int areaHeadFront) {
        this.areaHeadFront = areaHeadFront;
    }

    public int getAreaLeftArmFront() {
        return areaLeftArmFront;
    }

    public void setAreaLeftArmFront(int areaLeftArmFront) {
        this.areaLeftArmFront = areaLeftArmFront;
    }

    public int getAreaRightArmFront() {
        return areaRightArmFront;
    }

    public void setAreaRightArmFront(int areaRightArmFront) {
        this.areaRightArmFront = areaRightArmFront;
    }

    public int getAreaTrunkFront() {
        return areaTrunkFront;
    }

    public void setAreaTrunkFront(int areaTrunkFront) {
        this.areaTrunkFront = areaTrunkFront;
    }

    public int getAreaGenital() {
        return areaGenital;
    }

    public void setAreaGenital(int areaGenital) {
        this.areaGenital = areaGenital;
    }

    public int getAreaLeftLegFront() {
        return areaLeftLegFront;
    }

    public void setAreaLeftLegFront(int areaLeftLegFront) {
        this.areaLeftLegFront = areaLeftLegFront;
    }

    public int getAreaRightLegFront() {
        return areaRightLegFront;
    }

    public void setAreaRightLegFront(int areaRightLegFront) {
        this.areaRightLegFront = areaRightLegFront;
    }

    public int getAreaHeadBack() {
        return areaHeadBack;
    }

    public void setAreaHeadBack(int areaHeadBack) {
        this.areaHeadBack = areaHeadBack;
    }

    public int getAreaLeftArmBack() {
        return areaLeftArmBack;
    }

    public void setAreaLeftArmBack(int areaLeftArmBack) {
        this.areaLeftArmBack = areaLeftArmBack;
    }

    public int getAreaRightArmBack() {
        return areaRightArmBack;
    }

    public void setAreaRightArmBack(int areaRightArmBack) {
        this.areaRightArmBack = areaRightArmBack;
    }

    public int getAreaTrunkBack() {
        return areaTrunkBack;
    }

    public void setAreaTrunkBack(int areaTrunkBack) {
        this.areaTrunkBack = areaTrunkBack;
    }

    public int getAreaLeftLegBack() {
        return areaLeftLegBack;
    }

    public void setAreaLeftLegBack(int areaLeftLegBack) {
        this.areaLeftLegBack = areaLeftLegBack;
    }

    public int getAreaRightLegBack() {
        return areaRightLegBack;
    }

    public void setAreaRightLegBack(int areaRightLegBack) {
        this.areaRightLegBack = areaRightLegBack;
    }

    public int getErythema() {
        return erythema;
    }

    public void setErythema(int erythema) {
        this.erythema = erythema;
    }

    public int getEdema() {
        return edema;
    }

    public void setEdema(int edema) {
        this.edema = edema;
    }

    public int getOozing() {
        return oozing;
    }

    public void setOozing(int oozing) {
        this.oozing = oozing;
    }

    public int getExcoriation() {
        return excoriation;
    }

    public void setExcoriation(int excoriation) {
        this.excoriation = excoriation;
    }

    public int getLichenification() {
        return lichenification;
    }

    public void setLichenification(int lichenification) {
        this.lichenification = lichenification;
    }

    public int getXerosis() {
        return xerosis;
    }

    public void setXerosis(int xerosis) {
        this.xerosis = xerosis;
    }

    public int getPruritus() {
        return pruritus;
    }

    public void setPruritus(int pruritus) {
        this.pruritus = pruritus;
    }

    public int getInsomnia() {
        return insomnia;
    }

    public void setInsomnia(int insomnia) {
        this.insomnia = insomnia;
    }

    /**
     * Accessor names keep the lowercase o of the field, so code looking for getOScore will not
     * find it.
     */
    public double getoScore() {
        return oScore;
    }

    public void setoScore(double oScore) {
        this.oScore = oScore;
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

    /**
     * Version is an int that nothing in this class reads or compares; it is only stored and
     * returned.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
