package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Order placing and order queries against a broker.
 */
public interface SdStockBrokerAdapter {

    /**
     * 执行股票交易订单
     * @param context 上下文
     * @param params 交易参数
     * @param callback 回调
     */
    void tradeOrder(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 查询股票交易订单
     * @param context 上下文
     * @param params 查询参数
     * @param callback 回调
     */
    void queryOrder(Context context, HashMap<String, Object> params, SdCallback callback);
}
