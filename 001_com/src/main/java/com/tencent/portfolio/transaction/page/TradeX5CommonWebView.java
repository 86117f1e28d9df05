/*
 * Hosts H5 pages in an SDK WebView and acts as the native end of a prompt-based JS bridge. A page
 * calls window.prompt with an action name as the message and JSON parameters as the default value.
 * onJsPrompt dispatches on that name, and each handler answers through callbackToWebview, which
 * loads a javascript: URL that calls window.StockJSBridge[event].callback with a JSON reply. Load
 * results, titles, back state and pull-to-refresh requests go to an optional TradeJJWebInterface,
 * and load failures go to an ErrorPageHandler. Page-finish handling and screen launches cast the
 * context to Activity, so the view must live in one.
 */
package com.tencent.portfolio.transaction.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.pay.PayHelper;
import com.tencent.portfolio.shdynamic.cache.FileUtilsNew;
import com.tencent.portfolio.tradebase.util.TradeID;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.ErrorPageHandler;
import com.tencent.portfolio.transaction.utils.TradeBridgeCenter;
import com.tencent.portfolio.transaction.utils.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.transaction.utils.TradeJJWebInterface;
import com.tencent.portfolio.transaction.utils.TradeJJWebViewOverrideHelper;
import com.tencent.portfolio.transaction.utils.TradeProjectManager;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TBS 公用浏览器
 */
public class TradeX5CommonWebView extends CustomWebView {
    private static final String TAG = TradeX5CommonWebView.class.getSimpleName();
    private Context mContext;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the view; posting defers a reply until after the current callback has returned.
     */
    private Handler mHandler = new Handler();
    private ErrorPageHandler mErrorPageHandler;
    /**
     * Cleared by onPageStarted and set by the first onPageFinished of that load, so the host gets
     * noticePageFinished(0) at most once per load, even if finish is reported several times.
     */
    private boolean mIsPageFinish = false;
    private TradeJJWebInterface mTradeJJWebInterface;
    /**
     * Written only by the handleJSTouchEventFirst action. While it is true, each touch asks the
     * parent views not to intercept, so the page keeps the whole gesture.
     */
    private boolean mAllowH5InterceptTouchEvent = false;

    /**
     * All three constructors keep the context for the later Activity casts and run initWebView, so
     * every inflation path gets the same clients and settings.
     */
    public TradeX5CommonWebView(Context context) {
        super(context);
        this.mContext = context;
        initWebView();
    }

    public TradeX5CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initWebView();
    }

    public TradeX5CommonWebView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        this.mContext = context;
        initWebView();
    }

    /**
     * Optional: every use below checks it for null. Without it the view still loads pages but
     * reports no titles, back state, load results or refresh requests.
     */
    public void setTradeJJWebInterface(TradeJJWebInterface tradeJJWebInterface) {
        this.mTradeJJWebInterface = tradeJJWebInterface;
    }

    public void initWebView() {
        mErrorPageHandler = new ErrorPageHandler(this);
        // Software rendering is forced only while the SDK core is not yet initialised; otherwise
        // the default layer type stays.
        if (!QbSdk.isTbsCoreInited()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        initSettings();
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 默认不拦截H5的touch事件
                requestDisallowInterceptTouchEvent(mAllowH5InterceptTouchEvent);
                // Returning false means the listener never consumes a touch; it only updates the
                // parent-intercept request before normal dispatch continues.
                return false;
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Reopens the once-per-load guard for the page-finished notice.
                mIsPageFinish = false;
            }

            // Reports back state, and the first finish of each load, on the UI thread; the cast
            // fails with a ClassCastException unless mContext is an Activity. It then reads the
            // huodong.js asset and passes the result to loadUrl after every finished page, except
            // when the finished URL is that asset's own file URL.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ((Activity)(mContext)).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mTradeJJWebInterface != null){
                            mTradeJJWebInterface.setCangoback(canGoBack());
                            if(!mIsPageFinish){
                                mIsPageFinish = true;
                                mTradeJJWebInterface.noticePageFinished(0);
                            }
                        }
                    }
                });
                Uri fileUri = Uri.parse(url);
                String path = HuoDongConstantUtil.readAssetFile(mContext,"huodong.js");
                if (!"file:///android_asset/huodong.js".equals(url)) {
                    // 加载js
                    webView.loadUrl(path);
                }
            }

            // Passes the raw error code to the host as the load result, whereas the HTTP and SSL
            // error paths report -1. The error handler then gets the details so it can show its
            // error page.
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if(mTradeJJWebInterface != null){
                    mTradeJJWebInterface.noticePageFinished(i);
                }
                mErrorPageHandler.onReceivedError(webView,i,s,s1);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                if(mTradeJJWebInterface != null){
                    mTradeJJWebInterface.noticePageFinished(-1);
                }
                mErrorPageHandler.onReceivedHttpError(webView,webResourceRequest,webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every requested URL is recorded, even an empty one, so the error handler knows
                // the latest target. A non-empty URL is routed through the override helper, whose
                // return value decides whether the WebView loads it itself; an empty one loads
                // normally.
                mErrorPageHandler.saveOverrideUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    return TradeJJWebViewOverrideHelper.shouldOverrideUrlLoading(mContext, url, mTradeJJWebInterface);
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Reports -1 to the host before the default handling, which leaves the SSL
                // decision to the base client.
                if(mTradeJJWebInterface != null){
                    mTradeJJWebInterface.noticePageFinished(-1);
                }
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // Logging only: both overloads return the default response unchanged.
                QLog.dd("videoAccount","shouldInterceptRequest url: "+s);
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                QLog.dd("videoAccount","shouldInterceptRequest WebResourceRequest->url: "+request.getUrl().toString());
                return super.shouldInterceptRequest(webView, request);
            }
        });
        setWebChromeClient(new WebChromeClient(){
            // The three openFileChooser overloads only log.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                QLog.d(TAG, "openFileChooser");
            }

            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                QLog.d(TAG, "openFileChooser");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                QLog.d(TAG, "openFileChooser");
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if(mTradeJJWebInterface != null){
                    mTradeJJWebInterface.setTitle(s);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // Confirms every alert at once and returns true, so no dialog appears and the page's
            // script continues; the text only reaches the log.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                QLog.d(TAG, "onJsAlert -- "+s+" | "+s1);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                QLog.d(TAG, "onJsPrompt -- "+url+" | "+message+" | "+defaultValue);
                if(!TextUtils.isEmpty(url)){
                    if(!TextUtils.isEmpty(message)){
                        // Login and client info go only to pages from hosts on the JS-bridge white list.
                        boolean trusted = WebViewJSWhiteUtil.isUrlInWhiteList(url);
                        if("login".equalsIgnoreCase(message) && trusted){
                            login(defaultValue);
                        }else if("clientinfo".equals(message) && trusted){
                            clientInfo();
                        }else if("openWebView".equals(message)){
                            openWebView(defaultValue);
                        }else if("getCode".equalsIgnoreCase(message)){
                            getLoginCode();
                        }else if("getWebviewException".equals(message)){
                            getWebViewException();
                        }else if("settitle".equals(message)){
                            setTitle(message,defaultValue);
                        }
                        else if ("pay".equals(message)) {
                            // The reply sent here only says whether payment started. The actual
                            // outcome comes later through onGetTradePayResponse.
                            String callbackValue = handlePay(message, defaultValue);
                            callbackToWebview(message, callbackValue);
                        }else if("setRefresh".equals(message)){
                            showPullRefresh(message,defaultValue);
                        }
                        else if ("handleJSTouchEventFirst".equals(message)) {
                            handleJSTouchEventFirst(message,defaultValue);
                        }
                        else if("notifyToNative".equals(message)){
                            handleNotifyToNative(message,defaultValue);
                        }
                        else if ("closeWebview".equals(message) || "exit".equals(message)) {
                            // Finishes the hosting screen only when it is an Activity other than
                            // QQStockActivity, so a page shown there cannot close that screen.
                            if(mContext instanceof Activity && !(mContext instanceof QQStockActivity)){
                                ((Activity)mContext).finish();
                            }
                        }
                    }
                    result.confirm();
                    return true;
                }else{
                    // A prompt from an empty page URL gets the default prompt handling, including
                    // its dialog.
                    return super.onJsPrompt(webView, url, message, defaultValue, result);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        // Removing these three names means page script cannot reach any object registered under
        // them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setJavaScriptEnabled(true);
        // Every load skips the HTTP cache and the app cache is off, so pages are fetched from the
        // network each time.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        addUserAgent(getSettings());
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(false);

        // Remote debugging is enabled only when the configuration flag is on and the device runs
        // KitKat or later.
        if (PConfigurationCore.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * 在UA中加入FundContainer
     * @param settings 浏览器设置
     */
    private void addUserAgent(WebSettings settings) {
        // A null settings object leaves the user agent unchanged. Otherwise the tokens are
        // appended to the existing default string instead of replacing it, and each call appends
        // them again.
        if (settings == null) {
            return;
        }
        StringBuilder userAgentBuilder = new StringBuilder(settings.getUserAgentString());
        userAgentBuilder.append(" qqstock/");
        userAgentBuilder.append("8.2.6");
        userAgentBuilder.append(" container/");
        userAgentBuilder.append("fund");
        settings.setUserAgentString(userAgentBuilder.toString());
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * Replies under clientinfo from a posted task. Any exception, including an encoding failure,
     * switches to the fixed fail reply. dev and osVer are URL-encoded as UTF-8, so a device name
     * "A B" arrives as "A+B".
     */
    public void clientInfo(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String callBackString;
                try {
                    JSONObject callBackJsonObj = new JSONObject();
                    callBackJsonObj.put("err_msg", "clientinfo:ok");
                    callBackJsonObj.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
                    callBackJsonObj.put("version", PConfigurationCore.sAppVersion);
                    callBackJsonObj.put("appName","android");
                    callBackJsonObj.put("devid", TradeID.getTradeId());
                    callBackJsonObj.put("mid", DeviceInfo.getInstance().getMid());
                    callBackJsonObj.put("appver", PConfigurationCore.sAppVersion);
                    callBackJsonObj.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
                    callBackString = callBackJsonObj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackString = "{\"err_msg\":\"clientinfo:fail\"}";
                }
                callbackToWebview("clientinfo",callBackString);
            }
        });
    }

    /**
     * Empty data gets no reply. So does bad JSON or a missing url key, since optString then yields
     * "". A URL whose extension is pdf goes to whatever app handles ACTION_VIEW; any other URL
     * opens TradeJJPageActivity with it under trade_url. A launch exception, such as no app to
     * view the PDF, posts a fail reply and returns; a successful launch posts an ok reply.
     */
    private void openWebView(String data) {
        if(TextUtils.isEmpty(data)){
            return;
        }
        String url = null;
        try {
            JSONObject object = new JSONObject(data);
            url = object.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(url)){
            try {
                String fileType = FileUtilsNew.getFileExtension(url);
                if("pdf".equalsIgnoreCase(fileType)){
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    mContext.startActivity(intent);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("trade_url",url);
                    TPActivityHelper.showActivity((Activity) mContext, TradeJJPageActivity.class, bundle, 102, 110);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbackToWebview("openWebView", "{\"err_msg\":\"openWebView:fail\"}");
                    }
                });
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String callBackString;
                    try {
                        JSONObject callBackJsonObj = new JSONObject();
                        callBackJsonObj.put("err_msg", "openWebView:ok");
                        callBackString = callBackJsonObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackString = "{\"err_msg\":\"openWebView:fail\"}";
                    }
                    callbackToWebview("openWebView", callBackString);
                }
            });
        }

    }

    /**
     * Handle of the last login-code request; -1 means none has been started. It is not reset when
     * a request completes.
     */
    private int mGetLoginCodeHandleId = -1;

    private void getLoginCode() {
        // The host of the current page is the target passed to the login-code request. With no
        // host, the page gets a fail reply at once with code -1, sent directly rather than posted.
        String url = getUrl();
        String dst = getDomain(url);
        if(TextUtils.isEmpty(dst)) {
            TradeMiddleData middleData = new TradeMiddleData();
            middleData.mTag = "trade_get_login_code";
            JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(null, -1);
            if (jsonObject == null) {
                middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                middleData.mValue = jsonObject.toString();
            }
            middleData.mCallBackName = "getCode";
            callbackToWebview("getCode", middleData.mValue);
            return;
        }
        // Cancels any earlier request by its handle before starting a new one.
        if (mGetLoginCodeHandleId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(mGetLoginCodeHandleId);
        }
        mGetLoginCodeHandleId = TransactionCallCenter.shared().executeGetLoginCode(new GetLoginCodeDelegate() {

            @Override
            public void onGetLoginCodeComplete(LoginCodeData info, boolean isCache, long finishTime) {
                // A completion with null info sends the page no reply at all; isCache and
                // finishTime are not used.
                if (info != null) {
                    TradeMiddleData middleData = new TradeMiddleData();
                    middleData.mTag = "trade_get_login_code";
                    middleData.mCallBackName = "getCode";
                    JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(info, 0);
                    QLog.d(TAG, "value generate is "+jsonObject);
                    if (jsonObject == null) {
                        middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                    } else {
                        middleData.mValue = jsonObject.toString();
                    }
                    callbackToWebview("getCode", middleData.mValue);
                }
            }

            @Override
            public void onGetLoginCodeFailed(int stage, int code, int errCode, String errMsg) {
                TradeMiddleData middleData = new TradeMiddleData();
                middleData.mTag = "trade_get_login_code";
                // Only errCode reaches the reply. stage, code and errMsg are dropped.
                JSONObject jsonObject = TransationJSUtil.generateLoginCodeInfo(null, errCode);
                if (jsonObject == null) {
                    middleData.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    middleData.mValue = jsonObject.toString();
                }
                middleData.mCallBackName = "getCode";
                callbackToWebview("getCode", middleData.mValue);
            }
        }, dst);
    }

    /**
     * Returns the host part of the URL, which can be null when the URL has no authority. It
     * returns "" for empty input or when parsing throws. Callers test the result with
     * TextUtils.isEmpty, so null and "" are handled alike.
     */
    public static String getDomain(String url){
        String retUrl = "";
        try{
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                return host;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return retUrl;
    }


    /**
     * Example: params {"window":"no","require":"stock_topic"} gives autoLogin false and "circle"
     * for both require and require_type. Any other require value, or none, gives "portfolio". Base
     * fields come from generateLoginInfo, or from an empty object when that returns null.
     * Malformed params JSON produces the fail reply, and either reply is posted.
     */
    public void login(String params){
        String callBackString;
        try {
            boolean autoRefresh = true;
            String cSquare = "portfolio";
            if(!TextUtils.isEmpty(params)){
                JSONObject jsonObject = new JSONObject(params);
                String isHideWindow = jsonObject.optString("window");
                if("no".equals(isHideWindow)){
                    autoRefresh = false;
                }
                String bSquare = jsonObject.optString("require");
                if("stock_list".equals(bSquare)){
                    cSquare = "portfolio";
                }else if("stock_topic".equals(bSquare)){
                    cSquare = "circle";
                }
            }
            JSONObject jsonObject = TradeProjectManager.getInstance().generateLoginInfo();
            if(jsonObject == null){
                jsonObject = new JSONObject();
            }
            jsonObject.put("autoLogin",autoRefresh);
            jsonObject.put("require",cSquare);
            jsonObject.put("require_type",cSquare);
            jsonObject.put("err_msg","login:ok");
            callBackString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            callBackString = "{\"err_msg\":\"login:fail\"}";
        }
        final String finalCallbackValue = callBackString;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callbackToWebview("login",finalCallbackValue);
            }
        });
    }

    /**
     * A result of 0 counts as success; the bridge center builds both the event name and its value.
     */
    public void refreshLoginTicketComplete(int result){
        JSHandleData data = TradeBridgeCenter.refreshTicketComplete(result == 0);
        callbackToWebview(data.event,data.value);
    }

    /**
     * 退出登录的时候清除掉app缓存的cookie
     */
    public void loginOut(){
        // From API 22, cookies are removed without a completion callback and then flushed. Older
        // releases wrap synchronous removal in CookieSyncManager start, stop and sync. Clearing
        // the cache, including disk files, and the back history afterwards stops earlier logged-in
        // pages from being reloaded from cache or reached through back navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getContext());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        clearCache(true);
        clearHistory();
    }

    private void getWebViewException(){
        // Replies with whatever error details ErrorPageHandler has recorded.
        JSHandleData data = mErrorPageHandler.getExceptionData();
        callbackToWebview(data.event,data.value);
    }

    /**
     * Called by the host on pull-down; the page gets a refresh event and reloads its own data.
     */
    public void refreshToLoadData(){
        JSHandleData data = TradeHKJSEventHandleUtil.webviewRefresh();
        callbackToWebview(data.event,data.value);
        QLog.d("TradeHKWebview","pullDown refresh notify H5");
    }

    /**
     * JS回调Native设置是否需要下拉刷新
     * @param action H5回调的action
     * @param params 参数
     */
    private void showPullRefresh(String action, String params){
        // Empty params gets no reply. show "1" or "true" in any case turns pull-to-refresh on; any
        // other value, including a missing key, turns it off. Malformed JSON leaves the setting
        // unchanged but still sends the blank acknowledgement.
        if(!TextUtils.isEmpty(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String show = object.optString("show");
                if(mTradeJJWebInterface != null){
                    if("1".equals(show) || "true".equalsIgnoreCase(show)){
                        mTradeJJWebInterface.showPullRefresh(true);
                    }else{
                        mTradeJJWebInterface.showPullRefresh(false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSHandleData data = TradeHKJSEventHandleUtil.generateBlankEvent(action);
            callbackToWebview(data.event, data.value);
        }
    }

    /**
     * 通知H5页面即将展示
     */
    void pageWillAppear() {
        // Package-private; the host calls it before the page becomes visible, passing the current
        // URL along with the event.
        JSHandleData data = TradeHKJSEventHandleUtil.pageWillAppear(getUrl());
        callbackToWebview(data.event, data.value);
    }

    /**
     * A missing enable key gives false through optBoolean, and malformed JSON also resets the flag
     * to false. The acknowledgement is always sent, and the new value takes effect on the next
     * touch through the listener set in initWebView.
     */
    private void handleJSTouchEventFirst(String action, String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.generateBlankEvent(action);
        try {
            JSONObject jsonParam = new JSONObject(params);
            mAllowH5InterceptTouchEvent = jsonParam.optBoolean("enable");
        } catch (JSONException e) {
            e.printStackTrace();
            mAllowH5InterceptTouchEvent = false;
        }
        callbackToWebview(data.event, data.value);
    }

    /**
     * 将js通信数据，传入交易分发类TradeBridgeCenter.handleNotifyToNative进行处理
     */
    private void handleNotifyToNative(String action, String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.generateBlankEvent(action);
        // The blank acknowledgement is sent after dispatch returns, whatever the bridge center did
        // with the params.
        TradeBridgeCenter.handleNotifyToNative(getContext(),params);
        callbackToWebview(data.event, data.value);
    }

    /**
     * 回调H5的StockJSBridge对应事件
     */
    public void callbackToWebview(String event, String value) {
        QLog.d(TAG,"callbackToWebview()");
        // Example: event getCode with value {"a":1} loads javascript:window.StockJSBridge &&
        // window.StockJSBridge["getCode"] &&
        // window.StockJSBridge["getCode"].callback(JSON.parse("{\"a\":1}")). The && chain skips
        // the call without a script error when the bridge or that handler is missing. The value
        // must be valid JSON text, or JSON.parse throws in the page.
        String eventName = "window.StockJSBridge[" + toJsString(event) + "]";
        String url = "javascript:window.StockJSBridge && " + eventName + " && " + eventName + ".callback(JSON.parse(" + toJsString(value) + "));";
        QLog.d(TAG,"callbackToWebview()-js-"+url);
        loadUrlValue(url);
    }

    private static String toJsString(String s) {
        return JSONObject.quote(s).replace("%", "\\u0025");
    }

    /**
     * 设置title，也支持同时设置subTitle
     */
    private void setTitle(String action, String params) {
        // Runs as a posted task. It fails when params are empty or no host interface is set.
        // Missing keys become "" through optString, so a page that sends only a title also clears
        // the subtitle.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.generateBlankEvent(action);
                try {
                    if(!TextUtils.isEmpty(params) && mTradeJJWebInterface != null){
                        JSONObject paramJson = new JSONObject(params);
                        String title = paramJson.optString("title");
                        String subTitle = paramJson.optString("subTitle");
                        mTradeJJWebInterface.setTitle(title);
                        mTradeJJWebInterface.setSubTitle(subTitle);
                    }else{
                        data.value = "{\"err_msg\":\"settitle:fail\"}";
                    }
                } catch (JSONException exception) {
                    data.value = "{\"err_msg\":\"settitle:fail\"}";
                }
                callbackToWebview(data.event, data.value);
            }
        });
    }

    /**
     * 开始支付
     * @return 支付响应通知，不代表支付结果
     */
    private String handlePay(String action, String params) {
        // 实际支付结果是在{@link #onGetTradePayResponse(String)}中异步返回
        JSONObject resultObject = new JSONObject();
        // err_msg starts as fail, so every early return and exception reports fail. A missing
        // payChannel key makes getString throw, which ends with err_desc "catch exception"; an
        // empty payChannel value gives "invalid payChannel". The reply becomes ok only after
        // startPay returns without throwing.
        String result = null;
        try {
            resultObject.put("err_msg", action + ":fail");
            if (TextUtils.isEmpty(params)) {
                resultObject.put("err_desc", "invalid params");
                return resultObject.toString();
            }

            JSONObject paramsObject = new JSONObject(params);
            // 判断支付渠道是否为空，为空时返回错误
            String payChannel = paramsObject.getString("payChannel");
            if (TextUtils.isEmpty(payChannel)) {
                resultObject.put("err_desc", "invalid payChannel");
                return resultObject.toString();
            }

            // 启动支付，使用支付加载组件
            PayHelper payHelper = new PayHelper(getContext());
            payHelper.startPay(paramsObject, "payResult");

            resultObject.put("err_msg", action +":ok");
            resultObject.put("err_desc", "start pay");

        } catch (Exception e) {
            try {
                resultObject.put("err_desc", "catch exception");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        result = resultObject.toString();
        return result;

    }

    /**
     * 托管页面处理统一webpay通知发送过来的消息
     * @param result
     */
    protected void onGetTradePayResponse(String result) {
        // Example: code "0", msg "done" and extData "x" send event "onx" with
        // {"err_msg":"x:ok","data":{"errCode":"0","errStr":"done"}}; any other code gives
        // "x:fail". An empty extData returns without a callback, since it supplies the event name.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String errCode = "";
        String errMsg = "";
        String extData = "";
        try {
            JSONObject resultObject = new JSONObject(result);
            errCode = resultObject.optString("code");
            errMsg = resultObject.optString("msg");
            extData = resultObject.optString("extData");
            if (extData == null || extData.isEmpty()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject intentCallBackData = new JSONObject();
        try {
            if (errCode.equalsIgnoreCase("0")) {
                intentCallBackData.put("err_msg", extData + ":ok");
            } else {
                intentCallBackData.put("err_msg", extData + ":fail");
            }
            JSONObject jo = new JSONObject();
            jo.put("errCode", errCode);
            jo.put("errStr", errMsg);
            intentCallBackData.put("data", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackToWebview("on" + extData, intentCallBackData.toString());

    }

    /**
     * js返回之后调用该方法加载js,通过native调用js
     * @param url 委托交易js调用字符串
     */
    public void loadUrlValue(String url){
        // Lower-casing with a fixed locale is used only for the scheme test. http and https URLs
        // get the skin parameters appended, while javascript: URLs pass through unchanged. A URL
        // that checkUrl rejects is dropped without notice; an accepted one is recorded in the
        // error handler before it loads.
        if(!TextUtils.isEmpty(url)){
            //   如果是http,或者https请求,需要添加skinName&&skinIndex
            String urlName = url.toLowerCase(Locale.CHINA);
            if (urlName.startsWith("http://") || urlName.startsWith("https://")) {
                url = WebViewTransactionUtils.addUrlSkinParams(url);
            }
            if(checkUrl(url)){
                mErrorPageHandler.saveOverrideUrl(url);
                loadUrl(url);
            }
        }
    }

}
