package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

/**
 * Market data and watch list operations.
 */
public interface SdStockAdapter {

    /**
     * 获取股票所在的自选分组
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getStockGroupId(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取自选股列表
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getStockList(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取今日盈亏
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getJinRiYingKui(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取盈亏隐私设置
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getProfitLossPrivacy(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 设置盈亏隐私
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void setProfitLossPrivacy(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取自选分析
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getZiXuanFenXi(Context context, HashMap<String, Object> params, SdCallback callback);

    /**
     * 获取股票详情
     * @param context 上下文
     * @param params 参数
     * @param callback 回调
     */
    void getStockInfo(Context context, HashMap<String, Object> params, SdCallback callback);
}
