package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.PbiW;
import com.obdelor.etools.datamodel.objects.PbiWQuestion;
import com.obdelor.etools.datamodel.objects.QolHs;
import com.obdelor.etools.datamodel.objects.QolHsQuestion;
import com.obdelor.etools.datamodel.objects.SaPasi;

import java.util.ArrayList;

/**
 * Maps the SaPasi, PbiW, PbiWQuestion, QolHs and QolHsQuestion objects to tables of the same
 * names, each keyed by the _id column. Writes open the writable database and reads the readable
 * one. Every cursor is closed before its method returns, so none is handed to callers.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    
    /*
     * SaPasi table
     */
    
    /**
     * Update a SaPasi object in the database
     * @param sapasi SaPasi The SaPasi object to be updated
     * @return The id of the updated SaPasi object    
     */
    public long update(SaPasi sapasi) {
    	// The row is matched on _id alone, so the object's id must already be set. With a null id
    	// no row matches, and the final return throws when the null Long is unboxed.
    	// getCommonContentValues is called with false here and with true on insert.
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(sapasi, false);
        // The date is stored as epoch milliseconds. That is what lets the list queries sort it
        // numerically with "date DESC".
        values.put("date", sapasi.getDate().getTime());
    	values.put("description", sapasi.getDesc());
    	values.put("score", sapasi.getScore());
    	values.put("headValue", sapasi.getHeadValue());
    	values.put("armsValue", sapasi.getArmsValue());
    	values.put("trunkValue", sapasi.getTrunkValue());
    	values.put("legsValue", sapasi.getLegsValue());
    	// ContentValues stores booleans as SQLite integers 1 or 0. The readers turn them back with
    	// == 1, so any other stored value reads as false.
    	values.put("isHeadSelected", sapasi.isHeadSelected());
    	values.put("isArmsSelected", sapasi.isArmsSelected());
    	values.put("isTrunkSelected", sapasi.isTrunkSelected());
    	values.put("isLegsSelected", sapasi.isLegsSelected());
    	values.put("thickness", sapasi.getThickness());
    	values.put("redness", sapasi.getRedness());
    	values.put("scaling", sapasi.getScaling());
    	values.put("psoriasis", sapasi.getPsoriasis());
    	values.put("surveyId", sapasi.getSurveyId());
    	values.put("answerId", sapasi.getAnswerId());
    	values.put("version", sapasi.getVersion());

        // updating row
        db.update("SaPasi", values, "_id=?",
                new String[] { String.valueOf(sapasi.getId()) });
        
        // The given id is returned whether or not a row matched. The count from db.update is not
        // checked, so an id with no row still comes back unchanged.
        return sapasi.getId();
    }
    
    /**
     * Delete a SaPasi object from the databaase
     * @param sapasi SaPasi The SaPasi object to be deleted
     * @return The id of the deleted SaPasi object
     */
    public long delete(SaPasi sapasi) {
    	// As with update, the given id is returned even when no row had that id.
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete the row
        db.delete("SaPasi", "_id=?",
                new String[] { String.valueOf(sapasi.getId()) });
        
        return sapasi.getId();
    }
    
    /**
     * Get a single SaPasi object from the database
     * @param id Long The internal database id of the SaPasi we want to get
     * @return SaPasi The SaPasi object with that id (null in case none is found)
     */
    public SaPasi getSaPasi(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        SaPasi sapasi;
        
        // Selecting "*" and then looking columns up by name means each name here must match a
        // column of the table, because getColumnIndex returns -1 for an unknown name.
        Cursor cursor = db.query("SaPasi", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast
        // works as the not-found test and null is returned. If several rows matched, only the
        // first would be read.
        cursor.moveToFirst();
        
        if (!cursor.isAfterLast())
        	sapasi = new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
           		  cursor.getLong(cursor.getColumnIndex("date")),
           		  cursor.getString(cursor.getColumnIndex("description")),
           		  cursor.getDouble(cursor.getColumnIndex("score")),
           		  cursor.getDouble(cursor.getColumnIndex("headValue")),
     		      cursor.getDouble(cursor.getColumnIndex("armsValue")),
     		      cursor.getDouble(cursor.getColumnIndex("trunkValue")),
     		      cursor.getDouble(cursor.getColumnIndex("legsValue")),
           		  cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
           		  cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
          		  cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
          		  cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
    		      cursor.getDouble(cursor.getColumnIndex("thickness")),
           		  cursor.getDouble(cursor.getColumnIndex("redness")),
           		  cursor.getDouble(cursor.getColumnIndex("scaling")),
           		  cursor.getDouble(cursor.getColumnIndex("psoriasis")),
           		  cursor.getInt(cursor.getColumnIndex("surveyId")),
           		  cursor.getInt(cursor.getColumnIndex("answerId")),
           		  cursor.getInt(cursor.getColumnIndex("version")));
        else
        	sapasi = null;

        cursor.close();

        // return sapasi
        return sapasi;
    }
    
    /**
     * Get all the SaPasi objects from the database ordered by date descending
     * @return The ArrayList of SaPasi objects with all the objects from the database (0 sized ArrayList in case none is found);
     */
    public ArrayList<SaPasi> getAllSaPasis() {
    	ArrayList<SaPasi> saPasis = new ArrayList<SaPasi>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	// Newest first: a row dated 2000 ms comes before one dated 1000 ms. Rows with equal dates
    	// have no defined order between them.
    	Cursor cursor = db.query("SaPasi", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        // For an empty table the loop body never runs and an empty list is returned, never null.
        while (!cursor.isAfterLast()){
        	saPasis.add(new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
	         		  			   cursor.getLong(cursor.getColumnIndex("date")),
	         		  			   cursor.getString(cursor.getColumnIndex("description")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("score")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("headValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("armsValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("trunkValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("legsValue")),
				 	         	   cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
			  		 	         cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
				 	         	   cursor.getDouble(cursor.getColumnIndex("thickness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("redness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("scaling")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("psoriasis")),
				 	         	   cursor.getInt(cursor.getColumnIndex("surveyId")),
				 	         	   cursor.getInt(cursor.getColumnIndex("answerId")),
				 	         	   cursor.getInt(cursor.getColumnIndex("version"))));
	         cursor.moveToNext();
        }
        
        cursor.close();
        
        return saPasis;
    }
    
    /**
     * Get all the SaPasi objects from the database ordered by date descending,
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of SaPasi objects (0 sized ArrayList if none)
     */
    public ArrayList<SaPasi> getAllSaPasisToUpdate () {
    	ArrayList<SaPasi> saPasis = new ArrayList<SaPasi>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
    	// This is the same query and ordering as getAllSaPasis. Only the last three constructor
    	// arguments differ.
    	Cursor cursor = db.query("SaPasi", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
        	// surveyId, answerId and version are passed as 0 instead of being read, so the stored
        	// values are ignored. Writing one of these objects back through update stores 0 in
        	// those three columns.
        	saPasis.add(new SaPasi(cursor.getLong(cursor.getColumnIndex("_id")),
	         		  			   cursor.getLong(cursor.getColumnIndex("date")),
	         		  			   cursor.getString(cursor.getColumnIndex("description")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("score")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("headValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("armsValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("trunkValue")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("legsValue")),
				 	         	   cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
				 	         	   cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
			  		 	         cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
				 	         	   cursor.getDouble(cursor.getColumnIndex("thickness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("redness")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("scaling")),
				 	         	   cursor.getDouble(cursor.getColumnIndex("psoriasis")),
				 	         	   0,
				 	         	   0,
				 	         	   0));
	         cursor.moveToNext();
        }
        
        cursor.close();
        
        return saPasis;
    }
    
	/*
     *  Methods to insert and update PbiW objects
     */
    
    /**
     * Insert a PbiW object into the database
     * @param pbiW PbiW The PbiW object to be inserted
     * @return The id of the PbiW we have just inserted
     */
    public long insert (PbiW pbiW) {
    	// This works as insert-or-update. A non-null id that already has a row is sent to update.
    	// A null id, or an id with no row, falls through to a fresh insert. The existence check
    	// costs one extra query per call.
    	if (pbiW.getId() != null && getPbiW(pbiW.getId()) != null)
    		return (update(pbiW));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	// Passing true here, against false in update, is the only difference in how the shared
        	// values are built.
        	ContentValues values = getCommonContentValues(pbiW, true);
        	values.put("date", pbiW.getDate().getTime());
        	values.put("description", pbiW.getDesc());
        	values.put("pbq", pbiW.getPbq());
        	values.put("pnq", pbiW.getPnq());
        	values.put("score", pbiW.getScore());
        	values.put("surveyId", pbiW.getSurveyId());
        	values.put("answerId", pbiW.getAnswerId());
        	values.put("version", pbiW.getVersion());

        	// insert row
        	long id = db.insert("PbiW", null, values);

        	// db.insert returns the new row id, or -1 if the insert failed, and that value is
        	// passed back unchanged.
        	return id;
    		
    	}

    }
    
    /**
     * Update a PbiW object in the database
     * @param pbiW PbiW The PbiW object to be updated
     * @return The id of the updated PbiW object    
     */
    public long update(PbiW pbiW) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(pbiW, false);
        values.put("date", pbiW.getDate().getTime());
        values.put("description", pbiW.getDesc());
        values.put("pbq", pbiW.getPbq());
        values.put("pnq", pbiW.getPnq());
        values.put("score", pbiW.getScore());
        values.put("surveyId", pbiW.getSurveyId());
        values.put("answerId", pbiW.getAnswerId());
        values.put("version", pbiW.getVersion());
        
        // update row
        db.update("PbiW", values, "_id=?",
                new String[] { String.valueOf(pbiW.getId()) });
    	
    	// The id is returned even if no row matched, the same as the SaPasi update.
    	return pbiW.getId();
    }
    
    /**
     * Delete a PbiW object from the databaase
     * @param pbiW PbiW The PbiW object to be deleted
     * @return The id of the deleted PbiW object
     */
    public long delete(PbiW pbiW) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("PbiW", "_id=?",
                new String[] { String.valueOf(pbiW.getId()) });
        
        return pbiW.getId();
    }
    
    /**
     * Get a single PbiW object from the database
     * @param id Long The internal database id of the PbiW we want to get
     * @return The PbiW object with that id (null if none is found)
     */
    public PbiW getPbiW(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        PbiW pbiW;
        
        Cursor cursor = db.query("PbiW", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);

        // On an empty result the cursor is already after the last row, which is how null is chosen
        // below.
        cursor.moveToFirst();
            
        // prepare PbiW object
        if (!cursor.isAfterLast())
        	pbiW = new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  			cursor.getLong(cursor.getColumnIndex("date")),
                  			cursor.getString(cursor.getColumnIndex("description")),
          		  			cursor.getInt(cursor.getColumnIndex("pbq")),
          		  			cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		      	cursor.getInt(cursor.getColumnIndex("surveyId")),
          		  			cursor.getInt(cursor.getColumnIndex("answerId")),
          		  			cursor.getInt(cursor.getColumnIndex("version")));
        else
        	pbiW = null;

        cursor.close();

        // return pbiW
        return pbiW;
    }
    
    /**
     * Get all the PbiW objects from the database (in descending order of date)
     * @return The ArrayList of PbiW objects with all the objects from the database (size 0 ArrayList in case none is found)
     */
    public ArrayList<PbiW> getAllPbiWs() {
    	ArrayList<PbiW> pbiWs = new ArrayList<PbiW>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Newest first by stored epoch milliseconds. An empty table yields an empty list.
        Cursor cursor = db.query("PbiW", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
	        pbiWs.add(new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  		       cursor.getLong(cursor.getColumnIndex("date")),
          		  			   cursor.getString(cursor.getColumnIndex("description")),
             		  			  cursor.getInt(cursor.getColumnIndex("pbq")),
             		  			  cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		  		cursor.getInt(cursor.getColumnIndex("surveyId")),
             		  			  cursor.getInt(cursor.getColumnIndex("answerId")),
             		  			  cursor.getInt(cursor.getColumnIndex("version"))));
	        cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /**
     * Get all the PbiW objects from the database (in descending order of date),
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of PbiW objects
     */
    public ArrayList<PbiW> getAllPbiWsToUpdate () {
    	ArrayList<PbiW> pbiWs = new ArrayList<PbiW>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        Cursor cursor = db.query("PbiW", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
	        // surveyId, answerId and version are forced to 0 instead of being read. Everything
	        // else matches getAllPbiWs.
	        pbiWs.add(new PbiW(cursor.getLong(cursor.getColumnIndex("_id")),
          		  		       cursor.getLong(cursor.getColumnIndex("date")),
          		  			   cursor.getString(cursor.getColumnIndex("description")),
             		  			  cursor.getInt(cursor.getColumnIndex("pbq")),
             		  			  cursor.getInt(cursor.getColumnIndex("pnq")),
             		  		cursor.getDouble(cursor.getColumnIndex("score")),
             		  			  0,
             		  			  0,
             		  			  0));
	        cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /*
     * Methods to insert and update PbiWQuestion objects
     */
    
    /**
     * Insert a PbiWQuestion object into the database
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be inserted
     * @return The id of the PbiWQuestion we have just inserted
     */
    public long insert (PbiWQuestion pbiWQuestion) {
    	// This uses the same insert-or-update rule as the PbiW insert. Only a non-null id with an
    	// existing row goes to update.
    	if (pbiWQuestion.getId() != null && getPbiWQuestion(pbiWQuestion.getId()) != null)
    		return(update(pbiWQuestion));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	ContentValues values = getCommonContentValues(pbiWQuestion, true);
        	values.put("indexSelected", pbiWQuestion.getIndexSelected());
        	values.put("pbiWId", pbiWQuestion.getPbiWId());
        	values.put("sort", pbiWQuestion.getSort());
        	values.put("value", pbiWQuestion.getValue());

        	// insert row
        	long id = db.insert("PbiWQuestion", null, values);

        	// -1 comes back here if the insert failed.
        	return id;
    	}

    }
    
    /**
     * Update a PbiWQuestion object in the database
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be updated
     * @return The id of the updated PbiWQuestion object    
     */
    public long update(PbiWQuestion pbiWQuestion) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(pbiWQuestion, false);
    	values.put("indexSelected", pbiWQuestion.getIndexSelected());
    	values.put("pbiWId", pbiWQuestion.getPbiWId());
    	values.put("sort", pbiWQuestion.getSort());
    	values.put("value", pbiWQuestion.getValue());

        // updating row
        db.update("PbiWQuestion", values, "_id=?",
                new String[] { String.valueOf(pbiWQuestion.getId()) });
    	
    	
    	// The id is returned regardless of whether any row was updated.
    	return pbiWQuestion.getId();
    }
    
    /**
     * Delete a PbiWQuestion object from the databaase
     * @param pbiWQuestion PbiWQuestion The PbiWQuestion object to be deleted
     * @return The id of the deleted PbiWQuestion object
     */
    public long delete(PbiWQuestion pbiWQuestion) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("PbiWQuestion", "_id=?",
                new String[] { String.valueOf(pbiWQuestion.getId()) });
        
        return pbiWQuestion.getId();
    }
    
    /**
     * Get a single PbiWQuestion object from the database
     * @param id Long The internal database id of the PbiWQuestion we want to get
     * @return The PbiWQuestion object with that id (null if none is found)
     */
    public PbiWQuestion getPbiWQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        PbiWQuestion pbiWQuestion;

        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        
        // An empty result leaves the cursor after the last row, so the method returns null.
        cursor.moveToFirst();
        
        // prepare PbiWQuestion object
        if (!cursor.isAfterLast())
            pbiWQuestion = new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
             		  				   		cursor.getInt(cursor.getColumnIndex("indexSelected")),
             		  				   		cursor.getLong(cursor.getColumnIndex("sort")),
             		  				   		cursor.getInt(cursor.getColumnIndex("value")),
             		  				   		cursor.getLong(cursor.getColumnIndex("pbiWId")));
        else
        	pbiWQuestion = null;
        
        cursor.close();

        // return pbiWQuestion
        return pbiWQuestion;
    }
    
    /**
     * Get all the question objects from the database (in ascending order of sort)
     * @return The ArrayList of PbiWQuestion objects with all the objects from the database (0 sized ArrayList in case none is found)
     */
    public ArrayList<PbiWQuestion> getAllPbiWQuestions() {
    	ArrayList<PbiWQuestion> pbiWs = new ArrayList<PbiWQuestion>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Rows are ordered by sort only and are not grouped by pbiWId. Questions belonging to
        // different PbiW objects therefore come back interleaved; getAllPbiWQuestionsByPbiW
        // returns a single set.
        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, null,
                null, null, null, "sort ASC");

        cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
			pbiWs.add(new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
			   		  				   cursor.getInt(cursor.getColumnIndex("indexSelected")),
			   		  				   cursor.getLong(cursor.getColumnIndex("sort")),
			   		  				   cursor.getInt(cursor.getColumnIndex("value")),
			   		  				   cursor.getLong(cursor.getColumnIndex("pbiWId"))));
			cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /**
     * Get all the question objects from the database (in ascending order of sort) belonging to a certain pbiW
     * @param pbiWId Long The internal database id of the PbiW object
     * @return The ArrayList of PbiWQuestion objects with all the PbiWQuestion objects belonging to that PbiW ib the database (0 sized ArrayList if none is found)
     */
    public ArrayList<PbiWQuestion> getAllPbiWQuestionsByPbiW(long pbiWId) {
    	ArrayList<PbiWQuestion> pbiWs = new ArrayList<PbiWQuestion>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // The filter on pbiWId returns only that PbiW's questions, ascending by sort. An id with
        // no questions gives an empty list.
        Cursor cursor = db.query("PbiWQuestion", new String[] { "*" }, "pbiWId=?",
                new String[] { String.valueOf(pbiWId)}, null, null, "sort ASC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
			pbiWs.add(new PbiWQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
			   		  				   cursor.getInt(cursor.getColumnIndex("indexSelected")),
			   		  				   cursor.getLong(cursor.getColumnIndex("sort")),
			   		  				   cursor.getInt(cursor.getColumnIndex("value")),
			   		  				   cursor.getLong(cursor.getColumnIndex("pbiWId"))));
			cursor.moveToNext();
        }
        
        cursor.close();
        
        return pbiWs;
    }
    
    /*
     * QolHs methods
     */
    
    /**
     * Insert a QolHs object into the database
     * @param qolHs QolHs* The QolHs object to be inserted
     * @return The id of the QolHs we have just inserted
     */
    public long insert (QolHs qolHs) {
    	// This uses the same insert-or-update rule. A null id, or an id with no row, always
    	// inserts a new row.
    	if (qolHs.getId() != null && getQolHs(qolHs.getId()) != null)
    		return(update(qolHs));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	ContentValues values = getCommonContentValues(qolHs, true);
        	values.put("date", qolHs.getDate().getTime());
        	values.put("description", qolHs.getDesc());
        	values.put("score", qolHs.getScore());
        	values.put("surveyId", qolHs.getSurveyId());
        	values.put("answerId", qolHs.getAnswerId());
        	values.put("version", qolHs.getVersion());

        	// insert row
        	long id = db.insert("QolHs", null, values);

        	// -1 signals a failed insert.
        	return id;
    	}

    }
    
    /**
     * Update a QolHs object in the database
     * @param qolHs QolHs* The QolHs object to be updated
     * @return The id of the updated QolHs object    
     */
    public long update(QolHs qolHs) {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(qolHs, false);
    	values.put("date", qolHs.getDate().getTime());
    	values.put("description", qolHs.getDesc());
    	values.put("score", qolHs.getScore());
    	values.put("surveyId", qolHs.getSurveyId());
        values.put("answerId", qolHs.getAnswerId());
        values.put("version", qolHs.getVersion());

        // update row
        db.update("QolHs", values, "_id=?",
                new String[] { String.valueOf(qolHs.getId()) });
    	
    	// The id is returned whether or not a row matched.
    	return qolHs.getId();
    }
    
    /**
     * Delete a QolHs object from the databaase
     * @param qolHs QolHs* The QolHs object to be deleted
     * @return The internal database id of the deleted QolHs object
     */
    public long delete(QolHs qolHs) {
    	SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete("QolHs", "_id=?",
                new String[] { String.valueOf(qolHs.getId()) });
        
        // The id is returned even when nothing was deleted.
        return qolHs.getId();
    }
    
    /**
     * Get a single QolHs object from the database
     * @param id Long The internal database id of the QolHs we want to get
     * @return The QolHs object with that id (null if none is found)
     */
    public QolHs getQolHs(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        QolHs qolHs;

        Cursor cursor = db.query("QolHs", new String[] { "*" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        
        // An empty result leaves the cursor after the last row, so the method returns null.
        cursor.moveToFirst();
        
        // prepare QolHs object
        if (!cursor.isAfterLast())
            qolHs =  new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
           		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
           		      	 		 cursor.getString(cursor.getColumnIndex("description")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("score")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("surveyId")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("answerId")),
           		      	 		 cursor.getInt(cursor.getColumnIndex("version")));
        else
        	qolHs = null;
        		
        cursor.close();

        // return qolHs
        return qolHs;
    }
    
    /**
     * Get all the QolHs objects from the database (in descending order of date)
     * @return The ArrayList of QolHs objects with all the objects from the database (0 sized ArrayList if none is found)
     */
    public ArrayList<QolHs> getAllQolHs() {
    	ArrayList<QolHs> qolHsList = new ArrayList<QolHs>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        // Newest first by stored epoch milliseconds. An empty table gives an empty list.
        Cursor cursor = db.query("QolHs", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
                qolHsList.add(new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
              		  		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
              		  			  	 		 cursor.getString(cursor.getColumnIndex("description")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("score")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("surveyId")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("answerId")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("version"))));
                cursor.moveToNext();
        }
        
        cursor.close();
        
        return qolHsList;
    }
    
    /**
     * Get all the QolHs objects from the database (in descending order of date),
     * with surveyId, answerId and version set to 0
     * @return The ArrayList of QolHs objects (0 sized ArrayList if none is found)
     */
    public ArrayList<QolHs> getAllQolHsToUpdate() {
    	ArrayList<QolHs> qolHsList = new ArrayList<QolHs>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	
        Cursor cursor = db.query("QolHs", new String[] { "*" }, null,
                null, null, null, "date DESC");

    	cursor.moveToFirst();
        
        while (!cursor.isAfterLast()){
                // surveyId, answerId and version are set to 0 instead of being read. Passing these
                // objects to update stores 0 in those columns.
                qolHsList.add(new QolHs(cursor.getLong(cursor.getColumnIndex("_id")),
              		  		      	 		 cursor.getLong(cursor.getColumnIndex("date")),
              		  			  	 		 cursor.getString(cursor.getColumnIndex("description")),
              		  			  	 		 cursor.getInt(cursor.getColumnIndex("score")),
              		  			  	 		 0,
              		  			  	 		 0,
              		  			  	 		 0));
                cursor.moveToNext();
        }
        
        cursor.close();
        
        return qolHsList;
    }
    
    /*
     * QolHsQuestion methods
     */
    
    /**
     * Insert a QolHsQuestion object into the database
     * @param qolHsQuestion QolHsQuestion The QolHsQuestion object to be inserted
     * @return The id of the QolHsQuestion we have just inserted
     */
    public long insert (QolHsQuestion qolHsQuestion) {
    	// This uses the same insert-or-update rule. Only a non-null id that already has a row is
    	// routed to update.
    	if (qolHsQuestion.getId() != null && getQolHsQuestion(qolHsQuestion.getId()) != null)
    		return(update(qolHsQuestion));
    	else {
        	// get writable database as we want to write data
        	SQLiteDatabase db = this.getWritableDatabase();
        	// The column names written here must match those written in update below. Insert and
        	// update build their values independently, with true and false respectively.
        	ContentValues values = getCommonContentValues(qolHsQuestion, true);
        	values.put("QolHsQuestion", qolHsQuestion.getIndexSelected());
        	values.put("qolHsId", qolHsQuestion.getQolHsId());
        	values.put("sort", qolHsQuestion.getSort());
        	values.put("value", qolHsQuestion.getValue());

        	// insert row
        	long id = db.insert("QolHsQuestion", null, values);
            
            // -1 is returned if the insert failed.
            return id;
    	}

    }
    
    /**
     * Update a QolHsQuestion object in the database
     * @param qolHsQuestion QolHsQuestion The QolHsQuestion object to be updated
     * @return The id of the updated QolHsQuestion object    
     */
    public long update(QolHsQuestion qolHsQuestion) {
    	// The row is matched on _id alone, so the id must be set. A null id matches nothing and
    	// then fails at the return when it is unboxed.
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = getCommonContentValues(qolHsQuestion, false);
    	values.put("QolHsQuestion", qolHsQuestion.getIndexSelected());
    	values.put("qolHsId", qolHsQuestion.getQolHsId());
    	values.put("sort", qolHsQuestion.getSort());
    	values.put("value", qolHsQuestion.getValue());
        
        // update row
        db.update("QolHsQuestion", values, "_id=?",
                new String[] { String.valueOf(qolHsQuestion.getId()) });
    	
    	// The given id is returned even if no row was updated.
    	return qolHsQuestion.getId();
    }
    
}
