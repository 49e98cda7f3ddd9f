package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.DermclciP;
import com.obdelor.etools.datamodel.objects.DermclciPQuestion;
import com.obdelor.etools.datamodel.objects.DermclciR;
import com.obdelor.etools.datamodel.objects.DermclciRQuestion;

import java.util.ArrayList;

/**
 * Data access for DermclciP and DermclciR records and their question rows. Writes go through the
 * writable database and reads through the readable one. Rows are matched by _id with bound "?"
 * arguments, and every cursor is closed before the method returns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /* DERMCLCIP TABLE - METHOD - DB QUERY */
    public long update(DermclciP dermclciP) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag is false here and true on insert; it is the only difference between the common
        // values built for the two paths.
        ContentValues values = getCommonContentValues(dermclciP, false);

        // The date is stored as epoch milliseconds in a long column and rebuilt with getLong when
        // read. getDate() must not be null, or getTime() throws NullPointerException.
        values.put("date", dermclciP.getDate().getTime());
        values.put("description", dermclciP.getDesc());
        values.put("other", dermclciP.getOther());
        values.put("score", dermclciP.getScore());
        values.put("itemScore", dermclciP.getItemScore());
        values.put("surveyId", dermclciP.getSurveyId());
        values.put("answerId", dermclciP.getAnswerId());
        values.put("version", dermclciP.getVersion());

        db.update("DerclciP", values, "_id = ?",
                new String[]{String.valueOf(dermclciP.getId())});

        return dermclciP.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted; the deleted-row count from
     * db.delete is ignored.
     */
    public long delete(DermclciP dermclciP) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciP", "_id = ?",
                new String[]{String.valueOf(dermclciP.getId())});

        return dermclciP.getId();
    }

    /**
     * Returns null when no row has this _id. On an empty cursor moveToFirst leaves it after the
     * last row, so isAfterLast decides between building the object and null.
     */
    public DermclciP getDermclciP(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciP dermclciP = !cursor.isAfterLast() ? new DermclciP(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getString(cursor.getColumnIndex("other")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("itemScore")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")))
                : null;

        // Closed only after the object is built, since the object holds copies of the column
        // values, not the cursor.
        cursor.close();

        return dermclciP;
    }

    /**
     * Newest first, ordered by the stored millisecond date descending. An empty table gives an
     * empty list, never null.
     */
    public ArrayList<DermclciP> getAllDermclciPs() {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        // moveToFirst returns false on an empty cursor, which skips the loop. Each pass must call
        // moveToNext, or the loop never ends.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Reads every row like getAllDermclciPs, but surveyId, answerId and version are not read from
     * the row and are passed as 0. The returned objects carry only id, date, description, other
     * and the two scores.
     */
    public ArrayList<DermclciP> getAllDermclciPsToUpdate() {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        0, 0, 0);
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Uses the handle supplied by the caller rather than getReadableDatabase, and never closes the
     * database, so the caller owns it. This lets it run while the helper is already opening the
     * database, such as from onCreate or onUpgrade, where calling the helper's getters again fails
     * as a recursive call.
     */
    public ArrayList<DermclciP> getAllDermclciPs(SQLiteDatabase db) {
        ArrayList<DermclciP> dermclciPs = new ArrayList<DermclciP>();

        Cursor cursor = db.query("DerclciP", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciP dermclciP = new DermclciP(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("other")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciPs.add(dermclciP);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPs;
    }

    /**
     * Acts as an upsert. When the question already has an id and a row with that id exists, it
     * delegates to update and returns that id. Otherwise a new row is inserted and SQLite's new
     * row id is returned, or -1 if the insert fails.
     */
    public long insert(DermclciPQuestion dermclciPQuestion) {
        if (dermclciPQuestion.getId() != null) {
            DermclciPQuestion dermclciPQuestionOnDB = getDermclciPQuestion(dermclciPQuestion.getId());

            if (dermclciPQuestionOnDB != null) {
                return update(dermclciPQuestion);
            }
        }

        // Reached only when the id is null or no row with it exists yet.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = getCommonContentValues(dermclciPQuestion, true);

        cv.put("indexSelected", dermclciPQuestion.getIndexSelected());
        cv.put("dermclcipId", dermclciPQuestion.getDermclciPId());
        cv.put("sort", dermclciPQuestion.getSort());
        cv.put("value", dermclciPQuestion.getValue());

        // On failure db.insert returns -1 instead of throwing, and that value is passed straight
        // to the caller.
        return db.insert("DerclciPQuestion", null, cv);
    }

    public long update(DermclciPQuestion dermclciPQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciPQuestion, false);

        values.put("indexSelected", dermclciPQuestion.getIndexSelected());
        values.put("dermclcipId", dermclciPQuestion.getDermclciPId());
        values.put("sort", dermclciPQuestion.getSort());
        values.put("value", dermclciPQuestion.getValue());

        db.update("DerclciPQuestion", values, "_id = ?",
                new String[]{String.valueOf(dermclciPQuestion.getId())});

        return dermclciPQuestion.getId();
    }

    public long delete(DermclciPQuestion dermclciPQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciPQuestion", "_id = ?",
                new String[]{String.valueOf(dermclciPQuestion.getId())});

        return dermclciPQuestion.getId();
    }

    /**
     * Returns null when no question has this _id. Sort and dermclcipId are read as long,
     * indexSelected and value as int.
     */
    public DermclciPQuestion getDermclciPQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciPQuestion dermclciPQuestion = !cursor.isAfterLast() ? new DermclciPQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("indexSelected")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("value")),
                cursor.getLong(cursor.getColumnIndex("dermclcipId")))
                : null;

        cursor.close();

        return dermclciPQuestion;
    }

    public ArrayList<DermclciPQuestion> getAllDermclciPQuestions() {
        ArrayList<DermclciPQuestion> dermclciPQuestions = new ArrayList<DermclciPQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ordered only by sort ascending across all parents, so questions belonging to different
        // DermclciP rows interleave by their sort value.
        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"}, null, null, null, null,
                "sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciPQuestion dermclciPQuestion = new DermclciPQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("indexSelected")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getInt(cursor.getColumnIndex("value")),
                        cursor.getLong(cursor.getColumnIndex("dermclcipId")));
                dermclciPQuestions.add(dermclciPQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPQuestions;
    }

    /**
     * Only questions whose dermclcipId equals the given id, in ascending sort order. An id with no
     * questions yields an empty list.
     */
    public ArrayList<DermclciPQuestion> getAllDermclciPQuestionsByDermclciP(long dermclciPId) {
        ArrayList<DermclciPQuestion> dermclciPQuestions = new ArrayList<DermclciPQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciPQuestion", new String[]{"*"},
                "dermclcipId = ?", new String[]{String.valueOf(dermclciPId)}, null, null,
                "sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciPQuestion dermclciPQuestion = new DermclciPQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("indexSelected")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getInt(cursor.getColumnIndex("value")),
                        cursor.getLong(cursor.getColumnIndex("dermclcipId")));
                dermclciPQuestions.add(dermclciPQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciPQuestions;
    }

    /* DERMCLCIR TABLE - METHOD - DB QUERY */
    public long insert(DermclciR dermclciR) {
        if (dermclciR.getId() != null) {
            DermclciR dermclciROnDB = getDermclciR(dermclciR.getId());

            if (dermclciROnDB != null) {
                return update(dermclciR);
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciR, true);

        // Same millisecond encoding as DermclciP dates; getDate() must be non-null here too.
        values.put("date", dermclciR.getDate().getTime());
        values.put("description", dermclciR.getDesc());
        values.put("score", dermclciR.getScore());
        values.put("surveyId", dermclciR.getSurveyId());
        values.put("answerId", dermclciR.getAnswerId());
        values.put("version", dermclciR.getVersion());

        return db.insert("DermclciR", null, values);
    }

    public long update(DermclciR dermclciR) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciR, false);

        values.put("date", dermclciR.getDate().getTime());
        values.put("description", dermclciR.getDesc());
        values.put("score", dermclciR.getScore());
        values.put("surveyId", dermclciR.getSurveyId());
        values.put("answerId", dermclciR.getAnswerId());
        values.put("version", dermclciR.getVersion());

        db.update("DermclciR", values, "_id = ?",
                new String[]{String.valueOf(dermclciR.getId())});

        return dermclciR.getId();
    }

    public long delete(DermclciR dermclciR) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DermclciR", "_id = ?",
                new String[]{String.valueOf(dermclciR.getId())});

        return dermclciR.getId();
    }

    public DermclciR getDermclciR(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        DermclciR dermclciR = !cursor.isAfterLast() ? new DermclciR(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("itemScore")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")))
                : null;

        cursor.close();

        return dermclciR;
    }

    public ArrayList<DermclciR> getAllDermclciRs() {
        ArrayList<DermclciR> dermclciRs = new ArrayList<DermclciR>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciR dermclciR = new DermclciR(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        cursor.getInt(cursor.getColumnIndex("surveyId")),
                        cursor.getInt(cursor.getColumnIndex("answerId")),
                        cursor.getInt(cursor.getColumnIndex("version")));
                dermclciRs.add(dermclciR);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRs;
    }

    /**
     * Same as getAllDermclciRs, except surveyId, answerId and version are fixed at 0 instead of
     * read from the row.
     */
    public ArrayList<DermclciR> getAllDermclciRsToUpdate() {
        ArrayList<DermclciR> dermclciRs = new ArrayList<DermclciR>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DermclciR", new String[]{"*"}, null, null, null, null,
                "date DESC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciR dermclciR = new DermclciR(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("date")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getInt(cursor.getColumnIndex("itemScore")),
                        0, 0, 0);
                dermclciRs.add(dermclciR);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRs;
    }

    /**
     * Same upsert rule. The three boolean flags go through ContentValues, which SQLite stores as
     * integer 1 or 0.
     */
    public long insert(DermclciRQuestion dermclciRQuestion) {
        if (dermclciRQuestion.getId() != null) {
            DermclciRQuestion dermclciRQuestionOnDB = getDermclciRQuestion(dermclciRQuestion.getId());

            if (dermclciRQuestionOnDB != null) {
                return update(dermclciRQuestion);
            }
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciRQuestion, true);

        values.put("type", dermclciRQuestion.getType());
        values.put("page", dermclciRQuestion.getPage());
        values.put("sort", dermclciRQuestion.getSort());
        values.put("value", dermclciRQuestion.getValue());
        values.put("isShow", dermclciRQuestion.isShow());
        values.put("score", dermclciRQuestion.getScore());
        values.put("isShowChild", dermclciRQuestion.isShowChild());
        values.put("isTheLast", dermclciRQuestion.isTheLast());
        values.put("parentId", dermclciRQuestion.getParentId());
        values.put("parentResponseId", dermclciRQuestion.getParentResponseId());
        values.put("dermclcirId", dermclciRQuestion.getDermclciRId());

        return db.insert("DerclciRQuestion", null, values);
    }

    public long update(DermclciRQuestion dermclciRQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(dermclciRQuestion, false);

        values.put("type", dermclciRQuestion.getType());
        values.put("page", dermclciRQuestion.getPage());
        values.put("sort", dermclciRQuestion.getSort());
        values.put("value", dermclciRQuestion.getValue());
        values.put("isShow", dermclciRQuestion.isShow());
        values.put("score", dermclciRQuestion.getScore());
        values.put("isShowChild", dermclciRQuestion.isShowChild());
        values.put("isTheLast", dermclciRQuestion.isTheLast());
        values.put("parentId", dermclciRQuestion.getParentId());
        values.put("parentResponseId", dermclciRQuestion.getParentResponseId());
        values.put("dermclcirId", dermclciRQuestion.getDermclciRId());

        db.update("DerclciRQuestion", values, "_id = ?",
                new String[]{String.valueOf(dermclciRQuestion.getId())});

        return dermclciRQuestion.getId();
    }

    public long delete(DermclciRQuestion dermclciRQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("DerclciRQuestion", "_id = ?",
                new String[]{String.valueOf(dermclciRQuestion.getId())});

        return dermclciRQuestion.getId();
    }

    public DermclciRQuestion getDermclciRQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        cursor.moveToFirst();
        // Booleans are read back as "== 1", so only a stored 1 counts as true. A 0, a NULL (read
        // as 0) or any other number gives false.
        DermclciRQuestion dermclciRQuestion = !cursor.isAfterLast() ? new DermclciRQuestion(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getLong(cursor.getColumnIndex("page")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                cursor.getLong(cursor.getColumnIndex("parentId")),
                cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                cursor.getLong(cursor.getColumnIndex("dermclcirId")))
                : null;

        cursor.close();

        return dermclciRQuestion;
    }

    public ArrayList<DermclciRQuestion> getAllDermclciRQuestions() {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Ordered by page first, then by sort within each page: a row on page 1 with sort 5 comes
        // before a row on page 2 with sort 0.
        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"}, null, null, null,
                null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }

    public ArrayList<DermclciRQuestion> getAllDermclciRQuestionsByDermclciR(long dermclciRId) {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"},
                "dermclcirId = ?",
                new String[]{String.valueOf(dermclciRId)}, null, null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }

    /**
     * Direct children only: rows whose parentId equals the given id, in page then sort order.
     * Deeper levels need another call with a child's id.
     */
    public ArrayList<DermclciRQuestion> getAllDermclciRQuestionsByParent(long parentId) {
        ArrayList<DermclciRQuestion> dermclciRQuestions = new ArrayList<DermclciRQuestion>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("DerclciRQuestion", new String[]{"*"},
                "parentId = ?", new String[]{String.valueOf(parentId)}, null, null,
                "page ASC, sort ASC");

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getInt(cursor.getColumnIndex("type")),
                        cursor.getLong(cursor.getColumnIndex("page")),
                        cursor.getInt(cursor.getColumnIndex("score")),
                        cursor.getLong(cursor.getColumnIndex("sort")),
                        cursor.getString(cursor.getColumnIndex("value")),
                        cursor.getInt(cursor.getColumnIndex("isShow")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1,
                        cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1,
                        cursor.getLong(cursor.getColumnIndex("parentId")),
                        cursor.getLong(cursor.getColumnIndex("parentResponseId")),
                        cursor.getLong(cursor.getColumnIndex("dermclcirId")));
                dermclciRQuestions.add(dermclciRQuestion);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return dermclciRQuestions;
    }
}
