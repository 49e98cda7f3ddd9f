/*
 * Holds one stored, scored questionnaire result: a timestamp, a description, two integer counts
 * (pbq and pnq), a double score and two free-text treatment fields. It can also hold survey,
 * answer and version numbers. TABLE_NAME and the COLUMN_ constants give the table and column names
 * that match these fields. The two constructors differ only in whether they fill the survey,
 * answer and version fields; the shorter one leaves all three at 0. Every getter and setter reads
 * or writes its field directly, with no checks.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class PbiK extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "PbiK";

	/**
	 * The desc field maps to a column named description, so the field name and column name differ
	 * for this one value.
	 */
	public final static String COLUMN_DESC = "description";
	public final static String COLUMN_DATE = "date";
	public static final String COLUMN_PBQ = "pbq";
	public static final String COLUMN_PNQ = "pnq";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_PNQ_TREATMENT = "pnqTreatment";
	public static final String COLUMN_PBQ_TREATMENT = "pbqTreatment";
	
	/**
	 * These three columns are filled only by the longer constructor or by their setters; otherwise
	 * the matching fields keep Java's int default of 0.
	 */
	public static final String COLUMN_SURVEY_ID = "surveyId";
	public static final String COLUMN_ANSWER_ID = "answerId";
	public static final String COLUMN_VERSION = "version";

	private Date date;
	private String desc;
	private int pbq;
	private int pnq;
	private double score;
	private String pnqTreatment;
	private String pbqTreatment;
	
	private int surveyId;
	private int answerId;
	private int version;

	/**
	 * The date argument is epoch milliseconds wrapped in a new Date; for example, 0 becomes the
	 * start of 1970 UTC. The Long id is passed straight to the superclass.
	 */
	public PbiK(Long id, long date, String desc, int pbq, int pnq, double score, String pnqTreatment, String pbqTreatment) {
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
		this.pnqTreatment = pnqTreatment;
		this.pbqTreatment = pbqTreatment;
	}

	/**
	 * Does the same as the shorter constructor, then also sets the survey, answer and version
	 * numbers.
	 */
	public PbiK(Long id, long date, String desc, int pbq, int pnq, double score, String pnqTreatment, String pbqTreatment,
	            int surveyId, int answerId, int version)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
		this.pnqTreatment = pnqTreatment;
		this.pbqTreatment = pbqTreatment;
		this.surveyId = surveyId;
		this.answerId = answerId;
		this.version = version;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Keeps the given Date object itself rather than a copy, so later changes to that object show
	 * through getDate; null is stored as is.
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

	public String getPnqTreatment() {
		return pnqTreatment;
	}

	public void setPnqTreatment(String pnqTreatment) {
		this.pnqTreatment = pnqTreatment;
	}

	public String getPbqTreatment() {
		return pbqTreatment;
	}

	public void setPbqTreatment(String pbqTreatment) {
		this.pbqTreatment = pbqTreatment;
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
