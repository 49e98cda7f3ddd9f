/*
 * Checks how DatabaseHelper stores schedules (Questionnaire rows) and their weekdays
 * (QuestionnaireDay rows). It covers every field read back, days returned in ascending order,
 * deleting days and then the schedule, per-tool lookups of the main schedule, and insert acting as
 * an update when the row already has an id. Each test takes the helper after AppHost.app() has set
 * the application up.
 */
package com.obdelor.etools.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.ToolsApplication;
import com.obdelor.etools.datamodel.objects.Questionnaire;
import com.obdelor.etools.datamodel.objects.QuestionnaireDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {

    private static final long START = 1893920400000L;
    /**
     * One week in milliseconds: 7 × 24 × 3600000 = 604800000.
     */
    private static final long WEEK = 7 * 24 * 3600000L;

    private DatabaseHelper db;

    @Before
    public void openDatabase() {
        AppHost.app();
        // AppHost.app() is called first so the application is set up before its helper is read.
        db = ToolsApplication.getDatabaseHelper();
    }

    private static Questionnaire plan(Long id, String name, boolean isMain, long toolId) {
        // Per the first test, the arguments after the id read back as frequency 2, weeks 4, months
        // 1, a time nine hours after START, notification on, alarm off, then name, isMain, start
        // at START, end four weeks later and the tool id.
        return new Questionnaire(id, 2, 4, 1, START + 9 * 3600000L, true, false, name, isMain, START, START + 4 * WEEK, toolId);
    }

    @Test
    public void aScheduleWithItsDaysIsStoredReadAndDeleted() {
        long id = db.insert(plan(null, "Pain diary", true, 10));
        // Days go in as 5, 1, 3 and must come back as 1, 3, 5, so the lookup orders by day, not by
        // insertion.
        for (int day : new int[]{5, 1, 3}) db.insert(new QuestionnaireDay(null, day, id));

        Questionnaire stored = db.getQuestionnaire(id);
        assertEquals("Pain diary", stored.getName());
        assertEquals(2, stored.getFrequency());
        assertEquals(4, stored.getWeeks());
        assertEquals(1, stored.getMonths());
        assertEquals(START + 9 * 3600000L, stored.getTime().getTime());
        assertTrue(stored.isNotification());
        assertFalse(stored.isAlarm());
        assertTrue(stored.isMain());
        assertEquals(START + 4 * WEEK, stored.getEndDate().getTime());
        assertEquals(Arrays.asList(1, 3, 5), days(id));

        // The days are deleted before their schedule; afterwards the schedule's own lookup returns
        // null.
        db.deleteByQuestionnaire(stored);
        assertTrue(db.getAllQuestionnaireDaysByQuestionnaire(id).isEmpty());
        db.delete(stored);
        assertNull(db.getQuestionnaire(id));
    }

    /** A tool's main schedule is its isMain row; inserting a stored id updates that row. */
    @Test
    public void theMainScheduleIsPerToolAndAStoredIdIsUpdated() {
        long main = db.insert(plan(null, "Main", true, 10));
        long other = db.insert(plan(null, "Other", false, 10));
        // Tool 32's main row must not count toward tool 10's lists or main lookup.
        db.insert(plan(null, "Main of HS-PGA", true, 32));
        db.insert(new QuestionnaireDay(null, 2, other));

        assertEquals(2, db.getAllQuestionnairesByTool(10).size());
        assertEquals(main, (long) db.getMainQuestionnaireByTool(10).getId());
        assertNull(db.getMainQuestionnaireByTool(9));
        assertEquals(Arrays.asList(2), days(other));

        // Passing a stored id to insert returns that id and rewrites the row. With isMain now
        // false, tool 10 has no main schedule, and the total stays 3, so no row was added.
        assertEquals(main, db.insert(plan(main, "Renamed", false, 10)));
        assertEquals("Renamed", db.getQuestionnaire(main).getName());
        assertNull(db.getMainQuestionnaireByTool(10));
        assertEquals(3, db.getAllQuestionnaires().size());
    }

    private List<Integer> days(long questionnaireId) {
        List<Integer> days = new ArrayList<>();
        for (QuestionnaireDay day : db.getAllQuestionnaireDaysByQuestionnaire(questionnaireId)) days.add(day.getDay());
        return days;
    }
}
