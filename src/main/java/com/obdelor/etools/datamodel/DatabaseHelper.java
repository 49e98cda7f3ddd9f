package com.obdelor.etools.datamodel;

import android.database.sqlite.SQLiteOpenHelper;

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
	private static final String SQL_CREATE_NAPPA_QOL_QUESTION = "CREATE TABLE NappaQolQuestion (_id NappaQolQuestion PRIMARY KEY," +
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
}
