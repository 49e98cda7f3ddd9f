package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.Pain;
import com.obdelor.etools.datamodel.objects.Wound;
import com.obdelor.etools.datamodel.objects.WoundQuestion;

import java.util.ArrayList;

/**
 * Reads and writes Easi, Wound, WoundQuestion, Pain and Flqa records, each in a table of the same
 * name and keyed by _id. Every read selects "*" and looks columns up by name. A column missing
 * from a table gives index -1, and the getter on that index fails, so column names here must match
 * the schema exactly.
 */
public class DatabaseHelper extends SQLiteOpenHelper {



	/*
	 * ------------------------------------------------------------------------
	 *                                	 E A S I
	 * ------------------------------------------------------------------------
	 */
	
	/**
	 * returns all EASIs with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Easi> getAllEasis() {
        ArrayList<Easi> list = new ArrayList<Easi>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Easi", 
        		new String[]{"*"}, null, null, null, null,
        		"date DESC");
        
        // With no rows moveToFirst() puts the cursor after the last row, so the loop never runs
        // and an empty list is returned, never null.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// underEight is stored as an int: only 1 reads as true, and 0 or any other value reads
        	// as false.
        	list.add(new Easi(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("underEight"))==1,
        		cursor.getInt(cursor.getColumnIndex("areaArms")), cursor.getInt(cursor.getColumnIndex("areaHead")), cursor.getInt(cursor.getColumnIndex("areaLegs")), cursor.getInt(cursor.getColumnIndex("areaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("erythemaArms")), cursor.getInt(cursor.getColumnIndex("erythemaHead")), cursor.getInt(cursor.getColumnIndex("erythemaLegs")), cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("infiltrationArms")), cursor.getInt(cursor.getColumnIndex("infiltrationHead")), cursor.getInt(cursor.getColumnIndex("infiltrationLegs")), cursor.getInt(cursor.getColumnIndex("infiltrationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("excoriationArms")), cursor.getInt(cursor.getColumnIndex("excoriationHead")), cursor.getInt(cursor.getColumnIndex("excoriationLegs")), cursor.getInt(cursor.getColumnIndex("excoriationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("lichenificationArms")), cursor.getInt(cursor.getColumnIndex("lichenificationHead")), cursor.getInt(cursor.getColumnIndex("lichenificationLegs")), cursor.getInt(cursor.getColumnIndex("lichenificationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	
    /**
	 * returns all EASIs with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Easi> getAllEasisToUpdate() {
        ArrayList<Easi> list = new ArrayList<Easi>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Easi", 
        		new String[]{"*"}, 
        					  null, null, null, null,
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllEasis(), but surveyId, answerId and version are set to
        	// 0 here instead of the stored values.
        	list.add(new Easi(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("underEight"))==1,
        		cursor.getInt(cursor.getColumnIndex("areaArms")), cursor.getInt(cursor.getColumnIndex("areaHead")), cursor.getInt(cursor.getColumnIndex("areaLegs")), cursor.getInt(cursor.getColumnIndex("areaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("erythemaArms")), cursor.getInt(cursor.getColumnIndex("erythemaHead")), cursor.getInt(cursor.getColumnIndex("erythemaLegs")), cursor.getInt(cursor.getColumnIndex("erythemaTrunk")),
        		cursor.getInt(cursor.getColumnIndex("infiltrationArms")), cursor.getInt(cursor.getColumnIndex("infiltrationHead")), cursor.getInt(cursor.getColumnIndex("infiltrationLegs")), cursor.getInt(cursor.getColumnIndex("infiltrationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("excoriationArms")), cursor.getInt(cursor.getColumnIndex("excoriationHead")), cursor.getInt(cursor.getColumnIndex("excoriationLegs")), cursor.getInt(cursor.getColumnIndex("excoriationTrunk")),
        		cursor.getInt(cursor.getColumnIndex("lichenificationArms")), cursor.getInt(cursor.getColumnIndex("lichenificationHead")), cursor.getInt(cursor.getColumnIndex("lichenificationLegs")), cursor.getInt(cursor.getColumnIndex("lichenificationTrunk")),
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

	
	
	/*
	 * ------------------------------------------------------------------------
	 *                              W O U N D     Q .
	 * ------------------------------------------------------------------------
	 */

	/**
	 * inserts or updates a wound
	 * @param wound
	 */
	public long insert(Wound wound) {
		// Upsert rule: a null id, or an id with no stored row, takes the insert path; an id that
		// already has a row is sent to update(). The id is unboxed for the lookup, so the null
		// test must come first or a null id would throw.
		if (wound.getId()==null || this.getWound(wound.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        // The flag is true on the insert path and false in update(); the same object is passed
	        // either way.
	        ContentValues cvalues = this.getCommonContentValues(wound, true);
	        // Dates are stored as milliseconds since the epoch, so a Date of 1000 ms is stored as
	        // 1000. The "date DESC" ordering in the list queries therefore puts the newest record
	        // first.
	        cvalues.put("date", wound.getDate().getTime());
			cvalues.put("description", wound.getDesc());
			cvalues.put("score", wound.getScore());
        	cvalues.put("surveyId", wound.getSurveyId());
        	cvalues.put("answerId", wound.getAnswerId());
        	cvalues.put("version", wound.getVersion());
	        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, so callers
	        // get the stored id and not the object's own id.
	        return db.insert("Wound", null, cvalues);
		}
		else
			return update(wound);
	}

	/**
	 * updates a wound
	 * @param wound
	 * @return id
	 */
	public long update(Wound wound) {
		// Precondition: getId() must be non-null, because the return statement unboxes it and the
		// "_id=?" argument would otherwise be the text "null".
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(wound, false);
        cvalues.put("date", wound.getDate().getTime());
		cvalues.put("description", wound.getDesc());
		cvalues.put("score", wound.getScore());
        cvalues.put("surveyId", wound.getSurveyId());
        cvalues.put("answerId", wound.getAnswerId());
        cvalues.put("version", wound.getVersion());
        // The id is returned whether or not a row matched. An id with no stored row changes
        // nothing and still comes back unchanged.
        db.update("Wound", cvalues, "_id=?", new String[]{String.valueOf(wound.getId())});
        return wound.getId();
	}
	
	/**
	 * deletes a wound
	 * @param wound
	 * @return id
	 */
	public long delete(Wound wound) {
		// Deleting an id that has no row removes nothing and still returns that id. The id must be
		// non-null for the same unboxing reason as in update().
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Wound", "_id=?", new String[]{String.valueOf(wound.getId())});
		return wound.getId();
	}
	
	/**
	 * gets a wound
	 * @param woundId
	 * @return wound
	 */
	public Wound getWound(long woundId) {
		Wound wound=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(woundId)}, 
        		null, null, null);
        
        // On an empty cursor moveToFirst() leaves it after the last row, so the check below fails
        // and null is returned for an unknown id. insert() relies on that null.
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			wound = new Wound(
					cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
					cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return wound;
	}

	/**
	 * returns all wounds with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Wound> getAllWounds() {
        ArrayList<Wound> list = new ArrayList<Wound>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new Wound(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns all wounds with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Wound> getAllWoundsToUpdate() {
        ArrayList<Wound> list = new ArrayList<Wound>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Wound", 
        		new String[]{"*"},
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllWounds(), but surveyId, answerId and version are set to
        	// 0 instead of the stored values.
        	list.add(new Wound(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	


	/*
	 * ------------------------------------------------------------------------
	 *                         W O U N D     Q U E S T I O N S
	 * ------------------------------------------------------------------------
	 */

	/**
	 * inserts or updates a question
	 * @param question
	 */
	public long insert(WoundQuestion question) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (question.getId()==null || this.getWoundQuestion(question.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(question, true);
	        // The put order here does not matter; only the column names count. The constructor in
	        // the getters, however, takes id, indexSelected, sort, value, woundId in that order.
	        cvalues.put("indexSelected", question.getIndexSelected());
        	cvalues.put("woundId", question.getWoundId());
        	cvalues.put("sort", question.getSort());
        	cvalues.put("value", question.getValue());
	        return db.insert("WoundQuestion", null, cvalues);
		}
		else
			return update(question);
	}

	/**
	 * updates a question
	 * @param question
	 */
	public long update(WoundQuestion question) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(question, false);
        cvalues.put("indexSelected", question.getIndexSelected());
    	cvalues.put("woundId", question.getWoundId());
    	cvalues.put("sort", question.getSort());
    	cvalues.put("value", question.getValue());
        db.update("WoundQuestion", cvalues, "_id=?", new String[]{String.valueOf(question.getId())});
        return question.getId();
	}
	
	/**
	 * deletes a wound question
	 * @param question
	 * @return id
	 */
	public long delete(WoundQuestion question) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("WoundQuestion", "_id=?", new String[]{String.valueOf(question.getId())});
		return question.getId();
	}

	/**
	 * gets a question
	 * @param questionId
	 * @return a wound question
	 */
	public WoundQuestion getWoundQuestion(long questionId) {
		WoundQuestion question=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(questionId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
        	// Argument order is id, indexSelected, sort, value, woundId, which differs from the
        	// column order used on write. Swapping sort and woundId would still compile, since
        	// both are read as long.
        	question = new WoundQuestion(
					cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
					cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId")));
        }
        cursor.close();
        return question;
	}
	
	/**
	 * returns all wound questions ordered by sort
	 * @return list
	 */
	public ArrayList<WoundQuestion> getAllWoundQuestions() {
        ArrayList<WoundQuestion> list = new ArrayList<WoundQuestion>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Questions come back by ascending sort value. Rows with equal sort values have no defined
        // order between them.
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		null, null, 
        		null, null, 
        		"sort ASC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new WoundQuestion(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
        		cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * return wound questions by wound ordered by sort
	 * @param woundId
	 * @return list
	 */
	public ArrayList<WoundQuestion> getAllWoundQuestionsByWound(long woundId) {
        ArrayList<WoundQuestion> list = new ArrayList<WoundQuestion>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Only questions whose woundId equals the given id are returned, ordered by sort. An
        // unknown wound id gives an empty list.
        Cursor cursor = db.query("WoundQuestion", new String[]{"*"}, 
        		"woundId=?", new String[]{String.valueOf(woundId)}, 
        		null, null, 
        		"sort ASC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new WoundQuestion(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), 
        		cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("woundId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

	

	/*
	 * ------------------------------------------------------------------------
	 *                                	 P A I N
	 * ------------------------------------------------------------------------
	 */
	
	/**
	 * inserts or updates a pain
	 * @param pain
	 */
	public long insert(Pain pain) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (pain.getId()==null || this.getPain(pain.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(pain, true);
	        cvalues.put("date", pain.getDate().getTime());
			cvalues.put("description", pain.getDesc());
			cvalues.put("score", pain.getScore());
	        cvalues.put("questionnaireId", pain.getQuestionnaireId());
	        cvalues.put("surveyId", pain.getSurveyId());
        	cvalues.put("answerId", pain.getAnswerId());
        	cvalues.put("version", pain.getVersion());
	        return db.insert("Pain", null, cvalues);
		}
		else
			return update(pain);
	}

	/**
	 * updates a pain
	 * @param pain
	 * @return id
	 */
	public long update(Pain pain) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(pain, false);
        cvalues.put("date", pain.getDate().getTime());
		cvalues.put("description", pain.getDesc());
		cvalues.put("score", pain.getScore());
        cvalues.put("questionnaireId", pain.getQuestionnaireId());
        cvalues.put("surveyId", pain.getSurveyId());
        cvalues.put("answerId", pain.getAnswerId());
        cvalues.put("version", pain.getVersion());
        db.update("Pain", cvalues, "_id=?", new String[]{String.valueOf(pain.getId())});
        return pain.getId();
	}
	
	/**
	 * deletes a pain
	 * @param pain
	 * @return id
	 */
	public long delete(Pain pain) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Pain", "_id=?", new String[]{String.valueOf(pain.getId())});
		return pain.getId();
	}
	
	/**
	 * gets a pain
	 * @param painId
	 * @return pain
	 */
	public Pain getPain(long painId) {
		Pain pain=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(painId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			// Pain scores are read with getInt, while the Easi, Wound and Flqa scores are read
			// with getDouble.
			pain = new Pain(
				cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
				cursor.getLong(cursor.getColumnIndex("questionnaireId")),
				cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return pain;
	}
	
	/**
	 * returns all pain with common data sorted by date (decreasing)
	 * @return list
	 */
	public ArrayList<Pain> getAllPains() {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId")),
        		cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns all pain with common data sorted by date (decreasing)
     * but all data to be updated has default values: surveyId, answerId and version
	 * @return list
	 */
	public ArrayList<Pain> getAllPainsToUpdate() {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"}, 
        		null, null, null, null, 
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// Same rows and order as getAllPains(), but surveyId, answerId and version are set to
        	// 0 instead of the stored values.
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId")),
        		0, 0, 0));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	/**
	 * returns pains of one questionnaire sorted by date (decreasing)
	 * @param questionnaireId
	 * @return list
	 */
	public ArrayList<Pain> getAllPainsByQuestionnaire(long questionnaireId) {
        ArrayList<Pain> list = new ArrayList<Pain>();
        
        SQLiteDatabase db = this.getReadableDatabase();
        // Only pains whose questionnaireId equals the argument are returned, newest date first. An
        // unknown id gives an empty list.
        Cursor cursor = db.query("Pain", 
        		new String[]{"*"},
        		"questionnaireId=?", new String[]{String.valueOf(questionnaireId)}, 
        		null, null,
        		"date DESC");
        
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
        	// This uses the Pain constructor without surveyId, answerId or version, so those three
        	// columns are not read for this list.
        	list.add(new Pain(
        		cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), 
        		cursor.getLong(cursor.getColumnIndex("questionnaireId"))));
        	cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
	
	

	/*
	 * ------------------------------------------------------------------------
	 *                                	 F L Q A
	 * ------------------------------------------------------------------------
	 */
	
	public long insert(Flqa flqa) {
		// Same upsert rule as for wounds: the null test must stay ahead of the lookup, which
		// unboxes the id.
		if (flqa.getId()==null || this.getFlqa(flqa.getId())==null) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        
	        ContentValues cvalues = this.getCommonContentValues(flqa, true);
	        cvalues.put("date", flqa.getDate().getTime());
			cvalues.put("description", flqa.getDesc());
			cvalues.put("score", flqa.getScore());
	        cvalues.put("stateOfHealth", flqa.getStateOfHealth());
	        cvalues.put("skinCondition", flqa.getSkinCondition());
	        cvalues.put("qualityOfLife", flqa.getQualityOfLife());
        	cvalues.put("surveyId", flqa.getSurveyId());
        	cvalues.put("answerId", flqa.getAnswerId());
        	cvalues.put("version", flqa.getVersion());
	        return db.insert("Flqa", null, cvalues);
		}
		else
			return update(flqa);
	}

	/**
	 * Same contract as update(Wound): the id must be non-null, and it is returned even when no row
	 * matched.
	 */
	public long update(Flqa flqa) {
		SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cvalues = this.getCommonContentValues(flqa, false);
        cvalues.put("date", flqa.getDate().getTime());
		cvalues.put("description", flqa.getDesc());
		cvalues.put("score", flqa.getScore());
        cvalues.put("stateOfHealth", flqa.getStateOfHealth());
        cvalues.put("skinCondition", flqa.getSkinCondition());
        cvalues.put("qualityOfLife", flqa.getQualityOfLife());
        cvalues.put("surveyId", flqa.getSurveyId());
        cvalues.put("answerId", flqa.getAnswerId());
        cvalues.put("version", flqa.getVersion());
        db.update("Flqa", cvalues, "_id=?", new String[]{String.valueOf(flqa.getId())});
        return flqa.getId();
	}
	
	/**
	 * Same contract as delete(Wound): a missing row is a no-op and the id is still returned.
	 */
	public long delete(Flqa flqa) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Flqa", "_id=?", new String[]{String.valueOf(flqa.getId())});
		return flqa.getId();
	}
	
	/**
	 * Returns null when no row has this id; insert(Flqa) uses that null to choose between insert
	 * and update.
	 */
	public Flqa getFlqa(long flqaId) {
		Flqa flqa=null;
		SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Flqa", new String[]{"*"}, 
        		"_id=?", 
        		new String[]{String.valueOf(flqaId)}, 
        		null, null, null);
        
        cursor.moveToFirst();
        if(!cursor.isAfterLast()) {
			// Only id, date, description, score and the three rating columns are read here.
			// surveyId, answerId and version are written by insert and update but not passed to
			// this constructor.
			flqa = new Flqa(
				cursor.getLong(cursor.getColumnIndex("_id")), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), 
				cursor.getInt(cursor.getColumnIndex("stateOfHealth")), cursor.getInt(cursor.getColumnIndex("skinCondition")), cursor.getInt(cursor.getColumnIndex("qualityOfLife")));
        }
        cursor.close();
        return flqa;
	}
	

	
}
