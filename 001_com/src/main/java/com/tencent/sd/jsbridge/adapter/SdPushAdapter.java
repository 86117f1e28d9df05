package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Push registration and unregistration for the bridge.
 */
public interface SdPushAdapter {

    /**
     * 注册推送服务
     * @param context 上下文
     * @param params 推送注册参数
     * @param callback 回调
     */
    void registerPush(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 取消注册推送服务
     * @param context 上下文
     * @param params 取消注册参数
     * @param callback 回调
     */
    void unregisterPush(Context context, HashMap<String, Object> params, SdCallback callback);
}
