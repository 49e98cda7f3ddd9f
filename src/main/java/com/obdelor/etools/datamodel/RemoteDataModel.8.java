package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.datamodel.objects.Hspga;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each send method builds the same nested shape, {"data": {"attributes": {...}}}, and hands it to
 * executeOperation with the matching operation and listener. The attribute maps are HashMaps, so
 * key order in the body is not fixed.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Posts one HSTool with its questions. Per-area keys come only from enabled areas; Hurley,
     * PGA, Sartorius and IHS4 are added once at the end.
     */
    public static void sendHSTool(DataModelListener listener, HSTool hsTool) {
        HashMap<String, Object> hsToolPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hsToolPostAttribs = new HashMap<>();
        List<String> list = new ArrayList<>();

        // Questions are loaded by the tool id. An empty result still posts the tool, with an empty
        // location list and scores computed from an empty array.
        List<HSToolQuestion> hSToolQuestions = ToolsApplication.getDatabaseHelper().getAllHSToolQuestionsByHSTool(hsTool.getId());
        Iterator<HSToolQuestion> iterator = hSToolQuestions.iterator();

        while(iterator.hasNext()) {
            HSToolQuestion hSToolQuestion = iterator.next();
            // details does double duty: it first holds the distance option and is then overwritten
            // with the area suffix handed to putDetails. The Dist key must therefore be written
            // before the reassignment, and the empty check only works because each question starts
            // from "".
            String details = "";
            // Only questions of an enabled area get their details posted
            boolean isDetailed = false;

            // Areas outside 1 to 17 match no case, so the question adds nothing and putDetails is
            // skipped. The order of the cases does not matter, since each one ends with break.
            switch(hSToolQuestion.getArea()) {
                case 1:
                    // Each area posts only when its flag on the tool is exactly 1. A question for
                    // a disabled area is skipped entirely, though it still counts towards the PGA,
                    // Sartorius and IHS4 values below.
                    if (hsTool.getAreaFace() == 1) {
                        // Several questions in the same area each append this code, so the
                        // location list can hold duplicates. The attribute keys, by contrast, are
                        // overwritten and keep the values of the last such question.
                        list.add("locfchref");

                        // Unlike the other areas, the face area maps separated 0 and 1 explicitly,
                        // so any other value leaves fachaut unset. The other areas post option-1
                        // for every value except 0 and -1.
                        if (hSToolQuestion.getLesionSeparated() == 0)
                            hsToolPostAttribs.put("fachaut", "e-42702-option-0");
                        else if (hSToolQuestion.getLesionSeparated() == 1)
                            hsToolPostAttribs.put("fachaut", "e-42702-option-1");

                        // Only distances 0 to 2 produce an option; anything else leaves details
                        // empty, so no Dist key is sent.
                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42703-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42703-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42703-option-2";

                        // Example: area 4 with distance 1 posts DistTrunk = "e-42748-option-1",
                        // and putDetails then receives "Trunk".
                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistFac", details);

                        // Must follow the Dist put above. Moving this assignment earlier would
                        // post the suffix under DistFac instead of the option id.
                        details = "Fac";
                        isDetailed = true;
                    }
                    break;
                case 2:
                    if (hsTool.getAreaLeftAxilla() == 1) {
                        list.add("locla");

                        // -1 means unanswered and omits the key. Any value other than 0 maps to
                        // option-1, not only 1.
                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("lachhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42720-option-0" : "e-42720-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42721-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42721-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42721-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLAx", details);

                        details = "Lach";
                        isDetailed = true;
                    }
                    break;
                case 3:
                    if (hsTool.getAreaRightAxilla() == 1) {
                        list.add("locra");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rachhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42711-option-0" : "e-42711-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42712-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42712-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42712-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRax", details);

                        details = "Rach";
                        isDetailed = true;
                    }
                    break;
                case 4:
                    if (hsTool.getAreaTrunkFront() == 1) {
                        list.add("loct");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("Trunkhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42747-option-0" : "e-42747-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42748-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42748-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42748-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistTrunk", details);

                        details = "Trunk";
                        isDetailed = true;
                    }
                    break;
                case 5:
                    if (hsTool.getAreaGenital() == 1) {
                        list.add("locgen");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("analhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42756-option-0" : "e-42756-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42757-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42757-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42757-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistAnal", details);

                        details = "Lanal";
                        isDetailed = true;
                    }
                    break;
                case 6:
                    if (hsTool.getAreaLeftGroin() == 1) {
                        list.add("loclg");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("lgenhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42774-option-0" : "e-42774-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42775-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42775-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42775-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLG", details);

                        details = "Lgen";
                        isDetailed = true;
                    }
                    break;
                case 7:
                    if (hsTool.getAreaRightGroin() == 1) {
                        list.add("locrg");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rgenhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42765-option-0" : "e-42765-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42766-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42766-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42766-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRG", details);

                        details = "Rgen";
                        isDetailed = true;
                    }
                    break;
                case 8:
                    if (hsTool.getAreaRightBreast() == 1) {
                        list.add("locrb");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rbruhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42729-option-0" : "e-42729-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42730-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42730-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42730-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRbr", details);

                        details = "Rbru";
                        isDetailed = true;
                    }
                    break;
                case 9:
                    if (hsTool.getAreaLeftBreast() == 1) {
                        list.add("loclb");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("lbruhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42738-option-0" : "e-42738-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42739-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42739-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42739-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLbr", details);

                        details = "Lbru";
                        isDetailed = true;
                    }
                    break;
                case 10:
                    if (hsTool.getAreaScalp() == 1) {
                        list.add("locsc");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("kophaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42630-option-0" : "e-42630-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42631-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42631-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42631-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistKop", details);

                        details = "Lkop";
                        isDetailed = true;
                    }
                    break;
                case 12:
                    if (hsTool.getAreaRightArmBack() == 1) {
                        list.add("locrarm");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rarmhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42648-option-0" : "e-42648-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42649-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42649-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42649-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRarm", details);

                        details = "Rarm";
                        isDetailed = true;
                    }
                    break;

                case 11:
                    if (hsTool.getAreaLeftArmBack() == 1) {
                        list.add("loclarm");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("larmhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42639-option-0" : "e-42639-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42640-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42640-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42640-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLarm", details);

                        details = "Larm";
                        isDetailed = true;
                    }
                    break;
                case 13:
                    if (hsTool.getAreaLeftGluteus() == 1) {
                        list.add("loclgl");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("lgeshaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42666-option-0" : "e-42666-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42667-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42667-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42667-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLges", details);

                        details = "Lges";
                        isDetailed = true;
                    }
                    break;
                case 14:
                    if (hsTool.getAreaRightGluteus() == 1) {
                        list.add("locrgl");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rgeshaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42657-option-0" : "e-42657-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42658-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42658-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42658-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRges", details);

                        details = "Rges";
                        isDetailed = true;
                    }
                    break;
                case 15:
                    if (hsTool.getAreaPerianal() == 1) {
                        list.add("locp");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("perhaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42675-option-0" : "e-42675-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42676-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42676-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42676-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistPeri", details);

                        details = "Lper";
                        isDetailed = true;
                    }
                    break;
                case 16:
                    if (hsTool.getAreaLeftLegBack() == 1) {
                        list.add("loclleg");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("lbeihaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42684-option-0" : "e-42684-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42685-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42685-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42685-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistLbei", details);

                        details = "Lbei";
                        isDetailed = true;
                    }
                    break;
                case 17:
                    if (hsTool.getAreaRightLegBack() == 1) {
                        list.add("locrleg");

                        if (hSToolQuestion.getLesionSeparated() != -1)
                            hsToolPostAttribs.put("rbeihaut", (hSToolQuestion.getLesionSeparated() == 0) ? "e-42693-option-0" : "e-42693-option-1");

                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42694-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42694-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42694-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistRbei", details);

                        details = "Rbei";
                        isDetailed = true;
                    }
                    break;
            }

            if (isDetailed) {
                putDetails(hsToolPostAttribs, details, hSToolQuestion);
            }
        }

        // The Hurley stage is shifted by one: 1 to 3 become option-0 to option-2. Any other value,
        // including 0, sends no hurley key.
        if (hsTool.getHurley() == 1)
            hsToolPostAttribs.put("hurley", "e-42797-option-0");
        else if (hsTool.getHurley() == 2)
            hsToolPostAttribs.put("hurley", "e-42797-option-1");
        else if (hsTool.getHurley() == 3)
            hsToolPostAttribs.put("hurley", "e-42797-option-2");

        // Always posted, as an empty list when no enabled area had a question.
        hsToolPostAttribs.put("loklasion", list);

        // Each PGA value goes under its own key (hsPGA0, hsPGA2, and so on), not under one shared
        // key. A result of 1, or anything outside 0 to 5, adds no PGA key. Each branch recomputes
        // getHSPga from a fresh array.
        if (HSTool.getHSPga(hSToolQuestions.toArray(new HSToolQuestion[0])) == 0) {
            hsToolPostAttribs.put("hsPGA0", "0");
        } else if (HSTool.getHSPga(hSToolQuestions.toArray(new HSToolQuestion[0])) == 2) {
            hsToolPostAttribs.put("hsPGA2", "2");
        } else if (HSTool.getHSPga(hSToolQuestions.toArray(new HSToolQuestion[0])) == 3) {
            hsToolPostAttribs.put("hsPGA3", "3");
        } else if (HSTool.getHSPga(hSToolQuestions.toArray(new HSToolQuestion[0])) == 4) {
            hsToolPostAttribs.put("hsPGA4", "4");
        } else if (HSTool.getHSPga(hSToolQuestions.toArray(new HSToolQuestion[0])) == 5) {
            hsToolPostAttribs.put("hsPGA5", "5");
        }

        // String.format without a Locale uses the device default, so the decimal separator can be
        // a comma (for example "1,50" instead of "1.50").
        hsToolPostAttribs.put("sartorius", String.format("%.2f", HSTool.getSartoriusScore(hSToolQuestions.toArray(new HSToolQuestion[0]), hsTool)));
        hsToolPostAttribs.put("ihs4", String.format("%.2f", HSTool.getIHS4(hSToolQuestions.toArray(new HSToolQuestion[0]))));

        // Source flags: every post from this class marks android as "1" and web and iOS as "0".
        hsToolPostAttribs.put("web", "0");
        hsToolPostAttribs.put("iOS", "0");
        hsToolPostAttribs.put("android", "1");

        // The attributes map is nested under data, which in turn is nested under the top-level
        // map. executeOperation receives only the outer map.
        dataPost.put("attributes", hsToolPostAttribs);
        hsToolPost.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSTOOL, hsToolPost, listener);
    }

    /**
     * Posts a PGA score.
     */
    public static void sendHspga(DataModelListener listener, Hspga hspga) {
        HashMap<String, Object> hspgaPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hspgaPostAttribs = new HashMap<>();

        // Unlike Hurley, the score maps one-to-one: score n becomes option-n for n from 0 to 5.
        // The ifs are independent, but at most one can match, and any other score sends no
        // ePGAPscore key.
        if (hspga.getScore() == 0)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-0");
        if (hspga.getScore() == 1)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-1");
        if (hspga.getScore() == 2)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-2");
        if (hspga.getScore() == 3)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-3");
        if (hspga.getScore() == 4)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-4");
        if (hspga.getScore() == 5)
            hspgaPostAttribs.put("ePGAPscore", "e-43388-option-5");

        hspgaPostAttribs.put("web", "0");
        hspgaPostAttribs.put("iOS", "0");
        hspgaPostAttribs.put("android", "1");

        dataPost.put("attributes", hspgaPostAttribs);
        hspgaPost.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSPGA, hspgaPost, listener);
    }

    /**
     * Posts a Hurley stage.
     */
    public static void sendHshurley(DataModelListener listener, Hshurley hshurley) {
        HashMap<String, Object> hshurleyPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hshurleyPostAttribs = new HashMap<>();

        // Same offset as the Hurley field in sendHSTool, but with a different option id: 1 to 3
        // become option-0 to option-2, and any other score omits the key.
        if (hshurley.getScore() == 1)
            hshurleyPostAttribs.put("hurley", "e-43581-option-0");
        else if (hshurley.getScore() == 2)
            hshurleyPostAttribs.put("hurley", "e-43581-option-1");
        else if (hshurley.getScore() == 3)
            hshurleyPostAttribs.put("hurley", "e-43581-option-2");

        hshurleyPostAttribs.put("web", "0");
        hshurleyPostAttribs.put("iOS", "0");
        hshurleyPostAttribs.put("android", "1");

        dataPost.put("attributes", hshurleyPostAttribs);
        hshurleyPost.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSHURLEY, hshurleyPost, listener);
    }

    /**
     * Posts IHS4 counts and score.
     */
    public static void sendHsihs4(DataModelListener listener, Hsihs4 hsihs4) {
        HashMap<String, Object> hsihs4Post = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hsihs4PostAttribs = new HashMap<>();

        // -1 marks a count as not entered, and that key is left out. Any other value, including 0,
        // is sent as a decimal string, for example 3 becomes "3".
        if (hsihs4.getNumberNodules() != -1)
            hsihs4PostAttribs.put("x1", String.valueOf(hsihs4.getNumberNodules()));
        if (hsihs4.getNumberAbscesses() != -1)
            hsihs4PostAttribs.put("x2", String.valueOf(hsihs4.getNumberAbscesses()));
        // Fistulas go under x4; the keys are sent exactly as written here.
        if (hsihs4.getNumberFistulas() != -1)
            hsihs4PostAttribs.put("x4",String.valueOf(hsihs4.getNumberFistulas()));

        // Always sent, even when all three counts were omitted as -1.
        hsihs4PostAttribs.put("IHS4_Score", String.valueOf(hsihs4.getScore()));

        hsihs4PostAttribs.put("web", "0");
        hsihs4PostAttribs.put("iOS", "0");
        hsihs4PostAttribs.put("android", "1");

        dataPost.put("attributes", hsihs4PostAttribs);
        hsihs4Post.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSIHS4, hsihs4Post, listener);
    }

}
