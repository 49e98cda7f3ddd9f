package com.obdelor.etools.datamodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.obdelor.etools.datamodel.objects.Gad2;
import com.obdelor.etools.datamodel.objects.Gad2Question;
import com.obdelor.etools.datamodel.objects.Gad2QuestionResponse;
import com.obdelor.etools.datamodel.objects.Who5QuestionResponse;

import java.util.ArrayList;

/**
 * Reads and writes rows for Who5QuestionResponse, Gad2, Gad2Question and Gad2QuestionResponse, one
 * table per type, each keyed by "_id". Every reader selects whole rows and closes its cursor
 * before returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Who5QuestionResponse who5questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(who5questionresponse, false);
		// selected and hasChildren are stored as booleans. The readers turn them back to true only
		// when the column holds 1, so any other stored value reads as false.
		cv.put("selected", who5questionresponse.isSelected());
		cv.put("sort", who5questionresponse.getSort());
		cv.put("hasChildren", who5questionresponse.isHasChildren());
		cv.put("value", who5questionresponse.getValue());
		cv.put("score", who5questionresponse.getScore());
		cv.put("who5_QuestionId", who5questionresponse.getWho5QuestionId());

		// update the row corresponding to id
		db.update("Who5QuestionResponse", cv, "_id" + "=?", new String[] {String.valueOf(who5questionresponse.getId())} );
		
		// This returns the object's id, not the number of changed rows, so it is the same whether
		// or not a row matched. The id must be non-null. A null id becomes the string "null" in
		// the where clause, matches no row, and then throws here when it is unboxed.
		return who5questionresponse.getId();
	}
	
	
	/** Deletes the row of the given object from the database. */
	public long delete(Who5QuestionResponse who5questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();
		
		// delete the row corresponding to id
		db.delete("Who5QuestionResponse", "_id" + "=?", new String[] {String.valueOf(who5questionresponse.getId())} );
		
		// This returns the object's id even when no row was deleted. The same non-null id rule as
		// in update applies.
		return who5questionresponse.getId();
	}
	
	
	
	
	/** A query() method to read information from the database. */
	public Who5QuestionResponse getWho5QuestionResponse(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, "_id" + "=?", new String[] {String.valueOf(id)}, null, null, null );
		
		// After moveToFirst, isAfterLast is true only for an empty cursor. A missing id therefore
		// returns null instead of throwing.
		cursor.moveToFirst();
		
		Who5QuestionResponse who5QuestionResponse = null;
		if (!cursor.isAfterLast()) {
			who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId")));
		}	
		cursor.close();
		return who5QuestionResponse;
	}
	
	public ArrayList<Who5QuestionResponse> getAllWho5QuestionResponses() {
		ArrayList<Who5QuestionResponse> who5QuestionResponses = new ArrayList<Who5QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// All responses of every question, ordered by sort alone. Responses of different questions
		// with equal sort values are mixed together.
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, null, null, null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Who5QuestionResponse who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId"))
					);
			
			who5QuestionResponses.add(who5QuestionResponse);
			cursor.moveToNext();
		}
		
		cursor.close();
		return who5QuestionResponses;
	}
	
	public ArrayList<Who5QuestionResponse> getAllWho5QuestionResponsesByWho5Question(long who5QuestionId) {
		ArrayList<Who5QuestionResponse> who5QuestionResponses = new ArrayList<Who5QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Only the responses of one question, in sort order.
		Cursor cursor = db.query("Who5QuestionResponse", new String[] {"*"}, "who5_QuestionId" + "=?" , new String[] {String.valueOf(who5QuestionId)},  null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Who5QuestionResponse who5QuestionResponse = new Who5QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("who5_QuestionId"))
					);
			
			who5QuestionResponses.add(who5QuestionResponse);
			cursor.moveToNext();
		}
		
		cursor.close();
		return who5QuestionResponses;
	}
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2 gad2) {
		// an already stored row is updated instead of inserted again
		if ((gad2.getId() != null) && (getGad2(gad2.getId())!= null))
			return update(gad2);

		// Reached only when the id is null or no row holds it yet. Rows already stored go through
		// update instead, so calling insert twice with a stored id does not create a duplicate.
		SQLiteDatabase db = this.getWritableDatabase();

		// Set the values
		ContentValues values = getCommonContentValues(gad2, true);
		// The date is stored as epoch milliseconds and read back with getLong. getDate() must be
		// non-null here and in update.
		values.put("date", gad2.getDate().getTime());
		values.put("description", gad2.getDesc());
		values.put("score", gad2.getScore());
		values.put("surveyId", gad2.getSurveyId());
		values.put("answerId", gad2.getAnswerId());
		values.put("version", gad2.getVersion());

		// SQLiteDatabase.insert returns the new row id, or -1 on failure. Together with the update
		// branch above, the caller gets a row id on both paths.
		long rowId = db.insert("Gad2", null, values);

		return rowId;
	}
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2 gad2) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2, false);
		cv.put("date", gad2.getDate().getTime());
		cv.put("description", gad2.getDesc());
		cv.put("score", gad2.getScore());
		cv.put("surveyId", gad2.getSurveyId());
		cv.put("answerId", gad2.getAnswerId());
		cv.put("version", gad2.getVersion());

		// update the row corresponding to id

		db.update("Gad2", cv, "_id" + "=?",
			new String[] { String.valueOf(gad2.getId()) });

		return gad2.getId();
	}
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2 gad2) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// delete the row corresponding to id
		db.delete("Gad2", "_id" + "=?",
			new String[] { String.valueOf(gad2.getId()) });

		return gad2.getId();
	}

	
	
	
	/** A query() method to read information from the database. */
	public Gad2 getGad2(long id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2", new String[] { "*" },
			"_id" + "=?", new String[] { String.valueOf(id) }, null, null,
			null);

		// Returns null when no Gad2 has this id. insert relies on this to choose between insert
		// and update.
		cursor.moveToFirst();

		Gad2 gad2 = null;
		if (!cursor.isAfterLast()) {

			// score, surveyId, answerId and version are read as int, whatever type was written.
			gad2 = new Gad2(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getInt(cursor.getColumnIndex("surveyId")),
					cursor.getInt(cursor.getColumnIndex("answerId")),
					cursor.getInt(cursor.getColumnIndex("version")));
		}

		cursor.close();
		return gad2;
	}

	public ArrayList<Gad2> getAllGad2s() {
		ArrayList<Gad2> gad2s = new ArrayList<Gad2>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Newest first, because date holds milliseconds.
		Cursor cursor = db.query("Gad2", new String[] { "*" }, null,
			 											null, null, null, "date"+" DESC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2 gad2 = new Gad2(
				Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
				cursor.getLong(cursor.getColumnIndex("date")),
				cursor.getString(cursor.getColumnIndex("description")),
				cursor.getInt(cursor.getColumnIndex("score")),
				cursor.getInt(cursor.getColumnIndex("surveyId")),
				cursor.getInt(cursor.getColumnIndex("answerId")),
				cursor.getInt(cursor.getColumnIndex("version")));

			gad2s.add(gad2);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2s;
	}
	
	public ArrayList<Gad2> getAllGad2sToUpdate() {

		ArrayList<Gad2> gad2s = new ArrayList<Gad2>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2", new String[] { "*" },
			null, null, null, null, "date" + " DESC");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			// Only _id, date, description and score are read here. surveyId, answerId and version
			// are passed as 0, so objects from this list carry 0 for them, not the stored values.
			Gad2 gad2 = new Gad2(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getLong(cursor.getColumnIndex("date")),
					cursor.getString(cursor.getColumnIndex("description")),
					cursor.getInt(cursor.getColumnIndex("score")), 0, 0, 0);

			gad2s.add(gad2);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2s;
	}
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2Question gad2question) {
		// an already stored row is updated instead of inserted again
		if ((gad2question.getId() != null) && (getGad2Question(gad2question.getId())!= null))
			return update(gad2question);
		
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Set the values
		ContentValues values = getCommonContentValues(gad2question, true);
		values.put("type", gad2question.getType());
		values.put("page", gad2question.getPage());
		values.put("sort", gad2question.getSort());
		values.put("value", gad2question.getValue());
		// isShow, isShowChild and isTheLast are stored as booleans. The readers treat only 1 as
		// true.
		values.put("isShow", gad2question.isShow());
		values.put("score", gad2question.getScore());
		values.put("isShowChild", gad2question.isShowChild());
		values.put("isTheLast", gad2question.isTheLast());
		values.put("parentId", gad2question.getParentId());
		values.put("parentResponseId", gad2question.getParentResponseId());
		values.put("gad2Id", gad2question.getGad2Id());

		// Returns -1 when the row could not be inserted.
		long rowId = db.insert("Gad2Question", null, values);

		return rowId;
	}
	
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2Question gad2question) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2question, false);
		cv.put("type", gad2question.getType());
		cv.put("page", gad2question.getPage());
		cv.put("sort", gad2question.getSort());
		cv.put("value", gad2question.getValue());
		cv.put("isShow", gad2question.isShow());
		cv.put("score", gad2question.getScore());
		cv.put("isShowChild", gad2question.isShowChild());
		cv.put("isTheLast", gad2question.isTheLast());
		cv.put("parentId", gad2question.getParentId());
		cv.put("parentResponseId", gad2question.getParentResponseId());
		cv.put("gad2Id", gad2question.getGad2Id());

		// update the row corresponding to id

		db.update("Gad2Question", cv, "_id" + "=?",
			new String[] { String.valueOf(gad2question.getId()) });

		return gad2question.getId();
	}
	
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2Question gad2question) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// delete the row corresponding to id
		db.delete("Gad2Question", "_id" + "=?",
			new String[] { String.valueOf(gad2question.getId()) });

		return gad2question.getId();
	}
	
		
	
	/** A query() method to read information from the database. */
	public Gad2Question getGad2Question(long id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "_id" + "=?",
			new String[] { String.valueOf(id) }, null, null, null);

		// Returns null when no question has this id. insert relies on this to choose between
		// insert and update.
		cursor.moveToFirst();

		Gad2Question gad2question = null;
		if (!cursor.isAfterLast()) {
			// The constructor takes score before sort, which is not the order insert writes the
			// columns in. Keep the argument order when changing any of these readers.
			gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));
		}

		cursor.close();

		return gad2question;
	}

	public ArrayList<Gad2Question> getAllGad2Questions() {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		// Ordered by page, then by sort within a page. getAllGad2QuestionsByGad2DividedByPage
		// depends on the same order.
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, null, null, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	public ArrayList<Gad2Question> getAllGad2QuestionsByGad2(long gad2Id) {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "gad2Id" + "=?",
			new String[] { String.valueOf(gad2Id) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	public ArrayList<Gad2Question> getAllGad2QuestionsByParent(long parentId) {
		ArrayList<Gad2Question> gad2questions = new ArrayList<Gad2Question>();

		SQLiteDatabase db = this.getReadableDatabase();
		// The child questions of one question, matched on parentId, in page and then sort order.
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "parentId" + "=?",
			new String[] { String.valueOf(parentId) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Gad2Question gad2question = new Gad2Question(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentId"))),
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("parentResponseId"))),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));

			gad2questions.add(gad2question);
			cursor.moveToNext();
		}

		cursor.close();

		return gad2questions;
	}
	
	
	/** Returns the questions of a Gad2, one list per page; a new list starts whenever the page changes. */
	public ArrayList<ArrayList<Gad2Question>> getAllGad2QuestionsByGad2DividedByPage(long gad2Id){
		ArrayList<ArrayList<Gad2Question>> gad2questionslists = new ArrayList<ArrayList<Gad2Question>>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("Gad2Question",
			new String[] { "*" }, "gad2Id" + "=?",
			new String[] { String.valueOf(gad2Id) }, null, null, "page" + " ASC, "
					+ "sort" + " ASC");
		cursor.moveToFirst();
		
		// currentPage starts at 0, so if the first question's page is not 0 an empty list is added
		// before it. For example, pages 1, 1, 2 give [[], [q1, q2], [q3]], and pages 0, 0, 1 give
		// [[q1, q2], [q3]]. A list's index equals its page number only when pages have no gaps.
		long currentPage = 0;
		ArrayList<Gad2Question> currentArrayList = new ArrayList<Gad2Question>();
		while (!cursor.isAfterLast()) {
			
			Gad2Question gad2question = new Gad2Question(
					cursor.getLong(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("type")),
					cursor.getLong(cursor.getColumnIndex("page")),
					cursor.getInt(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("sort")),
					cursor.getString(cursor.getColumnIndex("value")),
					((cursor.getInt(cursor.getColumnIndex("isShow")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isShowChild")) == 1) ? true : false),
					((cursor.getInt(cursor.getColumnIndex("isTheLast")) == 1) ? true : false),
					cursor.getLong(cursor.getColumnIndex("parentId")),
					cursor.getLong(cursor.getColumnIndex("parentResponseId")),
					cursor.getLong(cursor.getColumnIndex("gad2Id")));
			
			// A new list starts only when the page value changes. This relies on the query's
			// page-ascending order; without it, questions from one page would be split across
			// several lists.
			if (gad2question.getPage() != currentPage){
				gad2questionslists.add(currentArrayList);
				currentPage = gad2question.getPage();
				currentArrayList = new ArrayList<Gad2Question>();
			}
			currentArrayList.add(gad2question);
			cursor.moveToNext();
		}
		// The list being filled is added after the loop, so the last page is never lost. When the
		// Gad2 has no questions, the result is one empty list, not an empty outer list.
		gad2questionslists.add(currentArrayList);
		cursor.close();

		return gad2questionslists;
	}
	
	
	
	
	/** Creates a ContentValues object and inserts it into the database. */
	public long insert(Gad2QuestionResponse gad2questionresponse) {
		// an already stored row is updated instead of inserted again
		if ((gad2questionresponse.getId() != null) && (getGad2QuestionResponse(gad2questionresponse.getId())!= null))
			return update(gad2questionresponse);
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Set the values
		ContentValues values = getCommonContentValues(gad2questionresponse, true);
		values.put("selected", gad2questionresponse.isSelected());
		values.put("sort", gad2questionresponse.getSort());
		values.put("hasChildren", gad2questionresponse.isHasChildren());
		values.put("value", gad2questionresponse.getValue());
		values.put("score", gad2questionresponse.getScore());
		// The link to the question is stored in gad2_QuestionId, while Gad2Question links to its
		// Gad2 through gad2Id.
		values.put("gad2_QuestionId", gad2questionresponse.getGad2QuestionId());
	
		// Returns -1 when the row could not be inserted.
		long rowId = db.insert("Gad2QuestionResponse", null, values);
		
		return rowId;
	}
	
	/** Updates the row of the given object with new ContentValues. */
	public long update(Gad2QuestionResponse gad2questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();

		// Map of values, where column names are the keys
		ContentValues cv = getCommonContentValues(gad2questionresponse, false);
		cv.put("selected", gad2questionresponse.isSelected());
		cv.put("sort", gad2questionresponse.getSort());
		cv.put("hasChildren", gad2questionresponse.isHasChildren());
		cv.put("value", gad2questionresponse.getValue());
		cv.put("score", gad2questionresponse.getScore());
		cv.put("gad2_QuestionId", gad2questionresponse.getGad2QuestionId());

		// update the row corresponding to id
		db.update("Gad2QuestionResponse", cv, "_id" + "=?", new String[] {String.valueOf(gad2questionresponse.getId())} );
		
		return gad2questionresponse.getId();
	}
	
	/** Deletes the row of the given object from the database. */
	public long delete(Gad2QuestionResponse gad2questionresponse) {
		// Gets the data repository in write mode
		SQLiteDatabase db = this.getWritableDatabase();
		
		// delete the row corresponding to id
		db.delete("Gad2QuestionResponse", "_id" + "=?", new String[] {String.valueOf(gad2questionresponse.getId())} );
		
		return gad2questionresponse.getId();
	}
	
	
	
	/** A query() method to read information from the database. */
	public Gad2QuestionResponse getGad2QuestionResponse(long id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("Gad2QuestionResponse", new String[] {"*"}, "_id" + "=?", new String[] {String.valueOf(id)}, null, null, null );
		
		// Returns null when no response has this id. insert relies on this to choose between
		// insert and update.
		cursor.moveToFirst();
		
		Gad2QuestionResponse gad2QuestionResponse = null;
		if (!cursor.isAfterLast()) {
			// score is read as a double here, while Gad2 and Gad2Question read score as an int.
			gad2QuestionResponse = new Gad2QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
					cursor.getString(cursor.getColumnIndex("value")),
					cursor.getDouble(cursor.getColumnIndex("score")),
					cursor.getLong(cursor.getColumnIndex("gad2_QuestionId")));
		}	
		cursor.close();
		return gad2QuestionResponse;
	}
	
	public ArrayList<Gad2QuestionResponse> getAllGad2QuestionResponses() {
		ArrayList<Gad2QuestionResponse> gad2QuestionResponses = new ArrayList<Gad2QuestionResponse>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		// All responses of every question, ordered by sort alone. Equal sort values from different
		// questions are mixed together.
		Cursor cursor = db.query("Gad2QuestionResponse", new String[] {"*"}, null, null, null, null, "sort"+" ASC" );
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			Gad2QuestionResponse gad2QuestionResponse = new Gad2QuestionResponse(
					Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))),
					((cursor.getInt(cursor.getColumnIndex("selected"))==1) ? true:false),
					cursor.getLong(cursor.getColumnIndex("sort")),
					((cursor.getInt(cursor.getColumnIndex("hasChildren"))==1) ? true:false),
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
	

}
