package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Ad loading and ad event handling for the SdGdtAdModule bridge.
 */
public interface SdGdtAdAdapter {

    /**
     * 拉取广告
     * @param context 上下文
     * @param params posId, adCount and an optional gdtCookie
     * @param callback 回调
     */
    void loadAd(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 处理广告事件
     * @param context 上下文
     * @param params the ad's data and the event
     * @param callback 回调
     */
    void handleAdEvent(Context context, HashMap<String, Object> params, SdCallback callback);
}
