/*
 * A final X5 WebView for the trading container that also accepts a QSSCIToNative host handler. The
 * constructor stores the context, creates a web API client and a Handler, and checks the app's
 * package name before initWebView runs. All other behaviour, such as settings, user agent,
 * JavaScript calls, loading and reload, goes to trade dispatch methods with fixed codes. The
 * static access methods give the nested client, chrome client, listener and runnables a way to
 * read or set this view's state.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.content.Context;
import android.os.Handler;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCClient;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCDomainHandler;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNativeHandler;
import com.tencent.portfolio.tradex.safecontainer.exception.QSSCIErrorCallback;
import com.tencent.portfolio.tradex.safecontainer.jssdk.QSSCWebApiClient;
import com.tencent.portfolio.tradex.safecontainer.report.QSSCReporter;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import yaq.trade;

public final class QSSCWebView extends WebView implements QSSCIToNativeHandler {

    public static final String TAG = QSSCWebView.class.getSimpleName();

    /**
     * A mismatch only reports the error and does not stop construction.
     */
    private static final String HOST_PACKAGE_NAME = "com.tencent.portfolio";
    private Context mContext;
    private QSSCWebApiClient mWebApiClient;
    private Handler mHandler;
    private QSSCIErrorCallback mErrorCallback;
    /**
     * This starts as null while mLastDomain starts as "", so comparisons between the two must
     * allow for null.
     */
    private String mCurrentDomain = null;
    private boolean mLoadException = false;

    private QSSCDomainHandler mDomainHandler;
    private String mLastDomain = "";

    public QSSCWebView(Context context) {
        super(context);
        mContext = context;
        mWebApiClient = new QSSCWebApiClient();
        // This binds to the Looper of the thread that builds the view, and throws if that thread
        // has none.
        mHandler = new Handler();

        //校验宿主包名
        String packageName = context.getApplicationContext().getPackageName();
        // The comparison is exact and case-sensitive. Any other package reports code -1 to
        // QSSCClient and logs a "trade_package_error" report, then still goes on.
        if (!HOST_PACKAGE_NAME.equals(packageName)) {
            QSSCClient.getInstance().onError(-1, packageName, "非认证App访问沙箱");
            QSSCReporter.reportError("trade_package_error", "", "-1", "非认证App: " + packageName);
        }
        // This runs last, so initialisation already sees mContext, mWebApiClient and mHandler set.
        initWebView();
    }

    // 供受保护代码按名称调用的访问方法
    static boolean access$000(QSSCWebView view) {
        return trade.getZresult(689, 1, view);
    }

    static boolean access$002(QSSCWebView view, boolean z) {
        return trade.getZresult(690, 1, view, z);
    }

    static String access$100(QSSCWebView view) {
        return (String) trade.getobjresult(691, 1, view);
    }

    static String access$102(QSSCWebView view, String s) {
        return (String) trade.getobjresult(692, 1, view, s);
    }

    static Context access$200(QSSCWebView view) {
        return (Context) trade.getobjresult(693, 1, view);
    }

    static QSSCIToNative access$300(QSSCWebView view) {
        return (QSSCIToNative) trade.getobjresult(694, 1, view);
    }

    static boolean access$400(QSSCWebView view, String s) {
        return trade.getZresult(695, 1, view, s);
    }

    static QSSCIErrorCallback access$500(QSSCWebView view) {
        return (QSSCIErrorCallback) trade.getobjresult(696, 1, view);
    }

    static QSSCDomainHandler access$600(QSSCWebView view) {
        return (QSSCDomainHandler) trade.getobjresult(697, 1, view);
    }

    static Handler access$700(QSSCWebView view) {
        return (Handler) trade.getobjresult(698, 1, view);
    }

    static QSSCWebApiClient access$800(QSSCWebView view) {
        return (QSSCWebApiClient) trade.getobjresult(699, 1, view);
    }

    /**
     * 初始化Webview
     */

    public void initWebView() {
        trade.getVresult(707, 0, this);
    }

    private void initSettings() {
        trade.getVresult(702, 0, this);
    }

    private void addUserAgent(WebSettings webSettings) {
        trade.getVresult(701, 0, this, webSettings);
    }

    public void clearCache() {
        trade.getVresult(706, 0, this);
    }

    public void setErrorCallback(QSSCIErrorCallback errorCallback) {
        trade.getVresult(712, 0, this, errorCallback);
    }

    private boolean isSupportJsBridge(String url) {
        return trade.getZresult(703, 0, this, url);
    }

    @Override
    public void registerToNativeHandler(final QSSCIToNative customHandler) {
        trade.getVresult(709, 0, this, customHandler);
    }

    public void setDomainHandler(QSSCDomainHandler handler) {
        trade.getVresult(711, 0, this, handler);
    }

    /**
     * There are two callJS forms: this one without a callback id (code 704) and one that adds
     * callbackId (code 705).
     */
    public void callJS(String type, JSONObject params) {
        trade.getVresult(704, 0, this, type, params);
    }

    private void addGMUserAgent(String guestToken) {
        trade.getVresult(700, 0, this, guestToken);
    }

    public void callJS(String type, JSONObject params, String callbackId) {
        trade.getVresult(705, 0, this, type, params, callbackId);
    }

    @Override
    public void loadUrl(String url) {
        // Because this overrides WebView.loadUrl, a load through a plain WebView reference to this
        // view is also dispatched.
        trade.getVresult(708, 0, this, url);
    }

    @Override
    public void reload() {
        // This is also an override, so any reload of this view goes through code 710.
        trade.getVresult(710, 0, this);
    }


    /**
     * It has the type that registerToNativeHandler takes and access$300 returns.
     */
    private QSSCIToNative mCustomHandler;
}
