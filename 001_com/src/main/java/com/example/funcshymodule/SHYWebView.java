/*
 * Hosts one page of a local or remote page bundle inside a WebView and connects it to native code.
 * loadUrl hands http, https and javascript: URLs straight to the engine. Any other value is read
 * from disk or assets into memory and loaded against a base URL built from routerUrl, while
 * SHYStatistics collects timings for later reports. Page script reaches native through the
 * StockJSCore interface and invokeHandler, native events go back through
 * jsEvaluator.subscribeHandler under the nodeId that initViews registers with SHYJSBridge, and
 * requests that change the host screen are forwarded to commonCallBack on the activity's UI
 * thread. After each page start, whichever of onSHYPageFinished, onWebviewJsLoaded or
 * onWebviewRenderEnd runs first sends the render data once.
 */
package com.example.funcshymodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.bridge.JsBridgeManage;
import com.example.funcshymodule.bridge.JsbridgeNative2Jshandler;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYBroadCaseConstant;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYJumpTemp;
import com.example.funcshymodule.utils.SHYLog;
import com.example.funcshymodule.widget.SHYBottomBarStyleData;
import com.example.funcshymodule.widget.SHYDebugDataSourceInterface;
import com.example.funcshymodule.widget.SHYUtils;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartBoxComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartDB;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.foundation.utility.TPCache;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.MediaAccessPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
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
 * The view is built on a MutableContextWrapper, so switchContext can move it to another activity
 * without recreating it. activityContext is assigned only in the constructor and in switchContext,
 * and always from the wrapper's base context.
 */
public class SHYWebView extends WebView implements ISHYCommonCallBack, ISHYJSBridgeNode, ISHYJSCoreRuntime, JsbridgeNative2Jshandler, SHYDebugDataSourceInterface {

    /**
     * Module id. It is the package name in reports, the route in notify broadcasts and the key for
     * publish-mode permission checks and analytics enrichment. When it is empty, reports fall back
     * to the frame URL and the "H5_SHY_PAGE" module name.
     */
    public String appId;
    /**
     * Entry page URL. onPageFinished compares the finished URL with it to detect a preloaded
     * frame, loadPageWithRouter reloads it, and storage keys are prefixed with it.
     */
    public String pageFrameUrl = "";
    /**
     * Route inside the bundle, "index" until set. It shapes the base URL for local bundles, the
     * document title, the route given to appRenderHandler and the analytics id lookup.
     */
    public String routerUrl = "index";
    /**
     * Cleared in onPageStarted and set in notifyJsRenderReady, so the render data is sent at most
     * once per page start.
     */
    public boolean rendered = false;
    /**
     * Set by onPageShown and onPageHidden. If this is true when the render step finishes,
     * onPageVisible with type "webview" is also sent, which covers a page shown before it
     * rendered.
     */
    public boolean pageVisible = false;
    /**
     * Timing and debug-log holder. It is created in the constructor before initViews because the
     * client callbacks write to it without checking for null.
     */
    private SHYStatistics statistics;
    /**
     * Id from SHYJSBridge.nextId, renewed on every initViews run. Events this view sends to its
     * own page use it as both source and target.
     */
    private String nodeId;
    public Context activityContext;
    /**
     * Host screen callback. UI requests from the page are forwarded to it and are dropped while it
     * is null.
     */
    private ISHYCommonCallBack commonCallBack;
    /**
     * Runs script in the page. Every notify method returns early while it is null, and
     * renderIfNeeded can only mark the page rendered once it exists.
     */
    private SHYJSCoreJSEvalute jsEvaluator;
    /**
     * Object exposed to page script as StockJSCore. It is created only on API 17 and later, so on
     * older systems the page has no such interface.
     */
    private SHYJSInterfaceWrapper jsInterfaceWrapper;
    /**
     * evaluateJavascript2 drops every script while this is false. It turns true on switchContext
     * to the top context and in notifyJsRenderReady. It turns false in the constructor and on
     * switchContext to a non-top context.
     */
    private boolean activityContextUsed = false;
    /**
     * Set when onPageFinished reports pageFrameUrl and no forced load is pending, which marks a
     * frame loaded ahead of use. resetLoadState and a non-top switchContext clear it.
     */
    private boolean preLoadPageFinished = false;
    /**
     * Set by forceLoadPage. The next onPageFinished then calls onSHYPageFinished and clears the
     * flag instead of running preload detection.
     */
    private boolean loadPageForced = false;
    /**
     * When true, shouldInterceptRequest also offers the pool any URL that contains the web domain,
     * not only URLs that start with the domain prefix.
     */
    private boolean interceptResource = false;
    /**
     * When false, notifyJsRenderReady sends every setup value except the appRenderHandler route
     * call.
     */
    private boolean sendAppRenderToFront = true;
    /**
     * Becomes true only just before the engine is actually asked to load. An empty local bundle,
     * or an exception thrown before that point, leaves it false.
     */
    private boolean loadUrlCalled = false;


    private long pageFinishTime;
    /**
     * Stamp taken by loadPage just before loadUrl. notifyJsRenderReady subtracts it from the
     * current time to get the load duration it sends to the page.
     */
    private long loadUrlTime;
    /**
     * Event name from setReportParams. While it is non-empty, every onPageFinished reports it with
     * durations built from createTime, initViewFinishTime, pageStartTime and pageFinishTime.
     */
    private String pendingReportEvent;
    private long initViewFinishTime;
    private long createTime;
    private long pageStartTime;

    /**
     * Bound to the main looper, so the debounced keyboard event runs on the UI thread whichever
     * thread calls notifyKeyboardHeightChange.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Last scheduled keyboard event, kept so that a newer call can cancel it before it runs.
     */
    private Runnable keyboardHeightRunnable;

    /**
     * Receives onWebViewReady from onPageStarted and onWebViewReleased from onPageFinished.
     */
    private ShyWebviewStateListener pageListener;

    /**
     * Its adapters are bound to this view in the constructor. invokeHandler and notify dispatch
     * through it first, and destroy releases it.
     */
    private JsBridgeManage jsBridgeManage = new JsBridgeManage();

    /**
     * Receives the actions that the page subscribes to through subscribeNotification. destroy
     * unregisters it.
     */
    private SHYBroadcastReceiver broadcastReceiver = new SHYBroadcastReceiver(this);

    /**
     * Forwards the BROADCAST_GLOBAL_FLUCSHOWMODE local broadcast to the page as onFlucShowChange,
     * carrying the current show-mode JSON.
     */
    private BroadcastReceiver flucShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyFlucShowChange();
        }
    };

    /**
     * Order matters here. statistics must exist before any client callback fires, activityContext
     * must be set before initViews or initViews configures nothing, and the bridge adapters are
     * bound before the page can call in.
     */
    public SHYWebView(MutableContextWrapper contextWrapper) {
        super(contextWrapper);

        SHYLog.info("SHYWebView", "创建SHYWebView begin");

        // appId and the URLs still hold their defaults at this point, so the log shows a null
        // appid, router "index" and an empty frame URL.
        PLog.log(PLogTag.SHY_LOG, "SHYWebView 开始创建 "+ getCommonLogDataStr());


        initStatistics();
        activityContext = contextWrapper.getBaseContext();
        activityContextUsed = false;
        long startInitTime = System.currentTimeMillis();
        jsBridgeManage.initAdapters(this);
        // The time spent in initViews is logged below as the view's setup duration.
        initViews();
        long endInitTime = System.currentTimeMillis();
        SHYLog.debug("SHYWebView", "initX5InitViewsTime:" + (endInitTime - startInitTime));


        // onAttachedToWindow registers the receiver again. registerFlucReceiver unregisters before
        // each registration, which lets both places call it.
        registerFlucReceiver();


        SHYLog.info("SHYWebView", "创建SHYWebView end");

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerFlucReceiver();
    }

    /**
     * Detaching only resets the JS interface wrapper. The show-mode receiver and the subscription
     * receiver stay registered until destroy.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();
        }
    }


    /**
     * These static helpers pass page events to other pages through ShyBroadCast. Each one picks a
     * different variant: plain, scoped with the url-encoded flag, or addressed to a target id.
     */
    public static void sendBroadcast(String route, String eventName, String dataJson) {
        ShyBroadCast.sendBroadcast(route, eventName, dataJson);
    }

    public static void sendBroadcastWithFlag(String route, String event, String eventData, boolean urlEncoded) {
        ShyBroadCast.sendScopedBroadcast(route, event, eventData, urlEncoded);
    }

    public static void sendBroadcastWithTarget(String route, String event, String eventData, String targetId) {
        ShyBroadCast.sendDiscardNativeBroadcast(route, event, eventData, targetId);
    }

    /**
     * Resets the wrapper, marks it removed and unbinds the StockJSCore name. Page script then has
     * no such interface until initViews adds a fresh wrapper. Nothing happens if no wrapper was
     * ever created.
     */
    public void releaseJsInterface() {
        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();
            jsInterfaceWrapper.setRemoveJsInterface();
            removeJavascriptInterface("StockJSCore");
        }
    }


    public void setPageListener(ShyWebviewStateListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * A null wrapper is ignored. Becoming the top context re-enables script delivery and pushes
     * the new context into the wrapper and the evaluator. Any other switch blocks scripts and
     * clears both load flags, so preload detection starts over.
     */
    public void switchContext(MutableContextWrapper contextWrapper, boolean isBecomeTopContext) {
        if (contextWrapper == null) {
            return;
        }
        activityContext = contextWrapper.getBaseContext();

        if (isBecomeTopContext) {
            activityContextUsed = true;
            updateActivityContext();
        } else {
            activityContextUsed = false;
            preLoadPageFinished = false;
            loadPageForced = false;
        }
    }

    /**
     * Nothing changes unless both values are non-empty. The wrapper also receives the current
     * appId here, so setAppId must run first for the wrapper to see the id.
     */
    public void setPageUrlAndRouter(String url, String router) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(router)) {
            this.pageFrameUrl = url;
            this.routerUrl = router;
            if (jsInterfaceWrapper != null) {
                jsInterfaceWrapper.setPageFrameUrl(url);
                jsInterfaceWrapper.setAppId(appId);
                jsInterfaceWrapper.setRouterUrl(routerUrl);
            }
        }
    }

    public void setInterceptResource(boolean interceptResource) {
        this.interceptResource = interceptResource;
    }

    public void setSendAppRenderToFront(boolean sendAppRenderToFront) {
        this.sendAppRenderToFront = sendAppRenderToFront;
    }


    public String getPageFrameUrl() {
        return pageFrameUrl;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    /**
     * An empty URL returns after the first log line. A URL that fails isLoadableUrl is skipped
     * without loading, yet the end line is still logged. isLoadUrlCalled tells whether the engine
     * was actually asked to load.
     */
    public void loadPage(String url) {

        String logInfo = "加载开始 url:" + url  + getCommonLogDataStr() + getX5VersionInfo();

        PLog.log(PLogTag.SHY_LOG, logInfo);
        SHYLog.debug("SHYWebView", logInfo);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isLoadableUrl(url)) {
            // Both stamps are taken before loadUrl, so the time spent reading a local bundle file
            // counts toward the load time.
            loadUrlTime = System.currentTimeMillis();
            statistics.nativeWebViewLoadBegin = System.currentTimeMillis();
            loadUrl(url);
        }
        String logInfo2 = "加载结束 url:" + url + getCommonLogDataStr();
        SHYLog.debug("SHYWebView", logInfo2);
        PLog.log(PLogTag.SHY_LOG, logInfo2);
    }

    /**
     * Does nothing unless pageFrameUrl passes isLoadableUrl. routerUrl is set before loadUrl
     * because a local bundle's base URL is built from it. The forced flag can be set after loadUrl
     * because the engine's page callbacks arrive later; it makes the coming onPageFinished run
     * onSHYPageFinished.
     */
    public void loadPageWithRouter(String router) {
        if (isLoadableUrl(pageFrameUrl)) {
            routerUrl = router;
            loadUrl(pageFrameUrl);
            forceLoadPage();
        }
    }

    /**
     * The URL is first rewritten by DomainMigrationUtil.urlCheck. Engine-handled schemes go
     * straight to the engine. Any other value is treated as a local bundle path, read into memory
     * and loaded as page content against getBaseUrl(), so relative links resolve against the web
     * domain. Any Throwable is logged and reported instead of being thrown to the caller.
     */
    @Override
    public void loadUrl(String url) {
        String checkedUrl = DomainMigrationUtil.INSTANCE.urlCheck(url);
        SHYLog.debug("SHYWebView", "doLoadUrl begin url:" + checkedUrl);

        long loadStart = System.currentTimeMillis();
        try {
            // javascript: URLs take this branch too, so they also set loadUrlCalled.
            if (checkedUrl.startsWith("http://") || checkedUrl.startsWith("https://") || checkedUrl.startsWith("javascript:")) {
                loadUrlCalled = true;
                super.loadUrl(checkedUrl);
            } else {
                // The file-read timings and the package size are recorded even when the read
                // fails; the size is 0 for an empty result.
                statistics.localBundleLoadBegin = loadStart;
                String bundleContent = readBundleFile(checkedUrl);
                statistics.localBundleLoadEnd = System.currentTimeMillis();
                if (TextUtils.isEmpty(bundleContent)) {
                    statistics.localPackageSize = 0;
                } else {
                    statistics.localPackageSize = bundleContent.length();
                }

                PLog.log(PLogTag.SHY_LOG, "开始加载 loadSHYUrl 读取本地bundle url:" + checkedUrl+ " size："+statistics.localPackageSize+getCommonLogDataStr());

                // An empty or unreadable bundle is passed to checkBundleAndDelete together with
                // the frame URL and appId, is reported, and is not loaded. loadUrlCalled stays
                // false.
                if (TextUtils.isEmpty(bundleContent)) {
                    SHYHelper.checkBundleAndDelete(pageFrameUrl, appId);
                    SHYBeaconReport.INSTANCE.reportReadBundleException(appId, 0, loadStart, System.currentTimeMillis(), checkedUrl);
                    return;
                }
                statistics.bundleApiLoadBegin = System.currentTimeMillis();
                loadUrlCalled = true;
                // MIME type, encoding and history URL are passed as null. A null base URL from
                // getBaseUrl is passed through unchanged.
                loadDataWithBaseURL(getBaseUrl(), bundleContent, null, null, null);
                statistics.bundleApiLoadEnd = System.currentTimeMillis();
                SHYLog.debug("SHYWebView", "doLoadUrl end url:" + checkedUrl);
            }
        } catch (Throwable throwable) {
            // The exception is logged and reported with the rewritten URL and the appId.
            throwable.printStackTrace();
            PLog.e(PLogTag.SHY_LOG, "开始加载loadSHYUrl 异常 url:" + checkedUrl + " 异常信息：" + throwable.getMessage());
            SHYBeaconReport.INSTANCE.reportWebLoadUrlException(appId, 0, loadStart, System.currentTimeMillis(), "loadSHYUrl 异常 exception:" + throwable.getMessage() + " url:" + checkedUrl);
        }

    }

    private String readBundleFile(String path) {
        SHYLog.debug("SHYWebView", "readBundleFile path:" + path);
        String data = null;
        if (path.contains("android_asset")) {
            String[] parts = path.split("android_asset/");
            if (parts.length > 1) {
                data = SHYUtils.readAssetFile(activityContext, parts[1]);
            }
        } else {
            String clean = path.replace("file://", "");

            if(TPFileSysUtil.readDataFromFile(clean)!=null){
                data = new String(TPFileSysUtil.readDataFromFile(clean));
            }

        }
        SHYLog.debug("SHYWebView", "readBundleFile data:" + data);
        return data;
    }

    /**
     * Accepts http, https, javascript: and android_asset URLs outright, plus file URLs under the
     * app's own data directory that contain no "..". Every URL is rejected while the application
     * context is unset.
     */
    private boolean isLoadableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (PConfigurationCore.sApplicationContext == null) {
            return false;
        }
        String dataDir = PConfigurationCore.sApplicationContext.getFilesDir().getParentFile().getAbsolutePath();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        } else if (url.startsWith("file:///android_asset")) {
            return true;
        } else if (url.startsWith("javascript:")) {
            return true;
        } else if (url.startsWith("file://" + dataDir) && !url.contains("..")) {
            return true;
        } else if (url.startsWith("file:///data/data/" + PConfigurationCore.sApplicationContext.getPackageName()) && !url.contains("..")) {
            return true;
        }
        return false;
    }

    public boolean isLoadUrlCalled() {
        return loadUrlCalled;
    }

    public void setSHYCommonCallBack(ISHYCommonCallBack callback) {
        this.commonCallBack = callback;
    }

    public void clearCommonCallBack() {
        commonCallBack = null;
    }

    /**
     * Returns the same id as getNodeId, under the name used by non-bridge callers.
     */
    public String getNodeID() {
        return nodeId;
    }

    public boolean isPreLoadPageFinished() {
        return preLoadPageFinished;
    }

    /**
     * Only sets the flag. It takes effect at the next onPageFinished.
     */
    public void forceLoadPage() {
        loadPageForced = true;
    }

    /**
     * initViews calls this, so a re-initialised view starts with no preload or forced-load state.
     */
    public void resetLoadState() {
        preLoadPageFinished = false;
        loadPageForced = false;
    }

    /**
     * Without a context or settings this returns at once and leaves nodeId and the bridge objects
     * as they were, which on first construction means null. Each full run replaces the node id,
     * the JS interface wrapper, the evaluator, the WebViewClient and the chrome extension, so the
     * view gets a new identity on the bridge.
     */
    private void initViews() {
        if (activityContext == null || getSettings() == null) {
            return;
        }
        enableWebDebugging();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setCacheMode(2);
        // Fixed at 100 so the engine does not rescale the page text.
        getSettings().setTextZoom(100);
        // These interface names are removed so page script cannot call them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        // Appends the app version token to the engine's default user agent.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " qqstock/" + PConfigurationCore.sAppVersion);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setVerticalScrollBarEnabled(false);
        // Null when the engine extension is unavailable. Otherwise the vertical scrollbar track
        // drawable is removed.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalTrackDrawable(null);
        }
        resetLoadState();
        // A new id is taken on every run, and the node is registered under it before the wrapper
        // and evaluator are built with it.
        nodeId = SHYJSBridge.getInstance().nextId();
        SHYLog.debug("SHYWebView", "initViews_mModeID:" + nodeId);
        SHYJSBridge.getInstance().registerNode(nodeId, this);
        // Any previous wrapper is reset before a new one replaces it under the same StockJSCore
        // name.
        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.reset();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            jsInterfaceWrapper = new SHYJSInterfaceWrapper(nodeId, activityContext, this);
            jsInterfaceWrapper.updateSHYWebview(this);
            addJavascriptInterface(jsInterfaceWrapper, "StockJSCore");
        }
        jsEvaluator = new SHYJSCoreJSEvalute(this, activityContext);
        jsEvaluator.updateSHYWebview(this);
        // Routing: stock: links open stock details, the second custom scheme goes to SHYJumpTemp,
        // http and https load normally, and any other scheme is handed to the system as a VIEW
        // intent.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                Uri uri = Uri.parse(url);
                List<String> paths = uri.getPathSegments();
                BaseStockData item = new BaseStockData();
                if ("stock".equals(uri.getScheme())) {
                    item.mStockCode = new StockCode(uri.getHost());
                    if (!paths.isEmpty()) {
                        item.mStockName = paths.get(0);
                    }
                    MDMG.getComponent(ISmartBoxComponent.class).queryBaseStockData(item, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                        @Override
                        public void result_queryBaseStockData(int error, BaseStockData baseStockData) {
                            // Error code 0 reports the found stock and opens it as a one-item
                            // detail list starting at index 0. Any other code shows a toast on the
                            // view instead.
                            if (error == 0) {
                                MDMG.getBossReportComponent().reportEvent("stock_detail_from_keyword", "stockid", baseStockData.mStockCode.toString(4));
                                Bundle stockBundle = new Bundle();
                                ArrayList stockList = new ArrayList();
                                stockList.add(baseStockData);
                                stockBundle.putSerializable("simpledatalist", stockList);
                                stockBundle.putInt("current", 0);
                                stockBundle.putString("offsite_fund_pre_page", "com.tencent.shy.news_zixuangu/index");
                                // activityContext is cast to Activity here, so the lookup has to
                                // answer while the view belongs to an activity.
                                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) activityContext, "qqstock://StockDetail", stockBundle);
                            } else {
                                TPToast.showToast(wv, "股票格式不正确");
                            }
                        }
                    });

                    return true;
                } else if ("qqstock".equals(uri.getScheme())) {
                    // If the jump fails, a navigation failure is reported and false is returned,
                    // which leaves the engine to load the URL itself.
                    boolean jumped = SHYJumpTemp.jump(activityContext, uri);
                    if (!jumped) {

                        int progress = getProgress();
                        long pageCreateTime = statistics != null ? statistics.pageStartTime : -1;
                        long reportTime = System.currentTimeMillis();
                        // Time from page creation to the end of the native load: pageStartTime
                        // 1000 and nativeWebViewLoadEnd 1800 give 800. Both values are -1 only
                        // when statistics is null.
                        long timeConsuming = statistics != null ?  statistics.nativeWebViewLoadEnd - statistics.pageStartTime : -1;
                        SHYBeaconReport.INSTANCE.reportNavigateFailed(appId, routerUrl, progress, pageCreateTime, reportTime, timeConsuming, "shouldOverrideUrlLoading跳转失败 url:" + url);
                    }
                    return jumped;
                } else {
                    String scheme = uri.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        return super.shouldOverrideUrlLoading(wv, url);
                    } else {
                        // BROWSABLE is added and the component and selector are cleared before
                        // launch. A missing handler app is caught. True is returned either way,
                        // including when activityContext is null, so the engine never tries the
                        // scheme itself.
                        final Intent intent;
                        try {
                            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (activityContext != null) {
                                activityContext.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                statistics.onPageStartedTime = System.currentTimeMillis();
                if (pageListener != null) {
                    pageListener.onWebViewReady();
                }
                pageStartTime = System.currentTimeMillis();
                // rendered is reset so the render data is sent again for each new page. This
                // callback stamps both the statistics start and the private pageStartTime used in
                // the setReportParams durations.
                rendered = false;

                PLog.log(PLogTag.SHY_LOG, "开始加载 onPageStarted "+getCommonLogDataStr());

                SHYLog.debug("SHYWebView", "onPageStarted!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + pageStartTime);
            }

            @Override
            public void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);
                // The title is set first, before timing and load state are handled.
                updateDocumentTitle();

                PLog.log(PLogTag.SHY_LOG, "开始加载 onPageFinished "+getCommonLogDataStr());

                statistics.onPageFinishedTime = System.currentTimeMillis();
                statistics.nativeWebViewLoadEnd = System.currentTimeMillis();

                if (pageListener != null) {
                    pageListener.onWebViewReleased();
                }
                pageFinishTime = System.currentTimeMillis();
                SHYLog.debug("SHYWebView", "onPageFinished!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + pageFinishTime + " url:" + url);
                // Example: createTime 1000, initViewFinishTime 1200, pageStartTime 1500 and
                // pageFinishTime 2300 give initViewTime 200, initViewToPageStratTime 300 and
                // totalTimeConsuming 1300. The event name is not cleared afterwards.
                if (!TextUtils.isEmpty(pendingReportEvent)) {
                    Properties properties = new Properties();
                    if (appId != null) {
                        properties.put("packageName", appId);
                    }
                    if (routerUrl != null) {
                        properties.put("routerUrl", routerUrl);
                    }
                    properties.put("initViewTime", initViewFinishTime - createTime);
                    properties.put("initViewToPageStratTime", pageStartTime - initViewFinishTime);
                    properties.put("totalTimeConsuming", pageFinishTime - createTime);
                    MDMG.getBossReportComponent().reportEvent(pendingReportEvent, properties);
                }

                // Guarded by hasLoggedFinish, so only the first finish on this view schedules the
                // statistics task.
                reportLoadStatistics();

                // A forced load ends in onSHYPageFinished whatever the URL. Otherwise, a finish of
                // pageFrameUrl marks the frame as preloaded, and about:blank on a preload-enabled
                // frame is only logged.
                if (loadPageForced) {
                    SHYLog.trace("SHYWebView", "onPageFinished_system_callback_mLoadPageForced:" + loadPageForced + " url:" + url);
                    onSHYPageFinished();
                    loadPageForced = false;
                } else {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.equals(pageFrameUrl)) {
                        preLoadPageFinished = true;
                        SHYLog.trace("SHYWebView", "onPageFinished_system_callback_mPreLoadPageFinished:" + preLoadPageFinished + "; url:" + url);
                    } else if (url.equals("about:blank") && SHYWebViewPool.getInstance().isPreLoadEnabled(pageFrameUrl)) {
                        SHYLog.trace("SHYWebView", "onPageFinished_system_callback_preLoadUrl url:" + url);
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                SHYLog.trace("SHYWebView", "shouldInterceptRequest s:" + s);
                // URLs starting with the web domain prefix are always offered to the pool. Other
                // URLs are offered only when interceptResource is on and they contain the domain.
                // A null response from the pool falls back to default loading.
                if (s.startsWith("https://webapp.example") || isFinanceInterceptable(s)) {
                    WebResourceResponse response = SHYWebViewPool.getInstance().interceptRequest(appId, s);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String desc, String failingUrl) {
                super.onReceivedError(webView, errorCode, desc, failingUrl);

                String errInfo = "onReceivedError errorCode:" + errorCode + " description:" + desc + " failingUrl:" + failingUrl;
                SHYLog.trace("SHYWebView", errInfo);

                PLog.e(PLogTag.SHY_LOG, errInfo + getCommonLogDataStr());
                // This older error callback also forces the view visible. The request-based
                // variant below only logs and reports.
                setVisibility(View.VISIBLE);

                SHYBeaconReport.INSTANCE.reportWebReceivedError(appId, routerUrl, webView.getProgress(), statistics.pageStartTime, System.currentTimeMillis(), errInfo);
            }


            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                String errInfo = "onReceivedError errorCode:" + webResourceError.getErrorCode() + " description:" + webResourceError.getDescription() + " failingUrl:" + webResourceRequest.getUrl();

                PLog.e(PLogTag.SHY_LOG, errInfo + getCommonLogDataStr());

                SHYBeaconReport.INSTANCE.reportWebReceivedError(appId, routerUrl, webView.getProgress(), statistics.pageStartTime, System.currentTimeMillis(), errInfo);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // didCrash true gives "process_crash". Otherwise, including a null detail, the log
                // shows an empty type and the Beacon event says "out_of_memory".
                PLog.e(PLogTag.SHY_LOG, "onRenderProcessGone goneType:" + (detail != null && detail.didCrash() ? "process_crash" : "")+getCommonLogDataStr());

                // The Beacon event is built only on API 26 and later. Module and route fall back
                // to "H5_SHY_PAGE" and pageFrameUrl when appId is empty.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    BeaconEvent event = BeaconEvent.builder()
                            .withAppKey("YOUR_BEACON_APP_KEY")
                            .withCode("webview_onRenderProcessGone")
                            .withParams("pageStack", TPActivityUtil.getSingleton().getActivityStackPath())
                            .withParams("curPage", TPActivityUtil.getSingleton().getTopActivityName())
                            .withParams("goneType", (detail != null && detail.didCrash()) ? "process_crash" : "out_of_memory")
                            .withParams("status", TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false) ? "appOnForeground" : "appOnBackGround")
                            .withParams("terminatePageType", "SHY")
                            .withParams("currentModuleName", TextUtils.isEmpty(appId) ? "H5_SHY_PAGE" : appId)
                            .withParams("currentRoute", TextUtils.isEmpty(appId) ? pageFrameUrl : routerUrl)
                            .build();
                    BeaconReport.getInstance().report(event);
                }

                return super.onRenderProcessGone(view, detail);
            }
        });

        // Most callbacks of this extension are empty or return null or false; onPermissionRequest
        // is the only one with behaviour.
        setWebChromeClientExtension(new IX5WebChromeClientExtension() {
            @Override
            public Object getX5WebChromeClientInstance() {
                return null;
            }

            @Override
            public View getVideoLoadingProgressView() {
                return null;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri[]> uriValueCallback, String s, String s1) {

            }

            // Grants only what the user allowed. Both bits requested give a combined grant of 6 (4
            // | 2) once both permissions succeed, and a single bit gives 4 or 2. Any denial shows
            // a settings hint and grants 0, and with neither bit set 0 is granted at once. The
            // method always returns true, so it claims every request.
            @Override
            public boolean onPermissionRequest(final String s, long l, final MediaAccessPermissionsCallback mediaAccessPermissionsCallback) {
                // resource bits: 4 = audio capture, 2 = video capture
                boolean audioRequested = ((4L & l) != 0) ? true : false;
                boolean videoRequested = ((l & 2L) != 0) ? true : false;
                // Example: l = 6 takes this branch, l = 4 falls to the audio branch, and l = 1
                // reaches the final grant of 0.
                if (audioRequested == true && videoRequested == true) {
                    SoulPermissionUtils.getInstance().requestPermissions(Permissions.build("android.permission.RECORD_AUDIO", "android.permission.CAMERA"), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] soulPermissions1) {
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 6L, true);
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] soulPermissions1) {
                            showAlertDialog("请在手机“设置-应用权限管理-行情助手”中打开录麦克风和摄像头使用权限。");
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 0, true);
                            }
                        }
                    }, true);

                } else if (audioRequested == true) {
                    SoulPermissionUtils.getInstance().requestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 4L, true);
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            showAlertDialog("请在手机“设置-应用权限管理-行情助手”中打开录麦克风使用权限。");
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 0, true);
                            }
                        }
                    }, true, SoulPermissionUtils.PermissionScene.ASK_YB);
                } else if (videoRequested == true) {
                    SoulPermissionUtils.getInstance().requestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 2L, true);
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            showAlertDialog("请在手机“设置-应用权限管理-行情助手”中打开摄像头使用权限。");
                            if (mediaAccessPermissionsCallback != null) {
                                mediaAccessPermissionsCallback.invoke(s, 0, true);
                            }
                        }
                    }, true);

                } else {
                    if (mediaAccessPermissionsCallback != null) {
                        mediaAccessPermissionsCallback.invoke(s, 0, true);
                    }
                }
                return true;
            }

            @Override
            public boolean onAddFavorite(IX5WebViewExtension iX5WebViewExtension, String s, String s1, JsResult jsResult) {
                return false;
            }

            @Override
            public void onBackforwardFinished(int i) {

            }

            @Override
            public boolean onSavePassword(ValueCallback<String> valueCallback, String s, String s1, String s2, String s3, String s4, boolean b) {
                return false;
            }

            @Override
            public boolean onSavePassword(String s, String s1, String s2, boolean b, Message message) {
                return false;
            }

            @Override
            public void jsRequestFullScreen() {

            }

            @Override
            public void h5videoRequestFullScreen(String s) {

            }

            @Override
            public void jsExitFullScreen() {

            }

            @Override
            public void h5videoExitFullScreen(String s) {

            }

            @Override
            public void acquireWakeLock() {

            }

            @Override
            public void releaseWakeLock() {

            }

            @Override
            public void onColorModeChanged(long l) {

            }

            @Override
            public void onHitTestResultFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult) {

            }

            @Override
            public void onHitTestResultForPluginFinished(IX5WebViewExtension iX5WebViewExtension, IX5WebViewBase.HitTestResult hitTestResult, Bundle bundle) {

            }

            @Override
            public void onPrintPage() {

            }

            @Override
            public void onAllMetaDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

            }

            @Override
            public void onPrepareX5ReadPageDataFinished(IX5WebViewExtension iX5WebViewExtension, HashMap<String, String> hashMap) {

            }

            @Override
            public void onX5ReadModeAvailableChecked(HashMap<String, String> hashMap) {

            }

            @Override
            public void onPromptNotScalable(IX5WebViewExtension iX5WebViewExtension) {

            }

            @Override
            public void onPromptScaleSaved(IX5WebViewExtension iX5WebViewExtension) {

            }

            @Override
            public boolean onPageNotResponding(Runnable runnable) {
                return false;
            }

            @Override
            public Object onMiscCallBack(String s, Bundle bundle) {
                return null;
            }

            @Override
            public Context getApplicationContex() {
                return null;
            }

            @Override
            public void requestFullScreenFlash() {

            }

            @Override
            public void exitFullScreenFlash() {

            }

            @Override
            public void addFlashView(View view, ViewGroup.LayoutParams layoutParams) {

            }
        });
    }

    /**
     * The dialog is shown only while activityContext is set, but it is built on getContext(), the
     * context the view was constructed with.
     */
    private void showAlertDialog(String s) {
        if(activityContext!=null){
            new PureTextDialogBuilder.Builder(getContext(), false, ContentStyle.MultiLine, BottomMenuStyle.Single)
                    .setContentStr(s).setCenterBtnStr("确定")
                    .setCancelable(true)
                    .build().build().show();
        }
    }

    /**
     * Returns at once after the first run. The properties are built on a background thread, where
     * the package version is read from SHYPackageDBManager. hasDownload is "1" if
     * reportDownloadStatus has already run. The flag is set right after scheduling, on the
     * caller's thread.
     */
    private void reportLoadStatistics() {
        if (statistics.hasLoggedFinish) {
            return;
        }
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<Properties>() {
            @Override
            protected Properties doWork() throws Exception {
                Properties statData = new Properties();
                statData.put("createTime", statistics.pageStartTime);
                statData.put("loadTime", statistics.nativeWebViewLoadBegin);
                statData.put("loadFinish", statistics.nativeWebViewLoadEnd);
                statData.put("hasDownload", statistics.hasLoggedStart ? "1" : "0");

                if (TextUtils.isEmpty(appId)) {
                    statData.put("url", getPageFrameUrl());
                } else {
                    statData.put("packageName", appId);
                    statData.put("packageVersion", SHYPackageDBManager.shared().getSHYPackageVersionCode(appId));
                }
                if (routerUrl != null) {
                    statData.put("pathName", routerUrl);
                }
                return statData;
            }

            @Override
            protected void onCompletion(Properties result, Throwable error, boolean isCancelled) {
            }
        });

        statistics.hasLoggedFinish = true;
    }

    /**
     * Sets document.title to appId and routerUrl joined by a slash, so "a.b" and "index" give
     * "a.b/index". The script's result is ignored.
     */
    private void updateDocumentTitle() {
        evaluateJavascript(String.format("document.title = \"%s/%s\"", appId, routerUrl), new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleResult(value);
            }

            public void handleResult(String ret) {

            }
        });
    }

    /**
     * For allowed modules, the page is told that a long-press menu opened, and each item's click
     * also sends the item's title to the page. Returning false from the listener lets the item's
     * own action still run.
     */
    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionModeForChild(originalView, callback, type);
        if (SHYUtils.isAllowedInPublishMode(appId)) {
            subscribeLongClickMenu();
            Menu menu = mode.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        sendLongClickMenuItem(item.getTitle().toString());
                        return false;
                    }
                });
            }
        }
        return mode;
    }

    /**
     * Runs only when the engine extension exists and the module is allowed. The long-press popup
     * is replaced by selection mode, posted so it starts after the callback returns, and selection
     * events go to SHYWebViewSelectionInterface.
     */
    public void initSelectionListener() {
        final IX5WebViewExtension ext = getX5WebViewExtension();
        if (ext != null &&
                SHYUtils.isAllowedInPublishMode(appId)) {
            ext.setWebViewClientExtension(new ProxyWebViewClientExtension() {
                @Override
                public boolean onShowLongClickPopupMenu() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ext.enterSelectionMode(false);
                        }
                    });
                    return true;
                }
            });
            ext.setSelectListener(new SHYWebViewSelectionInterface(this));
        }
    }

    private void subscribeLongClickMenu() {
        jsEvaluator.subscribeHandler(nodeId, "onShowLongClickPopupMenu", "{}", nodeId);
    }

    /**
     * Sends {"item": title} as onClickLongClickPopupMenu. If building the JSON fails, whatever was
     * built is still sent.
     */
    private void sendLongClickMenuItem(String itemTitle) {
        JSONObject json = new JSONObject();
        try {
            json.put("item", itemTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsEvaluator.subscribeHandler(nodeId, "onClickLongClickPopupMenu", json.toString(), nodeId);
    }

    /**
     * Null URLs are never intercepted by this rule.
     */
    private boolean isFinanceInterceptable(String url) {
        return interceptResource && url != null && url.contains("webapp.example");
    }

    /**
     * Runs the full setup again, including a new node id and new bridge objects.
     */
    public void reInitViews() {
        initViews();
    }

    /**
     * Pushes the current activityContext into the wrapper and the evaluator so their later work
     * uses the newest activity. Does nothing without a context or settings.
     */
    public void updateActivityContext() {
        if (activityContext == null || getSettings() == null) {
            return;
        }
        enableWebDebugging();
        if (jsInterfaceWrapper != null) {
            jsInterfaceWrapper.updateActivityContext(activityContext);
        }
        if (jsEvaluator != null) {
            jsEvaluator.updateActivityContext(activityContext);
        }
    }

    /**
     * Turns on remote content debugging only in non-publish builds on API 19 and later, and only
     * once a context is set.
     */
    private void enableWebDebugging() {
        if (activityContext == null) {
            return;
        }
        if (!PConfigurationCore.mIsPublishMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Called after a forced load finishes. Like the two methods below, it leads into
     * renderIfNeeded, so whichever arrives first after a page start sends the render data.
     */
    public void onSHYPageFinished() {
        SHYLog.trace("SHYWebView", "onSHYPageFinished_mNodeID:" + nodeId + "; mRouterUrl:" + routerUrl + "; mActivityContextUsed:" + activityContextUsed);
        renderIfNeeded();
    }

    /**
     * The render start is stamped before the render attempt.
     */
    public void onWebviewJsLoaded() {
        statistics.h5RenderBegin = System.currentTimeMillis();
        SHYLog.trace("SHYWebView", "webviewJsLoadedEnd_mNodeID:" + nodeId + "; mRouterUrl:" + routerUrl + "; mActivityContextUsed:" + activityContextUsed);
        renderIfNeeded();
    }
    /**
     * With an eventName, the message goes to reportBeaconEvent. Otherwise the statistics are
     * completed and every key of the message is merged as a long: {"fcp":320} adds fcp=320, and a
     * non-numeric value adds 0. Bad JSON is caught, and the render attempt below still runs.
     */
    public void onWebviewRenderEnd(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String eventName = jsonObject.optString("eventName");
            if (!TextUtils.isEmpty(eventName)) {
                reportBeaconEvent(eventName);
            } else {
                statistics.packageName = appId;
                statistics.router = routerUrl;
                statistics.h5RenderEnd = System.currentTimeMillis();
                statistics.pageFinishTime = System.currentTimeMillis();
                statistics.computePageTotalTime();
                Properties statData = statistics.toProperties();
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String k = (String) keys.next();
                    long v = jsonObject.optLong(k);
                    statData.put(k, v);
                }
                MDMG.getBossReportComponent().reportEvent("SHY_TIME_STATISTICS", statData);
                SHYLog.trace("SHYWebView", "webviewRenderEnd: mAPPId: " + appId + " mRouter:" + routerUrl + " timeStatistics: " + statData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SHYLog.trace("SHYWebView", "webviewRenderEnd:" + nodeId + "; mRouterUrl:" + routerUrl + "; mActivityContextUsed:" + activityContextUsed);
        renderIfNeeded();
    }

    /**
     * Reports the event twice. The Beacon copy carries renderFinishTime = now -
     * statistics.pageStartTime, so 5000 - 3200 gives "1800". The other goes to
     * MDMG.getBossReportComponent() from a background task whose loadFinish is the time the task
     * runs.
     */
    private void reportBeaconEvent(final String reportEvent) {
        BeaconEvent event = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode(reportEvent)
                .withParams("pageStack", TPActivityUtil.getSingleton().getActivityStackPath())
                .withParams("curPage", TPActivityUtil.getSingleton().getTopActivityName())
                .withParams("status", TPMmkvUtil.getMultiProcessBoolean("is_app_foreword", false) ? "appOnForeground" : "appOnBackGround")
                .withParams("currentModuleName", TextUtils.isEmpty(appId) ? "H5_SHY_PAGE" : appId)
                .withParams("currentRoute", TextUtils.isEmpty(appId) ? pageFrameUrl : routerUrl)
                .withParams("renderFinishTime", String.valueOf(System.currentTimeMillis() - statistics.pageStartTime))
                .withParams("hasDownload", statistics.hasLoggedStart ? "1" : "0")
                .build();
        BeaconReport.getInstance().report(event);

        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<Properties>() {
            @Override
            protected Properties doWork() throws Exception {
                Properties statData = new Properties();
                statData.put("createTime", statistics.pageStartTime);
                statData.put("loadTime", statistics.nativeWebViewLoadBegin);
                statData.put("loadFinish", System.currentTimeMillis());
                statData.put("hasDownload", statistics.hasLoggedStart ? "1" : "0");

                if (TextUtils.isEmpty(appId)) {
                    statData.put("url", getPageFrameUrl());
                } else {
                    statData.put("packageName", appId);
                    statData.put("packageVersion", SHYPackageDBManager.shared().getSHYPackageVersionCode(appId));
                }
                if (routerUrl != null) {
                    statData.put("pathName", routerUrl);
                }
                return statData;
            }

            @Override
            protected void onCompletion(Properties result, Throwable error, boolean isCancelled) {
                if (result != null) {
                    MDMG.getBossReportComponent().reportEvent(reportEvent, result);
                }
            }
        });
    }

    private void initStatistics() {
        statistics = new SHYStatistics();
    }

    public SHYStatistics getShyStatistics() {
        return statistics;
    }

    /**
     * Writes statistics.pageStartTime, not the private pageStartTime that onPageStarted sets.
     * Reports measured from page creation read this value.
     */
    public void setCreateTime(long time) {
        statistics.pageStartTime = time;
    }

    /** The event reported when the page finishes, with the page's create and view-ready times. */
    public void setReportParams(String event, long createT, long initViewsEndT) {
        // An empty event name makes onPageFinished skip this report.
        pendingReportEvent = event;
        createTime = createT;
        initViewFinishTime = initViewsEndT;
    }

    /**
     * Once the page has rendered, nothing is sent until onPageStarted clears the flag.
     */
    private void renderIfNeeded() {
        if (rendered) {
            return;
        }
        notifyJsRenderReady();
    }
    /**
     * activityContextUsed is set first so the check below passes whenever an evaluator exists and
     * later evaluateJavascript2 calls are accepted. Load time is now minus loadUrlTime, so 10450 -
     * 10000 sends "450". If loadPage never ran, loadUrlTime is 0 and the value equals the current
     * epoch time. The route call comes after the node id, system and module data.
     */
    public void notifyJsRenderReady() {
        activityContextUsed = true;
        if (jsEvaluator != null && activityContextUsed) {
            final long loadTime = System.currentTimeMillis() - loadUrlTime;
            jsEvaluator.addWebviewCreateTimestampHandler("" + loadUrlTime);
            jsEvaluator.addWebviewLoadTimeHandler("" + loadTime);
            jsEvaluator.addNodeIDHandler(nodeId);
            jsEvaluator.appSystemInfoHandler();
            jsEvaluator.appModuleNameHandler(appId);
            jsEvaluator.appModuleVersionHandler(appId);
            jsEvaluator.appStatusHeightHandler();
            if (sendAppRenderToFront) {
                jsEvaluator.appRenderHandler(routerUrl);
            }
            statistics.nativeWebViewSetRender = System.currentTimeMillis();
            // Without an evaluator this line is never reached, so a later trigger can still send
            // the render data.
            rendered = true;
            if (pageVisible) {
                notifyPageVisible("webview");
                SHYLog.debug("SHYWebView", "onPageVisible:" + pageFrameUrl);
            }
        }
    }

    public boolean isRendered() {
        return rendered;
    }

    /**
     * From here down, events use this view's nodeId as both source and target, and are dropped
     * while the evaluator is null.
     */
    public void notifyPullDownRefresh() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onPullDownRefresh", null, nodeId);
    }

    public void notifyPullUpRefresh() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onPullUpRefresh", null, nodeId);
    }

    /**
     * Payload is {"state":"success"}.
     */
    public void notifyFunctionButtonClick() {
        if (jsEvaluator == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("state", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsEvaluator.subscribeHandler(nodeId, "onFunctionButtonClick", json.toString(), nodeId);
    }

    /**
     * transmitParam is inserted unquoted, so it must already be JSON: info "user" with {"id":1}
     * sends {"state":"success","user":{"id":1}}. An empty info or param sends nothing.
     */
    public void transmitInfo(String info, String transmitParam) {
        if (jsEvaluator == null || TextUtils.isEmpty(transmitParam) || TextUtils.isEmpty(info)) {
            return;
        }
        String result = "{\"state\":\"success\"," + "\"" + info + "\":" + transmitParam + "}";
        jsEvaluator.subscribeHandler(nodeId, "transmitInfo", result, nodeId);
    }

    /**
     * Includes the current skin name from SkinConfig as theme.
     */
    public void notifyThemeChange() {
        if (jsEvaluator == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("state", "success");
            json.put("theme", SkinConfig.getSkinName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsEvaluator.subscribeHandler(nodeId, "onThemeChange", json.toString(), nodeId);
    }


    /**
     * Payload is the show-mode JSON from BaseUtilsRunningStatus, read at the time the event is
     * sent.
     */
    public void notifyFlucShowChange() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onFlucShowChange", BaseUtilsRunningStatus.getShowModeJson(), nodeId);
    }

    public void checkJsEvaluator(String data) {
        if(jsEvaluator==null){

        }
    }

    public void notifyDownLoadingState(boolean downLoading) {
        if (jsEvaluator == null) {
            return;
        }
        // For example, true sends {"downLoadState":true}.
        String result = "{\"downLoadState\":" + downLoading + "}";
        jsEvaluator.subscribeHandler(nodeId, "onDownLoadingState", result, nodeId);
    }

    public void notifyNetworkStatusChange() {
        if (jsEvaluator == null) {
            return;
        }
        // The network JSON is built by AppRunningStatus from activityContext.
        jsEvaluator.subscribeHandler(nodeId, "onNetworkStatusChange", AppRunningStatus.getNetworkStatusChangeJS(activityContext), nodeId);
    }

    public void notifyPageVisible(String type) {
        if (jsEvaluator == null) {
            return;
        }
        // type tells the page where the event came from: onPageShown sends "page" and the render
        // path sends "webview".
        String dataJson = String.format("{\"state\":\"success\",\"type\":\"%s\"}", type);
        jsEvaluator.subscribeHandler(nodeId, "onPageVisible", dataJson, nodeId);
        SHYLog.debug("SHYWebView", "onPageVisible_mNodeID:" + nodeId);
    }

    /**
     * Pixel values become density-independent units, so extraY 840 at density 3.0 gives height
     * 280.0. The original application density is used unless it is not positive, in which case
     * TPJarEnv.density is used. Calls within 50 ms replace one another, so only the last one
     * reaches the page.
     */
    public void notifyKeyboardHeightChange(int originX, int originY, int extraX, int extraY) {
        if (jsEvaluator == null) {
            return;
        }
        float density = TPApkUtil.getOriginApplicationDensity();
        if (density <= 0) {
            density = TPJarEnv.density;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("width", (float) extraX / density);
            json.put("height", (float) extraY / density);
            json.put("x", (float) originX / density);
            json.put("y", (float) originY / density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String params = json.toString();
        if (keyboardHeightRunnable != null) {
            mainHandler.removeCallbacks(keyboardHeightRunnable);
        }
        keyboardHeightRunnable = new Runnable() {
            @Override
            public void run() {
                jsEvaluator.subscribeHandler(nodeId, "onKeyboardHeightChange", params, nodeId);
            }
        };
        mainHandler.postDelayed(keyboardHeightRunnable, 50);
    }

    public void notifyCommentButtonClick() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onCommentButtonClick", "{\"state\":\"success\"}", nodeId);
    }

    public void notifyFavouriteButtonClick() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onFavouriteButtonClick", "{\"state\":\"success\"}", nodeId);
    }

    /**
     * The caller chooses the event name, and the payload is always {"state":"success"}.
     */
    public void notifyCustomEvent(String event) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, event, "{\"state\":\"success\"}", nodeId);
    }

    /**
     * The button name is used directly as the event name, with the caller's params as payload.
     */
    @Override
    public void onButtonClick(String buttonName, String params) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, buttonName, params, nodeId);
    }

    /**
     * The forwarders from here on run the host callback on the activity's UI thread. The callback
     * is checked again inside the runnable because clearCommonCallBack may null it before the
     * queued runnable runs.
     */
    @Override
    public void enableIndicator(final boolean flag, final String color) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.enableIndicator(flag, color);
                    }
                }
            });
        }
    }

    /**
     * "black" selects #69738C and any other value #757575. On API 29 and later the color tints the
     * vertical scrollbar thumb, and failures such as a missing drawable are caught. Nothing
     * happens without a context and a host callback.
     */
    @Override
    public void setIndicatorThemeType(String type) {
        if (activityContext == null || commonCallBack == null) {
            return;
        }
        String colorStr = "black".equals(type) ? "#69738C" : "#757575";
        int color = Color.parseColor(colorStr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                Drawable drawable = getView().getVerticalScrollbarThumbDrawable();

                ColorFilter colorFilter = new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_ATOP);
                drawable.setColorFilter(colorFilter);getView().setVerticalScrollbarThumbDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The payload is built from the size string by AppRunningStatus.setTextSizeJS.
     */
    public void notifyFontSizeChange(String size) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onFontSizeChange", AppRunningStatus.setTextSizeJS(size), nodeId);
    }

    public void notifyPageInvisible() {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onPageInvisible", "{\"state\":\"success\"}", nodeId);
        SHYLog.debug("SHYWebView", "onPageInvisible_mNodeID:" + nodeId);
    }

    /**
     * Codes 1281 and 1286 send state "login" and 1285 sends "refresh", each with an empty errMsg,
     * after the same JSON has been passed to LoginComponent.handleLoginResult. Any other code
     * sends {"state":"logout"}.
     */
    public void notifyLoginStateChange(int loginState) {
        if (jsEvaluator == null) {
            return;
        }
        String result;
        switch (loginState) {
            case 1281:
            case 1286:
            case 1285:
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                JSONObject json = new JSONObject();
                try {
                    if (loginState != 1281 &&
                            loginState != 1286) {
                        json.put("state", "refresh");
                    } else {
                        json.put("state", "login");
                    }
                    json.put("errMsg", "");
                    loginComponent.handleLoginResult(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = json.toString();
                break;
            default:
                result = "{\"state\":\"logout\"}";
                break;
        }
        jsEvaluator.subscribeHandler(nodeId, "onLoginStateChange", result, nodeId);
    }

    /**
     * Adds state "success" to the caller's own JSONObject before sending, so the caller sees the
     * change. A JSON failure sends {"state":"fail"} instead.
     */
    public void notifyStockGroupIdChanged(String event, JSONObject json) {
        if (jsEvaluator == null) {
            return;
        }
        String result;
        try {
            json.put("state", "success");
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"state\":\"fail\"}";
        }
        jsEvaluator.subscribeHandler(nodeId, "onStockGroupIdChanged", result, nodeId);
    }

    /**
     * Same as the group-id change, but sent as onRefreshWithStockGroupId.
     */
    public void notifyRefreshWithStockGroupId(String event, JSONObject json) {
        if (jsEvaluator == null) {
            return;
        }
        String result;
        try {
            json.put("state", "success");
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "{\"state\":\"fail\"}";
        }
        jsEvaluator.subscribeHandler(nodeId, "onRefreshWithStockGroupId", result, nodeId);
    }

    /**
     * Null or empty params are replaced by {"state":"success"}.
     */
    public void notifyEventHandler(String event, String params) {
        if (jsEvaluator == null) {
            return;
        }
        String result = "{\"state\":\"success\"}";
        if (params != null && params.length() > 0) {
            result = params;
        }
        jsEvaluator.subscribeHandler(nodeId, event, result, nodeId);
    }


    /**
     * Scripts are dropped when empty, when no context is set, or before activityContextUsed turns
     * true. Evaluation moves to the activity's UI thread; a context that is not an Activity fails
     * the cast, and the catch absorbs that.
     */
    @Override
    public void evaluateJavascript2(final String script, final com.tencent.smtt.sdk.ValueCallback<String> resultCallback) {
        if (TextUtils.isEmpty(script) || activityContext == null || !activityContextUsed) {
            return;
        }
        SHYLog.debug("SHYWebView", "shyEvaluateJavascript " + script);
        try {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, resultCallback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clearCache(true) also removes disk files, and clearing history leaves back navigation empty.
     */
    public void clearWebCache() {
        clearCache(true);
        clearHistory();
    }

    /**
     * Delegates to the evaluator. The log labels callbackId as the node and nodeId as the target.
     */
    @Override
    public void invokeCallbackHandler(String callbackId, String eventName, String params, String nodeId) {
        if (jsEvaluator == null) {
            return;
        }
        SHYLog.trace("SHYWebView", "invokeCallbackHandler nodeID: " + callbackId + " eventName：" + eventName + " targetID：" + nodeId);
        jsEvaluator.invokeCallbackHandler(callbackId, eventName, params, nodeId);
    }

    @Override
    public void subscribeHandler(String nodeId, String eventName, String params, String targetId) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, eventName, params, targetId);
    }

    public void notifySubscribeHandler(String callbackId, String eventName, String params) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.notifycribeHandler(callbackId, eventName, params);
    }

    /**
     * Returns {"requestTaskId":<id>} with the id unquoted, unless the send has already run.
     * runOnUiThread runs at once when called on the UI thread, and then sendRequest's result is
     * returned. From any other thread the send is queued and the default id JSON is returned.
     */
    @Override
    public String createRequestTask(String params) {
        String taskID = SHYRequestTask.getInstance().nextRequestTaskId();
        String ret[] = {"{\"requestTaskId\":" + taskID + "}"};
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != ret && ret.length > 0)
                    ret[0] = SHYRequestTask.getInstance().sendRequest(params, taskID, SHYWebView.this);
            }
        });
        return ret[0];
    }

    /**
     * Results reach the page as onRequestTaskStateChange.
     */
    @Override
    public void onNativeRequestComplete(String result) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(nodeId, "onRequestTaskStateChange", result, nodeId);
    }

    /**
     * Pull-to-refresh requests are forwarded to the host screen, which owns the refresh widgets.
     */
    @Override
    public void enablePullDownRefresh(final boolean enable, final String style) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.enablePullDownRefresh(enable, style);
                    }
                }
            });
        }
    }

    @Override
    public void startPullDownRefresh() {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.startPullDownRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void stopPullDownRefresh() {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.stopPullDownRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void enablePullUpRefresh(final boolean enable) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.enablePullUpRefresh(enable);
                    }
                }
            });
        }
    }

    @Override
    public void stopPullUpRefresh(final boolean hasMore) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.stopPullUpRefresh(hasMore);
                    }
                }
            });
        }
    }

    @Override
    public void updatePullUpText(final String title, final String text) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.updatePullUpText(title, text);
                    }
                }
            });
        }
    }

    /**
     * The title and both lists are passed to the host as given.
     */
    @Override
    public void setTitle(final String title, final ArrayList<String> iconRight, final ArrayList<String> resolveMap) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setTitle(title, iconRight, resolveMap);
                    }
                }
            });
        }
    }

    @Override
    public void setFunctionButton(final String text) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setFunctionButton(text);
                    }
                }
            });
        }
    }

    @Override
    public void setLoadingBar(final String flag) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setLoadingBar(flag);
                    }
                }
            });
        }
    }

    @Override
    public void setShareInfo(final CEachNews2ListItem item) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setShareInfo(item);
                    }
                }
            });
        }
    }

    @Override
    public void setDownLoadingState(final boolean flag) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setDownLoadingState(flag);
                    }
                }
            });
        }
    }


    /**
     * The source is this view's node and the target is the id passed in. The parameter hides the
     * field, hence this.nodeId.
     */
    @Override
    public void onDownLoadFileRequestComplete(String result, String nodeId) {
        if (jsEvaluator == null) {
            return;
        }
        jsEvaluator.subscribeHandler(this.nodeId, "onDownloadFileTaskStateChange", result, nodeId);
    }

    @Override
    public void clearStorage() {
    }

    /**
     * Without a host or context, returns toShowSuccessJson(false). Otherwise the default
     * toShowSuccessJson(true) is replaced by the host's answer only when the call is already on
     * the UI thread, because runOnUiThread runs the runnable at once there.
     */
    @Override
    public String openNetlessPage() {
        if (activityContext != null && commonCallBack != null) {
            String ret[] = {SHYUtils.toShowSuccessJson(true)};
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        ret[0] = commonCallBack.openNetlessPage();
                    }
                }
            });
            return ret[0];
        }
        return SHYUtils.toShowSuccessJson(false);
    }

    /**
     * Works like openNetlessPage, but the default result is toShowSuccessJson(false).
     */
    @Override
    public String hideNetlessPage() {
        if (activityContext != null && commonCallBack != null) {
            final String ret[] = {SHYUtils.toShowSuccessJson(false)};
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == ret || ret.length == 0) {
                        return;
                    }
                    if (commonCallBack != null) {
                        ret[0] = commonCallBack.hideNetlessPage();
                    }
                }
            });
            return ret[0];
        }
        return SHYUtils.toShowSuccessJson(false);
    }

    @Override
    public void setStorageAsync(String key, String data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TPCache.putString(pageFrameUrl + "_" + key, data);
    }

    /**
     * Wraps the stored value in a status envelope. When nothing is stored, putting null removes
     * "data", so the reply holds only status and errMsg. An empty key returns null rather than
     * JSON.
     */
    @Override
    public String getStorageAsync(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String data = TPCache.getString(pageFrameUrl + "_" + key);
        JSONObject json = new JSONObject();
        try {
            json.put("status", "success");
            json.put("errMsg", "");
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void setBottomBar(final SHYBottomBarStyleData styleData, final ArrayList<ShareItemData> dataList, final CEachNews2ListItem shareInfo,
                             final ShareParams shareParams, final boolean showWhite) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setBottomBar(styleData, dataList, shareInfo, shareParams, showWhite);
                    }
                }
            });
        }
    }

    @Override
    public void updateBottomBar(final String commentType, final String commentTitle, final String likeType, final String likeTitle) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.updateBottomBar(commentType, commentTitle, likeType, likeTitle);
                    }
                }
            });
        }
    }

    @Override
    public void updateBottomInputBar(final String input, final String title) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.updateBottomInputBar(input, title);
                    }
                }
            });
        }
    }

    @Override
    public void showBottomBarShareIconAnimation(final String isShare) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.showBottomBarShareIconAnimation(isShare);
                    }
                }
            });
        }
    }

    @Override
    public void updateBottomShareNumber(final int count) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.updateBottomShareNumber(count);
                    }
                }
            });
        }
    }

    @Override
    public void setSystemInfo(final String fontSize) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setSystemInfo(fontSize);
                    }
                }
            });
        }
    }

    /**
     * Lets page script stop parent views from intercepting its touch events.
     */
    @Override
    public void handleJSTouchEventFirst(boolean disallowIntercept) {
        requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Gated on the host callback like the forwarders, but the route is loaded in this view through
     * loadPageWithRouter.
     */
    @Override
    public void redirectTo(final String url) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadPageWithRouter(url);
                }
            });
        }
    }

    @Override
    public void exit(final boolean flag) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.exit(flag);
                    }
                }
            });
        }
    }

    /**
     * The bridge adapters get the event first, and only unhandled events go to the host. In both
     * cases the event is then broadcast with appId as the route and the given encoding flag.
     */
    @Override
    public void notify(final String nodeID, final String eventName, final String params, final String targetID, final boolean urlEncoded) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!jsBridgeManage.invokeNotifyHandler(nodeID, eventName, params, targetID)) {
                        if (commonCallBack != null) {
                            commonCallBack.notify(nodeID, eventName, params, targetID, urlEncoded);
                        }
                    }
                    sendBroadcastWithFlag(appId, eventName, params, urlEncoded);
                }
            });
        }
    }

    @Override
    public void selectStock(final String type, final String param) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.selectStock(type, param);
                    }
                }
            });
        }
    }

    @Override
    public void selectFriend(final String eventName, final String param) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.selectFriend(eventName, param);
                    }
                }
            });
        }
    }

    @Override
    public void selectTopic(final String eventName, final String param) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.selectTopic(eventName, param);
                    }
                }
            });
        }
    }

    @Override
    public void chooseImage(final String successEvent, final String failEvent, final int imageCount, final int imageSize) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.chooseImage(successEvent, failEvent, imageCount, imageSize);
                    }
                }
            });
        }
    }

    @Override
    public void setNavigationBarButtons(final String params) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setNavigationBarButtons(params);
                    }
                }
            });
        }
    }

    /**
     * Reads moduleName, event and isModuleRelated; missing keys give empty strings and false. With
     * isModuleRelated set, the action is built from module and event by buildAction; otherwise the
     * raw event name is used. Malformed JSON is logged and nothing is registered.
     */
    @Override
    public void subscribeNotification(String params) {
        try {
            SHYLog.info("SHYWebView", "subscribeNotification " + params);
            JSONObject json = new JSONObject(params);
            String appId = json.optString("moduleName");
            String eventName = json.optString("event");
            boolean hasModulePrefix = json.optBoolean("isModuleRelated");
            if (hasModulePrefix) {
                eventName = SHYBroadCaseConstant.buildAction(appId, eventName);
            }
            broadcastReceiver.registerForAction(eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSemiEditor(final String nodeId, final String success, final String failed) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.showSemiEditor(nodeId, success, failed);
                    }
                }
            });
        }
    }

    @Override
    public void setWebViewFollowKeyboardChanged(final String state) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setWebViewFollowKeyboardChanged(state);
                    }
                }
            });
        }
    }

    @Override
    public void showKeyboard(final String params) {
        if (activityContext != null && commonCallBack != null && activityContext instanceof Activity) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.showKeyboard(params);
                    }
                }
            });
        }
    }

    @Override
    public void levelTwoRePay(final String nodeId, final String success, final String failed) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.levelTwoRePay(nodeId, success, failed);
                    }
                }
            });
        }
    }

    @Override
    public void purchaseProduct(final String nodeId, final String success, final String failed) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.purchaseProduct(nodeId, success, failed);
                    }
                }
            });
        }
    }

    @Override
    public void setNavigatorAccount(final String imgUrl, final String name, final int state, final boolean shouldFollow) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.setNavigatorAccount(imgUrl, name, state, shouldFollow);
                    }
                }
            });
        }
    }

    /**
     * reportAnalytics params are first enriched by appendAnalyticsParams. An empty result or the
     * SHYASyncInvoke marker skips the immediate callback from here.
     */
    @Override
    public void invokeHandler(String nodeId, String eventName, String params, String callbackId) {
        String paramsInner = params;
        if ("reportAnalytics".equals(eventName)) {
            paramsInner = appendAnalyticsParams(params);
        }
        String result = jsBridgeManage.invokeHandler(nodeId, eventName, paramsInner, callbackId);
        if (!TextUtils.isEmpty(result) && !"SHYASyncInvoke".equals(result)) {
            invokeCallbackHandler(nodeId, eventName, result, callbackId);
        }
    }



    /**
     * Adds an id from the route's query to report data, using a fixed table of module ids and
     * route paths. For the module mapped to topicid/topicId, route "topic-topic?topicId=42" turns
     * {"data":{}} into {"data":{"topicid":"42"}}. Params come back unchanged when a value is
     * empty, no mapping matches, the query lacks the id, data already has the key, or params is
     * not a JSON object.
     */
    private String appendAnalyticsParams(String params) {
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(routerUrl)) {
            return params;
        }
        try {
            Uri uri = Uri.parse("scheme://host/" + routerUrl);
            String path = null;
            // The path is everything before the first '?', or the whole route when there is none.
            if (routerUrl.contains("?")) {
                path = routerUrl.substring(0, routerUrl.indexOf("?"));
            } else {
                path = routerUrl;
            }
            String eventKey = null;
            String idKey = null;
            switch (appId) {
                case "com.tencent.shy.news_subject_zixuangu":
                case "com.tencent.shy.news_zixuangu":
                    if ("index".equals(path)) {
                        eventKey = "newsid";
                        idKey = "id";
                    }
                    break;
                case "com.tencent.shy.stock_wiki":
                    if ("index".equals(path)) {
                        eventKey = "newsid";
                        idKey = "id";
                    }
                    break;
                case "com.tencent.shy.commentSystem":
                    if ("comment-comment".equals(path)) {
                        eventKey = "stockid";
                        idKey = "symbol";
                    } else if ("comment-detail-detail".equals(path)) {
                        eventKey = "postid";
                        idKey = "nid";
                    } else if ("topic-topic".equals(path)) {
                        eventKey = "topicid";
                        idKey = "topicId";
                    }
                    break;
                case "com.tencent.shy.market_overview":
                    if ("relatedEtf".equals(path)) {
                        eventKey = "stockid";
                        idKey = "symbol";
                    }
                    break;
                case "com.tencent.shy.stockcard_strategy":
                    if ("detail".equals(path)) {
                        eventKey = "strategy_id";
                        idKey = "id";
                    }
                    break;
            }
            if (TextUtils.isEmpty(idKey) || TextUtils.isEmpty(eventKey)) {
                return params;
            }
            String symbol = uri.getQueryParameter(idKey);
            if (TextUtils.isEmpty(symbol)) {
                return params;
            }
            JSONObject jsonObject = new JSONObject(params);


            // A missing or non-object data field is replaced by a new empty object.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            if(data.has(eventKey)){
                return params;
            }
            data.put(eventKey, symbol);
            jsonObject.put("data", data);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void show9thBox() {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.show9thBox();
                    }
                }
            });
        }
    }

    @Override
    public void showFullEditor(final String params) {
        if (activityContext != null && commonCallBack != null) {
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonCallBack != null) {
                        commonCallBack.showFullEditor(params);
                    }
                }
            });
        }
    }

    /**
     * Same value as getNodeID, exposed through the bridge interface.
     */
    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public Context getCurrentContext() {
        return activityContext;
    }

    /**
     * Call this before setPageUrlAndRouter so the JS interface wrapper receives the id.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Applies only when the ROM check passes and the module is not in the event list. Scale is
     * density × 100, so density 2.75 gives 275.
     */
    public void applyInitialScale() {
        if (TPRomUtils.checkIsYingyongbaoRom() && !SHYUtils.isInEventList(appId)) {
            setInitialScale((int) (TPJarEnv.density * 100));
        }
    }

    /**
     * Values of zero or less do nothing. 120 with smooth builds
     * "javascript:window.scrollBy({top:120, behavior:'smooth'});", and without smooth
     * "javascript:window.scrollBy(0, 120);". The script goes through evaluateJavascript2, so it is
     * dropped until activityContextUsed is true.
     */
    public void scrollByPixels(int pixels, boolean smooth) {
        if (pixels > 0) {
            StringBuilder sb = new StringBuilder();
            if (smooth) {
                sb.append("javascript:window.scrollBy({top:");
                sb.append(pixels);
                sb.append(", behavior:'smooth'");
                sb.append("});");
            } else {
                sb.append("javascript:window.scrollBy(0, ");
                sb.append(pixels);
                sb.append(");");
            }
            evaluateJavascript2(sb.toString(), new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);
                }
                public void handleResult(String ret) {

                }
            });
        }
    }

    /**
     * Uses the application context's LocalBroadcastManager, so the registration does not depend on
     * which activity holds the view.
     */
    private void registerFlucReceiver() {
        unregisterFlucReceiver();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);

        localBroadcastManager.registerReceiver(flucShowReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));

    }
    private void unregisterFlucReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);

        ReceiverMonitor.unregisterReceiver(localBroadcastManager,flucShowReceiver);

    }

    private String getBaseUrl(){

        try {
            Uri uri = Uri.parse(routerUrl);
            boolean isBaseUrl = uri.getBooleanQueryParameter("baseurl", true);
            if (isBaseUrl) {
                if ("/".equals(routerUrl)) {
                    return "https://webapp.example/#/";
                } else {
                    return "https://webapp.example/#/" + routerUrl;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;


    }

    /**
     * Both logs are stored in statistics and returned by getDebugJsInfor; the prefix text marks
     * the direction of the message.
     */
    public void logJsMessage(String logInfo){
        statistics.postLog("H5发给Native的消息：\n"+logInfo);
    }
    public void logNativeMessage(String logInfo){
        statistics.postLog("Native发给H5的消息：\n"+logInfo);

    }

    /**
     * The page debug info is built by statistics from this view's current state.
     */
    @Override
    public ArrayList<HashMap<String, String>> getDebugPageInfor() {
        return statistics.buildDebugInfo(this);
    }

    @Override
    public ArrayList<HashMap<String, String>> getDebugJsInfor() {
        return statistics.getLogEntries();
    }

    /**
     * Appended to most log lines so entries can be matched to module, route and frame URL.
     */
    private String getCommonLogDataStr(){

        StringBuffer buffer = new StringBuffer();
        buffer.append(" appid:").append(appId).append(" router:").append(routerUrl).append(" mPageFrameUrl:").append(pageFrameUrl);
        return buffer.toString();
    }

    /**
     * Reports whether the engine extension is active, plus the core and SDK versions. A failure
     * partway leaves the text built so far.
     */
    private String getX5VersionInfo(){
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append(" 是否在使用X5内核：");
            if(getX5WebViewExtension()!=null){
                buffer.append("是");
            }else{
                buffer.append("否");
            }


            buffer.append(" X5版本号：" + getTbsCoreVersion(activityContext) + " X5 SDK版本号："+getTbsSDKVersion(activityContext));
        }catch (Exception e){
            e.printStackTrace();
        }

        return buffer.toString();
    }

    /**
     * The engine is destroyed first, then the bridge adapters and both receivers are released.
     */
    @Override
    public void destroy() {
        super.destroy();
        jsBridgeManage.destroy();
        broadcastReceiver.unregisterFromLocalBroadcast();
        unregisterFlucReceiver();
    }

    /**
     * The visibility flag is kept, so a page shown before rendering still gets onPageVisible from
     * notifyJsRenderReady.
     */
    public void onPageShown() {
        pageVisible = true;
        notifyPageVisible("page");
    }

    public void onPageHidden() {
        pageVisible = false;
        notifyPageInvisible();
    }

    /**
     * Reuses statistics.pageCreateTime as the download start stamp.
     */
    public void markDownloadStart(){
        statistics.pageCreateTime = System.currentTimeMillis();
    }

    /**
     * Marks that a download happened, which later reports show as hasDownload "1", and reuses
     * pageDestroyTime as the download end. A background task sends both stamps as strings with the
     * package version.
     */
    public void reportDownloadStatus(){
        statistics.hasLoggedStart = true;
        statistics.pageDestroyTime = System.currentTimeMillis();
        TPThreadService.getInst().runBackgroundTask(new TPBackgroundTask<Properties>() {
            @Override
            protected Properties doWork() throws Exception {
                Properties statData = new Properties();
                statData.put("pacakgeName", appId);
                statData.put("packageVersion", SHYPackageDBManager.shared().getSHYPackageVersionCode(appId));
                statData.put("downloadStart", String.valueOf(statistics.pageCreateTime));
                statData.put("downloadEnd", String.valueOf(statistics.pageDestroyTime));
                return statData;
            }

            @Override
            protected void onCompletion(Properties result, Throwable error, boolean isCancelled) {
                if (result != null) {
                    MDMG.getBossReportComponent().reportEvent("shy_download_report", result);
                }
            }
        });


    }
}
