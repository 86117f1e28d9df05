/*
 * Turns an event JSON string into an SdCalendarEvent and runs it against the device calendar
 * through CalendarReminderUtils. addEvent and deleteEvent reject events that lack a title, content
 * or date. checkEventExists instead answers exist false for such events. The date is parsed with
 * the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds. Rejects use "-1" for invalid
 * parameters, "-2" when the utility returns -2, and "-3" for other negative results or exceptions.
 */
package com.tencent.portfolio.shdynamic.adapter.calendar;

import android.text.TextUtils;

import com.tencent.sd.SdCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class SdCalendarInterface {

    /**
     * 添加事件前，先检查提醒
     */
    public static void checkEventExists(String eventParam, SdCallback callback) {
        if (TextUtils.isEmpty(eventParam)) {
            // 不合法参数
            rejectInvalidParam(callback);
            return;
        }

        SdCalendarEvent event = parseEvent(eventParam);
        if (event != null) {
            // SimpleDateFormat parses in the device's default time zone, so the same text gives
            // different millisecond values in different zones.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            boolean exist = false;

            // If any of the three fields is empty, the lookup is skipped and the caller gets exist
            // false instead of a rejection.
            if (!TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)) {
                try {
                    // Text that does not match the pattern throws ParseException, which the catch
                    // below reports as "-3".
                    long date = formatter.parse(event.date).getTime();
                    long result = com.tencent.portfolio.utils.CalendarReminderUtils.findCalendarEventIfAllowed(event.title, event.content, date);
                    // Any non-negative result counts as an existing event, and -2 is rejected as
                    // "-2". Any other negative result falls through and resolves with exist false.
                    if (result >= 0) {
                        // 已经存在了
                        exist = true;
                    } else if (result == -2) {
                        rejectConflict(callback);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    rejectFailed(callback);
                    return;
                }
            }

            HashMap<String, Object> resolveMap = new HashMap<>();
            resolveMap.put("exist", exist);
            callback.resolve(resolveMap);
        } else {
            // 不合法参数
            rejectInvalidParam(callback);
        }
    }

    /**
     * 添加事件提醒
     */
    public static void addEvent(String eventParam, SdCallback callback) {
        if (TextUtils.isEmpty(eventParam)) {
            // 不合法参数
            rejectInvalidParam(callback);
            return;
        }

        SdCalendarEvent event = parseEvent(eventParam);
        // optString returns empty strings for missing keys, so these checks catch them and the
        // request is rejected as "-1".
        if (event != null && !TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long date = formatter.parse(event.date).getTime();
                long result = com.tencent.portfolio.utils.CalendarReminderUtils.addCalendarEvent(event.title, event.content, date);
                // Only negative results reach the callback here: -2 becomes "-2", and any other
                // negative becomes "-3".
                if (result < 0) {
                    if (result == -2) {
                        rejectConflict(callback);
                    } else {
                        rejectFailed(callback);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                rejectFailed(callback);
            }
        } else {
            // 不合法参数
            rejectInvalidParam(callback);
        }
    }

    /**
     * Called from SdCalendarAdapterImpl.queryEvents after both calendar permissions are granted.
     * It passes the title, content and parsed time to removeCalendarEventByTitle and maps result
     * codes the same way as addEvent.
     */
    static void deleteEvent(String eventParam, SdCallback callback) {
        if (TextUtils.isEmpty(eventParam)) {
            // 不合法参数
            rejectInvalidParam(callback);
            return;
        }

        SdCalendarEvent event = parseEvent(eventParam);
        if (event != null && !TextUtils.isEmpty(event.content) && !TextUtils.isEmpty(event.title) && !TextUtils.isEmpty(event.date)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long date = formatter.parse(event.date).getTime();
                int result = com.tencent.portfolio.utils.CalendarReminderUtils.removeCalendarEventByTitle(event.title, event.content, date);
                if (result < 0) {
                    if (result == -2) {
                        rejectConflict(callback);
                    } else {
                        rejectFailed(callback);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                rejectFailed(callback);
            }
        } else {
            rejectInvalidParam(callback);
        }
    }

    /**
     * Reject codes are strings. "-1" covers empty, unparsable and incomplete input.
     */
    private static void rejectInvalidParam(SdCallback callback) {
        callback.reject("-1");
    }

    private static void rejectConflict(SdCallback callback) {
        callback.reject("-2");
    }

    private static void rejectFailed(SdCallback callback) {
        callback.reject("-3");
    }

    /**
     * Event fields are never null, because optString returns an empty string for absent keys. The
     * method returns null only when the text is not a JSON object, and every caller rejects that
     * case with "-1".
     */
    static SdCalendarEvent parseEvent(String eventParam) {
        try {
            JSONObject obj = new JSONObject(eventParam);
            SdCalendarEvent event = new SdCalendarEvent();
            event.title = obj.optString("title");
            event.content = obj.optString("content");
            event.date = obj.optString("date");

            event.selectDate = obj.optString("selectDate");
            event.beginDate = obj.optString("beginDate");
            event.endDate = obj.optString("endDate");

            return event;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
