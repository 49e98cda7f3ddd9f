package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.DlqiQuestion;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.views.BaseActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Starts requests on DataDownloadService and hands each result broadcast back to the listener
 * registered for that operation. The listener map is static, so it is shared by every receiver
 * instance.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Only one listener is kept per operation. A second request for the same operation, made
     * before the first result arrives, replaces the first listener, which then never hears back.
     */
    private static final HashMap<DownloadOperation, DataModelListener> sListeners = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadOperation url = (DownloadOperation) intent.getSerializableExtra("BROADCAST_DOWNLOAD_URL");
        int eventType = intent.getIntExtra("BROADCAST_ARG_DOWNLOAD_EVENT", -1);
        // Only event type 0 is handled. Any other event, or a missing extra (read as -1), is
        // dropped.
        if (eventType == 0) {

            int resultCode = intent.getIntExtra("BROADCAST_ARG_DOWNLOAD_RESULT_CODE", -1);
            Serializable result = intent.getSerializableExtra("BROADCAST_ARG_DOWNLOAD_RESULT");

            synchronized (sListeners) {
                // Removing the listener makes it one-shot. A repeated result broadcast for the
                // same operation finds no listener and is ignored.
                DataModelListener listener = sListeners.remove(url);

                if (listener != null) {
                    // Only a result code of 0 counts as success. Every other code, including -1
                    // for a missing extra, is reported as a failure.
                    if (resultCode == 0) {
                        listener.dataModelOperationSuccessful(url, resultCode, result);
                    } else {
                        listener.dataModelOperationFailed(url, resultCode);
                    }
                }
            }
        }
    }

    /**
     * With a null listener nothing happens, not even the started callback. If the listener gives
     * no context, it gets the started callback but no result, because the service is never
     * started.
     */
    private static void executeOperation(DownloadOperation operation, HashMap<String, Object> parameters, DataModelListener listener) {
        if (listener != null) {
            listener.dataModelOperationStarted(operation);
        }

        Context context = listener != null ? listener.getContextForDownloadService() : null;

        if (context != null) {
            // The listener is registered before the service starts, so it is already in the map
            // when the result broadcast comes back.
            synchronized (sListeners) {
                sListeners.put(operation, listener);
            }

            Intent intent = new Intent(context, DataDownloadService.class);

            intent.putExtra("com.obdelor.etools.datamodel.DataDownloadService.ARG_OPERATION", operation);
            if (parameters != null) {
                intent.putExtra("com.obdelor.etools.datamodel.DataDownloadService.ARG_PARAMETERS", parameters);
            }

            context.startService(intent);
        }
    }

    public static void sendPbi(DataModelListener listener, Pbi pbi) {
        HashMap<String, Object> data = new HashMap<>();
        // The scoring and the loop below read fixed positions up to 49, so this list must hold at
        // least 50 questions in a fixed order. Positions 0–24 are the first half, and each one's
        // partner in the second half is at i + 25.
        ArrayList<PbiQuestion> allQuestions = ToolsApplication.getDatabaseHelper().getAllPbiQuestionsByPbi(pbi.getId());
        // Each subscale score: answers of the second half weighted by the share of the matching first-half values
        PbiQuestion question1;
        PbiQuestion question3;
        PbiQuestion question4;
        PbiQuestion question5;
        PbiQuestion question6;
        PbiQuestion question7;
        int sum1;
        double score1 = 0;
        question1 = allQuestions.get(10);
        question3 = allQuestions.get(12);
        question4 = allQuestions.get(13);
        question5 = allQuestions.get(14);
        question6 = allQuestions.get(15);
        question7 = allQuestions.get(16);
        // Each subscale pairs first-half position i with second-half position i + 25, here 10 with
        // 35, 12 with 37 ... 16 with 41. Position 11 belongs to the second subscale.
        sum1 = question1.getValue() + question3.getValue() + question4.getValue() + question5.getValue() + question6.getValue() + question7.getValue();
        // If all weights are zero, the score is 0 instead of a division by zero.
        if (sum1 == 0) {
            score1 = 0;
        } else {
            PbiQuestion question9 = allQuestions.get(35);
            PbiQuestion question11 = allQuestions.get(37);
            PbiQuestion question12 = allQuestions.get(38);
            PbiQuestion question13 = allQuestions.get(39);
            PbiQuestion question14 = allQuestions.get(40);
            PbiQuestion question15 = allQuestions.get(41);
            // Example: weights 2,0,0,0,0,2 give a sum of 4. With 3 at position 35 and 1 at
            // position 41, the score is 0.5*3 + 0.5*1 = 2.0. The score always lies between the
            // smallest and largest paired second-half value.
            score1 += question1.getValue() / (double) sum1 * question9.getValue();
            score1 += question3.getValue() / (double) sum1 * question11.getValue();
            score1 += question4.getValue() / (double) sum1 * question12.getValue();
            score1 += question5.getValue() / (double) sum1 * question13.getValue();
            score1 += question6.getValue() / (double) sum1 * question14.getValue();
            score1 += question7.getValue() / (double) sum1 * question15.getValue();
        }
        PbiQuestion question12;
        PbiQuestion question13;
        PbiQuestion question15;
        PbiQuestion question16;
        PbiQuestion question18;
        int sum2;
        double score2 = 0;
        question12 = allQuestions.get(5);
        question13 = allQuestions.get(6);
        question15 = allQuestions.get(8);
        question16 = allQuestions.get(9);
        question18 = allQuestions.get(11);
        sum2 = question12.getValue() + question13.getValue() + question15.getValue() + question16.getValue() + question18.getValue();
        if (sum2 == 0) {
            score2 = 0;
        } else {
            PbiQuestion question110_90 = allQuestions.get(30);
            PbiQuestion question110_92 = allQuestions.get(31);
            PbiQuestion question110_94 = allQuestions.get(33);
            PbiQuestion question110_95 = allQuestions.get(34);
            PbiQuestion question110_97 = allQuestions.get(36);

            score2 += question12.getValue() / (double) sum2 * question110_90.getValue();
            score2 += question13.getValue() / (double) sum2 * question110_92.getValue();
            score2 += question15.getValue() / (double) sum2 * question110_94.getValue();
            score2 += question16.getValue() / (double) sum2 * question110_95.getValue();
            score2 += question18.getValue() / (double) sum2 * question110_97.getValue();
        }
        PbiQuestion question22;
        PbiQuestion question23;
        PbiQuestion question24;
        PbiQuestion question25;
        int sum3;
        double score3 = 0;
        question22 = allQuestions.get(17);
        question23 = allQuestions.get(18);
        question24 = allQuestions.get(19);
        question25 = allQuestions.get(20);

        sum3 = question22.getValue() + question23.getValue() + question24.getValue() + question25.getValue();
        if (sum3 == 0) {
            score3 = 0;
        } else {
            PbiQuestion question11_10 = allQuestions.get(42);
            PbiQuestion question11_11 = allQuestions.get(43);
            PbiQuestion question11_12 = allQuestions.get(44);
            PbiQuestion question11_13 = allQuestions.get(45);

            score3 += question22.getValue() / (double) sum3 * question11_10.getValue();
            score3 += question23.getValue() / (double) sum3 * question11_11.getValue();
            score3 += question24.getValue() / (double) sum3 * question11_12.getValue();
            score3 += question25.getValue() / (double) sum3 * question11_13.getValue();
        }

        PbiQuestion question32;
        PbiQuestion question33;
        PbiQuestion question34;
        PbiQuestion question35;
        PbiQuestion question36;
        int sum4;
        double score4 = 0;
        question32 = allQuestions.get(0);
        question33 = allQuestions.get(1);
        question34 = allQuestions.get(2);
        question35 = allQuestions.get(3);
        question36 = allQuestions.get(4);
        sum4 = question32.getValue() + question33.getValue() + question34.getValue() + question35.getValue() + question36.getValue();
        if (sum4 == 0) {
            score4 = 0;
        } else {
            PbiQuestion question14_10 = allQuestions.get(25);
            PbiQuestion question14_11 = allQuestions.get(26);
            PbiQuestion question14_12 = allQuestions.get(27);
            PbiQuestion question14_13 = allQuestions.get(28);
            PbiQuestion question14_14 = allQuestions.get(29);

            score4 += question32.getValue() / (double) sum4 * question14_10.getValue();
            score4 += question33.getValue() / (double) sum4 * question14_11.getValue();
            score4 += question34.getValue() / (double) sum4 * question14_12.getValue();
            score4 += question35.getValue() / (double) sum4 * question14_13.getValue();
            score4 += question36.getValue() / (double) sum4 * question14_14.getValue();
        }

        PbiQuestion question111;
        PbiQuestion question27;
        PbiQuestion question28;
        int q21Value;
        double q21Score = 0;
        // The fifth subscale combines positions 7, 21 and 22, paired with 32, 46 and 47.
        question111 = allQuestions.get(7);
        question27 = allQuestions.get(21);
        question28 = allQuestions.get(22);
        q21Value = question111.getValue() + question27.getValue() + question28.getValue();
        if (q21Value == 0) {
            q21Score = 0;
        } else {
            PbiQuestion question111_12 = allQuestions.get(32);
            PbiQuestion question11_90 = allQuestions.get(46);
            PbiQuestion question11_91 = allQuestions.get(47);

            q21Score += question111.getValue() / (double) q21Value * question111_12.getValue();
            q21Score += question27.getValue() / (double) q21Value * question11_90.getValue();
            q21Score += question28.getValue() / (double) q21Value * question11_91.getValue();
        }


        HashMap<String, Object> dataObject = new HashMap<>();
        HashMap<String, Object> attributesObject = new HashMap<>();


        String sinceWhen = "";

        if (pbi.getSinceWhen() != null && !pbi.getSinceWhen().isEmpty()) {
            // The stored date is parsed in the device's default-locale date format. A value in any
            // other format is logged and sent as an empty string.
            DateFormat dateFormatFom = DateFormat.getDateInstance();
            try {
                Date date = dateFormatFom.parse(pbi.getSinceWhen());
                SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
                sinceWhen = yearMonthDay.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        attributesObject.put("datepbq", sinceWhen);
        attributesObject.put("treatpbq", pbi.getTreatment() == null || pbi.getTreatment().isEmpty() ? "" : pbi.getTreatment());

        // Labels are picked by array position i, not by the number inside them, so order matters.
        // The 11th and 12th entries run 35132 then 35131, in both arrays.
        String[] questionLabels1Valid =
                {"e-35121-option-",
                        "e-35122-option-",
                        "e-35123-option-",
                        "e-35124-option-",
                        "e-35125-option-",
                        "e-35126-option-",
                        "e-35127-option-",
                        "e-35128-option-",
                        "e-35129-option-",
                        "e-35130-option-",
                        "e-35132-option-",
                        "e-35131-option-",
                        "e-35133-option-",
                        "e-35134-option-",
                        "e-35135-option-",
                        "e-35136-option-",
                        "e-35137-option-",
                        "e-35138-option-",
                        "e-35139-option-",
                        "e-35140-option-",
                        "e-35141-option-",
                        "e-35142-option-",
                        "e-35143-option-",
                        "e-35144-option-",
                        "e-35145-option-"
                };
        String[] questionLabels2Valid = {"e-35201-option-",
                "e-35202-option-",
                "e-35203-option-",
                "e-35204-option-",
                "e-35205-option-",
                "e-35206-option-",
                "e-35207-option-",
                "e-35208-option-",
                "e-35209-option-",
                "e-35210-option-",
                "e-35212-option-",
                "e-35211-option-",
                "e-35213-option-",
                "e-35214-option-",
                "e-35215-option-",
                "e-35216-option-",
                "e-35217-option-",
                "e-35218-option-",
                "e-35219-option-",
                "e-35220-option-",
                "e-35221-option-",
                "e-35222-option-",
                "e-35223-option-",
                "e-35224-option-",
                "e-35225-option-"
        };

        for (int i = 0; i < 25; i++) {
            PbiQuestion pa = allQuestions.get(i);
            PbiQuestion pb = allQuestions.get(i + 25);

            // Keys are not zero-padded here: i = 0 gives "pn1q" and "PB1Q".
            String aString = String.format("pn%sq", i + 1);
            String bString = String.format("PB%sQ", i + 1);
            if (pa.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pa.getIndexSelected());
                // The value is the label plus the selected index. Position 0 with index 2 gives
                // "e-35121-option-2".
                attributesObject.put(aString, String.format("%s%s", questionLabels1Valid[i], firstElement));


            } else {
                // An unanswered question is sent as an empty list, not an empty string. So the
                // value type differs between answered and unanswered keys.
                attributesObject.put(aString, new ArrayList<String>());
            }
            if (pb.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pb.getIndexSelected());
                attributesObject.put(bString, String.format("%s%s", questionLabels2Valid[i], firstElement));


            } else {
                attributesObject.put(bString, new ArrayList<String>());
            }
        }

        // pnq and pbq each go out under three keys, all filled from one getter, so the three
        // always match.
        attributesObject.put("pnq", String.valueOf(pbi.getPnq()));
        attributesObject.put("pnqres", String.valueOf(pbi.getPnq()));
        attributesObject.put("pnqres1", String.valueOf(pbi.getPnq()));

        attributesObject.put("pbq", String.valueOf(pbi.getPbq()));
        attributesObject.put("pbqres", String.valueOf(pbi.getPbq()));
        attributesObject.put("pbqrest1", String.valueOf(pbi.getPbq()));

        // Any comma in the formatted score becomes a point, so a comma-decimal locale still sends
        // e.g. "1.5".
        String finalScore = BaseActivity.removeZerosTwoDecimals(pbi.getScore()).replace(",", ".");


        attributesObject.put("pbi", finalScore);
        attributesObject.put("pbi1", finalScore);
        attributesObject.put("pbi2", finalScore);


        attributesObject.put("f1", BaseActivity.removeZerosTwoDecimals(score1).replace(",", "."));
        attributesObject.put("f2", BaseActivity.removeZerosTwoDecimals(score2).replace(",", "."));
        attributesObject.put("f3", BaseActivity.removeZerosTwoDecimals(score3).replace(",", "."));
        attributesObject.put("f4", BaseActivity.removeZerosTwoDecimals(score4).replace(",", "."));
        attributesObject.put("f5", BaseActivity.removeZerosTwoDecimals(q21Score).replace(",", "."));

        // These platform flags mark the submission as coming from Android.
        attributesObject.put("web", "0");
        attributesObject.put("iOS", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        data.put("data", dataObject);


        executeOperation(DownloadOperation.POST_PBI, data, listener);
    }

    /**
     * Unlike sendPbi, the questions are passed in, not read from the database. They must still
     * hold at least 50 entries in the same half/half order. Answers are sent as bare indices
     * without labels, and no subscale scores are sent.
     */
    public static void sendPbi2(DataModelListener listener, Pbi pbi, ArrayList<PbiQuestion> allQuestions) {
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> dataObject = new HashMap<>();
        HashMap<String, Object> attributesObject = new HashMap<>();

        String treatment = pbi.getTreatment() != null && !pbi.getTreatment().isEmpty() ? pbi.getTreatment() : "";
        String treatmentStart = "";

        if (pbi.getSinceWhen() != null && !pbi.getSinceWhen().isEmpty()) {
            DateFormat dateFormatFom = DateFormat.getDateInstance();
            SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = dateFormatFom.parse(pbi.getSinceWhen());
                treatmentStart = yearMonthDay.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        attributesObject.put("treatment", treatment);
        attributesObject.put("treatmentStart", treatmentStart);
        // This is "true" only when both the start date and the treatment are marked unknown.
        attributesObject.put("treatmentUnknown", String.valueOf(pbi.isDontKnowSinceWhen() && pbi.isDontKnowTreatment()));


        attributesObject.put("pnq", String.valueOf(pbi.getPnq()));
        attributesObject.put("pbq", String.valueOf(pbi.getPbq()));
        attributesObject.put("pbi", BaseActivity.removeZerosTwoDecimals(pbi.getScore()).replace(",", "."));

        attributesObject.put("web", "0");
        // This payload spells the key "ios" in lower case, while sendPbi and sendDlqi use "iOS".
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        for (int i = 0; i < 25; i++) {
            PbiQuestion pa = allQuestions.get(i);
            PbiQuestion pb = allQuestions.get(i + 25);

            String aString;
            String bString;

            // Keys are zero-padded to two digits: i = 0 gives "pnq01" and "pbq01", i = 9 gives
            // "pnq10".
            if (i + 1 < 10) {
                aString = String.format("pnq0%s", i + 1);
                bString = String.format("pbq0%s", i + 1);

            } else {
                aString = String.format("pnq%s", i + 1);
                bString = String.format("pbq%s", i + 1);
            }


            if (pa.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pa.getIndexSelected());
                attributesObject.put(aString, firstElement);


            } else {
                attributesObject.put(aString, new ArrayList<String>());
            }
            if (pb.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pb.getIndexSelected());
                attributesObject.put(bString, firstElement);


            } else {
                attributesObject.put(bString, new ArrayList<String>());
            }
        }


        dataObject.put("attributes", attributesObject);
        data.put("data", dataObject);

        executeOperation(DownloadOperation.POST_PBI2, data, listener);
    }


    public static void login(DataModelListener listener, String username, String password) {
        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("username", username);
        attributes.put("password", password);

        HashMap<String, Object> contentObject = new HashMap<>();
        // Credentials are wrapped in a data/attributes envelope with type "credential".
        contentObject.put("type", "credential");
        contentObject.put("attributes", attributes);

        data.put("data", contentObject);


        executeOperation(DownloadOperation.POST_LOGIN, data, listener);
    }

    public static void refreshToken(DataModelListener listener) {
        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> attributes = new HashMap<>();
        // Tokens missing from preferences are sent as empty strings; nothing here stops the
        // request.
        attributes.put("oldToken", ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", ""));
        attributes.put("refreshToken", ToolsApplication.getSharedPreferences().getString("PREFS_REFRESH_TOKEN", ""));


        HashMap<String, Object> contentObject = new HashMap<>();
        contentObject.put("type", "refreshTokenRequest");
        contentObject.put("attributes", attributes);

        data.put("data", contentObject);


        executeOperation(DownloadOperation.POST_REFRESH_TOKEN, data, listener);
    }

    public static void sendDlqi(DataModelListener listener, Dlqi dlqi) {

        HashMap<String, Object> params = new HashMap<>();
        // Questions are labelled by their position in this list, so its order decides which label
        // each answer gets.
        ArrayList<DlqiQuestion> questions = ToolsApplication.getDatabaseHelper().getAllDlqiQuestionsByDlqi(dlqi.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attrs = new HashMap<>();

        String[] questionLabels = {"e-39216-option-",
                "e-39217-option-",
                "e-39218-option-",
                "e-39219-option-",
                "e-39220-option-",
                "e-39221-option-",
                "e-39222-option-",
                "e-39224-option-",
                "e-39225-option-",
                "e-39226-option-"
        };
        // The loop runs over the question count, but the labels cover only 10 positions.
        for (int i = 0; i < questions.size(); i++) {
            DlqiQuestion question = questions.get(i);

            // Position 6 is the seventh question. It is sent as dlqi7A and dlqi7B instead of
            // dlqi7.
            if (i != 6) {
                String aString = String.format("dlqi%s", i + 1);
                if (question.getIndexSelected() != -1) {
                    String firstElement = String.valueOf(question.getIndexSelected());
                    attrs.put(aString, String.format("%s%s", questionLabels[i], firstElement));
                } else {
                    attrs.put(aString, new ArrayList<String>());
                }
            } else {
                // Question 7 is sent as 7A, plus 7B for answers from index 3 on
                if (question.getIndexSelected() != -1) {
                    // Example: index 1 gives 7A "e-39222-option-1" and an empty 7B. Index 4 gives
                    // 7A "e-39222-option-1" and 7B "e-39223-option-1".
                    if (question.getIndexSelected() < 3) {
                        String firstElement = String.valueOf(question.getIndexSelected());
                        attrs.put("dlqi7A", String.format("%s%s", questionLabels[i], firstElement));
                        attrs.put("dlqi7B", new ArrayList<String>());
                    } else {
                        attrs.put("dlqi7A", String.format("%s%s", questionLabels[i], 1));
                        String secondElement = String.valueOf(question.getIndexSelected() - 3);
                        attrs.put("dlqi7B", String.format("%s%s", "e-39223-option-", secondElement));
                    }
                } else {
                    // Unlike every other unanswered key, dlqi7B is left out of the payload
                    // entirely rather than sent as an empty list.
                    attrs.put("dlqi7A", new ArrayList<String>());
                    // skip 7b because 7a is not answered
                }
            }

        }


        // The same score goes out under both dlqisc and dlqi.
        attrs.put("dlqisc", String.valueOf(dlqi.getScore()));

        attrs.put("dlqi", String.valueOf(dlqi.getScore()));

        attrs.put("web", "0");
        attrs.put("iOS", "0");
        attrs.put("android", "1");
        data.put("attributes", attrs);
        params.put("data", data);


        executeOperation(DownloadOperation.POST_DLQI, params, listener);
    }


}
