/*
 * Holds one row of lesion counts for a single area, tied to a parent record by hstoolId. HSTool's
 * static scoring methods read these rows as an array and sum each count across them. The counts
 * are doubles kept in boxed Double fields, while lesionDistance and lesionSeparated are ints that
 * getSartoriusScore clamps at 0 before adding.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class HSToolQuestion extends DatabaseObject implements Serializable {

    /**
     * Table and column names for these rows; COLUMN_HSTOOL_ID names the column for the parent id.
     */
    public static final String TABLE_NAME = "HSToolQuestion";

    public static final String COLUMN_HSTOOL_ID = "hstoolId";
    public static final String COLUMN_AREA = "area";
    public static final String COLUMN_NODULES = "nodules";
    public static final String COLUMN_ABSCESSES = "abscesses";
    public static final String COLUMN_DRAINING_FISTULA = "drainingFistula";
    public static final String COLUMN_NON_DRAINING_FISTULA = "nonDrainingFistula";
    public static final String COLUMN_FIBROTIC_SCARS = "fibroticScars";
    public static final String COLUMN_OTHER = "other";
    public static final String COLUMN_LESION_DISTANCE = "lesionDistance";
    public static final String COLUMN_LESION_SEPARATED = "lesionSeparated";


    /**
     * Id of the HSTool record this row belongs to; nothing here checks that such a record exists.
     */
    private long hstoolId;
    /**
     * Area code as an int; the HSTool scores ignore it and sum over all rows regardless of area.
     */
    private int area;
    /**
     * Boxed Double fields, but the constructor and setters take only primitive doubles, so this
     * class never stores null in them and the unboxing getters do not throw.
     */
    private Double nodules;
    private Double abscesses;
    private Double drainingFistula;
    private Double nonDrainingFistula;
    private Double fibroticScars;
    private Double other;
    /**
     * May hold negative values; getSartoriusScore counts anything below 0 as 0.
     */
    private int lesionDistance;
    private int lesionSeparated;

    /**
     * Every count is required; the primitive doubles are boxed into the Double fields.
     */
    public HSToolQuestion(Long aId, long hstoolId, int area, double nodules, double abscesses,
                          double drainingFistula, double nonDrainingFistula, double fibroticScars,
                          double other, int lesionDistance, int lesionSeparated) {
        super(aId);
        this.hstoolId = hstoolId;
        this.area = area;
        this.nodules = nodules;
        this.abscesses = abscesses;
        this.drainingFistula = drainingFistula;
        this.nonDrainingFistula = nonDrainingFistula;
        this.fibroticScars = fibroticScars;
        this.other = other;
        this.lesionDistance = lesionDistance;
        this.lesionSeparated = lesionSeparated;
    }

    public long getHstoolId() {
        return hstoolId;
    }

    public void setHstoolId(long hstoolId) {
        this.hstoolId = hstoolId;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public double getNodules() {
        return nodules;
    }

    public void setNodules(double nodules) {
        this.nodules = nodules;
    }

    public double getAbscesses() {
        return abscesses;
    }

    public void setAbscesses(double abscesses) {
        this.abscesses = abscesses;
    }

    public double getDrainingFistula() {
        return drainingFistula;
    }

    public void setDrainingFistula(double drainingFistula) {
        this.drainingFistula = drainingFistula;
    }

    public double getNonDrainingFistula() {
        return nonDrainingFistula;
    }

    public void setNonDrainingFistula(double nonDrainingFistula) {
        this.nonDrainingFistula = nonDrainingFistula;
    }

    public double getFibroticScars() {
        return fibroticScars;
    }

    public void setFibroticScars(double fibroticScars) {
        this.fibroticScars = fibroticScars;
    }

    public double getOther() {
        return other;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public int getLesionDistance() {
        return lesionDistance;
    }

    public void setLesionDistance(int lesionDistance) {
        this.lesionDistance = lesionDistance;
    }

    public int getLesionSeparated() {
        return lesionSeparated;
    }

    public void setLesionSeparated(int lesionSeparated) {
        this.lesionSeparated = lesionSeparated;
    }


}
