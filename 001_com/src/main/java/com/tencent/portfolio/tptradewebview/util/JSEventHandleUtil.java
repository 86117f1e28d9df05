/*
 * Handles events passed between the trade web page and native code. Some methods return a
 * JSHandleData built from their arguments, and some take a Context and trigger a native action
 * with no return value. buildOK and buildFail return reply strings keyed by a request ID. Private
 * methods take a JSON string and return a boolean, a String or a BrokerInfoData, and other private
 * methods act on a BrokerInfoData. Every method forwards its arguments to trade under its own
 * selector.
 */
package com.tencent.portfolio.tptradewebview.util;

import android.content.Context;
import android.net.Uri;

import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

import org.json.JSONObject;

import yaq.trade;

public class JSEventHandleUtil {

    public static final String TAG = "TPTradeWebview";

    // 不带入参的事件处理
    public static JSHandleData generateBlankEvent(String eventName) { return (JSHandleData) trade.getobjresult(180, 1, eventName); }

    /**
     * Each JSHandleData or String result is a cast of what trade returns, so an object of another
     * type throws ClassCastException here, while null passes through.
     */
    public static JSHandleData clientInfo(Context context) { return (JSHandleData) trade.getobjresult(179, 1, context); }

    public static void pickImage(Context mContext, String requestId) { trade.getVresult(195, 1, mContext, requestId); }

    public static void shootVideo(Context context, String requestId) { trade.getVresult(199, 1, context, requestId); }

    public static void transmitParam(final Context context, final String jsonObjectString) { trade.getVresult(200, 1, context, jsonObjectString); }

    public static JSHandleData pageWillDisAppear(String requestId) { return (JSHandleData) trade.getobjresult(191, 1, requestId); }

    /**
     * Takes the page's JSON data as a raw string, not a parsed JSONObject.
     */
    public static JSHandleData pageWillAppear(String requestId, String jsonData) { return (JSHandleData) trade.getobjresult(190, 1, requestId, jsonData); }

    public static JSHandleData login(String jsonData) { return (JSHandleData) trade.getobjresult(187, 1, jsonData); }

    public static JSHandleData refreshTicketComplete(boolean isSucceed) { return (JSHandleData) trade.getobjresult(197, 1, isSucceed); }

    public static void refreshTicket(Context context) { trade.getVresult(196, 1, context); }

    public static JSHandleData webviewRefresh() { return (JSHandleData) trade.getobjresult(204, 1); }

    public static JSHandleData getWebviewException(int type, String errorUrl) { return (JSHandleData) trade.getobjresult(182, 1, type, errorUrl); }

    /**
     * Returns a primitive boolean straight from trade, so no cast is involved.
     */
    private static boolean parserJumpToNativeOpenStatus(String jsonData) { return trade.getZresult(193, 1, jsonData); }

    private static String parserJumpToNativeType(String jsonData) { return (String) trade.getobjresult(194, 1, jsonData); }

    private static BrokerInfoData parserJumpToNativeBountBroker(String jsonData) { return (BrokerInfoData) trade.getobjresult(192, 1, jsonData); }

    /**
     * Takes an already parsed Uri, so callers must parse the URL string before calling.
     */
    public static String getCallback(Uri uri) { return (String) trade.getobjresult(181, 1, uri); }

    /**
     * 通知页面关闭返回指定页面
     * @param pageJumpID 需要返回的pageJumpID
     */
    public static void noticeViewPageFinish(Context context, int level,int pageJumpID) { trade.getVresult(188, 1, context, level, pageJumpID); }

    /**
     * Here requestId is an int, unlike the String request IDs taken by pickImage, shootVideo, the
     * page appear methods and the build methods. Keep the two forms apart when passing IDs along.
     */
    public static void jumpToNativeControl(final Context context, final String jsonObjectString, final int requestId) { trade.getVresult(186, 1, context, jsonObjectString, requestId); }

    /**
     * 展示是否自动返回的操作按钮
     * @param haveBrokerData 是否展开返回交易的操作按钮标识。
     */
    public static void noticeViewShowReturnView(Context context, boolean haveBrokerData) {
        trade.getVresult(189, 1, context, haveBrokerData);
    }

    /**
     * Both of these private handlers take the Context and one BrokerInfoData.
     */
    private static void hasChangeBrokerJump(Context context, BrokerInfoData brokerData) { trade.getVresult(184, 1, context, brokerData); }

    private static void handleBindTrade(Context context, BrokerInfoData brokerInfoData) { trade.getVresult(183, 1, context, brokerInfoData); }

    /**
     * Three unbind variants share this signature, so choosing between them is the only difference
     * callers of trade see here.
     */
    private static void unBindBroker(Context context, BrokerInfoData brokerInfoData) { trade.getVresult(201, 1, context, brokerInfoData); }

    private static void unBindH5Broker(Context context, BrokerInfoData brokerInfoData) { trade.getVresult(202, 1, context, brokerInfoData); }

    private static void unBindNativeBroker(Context context, BrokerInfoData brokerInfoData) { trade.getVresult(203, 1, context, brokerInfoData); }

    /**
     * isPage and the int requestId are passed through unchanged alongside the broker data.
     */
    private static void jumpOpenOperation(Context context, boolean isPage, BrokerInfoData brokerInfoData, int requestId) { trade.getVresult(185, 1, context, isPage, brokerInfoData, requestId); }

    /**
     * value is an int that is forwarded as is, together with the category and action strings.
     */
    public static JSHandleData reportAnalytics(Context context, String category, String action, int value) { return (JSHandleData) trade.getobjresult(198, 1, context, category, action, value); }

    /**
     * buildOK and buildFail each have two overloads. The three-argument buildOK adds an error
     * message to a success body, and the two-argument buildFail adds a message to the bare
     * failure.
     */
    public static String buildOK(String requestID, JSONObject body) { return (String) trade.getobjresult(177, 1, requestID, body); }

    public static String buildFail(String requestID) { return (String) trade.getobjresult(175, 1, requestID); }

    public static String buildFail(String requestID, String errorMsg) { return (String) trade.getobjresult(176, 1, requestID, errorMsg); }

    public static String buildOK(String requestID, JSONObject body, String errorMsg) { return (String) trade.getobjresult(178, 1, requestID, body, errorMsg); }
}
