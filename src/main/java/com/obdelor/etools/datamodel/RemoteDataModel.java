/*
 * Turns stored score and questionnaire records into nested request maps, hands them to a
 * background download service, and routes the service's broadcast result back to the caller. Each
 * send method, like login and refreshToken, builds a map whose "data" entry holds an "attributes"
 * map, then passes it with a DownloadOperation constant to executeOperation. executeOperation
 * records the listener under that operation in the shared static sListeners map and starts
 * DataDownloadService. When the result broadcast arrives, onReceive removes that listener again
 * and calls its success or failure callback. takeOverPendingOperations moves pending entries from
 * an activity destroyed by a configuration change to its replacement, so the replacement gets the
 * result instead of the dead instance.
 */
package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.AtopicQuestionResponse;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DapsaQuestion;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.DermclciPQuestion;
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.datamodel.objects.DermclciRQuestion;
import com.obdelor.etools.datamodel.objects.DermclciRQuestionResponse;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.DlqiQuestion;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.FlqaQuestion;
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.datamodel.objects.Gad2Question;
import com.obdelor.etools.datamodel.objects.Gad2QuestionResponse;
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.datamodel.objects.GepardQuestion;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.HsSartoriusQuestion;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.datamodel.objects.Hsihs4;
import com.obdelor.etools.datamodel.objects.Hspga;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaPbiQuestion;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.datamodel.objects.Pbi10Question;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiKQuestion;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PbiWQuestion;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.datamodel.objects.Phq2Question;
import com.obdelor.etools.datamodel.objects.Phq2QuestionResponse;
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.PsAStatusQuestion;
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.datamodel.objects.PsaQuestion;
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.datamodel.objects.PsaScreeningQuestion;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.PsosatQuestion;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.PtgaQuestion;
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VipsQuestion;
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestionResponse;
import com.obdelor.etools.datamodel.objects.VitiNoticeability;
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.datamodel.objects.Who5Question;
import com.obdelor.etools.datamodel.objects.Who5QuestionResponse;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import com.obdelor.etools.views.edapsa.activities.DapsaQuestionnaireAreasActivity;
import com.obdelor.etools.views.epsasatatus.activities.PsaStatusQuestionnaireAreasActivity;
import com.obdelor.etools.views.epsasatatus.fragments.PsaStatusQuestionnaireFragment;
import com.obdelor.etools.views.escorad.objects.EscoradCheck;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends BroadcastReceiver so result broadcasts carrying the download extras reach onReceive.
 * Every other member is static and needs no instance, so the send methods can be called from
 * anywhere that has a DataModelListener.
 */
public class RemoteDataModel extends BroadcastReceiver {

    /**
     * Pending operations and the listener waiting for each. It is keyed by operation, so a second
     * executeOperation with the same operation replaces the first listener before the result
     * arrives, and only the later listener hears about it. Every access in this class synchronizes
     * on this map itself, including the iteration in takeOverPendingOperations.
     */
    private static final HashMap<DownloadOperation, DataModelListener> sListeners = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The operation travels back as a serializable extra and is the key used to find the
        // waiting listener in sListeners.
        DownloadOperation url = (DownloadOperation) intent.getSerializableExtra("BROADCAST_DOWNLOAD_URL");
        // Only event type 0 is acted on. A missing extra defaults to -1, and that broadcast is
        // ignored together with any other event type.
        int eventType = intent.getIntExtra("BROADCAST_ARG_DOWNLOAD_EVENT", -1);
        if (eventType == 0) {

            // Result code 0 means success. Any other value, including -1 when the extra is absent,
            // is reported to the listener as a failure.
            int resultCode = intent.getIntExtra("BROADCAST_ARG_DOWNLOAD_RESULT_CODE", -1);
            Serializable result = intent.getSerializableExtra("BROADCAST_ARG_DOWNLOAD_RESULT");

            synchronized (sListeners) {
                // remove rather than get, so each result reaches its listener at most once and a
                // repeated broadcast for the same operation finds nothing. The callback runs while
                // the lock is held; a listener that starts a new operation from it re-enters the
                // same monitor, which Java allows on the same thread.
                DataModelListener listener = sListeners.remove(url);

                if (listener != null) {
                    if (resultCode == 0) {
                        // The payload is passed on as received; getSerializableExtra gives null
                        // when the broadcast carried none, so listeners must accept a null result.
                        listener.dataModelOperationSuccessful(url, resultCode, result);
                    } else {
                        // Failure callbacks get only the operation and the code, no payload.
                        listener.dataModelOperationFailed(url, resultCode);
                    }
                }
            }
        }
    }

    /**
     * Notifies the listener that the operation started, registers it and starts
     * DataDownloadService with the operation and optional parameters as intent extras. With a null
     * listener the started callback is skipped and no context exists, so nothing is registered and
     * no service starts; the same happens when the listener returns a null context. Registration
     * comes before startService, so the listener is already in the map when the service runs.
     */
    private static void executeOperation(DownloadOperation operation, HashMap<String, Object> parameters, DataModelListener listener) {
        if (listener != null) {
            // The started callback fires even when the listener later supplies no context and the
            // service is never started.
            listener.dataModelOperationStarted(operation);
        }

        // The listener supplies the Context needed both for the explicit service intent and for
        // startService.
        Context context = listener != null ? listener.getContextForDownloadService() : null;

        if (context != null) {
            synchronized (sListeners) {
                // Replaces any listener already waiting for the same operation, which then hears
                // nothing.
                sListeners.put(operation, listener);
            }

            Intent intent = new Intent(context, DataDownloadService.class);

            // These extra names must match what DataDownloadService reads; the operation enum
            // travels as a Serializable.
            intent.putExtra("com.obdelor.etools.datamodel.DataDownloadService.ARG_OPERATION", operation);
            if (parameters != null) {
                // HashMap is Serializable, so the whole nested map of maps, lists and strings goes
                // into the intent as one extra. A null map adds no parameters extra at all.
                intent.putExtra("com.obdelor.etools.datamodel.DataDownloadService.ARG_PARAMETERS", parameters);
            }

            // The result never comes back as a return value, only later through a broadcast
            // handled by onReceive.
            context.startService(intent);
        }
    }

    /**
     * Hands the operations still pending for the activity of the given one's class that a
     * configuration change, such as a rotation, destroyed to the given one, which gets the started
     * callback each owes.
     */
    public static void takeOverPendingOperations(BaseActivity activity) {
        // Iterates under the lock so a result cannot be delivered between the checks below and the
        // listener swap.
        synchronized (sListeners) {
            for (Map.Entry<DownloadOperation, DataModelListener> entry : sListeners.entrySet()) {
                // The exact class check makes both casts to BaseActivity succeed, since the new
                // activity is a BaseActivity and the old listener has the same class. Only an old
                // instance that is both destroyed and changing configurations is replaced; one
                // destroyed for any other reason keeps its entry and still gets the callback.
                if (entry.getValue().getClass() == activity.getClass() && ((BaseActivity) entry.getValue()).isDestroyed()
                        && ((BaseActivity) entry.getValue()).isChangingConfigurations()) {
                    // setValue on an entry is allowed while iterating a HashMap because it does
                    // not change the map's structure, so no ConcurrentModificationException
                    // follows.
                    entry.setValue(activity);
                    // Replays the started callback so the replacement activity learns about an
                    // operation it did not start itself.
                    activity.dataModelOperationStarted(entry.getKey());
                }
            }
        }
    }

    /**
     * Builds the first PBI payload: reads the stored answers, computes five weighted subscales f1
     * to f5, maps every answer to an option string and posts them with the overall scores taken
     * from pbi. The answer list must hold at least 50 entries: indices 0 to 24 are the first half
     * and 25 to 49 the second, and each second-half entry is paired with the first-half entry 25
     * places earlier.
     */
    public static void sendPbi(DataModelListener listener, Pbi pbi) {
        HashMap<String, Object> data = new HashMap<>();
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
        // f1 uses first-half items 10 and 12 to 16; item 11 belongs to f2 instead, which is why
        // index 11 is skipped here.
        question1 = allQuestions.get(10);
        question3 = allQuestions.get(12);
        question4 = allQuestions.get(13);
        question5 = allQuestions.get(14);
        question6 = allQuestions.get(15);
        question7 = allQuestions.get(16);
        sum1 = question1.getValue() + question3.getValue() + question4.getValue() + question5.getValue() + question6.getValue() + question7.getValue();
        // A zero weight sum leaves the subscale at 0 and avoids dividing by zero. Example: weights
        // 1 and 3 at items 10 and 12 with the rest 0 give sum 4; second-half answers 4 and 2 at
        // items 35 and 37 give 1/4 * 4 + 3/4 * 2 = 2.5.
        if (sum1 == 0) {
            score1 = 0;
        } else {
            PbiQuestion question9 = allQuestions.get(35);
            PbiQuestion question11 = allQuestions.get(37);
            PbiQuestion question12 = allQuestions.get(38);
            PbiQuestion question13 = allQuestions.get(39);
            PbiQuestion question14 = allQuestions.get(40);
            PbiQuestion question15 = allQuestions.get(41);
            // The cast to double makes the share fractional; int division would turn 1/4 into 0
            // and drop that item from the score.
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
        // f2 pairs items 5, 6, 8, 9 and 11 with items 30, 31, 33, 34 and 36, again 25 apart. Item
        // 7 goes to f5 and item 10 to f1, so they are skipped here.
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
        // f3 covers items 17 to 20, paired with 42 to 45, computed the same way.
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
        // f4 covers the first five items, paired with 25 to 29.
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
        // f5 joins three scattered items, 7, 21 and 22, with 32, 46 and 47. Items 23 and 24 and
        // their partners 48 and 49 take part in no subscale but are still sent in the loop below.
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


        // Stays empty when no date was entered or when the text cannot be parsed.
        String sinceWhen = "";

        if (pbi.getSinceWhen() != null && !pbi.getSinceWhen().isEmpty()) {
            // Parses with the default locale's date style, so text stored in another style fails
            // to parse. A parsed date is rewritten as year-month-day, independent of the device
            // locale.
            DateFormat dateFormatFom = DateFormat.getDateInstance();
            try {
                Date date = dateFormatFom.parse(pbi.getSinceWhen());
                SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
                sinceWhen = yearMonthDay.format(date);
            } catch (ParseException e) {
                // The parse error is only printed, and the payload is still sent with an empty
                // date.
                e.printStackTrace();
            }
        }
        attributesObject.put("datepbq", sinceWhen);
        // Null and empty treatments are both sent as an empty string, so the key is always
        // present.
        attributesObject.put("treatpbq", pbi.getTreatment() == null || pbi.getTreatment().isEmpty() ? "" : pbi.getTreatment());

        // Position i holds the prefix for first-half item i, and the selected index appended to it
        // completes the option string. Positions 10 and 11 are not in ascending numeric order, so
        // the array position, not the number, decides which item each prefix belongs to;
        // reordering must keep that pairing.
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
        // Same layout for the second-half items, with the same swap at positions 10 and 11.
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

        // Walks the 25 pairs, writing pnNq for the first half and PBNQ for the second with N
        // counted from 1; for example i = 2 writes pn3q from item 2 and PB3Q from item 27.
        for (int i = 0; i < 25; i++) {
            PbiQuestion pa = allQuestions.get(i);
            PbiQuestion pb = allQuestions.get(i + 25);

            String aString = String.format("pn%sq", i + 1);
            String bString = String.format("PB%sQ", i + 1);
            // An index of -1 marks an unanswered item. An empty list is then sent in place of an
            // option string, so the key is present either way.
            if (pa.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pa.getIndexSelected());
                // Example: item 0 answered with index 3 gives "e-35121-option-3".
                attributesObject.put(aString, String.format("%s%s", questionLabels1Valid[i], firstElement));


            } else {
                attributesObject.put(aString, new ArrayList<String>());
            }
            if (pb.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pb.getIndexSelected());
                attributesObject.put(bString, String.format("%s%s", questionLabels2Valid[i], firstElement));


            } else {
                attributesObject.put(bString, new ArrayList<String>());
            }
        }

        // The same pnq value goes out under three keys, and the pbq value under three more below,
        // all unformatted.
        attributesObject.put("pnq", String.valueOf(pbi.getPnq()));
        attributesObject.put("pnqres", String.valueOf(pbi.getPnq()));
        attributesObject.put("pnqres1", String.valueOf(pbi.getPnq()));

        attributesObject.put("pbq", String.valueOf(pbi.getPbq()));
        attributesObject.put("pbqres", String.valueOf(pbi.getPbq()));
        attributesObject.put("pbqrest1", String.valueOf(pbi.getPbq()));

        // The overall PBI comes from the stored record rather than from f1 to f5; any decimal
        // comma the formatter produces in the device locale is turned into a dot.
        String finalScore = BaseActivity.removeZerosTwoDecimals(pbi.getScore()).replace(",", ".");


        attributesObject.put("pbi", finalScore);
        attributesObject.put("pbi1", finalScore);
        attributesObject.put("pbi2", finalScore);


        // The subscales computed above are formatted like the overall score, with at most two
        // decimals and a dot.
        attributesObject.put("f1", BaseActivity.removeZerosTwoDecimals(score1).replace(",", "."));
        attributesObject.put("f2", BaseActivity.removeZerosTwoDecimals(score2).replace(",", "."));
        attributesObject.put("f3", BaseActivity.removeZerosTwoDecimals(score3).replace(",", "."));
        attributesObject.put("f4", BaseActivity.removeZerosTwoDecimals(score4).replace(",", "."));
        attributesObject.put("f5", BaseActivity.removeZerosTwoDecimals(q21Score).replace(",", "."));

        // Platform flags: only android is set to 1, web and iOS to 0.
        attributesObject.put("web", "0");
        attributesObject.put("iOS", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        data.put("data", dataObject);


        // Posted as POST_PBI; the listener hears of the outcome only through onReceive.
        executeOperation(DownloadOperation.POST_PBI, data, listener);
    }

    /**
     * A second PBI format: uses the caller's answer list instead of reading the database, sends
     * bare selected indices rather than option strings, uses zero-padded keys and computes no
     * subscales. The list must hold at least 50 entries, paired 25 apart as in sendPbi.
     */
    public static void sendPbi2(DataModelListener listener, Pbi pbi, ArrayList<PbiQuestion> allQuestions) {
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> dataObject = new HashMap<>();
        HashMap<String, Object> attributesObject = new HashMap<>();

        // A null or empty treatment becomes an empty string.
        String treatment = pbi.getTreatment() != null && !pbi.getTreatment().isEmpty() ? pbi.getTreatment() : "";
        String treatmentStart = "";

        // Same parsing as in sendPbi: no date, or one that fails to parse in the default locale's
        // style, leaves treatmentStart empty.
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
        // True only when both don't-know flags are set; one flag alone sends "false".
        attributesObject.put("treatmentUnknown", String.valueOf(pbi.isDontKnowSinceWhen() && pbi.isDontKnowTreatment()));


        attributesObject.put("pnq", String.valueOf(pbi.getPnq()));
        attributesObject.put("pbq", String.valueOf(pbi.getPbq()));
        // Only the overall score is sent; pnq and pbq go out once each here rather than under
        // several keys.
        attributesObject.put("pbi", BaseActivity.removeZerosTwoDecimals(pbi.getScore()).replace(",", "."));

        attributesObject.put("web", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        for (int i = 0; i < 25; i++) {
            PbiQuestion pa = allQuestions.get(i);
            PbiQuestion pb = allQuestions.get(i + 25);

            String aString;
            String bString;

            // Pads to two digits: i = 0 gives pnq01 and pbq01, i = 8 gives pnq09, i = 9 gives
            // pnq10 and i = 24 gives pnq25.
            if (i + 1 < 10) {
                aString = String.format("pnq0%s", i + 1);
                bString = String.format("pbq0%s", i + 1);

            } else {
                aString = String.format("pnq%s", i + 1);
                bString = String.format("pbq%s", i + 1);
            }


            if (pa.getIndexSelected() != -1) {
                String firstElement = String.valueOf(pa.getIndexSelected());
                // The bare index, for example "2", without any option prefix.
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


    /**
     * Sends the username and password inside a data object of type "credential"; the outcome
     * reaches the listener through onReceive like any other operation.
     */
    public static void login(DataModelListener listener, String username, String password) {
        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("username", username);
        attributes.put("password", password);

        HashMap<String, Object> contentObject = new HashMap<>();
        contentObject.put("type", "credential");
        contentObject.put("attributes", attributes);

        data.put("data", contentObject);


        executeOperation(DownloadOperation.POST_LOGIN, data, listener);
    }

    /**
     * Sends the stored access and refresh tokens in a data object of type "refreshTokenRequest".
     */
    public static void refreshToken(DataModelListener listener) {
        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> attributes = new HashMap<>();
        // A missing preference is sent as an empty string rather than omitted.
        attributes.put("oldToken", ToolsApplication.getSharedPreferences().getString("PREFS_ACCESS_TOKEN", ""));
        attributes.put("refreshToken", ToolsApplication.getSharedPreferences().getString("PREFS_REFRESH_TOKEN", ""));


        HashMap<String, Object> contentObject = new HashMap<>();
        contentObject.put("type", "refreshTokenRequest");
        contentObject.put("attributes", attributes);

        data.put("data", contentObject);


        executeOperation(DownloadOperation.POST_REFRESH_TOKEN, data, listener);
    }

    /**
     * Maps each DLQI answer to an option string keyed dlqi1 to dlqi10, with question 7 split into
     * dlqi7A and dlqi7B, and sends the stored score under two keys. The label array has ten
     * entries, so the question list must not be longer than ten.
     */
    public static void sendDlqi(DataModelListener listener, Dlqi dlqi) {

        HashMap<String, Object> params = new HashMap<>();
        ArrayList<DlqiQuestion> questions = ToolsApplication.getDatabaseHelper().getAllDlqiQuestionsByDlqi(dlqi.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attrs = new HashMap<>();

        // Position i holds the prefix for question i + 1; question 7's second part uses its own
        // prefix, written inline below.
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
        for (int i = 0; i < questions.size(); i++) {
            DlqiQuestion question = questions.get(i);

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
                    // Example: index 1 gives dlqi7A with option 1 and an empty dlqi7B; index 3
                    // gives dlqi7A option 1 and dlqi7B option 0; index 4 gives dlqi7A option 1 and
                    // dlqi7B option 1.
                    if (question.getIndexSelected() < 3) {
                        String firstElement = String.valueOf(question.getIndexSelected());
                        attrs.put("dlqi7A", String.format("%s%s", questionLabels[i], firstElement));
                        attrs.put("dlqi7B", new ArrayList<String>());
                    } else {
                        // All indices from 3 on share dlqi7A option 1, and the detail moves into
                        // dlqi7B as index minus 3.
                        attrs.put("dlqi7A", String.format("%s%s", questionLabels[i], 1));
                        String secondElement = String.valueOf(question.getIndexSelected() - 3);
                        attrs.put("dlqi7B", String.format("%s%s", "e-39223-option-", secondElement));
                    }
                } else {
                    attrs.put("dlqi7A", new ArrayList<String>());
                    // skip 7b because 7a is not answered
                }
            }

        }


        // The stored score is sent twice, unformatted.
        attrs.put("dlqisc", String.valueOf(dlqi.getScore()));

        attrs.put("dlqi", String.valueOf(dlqi.getScore()));

        attrs.put("web", "0");
        attrs.put("iOS", "0");
        attrs.put("android", "1");
        data.put("attributes", attrs);
        params.put("data", data);


        executeOperation(DownloadOperation.POST_DLQI, params, listener);
    }

	// Builds and sends the PASI, wound, pain and EASI score payloads.

	public static void sendPasi(final DataModelListener listener, final Pasi pasi) {
        // Each region's severity sum is erythema plus induration plus scaling, later multiplied by
        // the area grade. Example: head 2 + 1 + 1 = 4 with area grade 3 gives 12, and 12 * 0.1 =
        // 1.2 is sent as headres.
        int hSum = pasi.getErythemaHead() + pasi.getIndurationHead() + pasi.getScalingHead();
        int aSum = pasi.getErythemaArms() + pasi.getIndurationArms() + pasi.getScalingArms();
        int tSum = pasi.getErythemaTrunk() + pasi.getIndurationTrunk() + pasi.getScalingTrunk();
        int lSum = pasi.getErythemaLegs() + pasi.getIndurationLegs() + pasi.getScalingLegs();
        int h = hSum * pasi.getAreaHead();
        int a = aSum * pasi.getAreaArms();
        int t = tSum * pasi.getAreaTrunk();
        int l = lSum * pasi.getAreaLegs();
        // Region weights are 0.1, 0.2, 0.3 and 0.4 for head, arms, trunk and legs; a decimal comma
        // from the formatter becomes a dot.
        String h_nr = BaseActivity.removeZerosOneDecimal(h * 0.1).replace(",", ".");
        String a_nr = BaseActivity.removeZerosOneDecimal(a * 0.2).replace(",", ".");
        String t_nr = BaseActivity.removeZerosOneDecimal(t * 0.3).replace(",", ".");
        String l_nr = BaseActivity.removeZerosOneDecimal(l * 0.4).replace(",", ".");
        // The total comes from the stored record, not from the four region values computed here.
        String finalScore = BaseActivity.removeZerosOneDecimal(pasi.getScore()).replace(",", ".");
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();
        // Fixed marker values, one per region, sent regardless of the answers.
        attributes.put("head_radio", "head");
        attributes.put("arms_radio", "arms");
        attributes.put("trunk_radio", "trunk");
        attributes.put("legs_radio", "legs");
        attributes.put("headres", h_nr);
        attributes.put("armsres", a_nr);
        attributes.put("trunkres", t_nr);
        attributes.put("legsres", l_nr);
        // Each grade becomes an option string ending in the raw grade; for example area grade 3
        // for the head gives "e-29273-option-3".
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
        // The same total under a second key.
        attributes.put("pasi-44691", finalScore);
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");
        data.put("attributes", attributes);
        HashMap<String, Object> object = new HashMap<>();
        object.put("data", data);
		executeOperation(DownloadOperation.POST_PASI, object, listener);
	}

	/**
	 * Computes three subscale averages from the wound answers, counts strong answers, maps each
	 * answer to an option string and sends them with the stored score. The list must hold at least
	 * 16 entries for the averages and no more than the 17 codes in keys for the loop.
	 */
	public static void sendWound(final DataModelListener listener, Wound wound) {
        int starkCount = 0;
        ArrayList<WoundQuestion> wounds = ToolsApplication.getDatabaseHelper().getAllWoundQuestionsByWound(wound.getId());
        WoundQuestion wq0 = wounds.get(0), wq1 = wounds.get(1), wq2 = wounds.get(2), wq3 = wounds.get(3), wq4 = wounds.get(4);
        // Sums the values of items 0 to 4; the divisor below counts only answered items. Example:
        // items answered with values 2, 3 and 4 and two unanswered items holding 0 give 9 / 3 = 3.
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

        // When none of the five is answered the average stays 0 instead of dividing by zero.
        if (counter > 0)
            symptomsAvg = quest1 / (double) counter;

        // Items 5 to 9 form the second average, stressAvg, computed the same way.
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

		// Items 10 to 15 form the third average; item 16 is sent in the loop below but takes part
		// in none of the averages.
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
        // Position i gives the code for key wqol(i + 1); for example item 0 answered with index 2
        // gives wqol1 = "e-29720-option-2".
        String[] keys = new String[]{"29720", "29984", "29986", "29988", "29990", "29992", "29994", "29996", "29998", "30000", "30002", "30004", "30006", "30008", "30010", "30012", "30014"};
        for (int i = 0; i < wounds.size(); i++) {
            WoundQuestion wq = wounds.get(i);
            if (wq.getIndexSelected() != -1)
                attributes.put(String.format("wqol%d", i + 1), String.format("e-%s-option-%d", keys[i], wq.getIndexSelected()));
            else
                attributes.put(String.format("wqol%d", i + 1), new ArrayList<>());

            // Answers 3 and 4 count towards the "strong / very strong" score
            if (wq.getIndexSelected() == 3 || wq.getIndexSelected() == 4)
                starkCount++;
        }
        // The stored score goes out under four keys, formatted with at most two decimals and a
        // dot.
        String score = BaseActivity.removeZerosTwoDecimals(wound.getScore()).replace(",", ".");
        attributes.put("wqolsc", score);
        attributes.put("wqolsc1", score);
        attributes.put("wqolsc_slider", score);
        attributes.put("score", score);
        attributes.put("starksehrScore", String.format("%d", starkCount));
        // Share of the 17 items answered strongly, rounded to a whole percent: 5 strong answers
        // give 5 / 17 * 100 = 29.41, sent as "29". The divisor is fixed at 17 whatever the list
        // size.
        attributes.put("starksehrScore%", String.format("%d", (int) Math.round((starkCount / 17.0) * 100)));
        // The three averages are each sent twice, formatted with at most two decimals and a dot.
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
	 * Sends only the stored pain level and the platform flags.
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
	 * Computes four weighted EASI region values whose weights depend on whether the patient is
	 * under eight, and sends them with every grade and the stored total. Keys for head, legs and
	 * total differ between the two age groups; arms and trunk share keys.
	 */
	public static void sendEasi(final DataModelListener listener, final Easi easi) {
        int hd = 0, ar = 0, tr = 0, leg = 0;
        // Region sum of the four signs, multiplied below by the area grade.
        int hS = easi.getErythemaHead() + easi.getInfiltrationHead() + easi.getExcoriationHead() + easi.getLichenificationHead();
        int aS = easi.getErythemaArms() + easi.getInfiltrationArms() + easi.getExcoriationArms() + easi.getLichenificationArms();
        int tS = easi.getErythemaTrunk() + easi.getInfiltrationTrunk() + easi.getExcoriationTrunk() + easi.getLichenificationTrunk();
        int lS = easi.getErythemaLegs() + easi.getInfiltrationLegs() + easi.getExcoriationLegs() + easi.getLichenificationLegs();
        hd = easi.getAreaHead() * hS;
        ar = easi.getAreaArms() * aS;
        tr = easi.getAreaTrunk() * tS;
        leg = easi.getAreaLegs() * lS;
        double hd_score, arms_score, trunk_score, leg_score;
        // Under eight: head 0.2, arms 0.2, trunk 0.3, legs 0.3; otherwise 0.1, 0.2, 0.3, 0.4.
        // Example: head area grade 2 with sign sum 6 gives 12, so 2.4 under eight and 1.2
        // otherwise.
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
        // The age choice is sent as option 0 for under eight and option 1 otherwise, and it
        // decides which set of head, legs and total keys is filled; the other set is left out.
        if (easi.isUnderEight()) {
            attributes.put("age", "e-37248-option-0");
            attributes.put("headresu8", h_nr);
            attributes.put("legsresu8", l_nr);
            attributes.put("easiu8", finalScore);
            attributes.put("easiu8-44903", finalScore);
        } else {
            attributes.put("age", "e-37248-option-1");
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

        // The raw region sign sums, before area and weight are applied.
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


    /**
     * Send Scorad
     */

    public static void sendScorad(final DataModelListener listener, Scorad scorad, EscoradCheck check) {

        // Computes the weighted affected-area result A for the chosen age group, writes each body
        // region only when its check flag is set, and adds the intensity sum B, the symptom sum C
        // and the stored totals. Under-two and older patients use different key names and region
        // weights.
        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> datum = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // B sums the six intensity grades; C sums pruritus and insomnia. Both are sent for either
        // age group.
        int ResultB = scorad.getErythema() + scorad.getEdema() + scorad.getOozing() + scorad.getExcoriation() + scorad.getLichenification() + scorad.getXerosis();
        int ResultC = scorad.getPruritus() + scorad.getInsomnia();

        if (scorad.isUnderTwo()) {
            // Each region's percentage times its weight, divided by 100. The under-two weights add
            // up to 96 (two each of 8.5 and 18, four each of 4.5 and 6, plus 1), so the factor 100
            // / 96 scales a fully affected body to 100. Example: trunk front at 50% alone gives 50
            // * 18 / 100 = 9, then 9 * 100 / 96 = 9.375 before formatting.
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

            // Patient option 0 selects the under-two form on the receiving side, together with the
            // keys below.
            attributes.put("patient", "e-32636-option-0");
            // An unchecked region sends an empty list and no percentage key, but its area still
            // counts in result A, since that sum ignores the check flags.
            if (check.isCheckHeadFront()) {
                attributes.put("head", "e-32656-option-0");
                attributes.put("head%", String.valueOf(scorad.getAreaHeadFront()));
            } else {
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
            // Result A, the total and the objective score are each formatted with at most one
            // decimal and a dot, and the two scores go out under several keys.
            attributes.put("resultA", BaseActivity.removeZerosOneDecimal(resultA).replace(",","."));
            attributes.put("totscore", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("totscore-46254", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("resultu2", BaseActivity.removeZerosOneDecimal(scorad.getScore()).replace(",","."));
            attributes.put("oSCORADu2y", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));
            attributes.put("oSCORADu2y-46256", BaseActivity.removeZerosOneDecimal(scorad.getoScore()).replace(",","."));

        } else {
            // For older patients the weights add up to exactly 100 (two each of 4.5 and 18, four
            // each of 4.5 and 9, plus 1), so the final * 100 / 100 leaves the value unchanged.
            // Example: trunk front at 50% alone gives 9.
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

            // Patient option 1 and the 2y-suffixed keys belong to the older form.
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
        // The individual intensity and symptom grades go out for both age groups, unformatted.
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

        attributes.put("web", "0");
        attributes.put("ios", "0");
        attributes.put("android", "1");

        datum.put("attributes", attributes);
        data.put("data", datum);

        executeOperation(DownloadOperation.POST_SCORAD, data, listener);
    }

    /**
     * Splits the FLQA answers into six blocks by position: 0 to 13, 14 to 23, 24 to 29, 30 to 38,
     * 39 to 42 and 43 on. Each block has its own key prefix and option codes, and each block's
     * answered items are summed as selected index + 1. The six sums, their total and the stored
     * overall score are sent.
     */
    public static void sendFlqa(final DataModelListener listener, Flqa flqa) {

        HashMap<String, Object> data = new HashMap<>();
        ArrayList<FlqaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllFlqaQuestionsByFlqa(flqa.getId());

        HashMap<String, Object> datum = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        int score1 = 0;
        int score2 = 0;
        int score3 = 0;
        int score4 = 0;
        int score5 = 0;
        int score6 = 0;

        for (int i = 0; i < questions.size(); i++) {

            FlqaQuestion question = questions.get(i);

            // Block PA, keys flqaPA1 to flqaPA14. The first item has a fixed code and later ones
            // use 37606 + 2i, so i = 3 gives "e-37612-option-<index>".
            if (i < 14) {

                int questionId = 37606 + i * 2;
                String flqaPA = "flqaPA" + ( i + 1);

                if (i == 0) {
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
                // Each answered item adds its selected index + 1, so indices 0 and 2 add 1 + 3 =
                // 4; unanswered items add nothing.
                if (question.getIndexSelected()!=-1) score1 = score1 + question.getIndexSelected() + 1;

            } else if (i >= 14 && i < 24) {

                // Block EL, keys flqaEL1 to flqaEL10. After the first item the code is 37643 + 2 *
                // (i - 14), so i = 15 gives 37645.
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

                // Block SL, keys flqaSL1 to flqaSL6, with codes 37672 + 2 * (i - 24) after the
                // first item.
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

                // Block PW, keys flqaPW1 to flqaPW9, with codes 37692 + 2 * (i - 30) after the
                // first item.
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

                // Block T has four items, each with its own fixed code rather than a computed one.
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

                // The last block steps by one, not two, and has no upper end: i = 44 gives code
                // 37740 and key flqaS2.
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

        // Three further ratings stored on the record itself, sent unformatted.
        attributes.put("health", String.valueOf(flqa.getStateOfHealth()));
        attributes.put("skin", String.valueOf(flqa.getSkinCondition()));
        attributes.put("qolweek", String.valueOf(flqa.getQualityOfLife()));

        String result = BaseActivity.removeZerosTwoDecimals(flqa.getScore()).replace(",",".");

        attributes.put("FLQA", result);
        attributes.put("FLQA-score", result);

        attributes.put("score1", String.valueOf(score1));
        attributes.put("score2", String.valueOf(score2));
        attributes.put("score3", String.valueOf(score3));
        attributes.put("score4", String.valueOf(score4));
        attributes.put("score5", String.valueOf(score5));
        attributes.put("score6", String.valueOf(score6));
        // The sum of the six block sums, each answered item counting its index + 1.
        attributes.put("sum", String.valueOf(score1 + score2 + score3 + score4 + score5 + score6));

        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        datum.put("attributes", attributes);
        data.put("data", datum);

        executeOperation(DownloadOperation.POST_FLQA, data, listener);
    }


    /**
     * Averages three subscales over the answered items of each, maps each answer to an option
     * string and sends the subscales with the stored overall score. Together the three subscales
     * cover items 0 to 19 exactly once.
     */
    public static void sendNappaQol(final DataModelListener listener,
                                    NappaQol nappaQol) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<NappaQolQuestion> nappaQolQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllNappaQolQuestionsByNappaQol(nappaQol.getId());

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

        // Each answered item raises the divisor, while the numerator sums the values of all six
        // items, answered or not. Example: items 2 and 3 answered with values 2 and 4 and the rest
        // holding 0 give 6 / 2 = 3.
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

        double sign = 0.0;
        // With no sign item answered the subscale stays 0 instead of dividing by zero.
        if(sumSignsQuestions > 0){
            sign = (valueSignsQuestion2 + valueSignsQuestion3 + valueSignsQuestion4 + valueSignsQuestion6 + valueSignsQuestion7 + valueSignsQuestion8) / sumSignsQuestions;
        }

        //stigma scale
        double sumStigmaQuestions = 0.0;
        // The stigma subscale uses items 13 to 19, averaged the same way.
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
        // The everyday life subscale uses items 0, 1, 5 and 9 to 12, the ones not in the other two
        // subscales.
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

        // Position i gives the code for key QoL(i + 1); the list must not be longer than these 20
        // entries.
        int[] idQuestions = new int[]{33390, 33391, 33392, 33393, 33394, 33395, 33396, 33427, 33428, 33429,
                33430, 33431, 33432, 33433, 33448, 33450, 33452, 33454, 33456, 33458};

        for(int i = 0; i < nappaQolQuestionsList.size(); i++){
            NappaQolQuestion nQ = nappaQolQuestionsList.get(i);
            String qolId = String.format("QoL%s", String.valueOf(i+1));

            if(nQ.getIndexSelected() != -1){
                // Example: item 0 answered with index 2 gives QoL1 = "e-33390-option-2".
                attributesObject.put(qolId, String.format("e-%s-option-%s", String.valueOf(idQuestions[i]), String.valueOf(nQ.getIndexSelected())));
            }else{
                attributesObject.put(qolId, new ArrayList<>());
            }
        }

        // The stored overall score goes out twice, formatted with at most two decimals and a dot.
        String oscore = BaseActivity.removeZerosTwoDecimals(nappaQol.getScore());
        oscore = oscore.replace(",", ".");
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

        attributesObject.put("web", "0");
        attributesObject.put("ios", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_NAPPA_QOL, jsonObject, listener);
    }

    /**
     * Sends the treatment header, 24 paired need and benefit answers as option strings, and the
     * stored pnq, pbq and overall scores under several keys each. The answer list must hold at
     * least 48 entries, needs first and benefits 24 places later.
     */
    public static void sendNappaPbi(final DataModelListener listener,
                                    NappaPbi nappaPbi) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<NappaPbiQuestion> nappaPbiQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllNappaPbiQuestionsByNappaPbi(nappaPbi.getId());

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();


        // Empty unless a date was entered and parses in the default locale's style; it is then
        // rewritten as year-month-day.
        String timeDateHealthProblem = "";

        if(nappaPbi.getSinceWhen()!=null && !nappaPbi.getSinceWhen().isEmpty()){
            DateFormat formatter = DateFormat.getDateInstance();
            try {
                Date date = formatter.parse(nappaPbi.getSinceWhen());
                timeDateHealthProblem = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        attributesObject.put("datepbq", timeDateHealthProblem);
        attributesObject.put("treatpbq", (nappaPbi.getTreatment()!= null && !nappaPbi.getTreatment().isEmpty() ? nappaPbi.getTreatment() : ""));

        // The don't-know flag goes out as "1" or "0".
        attributesObject.put("dkpbq", (nappaPbi.isDontKnow() ? "1" : "0"));

        // Positions 10 and 11 are swapped against numeric order in both arrays; position i belongs
        // to item i, whatever its number.
        int[] idQuestionsPNQ = new int[]{33238,33239,33240,33241,33242,33243,33244,33245,33246,33247,33249,33248,
                33250,33251,33252,33253,33254,33255,33256,33257,33258,33259,33260,33261};

        int[] idQuestionsPBQ = new int[]{33142,33143,33144,33145,33146,33147,33148,33149,33150,33151,33153,33152,
                33154,33155,33156,33157,33158,33159,33160,33161,33162,33163,33164,33165};

        for(int i = 0; i < 24; i++){
            NappaPbiQuestion pnq = nappaPbiQuestionsList.get(i);
            NappaPbiQuestion pbq = nappaPbiQuestionsList.get(24+i);
            String pnqId = String.format("pn%sq", String.valueOf(i+1));
            String pbqId = String.format("PB%sQ", String.valueOf(i+1));

            if(pnq.getIndexSelected() != -1){
                // Example: need item 0 answered with index 1 gives pn1q = "e-33238-option-1".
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

        // pnq goes out under four keys and pbq under five, all unformatted.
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

        // Platform flags are sent twice, under suffixed and plain keys.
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
     * Copies each nail's matrix and bed grade, five per hand and foot, into its own key and adds
     * the stored score twice; nothing is computed or checked here.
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
     * Computes a satisfaction average over items 0 to 3 and 5 and a burden average over items 4
     * and 6, maps each answer to an option string and sends both averages with the stored score.
     */
    public static void sendPsosat(final DataModelListener listener,
                                     Psosat psosat) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        ArrayList<PsosatQuestion> psosatQuestionsList = ToolsApplication.getDatabaseHelper()
                .getAllPsosatQuestionsByPsosat(psosat.getId());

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

        // Once at least one satisfaction item is answered, the sum of all five values is divided
        // by 5, not by the count answered. Example: values 4, 3, 5, 2 and 1 give 15 / 5 = 3.
        if(sumSatisfactionQuestions > 0) {
            valueSatisfactionAverage = (valueQuestion1Q1 + valueQuestion1Q2 + valueQuestion1Q3 + valueQuestion1Q4 + valueQuestion1Q5) / 5.0;
        }

        //subscale burden
        double sumBurdenQuestions = 0.0;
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

        // Burden likewise divides by 2 once either item is answered: values 3 and 4 give 3.5.
        if(sumBurdenQuestions > 0) {
            valueBurdenAverage = (valueQuestion1Q6 + valueQuestion1Q7) / 2.0;
        }

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        // Eight codes, so the list must not be longer than eight; item 7 has a code but joins
        // neither average.
        int[] idQuestions = new int[]{33921, 33922, 33923, 33924, 33925,
                 33926, 33927, 33995};
        for(int i = 0; i < psosatQuestionsList.size(); i++){
            PsosatQuestion pQa = psosatQuestionsList.get(i);
            String qolId = String.format("Pso%s", String.valueOf(i+1));
            if(pQa.getIndexSelected() != -1){
                // Example: item 0 answered with index 2 gives Pso1 = "e-33921-option-2".
                attributesObject.put(qolId, String.format("e-%s-option-%s", String.valueOf(idQuestions[i]), String.valueOf(pQa.getIndexSelected())));
            }else{
                attributesObject.put(qolId, new ArrayList<>());
            }
        }

        // The stored score is sent as String.valueOf gives it, without the decimal formatting used
        // for the subscales.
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
     * Copies the stored region values, the five rating values and the acute, chronic, total and
     * body-surface results into keys, each formatted with at most one decimal and a dot; nothing
     * is computed here.
     */
    public static void sendSaEasi(final DataModelListener listener,
                                     SaEasi saEasi) {

        HashMap<String, Object> jsonObject = new HashMap<>();

        HashMap<String, Object> dataObject = new HashMap<>();

        HashMap<String, Object> attributesObject = new HashMap<>();

        // Fixed marker values, one per region, sent regardless of the answers.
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

        // Each result goes out twice, under a plain and a numbered key.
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
        attributesObject.put("scoreBody%3", totalBodySurfaceAreaInvolved);
        attributesObject.put("scoreBSA", totalBodySurfaceAreaInvolved);

        attributesObject.put("web", "0");
        attributesObject.put("iOS", "0");
        attributesObject.put("android", "1");

        dataObject.put("attributes", attributesObject);
        jsonObject.put("data", dataObject);

        executeOperation(DownloadOperation.POST_SA_EASI, jsonObject, listener);
    }

    // Turns the answers of every questionnaire page into form option keys and posts them
    public static void sendAtopic(DataModelListener listener, Atopic atopic) {
        HashMap<String, Object> map = new HashMap<>();

        // Questions arrive grouped by page, and the page index i alone decides which keys a page
        // writes, so the page order from the database must match the cases below. Pages with no
        // matching case write nothing.
        ArrayList<ArrayList<AtopicQuestion>> questions = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionsByAtopicDividedByPage(atopic.getId());
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributeMap = new HashMap<>();
        // Always null; every per-page result starts from it, so a page with nothing selected sends
        // an empty list for that key.
        String result = null;
        for (int i = 0; i < questions.size(); i++) {
            String question1 = null;
            String question2 = null;
            // Reset for each page, so text from one page never leaks into the keys of the next.
            String textResult = "";
            switch (i) {
                case 0:
                case 1:
                    // Pages 0 and 1 each hold checkboxes at positions 0 and 1: the first ticked
                    // gives option 1, the second option 0. With both ticked, option 0 wins because
                    // it is written last.
                    String currentQuestion = question1;
                    int jsonBase = 39060;
                    if (i == 1) {
                        currentQuestion = question2;
                        jsonBase = 39062;
                    }
                    ArrayList<AtopicQuestion> currentPageQuestions = questions.get(i);

                    for (int j = 0; j < currentPageQuestions.size(); j++) {

                        AtopicQuestion question = currentPageQuestions.get(j);
                        // Only checkbox questions count here, and the position j among all
                        // questions on the page picks the option, so any other question type
                        // placed first shifts the mapping.
                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (j == 0) {
                                if (responses.get(0).isSelected()) {
                                    currentQuestion = String.format("e-%d-option-%d", jsonBase, 1);
                                }
                            } else if (j == 1) {
                                if (responses.get(0).isSelected()){
                                    currentQuestion = String.format("e-%d-option-%d", jsonBase, 0);
                                }
                            }
                        }
                    }
                    if (i == 0) {
                        question1 = currentQuestion;
                        if (question1 != null) {
                            attributeMap.put("DiagAtop", question1);
                        } else {
                            attributeMap.put("DiagAtop", new ArrayList<>());
                        }
                    } else if (i == 1) {
                        question2 = currentQuestion;
                        if (question2 != null) {
                            attributeMap.put("DiagGut", question2);
                        } else {
                            attributeMap.put("DiagGut", new ArrayList<>());
                        }
                    }
                    break;
                case 2:
                    ArrayList<AtopicQuestion> currentPageQuestions2 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions2.size(); j++) {
                        AtopicQuestion question = currentPageQuestions2.get(j);

                        // The last non-null text among the page's text fields becomes DiagAnder;
                        // none gives an empty string.
                        if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                            if (question.getValue() != null) {
                                textResult = question.getValue();
                            }
                        }
                    }
                    attributeMap.put("DiagAnder", textResult);
                    break;
                case 3:
                case 4:
                    // Pages 3 and 4 share this logic with different keys and codes: the last
                    // ticked checkbox gives its checkbox count as option, a visible radio answer
                    // gives option 0 or 1, and the last text goes to the third key.
                    String resultCheckBox = result;
                    String resultRadio = result;
                    String key1 = "Ekzeme";
                    String key2 = "PunktEkz";
                    String key3 = "EkzWer";
                    int base1 = 39067;
                    int base2 = 39076;
                    if (i == 4) {
                        base1 = 39073;
                        base2 = 39077;
                        key1 = "RhinAstm";
                        key2 = "PunktRhinAs";
                        key3 = "RhinAsWer";
                    }

                    // Starts at -1 so the first checkbox becomes option 0; only checkboxes advance
                    // it, so other question types do not shift the numbering.
                    int counter = -1;
                    ArrayList<AtopicQuestion> currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);

                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                resultCheckBox = String.format("e-%d-option-%d", base1, counter);
                            }
                        } else if (question.getType() == FormItem.TYPE.RADIO.ordinal()) {
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            for (int k = 0; k < responses.size(); k++) {
                                AtopicQuestionResponse response = responses.get(k);
                                if (response.isSelected()) {
                                    if (question.isShow()) {
                                        // Option 0 when the chosen answer's score is 1 on page 3
                                        // or 0.5 on page 4; any other chosen answer gives option
                                        // 1. Hidden radio questions are skipped.
                                        if ((response.getScore() == 0.5 && i == 4) || (response.getScore() == 1 && i == 3)) {
                                            resultRadio = String.format("e-%d-option-%d", base2, 0);
                                        } else {
                                            resultRadio = String.format("e-%d-option-%d", base2, 1);
                                        }
                                    }
                                }
                            }
                        } else if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                            if (question.getValue() != null) {
                                textResult = question.getValue();
                            }
                        }
                    }
                    question1 = resultCheckBox;
                    if (question1 != null) {
                        attributeMap.put(key1, question1);
                    } else {
                        attributeMap.put(key1, new ArrayList<>());
                    }
                    question2 = resultRadio;
                    if (question2 != null) {
                        attributeMap.put(key2, question2);
                    } else {
                        attributeMap.put(key2, new ArrayList<>());
                    }
                    attributeMap.put(key3, textResult);
                    break;
                case 5:
                case 6:
                case 7:
                    // Pages 5 to 7: one checkbox choice plus two free texts. The first text field
                    // on the page fills the ...Erst key and the second the ...Zul key; a third or
                    // later text field is ignored, and a missing text is sent as an empty string.
                    String beugenekzQuestion = result;
                    // key1 was declared in an earlier case; a switch body is one scope, so later
                    // cases reuse the variable, and Java requires each case to assign it before
                    // use, as this one does.
                    key1 = "Beugenekz";
                    int key4 = 39084;
                    String key5 = "BeugekzErst";
                    String key6 = "BeugekzZul";
                    if (i == 6) {
                        key1 = "RhinKonj";
                        key4 = 39088;
                        key5 = "RhinKonjErst";
                        key6 = "RhinKonjZul";
                    } else if (i == 7) {
                        key1 = "AsthmaAl";
                        key4 = 39096;
                        key5 = "AsthmaAlErst";
                        key6 = "AsthmaAlZul";
                    }
                    counter = -1;
                    int counter2 = 0;
                    String allergy = "";
                    currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);

                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                beugenekzQuestion = String.format("e-%d-option-%d", key4, counter);
                            }
                        } else if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                            counter2++;
                            if (question.getValue() != null) {
                                if (counter2 == 1) {
                                    textResult = question.getValue();
                                } else if (counter2 == 2) {
                                    allergy = question.getValue();
                                }
                            }
                        }
                    }
                    question1 = beugenekzQuestion;
                    if (question1 != null) {
                        attributeMap.put(key1, question1);
                    } else {
                        attributeMap.put(key1, new ArrayList<>());
                    }
                    attributeMap.put(key5, textResult);
                    attributeMap.put(key6, allergy);
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 28:
                case 29:
                case 31:
                    // The largest group of pages. A ticked checkbox with score 0 picks the main
                    // option by its checkbox count; a ticked checkbox with a non-zero score picks
                    // an option for the second key; visible score and radio questions set the
                    // second key only when the page has a second code in base2.
                    String resultp1 = result;
                    String key7 = "";
                    String key8 = "";
                    String ohrload = "";
                    // 39104 is the default main code and is kept only by page 10, the one page in
                    // this group that does not override it. base2 stays 0 for pages with no second
                    // code, which disables the score and radio branches below.
                    base1 = 39104;
                    base2 = 0;
                    // Only page 11 sets base3, for its extra Ohrlo key; elsewhere it stays -1 and
                    // is never read.
                    int base3 = -1;
                    if (i == 8) {
                        key7 = "Milch";
                        key8 = "Milch1";
                        base1 = 39100;
                    } else if (i == 9) {
                        key7 = "Juck";
                        key8 = "Juck1";
                        base1 = 39102;
                    } else if (i == 10) {
                        key7 = "TextUn";
                        key8 = "TextUn1";
                    } else if (i == 11) {
                        key7 = "MetalUn";
                        key8 = "MetalUn1";
                        base1 = 39106;
                        ohrload = "Ohrlo";
                        base3 = 39112;
                    } else if (i == 12) {
                        key7 = "PhotoFob";
                        key8 = "PhotoFob1";
                        base1 = 39108;
                    } else if (i == 14) {
                        key7 = "Xer";
                        key8 = "Xer1";
                        base1 = 39032;
                    } else if (i == 15) {
                        key7 = "OhrEkz";
                        key8 = "OhrEkz1";
                        base1 = 39037;
                    } else if (i == 16) {
                        key7 = "Dyshid";
                        key8 = "Dyshid1";
                        base1 = 39039;
                    } else if (i == 17) {
                        key7 = "PitAlb";
                        key8 = "PitAlb1";
                        base1 = 39041;
                    } else if (i == 18) {
                        key7 = "WintPulp";
                        key8 = "WintPulp1";
                        base1 = 39043;
                    } else if (i == 19) {
                        key7 = "BrustEkz";
                        key8 = "BrustEkz1";
                        base1 = 39045;
                    } else if (i == 20) {
                        key7 = "Perl";
                        key8 = "Perl1";
                        base1 = 39047;
                    } else if (i == 21) {
                        key7 = "PalmHyp2";
                        key8 = "PunktPalmHyp";
                        base1 = 39125;
                        base2 = 39143;
                    } else if (i == 22) {
                        key7 = "HerZei";
                        key8 = "PunktHerZei2";
                        base1 = 39136;
                        base2 = 39144;
                    } else if (i == 23) {
                        key7 = "DirtNec";
                        key8 = "PunktDirtNec";
                        base1 = 39137;
                        base2 = 39145;
                    } else if (i == 24) {
                        key7 = "KerPil";
                        key8 = "PunktKerPil";
                        base1 = 39141;
                        base2 = 39146;
                    } else if (i == 28) {
                        key7 = "WeiDemo";
                        key8 = "PunktWeiDemo";
                        base1 = 39150;
                        base2 = 44931;
                    } else if (i == 29) {
                        key7 = "Akro";
                        key8 = "Akro1";
                        base1 = 39155;
                    } else {
                        key7 = "PosPha";
                        key8 = "PosPha1";
                        base1 = 39175;
                    }
                    counter = -1;
                    String pageP2 = null;
                    String ohrloadResult = null;
                    currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);

                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                if (responses.get(0).getScore() == 0) {
                                    if (counter >= 3 && i == 11) {
                                        // ear lobe options follow the first three checkboxes of this page
                                        ohrloadResult = String.format("e-%d-option-%d", base3, counter - 3);
                                    } else {
                                        resultp1 = String.format("e-%d-option-%d", base1, counter);
                                    }
                                } else {
                                    // Scores 1 and 2 give second-key options 0 and 1; any other
                                    // non-zero score gives option 2.
                                    if (responses.get(0).getScore() == 1) {
                                        pageP2 = String.format("e-%d-option-%d", base2, 0);
                                    } else if (responses.get(0).getScore() == 2) {
                                        pageP2 = String.format("e-%d-option-%d", base2, 1);
                                    } else {
                                        pageP2 = String.format("e-%d-option-%d", base2, 2);
                                    }
                                }
                            }
                        } else if (question.getType() == FormItem.TYPE.SCORE.ordinal()) {
                            // A score question sends its own score as the option index, so score 2
                            // gives "e-<base2>-option-2".
                            if (base2 != 0) {
                                if (question.isShow()) {
                                    pageP2 = String.format("e-%d-option-%d", base2, question.getScore());
                                }
                            }
                        } else if (question.getType() == FormItem.TYPE.RADIO.ordinal()) {
                            if (base2 != 0) {
                                ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                                for (int k = 0; k < responses.size(); k++) {
                                    AtopicQuestionResponse response = responses.get(k);
                                    if (response.isSelected()) {
                                        if (question.isShow()) {
                                            // The position k of the selected response is the
                                            // option index; when several are selected the last one
                                            // wins.
                                            pageP2 = String.format("e-%d-option-%d", base2, k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    question1 = resultp1;
                    if (question1 != null) {
                        attributeMap.put(key7, question1);
                    } else {
                        attributeMap.put(key7, new ArrayList<>());
                    }
                    // Only page 11 writes Ohrlo, as an empty list when no ear lobe box was ticked.
                    if (i == 11) {
                        question2 = ohrloadResult;
                        if (question2 != null) {
                            attributeMap.put(ohrload, question2);
                        } else {
                            attributeMap.put(ohrload, new ArrayList<>());
                        }
                    }
                    question2 = pageP2;
                    if (question2 != null) {
                        attributeMap.put(key8, question2);
                    } else {
                        attributeMap.put(key8, new ArrayList<>());
                    }
                    break;
                case 13:
                case 25:
                case 26:
                case 27:
                    // Pages 13 and 25 to 27 send a single checkbox choice. counter is reused here
                    // to hold the page's code, and counter2 numbers the checkboxes from 0.
                    String questionsP13 = result;
                    key2 = "";
                    counter = 0;
                    if (i == 13) {
                        key2 = "NahrUn";
                        counter = 39110;
                    } else if (i == 25) {
                        key2 = "DopLid";
                        counter = 39138;
                    } else if (i == 26) {
                        key2 = "PerVer";
                        counter = 39139;
                    } else if (i == 27) {
                        key2 = "PelHar";
                        counter = 39140;
                    }
                    counter2 = -1;
                    currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);


                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter2++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                // Example: page 13 with its third checkbox ticked gives NahrUn =
                                // "e-39110-option-2"; the last ticked checkbox wins.
                                questionsP13 = String.format("e-%d-option-%d", counter, counter2);
                            }
                        }
                    }
                    question1 = questionsP13;
                    if (question1 != null) {
                        attributeMap.put(key2, question1);
                    } else {
                        attributeMap.put(key2, new ArrayList<>());
                    }
                    break;
                case 30:
                    // Page 30 works the same way with code 39160 and key Ige.
                    String questionsP30 = result;
                    base1 = 39160;
                    counter2 = -1;
                    key2 = "Ige";
                    currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);

                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter2++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                questionsP30 = String.format("e-%d-option-%d", base1, counter2);
                            }
                        }
                    }
                    question1 = questionsP30;
                    if (question1 != null) {
                        attributeMap.put(key2, question1);
                    } else {
                        attributeMap.put(key2, new ArrayList<>());
                    }

                    break;
                case 32:
                    // Page 32: checkboxes pick Pricktest, and up to six add-more questions each
                    // give a relevance option, a free text and, for the first five, a show-child
                    // flag.
                    String resultP32 = result;
                    String relevanz1 = null;
                    String relevanz2 = null;
                    String relevanz3 = null;
                    String relevanz4 = null;
                    String relevanz5 = null;
                    String relevanz6 = null;
                    String Posallerg1 = "";
                    String Posallerg2 = "";
                    String Posallerg3 = "";
                    String Posallerg4 = "";
                    String Posallerg5 = "";
                    String Posallerg6 = "";
                    String plus1 = "";
                    String plus2 = "";
                    String plus3 = "";
                    String plus4 = "";
                    String plus5 = "";
                    counter2 = -1;
                    int counter4 = -1;
                    currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);


                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter2++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                resultP32 = String.format("e-%d-option-%d", 39182, counter2);
                            }
                        } else if (question.getType() == FormItem.TYPE.ADD_MORE.ordinal()) {
                            // counter4 numbers the add-more questions from 0; a seventh or later
                            // one matches no case in the switches below and is ignored.
                            counter4++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            for (int k = 0; k < responses.size(); k++) {
                                AtopicQuestionResponse response = responses.get(k);
                                if (response.isSelected()) {
                                    if (question.isShow()) {
                                        // Each slot has its own code and the selected response's
                                        // position k is the option. A hidden question leaves its
                                        // slot null, which is sent as an empty list.
                                        switch (counter4) {
                                            case 0:
                                                relevanz1 = String.format("e-%d-option-%d", 39184, k);
                                                break;
                                            case 1:
                                                relevanz2 = String.format("e-%d-option-%d", 39189, k);
                                                break;
                                            case 2:
                                                relevanz3 = String.format("e-%d-option-%d", 39193, k);
                                                break;
                                            case 3:
                                                relevanz4 = String.format("e-%d-option-%d", 39197, k);
                                                break;
                                            case 4:
                                                relevanz5 = String.format("e-%d-option-%d", 39204, k);
                                                break;
                                            case 5:
                                                relevanz6 = String.format("e-%d-option-%d", 39208, k);
                                                break;
                                        }
                                    }
                                }
                            }
                            // The question's text is kept even when the question is hidden; a null
                            // text leaves the slot an empty string.
                            if (question.getValue() != null) {
                                switch (counter4) {
                                    case 0:
                                        Posallerg1 = question.getValue();
                                        break;
                                    case 1:
                                        Posallerg2 = question.getValue();
                                        break;
                                    case 2:
                                        Posallerg3 = question.getValue();
                                        break;
                                    case 3:
                                        Posallerg4 = question.getValue();
                                        break;
                                    case 4:
                                        Posallerg5 = question.getValue();
                                        break;
                                    case 5:
                                        Posallerg6 = question.getValue();
                                        break;
                                }
                            }
                            // Only slots 0 to 4 have a plus key, holding "true" or "false"; slot 5
                            // has a relevance and a text key but no plus key. The missing break in
                            // case 4 only falls into default, which does nothing.
                            switch (counter4) {
                                case 0:
                                    plus1 = String.valueOf(question.isShowChild());
                                    break;
                                case 1:
                                    plus2 = String.valueOf(question.isShowChild());
                                    break;
                                case 2:
                                    plus3 = String.valueOf(question.isShowChild());
                                    break;
                                case 3:
                                    plus4 = String.valueOf(question.isShowChild());
                                    break;
                                case 4:
                                    plus5 = String.valueOf(question.isShowChild());
                                default:
                                    break;
                            }
                        }
                    }
                    question1 = resultP32;
                    if (question1 != null) {
                        attributeMap.put("Pricktest", question1);
                    } else {
                        attributeMap.put("Pricktest", new ArrayList<>());
                    }
                    question2 = relevanz1;
                    if (question2 != null) {
                        attributeMap.put("relevanz1", question2);
                    } else {
                        attributeMap.put("relevanz1", new ArrayList<>());
                    }
                    question2 = relevanz2;
                    if (question2 != null) {
                        attributeMap.put("relevanz2", question2);
                    } else {
                        attributeMap.put("relevanz2", new ArrayList<>());
                    }
                    question2 = relevanz3;
                    if (question2 != null) {
                        attributeMap.put("relevanz3", question2);
                    } else {
                        attributeMap.put("relevanz3", new ArrayList<>());
                    }
                    question2 = relevanz4;
                    if (question2 != null) {
                        attributeMap.put("relevanz4", question2);
                    } else {
                        attributeMap.put("relevanz4", new ArrayList<>());
                    }
                    question2 = relevanz5;
                    if (question2 != null) {
                        attributeMap.put("relevanz5", question2);
                    } else {
                        attributeMap.put("relevanz5", new ArrayList<>());
                    }
                    question2 = relevanz6;
                    if (question2 != null) {
                        attributeMap.put("relevanz6", question2);
                    } else {
                        attributeMap.put("relevanz6", new ArrayList<>());
                    }

                    attributeMap.put("Posallerg1", Posallerg1);
                    attributeMap.put("Posallerg2", Posallerg2);
                    attributeMap.put("Posallerg3", Posallerg3);
                    attributeMap.put("Posallerg4", Posallerg4);
                    attributeMap.put("Posallerg5", Posallerg5);
                    attributeMap.put("Posallerg6", Posallerg6);
                    attributeMap.put("plus1", plus1);
                    attributeMap.put("plus2", plus2);
                    attributeMap.put("plus3", plus3);
                    attributeMap.put("plus4", plus4);
                    attributeMap.put("plus5", plus5);

                    break;
                default:
                    break;
            }
        }

        // The stored score is sent twice, formatted with at most one decimal and a dot.
        String scoreString = BaseActivity.removeZerosOneDecimal(atopic.getScore()).replace(",", ".");
        attributeMap.put("score", scoreString);
        attributeMap.put("score-gradient", scoreString);
        attributeMap.put("web", "0");
        attributeMap.put("iOS", "0");
        attributeMap.put("android", "1");
        dataMap.put("attributes", attributeMap);
        map.put("data", dataMap);

        executeOperation(DownloadOperation.POST_ERLANGER, map,listener);
    }  


	// measurements
	public static void sendPgaAcne(DataModelListener listener, PgaAcne pgaAcne) {
		// No answer list is involved, so the attributes map can be typed to String values.
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// The score itself is the option index; score 2 gives "e-37959-option-2".
		attributesDataMap.put("EPGAAscore", String.format("e-37959-option-%s", String.valueOf(pgaAcne.getScore())));
		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");
		dataMap.put("attributes", attributesDataMap);
		body.put("data", dataMap);
		executeOperation(DownloadOperation.POST_PGA_ACNE, body, listener);
	}

	public static void sendPgaPsoriasis(DataModelListener listener, PgaPsoriasis pgaPsoriasis) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// Same scheme as the acne PGA with its own key and code.
		attributesDataMap.put("ePGAPscore", String.format("e-37967-option-%s", String.valueOf(pgaPsoriasis.getScore())));
		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");
		dataMap.put("attributes", attributesDataMap);
		body.put("data", dataMap);
		executeOperation(DownloadOperation.POST_PGA_PSORI, body, listener);
	}

	public static void sendIga(DataModelListener listener, Iga iga) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// The score is the option index here too.
		attributesDataMap.put("eIGAscore", String.format("e-38046-option-%s", String.valueOf(iga.getScore())));
		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");
		dataMap.put("attributes", attributesDataMap);
		body.put("data", dataMap);
		executeOperation(DownloadOperation.POST_IGA_AD, body, listener);
	}

	public static void sendSaPasi(DataModelListener listener, SaPasi saPasi) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// Stored region values and ratings are copied one to one, formatted with at most one
		// decimal and a dot.
		attributesDataMap.put("PalmKopf", BaseActivity.removeZerosOneDecimal(saPasi.getHeadValue()).replace(",","."));
		attributesDataMap.put("PalmArme", BaseActivity.removeZerosOneDecimal(saPasi.getArmsValue()).replace(",","."));
		attributesDataMap.put("PalmStamm", BaseActivity.removeZerosOneDecimal(saPasi.getTrunkValue()).replace(",","."));
		attributesDataMap.put("PalmBeine", BaseActivity.removeZerosOneDecimal(saPasi.getLegsValue()).replace(",","."));

		attributesDataMap.put("VASi", BaseActivity.removeZerosOneDecimal(saPasi.getThickness()).replace(",","."));
		attributesDataMap.put("VASe", BaseActivity.removeZerosOneDecimal(saPasi.getRedness()).replace(",","."));
		attributesDataMap.put("VASs", BaseActivity.removeZerosOneDecimal(saPasi.getScaling()).replace(",","."));
		attributesDataMap.put("VASlength", BaseActivity.removeZerosOneDecimal(saPasi.getPsoriasis()).replace(",","."));

		// The stored total is sent under two keys.
		String sapasiString = BaseActivity.removeZerosOneDecimal(saPasi.getScore()).replace(",",".");

		attributesDataMap.put("sapasi", sapasiString);
		attributesDataMap.put("sapasi-44739", sapasiString);
		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		dataMap.put("attributes", attributesDataMap);

		body.put("data", dataMap);
		executeOperation(DownloadOperation.POST_SA_PASI, body, listener);
	}

	// questionnaires

	public static void sendPbiW(DataModelListener listener, PbiW pbiW) {
		// Pairs 22 need items with the benefit items 22 places later, so the list must hold at
		// least 44 entries.
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body

		ArrayList<PbiWQuestion> pbiWQuestions = ToolsApplication.getDatabaseHelper().getAllPbiWQuestionsByPbiW(pbiW.getId());

		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, Object> attributesDataMap = new HashMap<>();

		// answer ids of the pnq and pbq questions
		final String[] pnqAnswerIds = new String[]{
				"39614", "39615", "39616", "39617", "39618", "39619",
				"39620", "39621", "39622", "39623", "39625", "39624",
				"39626", "39627", "39628", "39629", "39630", "39631",
				"39632", "39633", "39634", "39635"
		};
		// As in the need array, positions 10 and 11 are swapped against numeric order; position i
		// belongs to item i.
		final String[] pbqAnswerIds = new String[]{
				"39689", "39690", "39691", "39692", "39693", "39694",
				"39695", "39696", "39697", "39698", "39700", "39699",
				"39701", "39702", "39703", "39704", "39705", "39706",
				"39707", "39708", "39709", "39710"
		};

		for (int i = 0; i < 22; i++) {
			PbiWQuestion pnQuestion = pbiWQuestions.get(i);
			PbiWQuestion pbQuestion = pbiWQuestions.get(i + 22);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			if (pnQuestion.getIndexSelected() != -1) {
				// Example: need item 0 answered with index 1 gives pn1q = "e-39614-option-1".
				attributesDataMap.put(pnqKey, String.format("e-%s-option-%d", pnqAnswerIds[i], pnQuestion.getIndexSelected()));
			} else {
				attributesDataMap.put(pnqKey, new ArrayList<>());
			}

			if (pbQuestion.getIndexSelected() != -1) {
				attributesDataMap.put(pbqKey, String.format("e-%s-option-%d", pbqAnswerIds[i], pbQuestion.getIndexSelected()));
			} else {
				attributesDataMap.put(pbqKey, new ArrayList<>());
			}
		}

		// pnq and pbq general
		attributesDataMap.put("pnqres", String.valueOf(pbiW.getPnq()));
		attributesDataMap.put("pnqres2", String.valueOf(pbiW.getPnq()));
		attributesDataMap.put("pnq", String.valueOf(pbiW.getPnq()));

		attributesDataMap.put("pbq", String.valueOf(pbiW.getPbq()));
		attributesDataMap.put("pbqres", String.valueOf(pbiW.getPbq()));
		attributesDataMap.put("pbqres2", String.valueOf(pbiW.getPbq()));

		// The stored overall score goes out under four keys, formatted with at most two decimals
		// and a dot.
		String pbi = BaseActivity.removeZerosTwoDecimals(pbiW.getScore()).replace(",",".");
		attributesDataMap.put("pbisum",pbi);
		attributesDataMap.put("pbi1",pbi);
		attributesDataMap.put("pbi2",pbi);
		attributesDataMap.put("pbi",pbi);

		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		dataMap.put("attributes", attributesDataMap);

		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_PBI_W, body, listener);
	}

	/**
	 * Maps each answer to an option string and sends the stored score as a mean, whose divisor
	 * depends on whether item 16 was answered with index 5.
	 */
	public static void sendQolHs(DataModelListener listener, QolHs qolHs) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body

		ArrayList<QolHsQuestion> qolHsQuestions = ToolsApplication.getDatabaseHelper().getAllQolHsQuestionsByQolHs(qolHs.getId());

		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, Object> attributesDataMap = new HashMap<>();

		final int[] qolAnswers = new int[]{
				34701,34710,34712,34714,34716,34718,34720,34722,34724,34726,34728,34730,34732,34734,34736,35080,35093,35096,35098,35100,35101,35104,35106
		};

		// question 16 answered with option 5 changes the divisor
		boolean multiply = false;

		// The list must not be longer than the 23 codes in qolAnswers.
		for (int i = 0; i < qolHsQuestions.size(); i++) {
			QolHsQuestion question = qolHsQuestions.get(i);
			String questionKey = "qol" + (i + 1);
			if (question.getIndexSelected() != -1) {
				attributesDataMap.put(questionKey, String.format("e-%s-option-%s", qolAnswers[i], String.valueOf(question.getIndexSelected())));
			} else {
				attributesDataMap.put(questionKey, new ArrayList<>());
			}
			if (i == 15 && question.getIndexSelected() == 5) {
				multiply = true;
			}
		}

		// Example with a stored score of 46: when flagged, qolsc is 46 / 22, about 2.09, and the
		// mean key is 46 / 23 rounded, 2; otherwise qolsc is 46 / 23 = 2 and the mean key is "0".
		if (multiply) {
			String sum = BaseActivity.removeZerosTwoDecimals(qolHs.getScore() / 22.0).replace(",",".");
			attributesDataMap.put("qolsc", sum);		
			attributesDataMap.put("qolsc2", sum);		
			// Math.round rounds to the nearest whole number before the cast, so a mean of 2.5
			// becomes 3.
			int mean = (int)(double)(Math.round(((double)qolHs.getScore() / 23)));
			attributesDataMap.put("qolsc2-meanValue", String.valueOf(mean));
		}
		else {
			String sum = BaseActivity.removeZerosTwoDecimals(qolHs.getScore() / 23.0).replace(",",".");
			attributesDataMap.put("qolsc", sum);		
			attributesDataMap.put("qolsc2", sum);			
			attributesDataMap.put("qolsc2-meanValue", "0");
		}

		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		dataMap.put("attributes", attributesDataMap);

		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_QOL_HS, body, listener);
	}

	public static void sendPbiK(DataModelListener listener, PbiK pbiK) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body

		ArrayList<PbiKQuestion> pbiKQuestions = ToolsApplication.getDatabaseHelper().getAllPbiKQuestionsByPbiK(pbiK.getId());

		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, Object> attributesDataMap = new HashMap<>();

		// Null or empty treatments become empty strings, and an empty current treatment falls back
		// to the earlier one, which may itself be empty.
		String pnqTreatment = pbiK.getPnqTreatment() != null && !pbiK.getPnqTreatment().isEmpty() ? pbiK.getPnqTreatment() : "";
		String pbqTreatment = pbiK.getPbqTreatment() != null && !pbiK.getPbqTreatment().isEmpty() ? pbiK.getPbqTreatment() : pnqTreatment;

		attributesDataMap.put("behandlung", pnqTreatment);
		attributesDataMap.put("AktBehandlung", pbqTreatment);

		// 23 need codes and 23 benefit codes; the list must hold at least 46 entries, benefits 23
		// places after needs. Positions 10 and 11 are swapped against numeric order in both
		// arrays.
		final int[] pnqAnswerIds = new int[]{
				39433, 39434, 39435, 39436, 39437,
				39438, 39439, 39440, 39441, 39442,
				39444, 39443, 39445, 39446, 39447,
				39448, 39449, 39450, 39451, 39452,
				39453, 39454, 39485
		};
		final int[] pbqAnswerIds = new int[]{
				39511, 39512, 39513, 39514, 39515,
				39516, 39517, 39518, 39519, 39520,
				39522, 39521, 39523, 39524, 39525,
				39526, 39527, 39528, 39529, 39530,
				39531, 39532, 39563
		};

		for (int i = 0; i < 23; i++) {
			PbiKQuestion pnQuestion = pbiKQuestions.get(i);
			PbiKQuestion pbQuestion = pbiKQuestions.get(i + 23);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			if (pnQuestion.getIndexSelected() != -1) {
				// Example: need item 0 answered with index 2 gives pn1q = "e-39433-option-2".
				attributesDataMap.put(pnqKey, String.format("e-%s-option-%s", pnqAnswerIds[i], String.valueOf(pnQuestion.getIndexSelected())));
			} else {
				attributesDataMap.put(pnqKey, new ArrayList<>());
			}

			if (pbQuestion.getIndexSelected() != -1) {
				attributesDataMap.put(pbqKey, String.format("e-%s-option-%s", pbqAnswerIds[i], String.valueOf(pbQuestion.getIndexSelected())));
			} else {
				attributesDataMap.put(pbqKey, new ArrayList<>());
			}
		}

		// pnq and pbq general
		attributesDataMap.put("pnq", String.valueOf(pbiK.getPnq()));
		attributesDataMap.put("pnqres", String.valueOf(pbiK.getPnq()));
		attributesDataMap.put("pnqres2", String.valueOf(pbiK.getPnq()));

		attributesDataMap.put("pbq", String.valueOf(pbiK.getPbq()));
		attributesDataMap.put("pbqres", String.valueOf(pbiK.getPbq()));
		attributesDataMap.put("pbqres2", String.valueOf(pbiK.getPbq()));

		String pbiScore = BaseActivity.removeZerosTwoDecimals(pbiK.getScore()).replace(",",".");
		attributesDataMap.put("pbi1",pbiScore);
		attributesDataMap.put("pbi2",pbiScore);
		attributesDataMap.put("pbi",pbiScore);
		attributesDataMap.put("pbiscore",pbiScore);

		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		dataMap.put("attributes", attributesDataMap);

		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_PBI_K, body, listener);
	}

	public static void sendItch(DataModelListener listener, Itch itch) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// The average and worst itch ratings go out as plain numbers and again as prefixed ids, so
		// 7 gives "1NRS7" and "2NRS7".
		attributesDataMap.put("NRS1Score", String.valueOf(itch.getAverageItch()));
		attributesDataMap.put("NRS2Score", String.valueOf(itch.getWorstItch()));

		attributesDataMap.put("NRS1", String.format("1NRS%d", itch.getAverageItch()));
		attributesDataMap.put("NRS2", String.format("2NRS%d", itch.getWorstItch()));

		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		dataMap.put("attributes", attributesDataMap);
		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_ITCH, body, listener);
	}

	public static void sendPbi10(DataModelListener listener, Pbi10 pbi10) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, Object> attributesDataMap = new HashMap<>();

		ArrayList<Pbi10Question> pbi10Questions = ToolsApplication.getDatabaseHelper().getAllPbi10QuestionsByPbi10(pbi10.getId());

		// Ten need items pair with the benefit items ten places later; their codes run
		// consecutively, so i = 2 uses 40243 for pn3q and 40319 for PB3Q.
		for (int i = 0; i < 10; i++) {
			Pbi10Question pnQuestion = pbi10Questions.get(i);
			Pbi10Question pbQuestion = pbi10Questions.get(i + 10);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			int pnqId = 40241 + i;
			int pbqId = 40317 + i;

			if (pnQuestion.getIndexSelected() != -1) {
				attributesDataMap.put(pnqKey, String.format("e-%d-option-%d", pnqId, pnQuestion.getIndexSelected()));
			} else {
				attributesDataMap.put(pnqKey, new ArrayList<>());
			}

			if (pbQuestion.getIndexSelected() != -1) {
				attributesDataMap.put(pbqKey, String.format("e-%d-option-%d", pbqId, pbQuestion.getIndexSelected()));
			} else {
				attributesDataMap.put(pbqKey, new ArrayList<>());
			}
		}

		// pnq and pbq general
		attributesDataMap.put("pnq", String.valueOf(pbi10.getPnq()));
		attributesDataMap.put("pnqres", String.valueOf(pbi10.getPnq()));
		attributesDataMap.put("pnqres2", String.valueOf(pbi10.getPnq()));

		attributesDataMap.put("pbq", String.valueOf(pbi10.getPbq()));
		attributesDataMap.put("pbqres", String.valueOf(pbi10.getPbq()));
		attributesDataMap.put("pbqres2", String.valueOf(pbi10.getPbq()));

		String pbi10Score = BaseActivity.removeZerosTwoDecimals(pbi10.getScore()).replace(",",".");
		attributesDataMap.put("pbi",pbi10Score);
		attributesDataMap.put("pbi1",pbi10Score);
		attributesDataMap.put("pbi2",pbi10Score);
		attributesDataMap.put("pbisum",pbi10Score);
		attributesDataMap.put("pbiscore",pbi10Score);

		attributesDataMap.put("web", "0");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("android", "1");

		// The platform flags are repeated under keys ending in 1.
		attributesDataMap.put("web1", "0");
		attributesDataMap.put("iOS1", "0");
		attributesDataMap.put("android1", "1");

		dataMap.put("attributes", attributesDataMap);
		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_PBI_S_10, body, listener);
	}

	public static void sendGepard(DataModelListener listener, Gepard gepard) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body

		ArrayList<GepardQuestion> questions = ToolsApplication.getDatabaseHelper().getAllGepardQuestionsByGepard(gepard.getId());

		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, Object> attributesDataMap = new HashMap<>();

		// answer ids of the gepard questions
		final String[] gepardQuestionIds = new String[]{
				"40933", 
				"40934", 
				"40936", 
				"40939", 
				"40946",
				"40948", 
				"40950", 
				"40952", 
				"40954", 
				"40956",
				"40958", 
				"40959", 
				"40962", 
				"40963", 
				"40964"
		};

		// Counts from 1 to match the key numbers Gepard1 onwards and reads the answer at i - 1.
		// The code array holds 15 entries, so the list must not be longer.
		for (int i = 1; i <= questions.size(); i++) {
			GepardQuestion question = questions.get(i - 1);

			String questionKey = "Gepard" + i;

			// Item 4 is split: its answer goes to Gepard4a, and Gepard4b carries the duration only
			// when index 0 was chosen, otherwise an empty list.
			if (i == 4) {
				if (question.getIndexSelected() == 0) {
					attributesDataMap.put(questionKey + "b", gepard.getDuration());
				} else {
					attributesDataMap.put(questionKey + "b", new ArrayList<>());				
				}
				questionKey += "a";
			}
			else if (i == 14) {
				// Items 14 and 15 are renamed to Gepard14-10 and Gepard14 respectively.
				questionKey = "Gepard14-10";
			}
			else if (i == 15) {
				questionKey = "Gepard14";
			}

			if (question.getIndexSelected() != -1) {
				// Example: item 1 answered with index 2 gives Gepard1 = "e-40933-option-2".
				attributesDataMap.put(questionKey, String.format("e-%s-option-%d", gepardQuestionIds[i-1], question.getIndexSelected()));
			} else {
				attributesDataMap.put(questionKey, new ArrayList<>());
			}
		}

		// The stored score is sent unformatted under two keys.
		String score = String.valueOf(gepard.getScore());
		attributesDataMap.put("Gepard Score%", score);
		attributesDataMap.put("GepardScoreSl", score);
		attributesDataMap.put("android", "1");
		attributesDataMap.put("iOS", "0");
		attributesDataMap.put("web", "0");

		dataMap.put("attributes", attributesDataMap);

		body.put("data", dataMap);

		executeOperation(DownloadOperation.POST_GEPARD, body, listener);
	}


    // Questionnaires

    public static void sendDapsa(DataModelListener listener, Dapsa dapsa) {
        // build parameter list
        HashMap<String, Object> data = new HashMap<>();
        // Builds the DAPSA payload: tender and swollen joint names from bitmasks, their counts,
        // the activity and pain options, CRP and the two scores.
        HashMap<String, Object> hashData = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // add imagemap
        ArrayList<DapsaQuestion> dapsaQuestionList = ToolsApplication.getDatabaseHelper().getAllDapsaQuestionsByDapsa(dapsa.getId());

        // add all selected images in the list
        ArrayList<String> imageMap = new ArrayList<>();
        // Bit 1 of question 0's value turns the tender map off and bit 2 the swelling map; with a
        // bit set, that map's names and its count key are left out entirely.
        DapsaQuestion question0 = dapsaQuestionList.get(0);

        // only include imagemap if no flag is set
        if ((question0.getValue() & 1) == 0) {
            List<String> tenderImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            // Walks 76 image positions: it numbers positions, part numbers parts. When part equals
            // one of the four TENDER_JOINTS entries, the next 14 positions come from that region's
            // bitmask, bit i for the i-th of them; any other part is a single position tested
            // against bit part of question 1's value. With all four regions reached, 4 * 14
            // regional plus 20 single positions make 76.
            while (it < 76) {
                if (part == DapsaQuestionnaireAreasActivity.TENDER_JOINTS[0]) {
                    part++;
                    for (int i=0; i<14; i++) {
                        // Position it is sent as PsA(it + 1)p, so a ticked first position gives
                        // PsA1p.
                        if ((dapsa.getRightHandTender() & (1 << i)) == (1 << i)) tenderImageMap.add("PsA" + (it + 1) + "p");
                        it++;
                    }
                    // continue skips the single-position step, since part and it were already
                    // advanced for the whole region.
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
                if ((dapsaQuestionList.get(1).getValue() & (1 << part)) == (1 << part)) tenderImageMap.add("PsA" + (it + 1) + "p");

                part++;
                it++;
            }

            imageMap.addAll(tenderImageMap);
            // TJ is the number of tender names collected.
            attributes.put("TJ", String.valueOf(tenderImageMap.size()));
        }
        if ((question0.getValue() & 2) == 0) {
            List<String> swellingImageMap = new ArrayList<>();
            int it = 0;
            int part = 0;
            // Same walk for swelling, using SWOLLEN_JOINTS, the swollen bitmasks, question 2 for
            // single parts and an s suffix.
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
        // Both lists end up in one ImageMap list, tender names first; with both maps turned off it
        // is an empty list.
        attributes.put("ImageMap", imageMap);

        // add disease activity and disease pain values
        if (dapsa.getDiseaseActivity() > 0) {
            // Values 1 to 11 map to options 0 to 10, so 4 gives "e-44760-option-3"; 0 or less
            // sends an empty list, and a value above 11 throws ArrayIndexOutOfBoundsException.
            String[] diseaseActivityValues = { "e-44760-option-0", "e-44760-option-1", "e-44760-option-2", "e-44760-option-3", "e-44760-option-4", "e-44760-option-5", "e-44760-option-6", "e-44760-option-7", "e-44760-option-8", "e-44760-option-9", "e-44760-option-10" };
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
            // A CRP of -1 means none was entered; then crp and DAPSAScore are left out.
            attributes.put("crp", String.valueOf(dapsa.getCrp()));
            attributes.put("DAPSAScore", String.valueOf(dapsa.getScore()));
        }
        // Score minus CRP, with -1 clamped to 0 so a missing CRP subtracts nothing. Example: score
        // 20 and CRP 3 give 17.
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
     * Each answer position has its own key and code. Positions 7 to 9 write special keys instead
     * of, or next to, the generic option step at the end of the loop.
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
            // valueId stays null for positions without a generic option, which then add nothing at
            // the end of the loop.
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
                    // Position 7 stores a bitmask in the selected index, and a cleared bit means
                    // chosen. Bit 2 clear gives option 0, otherwise bit 4 clear gives option 1,
                    // and with both set an empty list is sent.
                    if ((question.getIndexSelected() & 2) == 0) {
                        attributes.put("PsAabkl", "e-41045-option-0");
                    } else if ((question.getIndexSelected() & 4) == 0) {
                        attributes.put("PsAabkl", "e-41045-option-1");
                    } else {
                        attributes.put("PsAabkl", new ArrayList<>());
                    }

                    List<String> hautData = new ArrayList<>();
                    // Each cleared bit adds its name to the list; with all three bits set an empty
                    // list is sent.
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
                    // continue avoids the generic step below, which would find no valueId here
                    // anyway.
                    continue;
                case 8:
                    // An empty or unparsable date is left out, while the CRP value is sent
                    // regardless, unconverted.
                    if (psa.getCrpDate() != null && !psa.getCrpDate().isEmpty()) {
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
                    // The first two entries of getBsg are sent unconverted under two keys.
                    attributes.put("LPsAbsg", psa.getBsg()[0]);
                    attributes.put("LPsAbsg2", psa.getBsg()[1]);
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
                    // Positions 10 and 11 send a date when one was entered, plus the generic
                    // option from the selected index.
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
            // -1 sends an empty list; any other index becomes the option, so 2 with
            // "e-41030-option-%d" gives "e-41030-option-2".
            if (valueId != null) {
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
     * Like sendDapsa, but the flag bits are swapped (bit 2 turns off the tender map, bit 1 the
     * swelling map), single tender parts come from question 2 and single swollen parts from
     * question 1, nail values are added, and the counts come from calculateTotal rather than list
     * sizes.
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
            // The count comes from calculateTotal with the stored tender score, the four region
            // masks and 2, not from the number of names in tenderImageMap.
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
            // The swollen count likewise comes from calculateTotal, with 1 as the last argument.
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
        // A nail value of 0 sends both keys as "false"; otherwise a cleared bit 1 makes PsAnos
        // "true" and a cleared bit 2 makes PsAnop "true".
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
        // Same clamping as in sendDapsa: a CRP of -1 subtracts nothing from the score.
        attributes.put("cDAPSAScore", String.valueOf(psaStatus.getScore() - Math.max(0, psaStatus.getCrp())));

        // add platform info
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        hashData.put("attributes", attributes);
        data.put("data", hashData);

        executeOperation(DownloadOperation.POST_PSASTATUS, data, listener);
    }


    /**
     * Walks every HS question and, for each whose area is enabled on the tool, adds a location
     * name, separation and distance options and six counts via putDetails. Then it adds the Hurley
     * stage, the computed PGA, Sartorius and IHS4 values and the list of enabled locations.
     */
    public static void sendHSTool(DataModelListener listener, HSTool hsTool) {
        HashMap<String, Object> hsToolPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hsToolPostAttribs = new HashMap<>();
        List<String> list = new ArrayList<>();

        List<HSToolQuestion> hSToolQuestions = ToolsApplication.getDatabaseHelper().getAllHSToolQuestionsByHSTool(hsTool.getId());
        Iterator<HSToolQuestion> iterator = hSToolQuestions.iterator();

        while(iterator.hasNext()) {
            HSToolQuestion hSToolQuestion = iterator.next();
            // details first holds the distance option and is then reused as the key prefix handed
            // to putDetails.
            String details = "";
            // Only questions of an enabled area get their details posted
            boolean isDetailed = false;

            // Area numbers 1 to 17 pick the region, and each counts only when its flag on hsTool
            // equals 1; any other area number adds nothing.
            switch(hSToolQuestion.getArea()) {
                case 1:
                    if (hsTool.getAreaFace() == 1) {
                        list.add("locfchref");

                        // The face area maps only separation values 0 and 1; the other regions
                        // send option 1 for any value other than 0 and -1.
                        if (hSToolQuestion.getLesionSeparated() == 0)
                            hsToolPostAttribs.put("fachaut", "e-42702-option-0");
                        else if (hSToolQuestion.getLesionSeparated() == 1)
                            hsToolPostAttribs.put("fachaut", "e-42702-option-1");

                        // Distances 0 to 2 become options 0 to 2; any other value leaves details
                        // empty, and no distance key is written.
                        if (hSToolQuestion.getLesionDistance() == 0)
                            details = "e-42703-option-0";
                        else if (hSToolQuestion.getLesionDistance() == 1)
                            details = "e-42703-option-1";
                        else if (hSToolQuestion.getLesionDistance() == 2)
                            details = "e-42703-option-2";

                        if (!details.isEmpty())
                            hsToolPostAttribs.put("DistFac", details);

                        // Prefix for the six count keys, for example FacEK and FacAB.
                        details = "Fac";
                        isDetailed = true;
                    }
                    break;
                case 2:
                    if (hsTool.getAreaLeftAxilla() == 1) {
                        list.add("locla");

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

            // Disabled or unknown areas skip the counts.
            if (isDetailed) {
                putDetails(hsToolPostAttribs, details, hSToolQuestion);
            }
        }

        // Hurley 1 to 3 gives options 0 to 2; any other value writes no hurley key.
        if (hsTool.getHurley() == 1)
            hsToolPostAttribs.put("hurley", "e-42797-option-0");
        else if (hsTool.getHurley() == 2)
            hsToolPostAttribs.put("hurley", "e-42797-option-1");
        else if (hsTool.getHurley() == 3)
            hsToolPostAttribs.put("hurley", "e-42797-option-2");

        // Names of the enabled locations in question order; none gives an empty list.
        hsToolPostAttribs.put("loklasion", list);

        // Only PGA results 0 and 2 to 5 write a key, each under its own name; a result of 1 or any
        // other value writes none. getHSPga is called again, on a fresh array, for each
        // comparison.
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

        // Any decimal comma of the device's locale becomes a dot, so "1,50" is sent as "1.50".
        hsToolPostAttribs.put("sartorius", String.format("%.2f", HSTool.getSartoriusScore(hSToolQuestions.toArray(new HSToolQuestion[0]), hsTool)).replace(",", "."));
        // IHS4 is formatted like Sartorius, with two decimals and a dot.
        hsToolPostAttribs.put("ihs4", String.format("%.2f", HSTool.getIHS4(hSToolQuestions.toArray(new HSToolQuestion[0]))).replace(",", "."));

        hsToolPostAttribs.put("web", "0");
        hsToolPostAttribs.put("iOS", "0");
        hsToolPostAttribs.put("android", "1");

        dataPost.put("attributes", hsToolPostAttribs);
        hsToolPost.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSTOOL, hsToolPost, listener);
    }

    public static void sendHspga(DataModelListener listener, Hspga hspga) {
        HashMap<String, Object> hspgaPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hspgaPostAttribs = new HashMap<>();

        // Scores 0 to 5 give options 0 to 5; any other score leaves the key out.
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

    public static void sendHshurley(DataModelListener listener, Hshurley hshurley) {
        HashMap<String, Object> hshurleyPost = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hshurleyPostAttribs = new HashMap<>();

        // Scores 1 to 3 give options 0 to 2; any other score writes no hurley key.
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

    public static void sendHsihs4(DataModelListener listener, Hsihs4 hsihs4) {
        HashMap<String, Object> hsihs4Post = new HashMap<>();
        HashMap<String, Object> dataPost = new HashMap<>();
        HashMap<String, Object> hsihs4PostAttribs = new HashMap<>();

        // A count of -1 means not entered, and its key is left out; the keys used are x1, x2 and
        // x4.
        if (hsihs4.getNumberNodules() != -1)
            hsihs4PostAttribs.put("x1", String.valueOf(hsihs4.getNumberNodules()));
        if (hsihs4.getNumberAbscesses() != -1)
            hsihs4PostAttribs.put("x2", String.valueOf(hsihs4.getNumberAbscesses()));
        if (hsihs4.getNumberFistulas() != -1)
            hsihs4PostAttribs.put("x4",String.valueOf(hsihs4.getNumberFistulas()));

        // The stored score is sent even when counts are missing.
        hsihs4PostAttribs.put("IHS4_Score", String.valueOf(hsihs4.getScore()));

        hsihs4PostAttribs.put("web", "0");
        hsihs4PostAttribs.put("iOS", "0");
        hsihs4PostAttribs.put("android", "1");

        dataPost.put("attributes", hsihs4PostAttribs);
        hsihs4Post.put("data", dataPost);

        executeOperation(DownloadOperation.POST_HSIHS4, hsihs4Post, listener);
    }


    /**
     * Sends a Sartorius score to the backend.
     * @param listener The listener passed on to the operation.
     * @param sartorius The HsSartorius instance to send to the backend.
     */
    public static void sendSartorius(DataModelListener listener, HsSartorius sartorius) {
        // Builds the Sartorius payload from the per-region questions and the record's totals.
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();

        // One pass per stored question: the area number 0 to 6 picks the region prefix and keys,
        // and any other area writes nothing for that question.
        for (HsSartoriusQuestion question : ToolsApplication.getDatabaseHelper().getAllHsSartoriusQuestionsByHsSartorius(sartorius.getId())) {

            boolean hasData = true;
            String sartoriusRegion = "";

            switch (question.getArea()) {
                case 0: {
                    sartoriusRegion = "Rax";
                    attributesMap.put("RAxil", "e-43791-option-0");

                    // Hurley values 1 and 2 choose one of two fixed strings; any other value sends
                    // an empty list.
                    if (question.getHurleyIII() == 1) {
                        attributesMap.put("RAHurley", "e-436132-option-0");
                    } else if (question.getHurleyIII() == 2) {
                        attributesMap.put("RAHurley", "e-43632-option-0");
                    } else {
                        attributesMap.put("RAHurley", new ArrayList<String>());
                    }

                    // Distances 1 to 3 choose a fixed string; any other value sends an empty list.
                    if (question.getLesionDistance() == 1) {
                        attributesMap.put("DistRax", "e-437114-option-0");
                    } else if (question.getLesionDistance() == 2) {
                        attributesMap.put("DistRax", "e-4312714-option-0");
                    } else if (question.getLesionDistance() == 3) {
                        attributesMap.put("DistRax", "e-433714-option-2");
                    } else {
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
                    // The other-region case uses OtherRegDistLges as its distance key.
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
                    hasData = false;
            }

            if (hasData) {
                // Nodule and non-draining fistula counts are cast to int, dropping any fraction,
                // and the region score is sent as stored; for example region Rax writes RaxEK,
                // RaxNoDrFis and RaxScore.
                attributesMap.put(sartoriusRegion + "EK", String.valueOf((int) question.getNodules()));
                attributesMap.put(sartoriusRegion + "NoDrFis", String.valueOf((int) question.getNonDrainingFistula()));
                attributesMap.put(sartoriusRegion + "Score", String.valueOf(question.getScore()));
            }
        }

        // Totals from the record itself, sent without formatting.
        attributesMap.put("NuBo", String.valueOf(sartorius.getBoilsNum()));
        attributesMap.put("VAS", String.valueOf(sartorius.getSoreness()));
        attributesMap.put("sartscore", String.valueOf(sartorius.getScore()));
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
        // Builds the DermCLCI-P payload: an option string and an s flag per item, the problem
        // count and the stored score.
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();
        ArrayList<DermclciPQuestion> pQuestions = ToolsApplication.getDatabaseHelper().getAllDermclciPQuestionsByDermclciP(dermclciP.getId());

        // Thirty option codes, position i for item i + 1. The order does not follow the numbers,
        // so each position must stay with its item.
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
        // Items past the 30th are skipped entirely.
        for (int i = 0; i < pQuestions.size(); i++) {

            String prefix = "DermCLCI" + (i + 1);
            String optionCode = "";

            if (i < 30) {
                optionCode = optionCodes[i];

                if (pQuestions.get(i).getIndexSelected() != -1) {
                    // Example: item 0 answered with index 3 gives DermCLCI1 = "e-43048-option-3".
                    attributesMap.put(prefix, String.format("e-%s-option-%d", optionCode, pQuestions.get(i).getIndexSelected()));

                    // An item counts as a problem when its index is above 1 for the first 28
                    // items, or above 2 for items 29 and 30. Example: index 2 counts for item 5
                    // but not for item 29.
                    if ((i < 28 && pQuestions.get(i).getIndexSelected() > 1) || (pQuestions.get(i).getIndexSelected() > 2)) {
                        pItemScore++;
                        // Each item also gets an s key of "1" or "0", and unanswered items get
                        // "0".
                        attributesMap.put("s" + (i + 1), "1");
                    }
                    else {
                        attributesMap.put("s" + (i + 1), "0");
                    }
                } else {
                    attributesMap.put(prefix, new ArrayList<String>());
                    attributesMap.put("s" + (i + 1), "0");
                }

                // The free text for item 28 is added right after it; null becomes an empty string.
                if (i == 27) {
                    attributesMap.put("DermCLCI28Oth", dermclciP.getOther() == null ? "" : dermclciP.getOther());
                }
            }
        }

        attributesMap.put("dermCLCI-pScore", String.valueOf(dermclciP.getScore()));
        attributesMap.put("dermCLCI-pScoregr", String.valueOf(dermclciP.getScore()));
        // The problem count is sent raw under both keys, even the one with a percent sign.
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
        // Builds the DermCLCI-R payload from checkbox pages: a problem, an ongoing and a life
        // change option per item page, free texts, age range options and three counts.
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributesMap = new HashMap<>();

        // One row per item page: the code for the problem answer, then ongoing, then life change.
        // Rows 26 and 27 hold only a problem code.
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

        // Codes for the ten age range pages, 30 to 39, in page order.
        String[] age_optionCodes = {"43249", "43310", "43311", "43312", "43315", "43316", "43317", "43318", "43319", "43320"};

        int rItemScore1 = 0;
        int rItemScore2 = 0;
        int rItemScore3 = 0;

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

            // Starts at position 1, so the first question of each page is never read.
            for (int k = 1; k < rQuestionsPerRItem.size(); k++) {
                DermclciRQuestion question = rQuestionsPerRItem.get(k);

                if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    ArrayList<DermclciRQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllDermclciRQuestionResponsesByDermclciRQuestion(question.getId());
                    DermclciRQuestionResponse questionResponse = responses.get(0);

                    if (questionResponse.isSelected()) {
                        // Page 25 has one more position before its problem checkboxes: positions 2
                        // to 6 give problem options 0 to 4, positions 4 and 5 count as strong,
                        // positions 7 to 10 give ongoing options k - 8, and later ones life change
                        // options k - 11.
                        if (j == 25) {
                            if (k < 7) {
                                if (k == 4 || k == 5) {
                                    rItemScore1++;
                                    attributesMap.put("s" + (j+1), "1");
                                } else {
                                    attributesMap.put("s" + (j+1), "0");
                                }

                                tmpScore1Problems = String.format("e-%s-option-%d", optionCodes[j][0], k-2);
                                hasItemScore1Problems = true;
                            } else if (k < 11) {
                                tmpScore2Problems = String.format("e-%s-option-%d", optionCodes[j][1], k-8);
                            } else {
                                tmpScore3Problems = String.format("e-%s-option-%d", optionCodes[j][2], k-11);
                            }
                        } else if (j < 28) {
                            // On the other item pages, positions 1 to 5 give problem options 0 to
                            // 4 and positions 3 and 4 count as strong. Example: ticking position 3
                            // gives option 2, s = "1" and one more strong item.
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
                            // Position k gives age option k - 2, and the last ticked box wins.
                            age_optionCode = String.format("e-%s-option-%d", age_optionCodes[j - 30], k - 2);
                        }
                    }
                } else if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                    // The text is read from the question itself; it goes to DermCLCIOth on page 25
                    // and to the age keys on pages 28 and 29.
                    ToolsApplication.getDatabaseHelper().getAllDermclciRQuestionResponsesByDermclciRQuestion(question.getId());

                    if (j == 25) {
                        attributesMap.put("DermCLCIOth", question.getValue());
                    } else if (j == 28) {
                        attributesMap.put("age", question.getValue());
                    } else if (j == 29) {
                        attributesMap.put("age_FirstDis", question.getValue());
                    }
                }
            }

            if (j < 28) {
                if (tmpScore1Problems != null) {
                    attributesMap.put(prefix, tmpScore1Problems);
                } else {
                    attributesMap.put(prefix, new ArrayList<String>());
                }

                if (j < 26) {
                    if (tmpScore2Problems != null) {// Ongoing
                        attributesMap.put(prefix2, tmpScore2Problems);

                        // An ongoing or life change option string ending in 0 adds one to its
                        // count.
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

                // A page without a problem answer gets s = "0".
                if (!hasItemScore1Problems) {
                    attributesMap.put("s" + (j + 1), "0");
                }
            } else if (j > 29) {
                String key = "";
                // Pages 30 to 39 map to the age range keys in order.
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

                if (age_optionCode != null) {
                    attributesMap.put(key, age_optionCode);
                } else {
                    attributesMap.put(key, new ArrayList<String>());
                }
            }
        }

        attributesMap.put("dermCLCI-rScore", BaseActivity.removeZerosOneDecimal(dermclciR.getScore()).replace(",", "."));
        attributesMap.put("starksehrScore", String.valueOf(rItemScore1));
        // Strong count as a share of 25: 5 gives 20.0, and String.valueOf on a double keeps the
        // ".0".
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


    /**
     * Pages 0 to 4 map to WHO1 to WHO5; on each page the last ticked checkbox from position 1 on
     * gives the value written.
     */
    public static void sendWho5(final DataModelListener listener, final Who5 who) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        // The trailing 0 in the format is literal, so every value written is followed by an extra
        // 0.
        String numberFormat = "e-43401-option-%d0";
        String key = "WHO1";

        final ArrayList<ArrayList<Who5Question>> lists = ToolsApplication.getDatabaseHelper().getAllWho5QuestionsByWho5DividedByPage(who.getId());
        for (int j = 0; j < lists.size(); j++) {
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
                // Every page from 4 on uses the fifth key and code.
                numberFormat = "e-43034-option-%d0";
                key = "WHO5";
            }

            int selectedIndex = -1;
            ArrayList<Who5Question> who5Questions = lists.get(j);
            for (int i = 1; i < who5Questions.size(); i++) {
                Who5Question who5Question = who5Questions.get(i);

                if (who5Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                    Who5QuestionResponse who5QuestionResponse = (Who5QuestionResponse) ToolsApplication.getDatabaseHelper().getAllWho5QuestionResponsesByWho5Question(who5Question.getId()).get(0);

                    if (who5QuestionResponse.isSelected()) {
                        // Positions 1 to 5 give 0, 10, 20, 30 and 40, and position 6 gives 400.
                        // Example: position 3 on page 2 gives 20, written as "e-43403-option-200".
                        if (i != 6) {
                            selectedIndex = (i - 1) * 10;
                        } else {
                            selectedIndex = 4 * 100;
                        }
                    }
                }
            }

            if (selectedIndex != -1) {
                mAttributesObject.put(key, String.format(numberFormat, selectedIndex));
            } else {
                mAttributesObject.put(key, new ArrayList<String>());
            }
        }

        mAttributesObject.put("WHOScore", BaseActivity.removeZerosOneDecimal(who.getScore()).replace(",", "."));
        mAttributesObject.put("WHOScore1", BaseActivity.removeZerosOneDecimal(who.getScore()).replace(",", "."));
        // Score as a percentage of 25: 15 gives 60.
        mAttributesObject.put("WHOScore%1", BaseActivity.removeZerosOneDecimal(who.getScore() / 25.0 * 100.0).replace(",", "."));
        mAttributesObject.put("WHOScore1%", BaseActivity.removeZerosOneDecimal(who.getScore() / 25.0 * 100.0).replace(",", "."));

        mAttributesObject.put("web", "0");
        mAttributesObject.put("iOS", "0");
        mAttributesObject.put("android", "1");

        mDataObject.put("attributes", mAttributesObject);
        mRequestObject.put("data", mDataObject);


        executeOperation(DownloadOperation.POST_WHO5, mRequestObject, listener);
    }

    /**
     * Two pages map to gad1 and gad2; checkboxes start at position 2 and the last ticked gives
     * index i - 2, so position 4 gives option 2. Every page after the first uses the gad2 key and
     * code.
     */
    public static void sendGad2(final DataModelListener listener, final Gad2 gad) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String numberFormat = "e-43015-option-%d";
        String key = "gad1";

        final ArrayList<ArrayList<Gad2Question>> lists = ToolsApplication.getDatabaseHelper().getAllGad2QuestionsByGad2DividedByPage(gad.getId());
        for (int j = 0; j < lists.size(); j++) {
            if (j == 0) {
                numberFormat = "e-43015-option-%d";
                key = "gad1";
            } else {
                numberFormat = "e-43014-option-%d";
                key = "gad2";
            }

            int selectedIndex = -1;
            ArrayList<Gad2Question> gad2Questions = lists.get(j);
            for (int i = 2; i < gad2Questions.size(); i++) {
                Gad2Question gad2Question = gad2Questions.get(i);

                if (gad2Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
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

    /**
     * Same scheme as sendGad2, with keys phq1 and phq2 and their own codes.
     */
    public static void sendPhq2(final DataModelListener listener, final Phq2 phq) {
        HashMap<String, Object> mRequestObject = new HashMap<>();
        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String numberFormat = "e-43002-option-%d";
        String key = "phq1";

        final ArrayList<ArrayList<Phq2Question>> lists = ToolsApplication.getDatabaseHelper().getAllPhq2QuestionsByPhq2DividedByPage(phq.getId());
        for (int j = 0; j < lists.size(); j++) {
            if (j == 0) {
                numberFormat = "e-43002-option-%d";
                key = "phq1";
            } else {
                numberFormat = "e-43001-option-%d";
                key = "phq2";
            }

            int selectedIndex = -1;
            ArrayList<Phq2Question> phq2Questions = lists.get(j);
            for (int i = 2; i < phq2Questions.size(); i++) {
                Phq2Question phq2Question = phq2Questions.get(i);

                if (phq2Question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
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

        // One hand counts as 0.25 units, scaled by times and days. Example: 4 hands, 2 times and 7
        // days give 1.0, 2.0 and 14.0.
        double handsBsa = 0.25 * salben.getHands();
        double timesBsa = 0.25 * salben.getHands() * salben.getTimes();
        double daysBsa = 0.25 * salben.getHands() * salben.getTimes() * salben.getDays();

        // Twice the hand area, rounded: 4 hands give 2, 3 hands give round(1.5) = 2.
        long handsLong1 = Math.round(2 * handsBsa);
        long handsLong2 = Math.round(2 * handsBsa);
        long timesLong = salben.getTimes();
        long daysLong = salben.getDays();

        int bsaScore = salben.getHands();

        // With zero hands only the platform flags are sent.
        if (salben.getHands() != 0) {
            mAttributesObject.put("hands", String.valueOf(salben.getHands()));
            mAttributesObject.put("times", String.valueOf(salben.getTimes()));
            mAttributesObject.put("days", String.valueOf(salben.getDays()));

            mAttributesObject.put("bsa", String.format("%d", bsaScore));
            mAttributesObject.put("topicTr-42580", String.format("%d", handsLong1));
            mAttributesObject.put("topicTr-44165", String.format("%d", handsLong2));
            // %.2f follows the default locale, so the comma replacement turns "1,00" into "1.00".
            mAttributesObject.put("topicTr", String.format("%.2f", handsBsa).replace(",", "."));
            mAttributesObject.put("topicTrTimes", String.format("%.2f", handsBsa).replace(",", "."));
            mAttributesObject.put("bsa-44154", String.format("%.2f", handsBsa).replace(",", "."));
            mAttributesObject.put("bsa-44174", String.format("%.2f", timesBsa).replace(",", "."));
            mAttributesObject.put("bsa-44310", String.format("%.2f", daysBsa).replace(",", "."));
            mAttributesObject.put("resultfield.elementId-44160", String.format("%d", timesLong));
            mAttributesObject.put("resultfield.elementId-44161", String.format("%d", daysLong));
            mAttributesObject.put("resultfield.elementId-44162", String.format("%.2f", 2 * handsBsa).replace(",", "."));
            mAttributesObject.put("resultfield.elementId-44170", String.format("%.2f", 2 * handsBsa).replace(",", "."));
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
     * count is formatted with two decimals and a dot, so 3 becomes "3.00".
     */
    private static void putDetails(HashMap<String, Object> mAttributesObject, String hs, HSToolQuestion hsToolQuestion) {
        // Double.valueOf makes the count a Double so %.2f accepts it; an Integer passed straight
        // to %.2f would throw IllegalFormatConversionException.
        mAttributesObject.put(String.format("%s%s", hs, "EK"), String.format("%.2f", Double.valueOf(hsToolQuestion.getNodules())).replace(",", "."));
        mAttributesObject.put(String.format("%s%s", hs, "AB"), String.format("%.2f", Double.valueOf(hsToolQuestion.getAbscesses())).replace(",", "."));
        mAttributesObject.put(String.format("%s%s", hs, "FI"), String.format("%.2f", Double.valueOf(hsToolQuestion.getDrainingFistula())).replace(",", "."));
        mAttributesObject.put(String.format("%s%s", hs, "NoDrFis"), String.format("%.2f", Double.valueOf(hsToolQuestion.getNonDrainingFistula())).replace(",", "."));
        mAttributesObject.put(String.format("%s%s", hs, "FNa"), String.format("%.2f", Double.valueOf(hsToolQuestion.getFibroticScars())).replace(",", "."));
        mAttributesObject.put(String.format("%s%s", hs, "And"), String.format("%.2f", Double.valueOf(hsToolQuestion.getOther())).replace(",", "."));
    }

    /**
     * Height and weight are sent unformatted, the stored BMI with at most one decimal and a dot.
     */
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

        // Choice 0 sends height, weight and the computed BSA; choice 1 sends the hand count and
        // its area; any other choice sends only the platform flags.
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

        // Seven codes and seven keys, position i for answer i; the list must not be longer.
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
        for (final PsaScreeningQuestion psaScreeningQuestion : list) {

            if (psaScreeningQuestion.getIndexSelected() != -1) {
                // Index 0 gives option 400 and index 1 option 4000; any other selected index
                // writes no key for that answer.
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

        // The score is the option index, so 2 gives "e-50526-option-2".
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

        // Same scheme with its own key and code.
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

        // Lists only the signs that are set; none gives an empty list.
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

    /**
     * Sends the treatment header and 26 pairs of answers as option strings, plus the stored pnq,
     * pbq and overall scores. The list must hold at least 52 entries.
     */
    public static void sendPbiVit(final DataModelListener listener, final PbiVit vit) {
        HashMap<String, Object> mRequestObject = new HashMap<>();

        final ArrayList<PbiVitQuestion> list = ToolsApplication.getDatabaseHelper().getAllPbiVitQuestionsByPbiVit(vit.getId());

        HashMap<String, Object> mDataObject = new HashMap<>();
        HashMap<String, Object> mAttributesObject = new HashMap<>();

        String date = "";
        if (vit.getSinceWhen() != null && !vit.getSinceWhen().isEmpty()) {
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
        mAttributesObject.put("treatpbqVit", vit.getTreatment() != null && !vit.getTreatment().isEmpty() ? vit.getTreatment() : "");
        // The don't-know flag is sent as "1" or "0".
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

        for (int i = 0; i < pbqKeyArray.length; i++) {
            // The first 26 answers are written under pn(i + 1)qVIT keys with codes from
            // pbqKeyArray, the next 26 under PB(i + 1)QVIT keys with codes from pnqKeyArray; the
            // variable names follow the arrays, not the keys.
            PbiVitQuestion pbiVitQuestionPbq = list.get(i);
            PbiVitQuestion pbiVitQuestionPnq = list.get(26 + i);

            String pbqKey = "pn" + (i + 1) + "qVIT";
            String pnqKey = "PB" + (i + 1) + "QVIT";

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

        // pnq goes out under five keys and pbq under five, unformatted.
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


    /**
     * Up to 19 answers, each with its own code; the list must not be longer.
     */
    public static void sendVips(DataModelListener listener, Vips vips) {
        HashMap<String, Object> params = new HashMap<>();

        ArrayList<VipsQuestion> questions = ToolsApplication.getDatabaseHelper().getAllVipsQuestionsByVips(vips.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        String[] ids = {"50593", "50879", "50896", "50895", "50894", "50893", "50892", "50891", "50890", "50889", "50888", "50887", "50886", "50885", "50884", "50883", "50882", "50881", "50880"};

        for (int i=0; i < questions.size(); i++){
            VipsQuestion question = questions.get(i);

            String column = String.format("VIP%d", (i+1));
            if(question.getIndexSelected() != -1){
                int index = question.getIndexSelected();
                // Indices 5 and 6 trade places before being sent, so a selected 6 goes out as
                // option 5; every other index passes through.
                if(question.getIndexSelected() == 6) index = 5;
                else if(question.getIndexSelected() == 5) index = 6;
                attributes.put(column, String.format("e-%s-option-%d", ids[i], index));
            } else {
                ArrayList<String> list = new ArrayList<>();
                attributes.put(column, list);
            }
        }

        // %d formats the score as a whole number, so getScore must return an integer type.
        attributes.put("vipScore2", String.format("%d", vips.getScore()));
        attributes.put("vipScore", String.format("%d", vips.getScore()));
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        data.put("attributes", attributes);

        params.put("data", data);

        executeOperation(DownloadOperation.POST_VIPS, params, listener);
    }

    /**
     * Three answers, each with its own code; the third goes to PtGA3b, and PtGA3a carries the
     * stored impact.
     */
    public static void sendPtgaVit(DataModelListener listener, Ptga ptga) {
        HashMap<String, Object> params = new HashMap<>();

        ArrayList<PtgaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPtgaQuestionByPtga(ptga.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        String[] ids = {"50551", "50560", "50563"};

        for (int i=0; i < questions.size(); i++){
            PtgaQuestion question = questions.get(i);

            String column = String.format("PtGA%d", (i+1));
            if((i+1) == 3) column += "b";

            if((i+1) == 3) { // In Ptga 3 we save the impact
                attributes.put("PtGA3a", String.valueOf(ptga.getImpact()));
            }

            if(question.getIndexSelected() != -1){
                // Example: the first question answered with index 1 gives PtGA1 =
                // "e-50551-option-1".
                attributes.put(column, String.format("e-%s-option-%d", ids[i], question.getIndexSelected()));
            } else {
                ArrayList<String> list = new ArrayList<>();
                attributes.put(column, list);
            }
        }

        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        data.put("attributes", attributes);

        params.put("data", data);

        executeOperation(DownloadOperation.POST_PTGA_VIT, params, listener);
    }

    /**
     * Pages are read in order, and each page index j decides which keys its questions fill;
     * question types not named for a page are skipped.
     */
    public static void sendVitiKomorbiditat(DataModelListener listener, VitiKomorbiditat vitiKomorbiditat) {
        HashMap<String, Object> params = new HashMap<>();

        /** Komorbiditaeten: IDS per page **/
        String[] metaboIds = {"AST", "RHI", "KON", "URT", "MASTO", "MastoAnd"};
        String[] herzIds = {"AH", "CV", "INSU", "KOR", "HerzAnd"};
        String[] magenIds = {"GAS", "MRU", "CRU", "ZOL", "LAC", "HIS", "FRU", "MagenAnd"};
        String[] stoffIds = {"DIA1", "DIA2", "HYP", "HYPL", "SDMB", "HAT", "StoffAnd"};
        String[] leberIds = {"LZI", "CHO", "TRAN", "LeberAnd"};
        String[] sonstIds = {"NIN", "CHON", "PsoriArt", "RheumArt", "MorbBech", "DEP", "Angst", "Bip", "Schiz", "AutoIm", "SonstAnd"};
        String[] hautIds = {"NeEk", "Pso", "AA", "AkneI", "Akne", "Ros", "Lup", "HautOth"};
        String[] hautLocKomIds = {"HautWKom", "WeiKom", "SchwaKom", "LungKom", "LebKom", "NieKom", "BruKom", "GebKom", "GebMuKom", "ProsKom", "DicKom", "MagKom", "HautOthKom"};

        ArrayList<ArrayList<VitiKomorbiditatQuestion>> allQuestions = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionsByVitiKomorbiditatDividedByPage(vitiKomorbiditat.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        ArrayList<String> hautLocKomSeleted = new ArrayList<>();
        for (int j=0; j < allQuestions.size(); j++) {
            ArrayList<VitiKomorbiditatQuestion> questions = allQuestions.get(j);
            for (int i=0; i < questions.size(); i++){
                VitiKomorbiditatQuestion question = questions.get(i);
                // Here j=0 is questions of page 0
                if(j == 0 && question.getType() == FormItem.TYPE.CHECKBOX_INVERSE.ordinal()) {
                    ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                    VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                    // The inverse checkbox is sent negated: selected gives "false".
                    attributes.put("nocormoFam", (response.isSelected() ? "false" : "true"));
                } else if(j == 1 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=1 is questions of page 1
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        // The free text is sent as stored, which may be null.
                        attributes.put("MASTOAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // On this and the other checkbox pages the checkbox at position i uses key
                        // i - 1, so checkboxes start at position 1 on each page.
                        attributes.put(metaboIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                } else if(j == 2 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=2 is questions of page 2
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("HerzAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(herzIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                }  else if(j == 3 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=3 is questions of page 3
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("MagenAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(magenIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                }  else if(j == 4 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=4 is questions of page 4
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("StoffAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(stoffIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                }  else if(j == 5 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.RADIO.ordinal())) { // Here j=5 is questions of page 5
                    if(question.getType() == FormItem.TYPE.RADIO.ordinal()) {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response1 = allResponses.get(0);
                        VitiKomorbiditatQuestionResponse response2 = allResponses.get(1);

                        // The first response wins if both are selected. If neither is selected, no
                        // key is written. The question's sort value (1, 2 or 3, after the page's
                        // header at 0) picks the attribute, and any other sort value writes nothing.
                        if(response1.isSelected()) {
                            if(question.getSort() == 1) {
                                attributes.put("clinTPO", "e-50977-option-0");
                            } else if(question.getSort() == 2) {
                                attributes.put("clinTG", "e-50979-option-0");
                            } else if(question.getSort() == 3) {
                                attributes.put("clinTRAK", "e-50981-option-0");
                            }
                        } else if(response2.isSelected()) {
                            if(question.getSort() == 1) {
                                attributes.put("clinTPO", "e-50977-option-1");
                            } else if(question.getSort() == 2) {
                                attributes.put("clinTG", "e-50979-option-1");
                            } else if(question.getSort() == 3) {
                                attributes.put("clinTRAK", "e-50981-option-1");
                            }
                        }
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // The checkbox on page 5 is sent as Adipvor, whatever its position.
                        attributes.put("Adipvor", (response.isSelected() ? "true" : "false"));
                    }
                } else if(j == 6 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=6 is questions of page 6
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("LeberAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(leberIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                } else if(j == 7 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=7 is questions of page 7
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("SonstAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(sonstIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                } else if(j == 8 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=8 is questions of page 8
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("HautAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        attributes.put(hautIds[i-1], (response.isSelected() ? "true" : "false"));
                    }
                } else if(j == 9 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.RADIO.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=9 is questions of page 9
                    if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("MaligOthTxt", question.getValue());
                    } else if(question.getType() == FormItem.TYPE.RADIO.ordinal()) {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response1 = allResponses.get(0);
                        VitiKomorbiditatQuestionResponse response2 = allResponses.get(1);
                        if(response1.isSelected()) {
                            // The first response gives option 0 and the second option 1; with
                            // neither selected, no Malig key is written.
                            attributes.put("Malig", "e-51017-option-0");
                        } else if(response2.isSelected()) {
                            attributes.put("Malig", "e-51017-option-1");
                        }
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // Each ticked checkbox is added to the HautLocKom list under
                        // hautLocKomIds[i-2]. On this page the checkboxes therefore start at
                        // position 2, after the header and the radio.
                        if (response.isSelected()) hautLocKomSeleted.add(hautLocKomIds[i-2]);
                    }
                }
            }
        }

        // All ticked page 9 boxes as one list; none gives an empty list.
        attributes.put("HautLocKom", hautLocKomSeleted);

        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        data.put("attributes", attributes);
        params.put("data", data);

        executeOperation(DownloadOperation.POST_VITI_KOMORBIDITAT, params, listener);
    }

    public static void sendFVasi(DataModelListener listener, FVasi fvasi) {
        HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // The stored map values go out as they are, under one key.
        attributes.put("FacialVasiBodyMap", fvasi.getValues());
        attributes.put("resultVitiligo1", String.valueOf(fvasi.getTotalValues()));
        attributes.put("BSAscore", BaseActivity.removeZerosTwoDecimals(fvasi.getBsa()).replace(",", "."));
        attributes.put("FVASI", BaseActivity.removeZerosTwoDecimals(fvasi.getScore()).replace(",", "."));

        // Only the seven listed pigmentation levels write VASIPigm; any other value leaves the key
        // out.
        if(fvasi.getPigmentation() == 1F) {
            attributes.put("VASIPigm", "viti100%");
        } else if(fvasi.getPigmentation() == 0.9F) {
            attributes.put("VASIPigm", "viti90%");
        } else if(fvasi.getPigmentation() == 0.75) {
            attributes.put("VASIPigm", "viti75%");
        } else if(fvasi.getPigmentation() == 0.5F) {
            attributes.put("VASIPigm", "viti50%");
        } else if(fvasi.getPigmentation() == 0.25F) {
            attributes.put("VASIPigm", "viti25%");
        } else if(fvasi.getPigmentation() == 0.1F) {
            attributes.put("VASIPigm", "viti10%");
        } else if(fvasi.getPigmentation() == 0F) {
            attributes.put("VASIPigm", "viti0%");
        }

        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        data.put("attributes", attributes);

        params.put("data", data);

        executeOperation(DownloadOperation.POST_F_VASI, params, listener);
    }
}
