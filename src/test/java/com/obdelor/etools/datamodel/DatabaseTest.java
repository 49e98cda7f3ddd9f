/*
 * Checks the SQLite schema that DatabaseHelper builds: on a fresh install, after upgrading a
 * hand-built version 1 file, and through one insert and lookup. Schemas are compared through
 * schema, which reduces each table to sorted "name type" strings. The upgrade test uses this to
 * build its version 1 tables from the fresh columns minus LATER_COLUMNS. It then requires the
 * upgraded file to match the fresh schema exactly.
 */
package com.obdelor.etools.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.NappaQolQuestion;
import com.obdelor.etools.datamodel.objects.Pbi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The tables the upgrade steps expect at version 1: those no step creates, and those the 14 to
     * 15 step rebuilds without an earlier step creating them. Their rows then had no surveyId,
     * answerId and version, and Tool had no isEducational (the 3 to 4 step adds it).
     */
    private static final List<String> VERSION_1 = Arrays.asList("Tool", "Questionnaire", "QuestionnaireDay",
            "Pbi", "PbiQuestion", "Pasi", "Dlqi", "DlqiQuestion", "Easi", "Wound", "WoundQuestion", "Pain",
            "Flqa", "FlqaQuestion", "NappaClin", "NappaPbi", "NappaPbiQuestion", "NappaQol", "NappaQolQuestion");
    /**
     * Matched against the first word of each column string, which is the column name.
     */
    private static final List<String> LATER_COLUMNS = Arrays.asList("surveyId", "answerId", "version", "isEducational");

    /** Starts the app from its launcher; the hub it opens seeds the Tool table. */
    private static DatabaseHelper startApp() {
        Activity login = AppHost.launch("LoginActivity");
        login.findViewById(R.id.skipButton).performClick();
        AppHost.next(login);
        return ToolsApplication.getDatabaseHelper();
    }

    @Test
    public void aFreshInstallCreatesEveryTableTheHelperReads() throws Exception {
        DatabaseHelper db = startApp();
        // The fresh install must have 86 tables besides android_metadata. It must also have 52
        // tools, counting both values of getAllTools's flag.
        assertEquals(86, schema(db.getReadableDatabase()).size());
        assertEquals(52, db.getAllTools(false).size() + db.getAllTools(true).size());
        // Every public no-argument getAll method must return an empty list, except the
        // getAllVisibleTools ones, which see the seeded Tool rows. The method name is the
        // assertion message, so a failure names the getter.
        for (Method method : DatabaseHelper.class.getMethods()) {
            if (method.getName().startsWith("getAll") && method.getParameterCount() == 0) {
                assertTrue(method.getName(), ((List<?>) method.invoke(db)).isEmpty() || method.getName().startsWith("getAllVisibleTools"));
            }
        }
    }

    @Test
    public void aVersion1DatabaseIsUpgradedToTheFreshSchemaKeepingItsRows() {
        Application app = AppHost.app();
        DatabaseHelper helper = ToolsApplication.getDatabaseHelper();
        Map<String, List<String>> fresh = schema(helper.getReadableDatabase());
        // The fresh schema is recorded first. The helper is then closed so the database file can
        // be deleted and rebuilt as version 1.
        helper.close();
        app.deleteDatabase("etools.sqlite");

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("etools.sqlite"), null);
        for (String table : VERSION_1) {
            List<String> columns = new ArrayList<>();
            for (String column : fresh.get(table)) {
                // For example, "surveyId INTEGER" is dropped while "_id INTEGER PRIMARY KEY" is
                // kept. Because schema writes columns as "name type", the joined strings form
                // valid column definitions.
                if (!LATER_COLUMNS.contains(column.split(" ")[0])) columns.add(column);
            }
            old.execSQL("CREATE TABLE " + table + " (" + String.join(", ", columns) + ")");
        }
        ContentValues pbi = new ContentValues();
        pbi.put("_id", 7);
        pbi.put("date", 1500000000000L);
        pbi.put("description", "kept");
        pbi.put("score", 1.5);
        old.insert("Pbi", null, pbi);
        // Setting user version 1 and closing the file makes the helper run its upgrade steps from
        // version 1 when startApp opens the database again.
        old.setVersion(1);
        old.close();

        DatabaseHelper db = startApp();
        // Table names, column names, types and primary keys must all match, so a missing or extra
        // table also fails here. Defaults and NOT NULL are not compared.
        assertEquals(fresh, schema(db.getReadableDatabase()));
        assertEquals(28, db.getReadableDatabase().getVersion());
        Pbi kept = db.getAllPbis().get(0);
        assertEquals(7L, (long) kept.getId());
        assertEquals("kept", kept.getDesc());
        assertEquals(1.5, kept.getScore(), 0);
        // The kept row must read back 0 from the surveyId column that an upgrade step added.
        assertEquals(0, kept.getSurveyId());
        assertEquals(52, db.getAllTools(false).size() + db.getAllTools(true).size());
    }

    @Test
    public void aNappaQolQuestionInsertedWithoutAnIdIsFoundByTheIdReturned() {
        DatabaseHelper db = ToolsApplication.getDatabaseHelper();
        // The question is inserted with a null id. The id that insert returns must then find the
        // stored row.
        long id = db.insert(new NappaQolQuestion(null, 2, 3, 4, 5));
        NappaQolQuestion stored = db.getNappaQolQuestion(id);
        assertNotNull(stored);
        assertEquals(4, stored.getValue());
    }

    /** Each table with its columns, as "name type", with " PRIMARY KEY" for the key. */
    private static Map<String, List<String>> schema(SQLiteDatabase db) {
        Map<String, List<String>> schema = new TreeMap<>();
        // android_metadata is left out because Android creates it itself.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata'", null)) {
            while (tables.moveToNext()) {
                List<String> columns = new ArrayList<>();
                try (Cursor info = db.rawQuery("PRAGMA table_info(" + tables.getString(0) + ")", null)) {
                    while (info.moveToNext()) {
                        // table_info gives the name in column 1, the type in column 2 and the key
                        // position in column 5. Position 1 marks only the first key column, so a
                        // second column of a composite key gets no suffix.
                        columns.add(info.getString(1) + " " + info.getString(2) + (info.getInt(5) == 1 ? " PRIMARY KEY" : ""));
                    }
                }
                // Columns are sorted because ALTER TABLE ADD COLUMN appends at the end, so an
                // upgraded table can hold the same columns as a fresh one in a different order.
                // The TreeMap orders table names as well.
                columns.sort(null);
                schema.put(tables.getString(0), columns);
            }
        }
        return schema;
    }
}
