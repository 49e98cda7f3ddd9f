package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Gad2QuestionResponse;
import com.obdelor.etools.datamodel.objects.Phq2;
import com.obdelor.etools.datamodel.objects.Phq2Question;
import com.obdelor.etools.datamodel.objects.Phq2QuestionResponse;
import com.obdelor.etools.datamodel.objects.Salben;

import java.util.ArrayList;

/**
 * This class reads and writes the Phq2, Phq2Question, Phq2QuestionResponse, Gad2QuestionResponse
 * and Salben tables. Every insert doubles as an upsert keyed on _id. Every read selects "*" and
 * maps columns by name, so the names used here must match the schema exactly.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

    public ArrayList<Gad2QuestionResponse> getAllGad2QuestionResponsesByGad2Question(long gad2QuestionId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Gad2QuestionResponse> gad2QuestionResponses = new ArrayList<Gad2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String whereClause = "gad2_QuestionId=?";
        String[] whereArgs = new String[] {
            String.valueOf(gad2QuestionId)
        };
        // Responses come back in ascending sort order. Rows with equal sort values have no
        // guaranteed order between them.
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Gad2QuestionResponse",
            proj,
            whereClause,
            whereArgs,
            null,
            null,
            orderBy
        );

        // On an empty result the cursor sits after the last row straight away, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Gad2QuestionResponse gad2QuestionResponse = new Gad2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("gad2_QuestionId"))
            );

            gad2QuestionResponses.add(gad2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return gad2QuestionResponses;
    }

    public long insert(Phq2 phq2)
    {
        // This works as an upsert. An object whose id already has a stored row is routed to
        // update, and its id is returned. A null id, or an id with no stored row, falls through to
        // a plain insert.
        if(phq2.getId() != null) {
            if(this.getPhq2(phq2.getId()) != null) {
                return this.update(phq2);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // This column list must stay in step with update(Phq2) and with the reads in getPhq2 and
        // getAllPhq2s. Otherwise a value written under one name is never read back.
        ContentValues contentValues = getCommonContentValues(phq2, true);
        // The date is stored as epoch milliseconds, so getDate must not return null. getPhq2 reads
        // it back as a long.
        contentValues.put("date", phq2.getDate().getTime());
        contentValues.put("description", phq2.getDesc());
        contentValues.put("score", phq2.getScore());
        contentValues.put("surveyId", phq2.getSurveyId());
        contentValues.put("answerId", phq2.getAnswerId());
        contentValues.put("version", phq2.getVersion());

        // This returns the new row id, or -1 when SQLiteDatabase.insert fails.
        return sqLiteDatabase.insert("Phq2", null, contentValues);
    }

    public long update(Phq2 phq2)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2, false);
        contentValues.put("date", phq2.getDate().getTime());
        contentValues.put("description", phq2.getDesc());
        contentValues.put("score", phq2.getScore());
        contentValues.put("surveyId", phq2.getSurveyId());
        contentValues.put("answerId", phq2.getAnswerId());
        contentValues.put("version", phq2.getVersion());

        sqLiteDatabase.update(
            "Phq2",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2.getId())
            }
        );

        // The object's id is returned whether or not any row matched. An id with no stored row
        // changes nothing and is still returned. A null id matches no row and then throws when it
        // is unboxed for the return value.
        return phq2.getId();
    }

    public long delete(Phq2 phq2)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2",
            "_id=?",
            new String[] {
                String.valueOf(phq2.getId())
            }
        );

        // The same return rule as update applies: the id comes back even when no row was deleted.
        return phq2.getId();
    }

    /**
     * This returns null when no row has this id. The insert methods rely on that null to choose
     * between insert and update.
     */
    public Phq2 getPhq2(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2 phq2 = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // getColumnIndex gives -1 for a column the table lacks, so a renamed column fails here
            // at read time rather than at query time.
            phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );
        }

        cursor.close();
        return phq2;
    }

    public ArrayList<Phq2> getAllPhq2s()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2> phq2s = new ArrayList<Phq2>();
        String[] proj = new String[] {"*"};
        // Newest entries come first.
        String orderBy = "date DESC";

        Cursor cursor = db.query(
            "Phq2",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2 phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    cursor.getInt(cursor.getColumnIndex("surveyId")),
                    cursor.getInt(cursor.getColumnIndex("answerId")),
                    cursor.getInt(cursor.getColumnIndex("version"))
            );

            phq2s.add(phq2);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2s;
    }

    public ArrayList<Phq2> getAllPhq2sToUpdate()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2> phq2s = new ArrayList<Phq2>();
        String[] proj = new String[] {"*"};
        // This uses the same ordering and the same unfiltered query as getAllPhq2s; only the
        // mapping below differs.
        String orderBy = "date DESC";

        Cursor cursor = db.query(
            "Phq2",
            proj,
            null,
            null,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // surveyId, answerId and version are not read here and come back as 0. An object from
            // this list passed to update(Phq2) would write 0 into those three columns.
            Phq2 phq2 = new Phq2(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getLong(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    cursor.getInt(cursor.getColumnIndex("score")),
                    0,
                    0,
                    0
            );

            phq2s.add(phq2);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2s;
    }

    public long insert(Phq2Question phq2Question)
    {
        // The same upsert rule as insert(Phq2) applies: an existing id is routed to update, and
        // anything else is inserted.
        if(phq2Question.getId() != null) {
            if(this.getPhq2Question(phq2Question.getId()) != null) {
                return this.update(phq2Question);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // These columns must match update(Phq2Question) and the constructor reads in the getters,
        // which take page and sort as longs and score as an int.
        ContentValues contentValues = getCommonContentValues(phq2Question, true);
        contentValues.put("type", phq2Question.getType());
        contentValues.put("page", phq2Question.getPage());
        contentValues.put("sort", phq2Question.getSort());
        contentValues.put("value", phq2Question.getValue());
        contentValues.put("isShow", phq2Question.isShow());
        contentValues.put("score", phq2Question.getScore());
        contentValues.put("isShowChild", phq2Question.isShowChild());
        contentValues.put("isTheLast", phq2Question.isTheLast());
        contentValues.put("parentId", phq2Question.getParentId());
        contentValues.put("parentResponseId", phq2Question.getParentResponseId());
        contentValues.put("phq2Id", phq2Question.getPhq2Id());

        return sqLiteDatabase.insert("Phq2Question", null, contentValues);
    }

    public long update(Phq2Question phq2Question)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2Question, false);
        contentValues.put("type", phq2Question.getType());
        contentValues.put("page", phq2Question.getPage());
        contentValues.put("sort", phq2Question.getSort());
        contentValues.put("value", phq2Question.getValue());
        contentValues.put("isShow", phq2Question.isShow());
        contentValues.put("score", phq2Question.getScore());
        contentValues.put("isShowChild", phq2Question.isShowChild());
        contentValues.put("isTheLast", phq2Question.isTheLast());
        contentValues.put("parentId", phq2Question.getParentId());
        contentValues.put("parentResponseId", phq2Question.getParentResponseId());
        contentValues.put("phq2Id", phq2Question.getPhq2Id());

        sqLiteDatabase.update(
            "Phq2Question",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2Question.getId())
            }
        );

        return phq2Question.getId();
    }

    public long delete(Phq2Question phq2Question)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2Question",
            "_id=?",
            new String[] {
                String.valueOf(phq2Question.getId())
            }
        );

        return phq2Question.getId();
    }

    public Phq2Question getPhq2Question(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2Question",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2Question phq2Question = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            phq2Question = new Phq2Question(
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
                cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );
        }

        cursor.close();
        return phq2Question;
    }

    public ArrayList<Phq2Question> getAllPhq2Questions()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        // Pages come first, then sort within a page, the same ordering that
        // getAllPhq2QuestionsByPhq2DividedByPage depends on.
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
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
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    public ArrayList<Phq2Question> getAllPhq2QuestionsByPhq2(long phq2Id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        String selection = "phq2Id=?";
        String[] whereArgs = new String[] {
                String.valueOf(phq2Id)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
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
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    /**
     * Only direct children of parentId are returned, not deeper descendants.
     */
    public ArrayList<Phq2Question> getAllPhq2QuestionsByParent(long parentId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2Question> phq2Questions = new ArrayList<Phq2Question>();
        String[] proj = new String[] {"*"};
        String selection = "parentId=?";
        String[] whereArgs = new String[] {
                String.valueOf(parentId)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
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
                    cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            phq2Questions.add(phq2Question);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2Questions;
    }

    public ArrayList<ArrayList<Phq2Question>> getAllPhq2QuestionsByPhq2DividedByPage(long phq2Id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<ArrayList<Phq2Question>> questionsByPage = new ArrayList<ArrayList<Phq2Question>>();
        String[] proj = new String[] {"*"};
        String selection = "phq2Id=?";
        String[] whereArgs = new String[] {
            String.valueOf(phq2Id)
        };
        String orderBy = "page ASC, sort ASC";

        Cursor cursor = db.query(
            "Phq2Question",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        ArrayList<Phq2Question> questionsPerPage = new ArrayList<Phq2Question>();
        // Grouping starts from page 0 and relies on the page ASC ordering, which keeps rows of one
        // page adjacent. Rows on page 0 go into the first group. If the lowest stored page is
        // above 0, the first group is added empty. For pages 1, 1, 2 the result is [[], [q1, q2],
        // [q3]].
        long currentPage = 0;
        while (!cursor.isAfterLast()) {
            Phq2Question phq2Question = new Phq2Question(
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
                cursor.getLong(cursor.getColumnIndex("phq2Id"))
            );

            // Start a new group whenever the page changes
            if (phq2Question.getPage() != currentPage) {
                // The finished group is stored before a fresh list replaces it, so each page
                // change adds exactly one group to the result.
                questionsByPage.add(questionsPerPage);

                currentPage = phq2Question.getPage();
                questionsPerPage = new ArrayList<Phq2Question>();
            }

            questionsPerPage.add(phq2Question);
            cursor.moveToNext();
        }

        // The last group is never closed inside the loop, so it is added here. With no matching
        // rows the result holds a single empty group, not an empty outer list.
        questionsByPage.add(questionsPerPage);
        cursor.close();

        return questionsByPage;
    }

    public long insert(Phq2QuestionResponse phq2QuestionResponse)
    {
        // The same upsert rule as insert(Phq2) applies.
        if(phq2QuestionResponse.getId() != null) {
            if(this.getPhq2QuestionResponse(phq2QuestionResponse.getId()) != null) {
                return this.update(phq2QuestionResponse);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // These columns must match update(Phq2QuestionResponse) and the reads below. Here score is
        // read as a double, while question scores are read as ints.
        ContentValues contentValues = getCommonContentValues(phq2QuestionResponse, true);
        contentValues.put("selected", phq2QuestionResponse.isSelected());
        contentValues.put("sort", phq2QuestionResponse.getSort());
        contentValues.put("hasChildren", phq2QuestionResponse.isHasChildren());
        contentValues.put("value", phq2QuestionResponse.getValue());
        contentValues.put("score", phq2QuestionResponse.getScore());
        contentValues.put("phq2_QuestionId", phq2QuestionResponse.getPhq2QuestionId());

        return sqLiteDatabase.insert("Phq2QuestionResponse", null, contentValues);
    }

    public long update(Phq2QuestionResponse phq2QuestionResponse)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(phq2QuestionResponse, false);
        contentValues.put("selected", phq2QuestionResponse.isSelected());
        contentValues.put("sort", phq2QuestionResponse.getSort());
        contentValues.put("hasChildren", phq2QuestionResponse.isHasChildren());
        contentValues.put("value", phq2QuestionResponse.getValue());
        contentValues.put("score", phq2QuestionResponse.getScore());
        contentValues.put("phq2_QuestionId", phq2QuestionResponse.getPhq2QuestionId());

        sqLiteDatabase.update(
            "Phq2QuestionResponse",
            contentValues,
            "_id=?",
            new String[] {
                String.valueOf(phq2QuestionResponse.getId())
            }
        );

        return phq2QuestionResponse.getId();
    }

    public long delete(Phq2QuestionResponse phq2QuestionResponse)
    {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.delete(
            "Phq2QuestionResponse",
            "_id=?",
            new String[] {
                String.valueOf(phq2QuestionResponse.getId())
            }
        );

        return phq2QuestionResponse.getId();
    }

    public Phq2QuestionResponse getPhq2QuestionResponse(long id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            new String[] {"*"},
            "_id=?",
            new String[] {String.valueOf(id)},
            null,
            null,
            null
        );

        Phq2QuestionResponse phq2QuestionResponse = null;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );
        }

        cursor.close();
        return phq2QuestionResponse;
    }

    public ArrayList<Phq2QuestionResponse> getAllPhq2QuestionResponses()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2QuestionResponse> phq2QuestionResponses = new ArrayList<Phq2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            proj,
                null,
                null,
                null,
                null,
                orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2QuestionResponse phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );

            phq2QuestionResponses.add(phq2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2QuestionResponses;
    }

    public ArrayList<Phq2QuestionResponse> getAllPhq2QuestionResponsesByPhq2Question(long phq2QuestionId)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Phq2QuestionResponse> phq2QuestionResponses = new ArrayList<Phq2QuestionResponse>();
        String[] proj = new String[] {"*"};
        String selection = "phq2_QuestionId=?";
        String[] whereArgs = new String[] {
                String.valueOf(phq2QuestionId)
        };
        String orderBy = "sort ASC";

        Cursor cursor = db.query(
            "Phq2QuestionResponse",
            proj,
            selection,
            whereArgs,
            null,
            null,
            orderBy
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phq2QuestionResponse phq2QuestionResponse = new Phq2QuestionResponse(
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("selected")) == 1,
                cursor.getLong(cursor.getColumnIndex("sort")),
                cursor.getInt(cursor.getColumnIndex("hasChildren")) == 1,
                cursor.getString(cursor.getColumnIndex("value")),
                cursor.getDouble(cursor.getColumnIndex("score")),
                cursor.getLong(cursor.getColumnIndex("phq2_QuestionId"))
            );

            phq2QuestionResponses.add(phq2QuestionResponse);
            cursor.moveToNext();
        }

        cursor.close();
        return phq2QuestionResponses;
    }

    public long insert(Salben salben)
    {
        // The same upsert rule as insert(Phq2) applies.
        if(salben.getId() != null) {
            if(this.getSalben(salben.getId()) != null) {
                return this.update(salben);
            }
        }

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = getCommonContentValues(salben, true);
        contentValues.put("description", salben.getDesc());
        // The date is stored as epoch milliseconds, so getDate must not return null.
        contentValues.put("date", salben.getDate().getTime());
        contentValues.put("score", salben.getScore());
        contentValues.put("hands", salben.getHands());
        contentValues.put("times", salben.getTimes());
        contentValues.put("days", salben.getDays());
        contentValues.put("surveyId", salben.getSurveyId());
        contentValues.put("answerId", salben.getAnswerId());
        contentValues.put("version", salben.getVersion());

        return sqLiteDatabase.insert("Salben", null, contentValues);
    }

}
