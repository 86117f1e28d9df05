package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Host side implementations of app launching and app queries, with results reported through the
 * callback.
 */
public interface SdAppAdapter {

    /**
     * 获取远程控制数据
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getRemoteConfig(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取应用信息
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getAppInfo(Context context, HashMap<String, Object> params, SdCallback callback);
}
