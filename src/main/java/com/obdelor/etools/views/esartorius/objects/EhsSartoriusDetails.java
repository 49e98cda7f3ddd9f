/*
 * Serializable holder for four questionnaire answers that turns them into a single score. Two
 * answers are kept as text and parsed when scoring; the other two are choice codes where -1 means
 * unanswered.
 */
package com.obdelor.etools.views.esartorius.objects;

import java.io.Serializable;

public class EhsSartoriusDetails implements Serializable {

    private String nodules;
    private String fistula;
    /**
     * -1 means unanswered; only codes 1, 2 and 3 add points (1, 3 and 9).
     */
    private int largestDistanceBetweenLesions = -1;
    /**
     * -1 means unanswered; only the code 2 adds points.
     */
    private int isHurley3 = -1;

    public String getInflammatoryNodules() {
        return nodules;
    }

    public void setNodules(String nodules) {
        this.nodules = nodules;
    }

    public String getFistula() {
        return fistula;
    }

    public void setFistula(String fistula) {
        this.fistula = fistula;
    }

    public int getLargestDistanceBetweenLesions() {
        return largestDistanceBetweenLesions;
    }

    public void setLargestDistanceBetweenLesions(int largestDistanceBetweenLesions) {
        this.largestDistanceBetweenLesions = largestDistanceBetweenLesions;
    }

    public int getIsHurley3() {
        return isHurley3;
    }

    public void setIsHurley3(int isHurley3) {
        this.isHurley3 = isHurley3;
    }

    public int getScore() {
        // Every score starts from a base of 3, even when nothing is answered.
        int sum = 3;

        try {
            // A null, empty or non-numeric value throws NumberFormatException here, so that answer
            // simply adds nothing.
            int nodulesInt = Integer.parseInt(nodules);
            sum += (1 * nodulesInt);
        }
        catch (NumberFormatException e) {}

        try {
            int fistulaInt = Integer.parseInt(fistula);
            sum += (6 * fistulaInt);
        }
        catch (NumberFormatException e) {}

        switch (largestDistanceBetweenLesions) {
            case 1:
                sum += 1;
                break;
            case 2:
                sum += 3;
                break;
            case 3:
                sum += 9;
                break;
        }

        // Example: nodules "2", fistula "1", distance 2 and isHurley3 2 give 3 + 2 + 6 + 3 + 9 =
        // 23.
        if (isHurley3 == 2)
            sum += 9;

        return sum;
    }
}
