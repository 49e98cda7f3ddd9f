package com.obdelor.etools.datamodel;

import android.content.BroadcastReceiver;

import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.datamodel.objects.GepardQuestion;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.datamodel.objects.Pbi10;
import com.obdelor.etools.datamodel.objects.Pbi10Question;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiKQuestion;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PbiWQuestion;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.views.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds request bodies shaped as {"data": {"attributes": {...}}} for each measurement and
 * questionnaire, and passes them with the caller's listener to executeOperation. Every body marks
 * its origin with android set to "1" and web and iOS set to "0".
 */
public class RemoteDataModel extends BroadcastReceiver {

	// measurements
	public static void sendPgaAcne(DataModelListener listener, PgaAcne pgaAcne) {
		HashMap<String, Object> body = new HashMap<String, Object>(); // final body
		HashMap<String, Object> dataMap = new HashMap<>();
		HashMap<String, String> attributesDataMap = new HashMap<>();

		// The score index is embedded in the option id. For example, a score of 3 gives
		// "e-37959-option-3".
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

		// Formatted numbers may use a decimal comma, which is replaced with a point before
		// sending.
		attributesDataMap.put("PalmKopf", BaseActivity.removeZerosOneDecimal(saPasi.getHeadValue()).replace(",","."));
		attributesDataMap.put("PalmArme", BaseActivity.removeZerosOneDecimal(saPasi.getArmsValue()).replace(",","."));
		attributesDataMap.put("PalmStamm", BaseActivity.removeZerosOneDecimal(saPasi.getTrunkValue()).replace(",","."));
		attributesDataMap.put("PalmBeine", BaseActivity.removeZerosOneDecimal(saPasi.getLegsValue()).replace(",","."));

		attributesDataMap.put("VASi", BaseActivity.removeZerosOneDecimal(saPasi.getThickness()).replace(",","."));
		attributesDataMap.put("VASe", BaseActivity.removeZerosOneDecimal(saPasi.getRedness()).replace(",","."));
		attributesDataMap.put("VASs", BaseActivity.removeZerosOneDecimal(saPasi.getScaling()).replace(",","."));
		attributesDataMap.put("VASlength", BaseActivity.removeZerosOneDecimal(saPasi.getPsoriasis()).replace(",","."));

		String sapasiString = BaseActivity.removeZerosOneDecimal(saPasi.getScore());

		attributesDataMap.put("sapasi", sapasiString);
		// The same score is sent under both keys.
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
		final String[] pbqAnswerIds = new String[]{
				"39689", "39690", "39691", "39692", "39693", "39694",
				"39695", "39696", "39697", "39698", "39700", "39699",
				"39701", "39702", "39703", "39704", "39705", "39706",
				"39707", "39708", "39709", "39710"
		};

		// The list must hold at least 44 questions: the first 22 are PN questions and the next 22
		// are the matching PB questions, in the same order.
		for (int i = 0; i < 22; i++) {
			PbiWQuestion pnQuestion = pbiWQuestions.get(i);
			PbiWQuestion pbQuestion = pbiWQuestions.get(i + 22);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			if (pnQuestion.getIndexSelected() != -1) {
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

		// One two-decimal score, with its comma replaced by a point, is sent under all four PBI
		// keys.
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

		// qolAnswers holds 23 ids, so the question list must not hold more than 23 entries.
		for (int i = 0; i < qolHsQuestions.size(); i++) {
			QolHsQuestion question = qolHsQuestions.get(i);
			String questionKey = "qol" + (i + 1);
			// An index of -1 marks an unanswered question. It is sent as an empty list so that the
			// key is still present.
			if (question.getIndexSelected() != -1) {
				attributesDataMap.put(questionKey, String.format("e-%s-option-%s", qolAnswers[i], String.valueOf(question.getIndexSelected())));
			} else {
				attributesDataMap.put(questionKey, new ArrayList<>());
			}
			// Only the 16th question (index 15) with option 5 selected switches the divisor from
			// 23 to 22 and adds a rounded mean. Any other answer, or no answer, keeps the divisor
			// at 23 and a mean of "0".
			if (i == 15 && question.getIndexSelected() == 5) {
				multiply = true;
			}
		}

		if (multiply) {
			// The sum is divided by 22 but the mean by 23. For example, a score of 46 gives qolsc
			// "2.09" and a mean of round(46 / 23) = 2. The decimal comma, if any, is turned into a
			// point.
			String sum = BaseActivity.removeZerosTwoDecimals(qolHs.getScore() / 22.0).replace(",",".");
			attributesDataMap.put("qolsc", sum);		
			attributesDataMap.put("qolsc2", sum);		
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

		String pnqTreatment = pbiK.getPnqTreatment() != null && !pbiK.getPnqTreatment().isEmpty() ? pbiK.getPnqTreatment() : "";
		// An empty or null PB treatment falls back to the PN treatment, and an empty or null PN
		// treatment is sent as "".
		String pbqTreatment = pbiK.getPbqTreatment() != null && !pbiK.getPbqTreatment().isEmpty() ? pbiK.getPbqTreatment() : pnqTreatment;

		attributesDataMap.put("behandlung", pnqTreatment);
		attributesDataMap.put("AktBehandlung", pbqTreatment);

		// The ids are matched to questions by index. The 11th and 12th entries are swapped
		// relative to ascending order, so keep the arrays as they are.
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

		// The list must hold at least 46 questions: 23 PN questions followed by their 23 PB
		// counterparts.
		for (int i = 0; i < 23; i++) {
			PbiKQuestion pnQuestion = pbiKQuestions.get(i);
			PbiKQuestion pbQuestion = pbiKQuestions.get(i + 23);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			if (pnQuestion.getIndexSelected() != -1) {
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

		attributesDataMap.put("NRS1Score", String.valueOf(itch.getAverageItch()));
		attributesDataMap.put("NRS2Score", String.valueOf(itch.getWorstItch()));

		// Each value is prefixed with its item number. For example, an average of 7 gives "1NRS7"
		// and a worst of 9 gives "2NRS9".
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

		// The list must hold at least 20 questions: 10 PN questions, then 10 PB questions.
		for (int i = 0; i < 10; i++) {
			Pbi10Question pnQuestion = pbi10Questions.get(i);
			Pbi10Question pbQuestion = pbi10Questions.get(i + 10);

			String pnqKey = "pn" + (i + 1) + "q";
			String pbqKey = "PB" + (i + 1) + "Q";

			// The ids are consecutive. For example, i = 0 with option 2 selected gives
			// "e-40241-option-2" for pn1q and "e-40317-option-2" for PB1Q.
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

		// The origin flags are sent a second time under the suffixed keys.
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

		// The loop is 1-based because the keys are numbered from Gepard1. gepardQuestionIds has 15
		// entries, so at most 15 questions can be sent.
		for (int i = 1; i <= questions.size(); i++) {
			GepardQuestion question = questions.get(i - 1);

			String questionKey = "Gepard" + i;

			// Question 4 is split into two keys. Gepard4b carries the duration only when option 0
			// is chosen, and is an empty list otherwise. The answer itself goes under Gepard4a.
			if (i == 4) {
				if (question.getIndexSelected() == 0) {
					attributesDataMap.put(questionKey + "b", gepard.getDuration());
				} else {
					attributesDataMap.put(questionKey + "b", new ArrayList<>());				
				}
				questionKey += "a";
			}
			else if (i == 14) {
				questionKey = "Gepard14-10";
			}
			else if (i == 15) {
				questionKey = "Gepard14";
			}

			if (question.getIndexSelected() != -1) {
				attributesDataMap.put(questionKey, String.format("e-%s-option-%d", gepardQuestionIds[i-1], question.getIndexSelected()));
			} else {
				attributesDataMap.put(questionKey, new ArrayList<>());
			}
		}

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

}
