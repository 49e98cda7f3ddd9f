package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Flqa;
import com.obdelor.etools.datamodel.objects.FlqaQuestion;
import com.obdelor.etools.datamodel.objects.NappaPbi;
import com.obdelor.etools.datamodel.objects.NappaPbiQuestion;
import com.obdelor.etools.datamodel.objects.NappaQol;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;

import java.util.ArrayList;

/**
 * Reads and writes Flqa, NappaQol and NappaPbi records and their question rows, one table per
 * type, each row keyed by its "_id" column. Every read opens its own cursor and closes it before
 * returning, so no cursor is ever handed to a caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // get all flqas
    public ArrayList<Flqa> getAllFlqas() {
        ArrayList<Flqa> flqas = new ArrayList<Flqa>();
        String[] columns = new String[]{"*"};
        // Sorting by "date DESC" puts the newest records first in the list.
        Cursor cursor = getReadableDatabase().query("Flqa" , columns, null, null, null, null,
                "date DESC");
        // On an empty table moveToFirst leaves the cursor after the last row. The loop then never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            Flqa flqa = new Flqa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("stateOfHealth")),
                    cursor.getInt(cursor.getColumnIndex("skinCondition")),
                    cursor.getInt(cursor.getColumnIndex("qualityOfLife")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            flqas.add(flqa);
            // Without this step the cursor never reaches isAfterLast and the loop never ends.
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    // get all flqas, with survey id, answer id and version left at 0
    public ArrayList<Flqa> getAllFlqasToUpdate() {
        ArrayList<Flqa> flqas = new ArrayList<Flqa>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("Flqa" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The three trailing zeros stand in for surveyId, answerId and version. The returned
            // objects never carry the stored values of these columns, even when the row has them.
            Flqa flqa = new Flqa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("stateOfHealth")),
                    cursor.getInt(cursor.getColumnIndex("skinCondition")),
                    cursor.getInt(cursor.getColumnIndex("qualityOfLife")),
                    0,
                    0,
                    0);
            flqas.add(flqa);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public long insert(FlqaQuestion flqaQuestion) {
        // This works as an upsert. A question whose id is set and already stored is rewritten
        // through update, which returns that same id. Only a null id, or an id with no stored row,
        // leads to a new insert. The id is boxed, so the null check has to come before the id is
        // unboxed for the lookup.
        if ((flqaQuestion.getId() != null) && (getFlqaQuestion(flqaQuestion.getId()) != null)) {
            return update(flqaQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        // The flag is true here and false in update. It is the only difference between the two
        // calls, so the shared columns are built by one helper for both paths.
        ContentValues contentValues = getCommonContentValues(flqaQuestion, true);
        contentValues.put("indexSelected", flqaQuestion.getIndexSelected());
        contentValues.put("flqaId", flqaQuestion.getFlqaId());
        contentValues.put("sort", flqaQuestion.getSort());
        contentValues.put("value", flqaQuestion.getValue());
        // Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails. A -1
        // therefore means nothing was written, while the update path always returns the existing
        // id.
        return database.insert("FlqaQuestion", null, contentValues);
    }

    public long update(FlqaQuestion flqaQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(flqaQuestion, false);
        contentValues.put("indexSelected", flqaQuestion.getIndexSelected());
        contentValues.put("flqaId", flqaQuestion.getFlqaId());
        contentValues.put("sort", flqaQuestion.getSort());
        contentValues.put("value", flqaQuestion.getValue());
        // The count of changed rows is dropped, so the id is returned even when no row matched.
        database.update("FlqaQuestion", contentValues, "_id=?",
                new String[]{ String.valueOf(flqaQuestion.getId()) });
        return flqaQuestion.getId();
    }

    public long delete(FlqaQuestion flqaQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        // As with update, the id is returned whether or not a row was removed.
        database.delete("FlqaQuestion", "_id=?",
                new String[]{ String.valueOf(flqaQuestion.getId()) });
        return flqaQuestion.getId();
    }

    public FlqaQuestion getFlqaQuestion(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        FlqaQuestion flqaQuestion = null;
        // The result is null, not an empty object, when no row has this id. The insert method
        // relies on that null to choose between inserting and updating.
        if (!cursor.isAfterLast()) {
            flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
        }
        cursor.close();
        return flqaQuestion;
    }

    public ArrayList<FlqaQuestion> getAllFlqaQuestions() {
        ArrayList<FlqaQuestion> flqas = new ArrayList<FlqaQuestion>();
        String[] columns = new String[]{"*"};
        // Rows are ordered by sort alone, across every Flqa, so questions of different Flqas
        // interleave when their sort values overlap. For the questions of one Flqa, use
        // getAllFlqaQuestionsByFlqa.
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns, null, null, null,
                null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            FlqaQuestion flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
            flqas.add(flqaQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public ArrayList<FlqaQuestion> getAllFlqaQuestionsByFlqa(long flqaId) {
        ArrayList<FlqaQuestion> flqas = new ArrayList<FlqaQuestion>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("FlqaQuestion" , columns,
                "flqaId=?", new String[] { String.valueOf(flqaId) }, null, null,
                "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            FlqaQuestion flqaQuestion = new FlqaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("flqaId")));
            flqas.add(flqaQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return flqas;
    }

    public long insert(NappaQol nappaQol) {
        // This is the same upsert as for FlqaQuestion: only a null id, or an id with no stored
        // row, reaches the insert below.
        if ((nappaQol.getId() != null) && (getNappaQol(nappaQol.getId()) != null)) {
            return update(nappaQol);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQol, true);
        // The date is stored as epoch milliseconds through getTime and read back with getLong. For
        // example, a Date one second after the epoch is stored as 1000. The date must be non-null,
        // or this line throws before anything is written.
        contentValues.put("date", nappaQol.getDate().getTime());
        contentValues.put("description", nappaQol.getDesc());
        contentValues.put("score", nappaQol.getScore());
        contentValues.put("surveyId", nappaQol.getSurveyId());
        contentValues.put("answerId", nappaQol.getAnswerId());
        contentValues.put("version", nappaQol.getVersion());
        return database.insert("NappaQol", null, contentValues);
    }

    public long update(NappaQol nappaQol) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQol, false);
        contentValues.put("date", nappaQol.getDate().getTime());
        contentValues.put("description", nappaQol.getDesc());
        contentValues.put("score", nappaQol.getScore());
        contentValues.put("surveyId", nappaQol.getSurveyId());
        contentValues.put("answerId", nappaQol.getAnswerId());
        contentValues.put("version", nappaQol.getVersion());
        // The row count is dropped here too, and the object's id is returned unchanged.
        database.update("NappaQol", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaQol.getId()) });
        return nappaQol.getId();
    }

    public long delete(NappaQol nappaQol) {
        SQLiteDatabase database = getWritableDatabase();
        // Only the NappaQol row is removed here. Question rows whose nappaQolId points at it stay
        // in NappaQolQuestion.
        database.delete("NappaQol", "_id=?",
                new String[]{ String.valueOf(nappaQol.getId()) });
        return nappaQol.getId();
    }

    public NappaQol getNappaQol(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaQol nappaQol = null;
        // The result is null when the id is not stored, which is what insert tests for.
        if(! cursor.isAfterLast()) {
            nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return nappaQol;
    }

    // get all nappaQols
    public ArrayList<NappaQol> getAllNappaQols() {
        ArrayList<NappaQol> nappaQols = new ArrayList<NappaQol>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQol nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            nappaQols.add(nappaQol);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQols;
    }

    public ArrayList<NappaQol> getAllNappaQolsToUpdate() {
        ArrayList<NappaQol> nappaQols = new ArrayList<NappaQol>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQol" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The last three arguments are fixed at 0 in place of surveyId, answerId and version.
            // The other fields come from the row as in getAllNappaQols.
            NappaQol nappaQol = new NappaQol(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0);
            nappaQols.add(nappaQol);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQols;
    }

    public long insert(NappaQolQuestion nappaQolQuestion) {
        // The upsert rule applies here as well: a set id that is already stored sends the question
        // to update instead.
        if ((nappaQolQuestion.getId() != null) && (getNappaQolQuestion(nappaQolQuestion.getId())
                != null)) {
            return update(nappaQolQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQolQuestion, true);
        contentValues.put("indexSelected",
                nappaQolQuestion.getIndexSelected());
        contentValues.put("nappaQolId", nappaQolQuestion.getNappaQolId());
        contentValues.put("sort", nappaQolQuestion.getSort());
        contentValues.put("value", nappaQolQuestion.getValue());
        return database.insert("NappaQolQuestion", null, contentValues);
    }

    public long update(NappaQolQuestion nappaQolQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaQolQuestion, false);
        contentValues.put("indexSelected",
                nappaQolQuestion.getIndexSelected());
        contentValues.put("nappaQolId", nappaQolQuestion.getNappaQolId());
        contentValues.put("sort", nappaQolQuestion.getSort());
        contentValues.put("value", nappaQolQuestion.getValue());
        database.update("NappaQolQuestion", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaQolQuestion.getId()) });
        return nappaQolQuestion.getId();
    }

    public long delete(NappaQolQuestion nappaQolQuestion) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("NappaQolQuestion", "_id=?",
                new String[]{ String.valueOf(nappaQolQuestion.getId()) });
        return nappaQolQuestion.getId();
    }

    public NappaQolQuestion getNappaQolQuestion(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaQolQuestion nappaQolQuestion = null;
        if (!cursor.isAfterLast()) {
            nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
        }
        cursor.close();
        return nappaQolQuestion;
    }

    public ArrayList<NappaQolQuestion> getAllNappaQolQuestions() {
        ArrayList<NappaQolQuestion> nappaQolQuestions = new ArrayList<NappaQolQuestion>();
        String[] columns = new String[]{"*"};
        // Rows are ordered by sort across all NappaQol records. getAllNappaQolQuestionsByNappaQol
        // narrows them to one record.
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns, null, null, null,
                null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQolQuestion nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
            nappaQolQuestions.add(nappaQolQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQolQuestions;
    }

    public ArrayList<NappaQolQuestion> getAllNappaQolQuestionsByNappaQol(long nappaQolId) {
        ArrayList<NappaQolQuestion> nappaQolQuestions = new ArrayList<NappaQolQuestion>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaQolQuestion" , columns,
                "nappaQolId=?", new String[] { String.valueOf(nappaQolId) },
                null, null, "sort ASC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaQolQuestion nappaQolQuestion = new NappaQolQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("nappaQolId")));
            nappaQolQuestions.add(nappaQolQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaQolQuestions;
    }

    public long insert(NappaPbi nappaPbi) {
        // A stored id routes to update, so calling insert twice with the same object rewrites the
        // row and does not duplicate it.
        if ((nappaPbi.getId() != null) && (getNappaPbi(nappaPbi.getId()) != null)) {
            return update(nappaPbi);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbi, true);
        contentValues.put("date", nappaPbi.getDate().getTime());
        contentValues.put("description", nappaPbi.getDesc());
        contentValues.put("pbq", nappaPbi.getPbq());
        contentValues.put("pnq", nappaPbi.getPnq());
        contentValues.put("score", nappaPbi.getScore());
        // The Boolean is written through ContentValues, which SQLite stores as 1 or 0. Readers map
        // it back with "== 1", so true round-trips as 1, and any other stored number reads as
        // false.
        contentValues.put("dontKnow", nappaPbi.isDontKnow());
        contentValues.put("sinceWhen", nappaPbi.getSinceWhen());
        contentValues.put("treatment", nappaPbi.getTreatment());
        contentValues.put("surveyId", nappaPbi.getSurveyId());
        contentValues.put("answerId", nappaPbi.getAnswerId());
        contentValues.put("version", nappaPbi.getVersion());
        return database.insert("NappaPbi", null, contentValues);
    }

    public long update(NappaPbi nappaPbi) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbi, false);
        // The date is in epoch milliseconds here too, and it must be non-null for the update to
        // run.
        contentValues.put("date", nappaPbi.getDate().getTime());
        contentValues.put("description", nappaPbi.getDesc());
        contentValues.put("pbq", nappaPbi.getPbq());
        contentValues.put("pnq", nappaPbi.getPnq());
        contentValues.put("score", nappaPbi.getScore());
        contentValues.put("dontKnow", nappaPbi.isDontKnow());
        contentValues.put("sinceWhen", nappaPbi.getSinceWhen());
        contentValues.put("treatment", nappaPbi.getTreatment());
        contentValues.put("surveyId", nappaPbi.getSurveyId());
        contentValues.put("answerId", nappaPbi.getAnswerId());
        contentValues.put("version", nappaPbi.getVersion());
        database.update("NappaPbi", contentValues, "_id=?",
                new String[]{ String.valueOf(nappaPbi.getId()) });
        return nappaPbi.getId();
    }

    public long delete(NappaPbi nappaPbi) {
        SQLiteDatabase database = getWritableDatabase();
        // Only the NappaPbi row goes. Its NappaPbiQuestion rows, linked by nappaPbiId, are left in
        // place.
        database.delete("NappaPbi", "_id=?",
                new String[]{ String.valueOf(nappaPbi.getId()) });
        return nappaPbi.getId();
    }

    public NappaPbi getNappaPbi(long id) {
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, "_id=?",
                new String[] { String.valueOf(id) }, null, null, null);
        cursor.moveToFirst();
        NappaPbi nappaPbi = null;
        // The result is null when no NappaPbi row has this id.
        if (!cursor.isAfterLast()) {
            nappaPbi = new NappaPbi(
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
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return nappaPbi;
    }

    // get all nappaPbis
    public ArrayList<NappaPbi> getAllNappaPbis() {
        ArrayList<NappaPbi> nappaPbis = new ArrayList<NappaPbi>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            NappaPbi nappaPbi = new NappaPbi(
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
                    cursor.getInt(cursor.getColumnIndex("version")));
            nappaPbis.add(nappaPbi);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaPbis;
    }

    public ArrayList<NappaPbi> getAllNappaPbisToUpdate() {
        ArrayList<NappaPbi> nappaPbis = new ArrayList<NappaPbi>();
        String[] columns = new String[]{"*"};
        Cursor cursor = getReadableDatabase().query("NappaPbi" , columns, null, null, null, null,
                "date DESC");
        cursor.moveToFirst();
        while(! cursor.isAfterLast()) {
            // The dontKnow, sinceWhen and treatment columns are still read from the row. Only
            // surveyId, answerId and version are fixed at 0.
            NappaPbi nappaPbi = new NappaPbi(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("pbq")),
                    cursor.getInt(cursor.getColumnIndex("pnq")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("dontKnow")) == 1,
                    cursor.getString(cursor.getColumnIndex("sinceWhen")),
                    cursor.getString(cursor.getColumnIndex("treatment")),
                    0,
                    0,
                    0);
            nappaPbis.add(nappaPbi);
            cursor.moveToNext();
        }
        cursor.close();
        return nappaPbis;
    }

    public long insert(NappaPbiQuestion nappaPbiQuestion) {
        // The same upsert check as the other question types applies: a set id with an existing row
        // is handed to update, and that id is returned.
        if ((nappaPbiQuestion.getId() != null) && (getNappaPbiQuestion(nappaPbiQuestion.getId())
                != null)) {
            return update(nappaPbiQuestion);
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(nappaPbiQuestion, true);
        contentValues.put("indexSelected",
                nappaPbiQuestion.getIndexSelected());
        contentValues.put("nappaPbiId", nappaPbiQuestion.getNappaPbiId());
        contentValues.put("sort", nappaPbiQuestion.getSort());
        contentValues.put("value", nappaPbiQuestion.getValue());
        // The result is the new row id, or -1 when SQLiteDatabase.insert fails.
        return database.insert("NappaPbiQuestion", null, contentValues);
    }
}
