/*
 * Holds one assessment of seventeen body areas and turns it into three scores named IHS4, HS-PGA
 * and Sartorius. Each area has an int field and an EhstoolsDetails object whose lesion counts are
 * stored as strings. Five getTot methods parse one kind of count from every details object and add
 * them up, with null or empty text counting as zero. getIHS4 and getHSPga use only the nodule,
 * abscess and draining-fistula totals. getSartoriusScore adds every total, two numeric measures
 * per area and three points per selected area. Nothing is cached: each score recomputes its totals
 * from the current fields on every call, so a setter call or an edit to a returned details object
 * shows up in the next score.
 */
package com.obdelor.etools.views.ehstools.objects;

import java.io.Serializable;

/**
 * Implements Serializable, so default serialization writes the seventeen ints and every details
 * object with it. EhstoolsDetails therefore has to be serializable as well, or writing an instance
 * fails with NotSerializableException.
 */
public class Ehstools implements Serializable {
    /**
     * One int per body area, plus hurley. getSumSelectedAreas adds the seventeen area ints, and
     * getSartoriusScore weights that sum by three. No setter limits the values, so an area set to
     * 2 counts as two selections. hurley is read only by its own getter and enters no score here.
     */
    private int areaFace, areaLeftAxilla, areaRightAxilla, areaTrunkFront, areaGenital, areaLeftGroin, areaRightGroin, areaScalp, areaLeftArmBack, areaRightArmBack,
            areaPerianal, areaLeftLegBack, areaRightLegBack, areaLeftBreast, areaRightBreast, areaLeftGluteus, areaRightGluteus, hurley;

    /**
     * Each details field starts as its own new object, so the totals and getSartoriusScore have an
     * instance to read before any setter runs. Only a setter passing null can leave one empty.
     */
    private EhstoolsDetails areaFaceDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftAxillaDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightAxillaDetails = new EhstoolsDetails();
    private EhstoolsDetails areaTrunkFrontDetails = new EhstoolsDetails();
    private EhstoolsDetails areaGenitalDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftBreastDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightBreastDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftGroinDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightGroinDetails = new EhstoolsDetails();
    private EhstoolsDetails areaScalpDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftArmBackDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightArmBackDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftGluteusDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightGluteusDetails = new EhstoolsDetails();
    private EhstoolsDetails areaPerianalDetails = new EhstoolsDetails();
    private EhstoolsDetails areaLeftLegBackDetails = new EhstoolsDetails();
    private EhstoolsDetails areaRightLegBackDetails = new EhstoolsDetails();

    /**
     * Adds the inflammatory-nodule count of every area. A null details object, a null string or an
     * empty string contributes the literal "0". Any other text goes to Double.parseDouble, which
     * accepts decimals such as "1.5" and surrounding whitespace. Text like "abc" or a blank "  "
     * makes it throw NumberFormatException, which ends the whole sum. Example: face "2", left
     * axilla "", right axilla null and all others "0" give 2.0.
     */
    public double getTotInflammatoryNodules() {
        double tIn = 0;
        // The details null check comes first, so the && short-circuit never calls a getter on
        // null. The isEmpty test keeps "" away from the parser. Each term calls the getter up to
        // three times, and all three calls must see the same value for the guard to hold.
        tIn += Double.parseDouble((areaFaceDetails != null && areaFaceDetails.getInflammatoryNodules() != null && !areaFaceDetails.getInflammatoryNodules().isEmpty()) ? areaFaceDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getInflammatoryNodules() != null && !areaLeftAxillaDetails.getInflammatoryNodules().isEmpty()) ? areaLeftAxillaDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaRightAxillaDetails != null && areaRightAxillaDetails.getInflammatoryNodules() != null && !areaRightAxillaDetails.getInflammatoryNodules().isEmpty()) ? areaRightAxillaDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getInflammatoryNodules() != null && !areaTrunkFrontDetails.getInflammatoryNodules().isEmpty()) ? areaTrunkFrontDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaGenitalDetails != null && areaGenitalDetails.getInflammatoryNodules() != null && !areaGenitalDetails.getInflammatoryNodules().isEmpty()) ? areaGenitalDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftBreastDetails != null && areaLeftBreastDetails.getInflammatoryNodules() != null && !areaLeftBreastDetails.getInflammatoryNodules().isEmpty()) ? areaLeftBreastDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaRightBreastDetails != null && areaRightBreastDetails.getInflammatoryNodules() != null && !areaRightBreastDetails.getInflammatoryNodules().isEmpty()) ? areaRightBreastDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftGroinDetails != null && areaLeftGroinDetails.getInflammatoryNodules() != null && !areaLeftGroinDetails.getInflammatoryNodules().isEmpty()) ? areaLeftGroinDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaRightGroinDetails != null && areaRightGroinDetails.getInflammatoryNodules() != null && !areaRightGroinDetails.getInflammatoryNodules().isEmpty()) ? areaRightGroinDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaScalpDetails != null && areaScalpDetails.getInflammatoryNodules() != null && !areaScalpDetails.getInflammatoryNodules().isEmpty()) ? areaScalpDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getInflammatoryNodules() != null && !areaLeftArmBackDetails.getInflammatoryNodules().isEmpty()) ? areaLeftArmBackDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaRightArmBackDetails != null && areaRightArmBackDetails.getInflammatoryNodules() != null && !areaRightArmBackDetails.getInflammatoryNodules().isEmpty()) ? areaRightArmBackDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getInflammatoryNodules() != null && !areaLeftGluteusDetails.getInflammatoryNodules().isEmpty()) ? areaLeftGluteusDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaRightGluteusDetails != null && areaRightGluteusDetails.getInflammatoryNodules() != null && !areaRightGluteusDetails.getInflammatoryNodules().isEmpty()) ? areaRightGluteusDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaPerianalDetails != null && areaPerianalDetails.getInflammatoryNodules() != null && !areaPerianalDetails.getInflammatoryNodules().isEmpty()) ? areaPerianalDetails.getInflammatoryNodules(): "0");
        tIn += Double.parseDouble((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getInflammatoryNodules() != null && !areaLeftLegBackDetails.getInflammatoryNodules().isEmpty()) ? areaLeftLegBackDetails.getInflammatoryNodules(): "0");
        // All five total methods, getSartoriusScore and getSumSelectedAreas list the same
        // seventeen areas. A new area has to be added to each of them, or the scores will silently
        // leave it out.
        tIn += Double.parseDouble((areaRightLegBackDetails != null && areaRightLegBackDetails.getInflammatoryNodules() != null && !areaRightLegBackDetails.getInflammatoryNodules().isEmpty()) ? areaRightLegBackDetails.getInflammatoryNodules(): "0");

        // Returned as a double, so a fractional entry stays fractional. getHSPga compares this
        // value against exact thresholds such as == 0 and <= 4.
        return tIn;
    }

    /**
     * Applies the same parse-and-add pattern as getTotInflammatoryNodules to the abscess strings.
     * The result feeds getHSPga, getIHS4 with weight 2 and getSartoriusScore with weight 2.
     */
    public double getTotAbscesses() {
        double tIn = 0;
        // A string of spaces is not empty, so it passes the guard and reaches Double.parseDouble.
        // That call throws rather than yielding zero.
        tIn += Double.parseDouble((areaFaceDetails != null && areaFaceDetails.getAbscesses() != null && !areaFaceDetails.getAbscesses().isEmpty()) ? areaFaceDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getAbscesses() != null && !areaLeftAxillaDetails.getAbscesses().isEmpty()) ? areaLeftAxillaDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaRightAxillaDetails != null && areaRightAxillaDetails.getAbscesses() != null && !areaRightAxillaDetails.getAbscesses().isEmpty()) ? areaRightAxillaDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getAbscesses() != null && !areaTrunkFrontDetails.getAbscesses().isEmpty()) ? areaTrunkFrontDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaGenitalDetails != null && areaGenitalDetails.getAbscesses() != null && !areaGenitalDetails.getAbscesses().isEmpty()) ? areaGenitalDetails.getAbscesses(): "0");
        tIn  += Double.parseDouble((areaLeftBreastDetails != null && areaLeftBreastDetails.getAbscesses() != null && !areaLeftBreastDetails.getAbscesses().isEmpty()) ? areaLeftBreastDetails.getAbscesses(): "0");
        tIn  += Double.parseDouble((areaRightBreastDetails != null && areaRightBreastDetails.getAbscesses() != null && !areaRightBreastDetails.getAbscesses().isEmpty()) ? areaRightBreastDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaLeftGroinDetails != null && areaLeftGroinDetails.getAbscesses() != null && !areaLeftGroinDetails.getAbscesses().isEmpty()) ? areaLeftGroinDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaRightGroinDetails != null && areaRightGroinDetails.getAbscesses() != null && !areaRightGroinDetails.getAbscesses().isEmpty()) ? areaRightGroinDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaScalpDetails != null && areaScalpDetails.getAbscesses() != null && !areaScalpDetails.getAbscesses().isEmpty()) ? areaScalpDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getAbscesses() != null && !areaLeftArmBackDetails.getAbscesses().isEmpty()) ? areaLeftArmBackDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaRightArmBackDetails != null && areaRightArmBackDetails.getAbscesses() != null && !areaRightArmBackDetails.getAbscesses().isEmpty()) ? areaRightArmBackDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getAbscesses() != null && !areaLeftGluteusDetails.getAbscesses().isEmpty()) ? areaLeftGluteusDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaRightGluteusDetails != null && areaRightGluteusDetails.getAbscesses() != null && !areaRightGluteusDetails.getAbscesses().isEmpty()) ? areaRightGluteusDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaPerianalDetails != null && areaPerianalDetails.getAbscesses() != null && !areaPerianalDetails.getAbscesses().isEmpty()) ? areaPerianalDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getAbscesses() != null && !areaLeftLegBackDetails.getAbscesses().isEmpty()) ? areaLeftLegBackDetails.getAbscesses(): "0");
        tIn += Double.parseDouble((areaRightLegBackDetails != null && areaRightLegBackDetails.getAbscesses() != null && !areaRightLegBackDetails.getAbscesses().isEmpty()) ? areaRightLegBackDetails.getAbscesses(): "0");

        return tIn;
    }

    /**
     * Sums the draining-fistula strings of all seventeen areas the same way. This total has the
     * highest weight in the scores here: 4 in both getIHS4 and getSartoriusScore. In getHSPga it
     * is checked in every grade and against 5 in the last branch.
     */
    public double getTotDrainingFistulas() {
        double fn = 0;
        // Values are not checked for sign. A string like "-2" parses and lowers the total, and
        // with it every score built on it.
        fn += Double.parseDouble((areaFaceDetails != null && areaFaceDetails.getDrainingFistula() != null && !areaFaceDetails.getDrainingFistula().isEmpty()) ? areaFaceDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getDrainingFistula() != null && !areaLeftAxillaDetails.getDrainingFistula().isEmpty()) ? areaLeftAxillaDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightAxillaDetails != null && areaRightAxillaDetails.getDrainingFistula() != null && !areaRightAxillaDetails.getDrainingFistula().isEmpty()) ? areaRightAxillaDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getDrainingFistula() != null && !areaTrunkFrontDetails.getDrainingFistula().isEmpty()) ? areaTrunkFrontDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaGenitalDetails != null && areaGenitalDetails.getDrainingFistula() != null && !areaGenitalDetails.getDrainingFistula().isEmpty()) ? areaGenitalDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftBreastDetails != null && areaLeftBreastDetails.getDrainingFistula() != null && !areaLeftBreastDetails.getDrainingFistula().isEmpty()) ? areaLeftBreastDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightBreastDetails != null && areaRightBreastDetails.getDrainingFistula() != null && !areaRightBreastDetails.getDrainingFistula().isEmpty()) ? areaRightBreastDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftGroinDetails != null && areaLeftGroinDetails.getDrainingFistula() != null && !areaLeftGroinDetails.getDrainingFistula().isEmpty()) ? areaLeftGroinDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightGroinDetails != null && areaRightGroinDetails.getDrainingFistula() != null && !areaRightGroinDetails.getDrainingFistula().isEmpty()) ? areaRightGroinDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaScalpDetails != null && areaScalpDetails.getDrainingFistula() != null && !areaScalpDetails.getDrainingFistula().isEmpty()) ? areaScalpDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getDrainingFistula() != null && !areaLeftArmBackDetails.getDrainingFistula().isEmpty()) ? areaLeftArmBackDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightArmBackDetails != null && areaRightArmBackDetails.getDrainingFistula() != null && !areaRightArmBackDetails.getDrainingFistula().isEmpty()) ? areaRightArmBackDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getDrainingFistula() != null && !areaLeftGluteusDetails.getDrainingFistula().isEmpty()) ? areaLeftGluteusDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightGluteusDetails != null && areaRightGluteusDetails.getDrainingFistula() != null && !areaRightGluteusDetails.getDrainingFistula().isEmpty()) ? areaRightGluteusDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaPerianalDetails != null && areaPerianalDetails.getDrainingFistula() != null && !areaPerianalDetails.getDrainingFistula().isEmpty()) ? areaPerianalDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getDrainingFistula() != null && !areaLeftLegBackDetails.getDrainingFistula().isEmpty()) ? areaLeftLegBackDetails.getDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightLegBackDetails != null && areaRightLegBackDetails.getDrainingFistula() != null && !areaRightLegBackDetails.getDrainingFistula().isEmpty()) ? areaRightLegBackDetails.getDrainingFistula(): "0");

        return fn;
    }

    /**
     * Sums the non-draining-fistula strings. Unlike the draining total, it is used only by
     * getSartoriusScore, with weight 4. It plays no part in getHSPga or getIHS4.
     */
    public double getTotNonDrainingFistulas() {
        double fn = 0;
        // The ternary supplies the text "0" instead of skipping the term, so every area goes
        // through exactly one parse call whether or not it has data.
        fn += Double.parseDouble((areaFaceDetails != null && areaFaceDetails.getNonDrainingFistula() != null && !areaFaceDetails.getNonDrainingFistula().isEmpty()) ? areaFaceDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getNonDrainingFistula() != null && !areaLeftAxillaDetails.getNonDrainingFistula().isEmpty()) ? areaLeftAxillaDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightAxillaDetails != null && areaRightAxillaDetails.getNonDrainingFistula() != null && !areaRightAxillaDetails.getNonDrainingFistula().isEmpty()) ? areaRightAxillaDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getNonDrainingFistula() != null && !areaTrunkFrontDetails.getNonDrainingFistula().isEmpty()) ? areaTrunkFrontDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaGenitalDetails != null && areaGenitalDetails.getNonDrainingFistula() != null && !areaGenitalDetails.getNonDrainingFistula().isEmpty()) ? areaGenitalDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftBreastDetails != null && areaLeftBreastDetails.getNonDrainingFistula() != null && !areaLeftBreastDetails.getNonDrainingFistula().isEmpty()) ? areaLeftBreastDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightBreastDetails != null && areaRightBreastDetails.getNonDrainingFistula() != null && !areaRightBreastDetails.getNonDrainingFistula().isEmpty()) ? areaRightBreastDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftGroinDetails != null && areaLeftGroinDetails.getNonDrainingFistula() != null && !areaLeftGroinDetails.getNonDrainingFistula().isEmpty()) ? areaLeftGroinDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightGroinDetails != null && areaRightGroinDetails.getNonDrainingFistula() != null && !areaRightGroinDetails.getNonDrainingFistula().isEmpty()) ? areaRightGroinDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaScalpDetails != null && areaScalpDetails.getNonDrainingFistula() != null && !areaScalpDetails.getNonDrainingFistula().isEmpty()) ? areaScalpDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getNonDrainingFistula() != null && !areaLeftArmBackDetails.getNonDrainingFistula().isEmpty()) ? areaLeftArmBackDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightArmBackDetails != null && areaRightArmBackDetails.getNonDrainingFistula() != null && !areaRightArmBackDetails.getNonDrainingFistula().isEmpty()) ? areaRightArmBackDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getNonDrainingFistula() != null && !areaLeftGluteusDetails.getNonDrainingFistula().isEmpty()) ? areaLeftGluteusDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightGluteusDetails != null && areaRightGluteusDetails.getNonDrainingFistula() != null && !areaRightGluteusDetails.getNonDrainingFistula().isEmpty()) ? areaRightGluteusDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaPerianalDetails != null && areaPerianalDetails.getNonDrainingFistula() != null && !areaPerianalDetails.getNonDrainingFistula().isEmpty()) ? areaPerianalDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getNonDrainingFistula() != null && !areaLeftLegBackDetails.getNonDrainingFistula().isEmpty()) ? areaLeftLegBackDetails.getNonDrainingFistula(): "0");
        fn += Double.parseDouble((areaRightLegBackDetails != null && areaRightLegBackDetails.getNonDrainingFistula() != null && !areaRightLegBackDetails.getNonDrainingFistula().isEmpty()) ? areaRightLegBackDetails.getNonDrainingFistula(): "0");

        return fn;
    }

    /**
     * Sums the fibrotic-scar strings. getSartoriusScore adds this total once with no weight, and
     * no other score reads it.
     */
    public double getTotScars() {
        double fn = 0;
        // Scars in an area are added even when that area's int field is 0. None of the totals
        // consult the area selections.
        fn += Double.parseDouble((areaFaceDetails != null && areaFaceDetails.getFibroticScars() != null && !areaFaceDetails.getFibroticScars().isEmpty()) ? areaFaceDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getFibroticScars() != null && !areaLeftAxillaDetails.getFibroticScars().isEmpty()) ? areaLeftAxillaDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightAxillaDetails != null && areaRightAxillaDetails.getFibroticScars() != null && !areaRightAxillaDetails.getFibroticScars().isEmpty()) ? areaRightAxillaDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getFibroticScars() != null && !areaTrunkFrontDetails.getFibroticScars().isEmpty()) ? areaTrunkFrontDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaGenitalDetails != null && areaGenitalDetails.getFibroticScars() != null && !areaGenitalDetails.getFibroticScars().isEmpty()) ? areaGenitalDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftBreastDetails != null && areaLeftBreastDetails.getFibroticScars() != null && !areaLeftBreastDetails.getFibroticScars().isEmpty()) ? areaLeftBreastDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightBreastDetails != null && areaRightBreastDetails.getFibroticScars() != null && !areaRightBreastDetails.getFibroticScars().isEmpty()) ? areaRightBreastDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftGroinDetails != null && areaLeftGroinDetails.getFibroticScars() != null && !areaLeftGroinDetails.getFibroticScars().isEmpty()) ? areaLeftGroinDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightGroinDetails != null && areaRightGroinDetails.getFibroticScars() != null && !areaRightGroinDetails.getFibroticScars().isEmpty()) ? areaRightGroinDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaScalpDetails != null && areaScalpDetails.getFibroticScars() != null && !areaScalpDetails.getFibroticScars().isEmpty()) ? areaScalpDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getFibroticScars() != null && !areaLeftArmBackDetails.getFibroticScars().isEmpty()) ? areaLeftArmBackDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightArmBackDetails != null && areaRightArmBackDetails.getFibroticScars() != null && !areaRightArmBackDetails.getFibroticScars().isEmpty()) ? areaRightArmBackDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getFibroticScars() != null && !areaLeftGluteusDetails.getFibroticScars().isEmpty()) ? areaLeftGluteusDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightGluteusDetails != null && areaRightGluteusDetails.getFibroticScars() != null && !areaRightGluteusDetails.getFibroticScars().isEmpty()) ? areaRightGluteusDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaPerianalDetails != null && areaPerianalDetails.getFibroticScars() != null && !areaPerianalDetails.getFibroticScars().isEmpty()) ? areaPerianalDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getFibroticScars() != null && !areaLeftLegBackDetails.getFibroticScars().isEmpty()) ? areaLeftLegBackDetails.getFibroticScars(): "0");
        fn += Double.parseDouble((areaRightLegBackDetails != null && areaRightLegBackDetails.getFibroticScars() != null && !areaRightLegBackDetails.getFibroticScars().isEmpty()) ? areaRightLegBackDetails.getFibroticScars(): "0");

        return fn;
    }

    /**
     * Sums the other-lesion strings with Integer.parseInt rather than Double.parseDouble, so the
     * result is an int and the accepted text is stricter. "1.5", or " 2" with a space, throws
     * NumberFormatException here, though the same text parses in the other totals. A very large
     * sum wraps around past Integer.MAX_VALUE, as int addition does in Java.
     */
    public int getTotOther() {
        int fn = 0;
        // Null details and null or empty text still count as zero, the same as in the double
        // totals.
        fn += Integer.parseInt((areaFaceDetails != null && areaFaceDetails.getOther() != null && !areaFaceDetails.getOther().isEmpty()) ? areaFaceDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftAxillaDetails != null && areaLeftAxillaDetails.getOther() != null && !areaLeftAxillaDetails.getOther().isEmpty()) ? areaLeftAxillaDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightAxillaDetails != null && areaRightAxillaDetails.getOther() != null && !areaRightAxillaDetails.getOther().isEmpty()) ? areaRightAxillaDetails.getOther(): "0");
        fn += Integer.parseInt((areaTrunkFrontDetails != null && areaTrunkFrontDetails.getOther() != null && !areaTrunkFrontDetails.getOther().isEmpty()) ? areaTrunkFrontDetails.getOther(): "0");
        fn += Integer.parseInt((areaGenitalDetails != null && areaGenitalDetails.getOther() != null && !areaGenitalDetails.getOther().isEmpty()) ? areaGenitalDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftBreastDetails != null && areaLeftBreastDetails.getOther() != null && !areaLeftBreastDetails.getOther().isEmpty()) ? areaLeftBreastDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightBreastDetails != null && areaRightBreastDetails.getOther() != null && !areaRightBreastDetails.getOther().isEmpty()) ? areaRightBreastDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftGroinDetails != null && areaLeftGroinDetails.getOther() != null && !areaLeftGroinDetails.getOther().isEmpty()) ? areaLeftGroinDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightGroinDetails != null && areaRightGroinDetails.getOther() != null && !areaRightGroinDetails.getOther().isEmpty()) ? areaRightGroinDetails.getOther(): "0");
        fn += Integer.parseInt((areaScalpDetails != null && areaScalpDetails.getOther() != null && !areaScalpDetails.getOther().isEmpty()) ? areaScalpDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftArmBackDetails != null && areaLeftArmBackDetails.getOther() != null && !areaLeftArmBackDetails.getOther().isEmpty()) ? areaLeftArmBackDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightArmBackDetails != null && areaRightArmBackDetails.getOther() != null && !areaRightArmBackDetails.getOther().isEmpty()) ? areaRightArmBackDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftGluteusDetails != null && areaLeftGluteusDetails.getOther() != null && !areaLeftGluteusDetails.getOther().isEmpty()) ? areaLeftGluteusDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightGluteusDetails != null && areaRightGluteusDetails.getOther() != null && !areaRightGluteusDetails.getOther().isEmpty()) ? areaRightGluteusDetails.getOther(): "0");
        fn += Integer.parseInt((areaPerianalDetails != null && areaPerianalDetails.getOther() != null && !areaPerianalDetails.getOther().isEmpty()) ? areaPerianalDetails.getOther(): "0");
        fn += Integer.parseInt((areaLeftLegBackDetails != null && areaLeftLegBackDetails.getOther() != null && !areaLeftLegBackDetails.getOther().isEmpty()) ? areaLeftLegBackDetails.getOther(): "0");
        fn += Integer.parseInt((areaRightLegBackDetails != null && areaRightLegBackDetails.getOther() != null && !areaRightLegBackDetails.getOther().isEmpty()) ? areaRightLegBackDetails.getOther(): "0");

        return fn;
    }

    /**
     * Picks a grade from three totals: N nodules, A abscesses and D draining fistulas. The
     * branches are tested from top to bottom and the first match wins, so a combination that fits
     * two grades gets the lower one. Every comparison calls a getTot method again, so one call
     * parses each area string many times. The totals only stay consistent if no setter runs while
     * this method is working.
     */
    public int getHSPga() {
        int HSPGAScore = 0;

        // Grade 0 when all three counts are zero. Non-draining fistulas, scars and other lesions
        // are not checked, so they cannot raise the grade.
        if (getTotInflammatoryNodules() == 0 && getTotAbscesses() == 0 && getTotDrainingFistulas() == 0) {
            HSPGAScore = 0;
        } else if ( (getTotInflammatoryNodules() >= 1 && getTotInflammatoryNodules() <= 4 && getTotAbscesses() == 0 && getTotDrainingFistulas() == 0) ||
                (getTotInflammatoryNodules() == 0 && getTotAbscesses() == 1) ||
                (getTotInflammatoryNodules() == 0 && getTotDrainingFistulas() == 1)) {
            // Grade 2 for 1 to 4 nodules alone, or for no nodules with exactly one abscess or
            // exactly one draining fistula. The second and third tests ignore the other count, so
            // N=0, A=1, D=3 lands here. No branch assigns grade 1.
            HSPGAScore = 2;

        } else if ( (getTotInflammatoryNodules() >= 5 && getTotAbscesses() == 0 && getTotDrainingFistulas() == 0) ||
                (getTotInflammatoryNodules() >= 1 && getTotAbscesses() == 1 && getTotDrainingFistulas() <= 1) ||
                (getTotInflammatoryNodules() >= 1 && getTotAbscesses() <= 1 && getTotDrainingFistulas() == 1) ||
                (getTotInflammatoryNodules() <= 10 && (getTotAbscesses() >= 2 && getTotAbscesses() <= 5) && getTotDrainingFistulas() <= 5) ||
                (getTotInflammatoryNodules() <= 10 && getTotAbscesses() <= 5 && (getTotDrainingFistulas() >= 2 && getTotDrainingFistulas() <= 5))) {
            // Grade 3 covers four cases: five or more nodules alone; at least one nodule with one
            // abscess, one draining fistula or one of each; and up to 10 nodules with 2 to 5
            // abscesses or 2 to 5 draining fistulas. Example: N=10, A=3, D=0 matches the fourth
            // test. N=11 with the same A and D fails every test here and falls through to grade 4.
            HSPGAScore = 3;

        } else if ( (getTotInflammatoryNodules() >= 10 && (getTotAbscesses() >= 2 && getTotAbscesses() <= 5) && (getTotDrainingFistulas() <= 5)) ||
                (getTotInflammatoryNodules() >= 10 && getTotAbscesses() <= 5 && (getTotDrainingFistulas() >= 2 && getTotDrainingFistulas() <= 5))) {
            // Grade 4 repeats the abscess and fistula ranges of grade 3 but needs at least 10
            // nodules. Grade 3 has already taken N of 10 or less, so only N above 10 reaches this
            // grade.
            HSPGAScore = 4;

        } else if (getTotAbscesses() > 5 || getTotDrainingFistulas() > 5) {
            // Requires more than 5 abscesses or more than 5 draining fistulas. Example: N=6,
            // A=7, D=8 gives 5.
            HSPGAScore = 5;

        }
        // A combination no branch covers keeps the starting value 0, the same as a clear
        // assessment. For example, a fractional total with N=0.5, A=0 and D=0 fails every test, so
        // the method returns 0.
        return HSPGAScore;
    }

    /**
     * Weighted sum N + 2A + 4D of the three totals, boxed into a Double. Example: 3 nodules, 2
     * abscesses and 1 draining fistula give 3 + 4 + 4 = 11.0. Non-draining fistulas, scars and
     * other lesions are not included.
     */
    public Double getIHS4() {
        return getTotInflammatoryNodules() + 2*getTotAbscesses() + 4*getTotDrainingFistulas();
    }

    /**
     * For each area, adds the lesion-separated value and the largest-distance value, each clamped
     * at zero by Math.max. It then adds the weighted totals and three points per selected area.
     * The weights are 4 for draining and for non-draining fistulas, 2 for nodules and for
     * abscesses, and 1 for scars and for other. The details fields are read here without a null
     * check, so a null details object makes this throw NullPointerException. A parse failure in
     * any total also propagates out of this method.
     */
    public Double getSartoriusScore() {
        // Example: only areaFace=1, face lesion-separated 2 and largest distance -1, with 3
        // nodules, 1 abscess and 1 scar across all areas. The sum is 2 + 0 + 6 + 2 + 1 + 3 = 14.0.
        return  Double.valueOf( Math.max(0, areaFaceDetails.getLesionSeparated()) + Math.max(0, areaFaceDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftAxillaDetails.getLesionSeparated()) + Math.max(0, areaLeftAxillaDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightAxillaDetails.getLesionSeparated()) + Math.max(0, areaRightAxillaDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaTrunkFrontDetails.getLesionSeparated()) + Math.max(0, areaTrunkFrontDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaGenitalDetails.getLesionSeparated()) + Math.max(0, areaGenitalDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftBreastDetails.getLesionSeparated()) + Math.max(0, areaLeftBreastDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightBreastDetails.getLesionSeparated()) + Math.max(0, areaRightBreastDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftGroinDetails.getLesionSeparated()) + Math.max(0, areaLeftGroinDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightGroinDetails.getLesionSeparated()) + Math.max(0, areaRightGroinDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaScalpDetails.getLesionSeparated()) + Math.max(0, areaScalpDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftArmBackDetails.getLesionSeparated()) + Math.max(0, areaLeftArmBackDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightArmBackDetails.getLesionSeparated()) + Math.max(0, areaRightArmBackDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftGluteusDetails.getLesionSeparated()) + Math.max(0, areaLeftGluteusDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightGluteusDetails.getLesionSeparated()) + Math.max(0, areaRightGluteusDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaPerianalDetails.getLesionSeparated()) + Math.max(0, areaPerianalDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaLeftLegBackDetails.getLesionSeparated()) + Math.max(0, areaLeftLegBackDetails.getLargestDistanceBetweenLesions()) +
                Math.max(0, areaRightLegBackDetails.getLesionSeparated()) + Math.max(0, areaRightLegBackDetails.getLargestDistanceBetweenLesions()) +
                getTotDrainingFistulas()*4 + getTotNonDrainingFistulas()*4 + getTotInflammatoryNodules()*2 + getTotAbscesses()*2 + getTotScars() + getTotOther() +
                getSumSelectedAreas()*3);
    }

    /**
     * Plain int sum of the seventeen area fields, with hurley left out. With 0/1 values it counts
     * the selected areas, but larger values are added in full. getSartoriusScore multiplies the
     * result by 3.
     */
    public int getSumSelectedAreas() {
        return areaFace + areaLeftAxilla + areaRightAxilla + areaTrunkFront + areaGenital + areaLeftBreast + areaRightBreast +
                areaLeftGroin + areaRightGroin + areaScalp + areaLeftArmBack + areaRightArmBack + areaLeftGluteus + areaRightGluteus +
                areaPerianal + areaLeftLegBack + areaRightLegBack;
    }

    /**
     * These area accessors, here and below, store and return the raw int without range checks.
     * Only getSumSelectedAreas gives the value a meaning, by adding it as it is.
     */
    public int getAreaFace() {
        return areaFace;
    }

    /**
     * A value written here changes getSumSelectedAreas, and through it getSartoriusScore by three
     * points per unit, on their next call. The lesion totals are not affected.
     */
    public void setAreaFace(int areaFace) {
        this.areaFace = areaFace;
    }

    public int getAreaLeftAxilla() {
        return areaLeftAxilla;
    }

    public void setAreaLeftAxilla(int areaLeftAxilla) {
        this.areaLeftAxilla = areaLeftAxilla;
    }

    public int getAreaRightAxilla() {
        return areaRightAxilla;
    }

    public void setAreaRightAxilla(int areaRightAxilla) {
        this.areaRightAxilla = areaRightAxilla;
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

    public int getAreaLeftGroin() {
        return areaLeftGroin;
    }

    public void setAreaLeftGroin(int areaLeftGroin) {
        this.areaLeftGroin = areaLeftGroin;
    }

    public int getAreaRightGroin() {
        return areaRightGroin;
    }

    public void setAreaRightGroin(int areaRightGroin) {
        this.areaRightGroin = areaRightGroin;
    }

    public int getAreaScalp() {
        return areaScalp;
    }

    public void setAreaScalp(int areaScalp) {
        this.areaScalp = areaScalp;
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

    /**
     * The perianal area is treated like every other area: one int in the selection sum and one
     * details object in every total.
     */
    public int getAreaPerianal() {
        return areaPerianal;
    }

    public void setAreaPerianal(int areaPerianal) {
        this.areaPerianal = areaPerianal;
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

    /**
     * The breast and gluteus accessors come after the leg accessors here, but that order has no
     * effect: getSumSelectedAreas adds all seventeen fields.
     */
    public int getAreaLeftBreast() {
        return areaLeftBreast;
    }

    public void setAreaLeftBreast(int areaLeftBreast) {
        this.areaLeftBreast = areaLeftBreast;
    }

    public int getAreaRightBreast() {
        return areaRightBreast;
    }

    public void setAreaRightBreast(int areaRightBreast) {
        this.areaRightBreast = areaRightBreast;
    }

    public int getAreaLeftGluteus() {
        return areaLeftGluteus;
    }

    public void setAreaLeftGluteus(int areaLeftGluteus) {
        this.areaLeftGluteus = areaLeftGluteus;
    }

    public int getAreaRightGluteus() {
        return areaRightGluteus;
    }

    public void setAreaRightGluteus(int areaRightGluteus) {
        this.areaRightGluteus = areaRightGluteus;
    }

    /**
     * hurley is only stored and returned. None of the scoring methods read it, so changing it
     * leaves every score unchanged.
     */
    public int getHurley() {
        return hurley;
    }

    /**
     * Accepts any int, including negatives, since nothing here interprets the value.
     */
    public void setHurley(int hurley) {
        this.hurley = hurley;
    }

    /**
     * Returns the stored details object itself, not a copy. Changes made through it show up in the
     * next total or score without any setter call.
     */
    public EhstoolsDetails getAreaFaceDetails() {
        return areaFaceDetails;
    }

    /**
     * A null passed here counts as zero in the getTot methods but makes getSartoriusScore throw
     * NullPointerException when it reaches this area. The same applies to every details setter
     * below.
     */
    public void setAreaFaceDetails(EhstoolsDetails areaFaceDetails) {
        this.areaFaceDetails = areaFaceDetails;
    }

    public EhstoolsDetails getAreaLeftAxillaDetails() {
        return areaLeftAxillaDetails;
    }

    public void setAreaLeftAxillaDetails(EhstoolsDetails areaLeftAxillaDetails) {
        this.areaLeftAxillaDetails = areaLeftAxillaDetails;
    }

    public EhstoolsDetails getAreaRightAxillaDetails() {
        return areaRightAxillaDetails;
    }

    public void setAreaRightAxillaDetails(EhstoolsDetails areaRightAxillaDetails) {
        this.areaRightAxillaDetails = areaRightAxillaDetails;
    }

    public EhstoolsDetails getAreaTrunkFrontDetails() {
        return areaTrunkFrontDetails;
    }

    public void setAreaTrunkFrontDetails(EhstoolsDetails areaTrunkFrontDetails) {
        this.areaTrunkFrontDetails = areaTrunkFrontDetails;
    }

    public EhstoolsDetails getAreaGenitalDetails() {
        return areaGenitalDetails;
    }

    public void setAreaGenitalDetails(EhstoolsDetails areaGenitalDetails) {
        this.areaGenitalDetails = areaGenitalDetails;
    }

    public EhstoolsDetails getAreaLeftBreastDetails() {
        return areaLeftBreastDetails;
    }

    public void setAreaLeftBreastDetails(EhstoolsDetails areaLeftBreastDetails) {
        this.areaLeftBreastDetails = areaLeftBreastDetails;
    }

    public EhstoolsDetails getAreaRightBreastDetails() {
        return areaRightBreastDetails;
    }

    public void setAreaRightBreastDetails(EhstoolsDetails areaRightBreastDetails) {
        this.areaRightBreastDetails = areaRightBreastDetails;
    }

    public EhstoolsDetails getAreaLeftGroinDetails() {
        return areaLeftGroinDetails;
    }

    public void setAreaLeftGroinDetails(EhstoolsDetails areaLeftGroinDetails) {
        this.areaLeftGroinDetails = areaLeftGroinDetails;
    }

    /**
     * Replacing a details object swaps out all its counts at once. The scores read the new object
     * on their next call, and the old one no longer affects this assessment.
     */
    public EhstoolsDetails getAreaRightGroinDetails() {
        return areaRightGroinDetails;
    }

    public void setAreaRightGroinDetails(EhstoolsDetails areaRightGroinDetails) {
        this.areaRightGroinDetails = areaRightGroinDetails;
    }

    public EhstoolsDetails getAreaScalpDetails() {
        return areaScalpDetails;
    }

    public void setAreaScalpDetails(EhstoolsDetails areaScalpDetails) {
        this.areaScalpDetails = areaScalpDetails;
    }

    public EhstoolsDetails getAreaLeftArmBackDetails() {
        return areaLeftArmBackDetails;
    }

    public void setAreaLeftArmBackDetails(EhstoolsDetails areaLeftArmBackDetails) {
        this.areaLeftArmBackDetails = areaLeftArmBackDetails;
    }

    public EhstoolsDetails getAreaRightArmBackDetails() {
        return areaRightArmBackDetails;
    }

    public void setAreaRightArmBackDetails(EhstoolsDetails areaRightArmBackDetails) {
        this.areaRightArmBackDetails = areaRightArmBackDetails;
    }

    public EhstoolsDetails getAreaLeftGluteusDetails() {
        return areaLeftGluteusDetails;
    }

    public void setAreaLeftGluteusDetails(EhstoolsDetails areaLeftGluteusDetails) {
        this.areaLeftGluteusDetails = areaLeftGluteusDetails;
    }

    public EhstoolsDetails getAreaRightGluteusDetails() {
        return areaRightGluteusDetails;
    }

    public void setAreaRightGluteusDetails(EhstoolsDetails areaRightGluteusDetails) {
        this.areaRightGluteusDetails = areaRightGluteusDetails;
    }

    /**
     * The perianal details feed all five totals and both Sartorius per-area measures, like every
     * other area.
     */
    public EhstoolsDetails getAreaPerianalDetails() {
        return areaPerianalDetails;
    }

    public void setAreaPerianalDetails(EhstoolsDetails areaPerianalDetails) {
        this.areaPerianalDetails = areaPerianalDetails;
    }

    public EhstoolsDetails getAreaLeftLegBackDetails() {
        return areaLeftLegBackDetails;
    }

    public void setAreaLeftLegBackDetails(EhstoolsDetails areaLeftLegBackDetails) {
        this.areaLeftLegBackDetails = areaLeftLegBackDetails;
    }

    public EhstoolsDetails getAreaRightLegBackDetails() {
        return areaRightLegBackDetails;
    }

    /**
     * Every details field can be replaced this way, but all seventeen must hold non-null objects
     * for getSartoriusScore to return a value.
     */
    public void setAreaRightLegBackDetails(EhstoolsDetails areaRightLegBackDetails) {
        this.areaRightLegBackDetails = areaRightLegBackDetails;
    }
}
