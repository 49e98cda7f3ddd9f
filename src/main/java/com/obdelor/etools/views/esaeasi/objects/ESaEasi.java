/*
 * Holds one set of inputs as a plain Serializable value object: four body-region selection flags,
 * a text value per region, and five numeric symptom scores. Nothing is computed here; every getter
 * returns exactly what its setter stored, and no setter validates or converts its argument.
 */
package com.obdelor.etools.views.esaeasi.objects;

import java.io.Serializable;

public class ESaEasi implements Serializable {
    /**
     * All four flags start false, so a new instance has no region selected.
     */
    private boolean isHeadSelected, isArmsSelected, isTrunkSelected, isLegsSelected;
    /**
     * Region values are kept as strings, each starting as "0" rather than null, so a reader can
     * parse or display them without a null check; the setters still accept any string, null
     * included.
     */
    private String headValueString = "0", armsValueString = "0", trunkValueString = "0", legsValueString = "0";

    /**
     * The five scores start at 0.0 and have no range check, so negative or fractional values are
     * stored as given.
     */
    private double redness, thickness, dryness, scratches, itching;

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

    public double getDryness() {
        return dryness;
    }

    public void setDryness(double dryness) {
        this.dryness = dryness;
    }

    public double getScratches() {
        return scratches;
    }

    public void setScratches(double scratches) {
        this.scratches = scratches;
    }

    public double getItching() {
        return itching;
    }

    public void setItching(double itching) {
        this.itching = itching;
    }
}
