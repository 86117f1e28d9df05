/*
 * Configures a webview that loads app pages and lets pages on whitelisted hosts call native code
 * through JavaScript prompt messages. It also pushes native events (theme, data refresh and
 * show-mode changes) back into the page as script. The WebViewClient records the current host at
 * page start, and that host gates both the script injected at page finish and every reply sent
 * through callbackToWebview2. Page start, finish and error events go to an optional
 * WebviewStateListener. release must be called to destroy the view, drop the broadcast receiver
 * and cancel a stored login-code request.
 */
package com.tencent.portfolio.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.utils.ScreenUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class CommonWebview extends CustomWebView {
    /**
     * 当前页面的域名
     */
    private String currentHost = null;

    /**
     * Becomes "CommonWebviewLog-CommonWebview", the tag used for every log line in this class.
     */
    public static final String TAG = CommonWebviewLog.LOG_PREFIX
            + CommonWebview.class.getSimpleName();
    /**
     * Single receiver of page events; it may stay null, since each callback checks it before use.
     */
    private WebviewStateListener pageListener;
    /**
     * Id of the last login-code request started by getLoginCode, or -1 when none has been started
     * or release has cleared it; it is used to cancel the earlier request before a new one starts,
     * and again on release.
     */
    private int loginCodeRequestId = -1;

    /**
     * Parses prompt messages from whitelisted pages; onJsPrompt reads it, so it must exist before
     * the chrome client is installed.
     */
    public CommonJs2NativeAssistant js2NativeAssistant;
    /**
     * Turns native event names and JSON payloads into script text, which the notify methods then
     * run.
     */
    public CommonNative2JsAssistant native2JsAssistant;

    /**
     * Page events forwarded from the WebViewClient; onPageError fires for load errors and for SSL
     * errors on https requests.
     */
    public interface WebviewStateListener {
        void onPageStarted2();
        void onPageFinished2();
        void onPageError();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks without error.
     */
    public void setPageListener(WebviewStateListener listener) {
        pageListener = listener;
    }

    public CommonWebview(Context context) {
        super(context);
        init();
    }

    public CommonWebview(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CommonWebview(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    /**
     * Shared setup for all three constructors. It runs after the superclass constructor, so the
     * flucShowReceiver field is already initialised when registerFlucShowReceiver uses it. The
     * assistants are created first because the clients installed in configureSettings call into
     * them.
     */
    private void init() {
        QLog.d(TAG, "init");

        native2JsAssistant = new CommonNative2JsAssistant();
        js2NativeAssistant = new CommonJs2NativeAssistant();

        //    获取焦点
        this.requestFocus();
        //    设置Cookie
        configureCookies();
        // X5 内核未初始化时使用软件绘制
        if (!QbSdk.isTbsCoreInited()) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //    配置webview设置
        configureSettings();
        // Registered against the application context, so the registration stays in place until
        // release unregisters it.
        registerFlucShowReceiver();
    }

    /**
     * Enables JavaScript, DOM storage and the app cache, then installs the WebViewClient and
     * WebChromeClient that carry all page events and the prompt bridge.
     */
    private void configureSettings() {
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Keeps the engine's default agent string and appends the app's token after a space.
        this.getSettings().setUserAgentString(this.getSettings().getUserAgentString() + " qqstock/8.2.6");
        // enable DOM storage
        this.getSettings().setDomStorageEnabled(true);
        // set application caches
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cache lives in a private app directory named cache, resolved through the application
        // context, so every instance shares it.
        String cacheDirPath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        this.getSettings().setAppCachePath(cacheDirPath);
        this.getSettings().setAppCacheEnabled(true);
        // Long.MAX_VALUE leaves the cache size with no cap set here.
        this.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        // 设置字体缩放比例。单位:%，100为原大小。
        this.getSettings().setTextZoom(100);
        this.setVerticalScrollBarEnabled(false);

        // 去除滑动条
        if (this.getX5WebViewExtension() != null)
            this.getX5WebViewExtension().setVerticalTrackDrawable(null);

        // Remote debugging is turned on only when the configuration flag is set and the device
        // runs KitKat or later, where the API exists.
        if (PConfigurationCore.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                QLog.d(TAG, "onPageStarted -- " + url);
                // Stored before the listener call so that the finish handler and
                // callbackToWebview2 judge the new page's host; for a URL without a host this
                // becomes null or empty and the bridge is shut off.
                currentHost = extractHost(url);

                if( pageListener != null) {
                    pageListener.onPageStarted2();
                }
            }
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                QLog.d(TAG, "onPageFinished -- " + url);
                // These globals are injected on every finish, for any host, before the whitelist
                // check.
                CommonWebview.this.injectSystemInfo();
                CommonWebview.this.injectStatusBarHeight();
                Uri.parse(url);

                // The asset script is read and loaded only for whitelisted hosts. The check
                // against the asset's own URL stops the finish of that load from loading it again,
                // and in that case it also skips onPageFinished2.
                if (isSupportJsBridge2(currentHost)) {
                    String jsCommand = HuoDongConstantUtil.readAssetFile(getContext(), "huodong.js");
                    if ("file:///android_asset/huodong.js".equals(url)) {
                        return;
                    }

                    QLog.d(TAG, "onPageFinish --laod-js " + url + " /n + contentJs:" + jsCommand);
                    webView.loadUrl(jsCommand);
                }

                if ( pageListener != null) {
                    pageListener.onPageFinished2();
                }
            }

            // Only this callback and the SSL path report onPageError; HTTP status errors are just
            // logged and leave the listener untouched.
            @Override
            public void onReceivedError(WebView webView, int errCode, String desc, String url) {
                super.onReceivedError(webView, errCode, desc, url);
                QLog.d(TAG, "onReceivedError -- " + desc);

                if (pageListener != null) {
                    pageListener.onPageError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
                QLog.dd(TAG, "onReceivedHttpError: " + request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                QLog.d(TAG, "onReceivedSslError -- ");

                // SSL errors reach the listener only when the view's recorded request URL starts
                // with https:; an empty or plain-http request URL returns here after the default
                // handling in super.
                if (TextUtils.isEmpty(getRequestUrl()) || !(getRequestUrl().startsWith("https:"))) {
                    return;
                }

                if (sslError != null) {
                    if (pageListener != null) {
                        pageListener.onPageError();
                    }
                }
            }

            // Decides by scheme. http and https fall to the default handling, and stock and
            // qqstock go to IntelligentContactCenterHelper with the current Activity. Any other
            // scheme, or an empty URL, returns false so the webview keeps the load itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                QLog.d(TAG, "shouldOverrideUrlLoading -- " + url + " | " + url);

                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String stockSchema = uri.getScheme();

                    if ("http".equalsIgnoreCase(stockSchema) || "https".equalsIgnoreCase(stockSchema)) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    } else if ("stock".equalsIgnoreCase(stockSchema) || "qqstock".equalsIgnoreCase(stockSchema)) {
                        return IntelligentContactCenterHelper.handleUri(getCurrentActivity(), webView, uri);
                    } else {
                        return false;
                    }
                }

                return false;
            }

            // Serves resources from the local preload cache when WebViewPreloadUtils finds a file;
            // a null result lets the webview fetch over the network as usual.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                QLog.dd(TAG, "shouldInterceptRequest url: " + url);
                return WebViewPreloadUtils.resolveResponse(url);
            }
        });


        setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                QLog.d(TAG, "openFileChooser");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the engine the chooser request is handled here.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            // Shows the alert text as a short toast instead of a dialog and confirms at once, so
            // the page's alert call returns without waiting for the user.
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                QLog.d(TAG, "onJsAlert -- " + url + " | " + message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            // Acts as the JS-to-native channel. For a whitelisted host the prompt is always
            // confirmed and consumed, even when no command matched, and returning true keeps the
            // default prompt dialog from showing. Other hosts, and an empty URL, fall through to
            // the default handling.
            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultMsg, JsPromptResult result) {
                QLog.d(TAG, "onJsPrompt -- " + url + " | " + message + " | " + defaultMsg);

                if (!TextUtils.isEmpty(url)) {
                    // The prompt's own URL is checked here rather than currentHost, but
                    // callbackToWebview2 checks currentHost again, so both must be whitelisted for
                    // a reply to reach the page.
                    String host = extractHost(url);
                    if (isSupportJsBridge2(host)) {
                        StringBuilder callbackName = new StringBuilder();
                        StringBuilder jsonString = new StringBuilder();

                        // handleJsCommand fills the two builders; when it returns true, the prompt
                        // message is used as the bridge object name and the text written into
                        // callbackName is passed as the value to deliver.
                        if (js2NativeAssistant.handleJsCommand(message, defaultMsg, callbackName, jsonString)) {
                            if (!TextUtils.isEmpty(callbackName.toString())) {
                                callbackToWebview2(message, callbackName.toString());
                            }
                        } else {
                            // A getCode prompt the assistant did not handle starts the async
                            // login-code request; its answer reaches the page later through
                            // callbackToWebview2, with getCode as the bridge name.
                            if ("getCode".equalsIgnoreCase(message)) {
                              //登录相关(获取code码)
                                getLoginCode(message);
                            }
                        }

                        QLog.d(TAG, "onJsPrompt -- " + url + " message: " + message + " js:" + callbackName.toString());
                        result.confirm();
                        return true;
                    }
                }
                return super.onJsPrompt(webView, url, message, defaultMsg, result);
            }
        });
    }

    /**
     * Cookies are accepted globally; on Android 5.1 and later third-party cookies are also allowed
     * for this view, while older versions start the sync manager instead.
     */
    private void configureCookies() {
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().startSync();
        }
    }

    /**
     * Assumes the view was built with an Activity context; any other Context makes this cast throw
     * ClassCastException.
     */
    private Activity getCurrentActivity() {
        return (Activity)getContext();
    }
    //只有js桥接白名单(WebViewJSWhiteUtil)内的域名支持js桥接
    private boolean isSupportJsBridge2(String host) {
        QLog.d(TAG, "isSupportJsBridge()");
        // The bare host is given the https scheme before the lookup, so a page loaded over http is
        // judged by its host alone; an empty or null host is always rejected.
        return !TextUtils.isEmpty(host) && WebViewJSWhiteUtil.isUrlInWhiteList("https://" + host);
    }

    //注入系统信息
    private void injectSystemInfo() {
        String systemInfo = SHYUtils.getConfigJsonString();
        String jsCommand = "javascript:__SystemInfo__ =" + systemInfo;
        evaluateJavascript(jsCommand);
    }

    //注入系统状态栏高度
    private void injectStatusBarHeight() {
        String jsCommand = "javascript:__statusBarHeight__ ='"
                + ScreenUtils.pxToDp(getContext(), StatusBarCompat.getStatusBarHeight(getContext()))
                + "'";
        evaluateJavascript(jsCommand);
    }

    /**
     * Returns an empty string for an empty URL or a parse exception, and the Uri host otherwise.
     * That host is null for URLs without an authority, such as javascript: ones, and callers treat
     * both cases alike with TextUtils.isEmpty.
     */
    private static String extractHost(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        } catch (Exception e) {
        }
        return host;
    }

    /**
     * Runs script through shyEvaluateJavascript and logs the command together with the value it
     * returns; the value is cast to String, so the callback expects string results.
     */
    public void evaluateJavascript(final String jsCommand) {
        shyEvaluateJavascript(jsCommand, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                logResult((String)value);
            }

            public void logResult(String value) {
                QLog.de(TAG, "javascriptCommond: " + jsCommand + " result:" + value);
            }
        });
    }

    /**
     * Only pages whose currentHost is whitelisted get a reply. The value is placed inside a
     * single-quoted JSON.parse call, so it must be JSON text with no unescaped single quote or
     * line break. For example, name getCode with value {"err_code":"-1"} produces
     * javascript:window.StockJSBridge.getCode.callback(JSON.parse('{"err_code":"-1"}'));
     */
    public void callbackToWebview2(String callbackName, String value) {
        QLog.d(TAG, "callbackToWebview()");

        if (isSupportJsBridge2(currentHost)) {
            String jsCommand = "javascript:window.StockJSBridge." + callbackName + ".callback(JSON.parse('" + value + "'));";
            QLog.d(TAG, "callbackToWebview()-url" + "--" + jsCommand);
            // Sent with loadUrl rather than evaluateJavascript, so no result is logged for
            // replies.
            loadUrl(jsCommand);
        }
    }

    /**
     *  native调用js
     */
    public void notifyThemeChanged() {
        // The payload is {"state":"success","theme":<skin name>}; the assistant writes the script
        // for the ononThemeChange event into this builder, and that script is then run.
        StringBuilder script = new StringBuilder();

        JSONObject dic = new JSONObject();
        try {
            dic.put("state", "success");
            dic.put("theme", SkinConfig.getSkinName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = dic.toString();
        native2JsAssistant.handleNative2JsCall("ononThemeChange", jsonString, script, null);
        evaluateJavascript(script.toString());
    }

    public void notifyDataRefreshed() {

        // Same flow as notifyThemeChanged, with only the state field, sent as the
        // ononRefreshDataFromServer event.
        StringBuilder script = new StringBuilder();

        JSONObject dic = new JSONObject();
        try {
            dic.put("state", "success");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = dic.toString();

        native2JsAssistant.handleNative2JsCall("ononRefreshDataFromServer", jsonString, script, null);
        evaluateJavascript(script.toString());
    }

    /**
     * Fires on the local BROADCAST_GLOBAL_FLUCSHOWMODE broadcast and pushes the new show mode into
     * the page.
     */
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFlucShowChanged();
        }
    };

    private void registerFlucShowReceiver() {
        // Unregistering first leaves a single registration even if this runs again for the same
        // view.
        unregisterFlucShowReceiver();
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(flucShowReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }

    private void unregisterFlucShowReceiver() {
        LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(flucShowReceiver);
    }

    private void onFlucShowChanged() {
        StringBuilder script = new StringBuilder();
        // The payload comes from BaseUtilsRunningStatus.buildShowModeJson and is sent as the
        // ononFlucShowChange event.
        native2JsAssistant.handleNative2JsCall("ononFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson(), script, null);
        evaluateJavascript(script.toString());
    }

    /**
     * Must be called when the view is discarded, or the application-wide broadcast manager keeps
     * this receiver, and with it the view, registered. Any login-code request whose id is still
     * stored is cancelled, and the id is reset to -1.
     */
    public void release() {
        destroy();
        unregisterFlucShowReceiver();
        if (loginCodeRequestId >= 0) {
            TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
            loginCodeRequestId = -1;
        }
    }

    /**
     * 获取登录code码并回调给页面
     */
    private void getLoginCode(final String callbackName) {
        //使用webview的域名
        String url = extractHost(getUrl());
        // With no host there is nothing to request for, so the page is answered at once with the
        // info built for error code -1, or with a fixed getCode:fail JSON when that builder
        // returns null.
        if (TextUtils.isEmpty(url)) {
            TradeMiddleData tagInfo = new TradeMiddleData();
            tagInfo.mTag = "trade_get_login_code";
            JSONObject json = TransationJSUtil.generateLoginCodeInfo(null, -1);
            if (json == null) {
                tagInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
            } else {
                tagInfo.mValue = json.toString();
            }

            tagInfo.mCallBackName = callbackName;
            callbackToWebview2(callbackName, tagInfo.mValue);
            return;
        }

        //请求code码之前,保证先前的请求被取消了
        if (loginCodeRequestId >= 0) {
            // Only one request is kept: the previous one is cancelled before the new id overwrites
            // loginCodeRequestId.
            TransactionCallCenter.shared().cancelGetLoginCode(loginCodeRequestId);
        }

        //发起请求获取code接口
        loginCodeRequestId =  TransactionCallCenter.shared().executeGetLoginCode(new GetLoginCodeDelegate() {
            @Override
            public void onGetLoginCodeComplete(LoginCodeData data, boolean isStop, long requestId) {
                // A null result produces no callback, so the page gets no answer in that case.
                if (data != null) {
                    TradeMiddleData tagInfo = new TradeMiddleData();
                    tagInfo.mTag = "trade_get_login_code";
                    tagInfo.mCallBackName = callbackName;
                    //正常登录返回的class ,直接将loginCodeData转换成json
                    JSONObject json = TransationJSUtil.generateLoginCodeInfo(data, 0);
                    QLog.d(TAG, "value generate is " + json);
                    if (json == null) {
                        tagInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                    } else {
                        tagInfo.mValue = json.toString();
                    }

                    // Only mValue reaches the page; the tag and callback name set on tagInfo are
                    // not read here.
                    callbackToWebview2(callbackName, tagInfo.mValue);
                }
            }

            @Override
            public void onGetLoginCodeFailed(int UIDCode, int publicKeyVersion, int errCode, String errMsg) {
                TradeMiddleData tagInfo = new TradeMiddleData();
                tagInfo.mTag = "trade_get_login_code";
                //如果失败 则根据错误码分类导致失败的错误code信息
                JSONObject json = TransationJSUtil.generateLoginCodeInfo(null, errCode);
                // Only errCode from the failure is passed to generateLoginCodeInfo; the other
                // arguments are not used.
                if (json == null) {
                    tagInfo.mValue = "{\"err_msg\":\"getCode:fail\",\"err_code\":\"-1\"}";
                } else {
                    tagInfo.mValue = json.toString();
                }

                tagInfo.mCallBackName =  callbackName;
                callbackToWebview2(callbackName, tagInfo.mValue);
            }
        }, url);
    }
}
