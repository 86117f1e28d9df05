/*
 * Gives outside callers static access to EventTracker. Setup, the two mode flags, touch handling,
 * shutdown and the report handler are passed straight through. Apart from that, it keeps its own
 * trail of user actions in a shared static list, newest first. getUserTouchLog joins that trail
 * into one string, capped by a length limit, and setUserTouchLogSize changes both limits.
 */
package com.tencent.eventtracker.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.eventtracker.EventReportHandler;
import com.tencent.eventtracker.EventTracker;

import java.util.LinkedList;

/**
 * 埋点的封装类，方便外部调用
 */
public class EventTrackerUtils {


    /**
     * 最大的用户操作记录
     */
    public static int user_touch_log_num = 100;

    /**
     * 最大日志长度
     */
    public static int user_touch_log_size = 1024 * 5;


    /**
     * 用户操作记录
     */
    public static LinkedList<String> userTouchs = new LinkedList<>();


    public static void init(Context context) {
        // Passing null starts tracking with no report handler set.
        init(context, null);
    }

    /**
     * 初始化
     */
    public static void init(Context context, EventReportHandler handler) {
        EventTracker.init(context, handler);
    }

    /**
     * 进入辅助模式
     *
     * @param mode 点击辅助模式
     */
    public static void setAssistantMode(boolean mode) {
        EventTracker.openAssistantMode = mode;
    }

    public static boolean getAssistantMode() {
        return EventTracker.openAssistantMode;
    }

    /**
     * 设置事件模式
     *
     * @param mode 设置事件模式
     */
    public static void setSetEventMode(boolean mode) {
        EventTracker.openSetEventMode = mode;
    }

    public static boolean getSetEventMode() {
        return EventTracker.openSetEventMode;
    }



    /***
     * 埋点的封装方法，客户可以直接在 dispatchTouchEvent 直接调用
     */
    public static boolean trackEvent(ViewGroup root, MotionEvent ev) {
        return EventTracker.handleTouchEvent(root, ev);
    }

    /**
     * 关闭追踪上报
     */
    public static void close(Context context) {
        EventTracker.disableTracking(context);
    }

    /**
     * 设置上报的处理器
     */
    public static void setEventReportHandler(EventReportHandler handler) {
        EventTracker.setReportHandler(handler);
    }


    /**
     * 记录用户操作轨迹
     */
    public static void addUserTouchLog(String str) {
        // 最大记录数为0时，禁用
        if (user_touch_log_num <= 0) {
            return;
        }
        
        // Old entries are trimmed from the tail before the new one is added, and the test is size
        // > num, so the list can hold num + 1 entries. For example, num 100 lets the list reach
        // 101. If num is lowered, this loop drops the surplus on the next call.
        while (userTouchs.size() > user_touch_log_num) {
            userTouchs.removeLast();
        }

        // The newest entry goes at the head, so the joined log reads from most recent to oldest.
        userTouchs.addFirst(str);
    }

    /**
     * 获得用户操作轨迹日志
     */
    public static String getUserTouchLog () {
        if (!userTouchs.isEmpty()) {
            StringBuilder result = new StringBuilder(userTouchs.size() * 50);
            for (String touchs : userTouchs) {
                result.append(touchs);
                result.append("->");

                // Length is checked after appending, so the result can pass the limit by one entry
                // plus its arrow. For example, a limit of 10 with 8-character entries gives 20.
                if (result.length() > user_touch_log_size) {
                    break;
                }
            }

            return result.toString();
        }

        // An empty trail gives an empty string, not null.
        return "";
    }

    /**
     * 设置埋点用户操作记录
     * @param num 最大点击数
     * @param size 最大日志长度
     */
    public static void setUserTouchLogSize(int num, int size) {
        // 日志长度超过 20480 或者 点击数超过 1000，视为异常，不予设置
        if (num > 1000 || size > 20480) {
            return;
        }

        // Only upper limits are checked, so zero or negative values are stored. A num of 0 or less
        // stops addUserTouchLog, and isTouchLogOpen reports off if either value is not positive.
        user_touch_log_size = size;
        user_touch_log_num = num;
    }

    /**
     * 查看是否开启
     */
    public static boolean isTouchLogOpen() {
        return user_touch_log_size > 0 && user_touch_log_num > 0;
    }

}
