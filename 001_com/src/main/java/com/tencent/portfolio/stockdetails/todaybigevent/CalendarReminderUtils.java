/*
 * Adds, finds and deletes events in the device calendar through the calendar content provider,
 * using the application-wide context held by PConfigurationCore. Writes first resolve a calendar
 * id, creating a local calendar account when the query finds none, then insert an event row and a
 * reminder row. Lookups and deletes locate an event by matching its title, its location and its
 * exact start time. A static flag, mirrored in shared preferences under "CalendarPermission",
 * records whether calendar access last worked; findEventId reads it, and successful writes or a
 * failed calendar lookup update it. Methods report failure with -1 and a missing calendar or
 * permission with -2.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.permission.PermissionUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {

    //获取日历id,查询失败在创建,创建失败返回-1
    private static int getCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id < 0) {
            // 获取日历失败,说明没有账户,需要创建本地账户
            createLocalCalendar(context);
            // The id returned by the insert is not used here; the calendar is queried again, so
            // the id comes from the same access-level ordering as the first attempt.
            id = queryCalendarId(context);
            if (id < 0) {
                // A failure even after creating a calendar is stored as lost access, so later
                // read-only findEventId calls return -2 until a write succeeds.
                savePermissionState(false);
                id = -1;
            }
        }
        return id;
    }

    //查询日历返回id，不存在返回-1
    private static int queryCalendarId(Context context) {
        int id = -1;
        ContentResolver contentResolver = context.getContentResolver();
        // Sorting by access level in descending order puts the calendar with the highest access
        // first, so an owner-level calendar is picked ahead of a read-only one.
        Cursor cr = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, "calendar_access_level DESC ");
        try {
            if (cr != null && cr.getCount() > 0) {
                cr.moveToFirst();
                int indexId = cr.getColumnIndex(CalendarContract.Calendars._ID);
                id = cr.getInt(indexId);
            }
        } catch (Exception e) {
            //获取日历账户id失败
            id = -1;
        } finally {
            if (null != cr) {
                cr.close();
            }
        }
        return id;
    }

    //创建默认的日历账户
    private static int createLocalCalendar(Context context) {
        int calendarId = -1;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            // 时区

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.NAME, "portfolio");
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, "portfolio@calendar.example");
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "calendar.example");
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "自选股日历");
            values.put(CalendarContract.Calendars.VISIBLE, 1);
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER);
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "portfolio@calendar.example");
            values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            //私有账户
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            // Creating a calendar row needs a sync-adapter call, so the URI is flagged with
            // CALLER_IS_SYNCADAPTER and carries the same account name and type as the values.
            uri = uri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "portfolio@calendar.example")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "calendar.example")
                    .build();
            Uri result = context.getContentResolver().insert(uri, values);
            // parseId reads the last path segment of the returned URI as the new row id.
            calendarId = result == null ? -1 : (int) ContentUris.parseId(result);
        } catch (Exception e) {
            //创建日历失败
            return -1;
        }
        return calendarId;
    }

    /**
     * 添加一个日历提醒(事件开始时提醒)
     *
     * @param title     提醒的标题
     * @param eventDate 提醒的日期（格式）
     */
    public static int addCalendarEvent(String title, String location, long eventDate) {
        // Passing zero days makes the reminder fire at the event's start time.
        return addEventWithReminder(title, location, eventDate, 0);
    }

    //添加一个日历提醒
    public static int addEventWithReminder(String title, String location, long eventDate, int days) {
        // Returns the new or already existing event id. Returns -1 when the context is absent, an
        // insert gives no URI or anything throws, and -2 when no calendar can be found or created.
        int eventId = -1;
        if (PConfigurationCore.sApplicationContext == null)
            return eventId;
        try {
            int calId = getCalendarId(PConfigurationCore.sApplicationContext);
            if (calId < 0) {
                return -2;
            }
            // A write lookup ignores the cached flag, so it gives an id or -1, never -2. If an
            // event with the same title, location and start already exists, its id is returned and
            // nothing is inserted, so repeated calls add no duplicate.
            eventId = findEventId(title, location, eventDate, true);

            if (eventId <= 0) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(eventDate);
                long start = mCalendar.getTime().getTime();
                // The event ends one hour after it starts: 60 * 60 * 1000 = 3,600,000 ms.
                mCalendar.setTimeInMillis(eventDate + 60 * 60 * 1000);
                long end = mCalendar.getTime().getTime();
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.TITLE, title);
                event.put(CalendarContract.Events.EVENT_LOCATION, location);
                event.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户的id
                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, end);
                event.put(CalendarContract.Events.HAS_ALARM, 1);//设置true
                // The time zone is fixed whatever the device setting is; DTSTART and DTEND are
                // epoch milliseconds, so the stored instant does not depend on it.
                event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
                Uri newEvent = PConfigurationCore.sApplicationContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
                if (newEvent == null)
                    return -1;

                eventId = (int) ContentUris.parseId(newEvent);

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // MINUTES is how long before the start the alert fires. For example, days = 1
                // gives 1 * 24 * 60 = 1440 minutes, and days = 0 alerts at the start.
                values.put(CalendarContract.Reminders.MINUTES, days * 24 * 60);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri uri = PConfigurationCore.sApplicationContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
                if (uri == null)
                    return -1;
            }
            // Reaching this line means the provider accepted the calls, so the access flag is set
            // to true.
            savePermissionState(true);
        } catch (Exception e) {
            //添加提醒失败
            eventId = -1;
        }

        return eventId;
    }


    /**
     * 移除提醒，通过title和日期
     *
     * @param title     提醒的标题
     * @param eventDate 提醒的日期
     */
    public static int removeEvent(String title, String location, long eventDate) {
        int id = findEventIdWithPermission(title, location, eventDate);
        // Any negative lookup result returns 0 without deleting anything; a successful delete also
        // returns 0.
        if (id >= 0) {
            return deleteEvent(id);
        } else {
            return 0;
        }
    }

    /**
     * 根据id移除指定的日历事件
     */
    public static int deleteEvent(long eventID) {
        // Returns 0 when at least one row was deleted, -1 when the context is absent, nothing was
        // deleted or the call throws, and -2 when no calendar id can be obtained.
        int result = -1;
        if (PConfigurationCore.sApplicationContext == null)
            return result;
        try {
            // This check resolves a calendar id, so it may create the local calendar as a side
            // effect.
            if (!hasCalendarAccess())
                return -2;
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            int rows = PConfigurationCore.sApplicationContext.getContentResolver().delete(deleteUri, null, null);
            if (rows <= 0)
                return result;

            savePermissionState(true);
        } catch (Exception e) {
            //移除提醒失败
            return result;
        }


        return 0;
    }

    public static String emptyIfNull(String str) {
        // Null and empty input both become the empty string, so callers can join the results
        // without null checks.
        if (TextUtils.isEmpty(str))
            return "";
        else
            return str;
    }

    public static String joinNonEmpty(String left, String right) {
        return emptyIfNull(left) + emptyIfNull(right);
    }

    public static String joinWithSpace(String left, String right) {
        // The space is always kept, e.g. (null, "b") gives " b".
        return emptyIfNull(left) + " " + emptyIfNull(right);
    }

    public static int findEventIdWithPermission(String title, String location, long eventDate) {
        // Uses PermissionUtils' access check rather than the cached flag; without access it
        // returns -1 without querying.
        if (PermissionUtils.hasCalendarAccess()) {
            return findEventId(title, location, eventDate, false);
        } else {
            return -1;
        }
    }

    /**
     * 根据事件标题和日期查询指定的事件id
     *
     * @param title     事件标题
     * @param eventDate 事件日期
     */
    public static int findEventId(String title, String location, long eventDate, boolean isWriteOpt) {
        //未查询到返回-1
        int eventId = -1;
        if (PConfigurationCore.sApplicationContext == null)
            return eventId;
        // The stored preference is read only while the in-memory flag is false. If it is still
        // false, read-only lookups stop with -2, but write lookups go on to query the provider.
        if (!permissionGranted) {
            permissionGranted = PConfigurationCore.sSharedPreferences.getBoolean("CalendarPermission", false);
            if (!permissionGranted && !isWriteOpt) {
                return -2;
            }
        }

        String[] selectionContent = {title};

        // The provider filters by title only and skips rows marked deleted; location and start
        // time are compared in the loop below.
        Cursor cursor = PConfigurationCore.sApplicationContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null,  /*projection 字段*/
                "title = ?and (deleted != 1)", /*selection条件*/
                selectionContent, /*筛选返回条件*/
                null);
        try {
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String titleFind = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                        String locationFind = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                        Long dateFind = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                        // A row matches when the title is non-empty and equal, when both locations
                        // are empty or they are equal, and when DTSTART equals eventDate to the
                        // millisecond; the first match ends the scan.
                        if ((!TextUtils.isEmpty(title) && title.equals(titleFind))
                                && ((TextUtils.isEmpty(location) && TextUtils.isEmpty(locationFind)) ||
                                (!TextUtils.isEmpty(location) && location.equals(locationFind)))
                                && dateFind == eventDate) {
                            eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            //查询事件失败
            eventId = -1;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return eventId;
    }


    /**
     * Cached copy of the "CalendarPermission" preference; it starts false, so the first
     * findEventId call reads the stored value.
     */
    private static boolean permissionGranted = false;

    private static boolean hasCalendarAccess() {
        // Access is judged by whether a calendar id can be resolved, which may create the local
        // calendar.
        int calId = getCalendarId(PConfigurationCore.sApplicationContext);
        if (calId < 0) {
            return false;
        } else {
            return true;
        }
    }

    private static void savePermissionState(boolean newState) {
        // The preference is written synchronously with commit only when the value changes, so
        // repeated successes cause no disk write.
        if (permissionGranted != newState) {
            permissionGranted = newState;
            PConfigurationCore.sSharedPreferences.edit().putBoolean("CalendarPermission", permissionGranted).commit();
        }
    }


    /**
     * Plain holder for an event's id, title, location and start time.
     */
    public static class EventBean {
        public long eventId;
        public String title;
        public String location;
        public long startTime;

        public EventBean(long eventId, String title, String location, long startTime) {
            this.eventId = eventId;
            this.title = title;
            this.location = location;
            this.startTime = startTime;
        }
    }

    public static String formatDateTitle(String date, String title) {
        // Keeps at most the first ten characters of date, so a 19-character timestamp string is
        // cut to its first 10; date must not be null.
        String dateShort = date.length() >= 10 ? date.substring(0, 10) : date;

        return dateShort + " " + CalendarReminderUtils.emptyIfNull(title);
    }
}
