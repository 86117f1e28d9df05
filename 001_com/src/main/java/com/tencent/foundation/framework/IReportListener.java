package com.tencent.foundation.framework;

import android.content.Context;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.Hashtable;

/**
 * 上报相关业务逻辑的接口
 * <li>{@link com.tencent.foundation.connection.TPAsyncRequest}</li>
 */

public interface IReportListener {

    /**
     * 页面开始跟踪的接口
     */
    void trackBeginPage(Context context, String activityName);

    /**
     * 页面结束跟踪的接口
     */
    void trackEndPage(Context context, String activityName);

    /**
     * 应用进入前台通用接口
     *
     * @param context context
     */
    void onResume(Context context);

    /**
     * 应用进入后台通用接口
     *
     * @param context context
     */
    void onPause(Context context);

    /**
     * 上传通用event
     *
     * @param label
     *         event的模名+事件名
     */
    void onReportEvent(String label);

    /**
     * 上传通用event
     *
     * @param event
     *         event的模名+事件名
     * @param startTimeMillis
     *         开始时间
     * @param endTimeMillis
     *         结束时间
     * @param fromCache
     *         请求是否来自cache
     * @param succeed
     *         请求是否成功
     * @param resultMap
     *         事件的参数
     * @param extPropMap
     *         扩展参数
     */
    void onSpeedReportEvent(String event, long startTimeMillis, long endTimeMillis, int fromCache, boolean succeed, Hashtable<String, String> resultMap, String extPropMap);

    /**
     * 上报异常event
     */
    void onReportServerErrorEvent(String opycode, Hashtable<String, String> paramDit, Exception e);

    /**
     * 对AsyncRequest当前请求和所有的未来请求的属性进行赋值
     */
    void onRequestSuccess(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct);

    void onRequestFail(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct);

}
