/*
 * Serializable value holder for one record's detail answers: six text fields and two int fields,
 * read and written only through plain getters and setters. Being Serializable lets it travel
 * inside an Intent extra or Bundle without extra code.
 */
package com.obdelor.etools.views.ehstools.objects;

import java.io.Serializable;

public class EhstoolsDetails implements Serializable {

    private String inflammatory_nodules;
    private String abscesses;
    private String drainingFistula;
    private String nonDrainingFistula;
    private String fibroticScars;
    private String other;

    /**
     * -1 marks a field that no setter has touched yet, so 0 stays available as a real answer.
     */
    private int lesionSeparated = -1;
    private int largestDistanceBetweenLesions = -1;

    /**
     * Leaves every String null and both ints at -1.
     */
    public EhstoolsDetails() {
    }

    public String getInflammatoryNodules() {
        return inflammatory_nodules;
    }

    /**
     * The setter keeps the field's underscore name, while the matching getter is
     * getInflammatoryNodules; both act on inflammatory_nodules.
     */
    public void setInflammatory_nodules(String inflammatory_nodules) {
        this.inflammatory_nodules = inflammatory_nodules;
    }

    public String getAbscesses() {
        return abscesses;
    }

    public void setAbscesses(String abscesses) {
        this.abscesses = abscesses;
    }

    public String getDrainingFistula() {
        return drainingFistula;
    }

    public void setDrainingFistula(String drainingFistula) {
        this.drainingFistula = drainingFistula;
    }

    public String getNonDrainingFistula() {
        return nonDrainingFistula;
    }

    public void setNonDrainingFistula(String nonDrainingFistula) {
        this.nonDrainingFistula = nonDrainingFistula;
    }

    public String getFibroticScars() {
        return fibroticScars;
    }

    public void setFibroticScars(String fibroticScars) {
        this.fibroticScars = fibroticScars;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public int getLesionSeparated() {
        return lesionSeparated;
    }

    public void setLesionSeparated(int lesionSeparated) {
        this.lesionSeparated = lesionSeparated;
    }

    public int getLargestDistanceBetweenLesions() {
        return largestDistanceBetweenLesions;
    }

    public void setLargestDistanceBetweenLesions(int largestDistanceBetweenLesions) {
        this.largestDistanceBetweenLesions = largestDistanceBetweenLesions;
    }
}
