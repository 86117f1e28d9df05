/*
 * Checks the bridge's removeCalendarEvent against a fake calendar provider registered under the
 * calendar authority. The test seeds one event, grants both calendar permissions and sets the
 * stored CalendarPermission flag. It then calls invokeHandler with a JSON event whose title,
 * content and date match the seeded row. The row is gone afterwards only if the bridge found it
 * through query and deleted it by its _id.
 */
package com.tencent.portfolio.hybrid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's calendar events through the SHY bridge: removeCalendarEvent takes the page's event out
 * of the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class SHYJSInterfaceTest {

    /** The device calendar: one calendar, and events as {_id, title, eventLocation, dtstart}. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * The list is static so the test can seed it and read it back; nothing here clears it.
         */
        static final List<Object[]> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // A path under /calendars gets one calendar with _id 1. Every other query returns all
            // events and ignores the selection and its arguments, so picking the page's event is
            // left to the bridge.
            if (uri.getPath().startsWith("/calendars")) {
                MatrixCursor calendars = new MatrixCursor(new String[]{"_id"});
                calendars.addRow(new Object[]{1});
                return calendars;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "eventLocation", "dtstart"});
            for (Object[] event : events) {
                cursor.addRow(event);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // The id is the URI's last segment. Only the row with that _id is removed, which
            // returns 1; when no row matches, the result is 0.
            long id = ContentUris.parseId(uri);
            return events.removeIf(e -> ((Number) e[0]).longValue() == id) ? 1 : 0;
        }
    }

    @Test
    public void removeCalendarEventTakesTheEventOutOfTheCalendar() throws Exception {
        Application app = BaseAppSetup.attach();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // the app has written to the calendar before, when it added the event
        PConfigurationCore.sSharedPreferences.edit().putBoolean("CalendarPermission", true).commit();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // dtstart is parsed in the default time zone from the same text the page sends as its
        // date, so both give the same time.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 09:30:00").getTime();
        // The row has _id 7, and its eventLocation holds the page's content value.
        DeviceCalendar.events.add(new Object[]{7, "Earnings day", "600000", time});

        new SHYJSInterface("node-1", app, null).invokeHandler("removeCalendarEvent",
                "{\"event\":{\"title\":\"Earnings day\",\"content\":\"600000\",\"date\":\"2030-01-02 09:30:00\"}}", "cb_1");

        assertTrue(DeviceCalendar.events.isEmpty());
    }
}
