package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.PtgaQuestion;
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VipsQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestionResponse;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static senders, one per form. Each builds a {"data": {"attributes": {...}}} map from the stored
 * answers and hands it to executeOperation with its DownloadOperation. Attribute names and option
 * strings must match what the receiving side expects.
 */
public class RemoteDataModel extends BroadcastReceiver{

    /**
     * Answers are read back from the database by the form's id, so they must be saved before this
     * is called.
     */
    public static void sendVips(DataModelListener listener, Vips vips) {
        HashMap<String, Object> params = new HashMap<>();

        ArrayList<VipsQuestion> questions = ToolsApplication.getDatabaseHelper().getAllVipsQuestionsByVips(vips.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // Position i in this array is the element id for question i, so the question order from
        // the database must match it. There are 19 ids, so a 20th question would throw
        // ArrayIndexOutOfBoundsException.
        String[] ids = {"50593", "50879", "50896", "50895", "50894", "50893", "50892", "50891", "50890", "50889", "50888", "50887", "50886", "50885", "50884", "50883", "50882", "50881", "50880"};

        for (int i=0; i < questions.size(); i++){
            VipsQuestion question = questions.get(i);

            String column = String.format("VIP%d", (i+1));
            if(question.getIndexSelected() != -1){
                int index = question.getIndexSelected();
                // Selected answers 5 and 6 trade places before sending, so a stored 5 goes out as
                // option-6 and a stored 6 as option-5. Every other index is sent unchanged.
                if(question.getIndexSelected() == 6) index = 5;
                else if(question.getIndexSelected() == 5) index = 6;
                // For example, i=0 with answer 2 gives "VIP1" = "e-50593-option-2".
                attributes.put(column, String.format("e-%s-option-%d", ids[i], index));
            } else {
                ArrayList<String> list = new ArrayList<>();
                // An unanswered question (-1) is sent as an empty list rather than being left out.
                attributes.put(column, list);
            }
        }

        // Both score keys receive the same value.
        attributes.put("vipScore2", String.format("%d", vips.getScore()));
        attributes.put("vipScore", String.format("%d", vips.getScore()));
        // These platform flags mark the submission as coming from Android. Every send method sets
        // the same three flags.
        attributes.put("web", "0");
        attributes.put("iOS", "0");
        attributes.put("android", "1");

        data.put("attributes", attributes);

        params.put("data", data);

        executeOperation(DownloadOperation.POST_VIPS, params, listener);
    }

    public static void sendPtgaVit(DataModelListener listener, Ptga ptga) {
        HashMap<String, Object> params = new HashMap<>();

        ArrayList<PtgaQuestion> questions = ToolsApplication.getDatabaseHelper().getAllPtgaQuestionByPtga(ptga.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        // There are only three ids, so more than three questions would throw
        // ArrayIndexOutOfBoundsException.
        String[] ids = {"50551", "50560", "50563"};

        for (int i=0; i < questions.size(); i++){
            PtgaQuestion question = questions.get(i);

            String column = String.format("PtGA%d", (i+1));
            // The third question is sent as "PtGA3b", because "PtGA3a" carries the impact value
            // instead. For example, with answer 1 the payload holds "PtGA3a" = impact and "PtGA3b"
            // = "e-50563-option-1".
            if((i+1) == 3) column += "b";

            if((i+1) == 3) { // In Ptga 3 we save the impact
                attributes.put("PtGA3a", String.valueOf(ptga.getImpact()));
            }

            if(question.getIndexSelected() != -1){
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

        // The outer list holds one list per page, in page order. Page index j selects which
        // attribute names are used below.
        ArrayList<ArrayList<VitiKomorbiditatQuestion>> allQuestions = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionsByVitiKomorbiditatDividedByPage(vitiKomorbiditat.getId());

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> attributes = new HashMap<>();

        ArrayList<String> hautLocKomSeleted = new ArrayList<>();
        // Pages above 9 are skipped, as are questions whose type does not match their page's
        // branch. When a page has several text items, the last one overwrites the earlier ones.
        for (int j=0; j < allQuestions.size(); j++) {
            ArrayList<VitiKomorbiditatQuestion> questions = allQuestions.get(j);
            for (int i=0; i < questions.size(); i++){
                VitiKomorbiditatQuestion question = questions.get(i);
                // Here j=0 is questions of page 0
                if(j == 0 && question.getType() == FormItem.TYPE.CHECKBOX_INVERSE.ordinal()) {
                    ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                    // Only the first response is read. A question with no stored responses throws
                    // IndexOutOfBoundsException here.
                    VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                    // The inverse checkbox sends its negation: a ticked box sends "false" and an
                    // unticked box sends "true".
                    attributes.put("nocormoFam", (response.isSelected() ? "false" : "true"));
                } else if(j == 1 && (question.getType() == FormItem.TYPE.CHECKBOX.ordinal() || question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal())) { // Here j=1 is questions of page 1
                    if(question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal()) {
                        attributes.put("MASTOAndTxt", question.getValue());
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // A checkbox at position i on the page maps to metaboIds[i-1], so
                        // checkboxes must start at position 1. A checkbox at position 0 would
                        // throw ArrayIndexOutOfBoundsException. The same offset applies to the
                        // other per-page id arrays below.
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
                        // key is written. The question's sort value (0, 1 or 2) picks the
                        // attribute, and any other sort value writes nothing.
                        if(response1.isSelected()) {
                            if(question.getSort() == 0) {
                                attributes.put("clinTPO", "e-50977-option-0");
                            } else if(question.getSort() == 1) {
                                attributes.put("clinTG", "e-50979-option-0");
                            } else if(question.getSort() == 2) {
                                attributes.put("clinTRAK", "e-50981-option-0");
                            }
                        } else if(response2.isSelected()) {
                            if(question.getSort() == 0) {
                                attributes.put("clinTPO", "e-50977-option-1");
                            } else if(question.getSort() == 1) {
                                attributes.put("clinTG", "e-50979-option-1");
                            } else if(question.getSort() == 2) {
                                attributes.put("clinTRAK", "e-50981-option-1");
                            }
                        }
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // Every checkbox on page 5 writes to "Adipvor", so when there are several,
                        // only the last one counts.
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
                        // As on page 5, the first response wins, and "Malig" is omitted when
                        // neither response is selected.
                        if(response1.isSelected()) {
                            attributes.put("Malig", "e-51017-option-0");
                        } else if(response2.isSelected()) {
                            attributes.put("Malig", "e-51017-option-1");
                        }
                    } else {
                        ArrayList<VitiKomorbiditatQuestionResponse> allResponses = ToolsApplication.getDatabaseHelper().getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(question.getId());
                        VitiKomorbiditatQuestionResponse response = allResponses.get(0);
                        // Each checkbox that reaches this branch is added to the HautLocKom list
                        // under hautLocKomIds[i-2]. On this page the checkboxes therefore start at
                        // position 2, after the radio and text items.
                        hautLocKomSeleted.add(hautLocKomIds[i-2]);
                    }
                }
            }
        }

        // HautLocKom is always sent, and is an empty list when no entries were added.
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

        // The body-map values are put in the map as returned by getValues, without conversion.
        attributes.put("FacialVasiBodyMap", fvasi.getValues());
        attributes.put("resultVitiligo1", String.valueOf(fvasi.getTotalValues()));
        attributes.put("BSAscore", BaseActivity.removeZerosTwoDecimals(fvasi.getBsa()));
        attributes.put("FVASI", BaseActivity.removeZerosTwoDecimals(fvasi.getScore()));

        // These are exact equality tests, so only the seven listed values produce a VASIPigm
        // entry. Any other pigmentation value leaves the key out of the payload.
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
