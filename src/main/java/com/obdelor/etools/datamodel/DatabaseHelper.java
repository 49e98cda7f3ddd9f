package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.AtopicQuestionResponse;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DapsaQuestion;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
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
import com.obdelor.etools.datamodel.objects.Questionnaire;
import com.obdelor.etools.datamodel.objects.QuestionnaireDay;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.datamodel.objects.Salben;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.datamodel.objects.Tool;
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

import java.util.ArrayList;

/**
 * Holds the CREATE TABLE statements for one SQLite file. Each assessment has a result table, and
 * some also have question and response tables linked back to it by plain integer ids.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

	/**
	 * As the name given to SQLiteOpenHelper, this is the file name inside the app's database
	 * directory. Changing it opens a new, empty database and leaves the old file as it was.
	 */
	private static final String DATABASE_NAME = "etools.sqlite";
	/**
	 * When this is passed to the SQLiteOpenHelper constructor, it is compared with the version
	 * stored in the database file. A higher number makes an existing install run onUpgrade, and a
	 * lower one runs onDowngrade, which throws in the base class. The CREATE statements below
	 * reach only newly created files, so a schema change needs this bump plus matching upgrade
	 * steps.
	 */
	private static final int DATABASE_VERSION = 28;

/**
 * Every result table repeats this layout. _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid
 * and is filled when an insert leaves it out. Without AUTOINCREMENT the highest id can be reused:
 * with rows 1 to 5, deleting 5 and inserting again gives 5. surveyId, answerId and version read 0,
 * not NULL, when an insert omits them.
 */
private static final String SQL_CREATE_ITCH = "CREATE TABLE Itch (_id INTEGER PRIMARY KEY," +
"date TIMESTAMP, " +
"description TEXT, " +
"averageItch INTEGER, " + 
"worstItch INTEGER, " +
"surveyId INTEGER DEFAULT 0, " +
"answerId INTEGER DEFAULT 0, " +
"version INTEGER DEFAULT 0 )";

/**
 * TIMESTAMP is not a SQLite type; the name gives the date column NUMERIC affinity. A value such as
 * 1500000000000 is stored as INTEGER, and text that does not parse as a number stays TEXT, which
 * sorts after all numbers. DOUBLE gives score REAL affinity, so 3 reads back as 3.0.
 */
private static final String SQL_CREATE_BSA = "CREATE TABLE Bsa (_id INTEGER PRIMARY KEY," +
"date TIMESTAMP, " +
"description TEXT, " +
"choice INTEGER, " + 
"score DOUBLE, " +
"height INTEGER, " +
"weight INTEGER, " +
"scoreHands INTEGER, " +
"hands INTEGER, " +

"surveyId INTEGER DEFAULT 0, " +
"answerId INTEGER DEFAULT 0, " +

"version INTEGER DEFAULT 0 )";

	
	private static final String SQL_CREATE_ATOPIC = "CREATE TABLE Atopic (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * Questions form a tree through parentId and parentResponseId, and link to their result
	 * through atopicId. None of these is declared a foreign key, so SQLite neither checks that
	 * they name existing rows nor deletes questions when their Atopic row goes. BOOL has NUMERIC
	 * affinity, so a bound Java true is stored as 1 and false as 0.
	 */
	private static final String SQL_CREATE_ATOPIC_QUESTION = "CREATE TABLE AtopicQuestion (_id INTEGER PRIMARY KEY," +
			"type INTEGER, " + 
			"page INTEGER, " + 
			"sort INTEGER, " + 
			"value TEXT, " + 
			"isShow BOOL, " + 
			"score INTEGER, " + 
			"isShowChild BOOL, " + 
			"isTheLast BOOL, " +
			"parentId INTEGER, " +
			"parentResponseId INTEGER, " +
			"atopicId INTEGER )";
	
	/**
	 * atopicQuestionId points at AtopicQuestion._id without a constraint. The link column is
	 * spelled differently in each response table (gad2_QuestionId, phq2_QuestionId,
	 * dermclci_r_QuestionId below), so shared query code cannot assume one name.
	 */
	private static final String SQL_CREATE_ATOPIC_QUESTION_RESPONSE = "CREATE TABLE AtopicQuestionResponse (_id INTEGER PRIMARY KEY," +
			"selected BOOL, " + 
			"sort INTEGER, " + 
			"hasChildren BOOL, " +
			"value TEXT, " +
			"score DOUBLE, " +
			"atopicQuestionId INTEGER )";
	
	private static final String SQL_CREATE_BMI = "CREATE TABLE Bmi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " +
			"height INTEGER, " +
			"weight INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_NAPPA_PBI = "CREATE TABLE NappaPbi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +
			"dontKnow BOOL, " +
			"sinceWhen TEXT, " +
			"treatment TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	/**
	 * This four-column question shape (indexSelected, sort, value, parent id) is repeated for
	 * Dlqi, Flqa, PbiVit, PbiW, PbiK, Dapsa, Gepard, Pbi and Pbi10. Only the parent column name
	 * changes, and each points at its result table's _id without a constraint.
	 */
	private static final String SQL_CREATE_NAPPA_PBI_QUESTION = "CREATE TABLE NappaPbiQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"nappaPbiId INTEGER )";
	
	private static final String SQL_CREATE_NAPPA_QOL = "CREATE TABLE NappaQol (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " +

			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	private static final String SQL_CREATE_NAPPA_QOL_QUESTION = "CREATE TABLE NappaQolQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"nappaQolId INTEGER )";
	
	
	/**
	 * score has INTEGER affinity. A whole number stays an integer, but 2.5 is stored as REAL
	 * because it cannot convert without loss, and reading it with Cursor.getInt gives 2.
	 * questionnaireId has no default, so it is NULL when omitted, unlike the three columns after
	 * it.
	 */
	private static final String SQL_CREATE_PAIN = "CREATE TABLE Pain (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +		
			"questionnaireId INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * The bed and matrix groups are numbered 1 to 5, each with one column per hand and foot: 2 × 5
	 * × 4 = 40 columns, plus four per-limb score columns. A sixth position would need eight more
	 * columns and a version bump.
	 */
	private static final String SQL_CREATE_NAPPA_CLIN = "CREATE TABLE NappaClin (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " + 
			
			"bed1LeftFoot INTEGER, " + 
			"bed1LeftHand INTEGER, " + 
			"bed1RightFoot INTEGER, " + 
			"bed1RightHand INTEGER, " + 
			"bed2LeftFoot INTEGER, " + 
			"bed2LeftHand INTEGER, " + 
			"bed2RightFoot INTEGER, " + 
			"bed2RightHand INTEGER, " + 
			"bed3LeftFoot INTEGER, " + 
			"bed3LeftHand INTEGER, " + 
			"bed3RightFoot INTEGER, " + 
			"bed3RightHand INTEGER, " + 
			"bed4LeftFoot INTEGER, " + 
			"bed4LeftHand INTEGER, " + 
			"bed4RightFoot INTEGER, " + 
			"bed4RightHand INTEGER, " + 
			"bed5LeftFoot INTEGER, " + 
			"bed5LeftHand INTEGER, " + 
			"bed5RightFoot INTEGER, " + 
			"bed5RightHand INTEGER, " + 
			
			"matrix1LeftFoot INTEGER, " + 
			"matrix1LeftHand INTEGER, " + 
			"matrix1RightFoot INTEGER, " + 
			"matrix1RightHand INTEGER, " + 
			"matrix2LeftFoot INTEGER, " + 
			"matrix2LeftHand INTEGER, " + 
			"matrix2RightFoot INTEGER, " + 
			"matrix2RightHand INTEGER, " + 
			"matrix3LeftFoot INTEGER, " + 
			"matrix3LeftHand INTEGER, " + 
			"matrix3RightFoot INTEGER, " + 
			"matrix3RightHand INTEGER, " + 
			"matrix4LeftFoot INTEGER, " + 
			"matrix4LeftHand INTEGER, " + 
			"matrix4RightFoot INTEGER, " + 
			"matrix4RightHand INTEGER, " + 
			"matrix5LeftFoot INTEGER, " + 
			"matrix5LeftHand INTEGER, " + 
			"matrix5RightFoot INTEGER, " + 
			"matrix5RightHand INTEGER, " + 
			
			"scoreLeftFoot INTEGER, " +			
			"scoreLeftHand INTEGER, " +			
			"scoreRightFoot INTEGER, " +			
			"scoreRightHand INTEGER, " + 
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_HSIHS4 = "CREATE TABLE Hsihs4 (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			"numberNodules INTEGER, " +
			"numberAbscesses INTEGER, " +
			"numberFistulas INTEGER, " +
			"questionnaireId INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_HSHURLEY = "CREATE TABLE Hshurley (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			"questionnaireId INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_HSPGA = "CREATE TABLE Hspga (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			"questionnaireId INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * One column per body area plus hurley. The table name is HStools; SQLite table names match
	 * without regard to case, so Hstools also finds it.
	 */
	private static final String SQL_CREATE_HSTOOL = "CREATE TABLE HStools (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"areaFace INTEGER, " +
			"areaLeftAxilla INTEGER, " +
			"areaRightAxilla INTEGER, " +
			"areaLeftBreast INTEGER, " +
			"areaRightBreast INTEGER, " +
			"areaTrunkFront INTEGER, " +
			"areaGenital INTEGER, " +
			"areaLeftGroin INTEGER, " +
			"areaRightGroin INTEGER, " +
			"areaScalp INTEGER, " +
			"areaLeftArmBack INTEGER, " +
			"areaRightArmBack INTEGER, " +
			"areaLeftGluteus INTEGER, " +
			"areaRightGluteus INTEGER, " +
			"areaPerianal INTEGER, " +
			"areaLeftLeg INTEGER, " +
			"areaRightLeg INTEGER, " +
			"hurley INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * The lesion count columns are DOUBLE, so whole counts read back as floating values: 2 comes
	 * back as 2.0. hstoolId links to HStools._id without a constraint.
	 */
	private static final String SQL_CREATE_HSTOOL_QUESTION = "CREATE TABLE HSToolQuestion (_id INTEGER PRIMARY KEY," +
			"area INTEGER, " +
			"nodules DOUBLE, " +
			"abscesses DOUBLE, " +
			"drainingFistula DOUBLE, " +
			"nonDrainingFistula DOUBLE, " +
			"fibroticScars DOUBLE, " +
			"other DOUBLE, " +
			"lesionSeparated INTEGER, " +
			"lesionDistance INTEGER, " +
			"hstoolId INTEGER )";
	
	
	private static final String SQL_CREATE_PASI = "CREATE TABLE Pasi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " + 
			"areaArms INTEGER, " +
			"areaHead INTEGER, " +
			"areaLegs INTEGER, " +
			"areaTrunk INTEGER, " +
			"erythemaArms INTEGER, " +
			"erythemaHead INTEGER, " +
			"erythemaLegs INTEGER, " +
			"erythemaTrunk INTEGER, " +
			"indurationArms INTEGER, " +
			"indurationHead INTEGER, " +
			"indurationLegs INTEGER, " +
			"indurationTrunk INTEGER, " +
			"scalingArms INTEGER, " +
			"scalingHead INTEGER, " +
			"scalingLegs INTEGER, " +
			"scalingTrunk INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	
	
	
	private static final String SQL_CREATE_PGA_PSORIASIS = "CREATE TABLE PgaPsoriasis (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PGA_VITI = "CREATE TABLE PgaViti (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PGA_ACNE = "CREATE TABLE PgaAcne (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_IGA = "CREATE TABLE Iga (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * FLOAT gives REAL affinity to bsa, score and pigmentation.
	 */
	private static final String SQL_CREATE_FVASI = "CREATE TABLE FVasi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"bsa FLOAT, " + 
			"score FLOAT, " +
			"pigmentation FLOAT, " + 
			"totalValues INTEGER, " + 

			"valuesText TEXT, " + 

			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_DLQI_QUESTION = "CREATE TABLE DlqiQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"dlqiId INTEGER )";
	
	private static final String SQL_CREATE_FLQA_QUESTION = "CREATE TABLE FlqaQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"flqaId INTEGER )";
	
	private static final String SQL_CREATE_FLQA = "CREATE TABLE Flqa (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " +
			
			"stateOfHealth INTEGER, " + 
			"skinCondition INTEGER, " + 
			"qualityOfLife INTEGER, " + 
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_GAD2_QUESTION = "CREATE TABLE Gad2Question (_id INTEGER PRIMARY KEY," +
			"type INTEGER, " + 
			"page INTEGER, " + 
			"sort INTEGER, " + 
			"value TEXT, " + 
			"isShow BOOL, " + 
			"score INTEGER, " + 
			"isShowChild BOOL, " + 
			"isTheLast BOOL, " +
			"parentId INTEGER, " +
			"parentResponseId INTEGER, " +
			"gad2Id INTEGER )";
	
	private static final String SQL_CREATE_GAD2_QUESTION_RESPONSE = "CREATE TABLE Gad2QuestionResponse (_id INTEGER PRIMARY KEY," +
			"selected BOOL, " + 
			"sort INTEGER, " + 
			"hasChildren BOOL, " +
			"value TEXT, " +
			"score DOUBLE, " +
			"gad2_QuestionId INTEGER )";
	
	private static final String SQL_CREATE_GAD2 = "CREATE TABLE Gad2 (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PHQ2_QUESTION = "CREATE TABLE Phq2Question (_id INTEGER PRIMARY KEY," +
			"type INTEGER, " + 
			"page INTEGER, " + 
			"sort INTEGER, " + 
			"value TEXT, " + 
			"isShow BOOL, " + 
			"score INTEGER, " + 
			"isShowChild BOOL, " + 
			"isTheLast BOOL, " +
			"parentId INTEGER, " +
			"parentResponseId INTEGER, " +
			"phq2Id INTEGER )";
	
	private static final String SQL_CREATE_PHQ2_QUESTION_RESPONSE = "CREATE TABLE Phq2QuestionResponse (_id INTEGER PRIMARY KEY," +
			"selected BOOL, " + 
			"sort INTEGER, " + 
			"hasChildren BOOL, " +
			"value TEXT, " +
			"score DOUBLE, " +
			"phq2_QuestionId INTEGER )";
	
	private static final String SQL_CREATE_PHQ2 = "CREATE TABLE Phq2 (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PBI_VIT_QUESTION = "CREATE TABLE PbiVitQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"pbiVitId INTEGER )";
	
	private static final String SQL_CREATE_PBI_VIT = "CREATE TABLE PbiVit (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +
			"dontKnow BOOL, " +
			"sinceWhen TEXT, " +
			"treatment TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PBIW_QUESTION = "CREATE TABLE PbiWQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"pbiWId INTEGER )";
	
	/**
	 * Unlike PbiVit, this table has no dontKnow, sinceWhen or treatment columns, so code shared
	 * between the PBI variants cannot read those here.
	 */
	private static final String SQL_CREATE_PBIW = "CREATE TABLE PbiW (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +

			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private static final String SQL_CREATE_PBIK_QUESTION = "CREATE TABLE PbiKQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"pbiKId INTEGER )";
	
	/**
	 * PbiK keeps its treatment text per part, in pnqTreatment and pbqTreatment, instead of a
	 * single treatment column.
	 */
	private static final String SQL_CREATE_PBIK = "CREATE TABLE PbiK (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +
			"pnqTreatment TEXT, " +
			"pbqTreatment TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_DERMCLCI_R = "CREATE TABLE DermclciR (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " + 
			"itemScore INTEGER, " + 			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +
			"version INTEGER DEFAULT 0 )";
/**
 * The table created here is named DerclciRQuestion, and its link column dermclcirId points at
 * DermclciR. Queries must use these names as written, not the spelling of the constant.
 */
private final static String SQL_CREATE_DERMCLCI_R_QUESTION = "CREATE TABLE DerclciRQuestion (_id INTEGER PRIMARY KEY," +
			"type INTEGER, " + 
			"page INTEGER, " + 
			"sort INTEGER, " + 
			"value TEXT, " + 
			"isShow BOOL, " + 
			"score INTEGER, " + 
			"isShowChild BOOL, " + 
			"isTheLast BOOL, " +
			"parentId INTEGER, " +
			"parentResponseId INTEGER, " +
			"dermclcirId INTEGER )";
	
	private final static String SQL_CREATE_DERMCLCI_R_QUESTION_RESPONSE = "CREATE TABLE DermclciRQuestionResponse (_id INTEGER PRIMARY KEY," +
			"selected BOOL, " + 
			"sort INTEGER, " + 
			"hasChildren BOOL, " +
			"value TEXT, " +
			"score DOUBLE, " +
			"dermclci_r_QuestionId INTEGER )";
	
	private  final static String SQL_CREATE_DERMCLCIP_QUESTION = "CREATE TABLE DerclciPQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"dermclcipId INTEGER )";
	
	/**
	 * The table created here is named DerclciP; DerclciPQuestion rows link to it through
	 * dermclcipId.
	 */
	private final static String SQL_CREATE_DERMCLCIP = "CREATE TABLE DerclciP (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"other TEXT, " +
			"score INTEGER, " + 
			"itemScore INTEGER, " +			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +
			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_DAPSA_QUESTION = "CREATE TABLE DapsaQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"dapsaId INTEGER )";
	
	/**
	 * Here crp has INTEGER affinity, unlike Psa's TEXT column of the same name, so values copied
	 * between the two tables change storage class.
	 */
	private final static String SQL_CREATE_DAPSA = "CREATE TABLE Dapsa (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " + 
			"crp INTEGER, " +
			"tenderScore INTEGER, " +
			"swollenScore INTEGER, " +
			"tender INTEGER, " +
			"swollen INTEGER, " +
			"rightHandTender INTEGER, " +
			"rightFootTender INTEGER, " +
			"leftHandTender INTEGER, " +
			"leftFootTender INTEGER, " +
			"rightHandSwollen INTEGER, " +
			"rightFootSwollen INTEGER, " +
			"leftHandSwollen INTEGER, " +
			"leftFootSwollen INTEGER, " +
			"diseaseActivity INTEGER, " +
			"diseasePain INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +
			"version INTEGER DEFAULT 0 )";

	private final static String SQL_CREATE_GEPARD = "CREATE TABLE Gepard (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"name TEXT, " +
			"duration TEXT, " +
			"score INTEGER, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +
			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_GEPARD_QUESTION = "CREATE TABLE GepardQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"gepardId INTEGER )";

	/**
	 * Pbi and Pbi10 declare the same columns but are separate tables, each with its own question
	 * table.
	 */
	private final static String SQL_CREATE_PBI = "CREATE TABLE Pbi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +
			"dontKnowTreatment BOOL, " +
			"dontKnowSinceWhen BOOL, " +
			"sinceWhen TEXT, " +
			"treatment TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_PBI_QUESTION = "CREATE TABLE PbiQuestion (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"pbiId INTEGER )";
	
	private final static String SQL_CREATE_PBI10 = "CREATE TABLE Pbi10 (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"pbq INTEGER, " + 
			"pnq INTEGER, " + 			
			"score DOUBLE, " +
			"dontKnowTreatment BOOL, " +
			"dontKnowSinceWhen BOOL, " +
			"sinceWhen TEXT, " +
			"treatment TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_PBI10_QUESTION = "CREATE TABLE Pbi10Question (_id INTEGER PRIMARY KEY," +
			"indexSelected INTEGER, " + 
			"sort INTEGER, " +
			"value INTEGER, " + 
			"pbi10Id INTEGER )";
	
	private final static String SQL_CREATE_DLQI = "CREATE TABLE Dlqi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	private final static String SQL_CREATE_EASI = "CREATE TABLE Easi (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score DOUBLE, " + 

			"underEight BOOL, " +
			
			"areaArms INTEGER, " +
			"areaHead INTEGER, " +
			"areaLegs INTEGER, " +
			"areaTrunk INTEGER, " +
			
			"erythemaArms INTEGER, " +
			"erythemaHead INTEGER, " +
			"erythemaLegs INTEGER, " +
			"erythemaTrunk INTEGER, " +
			
			"infiltrationArms INTEGER, " +
			"infiltrationHead INTEGER, " +
			"infiltrationLegs INTEGER, " +
			"infiltrationTrunk INTEGER, " +

			"excoriationArms INTEGER, " +
			"excoriationHead INTEGER, " +
			"excoriationLegs INTEGER, " +
			"excoriationTrunk INTEGER, " +
			
			"lichenificationArms INTEGER, " +
			"lichenificationHead INTEGER, " +
			"lichenificationLegs INTEGER, " +
			"lichenificationTrunk INTEGER, " +

			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";
	
	/**
	 * CRP, the date columns and BSG1/BSG2 have TEXT affinity, so a number written there is stored
	 * as text. 5 becomes '5', and ordering compares strings, so '10' sorts before '9'. SQLite
	 * matches column names without regard to case, so crp also finds CRP.
	 */
	private final static String SQL_CREATE_PSA = "CREATE TABLE Psa (_id INTEGER PRIMARY KEY," +
			"date TIMESTAMP, " +
			"description TEXT, " +
			"score INTEGER, " +
			"CRP TEXT, " +
			"CRP_DATE TEXT, " +
			"ISG_DATE TEXT, " +
			"XRAY_DATE TEXT, " +
			"BSG_DATE TEXT, " +
			"BSG1 TEXT, " +
			"BSG2 TEXT, " +
			"surveyId INTEGER DEFAULT 0, " +
			"answerId INTEGER DEFAULT 0, " +

			"version INTEGER DEFAULT 0 )";

    /**
     * Opens the local "etools.sqlite" database and holds the SQL that defines its tables, one table
     * per score type, plus the child tables that hold per-question answers.
     */

    /**
     * IF EXISTS lets the drop run without error on a device where the table was never created.
     */
    private static final String SQL_DROP_SCORAD = "DROP TABLE IF EXISTS Scorad";
    private static final String SQL_DROP_SA_EASI = "DROP TABLE IF EXISTS SaEasi";

    /**
     * In SQLite, a column declared "_id INTEGER PRIMARY KEY" is an alias for the rowid, so an
     * insert without _id gets the next free id. Android cursor adapters also expect a column named
     * "_id". BOOL and TIMESTAMP columns get NUMERIC affinity and DOUBLE columns get REAL affinity,
     * because SQLite has no separate boolean or date storage.
     */
    private static final String SQL_CREATE_TOOL =
            "CREATE TABLE Tool (_id INTEGER PRIMARY KEY,name TEXT, sortOrder INTEGER, isVisible BOOL, isDownloaded BOOL, isRohversion BOOL, isEducational BOOL )";

    /**
     * surveyId, answerId and version default to 0, so rows inserted without them read back as 0
     * rather than NULL. Code that tests these columns can rely on a number.
     */
    private static final String SQL_CREATE_SCORAD =
            "CREATE TABLE Scorad (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, underTwo BOOL, areaHeadFront INTEGER, areaLeftArmFront INTEGER, areaRightArmFront INTEGER, areaTrunkFront INTEGER, areaGenital INTEGER, areaLeftLegFront INTEGER, areaRightLegFront INTEGER, areaHeadBack INTEGER, areaLeftArmBack INTEGER, areaRightArmBack INTEGER, areaTrunkBack INTEGER, areaLeftLegBack INTEGER, areaRightLegBack INTEGER, erythema INTEGER, edema INTEGER, oozing INTEGER, excoriation INTEGER, lichenification INTEGER, xerosis INTEGER, pruritus INTEGER, insomnia INTEGER, oScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_SA_EASI =
            "CREATE TABLE SaEasi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, acuteSaEASI DOUBLE, chronicSaEASI DOUBLE, totalBodySurfaceAreaInvolved DOUBLE, headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, redness DOUBLE, thickness DOUBLE, dryness DOUBLE, scratches DOUBLE, itching DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_SA_PASI =
            "CREATE TABLE SaPasi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, thickness DOUBLE, redness DOUBLE, scaling DOUBLE, psoriasis DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_SARTORIUS =
            "CREATE TABLE Sartorius (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, boilsNum INTEGER, soreness INTEGER, questionnaireId INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    /**
     * Unlike the other score tables, answerId, surveyId and version have no DEFAULT here. A row
     * inserted without them holds NULL.
     */
    private static final String SQL_CREATE_SALBEN =
            "CREATE TABLE Salben (_id INTEGER PRIMARY KEY,score DOUBLE, date TIMESTAMP, hands INTEGER, times INTEGER, days INTEGER, description TEXT, answerId INTEGER, surveyId INTEGER, version INTEGER )";

    /**
     * hssartoriusId is a plain INTEGER with no REFERENCES clause, so SQLite does not check that
     * the parent row exists. Deleting a parent leaves its question rows in place unless they are
     * deleted separately. The same applies to every other parent-id column in these tables.
     */
    private static final String SQL_CREATE_SARTORIUS_QUESTION =
            "CREATE TABLE HsSartoriusQuestion (_id INTEGER PRIMARY KEY,score INTEGER, area INTEGER, nodules DOUBLE, nonDrainingFistula DOUBLE, hurleyIII INTEGER, lesionDistance INTEGER, hssartoriusId INTEGER )";

    private static final String SQL_CREATE_VITI_KOMORBIDITAT =
            "CREATE TABLE VitiKomorbiditat (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_VITI_KOMORBIDITAT_QUESTION =
            "CREATE TABLE VitiKomorbiditatQuestion (_id INTEGER PRIMARY KEY,type INTEGER, page INTEGER, sort INTEGER, value TEXT, isShow BOOL, score INTEGER, isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, vitiKomorbiditatId INTEGER )";

    private static final String SQL_CREATE_VITI_KOMORBIDITAT_QUESTION_RESPONSE =
            "CREATE TABLE VitiKomorbiditatQuestionResponse (_id INTEGER PRIMARY KEY,selected BOOL, sort INTEGER, hasChildren BOOL, value TEXT, score DOUBLE, vitiKomorbiditatQuestionId INTEGER )";

    private static final String SQL_CREATE_VITI_ACTIVITY =
            "CREATE TABLE VitiActivity (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, confetti BOOL, hypochromic BOOL, koebner BOOL, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_WHO5 =
            "CREATE TABLE Who5 (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_WHO5_QUESTION =
            "CREATE TABLE Who5Question (_id INTEGER PRIMARY KEY,type INTEGER, page INTEGER, sort INTEGER, value TEXT, isShow BOOL, score INTEGER, isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, who5Id INTEGER )";

    /**
     * The parent column is spelled who5_QuestionId, with an underscore, unlike
     * vitiKomorbiditatQuestionId. Queries must use this exact name.
     */
    private static final String SQL_CREATE_WHO5_QUESTION_RESPONSE =
            "CREATE TABLE Who5QuestionResponse (_id INTEGER PRIMARY KEY,selected BOOL, sort INTEGER, hasChildren BOOL, value TEXT, score DOUBLE, who5_QuestionId INTEGER )";

    private static final String SQL_CREATE_VITI_NOTICEABILITY =
            "CREATE TABLE VitiNoticeability (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_PTGA =
            "CREATE TABLE Ptga (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, impact INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_PTGA_QUESTION =
            "CREATE TABLE PtgaQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, ptgaId INTEGER )";


    private static final String SQL_CREATE_PSOSAT =
            "CREATE TABLE Psosat (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, satisfactionScore DOUBLE, burdenScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_PSOSAT_QUESTION =
            "CREATE TABLE PsosatQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psosatId INTEGER )";


    private static final String SQL_CREATE_PSASTATUS =
            "CREATE TABLE PsAStatus (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, crp INTEGER, tenderScore INTEGER, swollenScore INTEGER, tender INTEGER, swollen INTEGER, rightHandTender INTEGER, rightFootTender INTEGER, leftHandTender INTEGER, leftFootTender INTEGER, rightHandSwollen INTEGER, rightFootSwollen INTEGER, leftHandSwollen INTEGER, leftFootSwollen INTEGER, diseaseActivity INTEGER, diseasePain INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_PSASTATUS_QUESTION =
            "CREATE TABLE PsAStatusQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psastatusId INTEGER )";


    private static final String SQL_CREATE_VIPS =
            "CREATE TABLE Vips (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_VIPS_QUESTION =
            "CREATE TABLE VipsQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, vipsId INTEGER )";

    private static final String SQL_CREATE_QUESTIONAIRE =
            "CREATE TABLE Questionnaire (_id INTEGER PRIMARY KEY,frequency INTEGER, weeks INTEGER, months INTEGER, time TIMESTAMP, notification BOOL, alarm BOOL, name TEXT, isMain BOOL, startDate TIMESTAMP, endDate TIMESTAMP, toolId INTEGER )";

    /**
     * Each row stores one day value for a questionnaire, so a questionnaire with several days has
     * several rows sharing the same questionnaireId.
     */
    private static final String SQL_CREATE_QUESTIONAIRE_DAY =
            "CREATE TABLE QuestionnaireDay (_id INTEGER PRIMARY KEY,day INTEGER, questionnaireId INTEGER )";

    private static final String SQL_CREATE_WOUND =
            "CREATE TABLE Wound (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";

    private static final String SQL_CREATE_WOUND_QUESTION =
            "CREATE TABLE WoundQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, woundId INTEGER )";

    private static final String SQL_CREATE_PSA_SCREENING =
            "CREATE TABLE PsaScreening (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    private static final String SQL_CREATE_PSA_SCREENING_QUESTION =
            "CREATE TABLE PsaScreeningQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psaScreeningId INTEGER )";


    private static final String SQL_CREATE_PSA_QUESTION =
            "CREATE TABLE PsaQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psaId INTEGER )";

    private static final String SQL_CREATE_QOL_HS =
            "CREATE TABLE QolHs (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )";


    /**
     * This table has a column with the same name as the table, which SQLite allows. Queries need
     * to qualify it or quote it consistently, and it takes the place of indexSelected used in the
     * other question tables.
     */
    private static final String SQL_CREATE_QOL_HS_QUESTION =
            "CREATE TABLE QolHsQuestion (_id INTEGER PRIMARY KEY,QolHsQuestion INTEGER, sort INTEGER, value INTEGER, qolHsId INTEGER )";

    /**
     * The constructor does not open the file. SQLiteOpenHelper creates or opens it on the first
     * call to getReadableDatabase or getWritableDatabase.
     */
    public DatabaseHelper(Context context) {
        // The null factory means the default cursor is used. Raising the version above 28 runs
        // onUpgrade on existing installs. Lowering it runs onDowngrade, which by default throws.
        super(context, "etools.sqlite", null, 28);
    }

    /**
     * Holds the app's SQLite schema. No table declares a FOREIGN KEY, UNIQUE or CHECK constraint.
     * Every link between tables, every ban on duplicates and every range of a stored value is kept by
     * the code that writes the rows, not by SQLite.
     */

    // Creates every table of a freshly created database.
    @Override
    public void onCreate(SQLiteDatabase database) {
        // This method runs only when the database file does not exist yet. An install that already
        // has the file never reaches it, so a table or column added here reaches existing users
        // only through the helper's upgrade path. SQLiteOpenHelper runs the method inside one
        // transaction. If any statement below throws, every table created before it is rolled back
        // and opening the database fails.
        database.execSQL("CREATE TABLE Tool (_id INTEGER PRIMARY KEY,name TEXT, sortOrder INTEGER, isVisible BOOL, isDownloaded BOOL, isRohversion BOOL, isEducational BOOL )");
        // TIMESTAMP and BOOL are not SQLite storage classes; both columns get NUMERIC affinity. A
        // long millisecond value is stored as an integer, while a date string that does not look
        // like a number stays text. Booleans put through ContentValues are stored as 1 and 0.
        database.execSQL("CREATE TABLE Questionnaire (_id INTEGER PRIMARY KEY,frequency INTEGER, weeks INTEGER, months INTEGER, time TIMESTAMP, notification BOOL, alarm BOOL, name TEXT, isMain BOOL, startDate TIMESTAMP, endDate TIMESTAMP, toolId INTEGER )");
        // A questionnaire owns one row per day value. With no UNIQUE constraint, the same day can
        // be stored twice for one questionnaire, and a query then returns both rows.
        database.execSQL("CREATE TABLE QuestionnaireDay (_id INTEGER PRIMARY KEY,day INTEGER, questionnaireId INTEGER )");

        // surveyId, answerId and version get 0 only when an insert leaves them out. A NULL bound
        // explicitly, for example through ContentValues.putNull, is stored as NULL because DEFAULT
        // applies only to omitted columns.
        database.execSQL("CREATE TABLE Pbi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "dontKnowTreatment BOOL, " +
                "dontKnowSinceWhen BOOL, " +
                "sinceWhen TEXT, " +
                "treatment TEXT, " +
                "surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 " +
                ")");

        // pbiId holds the _id of a Pbi row, but nothing enforces it. Deleting a Pbi row leaves its
        // PbiQuestion rows behind unless they are deleted too, and an insert with an unknown pbiId
        // is accepted.
        database.execSQL("CREATE TABLE PbiQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "pbiId INTEGER " +
                ")");

        // score is declared DOUBLE, which gives REAL affinity, so an integer 7 written here is
        // read back as 7.0.
        database.execSQL("CREATE TABLE Pasi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "areaArms INTEGER, " +
                "areaHead INTEGER, " +
                "areaLegs INTEGER, " +
                "areaTrunk INTEGER, " +
                "erythemaArms INTEGER, " +
                "erythemaHead INTEGER, " +
                "erythemaLegs INTEGER, " +
                "erythemaTrunk INTEGER, " +
                "indurationArms INTEGER, " +
                "indurationHead INTEGER, " +
                "indurationLegs INTEGER, " +
                "indurationTrunk INTEGER, " +
                "scalingArms INTEGER, " +
                "scalingHead INTEGER, " +
                "scalingLegs INTEGER, " +
                "scalingTrunk INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        // score has INTEGER affinity: 12.0 is stored as 12, while 12.5 stays a real number because
        // converting it would lose the fraction.
        database.execSQL("CREATE TABLE Dlqi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE DlqiQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "dlqiId INTEGER " +
                ")");

        // There are thirteen area columns: six body parts each with a Front and a Back column,
        // plus one genital column with no split. Adding a region means a new column here and in
        // every query that lists them.
        database.execSQL("CREATE TABLE Scorad (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "underTwo BOOL, " +
                "areaHeadFront INTEGER, " +
                "areaLeftArmFront INTEGER, " +
                "areaRightArmFront INTEGER, " +
                "areaTrunkFront INTEGER, " +
                "areaGenital INTEGER, " +
                "areaLeftLegFront INTEGER, " +
                "areaRightLegFront INTEGER, " +
                "areaHeadBack INTEGER, " +
                "areaLeftArmBack INTEGER, " +
                "areaRightArmBack INTEGER, " +
                "areaTrunkBack INTEGER, " +
                "areaLeftLegBack INTEGER, " +
                "areaRightLegBack INTEGER, " +
                "erythema INTEGER, " +
                "edema INTEGER, " +
                "oozing INTEGER, " +
                "excoriation INTEGER, " +
                "lichenification INTEGER, " +
                "xerosis INTEGER, " +
                "pruritus INTEGER, " +
                "insomnia INTEGER, " +
                "oScore DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // There are five criteria times four regions, giving 20 columns named criterion then
        // region, for example infiltrationHead. Code that builds these names must match that order
        // exactly.
        database.execSQL("CREATE TABLE Easi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "underEight BOOL, " +
                "areaArms INTEGER, " +
                "areaHead INTEGER, " +
                "areaLegs INTEGER, " +
                "areaTrunk INTEGER, " +
                "erythemaArms INTEGER, " +
                "erythemaHead INTEGER, " +
                "erythemaLegs INTEGER, " +
                "erythemaTrunk INTEGER, " +
                "infiltrationArms INTEGER, " +
                "infiltrationHead INTEGER, " +
                "infiltrationLegs INTEGER, " +
                "infiltrationTrunk INTEGER, " +
                "excoriationArms INTEGER, " +
                "excoriationHead INTEGER, " +
                "excoriationLegs INTEGER, " +
                "excoriationTrunk INTEGER, " +
                "lichenificationArms INTEGER, " +
                "lichenificationHead INTEGER, " +
                "lichenificationLegs INTEGER, " +
                "lichenificationTrunk INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        database.execSQL("CREATE TABLE Wound (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // woundId carries no constraint. Wound rows and their answers are kept in step only by the
        // writing code.
        database.execSQL("CREATE TABLE WoundQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "woundId INTEGER " +
                ")");

        // Pain, Hspga, Hshurley, Hsihs4 and Sartorius are the only result tables here with a
        // questionnaireId. It has no default, so a row inserted without it holds NULL rather than
        // 0.
        database.execSQL("CREATE TABLE Pain (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "questionnaireId INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        database.execSQL("CREATE TABLE Flqa (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "stateOfHealth INTEGER, " +
                "skinCondition INTEGER, " +
                "qualityOfLife INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // flqaId carries no constraint; deleting a Flqa row leaves these rows in place.
        database.execSQL("CREATE TABLE FlqaQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "flqaId INTEGER " +
                ")");
        // A 2 × 5 × 4 grid flattened into 40 columns: bed and matrix, numbered 1 to 5, times four
        // limbs. Four per-limb score columns follow. For example, the third matrix of the right
        // hand is matrix3RightHand.
        database.execSQL("CREATE TABLE NappaClin (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "bed1LeftFoot INTEGER, " +
                "bed1LeftHand INTEGER, " +
                "bed1RightFoot INTEGER, " +
                "bed1RightHand INTEGER, " +
                "bed2LeftFoot INTEGER, " +
                "bed2LeftHand INTEGER, " +
                "bed2RightFoot INTEGER, " +
                "bed2RightHand INTEGER, " +
                "bed3LeftFoot INTEGER, " +
                "bed3LeftHand INTEGER, " +
                "bed3RightFoot INTEGER, " +
                "bed3RightHand INTEGER, " +
                "bed4LeftFoot INTEGER, " +
                "bed4LeftHand INTEGER, " +
                "bed4RightFoot INTEGER, " +
                "bed4RightHand INTEGER, " +
                "bed5LeftFoot INTEGER, " +
                "bed5LeftHand INTEGER, " +
                "bed5RightFoot INTEGER, " +
                "bed5RightHand INTEGER, " +
                "matrix1LeftFoot INTEGER, " +
                "matrix1LeftHand INTEGER, " +
                "matrix1RightFoot INTEGER, " +
                "matrix1RightHand INTEGER, " +
                "matrix2LeftFoot INTEGER, " +
                "matrix2LeftHand INTEGER, " +
                "matrix2RightFoot INTEGER, " +
                "matrix2RightHand INTEGER, " +
                "matrix3LeftFoot INTEGER, " +
                "matrix3LeftHand INTEGER, " +
                "matrix3RightFoot INTEGER, " +
                "matrix3RightHand INTEGER, " +
                "matrix4LeftFoot INTEGER, " +
                "matrix4LeftHand INTEGER, " +
                "matrix4RightFoot INTEGER, " +
                "matrix4RightHand INTEGER, " +
                "matrix5LeftFoot INTEGER, " +
                "matrix5LeftHand INTEGER, " +
                "matrix5RightFoot INTEGER, " +
                "matrix5RightHand INTEGER, " +
                "scoreLeftFoot INTEGER, " +
                "scoreLeftHand INTEGER, " +
                "scoreRightFoot INTEGER, " +
                "scoreRightHand INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // There is one dontKnow flag here, whereas Pbi has dontKnowTreatment and
        // dontKnowSinceWhen. Code shared with Pbi must not read those names from this table.
        database.execSQL("CREATE TABLE NappaPbi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "dontKnow BOOL, " +
                "sinceWhen TEXT, " +
                "treatment TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // nappaPbiId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE NappaPbiQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "nappaPbiId INTEGER " +
                ")");
        database.execSQL("CREATE TABLE NappaQol (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE NappaQolQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "nappaQolId INTEGER " +
                ")");

        // score is INTEGER while satisfactionScore and burdenScore are REAL, so the three read
        // back in different numeric types.
        database.execSQL("CREATE TABLE Psosat (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "satisfactionScore DOUBLE, " +
                "burdenScore DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // psosatId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PsosatQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "psosatId INTEGER " +
                ")");

        // The is...Selected flags and the ...Value columns are independent. SQLite keeps a
        // region's value even when its flag is 0.
        database.execSQL("CREATE TABLE SaEasi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "acuteSaEASI DOUBLE, " +
                "chronicSaEASI DOUBLE, " +
                "totalBodySurfaceAreaInvolved DOUBLE, " +
                "headValue DOUBLE, " +
                "armsValue DOUBLE, " +
                "trunkValue DOUBLE, " +
                "legsValue DOUBLE, " +
                "isHeadSelected BOOL, " +
                "isArmsSelected BOOL, " +
                "isTrunkSelected BOOL, " +
                "isLegsSelected BOOL, " +
                "redness DOUBLE, " +
                "thickness DOUBLE, " +
                "dryness DOUBLE, " +
                "scratches DOUBLE, " +
                "itching DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        database.execSQL("CREATE TABLE Atopic (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // value is TEXT here, unlike the INTEGER value of the PbiQuestion-style tables. parentId
        // and parentResponseId have no default and no constraint, so a link can point at a row
        // that does not exist.
        database.execSQL("CREATE TABLE AtopicQuestion (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "atopicId INTEGER " +
                ")");
        // score is REAL here while AtopicQuestion.score is INTEGER. The same number reads back as
        // 3.0 from this table and 3 from the question table.
        database.execSQL("CREATE TABLE AtopicQuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "atopicQuestionId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE Iga (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE PgaAcne (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE PgaPsoriasis (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // Regions match SaEasi, but the criteria columns come in a different order (thickness
        // before redness). Code that reads by column index cannot be shared between the two
        // tables.
        database.execSQL("CREATE TABLE SaPasi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "headValue DOUBLE, " +
                "armsValue DOUBLE, " +
                "trunkValue DOUBLE, " +
                "legsValue DOUBLE, " +
                "isHeadSelected BOOL, " +
                "isArmsSelected BOOL, " +
                "isTrunkSelected BOOL, " +
                "isLegsSelected BOOL, " +
                "thickness DOUBLE, " +
                "redness DOUBLE, " +
                "scaling DOUBLE, " +
                "psoriasis DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        database.execSQL("CREATE TABLE PbiW (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // pbiWId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PbiWQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "pbiWId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE QolHs (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE QolHsQuestion (_id INTEGER PRIMARY KEY," +
                "QolHsQuestion INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "qolHsId INTEGER " +
                ")");

        // averageItch and worstItch take the place of score. Neither has a default, so an omitted
        // value is NULL.
        database.execSQL("CREATE TABLE Itch (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "averageItch INTEGER, " +
                "worstItch INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        // pnqTreatment and pbqTreatment stand in for the single treatment and sinceWhen columns of
        // Pbi.
        database.execSQL("CREATE TABLE PbiK (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "pnqTreatment TEXT, " +
                "pbqTreatment TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // pbiKId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PbiKQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "pbiKId INTEGER " +
                ")");

        // Same columns as Pbi in the same order, kept as a separate table.
        database.execSQL("CREATE TABLE Pbi10 (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "dontKnowTreatment BOOL, " +
                "dontKnowSinceWhen BOOL, " +
                "sinceWhen TEXT, " +
                "treatment TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // pbi10Id carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE Pbi10Question (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "pbi10Id INTEGER " +
                ")" );
        // duration is TEXT, so it sorts and compares as a string, not as a number.
        database.execSQL("CREATE TABLE Gepard (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "name TEXT, " +
                "duration TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")" );
        database.execSQL("CREATE TABLE GepardQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "gepardId INTEGER " +
                ")" );

        database.execSQL("CREATE TABLE Dapsa (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "crp INTEGER, " +
                "tenderScore INTEGER, " +
                "swollenScore INTEGER, " +
                "tender INTEGER, " +
                "swollen INTEGER, " +
                "rightHandTender INTEGER, " +
                "rightFootTender INTEGER, " +
                "leftHandTender INTEGER, " +
                "leftFootTender INTEGER, " +
                "rightHandSwollen INTEGER, " +
                "rightFootSwollen INTEGER, " +
                "leftHandSwollen INTEGER, " +
                "leftFootSwollen INTEGER, " +
                "diseaseActivity INTEGER, " +
                "diseasePain INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")" );
        // dapsaId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE DapsaQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "dapsaId INTEGER " +
                ")" );
        // The date columns here are TEXT, not TIMESTAMP like date, so they compare as strings. '9'
        // sorts after '10'.
        database.execSQL("CREATE TABLE Psa (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "CRP TEXT, " +
                "CRP_DATE TEXT, " +
                "ISG_DATE TEXT, " +
                "XRAY_DATE TEXT, " +
                "BSG_DATE TEXT, " +
                "BSG1 TEXT, " +
                "BSG2 TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // psaId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PsaQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "psaId INTEGER " +
                ")");
        // This repeats Dapsa's column list in the same order, but as a separate table. A column
        // added to one is not added to the other.
        database.execSQL("CREATE TABLE PsAStatus (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "crp INTEGER, " +
                "tenderScore INTEGER, " +
                "swollenScore INTEGER, " +
                "tender INTEGER, " +
                "swollen INTEGER, " +
                "rightHandTender INTEGER, " +
                "rightFootTender INTEGER, " +
                "leftHandTender INTEGER, " +
                "leftFootTender INTEGER, " +
                "rightHandSwollen INTEGER, " +
                "rightFootSwollen INTEGER, " +
                "leftHandSwollen INTEGER, " +
                "leftFootSwollen INTEGER, " +
                "diseaseActivity INTEGER, " +
                "diseasePain INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // Identifiers are case-insensitive in SQLite, so psastatusId matches whatever case a query
        // uses. The same rule means a table named psastatus would clash with PsAStatus.
        database.execSQL("CREATE TABLE PsAStatusQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "psastatusId INTEGER " +
                ")");

        // Each body site has its own INTEGER column next to hurley. Per-site detail lives in
        // HSToolQuestion, linked through hstoolId.
        database.execSQL("CREATE TABLE HStools (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "areaFace INTEGER, " +
                "areaLeftAxilla INTEGER, " +
                "areaRightAxilla INTEGER, " +
                "areaLeftBreast INTEGER, " +
                "areaRightBreast INTEGER, " +
                "areaTrunkFront INTEGER, " +
                "areaGenital INTEGER, " +
                "areaLeftGroin INTEGER, " +
                "areaRightGroin INTEGER, " +
                "areaScalp INTEGER, " +
                "areaLeftArmBack INTEGER, " +
                "areaRightArmBack INTEGER, " +
                "areaLeftGluteus INTEGER, " +
                "areaRightGluteus INTEGER, " +
                "areaPerianal INTEGER, " +
                "areaLeftLeg INTEGER, " +
                "areaRightLeg INTEGER, " +
                "hurley INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // A row is identified in practice by hstoolId and area, but nothing prevents two rows with
        // the same pair. A lookup by that pair can then return two rows.
        database.execSQL("CREATE TABLE HSToolQuestion (_id INTEGER PRIMARY KEY," +
                "area INTEGER, " +
                "nodules DOUBLE, " +
                "abscesses DOUBLE, " +
                "drainingFistula DOUBLE, " +
                "nonDrainingFistula DOUBLE, " +
                "fibroticScars DOUBLE, " +
                "other DOUBLE, " +
                "lesionSeparated INTEGER, " +
                "lesionDistance INTEGER, " +
                "hstoolId INTEGER " +
                ")");
        database.execSQL("CREATE TABLE Hspga (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "questionnaireId INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE Hshurley (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "questionnaireId INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // The three counts have no default and no lower bound; SQLite accepts negative or NULL
        // values.
        database.execSQL("CREATE TABLE Hsihs4 (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "numberNodules INTEGER, " +
                "numberAbscesses INTEGER, " +
                "numberFistulas INTEGER, " +
                "questionnaireId INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE Sartorius (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "boilsNum INTEGER, " +
                "soreness INTEGER, " +
                "questionnaireId INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // Rows point to a Sartorius row through hssartoriusId, not a column named after the table.
        database.execSQL("CREATE TABLE HsSartoriusQuestion (_id INTEGER PRIMARY KEY," +
                "score INTEGER, " +
                "area INTEGER, " +
                "nodules DOUBLE, " +
                "nonDrainingFistula DOUBLE, " +
                "hurleyIII INTEGER, " +
                "lesionDistance INTEGER, " +
                "hssartoriusId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE DerclciP (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "other TEXT, " +
                "score INTEGER, " +
                "itemScore INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // The link column is dermclcipId, which does not match the parent table name DerclciP.
        // Queries must use the spelling written here.
        database.execSQL("CREATE TABLE DerclciPQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "dermclcipId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE DermclciR (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "itemScore INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // The link column is dermclcirId while the parent table is DermclciR. Queries must use the
        // spelling written here.
        database.execSQL("CREATE TABLE DerclciRQuestion (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "dermclcirId INTEGER " +
                ")");
        // This link column is spelled dermclci_r_QuestionId, with underscores, while
        // AtopicQuestionResponse uses atopicQuestionId without them. Code shared across the
        // response tables must take the column name per table.
        database.execSQL("CREATE TABLE DermclciRQuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "dermclci_r_QuestionId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE Who5 (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE Who5Question (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "who5Id INTEGER " +
                ")");
        // The link column is who5_QuestionId, with an underscore. Gad2 and Phq2 follow this
        // spelling; Atopic and VitiKomorbiditat do not.
        database.execSQL("CREATE TABLE Who5QuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "who5_QuestionId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE Gad2 (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE Gad2Question (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "gad2Id INTEGER " +
                ")");
        // The link column is gad2_QuestionId, with an underscore.
        database.execSQL("CREATE TABLE Gad2QuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "gad2_QuestionId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE Phq2 (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE Phq2Question (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "phq2Id INTEGER " +
                ")");
        // The link column is phq2_QuestionId, with an underscore.
        database.execSQL("CREATE TABLE Phq2QuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "phq2_QuestionId INTEGER " +
                ")");

        // Unlike the other result tables, answerId, surveyId and version have no DEFAULT here. A
        // row inserted without them holds NULL, not 0. The column order also differs, so read
        // these columns by name, not by index.
        database.execSQL("CREATE TABLE Salben (_id INTEGER PRIMARY KEY," +
                "score DOUBLE, " +
                "date TIMESTAMP, " +
                "hands INTEGER, " +
                "times INTEGER, " +
                "days INTEGER, " +
                "description TEXT, " +
                "answerId INTEGER, " +
                "surveyId INTEGER, " +
                "version INTEGER " +
                ")");

        // score is REAL, while height and weight have INTEGER affinity and keep a fraction only
        // when it cannot be dropped without loss.
        database.execSQL("CREATE TABLE Bmi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score DOUBLE, " +
                "height INTEGER, " +
                "weight INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // choice, scoreHands and hands are plain integers with no default; an omitted one is NULL.
        database.execSQL("CREATE TABLE Bsa (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "choice INTEGER, " +
                "score DOUBLE, " +
                "height INTEGER, " +
                "weight INTEGER, " +
                "scoreHands INTEGER, " +
                "hands INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");

        database.execSQL("CREATE TABLE PsaScreening (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // psaScreeningId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PsaScreeningQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "psaScreeningId INTEGER " +
                ")");

        database.execSQL("CREATE TABLE PgaViti (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE VitiNoticeability (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // This table has no score column. Neither do Itch, Ptga, HStools and VitiKomorbiditat. A
        // query that selects score from any of them fails with a no-such-column error.
        database.execSQL("CREATE TABLE VitiActivity (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "confetti BOOL, " +
                "hypochromic BOOL, " +
                "koebner BOOL, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE PbiVit (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "pbq INTEGER, " +
                "pnq INTEGER, " +
                "score DOUBLE, " +
                "dontKnow BOOL, " +
                "sinceWhen TEXT, " +
                "treatment TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // pbiVitId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PbiVitQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "pbiVitId INTEGER " +
                ")");
        database.execSQL("CREATE TABLE Vips (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "score INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // vipsId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE VipsQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "vipsId INTEGER " +
                ")");
        database.execSQL("CREATE TABLE Ptga (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "impact INTEGER, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        // ptgaId carries no constraint; deleting the parent leaves these rows in place.
        database.execSQL("CREATE TABLE PtgaQuestion (_id INTEGER PRIMARY KEY," +
                "indexSelected INTEGER, " +
                "sort INTEGER, " +
                "value INTEGER, " +
                "ptgaId INTEGER " +
                ")");
        // This table holds only the shared date, description and survey columns; its answers live
        // in the question and response tables below.
        database.execSQL("CREATE TABLE VitiKomorbiditat (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
        database.execSQL("CREATE TABLE VitiKomorbiditatQuestion (_id INTEGER PRIMARY KEY," +
                "type INTEGER, " +
                "page INTEGER, " +
                "sort INTEGER, " +
                "value TEXT, " +
                "isShow BOOL, " +
                "score INTEGER, " +
                "isShowChild BOOL, " +
                "isTheLast BOOL, " +
                "parentId INTEGER, " +
                "parentResponseId INTEGER, " +
                "vitiKomorbiditatId INTEGER " +
                ")");
        // The link column vitiKomorbiditatQuestionId has no underscore, unlike the Who5, Gad2 and
        // Phq2 response tables.
        database.execSQL("CREATE TABLE VitiKomorbiditatQuestionResponse (_id INTEGER PRIMARY KEY," +
                "selected BOOL, " +
                "sort INTEGER, " +
                "hasChildren BOOL, " +
                "value TEXT, " +
                "score DOUBLE, " +
                "vitiKomorbiditatQuestionId INTEGER " +
                ")");

        // FLOAT gets REAL affinity, the same as DOUBLE elsewhere. Nothing ties totalValues to the
        // contents of valuesText.
        database.execSQL("CREATE TABLE FVasi (_id INTEGER PRIMARY KEY," +
                "date TIMESTAMP, " +
                "description TEXT, " +
                "bsa FLOAT, " +
                "score FLOAT, " +
                "pigmentation FLOAT, " +
                "totalValues INTEGER, " +
                "valuesText TEXT, " +
                "surveyId INTEGER DEFAULT 0, " +
                "answerId INTEGER DEFAULT 0, " +
                "version INTEGER DEFAULT 0 " +
                ")");
    }

    /**
     * Open helper whose onUpgrade applies the schema steps in ascending order. While an upgrade is
     * running, both database getters hand back the connection being upgraded.
     */

    /*
     * Reference to the database that is being upgraded while onUpgrade runs.
     * Otherwise it is null.
     */
    private SQLiteDatabase migratingDB;

    /**
     * Each check is "below the target", not "equal to the source", so the steps add up. From 12
     * the chain runs the 12→13 step, then the 14→15 step with false, then every step up to 28.
     * From 14 it starts at the 14→15 step with true. Steps must stay in this order because later
     * ones act on tables that earlier ones create. For example, the 10→11 step drops the SaEasi
     * table created by the 4→5 step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Set before any step runs, so step code that asks this helper for a database gets the
        // connection being upgraded.
        migratingDB = db;
        if (oldVersion < 2)
            updateDatabaseVersion1ToVersion2(db);

        if (oldVersion < 3)
            updateDatabaseVersion2ToVersion3(db);

        if (oldVersion < 4) {
            updateDatabaseVersion3ToVersion4(db);
        }
        if (oldVersion < 5) {
            updateDatabaseVersion4ToVersion5(db);
        }
        if (oldVersion < 6) {
            updateDatabaseVersion5ToVersion6(db);
        }
        if (oldVersion < 7) {
            updateDatabaseVersion6ToVersion7(db);
        }
        if (oldVersion < 8) {
            updateDatabaseVersion7ToVersion8(db);
        }
        if (oldVersion < 9) {
            updateDatabaseVersion8ToVersion9(db);
        }
        if (oldVersion < 10) {
            updateDatabaseVersion9ToVersion10(db);
        }
        if (oldVersion < 11) {
            updateDatabaseVersion10ToVersion11(db);
        }
        if (oldVersion < 12) {
            updateDatabaseVersion11ToVersion12(db);
        }
        if (oldVersion < 13) {
            updateDatabaseVersion12ToVersion13(db);
        }
        // The second argument is true only when the stored schema was exactly 14. From any lower
        // version it is false.
        if (oldVersion < 15) {
            updateDatabaseVersion14ToVersion15(db, oldVersion == 14);
        }
        if (oldVersion < 16) {
            updateDatabaseVersion15ToVersion16(db);
        }
        if (oldVersion < 17) {
            updateDatabaseVersion16ToVersion17(db);
        }
        if (oldVersion < 18) {
            updateDatabaseVersion17ToVersion18(db);
        }
        if (oldVersion < 19) {
            updateDatabaseVersion18ToVersion19(db);
        }
        if (oldVersion < 20) {
            updateDatabaseVersion19ToVersion20(db);
        }
        if (oldVersion < 21) {
            updateDatabaseVersion20ToVersion21(db);
        }
        if (oldVersion < 22) {
            updateDatabaseVersion21ToVersion22(db);
        }
        if (oldVersion < 23) {
            updateDatabaseVersion22ToVersion23(db);
        }
        if (oldVersion < 24) {
            updateDatabaseVersion23ToVersion24(db);
        }
        // The 14→15 step already rebuilds Psosat with both columns this step adds, so it runs only
        // for a file that started at 15 or later.
        if (oldVersion >= 15 && oldVersion < 25) {
            updateDatabaseVersion24ToVersion25(db);
        }
        if (oldVersion < 26) {
            updateDatabaseVersion25ToVersion26(db);
        }
        if (oldVersion < 27) {
            updateDatabaseVersion26ToVersion27(db);
        }
        if (oldVersion < 28) {
            updateDatabaseVersion27ToVersion28(db);
        }

        // Cleared only after the last step, so the getters go back to the normal open path once
        // the chain finishes.
        migratingDB = null;
    }

    /**
     * SQLiteOpenHelper refuses a recursive open while onUpgrade is running. Returning the
     * connection under upgrade lets code called from a step read through this helper and see the
     * step's uncommitted changes.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (migratingDB != null)
            return migratingDB;
        else
            return super.getReadableDatabase();
    }

    /**
     * Same as getReadableDatabase. During an upgrade, writes go to the connection being upgraded
     * and stay inside the upgrade transaction.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (migratingDB != null)
            return migratingDB;
        else
            return super.getWritableDatabase();
    }

    /**
     * surveyId, answerId and version default to 0, so rows inserted without them hold 0, not NULL.
     * The same holds for every table created below.
     */
    private void updateDatabaseVersion1ToVersion2(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Psosat (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score INTEGER, satisfactionScore DOUBLE, burdenScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        // psosatId refers to a Psosat _id. No foreign key is declared, so SQLite neither checks it
        // nor cascades deletes.
        db.execSQL("CREATE TABLE PsosatQuestion (_id INTEGER PRIMARY KEY,"
                + "indexSelected INTEGER, sort INTEGER, value INTEGER, psosatId INTEGER )");
    }

    private void updateDatabaseVersion2ToVersion3(SQLiteDatabase db) {
        // Dropping first lets the create succeed whether or not a Scorad table already exists. Any
        // existing Scorad rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS Scorad");
        db.execSQL("CREATE TABLE Scorad (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score DOUBLE, underTwo BOOL, "
                + "areaHeadFront INTEGER, areaLeftArmFront INTEGER, areaRightArmFront INTEGER, areaTrunkFront INTEGER, areaGenital INTEGER, areaLeftLegFront INTEGER, areaRightLegFront INTEGER, "
                + "areaHeadBack INTEGER, areaLeftArmBack INTEGER, areaRightArmBack INTEGER, areaTrunkBack INTEGER, areaLeftLegBack INTEGER, areaRightLegBack INTEGER, "
                + "erythema INTEGER, edema INTEGER, oozing INTEGER, excoriation INTEGER, lichenification INTEGER, xerosis INTEGER, pruritus INTEGER, insomnia INTEGER, oScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion3ToVersion4(SQLiteDatabase db) {
        // ADD COLUMN with a DEFAULT fills every existing Tool row with 0. This statement fails if
        // Tool does not exist.
        db.execSQL("ALTER TABLE Tool ADD COLUMN isEducational BOOL DEFAULT 0");
    }

    private void updateDatabaseVersion4ToVersion5(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SaEasi (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score DOUBLE, acuteSaEASI DOUBLE, chronicSaEASI DOUBLE, totalBodySurfaceAreaInvolved DOUBLE, "
                + "headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, "
                + "redness DOUBLE, thickness DOUBLE, dryness DOUBLE, scratches DOUBLE, itching DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion5ToVersion6(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Atopic (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        // parentId and parentResponseId link a question to another question and to a response.
        // atopicId links it to an Atopic row. None of these are declared as foreign keys.
        db.execSQL("CREATE TABLE AtopicQuestion (_id INTEGER PRIMARY KEY,"
                + "type INTEGER, page INTEGER, sort INTEGER, value TEXT, isShow BOOL, score INTEGER, isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, atopicId INTEGER )");
        // atopicQuestionId links a response to its AtopicQuestion row by _id.
        db.execSQL("CREATE TABLE AtopicQuestionResponse (_id INTEGER PRIMARY KEY,"
                + "selected BOOL, sort INTEGER, hasChildren BOOL, value TEXT, score DOUBLE, atopicQuestionId INTEGER )");
    }

    private void updateDatabaseVersion6ToVersion7(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Iga (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        db.execSQL("CREATE TABLE PgaAcne (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        db.execSQL("CREATE TABLE PgaPsoriasis (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion7ToVersion8(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SaPasi (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score DOUBLE, headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, "
                + "isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, thickness DOUBLE, redness DOUBLE, scaling DOUBLE, psoriasis DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion8ToVersion9(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PbiW (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        // pbiWId links each question row to a PbiW _id. No constraint enforces it.
        db.execSQL("CREATE TABLE PbiWQuestion (_id INTEGER PRIMARY KEY,"
                + "indexSelected INTEGER, sort INTEGER, value INTEGER, pbiWId INTEGER )");
    }

    private void updateDatabaseVersion9ToVersion10(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE QolHs (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        // qolHsId links each question row to a QolHs _id.
        db.execSQL("CREATE TABLE QolHsQuestion (_id INTEGER PRIMARY KEY,"
                + "QolHsQuestion INTEGER, sort INTEGER, value INTEGER, qolHsId INTEGER )");
    }

    private void updateDatabaseVersion10ToVersion11(SQLiteDatabase db) {
        // Recreates SaEasi with the same column list as the 4→5 step. Any SaEasi rows stored
        // before this step are lost.
        db.execSQL("DROP TABLE IF EXISTS SaEasi");
        db.execSQL("CREATE TABLE SaEasi (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, score DOUBLE, acuteSaEASI DOUBLE, chronicSaEASI DOUBLE, totalBodySurfaceAreaInvolved DOUBLE, "
                + "headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, "
                + "redness DOUBLE, thickness DOUBLE, dryness DOUBLE, scratches DOUBLE, itching DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion11ToVersion12(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Itch (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, averageItch INTEGER, worstItch INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
    }

    private void updateDatabaseVersion12ToVersion13(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PbiK (_id INTEGER PRIMARY KEY,"
                + "date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, pnqTreatment TEXT, pbqTreatment TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
        // pbiKId links each question row to a PbiK _id.
        db.execSQL("CREATE TABLE PbiKQuestion (_id INTEGER PRIMARY KEY,"
                + "indexSelected INTEGER, sort INTEGER, value INTEGER, pbiKId INTEGER )");
    }

    private void updateDatabaseVersion13ToVersion14(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE Pbi ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Pbi ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Pbi ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Pasi ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Pasi ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Pasi ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Dlqi ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Dlqi ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Dlqi ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Scorad ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Scorad ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Scorad ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Easi ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Easi ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Easi ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Wound ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Wound ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Wound ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Pain ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Pain ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Pain ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Flqa ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Flqa ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Flqa ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE NappaClin ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE NappaClin ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE NappaClin ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE NappaPbi ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE NappaPbi ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE NappaPbi ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE NappaQol ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE NappaQol ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE NappaQol ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE Psosat ADD COLUMN surveyId TEXT ");
        db.execSQL("ALTER TABLE Psosat ADD COLUMN answerId TEXT ");
        db.execSQL("ALTER TABLE Psosat ADD COLUMN version TEXT ");
        db.execSQL("ALTER TABLE SaEasi ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE SaEasi ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE SaEasi ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Atopic ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Atopic ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Atopic ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Iga ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Iga ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Iga ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaAcne ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaAcne ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaAcne ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaPsoriasis ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaPsoriasis ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PgaPsoriasis ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE SaPasi ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE SaPasi ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE SaPasi ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiW ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiW ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiW ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE QolHs ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE QolHs ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE QolHs ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Itch ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Itch ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE Itch ADD COLUMN version TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiK ADD COLUMN surveyId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiK ADD COLUMN answerId TEXT DEFAULT 1");
        db.execSQL("ALTER TABLE PbiK ADD COLUMN version TEXT DEFAULT 1");
    }

	/**
	 * Schema steps for the helper. Each updateDatabaseVersionXToVersionY moves the schema forward by
	 * one version. The CREATE TABLE statements have no IF NOT EXISTS, so a step that runs twice on the
	 * same database throws an SQLiteException.
	 */

	/**
	 * Rebuilds 22 tables with the same four-step pattern: read every row, drop the table, create
	 * it with the new column list, and insert the rows back. The tables do not depend on each
	 * other. A new table can follow the same pattern anywhere in the sequence.
	 */
	private void updateDatabaseVersion14ToVersion15(SQLiteDatabase db, boolean isUpdate) {

		// The rows must be read before the DROP below. After the drop, this list holds the only
		// copy of the data, so putting the drop first would silently lose every row. isUpdate only
		// chooses which of the two readers fills the list; the rebuild is the same either way.
		ArrayList<Pbi> pbis = isUpdate ? getAllPbis() : getAllPbisToUpdate();
		// IF EXISTS lets the drop succeed even when the table is missing.
		db.execSQL("DROP TABLE IF EXISTS Pbi");
		// The surveyId, answerId and version columns default to 0. Any of them that insert leaves
		// unset comes back as 0 rather than NULL. SQLite maps BOOL and TIMESTAMP to numeric
		// affinity and DOUBLE to real affinity, so booleans are stored as numbers.
		db.execSQL("CREATE TABLE Pbi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, dontKnowTreatment BOOL, dontKnowSinceWhen BOOL, sinceWhen TEXT, treatment TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		// An empty list leaves an empty table. Because _id is INTEGER PRIMARY KEY, SQLite assigns
		// a fresh rowid to any row inserted without one. Inserting a row that has an _id already
		// in the table fails on the primary key.
		for (Pbi pbi : pbis) insert(pbi);

		ArrayList<Pasi> pasis = isUpdate ? getAllPasis() : getAllPasisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Pasi");
		db.execSQL("CREATE TABLE Pasi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, areaArms INTEGER, areaHead INTEGER, areaLegs INTEGER, areaTrunk INTEGER, erythemaArms INTEGER, erythemaHead INTEGER, erythemaLegs INTEGER, erythemaTrunk INTEGER, indurationArms INTEGER, indurationHead INTEGER, indurationLegs INTEGER, indurationTrunk INTEGER, scalingArms INTEGER, scalingHead INTEGER, scalingLegs INTEGER, scalingTrunk INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Pasi o : pasis) insert(o);

		ArrayList<Dlqi> dlqis = isUpdate ? getAllDLQis() : getAllDLQisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Dlqi");
		db.execSQL("CREATE TABLE Dlqi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Dlqi o : dlqis) insert(o);

		ArrayList<Scorad> scorads = isUpdate ? getAllScorads() : getAllScoradsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Scorad");
		db.execSQL("CREATE TABLE Scorad (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, underTwo BOOL, areaHeadFront INTEGER, areaLeftArmFront INTEGER, areaRightArmFront INTEGER, areaTrunkFront INTEGER, areaGenital INTEGER, areaLeftLegFront INTEGER, areaRightLegFront INTEGER, areaHeadBack INTEGER, areaLeftArmBack INTEGER, areaRightArmBack INTEGER, areaTrunkBack INTEGER, areaLeftLegBack INTEGER, areaRightLegBack INTEGER, erythema INTEGER, edema INTEGER, oozing INTEGER, excoriation INTEGER, lichenification INTEGER, xerosis INTEGER, pruritus INTEGER, insomnia INTEGER, oScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Scorad o : scorads) insert(o);

		ArrayList<Easi> easis = isUpdate ? getAllEasis() : getAllEasisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Easi");
		db.execSQL("CREATE TABLE Easi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, underEight BOOL, areaArms INTEGER, areaHead INTEGER, areaLegs INTEGER, areaTrunk INTEGER, erythemaArms INTEGER, erythemaHead INTEGER, erythemaLegs INTEGER, erythemaTrunk INTEGER, infiltrationArms INTEGER, infiltrationHead INTEGER, infiltrationLegs INTEGER, infiltrationTrunk INTEGER, excoriationArms INTEGER, excoriationHead INTEGER, excoriationLegs INTEGER, excoriationTrunk INTEGER, lichenificationArms INTEGER, lichenificationHead INTEGER, lichenificationLegs INTEGER, lichenificationTrunk INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Easi o : easis) insert(o);

		ArrayList<Wound> wounds = isUpdate ? getAllWounds() : getAllWoundsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Wound");
		db.execSQL("CREATE TABLE Wound (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Wound o : wounds) insert(o);

		ArrayList<Pain> pains = isUpdate ? getAllPains() : getAllPainsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Pain");
		// questionnaireId has no DEFAULT, unlike the three columns after it. A restored row that
		// does not set it gets NULL.
		db.execSQL("CREATE TABLE Pain (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, questionnaireId INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Pain o : pains) insert(o);

		ArrayList<Flqa> flqas = isUpdate ? getAllFlqas() : getAllFlqasToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Flqa");
		db.execSQL("CREATE TABLE Flqa (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, stateOfHealth INTEGER, skinCondition INTEGER, qualityOfLife INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Flqa o : flqas) insert(o);

		ArrayList<NappaClin> nappaClins = isUpdate ? getAllNappaClins() : getAllNappaClinsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS NappaClin");
		// The per-limb columns follow the pattern bed1..bed5 and matrix1..matrix5 for each of the
		// four hand and foot positions, plus one score per position. That makes 4 × 5 × 2 + 4 = 44
		// value columns besides the common ones.
		db.execSQL("CREATE TABLE NappaClin (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, bed1LeftFoot INTEGER, bed1LeftHand INTEGER, bed1RightFoot INTEGER, bed1RightHand INTEGER, bed2LeftFoot INTEGER, bed2LeftHand INTEGER, bed2RightFoot INTEGER, bed2RightHand INTEGER, bed3LeftFoot INTEGER, bed3LeftHand INTEGER, bed3RightFoot INTEGER, bed3RightHand INTEGER, bed4LeftFoot INTEGER, bed4LeftHand INTEGER, bed4RightFoot INTEGER, bed4RightHand INTEGER, bed5LeftFoot INTEGER, bed5LeftHand INTEGER, bed5RightFoot INTEGER, bed5RightHand INTEGER, matrix1LeftFoot INTEGER, matrix1LeftHand INTEGER, matrix1RightFoot INTEGER, matrix1RightHand INTEGER, matrix2LeftFoot INTEGER, matrix2LeftHand INTEGER, matrix2RightFoot INTEGER, matrix2RightHand INTEGER, matrix3LeftFoot INTEGER, matrix3LeftHand INTEGER, matrix3RightFoot INTEGER, matrix3RightHand INTEGER, matrix4LeftFoot INTEGER, matrix4LeftHand INTEGER, matrix4RightFoot INTEGER, matrix4RightHand INTEGER, matrix5LeftFoot INTEGER, matrix5LeftHand INTEGER, matrix5RightFoot INTEGER, matrix5RightHand INTEGER, scoreLeftFoot INTEGER, scoreLeftHand INTEGER, scoreRightFoot INTEGER, scoreRightHand INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (NappaClin o : nappaClins) insert(o);

		ArrayList<NappaPbi> nappaPbis = isUpdate ? getAllNappaPbis() : getAllNappaPbisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS NappaPbi");
		db.execSQL("CREATE TABLE NappaPbi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, dontKnow BOOL, sinceWhen TEXT, treatment TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (NappaPbi o : nappaPbis) insert(o);

		ArrayList<NappaQol> nappaQols = isUpdate ? getAllNappaQols() : getAllNappaQolsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS NappaQol");
		db.execSQL("CREATE TABLE NappaQol (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (NappaQol o : nappaQols) insert(o);

		ArrayList<Psosat> psosats = isUpdate ? getAllPsosats() : getAllPsosatsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Psosat");
		db.execSQL("CREATE TABLE Psosat (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, satisfactionScore DOUBLE, burdenScore DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Psosat o : psosats) insert(o);

		ArrayList<SaEasi> saEasis = isUpdate ? getAllSaEasis() : getAllSaEasisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS SaEasi");
		db.execSQL("CREATE TABLE SaEasi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, acuteSaEASI DOUBLE, chronicSaEASI DOUBLE, totalBodySurfaceAreaInvolved DOUBLE, headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, redness DOUBLE, thickness DOUBLE, dryness DOUBLE, scratches DOUBLE, itching DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (SaEasi o : saEasis) insert(o);

		ArrayList<Atopic> atopics = isUpdate ? getAllAtopics() : getAllAtopicsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Atopic");
		db.execSQL("CREATE TABLE Atopic (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Atopic o : atopics) insert(o);

		ArrayList<Iga> igas = isUpdate ? getAllIgas() : getAllIgasToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Iga");
		db.execSQL("CREATE TABLE Iga (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Iga o : igas) insert(o);

		ArrayList<PgaAcne> pgaAcnes = isUpdate ? getAllPgaAcnes() : getAllPgaAcnesToUpdate();
		db.execSQL("DROP TABLE IF EXISTS PgaAcne");
		db.execSQL("CREATE TABLE PgaAcne (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (PgaAcne o : pgaAcnes) insert(o);

		ArrayList<PgaPsoriasis> pgaPsoriasis = isUpdate ? getAllPgaPsoriasis() : getAllPgaPsoriasisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS PgaPsoriasis");
		db.execSQL("CREATE TABLE PgaPsoriasis (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (PgaPsoriasis o : pgaPsoriasis) insert(o);

		ArrayList<SaPasi> saPasis = isUpdate ? getAllSaPasis() : getAllSaPasisToUpdate();
		db.execSQL("DROP TABLE IF EXISTS SaPasi");
		db.execSQL("CREATE TABLE SaPasi (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score DOUBLE, headValue DOUBLE, armsValue DOUBLE, trunkValue DOUBLE, legsValue DOUBLE, isHeadSelected BOOL, isArmsSelected BOOL, isTrunkSelected BOOL, isLegsSelected BOOL, thickness DOUBLE, redness DOUBLE, scaling DOUBLE, psoriasis DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (SaPasi o : saPasis) insert(o);

		ArrayList<PbiW> pbiWs = isUpdate ? getAllPbiWs() : getAllPbiWsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS PbiW");
		db.execSQL("CREATE TABLE PbiW (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (PbiW o : pbiWs) insert(o);

		ArrayList<QolHs> qolHs = isUpdate ? getAllQolHs() : getAllQolHsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS QolHs");
		db.execSQL("CREATE TABLE QolHs (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (QolHs o : qolHs) insert(o);

		ArrayList<Itch> itchs = isUpdate ? getAllItchs() : getAllItchsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS Itch");
		// Itch is the only table in this step without a score column; it stores averageItch and
		// worstItch instead.
		db.execSQL("CREATE TABLE Itch (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, averageItch INTEGER, worstItch INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (Itch o : itchs) insert(o);

		ArrayList<PbiK> pbiKs = isUpdate ? getAllPbiKs() : getAllPbiKsToUpdate();
		db.execSQL("DROP TABLE IF EXISTS PbiK");
		db.execSQL("CREATE TABLE PbiK (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, pnqTreatment TEXT, pbqTreatment TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		for (PbiK o : pbiKs) insert(o);
	}

	/**
	 * Only creates new tables and touches no existing data. Running it on a database that already
	 * has Pbi10 fails.
	 */
	private void updateDatabaseVersion15ToVersion16(SQLiteDatabase db) {

		// Uses the same column list as Pbi in the 14-to-15 step. A change to one definition is not
		// applied to the other.
		db.execSQL("CREATE TABLE Pbi10 (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, pbq INTEGER, pnq INTEGER, score DOUBLE, dontKnowTreatment BOOL, dontKnowSinceWhen BOOL, sinceWhen TEXT, treatment TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		// Question rows point to their parent through pbi10Id. There is no REFERENCES clause, so
		// SQLite neither checks that the parent exists nor deletes the children when the parent is
		// removed.
		db.execSQL("CREATE TABLE Pbi10Question (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, pbi10Id INTEGER )");
	}

	private void updateDatabaseVersion16ToVersion17(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Gepard (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, name TEXT, duration TEXT, score INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		// Same parent link as the other question tables, here through gepardId, and it is likewise
		// unchecked by SQLite.
		db.execSQL("CREATE TABLE GepardQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, gepardId INTEGER )");
	}

	private void updateDatabaseVersion17ToVersion18(SQLiteDatabase db) {
		// Every value column here is INTEGER, so the counts and scores are stored as whole
		// numbers.
		db.execSQL("CREATE TABLE Dapsa (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, crp INTEGER, tenderScore INTEGER, swollenScore INTEGER, tender INTEGER, swollen INTEGER, rightHandTender INTEGER, rightFootTender INTEGER, leftHandTender INTEGER, leftFootTender INTEGER, rightHandSwollen INTEGER, rightFootSwollen INTEGER, leftHandSwollen INTEGER, leftFootSwollen INTEGER, diseaseActivity INTEGER, diseasePain INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		db.execSQL("CREATE TABLE DapsaQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, dapsaId INTEGER )");
		// CRP and the date columns are TEXT, so SQLite compares and sorts them as strings, not as
		// numbers or dates.
		db.execSQL("CREATE TABLE Psa (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, CRP TEXT, CRP_DATE TEXT, ISG_DATE TEXT, XRAY_DATE TEXT, BSG_DATE TEXT, BSG1 TEXT, BSG2 TEXT, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		// psaId links each question row to its Psa row and carries no constraint.
		db.execSQL("CREATE TABLE PsaQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psaId INTEGER )");
	}

	private void updateDatabaseVersion18ToVersion19(SQLiteDatabase db) {
		// Has the same column list as Dapsa in the 17-to-18 step; the two tables are kept separate
		// and do not share rows. SQLite treats table names without regard to case, so PsAStatus is
		// still a different name from Psa.
		db.execSQL("CREATE TABLE PsAStatus (_id INTEGER PRIMARY KEY,date TIMESTAMP, description TEXT, score INTEGER, crp INTEGER, tenderScore INTEGER, swollenScore INTEGER, tender INTEGER, swollen INTEGER, rightHandTender INTEGER, rightFootTender INTEGER, leftHandTender INTEGER, leftFootTender INTEGER, rightHandSwollen INTEGER, rightFootSwollen INTEGER, leftHandSwollen INTEGER, leftFootSwollen INTEGER, diseaseActivity INTEGER, diseasePain INTEGER, surveyId INTEGER DEFAULT 0, answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 )");
		// The link column is spelled psastatusId. SQLite also matches column names without regard
		// to case, so queries may write it in any case.
		db.execSQL("CREATE TABLE PsAStatusQuestion (_id INTEGER PRIMARY KEY,indexSelected INTEGER, sort INTEGER, value INTEGER, psastatusId INTEGER )");
	}

	/**
	 * Each upgrade step runs exactly once, in version order. Plain CREATE TABLE has no IF NOT
	 * EXISTS, so running a step twice fails on the first table that already exists. Child tables
	 * link to their parent only through an id column such as hstoolId; nothing enforces the link.
	 */
	private void updateDatabaseVersion19ToVersion20(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE HStools (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "areaFace INTEGER, areaLeftAxilla INTEGER, areaRightAxilla INTEGER, "
				+ "areaLeftBreast INTEGER, areaRightBreast INTEGER, areaTrunkFront INTEGER, "
				+ "areaGenital INTEGER, areaLeftGroin INTEGER, areaRightGroin INTEGER, "
				+ "areaScalp INTEGER, areaLeftArmBack INTEGER, areaRightArmBack INTEGER, "
				+ "areaLeftGluteus INTEGER, areaRightGluteus INTEGER, areaPerianal INTEGER, "
				+ "areaLeftLeg INTEGER, areaRightLeg INTEGER, hurley INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE HSToolQuestion (_id INTEGER PRIMARY KEY,"
				+ "area INTEGER, nodules DOUBLE, abscesses DOUBLE, drainingFistula DOUBLE, "
				+ "nonDrainingFistula DOUBLE, fibroticScars DOUBLE, other DOUBLE, "
				+ "lesionSeparated INTEGER, lesionDistance INTEGER," + " hstoolId INTEGER )");
	}

	private void updateDatabaseVersion20ToVersion21(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Hspga (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, questionnaireId INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Hshurley (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, questionnaireId INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Hsihs4 (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, numberNodules INTEGER, numberAbscesses INTEGER, "
				+ "numberFistulas INTEGER, questionnaireId INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");
	}

	private void updateDatabaseVersion21ToVersion22(SQLiteDatabase db) {

		// This step drops each table before creating it, so any rows already in these tables are
		// lost. The DROP names must match the CREATE names exactly, or the later CREATE fails on a
		// table that is still there.
		db.execSQL("DROP TABLE IF EXISTS DerclciP");
		db.execSQL("DROP TABLE IF EXISTS DerclciPQuestion");

		db.execSQL("CREATE TABLE DerclciP (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "other TEXT, score INTEGER, itemScore INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE DerclciPQuestion (_id INTEGER PRIMARY KEY,"
				+ "indexSelected INTEGER, sort INTEGER, value INTEGER, " + "dermclcipId INTEGER " + ")");

		db.execSQL("DROP TABLE IF EXISTS DermclciR");
		db.execSQL("DROP TABLE IF EXISTS DerclciRQuestion");
		db.execSQL("DROP TABLE IF EXISTS DermclciRQuestionResponse");

		db.execSQL("CREATE TABLE DermclciR (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, itemScore INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE DerclciRQuestion (_id INTEGER PRIMARY KEY," + "type INTEGER, page INTEGER, "
				+ "sort INTEGER, value TEXT, isShow BOOL, score INTEGER, "
				+ "isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, "
				+ "dermclcirId INTEGER " + ")");

		db.execSQL("CREATE TABLE DermclciRQuestionResponse (_id INTEGER PRIMARY KEY," + "selected BOOL, sort INTEGER, "
				+ "hasChildren BOOL, value TEXT, score DOUBLE, " + "dermclci_r_QuestionId INTEGER " + ")");

		db.execSQL("DROP TABLE IF EXISTS Who5");
		db.execSQL("DROP TABLE IF EXISTS Who5Question");
		db.execSQL("DROP TABLE IF EXISTS Who5QuestionResponse");

		db.execSQL("CREATE TABLE Who5 (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Who5Question (_id INTEGER PRIMARY KEY," + "type INTEGER, page INTEGER, "
				+ "sort INTEGER, value TEXT, isShow BOOL, score INTEGER, "
				+ "isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, "
				+ "who5Id INTEGER " + ")");

		db.execSQL("CREATE TABLE Who5QuestionResponse (_id INTEGER PRIMARY KEY," + "selected BOOL, sort INTEGER, "
				+ "hasChildren BOOL, value TEXT, score DOUBLE, " + "who5_QuestionId INTEGER " + ")");

		db.execSQL("DROP TABLE IF EXISTS Gad2");
		db.execSQL("DROP TABLE IF EXISTS Gad2Question");
		db.execSQL("DROP TABLE IF EXISTS Gad2QuestionResponse");

		db.execSQL("CREATE TABLE Gad2 (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Gad2Question (_id INTEGER PRIMARY KEY," + "type INTEGER, page INTEGER, "
				+ "sort INTEGER, value TEXT, isShow BOOL, score INTEGER, "
				+ "isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, "
				+ "gad2Id INTEGER " + ")");

		db.execSQL("CREATE TABLE Gad2QuestionResponse (_id INTEGER PRIMARY KEY," + "selected BOOL, sort INTEGER, "
				+ "hasChildren BOOL, value TEXT, score DOUBLE, " + "gad2_QuestionId INTEGER " + ")");

		db.execSQL("DROP TABLE IF EXISTS Phq2");
		db.execSQL("DROP TABLE IF EXISTS Phq2Question");
		db.execSQL("DROP TABLE IF EXISTS Phq2QuestionResponse");

		db.execSQL("CREATE TABLE Phq2 (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Phq2Question (_id INTEGER PRIMARY KEY," + "type INTEGER, page INTEGER, "
				+ "sort INTEGER, value TEXT, isShow BOOL, score INTEGER, "
				+ "isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, "
				+ "phq2Id INTEGER " + ")");

		db.execSQL("CREATE TABLE Phq2QuestionResponse (_id INTEGER PRIMARY KEY," + "selected BOOL, sort INTEGER, "
				+ "hasChildren BOOL, value TEXT, score DOUBLE, " + "phq2_QuestionId INTEGER " + ")");

		db.execSQL("DROP TABLE IF EXISTS Sartorius");
		db.execSQL("DROP TABLE IF EXISTS HsSartoriusQuestion");

		db.execSQL("CREATE TABLE Sartorius (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "boilsNum INTEGER, soreness INTEGER, " + "questionnaireId INTEGER, "
				+ "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE HsSartoriusQuestion (_id INTEGER PRIMARY KEY," + "score INTEGER, area INTEGER, "
				+ "nodules DOUBLE, nonDrainingFistula DOUBLE, hurleyIII INTEGER, "
				+ "lesionDistance INTEGER, hssartoriusId INTEGER " + ")");
	}

	private void updateDatabaseVersion22ToVersion23(SQLiteDatabase db) {
		// Unlike the other tables, answerId, surveyId and version here have no DEFAULT 0. They
		// stay NULL unless a value is written.
		db.execSQL("CREATE TABLE Salben (_id INTEGER PRIMARY KEY," + "score DOUBLE, date TIMESTAMP, hands INTEGER, "
				+ "times INTEGER, days INTEGER, description TEXT, " + "answerId INTEGER, surveyId INTEGER, version INTEGER "
				+ ")");
	}

	private void updateDatabaseVersion23ToVersion24(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Bmi (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, score DOUBLE, "
				+ "height INTEGER, weight INTEGER, surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE Bsa (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, choice INTEGER, "
				+ "score DOUBLE, height INTEGER, weight INTEGER, scoreHands INTEGER, hands INTEGER, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, version INTEGER DEFAULT 0 " + ")");
	}

	private void updateDatabaseVersion24ToVersion25(SQLiteDatabase db) {
		// ALTER TABLE needs Psosat to exist already, so this must run after the step that creates
		// it. Existing rows get NULL in both new columns.
		db.execSQL("ALTER TABLE Psosat ADD COLUMN satisfactionScore DOUBLE ");
		db.execSQL("ALTER TABLE Psosat ADD COLUMN burdenScore DOUBLE ");
	}

	private void updateDatabaseVersion25ToVersion26(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PsaScreening (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE PsaScreeningQuestion (_id INTEGER PRIMARY KEY,"
				+ "indexSelected INTEGER, sort INTEGER, value INTEGER, " + "psaScreeningId INTEGER " + ")");
	}

	private void updateDatabaseVersion26ToVersion27(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PgaViti (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE VitiNoticeability (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE VitiActivity (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "confetti BOOL, hypochromic BOOL, koebner BOOL, " + "surveyId INTEGER DEFAULT 0, "
				+ "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE PbiVit (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "pbq INTEGER, pnq INTEGER, score DOUBLE, dontKnow BOOL, "
				+ "sinceWhen TEXT, treatment TEXT, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, "
				+ "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE PbiVitQuestion (_id INTEGER PRIMARY KEY,"
				+ "indexSelected INTEGER, sort INTEGER, value INTEGER, " + "pbiVitId INTEGER " + ")");

		db.execSQL("CREATE TABLE Vips (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "score INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE VipsQuestion (_id INTEGER PRIMARY KEY,"
				+ "indexSelected INTEGER, sort INTEGER, value INTEGER, " + "vipsId INTEGER " + ")");

		db.execSQL("CREATE TABLE Ptga (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "impact INTEGER, " + "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 " + ")");

		db.execSQL("CREATE TABLE PtgaQuestion (_id INTEGER PRIMARY KEY,"
				+ "indexSelected INTEGER, sort INTEGER, value INTEGER, " + "ptgaId INTEGER " + ")");

		db.execSQL("CREATE TABLE VitiKomorbiditat (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 "
				+ ")");

		db.execSQL("CREATE TABLE VitiKomorbiditatQuestion (_id INTEGER PRIMARY KEY," + "type INTEGER, page INTEGER, "
				+ "sort INTEGER, value TEXT, isShow BOOL, score INTEGER, "
				+ "isShowChild BOOL, isTheLast BOOL, parentId INTEGER, parentResponseId INTEGER, "
				+ "vitiKomorbiditatId INTEGER " + ")");

		db.execSQL("CREATE TABLE VitiKomorbiditatQuestionResponse (_id INTEGER PRIMARY KEY," + "selected BOOL, sort INTEGER, "
				+ "hasChildren BOOL, value TEXT, score DOUBLE, " + "vitiKomorbiditatQuestionId INTEGER " + ")");
	}

	private void updateDatabaseVersion27ToVersion28(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE FVasi (_id INTEGER PRIMARY KEY," + "date TIMESTAMP, description TEXT, "
				+ "bsa FLOAT, score FLOAT, pigmentation FLOAT, totalValues INTEGER, " + "valuesText TEXT, "
				+ "surveyId INTEGER DEFAULT 0, " + "answerId INTEGER DEFAULT 0, " + "version INTEGER DEFAULT 0 "
				+ ")");
	}

	// Values shared by all objects; the id is only written on insert
	private ContentValues getCommonContentValues(DatabaseObject object, boolean insertId) {
		ContentValues values = new ContentValues();
		if (insertId) {
			// If the id is null, NULL goes into the INTEGER PRIMARY KEY column, and SQLite then
			// assigns the next rowid itself.
			values.put("_id", object.getId());
		}
		return values;
	}

	/**** TOOL ****/

	public long insert(Tool tool) {
		// An id that already has a row is routed to update, so inserting the same tool twice never
		// makes a duplicate row. A null id skips the lookup and always inserts.
		if (tool.getId() != null && getTool(tool.getId()) != null) {
			// Already exists, update instead
			return update(tool);
		}
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(tool, true);
		values.put("name", tool.getName());
		values.put("sortOrder", tool.getSortOrder());
		values.put("isVisible", tool.getVisible());
		values.put("isDownloaded", tool.getDownloaded());
		values.put("isRohversion", tool.getRohversion());
		values.put("isEducational", tool.getEducational());
		// Returns the new rowid, or -1 if SQLiteDatabase.insert fails.
		return db.insert("Tool", null, values);
	}

	public long update(Tool tool) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The _id is left out of the values, so an update can never change a row's key.
		ContentValues values = getCommonContentValues(tool, false);
		values.put("name", tool.getName());
		values.put("sortOrder", tool.getSortOrder());
		values.put("isVisible", tool.getVisible());
		values.put("isDownloaded", tool.getDownloaded());
		values.put("isRohversion", tool.getRohversion());
		values.put("isEducational", tool.getEducational());
		// The row count is ignored, so this returns the tool's id even when no row matched and
		// nothing was written.
		db.update("Tool", values, "_id=?", new String[] { String.valueOf(tool.getId()) });

		return tool.getId();
	}

	public long delete(Tool tool) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the id whether or not a row was removed.
		db.delete("Tool", "_id=?", new String[] { String.valueOf(tool.getId()) });
		return tool.getId();
	}

	/**
	 * Returns null when no row has this id. Boolean columns are stored as integers, and only the
	 * value 1 reads as true, so 0, 2 or NULL all read as false.
	 */
	public Tool getTool(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Tool tool = null;

		Cursor cursor = db.query("Tool", new String[] { "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null,
				null);
		cursor.moveToFirst();

		// moveToFirst on an empty cursor leaves it after the last row, so this check is what
		// yields null for a missing id.
		if (!cursor.isAfterLast()) {
			tool = new Tool(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")), cursor.getLong(cursor.getColumnIndex("sortOrder")),
					cursor.getInt(cursor.getColumnIndex("isVisible")) == 1,
					cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1,
					cursor.getInt(cursor.getColumnIndex("isRohversion")) == 1,
					cursor.getInt(cursor.getColumnIndex("isEducational")) == 1);
		}

		cursor.close();
		return tool;
	}

	/**
	 * The filter is an equality on isRohversion. True returns only Rohversion tools and false
	 * returns only the others, never both. Rows come back by name, and the list is empty if
	 * nothing matches.
	 */
	public ArrayList<Tool> getAllTools(boolean showRohversions) {
		ArrayList<Tool> tools = new ArrayList<Tool>();
		SQLiteDatabase db = this.getReadableDatabase();

		// The flag becomes the literal 1 or 0 in the selection string, so no selection argument is
		// needed.
		Cursor cursor = db.query("Tool", new String[] { "*" }, "isRohversion= " + ((showRohversions) ? 1 : 0), null, null, null,
				"name ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Tool tool = new Tool(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")), cursor.getLong(cursor.getColumnIndex("sortOrder")),
					cursor.getInt(cursor.getColumnIndex("isVisible")) == 1,
					cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1,
					cursor.getInt(cursor.getColumnIndex("isRohversion")) == 1,
					cursor.getInt(cursor.getColumnIndex("isEducational")) == 1);
			tools.add(tool);
			cursor.moveToNext();
		}

		cursor.close();
		return tools;
	}

	/**
	 * This overload applies the same Rohversion equality as getAllTools, but keeps only visible
	 * rows and orders them by sortOrder, not by name.
	 */
	public ArrayList<Tool> getAllVisibleTools(boolean showRohversions) {
		ArrayList<Tool> tools = new ArrayList<Tool>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Tool", new String[] { "*" }, "isVisible= 1 AND isRohversion= "
				+ ((showRohversions) ? 1 : 0), null, null, null, "sortOrder ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Tool tool = new Tool(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")), cursor.getLong(cursor.getColumnIndex("sortOrder")),
					cursor.getInt(cursor.getColumnIndex("isVisible")) == 1,
					cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1,
					cursor.getInt(cursor.getColumnIndex("isRohversion")) == 1,
					cursor.getInt(cursor.getColumnIndex("isEducational")) == 1);
			tools.add(tool);
			cursor.moveToNext();
		}

		cursor.close();
		return tools;
	}

	/**
	 * With no argument, Rohversion is not filtered at all, and the order is by name. This result
	 * can therefore differ from both other listing methods.
	 */
	public ArrayList<Tool> getAllVisibleTools() {
		ArrayList<Tool> tools = new ArrayList<Tool>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Tool", new String[] { "*" }, "isVisible= 1 ", null, null, null, "name ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Tool tool = new Tool(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")), cursor.getLong(cursor.getColumnIndex("sortOrder")),
					cursor.getInt(cursor.getColumnIndex("isVisible")) == 1,
					cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1,
					cursor.getInt(cursor.getColumnIndex("isRohversion")) == 1,
					cursor.getInt(cursor.getColumnIndex("isEducational")) == 1);
			tools.add(tool);
			cursor.moveToNext();
		}

		cursor.close();
		return tools;
	}

	/**
	 * Output follows the order of setContained. Ids with no row are skipped, and a repeated id
	 * gives the same tool twice. Each id costs one query, so {1,3,4} runs three lookups. An empty
	 * array returns an empty list.
	 */
	public ArrayList<Tool> allToolsIncludedInArray(int[] setContained) {
		// setContained example : int [] setContained ={1,3,4};

		ArrayList<Tool> toolArray = new ArrayList<Tool>();
		for (int i : setContained) {
			Tool temporaryTool = getTool(i);
			if (temporaryTool != null) {
				toolArray.add(temporaryTool);
			}
		}
		return toolArray;
	}

	/**
	 * Returns the visible tool with the largest sortOrder, or null if none is visible. When
	 * several share the top value, the order used in that case is unspecified, so any of them may
	 * be returned.
	 */
	public Tool getHighVisibleTool() {
		SQLiteDatabase db = this.getReadableDatabase();
		Tool tool = null;

		Cursor cursor = db.query("Tool", new String[] { "*" }, "isVisible= 1", null, null, null, "sortOrder DESC");
		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			tool = new Tool(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")), cursor.getLong(cursor.getColumnIndex("sortOrder")),
					cursor.getInt(cursor.getColumnIndex("isVisible")) == 1,
					cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1,
					cursor.getInt(cursor.getColumnIndex("isRohversion")) == 1,
					cursor.getInt(cursor.getColumnIndex("isEducational")) == 1);
		}

		cursor.close();
		return tool;
	}

    /**
     * Insert, update, delete and query methods for questionnaires, questionnaire days, PBIs and PBI questions.
     */

    /**
     * Acts as an upsert. If the id is set and a row with that id already exists, the call goes to
     * update and returns the existing id. Otherwise a new row is inserted and SQLite's insert
     * result is returned, which is -1 if the insert fails. A null id always takes the insert path.
     */
    public long insert(Questionnaire questionnaire) {
        if (questionnaire.getId() != null && getQuestionnaire(questionnaire.getId()) != null) {
            return update(questionnaire);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaire, true);

        values.put("name", questionnaire.getName());
        values.put("frequency", questionnaire.getFrequency());
        values.put("weeks", questionnaire.getWeeks());
        values.put("months", questionnaire.getMonths());
        // The time, start date and end date are stored as the long values from getTime() and read
        // back with getLong.
        values.put("time", questionnaire.getTime().getTime());
        // ContentValues stores these Booleans as the integers 1 and 0. The readers turn them back
        // into booleans by comparing with 1.
        values.put("notification", questionnaire.isNotification());
        values.put("alarm", questionnaire.isAlarm());
        values.put("name", questionnaire.getName());
        values.put("isMain", questionnaire.isMain());
        values.put("startDate", questionnaire.getStartDate().getTime());
        values.put("endDate", questionnaire.getEndDate().getTime());
        values.put("toolId", questionnaire.getToolId());

        long id = db.insert("Questionnaire", null, values);

        return id;
    }
    public long update(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaire, false);

        values.put("name", questionnaire.getName());
        values.put("frequency", questionnaire.getFrequency());
        values.put("weeks", questionnaire.getWeeks());
        values.put("months", questionnaire.getMonths());
        values.put("time", questionnaire.getTime().getTime());
        values.put("notification", questionnaire.isNotification());
        values.put("alarm", questionnaire.isAlarm());
        values.put("name", questionnaire.getName());
        values.put("isMain", questionnaire.isMain());
        values.put("startDate", questionnaire.getStartDate().getTime());
        values.put("endDate", questionnaire.getEndDate().getTime());
        values.put("toolId", questionnaire.getToolId());

        // The affected-row count is ignored, so the id is returned even when no row matched. The
        // id must not be null, because the Long is unboxed for the return value.
        db.update("Questionnaire", values, "_id=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    public long delete(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the id whether or not a row was deleted. The id must not be null, because it is
        // unboxed for the return value.
        db.delete("Questionnaire",
                "_id=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    public Questionnaire getQuestionnaire(long questionnaireId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // getColumnIndex returns -1 for a column the table lacks, and the getter then fails. So
        // every column named below must exist in the Questionnaire table.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(questionnaireId)}, null, null, null);

        cursor.moveToFirst();

        Questionnaire questionnaire = null;

        if (!cursor.isAfterLast()) {
            // Only the first matching row is read. Null is returned when the id is not found. A
            // boolean column counts as true only for the stored value 1.
            questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
        }

        // The cursor is closed only after the object has been built, because the getters read from
        // the open cursor.
        cursor.close();

        return questionnaire;
    }


    /**
     * Returns an empty list when the table has no rows. There is no ORDER BY, so the order of the
     * rows is not defined.
     */
    public ArrayList<Questionnaire> getAllQuestionnaires() {
        ArrayList<Questionnaire> questionnaireList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, null,
                null, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Questionnaire questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
            questionnaireList.add(questionnaire);
        }
        cursor.close();

        return questionnaireList;
    }

    public ArrayList<Questionnaire> getAllQuestionnairesByTool(long toolId) {
        ArrayList<Questionnaire> questionnaireList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Only questionnaires whose toolId equals the argument are returned, and the list is empty
        // when there are none. The order of the rows is not defined.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "toolId=?",
                new String[]{String.valueOf(toolId)}, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Questionnaire questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
            questionnaireList.add(questionnaire);
        }
        cursor.close();

        return questionnaireList;
    }

    public Questionnaire getMainQuestionnaireByTool(long toolId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // There is no ORDER BY. If several rows of the tool have isMain set, which one comes first
        // is not defined, and only that first row is used. Returns null when the tool has no main
        // questionnaire.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "isMain= 1 AND toolId=?",
                new String[]{String.valueOf(toolId)}, null, null, null);

        cursor.moveToFirst();

        Questionnaire questionnaire = null;

        if (!cursor.isAfterLast()) {
            questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
        }

        cursor.close();

        return questionnaire;
    }

    public long insert(QuestionnaireDay questionnaireDay) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (questionnaireDay.getId() != null && getQuestionnaireDay(questionnaireDay.getId()) != null) {
            return update(questionnaireDay);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaireDay, true);

        values.put("day", questionnaireDay.getDay());
        values.put("questionnaireId", questionnaireDay.getQuestionnaireId());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("QuestionnaireDay", null, values);

        return id;
    }
    public long update(QuestionnaireDay questionnaireDay) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaireDay, false);

        values.put("day", questionnaireDay.getDay());
        values.put("questionnaireId", questionnaireDay.getQuestionnaireId());

        // The row count is ignored, and the id is returned even if no day matched. A null id fails
        // on unboxing.
        db.update("QuestionnaireDay", values, "_id=?", new String[]{String.valueOf(questionnaireDay.getId())});

        return questionnaireDay.getId();
    }

    public long delete(QuestionnaireDay questionnaireDay) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("QuestionnaireDay",
                "_id=?", new String[]{String.valueOf(questionnaireDay.getId())});

        return questionnaireDay.getId();
    }

    /**
     * Removes every day row that belongs to the questionnaire but leaves the questionnaire row
     * itself. Returns the questionnaire id whether or not any day was deleted.
     */
    public long deleteByQuestionnaire(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("QuestionnaireDay",
                "questionnaireId=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    /**
     * Returns null when no day has this id.
     */
    public QuestionnaireDay getQuestionnaireDay(long questionnaireDayId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(questionnaireDayId)}, null, null, null);

        cursor.moveToFirst();

        QuestionnaireDay questionnaire = null;

        if (!cursor.isAfterLast()) {
            questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
        }

        cursor.close();

        return questionnaire;
    }

    public ArrayList<QuestionnaireDay> getAllQuestionnaireDays() {
        ArrayList<QuestionnaireDay> questionnaireDayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, null,
                null, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            QuestionnaireDay questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
            questionnaireDayList.add(questionnaire);
        }
        cursor.close();

        return questionnaireDayList;
    }

    public ArrayList<QuestionnaireDay> getAllQuestionnaireDaysByQuestionnaire(long questionnaireId) {
        ArrayList<QuestionnaireDay> questionnaireDayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();


        // Days come back sorted by the day column in ascending order. For example, stored days 5,
        // 1 and 3 are returned as 1, 3 and 5.
        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, "questionnaireId=?",
                new String[]{String.valueOf(questionnaireId)}, null, null, "day ASC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            QuestionnaireDay questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
            questionnaireDayList.add(questionnaire);
        }
        cursor.close();

        return questionnaireDayList;
    }


    public long insert(Pbi pbi) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (pbi.getId() != null && getPbi(pbi.getId()) != null) {
            return update(pbi);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbi, true);

        // The date is stored as the long from getTime() and read back with getLong in the readers
        // below.
        values.put("date", pbi.getDate().getTime());
        values.put("description", pbi.getDesc());
        values.put("pbq", pbi.getPbq());
        values.put("pnq", pbi.getPnq());
        values.put("score", pbi.getScore());
        values.put("dontKnowTreatment", pbi.isDontKnowTreatment());
        values.put("dontKnowSinceWhen", pbi.isDontKnowSinceWhen());
        values.put("sinceWhen", pbi.getSinceWhen());
        values.put("treatment", pbi.getTreatment());
        values.put("surveyId", pbi.getSurveyId());
        values.put("answerId", pbi.getAnswerId());
        values.put("version", pbi.getVersion());


        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("Pbi", null, values);

        return id;
    }
    public long update(Pbi pbi) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbi, false);

        values.put("date", pbi.getDate().getTime());
        values.put("description", pbi.getDesc());
        values.put("pbq", pbi.getPbq());
        values.put("pnq", pbi.getPnq());
        values.put("score", pbi.getScore());
        values.put("dontKnowTreatment", pbi.isDontKnowTreatment());
        values.put("dontKnowSinceWhen", pbi.isDontKnowSinceWhen());
        values.put("sinceWhen", pbi.getSinceWhen());
        values.put("treatment", pbi.getTreatment());
        values.put("surveyId", pbi.getSurveyId());
        values.put("answerId", pbi.getAnswerId());
        values.put("version", pbi.getVersion());

        // The row count is ignored, and the id is returned even if no Pbi matched. A null id fails
        // on unboxing.
        db.update("Pbi", values, "_id=?", new String[]{String.valueOf(pbi.getId())});

        return pbi.getId();
    }

    public long delete(Pbi pbi) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("Pbi",
                "_id=?", new String[]{String.valueOf(pbi.getId())});

        return pbi.getId();
    }

    /**
     * Returns null when no Pbi has this id.
     */
    public Pbi getPbi(long pbiId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Pbi", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(pbiId)}, null, null, null);

        cursor.moveToFirst();

        Pbi result = null;

        if (!cursor.isAfterLast()) {
            result = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , cursor.getInt(cursor.getColumnIndex("surveyId"))
                    , cursor.getInt(cursor.getColumnIndex("answerId"))
                    , cursor.getInt(cursor.getColumnIndex("version")));
        }

        cursor.close();

        return result;
    }

    public ArrayList<Pbi> getAllPbis() {
        ArrayList<Pbi> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Sorted by the stored date value in descending order, so the newest entry comes first.
        Cursor cursor = db.query("Pbi", new String[]{"*"}, null,
                null, null, null, "date DESC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Pbi pbi = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , cursor.getInt(cursor.getColumnIndex("surveyId"))
                    , cursor.getInt(cursor.getColumnIndex("answerId"))
                    , cursor.getInt(cursor.getColumnIndex("version")));
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }

    /**
     * Reads the same rows, in the same newest-first order, as getAllPbis. The stored surveyId,
     * answerId and version columns are not read.
     */
    public ArrayList<Pbi> getAllPbisToUpdate() {
        ArrayList<Pbi> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Pbi", new String[]{"*"}, null,
                null, null, null, "date DESC");

        // survey id, answer id and version are left at 0
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Pbi pbi = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , 0, 0, 0);
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }

    public long insert(PbiQuestion pbiQuestion) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (pbiQuestion.getId() != null && getPbiQuestion(pbiQuestion.getId()) != null) {
            return update(pbiQuestion);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbiQuestion, true);

        values.put("indexSelected", pbiQuestion.getIndexSelected());
        values.put("pbiId", pbiQuestion.getPbiId());
        values.put("sort", pbiQuestion.getSort());
        values.put("value", pbiQuestion.getValue());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("PbiQuestion", null, values);

        return id;
    }
    public long update(PbiQuestion pbiQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbiQuestion, false);

        values.put("indexSelected", pbiQuestion.getIndexSelected());
        values.put("pbiId", pbiQuestion.getPbiId());
        values.put("sort", pbiQuestion.getSort());
        values.put("value", pbiQuestion.getValue());

        // The row count is ignored, and the id is returned even if no question matched. A null id
        // fails on unboxing.
        db.update("PbiQuestion", values, "_id=?", new String[]{String.valueOf(pbiQuestion.getId())});

        return pbiQuestion.getId();
    }

    public long delete(PbiQuestion pbiQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("PbiQuestion",
                "_id=?", new String[]{String.valueOf(pbiQuestion.getId())});

        return pbiQuestion.getId();
    }

    /**
     * Returns null when no question has this id.
     */
    public PbiQuestion getPbiQuestion(long pbiQuestionId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(pbiQuestionId)}, null, null, null);

        cursor.moveToFirst();

        PbiQuestion result = null;

        if (!cursor.isAfterLast()) {
            // The constructor takes sort before value and pbiId last, which differs from the order
            // the columns are written in. Keep the argument positions aligned when either side
            // changes.
            result = new PbiQuestion(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("indexSelected"))
                    , cursor.getLong(cursor.getColumnIndex("sort"))
                    , cursor.getInt(cursor.getColumnIndex("value"))
                    , cursor.getLong(cursor.getColumnIndex("pbiId")));
        }

        cursor.close();

        return result;
    }

    public ArrayList<PbiQuestion> getAllPbiQuestions() {
        ArrayList<PbiQuestion> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Returns the questions of all Pbis together. They are sorted by the sort column across
        // the whole table and are neither grouped nor filtered by pbiId.
        Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, null,
                null, null, null, "sort ASC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PbiQuestion pbi = new PbiQuestion(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("indexSelected"))
                    , cursor.getLong(cursor.getColumnIndex("sort"))
                    , cursor.getInt(cursor.getColumnIndex("value"))
                    , cursor.getLong(cursor.getColumnIndex("pbiId")));
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }

    /**
     * Reads and writes the PbiQuestion, Pasi, Dlqi and DlqiQuestion tables. Each method opens its own
     * database handle through this helper, except the getAllDLQis overload that takes one. Rows are
     * mapped to objects column by column, by name.
     */
	
    /*###############################################
    ############ PbiQuestion ########################
    ###############################################*/
	
	public ArrayList<PbiQuestion> getAllPbiQuestionsByPbi(long pbiId) {
		// Returns the questions belonging to one PBI in ascending sort order, or an empty list
		// when none exist.
		ArrayList<PbiQuestion> questions = new ArrayList<PbiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    // The id is bound as a string argument, not concatenated into the where clause.
	    Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, "pbiId=?", new String[]{String.valueOf(pbiId)}, null, null, orderBy);
	    
	    // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
	    // skipped and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	PbiQuestion question =  new PbiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("pbiId")));
	    	questions.add(question);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return questions;
	}
    
	
    /*###############################################
    ############### PASI ############################
    ###############################################*/
	
	public long insert(Pasi pasi) {
		
		// Insert acts as an upsert: a non-null id that already has a row is routed to update. A
		// null id, or an id with no stored row, falls through to a plain insert.
		if (pasi.getId() != null) {
			Pasi dbPasi = getPasi(pasi.getId());
			if (dbPasi != null) {
				return update(pasi);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();
		// Columns shared by all stored types come first, then the type-specific ones are added to
		// the same set. The date is stored as epoch milliseconds, so a null date throws before
		// anything is written.
		ContentValues values = getCommonContentValues(pasi, true);
		
		// specified
		values.put("date", pasi.getDate().getTime());
		values.put("description", pasi.getDesc());
		values.put("score", pasi.getScore());
		
		values.put("areaArms", pasi.getAreaArms());
		values.put("areaHead", pasi.getAreaHead());
		values.put("areaLegs", pasi.getAreaLegs());
		values.put("areaTrunk", pasi.getAreaTrunk());
		
		values.put("erythemaArms", pasi.getErythemaArms());
		values.put("erythemaHead", pasi.getErythemaHead());
		values.put("erythemaLegs", pasi.getErythemaLegs());
		values.put("erythemaTrunk", pasi.getErythemaTrunk());
		
		values.put("indurationArms", pasi.getIndurationArms());
		values.put("indurationHead", pasi.getIndurationHead());
		values.put("indurationLegs", pasi.getIndurationLegs());
		values.put("indurationTrunk", pasi.getIndurationTrunk());
		
		values.put("scalingArms", pasi.getScalingArms());
		values.put("scalingHead", pasi.getScalingHead());
		values.put("scalingLegs", pasi.getScalingLegs());
		values.put("scalingTrunk", pasi.getScalingTrunk());
		
		values.put("surveyId", pasi.getSurveyId());
		values.put("answerId", pasi.getAnswerId());
		values.put("version", pasi.getVersion());
		
		// SQLiteDatabase.insert returns the new row id, or -1 on error. Callers get that value
		// unchanged.
		long result = database.insert("Pasi", null, values);
		
		return result;
	}
	
	public long update(Pasi pasi) {
		SQLiteDatabase database = this.getWritableDatabase();

		// Same column set as insert, but the common values are built with the flag false.
		ContentValues values = getCommonContentValues(pasi,false);
		
		// specified
		values.put("date", pasi.getDate().getTime());
		values.put("description", pasi.getDesc());
		values.put("score", pasi.getScore());
		
		values.put("areaArms", pasi.getAreaArms());
		values.put("areaHead", pasi.getAreaHead());
		values.put("areaLegs", pasi.getAreaLegs());
		values.put("areaTrunk", pasi.getAreaTrunk());
		
		values.put("erythemaArms", pasi.getErythemaArms());
		values.put("erythemaHead", pasi.getErythemaHead());
		values.put("erythemaLegs", pasi.getErythemaLegs());
		values.put("erythemaTrunk", pasi.getErythemaTrunk());
		
		values.put("indurationArms", pasi.getIndurationArms());
		values.put("indurationHead", pasi.getIndurationHead());
		values.put("indurationLegs", pasi.getIndurationLegs());
		values.put("indurationTrunk", pasi.getIndurationTrunk());
		
		values.put("scalingArms", pasi.getScalingArms());
		values.put("scalingHead", pasi.getScalingHead());
		values.put("scalingLegs", pasi.getScalingLegs());
		values.put("scalingTrunk", pasi.getScalingTrunk());
		
		values.put("surveyId", pasi.getSurveyId());
		values.put("answerId", pasi.getAnswerId());
		values.put("version", pasi.getVersion());
		
		database.update("Pasi", values, "_id=?", new String[]{String.valueOf(pasi.getId())});
		// Returns the object's own id whether or not any row matched the where clause. A zero-row
		// update is not reported.
		return pasi.getId();
	}
	
	public long delete(Pasi pasi) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("Pasi", "_id=?", new String[]{String.valueOf(pasi.getId())});
		// Returns the object's id even if no row was deleted.
		return pasi.getId();
	}
	
	/**
	 * Looks up one Pasi by primary key. Returns null when absent.
	 */
	public Pasi getPasi(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    
	    Pasi pasi = null;
	    // Only the first row is read, since _id is matched exactly. No matching row leaves pasi
	    // null, so callers must check for null.
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	// The Pasi score is read as a double. The Dlqi score further down is read as an int.
	    	pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));			
	    }
	    cursor.close();
	    
		return pasi;
	}

	
	/**
	 * Returns every Pasi, newest date first.
	 */
	public ArrayList<Pasi> getAllPasis() {
		ArrayList<Pasi> pasis = new ArrayList<Pasi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    // Dates are millisecond longs, so DESC puts the most recent entries first.
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Pasi pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));
	    	pasis.add(pasi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return pasis;
	}

	/**
	 * Reads the same rows and order as getAllPasis, but surveyId, answerId and version are always
	 * set to 0 on the returned objects, whatever is stored.
	 */
	public ArrayList<Pasi> getAllPasisToUpdate() {
		ArrayList<Pasi> pasis = new ArrayList<Pasi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Pasi pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			0, 0, 0);
	    	pasis.add(pasi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return pasis;
	}
	
    /*###############################################
    ############### DLQI ############################
    ###############################################*/

	public long insert(Dlqi dlqi) {
		
		// Same upsert rule as Pasi: only an existing row for a non-null id turns the insert into
		// an update.
		if (dlqi.getId() != null) {
			Dlqi dbDlqi = getDqli(dlqi.getId());
			if (dbDlqi != null) {
				return update(dlqi);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(dlqi, true);
		
		// specified
		values.put("date", dlqi.getDate().getTime());
		values.put("description", dlqi.getDesc());
		values.put("score", dlqi.getScore());

		values.put("surveyId", dlqi.getSurveyId());
		values.put("answerId", dlqi.getAnswerId());
		values.put("version", dlqi.getVersion());
		
		// Returns -1 if the insert fails, otherwise the new row id.
		long result = database.insert("Dlqi", null, values);
		
		return result;
	}
	
	public long update(Dlqi dlqi) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = getCommonContentValues(dlqi,false);

		// specified
		values.put("date", dlqi.getDate().getTime());
		values.put("description", dlqi.getDesc());
		values.put("score", dlqi.getScore());

		values.put("surveyId", dlqi.getSurveyId());
		values.put("answerId", dlqi.getAnswerId());
		values.put("version", dlqi.getVersion());

		// Returns the object's id regardless of how many rows changed.
		database.update("Dlqi", values, "_id=?", new String[]{String.valueOf(dlqi.getId())});
		return dlqi.getId();
	}
	
	public long delete(Dlqi dqli) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("Dlqi", "_id=?", new String[]{String.valueOf(dqli.getId())});
		return dqli.getId();
	}
	
	/**
	 * Looks up one Dlqi by primary key. Returns null when no row matches.
	 */
	public Dlqi getDqli(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    	    
	    Dlqi dlqi = null;
	    cursor.moveToFirst();
	    // A missing row leaves dlqi null.
	    if (!cursor.isAfterLast()) {
	    	dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));					
	    }
	    cursor.close();
	    
		return dlqi;
	}

	/**
	 * Returns every Dlqi, newest date first, with all stored columns.
	 */
	public ArrayList<Dlqi> getAllDLQis() {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}

	/**
	 * Like getAllDLQis, except surveyId, answerId and version are always 0 on the returned objects
	 * rather than read from the row.
	 */
	public ArrayList<Dlqi> getAllDLQisToUpdate() {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			0, 0, 0);		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}
	
	/**
	 * Queries through the handle the caller passes in instead of opening one here. The cursor is
	 * closed, but the database stays open and belongs to the caller.
	 */
	public ArrayList<Dlqi> getAllDLQis(SQLiteDatabase db) {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}

    /*###############################################
    ############ DlqiQuestion #######################
    ###############################################*/
	
	public long insert(DlqiQuestion dlqiQuestion) {
		
		// Same upsert rule as the other types, keyed on the question's own id.
		if (dlqiQuestion.getId() != null) {
			DlqiQuestion dbQuestion = getDlqiQuestion(dlqiQuestion.getId());
			if (dbQuestion != null) {
				return update(dlqiQuestion);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();	
		ContentValues values = getCommonContentValues(dlqiQuestion, true);
		
		// specified
		values.put("indexSelected", dlqiQuestion.getIndexSelected());
		values.put("dlqiId", dlqiQuestion.getDlqiId());
		values.put("sort", dlqiQuestion.getSort());
		values.put("value", dlqiQuestion.getValue());
		
		// The new row id is returned as is, -1 on failure.
		long result = database.insert("DlqiQuestion", null, values);
		
		return result;
	}
	
	public long update(DlqiQuestion dlqiQuestion) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = getCommonContentValues(dlqiQuestion,false);

		// specified
		values.put("indexSelected", dlqiQuestion.getIndexSelected());
		values.put("dlqiId", dlqiQuestion.getDlqiId());
		values.put("sort", dlqiQuestion.getSort());
		values.put("value", dlqiQuestion.getValue());
		
		// Returns the question's id even when no row was updated.
		database.update("DlqiQuestion", values, "_id=?", new String[]{String.valueOf(dlqiQuestion.getId())});
		return dlqiQuestion.getId();
	}
	
	public long delete(DlqiQuestion dlqiQuestion) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("DlqiQuestion", "_id=?", new String[]{String.valueOf(dlqiQuestion.getId())});
		return dlqiQuestion.getId();
	}
	
	/**
	 * Looks up one question by primary key. Returns null when absent.
	 */
	public DlqiQuestion getDlqiQuestion(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    	    
	    DlqiQuestion dlqiQuestion = null;
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));					
	    }
	    cursor.close();
	    
		return dlqiQuestion;
	}
	
	/**
	 * Returns questions from every Dlqi, ordered only by sort. Questions with the same sort value
	 * from different Dlqis end up next to each other.
	 */
	public ArrayList<DlqiQuestion> getAllDlqiQuestions() {
		ArrayList<DlqiQuestion> dlqiQuestions = new ArrayList<DlqiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	DlqiQuestion dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));
	    	dlqiQuestions.add(dlqiQuestion);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqiQuestions;
	}
	
	/**
	 * Limits the result to one Dlqi, so sort order is only within that Dlqi.
	 */
	public ArrayList<DlqiQuestion> getAllDlqiQuestionsByDlqi(long dlqiId) {
		ArrayList<DlqiQuestion> dlqiQuestions = new ArrayList<DlqiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    // The dlqiId is bound as a parameter. An id with no questions gives an empty list.
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, "dlqiId=?", new String[]{String.valueOf(dlqiId)}, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	DlqiQuestion dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));
	    	dlqiQuestions.add(dlqiQuestion);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqiQuestions;
	}

    /**
     * Reads and writes the Scorad and Easi tables. Each column name appears separately in insert,
     * update and every reader, so a new or renamed column has to be changed in all of them.
     */

    /**
     * Saves a Scorad as an upsert keyed on its id. Returns the row id from SQLiteDatabase.insert,
     * which is -1 if the insert fails. When the update path is taken, it returns the object's own
     * id instead.
     */
    public long insert(Scorad scorad) {
        // The null check has to come first, because getScorad takes a primitive long and unboxing
        // a null id would throw. An object with a null id, or with an id that has no row, is
        // always inserted.
        if (scorad.getId() != null) {
            if (getScorad(scorad.getId()) != null) return update(scorad);
        }
        SQLiteDatabase db = getWritableDatabase();
        // Passes true here and false in update; these are the only two values the helper gets in
        // this class.
        ContentValues cv = getCommonContentValues(scorad, true);
        // The date must be non-null. It is stored as epoch milliseconds, which is what getScorad
        // and the "date DESC" ordering expect.
        cv.put("date", scorad.getDate().getTime());
        cv.put("description", scorad.getDesc());
        cv.put("score", scorad.getScore());
        // ContentValues stores the Boolean as 1 or 0, and the readers turn it back into a boolean
        // by comparing with 1.
        cv.put("underTwo", scorad.isUnderTwo());
        cv.put("areaHeadFront", scorad.getAreaHeadFront());
        cv.put("areaLeftArmFront", scorad.getAreaLeftArmFront());
        cv.put("areaRightArmFront", scorad.getAreaRightArmFront());
        cv.put("areaTrunkFront", scorad.getAreaTrunkFront());
        cv.put("areaGenital", scorad.getAreaGenital());
        cv.put("areaLeftLegFront", scorad.getAreaLeftLegFront());
        cv.put("areaRightLegFront", scorad.getAreaRightLegFront());
        cv.put("areaHeadBack", scorad.getAreaHeadBack());
        cv.put("areaLeftArmBack", scorad.getAreaLeftArmBack());
        cv.put("areaRightArmBack", scorad.getAreaRightArmBack());
        cv.put("areaTrunkBack", scorad.getAreaTrunkBack());
        cv.put("areaLeftLegBack", scorad.getAreaLeftLegBack());
        cv.put("areaRightLegBack", scorad.getAreaRightLegBack());
        cv.put("erythema", scorad.getErythema());
        cv.put("edema", scorad.getEdema());
        cv.put("oozing", scorad.getOozing());
        cv.put("excoriation", scorad.getExcoriation());
        cv.put("lichenification", scorad.getLichenification());
        cv.put("xerosis", scorad.getXerosis());
        cv.put("pruritus", scorad.getPruritus());
        cv.put("insomnia", scorad.getInsomnia());
        cv.put("oScore", scorad.getoScore());
        cv.put("surveyId", scorad.getSurveyId());
        cv.put("answerId", scorad.getAnswerId());
        cv.put("version", scorad.getVersion());
        return db.insert("Scorad", null, cv);
    }

    /**
     * Overwrites every listed column of the row whose _id matches the object's id. The id must be
     * non-null, because it is unboxed for the return value.
     */
    public long update(Scorad scorad) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = getCommonContentValues(scorad, false);
        cv.put("date", scorad.getDate().getTime());
        cv.put("description", scorad.getDesc());
        cv.put("score", scorad.getScore());
        cv.put("underTwo", scorad.isUnderTwo());
        cv.put("areaHeadFront", scorad.getAreaHeadFront());
        cv.put("areaLeftArmFront", scorad.getAreaLeftArmFront());
        cv.put("areaRightArmFront", scorad.getAreaRightArmFront());
        cv.put("areaTrunkFront", scorad.getAreaTrunkFront());
        cv.put("areaGenital", scorad.getAreaGenital());
        cv.put("areaLeftLegFront", scorad.getAreaLeftLegFront());
        cv.put("areaRightLegFront", scorad.getAreaRightLegFront());
        cv.put("areaHeadBack", scorad.getAreaHeadBack());
        cv.put("areaLeftArmBack", scorad.getAreaLeftArmBack());
        cv.put("areaRightArmBack", scorad.getAreaRightArmBack());
        cv.put("areaTrunkBack", scorad.getAreaTrunkBack());
        cv.put("areaLeftLegBack", scorad.getAreaLeftLegBack());
        cv.put("areaRightLegBack", scorad.getAreaRightLegBack());
        cv.put("erythema", scorad.getErythema());
        cv.put("edema", scorad.getEdema());
        cv.put("oozing", scorad.getOozing());
        cv.put("excoriation", scorad.getExcoriation());
        cv.put("lichenification", scorad.getLichenification());
        cv.put("xerosis", scorad.getXerosis());
        cv.put("pruritus", scorad.getPruritus());
        cv.put("insomnia", scorad.getInsomnia());
        cv.put("oScore", scorad.getoScore());
        cv.put("surveyId", scorad.getSurveyId());
        cv.put("answerId", scorad.getAnswerId());
        cv.put("version", scorad.getVersion());
        // The count of affected rows is discarded. If no row matches, nothing is written and the
        // id is still returned.
        db.update("Scorad", cv, "_id=?", new String[]{String.valueOf(scorad.getId())});
        return scorad.getId();
    }

    /**
     * Returns the object's id whether or not a row was actually deleted.
     */
    public long delete(Scorad scorad) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Scorad", "_id=?", new String[]{String.valueOf(scorad.getId())});
        return scorad.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public Scorad getScorad(long id) {
        Scorad scorad = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Scorad", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so isAfterLast is
        // what detects "not found".
        c.moveToFirst();
        // This constructor takes no surveyId, answerId or version. Those three stored columns are
        // therefore not read into the returned object.
        if (!c.isAfterLast()) scorad = new Scorad(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getDouble(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("underTwo")) == 1,
                c.getInt(c.getColumnIndex("areaHeadFront")),
                c.getInt(c.getColumnIndex("areaLeftArmFront")),
                c.getInt(c.getColumnIndex("areaRightArmFront")),
                c.getInt(c.getColumnIndex("areaTrunkFront")),
                c.getInt(c.getColumnIndex("areaGenital")),
                c.getInt(c.getColumnIndex("areaLeftLegFront")),
                c.getInt(c.getColumnIndex("areaRightLegFront")),
                c.getInt(c.getColumnIndex("areaHeadBack")),
                c.getInt(c.getColumnIndex("areaLeftArmBack")),
                c.getInt(c.getColumnIndex("areaRightArmBack")),
                c.getInt(c.getColumnIndex("areaTrunkBack")),
                c.getInt(c.getColumnIndex("areaLeftLegBack")),
                c.getInt(c.getColumnIndex("areaRightLegBack")),
                c.getInt(c.getColumnIndex("erythema")),
                c.getInt(c.getColumnIndex("edema")),
                c.getInt(c.getColumnIndex("oozing")),
                c.getInt(c.getColumnIndex("excoriation")),
                c.getInt(c.getColumnIndex("lichenification")),
                c.getInt(c.getColumnIndex("xerosis")),
                c.getInt(c.getColumnIndex("pruritus")),
                c.getInt(c.getColumnIndex("insomnia")),
                c.getDouble(c.getColumnIndex("oScore")));
        c.close();
        return scorad;
    }

    /**
     * Returns every Scorad, newest first, and an empty list for an empty table. Unlike getScorad,
     * it also reads surveyId, answerId and version.
     */
    public ArrayList<Scorad> getAllScorads() {
        ArrayList<Scorad> scorads = new ArrayList<Scorad>();
        SQLiteDatabase db = getReadableDatabase();
        // Dates are stored as epoch milliseconds, so numeric descending order is newest first.
        Cursor c = db.query("Scorad", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Scorad scorad = new Scorad(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("underTwo")) == 1,
                    c.getInt(c.getColumnIndex("areaHeadFront")),
                    c.getInt(c.getColumnIndex("areaLeftArmFront")),
                    c.getInt(c.getColumnIndex("areaRightArmFront")),
                    c.getInt(c.getColumnIndex("areaTrunkFront")),
                    c.getInt(c.getColumnIndex("areaGenital")),
                    c.getInt(c.getColumnIndex("areaLeftLegFront")),
                    c.getInt(c.getColumnIndex("areaRightLegFront")),
                    c.getInt(c.getColumnIndex("areaHeadBack")),
                    c.getInt(c.getColumnIndex("areaLeftArmBack")),
                    c.getInt(c.getColumnIndex("areaRightArmBack")),
                    c.getInt(c.getColumnIndex("areaTrunkBack")),
                    c.getInt(c.getColumnIndex("areaLeftLegBack")),
                    c.getInt(c.getColumnIndex("areaRightLegBack")),
                    c.getInt(c.getColumnIndex("erythema")),
                    c.getInt(c.getColumnIndex("edema")),
                    c.getInt(c.getColumnIndex("oozing")),
                    c.getInt(c.getColumnIndex("excoriation")),
                    c.getInt(c.getColumnIndex("lichenification")),
                    c.getInt(c.getColumnIndex("xerosis")),
                    c.getInt(c.getColumnIndex("pruritus")),
                    c.getInt(c.getColumnIndex("insomnia")),
                    c.getDouble(c.getColumnIndex("oScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version")));
            scorads.add(scorad);
            c.moveToNext();
        }
        c.close();
        return scorads;
    }

    /**
     * Reads the same rows in the same order as getAllScorads. However, surveyId, answerId and
     * version are always set to 0 here, whatever the table holds.
     */
    public ArrayList<Scorad> getAllScoradsToUpdate() {
        ArrayList<Scorad> scorads = new ArrayList<Scorad>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Scorad", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Scorad scorad = new Scorad(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("underTwo")) == 1,
                    c.getInt(c.getColumnIndex("areaHeadFront")),
                    c.getInt(c.getColumnIndex("areaLeftArmFront")),
                    c.getInt(c.getColumnIndex("areaRightArmFront")),
                    c.getInt(c.getColumnIndex("areaTrunkFront")),
                    c.getInt(c.getColumnIndex("areaGenital")),
                    c.getInt(c.getColumnIndex("areaLeftLegFront")),
                    c.getInt(c.getColumnIndex("areaRightLegFront")),
                    c.getInt(c.getColumnIndex("areaHeadBack")),
                    c.getInt(c.getColumnIndex("areaLeftArmBack")),
                    c.getInt(c.getColumnIndex("areaRightArmBack")),
                    c.getInt(c.getColumnIndex("areaTrunkBack")),
                    c.getInt(c.getColumnIndex("areaLeftLegBack")),
                    c.getInt(c.getColumnIndex("areaRightLegBack")),
                    c.getInt(c.getColumnIndex("erythema")),
                    c.getInt(c.getColumnIndex("edema")),
                    c.getInt(c.getColumnIndex("oozing")),
                    c.getInt(c.getColumnIndex("excoriation")),
                    c.getInt(c.getColumnIndex("lichenification")),
                    c.getInt(c.getColumnIndex("xerosis")),
                    c.getInt(c.getColumnIndex("pruritus")),
                    c.getInt(c.getColumnIndex("insomnia")),
                    c.getDouble(c.getColumnIndex("oScore")),
                    0,
                    0,
                    0);
            scorads.add(scorad);
            c.moveToNext();
        }
        c.close();
        return scorads;
    }

    /**
     * Same upsert rule as insert(Scorad): an existing id routes to update, and any other case
     * inserts and returns the new row id or -1.
     */
    public long insert(Easi easi) {
        // The null check is required before getEasi unboxes the id.
        if (easi.getId() != null) {
            if (getEasi(easi.getId()) != null) return update(easi);
        }
        SQLiteDatabase db = getWritableDatabase();
        // The flag is true on insert and false on update, mirroring the Scorad path.
        ContentValues cv = getCommonContentValues(easi, true);
        // A null date throws here. Stored values are epoch milliseconds.
        cv.put("date", easi.getDate().getTime());
        cv.put("description", easi.getDesc());
        cv.put("score", easi.getScore());
        // Stored as 1 or 0, and read back in getEasi by comparing with 1.
        cv.put("underEight", easi.isUnderEight());
        cv.put("areaArms", easi.getAreaArms());
        cv.put("areaHead", easi.getAreaHead());
        cv.put("areaLegs", easi.getAreaLegs());
        cv.put("areaTrunk", easi.getAreaTrunk());
        cv.put("erythemaArms", easi.getErythemaArms());
        cv.put("erythemaHead", easi.getErythemaHead());
        cv.put("erythemaLegs", easi.getErythemaLegs());
        cv.put("erythemaTrunk", easi.getErythemaTrunk());
        cv.put("infiltrationArms", easi.getInfiltrationArms());
        cv.put("infiltrationHead", easi.getInfiltrationHead());
        cv.put("infiltrationLegs", easi.getInfiltrationLegs());
        cv.put("infiltrationTrunk", easi.getInfiltrationTrunk());
        cv.put("excoriationArms", easi.getExcoriationArms());
        cv.put("excoriationHead", easi.getExcoriationHead());
        cv.put("excoriationLegs", easi.getExcoriationLegs());
        cv.put("excoriationTrunk", easi.getExcoriationTrunk());
        cv.put("lichenificationArms", easi.getLichenificationArms());
        cv.put("lichenificationHead", easi.getLichenificationHead());
        cv.put("lichenificationLegs", easi.getLichenificationLegs());
        cv.put("lichenificationTrunk", easi.getLichenificationTrunk());
        cv.put("surveyId", easi.getSurveyId());
        cv.put("answerId", easi.getAnswerId());
        cv.put("version", easi.getVersion());
        return db.insert("Easi", null, cv);
    }

    /**
     * Overwrites the Easi row with a matching _id. The id must be non-null, and it is returned
     * even when no row matched.
     */
    public long update(Easi easi) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = getCommonContentValues(easi, false);
        cv.put("date", easi.getDate().getTime());
        cv.put("description", easi.getDesc());
        cv.put("score", easi.getScore());
        cv.put("underEight", easi.isUnderEight());
        cv.put("areaArms", easi.getAreaArms());
        cv.put("areaHead", easi.getAreaHead());
        cv.put("areaLegs", easi.getAreaLegs());
        cv.put("areaTrunk", easi.getAreaTrunk());
        cv.put("erythemaArms", easi.getErythemaArms());
        cv.put("erythemaHead", easi.getErythemaHead());
        cv.put("erythemaLegs", easi.getErythemaLegs());
        cv.put("erythemaTrunk", easi.getErythemaTrunk());
        cv.put("infiltrationArms", easi.getInfiltrationArms());
        cv.put("infiltrationHead", easi.getInfiltrationHead());
        cv.put("infiltrationLegs", easi.getInfiltrationLegs());
        cv.put("infiltrationTrunk", easi.getInfiltrationTrunk());
        cv.put("excoriationArms", easi.getExcoriationArms());
        cv.put("excoriationHead", easi.getExcoriationHead());
        cv.put("excoriationLegs", easi.getExcoriationLegs());
        cv.put("excoriationTrunk", easi.getExcoriationTrunk());
        cv.put("lichenificationArms", easi.getLichenificationArms());
        cv.put("lichenificationHead", easi.getLichenificationHead());
        cv.put("lichenificationLegs", easi.getLichenificationLegs());
        cv.put("lichenificationTrunk", easi.getLichenificationTrunk());
        cv.put("surveyId", easi.getSurveyId());
        cv.put("answerId", easi.getAnswerId());
        cv.put("version", easi.getVersion());
        db.update("Easi", cv, "_id=?", new String[]{String.valueOf(easi.getId())});
        return easi.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted.
     */
    public long delete(Easi easi) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Easi", "_id=?", new String[]{String.valueOf(easi.getId())});
        return easi.getId();
    }

    /**
     * Returns null when no Easi row has this id.
     */
    public Easi getEasi(long id) {
        Easi easi = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Easi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        // This constructor takes no surveyId, answerId or version, so those stored columns are not
        // read back here.
        if (!c.isAfterLast()) easi = new Easi(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getDouble(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("underEight")) == 1,
                c.getInt(c.getColumnIndex("areaArms")),
                c.getInt(c.getColumnIndex("areaHead")),
                c.getInt(c.getColumnIndex("areaLegs")),
                c.getInt(c.getColumnIndex("areaTrunk")),
                c.getInt(c.getColumnIndex("erythemaArms")),
                c.getInt(c.getColumnIndex("erythemaHead")),
                c.getInt(c.getColumnIndex("erythemaLegs")),
                c.getInt(c.getColumnIndex("erythemaTrunk")),
                c.getInt(c.getColumnIndex("infiltrationArms")),
                c.getInt(c.getColumnIndex("infiltrationHead")),
                c.getInt(c.getColumnIndex("infiltrationLegs")),
                c.getInt(c.getColumnIndex("infiltrationTrunk")),
                c.getInt(c.getColumnIndex("excoriationArms")),
                c.getInt(c.getColumnIndex("excoriationHead")),
                c.getInt(c.getColumnIndex("excoriationLegs")),
                c.getInt(c.getColumnIndex("excoriationTrunk")),
                c.getInt(c.getColumnIndex("lichenificationArms")),
                c.getInt(c.getColumnIndex("lichenificationHead")),
                c.getInt(c.getColumnIndex("lichenificationLegs")),
                c.getInt(c.getColumnIndex("lichenificationTrunk")));
        c.close();
        return easi;
    }

	/**
	 * Reads and writes Easi, Wound, WoundQuestion, Pain and Flqa records, each in a table of the same
	 * name and keyed by _id. Every read selects "*" and looks columns up by name. A column missing
	 * from a table gives index -1, and the getter on that index fails, so column names here must match
	 * the schema exactly.
	 */

	/*
	 * ------------------------------------------------------------------------
	 *                                	 E A S I
	 * ------------------------------------------------------------------------
	 */
	
	/**
	 * returns all EASIs with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Easi> getAllEasis() {
        ArrayList<Easi> list = new ArrayList<Easi>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Easi", 
        		new String[]{"*"}, null, null, null, null,
        		"date DESC");
        
        // With no rows moveToFirst() puts the cursor after the last row, so the loop never runs
        // and an empty list is returned, never null.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// underEight is stored as an int: only 1 reads as true, and 0 or any other value reads
        	// as false.
        	list.add(new Easi(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("underEight"))==1,
        		cursor.getInt(cursor.getColumnIndex("areaArms")), cursor.getInt(cursor.getColumnIndex("areaHead")), cursor.getInt(cursor.getColumnIndex("areaLegs")), cursor.getInt(cursor.getColumnIndex("areaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("erythemaArms")), cursor.getInt(cursor.getColumnIndex("erythemaHead")), cursor.getInt(cursor.getColumnIndex("erythemaLegs")), cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("infiltrationArms")), cursor.getInt(cursor.getColumnIndex("infiltrationHead")), cursor.getInt(cursor.getColumnIndex("infiltrationLegs")), cursor.getInt(cursor.getColumnIndex("infiltrationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("excoriationArms")), cursor.getInt(cursor.getColumnIndex("excoriationHead")), cursor.getInt(cursor.getColumnIndex("excoriationLegs")), cursor.getInt(cursor.getColumnIndex("excoriationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("lichenificationArms")), cursor.getInt(cursor.getColumnIndex("lichenificationHead")), cursor.getInt(cursor.getColumnIndex("lichenificationLegs")), cursor.getInt(cursor.getColumnIndex("lichenificationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	
    /**
	 * returns all EASIs with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Easi> getAllEasisToUpdate() {
        ArrayList<Easi> list = new ArrayList<Easi>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Easi", 
        		new String[]{"*"}, 
        					  null, null, null, null,
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllEasis(), but surveyId, answerId and version are set to
        	// 0 here instead of the stored values.
        	list.add(new Easi(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("underEight"))==1,
        		cursor.getInt(cursor.getColumnIndex("areaArms")), cursor.getInt(cursor.getColumnIndex("areaHead")), cursor.getInt(cursor.getColumnIndex("areaLegs")), cursor.getInt(cursor.getColumnIndex("areaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("erythemaArms")), cursor.getInt(cursor.getColumnIndex("erythemaHead")), cursor.getInt(cursor.getColumnIndex("erythemaLegs")), cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("infiltrationArms")), cursor.getInt(cursor.getColumnIndex("infiltrationHead")), cursor.getInt(cursor.getColumnIndex("infiltrationLegs")), cursor.getInt(cursor.getColumnIndex("infiltrationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("excoriationArms")), cursor.getInt(cursor.getColumnIndex("excoriationHead")), cursor.getInt(cursor.getColumnIndex("excoriationLegs")), cursor.getInt(cursor.getColumnIndex("excoriationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("lichenificationArms")), cursor.getInt(cursor.getColumnIndex("lichenificationHead")), cursor.getInt(cursor.getColumnIndex("lichenificationLegs")), cursor.getInt(cursor.getColumnIndex("lichenificationTrunk")),
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

	
	
	/*
	 * ------------------------------------------------------------------------
	 *                              W O U N D     Q .
	 * ------------------------------------------------------------------------
	 */

	/**
	 * inserts or updates a wound
	 * @param wound
	 */
	public long insert(Wound wound) {
		// Upsert rule: a null id, or an id with no stored row, takes the insert path; an id that
		// already has a row is sent to update(). The id is unboxed for the lookup, so the null
		// test must come first or a null id would throw.
		if (wound.getId()==null || this.getWound(wound.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        // The flag is true on the insert path and false in update(); the same object is passed
	        // either way.
	        ContentValues cvalues = this.getCommonContentValues(wound, true);
	        // Dates are stored as milliseconds since the epoch, so a Date of 1000 ms is stored as
	        // 1000. The "date DESC" ordering in the list queries therefore puts the newest record
	        // first.
	        cvalues.put("date", wound.getDate().getTime());
			cvalues.put("description", wound.getDesc());
			cvalues.put("score", wound.getScore());
        	cvalues.put("surveyId", wound.getSurveyId());
        	cvalues.put("answerId", wound.getAnswerId());
        	cvalues.put("version", wound.getVersion());
	        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, so callers
	        // get the stored id and not the object's own id.
	        return db.insert("Wound", null, cvalues);
		}
		else
			return update(wound);
	}

	/**
	 * updates a wound
	 * @param wound
	 * @return id
	 */
	public long update(Wound wound) {
		// Precondition: getId() must be non-null, because the return statement unboxes it and the
		// "_id=?" argument would otherwise be the text "null".
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(wound, false);
        cvalues.put("date", wound.getDate().getTime());
		cvalues.put("description", wound.getDesc());
		cvalues.put("score", wound.getScore());
        cvalues.put("surveyId", wound.getSurveyId());
        cvalues.put("answerId", wound.getAnswerId());
        cvalues.put("version", wound.getVersion());
        // The id is returned whether or not a row matched. An id with no stored row changes
        // nothing and still comes back unchanged.
        db.update("Wound", cvalues, "_id=?", new String[]{String.valueOf(wound.getId())});
        return wound.getId();
	}
	
	/**
	 * deletes a wound
	 * @param wound
	 * @return id
	 */
	public long delete(Wound wound) {
		// Deleting an id that has no row removes nothing and still returns that id. The id must be
		// non-null for the same unboxing reason as in update().
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Wound", "_id=?", new String[]{String.valueOf(wound.getId())});
		return wound.getId();
	}
	
	/**
	 * gets a wound
	 * @param woundId
	 * @return wound
	 */
	public Wound getWound(long woundId) {
		Wound wound=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(woundId)}, 
        		null, null, null);
        
        // On an empty cursor moveToFirst() leaves it after the last row, so the check below fails
        // and null is returned for an unknown id. insert() relies on that null.
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			wound = new Wound(
					cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
					cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return wound;
	}

	/**
	 * returns all wounds with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Wound> getAllWounds() {
        ArrayList<Wound> list = new ArrayList<Wound>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new Wound(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns all wounds with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Wound> getAllWoundsToUpdate() {
        ArrayList<Wound> list = new ArrayList<Wound>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", 
        		new String[]{"*"},
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllWounds(), but surveyId, answerId and version are set to
        	// 0 instead of the stored values.
        	list.add(new Wound(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	


	/*
	 * ------------------------------------------------------------------------
	 *                         W O U N D     Q U E S T I O N S
	 * ------------------------------------------------------------------------
	 */

	/**
	 * inserts or updates a question
	 * @param question
	 */
	public long insert(WoundQuestion question) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (question.getId()==null || this.getWoundQuestion(question.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(question, true);
	        // The put order here does not matter; only the column names count. The constructor in
	        // the getters, however, takes id, indexSelected, sort, value, woundId in that order.
	        cvalues.put("indexSelected", question.getIndexSelected());
        	cvalues.put("woundId", question.getWoundId());
        	cvalues.put("sort", question.getSort());
        	cvalues.put("value", question.getValue());
	        return db.insert("WoundQuestion", null, cvalues);
		}
		else
			return update(question);
	}

	/**
	 * updates a question
	 * @param question
	 */
	public long update(WoundQuestion question) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(question, false);
        cvalues.put("indexSelected", question.getIndexSelected());
    	cvalues.put("woundId", question.getWoundId());
    	cvalues.put("sort", question.getSort());
    	cvalues.put("value", question.getValue());
        db.update("WoundQuestion", cvalues, "_id=?", new String[]{String.valueOf(question.getId())});
        return question.getId();
	}
	
	/**
	 * deletes a wound question
	 * @param question
	 * @return id
	 */
	public long delete(WoundQuestion question) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("WoundQuestion", "_id=?", new String[]{String.valueOf(question.getId())});
		return question.getId();
	}

	/**
	 * gets a question
	 * @param questionId
	 * @return a wound question
	 */
	public WoundQuestion getWoundQuestion(long questionId) {
		WoundQuestion question=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(questionId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
        	// Argument order is id, indexSelected, sort, value, woundId, which differs from the
        	// column order used on write. Swapping sort and woundId would still compile, since
        	// both are read as long.
        	question = new WoundQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
					cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId")));
        }
        cursor.close();
        return question;
	}
	
	/**
	 * returns all wound questions ordered by sort
	 * @return list
	 */
	public ArrayList<WoundQuestion> getAllWoundQuestions() {
        ArrayList<WoundQuestion> list = new ArrayList<WoundQuestion>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Questions come back by ascending sort value. Rows with equal sort values have no defined
        // order between them.
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		null, null, 
        		null, null, 
        		"sort ASC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new WoundQuestion(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
        		cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * return wound questions by wound ordered by sort
	 * @param woundId
	 * @return list
	 */
	public ArrayList<WoundQuestion> getAllWoundQuestionsByWound(long woundId) {
        ArrayList<WoundQuestion> list = new ArrayList<WoundQuestion>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Only questions whose woundId equals the given id are returned, ordered by sort. An
        // unknown wound id gives an empty list.
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		"woundId=?", new String[]{String.valueOf(woundId)}, 
        		null, null, 
        		"sort ASC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new WoundQuestion(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
        		cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

	

	/*
	 * ------------------------------------------------------------------------
	 *                                	 P A I N
	 * ------------------------------------------------------------------------
	 */
	
	/**
	 * inserts or updates a pain
	 * @param pain
	 */
	public long insert(Pain pain) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (pain.getId()==null || this.getPain(pain.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(pain, true);
	        cvalues.put("date", pain.getDate().getTime());
			cvalues.put("description", pain.getDesc());
			cvalues.put("score", pain.getScore());
	        cvalues.put("questionnaireId", pain.getQuestionnaireId());
	        cvalues.put("surveyId", pain.getSurveyId());
        	cvalues.put("answerId", pain.getAnswerId());
        	cvalues.put("version", pain.getVersion());
	        return db.insert("Pain", null, cvalues);
		}
		else
			return update(pain);
	}

	/**
	 * updates a pain
	 * @param pain
	 * @return id
	 */
	public long update(Pain pain) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(pain, false);
        cvalues.put("date", pain.getDate().getTime());
		cvalues.put("description", pain.getDesc());
		cvalues.put("score", pain.getScore());
        cvalues.put("questionnaireId", pain.getQuestionnaireId());
        cvalues.put("surveyId", pain.getSurveyId());
        cvalues.put("answerId", pain.getAnswerId());
        cvalues.put("version", pain.getVersion());
        db.update("Pain", cvalues, "_id=?", new String[]{String.valueOf(pain.getId())});
        return pain.getId();
	}
	
	/**
	 * deletes a pain
	 * @param pain
	 * @return id
	 */
	public long delete(Pain pain) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Pain", "_id=?", new String[]{String.valueOf(pain.getId())});
		return pain.getId();
	}
	
	/**
	 * gets a pain
	 * @param painId
	 * @return pain
	 */
	public Pain getPain(long painId) {
		Pain pain=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(painId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			// Pain scores are read with getInt, while the Easi, Wound and Flqa scores are read
			// with getDouble.
			pain = new Pain(
				cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
				cursor.getLong(cursor.getColumnIndex("questionnaireId")),
				cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return pain;
	}
	
	/**
	 * returns all pain with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Pain> getAllPains() {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId")),
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns all pain with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Pain> getAllPainsToUpdate() {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllPains(), but surveyId, answerId and version are set to
        	// 0 instead of the stored values.
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId")),
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns pains of one questionnaire sorted by date (decreasing)
	 * @param questionnaireId
	 * @return list
	 */
	public ArrayList<Pain> getAllPainsByQuestionnaire(long questionnaireId) {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Only pains whose questionnaireId equals the argument are returned, newest date first. An
        // unknown id gives an empty list.
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"},
        		"questionnaireId=?", new String[]{String.valueOf(questionnaireId)}, 
        		null, null,
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// This uses the Pain constructor without surveyId, answerId or version, so those three
        	// columns are not read for this list.
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	

	/*
	 * ------------------------------------------------------------------------
	 *                                	 F L Q A
	 * ------------------------------------------------------------------------
	 */
	
	public long insert(Flqa flqa) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (flqa.getId()==null || this.getFlqa(flqa.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(flqa, true);
	        cvalues.put("date", flqa.getDate().getTime());
			cvalues.put("description", flqa.getDesc());
			cvalues.put("score", flqa.getScore());
	        cvalues.put("stateOfHealth", flqa.getStateOfHealth());
	        cvalues.put("skinCondition", flqa.getSkinCondition());
	        cvalues.put("qualityOfLife", flqa.getQualityOfLife());
        	cvalues.put("surveyId", flqa.getSurveyId());
        	cvalues.put("answerId", flqa.getAnswerId());
        	cvalues.put("version", flqa.getVersion());
	        return db.insert("Flqa", null, cvalues);
		}
		else
			return update(flqa);
	}

	/**
	 * Same contract as update(Wound): the id must be non-null, and it is returned even when no row
	 * matched.
	 */
	public long update(Flqa flqa) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(flqa, false);
        cvalues.put("date", flqa.getDate().getTime());
		cvalues.put("description", flqa.getDesc());
		cvalues.put("score", flqa.getScore());
        cvalues.put("stateOfHealth", flqa.getStateOfHealth());
        cvalues.put("skinCondition", flqa.getSkinCondition());
        cvalues.put("qualityOfLife", flqa.getQualityOfLife());
        cvalues.put("surveyId", flqa.getSurveyId());
        cvalues.put("answerId", flqa.getAnswerId());
        cvalues.put("version", flqa.getVersion());
        db.update("Flqa", cvalues, "_id=?", new String[]{String.valueOf(flqa.getId())});
        return flqa.getId();
	}
	
	/**
	 * Same contract as delete(Wound): a missing row is a no-op and the id is still returned.
	 */
	public long delete(Flqa flqa) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Flqa", "_id=?", new String[]{String.valueOf(flqa.getId())});
		return flqa.getId();
	}
	
	/**
	 * Returns null when no row has this id; insert(Flqa) uses that null to choose between insert
	 * and update.
	 */
	public Flqa getFlqa(long flqaId) {
		Flqa flqa=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Flqa", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(flqaId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			// Only id, date, description, score and the three rating columns are read here.
			// surveyId, answerId and version are written by insert and update but not passed to
			// this constructor.
			flqa = new Flqa(
				cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
				cursor.getInt(cursor.getColumnIndex("stateOfHealth")), cursor.getInt(cursor.getColumnIndex("skinCondition")), cursor.getInt(cursor.getColumnIndex("qualityOfLife")));
        }
        cursor.close();
        return flqa;
	}

    /**
     * Reads and writes Flqa, NappaQol and NappaPbi records and their question rows, one table per
     * type, each row keyed by its "_id" column. Every read opens its own cursor and closes it before
     * returning, so no cursor is ever handed to a caller.
     */

    // get all flqas
    public ArrayList<Flqa> getAllFlqas() {
        ArrayList<Flqa> flqas = new ArrayList<Flqa>();
        String[] columns = new String[]{"*"};
        // Sorting by "date DESC" puts the newest records first in the list.
        Cursor cursor = getReadableDatabase().query("Flqa" , columns, null, null, null, null,
                "date DESC");
        // On an empty table moveToFirst leaves the cursor after the last row. The loop then never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            Flqa flqa = new Flqa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("stateOfHealth")),
                    cursor.getInt(cursor.getColumnIndex("skinCondition")),
                    cursor.getInt(cursor.getColumnIndex("qualityOfLife")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            flqas.add(flqa);
            // Without this step the cursor never reaches isAfterLast and the loop never ends.
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    // get all flqas, with survey id, answer id and version left at 0
    public ArrayList<Flqa> getAllFlqasToUpdate() {
        ArrayList<Flqa> flqas = new ArrayList<Flqa>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("Flqa" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The three trailing zeros stand in for surveyId, answerId and version. The returned
            // objects never carry the stored values of these columns, even when the row has them.
            Flqa flqa = new Flqa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("stateOfHealth")),
                    cursor.getInt(cursor.getColumnIndex("skinCondition")),
                    cursor.getInt(cursor.getColumnIndex("qualityOfLife")),
                    0,
                    0,
                    0);
            flqas.add(flqa);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public long insert(FlqaQuestion flqaQuestion) {
        // This works as an upsert. A question whose id is set and already stored is rewritten
        // through update, which returns that same id. Only a null id, or an id with no stored row,
        // leads to a new insert. The id is boxed, so the null check has to come before the id is
        // unboxed for the lookup.
        if ((flqaQuestion.getId() != null) && (getFlqaQuestion(flqaQuestion.getId()) != null)) {
            return update(flqaQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        // The flag is true here and false in update. It is the only difference between the two
        // calls, so the shared columns are built by one helper for both paths.
        ContentValues contentValues = getCommonContentValues(flqaQuestion, true);
        contentValues.put("indexSelected", flqaQuestion.getIndexSelected());
        contentValues.put("flqaId", flqaQuestion.getFlqaId());
        contentValues.put("sort", flqaQuestion.getSort());
        contentValues.put("value", flqaQuestion.getValue());
        // Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails. A -1
        // therefore means nothing was written, while the update path always returns the existing
        // id.
        return database.insert("FlqaQuestion", null, contentValues);
    }

    public long update(FlqaQuestion flqaQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(flqaQuestion, false);
        contentValues.put("indexSelected", flqaQuestion.getIndexSelected());
        contentValues.put("flqaId", flqaQuestion.getFlqaId());
        contentValues.put("sort", flqaQuestion.getSort());
        contentValues.put("value", flqaQuestion.getValue());
        // The count of changed rows is dropped, so the id is returned even when no row matched.
        database.update("FlqaQuestion", contentValues, "_id=?",
                new String[]{ String.valueOf(flqaQuestion.getId()) });
        return flqaQuestion.getId();
    }

    public long delete(FlqaQuestion flqaQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        // As with update, the id is returned whether or not a row was removed.
        database.delete("FlqaQuestion", "_id=?",
                new String[]{ String.valueOf(flqaQuestion.getId()) });
        return flqaQuestion.getId();
    }

    public FlqaQuestion getFlqaQuestion(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        FlqaQuestion flqaQuestion = null;
        // The result is null, not an empty object, when no row has this id. The insert method
        // relies on that null to choose between inserting and updating.
        if (!cursor.isAfterLast()) {
            flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
        }
        cursor.close();
        return flqaQuestion;
    }

    public ArrayList<FlqaQuestion> getAllFlqaQuestions() {
        ArrayList<FlqaQuestion> flqas = new ArrayList<FlqaQuestion>();
        String[] columns = new String[]{"*"};
        // Rows are ordered by sort alone, across every Flqa, so questions of different Flqas
        // interleave when their sort values overlap. For the questions of one Flqa, use
        // getAllFlqaQuestionsByFlqa.
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns, null, null, null,
                null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            FlqaQuestion flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
            flqas.add(flqaQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public ArrayList<FlqaQuestion> getAllFlqaQuestionsByFlqa(long flqaId) {
        ArrayList<FlqaQuestion> flqas = new ArrayList<FlqaQuestion>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns,
                "flqaId=?", new String[] { String.valueOf(flqaId) }, null, null,
                "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            FlqaQuestion flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
            flqas.add(flqaQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public long insert(NappaQol nappaQol) {
        // This is the same upsert as for FlqaQuestion: only a null id, or an id with no stored
        // row, reaches the insert below.
        if ((nappaQol.getId() != null) && (getNappaQol(nappaQol.getId()) != null)) {
            return update(nappaQol);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQol, true);
        // The date is stored as epoch milliseconds through getTime and read back with getLong. For
        // example, a Date one second after the epoch is stored as 1000. The date must be non-null,
        // or this line throws before anything is written.
        contentValues.put("date", nappaQol.getDate().getTime());
        contentValues.put("description", nappaQol.getDesc());
        contentValues.put("score", nappaQol.getScore());
        contentValues.put("surveyId", nappaQol.getSurveyId());
        contentValues.put("answerId", nappaQol.getAnswerId());
        contentValues.put("version", nappaQol.getVersion());
        return database.insert("NappaQol", null, contentValues);
    }

    public long update(NappaQol nappaQol) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQol, false);
        contentValues.put("date", nappaQol.getDate().getTime());
        contentValues.put("description", nappaQol.getDesc());
        contentValues.put("score", nappaQol.getScore());
        contentValues.put("surveyId", nappaQol.getSurveyId());
        contentValues.put("answerId", nappaQol.getAnswerId());
        contentValues.put("version", nappaQol.getVersion());
        // The row count is dropped here too, and the object's id is returned unchanged.
        database.update("NappaQol", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaQol.getId()) });
        return nappaQol.getId();
    }

    public long delete(NappaQol nappaQol) {
        SQLiteDatabase database = getWritableDatabase();
        // Only the NappaQol row is removed here. Question rows whose nappaQolId points at it stay
        // in NappaQolQuestion.
        database.delete("NappaQol", "_id=?",
                new String[]{ String.valueOf(nappaQol.getId()) });
        return nappaQol.getId();
    }

    public NappaQol getNappaQol(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaQol nappaQol = null;
        // The result is null when the id is not stored, which is what insert tests for.
        if(! cursor.isAfterLast()) {
            nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return nappaQol;
    }

    // get all nappaQols
    public ArrayList<NappaQol> getAllNappaQols() {
        ArrayList<NappaQol> nappaQols = new ArrayList<NappaQol>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQol nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            nappaQols.add(nappaQol);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQols;
    }

    public ArrayList<NappaQol> getAllNappaQolsToUpdate() {
        ArrayList<NappaQol> nappaQols = new ArrayList<NappaQol>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The last three arguments are fixed at 0 in place of surveyId, answerId and version.
            // The other fields come from the row as in getAllNappaQols.
            NappaQol nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0);
            nappaQols.add(nappaQol);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQols;
    }

    public long insert(NappaQolQuestion nappaQolQuestion) {
        // The upsert rule applies here as well: a set id that is already stored sends the question
        // to update instead.
        if ((nappaQolQuestion.getId() != null) && (getNappaQolQuestion(nappaQolQuestion.getId())
                != null)) {
            return update(nappaQolQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQolQuestion, true);
        contentValues.put("indexSelected",
                nappaQolQuestion.getIndexSelected());
        contentValues.put("nappaQolId", nappaQolQuestion.getNappaQolId());
        contentValues.put("sort", nappaQolQuestion.getSort());
        contentValues.put("value", nappaQolQuestion.getValue());
        return database.insert("NappaQolQuestion", null, contentValues);
    }

    public long update(NappaQolQuestion nappaQolQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQolQuestion, false);
        contentValues.put("indexSelected",
                nappaQolQuestion.getIndexSelected());
        contentValues.put("nappaQolId", nappaQolQuestion.getNappaQolId());
        contentValues.put("sort", nappaQolQuestion.getSort());
        contentValues.put("value", nappaQolQuestion.getValue());
        database.update("NappaQolQuestion", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaQolQuestion.getId()) });
        return nappaQolQuestion.getId();
    }

    public long delete(NappaQolQuestion nappaQolQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("NappaQolQuestion", "_id=?",
                new String[]{ String.valueOf(nappaQolQuestion.getId()) });
        return nappaQolQuestion.getId();
    }

    public NappaQolQuestion getNappaQolQuestion(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaQolQuestion nappaQolQuestion = null;
        if (!cursor.isAfterLast()) {
            nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
        }
        cursor.close();
        return nappaQolQuestion;
    }

    public ArrayList<NappaQolQuestion> getAllNappaQolQuestions() {
        ArrayList<NappaQolQuestion> nappaQolQuestions = new ArrayList<NappaQolQuestion>();
        String[] columns = new String[]{"*"};
        // Rows are ordered by sort across all NappaQol records. getAllNappaQolQuestionsByNappaQol
        // narrows them to one record.
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns, null, null, null,
                null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQolQuestion nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
            nappaQolQuestions.add(nappaQolQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQolQuestions;
    }

    public ArrayList<NappaQolQuestion> getAllNappaQolQuestionsByNappaQol(long nappaQolId) {
        ArrayList<NappaQolQuestion> nappaQolQuestions = new ArrayList<NappaQolQuestion>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns,
                "nappaQolId=?", new String[] { String.valueOf(nappaQolId) },
                null, null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQolQuestion nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
            nappaQolQuestions.add(nappaQolQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQolQuestions;
    }

    public long insert(NappaPbi nappaPbi) {
        // A stored id routes to update, so calling insert twice with the same object rewrites the
        // row and does not duplicate it.
        if ((nappaPbi.getId() != null) && (getNappaPbi(nappaPbi.getId()) != null)) {
            return update(nappaPbi);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbi, true);
        contentValues.put("date", nappaPbi.getDate().getTime());
        contentValues.put("description", nappaPbi.getDesc());
        contentValues.put("pbq", nappaPbi.getPbq());
        contentValues.put("pnq", nappaPbi.getPnq());
        contentValues.put("score", nappaPbi.getScore());
        // The Boolean is written through ContentValues, which SQLite stores as 1 or 0. Readers map
        // it back with "== 1", so true round-trips as 1, and any other stored number reads as
        // false.
        contentValues.put("dontKnow", nappaPbi.isDontKnow());
        contentValues.put("sinceWhen", nappaPbi.getSinceWhen());
        contentValues.put("treatment", nappaPbi.getTreatment());
        contentValues.put("surveyId", nappaPbi.getSurveyId());
        contentValues.put("answerId", nappaPbi.getAnswerId());
        contentValues.put("version", nappaPbi.getVersion());
        return database.insert("NappaPbi", null, contentValues);
    }

    public long update(NappaPbi nappaPbi) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbi, false);
        // The date is in epoch milliseconds here too, and it must be non-null for the update to
        // run.
        contentValues.put("date", nappaPbi.getDate().getTime());
        contentValues.put("description", nappaPbi.getDesc());
        contentValues.put("pbq", nappaPbi.getPbq());
        contentValues.put("pnq", nappaPbi.getPnq());
        contentValues.put("score", nappaPbi.getScore());
        contentValues.put("dontKnow", nappaPbi.isDontKnow());
        contentValues.put("sinceWhen", nappaPbi.getSinceWhen());
        contentValues.put("treatment", nappaPbi.getTreatment());
        contentValues.put("surveyId", nappaPbi.getSurveyId());
        contentValues.put("answerId", nappaPbi.getAnswerId());
        contentValues.put("version", nappaPbi.getVersion());
        database.update("NappaPbi", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaPbi.getId()) });
        return nappaPbi.getId();
    }

    public long delete(NappaPbi nappaPbi) {
        SQLiteDatabase database = getWritableDatabase();
        // Only the NappaPbi row goes. Its NappaPbiQuestion rows, linked by nappaPbiId, are left in
        // place.
        database.delete("NappaPbi", "_id=?",
                new String[]{ String.valueOf(nappaPbi.getId()) });
        return nappaPbi.getId();
    }

    public NappaPbi getNappaPbi(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaPbi nappaPbi = null;
        // The result is null when no NappaPbi row has this id.
        if (!cursor.isAfterLast()) {
            nappaPbi = new NappaPbi(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return nappaPbi;
    }

    // get all nappaPbis
    public ArrayList<NappaPbi> getAllNappaPbis() {
        ArrayList<NappaPbi> nappaPbis = new ArrayList<NappaPbi>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaPbi nappaPbi = new NappaPbi(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            nappaPbis.add(nappaPbi);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaPbis;
    }

    public ArrayList<NappaPbi> getAllNappaPbisToUpdate() {
        ArrayList<NappaPbi> nappaPbis = new ArrayList<NappaPbi>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The dontKnow, sinceWhen and treatment columns are still read from the row. Only
            // surveyId, answerId and version are fixed at 0.
            NappaPbi nappaPbi = new NappaPbi(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    0,
                    0,
                    0);
            nappaPbis.add(nappaPbi);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaPbis;
    }

    public long insert(NappaPbiQuestion nappaPbiQuestion) {
        // The same upsert check as the other question types applies: a set id with an existing row
        // is handed to update, and that id is returned.
        if ((nappaPbiQuestion.getId() != null) && (getNappaPbiQuestion(nappaPbiQuestion.getId())
                != null)) {
            return update(nappaPbiQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbiQuestion, true);
        contentValues.put("indexSelected",
                nappaPbiQuestion.getIndexSelected());
        contentValues.put("nappaPbiId", nappaPbiQuestion.getNappaPbiId());
        contentValues.put("sort", nappaPbiQuestion.getSort());
        contentValues.put("value", nappaPbiQuestion.getValue());
        // The result is the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("NappaPbiQuestion", null, contentValues);
    }

    /**
     * Read and write helpers for the NappaPbiQuestion and NappaClin tables. Rows are always matched on
     * the _id column, and every method closes its cursor before it returns.
     */

    /**
     * Writes every question column except _id onto the row whose _id equals the object's id. No
     * row is created if none matches.
     */
    public long update(NappaPbiQuestion object) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, false);
        values.put("indexSelected", Integer.valueOf(object.getIndexSelected()));
        values.put("nappaPbiId", Long.valueOf(object.getNappaPbiId()));
        values.put("sort", Long.valueOf(object.getSort()));
        values.put("value", Integer.valueOf(object.getValue()));
        // The result of db.update is ignored, so the object's id is returned even when no row
        // matched.
        db.update("NappaPbiQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(NappaPbiQuestion object) {
        // The delete count is not checked. The id is returned whether or not a row was removed.
        getWritableDatabase().delete("NappaPbiQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public NappaPbiQuestion getNappaPbiQuestion(long id) {
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        // If no row has this _id, the cursor is empty, isAfterLast is true and the method returns
        // null.
        c.moveToFirst();
        NappaPbiQuestion nappaPbiQuestion = null;
        if (!c.isAfterLast()) {
            // The constructor order is id, indexSelected, sort, value, nappaPbiId. This differs
            // from the order the columns are put in update, so match the arguments by name, not by
            // position in update.
            nappaPbiQuestion = new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId")));
        }
        // The cursor is closed on both the found and not-found paths before returning.
        c.close();
        return nappaPbiQuestion;
    }

    public ArrayList<NappaPbiQuestion> getAllNappaPbiQuestions() {
        ArrayList<NappaPbiQuestion> list = new ArrayList<>();
        // Rows come back in ascending sort order, so list position follows the sort column. An
        // empty table gives an empty list, not null.
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId"))));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    public ArrayList<NappaPbiQuestion> getAllNappaPbiQuestionsByNappaPbi(long nappaPbiId) {
        ArrayList<NappaPbiQuestion> list = new ArrayList<>();
        // Only questions linked to this nappaPbiId are returned, ordered by sort. With no matches
        // the result is an empty list.
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, "nappaPbiId=?", new String[]{String.valueOf(nappaPbiId)}, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId"))));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    public long insert(NappaClin object) {
        // The null check comes first so that getNappaClin, which needs a primitive long, only runs
        // when an id is present. A null id, or an id with no stored row, leads to an insert.
        // Otherwise the call turns into an update of the existing row.
        if (object.getId() == null || getNappaClin(object.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            // The insert path passes true here, while both update methods pass false. Changing
            // either flag changes which common columns each path writes.
            ContentValues values = getCommonContentValues(object, true);
            // The date is stored as epoch milliseconds. getNappaClin reads it back with getLong,
            // so the column must stay an integer.
            values.put("date", Long.valueOf(object.getDate().getTime()));
            values.put("description", object.getDesc());
            values.put("score", Integer.valueOf(object.getScore()));
            values.put("bed1LeftFoot", Integer.valueOf(object.getBed1LeftFoot()));
            values.put("bed1LeftHand", Integer.valueOf(object.getBed1LeftHand()));
            values.put("bed1RightFoot", Integer.valueOf(object.getBed1RightFoot()));
            values.put("bed1RightHand", Integer.valueOf(object.getBed1RightHand()));
            values.put("bed2LeftFoot", Integer.valueOf(object.getBed2LeftFoot()));
            values.put("bed2LeftHand", Integer.valueOf(object.getBed2LeftHand()));
            values.put("bed2RightFoot", Integer.valueOf(object.getBed2RightFoot()));
            values.put("bed2RightHand", Integer.valueOf(object.getBed2RightHand()));
            values.put("bed3LeftFoot", Integer.valueOf(object.getBed3LeftFoot()));
            values.put("bed3LeftHand", Integer.valueOf(object.getBed3LeftHand()));
            values.put("bed3RightFoot", Integer.valueOf(object.getBed3RightFoot()));
            values.put("bed3RightHand", Integer.valueOf(object.getBed3RightHand()));
            values.put("bed4LeftFoot", Integer.valueOf(object.getBed4LeftFoot()));
            values.put("bed4LeftHand", Integer.valueOf(object.getBed4LeftHand()));
            values.put("bed4RightFoot", Integer.valueOf(object.getBed4RightFoot()));
            values.put("bed4RightHand", Integer.valueOf(object.getBed4RightHand()));
            values.put("bed5LeftFoot", Integer.valueOf(object.getBed5LeftFoot()));
            values.put("bed5LeftHand", Integer.valueOf(object.getBed5LeftHand()));
            values.put("bed5RightFoot", Integer.valueOf(object.getBed5RightFoot()));
            values.put("bed5RightHand", Integer.valueOf(object.getBed5RightHand()));
            values.put("matrix1LeftFoot", Integer.valueOf(object.getMatrix1LeftFoot()));
            values.put("matrix1LeftHand", Integer.valueOf(object.getMatrix1LeftHand()));
            values.put("matrix1RightFoot", Integer.valueOf(object.getMatrix1RightFoot()));
            values.put("matrix1RightHand", Integer.valueOf(object.getMatrix1RightHand()));
            values.put("matrix2LeftFoot", Integer.valueOf(object.getMatrix2LeftFoot()));
            values.put("matrix2LeftHand", Integer.valueOf(object.getMatrix2LeftHand()));
            values.put("matrix2RightFoot", Integer.valueOf(object.getMatrix2RightFoot()));
            values.put("matrix2RightHand", Integer.valueOf(object.getMatrix2RightHand()));
            values.put("matrix3LeftFoot", Integer.valueOf(object.getMatrix3LeftFoot()));
            values.put("matrix3LeftHand", Integer.valueOf(object.getMatrix3LeftHand()));
            values.put("matrix3RightFoot", Integer.valueOf(object.getMatrix3RightFoot()));
            values.put("matrix3RightHand", Integer.valueOf(object.getMatrix3RightHand()));
            values.put("matrix4LeftFoot", Integer.valueOf(object.getMatrix4LeftFoot()));
            values.put("matrix4LeftHand", Integer.valueOf(object.getMatrix4LeftHand()));
            values.put("matrix4RightFoot", Integer.valueOf(object.getMatrix4RightFoot()));
            values.put("matrix4RightHand", Integer.valueOf(object.getMatrix4RightHand()));
            values.put("matrix5LeftFoot", Integer.valueOf(object.getMatrix5LeftFoot()));
            values.put("matrix5LeftHand", Integer.valueOf(object.getMatrix5LeftHand()));
            values.put("matrix5RightFoot", Integer.valueOf(object.getMatrix5RightFoot()));
            values.put("matrix5RightHand", Integer.valueOf(object.getMatrix5RightHand()));
            values.put("scoreLeftFoot", Integer.valueOf(object.getScoreLeftFoot()));
            values.put("scoreLeftHand", Integer.valueOf(object.getScoreLeftHand()));
            values.put("scoreRightFoot", Integer.valueOf(object.getScoreRightFoot()));
            values.put("scoreRightHand", Integer.valueOf(object.getScoreRightHand()));
            values.put("surveyId", Integer.valueOf(object.getSurveyId()));
            values.put("answerId", Integer.valueOf(object.getAnswerId()));
            values.put("version", Integer.valueOf(object.getVersion()));
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            return db.insert("NappaClin", null, values);
        }
        // On this path the caller receives the object's own id, not a new row id, so insert
        // returns a row id in both cases.
        return update(object);
    }

    public long update(NappaClin object) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, false);
        values.put("date", Long.valueOf(object.getDate().getTime()));
        values.put("description", object.getDesc());
        values.put("score", Integer.valueOf(object.getScore()));
        values.put("bed1LeftFoot", Integer.valueOf(object.getBed1LeftFoot()));
        values.put("bed1LeftHand", Integer.valueOf(object.getBed1LeftHand()));
        values.put("bed1RightFoot", Integer.valueOf(object.getBed1RightFoot()));
        values.put("bed1RightHand", Integer.valueOf(object.getBed1RightHand()));
        values.put("bed2LeftFoot", Integer.valueOf(object.getBed2LeftFoot()));
        values.put("bed2LeftHand", Integer.valueOf(object.getBed2LeftHand()));
        values.put("bed2RightFoot", Integer.valueOf(object.getBed2RightFoot()));
        values.put("bed2RightHand", Integer.valueOf(object.getBed2RightHand()));
        values.put("bed3LeftFoot", Integer.valueOf(object.getBed3LeftFoot()));
        values.put("bed3LeftHand", Integer.valueOf(object.getBed3LeftHand()));
        values.put("bed3RightFoot", Integer.valueOf(object.getBed3RightFoot()));
        values.put("bed3RightHand", Integer.valueOf(object.getBed3RightHand()));
        values.put("bed4LeftFoot", Integer.valueOf(object.getBed4LeftFoot()));
        values.put("bed4LeftHand", Integer.valueOf(object.getBed4LeftHand()));
        values.put("bed4RightFoot", Integer.valueOf(object.getBed4RightFoot()));
        values.put("bed4RightHand", Integer.valueOf(object.getBed4RightHand()));
        values.put("bed5LeftFoot", Integer.valueOf(object.getBed5LeftFoot()));
        values.put("bed5LeftHand", Integer.valueOf(object.getBed5LeftHand()));
        values.put("bed5RightFoot", Integer.valueOf(object.getBed5RightFoot()));
        values.put("bed5RightHand", Integer.valueOf(object.getBed5RightHand()));
        values.put("matrix1LeftFoot", Integer.valueOf(object.getMatrix1LeftFoot()));
        values.put("matrix1LeftHand", Integer.valueOf(object.getMatrix1LeftHand()));
        values.put("matrix1RightFoot", Integer.valueOf(object.getMatrix1RightFoot()));
        values.put("matrix1RightHand", Integer.valueOf(object.getMatrix1RightHand()));
        values.put("matrix2LeftFoot", Integer.valueOf(object.getMatrix2LeftFoot()));
        values.put("matrix2LeftHand", Integer.valueOf(object.getMatrix2LeftHand()));
        values.put("matrix2RightFoot", Integer.valueOf(object.getMatrix2RightFoot()));
        values.put("matrix2RightHand", Integer.valueOf(object.getMatrix2RightHand()));
        values.put("matrix3LeftFoot", Integer.valueOf(object.getMatrix3LeftFoot()));
        values.put("matrix3LeftHand", Integer.valueOf(object.getMatrix3LeftHand()));
        values.put("matrix3RightFoot", Integer.valueOf(object.getMatrix3RightFoot()));
        values.put("matrix3RightHand", Integer.valueOf(object.getMatrix3RightHand()));
        values.put("matrix4LeftFoot", Integer.valueOf(object.getMatrix4LeftFoot()));
        values.put("matrix4LeftHand", Integer.valueOf(object.getMatrix4LeftHand()));
        values.put("matrix4RightFoot", Integer.valueOf(object.getMatrix4RightFoot()));
        values.put("matrix4RightHand", Integer.valueOf(object.getMatrix4RightHand()));
        values.put("matrix5LeftFoot", Integer.valueOf(object.getMatrix5LeftFoot()));
        values.put("matrix5LeftHand", Integer.valueOf(object.getMatrix5LeftHand()));
        values.put("matrix5RightFoot", Integer.valueOf(object.getMatrix5RightFoot()));
        values.put("matrix5RightHand", Integer.valueOf(object.getMatrix5RightHand()));
        values.put("scoreLeftFoot", Integer.valueOf(object.getScoreLeftFoot()));
        values.put("scoreLeftHand", Integer.valueOf(object.getScoreLeftHand()));
        values.put("scoreRightFoot", Integer.valueOf(object.getScoreRightFoot()));
        values.put("scoreRightHand", Integer.valueOf(object.getScoreRightHand()));
        values.put("surveyId", Integer.valueOf(object.getSurveyId()));
        values.put("answerId", Integer.valueOf(object.getAnswerId()));
        values.put("version", Integer.valueOf(object.getVersion()));
        // Only the row with the object's _id is changed. If no row matches, nothing is written and
        // the id is still returned.
        db.update("NappaClin", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId().longValue();
    }

    public long delete(NappaClin object) {
        // As with the question delete, the id comes back even if no row had it.
        getWritableDatabase().delete("NappaClin", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId().longValue();
    }

    /**
     * The parameter is matched against the NappaClin _id column.
     */
    public NappaClin getNappaClin(long id) {
        Cursor c = getReadableDatabase().query("NappaClin", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        NappaClin nappaClin = null;
        // After moveToFirst, an empty cursor is already after last, so a missing _id returns null
        // instead of throwing.
        if (!c.isAfterLast()) {
            // The constructor is positional with 51 arguments: id, date in milliseconds,
            // description, score, bed1-5, matrix1-5, the four score limbs, surveyId, answerId,
            // version. Within each group the order is LeftFoot, LeftHand, RightFoot, RightHand.
            // Any column added to insert or update must also be placed at the matching position
            // here.
            nappaClin = new NappaClin(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getLong(c.getColumnIndex("date")), c.getString(c.getColumnIndex("description")), c.getInt(c.getColumnIndex("score")), c.getInt(c.getColumnIndex("bed1LeftFoot")), c.getInt(c.getColumnIndex("bed1LeftHand")), c.getInt(c.getColumnIndex("bed1RightFoot")), c.getInt(c.getColumnIndex("bed1RightHand")), c.getInt(c.getColumnIndex("bed2LeftFoot")), c.getInt(c.getColumnIndex("bed2LeftHand")), c.getInt(c.getColumnIndex("bed2RightFoot")), c.getInt(c.getColumnIndex("bed2RightHand")), c.getInt(c.getColumnIndex("bed3LeftFoot")), c.getInt(c.getColumnIndex("bed3LeftHand")), c.getInt(c.getColumnIndex("bed3RightFoot")), c.getInt(c.getColumnIndex("bed3RightHand")), c.getInt(c.getColumnIndex("bed4LeftFoot")), c.getInt(c.getColumnIndex("bed4LeftHand")), c.getInt(c.getColumnIndex("bed4RightFoot")), c.getInt(c.getColumnIndex("bed4RightHand")), c.getInt(c.getColumnIndex("bed5LeftFoot")), c.getInt(c.getColumnIndex("bed5LeftHand")), c.getInt(c.getColumnIndex("bed5RightFoot")), c.getInt(c.getColumnIndex("bed5RightHand")), c.getInt(c.getColumnIndex("matrix1LeftFoot")), c.getInt(c.getColumnIndex("matrix1LeftHand")), c.getInt(c.getColumnIndex("matrix1RightFoot")), c.getInt(c.getColumnIndex("matrix1RightHand")), c.getInt(c.getColumnIndex("matrix2LeftFoot")), c.getInt(c.getColumnIndex("matrix2LeftHand")), c.getInt(c.getColumnIndex("matrix2RightFoot")), c.getInt(c.getColumnIndex("matrix2RightHand")), c.getInt(c.getColumnIndex("matrix3LeftFoot")), c.getInt(c.getColumnIndex("matrix3LeftHand")), c.getInt(c.getColumnIndex("matrix3RightFoot")), c.getInt(c.getColumnIndex("matrix3RightHand")), c.getInt(c.getColumnIndex("matrix4LeftFoot")), c.getInt(c.getColumnIndex("matrix4LeftHand")), c.getInt(c.getColumnIndex("matrix4RightFoot")), c.getInt(c.getColumnIndex("matrix4RightHand")), c.getInt(c.getColumnIndex("matrix5LeftFoot")), c.getInt(c.getColumnIndex("matrix5LeftHand")), c.getInt(c.getColumnIndex("matrix5RightFoot")), c.getInt(c.getColumnIndex("matrix5RightHand")), c.getInt(c.getColumnIndex("scoreLeftFoot")), c.getInt(c.getColumnIndex("scoreLeftHand")), c.getInt(c.getColumnIndex("scoreRightFoot")), c.getInt(c.getColumnIndex("scoreRightHand")), c.getInt(c.getColumnIndex("surveyId")), c.getInt(c.getColumnIndex("answerId")), c.getInt(c.getColumnIndex("version")));
        }
        c.close();
        return nappaClin;
    }

	//Gets all the NappaClin saved in the Database
    public ArrayList<NappaClin> getAllNappaClins(){
        ArrayList<NappaClin> nappaClins = new ArrayList<NappaClin>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Sorted newest first by date.
        Cursor c = db.query("NappaClin", new String[]{"*"}, null, null, null, null, "date DESC");

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Every argument is positional and must follow the NappaClin constructor's parameter
            // order exactly. getColumnIndex returns -1 for a column name that is not in the table,
            // and the getter then fails.
            NappaClin nappaClin = new NappaClin(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("bed1LeftFoot")),
                    c.getInt(c.getColumnIndex("bed1LeftHand")),
                    c.getInt(c.getColumnIndex("bed1RightFoot")),
                    c.getInt(c.getColumnIndex("bed1RightHand")),
                    c.getInt(c.getColumnIndex("bed2LeftFoot")),
                    c.getInt(c.getColumnIndex("bed2LeftHand")),
                    c.getInt(c.getColumnIndex("bed2RightFoot")),
                    c.getInt(c.getColumnIndex("bed2RightHand")),
                    c.getInt(c.getColumnIndex("bed3LeftFoot")),
                    c.getInt(c.getColumnIndex("bed3LeftHand")),
                    c.getInt(c.getColumnIndex("bed3RightFoot")),
                    c.getInt(c.getColumnIndex("bed3RightHand")),
                    c.getInt(c.getColumnIndex("bed4LeftFoot")),
                    c.getInt(c.getColumnIndex("bed4LeftHand")),
                    c.getInt(c.getColumnIndex("bed4RightFoot")),
                    c.getInt(c.getColumnIndex("bed4RightHand")),
                    c.getInt(c.getColumnIndex("bed5LeftFoot")),
                    c.getInt(c.getColumnIndex("bed5LeftHand")),
                    c.getInt(c.getColumnIndex("bed5RightFoot")),
                    c.getInt(c.getColumnIndex("bed5RightHand")),
                    c.getInt(c.getColumnIndex("matrix1LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix1LeftHand")),
                    c.getInt(c.getColumnIndex("matrix1RightFoot")),
                    c.getInt(c.getColumnIndex("matrix1RightHand")),
                    c.getInt(c.getColumnIndex("matrix2LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix2LeftHand")),
                    c.getInt(c.getColumnIndex("matrix2RightFoot")),
                    c.getInt(c.getColumnIndex("matrix2RightHand")),
                    c.getInt(c.getColumnIndex("matrix3LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix3LeftHand")),
                    c.getInt(c.getColumnIndex("matrix3RightFoot")),
                    c.getInt(c.getColumnIndex("matrix3RightHand")),
                    c.getInt(c.getColumnIndex("matrix4LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix4LeftHand")),
                    c.getInt(c.getColumnIndex("matrix4RightFoot")),
                    c.getInt(c.getColumnIndex("matrix4RightHand")),
                    c.getInt(c.getColumnIndex("matrix5LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix5LeftHand")),
                    c.getInt(c.getColumnIndex("matrix5RightFoot")),
                    c.getInt(c.getColumnIndex("matrix5RightHand")),
                    c.getInt(c.getColumnIndex("scoreLeftFoot")),
                    c.getInt(c.getColumnIndex("scoreLeftHand")),
                    c.getInt(c.getColumnIndex("scoreRightFoot")),
                    c.getInt(c.getColumnIndex("scoreRightHand")),
					c.getInt(c.getColumnIndex("surveyId")),
					c.getInt(c.getColumnIndex("answerId")),
					c.getInt(c.getColumnIndex("version")));
            nappaClins.add(nappaClin);
            c.moveToNext();
        }
        // Closed only after the loop has read every row, since the objects are built straight from
        // the cursor.
        c.close();

        return nappaClins;
    }
	
	//Gets all the NappaClin saved in the Database, with survey id, answer id and version set to 0
    public ArrayList<NappaClin> getAllNappaClinsToUpdate(){
        ArrayList<NappaClin> nappaClins = new ArrayList<NappaClin>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("NappaClin", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // The three trailing zeros replace the stored surveyId, answerId and version, so every
            // returned record looks unsynced whatever the table holds.
            NappaClin nappaClin = new NappaClin(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("bed1LeftFoot")),
                    c.getInt(c.getColumnIndex("bed1LeftHand")),
                    c.getInt(c.getColumnIndex("bed1RightFoot")),
                    c.getInt(c.getColumnIndex("bed1RightHand")),
                    c.getInt(c.getColumnIndex("bed2LeftFoot")),
                    c.getInt(c.getColumnIndex("bed2LeftHand")),
                    c.getInt(c.getColumnIndex("bed2RightFoot")),
                    c.getInt(c.getColumnIndex("bed2RightHand")),
                    c.getInt(c.getColumnIndex("bed3LeftFoot")),
                    c.getInt(c.getColumnIndex("bed3LeftHand")),
                    c.getInt(c.getColumnIndex("bed3RightFoot")),
                    c.getInt(c.getColumnIndex("bed3RightHand")),
                    c.getInt(c.getColumnIndex("bed4LeftFoot")),
                    c.getInt(c.getColumnIndex("bed4LeftHand")),
                    c.getInt(c.getColumnIndex("bed4RightFoot")),
                    c.getInt(c.getColumnIndex("bed4RightHand")),
                    c.getInt(c.getColumnIndex("bed5LeftFoot")),
                    c.getInt(c.getColumnIndex("bed5LeftHand")),
                    c.getInt(c.getColumnIndex("bed5RightFoot")),
                    c.getInt(c.getColumnIndex("bed5RightHand")),
                    c.getInt(c.getColumnIndex("matrix1LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix1LeftHand")),
                    c.getInt(c.getColumnIndex("matrix1RightFoot")),
                    c.getInt(c.getColumnIndex("matrix1RightHand")),
                    c.getInt(c.getColumnIndex("matrix2LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix2LeftHand")),
                    c.getInt(c.getColumnIndex("matrix2RightFoot")),
                    c.getInt(c.getColumnIndex("matrix2RightHand")),
                    c.getInt(c.getColumnIndex("matrix3LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix3LeftHand")),
                    c.getInt(c.getColumnIndex("matrix3RightFoot")),
                    c.getInt(c.getColumnIndex("matrix3RightHand")),
                    c.getInt(c.getColumnIndex("matrix4LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix4LeftHand")),
                    c.getInt(c.getColumnIndex("matrix4RightFoot")),
                    c.getInt(c.getColumnIndex("matrix4RightHand")),
                    c.getInt(c.getColumnIndex("matrix5LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix5LeftHand")),
                    c.getInt(c.getColumnIndex("matrix5RightFoot")),
                    c.getInt(c.getColumnIndex("matrix5RightHand")),
                    c.getInt(c.getColumnIndex("scoreLeftFoot")),
                    c.getInt(c.getColumnIndex("scoreLeftHand")),
                    c.getInt(c.getColumnIndex("scoreRightFoot")),
                    c.getInt(c.getColumnIndex("scoreRightHand")),
                    0,
                    0,
                    0);
            nappaClins.add(nappaClin);
            c.moveToNext();
        }
        c.close();

        return nappaClins;
    }

    //Inserts new Psosat record in the Database or Updates an existing one
    public long insert(Psosat item) {
        // Takes the update path only when the id is set and a row with that id still exists. A
        // Psosat whose id is set but whose row is gone falls through to a fresh insert, which then
        // gets a new row id.
        if(item.getId() != null && getPsosat(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            // Insert passes true and update passes false to getCommonContentValues; keep that
            // pairing when adding another record type.
            ContentValues values = getCommonContentValues(item, true);

            // Throws a NullPointerException if the item has no date. The value is written as a
            // long and read back with getLong.
            values.put("date", item.getDate().getTime());
            values.put("description", item.getDesc());
            values.put("score", item.getScore());
            values.put("satisfactionScore", item.getSatisfactionScore());
            values.put("burdenScore", item.getBurdenScore());
            values.put("surveyId", item.getSurveyId());
            values.put("answerId", item.getAnswerId());
            values.put("version", item.getVersion());

            // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; callers
            // should check for -1 before using it as an id.
            return db.insert("Psosat", null, values);
        }
    }

    //Updates an existing Psosat
    public long update(Psosat item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passes false, where insert passes true for the same item type.
        ContentValues values = getCommonContentValues(item, false);

        values.put("date", item.getDate().getTime());
        values.put("description", item.getDesc());
        values.put("score", item.getScore());
        values.put("satisfactionScore", item.getSatisfactionScore());
        values.put("burdenScore", item.getBurdenScore());
        values.put("surveyId", item.getSurveyId());
        values.put("answerId", item.getAnswerId());
        values.put("version", item.getVersion());

        // updating row
        db.update("Psosat", values, "_id=?",
                new String[] { String.valueOf(item.getId()) });
        // Returns the item's own id even when no row matched and nothing changed, so the result
        // does not confirm the update. The id must be non-null, since unboxing it for the long
        // return would throw.
        return item.getId();
    }

    //Deletes a Psosat record
    public long delete(Psosat item) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("Psosat", "_id=?",
                new String[] { String.valueOf(item.getId()) });
        // Returns the item's id whether or not a row was deleted; a missing row is not reported.
        return item.getId();
    }

    //Gets a Psosat by its ID
    public Psosat getPsosat(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, "_id=?", new String[] { String.valueOf(id) }, null, null, null);

        // The query is filtered on _id, so there is at most one row and only the first is read.
        c.moveToFirst();

        Psosat item = null;

        if(!c.isAfterLast()) {
            // Satisfaction and burden scores are read as doubles, while score is read as an int.
            item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }
        c.close();

        // Null when no row has this id; insert relies on that to choose between insert and update.
        return item;
    }

    //Gets all the Psosat records
    public ArrayList<Psosat> getAllPsosats() {
        ArrayList<Psosat> data = new ArrayList<Psosat>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Psosat item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }

    //Gets all the Psosat records, with survey id, answer id and version set to 0
    public ArrayList<Psosat> getAllPsosatsToUpdate() {
        ArrayList<Psosat> data = new ArrayList<Psosat>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are forced to 0 here rather than read from the row,
            // unlike getAllPsosats.
            Psosat item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    0,
                    0,
                    0
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }
	
	//Inserts new PsosatQuestion record in the Database or Updates an existing one
    public long insert(PsosatQuestion item) {
        // Same rule as the Psosat insert: an existing row id means update, anything else means
        // insert.
        if(item.getId() != null && getPsosatQuestion(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(item, true);

            values.put("indexSelected", item.getIndexSelected());
            values.put("psosatId", item.getPsosatId());
            values.put("sort", item.getSort());
            values.put("value", item.getValue());

            return db.insert("PsosatQuestion", null, values);
        }
    }

	//Updates an existing PsosatQuestion
    public long update(PsosatQuestion item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(item, false);

        values.put("indexSelected", item.getIndexSelected());
        values.put("psosatId", item.getPsosatId());
        values.put("sort", item.getSort());
        values.put("value", item.getValue());

        // updating row
        db.update("PsosatQuestion", values, "_id=?",
                new String[] { String.valueOf(item.getId()) });
        return item.getId();
    }

	//Deletes a PsosatQuestion record
    public long delete(PsosatQuestion item) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("PsosatQuestion", "_id=?",
                new String[] { String.valueOf(item.getId()) });

        return item.getId();
    }

	//Gets a PsosatQuestion by its ID
    public PsosatQuestion getPsosatQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, "_id=?", new String[] { String.valueOf(id) }, null, null, null);

        c.moveToFirst();

        PsosatQuestion item = null;

        if(!c.isAfterLast()) {
            // The constructor is positional: id, indexSelected, sort, value, psosatId. This
            // differs from the order the columns are written in insert, so match by name when
            // editing either side.
            item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
        }
        c.close();

        return item;
    }

	//Gets all the PsosatQuestion records
    public ArrayList<PsosatQuestion> getAllPsosatQuestions() {
        ArrayList<PsosatQuestion> data = new ArrayList<PsosatQuestion>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by sort ascending across all Psosat records, so questions of different parents
        // interleave.
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            PsosatQuestion item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }

	//Gets all the PsosatQuestion records associated to the specified Psosat record
    public ArrayList<PsosatQuestion> getAllPsosatQuestionsByPsosat(long psosatId) {
        ArrayList<PsosatQuestion> data = new ArrayList<PsosatQuestion>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only questions whose psosatId equals the given id, in sort order; an unknown id yields
        // an empty list.
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, "psosatId=?",
                new String[]{ String.valueOf(psosatId) }, null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            PsosatQuestion item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }
	
	//Inserts new SaEasi record in the Database or Updates an existing one
    public long insert(SaEasi item) {
        // Update only when the id is set and getSaEasi finds the row; otherwise a new row is
        // inserted.
        if(item.getId() != null && getSaEasi(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(item, true);

            values.put("date", item.getDate().getTime());
            values.put("description", item.getDesc());
            values.put("score", item.getScore());
            values.put("acuteSaEASI", item.getAcuteSaEASI());
            values.put("chronicSaEASI", item.getChronicSaEASI());
            values.put("totalBodySurfaceAreaInvolved", item.getTotalBodySurfaceAreaInvolved());
            values.put("headValue", item.getHeadValue());
            values.put("armsValue", item.getArmsValue());
            values.put("trunkValue", item.getTrunkValue());
            values.put("legsValue", item.getLegsValue());
            // SQLite has no boolean type, so these flags are stored as integers.
            values.put("isHeadSelected", item.isHeadSelected());
            values.put("isArmsSelected", item.isArmsSelected());
            values.put("isTrunkSelected", item.isTrunkSelected());
            values.put("isLegsSelected", item.isLegsSelected());
            values.put("redness", item.getRedness());
            values.put("thickness", item.getThickness());
            values.put("dryness", item.getDryness());
            values.put("scratches", item.getScratches());
            values.put("itching", item.getItching());
            values.put("surveyId", item.getSurveyId());
            values.put("answerId", item.getAnswerId());
            values.put("version", item.getVersion());

            return db.insert("SaEasi", null, values);
        }
    }

    /**
     * Maps rows of the SaEasi, Atopic and AtopicQuestion tables to their objects and back. Every table
     * is keyed by "_id". Dates are stored as epoch milliseconds from Date.getTime(), and booleans as
     * integers, where only 1 reads back as true.
     */

    public long update(SaEasi object) {
        SQLiteDatabase database = getWritableDatabase();

        // The flag is false on every update path and true on every insert path in this class.
        ContentValues values = getCommonContentValues(object, false);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());
        values.put("acuteSaEASI", object.getAcuteSaEASI());
        values.put("chronicSaEASI", object.getChronicSaEASI());
        values.put("totalBodySurfaceAreaInvolved", object.getTotalBodySurfaceAreaInvolved());
        values.put("headValue", object.getHeadValue());
        values.put("armsValue", object.getArmsValue());
        values.put("trunkValue", object.getTrunkValue());
        values.put("legsValue", object.getLegsValue());
        values.put("isHeadSelected", object.isHeadSelected());
        values.put("isArmsSelected", object.isArmsSelected());
        values.put("isTrunkSelected", object.isTrunkSelected());
        values.put("isLegsSelected", object.isLegsSelected());
        values.put("redness", object.getRedness());
        values.put("thickness", object.getThickness());
        values.put("dryness", object.getDryness());
        values.put("scratches", object.getScratches());
        values.put("itching", object.getItching());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // The row is matched by id only. If no row has that id, nothing is written and no error is
        // raised.
        database.update("SaEasi", values, "_id=?", new String[]{String.valueOf(object.getId())});
        // Returns the id it was given, not the number of rows changed, so this value cannot tell a
        // caller whether the row existed.
        return object.getId();
    }

    /**
     * Returns the given id whether or not a row was removed.
     */
    public long delete(SaEasi object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("SaEasi", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public SaEasi getSaEasi(long id) {
        SQLiteDatabase database = getReadableDatabase();
        SaEasi object = null;

        Cursor cursor = database.query("SaEasi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        // On an empty result, moveToFirst leaves the cursor after the last row. This check is what
        // makes the method return null instead of reading a row that is not there.
        if (!cursor.isAfterLast()) {
            // Arguments follow the order of the SaEasi constructor. A new column has to be added
            // to update, this read and both list reads together.
            object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<SaEasi> getAllSaEasis() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<SaEasi> objects = new ArrayList<>();

        // Newest first. Since dates are stored as milliseconds, the sort is numeric. An empty
        // table gives an empty list, never null.
        Cursor cursor = database.query("SaEasi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SaEasi object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns the same rows in the same order as getAllSaEasis, but surveyId, answerId and version
     * are always passed as 0 and are never read from the table.
     */
    public ArrayList<SaEasi> getAllSaEasisToUpdate() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<SaEasi> objects = new ArrayList<>();

        Cursor cursor = database.query("SaEasi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SaEasi object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                0,
                0,
                0
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Acts as an upsert. An object whose id already matches a row is updated, and that id is
     * returned; otherwise a new row is inserted. A non-null id with no matching row falls through
     * to the insert path.
     */
    public long insert(Atopic object) {
        // getId() can be null here. It is unboxed for getAtopic only after the null check.
        if (object.getId() != null && getAtopic(object.getId()) != null) {
            return update(object);
        }

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, true);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the two
        // paths of this method return ids from different sources.
        return database.insert("Atopic", null, values);
    }

    public long update(Atopic object) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = getCommonContentValues(object, false);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // Like the SaEasi update, this matches by id only and returns the given id even when no
        // row matched.
        database.update("Atopic", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(Atopic object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Atopic", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public Atopic getAtopic(long id) {
        SQLiteDatabase database = getReadableDatabase();
        Atopic object = null;

        // The id is bound as a string argument. It still matches the integer _id column through
        // SQLite's column affinity.
        Cursor cursor = database.query("Atopic", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<Atopic> getAllAtopics() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<Atopic> objects = new ArrayList<>();

        // Newest first by stored milliseconds. An empty table gives an empty list.
        Cursor cursor = database.query("Atopic", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Atopic object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns the same rows in the same order as getAllAtopics, but surveyId, answerId and version
     * are always passed as 0 and are never read from the table.
     */
    public ArrayList<Atopic> getAllAtopicsToUpdate() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<Atopic> objects = new ArrayList<>();

        Cursor cursor = database.query("Atopic", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Atopic object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                0,
                0,
                0
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Uses the same upsert rule as insert(Atopic): an existing id means update, anything else
     * means a new row.
     */
    public long insert(AtopicQuestion object) {
        if (object.getId() != null && getAtopicQuestion(object.getId()) != null) {
            return update(object);
        }

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, true);

        values.put("type", object.getType());
        values.put("page", object.getPage());
        values.put("sort", object.getSort());
        values.put("value", object.getValue());
        // Booleans are bound as 1 or 0, which matches the "== 1" checks when the row is read back.
        values.put("isShow", object.isShow());
        // score is read back with getInt in every AtopicQuestion read, so it must hold whole
        // numbers to survive a round trip.
        values.put("score", object.getScore());
        values.put("isShowChild", object.isShowChild());
        values.put("isTheLast", object.isTheLast());
        values.put("parentId", object.getParentId());
        values.put("parentResponseId", object.getParentResponseId());
        values.put("atopicId", object.getAtopicId());

        return database.insert("AtopicQuestion", null, values);
    }

    public long update(AtopicQuestion object) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = getCommonContentValues(object, false);

        values.put("type", object.getType());
        values.put("page", object.getPage());
        values.put("sort", object.getSort());
        values.put("value", object.getValue());
        values.put("isShow", object.isShow());
        values.put("score", object.getScore());
        values.put("isShowChild", object.isShowChild());
        values.put("isTheLast", object.isTheLast());
        values.put("parentId", object.getParentId());
        values.put("parentResponseId", object.getParentResponseId());
        values.put("atopicId", object.getAtopicId());

        database.update("AtopicQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(AtopicQuestion object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("AtopicQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public AtopicQuestion getAtopicQuestion(long id) {
        SQLiteDatabase database = getReadableDatabase();
        AtopicQuestion object = null;

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            // Arguments follow the order of the AtopicQuestion constructor. A new column has to be
            // added to insert, update and all four reads.
            object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<AtopicQuestion> getAllAtopicQuestions() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        // Ordered by page, then by sort within each page. For example, page 1 sort 5 comes before
        // page 2 sort 1.
        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, null, null, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns only questions whose atopicId matches, in page then sort order. No match gives an
     * empty list.
     */
    public ArrayList<AtopicQuestion> getAllAtopicQuestionsByAtopic(long atopicId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "atopicId=?", new String[]{String.valueOf(atopicId)}, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns only the direct children of parentId, not their own children, in page then sort
     * order.
     */
    public ArrayList<AtopicQuestion> getAllAtopicQuestionsByParent(long parentId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "parentId=?", new String[]{String.valueOf(parentId)}, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Holds the reads and writes for each stored type. Every read selects all columns and maps them by
     * column name. If a column is missing from the table, getColumnIndex returns -1 and the matching
     * getter call fails.
     */

    // Get all questions of an atopic, sorted by page and then by sort, split into one list per page
    public ArrayList<ArrayList<AtopicQuestion>> getAllAtopicQuestionsByAtopicDividedByPage(long atopicId) {
        // The result has one inner list per distinct page value, in ascending page order. For
        // example, pages 0,0,1,3 give [[q,q],[q],[q]]. A gap in page numbers does not add an empty
        // list. With no matching rows the result is a single empty list.
        ArrayList<ArrayList<AtopicQuestion>> atopicQuestionsListByPage = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("AtopicQuestion", new String[]{"*"},
                "atopicId=?", new String[]{String.valueOf(atopicId)},
                null, null, "page ASC, sort ASC");

        c.moveToFirst();
        // Starting at 0 means rows on page 0 go straight into the first list. If the first row's
        // page is anything else, say 1, the empty starting list is added before it. The result
        // then begins with an empty entry, so outer index 0 is not always the first real page.
        long page = 0;
        ArrayList<AtopicQuestion> atopicQuestionsForPage = new ArrayList<>();
        while (!c.isAfterLast()) {
            AtopicQuestion atopicQuestion = new AtopicQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("atopicId"))
            );
            // Grouping depends on the "page ASC" ordering of the query. Without that order the
            // same page could appear as several separate lists.
            if (atopicQuestion.getPage() != page) {
                atopicQuestionsListByPage.add(atopicQuestionsForPage);
                page = atopicQuestion.getPage();
                atopicQuestionsForPage = new ArrayList<>();
            }
            atopicQuestionsForPage.add(atopicQuestion);
            c.moveToNext();
        }
        // The loop only adds a list when the page changes, so the last page is added here after
        // the loop. This also runs when the cursor is empty.
        atopicQuestionsListByPage.add(atopicQuestionsForPage);

        c.close();
        return atopicQuestionsListByPage;
    }

    /**
     * Works as an upsert. A response whose id is set and already stored is updated, and its id is
     * returned. Otherwise a new row is inserted and its row id returned, or -1 if
     * SQLiteDatabase.insert fails. An id that is set but has no stored row still takes the insert
     * path.
     */
    public long insert(AtopicQuestionResponse atopicQuestionResponse) {
        if (atopicQuestionResponse.getId() != null && getAtopicQuestionResponse(atopicQuestionResponse.getId()) != null) {
            return update(atopicQuestionResponse);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // The shared helper gets true here and false in update. The type-specific columns are then
        // added on top of its values.
        ContentValues values = getCommonContentValues(atopicQuestionResponse, true);

        // Booleans are stored as SQLite integers 1 or 0. The readers treat only 1 as true.
        values.put("selected", atopicQuestionResponse.isSelected());
        values.put("sort", atopicQuestionResponse.getSort());
        values.put("hasChildren", atopicQuestionResponse.isHasChildren());
        values.put("value", atopicQuestionResponse.getValue());
        values.put("score", atopicQuestionResponse.getScore());
        values.put("atopicQuestionId", atopicQuestionResponse.getAtopicQuestionId());

        // insert row
        return db.insert("AtopicQuestionResponse", null, values);
    }

    /**
     * Always returns the object's own id, whether or not any row matched. The id must be non-null,
     * because unboxing a null id in the return statement throws NullPointerException.
     */
    public long update(AtopicQuestionResponse atopicQuestionResponse) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(atopicQuestionResponse, false);

        values.put("selected", atopicQuestionResponse.isSelected());
        values.put("sort", atopicQuestionResponse.getSort());
        values.put("hasChildren", atopicQuestionResponse.isHasChildren());
        values.put("value", atopicQuestionResponse.getValue());
        values.put("score", atopicQuestionResponse.getScore());
        values.put("atopicQuestionId", atopicQuestionResponse.getAtopicQuestionId());

        // Matches by primary key only. If no row has this id, the table stays unchanged and no
        // error is raised.
        db.update("AtopicQuestionResponse", values, "_id=?",
                new String[]{String.valueOf(atopicQuestionResponse.getId())});
        return atopicQuestionResponse.getId();
    }

    /**
     * Same return rule as update: the given id comes back even if nothing was deleted, and a null
     * id throws when unboxed.
     */
    public long delete(AtopicQuestionResponse atopicQuestionResponse) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("AtopicQuestionResponse", "_id=?", new String[]{String.valueOf(atopicQuestionResponse.getId())});
        return atopicQuestionResponse.getId();
    }

    // get single option
    public AtopicQuestionResponse getAtopicQuestionResponse(long atopicQuestionResponseId) {
        // Returns null when no row has this id. The insert method relies on this null to choose
        // between inserting and updating.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(atopicQuestionResponseId)},
                null, null, null);

        c.moveToFirst();
        AtopicQuestionResponse atopicQuestionResponse = null;
        if (!c.isAfterLast()) {
            // For responses the score is read as a double, while AtopicQuestion reads its score as
            // an int.
            atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
        }

        c.close();
        return atopicQuestionResponse;
    }

    public ArrayList<AtopicQuestionResponse> getAllAtopicQuestionResponses() {
        ArrayList<AtopicQuestionResponse> atopicQuestionResponses = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Covers the responses of every question, ordered only by sort. Sort values from different
        // questions therefore interleave in the result.
        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"}, null, null,
                null, null, "sort ASC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            AtopicQuestionResponse atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
            atopicQuestionResponses.add(atopicQuestionResponse);
            c.moveToNext();
        }
        c.close();
        return atopicQuestionResponses;
    }

    public ArrayList<AtopicQuestionResponse> getAllAtopicQuestionResponsesByAtopicQuestion(long atopicQuestionId) {
        ArrayList<AtopicQuestionResponse> atopicQuestionResponses = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only one question's responses, in ascending sort order. An unknown question id gives an
        // empty list.
        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"},
                "atopicQuestionId=?", new String[]{String.valueOf(atopicQuestionId)},
                null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            AtopicQuestionResponse atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
            atopicQuestionResponses.add(atopicQuestionResponse);
            c.moveToNext();
        }
        c.close();
        return atopicQuestionResponses;
    }

    /**
     * Same upsert rule as the response insert. getDate() must be non-null, because its time value
     * is stored.
     */
    public long insert(Iga iga) {
        if (iga.getId() != null && getIga(iga.getId()) != null) {
            return update(iga);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(iga, true);

        // Dates are stored as epoch milliseconds from Date.getTime(). The "date DESC" orderings
        // sort on this number, newest first.
        values.put("date", iga.getDate().getTime());
        values.put("description", iga.getDesc());
        values.put("score", iga.getScore());
        values.put("surveyId", iga.getSurveyId());
        values.put("answerId", iga.getAnswerId());
        values.put("version", iga.getVersion());

        // insert row
        return db.insert("Iga", null, values);
    }

    public long update(Iga iga) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(iga, false);

        values.put("date", iga.getDate().getTime());
        values.put("description", iga.getDesc());
        values.put("score", iga.getScore());
        values.put("surveyId", iga.getSurveyId());
        values.put("answerId", iga.getAnswerId());
        values.put("version", iga.getVersion());

        db.update("Iga", values, "_id=?",
                new String[]{String.valueOf(iga.getId())});
        return iga.getId();
    }

    public long delete(Iga iga) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Iga", "_id=?", new String[]{String.valueOf(iga.getId())});
        return iga.getId();
    }

    // get single option
    public Iga getIga(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("Iga", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(id)},
                null, null, null);

        c.moveToFirst();
        Iga iga = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id, which is what the upsert check in insert tests
            // for.
            iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return iga;
    }

    public ArrayList<Iga> getAllIgas() {
        ArrayList<Iga> igas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest first. Rows sharing the same millisecond have no defined relative order.
        Cursor c = db.query("Iga", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Iga iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            igas.add(iga);
            c.moveToNext();
        }
        c.close();
        return igas;
    }

    public ArrayList<Iga> getAllIgasToUpdate() {
        ArrayList<Iga> igas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Iga", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Unlike getAllIgas, surveyId, answerId and version are always 0 here, whatever the
            // row holds. Only id, date, description and score come from the stored row.
            Iga iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            igas.add(iga);
            c.moveToNext();
        }
        c.close();
        return igas;
    }

    /**
     * Same upsert rule as the other inserts. The date must be non-null, and an id without a stored
     * row is inserted as new.
     */
    public long insert(PgaAcne pgaAcne) {
        if (pgaAcne.getId() != null && getPgaAcne(pgaAcne.getId()) != null) {
            return update(pgaAcne);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaAcne, true );

        values.put("date", pgaAcne.getDate().getTime());
        values.put("description", pgaAcne.getDesc());
        values.put("score", pgaAcne.getScore());
        values.put("surveyId", pgaAcne.getSurveyId());
        values.put("answerId", pgaAcne.getAnswerId());
        values.put("version", pgaAcne.getVersion());

        // insert row
        return db.insert("PgaAcne", null, values);
    }

    public long update(PgaAcne pgaAcne) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaAcne, false);

        values.put("date", pgaAcne.getDate().getTime());
        values.put("description", pgaAcne.getDesc());
        values.put("score", pgaAcne.getScore());
        values.put("surveyId", pgaAcne.getSurveyId());
        values.put("answerId", pgaAcne.getAnswerId());
        values.put("version", pgaAcne.getVersion());

        db.update("PgaAcne", values, "_id=?",
                new String[]{String.valueOf(pgaAcne.getId())});
        return pgaAcne.getId();
    }

    public long delete(PgaAcne pgaAcne) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PgaAcne", "_id=?", new String[]{String.valueOf(pgaAcne.getId())});
        return pgaAcne.getId();
    }

    // get single option
    public PgaAcne getPgaAcne(long pgaAcneId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("PgaAcne", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(pgaAcneId)},
                null, null, null);

        c.moveToFirst();
        PgaAcne pgeAcne = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id. The insert method uses that to decide on an
            // update.
            pgeAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return pgeAcne;
    }

    public ArrayList<PgaAcne> getAllPgaAcnes() {
        ArrayList<PgaAcne> pgaAcnes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaAcne", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            PgaAcne pgaAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            pgaAcnes.add(pgaAcne);
            c.moveToNext();
        }
        c.close();
        return pgaAcnes;
    }

    public ArrayList<PgaAcne> getAllPgaAcnesToUpdate() {
        ArrayList<PgaAcne> pgaAcnes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaAcne", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are always 0 in these objects, regardless of the
            // stored values. Only id, date, description and score are read.
            PgaAcne pgaAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            pgaAcnes.add(pgaAcne);
            c.moveToNext();
        }
        c.close();
        return pgaAcnes;
    }

    /**
     * Same upsert rule as the other inserts: an existing id is updated, and anything else becomes
     * a new row.
     */
    public long insert(PgaPsoriasis pgaPsoriasis) {
        if (pgaPsoriasis.getId() != null && getPgaPsoriasis(pgaPsoriasis.getId()) != null) {
            return update(pgaPsoriasis);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaPsoriasis,true);

        values.put("date", pgaPsoriasis.getDate().getTime());
        values.put("description", pgaPsoriasis.getDesc());
        values.put("score", pgaPsoriasis.getScore());
        values.put("surveyId", pgaPsoriasis.getSurveyId());
        values.put("answerId", pgaPsoriasis.getAnswerId());
        values.put("version", pgaPsoriasis.getVersion());

        // insert row
        return db.insert("PgaPsoriasis", null, values);
    }

    public long update(PgaPsoriasis pgaPsoriasis) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaPsoriasis, false);

        values.put("date", pgaPsoriasis.getDate().getTime());
        values.put("description", pgaPsoriasis.getDesc());
        values.put("score", pgaPsoriasis.getScore());
        values.put("surveyId", pgaPsoriasis.getSurveyId());
        values.put("answerId", pgaPsoriasis.getAnswerId());
        values.put("version", pgaPsoriasis.getVersion());

        db.update("PgaPsoriasis", values, "_id=?",
                new String[]{String.valueOf(pgaPsoriasis.getId())});
        return pgaPsoriasis.getId();
    }

    public long delete(PgaPsoriasis pgaPsoriasis) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PgaPsoriasis", "_id=?", new String[]{String.valueOf(pgaPsoriasis.getId())});
        return pgaPsoriasis.getId();
    }

    // get single option
    public PgaPsoriasis getPgaPsoriasis(long pgaPsoriasisId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("PgaPsoriasis", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(pgaPsoriasisId)},
                null, null, null);

        c.moveToFirst();
        PgaPsoriasis pgaPsoriasis = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id. The insert method depends on this check.
            pgaPsoriasis = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return pgaPsoriasis;
    }

    public ArrayList<PgaPsoriasis> getAllPgaPsoriasis() {
        ArrayList<PgaPsoriasis> pgaPsoriasis = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaPsoriasis", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            PgaPsoriasis pgaPsoriasisItem = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            pgaPsoriasis.add(pgaPsoriasisItem);
            c.moveToNext();
        }
        c.close();
        return pgaPsoriasis;
    }

    public ArrayList<PgaPsoriasis> getAllPgaPsoriasisToUpdate() {
        ArrayList<PgaPsoriasis> pgaPsoriasis = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaPsoriasis", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are always set to 0 here rather than read from the
            // row.
            PgaPsoriasis pgaPsoriasisItem = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            pgaPsoriasis.add(pgaPsoriasisItem);
            c.moveToNext();
        }
        c.close();
        return pgaPsoriasis;
    }

    /**
     * Same upsert rule as the other inserts. The date must be non-null, because its time is
     * stored.
     */
    public long insert(SaPasi saPasi) {
        if (saPasi.getId() != null && getSaPasi(saPasi.getId()) != null) {
            return update(saPasi);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(saPasi, true);

        values.put("date", saPasi.getDate().getTime());
        values.put("description", saPasi.getDesc());
        values.put("score", saPasi.getScore());
        values.put("headValue", saPasi.getHeadValue());
        values.put("armsValue", saPasi.getArmsValue());
        values.put("trunkValue", saPasi.getTrunkValue());
        values.put("legsValue", saPasi.getLegsValue());
        // The four body-region flags are stored as 1 or 0 integers alongside their region values.
        values.put("isHeadSelected", saPasi.isHeadSelected());
        values.put("isArmsSelected", saPasi.isArmsSelected());
        values.put("isTrunkSelected", saPasi.isTrunkSelected());
        values.put("isLegsSelected", saPasi.isLegsSelected());
        values.put("thickness", saPasi.getThickness());
        values.put("redness", saPasi.getRedness());
        values.put("scaling", saPasi.getScaling());
        values.put("psoriasis", saPasi.getPsoriasis());
        values.put("surveyId", saPasi.getSurveyId());
        values.put("answerId", saPasi.getAnswerId());
        values.put("version", saPasi.getVersion());

        // insert row
        return db.insert("SaPasi", null, values);
    }

    /**
     * Maps the SaPasi, PbiW, PbiWQuestion, QolHs and QolHsQuestion objects to tables of the same
     * names, each keyed by the _id column. Writes open the writable database and reads the readable
     * one. Every cursor is closed before its method returns, so none is handed to callers.
     */
    
    /*
     * SaPasi table
     */
    
    /**
     * Update a SaPasi object in the database
     * @param sapasi SaPasi The SaPasi object to be updated
     * @return The id of the updated SaPasi object    
     */
    public long update(SaPasi sapasi) {
    	// The row is matched on _id alone, so the object's id must already be set. With a null id
    	// no row matches, and the final return throws when the null Long is unboxed.
    	// getCommonContentValues is called with false here and with true on insert.
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(sapasi, false);
        // The date is stored as epoch milliseconds. That is what lets the list queries sort it
        // numerically with "date DESC".
        values.put("date", sapasi.getDate().getTime());
    	values.put("description", sapasi.getDesc());
    	values.put("score", sapasi.getScore());
    	values.put("headValue", sapasi.getHeadValue());
    	values.put("armsValue", sapasi.getArmsValue());
    	values.put("trunkValue", sapasi.getTrunkValue());
    	values.put("legsValue", sapasi.getLegsValue());
    	// ContentValues stores booleans as SQLite integers 1 or 0. The readers turn them back with
    	// == 1, so any other stored value reads as false.
    	values.put("isHeadSelected", sapasi.isHeadSelected());
    	values.put("isArmsSelected", sapasi.isArmsSelected());
    	values.put("isTrunkSelected", sapasi.isTrunkSelected());
    	values.put("isLegsSelected", sapasi.isLegsSelected());
    	values.put("thickness", sapasi.getThickness());
    	values.put("redness", sapasi.getRedness());
    	values.put("scaling", sapasi.getScaling());
    	values.put("psoriasis", sapasi.getPsoriasis());
    	values.put("surveyId", sapasi.getSurveyId());
    	values.put("answerId", sapasi.getAnswerId());
    	values.put("version", sapasi.getVersion());

        // updating row
        db.update("SaPasi", values, "_id=?",
                new String[] { String.valueOf(sapasi.getId()) });
        
        // The given id is returned whether or not a row matched. The count from db.update is not
        // checked, so an id with no row still comes back unchanged.
        return sapasi.getId();
    }
    
    /**
     * Delete a SaPasi object from the databaase
     * @param sapasi SaPasi The SaPasi object to be deleted
     * @return The id of the deleted SaPasi object
     */
    public long delete(SaPasi sapasi) {
    	// As with update, the given id is returned even when no row had that id.
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete the row
        db.delete("SaPasi", "_id=?",
                new String[] { String.valueOf(sapasi.getId()) });
        
        return sapasi.getId();
    }
    
    /**
     * Get a single SaPasi object from the database
     * @param id Long The internal database id of the SaPasi we want to get
     * @return SaPasi The SaPasi object with that id (null in case none is found)
     */
    public SaPasi getSaPasi(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        SaPasi sapasi;
        
        // Selecting "*" and then looking columns up by name means each name here must match a
        // column of the table, because getColumnIndex returns -1 for an unknown name.
        Cursor cursor = db.query("SaPasi", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast
        // works as the not-found test and null is returned. If several rows matched, only the
        // first would be read.
        cursor.moveToFirst();
        
        if (!cursor.isAfterLast())
        	sapasi = new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
           		  cursor.getLong(cursor.getColumnIndex("date")),
           		  cursor.getString(cursor.getColumnIndex("description")),
           		  cursor.getDouble(cursor.getColumnIndex("score")),
           		  cursor.getDouble(cursor.getColumnIndex("headValue")),
     		      cursor.getDouble(cursor.getColumnIndex("armsValue")),
     		      cursor.getDouble(cursor.getColumnIndex("trunkValue")),
     		      cursor.getDouble(cursor.getColumnIndex("legsValue")),
           		  cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
           		  cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
          		  cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
          		  cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
    		      cursor.getDouble(cursor.getColumnIndex("thickness")),
           		  cursor.getDouble(cursor.getColumnIndex("redness")),
           		  cursor.getDouble(cursor.getColumnIndex("scaling")),
           		  cursor.getDouble(cursor.getColumnIndex("psoriasis")),
           		  cursor.getInt(cursor.getColumnIndex("surveyId")),
           		  cursor.getInt(cursor.getColumnIndex("answerId")),
           		  cursor.getInt(cursor.getColumnIndex("version")));
        else
        	sapasi = null;

        cursor.close();

        // return sapasi
        return sapasi;
    }
    
    /**
     * Get all the SaPasi objects from the database ordered by date descending
     * @return The ArrayList of SaPasi objects with all the objects from the database (0 sized ArrayList in case none is found);
     */
    public ArrayList<SaPasi> getAllSaPasis() {
    	ArrayList<SaPasi> saPasis = new ArrayList<SaPasi>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	// Newest first: a row dated 2000 ms comes before one dated 1000 ms. Rows with equal dates
    	// have no defined order between them.
    	Cursor cursor = db.query("SaPasi", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        // For an empty table the loop body never runs and an empty list is returned, never null.
        while (!cursor.isAfterLast()){
        	saPasis.add(new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
	         		  			   cursor.getLong(cursor.getColumnIndex("date")),
	         		  			   cursor.getString(cursor.getColumnIndex("description")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("score")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("headValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("armsValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("trunkValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("legsValue")),
				 	         	   cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
			  		 	         cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
				 	         	   cursor.getDouble(cursor.getColumnIndex("thickness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("redness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("scaling")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("psoriasis")),
				 	         	   cursor.getInt(cursor.getColumnIndex("surveyId")),
				 	         	   cursor.getInt(cursor.getColumnIndex("answerId")),
				 	         	   cursor.getInt(cursor.getColumnIndex("version"))));
	         cursor.moveToNext();
        }
        
        cursor.close();
        
        return saPasis;
    }
    
    /**
     * Get all the SaPasi objects from the database ordered by date descending,
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of SaPasi objects (0 sized ArrayList if none)
     */
    public ArrayList<SaPasi> getAllSaPasisToUpdate () {
    	ArrayList<SaPasi> saPasis = new ArrayList<SaPasi>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	// This is the same query and ordering as getAllSaPasis. Only the last three constructor
    	// arguments differ.
    	Cursor cursor = db.query("SaPasi", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
        	// surveyId, answerId and version are passed as 0 instead of being read, so the stored
        	// values are ignored. Writing one of these objects back through update stores 0 in
        	// those three columns.
        	saPasis.add(new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
	         		  			   cursor.getLong(cursor.getColumnIndex("date")),
	         		  			   cursor.getString(cursor.getColumnIndex("description")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("score")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("headValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("armsValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("trunkValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("legsValue")),
				 	         	   cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
			  		 	         cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
				 	         	   cursor.getDouble(cursor.getColumnIndex("thickness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("redness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("scaling")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("psoriasis")),
				 	         	   0,
				 	         	   0,
				 	         	   0));
	         cursor.moveToNext();
        }
        
        cursor.close();
        
        return saPasis;
    }
    
	/*
     *  Methods to insert and update PbiW objects
     */
    
    /**
     * Insert a PbiW object into the database
     * @param pbiW PbiW The PbiW object to be inserted
     * @return The id of the PbiW we have just inserted
     */
    public long insert (PbiW pbiW) {
    	// This works as insert-or-update. A non-null id that already has a row is sent to update.
    	// A null id, or an id with no row, falls through to a fresh insert. The existence check
    	// costs one extra query per call.
    	if (pbiW.getId() != null && getPbiW(pbiW.getId()) != null)
    		return (update(pbiW));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	// Passing true here, against false in update, is the only difference in how the shared
        	// values are built.
        	ContentValues values = getCommonContentValues(pbiW, true);
        	values.put("date", pbiW.getDate().getTime());
        	values.put("description", pbiW.getDesc());
        	values.put("pbq", pbiW.getPbq());
        	values.put("pnq", pbiW.getPnq());
        	values.put("score", pbiW.getScore());
        	values.put("surveyId", pbiW.getSurveyId());
        	values.put("answerId", pbiW.getAnswerId());
        	values.put("version", pbiW.getVersion());

        	// insert row
        	long id = db.insert("PbiW", null, values);

        	// db.insert returns the new row id, or -1 if the insert failed, and that value is
        	// passed back unchanged.
        	return id;
    		
    	}

    }
    
    /**
     * Update a PbiW object in the database
     * @param pbiW PbiW The PbiW object to be updated
     * @return The id of the updated PbiW object    
     */
    public long update(PbiW pbiW) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(pbiW, false);
        values.put("date", pbiW.getDate().getTime());
        values.put("description", pbiW.getDesc());
        values.put("pbq", pbiW.getPbq());
        values.put("pnq", pbiW.getPnq());
        values.put("score", pbiW.getScore());
        values.put("surveyId", pbiW.getSurveyId());
        values.put("answerId", pbiW.getAnswerId());
        values.put("version", pbiW.getVersion());
        
        // update row
        db.update("PbiW", values, "_id=?",
                new String[] { String.valueOf(pbiW.getId()) });
    	
    	// The id is returned even if no row matched, the same as the SaPasi update.
    	return pbiW.getId();
    }
    
    /**
     * Delete a PbiW object from the databaase
     * @param pbiW PbiW The PbiW object to be deleted
     * @return The id of the deleted PbiW object
     */
    public long delete(PbiW pbiW) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("PbiW", "_id=?",
                new String[] { String.valueOf(pbiW.getId()) });
        
        return pbiW.getId();
    }
    
    /**
     * Get a single PbiW object from the database
     * @param id Long The internal database id of the PbiW we want to get
     * @return The PbiW object with that id (null if none is found)
     */
    public PbiW getPbiW(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        PbiW pbiW;
        
        Cursor cursor = db.query("PbiW", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);

        // On an empty result the cursor is already after the last row, which is how null is chosen
        // below.
        cursor.moveToFirst();
            
        // prepare PbiW object
        if (!cursor.isAfterLast())
        	pbiW = new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  			cursor.getLong(cursor.getColumnIndex("date")),
                  			cursor.getString(cursor.getColumnIndex("description")),
          		  			cursor.getInt(cursor.getColumnIndex("pbq")),
          		  			cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		      	cursor.getInt(cursor.getColumnIndex("surveyId")),
          		  			cursor.getInt(cursor.getColumnIndex("answerId")),
          		  			cursor.getInt(cursor.getColumnIndex("version")));
        else
        	pbiW = null;

        cursor.close();

        // return pbiW
        return pbiW;
    }
    
    /**
     * Get all the PbiW objects from the database (in descending order of date)
     * @return The ArrayList of PbiW objects with all the objects from the database (size 0 ArrayList in case none is found)
     */
    public ArrayList<PbiW> getAllPbiWs() {
    	ArrayList<PbiW> pbiWs = new ArrayList<PbiW>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Newest first by stored epoch milliseconds. An empty table yields an empty list.
        Cursor cursor = db.query("PbiW", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
	        pbiWs.add(new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  		       cursor.getLong(cursor.getColumnIndex("date")),
          		  			   cursor.getString(cursor.getColumnIndex("description")),
             		  			  cursor.getInt(cursor.getColumnIndex("pbq")),
             		  			  cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		  		cursor.getInt(cursor.getColumnIndex("surveyId")),
             		  			  cursor.getInt(cursor.getColumnIndex("answerId")),
             		  			  cursor.getInt(cursor.getColumnIndex("version"))));
	        cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /**
     * Get all the PbiW objects from the database (in descending order of date),
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of PbiW objects
     */
    public ArrayList<PbiW> getAllPbiWsToUpdate () {
    	ArrayList<PbiW> pbiWs = new ArrayList<PbiW>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        Cursor cursor = db.query("PbiW", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
	        // surveyId, answerId and version are forced to 0 instead of being read. Everything
	        // else matches getAllPbiWs.
	        pbiWs.add(new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  		       cursor.getLong(cursor.getColumnIndex("date")),
          		  			   cursor.getString(cursor.getColumnIndex("description")),
             		  			  cursor.getInt(cursor.getColumnIndex("pbq")),
             		  			  cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		  			  0,
             		  			  0,
             		  			  0));
	        cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /*
     * Methods to insert and update PbiWQuestion objects
     */
    
    /**
     * Insert a PbiWQuestion object into the database
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be inserted
     * @return The id of the PbiWQuestion we have just inserted
     */
    public long insert (PbiWQuestion pbiWQuestion) {
    	// This uses the same insert-or-update rule as the PbiW insert. Only a non-null id with an
    	// existing row goes to update.
    	if (pbiWQuestion.getId() != null && getPbiWQuestion(pbiWQuestion.getId()) != null)
    		return(update(pbiWQuestion));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	ContentValues values = getCommonContentValues(pbiWQuestion, true);
        	values.put("indexSelected", pbiWQuestion.getIndexSelected());
        	values.put("pbiWId", pbiWQuestion.getPbiWId());
        	values.put("sort", pbiWQuestion.getSort());
        	values.put("value", pbiWQuestion.getValue());

        	// insert row
        	long id = db.insert("PbiWQuestion", null, values);

        	// -1 comes back here if the insert failed.
        	return id;
    	}

    }
    
    /**
     * Update a PbiWQuestion object in the database
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be updated
     * @return The id of the updated PbiWQuestion object    
     */
    public long update(PbiWQuestion pbiWQuestion) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(pbiWQuestion, false);
    	values.put("indexSelected", pbiWQuestion.getIndexSelected());
    	values.put("pbiWId", pbiWQuestion.getPbiWId());
    	values.put("sort", pbiWQuestion.getSort());
    	values.put("value", pbiWQuestion.getValue());

        // updating row
        db.update("PbiWQuestion", values, "_id=?",
                new String[] { String.valueOf(pbiWQuestion.getId()) });
    	
    	
    	// The id is returned regardless of whether any row was updated.
    	return pbiWQuestion.getId();
    }
    
    /**
     * Delete a PbiWQuestion object from the databaase
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be deleted
     * @return The id of the deleted PbiWQuestion object
     */
    public long delete(PbiWQuestion pbiWQuestion) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("PbiWQuestion", "_id=?",
                new String[] { String.valueOf(pbiWQuestion.getId()) });
        
        return pbiWQuestion.getId();
    }
    
    /**
     * Get a single PbiWQuestion object from the database
     * @param id Long The internal database id of the PbiWQuestion we want to get
     * @return The PbiWQuestion object with that id (null if none is found)
     */
    public PbiWQuestion getPbiWQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        PbiWQuestion pbiWQuestion;

        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        
        // An empty result leaves the cursor after the last row, so the method returns null.
        cursor.moveToFirst();
        
        // prepare PbiWQuestion object
        if (!cursor.isAfterLast())
            pbiWQuestion = new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
             		  				   		cursor.getInt(cursor.getColumnIndex("indexSelected")),
             		  				   		cursor.getLong(cursor.getColumnIndex("sort")),
             		  				   		cursor.getInt(cursor.getColumnIndex("value")),
             		  				   		cursor.getLong(cursor.getColumnIndex("pbiWId")));
        else
        	pbiWQuestion = null;
        
        cursor.close();

        // return pbiWQuestion
        return pbiWQuestion;
    }
    
    /**
     * Get all the question objects from the database (in ascending order of sort)
     * @return The ArrayList of PbiWQuestion objects with all the objects from the database (0 sized ArrayList in case none is found)
     */
    public ArrayList<PbiWQuestion> getAllPbiWQuestions() {
    	ArrayList<PbiWQuestion> pbiWs = new ArrayList<PbiWQuestion>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Rows are ordered by sort only and are not grouped by pbiWId. Questions belonging to
        // different PbiW objects therefore come back interleaved; getAllPbiWQuestionsByPbiW
        // returns a single set.
        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, null,
                null, null, null, "sort ASC");

        cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
			pbiWs.add(new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
			   		  				   cursor.getInt(cursor.getColumnIndex("indexSelected")),
			   		  				   cursor.getLong(cursor.getColumnIndex("sort")),
			   		  				   cursor.getInt(cursor.getColumnIndex("value")),
			   		  				   cursor.getLong(cursor.getColumnIndex("pbiWId"))));
			cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /**
     * Get all the question objects from the database (in ascending order of sort) belonging to a certain pbiW
     * @param pbiWId Long The internal database id of the PbiW object
     * @return The ArrayList of PbiWQuestion objects with all the PbiWQuestion objects belonging to that PbiW ib the database (0 sized ArrayList if none is found)
     */
    public ArrayList<PbiWQuestion> getAllPbiWQuestionsByPbiW(long pbiWId) {
    	ArrayList<PbiWQuestion> pbiWs = new ArrayList<PbiWQuestion>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // The filter on pbiWId returns only that PbiW's questions, ascending by sort. An id with
        // no questions gives an empty list.
        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, "pbiWId=?",
                new String[] { String.valueOf(pbiWId)}, null, null, "sort ASC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
			pbiWs.add(new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
			   		  				   cursor.getInt(cursor.getColumnIndex("indexSelected")),
			   		  				   cursor.getLong(cursor.getColumnIndex("sort")),
			   		  				   cursor.getInt(cursor.getColumnIndex("value")),
			   		  				   cursor.getLong(cursor.getColumnIndex("pbiWId"))));
			cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /*
     * QolHs methods
     */
    
    /**
     * Insert a QolHs object into the database
     * @param qolHs QolHs* The QolHs object to be inserted
     * @return The id of the QolHs we have just inserted
     */
    public long insert (QolHs qolHs) {
    	// This uses the same insert-or-update rule. A null id, or an id with no row, always
    	// inserts a new row.
    	if (qolHs.getId() != null && getQolHs(qolHs.getId()) != null)
    		return(update(qolHs));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	ContentValues values = getCommonContentValues(qolHs, true);
        	values.put("date", qolHs.getDate().getTime());
        	values.put("description", qolHs.getDesc());
        	values.put("score", qolHs.getScore());
        	values.put("surveyId", qolHs.getSurveyId());
        	values.put("answerId", qolHs.getAnswerId());
        	values.put("version", qolHs.getVersion());

        	// insert row
        	long id = db.insert("QolHs", null, values);

        	// -1 signals a failed insert.
        	return id;
    	}

    }
    
    /**
     * Update a QolHs object in the database
     * @param qolHs QolHs* The QolHs object to be updated
     * @return The id of the updated QolHs object    
     */
    public long update(QolHs qolHs) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(qolHs, false);
    	values.put("date", qolHs.getDate().getTime());
    	values.put("description", qolHs.getDesc());
    	values.put("score", qolHs.getScore());
    	values.put("surveyId", qolHs.getSurveyId());
        values.put("answerId", qolHs.getAnswerId());
        values.put("version", qolHs.getVersion());

        // update row
        db.update("QolHs", values, "_id=?",
                new String[] { String.valueOf(qolHs.getId()) });
    	
    	// The id is returned whether or not a row matched.
    	return qolHs.getId();
    }
    
    /**
     * Delete a QolHs object from the databaase
     * @param qolHs QolHs* The QolHs object to be deleted
     * @return The internal database id of the deleted QolHs object
     */
    public long delete(QolHs qolHs) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("QolHs", "_id=?",
                new String[] { String.valueOf(qolHs.getId()) });
        
        // The id is returned even when nothing was deleted.
        return qolHs.getId();
    }
    
    /**
     * Get a single QolHs object from the database
     * @param id Long The internal database id of the QolHs we want to get
     * @return The QolHs object with that id (null if none is found)
     */
    public QolHs getQolHs(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        QolHs qolHs;

        Cursor cursor = db.query("QolHs", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        
        // An empty result leaves the cursor after the last row, so the method returns null.
        cursor.moveToFirst();
        
        // prepare QolHs object
        if (!cursor.isAfterLast())
            qolHs =  new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
           		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
           		      	 		 cursor.getString(cursor.getColumnIndex("description")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("score")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("surveyId")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("answerId")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("version")));
        else
        	qolHs = null;
        		
        cursor.close();

        // return qolHs
        return qolHs;
    }
    
    /**
     * Get all the QolHs objects from the database (in descending order of date)
     * @return The ArrayList of QolHs objects with all the objects from the database (0 sized ArrayList if none is found)
     */
    public ArrayList<QolHs> getAllQolHs() {
    	ArrayList<QolHs> qolHsList = new ArrayList<QolHs>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Newest first by stored epoch milliseconds. An empty table gives an empty list.
        Cursor cursor = db.query("QolHs", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
                qolHsList.add(new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
              		  		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
              		  			  	 		 cursor.getString(cursor.getColumnIndex("description")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("score")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("surveyId")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("answerId")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("version"))));
                cursor.moveToNext();
        }
        
        cursor.close();
        
        return qolHsList;
    }
    
    /**
     * Get all the QolHs objects from the database (in descending order of date),
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of QolHs objects (0 sized ArrayList if none is found)
     */
    public ArrayList<QolHs> getAllQolHsToUpdate() {
    	ArrayList<QolHs> qolHsList = new ArrayList<QolHs>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        Cursor cursor = db.query("QolHs", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
                // surveyId, answerId and version are set to 0 instead of being read. Passing these
                // objects to update stores 0 in those columns.
                qolHsList.add(new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
              		  		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
              		  			  	 		 cursor.getString(cursor.getColumnIndex("description")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("score")),
              		  			  	 		 0,
              		  			  	 		 0,
              		  			  	 		 0));
                cursor.moveToNext();
        }
        
        cursor.close();
        
        return qolHsList;
    }
    
    /*
     * QolHsQuestion methods
     */
    
    /**
     * Insert a QolHsQuestion object into the database
     * @param qolHsQuestion QolHsQuestion The QolHsQuestion object to be inserted
     * @return The id of the QolHsQuestion we have just inserted
     */
    public long insert (QolHsQuestion qolHsQuestion) {
    	// This uses the same insert-or-update rule. Only a non-null id that already has a row is
    	// routed to update.
    	if (qolHsQuestion.getId() != null && getQolHsQuestion(qolHsQuestion.getId()) != null)
    		return(update(qolHsQuestion));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	// The column names written here must match those written in update below. Insert and
        	// update build their values independently, with true and false respectively.
        	ContentValues values = getCommonContentValues(qolHsQuestion, true);
        	values.put("QolHsQuestion", qolHsQuestion.getIndexSelected());
        	values.put("qolHsId", qolHsQuestion.getQolHsId());
        	values.put("sort", qolHsQuestion.getSort());
        	values.put("value", qolHsQuestion.getValue());

        	// insert row
        	long id = db.insert("QolHsQuestion", null, values);
            
            // -1 is returned if the insert failed.
            return id;
    	}

    }
    
    /**
     * Update a QolHsQuestion object in the database
     * @param qolHsQuestion QolHsQuestion The QolHsQuestion object to be updated
     * @return The id of the updated QolHsQuestion object    
     */
    public long update(QolHsQuestion qolHsQuestion) {
    	// The row is matched on _id alone, so the id must be set. A null id matches nothing and
    	// then fails at the return when it is unboxed.
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(qolHsQuestion, false);
    	values.put("QolHsQuestion", qolHsQuestion.getIndexSelected());
    	values.put("qolHsId", qolHsQuestion.getQolHsId());
    	values.put("sort", qolHsQuestion.getSort());
    	values.put("value", qolHsQuestion.getValue());
        
        // update row
        db.update("QolHsQuestion", values, "_id=?",
                new String[] { String.valueOf(qolHsQuestion.getId()) });
    	
    	// The given id is returned even if no row was updated.
    	return qolHsQuestion.getId();
    }

	/**
	 * Each row type gets insert, update and delete overloads, picked by parameter type, plus reads
	 * that build a new object from each cursor row. Reads return null or an empty list rather than
	 * throwing when nothing matches.
	 */

	/**
	 * QolHsQuestion DB-methods
	 */
	public long delete(QolHsQuestion qolHsQuestion) {
		// The database is not closed here. SQLiteOpenHelper keeps the opened instance and hands it
		// back on the next call.
		SQLiteDatabase db = getWritableDatabase();
		// Returns the id passed in, not the number of rows deleted. A missing row is not reported.
		db.delete("QolHsQuestion", "_id=?", new String[]{String.valueOf(qolHsQuestion.getId())});
		return qolHsQuestion.getId();
	}
	
	public QolHsQuestion getQolHsQuestion(long id) {
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		// The id is passed as a bound argument after String.valueOf, so it is never spliced into
		// the SQL text.
		cursor = db.query("QolHsQuestion", new String[]{ "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the check below
		// yields null when no row has this id. Only the first row is read.
		cursor.moveToFirst();
		QolHsQuestion qolHsQuestion = null;
		if (!cursor.isAfterLast()) {
			// getColumnIndex returns -1 for an unknown column name, and the getter then throws.
			// Every name here must match a column of the table.
			qolHsQuestion = new QolHsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("QolHsQuestion")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("qolHsId")));
		}
		// The cursor is closed on both the found and the not-found path before returning.
		cursor.close();
		return qolHsQuestion;
	}
	
	public ArrayList<QolHsQuestion> getAllQolHsQuestions() {
		ArrayList<QolHsQuestion> qolHsQuestions = new ArrayList<QolHsQuestion>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordered by sort ascending. Rows with equal sort values come back in no fixed order.
		Cursor cursor = db.query("QolHsQuestion", new String[]{ "*" }, null, null, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			qolHsQuestions.add(new QolHsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("QolHsQuestion")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("qolHsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return qolHsQuestions;	
	}
	
	public ArrayList<QolHsQuestion> getAllQolHsQuestionsByQolHs(long qolHsId) {
		ArrayList<QolHsQuestion> qolHsQuestions = new ArrayList<QolHsQuestion>();
		SQLiteDatabase db = getReadableDatabase();
		// Only questions whose qolHsId matches. An unknown id gives an empty list, never null.
		Cursor cursor = db.query("QolHsQuestion", new String[]{ "*" }, "qolHsId=?", new String[] { String.valueOf(qolHsId) }, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			qolHsQuestions.add(new QolHsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("QolHsQuestion")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("qolHsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return qolHsQuestions;	
	}

	/**
	 * Itch DB-operations
	 */
	public long insert(Itch itch) {
		// Upsert: if the id is set and its row still exists, this goes through update, so saving
		// the same object twice never adds a second row. The null check must come first, because
		// getItch takes a primitive long and unboxing a null id would throw. A set id with no
		// matching row falls through to a fresh insert.
		if (itch.getId() != null && getItch(itch.getId()) != null) {
			return update(itch);
		} else {
			SQLiteDatabase db = getWritableDatabase();
			// Insert passes true and update passes false to getCommonContentValues. Keep that
			// difference when adding a new write path.
			ContentValues values = getCommonContentValues(itch, true);
			// The date is stored as epoch milliseconds from Date.getTime(), and the list queries
			// sort on this number. getDate() must not be null.
			values.put("date", itch.getDate().getTime());
			values.put("description", itch.getDesc());
			values.put("averageItch", itch.getAverageItch());
			values.put("worstItch", itch.getWorstItch());
			values.put("surveyId", itch.getSurveyId());
			values.put("answerId", itch.getAnswerId());
			values.put("version", itch.getVersion());
			// Returns the new row id from SQLite, or -1 if the insert fails.
			return db.insert("Itch", null, values);
		}
	}
	
	public long update(Itch itch) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(itch, false);
		values.put("date", itch.getDate().getTime());
		values.put("description", itch.getDesc());
		values.put("averageItch", itch.getAverageItch());
		values.put("worstItch", itch.getWorstItch());
		values.put("surveyId", itch.getSurveyId());
		values.put("answerId", itch.getAnswerId());
		values.put("version", itch.getVersion());
		// Returns the object's own id whatever number of rows changed, so an id with no row comes
		// back looking updated.
		db.update("Itch", values, "_id=?", new String[] { String.valueOf(itch.getId()) });
		return itch.getId();
	}
	
	public long delete(Itch itch) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Itch", "_id=?", new String[]{String.valueOf(itch.getId())});
		return itch.getId();
	}
	
	public Itch getItch(long id) {
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("Itch", new String[]{ "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		Itch itch = null;
		if (!cursor.isAfterLast()) {
			itch = new Itch(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("averageItch")),
					cursor.getInt(cursor.getColumnIndex("worstItch")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		}
		cursor.close();
		return itch;
	}
	
	public ArrayList<Itch> getAllItchs() {
		ArrayList<Itch> itchs = new ArrayList<Itch>();
		SQLiteDatabase db = getReadableDatabase();
		// Newest first, because date holds milliseconds.
		Cursor cursor = db.query("Itch", new String[]{ "*" }, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			itchs.add(new Itch(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("averageItch")),
					cursor.getInt(cursor.getColumnIndex("worstItch")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return itchs;	
	}
	
	/**
	 * Same rows and order as getAllItchs, but surveyId, answerId and version are always 0 in the
	 * results, not the stored values.
	 */
	public ArrayList<Itch> getAllItchsToUpdate() {
		ArrayList<Itch> itchs = new ArrayList<Itch>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("Itch", new String[]{ "*" }, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			itchs.add(new Itch(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("averageItch")),
					cursor.getInt(cursor.getColumnIndex("worstItch")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return itchs;	
	}
	
	/**
	 * PbiK DB-operations
	 */
	public long insert(PbiK pbiK) {
		// Same upsert rule as for Itch: a stored id goes through update, otherwise a new row is
		// inserted.
		if (pbiK.getId() != null && getPbiK(pbiK.getId()) != null) {
			return update(pbiK);
		} else {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(pbiK, true);
			values.put("date", pbiK.getDate().getTime());
			values.put("description", pbiK.getDesc());
			values.put("pbq", pbiK.getPbq());
			values.put("pnq", pbiK.getPnq());
			values.put("score", pbiK.getScore());
			values.put("pbqTreatment", pbiK.getPbqTreatment());
			values.put("pnqTreatment", pbiK.getPnqTreatment());
			values.put("surveyId", pbiK.getSurveyId());
			values.put("answerId", pbiK.getAnswerId());
			values.put("version", pbiK.getVersion());
			// Returns the new row id, or -1 if the insert fails.
			return db.insert("PbiK", null, values);
		}
	}
	
	public long update(PbiK pbiK) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(pbiK, false);
		values.put("date", pbiK.getDate().getTime());
		values.put("description", pbiK.getDesc());
		values.put("pbq", pbiK.getPbq());
		values.put("pnq", pbiK.getPnq());
		values.put("score", pbiK.getScore());
		values.put("pbqTreatment", pbiK.getPbqTreatment());
		values.put("pnqTreatment", pbiK.getPnqTreatment());
		values.put("surveyId", pbiK.getSurveyId());
		values.put("answerId", pbiK.getAnswerId());
		values.put("version", pbiK.getVersion());
		// Returns pbiK's own id even when no row matched.
		db.update("PbiK", values, "_id=?", new String[] { String.valueOf(pbiK.getId()) });
		return pbiK.getId();
	}
	
	public long delete(PbiK pbiK) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("PbiK", "_id=?", new String[]{String.valueOf(pbiK.getId())});
		return pbiK.getId();
	}
	
	public PbiK getPbiK(long id) {
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("PbiK", new String[]{ "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		PbiK pbiK = null;
		// A null result means no row has this id.
		if (!cursor.isAfterLast()){
			// score is read as a double. The other numeric columns are read as int or long, in the
			// order the PbiK constructor takes them.
			pbiK = new PbiK (
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getString(cursor.getColumnIndex("pnqTreatment")),
					cursor.getString(cursor.getColumnIndex("pbqTreatment")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		}
		cursor.close();
		return pbiK;
	}
	
	public ArrayList<PbiK> getAllPbiKs() {
		ArrayList<PbiK> pbiKs = new ArrayList<PbiK>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("PbiK", new String[]{ "*" }, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbiKs.add(new PbiK(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getString(cursor.getColumnIndex("pnqTreatment")),
					cursor.getString(cursor.getColumnIndex("pbqTreatment")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbiKs;
	}
	
	/**
	 * Same rows and order as getAllPbiKs, but surveyId, answerId and version are always 0 in the
	 * results.
	 */
	public ArrayList<PbiK> getAllPbiKsToUpdate() {
		ArrayList<PbiK> pbiKs = new ArrayList<PbiK>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("PbiK", new String[]{ "*" }, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbiKs.add(new PbiK(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getString(cursor.getColumnIndex("pnqTreatment")),
					cursor.getString(cursor.getColumnIndex("pbqTreatment")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return pbiKs;
	}
	
	
	/**
	 * Pbik-Question DB-operations
	 */
	
	public long insert(PbiKQuestion question) {
		// Upsert as above. The null check guards the unboxing into getPbiKQuestion's long
		// parameter.
		if (question.getId() != null && getPbiKQuestion(question.getId()) != null) {
			return update(question);
		} else {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(question, true);
			values.put("indexSelected", question.getIndexSelected());
			values.put("pbiKId", question.getPbiKId());
			values.put("sort", question.getSort());
			values.put("value", question.getValue());
			return db.insert("PbiKQuestion", null, values);
		}
	}
	
	public long update(PbiKQuestion question) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(question, false);
		values.put("indexSelected", question.getIndexSelected());
		values.put("pbiKId", question.getPbiKId());
		values.put("sort", question.getSort());
		values.put("value", question.getValue());
		db.update("PbiKQuestion", values, "_id=?", new String[] { String.valueOf(question.getId()) });
		return question.getId();
	}
	
	public long delete(PbiKQuestion question) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("PbiKQuestion", "_id=?", new String[]{String.valueOf(question.getId())});
		return question.getId();
	}
	
	public PbiKQuestion getPbiKQuestion(long id) {
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("PbiKQuestion", new String[]{ "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		PbiKQuestion question = null;
		if (!cursor.isAfterLast()){
			question = new PbiKQuestion (
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiKId")));
		}
		cursor.close();
		return question;
	}
	
	public ArrayList<PbiKQuestion> getAllPbiKQuestions() {
		ArrayList<PbiKQuestion> pbiKQuestions = new ArrayList<PbiKQuestion>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("PbiKQuestion", new String[]{ "*" }, null, null, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbiKQuestions.add(new PbiKQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiKId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbiKQuestions;
	}
	
	public ArrayList<PbiKQuestion> getAllPbiKQuestionsByPbiK(long pbiKId) {
		ArrayList<PbiKQuestion> pbiKQuestions = new ArrayList<PbiKQuestion>();
		SQLiteDatabase db = getReadableDatabase();
		// Only questions of the given pbiKId, in sort order. An unknown id gives an empty list.
		Cursor cursor = db.query("PbiKQuestion", new String[]{ "*" }, "pbiKId=?", new String[] { String.valueOf(pbiKId) }, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbiKQuestions.add(new PbiKQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiKId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbiKQuestions;
	}
	
	/**
	 * Pbi10-Question DB-operations
	 */
	
	public long insert(Pbi10Question question) {
		// Upsert as above. The null check guards the unboxing into getPbi10Question's long
		// parameter.
		if (question.getId() != null && getPbi10Question(question.getId()) != null) {
			return update(question);
		} else {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(question, true);
			values.put("indexSelected", question.getIndexSelected());
			// The column is named pbi10Id but is filled from getPbiId(). The reads below map
			// pbi10Id back in the same way.
			values.put("pbi10Id", question.getPbiId());
			values.put("sort", question.getSort());
			values.put("value", question.getValue());
			return db.insert("Pbi10Question", null, values);
		}
	}
	
	public long update(Pbi10Question question) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(question, false);
		values.put("indexSelected", question.getIndexSelected());
		values.put("pbi10Id", question.getPbiId());
		values.put("sort", question.getSort());
		values.put("value", question.getValue());
		db.update("Pbi10Question", values, "_id=?", new String[] { String.valueOf(question.getId()) });
		return question.getId();
	}
	
	public long delete(Pbi10Question question) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Pbi10Question", "_id=?", new String[]{String.valueOf(question.getId())});
		return question.getId();
	}
	
	public Pbi10Question getPbi10Question(long id) {
		Cursor cursor;
		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("Pbi10Question", new String[]{ "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		Pbi10Question question = null;
		if (!cursor.isAfterLast()){
			question = new Pbi10Question (
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbi10Id")));
		}
		cursor.close();
		return question;
	}
	
	public ArrayList<Pbi10Question> getAllPbi10Questions() {
		ArrayList<Pbi10Question> pbi10Questions = new ArrayList<Pbi10Question>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("Pbi10Question", new String[]{ "*" }, null, null, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbi10Questions.add(new Pbi10Question(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbi10Id"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbi10Questions;
	}
	
	public ArrayList<Pbi10Question> getAllPbi10QuestionsByPbi10(long pbi10Id) {
		ArrayList<Pbi10Question> pbi10Questions = new ArrayList<Pbi10Question>();
		SQLiteDatabase db = getReadableDatabase();
		// Only questions of the given pbi10Id, in sort order. An unknown id gives an empty list.
		Cursor cursor = db.query("Pbi10Question", new String[]{ "*" }, "pbi10Id=?", new String[] { String.valueOf(pbi10Id) }, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			pbi10Questions.add(new Pbi10Question(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbi10Id"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbi10Questions;
	}

	/**
	 * Stores the Pbi10, Gepard, GepardQuestion and Dapsa records in one table each, every row keyed by
	 * its "_id" column. Reads select whole rows with "*" and look each column up by name, so the
	 * column order in a table does not matter here.
	 */

	public long insert(Pbi10 pbi10) {
		// This makes insert an upsert. If the id already has a row, that row is rewritten through
		// update. A null id, or an id with no row, leads to a new insert. The lookup reads the
		// full row only to test whether it exists.
		if (pbi10.getId() != null && getPbi10(pbi10.getId()) != null)
			return update(pbi10);

		SQLiteDatabase db = this.getWritableDatabase();
		// The true flag marks this as an insert; update passes false to the same builder.
		ContentValues values = getCommonContentValues(pbi10, true);
		// Dates are stored as epoch milliseconds, so the "date DESC" ordering in the list queries
		// is numeric. For example, a row at 2000 ms comes before one at 1000 ms. A null date
		// throws before anything is written.
		values.put("date", pbi10.getDate().getTime());
		values.put("description", pbi10.getDesc());
		values.put("pbq", pbi10.getPbq());
		values.put("pnq", pbi10.getPnq());
		values.put("score", pbi10.getScore());
		values.put("dontKnowTreatment", pbi10.isDontKnowTreatment());
		values.put("dontKnowSinceWhen", pbi10.isDontKnowSinceWhen());
		values.put("sinceWhen", pbi10.getSinceWhen());
		values.put("treatment", pbi10.getTreatment());
		values.put("surveyId", pbi10.getSurveyId());
		values.put("answerId", pbi10.getAnswerId());
		values.put("version", pbi10.getVersion());
		// Returns the new row id, or -1 if SQLite rejects the row. On the update path the caller
		// gets the object's own id instead.
		return db.insert("Pbi10", null, values);
	}

	public long update(Pbi10 pbi10) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(pbi10, false);
		values.put("date", pbi10.getDate().getTime());
		values.put("description", pbi10.getDesc());
		values.put("pbq", pbi10.getPbq());
		values.put("pnq", pbi10.getPnq());
		values.put("score", pbi10.getScore());
		values.put("dontKnowTreatment", pbi10.isDontKnowTreatment());
		values.put("dontKnowSinceWhen", pbi10.isDontKnowSinceWhen());
		values.put("sinceWhen", pbi10.getSinceWhen());
		values.put("treatment", pbi10.getTreatment());
		values.put("surveyId", pbi10.getSurveyId());
		values.put("answerId", pbi10.getAnswerId());
		values.put("version", pbi10.getVersion());
		db.update("Pbi10", values, "_id=?",
				new String[] { String.valueOf(pbi10.getId()) });
		// The object's id is returned whether or not a row matched. It must be non-null, since
		// unboxing a null Long throws.
		return pbi10.getId();
	}

	public long delete(Pbi10 pbi10) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Pbi10", "_id=?",
				new String[] { String.valueOf(pbi10.getId()) });
		// As with update, the id is returned even when no row was deleted, and a null id throws on
		// unboxing.
		return pbi10.getId();
	}

	public Pbi10 getPbi10(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Pbi10", columns, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();

		Pbi10 pbi10 = null;
		// An unknown id gives an empty cursor. moveToFirst then leaves it after the last row, and
		// the method returns null.
		if (!cursor.isAfterLast())
			pbi10 = new Pbi10(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getInt(cursor
							.getColumnIndex("dontKnowTreatment")) == 1,
					cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1,
					cursor.getString(cursor.getColumnIndex("sinceWhen")),
					cursor.getString(cursor.getColumnIndex("treatment")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return pbi10;
	}

	public ArrayList<Pbi10> getAllPbi10s() {
		ArrayList<Pbi10> pbis = new ArrayList<Pbi10>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Pbi10", columns, null, null, null, null,
				"date DESC");
		cursor.moveToFirst();
		// On an empty table the loop body never runs, and an empty list is returned.
		while (!cursor.isAfterLast()) {
			pbis.add(new Pbi10(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getInt(cursor
							.getColumnIndex("dontKnowTreatment")) == 1,
					cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1,
					cursor.getString(cursor.getColumnIndex("sinceWhen")),
					cursor.getString(cursor.getColumnIndex("treatment")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return pbis;
	}

	public ArrayList<Pbi10> getAllPbi10sToUpdate() {
		ArrayList<Pbi10> pbis = new ArrayList<Pbi10>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Pbi10", columns, null, null, null, null,
				"date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// survey, answer and version are not read here and stay 0
			pbis.add(new Pbi10(cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("pbq")),
					cursor.getInt(cursor.getColumnIndex("pnq")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getInt(cursor
							.getColumnIndex("dontKnowTreatment")) == 1,
					cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1,
					cursor.getString(cursor.getColumnIndex("sinceWhen")),
					cursor.getString(cursor.getColumnIndex("treatment")),
					0, 0, 0));
			cursor.moveToNext();
		}
		cursor.close();
		return pbis;
	}

	public long insert(Gepard gepard) {
		// Same upsert rule as for Pbi10: an existing row is rewritten, and otherwise a new row is
		// inserted.
		if (gepard.getId() != null && getGepard(gepard.getId()) != null)
			return update(gepard);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(gepard, true);
		values.put("date", gepard.getDate().getTime());
		values.put("description", gepard.getDesc());
		values.put("duration", gepard.getDuration());
		values.put("score", gepard.getScore());
		values.put("surveyId", gepard.getSurveyId());
		values.put("answerId", gepard.getAnswerId());
		values.put("version", gepard.getVersion());
		return db.insert("Gepard", null, values);
	}

	public long update(Gepard gepard) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(gepard, false);
		values.put("date", gepard.getDate().getTime());
		values.put("description", gepard.getDesc());
		values.put("duration", gepard.getDuration());
		values.put("score", gepard.getScore());
		values.put("surveyId", gepard.getSurveyId());
		values.put("answerId", gepard.getAnswerId());
		values.put("version", gepard.getVersion());
		db.update("Gepard", values, "_id=?",
				new String[] { String.valueOf(gepard.getId()) });
		return gepard.getId();
	}

	public long delete(Gepard gepard) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Gepard", "_id=?",
				new String[] { String.valueOf(gepard.getId()) });
		return gepard.getId();
	}

	public Gepard getGepard(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Gepard", columns, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();

		Gepard gepard = null;
		// Returns null when no row has this id.
		if (!cursor.isAfterLast())
			gepard = new Gepard(cursor.getLong(cursor
					.getColumnIndex("_id")), cursor.getLong(cursor
					.getColumnIndex("date")), cursor.getString(cursor
					.getColumnIndex("description")), cursor.getString(cursor
					.getColumnIndex("duration")), cursor.getInt(cursor
					.getColumnIndex("score")), cursor.getInt(cursor
					.getColumnIndex("surveyId")), cursor.getInt(cursor
					.getColumnIndex("answerId")), cursor.getInt(cursor
					.getColumnIndex("version")));
		cursor.close();
		return gepard;
	}

	public ArrayList<Gepard> getAllGepardsToUpdate() {
		ArrayList<Gepard> gepards = new ArrayList<Gepard>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Gepard", columns, null, null, null, null,
				"date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Builds each Gepard the same way getAllGepards does, including the survey, answer and
			// version columns. This differs from getAllPbi10sToUpdate, which leaves those at 0.
			gepards.add(new Gepard(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getString(cursor.getColumnIndex("duration")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return gepards;
	}

	public ArrayList<Gepard> getAllGepards() {
		ArrayList<Gepard> gepards = new ArrayList<Gepard>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Gepard", columns, null, null, null, null,
				"date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			gepards.add(new Gepard(cursor.getLong(cursor
					.getColumnIndex("_id")), cursor.getLong(cursor
					.getColumnIndex("date")), cursor.getString(cursor
					.getColumnIndex("description")), cursor.getString(cursor
					.getColumnIndex("duration")), cursor.getInt(cursor
					.getColumnIndex("score")), cursor.getInt(cursor
					.getColumnIndex("surveyId")), cursor.getInt(cursor
					.getColumnIndex("answerId")), cursor.getInt(cursor
					.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return gepards;
	}

	public long insert(GepardQuestion gepardQuestion) {
		// An existing question row is rewritten through update; otherwise a new row is inserted
		// and its row id, or -1, is returned.
		if (gepardQuestion.getId() != null
				&& getGepardQuestion(gepardQuestion.getId()) != null)
			return update(gepardQuestion);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(gepardQuestion, true);
		values.put("indexSelected", gepardQuestion.getIndexSelected());
		// gepardId and sort are put as Long, and the read side takes both back with getLong.
		values.put("gepardId", Long.valueOf(gepardQuestion.getGepardId()));
		values.put("sort", Long.valueOf(gepardQuestion.getSort()));
		values.put("value", gepardQuestion.getValue());
		return db.insert("GepardQuestion", null, values);
	}

	public long update(GepardQuestion gepardQuestion) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(gepardQuestion, false);
		values.put("indexSelected", gepardQuestion.getIndexSelected());
		values.put("gepardId", Long.valueOf(gepardQuestion.getGepardId()));
		values.put("sort", Long.valueOf(gepardQuestion.getSort()));
		values.put("value", gepardQuestion.getValue());
		db.update("GepardQuestion", values, "_id=?",
				new String[] { String.valueOf(gepardQuestion.getId()) });
		return gepardQuestion.getId();
	}

	public long delete(GepardQuestion gepardQuestion) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("GepardQuestion", "_id=?",
				new String[] { String.valueOf(gepardQuestion.getId()) });
		return gepardQuestion.getId();
	}

	public GepardQuestion getGepardQuestion(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("GepardQuestion", columns,
				"_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();

		GepardQuestion gepardQuestion = null;
		if (!cursor.isAfterLast())
			gepardQuestion = new GepardQuestion(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("gepardId")));
		cursor.close();
		return gepardQuestion;
	}

	public ArrayList<GepardQuestion> getAllGepardQuestions() {
		ArrayList<GepardQuestion> gepardQuestions = new ArrayList<GepardQuestion>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("GepardQuestion", columns, null, null, null,
				null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			gepardQuestions.add(new GepardQuestion(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("gepardId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return gepardQuestions;
	}

	public ArrayList<GepardQuestion> getAllGepardQuestionsByGepard(long gepardId) {
		ArrayList<GepardQuestion> gepardQuestions = new ArrayList<GepardQuestion>();
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		// Only the questions of the given gepard are returned, in ascending sort order. An unknown
		// gepardId gives an empty list.
		Cursor cursor = db.query("GepardQuestion", columns,
				"gepardId=?",
				new String[] { String.valueOf(gepardId) }, null, null,
				"sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			gepardQuestions.add(new GepardQuestion(cursor
					.getLong(cursor.getColumnIndex("_id")), cursor
					.getInt(cursor
							.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor
							.getColumnIndex("gepardId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return gepardQuestions;
	}

	public long insert(Dapsa dapsa) {
		// Same upsert rule as the other types: an existing row is rewritten, and otherwise a new
		// row is inserted.
		if (dapsa.getId() != null && getDapsa(dapsa.getId()) != null)
			return update(dapsa);

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(dapsa, true);
		values.put("date", dapsa.getDate().getTime());
		values.put("description", dapsa.getDesc());
		values.put("score", dapsa.getScore());
		values.put("crp", dapsa.getCrp());
		values.put("tenderScore", dapsa.getTenderScore());
		values.put("swollenScore", dapsa.getSwollenScore());
		// ContentValues stores a Boolean as 1 or 0, which matches the "== 1" test in getDapsa.
		values.put("tender", dapsa.isTender());
		values.put("swollen", dapsa.isSwollen());
		values.put("rightHandTender", dapsa.getRightHandTender());
		values.put("rightFootTender", dapsa.getRightFootTender());
		values.put("leftHandTender", dapsa.getLeftHandTender());
		values.put("leftFootTender", dapsa.getLeftFootTender());
		values.put("rightHandSwollen", dapsa.getRightHandSwollen());
		values.put("rightFootSwollen", dapsa.getRightFootSwollen());
		values.put("leftHandSwollen", dapsa.getLeftHandSwollen());
		values.put("leftFootSwollen", dapsa.getLeftFootSwollen());
		values.put("diseaseActivity", dapsa.getDiseaseActivity());
		values.put("diseasePain", dapsa.getDiseasePain());
		values.put("surveyId", dapsa.getSurveyId());
		values.put("answerId", dapsa.getAnswerId());
		values.put("version", dapsa.getVersion());
		return db.insert("Dapsa", null, values);
	}

	public long update(Dapsa dapsa) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(dapsa, false);
		values.put("date", dapsa.getDate().getTime());
		values.put("description", dapsa.getDesc());
		values.put("score", dapsa.getScore());
		values.put("crp", dapsa.getCrp());
		values.put("tenderScore", dapsa.getTenderScore());
		values.put("swollenScore", dapsa.getSwollenScore());
		values.put("tender", dapsa.isTender());
		values.put("swollen", dapsa.isSwollen());
		values.put("rightHandTender", dapsa.getRightHandTender());
		values.put("rightFootTender", dapsa.getRightFootTender());
		values.put("leftHandTender", dapsa.getLeftHandTender());
		values.put("leftFootTender", dapsa.getLeftFootTender());
		values.put("rightHandSwollen", dapsa.getRightHandSwollen());
		values.put("rightFootSwollen", dapsa.getRightFootSwollen());
		values.put("leftHandSwollen", dapsa.getLeftHandSwollen());
		values.put("leftFootSwollen", dapsa.getLeftFootSwollen());
		values.put("diseaseActivity", dapsa.getDiseaseActivity());
		values.put("diseasePain", dapsa.getDiseasePain());
		values.put("surveyId", dapsa.getSurveyId());
		values.put("answerId", dapsa.getAnswerId());
		values.put("version", dapsa.getVersion());
		// Every column is rewritten from the object, so any field left unset on it overwrites the
		// stored value.
		db.update("Dapsa", values, "_id=?",
				new String[] { String.valueOf(dapsa.getId()) });
		return dapsa.getId();
	}

	public long delete(Dapsa dapsa) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Dapsa", "_id=?",
				new String[] { String.valueOf(dapsa.getId()) });
		return dapsa.getId();
	}

	public Dapsa getDapsa(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String columns[] = new String[] { "*" };
		Cursor cursor = db.query("Dapsa", columns, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();

		Dapsa dapsa = null;
		// Returns null when no row has this id. The two flags read as true only when stored as 1.
		if (!cursor.isAfterLast())
			dapsa = new Dapsa(cursor.getLong(cursor
					.getColumnIndex("_id")), cursor.getLong(cursor
					.getColumnIndex("date")), cursor.getString(cursor
					.getColumnIndex("description")), cursor.getInt(cursor
					.getColumnIndex("score")), cursor.getInt(cursor
					.getColumnIndex("crp")), cursor.getInt(cursor
					.getColumnIndex("tenderScore")), cursor.getInt(cursor
					.getColumnIndex("swollenScore")), cursor.getInt(cursor
					.getColumnIndex("tender")) == 1, cursor.getInt(cursor
					.getColumnIndex("swollen")) == 1, cursor.getInt(cursor
					.getColumnIndex("rightHandTender")), cursor.getInt(cursor
					.getColumnIndex("rightFootTender")), cursor.getInt(cursor
					.getColumnIndex("leftHandTender")), cursor.getInt(cursor
					.getColumnIndex("leftFootTender")),	cursor.getInt(cursor
					.getColumnIndex("rightHandSwollen")), cursor.getInt(cursor
					.getColumnIndex("rightFootSwollen")), cursor.getInt(cursor
					.getColumnIndex("leftHandSwollen")), cursor.getInt(cursor
					.getColumnIndex("leftFootSwollen")), cursor.getInt(cursor
					.getColumnIndex("diseaseActivity")), cursor.getInt(cursor
					.getColumnIndex("diseasePain")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return dapsa;
	}

    /**
     * Single SQLite access point for the Dapsa, DapsaQuestion, Psa, PsaQuestion and PsAStatus tables.
     * Each record type gets insert-or-update, update, delete and read methods keyed on the "_id"
     * column. Every reader builds its objects from columns looked up by name, so a renamed column
     * breaks reads of that table.
     */

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------D A P S A------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------

    public ArrayList<Dapsa> getAllDapsasToUpdate() {
        // Returns every Dapsa row, newest first; no row is filtered out here. It builds the same
        // list as getAllDapsas.
        ArrayList<Dapsa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Dapsa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        // The loop condition also covers an empty table: moveToFirst on no rows leaves isAfterLast
        // true, so the list comes back empty rather than null.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Dapsa dapsa = new Dapsa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("crp")),
                cursor.getInt(cursor.getColumnIndex("tenderScore")),
                cursor.getInt(cursor.getColumnIndex("swollenScore")),
                (cursor.getInt(cursor.getColumnIndex("tender")) == 1),
                (cursor.getInt(cursor.getColumnIndex("swollen")) == 1),
                cursor.getInt(cursor.getColumnIndex("rightHandTender")),
                cursor.getInt(cursor.getColumnIndex("rightFootTender")),
                cursor.getInt(cursor.getColumnIndex("leftHandTender")),
                cursor.getInt(cursor.getColumnIndex("leftFootTender")),
                cursor.getInt(cursor.getColumnIndex("rightHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("rightFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("diseaseActivity")),
                cursor.getInt(cursor.getColumnIndex("diseasePain")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(dapsa);
        }
        // The cursor is closed only after every row has been copied into plain objects, so none of
        // the returned objects holds the cursor open.
        cursor.close();
        return toReturn;
    }

    /**
     * Returns all Dapsa rows ordered by the millisecond "date" column, newest first. The result is
     * an empty list, not null, when the table has no rows.
     */
    public ArrayList<Dapsa> getAllDapsas() {
        ArrayList<Dapsa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Dapsa",
            new String[]{"*"}, null,
            null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Dapsa dapsa = new Dapsa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("crp")),
                cursor.getInt(cursor.getColumnIndex("tenderScore")),
                cursor.getInt(cursor.getColumnIndex("swollenScore")),
                (cursor.getInt(cursor.getColumnIndex("tender")) == 1),
                (cursor.getInt(cursor.getColumnIndex("swollen")) == 1),
                cursor.getInt(cursor.getColumnIndex("rightHandTender")),
                cursor.getInt(cursor.getColumnIndex("rightFootTender")),
                cursor.getInt(cursor.getColumnIndex("leftHandTender")),
                cursor.getInt(cursor.getColumnIndex("leftFootTender")),
                cursor.getInt(cursor.getColumnIndex("rightHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("rightFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("diseaseActivity")),
                cursor.getInt(cursor.getColumnIndex("diseasePain")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(dapsa);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------D A P S A    Q U E S T I O N-------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(DapsaQuestion dapsaQuestion) {
        // Acts as an upsert. An object with an id whose row still exists is routed to update, and
        // its id is returned. Otherwise a new row is inserted. An object whose id is set but whose
        // row was deleted is inserted again, not rejected.
        if((dapsaQuestion.getId() != null) &&
                (getDapsaQuestion(dapsaQuestion.getId()) != null)) {
            return update(dapsaQuestion);
        }
        SQLiteDatabase db = getWritableDatabase();
        // The flag passed here is true on the insert path and false on the update path; the two
        // paths share the remaining columns.
        ContentValues values = getCommonContentValues(dapsaQuestion, true);
        values.put("indexSelected", dapsaQuestion.getIndexSelected());
        values.put("dapsaId", dapsaQuestion.getDapsaId());
        values.put("sort", dapsaQuestion.getSort());
        values.put("value", dapsaQuestion.getValue());
        // Returns the new row id, or -1 if SQLite refused the insert. Callers must not treat -1 as
        // a valid id.
        return db.insert("DapsaQuestion", null, values);
    }

    /**
     * The object must carry an id: the return statement unboxes it. The method returns that id
     * even when no row matched and nothing changed.
     */
    public long update(DapsaQuestion dapsaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(dapsaQuestion, false);
        values.put("indexSelected", dapsaQuestion.getIndexSelected());
        values.put("dapsaId", dapsaQuestion.getDapsaId());
        values.put("sort", dapsaQuestion.getSort());
        values.put("value", dapsaQuestion.getValue());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(dapsaQuestion.getId())};
        db.update("DapsaQuestion", values, whereClause, whereArgs);
        return dapsaQuestion.getId();
    }

    /**
     * Deleting an id that has no row changes nothing. The return value is the id passed in, not
     * the number of rows removed.
     */
    public long delete(DapsaQuestion dapsaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(dapsaQuestion.getId())};
        db.delete("DapsaQuestion", whereClause, whereArgs);
        return dapsaQuestion.getId();
    }

    /**
     * Returns null when no row has this id; the insert methods depend on this null to choose
     * between inserting and updating.
     */
    public DapsaQuestion getDapsaQuestion(long id) {
        DapsaQuestion toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            // Only the first matching row is used.
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Questions across all Dapsa records, ordered by "sort" ascending, so questions from different
     * parents interleave by sort value.
     */
    public ArrayList<DapsaQuestion> getAllDapsaQuestions() {
        ArrayList<DapsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "sort ASC";
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, null,
                null, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            DapsaQuestion dapsaQuestion = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            toReturn.add(dapsaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * The questions that belong to one Dapsa record, in ascending "sort" order. The list is empty
     * when the id has no questions.
     */
    public ArrayList<DapsaQuestion> getAllDapsaQuestionsByDapsa(long dapsaId) {
        ArrayList<DapsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selection = "dapsaId=?";
        String [] selectionArgs = {String.valueOf(dapsaId)};
        String orderBy = "sort ASC";
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            DapsaQuestion dapsaQuestion = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            toReturn.add(dapsaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P S A----------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(Psa psa) {
        // Same upsert rule as the Dapsa questions: an id with an existing row goes to update,
        // anything else is inserted.
        if((psa.getId() != null) && (getPsa(psa.getId()) != null)) {
            return update(psa);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psa, true);
        // The date is stored as epoch milliseconds and read back with getLong. getDate() must not
        // be null here.
        values.put("date", psa.getDate().getTime());
        values.put("description", psa.getDesc());
        values.put("score", psa.getScore());
        values.put("CRP", psa.getCrp());
        values.put("CRP_DATE", psa.getCrpDate());
        values.put("ISG_DATE", psa.getIsgDate());
        values.put("BSG_DATE", psa.getBsgDate());
        // getBsg() must hold at least two elements; index 0 goes to BSG1 and index 1 to BSG2.
        // Example: {"12", "15"} stores BSG1 = "12" and BSG2 = "15".
        values.put("BSG1", psa.getBsg()[0]);
        values.put("BSG2", psa.getBsg()[1]);
        values.put("XRAY_DATE", psa.getxRayDate());
        values.put("surveyId", psa.getSurveyId());
        values.put("answerId", psa.getAnswerId());
        values.put("version", psa.getVersion());
        // Returns the new row id, or -1 if the insert failed.
        return db.insert("Psa", null, values);
    }

    /**
     * Writes the same columns as insert, for the row matching the object's id. The id must be
     * non-null because it is unboxed for the return value.
     */
    public long update(Psa psa) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psa, false);
        values.put("date", psa.getDate().getTime());
        values.put("description", psa.getDesc());
        values.put("score", psa.getScore());
        values.put("CRP", psa.getCrp());
        values.put("CRP_DATE", psa.getCrpDate());
        values.put("ISG_DATE", psa.getIsgDate());
        values.put("BSG_DATE", psa.getBsgDate());
        values.put("BSG1", psa.getBsg()[0]);
        values.put("BSG2", psa.getBsg()[1]);
        values.put("XRAY_DATE", psa.getxRayDate());
        values.put("surveyId", psa.getSurveyId());
        values.put("answerId", psa.getAnswerId());
        values.put("version", psa.getVersion());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psa.getId())};
        // Zero affected rows is not reported; the id is returned either way.
        db.update("Psa", values, whereClause, whereArgs);
        return psa.getId();
    }

    /**
     * Returns the given id whether or not a row was removed.
     */
    public long delete(Psa psa) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psa.getId())};
        db.delete("Psa", whereClause, whereArgs);
        return psa.getId();
    }

    /**
     * Returns null when no Psa row has this id. Otherwise it builds the object from the first
     * match.
     */
    public Psa getPsa(long id) {
        Psa toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new Psa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getString(cursor.getColumnIndex("CRP")),
                    cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                    cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                    cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                    new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                            cursor.getString(cursor.getColumnIndex("BSG2"))},
                    cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Returns every Psa row, newest first, with no filter applied; the result is the same as
     * getAllPsas.
     */
    public ArrayList<Psa> getAllPsasToUpdate() {
        ArrayList<Psa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Psa psa = new Psa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getString(cursor.getColumnIndex("CRP")),
                cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                        cursor.getString(cursor.getColumnIndex("BSG2"))},
                cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(psa);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * All Psa rows ordered by "date" descending. The result is an empty list when the table is
     * empty.
     */
    public ArrayList<Psa> getAllPsas() {
        ArrayList<Psa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Psa psa = new Psa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getString(cursor.getColumnIndex("CRP")),
                cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                        cursor.getString(cursor.getColumnIndex("BSG2"))},
                cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(psa);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P S A    Q U E S T I O N----------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(PsaQuestion psaQuestion) {
        // Upsert for Psa questions: an existing id is updated, anything else is inserted, and the
        // insert returns -1 on failure.
        if((psaQuestion.getId() != null) &&
                (getPsaQuestion(psaQuestion.getId()) != null)) {
            return update(psaQuestion);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestion, true);
        values.put("indexSelected", psaQuestion.getIndexSelected());
        values.put("psaId", psaQuestion.getPsaId());
        values.put("sort", psaQuestion.getSort());
        values.put("value", psaQuestion.getValue());
        return db.insert("PsaQuestion", null, values);
    }

    /**
     * Requires a non-null id. The return value is that id, not the number of rows changed.
     */
    public long update(PsaQuestion psaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestion, false);
        values.put("indexSelected", psaQuestion.getIndexSelected());
        values.put("psaId", psaQuestion.getPsaId());
        values.put("sort", psaQuestion.getSort());
        values.put("value", psaQuestion.getValue());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psaQuestion.getId())};
        db.update("PsaQuestion", values, whereClause, whereArgs);
        return psaQuestion.getId();
    }

    /**
     * Removes the question with this id. A missing row is not an error, and the given id is
     * returned regardless.
     */
    public long delete(PsaQuestion psaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psaQuestion.getId())};
        db.delete("PsaQuestion", whereClause, whereArgs);
        return psaQuestion.getId();
    }

    /**
     * Returns null when no PsaQuestion row has this id.
     */
    public PsaQuestion getPsaQuestion(long id) {
        PsaQuestion toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Questions across all Psa records in ascending "sort" order.
     */
    public ArrayList<PsaQuestion> getAllPsaQuestions() {
        ArrayList<PsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "sort ASC";
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, null,
                null, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PsaQuestion psaQuestion = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            toReturn.add(psaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * The questions of one Psa record, ordered by "sort" ascending; an empty list when there are
     * none.
     */
    public ArrayList<PsaQuestion> getAllPsaQuestionsByPsa(long psaId) {
        ArrayList<PsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selection = "psaId=?";
        String [] selectionArgs = {String.valueOf(psaId)};
        String orderBy = "sort ASC";
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PsaQuestion psaQuestion = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            toReturn.add(psaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P s A S T A T U S----------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(PsAStatus psAStatus) {
        // Upsert for PsAStatus: an id with an existing row goes to update, anything else is
        // inserted.
        if((psAStatus.getId() != null) && (getPsAStatus(psAStatus.getId()) != null)) {
            return update(psAStatus);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psAStatus, true);
        // Stored as epoch milliseconds. getDate() must be non-null.
        values.put("date", psAStatus.getDate().getTime());
        values.put("description", psAStatus.getDesc());
        values.put("score", psAStatus.getScore());
        values.put("crp", psAStatus.getCrp());
        values.put("tenderScore", psAStatus.getTenderScore());
        values.put("swollenScore", psAStatus.getSwollenScore());
        // The two boolean flags are stored as SQLite integers, 1 for true and 0 for false. The
        // Dapsa readers turn the same column names back into booleans by comparing with 1.
        values.put("tender", psAStatus.isTender());
        values.put("swollen", psAStatus.isSwollen());
        values.put("rightHandTender", psAStatus.getRightHandTender());
        values.put("rightFootTender", psAStatus.getRightFootTender());
        values.put("leftHandTender", psAStatus.getLeftHandTender());
        values.put("leftFootTender", psAStatus.getLeftFootTender());
        values.put("rightHandSwollen", psAStatus.getRightHandSwollen());
        values.put("rightFootSwollen", psAStatus.getRightFootSwollen());
        values.put("leftHandSwollen", psAStatus.getLeftHandSwollen());
        values.put("leftFootSwollen", psAStatus.getLeftFootSwollen());
        values.put("diseaseActivity", psAStatus.getDiseaseActivity());
        values.put("diseasePain", psAStatus.getDiseasePain());
        values.put("surveyId", psAStatus.getSurveyId());
        values.put("answerId", psAStatus.getAnswerId());
        values.put("version", psAStatus.getVersion());
        // Writes to the "PsAStatus" table. The Dapsa readers above read the same column names from
        // the "Dapsa" table. Returns the new row id, or -1 if the insert failed.
        return db.insert("PsAStatus", null, values);
    }

/**
 * Maps the model objects to their SQLite tables and back. Every lookup binds the id as a "?"
 * argument, and each table is keyed by "_id". The helper keeps its database connection open
 * between calls, so these methods close only their cursors.
 */

// UPDATE/DELETE: PsAStatus

public long update(PsAStatus object) {
    // Rewrites every column of the existing PsAStatus row with this id. The returned id is the
    // object's own whether or not a row matched, so callers cannot tell from it that nothing was
    // updated.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = getCommonContentValues(object, false);
    // Dates are stored as epoch milliseconds and read back with getLong, so ordering on "date" is
    // chronological.
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("score", object.getScore());
    values.put("crp", object.getCrp());
    values.put("tenderScore", object.getTenderScore());
    values.put("swollenScore", object.getSwollenScore());
    // Booleans are bound as 1 or 0. The readers treat only 1 as true.
    values.put("tender", object.isTender());
    values.put("swollen", object.isSwollen());
    values.put("rightHandTender", object.getRightHandTender());
    values.put("rightFootTender", object.getRightFootTender());
    values.put("leftHandTender", object.getLeftHandTender());
    values.put("leftFootTender", object.getLeftFootTender());
    values.put("rightHandSwollen", object.getRightHandSwollen());
    values.put("rightFootSwollen", object.getRightFootSwollen());
    values.put("leftHandSwollen", object.getLeftHandSwollen());
    values.put("leftFootSwollen", object.getLeftFootSwollen());
    values.put("diseaseActivity", object.getDiseaseActivity());
    values.put("diseasePain", object.getDiseasePain());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());
    db.update("PsAStatus", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public long delete(PsAStatus object) {
    // Returns the given id even when no row had it.
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("PsAStatus", "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public PsAStatus getPsAStatus(long id) {
    // Returns null when no row has this id.
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor c = db.query("PsAStatus",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);
    c.moveToFirst();
    PsAStatus object = null;
    if(!c.isAfterLast()) {
        // Columns are looked up by name, so the table's column order does not matter, but the
        // argument order must match the PsAStatus constructor. A column name missing from the
        // table gives index -1, and the read fails.
        object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
    }
    // The cursor is closed before returning; the object already holds the values read from it.
    c.close();
    return object;
}

public ArrayList<PsAStatus> getAllPsAStatusToUpdate() {
    // get from data base
    ArrayList<PsAStatus> objects = new ArrayList<PsAStatus>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads every row with no filter, newest date first.
    Cursor c = db.query("PsAStatus",new String[] {"*"}, null,
            null, null, null, "date DESC");
    c.moveToFirst();
    // On an empty table, isAfterLast is already true after moveToFirst, so an empty list is
    // returned.
    while (!c.isAfterLast()) {
        PsAStatus object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

public ArrayList<PsAStatus> getAllPsAStatus() {
    // get from data base
    ArrayList<PsAStatus> objects = new ArrayList<PsAStatus>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Same query and ordering as getAllPsAStatusToUpdate, newest first.
    Cursor c = db.query("PsAStatus",new String[] {"*"}, null,
            null, null, null, "date DESC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatus object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

// INSERT/UPDATE/DELETE: PsAStatusQuestion

public long insert(PsAStatusQuestion object) {
    // Acts as an upsert. An object whose id is already stored is updated instead, and the update
    // returns the object's id. An object with no id, or with an id that is not stored yet, gets a
    // new row.
    if((object.getId() != null) &&
            (getPsAStatusQuestion(object.getId()) != null)) {
        return update(object);
    }

    SQLiteDatabase db = this.getWritableDatabase();
    // The flag passed here is true, while update passes false for the same object type.
    ContentValues values = getCommonContentValues(object, true);
    values.put("indexSelected", object.getIndexSelected());
    values.put("psastatusId", object.getPsAStatusId());
    values.put("sort", object.getSort());
    values.put("value", object.getValue());
    // Returns the new row id, or -1 if the insert failed.
    return db.insert("PsAStatusQuestion", null, values);
}

public long update(PsAStatusQuestion object) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = getCommonContentValues(object, false);
    values.put("indexSelected", object.getIndexSelected());
    values.put("psastatusId", object.getPsAStatusId());
    values.put("sort", object.getSort());
    values.put("value", object.getValue());
    db.update("PsAStatusQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

/**
 * Returns the given id even when no row had it.
 */
public long delete(PsAStatusQuestion object) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("PsAStatusQuestion",
            "_id=?",
            new String[] { String.valueOf(object.getId()) });
    return object.getId();
}

public PsAStatusQuestion getPsAStatusQuestion(long id) {
    SQLiteDatabase db = this.getReadableDatabase();
    // Returns null when no question has this id.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);
    c.moveToFirst();
    PsAStatusQuestion object = null;
    if(!c.isAfterLast()) {
        // Columns are looked up by name, but the argument order must match the PsAStatusQuestion
        // constructor: id, indexSelected, sort, value, psastatusId. This is not the order in which
        // insert writes them.
        object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
    }
    c.close();
    return object;
}

public ArrayList<PsAStatusQuestion> getAllPsAStatusQuestions() {
    // get from data base
    ArrayList<PsAStatusQuestion> objects = new ArrayList<PsAStatusQuestion>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Ordered by "sort" ascending across all statuses, so questions of different statuses are
    // interleaved.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, null,
            null, null, null, "sort ASC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatusQuestion object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

public ArrayList<PsAStatusQuestion> getAllPsAStatusQuestionsByPsAStatus(long psaStatusId) {
    // get from data base
    ArrayList<PsAStatusQuestion> objects = new ArrayList<PsAStatusQuestion>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Returns only the questions of one status, in their "sort" order. An unknown status id yields
    // an empty list.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, "psastatusId=?",
            new String[]{String.valueOf(psaStatusId)}, null, null, "sort ASC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatusQuestion object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}


// INSERT/UPDATE/DELETE: HSTool

public long insert(HSTool object) {

    // Follows the same upsert rule as PsAStatusQuestion: a stored id is updated, and anything else
    // is inserted as a new row.
    if((object.getId() != null) &&
            (getHSTool(object.getId()) != null)) {
        return update(object);
    }
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = getCommonContentValues(object, true);
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("areaFace", object.getAreaFace());
    values.put("areaLeftAxilla", object.getAreaLeftAxilla());
    values.put("areaRightAxilla", object.getAreaRightAxilla());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaGenital", object.getAreaGenital());
    values.put("areaLeftBreast", object.getAreaLeftBreast());
    values.put("areaRightBreast", object.getAreaRightBreast());
    values.put("areaLeftGroin", object.getAreaLeftGroin());
    values.put("areaRightGroin", object.getAreaRightGroin());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaScalp", object.getAreaScalp());
    values.put("areaLeftArmBack", object.getAreaLeftArmBack());
    values.put("areaRightArmBack", object.getAreaRightArmBack());
    values.put("areaLeftGluteus", object.getAreaLeftGluteus());
    values.put("areaRightGluteus", object.getAreaRightGluteus());
    values.put("areaPerianal", object.getAreaPerianal());
    // The leg columns are filled from the LegBack getters. getHSTool reads them back under these
    // column names.
    values.put("areaLeftLeg", object.getAreaLeftLegBack());
    values.put("areaRightLeg", object.getAreaRightLegBack());
    values.put("hurley", object.getHurley());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());

    // Every HSTool method uses the table name "HStools"; a renamed table must be changed in all of
    // them.
    return db.insert("HStools", null, values);
}

/**
 * Rewrites all columns of the HSTool row with this id. The id is returned even if no row matched.
 */
public long update(HSTool object) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = getCommonContentValues(object, false);
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("areaFace", object.getAreaFace());
    values.put("areaLeftAxilla", object.getAreaLeftAxilla());
    values.put("areaRightAxilla", object.getAreaRightAxilla());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaGenital", object.getAreaGenital());
    values.put("areaLeftBreast", object.getAreaLeftBreast());
    values.put("areaRightBreast", object.getAreaRightBreast());
    values.put("areaLeftGroin", object.getAreaLeftGroin());
    values.put("areaRightGroin", object.getAreaRightGroin());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaScalp", object.getAreaScalp());
    values.put("areaLeftArmBack", object.getAreaLeftArmBack());
    values.put("areaRightArmBack", object.getAreaRightArmBack());
    values.put("areaLeftGluteus", object.getAreaLeftGluteus());
    values.put("areaRightGluteus", object.getAreaRightGluteus());
    values.put("areaPerianal", object.getAreaPerianal());
    values.put("areaLeftLeg", object.getAreaLeftLegBack());
    values.put("areaRightLeg", object.getAreaRightLegBack());
    values.put("hurley", object.getHurley());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());

    db.update("HStools", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public long delete(HSTool object) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("HStools",
        "_id=?",
        new String[] { String.valueOf(object.getId()) });
    return object.getId();
}

public HSTool getHSTool(long id) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor c = db.query("HStools",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);

    c.moveToFirst();
    HSTool object = null;
    if(!c.isAfterLast()) {
        // Columns are read by name, but the argument order must match the HSTool constructor,
        // which takes areaScalp directly after areaRightGroin.
        object = new HSTool(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("areaFace")),
                c.getInt(c.getColumnIndex("areaLeftAxilla")),
                c.getInt(c.getColumnIndex("areaRightAxilla")),
                c.getInt(c.getColumnIndex("areaTrunkFront")),
                c.getInt(c.getColumnIndex("areaGenital")),
                c.getInt(c.getColumnIndex("areaLeftBreast")),
                c.getInt(c.getColumnIndex("areaRightBreast")),
                c.getInt(c.getColumnIndex("areaLeftGroin")),
                c.getInt(c.getColumnIndex("areaRightGroin")),
                c.getInt(c.getColumnIndex("areaScalp")),
                c.getInt(c.getColumnIndex("areaLeftArmBack")),
                c.getInt(c.getColumnIndex("areaRightArmBack")),
                c.getInt(c.getColumnIndex("areaLeftGluteus")),
                c.getInt(c.getColumnIndex("areaRightGluteus")),
                c.getInt(c.getColumnIndex("areaPerianal")),
                c.getInt(c.getColumnIndex("areaLeftLeg")),
                c.getInt(c.getColumnIndex("areaRightLeg")),
                c.getInt(c.getColumnIndex("hurley")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
    }
    c.close();
    return object;
}

    /**
     * Each entity table is read with "*" and columns are looked up by name, so a column name here must
     * match the schema exactly. getColumnIndex returns -1 for an unknown name, and the following
     * getInt, getLong or getString call then fails.
     */

    // @return list of all created HStool
	public ArrayList<HSTool> getAllHSTools() {
        ArrayList<HSTool> hsTools = new ArrayList<HSTool>();

        SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query("HStools", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HSTool hsTool = new HSTool(
                        c.getLong(c.getColumnIndex("_id")),
                        c.getLong(c.getColumnIndex("date")),
                        c.getString(c.getColumnIndex("description")),
                        c.getInt(c.getColumnIndex("areaFace")),
                        c.getInt(c.getColumnIndex("areaLeftAxilla")),
                        c.getInt(c.getColumnIndex("areaRightAxilla")),
                        c.getInt(c.getColumnIndex("areaTrunkFront")),
                        c.getInt(c.getColumnIndex("areaGenital")),
                        c.getInt(c.getColumnIndex("areaLeftBreast")),
                        c.getInt(c.getColumnIndex("areaRightBreast")),
                        c.getInt(c.getColumnIndex("areaLeftGroin")),
                        c.getInt(c.getColumnIndex("areaRightGroin")),
                        c.getInt(c.getColumnIndex("areaScalp")),
                        c.getInt(c.getColumnIndex("areaLeftArmBack")),
                        c.getInt(c.getColumnIndex("areaRightArmBack")),
                        c.getInt(c.getColumnIndex("areaLeftGluteus")),
                        c.getInt(c.getColumnIndex("areaRightGluteus")),
                        c.getInt(c.getColumnIndex("areaPerianal")),
                        c.getInt(c.getColumnIndex("areaLeftLeg")),
                        c.getInt(c.getColumnIndex("areaRightLeg")),
                        c.getInt(c.getColumnIndex("hurley")),
                        c.getInt(c.getColumnIndex("surveyId")),
                        c.getInt(c.getColumnIndex("answerId")),
                        c.getInt(c.getColumnIndex("version")));
                hsTools.add(hsTool);
            } while (c.moveToNext());
        }
        c.close();
       
        return hsTools;
    }
	
	// @return list of all created HStool to UPDATE
	public ArrayList<HSTool> getAllHSToolsToUpdate() {
        // Despite its name, this returns the same rows and values as getAllHSTools, including the
        // stored surveyId, answerId and version. The Hspga and Hshurley "ToUpdate" variants, by
        // contrast, zero those three fields.
        ArrayList<HSTool> hsTools = new ArrayList<HSTool>();

        SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query("HStools", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HSTool hsTool = new HSTool(
                        c.getLong(c.getColumnIndex("_id")),
                        c.getLong(c.getColumnIndex("date")),
                        c.getString(c.getColumnIndex("description")),
                        c.getInt(c.getColumnIndex("areaFace")),
                        c.getInt(c.getColumnIndex("areaLeftAxilla")),
                        c.getInt(c.getColumnIndex("areaRightAxilla")),
                        c.getInt(c.getColumnIndex("areaTrunkFront")),
                        c.getInt(c.getColumnIndex("areaGenital")),
                        c.getInt(c.getColumnIndex("areaLeftBreast")),
                        c.getInt(c.getColumnIndex("areaRightBreast")),
                        c.getInt(c.getColumnIndex("areaLeftGroin")),
                        c.getInt(c.getColumnIndex("areaRightGroin")),
                        c.getInt(c.getColumnIndex("areaScalp")),
                        c.getInt(c.getColumnIndex("areaLeftArmBack")),
                        c.getInt(c.getColumnIndex("areaRightArmBack")),
                        c.getInt(c.getColumnIndex("areaLeftGluteus")),
                        c.getInt(c.getColumnIndex("areaRightGluteus")),
                        c.getInt(c.getColumnIndex("areaPerianal")),
                        c.getInt(c.getColumnIndex("areaLeftLeg")),
                        c.getInt(c.getColumnIndex("areaRightLeg")),
                        c.getInt(c.getColumnIndex("hurley")),
                        c.getInt(c.getColumnIndex("surveyId")),
                        c.getInt(c.getColumnIndex("answerId")),
                        c.getInt(c.getColumnIndex("version")));
                hsTools.add(hsTool);
            } while (c.moveToNext());
        }
        c.close();

        return hsTools;
    }

    // ----------------------
    // CRUD methods for HstoolQuestion
    // ----------------------

	public long insert(HSToolQuestion question) {
        // The null check must come first. getId() is a boxed Long, and the || short-circuit keeps
        // a null id from being unboxed into the long parameter of getHSToolQuestion. An id that is
        // set but has no matching row is still inserted rather than updated.
        if (question.getId() == null || this.getHSToolQuestion(question.getId()) == null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(question, true);
            values.put("hstoolId", question.getHstoolId());
            values.put("area", question.getArea());
            values.put("nodules", question.getNodules());
            values.put("abscesses", question.getAbscesses());
            values.put("drainingFistula", question.getDrainingFistula());
            values.put("nonDrainingFistula", question.getNonDrainingFistula());
            values.put("fibroticScars", question.getFibroticScars());
            values.put("other", question.getOther());
            values.put("lesionDistance", question.getLesionDistance());
            values.put("lesionSeparated", question.getLesionSeparated());

            // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, so callers
            // must check for -1 rather than assume a valid id.
            return db.insert("HSToolQuestion", null, values);
        }

		// When a row with this id already exists, insert behaves as an update and returns the
		// object's own id.
		return this.update(question);
	}
    /**
     * The question must carry a non-null id. The return value is unboxed from getId(), so a null
     * id throws after the update has matched no row.
     */
    public long update(HSToolQuestion question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(question, false);
        values.put("hstoolId", question.getHstoolId());
        values.put("area", question.getArea());
        values.put("nodules", question.getNodules());
        values.put("abscesses", question.getAbscesses());
        values.put("drainingFistula", question.getDrainingFistula());
        values.put("nonDrainingFistula", question.getNonDrainingFistula());
        values.put("fibroticScars", question.getFibroticScars());
        values.put("other", question.getOther());
        values.put("lesionDistance", question.getLesionDistance());
        values.put("lesionSeparated", question.getLesionSeparated());
        
     // updating row
		db.update("HSToolQuestion", values, "_id=?", new String[]{String.valueOf(question.getId())});
		// The id is returned whether or not any row was changed. A nonexistent id still looks like
		// a successful update to the caller.
		return question.getId();
    }
	public long delete(HSToolQuestion question) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.delete("HSToolQuestion", "_id=?", new String[]{String.valueOf(question.getId())});
        // As with update, the id is returned even when no row was deleted.
        return question.getId();
    }
	public HSToolQuestion getHSToolQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("HSToolQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);

        // This returns null when no row has the id. The insert methods depend on that null to
        // choose between inserting and updating.
        HSToolQuestion question = null;
        if (c.moveToFirst()) {
				question = new HSToolQuestion(
				c.getLong(c.getColumnIndex("_id")),
				c.getLong(c.getColumnIndex("hstoolId")),
				c.getInt(c.getColumnIndex("area")),
				c.getDouble(c.getColumnIndex("nodules")),
				c.getDouble(c.getColumnIndex("abscesses")),
				c.getDouble(c.getColumnIndex("drainingFistula")),
				c.getDouble(c.getColumnIndex("nonDrainingFistula")),
				c.getDouble(c.getColumnIndex("fibroticScars")),
				c.getDouble(c.getColumnIndex("other")),
				c.getInt(c.getColumnIndex("lesionDistance")),
				c.getInt(c.getColumnIndex("lesionSeparated")));
		    }
        c.close();

        return question;
    }
    public ArrayList<HSToolQuestion> getAllHSToolQuestions() {
        ArrayList<HSToolQuestion> questions = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Questions are ordered by area ascending, so for a single HSTool they come back in area
        // order rather than insertion order.
        Cursor c = db.query("HSToolQuestion", new String[]{"*"}, null, null, null, null, "area ASC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
            	HSToolQuestion question = new HSToolQuestion(
            	c.getLong(c.getColumnIndex("_id")),
            	c.getLong(c.getColumnIndex("hstoolId")),
            	c.getInt(c.getColumnIndex("area")),
            	c.getDouble(c.getColumnIndex("nodules")),
            	c.getDouble(c.getColumnIndex("abscesses")),
            	c.getDouble(c.getColumnIndex("drainingFistula")),
            	c.getDouble(c.getColumnIndex("nonDrainingFistula")),
            	c.getDouble(c.getColumnIndex("fibroticScars")),
            	c.getDouble(c.getColumnIndex("other")),
            	c.getInt(c.getColumnIndex("lesionDistance")),
                c.getInt(c.getColumnIndex("lesionSeparated")));
            	questions.add(question);
            } while (c.moveToNext());
        }
        c.close();

        return questions;
    }
	public ArrayList<HSToolQuestion> getAllHSToolQuestionsByHSTool(long id) {
        ArrayList<HSToolQuestion> questions = new ArrayList<HSToolQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();
		// This is filtered on hstoolId, so an HSTool id with no questions yields an empty list,
		// never null.
		Cursor c = db.query("HSToolQuestion", new String[]{"*"}, "hstoolId=?", new String[]{String.valueOf(id)}, null, null, "area ASC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
            	HSToolQuestion question = new HSToolQuestion(
            	c.getLong(c.getColumnIndex("_id")),
            	c.getLong(c.getColumnIndex("hstoolId")),
            	c.getInt(c.getColumnIndex("area")),
            	c.getDouble(c.getColumnIndex("nodules")),
            	c.getDouble(c.getColumnIndex("abscesses")),
            	c.getDouble(c.getColumnIndex("drainingFistula")),
            	c.getDouble(c.getColumnIndex("nonDrainingFistula")),
            	c.getDouble(c.getColumnIndex("fibroticScars")),
            	c.getDouble(c.getColumnIndex("other")),
            	c.getInt(c.getColumnIndex("lesionDistance")),
                c.getInt(c.getColumnIndex("lesionSeparated")));
            	questions.add(question);
            } while (c.moveToNext());
        }
        c.close();

        return questions;
    }

    // ----------------------
    // CRUD methods for Hspga
    // ----------------------

    public long insert(Hspga hspga) {
        // This follows the same insert-or-update rule as the HSToolQuestion insert. A null id is
        // never unboxed because of the short-circuit.
        if (hspga.getId() == null || this.getHspga(hspga.getId()) == null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(hspga, true);
            // The date is stored as epoch milliseconds via getTime(), which is what makes the
            // "date DESC" ordering chronological. getDate() must be non-null here and in update.
            values.put("date", hspga.getDate().getTime());
            values.put("description", hspga.getDesc());
            values.put("score", hspga.getScore());
            values.put("questionnaireId", hspga.getQuestionnaireId());
			values.put("surveyId", hspga.getSurveyId());
			values.put("answerId", hspga.getAnswerId());
			values.put("version", hspga.getVersion());

            // This returns -1 if the insert failed, otherwise the new row id.
            return db.insert("Hspga", null, values);
        } else {
            return this.update(hspga);
        }

    }
    /**
     * This needs a non-null id, because the returned value is unboxed from getId().
     */
    public long update(Hspga hspga) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(hspga, false);
        values.put("date", hspga.getDate().getTime());
        values.put("description", hspga.getDesc());
        values.put("score", hspga.getScore());
        values.put("questionnaireId", hspga.getQuestionnaireId());
		values.put("surveyId", hspga.getSurveyId());
		values.put("answerId", hspga.getAnswerId());
		values.put("version", hspga.getVersion());

        // updating row
        db.update("Hspga", values, "_id=?", new String[]{String.valueOf(hspga.getId())});
        // This returns the id even when no Hspga row matched.
        return hspga.getId();
    }
    public long delete(Hspga hspga) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.delete("Hspga", "_id=?", new String[]{String.valueOf(hspga.getId())});
        return hspga.getId();
    }
    /**
     * This returns null when no row matches.
     */
    public Hspga getHspga(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Hspga", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);

        Hspga hspga = null;

        if (c.moveToFirst()) {
				hspga = new Hspga(
				c.getLong(c.getColumnIndex("_id")),
				c.getLong(c.getColumnIndex("date")),
				c.getString(c.getColumnIndex("description")),
				c.getInt(c.getColumnIndex("score")),
				c.getLong(c.getColumnIndex("questionnaireId")),
				c.getInt(c.getColumnIndex("surveyId")),
				c.getInt(c.getColumnIndex("answerId")),
				c.getInt(c.getColumnIndex("version")));
        }

        c.close();
        return hspga;
    }
    public ArrayList<Hspga> getAllHspgas() {
        ArrayList<Hspga> hspgas = new ArrayList<Hspga>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Dates are millisecond longs, so descending order puts the newest first. For example, a
        // row dated 2000 comes before one dated 1000.
        Cursor c = db.query("Hspga", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
            	Hspga hspga = new Hspga(
            	c.getLong(c.getColumnIndex("_id")),
            	c.getLong(c.getColumnIndex("date")),
            	c.getString(c.getColumnIndex("description")),
            	c.getInt(c.getColumnIndex("score")),
				c.getLong(c.getColumnIndex("questionnaireId")),
				c.getInt(c.getColumnIndex("surveyId")),
				c.getInt(c.getColumnIndex("answerId")),
				c.getInt(c.getColumnIndex("version")));
            	hspgas.add(hspga);
            } while (c.moveToNext());
        }
        c.close();

        return hspgas;
    }

    // all Hspga rows, with surveyId, answerId and version left at 0
    public ArrayList<Hspga> getAllHspgasToUpdate() {
        ArrayList<Hspga> hspgas = new ArrayList<Hspga>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Hspga", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Hspga hspga = new Hspga(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getLong(c.getColumnIndex("questionnaireId")),
                0,
                0,
                0);
                hspgas.add(hspga);
            } while (c.moveToNext());
        }
        c.close();

        return hspgas;
    }

    /**
     * Only the five-argument constructor is used here. surveyId, answerId and version from the row
     * are therefore not copied into the returned objects, unlike getAllHspgas.
     */
    public ArrayList<Hspga> getAllHspgasByQuestionnaire(long id) {
        ArrayList<Hspga> hspgas = new ArrayList<Hspga>();

        SQLiteDatabase db = this.getReadableDatabase();
		// The results are limited to one questionnaireId and sorted newest first. An unknown id
		// gives an empty list.
		Cursor c = db.query("Hspga", new String[]{"*"}, "questionnaireId=?", new String[]{String.valueOf(id)}, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
            	Hspga hspga = new Hspga(
            	c.getLong(c.getColumnIndex("_id")),
            	c.getLong(c.getColumnIndex("date")),
            	c.getString(c.getColumnIndex("description")),
            	c.getInt(c.getColumnIndex("score")),
				c.getLong(c.getColumnIndex("questionnaireId")));
            	hspgas.add(hspga);
            } while (c.moveToNext());
        }
        c.close();

        return hspgas;
    }

    // ----------------------
    // CRUD methods for Hshurley
    // ----------------------

    public long insert(Hshurley hshurley) {
        // The insert-or-update rule here matches insert(Hspga): a null id or a missing row leads
        // to an insert.
        if (hshurley.getId() == null || this.getHshurley(hshurley.getId()) == null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(hshurley, true);
            // getDate() must be non-null. It is stored as epoch milliseconds so that date ordering
            // works.
            values.put("date", hshurley.getDate().getTime());
            values.put("description", hshurley.getDesc());
            values.put("score", hshurley.getScore());
            values.put("questionnaireId", hshurley.getQuestionnaireId());
			values.put("surveyId", hshurley.getSurveyId());
			values.put("answerId", hshurley.getAnswerId());
			values.put("version", hshurley.getVersion());

            // This returns -1 on failure, otherwise the new row id.
            return db.insert("Hshurley", null, values);
        } else {
            return this.update(hshurley);
        }

    }
    /**
     * This needs a non-null id, because the return value is unboxed from getId().
     */
    public long update(Hshurley hshurley) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(hshurley, false);
        values.put("date", hshurley.getDate().getTime());
        values.put("description", hshurley.getDesc());
        values.put("score", hshurley.getScore());
        values.put("questionnaireId", hshurley.getQuestionnaireId());
		values.put("surveyId", hshurley.getSurveyId());
		values.put("answerId", hshurley.getAnswerId());
		values.put("version", hshurley.getVersion());

        // updating row
        db.update("Hshurley", values, "_id=?", new String[]{String.valueOf(hshurley.getId())});
        // This returns the id whether or not a Hshurley row was updated.
        return hshurley.getId();
    }
    public long delete(Hshurley hshurley) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.delete("Hshurley", "_id=?", new String[]{String.valueOf(hshurley.getId())});
        // This returns the id even when nothing was deleted.
        return hshurley.getId();
    }
    public Hshurley getHshurley(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Hshurley", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);

        // This stays null when no row has the id, which is what insert(Hshurley) checks for.
        Hshurley hshurley = null;

        if (c.moveToFirst()) {
				hshurley = new Hshurley(
				c.getLong(c.getColumnIndex("_id")),
				c.getLong(c.getColumnIndex("date")),
				c.getString(c.getColumnIndex("description")),
				c.getInt(c.getColumnIndex("score")),
				c.getLong(c.getColumnIndex("questionnaireId")),
				c.getInt(c.getColumnIndex("surveyId")),
				c.getInt(c.getColumnIndex("answerId")),
				c.getInt(c.getColumnIndex("version")));
        }

        c.close();
        return hshurley;
    }
    public ArrayList<Hshurley> getAllHshurleys() {
        ArrayList<Hshurley> hshurleys = new ArrayList<Hshurley>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back newest first, because the stored dates are millisecond longs.
        Cursor c = db.query("Hshurley", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
            	Hshurley hshurley = new Hshurley(
            	c.getLong(c.getColumnIndex("_id")),
            	c.getLong(c.getColumnIndex("date")),
            	c.getString(c.getColumnIndex("description")),
            	c.getInt(c.getColumnIndex("score")),
				c.getLong(c.getColumnIndex("questionnaireId")),
				c.getInt(c.getColumnIndex("surveyId")),
				c.getInt(c.getColumnIndex("answerId")),
				c.getInt(c.getColumnIndex("version")));
            	hshurleys.add(hshurley);
            } while (c.moveToNext());
        }
        c.close();

        return hshurleys;
    }

    // all Hshurley rows, with surveyId, answerId and version left at 0
    public ArrayList<Hshurley> getAllHshurleysToUpdate() {
        ArrayList<Hshurley> hshurleys = new ArrayList<Hshurley>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Hshurley", new String[]{"*"}, null, null, null, null, "date DESC");
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                Hshurley hshurley = new Hshurley(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getLong(c.getColumnIndex("questionnaireId")),
                0,
                0,
                0);
                hshurleys.add(hshurley);
            } while (c.moveToNext());
        }
        c.close();

        return hshurleys;
    }

	/**
	 * SQLiteOpenHelper with one set of insert, update, delete and read methods per record type. Each
	 * insert falls back to update when a row with the object's id already exists.
	 */

	public ArrayList<Hshurley> getAllHshurleysByQuestionnaire(long idQuestionnaire) {
		ArrayList<Hshurley> result = new ArrayList<Hshurley>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Hshurley", new String[] { "*" }, "questionnaireId=?", new String[] { String.valueOf(idQuestionnaire) }, null, null, formats);
		// On an empty result moveToFirst leaves isAfterLast true, so the loop never runs and an
		// empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Hshurley is built from five columns only, with no survey, answer or version fields.
			Hshurley item = new Hshurley(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getLong(cur.getColumnIndex("questionnaireId")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public long insert(Hsihs4 obj) {
		// Acts as an upsert. A null id, or an id with no stored row, inserts a new row. Any other
		// id goes to update, so callers can always call insert. The existence check costs one
		// extra query per call.
		if ((obj.getId()==null) || (getHsihs4(obj.getId()) == null)) {
			SQLiteDatabase db = getWritableDatabase();
			// getCommonContentValues gets true on this path and false in update. Keep that flag
			// when copying this pattern to another type.
			ContentValues contentValues = getCommonContentValues(obj, true);
			// getDate() must not be null. The date is stored as epoch milliseconds, for example a
			// Date 5000 ms after the epoch is stored as 5000, which is why "date DESC" lists the
			// newest first.
			contentValues.put("date", obj.getDate().getTime());
			contentValues.put("description", obj.getDesc());
			contentValues.put("score", obj.getScore());
			contentValues.put("numberNodules", obj.getNumberNodules());
			contentValues.put("numberAbscesses", obj.getNumberAbscesses());
			contentValues.put("numberFistulas", obj.getNumberFistulas());
			contentValues.put("questionnaireId", obj.getQuestionnaireId());
			contentValues.put("surveyId", obj.getSurveyId());
			contentValues.put("answerId", obj.getAnswerId());
			contentValues.put("version", obj.getVersion());
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. A failed
			// insert therefore shows up as -1, not as an exception.
			return db.insert("Hsihs4", null, contentValues);
		} else {
			return update(obj);
		}
	}

	public long update(Hsihs4 obj) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = getCommonContentValues(obj, false);
		contentValues.put("date", obj.getDate().getTime());
		contentValues.put("description", obj.getDesc());
		contentValues.put("score", obj.getScore());
		contentValues.put("numberNodules", obj.getNumberNodules());
		contentValues.put("numberAbscesses", obj.getNumberAbscesses());
		contentValues.put("numberFistulas", obj.getNumberFistulas());
		contentValues.put("questionnaireId", obj.getQuestionnaireId());
		contentValues.put("surveyId", obj.getSurveyId());
		contentValues.put("answerId", obj.getAnswerId());
		contentValues.put("version", obj.getVersion());
		// The count of changed rows is discarded, so this returns the object's id even when no row
		// matched. obj.getId() must not be null, since unboxing it for the return value throws
		// NullPointerException.
		db.update("Hsihs4", contentValues, "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public long delete(Hsihs4 obj) {
		SQLiteDatabase db = getWritableDatabase();
		// Returns the id whether or not a row was removed. A null id throws NullPointerException
		// on return.
		db.delete("Hsihs4", "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public Hsihs4 getHsihs4(long id) {
		Hsihs4 ret = null;
		Cursor cur = getReadableDatabase().query("Hsihs4", new String[] { "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cur.moveToFirst();
		// For an unknown id the cursor is already after last, so null is returned. insert relies
		// on this null to choose inserting over updating.
		if (!cur.isAfterLast()) {
			// getColumnIndex returns -1 for a column the table lacks, and reading index -1 throws.
			// A renamed column must be changed here, in every list reader and in insert and update
			// together.
			ret = new Hsihs4(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("numberNodules")), cur.getInt(cur.getColumnIndex("numberAbscesses")), cur.getInt(cur.getColumnIndex("numberFistulas")), cur.getLong(cur.getColumnIndex("questionnaireId")), cur.getInt(cur.getColumnIndex("surveyId")), cur.getInt(cur.getColumnIndex("answerId")), cur.getInt(cur.getColumnIndex("version")));
		}
		cur.close();
		return ret;
	}

	public ArrayList<Hsihs4> getAllHsihs4s() {
		ArrayList<Hsihs4> result = new ArrayList<Hsihs4>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Hsihs4", new String[] { "*" }, null, null, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			Hsihs4 item = new Hsihs4(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("numberNodules")), cur.getInt(cur.getColumnIndex("numberAbscesses")), cur.getInt(cur.getColumnIndex("numberFistulas")), cur.getLong(cur.getColumnIndex("questionnaireId")), cur.getInt(cur.getColumnIndex("surveyId")), cur.getInt(cur.getColumnIndex("answerId")), cur.getInt(cur.getColumnIndex("version")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public ArrayList<Hsihs4> getAllHsihs4sToUpdate() {
		ArrayList<Hsihs4> result = new ArrayList<Hsihs4>();
		String formats = "date DESC";
		// Reads the same rows in the same order as getAllHsihs4s. The result differs only in the
		// three fields set to 0 below.
		Cursor cur = getReadableDatabase().query("Hsihs4", new String[] { "*" }, null, null, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// surveyId, answerId and version are reset to 0
			Hsihs4 item = new Hsihs4(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("numberNodules")), cur.getInt(cur.getColumnIndex("numberAbscesses")), cur.getInt(cur.getColumnIndex("numberFistulas")), cur.getLong(cur.getColumnIndex("questionnaireId")), 0, 0, 0);
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public ArrayList<Hsihs4> getAllHsihs4sByQuestionnaire(long idQuestionnaire) {
		ArrayList<Hsihs4> result = new ArrayList<Hsihs4>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Hsihs4", new String[] { "*" }, "questionnaireId=?", new String[] { String.valueOf(idQuestionnaire) }, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Uses the constructor without surveyId, answerId and version, so these columns are
			// not read here, unlike getAllHsihs4s.
			Hsihs4 item = new Hsihs4(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("numberNodules")), cur.getInt(cur.getColumnIndex("numberAbscesses")), cur.getInt(cur.getColumnIndex("numberFistulas")), cur.getLong(cur.getColumnIndex("questionnaireId")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public long insert(HsSartorius obj) {
		if ((obj.getId()==null) || (getHsSartorius(obj.getId()) == null)) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues contentValues = getCommonContentValues(obj, true);
			contentValues.put("date", obj.getDate().getTime());
			contentValues.put("description", obj.getDesc());
			contentValues.put("score", obj.getScore());
			contentValues.put("boilsNum", obj.getBoilsNum());
			contentValues.put("soreness", obj.getSoreness());
			contentValues.put("questionnaireId", obj.getQuestionnaireId());
			contentValues.put("surveyId", obj.getSurveyId());
			contentValues.put("answerId", obj.getAnswerId());
			contentValues.put("version", obj.getVersion());
			// HsSartorius rows live in table "Sartorius", not "HsSartorius". Every method for this
			// type must use that name.
			return db.insert("Sartorius", null, contentValues);
		} else {
			return update(obj);
		}
	}

	public long update(HsSartorius obj) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = getCommonContentValues(obj, false);
		contentValues.put("date", obj.getDate().getTime());
		contentValues.put("description", obj.getDesc());
		contentValues.put("score", obj.getScore());
		contentValues.put("boilsNum", obj.getBoilsNum());
		contentValues.put("soreness", obj.getSoreness());
		contentValues.put("questionnaireId", obj.getQuestionnaireId());
		contentValues.put("surveyId", obj.getSurveyId());
		contentValues.put("answerId", obj.getAnswerId());
		contentValues.put("version", obj.getVersion());
		db.update("Sartorius", contentValues, "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public long delete(HsSartorius obj) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Sartorius", "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public HsSartorius getHsSartorius(long id) {
		HsSartorius ret = null;
		Cursor cur = getReadableDatabase().query("Sartorius", new String[] { "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cur.moveToFirst();
		if (!cur.isAfterLast()) {
			ret = new HsSartorius(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("boilsNum")), cur.getInt(cur.getColumnIndex("soreness")), cur.getLong(cur.getColumnIndex("questionnaireId")), cur.getInt(cur.getColumnIndex("surveyId")), cur.getInt(cur.getColumnIndex("answerId")), cur.getInt(cur.getColumnIndex("version")));
		}
		cur.close();
		return ret;
	}

	public ArrayList<HsSartorius> getAllHsSartoriuss() {
		ArrayList<HsSartorius> result = new ArrayList<HsSartorius>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Sartorius", new String[] { "*" }, null, null, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HsSartorius item = new HsSartorius(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("boilsNum")), cur.getInt(cur.getColumnIndex("soreness")), cur.getLong(cur.getColumnIndex("questionnaireId")), cur.getInt(cur.getColumnIndex("surveyId")), cur.getInt(cur.getColumnIndex("answerId")), cur.getInt(cur.getColumnIndex("version")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public ArrayList<HsSartorius> getAllHsSartoriussToUpdate() {
		ArrayList<HsSartorius> result = new ArrayList<HsSartorius>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Sartorius", new String[] { "*" }, null, null, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// surveyId, answerId and version are reset to 0
			HsSartorius item = new HsSartorius(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("boilsNum")), cur.getInt(cur.getColumnIndex("soreness")), cur.getLong(cur.getColumnIndex("questionnaireId")), 0, 0, 0);
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public ArrayList<HsSartorius> getAllHsSartoriussByQuestionnaire(long idQuestionnaire) {
		ArrayList<HsSartorius> result = new ArrayList<HsSartorius>();
		String formats = "date DESC";
		Cursor cur = getReadableDatabase().query("Sartorius", new String[] { "*" }, "questionnaireId=?", new String[] { String.valueOf(idQuestionnaire) }, null, null, formats);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			// Unlike the Hsihs4 variant by questionnaire, this reads surveyId, answerId and
			// version as well.
			HsSartorius item = new HsSartorius(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("date")), cur.getString(cur.getColumnIndex("description")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("boilsNum")), cur.getInt(cur.getColumnIndex("soreness")), cur.getLong(cur.getColumnIndex("questionnaireId")), cur.getInt(cur.getColumnIndex("surveyId")), cur.getInt(cur.getColumnIndex("answerId")), cur.getInt(cur.getColumnIndex("version")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public long insert(HsSartoriusQuestion obj) {
		if ((obj.getId()==null) || (getHsSartoriusQuestion(obj.getId()) == null)) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues contentValues = getCommonContentValues(obj, true);
			// Ties the question to its HsSartorius row. getAllHsSartoriusQuestionsByHsSartorius
			// filters on this column.
			contentValues.put("hssartoriusId", obj.getHsSartoriusId());
			contentValues.put("score", obj.getScore());
			contentValues.put("area", obj.getArea());
			contentValues.put("nodules", obj.getNodules());
			contentValues.put("nonDrainingFistula", obj.getNonDrainingFistula());
			contentValues.put("lesionDistance", obj.getLesionDistance());
			contentValues.put("hurleyIII", obj.getHurleyIII());
			return db.insert("HsSartoriusQuestion", null, contentValues);
		} else {
			return update(obj);
		}
	}

	public long update(HsSartoriusQuestion obj) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = getCommonContentValues(obj, false);
		contentValues.put("hssartoriusId", obj.getHsSartoriusId());
		contentValues.put("score", obj.getScore());
		contentValues.put("area", obj.getArea());
		contentValues.put("nodules", obj.getNodules());
		contentValues.put("nonDrainingFistula", obj.getNonDrainingFistula());
		contentValues.put("lesionDistance", obj.getLesionDistance());
		contentValues.put("hurleyIII", obj.getHurleyIII());
		db.update("HsSartoriusQuestion", contentValues, "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public long delete(HsSartoriusQuestion obj) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("HsSartoriusQuestion", "_id=?", new String[] { String.valueOf(obj.getId()) });
		return obj.getId();
	}

	public HsSartoriusQuestion getHsSartoriusQuestion(long id) {
		HsSartoriusQuestion ret = null;
		Cursor cur = getReadableDatabase().query("HsSartoriusQuestion", new String[] { "*" }, "_id=?", new String[] { String.valueOf(id) }, null, null, null);
		cur.moveToFirst();
		if (!cur.isAfterLast()) {
			// nodules and nonDrainingFistula are read with getDouble, the other counts with
			// getInt. A reader's type must match the value insert stores for that column.
			ret = new HsSartoriusQuestion(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("hssartoriusId")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("area")), cur.getDouble(cur.getColumnIndex("nodules")), cur.getDouble(cur.getColumnIndex("nonDrainingFistula")), cur.getInt(cur.getColumnIndex("lesionDistance")), cur.getInt(cur.getColumnIndex("hurleyIII")));
		}
		cur.close();
		return ret;
	}

	public ArrayList<HsSartoriusQuestion> getAllHsSartoriusQuestions() {
		ArrayList<HsSartoriusQuestion> result = new ArrayList<HsSartoriusQuestion>();
		// Questions come back ordered by area ascending.
		String orderBy = "area ASC";
		Cursor cur = getReadableDatabase().query("HsSartoriusQuestion", new String[] { "*" }, null, null, null, null, orderBy);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HsSartoriusQuestion item = new HsSartoriusQuestion(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("hssartoriusId")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("area")), cur.getDouble(cur.getColumnIndex("nodules")), cur.getDouble(cur.getColumnIndex("nonDrainingFistula")), cur.getInt(cur.getColumnIndex("lesionDistance")), cur.getInt(cur.getColumnIndex("hurleyIII")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public ArrayList<HsSartoriusQuestion> getAllHsSartoriusQuestionsByHsSartorius(long idHsSartorius) {
		ArrayList<HsSartoriusQuestion> result = new ArrayList<HsSartoriusQuestion>();
		String orderBy = "area ASC";
		Cursor cur = getReadableDatabase().query("HsSartoriusQuestion", new String[] { "*" }, "hssartoriusId=?", new String[] { String.valueOf(idHsSartorius) }, null, null, orderBy);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			HsSartoriusQuestion item = new HsSartoriusQuestion(cur.getLong(cur.getColumnIndex("_id")), cur.getLong(cur.getColumnIndex("hssartoriusId")), cur.getInt(cur.getColumnIndex("score")), cur.getInt(cur.getColumnIndex("area")), cur.getDouble(cur.getColumnIndex("nodules")), cur.getDouble(cur.getColumnIndex("nonDrainingFistula")), cur.getInt(cur.getColumnIndex("lesionDistance")), cur.getInt(cur.getColumnIndex("hurleyIII")));
			result.add(item);
			cur.moveToNext();
		}
		cur.close();
		return result;
	}

	public long insert(DermclciP obj) {
		if ((obj.getId()==null) || (getDermclciP(obj.getId()) == null)) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues contentValues = getCommonContentValues(obj, true);
			contentValues.put("date", obj.getDate().getTime());
			contentValues.put("description", obj.getDesc());
			contentValues.put("other", obj.getOther());
			contentValues.put("score", obj.getScore());
			contentValues.put("itemScore", obj.getItemScore());
			contentValues.put("surveyId", obj.getSurveyId());
			contentValues.put("answerId", obj.getAnswerId());
			contentValues.put("version", obj.getVersion());
			// Rows of this type go to table "DerclciP", and any reader or update of it must use
			// that exact name. Unlike Hsihs4 and HsSartorius, no questionnaireId is written.
			return db.insert("DerclciP", null, contentValues);
		} else {
			return update(obj);
		}
	}

    /**
     * Data access for DermclciP and DermclciR records and their question rows. Writes go through the
     * writable database and reads through the readable one. Rows are matched by _id with bound "?"
     * arguments, and every cursor is closed before the method returns.
     */

    /* DERMCLCIP TABLE - METHOD - DB QUERY */
    public long update(DermclciP dermclciP) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag is false here and true on insert; it is the only difference between the common
        // values built for the two paths.
        ContentValues values = getCommonContentValues(dermclciP, false);

        // The date is stored as epoch milliseconds in a long column and rebuilt with getLong when
        // read. getDate() must not be null, or getTime() throws NullPointerException.
        values.put("date", dermclciP.getDate().getTime());
        values.put("description", dermclciP.getDesc());
        values.put("other", dermclciP.getOther());
        values.put("score", dermclciP.getScore());
        values.put("itemScore", dermclciP.getItemScore());
        values.put("surveyId", dermclciP.getSurveyId());
        values.put("answerId", dermclciP.getAnswerId());
        values.put("version", dermclciP.getVersion());

        db.update("DerclciP", values, "_id = ?",
                new String[]{String.valueOf(dermclciP.getId())});

        return dermclciP.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted; the deleted-row count from
     * db.delete is ignored.
     */
    public long delete(DermclciP dermclciP) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciP", "_id = ?",
                new String[]{String.valueOf(dermclciP.getId())});

        return dermclciP.getId();
    }

    /**
     * Returns null when no row has this _id. On an empty cursor moveToFirst leaves it after the
     * last row, so isAfterLast decides between building the object and null.
     */
    public DermclciP getDermclciP(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciP dermclciP = !cursor.isAfterLast() ? new DermclciP(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getString(cursor.getColumnIndex("other")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("itemScore")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")))
                : null;

        // Closed only after the object is built, since the object holds copies of the column
        // values, not the cursor.
        cursor.close();

        return dermclciP;
    }

    /**
     * Newest first, ordered by the stored millisecond date descending. An empty table gives an
     * empty list, never null.
     */
    public ArrayList<DermclciP> getAllDermclciPs() {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        // moveToFirst returns false on an empty cursor, which skips the loop. Each pass must call
        // moveToNext, or the loop never ends.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Reads every row like getAllDermclciPs, but surveyId, answerId and version are not read from
     * the row and are passed as 0. The returned objects carry only id, date, description, other
     * and the two scores.
     */
    public ArrayList<DermclciP> getAllDermclciPsToUpdate() {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        0, 0, 0);
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Uses the handle supplied by the caller rather than getReadableDatabase, and never closes the
     * database, so the caller owns it. This lets it run while the helper is already opening the
     * database, such as from onCreate or onUpgrade, where calling the helper's getters again fails
     * as a recursive call.
     */
    public ArrayList<DermclciP> getAllDermclciPs(SQLiteDatabase db) {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Acts as an upsert. When the question already has an id and a row with that id exists, it
     * delegates to update and returns that id. Otherwise a new row is inserted and SQLite's new
     * row id is returned, or -1 if the insert fails.
     */
    public long insert(DermclciPQuestion dermclciPQuestion) {
        if (dermclciPQuestion.getId() != null) {
            DermclciPQuestion dermclciPQuestionOnDB = getDermclciPQuestion(dermclciPQuestion.getId());

            if (dermclciPQuestionOnDB != null) {
                return update(dermclciPQuestion);
            }
        }

        // Reached only when the id is null or no row with it exists yet.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = getCommonContentValues(dermclciPQuestion, true);

        cv.put("indexSelected", dermclciPQuestion.getIndexSelected());
        cv.put("dermclcipId", dermclciPQuestion.getDermclciPId());
        cv.put("sort", dermclciPQuestion.getSort());
        cv.put("value", dermclciPQuestion.getValue());

        // On failure db.insert returns -1 instead of throwing, and that value is passed straight
        // to the caller.
        return db.insert("DerclciPQuestion", null, cv);
    }

    public long update(DermclciPQuestion dermclciPQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciPQuestion, false);

        values.put("indexSelected", dermclciPQuestion.getIndexSelected());
        values.put("dermclcipId", dermclciPQuestion.getDermclciPId());
        values.put("sort", dermclciPQuestion.getSort());
        values.put("value", dermclciPQuestion.getValue());

        db.update("DerclciPQuestion", values, "_id = ?",
                new String[]{String.valueOf(dermclciPQuestion.getId())});

        return dermclciPQuestion.getId();
    }

    public long delete(DermclciPQuestion dermclciPQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciPQuestion", "_id = ?",
                new String[]{String.valueOf(dermclciPQuestion.getId())});

        return dermclciPQuestion.getId();
    }

    /**
     * Returns null when no question has this _id. Sort and dermclcipId are read as long,
     * indexSelected and value as int.
     */
    public DermclciPQuestion getDermclciPQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciPQuestion dermclciPQuestion = !cursor.isAfterLast() ? new DermclciPQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("indexSelected")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("value")),
                cursor.getLong(cursor.getColumnIndex("dermclcipId")))
                : null;

        cursor.close();

        return dermclciPQuestion;
    }

    public ArrayList<DermclciPQuestion> getAllDermclciPQuestions() {
        ArrayList<DermclciPQuestion> dermclciPQuestions = new ArrayList<DermclciPQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ordered only by sort ascending across all parents, so questions belonging to different
        // DermclciP rows interleave by their sort value.
        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"}, null, null, null, null,
                "sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciPQuestion dermclciPQuestion = new DermclciPQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("indexSelected")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getInt(cursor.getColumnIndex("value")),
                        cursor.getLong(cursor.getColumnIndex("dermclcipId")));
                dermclciPQuestions.add(dermclciPQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPQuestions;
    }

    /**
     * Only questions whose dermclcipId equals the given id, in ascending sort order. An id with no
     * questions yields an empty list.
     */
    public ArrayList<DermclciPQuestion> getAllDermclciPQuestionsByDermclciP(long dermclciPId) {
        ArrayList<DermclciPQuestion> dermclciPQuestions = new ArrayList<DermclciPQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"},
                "dermclcipId = ?", new String[]{String.valueOf(dermclciPId)}, null, null,
                "sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciPQuestion dermclciPQuestion = new DermclciPQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("indexSelected")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getInt(cursor.getColumnIndex("value")),
                        cursor.getLong(cursor.getColumnIndex("dermclcipId")));
                dermclciPQuestions.add(dermclciPQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPQuestions;
    }

    /* DERMCLCIR TABLE - METHOD - DB QUERY */
    public long insert(DermclciR dermclciR) {
        if (dermclciR.getId() != null) {
            DermclciR dermclciROnDB = getDermclciR(dermclciR.getId());

            if (dermclciROnDB != null) {
                return update(dermclciR);
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciR, true);

        // Same millisecond encoding as DermclciP dates; getDate() must be non-null here too.
        values.put("date", dermclciR.getDate().getTime());
        values.put("description", dermclciR.getDesc());
        values.put("score", dermclciR.getScore());
        values.put("itemScore", dermclciR.getItemScore());
        values.put("surveyId", dermclciR.getSurveyId());
        values.put("answerId", dermclciR.getAnswerId());
        values.put("version", dermclciR.getVersion());

        return db.insert("DermclciR", null, values);
    }

    public long update(DermclciR dermclciR) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciR, false);

        values.put("date", dermclciR.getDate().getTime());
        values.put("description", dermclciR.getDesc());
        values.put("score", dermclciR.getScore());
        values.put("itemScore", dermclciR.getItemScore());
        values.put("surveyId", dermclciR.getSurveyId());
        values.put("answerId", dermclciR.getAnswerId());
        values.put("version", dermclciR.getVersion());

        db.update("DermclciR", values, "_id = ?",
                new String[]{String.valueOf(dermclciR.getId())});

        return dermclciR.getId();
    }

    public long delete(DermclciR dermclciR) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DermclciR", "_id = ?",
                new String[]{String.valueOf(dermclciR.getId())});

        return dermclciR.getId();
    }

    public DermclciR getDermclciR(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciR dermclciR = !cursor.isAfterLast() ? new DermclciR(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("itemScore")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")))
                : null;

        cursor.close();

        return dermclciR;
    }

    public ArrayList<DermclciR> getAllDermclciRs() {
        ArrayList<DermclciR> dermclciRs = new ArrayList<DermclciR>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciR dermclciR = new DermclciR(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciRs.add(dermclciR);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRs;
    }

    /**
     * Same as getAllDermclciRs, except surveyId, answerId and version are fixed at 0 instead of
     * read from the row.
     */
    public ArrayList<DermclciR> getAllDermclciRsToUpdate() {
        ArrayList<DermclciR> dermclciRs = new ArrayList<DermclciR>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciR dermclciR = new DermclciR(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        0, 0, 0);
                dermclciRs.add(dermclciR);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRs;
    }

    /**
     * Same upsert rule. The three boolean flags go through ContentValues, which SQLite stores as
     * integer 1 or 0.
     */
    public long insert(DermclciRQuestion dermclciRQuestion) {
        if (dermclciRQuestion.getId() != null) {
            DermclciRQuestion dermclciRQuestionOnDB = getDermclciRQuestion(dermclciRQuestion.getId());

            if (dermclciRQuestionOnDB != null) {
                return update(dermclciRQuestion);
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciRQuestion, true);

        values.put("type", dermclciRQuestion.getType());
        values.put("page", dermclciRQuestion.getPage());
        values.put("sort", dermclciRQuestion.getSort());
        values.put("value", dermclciRQuestion.getValue());
        values.put("isShow", dermclciRQuestion.isShow());
        values.put("score", dermclciRQuestion.getScore());
        values.put("isShowChild", dermclciRQuestion.isShowChild());
        values.put("isTheLast", dermclciRQuestion.isTheLast());
        values.put("parentId", dermclciRQuestion.getParentId());
        values.put("parentResponseId", dermclciRQuestion.getParentResponseId());
        values.put("dermclcirId", dermclciRQuestion.getDermclciRId());

        return db.insert("DerclciRQuestion", null, values);
    }

    public long update(DermclciRQuestion dermclciRQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciRQuestion, false);

        values.put("type", dermclciRQuestion.getType());
        values.put("page", dermclciRQuestion.getPage());
        values.put("sort", dermclciRQuestion.getSort());
        values.put("value", dermclciRQuestion.getValue());
        values.put("isShow", dermclciRQuestion.isShow());
        values.put("score", dermclciRQuestion.getScore());
        values.put("isShowChild", dermclciRQuestion.isShowChild());
        values.put("isTheLast", dermclciRQuestion.isTheLast());
        values.put("parentId", dermclciRQuestion.getParentId());
        values.put("parentResponseId", dermclciRQuestion.getParentResponseId());
        values.put("dermclcirId", dermclciRQuestion.getDermclciRId());

        db.update("DerclciRQuestion", values, "_id = ?",
                new String[]{String.valueOf(dermclciRQuestion.getId())});

        return dermclciRQuestion.getId();
    }

    public long delete(DermclciRQuestion dermclciRQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciRQuestion", "_id = ?",
                new String[]{String.valueOf(dermclciRQuestion.getId())});

        return dermclciRQuestion.getId();
    }

    public DermclciRQuestion getDermclciRQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        // Booleans are read back as "== 1", so only a stored 1 counts as true. A 0, a NULL (read
        // as 0) or any other number gives false.
        DermclciRQuestion dermclciRQuestion = !cursor.isAfterLast() ? new DermclciRQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("dermclcirId")))
                : null;

        cursor.close();

        return dermclciRQuestion;
    }

    public ArrayList<DermclciRQuestion> getAllDermclciRQuestions() {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ordered by page first, then by sort within each page: a row on page 1 with sort 5 comes
        // before a row on page 2 with sort 0.
        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"}, null, null, null,
                null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }

    public ArrayList<DermclciRQuestion> getAllDermclciRQuestionsByDermclciR(long dermclciRId) {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"},
                "dermclcirId = ?",
                new String[]{String.valueOf(dermclciRId)}, null, null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }

    /**
     * Direct children only: rows whose parentId equals the given id, in page then sort order.
     * Deeper levels need another call with a child's id.
     */
    public ArrayList<DermclciRQuestion> getAllDermclciRQuestionsByParent(long parentId) {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"},
                "parentId = ?", new String[]{String.valueOf(parentId)}, null, null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }

    /**
     * One SQLiteOpenHelper serves all questionnaire tables. Each entity gets the same
     * insert-or-update, update, delete and read methods. Column names are passed as strings and must
     * match the schema exactly: getColumnIndex returns -1 for an unknown name, and the cursor getters
     * then fail.
     */

    public ArrayList<ArrayList<DermclciRQuestion>> getAllDermclciRQuestionsByDermclciRDividedByPage(long dermclciRId) {
        ArrayList<ArrayList<DermclciRQuestion>> dermclciRQuestions = new ArrayList<>();

        // The grouping loop below only works because rows arrive ordered by page. Without "page
        // ASC", one page could be split into several inner lists.
        Cursor cursor = getReadableDatabase().query("DerclciRQuestion",
                new String[]{"*"},
                "dermclcirId=?",
                new String[]{String.valueOf(dermclciRId)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        // Grouping starts at page 0, so the first inner list holds the page-0 questions and stays
        // empty when none exist. For example, pages 1, 1, 2 give [[], [q1, q2], [q3]]; with pages
        // numbered 0..n without gaps, the outer index equals the page number.
        long page = 0L;
        ArrayList<DermclciRQuestion> pageDermclciRQuestions = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("dermclcirId")));

            // Start a new page group whenever the page number changes
            if (dermclciRQuestion.getPage() != page) {
                // A change of page closes the current group. The group is added even when it is
                // empty, which is how the leading empty list arises.
                dermclciRQuestions.add(pageDermclciRQuestions);
                page = dermclciRQuestion.getPage();
                pageDermclciRQuestions = new ArrayList<>();
            }
            pageDermclciRQuestions.add(dermclciRQuestion);

            cursor.moveToNext();
        }
        // The last group is never closed inside the loop, so it is added here. With no matching
        // rows the result is [[]], one empty page, never an empty outer list.
        dermclciRQuestions.add(pageDermclciRQuestions);

        cursor.close();

        return dermclciRQuestions;
    }

    public long insert(DermclciRQuestionResponse dermclciRQuestionResponse) {
        // A null id, or an id with no stored row, leads to an insert. An id that already exists is
        // routed to update, so calling insert twice with the same id never creates a duplicate
        // row.
        if (dermclciRQuestionResponse.getId() == null || (dermclciRQuestionResponse.getId() != null && getDermclciRQuestionResponse(dermclciRQuestionResponse.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(dermclciRQuestionResponse, true);
            // ContentValues stores Boolean values as 1/0 in SQLite. The readers rebuild them with
            // getInt(...) == 1, so any other stored number reads back as false.
            contentValues.put("selected", dermclciRQuestionResponse.isSelected());
            contentValues.put("sort", dermclciRQuestionResponse.getSort());
            contentValues.put("hasChildren", dermclciRQuestionResponse.isHasChildren());
            contentValues.put("value", dermclciRQuestionResponse.getValue());
            contentValues.put("score", dermclciRQuestionResponse.getScore());
            contentValues.put("dermclci_r_QuestionId", dermclciRQuestionResponse.getDermclciRQuestionId());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The
            // update branch instead returns the object's own id.
            return database.insert("DermclciRQuestionResponse", null, contentValues);
        } else {
            return update(dermclciRQuestionResponse);
        }
    }

    /**
     * The id must be non-null: the return statement unboxes it. The return value is that id, not
     * the number of rows changed, so a missing row goes unnoticed.
     */
    public long update(DermclciRQuestionResponse dermclciRQuestionResponse) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(dermclciRQuestionResponse, false);
        contentValues.put("selected", dermclciRQuestionResponse.isSelected());
        contentValues.put("sort", dermclciRQuestionResponse.getSort());
        contentValues.put("hasChildren", dermclciRQuestionResponse.isHasChildren());
        contentValues.put("value", dermclciRQuestionResponse.getValue());
        contentValues.put("score", dermclciRQuestionResponse.getScore());
        contentValues.put("dermclci_r_QuestionId", dermclciRQuestionResponse.getDermclciRQuestionId());
        database.update("DermclciRQuestionResponse", contentValues, "_id=?", new String[]{String.valueOf(dermclciRQuestionResponse.getId())});
        return dermclciRQuestionResponse.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted. A null id fails when it is unboxed
     * for the return.
     */
    public long delete(DermclciRQuestionResponse dermclciRQuestionResponse) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("DermclciRQuestionResponse", "_id=?", new String[]{String.valueOf(dermclciRQuestionResponse.getId())});
        return dermclciRQuestionResponse.getId();
    }

    /**
     * Returns null when no row has this id. The insert methods rely on that null to choose between
     * insert and update.
     */
    public DermclciRQuestionResponse getDermclciRQuestionResponse(long id) {
        DermclciRQuestionResponse dermclciRQuestionResponse = null;
        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Score is read as a double here, while question scores are read as ints.
            dermclciRQuestionResponse = new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId")));
        }
        cursor.close();

        return dermclciRQuestionResponse;
    }

    /**
     * Orders by sort across every question, so responses from different questions interleave by
     * their sort values.
     */
    public ArrayList<DermclciRQuestionResponse> getAllDermclciRQuestionResponses() {
        ArrayList<DermclciRQuestionResponse> dermclciRQuestionResponses = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dermclciRQuestionResponses.add(new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId"))));
            cursor.moveToNext();
        }
        cursor.close();

        return dermclciRQuestionResponses;

    }

    /**
     * Only the responses of one question, in ascending sort order. The result is an empty list
     * when there are none.
     */
    public ArrayList<DermclciRQuestionResponse> getAllDermclciRQuestionResponsesByDermclciRQuestion(long dermclciRQuestionId) {
        ArrayList<DermclciRQuestionResponse> dermclciRQuestionResponses = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                "dermclci_r_QuestionId=?",
                new String[]{String.valueOf(dermclciRQuestionId)},
                null,
                null,
                "sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dermclciRQuestionResponses.add(new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId"))));
            cursor.moveToNext();
        }
        cursor.close();

        return dermclciRQuestionResponses;

    }

    public long insert(Who5 who5) {
        // The null check comes first, so getId() is unboxed for getWho5 only when it is non-null.
        if (who5.getId() == null || (who5.getId() != null && getWho5(who5.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5, true);
            // The date is stored as epoch milliseconds and must be non-null. getAllWho5s sorts on
            // this number, so newer entries have larger values.
            contentValues.put("date", who5.getDate().getTime());
            contentValues.put("description", who5.getDesc());
            contentValues.put("score", who5.getScore());
            contentValues.put("surveyId", who5.getSurveyId());
            contentValues.put("answerId", who5.getAnswerId());
            contentValues.put("version", who5.getVersion());
            return database.insert("Who5", null, contentValues);
        } else {
            return update(who5);
        }
    }

    public long update(Who5 who5) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(who5, false);
        contentValues.put("date", who5.getDate().getTime());
        contentValues.put("description", who5.getDesc());
        contentValues.put("score", who5.getScore());
        contentValues.put("surveyId", who5.getSurveyId());
        contentValues.put("answerId", who5.getAnswerId());
        contentValues.put("version", who5.getVersion());
        database.update("Who5", contentValues, "_id=?", new String[]{String.valueOf(who5.getId())});
        return who5.getId();
    }

    public long delete(Who5 who5) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Who5", "_id=?", new String[]{String.valueOf(who5.getId())});
        return who5.getId();
    }

    /**
     * Returns null when no row has this id. Date, surveyId, answerId and version come back as the
     * stored numbers.
     */
    public Who5 getWho5(long id) {
        Who5 who5 = null;
        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            who5 = new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();

        return who5;
    }

    /**
     * Newest first, by the stored epoch-millisecond date.
     */
    public ArrayList<Who5> getAllWho5s() {
        ArrayList<Who5> who5s = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5s.add(new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5s;
    }

    /**
     * Reads the same rows and order as getAllWho5s, but surveyId, answerId and version are always
     * set to 0. Only id, date, description and score carry stored values.
     */
    public ArrayList<Who5> getAllWho5sToUpdate() {
        ArrayList<Who5> who5s = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The three trailing zeros replace the surveyId, answerId and version columns. They
            // are never read from the cursor.
            who5s.add(new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0));
            cursor.moveToNext();
        }
        cursor.close();

        return who5s;
    }

    /**
     * Same insert-or-update rule as the other entities. The boolean flags are stored as 1/0 and
     * read back with == 1.
     */
    public long insert(Who5Question who5Question) {
        if (who5Question.getId() == null || (who5Question.getId() != null && getWho5Question(who5Question.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5Question, true);
            contentValues.put("type", who5Question.getType());
            contentValues.put("page", who5Question.getPage());
            contentValues.put("sort", who5Question.getSort());
            contentValues.put("value", who5Question.getValue());
            contentValues.put("isShow", who5Question.isShow());
            contentValues.put("score", who5Question.getScore());
            contentValues.put("isShowChild", who5Question.isShowChild());
            contentValues.put("isTheLast", who5Question.isTheLast());
            contentValues.put("parentId", who5Question.getParentId());
            contentValues.put("parentResponseId", who5Question.getParentResponseId());
            contentValues.put("who5Id", who5Question.getWho5Id());
            return database.insert("Who5Question", null, contentValues);
        } else {
            return update(who5Question);
        }
    }

    public long update(Who5Question who5Question) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(who5Question, false);
        contentValues.put("type", who5Question.getType());
        contentValues.put("page", who5Question.getPage());
        contentValues.put("sort", who5Question.getSort());
        contentValues.put("value", who5Question.getValue());
        contentValues.put("isShow", who5Question.isShow());
        contentValues.put("score", who5Question.getScore());
        contentValues.put("isShowChild", who5Question.isShowChild());
        contentValues.put("isTheLast", who5Question.isTheLast());
        contentValues.put("parentId", who5Question.getParentId());
        contentValues.put("parentResponseId", who5Question.getParentResponseId());
        contentValues.put("who5Id", who5Question.getWho5Id());
        database.update("Who5Question", contentValues, "_id=?", new String[]{String.valueOf(who5Question.getId())});
        return who5Question.getId();
    }

    public long delete(Who5Question who5Question) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Who5Question", "_id=?", new String[]{String.valueOf(who5Question.getId())});
        return who5Question.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public Who5Question getWho5Question(long id) {
        Who5Question who5Question = null;
        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            who5Question = new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("who5Id")));
        }
        cursor.close();

        return who5Question;
    }

    /**
     * All questions of every Who5, ordered by page and then by sort within a page.
     */
    public ArrayList<Who5Question> getAllWho5Questions() {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;
    }

    /**
     * Questions of one Who5 in a flat list with page and sort order kept. See
     * getAllWho5QuestionsByWho5DividedByPage for the per-page split.
     */
    public ArrayList<Who5Question> getAllWho5QuestionsByWho5(long who5Id) {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "who5Id=?",
                new String[]{String.valueOf(who5Id)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;
    }

    /**
     * Direct children of one question only, not deeper descendants. They keep page/sort order.
     */
    public ArrayList<Who5Question> getAllWho5QuestionsByParent(long parentId) {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "parentId=?",
                new String[]{String.valueOf(parentId)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;

    }

    public ArrayList<ArrayList<Who5Question>> getAllWho5QuestionsByWho5DividedByPage(long who5Id) {
        ArrayList<ArrayList<Who5Question>> who5Questions = new ArrayList<>();

        // The "page ASC" order is what keeps each page contiguous for the grouping loop.
        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "who5Id=?",
                new String[]{String.valueOf(who5Id)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        // Same grouping as the DermclciR variant: the first inner list is for page 0 and is empty
        // when no question has page 0. For example, pages 1, 2 give [[], [q1], [q2]].
        long page = 0L;
        ArrayList<Who5Question> pageWho5Questions = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Who5Question who5Question = new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("who5Id")));

            // Start a new page group whenever the page number changes
            if (who5Question.getPage() != page) {
                // An empty first group is still added when the first question's page is not 0.
                who5Questions.add(pageWho5Questions);
                page = who5Question.getPage();
                pageWho5Questions = new ArrayList<>();
            }
            pageWho5Questions.add(who5Question);

            cursor.moveToNext();
        }
        // Adds the trailing group. With no questions for this who5Id the result is [[]].
        who5Questions.add(pageWho5Questions);

        cursor.close();

        return who5Questions;

    }

    /**
     * A null id, or an id with no stored row, is inserted. An id that already exists goes to
     * update.
     */
    public long insert(Who5QuestionResponse who5QuestionResponse) {
        if (who5QuestionResponse.getId() == null || (who5QuestionResponse.getId() != null && getWho5QuestionResponse(who5QuestionResponse.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5QuestionResponse, true);
            contentValues.put("selected", who5QuestionResponse.isSelected());
            contentValues.put("sort", who5QuestionResponse.getSort());
            contentValues.put("hasChildren", who5QuestionResponse.isHasChildren());
            contentValues.put("value", who5QuestionResponse.getValue());
            contentValues.put("score", who5QuestionResponse.getScore());
            contentValues.put("who5_QuestionId", who5QuestionResponse.getWho5QuestionId());
            return database.insert("Who5QuestionResponse", null, contentValues);
        } else {
            return update(who5QuestionResponse);
        }
    }

	/**
	 * Reads and writes rows for Who5QuestionResponse, Gad2, Gad2Question and Gad2QuestionResponse, one
	 * table per type, each keyed by "_id". Every reader selects whole rows and closes its cursor
	 * before returning.
	 */
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Who5QuestionResponse who5questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(who5questionresponse, false);
		// selected and hasChildren are stored as booleans. The readers turn them back to true only
		// when the column holds 1, so any other stored value reads as false.
		cv.put("selected", who5questionresponse.isSelected());
		cv.put("sort", who5questionresponse.getSort());
		cv.put("hasChildren", who5questionresponse.isHasChildren());
		cv.put("value", who5questionresponse.getValue());
		cv.put("score", who5questionresponse.getScore());
		cv.put("who5_QuestionId", who5questionresponse.getWho5QuestionId());

		// update the row corresponding to id
		db.update("Who5QuestionResponse", cv, "_id" + "=?", new String[] {String.valueOf(who5questionresponse.getId())} );
		
		// This returns the object's id, not the number of changed rows, so it is the same whether
		// or not a row matched. The id must be non-null. A null id becomes the string "null" in
		// the where clause, matches no row, and then throws here when it is unboxed.
		return who5questionresponse.getId();
	}
	
	
	/** Deletes the row of the given object from the database. */
	public long delete(Who5QuestionResponse who5questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();
		
		// delete the row corresponding to id
		db.delete("Who5QuestionResponse", "_id" + "=?", new String[] {String.valueOf(who5questionresponse.getId())} );
		
		// This returns the object's id even when no row was deleted. The same non-null id rule as
		// in update applies.
		return who5questionresponse.getId();
	}
	
	
	
	
	/** A query() method to read information from the database. */
	public Who5QuestionResponse getWho5QuestionResponse(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, "_id" + "=?", new String[] {String.valueOf(id)}, null, null, null );
		
		// After moveToFirst, isAfterLast is true only for an empty cursor. A missing id therefore
		// returns null instead of throwing.
		cursor.moveToFirst();
		
		Who5QuestionResponse who5QuestionResponse = null;
		if (!cursor.isAfterLast()) {
			who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId")));
		}	
		cursor.close();
		return who5QuestionResponse;
	}
	
	public ArrayList<Who5QuestionResponse> getAllWho5QuestionResponses() {
		ArrayList<Who5QuestionResponse> who5QuestionResponses = new ArrayList<Who5QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// All responses of every question, ordered by sort alone. Responses of different questions
		// with equal sort values are mixed together.
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, null, null, null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Who5QuestionResponse who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId"))
					);
			
			who5QuestionResponses.add(who5QuestionResponse);
			cursor.moveToNext();
		}
		
		cursor.close();
		return who5QuestionResponses;
	}
	
	public ArrayList<Who5QuestionResponse> getAllWho5QuestionResponsesByWho5Question(long who5QuestionId) {
		ArrayList<Who5QuestionResponse> who5QuestionResponses = new ArrayList<Who5QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Only the responses of one question, in sort order.
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, "who5_QuestionId" + "=?" , new String[] {String.valueOf(who5QuestionId)},  null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Who5QuestionResponse who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId"))
					);
			
			who5QuestionResponses.add(who5QuestionResponse);
			cursor.moveToNext();
		}
		
		cursor.close();
		return who5QuestionResponses;
	}
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2 gad2) {
		// an already stored row is updated instead of inserted again
		if ((gad2.getId() != null) && (getGad2(gad2.getId())!= null))
			return update(gad2);

		// Reached only when the id is null or no row holds it yet. Rows already stored go through
		// update instead, so calling insert twice with a stored id does not create a duplicate.
		SQLiteDatabase db = this.getWritableDatabase();

		// Set the values
		ContentValues values = getCommonContentValues(gad2, true);
		// The date is stored as epoch milliseconds and read back with getLong. getDate() must be
		// non-null here and in update.
		values.put("date", gad2.getDate().getTime());
		values.put("description", gad2.getDesc());
		values.put("score", gad2.getScore());
		values.put("surveyId", gad2.getSurveyId());
		values.put("answerId", gad2.getAnswerId());
		values.put("version", gad2.getVersion());

		// SQLiteDatabase.insert returns the new row id, or -1 on failure. Together with the update
		// branch above, the caller gets a row id on both paths.
		long rowId = db.insert("Gad2", null, values);

		return rowId;
	}
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2 gad2) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2, false);
		cv.put("date", gad2.getDate().getTime());
		cv.put("description", gad2.getDesc());
		cv.put("score", gad2.getScore());
		cv.put("surveyId", gad2.getSurveyId());
		cv.put("answerId", gad2.getAnswerId());
		cv.put("version", gad2.getVersion());

		// update the row corresponding to id

		db.update("Gad2", cv, "_id" + "=?",
			new String[] { String.valueOf(gad2.getId()) });

		return gad2.getId();
	}
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2 gad2) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// delete the row corresponding to id
		db.delete("Gad2", "_id" + "=?",
			new String[] { String.valueOf(gad2.getId()) });

		return gad2.getId();
	}

	
	
	
	/** A query() method to read information from the database. */
	public Gad2 getGad2(long id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2", new String[] { "*" },
			"_id" + "=?", new String[] { String.valueOf(id) }, null, null,
			null);

		// Returns null when no Gad2 has this id. insert relies on this to choose between insert
		// and update.
		cursor.moveToFirst();

		Gad2 gad2 = null;
		if (!cursor.isAfterLast()) {

			// score, surveyId, answerId and version are read as int, whatever type was written.
			gad2 = new Gad2(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		}

		cursor.close();
		return gad2;
	}

	public ArrayList<Gad2> getAllGad2s() {
		ArrayList<Gad2> gad2s = new ArrayList<Gad2>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Newest first, because date holds milliseconds.
		Cursor cursor = db.query("Gad2", new String[] { "*" }, null,
			 											null, null, null, "date"+" DESC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2 gad2 = new Gad2(
				Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
				cursor.getLong(cursor.getColumnIndex("date")),
				cursor.getString(cursor.getColumnIndex("description")),
				cursor.getInt(cursor.getColumnIndex("score")),
				cursor.getInt(cursor.getColumnIndex("surveyId")),
				cursor.getInt(cursor.getColumnIndex("answerId")),
				cursor.getInt(cursor.getColumnIndex("version")));

			gad2s.add(gad2);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2s;
	}
	
	public ArrayList<Gad2> getAllGad2sToUpdate() {

		ArrayList<Gad2> gad2s = new ArrayList<Gad2>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2", new String[] { "*" },
			null, null, null, null, "date" + " DESC");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// Only _id, date, description and score are read here. surveyId, answerId and version
			// are passed as 0, so objects from this list carry 0 for them, not the stored values.
			Gad2 gad2 = new Gad2(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")), 0, 0, 0);

			gad2s.add(gad2);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2s;
	}
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2Question gad2question) {
		// an already stored row is updated instead of inserted again
		if ((gad2question.getId() != null) && (getGad2Question(gad2question.getId())!= null))
			return update(gad2question);
		
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Set the values
		ContentValues values = getCommonContentValues(gad2question, true);
		values.put("type", gad2question.getType());
		values.put("page", gad2question.getPage());
		values.put("sort", gad2question.getSort());
		values.put("value", gad2question.getValue());
		// isShow, isShowChild and isTheLast are stored as booleans. The readers treat only 1 as
		// true.
		values.put("isShow", gad2question.isShow());
		values.put("score", gad2question.getScore());
		values.put("isShowChild", gad2question.isShowChild());
		values.put("isTheLast", gad2question.isTheLast());
		values.put("parentId", gad2question.getParentId());
		values.put("parentResponseId", gad2question.getParentResponseId());
		values.put("gad2Id", gad2question.getGad2Id());

		// Returns -1 when the row could not be inserted.
		long rowId = db.insert("Gad2Question", null, values);

		return rowId;
	}
	
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2Question gad2question) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2question, false);
		cv.put("type", gad2question.getType());
		cv.put("page", gad2question.getPage());
		cv.put("sort", gad2question.getSort());
		cv.put("value", gad2question.getValue());
		cv.put("isShow", gad2question.isShow());
		cv.put("score", gad2question.getScore());
		cv.put("isShowChild", gad2question.isShowChild());
		cv.put("isTheLast", gad2question.isTheLast());
		cv.put("parentId", gad2question.getParentId());
		cv.put("parentResponseId", gad2question.getParentResponseId());
		cv.put("gad2Id", gad2question.getGad2Id());

		// update the row corresponding to id

		db.update("Gad2Question", cv, "_id" + "=?",
			new String[] { String.valueOf(gad2question.getId()) });

		return gad2question.getId();
	}
	
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2Question gad2question) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// delete the row corresponding to id
		db.delete("Gad2Question", "_id" + "=?",
			new String[] { String.valueOf(gad2question.getId()) });

		return gad2question.getId();
	}
	
		
	
	/** A query() method to read information from the database. */
	public Gad2Question getGad2Question(long id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "_id" + "=?",
			new String[] { String.valueOf(id) }, null, null, null);

		// Returns null when no question has this id. insert relies on this to choose between
		// insert and update.
		cursor.moveToFirst();

		Gad2Question gad2question = null;
		if (!cursor.isAfterLast()) {
			// The constructor takes score before sort, which is not the order insert writes the
			// columns in. Keep the argument order when changing any of these readers.
			gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));
		}

		cursor.close();

		return gad2question;
	}

	public ArrayList<Gad2Question> getAllGad2Questions() {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		// Ordered by page, then by sort within a page. getAllGad2QuestionsByGad2DividedByPage
		// depends on the same order.
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, null, null, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	public ArrayList<Gad2Question> getAllGad2QuestionsByGad2(long gad2Id) {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "gad2Id" + "=?",
			new String[] { String.valueOf(gad2Id) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	public ArrayList<Gad2Question> getAllGad2QuestionsByParent(long parentId) {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		// The child questions of one question, matched on parentId, in page and then sort order.
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "parentId" + "=?",
			new String[] { String.valueOf(parentId) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	
	/** Returns the questions of a Gad2, one list per page; a new list starts whenever the page changes. */
	public ArrayList<ArrayList<Gad2Question>> getAllGad2QuestionsByGad2DividedByPage(long gad2Id){
		ArrayList<ArrayList<Gad2Question>> gad2questionslists = new ArrayList<ArrayList<Gad2Question>>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "gad2Id" + "=?",
			new String[] { String.valueOf(gad2Id) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();
		
		// currentPage starts at 0, so if the first question's page is not 0 an empty list is added
		// before it. For example, pages 1, 1, 2 give [[], [q1, q2], [q3]], and pages 0, 0, 1 give
		// [[q1, q2], [q3]]. A list's index equals its page number only when pages have no gaps.
		long currentPage = 0;
		ArrayList<Gad2Question> currentArrayList = new ArrayList<Gad2Question>();
		while (!cursor.isAfterLast()) {
			
			Gad2Question gad2question = new Gad2Question(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					cursor.getLong(cursor.getColumnIndex("parentId")),
					cursor.getLong(cursor.getColumnIndex("parentResponseId")),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));
			
			// A new list starts only when the page value changes. This relies on the query's
			// page-ascending order; without it, questions from one page would be split across
			// several lists.
			if (gad2question.getPage() != currentPage){
				gad2questionslists.add(currentArrayList);
				currentPage = gad2question.getPage();
				currentArrayList = new ArrayList<Gad2Question>();
			}
			currentArrayList.add(gad2question);
			cursor.moveToNext();
		}
		// The list being filled is added after the loop, so the last page is never lost. When the
		// Gad2 has no questions, the result is one empty list, not an empty outer list.
		gad2questionslists.add(currentArrayList);
		cursor.close();

		return gad2questionslists;
	}
	
	
	
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2QuestionResponse gad2questionresponse) {
		// an already stored row is updated instead of inserted again
		if ((gad2questionresponse.getId() != null) && (getGad2QuestionResponse(gad2questionresponse.getId())!= null))
			return update(gad2questionresponse);
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Set the values
		ContentValues values = getCommonContentValues(gad2questionresponse, true);
		values.put("selected", gad2questionresponse.isSelected());
		values.put("sort", gad2questionresponse.getSort());
		values.put("hasChildren", gad2questionresponse.isHasChildren());
		values.put("value", gad2questionresponse.getValue());
		values.put("score", gad2questionresponse.getScore());
		// The link to the question is stored in gad2_QuestionId, while Gad2Question links to its
		// Gad2 through gad2Id.
		values.put("gad2_QuestionId", gad2questionresponse.getGad2QuestionId());
	
		// Returns -1 when the row could not be inserted.
		long rowId = db.insert("Gad2QuestionResponse", null, values);
		
		return rowId;
	}
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2QuestionResponse gad2questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2questionresponse, false);
		cv.put("selected", gad2questionresponse.isSelected());
		cv.put("sort", gad2questionresponse.getSort());
		cv.put("hasChildren", gad2questionresponse.isHasChildren());
		cv.put("value", gad2questionresponse.getValue());
		cv.put("score", gad2questionresponse.getScore());
		cv.put("gad2_QuestionId", gad2questionresponse.getGad2QuestionId());

		// update the row corresponding to id
		db.update("Gad2QuestionResponse", cv, "_id" + "=?", new String[] {String.valueOf(gad2questionresponse.getId())} );
		
		return gad2questionresponse.getId();
	}
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2QuestionResponse gad2questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();
		
		// delete the row corresponding to id
		db.delete("Gad2QuestionResponse", "_id" + "=?", new String[] {String.valueOf(gad2questionresponse.getId())} );
		
		return gad2questionresponse.getId();
	}
	
	
	
	/** A query() method to read information from the database. */
	public Gad2QuestionResponse getGad2QuestionResponse(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("Gad2QuestionResponse", new String[] {"*"}, "_id" + "=?", new String[] {String.valueOf(id)}, null, null, null );
		
		// Returns null when no response has this id. insert relies on this to choose between
		// insert and update.
		cursor.moveToFirst();
		
		Gad2QuestionResponse gad2QuestionResponse = null;
		if (!cursor.isAfterLast()) {
			// score is read as a double here, while Gad2 and Gad2Question read score as an int.
			gad2QuestionResponse = new Gad2QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("gad2_QuestionId")));
		}	
		cursor.close();
		return gad2QuestionResponse;
	}
	
	public ArrayList<Gad2QuestionResponse> getAllGad2QuestionResponses() {
		ArrayList<Gad2QuestionResponse> gad2QuestionResponses = new ArrayList<Gad2QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// All responses of every question, ordered by sort alone. Equal sort values from different
		// questions are mixed together.
		Cursor cursor = db.query("Gad2QuestionResponse", new String[] {"*"}, null, null, null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Gad2QuestionResponse gad2QuestionResponse = new Gad2QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("gad2_QuestionId"))
					);
			
			gad2QuestionResponses.add(gad2QuestionResponse);
			cursor.moveToNext();
		}
		
		cursor.close();
		return gad2QuestionResponses;
	}

    /**
     * This class reads and writes the Phq2, Phq2Question, Phq2QuestionResponse, Gad2QuestionResponse
     * and Salben tables. Every insert doubles as an upsert keyed on _id. Every read selects "*" and
     * maps columns by name, so the names used here must match the schema exactly.
     */

    public ArrayList<Gad2QuestionResponse> getAllGad2QuestionResponsesByGad2Question(long gad2QuestionId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Gad2QuestionResponse> gad2QuestionResponses = new ArrayList<Gad2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String whereClause = "gad2_QuestionId=?";
        String[] whereArgs = new String[] {
            String.valueOf(gad2QuestionId)
        };
        // Responses come back in ascending sort order. Rows with equal sort values have no
        // guaranteed order between them.
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Gad2QuestionResponse",
            proj,
            whereClause,
            whereArgs,
            null,
            null,
            orderBy
        );

        // On an empty result the cursor sits after the last row straight away, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Gad2QuestionResponse gad2QuestionResponse = new Gad2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("gad2_QuestionId"))
            );

            gad2QuestionResponses.add(gad2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return gad2QuestionResponses;
    }

    public long insert(Phq2 phq2)
    {
        // This works as an upsert. An object whose id already has a stored row is routed to
        // update, and its id is returned. A null id, or an id with no stored row, falls through to
        // a plain insert.
        if(phq2.getId() != null) {
            if(this.getPhq2(phq2.getId()) != null) {
                return this.update(phq2);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // This column list must stay in step with update(Phq2) and with the reads in getPhq2 and
        // getAllPhq2s. Otherwise a value written under one name is never read back.
        ContentValues contentValues = getCommonContentValues(phq2, true);
        // The date is stored as epoch milliseconds, so getDate must not return null. getPhq2 reads
        // it back as a long.
        contentValues.put("date", phq2.getDate().getTime());
        contentValues.put("description", phq2.getDesc());
        contentValues.put("score", phq2.getScore());
        contentValues.put("surveyId", phq2.getSurveyId());
        contentValues.put("answerId", phq2.getAnswerId());
        contentValues.put("version", phq2.getVersion());

        // This returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return sqLiteDatabase.insert("Phq2", null, contentValues);
    }

    public long update(Phq2 phq2)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2, false);
        contentValues.put("date", phq2.getDate().getTime());
        contentValues.put("description", phq2.getDesc());
        contentValues.put("score", phq2.getScore());
        contentValues.put("surveyId", phq2.getSurveyId());
        contentValues.put("answerId", phq2.getAnswerId());
        contentValues.put("version", phq2.getVersion());

        sqLiteDatabase.update(
            "Phq2",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2.getId())
            }
        );

        // The object's id is returned whether or not any row matched. An id with no stored row
        // changes nothing and is still returned. A null id matches no row and then throws when it
        // is unboxed for the return value.
        return phq2.getId();
    }

    public long delete(Phq2 phq2)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2",
            "_id=?",
            new String[] {
                String.valueOf(phq2.getId())
            }
        );

        // The same return rule as update applies: the id comes back even when no row was deleted.
        return phq2.getId();
    }

    /**
     * This returns null when no row has this id. The insert methods rely on that null to choose
     * between insert and update.
     */
    public Phq2 getPhq2(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2 phq2 = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // getColumnIndex gives -1 for a column the table lacks, so a renamed column fails here
            // at read time rather than at query time.
            phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return phq2;
    }

    public ArrayList<Phq2> getAllPhq2s()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2> phq2s = new ArrayList<Phq2>();
        String[] proj = new String[] {"*"};
        // Newest entries come first.
        String orderBy = "date DESC";

        Cursor cursor = db.query(
            "Phq2",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2 phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );

            phq2s.add(phq2);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2s;
    }

    public ArrayList<Phq2> getAllPhq2sToUpdate()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2> phq2s = new ArrayList<Phq2>();
        String[] proj = new String[] {"*"};
        // This uses the same ordering and the same unfiltered query as getAllPhq2s; only the
        // mapping below differs.
        String orderBy = "date DESC";

        Cursor cursor = db.query(
            "Phq2",
            proj,
            null,
            null,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // surveyId, answerId and version are not read here and come back as 0. An object from
            // this list passed to update(Phq2) would write 0 into those three columns.
            Phq2 phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0
            );

            phq2s.add(phq2);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2s;
    }

    public long insert(Phq2Question phq2Question)
    {
        // The same upsert rule as insert(Phq2) applies: an existing id is routed to update, and
        // anything else is inserted.
        if(phq2Question.getId() != null) {
            if(this.getPhq2Question(phq2Question.getId()) != null) {
                return this.update(phq2Question);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // These columns must match update(Phq2Question) and the constructor reads in the getters,
        // which take page and sort as longs and score as an int.
        ContentValues contentValues = getCommonContentValues(phq2Question, true);
        contentValues.put("type", phq2Question.getType());
        contentValues.put("page", phq2Question.getPage());
        contentValues.put("sort", phq2Question.getSort());
        contentValues.put("value", phq2Question.getValue());
        contentValues.put("isShow", phq2Question.isShow());
        contentValues.put("score", phq2Question.getScore());
        contentValues.put("isShowChild", phq2Question.isShowChild());
        contentValues.put("isTheLast", phq2Question.isTheLast());
        contentValues.put("parentId", phq2Question.getParentId());
        contentValues.put("parentResponseId", phq2Question.getParentResponseId());
        contentValues.put("phq2Id", phq2Question.getPhq2Id());

        return sqLiteDatabase.insert("Phq2Question", null, contentValues);
    }

    public long update(Phq2Question phq2Question)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2Question, false);
        contentValues.put("type", phq2Question.getType());
        contentValues.put("page", phq2Question.getPage());
        contentValues.put("sort", phq2Question.getSort());
        contentValues.put("value", phq2Question.getValue());
        contentValues.put("isShow", phq2Question.isShow());
        contentValues.put("score", phq2Question.getScore());
        contentValues.put("isShowChild", phq2Question.isShowChild());
        contentValues.put("isTheLast", phq2Question.isTheLast());
        contentValues.put("parentId", phq2Question.getParentId());
        contentValues.put("parentResponseId", phq2Question.getParentResponseId());
        contentValues.put("phq2Id", phq2Question.getPhq2Id());

        sqLiteDatabase.update(
            "Phq2Question",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2Question.getId())
            }
        );

        return phq2Question.getId();
    }

    public long delete(Phq2Question phq2Question)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2Question",
            "_id=?",
            new String[] {
                String.valueOf(phq2Question.getId())
            }
        );

        return phq2Question.getId();
    }

    public Phq2Question getPhq2Question(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2Question",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2Question phq2Question = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            phq2Question = new Phq2Question(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );
        }

        cursor.close();
        return phq2Question;
    }

    public ArrayList<Phq2Question> getAllPhq2Questions()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        // Pages come first, then sort within a page, the same ordering that
        // getAllPhq2QuestionsByPhq2DividedByPage depends on.
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    public ArrayList<Phq2Question> getAllPhq2QuestionsByPhq2(long phq2Id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        String selection = "phq2Id=?";
        String[] whereArgs = new String[] {
                String.valueOf(phq2Id)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    /**
     * Only direct children of parentId are returned, not deeper descendants.
     */
    public ArrayList<Phq2Question> getAllPhq2QuestionsByParent(long parentId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        String selection = "parentId=?";
        String[] whereArgs = new String[] {
                String.valueOf(parentId)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getLong(cursor.getColumnIndex("page")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                    cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                    cursor.getLong(cursor.getColumnIndex("parentId")),
                    cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    public ArrayList<ArrayList<Phq2Question>> getAllPhq2QuestionsByPhq2DividedByPage(long phq2Id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<ArrayList<Phq2Question>> questionsByPage = new ArrayList<ArrayList<Phq2Question>>();
        String[] proj = new String[] {"*"};
        String selection = "phq2Id=?";
        String[] whereArgs = new String[] {
            String.valueOf(phq2Id)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        ArrayList<Phq2Question> questionsPerPage = new ArrayList<Phq2Question>();
        // Grouping starts from page 0 and relies on the page ASC ordering, which keeps rows of one
        // page adjacent. Rows on page 0 go into the first group. If the lowest stored page is
        // above 0, the first group is added empty. For pages 1, 1, 2 the result is [[], [q1, q2],
        // [q3]].
        long currentPage = 0;
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            // Start a new group whenever the page changes
            if (phq2Question.getPage() != currentPage) {
                // The finished group is stored before a fresh list replaces it, so each page
                // change adds exactly one group to the result.
                questionsByPage.add(questionsPerPage);

                currentPage = phq2Question.getPage();
                questionsPerPage = new ArrayList<Phq2Question>();
            }

            questionsPerPage.add(phq2Question);
            cursor.moveToNext();
        }

        // The last group is never closed inside the loop, so it is added here. With no matching
        // rows the result holds a single empty group, not an empty outer list.
        questionsByPage.add(questionsPerPage);
        cursor.close();

        return questionsByPage;
    }

    public long insert(Phq2QuestionResponse phq2QuestionResponse)
    {
        // The same upsert rule as insert(Phq2) applies.
        if(phq2QuestionResponse.getId() != null) {
            if(this.getPhq2QuestionResponse(phq2QuestionResponse.getId()) != null) {
                return this.update(phq2QuestionResponse);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // These columns must match update(Phq2QuestionResponse) and the reads below. Here score is
        // read as a double, while question scores are read as ints.
        ContentValues contentValues = getCommonContentValues(phq2QuestionResponse, true);
        contentValues.put("selected", phq2QuestionResponse.isSelected());
        contentValues.put("sort", phq2QuestionResponse.getSort());
        contentValues.put("hasChildren", phq2QuestionResponse.isHasChildren());
        contentValues.put("value", phq2QuestionResponse.getValue());
        contentValues.put("score", phq2QuestionResponse.getScore());
        contentValues.put("phq2_QuestionId", phq2QuestionResponse.getPhq2QuestionId());

        return sqLiteDatabase.insert("Phq2QuestionResponse", null, contentValues);
    }

    public long update(Phq2QuestionResponse phq2QuestionResponse)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2QuestionResponse, false);
        contentValues.put("selected", phq2QuestionResponse.isSelected());
        contentValues.put("sort", phq2QuestionResponse.getSort());
        contentValues.put("hasChildren", phq2QuestionResponse.isHasChildren());
        contentValues.put("value", phq2QuestionResponse.getValue());
        contentValues.put("score", phq2QuestionResponse.getScore());
        contentValues.put("phq2_QuestionId", phq2QuestionResponse.getPhq2QuestionId());

        sqLiteDatabase.update(
            "Phq2QuestionResponse",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2QuestionResponse.getId())
            }
        );

        return phq2QuestionResponse.getId();
    }

    public long delete(Phq2QuestionResponse phq2QuestionResponse)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2QuestionResponse",
            "_id=?",
            new String[] {
                String.valueOf(phq2QuestionResponse.getId())
            }
        );

        return phq2QuestionResponse.getId();
    }

    public Phq2QuestionResponse getPhq2QuestionResponse(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2QuestionResponse phq2QuestionResponse = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );
        }

        cursor.close();
        return phq2QuestionResponse;
    }

    public ArrayList<Phq2QuestionResponse> getAllPhq2QuestionResponses()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2QuestionResponse> phq2QuestionResponses = new ArrayList<Phq2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2QuestionResponse phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );

            phq2QuestionResponses.add(phq2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2QuestionResponses;
    }

    public ArrayList<Phq2QuestionResponse> getAllPhq2QuestionResponsesByPhq2Question(long phq2QuestionId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2QuestionResponse> phq2QuestionResponses = new ArrayList<Phq2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String selection = "phq2_QuestionId=?";
        String[] whereArgs = new String[] {
                String.valueOf(phq2QuestionId)
        };
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2QuestionResponse phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );

            phq2QuestionResponses.add(phq2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2QuestionResponses;
    }

    public long insert(Salben salben)
    {
        // The same upsert rule as insert(Phq2) applies.
        if(salben.getId() != null) {
            if(this.getSalben(salben.getId()) != null) {
                return this.update(salben);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(salben, true);
        contentValues.put("description", salben.getDesc());
        // The date is stored as epoch milliseconds, so getDate must not return null.
        contentValues.put("date", salben.getDate().getTime());
        contentValues.put("score", salben.getScore());
        contentValues.put("hands", salben.getHands());
        contentValues.put("times", salben.getTimes());
        contentValues.put("days", salben.getDays());
        contentValues.put("surveyId", salben.getSurveyId());
        contentValues.put("answerId", salben.getAnswerId());
        contentValues.put("version", salben.getVersion());

        return sqLiteDatabase.insert("Salben", null, contentValues);
    }

    /*
     * Methods that save, delete and load the Salben, Bmi, Bsa, PsaScreening, PsaScreeningQuestion
     * and PgaViti records.
     */

    public long update(Salben salben) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(salben, false);
        values.put("description", salben.getDesc());
        // Dates are stored as epoch milliseconds. A null date throws before anything is written.
        values.put("date", Long.valueOf(salben.getDate().getTime()));
        values.put("score", Double.valueOf(salben.getScore()));
        values.put("hands", Integer.valueOf(salben.getHands()));
        values.put("times", Integer.valueOf(salben.getTimes()));
        values.put("days", Integer.valueOf(salben.getDays()));
        values.put("surveyId", Integer.valueOf(salben.getSurveyId()));
        values.put("answerId", Integer.valueOf(salben.getAnswerId()));
        values.put("version", Integer.valueOf(salben.getVersion()));
        // No row count is checked, so the caller gets the same id back even when no row had that
        // _id.
        db.update("Salben", values, "_id=?", new String[]{String.valueOf(salben.getId())});
        return salben.getId();
    }

    public long delete(Salben salben) {
        // Returns the given id even if nothing was deleted. A null id makes the unboxing in the
        // return throw.
        getWritableDatabase().delete("Salben", "_id=?", new String[]{String.valueOf(salben.getId())});
        return salben.getId();
    }

    public Salben getSalben(long recordId) {
        Salben salben;
        Cursor cursor = getReadableDatabase().query("Salben", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, hands, times, days, description, score, surveyId,
            // answerId, version), which differs from the put order in update. Match arguments by
            // column name, not by position.
            salben = new Salben(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("times")), cursor.getInt(cursor.getColumnIndex("days")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            salben = null;
        }
        cursor.close();
        return salben;
    }

    public ArrayList<Salben> getAllSalbens() {
        ArrayList<Salben> salbens = new ArrayList<>();
        // Newest first: date holds Date.getTime() epoch milliseconds, so DESC orders by time. An
        // empty table gives an empty list, never null.
        Cursor cursor = getReadableDatabase().query("Salben", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            salbens.add(new Salben(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("times")), cursor.getInt(cursor.getColumnIndex("days")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return salbens;
    }


    public long insert(Bmi record) {
        // Works as an upsert. A null id, or an id with no matching row, leads to a fresh insert;
        // otherwise the call falls through to update(Bmi). The lookup and the write are separate
        // statements, not one operation.
        if (record.getId() == null || getBmi(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            // Insert paths pass true to getCommonContentValues and update paths pass false.
            ContentValues values = getCommonContentValues(record, true);
            values.put("description", record.getDesc());
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("score", Double.valueOf(record.getScore()));
            values.put("height", Integer.valueOf(record.getHeight()));
            values.put("weight", Integer.valueOf(record.getWeight()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Returns the row id from SQLiteDatabase.insert, or -1 if the insert failed. The
            // update branch returns the record's own id instead.
            return db.insert("Bmi", null, values);
        }
        return update(record);
    }

    public long update(Bmi record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(record, false);
        values.put("description", record.getDesc());
        values.put("date", Long.valueOf(record.getDate().getTime()));
        values.put("score", Double.valueOf(record.getScore()));
        values.put("height", Integer.valueOf(record.getHeight()));
        values.put("weight", Integer.valueOf(record.getWeight()));
        values.put("surveyId", Integer.valueOf(record.getSurveyId()));
        values.put("answerId", Integer.valueOf(record.getAnswerId()));
        values.put("version", Integer.valueOf(record.getVersion()));

        db.update("Bmi", values, "_id=?", new String[]{String.valueOf(record.getId())});
        // Returns the record's id whether or not a row matched. The Long is unboxed, so a null id
        // throws NullPointerException here, after an update that matched nothing.
        return record.getId();
    }

    public long delete(Bmi record) {
        getWritableDatabase().delete("Bmi", "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public Bmi getBmi(long recordId) {
        Bmi record;
        Cursor cursor = getReadableDatabase().query("Bmi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        // On an empty result, moveToFirst leaves isAfterLast() true, so an unknown id yields null
        // rather than an exception. The insert methods rely on this null to choose insert over
        // update.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, description, score, height, weight, surveyId,
            // answerId, version).
            record = new Bmi(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    public ArrayList<Bmi> getAllBmis() {
        ArrayList<Bmi> records = new ArrayList<>();
        // Newest first by stored epoch milliseconds. An empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query("Bmi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new Bmi(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public long insert(Bsa record) {
        // Same upsert rule as insert(Bmi): a missing id or row inserts, an existing row is
        // updated.
        if (record.getId() == null || getBsa(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(record, true);
            values.put("description", record.getDesc());
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("choice", Integer.valueOf(record.getChoice()));
            values.put("score", Double.valueOf(record.getScore()));
            values.put("height", Integer.valueOf(record.getHeight()));
            values.put("weight", Integer.valueOf(record.getWeight()));
            values.put("scoreHands", Integer.valueOf(record.getScoreHands()));
            values.put("hands", Integer.valueOf(record.getHands()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Row id of the new Bsa, or -1 on failure.
            return db.insert("Bsa", null, values);
        }
        return update(record);
    }

    public long update(Bsa record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(record, false);
        values.put("description", record.getDesc());
        values.put("date", Long.valueOf(record.getDate().getTime()));
        values.put("choice", Integer.valueOf(record.getChoice()));
        values.put("score", Double.valueOf(record.getScore()));
        values.put("height", Integer.valueOf(record.getHeight()));
        values.put("weight", Integer.valueOf(record.getWeight()));
        values.put("scoreHands", Integer.valueOf(record.getScoreHands()));
        values.put("hands", Integer.valueOf(record.getHands()));
        values.put("surveyId", Integer.valueOf(record.getSurveyId()));
        values.put("answerId", Integer.valueOf(record.getAnswerId()));
        values.put("version", Integer.valueOf(record.getVersion()));

        db.update("Bsa", values, "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public long delete(Bsa record) {
        getWritableDatabase().delete("Bsa", "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public Bsa getBsa(long recordId) {
        Bsa bsa;
        Cursor cursor = getReadableDatabase().query("Bsa", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, description, choice, score, height, weight,
            // scoreHands, hands, surveyId, answerId, version), which is not the order of the puts
            // in insert and update.
            bsa = new Bsa(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("choice")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("scoreHands")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            bsa = null;
        }
        cursor.close();
        return bsa;
    }

    public ArrayList<Bsa> getAllBsas() {
        ArrayList<Bsa> bsas = new ArrayList<>();
        // Newest first. Each row is read with the same column-to-argument mapping as getBsa.
        Cursor cursor = getReadableDatabase().query("Bsa", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            bsas.add(new Bsa(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("choice")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("scoreHands")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return bsas;
    }

    public long insert(PsaScreening psaScreening) {
        // Same upsert rule as insert(Bmi), keyed on getPsaScreening returning null.
        if (psaScreening.getId() == null || getPsaScreening(psaScreening.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(psaScreening, true);
            values.put("date", Long.valueOf(psaScreening.getDate().getTime()));
            values.put("description", psaScreening.getDesc());
            // Score is put as an int here and read back with getInt, while Bmi and Bsa store a
            // double.
            values.put("score", Integer.valueOf(psaScreening.getScore()));
            values.put("surveyId", Integer.valueOf(psaScreening.getSurveyId()));
            values.put("answerId", Integer.valueOf(psaScreening.getAnswerId()));
            values.put("version", Integer.valueOf(psaScreening.getVersion()));
            return db.insert("PsaScreening", null, values);
        }
        return update(psaScreening);
    }

    public long update(PsaScreening psaScreening) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaScreening, false);
        values.put("date", Long.valueOf(psaScreening.getDate().getTime()));
        values.put("description", psaScreening.getDesc());
        values.put("score", Integer.valueOf(psaScreening.getScore()));
        values.put("surveyId", Integer.valueOf(psaScreening.getSurveyId()));
        values.put("answerId", Integer.valueOf(psaScreening.getAnswerId()));
        values.put("version", Integer.valueOf(psaScreening.getVersion()));

        db.update("PsaScreening", values, "_id=?", new String[]{String.valueOf(psaScreening.getId())});
        return psaScreening.getId();
    }

    public long delete(PsaScreening psaScreening) {
        getWritableDatabase().delete("PsaScreening", "_id=?", new String[]{String.valueOf(psaScreening.getId())});
        return psaScreening.getId();
    }

    public PsaScreening getPsaScreening(long recordId) {
        PsaScreening record;
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            record = new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    /**
     * Same query and ordering as getAllPsasScreening. Every row is returned and no filter is
     * applied.
     */
    public ArrayList<PsaScreening> getAllPsasScreeningToUpdate() {
        ArrayList<PsaScreening> records = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public ArrayList<PsaScreening> getAllPsasScreening() {
        ArrayList<PsaScreening> records = new ArrayList<>();
        // Newest first. An empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public long insert(PsaScreeningQuestion psaQuestionScreening) {
        // Upsert keyed on getPsaScreeningQuestion returning null for an unknown id.
        if (psaQuestionScreening.getId() == null || getPsaScreeningQuestion(psaQuestionScreening.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(psaQuestionScreening, true);
            values.put("indexSelected", Integer.valueOf(psaQuestionScreening.getIndexSelected()));
            // Links the question to its parent screening row.
            // getAllPsaQuestionsScreeningByPsaScreening filters on this column.
            values.put("psaScreeningId", Long.valueOf(psaQuestionScreening.getPsaScreeningId()));
            values.put("sort", Long.valueOf(psaQuestionScreening.getSort()));
            values.put("value", Integer.valueOf(psaQuestionScreening.getValue()));
            return db.insert("PsaScreeningQuestion", null, values);
        }
        return update(psaQuestionScreening);
    }

    public long update(PsaScreeningQuestion psaQuestionScreening) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestionScreening, false);
        values.put("indexSelected", Integer.valueOf(psaQuestionScreening.getIndexSelected()));
        values.put("psaScreeningId", Long.valueOf(psaQuestionScreening.getPsaScreeningId()));
        values.put("sort", Long.valueOf(psaQuestionScreening.getSort()));
        values.put("value", Integer.valueOf(psaQuestionScreening.getValue()));
        db.update("PsaScreeningQuestion", values, "_id=?", new String[]{String.valueOf(psaQuestionScreening.getId())});
        return psaQuestionScreening.getId();
    }

    public long delete(PsaScreeningQuestion psaQuestionScreening) {
        getWritableDatabase().delete("PsaScreeningQuestion", "_id=?", new String[]{String.valueOf(psaQuestionScreening.getId())});
        return psaQuestionScreening.getId();
    }

    public PsaScreeningQuestion getPsaScreeningQuestion(long recordId) {
        PsaScreeningQuestion record;
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, indexSelected, sort, value, psaScreeningId), different
            // from the put order in insert and update.
            record = new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    public ArrayList<PsaScreeningQuestion> getAllPsaScreeningQuestions() {
        ArrayList<PsaScreeningQuestion> records = new ArrayList<>();
        // Ordered by sort across all screenings. Rows from different screenings with equal sort
        // values come back in no defined order.
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public ArrayList<PsaScreeningQuestion> getAllPsaQuestionsScreeningByPsaScreening(long psaScreeningId) {
        ArrayList<PsaScreeningQuestion> records = new ArrayList<>();
        // Only the questions of one screening, in ascending sort order. An unknown screening id
        // gives an empty list.
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, "psaScreeningId=?", new String[]{String.valueOf(psaScreeningId)}, null, null, "sort ASC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }



    public long insert(PgaViti record) {
        // Same upsert rule as insert(Bmi), keyed on getPgaViti returning null.
        if (record.getId() == null || getPgaViti(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(record, true);
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("description", record.getDesc());
            // Score is put as an int, as for PsaScreening.
            values.put("score", Integer.valueOf(record.getScore()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Row id of the new PgaViti, or -1 on failure. Existing rows go through
            // update(PgaViti), which returns the record's id instead.
            return db.insert("PgaViti", null, values);
        }
        return update(record);
    }

    /**
     * Reads and writes the PgaViti, VitiNoticeability, VitiActivity, PbiVit and PbiVitQuestion tables,
     * always addressing single rows through the _id column. Every reader closes its cursor before
     * returning.
     */

    // Create, Update, Delete Pga Viti Object______________________________________________
    public long update(PgaViti viti) {
        // getId() must be non-null. It is unboxed into the long result, and a null would throw
        // NullPointerException.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // Values 
        ContentValues values = getCommonContentValues(viti, false);
        // getDate() must be non-null. The date is stored as epoch milliseconds, which the readers
        // take back with getLong() and the list queries sort on.
        values.put("date", viti.getDate().getTime());
        values.put("description", viti.getDesc());
        values.put("score", viti.getScore());
        values.put("surveyId", viti.getSurveyId());
        values.put("answerId", viti.getAnswerId());
        values.put("version", viti.getVersion());
        
        // Update row
        writableDatabase.update("PgaViti", values, "_id=?", 
                new String[] { String.valueOf(viti.getId()) });
        
        // The result is the object's id, not the number of rows changed. An id that matches no row
        // still comes back unchanged.
        return viti.getId();
    }
    
    public long delete(PgaViti viti) {
        // Deleting an id with no row changes nothing and still returns that id.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PgaViti", "_id=?", 
                new String[] { String.valueOf(viti.getId()) });
        
        return viti.getId();
    }
    
    // Get Pga Vitis ___________________________________________________
    public PgaViti getPgaViti(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PgaViti", 
                new String[] { "*" }, 
                "_id=?",
                new String[]{String.valueOf(id)}, 
                null, null, null);

        // With no matching row, moveToFirst() leaves the cursor after the end, so isAfterLast() is
        // true and the method returns null. The insert() methods depend on that null to choose
        // between insert and update.
        cursor.moveToFirst();

        PgaViti pgaViti = null;
        if (!cursor.isAfterLast())
        {
            // getColumnIndex() returns -1 for a name the table lacks, and reading index -1 fails.
            // Each string must match a PgaViti column.
            pgaViti = new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")), 
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        // The cursor is closed before returning; the built object holds only primitives and
        // Strings, so it stays usable afterwards.
        cursor.close();
        
        return pgaViti;    
    }
    
    public ArrayList<PgaViti> getAllPgaVitis()    
    {
        ArrayList<PgaViti> vitis = new ArrayList<PgaViti>();
        SQLiteDatabase readableDatabase = getReadableDatabase();      
        // Newest first by the stored millisecond date. An empty table gives an empty list, never
        // null.
        Cursor cursor = readableDatabase.query("PgaViti", new String[]{"*"}, 
                null, null, null, null, "date DESC");
        
        cursor.moveToFirst();
        // The loop stops once moveToNext() passes the last row; an empty cursor is already after
        // the last row, so the body never runs.
        while (!cursor.isAfterLast())
        {
            vitis.add( 
                new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")), 
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();
        return vitis;
    }

    /**
     * Same rows and newest-first order as getAllPgaVitis(); the only difference is the three
     * zeroed fields below.
     */
    public ArrayList<PgaViti> getAllPgaVitisToUpdate()
    {
        ArrayList<PgaViti> vitis = new ArrayList<PgaViti>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("PgaViti", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // surveyId, answerId and version are set to 0 here whatever the row holds. Passing one
            // of these objects back to update() writes those zeros into the row.
            vitis.add(
                new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0
                    ));
            cursor.moveToNext();
        }

        cursor.close();
        return vitis;
    }


    // Create, Update, Delete Viti Noticeability Object______________________________________________
    public long insert(VitiNoticeability vitiNoticeability) {    
        // Make only an update of the object if it already exist
        if (vitiNoticeability.getId() != null && getVitiNoticeability(vitiNoticeability.getId()) != null)
        {
            // An id that matches a stored row makes this call an update(), and the return value is
            // that id rather than a new row id. A null id skips the lookup entirely.
            return update(vitiNoticeability);
        }
        
        // Otherwise create the object
        else
        {
            // Reached when the id is null or names no stored row. Insert passes true to
            // getCommonContentValues() and update() passes false, so keep that pairing. The return
            // value is SQLiteDatabase.insert()'s row id, which is -1 when the insert fails.
            SQLiteDatabase writableDatabase = getWritableDatabase();
            
            // Values
            ContentValues values = getCommonContentValues(vitiNoticeability, true);
            // Milliseconds since the epoch; the "date DESC" lists rely on this being a comparable
            // number.
            values.put("date", vitiNoticeability.getDate().getTime()); // Easily create a timestamp
            values.put("description", vitiNoticeability.getDesc());
            values.put("score", vitiNoticeability.getScore());
            values.put("surveyId", vitiNoticeability.getSurveyId());
            values.put("answerId", vitiNoticeability.getAnswerId());
            values.put("version", vitiNoticeability.getVersion());
            
            // Insert row
            return writableDatabase.insert("VitiNoticeability", null, values);
        }
    }
    
    /**
     * Uses false for getCommonContentValues(), unlike insert(). getId() must be non-null because
     * it is unboxed into the long result.
     */
    public long update(VitiNoticeability noticeability) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // Parameters
        ContentValues values = getCommonContentValues(noticeability, false);
        values.put("date", noticeability.getDate().getTime()); // Easily create a timestamp
        values.put("description", noticeability.getDesc());
        values.put("score", noticeability.getScore());
        values.put("surveyId", noticeability.getSurveyId());
        values.put("answerId", noticeability.getAnswerId());
        values.put("version", noticeability.getVersion());
        
        // Update row
        writableDatabase.update("VitiNoticeability", values, "_id=?", 
                new String[] { String.valueOf(noticeability.getId()) });
        
        return noticeability.getId();
    }
    
    public long delete(VitiNoticeability vitiNoticeability) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("VitiNoticeability", "_id=?",
                new String[] { String.valueOf(vitiNoticeability.getId()) });

        return vitiNoticeability.getId();
    }
    
    // Get Viti Noticeabilities ___________________________________________________
    public VitiNoticeability getVitiNoticeability(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("VitiNoticeability",
                new String[] { "*" },
                "_id=?",
                new String[]{ String.valueOf(id)},
                null, null, null);

        // No row for this id yields null, which insert(VitiNoticeability) treats as "create a new
        // row".
        cursor.moveToFirst();

        VitiNoticeability noticeability = null;
        if (!cursor.isAfterLast())
        {
            noticeability = new VitiNoticeability(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        cursor.close();

        return noticeability;
    }
    
    public ArrayList<VitiNoticeability> getAllVitiNoticeabilities()
    {
        ArrayList<VitiNoticeability> noticeabilities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Sorted newest first; an empty table gives an empty list.
        Cursor cursor = readableDatabase.query("VitiNoticeability", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            noticeabilities.add(
                    new VitiNoticeability(
                            cursor.getLong(cursor.getColumnIndex("_id")),
                            cursor.getLong(cursor.getColumnIndex("date")),
                            cursor.getString(cursor.getColumnIndex("description")),
                            cursor.getInt(cursor.getColumnIndex("score")),
                            cursor.getInt(cursor.getColumnIndex("surveyId")),
                            cursor.getInt(cursor.getColumnIndex("answerId")),
                            cursor.getInt(cursor.getColumnIndex("version"))
                            ));
            cursor.moveToNext();
        }

        cursor.close();

        return noticeabilities;
    }

    public ArrayList<VitiNoticeability> getAllVitiNoticeabilitiesToUpdate()
    {
        ArrayList<VitiNoticeability> noticeabilities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("VitiNoticeability", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // As in the PgaViti variant, the last three arguments are always 0 and do not reflect
            // the stored surveyId, answerId and version.
            noticeabilities.add(
                new VitiNoticeability(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return noticeabilities;
    }

    // Create, Update, Delete Viti Activity Object______________________________________________
    public long insert(VitiActivity activity) {
        // Make only an update of the object if it already exist
        if (activity.getId() != null && getVitiActivity(activity.getId()) != null)
        {
            // Goes to update() only when getVitiActivity() finds a row for this id.
            return update(activity);
        }

        // Otherwise create the object
        else
        {
            // Takes the same path as the other inserts: true to getCommonContentValues(), and the
            // new row id or -1 as the result.
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(activity, true);
            values.put("date", activity.getDate().getTime()); // Easily create a timestamp
            values.put("description", activity.getDesc());
            // ContentValues stores a Boolean as 1 or 0, and the readers treat only 1 as true.
            values.put("confetti", activity.isConfetti());
            values.put("hypochromic", activity.isHypochromic());
            values.put("koebner", activity.isKoebner());
            values.put("surveyId", activity.getSurveyId());
            values.put("answerId", activity.getAnswerId());
            values.put("version", activity.getVersion());

            // Insert row
            return writableDatabase.insert("VitiActivity", null, values);
        }
    }

    /**
     * The three flags are rewritten on every update, so an object read from the database must
     * carry their current values.
     */
    public long update(VitiActivity activity) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(activity, false);
        values.put("date", activity.getDate().getTime()); // Easily create a timestamp
        values.put("description", activity.getDesc());
        values.put("confetti", activity.isConfetti());
        values.put("hypochromic", activity.isHypochromic());
        values.put("koebner", activity.isKoebner());
        values.put("surveyId", activity.getSurveyId());
        values.put("answerId", activity.getAnswerId());
        values.put("version", activity.getVersion());

        // Update row
        writableDatabase.update("VitiActivity", values, "_id=?",
                new String[] { String.valueOf(activity.getId()) });

        return activity.getId();
    }

    public long delete(VitiActivity activity) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("VitiActivity", "_id=?",
                new String[] { String.valueOf(activity.getId()) });

        return activity.getId();
    }

    // Get Viti Activities ___________________________________________________
    public VitiActivity getVitiActivity(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("VitiActivity",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // Returns null when the id is unknown; insert(VitiActivity) uses that to decide whether to
        // insert.
        cursor.moveToFirst();

        VitiActivity activity = null;
        if (!cursor.isAfterLast())
        {
            // Each flag becomes true only when the stored integer is exactly 1.
            activity = new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        cursor.close();

        return activity;
    }

    public ArrayList<VitiActivity> getAllVitiActivities()
    {
        ArrayList<VitiActivity> activities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Same ordering and empty-table behaviour as the other list readers.
        Cursor cursor = readableDatabase.query("VitiActivity", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            activities.add(
                new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return activities;
    }

    public ArrayList<VitiActivity> getAllVitiActivitiesToUpdate()
    {
        ArrayList<VitiActivity> activities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("VitiActivity", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // The three flags are read from the row, but surveyId, answerId and version are always
            // 0 in this list.
            activities.add(
                new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return activities;
    }

    // Create, Update, Delete PbiVit Object______________________________________________
    public long insert(PbiVit pbiVit) {
        // Make only an update of the object if it already exist
        if (pbiVit.getId() != null && getPbiVit(pbiVit.getId()) != null)
        {
            // An existing PbiVit row is updated in place instead of being duplicated.
            return update(pbiVit);
        }

        // Otherwise create the object
        else
        {
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(pbiVit, true);
            values.put("date", pbiVit.getDate().getTime()); // Easily create a timestamp
            values.put("description", pbiVit.getDesc());
            values.put("pbq", pbiVit.getPbq());
            values.put("pnq", pbiVit.getPnq());
            // Written as a Double and read back with getDouble(), so a fractional score survives
            // the round trip.
            values.put("score", Double.valueOf(pbiVit.getScore()));
            values.put("dontKnow", pbiVit.isDontKnow());
            values.put("sinceWhen", pbiVit.getSinceWhen());
            values.put("treatment", pbiVit.getTreatment());
            values.put("surveyId", pbiVit.getSurveyId());
            values.put("answerId", pbiVit.getAnswerId());
            values.put("version", pbiVit.getVersion());

            // Insert row
            return writableDatabase.insert("PbiVit", null, values);
        }
    }

    /**
     * Rewrites every column, including sinceWhen and treatment, from the object's current state.
     */
    public long update(PbiVit pbiVit) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(pbiVit, false);
        values.put("date", pbiVit.getDate().getTime()); // Easily create a timestamp
        values.put("description", pbiVit.getDesc());
        values.put("pbq", pbiVit.getPbq());
        values.put("pnq", pbiVit.getPnq());
        values.put("score", Double.valueOf(pbiVit.getScore()));
        values.put("dontKnow", pbiVit.isDontKnow());
        values.put("sinceWhen", pbiVit.getSinceWhen());
        values.put("treatment", pbiVit.getTreatment());
        values.put("surveyId", pbiVit.getSurveyId());
        values.put("answerId", pbiVit.getAnswerId());
        values.put("version", pbiVit.getVersion());

        // Update row
        writableDatabase.update("PbiVit", values, "_id=?",
                new String[] { String.valueOf(pbiVit.getId()) });

        return pbiVit.getId();
    }

    public long delete(PbiVit pbiVit) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PbiVit", "_id=?",
                new String[] { String.valueOf(pbiVit.getId()) });

        return pbiVit.getId();
    }

    // Get PBI VITs ___________________________________________________
    public PbiVit getPbiVit(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PbiVit",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // A missing row gives null rather than an exception.
        cursor.moveToFirst();

        PbiVit pbiVit = null;
        if (!cursor.isAfterLast())
        {
            pbiVit = new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();

        return pbiVit;
    }

    public ArrayList<PbiVit> getAllPbiVits()
    {
        ArrayList<PbiVit> vits = new ArrayList<PbiVit>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Newest first; an empty table gives an empty list.
        Cursor cursor = readableDatabase.query("PbiVit", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            vits.add(
                new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return vits;
    }

    public ArrayList<PbiVit> getAllPbiVitsToUpdate()
    {
        ArrayList<PbiVit> vits = new ArrayList<PbiVit>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("PbiVit", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Every stored field is kept except surveyId, answerId and version, which are always 0
            // here.
            vits.add(
                new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return vits;
    }

    // Create, Update, Delete PbiVitQuestion Object______________________________________________
    public long insert(PbiVitQuestion pbiVitQuestion) {
        // Make only an update of the object if it already exist
        if (pbiVitQuestion.getId() != null && getPbiVitQuestion(pbiVitQuestion.getId()) != null)
        {
            // Questions follow the same rule: a known id is updated and an unknown or null id is
            // inserted.
            return update(pbiVitQuestion);
        }

        // Otherwise create the object
        else
        {
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(pbiVitQuestion, true);
            values.put("indexSelected", pbiVitQuestion.getIndexSelected());
            // Both values are boxed to Long and read back with getLong(). value and indexSelected
            // go through getInt().
            values.put("pbiVitId", Long.valueOf(pbiVitQuestion.getPbiVitId()));
            values.put("sort", Long.valueOf(pbiVitQuestion.getSort()));
            values.put("value", pbiVitQuestion.getValue());

            // Insert row
            return writableDatabase.insert("PbiVitQuestion", null, values);
        }
    }

    public long update(PbiVitQuestion pbiVitQuestion) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(pbiVitQuestion, false);
        values.put("indexSelected", pbiVitQuestion.getIndexSelected());
        values.put("pbiVitId", Long.valueOf(pbiVitQuestion.getPbiVitId()));
        values.put("sort", Long.valueOf(pbiVitQuestion.getSort()));
        values.put("value", pbiVitQuestion.getValue());

        // Update row
        writableDatabase.update("PbiVitQuestion", values, "_id=?",
                new String[] { String.valueOf(pbiVitQuestion.getId()) });

        return pbiVitQuestion.getId();
    }

    public long delete(PbiVitQuestion pbiVitQuestion) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PbiVitQuestion", "_id=?",
                new String[] { String.valueOf(pbiVitQuestion.getId()) });

        return pbiVitQuestion.getId();
    }

    // Get PbiVit Questions ___________________________________________________
    public PbiVitQuestion getPbiVitQuestion(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PbiVitQuestion",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // At most one question is built because the lookup is by _id.
        cursor.moveToFirst();

        PbiVitQuestion pbiVitQuestion = null;
        if (!cursor.isAfterLast())
        {
            // The constructor takes id, indexSelected, sort, value, pbiVitId, which is not the
            // order insert() and update() write these columns in. Match each argument to its
            // column by name when adding or moving a field.
            pbiVitQuestion = new PbiVitQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("pbiVitId"))
            );
        }

        cursor.close();

        return pbiVitQuestion;
    }

	/**
	 * Reads and writes the Vips, Ptga and VitiKomorbiditat tables and the question tables. Every
	 * record type follows the same pattern: insert works as an upsert, update and delete match on _id,
	 * a single fetch returns null when the row is absent, and the list queries are ordered by date or
	 * sort. Each query closes its cursor before returning.
	 */

	/**
	 * moveToFirst on an empty cursor leaves it after the last row, so the loop is skipped and an
	 * empty list is returned. Columns are looked up by name, and getColumnIndex gives -1 for a
	 * name the table lacks.
	 */
	public ArrayList<PbiVitQuestion> getAllPbiVitQuestions()
	{
		ArrayList<PbiVitQuestion> result = new ArrayList<PbiVitQuestion>();
		// Ordered by the sort column ascending, so the list follows question order rather than
		// insertion order.
		Cursor cursor = getReadableDatabase().query("PbiVitQuestion", new String[]{"*"}, null, null, null, null,
				"sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PbiVitQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiVitId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Only questions whose pbiVitId matches are returned, in sort order. An unknown id gives an
	 * empty list.
	 */
	public ArrayList<PbiVitQuestion> getAllPbiVitQuestionsByPbiVit(long pbiVitId)
	{
		ArrayList<PbiVitQuestion> result = new ArrayList<PbiVitQuestion>();
		Cursor cursor = getReadableDatabase().query("PbiVitQuestion", new String[]{"*"}, "pbiVitId=?",
				new String[]{String.valueOf(pbiVitId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PbiVitQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiVitId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public long insert(Vips object)
	{
		Long id = object.getId();
		// A null id, or an id with no stored row, leads to a fresh insert; otherwise the existing
		// row is overwritten. Calling this twice with the same id therefore leaves one row. The
		// result is the row id from SQLiteDatabase.insert (-1 on failure) or, on the update path,
		// the object's own id.
		if (id == null || getVips(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			// The flag is true here and false in update; the remaining values are identical in
			// both paths.
			ContentValues values = getCommonContentValues(object, true);
			// The date is stored as epoch milliseconds, which lets the list queries use "date
			// DESC" to put the newest first. getDate() must not return null.
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("score", object.getScore());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("Vips", null, values);
		}
		else
			return update(object);
	}

	/**
	 * Expects a non-null id, because it is used in the WHERE clause and unboxed for the return
	 * value. If no row has that id, nothing is written, yet the id is still returned.
	 */
	public long update(Vips object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("score", object.getScore());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("Vips", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns the given id whether or not a row was removed. This method deletes only from Vips.
	 */
	public long delete(Vips object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Vips", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns null when no row has this id. insert(Vips) relies on that to choose between insert
	 * and update.
	 */
	public Vips getVips(long id)
	{
		// Selection arguments are bound as text, so the id is turned into a String rather than
		// concatenated into the clause.
		Cursor cursor = getReadableDatabase().query("Vips", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		Vips result = null;
		if (!cursor.isAfterLast())
			result = new Vips(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<Vips> getAllVips()
	{
		ArrayList<Vips> result = new ArrayList<Vips>();
		// Newest first, because date holds epoch milliseconds.
		Cursor cursor = getReadableDatabase().query("Vips", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Vips(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns every Vips row newest first but fills only id, date, description and score.
	 * surveyId, answerId and version are passed as 0 whatever the row holds, so these objects must
	 * not be written back expecting those fields to survive.
	 */
	public ArrayList<Vips> getAllVipsToUpdate()
	{
		ArrayList<Vips> result = new ArrayList<Vips>();
		Cursor cursor = getReadableDatabase()
				.query("Vips", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Vips(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule as insert(Vips): a new row when the id is null or unknown, otherwise an
	 * update of that row.
	 */
	public long insert(VipsQuestion object)
	{
		Long id = object.getId();
		if (id == null || getVipsQuestion(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("indexSelected", object.getIndexSelected());
			// The parent link lives in vipsId; getAllVipsQuestionsByVips filters on this column.
			values.put("vipsId", object.getVipsId());
			values.put("sort", object.getSort());
			values.put("value", object.getValue());
			return db.insert("VipsQuestion", null, values);
		}
		else
			return update(object);
	}

	public long update(VipsQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("indexSelected", object.getIndexSelected());
		values.put("vipsId", object.getVipsId());
		values.put("sort", object.getSort());
		values.put("value", object.getValue());
		// Every column is rewritten, including vipsId, so moving a question to another Vips goes
		// through here.
		db.update("VipsQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(VipsQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("VipsQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public VipsQuestion getVipsQuestion(long id)
	{
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		VipsQuestion result = null;
		if (!cursor.isAfterLast())
			result = new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId")));
		cursor.close();
		return result;
	}

	public ArrayList<VipsQuestion> getAllVipsQuestions()
	{
		ArrayList<VipsQuestion> result = new ArrayList<VipsQuestion>();
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, null, null,
				null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Questions of one Vips in sort order; empty when none point at vipsId.
	 */
	public ArrayList<VipsQuestion> getAllVipsQuestionsByVips(long vipsId)
	{
		ArrayList<VipsQuestion> result = new ArrayList<VipsQuestion>();
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, "vipsId=?",
				new String[]{String.valueOf(vipsId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule as insert(Vips); Ptga stores impact where Vips stores score.
	 */
	public long insert(Ptga object)
	{
		Long id = object.getId();
		if (id == null || getPtga(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("impact", object.getImpact());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("Ptga", null, values);
		}
		else
			return update(object);
	}

	public long update(Ptga object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("impact", object.getImpact());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("Ptga", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(Ptga object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Ptga", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public Ptga getPtga(long id)
	{
		Cursor cursor = getReadableDatabase().query("Ptga", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		Ptga result = null;
		if (!cursor.isAfterLast())
			result = new Ptga(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<Ptga> getAllPtgas()
	{
		ArrayList<Ptga> result = new ArrayList<Ptga>();
		Cursor cursor = getReadableDatabase()
				.query("Ptga", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Ptga(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same rows and order as getAllPtgas, except that surveyId, answerId and version are always 0
	 * in the returned objects.
	 */
	public ArrayList<Ptga> getAllPtgasToUpdate()
	{
		ArrayList<Ptga> result = new ArrayList<Ptga>();
		Cursor cursor = getReadableDatabase().query("Ptga", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Ptga(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule; the parent link is ptgaId, which getAllPtgaQuestionByPtga filters on.
	 */
	public long insert(PtgaQuestion object)
	{
		Long id = object.getId();
		if (id == null || getPtgaQuestion(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("indexSelected", object.getIndexSelected());
			values.put("ptgaId", object.getPtgaId());
			values.put("sort", object.getSort());
			values.put("value", object.getValue());
			return db.insert("PtgaQuestion", null, values);
		}
		else
			return update(object);
	}

	public long update(PtgaQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("indexSelected", object.getIndexSelected());
		values.put("ptgaId", object.getPtgaId());
		values.put("sort", object.getSort());
		values.put("value", object.getValue());
		db.update("PtgaQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(PtgaQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("PtgaQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public PtgaQuestion getPtgaQuestion(long id)
	{
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		PtgaQuestion result = null;
		if (!cursor.isAfterLast())
			result = new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId")));
		cursor.close();
		return result;
	}

	public ArrayList<PtgaQuestion> getAllPtgaQuestions()
	{
		ArrayList<PtgaQuestion> result = new ArrayList<PtgaQuestion>();
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, null, null,
				null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public ArrayList<PtgaQuestion> getAllPtgaQuestionByPtga(long ptgaId)
	{
		ArrayList<PtgaQuestion> result = new ArrayList<PtgaQuestion>();
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, "ptgaId=?",
				new String[]{String.valueOf(ptgaId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule; VitiKomorbiditat has neither score nor impact, only date, description,
	 * surveyId, answerId and version beside the common values.
	 */
	public long insert(VitiKomorbiditat object)
	{
		Long id = object.getId();
		if (id == null || getVitiKomorbiditat(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("VitiKomorbiditat", null, values);
		}
		else
			return update(object);
	}

	public long update(VitiKomorbiditat object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("VitiKomorbiditat", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(VitiKomorbiditat object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("VitiKomorbiditat", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns null when absent, which insert(VitiKomorbiditat) uses to decide between insert and
	 * update.
	 */
	public VitiKomorbiditat getVitiKomorbiditat(long id)
	{
		Cursor cursor = getReadableDatabase().query("VitiKomorbiditat", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		VitiKomorbiditat result = null;
		if (!cursor.isAfterLast())
			result = new VitiKomorbiditat(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<VitiKomorbiditat> getAllVitiKomorbiditats()
	{
		ArrayList<VitiKomorbiditat> result = new ArrayList<VitiKomorbiditat>();
		Cursor cursor = getReadableDatabase()
				.query("VitiKomorbiditat", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VitiKomorbiditat(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

    /**
     * Maps questionnaire objects to and from SQLite tables. Every read matches columns by name, so a
     * column renamed in a put() must be renamed in every reader, or getColumnIndex returns -1 and the
     * getter fails.
     */

    /**
     * Returns every VitiKomorbiditat row, newest date first, with no filter applied. The last
     * three constructor arguments are always 0 here and are not read from the row.
     */
    public ArrayList<VitiKomorbiditat> getAllVitiKomorbiditatsToUpdate() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditat> test = new ArrayList<VitiKomorbiditat>();
        Cursor c = db.query("VitiKomorbiditat", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        while(!c.isAfterLast()) {
            VitiKomorbiditat temp = new VitiKomorbiditat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    0,0,0);
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * This works as an upsert. A non-null id that already has a row goes to update. A null id, or
     * an id with no row yet, inserts a new row. The insert branch returns the row id from
     * SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insert(VitiKomorbiditatQuestion obj) {
        if (obj.getId() != null && getVitiKomorbiditatQuestion(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);

        values.put("type", obj.getType());
        values.put("page", obj.getPage());
        values.put("sort", obj.getSort());
        values.put("value", obj.getValue());
        // Booleans are stored as 1 or 0, and the readers treat only 1 as true.
        values.put("isShow", obj.isShow());
        values.put("score", obj.getScore());
        values.put("isShowChild", obj.isShowChild());
        values.put("isTheLast", obj.isTheLast());
        values.put("parentId", obj.getParentId());
        values.put("parentResponseId", obj.getParentResponseId());
        values.put("vitiKomorbiditatId", obj.getVitiKomorbiditatId());

        return db.insert("VitiKomorbiditatQuestion", null, values);
    }

    /**
     * The id must be non-null, because it is used in the WHERE clause and unboxed for the return
     * value. The same id is returned whether or not any row matched.
     */
    public long update(VitiKomorbiditatQuestion obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("type", obj.getType());
        values.put("page", obj.getPage());
        values.put("sort", obj.getSort());
        values.put("value", obj.getValue());
        values.put("isShow", obj.isShow());
        values.put("score", obj.getScore());
        values.put("isShowChild", obj.isShowChild());
        values.put("isTheLast", obj.isTheLast());
        values.put("parentId", obj.getParentId());
        values.put("parentResponseId", obj.getParentResponseId());
        values.put("vitiKomorbiditatId", obj.getVitiKomorbiditatId());

        db.update("VitiKomorbiditatQuestion", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns the object's id even when no row was deleted.
     */
    public long delete(VitiKomorbiditatQuestion obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("VitiKomorbiditatQuestion", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no row has this id, which is how insert decides between insert and update.
     */
    public VitiKomorbiditatQuestion getVitiKomorbiditatQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        VitiKomorbiditatQuestion obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
        }
        c.close();

        return obj;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestions() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        // Sorted by page and then by sort, across all questionnaires together.
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, null, null, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestionsByVitiKomorbiditat(long vitiKomorbiditatId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "vitiKomorbiditatId=?", new String[]{String.valueOf(vitiKomorbiditatId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestionsByParent(long parentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        // Matches parentId exactly, so only direct children are returned, not deeper descendants.
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "parentId=?", new String[]{String.valueOf(parentId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * Groups one questionnaire's questions into one list per page. It depends on the "page ASC,
     * sort ASC" order, so equal pages arrive next to each other and each group stays in sort
     * order. The tracker starts at page 0, so if the first row is on any other page, an empty
     * group is added first. For example, pages 1,1,2 give [[], [q1,q2], [q3]], while pages 0,0,1
     * give [[q1,q2], [q3]]. Page numbers that are skipped get no group, so list positions are not
     * page numbers.
     */
    public ArrayList<ArrayList<VitiKomorbiditatQuestion>> getAllVitiKomorbiditatQuestionsByVitiKomorbiditatDividedByPage(long vitiKomorbiditatId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ArrayList<VitiKomorbiditatQuestion>> test = new ArrayList<ArrayList<VitiKomorbiditatQuestion>>();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "vitiKomorbiditatId=?", new String[]{String.valueOf(vitiKomorbiditatId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        long page = 0;
        VitiKomorbiditatQuestion temp;
        ArrayList<VitiKomorbiditatQuestion> tempList = new ArrayList<VitiKomorbiditatQuestion>();
        while (!c.isAfterLast()) {
            temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            // a change of page number closes the current group and starts a new one
            if (temp.getPage() != page) {
                test.add(tempList);
                page = temp.getPage();
                tempList = new ArrayList<VitiKomorbiditatQuestion>();
            }

            tempList.add(temp);

            c.moveToNext();
        }
        // The last group is only closed here, after the loop. With no matching rows the result is
        // a single empty group, never an empty outer list.
        test.add(tempList);
        c.close();

        return test;
    }

    /**
     * Same upsert rule as the question insert. A non-null id with an existing row is updated, and
     * anything else is inserted.
     */
    public long insert(VitiKomorbiditatQuestionResponse obj) {
        if (obj.getId() != null && getVitiKomorbiditatQuestionResponse(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);
        values.put("selected", obj.isSelected());
        values.put("sort", obj.getSort());
        values.put("hasChildren", obj.isHasChildren());
        values.put("value", obj.getValue());
        values.put("score", obj.getScore());
        values.put("vitiKomorbiditatQuestionId", obj.getVitiKomorbiditatQuestionId());

        return db.insert("VitiKomorbiditatQuestionResponse", null, values);
    }

    /**
     * The id must be non-null, because it is unboxed for the return value. The id is returned even
     * if no row matched.
     */
    public long update(VitiKomorbiditatQuestionResponse obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("selected", obj.isSelected());
        values.put("sort", obj.getSort());
        values.put("hasChildren", obj.isHasChildren());
        values.put("value", obj.getValue());
        values.put("score", obj.getScore());
        values.put("vitiKomorbiditatQuestionId", obj.getVitiKomorbiditatQuestionId());

        db.update("VitiKomorbiditatQuestionResponse", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    public long delete(VitiKomorbiditatQuestionResponse obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("VitiKomorbiditatQuestionResponse", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no response has this id.
     */
    public VitiKomorbiditatQuestionResponse getVitiKomorbiditatQuestionResponse(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        VitiKomorbiditatQuestionResponse obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
        }
        c.close();
        return obj;
    }

    public ArrayList<VitiKomorbiditatQuestionResponse> getAllVitiKomorbiditatQuestionResponses() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestionResponse> test = new ArrayList<VitiKomorbiditatQuestionResponse>();
        // Sorted only by sort, so responses from different questions are mixed together in the
        // result.
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, null, null, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestionResponse temp = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestionResponse> getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(long vitiKomorbiditatQuestionId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestionResponse> test = new ArrayList<VitiKomorbiditatQuestionResponse>();
        // Returns only the responses of one question, in sort order.
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, "vitiKomorbiditatQuestionId=?", new String[]{String.valueOf(vitiKomorbiditatQuestionId)}, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestionResponse temp = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * Same upsert rule as the other inserts. getDate() must be non-null here, because its epoch
     * milliseconds are stored in the date column.
     */
    public long insert(FVasi obj) {
        if (obj.getId() != null && getFVasi(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);
        values.put("description", obj.getDesc());
        // Stored as milliseconds since the epoch, which is the form getFVasi and getAllFVasis read
        // back with getLong.
        values.put("date", obj.getDate().getTime());
        values.put("score", obj.getScore());
        values.put("bsa", obj.getBsa());
        values.put("pigmentation", obj.getPigmentation());
        values.put("totalValues", obj.getTotalValues());
        values.put("valuesText", obj.getValues());
        values.put("surveyId", obj.getSurveyId());
        values.put("answerId", obj.getAnswerId());
        values.put("version", obj.getVersion());

        return db.insert("FVasi", null, values);
    }

    /**
     * The id must be non-null, and so must getDate(). Returns the id whether or not a row was
     * changed.
     */
    public long update(FVasi obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("description", obj.getDesc());
        values.put("date", obj.getDate().getTime());
        values.put("score", obj.getScore());
        values.put("bsa", obj.getBsa());
        values.put("pigmentation", obj.getPigmentation());
        values.put("totalValues", obj.getTotalValues());
        values.put("valuesText", obj.getValues());
        values.put("surveyId", obj.getSurveyId());
        values.put("answerId", obj.getAnswerId());
        values.put("version", obj.getVersion());

        db.update("FVasi", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns the object's id even when nothing was deleted.
     */
    public long delete(FVasi obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("FVasi", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no FVasi row has this id.
     */
    public FVasi getFVasi(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("FVasi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        FVasi obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new FVasi(c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getFloat(c.getColumnIndex("score")),
                    c.getFloat(c.getColumnIndex("bsa")),
                    c.getFloat(c.getColumnIndex("pigmentation")),
                    c.getInt(c.getColumnIndex("totalValues")),
                    c.getString(c.getColumnIndex("valuesText")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }
        c.close();
        return obj;
    }

    public ArrayList<FVasi> getAllFVasis() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FVasi> test = new ArrayList<FVasi>();
        // Newest first, because date holds epoch milliseconds.
        Cursor c = db.query("FVasi", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            FVasi temp = new FVasi(c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getFloat(c.getColumnIndex("score")),
                    c.getFloat(c.getColumnIndex("bsa")),
                    c.getFloat(c.getColumnIndex("pigmentation")),
                    c.getInt(c.getColumnIndex("totalValues")),
                    c.getString(c.getColumnIndex("valuesText")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }
}
