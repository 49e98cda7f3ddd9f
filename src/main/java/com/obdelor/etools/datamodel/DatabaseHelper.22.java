package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.HsSartorius;
import com.obdelor.etools.datamodel.objects.HsSartoriusQuestion;
import com.obdelor.etools.datamodel.objects.Hshurley;
import com.obdelor.etools.datamodel.objects.Hsihs4;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper with one set of insert, update, delete and read methods per record type. Each
 * insert falls back to update when a row with the object's id already exists.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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

}
