/*
 * WebView subclass that hosts the trading pages. The constructor colours the background for the
 * current skin and checks the running package name. Only when the name matches does it go on to
 * call initWebView and then initData. Its private helpers, public bridge calls and the loadUrl,
 * reload and postVisualStateCallback overrides pass their arguments to trade, with the view right
 * after the two leading numbers in instance methods. The static methods whose names start with
 * access take a view as their first argument and forward it, with any further values, in the same
 * way.
 */
package com.tencent.portfolio.tptradewebview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.portfolio.hstrade.TradeMiddleData;
import com.tencent.portfolio.hstrade.TradePerformanceData;
import com.tencent.portfolio.hstrade.TradeUrlUtils;
import com.tencent.portfolio.tptradewebview.config.TPWebViewConfiguration;
import com.tencent.portfolio.tptradewebview.util.WebviewOverrideHelper;

import java.util.ArrayList;

import yaq.trade;

// Method bodies run inside the protected runtime in yaq.trade, addressed by index.
public class TPTradeWebview extends WebView {
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    public static final String TAG = "TPTradeWebview";
    /**
     * ERROR_URL_FLAG appears in M_ERROR_URL right after the scheme, so any URL built on
     * M_ERROR_URL contains the flag.
     */
    public static final String ERROR_URL_FLAG = "wzq.tenpay.com/mp/v2/index.html#/system/error?";
    public static final String M_ERROR_URL = "https://wzq.tenpay.com/mp/v2/index.html#/system/error?reason=zxg.";
    /**
     * Keeps the constructor's context. On the rejection path that context is cast to Activity, so
     * there it must be one.
     */
    private Context mContext;
    private String mUrl;
    private String mCurrentOverrideUrl;
    /**
     * Defaults to 1, but the only constructor always replaces it with its viewFrom argument.
     */
    private int mViewFrom = 1;
    /**
     * The only package name the constructor accepts; any other value ends construction early.
     */
    private final String APP_PACK_NAME = "com.tencent.portfolio";

    private WebviewOverrideHelper mWebviewOverrideHelper;

    /**
     * Created during field initialisation, so it binds to the Looper of the thread building the
     * view, and any Runnable posted through it runs there. Building the view on a thread without a
     * Looper throws at this point.
     */
    private Handler mHandler = new Handler();
    private int mWebviewErrorCode;
    private String mWebviewErrorUrl, mWebviewErrorMsg;

    /**
     * Both host lists start empty and non-null, so a lookup made before they are filled finds
     * nothing instead of failing.
     */
    private ArrayList<String> mHostWhiteList = new ArrayList<>();

    private ArrayList<String> mHostIntercepList = new ArrayList<String>();


    /**
     * mCurrentDomain starts as null, unlike mTitleStr, so code reading it must handle null until
     * it is assigned.
     */
    private String mCurrentDomain = null;
    private String mTitleStr = "";
    private boolean mIsPageFinish = false;


    /**
     * Order matters here: viewFrom is stored first, and the package check runs before initWebView
     * and initData, so a rejected host never gets a set-up view.
     */
    public TPTradeWebview(final Context context, int viewFrom) {
        super(context);
        mContext = context;
        mViewFrom = viewFrom;
        // Runs after super(context) but before initWebView, so getAppPackName cannot rely on
        // anything those later calls set up.
        final String packName = getAppPackName(context);
        // The white skin gives opaque white 0xffffffff. Any other skin value, including null from
        // getSkinType, fails the equals check and gives the dark 0xff1d2228.
        setBackgroundColor("skin_state_white".equals(TradeUrlUtils.getSkinType()) ? 0xffffffff : 0xff1d2228);
        // The package name is logged at debug level only outside publish mode, while the next line
        // logs at error level in every mode.
        if (!TPWebViewConfiguration.mIsPublishMode) {
            Log.d(TAG, "packgeName:" + packName);
        }

        Log.e(TAG, "v:21012618");

        // Any other package name than the app's own closes the hosting activity
        if (!APP_PACK_NAME.equals(packName)) {
            // Toast.makeText accepts any Context, but the next line casts to Activity, so a
            // non-Activity context throws ClassCastException on this path.
            Toast.makeText(context, "由非认证 App 启用，强制退出！", Toast.LENGTH_LONG).show();
            ((Activity) context).finish();
            // Returning here skips initWebView and initData, so every field keeps its initial
            // value.
            return;
        }

        // Reached only when the package name matches.
        initWebView();
        initData();
    }

    /**
     * Each access method passes the given view, plus any extra values, to trade. The ones whose
     * names end in 02 take a value and return the same type, for example String in and String out
     * for access$002.
     */
    static String access$000(TPTradeWebview webview) {
        return (String) trade.getobjresult(1, 1, webview);
    }

    static String access$002(TPTradeWebview webview, String value) {
        return (String) trade.getobjresult(2, 1, webview, value);
    }

    static Context access$100(TPTradeWebview webview) {
        return (Context) trade.getobjresult(3, 1, webview);
    }

    static void access$1000(TPTradeWebview webview, String value) {
        trade.getVresult(4, 1, webview, value);
    }

    static WebviewOverrideHelper access$1100(TPTradeWebview webview) {
        return (WebviewOverrideHelper) trade.getobjresult(5, 1, webview);
    }

    static boolean access$1200(TPTradeWebview webview) {
        return trade.getZresult(6, 1, webview);
    }

    static String access$1300(TPTradeWebview webview) {
        return (String) trade.getobjresult(7, 1, webview);
    }

    static String access$1302(TPTradeWebview webview, String value) {
        return (String) trade.getobjresult(8, 1, webview, value);
    }

    static void access$1400(TPTradeWebview webview, String event, String params) {
        trade.getVresult(9, 1, webview, event, params);
    }

    static void access$1500(TPTradeWebview webview, String value) {
        trade.getVresult(10, 1, webview, value);
    }

    static void access$1600(TPTradeWebview webview, String event, String params) {
        trade.getVresult(11, 1, webview, event, params);
    }

    static void access$1700(TPTradeWebview webview, String event, String params) {
        trade.getVresult(12, 1, webview, event, params);
    }

    static void access$1800(TPTradeWebview webview, String event, String params) {
        trade.getVresult(13, 1, webview, event, params);
    }

    static void access$1900(TPTradeWebview webview, String value) {
        trade.getVresult(14, 1, webview, value);
    }

    static boolean access$200(TPTradeWebview webview) {
        return trade.getZresult(15, 1, webview);
    }

    static void access$2000(TPTradeWebview webview, String event, String params) {
        trade.getVresult(16, 1, webview, event, params);
    }

    static boolean access$202(TPTradeWebview webview, boolean value) {
        return trade.getZresult(17, 1, webview, value);
    }

    static void access$2100(TPTradeWebview webview, String event, String params) {
        trade.getVresult(18, 1, webview, event, params);
    }

    static void access$2200(TPTradeWebview webview, String event, String params, int type) {
        trade.getVresult(19, 1, webview, event, params, type);
    }

    static void access$2300(TPTradeWebview webview, String event, String params) {
        trade.getVresult(20, 1, webview, event, params);
    }

    static void access$2400(TPTradeWebview webview, String value) {
        trade.getVresult(21, 1, webview, value);
    }

    static void access$2500(TPTradeWebview webview, String value) {
        trade.getVresult(22, 1, webview, value);
    }

    static void access$2600(TPTradeWebview webview) {
        trade.getVresult(23, 1, webview);
    }

    static void access$2700(TPTradeWebview webview, String event, String params, int type) {
        trade.getVresult(24, 1, webview, event, params, type);
    }

    static void access$2800(TPTradeWebview webview, Activity activity, String params) {
        trade.getVresult(25, 1, webview, activity, params);
    }

    static int access$300(TPTradeWebview webview) {
        return trade.getIresult(26, 1, webview);
    }

    static boolean access$400(TPTradeWebview webview, String value) {
        return trade.getZresult(27, 1, webview, value);
    }

    static int access$500(TPTradeWebview webview) {
        return trade.getIresult(28, 1, webview);
    }

    static int access$502(TPTradeWebview webview, int value) {
        return trade.getIresult(29, 1, webview, value);
    }

    static String access$602(TPTradeWebview webview, String value) {
        return (String) trade.getobjresult(30, 1, webview, value);
    }

    static String access$700(TPTradeWebview webview) {
        return (String) trade.getobjresult(31, 1, webview);
    }

    static String access$800(TPTradeWebview webview) {
        return (String) trade.getobjresult(32, 1, webview);
    }

    static String access$802(TPTradeWebview webview, String value) {
        return (String) trade.getobjresult(33, 1, webview, value);
    }

    /**
     * Takes its arguments in the same order as maybeDomainError: error code, failing URL, then
     * description.
     */
    static void access$900(TPTradeWebview webview, int errorCode, String url, String description) {
        trade.getVresult(34, 1, webview, errorCode, url, description);
    }

    private void addUserAgent(WebSettings viewSettings) {
        trade.getVresult(35, 0, this, viewSettings);
    }

    private void changeBroker(String params) {
        trade.getVresult(36, 0, this, params);
    }

    private boolean checkUrl(String url) {
        return trade.getZresult(37, 0, this, url);
    }

    private void clearWebviewCache() {
        trade.getVresult(38, 0, this);
    }

    /**
     * Passes the context it is given rather than mContext, although the constructor has already
     * stored the same object there.
     */
    private String getAppPackName(Context context) {
        return (String) trade.getobjresult(39, 0, this, context);
    }

    /**
     * The only public static method here; it forwards the URL alone, with no view, so it works
     * without an instance.
     */
    public static String getDomain(String url) {
        return (String) trade.getobjresult(40, 1, url);
    }

    private void getWebviewException() {
        trade.getVresult(41, 0, this);
    }

    private void gotoPickImage(String params) {
        trade.getVresult(42, 0, this, params);
    }

    private void gotoVideoRecord(String params) {
        trade.getVresult(43, 0, this, params);
    }

    private void handleGetNetworkType(TradeMiddleData data) {
        trade.getVresult(44, 0, this, data);
    }

    private void handleJSTouchEventFirst(String event, String params) {
        trade.getVresult(45, 0, this, event, params);
    }

    private void handleNotifyToNative(String event, String params, int type) {
        trade.getVresult(46, 0, this, event, params, type);
    }

    private void handlePerformanceData(TradePerformanceData data) {
        trade.getVresult(47, 0, this, data);
    }

    private void initData() {
        trade.getVresult(48, 0, this);
    }

    private void initSettings() {
        trade.getVresult(49, 0, this);
    }

    private boolean isHttpUrl(String url) {
        return trade.getZresult(50, 0, this, url);
    }

    private boolean isInterceptRequest() {
        return trade.getZresult(51, 0, this);
    }

    private boolean isSupportJsBridge(String url) {
        return trade.getZresult(52, 0, this, url);
    }

    private void jumpToNativeControl(String event, String params, int type) {
        trade.getVresult(53, 0, this, event, params, type);
    }

    private void login(String params) {
        trade.getVresult(54, 0, this, params);
    }

    /**
     * Takes the failing URL before the description, the reverse of onReceivedError's parameter
     * order, so a caller passing those values on must swap them.
     */
    private void maybeDomainError(int errorCode, String failingUrl, String description) {
        trade.getVresult(55, 0, this, errorCode, failingUrl, description);
    }

    private void openAlbumToChoose() {
        trade.getVresult(56, 0, this);
    }

    private void openWebView(String event, String params) {
        trade.getVresult(57, 0, this, event, params);
    }

    private void pageLoadData() {
        trade.getVresult(58, 0, this);
    }

    private void pageWillAppear() {
        trade.getVresult(59, 0, this);
    }

    private void pageWillDisAppear() {
        trade.getVresult(60, 0, this);
    }

    private void saveOverrideUrl(String url) {
        trade.getVresult(61, 0, this, url);
    }

    private void sendTitleBD(String event, String params) {
        trade.getVresult(62, 0, this, event, params);
    }

    private void setTitle(String event, String params) {
        trade.getVresult(63, 0, this, event, params);
    }

    private void setWebViewBgColor(String event, String params) {
        trade.getVresult(64, 0, this, event, params);
    }

    private void showDialogPermission(Activity activity, String params) {
        trade.getVresult(65, 0, this, activity, params);
    }

    private void showPullRefresh(String event, String params) {
        trade.getVresult(66, 0, this, event, params);
    }

    private void transmitParam(String event, String params) {
        trade.getVresult(67, 0, this, event, params);
    }

    /**
     * Returns whatever object trade produces for the event; callers must cast it themselves.
     */
    public Object callWebviewEvent(Object event) {
        return trade.getobjresult(68, 0, this, event);
    }

    public void callbackToWebview(String callbackId, String resp) {
        trade.getVresult(69, 0, this, callbackId, resp);
    }

    public void callbackWebview(String Callbackname, String text) {
        trade.getVresult(70, 0, this, Callbackname, text);
    }

    /**
     * Same two-string shape as callbackWebview but sent through a different runtime entry, so the
     * parameters cannot tell the two apart and the method name decides the route.
     */
    public void callbackWebviewWithoutBridge(String Callbackname, String text) {
        trade.getVresult(71, 0, this, Callbackname, text);
    }

    public void clientInfo() {
        trade.getVresult(72, 0, this);
    }

    /**
     * Public, so it can be called again after construction; the constructor calls it once, and
     * only when the package check passes.
     */
    public void initWebView() {
        trade.getVresult(73, 0, this);
    }

    /**
     * This override does not call super, so the platform's own loading runs only if the trade
     * entry invokes it.
     */
    @Override
    public void loadUrl(final String url) {
        trade.getVresult(74, 0, this, url);
    }

    /**
     * The request id and callback are handed on; this body neither calls super nor invokes the
     * callback, so the callback fires only if the runtime arranges it.
     */
    @Override
    public void postVisualStateCallback(long requestId,
                                        VisualStateCallback callback) {
        trade.getVresult(75, 0, this, requestId, callback);
    }

    /**
     * Like loadUrl, this replaces the platform reload without calling super.
     */
    @Override
    public void reload() {
        trade.getVresult(76, 0, this);
    }

}
