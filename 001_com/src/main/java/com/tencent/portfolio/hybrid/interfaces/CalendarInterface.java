/*
 * Connects web-page calls to the device calendar. Each entry point takes a JSON string and reads
 * it with Gson into Event beans. It parses the date text with the pattern yyyy-MM-dd HH:mm:ss, in
 * the device time zone, into epoch milliseconds, hands title, content and time to
 * CalendarReminderUtils, and turns the numeric result into a JSON string with status and errMsg. A
 * result of -2 from the utility always maps to the "no grant" error. The two callback variants
 * first ask for read and write calendar permission through SoulPermission, then send the same
 * strings to the page through SHYJSBridge.
 */
package com.tencent.portfolio.hybrid.interfaces;

import android.Manifest;
import android.text.TextUtils;

import com.example.funcshymodule.utils.SHYJSBridge;
import com.google.gson.Gson;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.interfaces.bean.CalendarEvent;
import com.tencent.portfolio.hybrid.interfaces.bean.CalendarEvents;
import com.tencent.portfolio.hybrid.interfaces.bean.Event;
import com.tencent.portfolio.hybrid.interfaces.bean.SearchCalendarJSResult;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarInterface {
    /**
     * Answers whether each listed event exists. It expects
     * {"events":[{"title","content","date"},...]} and returns the base result plus an exists array
     * with one boolean per event, in input order. Example: three events, where the first is found
     * with id 12, the second has an empty title and the third gets -1, give exists
     * [true,false,false]. If any lookup returns -2, the whole call returns the no-grant error at
     * once and the booleans gathered so far are dropped.
     */
    public static String searchCalendarEvents(String calendarJson){
        // A null or empty string never reaches Gson.
        if (TextUtils.isEmpty(calendarJson))
            return errorInvalidParams();

        // Whitespace-only text passes the check above, but Gson reads it as an empty document and
        // yields null, which ends in the invalid-params reply below.
        List<Event> events = parseCalendarEvents(calendarJson);
        // An absent or empty events array is reported as invalid params rather than as an empty
        // exists list.
        if (events != null && events.size() > 0){
            SearchCalendarJSResult result = new SearchCalendarJSResult();
            // SimpleDateFormat is not thread-safe, so one instance is made per call and used only
            // by this loop.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (Event event:events){
                // An event missing any of the three fields is recorded as not existing without
                // querying the calendar, so the exists list stays aligned with the input.
                if (TextUtils.isEmpty(event.content) || TextUtils.isEmpty(event.title) || TextUtils.isEmpty(event.date)){
                    result.addExit(false);
                }else {
                    try {
                        Date date = simpleDateFormat.parse(event.date);
                        // The time passed on is the parsed local time in milliseconds since the
                        // epoch.
                        long eventId =CalendarReminderUtils.findCalendarEventIfAllowed(event.title, event.content, date.getTime());
                        if (eventId >= 0) {
                            result.addExit(true);
                        } else if(eventId == -2){
                            // Returning here skips the remaining events, so one refused permission
                            // fails the whole search.
                            return errorNoGrant();
                        } else {
                            result.addExit(false);
                        }
                    }catch (Exception e){
                        // A date that does not fit the pattern, or any error thrown by the lookup,
                        // marks only this event false, and the loop goes on.
                        e.printStackTrace();
                        result.addExit(false);
                    }
                }

            }
            try {
                // Gson also writes the inherited status and errMsg, which keep their defaults of
                // success and empty text because nothing here sets them.
                String jsonString = new Gson().toJson(result);
                return jsonString;
            }catch (Exception e){
                // Generic fail reply, used only if serialization throws.
                return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }
        }else {
            return errorInvalidParams();
        }
    }

    /**
     * Asynchronous form of addCalendarEvent. It returns at once, and the reply string is delivered
     * later to the page callback named by the unique id, callback id and tag. Both READ_CALENDAR
     * and WRITE_CALENDAR must be granted; if either is refused, the page receives the no-grant
     * error and a short toast explains the denial.
     */
    public static void addCalendarEventWithCallback(String calendarJson,final String mUniqueId, final String mCallbackId, final String callbackTag) {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // Runs only after both permissions are granted, and the reply is forwarded
                        // unchanged whatever its status.
                        String calendarStatus = CalendarInterface.addCalendarEvent(calendarJson);
                        SHYJSBridge.getInstance().invokeCallback(mUniqueId,mCallbackId,calendarStatus,callbackTag);
                    }
                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // The page is answered before the toast is shown, and no calendar access
                        // is attempted on this path.
                        SHYJSBridge.getInstance().invokeCallback(mUniqueId,mCallbackId,CalendarInterface.errorNoGrant(),callbackTag);
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
        });
    }

    /**
     * Adds one event. It expects {"event":{"title","content","date"}}. Any non-negative id from
     * the utility counts as success; -2 gives the no-grant error, and any other negative gives a
     * plain fail with empty errMsg. Unlike the search, a bad date or a thrown error is reported as
     * invalid params.
     */
    public static String addCalendarEvent(String calendarJson){
        if (TextUtils.isEmpty(calendarJson))
            return errorInvalidParams();

        Event event = parseCalendarEvent(calendarJson);
        // All three fields must be non-empty, so a missing event object or any blank field is
        // rejected before the calendar is touched.
        if (event != null && !TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(event.date);
                long eventId =CalendarReminderUtils.addCalendarEvent(event.title, event.content, date.getTime());
                if (eventId >= 0) {
                    return "{\"errMsg\":\"\",\"status\":\"success\"}";
                } else if(eventId == -2){
                    return errorNoGrant();
                } else
                    return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }catch (Exception e){
                // A date written without the seconds part, which the pattern requires, fails to
                // parse and lands here.
                e.printStackTrace();
                return errorInvalidParams();
            }
        }else {
            return errorInvalidParams();
        }
    }

    /**
     * Removes the calendar event with this title, content and time; all three fields must be
     * non-empty. An event that is not in the calendar counts as removed.
     */
    public static String removeCalendarEvent(String calendarJson){
        if (TextUtils.isEmpty(calendarJson))
            return errorInvalidParams();

        Event event = parseCalendarEvent(calendarJson);
        if (event != null && !TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(event.date);
                int result = CalendarReminderUtils.removeCalendarEventByTitle(event.title, event.content, date.getTime());
                // Only a result of exactly 0 counts as success here, whereas adding accepts any
                // non-negative id.
                if (result == 0) {
                    return "{\"errMsg\":\"\",\"status\":\"success\"}";
                } else if (result == -2) {
                    return errorNoGrant();
                } else
                    return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }catch (Exception e){
                e.printStackTrace();
                // As in adding, a date that does not fit the pattern is reported as invalid
                // params, not as a plain fail.
                return errorInvalidParams();
            }
        }else {
            return errorInvalidParams();
        }
    }

    /**
     * Same permission flow as addCalendarEventWithCallback, but the granted path runs
     * removeCalendarEvent and forwards its reply.
     */
    public static void removeCalendarEventWithCallback(String calendarJson,final String mUniqueId, final String mCallbackId, final String callbackTag) {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        String calendarStatus = CalendarInterface.removeCalendarEvent(calendarJson);
                        SHYJSBridge.getInstance().invokeCallback(mUniqueId,mCallbackId,calendarStatus,callbackTag);
                    }
                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        SHYJSBridge.getInstance().invokeCallback(mUniqueId,mCallbackId,CalendarInterface.errorNoGrant(),callbackTag);
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                    }
                });
    }

    /**
     * Same input, checks and reply strings as addCalendarEvent; the returned id is held in an int
     * and tested against the same thresholds.
     */
    public static String addCalendarEventLegacy(String calendarJson){
        if (TextUtils.isEmpty(calendarJson))
            return errorInvalidParams();

        Event event = parseCalendarEvent(calendarJson);
        if (event != null && !TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = simpleDateFormat.parse(event.date);
                int eventId =CalendarReminderUtils.addCalendarEvent(event.title, event.content, date.getTime());
                if (eventId >= 0) {
                    return "{\"errMsg\":\"\",\"status\":\"success\"}";
                } else if(eventId == -2){
                    return errorNoGrant();
                } else
                    return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }catch (Exception e){
                e.printStackTrace();
                return errorInvalidParams();
            }
        }else {
            return errorInvalidParams();
        }
    }


    /**
     * Builds {"errMsg":"invalid params","status":"fail"}; if JSONObject throws, the generic fail
     * reply with an empty errMsg is returned instead.
     */
    private static String errorInvalidParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errMsg","invalid params");
            jsonObject.put("status","fail");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"errMsg\":\"\",\"status\":\"fail\"}";
    }

    /**
     * Same shape as errorInvalidParams but with errMsg "no grant"; every -2 result and every
     * permission denial sends back this string.
     */
    private static String errorNoGrant() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errMsg","no grant");
            jsonObject.put("status","fail");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"errMsg\":\"\",\"status\":\"fail\"}";
    }

    /**
     * Returns the events list, or null when Gson produces no object; a JSON object without an
     * events key also yields null. A JsonSyntaxException from malformed text propagates to the
     * caller.
     */
    private static List<Event> parseCalendarEvents(String json){
        CalendarEvents calendarEvents = new Gson().fromJson(json, CalendarEvents.class);
        if (calendarEvents != null){
            return calendarEvents.events;
        }else{
            return null;
        }
    }

    /**
     * Single-event counterpart of parseCalendarEvents: it returns the event object or null, and a
     * missing event key also gives null.
     */
    private static Event parseCalendarEvent(String json){
        CalendarEvent calendarEvent = new Gson().fromJson(json, CalendarEvent.class);
        if (calendarEvent != null){
            return calendarEvent.event;
        }else{
            return null;
        }
    }
}
