/*
 * Holds one Ptga table record. It keeps the common date, description and survey, answer and
 * version fields, with an int impact where the sibling records have a score. The four-argument
 * constructor leaves the three ids at 0, and the seven-argument one sets every field.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class Ptga extends DatabaseObject implements Serializable {
    public static final String TABLE_NAME = "Ptga";

    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_IMPACT = "impact";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    private Date date;
    private String desc;
    /**
     * Stored under the "impact" column; this record type has no score field.
     */
    private int impact;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * The date is epoch milliseconds and is wrapped in a new Date.
     */
    public Ptga(Long id, long date, String desc, int impact) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.impact = impact;
    }

    /**
     * The three ids come last, in the order survey, answer, version.
     */
    public Ptga(
            Long id,
            long date,
            String desc,
            int impact,
            int surveyId,
            int answerId,
            int version) {
        super(id);

        this.date = new Date(date);
        this.desc = desc;
        this.impact = impact;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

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

    public int getImpact() {
        return impact;
    }

    public void setImpact(int impact) {
        this.impact = impact;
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
