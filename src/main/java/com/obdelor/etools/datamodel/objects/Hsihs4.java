/*
 * Holds one scored record: a date, a free-text description, a score, counts of nodules, abscesses
 * and fistulas, and a questionnaire id, plus optional survey, answer and version numbers. The
 * string constants give the table name and a column name for each field. The constructors pass the
 * id up to DatabaseObject and turn a millisecond timestamp into a Date. The getters and setters
 * then read and replace fields with no checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Hsihs4 extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "Hsihs4";

    /**
     * The column is named description while the field and its accessors use desc, so mapping code
     * must pair COLUMN_DESC with getDesc and setDesc.
     */
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_NUMBER_NODULES = "numberNodules";
    public static final String COLUMN_NUMBER_ABSCESSES = "numberAbscesses";
    public static final String COLUMN_NUMBER_FISTULAS = "numberFistulas";
    public static final String COLUMN_QUESTIONNAIRE_ID = "questionnaireId";

    /**
     * These three columns are filled only by the longer constructor or the setters; records built
     * with the shorter constructor keep 0 in each, the int default.
     */
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    private Date date;
    private String desc;
    private int score;
    private int numberNodules;
    private int numberAbscesses;
    private int numberFistulas;
    private long questionnaireId;

    private int surveyId;
    private int answerId;
    private int version;

    /**
     * The id is a boxed Long handed to DatabaseObject unchanged, so a null id reaches the
     * superclass as is. The timestamp is in milliseconds since the epoch; for example, 0 becomes
     * the epoch instant. The score and counts are stored as given, with no range check.
     */
    public Hsihs4(Long id, long timestamp, String description, int score, int nodules, int abscesses, int fistulas, long questionnaireId) {
        super(id);
        this.date = new Date(timestamp);
        this.desc = description;
        this.score = score;
        this.numberNodules = nodules;
        this.numberAbscesses = abscesses;
        this.numberFistulas = fistulas;
        this.questionnaireId = questionnaireId;
    }

    /**
     * Makes the same assignments as the shorter constructor, then also sets the survey, answer and
     * version fields.
     */
    public Hsihs4(Long id, long timestamp, String description, int score, int nodules, int abscesses, int fistulas, long questionnaireId, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(timestamp);
        this.desc = description;
        this.score = score;
        this.numberNodules = nodules;
        this.numberAbscesses = abscesses;
        this.numberFistulas = fistulas;
        this.questionnaireId = questionnaireId;

        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    /** GETTERS AND SETTERS **/

    public Date getDate() {
        // Returns the stored Date object itself rather than a copy, so a caller that changes it
        // changes this record.
        return date;
    }

    public void setDate(Date date) {
        // Keeps the given reference and accepts null, which later getDate calls will then return.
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

    public int getNumberNodules() {
        return numberNodules;
    }

    public void setNumberNodules(int numberNodules) {
        this.numberNodules = numberNodules;
    }

    public int getNumberAbscesses() {
        return numberAbscesses;
    }

    public void setNumberAbscesses(int numberAbscesses) {
        this.numberAbscesses = numberAbscesses;
    }

    public int getNumberFistulas() {
        return numberFistulas;
    }

    public void setNumberFistulas(int numberFistulas) {
        this.numberFistulas = numberFistulas;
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
