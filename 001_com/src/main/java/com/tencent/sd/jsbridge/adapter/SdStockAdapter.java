package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Market data and watch list operations.
 */
public interface SdStockAdapter {

    /**
     * 获取实时行情数据
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getQuote(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取K线数据
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getKline(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取分时数据
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getTimeline(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取自选股列表
     * @param context 上下文
     * @param params 查询参数
     * @param callback 回调
     */
    void getStockList(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 添加自选股
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void addStock(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 删除自选股
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void removeStock(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取股票详情
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getStockInfo(Context context, HashMap<String, Object> params, SdCallback callback);
}
