/*
 * Holds one stored questionnaire result: a timestamp, a description, two integer counts, a double
 * score, a "don't know" flag, a free-text since-when answer and a treatment text. It can also hold
 * survey, answer and version numbers. The constants name the table and columns that match these
 * fields. The shorter constructor leaves surveyId, answerId and version at 0, while the longer one
 * sets them. Each accessor reads or writes its field without validation.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class PbiVit extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "PbiVit";
	/**
	 * As in the other result tables, the desc field is stored under a column named description.
	 */
	public final static String COLUMN_DESC = "description";
	public final static String COLUMN_DATE = "date";
	public static final String COLUMN_PBQ = "pbq";
	public static final String COLUMN_PNQ = "pnq";
	/**
	 * dontKnow is kept as a separate boolean column next to the score, not folded into it.
	 */
	public static final String COLUMN_DONT_KNOW = "dontKnow";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_TREATMENT = "treatment";
	/**
	 * sinceWhen is held as a String, so any date text it holds is never parsed here.
	 */
	public static final String COLUMN_SINCE_WHEN = "sinceWhen";
	
	public static final String COLUMN_SURVEY_ID = "surveyId";
	public static final String COLUMN_ANSWER_ID = "answerId";
	public static final String COLUMN_VERSION = "version";

	private Date date;
	private String desc;
	private int pbq;
	private int pnq;
	private double score;
	private boolean dontKnow;
	private String sinceWhen;
	private String treatment;
	
	private int surveyId;
	private int answerId;
	private int version;

	/**
	 * Converts the epoch-millisecond date into a new Date; the survey, answer and version numbers
	 * stay 0 until their setters are called.
	 */
	public PbiVit(Long id, long date, String desc, int pbq, int pnq, double score, boolean dontKnow,
	              String sinceWhen, String treatment) {
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
		this.dontKnow = dontKnow;
		this.sinceWhen = sinceWhen;
		this.treatment = treatment;
	}

	/**
	 * Does the same as the shorter constructor, then also stores the survey, answer and version
	 * numbers.
	 */
	public PbiVit(Long id, long date, String desc, int pbq, int pnq, double score, boolean dontKnow,
	              String sinceWhen, String treatment, int surveyId, int answerId, int version)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
		this.dontKnow = dontKnow;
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
	 * Stores the caller's Date object itself, so changing that object afterwards also changes this
	 * record's date.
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

	public int getSurveyId()
	{
		return surveyId;
	}

	public void setSurveyId(int surveyId)
	{
		this.surveyId = surveyId;
	}

	public int getAnswerId()
	{
		return answerId;
	}

	public void setAnswerId(int answerId)
	{
		this.answerId = answerId;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
}
