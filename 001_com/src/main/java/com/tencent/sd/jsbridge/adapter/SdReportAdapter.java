package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Statistics reporting. Every method passes string values, except reportEventWithParams, which
 * takes a map and a real time flag.
 */
public interface SdReportAdapter {

    /**
     * 上报事件
     * @param context 上下文
     * @param eventId 事件id
     * @param eventValue 事件标签
     * @param callback 回调
     */
    void reportEvent(Context context, String eventId, String eventValue, SdCallback callback);

    /**
     * 上报带附加值的事件
     * @param context 上下文
     * @param eventId 事件id
     * @param eventValue 事件标签
     * @param pageName 页面名称
     * @param callback 回调
     */
    void reportEventWithValue(Context context, String eventId, String eventValue, String pageName, SdCallback callback);

    /**
     * 上报分类事件
     * @param context 上下文
     * @param eventId 事件id
     * @param eventParams Map集合事件参数
     * @param isRealTime 是否实时上报
     * @param callback 回调
     */
    void reportEventWithParams(Context context, String eventId, HashMap<String, Object> eventParams, boolean isRealTime, SdCallback callback);

    /**
     * 上报页面事件
     * @param context 上下文
     * @param pageName 页面名称
     * @param pageAction 页面操作
     * @param callback 回调
     */
    void reportPage(Context context, String pageName, String pageAction, SdCallback callback);

    /**
     * 上报带数值的页面事件
     * @param context 上下文
     * @param pageName 页面名称
     * @param pageAction 页面操作
     * @param pageValue 页面数值
     * @param callback 回调
     */
    void reportPageWithValue(Context context, String pageName, String pageAction, String pageValue, SdCallback callback);

    /**
     * 上报异常事件
     * @param context 上下文
     * @param errorName 异常名称
     * @param errorValue 异常值
     * @param callback 回调
     */
    void reportError(Context context, String errorName, String errorValue, SdCallback callback);

    /**
     * 上报计时事件
     * @param context 上下文
     * @param timerName 计时器名称
     * @param timerValue 时长值
     * @param callback 回调
     */
    void reportTiming(Context context, String timerName, String timerValue, SdCallback callback);
}
