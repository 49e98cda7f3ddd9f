package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;
import com.obdelor.etools.views.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

// Builds and sends the PASI, wound, pain and EASI score payloads.
public class RemoteDataModel extends BroadcastReceiver {

	/**
	 * Computes each region's weighted PASI share and posts the answers, the shares and the total
	 * as {"data": {"attributes": ...}}. Each region's three severity grades are summed, then
	 * multiplied by its area grade.
	 */
	public static void sendPasi(final DataModelListener listener, final Pasi pasi) {
        int hSum = pasi.getErythemaHead() + pasi.getIndurationHead() + pasi.getScalingHead();
        int aSum = pasi.getErythemaArms() + pasi.getIndurationArms() + pasi.getScalingArms();
        int tSum = pasi.getErythemaTrunk() + pasi.getIndurationTrunk() + pasi.getScalingTrunk();
        int lSum = pasi.getErythemaLegs() + pasi.getIndurationLegs() + pasi.getScalingLegs();
        int h = hSum * pasi.getAreaHead();
        int a = aSum * pasi.getAreaArms();
        int t = tSum * pasi.getAreaTrunk();
        int l = lSum * pasi.getAreaLegs();
        // Region weights are 0.1 head, 0.2 arms, 0.3 trunk and 0.4 legs. For example, head grades
        // 2+1+3 = 6 at area 2 give 12, and 12 * 0.1 = 1.2. Any comma from the formatter becomes a
        // dot, so the value always uses a dot separator.
        String h_nr = BaseActivity.removeZerosOneDecimal(h * 0.1).replace(",", ".");
        String a_nr = BaseActivity.removeZerosOneDecimal(a * 0.2).replace(",", ".");
        String t_nr = BaseActivity.removeZerosOneDecimal(t * 0.3).replace(",", ".");
        String l_nr = BaseActivity.removeZerosOneDecimal(l * 0.4).replace(",", ".");
        // The total comes from the stored score, not from the four region values computed here.
        String finalScore = BaseActivity.removeZerosOneDecimal(pasi.getScore()).replace(",", ".");
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("head_radio", "head");
        attributes.put("arms_radio", "arms");
        attributes.put("trunk_radio", "trunk");
        attributes.put("legs_radio", "legs");
        attributes.put("headres", h_nr);
        attributes.put("armsres", a_nr);
        attributes.put("trunkres", t_nr);
        attributes.put("legsres", l_nr);
        // Each answer is sent as a fixed option id with the raw grade appended, for example
        // "e-29273-option-2".
        attributes.put("%head", String.format("e-29273-option-%s", String.valueOf(pasi.getAreaHead())));
        attributes.put("hderyth", String.format("e-29436-option-%s", String.valueOf(pasi.getErythemaHead())));
        attributes.put("hdindur", String.format("e-29498-option-%s", String.valueOf(pasi.getIndurationHead())));
        attributes.put("hdscal", String.format("e-29442-option-%s", String.valueOf(pasi.getScalingHead())));
        attributes.put("%arms", String.format("e-29324-option-%s", String.valueOf(pasi.getAreaArms())));
        attributes.put("armeryth", String.format("e-29727-option-%s", String.valueOf(pasi.getErythemaArms())));
        attributes.put("armindur", String.format("e-29729-option-%s", String.valueOf(pasi.getIndurationArms())));
        attributes.put("armscal", String.format("e-29734-option-%s", String.valueOf(pasi.getScalingArms())));
        attributes.put("%trunk", String.format("e-29336-option-%s", String.valueOf(pasi.getAreaTrunk())));
        attributes.put("treryth", String.format("e-29738-option-%s", String.valueOf(pasi.getErythemaTrunk())));
        attributes.put("trindur", String.format("e-29751-option-%s", String.valueOf(pasi.getIndurationTrunk())));
        attributes.put("trscal", String.format("e-29745-option-%s", String.valueOf(pasi.getScalingTrunk())));
        attributes.put("%legs", String.format("e-29349-option-%s", String.valueOf(pasi.getAreaLegs())));
        attributes.put("legeryth", String.format("e-29749-option-%s", String.valueOf(pasi.getErythemaLegs())));
        attributes.put("legindur", String.format("e-29740-option-%s", String.valueOf(pasi.getIndurationLegs())));
        attributes.put("legscal", String.format("e-29757-option-%s", String.valueOf(pasi.getScalingLegs())));
        attributes.put("pasi", finalScore);
        // The same total is sent under both keys.
        attributes.put("pasi-44691", finalScore);
        // The platform flags mark the payload as sent from Android.
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");
        data.put("attributes", attributes);
        HashMap<String, Object> object = new HashMap<>();
        object.put("data", data);
		executeOperation(DownloadOperation.POST_PASI, object, listener);
	}

	/**
	 * Averages three question groups and counts strong answers, then posts every answer with these
	 * results. The list must hold at least 16 questions, because indexes 0 to 15 are read
	 * directly. It may hold at most 17, the length of keys.
	 */
	public static void sendWound(final DataModelListener listener, Wound wound) {
        int starkCount = 0;
        ArrayList<WoundQuestion> wounds = ToolsApplication.getDatabaseHelper().getAllWoundQuestionsByWound(wound.getId());
        WoundQuestion wq0 = wounds.get(0), wq1 = wounds.get(1), wq2 = wounds.get(2), wq3 = wounds.get(3), wq4 = wounds.get(4);
        // The sum adds every value, but the divisor below counts only questions with a selection
        // (index not -1). For example, four answered questions summing to 10 give 2.5.
        int quest1 = wq0.getValue() + wq1.getValue() + wq2.getValue() + wq3.getValue() + wq4.getValue();
        double symptomsAvg = 0;

        int counter = 0;
        if (wq0.getIndexSelected() != -1)
            counter++;
        if (wq1.getIndexSelected() != -1)
            counter++;
        if (wq2.getIndexSelected() != -1)
            counter++;
        if (wq3.getIndexSelected() != -1)
            counter++;
        if (wq4.getIndexSelected() != -1)
            counter++;

        // If no question in the group is answered, the average stays 0 and there is no division by
        // zero.
        if (counter > 0)
            symptomsAvg = quest1 / (double) counter;

        WoundQuestion wq5 = wounds.get(5), wq6 = wounds.get(6), wq7 = wounds.get(7), wq8 = wounds.get(8), wq9 = wounds.get(9);
        int quest2 = wq5.getValue() + wq6.getValue() + wq7.getValue() + wq8.getValue() + wq9.getValue();
        counter = 0;
        if (wq5.getIndexSelected() != -1)
            counter++;
        if (wq6.getIndexSelected() != -1)
            counter++;
        if (wq7.getIndexSelected() != -1)
            counter++;
        if (wq8.getIndexSelected() != -1)
            counter++;
        if (wq9.getIndexSelected() != -1)
            counter++;

        double stressAvg = 0;
        if (counter > 0)
            stressAvg = quest2 / (double) counter;

		WoundQuestion wq10 = wounds.get(10), wq11 = wounds.get(11), wq12 = wounds.get(12), wq13 = wounds.get(13);
		WoundQuestion wq14 = wounds.get(14), wq15 = wounds.get(15);
        int quest3 = wq10.getValue() + wq11.getValue() + wq12.getValue() + wq13.getValue() + wq14.getValue() + wq15.getValue();
        counter = 0;
        if (wq10.getIndexSelected() != -1)
            counter++;
        if (wq11.getIndexSelected() != -1)
            counter++;
        if (wq12.getIndexSelected() != -1)
            counter++;
        if (wq13.getIndexSelected() != -1)
            counter++;
        if (wq14.getIndexSelected() != -1)
            counter++;
        if (wq15.getIndexSelected() != -1)
            counter++;

        double eLifeAvg = 0;
        if (counter > 0)
            eLifeAvg = quest3 / (double) counter;

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();
        // keys[i] is the option id for question i + 1.
        String[] keys = new String[]{"29720", "29984", "29986", "29988", "29990", "29992", "29994", "29996", "29998", "30000", "30002", "30004", "30006", "30008", "30010", "30012", "30014"};
        for (int i = 0; i < wounds.size(); i++) {
            WoundQuestion wq = wounds.get(i);
            // An answered question is sent as an option string. An unanswered one is sent as an
            // empty list.
            if (wq.getIndexSelected() != -1)
                attributes.put(String.format("wqol%d", i + 1), String.format("e-%s-option-%d", keys[i], wq.getIndexSelected()));
            else
                attributes.put(String.format("wqol%d", i + 1), new ArrayList<>());

            // Answers 3 and 4 count towards the "strong / very strong" score
            if (wq.getIndexSelected() == 3 || wq.getIndexSelected() == 4)
                starkCount++;
        }
        // The stored score goes out with two decimals under four keys, with any comma turned into
        // a dot.
        String score = BaseActivity.removeZerosTwoDecimals(wound.getScore()).replace(",", ".");
        attributes.put("wqolsc", score);
        attributes.put("wqolsc1", score);
        attributes.put("wqolsc_slider", score);
        attributes.put("score", score);
        attributes.put("starksehrScore", String.format("%d", starkCount));
        // The divisor is fixed at 17, whatever the list size. For example, 5 strong answers give
        // round(5 / 17 * 100) = round(29.4) = 29.
        attributes.put("starksehrScore%", String.format("%d", (int) Math.round((starkCount / 17.0) * 100)));
        String body = BaseActivity.removeZerosTwoDecimals(symptomsAvg).replace(",", ".");
        String psyche = BaseActivity.removeZerosTwoDecimals(stressAvg).replace(",", ".");
        String evlife = BaseActivity.removeZerosTwoDecimals(eLifeAvg).replace(",", ".");
        attributes.put("body", body);
        attributes.put("body1", body);
        attributes.put("psyche", psyche);
        attributes.put("psyche1", psyche);
        attributes.put("evlife", evlife);
        attributes.put("evlife1", evlife);
        attributes.put("web", "0");
        attributes.put("ios", "0");
        attributes.put("android", "1");
        data.put("attributes", attributes);
        HashMap<String, Object> object = new HashMap<>();
        object.put("data", data);
        executeOperation(DownloadOperation.POST_WOUND, object, listener);
	}

	/**
	 * Posts only the pain level plus the platform flags.
	 */
	public static void sendPain(final DataModelListener listener, final Pain pain) {
		HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("painlev", String.valueOf(pain.getScore()));
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");
        data.put("attributes", attributes);
        HashMap<String, Object> object = new HashMap<>();
        object.put("data", data);
		executeOperation(DownloadOperation.POST_PAIN, object, listener);
	}

	/**
	 * Computes the weighted EASI share per region and posts it with every answer and the
	 * unweighted sums. Each region's four severity grades are summed, then multiplied by its area
	 * grade.
	 */
	public static void sendEasi(final DataModelListener listener, final Easi easi) {
        int hd = 0, ar = 0, tr = 0, leg = 0;
        int hS = easi.getErythemaHead() + easi.getInfiltrationHead() + easi.getExcoriationHead() + easi.getLichenificationHead();
        int aS = easi.getErythemaArms() + easi.getInfiltrationArms() + easi.getExcoriationArms() + easi.getLichenificationArms();
        int tS = easi.getErythemaTrunk() + easi.getInfiltrationTrunk() + easi.getExcoriationTrunk() + easi.getLichenificationTrunk();
        int lS = easi.getErythemaLegs() + easi.getInfiltrationLegs() + easi.getExcoriationLegs() + easi.getLichenificationLegs();
        hd = easi.getAreaHead() * hS;
        ar = easi.getAreaArms() * aS;
        tr = easi.getAreaTrunk() * tS;
        leg = easi.getAreaLegs() * lS;
        double hd_score, arms_score, trunk_score, leg_score;
        // The weights depend on the age group. Under eight they are 0.2, 0.2, 0.3 and 0.3.
        // Otherwise they are 0.1, 0.2, 0.3 and 0.4. For example, a head sum of 4 at area 3 gives
        // 12, which is 2.4 under eight and 1.2 otherwise.
        if (easi.isUnderEight()) {
            hd_score = hd * 0.2;
            arms_score = ar * 0.2;
            trunk_score = tr * 0.3;
            leg_score = leg * 0.3;
        } else {
            hd_score = hd * 0.1;
            arms_score = ar * 0.2;
            trunk_score = tr * 0.3;
            leg_score = leg * 0.4;
        }
        String h_nr = BaseActivity.removeZerosOneDecimal(hd_score).replace(",", ".");
        String a_nr = BaseActivity.removeZerosOneDecimal(arms_score).replace(",", ".");
        String t_nr = BaseActivity.removeZerosOneDecimal(trunk_score).replace(",", ".");
        String l_nr = BaseActivity.removeZerosOneDecimal(leg_score).replace(",", ".");
        String finalScore = BaseActivity.removeZerosOneDecimal(easi.getScore()).replace(",", ".");
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();
        // Head, legs and total use age-specific keys. Arms and trunk use the same keys in both
        // groups.
        if (easi.isUnderEight()) {
            attributes.put("age", "e-37248-option-0");
            attributes.put("headresu8", h_nr);
            attributes.put("legsresu8", l_nr);
            attributes.put("easiu8", finalScore);
            attributes.put("easiu8-44903", finalScore);
        } else {
            attributes.put("e-37248-option-1", "8+");
            attributes.put("headres", h_nr);
            attributes.put("legsres", l_nr);
            attributes.put("easi", finalScore);
            attributes.put("easi-44902", finalScore);
        }

        attributes.put("%head", String.format("e-37172-option-%s", String.valueOf(easi.getAreaHead())));
        attributes.put("hderyth", String.format("e-37182-option-%s", String.valueOf(easi.getErythemaHead())));
        attributes.put("hdinf", String.format("e-37218-option-%s", String.valueOf(easi.getInfiltrationHead())));
        attributes.put("hdexc", String.format("e-37205-option-%s", String.valueOf(easi.getExcoriationHead())));
        attributes.put("hdlich", String.format("e-37241-option-%s", String.valueOf(easi.getLichenificationHead())));

        attributes.put("armsres", a_nr);
        attributes.put("%arms", String.format("e-37198-option-%s", String.valueOf(easi.getAreaArms())));
        attributes.put("armeryth", String.format("e-37220-option-%s", String.valueOf(easi.getErythemaArms())));
        attributes.put("arminf", String.format("e-37222-option-%s", String.valueOf(easi.getInfiltrationArms())));
        attributes.put("armexc", String.format("e-37225-option-%s", String.valueOf(easi.getExcoriationArms())));
        attributes.put("armlich", String.format("e-37243-option-%s", String.valueOf(easi.getLichenificationArms())));

        attributes.put("trunkres", t_nr);
        attributes.put("%trunk", String.format("e-37208-option-%s", String.valueOf(easi.getAreaTrunk())));
        attributes.put("treryth", String.format("e-37227-option-%s", String.valueOf(easi.getErythemaTrunk())));
        attributes.put("trinf", String.format("e-37236-option-%s", String.valueOf(easi.getInfiltrationTrunk())));
        attributes.put("trexc", String.format("e-37232-option-%s", String.valueOf(easi.getExcoriationTrunk())));
        attributes.put("trlich", String.format("e-37245-option-%s", String.valueOf(easi.getLichenificationTrunk())));

        attributes.put("%legs", String.format("e-37211-option-%s", String.valueOf(easi.getAreaLegs())));
        attributes.put("legeryth", String.format("e-37234-option-%s", String.valueOf(easi.getErythemaLegs())));
        attributes.put("leginf", String.format("e-37229-option-%s", String.valueOf(easi.getInfiltrationLegs())));
        attributes.put("legexc", String.format("e-37239-option-%s", String.valueOf(easi.getExcoriationLegs())));
        attributes.put("leglich", String.format("e-37247-option-%s", String.valueOf(easi.getLichenificationLegs())));

        // These are the unweighted severity sums, before the area and the weight are applied.
        attributes.put("hnr1", String.valueOf(hS));
        attributes.put("arms1", String.valueOf(aS));
        attributes.put("trunkr1", String.valueOf(tS));
        attributes.put("legs1", String.valueOf(lS));
        attributes.put("web", "0");
        attributes.put("ios", "0");
        attributes.put("android", "1");
        data.put("attributes", attributes);
        HashMap<String, Object> object = new HashMap<>();
        object.put("data", data);
		executeOperation(DownloadOperation.POST_EASI, object, listener);
	}

}
