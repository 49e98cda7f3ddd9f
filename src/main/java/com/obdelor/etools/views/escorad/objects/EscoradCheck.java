/*
 * Records which body areas are marked, as thirteen Serializable boolean flags, one per area field
 * in Escorad with matching front and back names. The home fragment creates a fresh instance, sends
 * it with the Escorad to the spread criteria screen, and replaces it on EVENT_CLEAR. Nothing here
 * ties a flag to its area value, so callers must keep the two consistent.
 */
package com.obdelor.etools.views.escorad.objects;

import java.io.Serializable;

/**
 * Follows the same serialization rule as Escorad: with no declared serialVersionUID, changing the
 * field set stops instances written earlier from being read.
 */
public class EscoradCheck implements Serializable {

    /**
     * Front flags, genital included, all false until set.
     */
    private boolean checkHeadFront;
    private boolean checkLeftArmFront;
    private boolean checkRightArmFront;
    private boolean checkTrunkFront;
    private boolean checkGenital;
    private boolean checkLeftLegFront;
    private boolean checkRightLegFront;

    /**
     * Back flags; there is no back genital flag, matching Escorad.
     */
    private boolean checkHeadBack;
    private boolean checkLeftArmBack;
    private boolean checkRightArmBack;
    private boolean checkTrunkBack;
    private boolean checkLeftLegBack;
    private boolean checkRightLegBack;

    public boolean isCheckHeadFront() {
        return checkHeadFront;
    }

    /**
     * Like every setter here, stores the flag without touching the corresponding area value in
     * Escorad.
     */
    public void setCheckHeadFront(boolean checkHeadFront) {
        this.checkHeadFront = checkHeadFront;
    }

    public boolean isCheckLeftArmFront() {
        return checkLeftArmFront;
    }

    public void setCheckLeftArmFront(boolean checkLeftArmFront) {
        this.checkLeftArmFront = checkLeftArmFront;
    }

    public boolean isCheckRightArmFront() {
        return checkRightArmFront;
    }

    public void setCheckRightArmFront(boolean checkRightArmFront) {
        this.checkRightArmFront = checkRightArmFront;
    }

    public boolean isCheckTrunkFront() {
        return checkTrunkFront;
    }

    public void setCheckTrunkFront(boolean checkTrunkFront) {
        this.checkTrunkFront = checkTrunkFront;
    }

    public boolean isCheckGenital() {
        return checkGenital;
    }

    public void setCheckGenital(boolean checkGenital) {
        this.checkGenital = checkGenital;
    }

    public boolean isCheckLeftLegFront() {
        return checkLeftLegFront;
    }

    public void setCheckLeftLegFront(boolean checkLeftLegFront) {
        this.checkLeftLegFront = checkLeftLegFront;
    }

    public boolean isCheckRightLegFront() {
        return checkRightLegFront;
    }

    public void setCheckRightLegFront(boolean checkRightLegFront) {
        this.checkRightLegFront = checkRightLegFront;
    }

    public boolean isCheckHeadBack() {
        return checkHeadBack;
    }

    public void setCheckHeadBack(boolean checkHeadBack) {
        this.checkHeadBack = checkHeadBack;
    }

    public boolean isCheckLeftArmBack() {
        return checkLeftArmBack;
    }

    public void setCheckLeftArmBack(boolean checkLeftArmBack) {
        this.checkLeftArmBack = checkLeftArmBack;
    }

    public boolean isCheckRightArmBack() {
        return checkRightArmBack;
    }

    public void setCheckRightArmBack(boolean checkRightArmBack) {
        this.checkRightArmBack = checkRightArmBack;
    }

    public boolean isCheckTrunkBack() {
        return checkTrunkBack;
    }

    public void setCheckTrunkBack(boolean checkTrunkBack) {
        this.checkTrunkBack = checkTrunkBack;
    }

    public boolean isCheckLeftLegBack() {
        return checkLeftLegBack;
    }

    public void setCheckLeftLegBack(boolean checkLeftLegBack) {
        this.checkLeftLegBack = checkLeftLegBack;
    }

    public boolean isCheckRightLegBack() {
        return checkRightLegBack;
    }

    /**
     * Last of the thirteen setters; a new area needs a field here and in Escorad together to keep
     * the pairing.
     */
    public void setCheckRightLegBack(boolean checkRightLegBack) {
        this.checkRightLegBack = checkRightLegBack;
    }
}
