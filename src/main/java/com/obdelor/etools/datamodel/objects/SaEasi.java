/*
 * Holds one SaEasi record as a plain data object: a timestamp, a description, an overall score,
 * acute and chronic SaEASI values, a total body surface area figure, four region values each
 * paired with a selection flag, five sign values, and survey, answer and version numbers. The
 * string constants give the table name and one column name per stored field, so code that reads or
 * writes rows can use them instead of literals. Either constructor fills the fields in one step,
 * and each getter or setter then reads or replaces a single field. No method computes, checks or
 * links one field to another, so score stays whatever the caller passed.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class SaEasi extends DatabaseObject implements Serializable
{
	/**
	 * Table name that goes with the column constants below.
	 */
	public static final String TABLE_NAME = "SaEasi";

	public static final String COLUMN_DATE = "date";
	/**
	 * The column is named "description" while the field and its accessors use desc, so row-mapping
	 * code must use this constant rather than the field name.
	 */
	public static final String COLUMN_DESC = "description";
	public static final String COLUMN_SCORE = "score";
	public static final String COLUMN_ACUTE_SA_EASI = "acuteSaEASI";
	public static final String COLUMN_CHRONIC_SA_EASI = "chronicSaEASI";
	public static final String COLUMN_TOTAL_BODY_SURFACE_AREA_INVOLVED = "totalBodySurfaceAreaInvolved";
	public static final String COLUMN_HEAD_VALUE = "headValue";
	public static final String COLUMN_ARMS_VALUE = "armsValue";
	public static final String COLUMN_TRUNK_VALUE = "trunkValue";
	public static final String COLUMN_LEGS_VALUE = "legsValue";
	/**
	 * These four column names keep the is prefix of the fields, while the setters drop it.
	 */
	public static final String COLUMN_IS_HEAD_SELECTED = "isHeadSelected";
	public static final String COLUMN_IS_ARMS_SELECTED = "isArmsSelected";
	public static final String COLUMN_IS_TRUNK_SELECTED = "isTrunkSelected";
	public static final String COLUMN_IS_LEGS_SELECTED = "isLegsSelected";
	public static final String COLUMN_REDNESS = "redness";
	public static final String COLUMN_THICKNESS = "thickness";
	public static final String COLUMN_DRYNESS = "dryness";
	public static final String COLUMN_SCRATCHES = "scratches";
	public static final String COLUMN_ITCHING = "itching";
	/**
	 * These three columns match the only fields that the shorter constructor leaves unset.
	 */
	public static final String COLUMN_SURVEY_ID = "surveyId";
	public static final String COLUMN_ANSWER_ID = "answerId";
	public static final String COLUMN_VERSION = "version";

	/**
	 * Both constructors build this from a millisecond count, so it starts non-null; only setDate
	 * can later store null here.
	 */
	private Date date;
	private String desc;
	private double score;
	private double acuteSaEASI;
	private double chronicSaEASI;
	private double totalBodySurfaceAreaInvolved;
	private double headValue;
	private double armsValue;
	private double trunkValue;
	private double legsValue;
	private boolean isHeadSelected;
	private boolean isArmsSelected;
	private boolean isTrunkSelected;
	private boolean isLegsSelected;
	private double redness;
	private double thickness;
	private double dryness;
	private double scratches;
	private double itching;
	/**
	 * These three stay 0, the Java default for int, when the shorter constructor is used.
	 */
	private int surveyId;
	private int answerId;
	private int version;

	/**
	 * Takes the timestamp as milliseconds since the epoch and wraps it in a new Date; for example,
	 * 1000 gives one second past the epoch. Every other value is stored as passed, with no range
	 * or consistency check, and surveyId, answerId and version are left at 0.
	 */
	public SaEasi(Long id, long date, String desc, double score, double acuteSaEASI, double chronicSaEASI, double totalBodySurfaceAreaInvolved, double headValue, double armsValue, double trunkValue, double legsValue, boolean isHeadSelected, boolean isArmsSelected, boolean isTrunkSelected, boolean isLegsSelected, double redness, double thickness, double dryness, double scratches, double itching)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.score = score;
		this.acuteSaEASI = acuteSaEASI;
		this.chronicSaEASI = chronicSaEASI;
		this.totalBodySurfaceAreaInvolved = totalBodySurfaceAreaInvolved;
		this.headValue = headValue;
		this.armsValue = armsValue;
		this.trunkValue = trunkValue;
		this.legsValue = legsValue;
		this.isHeadSelected = isHeadSelected;
		this.isArmsSelected = isArmsSelected;
		this.isTrunkSelected = isTrunkSelected;
		this.isLegsSelected = isLegsSelected;
		this.redness = redness;
		this.thickness = thickness;
		this.dryness = dryness;
		this.scratches = scratches;
		this.itching = itching;
	}

	/**
	 * Same as the shorter constructor but also sets surveyId, answerId and version; the two bodies
	 * repeat every assignment, so a new field must be added to both.
	 */
	public SaEasi(Long id, long date, String desc, double score, double acuteSaEASI, double chronicSaEASI, double totalBodySurfaceAreaInvolved, double headValue, double armsValue, double trunkValue, double legsValue, boolean isHeadSelected, boolean isArmsSelected, boolean isTrunkSelected, boolean isLegsSelected, double redness, double thickness, double dryness, double scratches, double itching, int surveyId, int answerId, int version)
	{
		super(id);
		this.date = new Date(date);
		this.desc = desc;
		this.score = score;
		this.acuteSaEASI = acuteSaEASI;
		this.chronicSaEASI = chronicSaEASI;
		this.totalBodySurfaceAreaInvolved = totalBodySurfaceAreaInvolved;
		this.headValue = headValue;
		this.armsValue = armsValue;
		this.trunkValue = trunkValue;
		this.legsValue = legsValue;
		this.isHeadSelected = isHeadSelected;
		this.isArmsSelected = isArmsSelected;
		this.isTrunkSelected = isTrunkSelected;
		this.isLegsSelected = isLegsSelected;
		this.redness = redness;
		this.thickness = thickness;
		this.dryness = dryness;
		this.scratches = scratches;
		this.itching = itching;
		this.surveyId = surveyId;
		this.answerId = answerId;
		this.version = version;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it changes this
	 * record.
	 */
	public Date getDate()
	{
		return date;
	}

	/**
	 * Stores the reference as given; unlike the constructors, it takes a Date rather than
	 * milliseconds and accepts null.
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
	 * The score is held independently of the region, area and sign values; nothing here recomputes
	 * it when they change.
	 */
	public double getScore()
	{
		return score;
	}

	public void setScore(double score)
	{
		this.score = score;
	}

	public double getAcuteSaEASI()
	{
		return acuteSaEASI;
	}

	public void setAcuteSaEASI(double acuteSaEASI)
	{
		this.acuteSaEASI = acuteSaEASI;
	}

	public double getChronicSaEASI()
	{
		return chronicSaEASI;
	}

	public void setChronicSaEASI(double chronicSaEASI)
	{
		this.chronicSaEASI = chronicSaEASI;
	}

	public double getTotalBodySurfaceAreaInvolved()
	{
		return totalBodySurfaceAreaInvolved;
	}

	public void setTotalBodySurfaceAreaInvolved(double totalBodySurfaceAreaInvolved)
	{
		this.totalBodySurfaceAreaInvolved = totalBodySurfaceAreaInvolved;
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
	 * The getter shares its name with the field while the setter drops the is prefix, which
	 * follows the JavaBeans pattern for a boolean property named headSelected.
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

	public double getRedness()
	{
		return redness;
	}

	public void setRedness(double redness)
	{
		this.redness = redness;
	}

	public double getThickness()
	{
		return thickness;
	}

	public void setThickness(double thickness)
	{
		this.thickness = thickness;
	}

	public double getDryness()
	{
		return dryness;
	}

	public void setDryness(double dryness)
	{
		this.dryness = dryness;
	}

	public double getScratches()
	{
		return scratches;
	}

	public void setScratches(double scratches)
	{
		this.scratches = scratches;
	}

	public double getItching()
	{
		return itching;
	}

	public void setItching(double itching)
	{
		this.itching = itching;
	}

	/**
	 * Set only by the longer constructor or this setter; otherwise 0.
	 */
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
	 * Plain assignment; nothing in this class increments or compares the version.
	 */
	public void setVersion(int version)
	{
		this.version = version;
	}

}
