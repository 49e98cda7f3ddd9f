package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.AtopicQuestion;
import com.obdelor.etools.datamodel.objects.AtopicQuestionResponse;
import com.obdelor.etools.datamodel.objects.Iga;
import com.obdelor.etools.datamodel.objects.PgaAcne;
import com.obdelor.etools.datamodel.objects.PgaPsoriasis;
import com.obdelor.etools.datamodel.objects.SaPasi;

import java.util.ArrayList;

/**
 * Holds the reads and writes for each stored type. Every read selects all columns and maps them by
 * column name. If a column is missing from the table, getColumnIndex returns -1 and the matching
 * getter call fails.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Get all questions of an atopic, sorted by page and then by sort, split into one list per page
    public ArrayList<ArrayList<AtopicQuestion>> getAllAtopicQuestionsByAtopicDividedByPage(long atopicId) {
        // The result has one inner list per distinct page value, in ascending page order. For
        // example, pages 0,0,1,3 give [[q,q],[q],[q]]. A gap in page numbers does not add an empty
        // list. With no matching rows the result is a single empty list.
        ArrayList<ArrayList<AtopicQuestion>> atopicQuestionsListByPage = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("AtopicQuestion", new String[]{"*"},
                "atopicId=?", new String[]{String.valueOf(atopicId)},
                null, null, "page ASC, sort ASC");

        c.moveToFirst();
        // Starting at 0 means rows on page 0 go straight into the first list. If the first row's
        // page is anything else, say 1, the empty starting list is added before it. The result
        // then begins with an empty entry, so outer index 0 is not always the first real page.
        long page = 0;
        ArrayList<AtopicQuestion> atopicQuestionsForPage = new ArrayList<>();
        while (!c.isAfterLast()) {
            AtopicQuestion atopicQuestion = new AtopicQuestion(
                    c.getLong(c.getColumnIndex("_id")),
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
                    c.getLong(c.getColumnIndex("atopicId"))
            );
            // Grouping depends on the "page ASC" ordering of the query. Without that order the
            // same page could appear as several separate lists.
            if (atopicQuestion.getPage() != page) {
                atopicQuestionsListByPage.add(atopicQuestionsForPage);
                page = atopicQuestion.getPage();
                atopicQuestionsForPage = new ArrayList<>();
            }
            atopicQuestionsForPage.add(atopicQuestion);
            c.moveToNext();
        }
        // The loop only adds a list when the page changes, so the last page is added here after
        // the loop. This also runs when the cursor is empty.
        atopicQuestionsListByPage.add(atopicQuestionsForPage);

        c.close();
        return atopicQuestionsListByPage;
    }

    /**
     * Works as an upsert. A response whose id is set and already stored is updated, and its id is
     * returned. Otherwise a new row is inserted and its row id returned, or -1 if
     * SQLiteDatabase.insert fails. An id that is set but has no stored row still takes the insert
     * path.
     */
    public long insert(AtopicQuestionResponse atopicQuestionResponse) {
        if (atopicQuestionResponse.getId() != null && getAtopicQuestionResponse(atopicQuestionResponse.getId()) != null) {
            return update(atopicQuestionResponse);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // The shared helper gets true here and false in update. The type-specific columns are then
        // added on top of its values.
        ContentValues values = getCommonContentValues(atopicQuestionResponse, true);

        // Booleans are stored as SQLite integers 1 or 0. The readers treat only 1 as true.
        values.put("selected", atopicQuestionResponse.isSelected());
        values.put("sort", atopicQuestionResponse.getSort());
        values.put("hasChildren", atopicQuestionResponse.isHasChildren());
        values.put("value", atopicQuestionResponse.getValue());
        values.put("score", atopicQuestionResponse.getScore());
        values.put("atopicQuestionId", atopicQuestionResponse.getAtopicQuestionId());

        // insert row
        return db.insert("AtopicQuestionResponse", null, values);
    }

    /**
     * Always returns the object's own id, whether or not any row matched. The id must be non-null,
     * because unboxing a null id in the return statement throws NullPointerException.
     */
    public long update(AtopicQuestionResponse atopicQuestionResponse) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(atopicQuestionResponse, false);

        values.put("selected", atopicQuestionResponse.isSelected());
        values.put("sort", atopicQuestionResponse.getSort());
        values.put("hasChildren", atopicQuestionResponse.isHasChildren());
        values.put("value", atopicQuestionResponse.getValue());
        values.put("score", atopicQuestionResponse.getScore());
        values.put("atopicQuestionId", atopicQuestionResponse.getAtopicQuestionId());

        // Matches by primary key only. If no row has this id, the table stays unchanged and no
        // error is raised.
        db.update("AtopicQuestionResponse", values, "_id=?",
                new String[]{String.valueOf(atopicQuestionResponse.getId())});
        return atopicQuestionResponse.getId();
    }

    /**
     * Same return rule as update: the given id comes back even if nothing was deleted, and a null
     * id throws when unboxed.
     */
    public long delete(AtopicQuestionResponse atopicQuestionResponse) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("AtopicQuestionResponse", "_id=?", new String[]{String.valueOf(atopicQuestionResponse.getId())});
        return atopicQuestionResponse.getId();
    }

    // get single option
    public AtopicQuestionResponse getAtopicQuestionResponse(long atopicQuestionResponseId) {
        // Returns null when no row has this id. The insert method relies on this null to choose
        // between inserting and updating.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(atopicQuestionResponseId)},
                null, null, null);

        c.moveToFirst();
        AtopicQuestionResponse atopicQuestionResponse = null;
        if (!c.isAfterLast()) {
            // For responses the score is read as a double, while AtopicQuestion reads its score as
            // an int.
            atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
        }

        c.close();
        return atopicQuestionResponse;
    }

    public ArrayList<AtopicQuestionResponse> getAllAtopicQuestionResponses() {
        ArrayList<AtopicQuestionResponse> atopicQuestionResponses = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Covers the responses of every question, ordered only by sort. Sort values from different
        // questions therefore interleave in the result.
        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"}, null, null,
                null, null, "sort ASC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            AtopicQuestionResponse atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
            atopicQuestionResponses.add(atopicQuestionResponse);
            c.moveToNext();
        }
        c.close();
        return atopicQuestionResponses;
    }

    public ArrayList<AtopicQuestionResponse> getAllAtopicQuestionResponsesByAtopicQuestion(long atopicQuestionId) {
        ArrayList<AtopicQuestionResponse> atopicQuestionResponses = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Only one question's responses, in ascending sort order. An unknown question id gives an
        // empty list.
        Cursor c = db.query("AtopicQuestionResponse", new String[]{"*"},
                "atopicQuestionId=?", new String[]{String.valueOf(atopicQuestionId)},
                null, null, "sort ASC");

        c.moveToFirst();
        while (!c.isAfterLast()) {
            AtopicQuestionResponse atopicQuestionResponse = new AtopicQuestionResponse(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getInt(c.getColumnIndex("selected")) == 1,
                    c.getLong(c.getColumnIndex("sort")),
                    c.getInt(c.getColumnIndex("hasChildren")) == 1,
                    c.getString(c.getColumnIndex("value")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getLong(c.getColumnIndex("atopicQuestionId"))
            );
            atopicQuestionResponses.add(atopicQuestionResponse);
            c.moveToNext();
        }
        c.close();
        return atopicQuestionResponses;
    }

    /**
     * Same upsert rule as the response insert. getDate() must be non-null, because its time value
     * is stored.
     */
    public long insert(Iga iga) {
        if (iga.getId() != null && getIga(iga.getId()) != null) {
            return update(iga);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(iga, true);

        // Dates are stored as epoch milliseconds from Date.getTime(). The "date DESC" orderings
        // sort on this number, newest first.
        values.put("date", iga.getDate().getTime());
        values.put("description", iga.getDesc());
        values.put("score", iga.getScore());
        values.put("surveyId", iga.getSurveyId());
        values.put("answerId", iga.getAnswerId());
        values.put("version", iga.getVersion());

        // insert row
        return db.insert("Iga", null, values);
    }

    public long update(Iga iga) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(iga, false);

        values.put("date", iga.getDate().getTime());
        values.put("description", iga.getDesc());
        values.put("score", iga.getScore());
        values.put("surveyId", iga.getSurveyId());
        values.put("answerId", iga.getAnswerId());
        values.put("version", iga.getVersion());

        db.update("Iga", values, "_id=?",
                new String[]{String.valueOf(iga.getId())});
        return iga.getId();
    }

    public long delete(Iga iga) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Iga", "_id=?", new String[]{String.valueOf(iga.getId())});
        return iga.getId();
    }

    // get single option
    public Iga getIga(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("Iga", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(id)},
                null, null, null);

        c.moveToFirst();
        Iga iga = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id, which is what the upsert check in insert tests
            // for.
            iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return iga;
    }

    public ArrayList<Iga> getAllIgas() {
        ArrayList<Iga> igas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest first. Rows sharing the same millisecond have no defined relative order.
        Cursor c = db.query("Iga", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Iga iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            igas.add(iga);
            c.moveToNext();
        }
        c.close();
        return igas;
    }

    public ArrayList<Iga> getAllIgasToUpdate() {
        ArrayList<Iga> igas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("Iga", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Unlike getAllIgas, surveyId, answerId and version are always 0 here, whatever the
            // row holds. Only id, date, description and score come from the stored row.
            Iga iga = new Iga(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            igas.add(iga);
            c.moveToNext();
        }
        c.close();
        return igas;
    }

    /**
     * Same upsert rule as the other inserts. The date must be non-null, and an id without a stored
     * row is inserted as new.
     */
    public long insert(PgaAcne pgaAcne) {
        if (pgaAcne.getId() != null && getPgaAcne(pgaAcne.getId()) != null) {
            return update(pgaAcne);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaAcne, true );

        values.put("date", pgaAcne.getDate().getTime());
        values.put("description", pgaAcne.getDesc());
        values.put("score", pgaAcne.getScore());
        values.put("surveyId", pgaAcne.getSurveyId());
        values.put("answerId", pgaAcne.getAnswerId());
        values.put("version", pgaAcne.getVersion());

        // insert row
        return db.insert("PgaAcne", null, values);
    }

    public long update(PgaAcne pgaAcne) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaAcne, false);

        values.put("date", pgaAcne.getDate().getTime());
        values.put("description", pgaAcne.getDesc());
        values.put("score", pgaAcne.getScore());
        values.put("surveyId", pgaAcne.getSurveyId());
        values.put("answerId", pgaAcne.getAnswerId());
        values.put("version", pgaAcne.getVersion());

        db.update("PgaAcne", values, "_id=?",
                new String[]{String.valueOf(pgaAcne.getId())});
        return pgaAcne.getId();
    }

    public long delete(PgaAcne pgaAcne) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PgaAcne", "_id=?", new String[]{String.valueOf(pgaAcne.getId())});
        return pgaAcne.getId();
    }

    // get single option
    public PgaAcne getPgaAcne(long pgaAcneId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("PgaAcne", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(pgaAcneId)},
                null, null, null);

        c.moveToFirst();
        PgaAcne pgeAcne = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id. The insert method uses that to decide on an
            // update.
            pgeAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return pgeAcne;
    }

    public ArrayList<PgaAcne> getAllPgaAcnes() {
        ArrayList<PgaAcne> pgaAcnes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaAcne", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            PgaAcne pgaAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            pgaAcnes.add(pgaAcne);
            c.moveToNext();
        }
        c.close();
        return pgaAcnes;
    }

    public ArrayList<PgaAcne> getAllPgaAcnesToUpdate() {
        ArrayList<PgaAcne> pgaAcnes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaAcne", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are always 0 in these objects, regardless of the
            // stored values. Only id, date, description and score are read.
            PgaAcne pgaAcne = new PgaAcne(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            pgaAcnes.add(pgaAcne);
            c.moveToNext();
        }
        c.close();
        return pgaAcnes;
    }

    /**
     * Same upsert rule as the other inserts: an existing id is updated, and anything else becomes
     * a new row.
     */
    public long insert(PgaPsoriasis pgaPsoriasis) {
        if (pgaPsoriasis.getId() != null && getPgaPsoriasis(pgaPsoriasis.getId()) != null) {
            return update(pgaPsoriasis);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaPsoriasis,true);

        values.put("date", pgaPsoriasis.getDate().getTime());
        values.put("description", pgaPsoriasis.getDesc());
        values.put("score", pgaPsoriasis.getScore());
        values.put("surveyId", pgaPsoriasis.getSurveyId());
        values.put("answerId", pgaPsoriasis.getAnswerId());
        values.put("version", pgaPsoriasis.getVersion());

        // insert row
        return db.insert("PgaPsoriasis", null, values);
    }

    public long update(PgaPsoriasis pgaPsoriasis) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pgaPsoriasis, false);

        values.put("date", pgaPsoriasis.getDate().getTime());
        values.put("description", pgaPsoriasis.getDesc());
        values.put("score", pgaPsoriasis.getScore());
        values.put("surveyId", pgaPsoriasis.getSurveyId());
        values.put("answerId", pgaPsoriasis.getAnswerId());
        values.put("version", pgaPsoriasis.getVersion());

        db.update("PgaPsoriasis", values, "_id=?",
                new String[]{String.valueOf(pgaPsoriasis.getId())});
        return pgaPsoriasis.getId();
    }

    public long delete(PgaPsoriasis pgaPsoriasis) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PgaPsoriasis", "_id=?", new String[]{String.valueOf(pgaPsoriasis.getId())});
        return pgaPsoriasis.getId();
    }

    // get single option
    public PgaPsoriasis getPgaPsoriasis(long pgaPsoriasisId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("PgaPsoriasis", new String[]{"*"},
                "_id=?", new String[]{String.valueOf(pgaPsoriasisId)},
                null, null, null);

        c.moveToFirst();
        PgaPsoriasis pgaPsoriasis = null;
        if (!c.isAfterLast()) {
            // Returns null when no row has this id. The insert method depends on this check.
            pgaPsoriasis = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
        }

        c.close();
        return pgaPsoriasis;
    }

    public ArrayList<PgaPsoriasis> getAllPgaPsoriasis() {
        ArrayList<PgaPsoriasis> pgaPsoriasis = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaPsoriasis", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            PgaPsoriasis pgaPsoriasisItem = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version"))
            );
            pgaPsoriasis.add(pgaPsoriasisItem);
            c.moveToNext();
        }
        c.close();
        return pgaPsoriasis;
    }

    public ArrayList<PgaPsoriasis> getAllPgaPsoriasisToUpdate() {
        ArrayList<PgaPsoriasis> pgaPsoriasis = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("PgaPsoriasis", new String[]{"*"}, null, null,
                null, null, "date DESC");

        // looping through all rows and adding to list
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // surveyId, answerId and version are always set to 0 here rather than read from the
            // row.
            PgaPsoriasis pgaPsoriasisItem = new PgaPsoriasis(Long.valueOf(c.getLong(c.getColumnIndex("_id"))),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getInt(c.getColumnIndex("score")),
                    0,
                    0,
                    0
            );
            pgaPsoriasis.add(pgaPsoriasisItem);
            c.moveToNext();
        }
        c.close();
        return pgaPsoriasis;
    }

    /**
     * Same upsert rule as the other inserts. The date must be non-null, because its time is
     * stored.
     */
    public long insert(SaPasi saPasi) {
        if (saPasi.getId() != null && getSaPasi(saPasi.getId()) != null) {
            return update(saPasi);
        }
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(saPasi, true);

        values.put("date", saPasi.getDate().getTime());
        values.put("description", saPasi.getDesc());
        values.put("score", saPasi.getScore());
        values.put("headValue", saPasi.getHeadValue());
        values.put("armsValue", saPasi.getArmsValue());
        values.put("trunkValue", saPasi.getTrunkValue());
        values.put("legsValue", saPasi.getLegsValue());
        // The four body-region flags are stored as 1 or 0 integers alongside their region values.
        values.put("isHeadSelected", saPasi.isHeadSelected());
        values.put("isArmsSelected", saPasi.isArmsSelected());
        values.put("isTrunkSelected", saPasi.isTrunkSelected());
        values.put("isLegsSelected", saPasi.isLegsSelected());
        values.put("thickness", saPasi.getThickness());
        values.put("redness", saPasi.getRedness());
        values.put("scaling", saPasi.getScaling());
        values.put("psoriasis", saPasi.getPsoriasis());
        values.put("surveyId", saPasi.getSurveyId());
        values.put("answerId", saPasi.getAnswerId());
        values.put("version", saPasi.getVersion());

        // insert row
        return db.insert("SaPasi", null, values);
    }

}
