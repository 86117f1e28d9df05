package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Setting the user's broker and listing the HK brokers.
 */
public interface SdStockBrokerAdapter {

    /**
     * 设置券商（hs或hk）
     * @param context 上下文
     * @param params 券商参数
     * @param callback 回调
     */
    void setBroker(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 查询港股券商列表
     * @param context 上下文
     * @param params 查询参数
     * @param callback 回调
     */
    void getBrokerList(Context context, HashMap<String, Object> params, SdCallback callback);
}
