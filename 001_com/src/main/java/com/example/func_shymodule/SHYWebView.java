/*
 * Hosts HTML5 pages in an X5 WebView and links them to native code through a JS interface object
 * and a script evaluator, both tied to one node id. Http and https urls load directly; any other
 * url is read as a local bundle file from assets or disk. The constructor runs initViews, which
 * registers the node with SHYJSBridge and installs the page clients. After each onPageStarted, the
 * first of notifyPageFinished, notifyJsLoaded or reportRenderEnd runs onViewReady, which pushes
 * start-up data into the page and opens the gate for evaluated scripts. Page requests for native
 * UI are posted to the UI thread and passed to the host's ISHYCommonCallBack; native events reach
 * the page as subscribeHandler calls on the evaluator.
 */
package com.example.func_shymodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.func_shymodule.bridge.JsBridgeManage;
import com.example.func_shymodule.bridge.JsbridgeNative2Jshandler;
import com.example.func_shymodule.packagemanage.SHYPackageDBManager;
import com.example.func_shymodule.utils.SHYBroadCaseConstant;
import com.example.func_shymodule.utils.SHYHelper;
import com.example.func_shymodule.utils.SHYJSBridge;
import com.example.func_shymodule.utils.SHYJumpTemp;
import com.example.func_shymodule.utils.SHYLog;
import com.example.func_shymodule.widget.SHYDebugDataSourceInterface;
import com.example.func_shymodule.widget.SHYUtils;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SHYWebView extends X5 WebView and bridges native code with the HTML5/JS pages.
 */
public class SHYWebView extends WebView implements ISHYCommonCallBack,
        ISHYJSBridgeNode, ISHYJSCoreRuntime, JsbridgeNative2Jshandler,
        SHYDebugDataSourceInterface {
    private static String TAG = "SHYWebView";
    /**
     * Host-side receiver of the page's UI requests, set by setSHYCommonCallBack and cleared by
     * clearCallBack. Every forwarding method checks it for null inside its UI-thread runnable, so
     * requests arriving while it is null are dropped without any reply to the page.
     */
    private ISHYCommonCallBack commonCallBack;
    /**
     * Set by onViewReady and reset to false in onPageStarted. While it is true, tryCompleteLoad
     * ignores further completion signals, so the start-up handlers reach the page once per page
     * load.
     */
    public boolean renderReported = false;
    /**
     * Written by setPageVisible and setPageInvisible. onViewReady reads it so a page made visible
     * before loading completed still gets onPageVisible once it is ready.
     */
    public boolean pageVisible = false;
    /**
     * Millisecond timestamps that onPageFinished turns into durations. createTime and
     * initViewEndTime come only from setReportParams and stay 0 until it is called, which makes
     * the reported durations absolute times rather than differences.
     */
    private long initViewEndTime;
    private long pageStartTime;
    private long pageFinishTime;
    /**
     * Event name under which onPageFinished reports its timing properties. It is null until
     * setReportParams sets it.
     */
    private String reportEventName;
    private long createTime;
    /**
     * Address of the local page frame. It prefixes storage keys, is what reloadWithRouter loads,
     * and is compared with the finished url to set preLoadPageFinished. It stays empty until
     * setPageInfo receives two non-empty values.
     */
    private String pageFrameUrl = "";
    /**
     * Route inside the frame. It is pushed to the page by onViewReady through appPushHandler and
     * parsed by isBaseUrlEnabled for its baseurl query flag.
     */
    private String routerUrl = "index";
    /**
     * Base context unwrapped from the MutableContextWrapper. Most native UI work is posted through
     * it with runOnUiThread, and several methods cast it to Activity without checking, so it needs
     * to be an Activity whenever the page can call in.
     */
    public Context activityContext;
    /**
     * Gate for shyEvaluateJavascript: scripts are skipped until updateContext(..., true) or
     * onViewReady sets it. updateContext(..., false) clears it again.
     */
    private boolean activityContextUsed = false;
    /**
     * preLoadPageFinished records that the frame url finished loading. loadPageForced, set by
     * reloadWithRouter, makes the next onPageFinished call notifyPageFinished. resetLoadState
     * clears both, and so does updateContext with active false.
     */
    private boolean preLoadPageFinished = false;
    private boolean loadPageForced = false;
    private String appId;
    /**
     * Debug log of script traffic. Each entry holds a timestamp under key and the text under data.
     * It grows without a bound while debug mode is on and is handed out as the same list by
     * getDebugJsInfor.
     */
    private ArrayList<HashMap<String, String>> debugJsInfo = new ArrayList<>();
    /**
     * Native handler registry. The constructor initialises it with this view, invokeHandler and
     * notify consult it before the host callback, and destroy releases it.
     */
    private JsBridgeManage jsBridgeManage = new JsBridgeManage();
    /**
     * One receiver instance collects every action the page subscribes to through
     * subscribeNotification. It stays registered for all of them until destroy calls
     * unregisterAll.
     */
    private SHYBroadcastReceiver broadcastReceiver = new SHYBroadcastReceiver();

    @Override
    protected void onAttachedToWindow() {
        // The flucShow receiver is registered again on each attach. Because registerReceivers
        // unregisters first, repeated attaches still leave a single registration.
        super.onAttachedToWindow();
        registerReceivers();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the JS interface wrapper is reset here. Both broadcast receivers remain registered
        // after detaching and are removed only by destroy.
        super.onDetachedFromWindow();

        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();
        }
    }

    public void setAppId(String packageName) {
        // The package name is used in logs, statistics and the debug page, and onViewReady hands
        // it to the page. setPageInfo passes the current value to the wrapper, so setAppId should
        // run before setPageInfo.
        appId = packageName;
    }

    /**
     * scroll page by specific distance.
     * @param distance scroll distance. only values more than zero scroll the page.
     * @param smooth false means immediately.
     */
    public void scrollPage(int distance, boolean smooth) {
        // Zero and negative distances do nothing. For distance 120, smooth true builds
        // window.scrollBy({top:120, behavior:'smooth'}) and smooth false builds window.scrollBy(0,
        // 120). Both go through shyEvaluateJavascript, so they are dropped until the context is
        // marked as used.
        if (distance > 0) {
            String scrollJs;
            if (smooth) {
                scrollJs = "javascript:window.scrollBy({top:" + distance + ", behavior:'smooth'" + "});";
            } else {
                scrollJs = "javascript:window.scrollBy(0, " + distance + ");";
            }

            // The callback is empty, so the value returned by the script is discarded.
            shyEvaluateJavascript(scrollJs, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    //监听FlucShow模式的变更
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's content is ignored; the page receives the current show mode as built by
            // BaseUtilsRunningStatus.
            notifyFlucShowChange();
        }
    };

    private void registerReceivers () {
        // Unregistering first keeps the constructor call and each onAttachedToWindow call from
        // adding flucShowReceiver twice to LocalBroadcastManager.
        unregisterReceivers();
        //注册FlucShow模式变更的广播
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext)
                .registerReceiver(flucShowReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
    }

    private void unregisterReceivers () {
        // Called by registerReceivers and by destroy; it only covers flucShowReceiver, and the
        // page-subscribed receiver is removed separately through unregisterAll.
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(flucShowReceiver);
    }

    /**
     * Set only by openUrl when a url is accepted. onViewReady sends it to the page together with
     * the time elapsed since then.
     */
    private long loadUrlTime;
    /**
     * Bridge id of this view, taken from SHYJSBridge in initViews. Each initViews run replaces it,
     * and every native-to-page event is addressed with it.
     */
    private String nodeId;
    private SHYStatistics statistics;

    /**
     * Both are created in initViews, which returns early on a null context or null settings. Every
     * notify method returns early while jsEvalute is null.
     */
    private SHYJSCoreJSEvalute jsEvalute;
    private SHYJSInterfaceWrapper jsInterfaceWrapper;

    public static void sendBroadcast(String moduleID, String actionName, String jsonInfo, boolean isModuleRelated) {
        // Passes straight to ShyBroadCast; notify calls this overload with appId as the source
        // module.
        ShyBroadCast.send(moduleID, actionName, jsonInfo, isModuleRelated);
    }

    /**
     * 兼容旧版本的分发，默认分发到所有模块
     * @param moduleID  source module ID
     */
    public static void sendBroadcast(String moduleID, String actionName, String jsonInfo) {
        ShyBroadCast.send(moduleID, actionName, jsonInfo);
    }

    public static void sendBroadcast(String moduleID, String actionName, String jsonInfo, String targetModuleId) {
        // Unlike the other two overloads, this routes through sendBroadcastDiscardNative with an
        // explicit target module id.
        ShyBroadCast.sendBroadcastDiscardNative(moduleID, actionName, jsonInfo, targetModuleId);
    }

    public void removeJsInterface() {
        // It resets the wrapper and marks it removed before detaching the StockJSCore name. It
        // does nothing when initViews never created a wrapper, such as below API 17 or with a null
        // context.
        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();

            jsInterfaceWrapper.setRemoveJsInterface();
            removeJavascriptInterface("StockJSCore");
        }
    }

    public interface ShyWebviewStateListener {
        /**
         * Called from onPageStarted and onPageFinished of the installed WebViewClient, on every
         * page start and finish.
         */
        void onPageStarted3();

        void onPageFinished3();
    }

    private ShyWebviewStateListener stateListener;

    public void setPageListener(ShyWebviewStateListener listener) {
        // A single listener is held; a later call replaces the earlier one, and null stops the
        // callbacks.
        this.stateListener = listener;
    }

    public SHYWebView(MutableContextWrapper context) {
        // Order matters: statistics exists before any load writes to it, activityContext is set
        // before initViews because initViews returns early on null, and jsBridgeManage is
        // initialised before pages can call in. The context starts as not used, so no script is
        // evaluated until updateContext or onViewReady runs.
        super(context);
        SHYLog.logDebug(TAG, "创建SHYWebView begin");
        TPSniffer.shared().recordLogForSHY("SHYWebView 开始创建 " + getCommonLogDataStr());
        createStatistics();
        activityContext = context.getBaseContext();
        activityContextUsed = false;
        long startTime = System.currentTimeMillis();

        jsBridgeManage.init(this);
        initViews();

        // Measures only jsBridgeManage.init plus initViews, and logs that time.
        long initViewsTime = System.currentTimeMillis() - startTime;
        SHYLog.logErrorReport(TAG, "initX5InitViewsTime:" + initViewsTime);
        registerReceivers();

        SHYLog.logDebug(TAG, "创建SHYWebView end");
    }

    public void updateContext(MutableContextWrapper context, boolean active) {
        // A null wrapper leaves the view unchanged. With active true, the new base context is also
        // passed to the wrapper and evaluator and scripts are allowed. With false, the view is
        // parked: scripts stop and both load flags clear, but the wrapper and evaluator are not
        // given the new context.
        if (context == null) {
            return;
        }
        activityContext = context.getBaseContext();
        if (active) {
            activityContextUsed = true;
            updateActivityContext();
        } else {
            activityContextUsed = false;
            preLoadPageFinished = false;
            loadPageForced = false;
        }
    }

    public void setReportParams(String event, long createT,
                                long initViewsEndT) {
        reportEventName = event;
        createTime = createT;
        initViewEndTime = initViewsEndT;
    }

    public void setPageInfo(String frameUrl, String router) {
        // If either value is empty, nothing changes, including the wrapper. Otherwise the frame,
        // appId and route are copied to the wrapper when it exists.
        if (TextUtils.isEmpty(frameUrl) || TextUtils.isEmpty(router)) {
            return;
        }
        pageFrameUrl = frameUrl;
        routerUrl = router;

        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.setPageFrameUrl(frameUrl);
            jsInterfaceWrapper.setAppId(appId);
            jsInterfaceWrapper.setRouterUrl(routerUrl);
        }
    }

    public String getPageFrameUrl() {
        return pageFrameUrl;
    }

    /**
     * 当前路由
     */
    public String getRouterUrl() {
        return routerUrl;
    }

    public void openUrl(String url) {
        // The log line is written before the empty check, so empty urls are logged too. Urls
        // rejected by isSafeUrl are logged as finished but never loaded, and they leave
        // loadUrlTime and webViewLoadBegin untouched.
        String msg = "加载开始 url:" + url + getCommonLogDataStr() + getX5VersionInfo();
        TPSniffer.shared().recordLogForSHY(msg);
        SHYLog.logErrorReport(TAG, msg);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isSafeUrl(url)) {
            loadUrlTime = System.currentTimeMillis();
            statistics.webViewLoadBegin = System.currentTimeMillis();
            loadUrl(url);
        }
        msg = "加载结束 url:" + url + getCommonLogDataStr();
        SHYLog.logErrorReport(TAG, msg);
        TPSniffer.shared().recordLogForSHY(msg);
    }

    /**
     * 使用特定路由重新加载
     */
    public void reloadWithRouter(String router) {
        // The route is replaced only when the stored frame passes isSafeUrl. loadPageForced is set
        // after the load call, and onPageFinished checks it before comparing urls, so a forced
        // reload reports through notifyPageFinished instead of setting preLoadPageFinished.
        if (isSafeUrl(pageFrameUrl)) {
            routerUrl = router;
            loadUrl(pageFrameUrl);
            setLoadPageForced();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Every loadUrl call, from this class or from outside, goes through doLoadUrl, so a
        // non-http url is treated as a bundle path rather than handed to the engine.
        SHYLog.logErrorReport(TAG, "loadUrl url : " + url);
        doLoadUrl(url);
    }

    private void doLoadUrl(String url) {
        // Http and https go to the engine unchanged. Any other url is read as a bundle: pageTimeI
        // and pageTimeJ bracket the read, pageTimeK and pageTimeL bracket the load call, and
        // pageTimeM holds the content length. Any exception is logged and swallowed, so a failed
        // load leaves the page as it was.
        SHYLog.logErrorReport(TAG, "doLoadUrl begin url:" + url);
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                super.loadUrl(url);
            } else {
                statistics.pageTimeI = System.currentTimeMillis();
                String webContent = readBundleFile(url);
                statistics.pageTimeJ = System.currentTimeMillis();
                if (TextUtils.isEmpty(webContent)) {
                    // Null or empty content records a size of 0, which the debug page then shows
                    // as the package size.
                    statistics.pageTimeM = 0;
                } else {
                    statistics.pageTimeM = webContent.length();
                }
                TPSniffer.shared().recordLogForSHY("开始加载 loadSHYUrl 读取本地bundle url:" + url + " size：" + statistics.pageTimeM + getCommonLogDataStr());
                // An empty read loads nothing. The check runs on the stored frame and appId, not
                // on the url that was passed in.
                if (TextUtils.isEmpty(webContent)) {
                    // 读取文件失败的情况下，进行一次校验
                    SHYHelper.checkBundleAndDelete(pageFrameUrl, appId);
                    return;
                }
                statistics.pageTimeK = System.currentTimeMillis();
                // By default the content gets a fixed http base url. A route carrying
                // baseurl=false in its query loads it with a null base instead.
                if (isBaseUrlEnabled()) {
                    // 路由有带baseurl 则需要走loadDataWithBaseurl
                    loadDataWithBaseURL("http://finance.example",
                            webContent, null, null, null);
                } else {
                    loadDataWithBaseURL(null, webContent, null, null, null);
                }
                statistics.pageTimeL = System.currentTimeMillis();
                SHYLog.logErrorReport(TAG, "doLoadUrl end url:" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TPSniffer.shared().recordLogForSHY("开始加载loadSHYUrl 异常 url:" + url + " 异常信息：" + e.getMessage());
        }
    }

    private String readBundleFile(String bundlePath) {
        SHYLog.logErrorReport(TAG, "readBundleFile path:" + bundlePath);
        String webContent = null;
        String relativeUrl;
        // A path that contains android_asset but no android_asset/ after it yields one part only
        // and leaves the result null.
        if (bundlePath.contains("android_asset")) {
            String[] array = bundlePath.split("android_asset/");
            if (array.length > 1) {
                relativeUrl = array[1];
                webContent = SHYUtils.readAssetFile(activityContext, relativeUrl);
            }
        } else {
            relativeUrl = bundlePath.replace("file://", "");
            if (TPFileSysUtil.readDataFromFile(relativeUrl) != null) {
                webContent = new String(TPFileSysUtil.readDataFromFile(relativeUrl));
            }
        }
        SHYLog.logErrorReport(TAG, "readBundleFile data:" + webContent);
        return webContent;
    }

    /**
     * 检查URL是否安全
     */
    private boolean isSafeUrl(String url) {
        // Returns false when the url is empty or there is no application context.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Context ctx = PConfigurationCore.sApplicationContext;

        if (ctx == null) {
            return false;
        }

        // Parent of the app's files directory, which is the app's own data directory. File urls
        // are accepted only beneath it or beneath /data/data/<package>.
        String rootPath = ctx.getFilesDir().getParentFile().getAbsolutePath();

        if (url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file:///android_asset")
                || url.startsWith("javascript:")
                || (url.startsWith("file://" + rootPath) &&
                !url.contains(".."))
                || (url.startsWith("file:///data/data/" + ctx.getPackageName()) &&
                !url.contains(".."))) {
            return true;
        }

        return false;
    }

    public void setSHYCommonCallBack(ISHYCommonCallBack commonCallBack) {
        // Requests from the page that arrive before this is set, or after clearCallBack, are
        // dropped in their runnables.
        this.commonCallBack = commonCallBack;
    }

    public void clearCallBack() {
        this.commonCallBack = null;
    }

    public String getNodeID() {
        // Same value as getNodeId; both return the id from the latest initViews run.
        return nodeId;
    }

    public boolean isPreLoadFinished() {
        // True only after onPageFinished reported the frame url without a forced reload pending;
        // cleared by resetLoadState and by updateContext with active false.
        return preLoadPageFinished;
    }

    public void setLoadPageForced() {
        this.loadPageForced = true;
    }

    public void resetLoadState() {
        // Clears both load flags. initViews calls it, so every re-initialisation starts with no
        // finished preload.
        this.preLoadPageFinished = false;
        this.loadPageForced = false;
    }

    private void initViews() {
        // This can run more than once through refreshViews. Each run takes a new node id,
        // registers it with SHYJSBridge, resets the old wrapper and replaces the wrapper,
        // evaluator and clients. With a null context or null settings it returns before any of
        // that, leaving jsEvalute null so every notify method is a no-op.
        if (activityContext == null) {
            return;
        }

        if (getSettings() == null) {
            return;
        }

        enableDebugging();

        getSettings().setJavaScriptEnabled(true);

        getSettings().setDomStorageEnabled(true);
        // Pages are always fetched fresh instead of from the engine's cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Removing these three names means page script cannot call objects registered under them.
        if (Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }

        // Appends an app tag with the app version to the engine's default user agent string, so
        // the server can tell requests from this app.
        getSettings()
                .setUserAgentString(getSettings().getUserAgentString() + " qqstock/" + PConfigurationCore.sAppVersion);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(0xFF000000);

        // 取消滚动条
        setVerticalScrollBarEnabled(false);
        // The extension is non-null only when the X5 core is in use; the stock engine has no track
        // drawable to remove.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension()
                    .setVerticalTrackDrawable(null);
        }
        resetLoadState();
        // A fresh id is registered on every initViews run, so bridge calls for this view must use
        // the current nodeId.
        nodeId = SHYJSBridge.getInstance().nextCallbackId();
        SHYLog.logErrorReport(TAG, "initViews_mModeID:" + nodeId);
        SHYJSBridge.getInstance().registerNode(nodeId, this);

        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();
        }
        // The StockJSCore object exists only on API 17 and above; below that, pages have no native
        // entry point and removeJsInterface does nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            jsInterfaceWrapper = new SHYJSInterfaceWrapper(nodeId,
                    activityContext, this);
            jsInterfaceWrapper.updateSHYWebview(this);
            // 增加JS调用接口
            addJavascriptInterface(jsInterfaceWrapper,
                    "StockJSCore");
        }

        jsEvalute = new SHYJSCoreJSEvalute(this, activityContext);
        jsEvalute.updateSHYWebview(this);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view,
                    String s) {
                Uri uri = Uri.parse(s);
                List<String> paths = uri.getPathSegments();
                BaseStockData stockData = new BaseStockData();
                if ("stock".equals(uri.getScheme())) {
                    stockData.mStockCode = new StockCode(uri.getHost());
                    if (!paths.isEmpty()) {
                        stockData.mStockName = paths.get(0);
                    }
                    // The method returns true whatever the lookup gives. The callback opens the
                    // detail page with a one-item list at index 0 when errorCode is 0, and shows a
                    // toast otherwise.
                    SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(int errorCode, BaseStockData returnData) {
                            if (errorCode == 0) {
                                // 上报股票协议解析出股票代码
                                CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", returnData.mStockCode.toString(4));
                                Bundle bundle = new Bundle();
                                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                                arrayList.add(returnData);
                                bundle.putSerializable("simpledatalist", arrayList);
                                bundle.putInt("current", 0);
                                bundle.putString("offsite_fund_pre_page", "com.tencent.shy.news_zixuangu/index");
                                // activityContext is cast to Activity here, so the jump needs an
                                // Activity context.
                                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) activityContext, "qqstock://StockDetail", bundle);
                            } else {
                                TPToast.showToast(view, "股票格式不正确");
                            }
                        }
                    });
                    return true;
                } else if ("qqstock".equals(uri.getScheme())) {
                    // Whether the webview skips the url depends entirely on what handleJump
                    // returns.
                    boolean result = SHYJumpTemp.handleJump(activityContext, uri);
                    return result;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        if (activityContext != null) {
                            activityContext.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // renderReported is cleared below, so the completion signals after this start can
                // run onViewReady again for the new page.
                statistics.pageTimeN = System.currentTimeMillis();
                if (stateListener != null) {
                    stateListener.onPageStarted3();
                }
                pageStartTime = System.currentTimeMillis();
                renderReported = false;
                TPSniffer.shared().recordLogForSHY("开始加载 onPageStarted " + getCommonLogDataStr());
                SHYLog.logErrorReport(TAG, "onPageStarted!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + pageStartTime);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TPSniffer.shared().recordLogForSHY("开始加载 onPageFinished " + getCommonLogDataStr());

                // Timing is reported on every finish, redirects and reloads included. With
                // createTime 1000, initViewEndTime 1200, pageStartTime 1300 and pageFinishTime
                // 1900, the report is initViewTime 200, initViewToPageStratTime 100 and
                // totalTimeConsuming 900.
                statistics.pageTimeO = System.currentTimeMillis();
                statistics.webViewLoadEnd = System.currentTimeMillis();
                if (stateListener != null) {
                    stateListener.onPageFinished3();
                }
                pageFinishTime = System.currentTimeMillis();
                SHYLog.logErrorReport(TAG, "onPageFinished!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
                        + pageFinishTime
                        + " url:" + url);
                // 上报总耗时
                Properties prop = new Properties();
                if (appId != null) {
                    prop.put("packageName", appId);
                }
                if (routerUrl != null) {
                    prop.put("routerUrl", routerUrl);
                }
                prop.put("initViewTime",
                        initViewEndTime - createTime);
                prop.put("initViewToPageStratTime", pageStartTime
                        - initViewEndTime);
                prop.put("totalTimeConsuming", pageFinishTime
                        - createTime);
                CBossReporter.reportProperties(reportEventName, prop);

                // A forced reload returns here, before any url comparison, so preLoadPageFinished
                // keeps its old value.
                if (loadPageForced) {
                    SHYLog.logError(TAG,
                            "onPageFinished_system_callback_mLoadPageForced:"
                                    + loadPageForced
                                    + " url:"
                                    + url);
                    notifyPageFinished();
                    loadPageForced = false;
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // A finish on the frame url only sets the flag; it does not trigger onViewReady.
                // about:blank only produces a log line, and only when the pool has preloading
                // enabled for the frame.
                if (url.equals(pageFrameUrl)) {
                    preLoadPageFinished = true;
                    SHYLog.logError(TAG,
                            "onPageFinished_system_callback_mPreLoadPageFinished:"
                                    + preLoadPageFinished + "; url:"
                                    + url);
                } else if (url.equals("about:blank")) {
                    if (SHYWebViewPool.getInstance().isPreloadEnabled(pageFrameUrl)) {
                        SHYLog.logError(TAG,
                                "onPageFinished_system_callback_preLoadUrl url:"
                                        + url);
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String s) {
                // Every sub-resource request is logged and then served by the default handling.
                SHYLog.logError(TAG, "shouldInterceptRequest s:" + s);
                return super.shouldInterceptRequest(view, s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                SHYLog.logError(TAG, "onReceivedError errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
                // The view is made visible on any load error, so the error page is not left
                // hidden.
                SHYWebView.this.setVisibility(View.VISIBLE);
            }
        });

        // Plain chrome client; dialogs, titles and progress get the SDK defaults.
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * 重新初始化WebView
     */
    public void refreshViews() {
        // Re-initialising replaces node id, wrapper, evaluator and clients, so any state
        // registered on the old node id no longer reaches this view.
        initViews();
    }

    public void updateActivityContext() {
        // Called by updateContext with active true. It returns early on a null context or null
        // settings and then skips updating the wrapper and evaluator.
        if (activityContext == null) {
            return;
        }

        if (getSettings() == null) {
            return;
        }

        enableDebugging();

        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.updateActivityContext(activityContext);
        }

        if (jsEvalute != null) {
            jsEvalute.updateActivityContext(activityContext);
        }
    }

    /**
     * enable WebView debugging through Chrome
     */
    private void enableDebugging() {
        // Debugging is turned on only outside publish mode and from API 19, and never turned off
        // again here.
        if (activityContext == null) {
            return;
        }

        if (PConfigurationCore.mIsPublishMode) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    public void notifyPageFinished() {
        // notifyPageFinished, notifyJsLoaded and reportRenderEnd all end in tryCompleteLoad;
        // whichever arrives first after onPageStarted runs onViewReady, and the later ones only
        // log.
        SHYLog.logError(
                TAG,
                "onSHYPageFinished_mNodeID:" + nodeId
                        + "; mRouterUrl:" + routerUrl
                        + "; mActivityContextUsed:" + activityContextUsed);
        tryCompleteLoad();
    }

    public void notifyJsLoaded() {
        // The stamp is written before the renderReported check, so a late call still overwrites
        // it.
        statistics.h5RenderBegin = System.currentTimeMillis();
        SHYLog.logError(
                TAG,
                "webviewJsLoadedEnd_mNodeID:" + nodeId
                        + "; mRouterUrl:" + routerUrl
                        + "; mActivityContextUsed:" + activityContextUsed);
        tryCompleteLoad();
    }

    public void reportRenderEnd(String jsonInfo) {
        // Fills the render-end fields, computes totals, then adds each key of jsonInfo through
        // optLong: {"firstPaint":35} adds firstPaint=35, a non-numeric value adds 0, and a key
        // that matches a statistics property replaces it. Invalid JSON is logged, and the
        // statistics are still reported without additions.
        statistics.packageName = appId;
        statistics.router = routerUrl;
        statistics.h5RenderEnd = System.currentTimeMillis();
        statistics.pageFinish = System.currentTimeMillis();
        statistics.computeTotalTime();
        Properties prop = statistics.toProperties();
        try {
            JSONObject json = new JSONObject(jsonInfo);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                prop.put(key, json.optLong(key));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        CBossReporter.reportProperties("SHY_TIME_STATISTICS", prop);
        SHYLog.logError(TAG, "webviewRenderEnd: mAPPId: " + appId
                + " mRouter:" + routerUrl + " timeStatistics: "
                + prop.toString());

        SHYLog.logError(
                TAG,
                "webviewRenderEnd:" + nodeId + "; mRouterUrl:"
                        + routerUrl + "; mActivityContextUsed:"
                        + activityContextUsed);
        tryCompleteLoad();
    }

    private void createStatistics() {
        statistics = new SHYStatistics();
    }

    public void setOnCreateTime(long onCreateTime) {
        // Sets pageStart, which computeTotalTime uses as the start of the page-open time shown on
        // the debug page.
        statistics.pageStart = onCreateTime;
    }

    /**
     * 尝试完成加载
     */
    private void tryCompleteLoad() {
        // Guards onViewReady so the start-up handlers are sent once per page start.
        if (renderReported == true) {
            // 已经加载完成 后续的回调不在进行处理
            return;
        }
        onViewReady();
    }

    public void onViewReady() {
        // The flag is set before anything else, so from now on shyEvaluateJavascript runs scripts
        // even if the evaluator is missing.
        activityContextUsed = true;
        if (jsEvalute == null) {
            return;
        }

        if (!activityContextUsed) {
            return;
        }

        // Load duration measured from openUrl: with loadUrlTime 5000 and the current time 5400 the
        // page receives 400. If openUrl never accepted a url, loadUrlTime is 0 and the value
        // equals the current epoch time.
        long loadPageTimeCost = System.currentTimeMillis()
                - loadUrlTime;

        // The order is create stamp, load time, node id, app info, status bar height, then route;
        // renderReported is set only after all of them have been sent.
        jsEvalute.addWebviewCreateTimestampHandler(loadUrlTime + "");
        jsEvalute.addWebviewLoadTimeHandler(loadPageTimeCost + "");
        jsEvalute.addNodeIDHandler(nodeId);
        jsEvalute.appSystemInfoHandler(appId);
        jsEvalute.appModuleNameHandler(appId);
        jsEvalute.appModuleVersionHandler(appId);
        jsEvalute.appStatusHeightHandler();
        jsEvalute.appPushHandler(routerUrl);

        statistics.webViewSetRender = System.currentTimeMillis();
        renderReported = true;

        // Covers a page made visible while still loading, in which case onPageVisible may reach
        // the page twice.
        if (pageVisible) {
            notifyPageVisible();
            SHYLog.logErrorReport(TAG, "onPageVisible:" + pageFrameUrl);
        }
    }

    public void notifyPullDownRefresh() {
        // Like the other notify methods, this addresses the event to this node and uses the node
        // id as target too.
        if (jsEvalute == null) {
            return;
        }
        jsEvalute.subscribeHandler(nodeId,
                "onPullDownRefresh", null, nodeId);
    }

    public void notifyPullUpRefresh() {
        if (jsEvalute == null) {
            return;
        }
        jsEvalute.subscribeHandler(nodeId,
                "onPullUpRefresh", null, nodeId);
    }

    public void notifyFunctionButtonClick() {
        if (jsEvalute == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // put with a constant key and string cannot fail, so the payload is always
        // {"state":"success"}.
        try {
            json.put("state", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsEvalute.subscribeHandler(nodeId,
                "onFunctionButtonClick", json.toString(), nodeId);
    }

    public void notifyTransmitInfo(String key, String value) {
        if (jsEvalute == null) {
            return;
        }

        // The value is inserted unquoted, so it must already be JSON: key a with value 1 gives
        // {"state":"success","a":1}, while value abc produces text that is not valid JSON.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }

        String result = "{\"state\":\"success\",\"" + key + "\":" + value
                + "}";
        jsEvalute.subscribeHandler(nodeId, "transmitInfo",
                result, nodeId);
    }

    /**
     * @description 用于主题切换时的事件处理
     */
    public void notifyThemeChange() {
        if (jsEvalute == null) {
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("state", "success");
            // Sends the current skin name, so the page gets the theme after the switch has taken
            // effect.
            json.put("theme", SkinConfig.getSkinName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsEvalute.subscribeHandler(nodeId,
                "onThemeChange", json.toString(), nodeId);
    }

    public void notifyFlucShowChange() {
        if (jsEvalute == null) {
            return;
        }
        // Reached both from outside and from flucShowReceiver on the global show-mode broadcast.
        jsEvalute.subscribeHandler(nodeId,
                "onFlucShowChange", BaseUtilsRunningStatus.buildShowModeJson(), nodeId);

    }

    public void notifyFontSizeChange(String size) {
        if (jsEvalute == null) {
            return;
        }
        // The payload is whatever AppRunningStatus.setTextSizeJS builds from the size string.
        jsEvalute.subscribeHandler(nodeId,
                "onFontSizeChange", AppRunningStatus.setTextSizeJS(size), nodeId);
    }


    public void notifyDownLoadingState(boolean isDownLoading) {
        if (jsEvalute == null) {
            return;
        }
        // For true the payload is {"downLoadState":true}.
        String result = "{" + "\"downLoadState\":" + isDownLoading + "}";
        jsEvalute.subscribeHandler(nodeId, "onDownLoadingState",
                result, nodeId);
    }

    public void notifyNetworkStatusChange() {
        if (jsEvalute == null) {
            return;
        }
        // Network state is read through activityContext when the event is built, not passed in by
        // the caller.
        jsEvalute.subscribeHandler(nodeId, "onNetworkStatusChange",
                AppRunningStatus.getNetworkStatusChangeJS(activityContext), nodeId);
    }

    public void notifyPageVisible() {
        if (jsEvalute == null) {
            return;
        }

        // Also called from setPageVisible and onViewReady.
        jsEvalute.subscribeHandler(nodeId, "onPageVisible",
                "{\"state\":\"success\"}", nodeId);
        SHYLog.logErrorReport(TAG, "onPageVisible_mNodeID:" + nodeId);
    }

    public void notifyCommentButtonClick() {
        if (jsEvalute == null) {
            return;
        }

        jsEvalute.subscribeHandler(nodeId,
                "onCommentButtonClick", "{\"state\":\"success\"}", nodeId);
    }

    public void notifyFavouriteButtonClick() {
        if (jsEvalute == null) {
            return;
        }

        jsEvalute.subscribeHandler(nodeId,
                "onFavouriteButtonClick", "{\"state\":\"success\"}", nodeId);
    }

    /**
     * Any event name can be sent, always with the success payload; notifyEventWithParams allows a
     * custom one.
     */
    public void notifyEvent(String event) {
        if (jsEvalute == null) {
            return;
        }

        jsEvalute.subscribeHandler(nodeId, event,
                "{\"state\":\"success\"}", nodeId);
    }

    @Override
    public void onButtonClick(String buttonIdentify, String buttonCallback) {
        if (jsEvalute == null) {
            return;
        }

        jsEvalute.subscribeHandler(nodeId, buttonIdentify,
                buttonCallback, nodeId);
    }

    @Override
    public void enableIndicator(final boolean enable, final String direction) {
        // Only an Activity context posts the request; other contexts drop it silently, as do the
        // other methods guarded by instanceof.
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.enableIndicator(enable, direction);
                }
            });
        }
    }

    @Override
    public void setIndicatorThemeType(final String theme) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setIndicatorThemeType(theme);
                }
            });
        }
    }

    /**
     * Paired with notifyPageVisible through setPageInvisible.
     */
    public void notifyPageInvisible() {
        if (jsEvalute == null) {
            return;
        }

        jsEvalute.subscribeHandler(nodeId, "onPageInvisible",
                "{\"state\":\"success\"}", nodeId);
        SHYLog.logErrorReport(TAG, "onPageInvisible_mNodeID:" + nodeId);
    }

    /**
     * 登录状态改变通知
     *
     * @param opcode 操作码
     */
    public void notifyLoginStateChange(int opcode) {

        // Opcode 1281 sends state login and 1285 sends state refresh, both with errMsg empty plus
        // the fields fillLoginInfo adds. Any other opcode sends {"state":"logout"}.
        if (jsEvalute == null) {
            return;
        }
        String callbackStr = "{\"state\":\"logout\"}";
        switch (opcode) {
            case 1281:
            case 1285:
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                if (loginComponent.getLoginState() != 10) {

                }
                JSONObject json = new JSONObject();
                try {
                    if (opcode == 1281) {
                        json.put("state", "login");
                    } else {
                        json.put("state", "refresh");
                    }
                    json.put("errMsg", "");
                    // Login details come from the LoginComponent module at call time.
                    loginComponent.fillLoginInfo(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callbackStr = json.toString();
                break;
        }
        jsEvalute.subscribeHandler(nodeId, "onLoginStateChange",
                callbackStr, nodeId);
    }

    /**
     * 自选组id改变的消息
     *
     * @param targetID:      关联消息ID
     * @param stockIdentify: 关联消息标识符 扩展用 default传递""
     */
    public void notifyStockGroupIdChanged(String targetID, JSONObject stockIdentify) {
        // The state field is written into the caller's own object, so the caller sees it
        // afterwards. If put throws JSONException, the page receives {"state":"fail"} instead.
        if (jsEvalute == null) {
            return;
        }
        String stockGroupIdChanged = null;
        try {
            //create json data
            stockIdentify.put("state", "success");
            stockGroupIdChanged = stockIdentify.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            stockGroupIdChanged = "{\"state\":\"fail\"}";
        }

        jsEvalute.subscribeHandler(nodeId, "onStockGroupIdChanged",
                stockGroupIdChanged, nodeId);
    }

    /**
     * 某只自选股发生改变的消息
     *
     * @param targetID:      关联消息ID
     * @param stockIdentify: 关联消息标识符 扩展用 default传递""
     */
    public void notifyRefreshWithStockGroupId(String targetID, JSONObject stockIdentify) {
        // Same as notifyStockGroupIdChanged: the caller's object gains state success, and a
        // JSONException sends {"state":"fail"}.
        if (jsEvalute == null) {
            return;
        }
        String refreshInfo = null;
        try {
            stockIdentify.put("state", "success");
            refreshInfo = stockIdentify.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            refreshInfo = "{\"state\":\"fail\"}";
        }

        jsEvalute.subscribeHandler(nodeId, "onRefreshWithStockGroupId",
                refreshInfo, nodeId);
    }

    public void notifyEventWithParams(String event, String param) {
        if (jsEvalute == null) {
            return;
        }
        // Null or empty params become {"state":"success"}; any other text is sent unchanged.
        if (param == null || param.length() <= 0) {
            param = "{\"state\":\"success\"}";
        }
        jsEvalute.subscribeHandler(nodeId, event, param, nodeId);
    }

    @Override
    public void shyEvaluateJavascript(final String script, final ValueCallback<String> valueCallback) {
        // Scripts are dropped when empty, when there is no context, or before the context is
        // marked used. The evaluation is posted to the UI thread; a non-Activity context fails the
        // cast, and the exception is only logged.
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (activityContext == null) {
            return;
        }

        if (!activityContextUsed) {
            return;
        }
        SHYLog.logErrorReport(TAG, "shyEvaluateJavascript " + script);
        try {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SHYWebView.this.evaluateJavascript(script, valueCallback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCacheAndHistory() {
        // The true argument clears disk-cached files as well as memory, and history is cleared
        // afterwards.
        clearCache(true);
        clearHistory();
    }

    @Override
    public void invokeCallbackHandler(String callbackID, String type,
                                      String params, String targetID) {
        // Passes straight to the evaluator; invokeHandler also comes here with native results.
        if (jsEvalute == null) {
            return;
        }

        SHYLog.logError(TAG, "invokeCallbackHandler nodeID: " + callbackID + " eventName：" + type + " targetID：" + targetID);
        jsEvalute.invokeCallbackHandler(callbackID, type, params, targetID);
    }

    @Override
    public void subscribeHandler(String type, String eventName,
                                 String params, String nodeId) {
        if (jsEvalute == null) {
            return;
        }

        // Lets other nodes address events to any node id through this view's evaluator.
        jsEvalute.subscribeHandler(type, eventName, params, nodeId);
    }

    public void notifySubscribers(String type, String eventName,
                                  String params) {
        // An empty type drops the event; otherwise the evaluator's notifycribeHandler fans it out.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if (jsEvalute == null) {
            return;
        }

        jsEvalute.notifycribeHandler(type, eventName, params);

    }

    /**
     * 执行请求任务
     */
    @Override
    public String createRequestTask(final String params) {
        // runOnUiThread runs the task at once when called on the UI thread, and then the returned
        // string is the request's own reply. From another thread the task is posted, and the call
        // returns the {"requestTaskId":N} string built first. Completion reaches the page later
        // through onNativeRequestComplete.
        final String taskID = SHYRequestTask.getInstance().nextRequestTaskId();
        final String[] replyParam = {"{\"requestTaskId\":" + taskID + "}"};
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (replyParam != null && replyParam.length > 0) {
                    replyParam[0] = SHYRequestTask.getInstance()
                            .request(params, taskID, SHYWebView.this);
                }
            }
        });

        return replyParam[0];
    }

    @Override
    public void onNativeRequestComplete(final String jsonInfo) {
        if (jsEvalute == null) {
            return;
        }
        jsEvalute.subscribeHandler(nodeId,
                "onRequestTaskStateChange", jsonInfo, nodeId);
    }

    @Override
    public void enablePullDownRefresh(final boolean enabled, final String title) {
        // The pull-refresh, title, button, loading bar and share methods below share one pattern:
        // return on a null context, cast to Activity without checking, and forward to the host on
        // the UI thread.
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.enablePullDownRefresh(enabled, title);
            }
        });
    }

    @Override
    public void startPullDownRefresh() {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.startPullDownRefresh();
            }
        });
    }

    @Override
    public void stopPullDownRefresh() {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.stopPullDownRefresh();
            }
        });
    }

    @Override
    public void enablePullUpRefresh(final boolean enabled) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.enablePullUpRefresh(enabled);
            }
        });
    }

    @Override
    public void stopPullUpRefresh(final boolean hasMore) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.stopPullUpRefresh(hasMore);
            }
        });
    }

    @Override
    public void updatePullUpText(final String type, final String text) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.updatePullUpText(type, text);
            }
        });
    }

    @Override
    public void setTitle(final String param, final ArrayList<String> subTitle, final ArrayList<String> subTitleColor) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.setTitle(param, subTitle, subTitleColor);
            }
        });
    }

    @Override
    public void setFunctionButton(final String param) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.setFunctionButton(param);
            }
        });
    }

    @Override
    public void setLoadingBar(final String action) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.setLoadingBar(action);
            }
        });
    }

    @Override
    public void setShareInfo(final CEachNews2ListItem item) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.setShareInfo(item);
            }
        });
    }

    @Override
    public void setDownLoadingState(final boolean isDownLoaded) {
        if (activityContext == null) {
            return;
        }

        // This group checks instanceof Activity, so a non-Activity context drops the request
        // instead of failing the cast.
        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setDownLoadingState(isDownLoaded);

                }
            });
        }
    }

    @Override
    public void onDownLoadFileRequestComplete(String jsonInfo, String eventID) {
        if (jsEvalute == null) {
            return;
        }

        // Unlike the other events, the target is the caller's eventID rather than this node id.
        jsEvalute.subscribeHandler(nodeId, "onDownloadFileTaskStateChange",
                jsonInfo, eventID);
    }

    @Override
    public String openNetlessPage() {
        if (activityContext == null) {
            // 没有业务层受理返回失败
            return SHYUtils.buildShowSuccessJson(false);
        }

        final String[] replyParam = {SHYUtils.buildShowSuccessJson(true)};
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                replyParam[0] = commonCallBack.openNetlessPage();
            }
        });

        return replyParam[0];
    }

    @Override
    public String hideNetlessPage() {
        if (activityContext == null) {
            // 没有业务层受理返回失败
            return SHYUtils.buildShowSuccessJson(false);
        }

        final String[] replyParam = {SHYUtils.buildShowSuccessJson(false)};
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                if (replyParam != null && replyParam.length != 0) {
                    replyParam[0] = commonCallBack.hideNetlessPage();
                }
            }
        });

        return replyParam[0];
    }


    @Override
    public void setStorageAsync(final String key, final String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // key 以页面地址为前缀
        TPCache.putString(pageFrameUrl + "_" + key, data);
    }

    @Override
    public String getStorageAsync(final String key) {
        // An empty key returns null rather than JSON. A missing entry still returns status
        // success; if the cache gives null, JSONObject.put removes data, so the reply has no data
        // field at all.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // key 以页面地址为前缀
        final String ret = TPCache.getString(pageFrameUrl + "_" + key);
        JSONObject json = new JSONObject();
        try {
            json.put("status", "success");
            json.put("errMsg", "");
            json.put("data", ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public void clearStorage() {

    }

    @Override
    public void setBottomBar(final String bottomBarStyle, final String commentType, final String commentTitle,
                             final String praise, final String praiseTitle, final String transpondTitle,
                             final ArrayList<ShareItemData> shareItemDataList, final CEachNews2ListItem item,
                             final ShareParams shareParams, final boolean disableDefaultWhite) {
        // All ten arguments are forwarded unchanged to the host's bottom bar setup on the UI
        // thread.
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setBottomBar(bottomBarStyle, commentType, commentTitle, praise,
                            praiseTitle, transpondTitle, shareItemDataList, item, shareParams, disableDefaultWhite);
                }
            });
        }
    }

    @Override
    public void updateBottomBar(final String commentType, final String commentTitle, final String praiseTitle, final String transpondTitle) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.updateBottomBar(commentType, commentTitle, praiseTitle, transpondTitle);
                }
            });
        }
    }

    @Override
    public void updateBottomInputBar(final String iconType, final String placeholder) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.updateBottomInputBar(iconType, placeholder);
                }
            });
        }
    }

    @Override
    public void updateBottomShareNumber(final int shareNumber) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.updateBottomShareNumber(shareNumber);
                }
            });
        }
    }

    @Override
    public void setSystemInfo(final String fontSizeMode) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setSystemInfo(fontSizeMode);
                }
            });
        }
    }

    @Override
    public void handleJSTouchEventFirst(boolean isHandleEventFirst) {
        // True asks the parent views not to intercept touches, so the page handles gestures first;
        // false gives interception back to them.
        requestDisallowInterceptTouchEvent(isHandleEventFirst);
    }

    @Override
    public void redirectTo(final String routerUrl) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SHYWebView.this.reloadWithRouter(routerUrl);
                }
            });
        }
    }

    @Override
    public void exit(final boolean animation) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.exit(animation);
                }
            });
        }

    }

    @Override
    public void notify(final String nodeID,
                       final String eventName,
                       final String params,
                       final String target,
                       final boolean isModuleRelated) {
        // jsBridgeManage gets the event first, and the host callback runs only when it declines.
        // The broadcast goes out either way with appId as the source module, but the whole
        // runnable is skipped while commonCallBack is null, broadcast included.
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    // jsBridgeManage 未处理时再交给回调处理
                    if (!jsBridgeManage.invokeNotifyHandler(nodeID, eventName, params, target)) {
                        commonCallBack.notify(nodeID, eventName, params, target, isModuleRelated);
                    }
                    sendBroadcast(appId, eventName, params, isModuleRelated);
                }
            });
        }
    }

    @Override
    public void selectStock(final String nodeId, final String target) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.selectStock(nodeId, target);
                }
            });
        }
    }

    @Override
    public void selectFriend(final String nodeId, final String target) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.selectFriend(nodeId, target);
                }
            });
        }
    }

    @Override
    public void selectTopic(final String nodeId, final String target) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.selectTopic(nodeId, target);
                }
            });
        }
    }

    @Override
    public void chooseImage(final String nodeId, final String target, final int sizeLimt, final int thumbnailSize) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.chooseImage(nodeId, target, sizeLimt, thumbnailSize);
                }
            });
        }
    }

    @Override
    public void setNavigationBarButtons(final String params) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setNavigationBarButtons(params);
                }
            });
        }
    }

    /**
     * 接受广播，注册的action由H5模块传递
     */
    @Override
    public void subscribeNotification(String data) {
        // Reads moduleName, event and isModuleRelated from the page's JSON. Module-related actions
        // are combined with the module through buildBroadcastAction; otherwise the bare event name
        // is the action. Each call adds another registration of the same receiver, and invalid
        // JSON is only logged.
        try {
            SHYLog.logDebug(TAG, "subscribeNotification " + data);
            JSONObject json = new JSONObject(data);
            String moduleID = json.optString("moduleName");
            String actionName = json.optString("event");
            boolean moduleRelated = json.optBoolean("isModuleRelated");
            String action;
            if (moduleRelated) {
                action = SHYBroadCaseConstant.buildBroadcastAction(moduleID, actionName);
            } else {
                action = actionName;
            }
            broadcastReceiver.registerAction(action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSemiEditor(final String nodeId,
                               final String target, final String params) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.showSemiEditor(nodeId, target, params);
                }
            });
        }
    }

    @Override
    public void setWebViewFollowKeyboardChanged(final String params) {
        if (activityContext == null) {
            return;
        }

        if (activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack == null) {
                        return;
                    }
                    commonCallBack.setWebViewFollowKeyboardChanged(params);

                }
            });
        }
    }

    @Override
    public void levelTwoRePay(final String nodeId, final String target, final String params) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.levelTwoRePay(nodeId, target, params);
            }
        });
    }

    @Override
    public void purchaseProduct(final String nodeId, final String target, final String params) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.purchaseProduct(nodeId, target, params);
            }
        });
    }

    @Override
    public void setNavigatorAccount(final String headerUrl, final String name, final int status, final boolean enableFollowButton) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.setNavigatorAccount(headerUrl, name, status, enableFollowButton);
            }
        });
    }

    @Override
    public void invokeHandler(String type, String eventName, String params, String nodeId) {
        // 优先响应Native
        String callback = jsBridgeManage.invokeHandler(type, eventName, params, nodeId);
        if (!TextUtils.isEmpty(callback)
                && !"SHYASyncInvoke".equals(callback)) {
            // Native调用，主动去做显示传递数据
            invokeCallbackHandler(type, eventName, callback, nodeId);
        }
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public Context getCurrentContext() {
        return activityContext;
    }

    @Override
    public void showFullEditor(final String params) {
        if (activityContext == null) {
            return;
        }

        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack == null) {
                    return;
                }
                commonCallBack.showFullEditor(params);
            }
        });
    }

    /**
     * shy广播接受者
     */
    public class SHYBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Object object = extras.get("params");
                String action = "";
                String moduleID = "";
                String param = "";
                if (object instanceof String) {
                    param = (String) object;
                    action = extras.getString("event");
                    moduleID = extras.getString("package");
                } else if (object instanceof HashMap) {
                    action = intent.getAction();
                    param = DataConvertUtil.parseHashMapToJsonString((HashMap) object);
                }
                // The evaluator is read from the outer view, so a broadcast that arrives before
                // initViews has created it fails here.
                jsEvalute.notifycribeHandler(moduleID, action, param);
                SHYLog.logDebug(TAG, "SHY接受广播 " + action + " moduleName: " + moduleID + " param: " + param);
            }
        }

        private void registerAction(String action) {
            // Each call adds one action to this receiver's registrations, and nothing is
            // registered when the application context is null.
            IntentFilter filter = new IntentFilter(action);
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter);
                SHYLog.logDebug(TAG, "SHY注册广播 " + action);
            }
        }

        private void unregisterAll() {
            // A single unregisterReceiver call removes this receiver from every action it was
            // registered for.
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
            }
        }

    }

    /**
     * 是否使用带有baseURL的加载方式
     */
    private boolean isBaseUrlEnabled() {
        // 默认加baseUrl的方式
        boolean result = true;
        try {
            // With route index there is no query, so the default true applies. With
            // index?baseurl=false the result is false, and Uri treats 0 the same way. Any parse
            // exception is logged and keeps true.
            Uri uri = Uri.parse(routerUrl);
            // 默认为MUST加baseUrl的方式
            result = uri.getBooleanQueryParameter("baseurl", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SHYLog.logDebug(TAG, "isCanBaseUrl:" + result + " mRouterUrl:" + routerUrl);
        return result;
    }

    /**
     * 记录调用JS
     */
    public void recordJsCall(String data) {
        // Runs only in debug mode. Text longer than 512 characters keeps its first 256, while a
        // 300-character string is kept whole.
        if (!SHYHelper.isShyDebugMode()) {
            return;
        }
        if (data.length() > 512) {
            data = data.substring(0, 256);
        }
        HashMap<String, String> json = new HashMap<>();
        json.put("key", System.currentTimeMillis() + "");
        json.put("data", data);
        debugJsInfo.add(json);
    }


    /**
     * 记录JS给native的消息
     */
    public void recordJsMessage(String data) {
        // Same trimming and storage as recordJsCall, sharing the one debugJsInfo list.
        if (!SHYHelper.isShyDebugMode()) {
            return;
        }
        if (data.length() > 512) {
            data = data.substring(0, 256);
        }
        HashMap<String, String> json = new HashMap<>();
        json.put("key", System.currentTimeMillis() + "");
        json.put("data", data);
        debugJsInfo.add(json);
    }

    @Override
    public ArrayList<HashMap<String, String>> getDebugPageInfor() {
        statistics.computeTotalTime();
        ArrayList<HashMap<String, String>> dataSource = new ArrayList<>();
        HashMap<String, String> row1 = new HashMap<>();
        row1.put("key", "X5是否可用(非空表示可用)：");
        row1.put("data", "" + getX5WebViewExtension());
        dataSource.add(row1);

        HashMap<String, String> row10 = new HashMap<>();
        row10.put("key", "X5版本号：");
        row10.put("data", "" + getTbsCoreVersion(activityContext));
        dataSource.add(row10);

        HashMap<String, String> row11 = new HashMap<>();
        row11.put("key", "X5 SDK版本号：");
        row11.put("data", "" + getTbsSDKVersion(activityContext));
        dataSource.add(row11);

        HashMap<String, String> row12 = new HashMap<>();
        row12.put("key", "包名：");
        row12.put("data", appId);
        dataSource.add(row12);

        HashMap<String, String> row2 = new HashMap<>();
        row2.put("key", "路由：");
        row2.put("data", routerUrl);
        dataSource.add(row2);

        HashMap<String, String> row3 = new HashMap<>();
        row3.put("key", "本地包地址：");
        row3.put("data", pageFrameUrl);
        dataSource.add(row3);

        HashMap<String, String> row13 = new HashMap<>();
        row13.put("key", "本地包大小：");
        row13.put("data", statistics.pageTimeM + "");
        dataSource.add(row13);

        HashMap<String, String> row30 = new HashMap<>();
        row30.put("key", "本地包版本号：");
        row30.put("data", "" + SHYPackageDBManager.shared().getSHYPackageVersionCode(appId));
        dataSource.add(row30);

        HashMap<String, String> row6 = new HashMap<>();
        row6.put("key", "SHY SDK 版本号：");
        row6.put("data", "3.28");
        dataSource.add(row6);

        HashMap<String, String> row7 = new HashMap<>();
        row7.put("key", "页面打开耗时(渲染结束时间 - 页面创建时间)：");
        row7.put("data", statistics.pageTotalTime + "");
        dataSource.add(row7);

        HashMap<String, String> row8 = new HashMap<>();
        row8.put("key", "页面开始(oncreate)创建时间：");
        row8.put("data", statistics.pageStart + "");
        dataSource.add(row8);

        HashMap<String, String> row9 = new HashMap<>();
        row9.put("key", "webview加载(读取本地包)开始时间：");
        row9.put("data", statistics.pageTimeI + "");
        dataSource.add(row9);

        HashMap<String, String> row90 = new HashMap<>();
        row90.put("key", "webview加载(读取本地包)结束时间：");
        row90.put("data", statistics.pageTimeJ + "");
        dataSource.add(row90);

        HashMap<String, String> row91 = new HashMap<>();
        row91.put("key", "webview加载(加载bundle api)开始时间：");
        row91.put("data", statistics.pageTimeK + "");
        dataSource.add(row91);

        HashMap<String, String> row92 = new HashMap<>();
        row92.put("key", "webview加载(加载bundle api)结束时间：");
        row92.put("data", statistics.pageTimeL + "");
        dataSource.add(row92);


        HashMap<String, String> row94 = new HashMap<>();
        row94.put("key", "webview生命周期onPageStarted：");
        row94.put("data", statistics.pageTimeN + "");
        dataSource.add(row94);

        HashMap<String, String> row95 = new HashMap<>();
        row95.put("key", "webview生命周期onPageFinished：");
        row95.put("data", statistics.pageTimeO + "");
        dataSource.add(row95);

        HashMap<String, String> row15 = new HashMap<>();
        row15.put("key", "webview渲染(前端通知)开始时间：");
        row15.put("data", statistics.h5RenderBegin + "");
        dataSource.add(row15);
        HashMap<String, String> row16 = new HashMap<>();
        row16.put("key", "webview渲染(前端通知)结束时间：");
        row16.put("data", statistics.h5RenderEnd + "");
        dataSource.add(row16);

        HashMap<String, String> row17 = new HashMap<>();
        row17.put("key", "通知前端执行完渲染相关操作的结束时间：");
        row17.put("data", statistics.webViewSetRender + "");
        dataSource.add(row17);

        return dataSource;
    }

    /**
     * Suffix appended to log lines so each one carries app id, route and frame.
     */
    private String getCommonLogDataStr() {
        return " appid:" + appId + " router:" + routerUrl + " mPageFrameUrl:" + pageFrameUrl;
    }

    private String getX5VersionInfo() {
        StringBuilder versionInfoBuilder = new StringBuilder();

        // Any exception while querying the X5 core is logged, and the text built so far is
        // returned, so openUrl's log line is never blocked.
        try {
            versionInfoBuilder.append(" 是否在使用X5内核：");
            if (getX5WebViewExtension() != null) {
                versionInfoBuilder.append("是");
            } else {
                versionInfoBuilder.append("否");
            }

            versionInfoBuilder.append(" X5版本号：" + getTbsCoreVersion(activityContext));
            versionInfoBuilder.append(" X5 SDK版本号：" + getTbsSDKVersion(activityContext));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionInfoBuilder.toString();
    }

    @Override
    public ArrayList<HashMap<String, String>> getDebugJsInfor() {
        // The live list is returned, so callers see later records and any changes they make are
        // kept.
        return debugJsInfo;
    }

    @Override
    public void destroy() {
        // After the engine is destroyed, the native handlers are released and both the
        // page-subscribed and flucShow registrations are removed.
        super.destroy();
        jsBridgeManage.destroy();
        broadcastReceiver.unregisterAll();
        unregisterReceivers();
    }

    public void setPageVisible() {
        // The event is sent right away; if the page has not finished loading, onViewReady sends it
        // again because pageVisible is now true.
        pageVisible = true;
        notifyPageVisible();
    }

    public void setPageInvisible() {
        // Clears the flag so a later onViewReady does not send onPageVisible.
        pageVisible = false;
        notifyPageInvisible();
    }
}
