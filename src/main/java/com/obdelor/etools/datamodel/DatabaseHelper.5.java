package com.obdelor.etools.datamodel;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.SaEasi;
import com.obdelor.etools.datamodel.objects.SaPasi;
import com.obdelor.etools.datamodel.objects.Scorad;
import com.obdelor.etools.datamodel.objects.Wound;

import java.util.ArrayList;

/**
 * Schema steps for the helper. Each updateDatabaseVersionXToVersionY moves the schema forward by
 * one version. The CREATE TABLE statements have no IF NOT EXISTS, so a step that runs twice on the
 * same database throws an SQLiteException.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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
}
