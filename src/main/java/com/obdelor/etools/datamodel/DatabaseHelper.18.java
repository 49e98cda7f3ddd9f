package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.Gepard;
import com.obdelor.etools.datamodel.objects.GepardQuestion;
import com.obdelor.etools.datamodel.objects.Pbi10;

import java.util.ArrayList;

/**
 * Stores the Pbi10, Gepard, GepardQuestion and Dapsa records in one table each, every row keyed by
 * its "_id" column. Reads select whole rows with "*" and look each column up by name, so the
 * column order in a table does not matter here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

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
}
