/*
 * Serializable holder for sixteen int scores: area, erythema, induration and scaling for each of
 * head, arms, trunk and legs. The class has only getters and setters, with no checks and no
 * calculation. A new instance holds 0 in every field. Being Serializable lets PasiHomeFragment
 * pass it as an Intent extra.
 */
package com.obdelor.etools.views.epasi.objects;

import java.io.Serializable;

public class Epasi implements Serializable {
    // HEAD
    private int areaHead;
    /**
     * Nothing limits the range; each setter stores any int as given, including negatives.
     */
    private int erythemaHead;
    private int indurationHead;
    private int scalingHead;

    // ARMS
    private int areaArms;
    private int erythemaArms;
    private int indurationArms;
    private int scalingArms;

    // TRUNK
    private int areaTrunk;
    private int erythemaTrunk;
    private int indurationTrunk;
    private int scalingTrunk;

    // LEGS
    private int areaLegs;
    private int erythemaLegs;
    private int indurationLegs;
    private int scalingLegs;

    /**
     * Accessors are grouped by measure, with regions in alphabetical order: arms, head, legs,
     * trunk.
     */
    public int getAreaArms() {
        return areaArms;
    }

    /**
     * Only this field changes; the other area values are left untouched.
     */
    public void setAreaArms(int areaArms) {
        this.areaArms = areaArms;
    }

    public int getAreaHead() {
        return areaHead;
    }

    public void setAreaHead(int areaHead) {
        this.areaHead = areaHead;
    }

    public int getAreaLegs() {
        return areaLegs;
    }

    public void setAreaLegs(int areaLegs) {
        this.areaLegs = areaLegs;
    }

    public int getAreaTrunk() {
        return areaTrunk;
    }

    public void setAreaTrunk(int areaTrunk) {
        this.areaTrunk = areaTrunk;
    }

    /**
     * The erythema group follows the same region order as the area group.
     */
    public int getErythemaArms() {
        return erythemaArms;
    }

    public void setErythemaArms(int erythemaArms) {
        this.erythemaArms = erythemaArms;
    }

    public int getErythemaHead() {
        return erythemaHead;
    }

    public void setErythemaHead(int erythemaHead) {
        this.erythemaHead = erythemaHead;
    }

    public int getErythemaLegs() {
        return erythemaLegs;
    }

    public void setErythemaLegs(int erythemaLegs) {
        this.erythemaLegs = erythemaLegs;
    }

    public int getErythemaTrunk() {
        return erythemaTrunk;
    }

    public void setErythemaTrunk(int erythemaTrunk) {
        this.erythemaTrunk = erythemaTrunk;
    }

    /**
     * The induration accessors are plain field reads and writes with no side effects.
     */
    public int getIndurationArms() {
        return indurationArms;
    }

    public void setIndurationArms(int indurationArms) {
        this.indurationArms = indurationArms;
    }

    public int getIndurationHead() {
        return indurationHead;
    }

    public void setIndurationHead(int indurationHead) {
        this.indurationHead = indurationHead;
    }

    public int getIndurationLegs() {
        return indurationLegs;
    }

    public void setIndurationLegs(int indurationLegs) {
        this.indurationLegs = indurationLegs;
    }

    public int getIndurationTrunk() {
        return indurationTrunk;
    }

    public void setIndurationTrunk(int indurationTrunk) {
        this.indurationTrunk = indurationTrunk;
    }

    /**
     * The scaling group completes the four measures of each region.
     */
    public int getScalingArms() {
        return scalingArms;
    }

    public void setScalingArms(int scalingArms) {
        this.scalingArms = scalingArms;
    }

    public int getScalingHead() {
        return scalingHead;
    }

    public void setScalingHead(int scalingHead) {
        this.scalingHead = scalingHead;
    }

    public int getScalingLegs() {
        return scalingLegs;
    }

    public void setScalingLegs(int scalingLegs) {
        this.scalingLegs = scalingLegs;
    }

    public int getScalingTrunk() {
        return scalingTrunk;
    }

    /**
     * Like every setter here it overwrites the field without validation, so callers must keep
     * values within the row range of their page.
     */
    public void setScalingTrunk(int scalingTrunk) {
        this.scalingTrunk = scalingTrunk;
    }
}
