package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Bmi;
import com.obdelor.etools.datamodel.objects.Bsa;
import com.obdelor.etools.datamodel.objects.PgaViti;
import com.obdelor.etools.datamodel.objects.PsaScreening;
import com.obdelor.etools.datamodel.objects.PsaScreeningQuestion;
import com.obdelor.etools.datamodel.objects.Salben;

import java.util.ArrayList;

/*
 * Methods that save, delete and load the Salben, Bmi, Bsa, PsaScreening, PsaScreeningQuestion
 * and PgaViti records.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public long update(Salben salben) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(salben, false);
        values.put("description", salben.getDesc());
        // Dates are stored as epoch milliseconds. A null date throws before anything is written.
        values.put("date", Long.valueOf(salben.getDate().getTime()));
        values.put("score", Double.valueOf(salben.getScore()));
        values.put("hands", Integer.valueOf(salben.getHands()));
        values.put("times", Integer.valueOf(salben.getTimes()));
        values.put("days", Integer.valueOf(salben.getDays()));
        values.put("surveyId", Integer.valueOf(salben.getSurveyId()));
        values.put("answerId", Integer.valueOf(salben.getAnswerId()));
        values.put("version", Integer.valueOf(salben.getVersion()));
        // No row count is checked, so the caller gets the same id back even when no row had that
        // _id.
        db.update("Salben", values, "_id=?", new String[]{String.valueOf(salben.getId())});
        return salben.getId();
    }

    public long delete(Salben salben) {
        // Returns the given id even if nothing was deleted. A null id makes the unboxing in the
        // return throw.
        getWritableDatabase().delete("Salben", "_id=?", new String[]{String.valueOf(salben.getId())});
        return salben.getId();
    }

    public Salben getSalben(long recordId) {
        Salben salben;
        Cursor cursor = getReadableDatabase().query("Salben", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, hands, times, days, description, score, surveyId,
            // answerId, version), which differs from the put order in update. Match arguments by
            // column name, not by position.
            salben = new Salben(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("times")), cursor.getInt(cursor.getColumnIndex("days")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            salben = null;
        }
        cursor.close();
        return salben;
    }

    public ArrayList<Salben> getAllSalbens() {
        ArrayList<Salben> salbens = new ArrayList<>();
        // Newest first: date holds Date.getTime() epoch milliseconds, so DESC orders by time. An
        // empty table gives an empty list, never null.
        Cursor cursor = getReadableDatabase().query("Salben", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            salbens.add(new Salben(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("times")), cursor.getInt(cursor.getColumnIndex("days")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return salbens;
    }


    public long insert(Bmi record) {
        // Works as an upsert. A null id, or an id with no matching row, leads to a fresh insert;
        // otherwise the call falls through to update(Bmi). The lookup and the write are separate
        // statements, not one operation.
        if (record.getId() == null || getBmi(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            // Insert paths pass true to getCommonContentValues and update paths pass false.
            ContentValues values = getCommonContentValues(record, true);
            values.put("description", record.getDesc());
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("score", Double.valueOf(record.getScore()));
            values.put("height", Integer.valueOf(record.getHeight()));
            values.put("weight", Integer.valueOf(record.getWeight()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Returns the row id from SQLiteDatabase.insert, or -1 if the insert failed. The
            // update branch returns the record's own id instead.
            return db.insert("Bmi", null, values);
        }
        return update(record);
    }

    public long update(Bmi record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(record, false);
        values.put("description", record.getDesc());
        values.put("date", Long.valueOf(record.getDate().getTime()));
        values.put("score", Double.valueOf(record.getScore()));
        values.put("height", Integer.valueOf(record.getHeight()));
        values.put("weight", Integer.valueOf(record.getWeight()));
        values.put("surveyId", Integer.valueOf(record.getSurveyId()));
        values.put("answerId", Integer.valueOf(record.getAnswerId()));
        values.put("version", Integer.valueOf(record.getVersion()));

        db.update("Bmi", values, "_id=?", new String[]{String.valueOf(record.getId())});
        // Returns the record's id whether or not a row matched. The Long is unboxed, so a null id
        // throws NullPointerException here, after an update that matched nothing.
        return record.getId();
    }

    public long delete(Bmi record) {
        getWritableDatabase().delete("Bmi", "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public Bmi getBmi(long recordId) {
        Bmi record;
        Cursor cursor = getReadableDatabase().query("Bmi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        // On an empty result, moveToFirst leaves isAfterLast() true, so an unknown id yields null
        // rather than an exception. The insert methods rely on this null to choose insert over
        // update.
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, description, score, height, weight, surveyId,
            // answerId, version).
            record = new Bmi(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    public ArrayList<Bmi> getAllBmis() {
        ArrayList<Bmi> records = new ArrayList<>();
        // Newest first by stored epoch milliseconds. An empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query("Bmi", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new Bmi(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public long insert(Bsa record) {
        // Same upsert rule as insert(Bmi): a missing id or row inserts, an existing row is
        // updated.
        if (record.getId() == null || getBsa(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(record, true);
            values.put("description", record.getDesc());
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("choice", Integer.valueOf(record.getChoice()));
            values.put("score", Double.valueOf(record.getScore()));
            values.put("height", Integer.valueOf(record.getHeight()));
            values.put("weight", Integer.valueOf(record.getWeight()));
            values.put("scoreHands", Integer.valueOf(record.getScoreHands()));
            values.put("hands", Integer.valueOf(record.getHands()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Row id of the new Bsa, or -1 on failure.
            return db.insert("Bsa", null, values);
        }
        return update(record);
    }

    public long update(Bsa record) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(record, false);
        values.put("description", record.getDesc());
        values.put("date", Long.valueOf(record.getDate().getTime()));
        values.put("choice", Integer.valueOf(record.getChoice()));
        values.put("score", Double.valueOf(record.getScore()));
        values.put("height", Integer.valueOf(record.getHeight()));
        values.put("weight", Integer.valueOf(record.getWeight()));
        values.put("scoreHands", Integer.valueOf(record.getScoreHands()));
        values.put("hands", Integer.valueOf(record.getHands()));
        values.put("surveyId", Integer.valueOf(record.getSurveyId()));
        values.put("answerId", Integer.valueOf(record.getAnswerId()));
        values.put("version", Integer.valueOf(record.getVersion()));

        db.update("Bsa", values, "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public long delete(Bsa record) {
        getWritableDatabase().delete("Bsa", "_id=?", new String[]{String.valueOf(record.getId())});
        return record.getId();
    }

    public Bsa getBsa(long recordId) {
        Bsa bsa;
        Cursor cursor = getReadableDatabase().query("Bsa", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, date, description, choice, score, height, weight,
            // scoreHands, hands, surveyId, answerId, version), which is not the order of the puts
            // in insert and update.
            bsa = new Bsa(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("choice")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("scoreHands")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            bsa = null;
        }
        cursor.close();
        return bsa;
    }

    public ArrayList<Bsa> getAllBsas() {
        ArrayList<Bsa> bsas = new ArrayList<>();
        // Newest first. Each row is read with the same column-to-argument mapping as getBsa.
        Cursor cursor = getReadableDatabase().query("Bsa", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            bsas.add(new Bsa(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("choice")), cursor.getDouble(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("weight")), cursor.getInt(cursor.getColumnIndex("scoreHands")), cursor.getInt(cursor.getColumnIndex("hands")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return bsas;
    }

    public long insert(PsaScreening psaScreening) {
        // Same upsert rule as insert(Bmi), keyed on getPsaScreening returning null.
        if (psaScreening.getId() == null || getPsaScreening(psaScreening.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(psaScreening, true);
            values.put("date", Long.valueOf(psaScreening.getDate().getTime()));
            values.put("description", psaScreening.getDesc());
            // Score is put as an int here and read back with getInt, while Bmi and Bsa store a
            // double.
            values.put("score", Integer.valueOf(psaScreening.getScore()));
            values.put("surveyId", Integer.valueOf(psaScreening.getSurveyId()));
            values.put("answerId", Integer.valueOf(psaScreening.getAnswerId()));
            values.put("version", Integer.valueOf(psaScreening.getVersion()));
            return db.insert("PsaScreening", null, values);
        }
        return update(psaScreening);
    }

    public long update(PsaScreening psaScreening) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaScreening, false);
        values.put("date", Long.valueOf(psaScreening.getDate().getTime()));
        values.put("description", psaScreening.getDesc());
        values.put("score", Integer.valueOf(psaScreening.getScore()));
        values.put("surveyId", Integer.valueOf(psaScreening.getSurveyId()));
        values.put("answerId", Integer.valueOf(psaScreening.getAnswerId()));
        values.put("version", Integer.valueOf(psaScreening.getVersion()));

        db.update("PsaScreening", values, "_id=?", new String[]{String.valueOf(psaScreening.getId())});
        return psaScreening.getId();
    }

    public long delete(PsaScreening psaScreening) {
        getWritableDatabase().delete("PsaScreening", "_id=?", new String[]{String.valueOf(psaScreening.getId())});
        return psaScreening.getId();
    }

    public PsaScreening getPsaScreening(long recordId) {
        PsaScreening record;
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            record = new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    /**
     * Same query and ordering as getAllPsasScreening. Every row is returned and no filter is
     * applied.
     */
    public ArrayList<PsaScreening> getAllPsasScreeningToUpdate() {
        ArrayList<PsaScreening> records = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public ArrayList<PsaScreening> getAllPsasScreening() {
        ArrayList<PsaScreening> records = new ArrayList<>();
        // Newest first. An empty table yields an empty list.
        Cursor cursor = getReadableDatabase().query("PsaScreening", new String[]{"*"}, null, null, null, null, "date DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreening(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getLong(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("description")), cursor.getInt(cursor.getColumnIndex("score")), cursor.getInt(cursor.getColumnIndex("surveyId")), cursor.getInt(cursor.getColumnIndex("answerId")), cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public long insert(PsaScreeningQuestion psaQuestionScreening) {
        // Upsert keyed on getPsaScreeningQuestion returning null for an unknown id.
        if (psaQuestionScreening.getId() == null || getPsaScreeningQuestion(psaQuestionScreening.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(psaQuestionScreening, true);
            values.put("indexSelected", Integer.valueOf(psaQuestionScreening.getIndexSelected()));
            // Links the question to its parent screening row.
            // getAllPsaQuestionsScreeningByPsaScreening filters on this column.
            values.put("psaScreeningId", Long.valueOf(psaQuestionScreening.getPsaScreeningId()));
            values.put("sort", Long.valueOf(psaQuestionScreening.getSort()));
            values.put("value", Integer.valueOf(psaQuestionScreening.getValue()));
            return db.insert("PsaScreeningQuestion", null, values);
        }
        return update(psaQuestionScreening);
    }

    public long update(PsaScreeningQuestion psaQuestionScreening) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestionScreening, false);
        values.put("indexSelected", Integer.valueOf(psaQuestionScreening.getIndexSelected()));
        values.put("psaScreeningId", Long.valueOf(psaQuestionScreening.getPsaScreeningId()));
        values.put("sort", Long.valueOf(psaQuestionScreening.getSort()));
        values.put("value", Integer.valueOf(psaQuestionScreening.getValue()));
        db.update("PsaScreeningQuestion", values, "_id=?", new String[]{String.valueOf(psaQuestionScreening.getId())});
        return psaQuestionScreening.getId();
    }

    public long delete(PsaScreeningQuestion psaQuestionScreening) {
        getWritableDatabase().delete("PsaScreeningQuestion", "_id=?", new String[]{String.valueOf(psaQuestionScreening.getId())});
        return psaQuestionScreening.getId();
    }

    public PsaScreeningQuestion getPsaScreeningQuestion(long recordId) {
        PsaScreeningQuestion record;
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(recordId)}, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Constructor order is (id, indexSelected, sort, value, psaScreeningId), different
            // from the put order in insert and update.
            record = new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId")));
        } else {
            record = null;
        }
        cursor.close();
        return record;
    }

    public ArrayList<PsaScreeningQuestion> getAllPsaScreeningQuestions() {
        ArrayList<PsaScreeningQuestion> records = new ArrayList<>();
        // Ordered by sort across all screenings. Rows from different screenings with equal sort
        // values come back in no defined order.
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }

    public ArrayList<PsaScreeningQuestion> getAllPsaQuestionsScreeningByPsaScreening(long psaScreeningId) {
        ArrayList<PsaScreeningQuestion> records = new ArrayList<>();
        // Only the questions of one screening, in ascending sort order. An unknown screening id
        // gives an empty list.
        Cursor cursor = getReadableDatabase().query("PsaScreeningQuestion", new String[]{"*"}, "psaScreeningId=?", new String[]{String.valueOf(psaScreeningId)}, null, null, "sort ASC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            records.add(new PsaScreeningQuestion(Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getInt(cursor.getColumnIndex("indexSelected")), cursor.getLong(cursor.getColumnIndex("sort")), cursor.getInt(cursor.getColumnIndex("value")), cursor.getLong(cursor.getColumnIndex("psaScreeningId"))));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }



    public long insert(PgaViti record) {
        // Same upsert rule as insert(Bmi), keyed on getPgaViti returning null.
        if (record.getId() == null || getPgaViti(record.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = getCommonContentValues(record, true);
            values.put("date", Long.valueOf(record.getDate().getTime()));
            values.put("description", record.getDesc());
            // Score is put as an int, as for PsaScreening.
            values.put("score", Integer.valueOf(record.getScore()));
            values.put("surveyId", Integer.valueOf(record.getSurveyId()));
            values.put("answerId", Integer.valueOf(record.getAnswerId()));
            values.put("version", Integer.valueOf(record.getVersion()));
            // Row id of the new PgaViti, or -1 on failure. Existing rows go through
            // update(PgaViti), which returns the record's id instead.
            return db.insert("PgaViti", null, values);
        }
        return update(record);
    }

}
