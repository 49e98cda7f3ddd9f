package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaPbiQuestion;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.PsosatQuestion;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.views.BaseActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Each static send method gathers one saved questionnaire into a {"data": {"attributes": {...}}}
 * map of string keys and passes it to executeOperation with its own DownloadOperation and the
 * caller's listener.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Posts a NAPPA QoL result with three subscale averages. The stored question list must hold
     * exactly 20 entries: indices up to 19 are read directly, and the posting loop indexes a
     * 20-element id array for every entry, so a longer list throws ArrayIndexOutOfBoundsException.
     */
    public static void sendNappaQol(final DataModelListener listener,
                                    NappaQol nappaQol) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<NappaQolQuestion> nappaQolQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllNappaQolQuestionsByNappaQol(nappaQol.getId());

        // The list position is the question's identity here, so the database helper has to return
        // the questions in a fixed order.
        NappaQolQuestion nappaQolQuestion2 = nappaQolQuestionsList.get(2);
        NappaQolQuestion nappaQolQuestion3 = nappaQolQuestionsList.get(3);
        NappaQolQuestion nappaQolQuestion4 = nappaQolQuestionsList.get(4);
        NappaQolQuestion nappaQolQuestion6 = nappaQolQuestionsList.get(6);
        NappaQolQuestion nappaQolQuestion7 = nappaQolQuestionsList.get(7);
        NappaQolQuestion nappaQolQuestion8 = nappaQolQuestionsList.get(8);

        //sign scale: all values are summed, only answered questions are counted
        double sumSignsQuestions = 0.0;
        double valueSignsQuestion2 = nappaQolQuestion2.getValue();
        double valueSignsQuestion3 = nappaQolQuestion3.getValue();
        double valueSignsQuestion4 = nappaQolQuestion4.getValue();
        double valueSignsQuestion6 = nappaQolQuestion6.getValue();
        double valueSignsQuestion7 = nappaQolQuestion7.getValue();
        double valueSignsQuestion8 = nappaQolQuestion8.getValue();

        if(nappaQolQuestion2.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        if(nappaQolQuestion3.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        if(nappaQolQuestion4.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        if(nappaQolQuestion6.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        if(nappaQolQuestion7.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        if(nappaQolQuestion8.getIndexSelected() != -1){
            ++sumSignsQuestions;
        }

        // The divisor counts only answered questions, while all six values go into the sum. For
        // example, six values adding up to 6 with four questions answered give 1.5. If nothing is
        // answered the subscale stays 0.0 and nothing is divided by zero.
        double sign = 0.0;
        if(sumSignsQuestions > 0){
            sign = (valueSignsQuestion2 + valueSignsQuestion3 + valueSignsQuestion4 + valueSignsQuestion6 + valueSignsQuestion7 + valueSignsQuestion8) / sumSignsQuestions;
        }

        //stigma scale
        double sumStigmaQuestions = 0.0;
        // Stigma uses positions 13 to 19 and signs uses 2, 3, 4, 6, 7 and 8. Everyday life below
        // takes the rest (0, 1, 5 and 9 to 12), so every position 0 to 19 belongs to exactly one
        // subscale.
        NappaQolQuestion nappaQolQuestion13 = nappaQolQuestionsList.get(13);
        NappaQolQuestion nappaQolQuestion14 = nappaQolQuestionsList.get(14);
        NappaQolQuestion nappaQolQuestion15 = nappaQolQuestionsList.get(15);
        NappaQolQuestion nappaQolQuestion16 = nappaQolQuestionsList.get(16);
        NappaQolQuestion nappaQolQuestion17 = nappaQolQuestionsList.get(17);
        NappaQolQuestion nappaQolQuestion18 = nappaQolQuestionsList.get(18);
        NappaQolQuestion nappaQolQuestion19 = nappaQolQuestionsList.get(19);

        double valueStigmaQuestion13 = nappaQolQuestion13.getValue();
        double valueStigmaQuestion14 = nappaQolQuestion14.getValue();
        double valueStigmaQuestion15 = nappaQolQuestion15.getValue();
        double valueStigmaQuestion16 = nappaQolQuestion16.getValue();
        double valueStigmaQuestion17 = nappaQolQuestion17.getValue();
        double valueStigmaQuestion18 = nappaQolQuestion18.getValue();
        double valueStigmaQuestion19 = nappaQolQuestion19.getValue();

        if(nappaQolQuestion13.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion14.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion15.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion16.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion17.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion18.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        if(nappaQolQuestion19.getIndexSelected() != -1){
            ++sumStigmaQuestions;
        }

        double stigmaQuestionsScore = 0.0;
        if(sumStigmaQuestions > 0){
            stigmaQuestionsScore = (valueStigmaQuestion13 + valueStigmaQuestion14 + valueStigmaQuestion15 + valueStigmaQuestion16 + valueStigmaQuestion17 + valueStigmaQuestion18
                    + valueStigmaQuestion19) / sumStigmaQuestions;
        }

        //everyday life scale
        double sumDailyLifeQuestions = 0.0;
        NappaQolQuestion nappaQolQuestion0 = nappaQolQuestionsList.get(0);
        NappaQolQuestion nappaQolQuestion1 = nappaQolQuestionsList.get(1);
        NappaQolQuestion nappaQolQuestion5 = nappaQolQuestionsList.get(5);
        NappaQolQuestion nappaQolQuestion9 = nappaQolQuestionsList.get(9);
        NappaQolQuestion nappaQolQuestion10 = nappaQolQuestionsList.get(10);
        NappaQolQuestion nappaQolQuestion11 = nappaQolQuestionsList.get(11);
        NappaQolQuestion nappaQolQuestion12 = nappaQolQuestionsList.get(12);

        double valueDailyLifeQuestion0 = nappaQolQuestion0.getValue();
        double valueDailyLifeQuestion1 = nappaQolQuestion1.getValue();
        double valueDailyLifeQuestion5 = nappaQolQuestion5.getValue();
        double valueDailyLifeQuestion9 = nappaQolQuestion9.getValue();
        double valueDailyLifeQuestion10 = nappaQolQuestion10.getValue();
        double valueDailyLifeQuestion11 = nappaQolQuestion11.getValue();
        double valueDailyLifeQuestion12 = nappaQolQuestion12.getValue();

        if(nappaQolQuestion0.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion1.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion5.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion9.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion10.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion11.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        if(nappaQolQuestion12.getIndexSelected() != -1){
            ++sumDailyLifeQuestions;
        }

        double dailyLifeQuestionsScore = 0.0;
        if(sumDailyLifeQuestions > 0){
            dailyLifeQuestionsScore = (valueDailyLifeQuestion0 + valueDailyLifeQuestion1 + valueDailyLifeQuestion5 + valueDailyLifeQuestion9 + valueDailyLifeQuestion10 + valueDailyLifeQuestion11
                    + valueDailyLifeQuestion12) / sumDailyLifeQuestions;
        }

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        // Position i in this array gives the server id for list entry i. The ids are not
        // contiguous, so reordering either this array or the list changes which id each answer is
        // sent under.
        int[] idQuestions = new int[]{33390, 33391, 33392, 33393, 33394, 33395, 33396, 33427, 33428, 33429,
                33430, 33431, 33432, 33433, 33448, 33450, 33452, 33454, 33456, 33458};

        for(int i = 0; i < nappaQolQuestionsList.size(); i++){
            NappaQolQuestion nQ = nappaQolQuestionsList.get(i);
            // Keys are 1-based: list entry 0 is posted as "QoL1" and entry 19 as "QoL20".
            String qolId = String.format("QoL%s", String.valueOf(i+1));

            // An answer goes out as "e-<id>-option-<selected index>", for example
            // "e-33390-option-2" for entry 0 with index 2 selected.
            if(nQ.getIndexSelected() != -1){
                attributesObject.put(qolId, String.format("e-%s-option-%s", String.valueOf(idQuestions[i]), String.valueOf(nQ.getIndexSelected())));
            }else{
                // An unanswered question (index -1) is sent as an empty list, which serializes as
                // an empty JSON array rather than a string.
                attributesObject.put(qolId, new ArrayList<>());
            }
        }

        String oscore = BaseActivity.removeZerosTwoDecimals(nappaQol.getScore());
        // Any comma in the formatted number becomes a dot, so "1,5" is sent as "1.5". Every
        // decimal value in these payloads goes through the same replacement.
        oscore = oscore.replace(",", ".");
        // Both keys carry the same value, and the same holds for the other numbered twins below.
        attributesObject.put("QoLRes", oscore);
        attributesObject.put("QoLRes1", oscore);

        String signs = BaseActivity.removeZerosTwoDecimals(sign);
        signs = signs.replace(",", ".");

        String stigma = BaseActivity.removeZerosTwoDecimals(stigmaQuestionsScore);
        stigma = stigma.replace(",", ".");

        String dailyLife = BaseActivity.removeZerosTwoDecimals(dailyLifeQuestionsScore);
        dailyLife = dailyLife.replace(",", ".");

        attributesObject.put("signs", signs);
        attributesObject.put("signs1", signs);
        attributesObject.put("stigma", stigma);
        attributesObject.put("stigma2", stigma);
        attributesObject.put("everyday", dailyLife);
        attributesObject.put("everyday1", dailyLife);

        // These platform flags are sent as strings, with "android" always "1" from this code.
        attributesObject.put("web", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_NAPPA_QOL, jsonObject, listener);
    }

    /**
     * Posts a NAPPA PBI result. The question list must hold at least 48 entries. Entries 0 to 23
     * are the PNQ items and entries 24 to 47 are the PBQ items, and item i of one block is paired
     * with item i of the other.
     */
    public static void sendNappaPbi(final DataModelListener listener,
                                    NappaPbi nappaPbi) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<NappaPbiQuestion> nappaPbiQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllNappaPbiQuestionsByNappaPbi(nappaPbi.getId());

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();


        String timeDateHealthProblem = "";

        // A null or empty date, or one that fails to parse, is sent as an empty string. A parse
        // failure is only printed, so the post still goes ahead.
        if(nappaPbi.getSinceWhen()!=null && !nappaPbi.getSinceWhen().isEmpty()){
            DateFormat formatter = DateFormat.getDateInstance();
            try {
                // The stored text is read with the default-locale medium date format and
                // re-emitted as yyyy-MM-dd, so it must have been saved in that same locale's
                // format to parse.
                Date date = formatter.parse(nappaPbi.getSinceWhen());
                timeDateHealthProblem = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        attributesObject.put("datepbq", timeDateHealthProblem);
        // A null treatment is sent as an empty string, never as a missing key.
        attributesObject.put("treatpbq", (nappaPbi.getTreatment()!= null && !nappaPbi.getTreatment().isEmpty() ? nappaPbi.getTreatment() : ""));

        attributesObject.put("dkpbq", (nappaPbi.isDontKnow() ? "1" : "0"));

        // Both id arrays list the higher id first at positions 10 and 11. The array order, not
        // numeric order, ties an id to a question, so these two arrays must stay aligned with each
        // other and with the list.
        int[] idQuestionsPNQ = new int[]{33238,33239,33240,33241,33242,33243,33244,33245,33246,33247,33249,33248,
                33250,33251,33252,33253,33254,33255,33256,33257,33258,33259,33260,33261};

        int[] idQuestionsPBQ = new int[]{33142,33143,33144,33145,33146,33147,33148,33149,33150,33151,33153,33152,
                33154,33155,33156,33157,33158,33159,33160,33161,33162,33163,33164,33165};

        for(int i = 0; i < 24; i++){
            NappaPbiQuestion pnq = nappaPbiQuestionsList.get(i);
            // Item i of the PBQ block sits 24 places after its PNQ partner. For i = 0 that is list
            // entries 0 and 24, posted as "pn1q" and "PB1Q".
            NappaPbiQuestion pbq = nappaPbiQuestionsList.get(24+i);
            String pnqId = String.format("pn%sq", String.valueOf(i+1));
            String pbqId = String.format("PB%sQ", String.valueOf(i+1));

            if(pnq.getIndexSelected() != -1){
                attributesObject.put(pnqId, String.format("e-%s-option-%s", String.valueOf(idQuestionsPNQ[i]), String.valueOf(pnq.getIndexSelected())));
            }else{
                attributesObject.put(pnqId, new ArrayList<>());
            }

            if(pbq.getIndexSelected() != -1){
                attributesObject.put(pbqId, String.format("e-%s-option-%s", String.valueOf(idQuestionsPBQ[i]), String.valueOf(pbq.getIndexSelected())));
            }else{
                attributesObject.put(pbqId, new ArrayList<>());
            }
        }

        // The PNQ and PBQ results are posted with String.valueOf, unformatted. Only the final
        // score goes through the two-decimal trimming and the comma-to-dot replacement.
        attributesObject.put("pnqres", String.valueOf(nappaPbi.getPnq()));
        attributesObject.put("pnqres1", String.valueOf(nappaPbi.getPnq()));
        attributesObject.put("pnqres2", String.valueOf(nappaPbi.getPnq()));
        attributesObject.put("pnqres3", String.valueOf(nappaPbi.getPnq()));
        attributesObject.put("pbqres", String.valueOf(nappaPbi.getPbq()));
        attributesObject.put("pbqres2", String.valueOf(nappaPbi.getPbq()));
        attributesObject.put("pbqres3", String.valueOf(nappaPbi.getPbq()));
        attributesObject.put("pbqrest", String.valueOf(nappaPbi.getPbq()));
        attributesObject.put("pbqrest1", String.valueOf(nappaPbi.getPbq()));
        String finalScore = BaseActivity.removeZerosTwoDecimals(nappaPbi.getScore());
        finalScore = finalScore.replace(",", ".");
        attributesObject.put("finalscore", finalScore);
        attributesObject.put("finalscore2", finalScore);

        // This request sends each platform flag twice, once under a suffixed key and once under
        // the plain key.
        attributesObject.put("web-44013", "0");
        attributesObject.put("web", "0");
        attributesObject.put("iOS-44014", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android-44015", "1");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_NAPPA_PBI, jsonObject, listener);
    }

    /**
     * Posts the NAPPA clinical nail values as plain String.valueOf text, with no decimal trimming.
     * Keys are sent verbatim, including their mixed case. The key names show that the 1 to 5
     * numbering runs in opposite directions on each side: getter 1 maps to "LHlf..." on the left
     * hand but "RHt..." on the right, and to "LFlt..." on the left foot but "RFbt..." on the
     * right.
     */
    public static void sendNappaClin(final DataModelListener listener,
                                    NappaClin nappaClin) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        //left hand
        attributesObject.put("LHlfm1", String.valueOf(nappaClin.getMatrix1LeftHand()));
        attributesObject.put("LHlfB1", String.valueOf(nappaClin.getBed1LeftHand()));
        attributesObject.put("LHrfM2", String.valueOf(nappaClin.getMatrix2LeftHand()));
        attributesObject.put("LHrfB2", String.valueOf(nappaClin.getBed2LeftHand()));
        attributesObject.put("LHmfM3", String.valueOf(nappaClin.getMatrix3LeftHand()));
        attributesObject.put("LHmfB3", String.valueOf(nappaClin.getBed3LeftHand()));
        attributesObject.put("LHifM4", String.valueOf(nappaClin.getMatrix4LeftHand()));
        attributesObject.put("LHifB4", String.valueOf(nappaClin.getBed4LeftHand()));
        attributesObject.put("LHtM5", String.valueOf(nappaClin.getMatrix5LeftHand()));
        attributesObject.put("LHtB5", String.valueOf(nappaClin.getBed5LeftHand()));

        //right hand
        attributesObject.put("RHtM1", String.valueOf(nappaClin.getMatrix1RightHand()));
        attributesObject.put("RHtB1", String.valueOf(nappaClin.getBed1RightHand()));
        attributesObject.put("RHifM2", String.valueOf(nappaClin.getMatrix2RightHand()));
        attributesObject.put("RHifB2", String.valueOf(nappaClin.getBed2RightHand()));
        attributesObject.put("RHmfM3", String.valueOf(nappaClin.getMatrix3RightHand()));
        attributesObject.put("RHmfB3", String.valueOf(nappaClin.getBed3RightHand()));
        attributesObject.put("RHrfM4", String.valueOf(nappaClin.getMatrix4RightHand()));
        attributesObject.put("RHrfB4", String.valueOf(nappaClin.getBed4RightHand()));
        attributesObject.put("RHlfm5", String.valueOf(nappaClin.getMatrix5RightHand()));
        attributesObject.put("RHlfB5", String.valueOf(nappaClin.getBed5RightHand()));

        //left foot
        attributesObject.put("LFltM1", String.valueOf(nappaClin.getMatrix1LeftFoot()));
        attributesObject.put("LFltB1", String.valueOf(nappaClin.getBed1LeftFoot()));
        attributesObject.put("LFd4M2", String.valueOf(nappaClin.getMatrix2LeftFoot()));
        attributesObject.put("LFd4B2", String.valueOf(nappaClin.getBed2LeftFoot()));
        attributesObject.put("LFd3M3", String.valueOf(nappaClin.getMatrix3LeftFoot()));
        attributesObject.put("LFd3B3", String.valueOf(nappaClin.getBed3LeftFoot()));
        attributesObject.put("LFd2M4", String.valueOf(nappaClin.getMatrix4LeftFoot()));
        attributesObject.put("LFd2B4", String.valueOf(nappaClin.getBed4LeftFoot()));
        attributesObject.put("LFbtM5", String.valueOf(nappaClin.getMatrix5LeftFoot()));
        attributesObject.put("LFbtB5", String.valueOf(nappaClin.getBed5LeftFoot()));

        //right foot
        attributesObject.put("RFbtM1", String.valueOf(nappaClin.getMatrix1RightFoot()));
        attributesObject.put("RFbtB1", String.valueOf(nappaClin.getBed1RightFoot()));
        attributesObject.put("RFd2M2", String.valueOf(nappaClin.getMatrix2RightFoot()));
        attributesObject.put("RFd2B2", String.valueOf(nappaClin.getBed2RightFoot()));
        attributesObject.put("RFd3M3", String.valueOf(nappaClin.getMatrix3RightFoot()));
        attributesObject.put("RFd3B3", String.valueOf(nappaClin.getBed3RightFoot()));
        attributesObject.put("RFd4M4", String.valueOf(nappaClin.getMatrix4RightFoot()));
        attributesObject.put("RFd4B4", String.valueOf(nappaClin.getBed4RightFoot()));
        attributesObject.put("RFltM5", String.valueOf(nappaClin.getMatrix5RightFoot()));
        attributesObject.put("RFltB5", String.valueOf(nappaClin.getBed5RightFoot()));

        //nail score
        attributesObject.put("Nclin", String.valueOf(nappaClin.getScore()));
        // The score goes out unformatted under both keys.
        attributesObject.put("Nclin2", String.valueOf(nappaClin.getScore()));

        //Flags
        attributesObject.put("web", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_NAPPA_CLIN, jsonObject, listener);
    }

    /**
     * Posts a PsoSat result. The question list must hold at least 7 entries, because index 6 is
     * read directly, and at most 8, because the posting loop indexes an 8-element id array.
     */
    public static void sendPsosat(final DataModelListener listener,
                                     Psosat psosat) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<PsosatQuestion> psosatQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllPsosatQuestionsByPsosat(psosat.getId());

        // The satisfaction subscale uses list positions 0, 1, 2, 3 and 5. Position 5 is read into
        // the variable named Q5, so the variable suffixes do not match list positions.
        PsosatQuestion psosatQuestion1Q1 = psosatQuestionsList.get(0);
        PsosatQuestion psosatQuestion1Q2 = psosatQuestionsList.get(1);
        PsosatQuestion psosatQuestion1Q3 = psosatQuestionsList.get(2);
        PsosatQuestion psosatQuestion1Q4 = psosatQuestionsList.get(3);
        PsosatQuestion psosatQuestion1Q5 = psosatQuestionsList.get(5);

        //subscale satisfaction
        double sumSatisfactionQuestions = 0.0;
        double valueQuestion1Q1 = psosatQuestion1Q1.getValue();
        double valueQuestion1Q2 = psosatQuestion1Q2.getValue();
        double valueQuestion1Q3 = psosatQuestion1Q3.getValue();
        double valueQuestion1Q4 = psosatQuestion1Q4.getValue();
        double valueQuestion1Q5 = psosatQuestion1Q5.getValue();
        double valueSatisfactionAverage = 0.0;

        if(psosatQuestion1Q1.getIndexSelected()!=-1) {
            ++sumSatisfactionQuestions;
        }
        if(psosatQuestion1Q2.getIndexSelected()!=-1) {
            ++sumSatisfactionQuestions;
        }
        if(psosatQuestion1Q3.getIndexSelected()!=-1) {
            ++sumSatisfactionQuestions;
        }
        if(psosatQuestion1Q4.getIndexSelected()!=-1) {
            ++sumSatisfactionQuestions;
        }
        if(psosatQuestion1Q5.getIndexSelected()!=-1) {
            ++sumSatisfactionQuestions;
        }

        if(sumSatisfactionQuestions > 0) {
            valueSatisfactionAverage = (valueQuestion1Q1 + valueQuestion1Q2 + valueQuestion1Q3 + valueQuestion1Q4 + valueQuestion1Q5) / 5.0;
        }

        //subscale burden
        double sumBurdenQuestions = 0.0;
        // The burden subscale uses positions 4 and 6. Position 7, if present, is posted but is not
        // part of either subscale.
        PsosatQuestion psosatQuestion1Q6 = psosatQuestionsList.get(4);
        PsosatQuestion psosatQuestion1Q7 = psosatQuestionsList.get(6);
        double valueQuestion1Q6 = psosatQuestion1Q6.getValue();
        double valueQuestion1Q7 = psosatQuestion1Q7.getValue();
        double valueBurdenAverage = 0.0;

        if(psosatQuestion1Q6.getIndexSelected()!=-1) {
            ++sumBurdenQuestions;
        }
        if(psosatQuestion1Q7.getIndexSelected()!=-1) {
            ++sumBurdenQuestions;
        }

        if(sumBurdenQuestions > 0) {
            valueBurdenAverage = (valueQuestion1Q6 + valueQuestion1Q7) / 2.0;
        }

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        // As in the QoL case, position i maps to list entry i, and keys are 1-based ("Pso1" to
        // "Pso8").
        int[] idQuestions = new int[]{33921, 33922, 33923, 33924, 33925,
                 33926, 33927, 33995};
        for(int i = 0; i < psosatQuestionsList.size(); i++){
            PsosatQuestion pQa = psosatQuestionsList.get(i);
            String qolId = String.format("Pso%s", String.valueOf(i+1));
            if(pQa.getIndexSelected() != -1){
                attributesObject.put(qolId, String.format("e-%s-option-%s", String.valueOf(idQuestions[i]), String.valueOf(pQa.getIndexSelected())));
            }else{
                attributesObject.put(qolId, new ArrayList<>());
            }
        }

        // The overall score is sent via String.valueOf without trimming or comma replacement. Only
        // the two subscale averages below are formatted that way.
        String oscore = String.valueOf(psosat.getScore());
        attributesObject.put("PsoSatRes", oscore);
        attributesObject.put("PsoSatRes1", oscore);
        String subsatisfaction = BaseActivity.removeZerosTwoDecimals(valueSatisfactionAverage);
        subsatisfaction = subsatisfaction.replace(",", ".");
        String subburden = BaseActivity.removeZerosTwoDecimals(valueBurdenAverage);
        subburden = subburden.replace(",", ".");
        attributesObject.put("subsatisf", subsatisfaction);
        attributesObject.put("subsatisf-44729", subsatisfaction);
        attributesObject.put("subburden", subburden);
        attributesObject.put("subburden-44734", subburden);

        attributesObject.put("web", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_PSOSAT, jsonObject, listener);
    }

    /**
     * Posts a SA-EASI result. Every numeric value here goes through the one-decimal trimming and
     * has any comma turned into a dot, so for example "2,5" is sent as "2.5".
     */
    public static void sendSaEasi(final DataModelListener listener,
                                     SaEasi saEasi) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        // The four region keys are sent with their own names as values.
        attributesObject.put("kopf", "kopf");
        attributesObject.put("arme", "arme");
        attributesObject.put("stamm", "stamm");
        attributesObject.put("beine", "beine");
        String headValue = BaseActivity.removeZerosOneDecimal(saEasi.getHeadValue());
        headValue = headValue.replace(",", ".");
        attributesObject.put("PalmKopf", headValue);
        String armsValue = BaseActivity.removeZerosOneDecimal(saEasi.getArmsValue());
        armsValue = armsValue.replace(",", ".");
        attributesObject.put("PalmArme", armsValue);
        String trunkValue = BaseActivity.removeZerosOneDecimal(saEasi.getTrunkValue());
        trunkValue = trunkValue.replace(",", ".");
        attributesObject.put("PalmStamm", trunkValue);
        String legsValue = BaseActivity.removeZerosOneDecimal(saEasi.getLegsValue());
        legsValue = legsValue.replace(",", ".");
        attributesObject.put("PalmBeine", legsValue);

        String redness = BaseActivity.removeZerosOneDecimal(saEasi.getRedness());
        redness = redness.replace(",", ".");
        attributesObject.put("VASr", redness);
        String thickness = BaseActivity.removeZerosOneDecimal(saEasi.getThickness());
        thickness = thickness.replace(",", ".");
        attributesObject.put("VASdic", thickness);
        String dryness = BaseActivity.removeZerosOneDecimal(saEasi.getDryness());
        dryness = dryness.replace(",", ".");
        attributesObject.put("VAStr", dryness);
        String scratches = BaseActivity.removeZerosOneDecimal(saEasi.getScratches());
        scratches = scratches.replace(",", ".");
        attributesObject.put("VASkr", scratches);
        String itching = BaseActivity.removeZerosOneDecimal(saEasi.getItching());
        itching = itching.replace(",", ".");
        attributesObject.put("VASju", itching);

        String acute = BaseActivity.removeZerosOneDecimal(saEasi.getAcuteSaEASI());
        acute = acute.replace(",", ".");
        attributesObject.put("SaEasi_Acute2", acute);
        attributesObject.put("SaEasi_Acute", acute);
        String chronic = BaseActivity.removeZerosOneDecimal(saEasi.getChronicSaEASI());
        chronic = chronic.replace(",", ".");
        attributesObject.put("SaEasi_Chron2", chronic);
        attributesObject.put("SaEasi_Chron", chronic);
        String score = BaseActivity.removeZerosOneDecimal(saEasi.getScore());
        score = score.replace(",", ".");
        attributesObject.put("SaEasi_Total2", score);
        attributesObject.put("SaEasi_Total", score);

        String totalBodySurfaceAreaInvolved = BaseActivity.removeZerosOneDecimal(saEasi.getTotalBodySurfaceAreaInvolved());
        totalBodySurfaceAreaInvolved = totalBodySurfaceAreaInvolved.replace(",", ".");
        // "scoreBody%3" is a literal key string, not a format pattern. Both keys carry the same
        // body-surface value.
        attributesObject.put("scoreBody%3", totalBodySurfaceAreaInvolved);
        attributesObject.put("scoreBSA", totalBodySurfaceAreaInvolved);

        attributesObject.put("web", "0");
        // This request spells the flag key "iOS", unlike the "ios" key in the other posts. Each
        // key goes to the server exactly as written.
        attributesObject.put("iOS", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_SA_EASI, jsonObject, listener);
    }

}
