package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.HSTool;
import com.obdelor.etools.datamodel.objects.PsAStatus;
import com.obdelor.etools.datamodel.objects.PsAStatusQuestion;

import java.util.ArrayList;

/**
 * Maps the model objects to their SQLite tables and back. Every lookup binds the id as a "?"
 * argument, and each table is keyed by "_id". The helper keeps its database connection open
 * between calls, so these methods close only their cursors.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

// UPDATE/DELETE: PsAStatus

public long update(PsAStatus object) {
    // Rewrites every column of the existing PsAStatus row with this id. The returned id is the
    // object's own whether or not a row matched, so callers cannot tell from it that nothing was
    // updated.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = getCommonContentValues(object, false);
    // Dates are stored as epoch milliseconds and read back with getLong, so ordering on "date" is
    // chronological.
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("score", object.getScore());
    values.put("crp", object.getCrp());
    values.put("tenderScore", object.getTenderScore());
    values.put("swollenScore", object.getSwollenScore());
    // Booleans are bound as 1 or 0. The readers treat only 1 as true.
    values.put("tender", object.isTender());
    values.put("swollen", object.isSwollen());
    values.put("rightHandTender", object.getRightHandTender());
    values.put("rightFootTender", object.getRightFootTender());
    values.put("leftHandTender", object.getLeftHandTender());
    values.put("leftFootTender", object.getLeftFootTender());
    values.put("rightHandSwollen", object.getRightHandSwollen());
    values.put("rightFootSwollen", object.getRightFootSwollen());
    values.put("leftHandSwollen", object.getLeftHandSwollen());
    values.put("leftFootSwollen", object.getLeftFootSwollen());
    values.put("diseaseActivity", object.getDiseaseActivity());
    values.put("diseasePain", object.getDiseasePain());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());
    db.update("PsAStatus", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public long delete(PsAStatus object) {
    // Returns the given id even when no row had it.
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("PsAStatus", "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public PsAStatus getPsAStatus(long id) {
    // Returns null when no row has this id.
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor c = db.query("PsAStatus",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);
    c.moveToFirst();
    PsAStatus object = null;
    if(!c.isAfterLast()) {
        // Columns are looked up by name, so the table's column order does not matter, but the
        // argument order must match the PsAStatus constructor. A column name missing from the
        // table gives index -1, and the read fails.
        object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
    }
    // The cursor is closed before returning; the object already holds the values read from it.
    c.close();
    return object;
}

public ArrayList<PsAStatus> getAllPsAStatusToUpdate() {
    // get from data base
    ArrayList<PsAStatus> objects = new ArrayList<PsAStatus>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Reads every row with no filter, newest date first.
    Cursor c = db.query("PsAStatus",new String[] {"*"}, null,
            null, null, null, "date DESC");
    c.moveToFirst();
    // On an empty table, isAfterLast is already true after moveToFirst, so an empty list is
    // returned.
    while (!c.isAfterLast()) {
        PsAStatus object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

public ArrayList<PsAStatus> getAllPsAStatus() {
    // get from data base
    ArrayList<PsAStatus> objects = new ArrayList<PsAStatus>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Same query and ordering as getAllPsAStatusToUpdate, newest first.
    Cursor c = db.query("PsAStatus",new String[] {"*"}, null,
            null, null, null, "date DESC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatus object = new PsAStatus(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("crp")),
                c.getInt(c.getColumnIndex("tenderScore")),
                c.getInt(c.getColumnIndex("swollenScore")),
                (c.getInt(c.getColumnIndex("tender")) == 1),
                (c.getInt(c.getColumnIndex("swollen")) == 1),
                c.getInt(c.getColumnIndex("rightHandTender")),
                c.getInt(c.getColumnIndex("rightFootTender")),
                c.getInt(c.getColumnIndex("leftHandTender")),
                c.getInt(c.getColumnIndex("leftFootTender")),
                c.getInt(c.getColumnIndex("rightHandSwollen")),
                c.getInt(c.getColumnIndex("rightFootSwollen")),
                c.getInt(c.getColumnIndex("leftHandSwollen")),
                c.getInt(c.getColumnIndex("leftFootSwollen")),
                c.getInt(c.getColumnIndex("diseaseActivity")),
                c.getInt(c.getColumnIndex("diseasePain")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

// INSERT/UPDATE/DELETE: PsAStatusQuestion

public long insert(PsAStatusQuestion object) {
    // Acts as an upsert. An object whose id is already stored is updated instead, and the update
    // returns the object's id. An object with no id, or with an id that is not stored yet, gets a
    // new row.
    if((object.getId() != null) &&
            (getPsAStatusQuestion(object.getId()) != null)) {
        return update(object);
    }

    SQLiteDatabase db = this.getWritableDatabase();
    // The flag passed here is true, while update passes false for the same object type.
    ContentValues values = getCommonContentValues(object, true);
    values.put("indexSelected", object.getIndexSelected());
    values.put("psastatusId", object.getPsAStatusId());
    values.put("sort", object.getSort());
    values.put("value", object.getValue());
    // Returns the new row id, or -1 if the insert failed.
    return db.insert("PsAStatusQuestion", null, values);
}

public long update(PsAStatusQuestion object) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = getCommonContentValues(object, false);
    values.put("indexSelected", object.getIndexSelected());
    values.put("psastatusId", object.getPsAStatusId());
    values.put("sort", object.getSort());
    values.put("value", object.getValue());
    db.update("PsAStatusQuestion", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

/**
 * Returns the given id even when no row had it.
 */
public long delete(PsAStatusQuestion object) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("PsAStatusQuestion",
            "_id=?",
            new String[] { String.valueOf(object.getId()) });
    return object.getId();
}

public PsAStatusQuestion getPsAStatusQuestion(long id) {
    SQLiteDatabase db = this.getReadableDatabase();
    // Returns null when no question has this id.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);
    c.moveToFirst();
    PsAStatusQuestion object = null;
    if(!c.isAfterLast()) {
        // Columns are looked up by name, but the argument order must match the PsAStatusQuestion
        // constructor: id, indexSelected, sort, value, psastatusId. This is not the order in which
        // insert writes them.
        object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
    }
    c.close();
    return object;
}

public ArrayList<PsAStatusQuestion> getAllPsAStatusQuestions() {
    // get from data base
    ArrayList<PsAStatusQuestion> objects = new ArrayList<PsAStatusQuestion>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Ordered by "sort" ascending across all statuses, so questions of different statuses are
    // interleaved.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, null,
            null, null, null, "sort ASC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatusQuestion object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}

public ArrayList<PsAStatusQuestion> getAllPsAStatusQuestionsByPsAStatus(long psaStatusId) {
    // get from data base
    ArrayList<PsAStatusQuestion> objects = new ArrayList<PsAStatusQuestion>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Returns only the questions of one status, in their "sort" order. An unknown status id yields
    // an empty list.
    Cursor c = db.query("PsAStatusQuestion",new String[] {"*"}, "psastatusId=?",
            new String[]{String.valueOf(psaStatusId)}, null, null, "sort ASC");
    c.moveToFirst();
    while (!c.isAfterLast()) {
        PsAStatusQuestion object = new PsAStatusQuestion(c.getLong(c.getColumnIndex("_id")),
                c.getInt(c.getColumnIndex("indexSelected")),
                c.getLong(c.getColumnIndex("sort")),
                c.getInt(c.getColumnIndex("value")),
                c.getLong(c.getColumnIndex("psastatusId")));
        objects.add(object);
        c.moveToNext();
    }
    c.close();
    return objects;
}


// INSERT/UPDATE/DELETE: HSTool

public long insert(HSTool object) {

    // Follows the same upsert rule as PsAStatusQuestion: a stored id is updated, and anything else
    // is inserted as a new row.
    if((object.getId() != null) &&
            (getHSTool(object.getId()) != null)) {
        return update(object);
    }
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = getCommonContentValues(object, true);
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("areaFace", object.getAreaFace());
    values.put("areaLeftAxilla", object.getAreaLeftAxilla());
    values.put("areaRightAxilla", object.getAreaRightAxilla());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaGenital", object.getAreaGenital());
    values.put("areaLeftBreast", object.getAreaRightBreast());
    values.put("areaRightBreast", object.getAreaLeftBreast());
    values.put("areaLeftGroin", object.getAreaLeftGroin());
    values.put("areaRightGroin", object.getAreaRightGroin());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaScalp", object.getAreaScalp());
    values.put("areaLeftArmBack", object.getAreaLeftArmBack());
    values.put("areaRightArmBack", object.getAreaRightArmBack());
    values.put("areaLeftGluteus", object.getAreaLeftGluteus());
    values.put("areaRightGluteus", object.getAreaRightGluteus());
    values.put("areaPerianal", object.getAreaPerianal());
    // The leg columns are filled from the LegBack getters. getHSTool reads them back under these
    // column names.
    values.put("areaLeftLeg", object.getAreaLeftLegBack());
    values.put("areaRightLeg", object.getAreaRightLegBack());
    values.put("hurley", object.getHurley());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());

    // Every HSTool method uses the table name "HStools"; a renamed table must be changed in all of
    // them.
    return db.insert("HStools", null, values);
}

/**
 * Rewrites all columns of the HSTool row with this id. The id is returned even if no row matched.
 */
public long update(HSTool object) {
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues values = getCommonContentValues(object, false);
    values.put("date", object.getDate().getTime());
    values.put("description", object.getDesc());
    values.put("areaFace", object.getAreaFace());
    values.put("areaLeftAxilla", object.getAreaLeftAxilla());
    values.put("areaRightAxilla", object.getAreaRightAxilla());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaGenital", object.getAreaGenital());
    values.put("areaLeftBreast", object.getAreaRightBreast());
    values.put("areaRightBreast", object.getAreaLeftBreast());
    values.put("areaLeftGroin", object.getAreaLeftGroin());
    values.put("areaRightGroin", object.getAreaRightGroin());
    values.put("areaTrunkFront", object.getAreaTrunkFront());
    values.put("areaScalp", object.getAreaScalp());
    values.put("areaLeftArmBack", object.getAreaLeftArmBack());
    values.put("areaRightArmBack", object.getAreaRightArmBack());
    values.put("areaLeftGluteus", object.getAreaLeftGluteus());
    values.put("areaRightGluteus", object.getAreaRightGluteus());
    values.put("areaPerianal", object.getAreaPerianal());
    values.put("areaLeftLeg", object.getAreaLeftLegBack());
    values.put("areaRightLeg", object.getAreaRightLegBack());
    values.put("hurley", object.getHurley());
    values.put("surveyId", object.getSurveyId());
    values.put("answerId", object.getAnswerId());
    values.put("version", object.getVersion());

    db.update("HStools", values, "_id=?", new String[]{String.valueOf(object.getId())});
    return object.getId();
}

public long delete(HSTool object) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("HStools",
        "_id=?",
        new String[] { String.valueOf(object.getId()) });
    return object.getId();
}

public HSTool getHSTool(long id) {
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor c = db.query("HStools",new String[] {"*"}, "_id=?",
            new String[] { String.valueOf(id)}, null, null, null);

    c.moveToFirst();
    HSTool object = null;
    if(!c.isAfterLast()) {
        // Columns are read by name, but the argument order must match the HSTool constructor,
        // which takes areaScalp directly after areaRightGroin.
        object = new HSTool(c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getInt(c.getColumnIndex("areaFace")),
                c.getInt(c.getColumnIndex("areaLeftAxilla")),
                c.getInt(c.getColumnIndex("areaRightAxilla")),
                c.getInt(c.getColumnIndex("areaTrunkFront")),
                c.getInt(c.getColumnIndex("areaGenital")),
                c.getInt(c.getColumnIndex("areaLeftBreast")),
                c.getInt(c.getColumnIndex("areaRightBreast")),
                c.getInt(c.getColumnIndex("areaLeftGroin")),
                c.getInt(c.getColumnIndex("areaRightGroin")),
                c.getInt(c.getColumnIndex("areaScalp")),
                c.getInt(c.getColumnIndex("areaLeftArmBack")),
                c.getInt(c.getColumnIndex("areaRightArmBack")),
                c.getInt(c.getColumnIndex("areaLeftGluteus")),
                c.getInt(c.getColumnIndex("areaRightGluteus")),
                c.getInt(c.getColumnIndex("areaPerianal")),
                c.getInt(c.getColumnIndex("areaLeftLeg")),
                c.getInt(c.getColumnIndex("areaRightLeg")),
                c.getInt(c.getColumnIndex("hurley")),
                c.getInt(c.getColumnIndex("surveyId")),
                c.getInt(c.getColumnIndex("answerId")),
                c.getInt(c.getColumnIndex("version")));
    }
    c.close();
    return object;
}

}
