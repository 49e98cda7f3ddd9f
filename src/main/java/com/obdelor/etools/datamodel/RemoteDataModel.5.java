package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.AtopicQuestionResponse;
import com.obdelor.etools.helper.forms.FormItem;
import com.obdelor.etools.views.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

public class RemoteDataModel extends BroadcastReceiver {
    // Turns the answers of every questionnaire page into form option keys and posts them
    public static void sendAtopic(DataModelListener listener, Atopic atopic) {
        HashMap<String, Object> map = new HashMap<>();

        // The outer index is the page. The position counters below depend on the question order
        // within each inner list.
        ArrayList<ArrayList<AtopicQuestion>> questions = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionsByAtopicDividedByPage(atopic.getId());
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, Object> attributeMap = new HashMap<>();
        // result is never assigned, so it only supplies null as each page's starting selection.
        String result = null;
        // The page index picks the attribute keys and option bases. Pages above index 32 fall to
        // the default case and are ignored. With no pages at all, only the score and platform
        // fields are sent.
        for (int i = 0; i < questions.size(); i++) {
            // These are reset for every page, so no selection carries over from one page to the
            // next.
            String question1 = null;
            String question2 = null;
            String textResult = "";
            switch (i) {
                case 0:
                case 1:
                    String currentQuestion = question1;
                    int jsonBase = 39060;
                    if (i == 1) {
                        currentQuestion = question2;
                        jsonBase = 39062;
                    }
                    // i is always below questions.size() here, so this lookup stays within the
                    // list.
                    ArrayList<AtopicQuestion> currentPageQuestions = questions.get(i);

                    for (int j = 0; j < currentPageQuestions.size(); j++) {

                        AtopicQuestion question = currentPageQuestions.get(j);
                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            // Only the first two questions of pages 0 and 1 count, and their
                            // options map in reverse: the first gives option-1 and the second
                            // gives option-0. If both are ticked, the second is read later and
                            // wins, so page 0 then sends "e-39060-option-0".
                            if (j == 0) {
                                // A checkbox's state is read from its first stored response. A
                                // checkbox with no responses throws IndexOutOfBoundsException here
                                // and in every later checkbox branch, and nothing is posted.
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

                        if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                            if (question.getValue() != null) {
                                textResult = question.getValue();
                            }
                        }
                    }
                    // This is the value of the last text field on the page that has one, or an
                    // empty string if none does.
                    attributeMap.put("DiagAnder", textResult);
                    break;
                case 3:
                case 4:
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

                    // counter starts at -1 and counts only checkboxes, so the first checkbox is
                    // option-0 whatever questions come before it. For example, ticking the third
                    // checkbox on page 3 sends "e-39067-option-2".
                    int counter = -1;
                    ArrayList<AtopicQuestion> currentPageQuestions3 = questions.get(i);
                    for (int j = 0; j < currentPageQuestions3.size(); j++) {
                        AtopicQuestion question = currentPageQuestions3.get(j);

                        if (question.getType() == FormItem.TYPE.CHECKBOX.ordinal()) {
                            counter++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            if (responses.get(0).isSelected()) {
                                // When several checkboxes are ticked, the last one read overwrites
                                // the others, so each attribute carries a single option key.
                                resultCheckBox = String.format("e-%d-option-%d", base1, counter);
                            }
                        } else if (question.getType() == FormItem.TYPE.RADIO.ordinal()) {
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            for (int k = 0; k < responses.size(); k++) {
                                AtopicQuestionResponse response = responses.get(k);
                                if (response.isSelected()) {
                                    if (question.isShow()) {
                                        // The stored score is compared exactly. On page 3 only a
                                        // score of 1 maps to option-0, and on page 4 only 0.5
                                        // does; any other selected score maps to option-1. Radio
                                        // questions that are not shown are skipped.
                                        if ((response.getScore() == 0.5 && i == 4) || (response.getScore() == 1 && i == 3)) {
                                            resultRadio = String.format("e-%d-option-%d", base2, 0);
                                        } else {
                                            resultRadio = String.format("e-%d-option-%d", base2, 1);
                                        }
                                    }
                                }
                            }
                        } else if (question.getType() == FormItem.TYPE.EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.BIG_EDIT_TEXT.ordinal() || question.getType() == FormItem.TYPE.NUMBER_EDIT_TEXT.ordinal()) {
                            // The last text field with a value wins, and its text goes to key3.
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
                    String beugenekzQuestion = result;
                    // key1, counter, base1, base2, key2 and currentPageQuestions3 are declared in
                    // earlier cases. All cases share one switch scope, so each case assigns them
                    // before reading them, and any reordered or new case has to do the same.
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
                            // counter2 counts every text field, even one with no value, so
                            // positions stay fixed. The first field goes to key5 and the second to
                            // key6; any later fields are dropped.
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
                    String resultp1 = result;
                    String key7 = "";
                    String key8 = "";
                    String ohrload = "";
                    // Page 10 keeps this default base1 of 39104. base3 is used only on page 11.
                    base1 = 39104;
                    base2 = 0;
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
                                // A ticked checkbox with score 0 is a plain option of key7. Any
                                // other score picks a key8 option instead, and the checkbox
                                // position is ignored: score 1 gives option-0, score 2 gives
                                // option-1, and any other score gives option-2.
                                if (responses.get(0).getScore() == 0) {
                                    // Only checkboxes with score 0 reach this point. For example,
                                    // the fifth checkbox on page 11 (counter 4) gives
                                    // "e-39112-option-1", while the first three keep their base1
                                    // indexes 0 to 2.
                                    if (counter >= 3 && i == 11) {
                                        // ear lobe options follow the first three checkboxes of this page
                                        ohrloadResult = String.format("e-%d-option-%d", base3, counter - 3);
                                    } else {
                                        resultp1 = String.format("e-%d-option-%d", base1, counter);
                                    }
                                } else {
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
                            // base2 stays 0 on pages that have no key8 option list, so SCORE and
                            // RADIO questions on those pages never set pageP2.
                            if (base2 != 0) {
                                if (question.isShow()) {
                                    // The stored score is used directly as the option index.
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
                                            // The option index is the position of the selected
                                            // response in the stored list, so changing the
                                            // response order changes the key that is sent.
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
                    String questionsP13 = result;
                    key2 = "";
                    // In this group counter holds the option base, not a count, and counter2 is
                    // the checkbox index. For example, the second checkbox on page 25 gives
                    // "e-39138-option-1".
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
                                // The checkbox base is fixed for this page, and the last ticked
                                // box wins.
                                resultP32 = String.format("e-%d-option-%d", 39182, counter2);
                            }
                        } else if (question.getType() == FormItem.TYPE.ADD_MORE.ordinal()) {
                            // counter4 numbers the ADD_MORE questions only. The first six map to
                            // relevanz1..6 and Posallerg1..6, and any later ones are ignored.
                            counter4++;
                            ArrayList<AtopicQuestionResponse> responses = ToolsApplication.getDatabaseHelper().getAllAtopicQuestionResponsesByAtopicQuestion(question.getId());
                            for (int k = 0; k < responses.size(); k++) {
                                AtopicQuestionResponse response = responses.get(k);
                                if (response.isSelected()) {
                                    if (question.isShow()) {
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
                            // The text value is kept even when the question is not shown, unlike
                            // the relevanz selection above, which needs isShow().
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
                            // plus1..plus5 receive "true" or "false". The sixth ADD_MORE question
                            // has no plus slot, and a plus slot with no matching question is sent
                            // as an empty string.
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

        // Any comma from the formatter becomes a dot, so "3,5" is sent as "3.5". The same string
        // fills both score fields.
        String scoreString = BaseActivity.removeZerosOneDecimal(atopic.getScore()).replace(",", ".");
        attributeMap.put("score", scoreString);
        attributeMap.put("score-gradient", scoreString);
        // The platform flags mark the request as coming from Android.
        attributeMap.put("web", "0");
        attributeMap.put("iOS", "0");
        attributeMap.put("android", "1");
        // The final payload shape is {"data": {"attributes": {...}}}.
        dataMap.put("attributes", attributeMap);
        map.put("data", dataMap);
        DownloadOperation what1 = DownloadOperation.POST_ERLANGER;

        // Every database read above runs synchronously on the calling thread before the post is
        // handed to executeOperation.
        executeOperation(what1, map,listener);
    }  
}
