package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.datamodel.objects.Ptga;
import com.obdelor.etools.datamodel.objects.PtgaQuestion;
import com.obdelor.etools.datamodel.objects.Vips;
import com.obdelor.etools.datamodel.objects.VipsQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;

import java.util.ArrayList;

/**
 * Reads and writes the Vips, Ptga and VitiKomorbiditat tables and the question tables. Every
 * record type follows the same pattern: insert works as an upsert, update and delete match on _id,
 * a single fetch returns null when the row is absent, and the list queries are ordered by date or
 * sort. Each query closes its cursor before returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * moveToFirst on an empty cursor leaves it after the last row, so the loop is skipped and an
	 * empty list is returned. Columns are looked up by name, and getColumnIndex gives -1 for a
	 * name the table lacks.
	 */
	public ArrayList<PbiVitQuestion> getAllPbiVitQuestions()
	{
		ArrayList<PbiVitQuestion> result = new ArrayList<PbiVitQuestion>();
		// Ordered by the sort column ascending, so the list follows question order rather than
		// insertion order.
		Cursor cursor = getReadableDatabase().query("PbiVitQuestion", new String[]{"*"}, null, null, null, null,
				"sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PbiVitQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiVitId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Only questions whose pbiVitId matches are returned, in sort order. An unknown id gives an
	 * empty list.
	 */
	public ArrayList<PbiVitQuestion> getAllPbiVitQuestionsByPbiVit(long pbiVitId)
	{
		ArrayList<PbiVitQuestion> result = new ArrayList<PbiVitQuestion>();
		Cursor cursor = getReadableDatabase().query("PbiVitQuestion", new String[]{"*"}, "pbiVitId=?",
				new String[]{String.valueOf(pbiVitId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PbiVitQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("pbiVitId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public long insert(Vips object)
	{
		Long id = object.getId();
		// A null id, or an id with no stored row, leads to a fresh insert; otherwise the existing
		// row is overwritten. Calling this twice with the same id therefore leaves one row. The
		// result is the row id from SQLiteDatabase.insert (-1 on failure) or, on the update path,
		// the object's own id.
		if (id == null || getVips(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			// The flag is true here and false in update; the remaining values are identical in
			// both paths.
			ContentValues values = getCommonContentValues(object, true);
			// The date is stored as epoch milliseconds, which lets the list queries use "date
			// DESC" to put the newest first. getDate() must not return null.
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("score", object.getScore());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("Vips", null, values);
		}
		else
			return update(object);
	}

	/**
	 * Expects a non-null id, because it is used in the WHERE clause and unboxed for the return
	 * value. If no row has that id, nothing is written, yet the id is still returned.
	 */
	public long update(Vips object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("score", object.getScore());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("Vips", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns the given id whether or not a row was removed. This method deletes only from Vips.
	 */
	public long delete(Vips object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Vips", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns null when no row has this id. insert(Vips) relies on that to choose between insert
	 * and update.
	 */
	public Vips getVips(long id)
	{
		// Selection arguments are bound as text, so the id is turned into a String rather than
		// concatenated into the clause.
		Cursor cursor = getReadableDatabase().query("Vips", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		Vips result = null;
		if (!cursor.isAfterLast())
			result = new Vips(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<Vips> getAllVips()
	{
		ArrayList<Vips> result = new ArrayList<Vips>();
		// Newest first, because date holds epoch milliseconds.
		Cursor cursor = getReadableDatabase().query("Vips", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Vips(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns every Vips row newest first but fills only id, date, description and score.
	 * surveyId, answerId and version are passed as 0 whatever the row holds, so these objects must
	 * not be written back expecting those fields to survive.
	 */
	public ArrayList<Vips> getAllVipsToUpdate()
	{
		ArrayList<Vips> result = new ArrayList<Vips>();
		Cursor cursor = getReadableDatabase()
				.query("Vips", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Vips(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule as insert(Vips): a new row when the id is null or unknown, otherwise an
	 * update of that row.
	 */
	public long insert(VipsQuestion object)
	{
		Long id = object.getId();
		if (id == null || getVipsQuestion(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("indexSelected", object.getIndexSelected());
			// The parent link lives in vipsId; getAllVipsQuestionsByVips filters on this column.
			values.put("vipsId", object.getVipsId());
			values.put("sort", object.getSort());
			values.put("value", object.getValue());
			return db.insert("VipsQuestion", null, values);
		}
		else
			return update(object);
	}

	public long update(VipsQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("indexSelected", object.getIndexSelected());
		values.put("vipsId", object.getVipsId());
		values.put("sort", object.getSort());
		values.put("value", object.getValue());
		// Every column is rewritten, including vipsId, so moving a question to another Vips goes
		// through here.
		db.update("VipsQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(VipsQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("VipsQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public VipsQuestion getVipsQuestion(long id)
	{
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		VipsQuestion result = null;
		if (!cursor.isAfterLast())
			result = new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId")));
		cursor.close();
		return result;
	}

	public ArrayList<VipsQuestion> getAllVipsQuestions()
	{
		ArrayList<VipsQuestion> result = new ArrayList<VipsQuestion>();
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, null, null,
				null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Questions of one Vips in sort order; empty when none point at vipsId.
	 */
	public ArrayList<VipsQuestion> getAllVipsQuestionsByVips(long vipsId)
	{
		ArrayList<VipsQuestion> result = new ArrayList<VipsQuestion>();
		Cursor cursor = getReadableDatabase().query("VipsQuestion", new String[]{"*"}, "vipsId=?",
				new String[]{String.valueOf(vipsId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VipsQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("vipsId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule as insert(Vips); Ptga stores impact where Vips stores score.
	 */
	public long insert(Ptga object)
	{
		Long id = object.getId();
		if (id == null || getPtga(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("impact", object.getImpact());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("Ptga", null, values);
		}
		else
			return update(object);
	}

	public long update(Ptga object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("impact", object.getImpact());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("Ptga", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(Ptga object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("Ptga", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public Ptga getPtga(long id)
	{
		Cursor cursor = getReadableDatabase().query("Ptga", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		Ptga result = null;
		if (!cursor.isAfterLast())
			result = new Ptga(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<Ptga> getAllPtgas()
	{
		ArrayList<Ptga> result = new ArrayList<Ptga>();
		Cursor cursor = getReadableDatabase()
				.query("Ptga", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Ptga(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same rows and order as getAllPtgas, except that surveyId, answerId and version are always 0
	 * in the returned objects.
	 */
	public ArrayList<Ptga> getAllPtgasToUpdate()
	{
		ArrayList<Ptga> result = new ArrayList<Ptga>();
		Cursor cursor = getReadableDatabase().query("Ptga", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new Ptga(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("impact")),
					0,
					0,
					0));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule; the parent link is ptgaId, which getAllPtgaQuestionByPtga filters on.
	 */
	public long insert(PtgaQuestion object)
	{
		Long id = object.getId();
		if (id == null || getPtgaQuestion(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("indexSelected", object.getIndexSelected());
			values.put("ptgaId", object.getPtgaId());
			values.put("sort", object.getSort());
			values.put("value", object.getValue());
			return db.insert("PtgaQuestion", null, values);
		}
		else
			return update(object);
	}

	public long update(PtgaQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("indexSelected", object.getIndexSelected());
		values.put("ptgaId", object.getPtgaId());
		values.put("sort", object.getSort());
		values.put("value", object.getValue());
		db.update("PtgaQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(PtgaQuestion object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("PtgaQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public PtgaQuestion getPtgaQuestion(long id)
	{
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		PtgaQuestion result = null;
		if (!cursor.isAfterLast())
			result = new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId")));
		cursor.close();
		return result;
	}

	public ArrayList<PtgaQuestion> getAllPtgaQuestions()
	{
		ArrayList<PtgaQuestion> result = new ArrayList<PtgaQuestion>();
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, null, null,
				null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	public ArrayList<PtgaQuestion> getAllPtgaQuestionByPtga(long ptgaId)
	{
		ArrayList<PtgaQuestion> result = new ArrayList<PtgaQuestion>();
		Cursor cursor = getReadableDatabase().query("PtgaQuestion", new String[]{"*"}, "ptgaId=?",
				new String[]{String.valueOf(ptgaId)}, null, null, "sort ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new PtgaQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("indexSelected")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getInt(cursor.getColumnIndex("value")),
					cursor.getLong(cursor.getColumnIndex("ptgaId"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Same upsert rule; VitiKomorbiditat has neither score nor impact, only date, description,
	 * surveyId, answerId and version beside the common values.
	 */
	public long insert(VitiKomorbiditat object)
	{
		Long id = object.getId();
		if (id == null || getVitiKomorbiditat(id) == null)
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = getCommonContentValues(object, true);
			values.put("date", object.getDate().getTime());
			values.put("description", object.getDesc());
			values.put("surveyId", object.getSurveyId());
			values.put("answerId", object.getAnswerId());
			values.put("version", object.getVersion());
			return db.insert("VitiKomorbiditat", null, values);
		}
		else
			return update(object);
	}

	public long update(VitiKomorbiditat object)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getCommonContentValues(object, false);
		values.put("date", object.getDate().getTime());
		values.put("description", object.getDesc());
		values.put("surveyId", object.getSurveyId());
		values.put("answerId", object.getAnswerId());
		values.put("version", object.getVersion());
		db.update("VitiKomorbiditat", values, "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	public long delete(VitiKomorbiditat object)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.delete("VitiKomorbiditat", "_id=?", new String[]{String.valueOf(object.getId())});
		return object.getId();
	}

	/**
	 * Returns null when absent, which insert(VitiKomorbiditat) uses to decide between insert and
	 * update.
	 */
	public VitiKomorbiditat getVitiKomorbiditat(long id)
	{
		Cursor cursor = getReadableDatabase().query("VitiKomorbiditat", new String[]{"*"}, "_id=?",
				new String[]{String.valueOf(id)}, null, null, null);
		cursor.moveToFirst();
		VitiKomorbiditat result = null;
		if (!cursor.isAfterLast())
			result = new VitiKomorbiditat(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		cursor.close();
		return result;
	}

	public ArrayList<VitiKomorbiditat> getAllVitiKomorbiditats()
	{
		ArrayList<VitiKomorbiditat> result = new ArrayList<VitiKomorbiditat>();
		Cursor cursor = getReadableDatabase()
				.query("VitiKomorbiditat", new String[]{"*"}, null, null, null, null, "date DESC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			result.add(new VitiKomorbiditat(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version"))));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
}
