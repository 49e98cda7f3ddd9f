package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdelor.etools.datamodel.objects.Atopic;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.SaEasi;

import java.util.ArrayList;

/**
 * Maps rows of the SaEasi, Atopic and AtopicQuestion tables to their objects and back. Every table
 * is keyed by "_id". Dates are stored as epoch milliseconds from Date.getTime(), and booleans as
 * integers, where only 1 reads back as true.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public long update(SaEasi object) {
        SQLiteDatabase database = getWritableDatabase();

        // The flag is false on every update path and true on every insert path in this class.
        ContentValues values = getCommonContentValues(object, false);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());
        values.put("acuteSaEASI", object.getAcuteSaEASI());
        values.put("chronicSaEASI", object.getChronicSaEASI());
        values.put("totalBodySurfaceAreaInvolved", object.getTotalBodySurfaceAreaInvolved());
        values.put("headValue", object.getHeadValue());
        values.put("armsValue", object.getArmsValue());
        values.put("trunkValue", object.getTrunkValue());
        values.put("legsValue", object.getLegsValue());
        values.put("isHeadSelected", object.isHeadSelected());
        values.put("isArmsSelected", object.isArmsSelected());
        values.put("isTrunkSelected", object.isTrunkSelected());
        values.put("isLegsSelected", object.isLegsSelected());
        values.put("redness", object.getRedness());
        values.put("thickness", object.getThickness());
        values.put("dryness", object.getDryness());
        values.put("scratches", object.getScratches());
        values.put("itching", object.getItching());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // The row is matched by id only. If no row has that id, nothing is written and no error is
        // raised.
        database.update("SaEasi", values, "_id=?", new String[]{String.valueOf(object.getId())});
        // Returns the id it was given, not the number of rows changed, so this value cannot tell a
        // caller whether the row existed.
        return object.getId();
    }

    /**
     * Returns the given id whether or not a row was removed.
     */
    public long delete(SaEasi object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("SaEasi", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public SaEasi getSaEasi(long id) {
        SQLiteDatabase database = getReadableDatabase();
        SaEasi object = null;

        Cursor cursor = database.query("SaEasi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        // On an empty result, moveToFirst leaves the cursor after the last row. This check is what
        // makes the method return null instead of reading a row that is not there.
        if (!cursor.isAfterLast()) {
            // Arguments follow the order of the SaEasi constructor. A new column has to be added
            // to update, this read and both list reads together.
            object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<SaEasi> getAllSaEasis() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<SaEasi> objects = new ArrayList<>();

        // Newest first. Since dates are stored as milliseconds, the sort is numeric. An empty
        // table gives an empty list, never null.
        Cursor cursor = database.query("SaEasi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SaEasi object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns the same rows in the same order as getAllSaEasis, but surveyId, answerId and version
     * are always passed as 0 and are never read from the table.
     */
    public ArrayList<SaEasi> getAllSaEasisToUpdate() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<SaEasi> objects = new ArrayList<>();

        Cursor cursor = database.query("SaEasi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SaEasi object = new SaEasi(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getDouble(cursor.getColumnIndex("acuteSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("chronicSaEASI")),
                cursor.getDouble(cursor.getColumnIndex("totalBodySurfaceAreaInvolved")),
                cursor.getDouble(cursor.getColumnIndex("headValue")),
                cursor.getDouble(cursor.getColumnIndex("armsValue")),
                cursor.getDouble(cursor.getColumnIndex("trunkValue")),
                cursor.getDouble(cursor.getColumnIndex("legsValue")),
                cursor.getInt(cursor.getColumnIndex("isHeadSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isArmsSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTrunkSelected")) == 1,
                cursor.getInt(cursor.getColumnIndex("isLegsSelected")) == 1,
                cursor.getDouble(cursor.getColumnIndex("redness")),
                cursor.getDouble(cursor.getColumnIndex("thickness")),
                cursor.getDouble(cursor.getColumnIndex("dryness")),
                cursor.getDouble(cursor.getColumnIndex("scratches")),
                cursor.getDouble(cursor.getColumnIndex("itching")),

                0,
                0,
                0
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Acts as an upsert. An object whose id already matches a row is updated, and that id is
     * returned; otherwise a new row is inserted. A non-null id with no matching row falls through
     * to the insert path.
     */
    public long insert(Atopic object) {
        // getId() can be null here. It is unboxed for getAtopic only after the null check.
        if (object.getId() != null && getAtopic(object.getId()) != null) {
            return update(object);
        }

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, true);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the two
        // paths of this method return ids from different sources.
        return database.insert("Atopic", null, values);
    }

    public long update(Atopic object) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = getCommonContentValues(object, false);

        values.put("date", object.getDate().getTime());
        values.put("description", object.getDesc());
        values.put("score", object.getScore());

        values.put("surveyId", object.getSurveyId());
        values.put("answerId", object.getAnswerId());
        values.put("version", object.getVersion());

        // Like the SaEasi update, this matches by id only and returns the given id even when no
        // row matched.
        database.update("Atopic", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(Atopic object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Atopic", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public Atopic getAtopic(long id) {
        SQLiteDatabase database = getReadableDatabase();
        Atopic object = null;

        // The id is bound as a string argument. It still matches the integer _id column through
        // SQLite's column affinity.
        Cursor cursor = database.query("Atopic", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<Atopic> getAllAtopics() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<Atopic> objects = new ArrayList<>();

        // Newest first by stored milliseconds. An empty table gives an empty list.
        Cursor cursor = database.query("Atopic", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Atopic object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns the same rows in the same order as getAllAtopics, but surveyId, answerId and version
     * are always passed as 0 and are never read from the table.
     */
    public ArrayList<Atopic> getAllAtopicsToUpdate() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<Atopic> objects = new ArrayList<>();

        Cursor cursor = database.query("Atopic", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Atopic object = new Atopic(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getDouble(cursor.getColumnIndex("score")),

                0,
                0,
                0
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Uses the same upsert rule as insert(Atopic): an existing id means update, anything else
     * means a new row.
     */
    public long insert(AtopicQuestion object) {
        if (object.getId() != null && getAtopicQuestion(object.getId()) != null) {
            return update(object);
        }

        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, true);

        values.put("type", object.getType());
        values.put("page", object.getPage());
        values.put("sort", object.getSort());
        values.put("value", object.getValue());
        // Booleans are bound as 1 or 0, which matches the "== 1" checks when the row is read back.
        values.put("isShow", object.isShow());
        // score is read back with getInt in every AtopicQuestion read, so it must hold whole
        // numbers to survive a round trip.
        values.put("score", object.getScore());
        values.put("isShowChild", object.isShowChild());
        values.put("isTheLast", object.isTheLast());
        values.put("parentId", object.getParentId());
        values.put("parentResponseId", object.getParentResponseId());
        values.put("atopicId", object.getAtopicId());

        return database.insert("AtopicQuestion", null, values);
    }

    public long update(AtopicQuestion object) {
        SQLiteDatabase database = getWritableDatabase();

        ContentValues values = getCommonContentValues(object, false);

        values.put("type", object.getType());
        values.put("page", object.getPage());
        values.put("sort", object.getSort());
        values.put("value", object.getValue());
        values.put("isShow", object.isShow());
        values.put("score", object.getScore());
        values.put("isShowChild", object.isShowChild());
        values.put("isTheLast", object.isTheLast());
        values.put("parentId", object.getParentId());
        values.put("parentResponseId", object.getParentResponseId());
        values.put("atopicId", object.getAtopicId());

        database.update("AtopicQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(AtopicQuestion object) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("AtopicQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public AtopicQuestion getAtopicQuestion(long id) {
        SQLiteDatabase database = getReadableDatabase();
        AtopicQuestion object = null;

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast()) {
            // Arguments follow the order of the AtopicQuestion constructor. A new column has to be
            // added to insert, update and all four reads.
            object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
        }

        cursor.close();
        return object;
    }

    public ArrayList<AtopicQuestion> getAllAtopicQuestions() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        // Ordered by page, then by sort within each page. For example, page 1 sort 5 comes before
        // page 2 sort 1.
        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, null, null, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns only questions whose atopicId matches, in page then sort order. No match gives an
     * empty list.
     */
    public ArrayList<AtopicQuestion> getAllAtopicQuestionsByAtopic(long atopicId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "atopicId=?", new String[]{String.valueOf(atopicId)}, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

    /**
     * Returns only the direct children of parentId, not their own children, in page then sort
     * order.
     */
    public ArrayList<AtopicQuestion> getAllAtopicQuestionsByParent(long parentId) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<AtopicQuestion> objects = new ArrayList<>();

        Cursor cursor = database.query("AtopicQuestion", new String[]{"*"}, "parentId=?", new String[]{String.valueOf(parentId)}, null, null, "page ASC, sort ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            AtopicQuestion object = new AtopicQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("atopicId"))
            );
            objects.add(object);
            cursor.moveToNext();
        }

        cursor.close();
        return objects;
    }

}
