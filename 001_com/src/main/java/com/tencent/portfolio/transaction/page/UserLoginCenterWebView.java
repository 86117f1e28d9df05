/*
 * Hosts a WebView for trading and login pages and connects their script bridge to native screens,
 * broadcasts and account calls. Each constructor configures the WebView and its clients in
 * initWebView, then builds the home url and the script whitelists in initData. The client
 * callbacks track currentUrl, loadedUrl and enabled, and forward page start, progress and finish
 * to the optional loadUrlResult and logicDelegate. The handleX methods take the JSON a page sends,
 * parse it, open activities or send broadcasts, and often post a reload. Replies go through
 * invokeJsCallback or invokeJsCallbackRaw, which act only while loadedUrl passes isJsBridgeUrl.
 * businessType is shared state: handleBusinessType sets it and handleRefreshTicketResult reads it
 * and then clears it.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.account.request.TransactionGetAccountExtraInfoRequest;
import com.tencent.portfolio.transaction.account.ui.AccountNoticeActivity;
import com.tencent.portfolio.transaction.account.ui.AccountQsListActivity;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.delegate.TradeMainUILogicDelegate;
import com.tencent.portfolio.transaction.ui.TransactionCheckPhoneActivity;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionServiceAgreementActivity;
import com.tencent.portfolio.transaction.utils.TransactionNotifyRefreshUtil;
import com.tencent.portfolio.transaction.utils.TransationJSUtil;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.webview.JSHandleData;
import com.tencent.portfolio.webview.WebViewJSUtil;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginCenterWebView extends WebView {
    /**
     * Optional page listener; every use is null-checked, so the view works without one.
     */
    private TradeMainUILogicDelegate logicDelegate;
    /**
     * Receives onPageStarted only for urls under homeUrl, plus progress updates and the filtered
     * onPageFinished calls described in the client below.
     */
    UserLoginCenterWebView$LoadUrlResult loadUrlResult;
    /**
     * Created on the first showProgressDialog call and reused after that, so the cancel listener
     * is attached only once.
     */
    private TransactionProgressDialog progressDialog;
    /**
     * Holds the "business" value from the last handleBusinessType call until
     * handleRefreshTicketResult consumes it.
     */
    private String businessType;
    Context context;
    private String lastData;
    /**
     * False from onPageStarted until onPageFinished, so it is true only while no page load is in
     * progress.
     */
    boolean enabled = true;
    /**
     * initData decorates this url; onPageStarted then uses it as a prefix, so any page whose url
     * begins with it counts as the home page.
     */
    private String homeUrl = "http://finance.example/products/portfolio/m.htm";
    /**
     * Bridge patterns: an entry starting with "." matches a host suffix, and any other entry must
     * equal the whole url, ignoring case.
     */
    private ArrayList<String> jsWhiteList = new ArrayList<>();
    /**
     * Derived from jsWhiteList by WebViewJSWhiteUtil.filterWhiteList and used only as url suffixes
     * in matchesWhiteListSuffix.
     */
    private ArrayList<String> whiteList = new ArrayList<>();
    private int mode = 1;
    /**
     * Handler() binds to the Looper of the constructing thread, so the reloads and notifications
     * posted here run on that thread after the current message.
     */
    private Handler handler = new Handler();
    /**
     * Url of the page now loading; the client sets, clears or overwrites it, and onPageFinished
     * uses its nullness to decide whether to report.
     */
    String currentUrl = null;
    /**
     * Last url that started or was navigated to; it decides whether bridge callbacks may run and
     * whether a whitelist suffix matches.
     */
    String loadedUrl = null;
    boolean isZsTrade = false;
    boolean loginPending = false;

    /**
     * context is stored before initWebView because initWebView does nothing when context is null.
     */
    public UserLoginCenterWebView(Context context) {
        super(context);
        this.lastData = "";
        this.context = context;
        initWebView();
        initData();
    }

    public UserLoginCenterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastData = "";
        this.context = context;
        initWebView();
        initData();
    }

    /**
     * This constructor runs initData before initWebView; the order does not matter, because
     * initData never reads context and initWebView reads homeUrl and the lists only later, from
     * client callbacks.
     */
    public UserLoginCenterWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.lastData = "";
        this.context = context;
        initData();
        initWebView();
    }

    public void setLoadUrlResult(UserLoginCenterWebView$LoadUrlResult loadUrlResult) {
        this.loadUrlResult = loadUrlResult;
    }

    public void setLogicDelegate(TradeMainUILogicDelegate delegate) {
        this.logicDelegate = delegate;
    }

    /**
     * Device parameters are added before skin parameters, so the marker check sees the raw
     * homeUrl; with the default url the marker is absent and only skin parameters are added.
     * Clearing jsWhiteList first stops a repeat call from duplicating entries.
     */
    private void initData() {
        QLog.d("UserLoginCenterWebView", "initData()");
        appendDowJonesParams();
        this.homeUrl = WebViewTransactionUtils.addUrlSkinParams(this.homeUrl);
        this.jsWhiteList.clear();
        WebViewJSWhiteUtil.loadWhiteList(this.jsWhiteList);
        WebViewJSWhiteUtil.filterWhiteList(this.jsWhiteList, this.whiteList);
    }

    // Dow Jones pages need the device id and a signed key appended to the url
    private void appendDowJonesParams() {
        if (this.homeUrl != null && this.homeUrl.contains("dowjones-")) {
            StringBuilder sb = new StringBuilder(this.homeUrl);
            String midString = DeviceInfo.shared().midString();
            // The key is the MD5 of the url's "id" query value, the device mid and a fixed suffix
            // joined together; if there is no id, Java string concatenation inserts "null" in its
            // place.
            String md5String = TPMD5.md5String(Uri.parse(this.homeUrl).getQueryParameter("id") + midString + "SALT_PLACEHOLDER");
            try {
                // Both parameters start with "&", so they extend the query string already on
                // homeUrl.
                sb.append("&_devId=").append(URLEncoder.encode(midString, "utf-8"));
                sb.append("&_key=").append(md5String);
                this.homeUrl = sb.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a context nothing is configured, so none of the clients or the download handling are
     * installed.
     */
    public void initWebView() {
        if (this.context != null) {
            configureSettings();
            setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // loadedUrl is recorded before the offline check, so even an aborted start
                    // updates the url that bridge checks use.
                    UserLoginCenterWebView.this.loadedUrl = url;
                    UserLoginCenterWebView.this.enabled = false;
                    // When offline while another page is already tracked, the load is stopped and
                    // currentUrl cleared without notifying loadUrlResult; when offline with no
                    // tracked page, the load goes ahead.
                    if (!NetworkUtil.isNetworkAvailable(UserLoginCenterWebView.this.context) && !TextUtils.isEmpty(UserLoginCenterWebView.this.currentUrl)) {
                        UserLoginCenterWebView.this.stopLoading();
                        UserLoginCenterWebView.this.currentUrl = null;
                        return;
                    }
                    UserLoginCenterWebView.this.currentUrl = url;
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "onPageStarted-finance-currentUrl-" + UserLoginCenterWebView.this.currentUrl);
                    }
                    // Only home-page loads notify the listener, and never when loadedUrl ends with
                    // a whitelist suffix; for example, homeUrl plus "#tab" qualifies, while an
                    // unrelated host never does.
                    if (UserLoginCenterWebView.this.loadUrlResult != null && !UserLoginCenterWebView.this.matchesWhiteListSuffix() && url != null && url.startsWith(UserLoginCenterWebView.this.homeUrl)) {
                        UserLoginCenterWebView.this.loadUrlResult.onPageStarted();
                    }
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    // isZsTrade is recomputed for each committed page, so it follows in-page
                    // navigation as well as explicit loads.
                    UserLoginCenterWebView.this.isZsTrade = WebViewDataHelper.getInstance().isZSTradeH5(url);
                    if (UserLoginCenterWebView.this.logicDelegate != null) {
                        UserLoginCenterWebView.this.logicDelegate.onPageCommitVisible(url);
                    }
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "onPageCommitVisible-address-" + url);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    UserLoginCenterWebView.this.enabled = true;
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "onPageFinished-finance-currentUrl-" + UserLoginCenterWebView.this.currentUrl + UserLoginCenterWebView.this.getVisibility());
                    }
                    if (UserLoginCenterWebView.this.logicDelegate != null) {
                        UserLoginCenterWebView.this.logicDelegate.onPageFinished(s);
                    }
                    // onPageFinished is reported when currentUrl has been cleared, for example by
                    // the offline branch, reload or clearCurrentUrl, or when loadedUrl matches a
                    // whitelist suffix, which also clears currentUrl; a finished page with
                    // currentUrl still set and no suffix match reports nothing.
                    if (UserLoginCenterWebView.this.loadUrlResult != null) {
                        if (UserLoginCenterWebView.this.currentUrl == null) {
                            UserLoginCenterWebView.this.loadUrlResult.onPageFinished();
                        } else if (UserLoginCenterWebView.this.matchesWhiteListSuffix()) {
                            UserLoginCenterWebView.this.loadUrlResult.onPageFinished();
                            UserLoginCenterWebView.this.currentUrl = null;
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String failingUrl) {
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "onReceivedError-finance-currentUrl-" + failingUrl);
                    }
                    // The failing url becomes currentUrl, so the following onPageFinished reports
                    // only if loadedUrl matches a whitelist suffix.
                    UserLoginCenterWebView.this.currentUrl = failingUrl;
                    super.onReceivedError(webView, i, s, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each navigation reports just its host; extractHost yields "" for an empty or
                    // unparsable url.
                    CBossReporter.reportTickProperty("transaction_webview_load_page_c_p_v2", "URL", extractHost(url));
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "shouldOverrideUrlLoading-finance-currentUrl-" + url);
                    }
                    // Returning false lets the WebView load the url itself; currentUrl is cleared
                    // and onPageStarted sets it again for the new url.
                    UserLoginCenterWebView.this.loadedUrl = url;
                    UserLoginCenterWebView.this.currentUrl = null;
                    return false;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Null tells the WebView to fetch the resource itself. This callback runs off
                    // the main thread, so isJsBridgeUrl reads jsWhiteList from that thread.
                    if (UserLoginCenterWebView.this.isJsBridgeUrl(url)) {
                        return null;
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });
            setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress is passed on as text, from "0" to "100".
                    if (UserLoginCenterWebView.this.loadUrlResult != null) {
                        UserLoginCenterWebView.this.loadUrlResult.onProgressUpdate(String.valueOf(newProgress));
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }
            });
            setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    if (QLog.sIsPrintLog) {
                        QLog.se("UserLoginCenterWebView", "onDownloadStart-" + url);
                    }
                    try {
                        UserLoginCenterWebView.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception ex) {
                        try {
                            Intent newIntent = new Intent("android.intent.action.VIEW");
                            newIntent.setData(Uri.parse(url));
                            if (TextUtils.isEmpty(newIntent.getScheme()) && !TextUtils.isEmpty(url)) {
                                newIntent.setData(Uri.parse("http://" + url));
                            }
                            UserLoginCenterWebView.this.context.startActivity(newIntent);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    final boolean matchesWhiteListSuffix() {
        if (TextUtils.isEmpty(this.loadedUrl) || this.whiteList == null || this.whiteList == null) {
            return false;
        }
        int size = this.whiteList.size();
        for (int i = 0; i < size; i++) {
            String str = this.whiteList.get(i);
            if (this.loadedUrl.endsWith(str)) {
                return true;
            }
        }
        return false;
    }

    private void configureSettings() {
        setBackgroundColor(SkinResourcesUtils.getColor(2131493900));
        if (Build.VERSION.SDK_INT >= 11) {
            // Drops the searchBoxJavaBridge_ object that some platform WebViews of that API range
            // expose to page scripts.
            removeJavascriptInterface("searchBoxJavaBridge_");
        }
        getSettings().setJavaScriptEnabled(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        getSettings().setCacheMode(2);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The app marker is appended to the default agent, so pages still see the platform agent
        // followed by it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " qqstock/7.0.0");
        getSettings().setDomStorageEnabled(true);
        // A fixed 100 percent text zoom keeps page text size independent of the system font scale.
        getSettings().setTextZoom(100);
        // Content debugging needs the configuration flag and API 19 or later; the second check
        // also requires ApplicationInfo.FLAG_DEBUGGABLE, which is the bit 2 tested there.
        if (PConfiguration.__enable_webview_debug) {
            if (Build.VERSION.SDK_INT >= 19) {
                setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= 19 && (this.context.getApplicationInfo().flags & 2) != 0) {
                setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Every load, including the javascript: callbacks built by invokeJsCallback, passes through
     * isLoadableUrl. A rejected url is dropped in release builds and throws in debuggable ones.
     */
    @Override
    public void loadUrl(String url) {
        if (isLoadableUrl(url)) {
            this.isZsTrade = WebViewDataHelper.getInstance().isZSTradeH5(url);
            super.loadUrl(url);
        } else if (PConfiguration.isDebuggable()) {
            throw new NullPointerException("loadUrl error url: " + this.homeUrl);
        }
    }

    // Only web, asset, javascript and app-private file urls may be loaded
    private boolean isLoadableUrl(String source) {
        boolean res = false;
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("file:///android_asset") || source.startsWith("javascript:")) {
                res = true;
            } else if (PConfiguration.sApplicationContext != null) {
                // The parent of the files directory is the app's data directory, so local file
                // urls are accepted only from there.
                String idir = PConfiguration.sApplicationContext.getFilesDir().getParentFile().getAbsolutePath();
                if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("file:///android_asset") || source.startsWith("javascript:") || (source.startsWith("file://" + idir) && !source.contains("..")) || (source.startsWith("file:///data/data/" + PConfiguration.sApplicationContext.getPackageName()) && !source.contains(".."))) {
                    res = true;
                }
            }
        }
        return res;
    }

    /**
     * Returns "" for an empty url or a parse exception. Uri.getHost can return null for a url
     * without a host, such as a javascript: url, so callers must check for null.
     */
    public static final String extractHost(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                host = Uri.parse(url).getHost();
            }
        } catch (Exception ex) {
        }
        return host;
    }

    /**
     * Checks the url against every pattern; for example ".example.com" matches host
     * "a.example.com" but not "example.com", because the dot is part of the suffix. An empty url
     * is always rejected.
     */
    private boolean isJsBridgeUrl(String url) {
        QLog.d("UserLoginCenterWebView", "isSupportJsBridge()");
        if (!TextUtils.isEmpty(url) && this.jsWhiteList != null) {
            for (int i = 0; i < this.jsWhiteList.size(); i++) {
                String pattern = this.jsWhiteList.get(i);
                if (pattern != null) {
                    if (pattern.startsWith(".")) {
                        String host = extractHost(url);
                        if (host != null && host.endsWith(pattern)) {
                            return true;
                        }
                    } else if (url.equalsIgnoreCase(pattern)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A "show" value of exactly "1" sends true and anything else, including a missing key, sends
     * false. Invalid JSON sends nothing, and only receivers holding the named permission get the
     * broadcast.
     */
    final void sendPullRefreshBroadcast(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jobject = new JSONObject(data);
                if (jobject != null) {
                    String showValue = jobject.optString("show");
                    Intent intent = new Intent("com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION");
                    if ("1".equals(showValue)) {
                        intent.putExtra("transaction_trade_tab_pullrefresh", true);
                    } else {
                        intent.putExtra("transaction_trade_tab_pullrefresh", false);
                    }
                    PConfiguration.sApplicationContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * data is embedded as a single-quoted JS string and parsed with JSON.parse; for method "login"
     * and data {"a":"it's"} the script is
     * window.StockJSBridge.login.callback(JSON.parse('{"a":"it\'s"}')). Null data becomes
     * JSON.parse('null'). Calls fail silently when loadedUrl is not whitelisted or the method name
     * is not a plain identifier.
     */
    public void invokeJsCallback(String jsMethod, String data) {
        QLog.d("UserLoginCenterWebView", "callbackToWebview()");
        if (isJsBridgeUrl(this.loadedUrl) && isJsIdentifier(jsMethod)) {
            String js = "javascript:window.StockJSBridge." + jsMethod + ".callback(JSON.parse('" + escapeJsString(data) + "'));";
            QLog.d("UserLoginCenterWebView", "callbackToWebview()-js-" + jsMethod);
            loadUrl(js);
        }
    }

    /**
     * data is inserted verbatim as a JS expression with no escaping, so callers must pass a valid
     * literal such as a JSON object.
     */
    public void invokeJsCallbackRaw(String jsMethod, String data) {
        QLog.d("UserLoginCenterWebView", "callbackWebview()");
        if (isJsBridgeUrl(this.loadedUrl) && isJsIdentifier(jsMethod)) {
            String js = "javascript:window.StockJSBridge." + jsMethod + ".callback(" + data + ");";
            QLog.d("UserLoginCenterWebView", "callbackToWebview()-js-" + jsMethod);
            loadUrl(js);
        }
    }

    /**
     * Accepts ASCII letters, "_" and "$", with digits allowed after the first character; for
     * example "cb1" passes, while "1cb" and "a.b" fail, so dotted method paths cannot be used.
     */
    private static boolean isJsIdentifier(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean letter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || c == '$';
            if (!letter && !(i > 0 && c >= '0' && c <= '9')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Escapes the characters that would end or corrupt a single-quoted JS literal, including
     * U+2028 and U+2029, which count as line terminators in older JS. Backslashes are doubled so
     * JSON escapes survive; for example \" in the input becomes \\\" here and reads back as \".
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                case '%':
                    sb.append("\\u0025");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
        super.postVisualStateCallback(requestId, callback);
    }

    /**
     * "window" set to anything but "no" means autoLogin, and "require" "stock_topic" maps to
     * "circle" while every other value maps to "portfolio". Bad JSON keeps these defaults. The
     * values go into a Bundle and are read back out of it.
     */
    final void handleLoginRequest(String data) {
        String tempType;
        if (!TextUtils.isEmpty(data) && this.context != null) {
            boolean newWindow = true;
            String tempType2 = "portfolio";
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jobject = new JSONObject(data);
                    newWindow = !"no".equals(jobject.optString("window"));
                    String require = jobject.optString("require");
                    if ("stock_list".equals(require)) {
                        tempType2 = "portfolio";
                    } else if ("stock_topic".equals(require)) {
                        tempType = "circle";
                        tempType2 = tempType;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("autoLogin", newWindow);
            bundle.putString("require", tempType2);
            bundle.putBoolean("onlyForQQ", false);
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            boolean autoLogin = bundle.getBoolean("autoLogin", true);
            boolean onlyForQQ = bundle.getBoolean("onlyForQQ", false);
            String userId = loginModel != null ? loginModel.getUserUIN() : "";
            // An empty uin is treated the same as "10000". With autoLogin and no such user, the
            // only action is a login call made when onlyForQQ is set. Any other case replies with
            // the current state; for example {"window":"no"} while logged out leads to login:fail,
            // because buildLoginInfo reports code "1".
            if (autoLogin && (TextUtils.isEmpty(userId) || "10000".equals(userId))) {
                if (onlyForQQ) {
                    loginModel.login(this.context, 16);
                }
            } else {
                JSONObject loginInfo = buildLoginInfo();
                handleLoginResult(loginInfo.toString());
            }
        }
    }

    /**
     * A logged-in user yields code "0" with uin, type and the login component's data; anyone else
     * yields code "1". A JSONException makes the method return null instead of a partial object.
     */
    private JSONObject buildLoginInfo() {
        JSONObject loginInfo = new JSONObject();
        try {
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginModel != null && loginModel.isLoggedIn()) {
                loginModel.getToken();
                loginInfo.put("action", "login");
                loginInfo.put("uin", loginModel.getUserUIN());
                loginInfo.put("code", "0");
                loginInfo.put("type", loginModel.getLoginType());
                JSONObject loginData = new JSONObject();
                MDMG.getComponent(LoginComponent.class).fillLoginInfo(loginData);
                loginInfo.put("data", loginData);
            } else {
                loginInfo.put("action", "login");
                loginInfo.put("code", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return loginInfo;
    }

    /**
     * Success needs code "0", a non-empty uin, a data object and one of the two accepted login
     * types; every other case, including any exception, falls through to the login:fail reply.
     * optString returns "" for a missing key, so require_type is empty when the input has no
     * "require".
     */
    protected void handleLoginResult(String loginInfo) {
        if (!TextUtils.isEmpty(loginInfo)) {
            try {
                JSONObject jResult = new JSONObject();
                JSONObject jobject = new JSONObject(loginInfo);
                if (jobject != null) {
                    String codeStr = jobject.optString("code");
                    if (codeStr != null && codeStr.equals("0")) {
                        String uid = jobject.optString("uin");
                        String type = jobject.optString("type");
                        String reqyureStr = jobject.optString("require");
                        JSONObject jdata = jobject.optJSONObject("data");
                        jResult.put("require_type", reqyureStr);
                        if (!TextUtils.isEmpty(uid) && type != null && jdata != null) {
                            jResult.put("err_msg", "login:ok");
                            jResult.put("luin", uid);
                            jResult.put("uin", uid);
                            appendDeviceInfo(jResult);
                            if (type.equals("qq") || type.equals("wx")) {
                                PortfolioPrivateService.copyLoginData(jobject, jResult);
                                invokeJsCallback("login", jResult.toString());
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invokeJsCallback("login", "{\"err_msg\":\"login:fail\"}");
    }

    /**
     * Device name and OS version are URL-encoded; because all the puts share one try block, a
     * failure skips every field after it.
     */
    private void appendDeviceInfo(JSONObject jResult) {
        try {
            jResult.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            jResult.put("version", PConfiguration.sAppVersion);
            jResult.put("appName", "android");
            jResult.put("devid", JarEnv.sDeviceIMEI);
            jResult.put("mid", DeviceInfo.shared().midString());
            jResult.put("appver", PConfiguration.sAppVersion);
            jResult.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Posting defers the reload until the current message finishes, so a bridge handler is not
     * reloaded from inside its own call; reload then does nothing when offline.
     */
    public void refreshLater() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginCenterWebView.this.reload();
            }
        });
    }

    /**
     * The JSON's "type" decides the action: "bind" sends the finish and refresh broadcasts and
     * opens the init screen with invoke_from_type 4, while "unbind" sends only the refresh
     * broadcast and uses type 5. The context must be an Activity for the cast. A reload is posted
     * in every case, even for bad JSON.
     */
    final void handleBindAction(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject json = new JSONObject(url);
                if (json != null) {
                    String actionType = json.optString("type");
                    if ("bind".equals(actionType)) {
                        String transactionFinish = "com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION";
                        Intent intentFinish = new Intent(transactionFinish);
                        this.context.sendBroadcast(intentFinish, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        String transactionFundChange = "com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION";
                        Intent intentFundChange = new Intent(transactionFundChange);
                        this.context.sendBroadcast(intentFundChange, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        Bundle bundle = new Bundle();
                        bundle.putInt("invoke_from_type", 4);
                        TPActivityHelper.showActivity((Activity) this.context, TransactionInitActivity2.class, bundle, 102, 110);
                    } else if ("unbind".equals(actionType)) {
                        String transactionFundChange = "com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION";
                        Intent intentFundChange = new Intent(transactionFundChange);
                        this.context.sendBroadcast(intentFundChange, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        Bundle bundle = new Bundle();
                        bundle.putInt("invoke_from_type", 5);
                        TPActivityHelper.showActivity((Activity) this.context, TransactionInitActivity2.class, bundle, 102, 110);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The posted runnable itself posts the reload, so the page reloads two handler turns
            // later, after the new activity has been started.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UserLoginCenterWebView.this.refreshLater();
                }
            });
        }
    }

    /**
     * Opens the in-app browser at the JSON's "url", which is "" when the key is missing, with
     * refresh hidden and zs_trade set; a reload is posted even when parsing fails.
     */
    final void openBrowserPage(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject root = new JSONObject(data);
                if (root != null) {
                    String url = root.optString("url");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("refresh_shown", false);
                    bundle.putBoolean("zs_trade", true);
                    TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, bundle, 102, 110);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    UserLoginCenterWebView.this.refreshLater();
                }
            });
        }
    }

    /**
     * data is ignored; the sheet is shown and a reload is posted behind it.
     */
    final void handleShowSheet(String data) {
        showAccountSheet();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginCenterWebView.this.refreshLater();
            }
        });
    }

    /**
     * The raw page data is stored in the shared WebViewDataHelper before the reload is posted.
     */
    final void handleDataCache(String data) {
        WebViewDataHelper.getInstance().setData(data);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginCenterWebView.this.refreshLater();
            }
        });
    }

    /**
     * businessType becomes the "business" value, or "" when that key is missing, and stays
     * unchanged on bad JSON. Without a delegate no ticket refresh starts and businessType is never
     * consumed.
     */
    final void handleBusinessType(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject root = new JSONObject(data);
                if (root != null) {
                    this.businessType = root.optString("business");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.logicDelegate != null) {
            this.logicDelegate.refreshLoginTicket();
        }
    }

    /**
     * Code 0 with business "trade" replies with the generated trade ticket info, or with fail when
     * that info is null; code 0 with any other business replies ok, and any nonzero code replies
     * fail. businessType is cleared afterwards, so a later result with no new request is treated
     * as non-trade.
     */
    public void handleRefreshTicketResult(int code) {
        if (code == 0) {
            if ("trade".equals(this.businessType)) {
                JSONObject tradeExtObject = TransationJSUtil.onTradeRefreshTicketResponse(TransationJSUtil.generateTradeRefreshTicketInfo("trade").toString());
                if (tradeExtObject != null) {
                    invokeJsCallback("refreshLoginTicket", tradeExtObject.toString());
                } else {
                    invokeJsCallback("refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:fail\"}");
                }
            } else {
                invokeJsCallback("refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:ok\"}");
            }
        } else {
            invokeJsCallback("refreshLoginTicket", "{\"err_msg\":\"refreshLoginTicket:fail\"}");
        }
        this.businessType = null;
    }

    /**
     * With currentUrl null, the next onPageFinished is reported to loadUrlResult.
     */
    public void clearCurrentUrl() {
        this.currentUrl = null;
    }

    /**
     * The flag is set here even when loadUrl later rejects the url, so it can describe a url that
     * never loaded.
     */
    public void loadNewUrl(String url) {
        this.isZsTrade = WebViewDataHelper.getInstance().isZSTradeH5(url);
        loadUrl(url);
    }

    @Override
    public void reload() {
        // currentUrl is cleared even when offline and no reload follows.
        clearCurrentUrl();
        if (NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)) {
            super.reload();
        }
    }

    /**
     * The sheet has one item at index 0; the click listener ignores the index and always opens the
     * broker list.
     */
    public void showAccountSheet() {
        List<BottomSheetDialog.SheetItem> menu = new ArrayList<>();
        menu.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this.context);
        sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        sheetDialog.setSheetItems(menu, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int which) {
                UserLoginCenterWebView.this.openQsList();
            }
        });
        sheetDialog.show();
    }

    /**
     * "bind" opens the broker page and "open" routes the broker using the open flag; "unbind",
     * "----", "change" and any other type do nothing. The parsed type must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    final void handleJumpToNative(String data) {
        QLog.dd("UserLoginCenterWebView", "jumpToNativeControl: " + data);
        String type = TransationJSUtil.parserJumpToNativeType(data);
        boolean isOpen = TransationJSUtil.parserJumpToNativeOpenStatus(data);
        switch (type) {
            case "bind":
                BrokerInfoData brokerInfoData = TransationJSUtil.parserJumpToNativeBountBroker(data);
                openBrokerPage(brokerInfoData);
                return;
            case "unbind":
            case "----":
                return;
            case "change":
            default:
                return;
            case "open":
                BrokerInfoData brokerInfoData2 = TransationJSUtil.parserJumpToNativeBountBroker(data);
                routeBroker(isOpen, brokerInfoData2);
                return;
        }
    }

    /**
     * With broker data the user goes to the broker's bind web page or to the phone check screen,
     * depending on mIsJumpH5; without it the service agreement screen opens with come_from_view
     * 257.
     */
    private void openBrokerPage(BrokerInfoData brokerInfoData) {
        if (brokerInfoData != null) {
            Bundle bundle = new Bundle();
            if (brokerInfoData.mIsJumpH5) {
                startBrokerBrowser(bundle, brokerInfoData, true);
                return;
            } else {
                startCheckPhone(bundle, brokerInfoData);
                return;
            }
        }
        Bundle bundle2 = new Bundle();
        bundle2.putInt("come_from_view", 257);
        TPActivityHelper.showActivity((Activity) this.context, TransactionServiceAgreementActivity.class, bundle2, 102, 110);
    }

    /**
     * A web-based broker opens its own url, a broker that is not open shows the notice screen, and
     * an open broker is bound directly. The tick is reported only when broker data exists; null
     * data falls back to the broker list.
     */
    private void routeBroker(boolean isOpen, BrokerInfoData brokerInfoData) {
        if (brokerInfoData != null) {
            Bundle bundle = new Bundle();
            if (brokerInfoData.mIsJumpH5) {
                startBrokerBrowser(bundle, brokerInfoData, false);
            } else if (!isOpen) {
                startNoticeActivity(bundle, brokerInfoData);
            } else {
                bindAccount(brokerInfoData.mBrokerID, brokerInfoData.mBrokerName);
            }
            CBossReporter.reportTickProperty("brokerlist_to_tips", "qsid", brokerInfoData.mBrokerID);
            return;
        }
        openQsList();
    }

    private void openQsList() {
        TPActivityHelper.showActivity((Activity) this.context, AccountQsListActivity.class, null, 102, 110);
    }

    private void startCheckPhone(Bundle bundle, BrokerInfoData brokerInfoData) {
        bundle.putParcelable("BrokerInfo", brokerInfoData);
        TPActivityHelper.showActivity((Activity) this.context, TransactionCheckPhoneActivity.class, bundle, 102, 110);
    }

    private void startNoticeActivity(Bundle bundle, BrokerInfoData brokerInfoData) {
        bundle.putString("qs_id", brokerInfoData.mBrokerID);
        bundle.putString("qs_name", brokerInfoData.mBrokerName);
        bundle.putInt("enter_type", 0);
        bundle.putString("image_size_level", "1");
        TPActivityHelper.showActivity((Activity) this.context, AccountNoticeActivity.class, bundle, 102, 110);
    }

    /**
     * isBind swaps the broker's stored url for the bind url that WebViewTransactionUtils builds;
     * the title is left empty and refresh hidden.
     */
    private void startBrokerBrowser(Bundle bundle, BrokerInfoData brokerInfoData, boolean isBind) {
        bundle.putString("title", "");
        bundle.putBoolean("refresh_shown", false);
        String url = brokerInfoData.mWebViewUrl;
        if (isBind) {
            url = WebViewTransactionUtils.getWebViewBindURL(brokerInfoData);
        }
        bundle.putParcelable("BrokerInfo", brokerInfoData);
        bundle.putString("url", url);
        TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, bundle, 102, 110);
    }

    /**
     * "enable" true stops ancestor views from intercepting touches, so the page receives the
     * gestures; a missing key gives false. The page gets an ok reply, or fail when the JSON is
     * bad.
     */
    final void handleTouchEventFirst(String data) {
        String tempData = null;
        try {
            JSONObject wholeObj = new JSONObject(data);
            boolean disallowIntercept = wholeObj.optBoolean("enable");
            requestDisallowInterceptTouchEvent(disallowIntercept);
            JSONObject result = new JSONObject();
            result.put("err_msg", "handleJSTouchEventFirst:ok");
            tempData = result.toString();
        } catch (JSONException e) {
            tempData = "{\"err_msg\":\"handleJSTouchEventFirst:fail\"}";
            e.printStackTrace();
        }
        invokeJsCallback("handleJSTouchEventFirst", tempData);
    }

    /**
     * The type is applied on every call, so one dialog instance can switch display types between
     * shows; cancelling it goes through hideProgressDialog.
     */
    public void showProgressDialog(int type) {
        if (this.progressDialog == null) {
            this.progressDialog = TransactionProgressDialog.createDialog(this.context);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    UserLoginCenterWebView.this.hideProgressDialog();
                }
            });
        }
        this.progressDialog.setProgressDialogType(type);
        this.progressDialog.show();
    }

    public void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The call center is reset before the request. A false return means no request is running, so
     * the dialog is hidden at once. Every listener callback except the toast hides the dialog, and
     * the toast one needs an Activity context.
     */
    private void bindAccount(final String brokerID, final String brokerName) {
        showProgressDialog(0);
        AccountCallCenter.shared().reset();
        if (!AccountCallCenter.shared().requestBrokerAuth(brokerID, "11111111111", new AccountCallCenter.AccountResultListener() {
            @Override
            public void ZSPasswordAuthFailure() {
                UserLoginCenterWebView.this.hideProgressDialog();
            }

            @Override
            public void ZSPasswordNeedInput(TransactionGetAccountExtraInfoRequest brokerResult) {
                UserLoginCenterWebView.this.hideProgressDialog();
            }

            @Override
            public void ZSPasswordAuthSuccess() {
                UserLoginCenterWebView.this.hideProgressDialog();
                UserLoginCenterWebView.this.notifyPageRefresh();
                // On success the static account-changed flag is set and the broker id and name are
                // recorded as the logged-in stock account before the call center is reset for the
                // next use.
                TradeMainUILogicDelegate.sAccountChanged = true;
                ModelService.INSTANCE.setStockAccountLoggedIn(true, brokerID, brokerName);
                AccountCallCenter.shared().reset();
            }

            @Override
            public void ZSPasswordAuthError(int errCode, String errMsg) {
                UserLoginCenterWebView.this.hideProgressDialog();
                UserLoginCenterWebView.this.showErrorDialog(0, -1, errCode, errMsg);
            }

            @Override
            public void ZSPasswordAuthToast(String errMsg) {
                if (errMsg != null && !errMsg.equals("")) {
                    TPToast.showToast((ViewGroup) ((Activity) UserLoginCenterWebView.this.context).getWindow().getDecorView(), errMsg, 1);
                }
            }

            @Override
            public void QSListNeedShow(final String failureReason) {
                UserLoginCenterWebView.this.hideProgressDialog();
                UserLoginCenterWebView.this.openQsList();
                AccountCallCenter.shared().reset();
            }
        })) {
            hideProgressDialog();
        }
    }

    /**
     * A nonzero errCode shows a prompt: codes 607 and 608 get fixed texts, and any other code gets
     * errMsg followed by the code in brackets, so errCode 500 with "busy" shows "busy(500)". With
     * errCode 0, a nonzero type shows a generic error toast, and when both are zero nothing is
     * shown.
     */
    public void showErrorDialog(int type, int errType, int errCode, String errMsg) {
        if (errCode != 0) {
            if (errCode == 607) {
                String tempMsg = "当前手机号已在其他自选股账号提交开户申请，请确认账号后重试(" + errCode + ")";
                TransactionPromptDialog.createDialog(this.context).setPromptContent(tempMsg).setPositiveBtn("确定", null).show();
                return;
            } else if (errCode == 608) {
                String tempMsg2 = "当前手机号正在其他自选股账号提交开户申请，请确认账号后重试(" + errCode + ")";
                TransactionPromptDialog.createDialog(this.context).setPromptContent(tempMsg2).setPositiveBtn("确定", null).show();
                return;
            } else {
                TransactionPromptDialog.createDialog(this.context).setPromptContent(errMsg + "(" + errCode + ")").setPositiveBtn("确定", null).show();
                return;
            }
        }
        if (type != 0) {
            TPToast.showErrorToast((ViewGroup) ((Activity) this.context).getWindow().getDecorView(), 1);
        }
    }

    /**
     * WebViewJSUtil splits the page data into method and payload, and the escaped JSON.parse path
     * sends the reply; the parse result must be non-null.
     */
    final void handleJsCallback(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSHandleData result = WebViewJSUtil.parseJsHandleData(data);
            invokeJsCallback(result.jsMethod, result.jsData);
        }
    }

    /**
     * Same as handleJsCallback, except that the payload is inserted unescaped as a JS expression.
     */
    final void handleJsCallbackWithParams(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSHandleData result = WebViewJSUtil.parseRawJsHandleData(data);
            invokeJsCallbackRaw(result.jsMethod, result.jsData);
        }
    }

    /**
     * Sends WebViewJSUtil's default method and payload through the escaped path, so it still needs
     * a whitelisted loadedUrl.
     */
    final void handleJsDefault() {
        JSHandleData result = WebViewJSUtil.defaultJsHandleData();
        invokeJsCallback(result.jsMethod, result.jsData);
    }

    /**
     * Posting delays the refresh notice until the current message, such as the auth success
     * callback, has returned.
     */
    public void notifyPageRefresh() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                TransactionNotifyRefreshUtil.postNotify(TransactionNotifyRefreshUtil.NotifyType.WEBVIEW_NOTIFY_ALL);
            }
        });
    }
}
