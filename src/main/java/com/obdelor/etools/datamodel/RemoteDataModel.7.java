package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DapsaQuestion;
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.PsAStatusQuestion;
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.datamodel.objects.PsaQuestion;
import com.obdelor.etools.views.edapsa.activities.DapsaQuestionnaireAreasActivity;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusQuestionnaireAreasActivity;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusQuestionnaireFragment;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers that turn a stored questionnaire into a nested map {"data": {"attributes":
 * {...}}} and hand it to executeOperation with the matching operation. The web, iOS and android
 * attributes mark the payload as sent from Android.
 */
public class RemoteDataModel extends BroadcastReceiver {

    // Questionnaires

    public static void sendDapsa(DataModelListener listener, Dapsa dapsa) {
        // build parameter list
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> hashData = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // add imagemap
        ArrayList<DapsaQuestion> dapsaQuestionList = ToolsApplication.getDatabaseHelper().getAllDapsaQuestionsByDapsa(dapsa.getId());

        // add all selected images in the list
        ArrayList<String> imageMap = new ArrayList<>();
        // Bit 1 of question 0 set leaves out tender joints entirely, including the "TJ" count. Bit
        // 2 does the same for swelling and "SJ". Question 0 must exist. Questions 1 and 2 are read
        // only when their flag is clear.
        DapsaQuestion question0 = dapsaQuestionList.get(0);

        // only include imagemap if no flag is set
        if ((question0.getValue() & 1) == 0) {
            List<String> tenderImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            // Walks 76 image slots. "it" is the 0-based slot and "part" the body part. A part
            // listed in TENDER_JOINTS fills 14 slots from a hand or foot bitmask. Any other part
            // fills one slot from bit "part" of question 1. When all four listed parts are
            // reached, 20 single parts complete the 76, so part runs 0 to 23. Example: if
            // TENDER_JOINTS[0] is 3, parts 0 to 2 give PsA1p to PsA3p, and part 3 gives PsA4p to
            // PsA17p.
            while (it < 76) {
                if (part == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getRightHandTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    // continue re-tests the loop bound after the 14-slot jump and keeps the
                    // single-part check below from running for a listed part, whose bit in
                    // question 1 is ignored.
                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[1]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getRightFootTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }

                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[2]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getLeftHandTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[3]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getLeftFootTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                // Image names are 1-based: slot 0 becomes "PsA1p". Tender names end in "p" and
                // swelling names in "s".
                if ((dapsaQuestionList.get(1).getValue() & (1 << part)) == (1 << part)) tenderImageMap.add("PsA" + (it + 1) + "p");

                part++;
                it++;
            }

            imageMap.addAll(tenderImageMap);
            // TJ is the number of tender names added above, sent as a string.
            attributes.put("TJ", String.valueOf(tenderImageMap.size()));
        }
        if ((question0.getValue() & 2) == 0) {
            List<String> swellingImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            // Same walk as the tender map, using SWOLLEN_JOINTS, the swollen bitmasks and question
            // 2, with an "s" suffix.
            while (it < 76) {
                if (part == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[0]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getRightHandSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[1]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getRightFootSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[2]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getLeftHandSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == DapsaQuestionnaireAreasActivity.SWOLLEN_JOINTS[3]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((dapsa.getLeftFootSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if ((dapsaQuestionList.get(2).getValue() & (1 << part)) == (1 << part)) swellingImageMap.add("PsA" + (it + 1) + "s");

                part++;
                it++;
            }

            imageMap.addAll(swellingImageMap);
            attributes.put("SJ", String.valueOf(swellingImageMap.size()));
        }
        // ImageMap is always sent, tender names first, then swelling names. It is an empty list
        // when both flags are set.
        attributes.put("ImageMap", imageMap);

        // add disease activity and disease pain values
        if (dapsa.getDiseaseActivity() > 0) {
            String[] diseaseActivityValues = { "e-44760-option-0", "e-44760-option-1", "e-44760-option-2", "e-44760-option-3", "e-44760-option-4", "e-44760-option-5", "e-44760-option-6", "e-44760-option-7", "e-44760-option-8", "e-44760-option-9", "e-44760-option-10" };
            // Stored answers 1 to 11 map to option-0 to option-10. A value of 0 or below means
            // unanswered and sends an empty list instead of a string. Values above 11 throw
            // ArrayIndexOutOfBoundsException.
            attributes.put("DapAact", diseaseActivityValues[dapsa.getDiseaseActivity() - 1]);
        } else {
            attributes.put("DapAact", new ArrayList<String>());
        }
        if (dapsa.getDiseasePain() > 0) {
            String[] diseasePainValues = { "e-44763-option-0", "e-44763-option-1", "e-44763-option-2", "e-44763-option-3", "e-44763-option-4", "e-44763-option-5", "e-44763-option-6", "e-44763-option-7", "e-44763-option-8", "e-44763-option-9", "e-44763-option-10" };
            attributes.put("DapPain", diseasePainValues[dapsa.getDiseasePain() - 1]);
        } else {
            attributes.put("DapPain", new ArrayList<String>());
        }

        // add CRP and score values if CRP value has been added
        if (dapsa.getCrp() != -1) {
            // -1 marks a CRP that was never entered; crp and DAPSAScore are sent only when one
            // was.
            attributes.put("crp", String.valueOf(dapsa.getCrp()));
            attributes.put("DAPSAScore", String.valueOf(dapsa.getScore()));
        }
        // Sent always. max(0, crp) keeps the -1 marker from being subtracted: score 18 with crp 3
        // gives 15, and with crp -1 gives 18.
        attributes.put("cDAPSAScore", String.valueOf(dapsa.getScore() - Math.max(0, dapsa.getCrp())));

        // add platform info
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        hashData.put("attributes", attributes);
        data.put("data", hashData);

        executeOperation(DownloadOperation.POST_DAPSA, data, listener);
    }

    /**
     * Sends the PsA questionnaire. Each stored question is mapped by its position to one or more
     * attributes, and dates are reformatted to yyyy-MM-dd.
     */
    public static void sendPsa(DataModelListener listener, Psa psa) {
        // build parameter list
        HashMap<String, Object> data = new HashMap<>();

        // prepare values
        ArrayList<PsaQuestion> questionList = ToolsApplication.getDatabaseHelper().getAllPsaQuestionsByPsa(psa.getId());

        HashMap<String, Object> hashData = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // iterate through question list and add values
        for (int i=0; i<questionList.size(); i++) {
            PsaQuestion question = questionList.get(i);
            String valueKey = "";
            String valueId = null;
            // The question's position in the list decides which field it fills, so the order
            // returned by getAllPsaQuestionsByPsa must match these cases. Positions past 11 add
            // nothing, since valueId stays null.
            switch (i) {
                case 0:
                    valueKey = "PsApain";
                    valueId = "e-41030-option-%d";
                    break;
                case 1:
                    valueKey = "PsAschw";
                    valueId = "e-41031-option-%d";
                    break;
                case 2:
                    valueKey = "PsAmorg";
                    valueId = "e-41033-option-%d";
                    break;
                case 3:
                    valueKey = "PsAenth";
                    valueId = "e-41036-option-%d";
                    break;
                case 4:
                    valueKey = "PsAdakt";
                    valueId = "e-41066-option-%d";
                    break;
                case 5:
                    valueKey = "PsAkrz";
                    valueId = "e-41069-option-%d";
                    break;
                case 6:
                    valueKey = "PSAdrat";
                    valueId = "e-41043-option-%d";
                    break;
                case 7:
                    // Flags here are inverted: a clear bit means the item applies. Bit 2 clear
                    // picks option-0; otherwise bit 4 clear picks option-1; with both set an empty
                    // list is sent. The same clear-bit rule fills the two lists below.
                    if ((question.getIndexSelected() & 2) == 0) {
                        attributes.put("PsAabkl", "e-41045-option-0");
                    } else if ((question.getIndexSelected() & 4) == 0) {
                        attributes.put("PsAabkl", "e-41045-option-1");
                    } else {
                        attributes.put("PsAabkl", new ArrayList<>());
                    }

                    List<String> hautData = new ArrayList<>();
                    if ((question.getIndexSelected() & 0x10) == 0) hautData.add("PsAklinD");
                    if ((question.getIndexSelected() & 0x20) == 0) hautData.add("PsArad");
                    if ((question.getIndexSelected() & 0x40) == 0) hautData.add("PsArheum");
                    attributes.put("elementId-41074", hautData);

                    List<String> laborData = new ArrayList<>();
                    if ((question.getIndexSelected() & 0x100) == 0) laborData.add("PsAcrp");
                    if ((question.getIndexSelected() & 0x200) == 0) laborData.add("PsAbsg");
                    if ((question.getIndexSelected() & 0x400) == 0) laborData.add("PsAhla");
                    if ((question.getIndexSelected() & 0x800) == 0) laborData.add("PsArf");
                    if ((question.getIndexSelected() & 0x1000) == 0) laborData.add("PsAccp");

                    attributes.put("Labor:", laborData);
                    // continue skips the generic value block below, which would add nothing anyway
                    // since valueId is still null.
                    continue;
                case 8:
                    if (psa.getCrpDate() != null && !psa.getCrpDate().isEmpty()) {
                        // getDateInstance parses with the device's current default locale, so the
                        // stored string must be in that locale's default date style. On a parse
                        // error the date key is left out and only the stack trace is printed.
                        // LPsAcrp is still sent.
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        try {
                            Date date = dateFormat.parse(psa.getCrpDate());
                            attributes.put("LPsAcrpdat", new SimpleDateFormat("yyyy-MM-dd").format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    attributes.put("LPsAcrp", psa.getCrp());
                    continue;
                case 9:
                    // add bsg
                    if (psa.getBsgDate() != null && !psa.getBsgDate().isEmpty()) {
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        try {
                            Date date = dateFormat.parse(psa.getBsgDate());
                            attributes.put("LPsAbsgdat", new SimpleDateFormat("yyyy-MM-dd").format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // getBsg() must hold at least two values.
                    attributes.put("LPsAbsg", psa.getBsg()[0]);
                    attributes.put("LPsAbsg2", psa.getBsg()[1]);
                    // break with valueId still null, so no generic value is added for this
                    // position.
                    break;
                case 10:
                    // add xray date
                    if (psa.getxRayDate() != null && !psa.getxRayDate().isEmpty()) {
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        try {
                            Date date = dateFormat.parse(psa.getxRayDate());
                            attributes.put("LPsAHVdat", new SimpleDateFormat("yyyy-MM-dd").format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    valueKey = "LPsAHV";
                    valueId = "e-41084-option-%d";
                    break;
                case 11:
                    // add isg date
                    if (psa.getIsgDate() != null && !psa.getIsgDate().isEmpty()) {
                        DateFormat dateFormat = DateFormat.getDateInstance();
                        try {
                            Date date = dateFormat.parse(psa.getIsgDate());
                            attributes.put("LPsAsakrdat", new SimpleDateFormat("yyyy-MM-dd").format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    valueKey = "LPsAsakr";
                    valueId = "e-41086-option-%d";
            }
            if (valueId != null) {
                // -1 means nothing selected and sends an empty list. Otherwise the index fills the
                // format, so 3 with "e-41030-option-%d" gives "e-41030-option-3".
                if (question.getIndexSelected() != -1) {
                    attributes.put(valueKey, String.format(valueId, question.getIndexSelected()));
                } else {
                    attributes.put(valueKey, new ArrayList<String>());
                }
            }
        }

        // add platform info
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        hashData.put("attributes", attributes);
        data.put("data", hashData);

        executeOperation(DownloadOperation.POST_PSA, data, listener);
    }

    /**
     * Same payload shape as sendDapsa, plus the two nail values. Joint counts come from
     * calculateTotal rather than from the image lists.
     */
    public static void sendPsAStatus(DataModelListener listener, PsAStatus psaStatus) {
        // build parameter list
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> hashData = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // add imagemap
        ArrayList<PsAStatusQuestion> questionList = ToolsApplication.getDatabaseHelper().getAllPsAStatusQuestionsByPsAStatus(psaStatus.getId());

        // add all selected images in the list
        ArrayList<String> imageMap = new ArrayList<>();
        // Flag bits are swapped against sendDapsa. Bit 2 of question 0 gates tender joints and bit
        // 1 gates swollen joints. Single tender parts are read from question 2 and single swollen
        // parts from question 1. The list must hold at least four questions, since question 3 is
        // read whatever the flags are.
        PsAStatusQuestion question0 = questionList.get(0);

        // only include imagemap if no flag is set
        if ((question0.getValue() & 2) == 0) {
            List<String> tenderImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            while (it < 76) {
                if (part == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[0]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getRightHandTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[1]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getRightFootTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[2]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getLeftHandTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.DRUCKSCHMERZHAFT_JOINTS[3]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getLeftFootTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    continue;
                }
                if ((questionList.get(2).getValue() & (1 << part)) == (1 << part)) tenderImageMap.add("PsA" + (it + 1) + "p");

                part++;
                it++;
            }

            imageMap.addAll(tenderImageMap);
            // TJ here comes from calculateTotal, not from the size of tenderImageMap, so the count
            // and the listed names are derived separately.
            int tenderJointCount = PsaStatusQuestionnaireFragment.calculateTotal(psaStatus.getTenderScore(), new int[]{psaStatus.getRightHandTender(), psaStatus.getRightFootTender(), psaStatus.getLeftHandTender(), psaStatus.getLeftFootTender()}, 2);
            attributes.put("TJ", String.valueOf(tenderJointCount));
        }
        if ((question0.getValue() & 1) == 0) {
            List<String> swellingImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            while (it < 76) {
                if (part == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[0]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getRightHandSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[1]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getRightFootSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[2]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getLeftHandSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if (part == PsaStatusQuestionnaireAreasActivity.GESCHWOLLEN_JOINTS[3]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        if ((psaStatus.getLeftFootSwollen() & (1 << i)) == (1 << i)) swellingImageMap.add("PsA" + (it + 1) + "s");
                        it++;
                    }
                    continue;
                }
                if ((questionList.get(1).getValue() & (1 << part)) == (1 << part)) swellingImageMap.add("PsA" + (it + 1) + "s");

                part++;
                it++;
            }

            imageMap.addAll(swellingImageMap);
            int swollenJointCount = PsaStatusQuestionnaireFragment.calculateTotal(psaStatus.getSwollenScore(), new int[]{psaStatus.getRightHandSwollen(), psaStatus.getRightFootSwollen(), psaStatus.getLeftHandSwollen(), psaStatus.getLeftFootSwollen()}, 1);
            attributes.put("SJ", String.valueOf(swollenJointCount));
        }
        attributes.put("ImageMap", imageMap);

        // add disease activity and disease pain values
        if (psaStatus.getDiseaseActivity() > 0) {
            String[] diseaseActivityValues = { "e-44703-option-0", "e-44703-option-1", "e-44703-option-2", "e-44703-option-3", "e-44703-option-4", "e-44703-option-5", "e-44703-option-6", "e-44703-option-7", "e-44703-option-8", "e-44703-option-9", "e-44703-option-10" };
            attributes.put("DapAact", diseaseActivityValues[psaStatus.getDiseaseActivity() - 1]);
        } else {
            attributes.put("DapAact", new ArrayList<String>());
        }
        if (psaStatus.getDiseasePain() > 0) {
            String[] diseasePainValues = { "e-44704-option-0", "e-44704-option-1", "e-44704-option-2", "e-44704-option-3", "e-44704-option-4", "e-44704-option-5", "e-44704-option-6", "e-44704-option-7", "e-44704-option-8", "e-44704-option-9", "e-44704-option-10" };
            attributes.put("DapPain", diseasePainValues[psaStatus.getDiseasePain() - 1]);
        } else {
            attributes.put("DapPain", new ArrayList<String>());
        }

        // add nail values
        PsAStatusQuestion question3 = questionList.get(3);
        // A value of 0 sends both as "false". Otherwise a clear bit sends "true". Value 1 gives
        // PsAnos "false" and PsAnop "true"; value 4 gives "true" for both.
        if (question3.getValue() != 0) {
            String nailsOval = (questionList.get(3).getValue() & 1) == 0 ? "true" : "false";
            String nailsPittings = (questionList.get(3).getValue() & 2) == 0 ? "true" : "false";

            attributes.put("PsAnos", nailsOval);
            attributes.put("PsAnop", nailsPittings);
        } else {
            attributes.put("PsAnos", "false");
            attributes.put("PsAnop", "false");
        }

        // add CRP and score values if CRP value has been added
        if (psaStatus.getCrp() != -1) {
            attributes.put("crp", String.valueOf(psaStatus.getCrp()));
            attributes.put("DAPSAScore", String.valueOf(psaStatus.getScore()));
        }
        attributes.put("cDAPSAScore", String.valueOf(psaStatus.getScore() - Math.max(0, psaStatus.getCrp())));

        // add platform info
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        hashData.put("attributes", attributes);
        data.put("data", hashData);

        executeOperation(DownloadOperation.POST_PSASTATUS, data, listener);
    }

}
