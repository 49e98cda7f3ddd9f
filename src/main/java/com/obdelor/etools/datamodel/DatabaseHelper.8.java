package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Dlqi;
import com.obdelor.etools.datamodel.objects.DlqiQuestion;
import com.obdelor.etools.datamodel.objects.Pasi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;

import java.util.ArrayList;

/**
 * Reads and writes the PbiQuestion, Pasi, Dlqi and DlqiQuestion tables. Each method opens its own
 * database handle through this helper, except the getAllDLQis overload that takes one. Rows are
 * mapped to objects column by column, by name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
    /*###############################################
    ############ PbiQuestion ########################
    ###############################################*/
	
	public ArrayList<PbiQuestion> getAllPbiQuestionsByPbi(long pbiId) {
		// Returns the questions belonging to one PBI in ascending sort order, or an empty list
		// when none exist.
		ArrayList<PbiQuestion> questions = new ArrayList<PbiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    // The id is bound as a string argument, not concatenated into the where clause.
	    Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, "pbiId=?", new String[]{String.valueOf(pbiId)}, null, null, orderBy);
	    
	    // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
	    // skipped and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	PbiQuestion question =  new PbiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("pbiId")));
	    	questions.add(question);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return questions;
	}
    
	
    /*###############################################
    ############### PASI ############################
    ###############################################*/
	
	public long insert(Pasi pasi) {
		
		// Insert acts as an upsert: a non-null id that already has a row is routed to update. A
		// null id, or an id with no stored row, falls through to a plain insert.
		if (pasi.getId() != null) {
			Pasi dbPasi = getPasi(pasi.getId());
			if (dbPasi != null) {
				return update(pasi);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();
		// Columns shared by all stored types come first, then the type-specific ones are added to
		// the same set. The date is stored as epoch milliseconds, so a null date throws before
		// anything is written.
		ContentValues values = getCommonContentValues(pasi, true);
		
		// specified
		values.put("date", pasi.getDate().getTime());
		values.put("description", pasi.getDesc());
		values.put("score", pasi.getScore());
		
		values.put("areaArms", pasi.getAreaArms());
		values.put("areaHead", pasi.getAreaHead());
		values.put("areaLegs", pasi.getAreaLegs());
		values.put("areaTrunk", pasi.getAreaTrunk());
		
		values.put("erythemaArms", pasi.getErythemaArms());
		values.put("erythemaHead", pasi.getErythemaHead());
		values.put("erythemaLegs", pasi.getErythemaLegs());
		values.put("erythemaTrunk", pasi.getErythemaTrunk());
		
		values.put("indurationArms", pasi.getIndurationArms());
		values.put("indurationHead", pasi.getIndurationHead());
		values.put("indurationLegs", pasi.getIndurationLegs());
		values.put("indurationTrunk", pasi.getIndurationTrunk());
		
		values.put("scalingArms", pasi.getScalingArms());
		values.put("scalingHead", pasi.getScalingHead());
		values.put("scalingLegs", pasi.getScalingLegs());
		values.put("scalingTrunk", pasi.getScalingTrunk());
		
		values.put("surveyId", pasi.getSurveyId());
		values.put("answerId", pasi.getAnswerId());
		values.put("version", pasi.getVersion());
		
		// SQLiteDatabase.insert returns the new row id, or -1 on error. Callers get that value
		// unchanged.
		long result = database.insert("Pasi", null, values);
		
		return result;
	}
	
	public long update(Pasi pasi) {
		SQLiteDatabase database = this.getWritableDatabase();

		// Same column set as insert, but the common values are built with the flag false.
		ContentValues values = getCommonContentValues(pasi,false);
		
		// specified
		values.put("date", pasi.getDate().getTime());
		values.put("description", pasi.getDesc());
		values.put("score", pasi.getScore());
		
		values.put("areaArms", pasi.getAreaArms());
		values.put("areaHead", pasi.getAreaHead());
		values.put("areaLegs", pasi.getAreaLegs());
		values.put("areaTrunk", pasi.getAreaTrunk());
		
		values.put("erythemaArms", pasi.getErythemaArms());
		values.put("erythemaHead", pasi.getErythemaHead());
		values.put("erythemaLegs", pasi.getErythemaLegs());
		values.put("erythemaTrunk", pasi.getErythemaTrunk());
		
		values.put("indurationArms", pasi.getIndurationArms());
		values.put("indurationHead", pasi.getIndurationHead());
		values.put("indurationLegs", pasi.getIndurationLegs());
		values.put("indurationTrunk", pasi.getIndurationTrunk());
		
		values.put("scalingArms", pasi.getScalingArms());
		values.put("scalingHead", pasi.getScalingHead());
		values.put("scalingLegs", pasi.getScalingLegs());
		values.put("scalingTrunk", pasi.getScalingTrunk());
		
		values.put("surveyId", pasi.getSurveyId());
		values.put("answerId", pasi.getAnswerId());
		values.put("version", pasi.getVersion());
		
		database.update("Pasi", values, "_id=?", new String[]{String.valueOf(pasi.getId())});
		// Returns the object's own id whether or not any row matched the where clause. A zero-row
		// update is not reported.
		return pasi.getId();
	}
	
	public long delete(Pasi pasi) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("Pasi", "_id=?", new String[]{String.valueOf(pasi.getId())});
		// Returns the object's id even if no row was deleted.
		return pasi.getId();
	}
	
	/**
	 * Looks up one Pasi by primary key. Returns null when absent.
	 */
	public Pasi getPasi(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    
	    Pasi pasi = null;
	    // Only the first row is read, since _id is matched exactly. No matching row leaves pasi
	    // null, so callers must check for null.
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	// The Pasi score is read as a double. The Dlqi score further down is read as an int.
	    	pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));			
	    }
	    cursor.close();
	    
		return pasi;
	}

	
	/**
	 * Returns every Pasi, newest date first.
	 */
	public ArrayList<Pasi> getAllPasis() {
		ArrayList<Pasi> pasis = new ArrayList<Pasi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    // Dates are millisecond longs, so DESC puts the most recent entries first.
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Pasi pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));
	    	pasis.add(pasi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return pasis;
	}

	/**
	 * Reads the same rows and order as getAllPasis, but surveyId, answerId and version are always
	 * set to 0 on the returned objects, whatever is stored.
	 */
	public ArrayList<Pasi> getAllPasisToUpdate() {
		ArrayList<Pasi> pasis = new ArrayList<Pasi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Pasi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Pasi pasi =  new Pasi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getDouble(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("areaArms")),
	    			cursor.getInt(cursor.getColumnIndex("areaHead")),
	    			cursor.getInt(cursor.getColumnIndex("areaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("areaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("erythemaArms")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaHead")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaLegs")),
	    			cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("indurationArms")),
	    			cursor.getInt(cursor.getColumnIndex("indurationHead")),
	    			cursor.getInt(cursor.getColumnIndex("indurationLegs")),
	    			cursor.getInt(cursor.getColumnIndex("indurationTrunk")),

	    			cursor.getInt(cursor.getColumnIndex("scalingArms")),
	    			cursor.getInt(cursor.getColumnIndex("scalingHead")),
	    			cursor.getInt(cursor.getColumnIndex("scalingLegs")),
	    			cursor.getInt(cursor.getColumnIndex("scalingTrunk")),
	    			
	    			0, 0, 0);
	    	pasis.add(pasi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return pasis;
	}
	
    /*###############################################
    ############### DLQI ############################
    ###############################################*/

	public long insert(Dlqi dlqi) {
		
		// Same upsert rule as Pasi: only an existing row for a non-null id turns the insert into
		// an update.
		if (dlqi.getId() != null) {
			Dlqi dbDlqi = getDqli(dlqi.getId());
			if (dbDlqi != null) {
				return update(dlqi);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = getCommonContentValues(dlqi, true);
		
		// specified
		values.put("date", dlqi.getDate().getTime());
		values.put("description", dlqi.getDesc());
		values.put("score", dlqi.getScore());

		values.put("surveyId", dlqi.getSurveyId());
		values.put("answerId", dlqi.getAnswerId());
		values.put("version", dlqi.getVersion());
		
		// Returns -1 if the insert fails, otherwise the new row id.
		long result = database.insert("Dlqi", null, values);
		
		return result;
	}
	
	public long update(Dlqi dlqi) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = getCommonContentValues(dlqi,false);

		// specified
		values.put("date", dlqi.getDate().getTime());
		values.put("description", dlqi.getDesc());
		values.put("score", dlqi.getScore());

		values.put("surveyId", dlqi.getSurveyId());
		values.put("answerId", dlqi.getAnswerId());
		values.put("version", dlqi.getVersion());

		// Returns the object's id regardless of how many rows changed.
		database.update("Dlqi", values, "_id=?", new String[]{String.valueOf(dlqi.getId())});
		return dlqi.getId();
	}
	
	public long delete(Dlqi dqli) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("Dlqi", "_id=?", new String[]{String.valueOf(dqli.getId())});
		return dqli.getId();
	}
	
	/**
	 * Looks up one Dlqi by primary key. Returns null when no row matches.
	 */
	public Dlqi getDqli(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    	    
	    Dlqi dlqi = null;
	    cursor.moveToFirst();
	    // A missing row leaves dlqi null.
	    if (!cursor.isAfterLast()) {
	    	dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));					
	    }
	    cursor.close();
	    
		return dlqi;
	}

	/**
	 * Returns every Dlqi, newest date first, with all stored columns.
	 */
	public ArrayList<Dlqi> getAllDLQis() {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}

	/**
	 * Like getAllDLQis, except surveyId, answerId and version are always 0 on the returned objects
	 * rather than read from the row.
	 */
	public ArrayList<Dlqi> getAllDLQisToUpdate() {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			0, 0, 0);		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}
	
	/**
	 * Queries through the handle the caller passes in instead of opening one here. The cursor is
	 * closed, but the database stays open and belongs to the caller.
	 */
	public ArrayList<Dlqi> getAllDLQis(SQLiteDatabase db) {
		ArrayList<Dlqi> dlqis = new ArrayList<Dlqi>();
		
	    String orderBy = "date DESC";
	    Cursor cursor = db.query("Dlqi", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	Dlqi dlqi =  new Dlqi(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getLong(cursor.getColumnIndex("date")),
	    			cursor.getString(cursor.getColumnIndex("description")),
	    			cursor.getInt(cursor.getColumnIndex("score")),
	    			
	    			cursor.getInt(cursor.getColumnIndex("surveyId")),
	    			cursor.getInt(cursor.getColumnIndex("answerId")),
	    			cursor.getInt(cursor.getColumnIndex("version")));		
	    	dlqis.add(dlqi);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqis;
	}

    /*###############################################
    ############ DlqiQuestion #######################
    ###############################################*/
	
	public long insert(DlqiQuestion dlqiQuestion) {
		
		// Same upsert rule as the other types, keyed on the question's own id.
		if (dlqiQuestion.getId() != null) {
			DlqiQuestion dbQuestion = getDlqiQuestion(dlqiQuestion.getId());
			if (dbQuestion != null) {
				return update(dlqiQuestion);
			}
		}
		
		SQLiteDatabase database = this.getWritableDatabase();	
		ContentValues values = getCommonContentValues(dlqiQuestion, true);
		
		// specified
		values.put("indexSelected", dlqiQuestion.getIndexSelected());
		values.put("dlqiId", dlqiQuestion.getDlqiId());
		values.put("sort", dlqiQuestion.getSort());
		values.put("value", dlqiQuestion.getValue());
		
		// The new row id is returned as is, -1 on failure.
		long result = database.insert("DlqiQuestion", null, values);
		
		return result;
	}
	
	public long update(DlqiQuestion dlqiQuestion) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues values = getCommonContentValues(dlqiQuestion,false);

		// specified
		values.put("indexSelected", dlqiQuestion.getIndexSelected());
		values.put("dlqiId", dlqiQuestion.getDlqiId());
		values.put("sort", dlqiQuestion.getSort());
		values.put("value", dlqiQuestion.getValue());
		
		// Returns the question's id even when no row was updated.
		database.update("DlqiQuestion", values, "_id=?", new String[]{String.valueOf(dlqiQuestion.getId())});
		return dlqiQuestion.getId();
	}
	
	public long delete(DlqiQuestion dlqiQuestion) {
		SQLiteDatabase database = this.getWritableDatabase();
		database.delete("DlqiQuestion", "_id=?", new String[]{String.valueOf(dlqiQuestion.getId())});
		return dlqiQuestion.getId();
	}
	
	/**
	 * Looks up one question by primary key. Returns null when absent.
	 */
	public DlqiQuestion getDlqiQuestion(long id) {
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String whereClause = "_id=?";
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, whereClause, new String[]{String.valueOf(id)}, null, null, null);
	    	    
	    DlqiQuestion dlqiQuestion = null;
	    cursor.moveToFirst();
	    if (!cursor.isAfterLast()) {
	    	dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));					
	    }
	    cursor.close();
	    
		return dlqiQuestion;
	}
	
	/**
	 * Returns questions from every Dlqi, ordered only by sort. Questions with the same sort value
	 * from different Dlqis end up next to each other.
	 */
	public ArrayList<DlqiQuestion> getAllDlqiQuestions() {
		ArrayList<DlqiQuestion> dlqiQuestions = new ArrayList<DlqiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, null, null, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	DlqiQuestion dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));
	    	dlqiQuestions.add(dlqiQuestion);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqiQuestions;
	}
	
	/**
	 * Limits the result to one Dlqi, so sort order is only within that Dlqi.
	 */
	public ArrayList<DlqiQuestion> getAllDlqiQuestionsByDlqi(long dlqiId) {
		ArrayList<DlqiQuestion> dlqiQuestions = new ArrayList<DlqiQuestion>();
		
	    SQLiteDatabase db = this.getReadableDatabase();
	    
	    String orderBy = "sort ASC";
	    // The dlqiId is bound as a parameter. An id with no questions gives an empty list.
	    Cursor cursor = db.query("DlqiQuestion", new String[]{"*"}, "dlqiId=?", new String[]{String.valueOf(dlqiId)}, null, null, orderBy);
	    
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	    	DlqiQuestion dlqiQuestion =  new DlqiQuestion(
	    			cursor.getLong(cursor.getColumnIndex("_id")),
	    			cursor.getInt(cursor.getColumnIndex("indexSelected")),
	    			cursor.getLong(cursor.getColumnIndex("sort")),
	    			cursor.getInt(cursor.getColumnIndex("value")),
	    			cursor.getLong(cursor.getColumnIndex("dlqiId")));
	    	dlqiQuestions.add(dlqiQuestion);
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    
		return dlqiQuestions;
	}
}
