/*
 * Hosts an H5 trading page in a WebView and exposes a prompt-based bridge between the page and
 * native code. Page loads pass through loadUrl's URL check, and onPageStarted records the page's
 * host in mCurrentDomain. That host then decides whether the bridge script is injected on page
 * finish, whether prompt() messages are dispatched, whether requests are intercepted and whether
 * results are sent back. A page sends an event name and a JSON parameter string through prompt().
 * The matching handler does the native work and replies through callbackToWebview or
 * callbackWebview, often via mHandler; the TradeHKWebInterface delegate receives title,
 * back-stack, refresh and page-finish updates.
 */
package com.tencent.portfolio.transaction.page;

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
import android.widget.Toast;

import com.example.funch5module.utils.HuoDongConstantUtil;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.hstrade.TradeVideoInfo;
import com.tencent.portfolio.tradex.hk.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.tradex.util.ErrorPageHandler;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.transaction.utils.TradeHKWebViewInterceptUtil;
import com.tencent.portfolio.transaction.utils.TradeHKWebviewOverrideHelper;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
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

public class TradeHKWebview extends WebView {
    public static final String TAG = "TradeHKWebview";
    /**
     * Created in initWebView from this view; it is given the target URL before each load or
     * navigation and receives network and HTTP errors.
     */
    private ErrorPageHandler mErrorPageHandler;
    /**
     * Created on the thread that constructs the view; several bridge handlers post their work here
     * so the reply to the page runs later on that thread's looper.
     */
    private Handler mHandler;
    /**
     * Host suffixes whose requests go to TradeHKWebViewInterceptUtil; a host matches when
     * mCurrentDomain ends with an entry.
     */
    private ArrayList<String> mHostIntercepList;
    /**
     * Hosts allowed to use the JS bridge; entries starting with "." match as suffixes, others must
     * equal the host ignoring case.
     */
    private ArrayList<String> mHostWhiteList;
    /**
     * Optional delegate; most uses check it for null first, so a view without a delegate still
     * loads pages but reports nothing.
     */
    private TradeHKWebInterface mTradeHKWebCallback;

    private Context mContext;
    /**
     * Host of the page last reported by onPageStarted; null until the first page starts, which
     * makes every whitelist and intercept check fail.
     */
    private String mCurrentDomain = null;
    /**
     * Only ever compared for emptiness in onReceivedTitle; while empty, page titles are forwarded
     * to the delegate.
     */
    private String mTitleStr = "";
    /**
     * One-shot flag so the delegate hears noticePageFinished(0) only for the first finished page,
     * not for later navigations.
     */
    private boolean mIsPageFinish = false;

    public static String getDomain(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                host = uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Rebuilds the whitelist from WebViewJSWhiteUtil and then passes both lists to
     * filterWhiteList; it clears only the whitelist, so the intercept list relies on that helper.
     */
    private void initData() {
        QLog.d(TAG, "initData()");
        this.mHostWhiteList.clear();
        WebViewJSWhiteUtil.loadWhiteList(this.mHostWhiteList);
        WebViewJSWhiteUtil.filterWhiteList(this.mHostWhiteList, this.mHostIntercepList);
    }

    /**
     * Sets the delegate used by page callbacks and bridge handlers; it can be set after
     * construction because every callback reads the field when it fires.
     */
    public void setWebviewDelegate(TradeHKWebInterface callback) {
        this.mTradeHKWebCallback = callback;
    }

    /**
     * Each constructor creates the handler and both lists before initWebView and initData, since
     * initData fills the lists and initWebView needs mContext already set.
     */
    public TradeHKWebview(Context context) {
        super(context);
        this.mHandler = new Handler();
        this.mHostWhiteList = new ArrayList<>();
        this.mHostIntercepList = new ArrayList<>();
        this.mContext = context;
        initWebView();
        initData();
    }

    public TradeHKWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHandler = new Handler();
        this.mHostWhiteList = new ArrayList<>();
        this.mHostIntercepList = new ArrayList<>();
        this.mContext = context;
        initWebView();
        initData();
    }

    public TradeHKWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mHandler = new Handler();
        this.mHostWhiteList = new ArrayList<>();
        this.mHostIntercepList = new ArrayList<>();
        this.mContext = context;
        initWebView();
        initData();
    }

    /**
     * With a null context nothing is configured, so no clients are installed and mErrorPageHandler
     * stays null, which any later loadUrl would dereference.
     */
    public void initWebView() {
        if (this.mContext == null) {
            return;
        }
        this.mErrorPageHandler = new ErrorPageHandler(this);

        initSettings();
        // The client tracks the current host, reports finish and errors, injects the bridge script
        // and routes navigation and requests to helper classes.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                QLog.d(TradeHKWebview.TAG, "onPageStarted -- " + url);
                // Updating the host here, before any request or prompt of the new page, is what
                // lets the whitelist and intercept checks follow navigation.
                TradeHKWebview.this.mCurrentDomain = TradeHKWebview.getDomain(url);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                QLog.d(TradeHKWebview.TAG, "onPageFinished -- " + url);
                if (TradeHKWebview.this.mContext != null) {
                    ((Activity) TradeHKWebview.this.mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TradeHKWebview.this.mTradeHKWebCallback != null) {
                                QLog.d(TradeHKWebview.TAG, "onPageFinished --canback-- " + TradeHKWebview.this.canGoBack());
                                // Refreshed on every finished page so the host screen's back
                                // button follows the WebView history.
                                TradeHKWebview.this.mTradeHKWebCallback.setCangoback(TradeHKWebview.this.canGoBack());
                                if (!TradeHKWebview.this.mIsPageFinish) {
                                    TradeHKWebview.this.mIsPageFinish = true;
                                    TradeHKWebview.this.mTradeHKWebCallback.noticePageFinished(0);
                                }
                            }
                        }
                    });
                    // The bridge script is injected only for whitelisted hosts, and the partner
                    // domain gets its own script file from getJsBridgeFileName.
                    if (TradeHKWebview.this.isSupportJsBridge(TradeHKWebview.this.mCurrentDomain) && TradeHKWebview.this.mContext != null) {
                        QLog.d(TradeHKWebview.TAG, "onPageFinished --loadjs begin");
                        String jsBridgeName = TradeHKWebview.this.getJsBridgeFileName(TradeHKWebview.this.mCurrentDomain);
                        String jsStr = HuoDongConstantUtil.readAssetFile(TradeHKWebview.this.mContext, jsBridgeName);
                        // When the finished page is the bridge asset itself, injection is skipped
                        // so the script is not loaded into itself.
                        if (("file:///android_asset/" + jsBridgeName).equals(url)) {
                            return;
                        }
                        // The asset's text is passed to loadUrl, which goes through the overridden
                        // loadUrl and its checkUrl filter before it runs.
                        view.loadUrl(jsStr);
                        QLog.d(TradeHKWebview.TAG, "onPageFinished --loadjs complete");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                QLog.d(TradeHKWebview.TAG, "onReceivedError -- " + description);
                // Network errors report their non-zero code to the delegate as a finished page,
                // and then the error page handler takes over the view.
                if (TradeHKWebview.this.mTradeHKWebCallback != null) {
                    TradeHKWebview.this.mTradeHKWebCallback.noticePageFinished(errorCode);
                }
                TradeHKWebview.this.mErrorPageHandler.handleReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                QLog.dd("videoAccount", "onReceivedHttpError: " + request.getUrl());
                // HTTP status errors skip the delegate and go only to the error page handler.
                TradeHKWebview.this.mErrorPageHandler.handleHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The error handler learns the target URL before the decision, so a later error
                // can refer to it even when the helper handles the URL itself.
                TradeHKWebview.this.mErrorPageHandler.setTargetUrl(url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // TradeHKWebviewOverrideHelper decides from the URL and the delegate; an empty URL
                // is left to the WebView's own loading.
                return TradeHKWebviewOverrideHelper.shouldOverrideUrlLoading(url, TradeHKWebview.this.mTradeHKWebCallback);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Returning null lets the WebView fetch normally; the check uses the current
                // page's host, not the host of the requested resource.
                if (!TradeHKWebview.this.isInterceptRequest()) {
                    return null;
                }
                return TradeHKWebViewInterceptUtil.shouldInterceptRequest(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Same rule as the string overload, applied to the request's URL.
                QLog.dd("videoAccount", "shouldInterceptRequest WebResourceRequest->url: " + webResourceRequest.getUrl().toString());
                if (!TradeHKWebview.this.isInterceptRequest()) {
                    return null;
                }
                return TradeHKWebViewInterceptUtil.shouldInterceptRequest(webResourceRequest.getUrl().toString());
            }
        });
        // The chrome client handles titles, alerts and the prompt bridge; file choosers are
        // acknowledged without opening a picker.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadCallback, String acceptType, String capture) {
                QLog.d(TradeHKWebview.TAG, "openFileChooser");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser request is handled, so no platform
                // picker is shown.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // A title is forwarded only when none is held yet and it is not part of the page
                // URL, which filters out titles that are just the address.
                if (TextUtils.isEmpty(TradeHKWebview.this.mTitleStr) && TradeHKWebview.this.mTradeHKWebCallback != null && title != null && !TextUtils.isEmpty(title) && !webView.getUrl().contains(title)) {
                    TradeHKWebview.this.mTradeHKWebCallback.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                QLog.d(TradeHKWebview.TAG, "onJsAlert -- " + url + " | " + message);
                // Alerts appear as a short toast, and confirming right away lets the page's
                // alert() return without a dialog.
                Toast.makeText(TradeHKWebview.this.mContext, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            // H5 pages on whitelisted hosts call native events through prompt(event, params)
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                QLog.d(TradeHKWebview.TAG, "onJsPrompt -- " + url + " | " + message + " | " + defaultValue);
                if (!TextUtils.isEmpty(url)) {
                    String domain = TradeHKWebview.getDomain(url);
                    if (TradeHKWebview.this.isSupportJsBridge(domain)) {
                        // Whitelisted hosts other than the partner domain get the full event
                        // table; "nativekeystorage" is consumed with no action and unknown events
                        // are silently confirmed.
                        if (!TextUtils.isEmpty(message) && !TradeHKWebview.this.isFutuDomain(domain)) {
                            if ("login".equals(message)) {
                                TradeHKWebview.this.login(defaultValue);
                            } else if ("clientinfo".equals(message)) {
                                TradeHKWebview.this.clientInfo();
                            } else if ("settitle".equals(message)) {
                                TradeHKWebview.this.setTitle(message, defaultValue);
                            } else if ("setbackgroundcolor".equals(message)) {
                                TradeHKWebview.this.setWebViewBgColor(message, defaultValue);
                            } else if ("closeWebview".equals(message) || "exit".equals(message)) {
                                if (TradeHKWebview.this.mContext != null) {
                                    ((Activity) TradeHKWebview.this.mContext).finish();
                                }
                            } else if ("openWebView".equals(message)) {
                                TradeHKWebview.this.openWebView(message, defaultValue);
                            } else if ("setRefresh".equals(message)) {
                                TradeHKWebview.this.showPullRefresh(message, defaultValue);
                            } else if ("refreshLoginTicket".equals(message)) {
                                if (TradeHKWebview.this.mTradeHKWebCallback != null) {
                                    TradeHKWebview.this.mTradeHKWebCallback.refreshLoginTicket();
                                }
                            } else if ("handleJSTouchEventFirst".equals(message)) {
                                TradeHKWebview.this.handleJSTouchEventFirst(message, defaultValue);
                            } else if ("getRSAKeyPair".equals(message)) {
                                TradeHKWebview.this.getRSAKeyPair(defaultValue);
                            } else if ("clearAccountSession".equals(message)) {
                                TradeHKWebview.this.clearAccountSession();
                            } else if ("setActiveH5Broker".equals(message)) {
                                TradeHKJSEventHandleUtil.setActiveBroker(defaultValue);
                            } else if ("jumpToBrokerList".equals(message)) {
                                TradeHKJSEventHandleUtil.openBrokerSelect(TradeHKWebview.this.mContext);
                            } else if ("nativekeystorage".equals(message)) {
                            } else {
                                if ("reportAppInfo".equals(message)) {
                                    TradeHKWebview.this.reportAppInfo();
                                } else if ("reportAnalytics".equals(message)) {
                                    TradeHKWebview.this.reportAnalytics(message, defaultValue);
                                } else if ("pickImage".equals(message)) {
                                    TradeHKWebview.this.gotoPickImage(defaultValue);
                                } else if ("shootVideo".equals(message)) {
                                    TradeHKWebview.this.gotoVideoRecord(defaultValue);
                                } else if ("reviewVideo".equals(message)) {
                                    // Video info comes from TradeHKJSEventHandleUtil's stored
                                    // state, so the prompt's parameter string is ignored for this
                                    // event.
                                    TradeVideoInfo info = TradeHKJSEventHandleUtil.getVideoInfo();
                                    TradeHKJSEventHandleUtil.openReviewVideo(TradeHKWebview.this.mContext, info);
                                } else if ("setFunctionButton".equals(message)) {
                                    TradeHKWebview.this.setFunctionButton(message, defaultValue);
                                }
                            }
                        } else if (TradeHKWebview.this.isFutuDomain(domain)) {
                            if ("setActiveH5Broker".equals(message)) {
                                TradeHKWebview.this.setActiveH5Broker(defaultValue);
                            } else if ("jumpToBrokerList".equals(message)) {
                                TradeHKJSEventHandleUtil.openBrokerSelect(TradeHKWebview.this.mContext);
                            } else if ("openWebView".equals(message)) {
                                TradeHKWebview.this.openWebView(message, defaultValue);
                            } else if ("closeWebview".equals(message) || "exit".equals(message)) {
                                if (TradeHKWebview.this.mContext != null) {
                                    ((Activity) TradeHKWebview.this.mContext).finish();
                                }
                            }
                        }
                        // Every prompt from a whitelisted host is confirmed with no value, so
                        // prompt() returns at once and results arrive later through the bridge
                        // callbacks.
                        result.confirm();
                        return true;
                    }
                }
                // Prompts from non-whitelisted hosts or with an empty URL get the WebView's
                // default prompt handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    private void initSettings() {
        // Removes the three interface names that older platform WebViews registered by default, so
        // pages cannot reach those objects.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setJavaScriptEnabled(true);
        // No HTTP cache is used, so each load fetches the page again from the network.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends a fixed app and container tag to the default user agent so pages can tell they
        // run inside this container.
        addUserAgent(getSettings());
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(false);
        // Remote debugging is switched on only when the configuration flag is set.
        if (PConfigurationCore.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ApplicationInfo appInfo = this.mContext.getApplicationInfo();
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this branch checks for a debuggable
                // build.
                int flags = appInfo.flags & 2;
                if (flags != 0) {
                    setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    private void addUserAgent(WebSettings webSettings) {
        if (webSettings != null) {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " qqstock/8.8.0 container/hk");
        }
    }

    /**
     * Requests are intercepted while the current host ends with any intercept entry; for example
     * "a.b.com" matches entry "b.com", while a null host or list gives false.
     */
    private boolean isInterceptRequest() {
        if (TextUtils.isEmpty(this.mCurrentDomain) || this.mHostIntercepList == null) {
            return false;
        }
        int size = this.mHostIntercepList.size();
        for (int i = 0; i < size; i++) {
            String host = this.mHostIntercepList.get(i);
            if (this.mCurrentDomain.endsWith(host)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // Accepted URLs are recorded on the error handler before loading so error pages know the
        // target.
        if (checkUrl(url)) {
            this.mErrorPageHandler.setTargetUrl(url);
            super.loadUrl(url);
        } else if (!PConfigurationCore.mIsPublishMode) {
            throw new NullPointerException("loadUrl error url: " + url);
        }
    }

    // Only web, asset, javascript and app-private file URLs may be loaded
    private boolean checkUrl(String url) {
        String path;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Web, asset and javascript: URLs pass without needing the application context.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset") || url.startsWith("javascript:")) {
            return true;
        }
        // Without the application context the app's data directory cannot be found, so file URLs
        // are refused.
        if (PConfiguration.sApplicationContext == null) {
            return false;
        }
        // Parent of the files directory, which is the app's data directory.
        path = PConfiguration.sApplicationContext.getFilesDir().getParentFile().getAbsolutePath();
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset") || url.startsWith("javascript:") || (url.startsWith("file://" + path) && !url.contains("..")) || (url.startsWith("file:///data/data/" + PConfiguration.sApplicationContext.getPackageName()) && !url.contains(".."));
    }

    /**
     * Matches a host against the whitelist; a null or empty host, or a null list, gives false.
     */
    private boolean isSupportJsBridge(String domain) {
        Log.d(TAG, "isSupportJsBridge()");
        if (!TextUtils.isEmpty(domain) && this.mHostWhiteList != null) {
            for (int i = 0; i < this.mHostWhiteList.size(); i++) {
                String whiteDomain = this.mHostWhiteList.get(i);
                if (whiteDomain != null) {
                    // A leading dot means suffix match, so ".b.com" accepts "a.b.com"; this suffix
                    // match is case sensitive.
                    if (whiteDomain.startsWith(".")) {
                        if (domain.endsWith(whiteDomain)) {
                            return true;
                        }
                    } else if (domain.equalsIgnoreCase(whiteDomain)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Partner-domain pages get their own bridge script; every other host gets the default one.
     */
    private String getJsBridgeFileName(String domain) {
        if (isFutuDomain(domain)) {
            return "huodong_futu.js";
        }
        return "huodong.js";
    }

    private boolean isFutuDomain(String domain) {
        // A host is treated as the partner domain when it ends with the fixed suffix; empty hosts
        // never match.
        return !TextUtils.isEmpty(domain) && domain.endsWith("partner.broker.example");
    }

    /**
     * Sends a JSON text to the page's bridge callback as a quoted string parsed in the page; for
     * value {"a":1} the script is callback(JSON.parse("{\"a\":1}")).
     */
    public void callbackToWebview(String event, String value) {
        Log.d(TAG, "callbackToWebview()");
        if (isSupportJsBridge(this.mCurrentDomain)) {
            // The "window.StockJSBridge &&" guard makes the script do nothing when the page has
            // not yet defined the bridge.
            String jsContent = "javascript:window.StockJSBridge && window.StockJSBridge." + event + ".callback(JSON.parse(" + JSONObject.quote(value) + "));";
            Log.d(TAG, "callbackToWebview()-js-" + jsContent);
            loadUrl(jsContent);
        }
    }

    /**
     * Unlike callbackToWebview, the value is spliced in raw as a JS expression, so it must already
     * be valid script; {"a":1} becomes callback({"a":1}).
     */
    public void callbackWebview(String event, String value) {
        Log.d(TAG, "callbackWebview()");
        if (isSupportJsBridge(this.mCurrentDomain)) {
            String jsContent = "javascript:window.StockJSBridge && window.StockJSBridge." + event + ".callback(" + value + ");";
            Log.d(TAG, "callbackToWebview()-js-" + jsContent);
            loadUrl(jsContent);
        }
    }

    /**
     * Runs synchronously inside the prompt and replies through the raw-value callback.
     */
    private void login(String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.buildLoginResult(params);
        callbackWebview(data.event, data.value);
    }

    /**
     * Posted to mHandler, so the client info reply is sent after the current message finishes.
     */
    public void clientInfo() {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildClientInfoResult();
                TradeHKWebview.this.callbackToWebview(data.event, data.value);
            }
        });
    }

    /**
     * Replies with an ok result once the delegate has the title; an empty parameter string, a
     * missing delegate or bad JSON gives the settitle fail value.
     */
    private void setTitle(final String event, final String params) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(event);
                try {
                    if (!TextUtils.isEmpty(params) && TradeHKWebview.this.mTradeHKWebCallback != null) {
                        JSONObject json = new JSONObject(params);
                        String title = json.optString("title");
                        String subTitle = json.optString("subTitle");
                        // A missing "title" key gives "" from optString, and that empty string is
                        // still passed to the delegate.
                        TradeHKWebview.this.mTradeHKWebCallback.setTitle(title);
                        if (!TextUtils.isEmpty(subTitle)) {
                            TradeHKWebview.this.mTradeHKWebCallback.setSubTitle(subTitle);
                        }
                    } else {
                        data.value = "{\"err_msg\":\"settitle:fail\"}";
                    }
                } catch (JSONException e) {
                    data.value = "{\"err_msg\":\"settitle:fail\"}";
                }
                TradeHKWebview.this.callbackToWebview(data.event, data.value);
            }
        });
    }

    /**
     * Expects {"color":"#RRGGBB"}; a missing color, empty parameters or unparsable text all reply
     * with the setbackgroundcolor fail value.
     */
    private void setWebViewBgColor(final String event, final String params) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(event);
                try {
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject json = new JSONObject(params);
                        String bgColor = json.optString("color");
                        if (!TextUtils.isEmpty(bgColor)) {
                            // Drops the first character and reads the rest as hex, then forces
                            // full opacity; "#1A2B3C" becomes 0x1A2B3C | 0xFF000000 = 0xFF1A2B3C.
                            TradeHKWebview.this.setBackgroundColor(Integer.valueOf(bgColor.substring(1), 16).intValue() | (-16777216));
                        } else {
                            data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                        }
                    } else {
                        data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                    }
                } catch (JSONException | NumberFormatException e) {
                    data.value = "{\"err_msg\":\"setbackgroundcolor:fail\"}";
                }
                TradeHKWebview.this.callbackToWebview(data.event, data.value);
            }
        });
    }

    /**
     * Opens the "url" field in a new TradeHKPageActivity; empty parameters return without any
     * reply to the page.
     */
    private void openWebView(final String event, final String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            // A missing "url" key gives "", and the activity is still opened with that empty URL.
            String url = json.optString("url");
            openTradeHKPageActivity(url);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON opens nothing and replies with "<event>:fail" on mHandler.
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    TradeHKWebview.this.callbackToWebview(event, "{\"err_msg\":\"" + event + ":fail\"}");
                }
            });
            return;
        }
        // The ok reply is posted after the activity start has been requested, not after the new
        // page loads.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(event);
                TradeHKWebview.this.callbackToWebview(data.event, data.value);
            }
        });
    }

    /**
     * Passes the URL to TradeHKPageActivity under the "trade_url" bundle key; the context must be
     * an Activity.
     */
    private void openTradeHKPageActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("trade_url", url);
        TPActivityHelper.showActivity((Activity) this.mContext, TradeHKPageActivity.class, bundle, 102, 110);
    }

    /**
     * A "show" value of "1" turns pull-to-refresh on, and any other value including a missing key
     * turns it off; empty parameters give no reply.
     */
    private void showPullRefresh(String event, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            String show = json.optString("show");
            if (this.mTradeHKWebCallback != null) {
                if ("1".equals(show)) {
                    this.mTradeHKWebCallback.showPullRefresh(true);
                } else {
                    this.mTradeHKWebCallback.showPullRefresh(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the ok path, a JSON error reply is sent even when there is no delegate.
            callbackToWebview(event, "{\"err_msg\":\"" + event + ":fail\"}");
            return;
        }
        JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(event);
        callbackToWebview(data.event, data.value);
    }

    /**
     * Tells the page a native pull-down refresh happened, using the raw-value callback.
     */
    public void refreshToLoadData() {
        JSHandleData data = TradeHKJSEventHandleUtil.buildWebviewRefreshResult();
        callbackWebview(data.event, data.value);
        QLog.d(TAG, "pullDown refresh notify H5");
    }

    /**
     * Any non-zero error code is reported to the page as a failed ticket refresh.
     */
    public void refreshLoginTicketComplete(int errorCode) {
        JSHandleData data = TradeHKJSEventHandleUtil.buildRefreshTicketResult(errorCode == 0);
        callbackToWebview(data.event, data.value);
    }

    /**
     * With "enable" true the view asks its parents not to intercept touches, so the page gets
     * gestures first; a missing key means false.
     */
    private void handleJSTouchEventFirst(String event, String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.buildOkResult(event);
        try {
            JSONObject json = new JSONObject(params);
            boolean enable = json.optBoolean("enable");
            requestDisallowInterceptTouchEvent(enable);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSON parse error turns the reply into a failure; the touch setting is not
            // applied in that case.
            data.value = "{\"err_msg\":\"" + event + ":fail\"}";
        }
        callbackToWebview(data.event, data.value);
    }

    /**
     * Empty parameters return without a reply; otherwise the key pair result is built from the
     * parameters and sent back quoted.
     */
    private void getRSAKeyPair(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSHandleData data = TradeHKJSEventHandleUtil.buildRsaKeyPairResult(params);
        callbackToWebview(data.event, data.value);
    }

    /**
     * Clears the account session through TradeHKJSEventHandleUtil and reports its result to the
     * page.
     */
    private void clearAccountSession() {
        JSHandleData data = TradeHKJSEventHandleUtil.clearAccountSession();
        callbackToWebview(data.event, data.value);
    }

    /**
     * Public, so native code can also push app info to the page outside the prompt bridge.
     */
    public void reportAppInfo() {
        JSHandleData data = TradeHKJSEventHandleUtil.buildAppInfoResult();
        callbackWebview(data.event, data.value);
    }

    /**
     * Empty parameters are ignored without a reply, so the page hears nothing in that case.
     */
    private void reportAnalytics(String event, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        JSHandleData data = TradeHKJSEventHandleUtil.reportAnalytics(event, params);
        callbackWebview(data.event, data.value);
    }

    /**
     * Starts with a fail value and switches to ok only after the delegate has the button; empty
     * parameters or bad JSON keep the fail reply.
     */
    private void setFunctionButton(final String event, final String params) {
        QLog.d(TAG, "setFunctionButton()");
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                String value = "{\"err_msg\":\"setFunctionButton:fail\"}";
                try {
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject json = new JSONObject(params);
                        String text = json.optString("text");
                        String btnEvent = json.optString("event");
                        // Reads the delegate without a null check, so this event expects a
                        // delegate to be set.
                        TradeHKWebview.this.mTradeHKWebCallback.setFunctionButton(btnEvent, text);
                        value = "{\"err_msg\":\"setFunctionButton:ok\"}";
                    }
                } catch (JSONException e) {
                }
                TradeHKWebview.this.callbackToWebview(event, value);
            }
        });
    }

    /**
     * Needs camera permission first and then both storage permissions; each denial shows a prompt
     * dialog and the picker is not opened.
     */
    private void gotoPickImage(final String defaultValue) {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                // Only asked once the camera is granted, so the picker opens only when all three
                // permissions are held.
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        TradeHKJSEventHandleUtil.handlePickImage(TradeHKWebview.this.mContext, defaultValue, TradeHKWebview.this.mTradeHKWebCallback);
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        String strPermission = "\u7406\u8d22\u52a9\u624b\u9700\u8981\u83b7\u53d6[\u5b58\u50a8]\u6743\u9650\uff0c\u4ee5\u4fdd\u8bc1\u60a8\u80fd\u6b63\u5e38\u4f7f\u7528\u3002\u8bf7\u5728[\u8bbe\u7f6e-\u5e94\u7528-\u7406\u8d22\u52a9\u624b-\u6743\u9650]\u4e2d\u8bbe\u7f6e\u3002";
                        TradeHKWebview.this.showDialogPermission((Activity) TradeHKWebview.this.mContext, strPermission);
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission refusePermission) {
                String strPermission = "\u8bf7\u5728\u624b\u673a\u201c\u8bbe\u7f6e-\u5e94\u7528\u6743\u9650\u7ba1\u7406-\u7406\u8d22\u52a9\u624b\u201d\u4e2d\u6253\u5f00\u76f8\u673a\u4f7f\u7528\u6743\u9650\u3002";
                TradeHKWebview.this.showDialogPermission((Activity) TradeHKWebview.this.mContext, strPermission);
            }
        });
    }

    /**
     * Needs camera and then microphone permission before opening the recorder; each denial shows
     * its own message in a dialog.
     */
    private void gotoVideoRecord(final String defaultValue) {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                // Only asked once the camera is granted, so a camera denial never reaches the
                // microphone request.
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        TradeHKJSEventHandleUtil.openVideoRecorder(TradeHKWebview.this.mContext, defaultValue);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        String strPermission = "\u8bf7\u5728\u624b\u673a\u201c\u8bbe\u7f6e-\u5e94\u7528\u6743\u9650\u7ba1\u7406-\u7406\u8d22\u52a9\u624b\u201d\u4e2d\u6253\u5f00\u5f55\u9ea6\u514b\u98ce\u4f7f\u7528\u6743\u9650\u3002";
                        TradeHKWebview.this.showDialogPermission((Activity) TradeHKWebview.this.mContext, strPermission);
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission refusePermission) {
                String strPermission = "\u8bf7\u5728\u624b\u673a\u201c\u8bbe\u7f6e-\u5e94\u7528\u6743\u9650\u7ba1\u7406-\u7406\u8d22\u52a9\u624b\u201d\u4e2d\u6253\u5f00\u5f55\u5236\u89c6\u9891\u4f7f\u7528\u6743\u9650\u3002";
                TradeHKWebview.this.showDialogPermission((Activity) TradeHKWebview.this.mContext, strPermission);
            }
        });
    }

    /**
     * Shows the message in a dialog with one positive button whose listener is null, so tapping it
     * just closes the dialog.
     */
    private void showDialogPermission(Activity mActivity, String strPermission) {
        TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(mActivity);
        dialog.setPromptContent(strPermission);
        dialog.setPositiveBtn("确定", null);
        dialog.show();
    }

    /**
     * Used only by the partner-domain branch; unlike the full-table path it returns the broker
     * result to the page.
     */
    private void setActiveH5Broker(String params) {
        JSHandleData data = TradeHKJSEventHandleUtil.setActiveBroker(params);
        callbackWebview(data.event, data.value);
    }
}
