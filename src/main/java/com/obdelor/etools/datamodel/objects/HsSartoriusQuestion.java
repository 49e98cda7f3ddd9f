/*
 * Holds one per-area row for a Sartorius entry: an int score, an area code, nodule and
 * non-draining fistula counts as doubles, a lesion distance and a hurleyIII int, linked by
 * hsSartoriusId. Every field is stored as given, and nothing here computes the score from the
 * counts.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;

public class HsSartoriusQuestion extends DatabaseObject implements Serializable {

    public static final String TABLE_NAME = "HsSartoriusQuestion";

    /**
     * The column string "hssartoriusId" differs in letter case from the field name hsSartoriusId.
     */
    public static final String COLUMN_SARTORIUS_ID = "hssartoriusId";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_AREA = "area";
    public static final String COLUMN_NODULES = "nodules";
    public static final String COLUMN_NON_DRAINING_FISTULA = "nonDrainingFistula";
    public static final String COLUMN_LESION_DISTANCE = "lesionDistance";
    public static final String COLUMN_HURLEY_III = "hurleyIII";


    private long hsSartoriusId;
    private int score;
    private int area;
    /**
     * Boxed Double fields; the constructor boxes primitives, but the Double setter overloads
     * further down can store null.
     */
    private Double nodules;
    private Double nonDrainingFistula;
    private int lesionDistance;
    private int hurleyIII;

    /**
     * The primitive nodule and fistula arguments are boxed, so a newly built row never holds null
     * counts.
     */
    public HsSartoriusQuestion(Long aId, long hsSartoriusId, int score, int area, double nodules,
                               double nonDrainingFistula, int lesionDistance, int hurleyIII) {
        super(aId);
        this.hsSartoriusId = hsSartoriusId;
        this.score = score;
        this.area = area;
        this.nodules = nodules;
        this.nonDrainingFistula = nonDrainingFistula;
        this.lesionDistance = lesionDistance;
        this.hurleyIII = hurleyIII;
    }

    public long getHsSartoriusId() {
        return hsSartoriusId;
    }

    public void setHsSartoriusId(long hsSartoriusId) {
        this.hsSartoriusId = hsSartoriusId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    /**
     * Unboxes the field, so after setNodules((Double) null) this throws NullPointerException.
     */
    public double getNodules() {
        return nodules;
    }

    public void setNodules(double nodules) {
        this.nodules = nodules;
    }

    public double getNonDrainingFistula() {
        return nonDrainingFistula;
    }

    public void setNonDrainingFistula(double nonDrainingFistula) {
        this.nonDrainingFistula = nonDrainingFistula;
    }

    public int getLesionDistance() {
        return lesionDistance;
    }

    public void setLesionDistance(int lesionDistance) {
        this.lesionDistance = lesionDistance;
    }

    /**
     * Chosen when the argument's static type is Double; a double literal picks the primitive
     * setter above. Null is accepted here and makes the next getNodules call throw.
     */
    public void setNodules(Double nodules) {
        this.nodules = nodules;
    }

    /**
     * Works like the Double overload of setNodules, but for the non-draining fistula count read by
     * getNonDrainingFistula.
     */
    public void setNonDrainingFistula(Double nonDrainingFistula) {
        this.nonDrainingFistula = nonDrainingFistula;
    }

    public int getHurleyIII() {
        return hurleyIII;
    }

    public void setHurleyIII(int hurleyIII) {
        this.hurleyIII = hurleyIII;
    }


}
