package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Calendar operations that are driven by a parameter map.
 */
public interface SdCalendarAdapter {

    /**
     * 添加日历事件
     * @param context 上下文
     * @param params 事件参数
     * @param callback 回调
     */
    void addEvent(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 更新日历事件
     * @param context 上下文
     * @param params 事件参数
     * @param callback 回调
     */
    void updateEvent(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 删除日历事件
     * @param context 上下文
     * @param params 事件参数
     * @param callback 回调
     */
    void deleteEvent(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 查询日历事件
     * @param context 上下文
     * @param params 查询参数
     * @param callback 回调
     */
    void queryEvents(Context context, HashMap<String, Object> params, SdCallback callback);
}
