/*
 * Pushes app-side events into the web page: each method builds an ok envelope whose err_msg
 * carries the event name and hands it to the web view under that same name. Every method does
 * nothing when the web view is null. Some add fields at the top level of the envelope: the retain
 * key, a screenshot action, or a stock code and price.
 */
package com.tencent.portfolio.tradex.hs.webapi.extra;

import com.tencent.portfolio.tradex.hs.data.ScreenshotAction;
import com.tencent.portfolio.tradex.hs.helper.TradeDataHelper;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView;
import com.tencent.portfolio.tradex.util.TradeJson;

import org.json.JSONObject;

/**
 * App主动调用Web页面的协议
 */
public class CallWebApi {

    /**
     * 页面刷新完成
     */
    public static void callWebApi_RefreshComplete(QSSCIToWebView jQWrapWebView) {
        if (jQWrapWebView == null) {
            return;
        }
        final JSONObject result = WebApiResponse.buildOK("onwebviewRefresh");
        jQWrapWebView.callWebApi("onwebviewRefresh", result);
    }

    /**
     * 页面即将显示，附带挽留标识
     */
    public static void callWebApi_onpageWillAppear(QSSCIToWebView jQWrapWebView) {
        if (jQWrapWebView == null) {
            return;
        }
        // The key is taken from the shared TradeDataHelper instance each time the page is about to
        // appear and sent as "value" beside err_msg and err_code.
        String retainKey = TradeDataHelper.getInstance().takeRetainKey();
        JSONObject result = WebApiResponse.buildOK("onpageWillAppear");
        TradeJson.putString(result,"value",retainKey);
        jQWrapWebView.callWebApi("onpageWillAppear", result);
    }

    public static void callWebApi_onpageWillDisAppear(QSSCIToWebView jQWrapWebView) {
        if (jQWrapWebView == null) {
            return;
        }
        final JSONObject result = WebApiResponse.buildOK("onpageWillDisAppear");
        jQWrapWebView.callWebApi("onpageWillDisAppear", result);
    }

    /**
     * 页面截屏
     */
    public static void callWebApi_pageScreenshot(QSSCIToWebView jQWrapWebView, ScreenshotAction action) {
        if (jQWrapWebView == null) {
            return;
        }
        JSONObject result = WebApiResponse.buildOK("onpageScreenshot");
        // action must be non-null, since its name field is read directly.
        TradeJson.putString(result, "action", action.name);
        jQWrapWebView.callWebApi("onpageScreenshot", result);
    }

    public static void callWebApi_retainDialogCancel(QSSCIToWebView jQWrapWebView) {
        if (jQWrapWebView == null) {
            return;
        }
        final JSONObject result = WebApiResponse.buildOK("onretainDialogCancel");
        jQWrapWebView.callWebApi("onretainDialogCancel", result);
    }

    public static void callWebApi_updateTradeInfo(QSSCIToWebView jQWrapWebView,String code,String price) {
        if (jQWrapWebView == null) {
            return;
        }
        JSONObject data = new JSONObject();
        TradeJson.putString(data,"code",code);
        TradeJson.putString(data,"price",price);

        // appendOK puts err_msg and err_code beside code and price in the same object instead of
        // nesting the pair under data.
        jQWrapWebView.callWebApi("onupdateTradeInfo",WebApiResponse.appendOK("onupdateTradeInfo", data));
    }


}
