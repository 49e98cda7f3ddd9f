/*
 * Pairs the VitiActivity table and column names with a serializable record of one dated entry. The
 * entry holds a description, three boolean flags (confetti, hypochromic, koebner) and survey,
 * answer and version numbers. Two constructors build it, one with and one without the survey
 * fields, and both turn a millisecond timestamp into a Date. The rest is plain field access.
 */
package com.obdelor.etools.datamodel.objects;

import java.util.Date;

public class VitiActivity extends DatabaseObject implements java.io.Serializable{
    public static final String TABLE_NAME 			= "VitiActivity";
    public static final String COLUMN_DATE 			= "date";
    public static final String COLUMN_DESC 			= "description";
    public static final String COLUMN_CONFETTI 		= "confetti";
    public static final String COLUMN_HYPOCHROMIC 	= "hypochromic";
    public static final String COLUMN_KOEBNER 		= "koebner";
    public static final String COLUMN_SURVEY_ID 	= "surveyId";
    public static final String COLUMN_ANSWER_ID 	= "answerId";
    public static final String COLUMN_VERSION 		= "version";


    private Date date;
    private String desc; //description in database
    private boolean confetti;
    private boolean hypochromic;
    private boolean koebner;
    private int surveyId;
    private int answerId;
    private int version;

    /**
     * Leaves surveyId, answerId and version at Java's default of 0. A caller therefore cannot tell
     * an unset survey from a survey numbered 0.
     */
    public VitiActivity(Long id, long date, String desc, boolean confetti, boolean hypochromic, boolean koebner) {
        super(id);
        // java.util.Date reads the long as milliseconds since the Unix epoch. For example,
        // 86400000 gives a Date one day after the epoch, and 0 gives the epoch itself.
        this.date = new Date(date);
        this.desc = desc;
        this.confetti = confetti;
        this.hypochromic = hypochromic;
        this.koebner = koebner;
    }

    public VitiActivity (Long id, long date, String desc, boolean confetti, boolean hypochromic, boolean koebner,
                        int surveyId, int answerId, int version)
    {
        super(id);
        this.date = new Date(date);
        this.desc = desc;
        this.confetti = confetti;
        this.hypochromic = hypochromic;
        this.koebner = koebner;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the given Date object itself, not a copy, so later changes to that object also show
     * through getDate. A null argument is stored as given, although the constructors always build
     * a non-null Date.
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

    public boolean isConfetti() {
        return confetti;
    }

    public void setConfetti(boolean confetti) {
        this.confetti = confetti;
    }

    public boolean isHypochromic() {
        return hypochromic;
    }

    public void setHypochromic(boolean hypochromic) {
        this.hypochromic = hypochromic;
    }

    public boolean isKoebner() {
        return koebner;
    }

    public void setKoebner(boolean koebner) {
        this.koebner = koebner;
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
