/*
 * Serves web API calls for a web view. WEB_API_ARRAY lists four API names, request, gmSign,
 * handleJSTouchEventFirst and setbackgroundcolor, and the class keeps a main-looper Handler. Each
 * method, public or private, forwards its arguments with this to trade, so the behaviour behind
 * handleWebApi, innerApis, handleRequest, handleGMSign and the OK and failure helpers lives in
 * those calls. The static access$000 does the same for a given client and adds a trace id.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import yaq.trade;

public class QSSCWebApiClient
implements QSSCIWebApiClient {
    private static final String TAG = QSSCWebApiClient.class.getSimpleName();
    private static final String API_HANDLE_JS_REQUEST = "request";
    private static final String API_HANDLE_JS_GM_SIGN = "gmSign";
    private static final String API_HANDLE_JS_TOUCH_EVENT_FIRST = "handleJSTouchEventFirst";
    private static final String API_SET_BACKGROUND_COLOR = "setbackgroundcolor";
    /**
     * The field is final but the array is not, so its four elements can still be replaced at run
     * time.
     */
    private static final String[] WEB_API_ARRAY = new String[]{API_SET_BACKGROUND_COLOR, API_HANDLE_JS_TOUCH_EVENT_FIRST, API_HANDLE_JS_REQUEST, API_HANDLE_JS_GM_SIGN};
    /**
     * Built on the main looper, so every Runnable posted here runs on the UI thread whatever
     * thread posts it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    static void access$000(QSSCWebApiClient client, QSSCWebView safeWebView, String callName, JSONObject res, String traceId) {
        trade.getVresult(374, 1, client, safeWebView, callName, res, traceId);
    }

    private void handleResult(QSSCWebView safeWebView, String callName, JSONObject res) {
        trade.getVresult(375, 0, this, safeWebView, callName, res);
    }

    /**
     * This overload also carries a traceId, which is the value the static access$000 passes
     * through alongside the client.
     */
    private void handleResult(QSSCWebView safeWebView, String callName, JSONObject res, String traceId) {
        trade.getVresult(376, 0, this, safeWebView, callName, res, traceId);
    }

    public void handleFail(QSSCWebView safeWebView, String callName, String errCode) {
        trade.getVresult(377, 0, this, safeWebView, callName, errCode);
    }

    public void handleGMSign(QSSCWebView safeWebView, String callName, String fetchModel, JSONObject jsonObject) {
        trade.getVresult(378, 0, this, safeWebView, callName, fetchModel, jsonObject);
    }

    @Override
    public void handleJSTouchEventFirst(final QSSCWebView safeWebView, String callName, String funcName, JSONObject data) {
        trade.getVresult(379, 0, this, safeWebView, callName, funcName, data);
    }

    public void handleOK(QSSCWebView safeWebView, String callName, JSONObject data) {
        trade.getVresult(380, 0, this, safeWebView, callName, data);
    }

    public void handleRequest(QSSCWebView safeWebView, String callName, String fetchModel, JSONObject jsonObject) {
        trade.getVresult(381, 0, this, safeWebView, callName, fetchModel, jsonObject);
    }

    /**
     * Deprecated. It takes the same parameters as handleRequest but forwards under its own trade
     * id.
     */
    @Deprecated
    public void handleRequestTest(QSSCWebView safeWebView, String callName, String fetchModel, JSONObject jsonObject) {
        trade.getVresult(382, 0, this, safeWebView, callName, fetchModel, jsonObject);
    }

    public void handleWebApi(final WebView webView, String url, String action, JSONObject data) {
        trade.getVresult(383, 0, this, webView, url, action, data);
    }

    /**
     * Returns the boolean that trade yields for the given call name.
     */
    public boolean innerApis(String callName) {
        return trade.getZresult(384, 0, this, callName);
    }

    @Override
    public void setBackgroundColor(final QSSCWebView safeWebView, String callName, String funcName, JSONObject data) {
        trade.getVresult(385, 0, this, safeWebView, callName, funcName, data);
    }
}
