package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.FVasi;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditat;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestion;
import com.obdelor.etools.datamodel.objects.VitiKomorbiditatQuestionResponse;

import java.util.ArrayList;

/**
 * Maps questionnaire objects to and from SQLite tables. Every read matches columns by name, so a
 * column renamed in a put() must be renamed in every reader, or getColumnIndex returns -1 and the
 * getter fails.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Returns every VitiKomorbiditat row, newest date first, with no filter applied. The last
     * three constructor arguments are always 0 here and are not read from the row.
     */
    public ArrayList<VitiKomorbiditat> getAllVitiKomorbiditatsToUpdate() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditat> test = new ArrayList<VitiKomorbiditat>();
        Cursor c = db.query("VitiKomorbiditat", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        while(!c.isAfterLast()) {
            VitiKomorbiditat temp = new VitiKomorbiditat(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    0,0,0);
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * This works as an upsert. A non-null id that already has a row goes to update. A null id, or
     * an id with no row yet, inserts a new row. The insert branch returns the row id from
     * SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insert(VitiKomorbiditatQuestion obj) {
        if (obj.getId() != null && getVitiKomorbiditatQuestion(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);

        values.put("type", obj.getType());
        values.put("page", obj.getPage());
        values.put("sort", obj.getSort());
        values.put("value", obj.getValue());
        // Booleans are stored as 1 or 0, and the readers treat only 1 as true.
        values.put("isShow", obj.isShow());
        values.put("score", obj.getScore());
        values.put("isShowChild", obj.isShowChild());
        values.put("isTheLast", obj.isTheLast());
        values.put("parentId", obj.getParentId());
        values.put("parentResponseId", obj.getParentResponseId());
        values.put("vitiKomorbiditatId", obj.getVitiKomorbiditatId());

        return db.insert("VitiKomorbiditatQuestion", null, values);
    }

    /**
     * The id must be non-null, because it is used in the WHERE clause and unboxed for the return
     * value. The same id is returned whether or not any row matched.
     */
    public long update(VitiKomorbiditatQuestion obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("type", obj.getType());
        values.put("page", obj.getPage());
        values.put("sort", obj.getSort());
        values.put("value", obj.getValue());
        values.put("isShow", obj.isShow());
        values.put("score", obj.getScore());
        values.put("isShowChild", obj.isShowChild());
        values.put("isTheLast", obj.isTheLast());
        values.put("parentId", obj.getParentId());
        values.put("parentResponseId", obj.getParentResponseId());
        values.put("vitiKomorbiditatId", obj.getVitiKomorbiditatId());

        db.update("VitiKomorbiditatQuestion", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns the object's id even when no row was deleted.
     */
    public long delete(VitiKomorbiditatQuestion obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("VitiKomorbiditatQuestion", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no row has this id, which is how insert decides between insert and update.
     */
    public VitiKomorbiditatQuestion getVitiKomorbiditatQuestion(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        VitiKomorbiditatQuestion obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
        }
        c.close();

        return obj;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestions() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        // Sorted by page and then by sort, across all questionnaires together.
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, null, null, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestionsByVitiKomorbiditat(long vitiKomorbiditatId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "vitiKomorbiditatId=?", new String[]{String.valueOf(vitiKomorbiditatId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestion> getAllVitiKomorbiditatQuestionsByParent(long parentId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestion> test = new ArrayList<VitiKomorbiditatQuestion>();
        // Matches parentId exactly, so only direct children are returned, not deeper descendants.
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "parentId=?", new String[]{String.valueOf(parentId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestion temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * Groups one questionnaire's questions into one list per page. It depends on the "page ASC,
     * sort ASC" order, so equal pages arrive next to each other and each group stays in sort
     * order. The tracker starts at page 0, so if the first row is on any other page, an empty
     * group is added first. For example, pages 1,1,2 give [[], [q1,q2], [q3]], while pages 0,0,1
     * give [[q1,q2], [q3]]. Page numbers that are skipped get no group, so list positions are not
     * page numbers.
     */
    public ArrayList<ArrayList<VitiKomorbiditatQuestion>> getAllVitiKomorbiditatQuestionsByVitiKomorbiditatDividedByPage(long vitiKomorbiditatId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ArrayList<VitiKomorbiditatQuestion>> test = new ArrayList<ArrayList<VitiKomorbiditatQuestion>>();
        Cursor c = db.query("VitiKomorbiditatQuestion", new String[]{"*"}, "vitiKomorbiditatId=?", new String[]{String.valueOf(vitiKomorbiditatId)}, null, null, "page ASC, sort ASC");
        c.moveToFirst();
        long page = 0;
        VitiKomorbiditatQuestion temp;
        ArrayList<VitiKomorbiditatQuestion> tempList = new ArrayList<VitiKomorbiditatQuestion>();
        while (!c.isAfterLast()) {
            temp = new VitiKomorbiditatQuestion(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("type")),
                    c.getLong(c.getColumnIndex("page")),
                    c.getLong(c.getColumnIndex("sort")),
                    c.getString(c.getColumnIndex("value")),
                    c.getInt(c.getColumnIndex("isShow")) == 1,
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("isShowChild")) == 1,
                    c.getInt(c.getColumnIndex("isTheLast")) == 1,
                    c.getLong(c.getColumnIndex("parentId")),
                    c.getLong(c.getColumnIndex("parentResponseId")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatId"))
            );
            // a change of page number closes the current group and starts a new one
            if (temp.getPage() != page) {
                test.add(tempList);
                page = temp.getPage();
                tempList = new ArrayList<VitiKomorbiditatQuestion>();
            }

            tempList.add(temp);

            c.moveToNext();
        }
        // The last group is only closed here, after the loop. With no matching rows the result is
        // a single empty group, never an empty outer list.
        test.add(tempList);
        c.close();

        return test;
    }

    /**
     * Same upsert rule as the question insert. A non-null id with an existing row is updated, and
     * anything else is inserted.
     */
    public long insert(VitiKomorbiditatQuestionResponse obj) {
        if (obj.getId() != null && getVitiKomorbiditatQuestionResponse(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);
        values.put("selected", obj.isSelected());
        values.put("sort", obj.getSort());
        values.put("hasChildren", obj.isHasChildren());
        values.put("value", obj.getValue());
        values.put("score", obj.getScore());
        values.put("vitiKomorbiditatQuestionId", obj.getVitiKomorbiditatQuestionId());

        return db.insert("VitiKomorbiditatQuestionResponse", null, values);
    }

    /**
     * The id must be non-null, because it is unboxed for the return value. The id is returned even
     * if no row matched.
     */
    public long update(VitiKomorbiditatQuestionResponse obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("selected", obj.isSelected());
        values.put("sort", obj.getSort());
        values.put("hasChildren", obj.isHasChildren());
        values.put("value", obj.getValue());
        values.put("score", obj.getScore());
        values.put("vitiKomorbiditatQuestionId", obj.getVitiKomorbiditatQuestionId());

        db.update("VitiKomorbiditatQuestionResponse", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    public long delete(VitiKomorbiditatQuestionResponse obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("VitiKomorbiditatQuestionResponse", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no response has this id.
     */
    public VitiKomorbiditatQuestionResponse getVitiKomorbiditatQuestionResponse(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        VitiKomorbiditatQuestionResponse obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
        }
        c.close();
        return obj;
    }

    public ArrayList<VitiKomorbiditatQuestionResponse> getAllVitiKomorbiditatQuestionResponses() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestionResponse> test = new ArrayList<VitiKomorbiditatQuestionResponse>();
        // Sorted only by sort, so responses from different questions are mixed together in the
        // result.
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, null, null, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestionResponse temp = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    public ArrayList<VitiKomorbiditatQuestionResponse> getAllVitiKomorbiditatQuestionResponsesByVitiKomorbiditatQuestion(long vitiKomorbiditatQuestionId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VitiKomorbiditatQuestionResponse> test = new ArrayList<VitiKomorbiditatQuestionResponse>();
        // Returns only the responses of one question, in sort order.
        Cursor c = db.query("VitiKomorbiditatQuestionResponse", new String[]{"*"}, "vitiKomorbiditatQuestionId=?", new String[]{String.valueOf(vitiKomorbiditatQuestionId)}, null, null, "sort ASC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            VitiKomorbiditatQuestionResponse temp = new VitiKomorbiditatQuestionResponse(c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("vitiKomorbiditatQuestionId"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }

    /**
     * Same upsert rule as the other inserts. getDate() must be non-null here, because its epoch
     * milliseconds are stored in the date column.
     */
    public long insert(FVasi obj) {
        if (obj.getId() != null && getFVasi(obj.getId()) != null)
            return update(obj);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, true);
        values.put("description", obj.getDesc());
        // Stored as milliseconds since the epoch, which is the form getFVasi and getAllFVasis read
        // back with getLong.
        values.put("date", obj.getDate().getTime());
        values.put("score", obj.getScore());
        values.put("bsa", obj.getBsa());
        values.put("pigmentation", obj.getPigmentation());
        values.put("totalValues", obj.getTotalValues());
        values.put("valuesText", obj.getValues());
        values.put("surveyId", obj.getSurveyId());
        values.put("answerId", obj.getAnswerId());
        values.put("version", obj.getVersion());

        return db.insert("FVasi", null, values);
    }

    /**
     * The id must be non-null, and so must getDate(). Returns the id whether or not a row was
     * changed.
     */
    public long update(FVasi obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = getCommonContentValues(obj, false);
        values.put("description", obj.getDesc());
        values.put("date", obj.getDate().getTime());
        values.put("score", obj.getScore());
        values.put("bsa", obj.getBsa());
        values.put("pigmentation", obj.getPigmentation());
        values.put("totalValues", obj.getTotalValues());
        values.put("valuesText", obj.getValues());
        values.put("surveyId", obj.getSurveyId());
        values.put("answerId", obj.getAnswerId());
        values.put("version", obj.getVersion());

        db.update("FVasi", values, "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns the object's id even when nothing was deleted.
     */
    public long delete(FVasi obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("FVasi", "_id=?", new String[]{String.valueOf(obj.getId())});
        return obj.getId();
    }

    /**
     * Returns null when no FVasi row has this id.
     */
    public FVasi getFVasi(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("FVasi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        FVasi obj = null;
        c.moveToFirst();
        if (!c.isAfterLast()) {
            obj = new FVasi(c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getFloat(c.getColumnIndex("score")),
                    c.getFloat(c.getColumnIndex("bsa")),
                    c.getFloat(c.getColumnIndex("pigmentation")),
                    c.getInt(c.getColumnIndex("totalValues")),
                    c.getString(c.getColumnIndex("valuesText")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }
        c.close();
        return obj;
    }

    public ArrayList<FVasi> getAllFVasis() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FVasi> test = new ArrayList<FVasi>();
        // Newest first, because date holds epoch milliseconds.
        Cursor c = db.query("FVasi", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            FVasi temp = new FVasi(c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getFloat(c.getColumnIndex("score")),
                    c.getFloat(c.getColumnIndex("bsa")),
                    c.getFloat(c.getColumnIndex("pigmentation")),
                    c.getInt(c.getColumnIndex("totalValues")),
                    c.getString(c.getColumnIndex("valuesText")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            test.add(temp);
            c.moveToNext();
        }
        c.close();

        return test;
    }
}
