package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Pbi;
import com.obdelor.etools.datamodel.objects.PbiQuestion;
import com.obdelor.etools.datamodel.objects.Questionnaire;
import com.obdelor.etools.datamodel.objects.QuestionnaireDay;

import java.util.ArrayList;

/**
 * Insert, update, delete and query methods for questionnaires, questionnaire days, PBIs and PBI questions.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Acts as an upsert. If the id is set and a row with that id already exists, the call goes to
     * update and returns the existing id. Otherwise a new row is inserted and SQLite's insert
     * result is returned, which is -1 if the insert fails. A null id always takes the insert path.
     */
    public long insert(Questionnaire questionnaire) {
        if (questionnaire.getId() != null && getQuestionnaire(questionnaire.getId()) != null) {
            return update(questionnaire);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaire, true);

        values.put("name", questionnaire.getName());
        values.put("frequency", questionnaire.getFrequency());
        values.put("weeks", questionnaire.getWeeks());
        values.put("months", questionnaire.getMonths());
        // The time, start date and end date are stored as the long values from getTime() and read
        // back with getLong.
        values.put("time", questionnaire.getTime().getTime());
        // ContentValues stores these Booleans as the integers 1 and 0. The readers turn them back
        // into booleans by comparing with 1.
        values.put("notification", questionnaire.isNotification());
        values.put("alarm", questionnaire.isAlarm());
        values.put("name", questionnaire.getName());
        values.put("isMain", questionnaire.isMain());
        values.put("startDate", questionnaire.getStartDate().getTime());
        values.put("endDate", questionnaire.getEndDate().getTime());
        values.put("toolId", questionnaire.getToolId());

        long id = db.insert("Questionnaire", null, values);

        return id;
    }
    public long update(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaire, false);

        values.put("name", questionnaire.getName());
        values.put("frequency", questionnaire.getFrequency());
        values.put("weeks", questionnaire.getWeeks());
        values.put("months", questionnaire.getMonths());
        values.put("time", questionnaire.getTime().getTime());
        values.put("notification", questionnaire.isNotification());
        values.put("alarm", questionnaire.isAlarm());
        values.put("name", questionnaire.getName());
        values.put("isMain", questionnaire.isMain());
        values.put("startDate", questionnaire.getStartDate().getTime());
        values.put("endDate", questionnaire.getEndDate().getTime());
        values.put("toolId", questionnaire.getToolId());

        // The affected-row count is ignored, so the id is returned even when no row matched. The
        // id must not be null, because the Long is unboxed for the return value.
        db.update("Questionnaire", values, "_id=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    public long delete(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the id whether or not a row was deleted. The id must not be null, because it is
        // unboxed for the return value.
        db.delete("Questionnaire",
                "_id=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    public Questionnaire getQuestionnaire(long questionnaireId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // getColumnIndex returns -1 for a column the table lacks, and the getter then fails. So
        // every column named below must exist in the Questionnaire table.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(questionnaireId)}, null, null, null);

        cursor.moveToFirst();

        Questionnaire questionnaire = null;

        if (!cursor.isAfterLast()) {
            // Only the first matching row is read. Null is returned when the id is not found. A
            // boolean column counts as true only for the stored value 1.
            questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
        }

        // The cursor is closed only after the object has been built, because the getters read from
        // the open cursor.
        cursor.close();

        return questionnaire;
    }


    /**
     * Returns an empty list when the table has no rows. There is no ORDER BY, so the order of the
     * rows is not defined.
     */
    public ArrayList<Questionnaire> getAllQuestionnaires() {
        ArrayList<Questionnaire> questionnaireList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, null,
                null, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Questionnaire questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
            questionnaireList.add(questionnaire);
        }
        cursor.close();

        return questionnaireList;
    }

    public ArrayList<Questionnaire> getAllQuestionnairesByTool(long toolId) {
        ArrayList<Questionnaire> questionnaireList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Only questionnaires whose toolId equals the argument are returned, and the list is empty
        // when there are none. The order of the rows is not defined.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "toolId=?",
                new String[]{String.valueOf(toolId)}, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Questionnaire questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
            questionnaireList.add(questionnaire);
        }
        cursor.close();

        return questionnaireList;
    }

    public Questionnaire getMainQuestionnaireByTool(long toolId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // There is no ORDER BY. If several rows of the tool have isMain set, which one comes first
        // is not defined, and only that first row is used. Returns null when the tool has no main
        // questionnaire.
        Cursor cursor = db.query("Questionnaire", new String[]{"*"}, "isMain= 1 AND toolId=?",
                new String[]{String.valueOf(toolId)}, null, null, null);

        cursor.moveToFirst();

        Questionnaire questionnaire = null;

        if (!cursor.isAfterLast()) {
            questionnaire = new Questionnaire(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("frequency"))
                    , cursor.getInt(cursor.getColumnIndex("weeks"))
                    , cursor.getInt(cursor.getColumnIndex("months"))
                    , cursor.getLong(cursor.getColumnIndex("time"))
                    , (cursor.getInt(cursor.getColumnIndex("notification")) == 1)
                    , (cursor.getInt(cursor.getColumnIndex("alarm")) == 1)
                    , cursor.getString(cursor.getColumnIndex("name"))
                    , (cursor.getInt(cursor.getColumnIndex("isMain")) == 1)
                    , cursor.getLong(cursor.getColumnIndex("startDate"))
                    , cursor.getLong(cursor.getColumnIndex("endDate"))
                    , cursor.getLong(cursor.getColumnIndex("toolId")));
        }

        cursor.close();

        return questionnaire;
    }

    public long insert(QuestionnaireDay questionnaireDay) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (questionnaireDay.getId() != null && getQuestionnaireDay(questionnaireDay.getId()) != null) {
            return update(questionnaireDay);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaireDay, true);

        values.put("day", questionnaireDay.getDay());
        values.put("questionnaireId", questionnaireDay.getQuestionnaireId());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("QuestionnaireDay", null, values);

        return id;
    }
    public long update(QuestionnaireDay questionnaireDay) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(questionnaireDay, false);

        values.put("day", questionnaireDay.getDay());
        values.put("questionnaireId", questionnaireDay.getQuestionnaireId());

        // The row count is ignored, and the id is returned even if no day matched. A null id fails
        // on unboxing.
        db.update("QuestionnaireDay", values, "_id=?", new String[]{String.valueOf(questionnaireDay.getId())});

        return questionnaireDay.getId();
    }

    public long delete(QuestionnaireDay questionnaireDay) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("QuestionnaireDay",
                "_id=?", new String[]{String.valueOf(questionnaireDay.getId())});

        return questionnaireDay.getId();
    }

    /**
     * Removes every day row that belongs to the questionnaire but leaves the questionnaire row
     * itself. Returns the questionnaire id whether or not any day was deleted.
     */
    public long deleteByQuestionnaire(Questionnaire questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("QuestionnaireDay",
                "questionnaireId=?", new String[]{String.valueOf(questionnaire.getId())});

        return questionnaire.getId();
    }

    /**
     * Returns null when no day has this id.
     */
    public QuestionnaireDay getQuestionnaireDay(long questionnaireDayId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(questionnaireDayId)}, null, null, null);

        cursor.moveToFirst();

        QuestionnaireDay questionnaire = null;

        if (!cursor.isAfterLast()) {
            questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
        }

        cursor.close();

        return questionnaire;
    }

    public ArrayList<QuestionnaireDay> getAllQuestionnaireDays() {
        ArrayList<QuestionnaireDay> questionnaireDayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, null,
                null, null, null, null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            QuestionnaireDay questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
            questionnaireDayList.add(questionnaire);
        }
        cursor.close();

        return questionnaireDayList;
    }

    public ArrayList<QuestionnaireDay> getAllQuestionnaireDaysByQuestionnaire(long questionnaireId) {
        ArrayList<QuestionnaireDay> questionnaireDayList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();


        // Days come back sorted by the day column in ascending order. For example, stored days 5,
        // 1 and 3 are returned as 1, 3 and 5.
        Cursor cursor = db.query("QuestionnaireDay", new String[]{"*"}, "questionnaireId=?",
                new String[]{String.valueOf(questionnaireId)}, null, null, "day ASC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            QuestionnaireDay questionnaire = new QuestionnaireDay(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("day"))
                    , cursor.getLong(cursor.getColumnIndex("questionnaireId")));
            questionnaireDayList.add(questionnaire);
        }
        cursor.close();

        return questionnaireDayList;
    }


    public long insert(Pbi pbi) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (pbi.getId() != null && getPbi(pbi.getId()) != null) {
            return update(pbi);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbi, true);

        // The date is stored as the long from getTime() and read back with getLong in the readers
        // below.
        values.put("date", pbi.getDate().getTime());
        values.put("description", pbi.getDesc());
        values.put("pbq", pbi.getPbq());
        values.put("pnq", pbi.getPnq());
        values.put("score", pbi.getScore());
        values.put("dontKnowTreatment", pbi.isDontKnowTreatment());
        values.put("dontKnowSinceWhen", pbi.isDontKnowSinceWhen());
        values.put("sinceWhen", pbi.getSinceWhen());
        values.put("treatment", pbi.getTreatment());
        values.put("surveyId", pbi.getSurveyId());
        values.put("answerId", pbi.getAnswerId());
        values.put("version", pbi.getVersion());


        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("Pbi", null, values);

        return id;
    }
    public long update(Pbi pbi) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbi, false);

        values.put("date", pbi.getDate().getTime());
        values.put("description", pbi.getDesc());
        values.put("pbq", pbi.getPbq());
        values.put("pnq", pbi.getPnq());
        values.put("score", pbi.getScore());
        values.put("dontKnowTreatment", pbi.isDontKnowTreatment());
        values.put("dontKnowSinceWhen", pbi.isDontKnowSinceWhen());
        values.put("sinceWhen", pbi.getSinceWhen());
        values.put("treatment", pbi.getTreatment());
        values.put("surveyId", pbi.getSurveyId());
        values.put("answerId", pbi.getAnswerId());
        values.put("version", pbi.getVersion());

        // The row count is ignored, and the id is returned even if no Pbi matched. A null id fails
        // on unboxing.
        db.update("Pbi", values, "_id=?", new String[]{String.valueOf(pbi.getId())});

        return pbi.getId();
    }

    public long delete(Pbi pbi) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("Pbi",
                "_id=?", new String[]{String.valueOf(pbi.getId())});

        return pbi.getId();
    }

    /**
     * Returns null when no Pbi has this id.
     */
    public Pbi getPbi(long pbiId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Pbi", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(pbiId)}, null, null, null);

        cursor.moveToFirst();

        Pbi result = null;

        if (!cursor.isAfterLast()) {
            result = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , cursor.getInt(cursor.getColumnIndex("surveyId"))
                    , cursor.getInt(cursor.getColumnIndex("answerId"))
                    , cursor.getInt(cursor.getColumnIndex("version")));
        }

        cursor.close();

        return result;
    }

    public ArrayList<Pbi> getAllPbis() {
        ArrayList<Pbi> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Sorted by the stored date value in descending order, so the newest entry comes first.
        Cursor cursor = db.query("Pbi", new String[]{"*"}, null,
                null, null, null, "date DESC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Pbi pbi = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , cursor.getInt(cursor.getColumnIndex("surveyId"))
                    , cursor.getInt(cursor.getColumnIndex("answerId"))
                    , cursor.getInt(cursor.getColumnIndex("version")));
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }

    /**
     * Reads the same rows, in the same newest-first order, as getAllPbis. The stored surveyId,
     * answerId and version columns are not read.
     */
    public ArrayList<Pbi> getAllPbisToUpdate() {
        ArrayList<Pbi> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Pbi", new String[]{"*"}, null,
                null, null, null, "date DESC");

        // survey id, answer id and version are left at 0
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Pbi pbi = new Pbi(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getLong(cursor.getColumnIndex("date"))
                    , cursor.getString(cursor.getColumnIndex("description"))
                    , cursor.getInt(cursor.getColumnIndex("pbq"))
                    , cursor.getInt(cursor.getColumnIndex("pnq"))
                    , cursor.getDouble(cursor.getColumnIndex("score"))
                    , cursor.getInt(cursor.getColumnIndex("dontKnowTreatment")) == 1
                    , cursor.getInt(cursor.getColumnIndex("dontKnowSinceWhen")) == 1
                    , cursor.getString(cursor.getColumnIndex("sinceWhen"))
                    , cursor.getString(cursor.getColumnIndex("treatment"))
                    , 0, 0, 0);
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }

    public long insert(PbiQuestion pbiQuestion) {
        // Same upsert rule as insert(Questionnaire): an existing id is updated and returned, and
        // anything else is inserted.
        if (pbiQuestion.getId() != null && getPbiQuestion(pbiQuestion.getId()) != null) {
            return update(pbiQuestion);
        }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbiQuestion, true);

        values.put("indexSelected", pbiQuestion.getIndexSelected());
        values.put("pbiId", pbiQuestion.getPbiId());
        values.put("sort", pbiQuestion.getSort());
        values.put("value", pbiQuestion.getValue());

        // Returns the new row id, or -1 if SQLite rejects the insert.
        long id = db.insert("PbiQuestion", null, values);

        return id;
    }
    public long update(PbiQuestion pbiQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = getCommonContentValues(pbiQuestion, false);

        values.put("indexSelected", pbiQuestion.getIndexSelected());
        values.put("pbiId", pbiQuestion.getPbiId());
        values.put("sort", pbiQuestion.getSort());
        values.put("value", pbiQuestion.getValue());

        // The row count is ignored, and the id is returned even if no question matched. A null id
        // fails on unboxing.
        db.update("PbiQuestion", values, "_id=?", new String[]{String.valueOf(pbiQuestion.getId())});

        return pbiQuestion.getId();
    }

    public long delete(PbiQuestion pbiQuestion) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("PbiQuestion",
                "_id=?", new String[]{String.valueOf(pbiQuestion.getId())});

        return pbiQuestion.getId();
    }

    /**
     * Returns null when no question has this id.
     */
    public PbiQuestion getPbiQuestion(long pbiQuestionId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, "_id=?",
                new String[]{String.valueOf(pbiQuestionId)}, null, null, null);

        cursor.moveToFirst();

        PbiQuestion result = null;

        if (!cursor.isAfterLast()) {
            // The constructor takes sort before value and pbiId last, which differs from the order
            // the columns are written in. Keep the argument positions aligned when either side
            // changes.
            result = new PbiQuestion(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("indexSelected"))
                    , cursor.getLong(cursor.getColumnIndex("sort"))
                    , cursor.getInt(cursor.getColumnIndex("value"))
                    , cursor.getLong(cursor.getColumnIndex("pbiId")));
        }

        cursor.close();

        return result;
    }

    public ArrayList<PbiQuestion> getAllPbiQuestions() {
        ArrayList<PbiQuestion> pbis = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Returns the questions of all Pbis together. They are sorted by the sort column across
        // the whole table and are neither grouped nor filtered by pbiId.
        Cursor cursor = db.query("PbiQuestion", new String[]{"*"}, null,
                null, null, null, "sort ASC");

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            PbiQuestion pbi = new PbiQuestion(cursor.getLong(cursor.getColumnIndex("_id"))
                    , cursor.getInt(cursor.getColumnIndex("indexSelected"))
                    , cursor.getLong(cursor.getColumnIndex("sort"))
                    , cursor.getInt(cursor.getColumnIndex("value"))
                    , cursor.getLong(cursor.getColumnIndex("pbiId")));
            pbis.add(pbi);
        }
        cursor.close();

        return pbis;
    }



}
