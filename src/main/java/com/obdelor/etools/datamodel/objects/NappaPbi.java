/*
 * Holds one NappaPbi record in memory as a plain mutable bean: a constructor fills every field in
 * one call, and the paired getters and setters then read or replace single values without any
 * checks or derived logic. The static string constants give a table name and one column name per
 * stored field, so code that maps rows to this object can use them instead of literals.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class NappaPbi extends DatabaseObject implements Serializable {

    /**
     * Each column string equals its field's name, except COLUMN_DESC, whose value "description"
     * differs from the field desc.
     */
    public static final String TABLE_NAME = "NappaPbi";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_PBQ = "pbq";
    public static final String COLUMN_PNQ = "pnq";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_DONT_KNOW = "dontKnow";
    public static final String COLUMN_SINCE_WHEN = "sinceWhen";
    public static final String COLUMN_TREATMENT = "treatment";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";


    /**
     * Stored as a Date, but both constructors take it as epoch milliseconds; for example 86400000
     * becomes a Date one day after the epoch.
     */
    private Date date;
    private String desc;
    private int pbq;
    private int pnq;
    /**
     * Kept exactly as passed in; nothing in this class computes it from pbq or pnq.
     */
    private double score;
    private boolean dontKnow;
    private String sinceWhen;
    private String treatment;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Shorter form for records without survey linkage: surveyId, answerId and version stay at
     * Java's default of 0. The parameter isNa is what fills the dontKnow field.
     */
    public NappaPbi(Long id, long date, String desc, int pbq, int pnq, double score, boolean isNa, String sinceWhen, String treatment) {
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.pbq = pbq;
        this.pnq = pnq;
        this.score = score;
        this.dontKnow = isNa;
        this.sinceWhen = sinceWhen;
        this.treatment = treatment;
    }

    /**
     * Full form: the argument order matches the first constructor, with surveyId, answerId and
     * version appended.
     */
    public NappaPbi(Long id, long date, String desc, int pbq, int pnq, double score, boolean isNa, String sinceWhen, String treatment, int surveyId, int answerId, int version) {
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.pbq = pbq;
        this.pnq = pnq;
        this.score = score;
        this.dontKnow = isNa;
        this.sinceWhen = sinceWhen;
        this.treatment = treatment;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the reference as given, including null; the long-to-Date conversion done by the
     * constructors does not apply here.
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

    public int getPbq() {
        return pbq;
    }

    public void setPbq(int pbq) {
        this.pbq = pbq;
    }

    public int getPnq() {
        return pnq;
    }

    public void setPnq(int pnq) {
        this.pnq = pnq;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isDontKnow() {
        return dontKnow;
    }

    public void setDontKnow(boolean dontKnow) {
        this.dontKnow = dontKnow;
    }

    public String getSinceWhen() {
        return sinceWhen;
    }

    public void setSinceWhen(String sinceWhen) {
        this.sinceWhen = sinceWhen;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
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
