/*
 * Adds, finds and deletes events in the device calendar through the CalendarContract content
 * provider, using the app-wide context held by PConfigurationCore. Adding first resolves a
 * calendar id, creating a local calendar when none can be queried. It then runs a forced search so
 * an event with the same title, location and start is returned instead of duplicated, and
 * otherwise inserts the event and one reminder row. Removal looks the event up the same way and
 * deletes it by id. A static flag, mirrored in shared preferences under "CalendarPermission",
 * records the outcome of the last calendar operation and gates unforced searches.
 */
package com.tencent.portfolio.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.permission.PermissionUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {
    /**
     * Cached copy of the "CalendarPermission" preference: searchCalendarEvent loads it lazily
     * while false, and saveCalendarPermission writes it through.
     */
    private static boolean calendarPermissionGranted;

    /**
     * Plain holder for an event's id, title, location and start time.
     */
    public static class EventBean {
        public long eventId;
        public String eventLocation;
        public String eventTitle;
        public long startTime;

        public EventBean(long eventId, String eventTitle, String eventLocation, long startTime) {
            this.eventId = eventId;
            this.eventTitle = eventTitle;
            this.eventLocation = eventLocation;
            this.startTime = startTime;
        }
    }

    /**
     * The value returned by createCalendarAccount is ignored; only the second query decides, and
     * when it still finds nothing the stored permission flag is cleared and -1 returned.
     */
    private static int getCalendarAccountId(Context context) {
        int calendarAccId = queryCalendarAccountId(context);
        if (calendarAccId >= 0) {
            return calendarAccId;
        }
        createCalendarAccount(context);
        int calendarAccId2 = queryCalendarAccountId(context);
        if (calendarAccId2 >= 0) {
            return calendarAccId2;
        }
        saveCalendarPermission(false);
        return -1;
    }

    private static int queryCalendarAccountId(Context paramContext) {
        // Sorting by calendar_access_level descending makes the first row the calendar with the
        // highest access level.
        Cursor cursor = paramContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, "calendar_access_level DESC ");
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Returns -1 for a null cursor, an empty result or any exception; the finally
                // block closes the cursor on every path.
                return cursor.getInt(cursor.getColumnIndex("_id"));
            }
            return -1;
        } catch (Exception e) {
            Log.e("QQStockException", "checkCalendarAccount cause exception:" + e.toString());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the new calendar's row id, or -1 when the insert yields no Uri or throws.
     */
    private static int createCalendarAccount(Context context) {
        int ret = -1;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put("name", "portfolio");
            value.put("account_name", "portfolio@calendar.example");
            value.put("account_type", "calendar.example");
            value.put("calendar_displayName", "自选股日历");
            value.put("visible", 1);
            value.put("calendar_color", Integer.valueOf(-16776961));
            value.put("calendar_access_level", 700);
            value.put("sync_events", 1);
            value.put("calendar_timezone", timeZone.getID());
            value.put("ownerAccount", "portfolio@calendar.example");
            value.put("canOrganizerRespond", 0);
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // CalendarContract accepts writes to the Calendars table only from a sync adapter, so
            // the Uri carries caller_is_syncadapter plus the same account name and type that are
            // put in the values.
            Uri calendarUri2 = calendarUri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "portfolio@calendar.example").appendQueryParameter("account_type", "calendar.example").build();
            Uri result = context.getContentResolver().insert(calendarUri2, value);
            if (result != null) {
                ret = (int) ContentUris.parseId(result);
            }
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Same as addCalendarEventWithReminder with a reminder of 0 minutes, so the alert fires at the
     * start time.
     */
    public static int addCalendarEvent(String title, String description, long time) {
        return addCalendarEventWithReminder(title, description, time, 0);
    }

    /**
     * Returns the id of the new or already existing event, -1 when the context is missing or a
     * step fails or throws, and -2 when no calendar can be found or created; time is in epoch
     * milliseconds.
     */
    public static int addCalendarEventWithReminder(String title, String description, long time, int reminderDays) {
        if (PConfigurationCore.sApplicationContext == null) {
            return -1;
        }
        try {
            int accId = getCalendarAccountId(PConfigurationCore.sApplicationContext);
            if (accId < 0) {
                return -2;
            }
            // Forcing the search lets the duplicate check run even when no permission flag is
            // stored yet; a match is returned as is and counts as a success.
            int evId = searchCalendarEvent(title, description, time, true);
            if (evId > 0) {
                saveCalendarPermission(true);
                return evId;
            }
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(time);
            long start = mCalendar.getTime().getTime();
            // Each event lasts one hour: a start of 1,000,000 ms gives an end of 4,600,000 ms.
            mCalendar.setTimeInMillis(3600000 + start);
            long end = mCalendar.getTime().getTime();
            ContentValues event = new ContentValues();
            event.put("title", title);
            event.put("eventLocation", description);
            event.put("calendar_id", Integer.valueOf(accId));
            event.put("dtstart", Long.valueOf(start));
            event.put("dtend", Long.valueOf(end));
            event.put("hasAlarm", 1);
            // The event time zone is fixed and does not follow the device's default zone.
            event.put("eventTimezone", "Asia/Shanghai");
            Uri newEvent = PConfigurationCore.sApplicationContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) {
                return -1;
            }
            int id = (int) ContentUris.parseId(newEvent);
            ContentValues reminders = new ContentValues();
            reminders.put("event_id", Integer.valueOf(id));
            // Days are converted to minutes before the start: 2 days gives 2 * 24 * 60 = 2880
            // minutes.
            reminders.put("minutes", Integer.valueOf(reminderDays * 24 * 60));
            reminders.put("method", (Integer) 1);
            Uri newReminder = PConfigurationCore.sApplicationContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            // At this point the event row is already inserted; it stays in the calendar while the
            // method returns -1.
            if (newReminder == null) {
                return -1;
            }
            saveCalendarPermission(true);
            return id;
        } catch (Exception e) {
            Log.e("QQStockException", "addCalendarEvent cause exception:" + e.toString());
            return -1;
        }
    }

    /**
     * Any negative lookup result, whether not found, no access or no stored flag, is reported as
     * 0; otherwise the result of deleteCalendarEvent is returned.
     */
    public static int removeCalendarEventByTitle(String title, String location, long time) {
        int eventId = findCalendarEventIfAllowed(title, location, time);
        if (eventId < 0) {
            return 0;
        }
        return deleteCalendarEvent(eventId);
    }

    /**
     * Returns -1 without a context, -2 when no calendar account can be found or created, and 0
     * otherwise, including when the delete throws.
     */
    public static int deleteCalendarEvent(long evId) {
        if (PConfigurationCore.sApplicationContext == null) {
            return -1;
        }
        try {
            // hasCalendarAccount goes through getCalendarAccountId, so this check can create the
            // local calendar as a side effect.
            if (!hasCalendarAccount()) {
                return -2;
            }
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, evId);
            int i = PConfigurationCore.sApplicationContext.getContentResolver().delete(uri, null, null);
            if (i == -1) {
                return -1;
            }
            saveCalendarPermission(true);
        } catch (Exception e) {
            Log.e("QQStockException", "deleteCalendarEvent cause exception:" + e.toString());
        }
        return 0;
    }

    /**
     * Null and "" are both mapped to "".
     */
    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static String joinTexts(String text1, String text2) {
        return nullToEmpty(text1) + nullToEmpty(text2);
    }

    /**
     * The space is always added: joinWithSpace(null, "b") gives " b".
     */
    public static String joinWithSpace(String text1, String text2) {
        return nullToEmpty(text1) + " " + nullToEmpty(text2);
    }

    /**
     * Searches without forcing only when PermissionUtils.hasCalendarAccess reports access;
     * otherwise -1.
     */
    public static int findCalendarEventIfAllowed(String title, String location, long time) {
        if (PermissionUtils.hasCalendarAccess()) {
            return searchCalendarEvent(title, location, time, false);
        }
        return -1;
    }

    public static int searchCalendarEvent(String title, String location, long time, boolean forceRequest) {
        if (PConfigurationCore.sApplicationContext == null) {
            return -1;
        }
        // Without a stored permission flag the lookup only proceeds when forced
        if (!calendarPermissionGranted) {
            // Preferences are read only while the cached flag is false; once true it stays cached
            // until saveCalendarPermission(false).
            calendarPermissionGranted = PConfigurationCore.sSharedPreferences.getBoolean("CalendarPermission", false);
            if (!calendarPermissionGranted && !forceRequest) {
                return -2;
            }
        }
        // The provider narrows rows by title and non-deleted state; the loop below still compares
        // title, location and start exactly.
        String selection = "title = ?and (deleted != 1)";
        String[] selectionArgs = {title};
        Cursor cursor = PConfigurationCore.sApplicationContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                    String eventLocation = cursor.getString(cursor.getColumnIndex("eventLocation"));
                    Long eventTime = Long.valueOf(cursor.getLong(cursor.getColumnIndex("dtstart")));
                    // An empty or null title never matches any row, so the result is -1.
                    if (TextUtils.isEmpty(title) || !title.equals(eventTitle)) {
                        cursor.moveToNext();
                    } else if ((TextUtils.isEmpty(location) && TextUtils.isEmpty(eventLocation)) || (!TextUtils.isEmpty(location) && location.equals(eventLocation))) {
                        // The start must equal time to the millisecond.
                        if (eventTime.longValue() != time) {
                            cursor.moveToNext();
                        } else {
                            int anInt = cursor.getInt(cursor.getColumnIndex("_id"));
                            return anInt;
                        }
                    } else {
                        cursor.moveToNext();
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            Log.e("QQStockException", "searchCalendarEvent cause exception:" + e.toString());
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Can create the local calendar when none exists.
     */
    private static boolean hasCalendarAccount() {
        int calendarAccId = getCalendarAccountId(PConfigurationCore.sApplicationContext);
        return calendarAccId >= 0;
    }

    /**
     * Writes only when the value changes; commit() stores the preference synchronously.
     */
    private static void saveCalendarPermission(boolean permission) {
        if (calendarPermissionGranted == permission) {
            return;
        }
        calendarPermissionGranted = permission;
        PConfigurationCore.sSharedPreferences.edit().putBoolean("CalendarPermission", calendarPermissionGranted).commit();
    }

    /**
     * Keeps at most the first 10 characters of month and appends day after a space:
     * ("abcdefghijkl", "x") gives "abcdefghij x"; month must not be null.
     */
    public static String buildSummary(String month, String day) {
        String mDay = month;
        if (month.length() >= 10) {
            mDay = month.substring(0, 10);
        }
        return mDay + " " + nullToEmpty(day);
    }
}
