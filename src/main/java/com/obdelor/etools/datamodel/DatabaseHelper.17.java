package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Itch;
import com.obdelor.etools.datamodel.objects.Pbi10Question;
import com.obdelor.etools.datamodel.objects.PbiK;
import com.obdelor.etools.datamodel.objects.PbiKQuestion;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;

import java.util.ArrayList;

/**
 * Each row type gets insert, update and delete overloads, picked by parameter type, plus reads
 * that build a new object from each cursor row. Reads return null or an empty list rather than
 * throwing when nothing matches.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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
}
