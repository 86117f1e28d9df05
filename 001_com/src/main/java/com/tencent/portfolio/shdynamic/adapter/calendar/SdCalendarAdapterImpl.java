/*
 * Bridges calendar requests from the script side to native code. Each method first checks that the
 * request map carries an "event" entry, and otherwise rejects with "-1". addEvent passes the event
 * text to SdCalendarInterface.checkEventExists. deleteEvent and queryEvents first request calendar
 * read and write permission, then pass it to SdCalendarInterface.addEvent and deleteEvent
 * respectively. updateEvent parses the event's date fields, shows a LongHuBangCalendarView inside
 * an SHDHippyActivity and resolves with the date the user taps.
 */
package com.tencent.portfolio.shdynamic.adapter.calendar;

import android.content.Context;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.container.SHDHippyActivity;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdCalendarAdapter;

import java.util.HashMap;

public class SdCalendarAdapterImpl implements SdCalendarAdapter {

    @Override
    public void addEvent(Context context, final HashMap<String, Object> map, final SdCallback callback) {
        if (map != null && map.containsKey("event")) {
            // String.valueOf turns a null map value into the text "null". That text is not a JSON
            // object, so parsing fails and the request is rejected as an invalid parameter.
            SdCalendarInterface.checkEventExists(String.valueOf(map.get("event")), callback);
        } else {
            callback.reject("-1");
        }
    }

    @Override
    public void deleteEvent(Context context, final HashMap<String, Object> map, final SdCallback callback) {
        if (map != null && map.containsKey("event")) {
            // Both permissions are requested together, and onAllPermissionOk runs only when both
            // are granted.
            Permissions permissions = Permissions.build("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    SdCalendarInterface.addEvent(String.valueOf(map.get("event")), callback);
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    // On refusal only a toast is shown, built from the application-wide context
                    // rather than the request's context.
                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                }
            });
        } else {
            callback.reject("-1");
        }
    }

    @Override
    public void queryEvents(Context context, final HashMap<String, Object> map, final SdCallback callback) {
        if (map != null && map.containsKey("event")) {
            Permissions permissions = Permissions.build("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    SdCalendarInterface.deleteEvent(String.valueOf(map.get("event")), callback);
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    TPToast.shortTimeShow(PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                }
            });
        } else {
            callback.reject("-1");
        }
    }

    @Override
    public void updateEvent(Context context, final HashMap<String, Object> map, final SdCallback callback) {
        try {
            if (map != null && map.containsKey("event")) {
                // The picker is attached through SHDHippyActivity.addSubView, so only that
                // activity type is handled here.
                if (context instanceof SHDHippyActivity) {
                    // parseEvent returns null for malformed JSON. The field reads on the next
                    // lines then throw, and the outer catch rejects with "-1".
                    SdCalendarEvent event = SdCalendarInterface.parseEvent(String.valueOf(map.get("event")));
                    final SHDHippyActivity shdHippyActivity = (SHDHippyActivity) context;
                    // selectDate is the initially shown date, and beginDate and endDate bound the
                    // selectable range. Keys missing from the JSON arrive as empty strings.
                    final LongHuBangCalendarView calendarView = LongHuBangCalendarManage.createCalendarView(shdHippyActivity, event.selectDate, event.beginDate, event.endDate);
                    calendarView.dateChangedListener = new LongHuBangCalendarView.OnLongHuBangCalendarChangedListener() {
                        @Override
                        public void onDateSelected(String dateStr) {
                            try {
                                HashMap<String, Object> params = new HashMap<>();
                                // The resolved payload holds errMsg "success" plus selectDate, the
                                // yyyy-MM-dd text produced by the view.
                                params.put("errMsg", "success");
                                params.put("selectDate", dateStr);
                                callback.resolve(params);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };

                    ((SHDHippyActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Attaching and animating views touch the view tree, so both run
                            // inside runOnUiThread. The date listener is set before the view is
                            // shown, so it is in place for the first tap.
                            shdHippyActivity.addSubView(calendarView);
                            LongHuBangCalendarManage.slideIn(calendarView);
                        }
                    });
                }
            } else {
                callback.reject("-1");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception in parsing or view creation is printed and reported as "-1", the same
            // code used for a missing event.
            callback.reject("-1");
        }
    }

}
