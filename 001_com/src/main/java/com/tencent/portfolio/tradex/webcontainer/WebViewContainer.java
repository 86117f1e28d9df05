/*
 * Hosts an X5 WebView page and bridges it to native code through window.prompt. onJsPrompt parses
 * the prompt payload as JSON, tags it with the page url and hands it to a WebApiAdapter. The
 * adapter first tries this class's own ...WebApi methods and then a reflected handler class, and
 * replies return to the page through sendEvent. Every constructor calls init2, which builds the
 * error-page handler and the adapter, configures settings, and installs an internal WebViewClient
 * and WebChromeClient. Callers plug in an external client through setWebViewClient2 and a
 * WebApiExtension through setExtension. The internal clients forward page, error and title events
 * to both.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.funch5module.utils.H5Configure;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.example.libinterfacemodule.ModuleManager;
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.tradex.hk.TradeJSEventHandleUtil;
import com.tencent.portfolio.tradex.util.ErrorPageHandler;
import com.tencent.portfolio.tradex.util.TradeBridgeCenter;
import com.tencent.portfolio.tradex.util.Utils;
import com.tencent.portfolio.tradex.webcontainer.common.WebApiExtension;
import com.tencent.portfolio.tradex.webcontainer.common.WebApis;
import com.tencent.portfolio.tradex.webcontainer.interceptor.WebApiInterceptor;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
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

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于 X5 WebView 的 WebApi 容器，通过 window.prompt 与 js 通信
 */

public class WebViewContainer extends CustomWebView implements WebApiInterceptor {
    private static final String TAG = WebViewContainer.class.getSimpleName();

    /**
     * Only stored by setWebViewClient2; the internal client forwards to it when non-null. Calling
     * setWebViewClient instead replaces the internal client, which drops the script injection,
     * extension notification and error-page handling set up in init2.
     */
    private WebViewClient externalWebViewClient;
    /**
     * Records the last target url and error details; getWebviewExceptionWebApi reads the error
     * code and description back from it.
     */
    private ErrorPageHandler errorPageHandler;

    /**
     * Cast to Activity for runOnUiThread, finish and handleUriClick, so those paths throw
     * ClassCastException if the view is built with any other Context.
     */
    private Context context;
    /**
     * Stays 0 unless setExtension is given another value; openWebViewWebApi hands the event to the
     * extension only when mode is non-zero.
     */
    private int mode = 0;
    /**
     * May be null; every use is guarded, and most interceptor methods answer with a fail envelope
     * when it is missing.
     */
    private WebApiExtension apiExtension;

    private WebApiAdapter apiAdapter;


    public WebViewContainer(Context context) {
        super(context);
        this.context = context;
        // init2 passes context to WebApiAdapter, so the field must be set before init2 runs.
        init2();

    }

    public WebViewContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init2();
    }

    public WebViewContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init2();
    }



    /**
     * 为 WebView 中的 WebApi 容器设置自定义处理器
     */
    public void setWebApiExtensionHandler(WebApiExtension apiExtension) {
        // Mode 0 keeps openWebView on the default reflected handler; use setExtension with a
        // non-zero mode to route it to the extension.
        setExtension(0, apiExtension);
    }

    public void setExtension(int mode, WebApiExtension apiExtension) {
        this.mode = mode;
        this.apiExtension = apiExtension;
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    @Deprecated
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    public void setWebViewClient2(WebViewClient webViewClient) {
        // Only records the client; the internal client installed by init2 stays in place and
        // delegates to it.
        externalWebViewClient = webViewClient;
    }


    /**
     * 初始化业务相关的配置：样式、缓存，WebApi等
     */
    public void init2() {
        errorPageHandler = new ErrorPageHandler(this);
        apiAdapter = new WebApiAdapter(context);
        // With this view as interceptor, a prompt event "settitle" first resolves to the public
        // method settitleWebApi below.
        apiAdapter.setInterceptor(this);

        // X5 内核未初始化时使用软件绘制
        if (!QbSdk.isTbsCoreInited()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Settings are applied before the clients are installed, so the first page load already
        // has the user agent and cache mode.
        configureSettings();

        // Calls the superclass directly, so the client installed here is the one the view actually
        // uses.
        super.setWebViewClient(new WebViewClient() {

            // 页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (externalWebViewClient != null) {
                    externalWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Both injections run on every finished load, including the load of huodong.js
                // itself; only the huodong.js injection that follows is skipped for that url.
                super.onPageFinished(webView, url);

                // 注入应用属性
                injectSystemInfo();

                // 注入状态栏高度
                injectStatusBarHeight();

                // huodong.js 自身加载完成时不再重复注入
                if ("file:///android_asset/huodong.js".equals(url)) {
                    return;
                }

                /*
                 * 页面加载完成后注入 huodong.js
                 */
                webView.loadUrl(HuoDongConstantUtil.readAssetFile(context, "huodong.js"));

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 通知页面加载完成
                        if (apiExtension != null) {
                            apiExtension.onPageFinished(webView, 0);
                        }
                    }
                });

                if(externalWebViewClient != null){
                    externalWebViewClient.onPageFinished(webView,url);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(externalWebViewClient !=null){
                    externalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }

                if (apiExtension != null) {
                    // The extension sees the raw WebView error code and is notified before the
                    // error page handler runs.
                    apiExtension.onPageFinished(view, errorCode);
                }
                errorPageHandler.handleReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The external client receives HTTP errors only on API 23 and above; the extension
                // and the error page handler receive them on every level.
                if (externalWebViewClient != null&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    externalWebViewClient.onReceivedHttpError(view, request, errorResponse);
                }
                if (apiExtension != null) {
                    apiExtension.onPageFinished(view, -1);
                }
                errorPageHandler.handleHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                           SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);

                // SSL errors reach the external client and the extension, which gets -1, but are
                // not passed to errorPageHandler.
                if(externalWebViewClient != null){
                    externalWebViewClient.onReceivedSslError(webView, handler, sslError);
                }

                if (apiExtension != null) {
                    apiExtension.onPageFinished(webView, -1);
                }
            }

            /**
             * 支持原生页面打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                QLog.d(TAG, "shouldOverrideUrlLoading(), url: " + url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                // Scheme matching ignores case. For "stock" and "qqstock" urls, the component's
                // boolean result decides whether the WebView skips the load.
                if ("stock".equalsIgnoreCase(scheme) || "qqstock".equalsIgnoreCase(scheme)) {
                    return ModuleManager.getModule(IntelligentContactComponent.class)
                            .handleUriClick((Activity) context, view, uri);
                }

                // 记录最后一次加载的 url
                errorPageHandler.setTargetUrl(url);
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // When an external client is set, its answer, even null, replaces the default
                // behaviour entirely.
                if(externalWebViewClient !=null){
                    return externalWebViewClient.shouldInterceptRequest(webView, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if(externalWebViewClient !=null){
                    return externalWebViewClient.shouldInterceptRequest(webView,webResourceRequest);
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

        });



        setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                QLog.d(TAG, "openFileChooser");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (apiExtension != null) {
                    // A page title arrives with an empty subtitle, while settitleWebApi can supply
                    // both.
                    apiExtension.setTitle(title, "");
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView webView, String content, String message, JsResult result) {
                QLog.d(TAG, "onJsAlert -- " + content + " | " + message);
                // Confirms at once and returns true, so no alert dialog is shown and the page
                // continues.
                result.confirm();
                return true;
            }


            /**
             * 内链交互 js <-> android
             *  return true 表示已处理该 prompt
             */
            @Override
            public boolean onJsPrompt(WebView uiWebView, final String url, final String input, final String message, final JsPromptResult result) {
                // Following the WebChromeClient parameter order, input receives the prompt text
                // and message the prompt default value. The page therefore calls prompt(event,
                // jsonPayload).
                QLog.d(TAG, "onJsPrompt -- " + url + " | " + input + " | " + message);
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(input)) {
                    // Without a url or an event name, the prompt gets the default handling and
                    // nothing is dispatched.
                    return super.onJsPrompt(uiWebView, url, input, message, result);
                }

                // 解析JSON数据
                JSONObject param;
                try {
                    param = new JSONObject(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable payload still dispatches the event, with an empty parameter
                    // object.
                    param = new JSONObject();
                }

                // 生成回调URL参数
                WebApi.appendUrl(param, url);

                // 分发事件，回调数据给前端
                apiAdapter.dispatch(input, param, new WebApiCallback() {
                    @Override
                    public void onSuccess(String event, JSONObject data) {
                        sendEvent(event, data);
                    }

                    @Override
                    public void onFail(String event, JSONObject data) {
                        sendEvent(event, data);
                    }
                });

                // The prompt is confirmed immediately, so the JavaScript prompt call returns
                // before any handler replies; answers arrive later through sendEvent.
                result.confirm();
                return true;
            }
        });

    }

    private void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        // Every load bypasses the HTTP cache, and the app cache is turned off below.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 通过 js 控制是否弹窗
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(false);
        if (PConfigurationCore.__enable_webview_debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setWebContentsDebuggingEnabled(true);

        // Removes these named JavaScript interface objects so page script cannot call them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        // 去掉滚动条闪频
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } else {
            setVerticalScrollBarEnabled(false);
        }

        // 固定文字缩放比例
        getSettings().setTextZoom(100);


        // 追加浏览器标识
        getSettings().setUserAgentString(getSettings().getUserAgentString()
                + " qqstock/8.8.0");

        // 追加容器标识
        appendUserAgent(getSettings());

        // 只有非正式环境，Web 才开启模式调试
        if (!PConfigurationCore.__env_use_release_server_urls) {
            // Outside the release server configuration, content debugging is turned on for KitKat
            // and above; the debuggable-flag check below enables the same setting.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                WebView.setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ApplicationInfo appInfo = PConfigurationCore.sApplicationContext.getApplicationInfo();
                if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    /**
     * 追加容器 UA 标识
     */
    private void appendUserAgent(WebSettings settings) {
        if (settings != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " container/fund");
        }
    }

    // 分发交易登录事件
    public void dispatchTradeEvent(int result) {
        // A result of 0 builds a success refresh result, and any other value builds a failure.
        JSHandleData data = TradeBridgeCenter.buildRefreshLoginTicketResult(result == 0);
        sendEvent(data.event, data.value);
    }

    /**
     * 清除缓存和Cookies
     */
    public void clearCookiesAndCache() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
            // On API 22 and above, cookies are removed with no completion callback and then
            // flushed. Older levels use the CookieSyncManager sequence.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
        // 传 true 同时清理磁盘缓存文件
        clearCache(true);
        // Clears back/forward history as well, so the page cannot go back to what it showed
        // before.
        clearHistory();
    }

    // 分发页面刷新事件
    public void dispatchJsEvent() {
        JSHandleData data = TradeJSEventHandleUtil.buildWebviewRefreshResult();
        sendEvent(data.event, data.value);
    }

    // -----------------------------------------------------------------------------------------
    // ---------------------------- WebApi handlers interceptor ----------------------
    // -----------------------------------------------------------------------------------------

    @Override
    public JSONObject setRefreshWebApi(String event, JSONObject data, WebApiCallback callback) {
        // A show value of "1" or "true" (in any case) enables pull refresh; any other value, or a
        // missing one, disables it. The non-null return marks the event as handled, so no default
        // handler runs.
        String show = data.optString("show");
        if (apiExtension != null) {
            if ("1".equals(show) || "true".equalsIgnoreCase(show)) {
                apiExtension.showPullRefresh(true);
            } else {
                apiExtension.showPullRefresh(false);
            }
        }
        return WebApiResponse.createSuccess(event);
    }

    @Override
    public JSONObject handleJSTouchEventFirstWebApi(String event, JSONObject data, WebApiCallback callback) {
        // A missing "enable" reads as false, which lets parent views intercept touches again.
        requestDisallowInterceptTouchEvent(data.optBoolean("enable"));
        return WebApiResponse.createSuccess(event);
    }

    @Override
    public JSONObject settitleWebApi(String event, JSONObject data, WebApiCallback callback) {
        if (apiExtension != null) {
            String title = data.optString("title");
            String subTitle = data.optString("subTitle");
            apiExtension.setTitle(title, subTitle);
        } else {
            return WebApiResponse.createFail(event);
        }
        return WebApiResponse.createSuccess(event);
    }

    @Override
    public JSONObject closeWebviewWebApi(String event, JSONObject data, WebApiCallback callback) {

        // The Activity is finished unless Utils.isQQStockActivity(context) returns true; success
        // is returned either way.
        if (!Utils.isQQStockActivity(context)) {
            ((Activity) context).finish();
        }
        return WebApiResponse.createSuccess(event);
    }

    @Override
    public JSONObject getWebviewExceptionWebApi(String event, JSONObject data, WebApiCallback callback) {
        int errorCode = errorPageHandler.getErrorCode();
        String errorDes = errorPageHandler.getErrorDescription();
        // errorCode and errorInfo are added at the top level of the envelope, next to err_msg, not
        // under data.
        JSONObject result = WebApiResponse.createSuccess(event);
        try {
            result.put("errorCode", errorCode);
            result.put("errorInfo", errorDes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public JSONObject openWebViewWebApi(String event, JSONObject data, WebApiCallback callback) {
        // Returning null makes the adapter fall back to the reflected handler class for this
        // event.
        if (mode == 0) {
            return null;// 没有自定义处理则默认处理
        }
        if (apiExtension != null) {
            apiExtension.openWebView(event, data);
            return WebApiResponse.createSuccess(event);
        }
        return null;// 没有对应处理则默认处理
    }

    @Override
    public JSONObject clickWebApi(String event, JSONObject data, WebApiCallback callback) {
        // Without an extension, a fail envelope is still non-null, so the default handler is
        // skipped. The same holds for the three similar methods below.
        if (apiExtension != null) {
            apiExtension.clickWebApi(event, data);
            return WebApiResponse.createSuccess(event);
        }
        return WebApiResponse.createFail(event);
    }

    @Override
    public JSONObject doubleClickWebApi(String event, JSONObject data, WebApiCallback callback) {
        if (apiExtension != null) {
            apiExtension.doubleClickWebApi(event, data);
            return WebApiResponse.createSuccess(event);
        } else {
            return WebApiResponse.createFail(event);
        }
    }

    @Override
    public JSONObject switchTabWebApi(String event, JSONObject data, WebApiCallback callback) {
        if (apiExtension != null) {
            apiExtension.switchTabWebApi(event, data);
            return WebApiResponse.createSuccess(event);
        } else {
            return WebApiResponse.createFail(event);
        }
    }

    @Override
    public JSONObject syncInfoWebApi(String event, JSONObject data, WebApiCallback callback) {
        if (apiExtension != null) {
            apiExtension.syncInfoWebApi(event, data);
            return WebApiResponse.createSuccess(event);
        } else {
            return WebApiResponse.createFail(event);
        }
    }

    @Override
    public JSONObject buyStateWebApi(String event, JSONObject data, WebApiCallback callback) {
        if (apiExtension != null) {
            apiExtension.buyStateWebApi(event, data);
            return WebApiResponse.createSuccess(event);
        } else {
            return WebApiResponse.createFail(event);
        }
    }

    public void loadPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Lower-casing is used only for the scheme test; the url itself keeps its case, and skin
        // parameters are added to http and https urls only.
        String loweredUrl = url.toLowerCase(Locale.CHINA);
        if (loweredUrl.startsWith("http://") || loweredUrl.startsWith("https://")) {
            url = WebViewTransactionUtils.addUrlSkinParams(url);
        }

        // The target url is recorded and loaded only when checkUrl accepts it; otherwise nothing
        // changes.
        if (checkUrl(url)) {
            // 记录最后一次加载的 url
            errorPageHandler.setTargetUrl(url);
            loadUrl(url);
        }
    }

    public void dispatchCurrentUrlEvent(){
        // Reports the url the view currently shows, which may differ from the last recorded target
        // url.
        JSHandleData data = TradeJSEventHandleUtil.buildPageAppearResult(getUrl());
        sendEvent(data.event, data.value);
    }

    /**
     * 发送事件，在前端接收，sendJsonString
     */
    public void sendEvent(String event, String jsonString) {
        WebApis.callJSWithJsonString(this, event, jsonString);
    }

    /**
     * 发送事件，在前端接收，sendJson
     */
    public void sendEvent(String event, JSONObject jsonData) {
        // Used for every adapter reply, both success and failure.
        WebApis.callJS2(this, event, jsonData);
    }

    /**
     * 向前台注入 SystemInfo
     */
    private void injectSystemInfo() {
        // Assigns the configuration JSON string to the global __SystemInfo__ on each finished page
        // load, before huodong.js is injected.
        String str = "javascript:__SystemInfo__ =" + H5Configure.getConfigJsonString(null);
        shyEvaluateJavascript(str, new ValueCallback() {

            @Override
            public void onReceiveValue(Object arg0) {
                logResult((String) arg0);
            }

            public void logResult(String result) {
                QLog.de(TAG, "jsresult:appSystemInfoHandler result:" + result);
            }
        });
        QLog.de(TAG, "appSystemInfoHandler:" + str);
    }

    /**
     * 向前台注入 StatusBarHeight
     */
    private void injectStatusBarHeight() {
        // The status bar height is converted by ScreenUtils.pxToDp and assigned inside quotes, so
        // the page reads __statusBarHeight__ as a string, not a number.
        String str = "javascript:__statusBarHeight__ ='" + ScreenUtils.pxToDp(PConfigurationCore.sApplicationContext, StatusBarCompat.getStatusBarHeight(PConfigurationCore.sApplicationContext)) + "'";
        shyEvaluateJavascript(str, new ValueCallback() {
            @Override
            public void onReceiveValue(Object arg0) {
                logResult((String) arg0);
            }

            public void logResult(String result) {
                QLog.de(TAG, "jsresult:appStatusHeightHandler result:" + result);
            }
        });
        QLog.de(TAG, "appStatusHeightHandler:" + str);
    }

}
