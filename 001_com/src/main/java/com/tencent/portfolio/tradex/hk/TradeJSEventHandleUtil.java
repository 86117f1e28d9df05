/*
 * Builds JSON reply payloads for two trading web view events, page appear and web view refresh,
 * each wrapped with its event name in a JSHandleData.
 */
package com.tencent.portfolio.tradex.hk;

import com.tencent.portfolio.hstrade.JSHandleData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易WebView JS交互事件处理工具类
 */

public class TradeJSEventHandleUtil {

    /**
     * 构建当前页面出现
     */
    public static JSHandleData buildPageAppearResult(String url) {
        String result = "";
        try {
            // A null url becomes "" since org.json's put drops a key whose value is null, so the
            // reply keeps its url field.
            if (url == null) {
                url = "";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onpageWillAppear:ok");
            jsonObject.put("url", url);
            result = jsonObject.toString();
        } catch (JSONException e) {
            // If building fails, a fixed fail string is returned under the same event name.
            e.printStackTrace();
            result = "{\"err_msg\":\"onpageWillAppear:fail\"}";
        }
        return new JSHandleData("onpageWillAppear", result);
    }

    /**
     * 构建Webview 刷新页面事件
     */
    public static JSHandleData buildWebviewRefreshResult(){
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("err_msg", "onwebviewRefresh:ok");
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"err_msg\":\"onwebviewRefresh:fail\"}";
        }
        return new JSHandleData("onwebviewRefresh", result);
    }
}
