/*
 * Checks under Robolectric how NotificationModel turns a start day, an end day that is left out
 * and a seven-flag weekday mask into alarms and, when asked, calendar events with 15-minute
 * reminders, keeping notification ids and event ids in the app's shared preferences. The tests
 * read the results back from the shadows of AlarmManager, ContentResolver and NotificationManager.
 * A calendar cursor has to be registered with deviceCalendar before a call can write any event.
 * cancelAllNotificationsAlarms must then remove every alarm, event and stored id.
 */
package com.obdelor.etools.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obdelor.etools.AppHost;
import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** Monday 7 January 2030, 9:00, plus the given days. */
    private static Date day(int plus) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds are 0 and two calls with
        // the same offset give equal times, which the exact trigger and DTSTART comparisons rely
        // on.
        calendar.clear();
        calendar.set(2030, Calendar.JANUARY, 7 + plus, 9, 0);
        return calendar.getTime();
    }

    /** Gives the device one calendar that events can be written to. */
    private static void deviceCalendar(Application app, long id) {
        // A one-row cursor with only the _ID column; the shadow resolver hands it back for queries
        // on the calendars URI, so the code under test finds exactly this calendar id.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{id}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
    }

    @Test
    public void remindersSetAlarmsAndCalendarEventsWhichPostNotificationsAndCancelRemovesThem() throws Exception {
        Application app = AppHost.app();
        deviceCalendar(app, 1);
        // The mask runs Monday first, so Monday, Wednesday and Sunday of one week, with day(7)
        // left out, give three dates: three alarms with ids 1 to 3 and three event and reminder
        // pairs.
        NotificationModel.createNotificationsAlarms(app, true, true, day(0), day(7),
                new boolean[]{true, false, true, false, false, false, true});

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(3, scheduled.size());
        Set<String> ids = ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_NOTIFICATIONS_IDS, null);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), ids);

        ShadowContentResolver calendar = shadowOf(app.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = calendar.getInsertStatements();
        // Inserts alternate event then reminder: indices 0, 2 and 4 are the events for day 0, 2
        // and 6, and 1, 3 and 5 their reminders, so index 2 is the Wednesday event, which lasts
        // one hour (3600000 ms).
        assertEquals(6, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        assertEquals(day(2).getTime(), (long) inserts.get(2).getContentValues().getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(day(2).getTime() + 3600000, (long) inserts.get(2).getContentValues().getAsLong(CalendarContract.Events.DTEND));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(3).getUri());
        assertEquals(15, (int) inserts.get(3).getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
        Set<String> events = ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_ALARMS_IDS, null);
        Set<String> reminded = new HashSet<>();
        // The odd indices are the reminder rows; their EVENT_ID values must be exactly the event
        // ids kept under PREFS_ALARMS_IDS, the same ids the cancel below deletes.
        for (int i = 1; i < 6; i += 2) reminded.add(inserts.get(i).getContentValues().getAsString(CalendarContract.Reminders.EVENT_ID));
        assertEquals(reminded, events);

        ShadowAlarmManager.ScheduledAlarm sunday = null;
        // Picks the alarm that triggers on the Sunday; if none matches, sunday stays null and the
        // send below throws.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) if (alarm.getTriggerAtMs() == day(6).getTime()) sunday = alarm;
        // Firing the PendingIntent and idling lets the receiver post its notification; Sunday is
        // the third date, so it carries id 3.
        sunday.operation.send();
        AppHost.idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals(app.getString(R.string.epain), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("default", posted.getChannelId());

        // Cancel has to empty the alarms, delete each stored event by the Events URI plus its id,
        // and drop both preference keys.
        NotificationModel.cancelAllNotificationsAlarms(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        Set<String> deleted = new HashSet<>();
        for (Uri uri : calendar.getDeletedUris()) deleted.add(uri.toString());
        Set<String> eventUris = new HashSet<>();
        for (String id : events) eventUris.add(CalendarContract.Events.CONTENT_URI + "/" + id);
        assertEquals(eventUris, deleted);
        assertNull(ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_ALARMS_IDS, null));
        assertFalse(ToolsApplication.getSharedPreferences().contains(ToolsApplication.PREFS_NOTIFICATIONS_IDS));
    }

    /**
     * Notification ids are the dates' positions from 1; the days run Monday first; the end day is
     * left out; with both kinds off nothing changes; a new plan reuses the ids from 1.
     */
    @Test
    public void alarmIdsFollowTheDatesOfMondayFirstDays() {
        Application app = AppHost.app();
        boolean[] everyDay = {true, true, true, true, true, true, true};
        // Notifications only, every day for one week: seven alarms for days 0 to 6, and with
        // events off no insert and an empty, not missing, event id set.
        NotificationModel.createNotificationsAlarms(app, true, false, day(0), day(7), everyDay);
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(3), day(4), day(5), day(6)), alarmDates(app, 7));
        assertTrue(ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_ALARMS_IDS, null).isEmpty());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());

        // With both kinds off, the stored notification ids stay the seven from the plan before.
        NotificationModel.createNotificationsAlarms(app, false, false, day(0), day(14), everyDay);
        assertEquals(7, ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_NOTIFICATIONS_IDS, null).size());

        // Only Sunday over two weeks gives day(6) and day(13); ids restart at 1, so the set is 1
        // and 2 rather than continuing after 7.
        NotificationModel.createNotificationsAlarms(app, true, false, day(0), day(14),
                new boolean[]{false, false, false, false, false, false, true});
        assertEquals(new HashSet<>(Arrays.asList("1", "2")),
                ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_NOTIFICATIONS_IDS, null));
        assertEquals(Arrays.asList(day(6), day(13)), alarmDates(app, 2));
    }

    @Test
    public void calendarEventsCarryTheTimeZoneId() {
        Application app = AppHost.app();
        deviceCalendar(app, 1);
        NotificationModel.createNotificationsAlarms(app, false, true, day(0), day(1),
                new boolean[]{true, false, false, false, false, false, false});
        // A one-day range on a Monday yields a single event, so index 0 is that event's insert.
        ShadowContentResolver.InsertStatement event = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(TimeZone.getDefault().getID(), event.getContentValues().getAsString(CalendarContract.Events.EVENT_TIMEZONE));
    }

    /** Events go into the device's own calendar; a device without one gets none, and no id is kept. */
    @Test
    public void calendarEventsGoIntoTheDevicesCalendar() {
        Application app = AppHost.app();
        boolean[] monday = {true, false, false, false, false, false, false};
        // No calendar cursor is registered yet, so no event is written and the stored event id set
        // is empty.
        NotificationModel.createNotificationsAlarms(app, false, true, day(0), day(1), monday);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(ToolsApplication.getSharedPreferences().getStringSet(ToolsApplication.PREFS_ALARMS_IDS, null).isEmpty());

        // Once calendar 5 is registered, the event's CALENDAR_ID must be that id.
        deviceCalendar(app, 5);
        NotificationModel.createNotificationsAlarms(app, false, true, day(0), day(1), monday);
        ShadowContentResolver.InsertStatement event = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(5, (long) event.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
    }

    /** The trigger dates of the alarms with notification ids 1 to count. */
    private static List<Date> alarmDates(Application app, int count) {
        // Slot id - 1 holds the date of the alarm whose PendingIntent request code is id, so
        // request codes are expected to start at 1. Codes above count are skipped, and a slot left
        // null makes the list compare unequal.
        Date[] dates = new Date[count];
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            int id = shadowOf(alarm.operation).getRequestCode();
            if (id <= count) dates[id - 1] = new Date(alarm.getTriggerAtMs());
        }
        return Arrays.asList(dates);
    }
}
