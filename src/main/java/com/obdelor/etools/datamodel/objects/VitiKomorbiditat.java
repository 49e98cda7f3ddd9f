package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved vitiligo comorbidity form, a row of the VitiKomorbiditat table. It has no score;
 * the answers are kept in VitiKomorbiditatQuestion rows that point back to it.
 */
public class VitiKomorbiditat extends DatabaseObject implements Serializable {

    private Date date;
    private String desc;
    private int surveyId;
    private int answerId;
    private int version;

    public VitiKomorbiditat(Long id, long date, String desc, int surveyId, int answerId, int version) {
        super(id);

        // The long is milliseconds since the epoch. A new Date is built here, so date is never
        // null after construction.
        this.date = new Date(date);
        this.desc = desc;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
