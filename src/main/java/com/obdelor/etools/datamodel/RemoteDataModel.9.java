package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.DermclciPQuestion;
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.datamodel.objects.DermclciRQuestion;
import com.obdelor.etools.datamodel.objects.DermclciRQuestionResponse;
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.HsSartoriusQuestion;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each send method builds the same nested request shape, data -> attributes -> flat field map, and
 * posts it through executeOperation with the matching DownloadOperation and the caller's listener.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Sends a Sartorius score to the backend.
     * @param listener The listener passed on to the operation.
     * @param sartorius The HsSartorius instance to send to the backend.
     */
    public static void sendSartorius(DataModelListener listener, HsSartorius sartorius) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();

        // Each question holds one body area. Areas 0 to 6 each write their own set of keys. If two
        // questions share an area, the later one overwrites the earlier values, because all keys
        // go into one HashMap.
        for (HsSartoriusQuestion question : ToolsApplication.getDatabaseHelper().getAllHsSartoriusQuestionsByHsSartorius(sartorius.getId())) {

            boolean hasData = true;
            String sartoriusRegion = "";

            // The option code strings are fixed identifiers the backend matches exactly, so each
            // must stay paired with its key and its Hurley or distance value.
            switch (question.getArea()) {
                case 0: {
                    sartoriusRegion = "Rax";
                    attributesMap.put("RAxil", "e-43791-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("RAHurley", "e-436132-option-0");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("RAHurley", "e-43632-option-0");
                    } else {
                        // An unanswered Hurley value is sent as an empty list rather than left
                        // out, so the key is always present for a handled area.
                        attributesMap.put("RAHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistRax", "e-437114-option-0");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistRax", "e-4312714-option-0");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistRax", "e-433714-option-2");
                    } else {
                        // Distance values 1 to 3 map to option codes; any other value, including
                        // 0, is sent as an empty list.
                        attributesMap.put("DistRax", new ArrayList<String>());
                    }

                    break;
                }
                case 1: {
                    sartoriusRegion = "LAx";

                    attributesMap.put("LAxil", "e-43800-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("LAHurley", "e-436132-option-0-19858");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("LAHurley", "e-43797-option-0");
                    } else {
                        attributesMap.put("LAHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistLax", "e-437114-option-0-19860");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistLax", "e-4312714-option-0-19861");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistLax", "e-433714-option-2-19862");
                    } else {
                        attributesMap.put("DistLax", new ArrayList<String>());
                    }

                    break;
                }
                case 2: {
                    sartoriusRegion = "Rgen";

                    attributesMap.put("Rgen", "e-43806-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("RgenHurley", "e-436132-option-0-19858-19864");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("RgenHurley", "e-43803-option-0");
                    } else {
                        attributesMap.put("RgenHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistRgen", "e-437114-option-0-19860-19866");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistRgen", "e-4312714-option-0-19861-19867");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistRgen", "e-433714-option-2-19862-19868");
                    } else {
                        attributesMap.put("DistRgen", new ArrayList<String>());
                    }

                    break;
                }
                case 3: {
                    sartoriusRegion = "Lgen";

                    attributesMap.put("Lgen", "e-43812-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("LgenHurley", "e-436132-option-0-19858-19864-19870");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("LgenHurley", "e-43809-option-0");
                    } else {
                        attributesMap.put("LgenHurley", new ArrayList<String>());
                    }


                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistLgen", "e-437114-option-0-19860-19866-19872");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistLgen", "e-4312714-option-0-19861-19867-19873");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistLgen", "e-433714-option-2-19862-19868-19874");
                    } else {
                        attributesMap.put("DistLgen", new ArrayList<String>());
                    }

                    break;
                }
                case 4: {
                    sartoriusRegion = "Rges";

                    attributesMap.put("Rges", "e-43818-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("RgesHurley", "e-436132-option-0-19858-19864-19870-19876");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("RgesHurley", "e-43815-option-0");
                    } else {
                        attributesMap.put("RgesHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistRges", "e-437114-option-0-19860-19866-19872-19878");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistRges", "e-4312714-option-0-19861-19867-19873-19879");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistRges", "e-433714-option-2-19862-19868-19874-19880");
                    } else {
                        attributesMap.put("DistRges", new ArrayList<String>());
                    }

                    break;
                }
                case 5: {
                    sartoriusRegion = "Lges";

                    attributesMap.put("Lges", "e-43824-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("LgesHurley", "e-436132-option-0-19858-19864-19870-19876-19882");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("LgesHurley", "e-43821-option-0");
                    } else {
                        attributesMap.put("LgesHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistLges", "e-437114-option-0-19860-19866-19872-19878-19884");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistLges", "e-4312714-option-0-19861-19867-19873-19879-19885");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistLges", "e-433714-option-2-19862-19868-19874-19880-19886");
                    } else {
                        attributesMap.put("DistLges", new ArrayList<String>());
                    }

                    break;
                }
                case 6: {
                    sartoriusRegion = "OtherReg";

                    attributesMap.put("OtherReg", "e-43830-option-0");

                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("OtherRegHurley", "e-436132-option-0-19858-19864-19870-19876-19882-19888");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("OtherRegHurley", "e-43827-option-0");
                    } else {
                        attributesMap.put("OtherRegHurley", new ArrayList<String>());
                    }

                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("OtherRegDistLges", "e-437114-option-0-19860-19866-19872-19878-19884-19890");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("OtherRegDistLges", "e-4312714-option-0-19861-19867-19873-19879-19885-19891");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("OtherRegDistLges", "e-433714-option-2-19862-19868-19874-19880-19886-19892");
                    } else {
                        attributesMap.put("OtherRegDistLges", new ArrayList<String>());
                    }

                    break;
                }
                default:
                    // Areas outside 0 to 6 add no keys at all, not even the EK, NoDrFis or Score
                    // keys below.
                    hasData = false;
            }

            // These keys are built from the region prefix set in the switch. For example, area 1
            // gives "LAxEK", "LAxNoDrFis" and "LAxScore".
            if (hasData) {
                // The int cast means these counts are sent as whole-number text.
                attributesMap.put(sartoriusRegion + "EK", String.valueOf((int) question.getNodules()));
                attributesMap.put(sartoriusRegion + "NoDrFis", String.valueOf((int) question.getNonDrainingFistula()));
                attributesMap.put(sartoriusRegion + "Score", String.valueOf(question.getScore()));
            }
        }

        attributesMap.put("NuBo", String.valueOf(sartorius.getBoilsNum()));
        attributesMap.put("VAS", String.valueOf(sartorius.getSoreness()));
        attributesMap.put("sartscore", String.valueOf(sartorius.getScore()));
        // Platform flags: this client always marks the submission as coming from android.
        attributesMap.put("web", "0");
        attributesMap.put("iOS", "0");
        attributesMap.put("android", "1");

        dataMap.put("attributes", attributesMap);
        requestParams.put("data", dataMap);

        executeOperation(DownloadOperation.POST_SARTORIUS, requestParams, listener);
    }

    /**
     * Sends a DermCLCI-P form to the backend.
     * @param listener The listener passed on to the operation.
     * @param dermclciP The DermclciP instance to send to the backend.
     */
    public static void sendDermclciP(DataModelListener listener, DermclciP dermclciP) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();
        ArrayList<DermclciPQuestion> pQuestions = ToolsApplication.getDatabaseHelper().getAllDermclciPQuestionsByDermclciP(dermclciP.getId());

        // The position in this array is the question's position in the list returned by the
        // database helper, so the stored question order must match this order.
        String[] optionCodes = new String[30];
        optionCodes[0] = "43048";
        optionCodes[1] = "43321";
        optionCodes[2] = "43322";
        optionCodes[3] = "43323";
        optionCodes[4] = "43324";
        optionCodes[5] = "43325";
        optionCodes[6] = "43326";
        optionCodes[7] = "43327";
        optionCodes[8] = "43328";
        optionCodes[9] = "43329";
        optionCodes[10] = "43332";
        optionCodes[11] = "43331";
        optionCodes[12] = "43330";
        optionCodes[13] = "43338";
        optionCodes[14] = "43336";
        optionCodes[15] = "43335";
        optionCodes[16] = "43337";
        optionCodes[17] = "43334";
        optionCodes[18] = "43333";
        optionCodes[19] = "43339";
        optionCodes[20] = "43347";
        optionCodes[21] = "43346";
        optionCodes[22] = "43345";
        optionCodes[23] = "43344";
        optionCodes[24] = "43343";
        optionCodes[25] = "43342";
        optionCodes[26] = "43341";
        optionCodes[27] = "43340";
        optionCodes[28] = "43105";
        optionCodes[29] = "43107";

        int pItemScore = 0;
        // An empty question list still sends the summary keys below, with ItemScore "0".
        for (int i = 0; i < pQuestions.size(); i++) {

            String prefix = "DermCLCI" + (i + 1);
            String optionCode = "";

            // Only the first 30 questions have option codes; any further questions are skipped
            // entirely.
            if (i < 30) {
                optionCode = optionCodes[i];

                if (pQuestions.get(i).getIndexSelected() != -1) {
                    // For example, i = 0 with index 2 selected gives key "DermCLCI1" and value
                    // "e-43048-option-2".
                    attributesMap.put(prefix, String.format("e-%s-option-%d", optionCode, pQuestions.get(i).getIndexSelected()));

                    // For questions 1 to 28 (i < 28), an index above 1 counts toward the item
                    // score. For the last two, only an index above 2 counts. Each question also
                    // gets an "s" flag of "1" or "0".
                    if ((i < 28 && pQuestions.get(i).getIndexSelected() > 1) || (pQuestions.get(i).getIndexSelected() > 2)) {
                        pItemScore++;
                        attributesMap.put("s" + (i + 1), "1");
                    }
                    else {
                        attributesMap.put("s" + (i + 1), "0");
                    }
                } else {
                    // An index of -1 means no selection. The question is sent as an empty list and
                    // its "s" flag is "0".
                    attributesMap.put(prefix, new ArrayList<String>());
                    attributesMap.put("s" + (i + 1), "0");
                }

                // Question 28 also carries free text, sent as "" when none is stored.
                if (i == 27) {
                    attributesMap.put("DermCLCI28Oth", dermclciP.getOther() == null ? "" : dermclciP.getOther());
                }
            }
        }

        attributesMap.put("dermCLCI-pScore", String.valueOf(dermclciP.getScore()));
        attributesMap.put("dermCLCI-pScoregr", String.valueOf(dermclciP.getScore()));
        attributesMap.put("ItemScore", String.valueOf(pItemScore));
        attributesMap.put("ItemScore%", String.valueOf(pItemScore));
        attributesMap.put("web", "0");
        attributesMap.put("iOS", "0");
        attributesMap.put("android", "1");

        dataMap.put("attributes", attributesMap);
        requestParams.put("data", dataMap);

        executeOperation(DownloadOperation.POST_DERMCLCI_P, requestParams, listener);
    }

    /**
     * Sends a DermCLCI-R form to the backend.
     * @param listener The listener passed on to the operation.
     * @param dermclciR The DermclciR instance to send to the backend.
     */
    public static void sendDermclciR(DataModelListener listener, DermclciR dermclciR) {
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();

        // One row per page index j. The columns are the option codes for the problem group, the
        // ongoing group and the life-change group. Rows 26 and 27 have null in the last two
        // columns. The j < 26 check below keeps those nulls from being read.
        String[][] optionCodes = {
            {"43132", "43133", "43134"},
            {"43284", "43137", "43138"},
            {"43285", "43141", "43142"},
            {"43286", "43145", "43146"},
            {"43287", "43149", "43150"},
            {"43288", "43153", "43154"},
            {"43289", "43157", "43158"},
            {"43290", "43161", "43162"},
            {"43291", "43165", "43166"},
            {"43292", "43169", "43170"},
            {"43293", "43173", "43174"},
            {"43294", "43177", "43178"},
            {"43295", "43181", "43182"},
            {"43296", "43185", "43186"},
            {"43297", "43189", "43190"},
            {"43298", "43193", "43194"},
            {"43299", "43197", "43198"},
            {"43300", "43201", "43202"},
            {"43301", "43205", "43206"},
            {"43302", "43209", "43210"},
            {"43303", "43213", "43214"},
            {"43304", "43217", "43218"},
            {"43305", "43221", "43222"},
            {"43306", "43225", "43227"},
            {"43307", "43232", "43234"},
            {"43308", "43231", "43233"},
            {"43239", null, null},
            {"43309", null, null}};

        // Indexed by j - 30, so it covers age pages 30 to 39.
        String[] age_optionCodes = {"43249", "43310", "43311", "43312", "43315", "43316", "43317", "43318", "43319", "43320"};

        int rItemScore1 = 0;
        int rItemScore2 = 0;
        int rItemScore3 = 0;

        // One inner list per page. The page index j decides the keys written and the column
        // offsets used.
        ArrayList<ArrayList<DermclciRQuestion>> rQuestionsPerRRItem = ToolsApplication.getDatabaseHelper().getAllDermclciRQuestionsByDermclciRDividedByPage(dermclciR.getId());

        for (int j = 0; j < rQuestionsPerRRItem.size(); j++) {
            ArrayList<DermclciRQuestion> rQuestionsPerRItem = rQuestionsPerRRItem.get(j);
            boolean hasItemScore1Problems = false;
            String tmpScore1Problems = null;
            String tmpScore2Problems = null;
            String tmpScore3Problems = null;
            String prefix = "DermCLCI" + (j + 1);
            String prefix2 = "Ong" + (j + 1);
            String prefix3 = "LifeCh" + (j + 1);
            String age_optionCode = null;

            // k starts at 1, so the first question of each page is never read.
            for (int k = 1; k < rQuestionsPerRItem.size(); k++) {
                DermclciRQuestion question = rQuestionsPerRItem.get(k);

                if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    ArrayList<DermclciRQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllDermclciRQuestionResponsesByDermclciRQuestion(question.getId());
                    // Each checkbox question needs at least one stored response; get(0) throws on
                    // an empty list.
                    DermclciRQuestionResponse questionResponse = responses.get(0);

                    if (questionResponse.isSelected()) {
                        // Page 25 has its option positions shifted by one from the other pages.
                        // Problem options are k - 2, and k 4 or 5 counts toward the score.
                        if (j == 25) {
                            if (k < 7) {
                                if (k == 4 || k == 5) {
                                    rItemScore1++;
                                    attributesMap.put("s" + (j+1), "1");
                                } else {
                                    attributesMap.put("s" + (j+1), "0");
                                }

                                // Within a group, the last selected checkbox in page order sets
                                // the value that is sent.
                                tmpScore1Problems = String.format("e-%s-option-%d", optionCodes[j][0], k-2);
                                hasItemScore1Problems = true;
                            } else if (k < 11) {
                                tmpScore2Problems = String.format("e-%s-option-%d", optionCodes[j][1], k-8);
                            } else {
                                tmpScore3Problems = String.format("e-%s-option-%d", optionCodes[j][2], k-11);
                            }
                        } else if (j < 28) {
                            // On the other pages, k 1 to 5 map to problem options 0 to 4. Only k 3
                            // and 4 (options 2 and 3) count toward rItemScore1.
                            if (k < 6) {
                                if (k == 3 || k == 4) {
                                    rItemScore1++;
                                    attributesMap.put("s" + (j+1), "1");
                                } else {
                                    attributesMap.put("s" + (j+1), "0");
                                }

                                tmpScore1Problems = String.format("e-%s-option-%d", optionCodes[j][0], k-1);
                                hasItemScore1Problems = true;
                            } else if (j < 26) {
                                if (k < 10) {
                                    tmpScore2Problems = String.format("e-%s-option-%d", optionCodes[j][1], k-7);
                                } else {
                                    tmpScore3Problems = String.format("e-%s-option-%d", optionCodes[j][2], k-10);
                                }
                            }
                        } else if (j > 29) { // Age range pages
                            // For example, page 31 with k = 3 selected gives "e-43310-option-1".
                            age_optionCode = String.format("e-%s-option-%d", age_optionCodes[j - 30], k - 2);
                        }
                    }
                } else if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                    ToolsApplication.getDatabaseHelper().getAllDermclciRQuestionResponsesByDermclciRQuestion(question.getId());

                    // Text fields are sent only from page 25 (other text), page 28 (age) and page
                    // 29 (age at first symptoms), keyed by page.
                    if (j == 25) {
                        attributesMap.put("DermCLCIOth", question.getValue());
                    } else if (j == 28) {
                        attributesMap.put("age", question.getValue());
                    } else if (j == 29) {
                        attributesMap.put("age_FirstDis", question.getValue());
                    }
                }
            }

            // Pages 0 to 27 always send their DermCLCI key, as an empty list when no problem
            // option was chosen.
            if (j < 28) {
                if (tmpScore1Problems != null) {
                    attributesMap.put(prefix, tmpScore1Problems);
                } else {
                    attributesMap.put(prefix, new ArrayList<String>());
                }

                if (j < 26) {
                    if (tmpScore2Problems != null) {// Ongoing
                        attributesMap.put(prefix2, tmpScore2Problems);

                        // The ongoing and life-change counts go up only when option 0 was chosen,
                        // found by the value ending in "0", as in "e-43137-option-0".
                        if (tmpScore2Problems.endsWith("0")) {
                            rItemScore2++;
                        }
                    } else {
                        attributesMap.put(prefix2, new ArrayList<String>());
                    }

                    if (tmpScore3Problems != null) {// Life change
                        attributesMap.put(prefix3, tmpScore3Problems);

                        if (tmpScore3Problems.endsWith("0")) {
                            rItemScore3++;
                        }
                    } else {
                        attributesMap.put(prefix3, new ArrayList<String>());
                    }
                }

                // The "s" flag defaults to "0" when no problem-group checkbox on the page was
                // selected.
                if (!hasItemScore1Problems) {
                    attributesMap.put("s" + (j + 1), "0");
                }
            } else if (j > 29) {
                // Pages 28 and 29 fall in neither branch: they send only the text fields read
                // above.
                String key = "";
                switch (j) {
                    case 30: key = "10ageB"; break;
                    case 31: key = "11-20ageB"; break;
                    case 32: key = "21-30ageB"; break;
                    case 33: key = "31-40ageB"; break;
                    case 34: key = "41-50ageB"; break;
                    case 35: key = "51-60ageB"; break;
                    case 36: key = "61-70ageB"; break;
                    case 37: key = "71-80ageB"; break;
                    case 38: key = "81-90ageB"; break;
                    case 39: key = ">90ageB"; break;
                }

                // An unselected age page is sent as an empty list under its range key.
                if (age_optionCode != null) {
                    attributesMap.put(key, age_optionCode);
                } else {
                    attributesMap.put(key, new ArrayList<String>());
                }
            }
        }

        // Any comma in the formatted score is replaced with a dot, so the backend gets a dot as
        // the decimal separator.
        attributesMap.put("dermCLCI-rScore", BaseActivity.removeZerosOneDecimal(dermclciR.getScore()).replace(",", "."));
        attributesMap.put("starksehrScore", String.valueOf(rItemScore1));
        // Percentage of a fixed 25 items. For example, rItemScore1 = 5 gives "20.0".
        attributesMap.put("starksehrScore%", String.valueOf(((double) rItemScore1 / (double)25) * 100D));
        attributesMap.put("OngoScore", String.valueOf(rItemScore2));
        attributesMap.put("LifeChScore", String.valueOf(rItemScore3));
        attributesMap.put("web", "0");
        attributesMap.put("iOS", "0");
        attributesMap.put("android", "1");

        dataMap.put("attributes", attributesMap);
        requestParams.put("data", dataMap);

        executeOperation(DownloadOperation.POST_DERMCLCI_R, requestParams, listener);
    }

}
