package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.FlqaQuestion;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only static helpers are shown here. Each one flattens a finished questionnaire into a nested map
 * and hands it to executeOperation with the caller's listener.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Send Scorad
     */

    public static void sendScorad(final DataModelListener listener, Scorad scorad, EscoradCheck check) {

        // Builds data -> "data" -> "attributes" for a SCORAD result. Neither scorad nor check is
        // null-checked; both are dereferenced right away. The area weights and the attribute key
        // names both depend on isUnderTwo().
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> datum = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // ResultB adds the six intensity items and ResultC adds the two subjective items. Both
        // come from the raw values and are sent as plain integers.
        int ResultB = scorad.getErythema() + scorad.getEdema() + scorad.getOozing() + scorad.getExcoriation() + scorad.getLichenification() + scorad.getXerosis();
        int ResultC = scorad.getPruritus() + scorad.getInsomnia();

        if (scorad.isUnderTwo()) {
            // The under-two weights add up to 96: head 8.5 twice, each arm 4.5 four times, trunk
            // 18 twice, each leg 6 four times, and genital 1. Multiplying by 100/96 rescales the
            // sum so that every area at 100 gives resultA = 100 instead of 96. All areas count
            // here, whether or not their check flag is set.
            double resultA = (double) ((scorad.getAreaHeadFront() * 8.5) / 100.0
                    + (scorad.getAreaLeftArmFront() * 4.5) / 100.0
                    + (scorad.getAreaRightArmFront() * 4.5) / 100.0
                    + (scorad.getAreaTrunkFront() * 18.0) / 100.0
                    + (scorad.getAreaLeftLegFront() * 6.0) / 100.0
                    + (scorad.getAreaRightLegFront() * 6.0) / 100.0
                    + (scorad.getAreaGenital() * 1.0) / 100.0
                    + (scorad.getAreaHeadBack() * 8.5) / 100.0
                    + (scorad.getAreaLeftArmBack() * 4.5) / 100.0
                    + (scorad.getAreaRightArmBack() * 4.5) / 100.0
                    + (scorad.getAreaTrunkBack() * 18.0) / 100.0
                    + (scorad.getAreaLeftLegBack() * 6.0) / 100.0
                    + (scorad.getAreaRightLegBack() * 6.0) / 100.0) * 100.0 / 96.0;

            // Option 0 marks the under-two form. The other branch sends option 1 under the same
            // "patient" key.
            attributes.put("patient", "e-32636-option-0");
            if (check.isCheckHeadFront()) {
                attributes.put("head", "e-32656-option-0");
                attributes.put("head%", String.valueOf(scorad.getAreaHeadFront()));
            } else {
                // An unchecked region is sent as an empty list instead of being left out. Its "%"
                // key is not sent at all.
                attributes.put("head", new ArrayList());
            }
            if (check.isCheckLeftArmFront()) {
                attributes.put("larm", "e-32658-option-0");
                attributes.put("larm%", String.valueOf(scorad.getAreaLeftArmFront()));
            } else {
                attributes.put("larm", new ArrayList());
            }
            if (check.isCheckTrunkFront()) {
                attributes.put("trunk", "e-32657-option-0");
                attributes.put("trunk%", String.valueOf(scorad.getAreaTrunkFront()));
            } else {
                attributes.put("trunk", new ArrayList());
            }
            if (check.isCheckRightArmFront()) {
                attributes.put("rarm", "e-32659-option-0");
                attributes.put("rarm%", String.valueOf(scorad.getAreaRightArmFront()));
            } else {
                attributes.put("rarm", new ArrayList());
            }
            if (check.isCheckGenital()) {
                attributes.put("genitalu2y", "e-36427-option-0");
                attributes.put("genitu2y%", String.valueOf(scorad.getAreaGenital()));
            } else {
                attributes.put("genitalu2y", new ArrayList());
            }
            if (check.isCheckLeftLegFront()) {
                attributes.put("lefleg", "e-32660-option-0");
                attributes.put("lefleg%", String.valueOf(scorad.getAreaLeftLegFront()));
            } else {
                attributes.put("lefleg", new ArrayList());
            }
            if (check.isCheckRightLegFront()) {
                attributes.put("rleg", "e-32661-option-0");
                attributes.put("rleg%", String.valueOf(scorad.getAreaRightLegFront()));
            } else {
                attributes.put("rleg", new ArrayList());
            }
            if (check.isCheckHeadBack()) {
                attributes.put("neck", "e-32722-option-0");
                attributes.put("neck%", String.valueOf(scorad.getAreaHeadBack()));
            } else {
                attributes.put("neck", new ArrayList());
            }
            if (check.isCheckLeftArmBack()) {
                attributes.put("larmb", "e-32724-option-0");
                attributes.put("larmb%", String.valueOf(scorad.getAreaLeftArmBack()));
            } else {
                attributes.put("larmb", new ArrayList());
            }
            if (check.isCheckTrunkBack()) {
                attributes.put("trunkb", "e-32723-option-0");
                attributes.put("trunkb%", String.valueOf(scorad.getAreaTrunkBack()));
            } else {
                attributes.put("trunkb", new ArrayList());
            }
            if (check.isCheckRightArmBack()) {
                attributes.put("rarmb", "e-32725-option-0");
                attributes.put("rarmb%", String.valueOf(scorad.getAreaRightArmBack()));
            } else {
                attributes.put("rarmb", new ArrayList());
            }
            if (check.isCheckLeftLegBack()) {
                attributes.put("leflegb", "e-32726-option-0");
                attributes.put("leflegb%", String.valueOf(scorad.getAreaLeftLegBack()));
            } else {
                attributes.put("leflegb", new ArrayList());
            }
            if (check.isCheckRightLegBack()) {
                attributes.put("rlegb", "e-32727-option-0");
                attributes.put("rlegb%", String.valueOf(scorad.getAreaRightLegBack()));
            } else {
                attributes.put("rlegb", new ArrayList());
            }
            // Any comma in the formatted number is replaced with a dot, so the payload always uses
            // a dot as the decimal separator.
            attributes.put("resultA", BaseActivity.removeZerosOneDecimal(resultA).replace(",","."));
            // The same total score goes under three keys. The later lines send oScore under two
            // keys. All of these must stay in step.
            attributes.put("totscore", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("totscore-46254", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("resultu2", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("oSCORADu2y", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));
            attributes.put("oSCORADu2y-46256", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));

        } else {
            // The weights from two years on already add up to 100: head 4.5 twice, each arm 4.5
            // four times, trunk 18 twice, each leg 9 four times, and genital 1. So the final *
            // 100.0 / 100.0 leaves the value unchanged. Every area at 100 gives resultA = 100.
            double resultA = (double) ((scorad.getAreaHeadFront() * 4.5) / 100.0
                    + (scorad.getAreaLeftArmFront() * 4.5) / 100.0
                    + (scorad.getAreaRightArmFront() * 4.5) / 100.0
                    + (scorad.getAreaTrunkFront() * 18.0) / 100.0
                    + (scorad.getAreaLeftLegFront() * 9.0) / 100.0
                    + (scorad.getAreaRightLegFront() * 9.0) / 100.0
                    + (scorad.getAreaGenital() * 1.0) / 100.0
                    + (scorad.getAreaHeadBack() * 4.5) / 100.0
                    + (scorad.getAreaLeftArmBack() * 4.5) / 100.0
                    + (scorad.getAreaRightArmBack() * 4.5) / 100.0
                    + (scorad.getAreaTrunkBack() * 18.0) / 100.0
                    + (scorad.getAreaLeftLegBack() * 9.0) / 100.0
                    + (scorad.getAreaRightLegBack() * 9.0) / 100.0) * 100.0 / 100.0;

            // This branch uses the "2y" key set. Its keys must not be mixed with the under-two
            // keys, because each branch fills only its own set.
            attributes.put("patient", "e-32636-option-1");
            if (check.isCheckHeadFront()) {
                attributes.put("head2y", "e-32637-option-0");
                attributes.put("head2y%", String.valueOf(scorad.getAreaHeadFront()));
            } else {
                attributes.put("head2y", new ArrayList());
            }
            if (check.isCheckLeftArmFront()) {
                attributes.put("larm2y", "e-32639-option-0");
                attributes.put("larm2y%", String.valueOf(scorad.getAreaLeftArmFront()));
            } else {
                attributes.put("larm2y", new ArrayList());
            }
            if (check.isCheckTrunkFront()) {
                attributes.put("trunk2y", "e-32638-option-0");
                attributes.put("trunk2y%", String.valueOf(scorad.getAreaTrunkFront()));
            } else {
                attributes.put("trunk2y", new ArrayList());
            }
            if (check.isCheckRightArmFront()) {
                attributes.put("rarm2y", "e-32640-option-0");
                attributes.put("rarm2y%", String.valueOf(scorad.getAreaRightArmFront()));
            } else {
                attributes.put("rarm2y", new ArrayList());
            }
            if (check.isCheckGenital()) {
                attributes.put("genit2y", "e-32645-option-0");
                attributes.put("genit2y%", String.valueOf(scorad.getAreaGenital()));
            } else {
                attributes.put("genit2y", new ArrayList());
            }
            if (check.isCheckLeftLegFront()) {
                attributes.put("lefleg2y", "e-32641-option-0");
                attributes.put("lefleg2y%", String.valueOf(scorad.getAreaLeftLegFront()));
            } else {
                attributes.put("lefleg2y", new ArrayList());
            }
            if (check.isCheckRightLegFront()) {
                attributes.put("rleg2y", "e-32642-option-0");
                attributes.put("rleg2y%", String.valueOf(scorad.getAreaRightLegFront()));
            } else {
                attributes.put("rleg2y", new ArrayList());
            }
            if (check.isCheckHeadBack()) {
                attributes.put("neck2y", "e-32713-option-0");
                attributes.put("neck2y%", String.valueOf(scorad.getAreaHeadBack()));
            } else {
                attributes.put("neck2y", new ArrayList());
            }
            if (check.isCheckLeftArmBack()) {
                attributes.put("larmb2y", "e-32715-option-0");
                attributes.put("larmb2y%", String.valueOf(scorad.getAreaLeftArmBack()));
            } else {
                attributes.put("larmb2y", new ArrayList());
            }
            if (check.isCheckTrunkBack()) {
                attributes.put("trunkb2y", "e-32714-option-0");
                attributes.put("trunkb2y%", String.valueOf(scorad.getAreaTrunkBack()));
            } else {
                attributes.put("trunkb2y", new ArrayList());
            }
            if (check.isCheckRightArmBack()) {
                attributes.put("rarmb2y", "e-32716-option-0");
                attributes.put("rarmb2y%", String.valueOf(scorad.getAreaRightArmBack()));
            } else {
                attributes.put("rarmb2y", new ArrayList());
            }
            if (check.isCheckLeftLegBack()) {
                attributes.put("leflegb2y", "e-32717-option-0");
                attributes.put("leflegb2y%", String.valueOf(scorad.getAreaLeftLegBack()));
            } else {
                attributes.put("leflegb2y", new ArrayList());
            }
            if (check.isCheckRightLegBack()) {
                attributes.put("rlegb2y", "e-32718-option-0");
                attributes.put("rlegb2y%", String.valueOf(scorad.getAreaRightLegBack()));
            } else {
                attributes.put("rlegb2y", new ArrayList());
            }
            attributes.put("resultA2y", BaseActivity.removeZerosOneDecimal(resultA).replace(",","."));
            attributes.put("totscore2y", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("totscore2y-46253", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("result2y", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("oSCORAD", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));
            attributes.put("oSCORAD-46255", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));
        }
        // The item values are sent in the same form for both age groups, outside the isUnderTwo
        // branch.
        attributes.put("erythem", String.valueOf(scorad.getErythema()));
        attributes.put("edema", String.valueOf(scorad.getEdema()));
        attributes.put("ozcrust", String.valueOf(scorad.getOozing()));
        attributes.put("excor", String.valueOf(scorad.getExcoriation()));
        attributes.put("lichen", String.valueOf(scorad.getLichenification()));
        attributes.put("xeros", String.valueOf(scorad.getXerosis()));
        attributes.put("prurit", String.valueOf(scorad.getPruritus()));
        attributes.put("insom", String.valueOf(scorad.getInsomnia()));

        attributes.put("resultB", String.valueOf(ResultB));
        attributes.put("resultC", String.valueOf(ResultC));

        // These platform flags mark the payload as coming from Android.
        attributes.put("web", "0");
        attributes.put("ios", "0");
        attributes.put("android", "1");

        // The nesting order matters. The attributes sit inside "data", which sits inside the
        // top-level map.
        datum.put("attributes", attributes);
        data.put("data", datum);

        executeOperation(DownloadOperation.POST_SCORAD, data, listener);
    }

    /**
     * Builds the FLQA payload from the questions stored for this flqa. Each question's position in
     * the list, not its own id, decides its section, its key name and its element id.
     */
    public static void sendFlqa(final DataModelListener listener, Flqa flqa) {

        HashMap<String, Object> data = new HashMap<>();
        // The list order from the database is what the index mapping below relies on. Any other
        // order would send answers under the wrong keys.
        ArrayList<FlqaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllFlqaQuestionsByFlqa(flqa.getId());

        HashMap<String, Object> datum = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // There is one running score per section. A section with no answered questions stays at 0.
        int score1 = 0;
        int score2 = 0;
        int score3 = 0;
        int score4 = 0;
        int score5 = 0;
        int score6 = 0;

        // The sections are by index: 0-13 PA, 14-23 EL, 24-29 SL, 30-38 PW, 39-42 T, and 43 onward
        // S. With fewer questions, the later keys are simply not sent.
        for (int i = 0; i < questions.size(); i++) {

            FlqaQuestion question = questions.get(i);

            if (i < 14) {

                // Ids go up in steps of 2, but the first question of the section uses its own
                // fixed id. For example, i=1 gives 37608 and i=13 gives 37632.
                int questionId = 37606 + i * 2;
                // Keys run from flqaPA1 to flqaPA14.
                String flqaPA = "flqaPA" + ( i + 1);

                if (i == 0) {
                    // An index of -1 means the question was not answered. It is sent as an empty
                    // list and adds nothing to the score.
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaPA, new ArrayList());
                    } else {
                        attributes.put(flqaPA, String.format("e-37599-option-%d", question.getIndexSelected()));
                    }
                } else {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaPA,new ArrayList());
                    } else {
                        attributes.put(flqaPA, String.format("e-%d-option-%d", questionId, question.getIndexSelected()));
                    }
                }
                // An answer adds its index plus one, so option 0 counts as 1. For example, indices
                // 0, 2 and -1 give 1 + 3 = 4.
                if (question.getIndexSelected()!=-1) score1 = score1 + question.getIndexSelected() + 1;

            } else if (i >= 14 && i < 24) {

                // For example, i=15 gives 37645 and i=23 gives 37661. Index 14 uses 37636 and
                // becomes key flqaEL1.
                int questionId = 37643 + (i - 14) * 2;
                String flqaEL ="flqaEL" + (i - 13);

                if (i == 14) {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaEL,new ArrayList());
                    } else {
                        attributes.put(flqaEL, String.format("e-37636-option-%d", question.getIndexSelected()));
                    }
                } else {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaEL, new ArrayList());
                    } else {
                        attributes.put(flqaEL, String.format("e-%d-option-%d", questionId, question.getIndexSelected()));
                    }
                }
                if (question.getIndexSelected()!=-1) score2 = score2 + question.getIndexSelected() + 1;

            } else if (i >= 24 && i < 30) {

                // For example, i=25 gives 37674 and i=29 gives 37682. Index 24 uses 37665, and the
                // keys run from flqaSL1 to flqaSL6.
                int questionId = 37672 + (i - 24) * 2;
                String flqaSL = "flqaSL" + (i - 23);

                if(i == 24){
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaSL,new ArrayList());
                    } else {
                        attributes.put(flqaSL, String.format("e-37665-option-%d", question.getIndexSelected()));
                    }
                } else {
                    if(question.getIndexSelected()==-1){
                        attributes.put(flqaSL, new ArrayList()) ;
                    } else {
                        attributes.put(flqaSL, String.format("e-%d-option-%d", questionId, question.getIndexSelected()));
                    }
                }
                if (question.getIndexSelected()!=-1) score3 = score3 + question.getIndexSelected() + 1;

            } else if (i >= 30 && i < 39) {

                // For example, i=31 gives 37694 and i=38 gives 37708. Index 30 uses 37685, and the
                // keys run from flqaPW1 to flqaPW9.
                int questionId = 37692 + (i - 30) * 2;
                String flqaPW = "flqaPW" + (i - 29);

                if(i == 30){
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaPW,new ArrayList());
                    } else {
                        attributes.put(flqaPW, String.format("e-37685-option-%d", question.getIndexSelected()));
                    }
                } else {
                    if(question.getIndexSelected()==-1){
                        attributes.put(flqaPW, new ArrayList());
                    } else {
                        attributes.put(flqaPW, String.format("e-%d-option-%d", questionId, question.getIndexSelected()));
                    }
                }
                if (question.getIndexSelected()!=-1) score4 = score4 + question.getIndexSelected() + 1;

            } else if (i >= 39 && i < 43) {

                // The four T questions have ids that do not follow a pattern, so each index is
                // matched on its own. Keys run from flqaT1 to flqaT4.
                String flqaT = "flqaT" + (i - 38);

                if (i == 39) {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaT, new ArrayList());
                    } else {
                        attributes.put(flqaT, String.format("e-37712-option-%d", question.getIndexSelected()));
                    }
                }
                if (i == 40) {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaT, new ArrayList());
                    } else {
                        attributes.put(flqaT, String.format("e-37721-option-%d", question.getIndexSelected()));
                    }
                }
                if (i == 41) {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaT, new ArrayList());
                    } else {
                        attributes.put(flqaT, String.format("e-37723-option-%d", question.getIndexSelected()));
                    }
                }
                if (i == 42) {
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaT, new ArrayList());
                    } else {
                        attributes.put(flqaT, String.format("e-37754-option-%d", question.getIndexSelected()));
                    }
                }
                if (question.getIndexSelected()!=-1) score5 = score5 + question.getIndexSelected() + 1;

            } else {

                // Unlike the other sections, ids here go up in steps of 1 from i. For example,
                // i=44 gives 37740, while index 43 uses 37726 and becomes key flqaS1. Every index
                // past 42 ends up in this section.
                int questionId = 37696 + i;
                String flqaS = "flqaS" + (i - 42);

                if(i==43){
                    if (question.getIndexSelected()==-1) {
                        attributes.put(flqaS,new ArrayList());
                    } else {
                        attributes.put(flqaS, String.format("e-37726-option-%d", question.getIndexSelected()));
                    }
                } else {
                    if (question.getIndexSelected() == -1) {
                        attributes.put(flqaS, new ArrayList());
                    } else {
                        attributes.put(flqaS, String.format("e-%d-option-%d", questionId, question.getIndexSelected()));
                    }
                }
                if (question.getIndexSelected()!=-1) score6 = score6 + question.getIndexSelected() + 1;

            }
        }

        // These three values are sent as they are, without any formatting.
        attributes.put("health", String.valueOf(flqa.getStateOfHealth()));
        attributes.put("skin", String.valueOf(flqa.getSkinCondition()));
        attributes.put("qolweek", String.valueOf(flqa.getQualityOfLife()));

        // The score is formatted to two decimals with a dot separator and sent under both "FLQA"
        // and "FLQA-score".
        String result = BaseActivity.removeZerosTwoDecimals(flqa.getScore()).replace(",",".");

        attributes.put("FLQA", result);
        attributes.put("FLQA-score", result);

        attributes.put("score1", String.valueOf(score1));
        attributes.put("score2", String.valueOf(score2));
        attributes.put("score3", String.valueOf(score3));
        attributes.put("score4", String.valueOf(score4));
        attributes.put("score5", String.valueOf(score5));
        attributes.put("score6", String.valueOf(score6));
        // The sum is recomputed from the six section scores rather than taken from
        // flqa.getScore().
        attributes.put("sum", String.valueOf(score1 + score2 + score3 + score4 + score5 + score6));

        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        datum.put("attributes", attributes);
        data.put("data", datum);

        executeOperation(DownloadOperation.POST_FLQA, data, listener);
    }
}
