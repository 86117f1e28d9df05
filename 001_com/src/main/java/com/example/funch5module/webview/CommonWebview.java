/*
 * Sets up an X5 (com.tencent.smtt) webview for H5 pages: construction creates the JS bridge,
 * cookies, settings, web and chrome clients and a local broadcast receiver, in that order. Page
 * start, finish and error callbacks are forwarded to an optional WebviewStateListener. After a
 * page finishes, the view injects system info, the status bar height and the huodong.js asset.
 * Native-to-JS messages take two routes: callbackToWebview loads a formatted StockJSBridge URL
 * directly, while theme, refresh and display-mode notifications build their script through
 * CommonNative2JsAssistant and run it with executeJavascript. destroyWebview releases the bridge
 * adapters and the receiver.
 */
package com.example.funch5module.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funch5module.adapter.H5JsBridgeManage;
import com.example.funch5module.adapter.H5JsbridgeNative2Jshandler;
import com.example.funch5module.utils.H5Configure;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.example.funch5module.utils.WebViewPreloadUtils;
import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.ScreenUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.CustomWebView;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebview extends CustomWebView implements H5JsbridgeNative2Jshandler {
    public static final String logTag = CommonWebviewLog.tagPrefix + "CommonWebview";
    /**
     * Created in init and used by the notify methods and the display-mode receiver to build event
     * scripts.
     */
    public CommonNative2JsAssistant jsAssistant;
    //js bridge
    private H5JsBridgeManage jsBridgeManage;
    /**
     * Passed as the tag to the intelligent-contact component when a stock or qqstock link is
     * clicked; it stays null until setPageId is called.
     */
    private String pageId;

    /**
     * Host of the URL last reported by onPageStarted, taken from getDomain. It is null before the
     * first page starts.
     */
    private String currentHost = null;

    public CommonWebview(Context context) {
        super(context);
        init();
    }

    public CommonWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * onPageError fires both for load errors and for SSL errors while the request URL is https.
     */
    public interface WebviewStateListener{
        void onPageStart();
        void onPageFinish();
        void onPageError();
    }

    /**
     * Holds a single listener: a later setPageListener replaces it, and every callback is skipped
     * while it is null.
     */
    private WebviewStateListener pageListener;

    public void setPageListener(WebviewStateListener webviewStateListener) {
        this.pageListener = webviewStateListener;
    }

    /**
     * The bridge manager is created first, so it exists before initSettings installs the chrome
     * client whose onJsPrompt dispatches to it.
     */
    private void init(){
        QLog.d(logTag, "init");
        initJsBridge();
        jsAssistant = new CommonNative2JsAssistant();
        requestFocus();
        initCookies();

        // When the X5 core is not initialised, the view falls back to software layer rendering.
        if (!QbSdk.isTbsCoreInited()){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        initSettings();
        registerReceiver();
    }

    /**
     * Returns the URL's host, or "" for an empty URL or when parsing throws. Uri.getHost can also
     * give null, so callers may receive null.
     */
    private static String getDomain(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        } catch (Exception e) {
            Log.e("QQStockException", "getDomain cause exception:" + e.toString());
        }

        return host;
    }

    private void initSettings(){
        // On that ROM only, the initial scale is density times 100; for example, a density of 2.75
        // gives 275.
        if(TPRomUtils.checkIsYingyongbaoRom()){
            setInitialScale((int) ( TPJarEnv.density * 100.0F ));
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Keeps the default user agent and appends " qqstock/" followed by the app version.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " qqstock/" + PConfigurationCore.sAppVersion);

        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据
        // The app cache lives in the private "cache" directory of the application context and has
        // no size cap.
        String cachePath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        getSettings().setAppCachePath(cachePath);
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓冲大小，不限制大小
        // Fixes text zoom at 100 percent, so the system font size setting does not scale page
        // text.
        getSettings().setTextZoom(100);

        setVerticalScrollBarEnabled(false);
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalTrackDrawable(null);
        }

        // Remote content debugging is switched on only when the debug flag is set and the API
        // level is 19 or higher.
        if (PConfigurationCore.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                QLog.d(logTag, "onPageStarted -- " + url);
                // Recorded at page start so that onPageFinished and callbackToWebview check bridge
                // support against the page being loaded.
                currentHost = getDomain(url);

                //页面开始加载回调
                if (pageListener != null){
                    pageListener.onPageStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                QLog.d(logTag, "onPageFinished -- " + url);

                // The __SystemInfo__ and __statusBarHeight__ globals are set on every finish,
                // before the asset script is loaded.
                injectSystemInfo();
                injectStatusBarHeight();

                Uri realUri = Uri.parse(url);

                //注入JS
                if (isSupportJsBridge2(currentHost)){
                    // The asset text is handed to loadUrl unchanged after each finish.
                    String contentJs = HuoDongConstantUtil.readAssetFile(getContext(), "huodong.js");

                    // When the finished URL is the asset itself, the method returns here, so
                    // onPageFinish is not sent for that load.
                    if ("file:///android_asset/huodong.js".equals(url)){
                        return;
                    }
                    QLog.d(logTag, "onPageFinish --laod-js " + url + " /n + contentJs:" + contentJs);
                    view.loadUrl(contentJs);
                }

                //页面结束加载回调
                if (pageListener != null){
                    pageListener.onPageFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                QLog.d(logTag, "onReceivedError -- " + description);

                //页面加载失败回调
                if(null != pageListener) {
                    pageListener.onPageError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                QLog.dd(logTag, "onReceivedHttpError: " + request.getUrl());
            }



            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                QLog.d(logTag, "onReceivedSslError -- ");

                // An SSL error counts as a page failure only when the request URL starts with
                // "https:" and the error is non-null. The super call deals with the handler.
                if (!TextUtils.isEmpty(getRequestUrl())) {
                    if (getRequestUrl().startsWith("https:")) {
                        if (error != null) {

                            //页面加载失败回调
                            if(null != pageListener) {
                                pageListener.onPageError();
                            }
                        }
                    }
                }
            }



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.d(logTag, "shouldOverrideUrlLoading -- " + url + " | " + url);

                // An empty URL returns false, so the webview handles the load itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // http and https go to the default handling. stock and qqstock links go to the
                // intelligent-contact component with the host activity and pageId, and its return
                // value decides whether the load is consumed. Every other scheme returns false.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if ("stock".equalsIgnoreCase(scheme) || "qqstock".equalsIgnoreCase(scheme)) {
                    return MDMG.getComponent(IntelligentContactComponent.class).handleUriClickWithTag(getCurrentActivity(), view, uri, pageId);
                }

                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                QLog.dd(logTag, "shouldInterceptRequest url: " + url);

                // Serves a preloaded response when WebViewPreloadUtils has one for the URL; a null
                // return lets the webview load the resource normally.
                return WebViewPreloadUtils.getPreloadResponse(url);
            }

            @Override
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
                // On API 26 and above, sends a beacon event with the activity stack, the top page,
                // the foreground flag and the original URL (or ""). A null detail or didCrash
                // false is recorded as out_of_memory. The super result is returned in every case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //上报渲染进程退出事件
                    BeaconEvent event = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("webview_onRenderProcessGone")
                            .withParams("pageStack", TPActivityUtil.getSingleton().getActivityStackPath())
                            .withParams("curPage", TPActivityUtil.getSingleton().getTopActivityName())
                            .withParams("goneType", detail !=null && detail.didCrash() ? "process_crash" : "out_of_memory")
                            .withParams("status",
                                    TPMmkvUtil
                                            .getMultiProcessBoolean("is_app_foreword", false) ? "appOnForeground" : "appOnBackGround")
                            .withParams("terminatePageType", "H5")
                            .withParams("currentUrl",
                                    webView != null && webView.getOriginalUrl() != null ? webView.getOriginalUrl() : "")
                            .build();
                    BeaconReport.getInstance().report(event);
                }
                return super.onRenderProcessGone(webView, detail);
            }
        });

        setWebChromeClient(new WebChromeClient(){


            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                QLog.d(logTag, "openFileChooser");
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                QLog.d(logTag, "onJsAlert -- " + url + " | " + message);

                // Shows alerts as a toast and confirms them at once, so the page does not wait on
                // a dialog.
                ToastCompat.makeText(getContext(), message, 0).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                QLog.d(logTag, "onJsPrompt -- " + url + " | " + message + " | " + defaultValue);
                // Prompts carry JS-to-native calls. With a non-empty URL and a supported host, the
                // message and default value go to jsBridgeManage.dispatchAction, and the prompt is
                // confirmed with no value and consumed. Otherwise default handling applies.
                if (TextUtils.isEmpty(url)) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
                String host = getDomain(url);
                if (isSupportJsBridge2(host)){
                    // 支持jsbridge2.0
                    StringBuilder javascriptStringBuilder = new StringBuilder();
                    StringBuilder appCmdStringBuilder = new StringBuilder();
                    // 执行js bridge 2.0 指令
                    jsBridgeManage.dispatchAction(url, message, defaultValue, "");
                    String javascript = javascriptStringBuilder.toString();
                    QLog.d(logTag, "onJsPrompt -- " + url + " message: " + message + " js:" + javascript);
                    result.confirm();
                    return true;
                } else {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });
    }

    private void initCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // API 22 and above enable third-party cookies for this view; older versions start
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().startSync();
        }
    }

    private Activity getCurrentActivity(){
        // Requires the view's context to be an Activity, because the cast throws for any other
        // context when a stock link is clicked.
        Activity activity = (Activity)getContext();
        return activity;
    }

    /**
     * Returns true for every host, including null, so every bridge check passes.
     */
    private boolean isSupportJsBridge2(String host){
        QLog.d(logTag, "isSupportJsBridge()");
        return true;
    }

    private void injectSystemInfo() {
        // Assigns the configuration JSON from H5Configure to the page global __SystemInfo__.
        String cmd = "javascript:__SystemInfo__ =" + H5Configure.getConfigJsonString(null);
        executeJavascript(cmd);
    }

    private void injectStatusBarHeight() {
        // Converts the height from pixels to dp and injects it as a quoted string, so the page
        // reads '24' rather than 24.
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarHeight = ScreenUtils.pxToDp(getContext(), statusBarHeight);

        String cmd = "javascript:__statusBarHeight__ ='" + statusBarHeight + "'";
        executeJavascript(cmd);
    }

    /**
     * Runs the script through shyEvaluateJavascript. The result is only logged together with the
     * script.
     */
    public void executeJavascript(final String javascriptCommond) {
        shyEvaluateJavascript(javascriptCommond, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                onResult((String) value);
            }

            /**
             * 网页执行后的回调
             */
            public void onResult(String value) {
                QLog.de(logTag, "javascriptCommond: " + javascriptCommond + " result:" + value);

            }
        });
    }

    @Override
    public void callbackToWebview(String cmd, String param) {
        callbackToWebview(cmd, param, "");
    }

    @Override
    public void callbackToWebview(String cmd, String param, String qsId) {
        QLog.d(logTag, "callbackToWebview()");
        // Unlike buildCallbackScript, param is inserted as given, and a null param is formatted as
        // the text null. A null qsId becomes ''. The script is run with loadUrl, not
        // executeJavascript.
        if (isSupportJsBridge2(currentHost)) {
            String url = String.format("javascript:window.StockJSBridge&&" +
                            "window.StockJSBridge.invokeCallbackHandler('%s',%s,'%s');",
                    cmd,
                    param,
                    qsId == null ? "" : qsId);
            QLog.d(logTag, "callbackToWebview()-url--" + url);
            this.loadUrl(url);
        }
    }

    /*
     * html页面通知接口
     */
    public void notifyThemeChanged() {
        // Sends {"state":"success","theme":<skin name>} as ononThemeChange. A JSONException is
        // only printed, and the partly filled object is still sent.
        StringBuilder javascriptStringBuilder = new StringBuilder();
        JSONObject responseParams = new JSONObject();
        try {
            responseParams.put("state", "success");
            responseParams.put("theme", SkinConfig.getSkinName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsAssistant.dispatchEvent("ononThemeChange", responseParams.toString(), javascriptStringBuilder, null);
        executeJavascript(javascriptStringBuilder.toString());
    }

    /**
     * Sends {"state":"success"} as the ononRefreshDataFromServer event.
     */
    public void notifyRefreshData() {
        StringBuilder javascriptStringBuilder = new StringBuilder();
        JSONObject responseParams = new JSONObject();
        try {
            responseParams.put("state", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsAssistant.dispatchEvent("ononRefreshDataFromServer", responseParams.toString(), javascriptStringBuilder, null);
        executeJavascript(javascriptStringBuilder.toString());
    }

    /**
     * Any broadcast that matches the filter pushes the current display-mode JSON to the page.
     */
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFlucShowChanged();
        }
    };

    /**
     * Unregisters first, so repeated calls do not register the receiver twice. The
     * application-wide LocalBroadcastManager keeps this view's receiver until unregisterReceiver
     * runs.
     */
    private void registerReceiver() {
        unregisterReceiver();
        LocalBroadcastManager
                .getInstance(PConfigurationCore.sApplicationContext)
                .registerReceiver(flucShowReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }

    private void unregisterReceiver() {
        ReceiverMonitor.unregisterReceiver(LocalBroadcastManager
                .getInstance(PConfigurationCore.sApplicationContext), flucShowReceiver);
    }

    private void onFlucShowChanged() {
        // Empty JSON reaches the page as null through the assistant.
        String showModeDictionaryJson = BaseUtilsRunningStatus.getShowModeJson();
        StringBuilder jsBuilder = new StringBuilder();
        jsAssistant.dispatchEvent("ononFlucShowChange", showModeDictionaryJson, jsBuilder, null);
        executeJavascript(jsBuilder.toString());
    }

    /**
     * Destroys the view, then releases the bridge adapters and removes the receiver.
     */
    public void destroyWebview() {
        destroy();
        releaseJsBridge();
        unregisterReceiver();
    }

    /**
     * 初始化js互相调用通道
     */
    private void initJsBridge() {
        // 初始化适配器
        jsBridgeManage = new H5JsBridgeManage(this);
    }

    /**
     * 释放js bridge资源
     */
    private void releaseJsBridge() {
        jsBridgeManage.destroyAdapters();
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public String getNodeId() {
        // Uses the URL held by CustomWebView as the bridge node id.
        return mUrl;
    }

    @Override
    public CustomWebView getCurrentWebview() {
        return this;
    }
}
