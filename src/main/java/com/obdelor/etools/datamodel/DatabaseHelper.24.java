package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.DermclciRQuestion;
import com.obdelor.etools.datamodel.objects.DermclciRQuestionResponse;
import com.obdelor.etools.datamodel.objects.Who5;
import com.obdelor.etools.datamodel.objects.Who5Question;
import com.obdelor.etools.datamodel.objects.Who5QuestionResponse;

import java.util.ArrayList;

/**
 * One SQLiteOpenHelper serves all questionnaire tables. Each entity gets the same
 * insert-or-update, update, delete and read methods. Column names are passed as strings and must
 * match the schema exactly: getColumnIndex returns -1 for an unknown name, and the cursor getters
 * then fail.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public ArrayList<ArrayList<DermclciRQuestion>> getAllDermclciRQuestionsByDermclciRDividedByPage(long dermclciRId) {
        ArrayList<ArrayList<DermclciRQuestion>> dermclciRQuestions = new ArrayList<>();

        // The grouping loop below only works because rows arrive ordered by page. Without "page
        // ASC", one page could be split into several inner lists.
        Cursor cursor = getReadableDatabase().query("DerclciRQuestion",
                new String[]{"*"},
                "dermclcirId=?",
                new String[]{String.valueOf(dermclciRId)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        // Grouping starts at page 0, so the first inner list holds the page-0 questions and stays
        // empty when none exist. For example, pages 1, 1, 2 give [[], [q1, q2], [q3]]; with pages
        // numbered 0..n without gaps, the outer index equals the page number.
        long page = 0L;
        ArrayList<DermclciRQuestion> pageDermclciRQuestions = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            DermclciRQuestion dermclciRQuestion = new DermclciRQuestion(cursor.getLong(cursor.getColumnIndex("_id")),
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

            // Start a new page group whenever the page number changes
            if (dermclciRQuestion.getPage() != page) {
                // A change of page closes the current group. The group is added even when it is
                // empty, which is how the leading empty list arises.
                dermclciRQuestions.add(pageDermclciRQuestions);
                page = dermclciRQuestion.getPage();
                pageDermclciRQuestions = new ArrayList<>();
            }
            pageDermclciRQuestions.add(dermclciRQuestion);

            cursor.moveToNext();
        }
        // The last group is never closed inside the loop, so it is added here. With no matching
        // rows the result is [[]], one empty page, never an empty outer list.
        dermclciRQuestions.add(pageDermclciRQuestions);

        cursor.close();

        return dermclciRQuestions;
    }

    public long insert(DermclciRQuestionResponse dermclciRQuestionResponse) {
        // A null id, or an id with no stored row, leads to an insert. An id that already exists is
        // routed to update, so calling insert twice with the same id never creates a duplicate
        // row.
        if (dermclciRQuestionResponse.getId() == null || (dermclciRQuestionResponse.getId() != null && getDermclciRQuestionResponse(dermclciRQuestionResponse.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(dermclciRQuestionResponse, true);
            // ContentValues stores Boolean values as 1/0 in SQLite. The readers rebuild them with
            // getInt(...) == 1, so any other stored number reads back as false.
            contentValues.put("selected", dermclciRQuestionResponse.isSelected());
            contentValues.put("sort", dermclciRQuestionResponse.getSort());
            contentValues.put("hasChildren", dermclciRQuestionResponse.isHasChildren());
            contentValues.put("value", dermclciRQuestionResponse.getValue());
            contentValues.put("score", dermclciRQuestionResponse.getScore());
            contentValues.put("dermclci_r_QuestionId", dermclciRQuestionResponse.getDermclciRQuestionId());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The
            // update branch instead returns the object's own id.
            return database.insert("DermclciRQuestionResponse", null, contentValues);
        } else {
            return update(dermclciRQuestionResponse);
        }
    }

    /**
     * The id must be non-null: the return statement unboxes it. The return value is that id, not
     * the number of rows changed, so a missing row goes unnoticed.
     */
    public long update(DermclciRQuestionResponse dermclciRQuestionResponse) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(dermclciRQuestionResponse, false);
        contentValues.put("selected", dermclciRQuestionResponse.isSelected());
        contentValues.put("sort", dermclciRQuestionResponse.getSort());
        contentValues.put("hasChildren", dermclciRQuestionResponse.isHasChildren());
        contentValues.put("value", dermclciRQuestionResponse.getValue());
        contentValues.put("score", dermclciRQuestionResponse.getScore());
        contentValues.put("dermclci_r_QuestionId", dermclciRQuestionResponse.getDermclciRQuestionId());
        database.update("DermclciRQuestionResponse", contentValues, "_id=?", new String[]{String.valueOf(dermclciRQuestionResponse.getId())});
        return dermclciRQuestionResponse.getId();
    }

    /**
     * Returns the object's id whether or not a row was deleted. A null id fails when it is unboxed
     * for the return.
     */
    public long delete(DermclciRQuestionResponse dermclciRQuestionResponse) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("DermclciRQuestionResponse", "_id=?", new String[]{String.valueOf(dermclciRQuestionResponse.getId())});
        return dermclciRQuestionResponse.getId();
    }

    /**
     * Returns null when no row has this id. The insert methods rely on that null to choose between
     * insert and update.
     */
    public DermclciRQuestionResponse getDermclciRQuestionResponse(long id) {
        DermclciRQuestionResponse dermclciRQuestionResponse = null;
        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Score is read as a double here, while question scores are read as ints.
            dermclciRQuestionResponse = new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId")));
        }
        cursor.close();

        return dermclciRQuestionResponse;
    }

    /**
     * Orders by sort across every question, so responses from different questions interleave by
     * their sort values.
     */
    public ArrayList<DermclciRQuestionResponse> getAllDermclciRQuestionResponses() {
        ArrayList<DermclciRQuestionResponse> dermclciRQuestionResponses = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dermclciRQuestionResponses.add(new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId"))));
            cursor.moveToNext();
        }
        cursor.close();

        return dermclciRQuestionResponses;

    }

    /**
     * Only the responses of one question, in ascending sort order. The result is an empty list
     * when there are none.
     */
    public ArrayList<DermclciRQuestionResponse> getAllDermclciRQuestionResponsesByDermclciRQuestion(long dermclciRQuestionId) {
        ArrayList<DermclciRQuestionResponse> dermclciRQuestionResponses = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("DermclciRQuestionResponse",
                new String[]{"*"},
                "dermclci_r_QuestionId=?",
                new String[]{String.valueOf(dermclciRQuestionId)},
                null,
                null,
                "sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dermclciRQuestionResponses.add(new DermclciRQuestionResponse(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                    cursor.getLong(cursor.getColumnIndex("sort")),
                    cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                    cursor.getString(cursor.getColumnIndex("value")),
                    cursor.getDouble(cursor.getColumnIndex("score")),
                    cursor.getLong(cursor.getColumnIndex("dermclci_r_QuestionId"))));
            cursor.moveToNext();
        }
        cursor.close();

        return dermclciRQuestionResponses;

    }

    public long insert(Who5 who5) {
        // The null check comes first, so getId() is unboxed for getWho5 only when it is non-null.
        if (who5.getId() == null || (who5.getId() != null && getWho5(who5.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5, true);
            // The date is stored as epoch milliseconds and must be non-null. getAllWho5s sorts on
            // this number, so newer entries have larger values.
            contentValues.put("date", who5.getDate().getTime());
            contentValues.put("description", who5.getDesc());
            contentValues.put("score", who5.getScore());
            contentValues.put("surveyId", who5.getSurveyId());
            contentValues.put("answerId", who5.getAnswerId());
            contentValues.put("version", who5.getVersion());
            return database.insert("Who5", null, contentValues);
        } else {
            return update(who5);
        }
    }

    public long update(Who5 who5) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(who5, false);
        contentValues.put("date", who5.getDate().getTime());
        contentValues.put("description", who5.getDesc());
        contentValues.put("score", who5.getScore());
        contentValues.put("surveyId", who5.getSurveyId());
        contentValues.put("answerId", who5.getAnswerId());
        contentValues.put("version", who5.getVersion());
        database.update("Who5", contentValues, "_id=?", new String[]{String.valueOf(who5.getId())});
        return who5.getId();
    }

    public long delete(Who5 who5) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Who5", "_id=?", new String[]{String.valueOf(who5.getId())});
        return who5.getId();
    }

    /**
     * Returns null when no row has this id. Date, surveyId, answerId and version come back as the
     * stored numbers.
     */
    public Who5 getWho5(long id) {
        Who5 who5 = null;
        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            who5 = new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version")));
        }
        cursor.close();

        return who5;
    }

    /**
     * Newest first, by the stored epoch-millisecond date.
     */
    public ArrayList<Who5> getAllWho5s() {
        ArrayList<Who5> who5s = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5s.add(new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5s;
    }

    /**
     * Reads the same rows and order as getAllWho5s, but surveyId, answerId and version are always
     * set to 0. Only id, date, description and score carry stored values.
     */
    public ArrayList<Who5> getAllWho5sToUpdate() {
        ArrayList<Who5> who5s = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "date DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The three trailing zeros replace the surveyId, answerId and version columns. They
            // are never read from the cursor.
            who5s.add(new Who5(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0));
            cursor.moveToNext();
        }
        cursor.close();

        return who5s;
    }

    /**
     * Same insert-or-update rule as the other entities. The boolean flags are stored as 1/0 and
     * read back with == 1.
     */
    public long insert(Who5Question who5Question) {
        if (who5Question.getId() == null || (who5Question.getId() != null && getWho5Question(who5Question.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5Question, true);
            contentValues.put("type", who5Question.getType());
            contentValues.put("page", who5Question.getPage());
            contentValues.put("sort", who5Question.getSort());
            contentValues.put("value", who5Question.getValue());
            contentValues.put("isShow", who5Question.isShow());
            contentValues.put("score", who5Question.getScore());
            contentValues.put("isShowChild", who5Question.isShowChild());
            contentValues.put("isTheLast", who5Question.isTheLast());
            contentValues.put("parentId", who5Question.getParentId());
            contentValues.put("parentResponseId", who5Question.getParentResponseId());
            contentValues.put("who5Id", who5Question.getWho5Id());
            return database.insert("Who5Question", null, contentValues);
        } else {
            return update(who5Question);
        }
    }

    public long update(Who5Question who5Question) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = getCommonContentValues(who5Question, false);
        contentValues.put("type", who5Question.getType());
        contentValues.put("page", who5Question.getPage());
        contentValues.put("sort", who5Question.getSort());
        contentValues.put("value", who5Question.getValue());
        contentValues.put("isShow", who5Question.isShow());
        contentValues.put("score", who5Question.getScore());
        contentValues.put("isShowChild", who5Question.isShowChild());
        contentValues.put("isTheLast", who5Question.isTheLast());
        contentValues.put("parentId", who5Question.getParentId());
        contentValues.put("parentResponseId", who5Question.getParentResponseId());
        contentValues.put("who5Id", who5Question.getWho5Id());
        database.update("Who5Question", contentValues, "_id=?", new String[]{String.valueOf(who5Question.getId())});
        return who5Question.getId();
    }

    public long delete(Who5Question who5Question) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("Who5Question", "_id=?", new String[]{String.valueOf(who5Question.getId())});
        return who5Question.getId();
    }

    /**
     * Returns null when no row has this id.
     */
    public Who5Question getWho5Question(long id) {
        Who5Question who5Question = null;
        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "_id=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            who5Question = new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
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
                    cursor.getLong(cursor.getColumnIndex("who5Id")));
        }
        cursor.close();

        return who5Question;
    }

    /**
     * All questions of every Who5, ordered by page and then by sort within a page.
     */
    public ArrayList<Who5Question> getAllWho5Questions() {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                null,
                null,
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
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
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;
    }

    /**
     * Questions of one Who5 in a flat list with page and sort order kept. See
     * getAllWho5QuestionsByWho5DividedByPage for the per-page split.
     */
    public ArrayList<Who5Question> getAllWho5QuestionsByWho5(long who5Id) {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "who5Id=?",
                new String[]{String.valueOf(who5Id)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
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
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;
    }

    /**
     * Direct children of one question only, not deeper descendants. They keep page/sort order.
     */
    public ArrayList<Who5Question> getAllWho5QuestionsByParent(long parentId) {
        ArrayList<Who5Question> who5Questions = new ArrayList<>();

        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "parentId=?",
                new String[]{String.valueOf(parentId)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            who5Questions.add(new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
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
                    cursor.getLong(cursor.getColumnIndex("who5Id"))));
            cursor.moveToNext();
        }
        cursor.close();

        return who5Questions;

    }

    public ArrayList<ArrayList<Who5Question>> getAllWho5QuestionsByWho5DividedByPage(long who5Id) {
        ArrayList<ArrayList<Who5Question>> who5Questions = new ArrayList<>();

        // The "page ASC" order is what keeps each page contiguous for the grouping loop.
        Cursor cursor = getReadableDatabase().query("Who5Question",
                new String[]{"*"},
                "who5Id=?",
                new String[]{String.valueOf(who5Id)},
                null,
                null,
                "page ASC, sort ASC");

        cursor.moveToFirst();
        // Same grouping as the DermclciR variant: the first inner list is for page 0 and is empty
        // when no question has page 0. For example, pages 1, 2 give [[], [q1], [q2]].
        long page = 0L;
        ArrayList<Who5Question> pageWho5Questions = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Who5Question who5Question = new Who5Question(cursor.getLong(cursor.getColumnIndex("_id")),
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
                    cursor.getLong(cursor.getColumnIndex("who5Id")));

            // Start a new page group whenever the page number changes
            if (who5Question.getPage() != page) {
                // An empty first group is still added when the first question's page is not 0.
                who5Questions.add(pageWho5Questions);
                page = who5Question.getPage();
                pageWho5Questions = new ArrayList<>();
            }
            pageWho5Questions.add(who5Question);

            cursor.moveToNext();
        }
        // Adds the trailing group. With no questions for this who5Id the result is [[]].
        who5Questions.add(pageWho5Questions);

        cursor.close();

        return who5Questions;

    }

    /**
     * A null id, or an id with no stored row, is inserted. An id that already exists goes to
     * update.
     */
    public long insert(Who5QuestionResponse who5QuestionResponse) {
        if (who5QuestionResponse.getId() == null || (who5QuestionResponse.getId() != null && getWho5QuestionResponse(who5QuestionResponse.getId()) == null)) {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = getCommonContentValues(who5QuestionResponse, true);
            contentValues.put("selected", who5QuestionResponse.isSelected());
            contentValues.put("sort", who5QuestionResponse.getSort());
            contentValues.put("hasChildren", who5QuestionResponse.isHasChildren());
            contentValues.put("value", who5QuestionResponse.getValue());
            contentValues.put("score", who5QuestionResponse.getScore());
            contentValues.put("who5_QuestionId", who5QuestionResponse.getWho5QuestionId());
            return database.insert("Who5QuestionResponse", null, contentValues);
        } else {
            return update(who5QuestionResponse);
        }
    }
}
