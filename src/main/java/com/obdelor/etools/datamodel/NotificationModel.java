/*
 * Schedules reminders over a term. It expands a start and end date into the dates that fall on
 * chosen weekdays. For each date it sets an AlarmManager broadcast, which NotificationPublisher
 * turns into a notification, or inserts a calendar event with a reminder, or both. The IDs of what
 * was scheduled are saved as string sets under two shared-preference keys, and
 * cancelAllNotificationsAlarms reads the same keys to undo them. A create call replaces the stored
 * sets, so a cancel only reaches what the latest create saved.
 */
package com.obdelor.etools.datamodel;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obdelor.etools.R;
import com.obdelor.etools.ToolsApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class NotificationModel {

    /**
     * days needs at least seven entries: indexes 0 to 5 are Monday to Saturday and 6 is Sunday.
     * With both flags false nothing is scheduled and the stored ID sets are left as they were.
     */
    public static void createNotificationsAlarms(Context context, boolean isNotifications, boolean isAlarms, Date termStart, Date termEnd, boolean[] days) {
        if (!isAlarms && !isNotifications) return;

        // One Intent serves every date, and sendNotification rewrites its extras each time; the
        // request code passed with it keeps the PendingIntents apart.
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        Set<String> notificationsIds = new HashSet<>();
        Set<String> alarmsIds = new HashSet<>();

        ArrayList<Date> datesBetween = getDatesBetween(termStart, termEnd, days);
        for (int i = 0; i < datesBetween.size(); i++) {
            Date d = datesBetween.get(i);
            if (isNotifications) {
                Calendar c = toCalendar(d);
                // IDs run 1, 2, 3 and so on in date order and serve as both the PendingIntent
                // request code and the notification ID; cancelNotification rebuilds the request
                // code from these stored values.
                int notificationId = i + 1;
                String title = context.getString(R.string.epain);
                String message = context.getString(R.string.fill_pain_questionnaire);
                sendNotification(context, notificationIntent, notificationId, title, message, c);
                notificationsIds.add(String.valueOf(notificationId));
            }
            if (isAlarms) {
                String title = context.getString(R.string.epain);
                String message = context.getString(R.string.fill_pain_questionnaire);
                long dateMs = d.getTime();

                // createAlarmToCalendar returns -1 when no writable calendar exists or the insert
                // returns null; such dates get no calendar event and no stored ID.
                long eventId = createAlarmToCalendar(context, title, message, dateMs);
                if (eventId != -1) alarmsIds.add(String.valueOf(eventId));
            }
        }

        // Both keys are written even when a flag was off, so a set may be stored empty, replacing
        // whatever an earlier call saved.
        ToolsApplication.getSharedPreferences().edit().putStringSet("PREFS_NOTIFICATIONS_IDS", notificationsIds).apply();
        ToolsApplication.getSharedPreferences().edit().putStringSet("PREFS_ALARMS_IDS", alarmsIds).apply();
    }

    /**
     * Undoes the last create call using only the IDs saved in shared preferences.
     */
    public static void cancelAllNotificationsAlarms(Context context) {
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);

        // getStringSet returns the null default when the key was never written or an earlier
        // cancel removed it, so the loop is skipped.
        Set<String> notificationsIds = ToolsApplication.getSharedPreferences().getStringSet("PREFS_NOTIFICATIONS_IDS", null);
        if (notificationsIds != null) {
            for (String id : notificationsIds) {
                // Values were written as String.valueOf of an int, so parseInt reads them back;
                // other text would throw NumberFormatException.
                int notificationId = Integer.parseInt(id);
                cancelNotification(context, notificationIntent, notificationId);
            }
        }
        // Removed even when nothing was stored, so a second cancel finds null and does nothing.
        ToolsApplication.getSharedPreferences().edit().remove("PREFS_NOTIFICATIONS_IDS").apply();

        Set<String> alarmsIds = ToolsApplication.getSharedPreferences().getStringSet("PREFS_ALARMS_IDS", null);
        if (alarmsIds != null) {
            for (String id : alarmsIds) {
                long eventId = Long.parseLong(id);
                cancelAlarmFromCalendar(context, eventId);
            }
        }
        ToolsApplication.getSharedPreferences().edit().remove("PREFS_ALARMS_IDS").apply();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Steps a day at a time from startDate while it is strictly before endDate, keeping
     * startDate's time of day, so the end is exclusive. Start Monday 09:00, end the next Monday
     * 09:00, with only days[0] set, gives one date: the first Monday. A start on or after the end
     * gives an empty list.
     */
    private static ArrayList<Date> getDatesBetween(Date startDate, Date endDate, boolean[] days) {
        ArrayList<Date> datesInRange = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        while (calendar.before(endCalendar)) {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so index i from 0 to 5 matches day
            // i + 2 (i = 0 is Monday = 2, i = 5 is Saturday = 7), and index 6 is checked
            // separately against Sunday.
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < 7; i++) {
                if (days[i]) {
                    if (i < 6 && i + 2 == day) {
                        datesInRange.add(calendar.getTime());
                        break;
                    }
                    if (i == 6 && Calendar.SUNDAY == day) {
                        datesInRange.add(calendar.getTime());
                        break;
                    }
                }
            }
            // Adding to DATE moves by calendar day, so the wall-clock time holds across
            // daylight-saving changes.
            calendar.add(Calendar.DATE, 1);
        }

        return datesInRange;
    }

    /*
        Send notification
     */

    private static void sendNotification(Context context, Intent notificationIntent, int notificationId, String title, String message, Calendar c) {
        Notification notification = createNotification(context, title, message);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // Intent matching ignores extras, so the request code notificationId is what makes each
        // PendingIntent distinct. FLAG_CANCEL_CURRENT drops any earlier one with the same code, so
        // the new extras are the ones delivered.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = c.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the time comes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
    }

    private static Notification createNotification(Context context, String title, String message) {
        Notification.Builder builder = new Notification.Builder(context, NotificationPublisher.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(context, R.color.colorGray))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message);
        return builder.build();
    }

    /**
     * Rebuilds a PendingIntent with the same request code and target class as the scheduled one,
     * so AlarmManager.cancel matches it; a failure is logged and not rethrown.
     */
    private static void cancelNotification(Context context, Intent notificationIntent, int notificationId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            Log.e("TAG", "AlarmManager update was not canceled. " + e.toString());
        }
    }

    /*
        Create Alarm to Calendar
     */

    private static long getCalendarId(Context context) {
        // Picks a calendar to write to from those the user can at least contribute to, sorting the
        // primary one first. Returns that calendar's _ID, or -1 when there are no rows or the
        // query returns null; try-with-resources closes the cursor.
        String[] projection = {CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?";
        String[] selectionArgs = {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, CalendarContract.Calendars.IS_PRIMARY + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        return -1;
    }

    /**
     * Inserts a one-hour event (end = start + 3,600,000 ms) in the device's default time zone,
     * then adds a 15-minute alert reminder to it. Returns the event ID, parsed from the last
     * segment of the returned URI, or -1 when no calendar was found or the insert returned null.
     */
    private static long createAlarmToCalendar(Context context, String title, String message, long time) {
        long calendarId = getCalendarId(context);
        if (calendarId == -1) return -1;
        ContentValues calEvent = new ContentValues();
        calEvent.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        calEvent.put(CalendarContract.Events.TITLE, title);
        calEvent.put(CalendarContract.Events.DESCRIPTION, message);
        calEvent.put(CalendarContract.Events.DTSTART, time);
        calEvent.put(CalendarContract.Events.DTEND, time + 60 * 60 * 1000);
        calEvent.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
        Uri uriEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, calEvent);
        if (uriEvent == null) return -1;

        long eventID = Long.parseLong(uriEvent.getLastPathSegment());
        ContentValues calRemind = new ContentValues();
        calRemind.put(CalendarContract.Reminders.EVENT_ID, eventID);
        calRemind.put(CalendarContract.Reminders.MINUTES, 15);
        calRemind.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, calRemind);

        return eventID;
    }

    /**
     * Deletes the event through its own URI; the logged row count is 0 when the event no longer
     * exists.
     */
    private static void cancelAlarmFromCalendar(Context context, long eventId) {
        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        Log.d("Delete alarm", "Rows deleted: " + rows);
    }
}
