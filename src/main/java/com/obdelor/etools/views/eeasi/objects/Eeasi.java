/*
 * Holds one scoring form's inputs as a serializable value object: a boolean flag plus twenty
 * integer scores, arranged as five measures (area, erythema, infiltration, excoriation,
 * lichenification) across four body regions (head, trunk, arms, legs). It has no logic of its own.
 * Each getter returns its field and each setter stores its argument unchanged, so callers fill it
 * field by field and read it back in any order.
 */
package com.obdelor.etools.views.eeasi.objects;

import java.io.Serializable;

/**
 * Every field is a primitive boolean or int, so each one is written and restored along with the
 * object when it is serialized.
 */
public class Eeasi implements Serializable {

	/**
	 * Only stored and returned here; nothing in this class reads it to change any other value.
	 */
	private boolean underEight;

	/**
	 * Area scores, one per region. Like every score field below, they start at 0 and accept any
	 * int, including negative or out-of-range values, since no setter checks its input.
	 */
	private int areaHead;
	private int areaTrunk;
	private int areaArms;
	private int areaLegs;

	/**
	 * Each measure group from here on repeats the head, trunk, arms and legs layout of the area
	 * group, so adding a region means adding one field, getter and setter to all five groups.
	 */
	private int erythemaHead;
	private int erythemaTrunk;
	private int erythemaArms;
	private int erythemaLegs;

	private int infiltrationHead;
	private int infiltrationTrunk;
	private int infiltrationArms;
	private int infiltrationLegs;

	private int excoriationHead;
	private int excoriationTrunk;
	private int excoriationArms;
	private int excoriationLegs;

	private int lichenificationHead;
	private int lichenificationTrunk;
	private int lichenificationArms;
	private int lichenificationLegs;

	/**
	 * Leaves underEight false and all twenty scores 0, the Java defaults, until the setters are
	 * called.
	 */
	public Eeasi() {

	}

	public boolean isUnderEight() {
		return underEight;
	}

	public void setUnderEight(boolean underEight) {
		this.underEight = underEight;
	}

	public int getAreaArms() {
		return areaArms;
	}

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

	public int getInfiltrationArms() {
		return infiltrationArms;
	}

	public void setInfiltrationArms(int infiltrationArms) {
		this.infiltrationArms = infiltrationArms;
	}

	public int getInfiltrationHead() {
		return infiltrationHead;
	}

	public void setInfiltrationHead(int infiltrationHead) {
		this.infiltrationHead = infiltrationHead;
	}

	public int getInfiltrationLegs() {
		return infiltrationLegs;
	}

	public void setInfiltrationLegs(int infiltrationLegs) {
		this.infiltrationLegs = infiltrationLegs;
	}

	public int getInfiltrationTrunk() {
		return infiltrationTrunk;
	}

	public void setInfiltrationTrunk(int infiltrationTrunk) {
		this.infiltrationTrunk = infiltrationTrunk;
	}

	public int getExcoriationArms() {
		return excoriationArms;
	}

	public void setExcoriationArms(int excoriationArms) {
		this.excoriationArms = excoriationArms;
	}

	public int getExcoriationHead() {
		return excoriationHead;
	}

	public void setExcoriationHead(int excoriationHead) {
		this.excoriationHead = excoriationHead;
	}

	public int getExcoriationLegs() {
		return excoriationLegs;
	}

	public void setExcoriationLegs(int excoriationLegs) {
		this.excoriationLegs = excoriationLegs;
	}

	public int getExcoriationTrunk() {
		return excoriationTrunk;
	}

	public void setExcoriationTrunk(int excoriationTrunk) {
		this.excoriationTrunk = excoriationTrunk;
	}

	public int getLichenificationArms() {
		return lichenificationArms;
	}

	public void setLichenificationArms(int lichenificationArms) {
		this.lichenificationArms = lichenificationArms;
	}

	public int getLichenificationHead() {
		return lichenificationHead;
	}

	public void setLichenificationHead(int lichenificationHead) {
		this.lichenificationHead = lichenificationHead;
	}

	public int getLichenificationLegs() {
		return lichenificationLegs;
	}

	public void setLichenificationLegs(int lichenificationLegs) {
		this.lichenificationLegs = lichenificationLegs;
	}

	public int getLichenificationTrunk() {
		return lichenificationTrunk;
	}

	public void setLichenificationTrunk(int lichenificationTrunk) {
		this.lichenificationTrunk = lichenificationTrunk;
	}
}
