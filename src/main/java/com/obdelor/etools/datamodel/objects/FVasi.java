/*
 * Holds one row of the FVasi table as a mutable value object: the static strings name the table
 * and its columns, and the fields keep the matching values in memory. A caller builds an instance
 * through one of the two constructors, which turn an epoch-millisecond long into a Date. The
 * paired getters and setters then read or replace values without any checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Class for database table.
 */

public class FVasi extends DatabaseObject implements Serializable {

    /**
     * Table name paired with the COLUMN_ strings below; the compiler does not tie these strings to
     * the fields, so renaming a field leaves its column name unchanged.
     */
    public static final String TABLE_NAME = "FVasi";

    //FVasi columns
    public static final String COLUMN_DATE                          = "date";
    public static final String COLUMN_DESC                          = "description";
    public static final String COLUMN_SCORE                         = "score";
    public static final String COLUMN_BSA                           = "bsa";
    public static final String COLUMN_PIGMENTATION                  = "pigmentation";
    public static final String COLUMN_TOTAL_VALUES                  = "totalValues";
    /**
     * The column name valuesText differs from the field name values; mappings must use this
     * string.
     */
    public static final String COLUMN_VALUES                        = "valuesText";
    public static final String COLUMN_SURVEY_ID                     = "surveyId";
    public static final String COLUMN_ANSWER_ID                     = "answerId";
    public static final String COLUMN_VERSION                       = "version";

    //Дата — дата прохождения теста
    private Date date;
    //Описание
    private String desc;
    //Оценка
    private float score;
    /**
     * Declared before bsa, but the constructors and column constants both list bsa first.
     */
    private float pigmentation;
    private float bsa;
    private int totalValues;
    private String values;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Leaves surveyId, answerId and version at the int default 0. The date argument is
     * milliseconds since the epoch, as java.util.Date expects, so 1000 means one second after the
     * epoch. bsa comes before pigmentation and both are float, so swapping them still compiles.
     */
    public FVasi (Long ID, long date, String desc, float score, float bsa, float pigmentation, int totalValues, String values){
        super(ID);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.pigmentation = pigmentation;
        this.bsa = bsa;
        this.totalValues = totalValues;
        this.values = values;
    }

    /**
     * Same as the shorter constructor, plus the three trailing ints, which would otherwise stay 0.
     */
    public FVasi (Long ID, long date, String desc, float score, float bsa, float pigmentation, int totalValues, String values, int surveyId, int answerId, int version){
        super(ID);
        this.date = new Date(date);
        this.desc = desc;
        this.score = score;
        this.pigmentation = pigmentation;
        this.bsa = bsa;
        this.totalValues = totalValues;
        this.values = values;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this object
     * too.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's Date reference as given; null is stored without complaint.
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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getBsa() {
        return bsa;
    }

    public void setBsa(float bsa) {
        this.bsa = bsa;
    }

    public float getPigmentation() {
        return pigmentation;
    }

    public void setPigmentation(float pigmentation) {
        this.pigmentation = pigmentation;
    }

    public int getTotalValues(){
        return totalValues;
    }

    public void setTotalValues (int totalValues){
        this.totalValues = totalValues;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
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
