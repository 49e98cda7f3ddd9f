/*
 * Holds the inputs of one SaPasi entry: a text value and a selection flag for each of four regions
 * (head, arms, trunk, legs), plus four double scores. It only stores values and does no checks or
 * calculations. Implementing Serializable lets a whole entry be put into a Bundle or Intent extra
 * as one object.
 */
package com.obdelor.etools.views.esapasi.objects;

import java.io.Serializable;

public class ESaPasi implements Serializable {
    /**
     * Region values are stored as text, and each starts at "0", so a getter returns "0" rather
     * than null until its setter is called. A setter stores whatever string it is given, including
     * null or an empty string.
     */
    private String headValueString = "0";
    private String armsValueString = "0";
    private String trunkValueString = "0";
    private String legsValueString = "0";

    public String getHeadValueString() {
        return headValueString;
    }

    public void setHeadValueString(String headValueString) {
        this.headValueString = headValueString;
    }

    public String getArmsValueString() {
        return armsValueString;
    }

    public void setArmsValueString(String armsValueString) {
        this.armsValueString = armsValueString;
    }

    public String getTrunkValueString() {
        return trunkValueString;
    }

    public void setTrunkValueString(String trunkValueString) {
        this.trunkValueString = trunkValueString;
    }

    public String getLegsValueString() {
        return legsValueString;
    }

    public void setLegsValueString(String legsValueString) {
        this.legsValueString = legsValueString;
    }

    /**
     * The selection flags start as false, so a new entry has no region selected.
     */
    private boolean isHeadSelected;
    private boolean isArmsSelected;
    private boolean isTrunkSelected;
    private boolean isLegsSelected;

    public boolean isHeadSelected() {
        return isHeadSelected;
    }

    public void setHeadSelected(boolean headSelected) {
        isHeadSelected = headSelected;
    }

    public boolean isArmsSelected() {
        return isArmsSelected;
    }

    public void setArmsSelected(boolean armsSelected) {
        isArmsSelected = armsSelected;
    }

    public boolean isTrunkSelected() {
        return isTrunkSelected;
    }

    public void setTrunkSelected(boolean trunkSelected) {
        isTrunkSelected = trunkSelected;
    }

    public boolean isLegsSelected() {
        return isLegsSelected;
    }

    public void setLegsSelected(boolean legsSelected) {
        isLegsSelected = legsSelected;
    }

    /**
     * The four scores start at 0.0. Their setters store any double unchanged, including negative
     * numbers or NaN, so any range rule must be enforced by the caller.
     */
    private double redness;
    private double thickness;
    private double scaling;
    private double psoriasis;

    public double getRedness() {
        return redness;
    }

    public void setRedness(double redness) {
        this.redness = redness;
    }

    public double getThickness() {
        return thickness;
    }

    public void setThickness(double thickness) {
        this.thickness = thickness;
    }

    public double getScaling() {
        return scaling;
    }

    public void setScaling(double scaling) {
        this.scaling = scaling;
    }

    public double getPsoriasis() {
        return psoriasis;
    }

    public void setPsoriasis(double psoriasis) {
        this.psoriasis = psoriasis;
    }


}
