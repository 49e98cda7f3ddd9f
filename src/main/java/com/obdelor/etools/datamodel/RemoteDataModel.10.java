package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.datamodel.objects.Gad2Question;
import com.obdelor.etools.datamodel.objects.Gad2QuestionResponse;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.datamodel.objects.Phq2Question;
import com.obdelor.etools.datamodel.objects.Phq2QuestionResponse;
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.datamodel.objects.PsaScreeningQuestion;
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.datamodel.objects.Who5Question;
import com.obdelor.etools.datamodel.objects.Who5QuestionResponse;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds the request body for each questionnaire and hands it to executeOperation. Every body is
 * nested as {"data": {"attributes": {...}}}. Attribute values are strings, or a list where an item
 * is unanswered or multi-valued.
 */
public class RemoteDataModel extends BroadcastReceiver {
    public static void sendWho5(final DataModelListener listener, final Who5 who) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // These initial values are replaced on every page pass. With no pages, no WHO item keys
        // are put at all.
        String numberFormat = "e-43401-option-%d0";
        String key = "WHO1";

        final ArrayList<ArrayList<Who5Question>> lists = ToolsApplication.getDatabaseHelper().getAllWho5QuestionsByWho5DividedByPage(who.getId());
        for (int j = 0; j < lists.size(); j++) {
            // Picks key and option prefix by page position. Every page after index 3 maps to WHO5.
            if (j == 0) {
                numberFormat = "e-43401-option-%d0";
                key = "WHO1";
            } else if (j == 1) {
                numberFormat = "e-43402-option-%d0";
                key = "WHO2";
            } else if (j == 2) {
                numberFormat = "e-43403-option-%d0";
                key = "WHO3";
            } else if (j == 3) {
                numberFormat = "e-43404-option-%d0";
                key = "WHO4";
            } else {
                numberFormat = "e-43034-option-%d0";
                key = "WHO5";
            }

            // -1 marks "nothing selected on this page".
            int selectedIndex = -1;
            ArrayList<Who5Question> who5Questions = lists.get(j);
            // Starts at 1 because entry 0 of each page is not an answer row. If several checkboxes
            // are selected, the last one wins because the loop never breaks.
            for (int i = 1; i < who5Questions.size(); i++) {
                Who5Question who5Question = who5Questions.get(i);

                if (who5Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    // Assumes every checkbox question has at least one stored response. An empty
                    // response list throws IndexOutOfBoundsException here, and only the first
                    // response is read.
                    Who5QuestionResponse who5QuestionResponse = (Who5QuestionResponse) ToolsApplication.getDatabaseHelper().getAllWho5QuestionResponsesByWho5Question(who5Question.getId()).get(0);

                    if (who5QuestionResponse.isSelected()) {
                        // Maps the checkbox position to the value sent. Rows 1 to 5 give 0, 10,
                        // 20, 30, 40, and row 6 jumps to 400. With the trailing "0" in the format,
                        // row 3 sends "e-43401-option-200" and row 6 sends "e-43401-option-4000".
                        if (i != 6) {
                            selectedIndex = (i - 1) * 10;
                        } else {
                            selectedIndex = 4 * 100;
                        }
                    }
                }
            }

            // An unanswered page is sent as an empty list rather than being left out.
            if (selectedIndex != -1) {
                mAttributesObject.put(key, String.format(numberFormat, selectedIndex));
            } else {
                mAttributesObject.put(key, new ArrayList<String>());
            }
        }

        // Any comma in the formatted score becomes a dot, so the sent number always uses a dot as
        // the decimal separator.
        mAttributesObject.put("WHOScore", BaseActivity.removeZerosOneDecimal(who.getScore()).replace(",", "."));
        mAttributesObject.put("WHOScore1", BaseActivity.removeZerosOneDecimal(who.getScore()).replace(",", "."));
        // Scales the raw score to a percentage of 25, e.g. a score of 18 sends "72".
        mAttributesObject.put("WHOScore%1", BaseActivity.removeZerosOneDecimal(who.getScore() / 25.0 * 100.0).replace(",", "."));
        mAttributesObject.put("WHOScore1%", BaseActivity.removeZerosOneDecimal(who.getScore() / 25.0 * 100.0).replace(",", "."));

        // Every request carries these platform flags, with only android set to "1".
        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        // The attributes map must sit under "data", which is the single top-level entry of the
        // request.
        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_WHO5, mRequestObject, listener);
    }

    public static void sendGad2(final DataModelListener listener, final Gad2 gad) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String numberFormat = "e-43015-option-%d";
        String key = "gad1";

        final ArrayList<ArrayList<Gad2Question>> lists = ToolsApplication.getDatabaseHelper().getAllGad2QuestionsByGad2DividedByPage(gad.getId());
        for (int j = 0; j < lists.size(); j++) {
            // Only the first page maps to gad1; every later page maps to gad2.
            if (j == 0) {
                numberFormat = "e-43015-option-%d";
                key = "gad1";
            } else {
                numberFormat = "e-43014-option-%d";
                key = "gad2";
            }

            int selectedIndex = -1;
            ArrayList<Gad2Question> gad2Questions = lists.get(j);
            // Starts at 2 because the first two entries of each page are not answer rows. The
            // option number is the row offset from there, e.g. row 4 sends "e-43015-option-2".
            for (int i = 2; i < gad2Questions.size(); i++) {
                Gad2Question gad2Question = gad2Questions.get(i);

                if (gad2Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    // Same precondition as in sendWho5: each checkbox question needs at least one
                    // response, or get(0) throws.
                    Gad2QuestionResponse gad2QuestionResponse = (Gad2QuestionResponse) ToolsApplication.getDatabaseHelper().getAllGad2QuestionResponsesByGad2Question(gad2Question.getId()).get(0);

                    if (gad2QuestionResponse.isSelected()) {
                        selectedIndex = i - 2;
                    }
                }
            }

            if (selectedIndex != -1) {
                mAttributesObject.put(key, String.format(numberFormat, selectedIndex));
            } else {
                mAttributesObject.put(key, new ArrayList<String>());
            }
        }

        mAttributesObject.put("gadres", BaseActivity.removeZerosOneDecimal(gad.getScore()).replace(",", "."));
        mAttributesObject.put("gadres1", BaseActivity.removeZerosOneDecimal(gad.getScore()).replace(",", "."));

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_GAD2, mRequestObject, listener);
    }

    public static void sendPhq2(final DataModelListener listener, final Phq2 phq) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String numberFormat = "e-43002-option-%d";
        String key = "phq1";

        final ArrayList<ArrayList<Phq2Question>> lists = ToolsApplication.getDatabaseHelper().getAllPhq2QuestionsByPhq2DividedByPage(phq.getId());
        for (int j = 0; j < lists.size(); j++) {
            // Only the first page maps to phq1; every later page maps to phq2.
            if (j == 0) {
                numberFormat = "e-43002-option-%d";
                key = "phq1";
            } else {
                numberFormat = "e-43001-option-%d";
                key = "phq2";
            }

            int selectedIndex = -1;
            ArrayList<Phq2Question> phq2Questions = lists.get(j);
            // Same layout as sendGad2: rows from index 2 on, option number i - 2, last selected
            // row wins.
            for (int i = 2; i < phq2Questions.size(); i++) {
                Phq2Question phq2Question = phq2Questions.get(i);

                if (phq2Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    // Each checkbox question needs at least one stored response, or get(0) throws.
                    Phq2QuestionResponse phq2QuestionResponse = (Phq2QuestionResponse) ToolsApplication.getDatabaseHelper().getAllPhq2QuestionResponsesByPhq2Question(phq2Question.getId()).get(0);

                    if (phq2QuestionResponse.isSelected()) {
                        selectedIndex = i - 2;
                    }
                }
            }

            if (selectedIndex != -1) {
                mAttributesObject.put(key, String.format(numberFormat, selectedIndex));
            } else {
                mAttributesObject.put(key, new ArrayList<String>());
            }
        }

        mAttributesObject.put("phqres", BaseActivity.removeZerosOneDecimal(phq.getScore()).replace(",", "."));
        mAttributesObject.put("phqres1", BaseActivity.removeZerosOneDecimal(phq.getScore()).replace(",", "."));

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_PHQ2, mRequestObject, listener);
    }

    public static void sendSalben(final DataModelListener listener, final Salben salben) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // BSA is 0.25 per hand, multiplied through by times and then days. For example, 3 hands, 2
        // times and 5 days give 0.75, 1.5 and 7.5.
        double handsBsa = 0.25 * salben.getHands();
        double timesBsa = 0.25 * salben.getHands() * salben.getTimes();
        double daysBsa = 0.25 * salben.getHands() * salben.getTimes() * salben.getDays();

        // Math.round rounds halves up, so 3 hands give 2 * 0.75 = 1.5, which is sent as 2.
        long handsLong1 = Math.round(2 * handsBsa);
        long handsLong2 = Math.round(2 * handsBsa);
        long timesLong = salben.getTimes();
        long daysLong = salben.getDays();

        int bsaScore = salben.getHands();

        // With zero hands, none of the measurement keys are sent; the request then carries only
        // the platform flags.
        if (salben.getHands() != 0) {
            mAttributesObject.put("hands", String.valueOf(salben.getHands()));
            mAttributesObject.put("times", String.valueOf(salben.getTimes()));
            mAttributesObject.put("days", String.valueOf(salben.getDays()));

            mAttributesObject.put("bsa", String.format("%d", bsaScore));
            mAttributesObject.put("topicTr-42580", String.format("%d", handsLong1));
            mAttributesObject.put("topicTr-44165", String.format("%d", handsLong2));
            mAttributesObject.put("topicTr", String.format("%.2f", handsBsa));
            mAttributesObject.put("topicTrTimes", String.format("%.2f", handsBsa));
            mAttributesObject.put("bsa-44154", String.format("%.2f", handsBsa));
            mAttributesObject.put("bsa-44174", String.format("%.2f", timesBsa));
            mAttributesObject.put("bsa-44310", String.format("%.2f", daysBsa));
            mAttributesObject.put("resultfield.elementId-44160", String.format("%d", timesLong));
            mAttributesObject.put("resultfield.elementId-44161", String.format("%d", daysLong));
            // Sends the unrounded doubled value, e.g. "1.50" for 3 hands, next to the rounded
            // integer form above.
            mAttributesObject.put("resultfield.elementId-44162", String.format("%.2f", 2 * handsBsa));
            mAttributesObject.put("resultfield.elementId-44170", String.format("%.2f", 2 * handsBsa));
        }

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_SALBEN, mRequestObject, listener);
    }

    /**
     * Writes six counts under keys formed by appending a fixed suffix to hs, e.g. hs + "EK". Each
     * count is formatted with two decimals, so 3 becomes "3.00" in a dot-decimal locale.
     */
    private static void putDetails(HashMap<String, Object> mAttributesObject, String hs, HSToolQuestion hsToolQuestion) {
        mAttributesObject.put(String.format("%s%s", hs, "EK"), String.format("%.2f", Double.valueOf(hsToolQuestion.getNodules())));
        mAttributesObject.put(String.format("%s%s", hs, "AB"), String.format("%.2f", Double.valueOf(hsToolQuestion.getAbscesses())));
        mAttributesObject.put(String.format("%s%s", hs, "FI"), String.format("%.2f", Double.valueOf(hsToolQuestion.getDrainingFistula())));
        mAttributesObject.put(String.format("%s%s", hs, "NoDrFis"), String.format("%.2f", Double.valueOf(hsToolQuestion.getNonDrainingFistula())));
        mAttributesObject.put(String.format("%s%s", hs, "FNa"), String.format("%.2f", Double.valueOf(hsToolQuestion.getFibroticScars())));
        mAttributesObject.put(String.format("%s%s", hs, "And"), String.format("%.2f", Double.valueOf(hsToolQuestion.getOther())));
    }

    public static void sendBmi(final DataModelListener listener, final Bmi bmi) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String bmiScore = BaseActivity.removeZerosOneDecimal(bmi.getScore()).replace(",", ".");

        mAttributesObject.put("height", String.valueOf(bmi.getHeight()));
        mAttributesObject.put("weight", String.valueOf(bmi.getWeight()));
        mAttributesObject.put("bmi", bmiScore);

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_BMI, mRequestObject, listener);
    }

    public static void sendBsa(DataModelListener listener, Bsa bsa) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // Choice 0 sends height, weight and a two-decimal score. Choice 1 sends hands and the
        // hands score. Any other choice sends only the platform flags.
        if (bsa.getChoice() == 0) {
            String bsaScore = BaseActivity.removeZerosTwoDecimals(bsa.getScore()).replace(",", ".");

            mAttributesObject.put("height", String.valueOf(bsa.getHeight()));
            mAttributesObject.put("weight", String.valueOf(bsa.getWeight()));
            mAttributesObject.put("bsa", bsaScore);
            mAttributesObject.put("bsaChoice", "e-45176-option-0");
        } else if (bsa.getChoice() == 1) {
            mAttributesObject.put("hands", String.valueOf(bsa.getHands()));
            mAttributesObject.put("bsaHands", String.valueOf(bsa.getScoreHands()));
            mAttributesObject.put("bsaChoice", "e-45176-option-1");
        }

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);

        executeOperation(DownloadOperation.POST_BSA, mRequestObject, listener);
    }

    public static void sendPsaScreening(DataModelListener listener, final PsaScreening psa) {
        HashMap<String, Object> mRequestObject = new HashMap<>();

        final ArrayList<PsaScreeningQuestion> list = ToolsApplication.getDatabaseHelper().getAllPsaQuestionsScreeningByPsaScreening(psa.getId());

        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String[] keyArray = new String[7];
        keyArray[0] = "44617";
        keyArray[1] = "44637";
        keyArray[2] = "44638";
        keyArray[3] = "44639";
        keyArray[4] = "44640";
        keyArray[5] = "44642";
        keyArray[6] = "44644";


        String[] keys = {"PsAdiagA1", "PsApain", "PsAschw", "PsAmorg", "PsAenth", "PsAdakt", "PsAkrz"};

        int i = 0;
        // Questions are matched to keys and keyArray by position, and i advances even for skipped
        // answers so the pairing holds. More than seven questions throws
        // ArrayIndexOutOfBoundsException.
        for (final PsaScreeningQuestion psaScreeningQuestion : list) {

            // Index 0 sends "option-400" and index 1 sends "option-4000". Any other non-negative
            // index puts nothing for that key.
            if (psaScreeningQuestion.getIndexSelected() != -1) {
                if (psaScreeningQuestion.getIndexSelected() == 0) {
                    mAttributesObject.put(keys[i], String.format("e-%s-option-400", keyArray[i]));
                } else if (psaScreeningQuestion.getIndexSelected() == 1) {
                    mAttributesObject.put(keys[i], String.format("e-%s-option-4000", keyArray[i]));
                }
            } else {
                mAttributesObject.put(keys[i], new ArrayList<String>());
            }
            i++;
        }

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);

        executeOperation(DownloadOperation.POST_PSASCREENING, mRequestObject, listener);
    }

    public static void sendPgaViti(DataModelListener listener, PgaViti pgaViti) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // The score becomes the option suffix unchanged, e.g. 2 gives "e-50526-option-2".
        mAttributesObject.put("PGADoc", String.format("e-50526-option-%s", String.valueOf(pgaViti.getScore())));

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_PGA_VITI, mRequestObject, listener);
    }

    public static void sendVitiNoticeability(DataModelListener listener, VitiNoticeability vn) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // The score becomes the option suffix unchanged, e.g. 1 gives "e-51023-option-1".
        mAttributesObject.put("VNS", String.format("e-51023-option-%s", String.valueOf(vn.getScore())));

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_VITI_NOTICEABILITY, mRequestObject, listener);
    }

    public static void sendVitiActivity(DataModelListener listener, VitiActivity viti) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // Holds one label per flag that is set, always in the order confetti, Koebner,
        // hypochromic. With no flags set, an empty list is sent.
        ArrayList<String> list = new ArrayList<>();
        if (viti.isConfetti()) {
            list.add("Konfet");
        }
        if (viti.isKoebner()) {
            list.add("Kobner");
        }
        if (viti.isHypochromic()) {
            list.add("Unscharfe");
        }

        mAttributesObject.put("ActivityViti", list);

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_VITI_ACTIVITY, mRequestObject, listener);
    }

    public static void sendPbiVit(final DataModelListener listener, final PbiVit vit) {
        HashMap<String, Object> mRequestObject = new HashMap<>();

        final ArrayList<PbiVitQuestion> list = ToolsApplication.getDatabaseHelper().getAllPbiVitQuestionsByPbiVit(vit.getId());

        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String date = "";
        // A null or empty date sends "" for datepbq.
        if (vit.getSinceWhen() != null && !vit.getSinceWhen().isEmpty()) {
            // Parses with the device's default-locale date format and re-emits it as ISO
            // yyyy-MM-dd. If parsing fails, the stack trace is printed and date stays "", so the
            // request is still sent.
            DateFormat format = DateFormat.getDateInstance();
            try {
                Date dateString = format.parse(vit.getSinceWhen());
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = outputFormat.format(dateString);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mAttributesObject.put("datepbq", date);
        // A null or empty treatment is sent as "".
        mAttributesObject.put("treatpbqVit", vit.getTreatment() != null && !vit.getTreatment().isEmpty() ? vit.getTreatment() : "");
        mAttributesObject.put("notreatVit", vit.isDontKnow() ? "1" : "0");

        String[] pbqKeyArray = new String[26];
        pbqKeyArray[0] = "49840";
        pbqKeyArray[1] = "49871";
        pbqKeyArray[2] = "49881";
        pbqKeyArray[3] = "49880";
        pbqKeyArray[4] = "49879";
        pbqKeyArray[5] = "49878";
        pbqKeyArray[6] = "49877";
        pbqKeyArray[7] = "49876";
        pbqKeyArray[8] = "49875";
        pbqKeyArray[9] = "49874";
        pbqKeyArray[10] = "49873";
        pbqKeyArray[11] = "49872";
        pbqKeyArray[12] = "49882";
        pbqKeyArray[13] = "49883";
        pbqKeyArray[14] = "49884";
        pbqKeyArray[15] = "49885";
        pbqKeyArray[16] = "49886";
        pbqKeyArray[17] = "49888";
        pbqKeyArray[18] = "49889";
        pbqKeyArray[19] = "49890";
        pbqKeyArray[20] = "49891";
        pbqKeyArray[21] = "49892";
        pbqKeyArray[22] = "49893";
        pbqKeyArray[23] = "49894";
        pbqKeyArray[24] = "49896";
        pbqKeyArray[25] = "49898";

        String[] pnqKeyArray = new String[26];
        pnqKeyArray[0] = "50032";
        pnqKeyArray[1] = "50063";
        pnqKeyArray[2] = "50073";
        pnqKeyArray[3] = "50072";
        pnqKeyArray[4] = "50071";
        pnqKeyArray[5] = "50070";
        pnqKeyArray[6] = "50069";
        pnqKeyArray[7] = "50068";
        pnqKeyArray[8] = "50067";
        pnqKeyArray[9] = "50066";
        pnqKeyArray[10] = "50065";
        pnqKeyArray[11] = "50064";
        pnqKeyArray[12] = "50074";
        pnqKeyArray[13] = "50075";
        pnqKeyArray[14] = "50076";
        pnqKeyArray[15] = "50077";
        pnqKeyArray[16] = "50078";
        pnqKeyArray[17] = "50080";
        pnqKeyArray[18] = "50081";
        pnqKeyArray[19] = "50082";
        pnqKeyArray[20] = "50083";
        pnqKeyArray[21] = "50084";
        pnqKeyArray[22] = "50085";
        pnqKeyArray[23] = "50086";
        pnqKeyArray[24] = "50088";
        pnqKeyArray[25] = "50090";

        // The question list must hold at least 52 entries. Entry i is paired with entry 26 + i, so
        // entries 0 to 25 form one group and 26 to 51 the other. A shorter list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < pbqKeyArray.length; i++) {
            PbiVitQuestion pbiVitQuestionPbq = list.get(i);
            PbiVitQuestion pbiVitQuestionPnq = list.get(26 + i);

            // Keys number from 1, so i = 0 gives "pn1qVIT" and "PB1QVIT".
            String pbqKey = "pn" + (i + 1) + "qVIT";
            String pnqKey = "PB" + (i + 1) + "QVIT";

            // -1 means unanswered and sends an empty list. Any other index goes straight into the
            // option suffix, e.g. index 3 on entry 0 gives "e-49840-option-3".
            if (pbiVitQuestionPbq.getIndexSelected() != -1) {
                mAttributesObject.put(pbqKey, String.format("e-%s-option-%s", pbqKeyArray[i], String.valueOf(pbiVitQuestionPbq.getIndexSelected())));
            } else {
                mAttributesObject.put(pbqKey, new ArrayList<String>());
            }

            if (pbiVitQuestionPnq.getIndexSelected() != -1) {
                mAttributesObject.put(pnqKey, String.format("e-%s-option-%s", pnqKeyArray[i], String.valueOf(pbiVitQuestionPnq.getIndexSelected())));
            } else {
                mAttributesObject.put(pnqKey, new ArrayList<String>());
            }
        }

        mAttributesObject.put("ScorePnqVIT", String.valueOf(vit.getPnq()));
        mAttributesObject.put("ScorePnqVitVisualizationOnly1", String.valueOf(vit.getPnq()));
        mAttributesObject.put("ScorePnqVIT2", String.valueOf(vit.getPnq()));
        mAttributesObject.put("ScorePnqVIT2visulatizationonly", String.valueOf(vit.getPnq()));
        mAttributesObject.put("pnq", String.valueOf(vit.getPnq()));

        mAttributesObject.put("ScorePbqVIT", String.valueOf(vit.getPbq()));
        mAttributesObject.put("ScorePbqVITVisualizationOnly1", String.valueOf(vit.getPbq()));
        mAttributesObject.put("ScorePbqVIT2", String.valueOf(vit.getPbq()));
        mAttributesObject.put("ScorePbqVIT2visulatizationonly", String.valueOf(vit.getPbq()));
        mAttributesObject.put("pbq", String.valueOf(vit.getPbq()));

        // All three PBI keys carry the same two-decimal score with a dot separator.
        String vitScore = BaseActivity.removeZerosTwoDecimals(vit.getScore()).replace(",", ".");

        mAttributesObject.put("pbi1", vitScore);
        mAttributesObject.put("pbiscore", vitScore);
        mAttributesObject.put("pbi2", vitScore);

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_PBI_VIT, mRequestObject, listener);
    }
}
