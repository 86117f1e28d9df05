/*
 * Stores and returns four shared values through matching getter and setter pairs: device data,
 * device ID data and login data as JSONObject, and trade video data as TradeVideoInfo. Each method
 * forwards to trade with its own selector. A getter returns what trade gives back.
 */
package com.tencent.portfolio.tptradewebview.data;

import com.tencent.portfolio.hstrade.TradeVideoInfo;

import org.json.JSONObject;

import yaq.trade;

/**
 * 存储类接口
 */
public class TradeCommonDataUtil {

    /**
     * The result is cast to JSONObject, so any other type from trade throws ClassCastException at
     * the call, while null passes the cast unchanged.
     */
    public static JSONObject getDeviceData() { return (JSONObject) trade.getobjresult(123, 1); }

    public static JSONObject getDeviceIdInfo() { return (JSONObject) trade.getobjresult(124, 1); }

    public static JSONObject getLoginData() { return (JSONObject) trade.getobjresult(125, 1); }

    /**
     * This getter casts to TradeVideoInfo instead, under the same rule for other types and for
     * null.
     */
    public static TradeVideoInfo getTradeVideoInfo() { return (TradeVideoInfo) trade.getobjresult(126, 1); }

    public static void setDeviceData(JSONObject deviceInfo) { trade.getVresult(127, 1, deviceInfo); }

    public static void setDeviceIdInfo(JSONObject deviceInfo) { trade.getVresult(128, 1, deviceInfo); }

    public static void setLoginData(JSONObject loginData) { trade.getVresult(129, 1, loginData); }

    public static void setTradeVideoInfo(TradeVideoInfo tradeVideoInfo) { trade.getVresult(130, 1, tradeVideoInfo); }

    // 设备相关信息
    private static JSONObject mDeviceInfo;

    // 设备 IDInfo 相关信息
    private static JSONObject mDeviceIDInfo;

    // 登录数据
    private static JSONObject mLoginData;

    private static TradeVideoInfo mTradeVideoInfo;
}
