package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Dapsa;
import com.obdelor.etools.datamodel.objects.DapsaQuestion;
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.Psa;
import com.obdelor.etools.datamodel.objects.PsaQuestion;

import java.util.ArrayList;

/**
 * Single SQLite access point for the Dapsa, DapsaQuestion, Psa, PsaQuestion and PsAStatus tables.
 * Each record type gets insert-or-update, update, delete and read methods keyed on the "_id"
 * column. Every reader builds its objects from columns looked up by name, so a renamed column
 * breaks reads of that table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------D A P S A------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------

    public ArrayList<Dapsa> getAllDapsasToUpdate() {
        // Returns every Dapsa row, newest first; no row is filtered out here. It builds the same
        // list as getAllDapsas.
        ArrayList<Dapsa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Dapsa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        // The loop condition also covers an empty table: moveToFirst on no rows leaves isAfterLast
        // true, so the list comes back empty rather than null.
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Dapsa dapsa = new Dapsa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("crp")),
                cursor.getInt(cursor.getColumnIndex("tenderScore")),
                cursor.getInt(cursor.getColumnIndex("swollenScore")),
                (cursor.getInt(cursor.getColumnIndex("tender")) == 1),
                (cursor.getInt(cursor.getColumnIndex("swollen")) == 1),
                cursor.getInt(cursor.getColumnIndex("rightHandTender")),
                cursor.getInt(cursor.getColumnIndex("rightFootTender")),
                cursor.getInt(cursor.getColumnIndex("leftHandTender")),
                cursor.getInt(cursor.getColumnIndex("leftFootTender")),
                cursor.getInt(cursor.getColumnIndex("rightHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("rightFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("diseaseActivity")),
                cursor.getInt(cursor.getColumnIndex("diseasePain")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(dapsa);
        }
        // The cursor is closed only after every row has been copied into plain objects, so none of
        // the returned objects holds the cursor open.
        cursor.close();
        return toReturn;
    }

    /**
     * Returns all Dapsa rows ordered by the millisecond "date" column, newest first. The result is
     * an empty list, not null, when the table has no rows.
     */
    public ArrayList<Dapsa> getAllDapsas() {
        ArrayList<Dapsa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Dapsa",
            new String[]{"*"}, null,
            null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Dapsa dapsa = new Dapsa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getInt(cursor.getColumnIndex("crp")),
                cursor.getInt(cursor.getColumnIndex("tenderScore")),
                cursor.getInt(cursor.getColumnIndex("swollenScore")),
                (cursor.getInt(cursor.getColumnIndex("tender")) == 1),
                (cursor.getInt(cursor.getColumnIndex("swollen")) == 1),
                cursor.getInt(cursor.getColumnIndex("rightHandTender")),
                cursor.getInt(cursor.getColumnIndex("rightFootTender")),
                cursor.getInt(cursor.getColumnIndex("leftHandTender")),
                cursor.getInt(cursor.getColumnIndex("leftFootTender")),
                cursor.getInt(cursor.getColumnIndex("rightHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("rightFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftHandSwollen")),
                cursor.getInt(cursor.getColumnIndex("leftFootSwollen")),
                cursor.getInt(cursor.getColumnIndex("diseaseActivity")),
                cursor.getInt(cursor.getColumnIndex("diseasePain")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(dapsa);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------D A P S A    Q U E S T I O N-------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(DapsaQuestion dapsaQuestion) {
        // Acts as an upsert. An object with an id whose row still exists is routed to update, and
        // its id is returned. Otherwise a new row is inserted. An object whose id is set but whose
        // row was deleted is inserted again, not rejected.
        if((dapsaQuestion.getId() != null) &&
                (getDapsaQuestion(dapsaQuestion.getId()) != null)) {
            return update(dapsaQuestion);
        }
        SQLiteDatabase db = getWritableDatabase();
        // The flag passed here is true on the insert path and false on the update path; the two
        // paths share the remaining columns.
        ContentValues values = getCommonContentValues(dapsaQuestion, true);
        values.put("indexSelected", dapsaQuestion.getIndexSelected());
        values.put("dapsaId", dapsaQuestion.getDapsaId());
        values.put("sort", dapsaQuestion.getSort());
        values.put("value", dapsaQuestion.getValue());
        // Returns the new row id, or -1 if SQLite refused the insert. Callers must not treat -1 as
        // a valid id.
        return db.insert("DapsaQuestion", null, values);
    }

    /**
     * The object must carry an id: the return statement unboxes it. The method returns that id
     * even when no row matched and nothing changed.
     */
    public long update(DapsaQuestion dapsaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(dapsaQuestion, false);
        values.put("indexSelected", dapsaQuestion.getIndexSelected());
        values.put("dapsaId", dapsaQuestion.getDapsaId());
        values.put("sort", dapsaQuestion.getSort());
        values.put("value", dapsaQuestion.getValue());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(dapsaQuestion.getId())};
        db.update("DapsaQuestion", values, whereClause, whereArgs);
        return dapsaQuestion.getId();
    }

    /**
     * Deleting an id that has no row changes nothing. The return value is the id passed in, not
     * the number of rows removed.
     */
    public long delete(DapsaQuestion dapsaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(dapsaQuestion.getId())};
        db.delete("DapsaQuestion", whereClause, whereArgs);
        return dapsaQuestion.getId();
    }

    /**
     * Returns null when no row has this id; the insert methods depend on this null to choose
     * between inserting and updating.
     */
    public DapsaQuestion getDapsaQuestion(long id) {
        DapsaQuestion toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            // Only the first matching row is used.
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Questions across all Dapsa records, ordered by "sort" ascending, so questions from different
     * parents interleave by sort value.
     */
    public ArrayList<DapsaQuestion> getAllDapsaQuestions() {
        ArrayList<DapsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "sort ASC";
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, null,
                null, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            DapsaQuestion dapsaQuestion = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            toReturn.add(dapsaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * The questions that belong to one Dapsa record, in ascending "sort" order. The list is empty
     * when the id has no questions.
     */
    public ArrayList<DapsaQuestion> getAllDapsaQuestionsByDapsa(long dapsaId) {
        ArrayList<DapsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selection = "dapsaId=?";
        String [] selectionArgs = {String.valueOf(dapsaId)};
        String orderBy = "sort ASC";
        Cursor cursor = db.query("DapsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            DapsaQuestion dapsaQuestion = new DapsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("dapsaId")));
            toReturn.add(dapsaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P S A----------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(Psa psa) {
        // Same upsert rule as the Dapsa questions: an id with an existing row goes to update,
        // anything else is inserted.
        if((psa.getId() != null) && (getPsa(psa.getId()) != null)) {
            return update(psa);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psa, true);
        // The date is stored as epoch milliseconds and read back with getLong. getDate() must not
        // be null here.
        values.put("date", psa.getDate().getTime());
        values.put("description", psa.getDesc());
        values.put("score", psa.getScore());
        values.put("CRP", psa.getCrp());
        values.put("CRP_DATE", psa.getCrpDate());
        values.put("ISG_DATE", psa.getIsgDate());
        values.put("BSG_DATE", psa.getIsgDate());
        // getBsg() must hold at least two elements; index 0 goes to BSG1 and index 1 to BSG2.
        // Example: {"12", "15"} stores BSG1 = "12" and BSG2 = "15".
        values.put("BSG1", psa.getBsg()[0]);
        values.put("BSG2", psa.getBsg()[1]);
        values.put("XRAY_DATE", psa.getxRayDate());
        values.put("surveyId", psa.getSurveyId());
        values.put("answerId", psa.getAnswerId());
        values.put("version", psa.getVersion());
        // Returns the new row id, or -1 if the insert failed.
        return db.insert("Psa", null, values);
    }

    /**
     * Writes the same columns as insert, for the row matching the object's id. The id must be
     * non-null because it is unboxed for the return value.
     */
    public long update(Psa psa) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psa, false);
        values.put("date", psa.getDate().getTime());
        values.put("description", psa.getDesc());
        values.put("score", psa.getScore());
        values.put("CRP", psa.getCrp());
        values.put("CRP_DATE", psa.getCrpDate());
        values.put("ISG_DATE", psa.getIsgDate());
        values.put("BSG_DATE", psa.getIsgDate());
        values.put("BSG1", psa.getBsg()[0]);
        values.put("BSG2", psa.getBsg()[1]);
        values.put("XRAY_DATE", psa.getxRayDate());
        values.put("surveyId", psa.getSurveyId());
        values.put("answerId", psa.getAnswerId());
        values.put("version", psa.getVersion());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psa.getId())};
        // Zero affected rows is not reported; the id is returned either way.
        db.update("Psa", values, whereClause, whereArgs);
        return psa.getId();
    }

    /**
     * Returns the given id whether or not a row was removed.
     */
    public long delete(Psa psa) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psa.getId())};
        db.delete("Psa", whereClause, whereArgs);
        return psa.getId();
    }

    /**
     * Returns null when no Psa row has this id. Otherwise it builds the object from the first
     * match.
     */
    public Psa getPsa(long id) {
        Psa toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new Psa(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getString(cursor.getColumnIndex("CRP")),
                    cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                    cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                    cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                    new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                            cursor.getString(cursor.getColumnIndex("BSG2"))},
                    cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Returns every Psa row, newest first, with no filter applied; the result is the same as
     * getAllPsas.
     */
    public ArrayList<Psa> getAllPsasToUpdate() {
        ArrayList<Psa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Psa psa = new Psa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getString(cursor.getColumnIndex("CRP")),
                cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                        cursor.getString(cursor.getColumnIndex("BSG2"))},
                cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(psa);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * All Psa rows ordered by "date" descending. The result is an empty list when the table is
     * empty.
     */
    public ArrayList<Psa> getAllPsas() {
        ArrayList<Psa> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "date DESC";
        Cursor cursor = db.query("Psa",
                new String[]{"*"}, null,
                null, null, null, orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Psa psa = new Psa(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getLong(cursor.getColumnIndex("date")),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getInt(cursor.getColumnIndex("score")),
                cursor.getString(cursor.getColumnIndex("CRP")),
                cursor.getString(cursor.getColumnIndex("CRP_DATE")),
                cursor.getString(cursor.getColumnIndex("ISG_DATE")),
                cursor.getString(cursor.getColumnIndex("BSG_DATE")),
                new String[] {cursor.getString(cursor.getColumnIndex("BSG1")),
                        cursor.getString(cursor.getColumnIndex("BSG2"))},
                cursor.getString(cursor.getColumnIndex("XRAY_DATE")),
                cursor.getInt(cursor.getColumnIndex("surveyId")),
                cursor.getInt(cursor.getColumnIndex("answerId")),
                cursor.getInt(cursor.getColumnIndex("version")));
            toReturn.add(psa);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P S A    Q U E S T I O N----------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(PsaQuestion psaQuestion) {
        // Upsert for Psa questions: an existing id is updated, anything else is inserted, and the
        // insert returns -1 on failure.
        if((psaQuestion.getId() != null) &&
                (getPsaQuestion(psaQuestion.getId()) != null)) {
            return update(psaQuestion);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestion, true);
        values.put("indexSelected", psaQuestion.getIndexSelected());
        values.put("psaId", psaQuestion.getPsaId());
        values.put("sort", psaQuestion.getSort());
        values.put("value", psaQuestion.getValue());
        return db.insert("PsaQuestion", null, values);
    }

    /**
     * Requires a non-null id. The return value is that id, not the number of rows changed.
     */
    public long update(PsaQuestion psaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psaQuestion, false);
        values.put("indexSelected", psaQuestion.getIndexSelected());
        values.put("psaId", psaQuestion.getPsaId());
        values.put("sort", psaQuestion.getSort());
        values.put("value", psaQuestion.getValue());
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psaQuestion.getId())};
        db.update("PsaQuestion", values, whereClause, whereArgs);
        return psaQuestion.getId();
    }

    /**
     * Removes the question with this id. A missing row is not an error, and the given id is
     * returned regardless.
     */
    public long delete(PsaQuestion psaQuestion) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "_id=?";
        String [] whereArgs = {String.valueOf(psaQuestion.getId())};
        db.delete("PsaQuestion", whereClause, whereArgs);
        return psaQuestion.getId();
    }

    /**
     * Returns null when no PsaQuestion row has this id.
     */
    public PsaQuestion getPsaQuestion(long id) {
        PsaQuestion toReturn = null;
        SQLiteDatabase db = getReadableDatabase();
        String selection = "_id=?";
        String [] selectionArgs = {String.valueOf(id)};
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs,null, null, null);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toReturn = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            break;
        }
        cursor.close();
        return toReturn;
    }

    /**
     * Questions across all Psa records in ascending "sort" order.
     */
    public ArrayList<PsaQuestion> getAllPsaQuestions() {
        ArrayList<PsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String orderBy = "sort ASC";
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, null,
                null, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PsaQuestion psaQuestion = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            toReturn.add(psaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    /**
     * The questions of one Psa record, ordered by "sort" ascending; an empty list when there are
     * none.
     */
    public ArrayList<PsaQuestion> getAllPsaQuestionsByPsa(long psaId) {
        ArrayList<PsaQuestion> toReturn = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selection = "psaId=?";
        String [] selectionArgs = {String.valueOf(psaId)};
        String orderBy = "sort ASC";
        Cursor cursor = db.query("PsaQuestion",
                new String[]{"*"}, selection,
                selectionArgs, null, null,orderBy);
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PsaQuestion psaQuestion = new PsaQuestion(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("indexSelected")),
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("value")),
                    cursor.getLong(cursor.getColumnIndex("psaId")));
            toReturn.add(psaQuestion);
        }
        cursor.close();
        return toReturn;
    }

    //----------------------------------------------------------------------------------------------------------------
    //-------------------------------------P s A S T A T U S----------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
    public long insert(PsAStatus psAStatus) {
        // Upsert for PsAStatus: an id with an existing row goes to update, anything else is
        // inserted.
        if((psAStatus.getId() != null) && (getPsAStatus(psAStatus.getId()) != null)) {
            return update(psAStatus);
        }
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = getCommonContentValues(psAStatus, true);
        // Stored as epoch milliseconds. getDate() must be non-null.
        values.put("date", psAStatus.getDate().getTime());
        values.put("description", psAStatus.getDesc());
        values.put("score", psAStatus.getScore());
        values.put("crp", psAStatus.getCrp());
        values.put("tenderScore", psAStatus.getTenderScore());
        values.put("swollenScore", psAStatus.getSwollenScore());
        // The two boolean flags are stored as SQLite integers, 1 for true and 0 for false. The
        // Dapsa readers turn the same column names back into booleans by comparing with 1.
        values.put("tender", psAStatus.isTender());
        values.put("swollen", psAStatus.isSwollen());
        values.put("rightHandTender", psAStatus.getRightHandTender());
        values.put("rightFootTender", psAStatus.getRightFootTender());
        values.put("leftHandTender", psAStatus.getLeftHandTender());
        values.put("leftFootTender", psAStatus.getLeftFootTender());
        values.put("rightHandSwollen", psAStatus.getRightHandSwollen());
        values.put("rightFootSwollen", psAStatus.getRightFootSwollen());
        values.put("leftHandSwollen", psAStatus.getLeftHandSwollen());
        values.put("leftFootSwollen", psAStatus.getLeftFootSwollen());
        values.put("diseaseActivity", psAStatus.getDiseaseActivity());
        values.put("diseasePain", psAStatus.getDiseasePain());
        values.put("surveyId", psAStatus.getSurveyId());
        values.put("answerId", psAStatus.getAnswerId());
        values.put("version", psAStatus.getVersion());
        // Writes to the "PsAStatus" table. The Dapsa readers above read the same column names from
        // the "Dapsa" table. Returns the new row id, or -1 if the insert failed.
        return db.insert("PsAStatus", null, values);
    }

}
