/*
 * Base for the native handlers of page events. Each instance is bound to one event name and a
 * Context, and subclasses implement invoke. The handle methods wrap results in WebApiResponse
 * envelopes tagged with that event and pass them to the callback, doing nothing when the callback
 * is null. The static helpers attach or read the page url under a reserved JSON key.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebApi {
    protected Context mContext;

    private String mEvent;

    public WebApi(Context context, String event) {
        mContext = context;
        mEvent = event;
    }

    /**
     * 回调URL参数的键名
     */
    private static final String URL = "__url__";

    /**
     * Does nothing for a null object or an empty key. A JSONException from put is printed, and the
     * object keeps its earlier content.
     */
    public static void append(JSONObject jo, String key, Object value) {
        if (jo == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void appendUrl(JSONObject jo, String url) {
        append(jo, URL, url);
    }

    public static String getUrl(JSONObject jo) {
        // Returns an empty string when no url was attached.
        return jo.optString(URL);
    }

    /**
     * 获取接口名称
     */
    public String getEvent() {
        return mEvent;
    }

    /**
     * 处理接口调用
     */
    public abstract void invoke(JSONObject data, WebApiCallback callback) throws Exception;

    /**
     * 直接回调数据，调用该函数默认成功
     */
    public void handleResult(WebApiCallback callback, JSONObject data) {
        // Unlike handleSuccess, this sends data as given, with no err_msg/err_code envelope.
        if (callback != null) {
            callback.onSuccess(mEvent, data);
        }
    }

    public void handleSuccess(WebApiCallback callback, JSONObject data) {
        if (callback != null) {
            // For example, event "settitle" yields {err_msg:"settitle:ok", err_code:"0",
            // data:{...}}, and data is left out when null.
            JSONObject result = WebApiResponse.createSuccess(mEvent, data);
            callback.onSuccess(mEvent, result);
        }
    }

    public void handleFail(WebApiCallback callback) {
        handleFail(callback, null);
    }

    public void handleFail(WebApiCallback callback, String errDesc) {
        if (callback != null) {
            // A null or empty errDesc produces no err_desc key.
            JSONObject result = WebApiResponse.createFail(mEvent, errDesc);
            callback.onFail(mEvent, result);
        }
    }

    /**
     * 必填参数缺失或无效时回调失败
     */
    public void handleParamError(WebApiCallback callback, String paramName) {
        handleFail(callback, "Invalid param: " + paramName);
    }

    /**
     * 用户取消操作时回调
     */
    public void handleCancel(WebApiCallback callback) {
        if (callback != null) {
            // A cancel is reported through onFail, with err_msg "<event>:cancel" and err_code
            // "-1".
            callback.onFail(mEvent, WebApiResponse.createCancel(mEvent));
        }
    }
}
