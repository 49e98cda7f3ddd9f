package com.obdelor.etools.datamodel;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose onUpgrade applies the schema steps in ascending order. While an upgrade is
 * running, both database getters hand back the connection being upgraded.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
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
        if (oldVersion < 25) {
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
}
