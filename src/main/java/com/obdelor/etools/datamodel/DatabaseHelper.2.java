package com.obdelor.etools.datamodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local "etools.sqlite" database and holds the SQL that defines its tables, one table
 * per score type, plus the child tables that hold per-question answers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * IF EXISTS lets the drop run without error on a device where the table was never created.
     */
    private static final String SQL_DROP_SCORAD = "DROP TABLE IF EXISTS Scorad";
    private static final String SQL_DROP_SA_EASI = "DROP TABLE IF EXISTS SaEasi";

    private SQLiteDatabase migratingDB;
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
}
