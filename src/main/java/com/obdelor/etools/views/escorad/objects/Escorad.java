/*
 * Holds the inputs of one assessment as a Serializable bean, so it can travel as an Intent extra:
 * one boolean age flag and twenty-one ints, each with a plain getter and setter. No setter checks
 * ranges, and nothing here computes a total. Every field starts at false or zero until a setter
 * runs. The thirteen area fields pair one for one with the boolean flags in EscoradCheck.
 */
package com.obdelor.etools.views.escorad.objects;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes instances serialized under the old shape fail to deserialize.
 */
public class Escorad implements Serializable {

    /**
     * Written by the home fragment right before it launches the spread criteria screen: true from
     * under2Button, false from older2Button.
     */
    private boolean underTwo;

    /**
     * Seven front-side area values, including the genital one, which has no back counterpart.
     */
    private int areaHeadFront;
    private int areaLeftArmFront;
    private int areaRightArmFront;
    private int areaTrunkFront;
    private int areaGenital;
    private int areaLeftLegFront;
    private int areaRightLegFront;

    /**
     * Six back-side area values, mirroring the front list without the genital field, so the two
     * sides together give thirteen areas.
     */
    private int areaHeadBack;
    private int areaLeftArmBack;
    private int areaRightArmBack;
    private int areaTrunkBack;
    private int areaLeftLegBack;
    private int areaRightLegBack;

    /**
     * Six ints from erythema through xerosis, stored independently of the area fields; any
     * grouping or weighting happens outside this class.
     */
    private int erythema;
    private int edema;
    private int oozing;
    private int excoriation;
    private int lichenification;
    private int xerosis;

    /**
     * Two further ints kept apart from the other groups; like every field here, they default to
     * zero.
     */
    private int pruritus;
    private int insomnia;

    public boolean isUnderTwo() {
        return underTwo;
    }

    /**
     * Overwrites the flag only; area and other values stay as they are, so switching age groups
     * keeps earlier inputs.
     */
    public void setUnderTwo(boolean underTwo) {
        this.underTwo = underTwo;
    }

    public int getAreaHeadFront() {
        return areaHeadFront;
    }

    /**
     * Stores any int as given, negative or large; callers must enforce range limits.
     */
    public void setAreaHeadFront(int areaHeadFront) {
        this.areaHeadFront = areaHeadFront;
    }

    public int getAreaLeftArmFront() {
        return areaLeftArmFront;
    }

    public void setAreaLeftArmFront(int areaLeftArmFront) {
        this.areaLeftArmFront = areaLeftArmFront;
    }

    public int getAreaRightArmFront() {
        return areaRightArmFront;
    }

    public void setAreaRightArmFront(int areaRightArmFront) {
        this.areaRightArmFront = areaRightArmFront;
    }

    public int getAreaTrunkFront() {
        return areaTrunkFront;
    }

    public void setAreaTrunkFront(int areaTrunkFront) {
        this.areaTrunkFront = areaTrunkFront;
    }

    public int getAreaGenital() {
        return areaGenital;
    }

    public void setAreaGenital(int areaGenital) {
        this.areaGenital = areaGenital;
    }

    public int getAreaLeftLegFront() {
        return areaLeftLegFront;
    }

    public void setAreaLeftLegFront(int areaLeftLegFront) {
        this.areaLeftLegFront = areaLeftLegFront;
    }

    public int getAreaRightLegFront() {
        return areaRightLegFront;
    }

    public void setAreaRightLegFront(int areaRightLegFront) {
        this.areaRightLegFront = areaRightLegFront;
    }

    public int getAreaHeadBack() {
        return areaHeadBack;
    }

    public void setAreaHeadBack(int areaHeadBack) {
        this.areaHeadBack = areaHeadBack;
    }

    public int getAreaLeftArmBack() {
        return areaLeftArmBack;
    }

    public void setAreaLeftArmBack(int areaLeftArmBack) {
        this.areaLeftArmBack = areaLeftArmBack;
    }

    public int getAreaRightArmBack() {
        return areaRightArmBack;
    }

    public void setAreaRightArmBack(int areaRightArmBack) {
        this.areaRightArmBack = areaRightArmBack;
    }

    public int getAreaTrunkBack() {
        return areaTrunkBack;
    }

    public void setAreaTrunkBack(int areaTrunkBack) {
        this.areaTrunkBack = areaTrunkBack;
    }

    public int getAreaLeftLegBack() {
        return areaLeftLegBack;
    }

    public void setAreaLeftLegBack(int areaLeftLegBack) {
        this.areaLeftLegBack = areaLeftLegBack;
    }

    public int getAreaRightLegBack() {
        return areaRightLegBack;
    }

    public void setAreaRightLegBack(int areaRightLegBack) {
        this.areaRightLegBack = areaRightLegBack;
    }

    public int getErythema() {
        return erythema;
    }

    public void setErythema(int erythema) {
        this.erythema = erythema;
    }

    public int getEdema() {
        return edema;
    }

    public void setEdema(int edema) {
        this.edema = edema;
    }

    public int getOozing() {
        return oozing;
    }

    public void setOozing(int oozing) {
        this.oozing = oozing;
    }

    public int getExcoriation() {
        return excoriation;
    }

    public void setExcoriation(int excoriation) {
        this.excoriation = excoriation;
    }

    public int getLichenification() {
        return lichenification;
    }

    public void setLichenification(int lichenification) {
        this.lichenification = lichenification;
    }

    public int getXerosis() {
        return xerosis;
    }

    public void setXerosis(int xerosis) {
        this.xerosis = xerosis;
    }

    public int getPruritus() {
        return pruritus;
    }

    public void setPruritus(int pruritus) {
        this.pruritus = pruritus;
    }

    public int getInsomnia() {
        return insomnia;
    }

    public void setInsomnia(int insomnia) {
        this.insomnia = insomnia;
    }
}
