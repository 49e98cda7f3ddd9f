package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Easi;
import com.obdelor.etools.datamodel.objects.Scorad;

import java.util.ArrayList;

/**
 * Reads and writes the Scorad and Easi tables. Each column name appears separately in insert,
 * update and every reader, so a new or renamed column has to be changed in all of them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Saves a Scorad as an upsert keyed on its id. Returns the row id from SQLiteDatabase.insert,
     * which is -1 if the insert fails. When the update path is taken, it returns the object's own
     * id instead.
     */
    public long insert(Scorad scorad) {
        // The null check has to come first, because getScorad takes a primitive long and unboxing
        // a null id would throw. An object with a null id, or with an id that has no row, is
        // always inserted.
        if (scorad.getId() != null) {
            if (getScorad(scorad.getId()) != null) return update(scorad);
        }
        SQLiteDatabase db = getWritableDatabase();
        // Passes true here and false in update; these are the only two values the helper gets in
        // this class.
        ContentValues cv = getCommonContentValues(scorad, true);
        // The date must be non-null. It is stored as epoch milliseconds, which is what getScorad
        // and the "date DESC" ordering expect.
        cv.put("date", scorad.getDate().getTime());
        cv.put("description", scorad.getDesc());
        cv.put("score", scorad.getScore());
        // ContentValues stores the Boolean as 1 or 0, and the readers turn it back into a boolean
        // by comparing with 1.
        cv.put("underTwo", scorad.isUnderTwo());
        cv.put("areaHeadFront", scorad.getAreaHeadFront());
        cv.put("areaLeftArmFront", scorad.getAreaLeftArmFront());
        cv.put("areaRightArmFront", scorad.getAreaRightArmFront());
        cv.put("areaTrunkFront", scorad.getAreaTrunkFront());
        cv.put("areaGenital", scorad.getAreaGenital());
        cv.put("areaLeftLegFront", scorad.getAreaLeftLegFront());
        cv.put("areaRightLegFront", scorad.getAreaRightLegFront());
        cv.put("areaHeadBack", scorad.getAreaHeadBack());
        cv.put("areaLeftArmBack", scorad.getAreaLeftArmBack());
        cv.put("areaRightArmBack", scorad.getAreaRightArmBack());
        cv.put("areaTrunkBack", scorad.getAreaTrunkBack());
        cv.put("areaLeftLegBack", scorad.getAreaLeftLegBack());
        cv.put("areaRightLegBack", scorad.getAreaRightLegBack());
        cv.put("erythema", scorad.getErythema());
        cv.put("edema", scorad.getEdema());
        cv.put("oozing", scorad.getOozing());
        cv.put("excoriation", scorad.getExcoriation());
        cv.put("lichenification", scorad.getLichenification());
        cv.put("xerosis", scorad.getXerosis());
        cv.put("pruritus", scorad.getPruritus());
        cv.put("insomnia", scorad.getInsomnia());
        cv.put("oScore", scorad.getoScore());
        cv.put("surveyId", scorad.getSurveyId());
        cv.put("answerId", scorad.getAnswerId());
        cv.put("version", scorad.getVersion());
        return db.insert("Scorad", null, cv);
    }

    /**
     * Overwrites every listed column of the row whose _id matches the object's id. The id must be
     * non-null, because it is unboxed for the return value.
     */
    public long update(Scorad scorad) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = getCommonContentValues(scorad, false);
        cv.put("date", scorad.getDate().getTime());
        cv.put("description", scorad.getDesc());
        cv.put("score", scorad.getScore());
        cv.put("underTwo", scorad.isUnderTwo());
        cv.put("areaHeadFront", scorad.getAreaHeadFront());
        cv.put("areaLeftArmFront", scorad.getAreaLeftArmFront());
        cv.put("areaRightArmFront", scorad.getAreaRightArmFront());
        cv.put("areaTrunkFront", scorad.getAreaTrunkFront());
        cv.put("areaGenital", scorad.getAreaGenital());
        cv.put("areaLeftLegFront", scorad.getAreaLeftLegFront());
        cv.put("areaRightLegFront", scorad.getAreaRightLegFront());
        cv.put("areaHeadBack", scorad.getAreaHeadBack());
        cv.put("areaLeftArmBack", scorad.getAreaLeftArmBack());
        cv.put("areaRightArmBack", scorad.getAreaRightArmBack());
        cv.put("areaTrunkBack", scorad.getAreaTrunkBack());
        cv.put("areaLeftLegBack", scorad.getAreaLeftLegBack());
        cv.put("areaRightLegBack", scorad.getAreaRightLegBack());
        cv.put("erythema", scorad.getErythema());
        cv.put("edema", scorad.getEdema());
        cv.put("oozing", scorad.getOozing());
        cv.put("excoriation", scorad.getExcoriation());
        cv.put("lichenification", scorad.getLichenification());
        cv.put("xerosis", scorad.getXerosis());
        cv.put("pruritus", scorad.getPruritus());
        cv.put("insomnia", scorad.getInsomnia());
        cv.put("oScore", scorad.getoScore());
        cv.put("surveyId", scorad.getSurveyId());
        cv.put("answerId", scorad.getAnswerId());
        cv.put("version", scorad.getVersion());
        // The count of affected rows is discarded. If no row matches, nothing is written and the
        // id is still returned.
        db.update("Scorad", cv, "_id=?", new String[]{String.valueOf(scorad.getId())});
        return scorad.getId();
    }

    /**
     * Returns the object's id whether or not a row was actually deleted.
     */
    public long delete(Scorad scorad) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Scorad", "_id=?", new String[]{String.valueOf(scorad.getId())});
        return scorad.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public Scorad getScorad(long id) {
        Scorad scorad = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Scorad", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so isAfterLast is
        // what detects "not found".
        c.moveToFirst();
        // This constructor takes no surveyId, answerId or version. Those three stored columns are
        // therefore not read into the returned object.
        if (!c.isAfterLast()) scorad = new Scorad(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getDouble(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("underTwo")) == 1,
                c.getInt(c.getColumnIndex("areaHeadFront")),
                c.getInt(c.getColumnIndex("areaLeftArmFront")),
                c.getInt(c.getColumnIndex("areaRightArmFront")),
                c.getInt(c.getColumnIndex("areaTrunkFront")),
                c.getInt(c.getColumnIndex("areaGenital")),
                c.getInt(c.getColumnIndex("areaLeftLegFront")),
                c.getInt(c.getColumnIndex("areaRightLegFront")),
                c.getInt(c.getColumnIndex("areaHeadBack")),
                c.getInt(c.getColumnIndex("areaLeftArmBack")),
                c.getInt(c.getColumnIndex("areaRightArmBack")),
                c.getInt(c.getColumnIndex("areaTrunkBack")),
                c.getInt(c.getColumnIndex("areaLeftLegBack")),
                c.getInt(c.getColumnIndex("areaRightLegBack")),
                c.getInt(c.getColumnIndex("erythema")),
                c.getInt(c.getColumnIndex("edema")),
                c.getInt(c.getColumnIndex("oozing")),
                c.getInt(c.getColumnIndex("excoriation")),
                c.getInt(c.getColumnIndex("lichenification")),
                c.getInt(c.getColumnIndex("xerosis")),
                c.getInt(c.getColumnIndex("pruritus")),
                c.getInt(c.getColumnIndex("insomnia")),
                c.getDouble(c.getColumnIndex("oScore")));
        c.close();
        return scorad;
    }

    /**
     * Returns every Scorad, newest first, and an empty list for an empty table. Unlike getScorad,
     * it also reads surveyId, answerId and version.
     */
    public ArrayList<Scorad> getAllScorads() {
        ArrayList<Scorad> scorads = new ArrayList<Scorad>();
        SQLiteDatabase db = getReadableDatabase();
        // Dates are stored as epoch milliseconds, so numeric descending order is newest first.
        Cursor c = db.query("Scorad", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Scorad scorad = new Scorad(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("underTwo")) == 1,
                    c.getInt(c.getColumnIndex("areaHeadFront")),
                    c.getInt(c.getColumnIndex("areaLeftArmFront")),
                    c.getInt(c.getColumnIndex("areaRightArmFront")),
                    c.getInt(c.getColumnIndex("areaTrunkFront")),
                    c.getInt(c.getColumnIndex("areaGenital")),
                    c.getInt(c.getColumnIndex("areaLeftLegFront")),
                    c.getInt(c.getColumnIndex("areaRightLegFront")),
                    c.getInt(c.getColumnIndex("areaHeadBack")),
                    c.getInt(c.getColumnIndex("areaLeftArmBack")),
                    c.getInt(c.getColumnIndex("areaRightArmBack")),
                    c.getInt(c.getColumnIndex("areaTrunkBack")),
                    c.getInt(c.getColumnIndex("areaLeftLegBack")),
                    c.getInt(c.getColumnIndex("areaRightLegBack")),
                    c.getInt(c.getColumnIndex("erythema")),
                    c.getInt(c.getColumnIndex("edema")),
                    c.getInt(c.getColumnIndex("oozing")),
                    c.getInt(c.getColumnIndex("excoriation")),
                    c.getInt(c.getColumnIndex("lichenification")),
                    c.getInt(c.getColumnIndex("xerosis")),
                    c.getInt(c.getColumnIndex("pruritus")),
                    c.getInt(c.getColumnIndex("insomnia")),
                    c.getDouble(c.getColumnIndex("oScore")),
                    c.getInt(c.getColumnIndex("surveyId")),
                    c.getInt(c.getColumnIndex("answerId")),
                    c.getInt(c.getColumnIndex("version")));
            scorads.add(scorad);
            c.moveToNext();
        }
        c.close();
        return scorads;
    }

    /**
     * Reads the same rows in the same order as getAllScorads. However, surveyId, answerId and
     * version are always set to 0 here, whatever the table holds.
     */
    public ArrayList<Scorad> getAllScoradsToUpdate() {
        ArrayList<Scorad> scorads = new ArrayList<Scorad>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Scorad", new String[]{"*"}, null, null, null, null, "date DESC");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Scorad scorad = new Scorad(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("description")),
                    c.getDouble(c.getColumnIndex("score")),
                    c.getInt(c.getColumnIndex("underTwo")) == 1,
                    c.getInt(c.getColumnIndex("areaHeadFront")),
                    c.getInt(c.getColumnIndex("areaLeftArmFront")),
                    c.getInt(c.getColumnIndex("areaRightArmFront")),
                    c.getInt(c.getColumnIndex("areaTrunkFront")),
                    c.getInt(c.getColumnIndex("areaGenital")),
                    c.getInt(c.getColumnIndex("areaLeftLegFront")),
                    c.getInt(c.getColumnIndex("areaRightLegFront")),
                    c.getInt(c.getColumnIndex("areaHeadBack")),
                    c.getInt(c.getColumnIndex("areaLeftArmBack")),
                    c.getInt(c.getColumnIndex("areaRightArmBack")),
                    c.getInt(c.getColumnIndex("areaTrunkBack")),
                    c.getInt(c.getColumnIndex("areaLeftLegBack")),
                    c.getInt(c.getColumnIndex("areaRightLegBack")),
                    c.getInt(c.getColumnIndex("erythema")),
                    c.getInt(c.getColumnIndex("edema")),
                    c.getInt(c.getColumnIndex("oozing")),
                    c.getInt(c.getColumnIndex("excoriation")),
                    c.getInt(c.getColumnIndex("lichenification")),
                    c.getInt(c.getColumnIndex("xerosis")),
                    c.getInt(c.getColumnIndex("pruritus")),
                    c.getInt(c.getColumnIndex("insomnia")),
                    c.getDouble(c.getColumnIndex("oScore")),
                    0,
                    0,
                    0);
            scorads.add(scorad);
            c.moveToNext();
        }
        c.close();
        return scorads;
    }

    /**
     * Same upsert rule as insert(Scorad): an existing id routes to update, and any other case
     * inserts and returns the new row id or -1.
     */
    public long insert(Easi easi) {
        // The null check is required before getEasi unboxes the id.
        if (easi.getId() != null) {
            if (getEasi(easi.getId()) != null) return update(easi);
        }
        SQLiteDatabase db = getWritableDatabase();
        // The flag is true on insert and false on update, mirroring the Scorad path.
        ContentValues cv = getCommonContentValues(easi, true);
        // A null date throws here. Stored values are epoch milliseconds.
        cv.put("date", easi.getDate().getTime());
        cv.put("description", easi.getDesc());
        cv.put("score", easi.getScore());
        // Stored as 1 or 0, and read back in getEasi by comparing with 1.
        cv.put("underEight", easi.isUnderEight());
        cv.put("areaArms", easi.getAreaArms());
        cv.put("areaHead", easi.getAreaHead());
        cv.put("areaLegs", easi.getAreaLegs());
        cv.put("areaTrunk", easi.getAreaTrunk());
        cv.put("erythemaArms", easi.getErythemaArms());
        cv.put("erythemaHead", easi.getErythemaHead());
        cv.put("erythemaLegs", easi.getErythemaLegs());
        cv.put("erythemaTrunk", easi.getErythemaTrunk());
        cv.put("infiltrationArms", easi.getInfiltrationArms());
        cv.put("infiltrationHead", easi.getInfiltrationHead());
        cv.put("infiltrationLegs", easi.getInfiltrationLegs());
        cv.put("infiltrationTrunk", easi.getInfiltrationTrunk());
        cv.put("excoriationArms", easi.getExcoriationArms());
        cv.put("excoriationHead", easi.getExcoriationHead());
        cv.put("excoriationLegs", easi.getExcoriationLegs());
        cv.put("excoriationTrunk", easi.getExcoriationTrunk());
        cv.put("lichenificationArms", easi.getLichenificationArms());
        cv.put("lichenificationHead", easi.getLichenificationHead());
        cv.put("lichenificationLegs", easi.getLichenificationLegs());
        cv.put("lichenificationTrunk", easi.getLichenificationTrunk());
        cv.put("surveyId", easi.getSurveyId());
        cv.put("answerId", easi.getAnswerId());
        cv.put("version", easi.getVersion());
        return db.insert("Easi", null, cv);
    }

    /**
     * Overwrites the Easi row with a matching _id. The id must be non-null, and it is returned
     * even when no row matched.
     */
    public long update(Easi easi) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = getCommonContentValues(easi, false);
        cv.put("date", easi.getDate().getTime());
        cv.put("description", easi.getDesc());
        cv.put("score", easi.getScore());
        cv.put("underEight", easi.isUnderEight());
        cv.put("areaArms", easi.getAreaArms());
        cv.put("areaHead", easi.getAreaHead());
        cv.put("areaLegs", easi.getAreaLegs());
        cv.put("areaTrunk", easi.getAreaTrunk());
        cv.put("erythemaArms", easi.getErythemaArms());
        cv.put("erythemaHead", easi.getErythemaHead());
        cv.put("erythemaLegs", easi.getErythemaLegs());
        cv.put("erythemaTrunk", easi.getErythemaTrunk());
        cv.put("infiltrationArms", easi.getInfiltrationArms());
        cv.put("infiltrationHead", easi.getInfiltrationHead());
        cv.put("infiltrationLegs", easi.getInfiltrationLegs());
        cv.put("infiltrationTrunk", easi.getInfiltrationTrunk());
        cv.put("excoriationArms", easi.getExcoriationArms());
        cv.put("excoriationHead", easi.getExcoriationHead());
        cv.put("excoriationLegs", easi.getExcoriationLegs());
        cv.put("excoriationTrunk", easi.getExcoriationTrunk());
        cv.put("lichenificationArms", easi.getLichenificationArms());
        cv.put("lichenificationHead", easi.getLichenificationHead());
        cv.put("lichenificationLegs", easi.getLichenificationLegs());
        cv.put("lichenificationTrunk", easi.getLichenificationTrunk());
        cv.put("surveyId", easi.getSurveyId());
        cv.put("answerId", easi.getAnswerId());
        cv.put("version", easi.getVersion());
        db.update("Easi", cv, "_id=?", new String[]{String.valueOf(easi.getId())});
        return easi.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted.
     */
    public long delete(Easi easi) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Easi", "_id=?", new String[]{String.valueOf(easi.getId())});
        return easi.getId();
    }

    /**
     * Returns null when no Easi row has this id.
     */
    public Easi getEasi(long id) {
        Easi easi = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("Easi", new String[]{"*"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        // This constructor takes no surveyId, answerId or version, so those stored columns are not
        // read back here.
        if (!c.isAfterLast()) easi = new Easi(
                c.getLong(c.getColumnIndex("_id")),
                c.getLong(c.getColumnIndex("date")),
                c.getString(c.getColumnIndex("description")),
                c.getDouble(c.getColumnIndex("score")),
                c.getInt(c.getColumnIndex("underEight")) == 1,
                c.getInt(c.getColumnIndex("areaArms")),
                c.getInt(c.getColumnIndex("areaHead")),
                c.getInt(c.getColumnIndex("areaLegs")),
                c.getInt(c.getColumnIndex("areaTrunk")),
                c.getInt(c.getColumnIndex("erythemaArms")),
                c.getInt(c.getColumnIndex("erythemaHead")),
                c.getInt(c.getColumnIndex("erythemaLegs")),
                c.getInt(c.getColumnIndex("erythemaTrunk")),
                c.getInt(c.getColumnIndex("infiltrationArms")),
                c.getInt(c.getColumnIndex("infiltrationHead")),
                c.getInt(c.getColumnIndex("infiltrationLegs")),
                c.getInt(c.getColumnIndex("infiltrationTrunk")),
                c.getInt(c.getColumnIndex("excoriationArms")),
                c.getInt(c.getColumnIndex("excoriationHead")),
                c.getInt(c.getColumnIndex("excoriationLegs")),
                c.getInt(c.getColumnIndex("excoriationTrunk")),
                c.getInt(c.getColumnIndex("lichenificationArms")),
                c.getInt(c.getColumnIndex("lichenificationHead")),
                c.getInt(c.getColumnIndex("lichenificationLegs")),
                c.getInt(c.getColumnIndex("lichenificationTrunk")));
        c.close();
        return easi;
    }
}
