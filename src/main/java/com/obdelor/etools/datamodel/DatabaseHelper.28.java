package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.PbiVit;
import com.obdelor.etools.datamodel.objects.PbiVitQuestion;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.datamodel.objects.VitiActivity;
import com.obdelor.etools.datamodel.objects.VitiNoticeability;

import java.util.ArrayList;

/**
 * Reads and writes the PgaViti, VitiNoticeability, VitiActivity, PbiVit and PbiVitQuestion tables,
 * always addressing single rows through the _id column. Every reader closes its cursor before
 * returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Create, Update, Delete Pga Viti Object______________________________________________
    public long update(PgaViti viti) {
        // getId() must be non-null. It is unboxed into the long result, and a null would throw
        // NullPointerException.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // Values 
        ContentValues values = getCommonContentValues(viti, false);
        // getDate() must be non-null. The date is stored as epoch milliseconds, which the readers
        // take back with getLong() and the list queries sort on.
        values.put("date", viti.getDate().getTime());
        values.put("description", viti.getDesc());
        values.put("score", viti.getScore());
        values.put("surveyId", viti.getSurveyId());
        values.put("answerId", viti.getAnswerId());
        values.put("version", viti.getVersion());
        
        // Update row
        writableDatabase.update("PgaViti", values, "_id=?", 
                new String[] { String.valueOf(viti.getId()) });
        
        // The result is the object's id, not the number of rows changed. An id that matches no row
        // still comes back unchanged.
        return viti.getId();
    }
    
    public long delete(PgaViti viti) {
        // Deleting an id with no row changes nothing and still returns that id.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PgaViti", "_id=?", 
                new String[] { String.valueOf(viti.getId()) });
        
        return viti.getId();
    }
    
    // Get Pga Vitis ___________________________________________________
    public PgaViti getPgaViti(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PgaViti", 
                new String[] { "*" }, 
                "_id=?",
                new String[]{String.valueOf(id)}, 
                null, null, null);

        // With no matching row, moveToFirst() leaves the cursor after the end, so isAfterLast() is
        // true and the method returns null. The insert() methods depend on that null to choose
        // between insert and update.
        cursor.moveToFirst();

        PgaViti pgaViti = null;
        if (!cursor.isAfterLast())
        {
            // getColumnIndex() returns -1 for a name the table lacks, and reading index -1 fails.
            // Each string must match a PgaViti column.
            pgaViti = new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")), 
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        // The cursor is closed before returning; the built object holds only primitives and
        // Strings, so it stays usable afterwards.
        cursor.close();
        
        return pgaViti;    
    }
    
    public ArrayList<PgaViti> getAllPgaVitis()    
    {
        ArrayList<PgaViti> vitis = new ArrayList<PgaViti>();
        SQLiteDatabase readableDatabase = getReadableDatabase();      
        // Newest first by the stored millisecond date. An empty table gives an empty list, never
        // null.
        Cursor cursor = readableDatabase.query("PgaViti", new String[]{"*"}, 
                null, null, null, null, "date DESC");
        
        cursor.moveToFirst();
        // The loop stops once moveToNext() passes the last row; an empty cursor is already after
        // the last row, so the body never runs.
        while (!cursor.isAfterLast())
        {
            vitis.add( 
                new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")), 
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();
        return vitis;
    }

    /**
     * Same rows and newest-first order as getAllPgaVitis(); the only difference is the three
     * zeroed fields below.
     */
    public ArrayList<PgaViti> getAllPgaVitisToUpdate()
    {
        ArrayList<PgaViti> vitis = new ArrayList<PgaViti>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("PgaViti", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // surveyId, answerId and version are set to 0 here whatever the row holds. Passing one
            // of these objects back to update() writes those zeros into the row.
            vitis.add(
                new PgaViti(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0
                    ));
            cursor.moveToNext();
        }

        cursor.close();
        return vitis;
    }


    // Create, Update, Delete Viti Noticeability Object______________________________________________
    public long insert(VitiNoticeability vitiNoticeability) {    
        // Make only an update of the object if it already exist
        if (vitiNoticeability.getId() != null && getVitiNoticeability(vitiNoticeability.getId()) != null)
        {
            // An id that matches a stored row makes this call an update(), and the return value is
            // that id rather than a new row id. A null id skips the lookup entirely.
            return update(vitiNoticeability);
        }
        
        // Otherwise create the object
        else
        {
            // Reached when the id is null or names no stored row. Insert passes true to
            // getCommonContentValues() and update() passes false, so keep that pairing. The return
            // value is SQLiteDatabase.insert()'s row id, which is -1 when the insert fails.
            SQLiteDatabase writableDatabase = getWritableDatabase();
            
            // Values
            ContentValues values = getCommonContentValues(vitiNoticeability, true);
            // Milliseconds since the epoch; the "date DESC" lists rely on this being a comparable
            // number.
            values.put("date", vitiNoticeability.getDate().getTime()); // Easily create a timestamp
            values.put("description", vitiNoticeability.getDesc());
            values.put("score", vitiNoticeability.getScore());
            values.put("surveyId", vitiNoticeability.getSurveyId());
            values.put("answerId", vitiNoticeability.getAnswerId());
            values.put("version", vitiNoticeability.getVersion());
            
            // Insert row
            return writableDatabase.insert("VitiNoticeability", null, values);
        }
    }
    
    /**
     * Uses false for getCommonContentValues(), unlike insert(). getId() must be non-null because
     * it is unboxed into the long result.
     */
    public long update(VitiNoticeability noticeability) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        
        // Parameters
        ContentValues values = getCommonContentValues(noticeability, false);
        values.put("date", noticeability.getDate().getTime()); // Easily create a timestamp
        values.put("description", noticeability.getDesc());
        values.put("score", noticeability.getScore());
        values.put("surveyId", noticeability.getSurveyId());
        values.put("answerId", noticeability.getAnswerId());
        values.put("version", noticeability.getVersion());
        
        // Update row
        writableDatabase.update("VitiNoticeability", values, "_id=?", 
                new String[] { String.valueOf(noticeability.getId()) });
        
        return noticeability.getId();
    }
    
    public long delete(VitiNoticeability vitiNoticeability) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("VitiNoticeability", "_id=?",
                new String[] { String.valueOf(vitiNoticeability.getId()) });

        return vitiNoticeability.getId();
    }
    
    // Get Viti Noticeabilities ___________________________________________________
    public VitiNoticeability getVitiNoticeability(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("VitiNoticeability",
                new String[] { "*" },
                "_id=?",
                new String[]{ String.valueOf(id)},
                null, null, null);

        // No row for this id yields null, which insert(VitiNoticeability) treats as "create a new
        // row".
        cursor.moveToFirst();

        VitiNoticeability noticeability = null;
        if (!cursor.isAfterLast())
        {
            noticeability = new VitiNoticeability(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        cursor.close();

        return noticeability;
    }
    
    public ArrayList<VitiNoticeability> getAllVitiNoticeabilities()
    {
        ArrayList<VitiNoticeability> noticeabilities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Sorted newest first; an empty table gives an empty list.
        Cursor cursor = readableDatabase.query("VitiNoticeability", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            noticeabilities.add(
                    new VitiNoticeability(
                            cursor.getLong(cursor.getColumnIndex("_id")),
                            cursor.getLong(cursor.getColumnIndex("date")),
                            cursor.getString(cursor.getColumnIndex("description")),
                            cursor.getInt(cursor.getColumnIndex("score")),
                            cursor.getInt(cursor.getColumnIndex("surveyId")),
                            cursor.getInt(cursor.getColumnIndex("answerId")),
                            cursor.getInt(cursor.getColumnIndex("version"))
                            ));
            cursor.moveToNext();
        }

        cursor.close();

        return noticeabilities;
    }

    public ArrayList<VitiNoticeability> getAllVitiNoticeabilitiesToUpdate()
    {
        ArrayList<VitiNoticeability> noticeabilities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("VitiNoticeability", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // As in the PgaViti variant, the last three arguments are always 0 and do not reflect
            // the stored surveyId, answerId and version.
            noticeabilities.add(
                new VitiNoticeability(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return noticeabilities;
    }

    // Create, Update, Delete Viti Activity Object______________________________________________
    public long insert(VitiActivity activity) {
        // Make only an update of the object if it already exist
        if (activity.getId() != null && getVitiActivity(activity.getId()) != null)
        {
            // Goes to update() only when getVitiActivity() finds a row for this id.
            return update(activity);
        }

        // Otherwise create the object
        else
        {
            // Takes the same path as the other inserts: true to getCommonContentValues(), and the
            // new row id or -1 as the result.
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(activity, true);
            values.put("date", activity.getDate().getTime()); // Easily create a timestamp
            values.put("description", activity.getDesc());
            // ContentValues stores a Boolean as 1 or 0, and the readers treat only 1 as true.
            values.put("confetti", activity.isConfetti());
            values.put("hypochromic", activity.isHypochromic());
            values.put("koebner", activity.isKoebner());
            values.put("surveyId", activity.getSurveyId());
            values.put("answerId", activity.getAnswerId());
            values.put("version", activity.getVersion());

            // Insert row
            return writableDatabase.insert("VitiActivity", null, values);
        }
    }

    /**
     * The three flags are rewritten on every update, so an object read from the database must
     * carry their current values.
     */
    public long update(VitiActivity activity) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(activity, false);
        values.put("date", activity.getDate().getTime()); // Easily create a timestamp
        values.put("description", activity.getDesc());
        values.put("confetti", activity.isConfetti());
        values.put("hypochromic", activity.isHypochromic());
        values.put("koebner", activity.isKoebner());
        values.put("surveyId", activity.getSurveyId());
        values.put("answerId", activity.getAnswerId());
        values.put("version", activity.getVersion());

        // Update row
        writableDatabase.update("VitiActivity", values, "_id=?",
                new String[] { String.valueOf(activity.getId()) });

        return activity.getId();
    }

    public long delete(VitiActivity activity) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("VitiActivity", "_id=?",
                new String[] { String.valueOf(activity.getId()) });

        return activity.getId();
    }

    // Get Viti Activities ___________________________________________________
    public VitiActivity getVitiActivity(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("VitiActivity",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // Returns null when the id is unknown; insert(VitiActivity) uses that to decide whether to
        // insert.
        cursor.moveToFirst();

        VitiActivity activity = null;
        if (!cursor.isAfterLast())
        {
            // Each flag becomes true only when the stored integer is exactly 1.
            activity = new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    );
        }

        cursor.close();

        return activity;
    }

    public ArrayList<VitiActivity> getAllVitiActivities()
    {
        ArrayList<VitiActivity> activities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Same ordering and empty-table behaviour as the other list readers.
        Cursor cursor = readableDatabase.query("VitiActivity", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            activities.add(
                new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return activities;
    }

    public ArrayList<VitiActivity> getAllVitiActivitiesToUpdate()
    {
        ArrayList<VitiActivity> activities = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("VitiActivity", new String[]{"*"}, null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // The three flags are read from the row, but surveyId, answerId and version are always
            // 0 in this list.
            activities.add(
                new VitiActivity(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("confetti")) == 1,
                    cursor.getInt(cursor.getColumnIndex("hypochromic")) == 1,
                    cursor.getInt(cursor.getColumnIndex("koebner")) == 1,
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return activities;
    }

    // Create, Update, Delete PbiVit Object______________________________________________
    public long insert(PbiVit pbiVit) {
        // Make only an update of the object if it already exist
        if (pbiVit.getId() != null && getPbiVit(pbiVit.getId()) != null)
        {
            // An existing PbiVit row is updated in place instead of being duplicated.
            return update(pbiVit);
        }

        // Otherwise create the object
        else
        {
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(pbiVit, true);
            values.put("date", pbiVit.getDate().getTime()); // Easily create a timestamp
            values.put("description", pbiVit.getDesc());
            values.put("pbq", pbiVit.getPbq());
            values.put("pnq", pbiVit.getPnq());
            // Written as a Double and read back with getDouble(), so a fractional score survives
            // the round trip.
            values.put("score", Double.valueOf(pbiVit.getScore()));
            values.put("dontKnow", pbiVit.isDontKnow());
            values.put("sinceWhen", pbiVit.getSinceWhen());
            values.put("treatment", pbiVit.getTreatment());
            values.put("surveyId", pbiVit.getSurveyId());
            values.put("answerId", pbiVit.getAnswerId());
            values.put("version", pbiVit.getVersion());

            // Insert row
            return writableDatabase.insert("PbiVit", null, values);
        }
    }

    /**
     * Rewrites every column, including sinceWhen and treatment, from the object's current state.
     */
    public long update(PbiVit pbiVit) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(pbiVit, false);
        values.put("date", pbiVit.getDate().getTime()); // Easily create a timestamp
        values.put("description", pbiVit.getDesc());
        values.put("pbq", pbiVit.getPbq());
        values.put("pnq", pbiVit.getPnq());
        values.put("score", Double.valueOf(pbiVit.getScore()));
        values.put("dontKnow", pbiVit.isDontKnow());
        values.put("sinceWhen", pbiVit.getSinceWhen());
        values.put("treatment", pbiVit.getTreatment());
        values.put("surveyId", pbiVit.getSurveyId());
        values.put("answerId", pbiVit.getAnswerId());
        values.put("version", pbiVit.getVersion());

        // Update row
        writableDatabase.update("PbiVit", values, "_id=?",
                new String[] { String.valueOf(pbiVit.getId()) });

        return pbiVit.getId();
    }

    public long delete(PbiVit pbiVit) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PbiVit", "_id=?",
                new String[] { String.valueOf(pbiVit.getId()) });

        return pbiVit.getId();
    }

    // Get PBI VITs ___________________________________________________
    public PbiVit getPbiVit(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PbiVit",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // A missing row gives null rather than an exception.
        cursor.moveToFirst();

        PbiVit pbiVit = null;
        if (!cursor.isAfterLast())
        {
            pbiVit = new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();

        return pbiVit;
    }

    public ArrayList<PbiVit> getAllPbiVits()
    {
        ArrayList<PbiVit> vits = new ArrayList<PbiVit>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Newest first; an empty table gives an empty list.
        Cursor cursor = readableDatabase.query("PbiVit", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            vits.add(
                new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return vits;
    }

    public ArrayList<PbiVit> getAllPbiVitsToUpdate()
    {
        ArrayList<PbiVit> vits = new ArrayList<PbiVit>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.query("PbiVit", new String[]{"*"},
                null, null, null, null, "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Every stored field is kept except surveyId, answerId and version, which are always 0
            // here.
            vits.add(
                new PbiVit(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    0,0,0
                    ));
            cursor.moveToNext();
        }

        cursor.close();

        return vits;
    }

    // Create, Update, Delete PbiVitQuestion Object______________________________________________
    public long insert(PbiVitQuestion pbiVitQuestion) {
        // Make only an update of the object if it already exist
        if (pbiVitQuestion.getId() != null && getPbiVitQuestion(pbiVitQuestion.getId()) != null)
        {
            // Questions follow the same rule: a known id is updated and an unknown or null id is
            // inserted.
            return update(pbiVitQuestion);
        }

        // Otherwise create the object
        else
        {
            SQLiteDatabase writableDatabase = getWritableDatabase();

            // Values
            ContentValues values = getCommonContentValues(pbiVitQuestion, true);
            values.put("indexSelected", pbiVitQuestion.getIndexSelected());
            // Both values are boxed to Long and read back with getLong(). value and indexSelected
            // go through getInt().
            values.put("pbiVitId", Long.valueOf(pbiVitQuestion.getPbiVitId()));
            values.put("sort", Long.valueOf(pbiVitQuestion.getSort()));
            values.put("value", pbiVitQuestion.getValue());

            // Insert row
            return writableDatabase.insert("PbiVitQuestion", null, values);
        }
    }

    public long update(PbiVitQuestion pbiVitQuestion) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // Parameters
        ContentValues values = getCommonContentValues(pbiVitQuestion, false);
        values.put("indexSelected", pbiVitQuestion.getIndexSelected());
        values.put("pbiVitId", Long.valueOf(pbiVitQuestion.getPbiVitId()));
        values.put("sort", Long.valueOf(pbiVitQuestion.getSort()));
        values.put("value", pbiVitQuestion.getValue());

        // Update row
        writableDatabase.update("PbiVitQuestion", values, "_id=?",
                new String[] { String.valueOf(pbiVitQuestion.getId()) });

        return pbiVitQuestion.getId();
    }

    public long delete(PbiVitQuestion pbiVitQuestion) {
        SQLiteDatabase writableDatabase = getWritableDatabase();

        // It's a good practice to use parameter ?, instead of concatenate string
        writableDatabase.delete("PbiVitQuestion", "_id=?",
                new String[] { String.valueOf(pbiVitQuestion.getId()) });

        return pbiVitQuestion.getId();
    }

    // Get PbiVit Questions ___________________________________________________
    public PbiVitQuestion getPbiVitQuestion(long id)
    {
        SQLiteDatabase readableDatabase = getReadableDatabase(); // Open
        Cursor cursor = readableDatabase.query("PbiVitQuestion",
                new String[] { "*" },
                "_id=?",
                new String[]{String.valueOf(id)},
                null, null, null);

        // At most one question is built because the lookup is by _id.
        cursor.moveToFirst();

        PbiVitQuestion pbiVitQuestion = null;
        if (!cursor.isAfterLast())
        {
            // The constructor takes id, indexSelected, sort, value, pbiVitId, which is not the
            // order insert() and update() write these columns in. Match each argument to its
            // column by name when adding or moving a field.
            pbiVitQuestion = new PbiVitQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("pbiVitId"))
            );
        }

        cursor.close();

        return pbiVitQuestion;
    }
}
