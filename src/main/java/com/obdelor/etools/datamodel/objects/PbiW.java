/*
 * Holds one stored result with a timestamp, a description, two integer counts and a double score,
 * plus survey, answer and version numbers. It has no treatment or flag fields. The constants name
 * the matching table and columns. The shorter constructor leaves the survey, answer and version
 * numbers at 0, while the longer one sets them.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class PbiW extends DatabaseObject implements Serializable {

	public final static String TABLE_NAME = "PbiW";
	/**
	 * The desc field is stored under a column named description.
	 */
	public final static String COLUMN_DESC = "description";
	public final static String COLUMN_DATE = "date";
	public static final String COLUMN_PBQ = "pbq";
	public static final String COLUMN_PNQ = "pnq";
	public static final String COLUMN_SCORE = "score";
	
	public static final String COLUMN_SURVEY_ID = "surveyId";
	public static final String COLUMN_ANSWER_ID = "answerId";
	public static final String COLUMN_VERSION = "version";

	private Date date;
	private String desc;
	private int pbq;
	private int pnq;
	private double score;
	
	private int surveyId;
	private int answerId;
	private int version;

	/**
	 * The date is given as epoch milliseconds and wrapped in a new Date.
	 */
	public PbiW(Long id, long date, String desc, int pbq, int pnq, double score) {
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
	}

	/**
	 * Does the same as the shorter constructor, then also fills surveyId, answerId and version.
	 */
	public PbiW(Long id, long date, String desc, int pbq, int pnq, double score, int surveyId, int answerId, int version)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.pbq = pbq;
		this.pnq = pnq;
		this.score = score;
		this.surveyId = surveyId;
		this.answerId = answerId;
		this.version = version;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * Keeps the caller's Date object itself, not a copy; null is accepted.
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
