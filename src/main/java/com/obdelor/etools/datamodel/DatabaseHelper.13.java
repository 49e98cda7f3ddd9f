package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.Psosat;
import com.obdelor.etools.datamodel.objects.PsosatQuestion;
import com.obdelor.etools.datamodel.objects.SaEasi;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	//Gets all the NappaClin saved in the Database
    public ArrayList<NappaClin> getAllNappaClins(){
        ArrayList<NappaClin> nappaClins = new ArrayList<NappaClin>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Sorted newest first by date.
        Cursor c = db.query("NappaClin", new String[]{"*"}, null, null, null, null, "date DESC");

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Every argument is positional and must follow the NappaClin constructor's parameter
            // order exactly. getColumnIndex returns -1 for a column name that is not in the table,
            // and the getter then fails.
            NappaClin nappaClin = new NappaClin(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("bed1LeftFoot")),
                    c.getInt(c.getColumnIndex("bed1LeftHand")),
                    c.getInt(c.getColumnIndex("bed1RightFoot")),
                    c.getInt(c.getColumnIndex("bed1RightHand")),
                    c.getInt(c.getColumnIndex("bed2LeftFoot")),
                    c.getInt(c.getColumnIndex("bed2LeftHand")),
                    c.getInt(c.getColumnIndex("bed2RightFoot")),
                    c.getInt(c.getColumnIndex("bed2RightHand")),
                    c.getInt(c.getColumnIndex("bed3LeftFoot")),
                    c.getInt(c.getColumnIndex("bed3LeftHand")),
                    c.getInt(c.getColumnIndex("bed3RightFoot")),
                    c.getInt(c.getColumnIndex("bed3RightHand")),
                    c.getInt(c.getColumnIndex("bed4LeftFoot")),
                    c.getInt(c.getColumnIndex("bed4LeftHand")),
                    c.getInt(c.getColumnIndex("bed4RightFoot")),
                    c.getInt(c.getColumnIndex("bed4RightHand")),
                    c.getInt(c.getColumnIndex("bed5LeftFoot")),
                    c.getInt(c.getColumnIndex("bed5LeftHand")),
                    c.getInt(c.getColumnIndex("bed5RightFoot")),
                    c.getInt(c.getColumnIndex("bed5RightHand")),
                    c.getInt(c.getColumnIndex("matrix1LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix1LeftHand")),
                    c.getInt(c.getColumnIndex("matrix1RightFoot")),
                    c.getInt(c.getColumnIndex("matrix1RightHand")),
                    c.getInt(c.getColumnIndex("matrix2LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix2LeftHand")),
                    c.getInt(c.getColumnIndex("matrix2RightFoot")),
                    c.getInt(c.getColumnIndex("matrix2RightHand")),
                    c.getInt(c.getColumnIndex("matrix3LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix3LeftHand")),
                    c.getInt(c.getColumnIndex("matrix3RightFoot")),
                    c.getInt(c.getColumnIndex("matrix3RightHand")),
                    c.getInt(c.getColumnIndex("matrix4LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix4LeftHand")),
                    c.getInt(c.getColumnIndex("matrix4RightFoot")),
                    c.getInt(c.getColumnIndex("matrix4RightHand")),
                    c.getInt(c.getColumnIndex("matrix5LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix5LeftHand")),
                    c.getInt(c.getColumnIndex("matrix5RightFoot")),
                    c.getInt(c.getColumnIndex("matrix5RightHand")),
                    c.getInt(c.getColumnIndex("scoreLeftFoot")),
                    c.getInt(c.getColumnIndex("scoreLeftHand")),
                    c.getInt(c.getColumnIndex("scoreRightFoot")),
                    c.getInt(c.getColumnIndex("scoreRightHand")),
					c.getInt(c.getColumnIndex("surveyId")),
					c.getInt(c.getColumnIndex("answerId")),
					c.getInt(c.getColumnIndex("version")));
            nappaClins.add(nappaClin);
            c.moveToNext();
        }
        // Closed only after the loop has read every row, since the objects are built straight from
        // the cursor.
        c.close();

        return nappaClins;
    }
	
	//Gets all the NappaClin saved in the Database, with survey id, answer id and version set to 0
    public ArrayList<NappaClin> getAllNappaClinsToUpdate(){
        ArrayList<NappaClin> nappaClins = new ArrayList<NappaClin>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("NappaClin", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // The three trailing zeros replace the stored surveyId, answerId and version, so every
            // returned record looks unsynced whatever the table holds.
            NappaClin nappaClin = new NappaClin(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("bed1LeftFoot")),
                    c.getInt(c.getColumnIndex("bed1LeftHand")),
                    c.getInt(c.getColumnIndex("bed1RightFoot")),
                    c.getInt(c.getColumnIndex("bed1RightHand")),
                    c.getInt(c.getColumnIndex("bed2LeftFoot")),
                    c.getInt(c.getColumnIndex("bed2LeftHand")),
                    c.getInt(c.getColumnIndex("bed2RightFoot")),
                    c.getInt(c.getColumnIndex("bed2RightHand")),
                    c.getInt(c.getColumnIndex("bed3LeftFoot")),
                    c.getInt(c.getColumnIndex("bed3LeftHand")),
                    c.getInt(c.getColumnIndex("bed3RightFoot")),
                    c.getInt(c.getColumnIndex("bed3RightHand")),
                    c.getInt(c.getColumnIndex("bed4LeftFoot")),
                    c.getInt(c.getColumnIndex("bed4LeftHand")),
                    c.getInt(c.getColumnIndex("bed4RightFoot")),
                    c.getInt(c.getColumnIndex("bed4RightHand")),
                    c.getInt(c.getColumnIndex("bed5LeftFoot")),
                    c.getInt(c.getColumnIndex("bed5LeftHand")),
                    c.getInt(c.getColumnIndex("bed5RightFoot")),
                    c.getInt(c.getColumnIndex("bed5RightHand")),
                    c.getInt(c.getColumnIndex("matrix1LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix1LeftHand")),
                    c.getInt(c.getColumnIndex("matrix1RightFoot")),
                    c.getInt(c.getColumnIndex("matrix1RightHand")),
                    c.getInt(c.getColumnIndex("matrix2LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix2LeftHand")),
                    c.getInt(c.getColumnIndex("matrix2RightFoot")),
                    c.getInt(c.getColumnIndex("matrix2RightHand")),
                    c.getInt(c.getColumnIndex("matrix3LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix3LeftHand")),
                    c.getInt(c.getColumnIndex("matrix3RightFoot")),
                    c.getInt(c.getColumnIndex("matrix3RightHand")),
                    c.getInt(c.getColumnIndex("matrix4LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix4LeftHand")),
                    c.getInt(c.getColumnIndex("matrix4RightFoot")),
                    c.getInt(c.getColumnIndex("matrix4RightHand")),
                    c.getInt(c.getColumnIndex("matrix5LeftFoot")),
                    c.getInt(c.getColumnIndex("matrix5LeftHand")),
                    c.getInt(c.getColumnIndex("matrix5RightFoot")),
                    c.getInt(c.getColumnIndex("matrix5RightHand")),
                    c.getInt(c.getColumnIndex("scoreLeftFoot")),
                    c.getInt(c.getColumnIndex("scoreLeftHand")),
                    c.getInt(c.getColumnIndex("scoreRightFoot")),
                    c.getInt(c.getColumnIndex("scoreRightHand")),
                    0,
                    0,
                    0);
            nappaClins.add(nappaClin);
            c.moveToNext();
        }
        c.close();

        return nappaClins;
    }

    //Inserts new Psosat record in the Database or Updates an existing one
    public long insert(Psosat item) {
        // Takes the update path only when the id is set and a row with that id still exists. A
        // Psosat whose id is set but whose row is gone falls through to a fresh insert, which then
        // gets a new row id.
        if(item.getId() != null && getPsosat(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            // Insert passes true and update passes false to getCommonContentValues; keep that
            // pairing when adding another record type.
            ContentValues values = getCommonContentValues(item, true);

            // Throws a NullPointerException if the item has no date. The value is written as a
            // long and read back with getLong.
            values.put("date", item.getDate().getTime());
            values.put("description", item.getDesc());
            values.put("score", item.getScore());
            values.put("satisfactionScore", item.getSatisfactionScore());
            values.put("burdenScore", item.getBurdenScore());
            values.put("surveyId", item.getSurveyId());
            values.put("answerId", item.getAnswerId());
            values.put("version", item.getVersion());

            // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; callers
            // should check for -1 before using it as an id.
            return db.insert("Psosat", null, values);
        }
    }

    //Updates an existing Psosat
    public long update(Psosat item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passes false, where insert passes true for the same item type.
        ContentValues values = getCommonContentValues(item, false);

        values.put("date", item.getDate().getTime());
        values.put("description", item.getDesc());
        values.put("score", item.getScore());
        values.put("satisfactionScore", item.getSatisfactionScore());
        values.put("burdenScore", item.getBurdenScore());
        values.put("surveyId", item.getSurveyId());
        values.put("answerId", item.getAnswerId());
        values.put("version", item.getVersion());

        // updating row
        db.update("Psosat", values, "_id=?",
                new String[] { String.valueOf(item.getId()) });
        // Returns the item's own id even when no row matched and nothing changed, so the result
        // does not confirm the update. The id must be non-null, since unboxing it for the long
        // return would throw.
        return item.getId();
    }

    //Deletes a Psosat record
    public long delete(Psosat item) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("Psosat", "_id=?",
                new String[] { String.valueOf(item.getId()) });
        // Returns the item's id whether or not a row was deleted; a missing row is not reported.
        return item.getId();
    }

    //Gets a Psosat by its ID
    public Psosat getPsosat(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, "_id=?", new String[] { String.valueOf(id) }, null, null, null);

        // The query is filtered on _id, so there is at most one row and only the first is read.
        c.moveToFirst();

        Psosat item = null;

        if(!c.isAfterLast()) {
            // Satisfaction and burden scores are read as doubles, while score is read as an int.
            item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }
        c.close();

        // Null when no row has this id; insert relies on that to choose between insert and update.
        return item;
    }

    //Gets all the Psosat records
    public ArrayList<Psosat> getAllPsosats() {
        ArrayList<Psosat> data = new ArrayList<Psosat>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            Psosat item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }

    //Gets all the Psosat records, with survey id, answer id and version set to 0
    public ArrayList<Psosat> getAllPsosatsToUpdate() {
        ArrayList<Psosat> data = new ArrayList<Psosat>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Psosat", new String[]{"*"}, null, null, null, null, "date DESC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are forced to 0 here rather than read from the row,
            // unlike getAllPsosats.
            Psosat item = new Psosat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getDouble(c.getColumnIndex("satisfactionScore")),
                    c.getDouble(c.getColumnIndex("burdenScore")),
                    0,
                    0,
                    0
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }
	
	//Inserts new PsosatQuestion record in the Database or Updates an existing one
    public long insert(PsosatQuestion item) {
        // Same rule as the Psosat insert: an existing row id means update, anything else means
        // insert.
        if(item.getId() != null && getPsosatQuestion(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(item, true);

            values.put("indexSelected", item.getIndexSelected());
            values.put("psosatId", item.getPsosatId());
            values.put("sort", item.getSort());
            values.put("value", item.getValue());

            return db.insert("PsosatQuestion", null, values);
        }
    }

	//Updates an existing PsosatQuestion
    public long update(PsosatQuestion item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(item, false);

        values.put("indexSelected", item.getIndexSelected());
        values.put("psosatId", item.getPsosatId());
        values.put("sort", item.getSort());
        values.put("value", item.getValue());

        // updating row
        db.update("PsosatQuestion", values, "_id=?",
                new String[] { String.valueOf(item.getId()) });
        return item.getId();
    }

	//Deletes a PsosatQuestion record
    public long delete(PsosatQuestion item) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("PsosatQuestion", "_id=?",
                new String[] { String.valueOf(item.getId()) });

        return item.getId();
    }

	//Gets a PsosatQuestion by its ID
    public PsosatQuestion getPsosatQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, "_id=?", new String[] { String.valueOf(id) }, null, null, null);

        c.moveToFirst();

        PsosatQuestion item = null;

        if(!c.isAfterLast()) {
            // The constructor is positional: id, indexSelected, sort, value, psosatId. This
            // differs from the order the columns are written in insert, so match by name when
            // editing either side.
            item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
        }
        c.close();

        return item;
    }

	//Gets all the PsosatQuestion records
    public ArrayList<PsosatQuestion> getAllPsosatQuestions() {
        ArrayList<PsosatQuestion> data = new ArrayList<PsosatQuestion>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordered by sort ascending across all Psosat records, so questions of different parents
        // interleave.
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            PsosatQuestion item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }

	//Gets all the PsosatQuestion records associated to the specified Psosat record
    public ArrayList<PsosatQuestion> getAllPsosatQuestionsByPsosat(long psosatId) {
        ArrayList<PsosatQuestion> data = new ArrayList<PsosatQuestion>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only questions whose psosatId equals the given id, in sort order; an unknown id yields
        // an empty list.
        Cursor c = db.query("PsosatQuestion", new String[]{"*"}, "psosatId=?",
                new String[]{ String.valueOf(psosatId) }, null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            PsosatQuestion item = new PsosatQuestion(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("indexSelected")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("value")),
                    c.getLong(c.getColumnIndex("psosatId"))
            );
            data.add(item);
            c.moveToNext();
        }
        c.close();

        return data;
    }
	
	//Inserts new SaEasi record in the Database or Updates an existing one
    public long insert(SaEasi item) {
        // Update only when the id is set and getSaEasi finds the row; otherwise a new row is
        // inserted.
        if(item.getId() != null && getSaEasi(item.getId()) != null) {
            return update(item);
        }
        else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = getCommonContentValues(item, true);

            values.put("date", item.getDate().getTime());
            values.put("description", item.getDesc());
            values.put("score", item.getScore());
            values.put("acuteSaEASI", item.getAcuteSaEASI());
            values.put("chronicSaEASI", item.getChronicSaEASI());
            values.put("totalBodySurfaceAreaInvolved", item.getTotalBodySurfaceAreaInvolved());
            values.put("headValue", item.getHeadValue());
            values.put("armsValue", item.getArmsValue());
            values.put("trunkValue", item.getTrunkValue());
            values.put("legsValue", item.getLegsValue());
            // SQLite has no boolean type, so these flags are stored as integers.
            values.put("isHeadSelected", item.isHeadSelected());
            values.put("isArmsSelected", item.isArmsSelected());
            values.put("isTrunkSelected", item.isTrunkSelected());
            values.put("isLegsSelected", item.isLegsSelected());
            values.put("redness", item.getRedness());
            values.put("thickness", item.getThickness());
            values.put("dryness", item.getDryness());
            values.put("scratches", item.getScratches());
            values.put("itching", item.getItching());
            values.put("surveyId", item.getSurveyId());
            values.put("answerId", item.getAnswerId());
            values.put("version", item.getVersion());

            return db.insert("SaEasi", null, values);
        }
    }

} //end of DatabaseHelper
