/*
 * Hosts web pages in a WebView subclass and runs a prompt-based JavaScript bridge. A page on an
 * allowed host calls prompt with an event name and JSON parameters, onJsPrompt dispatches these to
 * handler methods, and each handler answers by loading a javascript: URL that calls
 * window.StockJSBridge.invokeCallbackHandler. The constructors install settings and clients first
 * and then fill the host lists, which are read only once pages start loading. The field
 * currentHost is set at each page start and is shared by script injection, request interception
 * and every callback, which are all dropped unless that host passes isSupportJsBridge3. UI effects
 * such as titles, loading state, the navigation bar and closing go to the TradeHKWebInterface
 * delegate.
 */
package com.tencent.portfolio.tradehk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.example.funch5module.utils.HuoDongConstantUtil;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradehk.util.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.tradehk.util.TradeHKWebInterface;
import com.tencent.portfolio.tradehk.util.TradeHKWebViewInterceptUtil;
import com.tencent.portfolio.tradehk.util.TradeHKWebviewOverrideHelper;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.util.TradeDomainManager;
import com.tencent.portfolio.tradex.middleware.hstrade.JSHandleData;
import com.tencent.portfolio.tradex.middleware.hstrade.TradeVideoInfo;
import com.tencent.portfolio.tradex.util.ErrorPageHandler;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeHKWebview extends WebView
{
    /**
     * Log tag for QLog and Log calls in this view.
     */
    private static final String TAG = "TradeHKWebview";
    /**
     * Context passed to the constructor; several paths cast it to Activity (finish, runOnUiThread,
     * dialogs, opening pages), so those paths need an Activity.
     */
    private Context context;
    /**
     * Receives UI requests from the page; null until setWebviewDelegate is called, and most
     * callers skip their delegate call while it is null.
     */
    private TradeHKWebInterface webDelegate;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view; posted handlers run after the current prompt callback has returned.
     */
    private Handler handler = new Handler();

    // 能使用JS API的主机列表
    private ArrayList<String> jsBridgeDomains = new ArrayList<>();

    // WebViewClient.shouldInterceptRequest白名单
    private ArrayList<String> whiteListDomains = new ArrayList<>();

    /**
     * Created in initWebView; told the target URL before each navigation so its error handlers
     * know which page failed.
     */
    private ErrorPageHandler errorPageHandler;

    // 当前页面URL对应的host
    private String currentHost = null;
    // 当前页面的title
    private String pageTitle = "";
    /**
     * Stays false until the first onPageFinished reaches the delegate, so the progress-0 signal is
     * sent only once per view.
     */
    private boolean initialPageLoaded = false;

    /**
     * Each constructor stores the context before initWebView, because initWebView returns early
     * without a context, and runs initData2 last so the host lists exist before any page loads.
     */
    public TradeHKWebview(Context context, AttributeSet attrs, int styleId)
    {
        super(context, attrs, styleId);
        this.context = context;

        // webview 初始化
        initWebView();
        // 数据初始化
        initData2();
    }

    public TradeHKWebview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        // webview 初始化
        initWebView();
        // 数据初始化
        initData2();
    }

    public TradeHKWebview(Context context)
    {
        super(context);
        this.context = context;

        // webview 初始化
        initWebView();
        // 数据初始化
        initData2();
    }

    /**
     * May be set after construction; page events that arrive earlier find a null delegate and skip
     * the delegate calls.
     */
    public void setWebviewDelegate(TradeHKWebInterface webDelegate)
    {
        this.webDelegate = webDelegate;
    }

    /**
     * Installs the error handler, settings, WebViewClient and WebChromeClient; with a null context
     * none of these are set up.
     */
    public void initWebView()
    {
        if (context == null)
            return;

        errorPageHandler = new ErrorPageHandler(TradeHKWebview.this);

        configureSettings();

        // Navigation client: tracks the current host, injects the bridge script, forwards errors
        // and decides overrides and interception.
        this.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap)
            {
                super.onPageStarted(view, s, bitmap);
                QLog.d(TAG, "onPageStarted -- " + s);

                // Every later bridge, whitelist and callback check uses this host, so it always
                // reflects the page that began loading most recently; extractHost may give "" or
                // null, which those checks treat as not allowed.
                currentHost = extractHost(s);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                QLog.d(TAG, "onPageFinished -- " + s);
                // The delegate update runs on the Activity's UI thread, while script injection
                // below runs directly in this callback.
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (webDelegate != null) {
                                QLog.d(TAG, "onPageFinished --canback-- " + canGoBack());
                                // Passes whether there is back history, so the delegate's loading
                                // indicator depends on navigation depth rather than on load state.
                                webDelegate.setLoadingVisible(canGoBack());

                                if (!initialPageLoaded) {
                                    initialPageLoaded = true;

                                    // Progress 0 after the first finished page is the success
                                    // signal; onReceivedError uses the same method with a non-zero
                                    // error code.
                                    webDelegate.onProgressChanged(0);
                                }
                            }
                        }

                    });

                    // Injects the bridge script only on bridge hosts; partner hosts get their own
                    // asset file. The asset text goes through the overridden loadUrl, so it runs
                    // only if it passes isValidUrl, for example by starting with javascript:.
                    if (isSupportJsBridge3(currentHost) && context != null) {
                        QLog.d(TAG, "onPageFinished --loadjs begin");
                        String jsFileName = getJsFileName(currentHost);
                        String jsScript = HuoDongConstantUtil.readAssetFile(context, jsFileName);

                        // 当前页面就是该js文件时不再注入
                        String jsFileUrl = "file:///android_asset/" + jsFileName;
                        // Stops injection when the finished page is the script asset itself; the
                        // delegate update above has already been posted.
                        if (jsFileUrl.equals(s)) {
                            return;
                        }

                        view.loadUrl(jsScript);
                        QLog.d(TAG, "onPageFinished --loadjs complete");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                QLog.d(TAG, "onReceivedError -- " + s);
                if (webDelegate != null) {
                    // Reports the error code through onProgressChanged before the error handler
                    // replaces the page.
                    webDelegate.onProgressChanged(i);
                }

                errorPageHandler.handleReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                QLog.dd("videoAccount", "onReceivedHttpError: " + webResourceRequest.getUrl());
                errorPageHandler.handleHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The target is recorded before the empty check, so the error handler holds the
                // latest navigation attempt even when it is empty.
                errorPageHandler.setTargetUrl(url);

                if (TextUtils.isEmpty(url)) {
                    // Returning false lets the WebView load the URL itself; otherwise the helper
                    // decides and may route it elsewhere.
                    return false;
                }

                return TradeHKWebviewOverrideHelper.shouldOverrideUrl(TradeHKWebview.this.getContext(), url, webDelegate);
            }

            // Interception depends on the host of the current page, not on the requested URL; a
            // null result lets the WebView fetch the resource normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                if (isUrlInWhiteList()) {
                    webResourceResponse = TradeHKWebViewInterceptUtil.interceptPickImageRequest(url);
                }

                return webResourceResponse;
            }

            // Same rule as the String overload, for SDKs that pass a WebResourceRequest.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse webResourceResponse = null;
                QLog.dd("videoAccount", "shouldInterceptRequest WebResourceRequest->url: " + request.getUrl().toString());
                if (isUrlInWhiteList()) {
                    webResourceResponse = TradeHKWebViewInterceptUtil.interceptPickImageRequest(request.getUrl().toString());
                }

                return webResourceResponse;
            }



            // On API 26 and later, sends an analytics event with the activity stack, top page,
            // crash or memory kill, foreground state and page URL, then leaves the return value to
            // the superclass.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BeaconEvent beaconEvent = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("webview_onRenderProcessGone")
                            .withParams("pageStack", TPActivityUtil.getSingleton().getActivityStackPath())
                            .withParams("curPage", TPActivityUtil.getSingleton().getTopActivityName())
                            .withParams("goneType", detail != null && detail.didCrash() ? "process_crash" : "out_of_memory")
                            .withParams("status", TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false) ? "appOnForeground" : "appOnBackGround")
                            .withParams("terminatePageType","H5")
                            .withParams("currentUrl",getOriginalUrl() == null? "" :getOriginalUrl())
                            .build();
                    BeaconReport.getInstance().report(beaconEvent);
                }
                return super.onRenderProcessGone(view, detail);
            }
        });

        // Chrome client: page titles, alerts and the prompt bridge.
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                QLog.d(TAG, "openFileChooser");
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Page titles are forwarded only while pageTitle is empty, and a title that is
                // contained in the URL (such as the URL itself) is skipped so it does not replace
                // a real heading.
                if (TextUtils.isEmpty(pageTitle) && webDelegate != null) {
                    if (title != null && !TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                        webDelegate.onPageTitle(title);
                    }
                }
            }

            //
            // from com.tencent.smtt.sdk.WebChromeClient
            //

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Shows the alert text as a short toast (duration 0) and confirms at once, so the
                // page's alert returns without a native dialog.
                QLog.d(TAG, "onJsAlert -- " + s + " | " + s1);
                ToastCompat.makeText(context, s1, 0).show();
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                QLog.d(TAG, "onJsPrompt -- " + s + " | " + s1 + " | " + s2);
                String host;
                if (!TextUtils.isEmpty(s) && isSupportJsBridge3(host = extractHost(s))) {
                    // 是否为webview相关的方法
                    if ("settitle".equals(s1)) {
                        // The event name itself is passed as the callback event type; the result
                        // arrives asynchronously.
                        setPageTitle(s1, s2);
                    }
                    else if ("closeWebview".equals(s1) || "exit".equals(s1)) {
                        // Both names end the hosting Activity rather than only this view.
                        if (context != null) {
                            ((Activity)context).finish();
                        }
                    }
                    else if ("openWebView".equals(s1)) {
                        // Opens a routed scheme or a new trade page and answers the page
                        // asynchronously.
                        openWebView(s1, s2);
                    }
                    else if ("jumpToBrokerList".equals(s1)) {
                        TradeHKJSEventHandleUtil.openBrokerDealerSelect(context, s2);
                    }
                    else if ("setActiveH5Broker".equals(s1)) {
                        setActiveH5Broker(s2);
                    }
                    else if ("handleJSTouchEventFirst".equals(s1)) {
                        setTouchInterception(s1, s2);
                    }

                    // Account, device and media events are reserved for non-partner bridge hosts.
                    if (!TextUtils.isEmpty(s1) && !isPartnerDomain(host)) {
                        if ("login".equals(s1)) {
                            handleLogin(s2);
                        } else if ("clientinfo".equals(s1)) {
                            handleClientInfo();
                        } else if ("setbackgroundcolor".equals(s1)) {
                            setPageBackgroundColor(s1, s2);
                        } else if ("setRefresh".equals(s1)) {
                            setRefresh(s1, s2);
                        } else if ("refreshLoginTicket".equals(s1)) {
                            if (webDelegate != null) {
                                // No callback is sent for this event; the delegate's onClose
                                // handles it.
                                webDelegate.onClose();
                            }
                        } else if ("getRSAKeyPair".equals(s1)) {
                            getRSAKeyPair(s2);
                        } else if ("clearAccountSession".equals(s1)) {
                            clearAccountSession();
                        } else if ("nativekeystorage".equals(s1)) {
                            // 不做处理
                        } else if ("reportAppInfo".equals(s1)) {
                            reportAppInfo();
                        } else if ("reportAnalytics".equals(s1)) {
                            reportAnalytics(s1, s2);
                        } else if ("pickImage".equals(s1)) {
                            pickImage(s2);

                        } else if ("shootVideo".equals(s1)) {
                            shootVideo(s2);
                        } else if ("reviewVideo".equals(s1)) {
                            // Uses the video info already held by the helper, not data from s2.
                            TradeVideoInfo videoInfo =TradeHKJSEventHandleUtil.getVideoInfo();
                            TradeHKJSEventHandleUtil.openReviewVideo(context, videoInfo);
                        } else if ("setFunctionButton".equals(s1)) {
                            setFunctionButton2(s1, s2);
                        }
                    }

                    // Every prompt from a bridge host is confirmed with no value and returns true,
                    // so the page's prompt returns immediately and results arrive later through
                    // callbacks; other hosts fall through to the default handling.
                    jsPromptResult.confirm();
                    return true;
                }

                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
    }

    public static String extractHost(String url)
    {
        String host = "";

        try
        {
            if (!TextUtils.isEmpty(url))
            {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Every load, including javascript: callbacks and the injected script, first goes through
     * domain migration and then isValidUrl. A rejected URL is dropped in publish mode and throws
     * NullPointerException otherwise, so debug builds fail loudly on a bad URL.
     */
    @Override
    public void loadUrl(String s)
    {
        s = DomainMigrationUtil.INSTANCE.urlCheck(s);

        if (isValidUrl(s))
        {
            errorPageHandler.setTargetUrl(s);
            super.loadUrl(s);
        }
        else
        {
            if(!PConfigurationCore.mIsPublishMode)
                throw new NullPointerException("loadUrl error url: " + s);
        }
    }


    /**
     * The whitelist is derived from the bridge list, so loadWhiteList must run before
     * filterDomains; clear keeps a repeated call from duplicating bridge entries.
     */
    private void initData2()
    {
        QLog.d(TAG, "initData()");

        jsBridgeDomains.clear();
        TradeDomainManager.loadWhiteList(jsBridgeDomains);
        TradeDomainManager.filterDomains(jsBridgeDomains, whiteListDomains);
    }

    /**
     * Removes three platform JavaScript interfaces by name, enables JavaScript and DOM storage,
     * and disables caching so each load fetches fresh content.
     */
    private void configureSettings()
    {
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        appendUserAgent(this.getSettings());
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setAppCacheEnabled(false);

        // With the debug flag on, remote content debugging is enabled on KitKat and later; the
        // second block enables it again when the app itself is marked debuggable.
        if (PConfigurationCore.__enable_webview_debug) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.setWebContentsDebuggingEnabled(true);
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                ApplicationInfo appInfo = context.getApplicationInfo();
                if ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)))
                {
                    this.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    /**
     * Appends app and container tokens to the default user agent so pages can tell they run inside
     * this container; nothing changes when settings is null.
     */
    private void appendUserAgent(WebSettings settings)
    {
        if (settings != null) {
            String userAgentStr = settings.getUserAgentString();
            userAgentStr = userAgentStr + " qqstock/11.38.1 container/hk";
            settings.setUserAgentString(userAgentStr);
        }
    }

    /**
     * True when the current host ends with any whitelist entry, for example currentHost
     * "a.b.example.com" and entry "example.com"; an empty current host is always false.
     */
    private boolean isUrlInWhiteList()
    {
        boolean isUrlInWhiteList = false;

        if (TextUtils.isEmpty(currentHost))
        {
            isUrlInWhiteList = false;
        }
        else if (this.whiteListDomains != null)
        {
            int count = whiteListDomains.size();

            for (int i = 0; i < count; i++)
            {
                String host = (String) whiteListDomains.get(i);

                if (currentHost.endsWith(host))
                {
                    isUrlInWhiteList = true;
                    break;
                }
            }
        }

        return isUrlInWhiteList;
    }

    /**
     * Accepts http, https, android asset and javascript: URLs outright. Other URLs must be file
     * URLs inside the app's data directory without "..", so relative segments cannot leave it;
     * false when there is no application context.
     */
    private boolean isValidUrl(String url)
    {
        boolean isOldVersionFileFullPath;

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset") || url.startsWith("javascript:"))
        {
            return true;
        }

        if (PConfigurationCore.sApplicationContext == null)
            return false;

        String projectName = PConfigurationCore.sApplicationContext.getFilesDir().getParentFile().getAbsolutePath();

        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset") || url.startsWith("javascript:"))
        {
            return true;
        }

        // 应用数据目录下的文件路径合法性检查
        isOldVersionFileFullPath = url.startsWith("file://" + projectName) && !url.contains("..");
        // app内部存储空间路径合法性检查
        return isOldVersionFileFullPath || (url.startsWith("file:///data/data/" + PConfigurationCore.sApplicationContext.getPackageName()) && !url.contains(".."));

    }

    /**
     * Entries starting with "." match as suffixes: ".example.com" matches "m.example.com" but not
     * "example.com". Other entries must equal the host ignoring case. Null entries are skipped and
     * an empty host never matches. The suffix comparison is case-sensitive.
     */
    private boolean isSupportJsBridge3(String host)
    {
        Log.d(TAG, "isSupportJsBridge()");
        boolean isHostMatched = false;

        if (TextUtils.isEmpty(host) || jsBridgeDomains == null)
        {
            isHostMatched = false;
        }
        else
        {
            for (int i = 0; i < jsBridgeDomains.size(); i++)
            {
                String supportedHost = (String) jsBridgeDomains.get(i);

                if (supportedHost != null)
                {
                    if (supportedHost.startsWith("."))
                    {
                        if (host.endsWith(supportedHost))
                        {
                            isHostMatched = true;
                            break;
                        }
                    }
                    else
                    {
                        if (host.equalsIgnoreCase(supportedHost))
                        {
                            isHostMatched = true;
                            break;
                        }
                    }
                }
            }
        }

        return isHostMatched;
    }

    /**
     * Suffix match on the host; empty or null hosts are not partner hosts.
     */
    private boolean isPartnerDomain(String host) {
        return !TextUtils.isEmpty(host) && host.endsWith("app.partner.example");
    }

    /**
     * Chooses which asset script onPageFinished injects for the host.
     */
    private String getJsFileName(String host) {
        if (isPartnerDomain(host)) {
            return "huodong_futu.js";
        }

        return "huodong.js";
    }

    /**
     * Sends a callback with an empty evalJs argument.
     */
    public void callbackToWebview3(String eventType, String msgBody)
    {
        callbackToWebview2(eventType, msgBody, "");
    }

    /**
     * msgBody is placed inside single quotes and parsed with JSON.parse, so it must be JSON text
     * without unescaped single quotes. Example: event "settitle" with body
     * {"err_msg":"settitle:fail"} gives
     * invokeCallbackHandler('settitle',JSON.parse('{"err_msg":"settitle:fail"}'),''). Nothing is
     * sent when the current host is not a bridge host.
     */
    public void callbackToWebview2(String eventType, String msgBody, String evalJs)
    {
        Log.d(TAG, "callbackToWebview()");
        if (isSupportJsBridge3(currentHost)) {
            String callbackUrl = "javascript:window.StockJSBridge&&window.StockJSBridge.invokeCallbackHandler('%s',JSON.parse('%s'),'%s');";
            callbackUrl = String.format(callbackUrl, eventType, msgBody, evalJs == null ? "" : evalJs);
            Log.d(TAG, "callbackToWebview()-js-" + callbackUrl);
            loadUrl(callbackUrl);
        }
    }

    public void callbackWebview3(String eventType, String msgBody)
    {
        callbackWebview2(eventType, msgBody, "");
    }

    /**
     * Unlike callbackToWebview2, msgBody is inserted as a raw JavaScript expression, so it must
     * already be a valid literal such as a JSON object; a null evalJs becomes ''.
     */
    public void callbackWebview2(String eventType, String msgBody, String evalJs)
    {
        Log.d(TAG, "callbackWebview()");
        if (isSupportJsBridge3(currentHost)) {
            String callbackUrl = "javascript:window.StockJSBridge&&window.StockJSBridge.invokeCallbackHandler('%s',%s,'%s');";
            // 注意：这里msgBody没有使用引号括起来
            callbackUrl = String.format(callbackUrl, eventType, msgBody, evalJs == null ? "" : evalJs);
            Log.d(TAG, "callbackToWebview()-js-" + callbackUrl);
            loadUrl(callbackUrl);
        }
    }

    /**
     * Runs synchronously inside the prompt call and replies with the raw-body callback variant.
     */
    private void handleLogin(String s2)
    {
        JSHandleData tmpData = TradeHKJSEventHandleUtil.buildLoginResult(s2);
        callbackWebview3(tmpData.event, tmpData.value);
    }

    /**
     * Posted to the handler, so the reply is built and sent after the prompt has been confirmed.
     */
    public void handleClientInfo()
    {
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSHandleData tmpData = TradeHKJSEventHandleUtil.buildClientInfoResult();
                callbackToWebview3(tmpData.event, tmpData.value);
            }

        });
    }

    /**
     * Posted to the handler. The result starts as ok and becomes a fail message when params are
     * empty, the delegate is null or the JSON is bad; the page always gets a callback. A missing
     * title key passes "" to the delegate.
     */
    private void setPageTitle(final String eventType, final String params)
    {
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(eventType);

                try {
                    // 更新标题
                    if (!TextUtils.isEmpty(params) && webDelegate != null) {
                        JSONObject jsonParams = new JSONObject(params);
                        String title = jsonParams.optString("title");
                        String subTitle = jsonParams.optString("subTitle");
                        webDelegate.onPageTitle(title);

                        // 加入二级标题
                        if (!TextUtils.isEmpty(subTitle)) {
                            // A non-empty subTitle is sent through onUrlChanged as a second title
                            // line.
                            webDelegate.onUrlChanged(subTitle);
                        }
                    }
                    else {
                        data.value = "{\"err_msg\":\"settitle:fail\"}";
                    }
                }
                catch (JSONException e) {
                    data.value = "{\"err_msg\":\"settitle:fail\"}";
                }

                callbackToWebview3(data.event, data.value);
            }

        });
    }

    /**
     * Expects "#RRGGBB": "#1A2B3C" gives 0x1A2B3C, and OR-ing 0xFF000000 makes it opaque
     * 0xFF1A2B3C. An alpha form such as "#80112233" exceeds int range in Integer.valueOf, throws
     * NumberFormatException and reports fail. The callback is always sent.
     */
    private void setPageBackgroundColor(final String eventType, final String params)
    {
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(eventType);

                try {
                    // 设置背景色
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject jsonParams = new JSONObject(params);
                        String colorText = jsonParams.optString("color");
                        if (!TextUtils.isEmpty(colorText)) {
                            int bkgdColor = Integer.valueOf(colorText.substring(1), 16) | 0xFF000000;
                            setBackgroundColor(bkgdColor);
                        }
                        else {
                            data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                        }
                    }
                    else {
                        data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                    }
                }
                catch (JSONException | NumberFormatException e) {
                    data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                }

                callbackToWebview3(data.event, data.value);
            }

        });
    }

    /**
     * Sends the URL to the scheme router when it can handle it, else opens a new trade page; a
     * missing url key gives "". Empty params return with no callback, bad JSON posts a fail, and
     * success is posted after navigation has started.
     */
    private void openWebView(String eventType, String params)
    {
        String url = null;

        if (TextUtils.isEmpty(params)) return;

        try {
            JSONObject jsonParams = new JSONObject(params);
            url = jsonParams.optString("url");
            if (RouterFactory.getInstance().canHandleScheme(url)) {
                RouterFactory.getInstance().jumpToScheme(context, url);
            } else {
                openTradePage(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callbackToWebview3(eventType, "{\"err_msg\":\"" + eventType + ":fail\"}");
                }
            });
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(eventType);
                callbackToWebview3(data.event, data.value);
            }
        });
    }

    /**
     * Passes the URL under "trade_url" to a new TradeHKPageActivity; requires the context to be an
     * Activity.
     */
    private void openTradePage(String url) {
        Bundle data = new Bundle();
        data.putString("trade_url", url);

        TPActivityHelper.showActivity((Activity)context, TradeHKPageActivity.class, data, 102, 110);
    }

    /**
     * "show" equal to "1" shows the navigation bar, and any other value, including a missing key,
     * hides it. Unlike setPageTitle, the reply is sent synchronously; empty params return with no
     * callback.
     */
    private void setRefresh(String eventType, String params)
    {
        if (TextUtils.isEmpty(params)) return;

        try {
            JSONObject jsonParams = new JSONObject(params);
            String show = jsonParams.optString("show");

            if (webDelegate != null) {
                if ("1".equals(show)) {
                    webDelegate.setNavigationBarVisible(true);
                }
                else {
                    webDelegate.setNavigationBarVisible(false);
                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            callbackToWebview3(eventType, "{\"err_msg\":\"" + eventType + ":fail\"}");
            return;
        }

        JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(eventType);
        callbackToWebview3(data.event, data.value);
    }

    /**
     * Public entry for the host to tell the page a pull-down refresh happened, using the raw-body
     * callback.
     */
    public void notifyPullDownRefresh() {
        JSHandleData jsHandleData = TradeHKJSEventHandleUtil.buildWebviewRefreshResult();
        callbackWebview3(jsHandleData.event, jsHandleData.value);
        QLog.d(TAG, "pullDown refresh notify H5");
    }

    /**
     * An error code of 0 is reported to the page as success, any other code as failure.
     */
    public void notifyPageLoaded(int errCode) {
        JSHandleData data = TradeHKJSEventHandleUtil.buildRefreshLoginTicketResult(errCode == 0);
        callbackToWebview3(data.event, data.value);
    }

    /**
     * With "enable" true, parent views are asked not to intercept touches so the page gets the
     * gesture; a missing key means false, and bad JSON reports fail.
     */
    private void setTouchInterception(String eventType, String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(eventType);

        try {
            JSONObject jsonObject = new JSONObject(params);
            boolean enable = jsonObject.optBoolean("enable");
            requestDisallowInterceptTouchEvent(enable);
        }
        catch (JSONException e) {
            e.printStackTrace();
            data.value = "{\"err_msg\":\"" + eventType + ":fail\"}";
        }

        callbackToWebview3(data.event, data.value);
    }

    /**
     * Empty params return without any callback, so the page gets no reply.
     */
    private void getRSAKeyPair(String params)
    {
        if (TextUtils.isEmpty(params)) return;

        JSHandleData eData = TradeHKJSEventHandleUtil.buildRsaKeyPairResult(params);
        callbackToWebview3(eData.event, eData.value);
    }

    /**
     * The helper builds the result; this method only forwards it to the page.
     */
    private void clearAccountSession()
    {
        JSHandleData eData = TradeHKJSEventHandleUtil.buildClearAccountSessionResult();
        callbackToWebview3(eData.event, eData.value);
    }

    /**
     * Public so the host can push app info without a prompt; uses the raw-body callback.
     */
    public void reportAppInfo()
    {
        JSHandleData data = TradeHKJSEventHandleUtil.buildAppInfoResult();
        callbackWebview3(data.event, data.value);
    }

    /**
     * Empty params are ignored with no reply; otherwise the helper reports the data and builds the
     * answer.
     */
    private void reportAnalytics(String eventType, String params)
    {
        if (TextUtils.isEmpty(params))
            return;

        JSHandleData eData = TradeHKJSEventHandleUtil.reportAnalytics(eventType, params);
        callbackWebview3(eData.event, eData.value);
    }

    /**
     * Posted to the handler. The reply stays fail unless params are non-empty, parse and the
     * delegate call completes, and only then is it switched to ok.
     */
    private void setFunctionButton2(final String eventType, final String params)
    {
        QLog.d(TAG, "setFunctionButton()");
        handler.post(new Runnable() {

            @Override
            public void run() {
                String errMsg = "{\"err_msg\":\"setFunctionButton:fail\"}";
                try {
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject jsonParams = new JSONObject(params);
                        String text = jsonParams.optString("text");
                        String event = jsonParams.optString("event");

                        webDelegate.onEventReported(event, text);
                        errMsg = "{\"err_msg\":\"setFunctionButton:ok\"}";
                    }
                }
                catch (JSONException e) {
                }
                callbackToWebview3(eventType, errMsg);
            }

        });
    }

    /**
     * Requests camera permission first and the image-reading permission only after it is granted;
     * either denial shows a prompt dialog and this method sends the page no callback.
     */
    private void pickImage(final String event) {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                //照相权限已获取
                TradePermissionUtils.requestPermission("android.permission.READ_MEDIA_IMAGES", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        //图片读取权限已获取
                        TradeHKJSEventHandleUtil.handleImagePick(context, event, webDelegate);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        //图片读取权限被拒绝
                        showPrompt((Activity) context, TradePermissionUtils.getStorageDenyTips("android.permission.READ_MEDIA_IMAGES"));
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                //照相权限被拒绝
                showPrompt((Activity) context, "请在手机“设置-应用权限管理-示例应用”中打开相机使用权限。");
            }
        });
    }

    /**
     * Camera permission, then microphone permission, then the helper's own video permission check
     * before recording; each denial shows its own prompt and no callback.
     */
    private void shootVideo(final String event) {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                //照相权限已获取
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        //录音权限已获取
                        TradeHKJSEventHandleUtil.checkVideoPermissionsThenRecord(context, event);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        //录音权限被拒绝
                        showPrompt((Activity) context, "请在手机“设置-应用权限管理-示例应用”中打开录麦克风使用权限。");
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                //照相权限被拒绝
                showPrompt((Activity) context, "请在手机“设置-应用权限管理-示例应用”中打开录制视频使用权限。");
            }
        });
    }

    /**
     * Shows the message in a prompt dialog with one confirm button that has no click action of its
     * own.
     */
    private void showPrompt(final Activity activity, String msg) {
        TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(activity);
        promptDialog.setPromptContent(msg);
        promptDialog.setPositiveBtn("确定", null);
        promptDialog.show();
    }

    /**
     * Forwards the raw params to the helper and answers with the raw-body callback variant.
     */
    private void setActiveH5Broker(String params) {
        JSHandleData jsHandleData = TradeHKJSEventHandleUtil.buildSetActiveBrokerResult(params);
        callbackWebview3(jsHandleData.event, jsHandleData.value);
    }
}
