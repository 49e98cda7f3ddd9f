/*
 * Holds one dated assessment record with a description, seventeen per-area int fields, a hurley
 * value and survey, answer and version ids, and offers static scoring helpers over an array of
 * HSToolQuestion rows. Each getTot method walks the array and adds up one count per row. getHSPga,
 * getIHS4 and getSartoriusScore combine those totals, and the Sartorius score also adds the area
 * fields of a given HSTool through getSumSelectedAreas. The helpers keep no state, so every call
 * walks the array again and reflects the rows as they are at that moment.
 */
package com.obdelor.etools.datamodel.objects;

import java.io.Serializable;
import java.util.Date;

public class HSTool extends DatabaseObject implements Serializable {

    /**
     * Table and column name strings for this record; not every string equals the field it pairs
     * with, e.g. desc goes with "description" and areaLeftLegBack with "areaLeftLeg".
     */
    public static final String TABLE_NAME = "HStools";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_AREA_FACE = "areaFace";
    public static final String COLUMN_AREA_LEFT_AXILLA = "areaLeftAxilla";
    public static final String COLUMN_AREA_RIGHT_AXILLA = "areaRightAxilla";
    public static final String COLUMN_AREA_TRUNK_FRONT = "areaTrunkFront";
    public static final String COLUMN_AREA_GENITAL = "areaGenital";
    public static final String COLUMN_AREA_LEFT_GROIN = "areaLeftGroin";
    public static final String COLUMN_AREA_RIGHT_GROIN = "areaRightGroin";
    public static final String COLUMN_AREA_SCALP = "areaScalp";
    public static final String COLUMN_AREA_LEFT_ARM_BACK = "areaLeftArmBack";
    public static final String COLUMN_AREA_RIGHT_ARM_BACK = "areaRightArmBack";
    public static final String COLUMN_AREA_PERIANAL = "areaPerianal";
    public static final String COLUMN_AREA_LEFT_LEG = "areaLeftLeg";
    public static final String COLUMN_AREA_RIGHT_LEG = "areaRightLeg";
    public static final String COLUMN_AREA_LEFT_BREAST = "areaLeftBreast";
    public static final String COLUMN_AREA_RIGHT_BREAST = "areaRightBreast";
    public static final String COLUMN_AREA_LEFT_GLUTEUS = "areaLeftGluteus";
    public static final String COLUMN_AREA_RIGHT_GLUTEUS = "areaRightGluteus";
    public static final String COLUMN_HURLEY = "hurley";
    public static final String COLUMN_SURVEY_ID = "surveyId";
    public static final String COLUMN_ANSWER_ID = "answerId";
    public static final String COLUMN_VERSION = "version";

    /**
     * Built from epoch milliseconds in the constructors; getDate hands out this same mutable
     * instance.
     */
    private Date date;
    private String desc;
    /**
     * Seventeen per-area ints, all read by getSumSelectedAreas; no range is enforced, so a value
     * above 1 weighs more than one area in the Sartorius score.
     */
    private int areaFace;
    private int areaLeftAxilla;
    private int areaRightAxilla;
    private int areaTrunkFront;
    private int areaGenital;
    private int areaRightGroin;
    private int areaLeftGroin;
    private int areaScalp;
    private int areaLeftArmBack;
    private int areaRightArmBack;
    private int areaPerianal;
    private int areaLeftLegBack;
    private int areaRightLegBack;
    private int areaLeftBreast;
    private int areaRightBreast;
    private int areaLeftGluteus;
    private int areaRightGluteus;
    /**
     * Stored as given; none of the scoring methods in this class reads it.
     */
    private int hurley;
    /**
     * Only the longer constructor sets these three; the shorter one leaves them at 0.
     */
    private int surveyId;
    private int answerId;
    private int version;


    /**
     * Parameters come in a different order from the fields: breast before groin, and
     * leftLeg/rightLeg fill areaLeftLegBack/areaRightLegBack, so callers must follow this
     * signature order rather than the field order.
     */
    public HSTool(Long aId, long aDate, String aDesc, int areaFace, int areaLeftAxilla, int areaRightAxilla,
                  int areaTrunkFront, int areaGenital, int areaLeftBreast, int areaRightBreast, int leftGroin,
                  int rightGroin, int scalp, int leftArmBack, int rightArmBack, int leftGluteus, int rightGluteus,
                  int perianal, int leftLeg, int rightLeg, int hurley) {
        super(aId);
        // new Date(aDate) reads aDate as milliseconds since the Unix epoch, so 0 gives the epoch
        // itself.
        this.date = new Date(aDate);
        this.desc = aDesc;
        this.areaFace = areaFace;
        this.areaLeftAxilla = areaLeftAxilla;
        this.areaRightAxilla = areaRightAxilla;
        this.areaTrunkFront = areaTrunkFront;
        this.areaGenital = areaGenital;
        this.areaRightBreast = areaRightBreast;
        this.areaLeftBreast = areaLeftBreast;
        this.areaLeftGroin = leftGroin;
        this.areaRightGroin = rightGroin;
        this.areaScalp = scalp;
        this.areaLeftArmBack = leftArmBack;
        this.areaRightArmBack = rightArmBack;
        this.areaLeftGluteus = leftGluteus;
        this.areaRightGluteus = rightGluteus;
        this.areaPerianal = perianal;
        this.areaLeftLegBack = leftLeg;
        this.areaRightLegBack = rightLeg;
        this.hurley = hurley;
    }

    /**
     * Same field mapping as the constructor above, plus the survey, answer and version ids.
     */
    public HSTool(Long aId, long aDate, String aDesc, int areaFace, int areaLeftAxilla, int areaRightAxilla,
                  int areaTrunkFront, int areaGenital, int areaLeftBreast, int areaRightBreast, int leftGroin,
                  int rightGroin, int scalp, int leftArmBack, int rightArmBack, int leftGluteus, int rightGluteus,
                  int perianal, int leftLeg, int rightLeg, int hurley, int surveyId, int answerId, int version) {
        super(aId);
        this.date = new Date(aDate);
        this.desc = aDesc;
        this.areaFace = areaFace;
        this.areaLeftAxilla = areaLeftAxilla;
        this.areaRightAxilla = areaRightAxilla;
        this.areaTrunkFront = areaTrunkFront;
        this.areaGenital = areaGenital;
        this.areaRightBreast = areaRightBreast;
        this.areaLeftBreast = areaLeftBreast;
        this.areaLeftGroin = leftGroin;
        this.areaRightGroin = rightGroin;
        this.areaScalp = scalp;
        this.areaLeftArmBack = leftArmBack;
        this.areaRightArmBack = rightArmBack;
        this.areaLeftGluteus = leftGluteus;
        this.areaRightGluteus = rightGluteus;
        this.areaPerianal = perianal;
        this.areaLeftLegBack = leftLeg;
        this.areaRightLegBack = rightLeg;
        this.hurley = hurley;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.version = version;

    }

    /**
     * Adds getNodules of every row; a null or empty array yields 0.0, while a null element throws
     * NullPointerException. The double sum is boxed to Double on return, and the other getTot
     * methods follow this same pattern for their own count.
     */
    public static Double getTotInflammatoryNodules(HSToolQuestion[] competedQuestions) {
        double totInflammatoryNodules = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totInflammatoryNodules += question.getNodules();
            }
        }
        return totInflammatoryNodules;
    }

    /**
     * Abscess total; used by getHSPga, by getIHS4 at weight 2 and by getSartoriusScore at weight
     * 2.
     */
    public static Double getTotAbscesses(HSToolQuestion[] competedQuestions) {

        double totAbscesses = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totAbscesses += question.getAbscesses();
            }
        }
        return totAbscesses;
    }

    /**
     * Draining fistula total; getHSPga, getIHS4 and getSartoriusScore all use it, the latter two
     * at weight 4.
     */
    public static Double getTotDrainingFistulas(HSToolQuestion[] competedQuestions) {
        double totDrainingFistulas = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totDrainingFistulas += question.getDrainingFistula();
            }
        }

        return totDrainingFistulas;
    }

    /**
     * Non-draining fistula total; only getSartoriusScore uses it, at weight 4.
     */
    public static Double getTotNonDrainingFistulas(HSToolQuestion[] competedQuestions) {
        double totNonDrainingFistulas = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totNonDrainingFistulas += question.getNonDrainingFistula();
            }
        }
        return totNonDrainingFistulas;
    }

    /**
     * Scar total, added at weight 1 in getSartoriusScore.
     */
    public static Double getTotScars(HSToolQuestion[] competedQuestions) {
        double totScars = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totScars += question.getFibroticScars();
            }
        }
        return totScars;
    }

    /**
     * Total of getOther, added at weight 1 in getSartoriusScore.
     */
    public static Double getTotOther(HSToolQuestion[] competedQuestions) {
        double totOther = 0;
        if (competedQuestions != null) {
            for (HSToolQuestion question : competedQuestions) {
                totOther += question.getOther();
            }
        }

        return totOther;
    }

    /**
     * Grades the rows from three totals (nodules N, abscesses A, draining fistulas D). It tests
     * the bands in order and returns at the first match, so earlier bands win where conditions
     * overlap. It returns only 0, 2, 3, 4 or 5 and recomputes a total for each comparison.
     * Example: N=3, A=0, D=0 gives 2; N=12, A=3, D=0 fails the mild and moderate tests and gives
     * 4; A=6 gives 5. Totals that match no band, such as N=0.5 with A=D=0, fall through to the
     * final 0.
     */
    public static int getHSPga(HSToolQuestion[] completedQuestions) {
        // clear or almost clear
        if ((getTotInflammatoryNodules(completedQuestions) == 0) && (getTotAbscesses(completedQuestions) == 0) && (getTotDrainingFistulas(completedQuestions) == 0)) {
            // All three totals exactly 0; non-draining fistulas, scars and other counts never
            // affect the grade.
            return 0;
        }
        // mild
        if ((getTotInflammatoryNodules(completedQuestions) >= 1 && getTotInflammatoryNodules(completedQuestions) <= 4) && (getTotAbscesses(completedQuestions) == 0) && (getTotDrainingFistulas(completedQuestions) == 0) ||
                (getTotInflammatoryNodules(completedQuestions) == 0 && getTotAbscesses(completedQuestions) == 1) ||
                (getTotInflammatoryNodules(completedQuestions) == 0 && getTotDrainingFistulas(completedQuestions) == 1)) {
            // Mild: 1 to 4 nodules alone, or no nodules with exactly one abscess or exactly one
            // draining fistula. N=0, A=1, D=1 also lands here because this test runs first.
            return 2;
        }
        // moderate
        if ((getTotInflammatoryNodules(completedQuestions) >= 5) && (getTotAbscesses(completedQuestions) == 0) && (getTotDrainingFistulas(completedQuestions) == 0) ||
                (getTotInflammatoryNodules(completedQuestions) >= 1 && getTotAbscesses(completedQuestions) == 1 && getTotDrainingFistulas(completedQuestions) <= 1) ||
                (getTotInflammatoryNodules(completedQuestions) >= 1 && getTotAbscesses(completedQuestions) <= 1 && getTotDrainingFistulas(completedQuestions) == 1) ||
                (getTotInflammatoryNodules(completedQuestions) < 10 && (getTotAbscesses(completedQuestions) >= 2 && getTotAbscesses(completedQuestions) <= 5) && (getTotDrainingFistulas(completedQuestions) <= 5)) ||
                (getTotInflammatoryNodules(completedQuestions) < 10 && (getTotAbscesses(completedQuestions) <= 5) && (getTotDrainingFistulas(completedQuestions) >= 2) && (getTotDrainingFistulas(completedQuestions) <= 5))) {
            // Moderate: 5 or more nodules alone, nodules with one abscess or one draining fistula
            // (the other at most 1), or under 10 nodules with 2 to 5 abscesses or 2 to 5 draining
            // fistulas while the other stays at most 5.
            return 3;
        }
        // severe
        if ((getTotInflammatoryNodules(completedQuestions) >= 10 && (getTotAbscesses(completedQuestions) >= 2 && getTotAbscesses(completedQuestions) <= 5) && (getTotDrainingFistulas(completedQuestions) <= 5)) ||
                (getTotInflammatoryNodules(completedQuestions) >= 10 && (getTotAbscesses(completedQuestions) <= 5) && (getTotDrainingFistulas(completedQuestions) >= 2) && (getTotDrainingFistulas(completedQuestions) <= 5))) {
            // Severe: the same 2-to-5 ranges as the last two moderate tests, but with 10 or more
            // nodules.
            return 4;
        }
        // very severe
        if ((getTotAbscesses(completedQuestions) > 5) ||
                (getTotDrainingFistulas(completedQuestions) > 5)) {
            // Very severe: more than 5 abscesses or more than 5 draining fistulas, whatever the
            // nodule count.
            return 5;
        }
        // default
        return 0;
    }

    /**
     * Weighted sum N + 2A + 4D; e.g. 3 nodules, 2 abscesses and 1 draining fistula give 3 + 4 + 4
     * = 11.0. A null array gives 0.0 through the getTot helpers.
     */
    public static Double getIHS4(HSToolQuestion[] completedQuestions){
        return getTotInflammatoryNodules(completedQuestions) + getTotAbscesses(completedQuestions)*2 + getTotDrainingFistulas(completedQuestions)*4;
    }

    /**
     * Adds the per-row lesionSeparated and lesionDistance values, then the weighted totals
     * (draining and non-draining fistulas ×4, nodules and abscesses ×2, scars and other ×1), then
     * 3 per unit of summed area fields from tool. Example: one row with lesionDistance 2,
     * lesionSeparated -1, 2 nodules and 1 draining fistula, and two area fields at 1, gives 0 + 2
     * + 4 + 4 + 6 = 16.0.
     */
    public static Double getSartoriusScore(HSToolQuestion[] competedQuestions, HSTool tool) {

        int lesionSeparated = 0;
        int lesionDistance = 0;

        // Unlike the getTot helpers, this loop has no null check, so a null array throws
        // NullPointerException here; tool must also be non-null for getSumSelectedAreas.
        for (HSToolQuestion question : competedQuestions) {
            // Math.max turns negative per-row values into 0 before adding, so they never lower the
            // score.
            lesionSeparated += Math.max(0, question.getLesionSeparated());
            lesionDistance += Math.max(0, question.getLesionDistance());
        }


        double sartoriusScore = lesionSeparated + lesionDistance +
                getTotDrainingFistulas(competedQuestions) * 4 +
                getTotNonDrainingFistulas(competedQuestions) * 4 +
                getTotInflammatoryNodules(competedQuestions) * 2 +
                getTotAbscesses(competedQuestions) * 2 +
                getTotScars(competedQuestions) +
                getTotOther(competedQuestions) +
                (3 * getSumSelectedAreas(tool));

        return sartoriusScore;
    }

    /**
     * Sums all seventeen area fields as stored, without hurley; with 0/1 values this counts the
     * marked areas. A null tool throws NullPointerException.
     */
    public static int getSumSelectedAreas(HSTool tool) {
        return tool.getAreaFace() + tool.getAreaLeftAxilla() + tool.getAreaRightAxilla() +
                tool.getAreaTrunkFront() + tool.getAreaGenital() + tool.getAreaLeftBreast() + tool.getAreaRightBreast()
                + tool.getAreaLeftGroin() + tool.getAreaRightGroin() + tool.getAreaScalp() +
                tool.getAreaLeftArmBack() + tool.getAreaRightArmBack() + tool.getAreaLeftGluteus() +
                tool.getAreaRightGluteus() + tool.getAreaPerianal() + tool.getAreaLeftLegBack() + tool.getAreaRightLegBack();

    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this record.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's reference as is; null is not rejected.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAreaFace() {
        return areaFace;
    }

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

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getHurley() {
        return hurley;
    }

    public void setHurley(int hurley) {
        this.hurley = hurley;
    }
}
