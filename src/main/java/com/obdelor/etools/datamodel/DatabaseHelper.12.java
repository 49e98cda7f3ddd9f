package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.NappaClin;
import com.obdelor.etools.datamodel.objects.NappaPbiQuestion;

import java.util.ArrayList;

/**
 * Read and write helpers for the NappaPbiQuestion and NappaClin tables. Rows are always matched on
 * the _id column, and every method closes its cursor before it returns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Writes every question column except _id onto the row whose _id equals the object's id. No
     * row is created if none matches.
     */
    public long update(NappaPbiQuestion object) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, false);
        values.put("indexSelected", Integer.valueOf(object.getIndexSelected()));
        values.put("nappaPbiId", Long.valueOf(object.getNappaPbiId()));
        values.put("sort", Long.valueOf(object.getSort()));
        values.put("value", Integer.valueOf(object.getValue()));
        // The result of db.update is ignored, so the object's id is returned even when no row
        // matched.
        db.update("NappaPbiQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public long delete(NappaPbiQuestion object) {
        // The delete count is not checked. The id is returned whether or not a row was removed.
        getWritableDatabase().delete("NappaPbiQuestion", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId();
    }

    public NappaPbiQuestion getNappaPbiQuestion(long journalId) {
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(journalId)}, null, null, null);
        // If no row has this _id, the cursor is empty, isAfterLast is true and the method returns
        // null.
        c.moveToFirst();
        NappaPbiQuestion journal = null;
        if (!c.isAfterLast()) {
            // The constructor order is id, indexSelected, sort, value, nappaPbiId. This differs
            // from the order the columns are put in update, so match the arguments by name, not by
            // position in update.
            journal = new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId")));
        }
        // The cursor is closed on both the found and not-found paths before returning.
        c.close();
        return journal;
    }

    public ArrayList<NappaPbiQuestion> getAllNappaPbiQuestions() {
        ArrayList<NappaPbiQuestion> list = new ArrayList<>();
        // Rows come back in ascending sort order, so list position follows the sort column. An
        // empty table gives an empty list, not null.
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, null, null, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId"))));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    public ArrayList<NappaPbiQuestion> getAllNappaPbiQuestionsByNappaPbi(long nappaPbiId) {
        ArrayList<NappaPbiQuestion> list = new ArrayList<>();
        // Only questions linked to this nappaPbiId are returned, ordered by sort. With no matches
        // the result is an empty list.
        Cursor c = getReadableDatabase().query("NappaPbiQuestion", new String[]{"*"}, "nappaPbiId=?", new String[]{String.valueOf(nappaPbiId)}, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            list.add(new NappaPbiQuestion(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getInt(c.getColumnIndex("indexSelected")), c.getLong(c.getColumnIndex("sort")), c.getInt(c.getColumnIndex("value")), c.getLong(c.getColumnIndex("nappaPbiId"))));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    public long insert(NappaClin object) {
        // The null check comes first so that getNappaClin, which needs a primitive long, only runs
        // when an id is present. A null id, or an id with no stored row, leads to an insert.
        // Otherwise the call turns into an update of the existing row.
        if (object.getId() == null || getNappaClin(object.getId().longValue()) == null) {
            SQLiteDatabase db = getWritableDatabase();
            // The insert path passes true here, while both update methods pass false. Changing
            // either flag changes which common columns each path writes.
            ContentValues values = getCommonContentValues(object, true);
            // The date is stored as epoch milliseconds. getNappaClin reads it back with getLong,
            // so the column must stay an integer.
            values.put("date", Long.valueOf(object.getDate().getTime()));
            values.put("description", object.getDesc());
            values.put("score", Integer.valueOf(object.getScore()));
            values.put("bed1LeftFoot", Integer.valueOf(object.getBed1LeftFoot()));
            values.put("bed1LeftHand", Integer.valueOf(object.getBed1LeftHand()));
            values.put("bed1RightFoot", Integer.valueOf(object.getBed1RightFoot()));
            values.put("bed1RightHand", Integer.valueOf(object.getBed1RightHand()));
            values.put("bed2LeftFoot", Integer.valueOf(object.getBed2LeftFoot()));
            values.put("bed2LeftHand", Integer.valueOf(object.getBed2LeftHand()));
            values.put("bed2RightFoot", Integer.valueOf(object.getBed2RightFoot()));
            values.put("bed2RightHand", Integer.valueOf(object.getBed2RightHand()));
            values.put("bed3LeftFoot", Integer.valueOf(object.getBed3LeftFoot()));
            values.put("bed3LeftHand", Integer.valueOf(object.getBed3LeftHand()));
            values.put("bed3RightFoot", Integer.valueOf(object.getBed3RightFoot()));
            values.put("bed3RightHand", Integer.valueOf(object.getBed3RightHand()));
            values.put("bed4LeftFoot", Integer.valueOf(object.getBed4LeftFoot()));
            values.put("bed4LeftHand", Integer.valueOf(object.getBed4LeftHand()));
            values.put("bed4RightFoot", Integer.valueOf(object.getBed4RightFoot()));
            values.put("bed4RightHand", Integer.valueOf(object.getBed4RightHand()));
            values.put("bed5LeftFoot", Integer.valueOf(object.getBed5LeftFoot()));
            values.put("bed5LeftHand", Integer.valueOf(object.getBed5LeftHand()));
            values.put("bed5RightFoot", Integer.valueOf(object.getBed5RightFoot()));
            values.put("bed5RightHand", Integer.valueOf(object.getBed5RightHand()));
            values.put("matrix1LeftFoot", Integer.valueOf(object.getMatrix1LeftFoot()));
            values.put("matrix1LeftHand", Integer.valueOf(object.getMatrix1LeftHand()));
            values.put("matrix1RightFoot", Integer.valueOf(object.getMatrix1RightFoot()));
            values.put("matrix1RightHand", Integer.valueOf(object.getMatrix1RightHand()));
            values.put("matrix2LeftFoot", Integer.valueOf(object.getMatrix2LeftFoot()));
            values.put("matrix2LeftHand", Integer.valueOf(object.getMatrix2LeftHand()));
            values.put("matrix2RightFoot", Integer.valueOf(object.getMatrix2RightFoot()));
            values.put("matrix2RightHand", Integer.valueOf(object.getMatrix2RightHand()));
            values.put("matrix3LeftFoot", Integer.valueOf(object.getMatrix3LeftFoot()));
            values.put("matrix3LeftHand", Integer.valueOf(object.getMatrix3LeftHand()));
            values.put("matrix3RightFoot", Integer.valueOf(object.getMatrix3RightFoot()));
            values.put("matrix3RightHand", Integer.valueOf(object.getMatrix3RightHand()));
            values.put("matrix4LeftFoot", Integer.valueOf(object.getMatrix4LeftFoot()));
            values.put("matrix4LeftHand", Integer.valueOf(object.getMatrix4LeftHand()));
            values.put("matrix4RightFoot", Integer.valueOf(object.getMatrix4RightFoot()));
            values.put("matrix4RightHand", Integer.valueOf(object.getMatrix4RightHand()));
            values.put("matrix5LeftFoot", Integer.valueOf(object.getMatrix5LeftFoot()));
            values.put("matrix5LeftHand", Integer.valueOf(object.getMatrix5LeftHand()));
            values.put("matrix5RightFoot", Integer.valueOf(object.getMatrix5RightFoot()));
            values.put("matrix5RightHand", Integer.valueOf(object.getMatrix5RightHand()));
            values.put("scoreLeftFoot", Integer.valueOf(object.getScoreLeftFoot()));
            values.put("scoreLeftHand", Integer.valueOf(object.getScoreLeftHand()));
            values.put("scoreRightFoot", Integer.valueOf(object.getScoreRightFoot()));
            values.put("scoreRightHand", Integer.valueOf(object.getScoreRightHand()));
            values.put("surveyId", Integer.valueOf(object.getSurveyId()));
            values.put("answerId", Integer.valueOf(object.getAnswerId()));
            values.put("version", Integer.valueOf(object.getVersion()));
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            return db.insert("NappaClin", null, values);
        }
        // On this path the caller receives the object's own id, not a new row id, so insert
        // returns a row id in both cases.
        return update(object);
    }

    public long update(NappaClin object) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(object, false);
        values.put("date", Long.valueOf(object.getDate().getTime()));
        values.put("description", object.getDesc());
        values.put("score", Integer.valueOf(object.getScore()));
        values.put("bed1LeftFoot", Integer.valueOf(object.getBed1LeftFoot()));
        values.put("bed1LeftHand", Integer.valueOf(object.getBed1LeftHand()));
        values.put("bed1RightFoot", Integer.valueOf(object.getBed1RightFoot()));
        values.put("bed1RightHand", Integer.valueOf(object.getBed1RightHand()));
        values.put("bed2LeftFoot", Integer.valueOf(object.getBed2LeftFoot()));
        values.put("bed2LeftHand", Integer.valueOf(object.getBed2LeftHand()));
        values.put("bed2RightFoot", Integer.valueOf(object.getBed2RightFoot()));
        values.put("bed2RightHand", Integer.valueOf(object.getBed2RightHand()));
        values.put("bed3LeftFoot", Integer.valueOf(object.getBed3LeftFoot()));
        values.put("bed3LeftHand", Integer.valueOf(object.getBed3LeftHand()));
        values.put("bed3RightFoot", Integer.valueOf(object.getBed3RightFoot()));
        values.put("bed3RightHand", Integer.valueOf(object.getBed3RightHand()));
        values.put("bed4LeftFoot", Integer.valueOf(object.getBed4LeftFoot()));
        values.put("bed4LeftHand", Integer.valueOf(object.getBed4LeftHand()));
        values.put("bed4RightFoot", Integer.valueOf(object.getBed4RightFoot()));
        values.put("bed4RightHand", Integer.valueOf(object.getBed4RightHand()));
        values.put("bed5LeftFoot", Integer.valueOf(object.getBed5LeftFoot()));
        values.put("bed5LeftHand", Integer.valueOf(object.getBed5LeftHand()));
        values.put("bed5RightFoot", Integer.valueOf(object.getBed5RightFoot()));
        values.put("bed5RightHand", Integer.valueOf(object.getBed5RightHand()));
        values.put("matrix1LeftFoot", Integer.valueOf(object.getMatrix1LeftFoot()));
        values.put("matrix1LeftHand", Integer.valueOf(object.getMatrix1LeftHand()));
        values.put("matrix1RightFoot", Integer.valueOf(object.getMatrix1RightFoot()));
        values.put("matrix1RightHand", Integer.valueOf(object.getMatrix1RightHand()));
        values.put("matrix2LeftFoot", Integer.valueOf(object.getMatrix2LeftFoot()));
        values.put("matrix2LeftHand", Integer.valueOf(object.getMatrix2LeftHand()));
        values.put("matrix2RightFoot", Integer.valueOf(object.getMatrix2RightFoot()));
        values.put("matrix2RightHand", Integer.valueOf(object.getMatrix2RightHand()));
        values.put("matrix3LeftFoot", Integer.valueOf(object.getMatrix3LeftFoot()));
        values.put("matrix3LeftHand", Integer.valueOf(object.getMatrix3LeftHand()));
        values.put("matrix3RightFoot", Integer.valueOf(object.getMatrix3RightFoot()));
        values.put("matrix3RightHand", Integer.valueOf(object.getMatrix3RightHand()));
        values.put("matrix4LeftFoot", Integer.valueOf(object.getMatrix4LeftFoot()));
        values.put("matrix4LeftHand", Integer.valueOf(object.getMatrix4LeftHand()));
        values.put("matrix4RightFoot", Integer.valueOf(object.getMatrix4RightFoot()));
        values.put("matrix4RightHand", Integer.valueOf(object.getMatrix4RightHand()));
        values.put("matrix5LeftFoot", Integer.valueOf(object.getMatrix5LeftFoot()));
        values.put("matrix5LeftHand", Integer.valueOf(object.getMatrix5LeftHand()));
        values.put("matrix5RightFoot", Integer.valueOf(object.getMatrix5RightFoot()));
        values.put("matrix5RightHand", Integer.valueOf(object.getMatrix5RightHand()));
        values.put("scoreLeftFoot", Integer.valueOf(object.getScoreLeftFoot()));
        values.put("scoreLeftHand", Integer.valueOf(object.getScoreLeftHand()));
        values.put("scoreRightFoot", Integer.valueOf(object.getScoreRightFoot()));
        values.put("scoreRightHand", Integer.valueOf(object.getScoreRightHand()));
        values.put("surveyId", Integer.valueOf(object.getSurveyId()));
        values.put("answerId", Integer.valueOf(object.getAnswerId()));
        values.put("version", Integer.valueOf(object.getVersion()));
        // Only the row with the object's _id is changed. If no row matches, nothing is written and
        // the id is still returned.
        db.update("NappaClin", values, "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId().longValue();
    }

    public long delete(NappaClin object) {
        // As with the question delete, the id comes back even if no row had it.
        getWritableDatabase().delete("NappaClin", "_id=?", new String[]{String.valueOf(object.getId())});
        return object.getId().longValue();
    }

    /**
     * The parameter is matched against the NappaClin _id column.
     */
    public NappaClin getNappaClin(long journalId) {
        Cursor c = getReadableDatabase().query("NappaClin", new String[]{"*"}, "_id=?", new String[]{String.valueOf(journalId)}, null, null, null);
        c.moveToFirst();
        NappaClin journal = null;
        // After moveToFirst, an empty cursor is already after last, so a missing _id returns null
        // instead of throwing.
        if (!c.isAfterLast()) {
            // The constructor is positional with 51 arguments: id, date in milliseconds,
            // description, score, bed1-5, matrix1-5, the four score limbs, surveyId, answerId,
            // version. Within each group the order is LeftFoot, LeftHand, RightFoot, RightHand.
            // Any column added to insert or update must also be placed at the matching position
            // here.
            journal = new NappaClin(Long.valueOf(c.getLong(c.getColumnIndex("_id"))), c.getLong(c.getColumnIndex("date")), c.getString(c.getColumnIndex("description")), c.getInt(c.getColumnIndex("score")), c.getInt(c.getColumnIndex("bed1LeftFoot")), c.getInt(c.getColumnIndex("bed1LeftHand")), c.getInt(c.getColumnIndex("bed1RightFoot")), c.getInt(c.getColumnIndex("bed1RightHand")), c.getInt(c.getColumnIndex("bed2LeftFoot")), c.getInt(c.getColumnIndex("bed2LeftHand")), c.getInt(c.getColumnIndex("bed2RightFoot")), c.getInt(c.getColumnIndex("bed2RightHand")), c.getInt(c.getColumnIndex("bed3LeftFoot")), c.getInt(c.getColumnIndex("bed3LeftHand")), c.getInt(c.getColumnIndex("bed3RightFoot")), c.getInt(c.getColumnIndex("bed3RightHand")), c.getInt(c.getColumnIndex("bed4LeftFoot")), c.getInt(c.getColumnIndex("bed4LeftHand")), c.getInt(c.getColumnIndex("bed4RightFoot")), c.getInt(c.getColumnIndex("bed4RightHand")), c.getInt(c.getColumnIndex("bed5LeftFoot")), c.getInt(c.getColumnIndex("bed5LeftHand")), c.getInt(c.getColumnIndex("bed5RightFoot")), c.getInt(c.getColumnIndex("bed5RightHand")), c.getInt(c.getColumnIndex("matrix1LeftFoot")), c.getInt(c.getColumnIndex("matrix1LeftHand")), c.getInt(c.getColumnIndex("matrix1RightFoot")), c.getInt(c.getColumnIndex("matrix1RightHand")), c.getInt(c.getColumnIndex("matrix2LeftFoot")), c.getInt(c.getColumnIndex("matrix2LeftHand")), c.getInt(c.getColumnIndex("matrix2RightFoot")), c.getInt(c.getColumnIndex("matrix2RightHand")), c.getInt(c.getColumnIndex("matrix3LeftFoot")), c.getInt(c.getColumnIndex("matrix3LeftHand")), c.getInt(c.getColumnIndex("matrix3RightFoot")), c.getInt(c.getColumnIndex("matrix3RightHand")), c.getInt(c.getColumnIndex("matrix4LeftFoot")), c.getInt(c.getColumnIndex("matrix4LeftHand")), c.getInt(c.getColumnIndex("matrix4RightFoot")), c.getInt(c.getColumnIndex("matrix4RightHand")), c.getInt(c.getColumnIndex("matrix5LeftFoot")), c.getInt(c.getColumnIndex("matrix5LeftHand")), c.getInt(c.getColumnIndex("matrix5RightFoot")), c.getInt(c.getColumnIndex("matrix5RightHand")), c.getInt(c.getColumnIndex("scoreLeftFoot")), c.getInt(c.getColumnIndex("scoreLeftHand")), c.getInt(c.getColumnIndex("scoreRightFoot")), c.getInt(c.getColumnIndex("scoreRightHand")), c.getInt(c.getColumnIndex("surveyId")), c.getInt(c.getColumnIndex("answerId")), c.getInt(c.getColumnIndex("version")));
        }
        c.close();
        return journal;
    }
}
