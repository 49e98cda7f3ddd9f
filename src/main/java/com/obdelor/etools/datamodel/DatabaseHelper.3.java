package com.obdelor.etools.datamodel;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's SQLite schema. No table declares a FOREIGN KEY, UNIQUE or CHECK constraint.
 * Every link between tables, every ban on duplicates and every range of a stored value is kept by
 * the code that writes the rows, not by SQLite.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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
        database.execSQL("CREATE TABLE NappaQolQuestion (_id NappaQolQuestion PRIMARY KEY," +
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
}
