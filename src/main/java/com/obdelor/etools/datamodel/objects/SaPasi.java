/*
 * Holds one SaPasi record as a plain data object: a timestamp, a description, an overall score,
 * four region values each paired with a selection flag, thickness, redness, scaling and psoriasis
 * values, and survey, answer and version numbers. The string constants name the table and one
 * column per field, for code that maps rows. Either constructor sets the fields at once, after
 * which each getter or setter reads or replaces one field. No method derives, validates or links
 * fields, so score is only what the caller supplies.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class SaPasi extends DatabaseObject implements Serializable
{
	/**
	 * Table name that goes with the column constants below.
	 */
	public static final String TABLE_NAME = "SaPasi";

	public static final String COLUMN_DATE = "date";
	/**
	 * The column is "description" while the field is desc, so mapping code must rely on this
	 * constant rather than the field name.
	 */
	public static final String COLUMN_DESC = "description";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_HEAD_VALUE = "headValue";
	public static final String COLUMN_ARMS_VALUE = "armsValue";
	public static final String COLUMN_TRUNK_VALUE = "trunkValue";
	public static final String COLUMN_LEGS_VALUE = "legsValue";
	public static final String COLUMN_IS_HEAD_SELECTED = "isHeadSelected";
	public static final String COLUMN_IS_ARMS_SELECTED = "isArmsSelected";
	public static final String COLUMN_IS_TRUNK_SELECTED = "isTrunkSelected";
	public static final String COLUMN_IS_LEGS_SELECTED = "isLegsSelected";
	/**
	 * Thickness comes before redness here and in the constructor parameters, the reverse of the
	 * order in SaEasi, so positional arguments must follow this class's own order.
	 */
	public static final String COLUMN_THICKNESS = "thickness";
	public static final String COLUMN_REDNESS = "redness";
	public static final String COLUMN_SCALING = "scaling";
	public static final String COLUMN_PSORIASIS = "psoriasis";
	public static final String COLUMN_SURVEY_ID = "surveyId";
	public static final String COLUMN_ANSWER_ID = "answerId";
	public static final String COLUMN_VERSION = "version";

	/**
	 * Both constructors create this from milliseconds, so it starts non-null; setDate can replace
	 * it with null.
	 */
	private Date date;
	private String desc;
	private double score;
	private double headValue;
	private double armsValue;
	private double trunkValue;
	private double legsValue;
	private boolean isHeadSelected;
	private boolean isArmsSelected;
	private boolean isTrunkSelected;
	private boolean isLegsSelected;
	private double thickness;
	private double redness;
	private double scaling;
	private double psoriasis;
	/**
	 * These three stay 0, the int default, when the shorter constructor is used.
	 */
	private int surveyId;
	private int answerId;
	private int version;

	/**
	 * Wraps the millisecond timestamp in a new Date (for example, 1000 gives one second past the
	 * epoch) and stores every other value unchecked, leaving surveyId, answerId and version at 0.
	 */
	public SaPasi(Long id, long date, String desc, double score, double headValue, double armsValue, double trunkValue, double legsValue, boolean isHeadSelected, boolean isArmsSelected, boolean isTrunkSelected, boolean isLegsSelected, double thickness, double redness, double scaling, double psoriasis)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.score = score;
		this.headValue = headValue;
		this.armsValue = armsValue;
		this.trunkValue = trunkValue;
		this.legsValue = legsValue;
		this.isHeadSelected = isHeadSelected;
		this.isArmsSelected = isArmsSelected;
		this.isTrunkSelected = isTrunkSelected;
		this.isLegsSelected = isLegsSelected;
		this.thickness = thickness;
		this.redness = redness;
		this.scaling = scaling;
		this.psoriasis = psoriasis;
	}

	/**
	 * Same as the shorter constructor plus the three numbers; both bodies repeat each assignment,
	 * so a new field needs adding to both.
	 */
	public SaPasi(Long id, long date, String desc, double score, double headValue, double armsValue, double trunkValue, double legsValue, boolean isHeadSelected, boolean isArmsSelected, boolean isTrunkSelected, boolean isLegsSelected, double thickness, double redness, double scaling, double psoriasis, int surveyId, int answerId, int version)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.score = score;
		this.headValue = headValue;
		this.armsValue = armsValue;
		this.trunkValue = trunkValue;
		this.legsValue = legsValue;
		this.isHeadSelected = isHeadSelected;
		this.isArmsSelected = isArmsSelected;
		this.isTrunkSelected = isTrunkSelected;
		this.isLegsSelected = isLegsSelected;
		this.thickness = thickness;
		this.redness = redness;
		this.scaling = scaling;
		this.psoriasis = psoriasis;
		this.surveyId = surveyId;
		this.answerId = answerId;
		this.version = version;
	}

	/**
	 * Returns the stored Date itself, so changes made by the caller show up in this record.
	 */
	public Date getDate()
	{
		return date;
	}

	/**
	 * Takes a Date reference rather than milliseconds and accepts null.
	 */
	public void setDate(Date date)
	{
		this.date = date;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	/**
	 * Nothing here recomputes the score when region or sign values change.
	 */
	public double getScore()
	{
		return score;
	}

	public void setScore(double score)
	{
		this.score = score;
	}

	public double getHeadValue()
	{
		return headValue;
	}

	public void setHeadValue(double headValue)
	{
		this.headValue = headValue;
	}

	public double getArmsValue()
	{
		return armsValue;
	}

	public void setArmsValue(double armsValue)
	{
		this.armsValue = armsValue;
	}

	public double getTrunkValue()
	{
		return trunkValue;
	}

	public void setTrunkValue(double trunkValue)
	{
		this.trunkValue = trunkValue;
	}

	public double getLegsValue()
	{
		return legsValue;
	}

	public void setLegsValue(double legsValue)
	{
		this.legsValue = legsValue;
	}

	/**
	 * The getter matches the field name and the setter drops the is prefix, giving a JavaBeans
	 * boolean property named headSelected.
	 */
	public boolean isHeadSelected()
	{
		return isHeadSelected;
	}

	public void setHeadSelected(boolean headSelected)
	{
		isHeadSelected = headSelected;
	}

	public boolean isArmsSelected()
	{
		return isArmsSelected;
	}

	public void setArmsSelected(boolean armsSelected)
	{
		isArmsSelected = armsSelected;
	}

	public boolean isTrunkSelected()
	{
		return isTrunkSelected;
	}

	public void setTrunkSelected(boolean trunkSelected)
	{
		isTrunkSelected = trunkSelected;
	}

	public boolean isLegsSelected()
	{
		return isLegsSelected;
	}

	public void setLegsSelected(boolean legsSelected)
	{
		isLegsSelected = legsSelected;
	}

	public double getThickness()
	{
		return thickness;
	}

	public void setThickness(double thickness)
	{
		this.thickness = thickness;
	}

	public double getRedness()
	{
		return redness;
	}

	public void setRedness(double redness)
	{
		this.redness = redness;
	}

	public double getScaling()
	{
		return scaling;
	}

	public void setScaling(double scaling)
	{
		this.scaling = scaling;
	}

	/**
	 * Held like the other sign values; nothing here relates it to score.
	 */
	public double getPsoriasis()
	{
		return psoriasis;
	}

	public void setPsoriasis(double psoriasis)
	{
		this.psoriasis = psoriasis;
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

	/**
	 * Plain assignment; this class neither increments nor compares the version.
	 */
	public void setVersion(int version)
	{
		this.version = version;
	}

}
