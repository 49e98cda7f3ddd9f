package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.DatabaseObject;
import com.obdelor.etools.datamodel.objects.Tool;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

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

}
