package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.HSToolQuestion;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.datamodel.objects.Hspga;

import java.util.ArrayList;

/**
 * Each entity table is read with "*" and columns are looked up by name, so a column name here must
 * match the schema exactly. getColumnIndex returns -1 for an unknown name, and the following
 * getInt, getLong or getString call then fails.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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

}
