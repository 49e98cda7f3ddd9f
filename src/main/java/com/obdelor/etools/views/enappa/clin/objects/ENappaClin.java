/*
 * Holds forty int values as a plain serializable record. Each value is identified by a bed or
 * matrix group, a numbered slot from 1 to 5, a right or left side, and hand or foot. Every value
 * has its own getter and setter that read or overwrite only that field, with no checks, derived
 * values or links between fields. Nothing is computed here, so any totals, ranges or meaning of
 * the numbers come from the code that fills and reads the object.
 */
package com.obdelor.etools.views.enappa.clin.objects;

import java.io.Serializable;

/**
 * Implements Serializable with only primitive int fields, so a whole instance can be written and
 * restored with Java serialization. No serialVersionUID is declared, so the JVM derives one from
 * the class shape, and adding, removing or renaming a field changes that value and stops older
 * serialized data from being read back.
 */
public class ENappaClin implements Serializable {

    /**
     * Bed hand values for slots 1 to 5, listed right side then left side for each slot. Like every
     * field here, each is an int that starts at 0, so a slot that was never set reads the same as
     * one explicitly set to 0.
     */
    private int bed1RightHand;
    private int bed1LeftHand;
    private int bed2RightHand;
    private int bed2LeftHand;
    private int bed3RightHand;
    private int bed3LeftHand;
    private int bed4RightHand;
    private int bed4LeftHand;
    private int bed5RightHand;
    private int bed5LeftHand;

    /**
     * Bed foot values use the same slot 1 to 5 and right/left layout as the hand values above. For
     * example, bed slot 3 holds bed3RightHand, bed3LeftHand, bed3RightFoot and bed3LeftFoot.
     */
    private int bed1RightFoot;
    private int bed1LeftFoot;
    private int bed2RightFoot;
    private int bed2LeftFoot;
    private int bed3RightFoot;
    private int bed3LeftFoot;
    private int bed4RightFoot;
    private int bed4LeftFoot;
    private int bed5RightFoot;
    private int bed5LeftFoot;


    /**
     * Matrix hand values mirror the bed hand layout slot for slot but are separate storage.
     * Setting bed2LeftHand never changes matrix2LeftHand, and the reverse is also true.
     */
    private int matrix1RightHand;
    private int matrix1LeftHand;

    private int matrix2RightHand;
    private int matrix2LeftHand;

    private int matrix3RightHand;
    private int matrix3LeftHand;

    private int matrix4RightHand;
    private int matrix4LeftHand;

    private int matrix5RightHand;
    private int matrix5LeftHand;

    /**
     * Matrix foot values complete the fourth group of ten, for 40 fields in total. Keeping the
     * four groups the same shape means a new slot needs a field, a getter and a setter in each of
     * the four groups.
     */
    private int matrix1RightFoot;
    private int matrix1LeftFoot;
    private int matrix2RightFoot;
    private int matrix2LeftFoot;
    private int matrix3RightFoot;
    private int matrix3LeftFoot;
    private int matrix4RightFoot;
    private int matrix4LeftFoot;
    private int matrix5RightFoot;
    private int matrix5LeftFoot;


    /**
     * Accessors follow the field order: bed hands, bed feet, matrix hands, matrix feet, each value
     * as a getter followed by its setter. A getter returns the stored int unchanged, or 0 if it
     * was never set.
     */
    public int getBed1RightHand() {
        return bed1RightHand;
    }

    /**
     * Setters accept any int, including negatives, and store it unchanged with no range check. Any
     * limit on allowed scores has to be enforced by the caller before it calls the setter.
     */
    public void setBed1RightHand(int bed1RightHand) {
        this.bed1RightHand = bed1RightHand;
    }

    public int getBed1LeftHand() {
        return bed1LeftHand;
    }

    public void setBed1LeftHand(int bed1LeftHand) {
        this.bed1LeftHand = bed1LeftHand;
    }

    public int getBed2RightHand() {
        return bed2RightHand;
    }

    public void setBed2RightHand(int bed2RightHand) {
        this.bed2RightHand = bed2RightHand;
    }

    public int getBed2LeftHand() {
        return bed2LeftHand;
    }

    public void setBed2LeftHand(int bed2LeftHand) {
        this.bed2LeftHand = bed2LeftHand;
    }

    public int getBed3RightHand() {
        return bed3RightHand;
    }

    public void setBed3RightHand(int bed3RightHand) {
        this.bed3RightHand = bed3RightHand;
    }

    public int getBed3LeftHand() {
        return bed3LeftHand;
    }

    public void setBed3LeftHand(int bed3LeftHand) {
        this.bed3LeftHand = bed3LeftHand;
    }

    public int getBed4RightHand() {
        return bed4RightHand;
    }

    public void setBed4RightHand(int bed4RightHand) {
        this.bed4RightHand = bed4RightHand;
    }

    public int getBed4LeftHand() {
        return bed4LeftHand;
    }

    public void setBed4LeftHand(int bed4LeftHand) {
        this.bed4LeftHand = bed4LeftHand;
    }

    public int getBed5RightHand() {
        return bed5RightHand;
    }

    public void setBed5RightHand(int bed5RightHand) {
        this.bed5RightHand = bed5RightHand;
    }

    public int getBed5LeftHand() {
        return bed5LeftHand;
    }

    public void setBed5LeftHand(int bed5LeftHand) {
        this.bed5LeftHand = bed5LeftHand;
    }

    /**
     * Bed foot accessors start here and pair with the bed foot fields in the same slot and side
     * order.
     */
    public int getBed1RightFoot() {
        return bed1RightFoot;
    }

    public void setBed1RightFoot(int bed1RightFoot) {
        this.bed1RightFoot = bed1RightFoot;
    }

    public int getBed1LeftFoot() {
        return bed1LeftFoot;
    }

    public void setBed1LeftFoot(int bed1LeftFoot) {
        this.bed1LeftFoot = bed1LeftFoot;
    }

    public int getBed2RightFoot() {
        return bed2RightFoot;
    }

    public void setBed2RightFoot(int bed2RightFoot) {
        this.bed2RightFoot = bed2RightFoot;
    }

    public int getBed2LeftFoot() {
        return bed2LeftFoot;
    }

    public void setBed2LeftFoot(int bed2LeftFoot) {
        this.bed2LeftFoot = bed2LeftFoot;
    }

    public int getBed3RightFoot() {
        return bed3RightFoot;
    }

    public void setBed3RightFoot(int bed3RightFoot) {
        this.bed3RightFoot = bed3RightFoot;
    }

    public int getBed3LeftFoot() {
        return bed3LeftFoot;
    }

    public void setBed3LeftFoot(int bed3LeftFoot) {
        this.bed3LeftFoot = bed3LeftFoot;
    }

    public int getBed4RightFoot() {
        return bed4RightFoot;
    }

    public void setBed4RightFoot(int bed4RightFoot) {
        this.bed4RightFoot = bed4RightFoot;
    }

    public int getBed4LeftFoot() {
        return bed4LeftFoot;
    }

    public void setBed4LeftFoot(int bed4LeftFoot) {
        this.bed4LeftFoot = bed4LeftFoot;
    }

    public int getBed5RightFoot() {
        return bed5RightFoot;
    }

    public void setBed5RightFoot(int bed5RightFoot) {
        this.bed5RightFoot = bed5RightFoot;
    }

    public int getBed5LeftFoot() {
        return bed5LeftFoot;
    }

    public void setBed5LeftFoot(int bed5LeftFoot) {
        this.bed5LeftFoot = bed5LeftFoot;
    }

    /**
     * Matrix hand accessors start here; they read and write only the matrix fields, never the bed
     * field with the same slot and side.
     */
    public int getMatrix1RightHand() {
        return matrix1RightHand;
    }

    public void setMatrix1RightHand(int matrix1RightHand) {
        this.matrix1RightHand = matrix1RightHand;
    }

    public int getMatrix1LeftHand() {
        return matrix1LeftHand;
    }

    public void setMatrix1LeftHand(int matrix1LeftHand) {
        this.matrix1LeftHand = matrix1LeftHand;
    }

    public int getMatrix2RightHand() {
        return matrix2RightHand;
    }

    public void setMatrix2RightHand(int matrix2RightHand) {
        this.matrix2RightHand = matrix2RightHand;
    }

    public int getMatrix2LeftHand() {
        return matrix2LeftHand;
    }

    public void setMatrix2LeftHand(int matrix2LeftHand) {
        this.matrix2LeftHand = matrix2LeftHand;
    }

    public int getMatrix3RightHand() {
        return matrix3RightHand;
    }

    public void setMatrix3RightHand(int matrix3RightHand) {
        this.matrix3RightHand = matrix3RightHand;
    }

    public int getMatrix3LeftHand() {
        return matrix3LeftHand;
    }

    public void setMatrix3LeftHand(int matrix3LeftHand) {
        this.matrix3LeftHand = matrix3LeftHand;
    }

    public int getMatrix4RightHand() {
        return matrix4RightHand;
    }

    public void setMatrix4RightHand(int matrix4RightHand) {
        this.matrix4RightHand = matrix4RightHand;
    }

    public int getMatrix4LeftHand() {
        return matrix4LeftHand;
    }

    public void setMatrix4LeftHand(int matrix4LeftHand) {
        this.matrix4LeftHand = matrix4LeftHand;
    }

    public int getMatrix5RightHand() {
        return matrix5RightHand;
    }

    public void setMatrix5RightHand(int matrix5RightHand) {
        this.matrix5RightHand = matrix5RightHand;
    }

    public int getMatrix5LeftHand() {
        return matrix5LeftHand;
    }

    public void setMatrix5LeftHand(int matrix5LeftHand) {
        this.matrix5LeftHand = matrix5LeftHand;
    }

    /**
     * Matrix foot accessors start here and end the class; the order is still slot 1 to 5, right
     * before left.
     */
    public int getMatrix1RightFoot() {
        return matrix1RightFoot;
    }

    public void setMatrix1RightFoot(int matrix1RightFoot) {
        this.matrix1RightFoot = matrix1RightFoot;
    }

    public int getMatrix1LeftFoot() {
        return matrix1LeftFoot;
    }

    public void setMatrix1LeftFoot(int matrix1LeftFoot) {
        this.matrix1LeftFoot = matrix1LeftFoot;
    }

    public int getMatrix2RightFoot() {
        return matrix2RightFoot;
    }

    public void setMatrix2RightFoot(int matrix2RightFoot) {
        this.matrix2RightFoot = matrix2RightFoot;
    }

    public int getMatrix2LeftFoot() {
        return matrix2LeftFoot;
    }

    public void setMatrix2LeftFoot(int matrix2LeftFoot) {
        this.matrix2LeftFoot = matrix2LeftFoot;
    }

    public int getMatrix3RightFoot() {
        return matrix3RightFoot;
    }

    public void setMatrix3RightFoot(int matrix3RightFoot) {
        this.matrix3RightFoot = matrix3RightFoot;
    }

    public int getMatrix3LeftFoot() {
        return matrix3LeftFoot;
    }

    public void setMatrix3LeftFoot(int matrix3LeftFoot) {
        this.matrix3LeftFoot = matrix3LeftFoot;
    }

    public int getMatrix4RightFoot() {
        return matrix4RightFoot;
    }

    public void setMatrix4RightFoot(int matrix4RightFoot) {
        this.matrix4RightFoot = matrix4RightFoot;
    }

    public int getMatrix4LeftFoot() {
        return matrix4LeftFoot;
    }

    public void setMatrix4LeftFoot(int matrix4LeftFoot) {
        this.matrix4LeftFoot = matrix4LeftFoot;
    }

    public int getMatrix5RightFoot() {
        return matrix5RightFoot;
    }

    public void setMatrix5RightFoot(int matrix5RightFoot) {
        this.matrix5RightFoot = matrix5RightFoot;
    }

    public int getMatrix5LeftFoot() {
        return matrix5LeftFoot;
    }

    /**
     * This is the last setter; like all the others it overwrites the field with no side effects on
     * the other 39 values.
     */
    public void setMatrix5LeftFoot(int matrix5LeftFoot) {
        this.matrix5LeftFoot = matrix5LeftFoot;
    }
}
